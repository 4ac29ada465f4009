/*
 * Runs one round of background sync each time its broadcast arrives. It fetches the controller
 * singletons and requests the background notification, then pushes pending event and post
 * statuses, their media and teacher homework attachments, but only when the device is online. Any
 * exception in the round is caught and logged. generateNotification separately posts a fixed
 * notification that opens MainActivity, then starts the background receiver again.
 */
package com.dornetec.receivers;

import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.Notification;
import com.dornetec.controllers.AppLogController;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.FeedBackController;
import com.dornetec.controllers.HomeworkController;
import com.dornetec.controllers.NotificationController;
import com.dornetec.views.MainActivity;

public class BackgroundReceiver extends BroadcastReceiver {
    /**
     * Holds the context of the latest broadcast; this field and the controller fields below are
     * reassigned on every onReceive call.
     */
    Context ctx;
    NotificationController notificationController;
    EventNoticeboardPostController eventNoticeboardPostController;
    AppLogController appLogController;
    FeedBackController feedBackController;
    HomeworkController homeworkController;
    @Override
    public void onReceive(Context context, Intent intent) {
            try{
                ctx=context;
                notificationController=NotificationController.getInstance(ctx);
                eventNoticeboardPostController = EventNoticeboardPostController.getInstance(context);
                appLogController = AppLogController.getInstance(context);
                feedBackController = FeedBackController.getInstance(context);
                homeworkController = HomeworkController.getInstance(context);


                // Each round also asks the back end for the newest app version (a notice when it differs).
                notificationController.getBackgroundNotification();

                // The notification request above runs before this check, so it is made even
                // without connectivity; everything inside the block needs a network.
                if (CommonUtilities.isInternetOn()) {
                    // Each status update comes before the matching media upload, and events come
                    // before posts, then homework attachment status before homework upload.
                    eventNoticeboardPostController.updateEventStatusToSyncedFromBackground();

                    eventNoticeboardPostController.eventMediaUpload();

                    eventNoticeboardPostController.updatePostStatusToSyncedFromBackground();

                    eventNoticeboardPostController.postMediaUploadFromBackground();

                    homeworkController.updateTeacherHomeworkAttachmentStatusToSyncedFromBackground();

                    homeworkController.upload();
                }
            }catch (Exception e){
                // getStackTrace()[0] is the frame where the exception was raised, so its line
                // number is logged as a string alongside the receiver and method names.
                AppLogs.setLogException("BackgroundReceiver", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
    }

    void generateNotification(){


        try{


            String stringId=String.valueOf(System.currentTimeMillis());
            // The id is the last five digits of the current time in milliseconds, so it ranges
            // from 0 to 99999. For example, 1700000012345 gives "12345" and id 12345, and times
            // exactly 100000 ms apart give the same id, so the later notification replaces the
            // earlier one.
            int id= Integer.parseInt(stringId.substring(stringId.length()-(5)));

            Intent intent = new Intent(AppController.getContext(), MainActivity.class);
            // NEW_TASK lets an activity start from a non-activity context, and CLEAR_TASK makes a
            // tap replace any existing task with a fresh MainActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Casting the millisecond time to int keeps only its low 32 bits, so the request code
            // can be negative; distinct request codes keep separate pending intents from being
            // treated as one.
            int requestCode=(int)System.currentTimeMillis();
            PendingIntent pi= PendingIntent.getActivity(AppController.getContext(), requestCode, intent, 0);
            NotificationManager notificationManager = (NotificationManager) AppController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels and channel groups exist only from Android O on; the O branch below posts
            // to the "com.dornetec" channel.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                Notification.createChannels(notificationManager, true);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("group_id_101","Channel Name"));

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                notificationManager.notify(id, new android.app.Notification.Builder(AppController.getContext(), "com.dornetec").setContentText("To stay updated with the most amazing facts & Knowledgeable posts join Blackboard Edutech").
                        setLargeIcon(BitmapFactory.decodeResource(AppController.getContext().getResources(),
                    R.mipmap.icon)).setSmallIcon(R.mipmap.status_icon).setAutoCancel(true).setContentIntent(pi).setShowWhen(true).setWhen(System.currentTimeMillis()).build());
            else
                notificationManager.notify(id, new android.app.Notification.Builder(AppController.getContext()).
                    setContentText("To stay updated with the most amazing facts & Knowledgeable posts join Blackboard Edutech").setContentTitle("Blackboard Edutech").
                        setLargeIcon(BitmapFactory.decodeResource(AppController.getContext().getResources(),
                    R.mipmap.icon)).setSmallIcon(R.mipmap.status_icon).setAutoCancel(true).setContentIntent(pi).setWhen(System.currentTimeMillis()).build());


            CommonUtilities.startBackgroundReceiver(AppController.getContext());
        }catch (Exception e)
        {
            e.printStackTrace();
        }



    }
}
