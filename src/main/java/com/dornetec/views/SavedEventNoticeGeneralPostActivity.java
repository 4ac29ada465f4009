/*
 * Hosts four saved-event lists in a swipeable pager, with a tab strip that shows only icons.
 * onCreate builds the pager first, links the tab strip to it, and then sets the starting icons.
 * This order matters because the tabs are created from the adapter's pages. A tab listener swaps
 * each tab between its selected and deselected icon and updates the title text. Any exception in
 * setup or in the listeners is logged, and the screen keeps whatever was built up to that point.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CustomViewPager;
import com.dornetec.commons.HideBarUtils;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SavedEventNoticeGeneralPostActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * These public static views and the toolbar height are set in onCreate and can be reached
     * without a reference to the activity. Each new instance overwrites them.
     */
    public static TextView title_txt;
    public static LinearLayout tab_layout,mToolbarContainer;
    public static int mToolbarHeight;
    public static Activity class_instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       try{
           super.onCreate(savedInstanceState);

           AppController.getInstance().trackScreenView("Saved Noticeboard");

           setContentView(R.layout.activity_saved_event_notice_general_post);

           class_instance=this;
           mToolbarContainer = findViewById(R.id.toolbarContainer);
           // Computed once per creation by HideBarUtils and kept for later reads.
           mToolbarHeight = HideBarUtils.getToolbarHeight(this);
           title_txt=findViewById(R.id.title_txt);
           tab_layout=findViewById(R.id.tab_layout);

           eventNoticeboardPostController=EventNoticeboardPostController.getInstance(this);

           viewPager = (CustomViewPager) findViewById(R.id.viewpager);
           // Must come before setupWithViewPager, which creates one tab for each adapter page.
           setupViewPager(viewPager);

           tabLayout = (TabLayout) findViewById(R.id.tabs);
           tabLayout.setupWithViewPager(viewPager);

           // Runs after the tabs exist; before setupWithViewPager, getTabAt would return null.
           setupTabIcons();
           getSupportActionBar().setTitle(null);

           // Added after setupWithViewPager, so the first selection of tab 0 does not pass through
           // it. The starting title is whatever the layout holds until the user changes tabs.
           tabLayout.addOnTabSelectedListener(
                   new TabLayout.OnTabSelectedListener() {
                       @Override
                       public void onTabSelected(TabLayout.Tab tab) {
                           try{
                               // Positions 0 to 3 follow the addFrag order in setupViewPager; any
                               // other position changes nothing.
                               if (tab.getPosition()==0){
                                   tab.setIcon(R.mipmap.selected_all_events);
                                   title_txt.setText("All Events");
                               }else if (tab.getPosition()==1){
                                   title_txt.setText("My Events");
                                   tab.setIcon(R.mipmap.selected_my_events);
                               }else if (tab.getPosition()==2){
                                   title_txt.setText("Interested In");
                                   tab.setIcon(R.mipmap.selected_interested);
                               }else if (tab.getPosition()==3){
                                   title_txt.setText("Going In");
                                   tab.setIcon(R.mipmap.selected_going);
                               }
                           }catch (Exception ex){
                               AppLogs.setLogException("SavedEventNoticeGeneralPostActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                           }
                       }

                       @Override
                       public void onTabUnselected(TabLayout.Tab tab) {
                           try{
                               // Restores the deselected icon, so only the current tab shows a
                               // selected one.
                               if (tab.getPosition()==0){
                                   tab.setIcon(R.mipmap.deselected_all_events);
                               }else if (tab.getPosition()==1){
                                   tab.setIcon(R.mipmap.deselected_my_events);
                               }else if (tab.getPosition()==2){
                                   tab.setIcon(R.mipmap.deselected_interested);
                               }else if (tab.getPosition()==3){
                                   tab.setIcon(R.mipmap.deselected_going);
                               }
                           }catch (Exception ex){
                               AppLogs.setLogException("SavedEventNoticeGeneralPostActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                           }
                       }

                       // Reselecting the current tab does nothing.
                       @Override
                       public void onTabReselected(TabLayout.Tab tab) {

                       }
                   }
           );
           MaterialRippleLayout back_img_layout=findViewById(R.id.back_img_layout);
           back_img_layout.setOnClickListener(
                   new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           try{
                               finish();
                           }catch (Exception ex){
                               AppLogs.setLogException("SavedEventNoticeGeneralPostActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                           }
                       }
                   }
           );

       }catch (Exception ex){
           AppLogs.setLogException("SavedEventNoticeGeneralPostActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
       }
    }

    /**
     * Hard-codes four tabs: tab 0 starts selected, matching the pager's first page, and the other
     * three start deselected. With fewer than four tabs, getTabAt returns null and the exception
     * is logged, which leaves the later tabs without icons.
     */
    private void setupTabIcons() {
        try{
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
        }catch (Exception ex){
            AppLogs.setLogException("SavedEventNoticeGeneralPostActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * The order of the fragments sets the tab positions: all events, my events, interested, going.
     * Titles are empty because the tabs show only icons.
     */
    private void setupViewPager(ViewPager viewPager) {
        try{
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(new UpcomingPastEventsFragment(), "" );
            adapter.addFrag(new MyEventsFragment(), "" );
            adapter.addFrag(new MeInterestedEventsFragment(), "");
            adapter.addFrag(new MeGoingEventsFragment(), "");
            viewPager.setAdapter(adapter);
        }catch (Exception ex){
            AppLogs.setLogException("SavedEventNoticeGeneralPostActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Backed by two parallel lists filled through addFrag. All fragments are created up front, so
     * getItem returns the same instance each time a position is requested.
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

        /**
         * Returning null leaves the tab labels blank; this adapter never reads the stored titles.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
