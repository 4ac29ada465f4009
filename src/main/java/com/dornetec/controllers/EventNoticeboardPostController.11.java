package com.dornetec.controllers;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.EventGoingGetterSetter;
import com.dornetec.gettersetter.EventInterestedGetterSetter;
import com.dornetec.gettersetter.EventMediaCommentGetterSetter;
import com.dornetec.gettersetter.EventMediaLikesGetterSetter;
import com.dornetec.gettersetter.PostCommentGetterSetter;
import com.dornetec.gettersetter.PostLikesGetterSetter;
import com.dornetec.gettersetter.PostMediaCommentGetterSetter;
import com.dornetec.gettersetter.PostMediaLikesGetterSetter;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.views.EventGoingFragment;
import com.dornetec.views.EventInterestedFragment;
import com.dornetec.views.EventMediaCommentsActivity;
import com.dornetec.views.EventMediaLikesActivity;
import com.dornetec.views.PostCommentFragment;
import com.dornetec.views.PostLikeListFragment;
import com.dornetec.views.PostMediaCommentFragment;
import com.dornetec.views.PostMediaLikeListFragment;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * This class parses like, comment, interested and going responses into public lists. The matching
 * view classes read those lists through static update calls. Each "latest" or first-page parser
 * replaces its list, while each "old" or "load more" parser keeps the list and adds to it.
 */
public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener{
    /**
     * One factory is shared by every parser in this class. Each call creates a new parser from it.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();

    public ArrayList<EventMediaCommentGetterSetter> eventMediaLatestCommentGetterSetterArrayList;

    EventNoticeboardPostModel eventNoticeboardPostModel;

    public ArrayList<EventMediaLikesGetterSetter> eventMediaLikesGetterSetterArrayList;

    public ArrayList<PostLikesGetterSetter> postLikesGetterSetterArrayList;
    public ArrayList<PostMediaLikesGetterSetter> postMediaLikesGetterSetterArrayList;
    public ArrayList<PostMediaCommentGetterSetter> postMediaCommentGetterSetterArrayList;
    public ArrayList<PostCommentGetterSetter> postCommentGetterSetterArrayList;

    public ArrayList<EventInterestedGetterSetter> eventInterestedGetterSetterArrayList;

    public ArrayList<EventGoingGetterSetter> eventGoingGetterSetterArrayList;

    /**
     * This method takes the first page of post-media likes and replaces any list already loaded.
     * The response must carry "response", "likeTotal" and "isMeLike". If any of them is missing,
     * getString throws before a row is read, and the list is left empty.
     */
    public void parseGetPostMediaLikes(String response){
        try{
            postMediaLikesGetterSetterArrayList = new ArrayList<PostMediaLikesGetterSetter>();
            JSONObject jsonObject = new JSONObject(response);
            // The "response" value is itself a JSON array kept as a string. It is parsed a second
            // time with a streaming parser.
            String subResponse = jsonObject.getString("response");
            String likeTotal = jsonObject.getString("likeTotal");
            String isMeLike = jsonObject.getString("isMeLike");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            // The first token moves the parser onto the array start. The loop below then reads one
            // object per pass until the array closes.
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                // A nested object field is flattened into "user.<key>" entries. Its outer field
                // name is dropped, so two nested objects in one row would share the same keys.
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }
                // userImage, userName and likeTime must be top-level fields of each row. If any is
                // absent, get returns null and toString throws. The catch then ends the loop, so
                // the rows already added are kept but the fragment update is skipped.
                PostMediaLikesGetterSetter postMediaLikesGetterSetter = new PostMediaLikesGetterSetter(data.get("userImage").toString(), data.get("userName").toString(), data.get("likeTime").toString(), "");
                postMediaLikesGetterSetterArrayList.add(postMediaLikesGetterSetter);
            }
            // The fragment is refreshed only after the whole array has parsed without error.
            PostMediaLikeListFragment.updatePostMediaLikeList(likeTotal,isMeLike);
        } catch (Exception e) {
            // The logged line number comes from the top stack frame, which may lie inside a
            // library call and not in this method.
            AppLogs.setLogException("EventNoticeboardPostController","parseGetPostMediaLikes", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method loads the next page of post-media likes. It appends to the current list and only
     * creates one if none exists yet.
     */
    public void parseGetPostMediaOldLikes(String response){
        try{
            if(postMediaLikesGetterSetterArrayList==null){
                postMediaLikesGetterSetterArrayList=new ArrayList<PostMediaLikesGetterSetter>();
            }
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            String likeTotal = jsonObject.getString("likeTotal");
            // The value is read only so that a response without "isMeLike" fails here. This
            // matches the first-page parser, even though the value is never used.
            jsonObject.getString("isMeLike");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }
                PostMediaLikesGetterSetter postMediaLikesGetterSetter = new PostMediaLikesGetterSetter(data.get("userImage").toString(), data.get("userName").toString(), data.get("likeTime").toString(), "");
                postMediaLikesGetterSetterArrayList.add(postMediaLikesGetterSetter);
            }
            PostMediaLikeListFragment.updatePostMediaLikeLoadMoreList(likeTotal);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parseGetPostMediaOldLikes", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void parseGetPostLikes(String response){
        try{
            postLikesGetterSetterArrayList = new ArrayList<PostLikesGetterSetter>();
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            String likeTotal = jsonObject.getString("likeTotal");
            String isMeLike = jsonObject.getString("isMeLike");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }
                PostLikesGetterSetter postLikesGetterSetter = new PostLikesGetterSetter(data.get("userImage").toString(), data.get("userName").toString(), data.get("likeTime").toString(), "");
                postLikesGetterSetterArrayList.add(postLikesGetterSetter);
            }
            PostLikeListFragment.updatePostLikeList(likeTotal,isMeLike);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parseGetPostLikes", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method loads the next page of post likes. It is the appending counterpart of
     * parseGetPostLikes.
     */
    public void parseGetPostOldLikes(String response){
        try{
            if(postLikesGetterSetterArrayList==null){
                postLikesGetterSetterArrayList=new ArrayList<PostLikesGetterSetter>();
            }
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            String likeTotal = jsonObject.getString("likeTotal");
            jsonObject.getString("isMeLike");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }

                PostLikesGetterSetter postLikesGetterSetter = new PostLikesGetterSetter(data.get("userImage").toString(), data.get("userName").toString(), data.get("likeTime").toString(), "");
                postLikesGetterSetterArrayList.add(postLikesGetterSetter);
            }
            PostLikeListFragment.updatePostLikeLoadMoreList(likeTotal);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parseGetPostOldLikes", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method appends another page of event-media likes. Each row must also carry loginID, or
     * the toString call throws.
     */
    public void parseGetEventMediaLoadMoreLikes(String response){
        try{
            if (eventMediaLikesGetterSetterArrayList == null) {
                eventMediaLikesGetterSetterArrayList = new ArrayList<EventMediaLikesGetterSetter>();
            }
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {

                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }
                EventMediaLikesGetterSetter eventMediaLikesGetterSetter = new EventMediaLikesGetterSetter(data.get("userImage").toString(), data.get("userName").toString(), data.get("likeTime").toString(), data.get("loginID").toString());
                eventMediaLikesGetterSetterArrayList.add(eventMediaLikesGetterSetter);
            }
            EventMediaLikesActivity.updateEventMediaLikeLoadMoreList();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parseGetEventMediaLoadMoreLikes", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method loads older event-media comments and places them before the ones already shown.
     * Each row must carry every field read below.
     */
    public void parseGetEventMediaOldComment(String response){
        try{
            // This is the next insert position for the older page. It starts at 0 on every call,
            // so each page goes at the head of the list.
            int splIndex=0;
            //add comments into arrayList
            if (eventMediaLatestCommentGetterSetterArrayList==null){
                eventMediaLatestCommentGetterSetterArrayList = new ArrayList<EventMediaCommentGetterSetter>();
            }
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }

                //add comments into arrayList
                EventMediaCommentGetterSetter eventMediaLatestCommentGetterSetter=new EventMediaCommentGetterSetter(data.get("userImage").toString(),data.get("userName").toString(),data.get("description").toString(),data.get("commentTime").toString(),data.get("loginID").toString(),data.get("commentID").toString(),"web");
                // Inserting at a growing index rather than at 0 keeps this page's rows in their
                // received order. The whole page goes in front of the comments already loaded, so
                // a page [X,Y] on top of [A] gives [X,Y,A].
                eventMediaLatestCommentGetterSetterArrayList.add(splIndex,eventMediaLatestCommentGetterSetter);
                splIndex++;
            }
            EventMediaCommentsActivity.updateOldMessageList();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parseGetEventMediaOldComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method loads the latest page of post-media comments and replaces any existing list.
     */
    public void parsePostLatestPostMediaComment(String response){
        try{
            //add comments into arrayList
            postMediaCommentGetterSetterArrayList=new ArrayList<PostMediaCommentGetterSetter>();
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }

                    //add comments into arrayList
                    PostMediaCommentGetterSetter postMediaCommentGetterSetter = new PostMediaCommentGetterSetter(data.get("userImage").toString(), data.get("userName").toString(), data.get("description").toString(), data.get("commentTime").toString(), data.get("loginID").toString(), data.get("commentID").toString(), "web");
                    postMediaCommentGetterSetterArrayList.add(postMediaCommentGetterSetter);
            }
            // The rows are kept in reverse of their order in the response. The old-comment loader
            // relies on this and reverses the list again before appending.
            Collections.reverse(postMediaCommentGetterSetterArrayList);
            PostMediaCommentFragment.updateMessageList();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parsePostLatestPostMediaComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method adds an older page of post-media comments. It must only run after the list has
     * been reversed by a previous load, or while the list is still null.
     */
    public void parsePostMediaOldComment(String response){
        try{

            //add comments into arrayList
            if (postMediaCommentGetterSetterArrayList==null){
                postMediaCommentGetterSetterArrayList = new ArrayList<PostMediaCommentGetterSetter>();
            }else{
                // On a later page, the list is still in the newest-first order left by the
                // previous reverse. Reversing it back here lets this page's rows be appended after
                // the loaded rows before the final reverse. Removing this line would interleave
                // old and new pages out of order.
                Collections.reverse(postMediaCommentGetterSetterArrayList);
            }
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }
                //add comments into arrayList
                PostMediaCommentGetterSetter postMediaCommentGetterSetter = new PostMediaCommentGetterSetter(data.get("userImage").toString(), data.get("userName").toString(), data.get("description").toString(), data.get("commentTime").toString(), data.get("loginID").toString(), data.get("commentID").toString(), "web");
                postMediaCommentGetterSetterArrayList.add(postMediaCommentGetterSetter);
            }
            // This second reverse restores the list to the order the fragment shows. For example,
            // with loaded rows [A,B] from an earlier reverse of [B,A] and this page [C,D], the
            // steps give [B,A] → [B,A,C,D] → [D,C,A,B]. The older page therefore ends up ahead of
            // the rows already shown.
            Collections.reverse(postMediaCommentGetterSetterArrayList);
            PostMediaCommentFragment.updateOldMessageList();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parsePostMediaOldComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method loads the latest page of post comments and replaces any existing list.
     */
    public void parsePostLatestPostComment(String response){
        try{
            //add comments into arrayList
            postCommentGetterSetterArrayList=new ArrayList<PostCommentGetterSetter>();
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }

                    //add comments into arrayList
                    PostCommentGetterSetter postCommentGetterSetter = new PostCommentGetterSetter(data.get("userImage").toString(), data.get("userName").toString(), data.get("description").toString(), data.get("commentTime").toString(), data.get("loginID").toString(), data.get("commentID").toString(), "web");
                    postCommentGetterSetterArrayList.add(postCommentGetterSetter);
            }
            // The list is reversed after loading, the same way as the post-media list.
            // parsePostOldComment expects this order when it appends older pages.
            Collections.reverse(postCommentGetterSetterArrayList);
            PostCommentFragment.updateMessageList();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parsePostLatestPostComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Failures from the model are logged and not rethrown. Callers see no sign of whether the
     * delete worked.
     */
    public void deleteMediaComment(String getData){
        try {
            eventNoticeboardPostModel.deleteMediaComment(getData);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","deleteMediaComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Unlike the other methods, this one has no catch, so exceptions from the model reach the
     * caller.
     */
    public String getMediaComment(String getData){
        return eventNoticeboardPostModel.getMediaComment(getData);
    }

    /**
     * This method adds an older page of post comments. It relies on the list order left by
     * parsePostLatestPostComment or by an earlier call of this method.
     */
    public void parsePostOldComment(String response){
        try{
            //add comments into arrayList
            if (postCommentGetterSetterArrayList==null){
                postCommentGetterSetterArrayList = new ArrayList<PostCommentGetterSetter>();
            }else{
                // This follows the same two-reverse pattern as the post-media comments. It undoes
                // the order left by the last reverse so that older comments can be appended at the
                // tail. The reverse at the end then puts them ahead of the existing ones.
                Collections.reverse(postCommentGetterSetterArrayList);
            }
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }
                //add comments into arrayList
                PostCommentGetterSetter postCommentGetterSetter = new PostCommentGetterSetter(data.get("userImage").toString(), data.get("userName").toString(), data.get("description").toString(), data.get("commentTime").toString(), data.get("loginID").toString(), data.get("commentID").toString(), "web");
                postCommentGetterSetterArrayList.add(postCommentGetterSetter);
            }
            // If the response array is empty, the two reverses cancel out and the list returns
            // unchanged.
            Collections.reverse(postCommentGetterSetterArrayList);
            PostCommentFragment.updateOldMessageList();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parsePostOldComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method replaces the interested list. Each row needs only userImage and userName.
     */
    public void parseGetEventInterestedList(String response){
        try{
            eventInterestedGetterSetterArrayList = new ArrayList<EventInterestedGetterSetter>();
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }
                EventInterestedGetterSetter eventInterestedGetterSetter = new EventInterestedGetterSetter(data.get("userImage").toString(), data.get("userName").toString());
                eventInterestedGetterSetterArrayList.add(eventInterestedGetterSetter);
            }
            EventInterestedFragment.updateEventInterestedList();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parseGetEventInterestedList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method replaces the going list. Each row needs only userImage and userName.
     */
    public void parseGetEventGoingList(String response){
        try{
            eventGoingGetterSetterArrayList = new ArrayList<EventGoingGetterSetter>();
            JSONObject jsonObject = new JSONObject(response);
            String subResponse = jsonObject.getString("response");
            InputStream inputStream = new ByteArrayInputStream(subResponse.getBytes());
            JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);
            jsonParser.nextToken();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                Map<String, String> data = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName1 = jsonParser.getCurrentName();
                    jsonParser.nextToken();
                    if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                            String key = jsonParser.getCurrentName();
                            jsonParser.nextToken();
                            data.put("user." + key, jsonParser.getText());
                        }
                    } else {
                        data.put(fieldName1, jsonParser.getText());
                    }
                }
                EventGoingGetterSetter eventGoingGetterSetter = new EventGoingGetterSetter(data.get("userImage").toString(), data.get("userName").toString());
                eventGoingGetterSetterArrayList.add(eventGoingGetterSetter);
            }
            EventGoingFragment.updateEventGoingList();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController","parseGetEventGoingList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
