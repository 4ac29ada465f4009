package com.dornetec.controllers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.commons.ImageCompression;
import com.dornetec.models.EventNoticeboardPostModel;
import java.io.File;
import java.io.IOException;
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
import org.json.JSONObject;

/**
 * Drives event and post media uploads in the background. It keeps one shared notification builder
 * and manager, which the upload tasks set up and update.
 */
public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {

    // this class is responsible to store data into model and retrieve from server and model
    // and also sync or update data
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder build;
    public String eventMediaUserImage;
    public String eventMediaUserName;
    EventNoticeboardPostModel eventNoticeboardPostModel;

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
                                if (android.os.Build.VERSION.SDK_INT < 26) {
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

    String postID = "";

    /**
     * Reads the unsaved post media rows and starts one upload chain. Only the values of the last
     * row read are kept, because each loop pass overwrites them.
     */
    public void postMediaUploadFromBackground() {
        try {
            if (CommonUtilities.isInternetOn()) {
                Cursor eventCursor = eventNoticeboardPostModel.getUnsavedPostMedia();
                String filePath = "";
                String postID = "";
                String instituteId = "";
                String confirmationID = "";
                String mediaType = "";
                String userID = "";
                String usertype = "";
                String description = "";
                while (eventCursor.moveToNext()) {
                    filePath = eventCursor.getString(eventCursor.getColumnIndex("mediaPath"));
                    postID = eventCursor.getString(eventCursor.getColumnIndex("postID"));
                    instituteId = eventCursor.getString(eventCursor.getColumnIndex("instituteID"));
                    confirmationID = eventCursor.getString(eventCursor.getColumnIndex("confirmationID"));
                    mediaType = eventCursor.getString(eventCursor.getColumnIndex("mediaType"));
                    userID = eventCursor.getString(eventCursor.getColumnIndex("userID"));
                    usertype = eventCursor.getString(eventCursor.getColumnIndex("userType"));
                    description = eventCursor.getString(eventCursor.getColumnIndex("mediaDescription"));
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
            fileDestinationPath = ImageCompression.getFilename();
            ImageCompression.compressImage(filePath, fileDestinationPath);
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

                                            String eventMediaId = jsonObject.getString("mediaId");

                                            if (mediaType.equalsIgnoreCase("video")) {
                                                eventNoticeboardPostModel.insertPostMediaDownloadProcess(postID, eventMediaId,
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

                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    // Registers the channel that the "CHANNEL_ID_NONE" builder below posts to on
                    // API 26 and above.
                    registerNormalNotificationChannel(mNotifyManager);
                }

                if (android.os.Build.VERSION.SDK_INT >= 26) {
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

}
