package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.RejectListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.LoginController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.PickerManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class BoardQuestionReplyActivity extends AppCompatActivity {
    static RequestOptions options = new RequestOptions();
    public static Activity class_instance;
    static BoardController boardController;
    static String questionID = "", boardID = "";
    static TextView reply_name_txt, uploader_name_txt, question_txt, reply_time_txt, name_text_img, reply_name_text_img;
    static TextView uploaded_time_txt;
    static String name = "", username = "", image = "", groupID = "", isBlock = "";
    public static Handler handler;
    static EditText reply_edit_txt;
    static FrameLayout media_layout;
    static MaterialRippleLayout delete_img_layout;
    static ImageView user_img, video_view;
    static ImageView img_view;
    static ImageView reply_user_img;
    static SweetAlertDialog sweetAlertDialog;
    public static ArrayList<String> rejectReasonList, rejectReasonIDList;
    public static ArrayList<String> selectedRejectReasonList, selectedRejectReasonIDList;
    static String isEdit = "0";
    ArrayList<String> pathList = new ArrayList<>();
    String mediaType = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_question_reply);
            class_instance = this;
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            showProgressbar();
            // These fields are static and shared across instances, so they are reset on every
            // create so that values from an earlier question do not carry over before the intent
            // extras and server reply refill them.
            questionID = "";
            boardID = "";
            name = "";
            username = "";
            image = "";
            rejectReasonList = new ArrayList<>();
            rejectReasonIDList = new ArrayList<>();
            selectedRejectReasonList = new ArrayList<>();
            selectedRejectReasonIDList = new ArrayList<>();
            boardController = BoardController.getInstance(BoardQuestionReplyActivity.this);
            ImageView add_media_img = (ImageView) findViewById(R.id.add_media_img);
            media_layout = (FrameLayout) findViewById(R.id.media_layout);
            img_view = (ImageView) findViewById(R.id.img_view);
            video_view = (ImageView) findViewById(R.id.video_view);

            add_media_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallerFragmentPermissionsDispatcher.onQuestionDetailsPickPhotoWithCheck(BoardQuestionReplyActivity.this);
                }
            });
            // All four extras are required. A missing "isEdit" or "groupID" leaves a null that the
            // later equalsIgnoreCase calls dereference, and the surrounding catch skips the rest
            // of setup.
            boardID = getIntent().getExtras().getString("boardID");
            questionID = getIntent().getExtras().getString("questionID");
            groupID = getIntent().getExtras().getString("groupID");
            isEdit = getIntent().getExtras().getString("isEdit");
            reply_name_text_img = (TextView) findViewById(R.id.reply_name_text_img);
            reply_name_txt = (TextView) findViewById(R.id.reply_name_txt);
            name_text_img = (TextView) findViewById(R.id.name_text_img);
            user_img = (ImageView) findViewById(R.id.user_img);
            reply_time_txt = (TextView) findViewById(R.id.reply_time_txt);
            reply_user_img = (ImageView) findViewById(R.id.reply_user_img);
            uploader_name_txt = (TextView) findViewById(R.id.uploader_name_txt);
            uploaded_time_txt = (TextView) findViewById(R.id.uploaded_time_txt);
            question_txt = (TextView) findViewById(R.id.question_txt);
            Cursor cursor = LoginController.getInstance(BoardQuestionReplyActivity.this).getUserTimelineDetals();
            // Each row overwrites the same views, so with several rows the last one wins.
            while (cursor.moveToNext()) {
                String imageURL = cursor.getString(cursor.getColumnIndex("image"));
                String userName = cursor.getString(cursor.getColumnIndex("name"));
                reply_name_txt.setText(userName);
                if (imageURL != null && !imageURL.equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext()).load(imageURL).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(reply_user_img);
                    reply_user_img.setVisibility(View.VISIBLE);
                    reply_name_text_img.setVisibility(View.GONE);
                } else {
                    reply_user_img.setVisibility(View.GONE);
                    reply_name_text_img.setVisibility(View.VISIBLE);
                    // Initials are the first letters of the first two words, for example "ana
                    // maria lee" gives "AM". A name with a leading space splits into an empty
                    // first token, and charAt(0) then throws.
                    if (userName.trim().contains(" ")) {
                        String[] nameList = userName.split("\\s+");
                        reply_name_text_img.setText(String.valueOf(nameList[0].toUpperCase().charAt(0)) + String.valueOf(nameList[1].toUpperCase().charAt(0)));
                    } else {
                        // Single-word names keep their first character without upper-casing,
                        // unlike the two-word case. An empty name throws here.
                        reply_name_text_img.setText(String.valueOf(userName.charAt(0)));
                    }

                }
            }
            pathList = new ArrayList<>();
            mediaType = "";
            reply_edit_txt = (EditText) findViewById(R.id.reply_edit_txt);
            final LinearLayout answer_layout = (LinearLayout) findViewById(R.id.answer_layout);
            // The listener runs once: it removes itself on the first layout, then sizes the image
            // preview from the measured answer container. It is registered on media_layout but
            // removed from answer_layout's observer; these are only the same observer object when
            // both views share a window.
            media_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // removeOnGlobalLayoutListener only exists from Jelly Bean on; older
                        // releases need the deprecated name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            answer_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            answer_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        int continerWidth = answer_layout.getMeasuredWidth();
                        // The height is derived from the width, not the measured height, so the
                        // preview is 50 px shorter than it is wide, for example 1080 wide gives
                        // 1080 x 1030.
                        int continerHeight = answer_layout.getMeasuredWidth() - 50;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(continerWidth, continerHeight);
                        img_view.setLayoutParams(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button reply_btn = (Button) findViewById(R.id.reply_btn);
            final Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            reply_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String pathImage = "", pathVideo = "", isAttached = "0";
                        if (mediaType.equalsIgnoreCase("image")) {
                            pathImage = pathList.get(0).toString();
                            isAttached = "1";
                        } else if (mediaType.equalsIgnoreCase("video")) {
                            pathVideo = pathList.get(0).toString();
                            isAttached = "1";
                        }
                        // A reply needs either non-blank text or a picked file; whitespace-only
                        // text with no media is refused here before any progress dialog is shown.
                        if (reply_edit_txt.getText().toString().trim().equalsIgnoreCase("") && pathImage.equalsIgnoreCase("") && pathVideo.equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please enter in Answer or select any media", Toast.LENGTH_SHORT).show();
                        } else {
                            // The progress dialog opened here stays up until dismissProgressbar
                            // runs, which also finishes this screen and the unanswered group list
                            // if it is open.
                            showProgressbar();
                            boardController.questionReplay(questionID, reply_edit_txt.getText().toString().trim(), pathImage, pathVideo, boardID, groupID, isAttached);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            delete_img_layout = (MaterialRippleLayout) findViewById(R.id.delete_img_layout);
            delete_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PowerMenu powerMenu = new PowerMenu.Builder(class_instance).setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT).setMenuRadius(10f).setMenuShadow(0f).setTextSize(16).setTextColor(Color.parseColor("#545556")).setTextGravity(Gravity.LEFT).setSelectedTextColor(Color.WHITE).setWidth(400).setMenuColor(Color.parseColor("#fafafa")).setSelectedMenuColor(ContextCompat.getColor(class_instance, R.color.colorPrimary)).build();
                        // The menu is shown before its items are added, so the items must be added
                        // right after this call for the drop-down to list them.
                        powerMenu.showAsDropDown(delete_img_layout, -320, -33);
                        // For a new answer (isEdit "0") the menu offers Block or Unblock plus
                        // Reject; when editing an existing answer only Block or Unblock is
                        // offered. The block state comes from isBlock, set by
                        // updateQuestionDetails.
                        if (isEdit.equalsIgnoreCase("0")) {
                            if (isBlock.equalsIgnoreCase("0")) {
                                powerMenu.addItem(new PowerMenuItem("Block"));
                                powerMenu.addItem(new PowerMenuItem("Reject"));
                            } else {
                                powerMenu.addItem(new PowerMenuItem("Unblock"));
                                powerMenu.addItem(new PowerMenuItem("Reject"));
                            }
                        } else {
                            if (isBlock.equalsIgnoreCase("0")) {
                                powerMenu.addItem(new PowerMenuItem("Block"));
                            } else {
                                powerMenu.addItem(new PowerMenuItem("Unblock"));
                            }
                        }
                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {
                                try {
                                    if (item.getTitle().toString().equalsIgnoreCase("Block")) {
                                        showAlertPopup(name, username, image);
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Unblock")) {
                                        // Unblocking happens straight away with no confirmation,
                                        // while blocking goes through showAlertPopup first.
                                        // isBlock is flipped locally so the next menu shows the
                                        // opposite choice.
                                        boardController.isBlockUser(username, "0");
                                        Toast.makeText(class_instance, "Unblocked successfully", Toast.LENGTH_SHORT).show();
                                        isBlock = "0";
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Reject")) {
                                        showRejectPopup();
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
            });


            // The block/reject menu only appears when the screen is opened with groupID "-1"; the
            // same value also controls whether the asked time is shown in updateQuestionDetails.
            if (groupID.equalsIgnoreCase("-1")) {
                delete_img_layout.setVisibility(View.VISIBLE);
            } else {
                delete_img_layout.setVisibility(View.GONE);
            }
            // isEdit "0" loads the question to answer; any other value loads the existing answer,
            // so the reply fields can be filled in updateQuestionDetails.
            if (isEdit.equalsIgnoreCase("0")) {
                boardController.questionDetails(questionID, groupID);
            } else {
                boardController.answerDetails(questionID, groupID, "question", boardID, "");
            }
            // The reject reasons are always requested, even when the Reject item will not be
            // offered.
            boardController.boardAskAQuestionRejectMaster();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showRejectPopup() {
        try {
            // The handler is static and bound to the main looper, so all posted UI work runs on
            // the main thread whichever thread the controller calls back on.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View viewlayout = LayoutInflater.from(class_instance).inflate(R.layout.reject_reason_popup_layout, null);
                        final RecyclerView reasons_recycler_view = (RecyclerView) viewlayout.findViewById(R.id.reasons_recycler_view);
                        ImageView cross_img = (ImageView) viewlayout.findViewById(R.id.cross_img);
                        final EditText other_edit_txt = (EditText) viewlayout.findViewById(R.id.other_edit_txt);
                        Button ok_btn = (Button) viewlayout.findViewById(R.id.ok_btn);
                        final CheckBox other_check_box = (CheckBox) viewlayout.findViewById(R.id.other_check_box);
                        AlertDialog.Builder alertadd = new AlertDialog.Builder(class_instance);
                        final AlertDialog dialog = alertadd.create();
                        dialog.setView(viewlayout);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        LinearLayoutManager llm = new LinearLayoutManager(class_instance);
                        llm.setOrientation(RecyclerView.VERTICAL);
                        reasons_recycler_view.setLayoutManager(llm);
                        // The adapter is given the reason lists filled from the reject master
                        // request made in onCreate; if that reply has not arrived yet, the list is
                        // empty.
                        RejectListAdapter rejectListAdapter = new RejectListAdapter(class_instance, rejectReasonIDList, rejectReasonList);
                        reasons_recycler_view.setAdapter(rejectListAdapter);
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
                        other_edit_txt.setVisibility(View.INVISIBLE);
                        other_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                try {
                                    if (b)
                                        other_edit_txt.setVisibility(View.VISIBLE);
                                    else
                                        other_edit_txt.setVisibility(View.INVISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        ok_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // With "Other" checked, blank text is refused so that no empty
                                    // reason is sent under id "-1".
                                    if (other_check_box.isChecked() && other_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                                        Toast.makeText(class_instance, "Please enter valid reason or remove check from Other Check box", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // "Other" is sent with the id "-1" and the typed text as
                                        // its reason. It is appended to the shared selected lists
                                        // each time OK passes validation, so pressing OK twice
                                        // adds it twice.
                                        if (other_check_box.isChecked()) {
                                            selectedRejectReasonIDList.add("-1");
                                            selectedRejectReasonList.add(other_edit_txt.getText().toString().trim());
                                        }
                                        showProgressbar();
                                        // The selected ids and reasons are sent as comma-separated
                                        // text made by stripping the brackets from
                                        // ArrayList.toString(), so ["3", "-1"] becomes "3, -1"
                                        // with a space after each comma. A reason that itself
                                        // contains a comma or a bracket changes the split.
                                        boardController.rejectQuestion(selectedRejectReasonIDList.toString().replaceAll("\\[", "").replaceAll("\\]", ""), boardID, selectedRejectReasonList.toString().replaceAll("\\[", "").replaceAll("\\]", ""),questionID);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(class_instance, selectedRejectReasonList.toString(), Toast.LENGTH_SHORT).show();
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
     * This is static so the controller can call it from its response; it writes to the static
     * views of the most recently created instance through the main-thread handler.
     */
    public static void updateQuestionDetails(final JSONObject jsonObject) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (groupID.equalsIgnoreCase("-1")) {
                            uploaded_time_txt.setText(CommonUtilities.getTimeAgoFormat(jsonObject.getString("askedTime"), "dd-MM-yyyy HH:mm:ss"));
                            uploaded_time_txt.setVisibility(View.VISIBLE);
                        } else {
                            uploaded_time_txt.setVisibility(View.GONE);
                        }
                        try {
                            if (jsonObject.has("replyTime")) {
                                if (!jsonObject.getString("replyTime").equalsIgnoreCase("")) {
                                    reply_time_txt.setVisibility(View.VISIBLE);
                                    reply_time_txt.setText(CommonUtilities.getTimeAgoFormat(jsonObject.getString("replyTime"), "dd-MM-yyyy HH:mm:ss"));
                                } else {
                                    reply_time_txt.setVisibility(View.GONE);
                                }
                            } else {
                                reply_time_txt.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // When there is no question text, the text becomes "+N ..." with N =
                        // askedOtherCount - 1, for example a count of 4 gives "+3". A count of
                        // exactly 1 leaves the previous text in place, and a non-numeric count
                        // throws and skips the rest of this update.
                        if (!jsonObject.getString("questionTxt").equalsIgnoreCase("")) {
                            question_txt.setText(jsonObject.getString("questionTxt"));
                        } else {
                            if (Integer.parseInt(jsonObject.getString("askedOtherCount")) != 1) {
                                question_txt.setText("+" + (Integer.parseInt(jsonObject.getString("askedOtherCount")) - 1) + " there's have asked you");
                            }
                        }
                        uploader_name_txt.setText(jsonObject.getString("askedUsername"));
                        // These server values overwrite the ids and asker details used later by
                        // Block, Unblock, Reject and media delete, so questionID may change from
                        // the one in the intent.
                        isBlock = jsonObject.getString("isBlock");
                        questionID = jsonObject.getString("questionID");
                        name = jsonObject.getString("askedUsername");
                        image = jsonObject.getString("askedUserImage");
                        username = jsonObject.getString("username");

                        if (image != null && !image.equalsIgnoreCase("")) {
                            Glide.with(AppController.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_img);
                            user_img.setVisibility(View.VISIBLE);
                            name_text_img.setVisibility(View.GONE);
                        } else {
                            user_img.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            if (jsonObject.getString("askedUsername").trim().contains(" ")) {
                                String[] nameList = jsonObject.getString("askedUsername").split("\\s+");
                                name_text_img.setText(String.valueOf(nameList[0].toUpperCase().charAt(0)) + String.valueOf(nameList[1].toUpperCase().charAt(0)));
                            } else {
                                name_text_img.setText(String.valueOf(jsonObject.getString("askedUsername").charAt(0)));
                            }

                        }
                        // Only in edit mode are the existing reply text and media filled in. When
                        // the reply has both a video and an image, the image block runs second and
                        // replaces the preview and its click handlers.
                        if (isEdit.equalsIgnoreCase("1")) {
                            reply_edit_txt.setText(jsonObject.getString("replyText"));
                            try {
                                if (!jsonObject.getString("replyVideo").equalsIgnoreCase("")) {
                                    Glide.with(AppController.getContext()).load(jsonObject.getString("replyVideo")).fitCenter().centerCrop().into(img_view);
                                    video_view.setVisibility(View.VISIBLE);
                                    media_layout.setVisibility(View.VISIBLE);
                                    media_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showAlertPopup("Delete Video", "Do you want to delete this Video?", "video", jsonObject.getString("replyVideo"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Returning false lets the long press fall through, so
                                            // the click listener may also fire.
                                            return false;
                                        }
                                    });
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
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!jsonObject.getString("replyImage").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(jsonObject.getString("replyImage")).fitCenter().centerCrop().into(img_view);
                                video_view.setVisibility(View.GONE);
                                media_layout.setVisibility(View.VISIBLE);
                                media_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        try {
                                            showAlertPopup("Delete Image", "Do you want to delete this Image?", "image", jsonObject.getString("replyImage"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                });
                                media_layout.setOnClickListener(new View.OnClickListener() {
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

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The progress dialog opened in onCreate is dismissed even when parsing failed
                    // above, so a bad reply does not leave the screen blocked.
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload confirms deleting existing reply media. The title and desc arguments are not
     * shown in the dialog; only type and media_url are used.
     */
    public static void showAlertPopup(final String title, final String desc, final String type, final String media_url) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View viewlayout = LayoutInflater.from(class_instance).inflate(R.layout.delete_alert_popup_layout, null);
                        ImageView cross_img = (ImageView) viewlayout.findViewById(R.id.cross_img);
                        TextView delete_txt = (TextView) viewlayout.findViewById(R.id.delete_txt);
                        ImageView delete_gif = (ImageView) viewlayout.findViewById(R.id.delete_gif);
                        android.app.AlertDialog.Builder alertadd = new android.app.AlertDialog.Builder(class_instance);
                        final android.app.AlertDialog dialog = alertadd.create();
                        dialog.setView(viewlayout);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog is made non-cancelable first, but
                        // setCanceledOnTouchOutside(true) after show lets a touch outside it close
                        // it anyway.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        delete_txt.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    dialog.dismiss();
                                    // The preview is cleared locally right after the delete
                                    // request is sent, without waiting for its result.
                                    boardController.answerMediaDelete(questionID, type, media_url);
                                    img_view.setImageDrawable(null);
                                    video_view.setImageDrawable(null);
                                    media_layout.setVisibility(View.GONE);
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
     * Each call creates a new dialog and replaces the static reference, so only the latest dialog
     * can be dismissed through it; an earlier one that is still showing stays on screen.
     */
    public void showProgressbar() {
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

    /**
     * Any message other than "reject" is reported as an answer update. Success always closes this
     * screen, and the unanswered group screen too when it is open.
     */
    public static void dismissProgressbar(final String message) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This is not null-checked; if called before showProgressbar's posted task
                        // has run, the NullPointerException is caught and the screen stays open.
                        sweetAlertDialog.dismiss();
                        if (message.equalsIgnoreCase("reject")) {
                            Toast.makeText(class_instance, "Question rejected successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(class_instance, "Answer updated successfully", Toast.LENGTH_SHORT).show();
                        }
                        class_instance.finish();
                        if (UnAnsweredGroupDetailsActivity.class_instance != null) {
                            UnAnsweredGroupDetailsActivity.class_instance.finish();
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
     * At most one file is picked, image or video. The picker's shared selection is cleared first
     * so an earlier pick is not preselected.
     */
    public void onPickPhoto() {
        try {
            pathList = new ArrayList<String>();
            mediaType = "";
            PickerManager.mediaFiles = new ArrayList<>();
            FilePickerBuilder.getInstance()
                    .setActivityTheme(R.style.FilePickerTheme)
                    .showFolderView(true)
                    .addVideoPicker()
                    .setSelectedFiles(pathList)
                    .setMaxCount(1)
                    .pickPhoto(this);
        } catch (Exception e) {
            AppLogs.setLogException("CreatePostActivity", "onPickPhoto", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == FilePickerBuilder.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null) {
                mediaType = "";
                pathList = new ArrayList<String>();
                // The extra is read under the photo key even when a video was picked, since both
                // come back from the same picker request.
                pathList.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                Log.d("selectedMedia", getMimeType(pathList.get(0).substring(pathList.get(0).lastIndexOf(".") + 1)));
                // The type is taken from the text after the last dot of the first path, for
                // example "/x/clip.mp4" gives "mp4", which is "video". A path with no dot passes
                // the whole path.
                mediaType = getMimeType(pathList.get(0).substring(pathList.get(0).lastIndexOf(".") + 1));
                if (mediaType.equalsIgnoreCase("video")) {
                    video_view.setVisibility(View.VISIBLE);
                } else {
                    video_view.setVisibility(View.GONE);
                }
                Glide.with(AppController.getContext()).load(new File(pathList.get(0))).fitCenter().centerCrop().into(img_view);
                media_layout.setVisibility(View.VISIBLE);
                media_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Only videos open a player on tap; for a picked image the tap does
                            // nothing.
                            if (mediaType.equalsIgnoreCase("video")) {
                                Intent intent = new Intent(class_instance, VideoViewActivity.class);
                                intent.putExtra("videoPath", pathList.get(0));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            String cl = "CreatePostActivity";
            String ml = "onActivityResult";
            AppLogs.setLogException(cl, ml, String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    // Known image extensions map to "image", anything else is treated as "video"
    public static String getMimeType(String extension) {
        // Matching is by substring, not exact extension, so anything that contains one of the
        // listed fragments counts as "image". Unknown extensions, including an empty string, fall
        // through to "video".
        String type = extension.replace(".", "");
        if (type.toLowerCase().contains("jpeg")) {
            type = "image";
        } else if (type.toLowerCase().contains("jfif")) {
            type = "image";
        } else if (type.toLowerCase().contains("exif")) {
            type = "image";
        } else if (type.toLowerCase().contains("tiff")) {
            type = "image";
        } else if (type.toLowerCase().contains("gif")) {
            type = "image";
        } else if (type.toLowerCase().contains("bmp")) {
            type = "image";
        } else if (type.toLowerCase().contains("png")) {
            type = "image";
        } else if (type.toLowerCase().contains("ppm")) {
            type = "image";
        } else if (type.toLowerCase().contains("pgm")) {
            type = "image";
        } else if (type.toLowerCase().contains("pbm")) {
            type = "image";
        } else if (type.toLowerCase().contains("pnm")) {
            type = "image";
        } else if (type.toLowerCase().contains("webp")) {
            type = "image";
        } else if (type.toLowerCase().contains("hdr")) {
            type = "image";
        } else if (type.toLowerCase().contains("heif")) {
            type = "image";
        } else if (type.toLowerCase().contains("bat")) {
            type = "image";
        } else if (type.toLowerCase().contains("bpg")) {
            type = "image";
        } else if (type.toLowerCase().contains("cgm")) {
            type = "image";
        } else if (type.toLowerCase().contains("svg")) {
            type = "image";
        } else if (type.toLowerCase().contains("indd")) {
            type = "image";
        } else if (type.toLowerCase().contains("raw")) {
            type = "image";
        } else if (type.toLowerCase().contains("eps")) {
            type = "image";
        } else if (type.toLowerCase().contains("jpg")) {
            type = "image";
        } else {
            type = "video";
        }
        return type;
    }

    /**
     * This overload asks for confirmation before blocking the asker. It is an instance method with
     * the same name as the static media-delete popup; only the argument count tells them apart.
     */
    public void showAlertPopup(final String name, final String username, final String image) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View viewlayout = LayoutInflater.from(class_instance).inflate(R.layout.block_user_alert_popup_layout, null);
                        TextView name_txt = (TextView) viewlayout.findViewById(R.id.name_txt);
                        ImageView student_img = (ImageView) viewlayout.findViewById(R.id.student_img);
                        TextView name_text_img = (TextView) viewlayout.findViewById(R.id.name_text_img);
                        ImageView cross_img = (ImageView) viewlayout.findViewById(R.id.cross_img);
                        TextView desc_txt = (TextView) viewlayout.findViewById(R.id.desc_txt);
                        TextView block_txt = (TextView) viewlayout.findViewById(R.id.block_txt);
                        name_txt.setText(name);
                        desc_txt.setText(name + " will be unable to ask you in future");
                        AlertDialog.Builder alertadd = new AlertDialog.Builder(class_instance);
                        final AlertDialog dialog = alertadd.create();
                        dialog.setView(viewlayout);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                        block_txt.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    // isBlock and the toast change as soon as the request is sent,
                                    // without waiting for the server to confirm.
                                    boardController.isBlockUser(username, "1");
                                    dialog.dismiss();
                                    isBlock = "1";
                                    Toast.makeText(class_instance, "Blocked successfully", Toast.LENGTH_SHORT).show();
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
                        if (image != null && !image.equalsIgnoreCase("")) {
                            Glide.with(AppController.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(student_img);
                        } else {
                            student_img.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            // The same initials rule as in onCreate applies: the first letters of
                            // the first two words, upper-cased, or just the first character of a
                            // one-word name. A leading space or an empty name throws here.
                            if (name.trim().contains(" ")) {
                                String[] nameList = name.split("\\s+");
                                name_text_img.setText(String.valueOf(nameList[0].toUpperCase().charAt(0)) + String.valueOf(nameList[1].toUpperCase().charAt(0)));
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
