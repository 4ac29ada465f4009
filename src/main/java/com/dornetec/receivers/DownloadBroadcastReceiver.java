/*
 * Handles a download broadcast. It looks up the download by the id in the intent, writes the
 * outcome into the event and post media records keyed by that id, and then asks five screens to
 * refresh. Each controller and screen call has its own try, so one failure is logged and the
 * remaining updates still run.
 */
package com.dornetec.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.dornetec.commons.AppLogs;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.HomeworkController;
import com.dornetec.views.EventMediaActivity;
import com.dornetec.views.FeedbackDetailsActivity;
import com.dornetec.views.HomeworkDetailsActivity;
import com.dornetec.views.PostMediaActivity;
import com.dornetec.views.StudentClassHomeworkDetailsActivity;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    EventNoticeboardPostController eventNoticeboardPostController;
    HomeworkController homeworkController;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(context);
            homeworkController = HomeworkController.getInstance(context);

            // A missing id extra falls back to -1.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d("testStatus", String.valueOf(referenceId));
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(referenceId);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                // Paused leaves the records alone, and pending and running only show a toast; only
                // successful and failed downloads write to the records.
                switch (c.getInt(columnIndex)) {
                    case DownloadManager.STATUS_PAUSED:

                        break;
                    case DownloadManager.STATUS_PENDING:
                        Toast.makeText(context, "PENDING", Toast.LENGTH_LONG).show();
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        Toast.makeText(context, "RUNNING", Toast.LENGTH_LONG).show();
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        try {

                            // Status 2 with the download id as a string goes to the event table
                            // and then the post table, because the code does not tell which table
                            // started the download. Separate try blocks keep a failure in one from
                            // skipping the other.
                            eventNoticeboardPostController.updateEventAllUserMediaStatusAndLocalPath(2, String.valueOf(referenceId));

                        }catch (Exception e){
                            AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                        try {
                                eventNoticeboardPostController.updatePostMediaStatusAndPath(2,String.valueOf(referenceId));

                        }catch (Exception e){
                            AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }

                        break;
                    case DownloadManager.STATUS_FAILED:
                        // Every failure reason takes the default branch, which writes status 0 to
                        // both the event and post records for this id.
                        switch (reason) {
                            default:

                                try {

                                    eventNoticeboardPostController.updateEventAllUserMediaStatusAndLocalPath(0,String.valueOf(referenceId));

                                }catch (Exception e){
                                    AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                                try {

                                    eventNoticeboardPostController.updatePostMediaStatusAndPath(0,String.valueOf(referenceId));

                                }catch (Exception e){
                                    AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                                break;
                        }
                        break;
                }
            } else {
                // With no row for this id, no single record can be matched, so all event user
                // media and all post media are marked failed.
                eventNoticeboardPostController.updateEventAllUserMediaStatusToFail();
                eventNoticeboardPostController.updatePostMediaStatusToFail();
            }

           // The screen refreshes run after any outcome, including paused, pending, running and no
           // row, once the record updates above are done.
           try {

               EventMediaActivity.updateEventList();

           }catch (Exception e){
               AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
           }

            try {

                PostMediaActivity.updateOldPostMedia();

            }catch (Exception e){
                AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

             try {

                FeedbackDetailsActivity.updateFeedbackMedia();

            }catch (Exception e){
                AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            try {

                HomeworkDetailsActivity.addThemToView();

            }catch (Exception e){
                AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

             try {

                StudentClassHomeworkDetailsActivity.updatedHomeworkAttachments();

            }catch (Exception e){
                AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }


        } catch (Exception e) {
            // Catches failures outside the inner try blocks, such as the query or cursor reads,
            // and skips the refreshes in that case.
            AppLogs.setLogException("DownloadBroadcastReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
}
