package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.dornetec.R;
import com.dornetec.adapters.BoardDetailsHorizontalAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.RotateLoading;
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

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Detail screen for one board: a swipeable media pager plus like, comment, share, download, save
 * and edit actions. The views and the board are static so other screens can call
 * updateBoardDetails() to refresh this screen while it is open.
 */
public class BoardDetaisActivity extends AppCompatActivity {
    public static Activity class_instance;
    public static BoardGetterSetter boardGetterSetter;
    static ImageView profile_img;
    static TextView profile_name_text_img;
    static SparkButton like_img;
    static TextView description_txt, like_count_txt, comment_count_txt, comment_txt;
    static RelativeLayout main_layout;
    static RequestOptions options = new RequestOptions();
    public static InterstitialAd mInterstitialAd;
    SweetAlertDialog sweetAlertDialog;
    Typeface typeface = null;
    Typeface regular_typeface = null;
    Bitmap theBitmap = null;
    int position = 0;

    /**
     * Redraws like, comment and profile views from the static boardGetterSetter. Any exception is
     * swallowed, so views after the failing step keep their old content.
     */
    public static void updateBoardDetails() {
        try {
            like_count_txt.setText(boardGetterSetter.getLikeTotal());
            comment_count_txt.setText(boardGetterSetter.getCommentTotal() + " comment(s)");
            // Only the exact value "1" (any case) counts as liked. Anything else, including an
            // empty value, shows the heart unchecked.
            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1"))
                like_img.setChecked(true);
            else
                like_img.setChecked(false);

            // The comment total is compared as text, so only the string "0" shows the prompt. For
            // example, "00" would show getCommentTxt() instead.
            if (boardGetterSetter.getCommentTotal().equalsIgnoreCase("0")) {
                comment_txt.setText("Be the first user to comment");
            } else {
                comment_txt.setText(boardGetterSetter.getCommentTxt());
            }

            // The image value can be the literal text "null" as well as empty. Both fall back to
            // showing initials instead of a picture.
            if (boardGetterSetter.getCommentProfileImage().equalsIgnoreCase("null") || boardGetterSetter.getCommentProfileImage().equalsIgnoreCase("")) {
                profile_img.setVisibility(View.GONE);
                profile_name_text_img.setVisibility(View.VISIBLE);
                if (boardGetterSetter.getCommentProfileName().trim().contains(" ")) {
                    String[] TempParts = boardGetterSetter.getCommentProfileName().split("\\s+");
                    // Only the first two words are used, upper-cased. For example, "ab cd ef"
                    // shows "AC".
                    profile_name_text_img.setText(String.valueOf(TempParts[0].toUpperCase().charAt(0)) + String.valueOf(TempParts[1].toUpperCase().charAt(0)));
                } else {
                    // With a single word, the first character is shown as it is, without
                    // upper-casing.
                    profile_name_text_img.setText(String.valueOf(boardGetterSetter.getCommentProfileName().charAt(0)));
                }
            } else {
                RequestBuilder<Drawable> thumbnail;
                thumbnail = Glide.with(AppController.getContext()).load(boardGetterSetter.getCommentProfileImage()).diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnail.apply(options.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_img);
                profile_img.setVisibility(View.VISIBLE);
                profile_name_text_img.setVisibility(View.GONE);
            }

            description_txt.setText(boardGetterSetter.getDescription());

            // Links are found in the text already set, so this must run after setText.
            Linkify.addLinks(description_txt, Linkify.ALL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_detais);
            // This is set first because AppController, the controller and every listener below use
            // class_instance rather than this.
            class_instance = this;
            AppController.setCurrentActivity(class_instance);
            TimeLineController timeLineController = TimeLineController.getInstance(class_instance);
            sweetAlertDialog = new SweetAlertDialog(this);
            typeface = Typeface.createFromAsset(getAssets(), "robotolight.ttf");
            regular_typeface = Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");

            // Without extras, position stays 0 and boardGetterSetter keeps whatever static value
            // it already holds.
            if (getIntent().getExtras() != null) {
                position = getIntent().getExtras().getInt("position");
                boardGetterSetter = (BoardGetterSetter) getIntent().getSerializableExtra("boardGetterSetter");
            }

            MobileAds.initialize(class_instance, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            RequestOptions requestOptions = new RequestOptions();

            main_layout = findViewById(R.id.main_layout);
            // The interstitial is only a gate to the blog screen. Closing it is the only path in
            // this class that starts BoardBlogsActivity.
            mInterstitialAd = new InterstitialAd(class_instance);
            mInterstitialAd.setAdUnitId(CommonUtilities.intrentialAdsID);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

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

            // This keeps a second load request from being issued while one is pending or an ad is
            // already loaded.
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

            final LinearLayout share_layout = findViewById(R.id.share_layout);
            final RelativeLayout comment_layout = findViewById(R.id.comment_layout);
            final LinearLayout comment_hint_layout = findViewById(R.id.comment_hint_layout);
            like_img = findViewById(R.id.heart_button);
            LinearLayout download_layout = findViewById(R.id.download_layout);
            TextView seen_count_txt = findViewById(R.id.seen_count_txt);
            RotateLoading progress_bar = findViewById(R.id.progress_bar);
            like_count_txt = findViewById(R.id.like_count_txt);
            comment_count_txt = findViewById(R.id.comment_count_txt);
            TextView tap_to_view_more_btn = findViewById(R.id.tap_to_view_more_btn);
            RelativeLayout view_more_layout = findViewById(R.id.view_more_layout);
            RelativeLayout setting_menu_layout = findViewById(R.id.setting_menu_layout);
            ImageView setting_menu_img = findViewById(R.id.setting_menu_img);
            final ViewPager2 horizontal_view_pager = findViewById(R.id.horizontal_view_pager);
            TextView uploader_name_txt = findViewById(R.id.uploader_name_txt);
            TextView name_text_img = findViewById(R.id.name_text_img);
            ImageView uploader_img = findViewById(R.id.uploader_img);
            profile_img = findViewById(R.id.profile_img);
            profile_name_text_img = findViewById(R.id.profile_name_text_img);
            LinearLayout uploader_details_layout = findViewById(R.id.uploader_details_layout);
            CircleIndicator3 indicator = findViewById(R.id.indicator);
            TextView media_time_txt = findViewById(R.id.media_time_txt);
            TextView tag_txt = findViewById(R.id.tag_txt);
            TextView category_txt = findViewById(R.id.category_txt);
            ImageView notice_img = findViewById(R.id.notice_img);

            // notice_img is loaded from the value of getTextColor(), not from a media URL.
            Glide.with(AppController.getContext()).load(boardGetterSetter.getTextColor()).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(notice_img);


            description_txt = findViewById(R.id.description_txt);
            description_txt.setText(boardGetterSetter.getDescription());

            try {
                Linkify.addLinks(description_txt, Linkify.ALL);

            } catch (Exception e) {
                e.printStackTrace();
            }

            comment_txt = findViewById(R.id.comment_txt);
            if (boardGetterSetter.getCommentTotal().equalsIgnoreCase("0")) {
                comment_txt.setText("Be the first user to comment");
            } else {
                comment_txt.setText(boardGetterSetter.getCommentTxt());
            }

            category_txt.setTypeface(typeface);
            category_txt.setText(boardGetterSetter.getCategory());
            media_time_txt.setTypeface(typeface);
            uploader_name_txt.setTypeface(regular_typeface);
            seen_count_txt.setTypeface(typeface);
            like_count_txt.setTypeface(typeface);
            comment_count_txt.setTypeface(typeface);
            tap_to_view_more_btn.setTypeface(typeface);

            final MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            int pageCount = 0;

            ArrayList<BoardGetterSetter> list = new ArrayList<BoardGetterSetter>();

            // These fields are comma-separated lists read in parallel. Entry i of the media URLs
            // pairs with entry i of the types, thumbnails and Hindi URLs. For example, "u1,u2"
            // produces two pages.
            String[] mediaUrlArray = boardGetterSetter.getMediaURL().split(",");
            String[] hindiMediaUrlArray = boardGetterSetter.getHindiMediaURL().split(",");
            String[] mediaTypeArray = boardGetterSetter.getMediaType().split(",");
            String[] thumbnailUrlArray = boardGetterSetter.getThumbnailURL().split(",");


            // Hindi entries are copied into each page only when the Hindi media value contains
            // "https". Otherwise the Hindi and question fields are passed as empty strings.
            if (boardGetterSetter.getHindiMediaURL().contains("https")) {
                if (mediaUrlArray.length != 0) {
                    for (int i = 0; i < mediaUrlArray.length; i++) {
                        list.add(new BoardGetterSetter(boardGetterSetter.getBoardID(), boardGetterSetter.getDescription(), boardGetterSetter.getTime(), mediaUrlArray[i], mediaTypeArray[i], boardGetterSetter.getIsSeen(), boardGetterSetter.getIsMeLike(), boardGetterSetter.getLikeTotal(), boardGetterSetter.getSeenCount(), boardGetterSetter.getCommentTotal(), boardGetterSetter.getIsVideo(),
                                boardGetterSetter.getVideoURL(), boardGetterSetter.getCategory(), boardGetterSetter.getTag(), boardGetterSetter.getBlogURL(), hindiMediaUrlArray[i], boardGetterSetter.getEnglishQuestions(),
                                boardGetterSetter.getHindiQuestions(), boardGetterSetter.getEnglishOptions(), boardGetterSetter.getHindiOptions(),
                                boardGetterSetter.getEnglishOptionsID(), boardGetterSetter.getHindiOptionsID(), boardGetterSetter.getBoardType(), boardGetterSetter.getTextColor(),
                                boardGetterSetter.getCorrectOptionsID(), boardGetterSetter.getMyAnswer(), boardGetterSetter.getQuestionID(), boardGetterSetter.getEnglishHeading(),
                                boardGetterSetter.getHindiHeading(), boardGetterSetter.getEnglishHeadingFont(), boardGetterSetter.getHindiHeadingFont(), boardGetterSetter.getIsSaved(),
                                boardGetterSetter.getHindiHeadingTextColor(), boardGetterSetter.getEnglishQuestionColor(), boardGetterSetter.getHindiQuestionColor(), boardGetterSetter.getEnglishQuestionFont(),
                                boardGetterSetter.getHindiQuestionFont(), boardGetterSetter.getEnglishOptionsFont(), boardGetterSetter.getHindiOptionsFont(), boardGetterSetter.getOptionURL(),
                                thumbnailUrlArray[i], boardGetterSetter.getThemeName(), boardGetterSetter.getQuestionPercentage(), boardGetterSetter.getQuestionOptionID(), boardGetterSetter.getContentWriterName(), boardGetterSetter.getContentWriterId(),
                                boardGetterSetter.getContentWriterImage(), boardGetterSetter.getIsFollowed(), boardGetterSetter.getIsAskAQuestion(), boardGetterSetter.getIsLayer(), boardGetterSetter.getCommentTxt(), boardGetterSetter.getCommentProfileName(), boardGetterSetter.getCommentProfileImage()));
                        // pageCount counts the pages built. It later decides whether the page
                        // indicator is shown.
                        pageCount = pageCount + 1;
                    }
                } else {
                    list.add(boardGetterSetter);
                }
            } else {
                if (mediaUrlArray.length != 0) {
                    for (int i = 0; i < mediaUrlArray.length; i++) {
                        list.add(new BoardGetterSetter(boardGetterSetter.getBoardID(), boardGetterSetter.getDescription(), boardGetterSetter.getTime(), mediaUrlArray[i], mediaTypeArray[i], boardGetterSetter.getIsSeen(), boardGetterSetter.getIsMeLike(), boardGetterSetter.getLikeTotal(), boardGetterSetter.getSeenCount(), boardGetterSetter.getCommentTotal(), boardGetterSetter.getIsVideo(),
                                boardGetterSetter.getVideoURL(), boardGetterSetter.getCategory(), boardGetterSetter.getTag(), boardGetterSetter.getBlogURL(), "", "",
                                "", "",
                                "", "", "", "", "",
                                "", "", "", "", "",
                                "", "", "", "", "",
                                "", "", "", "",
                                "", "", thumbnailUrlArray[i], boardGetterSetter.getThemeName(), boardGetterSetter.getQuestionPercentage(), boardGetterSetter.getQuestionOptionID(), boardGetterSetter.getContentWriterName(), boardGetterSetter.getContentWriterId(),
                                boardGetterSetter.getContentWriterImage(), boardGetterSetter.getIsFollowed(), boardGetterSetter.getIsAskAQuestion(), boardGetterSetter.getIsLayer(), boardGetterSetter.getCommentTxt(), boardGetterSetter.getCommentProfileName(), boardGetterSetter.getCommentProfileImage()));
                        pageCount = pageCount + 1;
                    }
                } else {
                    list.add(boardGetterSetter);
                }
            }

            // The "view more" row is shown only when there is a blog URL.
            if (!boardGetterSetter.getBlogURL().equalsIgnoreCase("")) {
                view_more_layout.setVisibility(View.VISIBLE);
            } else {
                view_more_layout.setVisibility(View.GONE);
            }

            tap_to_view_more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // BoardBlogsActivity reads these static fields after the ad closes, or
                        // directly when no ad is loaded, so they are set before show().
                        BoardBlogsActivity.boardID = boardGetterSetter.getBoardID();
                        BoardBlogsActivity.blogURL = boardGetterSetter.getBlogURL();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            startActivity(new Intent(class_instance, BoardBlogsActivity.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            setting_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final PowerMenu powerMenu;
                        powerMenu = new PowerMenu.Builder(class_instance)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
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
                        // The pixel offsets place the 400 px wide menu to the left of and slightly
                        // above the settings icon.
                        powerMenu.showAsDropDown(setting_menu_img, -370, -33);

                        // Edit and Delete are offered only when the board's writer id matches the
                        // stored id of the current user.
                        if (boardGetterSetter.getContentWriterId().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId))) {
                            powerMenu.addItem(new PowerMenuItem("Edit"));
                            powerMenu.addItem(new PowerMenuItem("Delete"));
                        }

                        // Only the exact value "0" counts as unsaved. Any other value offers
                        // "Unsave".
                        if (boardGetterSetter.getIsSaved().equalsIgnoreCase("0")) {
                            powerMenu.addItem(new PowerMenuItem("Save"));
                        } else {
                            powerMenu.addItem(new PowerMenuItem("Unsave"));
                        }

                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {
                                try {
                                    if (item.getTitle().toString().equalsIgnoreCase("Download")) {
                                        int currentPosition = horizontal_view_pager.getCurrentItem();
                                        if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") &&
                                                !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                                            String image = boardGetterSetter.getHindiMediaURL();
                                            if (boardGetterSetter.getHindiMediaURL().contains(",")) {
                                                String[] videoIMGArray = boardGetterSetter.getHindiMediaURL().split(",");
                                                for (int i = 0; i < videoIMGArray.length; i++) {
                                                    // One download service is started per
                                                    // comma-separated URL, so every page is downloaded.
                                                    class_instance.startService(DownloadImageService.getDownloadService(class_instance, videoIMGArray[i], "DownloadManager".concat("/")));
                                                }
                                            } else {
                                                class_instance.startService(DownloadImageService.getDownloadService(class_instance, image, "DownloadManager".concat("/")));
                                            }
                                        } else {
                                            String image = boardGetterSetter.getMediaURL();
                                            if (boardGetterSetter.getMediaURL().contains(",")) {
                                                String[] videoIMGArray = boardGetterSetter.getMediaURL().split(",");
                                                for (int i = 0; i < videoIMGArray.length; i++) {
                                                    class_instance.startService(DownloadImageService.getDownloadService(class_instance, videoIMGArray[i], "DownloadManager".concat("/")));
                                                }
                                            } else {
                                                class_instance.startService(DownloadImageService.getDownloadService(class_instance, image, "DownloadManager".concat("/")));
                                            }
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
                                        // FLAG_ACTIVITY_NEW_TASK is set on the intent before the
                                        // edit screen starts.
                                        Intent intent = new Intent(class_instance, BoardUpdateActivity.class);
                                        intent.putExtra("position", BoardDetaisActivity.this.position);
                                        intent.putExtra("type", "Board");
                                        intent.putExtra("boardGetterSetter", boardGetterSetter);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Save")) {
                                        // The server call and the local flag change together. The
                                        // menu text on the next open follows getIsSaved().
                                        timeLineController.saveBoard(boardGetterSetter.getBoardID(), "1");
                                        boardGetterSetter.setIsSaved("1");
                                        try {
                                            Snackbar.make(main_layout, "Board Saved", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Unsave")) {
                                        timeLineController.saveBoard(boardGetterSetter.getBoardID(), "0");
                                        boardGetterSetter.setIsSaved("0");
                                        try {
                                            Snackbar.make(main_layout, "Board Unsaved", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                        BoardController.getInstance(class_instance).deleteBoradDetails(boardGetterSetter.getBoardID());

                                        try {
                                            if (TimelineActivity.class_instance != null) {
                                                // Every open timeline list drops the board with this
                                                // board's ID, wherever it sits in that list.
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


                                        // The screen closes after the lists are updated. The
                                        // overridden finish() may then open a timeline.
                                        class_instance.finish();


                                    }
                                    powerMenu.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            comment_count_txt.setText(boardGetterSetter.getCommentTotal() + " comment(s)");
            like_count_txt.setText(boardGetterSetter.getLikeTotal());
            // The seen count must be a decimal integer. A non-numeric value throws here and skips
            // the rest of onCreate through the outer catch.
            seen_count_txt.setText(CommonUtilities.prettyCount(Integer.parseInt(boardGetterSetter.getSeenCount())));
            // This converts the server format "yyyy-MM-dd HH:mm:ss" to a day, short month name,
            // year and 12-hour time with AM/PM.
            media_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy hh:mm a", boardGetterSetter.getTime()));
            horizontal_view_pager.setAdapter(new BoardDetailsHorizontalAdapter(list, position));
            try {
                if (boardGetterSetter.getCommentProfileImage().equalsIgnoreCase("null") || boardGetterSetter.getCommentProfileImage().equalsIgnoreCase("")) {
                    profile_img.setVisibility(View.GONE);
                    profile_name_text_img.setVisibility(View.VISIBLE);
                    if (boardGetterSetter.getCommentProfileName().trim().contains(" ")) {
                        String[] TempParts = boardGetterSetter.getCommentProfileName().split("\\s+");
                        profile_name_text_img.setText(String.valueOf(TempParts[0].toUpperCase().charAt(0)) + String.valueOf(TempParts[1].toUpperCase().charAt(0)));
                    } else {
                        profile_name_text_img.setText(String.valueOf(boardGetterSetter.getCommentProfileName().charAt(0)));
                    }
                } else {
                    RequestBuilder<Drawable> thumbnail;
                    thumbnail = Glide.with(AppController.getContext()).load(boardGetterSetter.getCommentProfileImage()).diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnail.apply(options.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_img);
                    profile_img.setVisibility(View.VISIBLE);
                    profile_name_text_img.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dots indicator is attached only when there are two or more pages.
            if (pageCount == 0 || pageCount == 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setViewPager(horizontal_view_pager);
                indicator.setVisibility(View.VISIBLE);
            }

            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1"))
                like_img.setChecked(true);
            else
                like_img.setChecked(false);


            download_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int currentPosition = horizontal_view_pager.getCurrentItem();
                        // For a video board, the single video URL is downloaded whichever page is
                        // showing.
                        if (boardGetterSetter.getMediaType().equalsIgnoreCase("video")) {
                            Toast.makeText(class_instance, "Downloading started", Toast.LENGTH_SHORT).show();
                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, boardGetterSetter.getVideoURL(), "DownloadManager".concat("/")));
                        } else if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") &&
                                !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                            String image = boardGetterSetter.getHindiMediaURL();
                            if (boardGetterSetter.getHindiMediaURL().contains(",")) {
                                String[] videoIMGArray = boardGetterSetter.getHindiMediaURL().split(",");
                                // The pager index selects the matching entry. For example, page 1
                                // of "u1,u2" downloads "u2".
                                image = videoIMGArray[currentPosition];
                            }
                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, image, "DownloadManager".concat("/")));
                        } else {
                            String image = boardGetterSetter.getMediaURL();
                            if (boardGetterSetter.getMediaURL().contains(",")) {
                                String[] videoIMGArray = boardGetterSetter.getMediaURL().split(",");
                                image = videoIMGArray[currentPosition];
                            }
                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, image, "DownloadManager".concat("/")));
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final int currentHorizontalBoardPosition = horizontal_view_pager.getCurrentItem();

                        // This is a blocking "Please wait" dialog of PROGRESS_TYPE. It cannot be
                        // cancelled, so the timer below is what closes it if sharing never
                        // finishes.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        // 30000 ms closes the wait dialog after 30 seconds.
                        timerDelayRemoveDialog(30000);

                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });


                        // The bitmap is cleared so a bitmap from an earlier share is not reused if
                        // this load fails.
                        theBitmap = null;
                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    String image = boardGetterSetter.getMediaURL();
                                    if (boardGetterSetter.getMediaURL().contains(",")) {
                                        String[] videoIMGArray = boardGetterSetter.getMediaURL().split(",");
                                        image = videoIMGArray[currentHorizontalBoardPosition];
                                    }

                                    if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") &&
                                            !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                                        image = boardGetterSetter.getHindiMediaURL();
                                        if (boardGetterSetter.getHindiMediaURL().contains(",")) {
                                            String[] videoIMGArray = boardGetterSetter.getHindiMediaURL().split(",");
                                            image = videoIMGArray[currentHorizontalBoardPosition];
                                        }
                                    } else {
                                        image = boardGetterSetter.getMediaURL();
                                        if (boardGetterSetter.getMediaURL().contains(",")) {
                                            String[] videoIMGArray = boardGetterSetter.getMediaURL().split(",");
                                            image = videoIMGArray[currentHorizontalBoardPosition];
                                        }
                                    }
                                    // submit().get() blocks until Glide delivers the bitmap, so it
                                    // must stay on the background thread.
                                    theBitmap = Glide.
                                            with(class_instance).
                                            asBitmap().
                                            load(image).
                                            submit().
                                            get();
                                } catch (Exception e) {
                                    Log.e("board", String.valueOf(e.getMessage()));
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(final Void unused) {
                                try {
                                    // A null bitmap means the load failed. No share intent is
                                    // made, and the dialog stays until the 30-second timer closes
                                    // it.
                                    if (theBitmap != null) {
                                        CommonUtilities.prepareShareIntent(class_instance, theBitmap, "", boardGetterSetter.getTag() + "\n via Blackboard you can find this app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                        // The share is reported to the server only after the share
                                        // intent was prepared.
                                        timeLineController.shareBoard(boardGetterSetter.getBoardID(), "1");
                                        Log.d("board", "Image loaded");
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }

                            protected void onPreExecute() {
                                super.onPreExecute();
                            }
                        }.execute();



                    } catch (Exception e) {
                        AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });


            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(class_instance, BoardCommentListActivity.class);
                        intent.putExtra("boardID", boardGetterSetter.getBoardID());
                        // position is sent as a String extra, so the receiver must read it as a
                        // string.
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("type", "BoardDetails");
                        class_instance.startActivity(intent);
                        class_instance.overridePendingTransition(R.anim.slide_up, R.anim.stay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            comment_hint_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(class_instance, BoardCommentListActivity.class);
                        intent.putExtra("boardID", boardGetterSetter.getBoardID());
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("type", "BoardDetails");
                        class_instance.startActivity(intent);
                        class_instance.overridePendingTransition(R.anim.slide_up, R.anim.stay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Toggles like optimistically. The local count and views change together
                        // with the server call. For example, a total of "5" becomes "6" on like
                        // and "4" on unlike.
                        int likeCount = Integer.parseInt(boardGetterSetter.getLikeTotal());
                        if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 0);
                            boardGetterSetter.setIsMeLike("0");
                            likeCount = likeCount - 1;
                            like_img.setChecked(false);
                        } else {
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 1);
                            boardGetterSetter.setIsMeLike("1");
                            likeCount = likeCount + 1;
                            like_img.setChecked(true);
                            like_img.playAnimation();
                        }
                        like_count_txt.setText(String.valueOf(likeCount));
                        boardGetterSetter.setLikeTotal(String.valueOf(likeCount));
                        // This rebinds the pager pages after the like state changes.
                        horizontal_view_pager.getAdapter().notifyDataSetChanged();

                        try {
                            if (TimelineActivity.class_instance != null) {
                                // As with delete, position is assumed to index this board in each
                                // open timeline list.
                                TimelineActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                TimelineActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(likeCount));
                                TimelineActivity.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(likeCount));
                                TimelineActivityForSkipedLoginUser.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (SearchedUserTimelineActivity.class_instance != null) {
                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(likeCount));
                                SearchedUserTimelineActivity.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (UploaderTimelineActivity.class_instance != null) {
                                UploaderTimelineActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                UploaderTimelineActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(likeCount));
                                UploaderTimelineActivity.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (UploaderTimelineWithCategoryActivity.class_instance != null) {
                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(likeCount));
                                UploaderTimelineWithCategoryActivity.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (UserTimelineActivity.class_instance != null) {
                                UserTimelineActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                UserTimelineActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(likeCount));
                                UserTimelineActivity.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                // A view is counted once per board. The local seen count is raised by 1 after
                // reporting it, but the seen text set earlier is not redrawn.
                if (!boardGetterSetter.getIsSeen().equalsIgnoreCase("1")) {
                    timeLineController.saveNoticeSeen(boardGetterSetter.getBoardID());
                    boardGetterSetter.setIsSeen("1");
                    int seenCount = Integer.parseInt(boardGetterSetter.getSeenCount());
                    seenCount = seenCount + 1;
                    boardGetterSetter.setSeenCount(String.valueOf(seenCount));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A null or empty writer image falls back to the writer's initials, using the same
            // rules as the comment profile.
            if (boardGetterSetter.getContentWriterImage() != null && !boardGetterSetter.getContentWriterImage().equalsIgnoreCase("")) {
                RequestBuilder<Drawable> thumbnail;
                thumbnail = Glide.with(AppController.getContext()).load(boardGetterSetter.getContentWriterImage()).diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnail.apply(options.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(uploader_img);
                uploader_img.setVisibility(View.VISIBLE);
                name_text_img.setVisibility(View.GONE);
            } else {
                uploader_img.setVisibility(View.GONE);
                name_text_img.setVisibility(View.VISIBLE);
                if (boardGetterSetter.getContentWriterName().trim().contains(" ")) {
                    String[] TempParts = boardGetterSetter.getContentWriterName().split("\\s+");
                    name_text_img.setText(String.valueOf(TempParts[0].toUpperCase().charAt(0)) + String.valueOf(TempParts[1].toUpperCase().charAt(0)));
                } else {
                    name_text_img.setText(String.valueOf(boardGetterSetter.getContentWriterName().charAt(0)));
                }
            }

            uploader_name_txt.setText(boardGetterSetter.getContentWriterName());

            uploader_details_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(class_instance, UploaderProfileActivity.class);
                        // The writer's own boards open the content writer profile screen; other
                        // writers open the uploader profile screen.
                        if (boardGetterSetter.getContentWriterId().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId)))
                            intent = new Intent(class_instance, ContentWriterProfileActivity.class);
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

            tag_txt.setText(boardGetterSetter.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timerDelayRemoveDialog(long time) {
        try {
            // The Handler binds to the calling thread's looper, so the dismiss runs on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The dialog field may have been replaced by a newer share. The delayed
                        // dismiss closes whichever dialog the field holds at that moment.
                        if (null != sweetAlertDialog) {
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

    /**
     * After closing, if neither timeline screen is alive, one is opened so the user does not leave
     * the app. Skipped-login users get their own timeline.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            if (TimelineActivity.class_instance == null && TimelineActivityForSkipedLoginUser.class_instance == null) {
                if (CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")) {
                    Intent intent = new Intent(class_instance, TimelineActivityForSkipedLoginUser.class);
                    class_instance.startActivity(intent);
                } else {
                    Intent intent = new Intent(class_instance, TimelineActivity.class);
                    class_instance.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
