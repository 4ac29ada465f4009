/*
 * Uploads one pending board media file in the background and shows its progress in a notification,
 * and in the upload-progress list screen while that screen is open. onCreate reads the unsaved
 * media row from the local database and starts an AsyncTask on the thread pool. onPreExecute
 * creates the shared notification builder and manager, doInBackground sends a multipart POST whose
 * entity reports transfer progress, and onProgressUpdate throttles the notification and list
 * updates. When the server replies with a confirmationID, the local record is deleted, a push is
 * requested, the notification is marked complete and the service stops itself.
 */
package com.dornetec.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.MyHttpEntity;
import com.dornetec.views.BoardUploadingProgessActivity;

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

public class BoardUploadMediaService extends Service {
    private static final String CHANNEL_ID = "channel_id";
    private static final String PRIORITY_CHANNEL_ID = "pr_channel_id";
    /**
     * Static and shared with the task's callbacks. It is assigned in onPreExecute, so the progress
     * and response code assume it already exists.
     */
    public static NotificationCompat.Builder build;

    BoardController boardController;
    public static NotificationManager mNotifyManager;

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            Log.d("service", "onCreate");
            // The upload starts here rather than in onStartCommand. Starting the service again
            // while it is alive runs no new onCreate, so it does not launch a second upload.
            boardController = BoardController.getInstance(AppController.getContext());

            Cursor cursor = boardController.getBoardUnsavedVideoMedia();
            // With an empty or null cursor these empty defaults are still passed to the task.
            String filePath = "", postID = "", mediaType = "", resolution = "", resolutionConfirmationID = "", language = "", title = "";

            if (cursor != null) {
                // The last unsaved media row wins
                while (cursor.moveToNext()) {
                    filePath = cursor.getString(cursor.getColumnIndex("mediaPath"));
                    postID = cursor.getString(cursor.getColumnIndex("subBoardID"));
                    mediaType = cursor.getString(cursor.getColumnIndex("mediaType"));
                    resolution = cursor.getString(cursor.getColumnIndex("resolution"));
                    resolutionConfirmationID = cursor.getString(cursor.getColumnIndex("resolutionConfirmationID"));
                    language = cursor.getString(cursor.getColumnIndex("language"));
                    title = cursor.getString(cursor.getColumnIndex("language"));
                }
            }

            Log.d("details", "filePath" + filePath);
            Log.d("details", "title" + title);
            // executeOnExecutor runs this upload on the parallel pool instead of queueing it
            // behind other AsyncTasks on the default serial executor.
            new uploadPostMediaTask(filePath, postID,
                    mediaType, resolution, resolutionConfirmationID, language, title).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that nothing can bind to.
        return null;
    }

    /**
     * Carries one upload's values. Its notification ID is the last eight characters of
     * resolutionConfirmationID parsed as an int: "RC0012345678" gives "12345678", which is
     * 12345678. An ID shorter than eight characters is parsed whole, and any non-digit makes
     * parseInt throw, which each caller catches.
     */
    private class uploadPostMediaTask extends AsyncTask<Void, Integer, String> {
        String filePath, postID, mediaType = "", language = "", title = "", resolution = "", resolutionConfirmationID = "";
        /**
         * startTime begins at 0, so the first progress call sets elapsedTime to the whole epoch
         * time and the next call always refreshes. After each refresh both values are reset.
         */
        long startTime;
        long elapsedTime = 0;

        public uploadPostMediaTask(String filePath, String postID, String mediaType, String resolution, String resolutionConfirmationID, String language, String title) {
            this.filePath = filePath;
            this.postID = postID;
            this.mediaType = mediaType;
            this.resolution = resolution;
            this.resolutionConfirmationID = resolutionConfirmationID;
            this.language = language;
            this.title = title;

            Log.d("test","location is "+filePath);
            Log.d("test","resolutionConfirmationID "+resolutionConfirmationID);
            Log.d("test","title"+title);
        }

        @Override
        protected void onProgressUpdate(final Integer... progress) {
            // Refresh the notification only once more than 1.5 seconds have passed
            if (elapsedTime > 1500) {
                // The refresh is queued on the main looper rather than done inline, so startTime
                // and elapsedTime are reset only when that message runs.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // The bar uses a 0 to 100 scale, fed by the integer cast of the
                            // listener's float in doInBackground.
                            build.setProgress(100, progress[0], false);
                            mNotifyManager.notify(Integer.parseInt(resolutionConfirmationID.substring(Math.max(0, resolutionConfirmationID.length() - 8))),
                                    build.build());
                            startTime = System.currentTimeMillis();
                            elapsedTime = 0;
                            try {
                                // The list is touched only while the progress screen is the
                                // current activity. Rows are matched to this upload by
                                // confirmation ID, ignoring case, and the adapter is refreshed on
                                // the main thread as it requires.
                                if(AppController.getCurrentActivity() == BoardUploadingProgessActivity.class_instance) {
                                    for(int i=0; i<AppController.boardUploadingProgressGetterSetterArrayList.size(); ++i) {
                                        if(resolutionConfirmationID.equalsIgnoreCase(AppController.boardUploadingProgressGetterSetterArrayList.get(i).getConfirmationID())) {
                                            AppController.boardUploadingProgressGetterSetterArrayList.get(i).setProgress(String.valueOf(progress[0]));
                                            BoardUploadingProgessActivity.boardUploadingProgessAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    Log.d("service", "uploading");
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // At 100 every byte has been sent but the server has not answered,
                                // so the bar turns indeterminate with a finalizing text until the
                                // response handler replaces it. This check sits inside the
                                // throttled branch, so a 100 that arrives within 1.5 seconds of
                                // the previous refresh does not show it.
                                if(progress[0] == 100) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                build.setContentText("Video is finalizing...");
                                                build.setProgress(100, progress[0], true);
                                                mNotifyManager.notify(
                                                        Integer.parseInt(resolutionConfirmationID.substring(Math.max(0, resolutionConfirmationID.length() - 8))),
                                                        build.build());
                                            } catch(Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                elapsedTime = (new Date()).getTime() - startTime;
            }
            super.onProgressUpdate(progress);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // language is cleared here, so the server always gets an empty language part
                // whatever the database row held.
                language = "";
                File sourceFile = new File(filePath);
                HttpClient client = new DefaultHttpClient();
                // The endpoint is the service_url string resource with the uploadMedia method
                // appended.
                HttpPost post = new HttpPost(AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?method=uploadMedia");
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // boardID is filled from the subBoardID column. The confirmation ID is sent twice,
                // as confirmationID and as resolutionConfirmationID, and the file goes in the
                // imagePath part.
                reqEntity.addPart("boardID", new StringBody(postID));
                reqEntity.addPart("confirmationID", new StringBody(resolutionConfirmationID));
                reqEntity.addPart("type", new StringBody(mediaType));
                reqEntity.addPart("imagePath", new FileBody(sourceFile));
                reqEntity.addPart("resolution", new StringBody(resolution));
                reqEntity.addPart("resolutionConfirmationID", new StringBody(resolutionConfirmationID));
                reqEntity.addPart("language", new StringBody(language));

                // MyHttpEntity wraps the multipart body and reports the transfer through this
                // listener on the upload thread. publishProgress hands each value to
                // onProgressUpdate on the main thread.
                MyHttpEntity.ProgressListener pl = new MyHttpEntity.ProgressListener() {
                    @Override
                    public void transferred(float num) {
                        try {
                            publishProgress((int) num);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                post.setEntity(new MyHttpEntity(reqEntity, pl));

                // Runs on the background thread once the server replies. A reply that is not JSON,
                // or lacks confirmationID or boardID, throws before the local row is deleted, so
                // the row stays and the service keeps running.
                ResponseHandler<Object> resonseHandler = new ResponseHandler<Object>() {
                    public Object handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
                        final String responseBody;
                        responseBody = EntityUtils.toString(response.getEntity());
                        System.out.println(responseBody);

                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String confirmationIDStr = jsonObject.getString("confirmationID");
                            jsonObject.getString("boardID");

                            // The row removed is the one named by the server's confirmationID, not
                            // by this task's own value.
                            boardController.deleteUploadedPostMedia(confirmationIDStr);
                            boardController.sendNewBoardPush(postID);

                            try {
                                // This final notification update is made from the background
                                // thread, unlike progress refreshes, which go through the main
                                // looper.
                                build.setContentText(mediaType + " uploaded successfully");
                                try {
                                    build.setAutoCancel(true);
                                    build.setProgress(100, 100, false);
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }

                                mNotifyManager.notify(
                                        Integer.parseInt(resolutionConfirmationID.substring(Math.max(0, resolutionConfirmationID.length() - 8))),
                                        build.build());
                            } catch(Exception e) {
                                e.printStackTrace();
                            }

                            BoardUploadMediaService.this.stopSelf();
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                };
                client.execute(post, resonseHandler);
            } catch(Exception e) {
                e.printStackTrace();
                // The returned string goes to onPostExecute, which ignores it.
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

                // onPreExecute runs on the main thread before doInBackground starts, so the shared
                // manager and builder exist before any progress or response code uses them.
                mNotifyManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // From Android O a notification must target a registered channel. This call
                    // creates CHANNEL_ID_NONE, which the builder below uses.
                    registerNormalNotificationChannel(mNotifyManager);
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // On O and later the first notification has no bar. The bar first appears on
                    // the first throttled progress refresh.
                    build = new NotificationCompat.Builder(AppController.getContext(), "CHANNEL_ID_NONE");
                    build.setContentTitle("Blackboard")
                            .setContentText("Uploading")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(true);

                    mNotifyManager.notify(
                            Integer.parseInt(resolutionConfirmationID.substring(Math.max(0, resolutionConfirmationID.length() - 8))),
                            build.build());
                } else {
                    build = new NotificationCompat.Builder(AppController.getContext());
                    build.setContentTitle("Blackboard")
                            .setContentText("Media upload in progress")
                            .setSmallIcon(R.mipmap.status_icon);
                    build.setAutoCancel(true);
                    // Before O an empty determinate bar is shown from the start.
                    build.setProgress(100, 0, false);

                    mNotifyManager.notify(
                            Integer.parseInt(resolutionConfirmationID.substring(Math.max(0, resolutionConfirmationID.length() - 8))),
                            build.build());
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    /**
     * Creates four low-importance channels that share one display name and differ only in sound
     * and vibration. Creating a channel whose ID already exists does not change its sound or
     * vibration.
     */
    public void registerNormalNotificationChannel(NotificationManager mNotifyManager) {
        try {
            CharSequence name = "CHANNEL_NAME_ALL";
            String channelId = "CHANNEL_ID_ALL";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel1;
            mChannel1 = new NotificationChannel(channelId, name, importance);
            mChannel1.enableVibration(true);
            mNotifyManager.createNotificationChannel(mChannel1);

            // CHANNEL_ID_SOUND keeps the default sound and turns vibration off.
            channelId = "CHANNEL_ID_SOUND";
            mChannel1 = new NotificationChannel(channelId, name, importance);
            mChannel1.enableVibration(false);
            mNotifyManager.createNotificationChannel(mChannel1);

            channelId = "CHANNEL_ID_VIBRATE";
            mChannel1 = new NotificationChannel(channelId, name, importance);
            // A null sound makes the channel silent.
            mChannel1.setSound(null, null);
            mChannel1.enableVibration(true);
            mNotifyManager.createNotificationChannel(mChannel1);

            channelId = "CHANNEL_ID_NONE";
            mChannel1 = new NotificationChannel(channelId, name, importance);
            mChannel1.setSound(null, null);
            mChannel1.enableVibration(false);
            mNotifyManager.createNotificationChannel(mChannel1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
