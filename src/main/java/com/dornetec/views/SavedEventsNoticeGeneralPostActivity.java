/*
 * Shows a fixed layout when created and does nothing else, with no fields, listeners or exception
 * handling.
 */
package com.dornetec.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;

public class SavedEventsNoticeGeneralPostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_events_notice_general_post);

    }

}
