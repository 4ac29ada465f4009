/*
 * Each broadcast asks NotificationController for the event background notification, but only when
 * CommonUtilities reports an internet connection. Offline broadcasts do nothing, and any exception
 * is logged with the line of its first stack frame.
 */
package com.dornetec.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.NotificationController;

public class EventBackgroundReceiver extends BroadcastReceiver {
    Context ctx;
    NotificationController notificationController;
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            ctx=context;
            notificationController=NotificationController.getInstance(ctx);




            if (CommonUtilities.isInternetOn()) {


                notificationController.getEventBackgroundNotification();

            }
        }catch (Exception e)
        {
            AppLogs.setLogException("EventBackgroundReceiver","onReceive",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }
}
