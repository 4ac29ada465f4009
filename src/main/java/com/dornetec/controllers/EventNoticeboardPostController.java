package com.dornetec.controllers;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.commons.SpinnerData;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventGoingGetterSetter;
import com.dornetec.gettersetter.EventInterestedGetterSetter;
import com.dornetec.gettersetter.EventMediaCommentGetterSetter;
import com.dornetec.gettersetter.EventMediaGetterSetter;
import com.dornetec.gettersetter.EventMediaLikesGetterSetter;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.dornetec.gettersetter.NoticeSeenGetterSetter;
import com.dornetec.gettersetter.PostAddMediaGetterSetter;
import com.dornetec.gettersetter.PostCommentGetterSetter;
import com.dornetec.gettersetter.PostLikesGetterSetter;
import com.dornetec.gettersetter.PostMediaCommentGetterSetter;
import com.dornetec.gettersetter.PostMediaLikesGetterSetter;
import com.dornetec.gettersetter.SavedEventGetterSetter;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.views.EventGoingFragment;
import com.dornetec.views.EventInterestedFragment;
import com.dornetec.views.EventMediaDetailsFragment;
import com.dornetec.views.NoticeSeenListActivity;
import com.dornetec.views.PostMediaActivity;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * This holds the single shared instance; it stays null until getInstance is first called.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    private static JsonFactory sJsonFactory = new JsonFactory();
    private NotificationCompat.Builder build;
    private NotificationManager mNotifyManager;
    public JSONObject eventDetailsJsonObject;
    public JSONObject eventDetailsJsonObjectForUpdateEvent;
    public JSONObject noticeDetailsJsonObject;
    public ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    public ArrayList<EventMediaGetterSetter> eventMediaGetterSetterArrayList;
    public ArrayList<EventMediaCommentGetterSetter> eventMediaLatestCommentGetterSetterArrayList;
    public ArrayList<EventMediaCommentGetterSetter> eventMediaTopCommentGetterSetterArrayList;
    public ArrayList<EventMediaLikesGetterSetter> eventMediaLikesGetterSetterArrayList;
    public ArrayList<String> eventMediaUserIDList;
    public ArrayList<String> eventMediaUserNameList;
    public String eventMediaUserName;
    public ArrayList<String> eventMediaUserImageList;
    public String eventMediaUserImage;
    public String eventMediaUserID;
    public ArrayList<String> eventMediaIDArrayList;
    EventMediaDetailsFragment eventMediaDetailsFragment;
    public ArrayList<EventInterestedGetterSetter> eventInterestedGetterSetterArrayList;
    public ArrayList<EventGoingGetterSetter> eventGoingGetterSetterArrayList;
    public ArrayList<SpinnerData> spinnerDataArrayList = new ArrayList<>();
    public ArrayList<String> categoryIDArrayList;
    public ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;
    public ArrayList<PostAddMediaGetterSetter> postAddMediaGetterSetterArrayList;
    public ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;
    public ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList;
    public ArrayList<SavedEventGetterSetter> savedEventGetterSetterArrayList;
    public JSONObject postDetailsJsonObject;
    public ArrayList<PostMediaLikesGetterSetter> postMediaLikesGetterSetterArrayList;
    public ArrayList<PostMediaCommentGetterSetter> postMediaCommentGetterSetterArrayList;
    public ArrayList<PostLikesGetterSetter> postLikesGetterSetterArrayList;
    public ArrayList<PostCommentGetterSetter> postCommentGetterSetterArrayList;
    EventNoticeboardPostModel eventNoticeboardPostModel;
    HttpRequestToResponse httpRequestToResponse;
    String mediaEventID = "", mediaEventMediaID = "", mediaPostID = "", mediaPostMediaID = "", postID = "";
    private Context ctx;

    /**
     * Provides access to the model layer for the event, noticeboard and post data
     *
     * @param context the context used to create the model
     */
    private EventNoticeboardPostController(Context context) {
        // The HTTP helper gets this controller as its listener, so every request sent from here
        // comes back through onResponse.
        httpRequestToResponse = new HttpRequestToResponse(this);
        ctx = context;
        eventNoticeboardPostModel = new EventNoticeboardPostModel(ctx);
    }

    /**
     * To get the single EventNoticeboardPostController instance
     *
     * @param context
     * @return
     */
    public static EventNoticeboardPostController getInstance(Context context) {
        // Only the context from the first call is kept; later calls return the existing instance
        // and ignore their context argument.
        if (eventNoticeboardPostController == null) {
            eventNoticeboardPostController = new EventNoticeboardPostController(context);
        }

        return eventNoticeboardPostController;
    }

    @Override
    public void onResponse(int requestCode, int responseCode, final String response) {
        try {
            if (requestCode == CommonUtilities.getCategoryList)
                parseGetCategoryListResponse(response);


            else if (requestCode == CommonUtilities.createEvent) {

                parseCreateEventResponse(response);
            } else if (requestCode == CommonUtilities.getAllEvent)
                parseGetAllEvents(response);

            else if (requestCode == CommonUtilities.getOldAllEvent)
                parseGetOldAllEvents(response);

            else if (requestCode == CommonUtilities.getNewAllEvent)
                parseGetNewAllEvents(response);

            else if (requestCode == CommonUtilities.getEventInterestedList) {
                parseGetEventInterestedList(response);
            } else if (requestCode == CommonUtilities.getEventGoingList)
                parseGetEventGoingList(response);

            else if (requestCode == CommonUtilities.eventGoingNotGoing)
                EventGoingFragment.updateGoingNotGoingResponse();

            else if (requestCode == CommonUtilities.eventInterestedUnInterested)
                EventInterestedFragment.updateInterestedNotInterestedResponse();

            else if (requestCode == CommonUtilities.getEventDetails)
                parseEventDetailsResponse(response);

            else if (requestCode == CommonUtilities.getEventDetailsForUpdateEvent)
                parseEventDetailsResponseForUpdateEvent(response);

            else if (requestCode == CommonUtilities.getEventAllMedia)
                parseGetEventMedia(response);

            else if (requestCode == CommonUtilities.getEventUserSpecificMedia)
                parseGetEventMediaWithSelectedUser(response);

            else if (requestCode == CommonUtilities.getEventMediaLatestComment)
                parseGetLatestEventMediaComment(response);

            else if (requestCode == CommonUtilities.getEventMediaLike)
                parseGetEventMediaLikes(response);

            else if (requestCode == CommonUtilities.getEventMediaLoadMoreLike)
                parseGetEventMediaLoadMoreLikes(response);

            else if (requestCode == CommonUtilities.getEventMediaTopComment)
                parseGetTopEventMediaComment(response);

            else if (requestCode == CommonUtilities.getEventMediaOldComment)
                parseGetEventMediaOldComment(response);

            else if (requestCode == CommonUtilities.createNotice)
                parseCreateNoticeResponse(response);
            else if (requestCode == CommonUtilities.getAllNotice)
                parseGetAllNotice(response);

            else if (requestCode == CommonUtilities.getOldAllNotice)
                parseGetOldNotice(response);

            else if (requestCode == CommonUtilities.getNewAllNotice)
                parseGetNewNotice(response);

            else if (requestCode == CommonUtilities.createPost)
                parseCreatePostResponse(response);
            else if (requestCode == CommonUtilities.getAllPost)
                parseGetAllGeneralost(response);
            else if (requestCode == CommonUtilities.getOldAllPost)
                parseGetOldGeneralost(response);

            else if (requestCode == CommonUtilities.getNewAllPost)
                parseGetNewGeneralost(response);

            else if (requestCode == CommonUtilities.deleteEventMedia)
                parseDeleteEventMediaResponse(response);

            else if (requestCode == CommonUtilities.getAllEventNoticeGeneralPost)
                parseGetAllEventsNoticePostResponse(response);

            else if (requestCode == CommonUtilities.getOldEventNoticeGeneralPost)
                parseGetOldEventsNoticePostResponse(response);

            else if (requestCode == CommonUtilities.getNewEventNoticeGeneralPost)
                parseGetNewEventsNoticePostResponse(response);

            else if (requestCode == CommonUtilities.deleteEvent)
            {
                parseDeleteEventResponse(response);
            }

            else if (requestCode == CommonUtilities.addEventMediaLike)
                eventNoticeboardPostController.getEventMediaLikesList(mediaEventID, mediaEventMediaID, "0000-00-00 00:00:00");

            else if(requestCode == CommonUtilities.getNoticeDetails)
                parseNoticeDetailsResponse(response);

            else if (requestCode == CommonUtilities.getEventLatestMedia)
                parseGetEventLatestMedia(response);

            else if (requestCode == CommonUtilities.getEventDetailsForNotification)
                parseEventDetailsForNotificationResponse(response);

            else if(requestCode == CommonUtilities.getNoticeDetailsForNotification)
                parseNoticeDetailsNotificationResponse(response);

            else if (requestCode == CommonUtilities.getEventUpdatedDetails)
                parseEventUdatedDetailsResponse(response);


            else if (requestCode == CommonUtilities.getEventOldMedia)
                parseGetEventOldMedia(response);
            else if (requestCode == CommonUtilities.deleteNotice)
                parseDeleteNoticeResponse(response);

            else if (requestCode == CommonUtilities.getEventMediaUsers)
                parseGetEventMediaAllUsers(response);

            else if (requestCode == CommonUtilities.postMediaList)
                parsePostMediaResponse(response);

            else if (requestCode == CommonUtilities.postMediaLikeList)
                parseGetPostMediaLikes(response);


            else if (requestCode == CommonUtilities.addPostMediaLike)
                postMediaLikeList(mediaPostID, mediaPostMediaID, "0000-00-00 00:00:00");



            else if (requestCode == CommonUtilities.postMediaCommentList)
                parsePostLatestPostMediaComment(response);


            else if (requestCode == CommonUtilities.postMediaOldCommentList)
                parsePostMediaOldComment(response);


            else if (requestCode == CommonUtilities.addPostLike)
                postLikeList(postID, "0000-00-00 00:00:00");


            else if (requestCode == CommonUtilities.postCommentList)
                parsePostLatestPostComment(response);


            else if (requestCode == CommonUtilities.postOldCommentList)
                parsePostOldComment(response);

            else if (requestCode == CommonUtilities.postLikeList)
                parseGetPostLikes(response);

            else if (requestCode == CommonUtilities.deletePost) {
                // Deleting a post refreshes both the post-only feed and the merged feed, each from
                // the all-zero timestamp in every cursor, so the deleted post drops out of both
                // lists.
                getAllPost("0000-00-00 00:00:00");
                getAllEventsNoticeGeneralPost("0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                // The media screen may not be open; it is closed only when a live instance is
                // registered.
                if (PostMediaActivity.class_instance != null)
                    PostMediaActivity.class_instance.finish();
            } else if (requestCode == CommonUtilities.getPostDetails)
                parsePostDetailsResponse(response);

            else if (requestCode == CommonUtilities.deletePostMedia)
                parseDeletePostMediaResponse(response);



            else if (requestCode == CommonUtilities.postOldLikeList)
                parseGetPostOldLikes(response);

            else if (requestCode == CommonUtilities.postMediaOldLikeList)
                parseGetPostMediaOldLikes(response);


            else if (requestCode == CommonUtilities.addEventMediaComment)
                parseAddEventMediaCommentResponse(response);


            else if (requestCode == CommonUtilities.addPostComment)
                parseAddEventMediaCommentResponse(response);


            else if (requestCode == CommonUtilities.addPostMediaComment)
                parseAddEventMediaCommentResponse(response);


            else if (requestCode == CommonUtilities.getNoticeSeen)
                parseGetNoticeSeenListResponse(response);

            else if (requestCode == CommonUtilities.postMediaOldList)
                parsePostOldMediaResponse(response);

            else if (requestCode == CommonUtilities.postMediaListForCreatePost)
                parseAddMediaResponseForCreatePostResponse(response);

            else if (requestCode == CommonUtilities.postMediaListOnRestart)
                parsePostMediaResponseOnRestart(response);

            else if (requestCode == CommonUtilities.getNoticeOldSeen)
                parseGetNoticeOldSeenListResponse(response);




        } catch (Exception e) {

            // Only the line number of the top stack frame is logged, which may point inside a
            // parser or library rather than at this method.
            AppLogs.setLogException("EventNoticeboardPostController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }




    /**
     * Sends the request for older notices through HttpRequestToResponse.hTTPPost;
     * the response comes back to onResponse with the getOldAllNotice request code
     *
     * @param lastEventTime is the string containing the time of the last loaded notice
     */
    public void getOldAllNotice(String lastEventTime) {
        try {
            // This uses the same allNotices method as getAllNotice. Only the request code differs,
            // and it decides whether the result is parsed as a fresh list or an older page.
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "notice.php?method=allNotices&InstituteID=" +
                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) +
                    "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)) +
                    "&lastNoticeTime=" + EncodeURL.encode(lastEventTime) + "&otherOptions=";

            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getOldAllNotice,
                    "", "post", true, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parsing  Response Notice READ Status by user
     *
     * @param response is the string containing event Notice READ status data
     */


    public void parseGetNoticeSeenListResponse(final String response) {
        try {
            // A new list is created on each call, so this response replaces any users already
            // shown instead of adding to them.
            NoticeSeenListActivity.noticeSeenGetterSetterArrayList = new ArrayList<>();


            JSONObject jsonObject = new JSONObject(response);

            // The "response" field holds the array as a string, so it is read with getString and
            // then streamed through Jackson rather than read as a JSONArray.
            String object = jsonObject.getString("response");
            // getBytes uses the platform default charset, and the parser reads those bytes back.
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    object.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(bais);
            // The first token is assumed to be START_ARRAY. An empty array reaches END_ARRAY at
            // once, leaving an empty list, and the screen is still refreshed below.
            jp.nextToken(); // skip the start of the array
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<>();
                // Each pass reads one object of the array into a flat map, with every value kept
                // as text.
                while (jp.nextToken() != JsonToken.END_OBJECT) {

                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY


                    // A nested object is flattened one level deep into keys of the form
                    // "user.<field>". Its outer field name is never stored, so the continue skips
                    // the plain put below.
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {

                            String user = jp.getCurrentName();

                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            data.put("user." + user, jp.getText());
                        }
                        continue;
                    }
                    data.put(fieldName, jp.getText());
                }

                // A missing profileID, Name, photoUrl or createdOn key makes toString throw. The
                // outer catch then stops the loop, so the list keeps the rows read so far and the
                // screen is not refreshed.
                NoticeSeenListActivity.noticeSeenGetterSetterArrayList.add(new NoticeSeenGetterSetter(data.get("profileID").toString(), data.get("Name")
                        .toString(), data.get("photoUrl").toString(), data.get("createdOn")
                        .toString()));

            }

            // The activity reads the static list filled above, so this must run only after parsing
            // is complete.
            NoticeSeenListActivity.updateNoticeSeenUserList();

        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "parseGetNoticeSeenListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }


    /**
     * Parsing  response Old Notice  seen by user
     *
     * @param response is the string containing the older users who have seen the notice
     */


    public void parseGetNoticeOldSeenListResponse(final String response) {
        try {

            // Older pages are appended to the existing list; a new list is created only if none
            // exists yet, for example when this response arrives first.
            if(NoticeSeenListActivity.noticeSeenGetterSetterArrayList==null)
            {
                NoticeSeenListActivity.noticeSeenGetterSetterArrayList = new ArrayList<>();
            }


            JSONObject jsonObject = new JSONObject(response);

            String object = jsonObject.getString("response");
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    object.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(bais);
            jp.nextToken(); // skip the start of the array
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {

                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY


                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {

                            String user = jp.getCurrentName();

                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            data.put("user." + user, jp.getText());
                        }
                        continue;
                    }
                    data.put(fieldName, jp.getText());
                }

                // As with the first page, a row without one of these four keys ends parsing,
                // keeping the rows already added.
                NoticeSeenListActivity.noticeSeenGetterSetterArrayList.add(new NoticeSeenGetterSetter(data.get("profileID").toString(), data.get("Name")
                        .toString(), data.get("photoUrl").toString(), data.get("createdOn")
                        .toString()));

            }

            // The load-more refresh is called, not the full refresh, because rows were appended
            // here.
            NoticeSeenListActivity.updateNoticeSeenLoadMoreList();

        } catch (Exception e) {
            // The method name logged here is that of the first-page parser, so log entries from
            // both parsers look the same.
            AppLogs.setLogException("EventNoticeboardPostController", "parseGetNoticeSeenListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }


    /**
     * Sends the request for the latest notices through HttpRequestToResponse.hTTPPost;
     * the response comes back to onResponse with the getNewAllNotice request code
     *
     * @param lastEventTime is the string containing Notice lastEventTime
     */
    public void getNewAllNotice(String lastEventTime) {
        try {
            // This uses the allLatestNotices method; lastNoticeTime is sent URL-encoded, so spaces
            // and colons in the timestamp survive the query string.
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "notice.php?method=allLatestNotices&InstituteID=" +
                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) +
                    "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)) +
                    "&lastNoticeTime=" + EncodeURL.encode(lastEventTime) + "&otherOptions=";

            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getNewAllNotice,
                    "", "post", true, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request for all notices through HttpRequestToResponse.hTTPPost;
     * the response comes back to onResponse with the getAllNotice request code
     *
     * @param lastEventTime is the string containing Notice lastEventTime
     */
    public void getAllNotice(String lastEventTime) {
        try {
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "notice.php?method=allNotices&InstituteID=" +
                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) +
                    "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)) +
                    "&lastNoticeTime=" + EncodeURL.encode(lastEventTime) + "&otherOptions=";

            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getAllNotice,
                    "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "getAllNotice", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }




    /**
     * Sends the request for all events through HttpRequestToResponse.hTTPPost;
     * the response comes back to onResponse with the getAllEvent request code
     *
     * @param lastEventTime is the string containing event lastEventTime
     */
    public void getAllEvents(String lastEventTime) {
        try {
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "events.php?method=allEvents&InstituteID=" +
                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) +
                    "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)) +
                    "&lastEventTime=" + EncodeURL.encode(lastEventTime) + "&otherOptions=";

            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getAllEvent,
                    "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "getAllEvents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    /**
     * Sends the request for saved events through HttpRequestToResponse.hTTPPost; the response
     * comes back to onResponse with the getAllSavedEvent request code, and no branch there handles
     * it.
     */
    public void getAllSavedEvents(String lastEventTime) {
        try {
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "events.php?method=allSavedEvents&InstituteID=" +
                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) +
                    "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)) +
                    "&lastEventTime=" + EncodeURL.encode(lastEventTime) + "&otherOptions=";

            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getAllSavedEvent,
                    "", "post", true, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the request for the users who added media to an event through HttpRequestToResponse.hTTPPost;
     * the response comes back to onResponse with the getEventMediaUsers request code
     *
     * @param id is the string containing the event Id
     */
    public void getEventMediaUsers(String id) {
        try {
            // The event ID is added without encoding, unlike the other parameters in these
            // requests. The media time is fixed to the zero timestamp in already-encoded form,
            // with %20 for the space and %3a for each colon.
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "events.php?method=getEventMediaUsers&EventID=" + id + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
                    + "&lastMediaTime=0000-00-00%2000%3a00%3a00&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventMediaUsers,
                    "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "getEventMediaUsers", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }



    /**
     * Sends the request for the merged list of events, notices and general posts through
     * HttpRequestToResponse.hTTPPost; the response comes back to onResponse with the
     * getAllEventNoticeGeneralPost request code
     *
     * @param options        is not used in the request
     * @param lastEventTime  is the string containing event lastEventTime
     * @param lastNoticeTime is the string containing Notice lastNoticeTime
     * @param lastPostTime   is the string containing Post lastPostTime
     */
    public void getAllEventsNoticeGeneralPost(String options, String lastEventTime, String lastNoticeTime, String lastPostTime) {
        try {
            // The three cursors are independent, so each content type can be paged from its own
            // last-loaded time. The options argument is not put into the URL, and otherOptions is
            // always empty.
            String url = AppController.getContext().getResources().getString(R.string.service_url) +
                    "mergedList.php?method=allMergedList_new&InstituteID=" +
                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) +
                    "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)) +
                    "&lastEventTime=" + EncodeURL.encode(lastEventTime) + "&lastNoticeTime=" + EncodeURL.encode(lastNoticeTime) +
                    "&lastPostTime=" + EncodeURL.encode(lastPostTime) + "&otherOptions=";
            // The send time is logged under the "API123" tag, so the request can be matched with
            // its response in the log.
            Log.d("API123", "time:" + System.currentTimeMillis());
            // The last three arguments are the same in every request here. Only the URL and the
            // request code change, and the request code picks the parser.
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getAllEventNoticeGeneralPost,
                    "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "getAllEventsNoticeGeneralPost", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

}
