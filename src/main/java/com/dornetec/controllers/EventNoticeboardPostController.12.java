package com.dornetec.controllers;
import android.database.Cursor;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.PostAddMediaGetterSetter;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.views.CreatePostActivity;
import com.dornetec.views.PostMediaActivity;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

import static com.fasterxml.jackson.core.JsonToken.END_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;

public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener  {
    static EventNoticeboardPostController eventNoticeboardPostController;

    EventNoticeboardPostModel eventNoticeboardPostModel;


    private static JsonFactory sJsonFactory = new JsonFactory();
    public ArrayList<PostAddMediaGetterSetter> postAddMediaGetterSetterArrayList;
    public String eventMediaUserImage,eventMediaUserName;



    public void parsePostMediaResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ArrayList<String> postMediaIDArrayList = new ArrayList<String>();
            String postID = "";
            String ResponseToParse = jsonObject.getString("response");

            InputStream stream = new ByteArrayInputStream(ResponseToParse.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(stream);
            jp.nextToken();

            while (jp.nextToken() != END_ARRAY) {
                Map<String, String> map = new HashMap<String, String>();
                while (jp.nextToken() != END_OBJECT) {
                    String key = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != END_OBJECT) {
                            String subkey = jp.getCurrentName();
                            jp.nextToken();
                            map.put("user."+subkey, jp.getText());

                        }
                    }
                    else {
                        map.put(key, jp.getText());
                    }

                }
                if(!eventNoticeboardPostModel.checkPostMediaIsExistWithDownloadProcess(map.get("mediaID").toString()))
                {
                    eventNoticeboardPostModel.insertPostMediaDownloadProcess(jsonObject.getString("postID"), map.get("mediaID").toString(), map.get("thumbnailURL").toString(),
                            map.get("url").toString(), map.get("type").toString(), "", 0, "", "",
                            map.get("isMeLike").toString(), map.get("isMeComment").toString(), map.get("likeTotal").toString(), map.get("mediaTime").toString());
                }
                else
                {
                    eventNoticeboardPostModel.updatePostMediaDownloadProcessMedia(map.get("mediaID").toString(), map.get("isMeLike").toString(), map.get("isMeComment").toString(),
                            map.get("likeTotal").toString(), map.get("thumbnailURL").toString(), map.get("url").toString(), map.get("mediaTime").toString());
                }

                postID = jsonObject.getString("postID");
                postMediaIDArrayList.add(map.get("mediaID").toString());
            }
            if (postMediaIDArrayList.size()==0) {
                eventNoticeboardPostModel.deleteSelectedPostAllMediaFromDownloadProcess(postID);
            } else {
                Cursor oldPostMedia = eventNoticeboardPostController.getPostMediaForSelectedUser(postID);
                while (oldPostMedia.moveToNext()) {
                    if (!postMediaIDArrayList.contains(oldPostMedia.getString(oldPostMedia.getColumnIndex("mediaID")))) {
                        eventNoticeboardPostModel.deletePostMediaFromDownloadProcess(postID, oldPostMedia.getString(oldPostMedia.getColumnIndex("mediaID")));
                    }
                }
            }
            PostMediaActivity.updatePostMedia();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "parsePostMediaResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void parsePostMediaResponseOnRestart(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ArrayList<String> postMediaIDArrayList = new ArrayList<String>();
            String postID = "";
            String ResponseToParse = jsonObject.getString("response");

            InputStream stream = new ByteArrayInputStream(ResponseToParse.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(stream);
            jp.nextToken();

            while (jp.nextToken() != END_ARRAY) {
                Map<String, String> map = new HashMap<String, String>();
                while (jp.nextToken() != END_OBJECT) {
                    String key = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != END_OBJECT) {
                            String subkey = jp.getCurrentName();
                            jp.nextToken();
                            map.put("user."+subkey, jp.getText());

                        }
                    }
                    else {
                        map.put(key, jp.getText());
                    }

                }
                if(!eventNoticeboardPostModel.checkPostMediaIsExistWithDownloadProcess(map.get("mediaID").toString()))
                {
                    eventNoticeboardPostModel.insertPostMediaDownloadProcess(jsonObject.getString("postID"), map.get("mediaID").toString(), map.get("thumbnailURL").toString(),
                            map.get("url").toString(), map.get("type").toString(), "", 0, "", "",
                            map.get("isMeLike").toString(), map.get("isMeComment").toString(), map.get("likeTotal").toString(), map.get("mediaTime").toString());
                }
                else
                {
                    eventNoticeboardPostModel.updatePostMediaDownloadProcessMedia(map.get("mediaID").toString(), map.get("isMeLike").toString(), map.get("isMeComment").toString(),
                            map.get("likeTotal").toString(), map.get("thumbnailURL").toString(), map.get("url").toString(), map.get("mediaTime").toString());
                }

                postID = jsonObject.getString("postID");
                postMediaIDArrayList.add(map.get("mediaID").toString());
            }
            if (postMediaIDArrayList.size()==0) {
                eventNoticeboardPostModel.deleteSelectedPostAllMediaFromDownloadProcess(postID);
            } else {
                Cursor oldPostMedia = eventNoticeboardPostController.getPostMediaForSelectedUser(postID);
                while (oldPostMedia.moveToNext()) {
                    if (!postMediaIDArrayList.contains(oldPostMedia.getString(oldPostMedia.getColumnIndex("mediaID")))) {
                        eventNoticeboardPostModel.deletePostMediaFromDownloadProcess(postID, oldPostMedia.getString(oldPostMedia.getColumnIndex("mediaID")));
                    }
                }
            }
            PostMediaActivity.updateOldPostMedia();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "parsePostMediaResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void parsePostOldMediaResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String ResponseToParse = jsonObject.getString("response");

            InputStream stream = new ByteArrayInputStream(ResponseToParse.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(stream);
            jp.nextToken();

            while (jp.nextToken() != END_ARRAY) {
                Map<String, String> map = new HashMap<String, String>();
                while (jp.nextToken() != END_OBJECT) {
                    String key = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != END_OBJECT) {
                            String subkey = jp.getCurrentName();
                            jp.nextToken();
                            map.put("user."+subkey, jp.getText());

                        }
                    }
                    else {
                        map.put(key, jp.getText());
                    }

                }
                if(!eventNoticeboardPostModel.checkPostMediaIsExistWithDownloadProcess(map.get("mediaID").toString()))
                {
                    eventNoticeboardPostModel.insertPostMediaDownloadProcess(jsonObject.getString("postID"), map.get("mediaID").toString(), map.get("thumbnailURL").toString(),
                            map.get("url").toString(), map.get("type").toString(), "", 0, "", "",
                            map.get("isMeLike").toString(), map.get("isMeComment").toString(), map.get("likeTotal").toString(), map.get("mediaTime").toString());
                }
                else
                {
                    eventNoticeboardPostModel.updatePostMediaDownloadProcessMedia(map.get("mediaID").toString(), map.get("isMeLike").toString(), map.get("isMeComment").toString(),
                            map.get("likeTotal").toString(), map.get("thumbnailURL").toString(), map.get("url").toString(), map.get("mediaTime").toString());
                }
            }
            PostMediaActivity.updateOldPostMedia();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "parsePostOldMediaResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void parseAddMediaResponseForCreatePostResponse(String response) {
        try {
            postAddMediaGetterSetterArrayList = new ArrayList<PostAddMediaGetterSetter>();
            JSONObject jsonObject = new JSONObject(response);
            String ResponseToParse = jsonObject.getString("response");

            InputStream stream = new ByteArrayInputStream(ResponseToParse.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(stream);
            jp.nextToken();

            while (jp.nextToken() != END_ARRAY) {
                Map<String, String> map = new HashMap<String, String>();
                while (jp.nextToken() != END_OBJECT) {
                    String key = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != END_OBJECT) {
                            String subkey = jp.getCurrentName();
                            jp.nextToken();
                            map.put("user."+subkey, jp.getText());

                        }
                    }
                    else {
                        map.put(key, jp.getText());
                    }

                }
                postAddMediaGetterSetterArrayList.add(new PostAddMediaGetterSetter(map.get("thumbnailURL").toString(),
                        map.get("mediaID").toString(), map.get("type").toString(), "1"));
            }
            CreatePostActivity.updateMediaGridView();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "parseAddMediaResponseForCreatePostResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void parseGetEventMediaWithSelectedUser(String EventMediaUserData) {
        try {
            JSONObject jsonObject=new JSONObject(EventMediaUserData);
            String ResponseToParse=jsonObject.getString("response");
            eventMediaUserImage=jsonObject.getString("ownerImage");
            eventMediaUserName=jsonObject.getString("ownerName");
            String eventMediaUserID=jsonObject.getString("ownerID");
            String eventID=jsonObject.getString("EventID");

            ArrayList<String> eventMediaAlbumIDList=new ArrayList<String>();
            ArrayList<String> eventMediaIDList=new ArrayList<String>();

            int isAlbumFlagOne=0;

            InputStream stream = new ByteArrayInputStream(ResponseToParse.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(stream);

            jp.nextToken();
            while (jp.nextToken() != END_ARRAY) {
                Map<String, String> map = new HashMap<String, String>();

                while (jp.nextToken() != END_OBJECT) {
                    String key = jp.getCurrentName();
                    jp.nextToken();
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while (jp.nextToken() != END_OBJECT) {
                            String subkey = jp.getCurrentName();
                            jp.nextToken();
                            map.put("user."+subkey, jp.getText());

                        }
                    }
                    else {
                        map.put(key, jp.getText());
                    }

                }
                if(eventMediaAlbumIDList.contains(map.get("albumID").toString()))
                {
                    isAlbumFlagOne=0;
                }
                else
                {
                    isAlbumFlagOne=1;
                    eventMediaAlbumIDList.add(map.get("albumID").toString());
                }
                if(!eventNoticeboardPostModel.checkMediaIsExistWithSelectedUser(map.get("MediaID").toString()))
                {
                    eventNoticeboardPostModel.insertEventAllUserMedia(Integer.parseInt(eventID),Integer.parseInt(map.get("MediaID").toString()),map.get("thumbnailURL").toString(),
                            map.get("url").toString(),map.get("MediaTime").toString(),map.get("type").toString(),map.get("commentUserImage").toString(),
                            map.get("commentUserName").toString().replaceAll("'", "''"),map.get("commentTime").toString(),map.get("commentTxt").toString().replaceAll("'", "''"),
                            Integer.parseInt(map.get("isMeComment").toString()),Integer.parseInt(map.get("isMeLike").toString()),isAlbumFlagOne,
                            Integer.parseInt(eventMediaUserID),eventMediaUserName.replaceAll("'", "''"),
                            eventMediaUserImage, Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)),
                            map.get("description").toString().replaceAll("'", "''"),map.get("likeTotal").toString(),
                            map.get("commentTotal").toString(),"","0","");
                }
                else
                {
                    updateEventAllUserMedia(map.get("MediaID").toString(), map.get("thumbnailURL").toString(), map.get("url").toString(), map.get("isMeLike").toString(),
                            map.get("isMeComment").toString(), map.get("likeTotal").toString(), String.valueOf(isAlbumFlagOne), map.get("description").toString().replaceAll("'", "''"),
                            map.get("commentTotal").toString());
                }
                eventMediaIDList.add(map.get("MediaID").toString());

            }
            if(eventMediaIDList.size()==0)
            {
                eventNoticeboardPostModel.deleteEventAllMediaSelectedUserTable(eventMediaUserID, eventID);
            }
            else
            {

                Cursor oldEventUserMeadia=getEventMediaForSelectedUser(eventMediaUserID,eventID);
                while(oldEventUserMeadia.moveToNext())
                {
                    if(!eventMediaIDList.contains(oldEventUserMeadia.getString(oldEventUserMeadia.getColumnIndex("mediaID"))))
                    {
                        eventNoticeboardPostModel.deleteEventSelectedMediaDetailsTable(oldEventUserMeadia.getString(oldEventUserMeadia.getColumnIndex("mediaID")));
                    }
                }

            }
            getEventMediaWithSelectedUser();
        } catch (Exception e) {
            AppLogs.setLogException(  "EventNoticeboardPostController", "parseGetEventMediaWithSelectedUser", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateEventAllUserMedia(String mediaID, String thumbnailURL, String url,
                                        String isMeLike, String isMeComment, String likeTotal,String isAlbum,String Description,String commentTotal)
    {
        try
        {
            eventNoticeboardPostModel.updateEventAllUserMedia(mediaID,thumbnailURL,url,isMeLike,isMeComment,likeTotal,isAlbum,Description,commentTotal);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateEventAllUserMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public Cursor getEventMediaDetailsForSelectedUser(String mediaID) {
        return  eventNoticeboardPostModel.getEventMediaDetailsForSelectedUser(mediaID);
    }

    public void updateEventMediaLikeDetails(Integer likeOrNot, String mediaID) {
        try
        {
            eventNoticeboardPostModel.updateEventMediaLikeDetails(likeOrNot,mediaID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateEventMediaLikeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updatePostMediaLikeDetails(Integer likeOrNot, String mediaID) {
        try
        {
            eventNoticeboardPostModel.updatePostMediaLikeDetails(likeOrNot, mediaID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updatePostMediaLikeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public String getEventMediaLocalPathID(String pathID) {
        return  eventNoticeboardPostModel.getEventMediaLocalPathID(pathID);
    }

    public String getPostMediaLocalPathID(String pathID) {
        return  eventNoticeboardPostModel.getPostMediaLocalPathID(pathID);
    }

    public void updateEventAllUserMediaStatusAndLocalID(Integer status, String mediaID, String thumbnailURL, String url) {
        try
        {
            eventNoticeboardPostModel.updateEventAllUserMediaStatusAndPathID(status,mediaID,thumbnailURL,url);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateEventAllUserMediaStatusAndLocalID", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updatePostMediaStatusAndPathID(Integer status, String mediaID, String thumbnailURL, String url) {
        try
        {
            eventNoticeboardPostModel.updatePostMediaStatusAndPathID(status,mediaID,thumbnailURL,url);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updatePostMediaStatusAndPathID", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    public void updateEventAllUserMediaStatusAndLocalPath(Integer status, String mediaID) {
        try
        {
            eventNoticeboardPostModel.updateEventAllUserMediaStatusAndPath(status,mediaID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateEventAllUserMediaStatusAndLocalPath", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updatePostMediaStatusAndPath(Integer status, String mediaID) {
        try
        {
            eventNoticeboardPostModel.updatePostMediaStatusAndPath(status,mediaID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updatePostMediaStatusAndPath", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateEventAllUserMediaStatusToFail() {
        try
        {
            eventNoticeboardPostModel.updateEventAllUserMediaStatusToFail();
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateEventAllUserMediaStatusToFail", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updatePostMediaStatusToFail() {
        try
        {
            eventNoticeboardPostModel.updatePostMediaStatusToFail();
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updatePostMediaStatusToFail", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateEventAllUserMediaLikeDetails(Integer likeOrNot, String mediaID) {
        try
        {
            eventNoticeboardPostModel.updateEventAllUserMediaLikeDetails(likeOrNot, mediaID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateEventAllUserMediaLikeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateEventAllUserMediaCommentDetails(Integer commentOrNot, String mediaID) {
        try
        {
            eventNoticeboardPostModel.updateEventAllUserMediaCommentDetails(commentOrNot, mediaID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateEventAllUserMediaCommentDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    public void updateEventMediaLikeCountDetails(String likeCount, String mediaID) {
        try
        {
            eventNoticeboardPostModel.updateEventMediaLikeCountDetails(likeCount,mediaID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateEventMediaLikeCountDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updatePostMediaLikeCountDetails(String likeCount, String mediaID) {
        try
        {
            eventNoticeboardPostModel.updatePostMediaLikeCountDetails(likeCount,mediaID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updatePostMediaLikeCountDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateAllEventInterestedOrNot(Integer isInterested, String eventID) {
        try {
            eventNoticeboardPostModel.updateAllEventInterestedOrNot(isInterested, eventID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateAllEventInterestedOrNot", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateAllEventSavedOrNot(Integer isSaved, String eventID) {
        try {
            eventNoticeboardPostModel.updateAllEventSavedOrNot(isSaved, eventID);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    public void updateAllNoticeSavedOrNot(Integer isSaved, String noticeID) {
        try {
            eventNoticeboardPostModel.updateAllNoticeSavedOrNot(isSaved, noticeID);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void deleteEventCoverImage(String profileID) {
        try {
            eventNoticeboardPostModel.deleteEventCoverImage(profileID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "deleteEventCoverImage", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateAllEventGoingOrNot(Integer isAttend, String eventID) {
        try {
            eventNoticeboardPostModel.updateAllEventGoingOrNot(isAttend, eventID);
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "updateAllEventGoingOrNot", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void deleteUnSavedEventCoverImage() {
        try {
            eventNoticeboardPostModel.deleteUnSavedEventCoverImage();
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "deleteUnSavedEventCoverImage", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    public void insertEventCoverImage(Integer EventID, String ImageName, String ImagePath, String Description) {
        try {
            eventNoticeboardPostModel.insertEventCoverImage(EventID, ImageName, ImagePath, Description.replaceAll("'", "''"));
        }
        catch(Exception e)
        {
            AppLogs.setLogException( "EventNoticeboardPostController", "insertEventCoverImage", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public String getEventCoverImage(String ID) {
        return eventNoticeboardPostModel.getEventCoverImage(ID);
    }
}
