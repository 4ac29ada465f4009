/*
 * Shows a two-tab side menu, with a page listing institutes and a page listing parents, in a
 * ViewPager that drives a TabLayout. onCreate builds the adapter, links the tabs to the pager and
 * calls highLightCurrentTab on each page change, so only the chosen tab shows the adapter's
 * selected view. onResume registers the activity with AppController and asks LoginController for
 * the institute list each time the screen resumes. Tapping the side menu area opens
 * TimelineActivity and closes this screen; the cross only closes it.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.adapters.SideMenuTabAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.LoginController;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Side menu Activity with institute and parent tabs
 */

public class SideMenuWithSchoolActivity extends AppCompatActivity {
    /**
     * Holds the two fragments and their titles; highLightCurrentTab asks it for the normal and
     * selected tab views, so it must exist before that method first runs.
     */
    SideMenuTabAdapter sideMenuTabAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * description :Get the Instance of Activity Class
     */
    public static Activity class_instance;
    /**
     * description :Get the Instance of LoginController Class
     */
    static LoginController loginController;
    static ArrayList<String> instituteIDList = new ArrayList<>();
    static ArrayList<String> instituteNameList = new ArrayList<>();
    static ArrayList<String> instituteImageURLList = new ArrayList<>();
    static ArrayList<String> instituteAddressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed and swallowed, so the screen keeps whatever was
        // built before the failing step.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.side_meny_layout_with_school_layout);
            // Set before the listeners and the tint lookup below use it as the Context; it points
            // to the most recently created instance.
            class_instance = this;

            /**
             * Initialize LoginController
             */
            loginController = LoginController.getInstance(this);

            /**
             * Initialize viewPager and using TabLayout set Tab for viewPager
             */
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            tabLayout = findViewById(R.id.tab_layout);
            sideMenuTabAdapter = new SideMenuTabAdapter(getSupportFragmentManager());
            // Fragments are added in order, so page 0 is Institute and page 1 is Parent, and tab
            // positions in highLightCurrentTab follow that order.
            sideMenuTabAdapter.addFragment(new SchoolInstituteListFragment(), "Institute");
            sideMenuTabAdapter.addFragment(new SchoolParentListFragment(), "Parent");
            viewPager.setAdapter(sideMenuTabAdapter);
            // setupWithViewPager creates one tab per adapter page, so custom tab views can only be
            // applied after this call.
            tabLayout.setupWithViewPager(viewPager);
            // Page 0 starts selected, so its tab gets the selected view before any page change
            // event fires.
            highLightCurrentTab(0);
            ImageView selected_home_img = (ImageView) findViewById(R.id.selected_home_img);
            // Wrapping lets DrawableCompat tint the home icon with the selected-tab colour.
            Drawable wrapDrawable = DrawableCompat.wrap(selected_home_img.getDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(class_instance, R.color.bottom_Tab_selected_color));
            // Only onPageSelected does work: swiping to Parent passes 1, so tab 1 gets the
            // selected view and tab 0 goes back to its normal view.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    try {
                        highLightCurrentTab(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // First argument is the text colour of unselected tabs, second that of the selected
            // tab.
            tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
            LinearLayout side_menu_layout = (LinearLayout) findViewById(R.id.side_menu_layout);
            side_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // finish after startActivity removes this menu, so Back from the timeline
                        // does not return here.
                        Intent intent = new Intent(class_instance, TimelineActivity.class);
                        startActivity(intent);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            MaterialRippleLayout cross_img_layout = (MaterialRippleLayout) findViewById(R.id.cross_img_layout);
            cross_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Closes this screen without starting another activity.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * This method is called on Resuming current activity
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();

            // Registered on every resume, so AppController points here again after returning from
            // another screen.
            AppController.setCurrentActivity(this);
            // loginController is static and set in onCreate, which runs before onResume, so it is
            // ready on the first call.
            loginController.getInstituteList();
            AppController.getInstance().trackScreenView("Institute list");

        } catch (Exception e) {
            AppLogs.setLogException("InstituteListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method is called updating current tab
     */
    private void highLightCurrentTab(int pos) {
        try {
            // Every tab is first reset to its normal view; setCustomView(null) detaches the old
            // view before the new one is set.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(null);
                tab.setCustomView(sideMenuTabAdapter.getTabView(i));
            }

            // The tab at pos then swaps to the selected view, e.g. pos 1 of 2 tabs: both get
            // normal views, then tab 1 gets the selected one; a pos with no tab throws and the
            // exception is only printed.
            TabLayout.Tab selectedtab = tabLayout.getTabAt(pos);
            selectedtab.setCustomView(null);
            selectedtab.setCustomView(sideMenuTabAdapter.getSelectedTabView(pos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
