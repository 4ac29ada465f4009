/*
 * Shows a scrolling list of app-info notifications and, when closed, sends the user to a timeline
 * screen if none is open. onCreate binds the views into static fields, then calls
 * updateNotificationList. That method posts work to the main thread which asks the shared
 * NotificationController for notifications and either fills an adapter from its lists or shows the
 * empty-state layout. Because the views and the latest activity live in static fields,
 * updateNotificationList can be called without a reference to the activity, but it does nothing
 * until onCreate has set notification_list_view. finish chooses which timeline activity to launch.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.AppInfoNotificationListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.NotificationController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AppInfoNotificationListActivity extends AppCompatActivity {

    /**
     * Points to the most recently created instance; the adapter and the timeline intents in finish
     * use it as their context.
     */
    public static Activity class_instance;
    /**
     * Created lazily on the main looper by updateNotificationList and reused by later calls.
     */
    public static Handler handler;
    static NotificationController notificationController;
    /**
     * Stays null until onCreate runs; the posted refresh checks it, so a refresh requested before
     * the screen exists is skipped.
     */
    static XRecyclerView notification_list_view = null;
    static AppInfoNotificationListAdapter appInfoNotificationListAdapter;
    static RelativeLayout no_notification_layout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_app_info_notification_list);

            // Set before updateNotificationList so the posted refresh has a context for the
            // adapter.
            class_instance = this;
            no_notification_layout = (RelativeLayout) findViewById(R.id.no_notification_layout);
            notification_list_view = (XRecyclerView) findViewById(R.id.notification_list_view);
            // Must be assigned before the refresh below, since the posted runnable calls into the
            // controller without checking it for null.
            notificationController = NotificationController.getInstance(AppInfoNotificationListActivity.this);

            // A vertical linear layout gives a single column of notifications; the list needs a
            // layout manager before it can show the adapter's rows.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(class_instance);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            notification_list_view.setLayoutManager(linearLayoutManager);

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);

            // The back image closes the screen through finish, so it also runs the timeline check
            // there.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("AppInfoNotificationListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // The refresh runs after onCreate returns, because it is posted to the handler rather
            // than run inline.
            updateNotificationList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // Plays the exit slide after the back press, the reverse of the enter slide set in
            // onStart.
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("NotificationListActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    protected void overridePendingTransitionEnter() {
        try {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            AppLogs.setLogException("NotificationListActivity", "overridePendingTransitionEnter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    protected void overridePendingTransitionExit() {
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("NotificationListActivity", "overridePendingTransitionExit", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void finish() {

        try {
            // The activity is finished first; class_instance still serves as the context for
            // startActivity afterward.
            super.finish();
            // Open the matching timeline screen when none is running yet
            if (TimelineActivity.class_instance == null && TimelineActivityForSkipedLoginUser.class_instance == null) {

                // The stored user type picks the timeline: "Skipped User", compared without case,
                // opens the variant for skipped-login users, and any other value opens the normal
                // timeline.
                if (CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")) {
                    Intent intent = new Intent(class_instance, TimelineActivityForSkipedLoginUser.class);
                    class_instance.startActivity(intent);
                } else {
                    Intent intent = new Intent(class_instance, TimelineActivity.class);
                    class_instance.startActivity(intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Runs on every start, so returning to this screen from another one also slides it in.
            overridePendingTransitionEnter();
        } catch (Exception e) {
            AppLogs.setLogException("NotificationListActivity", "onStart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void updateNotificationList() {
        try {
            // Created on first use, so a call made before onCreate still gets a main-thread
            // handler.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Posting moves the view work onto the main thread, so callers on other threads can
            // refresh the list; even a main-thread call runs only after the current message
            // finishes.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (notification_list_view != null) {
                            // Called before any list is read so the checks and adapter below see
                            // the data it loads.
                            notificationController.getAppNotificationsForContentAndAppInfo();

                            // Only the user ID list decides emptiness; when it is null or has size
                            // zero the empty-state layout is shown instead of the list.
                            if (notificationController.notificationUserIDList != null && notificationController.notificationUserIDList.size() != 0) {
                                // A new adapter is built on every refresh from fifteen controller
                                // lists passed as separate arguments, replacing the previous one.
                                appInfoNotificationListAdapter = new AppInfoNotificationListAdapter(class_instance,
                                        notificationController.notificationUserIDList,
                                        notificationController.notificationUserNameList,
                                        notificationController.notificationUserImageList,
                                        notificationController.notificationTimeList,
                                        notificationController.notificationClassIDList,
                                        notificationController.notificationClassNameList,
                                        notificationController.notificationSectionIDList,
                                        notificationController.notificationSectionNameList,
                                        notificationController.notificationInstituteIDList,
                                        notificationController.notificationTypeNameList,
                                        notificationController.notificationUserTypeList,
                                        notificationController.notificationTitleList,
                                        notificationController.notificationDescriptionList,
                                        notificationController.notificationStatusList,
                                        notificationController.notificationIDList
                                );

                                // After the adapter is installed the list is shown and the empty
                                // layout hidden, so after any refresh exactly one of the two views
                                // is visible.
                                notification_list_view.setAdapter(appInfoNotificationListAdapter);
                                appInfoNotificationListAdapter.notifyDataSetChanged();
                                notification_list_view.setVisibility(View.VISIBLE);
                                no_notification_layout.setVisibility(View.GONE);
                            } else {
                                notification_list_view.setVisibility(View.GONE);
                                no_notification_layout.setVisibility(View.VISIBLE);
                            }


                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("NotificationListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("NotificationListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }

    }


}
