/*
 * Shows a content writer's profile, with three paged grids of that writer's uploaded boards,
 * question boards and saved boards, and a create menu for quizzes, polls, boards and questions.
 * onCreate binds the views and wires the listeners. It then asks TimeLineController for the
 * profile and for the first page of each grid. The public static update methods apply results from
 * any thread by posting Runnables to a main-looper Handler; they read the controller's lists and
 * write the static view fields. All these methods share static state: class_instance, the views,
 * the adapters, the counts and the profile strings. That state belongs to whichever instance last
 * ran onCreate, so onCreate must run before any update method can reach a view. Paging uses
 * AsyncTasks that send the time of the last loaded item as the cursor for the next page.
 */
package com.dornetec.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.ContentWriterUploadedBoardGridViewAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyLoadingButton;
import com.dornetec.commons.OptAnimationLoader;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

/**
 * Almost every view and value is static so the static update methods and nested tasks can reach
 * them without an instance reference; the non-static fields are used only by listeners created in
 * onCreate.
 */
public class ContentWriterProfileActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the newest instance. The static methods use it as the Context for
     * adapters, dialogs and startActivity, and onRestart compares it with this to detect that
     * another profile screen replaced it.
     */
    public static Activity class_instance;
    /**
     * Singleton taken from getInstance. Its lists contentWriterBoardList,
     * contentWriterSavedBoardList and contentWriterQuestionBoardList back the three adapters, and
     * their last elements supply the paging cursor.
     */
    static TimeLineController timeLineController;
    /**
     * One adapter per grid, all of the same class and told apart by the "board", "saved" or
     * "question" tag. Each is replaced by its update*GridViewDetails method and notified in place
     * by its updateOld* method.
     */
    static ContentWriterUploadedBoardGridViewAdapter contentWriterUploadedBoardGridViewAdapter, contentWriterUploadedSavedBoardGridViewAdapter, contentWriterUploadedQuestionBoardGridViewAdapter;
    static XRecyclerView all_boards_recycle_view, saved_boards_recycle_view, question_boards_recycle_view;
    /**
     * The text of board_count_header doubles as a record of the selected tab. The update methods
     * test whether it contains "Saved" or "Ask" before deciding which count to show.
     */
    static TextView boards_count,board_count_header,board_count_txt;
    static ImageView cover_image;
    static TextView followers_count;
    static TextView username;
    static TextView about_me_text;
    static TextView like_count;
    static MyLoadingButton upload_button;
    static TextView view_more_txt;
    static ImageView arrow_icon;
    /**
     * Minimum follower counts for quiz, poll and question creation, compared with totalFollowers
     * using <=. They are reset to 0 in onCreate, so 0 <= 0 lets every create action through until
     * the profile JSON replaces them.
     */
    static int quizThreshold, pollThreshold, questionThreshold;
    static ImageView user_profile_photo;
    /**
     * Created lazily on the main looper by whichever static method runs first, then shared by all
     * of them. Callers on any thread therefore have their view work run on the UI thread.
     */
    public static Handler handler;
    static RelativeLayout main_layout, about_me_layout;
    /**
     * Profile values taken from the launching intent and from updateContentProfileData, and
     * forwarded as extras to ContentProfileUpdateActivity, CreateBoardActivity and
     * BoardQuestionActivity. canMonetize must equal "1" (case-insensitive) for the Monetise item
     * to open the payment list.
     */
    public static String userID = "", aboutMe = "", image = "", name = "", location = "", age = "", gender = "", coverImage, isViewMoreEnable = "", followCount = "0", maxAskQuestionLimit = "", canMonetize = "0";
    public static ProgressBar progress_bar;
    static RequestOptions options = new RequestOptions();
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Counts kept as strings and parsed with Integer.parseInt whenever a tab is shown. While a
     * count is still "" the parse throws NumberFormatException, which the surrounding catch
     * absorbs.
     */
    public static String boardCount="",savedCount="",questionCount="";
    static LinearLayout more_layout;
    LinearLayout quiz_layout,poll_layout,que_layout;
    View all_sepration_view, saved_sepration_view, question_sepration_view;
    /**
     * 0 means the about-me text is collapsed to 2 lines and 1 means it is expanded to 20;
     * more_layout flips it.
     */
    int isExpand = 0;
    private static final String CHANNEL_ID = "channel_id";
    /**
     * Holds the most recent permission dialog; each showPermissionSettingsPopup call replaces it.
     */
    static AlertDialog builder;
    /*-------Runtime Permission---------*/
    private static final int REQUEST_ONPICKPHOTO = 2;
    /**
     * Both storage permissions must be held before CreateBoardActivity is opened; the same array
     * is checked, requested and re-checked.
     */
    private static String[] PERMISSION_ONPICKPHOTO =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
    /**
     * Parsed from the profile's totalFollowers value and compared against the three thresholds in
     * the create-button listeners.
     */
    static int totalFollowers = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);

            setContentView(R.layout.content_writer_profile_layout);

            // Must be assigned before the SweetAlertDialog and controller are created, because
            // both receive it as their Context.
            class_instance = ContentWriterProfileActivity.this;
            sweetAlertDialog = new SweetAlertDialog(class_instance);

            timeLineController = TimeLineController.getInstance(class_instance);

            // The launching intent must carry an "id" extra; it names the writer whose profile,
            // boards and followers this screen loads.
            userID = getIntent().getExtras().getString("id");

            /*------Set Default Values for static variables----*/
            pollThreshold = 0;
            // Static fields outlive each instance, so the values of a previously shown profile are
            // cleared here before this profile's data arrives.
            quizThreshold = 0;
            questionThreshold = 0;
            totalFollowers = 0;
            followCount = "0";
            maxAskQuestionLimit = "0";
            aboutMe = "";
            image = "";
            name = "";
            location = "";
            age = "";
            gender = "";
            canMonetize = "0";
            /*---------------*/

            board_count_header=findViewById(R.id.board_count_header);
            board_count_txt=findViewById(R.id.board_count_txt);
            save_img=findViewById(R.id.save_img);
            all_board_img=findViewById(R.id.all_board_img);
            ask_a_que_img=findViewById(R.id.ask_a_que_img);
            nested_scroll_view = (NestedScrollView) findViewById(R.id.nested_scroll_view);
            boards_count = findViewById(R.id.boards_count);
            view_more_txt = findViewById(R.id.view_more_txt);
            followers_count = findViewById(R.id.followers_count);
            about_me_text = findViewById(R.id.about_me_text);
            like_count = findViewById(R.id.like_count);
            cover_image = (ImageView) findViewById(R.id.cover_image);
            progress_bar = findViewById(R.id.progress_bar);
            more_layout=findViewById(R.id.more_layout);
            quiz_layout=findViewById(R.id.quiz_layout);
            poll_layout=findViewById(R.id.poll_layout);
            que_layout=findViewById(R.id.que_layout);
            about_me_layout=findViewById(R.id.about_me_layout);
            board_header_layout=findViewById(R.id.board_header_layout);
            // Hidden at start; every update method and task also sets it to GONE once its result
            // is applied.
            progress_bar.setVisibility(View.GONE);
            main_layout = findViewById(R.id.main_layout);

            // Requests the profile for userID before follow_button, upload_button and edit_img are
            // bound below. updateContentProfileData touches those views only inside a Runnable
            // posted to the main looper.
            timeLineController.contentWriterDetails(userID);

            follow_button = (Button) findViewById(R.id.follow_button);
            board_button = (ImageView) findViewById(R.id.board_button);
            quiz_button = (ImageView) findViewById(R.id.quiz_button);
            que_button = (ImageView) findViewById(R.id.que_button);
            poll_button = (ImageView) findViewById(R.id.poll_button);
            edit_img = (ImageView) findViewById(R.id.edit_img);
            upload_button = ( MyLoadingButton)findViewById(R.id.upload_button);

            /*-----Set Transparent-----*/
            quiz_button.setAlpha((float)0.0);
            board_button.setAlpha((float)0.0);
            que_button.setAlpha((float)0.0);
            poll_button.setAlpha((float)0.0);
            /*------*/


            follow = getIntent().getExtras().getString("follow");

            follow_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            ImageView menu_setting_img = ( ImageView) findViewById(R.id.menu_setting_img);
            menu_setting_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        // The menu is 400 pixels wide and uses the primary colour for the selected
                        // item. The shared class_instance is its Context.
                        PowerMenu powerMenu = new PowerMenu.Builder(class_instance)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                                .setMenuRadius(10f)
                                .setMenuShadow(0f)
                                .setTextSize(16)
                                .setTextColor(Color.parseColor("#545556"))
                                .setTextGravity(Gravity.LEFT)
                                .setSelectedTextColor(Color.WHITE)
                                .setWidth(400)
                                .setMenuColor(Color.parseColor("#fafafa"))
                                .setSelectedMenuColor(ContextCompat.getColor(class_instance, R.color.colorPrimary))
                                .build();
                        // The menu is shown offset up and to the left of the settings icon, and
                        // its two items are added afterwards, "Monetise" first and then "Edit".
                        powerMenu.showAsDropDown(menu_setting_img, -370, -33);
                        powerMenu.addItem(new PowerMenuItem("Monetise"));
                        powerMenu.addItem(new PowerMenuItem("Edit"));
                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(final int position, PowerMenuItem item) {
                                try {

                                    // Items are matched by their title text, compared
                                    // case-insensitively, so the strings here must stay in step
                                    // with those passed to addItem.
                                    if(item.getTitle().toString().equalsIgnoreCase( "Edit")) {
                                        try {
                                            // Passes the cached profile strings so the update
                                            // screen opens pre-filled. Values not yet received
                                            // from the server are still the blanks set in
                                            // onCreate.
                                            Intent intent = new Intent(class_instance, ContentProfileUpdateActivity.class);
                                            intent.putExtra("id", userID);
                                            intent.putExtra("name", name);
                                            intent.putExtra("location", location);
                                            intent.putExtra("aboutMe", aboutMe);
                                            intent.putExtra("image", image);
                                            intent.putExtra("coverImage", coverImage);

                                            intent.putExtra("age", age);
                                            intent.putExtra("gender", gender);

                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }  else if(item.getTitle().toString().equalsIgnoreCase( "Monetise")) {

                                     // canMonetize comes from the profile JSON. Any value other
                                     // than "1", including the "0" set in onCreate, shows the
                                     // alert instead of opening the payment list.
                                     if (canMonetize.equalsIgnoreCase("1")) {
                                         Intent intent = new Intent(class_instance, ContentWriterPaymentListActivity.class);
                                         startActivity(intent);
                                     } else {
                                         // Reuses the single SweetAlertDialog created in onCreate
                                         // rather than building a new one, and makes it
                                         // non-cancelable so only the confirm button closes it.
                                         sweetAlertDialog.changeAlertType(1);
                                         sweetAlertDialog.setCancelable(false);
                                         sweetAlertDialog.setCanceledOnTouchOutside(false);
                                         sweetAlertDialog
                                                 .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                     @Override
                                                     public void onDismiss(DialogInterface dialogInterface) {

                                                     }
                                                 });
                                         sweetAlertDialog
                                                 .setTitleText("Monetise!")
                                                 .setContentText("Sorry you can not avail this feature right now, You can only avail this feature when you reach 250+ followers")
                                                 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                     @Override
                                                     public void onClick(SweetAlertDialog sDialog) {
                                                         try {
                                                             sDialog.dismiss();
                                                         } catch (Exception e) {
                                                             e.printStackTrace();
                                                         }
                                                     }
                                                 }).show();
                                     }
                                    }

                                    // Dismisses the menu after either item has been handled,
                                    // including after an intent has been started.
                                    powerMenu.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            });

                // Back calls finish(), which is overridden below to open a timeline screen when
                // none exists.
                MaterialRippleLayout back_img = ( MaterialRippleLayout) findViewById(R.id.back_img_layout);
                back_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

            arrow_icon = ( ImageView) findViewById(R.id.arrow_icon);
            username = ((TextView) findViewById(R.id.username));
            user_profile_photo = ((ImageView) findViewById(R.id.user_profile_photo));
            all_boards_recycle_view = (XRecyclerView) findViewById(R.id.all_boards_recycle_view);
            saved_boards_recycle_view=(XRecyclerView)findViewById(R.id.saved_boards_recycle_view);
            question_boards_recycle_view=(XRecyclerView)findViewById(R.id.question_boards_recycle_view);

            // The intent's name is shown immediately and cached; updateContentProfileData later
            // overwrites both from the JSON "name".
            username.setText(getIntent().getExtras().getString("name"));
            name = getIntent().getExtras().getString("name");

            // Create a grid layout with three columns
            GridLayoutManager layoutManager = new GridLayoutManager(class_instance, 3);
            GridLayoutManager questiongridLayoutManager = new GridLayoutManager(class_instance, 3);
            GridLayoutManager savedgridLayoutManager = new GridLayoutManager(class_instance, 3);

            // set layoutManager
            saved_boards_recycle_view.setLayoutManager(savedgridLayoutManager);
            question_boards_recycle_view.setLayoutManager(questiongridLayoutManager);
            all_boards_recycle_view.setLayoutManager(layoutManager);

            // Disable Refresing
            all_boards_recycle_view.setPullRefreshEnabled(false);
            question_boards_recycle_view.setPullRefreshEnabled(false);
            saved_boards_recycle_view.setPullRefreshEnabled(false);

            question_boards_recycle_view.setLoadingMoreEnabled(true);
            question_boards_recycle_view.setLoadingMoreProgressStyle(27);

            saved_boards_recycle_view.setLoadingMoreEnabled(true);
            saved_boards_recycle_view.setLoadingMoreProgressStyle(27);

            all_boards_recycle_view.setLoadingMoreEnabled(true);
            all_boards_recycle_view.setLoadingMoreProgressStyle(27);

            image = getIntent().getExtras().getString("image");

            // The intent's image may be null or empty, in which case the default profile drawable
            // is shown. Otherwise the image is circle-cropped and cached on disk.
            if (image != null && !image.equalsIgnoreCase("")) {

                // Glide is bound to the application context, so this load follows the
                // application's lifecycle rather than the activity's.
                Glide.with(AppController.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);


            } else {

                user_profile_photo.setImageResource(R.drawable.selected_profile_bottom_tab);
            }

            // set listener
            all_boards_recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {

                    try {

                        // The empty Context array only fills the varargs parameter; doInBackground
                        // does not read it.
                        getOldAllBoardListTask getOldAllBoardListTask = new getOldAllBoardListTask();
                        getOldAllBoardListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Same paging hook as the all-boards grid, but it extends the question list through
            // getOldQuestionBoardListTask.
            question_boards_recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {

                    try {

                        getOldQuestionBoardListTask getOldQuestionBoardListTask = new getOldQuestionBoardListTask();
                        getOldQuestionBoardListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Same paging hook for the saved grid, through getOldSavedBoardListTask.
            saved_boards_recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {

                    try {

                        getOldSavedBoardListTask getOldSavedBoardListTask = new getOldSavedBoardListTask();
                        getOldSavedBoardListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            LinearLayout all_board_layout = (LinearLayout) findViewById(R.id.all_board_layout);
            LinearLayout ask_a_question_board_layout=(LinearLayout)findViewById(R.id.ask_a_question_board_layout);
            LinearLayout saved_board_layout=(LinearLayout)findViewById(R.id.saved_board_layout);
            all_sepration_view=findViewById(R.id.all_sepration_view);
            saved_sepration_view=findViewById(R.id.saved_sepration_view);
            question_sepration_view=findViewById(R.id.question_sepration_view);
            // The all-boards grid is the tab visible at start; the other two stay as the layout
            // declares them until a tab is tapped.
            all_boards_recycle_view.setVisibility(View.VISIBLE);
            // Selecting the Ask tab sets the header to "Ask ", which
            // updateQuestionBoardGridViewDetails later checks before refreshing the count.
            ask_a_question_board_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        /*------Text Setting-----*/

                        board_count_header.setText("Ask ");
                        // If questionCount is empty or not numeric, parseInt throws here. The
                        // catch then skips the visibility and icon changes below as well, so the
                        // tab does not switch.
                        board_count_txt.setText(CommonUtilities.prettyCount(Integer.parseInt(questionCount)));

                        /*-----Show selected list-----*/
                        question_boards_recycle_view.setVisibility(View.VISIBLE);
                        all_boards_recycle_view.setVisibility(View.GONE);
                        saved_boards_recycle_view.setVisibility(View.GONE);
                        all_sepration_view.setVisibility(View.INVISIBLE);
                        saved_sepration_view.setVisibility(View.INVISIBLE);
                        question_sepration_view.setVisibility(View.VISIBLE);
                        ask_a_que_img.setImageResource(R.mipmap.select_que_ans);
                        all_board_img.setImageResource(R.mipmap.deselect_board);
                        save_img.setImageResource(R.mipmap.deselect_save);
                        // Returns the question grid to its first item on every selection; the
                        // Board tab does not scroll its grid.
                        questiongridLayoutManager.scrollToPositionWithOffset(0, 0);
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Selecting the Board tab writes "Board ", the header text updateBoardGridViewDetails
            // keeps as its default.
            all_board_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        /*------Text Setting-----*/
                        board_count_header.setText("Board ");
                        board_count_txt.setText(CommonUtilities.prettyCount(Integer.parseInt(boardCount)));

                        /*-----Show selected list-----*/
                        all_boards_recycle_view.setVisibility(View.VISIBLE);
                        question_boards_recycle_view.setVisibility(View.GONE);
                        saved_boards_recycle_view.setVisibility(View.GONE);
                        all_sepration_view.setVisibility(View.VISIBLE);
                        saved_sepration_view.setVisibility(View.INVISIBLE);
                        question_sepration_view.setVisibility(View.INVISIBLE);
                        ask_a_que_img.setImageResource(R.mipmap.deselect_que_ans);
                        all_board_img.setImageResource(R.mipmap.select_board);
                        save_img.setImageResource(R.mipmap.deselect_save);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Selecting the Saved tab writes "Saved Board ", which both updateBoardGridViewDetails
            // and updateSavedBoardGridViewDetails test for "Saved".
            saved_board_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        /*------Text Setting-----*/

                        board_count_header.setText("Saved Board ");
                        board_count_txt.setText(CommonUtilities.prettyCount(Integer.parseInt(savedCount)));

                        /*-----Show selected list-----*/
                        all_boards_recycle_view.setVisibility(View.GONE);
                        question_boards_recycle_view.setVisibility(View.GONE);
                        saved_boards_recycle_view.setVisibility(View.VISIBLE);
                        saved_sepration_view.setVisibility(View.VISIBLE);
                        all_sepration_view.setVisibility(View.INVISIBLE);
                        question_sepration_view.setVisibility(View.INVISIBLE);
                        ask_a_que_img.setImageResource(R.mipmap.deselect_que_ans);
                        all_board_img.setImageResource(R.mipmap.deselect_board);
                        save_img.setImageResource(R.mipmap.select_save);
                        savedgridLayoutManager.scrollToPositionWithOffset(0, 0);
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });


            // First pages of the three lists. "0000-00-00 00:00:00" is the starting time cursor,
            // and the screen size is sent as width "*" height from the stored preferences, for
            // example "1080*1920" for stored values 1080 and 1920.
            timeLineController.getUserUploadedWithOUtQuestionBoardList(userID,"0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");
            timeLineController.getUserUploadedQuestionBoardList(userID,"0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");
            timeLineController.getUserSavedBoardList(userID,"0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");
            /*-----Set Animation Duration of the upload button----*/
            upload_button.setAnimationDuration(350);


            // currentState is static on MyLoadingButton and may still hold a value from another
            // screen. It is set to 1, the closed state this listener expects.
            MyLoadingButton.currentState = 1;

            // Toggles the create options (quiz, board, question, poll)
            upload_button.setMyButtonClickListener(new MyLoadingButton.MyLoadingButtonClick() {
                @Override
                public void onMyLoadingButtonClick() {
                    try{


                    // State 1 means the menu is closed: the click switches the button to its error
                    // look, records 4 as the open state and reveals the options after 350 ms. Any
                    // other state closes the menu.
                    if(MyLoadingButton.currentState==1){
                        upload_button.showErrorButton();

                        MyLoadingButton.currentState=4;

                        // The options are made visible first and then faded from 0 to 1 over 600
                        // ms.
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
                                /*----Set Opaque----*/
                                quiz_button.animate()
                                        .alpha((float)1.0)
                                        .setDuration(600);
                                board_button.animate()
                                        .alpha((float)1.0)
                                        .setDuration(600);

                                que_button.animate()
                                        .alpha((float)1.0)
                                        .setDuration(600);


                                poll_button.animate()
                                        .alpha((float)1.0)
                                        .setDuration(600);

                                } catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, 350);

                    } else {

                        /*-----Set Transparent----*/
                        quiz_button.animate()
                                .alpha((float)0.0)
                                .setDuration(600);
                        board_button.animate()
                                .alpha((float)0.0)
                                .setDuration(600);

                        que_button.animate()
                                .alpha((float)0.0)
                                .setDuration(600);


                        poll_button.animate()
                                .alpha((float)0.0)
                                .setDuration(600);
                        /*-----*/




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
                            MyLoadingButton.currentState=1;
                            upload_button.showNormalButton();

                        } catch(Exception e){
                                    e.printStackTrace();
                                }}
                        }, 300);

                    }

                    } catch(Exception e){
                        e.printStackTrace();
                    }

                }
            });


            quiz_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                      // Example: with quizThreshold 50 and totalFollowers 40 the check fails and
                      // the alert says at least 50 followers are needed; with 50 followers it
                      // opens CreateQuizActivity.
                      if(quizThreshold<=totalFollowers){
                            Intent intent = new Intent(class_instance, CreateQuizActivity.class);
                            startActivity(intent);
                      } else {
                          new SweetAlertDialog(ContentWriterProfileActivity.class_instance, 3)
                                  .setTitleText("Alert")
                                  .setContentText("You will need atleast "+quizThreshold+" Followers to use this feature.")
                                  .setConfirmText("OK!")
                                  .show();
                      }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            poll_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Same follower gate as the quiz button, using pollThreshold.
                        if(pollThreshold<=totalFollowers) {
                            Intent intent = new Intent(class_instance, CreatePollActivity.class);
                            startActivity(intent);
                        } else {
                            new SweetAlertDialog(ContentWriterProfileActivity.class_instance, 3)
                                    .setTitleText("Alert")
                                    .setContentText("You will need atleast "+pollThreshold+" Followers to use this feature.")
                                    .setConfirmText("OK!")
                                    .show();
                        }

                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            board_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        // CreateBoardActivity opens only when both storage permissions are held.
                        // Otherwise the system prompt is shown, and
                        // onRequestPermissionsResultForEvent opens the screen if the user grants
                        // them.
                        if (PermissionUtils.hasSelfPermissions(class_instance,
                                PERMISSION_ONPICKPHOTO)) {

                            Intent intent = new Intent(class_instance, CreateBoardActivity.class);
                            intent.putExtra("contentWriterID", userID);
                            intent.putExtra("isViewMoreEnable", isViewMoreEnable);
                            startActivity(intent);

                        } else {
                            ActivityCompat.requestPermissions(class_instance, PERMISSION_ONPICKPHOTO,
                                    REQUEST_ONPICKPHOTO);
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });


            // The listener is attached to que_layout, not to que_button, so the whole question row
            // is the click target.
            que_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        if(questionThreshold<=totalFollowers) {

                            Intent intent = new Intent(class_instance, BoardQuestionActivity.class);
                            intent.putExtra("contentWriterID", userID);
                            // maxAskQuestionLimit stays "0" from onCreate until the profile JSON
                            // supplies a value.
                            intent.putExtra("maxAskQuestionLimit", maxAskQuestionLimit);
                            startActivity(intent);
                        } else {
                            new SweetAlertDialog(ContentWriterProfileActivity.class_instance, 3)
                                    .setTitleText("Alert")
                                    .setContentText("You will need atleast "+questionThreshold+" Followers to use this feature.")
                                    .setConfirmText("OK!")
                                    .show();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Opens the follower list for the shown writer, with "ui" as the list type.
            LinearLayout follower_layout = (LinearLayout) findViewById(R.id.follower_layout);

            follower_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(class_instance, FollowersListActivity.class);
                        intent.putExtra("userID", userID);
                        intent.putExtra("type","ui");
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Opens the profile editor with the same extras as the menu's Edit item;
            // updateContentProfileData keeps this icon hidden.
            edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        Intent intent = new Intent(class_instance, ContentProfileUpdateActivity.class);
                        intent.putExtra("id", userID);
                        intent.putExtra("name", name);
                        intent.putExtra("location", location);
                        intent.putExtra("aboutMe", aboutMe);
                        intent.putExtra("image", image);
                        intent.putExtra("coverImage", coverImage);

                        intent.putExtra("age", age);
                        intent.putExtra("gender", gender);
                        startActivity(intent);
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Toggles between the 2-line and 20-line about-me views and swaps the
                        // label and arrow to match.
                        if(isExpand==0) {
                            isExpand=1;
                            view_more_txt.setText("Show Less");
                            arrow_icon.setImageResource(R.drawable.up_arrow);
                            about_me_text.setMaxLines(20);
                        } else {
                            isExpand=0;
                            view_more_txt.setText("View More");
                            arrow_icon.setImageResource(R.drawable.down_arrow);
                            about_me_text.setMaxLines(2);
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Starts collapsed, which matches isExpand 0.
            view_more_txt.setText("View more");
            arrow_icon.setImageResource(R.drawable.down_arrow);
            about_me_text.setMaxLines(2);
            LinearLayout board_layout = ( LinearLayout) findViewById(R.id.board_layout);

            // board_layout opens the following list, matching boards_count, which shows the
            // profile's totalFollowing value.
            board_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(class_instance, FollowingListActivity.class);
                    startActivity(intent);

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
     * follow_button and edit_img are static because updateContentProfileData sets their
     * visibility; the create buttons below are only used by listeners in onCreate.
     */
    static Button  follow_button;
    static  ImageView edit_img;
    ImageView board_button,quiz_button,que_button,poll_button;
    ImageView ask_a_que_img,save_img,all_board_img;
    LinearLayout board_header_layout;
    String follow;
    NestedScrollView nested_scroll_view;

    private NotificationManagerCompat notificationManagerCompat;

    /**
     * Rebuilds the all-boards grid from the controller's current contentWriterBoardList and
     * refreshes the Board count only when the Board tab is the one showing.
     */
    public static void updateBoardGridViewDetails() {
        try {

            // The same lazy main-looper Handler is shared by every static update method.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A fresh adapter replaces the old one on each call, so the grid restarts
                        // from the list's current contents; updateOldBoardGridViewDetails only
                        // notifies the existing adapter.
                        contentWriterUploadedBoardGridViewAdapter = new ContentWriterUploadedBoardGridViewAdapter(class_instance, timeLineController.contentWriterBoardList,userID,"board");
                        all_boards_recycle_view.setAdapter(contentWriterUploadedBoardGridViewAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Example: with header "Saved Board " or "Ask " nothing is written, so the
                        // other tab's count stays. With "Board ", or whatever text the layout
                        // starts with, the header becomes "Board " and boardCount is shown through
                        // prettyCount.
                        if(!board_count_header.getText().toString().trim().contains("Saved")) {
                            if(!board_count_header.getText().toString().trim().contains("Ask")) {

                                board_count_header.setText("Board ");
                                board_count_txt.setText(CommonUtilities.prettyCount(Integer.parseInt(boardCount)));
                            }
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
     * Rebuilds the saved grid from contentWriterSavedBoardList and updates the count only when the
     * header contains "Saved".
     */
    public static void updateSavedBoardGridViewDetails() {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        contentWriterUploadedSavedBoardGridViewAdapter = new ContentWriterUploadedBoardGridViewAdapter(class_instance, timeLineController.contentWriterSavedBoardList,userID,"saved");
                        saved_boards_recycle_view.setAdapter(contentWriterUploadedSavedBoardGridViewAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if(board_count_header.getText().toString().trim().contains("Saved")) {
                            board_count_txt.setText(CommonUtilities.prettyCount(Integer.parseInt(savedCount)));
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
     * Rebuilds the question grid from contentWriterQuestionBoardList and updates the count only
     * when the header contains "Ask".
     */
    public static void updateQuestionBoardGridViewDetails() {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        contentWriterUploadedQuestionBoardGridViewAdapter = new ContentWriterUploadedBoardGridViewAdapter(class_instance, timeLineController.contentWriterQuestionBoardList,userID,"question");
                        question_boards_recycle_view.setAdapter(contentWriterUploadedQuestionBoardGridViewAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if(board_count_header.getText().toString().trim().contains("Ask")) {
                            board_count_txt.setText(CommonUtilities.prettyCount(Integer.parseInt(questionCount)));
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
     * Applies a load-more page to the all-boards grid by notifying the adapter built in
     * updateBoardGridViewDetails. A result of "false" (case-insensitive) adds a "No unread Board"
     * snackbar.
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
                        // If updateBoardGridViewDetails has not yet built the adapter, this call
                        // throws, and the catch also skips loadMoreComplete.
                        contentWriterUploadedBoardGridViewAdapter.notifyDataSetChanged();
                        all_boards_recycle_view.loadMoreComplete();
                        if (result.equalsIgnoreCase("false")) {

                            // The snackbar is posted 600 ms later on the same handler, after
                            // loadMoreComplete has run, and is anchored to main_layout.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Snackbar snackbar = Snackbar
                                            .make(main_layout, "No unread Board", Snackbar.LENGTH_SHORT);

                                    snackbar.show();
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
     * Load-more counterpart for the saved grid; it needs the adapter built in
     * updateSavedBoardGridViewDetails.
     */
    public static void updateOldSavedBoardGridViewDetails(final String result) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        contentWriterUploadedSavedBoardGridViewAdapter.notifyDataSetChanged();
                        saved_boards_recycle_view.loadMoreComplete();
                        if (result.equalsIgnoreCase("false")) {

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Snackbar snackbar = Snackbar
                                            .make(main_layout, "No unread Board", Snackbar.LENGTH_SHORT);

                                    snackbar.show();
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
     * Load-more counterpart for the question grid; it needs the adapter built in
     * updateQuestionBoardGridViewDetails.
     */
    public static void updateOldQuestionBoardGridViewDetails(final String result) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        contentWriterUploadedQuestionBoardGridViewAdapter.notifyDataSetChanged();
                        question_boards_recycle_view.loadMoreComplete();
                        if (result.equalsIgnoreCase("false")) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Snackbar snackbar = Snackbar
                                            .make(main_layout, "No unread Board", Snackbar.LENGTH_SHORT);

                                    snackbar.show();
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
            // Reloads the profile and the first page of all three lists from the starting cursor,
            // so returning to this screen rebuilds the grids instead of appending to them.
            timeLineController.contentWriterDetails(userID);

            try {
                nested_scroll_view.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                timeLineController.getUserUploadedWithOUtQuestionBoardList(userID,"0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");
                timeLineController.getUserUploadedQuestionBoardList(userID,"0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");
                timeLineController.getUserSavedBoardList(userID,"0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the profile JSON on the main thread. isTab is stored as isViewMoreEnable for
     * CreateBoardActivity, and canUploadBoard decides between the upload and follow buttons on the
     * writer's own profile.
     */
    public static void updateContentProfileData(final JSONObject jsonObject,final String isTab,final String canUploadBoard) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {

                        if (jsonObject != null) {
isViewMoreEnable=isTab;
                            // boards_count shows the JSON totalFollowing value, formatted with
                            // prettyCount.
                            boards_count.setText(CommonUtilities.prettyCount(Integer.parseInt(jsonObject.getString("totalFollowing"))));

                            // The follower count is shown as the raw string, not through
                            // prettyCount, and is also cached for the threshold checks.
                            followers_count.setText(jsonObject.getString("totalFollowers"));
                            followCount = jsonObject.getString("totalFollowers");

                            maxAskQuestionLimit = jsonObject.getString("maxAskQuestionLimit");

                            // An empty follower string is stored as "0" before the parseInt below
                            // reads it.
                            if (followCount.equalsIgnoreCase("")) {
                                followCount = "0";
                            }
                            // Any non-numeric follower string throws here and skips every
                            // remaining step in this block, including the thresholds at the end.
                            totalFollowers = Integer.parseInt(followCount);
                            like_count.setText(CommonUtilities.prettyCount(Integer.parseInt(jsonObject.getString("brdLikeCnt"))));

                            // An empty aboutMe leaves both the text view and the cached field as
                            // they were.
                            if (!jsonObject.getString("aboutMe").equalsIgnoreCase("")) {
                                about_me_text.setText(jsonObject.getString("aboutMe"));
                                aboutMe = jsonObject.getString("aboutMe");
                            }

                            canMonetize=jsonObject.getString("canMonetize");
                            coverImage = jsonObject.getString("coverPhoto");

                            // The cover loads only when coverPhoto is non-empty. Both listener
                            // callbacks return false, so Glide still places the result or the
                            // error on cover_image itself.
                            if (!coverImage.equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(coverImage).apply(options.centerInside()).listener(
                                        new RequestListener<Drawable>() {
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

                            location = jsonObject.getString("location");

                            // JSONObject.getString throws when a key is absent, so dob is read in
                            // its own try. A missing dob leaves age at its earlier value and does
                            // not stop the rest.
                            try {
                                age = jsonObject.getString("dob");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            gender = jsonObject.getString("gender");

                            // When userContentWriterId equals userID the edit icon is hidden.
                            // canUploadBoard "0" shows the upload button; any other value, for
                            // example "1", shows the follow button instead.
                            if (jsonObject.getString("userContentWriterId").equalsIgnoreCase(userID)) {
                                follow_button.setVisibility(View.GONE);
                                upload_button.setVisibility(View.VISIBLE);
                                edit_img.setVisibility(View.GONE);
                                if (canUploadBoard.equalsIgnoreCase("0")) {
                                    follow_button.setVisibility(View.GONE);
                                    upload_button.setVisibility(View.VISIBLE);
                                } else {
                                    follow_button.setVisibility(View.VISIBLE);
                                    upload_button.setVisibility(View.GONE);
                                }
                            } else {

                                // For another writer's profile the about-me section is hidden when
                                // aboutMe is empty, and the follow button replaces the upload
                                // button.
                                if(jsonObject.getString("aboutMe").equalsIgnoreCase("")) {
                                    about_me_layout.setVisibility(View.GONE);
                                } else {
                                    about_me_layout.setVisibility(View.VISIBLE);
                                }
                                follow_button.setVisibility(View.VISIBLE);
                                upload_button.setVisibility(View.GONE);
                                edit_img.setVisibility(View.GONE);

                            }

                            // A non-empty photoUrl replaces the cached image and is loaded
                            // circle-cropped; otherwise the default drawable is shown.
                            if (jsonObject.getString("photoUrl") != null && !jsonObject.getString("photoUrl").equalsIgnoreCase("")) {
                                image = jsonObject.getString("photoUrl");
                                Glide.with(AppController.getContext()).load(jsonObject.getString("photoUrl")).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                            } else {
                                user_profile_photo.setImageResource(R.drawable.selected_profile_bottom_tab);
                            }

                            username.setText(jsonObject.getString("name"));
                            name = jsonObject.getString("name");
                        }

                        // This runs even when jsonObject is null. In that case the aboutMe read
                        // below throws, and the catch leaves the thresholds at their earlier
                        // values.
                        progress_bar.setVisibility(View.GONE);

                        // View More appears only for text longer than 100 characters. Example: 120
                        // characters shows it, and 100 characters hides it.
                        if(jsonObject.getString("aboutMe").length()>100) {
                            more_layout.setVisibility(View.VISIBLE);
                        } else {
                            more_layout.setVisibility(View.GONE);
                        }

                        // The thresholds are parsed last, so a failure at any earlier step leaves
                        // them at the 0 set in onCreate, which lets every create action through.
                        pollThreshold=Integer.parseInt(jsonObject.getString("pollFollowers"));
                        quizThreshold=Integer.parseInt(jsonObject.getString("quizFollowers"));
                        questionThreshold=Integer.parseInt(jsonObject.getString("askQuestionFollowers"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void finish() {
       try{
           super.finish();
           // A null class_instance on both timeline activities is taken to mean that no timeline
           // screen exists.
           if(TimelineActivity.class_instance==null&&TimelineActivityForSkipedLoginUser.class_instance==null) {
               // Users of type "Skipped User" get the skipped-login timeline; all other types get
               // the regular one.
               if (CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")) {
                   Intent intent = new Intent(class_instance, TimelineActivityForSkipedLoginUser.class);
                   class_instance.startActivity(intent);

               } else {

                   Intent intent = new Intent(class_instance, TimelineActivity.class);
                   class_instance.startActivity(intent);
               }
           }
       }catch(Exception e){
           e.printStackTrace();
       }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Delegates to the static handler so the permission outcome can reach class_instance
            // and the static profile fields.
            onRequestPermissionsResultForEvent(requestCode, grantResults);
        } catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Handles only the storage request code. An app targeting below Android M gets its permissions
     * at install, so if they are still not held nothing happens.
     */
    static void onRequestPermissionsResultForEvent(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONPICKPHOTO:
                try {
                    if (class_instance.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(class_instance, PERMISSION_ONPICKPHOTO)) {
                        break;
                    }

                    // When every requested permission was granted, the board editor opens with the
                    // same extras as the board button. On a denial the settings popup is shown
                    // instead.
                    if (PermissionUtils.verifyPermissions(grantResults)) {


                        Intent intent = new Intent(class_instance, CreateBoardActivity.class);
                        intent.putExtra("contentWriterID", userID);
                        intent.putExtra("isViewMoreEnable", isViewMoreEnable);
                        class_instance.startActivity(intent);

                    } else {
                        showPermissionSettingsPopup();
                    }
                } catch(Exception e){
                    AppLogs.setLogException("CallerFragmentPermissionsDispatcher", "onRequestPermissionsResultForEvent", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                break;



            default:
                break;
        }
    }
    private static AnimationSet mModalInAnim;

    /**
     * Shows a custom dialog asking the user to allow storage access. Its Allow row opens this
     * app's system settings page so the permissions can be granted there.
     */
    public static void showPermissionSettingsPopup() {

        try {


            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }


            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Reuses the version_update_alert_popup_layout and overwrites its texts
                        // with the permission wording.
                        View view = LayoutInflater.from(class_instance).inflate(R.layout.version_update_alert_popup_layout, null);

                        LinearLayout yes_layout = (LinearLayout) view.findViewById(R.id.yes_layout);
                        mModalInAnim=(AnimationSet)OptAnimationLoader.loadAnimation(class_instance,R.anim.modal_in);
                        TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) view.findViewById(R.id.schedule_time);

                        TextView yes_txt = (TextView) view.findViewById(R.id.yes_txt);
                        yes_txt.setText("Allow");
                        schedule_time.setText("Permission");
                        message_txt.setText("In order to Upload Media(s), we need your permission to store this in your Phone storage device. We assure you that we will not misuse your given permission");

                        Typeface typeface = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));

                        message_txt.setTypeface(typeface);
                        // A new AlertDialog replaces builder on every call; its transparent window
                        // background lets the inflated layout supply its own shape.
                        builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(view);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        builder.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        builder.show();
                        builder.setCanceledOnTouchOutside(true);
                        message_txt.setTypeface(typeface);
                        schedule_time.setTypeface(typeface);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    // The intent is started from the application context, so
                                    // FLAG_ACTIVITY_NEW_TASK is required. NO_HISTORY and
                                    // EXCLUDE_FROM_RECENTS keep the settings page out of the back
                                    // stack and recent apps.
                                    final Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + AppController.getContext().getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    AppController.getContext().startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("CallerFragmentPermissionsDispatcher", "showPermissionSettingsPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("CallerFragmentPermissionsDispatcher", "showPermissionSettingsPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }

            });

        } catch (Exception e) {
            AppLogs.setLogException("CallerFragmentPermissionsDispatcher", "showPermissionSettingsPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches the next page of uploaded boards on a pool thread and hides the progress bar when
     * done. Ending the grid's load-more state is left to updateOldBoardGridViewDetails, the only
     * place in this class that calls loadMoreComplete on this grid.
     */
    private static class getOldAllBoardListTask extends AsyncTask<Context, Void, String> {
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public getOldAllBoardListTask() {

        }

        @Override
        protected String doInBackground(Context... params) {
            String dataFound = "";

            try {

                // The last loaded board's time is the cursor for the next page. An empty list
                // makes get(-1) throw, so the task logs the error and returns "exception caught".
                BoardGetterSetter boardGetterSetter = timeLineController.contentWriterBoardList.get(timeLineController.contentWriterBoardList.size() - 1);

                timeLineController.getUserUploadedWithOUtQuestionOldBoardList(userID,boardGetterSetter.getTime(),CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");

                dataFound = "executed";
            } catch (Exception e) {
                AppLogs.setLogException("TimelineActivity", "getOldAllBoardListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                dataFound = "exception caught";
            }
            // The returned string is either "executed" or "exception caught"; onPostExecute does
            // not read it.
            return dataFound;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progress_bar.setVisibility(View.GONE);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }
    }


    /**
     * Same paging pattern for the question list, using the last question board's time as the
     * cursor.
     */
    private static class getOldQuestionBoardListTask extends AsyncTask<Context, Void, String> {
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public getOldQuestionBoardListTask() {

        }

        @Override
        protected String doInBackground(Context... params) {
            String dataFound = "";

            try {

                // An empty contentWriterQuestionBoardList throws here, and the call below is
                // skipped.
                BoardGetterSetter boardGetterSetter = timeLineController.contentWriterQuestionBoardList.get(timeLineController.contentWriterQuestionBoardList.size() - 1);

                timeLineController.getUserUploadedQuestionOldBoardList(userID,boardGetterSetter.getTime(),CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");

                dataFound = "executed";
            } catch (Exception e) {
                AppLogs.setLogException("TimelineActivity", "getOldAllBoardListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                dataFound = "exception caught";
            }
            return dataFound;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progress_bar.setVisibility(View.GONE);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }
    }

  /**
   * Same paging pattern for the saved list, using the last saved board's time as the cursor.
   */
  private static class getOldSavedBoardListTask extends AsyncTask<Context, Void, String> {
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public getOldSavedBoardListTask() {

        }

        @Override
        protected String doInBackground(Context... params) {
            String dataFound = "";

            try {

                // An empty contentWriterSavedBoardList throws here, and the call below is skipped.
                BoardGetterSetter boardGetterSetter = timeLineController.contentWriterSavedBoardList.get(timeLineController.contentWriterSavedBoardList.size() - 1);

                timeLineController.getUserSavedOldBoardList(userID,boardGetterSetter.getTime(),CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),"");

                dataFound = "executed";
            } catch (Exception e) {
                AppLogs.setLogException("TimelineActivity", "getOldAllBoardListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                dataFound = "exception caught";
            }
            return dataFound;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progress_bar.setVisibility(View.GONE);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }
    }

}
