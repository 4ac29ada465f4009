package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator3;

public class BoardAskAQuestionDetailsActivity extends AppCompatActivity{
    public static BoardGetterSetter boardGetterSetter;
    public static Activity class_instance;
    static BoardController boardController;
    static RelativeLayout parent_layout;
    static SparkButton like_img;
    static TextView like_count_txt, comment_count_txt, description_txt;
    SweetAlertDialog sweetAlertDialog;
    Typeface typeface = null, regular_typeface = null;
    Bitmap theBitmap = null;
    int position = 0;

    public static void updateBoardDetails() {
        try {
            like_count_txt.setText(boardGetterSetter.getLikeTotal());
            comment_count_txt.setText(boardGetterSetter.getCommentTotal());

            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setChecked(true);
            } else {
                like_img.setChecked(false);
            }
            description_txt.setText(boardGetterSetter.getDescription());
            Linkify.addLinks(description_txt, Linkify.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_ask_a_question_details);
            class_instance = BoardAskAQuestionDetailsActivity.this;
            AppController.setCurrentActivity(class_instance);
            boardController = BoardController.getInstance(BoardAskAQuestionDetailsActivity.this);

            TimeLineController timeLineController = TimeLineController.getInstance(BoardAskAQuestionDetailsActivity.class_instance);
            sweetAlertDialog = new SweetAlertDialog(BoardAskAQuestionDetailsActivity.this);
            typeface = Typeface.createFromAsset(getAssets(), "robotolight.ttf");
            regular_typeface = Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");

            if (getIntent().getExtras() != null) {
                position = getIntent().getExtras().getInt("position");
                boardGetterSetter = (BoardGetterSetter) getIntent().getSerializableExtra("boardGetterSetter");
            }

            parent_layout = findViewById(R.id.parent_layout);
            LinearLayout share_layout = findViewById(R.id.share_layout);
            LinearLayout comment_layout = findViewById(R.id.comment_layout);
            like_img = findViewById(R.id.heart_button);
            LinearLayout download_layout = findViewById(R.id.download_layout);
            TextView seen_count_txt = findViewById(R.id.seen_count_txt);
            RotateLoading progressbar_rotateloading = findViewById(R.id.progress_bar);
            like_count_txt = findViewById(R.id.like_count_txt);
            comment_count_txt = findViewById(R.id.comment_count_txt);

            TextView tap_to_view_more_btn = findViewById(R.id.tap_to_view_more_btn);
            RelativeLayout view_more_layout = findViewById(R.id.view_more_layout);
            RelativeLayout setting_menu_layout = findViewById(R.id.setting_menu_layout);
            ImageView setting_menu_img = findViewById(R.id.setting_menu_img);
            TextView boarder_name = findViewById(R.id.boarder_name);
            TextView name_text_img_1 = findViewById(R.id.name_text_img_1);
            ImageView uploader_img_1 = findViewById(R.id.uploader_img_1);
            ViewPager2 horizontal_view_pager = findViewById(R.id.horizontal_view_pager);
            TextView uploader_name_txt = findViewById(R.id.uploader_name_txt);
            TextView name_text_img = findViewById(R.id.name_text_img);
            ImageView uploader_img = findViewById(R.id.uploader_img);
            LinearLayout uploader_details_layout = findViewById(R.id.uploader_details_layout);

            CircleIndicator3 indicator = findViewById(R.id.indicator);

            TextView media_time_txt = findViewById(R.id.media_time_txt);
            TextView tag_txt = findViewById(R.id.tag_txt);
            TextView category_txt = findViewById(R.id.category_txt);

            description_txt = findViewById(R.id.description_txt);
            description_txt.setText(boardGetterSetter.getDescription());
            Linkify.addLinks(description_txt, Linkify.ALL);
            category_txt.setTypeface(typeface);
            category_txt.setText(boardGetterSetter.getCategory());
            media_time_txt.setTypeface(typeface);
            uploader_name_txt.setTypeface(regular_typeface);
            seen_count_txt.setTypeface(typeface);
            like_count_txt.setTypeface(typeface);
            comment_count_txt.setTypeface(typeface);
            tap_to_view_more_btn.setTypeface(typeface);

            ImageView notice_img = findViewById(R.id.notice_img);
            Glide.with(AppController.getContext())
                    .load(boardGetterSetter.getTextColor())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).diskCacheStrategy(DiskCacheStrategy.ALL).into(notice_img);

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ArrayList<BoardGetterSetter> mediaList = new ArrayList<>();
            int mediaUrlLength = 0;
            final String[] mediaUrlArray = boardGetterSetter.getMediaURL().split(",");
            final String[] hindiMediaUrlArray = boardGetterSetter.getHindiMediaURL().split(",");
            final String[] mediaTypeArray = boardGetterSetter.getMediaType().split(",");
            final String[] thumnailUrlArray = boardGetterSetter.getThumbnailURL().split(",");

            // Without Hindi media the question and styling fields are left empty
            if (boardGetterSetter.getHindiMediaURL().contains("https")) {
                if (mediaUrlArray.length != 0) {
                    mediaUrlLength = mediaUrlArray.length;
                    for (int j = 0; j < mediaUrlArray.length; j++) {
                        mediaList.add(new BoardGetterSetter(boardGetterSetter.getBoardID(), boardGetterSetter.getDescription(), boardGetterSetter.getTime(), mediaUrlArray[j], mediaTypeArray[j], boardGetterSetter.getIsSeen(),
                                boardGetterSetter.getIsMeLike(), boardGetterSetter.getLikeTotal(), boardGetterSetter.getSeenCount(), boardGetterSetter.getCommentTotal(), boardGetterSetter.getIsVideo(),
                                boardGetterSetter.getVideoURL(), boardGetterSetter.getCategory(), boardGetterSetter.getTag(), boardGetterSetter.getBlogURL(), hindiMediaUrlArray[j], boardGetterSetter.getEnglishQuestions(),
                                boardGetterSetter.getHindiQuestions(), boardGetterSetter.getEnglishOptions(), boardGetterSetter.getHindiOptions(), boardGetterSetter.getEnglishOptionsID(), boardGetterSetter.getHindiOptionsID(),
                                boardGetterSetter.getBoardType(), boardGetterSetter.getTextColor(), boardGetterSetter.getCorrectOptionsID(),
                                boardGetterSetter.getMyAnswer(), boardGetterSetter.getQuestionID(), boardGetterSetter.getEnglishHeading(),boardGetterSetter.getHindiHeading(),
                                boardGetterSetter.getEnglishHeadingFont(),boardGetterSetter.getHindiHeadingFont(), boardGetterSetter.getIsSaved(),boardGetterSetter.getHindiHeadingTextColor(),
                                boardGetterSetter.getEnglishQuestionColor(),boardGetterSetter.getHindiQuestionColor(),boardGetterSetter.getEnglishQuestionFont(),
                                boardGetterSetter.getHindiQuestionFont(),boardGetterSetter.getEnglishOptionsFont(),boardGetterSetter.getHindiOptionsFont(),
                                boardGetterSetter.getOptionURL(),thumnailUrlArray[j],
                                boardGetterSetter.getThemeName(),boardGetterSetter.getQuestionPercentage(),boardGetterSetter.getQuestionOptionID(),
                                boardGetterSetter.getContentWriterName(),boardGetterSetter.getContentWriterId(),boardGetterSetter.getContentWriterImage(),boardGetterSetter.getIsFollowed(),
                                boardGetterSetter.getIsAskAQuestion(),boardGetterSetter.getIsLayer(),boardGetterSetter.getCommentTxt(),boardGetterSetter.getCommentProfileName(),boardGetterSetter.getCommentProfileImage()
                        ));
                    }
                } else {
                    mediaList.add(boardGetterSetter);
                }
            } else {
                if (mediaUrlArray.length != 0) {
                    mediaUrlLength = mediaUrlArray.length;
                    for (int j = 0; j < mediaUrlArray.length; j++) {
                        mediaList.add(new BoardGetterSetter(boardGetterSetter.getBoardID(), boardGetterSetter.getDescription(), boardGetterSetter.getTime(), mediaUrlArray[j], mediaTypeArray[j], boardGetterSetter.getIsSeen(),
                                boardGetterSetter.getIsMeLike(), boardGetterSetter.getLikeTotal(), boardGetterSetter.getSeenCount(), boardGetterSetter.getCommentTotal(), boardGetterSetter.getIsVideo(),
                                boardGetterSetter.getVideoURL(), boardGetterSetter.getCategory(), boardGetterSetter.getTag(), boardGetterSetter.getBlogURL(),
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                thumnailUrlArray[j],
                                boardGetterSetter.getThemeName(),boardGetterSetter.getQuestionPercentage(),boardGetterSetter.getQuestionOptionID(),
                                boardGetterSetter.getContentWriterName(),boardGetterSetter.getContentWriterId(),boardGetterSetter.getContentWriterImage(),boardGetterSetter.getIsFollowed(),
                                boardGetterSetter.getIsAskAQuestion(),boardGetterSetter.getIsLayer(),boardGetterSetter.getCommentTxt(),boardGetterSetter.getCommentProfileName(),boardGetterSetter.getCommentProfileImage()
                        ));
                    }
                } else {
                    mediaList.add(boardGetterSetter);
                }
            }

            view_more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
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

            setting_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final PowerMenu powerMenu = new PowerMenu.Builder(class_instance)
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
                        powerMenu.showAsDropDown(setting_menu_img, -370, -33);

                        if (boardGetterSetter.getContentWriterId().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId))) {
                            powerMenu.addItem(new PowerMenuItem("Edit"));    // add an item.
                            powerMenu.addItem(new PowerMenuItem("Delete"));    // add an item.
                        }
                        if (boardGetterSetter.getIsSaved().equalsIgnoreCase("0")) {
                            powerMenu.addItem(new PowerMenuItem("Save"));    // add an item.
                        } else {
                            powerMenu.addItem(new PowerMenuItem("Unsave"));    // add an item.
                        }
                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {
                                try {
                                    if (item.getTitle().toString().equalsIgnoreCase("Download")) {
                                        Integer.parseInt(v.getTag().toString());
                                        int currentItem = horizontal_view_pager.getCurrentItem();
                                        if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                                            String url = boardGetterSetter.getHindiMediaURL();
                                            if (boardGetterSetter.getHindiMediaURL().contains(",")) {
                                                url = boardGetterSetter.getHindiMediaURL().split(",")[currentItem];
                                            }
                                            startService(DownloadImageService.getDownloadService(class_instance, url, "DownloadManager".concat("/")));
                                        } else {
                                            String url = boardGetterSetter.getMediaURL();
                                            if (boardGetterSetter.getMediaURL().contains(",")) {
                                                url = boardGetterSetter.getMediaURL().split(",")[currentItem];
                                            }
                                            startService(DownloadImageService.getDownloadService(class_instance, url, "DownloadManager".concat("/")));
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
                                        Intent intent = new Intent(class_instance, BoardUpdateActivity.class);
                                        intent.putExtra("position", BoardAskAQuestionDetailsActivity.this.position);
                                        intent.putExtra("boardGetterSetter", boardGetterSetter);
                                        intent.putExtra("type", "Question");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Save")) {
                                        timeLineController.saveBoard(boardGetterSetter.getBoardID(), "1");
                                        boardGetterSetter.setIsSaved("1");
                                        try {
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
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                        final View dialogView = LayoutInflater.from(class_instance).inflate(R.layout.delete_alert_popup_layout, null);

                                        TextView delete_txt = (TextView) dialogView.findViewById(R.id.delete_txt);
                                        ImageView delete_gif = (ImageView) dialogView.findViewById(R.id.delete_gif);
                                        ImageView cross_img = (ImageView) dialogView.findViewById(R.id.cross_img);

                                        final AlertDialog builder = new AlertDialog.Builder(class_instance).create();
                                        builder.setView(dialogView);
                                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        builder.setCancelable(false);
                                        builder.setCanceledOnTouchOutside(false);
                                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        builder.show();
                                        builder.setCanceledOnTouchOutside(true);

                                        delete_txt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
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
                                                    sweetAlertDialog.dismiss();
                                                    class_instance.finish();
                                                } catch (Exception e) {
                                                    try
                                                    {
                                                        AppLogs.setLogException("PostMediaAdapter","onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                    }
                                                    catch(Exception ex)
                                                    {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            }
                                        });

                                        cross_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    builder.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        Glide.with(class_instance).load(R.drawable.delete_confirmation).placeholder(R.drawable.delete_confirmation).into(delete_gif);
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

            comment_count_txt.setText(boardGetterSetter.getCommentTotal());
            like_count_txt.setText(boardGetterSetter.getLikeTotal());
            seen_count_txt.setText(CommonUtilities.prettyCount(Integer.parseInt(boardGetterSetter.getSeenCount())) + " views");

            media_time_txt.setText(CommonUtilities.formateDateFromstring(
                    "yyyy-MM-dd HH:mm:ss",
                    "dd-MMM-yyyy hh:mm a", boardGetterSetter.getTime()));

            BoardDetailsHorizontalAdapter mediaAdapter = new BoardDetailsHorizontalAdapter(mediaList, position);
            horizontal_view_pager.setAdapter(mediaAdapter);
            if (mediaUrlLength == 0 || mediaUrlLength == 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setViewPager(horizontal_view_pager);
                indicator.setVisibility(View.VISIBLE);
            }

            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setChecked(true);
            } else {
                like_img.setChecked(false);
            }

            download_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int currentItem = horizontal_view_pager.getCurrentItem();
                        if(boardGetterSetter.getMediaType().equalsIgnoreCase("video"))
                        {
                            Toast.makeText(class_instance, "Downloading started", Toast.LENGTH_SHORT).show();
                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, boardGetterSetter.getVideoURL(), "DownloadManager".concat("/")));
                        }
                       else if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                            String url = boardGetterSetter.getHindiMediaURL();
                            if (boardGetterSetter.getHindiMediaURL().contains(",")) {
                                url = boardGetterSetter.getHindiMediaURL().split(",")[currentItem];
                            }
                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, url, "DownloadManager".concat("/")));
                        } else {
                            String url = boardGetterSetter.getMediaURL();
                            if (boardGetterSetter.getMediaURL().contains(",")) {
                                url = boardGetterSetter.getMediaURL().split(",")[currentItem];
                            }
                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, url, "DownloadManager".concat("/")));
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
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE);
                        sweetAlertDialog.setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        timerDelayRemoveDialog(30000);
                        theBitmap = null;

                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                try {
                                    String mediaUrl = boardGetterSetter.getMediaURL();
                                    if (boardGetterSetter.getMediaURL().contains(",")) {
                                        mediaUrl = boardGetterSetter.getMediaURL().split(",")[currentHorizontalBoardPosition];
                                    }
                                    String url = boardGetterSetter.getMediaURL();

                                    if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                                        url = boardGetterSetter.getHindiMediaURL();
                                        if (boardGetterSetter.getHindiMediaURL().contains(",")) {
                                            url = boardGetterSetter.getHindiMediaURL().split(",")[currentHorizontalBoardPosition];
                                        }
                                    } else {
                                        url = boardGetterSetter.getMediaURL();
                                        if (boardGetterSetter.getMediaURL().contains(",")) {
                                            url = boardGetterSetter.getMediaURL().split(",")[currentHorizontalBoardPosition];
                                        }
                                    }
                                    theBitmap = Glide.
                                            with(class_instance).
                                            asBitmap().
                                            load(url).
                                            submit().
                                            get();

                                } catch (final Exception e) {
                                    Log.e("board", String.valueOf(e.getMessage()));
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                try {
                                    if (theBitmap != null) {
                                        CommonUtilities.prepareShareIntent(class_instance, theBitmap, "", boardGetterSetter.getTag() + "\n via Blackboard you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                        timeLineController.shareBoard(boardGetterSetter.getBoardID(), "1");
                                        Log.d("board", "Image loaded");
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }

                            @Override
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
                public void onClick(View v) {
                    try {
                        Intent commentIntent = new Intent(class_instance, BoardCommentListActivity.class);
                        commentIntent.putExtra("boardID", boardGetterSetter.getBoardID());
                        commentIntent.putExtra("position", String.valueOf(position));
                        commentIntent.putExtra("type", "timeline");
                        class_instance.startActivity(commentIntent);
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
                        int like_total = Integer.parseInt(boardGetterSetter.getLikeTotal());
                        if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 0);
                            boardGetterSetter.setIsMeLike("0");
                            like_img.setChecked(false);
                            like_total--;
                        } else {
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 1);
                            boardGetterSetter.setIsMeLike("1");
                            like_total++;
                            like_img.setChecked(true);
                            like_img.playAnimation();
                        }
                        like_count_txt.setText(String.valueOf(like_total));
                        boardGetterSetter.setLikeTotal(String.valueOf(like_total));
                        horizontal_view_pager.getAdapter().notifyDataSetChanged();

                        try {
                            if (TimelineActivity.class_instance != null) {
                                TimelineActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                TimelineActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(like_total));
                                TimelineActivity.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(like_total));
                                TimelineActivityForSkipedLoginUser.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (SearchedUserTimelineActivity.class_instance != null) {
                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(like_total));
                                SearchedUserTimelineActivity.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (UploaderTimelineActivity.class_instance != null) {
                                UploaderTimelineActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                UploaderTimelineActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(like_total));
                                UploaderTimelineActivity.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (UploaderTimelineWithCategoryActivity.class_instance != null) {
                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(like_total));
                                UploaderTimelineWithCategoryActivity.updateBoardDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (UserTimelineActivity.class_instance != null) {
                                UserTimelineActivity.boardGetterSetterArrayList.get(position).setIsMeLike(boardGetterSetter.getIsMeLike());
                                UserTimelineActivity.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(like_total));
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
                if (!boardGetterSetter.getIsSeen().equalsIgnoreCase("1")) {
                    timeLineController.saveNoticeSeen(boardGetterSetter.getBoardID());
                    boardGetterSetter.setIsSeen("1");
                    int boardSeenTotal = Integer.parseInt(boardGetterSetter.getSeenCount());
                    boardGetterSetter.setSeenCount(String.valueOf(boardSeenTotal + 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RequestOptions options = new RequestOptions();
            if (boardGetterSetter.getContentWriterImage() != null && !boardGetterSetter.getContentWriterImage().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext())
                        .load(boardGetterSetter.getContentWriterImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(uploader_img);
                uploader_img.setVisibility(View.VISIBLE);
                name_text_img.setVisibility(View.GONE);

                Glide.with(AppController.getContext())
                        .load(boardGetterSetter.getContentWriterImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(uploader_img_1);
                uploader_img_1.setVisibility(View.VISIBLE);
                name_text_img_1.setVisibility(View.GONE);

            } else {
                uploader_img.setVisibility(View.GONE);
                name_text_img.setVisibility(View.VISIBLE);
                uploader_img_1.setVisibility(View.GONE);
                name_text_img_1.setVisibility(View.VISIBLE);

                if (boardGetterSetter.getContentWriterName().trim().contains(" ")) {
                    String[] wordList = boardGetterSetter.getContentWriterName().split("\\s+");
                    name_text_img.setText(String.valueOf(wordList[0].toUpperCase().charAt(0)) + String.valueOf(wordList[1].toUpperCase().charAt(0)));
                    name_text_img_1.setText(String.valueOf(wordList[0].toUpperCase().charAt(0)) + String.valueOf(wordList[1].toUpperCase().charAt(0)));

                } else {
                    name_text_img.setText(String.valueOf(boardGetterSetter.getContentWriterName().charAt(0)));
                    name_text_img_1.setText(String.valueOf(boardGetterSetter.getContentWriterName().charAt(0)));
                }
            }

            if (boardGetterSetter.getContentWriterName().length() > 15) {
                boarder_name.setText(boardGetterSetter.getContentWriterName().substring(0, 15));
            } else {
                boarder_name.setText(boardGetterSetter.getContentWriterName());
            }
            uploader_name_txt.setText(boardGetterSetter.getContentWriterName());

            uploader_details_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(class_instance, UploaderProfileActivity.class);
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
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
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
