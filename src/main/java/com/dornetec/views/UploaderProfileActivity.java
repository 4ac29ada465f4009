/*
 * Shows one content writer's profile: header details, follow and bell toggles, a paged
 * three-column grid of all uploaded boards, and a second view grouping boards by category.
 * onCreate reads the "id", "name", "image" and "follow" extras and resets the shared static state.
 * It then wires every listener and asks TimeLineController for the profile details, the first page
 * of boards and the category boards. The public static update methods take results such as a
 * profile JSONObject or category lists, post their work to a main-looper Handler, and fill the
 * static views from there. Load-more pages use the time of the last board in the controller's list
 * as the cursor. Quiz, poll and question creation are gated by follower thresholds taken from the
 * profile data.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.UserUploadedBoardGridViewAdapter;
import com.dornetec.adapters.UserUploadedCategoryWiseBoardGridViewAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyLoadingButton;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.gettersetter.ContentWriterBoardGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Screen state is held mostly in static fields so the static update methods can reach it without
 * an instance; each onCreate points these fields at the newest instance's views and values.
 */
public class UploaderProfileActivity extends AppCompatActivity {

    /**
     * Set to the most recently created instance and used as the Context for dialogs, intents,
     * adapters and preference lookups; onRestart compares it with this to tell whether another
     * profile screen has since replaced it.
     */
    public static Activity class_instance;

    static SweetAlertDialog sweetAlertDialog;
    /**
     * Id of the profile owner, taken from the "id" extra; it goes with every controller request
     * and is compared with userContentWriterId to switch the screen into own-profile mode.
     */
    static String userID = "";
    /**
     * Main-looper Handler, created lazily by whichever update method runs first, so view work
     * posted from any thread runs on the UI thread.
     */
    public static Handler handler;

    /**
     * Shared controller whose userUploadedBoardGetterSetterArrayList backs the all-boards grid,
     * the load-more cursor and the list handed to the timeline screen.
     */
    static TimeLineController timeLineController;

    static XRecyclerView all_boards_recycle_view;
    static UserUploadedBoardGridViewAdapter userUploadedBoardGridViewAdapter;

    NestedScrollView nested_scroll_view;
    static ImageView notification_img;
    static TextView boards_count, view_more_txt, followers_count, about_me_text, like_count;

    /**
     * Header values that come first from the extras and are then overwritten by profile data; they
     * are passed to the edit screen and to the notification popup. isNotify is "1" when the bell
     * is on, and any other value counts as off.
     */
    static String name = "", image = "", location = "", isNotify;
    /**
     * The three thresholds are the follower counts needed to open quiz, poll and question
     * creation, and totalFollowers is compared against them. All four are reset to 0 in onCreate,
     * so until profile data arrives every check is 0 <= 0 and passes.
     */
    static int pollThreshold, quizThreshold, questionThreshold, totalFollowers;

    /**
     * "1" means the viewer follows this profile; it is flipped by the follow button and replaced
     * by isFollowed from the profile data.
     */
    static String follow;

    /**
     * Own-profile button that expands or collapses the creation buttons. In this code,
     * MyLoadingButton.currentState 1 marks collapsed and 4 marks expanded.
     */
    static MyLoadingButton upload_button;

    ImageView board_button, poll_button, quiz_button, que_button;

    /**
     * Shared options used only for the cover image load, where centerInside is applied to them.
     */
    static RequestOptions options = new RequestOptions();
    static ImageView user_profile_photo, arrow_icon;
    static ImageView cover_image;
    static TextView username;

    LinearLayout board_header_layout;

    /**
     * followCount is the follower count kept as a string alongside the followers_count text, so
     * the follow button can add or subtract one. Its "0" default keeps parseInt working before any
     * data arrives.
     */
    static String coverImage, followCount = "0", aboutMe = "";

    static Button follow_button;

    static ImageView edit_img;
    static LinearLayout more_layout, user_uploaded_media_grid_layout;
    LinearLayout poll_layout, que_layout, quiz_layout;
    static RelativeLayout about_me_layout;
    /**
     * 0 shows the about-me text collapsed to 2 lines; 1 shows it expanded to 20 lines.
     */
    int isExpand = 0;

    public static ProgressBar progress_bar;

    static RelativeLayout main_layout;

    View home_sepration_view, video_sepration_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs inside one try, so an exception at any step is printed and every later step
        // is skipped, leaving the listeners below that step unset.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.uploader_profile_layout);

            // Must be assigned before the dialog and controller are built, since both receive it.
            class_instance = UploaderProfileActivity.this;
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            timeLineController = TimeLineController.getInstance(class_instance);
            // Static fields survive from any earlier profile screen, so the id, counters and
            // strings are reset here before this profile's data arrives.
            userID = getIntent().getExtras().getString("id");
            pollThreshold = 0;
            quizThreshold = 0;
            questionThreshold = 0;
            totalFollowers = 0;
            followCount = "0";
            aboutMe = "";
            image = "";
            name = "";
            location = "";
            isNotify = "";
            notification_img = (ImageView) findViewById(R.id.notification_img);

            nested_scroll_view = (NestedScrollView) findViewById(R.id.nested_scroll_view);
            boards_count = (TextView) findViewById(R.id.boards_count);
            view_more_txt = (TextView) findViewById(R.id.view_more_txt);
            followers_count = (TextView) findViewById(R.id.followers_count);
            about_me_text = (TextView) findViewById(R.id.about_me_text);
            like_count = (TextView) findViewById(R.id.like_count);
            cover_image = (ImageView) findViewById(R.id.cover_image);
            progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
            more_layout = (LinearLayout) findViewById(R.id.more_layout);
            quiz_layout = (LinearLayout) findViewById(R.id.quiz_layout);
            poll_layout = (LinearLayout) findViewById(R.id.poll_layout);
            que_layout = (LinearLayout) findViewById(R.id.que_layout);
            about_me_layout = (RelativeLayout) findViewById(R.id.about_me_layout);
            board_header_layout = (LinearLayout) findViewById(R.id.board_header_layout);
            user_uploaded_media_grid_layout = (LinearLayout) findViewById(R.id.user_uploaded_media_grid_layout);

            progress_bar.setVisibility(View.GONE);
            main_layout = (RelativeLayout) findViewById(R.id.main_layout);
            // Profile details for userID are requested before the remaining views are looked up.
            // Work in updateContentProfileData is posted to the main looper, so it can only run
            // after onCreate returns, by which point those views are assigned.
            timeLineController.contentWriterDetails(userID);
            follow_button = (Button) findViewById(R.id.follow_button);
            board_button = (ImageView) findViewById(R.id.board_button);
            quiz_button = (ImageView) findViewById(R.id.quiz_button);
            que_button = (ImageView) findViewById(R.id.que_button);
            poll_button = (ImageView) findViewById(R.id.poll_button);
            edit_img = (ImageView) findViewById(R.id.edit_img);
            upload_button = (MyLoadingButton) findViewById(R.id.upload_button);

            // The creation buttons start fully transparent so the upload button's expand step can
            // fade them in to alpha 1.
            quiz_button.setAlpha(0.0f);
            board_button.setAlpha(0.0f);
            que_button.setAlpha(0.0f);
            poll_button.setAlpha(0.0f);
            // The "follow" extra sets the initial button state: "1" shows "Un Follow" and hides
            // the bell, and any other value shows "Follow" with the bell visible.
            follow = getIntent().getExtras().getString("follow");

            if(follow.equalsIgnoreCase("1")){
                follow_button.setText("Un Follow"); notification_img.setVisibility(View.INVISIBLE);
            }
            else {
                follow_button.setText("Follow");    notification_img.setVisibility(View.VISIBLE);
            }
            // Flips follow, moves the shown count and followCount by one, and then sends the new
            // state. For example, followCount "12" while not followed becomes "13", and "1" is
            // sent. The request sits outside the try, so it is still sent when parseInt throws,
            // with follow already flipped.
            follow_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if(follow.equalsIgnoreCase("1")){
                            follow = "0";
                            follow_button.setText("Follow");
                            followers_count.setText(String.valueOf(Integer.parseInt(followCount) - 1));
                            followCount = String.valueOf(Integer.parseInt(followCount) - 1);
                            notification_img.setVisibility(View.INVISIBLE);
                        }
                        else {
                            follow = "1";
                            follow_button.setText("Un Follow");
                            followers_count.setText(String.valueOf(Integer.parseInt(followCount) + 1));
                            followCount = String.valueOf(Integer.parseInt(followCount) + 1);
                            notification_img.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timeLineController.followUnFollowContentWriter(userID, follow);
                }
            });
            MaterialRippleLayout backImgLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            backImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            arrow_icon = (ImageView) findViewById(R.id.arrow_icon);

            // Toggles isNotify between "1" and "0" and swaps the icon; when it turns on, it also
            // shows the confirmation popup with the current name and image, and then sends the new
            // state. The "" set in onCreate counts as off, so the first tap turns the bell on.
            notification_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Animation animation = AnimationUtils.loadAnimation(class_instance, R.anim.image_click);
                        view.startAnimation(animation);

                        if (isNotify.equalsIgnoreCase("1")) {
                            isNotify = "0";
                            notification_img.setImageResource(R.mipmap.notification_deactive);
                        } else {
                            isNotify = "1";
                            notification_img.setImageResource(R.mipmap.notification_active);
                            showBlockAlertPopup(name, image);
                        }
                        timeLineController.boardBellNotifyUser(userID, isNotify);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            username = (TextView) findViewById(R.id.username);
            user_profile_photo = (ImageView) findViewById(R.id.user_profile_photo);
            all_boards_recycle_view = (XRecyclerView) findViewById(R.id.all_boards_recycle_view);
            // The name from the extra is shown at once; profile data later replaces both the text
            // and the name field.
            username.setText(getIntent().getExtras().getString("name"));
            name = getIntent().getExtras().getString("name");
            // The all-boards grid has three columns, with pull-to-refresh off and load-more on, so
            // scrolling to the end triggers onLoadMore.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(class_instance, 3);
            all_boards_recycle_view.setLayoutManager(gridLayoutManager);
            all_boards_recycle_view.setPullRefreshEnabled(false);
            all_boards_recycle_view.setLoadingMoreEnabled(true);
            all_boards_recycle_view.setLoadingMoreProgressStyle(27);
            image = getIntent().getExtras().getString("image");
            // The extra's image is drawn circle-cropped; when the extra is null or empty, a
            // bundled drawable is shown instead.
            if(image != null && !image.equalsIgnoreCase("")){
                Glide.with(AppController.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
            }else{
                user_profile_photo.setImageResource(R.drawable.selected_profile_bottom_tab);
            }
            all_boards_recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    try {
                        // The fetch runs on the thread pool so it does not block the UI thread;
                        // the task picks its cursor from the controller's list.
                        new getOldAllBoardListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            LinearLayout allLayout = (LinearLayout) findViewById(R.id.all_board_layout);
            LinearLayout categoryLayout = (LinearLayout) findViewById(R.id.category_board_layout);
            video_sepration_view = findViewById(R.id.video_sepration_view);
            home_sepration_view = findViewById(R.id.home_sepration_view);

            // Switches to the all-boards view: shows the grid, hides the category layout, and
            // swaps which separator is visible.
            allLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        all_boards_recycle_view.setVisibility(View.VISIBLE);
                        user_uploaded_media_grid_layout.setVisibility(View.GONE);
                        video_sepration_view.setVisibility(View.VISIBLE);
                        home_sepration_view.setVisibility(View.INVISIBLE);

                        try {
                            // The scroll to the top is posted, so it runs on a later turn of the
                            // main looper, after this click handler and its visibility changes
                            // have returned.
                            nested_scroll_view.post(new Runnable()
                            {
                                public void run() {
                                    try {
                                        nested_scroll_view.scrollTo(0, 0);
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Switches to the category view, the reverse of the all-boards tab; the scroll
            // position is left as it is.
            categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        user_uploaded_media_grid_layout.setVisibility(View.VISIBLE);
                        all_boards_recycle_view.setVisibility(View.GONE);
                        home_sepration_view.setVisibility(View.VISIBLE);
                        video_sepration_view.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // First page of this user's boards. "0000-00-00 00:00:00" stands where load-more
            // passes the last board's time, and the size argument is the stored width and height
            // joined by "*".
            timeLineController.getUserUploadedBoardList(userID, "0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");

            // Category-wise boards use the same first-page time and size string, but take userID
            // as the last argument.
            TimeLineController.contentWriterBoards("0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),userID);

            // The 350 ms animation matches the 350 ms delay below, so the creation buttons appear
            // once the button animation ends.
            upload_button.setAnimationDuration(350);
            // currentState is static on MyLoadingButton, so it is reset here so that a new screen
            // starts collapsed.
            MyLoadingButton.currentState = 1;
            // From state 1 the button switches via showErrorButton and is marked 4; after 350 ms
            // the buttons and their rows become visible and fade to full opacity over 600 ms.
            // Otherwise the buttons start fading out over 600 ms, and after 300 ms they are set
            // GONE, the state returns to 1 and the normal button is shown.
            upload_button.setMyButtonClickListener(new MyLoadingButton.MyLoadingButtonClick() {
                @Override
                public void onMyLoadingButtonClick() {
                    try {
                        if (MyLoadingButton.currentState == 1) {
                            upload_button.showErrorButton();
                            MyLoadingButton.currentState = 4;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        quiz_button.setVisibility(View.VISIBLE);
                                        board_button.setVisibility(View.VISIBLE);
                                        que_button.setVisibility(View.VISIBLE);
                                        poll_button.setVisibility(View.VISIBLE);
                                        quiz_layout.setVisibility(View.VISIBLE);
                                        board_header_layout.setVisibility(View.VISIBLE);
                                        que_layout.setVisibility(View.VISIBLE);
                                        poll_layout.setVisibility(View.VISIBLE);

                                        quiz_button.animate().alpha(1.0f).setDuration(600);
                                        board_button.animate().alpha(1.0f).setDuration(600);
                                        que_button.animate().alpha(1.0f).setDuration(600);
                                        poll_button.animate().alpha(1.0f).setDuration(600);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }, 350);

                        } else {
                            quiz_button.animate().alpha(0.0f).setDuration(600);
                            board_button.animate().alpha(0.0f).setDuration(600);
                            que_button.animate().alpha(0.0f).setDuration(600);
                            poll_button.animate().alpha(0.0f).setDuration(600);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        quiz_button.setVisibility(View.GONE);
                                        board_button.setVisibility(View.GONE);
                                        que_button.setVisibility(View.GONE);
                                        poll_button.setVisibility(View.GONE);
                                        quiz_layout.setVisibility(View.GONE);
                                        board_header_layout.setVisibility(View.GONE);
                                        que_layout.setVisibility(View.GONE);
                                        poll_layout.setVisibility(View.GONE);

                                        MyLoadingButton.currentState = 1;
                                        upload_button.showNormalButton();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }, 300);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Quiz creation opens only when quizThreshold <= totalFollowers. For example, a
            // threshold of 50 with 49 followers shows a warning naming 50 instead.
            quiz_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if(quizThreshold <= totalFollowers) {
                            Intent in = new Intent(class_instance, CreateQuizActivity.class);
                            startActivity(in);

                        }else{
                            new SweetAlertDialog(class_instance, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Alert")
                                    .setContentText("You will need atleast " + quizThreshold + " Followers to use this feature.")
                                    .setConfirmText("OK!")
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same gate as the quiz button, using pollThreshold.
            poll_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if(pollThreshold <= totalFollowers) {
                            Intent in = new Intent(class_instance, CreatePollActivity.class);
                            startActivity(in);
                        }else{
                            new SweetAlertDialog(class_instance, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Alert")
                                    .setContentText("You will need atleast " + pollThreshold + " Followers to use this feature.")
                                    .setConfirmText("OK!")
                                    .show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Board creation has no follower threshold.
            board_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(class_instance, CreateBoardActivity.class);
                    startActivity(in);
                }
            });

            // The question gate is attached to the que_layout row rather than to que_button, so
            // taps anywhere on the row go through the questionThreshold check.
            que_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if(questionThreshold <= totalFollowers) {
                            Intent in = new Intent(class_instance, BoardQuestionActivity.class);
                            startActivity(in);
                        }else{
                            new SweetAlertDialog(class_instance, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Alert")
                                    .setContentText("You will need atleast " + questionThreshold + " Followers to use this feature.")
                                    .setConfirmText("OK!")
                                    .show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            LinearLayout follower_layout = (LinearLayout) findViewById(R.id.follower_layout);
            follower_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Opens the follower list for this profile with type "ui".
                        Intent in = new Intent(class_instance, FollowersListActivity.class);
                        in.putExtra("userID",userID);
                        in.putExtra("type","ui");
                        startActivity(in);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Passes the current header values to the edit screen; coverImage is only
                        // set once profile data has been applied.
                        Intent i = new Intent(class_instance, ContentProfileUpdateActivity.class);
                        i.putExtra("id", userID);
                        i.putExtra("name",name);
                        i.putExtra("location",location);
                        i.putExtra("aboutMe",aboutMe);
                        i.putExtra("image",image);
                        i.putExtra("coverImage",coverImage);
                        startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Toggles the about-me text between 2 and 20 lines, along with the label and arrow
            // that go with each state.
            more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if(isExpand == 0){
                            isExpand = 1;
                            view_more_txt.setText("Show Less");
                            arrow_icon.setImageResource(R.drawable.up_arrow);
                            about_me_text.setMaxLines(20);
                        }else{
                            isExpand = 0;
                            view_more_txt.setText("View More");
                            arrow_icon.setImageResource(R.drawable.down_arrow);
                            about_me_text.setMaxLines(2);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Starts collapsed, matching isExpand = 0.
            view_more_txt.setText("View more");
            arrow_icon.setImageResource(R.drawable.down_arrow);
            about_me_text.setMaxLines(2);

            LinearLayout board_layout = (LinearLayout) findViewById(R.id.board_layout);
            board_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens the timeline at position "0" with the controller's whole list and
                        // the first board's id. On an empty list, get(0) throws, the exception is
                        // printed, and nothing opens.
                        Intent i = new Intent(class_instance, UploaderTimelineActivity.class);
                        i.putExtra("position", "0");
                        i.putExtra("boardGetterSetterList", timeLineController.userUploadedBoardGetterSetterArrayList);
                        i.putExtra("boardID", timeLineController.userUploadedBoardGetterSetterArrayList.get(0).getBoardID());
                        i.putExtra("userUploadedUserID", userID);
                        startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the controller's list and shows the grid only when that list is
     * non-empty; otherwise the previous grid stays as it was. Either way, the progress bar is
     * hidden on the UI thread.
     */
    public static void updateBoardGridViewDetails() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (timeLineController.userUploadedBoardGetterSetterArrayList != null && timeLineController.userUploadedBoardGetterSetterArrayList.size() != 0) {
                            userUploadedBoardGridViewAdapter = new UserUploadedBoardGridViewAdapter(class_instance, timeLineController.userUploadedBoardGetterSetterArrayList, userID);
                            all_boards_recycle_view.setAdapter(userUploadedBoardGridViewAdapter);
                            all_boards_recycle_view.setVisibility(View.VISIBLE);
                        }
                        progress_bar.setVisibility(View.GONE);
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
     * Refreshes the existing adapter and ends the load-more footer. When result is "false", a
     * snackbar appears 600 ms later. notifyDataSetChanged needs the adapter built by
     * updateBoardGridViewDetails; before that exists, the call throws and is only printed, and the
     * footer is not completed.
     */
    public static void updateOldBoardGridViewDetails(final String result) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        userUploadedBoardGridViewAdapter.notifyDataSetChanged();
                        all_boards_recycle_view.loadMoreComplete();
                        if(result.equalsIgnoreCase("false"))
                        {
                            UploaderProfileActivity.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(main_layout, "No unread Board", Snackbar.LENGTH_SHORT).show();
                                }
                            }, 600);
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
     * Static nested task, so it keeps no reference to an activity instance and reads only the
     * static fields; it fetches the next page of uploaded boards off the UI thread.
     */
    private static class getOldAllBoardListTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {
            try {
                // The cursor is the time of the last board held, e.g. index 29 of a 30-item list.
                // An empty list makes the index -1, which throws and is logged, and the task
                // returns "exception caught".
                BoardGetterSetter boardGetterSetter = timeLineController.userUploadedBoardGetterSetterArrayList.get(timeLineController.userUploadedBoardGetterSetterArrayList.size() - 1);
                timeLineController.getUserUploadedOldBoardList(userID, boardGetterSetter.getTime(), CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*"
                        + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");
            } catch (Exception e) {
                AppLogs.setLogException("TimelineActivity", "getOldAllBoardListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress bar is hidden whatever doInBackground returned.
                progress_bar.setVisibility(View.GONE);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // A profile screen opened on top of this one took over the static views and userID;
            // this one is made again (onCreate reloads it), so that they are its own once more.
            if (class_instance != this) {
                recreate();
                return;
            }
            // Reloads details, the first board page and the category boards, then returns to the
            // all-boards tab scrolled to the top, as the all-boards tab click does.
            timeLineController.contentWriterDetails(userID);
            try{
                nested_scroll_view.post(new Runnable()
                {
                    public void run() {

                    }
                });
                timeLineController.getUserUploadedBoardList(userID, "0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight), "");
                TimeLineController.contentWriterBoards("0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight), userID);
                try {
                    all_boards_recycle_view.setVisibility(View.VISIBLE);
                    user_uploaded_media_grid_layout.setVisibility(View.GONE);
                    video_sepration_view.setVisibility(View.VISIBLE);
                    home_sepration_view.setVisibility(View.INVISIBLE);

                    try {
                        nested_scroll_view.post(new Runnable() {
                            public void run() {
                                try {
                                    nested_scroll_view.scrollTo(0, 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies a profile JSONObject and the bell state on the UI thread: counts, about-me text,
     * cover, photo, name, follow state, own-profile mode and the creation thresholds. Keys read
     * with getString must be present, or it throws at that key and the remaining steps are
     * skipped.
     */
    public static void updateContentProfileData(final JSONObject response, final String isNotify) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (response != null) {
                            // The board and like totals are parsed as ints and shown through
                            // prettyCount; follower totals are shown as the raw string.
                            boards_count.setText(CommonUtilities.prettyCount(Integer.valueOf(Integer.parseInt(response.getString("totalBoards")))));
                            followers_count.setText(response.getString("totalFollowers"));

                            followCount = response.getString("totalFollowers");
                            if(followCount.equalsIgnoreCase("")){
                                followCount = "0";
                            }
                            // Parsed from followCount, so an empty totalFollowers counts as the
                            // "0" set by the check above.
                            totalFollowers = Integer.parseInt(followCount);
                            like_count.setText(CommonUtilities.prettyCount(Integer.valueOf(Integer.parseInt(response.getString("brdLikeCnt")))));
                            // An empty aboutMe leaves the text and field from earlier data in
                            // place.
                            if (!response.getString("aboutMe").equalsIgnoreCase("")) {
                                about_me_text.setText(response.getString("aboutMe"));
                                aboutMe = response.getString("aboutMe");
                            }
                            // The parameter shadows the static field, hence the class-qualified
                            // name.
                            UploaderProfileActivity.isNotify = isNotify;
                            if (UploaderProfileActivity.isNotify.equalsIgnoreCase("1")) {
                                notification_img.setImageResource(R.mipmap.notification_active);
                            } else {
                                notification_img.setImageResource(R.mipmap.notification_deactive);
                            }

                            // The cover is loaded only for a non-empty coverPhoto. Both listener
                            // callbacks return false, so Glide goes on with its normal handling of
                            // the target.
                            coverImage = response.getString("coverPhoto");
                            if(!coverImage.equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(coverImage)
                                        .apply(options.centerInside()).
                                        listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                return false;
                                            }
                                        }).into(cover_image);
                            }
                            location = response.getString("location");
                            // With isFollowed "1" the bell is visible, and otherwise it is hidden.
                            if(response.getString("isFollowed").equalsIgnoreCase("1")){
                                follow_button.setText("Un Follow");
                                notification_img.setVisibility(View.VISIBLE);
                            }else{
                                follow_button.setText("Follow");
                                notification_img.setVisibility(View.INVISIBLE);
                            }
                            // When the loaded profile is the user's own, the follow button gives
                            // way to the upload and edit controls. The about-me layout's
                            // visibility is only set in the other branch.
                            if(response.getString("userContentWriterId").equalsIgnoreCase(userID)){
                                follow_button.setVisibility(View.GONE);
                                upload_button.setVisibility(View.VISIBLE);
                                edit_img.setVisibility(View.VISIBLE);
                            }else{
                                if(response.getString("aboutMe").equalsIgnoreCase(""))
                                {
                                    about_me_layout.setVisibility(View.GONE);
                                }else {
                                    about_me_layout.setVisibility(View.VISIBLE);
                                }
                                follow_button.setVisibility(View.VISIBLE);
                                upload_button.setVisibility(View.GONE);
                                edit_img.setVisibility(View.GONE);
                            }
                            // A non-empty photoUrl replaces image and is drawn circle-cropped;
                            // otherwise the bundled drawable is shown.
                            if(response.getString("photoUrl") != null && !response.getString("photoUrl").equalsIgnoreCase("")){
                                image = response.getString("photoUrl");
                                Glide.with(AppController.getContext()).load(response.getString("photoUrl")).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                            }else{
                                user_profile_photo.setImageResource(R.drawable.selected_profile_bottom_tab);
                            }
                            username.setText(response.getString("name"));
                            name = response.getString("name");

                        }
                        // The steps from here run outside the null check. With a null response,
                        // the getString below throws and is caught, leaving the thresholds and
                        // follow unchanged.
                        progress_bar.setVisibility(View.GONE);

                        // The View More control is offered only for about-me text longer than 100
                        // characters, matching the 2-line collapsed view.
                        if(response.getString("aboutMe").length() > 100){
                            more_layout.setVisibility(View.VISIBLE);
                        }else{
                            more_layout.setVisibility(View.GONE);
                        }
                        // The three thresholds come from the response, and non-numeric values
                        // throw there, leaving the later ones unset.
                        pollThreshold = Integer.parseInt(response.getString("pollFollowers"));
                        quizThreshold = Integer.parseInt(response.getString("quizFollowers"));
                        questionThreshold = Integer.parseInt(response.getString("askQuestionFollowers"));
                        // follow is synced with the server value, so the next follow tap toggles
                        // from that state.
                        follow = response.getString("isFollowed");
                        // Turns URLs, emails and phone numbers in the about-me text into links.
                        Linkify.addLinks(about_me_text,Linkify.ALL);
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
     * Rebuilds the category view: for each index i, it adds a bold title from categoryNameList[i],
     * then a new three-column grid without paging. Each grid's adapter gets the map entry for
     * categoryIDList[i] and the count parsed from boardCountList[i].
     */
    public static void updateUserCategoryWiseBoard(final ArrayList<String> categoryNameList, final ArrayList<String> categoryIDList, final ArrayList<String> boardCountList, final LinkedHashMap<String, ArrayList<ContentWriterBoardGetterSetter>> contentStringArrayListLinkedHashMap, final String contentWriterID) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            // Existing children are removed first, so repeated calls replace the
                            // categories rather than appending to them.
                            if(user_uploaded_media_grid_layout.getChildCount() > 0){
                                user_uploaded_media_grid_layout.removeAllViews();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The three lists are read in parallel by index. If one is shorter, or
                            // a count is not numeric, the loop throws, and the remaining
                            // categories and the progress-bar hide are skipped.
                            if (categoryIDList.size() != 0) {
                                for (int i = 0; i < categoryIDList.size(); i++) {
                                    TextView categoryTitle = new TextView(class_instance);
                                    categoryTitle.setText(categoryNameList.get(i));
                                    categoryTitle.setTextColor(Color.parseColor("#000000"));
                                    categoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                    categoryTitle.setTypeface(null, Typeface.BOLD);


                                    LinearLayout.LayoutParams categoryTitleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // Margins here are in pixels, as setMargins takes them; only
                                    // the text size is given in dp.
                                    categoryTitleLayoutParams.setMargins(20, 40, 10, 10);
                                    categoryTitle.setLayoutParams(categoryTitleLayoutParams);

                                    user_uploaded_media_grid_layout.addView(categoryTitle);

                                    XRecyclerView timelineBoardGridView = new XRecyclerView(class_instance);
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(class_instance, 3);
                                    timelineBoardGridView.setLayoutManager(gridLayoutManager);
                                    timelineBoardGridView.setPullRefreshEnabled(false);
                                    timelineBoardGridView.setLoadingMoreEnabled(false);

                                    LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    gridViewParams.setMargins(10, 10, 10, 10);
                                    timelineBoardGridView.setLayoutParams(gridViewParams);

                                    ArrayList<ContentWriterBoardGetterSetter> contentWriterBoardArrayList = new ArrayList<>();
                                    contentWriterBoardArrayList = contentStringArrayListLinkedHashMap.get(categoryIDList.get(i));

                                    UserUploadedCategoryWiseBoardGridViewAdapter userUploadedCategoryWiseBoardGridViewAdapter = new UserUploadedCategoryWiseBoardGridViewAdapter(class_instance, contentWriterBoardArrayList, userID, categoryIDList.get(i), Integer.parseInt(boardCountList.get(i)));
                                    timelineBoardGridView.setAdapter(userUploadedCategoryWiseBoardGridViewAdapter);

                                    user_uploaded_media_grid_layout.addView(timelineBoardGridView);
                                }
                            }
                            progress_bar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Shows a non-cancelable confirmation popup on the UI thread with the given name and photo;
     * only the block text or the cross closes it.
     */
    public void showBlockAlertPopup(final String name, final String image) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View view = LayoutInflater.from(class_instance).inflate(R.layout.user_notification_alert_popup_layout, null);
                        final ImageView studentImg = (ImageView) view.findViewById(R.id.student_img);
                        final TextView nameTextImg = (TextView) view.findViewById(R.id.name_text_img);
                        final TextView descTxt = (TextView) view.findViewById(R.id.desc_txt);
                        final TextView blockTxt = (TextView) view.findViewById(R.id.block_txt);
                        final TextView nameTxt = (TextView) view.findViewById(R.id.name_txt);
                        final LinearLayout crossImgLayout = (LinearLayout) view.findViewById(R.id.cross_img_layout);
                        descTxt.setText("Now you will receive Notification");
                        nameTxt.setText(name);

                        final AlertDialog builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(view);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        // The transparent window background lets the inflated layout's own
                        // background show; the window animation uses the dialog_animation style.
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        builder.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        builder.show();
                        // Repeated after show() so touches outside stay ignored once the dialog is
                        // displayed.
                        builder.setCanceledOnTouchOutside(false);

                        blockTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    builder.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        crossImgLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    builder.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // With no image, initials replace the photo. A name with a space gives the
                        // first letters of its first two words uppercased, e.g. "blue sky" becomes
                        // "BS". A single word gives its first character unchanged, e.g. "sky"
                        // becomes "s".
                        if (image != null && !image.equalsIgnoreCase("")) {
                            Glide.with(AppController.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(studentImg);
                        } else {
                            studentImg.setVisibility(View.GONE);
                            nameTextImg.setVisibility(View.VISIBLE);
                            if (name.trim().contains(" ")) {
                                String[] nameArr = name.split("\\s+");
                                nameTextImg.setText(String.valueOf(nameArr[0].toUpperCase().charAt(0)) + String.valueOf(nameArr[1].toUpperCase().charAt(0)));
                            } else {
                                nameTextImg.setText(String.valueOf(name.charAt(0)));
                            }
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
}
