/*
 * Copies videoPath into url before super.onCreate reads it. Without videoPath, url is put as null.
 */
package com.dornetec.views;

import android.os.Bundle;

/**
 * Plays the video at the "videoPath" extra (a local file or a URL) full screen; the player is
 * BoardVideoActivity's, which reads the path as "url" and starts at "position" 0.
 */
public class VideoViewActivity extends BoardVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("videoPath"));
        super.onCreate(savedInstanceState);
    }
}
