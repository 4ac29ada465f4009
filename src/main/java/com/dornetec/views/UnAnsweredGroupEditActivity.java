/*
 * Shows an editing screen for one question group on a board: its name, colour, the questions
 * already in the group and the untagged questions. onCreate reads the board, group, colour and
 * name from the launching intent, wires the back, edit, delete and rename controls, and asks
 * BoardController to load both question lists. The lists, counts and result dialogs are then
 * pushed in through the public static methods. Each of these posts its work onto the main looper
 * through the shared handler. All of them read the same static fields (views, lists, the single
 * SweetAlertDialog and class_instance), so onCreate must run before any of them is called.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.dornetec.adapters.GroupAnsweredQuestionListAdapter;
import com.dornetec.adapters.GroupUnAnsweredQuestionListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;

import java.util.ArrayList;

public class UnAnsweredGroupEditActivity extends AppCompatActivity {
    /**
     * Views and adapters are static so the static update methods can reach them without an
     * activity reference; a newer instance of this screen overwrites them for every caller.
     */
    static RecyclerView answered_question_recyler_view,unanswered_question_recyler_view;
    static GroupAnsweredQuestionListAdapter groupAnsweredQuestionListAdapter;
    static TextView group_name_txt,question_count_txt,untagged_ask;
    /**
     * Question IDs chosen for the group; onCreate resets it to empty, and the edit button refuses
     * to submit while it is empty.
     */
    public static ArrayList<String> selectedQuestionList;
    /**
     * Both references are replaced wholesale by the update methods, so refreshAdapter counts
     * whichever list was last handed in.
     */
    public static ArrayList<UnAnsweredQuestionGetterSetter> answeredQuestionList,unansweredQuestionList;
    /**
     * groupName is also rewritten by the rename dialog, so a later edit submit sends the new name
     * rather than the one from the intent.
     */
    public static String selectedColor,groupName,groupID, boardID;
    static GroupUnAnsweredQuestionListAdapter unAnsweredQuestionListAdapter;
    /**
     * Created lazily on the main looper by whichever method first needs it, then reused so every
     * posted Runnable touches views on the UI thread whatever thread the caller is on.
     */
    public static Handler handler = null;
    /**
     * One dialog object is shared by the delete prompt, the progress spinner and the result
     * messages; showProgressbar replaces it, and the result methods then morph that same instance
     * with changeAlertType.
     */
    static SweetAlertDialog sweetAlertDialog;
    public static Button edit_btn;
    /**
     * Set in onCreate and used as the Context for dialogs, toasts and adapters, and as the target
     * of finish() from static code.
     */
    public static Activity class_instance;
    BoardController boardController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A single try wraps the whole setup, so an exception at any step (for example missing
        // extras or a bad colour string) skips every step after it, leaving later listeners
        // unwired.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_un_answered_group_edit);

            // New lists on every create, so selections from a previous instance of the screen do
            // not carry over.
            selectedQuestionList = new ArrayList<>();
            answeredQuestionList = new ArrayList<>();
            unansweredQuestionList = new ArrayList<>();

            answered_question_recyler_view = (RecyclerView) findViewById(R.id.answered_question_recyler_view);
            unanswered_question_recyler_view = (RecyclerView) findViewById(R.id.unanswered_question_recyler_view);

            // Must be assigned before the SweetAlertDialog and BoardController are built, since
            // both take it as their context.
            class_instance = this;
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            boardController = BoardController.getInstance(class_instance);

            edit_btn = (Button) findViewById(R.id.edit_btn);
            untagged_ask = (TextView) findViewById(R.id.untagged_ask);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
            layoutManager2.setOrientation(RecyclerView.VERTICAL);

            answered_question_recyler_view.setLayoutManager(layoutManager);
            unanswered_question_recyler_view.setLayoutManager(layoutManager2);

            //******TEXT DECLERATION*****//
            group_name_txt = (TextView) findViewById(R.id.group_name_txt);
            question_count_txt = (TextView) findViewById(R.id.question_count_txt);
            ImageView edit_img = (ImageView) findViewById(R.id.edit_img);
            ImageView circle_img = (ImageView) findViewById(R.id.circle_img);

            // getExtras() returning null would throw here and end setup through the outer catch.
            boardID = getIntent().getExtras().getString("boardID");
            groupID = getIntent().getExtras().getString("groupID");
            final String colorID = getIntent().getExtras().getString("colorID");
            selectedColor = getIntent().getExtras().getString("selectedColorCode");
            groupName = getIntent().getExtras().getString("groupName");

            group_name_txt.setText(groupName);
            // Color.parseColor expects a string such as "#FF5722"; an unparsable value throws
            // IllegalArgumentException and aborts the rest of onCreate.
            circle_img.setColorFilter(Color.parseColor(selectedColor));

            //BACK IMAGE CLICK//
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Two requests start loading here: the untagged questions for the board and this
            // group's detail; onRestart repeats both so the screen reloads after returning from
            // another activity.
            boardController.unansweredSingleAskList(boardID);
            boardController.unAnsweredGroupDetail(boardID,groupID);

            edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // With nothing selected a toast is shown and no request is sent.
                        if(selectedQuestionList.size() == 0){
                            Toast.makeText(class_instance,"Please select atleast One Question to update",Toast.LENGTH_SHORT).show();
                        }else{
                            showProgressbar();
                            // The ID list is flattened by stripping the brackets from
                            // ArrayList.toString: ["12", "15"] becomes "[12, 15]" and then "12,
                            // 15", keeping the space after each comma. The spinner shown just
                            // before is later closed or turned into a result by
                            // dismissProgressbar, or removed by the 30 second timer.
                            boardController.editGroup(colorID,boardID,groupName, selectedQuestionList.toString().replaceAll("\\[", "").replaceAll("\\]", ""), groupID);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Tints the edit button with the same group colour used for the circle icon.
            ViewCompat.setBackgroundTintList(edit_btn, ColorStateList.valueOf(Color.parseColor(selectedColor)));

            //DELETE GROUP IMAGE CLICK//
                MaterialRippleLayout delete_img_layout = (MaterialRippleLayout) findViewById(R.id.delete_img_layout);
                delete_img_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reuses the shared dialog as a warning; if a progress dialog was
                            // created earlier, this is that instance being converted.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });

                            sweetAlertDialog.setCancelText(class_instance.getResources().getString(R.string.cancel_lable));
                            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    try {
                                        sweetAlertDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.alert_lable)).setContentText("Do you want to delete this Group?").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    try {
                                        // The delete request is sent and the dialog closed at
                                        // once, without waiting for a reply.
                                        boardController.deleteGroup(groupID);
                                        sweetAlertDialog.dismiss();
                                        // Closes this screen and, when it is still open, the group
                                        // details screen too, since both would show a group that
                                        // no longer exists.
                                        UnAnsweredGroupEditActivity.class_instance.finish();
                                        if(UnAnsweredGroupDetailsActivity.class_instance != null){
                                            UnAnsweredGroupDetailsActivity.class_instance.finish();
                                        }
                                    } catch (Exception e) {
                                        // Unlike the other handlers here, a failure during
                                        // deletion is logged through AppLogs with the line of the
                                        // first stack frame.
                                        AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            //EDIT GROUP NAME IMAGE CLICK//
            edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        showAlertPopup(groupName);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Opens the rename dialog prefilled with groupNameStr and the current selection count. On save
     * it updates this screen's label and groupName, mirrors the label to the details screen, then
     * asks BoardController to rename the group; updateGroupName later reports success on the
     * progress dialog started here.
     */
    public void showAlertPopup(final String groupNameStr) {
        try{
            // Same lazy main-looper setup as the static methods, so the dialog is always built on
            // the UI thread.
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View alertLayout = LayoutInflater.from(class_instance).inflate(R.layout.ask_group_name_layout, null);
                        final Button ask_btn = (Button) alertLayout.findViewById(R.id.ask_btn);
                        final EditText group_name_edit_txt = (EditText) alertLayout.findViewById(R.id.group_name_edit_txt);
                        ImageView circle_img = (ImageView) alertLayout.findViewById(R.id.circle_img);
                        TextView ask_count = (TextView) alertLayout.findViewById(R.id.ask_count);

                        // Shows how many questions are currently selected, e.g. 2 selected IDs
                        // display "2".
                        ask_count.setText(String.valueOf(selectedQuestionList.size()));
                        circle_img.setColorFilter(Color.parseColor(selectedColor));

                        ask_btn.setText("Save");
                        group_name_edit_txt.setText(groupNameStr);

                        // The window background is made transparent so only the inflated layout's
                        // own shape shows, and the custom animation style is applied before
                        // show().
                        final AlertDialog dialog = new AlertDialog.Builder(class_instance).create();
                        dialog.setView(alertLayout);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);

                        ask_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Trimmed input is checked, so a name made only of spaces is
                                    // rejected like an empty one.
                                    if(group_name_edit_txt.getText().toString().trim().equalsIgnoreCase("")){
                                        Toast.makeText(class_instance,"Group name can not be left blank",Toast.LENGTH_SHORT).show();
                                    }else{
                                        // The label and groupName are changed before the server
                                        // answers, so they keep the new name even if the rename
                                        // later fails.
                                        group_name_txt.setText(group_name_edit_txt.getText().toString().trim());
                                        groupName = group_name_edit_txt.getText().toString().trim();
                                        showProgressbar();
                                        try{
                                            // The details screen's label is a static field that
                                            // may be null when that screen was never opened; the
                                            // null check and inner try keep a failure there from
                                            // stopping the rename request.
                                            if(UnAnsweredGroupDetailsActivity.group_name_txt != null) {
                                                UnAnsweredGroupDetailsActivity.group_name_txt.setText(groupName);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        // Sends the trimmed name again read from the field,
                                        // matching what was just stored in groupName.
                                        boardController.editGroupName(groupID,group_name_edit_txt.getText().toString().trim());
                                        dialog.dismiss();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        try{
            super.onRestart();
            // Reloading on restart refreshes both lists after a question was changed elsewhere;
            // the update methods rebuild the adapters from the new lists.
            boardController.unansweredSingleAskList(boardID);
            boardController.unAnsweredGroupDetail(boardID,groupID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the untagged list with questionList, builds a new adapter over it and sets the
     * "Untagged Ask N" label. Because it swaps in new objects rather than editing the old ones,
     * refreshAdapter afterwards counts the new list.
     */
    public static void updateUnAnswerQuestionList(final ArrayList<UnAnsweredQuestionGetterSetter> questionList, String type) {
        try{


            if(handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{

                        // The passed list is stored by reference, so later edits to it by the
                        // adapter or caller are what refreshAdapter sees.
                        unansweredQuestionList = questionList;
                        unAnsweredQuestionListAdapter = new GroupUnAnsweredQuestionListAdapter(class_instance, unansweredQuestionList);
                        unanswered_question_recyler_view.setAdapter(unAnsweredQuestionListAdapter);
                        // A list of 3 questions shows "Untagged Ask 3".
                        untagged_ask.setText("Untagged Ask "+unansweredQuestionList.size());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the group's question list and adapter; the count label shows questionCount exactly
     * as passed in, not the list size.
     */
    public static void updateAnswerQuestionList(final ArrayList<UnAnsweredQuestionGetterSetter> questionList, final String questionCount) {
        try{


            if(handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{

                        answeredQuestionList = questionList;
                        groupAnsweredQuestionListAdapter = new GroupAnsweredQuestionListAdapter(class_instance, answeredQuestionList);
                        answered_question_recyler_view.setAdapter(groupAnsweredQuestionListAdapter);
                        // refreshAdapter later overwrites this text with the list size, so the two
                        // can differ only until the next refresh.
                        question_count_txt.setText(questionCount);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Redraws both lists after their contents changed in place and recounts both labels from list
     * sizes. Both adapters must already exist from the update methods; otherwise the
     * NullPointerException is caught and the labels are left unchanged.
     */
    public static void refreshAdapter() {
        try{


            if(handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Notifies the adapters that already hold these lists instead of building
                        // new ones, so the existing adapters are kept.
                        groupAnsweredQuestionListAdapter.notifyDataSetChanged();
                        unAnsweredQuestionListAdapter.notifyDataSetChanged();
                        untagged_ask.setText("Untagged Ask "+unansweredQuestionList.size());
                        // Answered count comes from the list size here, e.g. 4 items shows "4".
                        question_count_txt.setText(""+String.valueOf(answeredQuestionList.size()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared dialog with a fresh non-cancelable "please wait" spinner and arms a
     * timer to remove it. The result methods later turn this same instance into a success or error
     * dialog, so they must run after this one.
     */
    public void showProgressbar() {
        try {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {

                        // Assigning a new instance means the earlier shared dialog object is no
                        // longer referenced by this class.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getResources().getString(R.string.please_wait_lable));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });

                        // 30000 ms gives 30 seconds before the spinner is dismissed even if no
                        // result arrives.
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
     * Schedules a dismissal of the shared dialog after time milliseconds.
     */
    public void timerDelayRemoveDialog(long time) {
        try
        {
            // new Handler() binds to the calling thread's looper; it is called from a Runnable
            // posted to the main looper, so the delayed dismiss also runs there.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try
                    {
                        // Dismisses whatever object the shared field holds when the delay ends; a
                        // result dialog made from the spinner with changeAlertType is that same
                        // object.
                        if(sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        AppLogs.setLogException("CreatePostActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        }
        catch (Exception e)
        {
            AppLogs.setLogException("CreatePostActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Turns the shared dialog, normally the spinner from showProgressbar, into a success message
     * for the rename; confirming only dismisses it and leaves the screen open.
     */
    public static void updateGroupName() {
        try {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {

                        // changeAlertType works on the existing instance, so the spinner becomes
                        // the success message in place.
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });

                        sweetAlertDialog.setTitleText("Congratulation").setContentText("Group name updated successfully").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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

    /**
     * Closes the shared dialog if one exists, without showing any result.
     */
    public static void deleteGroup() {
        try {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {
                        if(sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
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
     * Turns the spinner into the outcome of an edit based on message: "true" in any letter case
     * shows success naming groupName and closes the screen on confirm; an empty string just closes
     * the dialog; any other value shows the generic error and keeps the screen open. A null
     * message throws inside the Runnable and is logged.
     */
    public static void dismissProgressbar(final String message, final String errorMessage, final String groupName) {
        try {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {
                        // equalsIgnoreCase means "TRUE" or "True" also count as success; with
                        // groupName "Design" the text reads "Your group Design updated
                        // successfully".
                        if (message.equalsIgnoreCase("true")) {

                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });

                            sweetAlertDialog.setTitleText("Congratulation").setContentText("Your group "+groupName+" updated successfully").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    try {
                                        // Confirming success finishes the activity, leaving the
                                        // dialog's own dismissal to the window teardown.
                                        class_instance.finish();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("CreatePostActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }).show();

                        } else if (message.equalsIgnoreCase("")) {
                            // An empty message closes the spinner with no feedback.
                            sweetAlertDialog.dismiss();
                        } else {

                            // Any other value, such as "false", shows the fixed please-try-again
                            // text; the caller's errorMessage is not displayed here.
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
