package com.dornetec.controllers;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.views.AllGeneralPostFragment;
import com.dornetec.views.AllNoticeFragment;
import com.dornetec.views.UpcomingPastEventsFragment;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

// Parses server responses for notices, general posts and events, storing each parsed item in the
// local model and in the matching in-memory list, then refreshing the related fragment when it is on screen.
public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {

    /**
     * One factory is shared by every parse method and every instance. Each call builds its own
     * parser from it, so no parser state carries over between responses.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();

    /**
     * These lists are public and created lazily by the parse methods. Callers may see null until
     * the first matching response has been parsed.
     */
    public ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    public ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;
    public ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;

    EventNoticeboardPostModel eventNoticeboardPostModel;


    /**
     * Appends an older page of notices to the end of the notice list and stores each notice in the
     * model. The list keeps the order the server sends. A missing key or a non-numeric count stops
     * the parse at that item. Items handled before it stay in both the list and the model.
     */
    public void parseGetOldNotice(String response){
        try{
           // Only the first call creates the list. Later pages are appended to the same list.
           if(noticeBoardPostGetterSetterArrayList == null){
               noticeBoardPostGetterSetterArrayList= new ArrayList<NoticeBoardPostGetterSetter>();
           }

            // The payload under "response" is itself a JSON array held as a string. getString
            // throws if the key is absent, and then nothing is added.
            JSONObject reader = new JSONObject(response);
            String noticeList = reader.getString("response");

            // getBytes uses the platform default charset before Jackson reads the bytes back.
            ByteArrayInputStream bi = new ByteArrayInputStream(
                    noticeList.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(bi);
            // This consumes the opening START_ARRAY. Each pass of the outer loop then starts on an
            // item's START_OBJECT.
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {

                // A fresh map per item keeps fields from one notice out of the next.
                Map<String, String> args = new HashMap<String, String>();

                // Inside an object, each pass reads a FIELD_NAME, then advances to its value. A
                // repeated key keeps its last value.
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String name = jp.getCurrentName();
                    // getText turns numbers and booleans into their text. A JSON null becomes the
                    // text "null", so parseInt on such a field throws.
                    jp.nextToken();
                    // Nested objects are flattened with a "user." prefix
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        // Only one level of nesting is flattened. An array value is stored as its
                        // opening token's text and is not walked.
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String name1 = jp.getCurrentName();
                            jp.nextToken();
                            args.put("user." + name1, jp.getText());
                        }
                    } else {
                        args.put(name, jp.getText());
                    }
                }
                // The model gets text with single quotes doubled, which is the SQL literal
                // escaping. The list below gets the unescaped text. createdOnTime is passed in two
                // argument positions.
                eventNoticeboardPostModel.insertAllNotice(Integer.parseInt(args.get("noticeID").toString()),
                        CommonUtilities.convertHtmlString(args.get("title").toString()).replaceAll("'","''"),
                        CommonUtilities.convertHtmlString(args.get("descrpition").toString()).replaceAll("'","''"),
                        args.get("createdOnTime").toString(),args.get("hostID").toString(),
                        args.get("hostName").toString().replaceAll("'","''"),
                        args.get("hostPic").toString(), Integer.parseInt(args.get("isSaved").toString()),
                        args.get("createdOnTime").toString(),Integer.parseInt(args.get("isSeen").toString()),
                        args.get("seenCount").toString());

                // The list is filled only after the model insert succeeds. If the insert throws,
                // this notice is in neither store.
                noticeBoardPostGetterSetterArrayList.add(
                        new NoticeBoardPostGetterSetter(CommonUtilities.convertHtmlString(args.get("title").toString()),args.get("noticeID").toString(),
                                CommonUtilities.convertHtmlString(args.get("descrpition").toString()),
                                args.get("createdOnTime").toString(),args.get("hostID").toString(),
                                args.get("hostName").toString(),args.get("hostPic").toString(),
                                args.get("isSaved").toString(),args.get("createdOnTime").toString(),
                                args.get("isSeen").toString(),args.get("seenCount").toString()));
            }
            // The fragment is refreshed only when it is the one the user currently sees. The name
            // match ignores case.
            String currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
            if(currentFragment.equalsIgnoreCase("AllNoticeFragment")){
                AllNoticeFragment.updateOldNoticeList();
            }
        }catch (Exception e){

            // Every failure is logged, not rethrown. The line number comes from the innermost
            // stack frame, which may sit inside a library call.
            AppLogs.setLogException("EventNoticeboardPostController","parseGetOldNotice", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Prepends a batch of newer notices while keeping their server order. For example, a list [A,
     * B] and a response [X, Y] give [X, Y, A, B].
     */
    public void parseGetNewNotice(String response){
        try{
            if(noticeBoardPostGetterSetterArrayList == null){
                noticeBoardPostGetterSetterArrayList= new ArrayList<NoticeBoardPostGetterSetter>();
            }

            JSONObject reader = new JSONObject(response);
            String noticeList = reader.getString("response");

            ByteArrayInputStream bi = new ByteArrayInputStream(
                    noticeList.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(bi);
            jp.nextToken();
            // count is the insertion index. Each new item goes right after the previous new one,
            // not always at index 0, which would reverse the batch.
            int count=0;
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> args = new HashMap<String, String>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String name1 = jp.getCurrentName();
                            jp.nextToken();
                            args.put("user." + name1, jp.getText());
                        }
                    } else {
                        args.put(name, jp.getText());
                    }
                }
                // Here the list entry is added before the model insert. If the insert throws, the
                // notice is shown but not stored.
                noticeBoardPostGetterSetterArrayList.add(count,
                        new NoticeBoardPostGetterSetter(CommonUtilities.convertHtmlString(args.get("title").toString()),args.get("noticeID").toString(),
                                CommonUtilities.convertHtmlString(args.get("descrpition").toString()),
                                args.get("createdOnTime").toString(),args.get("hostID").toString(),
                                args.get("hostName").toString(),args.get("hostPic").toString(),
                                args.get("isSaved").toString(),args.get("createdOnTime").toString(),
                                args.get("isSeen").toString(),args.get("seenCount").toString()));
                eventNoticeboardPostModel.insertAllNotice(Integer.parseInt(args.get("noticeID").toString()),
                        CommonUtilities.convertHtmlString(args.get("title").toString()).replaceAll("'","''"),
                        CommonUtilities.convertHtmlString(args.get("descrpition").toString()).replaceAll("'","''"),
                        args.get("createdOnTime").toString(),args.get("hostID").toString(),
                        args.get("hostName").toString().replaceAll("'","''"),
                        args.get("hostPic").toString(), Integer.parseInt(args.get("isSaved").toString()),
                        args.get("createdOnTime").toString(),Integer.parseInt(args.get("isSeen").toString()),
                        args.get("seenCount").toString());
                // count only grows after both the add and the insert succeed.
                count=count+1;
            }
            String currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
            if(currentFragment.equalsIgnoreCase("AllNoticeFragment")){
                AllNoticeFragment.updateNewNoticeList();
            }
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","parseGetNewNotice", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }


    /**
     * Replaces the whole general post list on each call, unlike the old/new variants, which extend
     * it. A failure part way leaves only the posts parsed so far.
     */
    public void parseGetAllGeneralost(String response){
        try{
            // The list is reassigned before the response is parsed. Even an unreadable response
            // clears the previous posts.
            generalPostGetterSetterArrayList=new ArrayList<GeneralPostGetterSetter>();

            JSONObject reader = new JSONObject(response);
            String noticeList = reader.getString("response");

            ByteArrayInputStream bi = new ByteArrayInputStream(
                    noticeList.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(bi);
            jp.nextToken();

            while (jp.nextToken() != JsonToken.END_ARRAY) {

                Map<String, String> args = new HashMap<String, String>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String name1 = jp.getCurrentName();
                            jp.nextToken();
                            args.put("user." + name1, jp.getText());
                        }
                    } else {
                        args.put(name, jp.getText());
                    }
                }

                // Every key read here must be present in each post. That includes MediaID,
                // thumbUrl and url even for posts without media, or toString throws and parsing
                // stops.
                generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter(CommonUtilities.convertHtmlString(args.get("title").toString()),args.get("postID").toString(),
                              CommonUtilities.convertHtmlString(   args.get("descrpition").toString()),
                                args.get("createdOnTime").toString(), args.get("hostID").toString(),
                                args.get("hostName").toString(), args.get("hostPic").toString(),
                                args.get("isSaved").toString(), args.get("postTime").toString(),
                                args.get("mediaCount").toString(), args.get("MediaID").toString(),
                                args.get("type").toString(), args.get("thumbUrl").toString(),
                                args.get("url").toString(), args.get("isMeLike").toString(),
                                args.get("isMeComment").toString(), args.get("likeTotal").toString(),
                                args.get("canAddCommentOnPost").toString(),args.get("isMedia").toString(),args.get("isSeen").toString(),
                                args.get("seenCount").toString()));

                // url fills two argument positions, and three positions get empty strings. Only
                // isSeen is parsed to an int here, so a non-numeric value aborts this post.
                eventNoticeboardPostModel.insertAllPosts(args.get("postID").toString(),CommonUtilities.convertHtmlString(args.get("title").toString()).replaceAll("'","''"),
                        CommonUtilities.convertHtmlString(args.get("descrpition").toString()).replaceAll("'","''"),
                        args.get("createdOnTime").toString(),args.get("hostID").toString(),
                        args.get("hostName").toString().replaceAll("'","''"),args.get("hostPic").toString(),
                        Integer.parseInt(args.get("isSeen").toString()),
                        args.get("MediaID").toString(),args.get("type").toString(),args.get("mediaCount").toString(),
                        args.get("url").toString(),args.get("url").toString(),
                        args.get("postTime").toString(),args.get("isMeLike").toString(),args.get("isMeComment").toString(),args.get("likeTotal").toString(),"","","",
                        args.get("canAddCommentOnPost").toString(),args.get("seenCount").toString());


            }
            String currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
            if(currentFragment.equalsIgnoreCase("AllGeneralPostFragment")){
                AllGeneralPostFragment.updateGeneralPostList();
            }
        }catch (Exception e){

            AppLogs.setLogException("EventNoticeboardPostController","parseGetAllGeneralost", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Prepends newer general posts in server order using the same running index as
     * parseGetNewNotice.
     */
    public void parseGetNewGeneralost(String response){
        try{
            if(generalPostGetterSetterArrayList == null){
                generalPostGetterSetterArrayList= new ArrayList<GeneralPostGetterSetter>();
            }

            JSONObject reader = new JSONObject(response);
            String noticeList = reader.getString("response");

            ByteArrayInputStream bi = new ByteArrayInputStream(
                    noticeList.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(bi);
            jp.nextToken();
            int count=0;
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> args = new HashMap<String, String>();

                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String name1 = jp.getCurrentName();
                            jp.nextToken();
                            args.put("user." + name1, jp.getText());
                        }
                    } else {
                        args.put(name, jp.getText());
                    }
                }

                // The post is added to the list and count is advanced before the model insert. If
                // the insert throws, the next call starts again at index 0, with this post already
                // showing.
                generalPostGetterSetterArrayList.add(count,
                        new GeneralPostGetterSetter(CommonUtilities.convertHtmlString(args.get("title").toString()),args.get("postID").toString(),
                                CommonUtilities.convertHtmlString(args.get("descrpition").toString()),
                                args.get("createdOnTime").toString(), args.get("hostID").toString(),
                                args.get("hostName").toString(), args.get("hostPic").toString(),
                                args.get("isSeen").toString(), args.get("postTime").toString(),
                                args.get("mediaCount").toString(), args.get("MediaID").toString(),
                                args.get("type").toString(), args.get("thumbUrl").toString(),
                                args.get("url").toString(), args.get("isMeLike").toString(),
                                args.get("isMeComment").toString(), args.get("likeTotal").toString(),
                                args.get("canAddCommentOnPost").toString(),args.get("isMedia").toString(),args.get("isSeen").toString(),
                                args.get("seenCount").toString()));
                count=count+1;
                eventNoticeboardPostModel.insertAllPosts(args.get("postID").toString(),CommonUtilities.convertHtmlString(args.get("title").toString()).replaceAll("'","''"),
                        CommonUtilities.convertHtmlString(args.get("descrpition").toString()).replaceAll("'","''"),
                        args.get("createdOnTime").toString(),args.get("hostID").toString(),
                        args.get("hostName").toString().replaceAll("'","''"),args.get("hostPic").toString(),
                        Integer.parseInt(args.get("isSeen").toString()),
                        args.get("MediaID").toString(),args.get("type").toString(),args.get("mediaCount").toString(),
                        args.get("url").toString(),args.get("url").toString(),
                        args.get("postTime").toString(),args.get("isMeLike").toString(),args.get("isMeComment").toString(),args.get("likeTotal").toString(),"","","",
                        args.get("canAddCommentOnPost").toString(),args.get("seenCount").toString());

            }

            String currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
            if(currentFragment.equalsIgnoreCase("AllGeneralPostFragment")){
                AllGeneralPostFragment.updateNewGeneralPost();
            }
        }catch (Exception e){

            AppLogs.setLogException("EventNoticeboardPostController","parseGetNewGeneralost", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Appends an older page of general posts to the existing list.
     */
    public void parseGetOldGeneralost(String response){
        try{
            if(generalPostGetterSetterArrayList == null){
                generalPostGetterSetterArrayList= new ArrayList<GeneralPostGetterSetter>();
            }

            JSONObject reader = new JSONObject(response);
            String noticeList = reader.getString("response");

            ByteArrayInputStream bi = new ByteArrayInputStream(
                    noticeList.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(bi);
            jp.nextToken();

            while (jp.nextToken() != JsonToken.END_ARRAY) {

                Map<String, String> args = new HashMap<String, String>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String name1 = jp.getCurrentName();
                            jp.nextToken();
                            args.put("user." + name1, jp.getText());
                        }
                    } else {
                        args.put(name, jp.getText());
                    }
                }

                // The list entry is added before the model insert. A failed insert leaves the post
                // visible but not stored.
                generalPostGetterSetterArrayList.add(
                        new GeneralPostGetterSetter(CommonUtilities.convertHtmlString(args.get("title").toString()),args.get("postID").toString(),
                                CommonUtilities.convertHtmlString(args.get("descrpition").toString()),
                                args.get("createdOnTime").toString(), args.get("hostID").toString(),
                                args.get("hostName").toString(), args.get("hostPic").toString(),
                                args.get("isSaved").toString(),args.get("postTime").toString(),
                                args.get("mediaCount").toString(), args.get("MediaID").toString(),
                                args.get("type").toString(), args.get("thumbUrl").toString(),
                                args.get("url").toString(), args.get("isMeLike").toString(),
                                args.get("isMeComment").toString(), args.get("likeTotal").toString(),
                                args.get("canAddCommentOnPost").toString(),args.get("isMedia").toString(),args.get("isSeen").toString(),
                                args.get("seenCount").toString()));
                eventNoticeboardPostModel.insertAllPosts(args.get("postID").toString(),CommonUtilities.convertHtmlString(args.get("title").toString()).replaceAll("'","''"),
                        CommonUtilities.convertHtmlString(args.get("descrpition").toString()).replaceAll("'","''"),
                        args.get("createdOnTime").toString(),args.get("hostID").toString(),
                        args.get("hostName").toString().replaceAll("'","''"),args.get("hostPic").toString(),
                        Integer.parseInt(args.get("isSeen").toString()),
                        args.get("MediaID").toString(),args.get("type").toString(),
                        args.get("mediaCount").toString(),args.get("url").toString(),
                        args.get("url").toString(),
                        args.get("postTime").toString(),args.get("isMeLike").toString(),
                        args.get("isMeComment").toString(),args.get("likeTotal").toString(),"","","",
                        args.get("canAddCommentOnPost").toString(),args.get("seenCount").toString());
            }

            // updateOldGeneralPost runs only on a full parse. Posts appended before a failure stay
            // in the list without a refresh.
            String currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
            if(currentFragment.equalsIgnoreCase("AllGeneralPostFragment")){
                AllGeneralPostFragment.updateOldGeneralPost();
            }
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","parseGetOldGeneralost", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }


    /**
     * Appends older events to the event list. Events are written to the model only while one of
     * the four event screens is current. The list is filled whatever screen is showing.
     */
    public void parseGetOldAllEvents(String response){
        try{
            // This is reassigned on every item and again for each check below, so each check reads
            // the current value.
            String currentFragment;
            if(eventGetterSetterArrayList == null){
                eventGetterSetterArrayList= new ArrayList<EventGetterSetter>();
            }

            JSONObject reader = new JSONObject(response);
            String eventList = reader.getString("response");

            // The same string-to-bytes step as the other parse methods. The platform default
            // charset applies.
            ByteArrayInputStream bi = new ByteArrayInputStream(eventList.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(bi);
            jp.nextToken();

            while (jp.nextToken() != JsonToken.END_ARRAY) {

                Map<String, String> args = new HashMap<String, String>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String name1 = jp.getCurrentName();
                            jp.nextToken();
                            args.put("user." + name1, jp.getText());
                        }
                    } else {
                        args.put(name, jp.getText());
                    }
                }

                // The current fragment is read again for each event, so a screen change mid-parse
                // changes which events reach the model.
                currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
                if(currentFragment.equalsIgnoreCase("UpcomingPastEventsFragment") || currentFragment.equalsIgnoreCase("MyEventsFragment")
                        || currentFragment.equalsIgnoreCase("MeInterestedEventsFragment") || currentFragment.equalsIgnoreCase("MeGoingEventsFragment")){
                    // The insert runs before the list add. A parse failure here also skips the
                    // list entry for this event. latitude is read only for the list, not for the
                    // model.
                    eventNoticeboardPostModel.insertAllEvents(
                            Integer.parseInt(args.get("eventID").toString()),
                            CommonUtilities.convertHtmlString(args.get("title").toString()).replaceAll("'","''"),
                            CommonUtilities.convertHtmlString(args.get("descrpition").toString()).replaceAll("'","''"),
                            args.get("seenCount").toString(),
                            args.get("longitude").toString(),
                            args.get("location").toString().replaceAll("'","''"),
                            args.get("startTime").toString(),
                            args.get("endTime").toString(),
                            Integer.parseInt(args.get("categoryID").toString()),
                            args.get("createdOnTime").toString(),
                            args.get("coverImage").toString(),
                            Integer.parseInt(args.get("isMedia").toString()),
                            Integer.parseInt(args.get("intrestedCount").toString()),
                            Integer.parseInt(args.get("goingCount").toString()),
                            Integer.parseInt(args.get("meIntrested").toString()),
                            Integer.parseInt(args.get("meGoing").toString()),
                            args.get("hostID").toString(),
                            args.get("hostName").toString().replaceAll("'","''"),
                            args.get("hostPic").toString(),
                    Integer.parseInt(args.get("isSeen").toString()),
                    args.get("eventTime").toString(),
                    args.get("coHost").toString().replaceAll("'","''"),
                    args.get("ticketDetails").toString().replaceAll("'","''"),
                    args.get("canAddAlbum").toString(),
                    args.get("canAddComment").toString());
                }


                // Events are always added to the list, even when the model insert was skipped
                // because another screen is current.
                eventGetterSetterArrayList.add(new EventGetterSetter(CommonUtilities.convertHtmlString(args.get("title").toString()),args.get("eventID").toString(),
                        CommonUtilities.convertHtmlString( args.get("descrpition").toString()),
                        args.get("coverImage").toString(), args.get("startTime").toString(),
                        args.get("endTime").toString(), args.get("location").toString(),
                        args.get("latitude").toString(), args.get("longitude").toString(),
                        args.get("createdOnTime").toString(), args.get("intrestedCount").toString(),
                        args.get("goingCount").toString(), args.get("meIntrested").toString(), args.get("meGoing").toString(),
                        args.get("categoryID").toString(),
                        args.get("hostID").toString(), args.get("hostName").toString(), args.get("hostPic").toString(),
                        args.get("isMedia").toString(),
                        args.get("isSaved").toString(), args.get("coHost").toString(),
                        args.get("ticketDetails").toString(), args.get("eventTime").toString(),
                        args.get("canAddAlbum").toString(),
                        args.get("canAddComment").toString(),args.get("isSeen").toString(),
                        args.get("seenCount").toString()));



            }



            // The refresh goes through UpcomingPastEventsFragment for all four event screens.
            currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
            if(currentFragment.equalsIgnoreCase("UpcomingPastEventsFragment") || currentFragment.equalsIgnoreCase("MyEventsFragment")
                    || currentFragment.equalsIgnoreCase("MeInterestedEventsFragment") || currentFragment.equalsIgnoreCase("MeGoingEventsFragment")){
                UpcomingPastEventsFragment.updateOldEventList();
            }

            // The dashboard checks below have empty bodies, so these screens get no refresh from
            // this method.
            currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
            if(currentFragment.equalsIgnoreCase("TeacherDashboardFragment")){

            }

            currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
            if(currentFragment.equalsIgnoreCase("AdminDashboard")){

            }

            currentFragment=CommonUtilities.loadCurrentFragment(AppController.getContext());
            if(currentFragment.equalsIgnoreCase("StudentDashboardFragment")){

            }
        }catch (Exception e){

            AppLogs.setLogException("EventNoticeboardPostController","parseGetOldAllEvents", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

}
