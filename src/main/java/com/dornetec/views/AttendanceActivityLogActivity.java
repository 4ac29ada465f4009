package com.dornetec.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;

public class AttendanceActivityLogActivity extends AppCompatActivity {

    /* 'onCreate()' method is called when the activity is get created */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shows the attendance log layout only; no data is loaded here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_log);
    }
}
