/*
 * Shows one board's media, either a looping video or a square image, above a question area where
 * the signed-in user can ask, edit and delete their own questions on that board. onCreate binds
 * views into static fields and starts the rewarded ad and the getAskedQuestion request. The public
 * static methods post to a shared main-looper handler and work on those fields, so onCreate must
 * have run before any of them is called. A new or edited question is submitted only from the sheet
 * shown after a rewarded ad closes with a reward. Counts stored by updateBoardQuestionDetails
 * decide whether the editor can open.
 */
package com.dornetec.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.dornetec.R;
import com.dornetec.adapters.BoardAskAQuestionAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.LoginController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.gettersetter.BoardQuestionGetterSetter;
import com.dornetec.gettersetter.MyQuestionGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator3;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Nearly all state lives in static fields so that the static methods below can reach the current
 * screen without an instance. Each onCreate rebinds the views and resets the counters. The fields
 * therefore describe the most recently created instance, and they keep pointing at it after it
 * finishes.
 */
public class BoardQuestionDetailsActivity extends AppCompatActivity {
    /**
     * Main-looper handler shared by every static method. The first method that needs it creates it
     * lazily and it is never replaced, so work posted from any thread runs on the UI thread in
     * posting order.
     */
    public static Handler handler;
    static LoginController loginController;
    /**
     * Taken from BoardController.getInstance in onCreate. It receives the getAskedQuestion,
     * createQuestion, deleteQuestionByUser, rewardPoints and saveBoardQuestionSeen calls.
     */
    static BoardController boardController;
    /**
     * Shared Glide options; the image branch applies centerInside to it before loading the board
     * image.
     */
    static RequestOptions options = new RequestOptions();
    static String boardID = "";
    /**
     * ID sent with createQuestion. "-1" is the value set when the editor is opened through the add
     * path in hint_layout. A row's edit icon replaces it with that row's question ID, and the
     * delete icon also reads it when tapped.
     */
    static String questionID = "-1";
    /**
     * These count strings are set only by updateBoardQuestionDetails and are reset to empty in
     * onCreate. remainingQuestionCount is compared with "0" as text, myQuestionCount is parsed as
     * an int and compared with 3, and isPaid and isBlock are compared with "1". Before the first
     * update, parsing the empty myQuestionCount throws, and the surrounding catch swallows it.
     */
    static String noOfTotalQuestion;
    static String remainingQuestionCount;
    static String isPaid;
    static String myQuestionCount;
    private RewardedVideoAd mRewardedVideoAd;
    static String isBlock;
    /**
     * Rewarded-ad flags, reset to 0 before the ad is shown and again when it opens. onRewarded
     * sets isRewarded to 1 and points to the reward amount. Leaving the app through the ad sets
     * isClick to 1. All three are read when the ad closes.
     */
    static int isRewarded = 0;
    static int isClick = 0;
    static int points = 0;
    /**
     * View references bound in onCreate. They are static so updateBoardQuestionDetails and the
     * popup methods can change them without an activity reference.
     */
    static NestedScrollView nested_scroll_view;
    static TextView question_Txt;
    static TextView ask_txt;
    static RelativeLayout question_details_layout;
    static RelativeLayout ask_question_edit_box_layout;
    static ViewPager2 horizontal_view_pager;
    static CircleIndicator3 dots_indicator;
    static ImageView delete_img;
    static TextView my_left_question_txt;
    static TextView left_question_txt;
    static LinearLayout hint_layout;
    static EditText question_edit_Txt;
    static LinearLayout question_ask_details_layout;
    static LinearLayout remaining_question_count_layout;
    static LinearLayout my_asked_question_list_layout;
    /**
     * Shared alert. onCreate creates it with the default type and showProgressbar replaces it with
     * a progress dialog. The limit, paid-board and error alerts reuse whatever instance is
     * current, changing its type and text in place.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Context for every dialog, inflater and startActivity call in the static methods. onCreate
     * sets it before building the SweetAlertDialog that needs it.
     */
    public static Activity class_instance;
    static BoardAskAQuestionAdapter boardAskAQuestionAdapter;
    /**
     * onCreate replaces both lists with new empty lists, and they are public so other code can
     * fill them. updateBoardQuestionDetails reads the first to build the question pager and the
     * second to build the user's own question rows, as they are when its posted runnable runs.
     */
    public static ArrayList<BoardQuestionGetterSetter> boardQuestionGetterSetterArrayList;
    public static ArrayList<MyQuestionGetterSetter> myQuestionGetterSetterArrayList;
    static RelativeLayout question_view_pager_layout;
    static RelativeLayout main_layout;
    static BoardGetterSetter boardGetterSetter;
    /**
     * Avatar URL and display name of the signed-in user, read from the timeline cursor in
     * onCreate. onCreate does not reset them, so when the cursor has no rows they keep the values
     * of an earlier instance, or empty strings on first use.
     */
    static String userImg = "";
    static String name = "";
    /**
     * Hides the keyboard using the window token of the focused view. When nothing has focus,
     * getCurrentFocus returns null and the resulting exception is caught and printed, so the call
     * has no effect.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Walks the view tree depth-first and gives every view that is not an EditText a touch
     * listener that hides the keyboard. The listener returns false, so the touch still reaches the
     * view's own handling and clicks keep working. EditTexts are skipped so that touching a field
     * does not close the keyboard. Any touch listener set earlier on a non-EditText view is
     * replaced, and a listener set later replaces this one.
     */
    public void setupUI(View view) {
        try{
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideSoftKeyboard(BoardQuestionDetailsActivity.this);
                        return false;
                    }
                });
            }
            // EditText is not a ViewGroup, so recursion ends at input fields and leaf views.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The whole setup sits in one try block. An exception at any step is printed and every
        // later step, including listener wiring, is skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_question_details);
            class_instance = this;
            // The static fields outlive earlier instances, so the lists, IDs, counts and ad flags
            // are reset here before this board's data arrives.
            boardQuestionGetterSetterArrayList = new ArrayList<>();
            myQuestionGetterSetterArrayList = new ArrayList<>();
            boardID = "";
            questionID = "-1";
            noOfTotalQuestion = "";
            remainingQuestionCount = "";
            isPaid = "";
            myQuestionCount = "";
            isBlock = "";
            isRewarded = 0;
            isClick = 0;
            points = 0;
            delete_img = findViewById(R.id.delete_img);
            question_ask_details_layout = findViewById(R.id.question_ask_details_layout);
            hint_layout = findViewById(R.id.hint_layout);
            my_left_question_txt = findViewById(R.id.my_left_question_txt);
            left_question_txt = findViewById(R.id.left_question_txt);
            question_Txt = findViewById(R.id.question_Txt);
            ImageView img_view = findViewById(R.id.img_view);
            try {
                // Sizes the image as a square: the stored width preference minus 24, used as the
                // pixel size of both sides. A stored 1080 gives a 1056 by 1056 view. If the
                // preference is not a number, parseInt throws and the layout's own size stays.
                int smallDimen = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth)) - 24;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(smallDimen, smallDimen);
                params.gravity = Gravity.CENTER;
                img_view.setAdjustViewBounds(true);
                img_view.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView username_txt = findViewById(R.id.username_txt);
            TextView hint_username = findViewById(R.id.hint_username);
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            loginController = LoginController.getInstance(this);
            // Every row of the cursor overwrites userImg and name, so the last row wins.
            @SuppressLint("Recycle") Cursor c = loginController.getUserTimelineDetals();
            while (c.moveToNext()) {
                userImg = c.getString(c.getColumnIndex("image"));
                name = c.getString(c.getColumnIndex("name"));
            }
            hint_username.setText(name);
            username_txt.setText(name);
            // The rewarded ad starts loading here so it can be ready by the time the user submits;
            // the watch button shows it only once isLoaded is true.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

            mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());

            try {
                main_layout = findViewById(R.id.main_layout);
                setupUI(main_layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            question_edit_Txt = findViewById(R.id.question_edit_Txt);
            ask_txt = findViewById(R.id.ask_txt);
            dots_indicator = findViewById(R.id.indicator);
            ask_question_edit_box_layout = findViewById(R.id.ask_question_edit_box_layout);
            remaining_question_count_layout = findViewById(R.id.remaining_question_count_layout);
            question_details_layout = findViewById(R.id.question_details_layout);
            question_view_pager_layout = findViewById(R.id.question_view_pager_layout);
            horizontal_view_pager = findViewById(R.id.horizontal_view_pager);
            my_asked_question_list_layout = findViewById(R.id.my_asked_question_list_layout);

            // The extras must carry url and boardID, and url is only used by the image branch.
            // Without extras, getExtras returns null and the outer catch ends onCreate.
            String url = getIntent().getExtras().getString("url");
            boardID = getIntent().getExtras().getString("boardID");
            LinearLayout video_layout = findViewById(R.id.video_layout);
            LinearLayout image_layout = findViewById(R.id.image_layout);
            ImageView user_img = findViewById(R.id.user_img);
            TextView name_text_img = findViewById(R.id.name_text_img);
            ImageView hint_user_img = findViewById(R.id.hint_user_img);
            TextView hint_name_text_img = findViewById(R.id.hint_name_text_img);

            ImageView count_user_img = findViewById(R.id.count_user_img);
            TextView count_name_text_img = findViewById(R.id.count_name_text_img);

            VideoView video_view = findViewById(R.id.video_view);
            ImageView full_screen_img = findViewById(R.id.full_screen_img);
            ImageView volume_img = findViewById(R.id.volume_img);
            // The serialized board decides the layout. A media type of "video", in any case, uses
            // the player with the board's video URL; any other value shows the image from the url
            // extra.
            boardGetterSetter = (BoardGetterSetter) getIntent().getSerializableExtra("boardGetterSetter");
            if (boardGetterSetter.getMediaType().equalsIgnoreCase("video")) {
                video_layout.setVisibility(View.VISIBLE);
                image_layout.setVisibility(View.GONE);
                // Toggles mute and stores "1" for sound on or "0" for muted. onPrepared reads the
                // stored value back, so the choice applies whenever a video is next prepared.
                volume_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (video_view.getPlayer().isMute()) {
                                video_view.getPlayer().setMute(false);
                                volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                CommonUtilities.saveVideoVolumeDetails("1");
                            } else {
                                video_view.getPlayer().setMute(true);
                                volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                CommonUtilities.saveVideoVolumeDetails("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Playback starts from the beginning of the trimmed video URL. Looping and the
                // stored volume are applied once the player reports it is prepared.
                video_view.setVideoPath(boardGetterSetter.getVideoURL().trim());
                video_view.getPlayer().start();
                video_view.getPlayer().seekTo(0);
                video_view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                    @Override
                    public void onPrepared(GiraffePlayer giraffePlayer) {
                        try {
                            super.onPrepared(giraffePlayer);
                            video_view.getPlayer().setLooping(true);
                            // Any stored value other than "0", including an empty one, leaves the
                            // video unmuted with the volume-up icon.
                            if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                                video_view.getPlayer().setMute(true);
                                volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                            } else {
                                video_view.getPlayer().setMute(false);
                                volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Opens the full-screen player with the current playback position, so it can
                // continue from the same point.
                full_screen_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int pos = video_view.getPlayer().getCurrentPosition();
                            Intent intent = new Intent(class_instance, BoardVideoActivity.class);
                            intent.putExtra("url", boardGetterSetter.getVideoURL());
                            intent.putExtra("position", pos);
                            class_instance.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {

                video_layout.setVisibility(View.GONE);
                image_layout.setVisibility(View.VISIBLE);
                // Both listener methods return false, which lets Glide carry on with its default
                // handling: the loaded drawable is set on img_view, or the failure is handled as
                // Glide normally does.
                Glide.with(AppController.getContext()).load(url).apply(options.centerInside()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }
                }).into(img_view);
            }
            // Start state before any counts arrive: the editor is hidden and the remaining counts
            // are shown.
            ask_question_edit_box_layout.setVisibility(View.GONE);
            remaining_question_count_layout.setVisibility(View.VISIBLE);

            // Only a row's edit icon makes the delete icon visible, and that icon also sets
            // questionID, so the confirmation targets the question being edited. questionID and
            // boardID are read when the icon is tapped.
            delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showAlertPopup(questionID,"Delete Question","Do you want to delete this question",boardID);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            question_edit_Txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // This only warns. Once the trimmed text reaches 500 characters, every
                        // further change shows the toast again; the text itself is not cut here.
                        if (question_edit_Txt.getText().toString().trim().length() >= 500) {
                            Toast.makeText(class_instance, "You can not enter more than 500 characters", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A writer image is used when it is non-empty and contains "http". Otherwise initials
            // are shown. For a name with a space, they are the upper-cased first letters of the
            // first two words, so "alpha beta" gives "AB". For a single word, the first character
            // is shown as written, so "alpha" gives "a".
            if (!boardGetterSetter.getContentWriterImage().equalsIgnoreCase("") && boardGetterSetter.getContentWriterImage().contains("http")) {
                Glide.with(AppController.getContext()).load(boardGetterSetter.getContentWriterImage()).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(count_user_img);
                count_name_text_img.setVisibility(View.GONE);
                count_user_img.setVisibility(View.VISIBLE);
            } else {
                count_name_text_img.setVisibility(View.VISIBLE);
                count_user_img.setVisibility(View.GONE);
                if (boardGetterSetter.getContentWriterName().trim().contains(" ")) {
                    String[] letters = boardGetterSetter.getContentWriterName().split("\\s+");
                    String text = String.valueOf(letters[0].toUpperCase().charAt(0)) + String.valueOf(letters[1].toUpperCase().charAt(0));
                    count_name_text_img.setText(text);
                } else {

                    count_name_text_img.setText(String.valueOf(boardGetterSetter.getContentWriterName().charAt(0)));
                }
            }

            // The same avatar rule applies to the signed-in user, for both the header avatar and
            // the hint avatar, so the two always match.
            if (!userImg.equalsIgnoreCase("") && userImg.contains("http")) {
                Glide.with(AppController.getContext()).load(userImg).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_img);
                Glide.with(AppController.getContext()).load(userImg).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(hint_user_img);
                name_text_img.setVisibility(View.GONE);
                user_img.setVisibility(View.VISIBLE);
                hint_name_text_img.setVisibility(View.GONE);
                hint_user_img.setVisibility(View.VISIBLE);
            } else {
                name_text_img.setVisibility(View.VISIBLE);
                user_img.setVisibility(View.GONE);
                hint_name_text_img.setVisibility(View.VISIBLE);
                hint_user_img.setVisibility(View.GONE);
                if (name.trim().contains(" ")) {
                    String[] letters = name.trim().split("\\s+");
                    String text = String.valueOf(letters[0].toUpperCase().charAt(0)) + String.valueOf(letters[1].toUpperCase().charAt(0));
                    name_text_img.setText(text);
                    hint_name_text_img.setText(text);
                } else {

                    name_text_img.setText(String.valueOf(name.charAt(0)));
                    hint_name_text_img.setText(String.valueOf(name.charAt(0)));
                }
            }
            // The question request goes out only after every view above is bound, since the static
            // update methods write into those views.
            boardController = BoardController.getInstance(this);
            class_instance = this;
            boardController.getAskedQuestion(boardID);
            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            // fillViewport stretches the scroll content to at least the viewport height when it is
            // shorter.
            nested_scroll_view = findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setFillViewport(true);

            // A blank question shows the reminder popup. Otherwise a bottom sheet offers the
            // rewarded video. The question is not sent here; it is sent only from the sheet shown
            // after the ad closes with a reward. If the ad has not loaded, tapping watch just
            // closes the sheet.
            ask_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (question_edit_Txt.getText().toString().trim().equalsIgnoreCase("")) {
                            showAlertPopup();
                        } else {
                            View view = getLayoutInflater().inflate(R.layout.ask_me_bottom_sheet_dialogue_layout, null);
                            final BottomSheetDialog dialog = new BottomSheetDialog(class_instance, R.style.SheetDialog);
                            dialog.setContentView(view);
                            LinearLayout watch_layout = view.findViewById(R.id.watch_layout);
                            watch_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The flags are cleared before showing, so values from an
                                        // earlier viewing cannot carry into this one's report.
                                        if (mRewardedVideoAd.isLoaded()) {
                                            isRewarded = 0;
                                            isClick = 0;
                                            points = 0;
                                            mRewardedVideoAd.show();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            LinearLayout attempts_hint_layout = findViewById(R.id.attempts_hint_layout);
            attempts_hint_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showAttemptsHintAlertPopup();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Callback order for one viewing: onRewardedVideoAdOpened clears the flags, onRewarded
            // and onRewardedVideoAdLeftApplication may set them, and onRewardedVideoAdClosed reads
            // them. The close handler uses them to decide whether to offer submission and what to
            // report.
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    isRewarded = 1;
                    // points takes the amount from the reward item and is sent to rewardPoints
                    // when the ad closes.
                    points = rewardItem.getAmount();
                }

                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {
                    // Cleared again on open, so the report at close reflects only this viewing.
                    isRewarded = 0;
                    isClick = 0;
                    points = 0;

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    try {
                        // A rewarded ad that has been shown cannot be shown again, so a new one is
                        // loaded after every close unless one is already loaded.
                        if (!mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
                        }
                        // Only a viewing that earned a reward leads to the confirmation sheet.
                        // Closing the ad early returns to the screen with the question still in
                        // the editor.
                        if (isRewarded == 1) {
                            Thread.sleep(500);
                            // Reuses the ask sheet layout with fixed texts and the video icon
                            // hidden, which turns the watch button into an OK button.
                            View view = getLayoutInflater().inflate(R.layout.ask_me_bottom_sheet_dialogue_layout, null);
                            final BottomSheetDialog dialog = new BottomSheetDialog(class_instance, R.style.SheetDialog);
                            dialog.setContentView(view);
                            TextView watch_txt = view.findViewById(R.id.watch_txt);
                            TextView text_view2 = view.findViewById(R.id.text_view2);
                            TextView text_view = view.findViewById(R.id.text_view);
                            TextView ask_count = view.findViewById(R.id.ask_count);
                            ask_count.setText("1/1");
                            text_view.setText("Great you have earned +" + 1);
                            text_view2.setText("Your ask is submitted");
                            ImageView video_img = view.findViewById(R.id.video_img);
                            video_img.setVisibility(View.GONE);
                            watch_txt.setText("OK");
                            LinearLayout watch_layout = view.findViewById(R.id.watch_layout);
                            watch_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The question text and questionID are read at tap time, so
                                    // the ID is "-1" after the add path and the row's ID after the
                                    // edit path. The progress dialog is later closed by code that
                                    // checks its type.
                                    try {
                                        dialog.cancel();
                                        showProgressbar();
                                        boardController.createQuestion(boardID, question_edit_Txt.getText().toString().trim(), questionID);
                                        my_asked_question_list_layout.setVisibility(View.VISIBLE);
                                        ask_question_edit_box_layout.setVisibility(View.GONE);
                                        remaining_question_count_layout.setVisibility(View.VISIBLE);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            });
                            dialog.show();

                        }
                        // Called after each close, whether or not a reward was earned, with the
                        // flags as strings. A rewarded viewing with an amount of 5, where the user
                        // tapped through the ad, sends "1" and "5". Closing early without a tap
                        // sends "0" and "0". The "10" argument is passed unchanged.
                        boardController.rewardPoints(boardID, "10", String.valueOf(isClick), String.valueOf(points), "");
                      }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                @Override
                public void onRewardedVideoAdLeftApplication() {
                    // Set when the ad sends the user out of the app, and reported as isClick at
                    // close.
                    isClick = 1;
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {

                }

                @Override
                public void onRewardedVideoCompleted() {
                }
            });

            // Gate for opening the editor, checked in order: no remaining board questions, then
            // three or more of the user's own questions, then a paid board. Only when none of
            // these applies does the editor open. Remaining "5" with own count "3" shows the
            // three-question alert; remaining "5", own "1" and paid "1" shows the update alert.
            // Before the first update, parsing the empty own count throws and the tap does
            // nothing.
            hint_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (remainingQuestionCount.equalsIgnoreCase("0")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });

                            // The shared dialog is switched to a plain alert and made
                            // non-cancelable, so only its confirm button closes it.
                            sweetAlertDialog.setTitleText("Question limit")
                                    .setContentText("Limit for asking question has been reached and you cannot ask question")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("BoardQuestionDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();

                        } else if (Integer.parseInt(myQuestionCount) >= 3) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Question limit")
                                    .setContentText("You can ask only 3 question on Board.")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("BoardQuestionDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();

                        } else if (!remainingQuestionCount.equalsIgnoreCase("0") && isPaid.equalsIgnoreCase("1")) {
                            // The remaining-count test is already true here, because the first
                            // branch handled "0", so this branch depends only on isPaid being "1".
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Update Build")
                                    .setContentText("This board is a paid board to access this feature update your build.")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            try {
                                                // The store app's market link is tried first. If no
                                                // app handles it, ActivityNotFoundException falls
                                                // back to the store web page in a browser.
                                                // NO_HISTORY keeps the store out of the back stack,
                                                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as a
                                                // separate task.
                                                Uri uri = Uri.parse("market://details?id=" + class_instance.getPackageName());
                                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                try {
                                                    class_instance.startActivity(myAppLinkToMarket);
                                                } catch (ActivityNotFoundException e) {
                                                    class_instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + class_instance.getPackageName())));
                                                }
                                            } catch (Exception e) {
                                                try {
                                                    e.printStackTrace();
                                                } catch (Exception ex) {
                                                    AppLogs.setLogException("BoardQuestionDetailsActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                                    return;
                                                }
                                            }
                                            // Dismiss runs after the store launch attempt, whether
                                            // it succeeded or failed.
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("BoardQuestionDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();

                        } else {
                            // Add path: questionID goes back to "-1", the field is cleared, the
                            // delete icon is hidden, and the editor replaces the details and
                            // counts.
                            questionID = "-1";
                            ask_question_edit_box_layout.setVisibility(View.VISIBLE);
                            question_ask_details_layout.setVisibility(View.GONE);
                            remaining_question_count_layout.setVisibility(View.GONE);
                            question_edit_Txt.setText("");
                            remaining_question_count_layout.setVisibility(View.GONE);
                            delete_img.setVisibility(View.GONE);
                            // The 250 ms delay lets the layout and keyboard settle, so the scroll
                            // to the bottom uses the new content height.
                            Handler scroll_handler = new Handler(Looper.getMainLooper());
                            scroll_handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    nested_scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
                                }
                            }, 250);
                            // toggleSoftInputFromWindow flips the keyboard state, showing it when
                            // hidden; focus then moves to the field so typing goes there.
                            InputMethodManager inputMethodManager =
                                    (InputMethodManager) BoardQuestionDetailsActivity.this.getSystemService(
                                            Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInputFromWindow(
                                    question_edit_Txt.getApplicationWindowToken(),
                                    InputMethodManager.SHOW_FORCED, 0);
                            question_edit_Txt.requestFocus();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            // Closes the editor and shows the details and counts again. questionID and the field
            // text are not reset here.
            ImageView cross_img = findViewById(R.id.cross_img);
            cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ask_question_edit_box_layout.setVisibility(View.GONE);
                        question_ask_details_layout.setVisibility(View.VISIBLE);
                        remaining_question_count_layout.setVisibility(View.VISIBLE);
                        nested_scroll_view.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            // Posting the scroll lets the current click finish first.
            question_edit_Txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            nested_scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    });
                }
            });

            // Every touch schedules a scroll to the bottom 200 ms later. While the field has
            // focus, its parent is asked not to intercept, so drags scroll the text inside the
            // field instead of the page. An ACTION_SCROLL event lifts that request and is
            // consumed. Returning false in other cases leaves cursor placement and clicks to the
            // EditText.
            question_edit_Txt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nested_scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    }, 200);
                    if (question_edit_Txt.hasFocus()) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_SCROLL:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                return true;
                        }
                    }
                    return false;
                }
            });
            // Requests focus for the close icon at the end of setup, so the question field is not
            // left as the focused view, provided the icon is focusable.
            cross_img.requestFocus();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Acts only when req_status is "false" in any case. The shared dialog, which may be the
     * progress dialog from showProgressbar, is then turned in place into an error alert showing
     * resp_message. Any other status leaves the dialog as it is. The work is posted, so this may
     * be called from any thread.
     */
    public static void dismissProgressBar(String req_status, String resp_message) {
        try {
            // Created here if no earlier static call has made it yet; every static method repeats
            // this check.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (req_status.equalsIgnoreCase("false")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Sorry")
                                    .setContentText(resp_message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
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
     * Replaces the shared dialog with a new progress dialog of PROGRESS_TYPE. Later code recognizes
     * this dialog by that type when it needs to dismiss it. The dialog is shown before the text and
     * cancel flags are set, and all of this happens inside the posted runnable.
     */
    public static void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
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
     * Closes the progress dialog after the given delay in milliseconds. Whatever sweetAlertDialog
     * holds at that moment is checked. The dialog is only dismissed if it is still the
     * PROGRESS_TYPE progress dialog.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // from a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (null != sweetAlertDialog && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the five values and refreshes the counters and ask controls. It then rebuilds the
     * question pager and the user's own rows from the shared lists, applies the block flag, closes
     * the progress dialog and returns to the details view. Everything runs in one runnable posted
     * to the main looper, so it can be called from any thread and sees the lists as they are when
     * it runs.
     */
    public static void updateBoardQuestionDetails(String noOfTotalQuestionStr, String remainingQuestionCountStr, String isPaidStr, String myQuestionCountStr, String isBlockStr) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        noOfTotalQuestion = noOfTotalQuestionStr;
                        remainingQuestionCount = remainingQuestionCountStr;
                        isPaid = isPaidStr;
                        isBlock = isBlockStr;
                        myQuestionCount = myQuestionCountStr;
                        // The own-question counter shows 3 minus the own count, so "1" displays 2.
                        // A count that is not a number throws here, and the catch below skips the
                        // rest of the runnable; only the final requestFocus still runs.
                        left_question_txt.setText(remainingQuestionCount);
                        my_left_question_txt.setText(String.valueOf(3 - Integer.parseInt(myQuestionCount)));
                          try {
                            // When the limit is reached or the board is paid, the read-only
                            // question text replaces the editable field. Otherwise the field is
                            // shown, and with no own questions yet the editor is opened and the
                            // counts hidden. The last lines of this runnable set those layouts
                            // again, so after a full run the editor ends hidden and the counts
                            // shown.
                            if (remainingQuestionCount.equalsIgnoreCase("0") || Integer.parseInt(myQuestionCount) >= 3) {
                                question_Txt.setVisibility(View.VISIBLE);
                                question_edit_Txt.setVisibility(View.GONE);
                            } else if (!remainingQuestionCount.equalsIgnoreCase("0") && isPaid.equalsIgnoreCase("1")) {
                                question_Txt.setVisibility(View.VISIBLE);
                                question_edit_Txt.setVisibility(View.GONE);
                            } else {

                                question_Txt.setVisibility(View.GONE);
                                question_edit_Txt.setVisibility(View.VISIBLE);
                                if (myQuestionCount.equalsIgnoreCase("0")) {
                                    ask_question_edit_box_layout.setVisibility(View.VISIBLE);
                                    remaining_question_count_layout.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The read-only text repeats the hint_layout gate with the same three
                        // alerts but no editor branch. Each update sets the listener anew,
                        // replacing the previous one.
                        question_Txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (remainingQuestionCount.equalsIgnoreCase("0")) {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText("Question limit")
                                                .setContentText("Limit for asking question has been reached and you cannot ask question")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        try {
                                                            sDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("BoardQuestionDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }
                                                    }
                                                }).show();
                                    } else if (Integer.parseInt(myQuestionCount) >= 3) {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                            }
                                        });
                                        sweetAlertDialog.setTitleText("Question limit")
                                                .setContentText("You can ask only 3 question on Board.")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        try {
                                                            sDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("BoardQuestionDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }
                                                    }
                                                }).show();
                                    } else if (!remainingQuestionCount.equalsIgnoreCase("0") && isPaid.equalsIgnoreCase("1")) {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText("Update Build")
                                                .setContentText("This board is a paid board to access this feature update your build.")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {

                                                        try {
                                                            Uri uri = Uri.parse("market://details?id=" + class_instance.getPackageName());
                                                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                                            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                            try {
                                                                class_instance.startActivity(myAppLinkToMarket);
                                                            } catch (ActivityNotFoundException e) {
                                                                class_instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + class_instance.getPackageName())));
                                                            }
                                                        } catch (Exception e) {
                                                            try {
                                                                e.printStackTrace();
                                                            } catch (Exception ex) {
                                                                AppLogs.setLogException("BoardQuestionDetailsActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                                                return;
                                                            }
                                                        }
                                                        try {
                                                            sDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("BoardQuestionDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }
                                                    }
                                                }).show();

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        });

                        // Rows are rebuilt from scratch on every update, so earlier rows are not
                        // duplicated.
                        my_asked_question_list_layout.removeAllViews();
                        try {
                            // A new adapter is built each time from the current list and the
                            // content writer's image.
                            boardAskAQuestionAdapter = new BoardAskAQuestionAdapter(boardQuestionGetterSetterArrayList, boardGetterSetter.getContentWriterImage());
                            horizontal_view_pager.setAdapter(boardAskAQuestionAdapter);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // The dots appear only when there are at least two questions to page
                        // through.
                        if (boardQuestionGetterSetterArrayList.size() != 0 && boardQuestionGetterSetterArrayList.size() != 1) {
                            dots_indicator.setViewPager(horizontal_view_pager);
                            dots_indicator.setVisibility(View.VISIBLE);
                        } else {

                            dots_indicator.setVisibility(View.GONE);
                        }
                        // Each selected page is recorded with saveBoardQuestionSeen, using the
                        // serialized board's ID and that page's question ID. An index outside the
                        // list throws and is caught.
                        horizontal_view_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                            }

                            @Override
                            public void onPageSelected(int position) {
                                try {
                                    boardController.saveBoardQuestionSeen(boardGetterSetter.getBoardID(), boardQuestionGetterSetterArrayList.get(position).getQuestionID());
                                    super.onPageSelected(position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // One row per own question. The row index is stored as a tag on the row
                        // and on its edit icon, and the listeners read it back at tap time to look
                        // up the entry in the list as it is then.
                        for (int j = 0; j < myQuestionGetterSetterArrayList.size(); j++) {
                            View child = inflater.inflate(R.layout.my_question_list_item_layout, null);
                            my_asked_question_list_layout.addView(child);
                            TextView my_question = child.findViewById(R.id.my_question);
                            ImageView edit_txt = child.findViewById(R.id.edit_txt);
                            TextView tap_to_know_answer_txt = child.findViewById(R.id.tap_to_know_answer_txt);
                            ImageView user_img = child.findViewById(R.id.user_img);
                            TextView question_time_txt = child.findViewById(R.id.question_time_txt);
                            TextView name_text_img = child.findViewById(R.id.name_text_img);
                            RelativeLayout main_layout = child.findViewById(R.id.main_layout);
                            main_layout.setTag(j);
                            // The question time is parsed with the pattern dd-MM-yyyy HH:mm:ss and
                            // shown as a relative time.
                            String timeStr = CommonUtilities.getTimeAgoFormat(myQuestionGetterSetterArrayList.get(j).getQuestionTime(), "dd-MM-yyyy HH:mm:ss");
                            question_time_txt.setText(timeStr);

                            my_question.setText(myQuestionGetterSetterArrayList.get(j).getQuestion());

                            // A question is unanswered when its answer, image and video are all
                            // empty, and then only the edit icon shows. If any of the three is
                            // set, the edit icon and the shared delete icon become INVISIBLE, the
                            // tap hint shows, and tapping the row opens the answer screen. An
                            // INVISIBLE edit icon receives no touches, so its listener below
                            // matters only for unanswered rows.
                            if (myQuestionGetterSetterArrayList.get(j).getAnswer().equalsIgnoreCase("") && myQuestionGetterSetterArrayList.get(j).getImage().equalsIgnoreCase("") && myQuestionGetterSetterArrayList.get(j).getVideo().equalsIgnoreCase("")) {
                                edit_txt.setVisibility(View.VISIBLE);
                                tap_to_know_answer_txt.setVisibility(View.GONE);
                            } else {
                                edit_txt.setVisibility(View.INVISIBLE);
                                delete_img.setVisibility(View.INVISIBLE);
                                tap_to_know_answer_txt.setVisibility(View.VISIBLE);
                                main_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            int posiotion = Integer.parseInt(v.getTag().toString());
                                            // Passes the question, the answer media, and both
                                            // users' names and images. isBlock "2", an empty
                                            // username and groupID "-1" are fixed values, and
                                            // "type" is put twice with the same value.
                                            Intent intent = new Intent(class_instance, MyQuestionAnswerDetailsActivity.class);
                                            intent.putExtra("question", myQuestionGetterSetterArrayList.get(posiotion).getQuestion());
                                            intent.putExtra("answer", myQuestionGetterSetterArrayList.get(posiotion).getAnswer());
                                            intent.putExtra("image", myQuestionGetterSetterArrayList.get(posiotion).getImage());
                                            intent.putExtra("video", myQuestionGetterSetterArrayList.get(posiotion).getVideo());
                                            intent.putExtra("replyUsername", myQuestionGetterSetterArrayList.get(posiotion).getReplyUsername());
                                            intent.putExtra("replyUserImage", myQuestionGetterSetterArrayList.get(posiotion).getReplyUserImage());
                                            intent.putExtra("askedUserImage", userImg);
                                            intent.putExtra("askedUserName", name);
                                            intent.putExtra("questionID", myQuestionGetterSetterArrayList.get(posiotion).getQuestionID());
                                            intent.putExtra("boardID", boardID);
                                            intent.putExtra("isBlock", "2");
                                            intent.putExtra("username", "");
                                            intent.putExtra("type", "myQuestion");
                                            intent.putExtra("groupID", "-1");
                                            intent.putExtra("type", "myQuestion");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            class_instance.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                            edit_txt.setTag(j);
                            edit_txt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        int posiotion = Integer.parseInt(v.getTag().toString());
                                        // Edit path: the row's question ID becomes questionID, so
                                        // the later createQuestion call and the delete icon act on
                                        // this question. The field is filled with the question's
                                        // text, the delete icon is shown and tagged, and the page
                                        // scrolls to the top.
                                        questionID = myQuestionGetterSetterArrayList.get(posiotion).getQuestionID();
                                        ask_question_edit_box_layout.setVisibility(View.VISIBLE);
                                        question_ask_details_layout.setVisibility(View.GONE);
                                        question_edit_Txt.setText(myQuestionGetterSetterArrayList.get(posiotion).getQuestion());
                                        remaining_question_count_layout.setVisibility(View.GONE);
                                        delete_img.setVisibility(View.VISIBLE);
                                        delete_img.setTag(questionID);
                                        InputMethodManager inputMethodManager =
                                                (InputMethodManager) class_instance.getSystemService(
                                                        Activity.INPUT_METHOD_SERVICE);
                                        inputMethodManager.toggleSoftInputFromWindow(
                                                question_edit_Txt.getApplicationWindowToken(),
                                                InputMethodManager.SHOW_FORCED, 0);
                                        question_edit_Txt.requestFocus();
                                        nested_scroll_view.scrollTo(0, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Each row shows the signed-in user's avatar, using the same
                            // http-or-initials rule as the header.
                            if (!userImg.equalsIgnoreCase("") && userImg.contains("http")) {
                                Glide.with(AppController.getContext()).load(userImg).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_img);
                                name_text_img.setVisibility(View.GONE);
                                user_img.setVisibility(View.VISIBLE);
                            } else {
                                name_text_img.setVisibility(View.VISIBLE);
                                user_img.setVisibility(View.GONE);
                                if (name.trim().contains(" ")) {
                                    String[] letters = name.trim().split("\\s+");
                                    String text = String.valueOf(letters[0].toUpperCase().charAt(0)) + String.valueOf(letters[1].toUpperCase().charAt(0));
                                    name_text_img.setText(text);
                                } else {

                                    name_text_img.setText(String.valueOf(name.charAt(0)));
                                }


                            }
                            // These layouts are set once per row, so with no rows they keep their
                            // earlier state. The hint appears when the list holds fewer than 3 own
                            // questions, for example 2; with 3 or more, its visibility is not
                            // changed here.
                            remaining_question_count_layout.setVisibility(View.VISIBLE);
                            ask_question_edit_box_layout.setVisibility(View.GONE);
                            my_asked_question_list_layout.setVisibility(View.VISIBLE);
                            if (myQuestionGetterSetterArrayList.size() < 3) {
                                hint_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        // A blocked board ("1") hides the editor and the hint after the rows are
                        // built, overriding the per-row settings above.
                        if (isBlock.equalsIgnoreCase("1")) {
                            ask_question_edit_box_layout.setVisibility(View.GONE);
                            hint_layout.setVisibility(View.GONE);
                            remaining_question_count_layout.setVisibility(View.VISIBLE);
                        }

                        // PROGRESS_TYPE is the alert type that showProgressbar creates. Only that
                        // dialog is closed here, and other alert types are left open.
                        if (null != sweetAlertDialog && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                            sweetAlertDialog.dismiss();
                        }
                        // Final state of every successful update: details and counts shown, editor
                        // hidden.
                        question_ask_details_layout.setVisibility(View.VISIBLE);
                        remaining_question_count_layout.setVisibility(View.VISIBLE);
                        ask_question_edit_box_layout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This sits outside the try, so focus moves to the details layout even when
                    // the update above failed part-way.
                    question_ask_details_layout.requestFocus();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation dialog for deleting a question. The parameters shadow the static fields of the
     * same names, so the IDs are fixed when the popup is requested rather than when yes is tapped.
     * Yes shows progress, calls deleteQuestionByUser with the "details" argument, closes the
     * dialog and returns to the list state. Cancel only closes the dialog.
     */
    public static void showAlertPopup(String questionID, String title, String message, String boardID) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        final View dialogView = LayoutInflater.from(class_instance).inflate(R.layout.schedule_alert_popup_layout, null);
                        final LinearLayout cancel_layout = dialogView.findViewById(R.id.cancel_layout);
                        final LinearLayout yes_layout = dialogView.findViewById(R.id.yes_layout);
                        TextView message_txt = dialogView.findViewById(R.id.message_txt);
                        TextView schedule_time = dialogView.findViewById(R.id.schedule_time);
                        // Strips the "amp;" left behind by HTML-escaped ampersands, so that
                        // "&amp;" is displayed as "&".
                        schedule_time.setText(title.replaceAll("amp;", ""));
                        message_txt.setText(message.replaceAll("amp;", ""));
                        final AlertDialog.Builder alert = new AlertDialog.Builder(class_instance);
                        final AlertDialog b = alert.create();
                        b.setView(dialogView);
                        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back and outside taps are disabled first. After show,
                        // setCanceledOnTouchOutside(true) turns outside taps back on, and Dialog
                        // also makes itself cancelable when that flag is set to true, so both end
                        // up closing the dialog.
                        b.setCancelable(false);
                        b.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the inflated layout supply its own
                        // shape instead of the default dialog frame.
                        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        b.show();
                        b.setCanceledOnTouchOutside(true);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // showProgressbar posts its work, so the progress dialog
                                    // appears after this click handler returns, while the delete
                                    // call starts at once.
                                    showProgressbar();
                                    boardController.deleteQuestionByUser(questionID,boardID, "details");
                                    b.dismiss();
                                    my_asked_question_list_layout.setVisibility(View.VISIBLE);
                                    ask_question_edit_box_layout.setVisibility(View.GONE);
                                    remaining_question_count_layout.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    b.dismiss();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reminder shown when the ask button is tapped with an empty question. It closes with its OK
     * text, with back, or with an outside tap.
     */
    public void showAlertPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        final View dialogView = LayoutInflater.from(class_instance).inflate(R.layout.ask_alert_popup_layout, null);
                        final TextView ok_txt = dialogView.findViewById(R.id.ok_txt);
                        final androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(class_instance);
                        final androidx.appcompat.app.AlertDialog b = alert.create();
                        b.setView(dialogView);
                        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        b.setCancelable(true);
                        b.setCanceledOnTouchOutside(true);
                        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The animation style is set on the window attributes before show, so the
                        // opening animation already uses it.
                        b.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        b.show();

                        ok_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    b.dismiss();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Popup for attempts_hint_layout, built like the empty-question reminder but inflating
     * question_attempts_hint_popup_layout. OK, back or an outside tap closes it.
     */
    public void showAttemptsHintAlertPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        final View dialogView = LayoutInflater.from(class_instance).inflate(R.layout.question_attempts_hint_popup_layout, null);
                        final TextView ok_txt = dialogView.findViewById(R.id.ok_txt);
                        final androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(class_instance);
                        final androidx.appcompat.app.AlertDialog b = alert.create();
                        b.setView(dialogView);
                        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        b.setCancelable(true);
                        b.setCanceledOnTouchOutside(true);
                        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        b.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        b.show();

                        ok_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    b.dismiss();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
