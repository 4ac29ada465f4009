/*
 * Lists the attendance log entries for one teacher, attendance record and date, which are passed
 * in as intent extras. onCreate stores the activity and controller in static fields and then asks
 * the controller for the log. The static updateAllTeacherAttendanceReport posts to the main thread
 * and builds the list adapter from the controller's six log lists, so it can be called without a
 * reference to the activity.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.TeacherAttendanceLogListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AttendanceController;

public class TeacherAttendanceLogActivity extends AppCompatActivity {

    /**
     * Set in onCreate and registered with AppController as the current activity; it is also the
     * adapter context.
     */
    public static Activity class_instance;
    public static Handler handler;

    static ListView teacher_attendance_log_list_view;
    static AttendanceController attendanceController;

    /**
     * Stay empty when the intent carries no extras, and are then sent to the controller as empty
     * strings.
     */
    String teacherID = "",attendanceID = "",selectedDate  = "";

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Records a screen view on every resume, not only on first creation.
            AppController.getInstance().trackScreenView("Teacher Attendance Log");
        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceLogActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_teacher_attendance_log);

            teacher_attendance_log_list_view = (ListView)findViewById(R.id.teacher_attendance_log_list_view);

            attendanceController = AttendanceController.getInstance(this);
            class_instance = this;
            AppController.setCurrentActivity(class_instance);

            // Each key is read separately; if a key is missing, getString gives null for that
            // field.
            if (getIntent().getExtras() != null) {
                teacherID = getIntent().getExtras().getString("teacherID");
                attendanceID = getIntent().getExtras().getString("attendanceID");
                selectedDate = getIntent().getExtras().getString("selectedDate");
            }


            MaterialRippleLayout back_img_layout = (MaterialRippleLayout)findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceLogActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Arguments go in the order institute ID from login details, date, attendance ID,
            // teacher ID.
            attendanceController.getTeacherAttendanceLog(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),selectedDate,attendanceID,teacherID);

        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceLogActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Main-looper handler is created lazily; it needs onCreate to have set the list view, instance
     * and controller, otherwise the exception is caught and logged.
     */
    public static void updateAllTeacherAttendanceReport() {

        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {

                    try {

                        // The six controller lists are read by index, so they must be the same
                        // length; each call replaces the adapter with a new one.
                        TeacherAttendanceLogListAdapter teacherAttendanceLogListAdapter = new TeacherAttendanceLogListAdapter(class_instance,attendanceController.createdByNameList,attendanceController.createdByPicList,attendanceController.fromTimeList,attendanceController.toTimeList,attendanceController.eventList,attendanceController.descriptionList);
                        teacher_attendance_log_list_view.setAdapter(teacherAttendanceLogListAdapter);

                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceLogActivity", "updateAllTeacherAttendanceReport", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceLogActivity", "updateAllTeacherAttendanceReport", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
