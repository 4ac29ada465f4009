/*
 * Hosts the notice screen: a toolbar with a back button, a title text and a tab strip bound to a
 * pager of notice fragments. onCreate clears the controller's stored notices and gives it an empty
 * list before building the pager, so the pages start from nothing and fill it through their own
 * fetches. The number of pages depends on the saved user type: a Student gets only the all-notices
 * page, and any other user gets an all-notices page and then a my-notices page. Selecting a tab
 * swaps its icon between selected and deselected versions and updates the title, and onRestart
 * asks the controller to fetch notices again.
 */
package com.dornetec.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.CustomViewPager;
import com.dornetec.commons.HideBarUtils;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AllNoticeActivity extends AppCompatActivity {
    /**
     * Set in onCreate; AllNoticeFragment passes this activity to the adapter it builds, so it must
     * be assigned before any list update in the fragment runs.
     */
    public static Activity class_instance;
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Static so the fragment can animate the toolbar and the tab row; each holds the view from the
     * most recently created instance.
     */
    public static Toolbar toolbar;
    public static LinearLayout tab_layout;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    static Typeface typeFace;
    public static TextView title_txt;
    public static int mToolbarHeight;
    public static RelativeLayout mToolbarContainer;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Reports the screen as "All Notice" each time the activity comes to the foreground; a
            // failure here is only logged.
            AppController.getInstance().trackScreenView("All Notice");
        } catch (Exception e) {
            // Logs the class, the method and the line number from the exception's first stack
            // frame, the pattern most catch blocks in these files follow.
            AppLogs.setLogException("AllNoticeActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_all_notice);
            // Published before the pager creates its fragments so their static update code can
            // reach this activity.
            class_instance = this;

            mToolbarContainer = (RelativeLayout) findViewById(R.id.toolbarContainer);
            mToolbarHeight = HideBarUtils.getToolbarHeight(this);

            tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
            title_txt = (TextView) findViewById(R.id.title_txt);

            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            // Stored notices are cleared and the shared list is replaced before setupViewPager,
            // because the fragments read that same list.
            eventNoticeboardPostController.deleteAllNotice();
            eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList = new ArrayList<>();
            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            // The adapter must be set before setupWithViewPager, which creates one tab per page;
            // setupTabIcons then needs those tabs to exist.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The action bar's own title is cleared because the title is shown in title_txt
            // instead.
            getSupportActionBar().setTitle(null);

            title_txt.setText(getResources().getString(R.string.all_notice_lable));

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // Position 0 is the all-notices page for every user type; position 1
                        // exists only for non-Student users, matching the pages added in
                        // setupViewPager.
                        if (CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.selected_all_notice);
                                title_txt.setText(getResources().getString(R.string.all_notice_lable));
                            }
                        } else {
                            if (tab.getPosition() == 0) {
                                title_txt.setText(getResources().getString(R.string.all_notice_lable));
                                tab.setIcon(R.mipmap.selected_all_notice);
                            } else if (tab.getPosition() == 1) {
                                title_txt.setText(getResources().getString(R.string.my_notice_lable));
                                tab.setIcon(R.mipmap.selected_my_notice);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllNoticeActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        // Mirrors onTabSelected by restoring the deselected icon on the tab being
                        // left; the title is not touched because the newly selected tab sets it.
                        if (CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.deselected_all_notice);
                            }
                        } else {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.deselected_all_notice);
                            } else if (tab.getPosition() == 1) {
                                tab.setIcon(R.mipmap.deselected_my_notice);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllNoticeActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }

                // Reselecting the current tab changes nothing.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // The back control simply finishes this activity.
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("AllNoticeActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AllNoticeActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Tab 0 starts with the selected icon and tab 1, where present, with the deselected one,
     * matching the pager's first page being shown. getTabAt returns null for a missing position,
     * so the icons set here must match the number of pages added in setupViewPager, or the call
     * throws and is only logged.
     */
    private void setupTabIcons() {
        try {
            if (CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                int[] tabIcons = {
                        R.mipmap.selected_all_notice,
                };
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            } else {
                int[] tabIcons = {
                        R.mipmap.selected_all_notice,
                        R.mipmap.deselected_my_notice
                };
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
            }
        } catch (Exception e) {
            AppLogs.setLogException("AllNoticeActivity", "setupTabIcons", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Adds one AllNoticeFragment for Student users, and an AllNoticeFragment followed by a
     * MyNoticeFragment for anyone else; this order fixes the tab positions the listeners rely on.
     * Titles are empty because the tabs show icons only.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            if (CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                adapter.addFrag(new AllNoticeFragment(), "");
            } else {
                adapter.addFrag(new AllNoticeFragment(), "");
                adapter.addFrag(new MyNoticeFragment(), "");
            }
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            AppLogs.setLogException("AllNoticeActivity", "setupViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Pager adapter backed by two parallel lists filled by addFrag; every page must be added
     * before setAdapter, since getCount reads the list size. getItem hands back the stored
     * instance instead of creating a new fragment.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returning null leaves each tab with no text, so the icons set in setupTabIcons and
            // the listeners are the only tab labels.
            return null;
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // Fetches notices again with the all-zero timestamp string when the user returns to
            // this activity, through the controller kept from onCreate.
            eventNoticeboardPostController.getAllNotice("0000-00-00 00:00:00");
        } catch (Exception e) {
            AppLogs.setLogException("AllNoticeActivity", "onRestart", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
}
