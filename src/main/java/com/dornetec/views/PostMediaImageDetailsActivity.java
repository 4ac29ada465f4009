/*
 * Shows one post's images from the device database in a ViewPager and lets allowed users delete
 * the image on screen. All state lives in static fields so that the static loadImages and
 * dismissProgressbar can reach the pager, the list and the wait dialog when the controller calls
 * back later. onCreate reads the extras, builds the pages through loadImages and jumps to the
 * requested image. If the user may delete, the delete action opens a wait dialog and asks the
 * controller to delete the current image. dismissProgressbar then reloads the list from the
 * database on the main thread and steps back one page, or turns the dialog into an error.
 */
package com.dornetec.views;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.PostMediaGetterSetter;

import java.util.ArrayList;

/**
 * Swipes through the images of a post (extras postID, hostID, mediaID: the one shown first), one
 * zoomable PostMediaFragment per image. The post's host, a principal or the institute may delete
 * the image shown; the controller then calls dismissProgressbar.
 */
public class PostMediaImageDetailsActivity extends AppCompatActivity {
    /**
     * The running screen. loadImages casts it to AppCompatActivity to get the fragment manager,
     * and the delete click hands it to showWait.
     */
    public static Activity class_instance;
    /**
     * Replaced by a new list on every loadImages. Page position i is index i of this list, so the
     * pager and the delete action must both read the same current list.
     */
    public static ArrayList<PostMediaGetterSetter> postMediaGetterSetterArrayList = new ArrayList<>();
    /**
     * Created on the first dismissProgressbar and reused afterwards. It is bound to the main
     * looper.
     */
    public static Handler handler;
    static ViewPager viewPager;
    /**
     * Set when delete is tapped. dismissProgressbar either dismisses it or turns it into an error.
     */
    static SweetAlertDialog sweetAlertDialog;
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Read once in onCreate. Later loadImages calls and the delete request reuse it.
     */
    static String postID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All of the setup is inside one try, so a failure is logged and the screen keeps whatever
        // was built up to that point.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.screens_media_pager_layout);
            // This must be set before loadImages, which takes the fragment manager from it.
            class_instance = this;
            NoticeSeenListActivity.bindHeader(this, "");
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            postID = getIntent().getExtras().getString("postID");
            String hostID = getIntent().getExtras().getString("hostID");
            String mediaID = getIntent().getExtras().getString("mediaID");
            viewPager = findViewById(R.id.viewpager);
            // loadImages needs the controller, postID and viewPager already assigned above.
            loadImages();
            // The loop does not break, so if several entries match, the last one wins. With no
            // match the pager stays on page 0. Example: mediaID "M2" in [M1, M2, M3] selects page
            // 1.
            for (int i = 0; i < postMediaGetterSetterArrayList.size(); i++) {
                if (postMediaGetterSetterArrayList.get(i).getMediaID().equalsIgnoreCase(mediaID)) {
                    viewPager.setCurrentItem(i);
                }
            }
            String userType = CommonUtilities.loadLoginDetails(CommonUtilities.userType);
            // The comparisons ignore case. Any other user gets no delete action from this code.
            if (CommonUtilities.loadLoginDetails(CommonUtilities.loginID).equalsIgnoreCase(hostID) || userType.equalsIgnoreCase("Principal") || userType.equalsIgnoreCase("Institute")) {
                findViewById(R.id.header_action_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.header_action_txt)).setText(R.string.screens_delete);
                findViewById(R.id.header_action_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no images, get(getCurrentItem()) would throw, so the tap does
                        // nothing.
                        if (postMediaGetterSetterArrayList.size() == 0) {
                            return;
                        }
                        sweetAlertDialog = NoticeSeenListActivity.showWait(class_instance);
                        // The image deleted is whichever page is on screen at the moment of the
                        // tap. The outcome arrives through dismissProgressbar.
                        eventNoticeboardPostController.deletePostMedia(postID, postMediaGetterSetterArrayList.get(viewPager.getCurrentItem()).getMediaID());
                    }
                });
            }
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaImageDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** Reads the post's images stored on the device and gives the pager one page per image. */
    static void loadImages() {
        // A fresh list each time, so images deleted in the database no longer appear.
        postMediaGetterSetterArrayList = new ArrayList<>();
        // Each cursor row becomes one entry, kept in cursor order.
        Cursor c = eventNoticeboardPostController.getPostMediaImagesForSelectedUser(postID);
        while (c.moveToNext()) {
            postMediaGetterSetterArrayList.add(new PostMediaGetterSetter(c.getString(c.getColumnIndex("mediaID")), c.getString(c.getColumnIndex("thumbnailURL")),
                    c.getString(c.getColumnIndex("url")), c.getString(c.getColumnIndex("mediaType")), c.getString(c.getColumnIndex("mediaLocalPath")),
                    c.getString(c.getColumnIndex("mediaTime")), c.getString(c.getColumnIndex("isMeLike")), c.getString(c.getColumnIndex("isMeComment")),
                    c.getString(c.getColumnIndex("likeTotal")), c.getString(c.getColumnIndex("mediaLocalID")), c.getString(c.getColumnIndex("status"))));
        }
        // A new adapter is installed on every reload instead of updating the old one.
        viewPager.setAdapter(new FragmentStatePagerAdapter(((AppCompatActivity) class_instance).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                PostMediaFragment fragment = new PostMediaFragment();
                fragment.setMediaID(position);
                return fragment;
            }

            @Override
            public int getCount() {
                // getCount reads the static field at call time, so it always follows the latest
                // list.
                return postMediaGetterSetterArrayList.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page is reported as changed, so the pager does not keep fragments for
                // positions that now hold other images.
                return PagerAdapter.POSITION_NONE;
            }
        });
    }

    /** "true" after the shown image was deleted: the pager is rebuilt, and the screen closes when none is left. */
    public static void dismissProgressbar(final String result) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The work is posted to the main looper, so the views are touched on the UI thread
        // whatever thread calls this method.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any result other than "true" (in any case) is treated as a failure.
                    if (result.equalsIgnoreCase("true")) {
                        // The position is read before loadImages replaces the adapter.
                        int position = viewPager.getCurrentItem();
                        loadImages();
                        // This shows the page before the deleted one. Example: deleting page 2
                        // shows page 1, and deleting page 0 gives max(0, -1) = 0.
                        viewPager.setCurrentItem(Math.max(0, position - 1));
                        sweetAlertDialog.dismiss();
                        // Deleting the last image closes the screen. The dialog has already been
                        // dismissed by then.
                        if (postMediaGetterSetterArrayList.size() == 0) {
                            class_instance.finish();
                        }
                    } else {
                        // The dialog stays open, now as an error, until the user closes it.
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        sweetAlertDialog.setTitleText("Error!").setContentText("Please try again!");
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("PostMediaImageDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
