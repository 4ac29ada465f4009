// Stand-in for MultiTypeFilePicker (VideoPickActivity): picks up to "MaxNumber" videos, returned as the path list "selectedFile".
package com.vincent.filepicker.activity;

import android.content.Intent;

import java.util.ArrayList;

import droidninja.filepicker.FilePickerActivity;

public class VideoPickActivity extends FilePickerActivity {
    @Override
    protected void configure(Intent in) {
        types = VIDEOS;
        max = in.getIntExtra("MaxNumber", 9);
        selected = new ArrayList<>();
        resultKey = "selectedFile";
    }
}
