/*
 * Queues a homework attachment download with the system DownloadManager on the service's worker
 * thread, then records where the file will land. The saved path is not read back from
 * DownloadManager. It is rebuilt from external storage, the Downloads folder and the URL's last
 * path segment, and written straight after enqueue, before the transfer finishes. The static
 * factory and onHandleIntent share the extra keys, so both must change together.
 */
package com.dornetec.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dornetec.commons.AppController;
import com.dornetec.controllers.HomeworkController;

import java.io.File;

/**
 * The teacher-side twin of DownloadClassHomeworkFileService: same download, but the saved path is
 * written to the teacher's homework attachment (teacherHomeworkAttachment), which
 * HomeworkDetailsActivity reads back.
 */
public class DownloadHomeworkFileService extends IntentService {

    /**
     * Extra keys, namespaced with the package and class so they don't collide with other extras in
     * the same Intent.
     */
    private static final String DOWNLOAD_PATH = "com.dornetec.DownloadHomeworkFileService_Download_path";
    private static final String MEDIA_ID = "com.dornetec.DownloadHomeworkFileService_Media_id";

    public DownloadHomeworkFileService() {
        super("DownloadHomeworkFileService");
    }

    /**
     * The Intent carries only the URL and the media ID; the file name on disk is taken from the
     * URL itself.
     */
    public static Intent getDownloadService(Context context, String downloadPath, String destinationPath, String mediaID) {
        return new Intent(context, DownloadHomeworkFileService.class)
                .putExtra(DOWNLOAD_PATH, downloadPath)
                .putExtra(MEDIA_ID, mediaID);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Uri uri = Uri.parse(intent.getStringExtra(DOWNLOAD_PATH));
            DownloadManager.Request req = new DownloadManager.Request(uri);
            // Allows both Wi-Fi and mobile data, so the download is not held back waiting for one
            // network type.
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            req.setTitle("Downloading a file");
            req.setVisibleInDownloadsUi(true);
            // Example: a URL ending in /files/sheet.pdf saves to Download/sheet.pdf in public
            // external storage; the path recorded below must build the same name.
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(req);
            // Stores a path such as <external storage>/Download/sheet.pdf against the media ID; it
            // runs right after enqueue, whether or not the download later succeeds.
            HomeworkController.getInstance(AppController.getContext()).updateTeacherHomeworkAttachmentPath(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + uri.getLastPathSegment(), intent.getStringExtra(MEDIA_ID));
        } catch (Exception e) {
            // Any failure, such as a URL scheme that DownloadManager.Request refuses, is only
            // printed; if it happens before the update, nothing is queued or recorded.
            e.printStackTrace();
        }
    }
}
