/*
 * Lets the user build a question group for one board: it loads a horizontal list of colours and a
 * vertical list of unanswered questions, then, once a colour is chosen, asks for a group name and
 * sends the colour, board, name and chosen question IDs to BoardController.createGroup. Nearly all
 * state is static, so the static callbacks can reach the current screen, and a shared main-looper
 * Handler moves UI updates onto the main thread. The request shows a blocking progress dialog,
 * which dismissProgressbar later turns into a success or error dialog; success opens the group
 * details screen and closes this one.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.ColorCodeListAdapter;
import com.dornetec.adapters.UnAnsweredQuestionListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;

import java.util.ArrayList;

public class CreateAskQuestionGroupActivity extends AppCompatActivity {
    /**
     * The most recently created instance; the static callbacks use it as the Context for adapters,
     * dialogs and intents, so they act on whichever screen last ran onCreate.
     */
    public static Activity class_instance;
    /**
     * The group-name dialog; dismissProgressbar closes it when the create result arrives, so it
     * must have been created before that callback runs.
     */
    static AlertDialog builder;
    /**
     * Shared by the methods here and created on first use with the main looper, so work posted
     * from any thread runs on the UI thread.
     */
    public static Handler handler;
    BoardController boardController;
    public static Button group_ask_btn;
    static RecyclerView  color_recylerview;

    public static UnAnsweredQuestionListAdapter unAnsweredQuestionListAdapter;
    static RecyclerView unanswered_question_recyler_view;
    /**
     * Colour string and its ID for the chosen colour; both are public static so they can be
     * written from outside this activity, and an empty selectedColor means no colour has been
     * picked.
     */
    public static String selectedColor;
    public static String selectedColorID;
    static SweetAlertDialog sweetAlertDialog;
    public static String boardID;
    /**
     * IDs of the questions chosen for the group; its size is shown in the name dialog and its
     * contents are sent as the group's question list.
     */
    public static ArrayList<String> selectedQuestionList;
    static TextView total_question_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_create_ask_question_group);
            boardController = BoardController.getInstance(this);

            class_instance = this;
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            total_question_count = (TextView) findViewById(R.id.total_question_count);
            group_ask_btn = (Button) findViewById(R.id.group_ask_btn);
            color_recylerview = (RecyclerView) findViewById(R.id.color_recylerview);
            // A fresh list on each onCreate, because the static field would otherwise carry
            // choices over from an earlier screen.
            selectedQuestionList = new ArrayList<>();

            unanswered_question_recyler_view = (RecyclerView) findViewById(R.id.unanswered_question_recyler_view);

            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            color_recylerview.setLayoutManager(horizontalLayoutManager);

            LinearLayoutManager questionLayoutManager = new LinearLayoutManager(this);
            questionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            unanswered_question_recyler_view.setLayoutManager(questionLayoutManager);

            // Reset because the static values survive between screens; the ask button stays inert
            // until selectedColor is non-empty again.
            selectedColorID="";
            selectedColor="";
            // Requires the launching intent to carry a boardID extra; with no extras getExtras
            // returns null, and the catch below skips the rest of setup, including the load
            // requests and click listeners.
            boardID = getIntent().getExtras().getString("boardID");
            // Asks for the colour list and the board's unanswered questions; the static update
            // methods below are the ones that fill the two RecyclerViews on the main thread.
            boardController.getColorList();
            boardController.getUnAnswerQuestionList(boardID);



            group_ask_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens the name dialog only after a colour is chosen; with no colour a
                        // tap does nothing.
                        if(!selectedColor.equalsIgnoreCase("")) {
                            showAlertPopup();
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
            // Starts the ask button in a grey tint; the name dialog tints its own button with the
            // chosen colour instead.
            ViewCompat.setBackgroundTintList(group_ask_btn, ColorStateList.valueOf(Color.parseColor("#cccccc")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the colour list's adapter on the main thread with one built from the three given
     * lists, so it may be called from a background thread.
     */
    public static void updateColorList(final ArrayList<String> colorCodeList,
                                       final ArrayList<String> colorIdList,
                                       final  ArrayList<String> fadeColorList){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ColorCodeListAdapter colorCodeListAdapter = new ColorCodeListAdapter( class_instance, colorCodeList,colorIdList,fadeColorList);
                        color_recylerview.setAdapter(colorCodeListAdapter);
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
     * Callback for the unanswered questions. count is shown unchanged as the total.
     */
    public static void updateUnAnswerQuestionList(final ArrayList<UnAnsweredQuestionGetterSetter> questionList, final String count){
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each call builds a new adapter rather than updating the old one; the
                        // public static field lets other code reach the current adapter.
                        unAnsweredQuestionListAdapter = new UnAnsweredQuestionListAdapter(class_instance, questionList);
                        unanswered_question_recyler_view.setAdapter(unAnsweredQuestionListAdapter);

                    // Runs in the same posted task after the adapter is set, so if adapter setup
                    // throws, the count is not updated either.
                    total_question_count.setText(count);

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
     * Shows the group-name dialog on the main thread, displaying how many questions are selected
     * and tinting a circle and the ask button with selectedColor. Color.parseColor must accept
     * that string, for example "#3366cc"; a value it cannot parse throws and the dialog is not
     * shown.
     */
    public void showAlertPopup(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View dialogView = LayoutInflater.from(class_instance).inflate(R.layout.ask_group_name_layout, null);

                        final Button ask_btn=(Button)dialogView.findViewById(R.id.ask_btn);
                        final EditText group_name_edit_txt=(EditText)dialogView.findViewById(R.id.group_name_edit_txt);
                        final ImageView circle_img = (ImageView)dialogView.findViewById(R.id.circle_img);
                        TextView ask_count = (TextView)dialogView.findViewById(R.id.ask_count);

                        ask_count.setText(String.valueOf(selectedQuestionList.size()));
                        circle_img.setColorFilter(Color.parseColor(selectedColor));


                        // Kept in the static builder field so dismissProgressbar can close this
                        // dialog after the request finishes.
                        builder = new AlertDialog.Builder(class_instance).create();
                        ViewCompat.setBackgroundTintList(ask_btn, ColorStateList.valueOf(Color.parseColor(selectedColor)));


                        builder.setView(dialogView);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        builder.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                        builder.show();
                        builder.setCanceledOnTouchOutside(true);
                        ask_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    // A name that is empty after trimming is refused with a toast,
                                    // and no request is sent.
                                    if(group_name_edit_txt.getText().toString().trim().equalsIgnoreCase("")){
                                        Toast.makeText(class_instance, "Group name can not be left blank",Toast.LENGTH_SHORT).show();
                                    }else {
                                        showProgressbar();
                                        // The progress dialog is requested first so
                                        // dismissProgressbar has it to convert. The ID list is
                                        // flattened by stripping the brackets from List.toString:
                                        // ["12", "15"] gives "[12, 15]" and then "12, 15", so IDs
                                        // are sent comma-and-space separated, and an empty list
                                        // sends "".
                                        boardController.createGroup(selectedColorID, boardID, group_name_edit_txt.getText().toString().trim(),selectedQuestionList.toString().replaceAll("\\[", "").replaceAll("\\]",""));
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces sweetAlertDialog with a non-cancelable progress dialog on the main thread and
     * starts a 30-second timer that dismisses it, so a request that never answers does not leave
     * the screen blocked.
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
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getResources().getString(R.string.please_wait_lable));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        // Neither back nor an outside touch closes it; it is closed by
                        // dismissProgressbar or the timer.
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        AppLogs.setLogException("CreatePostActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("CreatePostActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Posts a dismissal of whatever sweetAlertDialog references after time milliseconds. new
     * Handler() binds to the calling thread's looper, which is the main thread when called from
     * showProgressbar's posted task.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null)
                            sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("CreatePostActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("CreatePostActivity", "timerDelayRemoveDialog", String.valueOf(e
                    .getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Handles the create-group result on the main thread, first closing the name dialog. A message
     * of "true" turns the current sweetAlertDialog into a success dialog, an empty message just
     * dismisses it, and any other value turns it into an error dialog; the comparisons ignore
     * case, so "TRUE" also counts as success.
     */
    public static void dismissProgressbar(final String message , final String groupID, final String groupName,final String colorID) {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        builder.dismiss();
                        if (message.equalsIgnoreCase("true")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            // Confirming success opens the group details screen with the colour,
                            // name, board, group ID and colour ID, then finishes this activity so
                            // back does not return to the creation form.
                            sweetAlertDialog.setTitleText("Congratulation").setContentText("Your group "+groupName+" created successfully").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    try {
                                        Intent intent = new Intent(class_instance, UnAnsweredGroupDetailsActivity.class);
                                        intent.putExtra("selectedColorCode", selectedColor);
                                        intent.putExtra("groupName", groupName);
                                        intent.putExtra("boardID", boardID);
                                        intent.putExtra("groupID", groupID);
                                        intent.putExtra("colorID", colorID);
                                        class_instance.startActivity(intent);
                                        class_instance.finish();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("CreatePostActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }).show();
                        }
                        else if (message.equalsIgnoreCase("")) {
                            sweetAlertDialog.dismiss();
                        }
                        else {
                            // The error dialog only closes itself on confirm; the user stays on
                            // this screen and can try again.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable)).setContentText(class_instance.getResources().getString(R.string.please_try_again_lable)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    try {
                                        sweetAlertDialog.dismiss();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("CreatePostActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }).show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("CreatePostActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("CreatePostActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
