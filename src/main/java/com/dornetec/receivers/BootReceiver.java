/*
 * Restores scheduled work when its broadcast arrives. It restarts the location alarm when the
 * stored location status is "1", and it starts the background and event background receivers only
 * for an existing login. On Android N and later it then marks all event user media as failed. That
 * update sits in its own try, so a failure there is logged without affecting the starts above.
 */
package com.dornetec.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.LoginController;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // The location check runs before the login check, so the location receiver can start
            // without a login.
            if (CommonUtilities.LoadLocationStartStatusPreferences(context, CommonUtilities.locationStatus).equalsIgnoreCase("1")) {
                CommonUtilities.startLocationReceiver(context);
            }
            LoginController loginController = LoginController.getInstance(context);
            EventNoticeboardPostController eventNoticeboardPostController = EventNoticeboardPostController.getInstance(context);

            if (loginController.isLoginExist()) {
                CommonUtilities.startBackgroundReceiver(context);
                CommonUtilities.startEventBackgroundReceiver(context);
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    eventNoticeboardPostController.updateEventAllUserMediaStatusToFail();

                }
            } catch (Exception e) {
                AppLogs.setLogException("BootReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        }catch (Exception e){
            AppLogs.setLogException("BootReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }


    }

}
