/*
 * Shows one question on a board together with its answer, and lets the viewer like, report, edit,
 * delete or block from that screen. onCreate reads boardID, questionID, type and an optional
 * groupID from the launching intent, shows a modal progress dialog, and asks the shared
 * BoardController for the reason list, the board sub-list and the answer details. The static
 * updateAnswerDetails takes an answer JSON object, fills the views from it and dismisses that
 * dialog. Views, the dialog, the live activity and the IDs sit in static fields, so each new
 * instance overwrites them and every static or posted callback acts on the instance that set them
 * last. All dialog and view work is posted to a main-looper Handler, so it can be started from any
 * thread.
 */
package com.dornetec.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyQuestionAnswerDetailsActivity extends AppCompatActivity {

    /**
     * Shared main-looper handler, created lazily by whichever posting method runs first. onDestroy
     * never clears it, so a runnable posted late can still run; the one in updateAnswerDetails
     * checks class_instance for null before touching views, and the others rely on their own catch
     * blocks.
     */
    public static Handler handler;
    /**
     * The activity whose views the static fields currently point at. onCreate sets it, and
     * onDestroy clears it only while it still refers to the instance being destroyed, so an older
     * instance finishing does not unset a newer one.
     */
    public static Activity class_instance;
    /**
     * Singleton fetched in onCreate; every server request made by this screen goes through it.
     */
    static BoardController boardController;
    /**
     * onCreate first creates a plain dialog here, then the runnable posted by showProgressbar
     * replaces it with the progress dialog. updateAnswerDetails dismisses it, and the report OK
     * handler switches the same object to the success type and shows it again.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Display texts of the report reasons, index-aligned with rejectReasonIDList. Both are
     * replaced by new empty lists in each onCreate and are public; this class only reads them, in
     * showReportPopup, where the entry at index i becomes radio button i.
     */
    public static ArrayList<String> rejectReasonList;
    public static ArrayList<String> rejectReasonIDList;
    /**
     * isLike and isReported hold "0" or "1" as strings and are always compared with
     * equalsIgnoreCase. groupID "-1" means no group, and in that case updateAnswerDetails shows
     * the asked time. boardTag, boardImage, askedUserImage and askedUsername are copied from the
     * answer JSON and forwarded to the edit screen, so until the JSON arrives they hold null or
     * values left by an earlier instance.
     */
    static String questionID, boardID, type, groupID = "-1", isLike = "0", isReported = "0",
            selectedReportReason, boardTag, boardImage, selectedReportedID, username, askedUsername,
            askedUserImage,askedUserName,isBlock = "";
    /**
     * Bound in onCreate and written by the static updateAnswerDetails, which is why they are
     * static; onDestroy nulls these for the current instance.
     */
    static TextView question_txt,answer_txt, reply_username_txt, ask_username_txt,uploaded_time_txt, reply_time_txt,
            review_status, reported_reason_txt, board_tag,view_board_txt,no_content_txt,
            ans_name_text_img,que_name_text_img;
    static LinearLayout edit_img_layout;
    static RelativeLayout reported_layout,media_layout;
    static ImageView video_img, img_view,board_img,gif_img;
    static SparkButton heart_button;
    static View upper_view;
    static ImageView report_img, que_img,ans_img;
    /**
     * Sent as an extra to BoardAskAQuestionDetailsActivity by the settings menu. This class never
     * assigns it, so it carries whatever value outside code stored, or null.
     */
    public static BoardGetterSetter boardGetterSetter = null;
    /**
     * Serves only as the receiver of circleCropTransform() in the circular avatar and board-image
     * loads.
     */
    static RequestOptions options = new RequestOptions();

    int isExpand = 0;

    /**
     * Posts a progress dialog titled "Please wait" that neither back nor an outside touch can
     * cancel, so it stays up until code calls dismiss; updateAnswerDetails does that at the end of
     * its runnable. Because the work is posted, the dialog appears only after the caller returns
     * to the looper, which for onCreate means after setup has finished.
     */
    public void showProgressbar() {
        try {
            // Every posting method repeats this null check, so whichever one runs first creates
            // the shared handler.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Overwrites the static field so later dismiss calls reach this progress
                        // dialog. class_instance must already be set when the runnable runs, and
                        // onCreate sets it before calling this method.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);

                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup runs in one try block, so an exception such as a missing extra is
        // printed and the steps after it are skipped, leaving the screen partly wired.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_my_question_answer_details);

            // The controller and class_instance must be set before showProgressbar and the
            // controller requests below, because both are read through the static fields.
            boardController = BoardController.getInstance(MyQuestionAnswerDetailsActivity.this);
            class_instance = MyQuestionAnswerDetailsActivity.this;
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            // Fresh empty lists for each instance; showReportPopup offers no choices until
            // something fills them.
            rejectReasonList = new ArrayList<>();
            rejectReasonIDList = new ArrayList<>();

            // Only the report selection and the like flag are reset here. The other static strings
            // keep values from an earlier instance until the answer JSON overwrites them.
            selectedReportedID = "";
            selectedReportReason = "";
            isLike = "0";

            showProgressbar();


            upper_view = findViewById(R.id.upper_view);
            video_img = (ImageView) findViewById(R.id.video_img);
            report_img = (ImageView) findViewById(R.id.report_img);
            heart_button = (SparkButton) findViewById(R.id.heart_button);
            img_view = (ImageView) findViewById(R.id.img_view);
            que_img = (ImageView) findViewById(R.id.que_img);
            ans_img = (ImageView) findViewById(R.id.ans_img);
            gif_img = (ImageView) findViewById(R.id.gif_img);
            reported_layout = (RelativeLayout) findViewById(R.id.reported_layout);
            reported_reason_txt = (TextView) findViewById(R.id.reported_reason_txt);
            review_status = (TextView) findViewById(R.id.review_status);
            reply_time_txt = (TextView) findViewById(R.id.reply_time_txt);
            uploaded_time_txt = (TextView) findViewById(R.id.uploaded_time_txt);
            media_layout = (RelativeLayout) findViewById(R.id.media_layout);
            reply_username_txt = (TextView) findViewById(R.id.reply_username_txt);
            ask_username_txt = (TextView) findViewById(R.id.ask_username_txt);
            board_img = (ImageView) findViewById(R.id.board_img);
            board_tag = (TextView) findViewById(R.id.board_tag);
            view_board_txt = (TextView) findViewById(R.id.view_board_txt);
            no_content_txt = (TextView) findViewById(R.id.no_content_txt);
            ans_name_text_img = (TextView) findViewById(R.id.ans_name_text_img);
            que_name_text_img = (TextView) findViewById(R.id.que_name_text_img);

            // These three extras are required. With no extras bundle, getExtras() returns null;
            // with a null type, the equalsIgnoreCase below throws. In both cases the outer catch
            // abandons the rest of setup.
            boardID = getIntent().getExtras().getString("boardID");
            questionID = getIntent().getExtras().getString("questionID");
            type = getIntent().getExtras().getString("type");

            // The reason list is requested only in "myQuestion" mode, which is also the only mode
            // in which updateAnswerDetails makes the report icon visible.
            if (type.equalsIgnoreCase("myQuestion")) {
                boardController.boardAskAQuestionComplainReasonMaster();
            }

            // groupID is optional and defaults to "-1". The catch also restores "-1", so a failed
            // read never leaves a group ID from an earlier instance.
            try {
                groupID = getIntent().getExtras().getString("groupID", "-1");
            } catch (Exception e1) {
                e1.printStackTrace();
                groupID = "-1";
            }

            // Requested for every type, independent of the answer-details request further down.
            boardController.newSingleBoardSubList(boardID);

            edit_img_layout = (LinearLayout) findViewById(R.id.edit_img_layout);
            answer_txt = (TextView) findViewById(R.id.answer_txt);

            question_txt = (TextView) findViewById(R.id.question_txt);

            // The menu is built fresh on each tap. Its single item reads "Report" when isReported
            // is "0" and "Reported" otherwise; only "Report" opens showReportPopup, so for a
            // question already reported the tap just closes the menu.
            report_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        final PowerMenu powerMenu;

                        powerMenu = new PowerMenu.Builder(class_instance)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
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


                        // The menu is shown first and its item added afterwards; the two offsets
                        // are PowerMenu's x and y shift from report_img.
                        powerMenu.showAsDropDown(report_img, -370, -33);

                        if (isReported.equalsIgnoreCase("0")) {
                            powerMenu.addItem(new PowerMenuItem("Report"));
                        } else {
                            powerMenu.addItem(new PowerMenuItem("Reported"));
                        }

                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {
                                try {
                                    // The item title is the only thing that tells the two states
                                    // apart, and it is compared case-insensitively.
                                    if (item.getTitle().toString().equalsIgnoreCase("Report")) {
                                        showReportPopup();

                                    }

                                    powerMenu.dismiss();

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            // The back control calls the overridden finish below, which can open
            // AskedToMeListActivity after closing this screen.
            MaterialRippleLayout materialRippleLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);

            materialRippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // The edit menu is reachable only while edit_img_layout is visible, and
            // updateAnswerDetails shows it only when the question has no reply, reject reason or
            // media yet.
            edit_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        final PowerMenu powerMenu;

                        powerMenu = new PowerMenu.Builder(class_instance)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT) // Animation start point (TOP | LEFT).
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


                        powerMenu.showAsDropDown(edit_img_layout, 30, -18);

                        powerMenu.addItem(new PowerMenuItem("Edit"));
                        powerMenu.addItem(new PowerMenuItem("Delete"));

                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {
                                try {
                                    if (item.getTitle().toString().equalsIgnoreCase("Edit")) {

                                        // The question text is taken from question_txt as
                                        // currently displayed and trimmed, while tag, image and
                                        // the asker's details come from the static fields captured
                                        // out of the answer JSON.
                                        Intent intent = new Intent(class_instance, BoardQuestionEditActivity.class);
                                        intent.putExtra("questionID", questionID);
                                        intent.putExtra("boardID", boardID);
                                        intent.putExtra("tag", boardTag);
                                        intent.putExtra("image", boardImage);
                                        intent.putExtra("askedUserImage", askedUserImage);
                                        intent.putExtra("askedUsername", askedUsername);
                                        intent.putExtra("question", question_txt.getText().toString().trim());
                                        startActivity(intent);

                                    } else if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                        // Only the question ID is passed to the popup; its delete
                                        // action reads boardID from the static field.
                                        showAlertPopup(questionID, "Delete Question", "Do you want to delete this question");

                                    }

                                    powerMenu.dismiss();

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            // The ad request is posted, so it runs on the main thread after onCreate has returned.
            final AdView adView = (AdView) findViewById(R.id.adView);

            // This local handler shadows the static field, so the shared handler is neither
            // created nor replaced here.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        final AdRequest adRequest = new AdRequest.Builder().build();

                        adView.loadAd(adRequest);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });

            // In "myQuestion" mode the stored username, loaded through CommonUtilities, is sent
            // with the request; every other type sends an empty string in that position.
            if (type.equalsIgnoreCase("myQuestion")) {
                boardController.answerDetails(questionID,groupID, "answer", boardID, CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
            } else {
                boardController.answerDetails(questionID,groupID, "answer", boardID,"");
            }

            final LinearLayout layout = (LinearLayout) findViewById(R.id.answer_layout);

            // Once laid out, make the media view a square as wide as the answer layout
            ViewTreeObserver vto = layout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    try {
                        // The listener removes itself on its first call, so it runs once. That
                        // matters because setting new layout params on img_view triggers another
                        // layout pass, which would otherwise call it again. The removal method
                        // differs only by SDK level: before JELLY_BEAN the older
                        // removeGlobalOnLayoutListener name must be used.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        int width = layout.getMeasuredWidth();
                        int height = layout.getMeasuredHeight();

                        // A measured width of 720 pixels, for example, gives img_view a 720 by 720
                        // size. The new RelativeLayout params replace any rules or margins
                        // img_view had from its layout file, and they need a RelativeLayout parent
                        // to apply.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
                        img_view.setLayoutParams(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            LinearLayout setting_menu_layout = (LinearLayout) findViewById(R.id.setting_menu_layout);

            // Opens BoardAskAQuestionDetailsActivity with position -1 and the static
            // boardGetterSetter, as a new-task launch.
            setting_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(class_instance, BoardAskAQuestionDetailsActivity.class);
                        intent.putExtra("position", -1);
                        intent.putExtra("boardGetterSetter", boardGetterSetter);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
     * Fills the screen from one answer JSON object. The work is posted to the main looper and
     * skipped entirely when no live instance is registered. Each section has its own try block
     * because getString throws on a missing key, so a missing field skips only its own section,
     * and the progress dialog is still dismissed at the end.
     */
    public static void updateAnswerDetails(final JSONObject jsonObject) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (class_instance != null) {

                        try {

                            // Asker avatar: a non-empty image URL is loaded as a circle crop;
                            // otherwise a non-empty asker name is turned into initials; otherwise
                            // both views are hidden. If either key is missing, the throw also
                            // skips the two assignments at the end of this block, though the later
                            // block sets the same fields again.
                            if (jsonObject.getString("askedUserImage") != null && !jsonObject.getString("askedUserImage").equalsIgnoreCase("")) {

                                Glide.with(AppController.getContext()).load(jsonObject.getString("askedUserImage"))
                                        .thumbnail(0.5f)
                                        .placeholder(R.drawable.add_cover)
                                        .apply(options.circleCropTransform())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(que_img);

                                que_img.setVisibility(View.VISIBLE);
                                que_name_text_img.setVisibility(View.GONE);
                            } else if(!jsonObject.getString("askedUsername").equalsIgnoreCase("")) {
                                que_img.setVisibility(View.GONE);
                                que_name_text_img.setVisibility(View.VISIBLE);

                                // With a space inside the trimmed name, the first letters of the
                                // first two words are upper-cased and joined, so "ab cd ef" gives
                                // "AC". A single word keeps its first character as it is, so
                                // "alex" gives "a".
                                if (jsonObject.getString("askedUsername").trim().contains(" ")) {

                                    String[] split = jsonObject.getString("askedUsername").split("\\s+");

                                    que_name_text_img.setText(String.valueOf(split[0].toUpperCase().charAt(0)) + String.valueOf(split[1].toUpperCase().charAt(0)));
                                } else {
                                    que_name_text_img.setText(String.valueOf(jsonObject.getString("askedUsername").charAt(0)));
                                }
                            }else{
                                que_img.setVisibility(View.GONE);
                                que_name_text_img.setVisibility(View.GONE);
                            }

                            askedUserImage = jsonObject.getString("askedUserImage");
                            askedUsername = jsonObject.getString("askedUsername");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // Replier avatar, built by the same three-way rule as the asker's:
                            // image, then initials from replyUsername, then hide both.
                            if (!jsonObject.getString("replyUserImage").equalsIgnoreCase("")) {

                                Glide.with(AppController.getContext()).load(jsonObject.getString("replyUserImage"))
                                        .thumbnail(0.5f)
                                        .placeholder(R.drawable.add_cover)
                                        .apply(options.circleCropTransform())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(ans_img);

                                ans_img.setVisibility(View.VISIBLE);
                                ans_name_text_img.setVisibility(View.GONE);
                            } else if(!jsonObject.getString("replyUsername").equalsIgnoreCase("")) {
                                ans_img.setVisibility(View.GONE);
                                ans_name_text_img.setVisibility(View.VISIBLE);
                                if (jsonObject.getString("replyUsername").trim().contains(" ")) {

                                    String[] split = jsonObject.getString("replyUsername").split("\\s+");
                                    ans_name_text_img.setText(String.valueOf(split[0].toUpperCase().charAt(0)) + String.valueOf(split[1].toUpperCase().charAt(0)));
                                } else {
                                    ans_name_text_img.setText(String.valueOf(jsonObject.getString("replyUsername").charAt(0)));
                                }
                            }else {
                                ans_name_text_img.setVisibility(View.GONE);
                                ans_img.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // A non-empty questionTxt is shown as it is. Otherwise a count other
                            // than 1 shows the number of other askers: an askedOtherCount of 4
                            // gives "+3 there's have asked you". With empty text and a count of
                            // exactly 1, question_txt keeps its earlier text. A non-numeric count
                            // throws and skips the rest of this block, including names, answer
                            // text and media.
                            if (!jsonObject.getString("questionTxt").equalsIgnoreCase("")) {
                                question_txt.setText(jsonObject.getString("questionTxt"));
                            }else if(Integer.parseInt(jsonObject.getString("askedOtherCount")) != 1){
                                question_txt.setText("+"+(Integer.parseInt(jsonObject.getString("askedOtherCount")) - 1)+" there's have asked you");
                            }

                            reply_username_txt.setText(jsonObject.getString("replyUsername"));
                            ask_username_txt.setText(jsonObject.getString("askedUsername"));

                            // A non-empty rejectReason is shown in place of the reply text.
                            if (!jsonObject.getString("rejectReason").equalsIgnoreCase("")) {
                                answer_txt.setText(jsonObject.getString("rejectReason"));
                            } else {
                                answer_txt.setText(jsonObject.getString("replyText"));
                            }

                            // Turns web addresses, email addresses, phone numbers and map
                            // addresses in the answer into tappable links.
                            Linkify.addLinks(answer_txt, Linkify.ALL);

                            // Stored only; showBlockAlertPopup also sets this flag to "1" after a
                            // block.
                            isBlock = jsonObject.getString("isBlock");

                            // For a reply video, the video URL itself is handed to Glide as
                            // img_view's source, video_img and the media container are shown, and
                            // a tap on the container opens BoardVideoActivity with that URL and
                            // position 0.
                            if (!jsonObject.getString("replyVideo").equalsIgnoreCase("")) {

                                Glide.with(AppController.getContext()).load(jsonObject.getString("replyVideo")).placeholder(R.drawable.image_placeholder).centerCrop().into(img_view);

                                img_view.setVisibility(View.VISIBLE);
                                video_img.setVisibility(View.VISIBLE);
                                media_layout.setVisibility(View.VISIBLE);
                                upper_view.setVisibility(View.VISIBLE);

                                media_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            Intent intent = new Intent(class_instance, BoardVideoActivity.class);
                                            intent.putExtra("url", jsonObject.getString("replyVideo"));
                                            intent.putExtra("position", 0);
                                            class_instance.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            // The image branch runs after the video branch. When both fields are
                            // set, the image load replaces the video source in img_view and
                            // video_img is hidden again, while the container's video click
                            // listener stays in place.
                            if (!jsonObject.getString("replyImage").equalsIgnoreCase("")) {

                                // Glide.with(class_instance) ties this request to the activity's
                                // lifecycle, whereas the other loads use the application context.
                                Glide.with(class_instance).load(jsonObject.getString("replyImage")).placeholder(R.drawable.image_placeholder).centerCrop().into(img_view);
                                img_view.setVisibility(View.VISIBLE);
                                video_img.setVisibility(View.GONE);
                                media_layout.setVisibility(View.VISIBLE);
                                upper_view.setVisibility(View.VISIBLE);

                                img_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            Intent intent = new Intent(class_instance, QuestionImagePreviewActivity.class);
                                            intent.putExtra("url", jsonObject.getString("replyImage"));
                                            class_instance.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            username = jsonObject.getString("username");
                            askedUserName = jsonObject.getString("askedUsername");
                            askedUserImage = jsonObject.getString("askedUserImage");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        try {
                           // groupID "-1" shows the asked time as a relative "time ago" string,
                           // parsed with the day-month-year, 24-hour pattern; any other group
                           // hides it.
                           if(groupID.equalsIgnoreCase("-1")) {
                               uploaded_time_txt.setText(CommonUtilities.getTimeAgoFormat(jsonObject.getString("askedTime"),"dd-MM-yyyy HH:mm:ss"));
                               uploaded_time_txt.setVisibility(View.VISIBLE);
                           }else{
                               uploaded_time_txt.setVisibility(View.GONE);
                           }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // The reply time uses the same pattern and is shown whatever the
                            // group.
                            reply_time_txt.setText(CommonUtilities.getTimeAgoFormat(jsonObject.getString("replyTime"),"dd-MM-yyyy HH:mm:ss"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // Only "myQuestion" mode shows the heart and the report icon and reads
                            // isReport. Other modes make the heart INVISIBLE, which keeps its
                            // space in the layout. A missing isReport key throws before the
                            // listener is set and also skips the like-state sync below.
                            if (type.equalsIgnoreCase("myQuestion")) {

                                heart_button.setVisibility(View.VISIBLE);
                                report_img.setVisibility(View.VISIBLE);
                                isReported = jsonObject.getString("isReport");

                                heart_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            // The toggle updates the UI and the flag at once, then
                                            // sends the new state without waiting for a reply.
                                            // From "0", a tap checks and animates the heart,
                                            // stores "1" and sends "1"; the next tap stores "0",
                                            // unchecks without animation and sends "0".
                                            if (isLike.equalsIgnoreCase("0")) {
                                                heart_button.setChecked(true);
                                                heart_button.playAnimation();
                                                isLike = "1";

                                                boardController.questionLikeUnlike(questionID, "1");
                                            } else {
                                                isLike = "0";
                                                heart_button.setChecked(false);
                                                boardController.questionLikeUnlike(questionID, "0");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            } else {
                                heart_button.setVisibility(View.INVISIBLE);

                            }

                            // The like state from the server is applied in every mode, after the
                            // listener is attached, so the first tap always sends the opposite of
                            // this value.
                            if (jsonObject.getString("isLike").equalsIgnoreCase("0")) {
                                heart_button.setChecked(false);
                                isLike = "0";
                            } else {
                                isLike = "1";
                                heart_button.setChecked(true);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        try {
                            // The reported box appears only when a report reason exists, and the
                            // review status is wrapped in parentheses, so a status of "pending"
                            // shows "(pending)".
                            if (!jsonObject.getString("reportReason").equalsIgnoreCase("")) {
                                reported_layout.setVisibility(View.VISIBLE);
                                reported_reason_txt.setText(jsonObject.getString("reportReason"));
                                review_status.setText("(" + jsonObject.getString("reportStatus") + ")");
                            } else {
                                reported_layout.setVisibility(View.GONE);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        try {
                            // When text, image, video and reject reason are all empty, the answer
                            // is still pending. The edit menu, the waiting image and the
                            // no-content text are shown and the answer text is hidden. Report and
                            // heart are made INVISIBLE here, after the like section has run, so
                            // this overrides the visibility set there. Editing and deleting are
                            // therefore offered only before a reply exists.
                            if (jsonObject.getString("replyText").equalsIgnoreCase("") && jsonObject.getString("replyImage").equalsIgnoreCase("") && jsonObject.getString("replyVideo").equalsIgnoreCase("") && jsonObject.getString("rejectReason").equalsIgnoreCase("")) {
                                answer_txt.setText("Please wait. Answer will be update soon. \n Thanks");
                                edit_img_layout.setVisibility(View.VISIBLE);
                                gif_img.setVisibility(View.VISIBLE);
                                no_content_txt.setVisibility(View.VISIBLE);
                                answer_txt.setVisibility(View.GONE);

                                report_img.setVisibility(View.INVISIBLE);
                                heart_button.setVisibility(View.INVISIBLE);
                            } else {
                                edit_img_layout.setVisibility(View.GONE);
                                gif_img.setVisibility(View.GONE);
                                no_content_txt.setVisibility(View.GONE);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        try {
                            // Without a tag, the tag view is hidden and view_board_txt is restyled
                            // to 16sp in a fixed colour.
                            if(!jsonObject.getString("tag").equalsIgnoreCase("")) {
                                board_tag.setText(jsonObject.getString("tag"));
                                board_tag.setVisibility(View.VISIBLE);
                            }else {
                                view_board_txt.setTextSize(16);
                                view_board_txt.setTextColor(Color.parseColor("#333333"));
                                board_tag.setVisibility(View.GONE);
                            }

                            // The board image is always loaded as a circle crop, and tag and media
                            // path are kept for the Edit intent. An empty mediaPath leaves only
                            // the placeholder.
                            Glide.with(AppController.getContext()).load(jsonObject.getString("mediaPath"))
                                    .thumbnail(0.5f)
                                    .placeholder(R.drawable.add_cover)
                                    .apply(options.circleCropTransform())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(board_img);

                            boardTag = jsonObject.getString("tag");
                            boardImage =  jsonObject.getString("mediaPath");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Runs after every section, whatever failed inside them, so the dialog
                        // from showProgressbar is closed once the JSON has been processed.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts a dialog with one radio button per report reason. Picking a button stores its ID and
     * text, and OK sends them with questionReport and then shows the shared SweetAlertDialog as a
     * success message. The selection is cleared first so a choice from an earlier popup does not
     * carry over; pressing OK without picking sends two empty strings.
     */
    public void showReportPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        selectedReportedID = "";
                        selectedReportReason = "";

                        LayoutInflater layoutInflater = LayoutInflater.from(class_instance);
                        // Inflating with a null parent means the layout's root params are ignored;
                        // the annotation silences the lint warning about that.
                        @SuppressLint("InflateParams") final View promptView = layoutInflater.inflate(R.layout.report_reason_popup_layout, null);

                        final RadioGroup radio_group = (RadioGroup) promptView.findViewById(R.id.report_radio_grp);
                        final ImageView cross_img = (ImageView) promptView.findViewById(R.id.cross_img);
                        final Button ok_btn = (Button) promptView.findViewById(R.id.ok_btn);

                        final AlertDialog alertD = new AlertDialog.Builder(class_instance).create();
                        alertD.setView(promptView);
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.setCancelable(true);
                        // A transparent window background lets the popup layout's own shape show,
                        // and the style supplies the open and close animation.
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertD.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                        alertD.show();
                        alertD.setCanceledOnTouchOutside(true);

                        // The loop runs to the size of the ID list but reads the text list at the
                        // same index, so both lists must be at least that long and in the same
                        // order.
                        for (int position = 0; position < rejectReasonIDList.size(); position++) {
                            // The buttons get no explicit ID here; RadioGroup gives each child
                            // without one a generated ID when it is added, and checkedId is
                            // matched against those.
                            RadioButton rdbtn = new RadioButton(class_instance);
                            rdbtn.setText(rejectReasonList.get(position));
                            rdbtn.setTextSize(12);
                            radio_group.addView(rdbtn);
                        }

                        cross_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertD.dismiss();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });

                        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                try {
                                    boolean isChecked = false;

                                    // Finds the checked button's index among the group's children
                                    // and uses it in both lists. This relies on the group
                                    // containing only the buttons added above, in list order; any
                                    // child already in the layout would shift every index.
                                    for (int i = 0; i < group.getChildCount(); i++) {

                                        isChecked = group.getChildAt(i).getId() == checkedId;

                                        if (isChecked) {
                                            Log.e("radio_group", "radio button position: " + rejectReasonList.get(i));

                                            selectedReportedID = rejectReasonIDList.get(i);
                                            selectedReportReason = rejectReasonList.get(i);

                                            break;
                                        }
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });

                        ok_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The report is sent with the stored selection and the flag
                                    // "1", then the report icon is hidden. isReported itself is
                                    // left unchanged.
                                    boardController.questionReport(questionID,boardID, selectedReportedID, selectedReportReason, "1");
                                    alertD.dismiss();

                                    report_img.setVisibility(View.INVISIBLE);

                                    // Reuses the dialog object that showProgressbar created,
                                    // switching it to the success type before showing it again.
                                    // Its confirm button only dismisses it. After onDestroy the
                                    // field is null, so this throws and is caught below.
                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);

                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    });
                                    sweetAlertDialog.setTitleText("Congratulation").setContentText("You have reported successfully").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e1) {
                                                // Records the exception through AppLogs together
                                                // with the line number of its first stack frame.
                                                AppLogs.setLogException("CreatePostActivity", "dismissProgressbar", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
                                            }
                                        }
                                    }).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a delete confirmation. Tapping the delete text sends deleteQuestionByUser with
     * "answer", closes the dialog and finishes class_instance, so the overridden finish can open
     * AskedToMeListActivity in "answer" mode. The cross only closes the dialog.
     */
    public void showAlertPopup(final String questionID, String title, String msg) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater layoutInflater = LayoutInflater.from(class_instance);
                        @SuppressLint("InflateParams") final View promptView = layoutInflater.inflate(R.layout.delete_alert_popup_layout, null);

                        final ImageView cross_img = (ImageView) promptView.findViewById(R.id.cross_img);
                        final TextView delete_txt = (TextView) promptView.findViewById(R.id.delete_txt);
                        final ImageView delete_gif = (ImageView) promptView.findViewById(R.id.delete_gif);

                        final android.app.AlertDialog alertD = new android.app.AlertDialog.Builder(class_instance).create();
                        alertD.setView(promptView);
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The later setCanceledOnTouchOutside(true) wins, and Android's Dialog
                        // also switches cancelable back on with that call, so after show both an
                        // outside touch and back close the popup.
                        alertD.setCancelable(false);
                        alertD.setCanceledOnTouchOutside(false);
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        alertD.show();
                        alertD.setCanceledOnTouchOutside(true);

                        delete_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    boardController.deleteQuestionByUser(questionID, boardID, "answer");

                                    alertD.dismiss();

                                    class_instance.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        cross_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // The confirmation drawable is loaded through Glide into delete_gif, with
                        // the same drawable as placeholder.
                        Glide.with(class_instance)
                                .load(R.drawable.delete_confirmation)
                                .placeholder(R.drawable.delete_confirmation).into(delete_gif);


                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For the current instance, nulls the static view references and the dialog so they no longer
     * hold destroyed views. The handler, controller, reason lists and string state are kept for
     * the next instance.
     */
    @Override
    protected void onDestroy() {
        if (class_instance == this) {
            class_instance = null;
            sweetAlertDialog = null;
            answer_txt = reply_username_txt = ask_username_txt = uploaded_time_txt = reply_time_txt = review_status = reported_reason_txt = board_tag = view_board_txt = no_content_txt = ans_name_text_img = que_name_text_img = null;
            video_img = img_view = board_img = gif_img = report_img = que_img = ans_img = null;
            reported_layout = media_layout = null;
            edit_img_layout = null;
            heart_button = null;
            upper_view = null;
        }
        super.onDestroy();
    }

    /**
     * The activity is closed first. Afterwards, a screen opened with type "answer" starts
     * AskedToMeListActivity with the same boardID when that class's static class_instance is null.
     * The launch uses the static class_instance, so it needs that field still set. A null type
     * throws and is caught, which leaves the finish itself in effect.
     */
    @Override
    public void finish() {
        try {
            super.finish();

            if (AskedToMeListActivity.class_instance == null && type.equalsIgnoreCase("answer")) {

                Intent intent = new Intent(class_instance, AskedToMeListActivity.class);
                intent.putExtra("boardID", boardID);
                class_instance.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows an editable popup prefilled with the question. Yes with blank text shows a toast and
     * keeps the dialog open. Otherwise it sends createQuestion with the board ID, the trimmed text
     * and the existing question ID, and puts the new text into question_txt right away without
     * waiting for a reply. Cancel only closes the dialog.
     */
    public void questionUpdateAlertPopup(final String questionID, final String message) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater layoutInflater = LayoutInflater.from(class_instance);
                        @SuppressLint("InflateParams") final View promptView = layoutInflater.inflate(R.layout.question_edit_alert_popup_layout, null);

                        final LinearLayout yes_layout = (LinearLayout) promptView.findViewById(R.id.yes_layout);
                        final LinearLayout cancel_layout = (LinearLayout) promptView.findViewById(R.id.cancel_layout);
                        final EditText message_txt = (EditText) promptView.findViewById(R.id.edit_txt);

                        // Every "amp;" is removed from the message, so "&amp;" shows as "&".
                        message_txt.setText(message.replaceAll("amp;", ""));

                        final android.app.AlertDialog alertD = new android.app.AlertDialog.Builder(class_instance).create();
                        alertD.setView(promptView);
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.setCancelable(false);
                        alertD.setCanceledOnTouchOutside(false);
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        alertD.show();
                        alertD.setCanceledOnTouchOutside(true);

                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    // The text is trimmed before the check, so a message of only
                                    // spaces counts as blank.
                                    if (message_txt.getText().toString().trim().equalsIgnoreCase("")) {
                                        Toast.makeText(class_instance, "Question can not be left blank", Toast.LENGTH_SHORT).show();
                                    } else {
                                        boardController.createQuestion(boardID, message_txt.getText().toString().trim(), questionID);

                                        question_txt.setText(message_txt.getText().toString().trim());

                                        alertD.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a confirmation to block a user, with their name and either their avatar or initials.
     * Block sends isBlockUser with "1", closes the dialog, sets isBlock to "1" and shows a toast;
     * the cross only closes it. The parameter named username shadows the static field of the same
     * name.
     */
    public void showBlockAlertPopup(final String name, final String username,final String image) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater layoutInflater = LayoutInflater.from(class_instance);
                        @SuppressLint("InflateParams") final View promptView = layoutInflater.inflate(R.layout.block_user_alert_popup_layout, null);

                        final TextView name_txt = (TextView) promptView.findViewById(R.id.name_txt);
                        final ImageView student_img = (ImageView) promptView.findViewById(R.id.student_img);
                        final TextView name_text_img =(TextView) promptView.findViewById(R.id.name_text_img);
                        final ImageView cross_img = (ImageView) promptView.findViewById(R.id.cross_img);
                        final TextView desc_txt = (TextView) promptView.findViewById(R.id.desc_txt);
                        final TextView block_txt = (TextView) promptView.findViewById(R.id.block_txt);

                        name_txt.setText(name);
                        desc_txt.setText(name + " will be unable to ask you in future");

                        final AlertDialog alertD = new AlertDialog.Builder(class_instance).create();
                        alertD.setView(promptView);
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.setCancelable(false);
                        alertD.setCanceledOnTouchOutside(false);
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertD.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                        // Both cancel settings stay false, so neither back nor an outside touch
                        // closes this popup; only the two buttons do.
                        alertD.show();
                        alertD.setCanceledOnTouchOutside(false);

                        // Both click listeners are attached before the avatar code below, so an
                        // exception there still leaves a working dialog on screen.
                        block_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    boardController.isBlockUser(username, "1");
                                    alertD.dismiss();

                                    isBlock = "1";

                                    Toast.makeText(class_instance, "Blocked successfully", Toast.LENGTH_SHORT).show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        cross_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // With an image URL, the avatar is loaded as a circle crop and the
                        // initials view keeps its layout default. Otherwise the image is hidden
                        // and initials are built as in updateAnswerDetails. An empty name makes
                        // charAt throw, which is caught after the dialog has already appeared.
                        if (image != null && !image.equalsIgnoreCase("")) {

                            Glide.with(AppController.getContext()).load(image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .apply(options.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(student_img);

                        } else {
                            student_img.setVisibility(View.GONE);

                            name_text_img.setVisibility(View.VISIBLE);

                            if (name.trim().contains(" ")) {

                                String[] split = name.split("\\s+");

                                name_text_img.setText(String.valueOf(split[0].toUpperCase().charAt(0)) + String.valueOf(split[1].toUpperCase().charAt(0)));
                            } else {
                                name_text_img.setText(String.valueOf(name.charAt(0)));
                            }

                        }


                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
