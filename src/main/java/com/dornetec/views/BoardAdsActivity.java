/*
 * Opens the page named by the "blogURL" extra in a WebView with JavaScript on, after passing the
 * "boardID" extra to TimeLineController.saveAppAdInfo. Links stay inside the WebView, and the back
 * button finishes the activity.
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

public class BoardAdsActivity extends AppCompatActivity {
    TimeLineController timeLineController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_blogs);
            timeLineController = TimeLineController.getInstance(BoardAdsActivity.this);

            // With no extras this throws, the outer catch runs, and no page is loaded.
            String blogURL = getIntent().getExtras().getString("blogURL");

            // A separate try, so a failure while recording the board id does not stop the page
            // from loading.
            try {
                String boardId = getIntent().getExtras().getString("boardID");
                timeLineController.saveAppAdInfo(boardId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebView webView = findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            webView.setWebViewClient(new WebViewClient() {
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
                    BoardAdsActivity.this.finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
