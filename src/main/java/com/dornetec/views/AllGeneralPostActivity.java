/*
 * Builds the posts screen: a toolbar, a tab strip and a swipeable pager whose pages depend on the
 * stored login type. When that type is "Student" (case ignored) the pager holds only the all-posts
 * page; for any other type it holds the all-posts page followed by the my-posts page, and the same
 * check in three places keeps tab count, icons and listener branches in step. onCreate clears the
 * shared controller's post list before the pages are built, then wires the tabs to the pager and
 * swaps icons and title text on selection. Static fields expose this activity and its toolbar
 * views to other classes, and onRestart asks the controller for posts again.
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

public class AllGeneralPostActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so it always refers to the most recently created instance; the all-posts
     * fragment passes it to its list adapter.
     */
    public static Activity class_instance;
    static Typeface typeFace;
    public static Toolbar toolbar;
    public static TextView title_txt;
    public static LinearLayout tab_layout;
    public static RelativeLayout mToolbarContainer;
    public static int mToolbarHeight;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * Same singleton the fragment uses, so both work on one generalPostGetterSetterArrayList.
     */
    EventNoticeboardPostController eventNoticeboardPostController;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Runs on every resume, including a return from another screen, so each return counts
            // as a new screen view.
            AppController.getInstance().trackScreenView("All General Post");
        } catch (Exception e) {
            // Every catch in this class logs the exception with the line number of its top stack
            // frame and then continues, so a failure partway through leaves the screen as far as
            // it got.
            AppLogs.setLogException("AllEventsActivity","AllGeneralPostActivity",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_all_general_post);
            class_instance=this;
            mToolbarContainer = (RelativeLayout) findViewById(R.id.toolbarContainer);
            mToolbarHeight = HideBarUtils.getToolbarHeight(this);
            tab_layout=findViewById(R.id.tab_layout);
            title_txt=findViewById(R.id.title_txt);
            eventNoticeboardPostController=EventNoticeboardPostController.getInstance(this);
            // Replaces the shared list before the pages exist, so the fragment starts from an
            // empty list rather than posts kept from an earlier visit.
            eventNoticeboardPostController.generalPostGetterSetterArrayList=new ArrayList<>();
            viewPager =findViewById(R.id.viewpager);
            // Must run before setupWithViewPager, because the tab strip builds one tab per adapter
            // page: one for students, two otherwise.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Runs after the tabs exist; it addresses tab 1, which is only present when the
            // non-student branch added two pages.
            setupTabIcons();
            
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Clears the action bar's own title so that only title_txt shows the heading.
            getSupportActionBar().setTitle(null);
            title_txt.setText("");
            title_txt.setText(getResources().getString(R.string.all_post_lable));

           tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {

                        // Students have only position 0, so only that tab gets an icon change; the
                        // else-if chain below covers both positions for everyone else.
                        if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                            if(tab.getPosition()==0) {
                                tab.setIcon(R.mipmap.selected_all_post);
                                title_txt.setText(getResources().getString(R.string.all_post_lable));
                            }
                        } else if(tab.getPosition() == 0) {
                            title_txt.setText(getResources().getString(R.string.all_post_lable));
                            tab.setIcon(R.mipmap.selected_all_post);

                        } else if(tab.getPosition() == 1) {
                            title_txt.setText(getResources().getString(R.string.my_post_lable));
                            tab.setIcon(R.mipmap.selected_my_post);

                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllEventsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        // Mirrors onTabSelected, putting back the deselected icon for whichever
                        // position lost focus.
                        if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                            if(tab.getPosition()==0) {
                                tab.setIcon(R.mipmap.deselected_all_post);

                            }
                        } else {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.deselected_all_post);

                            } else if (tab.getPosition() == 1) {
                                tab.setIcon(R.mipmap.deselected_my_post);

                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllEventsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Closes this screen and returns to the one below it on the back stack.
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("AllEventsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
           
        } catch (Exception e) {
            AppLogs.setLogException("AllEventsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }


    /**
     * Sets the starting icons: tab 0 is shown as selected because the pager opens on page 0, and
     * the my-posts tab starts deselected.
     */
    private void setupTabIcons() {
        try{
            if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                int[] tabIcons = {
                        R.mipmap.selected_all_post
                };
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
              
            } else {
                int[] tabIcons = {
                        R.mipmap.selected_all_post,
                        R.mipmap.deselected_my_post

                };
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);

            }

        } catch (Exception e) {
            AppLogs.setLogException("AllEventsActivity","setupTabIcons",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            // Uses the support fragment manager, so the pages' lifecycle follows this activity.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

            // Example: a stored type of "student" matches, so one page is added; "Teacher" does
            // not, so two pages are added at positions 0 and 1.
            if(CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Student")) {
                adapter.addFrag(new AllGeneralPostFragment(), "");

            } else {
                adapter.addFrag(new AllGeneralPostFragment(), "");
                adapter.addFrag(new MyGeneralPostFragment(),"");


            }
            viewPager.setAdapter(adapter);

        } catch (Exception e) {
            AppLogs.setLogException("AllEventsActivity","setupViewPager",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
       
    }

    @Override
    protected void onRestart() {
        try{
            super.onRestart();
            // Requests posts again with the same time string the fragment uses for a full reload;
            // here the call runs directly in this callback rather than through one of the
            // fragment's background tasks.
            eventNoticeboardPostController.getAllPost("0000-00-00 00:00:00");
        } catch (Exception e) {
            AppLogs.setLogException("AllEventsActivity","onRestart",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Keeps the page fragments in insertion order; a page's position is its index in
     * mFragmentList.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List < Fragment > mFragmentList = new ArrayList < > ();
        private final List < String > mFragmentTitleList = new ArrayList < > ();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored by addFrag, so each position always maps to the same
            // fragment object.
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        /**
         * Both lists are appended together, so index i in one matches index i in the other.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

            
        }
        @Override
        public CharSequence getPageTitle(int position) {

            // Returning null leaves each tab without text, so the tabs show only the icons set
            // elsewhere.
            return null;
        }
    }

}
