/*
 * Shows the list BoardController returns from reportAskList for one board in an expandable
 * sticky-header list, with a count. onCreate posts a progress dialog, reads the board id from the
 * intent and sends the request; the static reportAskList binds the rows and count and then closes
 * the dialog. Views, dialog and board id live in static fields so that static method can reach the
 * current screen. Both steps go through one main-looper Handler, so the dialog is always posted
 * before the result that dismisses it.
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
import com.dornetec.adapters.ReportAskQuestionListAdapter;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.RejectListGetterSetter;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class QuestionReportListActivity extends AppCompatActivity {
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
     * Unlike the post-seen screen no timeout is set, so the dialog stays until reportAskList
     * dismisses it.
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
                        // Uses class_instance, set in onCreate before this call; the posted
                        // runnable runs after onCreate returns.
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
            setContentView(R.layout.activity_question_report_list);
            boardController = BoardController.getInstance(QuestionReportListActivity.this);
            class_instance = this;
            // A plain dialog fills the field until the posted progress dialog replaces it.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            showProgressbar();
            total_question_count = findViewById(R.id.total_question_count);
            unanswered_question_recyler_view = findViewById(R.id.unanswered_question_recyler_view);
            // Missing extras throw here; the outer catch then skips the request and the back
            // button, and the non-cancellable progress dialog stays on screen.
            Bundle b = getIntent().getExtras();
            boardID = b.getString("boardID");
            boardController.reportAskList(boardID);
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
     * Static so code without an activity reference can hand over the rows; groupCount is displayed
     * as given, not derived from the list size.
     */
    public static void reportAskList(final ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList, final String groupCount) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each call builds a new adapter, so a later result replaces the earlier
                        // list.
                        ReportAskQuestionListAdapter reportAskQuestionListAdapter = new ReportAskQuestionListAdapter(
                                class_instance, rejectListGetterSetterArrayList);
                        unanswered_question_recyler_view.setAdapter(reportAskQuestionListAdapter);
                        total_question_count.setText(groupCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Outside the try so the dialog is dismissed even when setting the adapter or
                    // count throws.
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
