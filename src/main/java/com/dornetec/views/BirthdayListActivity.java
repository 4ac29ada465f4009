/*
 * Shows two tabs, student birthdays and staff birthdays, in a ViewPager linked to a TabLayout.
 * onCreate stores the calling hub's "type" in a static field for the tab fragments and registers
 * this activity in class_instance. It then builds both fragments once and serves them from a
 * FragmentStatePagerAdapter. Any setup error is logged with the method name and the line number of
 * the top stack frame.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.google.android.material.tabs.TabLayout;

/**
 * Today's birthdays in two tabs, students and staff. "type" (the opening hub, e.g. "Admin") tells
 * the tab fragments whose birthday lists to show.
 */
public class BirthdayListActivity extends AppCompatActivity {
    /**
     * Points at the last created BirthdayListActivity; it is never cleared here.
     */
    public static Activity class_instance;
    /**
     * Static, so when an intent has no "type" extra the value left by the previous opening stays
     * in place.
     */
    public static String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.screens_tabs_layout);
            class_instance = this;
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
            }
            // The title is set through the header helper shared with NoticeSeenListActivity.
            NoticeSeenListActivity.bindHeader(this, getString(R.string.screens_birthdays));
            // The fragments are created once per onCreate, and getItem hands back these same
            // instances; pages[i] and titles[i] must stay in the same order.
            final Fragment[] pages = {new StudentBirthdayListFragment(), new StaffBirthdayListFragment()};
            final String[] titles = {getString(R.string.screens_students), getString(R.string.screens_staff)};
            ViewPager viewPager = findViewById(R.id.viewpager);
            viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return pages[position];
                }

                @Override
                public int getCount() {
                    return pages.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
            ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        } catch (Exception e) {
            // Only the line number of the first stack frame is recorded, e.g. an exception thrown
            // inside setContentView reports a line from that frame.
            AppLogs.setLogException("BirthdayListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
