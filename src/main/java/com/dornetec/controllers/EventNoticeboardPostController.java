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
import com.dornetec.views.CreateEventActivity;
import com.dornetec.views.CreateNoticeActivity;
import com.dornetec.views.CreatePostActivity;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import com.dornetec.views.EventMediaImagePreviewActivity;
import java.net.URLEncoder;
import com.dornetec.views.AdminDashboardFragment;
import com.dornetec.views.StudentDashboardFragment;
import com.dornetec.views.TeacherDashboardFragment;
import java.io.InputStream;
import android.database.Cursor;
import com.dornetec.views.AllNoticeFragment;
import com.dornetec.views.EventMediaActivity;
import com.dornetec.views.MeGoingEventsFragment;
import com.dornetec.views.MeInterestedEventsFragment;
import com.dornetec.views.MyEventsFragment;
import com.dornetec.views.MyNoticeFragment;
import com.dornetec.views.RecyclerViewFragment;
import com.dornetec.views.UpcomingPastEventsFragment;
import com.dornetec.views.AllGeneralPostFragment;
import com.dornetec.views.EventDetailsActivity;
import org.json.JSONArray;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornetec.gettersetter.EventSeenGetterSetter;
import com.dornetec.gettersetter.PostSeenGetterSetter;
import com.dornetec.views.EventSeenListActivity;
import com.dornetec.views.PostSeenListActivity;
import com.dornetec.adapters.PostMediaAdapter;
import com.dornetec.views.EventMediaCommentsActivity;
import com.dornetec.views.EventMediaDetailsGridViewActivity;
import com.dornetec.views.EventMediaImageDetailsActivity;
import com.dornetec.views.EventMediaLikesActivity;
import com.dornetec.views.PostMediaDetailsActivity;
import com.dornetec.views.PostMediaImageDetailsActivity;
import com.dornetec.views.PostCommentFragment;
import com.dornetec.views.PostLikeListFragment;
import com.dornetec.views.PostMediaCommentFragment;
import com.dornetec.views.PostMediaLikeListFragment;
import java.util.Collections;
import static com.fasterxml.jackson.core.JsonToken.END_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import android.app.NotificationChannel;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import com.dornetec.services.PostVideoCompressService;
import com.dornetec.services.VideoCompressService;
import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import java.io.File;
import java.util.Date;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

// this class is responsible to store data into model and retrieve from server and model
// and also sync or update data
public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * This holds the single shared instance; it stays null until getInstance is first called.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * One factory is shared by every instance. Jackson factories can be reused across parsers and
     * threads, so there is no need to build one per response. Each call creates a new parser from it.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();
    private NotificationCompat.Builder build;
    private NotificationManager mNotifyManager;
    public JSONObject eventDetailsJsonObject;
    public JSONObject eventDetailsJsonObjectForUpdateEvent;
    public JSONObject noticeDetailsJsonObject;
    // Holds data for events only
    /**
     * These lists are public and created lazily by the parse methods. Callers may see null until
     * the first matching response has been parsed.
     */
    public ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    public ArrayList<EventMediaGetterSetter> eventMediaGetterSetterArrayList;
    public ArrayList<EventMediaCommentGetterSetter> eventMediaLatestCommentGetterSetterArrayList;
    public ArrayList<EventMediaCommentGetterSetter> eventMediaTopCommentGetterSetterArrayList;
    public ArrayList<EventMediaLikesGetterSetter> eventMediaLikesGetterSetterArrayList;
    public ArrayList<String> eventMediaUserIDList;
    // Holds user name, ID and image lists for event media
    public ArrayList<String> eventMediaUserNameList;
    public String eventMediaUserName;
    public ArrayList<String> eventMediaUserImageList;
    public String eventMediaUserImage;
    // Holds current user ID of event media
    /**
     * Holds the user ID from the last getEventMediaWithSelectedUser call, so it is still available
     * after that call returns. Each new call overwrites it.
     */
    public String eventMediaUserID;
    /**
     * This field is replaced by a new reference on every call to getEventMediaIDArrayList, so a
     * list read earlier does not pick up later changes.
     */
    public ArrayList<String> eventMediaIDArrayList;
    EventMediaDetailsFragment eventMediaDetailsFragment;
    public ArrayList<EventInterestedGetterSetter> eventInterestedGetterSetterArrayList;
    public ArrayList<EventGoingGetterSetter> eventGoingGetterSetterArrayList;
    public ArrayList<SpinnerData> spinnerDataArrayList = new ArrayList<>();
    public ArrayList<String> categoryIDArrayList;
    // Holds data for notice board only
    public ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;
    public ArrayList<PostAddMediaGetterSetter> postAddMediaGetterSetterArrayList;
    // Holds data for general post only
    public ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;
    // Holds data to be shown on the dashboards
    /**
     * One entry per feed item, holding its type and its sort time. The three typed lists below
     * hold either the real item or an all-empty placeholder at the same index.
     */
    public ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList;
    public ArrayList<SavedEventGetterSetter> savedEventGetterSetterArrayList;
    public JSONObject postDetailsJsonObject;
    public ArrayList<PostMediaLikesGetterSetter> postMediaLikesGetterSetterArrayList;
    public ArrayList<PostMediaCommentGetterSetter> postMediaCommentGetterSetterArrayList;
    public ArrayList<PostLikesGetterSetter> postLikesGetterSetterArrayList;
    public ArrayList<PostCommentGetterSetter> postCommentGetterSetterArrayList;
    //POJO model
    /**
     * This field is used by the upload handler and must be assigned before any upload task runs.
     */
    EventNoticeboardPostModel eventNoticeboardPostModel;
    //Internet
    /**
     * This instance is the listener for every hTTPPost made here, so each caller must pass a
     * distinct CommonUtilities key to route its response.
     */
    HttpRequestToResponse httpRequestToResponse;
    /**
     * These fields record which event, post or media item a like request was sent for. A response
     * handler can read them after the request has finished. Every new call overwrites them, so if
     * two like requests overlap, only the IDs of the later one are kept.
     */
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

    // Builds and sends event, post, notice and media requests to the server and hands replies to parsers.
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
            okhttp3.Request request = new okhttp3.Request.Builder()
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
            okhttp3.Request request = new okhttp3.Request.Builder()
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

            okhttp3.Request request = new okhttp3.Request.Builder()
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

            okhttp3.Request request = new okhttp3.Request.Builder()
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
            okhttp3.Request request = new okhttp3.Request.Builder().url(AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=addPostMediaComment").post(formBody).build();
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
            okhttp3.Request request = new okhttp3.Request.Builder().url(AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=addPostComment").post(formBody).build();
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


    /*
     * Turns the combined event, notice and post feed into four parallel lists that the dashboard
     * fragments read through these public fields. Index i in every list refers to the same feed entry.
     */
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

    /*
     * Controller - business logic for all event noticeboard stuff (shown on the dashboards):
     * events, noticeboards and general posts
     */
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


    // Parses server responses for notices, general posts and events, storing each parsed item in the
    // local model and in the matching in-memory list, then refreshing the related fragment when it is on screen.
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
            String postList = reader.getString("response");

            ByteArrayInputStream bi = new ByteArrayInputStream(
                    postList.getBytes());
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
            String postList = reader.getString("response");

            ByteArrayInputStream bi = new ByteArrayInputStream(
                    postList.getBytes());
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
            String postList = reader.getString("response");

            ByteArrayInputStream bi = new ByteArrayInputStream(
                    postList.getBytes());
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

    /*
     * Issues server requests for events, notices and posts, and turns event responses into the local
     * table, the in-memory list and the cached detail objects. eventNoticeboardPostModel is never
     * assigned here, so it must be set before any database method runs. The delete methods catch and
     * log the resulting exception; the Cursor getters pass it to the caller.
     */
	/**
	 * The "response" field holds the event array as a JSON string, not as a nested array, so it is
	 * read with getString and then parsed a second time. Any missing key or non-numeric count
	 * throws, and the catch ends the whole batch. Events handled before the bad one stay in the
	 * list and the table, but no fragment is told to refresh.
	 */
	public void parseGetNewAllEvents(String result) {

		try {
			// The list is created lazily and then reused, so earlier results stay in it and new
			// events are added to the front.
			if (eventGetterSetterArrayList == null)
				eventGetterSetterArrayList = new ArrayList<>();

			JSONObject jsonObject = new JSONObject(result);

			String responseJsonData = jsonObject.getString("response");

			// i is the insert position. Starting at 0 and counting up keeps this batch in server
			// order ahead of what was already there. For example, list [A,B] plus response [X,Y]
			// gives [X,Y,A,B].
			int i = 0;
			InputStream responseStream = new ByteArrayInputStream(responseJsonData.getBytes());
			JsonParser jp = sJsonFactory.createJsonParser(responseStream);
			// This call consumes START_ARRAY. Each later nextToken in the outer loop lands on an
			// object's START_OBJECT, or on END_ARRAY when the array is done.
			jp.nextToken();
			while (jp.nextToken() != JsonToken.END_ARRAY) {
				Map<String, String> hmInfo = new HashMap<>();
				while (jp.nextToken() != JsonToken.END_OBJECT) {
					String key = jp.getCurrentName();
					jp.nextToken();

					// A value that is itself an object is flattened one level into
					// "user."-prefixed keys. For example, {"user":{"name":"x"}} becomes
					// "user.name" = "x", whatever the outer key was. Deeper nesting is not
					// handled.
					if (jp.getCurrentToken() == JsonToken.START_OBJECT) {

						while (jp.nextToken() != JsonToken.END_OBJECT) {

							String key1 = jp.getCurrentName();
							jp.nextToken();
							hmInfo.put("user." + key1, jp.getText());
						}
					} else {
						hmInfo.put(key, jp.getText());
					}
				}

				// Rows are written to the database only when one of these four event screens is
				// current. The dashboards get the in-memory list but nothing is stored.
				if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("UpcomingPastEventsFragment") ||
						CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment") ||
						CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment") ||
						CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")) {
					// Key names such as "descrpition" and "intrestedCount" must match the server's
					// spelling exactly, or get() returns null and toString() throws. Single quotes
					// are doubled for the text columns so they survive inside an SQL string
					// literal, e.g. O'Neil becomes O''Neil.
					eventNoticeboardPostModel.insertAllEvents(Integer.parseInt(hmInfo.get("eventID").toString()),
							CommonUtilities.convertHtmlString(hmInfo.get("title").toString()).replaceAll("'", "''"),
							CommonUtilities.convertHtmlString(hmInfo.get("descrpition").toString()).replaceAll("'", "''"),
							hmInfo.get("seenCount").toString(),
							hmInfo.get("longitude").toString(),
							hmInfo.get("location").toString().replaceAll("'", "''"),
							hmInfo.get("startTime").toString(),
							hmInfo.get("endTime").toString(),
							Integer.parseInt(hmInfo.get("categoryID").toString()),
							hmInfo.get("createdOnTime").toString(),
							hmInfo.get("coverImage").toString(),
							Integer.parseInt(hmInfo.get("isMedia").toString()),
							Integer.parseInt(hmInfo.get("intrestedCount").toString()),
							Integer.parseInt(hmInfo.get("goingCount").toString()),
							Integer.parseInt(hmInfo.get("meIntrested").toString()),
							Integer.parseInt(hmInfo.get("meGoing").toString()),
							hmInfo.get("hostID").toString(),
							hmInfo.get("hostName").toString().replaceAll("'", "''"),
							hmInfo.get("hostPic").toString(),
							Integer.parseInt(hmInfo.get("isSeen").toString()),
							hmInfo.get("eventTime").toString(),
							hmInfo.get("coHost").toString().replaceAll("'", "''"),
							hmInfo.get("ticketDetails").toString().replaceAll("'", "''"),
							hmInfo.get("canAddAlbum").toString(),
							hmInfo.get("canAddComment").toString());
				}

				// The list copy keeps the text unescaped, because only the database insert needs
				// doubled quotes.
				eventGetterSetterArrayList.add(i, new EventGetterSetter(
						CommonUtilities.convertHtmlString(hmInfo.get("title").toString()),
						hmInfo.get("eventID").toString(),
						CommonUtilities.convertHtmlString(hmInfo.get("descrpition").toString()),
						hmInfo.get("coverImage").toString(),
						hmInfo.get("startTime").toString(),
						hmInfo.get("endTime").toString(),
						hmInfo.get("location").toString(),
						hmInfo.get("latitude").toString(),
						hmInfo.get("longitude").toString(),
						hmInfo.get("createdOnTime").toString(),
						hmInfo.get("intrestedCount").toString(),
						hmInfo.get("goingCount").toString(),
						hmInfo.get("meIntrested").toString(),
						hmInfo.get("meGoing").toString(),
						hmInfo.get("categoryID").toString(),
						hmInfo.get("hostID").toString(),
						hmInfo.get("hostName").toString(),
						hmInfo.get("hostPic").toString(),
						hmInfo.get("isMedia").toString(),
						hmInfo.get("isSaved").toString(),
						hmInfo.get("coHost").toString(),
						hmInfo.get("ticketDetails").toString(),
						hmInfo.get("eventTime").toString(),
						hmInfo.get("canAddAlbum").toString(),
						hmInfo.get("canAddComment").toString(),
						hmInfo.get("isSeen").toString(),
						hmInfo.get("seenCount").toString()));
				i += 1;
			}

			// Only the screen that is current is told to reload. The four event screens share the
			// refresh in UpcomingPastEventsFragment.
			if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("UpcomingPastEventsFragment") ||
					CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment") ||
					CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment") ||
					CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")) {
				UpcomingPastEventsFragment.updateNewEventList();
			}

			if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("TeacherDashboardFragment")) {
				TeacherDashboardFragment.updateNewEventList();
			}
			// This check compares against "AdminDashboard", not "AdminDashboardFragment", so the
			// saved fragment name has to be stored in that exact form.
			if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("AdminDashboard")) {
				AdminDashboardFragment.updateNewEventList();
			}
			if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("StudentDashboardFragment")) {
				StudentDashboardFragment.updateNewEventList();
			}
		} catch (Exception e) {
			// Only the line number of the top stack frame is logged, so the reported line may fall
			// inside a called helper rather than in this method.
			AppLogs.setLogException("EventNoticeboardPostController", "parseGetNewAllEvents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * The response arrives through the HttpRequestResponseListener callback, tagged with
	 * CommonUtilities.getCategoryList. No result comes back from this method.
	 */
	public void getCategoryList(){
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php?method=eventCategories" + "&otherOptions=";

			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getCategoryList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getCategoryList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public Cursor getMeInterestedEvents() {
		return eventNoticeboardPostModel.getMeInterestedEvents();
	}

	public Cursor getMeGoingEvents() {
		return eventNoticeboardPostModel.getMeGoingEvents();
	}

	public Cursor getMyEvents(String userLoginID) {
		return eventNoticeboardPostModel.getMyEvents(userLoginID);
	}

	public Cursor getMyPosts(String userLoginID) {
		return eventNoticeboardPostModel.getMyPosts(userLoginID);
	}

	public Cursor getEventMediaForSelectedUser(String type, String id) {
		return eventNoticeboardPostModel.getEventMediaForSelectedUser(type, id);
	}

	public Cursor getEventMediaImageForSelectedUser(String type, String mediaImageUrl) {
		return eventNoticeboardPostModel.getEventMediaImageForSelectedUser(type, mediaImageUrl);
	}

	public Cursor getPostMediaForSelectedUser(String postID) {
		return eventNoticeboardPostModel.getPostMediaForSelectedUser(postID);
	}

	public Cursor getPostMediaImagesForSelectedUser(String postId) {
		return eventNoticeboardPostModel.getPostMediaImagesForSelectedUser(postId);
	}

	public Cursor getMyNotice(String userLoginID) {
		return eventNoticeboardPostModel.getMyNotice(userLoginID);
	}

	public Cursor getAllNotice() {
		return eventNoticeboardPostModel.getAllNotice();
	}

	/**
	 * Any database failure is logged and swallowed, so callers cannot tell whether the rows were
	 * removed.
	 */
	public void deleteAllEvents() {
		try {
			eventNoticeboardPostModel.deleteAllEvents();
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "deleteAllEvents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void deletePostMediaFromDownloadProcess(String table, String clmnName) {
		try {
			eventNoticeboardPostModel.deletePostMediaFromDownloadProcess(table, clmnName);
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "deletePostMediaFromDownloadProcess", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void deleteAllNotice() {
		try {
			eventNoticeboardPostModel.deleteAllNotice();
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "deleteAllNotice", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * eventID and the institute and login IDs are added to the URL unencoded. Only userType goes
	 * through EncodeURL, so the other values must not contain characters like '&' or '='.
	 */
	public void getEventInterestedList(String eventID){
		try {	String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=intrestedList"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventInterestedList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventInterestedList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * This builds the same request as getEventInterestedList apart from the method name and the
	 * response tag.
	 */
	public void getEventGoingList(String eventID){
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=goingList"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventGoingList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventGoingList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * The four getPostMedia variants send the same request. Only the tag passed to hTTPPost
	 * differs, and that tag decides which handler receives the media: the normal list, a restart
	 * reload, older media, or create-post.
	 */
	public void getPostMediaFromServer(String postID, String lastMediaTime) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=getPostAllMedia"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&lastMediaTime=" + EncodeURL.encode(lastMediaTime)
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostMediaFromServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getPostMediaFromServerOnRestart(String postID, String lastMediaTime){
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=getPostAllMedia"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&lastMediaTime=" + EncodeURL.encode(lastMediaTime)
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaListOnRestart, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostMediaFromServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getPostOldMediaFromServer(String postID, String lastMediaTime){

		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=getPostAllMedia"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&lastMediaTime=" + EncodeURL.encode(lastMediaTime)
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaOldList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostOldMediaFromServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Unlike the other variants, this one also sends "forCreatePost" as otherOptions, so the
	 * server sees a different request.
	 */
	public void getPostMediaFromServerForCreatePost(String postID, String lastMediaTime) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=getPostAllMedia"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&lastMediaTime=" + EncodeURL.encode(lastMediaTime)
					+ "&otherOptions=" + "forCreatePost";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaListForCreatePost, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostMediaFromServerForCreatePost", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * getEventDetailsForNotification, getEventDetailsForUpdateEvent and getEventUpdatedDetails
	 * send the same eventDetails request. Callers pick one by the response tag their handler
	 * expects.
	 */
	public void getEventDetailsForNotification(String eventID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=eventDetails"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventDetailsForNotification, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventDetailsForNotification", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getEventDetailsForUpdateEvent(String eventID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=eventDetails"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventDetailsForUpdateEvent, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventDetailsForUpdateEvent", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getEventUpdatedDetails(String eventID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=eventDetails"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventUpdatedDetails, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventUpdatedDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * The parameter is named eventID but is sent as noticeID.
	 */
	public void getNoticeDetails(String eventID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "notice.php"
					+ "?method=noticeDetails"
					+ "&noticeID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getNoticeDetails, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getNoticeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Unlike the other detail requests, this one sends no ListById or ListByType.
	 */
	public void getPostDetails(String postID){
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=postDetails"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getPostDetails, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getNoticeDetailsForNotification(String postID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "notice.php"
					+ "?method=noticeDetails"
					+ "&noticeID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getNoticeDetailsForNotification, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getNoticeDetailsForNotification", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * The field is reset first so details from an earlier event never survive this call. If the
	 * array holds several objects, only the last one is kept. If it is empty, or parsing fails
	 * after the reset, callers see an empty object.
	 */
	public void parseEventDetailsResponse(String result) {
		try {
			eventDetailsJsonObject = new JSONObject();
			JSONArray jsonArray = null;
			JSONObject jsonObject = new JSONObject(result);
			jsonArray = jsonObject.getJSONArray("response");
			for (int i = 0; i < jsonArray.length(); i++) {
				eventDetailsJsonObject = jsonArray.getJSONObject(i);
			}
		} catch (Exception e){
			AppLogs.setLogException("EventNoticeboardPostController", "parseEventDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * This keeps the same last-element rule as parseEventDetailsResponse in its own field.
	 * EventDetailsActivity is told only when parsing succeeds, so a malformed response leaves the
	 * screen without a refresh.
	 */
	public void parseEventDetailsResponseForUpdateEvent(String result) {
		try {
			eventDetailsJsonObjectForUpdateEvent = new JSONObject();
			JSONArray jsonArray = null;
			JSONObject jsonObject = new JSONObject(result);
			jsonArray = jsonObject.getJSONArray("response");
			for (int i = 0; i < jsonArray.length(); i++) {
				eventDetailsJsonObjectForUpdateEvent = jsonArray.getJSONObject(i);
			}
			EventDetailsActivity.updateEventDetailsResponse();
		} catch (Exception e){
			AppLogs.setLogException("EventNoticeboardPostController", "parseEventDetailsResponseForUpdateEvent", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}


    /**
     * Fetches the first page of viewers of a post into PostSeenListActivity's static list.
     * lastPostSeen is URL-encoded, but postID and the institute ID are concatenated raw. Callers
     * must pass values that need no escaping.
     */
    public void getPostSeen(String postID, String lastPostSeen) {
        try {
            String urlGetPostSeen = AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=getPostSeen&postID=" + postID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastPostSeen=" + EncodeURL.encode(lastPostSeen) + "&otherOptions=";
            // The app's shared request queue is used.
            RequestQueue queueGetPostSeen = AppController.getInstance().getRequestQueue();
            // Request a string response from the provided URL.
            StringRequest stringRequestGetPostSeen = new StringRequest(Request.Method.GET, urlGetPostSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // The shared static list is replaced before parsing, so this call
                                // always starts a fresh first page. If the response fails to
                                // parse, the list is left empty and no refresh is triggered.
                                PostSeenListActivity.postSeenGetterSetterArrayList = new ArrayList<>();

                                JSONObject json = new JSONObject(response);
                                // The "response" member is itself a JSON string that holds the
                                // array, so it is parsed a second time with the streaming parser.
                                // If the member is missing, or is not a string, getString throws
                                // before the list is filled.
                                String userlist = json.getString("response");

                                // getBytes() uses the platform default charset. The parser detects
                                // the encoding from those bytes, so non-ASCII names only survive
                                // if the two agree.
                                ByteArrayInputStream is = new ByteArrayInputStream(userlist.getBytes());
                                JsonParser jParser = sJsonFactory.createJsonParser(is);

                                // loop over the array
                                jParser.nextToken();
                                // The first nextToken() only steps past the opening START_ARRAY.
                                // Each pass of this loop then reads one START_OBJECT. The loop
                                // needs a well-formed array: on truncated input nextToken()
                                // returns null, which never equals END_ARRAY, so the loop would
                                // keep going until the parser throws.
                                while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // go through the fields of the current object
                                    while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                                        String fieldname = jParser.getCurrentName();
                                        jParser.nextToken();
                                        // nested objects are flattened into "user."-prefixed keys
                                        if (jParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                            while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                                                String fieldname1 = jParser.getCurrentName();
                                                jParser.nextToken();
                                                map.put("user." + fieldname1, jParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jParser.getText());
                                    }

                                    // Only flat top-level keys are read here. Any "user."-prefixed
                                    // keys from nested objects go unused. A record missing
                                    // profileID, Name, photoUrl or createdOn makes map.get return
                                    // null, and toString() then throws. The outer catch ends
                                    // parsing at that record, so records already added stay in the
                                    // list, but the UI refresh call below never runs.
                                    PostSeenListActivity.postSeenGetterSetterArrayList.add(new PostSeenGetterSetter(map.get("profileID").toString(), map.get("Name").toString(), map.get("photoUrl").toString(), map.get("createdOn").toString()));

                                }

                                PostSeenListActivity.updatePostSeenUserList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestGetPostSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueGetPostSeen.add(stringRequestGetPostSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as getPostSeen, with lastPostSeen acting as the paging cursor. The results are
     * appended rather than replacing the list.
     */
    public void getPostOldSeen(String postID, String lastPostSeen) {
        try {
            String urlGetPostSeen = AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=getPostSeen&postID=" + postID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastPostSeen=" + EncodeURL.encode(lastPostSeen) + "&otherOptions=";
            RequestQueue queueGetPostSeen = AppController.getInstance().getRequestQueue();
            // Request a string response from the provided URL.
            StringRequest stringRequestGetPostSeen = new StringRequest(Request.Method.GET, urlGetPostSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Unlike getPostSeen, this appends to the existing list for
                                // load-more paging. It only creates a new list when none exists
                                // yet, so an earlier first-page call must have run for the paging
                                // to be contiguous.
                                if (PostSeenListActivity.postSeenGetterSetterArrayList == null) {
                                    PostSeenListActivity.postSeenGetterSetterArrayList = new ArrayList<>();
                                }

                                JSONObject json = new JSONObject(response);
                                String userlist = json.getString("response");

                                ByteArrayInputStream is = new ByteArrayInputStream(userlist.getBytes());
                                JsonParser jParser = sJsonFactory.createJsonParser(is);

                                // loop over the array
                                jParser.nextToken();
                                while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // go through the fields of the current object
                                    while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                                        String fieldname = jParser.getCurrentName();
                                        jParser.nextToken();
                                        // nested objects are flattened into "user."-prefixed keys
                                        if (jParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                            while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                                                String fieldname1 = jParser.getCurrentName();
                                                jParser.nextToken();
                                                map.put("user." + fieldname1, jParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jParser.getText());
                                    }

                                    PostSeenListActivity.postSeenGetterSetterArrayList.add(new PostSeenGetterSetter(map.get("profileID").toString(), map.get("Name").toString(), map.get("photoUrl").toString(), map.get("createdOn").toString()));

                                }
                                // Load-more results go through a different refresh method than the
                                // first page. Calling updatePostSeenUserList here would use the
                                // first-page refresh path instead.
                                PostSeenListActivity.updatePostSeenLoadMoreList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestGetPostSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueGetPostSeen.add(stringRequestGetPostSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the first page of viewers of an event into EventSeenListActivity's static list. The
     * list is replaced, not appended to.
     */
    public void getEventSeen(String eventID, String lastEventSeen) {
        try {
            String urlGetEventSeen = AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=getEventSeen&eventID=" + eventID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastEventSeen=" + EncodeURL.encode(lastEventSeen) + "&otherOptions=";
            RequestQueue queueGetEventSeen = AppController.getInstance().getRequestQueue();
            // Request a string response from the provided URL.
            StringRequest stringRequestGetEventSeen = new StringRequest(Request.Method.GET, urlGetEventSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Replaced on every first-page fetch. A parse failure leaves it
                                // empty and skips the refresh.
                                EventSeenListActivity.eventSeenGetterSetterArrayList = new ArrayList<>();

                                JSONObject json = new JSONObject(response);
                                String userlist = json.getString("response");

                                ByteArrayInputStream is = new ByteArrayInputStream(userlist.getBytes());
                                JsonParser jParser = sJsonFactory.createJsonParser(is);

                                // loop over the array
                                jParser.nextToken();
                                while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // go through the fields of the current object
                                    while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                                        String fieldname = jParser.getCurrentName();
                                        jParser.nextToken();
                                        // nested objects are flattened into "user."-prefixed keys
                                        if (jParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                            while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                                                String fieldname1 = jParser.getCurrentName();
                                                jParser.nextToken();
                                                map.put("user." + fieldname1, jParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jParser.getText());
                                    }

                                    // Fails the same way as the post parser when any of the four
                                    // keys is missing. The records parsed before that point are
                                    // kept.
                                    EventSeenListActivity.eventSeenGetterSetterArrayList.add(new EventSeenGetterSetter(map.get("profileID").toString(), map.get("Name").toString(), map.get("photoUrl").toString(), map.get("createdOn").toString()));

                                }

                                EventSeenListActivity.updateEventSeenUserList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestGetEventSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueGetEventSeen.add(stringRequestGetEventSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The paged variant of getEventSeen. It appends to the existing static list, or creates one
     * only if none exists yet.
     */
    public void getEventOldSeen(String eventID, String lastEventSeen) {
        try {
            String urlGetEventSeen = AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=getEventSeen&eventID=" + eventID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastEventSeen=" + EncodeURL.encode(lastEventSeen) + "&otherOptions=";
            RequestQueue queueGetEventSeen = AppController.getInstance().getRequestQueue();
            // Request a string response from the provided URL.
            StringRequest stringRequestGetEventSeen = new StringRequest(Request.Method.GET, urlGetEventSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Creating a list only when none exists keeps the earlier pages
                                // when loading more.
                                if (EventSeenListActivity.eventSeenGetterSetterArrayList == null) {
                                    EventSeenListActivity.eventSeenGetterSetterArrayList = new ArrayList<>();
                                }

                                JSONObject json = new JSONObject(response);
                                String userlist = json.getString("response");

                                ByteArrayInputStream is = new ByteArrayInputStream(userlist.getBytes());
                                JsonParser jParser = sJsonFactory.createJsonParser(is);

                                // loop over the array
                                jParser.nextToken();
                                while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // go through the fields of the current object
                                    while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                                        String fieldname = jParser.getCurrentName();
                                        jParser.nextToken();
                                        // nested objects are flattened into "user."-prefixed keys
                                        if (jParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                            while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                                                String fieldname1 = jParser.getCurrentName();
                                                jParser.nextToken();
                                                map.put("user." + fieldname1, jParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jParser.getText());
                                    }

                                    EventSeenListActivity.eventSeenGetterSetterArrayList.add(new EventSeenGetterSetter(map.get("profileID").toString(), map.get("Name").toString(), map.get("photoUrl").toString(), map.get("createdOn").toString()));

                                }
                                // Load-more results use the event activity's load-more refresh
                                // rather than the first-page one.
                                EventSeenListActivity.updateEventSeenLoadMoreList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestGetEventSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueGetEventSeen.add(stringRequestGetEventSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records that profileID has seen the post. The response body is ignored, so the caller gets
     * no confirmation of success. Failures are only printed.
     */
    public void savePostSeen(String postID, String profileID) {
        try {
            String urlSavePostSeen = AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=savePostSeen&postID=" + postID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&profileID=" + profileID + "&otherOptions=";
            RequestQueue queueSavePostSeen = AppController.getInstance().getRequestQueue();
            // Request a string response from the provided URL.
            StringRequest stringRequestSavePostSeen = new StringRequest(Request.Method.GET, urlSavePostSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestSavePostSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueSavePostSeen.add(stringRequestSavePostSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records that profileID has seen the event. Like savePostSeen, it ignores the response and
     * only prints errors.
     */
    public void saveEventSeen(String eventID, String profileID) {
        try {
            String urlSaveEventSeen = AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=saveEventSeen&eventID=" + eventID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&profileID=" + profileID + "&otherOptions=";
            RequestQueue queueSaveEventSeen = AppController.getInstance().getRequestQueue();
            // Request a string response from the provided URL.
            StringRequest stringRequestSaveEventSeen = new StringRequest(Request.Method.GET, urlSaveEventSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestSaveEventSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueSaveEventSeen.add(stringRequestSaveEventSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notices go through the shared HttpRequestToResponse helper instead of Volley. Results come
     * back through this controller's listener, keyed by CommonUtilities.saveNoticeSeen.
     */
    public void saveNoticeSeen(String noticeID, String profileID) {
        try {
            String urlSaveNoticeSeen = AppController.getContext().getResources().getString(R.string.service_url) + "notice.php?method=saveNoticeSeen&noticeID=" + noticeID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&profileID=" + profileID + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlSaveNoticeSeen, CommonUtilities.saveNoticeSeen, "", "post", true,null,false);
        } catch (Exception e) {
            // The logged line number comes from the top stack frame. That frame may belong to a
            // called method rather than this one.
            AppLogs.setLogException("EventNoticeboardPostController", "saveNoticeSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The first-page notice viewer fetch. The result is routed by the getNoticeSeen key, so the
     * listener can tell it apart from getNoticeOldSeen.
     */
    public void getNoticeSeen(String noticeID, String lastNoticeSeen) {
        try {
            String urlGetNoticeSeen = AppController.getContext().getResources().getString(R.string.service_url) + "notice.php?method=getNoticeSeen&noticeID=" + noticeID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastNoticeSeen=" + EncodeURL.encode(lastNoticeSeen) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlGetNoticeSeen, CommonUtilities.getNoticeSeen, "", "post", true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "getNoticeSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Sends the same URL as getNoticeSeen. Only the CommonUtilities.getNoticeOldSeen key differs,
     * and that key is what lets the response handler append instead of replace.
     */
    public void getNoticeOldSeen(String noticeID, String lastNoticeSeen) {
        try {
            String urlGetNoticeSeen = AppController.getContext().getResources().getString(R.string.service_url) + "notice.php?method=getNoticeSeen&noticeID=" + noticeID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastNoticeSeen=" + EncodeURL.encode(lastNoticeSeen) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlGetNoticeSeen, CommonUtilities.getNoticeOldSeen, "", "post", true,null,false);
        } catch (Exception e) {
            // This logs under the method name "getNoticeSeen", so log entries from the two notice
            // fetches cannot be told apart.
            AppLogs.setLogException("EventNoticeboardPostController", "getNoticeSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the server to send the push for an event. The query key here is "EventID", capitalized,
     * while the fetch methods use "eventID".
     */
    public void sendEventPush(String eventID) {
        try {
            String urlSendEventPush = AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=sendEventPush&EventID=" + eventID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlSendEventPush, CommonUtilities.sendEventPush, "", "post",true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "sendEventPush", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the server to send the push for a post. The response is routed by the sendPostPush key.
     */
    public void sendPostPush(String postID) {
        try {
            String urlSendPostPush = AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=sendPostPush&postID=" + postID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlSendPostPush, CommonUtilities.sendPostPush, "", "post",true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "sendPostPush", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the server to send the push for a notice. The response is routed by the sendNoticePush
     * key.
     */
    public void sendNoticePush(String noticeID) {
        try {
            String urlSendNoticePush = AppController.getContext().getResources().getString(R.string.service_url) + "notice.php?method=sendNoticePush&noticeID=" + noticeID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlSendNoticePush, CommonUtilities.sendNoticePush, "", "post",true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "sendNoticePush", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    // Handles server responses for events, notices and posts, and sends the requests that
    // save, mark interest in or mark going to them.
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

	// parse the fetched category list response
	public void parseGetCategoryListResponse(String response) {

		try {

			spinnerDataArrayList = new ArrayList<>();

			JSONObject responseObject = new JSONObject(response);
			String data = responseObject.getString("data");

			ByteArrayInputStream in = new ByteArrayInputStream(data.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			// Skips the opening START_ARRAY so that each later token in the outer loop is the
			// START_OBJECT of one record. The "data" string has to be a JSON array of flat objects
			// or the loops lose step.
			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					// A nested object value is flattened one level, with its keys stored under a
					// "user." prefix. A deeper object or array inside it only keeps its opening
					// token text, and its contents break the pairing of names with values.
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken(); // move to value, or
												// START_OBJECT/START_ARRAY
							map.put("user." + name, parser.getText());
						}
					} else {
						// Arrays and scalars are stored as the text of their current token, so an
						// array value gives "[" and its elements are then read as field names of
						// the record.
						map.put(name, parser.getText());
					}

				}

				// "ID" and "Category_Name" must exist in each record: a missing key makes
				// toString() throw a NullPointerException, and a non-numeric ID throws
				// NumberFormatException. Either one ends the parse and skips the rest of the
				// records, but rows already inserted stay in the model.
				eventNoticeboardPostModel.insertEventCategoryList(
						Integer.parseInt(map.get("ID").toString()), map
								.get("Category_Name").toString());
			}

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetCategoryListResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parsing event media from server
	public void parseGetEventMedia(String response) {

		try {
			// A full load always replaces the list, so any earlier batches from the latest and old
			// loaders are dropped.
			eventMediaGetterSetterArrayList = new ArrayList<>();

			JSONObject object = new JSONObject(response);

			String eventID = object.getString("EventID");
			String response_ = object.getString("response");
			String mediaCount = object.getString("mediaCount");

			ByteArrayInputStream in = new ByteArrayInputStream(response_
					.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				// Every key read here must be present in the record, or toString() throws and the
				// grid update below is skipped. The empty strings and "1" are fixed values for
				// constructor arguments that the response does not carry.
				eventMediaGetterSetterArrayList
						.add(new EventMediaGetterSetter(map.get("MediaID")
								.toString(), map.get("thumbnailURL")
								.toString(), map.get("url").toString(), "", map
								.get("loginID").toString(), map.get("type")
								.toString(), "", "1", eventID, map.get(
								"userType").toString(), map.get("mediaTime")
								.toString()));
			}

			// This runs only after the whole array has been parsed; any exception above means the
			// grid is never told to refresh.
			EventMediaDetailsGridViewActivity.updateMediaGridView(mediaCount);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetEventMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// parsing latest event media from server
	public void parseGetEventLatestMedia(String response) {

		try {
			// Unlike the full load, the existing list is kept and only created when absent,
			// because this batch is added on top of media already shown.
			if (eventMediaGetterSetterArrayList == null) {
				eventMediaGetterSetterArrayList = new ArrayList<>();
			}

			JSONObject object = new JSONObject(response);

			String eventID = object.getString("EventID");
			String response_ = object.getString("response");
			String mediaCount = object.getString("mediaCount");

			ByteArrayInputStream in = new ByteArrayInputStream(response_.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			// Insert position for the next entry of this batch; it starts at 0 on every call so
			// the batch is placed ahead of what the list already holds.
			int count = 0;

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				// newer media goes to the front, keeping server order
				eventMediaGetterSetterArrayList.add(count,
						new EventMediaGetterSetter(map.get("MediaID")
								.toString(), map.get("thumbnailURL")
								.toString(), map.get("url").toString(), "", map
								.get("loginID").toString(), map.get("type")
								.toString(), "", "1", eventID, map.get(
								"userType").toString(), map.get("mediaTime")
								.toString()));

				count = count + 1;
			}

			EventMediaDetailsGridViewActivity.updateLatestMediaGridView(mediaCount);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetEventLatestMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// parsing old event media from server
	public void parseGetEventOldMedia(String response) {

		try {
			// The existing list is kept so older media can be added after what is already loaded;
			// it is only created when absent.
			if (eventMediaGetterSetterArrayList == null) {
				eventMediaGetterSetterArrayList = new ArrayList<>();
			}

			JSONObject object = new JSONObject(response);

			String eventID = object.getString("EventID");
			String response_ = object.getString("response");
			String mediaCount = object.getString("mediaCount");

			ByteArrayInputStream in = new ByteArrayInputStream(response_
					.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				// Older media is added to the end, in the order the server sends it.
				eventMediaGetterSetterArrayList
						.add(new EventMediaGetterSetter(map.get("MediaID")
								.toString(), map.get("thumbnailURL")
								.toString(), map.get("url").toString(), "", map
								.get("loginID").toString(), map.get("type")
								.toString(), "", "1", eventID, map.get(
								"userType").toString(), map.get("mediaTime")
								.toString()));

			}

			EventMediaDetailsGridViewActivity.updateOldMediaGridView(mediaCount);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetEventOldMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// getting event media top likes from server
	public void getEventMediaLikesList(String eventID, String MediaID,
			String lastLikeTime) {

		try {
			String url = AppController
					.getContext()
					.getResources()
					.getString(R.string.service_url)
					+ "events.php?method=eventMediaTopLikeList&EventID="
					+ eventID
					+ "&MediaID="
					+ MediaID
					+ "&InstituteID="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&lastLikeTime="
					+ EncodeURL.encode(lastLikeTime)
					+ "&ListById="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType="
					+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";

			// Its reply arrives through the listener under the getEventMediaLike key and is
			// expected to be handled by parseGetEventMediaLikes.
			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.getEventMediaLike, "", "post", true, null,false);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"getEventMediaLikesList",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parsing event media likes from server
	public void parseGetEventMediaLikes(String response) {

		try {
			// The like list is rebuilt from scratch on each reply, so a load-more result replaces
			// the list if it is parsed here as well.
			eventMediaLikesGetterSetterArrayList = new ArrayList<>();

			JSONObject object = new JSONObject(response);

			String response_ = object.getString("response");
			String likeCount = object.getString("likeCount");
			String isMeLike = object.getString("isMeLike");

			ByteArrayInputStream in = new ByteArrayInputStream(response_.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();
					parser.nextToken();

					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {
							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				eventMediaLikesGetterSetterArrayList
						.add(new EventMediaLikesGetterSetter(map.get(
								"userImage").toString(), map.get("userName")
								.toString(), map.get("likeTime").toString(), map
								.get("loginID").toString()));

			}

			// Each screen is refreshed only while its static instance is set, so this reply can
			// update either screen, both, or neither.
			if (EventMediaLikesActivity.class_instance!=null)
			{

			EventMediaLikesActivity.updateEventMediaLikeList(likeCount,
					isMeLike);

			}
			
			if (EventMediaImagePreviewActivity.class_instance!=null)
			{
				EventMediaImagePreviewActivity.updateEventMediaLikeList(likeCount, isMeLike);
			}

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetEventMediaLikes",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// getting more event media likes from server
	public void getEventMediaLikesLoadMoreList(String eventID, String MediaID,
			String lastLikeTime) {

		try {
			String url = AppController
					.getContext()
					.getResources()
					.getString(R.string.service_url)
					+ "events.php?method=eventMediaLikeList&EventID="
					+ eventID
					+ "&MediaID="
					+ MediaID
					+ "&InstituteID="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&lastLikeTime=" + EncodeURL.encode(lastLikeTime)
					+ "&otherOptions=";

			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.getEventMediaLoadMoreLike, "", "post", true,
					null,false);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"getEventMediaLikesLoadMoreList",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// delete event media
	public void deleteEventMedia(String eventID, String MediaID) {

		try {
			String url = AppController
					.getContext()
					.getResources()
					.getString(R.string.service_url)
					+ "events.php?method=deleteEventMedia&EventID="
					+ eventID
					+ "&MediaID="
					+ MediaID
					+ "&InstituteID="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&otherOptions=";

			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.deleteEventMedia, "", "post", true, null,false);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"deleteEventMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// delete post media
	public void deletePostMedia(String postID, String MediaID) {

		try {
			String url = AppController
					.getContext()
					.getResources()
					.getString(R.string.service_url)
					+ "posts.php?method=deletePostMedia&postID="
					+ postID
					+ "&MediaID="
					+ EncodeURL.encode(MediaID)
					+ "&InstituteID="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&otherOptions=";

			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.deletePostMedia, "", "post", true, null,false);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"deletePostMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// parse deleted media
	public void parseDeleteEventMediaResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			String Result = object.getString("result");
			String mediaID = object.getString("MediaID");

			// Each UI step has its own try block so that one failing or closed screen does not
			// stop the later refreshes.
			try {
				// Local media details are removed only when the server reports "true", in any
				// letter case. The progress bars are dismissed either way.
				if (Result.equalsIgnoreCase("true")) {
					deleteEventSelectedMediaDetailsTable(mediaID);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (EventMediaImageDetailsActivity.class_instance != null) {
					EventMediaImageDetailsActivity
							.dismissProgressbar("true");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				RecyclerViewFragment.dismissProgressBar();
			} catch (Exception e) {
				AppLogs.setLogException("EventNoticeboardPostController",
						"parseDeleteEventMediaResponse",
						"" + e.getStackTrace()[0].getLineNumber(), e);
			}

			try {
				EventMediaActivity.updateEventMediaList();
			}catch(Exception e)
			{
				e.printStackTrace();
			}

		}catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseDeleteEventMediaResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parsing latest media comment from server
	public void parseGetLatestEventMediaComment(String response) {

		try {
			// Rebuilt on every reply, so this list only ever holds the latest batch sent by the
			// server.
			eventMediaLatestCommentGetterSetterArrayList = new ArrayList<>();

			JSONObject object = new JSONObject(response);

			String response_ = object.getString("response");

			ByteArrayInputStream in = new ByteArrayInputStream(response_
					.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				eventMediaLatestCommentGetterSetterArrayList
						.add(new EventMediaCommentGetterSetter(map.get(
								"userImage").toString(), map.get("userName")
								.toString(), map.get("description").toString(),
								map.get("commentTime").toString(), map.get(
										"loginID").toString(), map.get(
										"commentID").toString(), "web"));

			}

			EventMediaCommentsActivity.updateMessageList();

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetLatestEventMediaComment",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// parse deleted event
	public void parseDeleteEventResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			String Result = object.getString("result");
			// Reads EventID only so that a reply lacking it throws before the local event data is
			// cleared.
			object.getString("EventID");

			EventDetailsActivity.dismissProgressbar(Result);

			// All cached events are dropped and fetched again from the earliest possible
			// timestamp, so the whole list is reloaded, not just the deleted entry.
			deleteAllEvents();
			getAllEvents("0000-00-00 00:00:00");

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseDeleteEventResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parse deleted post
	public void parseDeletePostResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			// These reads only check that the keys are present. The post list is reloaded whatever
			// the result value is.
			object.getString("result");
			object.getString("postID");

			getAllPost("0000-00-00 00:00:00");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// parse deleted post media
	public void parseDeletePostMediaResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			object.getString("result");
			String mediaID = object.getString("MediaID");
			String postID = object.getString("postID");

			deletePostMediaFromDownloadProcess(postID, mediaID);

			// The media details screen is closed because the media it shows has just been deleted.
			if (PostMediaDetailsActivity.class_instance!=null)
			{
				PostMediaDetailsActivity.class_instance.finish();
			}
			
			if (CreatePostActivity.class_instance!=null)
			{
				CreatePostActivity.getPostMediaFromServer();
			}
			

			if (PostMediaImageDetailsActivity.class_instance != null) {
				PostMediaImageDetailsActivity.dismissProgressbar("true");
			}

			PostMediaAdapter.dismissProgressbar();

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseDeletePostMediaResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parse deleted notice
	public void parseDeleteNoticeResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			// The result value is not checked, so the notices are cleared and reloaded even when
			// the server reports a failure.
			object.getString("result");
			object.getString("noticeID");

			CreateNoticeActivity.dismissProgressbar("notice delete");

			// The notice cache is wiped first so that the full reload from the earliest timestamp
			// does not leave the deleted notice behind.
			deleteAllNotice();
			getAllNotice("0000-00-00 00:00:00");

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseDeleteNoticeResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parsing top comment from server
	public void parseGetTopEventMediaComment(String response) {

		try {
			// The top comment list is replaced on each reply. The count and the own-comment flag
			// are passed on as strings, without parsing.
			eventMediaTopCommentGetterSetterArrayList = new ArrayList<>();

			JSONObject object = new JSONObject(response);

			String response_ = object.getString("response");
			String isMeComment = object.getString("isMeComment");
			String commentCount = object.getString("commentCount");

			ByteArrayInputStream in = new ByteArrayInputStream(response_
					.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				eventMediaTopCommentGetterSetterArrayList
						.add(new EventMediaCommentGetterSetter(map.get(
								"userImage").toString(), map.get("userName")
								.toString(), map.get("description").toString(),
								map.get("commentTime").toString(), map.get(
										"loginID").toString(), map.get(
										"commentID").toString(), "web"));

			}

			EventMediaImagePreviewActivity.updateMessageList(isMeComment,
					commentCount);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetTopEventMediaComment",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

    /*
     * This class parses like, comment, interested and going responses into public lists. The matching
     * view classes read those lists through static update calls. Each "latest" or first-page parser
     * replaces its list, while each "old" or "load more" parser keeps the list and adds to it.
     */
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

    public void upload() {
        try {

            Cursor selectUnsavedEventCoverImage = eventNoticeboardPostModel.getUnsavedEventCoverImage();
            String filepath = "", eventID = "", instituteID = "", attachmentConfirmationID = "";

            while (selectUnsavedEventCoverImage.moveToNext()) {
                filepath = selectUnsavedEventCoverImage.getString(selectUnsavedEventCoverImage.getColumnIndex("attachmentPath"));
                eventID = selectUnsavedEventCoverImage.getString(selectUnsavedEventCoverImage.getColumnIndex("eventID"));
                instituteID = selectUnsavedEventCoverImage.getString(selectUnsavedEventCoverImage.getColumnIndex("instituteID"));
                attachmentConfirmationID = selectUnsavedEventCoverImage.getString(selectUnsavedEventCoverImage.getColumnIndex("attachmentConfirmationID"));
            }

            if (filepath != null && !filepath.equalsIgnoreCase("")) {
                new uploadMediaTask(filepath, eventID, instituteID, attachmentConfirmationID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "upload", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    // starts the compress service for event video

    private void startCompressServiceForVideo(String fileOriginalPath, String eventId, String instituteID, String attachmentConfirmationID, String mediaType, String eventUserID, String userType, String mediaDescription, String albumID) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", fileOriginalPath);
            bundle.putString("EventID", eventId);
            bundle.putString("InstituteID", instituteID);
            bundle.putString("attachmentConfirmationID", attachmentConfirmationID);
            bundle.putString("mediaType", mediaType);
            bundle.putString("userID", eventUserID);
            bundle.putString("usertype", userType);
            bundle.putString("description", mediaDescription);
            bundle.putString("albumID", albumID);
            Intent intent = new Intent(AppController.getContext(), VideoCompressService.class);
            intent.putExtras(bundle);
            AppController.getContext().startService(intent);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "startCompressServiceForVideo", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private void startCompressServiceForPostVideo(String fileOriginalPath, String postId, String instituteID, String attachmentConfirmationID, String mediaType, String userID, String userType, String mediaDescription) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", fileOriginalPath);
            bundle.putString("postID", postId);
            bundle.putString("InstituteID", instituteID);
            bundle.putString("attachmentConfirmationID", attachmentConfirmationID);
            bundle.putString("mediaType", mediaType);
            bundle.putString("userID", userID);
            bundle.putString("usertype", userType);
            bundle.putString("description", mediaDescription);
            Intent intent = new Intent(AppController.getContext(), PostVideoCompressService.class);
            intent.putExtras(bundle);
            AppController.getContext().startService(intent);

        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "startCompressServiceForPostVideo", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void forceUpdateMediaScanner(Context context, String savedPhotoPath) {

        try {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + savedPhotoPath));
                context.sendBroadcast(intent);
            } else {
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                scanFileIntent.setData(Uri.parse("file://" + savedPhotoPath));
                context.sendBroadcast(scanFileIntent);
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "forceUpdateMediaScanner", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    public void registerNormalNotificationChannel(NotificationManager notificationManager) {
        try {

            // Find or create a channel
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID_ALL", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);

            NotificationChannel channel1 = new NotificationChannel("CHANNEL_ID_SOUND", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            channel1.enableVibration(false);
            notificationManager.createNotificationChannel(channel1);

            NotificationChannel channel2 = new NotificationChannel("CHANNEL_ID_VIBRATE", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            channel2.setSound(null, null);
            channel2.enableVibration(true);
            notificationManager.createNotificationChannel(channel2);

            NotificationChannel channel3 = new NotificationChannel("CHANNEL_ID_NONE", "CHANNEL_NAME_ALL", NotificationManager.IMPORTANCE_LOW);
            channel3.setSound(null, null);
            channel3.enableVibration(false);
            notificationManager.createNotificationChannel(channel3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // loads the category list from the model
    public void getCategoryListDetails() {
        try {
            spinnerDataArrayList = new ArrayList<>();
            categoryIDArrayList = new ArrayList<>();
            eventNoticeboardPostModel.getCategoryList();
            spinnerDataArrayList = eventNoticeboardPostModel.spinnerDataArrayList;
            categoryIDArrayList = eventNoticeboardPostModel.categoryIDArrayList;
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "getCategoryListDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    public boolean checkIsEventCategoryListExist() {
        return eventNoticeboardPostModel.checkIsEventCategoryListExist();
    }

    public Cursor getEventMedia(String eventID) {
        return eventNoticeboardPostModel.getEventMedia(eventID);
    }
    public Cursor getPostMedia(String postID) {
        return eventNoticeboardPostModel.getPostMedia(postID);
    }

    public Cursor getPostMediaWithSpecificPostID(String postID) {
        return eventNoticeboardPostModel.getPostMediaWithSpecificPostID(postID);
    }


    public Cursor getEventMediaWithSpecificEvent(String eventMediaID) {
        return eventNoticeboardPostModel.getEventMediaWithSpecificEvent(eventMediaID);
    }

    public boolean checkIsEventMediaWithSpecificEventExist(String eventID) {
        return eventNoticeboardPostModel.checkIsEventMediaWithSpecificEventExist(eventID);
    }

    public void insertEventMedia(Integer instituteID, Integer eventID, Integer userID, String mediaPath, String mediaType, String confirmationID, String mediaDescription,String albumID,String albumDescription) {
        try {
            eventNoticeboardPostModel.insertEventMedia(instituteID, eventID, userID, mediaPath, mediaType, confirmationID, mediaDescription.replaceAll("'", "''"),albumID,albumDescription.replaceAll("'", "''"));
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "insertEventMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void deletePostMultipleMedia(String mediaIDs){
        try{
            eventNoticeboardPostModel.deletePostMultipleMedia(mediaIDs.replaceAll( "' ","'"));
        }catch (Exception e){
            AppLogs.setLogException("EventNoticeboardPostController", "deletePostMultipleMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    public void deleteEventMedia(String mediaID) {
        try {
            eventNoticeboardPostModel.deleteEventMedia(mediaID);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "deleteEventMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    public void  deleteEventMultipleMedia(String mediaID,String eventID) {
        try {
            eventNoticeboardPostModel.deleteEventMultipleMedia(mediaID.replaceAll("' ","'"),eventID);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "deleteEventMultipleMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
public void deletePostMedia(String postID){
        try{
            eventNoticeboardPostModel.deletePostMedia(postID);
        }catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "deletePostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
}

    public void updateEventMediaDescription(String mediaID, String description) {
        try {
            eventNoticeboardPostModel.updateEventMediaDescription(mediaID, description);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventMediaDescription", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updatePostMediaStatus(String mediaID) {
        eventNoticeboardPostModel.updatePostMediaStatus(mediaID);
    }

    public void insertPostMedia(Integer instituteID, String postID, Integer userID, Integer albumID, String mediaPath, String mediaType, String confirmationID, String mediaDescription, String userType,String albumDescription) {
        try {
            eventNoticeboardPostModel.insertPostMedia(instituteID, postID, userID, albumID, mediaPath, mediaType, confirmationID, mediaDescription.replaceAll("'", "''"), userType,albumDescription.replaceAll("'", "''"));
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "insertPostMedia", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }




    public void updateEventMediaStatus(String confirmationID) {
        try {
            eventNoticeboardPostModel.updateEventMediaStatus(confirmationID);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventMediaStatus", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void eventMediaUpload() {
        try {
            String filepath = "", eventID = "", instituteID = "", confirmationID = "", mediaType = "", userID = "", userType = "", mediaDescription = "";
            String albumID = "";

            if (CommonUtilities.isInternetOn()) {
                Cursor selectUnsavedEventCoverMedia = eventNoticeboardPostModel.getUnsavedEventMedia();
                while (selectUnsavedEventCoverMedia.moveToNext()) {
                    filepath = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("mediaPath"));
                    eventID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("eventID"));
                    instituteID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("instituteID"));
                    confirmationID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("confirmationID"));
                    mediaType = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("mediaType"));
                    userID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("userID"));
                    userType = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("userType"));
                    mediaDescription = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("mediaDescription"));
                    albumID = selectUnsavedEventCoverMedia.getString(selectUnsavedEventCoverMedia.getColumnIndex("albumID"));

                }
                eventNoticeboardPostModel.updateEventStatusToSynced(confirmationID);
                String systemTime = String.valueOf(System.currentTimeMillis());
                //UPDATING SYNC TIME
                eventNoticeboardPostModel.updateEventSyncTime(confirmationID, systemTime);
                if (filepath != null && !filepath.equalsIgnoreCase("")) {
                    if (mediaType.equalsIgnoreCase("image")) {

                        new ImageCompression(filepath, eventID, instituteID, confirmationID, mediaType, userID, userType, mediaDescription,albumID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        if (filepath.contains("mp4")) {

                           new VideoCompression(filepath, eventID, instituteID, confirmationID, mediaType, userID, userType, mediaDescription,albumID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }  else {

                            try {
                                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    createChannels(mNotifyManager, false, confirmationID);
                                }
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    build = new NotificationCompat.Builder(AppController.getContext(), "com.dornetec");
                                    build.setContentTitle("Blackboard Edutech")
                                            .setContentText("Uploading")
                                            .setSmallIcon(R.mipmap.status_icon);
                                    build.setAutoCancel(false);
                                    build.setOngoing(true);
                                    build.setProgress(100, 0, true);
                                    mNotifyManager.notify(Integer.parseInt(confirmationID.substring(Math.max(0, confirmationID.length() - 8))), build.build());
                                } else {
                                    build = new NotificationCompat.Builder(AppController.getContext());
                                    build.setContentTitle("Blackboard Edutech")
                                            .setContentText("video upload in progress")
                                            .setSmallIcon(R.mipmap.status_icon);
                                    build.setAutoCancel(false);
                                    build.setOngoing(true);
                                    build.setProgress(100, 0, true);
                                    mNotifyManager.notify(Integer.parseInt(confirmationID.substring(Math.max(0, confirmationID.length() - 8))),
                                            build.build());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            new uploadEventMediaTask(filepath, eventID, instituteID, confirmationID, mediaType, userID,
                                    userType,
                                    mediaDescription,albumID,filepath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }
                    }
                } else {
                    try {
                        if (EventDetailsActivity.eventGetterSetter != null) {
                            //get all event list which is related to event
                          getEventUpdatedDetails(EventDetailsActivity.eventGetterSetter.getEventID());

                        }
                        if(EventMediaDetailsGridViewActivity.class_instance != null){
                            EventMediaDetailsGridViewActivity.getEventMediaUser();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("EventNoticeboardPostController", "eventMediaUpload", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "eventMediaUpload", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    // Marks event media that stayed in syncing for more than 30 minutes for re-sync
    public void updateEventStatusToSyncedFromBackground() {
        try {
            Cursor selectEventMedia = eventNoticeboardPostModel.getEventFiledMedia();
            String mediaSyncTime, confirmationID;
            while (selectEventMedia.moveToNext()) {
                mediaSyncTime = selectEventMedia.getString(selectEventMedia.getColumnIndex("mediaSyncTime"));
                confirmationID = selectEventMedia.getString(selectEventMedia.getColumnIndex("confirmationID"));
                long timeLimit = 30 * 60 * 1000;
                if (System.currentTimeMillis() > Long.parseLong(mediaSyncTime) + timeLimit) {
                    eventNoticeboardPostModel.updateEventStatusToReSynced(confirmationID);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventStatusToSyncedFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateEventAllMediaStatusToReSynced() {
        try {
            eventNoticeboardPostModel.updateEventAllMediaStatusToReSynced();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updateEventAllMediaStatusToReSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    //Post media


    public void updatePostAllMediaStatusToReSynced() {
        try {
            eventNoticeboardPostModel.updatepostAllMediaStatusToReSynced();
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updatePostAllMediaStatusToReSynced", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    // Marks post media that stayed in syncing for more than 30 minutes for re-sync
    public void updatePostStatusToSyncedFromBackground() {
        try {
            Cursor selectPostMedia = eventNoticeboardPostModel.getPostFiledMedia();
            String mediaSyncTime, confirmationID;
            while (selectPostMedia.moveToNext()) {
                mediaSyncTime = selectPostMedia.getString(selectPostMedia.getColumnIndex("mediaSyncTime"));
                confirmationID = selectPostMedia.getString(selectPostMedia.getColumnIndex("confirmationID"));
                long timeLimit = 30 * 60 * 1000;
                if (System.currentTimeMillis() > Long.parseLong(mediaSyncTime) + timeLimit) {
                    eventNoticeboardPostModel.updatePostStatusToReSynced(confirmationID);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "updatePostStatusToSyncedFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    public String getPostMediaPath(String postID) {

        return eventNoticeboardPostModel.getPostMediaPath(postID);
    }
    public void postMediaUpload() {
        try {

            if (CommonUtilities.isInternetOn()) {
                String filepath = "", postID = "", instituteID = "", confirmationID = "", mediaType = "", userID = "", userType = "", mediaDescription = "";
                Cursor selectUnsavedPostMedia = eventNoticeboardPostModel.getUnsavedPostMedia();
                while (selectUnsavedPostMedia.moveToNext()) {
                    filepath = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("mediaPath"));
                    postID = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("postID"));
                    instituteID = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("instituteID"));
                    confirmationID = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("confirmationID"));
                    mediaType = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("mediaType"));
                    userID = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("userID"));
                    userType = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("userType"));
                    mediaDescription = selectUnsavedPostMedia.getString(selectUnsavedPostMedia.getColumnIndex("mediaDescription"));
                }
                eventNoticeboardPostModel.updatePostStatusToSynced(confirmationID);
                String systemTime = String.valueOf(System.currentTimeMillis());
                //UPDATING SYNC TIME
                eventNoticeboardPostModel.updatePostSyncTime(confirmationID, systemTime);
                if (filepath != null && !filepath.equalsIgnoreCase("")) {
                    if (mediaType.equalsIgnoreCase("image")) {

                        new postMediaImageCompression(filepath, postID, instituteID, confirmationID, mediaType, userID, userType, mediaDescription).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        if (filepath.contains("mp4")) {


                            new PostVideoCompression(filepath, postID, instituteID, confirmationID, mediaType, userID, userType, mediaDescription).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            new uploadPostMediaTask(filepath, postID, instituteID, confirmationID, mediaType, userID,
                                    userType,
                                    filepath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                } else {
                    getAllEventsNoticeGeneralPost("0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00");
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "postMediaUpload", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /*
     * Drives event and post media uploads in the background. It keeps one shared notification builder
     * and manager, which the upload tasks set up and update.
     */
    /**
     * Creates the notification channel named by groupID on API 26 and above. Below that it does
     * nothing, because older releases have no channels. isSummaryGroup is not read here.
     */
    public static void createChannels(NotificationManager mNotificationManager, boolean isSummaryGroup, String groupID) {
        try {
            // create android channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel upload_channel = new NotificationChannel(groupID, "BLACKBOARD", NotificationManager.IMPORTANCE_DEFAULT);
                // A single zero-length vibration pattern, together with enableVibration(true),
                // sets a pattern with no audible buzz. It still counts as a vibration setting on
                // the channel.
                upload_channel.setVibrationPattern(new long[]{0});

                upload_channel.enableVibration(true);
                // VISIBILITY_PRIVATE keeps the upload text hidden on a secure lock screen.
                upload_channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                mNotificationManager.createNotificationChannel(upload_channel);

            }
        } catch (Exception ex) {
            // Only the line number of the top stack frame is logged with the exception.
            AppLogs.setLogException("EventNoticeboardPostController", "createChannels", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Uploads one event media file as a multipart POST to events.php. It reports progress to the
     * shared notification. After each response it refreshes the event media and starts the next
     * queued upload.
     */
    public class uploadEventMediaTask extends AsyncTask<Void, Integer, String> {
        String attachmentConfirmationID = "", EventID, InstituteID, mediaType = "", userID = "", usertype = "", description = "", albumID = "";
        String filePath = "";
        String fileDestinationPath = "";
        /**
         * startTime starts at 0. The first elapsed time measured is therefore huge, so the first
         * progress refresh happens right away.
         */
        long startTime;
        long elapsedTime = 0;

        public uploadEventMediaTask(String filePath, String EventID, String InstituteID, String attachmentConfirmationID, String mediaType, String userID, String usertype, String description,
                               String albumID, String fileDestinationPath) {
            this.filePath = filePath;
            this.EventID = EventID;
            this.InstituteID = InstituteID;
            this.attachmentConfirmationID = attachmentConfirmationID;
            this.mediaType = mediaType;
            this.userID = userID;
            this.usertype = usertype;
            this.description = description;
            this.albumID = albumID;
            this.fileDestinationPath = fileDestinationPath;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            try {
                Log.d("progress", values[0] + "%");

                // The notification is refreshed at most about every 1.2 seconds. Between
                // refreshes, only the elapsed time is updated.
                if (elapsedTime > 1200) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            //Do something on UiThread
                            try {
                                build.setContentText(mediaType + " upload in progress - " + String.valueOf(values[0]) + "%");
                                build.setProgress(100, values[0], false);
                                // The progress notification is re-posted only below API 26. On
                                // newer releases the builder's progress is changed but not
                                // re-posted here.
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                                    // The notification id is the last 8 characters of the
                                    // confirmation ID, parsed as an int. For example, "1234567890"
                                    // gives 34567890. Eight digits always fit in an int. An ID
                                    // with fewer than 8 characters is used whole. A non-numeric ID
                                    // throws, and the exception is caught below.
                                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                                }
                                // Resets the throttle window after each refresh.
                                startTime = System.currentTimeMillis();
                                elapsedTime = 0;
                            } catch (Exception z) {
                                z.printStackTrace();
                            }
                        }
                    });

                } else {
                    Date d = new Date();
                    elapsedTime = d.getTime() - startTime;
                }
                super.onProgressUpdate(values);
            } catch (Exception ex) {
                AppLogs.setLogException("EventNoticeboardPostController", "uploadEventMediaTask", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Log.d("test", "location is " + fileDestinationPath + ", " + attachmentConfirmationID);
                // The file that is sent is fileDestinationPath, not filePath.
                File file = new File(fileDestinationPath);

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=addEventMedia");
                MultipartEntity entity;
                entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                // add multiple parts
                entity.addPart("EventID", new StringBody(EventID));
                entity.addPart("InstituteID", new StringBody(InstituteID));
                entity.addPart("confirmationID", new StringBody(attachmentConfirmationID));
                entity.addPart("mediaType", new StringBody(mediaType));
                entity.addPart("loginID", new StringBody(userID));
                entity.addPart("userType", new StringBody(usertype));
                entity.addPart("description", new StringBody(description));
                entity.addPart("mediaFile", new FileBody(file));
                entity.addPart("albumID", new StringBody(albumID));

                // Wraps the multipart entity so that write progress reaches publishProgress.
                // Percentages are truncated to whole numbers.
                MyHttpEntity.ProgressListener listener = new MyHttpEntity.ProgressListener() {
                    @Override
                    public void transferred(float percentage) {
                        try {
                            publishProgress((int) percentage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                httpPost.setEntity(new MyHttpEntity(entity, listener));

                // The response is handled synchronously on this background thread, so
                // doInBackground returns only after the handler finishes.
                httpclient.execute(httpPost, new ResponseHandler<Object>() {
                    @Override
                    public Void handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                        String responseValue = EntityUtils.toString(response.getEntity());
                        Log.d("upload", "response:" + responseValue);
                        try {
                            JSONObject jsonObject = new JSONObject(responseValue);
                            String uploadedId = jsonObject.getString("confirmationID");
                            // On success, the local pending row is removed and the server copy is
                            // fetched again. On failure, the row is marked for re-sync and the
                            // media is still fetched again.
                            if (jsonObject.getString("result").equalsIgnoreCase("true")) {

                                eventNoticeboardPostModel.deleteEventUploadedMedia(uploadedId);
                                // The fixed zero timestamp is passed as the time argument to
                                // getEventMediaFromServer.
                                getEventMediaFromServer(EventID, "0000-00-00 00:00:00");
                                try {

                                    String eventMediaId = jsonObject.getString("mediaId");

                                    // Only videos get a local row inserted right away, pointing at
                                    // the local file path. The quotes in the user name and
                                    // description are doubled, so O'Neil is stored as O''Neil.
                                    if (mediaType.equalsIgnoreCase("video")) {
                                        eventNoticeboardPostModel.insertEventAllUserMedia(Integer.parseInt(EventID), Integer.parseInt(eventMediaId), "",
                                                "", "", mediaType, "",
                                                "", "", "",
                                                0, 0, 0, Integer.parseInt(userID),
                                                eventMediaUserName.replaceAll("'", "''"), eventMediaUserImage, Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)),
                                                description.replaceAll("'", "''"), "", "",fileDestinationPath, "2", "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                getEventMediaFromServer(EventID, "0000-00-00 00:00:00");
                                eventNoticeboardPostModel.updateEventStatusToReSynced(uploadedId);
                            }
                            try {
                                getEventMediaUsers(EventID);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Chains to the next pending event upload, whatever the result was.
                            eventMediaUpload();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return null;
                    }
                });
                // "executed" only means the request ran. It does not mean the server accepted the
                // upload.
                return "executed";
            } catch (Exception ex) {
                AppLogs.setLogException("EventNoticeboardPostController", "uploadEventMediaTask", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                return "exception caught";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The final notification is shown only while the device is online. With a builder
                // present it always reads "uploaded successfully", whatever the server answered.
                if (CommonUtilities.isInternetOn()) {
                    if (build!=null){
                        build.setContentTitle("Blackboard Edutech")
                                .setContentText(mediaType+" uploaded successfully")
                                .setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(true);
                        build.setOngoing(false);
                        build.setProgress(100, 100, false);
                        mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());

                    }else{
                        build.setContentTitle("Blackboard Edutech")
                                .setContentText(mediaType+" Failed")
                                .setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(true);
                        build.setOngoing(false);
                        build.setProgress(100, 100, false);
                        mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());

                    }

                }
            } catch (Exception ex) {
                try {
                    AppLogs.setLogException("EventNoticeboardPostController", "uploadEventMediaTask", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                } catch (Exception ez) {
                    AppLogs.setLogException("EventNoticeboardPostController", "uploadEventMediaTask", String.valueOf(ez.getStackTrace()[0].getLineNumber()), ez);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
                AppLogs.setLogException("EventNoticeboardPostController", "uploadEventMediaTask", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            }
        }
    }

    /**
     * Reads the unsaved post media rows and starts one upload chain. Only the values of the last
     * row read are kept, because each loop pass overwrites them.
     */
    public void postMediaUploadFromBackground() {
        try {
            if (CommonUtilities.isInternetOn()) {
                Cursor postMediaCursor = eventNoticeboardPostModel.getUnsavedPostMedia();
                String filePath = "";
                String postID = "";
                String instituteId = "";
                String confirmationID = "";
                String mediaType = "";
                String userID = "";
                String usertype = "";
                String description = "";
                while (postMediaCursor.moveToNext()) {
                    filePath = postMediaCursor.getString(postMediaCursor.getColumnIndex("mediaPath"));
                    postID = postMediaCursor.getString(postMediaCursor.getColumnIndex("postID"));
                    instituteId = postMediaCursor.getString(postMediaCursor.getColumnIndex("instituteID"));
                    confirmationID = postMediaCursor.getString(postMediaCursor.getColumnIndex("confirmationID"));
                    mediaType = postMediaCursor.getString(postMediaCursor.getColumnIndex("mediaType"));
                    userID = postMediaCursor.getString(postMediaCursor.getColumnIndex("userID"));
                    usertype = postMediaCursor.getString(postMediaCursor.getColumnIndex("userType"));
                    description = postMediaCursor.getString(postMediaCursor.getColumnIndex("mediaDescription"));
                }

                // The row is marked synced, and the sync time is stamped, before the upload
                // starts. The failure path in uploadPostMediaTask later marks it for re-sync.
                eventNoticeboardPostModel.updatePostStatusToSynced(confirmationID);
                eventNoticeboardPostModel.updatePostSyncTime(confirmationID, String.valueOf(System.currentTimeMillis()));
                // A null or empty path starts no task.
                if (filePath != null && !filePath.equalsIgnoreCase("")) {
                    // Images are compressed first. Paths containing "mp4" go through video
                    // compression. Anything else is uploaded as it is, with the source path used
                    // as the destination.
                    if (mediaType.equalsIgnoreCase("image")) {

                        new postMediaImageCompression(filePath, postID, instituteId, confirmationID, mediaType, userID, usertype, description)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else if (filePath.contains("mp4")) {
                        // video
                        new PostVideoCompression(filePath, postID, instituteId, confirmationID, mediaType, userID, usertype, description)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // filePath is passed twice, so the upload reads the original file.
                        new uploadPostMediaTask(filePath, postID, instituteId, confirmationID, mediaType, userID, usertype, filePath)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        } catch (Exception ex) {
            AppLogs.setLogException("EventNoticeboardPostController", "postMediaUpload", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Compresses an image to a new file off the main thread. It then starts the post upload with
     * the compressed copy as the file to send.
     */
    private class postMediaImageCompression extends AsyncTask<Context, Void, String> {
        String filePath = "";
        String attachmentConfirmationID = "", postID, InstituteID, mediaType = "", userID = "", usertype = "", description = "";
        String fileDestinationPath = "";

        public postMediaImageCompression(String filePath, String postID, String InstituteID, String attachmentConfirmationID, String mediaType, String userID, String usertype, String description
                                    ) {
            this.filePath = filePath;
            this.postID = postID;
            this.InstituteID = InstituteID;
            this.attachmentConfirmationID = attachmentConfirmationID;
            this.mediaType = mediaType;
            this.userID = userID;
            this.usertype = usertype;
            this.description = description;

        }

        @Override
        protected String doInBackground(Context... params) {

            // The destination name is taken before compression. Compression writes into it, and
            // that path is then handed to the upload.
            fileDestinationPath = com.dornetec.commons.ImageCompression.getFilename();
            com.dornetec.commons.ImageCompression.compressImage(filePath, fileDestinationPath);
            return "";
        }

        @Override
        protected void onPostExecute(String value) {
            try {
                // Started from onPostExecute, so the upload's onPreExecute runs on the main
                // thread, as AsyncTask requires.
                new uploadPostMediaTask(filePath, postID, InstituteID, attachmentConfirmationID, mediaType, userID, usertype, fileDestinationPath)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception ex) {
                AppLogs.setLogException("EventNoticeboardPostController", "postMediaImageCompression", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            }
        }
    }

    /**
     * Uploads one post media file to posts.php through AndroidNetworking. The request is
     * asynchronous, so doInBackground returns before the upload ends. The description field is
     * never set by this constructor and stays "".
     */
    public class uploadPostMediaTask extends AsyncTask<Void, Integer, String> {
        String attachmentConfirmationID = "", postID, InstituteID, mediaType = "", userID = "", usertype = "", description = "";
        String filePath = "";
        String fileDestinationPath = "";
        long startTime;
        long elapsedTime = 0;

        public uploadPostMediaTask(String filePath, String postID, String InstituteID, String attachmentConfirmationID, String mediaType, String userID, String usertype, String fileDestinationPath
        ) {
            this.filePath = filePath;
            this.postID = postID;
            this.InstituteID = InstituteID;
            this.attachmentConfirmationID = attachmentConfirmationID;
            this.mediaType = mediaType;
            this.userID = userID;
            this.usertype = usertype;
            this.fileDestinationPath = fileDestinationPath;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Log.d("test", "location is " + fileDestinationPath + ", " + attachmentConfirmationID);
                File file = new File(fileDestinationPath);
                // Whole megabytes from integer division. For example, 1.5 MB logs as 1.
                long size = file.length() / 1024 / 1024;
                Log.d("test", "file size " + size);

                AndroidNetworking.upload(AppController.getContext().getResources().getString(R.string.service_url)+"posts.php?method=addPostMedia")
                        .addMultipartFile("mediaFile",file)
                        .addMultipartParameter("postID",postID)
                        .addMultipartParameter("InstituteID",InstituteID)
                        .addMultipartParameter("confirmationID",attachmentConfirmationID)
                        .addMultipartParameter("mediaType",mediaType)
                        .addMultipartParameter("loginID",userID)
                        .addMultipartParameter("userType",usertype)
                        .addMultipartParameter("description",description)
                        .setTag(attachmentConfirmationID)
                        .setPriority(Priority.HIGH)
                        .build()
                        .setUploadProgressListener(new UploadProgressListener() {
                            @Override
                            public void onProgress(long bytesUploaded, long totalBytes) {
                                // do anything with progress
                                final int percentage = (int) (((bytesUploaded * 100) / totalBytes));
                                Log.d("upload",""+percentage);

                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    public void run() {
                                        //Do something on UiThread
                                        try {
                                            // Above 95%, the bar switches to indeterminate with
                                            // "finalizing" text while the server processes the
                                            // file.
                                            if(percentage>95){
                                                try {
                                                    build.setContentText("Media is finalizing...");
                                                    build.setProgress(100, percentage, true);
                                                    build.setAutoCancel(true);
                                                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }else {
                                                build.setProgress(100, percentage, false);
                                                mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                                                // These assignments reset fields that this task
                                                // never reads for throttling, so every progress
                                                // callback posts a notification.
                                                startTime = System.currentTimeMillis();
                                                elapsedTime = 0;
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        })
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                try {
                                    Log.d("response", jsonObject.toString());
                                    String uploadedId = jsonObject.getString("confirmationID");
                                    // On success, the pending row is deleted and videos get a
                                    // download-process row pointing at the local file. On failure,
                                    // the row is only marked for re-sync.
                                    if (jsonObject.getString("result").equalsIgnoreCase("true")) {

                                        eventNoticeboardPostModel.deletePostUploadedMedia(uploadedId);
                                        try {

                                            String postMediaId = jsonObject.getString("mediaId");

                                            if (mediaType.equalsIgnoreCase("video")) {
                                                eventNoticeboardPostModel.insertPostMediaDownloadProcess(postID, postMediaId,
                                                        "", "", "video", "", 2, fileDestinationPath, "", "", "", "", "");
                                            }
                                        } catch (Exception e) {
                                            AppLogs.setLogException("EventNoticeboardPostController", "uploadPostMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }

                                        try {
                                            build.setContentText(mediaType+" uploaded successfully");
                                            try {
                                                build.setAutoCancel(true);
                                                build.setProgress(100, 100, false);
                                            }catch (Exception es){
                                                es.printStackTrace();
                                            }
                                            mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        eventNoticeboardPostModel.updatePostStatusToReSynced(uploadedId);
                                    }

                                    // Continues the post upload chain after every parsed response.
                                    // Network errors reach onError, which does nothing, so the
                                    // chain stops there.
                                    postMediaUpload();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                            }
                        });

                return "executed";
            } catch (Exception ex) {
                AppLogs.setLogException("EventNoticeboardPostController", "uploadPostMediaTask", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                return "exception caught";
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // Sets the shared manager and builder used by every callback of this task.
                // Starting a new task replaces them.
                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // Registers the channel that the "CHANNEL_ID_NONE" builder below posts to on
                    // API 26 and above.
                    registerNormalNotificationChannel(mNotifyManager);
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    build = new NotificationCompat.Builder(AppController.getContext(), "CHANNEL_ID_NONE");
                    build.setContentTitle("Post Media")
                            .setContentText("Uploading")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(true);
                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                } else {
                    build = new NotificationCompat.Builder(AppController.getContext());
                    build.setContentTitle("Post Media")
                            .setContentText("Uploading")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(true);
                    // Only the pre-26 builder starts with a zero-progress bar.
                    build.setProgress(100, 0, false);
                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                }
            } catch (Exception ex) {
                AppLogs.setLogException("EventNoticeboardPostController", "uploadPostMediaTask", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            }
        }
    }

    /**
     * Compresses an image off the main thread, then starts the event media upload with the
     * compressed copy. Progress is shown in a notification whose id is derived from
     * attachmentConfirmationID.
     */
    private class ImageCompression extends AsyncTask<Context, Void, String> {

        String fileDestinationPath = "";
        String EventID, InstituteID, attachmentConfirmationID = "", mediaType = "", userID = "", usertype = "", description = "", albumID = "";

        String filePath;

        public ImageCompression(String filePath, String EventID, String InstituteID, String attachmentConfirmationID, String mediaType, String userID, String usertype, String description, String albumID) {
            this.filePath = filePath;
            this.EventID = EventID;
            this.InstituteID = InstituteID;
            this.attachmentConfirmationID = attachmentConfirmationID;
            this.mediaType = mediaType;
            this.userID = userID;
            this.usertype = usertype;
            this.description = description;
            this.albumID = albumID;
        }

        @Override
        protected String doInBackground(Context... contexts) {
            // The destination name is generated before compressing, and it is kept in a field so
            // onPostExecute can pass it to the upload task.
            fileDestinationPath = com.dornetec.commons.ImageCompression.getFilename();
            com.dornetec.commons.ImageCompression.compressImage(filePath, fileDestinationPath);
            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
            try {
                // The upload task is built only after compression has finished, so
                // fileDestinationPath already holds the path that getFilename returned in
                // doInBackground. It runs on the thread pool so that it does not queue behind
                // other AsyncTasks on the default serial executor.
                EventNoticeboardPostController.uploadEventMediaTask uploadEventMediaTask = new EventNoticeboardPostController.uploadEventMediaTask(filePath, EventID, InstituteID, attachmentConfirmationID, mediaType, userID, usertype, description, albumID, fileDestinationPath);
                uploadEventMediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (Exception e) {
                AppLogs.setLogException("EventNoticeboardPostController", "ImageCompression", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel has to exist on API 26 and above before notify is called with
                    // it, or the notification is not shown.
                    createChannels(mNotifyManager, false, attachmentConfirmationID);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This channel id has to match the channel that was registered just above, or
                    // nothing is posted on API 26 and above.
                    build = new NotificationCompat.Builder(AppController.getContext(), "com.dornetec");
                    build.setContentTitle("Blackboard Edutech")
                            .setContentText("Uploading")
                            .setSmallIcon(R.mipmap.status_icon);
                    // The notification is ongoing and not auto-cancelled, so the user cannot swipe
                    // it away. Whatever code posts the upload result must cancel or replace it
                    // using the same id.
                    build.setAutoCancel(false);
                    build.setOngoing(true);
                    // An indeterminate bar is used because the compression step gives no progress.
                    // The max of 100 and the value of 0 are ignored while it is indeterminate.
                    build.setProgress(100, 0, true);
                    // notification id is taken from the last 8 characters of the confirmation id
                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                } else {
                    build = new NotificationCompat.Builder(AppController.getContext());
                    build.setContentTitle("Blackboard Edutech")
                            .setContentText("image upload in progress")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(false);
                    build.setOngoing(true);
                    build.setProgress(100, 0, true);
                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                }
            } catch (Exception e) {
                AppLogs.setLogException("EventNoticeboardPostController", "ImageCompression", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }
    /**
     * Shows an upload notification and then hands the video to the compression service. The upload
     * does not start from onPostExecute, which is left empty.
     */
    private class VideoCompression extends AsyncTask<Context, Void, String> {

        String fileDestinationPath = "";
        String EventID, InstituteID, attachmentConfirmationID = "", mediaType = "", userID = "", usertype = "", description = "", albumID = "";

        String filePath;

        public VideoCompression(String filePath, String EventID, String InstituteID, String attachmentConfirmationID, String mediaType, String userID, String usertype, String description, String albumID) {
            this.filePath = filePath;
            this.EventID = EventID;
            this.InstituteID = InstituteID;
            this.attachmentConfirmationID = attachmentConfirmationID;
            this.mediaType = mediaType;
            this.userID = userID;
            this.usertype = usertype;
            this.description = description;
            this.albumID = albumID;
        }

        @Override
        protected String doInBackground(Context... contexts) {
            // The media scanner is updated before compressing so that the file at filePath can be
            // found through the media store.
            forceUpdateMediaScanner(AppController.getContext(), filePath);
            startCompressServiceForVideo(filePath, EventID, InstituteID, attachmentConfirmationID, mediaType, userID, usertype, description, albumID);

            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerNormalNotificationChannel(mNotifyManager);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    build = new NotificationCompat.Builder(AppController.getContext(), "com.dornetec");
                    build.setContentTitle("Blackboard Edutech")
                            .setContentText("Uploading")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(false);
                    build.setOngoing(true);
                    build.setProgress(100, 0, true);
                    // This uses the same id scheme as the image task. A later notify with the same
                    // confirmation id replaces this notification rather than adding a second one.
                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                } else {
                    build = new NotificationCompat.Builder(AppController.getContext());
                    build.setContentTitle("Blackboard Edutech")
                            .setContentText("video upload in progress")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(false);
                    build.setOngoing(true);
                    build.setProgress(100, 0, true);
                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                }
            } catch (Exception e) {
                AppLogs.setLogException("EventNoticeboardPostController", "VideoCompression", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }
    /**
     * This is the same as VideoCompression but for post videos, and it carries no albumID.
     */
    private class PostVideoCompression extends AsyncTask<Context, Void, String> {

        String fileDestinationPath = "";
        String postID, InstituteID, attachmentConfirmationID = "", mediaType = "", userID = "", usertype = "", description = "";

        String filePath;

        public PostVideoCompression(String filePath, String postID, String InstituteID, String attachmentConfirmationID, String mediaType, String userID, String usertype, String description) {
            this.filePath = filePath;
            this.postID = postID;
            this.InstituteID = InstituteID;
            this.attachmentConfirmationID = attachmentConfirmationID;
            this.mediaType = mediaType;
            this.userID = userID;
            this.usertype = usertype;
            this.description = description;
        }

        @Override
        protected String doInBackground(Context... contexts) {
            forceUpdateMediaScanner(AppController.getContext(), filePath);
            startCompressServiceForPostVideo(filePath, postID, InstituteID, attachmentConfirmationID, mediaType, userID, usertype, description);

            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerNormalNotificationChannel(mNotifyManager);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    build = new NotificationCompat.Builder(AppController.getContext(), "com.dornetec");
                    build.setContentTitle("Blackboard Edutech")
                            .setContentText("Video is compressing")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(false);
                    build.setOngoing(true);
                    build.setProgress(100, 0, true);
                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                } else {
                    build = new NotificationCompat.Builder(AppController.getContext());
                    build.setContentTitle("Blackboard Edutech")
                            .setContentText("Video is compressing")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(false);
                    build.setOngoing(true);
                    build.setProgress(100, 0, true);
                    mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                }
            } catch (Exception e) {
                AppLogs.setLogException("EventNoticeboardPostController", "PostVideoCompression", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Uploads the event cover image as multipart form data. On a successful reply, the local
     * record is removed and the next pending upload is started.
     */
    private class uploadMediaTask extends AsyncTask<Context, Void, String> {

        String filePath, EventID, InstituteID, attachmentConfirmationID;

        public uploadMediaTask(String filePath, String EventID, String InstituteID, String attachmentConfirmationID) {
            this.filePath = filePath;
            this.EventID = EventID;
            this.InstituteID = InstituteID;
            this.attachmentConfirmationID = attachmentConfirmationID;
        }

        @Override
        protected String doInBackground(Context... contexts) {
            try {
                Log.d("test", "location is " + filePath);
                File file = new File(filePath);
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=saveEventCoverImage");
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                multipartEntity.addPart("EventID", new StringBody(EventID));
                multipartEntity.addPart("InstituteID", new StringBody(InstituteID));
                multipartEntity.addPart("confirmationID", new StringBody(attachmentConfirmationID));
                multipartEntity.addPart("coverImage", new FileBody(file));
                httpPost.setEntity(multipartEntity);

                // The handler runs synchronously on this background thread, so "executed" is
                // returned only after the response has been handled. A failed parse inside the
                // handler is only logged and is still reported as "executed".
                httpClient.execute(httpPost, new ResponseHandler<Object>() {
                    @Override
                    public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                        String responseBody = EntityUtils.toString(response.getEntity());
                        System.out.println(responseBody);
                        final String TAG = "insertAttachments";
                        Log.d(TAG, "response:" + responseBody);

                        final String TAG2 = "upload";
                        Log.d(TAG2, "response:" + responseBody);
                        try {
                            JSONObject object = new JSONObject(responseBody);
                            // The confirmationID sent back by the server, not the one that was
                            // sent, decides which local cover image record gets deleted. A reply
                            // without this key throws, and then neither the delete nor the next
                            // upload happens.
                            String confirmationID = object.getString("confirmationID");

                            // The record is deleted before upload() is called, which keeps the
                            // same cover image from being picked up and sent again.
                            eventNoticeboardPostModel.deleteEventCoverImage(confirmationID);
                            upload();
                        } catch (Exception e) {
                            AppLogs.setLogException("EventNoticeboardPostController", "uploadMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                        return null;
                    }
                });

                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("EventNoticeboardPostController", "uploadMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                // Network and IO failures end up here. The local record is kept, so the image can
                // be sent again on a later pass.
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("EventNoticeboardPostController", "uploadMediaTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String aVoid) {
        }
    }
}
