/*
 * Shows which users have seen a homework item. onCreate reads the homework id from the intent,
 * shows a progress dialog and asks HomeworkController for the seen list.
 * updateHomeworkSeenUserList is static and reads the static homeworkSeenGetterSetterArrayList, so
 * that list must be filled before it is called. It posts to the main looper to build a fresh
 * adapter, close the dialog and switch between the list and the empty layout. Views, dialog and
 * handler sit in static fields shared by these methods, and onDestroy clears them only when the
 * instance being destroyed is the current one.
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
import com.dornetec.adapters.HomeworkSeenUserListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.HomeworkController;
import com.dornetec.gettersetter.HomeworkSeenGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * @package com.dornetec.views
 * @subpackage HomeworkSeenListActivity
 * @category Activity
 *
 */
public class HomeworkSeenListActivity extends AppCompatActivity {
    /**
     * Held in static fields so the static updateHomeworkSeenUserList can reach the current screen's
     * views once the controller has loaded the seen list; each onCreate overwrites them, so only
     * the most recently created instance is updated.
     */
    private static XRecyclerView mRecyclerView;
    static LinearLayoutManager layoutManager;
    static RelativeLayout no_homework_layout;
    static SweetAlertDialog sweetAlertDialog;
    static HomeworkSeenUserListAdapter homeworkSeenUserListAdapter;
    static HomeworkController homeworkController;
    /**
     * Public so code outside this class can fill it before calling updateHomeworkSeenUserList; an
     * empty list shows the no-homework layout, and a null one throws inside the posted runnable,
     * where the exception is logged.
     */
    public static ArrayList<HomeworkSeenGetterSetter> homeworkSeenGetterSetterArrayList;
    /**
     * Current instance, used as the dialog's context in showProgressbar and compared in onDestroy
     * so an older instance does not clear fields that a newer one set.
     */
    public static Activity class_instance = null;
    /**
     * Created lazily on the main looper, so runnables posted from any thread touch views on the UI
     * thread.
     */
    public static Handler handler;

    /**
     * oncreate method, gets the homework id from the intent and requests who has seen it
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_homework_seen_list);
            mRecyclerView = findViewById(R.id.recyclerview);
            class_instance = this;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            // Pull-to-refresh is turned off; the list is requested once per onCreate.
            mRecyclerView.setPullRefreshEnabled(false);
            // Placeholder so sweetAlertDialog is non-null at once; showProgressbar's posted
            // runnable replaces it with the progress dialog.
            sweetAlertDialog = new SweetAlertDialog(this);
            no_homework_layout = findViewById(R.id.no_homework_layout);

            // getExtras() must be non-null here; otherwise the outer catch only prints the trace
            // and the request below is never sent.
            String homeworkId = getIntent().getExtras().getString("homeworkID");
            // Posted, so the dialog appears after onCreate returns, not before the request below
            // is sent.
            showProgressbar();
            homeworkController =  HomeworkController.getInstance(HomeworkSeenListActivity.this);
            // The all-zero timestamp is passed as the "since" value for the first load; the result
            // arrives later through updateHomeworkSeenUserList.
            homeworkController.getHomeworkSeen(homeworkId,"0000-00-00 00:00:00");

            MaterialRippleLayout backimageLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            backimageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    }catch (Exception e){
                        AppLogs.setLogException("NoticeSeenListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void updateHomeworkSeenUserList(){
        try{
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        mRecyclerView.getLayoutManager().onSaveInstanceState();
                        // A new adapter is built on every update rather than refreshing the old
                        // one.
                        homeworkSeenUserListAdapter = new HomeworkSeenUserListAdapter(AppController.getContext(),homeworkSeenGetterSetterArrayList);
                        mRecyclerView.setAdapter(homeworkSeenUserListAdapter);
                        // Hides the progress dialog once data is in; the 30-second timer may later
                        // call dismiss on it again.
                        sweetAlertDialog.dismiss();
                        // Example: 0 entries shows no_homework_layout and hides the list; 3
                        // entries hides the empty layout and shows the list.
                        if (homeworkSeenGetterSetterArrayList.size() == 0){
                            no_homework_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }else{
                            no_homework_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }catch(Exception e){
                        AppLogs.setLogException("NoticeSeenListActivity", "updateHomeworkSeenUserList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch(Exception e){
            AppLogs.setLogException("NoticeSeenListActivity", "updateHomeworkSeenUserList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * method for progressbar
     */
    public void showProgressbar() {
        try {
            // Shares the lazily created main-looper handler with updateHomeworkSeenUserList.
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Replaces the placeholder from onCreate, so the dismiss calls in the
                        // update and the timer reach this progress dialog.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Back presses and outside touches don't close it; only the update or the
                        // timer dismisses it.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                        // Fallback: after 30000 ms (30 s) the dialog is dismissed even if no data
                        // has arrived.
                        timerDelayRemoveDialog(30000);
                    }catch (Exception e){
                        AppLogs.setLogException("NoticeSeenListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch(Exception e){
            AppLogs.setLogException("NoticeSeenListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // Only the instance that last set the statics clears them, so a newer instance's views
            // stay in place.
            if (class_instance == this) {
                if (sweetAlertDialog != null)
                    sweetAlertDialog.dismiss();
                sweetAlertDialog = null;
                mRecyclerView = null;
                layoutManager = null;
                no_homework_layout = null;
                homeworkSeenUserListAdapter = null;
                homeworkController = null;
                class_instance = null;
            }
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "onDestroy", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
        super.onDestroy();
    }

    public void timerDelayRemoveDialog(long time) {
        try {
            // new Handler() binds to the calling thread's looper; it is called inside
            // showProgressbar's main-looper runnable, so the delayed dismiss also runs on the main
            // thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The field is null after onDestroy, so a timer firing after the screen is
                        // gone does nothing.
                        if (sweetAlertDialog != null)
                            sweetAlertDialog.dismiss();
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
