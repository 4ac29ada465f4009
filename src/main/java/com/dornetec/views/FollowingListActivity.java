/*
 * Lists the users the logged-in user follows. onCreate shows a progress wheel and asks
 * TimeLineController for the list; the static updateFollowingList stores names, IDs and images on
 * the main thread and fills the ListView or shows an empty panel. Tapping a row opens
 * UploaderProfileActivity for that user and closes this screen. A system back press also reopens
 * the right timeline screen when its static instance is not set.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.FollowingListAdapter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.TimeLineController;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class FollowingListActivity extends AppCompatActivity {
    TimeLineController timeLineController;
    /**
     * Static so the static update method and the row listener can reach the current screen.
     */
    public static Activity class_instance;
    static ListView following_list_view;
    static RelativeLayout no_content_layout;
    static ProgressWheel progressWheel;
    public static Handler handler;
    /**
     * The three lists are read by the same row position in the click listener, so index i in each
     * must describe the same user.
     */
    static ArrayList<String> idList;
    static ArrayList<String> nameList;
    static ArrayList<String> imageList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_following_list);
            class_instance = FollowingListActivity.this;
            no_content_layout = (RelativeLayout) findViewById(R.id.no_content_layout);
            nameList = new ArrayList<>();
            idList = new ArrayList<>();
            imageList = new ArrayList<>();
            timeLineController = TimeLineController.getInstance(class_instance);
            following_list_view = (ListView) findViewById(R.id.following_list_view);
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            progressWheel.setVisibility(View.VISIBLE);
            // Takes no user ID, unlike the followers screen; results are drawn when
            // updateFollowingList runs.
            timeLineController.followingList();
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Row position is used directly as the index into idList, nameList and imageList. The
            // profile is opened with follow "1", and this screen closes once it has started.
            following_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        Intent intent = new Intent(class_instance, UploaderProfileActivity.class);
                        intent.putExtra("id", idList.get(position));
                        intent.putExtra("name", nameList.get(position));
                        intent.putExtra("image", imageList.get(position));
                        intent.putExtra("follow", "1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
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
     * Same flow as the followers update: callable from any thread, posts to the main looper,
     * replaces all three lists, builds a new adapter, hides the wheel, then chooses the list or
     * the empty panel by the name count.
     */
    public static void updateFollowingList(final ArrayList<String> nameListValue, final ArrayList<String> idListValue, final ArrayList<String> imageListValue) {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        idList = idListValue;
                        nameList = nameListValue;
                        imageList = imageListValue;
                        FollowingListAdapter followingListAdapter = new FollowingListAdapter(class_instance, R.layout.following_user_list_item_layout);
                        followingListAdapter.setData(nameList, imageList);
                        following_list_view.setAdapter(followingListAdapter);
                        progressWheel.setVisibility(View.GONE);
                        if (nameList.size() != 0) {
                            no_content_layout.setVisibility(View.GONE);
                            following_list_view.setVisibility(View.VISIBLE);
                        } else {
                            no_content_layout.setVisibility(View.VISIBLE);
                            following_list_view.setVisibility(View.GONE);
                        }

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
     * After the default back handling closes this screen, reopens a timeline if its static
     * instance is null. "Skipped User" accounts get the skipped-login timeline, all others the
     * normal one. Only the system back press does this; the back button and row taps call finish
     * directly.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            try {
                if (!CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")) {
                    if (TimelineActivity.class_instance == null) {
                        Intent refresh = new Intent(class_instance, TimelineActivity.class);
                        startActivity(refresh);
                    }

                } else {
                    if (TimelineActivityForSkipedLoginUser.class_instance == null) {
                        Intent refresh = new Intent(class_instance, TimelineActivityForSkipedLoginUser.class);
                        startActivity(refresh);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
