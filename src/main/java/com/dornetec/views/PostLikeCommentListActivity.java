/*
 * Shows the likes and the comments of one post as tabs in a swipeable pager. onCreate reads the
 * post and the tab choice from the intent, then stores the post and the activity in static fields
 * that PostCommentFragment reads. The comments tab is added only when the post's getCommentOnPost
 * value is "1", ignoring case.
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
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CustomViewPager;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PostLikeCommentListActivity extends AppCompatActivity
{
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * "0" or a missing extras bundle opens the likes tab; any other value opens index 1.
     */
    String isLikeOrComment = "0";
    /**
     * Set in onCreate; PostCommentFragment uses it as the context for its list adapter.
     */
    public static Activity class_instance;
    public static LinearLayout tab_layout;
    /**
     * Set from the intent extra before setupViewPager runs, which reads it to decide whether to
     * add the comments tab.
     */
    static GeneralPostGetterSetter generalPostGetterSetter;

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            AppLogs.setLogException("PostLikeCommentListActivity", "onResume",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_post_like_comment_list);
            class_instance = this;
            Intent intent = getIntent();
            generalPostGetterSetter = (GeneralPostGetterSetter) intent.getSerializableExtra("generalPostGetterSetter");

            // Inner try: if the intent has no extras, the exception is logged and the likes tab
            // stays selected.
            try {
                Bundle arguments = getIntent().getExtras();
                isLikeOrComment = arguments.getString("isLikeOrComment");
            } catch (Exception e) {
                AppLogs.setLogException("PostLikeCommentListActivity", "onCreate",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            // The adapter is set before setupWithViewPager so the tabs can take their titles from
            // getPageTitle.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

        }catch (Exception e)
        {
            AppLogs.setLogException("PostLikeCommentListActivity", "onCreate",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private void setupViewPager(ViewPager viewPager)
    {
        try
        {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(new PostLikeListFragment(), getResources().getString(R.string.likes_lable));

            try {
                // If the post or its field is null, the exception is logged and the pager keeps
                // only the likes tab.
                if (generalPostGetterSetter.getCommentOnPost().equalsIgnoreCase("1")) {
                    adapter.addFrag(new PostCommentFragment(), getResources().getString(R.string.comments_lable));
                }
            } catch (Exception e) {
                AppLogs.setLogException("PostLikeCommentListActivity", "setupViewPager",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            viewPager.setAdapter(adapter);
            if (isLikeOrComment.equalsIgnoreCase("0")) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }

        }catch (Exception e)
        {
            AppLogs.setLogException("PostLikeCommentListActivity", "setupViewPager",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The fragment list and the title list grow together in addFrag, so index i gives the fragment
     * and the title of the same tab.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager)
        {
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
            return mFragmentTitleList.get(position);
        }
    }

}
