/*
 * Hosts a swipeable pair of tabs, likes and comments, for one media item of a post. onCreate
 * copies postID, the tab choice and the two serialized objects from the intent into fields, most
 * of them static. PostMediaLikeListFragment reads those static fields directly. onCreate then
 * resets the controller's general post list, fills the pager and ties the tab strip to it. The
 * comments tab is added only when the post's comment flag is "1", and isLikeOrComment picks which
 * page opens first.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CustomViewPager;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.PostMediaGetterSetter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PostMediaLikeCommentListActivity extends AppCompatActivity {
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Static so that the fragments can read it without a reference to this activity; each onCreate
     * overwrites it.
     */
    static String postID;
    String isLikeOrComment = "0";
    static PostMediaGetterSetter postMediaGetterSetter;
    static GeneralPostGetterSetter generalPostGetterSetter;
    /**
     * Used by PostMediaLikeListFragment as the context for its adapter and as the source of its
     * string resources.
     */
    public static Activity class_instance;
    public static LinearLayout tab_layout;
    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.getInstance().trackScreenView("Post Media Like comment list");
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaLikeCommentListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_post_media_like_comment_list);
            class_instance = this;
            //Bundle data receiving for particular media
            Intent intent = getIntent();
            // If the intent carries no extras, this throws, the outer catch logs it, and the pager
            // is never set up.
            postID = intent.getExtras().getString("postID");

            // Kept in its own try so that a failure here leaves the default "0" and setup goes on.
            try {
                isLikeOrComment = intent.getExtras().getString("isLikeOrComment");
            } catch (Exception e) {
                e.printStackTrace();
            }
            postMediaGetterSetter = (PostMediaGetterSetter) intent.getSerializableExtra("postMediaGetterSetter");
            generalPostGetterSetter = (GeneralPostGetterSetter) intent.getSerializableExtra("generalPostGetterSetter");
            tab_layout = findViewById(R.id.tab_layout);

            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            // Gives the shared controller a fresh empty list each time this screen is created.
            eventNoticeboardPostController.generalPostGetterSetterArrayList = new ArrayList<>();

            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);

            // Runs after setupViewPager has set the adapter, so the tabs take their labels from
            // getPageTitle.
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaLikeCommentListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

            // The likes tab is always added first, so it is page 0.
            adapter.addFrag(new PostMediaLikeListFragment(), getResources().getString(R.string.likes_lable));

            //Checking Comment ON OFF Boolean
            try {
                // If generalPostGetterSetter or its flag is null, the exception is logged here,
                // and the pager still gets an adapter holding only the likes tab.
                if (generalPostGetterSetter.getCommentOnPost().equalsIgnoreCase("1")) {
                    adapter.addFrag(new PostMediaCommentFragment(), getResources().getString(R.string.comments_lable));
                }
            } catch (Exception e) {
                AppLogs.setLogException("PostMediaLikeCommentListActivity", "setupViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            viewPager.setAdapter(adapter);

            //Checking particular tab is selected
            if (isLikeOrComment.equalsIgnoreCase("0")) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaLikeCommentListActivity", "setupViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Keeps fragment instances and their titles in two parallel lists, so one position indexes
     * both.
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

        /**
         * Every call in setupViewPager happens before setAdapter, so the page count is fixed when
         * the pager first asks for it.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
