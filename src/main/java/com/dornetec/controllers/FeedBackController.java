/*
 * Sends feedback and its media attachments to a web service and keeps the local media tables in
 * step with the server. createFeedBack posts the feedback text, and its reply starts
 * feedbackUploadMedia, which takes one waiting attachment and hands it to an image-compression
 * task, to a video path that starts a compression service, or straight to an upload task. Each
 * upload's response handler calls feedbackUploadMedia again, so attachments go up one at a time
 * until none remain. Two GET calls load the user's feedback list and one feedback's media, and
 * pass the results to static callbacks on the activities.
 */
package com.dornetec.controllers;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.ImageCompression;
import com.dornetec.gettersetter.FeedbackAddMediaGetterSetter;
import com.dornetec.gettersetter.FeedbackGetterSetter;
import com.dornetec.gettersetter.FeedbackMediaDetailsGetterSetter;
import com.dornetec.models.FeedbackModel;
import com.dornetec.services.FeedbackVideoCompressService;
import com.dornetec.views.CreateFeedBackIssueActivity;
import com.dornetec.views.FeedBackListActivity;
import com.dornetec.views.FeedbackDetailsActivity;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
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
import org.json.JSONObject;

/**
 * Holds one shared instance. Network work runs on Volley's queue or on AsyncTask's thread pool,
 * and every local table access goes through the single FeedbackModel built in the constructor.
 */
public class FeedBackController {
    /**
     * One Jackson factory is shared by both list parsers; each response creates its own parser
     * from it.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();
    /**
     * Lazily created singleton; the context of the first getInstance call is the one kept.
     */
    private static FeedBackController feedBackController;
    FeedbackModel feedbackModel;
    public ArrayList<FeedbackAddMediaGetterSetter> feedbackAddMediaGetterSetters;
    /**
     * Shared by every task that posts a notification: each one replaces this builder, so later
     * progress and completion updates change whichever builder was created last. It stays null
     * until the first notification is built.
     */
    private NotificationCompat.Builder build;
    /**
     * Set again each time a notification is about to be posted; the upload task's later updates
     * read it from here.
     */
    private NotificationManager mNotifyManager;
    private Context ctx = null;
    int id = 1;
    /**
     * Private so that callers go through getInstance; the model created here serves every method
     * in this class.
     */
    private FeedBackController(Context ctx) {
        this.ctx = ctx;
        feedbackModel = new FeedbackModel(ctx);
    }

    /**
     * Returns the same instance on every call once it exists; a context passed after the first
     * call has no effect.
     */
    public static FeedBackController getInstance(Context ctx) {
        if (feedBackController == null)
            feedBackController = new FeedBackController(ctx);
        return feedBackController;
    }

    public Cursor getfeedbackMedia(String feedbackID) {
        return feedbackModel.getfeedbackMedia(feedbackID);
    }

    /**
     * Posts the feedback fields as form parameters. The reply's feedbackID is what the locally
     * stored media rows are linked to before their upload starts.
     */
    public void createFeedBack(final String feedbackID, final String type, final String title, final String descrition, final String confirmationID,
                               final Integer isFileAttached, final String username) {
        try {
            // The URL is the service_url string resource with the endpoint appended; Volley
            // delivers both listeners on the main thread.
            StringRequest sr = new StringRequest(Request.Method.POST, AppController.getContext().getResources().getString(R.string.service_url) + "feedbackWeb.php?method=createFeedback", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println(response);
                        // The progress bar is closed before the body is parsed, so it also closes
                        // when parsing fails. On a network error the error listener closes it with
                        // "false".
                        CreateFeedBackIssueActivity.dismissProgressbar("true");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's ID is passed to the model together with confirmationID
                            // before feedbackUploadMedia runs, so the upload step reads the media
                            // after that update. A reply without this key throws, the catch below
                            // swallows it, and no upload starts.
                            String feedbackID = jsonObject.getString("feedbackID");
                            feedbackModel.updateFeedbackMediaID(confirmationID, feedbackID);
                            feedbackUploadMedia();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CreateFeedBackIssueActivity.dismissProgressbar("false");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Type", type);
                    params.put("Title", title);
                    params.put("Description", descrition);
                    params.put("confirmationID", confirmationID);
                    // A null isFileAttached is sent as the text "null", because String.valueOf
                    // takes its Object overload.
                    params.put("isAttachment", String.valueOf(isFileAttached));
                    params.put("feedbackID", feedbackID);
                    params.put("userName", username);
                    // instituteID is always sent empty.
                    params.put("instituteID", "");
                    return params;
                }
            };
            // A 30 second timeout with zero retries: a slow request fails once and reaches the
            // error listener rather than being sent again.
            sr.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The app's request queue is shared by all calls.
            AppController.getInstance().getRequestQueue().add(sr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one feedback's media list from the server, merges video entries with the local path
     * table, and hands the result to the details activity.
     */
    public void getFeedbackDetails(final String feedBackID) {
        try {
            final ArrayList<FeedbackMediaDetailsGetterSetter> mediaDetailGetterSetters = new ArrayList<>();
            // feedBackID is appended to the query string as it is, without URL encoding.
            StringRequest sr = new StringRequest(Request.Method.GET, AppController.getContext().getResources().getString(R.string.service_url) + "feedbackWeb.php?method=GetFeedbackMedia&" + "feedbackID=" + feedBackID, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject mainjsonObject = new JSONObject(response);
                        // The "response" field holds the array as text, so it is read as a string
                        // and parsed a second time with the streaming parser. An empty string
                        // means no media, and the activity gets an empty list.
                        String str = mainjsonObject.getString("response");
                        if (!str.equalsIgnoreCase("")) {
                            ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes());
                            JsonParser jp = sJsonFactory.createJsonParser(in);
                            // Moves to START_ARRAY; each outer pass then lands on an element's
                            // START_OBJECT, and the inner loop reads its fields until END_OBJECT.
                            jp.nextToken();
                            while (jp.nextToken() != JsonToken.END_ARRAY) {
                                Map<String, Object> map = new HashMap<>();
                                while (jp.nextToken() != JsonToken.END_OBJECT) {
                                    String fieldName = jp.getCurrentName();
                                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                    // A nested object is flattened one level: its fields go into
                                    // the same map under "user." plus the inner name, e.g.
                                    // {"a":{"b":"1"}} gives the key "user.b" with "1".
                                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                                            String fieldName1 = jp.getCurrentName();
                                            jp.nextToken(); // move to value
                                            map.put("user" + "." + fieldName1, jp.getText());
                                        }
                                    } else {
                                        map.put(fieldName, jp.getText());
                                    }
                                }


                                // Each map.get(...).toString() below throws if the server omits
                                // that key; the outer catch then swallows it, and
                                // dismissProgressbar is not called for this response.
                                String mediaPaths = "";
                                // Videos are matched against the local path table by mediaId; when
                                // several rows match, the loop keeps the last row's path and
                                // localID.
                                if (map.get("mediaType").toString().equalsIgnoreCase("video")) {
                                    String mediaID = "";
                                    Cursor cursor = feedbackModel.getFeedbackMediaDetailsPathTable(map.get("mediaId").toString());
                                    while (cursor.moveToNext()) {
                                        mediaPaths = cursor.getString(cursor.getColumnIndex("mediaLocalPath"));
                                        mediaID = cursor.getString(cursor.getColumnIndex("localID"));
                                    }
                                    // With a known local copy, the row is updated with the server
                                    // URL and the entry gets status "2" and the local path.
                                    // Without one, a row is inserted with status "0" and no path,
                                    // and the entry gets status "0".
                                    if (!mediaPaths.equalsIgnoreCase("")) {
                                        feedbackModel.updateFeedbackMediaDetails(map.get("mediaURL").toString(), map.get("mediaId").toString());
                                        mediaDetailGetterSetters.add(new FeedbackMediaDetailsGetterSetter(mediaPaths, map.get("mediaURL").toString(), "video",
                                                map.get("feedbackID").toString(), map.get("mediaId").toString(), "2", mediaID, map.get("thumbnailUrl").toString()));
                                    } else {
                                        feedbackModel.insertFeedbackMediaDetails(map.get("mediaId").toString(), "", map.get("mediaURL").toString(),
                                                map.get("feedbackID").toString(), "0", "");
                                        mediaDetailGetterSetters.add(new FeedbackMediaDetailsGetterSetter("", map.get("mediaURL").toString(), "video",
                                                map.get("feedbackID").toString(), map.get("mediaId").toString(), "0", "", map.get("thumbnailUrl").toString()));
                                    }
                                } else {
                                    // Images carry no local path, so the server URL fills both the
                                    // path and the URL slots, and the status, local ID and
                                    // thumbnail are empty.
                                    mediaDetailGetterSetters.add(new FeedbackMediaDetailsGetterSetter(map.get("mediaURL").toString(), map.get("mediaURL").toString(),
                                            "image", map.get("feedbackID").toString(), map.get("mediaId").toString(), "", "", ""));
                                }
                            }
                            // Both branches hand the list, possibly empty, to the details
                            // activity's static callback.
                            FeedbackDetailsActivity.dismissProgressbar(mediaDetailGetterSetters);
                        } else {
                            FeedbackDetailsActivity.dismissProgressbar(mediaDetailGetterSetters);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            sr.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().getRequestQueue().add(sr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the current user's feedback entries and passes them to the list activity.
     */
    public void getFeedBackStatusList() {
        try {
            // The stored user name is appended to the query without URL encoding.
            StringRequest sr = new StringRequest(Request.Method.GET, AppController.getContext().getResources().getString(R.string.service_url) + "feedbackWeb.php?method=getFeedback&" + "userName=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        List<FeedbackGetterSetter> listFeedbacks = new ArrayList<>();

                        JSONObject mainjsonObject = new JSONObject(response);
                        String str = mainjsonObject.getString("response");
                        if (!str.equalsIgnoreCase("")) {
                            ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes());
                            JsonParser jp = sJsonFactory.createJsonParser(in);
                            jp.nextToken();
                            while (jp.nextToken() != JsonToken.END_ARRAY) {
                                Map<String, Object> map = new HashMap<>();
                                while (jp.nextToken() != JsonToken.END_OBJECT) {
                                    String fieldName = jp.getCurrentName();
                                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                                            String fieldName1 = jp.getCurrentName();
                                            jp.nextToken(); // move to value
                                            map.put("user" + "." + fieldName1, jp.getText());
                                        }
                                    } else {
                                        map.put(fieldName, jp.getText());
                                    }
                                }
                                // Each element must carry all seven keys. One missing key throws,
                                // the catch below swallows it, and the list activity is not called
                                // for this response.
                                listFeedbacks.add(new FeedbackGetterSetter(map.get("Type").toString(), map.get("Title").toString(), map.get("Date").toString(),
                                        map.get("Description").toString(), map.get("Status").toString(), map.get("feedbackID").toString(),
                                        map.get("Response").toString()));

                            }
                            // "true" is passed both for a filled list and for an empty "response"
                            // string.
                            FeedBackListActivity.dismissProgressbar("true", listFeedbacks);

                        } else {
                            FeedBackListActivity.dismissProgressbar("true", listFeedbacks);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            sr.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().getRequestQueue().add(sr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertFeedbackMedia(Integer localID, String postID, Integer postMediaID, String mediaType, String confirmationTime, String mediaPaths) {
        try {
            // Single quotes in the path are doubled as SQL string literals need, e.g. it's.jpg
            // becomes it''s.jpg. Each new row is stored with status "0" and an empty last field.
            feedbackModel.insertFeedbackMedia(localID, postID, postMediaID, mediaType, confirmationTime, mediaPaths.replaceAll("'", "''"), "0", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteFeedbackAllMedia(String feedbackID) {
        try {
            feedbackModel.deleteFeedbackAllMedia(feedbackID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These four extras are the only inputs the compression service gets from here, so their keys
     * must match what the service reads.
     */
    private void startCompressServiceForFeedbackVideo(String filePath, String feedbackID, String attachmentConfirmationID, String mediaType) {
        try {
            Bundle options = new Bundle();
            options.putString("filePath", filePath);
            options.putString("feedbackID", feedbackID);
            options.putString("attachmentConfirmationID", attachmentConfirmationID);
            options.putString("mediaType", mediaType);
            Intent intent = new Intent(AppController.getContext(), FeedbackVideoCompressService.class);
            intent.putExtras(options);
            AppController.getContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void forceUpdateMediaScanner(Context context, String outputPath) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + outputPath)));
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + outputPath)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one channel per call, using contentText as the channel ID. Callers pass the
     * confirmation time, so each upload gets its own channel.
     */
    public static void createChannels(NotificationManager notificationManager, boolean isUserApp, String contentText) {
        try {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // create android channel
                NotificationChannel androidChannel = new NotificationChannel(contentText, "BLACKBOARD", NotificationManager.IMPORTANCE_DEFAULT);
                // A single zero-length vibration entry, combined with vibration enabled below.
                long[] v = {0};
                androidChannel.setVibrationPattern(v);

                // Sets whether notification posted to this channel should vibrate.
                androidChannel.enableVibration(true);
                // Sets whether notifications posted to this channel appear on the lockscreen or not
                androidChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PRIVATE);

                // Creating a channel with an ID that already exists does not duplicate it; Android
                // only updates some of its settings.
                notificationManager.createNotificationChannel(androidChannel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void feedbackUploadMedia() {
        try {

            // All four stay empty if the cursor has no rows, and the empty path then ends the
            // method below.
            String confirmationTime = "", mediaType = "", mediaPaths = "", feedbackID = "";
            try {
                Cursor cursor = feedbackModel.getfeedbackUnUploadedMedia();
                String mediaPath = "";
                // Only the last row's values survive the loop, so one call handles one attachment.
                // The next one is picked when this upload's response handler calls back here.
                while (cursor.moveToNext()) {
                    mediaPath = cursor.getString(cursor.getColumnIndex("mediaPath"));
                    mediaType = cursor.getString(cursor.getColumnIndex("mediaType"));
                    feedbackID = cursor.getString(cursor.getColumnIndex("feedbackID"));
                    confirmationTime = cursor.getString(cursor.getColumnIndex("confirmationID"));
                }
                mediaPaths = mediaPath;
                // The row is marked synced and stamped with the current time before any upload
                // starts. updateFeedbackStatusToSyncedFromBackground later compares this stamp
                // against a 12 minute limit.
                feedbackModel.updateFeedbackMediaStatusToSynced(confirmationTime);
                feedbackModel.updateFeedbackMediaSyncTime(confirmationTime, String.valueOf(System.currentTimeMillis()));

            } catch (Exception e) {
                e.printStackTrace();
                // A failed read or update stops here without dispatching anything.
                return;
            }
            // An empty path means nothing was found waiting, which ends the chain of calls from
            // the upload tasks.
            if (mediaPaths == null || mediaPaths.equalsIgnoreCase(""))
                return;

            // Images are compressed first. Any path containing "mp4" goes to the video path that
            // starts the compression service. Anything else is uploaded as it is.
            if (mediaType.equalsIgnoreCase("image")) {
                new FeedBackController.feedbackMediaImageCompression(feedbackID, confirmationTime, mediaType, mediaPaths).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (mediaPaths.contains("mp4")) {
                new FeedBackController.feedbackVideoCompression(mediaPaths, confirmationTime, mediaType, feedbackID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                try {
                    // This branch posts its notification from the calling thread, which may be the
                    // background thread running a previous upload's response handler.
                    mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createChannels(mNotifyManager, false, confirmationTime);
                    }
                    // Creation of notification channel group
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The group is created again on each call with the same ID.
                        mNotifyManager.createNotificationChannelGroup(new NotificationChannelGroup("group_id_101", "Channel Name"));
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This builder posts to channel "com.dornetec", not to the
                        // per-upload channel created above.
                        build = new NotificationCompat.Builder(AppController.getContext(), "com.dornetec");
                        build.setContentTitle("Blackboard Edutech")
                                .setContentText("Uploading")
                                .setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(false);
                        build.setOngoing(true);
                        build.setProgress(100, 0, true);
                        // The notification ID is the last eight characters of the confirmation
                        // time read as a number, e.g. "1712345678901" gives 45678901; shorter
                        // strings are used whole. Later updates reuse this ID, so they replace
                        // this entry. A non-numeric value throws and is caught below, and the
                        // upload still starts.
                        mNotifyManager.notify(Integer.parseInt(confirmationTime.substring(Math.max(0, confirmationTime.length() - 8))), build.build());
                    } else {
                        // Below API 26 the builder is created without a channel.
                        build = new NotificationCompat.Builder(AppController.getContext());
                        build.setContentTitle("Blackboard Edutech")
                                .setContentText("video upload in progress")
                                .setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(false);
                        build.setOngoing(true);
                        build.setProgress(100, 0, true);
                        mNotifyManager.notify(Integer.parseInt(confirmationTime.substring(Math.max(0, confirmationTime.length() - 8))), build.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The original path is passed twice, as the source and as the file to send, since
                // no compressed copy is made on this path.
                new FeedBackController.uploadFeedbacktMediaTask(mediaPaths, feedbackID, confirmationTime, mediaType, mediaPaths).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFeedbackMediaStatus(String confirmationTime) {
        feedbackModel.updateFeedbackMediaStatus(confirmationTime);
    }

    public void updateFeedbackMediaLocalPathDetails(String mediaID, String mediaLocalPath, String localID) {
        try {
            feedbackModel.updateFeedbackMediaLocalPathDetails(mediaID, mediaLocalPath, localID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deletefeedbackMultipleMedia(String mediaIDs) {
        try {
            // Strips the space after each quote, e.g. "'a', 'b'" becomes "'a','b'".
            feedbackModel.deleteFeedbackMultipleMedia(mediaIDs.replaceAll("' ", "'"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks started but unsettled attachments for re-sync. For each row the model returns, once 12
     * minutes (720000 ms) have passed since mediaSyncTime, the row is marked. E.g. a sync time of
     * 1000000 gives a deadline of 1720000.
     */
    public void updateFeedbackStatusToSyncedFromBackground() {
        try {
            Cursor cursor = feedbackModel.getFeedbackFiledMedia();
            while (cursor.moveToNext()) {
                String syncTime = cursor.getString(cursor.getColumnIndex("mediaSyncTime"));
                String confirmationTime = cursor.getString(cursor.getColumnIndex("confirmationID"));
                // A null or non-numeric sync time throws here and ends the whole loop, so later
                // rows wait for the next call.
                long resyncTime = Long.parseLong(syncTime) + (1000 * 60 * 12);
                if (System.currentTimeMillis() > resyncTime) {
                    feedbackModel.updatePostStatusToReSynced(confirmationTime);
                }
            }

        } catch (Exception e) {
            // Only the line number of the top stack frame is logged with the exception.
            AppLogs.setLogException("FeedBackController", "updateFeedbackStatusToSyncedFromBackground", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Hands a video to the compression service instead of uploading it; this task sends nothing to
     * the server itself.
     */
    private class feedbackVideoCompression extends AsyncTask<Context, Void, String> {
        String filePath;
        String attachmentConfirmationID = "";
        String mediaType = "";
        String feedbackID = "";
        String fileDestinationPath = "";

        public feedbackVideoCompression(String mediaPaths, String confirmationTime, String mediaType, String feedbackID) {
            this.filePath = mediaPaths;
            this.attachmentConfirmationID = confirmationTime;
            this.mediaType = mediaType;
            this.feedbackID = feedbackID;
        }

        @Override
        protected String doInBackground(Context... contexts) {
            // The file is scanned first and then the service is started; both calls run on the
            // background thread.
            forceUpdateMediaScanner(AppController.getContext(), filePath);

            startCompressServiceForFeedbackVideo(filePath, feedbackID, attachmentConfirmationID, mediaType);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
        }

        /**
         * Runs on the main thread before doInBackground, so the ongoing notification is posted
         * before the service is asked to compress.
         */
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createChannels(mNotifyManager, false, attachmentConfirmationID);
                }
                // Creation of notification channel group
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotifyManager.createNotificationChannelGroup(new NotificationChannelGroup("group_id_101", "Channel Name"));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    build = new NotificationCompat.Builder(AppController.getContext(), "com.dornetec");
                    build.setContentTitle("Blackboard Edutech")
                            .setContentText("Uploading")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(false);
                    build.setOngoing(true);
                    build.setProgress(100, 0, true);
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
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads one file as multipart form data and reports progress to the shared notification. On
     * the server's reply it updates the local tables and calls feedbackUploadMedia for the next
     * attachment.
     */
    public class uploadFeedbacktMediaTask extends AsyncTask<Void, Integer, String> {
        String filePath;
        String feedbackID;
        String attachmentConfirmationID = "";
        String mediaType = "";
        /**
         * Starts at zero, so the first progress call computes a very large elapsed time and the
         * second call refreshes the notification.
         */
        long startTime;
        String fileDestinationPath;
        long elapsedTime = 0;

        public uploadFeedbacktMediaTask(String mediaPaths, String feedbackID, String confirmationTime, String mediaType, String fileDestinationPath) {
            this.filePath = mediaPaths;
            this.feedbackID = feedbackID;
            this.attachmentConfirmationID = confirmationTime;
            this.mediaType = mediaType;
            this.fileDestinationPath = fileDestinationPath;
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {
            try {
                Log.d("progress", values[0] + "%");
                // Limits refreshes to about one every 1.2 seconds: elapsedTime counts the
                // milliseconds since the last refresh, and the posted runnable resets both values.
                // E.g. calls at 0.5 s, 1.0 s and 1.3 s after a refresh store 500, 1000 and 1300;
                // only the call after that refreshes.
                if (elapsedTime > 1200) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (build != null) {
                                    build.setContentText(mediaType + " upload in progress" + " - " + String.valueOf(values[0]) + "%");
                                    build.setProgress(100, values[0], false);
                                    // The changed builder is posted again here only below API 26.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                                        mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                                    startTime = System.currentTimeMillis();
                                    elapsedTime = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    mainHandler.post(myRunnable);
                } else {

                    Date date = new Date();
                    long currentMillSec = date.getTime();
                    elapsedTime = currentMillSec - startTime;
                }
                super.onProgressUpdate(values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                Log.d("test", "location is " + fileDestinationPath + ", " + attachmentConfirmationID);
                // The file sent is fileDestinationPath: the compressed copy for images and the
                // original file otherwise. filePath is not read here.
                File imageFile = new File(fileDestinationPath);
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(AppController.getContext().getResources().getString(R.string.service_url) + "feedbackWeb.php?method=uploadMedia");
                MultipartEntity postValues = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                postValues.addPart("feedbackID", new StringBody(feedbackID));
                postValues.addPart("confirmationID", new StringBody(attachmentConfirmationID));
                postValues.addPart("mediaType", new StringBody(mediaType));
                postValues.addPart("imagePath", new FileBody(imageFile));
                // The entity wrapper reports the percent sent; casting to int truncates, e.g. 42.7
                // becomes 42.
                MyHttpEntity.ProgressListener pl = new MyHttpEntity.ProgressListener() {
                    @Override
                    public void transferred(float percent) {
                        try {
                            publishProgress((int) (percent));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };

                httppost.setEntity(new MyHttpEntity(postValues, pl));

                // Runs on this background thread after the whole response has arrived.
                ResponseHandler<Object> responseHandler = new ResponseHandler<Object>() {
                    @Override
                    public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                        HttpEntity responseEntity = response.getEntity();
                        String finalString = EntityUtils.toString(responseEntity);

                        System.out.println(finalString);

                        Log.d("insertAttachments", "response:" + finalString);
                        Log.d("upload", "response:" + finalString);

                        try {
                            JSONObject jsonObject = new JSONObject(finalString);
                            // The confirmationID from the reply, not this task's own field,
                            // selects the local row to delete or re-sync.
                            String confirmationID = jsonObject.getString("confirmationID");

                            if (jsonObject.getString("result").equalsIgnoreCase("true")) {
                                // On success the local media row is deleted. For a video, a
                                // details row is added with the local path and status "2", the
                                // same status getFeedbackDetails assigns when it finds a local
                                // copy.
                                feedbackModel.deleteFeedbackMedia(confirmationID);

                                try {

                                    String mediaID = jsonObject.getString("mediaID");
                                    String serverFeedbackID = jsonObject.getString("feedbackID");
                                    if (mediaType.equalsIgnoreCase("video")) {
                                        feedbackModel.insertFeedbackMediaDetails(mediaID, fileDestinationPath, "", serverFeedbackID, "2", "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // A reply whose result is anything other than "true" marks the row
                                // for re-sync.
                                feedbackModel.updatePostStatusToReSynced(confirmationID);
                            }
                            // Called after success and failure alike, which moves on to the next
                            // waiting attachment. A reply that is not JSON, or lacks
                            // confirmationID or result, throws before this call and the chain
                            // stops.
                            feedbackUploadMedia();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        return null;
                    }
                };

                httpclient.execute(httppost, responseHandler);
                // This value is passed to onPostExecute, which does not read it.
                return "executed";
            }
            catch (Exception e1) {
                e1.printStackTrace();
                return "exception caught";
            }
        }

        /**
         * The completion text depends only on connectivity at this moment, not on the server's
         * result. Reusing the same notification ID turns the ongoing entry into a dismissable one.
         */
        @Override
        protected void onPostExecute(String aVoid) {
            try {
                if (CommonUtilities.isInternetOn()) {
                    if (build != null) {
                        build.setContentTitle("Blackboard Edutech").setContentText(mediaType + " uploaded successfully").setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(true);
                        build.setOngoing(false);
                        build.setProgress(100, 100, false);
                        mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                    }
                } else {
                    if (build != null) {
                        build.setContentTitle("Blackboard Edutech").setContentText(mediaType + " Failed").setSmallIcon(R.mipmap.status_icon);
                        build.setAutoCancel(true);
                        build.setOngoing(false);
                        build.setProgress(100, 100, false);
                        mNotifyManager.notify(Integer.parseInt(attachmentConfirmationID.substring(Math.max(0, attachmentConfirmationID.length() - 8))), build.build());
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses an image into a new file, then starts the upload task with that file on the main
     * thread.
     */
    private class feedbackMediaImageCompression extends AsyncTask<Context, Void, String> {
        String filePath;
        String feedbackID;
        String attachmentConfirmationID = "";
        String mediaType = "";
        String fileDestinationPath = "";

        public feedbackMediaImageCompression(String feedbackID, String attachmentConfirmationID, String mediaType, String mediaPaths) {
            this.filePath = mediaPaths;
            this.feedbackID = feedbackID;
            this.attachmentConfirmationID = attachmentConfirmationID;
            this.mediaType = mediaType;
        }

        @Override
        protected String doInBackground(Context... contexts) {
            // A new destination name is taken for each image and becomes the upload source.
            fileDestinationPath = ImageCompression.getFilename();

            ImageCompression.compressImage(filePath, fileDestinationPath);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Runs on the main thread after compression. No notification is created on this
                // path; the upload task's null checks cover a builder that was never set.
                new FeedBackController.uploadFeedbacktMediaTask(filePath, feedbackID, attachmentConfirmationID, mediaType, fileDestinationPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
