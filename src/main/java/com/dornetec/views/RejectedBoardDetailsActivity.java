/*
 * Shows one rejected board entry built from intent extras: its tag, time, reason and an image
 * loaded with Glide. When the type extra is video, a player is shown and started in place of the
 * image. The image is forced to a square of the stored screen width, and the back ripple finishes
 * the activity. Any exception in onCreate is printed and stops the remaining setup.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.bumptech.glide.Glide;

import tcking.github.com.giraffeplayer2.VideoView;

public class RejectedBoardDetailsActivity extends AppCompatActivity {

    /**
     * Reassigned in each onCreate, so it refers to the most recently created instance.
     */
    public static Activity class_instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_rejected_board_details);
            class_instance = this;
            ImageView board_img = (ImageView) findViewById(R.id.board_img);
            VideoView video_view = (VideoView) findViewById(R.id.video_view);
            TextView board_tag = (TextView) findViewById(R.id.board_tag);
            TextView board_time = (TextView) findViewById(R.id.board_time);
            TextView reason_txt = (TextView) findViewById(R.id.reason_txt);

            // This guard covers only the text and image extras. The type check further down reads
            // the extras without a guard.
            if (getIntent().getExtras() != null) {
                board_tag.setText(getIntent().getExtras().getString("tag"));
                board_time.setText(getIntent().getExtras().getString("time"));
                reason_txt.setText(getIntent().getExtras().getString("reason"));
                // Glide is given the application context instead of this activity.
                Glide.with(AppController.getContext()).load(getIntent().getExtras().getString("image")).into(board_img);
            }

            MaterialRippleLayout materialRippleLayout = (MaterialRippleLayout)findViewById(R.id.back_img_layout);
            materialRippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        RejectedBoardDetailsActivity.this.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // square image sized to the stored screen width
            board_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The width is stored as a string preference and parsed here. For example, 1080 gives
            // a 1080 by 1080 image. If parsing fails, the image/video switch below is skipped.
            int mobileWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mobileWidth, mobileWidth);
            board_img.setAdjustViewBounds(true);
            board_img.setLayoutParams(params);

            // If there are no extras or no type extra, this throws, and the catch leaves both
            // views as inflated.
            if (getIntent().getExtras().getString("type").equalsIgnoreCase("video")) {
                video_view.setVisibility(View.VISIBLE);
                board_img.setVisibility(View.GONE);
                video_view.setVideoPath(getIntent().getExtras().getString("videoURL"));
                // Playback starts at once, with no user action needed.
                video_view.getPlayer().start();
            } else {
                video_view.setVisibility(View.GONE);
                board_img.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
