/*
 * Builds the privacy page address from two string resources and puts it on its own intent as
 * blogURL before the inherited web-view screen starts.
 */
package com.dornetec.views;

import android.os.Bundle;

import com.dornetec.R;

/**
 * Shows the privacy policy page of the back end in the in-app web view of PolicyCenterBlogActivity.
 */
public class PrivacyPolicyActivity extends PolicyCenterBlogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra has to be in place before super.onCreate runs.
        getIntent().putExtra("blogURL", getString(R.string.service_url) + getString(R.string.screens_privacy_policy_page));
        super.onCreate(savedInstanceState);
    }
}
