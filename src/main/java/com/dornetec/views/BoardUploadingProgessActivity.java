/*
 * Lists the board media uploads held in AppController's shared progress list. onCreate binds the
 * list screen and fills it once. Later refreshes post to the main looper through a static handler
 * and a new adapter, using the static views of the last created screen.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.BoardUploadingProgessAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Progress of the board media uploads in AppController.boardUploadingProgressGetterSetterArrayList.
 * BoardUploadMediaService refreshes the rows while this screen is in front; a cancelled upload
 * calls updateUploadingDetails.
 */
public class BoardUploadingProgessActivity extends AppCompatActivity {
    /**
     * The screen most recently created; it is the adapter's context.
     */
    public static Activity class_instance;
    /**
     * Created on first use on the main looper and shared by every later call.
     */
    public static Handler handler;
    public static BoardUploadingProgessAdapter boardUploadingProgessAdapter;
    static XRecyclerView uploading_list_view;
    static TextView no_uploads_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            class_instance = this;
            uploading_list_view = NoticeSeenListActivity.bindListScreen(this, R.string.screens_uploading);
            no_uploads_txt = findViewById(R.id.no_content_txt);
            // Fills the list once the views are bound, because the refresh reads the static views.
            updateUploadingDetails();
        } catch (Exception e) {
            AppLogs.setLogException("BoardUploadingProgessActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.setCurrentActivity(this);
    }

    /**
     * Each call builds a new adapter over the shared list instead of notifying the old one. If it
     * runs before onCreate, the null views throw and the exception is only logged.
     */
    public static void updateUploadingDetails() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    boardUploadingProgessAdapter = new BoardUploadingProgessAdapter(class_instance, AppController.boardUploadingProgressGetterSetterArrayList);
                    uploading_list_view.setAdapter(boardUploadingProgessAdapter);
                    // The empty-state text shows only when the shared list has no entries.
                    no_uploads_txt.setVisibility(AppController.boardUploadingProgressGetterSetterArrayList.size() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    AppLogs.setLogException("BoardUploadingProgessActivity", "updateUploadingDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
