package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.ArrayList;

import org.json.JSONObject;

public class AnswerDetailsActivity extends AppCompatActivity {

    static BoardController boardController;
    static String boardID;
    static TextView question_txt, reply_username_txt, ask_username_txt, ans_name_text_img, que_name_text_img;
    static TextView answer_txt, reply_time_txt, uploaded_time_txt, board_tag, view_board_txt, reported_reason_txt, review_status;
    static ImageView img_view, video_img, board_img, like_img, que_img, ans_img, gif_img;
    static View upper_view;
    static LinearLayout edit_img_layout, reported_layout,setting_menu_layout;
    static MaterialRippleLayout delete_img_layout;
    static TextView no_content_txt;
    public static Handler handler = null;
    public static Activity class_instance;
    static RelativeLayout media_layout;
    public static ArrayList<String> rejectReasonList = null;
    public static ArrayList<String> rejectReasonIDList = null;
    static String questionID, type, selectedReportedID, selectedReportReason, isLike = "0", groupID = "-1";
    static String isReported = "0", isBlock = "", username, askedUserName, askedUserImage;
    static RequestOptions options = new RequestOptions();
    int isExpand = 0;
    static SweetAlertDialog sweetAlertDialog;
    public static BoardGetterSetter boardGetterSetter = null;

    /**
     * Shows a blocking "Please wait" dialog that cannot be cancelled. It stays up until
     * updateAnswerDetails dismisses it.
     */
    public void showProgressbar() {
        try {
            // The handler is shared and static, created lazily on the main looper. All dialog and
            // view work in this class is posted through it, so callers need not be on the UI
            // thread.
            if (handler == null)
                handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // PROGRESS_TYPE is passed straight to SweetAlertDialog. The dialog
                        // is rebuilt on each call, replacing the reference created in onCreate.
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
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_answer_details);
            boardController = BoardController.getInstance(AnswerDetailsActivity.this);
            // class_instance and the views are static, so the static update callbacks can reach
            // the screen that is currently shown. Each new onCreate rebinds them to the newest
            // instance.
            class_instance = this;
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            rejectReasonList = new ArrayList<>();
            rejectReasonIDList = new ArrayList<>();
            selectedReportedID = "";
            selectedReportReason = "";
            // The report selection and like state are static, so they are reset here. Without
            // this, values from an earlier screen would carry over.
            isLike = "0";
            showProgressbar();
            upper_view = findViewById(R.id.upper_view);
            view_board_txt = findViewById(R.id.view_board_txt);
            video_img = findViewById(R.id.video_img);
            board_img = findViewById(R.id.board_img);
            board_tag = findViewById(R.id.board_tag);
            like_img = (ImageView) findViewById(R.id.like_img);
            img_view = findViewById(R.id.img_view);
            que_img = (ImageView) findViewById(R.id.que_img);
            ans_img = findViewById(R.id.ans_img);
            gif_img = findViewById(R.id.gif_img);
            reported_layout = (LinearLayout) findViewById(R.id.reported_layout);
            reported_reason_txt = findViewById(R.id.reported_reason_txt);
            review_status = findViewById(R.id.review_status);
            reply_time_txt = findViewById(R.id.reply_time_txt);
            uploaded_time_txt = findViewById(R.id.uploaded_time_txt);
            media_layout = findViewById(R.id.media_layout);
            reply_username_txt = findViewById(R.id.reply_username_txt);
            ask_username_txt = findViewById(R.id.ask_username_txt);
            no_content_txt = findViewById(R.id.no_content_txt);
            ans_name_text_img = findViewById(R.id.ans_name_text_img);
            que_name_text_img = findViewById(R.id.que_name_text_img);
            boardID = getIntent().getExtras().getString("boardID");
            questionID = getIntent().getExtras().getString("questionID");
            type = getIntent().getExtras().getString("type");
            // Only for "myQuestion" are the complaint reasons fetched (used by the report popup),
            // and the like icon is hidden.
            if (type.equalsIgnoreCase("myQuestion")) {
                boardController.boardAskAQuestionComplainReasonMaster();
                like_img.setVisibility(View.GONE);
            } else {
                like_img.setVisibility(View.VISIBLE);
            }
            // groupID falls back to "-1", meaning not in a group, if reading it throws. If the
            // extra is simply absent, getString returns null instead, and later equalsIgnoreCase
            // calls on groupID then throw inside their own catch blocks.
            try {
                groupID = getIntent().getExtras().getString("groupID");
            } catch (Exception e) {
                e.printStackTrace();
                groupID = "-1";
            }
            delete_img_layout = findViewById(R.id.delete_img_layout);
            edit_img_layout = findViewById(R.id.edit_img_layout);
            boardController.newSingleBoardSubList(boardID);
            answer_txt = findViewById(R.id.answer_txt);
            question_txt = findViewById(R.id.question_txt);

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            delete_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showAlertPopup(questionID, "Delete Question", "Do you want to delete this question");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            edit_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        questionUpdateAlertPopup(questionID, question_txt.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            setting_menu_layout = findViewById(R.id.setting_menu_layout);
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
                        // The menu is shown first and its single item is added afterwards. When
                        // isBlock is "0" the item is "Block"; any other value, including the
                        // initial empty string, gives "Unblock".
                        powerMenu.showAsDropDown(setting_menu_layout, -320, -33);
                        if (isBlock.equalsIgnoreCase("0")) {
                            powerMenu.addItem(new PowerMenuItem("Block"));
                        } else {
                            powerMenu.addItem(new PowerMenuItem("Unblock"));
                        }
                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {
                                try {
                                    // The action is chosen by matching the item title, so these
                                    // strings must stay the same as the titles added above.
                                    if (item.getTitle().toString().equalsIgnoreCase("Block")) {
                                        showBlockAlertPopup(askedUserName, username, askedUserImage);
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Unblock")) {
                                        boardController.isBlockUser(username, "0");
                                        Toast.makeText(class_instance, "Unblocked successfully", Toast.LENGTH_SHORT).show();
                                        // isBlock is updated locally right after the request is
                                        // made, so the next menu opening offers the opposite
                                        // action without waiting for a server reply.
                                        isBlock = "0";
                                    }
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
            AdView adView = findViewById(R.id.adView);
            // This local handler shadows the static field. The ad request is posted so it runs
            // after onCreate returns.
            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // For the user's own question, the stored credentials for the saved user name are sent
            // along; for an answer, an empty string is sent instead.
            if (type.equalsIgnoreCase("myQuestion")) {
                boardController.answerDetails(questionID, groupID, "answer", boardID, CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
            } else {
                boardController.answerDetails(questionID, groupID, "answer", boardID, "");
            }
            // Screen width comes from a saved preference string, less 54 so the image keeps a
            // margin; the height is 54 smaller again. With a stored width of 1080 the view is 1026
            // wide and 972 high. A missing or non-numeric preference makes parseInt throw, and the
            // outer catch then skips every later step of onCreate.
            int size = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth)) - 54;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size - 54);
            img_view.setLayoutParams(layoutParams);
            // Setting a new click listener replaces the one set earlier on the same view. From
            // here on, this control opens BoardAskAQuestionDetailsActivity with position -1 and
            // the static boardGetterSetter.
            delete_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Static entry point that fills this screen from an answer-details JSON object. It can be
     * called from any thread because the work is posted to the main looper. Each field group has
     * its own try block, so one missing key skips only that group. Nothing is drawn when que_img
     * is still null, meaning the views have not been bound yet.
     */
    public static void updateAnswerDetails(JSONObject jsonObject) {
        try {
            if (handler == null)
                handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (que_img != null) {
                        try {
                            if (jsonObject.getString("askedUserImage") != null && !jsonObject.getString("askedUserImage").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(jsonObject.getString("askedUserImage")).thumbnail(0.5f)
                                        .placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).
                                        into(que_img);
                                que_img.setVisibility(View.VISIBLE);
                                que_name_text_img.setVisibility(View.GONE);
                            } else {
                                if (!jsonObject.getString("askedUsername").equalsIgnoreCase("")) {
                                    que_img.setVisibility(View.GONE);
                                    que_name_text_img.setVisibility(View.VISIBLE);
                                    if (jsonObject.getString("askedUsername").trim().contains(" ")) {
                                        String nameArray[] = jsonObject.getString("askedUsername").split("\\s+");
                                        // Initials are the first letters of the first two
                                        // whitespace-separated words, upper-cased. "john smith"
                                        // gives "JS". A single-word name instead shows its first
                                        // character in its original case.
                                        que_name_text_img.setText(String.valueOf(nameArray[0].toUpperCase().charAt(0)) + String.valueOf(nameArray[1].toUpperCase().charAt(0)));
                                    } else {
                                        que_name_text_img.setText(String.valueOf(jsonObject.getString("askedUsername").charAt(0)));
                                    }
                                } else {
                                    que_img.setVisibility(View.GONE);
                                    que_name_text_img.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!jsonObject.getString("replyUserImage").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(jsonObject.getString("replyUserImage")).thumbnail(0.5f)
                                        .placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).
                                        into(ans_img);
                                ans_img.setVisibility(View.VISIBLE);
                                ans_name_text_img.setVisibility(View.GONE);
                            } else {
                                if (!jsonObject.getString("replyUsername").equalsIgnoreCase("")) {
                                    ans_img.setVisibility(View.GONE);
                                    ans_name_text_img.setVisibility(View.VISIBLE);
                                    if (jsonObject.getString("replyUsername").trim().contains(" ")) {
                                        String nameArray[] = jsonObject.getString("replyUsername").split("\\s+");
                                        ans_name_text_img.setText(String.valueOf(nameArray[0].toUpperCase().charAt(0)) + String.valueOf(nameArray[1].toUpperCase().charAt(0)));
                                    } else {
                                        ans_name_text_img.setText(String.valueOf(jsonObject.getString("replyUsername").charAt(0)));
                                    }
                                } else {
                                    ans_name_text_img.setVisibility(View.GONE);
                                    ans_img.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!jsonObject.getString("questionTxt").equalsIgnoreCase("")) {
                                question_txt.setText(jsonObject.getString("questionTxt"));
                            } else {
                                if (Integer.parseInt(jsonObject.getString("askedOtherCount")) != 1) {
                                    // askedOtherCount includes this user, so the shown number is
                                    // one less than the count. A count of 4 shows "+3". A count of
                                    // exactly 1 leaves the question text unchanged.
                                    question_txt.setText("+" + (Integer.parseInt(jsonObject.getString("askedOtherCount")) - 1) + " there's have asked you");
                                }
                            }
                            reply_username_txt.setText(jsonObject.getString("replyUsername"));
                            ask_username_txt.setText(jsonObject.getString("askedUsername"));
                            // A non-empty rejectReason takes the place of the reply text in the
                            // answer view, so a rejected answer shows why it was rejected instead
                            // of its content.
                            if (!jsonObject.getString("rejectReason").equalsIgnoreCase("")) {
                                answer_txt.setText(jsonObject.getString("rejectReason"));
                            } else {
                                answer_txt.setText(jsonObject.getString("replyText"));
                            }
                            // Makes URLs, e-mail addresses and phone numbers in the answer
                            // tappable.
                            Linkify.addLinks(answer_txt, Linkify.ALL);
                            isBlock = jsonObject.getString("isBlock");
                            // The block/unblock menu is offered only outside a group (groupID
                            // "-1") and only when this screen was opened with type "answer".
                            if (groupID.equalsIgnoreCase("-1") && type.equalsIgnoreCase("answer")) {
                                setting_menu_layout.setVisibility(View.VISIBLE);
                            } else {
                                setting_menu_layout.setVisibility(View.GONE);
                            }
                            if (!jsonObject.getString("replyVideo").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(jsonObject.getString("replyVideo")).fitCenter().centerCrop().into(img_view);
                                upper_view.setVisibility(View.VISIBLE);
                                img_view.setVisibility(View.VISIBLE);
                                video_img.setVisibility(View.VISIBLE);
                                media_layout.setVisibility(View.VISIBLE);
                                media_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                            // This runs after the video branch and loads into the same img_view,
                            // so when both fields are set the image wins and the video play icon
                            // is hidden. The media_layout click listener from the video branch
                            // stays attached.
                            if (!jsonObject.getString("replyImage").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(jsonObject.getString("replyImage")).fitCenter().centerCrop().into(img_view);
                                video_img.setVisibility(View.GONE);
                                img_view.setVisibility(View.VISIBLE);
                                media_layout.setVisibility(View.VISIBLE);
                                upper_view.setVisibility(View.VISIBLE);
                                img_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                            askedUserName=jsonObject.getString("askedUsername");
                            askedUserImage=jsonObject.getString("askedUserImage");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The asked time is shown only outside a group. Both times are parsed
                            // with the pattern dd-MM-yyyy HH:mm:ss, so a server value in any other
                            // shape ends up in the catch.
                            if (groupID.equalsIgnoreCase("-1")) {
                                uploaded_time_txt.setText(CommonUtilities.getTimeAgoFormat(jsonObject.getString("askedTime"), "dd-MM-yyyy HH:mm:ss"));
                                uploaded_time_txt.setVisibility(View.VISIBLE);
                            } else {
                                uploaded_time_txt.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            reply_time_txt.setText(CommonUtilities.getTimeAgoFormat(jsonObject.getString("replyTime"), "dd-MM-yyyy HH:mm:ss"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // An isLike of "0" hides the like icon but keeps its space
                            // (INVISIBLE). Any other value shows the liked icon and opens the list
                            // of likers on click.
                            if (jsonObject.getString("isLike").equalsIgnoreCase("0")) {
                                like_img.setImageResource(R.mipmap.like);
                                like_img.setVisibility(View.INVISIBLE);
                                isLike = "0";
                            } else {
                                isLike = "1";
                                like_img.setVisibility(View.VISIBLE);
                                like_img.setImageResource(R.mipmap.liked);
                                like_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Intent intent = new Intent(class_instance, AnswerLikeListActivity.class);
                                            intent.putExtra("groupID", groupID);
                                            intent.putExtra("questionID", questionID);
                                            class_instance.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The report reason is rendered as HTML, while the review status is
                            // shown as plain text.
                            if (!jsonObject.getString("reportReason").equalsIgnoreCase("")) {
                                reported_layout.setVisibility(View.VISIBLE);
                                String reason = jsonObject.getString("reportReason");
                                reported_reason_txt.setText(Html.fromHtml(reason));
                                review_status.setText(jsonObject.getString("reportStatus"));
                            } else {
                                reported_layout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // An answer counts as empty only when text, image, video and
                            // rejectReason are all blank. Only then is the question still editable
                            // and the waiting animation shown; otherwise the edit control is made
                            // INVISIBLE, so it still keeps its space in the layout.
                            if (jsonObject.getString("replyText").equalsIgnoreCase("") && jsonObject.getString("replyImage").equalsIgnoreCase("") &&
                                    jsonObject.getString("replyVideo").equalsIgnoreCase("") && jsonObject.getString("rejectReason").equalsIgnoreCase("")) {
                                answer_txt.setText("Please wait. Answer will be update soon. \n Thanks");
                                edit_img_layout.setVisibility(View.VISIBLE);
                                gif_img.setVisibility(View.VISIBLE);
                                no_content_txt.setVisibility(View.VISIBLE);
                                answer_txt.setVisibility(View.GONE);
                            } else {
                                edit_img_layout.setVisibility(View.INVISIBLE);
                                gif_img.setVisibility(View.GONE);
                                no_content_txt.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // When there is no tag, the view-board label is enlarged to 16 and
                            // darkened so it stands alone.
                            if (!jsonObject.getString("tag").equalsIgnoreCase("")) {
                                board_tag.setText(jsonObject.getString("tag"));
                                board_tag.setVisibility(View.VISIBLE);
                            } else {
                                view_board_txt.setTextSize(16);
                                view_board_txt.setTextColor(Color.parseColor("#333333"));
                                board_tag.setVisibility(View.GONE);
                            }
                            Glide.with(AppController.getContext()).load(jsonObject.getString("mediaPath")).thumbnail(0.5f)
                                    .placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(board_img);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Closes the progress dialog opened in onCreate. It sits outside the
                        // per-field try blocks, so a failure in any one field still dismisses the
                        // dialog.
                        if (sweetAlertDialog != null)
                            sweetAlertDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a report dialog with one radio button per complaint reason. The chosen reason id and
     * text are stored in static fields and sent when OK is pressed.
     */
    public void showReportPopup() {
        try {
            if (handler == null)
                handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        selectedReportedID = "";
                        selectedReportReason = "";
                        LayoutInflater factory = LayoutInflater.from(class_instance);
                        final View view = factory.inflate(R.layout.report_reason_popup_layout, null);
                        RadioGroup radioGroup = view.findViewById(R.id.report_radio_grp);
                        ImageView cross_img = view.findViewById(R.id.cross_img);
                        Button ok_btn = view.findViewById(R.id.ok_btn);
                        final AlertDialog.Builder builder1 = new AlertDialog.Builder(class_instance);
                        final AlertDialog dialog = builder1.create();
                        dialog.setView(view);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        // The loop runs over the id list but reads text from the reason list, so
                        // both lists must be the same length and kept in the same order.
                        for (int i = 0; i < rejectReasonIDList.size(); i++) {
                            RadioButton radioButton = new RadioButton(class_instance);
                            radioButton.setText(rejectReasonList.get(i));
                            radioGroup.addView(radioButton);
                        }
                        cross_img.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                try {
                                    // The checked button is found by its position among the
                                    // group's children. That position is then used as the index
                                    // into both lists, which holds only while the buttons are the
                                    // group's only children, added in list order.
                                    for (int i = 0; i < group.getChildCount(); i++) {
                                        if (group.getChildAt(i).getId() == (checkedId)) {
                                            Log.e("radio_group", "radio button position: " + rejectReasonList.get(i));
                                            selectedReportedID = rejectReasonIDList.get(i);
                                            selectedReportReason = rejectReasonList.get(i);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        ok_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // If no option was picked, the report is sent with the empty
                                    // id and reason set when the popup opened.
                                    boardController.questionReport(questionID, boardID, selectedReportedID, selectedReportReason, "1");
                                    dialog.dismiss();
                                    // The shared progress dialog is reused as the success message
                                    // by changing its alert type to 2.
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
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("CreatePostActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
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
     * Confirms deletion of a question. Confirming sends the delete request and then closes this
     * screen, which may open the asked-to-me list through finish.
     */
    public void showAlertPopup(final String questionID, String title, String message) {
        try {
            if (handler == null)
                handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater layoutInflater = LayoutInflater.from(class_instance);
                        View popupView = layoutInflater.inflate(R.layout.delete_alert_popup_layout, null);
                        ImageView cross_img = popupView.findViewById(R.id.cross_img);
                        TextView delete_txt = popupView.findViewById(R.id.delete_txt);
                        ImageView delete_gif = popupView.findViewById(R.id.delete_gif);
                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(class_instance);
                        final android.app.AlertDialog dialog = builder.create();
                        dialog.setView(popupView);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        // Right after showing, the dialog is made dismissable by an outside touch
                        // again, which overrides the false set before show.
                        dialog.setCanceledOnTouchOutside(true);
                        delete_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    boardController.deleteQuestionByUser(questionID, boardID, "answer");
                                    dialog.dismiss();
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
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        Glide.with(class_instance).load(R.drawable.delete_confirmation).placeholder(R.drawable.delete_confirmation).into(delete_gif);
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
     * After finishing, the asked-to-me list is opened for type "answer" when it has no live
     * instance, so the user does not land on an empty back stack.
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
     * Edits the question text. A blank or whitespace-only entry is refused with a toast; otherwise
     * the trimmed text is sent, together with the question id, to createQuestion, and the screen
     * text is updated at once.
     */
    public void questionUpdateAlertPopup(final String questionID, final String message) {
        try {
            if (handler == null)
                handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater layoutInflater = LayoutInflater.from(class_instance);
                        View popupView = layoutInflater.inflate(R.layout.question_edit_alert_popup_layout, null);
                        LinearLayout yesLayout = popupView.findViewById(R.id.yes_layout);
                        LinearLayout cancelLayout = popupView.findViewById(R.id.cancel_layout);
                        final EditText message_txt = popupView.findViewById(R.id.edit_txt);
                        // Removes every occurrence of "amp;" from the text, so an escaped "&amp;"
                        // appears as "&" in the editor.
                        message_txt.setText(message.replaceAll("amp;", ""));
                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(class_instance);
                        final android.app.AlertDialog dialog = builder.create();
                        dialog.setView(popupView);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        yesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (message_txt.getText().toString().trim().equalsIgnoreCase("")) {
                                        Toast.makeText(class_instance, "Question can not be left blank", Toast.LENGTH_SHORT).show();
                                    } else {
                                        boardController.createQuestion(boardID, message_txt.getText().toString().trim(), questionID);
                                        question_txt.setText(message_txt.getText().toString().trim());
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        cancelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    dialog.dismiss();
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
     * Asks the user to confirm blocking the asker. The avatar falls back to initials, following
     * the same rule as the detail header, when no image URL is given.
     */
    public void showBlockAlertPopup(final String name, final String username, final String image) {
        try {
            if (handler == null)
                handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater layoutInflater = LayoutInflater.from(class_instance);
                        View popupView = layoutInflater.inflate(R.layout.block_user_alert_popup_layout, null);
                        TextView name_txt = popupView.findViewById(R.id.name_txt);
                        ImageView student_img = popupView.findViewById(R.id.student_img);
                        TextView name_text_img = popupView.findViewById(R.id.name_text_img);
                        LinearLayout cross_img_layout = popupView.findViewById(R.id.cross_img_layout);
                        TextView desc_txt = popupView.findViewById(R.id.desc_txt);
                        TextView block_txt = popupView.findViewById(R.id.block_txt);
                        name_txt.setText(name);
                        desc_txt.setText(name + " will be unable to ask you in future");
                        final AlertDialog.Builder builder = new AlertDialog.Builder(class_instance);
                        final AlertDialog dialog = builder.create();
                        dialog.setView(popupView);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                        block_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    boardController.isBlockUser(username, "1");
                                    dialog.dismiss();
                                    // isBlock is set locally once the block request is sent, so
                                    // the menu switches to "Unblock".
                                    isBlock = "1";
                                    Toast.makeText(class_instance, "Blocked successfully", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        cross_img_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        if (image != null && !image.equalsIgnoreCase("")) {
                            Glide.with(AppController.getContext()).load(image).
                                    diskCacheStrategy(DiskCacheStrategy.ALL).
                                    apply(RequestOptions.circleCropTransform()).
                                    diskCacheStrategy(DiskCacheStrategy.ALL).
                                    into(student_img);
                        } else {
                            student_img.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            if (name.trim().contains(" ")) {
                                String nameArray[] = name.split("\\s+");
                                name_text_img.setText(String.valueOf(nameArray[0].toUpperCase().charAt(0)) + String.valueOf(nameArray[1].toUpperCase().charAt(0)));
                            } else {
                                name_text_img.setText(String.valueOf(name.charAt(0)));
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
