/*
 * Shows the notifications stored for the current login's institute and user type in the shared
 * list screen, or a no-content text when there are none. onCreate keeps the activity, the views
 * and the controller in static fields, then calls updateNotificationList. That method posts to the
 * main thread, re-queries the controller and builds a new adapter from its lists. finish starts a
 * timeline screen when none is alive.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.NotificationListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.NotificationController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The school notifications stored on the device for the logged-in institute and user type, opened
 * from a push. updateNotificationList reloads it when new notifications arrive.
 */
public class NotificationListActivity extends AppCompatActivity {

    /**
     * The newest instance, also used as the context handed to the adapter.
     */
    public static Activity class_instance;
    public static Handler handler;
    static NotificationController notificationController;
    /**
     * Null until onCreate binds it; while it is null, updateNotificationList does nothing.
     */
    static XRecyclerView notification_list_view = null;
    static TextView no_notification_txt = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            class_instance = this;
            // Reuses the notice-seen screen's layout and header, whose list has neither
            // pull-to-refresh nor load-more.
            notification_list_view = NoticeSeenListActivity.bindListScreen(this, R.string.screens_notifications);
            no_notification_txt = findViewById(R.id.no_content_txt);
            notificationController = NotificationController.getInstance(this);
            updateNotificationList();
        } catch (Exception e) {
            AppLogs.setLogException("NotificationListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.setCurrentActivity(this);
    }

    /** Opened from a push, the screen may be the only one: leaving it then opens the timeline. */
    @Override
    public void finish() {
        try {
            // super.finish runs before the timeline check, so a failure in the check can no longer
            // stop the screen from closing.
            super.finish();
            if (TimelineActivity.class_instance == null && TimelineActivityForSkipedLoginUser.class_instance == null) {
                // The stored user type chooses the timeline: "Skipped User", compared without
                // case, opens the skipped-login timeline, and any other type opens the normal one.
                startActivity(new Intent(this, CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User") ? TimelineActivityForSkipedLoginUser.class : TimelineActivity.class));
            }
        } catch (Exception e) {
            AppLogs.setLogException("NotificationListActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void updateNotificationList() {
        // Posting to the main looper lets any thread call this method, because the views are
        // touched only inside the runnable.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this runs before onCreate has bound the list, nothing is queried or
                    // shown.
                    if (notification_list_view == null) {
                        return;
                    }
                    NotificationController c = notificationController;
                    // Reloads the controller's lists for the stored institute and user type before
                    // they are read below.
                    c.getAppNotifications(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), "");
                    // A null or empty ID list counts as nothing to show, and the other lists are
                    // then not read.
                    boolean empty = c.notificationUserIDList == null || c.notificationUserIDList.size() == 0;
                    // When the result is empty, the previous adapter stays set on the list, but
                    // the list is hidden.
                    if (!empty) {
                        notification_list_view.setAdapter(new NotificationListAdapter(class_instance, c.notificationUserIDList, c.notificationUserNameList,
                                c.notificationUserImageList, c.notificationTimeList, c.notificationClassIDList, c.notificationClassNameList,
                                c.notificationSectionIDList, c.notificationSectionNameList, c.notificationInstituteIDList, c.notificationTypeNameList,
                                c.notificationUserTypeList, c.notificationTitleList, c.notificationDescriptionList, c.notificationStatusList, c.notificationIDList));
                    }
                    // Exactly one of the list and the no-content text is visible after each
                    // update.
                    notification_list_view.setVisibility(empty ? View.GONE : View.VISIBLE);
                    no_notification_txt.setVisibility(empty ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    AppLogs.setLogException("NotificationListActivity", "updateNotificationList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
