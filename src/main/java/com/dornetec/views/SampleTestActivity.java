/*
 * Sets the sample test layout and looks up the category wheel, but does nothing further with it.
 * Both branches of the isRecyclerview check load the same layout. Exceptions are printed to the
 * stack trace output and not rethrown.
 */
package com.dornetec.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import antistatic.spinnerwheel.AbstractWheel;

import com.dornetec.R;

import java.util.ArrayList;

public class SampleTestActivity extends AppCompatActivity {
    private ArrayList<String> sourcesArrayList=new ArrayList<String>();
    private final Boolean isRecyclerview = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
        super.onCreate(savedInstanceState);
        if (isRecyclerview){
            setContentView(R.layout.activity_sample_test);
        }else {
            setContentView(R.layout.activity_sample_test);
        }

        AbstractWheel spinnerWheel = (AbstractWheel) findViewById(R.id.category_picker);



        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


}
