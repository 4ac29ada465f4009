/*
 * Shows the users who have seen one result test, named by the "testID" intent extra. onCreate sets
 * up the list, requests the seen list through ResultController and posts a wait dialog that the
 * user cannot cancel. Later, the static updateResultSeenUserList swaps in a new adapter over the
 * static list and shows either the list or the empty layout. Both posting methods share one
 * main-looper Handler that is created on first use. The dialog is closed by whichever comes first:
 * that update or a 30-second timer.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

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

/**
 * Screen that lists who has seen a result test. Its views, list and dialog are static so that the
 * static updateResultSeenUserList can reach them after the data load; they point at the latest
 * instance only.
 */
public class ResultSeenListActivity extends AppCompatActivity {
    private static XRecyclerView mRecyclerView;
    public static Activity class_instance;
    /**
     * Created on first use by either posting method and then kept across instances; both methods
     * build it on the main looper, so the posted work touches views on the UI thread.
     */
    public static Handler handler;
    static RelativeLayout no_homework_layout;
    /**
     * Filled from outside this class before updateResultSeenUserList runs; it is read there
     * without a null check, so a null list ends up in the catch and nothing is shown.
     */
    public static ArrayList<ResultSeenGetterSetter> resultSeenGetterSetterArrayList;
    static ResultSeenUserListAdapter resultSeenUserListAdapter;
    static LinearLayoutManager layoutManager;
    /**
     * Holds the dialog that updateResultSeenUserList and the timer dismiss; showProgressbar
     * replaces the plain dialog made in onCreate, so only the latest dialog is tracked here.
     */
    static SweetAlertDialog sweetAlertDialog;
    static ResultController resultController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_result_seen_list);
            mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
            class_instance = this;
            LinearLayoutManager layoutManager = new LinearLayoutManager(ResultSeenListActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            // Pull-to-refresh is off, so this screen offers no gesture to reload the list.
            mRecyclerView.setPullRefreshEnabled(false);
            sweetAlertDialog = new SweetAlertDialog(this);
            no_homework_layout = (RelativeLayout) findViewById(R.id.no_homework_layout);
            // If the intent has no extras, getExtras() returns null and this throws; the outer
            // catch prints it and the rest of the setup, including the request and the back button
            // listener, is skipped.
            String testID = getIntent().getExtras().getString("testID");
            // The dialog is posted before the request starts, so the posted show normally runs
            // before any reply reaches updateResultSeenUserList.
            showProgressbar();
            resultController = ResultController.getInstance(ResultSeenListActivity.this);
            // Nothing here waits for the reply; the screen stays behind the wait dialog until
            // updateResultSeenUserList or the timer closes it.
            resultController.getResultTestSeenListResponse(testID);
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from resultSeenGetterSetterArrayList on the main thread, closes the wait
     * dialog and picks the empty view or the list. Callable from any thread, since the work is
     * posted to the main looper.
     */
    public static void updateResultSeenUserList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.getLayoutManager().onSaveInstanceState();
                        // A new adapter is built on each call instead of updating the old one, so
                        // every call fully replaces the rows shown.
                        resultSeenUserListAdapter = new ResultSeenUserListAdapter(AppController.getContext(), resultSeenGetterSetterArrayList);
                        mRecyclerView.setAdapter(resultSeenUserListAdapter);
                        // Dismissing before the size check means the dialog is already closed when
                        // the branch below throws on a null list, provided the adapter lines above
                        // succeed.
                        sweetAlertDialog.dismiss();
                        // Example: a list with zero entries shows no_homework_layout and hides the
                        // list; a list with three entries hides the empty layout and shows three
                        // rows.
                        if (resultSeenGetterSetterArrayList.size() == 0) {
                            no_homework_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            no_homework_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("NoticeSeenListActivity", "updateResultSeenUserList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "updateResultSeenUserList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /*show Progressbar*/
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Built inside the posted runnable because a dialog needs a live activity
                        // window and must be shown on the UI thread; this replaces the dialog from
                        // onCreate in the shared field.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Back presses and outside touches cannot close it, so only
                        // updateResultSeenUserList or the timer below removes it.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        // 30000 ms gives the reply 30 seconds; after that the dialog is dismissed
                        // even if no data arrived, and the screen shows whatever the list last
                        // held.
                        timerDelayRemoveDialog(30000L);
                    } catch (Exception e) {
                        AppLogs.setLogException("NoticeSeenListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /*time delay*/
    public void timerDelayRemoveDialog(long time) {
        try {
            // A Handler built without a Looper binds to the calling thread's looper; here that is
            // the main looper, since this method is called from inside the runnable posted above.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The field is read when the timer fires, so the timer dismisses whichever
                        // dialog is current then, which the update may already have closed.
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
}
