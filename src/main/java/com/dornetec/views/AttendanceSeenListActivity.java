/*
 * Shows the entries recorded for one attendance item: onCreate reads the "attendanceID" extra,
 * shows a progress dialog and asks AttendanceController to fetch the data, and the result comes
 * back later when the static updateAttendanceSeenUserList is called. Views, dialog, handler and
 * activity instance are held in static fields so that static method can reach them, which means it
 * acts on whichever instance last ran onCreate. Both posting methods share one lazily created
 * main-looper Handler, so their UI work runs on the main thread whatever thread calls them. The
 * progress dialog closes when the list arrives, or after 30 seconds through
 * timerDelayRemoveDialog.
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
import com.dornetec.adapters.AttendanceSeenUserListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AttendanceController;
import com.dornetec.gettersetter.AttendanceSeenGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class AttendanceSeenListActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read by the static update runnable; if that runnable runs before
     * onCreate, the resulting NullPointerException is caught and logged.
     */
    private static XRecyclerView mRecyclerView;
    static AttendanceSeenUserListAdapter attendanceSeenUserListAdapter;
    static LinearLayoutManager layoutManager;
    /**
     * Created on the main looper by whichever of the two posting methods runs first, then reused
     * by both.
     */
    public static Handler handler;
    /**
     * Used as the Context of the progress dialog in showProgressbar, so it must be assigned before
     * that runnable runs, as onCreate does before calling it.
     */
    public static Activity class_instance;
    /**
     * Replaced by the progress dialog when showProgressbar's runnable runs; every dismiss call
     * acts on whichever dialog the field holds at that moment.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Assigned elsewhere before updateAttendanceSeenUserList runs. If it is still null, the size check
     * throws and only a log entry results.
     */
    public static ArrayList<AttendanceSeenGetterSetter> attendanceSeenGetterSetterArrayList;
    static AttendanceController attendanceController;
    static RelativeLayout no_homework_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_attendance_seen_list);
            mRecyclerView = findViewById(R.id.recyclerview);
            class_instance=AttendanceSeenListActivity.this;
            LinearLayoutManager layoutManager = new LinearLayoutManager(AttendanceSeenListActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            // Pull-to-refresh is off because the list is fetched once, from onCreate.
            mRecyclerView.setPullRefreshEnabled(false);
            no_homework_layout=(RelativeLayout)findViewById(R.id.no_homework_layout);
            sweetAlertDialog=new SweetAlertDialog(this);
            // With no extras getExtras() returns null, and the exception skips the rest of
            // onCreate, including the request and the back button listener.
            String attendanceID = getIntent().getExtras().getString("attendanceID");
            // The dialog runnable is posted before the request starts, so on the main queue it
            // runs ahead of any update runnable posted once the result arrives.
            showProgressbar();
            attendanceController=AttendanceController.getInstance(this);
            // The all-zero timestamp is passed as given. The result arrives later through
            // updateAttendanceSeenUserList.
            attendanceController.getAttendanceSeen(attendanceID, "0000-00-00 00:00:00");

            MaterialRippleLayout backBtnLayout = findViewById(R.id.back_img_layout);
            backBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AttendanceSeenListActivity.this.finish();
                    } catch (Exception e) {
                        // The line number of the top stack frame is logged as text alongside the
                        // exception.
                        AppLogs.setLogException("AttendanceSeenListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch(Exception e){
            // A failure anywhere in setup only prints a stack trace; the screen stays partly set
            // up.
            e.printStackTrace();
        }
    }
    /**
     * Called from outside once attendanceSeenGetterSetterArrayList holds the result; all view work
     * is posted to the main thread.
     */
    public static void updateAttendanceSeenUserList(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.getLayoutManager().onSaveInstanceState();
                        // A new adapter is built on every call, with the application context
                        // rather than the activity.
                        attendanceSeenUserListAdapter = new AttendanceSeenUserListAdapter(AppController.getContext(), attendanceSeenGetterSetterArrayList);
                        mRecyclerView.setAdapter(attendanceSeenUserListAdapter);
                        // The dialog is dismissed before the view switch, so it closes whether the
                        // list turns out empty or not.
                        sweetAlertDialog.dismiss();
                        // Example: 0 entries shows the placeholder and hides the list; 3 entries
                        // hides the placeholder and shows the list.
                        if(attendanceSeenGetterSetterArrayList.size()==0){
                            no_homework_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }else{
                            no_homework_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }catch(Exception e){
                        AppLogs.setLogException("NoticeSeenListActivity", "updateAttendanceSeenUserList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        }catch(Exception e){
            AppLogs.setLogException("NoticeSeenListActivity", "updateAttendanceSeenUserList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Posts dialog creation to the main thread, then arms the 30-second fallback from inside that
     * runnable.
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
                        // Replaces the plain dialog made in onCreate, so later dismiss calls close
                        // this progress dialog.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE);
                        sweetAlertDialog.setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Back press and outside touches cannot close it; only dismiss calls from
                        // this class do.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface paramDialogInterface) {

                            }
                        });
                        // 30000 ms is 30 seconds: if no result arrives by then, the dialog still
                        // closes.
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
     * new Handler() binds to the calling thread's looper; it is called from a main-thread
     * runnable, so the delayed dismiss also runs on the main thread.
     */
    public void timerDelayRemoveDialog(long millisecond) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Dismisses the dialog stored in the field when the delay ends, which may
                        // be a newer dialog than the one that armed the timer.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("NoticeSeenListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, millisecond);
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
