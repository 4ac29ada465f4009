/*
 * Shows one image, whose path arrives in the launching intent's "mediaPath" extra, in a
 * pinch-zoomable TouchImageView, loading it with Glide and showing the add_cover drawable until it
 * is ready.
 */
package com.dornetec.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FeedbackImageDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_feedback_image_details);

            TouchImageView feedback_img = (TouchImageView) findViewById(R.id.image_review_layout);
            // Limits pinch zoom to a factor of 4.
            feedback_img.setMaxZoom(4f);
            String mediaPath = getIntent().getExtras().getString("mediaPath");
            Glide.with(this)
                    .load(mediaPath)
                    .fitCenter()
                    .placeholder(R.drawable.add_cover)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(feedback_img);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
