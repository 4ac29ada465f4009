/*
 * Shows one board's video with its details, likes, comments and owner menu, and keeps that board
 * in step with the server and with other screens. onCreate reads the board model from the intent
 * into the static boardGetterSetter, binds the views, starts the looping video and wires the click
 * handlers. Each handler calls TimeLineController or BoardController and then changes the same
 * static model, so the visible state and later menus agree. The views that updateBoardDetails
 * refreshes are held in static fields, so that method works only once onCreate has assigned them.
 * Opening the blogs screen goes through an interstitial ad, and deleting a board removes it from
 * each live timeline list before this screen finishes.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.services.DownloadImageService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.varunest.sparkbutton.SparkButton;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * One screen at a time is reachable through the static fields: a newer instance overwrites
 * class_instance, the model and the view references, so the static calls act on the views of the
 * most recently created screen.
 */
public class BoardVideoDetailsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and used by the anonymous listeners as their Context for intents,
     * dialogs and menus. Nothing in this class clears it, so it keeps pointing at this activity
     * after finish until another instance replaces it.
     */
    public static Activity class_instance;
    /**
     * The board being shown. updateBoardDetails reads it, and the like, save and seen steps change
     * it in place so the model carries the latest local state. Edit and question details receive
     * it as a serialized extra.
     */
    public static BoardGetterSetter boardGetterSetter;
    /**
     * circleCropTransform is a static factory in Glide, so each call below yields fresh
     * circle-crop options.
     */
    static RequestOptions options = new RequestOptions();
    /**
     * These static view references, like the others below, are assigned in onCreate and read by
     * the static updateBoardDetails, which has no instance to look them up from.
     */
    static TextView comment_count_txt;
    static TextView comment_txt;
    static TextView like_count_txt;
    static RelativeLayout parent_layout;
    static SparkButton like_img;
    /**
     * Static so the blogs click handler can check whether an ad is ready. Each onCreate replaces
     * it with a new ad and listener.
     */
    public static InterstitialAd mInterstitialAd;
    static TextView description_txt;
    static ImageView profile_img;
    static TextView profile_name_text_img;
    /**
     * Light font loaded from assets in onCreate and applied to the category label.
     */
    Typeface typeface = null;
    Typeface regular_typeface = null;
    /**
     * Replaced on each share tap. timerDelayRemoveDialog reads this field when its timer fires,
     * not when the timer is posted.
     */
    SweetAlertDialog sweetAlertDialog;
    BoardController boardController;
    /**
     * List position received under "position", which Bundle.getInt returns as 0 when absent. It is
     * forwarded to the comment list as a string and to the editor as an int, and is written as a
     * tag on the like, share, menu and uploader views.
     */
    int position = 0;

    /**
     * Rewrites the like, comment, latest-commenter and description views from the current static
     * model without rebuilding the screen. One try block covers every step, so an exception stops
     * the refresh where it happens. For example, an empty commenter name throws in charAt, and the
     * description is then left as it was.
     */
    public static void updateBoardDetails() {
        try {
            // The like total is shown as the text it is stored as, and the comment count gets a "
            // comment(s)" suffix, so "3" reads "3 comment(s)".
            like_count_txt.setText(boardGetterSetter.getLikeTotal());
            comment_count_txt.setText(boardGetterSetter.getCommentTotal() + " comment(s)");
            // Only "1" checks the heart; any other value, including "0", clears it.
            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setChecked(true);
            } else {
                like_img.setChecked(false);
            }
            // Only the text "0" shows the prompt; any other count shows the latest comment text
            // from the model.
            if (boardGetterSetter.getCommentTotal().equalsIgnoreCase("0")) {
                comment_txt.setText("Be the first user to comment");
            } else {
                comment_txt.setText(boardGetterSetter.getCommentTxt());
            }

            // A missing commenter photo arrives either as the literal text "null" or as an empty
            // string. Both switch to a text badge with initials in place of the image view.
            if (boardGetterSetter.getCommentProfileImage().equalsIgnoreCase("null") || boardGetterSetter.getCommentProfileImage().equalsIgnoreCase("")) {
                profile_img.setVisibility(View.GONE);
                profile_name_text_img.setVisibility(View.VISIBLE);

                // Initials come from the first two words, so "Ann Marie Lee" gives "AM" and "ann
                // lee" gives "AL". A single word gives just its first character with its case
                // unchanged, so "ann" shows "a".
                if (boardGetterSetter.getCommentProfileName().trim().contains(" ")) {
                    String[] nameArr = boardGetterSetter.getCommentProfileName().split("\\s+");
                    profile_name_text_img.setText(String.valueOf(nameArr[0].toUpperCase().charAt(0)) + String.valueOf(nameArr[1].toUpperCase().charAt(0)));
                } else {
                    profile_name_text_img.setText(String.valueOf(boardGetterSetter.getCommentProfileName().charAt(0)));
                }

            } else {
                profile_img.setVisibility(View.VISIBLE);
                profile_name_text_img.setVisibility(View.GONE);
                // With the application context the load is not tied to this activity's lifecycle.
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk,
                // and the circle crop is applied before the result lands in profile_img.
                RequestBuilder<Drawable> requestBuilder = Glide.with(AppController.getContext())
                        .load(boardGetterSetter.getCommentProfileImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.apply(options.circleCropTransform()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_img);
            }
            // Linkify runs after setText because it scans the text already in the view and turns
            // web, email, phone and map matches into clickable spans.
            description_txt.setText(boardGetterSetter.getDescription());
            Linkify.addLinks(description_txt, Linkify.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole screen from the board passed in the intent. Every step but the last
     * commenter's initials (which a board with no comment lacks) shares one try block, so the
     * first exception skips all later setup, including listeners that have not been attached yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // super.onCreate and setContentView must come before any findViewById below.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_video_details);
            // Assigned before any listener is created, because every listener uses class_instance
            // as its Context.
            class_instance = this;
            boardController = BoardController.getInstance(this);
            // Final so the like, menu and seen code below can capture it inside anonymous classes.
            final TimeLineController timeLineController = TimeLineController.getInstance(class_instance);
            sweetAlertDialog = new SweetAlertDialog(this);


            // The font files are read from the assets folder. A missing file throws here, and the
            // outer try then skips the rest of the setup.
            typeface = Typeface.createFromAsset(getAssets(), "robotolight.ttf");
            regular_typeface = Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");


            // Without extras the static model is left as it was, which may be a board from an
            // earlier screen or null. If it is null, the first getter below throws and the outer
            // catch ends the setup.
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                position = bundle.getInt("position");
                boardGetterSetter = (BoardGetterSetter) getIntent().getSerializableExtra("boardGetterSetter");
            }


            // The completion callback is empty, so nothing waits on initialization, and the
            // interstitial below is requested right away.
            MobileAds.initialize(class_instance, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // Anchor view for the Save and Unsave snackbars shown from the menu.
            parent_layout = findViewById(R.id.parent_layout);

            //initialiaing interstrial ads objects
            mInterstitialAd = new InterstitialAd(class_instance);
            // The listener is set before loading so that onAdClosed is in place when the blogs
            // click shows the ad.
            mInterstitialAd.setAdUnitId(CommonUtilities.intrentialAdsID);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                // The blogs screen is opened here after the interstitial closes, or directly when
                // no ad is loaded. The board ID and blog URL must be set on BoardBlogsActivity
                // before show is called.
                @Override
                public void onAdClosed() {
                    try {
                        Intent intent = new Intent(class_instance, BoardBlogsActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Load ads into Interstitial Ads
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

            // Views used inside anonymous listeners are declared final; the rest are configured
            // only within onCreate itself.
            LinearLayout share_layout = findViewById(R.id.share_layout);
            RelativeLayout comment_layout = findViewById(R.id.comment_layout);

            TextView seen_count_txt = findViewById(R.id.seen_count_txt);
            final ImageView full_screen_img = findViewById(R.id.full_screen_img);
            final ImageView volume_img = findViewById(R.id.volume_img);
            final TextView media_time_txt = findViewById(R.id.media_time_txt);
            // Assigned to the static fields that updateBoardDetails reads.
            like_count_txt = findViewById(R.id.like_count_txt);
            comment_count_txt = findViewById(R.id.comment_count_txt);
            final VideoView video_view = findViewById(R.id.video_view);

            LinearLayout like_comment_layout = findViewById(R.id.like_comment_layout);
            like_img = findViewById(R.id.heart_button);
            RelativeLayout setting_menu_layout = findViewById(R.id.setting_menu_layout);

            LinearLayout comment_hint_layout = findViewById(R.id.comment_hint_layout);


            final ImageView setting_menu_img = findViewById(R.id.setting_menu_img);
            RelativeLayout view_more_layout = findViewById(R.id.view_more_layout);

            final ImageView thumbnail_img = findViewById(R.id.thumbnail_img);

            TextView uploader_name_txt = findViewById(R.id.uploader_name_txt);
            final TextView name_text_img = findViewById(R.id.name_text_img);
            ImageView uploader_img = findViewById(R.id.uploader_img);
            final TextView name_text_img_1 = findViewById(R.id.name_text_img_1);
            ImageView uploader_img_1 = findViewById(R.id.uploader_img_1);
            TextView boarder_name = findViewById(R.id.boarder_name);

            LinearLayout uploader_details_layout = findViewById(R.id.uploader_details_layout);

            TextView tag_txt = findViewById(R.id.tag_txt);

            // Gets the light typeface loaded above.
            TextView category_txt = findViewById(R.id.category_txt);
            category_txt.setTypeface(typeface);
            category_txt.setText(boardGetterSetter.getCategory());

            full_screen_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The player reports its position in milliseconds. It is passed on so the
                        // full-screen player can resume from the same point.
                        int videoPosition = video_view.getPlayer().getCurrentPosition();
                        // BoardVideoActivity receives the video URL under "url" and the playback
                        // point under "position".
                        Intent intent = new Intent(class_instance, BoardVideoActivity.class);
                        intent.putExtra("url", boardGetterSetter.getVideoURL());
                        intent.putExtra("position", videoPosition);
                        class_instance.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            comment_txt = findViewById(R.id.comment_txt);

            // Show the latest comment or a prompt to comment
            if (boardGetterSetter.getCommentTotal().equalsIgnoreCase("0")) {
                comment_txt.setText("Be the first user to comment");
            } else {
                comment_txt.setText(boardGetterSetter.getCommentTxt());
            }

            // Hidden further down when the board has no blog URL, so this handler runs only for
            // boards that have one.
            final RelativeLayout tap_to_view_more_layout = findViewById(R.id.tap_to_view_more_layout);
            tap_to_view_more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // These statics are read by BoardBlogsActivity, which is started from
                        // onAdClosed, or directly when no ad is loaded. They must be assigned
                        // before the ad is shown.
                        BoardBlogsActivity.boardID = boardGetterSetter.getBoardID();
                        BoardBlogsActivity.blogURL = boardGetterSetter.getBlogURL();

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            class_instance.startActivity(new Intent(class_instance, BoardBlogsActivity.class));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // An empty blog URL hides the link. A null one throws on equalsIgnoreCase, and the
            // outer catch ends the setup here.
            if (!boardGetterSetter.getBlogURL().equalsIgnoreCase("")) {
                tap_to_view_more_layout.setVisibility(View.VISIBLE);
            } else {
                tap_to_view_more_layout.setVisibility(View.GONE);
            }

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            // The back control only finishes this screen; nothing is saved on the way out.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            // Same heart rule as in updateBoardDetails: "1" checks it and any other value clears
            // it.
            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setChecked(true);
            } else {
                like_img.setChecked(false);
            }

            final ImageView notice_img = findViewById(R.id.notice_img);

            // The image source is whatever getTextColor returns. It is loaded into notice_img with
            // both the source and the transformed copies cached on disk.
            RequestBuilder<Drawable> requestBuilder = Glide.with(AppController.getContext())
                    .load(boardGetterSetter.getTextColor())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).into(notice_img);


            // Assigned to the static field and linkified after the text is set, matching
            // updateBoardDetails.
            description_txt = findViewById(R.id.description_txt);
            description_txt.setText(boardGetterSetter.getDescription());
            Linkify.addLinks(description_txt, Linkify.ALL);

            // Each tap flips the current mute state and stores "1" for sound on or "0" for muted.
            // onPrepared and later screens read that stored choice back.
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

            // The URL is trimmed so that surrounding whitespace is not handed to the player as
            // part of the path.
            video_view.setVideoPath(boardGetterSetter.getVideoURL().trim());
            video_view.getPlayer().start();
            video_view.getPlayer().seekTo(position);
            // The listener is attached after start. onPrepared turns on looping and applies the
            // stored mute choice once the player is ready.
            video_view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                @Override
                public void onPrepared(GiraffePlayer giraffePlayer) {
                    try {
                        super.onPrepared(giraffePlayer);
                        video_view.getPlayer().setLooping(true);
                        // "0" means muted; any other stored value plays with sound, and the icon
                        // is switched to match.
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

            like_comment_layout.setVisibility(View.VISIBLE);

            // These labels are filled from the intent's model. The like handler later rewrites
            // like_count_txt, and updateBoardDetails rewrites both.
            comment_count_txt.setText(boardGetterSetter.getCommentTotal() + " comment(s)");

            like_count_txt.setText(boardGetterSetter.getLikeTotal());

            // The seen label is set here from the intent's count. The seen step further down
            // changes only the model.
            seen_count_txt.setText(boardGetterSetter.getSeenCount());


            // The comment area and the hint open the same comment list with the same extras.
            // "type" marks this screen as the caller, and the list opens with the slide_up and
            // stay animations.
            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(class_instance, BoardCommentListActivity.class);
                        intent.putExtra("boardID", boardGetterSetter.getBoardID());
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("type", "VideoDetails");

                        startActivity(intent);
                        class_instance.overridePendingTransition(R.anim.slide_up, R.anim.stay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Same target and extras as the comment area above, so a change to one should be made
            // to the other as well.
            comment_hint_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(class_instance, BoardCommentListActivity.class);
                        intent.putExtra("boardID", boardGetterSetter.getBoardID());
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("type", "VideoDetails");

                        startActivity(intent);
                        class_instance.overridePendingTransition(R.anim.slide_up, R.anim.stay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The position is stored as a string tag on the menu view, like on the like, share and
            // uploader views.
            setting_menu_layout.setTag(String.valueOf(position));
            setting_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // A new menu is built on each tap. Text, colours and width are fixed here,
                        // and the selected colour comes from the app's primary colour.
                        final PowerMenu powerMenu = new PowerMenu.Builder(class_instance)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point.
                                .setMenuRadius(10f) // sets the corner radius.
                                .setMenuShadow(0f) // sets the shadow.
                                .setTextSize(16)
                                .setTextColor(Color.parseColor("#545556"))
                                .setTextGravity(Gravity.LEFT)
                                .setSelectedTextColor(Color.WHITE)
                                .setWidth(400)
                                .setMenuColor(Color.parseColor("#fafafa"))
                                .setSelectedMenuColor(ContextCompat.getColor(class_instance, R.color.colorPrimary))
                                .build();

                        // Items are appended after the popup is shown, in this order: Edit and
                        // Delete for the owner, then Save or Unsave. The offsets shift the popup
                        // 370 left and 33 up from its default position under setting_menu_img.
                        powerMenu.showAsDropDown(setting_menu_img, -370, -33);

                        // Edit and Delete appear only when the board's writer ID equals, ignoring
                        // case, the ID stored by CommonUtilities under contentWriterId.
                        if (boardGetterSetter.getContentWriterId().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId))) {
                            powerMenu.addItem(new PowerMenuItem("Edit"));
                            powerMenu.addItem(new PowerMenuItem("Delete"));
                        }

                        // "0" offers Save; any other value offers Unsave.
                        if (boardGetterSetter.getIsSaved().equalsIgnoreCase("0")) {
                            powerMenu.addItem(new PowerMenuItem("Save"));
                        } else {
                            powerMenu.addItem(new PowerMenuItem("Unsave"));
                        }

                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int itemPosition, PowerMenuItem item) {
                                try {
                                    // Items are told apart by their title text, ignoring case, so
                                    // a renamed title must be changed both where items are added
                                    // and here.
                                    if (item.getTitle().toString().equalsIgnoreCase("Save")) {
                                        // The server call is made first, then the local flag flips
                                        // so that the next menu offers the opposite action.
                                        timeLineController.saveBoard(boardGetterSetter.getBoardID(), "1");
                                        boardGetterSetter.setIsSaved("1");
                                        try {
                                            // The snackbar has its own try so that a failure to
                                            // show it does not skip powerMenu.dismiss below.
                                            Snackbar.make(parent_layout, "Board Saved", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Unsave")) {
                                        timeLineController.saveBoard(boardGetterSetter.getBoardID(), "0");
                                        boardGetterSetter.setIsSaved("0");
                                        try {
                                            Snackbar.make(parent_layout, "Board Unsaved", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
                                        // The editor receives the position, the whole model, and
                                        // the "video" and "timeline" markers as extras.
                                        Intent intent = new Intent(class_instance, BoardUpdateActivity.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("boardGetterSetter", boardGetterSetter);
                                        intent.putExtra("type", "video");
                                        intent.putExtra("activity", "timeline");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        class_instance.startActivity(intent);
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                        // Inflated with a null parent because the dialog supplies
                                        // its own container through setView.
                                        LayoutInflater inflater = LayoutInflater.from(class_instance);
                                        View dialogView = inflater.inflate(R.layout.delete_alert_popup_layout, null);
                                        TextView delete_txt = dialogView.findViewById(R.id.delete_txt);
                                        ImageView delete_gif = dialogView.findViewById(R.id.delete_gif);
                                        ImageView cross_img = dialogView.findViewById(R.id.cross_img);

                                        // Outside-touch cancel is off while the dialog is built
                                        // and is turned back on right after show, so a touch
                                        // outside closes the shown dialog.
                                        final AlertDialog alertDialog = new AlertDialog.Builder(class_instance).create();
                                        alertDialog.setView(dialogView);
                                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        alertDialog.setCancelable(false);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        // A transparent window background lets only the inflated
                                        // layout's own shape show.
                                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        alertDialog.show();
                                        alertDialog.setCanceledOnTouchOutside(true);

                                        delete_txt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // After the delete request, the board is removed by
                                                    // ID from every timeline screen that is currently
                                                    // alive. Each removal has its own try, so a failure
                                                    // in one list does not stop the others.
                                                    boardController.deleteBoradDetails(boardGetterSetter.getBoardID());

                                                    try {
                                                        if (TimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(TimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            TimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                                                            CommonUtilities.removeBoard(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList, boardGetterSetter);
                                                            TimelineActivityForSkipedLoginUser.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        if (SearchedUserTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(SearchedUserTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            SearchedUserTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        if (UploaderTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(UploaderTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            UploaderTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }


                                                    try {
                                                        if (UploaderTimelineWithCategoryActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            UploaderTimelineWithCategoryActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        if (UserTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(UserTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            UserTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        if (ContentWriterTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(ContentWriterTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            ContentWriterTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // This screen closes only after every removal
                                                    // attempt. If the delete request itself throws, the
                                                    // outer catch logs it and the screen stays open.
                                                    class_instance.finish();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        });

                                        // The cross only dismisses the dialog; no request is sent.
                                        cross_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    alertDialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        // Loaded with the activity context, so the request follows
                                        // this activity's lifecycle. The same drawable serves as
                                        // its own placeholder.
                                        RequestBuilder<Drawable> requestBuilder = Glide.with(class_instance)
                                                .load(R.drawable.delete_confirmation)
                                                .placeholder(R.drawable.delete_confirmation);

                                        requestBuilder.into(delete_gif);

                                    } else if (item.getTitle().toString().equalsIgnoreCase("Download")) {
                                        try {
                                            Toast.makeText(class_instance, "Downloading started", Toast.LENGTH_SHORT).show();
                                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, boardGetterSetter.getVideoURL(), "DownloadManager" + "/"));
                                        } catch (Exception e) {
                                            AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                    }
                                    // Every item branch ends here, so the menu closes after any
                                    // choice. An exception earlier in a branch skips this line and
                                    // leaves the menu open.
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

            // These two views are looked up only here, after the menu wiring, and the try below is
            // the first code to use them.
            profile_img = findViewById(R.id.profile_img);
            profile_name_text_img = findViewById(R.id.profile_name_text_img);

            try {
            // Same photo-or-initials choice and the same initials rule as in updateBoardDetails,
            // so the two copies must be changed together.
            if (boardGetterSetter.getCommentProfileImage().equalsIgnoreCase("null") || boardGetterSetter.getCommentProfileImage().equalsIgnoreCase("")) {
                profile_img.setVisibility(View.GONE);
                profile_name_text_img.setVisibility(View.VISIBLE);

                if (boardGetterSetter.getCommentProfileName().trim().contains(" ")) {
                    String[] nameArr = boardGetterSetter.getCommentProfileName().split("\\s+");
                    profile_name_text_img.setText(String.valueOf(nameArr[0].toUpperCase().charAt(0)) + String.valueOf(nameArr[1].toUpperCase().charAt(0)));
                } else {
                    profile_name_text_img.setText(String.valueOf(boardGetterSetter.getCommentProfileName().charAt(0)));
                }

            } else {
                profile_img.setVisibility(View.VISIBLE);
                profile_name_text_img.setVisibility(View.GONE);
                // Reuses the requestBuilder variable from the notice image, pointed at the
                // commenter photo with a circle crop.
                requestBuilder = Glide.with(AppController.getContext())
                        .load(boardGetterSetter.getCommentProfileImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.apply(options.circleCropTransform()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_img);
            }
            } catch (Exception e) {
                e.printStackTrace();
            }


            like_img.setTag(String.valueOf(position));
            // The count is parsed before any server call, so a non-numeric total throws and
            // nothing is sent or changed. With a total of "5", a liked board sends 0, clears the
            // heart and shows "4"; an unliked one sends 1, checks and animates the heart and shows
            // "6".
            like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int like_total = Integer.parseInt(boardGetterSetter.getLikeTotal());
                        if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 0);
                            boardGetterSetter.setIsMeLike("0");
                            like_img.setChecked(false);
                            --like_total;

                        } else {
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 1);
                            boardGetterSetter.setIsMeLike("1");
                            ++like_total;

                            like_img.setChecked(true);
                            like_img.playAnimation();
                        }
                        // Both the label and the model get the new total, so updateBoardDetails
                        // and later taps start from it.
                        like_count_txt.setText(String.valueOf(like_total));
                        boardGetterSetter.setLikeTotal(String.valueOf(like_total));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            try {
                // An empty thumbnail URL skips the load, and a null one throws into the catch
                // below. The view is hidden right after in both cases.
                if (!boardGetterSetter.getThumbnailURL().equalsIgnoreCase("")) {
                    RequestBuilder<Bitmap> requestBuilder2 = Glide.with(AppController.getContext())
                            .asBitmap()
                            .load(boardGetterSetter.getThumbnailURL())
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder2.into(thumbnail_img);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            thumbnail_img.setVisibility(View.GONE);

            try {
                // An unseen board is reported to the server once, and the model is marked "1" so
                // the same model is not counted again; the count then goes up by one, for example
                // "10" becomes "11". The seen flag is set before parsing, so a non-numeric count
                // leaves it marked but unchanged.
                if (!boardGetterSetter.getIsSeen().equalsIgnoreCase("1")) {
                    timeLineController.saveNoticeSeen(boardGetterSetter.getBoardID());
                    boardGetterSetter.setIsSeen("1");
                    int seen_count = Integer.parseInt(boardGetterSetter.getSeenCount());
                    ++seen_count;
                    boardGetterSetter.setSeenCount(String.valueOf(seen_count));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            share_layout.setTag(String.valueOf(position));
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A new progress dialog replaces the field on each tap. It cannot be
                        // cancelled by back or outside touch, so it closes through the timer below
                        // or through shareNoticeImage, which receives it.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText(class_instance.getResources().getString(R.string.please_wait_lable));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.showCancelButton(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });

                        // The delay is in milliseconds, so the dialog is dismissed 1.5 seconds
                        // after the tap.
                        timerDelayRemoveDialog(1500);

                        // Sharing gets the board's tag and video URL along with the dialog.
                        CommonUtilities.shareNoticeImage(class_instance, boardGetterSetter.getTag(), boardGetterSetter.getVideoURL(), sweetAlertDialog);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                // Here a null or empty writer image picks initials, shown in both badges with the
                // same rule as the commenter badge: "Ann Lee" gives "AL" and "ann" gives "a".
                if (boardGetterSetter.getContentWriterImage() == null || boardGetterSetter.getContentWriterImage().equalsIgnoreCase("")) {
                    uploader_img.setVisibility(View.GONE);
                    name_text_img.setVisibility(View.VISIBLE);
                    uploader_img_1.setVisibility(View.GONE);
                    name_text_img_1.setVisibility(View.VISIBLE);

                    if (boardGetterSetter.getContentWriterName().trim().contains(" ")) {
                        String[] nameArr = boardGetterSetter.getContentWriterName().split("\\s+");

                        name_text_img.setText(String.valueOf(nameArr[0].toUpperCase().charAt(0)) + String.valueOf(nameArr[1].toUpperCase().charAt(0)));
                        name_text_img_1.setText(String.valueOf(nameArr[0].toUpperCase().charAt(0)) + String.valueOf(nameArr[1].toUpperCase().charAt(0)));

                    } else {
                        name_text_img.setText(String.valueOf(boardGetterSetter.getContentWriterName().charAt(0)));
                        name_text_img_1.setText(String.valueOf(boardGetterSetter.getContentWriterName().charAt(0)));
                    }
                } else {
                    uploader_img.setVisibility(View.VISIBLE);
                    name_text_img.setVisibility(View.GONE);
                    uploader_img_1.setVisibility(View.VISIBLE);
                    name_text_img_1.setVisibility(View.GONE);
                    // Two separate requests are built because each Glide request targets a single
                    // view.
                    RequestBuilder<Drawable> requestBuilder2 = Glide.with(AppController.getContext())
                            .load(boardGetterSetter.getContentWriterImage())
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder2.apply(options.circleCropTransform()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).into(uploader_img);

                    RequestBuilder<Drawable> requestBuilder3 = Glide.with(AppController.getContext())
                            .load(boardGetterSetter.getContentWriterImage())
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder3.apply(options.circleCropTransform()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).into(uploader_img_1);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // uploader_name_txt shows the full name while boarder_name is cut to 15
                // characters. A 20-character name shows its first 15, and a name of 15 or fewer
                // shows in full.
                uploader_name_txt.setText(boardGetterSetter.getContentWriterName());

                boarder_name.setText(boardGetterSetter.getContentWriterName());
                if (boardGetterSetter.getContentWriterName().length() > 15) {
                    boarder_name.setText(boardGetterSetter.getContentWriterName().substring(0, 15));
                } else {
                    boarder_name.setText(boardGetterSetter.getContentWriterName());
                }

                uploader_details_layout.setTag(String.valueOf(position));

                uploader_details_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The other writer's profile screen opens by default. If the writer ID
                            // matches the stored contentWriterId, ContentWriterProfileActivity
                            // opens instead. Both receive the id, name, image and follow state.
                            Intent intent = new Intent(class_instance, UploaderProfileActivity.class);
                            if (boardGetterSetter.getContentWriterId().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId))) {
                                intent = new Intent(class_instance, ContentWriterProfileActivity.class);
                            }

                            intent.putExtra("id", boardGetterSetter.getContentWriterId());
                            intent.putExtra("name", boardGetterSetter.getContentWriterName());
                            intent.putExtra("image", boardGetterSetter.getContentWriterImage());
                            intent.putExtra("follow", boardGetterSetter.getIsFollowed());

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            class_instance.startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set upload time
            media_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy hh:mm a",
                    boardGetterSetter.getTime()));

            // The tag text is also what the share step passes to shareNoticeImage.
            tag_txt.setText(boardGetterSetter.getTag());

            // Question boards swap the comment area for a view-more link. Any other type keeps
            // comments and hides the link.
            if (boardGetterSetter.getBoardType().equalsIgnoreCase("askAQuestion")) {
                view_more_layout.setVisibility(View.VISIBLE);
                comment_layout.setVisibility(View.GONE);
                // A width of 0 with weight 7.2 lets the parent LinearLayout size the uploader
                // block by weight. These params take effect as intended only inside a LinearLayout
                // parent.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 7.2f);
                uploader_details_layout.setLayoutParams(layoutParams);
            } else {
                comment_layout.setVisibility(View.VISIBLE);
                view_more_layout.setVisibility(View.GONE);
            }

            // Attached for every board type, but the link is visible only for question boards, so
            // only those can trigger it.
            view_more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The question screen gets the media URL, the board ID and the whole
                        // model.
                        Intent intent = new Intent(class_instance, BoardQuestionDetailsActivity.class);
                        intent.putExtra("url", boardGetterSetter.getMediaURL());
                        intent.putExtra("boardID", boardGetterSetter.getBoardID());
                        intent.putExtra("boardGetterSetter", boardGetterSetter);

                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Sets the icon from the stored choice before the player is ready. onPrepared applies
            // the matching mute state later.
            if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
            } else {
                volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
            }


        } catch (Exception e) {
            // Printing the stack trace is the only handling, so the screen stays open with
            // whatever was set up before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Posts a delayed dismiss on a Handler bound to the calling thread's Looper, so it must be
     * called from a thread that has one; the share handler calls it on the main thread. The time
     * is in milliseconds.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is read when the timer fires, and the null check covers a
                        // field that was never assigned.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TimelineActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
