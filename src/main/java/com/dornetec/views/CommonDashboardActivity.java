/*
 * Shows the common dashboard screen by inflating its layout when the activity is created, with
 * nothing else done here.
 */
package com.dornetec.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;

public class CommonDashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_dashboard);
    }
}
