package com.dornetec.controllers;

import android.util.Log;

import androidx.core.app.NotificationCompat;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.views.CreateEventActivity;
import com.dornetec.views.CreateNoticeActivity;
import com.dornetec.views.CreatePostActivity;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Builds and sends event, post, notice and media requests to the server and hands replies to parsers.
public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener{

    /**
     * Replies to every hTTPPost call below come back through this object's listener methods, so
     * this helper must be built with this controller as its listener.
     */
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(EventNoticeboardPostController.this);

    /**
     * Holds the user ID from the last getEventMediaWithSelectedUser call, so it is still available
     * after that call returns. Each new call overwrites it.
     */
    public String eventMediaUserID;
    private NotificationCompat.Builder build;

    // the first parameter is not sent; otherOptions always goes out empty
    public void getOldEventsNoticeGeneralPost(String otherOptions, String lastEventTime, String lastNoticeTime, String lastPostTime){

        // Any exception here is logged and swallowed, so callers get no sign that no request went
        // out.
        try{


            // The URL is built by string concatenation. Only the user type and time values are
            // passed through EncodeURL. The institute and login IDs are appended as they are.
            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("mergedList.php?method=allMergedList_new");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            stringBuilderHTTPUrl.append("&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)));
            stringBuilderHTTPUrl.append("&lastEventTime="+EncodeURL.encode(lastEventTime));
            stringBuilderHTTPUrl.append("&lastNoticeTime="+EncodeURL.encode(lastNoticeTime));
            stringBuilderHTTPUrl.append("&lastPostTime="+EncodeURL.encode(lastPostTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            // The request code passed here decides which parser handles the reply. It must stay
            // distinct from the code used by getNewEventsNoticeGeneralPost, even though both hit
            // the same endpoint file.
            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getOldEventNoticeGeneralPost, "", "post", true, null, false);

        }catch (Exception ex){
            // Only the line number of the top stack frame is logged with the exception. An
            // exception with an empty stack trace would throw again inside this handler.
            AppLogs.setLogException("EventNoticeboardPostController", "getOldEventsNoticeGeneralPost", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }



    //get data after a particular time
    public void getNewEventsNoticeGeneralPost(String lastEventTime){

        // Unlike most methods here, failures in this one only print a stack trace and never reach
        // AppLogs.
        try {

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            // This asks for items newer than lastEventTime. The "Old" variant pages the other way,
            // uses a different method name, and also sends notice and post times.
            stringBuilderHTTPUrl.append("mergedList.php?method=allLatestMergedList");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            stringBuilderHTTPUrl.append("&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)));
            stringBuilderHTTPUrl.append("&lastEventTime="+EncodeURL.encode(lastEventTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getNewEventNoticeGeneralPost, "", "post", true, null, false);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Pages back through older events, using lastEventTime as the cursor.
     */
    public void getOldAllEvents(String lastEventTime){

        try {

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("events.php?method=allEvents");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            stringBuilderHTTPUrl.append("&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)));
            stringBuilderHTTPUrl.append("&lastEventTime="+EncodeURL.encode(lastEventTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            // The getOldAllEvent request code keeps this reply apart from getNewAllEvents, which
            // uses its own code.
            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getOldAllEvent, "", "post", true, null, false);

        }catch(Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "getOldAllEvents", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }


    //get data after a particular time
    public void getNewAllEvents(String lastEventTime){
        try {

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("events.php?method=allLatestEvents");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            stringBuilderHTTPUrl.append("&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)));
            stringBuilderHTTPUrl.append("&lastEventTime="+EncodeURL.encode(lastEventTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getNewAllEvent, "", "post", true, null, false);

        }catch(Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "getNewAllEvents", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Sends the same URL and parameters as getAllPost. The only difference is the getOldAllPost
     * request code, so the two replies are parsed by different handlers.
     */
    public void getOldPost(String lastPostTime){
        try {

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("posts.php?method=allPosts");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            stringBuilderHTTPUrl.append("&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)));
            stringBuilderHTTPUrl.append("&lastPostTime="+EncodeURL.encode(lastPostTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getOldAllPost, "", "post", true, null, false);

        }catch(Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "getOldPost", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }


    /**
     * The event, media and comment IDs go into the query without encoding. They must not contain
     * characters that are reserved in URLs.
     */
    public void deleteEventMediaComment(String eventId, String mediaId, String commentId){

        try {

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("events.php?method=deleteEventMediaComment");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&EventID="+eventId);
            stringBuilderHTTPUrl.append("&MediaID="+mediaId);
            stringBuilderHTTPUrl.append("&CommentID="+commentId);
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.deleteEventMediaComment, "", "post", true, null, false);

        }catch(Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "deleteEventMediaComment", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }


    /**
     * The post ID is sent as "postID", with a lower-case p. Events use "EventID" instead, so the
     * server names must stay exactly as written.
     */
    public void deletePostMediaComment(String postId, String mediaId, String commentId){
        try {

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("posts.php?method=deletePostMediaComment");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&postID="+postId);
            stringBuilderHTTPUrl.append("&MediaID="+mediaId);
            stringBuilderHTTPUrl.append("&CommentID="+commentId);
            stringBuilderHTTPUrl.append("&otherOptions="+"");


            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.deletePostMediaComment, "", "post", true, null, false);

        }catch(Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "deletePostMediaComment", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Deletes a comment on the post itself, not on one of its media items. No MediaID is sent.
     */
    public void deletePostComment(String postId, String commentId){

        try {

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("posts.php?method=deletePostComment");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&postID="+postId);
            stringBuilderHTTPUrl.append("&CommentID="+commentId);
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.deletePostComment, "", "post", true, null, false);

        }catch(Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "deletePostComment", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }


    /**
     * Same request as getOldPost, but routed under the getAllPost request code.
     */
    public void getAllPost(String lastPostTime){
        try {

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("posts.php?method=allPosts");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            stringBuilderHTTPUrl.append("&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)));
            stringBuilderHTTPUrl.append("&lastPostTime="+EncodeURL.encode(lastPostTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getAllPost, "", "post", true, null, false);

        }catch(Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "getAllPost", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }


    //get data after a particular time
    public void getNewPost(String lastPostTime){
        // Failures here are only printed, not logged through AppLogs.
        try {

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("posts.php?method=allLatestPosts");
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&ListById="+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            stringBuilderHTTPUrl.append("&ListByType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)));
            stringBuilderHTTPUrl.append("&lastPostTime="+EncodeURL.encode(lastPostTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getNewAllPost, "", "post", true, null, false);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Sends a multipart form and not a query string, so free text such as the title, description
     * and address needs no URL encoding. Only classids is still passed through EncodeURL, so the
     * server receives it encoded.
     */
    public void createEvent(final String eventId, final String strEventTitle, final String strEventDescription, final String strEventStartDate, final String eventEndDate,  String cohost, String ticketDetailsString,String latitude,String longitude,String addressString,final Integer coverImage, final Integer eventcategoryID, final Integer isParentMemeber, Integer isStaffMember, Integer isStudent, Integer isAddAlbumEveryone, Integer isAddAlbumStaff, String classids, Integer addAlbumComment) {
        try {

            // A new OkHttpClient is created for each call. No client or connection pool is shared
            // between requests.
            OkHttpClient client = new OkHttpClient();
            // Integer flags are turned into text with String.valueOf. A null Integer is sent as
            // the text "null", not as an empty field. The flag names keep the server's spelling,
            // including "Memeber", and must match it exactly.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("EventID", eventId)
                    .addFormDataPart("InstituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .addFormDataPart("Title", strEventTitle)
                    .addFormDataPart("Description", strEventDescription)
                    .addFormDataPart("CreatedOn", "")
                    .addFormDataPart("UpdatedOn", "")
                    .addFormDataPart("CreatedBY", CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                    .addFormDataPart("userType",CommonUtilities.loadLoginDetails(CommonUtilities.userType))
                    .addFormDataPart("IsEveryoneView", String.valueOf(isParentMemeber))
                    .addFormDataPart("IsStaffMemeberView", String.valueOf(isStaffMember))
                    .addFormDataPart("IsAllStudentView", String.valueOf(isStudent))
                    .addFormDataPart("SelectedClassesForAddAlbum", EncodeURL.encode(classids))
                    .addFormDataPart("StartTime", strEventStartDate)
                    .addFormDataPart("EndTime", eventEndDate)
                    .addFormDataPart("isCoverImage", String.valueOf(coverImage))
                    .addFormDataPart("CategoryID", String.valueOf(eventcategoryID))
                    .addFormDataPart("Latitude",latitude)
                    .addFormDataPart("Longitude",longitude)
                    .addFormDataPart("Address",addressString)
                    .addFormDataPart("CoHost",cohost)
                    .addFormDataPart("TicketDetails",ticketDetailsString)
                    .addFormDataPart("IsEveryoneAddAlbum",String.valueOf(isAddAlbumEveryone))
                    .addFormDataPart("IsStaffAddAlbum",String.valueOf(isAddAlbumStaff))
                    .addFormDataPart("CommentsOnAddAlbum",String.valueOf(addAlbumComment))
                    .addFormDataPart("otherOptions","")
                    .build();

            // The endpoint is the service_url resource plus a fixed path, so service_url must end
            // with a slash.
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url)+"events.php?method=createEvent")
                    .post(requestBody)
                    .build();
            // enqueue returns at once. Both callbacks run later on an OkHttp worker thread, not on
            // the UI thread, so the activity code they call must cope with that.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                        // Passing "false" dismisses the progress bar as a failure. Without this
                        // line, the screen would stay busy after a network error.
                        CreateEventActivity.dismissProgressbar("false");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The response body can be read only once. This string is the only copy
                        // handed on to the parser.
                        String myResponse = response.body().string();
                        Log.d("response",myResponse);
                        // Progress-bar dismissal on success is left to the parser. If parsing
                        // throws, the exception is only printed below.
                        parseCreateEventResponse(myResponse);



                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            AppLogs.setLogException("EventNoticeboardPostController", "createEvent", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }



    /**
     * Sends classids as is, without the EncodeURL step used by createEvent. comfirmationId goes
     * out under the field name "confirmationID".
     */
    public void createPost(final String postId, final String title, final String description,final Integer parentMember, Integer staffMember, Integer student, String classids, String comfirmationId, final Integer isMediaFileAttached, Integer isAddCommentOnPost) {
        try {

            OkHttpClient client = new OkHttpClient();
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("postID", postId)
                    .addFormDataPart("InstituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .addFormDataPart("Title", title)
                    .addFormDataPart("Description", description)
                    .addFormDataPart("CreatedBY", CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                    .addFormDataPart("userType",CommonUtilities.loadLoginDetails(CommonUtilities.userType))
                    .addFormDataPart("IsEveryoneView", String.valueOf(parentMember))
                    .addFormDataPart("IsStaffMemeberView", String.valueOf(staffMember))
                    .addFormDataPart("IsAllStudentView", String.valueOf(student))
                    .addFormDataPart("SelectedClassesForView", classids)
                    .addFormDataPart("confirmationID",comfirmationId)
                    .addFormDataPart("isMediaFileAttached", String.valueOf(isMediaFileAttached))
                    .addFormDataPart("isAddCommentOnPost", String.valueOf(isAddCommentOnPost))
                    .addFormDataPart("otherOptions","")
                    .build();

            // Uses the same pattern as createEvent: a fixed posts.php path with the multipart
            // body.
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url)+"posts.php?method=createPost")
                    .post(requestBody)
                    .build();
            // These callbacks run off the UI thread, the same as in createEvent.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                        // A failed request reports "false" so the post screen can stop its
                        // progress bar.
                        CreatePostActivity.dismissProgressbar("false");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String myResponse = response.body().string();
                        Log.d("response",myResponse);
                        // Reading the body and parsing happen in one try block, so a failure in
                        // either is only printed.
                        parseCreatePostResponse(myResponse);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            AppLogs.setLogException("EventNoticeboardPostController", "createPost", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }


    /**
     * A notice form carries no media or comment flags. Its class list goes under
     * "SelectedClassesForViewNotice", unencoded.
     */
    public void createNotice(final String noticeId, final String strNoticeTitle, final String strNoticeDescription,final Integer parentMember, Integer staffMember, Integer student, String classids) {

        try {

            OkHttpClient client = new OkHttpClient();
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("noticeID", noticeId)
                    .addFormDataPart("InstituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .addFormDataPart("Title", strNoticeTitle)
                    .addFormDataPart("Description", strNoticeDescription)
                    .addFormDataPart("CreatedOn", "")
                    .addFormDataPart("UpdatedOn", "")
                    .addFormDataPart("CreatedBY", CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                    .addFormDataPart("userType",CommonUtilities.loadLoginDetails(CommonUtilities.userType))
                    .addFormDataPart("IsEveryoneView", String.valueOf(parentMember))
                    .addFormDataPart("IsStaffMemeberView", String.valueOf(staffMember))
                    .addFormDataPart("IsAllStudentView", String.valueOf(student))
                    .addFormDataPart("SelectedClassesForViewNotice", classids)
                    .addFormDataPart("otherOptions","")
                    .build();

            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url)+"notice.php?method=createNotice")
                    .post(requestBody)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                        // A network failure reports "false" to the notice screen. Without it, that
                        // screen would keep waiting.
                        CreateNoticeActivity.dismissProgressbar("false");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String myResponse = response.body().string();
                        Log.d("response",myResponse);
                        // Success handling, including any UI update, happens inside the parser.
                        parseCreateNoticeResponse(myResponse);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            AppLogs.setLogException("EventNoticeboardPostController", "createNotice", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }



    ///////////////////////////////////////////////////////// Events Media //////////////////////////////////////////////////////
    public void getEventMediaFromServer(String eventID, String lastMediaTime){

        // Builds the same URL as getEventOldMediaFromServer. Only the request code differs, and
        // that code picks which parser handles the reply.
        try{
            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("events.php?method=getEventAllMedia");
            // The event ID is appended raw, while lastMediaTime is encoded because it may contain
            // spaces or colons.
            stringBuilderHTTPUrl.append("&EventID="+eventID);
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&lastMediaTime="+EncodeURL.encode(lastMediaTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getEventAllMedia, "", "post", true, null, false);


        }catch (Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "getEventMediaFromServer", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

    /**
     * Uses the "Latest" method name, which fetches media newer than lastMediaTime. The routing
     * code is getEventLatestMedia.
     */
    public void getEventLatestMediaFromServer(String eventID, String lastMediaTime){

        try{

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("events.php?method=getEventAllLatestMedia");
            stringBuilderHTTPUrl.append("&EventID="+eventID);
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&lastMediaTime="+EncodeURL.encode(lastMediaTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getEventLatestMedia, "", "post", true, null, false);

        }catch (Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "getEventLatestMediaFromServer", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }


    /**
     * Sends the same request as getEventMediaFromServer, but the getEventOldMedia code lets the
     * reply be appended as an older page.
     */
    public void getEventOldMediaFromServer(String eventID, String lastMediaTime){
        try{

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("events.php?method=getEventAllMedia");
            stringBuilderHTTPUrl.append("&EventID="+eventID);
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&lastMediaTime="+EncodeURL.encode(lastMediaTime));
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getEventOldMedia, "", "post", true, null, false);

        }catch (Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "getEventOldMediaFromServer", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Sends two identities: the logged-in user, as loginID and loginType, and the user whose media
     * is shown, as userID and userType. Only loginType is encoded; userType is sent raw.
     */
    public void getEventMediaWithSelectedUser(String eventID, String userID, String userType){

        try{
            // Set before the request is built, so the field holds the new user even if building
            // the URL then throws.
            this.eventMediaUserID = userID;

            StringBuilder stringBuilderHTTPUrl = new StringBuilder();
            stringBuilderHTTPUrl.append(AppController.getContext().getResources().getString(R.string.service_url));
            stringBuilderHTTPUrl.append("events.php?method=getUserEventMedia");
            stringBuilderHTTPUrl.append("&EventID="+eventID);
            stringBuilderHTTPUrl.append("&InstituteID="+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            stringBuilderHTTPUrl.append("&loginID="+CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            stringBuilderHTTPUrl.append("&loginType="+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType)));
            stringBuilderHTTPUrl.append("&userID="+userID);
            stringBuilderHTTPUrl.append("&userType="+userType);
            stringBuilderHTTPUrl.append("&otherOptions="+"");

            httpRequestToResponse.hTTPPost(AppController.getContext(), stringBuilderHTTPUrl.toString(), CommonUtilities.getEventUserSpecificMedia, "", "post", true, null, false);

        }catch (Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "getEventMediaWithSelectedUser", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }





    /**
     * The commentID argument is sent as "confirmationID". The "commentId" field is always the
     * fixed "-1".
     */
    public void addEventMediaComment(String eventID, String mediaID, String strComment, String commentID) {

        try{


            OkHttpClient client = new OkHttpClient();

            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("EventID",eventID)
                    .addFormDataPart("InstituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .addFormDataPart("MediaID",mediaID)
            .addFormDataPart("commentId","-1")
            .addFormDataPart("confirmationID",commentID)
            .addFormDataPart("commentById",CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
            .addFormDataPart("commentByUserType",CommonUtilities.loadLoginDetails(CommonUtilities.userType))
                    .addFormDataPart("commentTxt",strComment)
                    .addFormDataPart("otherOptions", "")
                    .build();

            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url)+"events.php?method=addEventMediaComment")
                    .post(requestBody)
                    .build();

            // These callbacks run on an OkHttp worker thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try{
                        call.cancel();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try{
                        String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        // The reply is handed to the parser. An exception there is only printed.
                        parseAddEventMediaCommentResponse(myResponse);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });



        }catch (Exception ex){
            AppLogs.setLogException("EventNoticeboardPostController", "addEventMediaComment", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

}
