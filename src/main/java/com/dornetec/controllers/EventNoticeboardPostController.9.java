package com.dornetec.controllers;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.views.AllNoticeFragment;
import com.dornetec.views.CreateEventActivity;
import com.dornetec.views.CreateNoticeActivity;
import com.dornetec.views.CreatePostActivity;
import com.dornetec.views.EventDetailsActivity;
import com.dornetec.views.MeGoingEventsFragment;
import com.dornetec.views.MeInterestedEventsFragment;
import com.dornetec.views.MyEventsFragment;
import com.dornetec.views.MyNoticeFragment;
import com.dornetec.views.UpcomingPastEventsFragment;
import org.json.JSONArray;
import org.json.JSONObject;

// Handles server responses for events, notices and posts, and sends the requests that
// save, mark interest in or mark going to them.
public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {

    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);
    EventNoticeboardPostModel eventNoticeboardPostModel;
    static EventNoticeboardPostController eventNoticeboardPostController;
    public JSONObject eventDetailsJsonObject,noticeDetailsJsonObject,postDetailsJsonObject;

    /**
     * Rebuilds the event from the server reply and hands it to the open event details screen. Any
     * missing key makes getString throw, and the whole update is skipped and logged.
     */
    public void parseEventUdatedDetailsResponse(String response) {
        try{
            eventDetailsJsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject(response);
            // The loop keeps only the last element of "response". An empty array leaves the empty
            // object from above, so the first getString throws and the update is dropped.
            JSONArray jsonArray = jsonObject.getJSONArray("response");
            for (int i = 0; i < jsonArray.length(); i++) {
                eventDetailsJsonObject = jsonArray.getJSONObject(i);
            }
            // "descrpition" and "intrestedCount" are the keys exactly as the server sends them;
            // correcting their spelling here would make getString throw. "createdOnTime" fills two
            // constructor slots.
            EventGetterSetter eventGetterSetter = new EventGetterSetter(eventDetailsJsonObject.getString("title"),
                    eventDetailsJsonObject.getString("eventID"), eventDetailsJsonObject.getString("descrpition"), eventDetailsJsonObject.getString("coverImage"), eventDetailsJsonObject.getString("startTime")
                    , eventDetailsJsonObject.getString("endTime"), eventDetailsJsonObject.getString("location"), eventDetailsJsonObject.getString("latitude"), eventDetailsJsonObject.getString("longitude"),
                    eventDetailsJsonObject.getString("createdOnTime"), eventDetailsJsonObject.getString("intrestedCount"), eventDetailsJsonObject.getString("goingCount"), eventDetailsJsonObject.getString("meIntrested"),
                    eventDetailsJsonObject.getString("meGoing"), eventDetailsJsonObject.getString("categoryID"), eventDetailsJsonObject.getString("hostID"),eventDetailsJsonObject.getString("hostName"), eventDetailsJsonObject.getString("hostPic"),
                    eventDetailsJsonObject.getString("isMedia"), eventDetailsJsonObject.getString("isSaved"), eventDetailsJsonObject.getString("coHost"),eventDetailsJsonObject.getString("ticketDetails"),eventDetailsJsonObject.getString("createdOnTime"),
                    eventDetailsJsonObject.getString("canAddAlbum"),eventDetailsJsonObject.getString("CommentsOnAddAlbum"),"","");
            try{
                // class_instance is non-null only while the details screen exists; the static call
                // is skipped otherwise.
                if (EventDetailsActivity.class_instance!=null) {
                    EventDetailsActivity.updateEventDetailsResponseForNotification(eventGetterSetter);
                }
            }catch (Exception e){
                // Logs the line number of the top stack frame, the place where the exception was
                // thrown.
                AppLogs.setLogException("EventNoticeboardPostController", "parseEventUdatedDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController", "parseEventUdatedDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Applies a refreshed event to the cached list on the shared static controller, stores it
     * locally when an event list is on screen, and refreshes whichever event screen is current.
     */
    public void parseEventDetailsForNotificationResponse(String response) {
        EventGetterSetter eventGetterSetter = null;
        try{
            eventDetailsJsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("response");
            for (int i = 0; i < jsonArray.length(); i++) {
                eventDetailsJsonObject = jsonArray.getJSONObject(i);
            }
            // This reads the list of the static instance, not this object, so that instance must
            // be set before this runs or the access throws and is logged.
            for(int i=0;i<eventNoticeboardPostController.eventGetterSetterArrayList.size();i++){
                eventGetterSetter = eventNoticeboardPostController.eventGetterSetterArrayList.get(i);
                // Only entries whose ID matches, ignoring case, are overwritten; others are left
                // unchanged.
                if(eventGetterSetter.getEventID().equalsIgnoreCase(eventDetailsJsonObject.getString("eventID"))){
                    eventGetterSetter.setInterestedCount(eventDetailsJsonObject.getString("intrestedCount"));
                    eventGetterSetter.setGoingCount(eventDetailsJsonObject.getString("goingCount"));
                    eventGetterSetter.setIsMeGoing(eventDetailsJsonObject.getString("meGoing"));
                    eventGetterSetter.setIsMeInterested(eventDetailsJsonObject.getString("meIntrested"));
                    eventGetterSetter.setEventTitle(eventDetailsJsonObject.getString("title"));
                    eventGetterSetter.setEventDescription(eventDetailsJsonObject.getString("descrpition"));
                    eventGetterSetter.setCategoryID(eventDetailsJsonObject.getString("categoryID"));
                    eventGetterSetter.setCoverImage(eventDetailsJsonObject.getString("coverImage"));
                    eventGetterSetter.setStartTime(eventDetailsJsonObject.getString("startTime"));
                    eventGetterSetter.setEndTime(eventDetailsJsonObject.getString("endTime"));
                    eventGetterSetter.setLocation(eventDetailsJsonObject.getString("location"));
                    eventGetterSetter.setCoHost(eventDetailsJsonObject.getString("coHost"));
                    eventGetterSetter.setTicketDetails(eventDetailsJsonObject.getString("ticketDetails"));
                }
                // This block and the refresh below sit inside the loop, so they run once per
                // cached event, not once per matching event. An empty list runs neither.
                try{
                    if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("UpcomingPastEventsFragment")
                            || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment")
                            || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment")
                            || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")
                            ) {
                        // Doubling single quotes lets the text sit inside a quoted SQL literal, so
                        // "it's" is stored as "it''s". Numeric fields go through parseInt; a
                        // non-numeric value throws and skips the insert.
                        eventNoticeboardPostModel.insertAllEvents(Integer.parseInt(eventDetailsJsonObject.getString("eventID")), eventDetailsJsonObject.getString("title").replaceAll("'", "''"),
                                eventDetailsJsonObject.getString("descrpition").replaceAll("'", "''"), eventDetailsJsonObject.getString("seenCount"), eventDetailsJsonObject.getString("longitude"),
                                eventDetailsJsonObject.getString("location").replaceAll("'", "''"), eventDetailsJsonObject.getString("startTime"), eventDetailsJsonObject.getString("endTime"),
                                Integer.parseInt(eventDetailsJsonObject.getString("categoryID")), eventDetailsJsonObject.getString("createdOnTime"),eventDetailsJsonObject.getString("coverImage").replaceAll("'", "''"),  Integer.parseInt(eventDetailsJsonObject.getString("isMedia")),
                                Integer.parseInt(eventDetailsJsonObject.getString("intrestedCount")), Integer.parseInt(eventDetailsJsonObject.getString("goingCount")), Integer.parseInt(eventDetailsJsonObject.getString("meIntrested")), Integer.parseInt(eventDetailsJsonObject.getString("meGoing")),
                                eventDetailsJsonObject.getString("hostID"), eventDetailsJsonObject.getString("hostName").replaceAll("'", "''"),  eventDetailsJsonObject.getString("hostPic"),Integer.parseInt(eventDetailsJsonObject.getString("isSaved")),eventDetailsJsonObject.getString("createdOnTime"), eventDetailsJsonObject.getString("coHost").replaceAll("'", "''"),
                                eventDetailsJsonObject.getString("ticketDetails").replaceAll("'", "''"),eventDetailsJsonObject.getString("canAddAlbum"),eventDetailsJsonObject.getString("CommentsOnAddAlbum"));
                    }
                }catch (Exception e){
                    // A failed insert is only printed, so the screen refresh below still runs with
                    // the list already updated in memory.
                    e.printStackTrace();
                }

                // The current screen name is reread for each comparison; only the first match is
                // refreshed.
                if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("UpcomingPastEventsFragment")){
                    UpcomingPastEventsFragment.updateEventList();
                }else if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")){
                    MeGoingEventsFragment.updateEventList();
                }else if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment")){
                    MeInterestedEventsFragment.updateEventList();
                }else if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment")){
                    MyEventsFragment.updateEventList();
                }
            }
            try{
                // eventGetterSetter holds the last list element the loop visited, whether or not
                // it matched. It is null only when the list is empty, and then the call is
                // skipped.
                if (EventDetailsActivity.class_instance!=null && eventGetterSetter!=null){
                    EventDetailsActivity.updateEventDetailsResponseForNotification(eventGetterSetter);
                }
            }catch (Exception e){
                AppLogs.setLogException("EventNoticeboardPostController", "parseEventDetailsForNotificationResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try{
                // Runs for every reply even when another screen is current; its exceptions are
                // caught so the outer handler is not reached.
                UpcomingPastEventsFragment.updateEventList();
            }catch (Exception e){
                AppLogs.setLogException("EventNoticeboardPostController", "parseEventDetailsForNotificationResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController", "parseEventDetailsForNotificationResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Notice counterpart of the event handler. It patches matching cached notices, stores the
     * notice, and refreshes the notice list that is current.
     */
    public void parseNoticeDetailsNotificationResponse(String response) {
        try{
            noticeDetailsJsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("response");
            for (int i = 0; i < jsonArray.length(); i++) {
                noticeDetailsJsonObject = jsonArray.getJSONObject(i);
            }
            // Reads the list of the static instance, which must be set before this runs.
            for(int i=0;i<eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.size();i++){
                NoticeBoardPostGetterSetter noticeBoardPostGetterSetter = eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.get(i);
                if(noticeBoardPostGetterSetter.getNoticeID().equalsIgnoreCase(noticeDetailsJsonObject.getString("noticeID"))) {
                    noticeBoardPostGetterSetter.setNoticeTitle(noticeDetailsJsonObject.getString("title"));
                    noticeBoardPostGetterSetter.setNoticeID(noticeDetailsJsonObject.getString("noticeID"));
                    noticeBoardPostGetterSetter.setNoticeDescription(noticeDetailsJsonObject.getString("descrpition"));
                    noticeBoardPostGetterSetter.setCreatedOnTime(noticeDetailsJsonObject.getString("createdOnTime"));
                    noticeBoardPostGetterSetter.setNoticeTime(noticeDetailsJsonObject.getString("createdOnTime"));
                }
                // The store step is gated on the event screen names, not the notice screens, so
                // nothing is stored while a notice list is showing.
                if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("UpcomingPastEventsFragment")
                        || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment")
                        || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment")
                        || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")) {
                    // Text fields have single quotes doubled for SQL. "noticeID" and "isSeen" must
                    // parse as integers or the whole method stops and logs.
                    eventNoticeboardPostModel.insertAllNotice(Integer.parseInt(noticeDetailsJsonObject.getString("noticeID").toString()),noticeDetailsJsonObject.getString("title").toString().replaceAll("'", "''"),noticeDetailsJsonObject.getString("descrpition").toString().replaceAll("'", "''"),noticeDetailsJsonObject.getString("createdOnTime").toString(),
                            noticeDetailsJsonObject.getString("hostID").toString(), noticeDetailsJsonObject.getString("hostName").toString().replaceAll("'", "''"), noticeDetailsJsonObject.getString("hostPic").toString(),Integer.parseInt(noticeDetailsJsonObject.getString("isSaved").toString()),noticeDetailsJsonObject.getString("createdOnTime").toString(),
                            Integer.parseInt(noticeDetailsJsonObject.getString("isSeen").toString()),noticeDetailsJsonObject.getString("seenCount").toString());
                }
                if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("AllNoticeFragment")){
                    AllNoticeFragment.updateNoticeList();
                }else if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyNoticeFragment")){
                    MyNoticeFragment.updateNoticeList();
                }
            }

        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController", "parseNoticeDetailsNotificationResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Keeps the last element of "response" in noticeDetailsJsonObject for the create-notice screen
     * to read. An empty array leaves the empty object in place before the screen is told.
     */
    public void parseNoticeDetailsResponse(String response) {
        try{
            noticeDetailsJsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("response");
            for (int i = 0; i < jsonArray.length(); i++) {
                noticeDetailsJsonObject = jsonArray.getJSONObject(i);
            }
            CreateNoticeActivity.updateNoticeDetailsResponse();
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController", "parseNoticeDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Both keys are required. The stored comment is tagged with the confirmation ID the server
     * returns.
     */
    public void parseAddEventMediaCommentResponse(String response) {
        try{
            JSONObject jsonObject = new JSONObject(response);
            String confirmationID = jsonObject.getString("confirmationID");
            String commentId = jsonObject.getString("commentId");
            eventNoticeboardPostModel.updateMediaComment(commentId,confirmationID);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController", "parseAddEventMediaCommentResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Keeps the last element of "response" in postDetailsJsonObject for the create-post screen to
     * read; an empty array leaves the empty object.
     */
    public void parsePostDetailsResponse(String response) {
        try{
            postDetailsJsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("response");
            for (int i = 0; i < jsonArray.length(); i++) {
                postDetailsJsonObject = jsonArray.getJSONObject(i);
            }
            CreatePostActivity.updatePostDetailsResponse();
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController", "parsePostDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Only the type is URL-encoded; the IDs go into the query as they are. A null isInterested is
     * written as the text "null". The request is built from the service_url string resource.
     */
    public void updateEventInterestedNotInterested(String eventId,String interestedById,String interestedByType, Integer isInterested){
        try {
            String newUrl = (AppController.getContext()).getResources().getString(R.string.service_url) + "events.php?method=InterestedInEvent&EventID=" + eventId+"&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+ "&InterestedById=" + interestedById + "&InterestedByType=" + EncodeURL.encode(interestedByType) + "&isInterested=" + isInterested + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), newUrl, CommonUtilities.eventInterestedUnInterested, "", "post", true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventInterestedNotInterested", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same pattern as the interest request. Only goingByType is encoded, and a null isGoing
     * becomes "null".
     */
    public void updateEventGoingNotGoing(String eventId,String goingById,String goingByType, Integer isGoing){
        try {
            String newUrl = (AppController.getContext()).getResources().getString(R.string.service_url) + "events.php?method=GoingToEvent&EventID=" + eventId+"&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+ "&GoingById=" + goingById + "&GoingByType=" + EncodeURL.encode(goingByType) + "&isGoing=" + isGoing + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), newUrl, CommonUtilities.eventGoingNotGoing, "", "post", true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventGoingNotGoing", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Only savedByType is encoded; the ID and the flag are appended as they are.
     */
    public void updateEventSaveUnsave(String eventId,String savedById,String savedByType, Integer isSaved){
        try {
            String newUrl = (AppController.getContext()).getResources().getString(R.string.service_url) + "events.php?method=SavedEvent&EventID=" + eventId+"&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+ "&SavedById=" + savedById + "&SavedByType=" + EncodeURL.encode(savedByType) + "&isSaved=" + isSaved + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), newUrl, CommonUtilities.eventSaveUnsave, "", "post", true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventSaveUnsave", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * The notice endpoint uses the lower-case parameter "noticeID", unlike the event requests.
     */
    public void updateNoticeSaveUnsave(String noticeId,String savedById,String savedByType, Integer isSaved){
        try {
            String newUrl = (AppController.getContext()).getResources().getString(R.string.service_url) + "notice.php?method=SavedNotice&noticeID=" + noticeId+"&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+ "&SavedById=" + savedById + "&SavedByType=" + EncodeURL.encode(savedByType) + "&isSaved=" + isSaved + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), newUrl, CommonUtilities.noticeSaveUnsave, "", "post", true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateNoticeSaveUnsave", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * The post endpoint uses the parameter "postID"; only savedByType is encoded.
     */
    public void updatePostSaveUnsave(String postId,String savedById,String savedByType, Integer isSaved){
        try {
            String newUrl = (AppController.getContext()).getResources().getString(R.string.service_url) + "posts.php?method=SavedPost&postID=" + postId+"&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+ "&SavedById=" + savedById + "&SavedByType=" + EncodeURL.encode(savedByType) + "&isSaved=" + isSaved + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), newUrl, CommonUtilities.postSaveUnsave, "", "post", true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updatePostSaveUnsave", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * "data" holds the new event ID. The cover image row is tagged with it before upload() runs,
     * and the steps stop at the first one that throws.
     */
    public void parseCreateEventResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            String eventID = jsonObject.getString("data");
            eventNoticeboardPostModel.updateEventCoverImageEventID(jsonObject.getString("data"));
            // reload events, notices and posts from the server
            getAllEventsNoticeGeneralPost("0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00");
            // The push is sent before the progress bar is dismissed, so a failure here leaves the
            // bar showing and the exception is logged.
            sendEventPush(jsonObject.getString("data"));
            upload();
            CreateEventActivity.dismissProgressbar(result);
            // Only fetched while a details screen exists. The call goes through the static
            // instance.
            if (EventDetailsActivity.class_instance!=null){
                eventNoticeboardPostController.getEventUpdatedDetails(eventID);
            }
        }catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "parseCreateEventResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The notice ID is read from "msg", while the push uses "data". All three keys must be
     * present.
     */
    public void parseCreateNoticeResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            String noticeID = jsonObject.getString("msg");
            getAllEventsNoticeGeneralPost("0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00");
            // The ID is set before dismissProgressbar, so the screen can read it when it is told
            // the result.
            CreateNoticeActivity.noticeID = noticeID;
            CreateNoticeActivity.dismissProgressbar(result);
            sendNoticePush(jsonObject.getString("data"));
        }catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "parseCreateNoticeResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The value of "msg" is discarded, but getString still throws if the key is missing, so the
     * key is required.
     */
    public void parseCreatePostResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            jsonObject.getString("msg");
            String postID = jsonObject.getString("data");
            String confirmationID = jsonObject.getString("confirmationID");
            getAllEventsNoticeGeneralPost("0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00");
            // The media rows are linked to the new post ID before postMediaUpload() runs.
            eventNoticeboardPostModel.updatePostMediaID(confirmationID, postID);
            CreatePostActivity.dismissProgressbar(result);
            // The push and the upload run after the progress bar is dismissed. A push failure
            // skips the upload.
            sendPostPush(postID);
            postMediaUpload();

        }catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "parseCreatePostResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


}
