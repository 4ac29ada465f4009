package com.dornetec.controllers;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.dornetec.views.AdminDashboardFragment;
import com.dornetec.views.StudentDashboardFragment;
import com.dornetec.views.TeacherDashboardFragment;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Turns the combined event, notice and post feed into four parallel lists that the dashboard
 * fragments read through these public fields. Index i in every list refers to the same feed entry.
 */
public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {


    /**
     * One entry per feed item, holding its type and its sort time. The three typed lists below
     * hold either the real item or an all-empty placeholder at the same index.
     */
    public ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList;
    public ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    public ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;
    public ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;
    /**
     * This shared factory is only used to create a new parser for each call. No parser state is
     * kept between calls.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();


    /**
     * Replaces all four lists with the contents of this response. Compare
     * parseGetOldEventsNoticePostResponse, which appends instead.
     */
    public void parseGetAllEventsNoticePostResponse(String sContent) {

        try {

            // New lists are built on every call, so any earlier page is dropped, not merged.
            eventNoticeboardGeneralPostGetterSetterArrayList = new ArrayList<>();
            eventGetterSetterArrayList = new ArrayList<>();
            noticeBoardPostGetterSetterArrayList = new ArrayList<>();
            generalPostGetterSetterArrayList = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(sContent);

            String sEventArray;
            String sEventResult = jsonObject.getString("result");
            String sEventLastTime = "";
            String sPostLastTime = "";
            String sNoticeLastTime = "";

            // The three last-time cursors are read only when result is "true". Otherwise the
            // dashboard gets empty strings along with the result value.
            if (sEventResult.equalsIgnoreCase("true")) {
                sEventLastTime = jsonObject.getString("lastEventTime");
                sPostLastTime = jsonObject.getString("lastPostTime");
                sNoticeLastTime = jsonObject.getString("lastNoticeTime");
            }

            // "response" is read as a string that itself holds a JSON array, so it is parsed a
            // second time with the streaming parser.
            sEventArray = jsonObject.getString("response");


            try {
                // getBytes() uses the platform default charset. The parser then detects the
                // encoding from those bytes.
                InputStream inputStream = new ByteArrayInputStream(sEventArray.getBytes());
                JsonParser jp = sJsonFactory.createJsonParser(inputStream);
                // Skips the array's START_ARRAY, so the loop below starts on each element's
                // START_OBJECT.
                jp.nextToken();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    Map<String, String> mapPostDate = new HashMap<>();

                    // Reads one feed object field by field. A repeated key keeps its last value.
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String keyValue = jp.getCurrentName();
                        jp.nextToken();
                        // nested objects are flattened into "user."-prefixed keys
                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            // Only one level of nesting is flattened. For example,
                            // {"user":{"id":"5"}} becomes key "user.id" with value "5", whatever
                            // the outer key's name. Arrays are not expanded: only the token text
                            // is stored.
                            while (jp.nextToken() != JsonToken.END_OBJECT) {
                                String userKey = jp.getCurrentName();
                                jp.nextToken();
                                mapPostDate.put("user." + userKey, jp.getText());
                            }
                        } else {
                            mapPostDate.put(keyValue, jp.getText());
                        }
                    }

                    // Entries of any other type are dropped before anything is added to a list, so
                    // the lists stay aligned.
                    if (!mapPostDate.get("eventType").toString().equalsIgnoreCase("event") && !mapPostDate.get("eventType").toString().equalsIgnoreCase("notice") && !mapPostDate.get("eventType").toString().equalsIgnoreCase("Post"))
                        continue;

                    // every entry adds one item to each list (empty placeholders for the other types) so indices stay aligned
                    if (mapPostDate.get("eventType").toString().equalsIgnoreCase("event")) {

                        // Every key used here must be present. A missing key makes get() return
                        // null, and toString() then throws, which ends parsing of the whole
                        // remaining array. The key spellings "descrpition" and "intrestedCount"
                        // are the feed's field names.
                        eventGetterSetterArrayList.add(new EventGetterSetter(CommonUtilities.convertHtmlString(mapPostDate.get("title").toString()), mapPostDate.get("eventID").toString(), CommonUtilities.convertHtmlString(mapPostDate.get("descrpition").toString()), mapPostDate.get("coverImage").toString(), mapPostDate.get("startTime").toString(), mapPostDate.get("endTime").toString(), mapPostDate.get("location").toString(), mapPostDate.get("latitude").toString(), mapPostDate.get("longitude").toString(), mapPostDate.get("createdOnTime").toString(), mapPostDate.get("intrestedCount").toString(), mapPostDate.get("goingCount").toString(), mapPostDate.get("meIntrested").toString(), mapPostDate.get("meGoing").toString(), mapPostDate.get("categoryID").toString(), mapPostDate.get("hostID").toString(), mapPostDate.get("hostName").toString(), mapPostDate.get("hostPic").toString(), mapPostDate.get("isMedia").toString(), mapPostDate.get("isSaved").toString(), mapPostDate.get("coHost").toString(), mapPostDate.get("ticketDetails").toString(), mapPostDate.get("eventTime").toString(), mapPostDate.get("canAddAlbum").toString(), mapPostDate.get("canAddComment").toString(), mapPostDate.get("isSeen").toString(), mapPostDate.get("seenCount").toString()));
                        // Placeholder arity must match the constructors: 11 empty strings for a
                        // notice, 21 for a post and 27 for an event.
                        noticeBoardPostGetterSetterArrayList.add(new NoticeBoardPostGetterSetter("", "", "", "", "", "", "", "", "", "", ""));
                        generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                        // Events and notices sort by "time", but posts sort by "postTime".
                        eventNoticeboardGeneralPostGetterSetterArrayList.add(new EventNoticeboardGeneralPostGetterSetter(mapPostDate.get("eventType").toString(), mapPostDate.get("time").toString()));

                    } else if (mapPostDate.get("eventType").toString().equalsIgnoreCase("notice")) {
                        // createdOnTime is passed in two argument positions.
                        noticeBoardPostGetterSetterArrayList.add(new NoticeBoardPostGetterSetter(CommonUtilities.convertHtmlString(mapPostDate.get("title").toString()), mapPostDate.get("noticeID").toString(), CommonUtilities.convertHtmlString(mapPostDate.get("descrpition").toString()), mapPostDate.get("createdOnTime").toString(), mapPostDate.get("hostID").toString(), mapPostDate.get("hostName").toString(), mapPostDate.get("hostPic").toString(), mapPostDate.get("isSaved").toString(), mapPostDate.get("createdOnTime").toString(), mapPostDate.get("isSeen").toString(), mapPostDate.get("seenCount").toString()));
                        eventGetterSetterArrayList.add(new EventGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                        generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                        eventNoticeboardGeneralPostGetterSetterArrayList.add(new EventNoticeboardGeneralPostGetterSetter(mapPostDate.get("eventType").toString(), mapPostDate.get("time").toString()));

                    } else if (mapPostDate.get("eventType").toString().equalsIgnoreCase("Post")) {
                        // The order of adds differs from the other branches, but the rule is the
                        // same: exactly one add to each of the four lists.
                        noticeBoardPostGetterSetterArrayList.add(new NoticeBoardPostGetterSetter("", "", "", "", "", "", "", "", "", "", ""));
                        generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter(CommonUtilities.convertHtmlString(mapPostDate.get("title").toString()), mapPostDate.get("postID").toString(), CommonUtilities.convertHtmlString(mapPostDate.get("descrpition").toString()), mapPostDate.get("createdOnTime").toString(), mapPostDate.get("hostID").toString(), mapPostDate.get("hostName").toString(), mapPostDate.get("hostPic").toString(), mapPostDate.get("isSaved").toString(), mapPostDate.get("postTime").toString(), mapPostDate.get("mediaCount").toString(), mapPostDate.get("MediaID").toString(), mapPostDate.get("type").toString(), mapPostDate.get("thumbUrl").toString(), mapPostDate.get("url").toString(), mapPostDate.get("isMeLike").toString(), mapPostDate.get("isMeComment").toString(), mapPostDate.get("likeTotal").toString(), mapPostDate.get("canAddCommentOnPost").toString(), mapPostDate.get("isMedia").toString(), mapPostDate.get("isSeen").toString(), mapPostDate.get("seenCount").toString()));
                        eventNoticeboardGeneralPostGetterSetterArrayList.add(new EventNoticeboardGeneralPostGetterSetter(mapPostDate.get("eventType").toString(), mapPostDate.get("postTime").toString()));
                        eventGetterSetterArrayList.add(new EventGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));

                    }
                }

                // The fragment is notified only after all lists are built, so it reads complete
                // data. The name compared for the admin screen differs from the "...Fragment"
                // names used for the teacher and student screens.
                if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("AdminDashboard")) {
                    AdminDashboardFragment.updateEventList(sEventLastTime, sNoticeLastTime, sPostLastTime, sEventResult);
                }

                if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("TeacherDashboardFragment")){
                    TeacherDashboardFragment.updateEventList(sEventLastTime, sNoticeLastTime, sPostLastTime, sEventResult);
                }

                if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("StudentDashboardFragment")){

                    StudentDashboardFragment.updateEventList(sEventLastTime, sNoticeLastTime, sPostLastTime, sEventResult);
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            AppLogs.setLogException("EventNoticeboardPostController", "parseGetAllEventsNoticePostResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }


    /**
     * Appends an older page to the existing lists, so the indices of items already shown stay
     * valid.
     */
    public void parseGetOldEventsNoticePostResponse(String sContent) {

        try {


            // The lists are created only if no earlier response has set them. Existing items are
            // kept.
            if (eventNoticeboardGeneralPostGetterSetterArrayList == null)
                eventNoticeboardGeneralPostGetterSetterArrayList = new ArrayList<>();

            if (eventGetterSetterArrayList == null) {
                eventGetterSetterArrayList = new ArrayList<>();
            }

            if (noticeBoardPostGetterSetterArrayList == null) {
                noticeBoardPostGetterSetterArrayList = new ArrayList<>();
            }

            if (generalPostGetterSetterArrayList == null) {
                generalPostGetterSetterArrayList = new ArrayList<>();
            }


            JSONObject jsonObject = new JSONObject(sContent);

            String sEventArray;
            // Here "response" is read before "result". A missing key in either throws before any
            // list changes.
            sEventArray = jsonObject.getString("response");

            String sEventResult = jsonObject.getString("result");
            String sEventLastTime = "";
            String sPostLastTime = "";
            String sNoticeLastTime = "";

            if (sEventResult.equalsIgnoreCase("true")) {
                sEventLastTime = jsonObject.getString("lastEventTime");
                sPostLastTime = jsonObject.getString("lastPostTime");
                sNoticeLastTime = jsonObject.getString("lastNoticeTime");

            }


            InputStream inputStream = new ByteArrayInputStream(sEventArray.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(inputStream);
            jp.nextToken();
            // The streaming parse is the same as in parseGetAllEventsNoticePostResponse, without
            // an inner catch. Any failure goes to the outer handler, and the items appended before
            // it stay.
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> mapPostDate = new HashMap<>();

                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String keyValue = jp.getCurrentName();
                    jp.nextToken();
                    // nested objects are flattened into "user."-prefixed keys
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String userKey = jp.getCurrentName();
                            jp.nextToken();
                            mapPostDate.put("user." + userKey, jp.getText());
                        }
                    } else {
                        mapPostDate.put(keyValue, jp.getText());
                    }
                }

                if (!mapPostDate.get("eventType").toString().equalsIgnoreCase("event") && !mapPostDate.get("eventType").toString().equalsIgnoreCase("notice") && !mapPostDate.get("eventType").toString().equalsIgnoreCase("Post"))
                    continue;

                // every entry adds one item to each list (empty placeholders for the other types) so indices stay aligned
                if (mapPostDate.get("eventType").toString().equalsIgnoreCase("event")) {

                    eventGetterSetterArrayList.add(new EventGetterSetter(CommonUtilities.convertHtmlString(mapPostDate.get("title").toString()), mapPostDate.get("eventID").toString(), CommonUtilities.convertHtmlString(mapPostDate.get("descrpition").toString()), mapPostDate.get("coverImage").toString(), mapPostDate.get("startTime").toString(), mapPostDate.get("endTime").toString(), mapPostDate.get("location").toString(), mapPostDate.get("latitude").toString(), mapPostDate.get("longitude").toString(), mapPostDate.get("createdOnTime").toString(), mapPostDate.get("intrestedCount").toString(), mapPostDate.get("goingCount").toString(), mapPostDate.get("meIntrested").toString(), mapPostDate.get("meGoing").toString(), mapPostDate.get("categoryID").toString(), mapPostDate.get("hostID").toString(), mapPostDate.get("hostName").toString(), mapPostDate.get("hostPic").toString(), mapPostDate.get("isMedia").toString(), mapPostDate.get("isSaved").toString(), mapPostDate.get("coHost").toString(), mapPostDate.get("ticketDetails").toString(), mapPostDate.get("eventTime").toString(), mapPostDate.get("canAddAlbum").toString(), mapPostDate.get("canAddComment").toString(), mapPostDate.get("isSeen").toString(), mapPostDate.get("seenCount").toString()));
                    noticeBoardPostGetterSetterArrayList.add(new NoticeBoardPostGetterSetter("", "", "", "", "", "", "", "", "", "", ""));
                    generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                    eventNoticeboardGeneralPostGetterSetterArrayList.add(new EventNoticeboardGeneralPostGetterSetter(mapPostDate.get("eventType").toString(), mapPostDate.get("time").toString()));

                } else if (mapPostDate.get("eventType").toString().equalsIgnoreCase("notice")) {
                    noticeBoardPostGetterSetterArrayList.add(new NoticeBoardPostGetterSetter(CommonUtilities.convertHtmlString(mapPostDate.get("title").toString()), mapPostDate.get("noticeID").toString(), CommonUtilities.convertHtmlString(mapPostDate.get("descrpition").toString()), mapPostDate.get("createdOnTime").toString(), mapPostDate.get("hostID").toString(), mapPostDate.get("hostName").toString(), mapPostDate.get("hostPic").toString(), mapPostDate.get("isSaved").toString(), mapPostDate.get("createdOnTime").toString(), mapPostDate.get("isSeen").toString(), mapPostDate.get("seenCount").toString()));
                    eventGetterSetterArrayList.add(new EventGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                    generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                    eventNoticeboardGeneralPostGetterSetterArrayList.add(new EventNoticeboardGeneralPostGetterSetter(mapPostDate.get("eventType").toString(), mapPostDate.get("time").toString()));

                } else if (mapPostDate.get("eventType").toString().equalsIgnoreCase("Post")) {
                    noticeBoardPostGetterSetterArrayList.add(new NoticeBoardPostGetterSetter("", "", "", "", "", "", "", "", "", "", ""));
                    generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter(CommonUtilities.convertHtmlString(mapPostDate.get("title").toString()), mapPostDate.get("postID").toString(), CommonUtilities.convertHtmlString(mapPostDate.get("descrpition").toString()), mapPostDate.get("createdOnTime").toString(), mapPostDate.get("hostID").toString(), mapPostDate.get("hostName").toString(), mapPostDate.get("hostPic").toString(), mapPostDate.get("isSaved").toString(), mapPostDate.get("postTime").toString(), mapPostDate.get("mediaCount").toString(), mapPostDate.get("MediaID").toString(), mapPostDate.get("type").toString(), mapPostDate.get("thumbUrl").toString(), mapPostDate.get("url").toString(), mapPostDate.get("isMeLike").toString(), mapPostDate.get("isMeComment").toString(), mapPostDate.get("likeTotal").toString(), mapPostDate.get("canAddCommentOnPost").toString(), mapPostDate.get("isMedia").toString(), mapPostDate.get("isSeen").toString(), mapPostDate.get("seenCount").toString()));
                    eventNoticeboardGeneralPostGetterSetterArrayList.add(new EventNoticeboardGeneralPostGetterSetter(mapPostDate.get("eventType").toString(), mapPostDate.get("postTime").toString()));
                    eventGetterSetterArrayList.add(new EventGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                }
            }

            // The updateOldEventList variants are called here, letting each dashboard tell a
            // loaded older page from a full refresh.
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("AdminDashboard")) {
                AdminDashboardFragment.updateOldEventList(sEventLastTime, sNoticeLastTime, sPostLastTime, sEventResult);
            }

            if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("TeacherDashboardFragment")){
                TeacherDashboardFragment.updateOldEventList(sEventLastTime, sNoticeLastTime, sPostLastTime, sEventResult);
            }

            if(CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("StudentDashboardFragment")){
                StudentDashboardFragment.updateOldEventList(sEventLastTime, sNoticeLastTime, sPostLastTime, sEventResult);
            }

        } catch (Exception ex) {
            AppLogs.setLogException("EventNoticeboardPostController", "parseGetOldEventsNoticePostResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }
}
