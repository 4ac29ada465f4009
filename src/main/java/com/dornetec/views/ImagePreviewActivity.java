/*
 * Shows one image full screen in a zoomable view. The intent's url is loaded with Glide, cached on
 * disk, with a placeholder shown while it loads. When the url is empty, a built-in picture chosen
 * by categoryID is shown instead. The screen view is also reported through AppController.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImagePreviewActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            AppController.getInstance().trackScreenView("Image preview");
            // Without extras no content view is set, so the activity stays blank.
            if(getIntent().getExtras()!=null) {
                String url = getIntent().getExtras().getString("url");
                String categoryId = getIntent().getExtras().getString("categoryID");
                TouchImageView img = new TouchImageView(this);
                // Caps zoom at 4x.
                img.setMaxZoom(4f);
                // A missing url key gives null here, which throws; the catch logs it and no
                // content view is set.
                if(!url.equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext())
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.add_cover)
                            .into(img);
                }else{
                    // no image url: fall back to the category's default picture
                    if(categoryId.equalsIgnoreCase("1")){
                        // Ids 1 to 5 and 7 to 9 have pictures; any other id, such as 6, sets
                        // nothing, so only an empty zoom view shows.
                        img.setImageResource(R.drawable.other_bg);
                    }else if(categoryId.equalsIgnoreCase("2")){
                        img.setImageResource(R.drawable.drama_bg);
                    }else if(categoryId.equalsIgnoreCase("3")){
                        img.setImageResource(R.drawable.dance_bg);
                    }else if(categoryId.equalsIgnoreCase("4")){
                        img.setImageResource(R.drawable.sports);
                    }else if(categoryId.equalsIgnoreCase("5")){
                        img.setImageResource(R.drawable.quiz_bg);
                    }
                    else if(categoryId.equalsIgnoreCase("9")){
                        img.setImageResource(R.drawable.knowledge);
                    }else if(categoryId.equalsIgnoreCase("7")){
                        img.setImageResource(R.drawable.music_bg);
                    }else if(categoryId.equalsIgnoreCase("8")){
                        img.setImageResource(R.drawable.paint_bg);
                    }
                }
                // Set after the image source is configured; Glide fills the view when the download
                // finishes.
                setContentView(img);
            }
        }
        catch(Exception e){
            AppLogs.setLogException("ImagePreviewActivity", "OnCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

}
