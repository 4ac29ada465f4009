/*
 * Shows, for one exam, the list of result-seen entries in a vertical XRecyclerView while a
 * blocking progress dialog is up. onCreate reads the "examID" extra, posts the progress dialog and
 * asks ResultController for the list. The list later arrives through the static
 * resultSeenGetterSetterArrayList, and a static call to updateResultSeenUserList builds a fresh
 * adapter and dismisses the dialog. View and dialog state sit in static fields so that static
 * method can reach the current screen, and UI steps are posted to one shared main-looper Handler.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.ResultSeenUserListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.ResultController;
import com.dornetec.gettersetter.ResultSeenGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class ResultExamSeenListActivity extends AppCompatActivity {

    /**
     * Static so updateResultSeenUserList can reach it; onDestroy nulls it, which turns any later
     * update into a no-op.
     */
    private static XRecyclerView mRecyclerView;
    public static Activity class_instance;
    public static Handler handler = null;
    public static ArrayList<ResultSeenGetterSetter> resultSeenGetterSetterArrayList;
    static ResultSeenUserListAdapter resultSeenUserListAdapter;

    static LinearLayoutManager layoutManager;
    static SweetAlertDialog sweetAlertDialog;
    static ResultController resultController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_homework_seen_list);
            mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
            // Set before showProgressbar runs, since its posted runnable builds the dialog on
            // class_instance.
            class_instance = this;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);

            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);

            // loading-more indicator style id
            mRecyclerView.setLoadingMoreProgressStyle(7);
            // Pull-to-refresh is off; the data comes from the single controller request made
            // below.
            mRecyclerView.setPullRefreshEnabled(false);
            // Keeps sweetAlertDialog non-null from here on, until the runnable posted by
            // showProgressbar replaces it with the progress dialog.
            sweetAlertDialog = new SweetAlertDialog(ResultExamSeenListActivity.this);

            Bundle bundle = getIntent().getExtras();

            String examID = bundle.getString("examID");
            // The dialog is posted rather than shown at once; because updateResultSeenUserList
            // posts to the same Handler, a reply posted after this runs after the dialog is shown,
            // so its dismiss finds the progress dialog.
            showProgressbar();

            resultController = ResultController.getInstance(this);
            // Nothing is returned here; the list arrives through the static list and
            // updateResultSeenUserList.
            resultController.getResultExamSeenListResponse(examID);



            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("NoticeSeenListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Can be called from any thread, as all work is posted to the main looper; it reads
     * resultSeenGetterSetterArrayList when the runnable runs, so the list must be filled by then.
     */
    public static void updateResultSeenUserList() {
        try {
            // Created lazily and shared with showProgressbar, so both post into one main-thread
            // queue in order.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Null after onDestroy, so a late reply does not touch a destroyed screen.
                        if (mRecyclerView == null) {
                            return;
                        }
                        mRecyclerView.getLayoutManager().onSaveInstanceState();
                        // A new adapter is built on each call instead of updating the old one, so
                        // the view shows the static list as it is at that moment.
                        resultSeenUserListAdapter = new ResultSeenUserListAdapter(AppController.getContext(), resultSeenGetterSetterArrayList);
                        mRecyclerView.setAdapter(resultSeenUserListAdapter);
                        // Closes the progress dialog once data is shown; the 30-second timer may
                        // later call dismiss on it again.
                        sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("NoticeSeenListActivity", "updateResultSeenUserList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "updateResultSeenUserList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void showProgressbar() {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // dialog type 5: progress
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // With cancel and outside-touch both off, only updateResultSeenUserList or
                        // the timer closes the dialog.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);

                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        // 30000 ms is 30 seconds, a fallback so the dialog does not stay up if no
                        // reply arrives.
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        AppLogs.setLogException("NoticeSeenListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Handler() binds to the calling thread's looper, here the main thread, since showProgressbar
     * calls this inside its posted runnable. The field is read when the delay ends, so it
     * dismisses whatever dialog is current then, or nothing after onDestroy.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("NoticeSeenListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the instance last set in onCreate clears the statics, so destroying an older
        // instance does not wipe a newer one's views; the handler is kept and reused.
        if (class_instance == this) {
            class_instance = null;
            mRecyclerView = null;
            resultSeenUserListAdapter = null;
            sweetAlertDialog = null;
        }
        super.onDestroy();
    }
}
