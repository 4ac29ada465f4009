/*
 * Shows a single policy item from its intent extras: type, title, description, a coloured type
 * banner, an optional image and an optional link. The item is marked as seen only after every view
 * has been filled and every listener attached. Tapping the link opens PolicyCenterBlogActivity,
 * and tapping the image passes the image URL to any app that views images. An exception at any
 * step is printed and skips all the remaining steps.
 */
package com.dornetec.views;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.PolicyController;
import com.bumptech.glide.Glide;

public class PolicyCenterDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_policy_center_details);
            PolicyController policyController = PolicyController.getInstance(this);
            // Every value comes from the launching intent; a missing extras bundle throws here,
            // leaving the inflated layout empty and the item unmarked.
            String type = getIntent().getExtras().getString("type");
            String title = getIntent().getExtras().getString("title");
            String description = getIntent().getExtras().getString("description");
            final String attachmentURL = getIntent().getExtras().getString("attachmentURL");
            final String redirectionURL = getIntent().getExtras().getString("redirectionURL");
            String id = getIntent().getExtras().getString("id");
            String color = getIntent().getExtras().getString("color");

            LinearLayout typeLayout = (LinearLayout) findViewById(R.id.type_layout);
            RelativeLayout imgLayout = (RelativeLayout) findViewById(R.id.img_layout);
            TextView typeTxt = (TextView) findViewById(R.id.type_txt);
            TextView violationTitletxt = (TextView) findViewById(R.id.violation_title_txt);
            TextView violationDesctxt = (TextView) findViewById(R.id.violation_desc_txt);
            TextView blogUrltxt = (TextView) findViewById(R.id.violation_blog_url_txt);
            TextView clickHereTxt = (TextView) findViewById(R.id.click_here_txt);
            ImageView violationImg = (ImageView) findViewById(R.id.violation_img);
            typeTxt.setText(type);
            violationTitletxt.setText(title);
            blogUrltxt.setText(redirectionURL);
            violationDesctxt.setText(description);
            // Color.parseColor accepts forms such as "#RRGGBB"; any other value throws
            // IllegalArgumentException, which skips everything below, including saveSeen.
            typeLayout.setBackgroundColor(Color.parseColor(color));
            // Only an exact empty string hides the link; a null URL throws instead.
            if(redirectionURL.equalsIgnoreCase("")){
                clickHereTxt.setVisibility(View.GONE);
            }else{
                clickHereTxt.setVisibility(View.VISIBLE);
            }
            if(!attachmentURL.equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(attachmentURL)
                        .fitCenter()
                        .centerCrop()
                        .into(violationImg);
                imgLayout.setVisibility(View.VISIBLE);
                // The stored width is a string; for example, "1080" gives a 1056 by 1056 pixel
                // image, and a non-numeric value throws NumberFormatException, which the outer
                // catch handles.
                String width = CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth);
                int imageWidth = Integer.parseInt(width) - 24;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        imageWidth,
                        imageWidth
                );
                violationImg.setLayoutParams(params);
            }else {
                imgLayout.setVisibility(View.GONE);
            }

            clickHereTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The blog screen receives the same URL that is shown in blogUrltxt.
                        Intent i = new Intent(PolicyCenterDetailsActivity.this, PolicyCenterBlogActivity.class);
                        i.putExtra("blogURL", redirectionURL);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            violationImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        // The URL is passed as image data to whichever app handles ACTION_VIEW for
                        // images; if none is installed, startActivity throws and the exception is
                        // printed.
                        intent.setDataAndType(Uri.parse(attachmentURL), "image/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppController.getContext().startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            MaterialRippleLayout backImgLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            backImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PolicyCenterDetailsActivity.this.finish();
                }
            });
            // This runs last, so the item is recorded as seen only when the whole screen was built
            // without an exception.
            policyController.saveSeen(id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
