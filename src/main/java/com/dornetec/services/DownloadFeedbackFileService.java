/*
 * Queues a feedback media download with the system DownloadManager and saves the expected local
 * path for that media. getDownloadService builds an intent carrying the URL, destination and media
 * ID. IntentService delivers it to onHandleIntent on a worker thread, which ensures a DorneTec
 * folder on external storage exists and calls startDownload. startDownload enqueues the request
 * and updates the feedback record through FeedBackController.
 */
package com.dornetec.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dornetec.commons.AppController;
import com.dornetec.controllers.FeedBackController;

import java.io.File;

public class DownloadFeedbackFileService extends IntentService {
   
    private static final String DOWNLOAD_PATH = "com.spartons.androiddownloadmanager_DownloadSongService_Download_path";
    private static final String DESTINATION_PATH = "com.spartons.androiddownloadmanager_DownloadSongService_Destination_path";
    private static final String MEDIA_ID = "-1";
    FeedBackController feedBackController;

    public DownloadFeedbackFileService() {
        super("DownloadFileService");
    }


    /**
     * Callers must start the service with this intent, because onHandleIntent reads the values
     * back with the same three extra keys.
     */
    public static Intent getDownloadService(Context context, String downloadPath, String destinationPath, String mediaID) {
        return new Intent(context, DownloadFeedbackFileService.class)
                .putExtra(DOWNLOAD_PATH, downloadPath)
                .putExtra(DESTINATION_PATH, destinationPath)
                .putExtra(MEDIA_ID, mediaID);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String downloadPath = intent.getStringExtra(DOWNLOAD_PATH);
            String destinationPath = intent.getStringExtra(DESTINATION_PATH);
            String mediaID = intent.getStringExtra(MEDIA_ID);

            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/DorneTec");
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            startDownload(downloadPath, myDir.getAbsolutePath(), mediaID);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved file takes the URL's last path segment as its name inside the public Downloads
     * folder. A URL ending in /fb/note.mp3 is saved as Downloads/note.mp3.
     */
    private void startDownload(String download, String destination, String mediaID) {
        try {
            Uri uri = Uri.parse(download);

            DownloadManager.Request req = new DownloadManager.Request(uri);
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            req.setTitle("Downloading a file");
            req.setVisibleInDownloadsUi(true);
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());

            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(req);

            feedBackController = FeedBackController.getInstance(AppController.getContext());
            // The path comes from the public Downloads directory and is stored with the current
            // time in milliseconds. Both are written when the request is queued, not when it
            // completes.
            feedBackController.updateFeedbackMediaLocalPathDetails(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+ File.separator+ uri.getLastPathSegment(), mediaID, String.valueOf(System.currentTimeMillis()));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
