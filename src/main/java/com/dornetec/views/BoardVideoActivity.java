/*
 * Plays the video at the "url" extra in a looping player, seeks to the "position" extra once the
 * player is prepared, and applies the saved mute choice. The volume button flips mute and saves
 * "1" for sound or "0" for muted. onPrepared reads that value back, so the choice carries over to
 * later plays. The full-screen button only closes the screen.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

public class BoardVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_video);

            VideoView video_view = (VideoView) findViewById(R.id.video_view);

            // An intent without extras throws here, and the catch around onCreate only prints it,
            // so playback never starts.
            final int position = getIntent().getExtras().getInt("position");

            String url = getIntent().getExtras().getString("url");

            video_view.setVideoPath(url);
            video_view.getPlayer().start();

            final ImageView full_screen_img = (ImageView) findViewById(R.id.full_screen_img);

            full_screen_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            final ImageView volume_img = (ImageView) findViewById(R.id.volume_img);

            volume_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The mute state and icon change together, and the saved value keeps later
                        // plays in the same state.
                        if (video_view.getPlayer().isMute()) {
                            video_view.getPlayer().setMute(false);
                            volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                            CommonUtilities.saveVideoVolumeDetails("1");

                        } else {
                            video_view.getPlayer().setMute(true);
                            volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                            CommonUtilities.saveVideoVolumeDetails("0");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            video_view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                @Override
                public void onPrepared(GiraffePlayer giraffePlayer) {
                    try {
                        super.onPrepared(giraffePlayer);
                        video_view.getPlayer().setLooping(true);
                        video_view.getPlayer().seekTo(position);
                        if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                            video_view.getPlayer().setMute(true);
                            volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                        } else {
                            video_view.getPlayer().setMute(false);
                            volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
