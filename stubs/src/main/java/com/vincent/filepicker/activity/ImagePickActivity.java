// Stand-in for MultiTypeFilePicker (ImagePickActivity): picks up to "MaxNumber" images, returned as the path list "selectedFile".
package com.vincent.filepicker.activity;

import android.content.Intent;

import java.util.ArrayList;

import droidninja.filepicker.FilePickerActivity;

public class ImagePickActivity extends FilePickerActivity {
    @Override
    protected void configure(Intent in) {
        types = IMAGES;
        max = in.getIntExtra("MaxNumber", 9);
        selected = new ArrayList<>();
        resultKey = "selectedFile";
    }
}
