/*
 * Lists the followers of the user whose ID comes in the intent extra "userID". onCreate shows a
 * progress wheel and asks TimeLineController for the list; the static updateFollowersList takes
 * names, IDs and images, posts to the main thread, and fills the ListView or shows an empty panel.
 * When the screen closes after being opened with type "push", it also opens
 * ContentWriterProfileActivity for the stored content writer ID.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.FollowersListAdapter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.TimeLineController;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class FollowersListActivity extends AppCompatActivity {
    TimeLineController timeLineController;
    /**
     * Static so the static update method can reach this screen's context and views; onCreate
     * reassigns them each time the screen opens.
     */
    public static Activity class_instance;
    static ListView following_list_view;
    static RelativeLayout no_content_layout;
    static ProgressWheel progressWheel;
    public static Handler handler;
    static ArrayList<String> idList;
    static ArrayList<String> nameList;
    /**
     * Defaults to "ui"; onCreate replaces it with the intent's "type" extra, and finish checks it
     * for "push".
     */
    String type = "ui";
    static ArrayList<String> imageList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_followers_list);
            class_instance = FollowersListActivity.this;
            no_content_layout = (RelativeLayout) findViewById(R.id.no_content_layout);
            nameList = new ArrayList<>();
            idList = new ArrayList<>();
            imageList = new ArrayList<>();
            timeLineController = TimeLineController.getInstance(class_instance);
            following_list_view = (ListView) findViewById(R.id.following_list_view);
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            progressWheel.setVisibility(View.VISIBLE);
            // Only starts the request; the list is drawn later when updateFollowersList runs.
            timeLineController.followersList(getIntent().getExtras().getString("userID"));
            // Separate try so a failure reading "type" does not skip wiring the back button.
            try {
                type = getIntent().getExtras().getString("type");
            } catch (Exception e) {
                e.printStackTrace();
            }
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Can be called from any thread; the three lists are stored and a new adapter is built on the
     * main thread. Only names and images go to the adapter; IDs are kept in idList. An empty name
     * list hides the ListView and shows the empty panel instead.
     */
    public static void updateFollowersList(final ArrayList<String> nameListValue, final ArrayList<String> idListValue, final ArrayList<String> imageListValue) {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        idList = idListValue;
                        nameList = nameListValue;
                        imageList = imageListValue;
                        FollowersListAdapter followersListAdapter = new FollowersListAdapter(class_instance, R.layout.following_user_list_item_layout);
                        followersListAdapter.setData(nameList, imageList);
                        following_list_view.setAdapter(followersListAdapter);
                        // The wheel is hidden whether or not any followers came back.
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
     * Runs for the back button and any other finish call. super.finish comes first, so this screen
     * is already closing when the profile starts; the profile gets empty name and image and follow
     * "0", and needs FLAG_ACTIVITY_NEW_TASK because it is started with the activity context after
     * finishing.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            if (type.equalsIgnoreCase("push")) {
                Intent intent = new Intent(class_instance, ContentWriterProfileActivity.class);
                intent.putExtra("id", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId));
                intent.putExtra("name", "");
                intent.putExtra("image", "");
                intent.putExtra("follow", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
