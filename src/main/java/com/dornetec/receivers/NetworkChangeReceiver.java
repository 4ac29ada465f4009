/*
 * Responds to each broadcast by saving attendance and then syncing or resetting media state. With
 * a login and a non-empty institute id it first saves student attendance on the server. Offline,
 * it marks event and post media for resync, and on Android N and later it also marks all event
 * user media failed and refreshes the event list. Online with an institute id, it pushes event and
 * post statuses and uploads their media.
 */
package com.dornetec.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AttendanceController;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.HomeworkController;
import com.dornetec.controllers.LoginController;
import com.dornetec.views.EventMediaActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {

    LoginController loginController;
    HomeworkController homeworkController;
    AttendanceController attendanceController;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            loginController = LoginController.getInstance(context);
            // Attendance is tried whether or not the device is online, because the connectivity
            // check comes only after it.
            if (loginController.isLoginExist() && !CommonUtilities.loadLoginDetails(CommonUtilities.instituteID).equalsIgnoreCase("")) {

                homeworkController = HomeworkController.getInstance(context);

                attendanceController = AttendanceController.getInstance(context);

                attendanceController.saveStudentAttendanceOnServer();
            }

            // isInternetOn is called separately here and below, so a connection change between the
            // two calls can make only one of the offline blocks run.
            if (!CommonUtilities.isInternetOn()) {
                EventNoticeboardPostController eventNoticeboardPostController = EventNoticeboardPostController.getInstance(context);

                // This inner try keeps a failure here from skipping the resync below.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        eventNoticeboardPostController.updateEventAllUserMediaStatusToFail();

                        EventMediaActivity.updateEventList();
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("NetworkChangeReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            if (!CommonUtilities.isInternetOn()) {
                EventNoticeboardPostController eventNoticeboardPostController = EventNoticeboardPostController.getInstance(context);

                eventNoticeboardPostController.updateEventAllMediaStatusToReSynced();

                eventNoticeboardPostController.updatePostAllMediaStatusToReSynced();
            } else if (!CommonUtilities.loadLoginDetails(CommonUtilities.instituteID).equalsIgnoreCase("")) {

                EventNoticeboardPostController eventNoticeboardPostController = EventNoticeboardPostController.getInstance(context);

                eventNoticeboardPostController.updateEventStatusToSyncedFromBackground();

                eventNoticeboardPostController.eventMediaUpload();

                eventNoticeboardPostController.updatePostStatusToSyncedFromBackground();

                // Post media goes through postMediaUpload here, while BackgroundReceiver uses
                // postMediaUploadFromBackground.
                eventNoticeboardPostController.postMediaUpload();

            }
        } catch (Exception e) {
            AppLogs.setLogException("NetworkChangeReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }



    }
}
