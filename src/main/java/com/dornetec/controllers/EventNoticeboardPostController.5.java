package com.dornetec.controllers;

import android.database.Cursor;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.views.AdminDashboardFragment;
import com.dornetec.views.AllNoticeFragment;
import com.dornetec.views.EventMediaActivity;
import com.dornetec.views.MeGoingEventsFragment;
import com.dornetec.views.MeInterestedEventsFragment;
import com.dornetec.views.MyEventsFragment;
import com.dornetec.views.MyNoticeFragment;
import com.dornetec.views.RecyclerViewFragment;
import com.dornetec.views.StudentDashboardFragment;
import com.dornetec.views.TeacherDashboardFragment;
import com.dornetec.views.UpcomingPastEventsFragment;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Controller - business logic for all event noticeboard stuff (shown on the dashboards):
 * events, noticeboards and general posts
 */
public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {

    private static JsonFactory sJsonFactory = new JsonFactory();

    // Holds data to be shown on the dashboards
    public ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList;

    // Holds data for events only
    public ArrayList<EventGetterSetter> eventGetterSetterArrayList;

    // Holds data for notice board only
    public ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;

    // Holds data for general post only
    public ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;

    // Holds user name, ID and image lists for event media
    public ArrayList<String> eventMediaUserNameList, eventMediaUserIDList, eventMediaUserImageList;

    EventNoticeboardPostModel eventNoticeboardPostModel;

    // Holds current user ID of event media
    public String eventMediaUserID;

    /**
     * Parse the get new events, notices, posts to show on dashboards
     * @param getNewEventsNoticePostResponseResult - json response that needs to be parsed
     */
    public void parseGetNewEventsNoticePostResponse(String getNewEventsNoticePostResponseResult) {
        try {
            // Init
            if (eventNoticeboardGeneralPostGetterSetterArrayList == null) {
                eventNoticeboardGeneralPostGetterSetterArrayList = new ArrayList<EventNoticeboardGeneralPostGetterSetter>();
            }
            if (eventGetterSetterArrayList == null) {
                eventGetterSetterArrayList = new ArrayList<EventGetterSetter>();
            }
            if (noticeBoardPostGetterSetterArrayList == null) {
                noticeBoardPostGetterSetterArrayList = new ArrayList<NoticeBoardPostGetterSetter>();
            }
            if (generalPostGetterSetterArrayList == null) {
                generalPostGetterSetterArrayList = new ArrayList<GeneralPostGetterSetter>();
            }

            // Create JSON object with response
            String eventsNoticeGeneralPostJSONString = null;
            final JSONObject jsonObjectEventsNoticeGeneralPostJSON = new JSONObject(getNewEventsNoticePostResponseResult);
            eventsNoticeGeneralPostJSONString = jsonObjectEventsNoticeGeneralPostJSON.getString("response");

            // Prepare byte stream to parse through token
            final ByteArrayInputStream eventsNoticeGeneralBis = new ByteArrayInputStream(eventsNoticeGeneralPostJSONString.getBytes());

            // Init Json parser
            final JsonParser parser = sJsonFactory.createJsonParser(eventsNoticeGeneralBis);
            parser.nextToken();

            // Parses the objects in JSON array
            int j = 0;
            while(parser.nextToken() != JsonToken.END_ARRAY) {

                // Prepare HashMap to store values
                final Map eventsNoticeGeneralPostItemMap = new HashMap();
                // Parses the JSONObject in the array
                while(parser.nextToken() != JsonToken.END_OBJECT) {
                    final String key = parser.getCurrentName();
                    parser.nextToken();
                    if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                        // If the current token is JSONObject, we need to manage different.
                        // When current token is JSONObject, we map with concat current token to convert key name to "user.id"
                        // ArrayList or Map can't directly have keys with same name
                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            final String key2 = parser.getCurrentName();
                            parser.nextToken();
                            eventsNoticeGeneralPostItemMap.put("user."+key2, parser.getText());
                        }
                    } else {
                        eventsNoticeGeneralPostItemMap.put(key, parser.getText());
                    }
                }
                if (eventsNoticeGeneralPostItemMap.get("eventType").toString().equalsIgnoreCase("event") ||
                        eventsNoticeGeneralPostItemMap.get("eventType").toString().equalsIgnoreCase("notice") ||
                        eventsNoticeGeneralPostItemMap.get("eventType").toString().equalsIgnoreCase("Post"))  {
                    // Add to list of objects - Events
                    if (eventsNoticeGeneralPostItemMap.get("eventType").toString().equalsIgnoreCase("event")) {
                        eventGetterSetterArrayList.add(j,new EventGetterSetter(CommonUtilities.convertHtmlString(eventsNoticeGeneralPostItemMap.get("title").toString()),
                                eventsNoticeGeneralPostItemMap.get("eventID").toString(),
                                CommonUtilities.convertHtmlString(eventsNoticeGeneralPostItemMap.get("descrpition").toString()),
                                eventsNoticeGeneralPostItemMap.get("coverImage").toString(),
                                eventsNoticeGeneralPostItemMap.get("startTime").toString(),
                                eventsNoticeGeneralPostItemMap.get("endTime").toString(),
                                eventsNoticeGeneralPostItemMap.get("location").toString(),
                                eventsNoticeGeneralPostItemMap.get("latitude").toString(),
                                eventsNoticeGeneralPostItemMap.get("longitude").toString(),
                                eventsNoticeGeneralPostItemMap.get("createdOnTime").toString(),
                                eventsNoticeGeneralPostItemMap.get("intrestedCount").toString(),
                                eventsNoticeGeneralPostItemMap.get("goingCount").toString(),
                                eventsNoticeGeneralPostItemMap.get("meIntrested").toString(),
                                eventsNoticeGeneralPostItemMap.get("meGoing").toString(),
                                eventsNoticeGeneralPostItemMap.get("categoryID").toString(),
                                eventsNoticeGeneralPostItemMap.get("hostID").toString(),
                                eventsNoticeGeneralPostItemMap.get("hostName").toString(),
                                eventsNoticeGeneralPostItemMap.get("hostPic").toString(),
                                eventsNoticeGeneralPostItemMap.get("isMedia").toString(),
                                eventsNoticeGeneralPostItemMap.get("isSaved").toString(),
                                eventsNoticeGeneralPostItemMap.get("coHost").toString(),
                                eventsNoticeGeneralPostItemMap.get("ticketDetails").toString(),
                                eventsNoticeGeneralPostItemMap.get("eventTime").toString(),
                                eventsNoticeGeneralPostItemMap.get("canAddAlbum").toString(),
                                eventsNoticeGeneralPostItemMap.get("canAddComment").toString(),
                                eventsNoticeGeneralPostItemMap.get("isSeen").toString(),
                                eventsNoticeGeneralPostItemMap.get("seenCount").toString()));
                        noticeBoardPostGetterSetterArrayList.add(j, new NoticeBoardPostGetterSetter("","","","","","","","","","",""));
                        generalPostGetterSetterArrayList.add(j, new GeneralPostGetterSetter("","","","","","","","","","","","","","","","","","","","","" ));
                        // Add to general list used on the dashboard
                        eventNoticeboardGeneralPostGetterSetterArrayList.add(j, new EventNoticeboardGeneralPostGetterSetter(eventsNoticeGeneralPostItemMap.get("eventType").toString(),eventsNoticeGeneralPostItemMap.get("time").toString()));
                    } else if (eventsNoticeGeneralPostItemMap.get("eventType").toString().equalsIgnoreCase("notice")) {
                        // Add to list of objects - Notice boards
                        noticeBoardPostGetterSetterArrayList.add(j, new NoticeBoardPostGetterSetter(CommonUtilities.convertHtmlString(eventsNoticeGeneralPostItemMap.get("title").toString()),
                                eventsNoticeGeneralPostItemMap.get("noticeID").toString(),
                                CommonUtilities.convertHtmlString(eventsNoticeGeneralPostItemMap.get("descrpition").toString()),
                                eventsNoticeGeneralPostItemMap.get("createdOnTime").toString(),
                                eventsNoticeGeneralPostItemMap.get("hostID").toString(),
                                eventsNoticeGeneralPostItemMap.get("hostName").toString(),
                                eventsNoticeGeneralPostItemMap.get("hostPic").toString(),
                                eventsNoticeGeneralPostItemMap.get("isSaved").toString(),
                                eventsNoticeGeneralPostItemMap.get("createdOnTime").toString(),
                                eventsNoticeGeneralPostItemMap.get("isSeen").toString(),
                                eventsNoticeGeneralPostItemMap.get("seenCount").toString()));
                        eventGetterSetterArrayList.add(j, new EventGetterSetter("","","","","","","","","","","","","","","",
                                "","","","","","","","","","","",""));
                        generalPostGetterSetterArrayList.add(j, new GeneralPostGetterSetter("","","","","","","","","","","","","","","","","","","","","" ));
                        // Add to general list used on the dashboard
                        eventNoticeboardGeneralPostGetterSetterArrayList.add(j, new EventNoticeboardGeneralPostGetterSetter(eventsNoticeGeneralPostItemMap.get("eventType").toString(),eventsNoticeGeneralPostItemMap.get("time").toString()));
                    } else if (eventsNoticeGeneralPostItemMap.get("eventType").toString().equalsIgnoreCase("Post")) {
                        // Add to List of objects - General new posts
                        noticeBoardPostGetterSetterArrayList.add(j, new NoticeBoardPostGetterSetter("","","","","","","","","","",""));
                        // Add object to general new posts list
                        generalPostGetterSetterArrayList.add(j, new GeneralPostGetterSetter(CommonUtilities.convertHtmlString(eventsNoticeGeneralPostItemMap.get("title").toString()),
                                eventsNoticeGeneralPostItemMap.get("postID").toString(),
                                CommonUtilities.convertHtmlString(eventsNoticeGeneralPostItemMap.get("descrpition").toString()),
                                eventsNoticeGeneralPostItemMap.get("createdOnTime").toString(),
                                eventsNoticeGeneralPostItemMap.get("hostID").toString(),
                                eventsNoticeGeneralPostItemMap.get("hostName").toString(),
                                eventsNoticeGeneralPostItemMap.get("hostPic").toString(),
                                eventsNoticeGeneralPostItemMap.get("isSaved").toString(),
                                eventsNoticeGeneralPostItemMap.get("postTime").toString(),
                                eventsNoticeGeneralPostItemMap.get("mediaCount").toString(),
                                eventsNoticeGeneralPostItemMap.get("MediaID").toString(),
                                eventsNoticeGeneralPostItemMap.get("type").toString(),
                                eventsNoticeGeneralPostItemMap.get("thumbUrl").toString(),
                                eventsNoticeGeneralPostItemMap.get("url").toString(),
                                eventsNoticeGeneralPostItemMap.get("isMeLike").toString(),
                                eventsNoticeGeneralPostItemMap.get("isMeComment").toString(),
                                eventsNoticeGeneralPostItemMap.get("likeTotal").toString(),
                                eventsNoticeGeneralPostItemMap.get("canAddCommentOnPost").toString(),
                                eventsNoticeGeneralPostItemMap.get("isMedia").toString(),
                                eventsNoticeGeneralPostItemMap.get("isSeen").toString(),
                                eventsNoticeGeneralPostItemMap.get("seenCount").toString()));
                        // Add to general list used on the dashboard
                        eventNoticeboardGeneralPostGetterSetterArrayList.add(j, new EventNoticeboardGeneralPostGetterSetter(eventsNoticeGeneralPostItemMap.get("eventType").toString(),eventsNoticeGeneralPostItemMap.get("postTime").toString()));
                        eventGetterSetterArrayList.add(j, new EventGetterSetter("","","","","","","","","","",
                                "","","","","","","","","","","","","","", "", "", ""));
                    }
                    j = j + 1;
                }
            }

            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("AdminDashboard")) {
                // Updated latest event list on the dashboard
                AdminDashboardFragment.updateNewEventList();
            }
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("TeacherDashboardFragment")) {
                TeacherDashboardFragment.updateNewEventList();
            }
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("StudentDashboardFragment")) {
                StudentDashboardFragment.updateNewEventList();
            }
        } catch (Exception ex) {
            // Catch any exceptions while retrieving or parsing
            AppLogs.setLogException("EventNoticeboardPostController", "parseGetNewEventsNoticePostResponse", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     *  Parse the response of all users for a particular event
     * @param getEventMediaAllUsersResult - json response that needs to be parsed
     */
    public void parseGetEventMediaAllUsers(String getEventMediaAllUsersResult) {
        try {
            eventMediaUserNameList = new ArrayList<>();
            eventMediaUserIDList = new ArrayList<>();
            eventMediaUserImageList = new ArrayList<>();
            // Create JSON object with response of event id and all users
            String allUserJSONString = null;
            final JSONObject jsonObjectEventMediaUsersJSON = new JSONObject(getEventMediaAllUsersResult);
            allUserJSONString = jsonObjectEventMediaUsersJSON.getString("response");
            final String EventIDJSONString = jsonObjectEventMediaUsersJSON.getString("EventID");
            // Prepare byte stream to parse through token
            final ByteArrayInputStream eventMediaUsersBis = new ByteArrayInputStream(allUserJSONString.getBytes());
            // Init Json parser
            final JsonParser parser = sJsonFactory.createJsonParser(eventMediaUsersBis);
            parser.nextToken();
            // Parses the objects in JSON array
            while(parser.nextToken() != JsonToken.END_ARRAY) {
                // Prepare HashMap to store values
                final Map eventMediaOneUserItemMap = new HashMap();
                // Parses the JSONObject in the array
                while(parser.nextToken() != JsonToken.END_OBJECT) {
                    final String key = parser.getCurrentName();
                    parser.nextToken();
                    if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                        // If the current token is JSONObject, we need to manage different.
                        // When current token is JSONObject, we map with concat current token to convert key name to "user.id"
                        // ArrayList or Map can't directly have keys with same name
                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            final String key2 = parser.getCurrentName();
                            parser.nextToken();
                            eventMediaOneUserItemMap.put("user."+key2, parser.getText());
                        }
                    } else {
                        eventMediaOneUserItemMap.put(key, parser.getText());
                    }
                }
                // Add to lists of media users
                eventMediaUserNameList.add(eventMediaOneUserItemMap.get("name").toString().trim());
                eventMediaUserImageList.add(eventMediaOneUserItemMap.get("photoUrl").toString());
                eventMediaUserIDList.add(eventMediaOneUserItemMap.get("loginID").toString());
                // insert media user in local db to load in every call
                eventNoticeboardPostModel.insertEventMediaUsers(Integer.parseInt(EventIDJSONString), Integer.parseInt(eventMediaOneUserItemMap.get("loginID").toString()),
                        eventMediaOneUserItemMap.get("name").toString().replaceAll("'", "''").replaceAll("amp;",""), eventMediaOneUserItemMap.get("photoUrl").toString(), 0);
            }
            // Get first media user again to refresh the view in case names list change.
            // The media to load is picked from the local db, so the local db drives the UI.
            getEventMediaWithSelectedUser();
        } catch (Exception ex) {
            // Handle event media get all users
            AppLogs.setLogException("EventNoticeboardPostController", "parseGetEventMediaAllUsers", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Get the media tab for an event according to a user selected
     */
    void getEventMediaWithSelectedUser() {
        try {
            String eventMediaUserEventID = "", eventMediaUserMediaUserID = "";
            Cursor cursor = eventNoticeboardPostModel.getEventMediaUserID();
            while (cursor.moveToNext()) {
                eventMediaUserEventID = cursor.getString(cursor.getColumnIndex("eventID"));
                eventMediaUserMediaUserID = cursor.getString(cursor.getColumnIndex("mediaUserID"));
            }
            if (!eventMediaUserEventID.equalsIgnoreCase("") && !eventMediaUserMediaUserID.equalsIgnoreCase("")) {
                // Updates the media user ID which is shown
                eventNoticeboardPostModel.updateEventMediaUserTableStatus(eventMediaUserMediaUserID);
                // Get selected user media for an event
                getEventMediaWithSelectedUser(eventMediaUserEventID, eventMediaUserMediaUserID, "");
            } else {
                // No pending media user left, so just refresh the current media view
                try {
                    RecyclerViewFragment.updateEventList(EventMediaActivity.userID,EventMediaActivity.eventID);
                } catch (Exception eventMediaException) {
                    eventMediaException.printStackTrace();
                }
            }
        } catch (Exception ex) {
            AppLogs.setLogException("EventNoticeboardPostController", "getEventMediaWithSelectedUser", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Parse all the events
     * @param getAllEventsResult - JSON response parse
     */
    public void parseGetAllEvents(String getAllEventsResult) {
        try {
            // Init array list
            eventGetterSetterArrayList = new ArrayList<EventGetterSetter>();
            // Create JSON object with response of events
            String allEventsJSONString = null;
            final JSONObject jsonObjectEventJSON = new JSONObject(getAllEventsResult);
            allEventsJSONString = jsonObjectEventJSON.getString("response");
            // Prepare byte stream to parse through token
            final ByteArrayInputStream eventsBis = new ByteArrayInputStream(allEventsJSONString.getBytes());
            // Init Json parser
            final JsonParser parser = sJsonFactory.createJsonParser(eventsBis);
            parser.nextToken();
            // Parses the objects in JSON array
            while(parser.nextToken() != JsonToken.END_ARRAY) {
                // Prepare HashMap to store values
                final Map eventItemMap = new HashMap();
                // Parses the JSONObject in the array
                while(parser.nextToken() != JsonToken.END_OBJECT) {
                    final String key = parser.getCurrentName();
                    parser.nextToken();
                    if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                        // If the current token is JSONObject, we need to manage different.
                        // When current token is JSONObject, we map with concat current token to convert key name to "user.id"
                        // ArrayList or Map can't directly have keys with same name
                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            final String key2 = parser.getCurrentName();
                            parser.nextToken();
                            eventItemMap.put("user."+key2, parser.getText());
                        }
                    } else {
                        eventItemMap.put(key, parser.getText());
                    }
                }

                // Add to list of objects
                eventGetterSetterArrayList.add(new EventGetterSetter(CommonUtilities.convertHtmlString(eventItemMap.get("title").toString()),
                        eventItemMap.get("eventID").toString(),
                        CommonUtilities.convertHtmlString(eventItemMap.get("descrpition").toString()),
                        eventItemMap.get("coverImage").toString(),
                        eventItemMap.get("startTime").toString(),
                        eventItemMap.get("endTime").toString(),
                        eventItemMap.get("location").toString(),
                        eventItemMap.get("latitude").toString(),
                        eventItemMap.get("longitude").toString(),
                        eventItemMap.get("createdOnTime").toString(),
                        eventItemMap.get("intrestedCount").toString(),
                        eventItemMap.get("goingCount").toString(),
                        eventItemMap.get("meIntrested").toString(),
                        eventItemMap.get("meGoing").toString(),
                        eventItemMap.get("categoryID").toString(),
                        eventItemMap.get("hostID").toString(),
                        eventItemMap.get("hostName").toString(),
                        eventItemMap.get("hostPic").toString(),
                        eventItemMap.get("isMedia").toString(),
                        eventItemMap.get("isSaved").toString(),
                        eventItemMap.get("coHost").toString(),
                        eventItemMap.get("ticketDetails").toString(),
                        eventItemMap.get("eventTime").toString(),
                        eventItemMap.get("canAddAlbum").toString(),
                        eventItemMap.get("canAddComment").toString(),
                        eventItemMap.get("isSeen").toString(),
                        eventItemMap.get("seenCount").toString()));
                if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("UpcomingPastEventsFragment")
                        || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment")
                        || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment")
                        || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")) {
                    // Insert events locally
                    eventNoticeboardPostModel.insertAllEvents(Integer.parseInt(eventItemMap.get("eventID").toString()),
                                                                CommonUtilities.convertHtmlString(eventItemMap.get("title").toString()).replaceAll("'","''"),
                                                                CommonUtilities.convertHtmlString(eventItemMap.get("descrpition").toString()).replaceAll("'","''"),
                                                                eventItemMap.get("seenCount").toString(),
                                                                eventItemMap.get("longitude").toString(),
                                                                eventItemMap.get("location").toString().replaceAll("'","''"),
                                                                eventItemMap.get("startTime").toString(),
                                                                eventItemMap.get("endTime").toString(),
                                                                Integer.parseInt(eventItemMap.get("categoryID").toString()),
                                                                eventItemMap.get("createdOnTime").toString(),
                                                                eventItemMap.get("coverImage").toString(),
                                                                Integer.parseInt(eventItemMap.get("isMedia").toString()),
                                                                Integer.parseInt(eventItemMap.get("intrestedCount").toString()),
                                                                Integer.parseInt(eventItemMap.get("goingCount").toString()),
                                                                Integer.parseInt(eventItemMap.get("meIntrested").toString()),
                                                                Integer.parseInt(eventItemMap.get("meGoing").toString()),
                                                                eventItemMap.get("hostID").toString(),
                                                                eventItemMap.get("hostName").toString().replaceAll("'","''"),
                                                                eventItemMap.get("hostPic").toString(),
                                                                Integer.parseInt(eventItemMap.get("isSeen").toString()),
                                                                eventItemMap.get("eventTime").toString(),
                                                                eventItemMap.get("coHost").toString().replaceAll("'","''"),
                                                                eventItemMap.get("ticketDetails").toString().replaceAll("'","''"),
                                                                eventItemMap.get("canAddAlbum").toString(),
                                                                eventItemMap.get("canAddComment").toString());
                }
            }

            // Check if the current fragment is event fragment and if so load list
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("UpcomingPastEventsFragment")
                    || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment")
                    || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment")
                    || CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")) {
                UpcomingPastEventsFragment.updateEventList();
            }

            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("TeacherDashboardFragment")) {
            }
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("StudentDashboardFragment")) {
            }
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment")) {
                // Refreshes my events list
                MyEventsFragment.updateEventList();
            }
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment")) {
                // Refreshes my interested events list
                MeInterestedEventsFragment.updateEventList();
            }
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")) {
                // Refreshes my going events list
                MeGoingEventsFragment.updateEventList();
            }
        } catch (Exception ex) {
            // Catch any exceptions while retrieving or parsing
            AppLogs.setLogException("EventNoticeboardPostController", "parseGetAllEvents", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Parse all notices
     * @param getAllNoticeResult - JSON response parse
     */
    public void parseGetAllNotice(String getAllNoticeResult) {
        try {
            // Init array list
            noticeBoardPostGetterSetterArrayList = new ArrayList<NoticeBoardPostGetterSetter>();
            // Create JSON object with response of notices
            String allNotiecJSONString = null;
            final JSONObject jsonObjectNoticeJSON = new JSONObject(getAllNoticeResult);
            allNotiecJSONString = jsonObjectNoticeJSON.getString("response");
            // Prepare byte stream to parse through token
            final ByteArrayInputStream noticeBis = new ByteArrayInputStream(allNotiecJSONString.getBytes());
            // Init Json parser
            final JsonParser parser = sJsonFactory.createJsonParser(noticeBis);
            parser.nextToken();
            // Parses the objects in JSON array
            while(parser.nextToken() != JsonToken.END_ARRAY) {
                // Prepare HashMap to store values
                final Map noticeItemMap = new HashMap();
                // Parses the JSONObject in the array
                while(parser.nextToken() != JsonToken.END_OBJECT) {
                    final String key = parser.getCurrentName();
                    parser.nextToken();
                    if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                        // If the current token is JSONObject, we need to manage different.
                        // When current token is JSONObject, we map with concat current token to convert key name to "user.id"
                        // ArrayList or Map can't directly have keys with same name
                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            final String key2 = parser.getCurrentName();
                            parser.nextToken();
                            noticeItemMap.put("user."+key2, parser.getText());
                        }
                    } else {
                        noticeItemMap.put(key, parser.getText());
                    }
                }

                // Add to list of objects
                noticeBoardPostGetterSetterArrayList.add(new NoticeBoardPostGetterSetter(CommonUtilities.convertHtmlString(noticeItemMap.get("title").toString()),
                        noticeItemMap.get("noticeID").toString(),
                        CommonUtilities.convertHtmlString(noticeItemMap.get("descrpition").toString()),
                        noticeItemMap.get("createdOnTime").toString(),
                        noticeItemMap.get("hostID").toString(),
                        noticeItemMap.get("hostName").toString(),
                        noticeItemMap.get("hostPic").toString(),
                        noticeItemMap.get("isSaved").toString(),
                        noticeItemMap.get("createdOnTime").toString(),
                        noticeItemMap.get("isSeen").toString(),
                        noticeItemMap.get("seenCount").toString()));

                // Insert notices locally
                try {
                    eventNoticeboardPostModel.insertAllNotice(Integer.parseInt(noticeItemMap.get("noticeID").toString()),
                            CommonUtilities.convertHtmlString(noticeItemMap.get("title").toString()).replaceAll("'", "''"),
                            CommonUtilities.convertHtmlString(noticeItemMap.get("descrpition").toString()).replaceAll("'", "''"),
                            noticeItemMap.get("createdOnTime").toString(),
                            noticeItemMap.get("hostID").toString(),
                            noticeItemMap.get("hostName").toString().replaceAll("'", "''"),
                            noticeItemMap.get("hostPic").toString(),
                            Integer.parseInt(noticeItemMap.get("isSaved").toString()),
                            noticeItemMap.get("createdOnTime").toString(),
                                Integer.parseInt(noticeItemMap.get("isSeen").toString()),
                                noticeItemMap.get("seenCount").toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Check if the current fragment is notice fragment and if so load list
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("AllNoticeFragment")) {
                // Refreshes all notices list
                AllNoticeFragment.updateNoticeList();
            }

            // Check if the current fragment is notice fragment and if so load list
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyNoticeFragment")) {
                // Refreshes my notices list
                MyNoticeFragment.updateNoticeList();
            }
        } catch (Exception ex) {
            // Catch any exceptions while retrieving or parsing
            AppLogs.setLogException("EventNoticeboardPostController", "parseGetAllNotice", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
}
