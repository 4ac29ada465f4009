/*
 * Handles one intent at a time on the IntentService worker thread. It reads filePath from the
 * extras, compresses that file with VideoCompress into a time-stamped MP4 and waits on a latch
 * until the library reports success or failure. It then passes the extras, the original path and
 * the path to send to upload(). upload() is the package-private hook that subclasses override, so
 * every variant shares the waiting and fallback logic.
 */
package com.dornetec.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.dornetec.commons.AppController;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Compresses a picked video into DorneTec/VID_*.mp4, then uploads it as event media, like
 * PostVideoCompressService does for posts. When compression fails the original file is uploaded.
 * The homework and feedback services only change the upload.
 */
public class VideoCompressService extends IntentService {

    public VideoCompressService() {
        this("VideoCompressService");
    }

    VideoCompressService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            final Bundle data = intent.getExtras();
            final String filePath = data.getString("filePath");
            // The DorneTec folder in external storage is created here on first use; the compressed
            // copy is written there.
            File directory = new File(Environment.getExternalStorageDirectory().toString() + "/DorneTec");
            if (!directory.exists()) {
                directory.mkdir();
            }
            // The name comes from the current local time at second precision, so two videos
            // handled in the same second get the same destination path.
            final String destPath = directory.getAbsolutePath() + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".mp4";
            final CountDownLatch done = new CountDownLatch(1);
            // A one-element array lets the anonymous listener change the path despite the
            // effectively-final rule; it starts as filePath, and only onSuccess replaces it with
            // destPath.
            final String[] uploadPath = {filePath};
            VideoCompress.compressVideoLow(filePath, destPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    uploadPath[0] = destPath;
                    done.countDown();
                }

                @Override
                public void onFail() {
                    done.countDown();
                }

                @Override
                public void onProgress(float percent) {
                    Log.d("video, compressing", percent + "%");
                }
            });
            // Compression reports back through the listener, so the worker thread waits here; the
            // intent is not finished until a result is in.
            done.await();
            // Both paths go on: the upload task receives the original location and the file
            // actually sent, which is either destPath or filePath.
            upload(data, filePath, uploadPath[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default upload for event media reads the event extras (EventID, InstituteID, userID,
     * usertype, description, albumID and others). get() blocks until the task ends, and errors are
     * only printed.
     */
    void upload(Bundle data, String filePath, String uploadPath) {
        try {
            EventNoticeboardPostController.getInstance(AppController.getContext()).new uploadEventMediaTask(filePath, data.getString("EventID"),
                    data.getString("InstituteID"), data.getString("attachmentConfirmationID"), data.getString("mediaType"), data.getString("userID"),
                    data.getString("usertype"), data.getString("description"), data.getString("albumID"), uploadPath)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
