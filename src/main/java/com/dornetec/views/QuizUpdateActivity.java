/*
 * Shows the quiz update screen by setting its layout; it holds no state, and a setup failure is
 * only printed.
 */
package com.dornetec.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;

public class QuizUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_quiz_update);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
