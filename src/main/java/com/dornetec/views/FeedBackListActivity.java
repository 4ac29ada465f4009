/*
 * Lists the user's feedback. onCreate binds the shared list screen and shows the add button.
 * onResume opens a cancelable wait dialog and asks FeedBackController for the list each time, so a
 * report filed in CreateFeedBackIssueActivity appears on return. The controller answers through
 * the static dismissProgressbar, which runs on the main thread, closes the dialog and fills the
 * list through the static fields.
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
import com.dornetec.adapters.FeedbackListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.FeedBackController;
import com.dornetec.gettersetter.FeedbackGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * The feedback and issues this user reported, with their status; "+" opens
 * CreateFeedBackIssueActivity. The list is reloaded each time the screen comes back.
 */
public class FeedBackListActivity extends AppCompatActivity {
    public static Activity class_instance;
    public static Handler handler;
    static XRecyclerView feedback_list_view;
    static TextView no_feedback_txt;
    static SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            class_instance = this;
            // bindListScreen sets up the shared list layout under this title and returns its list
            // view.
            feedback_list_view = NoticeSeenListActivity.bindListScreen(this, R.string.screens_feedback);
            no_feedback_txt = findViewById(R.id.no_content_txt);
            View add = findViewById(R.id.add_fab);
            // The add button is hidden in the shared layout and shown only on this screen.
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(class_instance, CreateFeedBackIssueActivity.class));
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("FeedBackListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            sweetAlertDialog = NoticeSeenListActivity.showWait(this);
            // Cancelable, so the user can close the wait dialog before the controller answers.
            sweetAlertDialog.setCancelable(true);
            FeedBackController.getInstance(this).getFeedBackStatusList();
        } catch (Exception e) {
            AppLogs.setLogException("FeedBackListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void dismissProgressbar(final String result, final List<FeedbackGetterSetter> feedbackList) {
        // Created once and reused for every answer.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    sweetAlertDialog.dismiss();
                    // Treated as empty when the result is not "true" or no items came back; for
                    // example, "false" shows the empty message. The adapter is set in both cases.
                    boolean empty = !result.equalsIgnoreCase("true") || feedbackList.size() == 0;
                    feedback_list_view.setAdapter(new FeedbackListAdapter(class_instance, feedbackList));
                    no_feedback_txt.setVisibility(empty ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    AppLogs.setLogException("FeedBackListActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
