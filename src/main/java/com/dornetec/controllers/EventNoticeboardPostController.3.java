package com.dornetec.controllers;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.views.EventMediaImagePreviewActivity;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener{

    /**
     * These fields record which event, post or media item a like request was sent for. A response
     * handler can read them after the request has finished. Every new call overwrites them, so if
     * two like requests overlap, only the IDs of the later one are kept.
     */
    String mediaEventID="",mediaEventMediaID="",mediaPostID="",mediaPostMediaID="",postID="";
    private NotificationCompat.Builder build;
    /**
     * This field is replaced by a new reference on every call to getEventMediaIDArrayList, so a
     * list read earlier does not pick up later changes.
     */
    public ArrayList<String> eventMediaIDArrayList;

    //Internet
    HttpRequestToResponse httpRequestToResponse=new HttpRequestToResponse(this);

    //POJO model
    EventNoticeboardPostModel eventNoticeboardPostModel;

    /**
     * The isLike value and the user type are URL-encoded, but the event, media and institute IDs
     * are added as they are. Those IDs must therefore contain no characters that are special in a
     * query string.
     */
    public void eventMediaLikeUnLike(String eventID,String mediaID,String isLike){
        try{
            // The IDs are stored before the request is sent so they are already set when the
            // response listener runs.
            mediaEventMediaID=mediaID;
            mediaEventID=eventID;
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "events.php?method=eventMedialiked"+
                    "&EventID="+eventID+"&MediaID="+mediaID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&likeById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+"&likeByUserType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))+"&islike="+ EncodeURL.encode(isLike)+
                    "&otherOptions=";
            // The request code addEventMediaLike is how the shared listener tells this response
            // apart from the others sent through the same HttpRequestToResponse.
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.addEventMediaLike, "", "post",true,null,false);
        }catch (Exception e){
            // Only the line number of the top stack frame is logged, so when the failure comes
            // from inside a helper, the number points into that helper rather than into this
            // method.
            AppLogs.setLogException("EventNoticeboardPostController","eventMediaLikeUnLike",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void postMediaLikeUnLike(String postID,String mediaID,String isLike){
        try{
            mediaPostMediaID=mediaID;
            mediaPostID=postID;
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postMedialiked"+
                    "&postID="+postID+"&MediaID="+mediaID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&likeById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+"&likeByUserType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))+"&islike="+ EncodeURL.encode(isLike)+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.addPostMediaLike, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postMediaLikeUnLike",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void addPostMediaComment(String postID,String mediaID,String message,String confirmationID) {
        try {
            // A new client is built for every comment, so no connection pool or dispatcher is
            // shared with other calls. The request runs on OkHttp's background thread, and this
            // method returns before the server answers.
            OkHttpClient client = new OkHttpClient();
            MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("postID", postID)
                    .addFormDataPart("MediaID",mediaID)
                    .addFormDataPart("InstituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .addFormDataPart("commentId","-1")
                    .addFormDataPart("confirmationID",confirmationID)
                    .addFormDataPart("commentById",CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                    .addFormDataPart("commentByUserType",CommonUtilities.loadLoginDetails(CommonUtilities.userType))
                    .addFormDataPart("commentTxt",message)
                    .addFormDataPart("otherOptions","")
                    .build();
            Request request = new Request.Builder().url(AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=addPostMediaComment").post(formBody).build();
            Call call = client.newCall(request);
            // The callbacks run on an OkHttp worker thread, not the Android main thread. Anything
            // the response parser does to views must be posted to the main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        // Cancelling inside onFailure only marks a call that has already ended.
                        // The failure is not retried, not logged and not reported to the caller,
                        // so a comment sent while offline is simply dropped.
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The body can be read as a string only once, so the same text is both
                        // logged and parsed. Any exception in parsing is caught here and only
                        // printed, so the user sees no error.
                        String result = response.body().string();
                        Log.d("response", result);
                        // Post media comments are parsed with the event media comment parser, so
                        // the server must answer both kinds of comment in the same response shape.
                        parseAddEventMediaCommentResponse(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "addPostMediaComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void postLikeUnLike(String postID,String isLike){
        try{
            // The postID field is set first and then read back when the URL is built, so the
            // request and the stored ID always match.
            this.postID=postID;
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postliked"+
                    "&postID="+this.postID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&likeById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+"&likeByUserType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))+"&islike="+ EncodeURL.encode(isLike)+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.addPostLike, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postLikeUnLike",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void addPostComment(String postID,String message,String confirmationID) {
        try {
            OkHttpClient client = new OkHttpClient();
            MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("postID", postID)
                    .addFormDataPart("InstituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .addFormDataPart("commentId","-1")
                    .addFormDataPart("confirmationID",confirmationID)
                    .addFormDataPart("commentById",CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                    .addFormDataPart("commentByUserType",CommonUtilities.loadLoginDetails(CommonUtilities.userType))
                    .addFormDataPart("commentTxt",message)
                    .addFormDataPart("otherOptions","")
                    .build();
            Request request = new Request.Builder().url(AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=addPostComment").post(formBody).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String result = response.body().string();
                        Log.d("response", result);
                        // Plain post comments are also parsed with the event media comment parser.
                        // A change to that parser affects event media, post media and post
                        // comments alike.
                        parseAddEventMediaCommentResponse(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "addPostComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This only hands the comment to the model and makes no network call. It is meant for storing
     * a comment locally.
     */
    public void insertMediaComment(String mediaID,String commentText,String commentTime){
        try {
            eventNoticeboardPostModel.insertMediaComment(mediaID,commentText,commentTime);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "insertMediaComment", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The latest and older comment lists go to the same server method with the same parameters.
     * Only the request code passed to hTTPPost differs, and that code alone decides whether the
     * response is treated as new or older comments.
     */
    public void postMediaCommentList(String postID, String mediaID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postMediaCommentList"+
                    "&postID="+postID+"&MediaID="+mediaID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&ListById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+
                    "&lastCommentTime="+ URLEncoder.encode(lastTime, "UTF-8")+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaCommentList, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postMediaCommentList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void postMediaOldCommentList(String postID, String mediaID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postMediaCommentList"+
                    "&postID="+postID+"&MediaID="+mediaID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&ListById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+
                    "&lastCommentTime="+ URLEncoder.encode(lastTime, "UTF-8")+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaOldCommentList, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postMediaOldCommentList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * The latest and older like lists share one server method. Which of the two lists the response
     * fills depends only on the request code.
     */
    public void postMediaLikeList(String postID, String mediaID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postMediaLikeList"+
                    "&postID="+postID+"&MediaID="+mediaID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&ListById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+
                    "&lastLikeTime="+URLEncoder.encode(lastTime, "UTF-8")+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaLikeList, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postMediaLikeList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void postMediaOldLikeList(String postID, String mediaID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postMediaLikeList"+
                    "&postID="+postID+"&MediaID="+mediaID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&ListById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+
                    "&lastLikeTime="+URLEncoder.encode(lastTime, "UTF-8")+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaOldLikeList, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postMediaOldLikeList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * The cursor here is lastCommentTime, and its value is passed in by the caller. Paging depends
     * on the caller giving the time of the comment at the edge of the list already shown.
     */
    public void postCommentList(String postID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postCommentList"+
                    "&postID="+postID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&ListById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+
                    "&lastCommentTime="+URLEncoder.encode(lastTime, "UTF-8")+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postCommentList, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postCommentList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void postOldCommentList(String postID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postCommentList"+
                    "&postID="+postID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&ListById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+
                    "&lastCommentTime="+URLEncoder.encode(lastTime, "UTF-8")+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postOldCommentList, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postOldCommentList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void postLikeList(String postID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postLikeList"+
                    "&postID="+postID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&ListById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+
                    "&lastLikeTime="+URLEncoder.encode(lastTime, "UTF-8")+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postLikeList, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postLikeList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void postOldLikeList(String postID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=postLikeList"+
                    "&postID="+postID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&ListById="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+
                    "&lastLikeTime="+URLEncoder.encode(lastTime, "UTF-8")+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postOldLikeList, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","postOldLikeList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Unlike the post list calls, the event list calls send ListByType and encode through
     * EncodeURL instead of URLEncoder. The two encoders may not give the same result for the same
     * time string.
     */
    public void getEventMediaTopComment(String eventID,String mediaID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "events.php?method=eventMediaTopCommentList"+
                    "&EventID="+eventID+"&MediaID="+mediaID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&lastCommentTime="+ EncodeURL.encode(lastTime)+"&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+"&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventMediaTopComment, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","getEventMediaTopComment",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void getEventMediaLatestComment(String eventID,String mediaID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "events.php?method=eventMediaLatestCommentList"+
                    "&EventID="+eventID+"&MediaID="+mediaID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&lastCommentTime="+ EncodeURL.encode(lastTime)+"&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+"&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventMediaLatestComment, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","getEventMediaLatestComment",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * The older comments use the same eventMediaLatestCommentList method as the latest ones. Only
     * the request code getEventMediaOldComment tells them apart.
     */
    public void getEventMediaOldComment(String eventID,String mediaID,String lastTime){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "events.php?method=eventMediaLatestCommentList"+
                    "&EventID="+eventID+"&MediaID="+mediaID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&lastCommentTime="+ EncodeURL.encode(lastTime)+"&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID)+"&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventMediaOldComment, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","getEventMediaOldComment",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Only the event ID and the institute ID are sent. No user identity is added to the request.
     */
    public void deleteEvent(String eventID){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "events.php?method=deleteEvent"+
                    "&EventID="+eventID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.deleteEvent, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","deleteEvent",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void deletePost(String postID){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "posts.php?method=deletePost"+
                    "&postID="+postID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.deletePost, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","deletePost",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void deleteNotice(String noticeID){
        try{
            String url = AppController.getContext().getResources().getString(R.string.service_url)+ "notice.php?method=deleteNotice"+
                    "&noticeID="+noticeID+"&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+
                    "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.deleteNotice, "", "post",true,null,false);
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","deleteNotice",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * This clears the locally stored event media details through the model. Any exception is
     * logged and not passed on.
     */
    public void deleteEventMediaDetails(){
        try{
            eventNoticeboardPostModel.deleteEventMediaDetails();
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","deleteEventMediaDetails",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * The list is first reset to empty so it is never left null. If the model throws, it stays
     * empty rather than keeping the old contents. On success it is replaced by the model's own
     * list object, so both names refer to the same list.
     */
    public void getEventMediaIDArrayList(){
        try{
            eventMediaIDArrayList=new ArrayList<String>();
            eventNoticeboardPostModel.getEventMediaIDArrayList();
            eventMediaIDArrayList=eventNoticeboardPostModel.eventMediaIDArrayList;
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController","getEventMediaIDArrayList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * The local rows are removed before the preview screen is closed, so the screen never shows
     * media that no longer exists.
     */
    public void deleteEventSelectedMediaDetailsTable(String eventId){
        try{
            eventNoticeboardPostModel.deleteEventSelectedMediaDetailsTable(eventId);
            // The static instance is checked first because the preview screen may not be open. The
            // progress bar is dismissed before finish so it does not outlive the activity.
            if(EventMediaImagePreviewActivity.class_instance!=null){
                EventMediaImagePreviewActivity.dismissProgressbar("true");
                EventMediaImagePreviewActivity.class_instance.finish();
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "deleteEventSelectedMediaDetailsTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
