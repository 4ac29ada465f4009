/*
 * Shows one image full screen, loaded by Glide from the url in the intent extras, with a cross
 * icon that closes the screen.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.bumptech.glide.Glide;

public class QuestionImagePreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_question_image_preview);
            ImageView cross_img = findViewById(R.id.cross_img);
            cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ImageView img_view = findViewById(R.id.img_view);
            // If the intent has no extras this throws; the catch only prints the trace and no
            // image is loaded.
            Bundle bundle = getIntent().getExtras();
            String url = bundle.getString("url");
            Glide.with(AppController.getContext()).load(url).into(img_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
