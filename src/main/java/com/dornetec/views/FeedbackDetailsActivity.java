/*
 * onCreate fills the header and text views straight from the intent extras, keeps feedbackID, and
 * asks FeedBackController for the media. The controller answers through the static
 * dismissProgressbar, which sets the three-column grid on the main thread. updateFeedbackMedia
 * repeats that request for the same feedbackID. allowPermissionPopup closes the dispatcher's
 * dialog before asking the system for storage access. All of these rely on the static fields set
 * in onCreate.
 */
package com.dornetec.views;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.FeedbackMediaDetailsAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.FeedBackController;
import com.dornetec.gettersetter.FeedbackMediaDetailsGetterSetter;

import java.util.ArrayList;

/**
 * One reported feedback (extras title, description, feedbackID, type, status, time, response)
 * and its photos and videos, loaded by FeedBackController.getFeedbackDetails.
 */
public class FeedbackDetailsActivity extends AppCompatActivity {
    public static Activity class_instance;
    public static Handler handler;
    static RecyclerView media_recycler_view;
    static FeedBackController feedBackController;
    /**
     * Kept so updateFeedbackMedia can ask for the same feedback again.
     */
    static String feedbackID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.screens_feedback_details_layout);
            class_instance = this;
            Bundle extras = getIntent().getExtras();
            feedbackID = extras.getString("feedbackID");
            NoticeSeenListActivity.bindHeader(this, extras.getString("title"));
            ((TextView) findViewById(R.id.feedback_type_txt)).setText(extras.getString("type"));
            ((TextView) findViewById(R.id.feedback_time_txt)).setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy hh:mm aa", extras.getString("time")));
            ((TextView) findViewById(R.id.feedback_status_txt)).setText(extras.getString("status"));
            ((TextView) findViewById(R.id.feedback_description_txt)).setText(extras.getString("description"));
            ((TextView) findViewById(R.id.feedback_response_txt)).setText(extras.getString("response"));
            media_recycler_view = findViewById(R.id.media_recycler_view);
            // Three tiles per row.
            media_recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
            feedBackController = FeedBackController.getInstance(this);
            // The answer arrives later through dismissProgressbar.
            feedBackController.getFeedbackDetails(feedbackID);
        } catch (Exception e) {
            AppLogs.setLogException("FeedbackDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void dismissProgressbar(final ArrayList<FeedbackMediaDetailsGetterSetter> mediaList) {
        // Created once and reused for every answer.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each answer replaces the adapter with one built on the new list.
                    media_recycler_view.setAdapter(new FeedbackMediaDetailsAdapter(class_instance, mediaList));
                } catch (Exception e) {
                    AppLogs.setLogException("FeedbackDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }

    /** A video finished downloading: the media list is read again so it plays from the device. */
    public static void updateFeedbackMedia() {
        // Skipped when no screen is open or it is closing, so no request follows a finished
        // screen.
        if (class_instance != null && !class_instance.isFinishing()) {
            feedBackController.getFeedbackDetails(feedbackID);
        }
    }

    /** Storage access is needed to save and play the attached videos. */
    public static void allowPermissionPopup() {
        try {
            // Closes the dispatcher's dialog, when there is one, before the system request.
            if (CallerFragmentPermissionsDispatcher.builder != null) {
                CallerFragmentPermissionsDispatcher.builder.dismiss();
            }
            // Asks for write access with request code 1.
            ActivityCompat.requestPermissions(class_instance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } catch (Exception e) {
            AppLogs.setLogException("FeedbackDetailsActivity", "allowPermissionPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
