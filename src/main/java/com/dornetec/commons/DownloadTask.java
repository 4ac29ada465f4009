/*
 * Hands the whole download to the system DownloadManager inside the constructor. The id returned
 * by enqueue is dropped, so the object keeps no handle to track or cancel the download.
 */
package com.dornetec.commons;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Creating one starts the download of url into the public Download folder as fileName, with a
 * system notification while it runs and when it is done.
 */
public class DownloadTask {

    public DownloadTask(Context context, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // fileName is used as given, directly inside the shared Download directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
