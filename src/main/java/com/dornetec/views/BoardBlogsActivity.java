/*
 * Shows a web page whose URL and board id are taken from public static fields rather than intent
 * extras, so other code sets them before starting this activity. onCreate restores both from saved
 * state when present, reports the board id through TimeLineController.saveBoardViewMore, then
 * loads the URL in a JavaScript-enabled WebView that keeps links in place. onSaveInstanceState
 * writes both values back so they outlive recreation.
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

public class BoardBlogsActivity extends AppCompatActivity {
    /**
     * Set by other code before launch and restored from the saved Bundle when the activity is
     * recreated.
     */
    public static String blogURL ;
    public static String boardID;
    TimeLineController timeLineController ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The default argument keeps the current static value when the Bundle lacks the key.
            if (savedInstanceState != null) {
                blogURL = savedInstanceState.getString("blogURL", blogURL);
                boardID = savedInstanceState.getString("boardID", boardID);
            }
            setContentView(R.layout.activity_board_blogs);
            timeLineController = TimeLineController.getInstance(this);
            WebView webView = findViewById(R.id.webview);
            try {
                // Runs before the page loads; its own try keeps a failure here from stopping the
                // load.
                timeLineController.saveBoardViewMore(boardID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                                         public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                             return false;
                                         }
                                     }
            );
            MaterialRippleLayout backButtonLayout = findViewById(R.id.back_img_layout);
            backButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BoardBlogsActivity.this.finish();
                }
            });
            // Loaded last, after the client and the back button are in place.
            webView.loadUrl(blogURL);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the current static values so the restore branch in onCreate can read them after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("blogURL", blogURL);
        outState.putString("boardID", boardID);
    }
}
