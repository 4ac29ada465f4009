package com.dornetec.controllers;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.models.EventNoticeboardPostModel;
import java.io.File;
import java.io.IOException;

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

public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder build;
    /**
     * This field is used by the upload handler and must be assigned before any upload task runs.
     */
    EventNoticeboardPostModel eventNoticeboardPostModel;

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
        String EventID, InstituteID, attachmentConfirmationID = "", mediaType = "", userID = "", usertype = "", description = "";

        String filePath;

        public PostVideoCompression(String filePath, String EventID, String InstituteID, String attachmentConfirmationID, String mediaType, String userID, String usertype, String description) {
            this.filePath = filePath;
            this.EventID = EventID;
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
            startCompressServiceForPostVideo(filePath, EventID, InstituteID, attachmentConfirmationID, mediaType, userID, usertype, description);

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
