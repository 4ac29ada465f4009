/*
 * Opens the page passed in the "blogURL" extra inside a WebView with JavaScript enabled, and
 * closes when the back control is tapped.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.MaterialRippleLayout;

public class PolicyCenterBlogActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.policy_center_blog_layout);

            String blogURL = getIntent().getExtras().getString("blogURL");
            WebView myWebView = (WebView) findViewById(R.id.webview);
            myWebView.getSettings().setJavaScriptEnabled(true);
            //This sets webview client
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false keeps every link inside this WebView instead of handing it
                    // to another app.
                    return (false);
                }
            });
            myWebView.loadUrl(blogURL);

            MaterialRippleLayout backImgLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            backImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PolicyCenterBlogActivity.this.finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
