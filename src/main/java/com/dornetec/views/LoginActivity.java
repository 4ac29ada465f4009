/*
 * Shows the login screen by inflating activity_login2 as its content; it holds no other logic.
 */
package com.dornetec.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
    }


}
