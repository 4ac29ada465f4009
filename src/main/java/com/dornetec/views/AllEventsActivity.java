/*
 * Hosts the event pages as icon-only tabs over a pager, with a set of pages that depends on the
 * logged-in user type. Students get UpcomingPastEventsFragment, MeInterestedEventsFragment and
 * MeGoingEventsFragment; other users also get MyEventsFragment in second place. onCreate clears
 * the event controller's stored events, builds the pager, attaches the tabs, then installs a
 * listener that swaps each tab's icon and the title text on selection. On restart the activity
 * reloads events and refreshes whichever page was stored as the current fragment.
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
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class AllEventsActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    public static LinearLayout tab_layout;
    public static RelativeLayout mToolbarContainer;
    public static RelativeLayout activity_all_event_layout;

    public static Toolbar toolbar;
    public static int mToolbarHeight;
    public static TextView title_txt;
    static Typeface typeFace;
    /**
     * Set to this activity in onCreate; onRestart uses it as the context for reading the stored
     * current-fragment name.
     */
    public static Activity class_instance;
    EventNoticeboardPostController eventNoticeboardPostController;
    static ProgressWheel progressWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_all_events);

            class_instance = this;
            mToolbarContainer = (RelativeLayout) findViewById(R.id.toolbarContainer);
            mToolbarHeight = HideBarUtils.getToolbarHeight(this);
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            title_txt = (TextView) findViewById(R.id.title_txt);
            tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
            activity_all_event_layout = (RelativeLayout) findViewById(R.id.activity_all_event_layout);

            // Clears the controller's stored events and replaces its list with an empty one before
            // any page is built, so the pages created next start from an empty list.
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(AllEventsActivity.this);
            eventNoticeboardPostController.deleteAllEvents();
            //Initialize with empty data
            eventNoticeboardPostController.eventGetterSetterArrayList = new ArrayList<>();

            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            // The pager needs its adapter before setupWithViewPager, which creates one tab per
            // page. setupTabIcons then addresses those tabs by index: a tab missing at that point
            // makes getTabAt return null, and the resulting exception is logged.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Clears the action-bar title; the visible heading is the separate title_txt view,
            // which the tab listener updates.
            getSupportActionBar().setTitle(null);


            // Added after the tabs exist, so the initial selection of tab 0 is not reported here,
            // and setupTabIcons already gives tab 0 its selected icon. Positions map to different
            // pages per user type, matching the order in setupViewPager: for a student, position 1
            // is the interested page, while for others it is the my-events page.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    try {
                        // The user type is re-read from saved login details on every selection.
                        // Any type other than Student, compared ignoring case, takes the four-tab
                        // branch.
                        if (CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.selected_all_events);
                                title_txt.setText(getResources().getString(R.string.all_events_lable));
                            } else if (tab.getPosition() == 1) {
                                title_txt.setText(getResources().getString(R.string.interested_in_lable));
                                tab.setIcon(R.mipmap.selected_interested);
                            } else if (tab.getPosition() == 2) {
                                title_txt.setText(getResources().getString(R.string.going_in_events_lable));
                                tab.setIcon(R.mipmap.selected_going);
                            }
                        } else {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.selected_all_events);
                                title_txt.setText(getResources().getString(R.string.all_events_lable));
                            } else if (tab.getPosition() == 1) {
                                title_txt.setText(getResources().getString(R.string.my_events_lable));
                                tab.setIcon(R.mipmap.selected_my_events);
                            } else if (tab.getPosition() == 2) {
                                title_txt.setText(getResources().getString(R.string.interested_in_lable));
                                tab.setIcon(R.mipmap.selected_interested);
                            } else if (tab.getPosition() == 3) {
                                title_txt.setText(getResources().getString(R.string.going_in_events_lable));
                                tab.setIcon(R.mipmap.selected_going);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllEventsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }

                // Mirrors onTabSelected, restoring the deselected icon for the page being left;
                // the title is left for the newly selected tab to set.
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                    try {
                        if (CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.deselected_all_events);
                            } else if (tab.getPosition() == 1) {
                                tab.setIcon(R.mipmap.deselected_interested);
                            } else if (tab.getPosition() == 2) {
                                tab.setIcon(R.mipmap.deselected_going);
                            }
                        } else {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.deselected_all_events);
                            } else if (tab.getPosition() == 1) {
                                tab.setIcon(R.mipmap.deselected_my_events);
                            } else if (tab.getPosition() == 2) {
                                tab.setIcon(R.mipmap.deselected_interested);
                            } else if (tab.getPosition() == 3) {
                                tab.setIcon(R.mipmap.deselected_going);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllEventsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // The back arrow only finishes the activity.
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("AllEventsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AllEventsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Gives every tab its first icon: tab 0 starts in its selected form as the page shown first,
     * and the rest start deselected. The array length and getTabAt indexes must match the page
     * count added in setupViewPager for the same user type.
     */
    private void setupTabIcons() {
        try {
            if (CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                int[] tabIcons = {
                        R.mipmap.selected_all_events,
                        R.mipmap.deselected_interested,
                        R.mipmap.deselected_going
                };
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
                tabLayout.getTabAt(2).setIcon(tabIcons[2]);
            } else {
                int[] tabIcons = {
                        R.mipmap.selected_all_events,
                        R.mipmap.deselected_my_events,
                        R.mipmap.deselected_interested,
                        R.mipmap.deselected_going
                };
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
                tabLayout.getTabAt(2).setIcon(tabIcons[2]);
                tabLayout.getTabAt(3).setIcon(tabIcons[3]);
            }
        } catch (Exception e) {
            AppLogs.setLogException("AllEventsActivity", "setupTabIcons", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Adds pages in tab order, all with empty titles. That order defines the positions that
     * setupTabIcons and the tab listener assume, so changing it means changing both of them.
     */
    private void setupViewPager(ViewPager viewPager) {

        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            if (CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                adapter.addFrag(new UpcomingPastEventsFragment(), "");
                adapter.addFrag(new MeInterestedEventsFragment(), "");
                adapter.addFrag(new MeGoingEventsFragment(), "");

            } else {
                adapter.addFrag(new UpcomingPastEventsFragment(), "");
                adapter.addFrag(new MyEventsFragment(), "");
                adapter.addFrag(new MeInterestedEventsFragment(), "");
                adapter.addFrag(new MeGoingEventsFragment(), "");
            }
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            AppLogs.setLogException("AllEventsActivity", "setupViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Holds every page fragment, created up front, and returns the same instance for a position.
     * getPageTitle returns null, so the tabs show no text and rely on icons alone.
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

            return null;
        }
    }

    /**
     * Makes the root layout visible each time the activity resumes and reports an "All Events"
     * screen view through AppController.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            activity_all_event_layout.setVisibility(View.VISIBLE);
            AppController.getInstance().trackScreenView("All Events");
        } catch (Exception e) {
            AppLogs.setLogException("AllEventsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Runs when the activity returns from being stopped. It calls getAllEvents with a fixed
     * timestamp string, then calls the static updateEventList of the page whose name was stored as
     * the current fragment. The name comparison ignores case, and a stored name that matches none
     * of the four pages refreshes no list.
     */
    @Override
    protected void onRestart() {
        try {
            super.onRestart();

            eventNoticeboardPostController.getAllEvents("0000-00-00 00:00:00");

            // loadCurrentFragment is called again for each comparison, so the stored name is read
            // up to four times.
            if (CommonUtilities.loadCurrentFragment(class_instance).equalsIgnoreCase("UpcomingPastEventsFragment")) {
                UpcomingPastEventsFragment.updateEventList();
            } else if (CommonUtilities.loadCurrentFragment(class_instance).equalsIgnoreCase("MyEventsFragment")) {
                MyEventsFragment.updateEventList();
            } else if (CommonUtilities.loadCurrentFragment(class_instance).equalsIgnoreCase("MeGoingEventsFragment")) {
                MeGoingEventsFragment.updateEventList();
            } else if (CommonUtilities.loadCurrentFragment(class_instance).equalsIgnoreCase("MeInterestedEventsFragment")) {
                MeInterestedEventsFragment.updateEventList();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AllEventsActivity", "onRestart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
}
