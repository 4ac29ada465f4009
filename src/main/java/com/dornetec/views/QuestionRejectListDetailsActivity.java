/*
 * Shows the list BoardController returns from rejectAskList for one board in an expandable
 * sticky-header list, with a count shown above it. onCreate shows a progress dialog, reads the
 * board id from the intent and sends the request; the static rejectAskList then binds the rows and
 * count and closes the dialog. Views, dialog and board id sit in static fields so that static
 * method can reach the current screen. The dialog and the result are both posted through one
 * main-looper Handler, so the dialog is shown before the result dismisses it.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.RejectedAskQuestionListAdapter;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.RejectListGetterSetter;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class QuestionRejectListDetailsActivity extends AppCompatActivity {
    BoardController boardController;
    static ExpandableStickyListHeadersListView unanswered_question_recyler_view;
    public static Activity class_instance;
    /**
     * Board id from the intent; empty until onCreate reads it.
     */
    public static String boardID = "";
    public static Handler handler;
    static SweetAlertDialog sweetAlertDialog;
    static TextView total_question_count;
    /**
     * No timer is started here, so the non-cancellable dialog stays until rejectAskList dismisses
     * it.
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
                        // Built on class_instance, which onCreate sets before this call; the
                        // runnable runs only after onCreate returns.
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
            setContentView(R.layout.activity_question_reject_list_details);
            boardController = BoardController.getInstance(QuestionRejectListDetailsActivity.this);
            class_instance = this;
            // Keeps sweetAlertDialog non-null until the posted progress dialog replaces it.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            showProgressbar();
            unanswered_question_recyler_view = findViewById(R.id.unanswered_question_recyler_view);
            // If the intent has no extras this throws; the outer catch skips the request and the
            // back button, and the posted progress dialog stays open because it cannot be
            // cancelled.
            Bundle b = getIntent().getExtras();
            boardID = b.getString("boardID");
            total_question_count = findViewById(R.id.total_question_count);
            boardController.rejectAskList(boardID);
            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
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
     * Static so code without an activity reference can deliver the rows; groupCount is shown as
     * given, not computed from the list size.
     */
    public static void rejectAskList(final ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList, final String groupCount) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each call builds a new adapter, replacing any list shown before.
                        RejectedAskQuestionListAdapter rejectedAskQuestionListAdapter = new RejectedAskQuestionListAdapter(
                                class_instance, rejectListGetterSetterArrayList);
                        unanswered_question_recyler_view.setAdapter(rejectedAskQuestionListAdapter);
                        total_question_count.setText(groupCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Outside the try so the dialog closes even when building the adapter or
                    // setting the count fails.
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
