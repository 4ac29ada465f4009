/*
 * Compresses a video handed over in an Intent and then starts an upload of the result through the
 * shared EventNoticeboardPostController. onHandleIntent reads the post and user values from the
 * extras into fields and passes the source file to startCompressVideoProcess. That method builds a
 * timestamped .mp4 path under external storage and starts a low-quality compression, whose
 * listener starts an uploadPostMediaTask on the thread pool. A successful compression uploads the
 * new file; a failed one uploads the source file instead. Errors thrown while starting are shown
 * as a Toast posted to the main thread.
 */
package com.dornetec.services;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dornetec.commons.AppController;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PostVideoCompressService extends IntentService {

    String TAG = "IntentServiceForVideoCompress";
    private String filePathForCompress;
    EventNoticeboardPostController eventNoticeboardPostController;
    public static File compressedFilePath;
    private File filePath;
    private String postID;
    private String InstituteID;
    private String attachmentConfirmationID;
    private String mediaType;
    private String userID;
    private String usertype;
    private String description;

    /**
     * The name passed to IntentService names the worker thread that runs onHandleIntent, one
     * queued intent at a time.
     */
    public PostVideoCompressService() {
        super("PostVideoCompressService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Gets data from the incoming Intent
            if (intent != null) {
                // Without extras nothing is read and no compression starts; a missing "filePath"
                // extra makes new File throw, which the outer catch only prints.
                Bundle serviceData = intent.getExtras();
                if (serviceData != null) {
                    filePathForCompress = serviceData.getString("filePath");
                    postID = serviceData.getString("postID");
                    InstituteID = serviceData.getString("InstituteID");
                    attachmentConfirmationID = serviceData.getString("attachmentConfirmationID");
                    mediaType = serviceData.getString("mediaType");
                    userID = serviceData.getString("userID");
                    usertype = serviceData.getString("usertype");
                    description = serviceData.getString("description");
                    filePath = new File(filePathForCompress);
                    startCompressVideoProcess(filePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 24 (N) the configuration holds a locale list and its first entry is used; older
     * versions read the single deprecated locale field.
     */
    private Locale getLocale() {
        Configuration configuration = getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(configuration) : getSystemLocaleLegacy(configuration);
    }

    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    private void startCompressVideoProcess(final File filePath) {


        try {
            // The output folder sits directly under the external storage root, and mkdir creates
            // only that last folder level.
            String storagePath = Environment.getExternalStorageDirectory().toString();

            File directory = new File(storagePath + "/DorneTec");
            // Create the storage directory if it does not exist
            if (!directory.exists()) {
                directory.mkdir();
            }

            // The name has the form VID_yyyyMMdd_HHmmss.mp4 in the device locale, so it changes
            // once per second.
            final String destPath = directory.getAbsolutePath() + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";

            // The listener runs after onHandleIntent returns, so its callbacks use these copies of
            // this intent's values rather than the fields, which a later intent overwrites.
            final String postID = this.postID;
            final String InstituteID = this.InstituteID;
            final String attachmentConfirmationID = this.attachmentConfirmationID;
            final String mediaType = this.mediaType;
            final String userID = this.userID;
            final String usertype = this.usertype;
            // filePathForCompress is read from the field here, when the compression starts, while
            // the callbacks below use the copied values and the filePath parameter.
            VideoCompress.compressVideoLow(filePathForCompress, destPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {

                    Log.d("video, start", "");
                }

                @Override
                public void onSuccess() {

                    try {
                        Log.d("video, success", "");
                        // Integer division truncates, so a 5,500,000-byte file logs as 5
                        // (5,500,000 / 1024 = 5371, / 1024 = 5).
                        Log.d("test", "file size " + new File(destPath).length() / 1024 / 1024);

                        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(AppController.getContext());
                        // The first argument is always the source path; the last is the file
                        // actually sent, here the compressed output at destPath.
                        eventNoticeboardPostController.new uploadPostMediaTask(filePath.getAbsolutePath(), postID,
                                InstituteID, attachmentConfirmationID, mediaType, userID, usertype,destPath)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail() {

                    try {
                        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(AppController.getContext());
                        // Passing the source path as the file to send uploads the uncompressed
                        // video, so a failed compression still results in an upload.
                        eventNoticeboardPostController.new uploadPostMediaTask(filePath.getAbsolutePath(), postID,
                                InstituteID, attachmentConfirmationID, mediaType, userID, usertype,filePath.getAbsolutePath())
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

                        Log.d("video, Fail", "");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(float v) {
                    // The value is logged as received, with a percent sign appended.
                    Log.d("video, uploading", String.valueOf(v) + "%");
                }


            });
        } catch (Exception exception) {

            showMessage(exception.getMessage());

            exception.printStackTrace();

        }

        catch (Throwable error) {

            // Reached only for Throwables that are not Exceptions, such as Errors; unlike the
            // branch above, it shows the message without printing the stack trace.
            showMessage(error.getMessage());

        }


    }


    private String fileSize(File file) {
        return readableFileSize(file.length());
    }

    /**
     * The unit is the whole number of times 1024 fits into the log of the size; for 1536 bytes,
     * log10(1536)/log10(1024) is about 1.06, giving 1, and 1536/1024 formats as "1.5 KB". Zero or
     * negative sizes return the raw number with " B".
     */
    private String readableFileSize(long size) {
        if (size <= 0) return size + " B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    private void showMessage(final String errorMessage) {

        try {
            // The Toast is posted to the main looper because this method can be called from the
            // IntentService worker thread, which has no Looper of its own.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(AppController.getContext());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }





}
