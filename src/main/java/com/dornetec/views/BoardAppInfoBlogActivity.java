/*
 * Opens the page named by the "blogURL" extra in a JavaScript-enabled WebView, after passing the
 * "boardID" extra to TimeLineController.saveBoardViewMore. Links load inside the WebView, and the
 * back button finishes the activity.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.TimeLineController;

public class BoardAppInfoBlogActivity  extends AppCompatActivity {
    TimeLineController timeLineController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.app_info_blog_layout);
            timeLineController = TimeLineController.getInstance(this);
            // Read before the inner try, so missing extras skip the whole setup through the outer
            // catch.
            String blogURL = getIntent().getExtras().getString("blogURL");
            // A separate try, so a failure while recording the view does not stop the page from
            // loading.
            try {
                String boardId = getIntent().getExtras().getString("boardID");
                timeLineController.saveBoardViewMore(boardId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebView webView = findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Returning false keeps link navigation inside this WebView.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            }
            );
            webView.loadUrl(blogURL);
            MaterialRippleLayout backButtonLayout = findViewById(R.id.back_img_layout);
            backButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BoardAppInfoBlogActivity.this.finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
