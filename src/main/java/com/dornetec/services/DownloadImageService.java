/*
 * Reads the URL and sub folder from its Intent, builds a DownloadManager request and enqueues it.
 * The system performs the transfer and shows a notification when it completes, while this service
 * returns as soon as the request is queued. The static factory and onHandleIntent share the two
 * extra keys, so both must change together.
 */
package com.dornetec.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

/**
 * Saves a board, post or event media file into the public Downloads folder through the system
 * DownloadManager, under the sub folder the caller names (e.g. "DownloadManager/").
 */
public class DownloadImageService extends IntentService {

    private static final String DOWNLOAD_PATH = "com.dornetec.DownloadImageService_Download_path";
    private static final String DESTINATION_PATH = "com.dornetec.DownloadImageService_Destination_path";

    public DownloadImageService() {
        super("DownloadImageService");
    }

    public static Intent getDownloadService(Context context, String downloadPath, String destinationPath) {
        return new Intent(context, DownloadImageService.class)
                .putExtra(DOWNLOAD_PATH, downloadPath)
                .putExtra(DESTINATION_PATH, destinationPath);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // trim removes spaces around the URL before parsing, so a stray space does not end up
            // inside the Uri or the saved file name.
            Uri uri = Uri.parse(intent.getStringExtra(DOWNLOAD_PATH).trim());
            DownloadManager.Request req = new DownloadManager.Request(uri);
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            req.setTitle("Downloading a file");
            // The sub folder and the file name are joined by plain concatenation, so the folder
            // must end with a slash. "DownloadManager/" with photo.jpg gives
            // Download/DownloadManager/photo.jpg, but "DownloadManager" gives
            // Download/DownloadManagerphoto.jpg.
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, intent.getStringExtra(DESTINATION_PATH) + uri.getLastPathSegment());
            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(req);
        } catch (Exception e) {
            // Failures are only printed; nothing is queued and the caller is not told.
            e.printStackTrace();
        }
    }
}
