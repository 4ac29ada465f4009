/*
 * Runs the teacher's screen for recording student attendance for one class, section, optional
 * subject and date. onCreate wires the calendar header, the class and subject pickers and the
 * submit, cancel and OK buttons. Picker results in onActivityResult and date taps in
 * onDateSelected all pass the current selection to
 * attendanceController.getStudentAttendanceHistory. The static methods
 * updateStudentAttendanceDetails, showSaveAttendanceResponse, showAlertPopup and
 * showAttendanceAlertPopup post their work to a main-looper Handler and act on the static views,
 * IDs and dialog that onCreate fills, so onCreate must run before any of them.
 * updateHolidayCalendar builds disableDates from weekly rest days and institute holidays, and
 * onDateSelected refuses those dates.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.AttendanceAdapter;
import com.dornetec.commons.AbstractItem;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AttendanceController;
import com.dornetec.controllers.LoginController;
import com.bumptech.glide.Glide;
import com.solvanor.robotocalendar.RobotoCalendarView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements RobotoCalendarListener so that the calendar's date taps, month arrows and holiday
 * button call back into this activity.
 */
public class TeacherStudentCaptureActivity extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener {
    /**
     * Set in onCreate to the running instance; the static methods use it as their Context, to
     * start pickers and to finish the screen.
     */
    public static Activity class_instance;
    /**
     * Created on the main looper by whichever static method runs first, then shared, so every
     * posted view update runs on the main thread in the order it was posted.
     */
    public static Handler handler;
    public static RobotoCalendarView robotoCalendarView;
    public static MaterialRippleLayout calendar_layout;
    static RelativeLayout no_homework_layout;
    public static TextView calendar_month_txt, calendar_txt;
    /**
     * Offset in months from today's month for the calendar view. The arrows change it by one, and
     * updateCalendar rebuilds the calendar from today plus this offset.
     */
    private int currentMonthIndex;
    LoginController loginController;
    /**
     * Tracks whether the calendar view is expanded. The header tap, the type 3 popup, date
     * selection and each list refresh read or flip it.
     */
    public static boolean isExpanded = false;
    /**
     * Working calendar for the shown month. updateHolidayCalendar walks it day by day, so its day
     * field changes with every call.
     */
    private Calendar currentCalendar;
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Current selection, static so that the static refresh and popup methods can read and write
     * it. An empty string means nothing is chosen, and a subjectID of "0" marks day-wise
     * attendance.
     */
    static String classID = "", className = "", sectionID = "", sectionName = "", subjectID = "", subjectName = "";
    /**
     * Set to the current time in milliseconds on each submit and sent along with the saved data.
     */
    String confirmationID = "";
    static TextView class_list_adapter, subject_list_spinner, day_wise_class_list_adapter;
    static RecyclerView recyclerView;
    /**
     * Chosen attendance date in yyyy-MM-dd form; submit also copies it into TeacherActivity.
     */
    public static String selectedDate = "";
    /**
     * Pattern shared by selectedDate and the disableDates entries, so a tapped date can be matched
     * against them as a plain string.
     */
    static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    public static ProgressWheel progressWheel;
    static LinearLayout ok_layout, submit_cancel_layout, submit_layout;
    RelativeLayout day_wise_layout;
    LinearLayout subject_wise_layout;
    static Button submit_button, cancel_button;
    static MaterialRippleLayout submit_button_layout, cancel_button_layout;
    static AttendanceController attendanceController;
    /**
     * yyyy-MM-dd strings for the rest days and institute holidays of the month last passed to
     * updateHolidayCalendar; onDateSelected checks taps against it.
     */
    public static List<String> disableDates;

    /**
     * Opens HolidayListActivity from the calendar's holiday button. As in every handler here, a
     * failure is logged with the line number of the first stack frame instead of being rethrown.
     */
    @Override
    public void onHolidayButtonClick() {
        try {
            startActivity(new Intent(class_instance, HolidayListActivity.class));
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentCaptureActivity", "onHolidayButtonClick",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Adds the slide-out animation to every finish, including the ones from the back arrow, the OK
     * button and the success dialog.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentCaptureActivity", "finish",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Collects this month's blocked dates and marks each one on the calendar. Weekly rest days
     * come from getWeekHoliday and are expanded to every matching date of the month. Institute
     * holidays come from getInstituteHoliday for the range from the month's first to its last day.
     */
    public void updateHolidayCalendar() {
        try {
            // lastDate, firstDate and currentCalendar all refer to one Calendar object. dateEnd
            // therefore has to be formatted before the day is reset to the minimum, because that
            // reset also moves lastDate and currentCalendar.
            Calendar lastDate = currentCalendar;
            lastDate.set(Calendar.DATE, lastDate.getActualMaximum(Calendar.DAY_OF_MONTH));

            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            String dateEnd = sd.format(lastDate.getTime());

            Calendar firstDate = currentCalendar;
            // For a 31-day month, dateEnd holds day 31 and dateStart holds day 1 of the same
            // month, both in yyyy-MM-dd form.
            firstDate.set(Calendar.DATE, firstDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            String dateStart = sd.format(firstDate.getTime());
            // A new list on each call, so dates from a month shown earlier are dropped.
            disableDates = new ArrayList<String>();
            // Moves to day 1 before cloning, so monthStart is the first day of the shown month.
            currentCalendar.set(Calendar.DATE, 1);
            // current month of calender
            Calendar monthStart = (Calendar) currentCalendar.clone();
            // Each row carries a dayNameId for one weekly rest day of the institute.
            Cursor weekHolidays = loginController.getWeekHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            while (weekHolidays.moveToNext()) {
                // for check if date is between of current month and day is rest day
                int weekIndex = weekHolidays.getInt(weekHolidays.getColumnIndex("dayNameId"));
                // Each rest-day row restarts from day 1 of the month and walks forward until the
                // month number changes.
                currentCalendar.setTime(monthStart.getTime());
                int currentMonth = currentCalendar.get(Calendar.MONTH);
                do {
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so dayNameId
                    // is read as 0-based from Sunday: 0 matches Sunday and 6 matches Saturday.
                    // With dayNameId 5, in a 30-day month that starts on a Monday, the Fridays on
                    // days 5, 12, 19 and 26 are added.
                    if (currentCalendar.get(Calendar.DAY_OF_WEEK) == weekIndex + 1) {
                        String date = sd.format(currentCalendar.getTime());
                        disableDates.add(date);
                    }
                    currentCalendar.add(Calendar.DATE, 1);
                } while (currentCalendar.get(Calendar.MONTH) == currentMonth);

            }


            // Institute holidays in the dateStart to dateEnd range are appended as stored. A date
            // that is also a rest day appears twice in the list and is marked twice.
            Cursor cursor = loginController.getInstituteHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), dateStart, dateEnd);
            while (cursor.moveToNext()) {
                String holidayDate = cursor.getString(cursor.getColumnIndex("holidayDate"));
                disableDates.add(holidayDate);
            }
            Log.d("holidayDates", disableDates.toString());
            for (int i = 0; i < disableDates.size(); i++) {
                // lastDate is the same object as currentCalendar, so parsing each entry into it
                // also moves currentCalendar to that date.
                lastDate.setTime(sd.parse(disableDates.get(i)));
                // markHoliday receives each date in list order: rest days first, then institute
                // holidays.
                robotoCalendarView.markHoliday(lastDate.getTime());
            }
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentCaptureActivity", "updateHolidayCalendar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Builds the screen, resets the static selection, reads the launch extras and marks holidays.
     * Static fields keep their values from earlier instances in the same process, so they are
     * cleared here before any extras fill them again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout must be set before any findViewById call below.
            setContentView(R.layout.activity_teacher_student_capture);
            class_instance = this;
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            // Shared dialog reused for errors and the save result. submit replaces it with a
            // progress dialog (PROGRESS_TYPE).
            sweetAlertDialog = new SweetAlertDialog(this);
            // The controller is bound to this instance. The static methods later reach it through
            // the static field.
            attendanceController = AttendanceController.getInstance(class_instance);
            subjectID = "";
            subjectName = "";
            classID = "";
            className = "";
            sectionID = "";
            sectionName = "";
            Typeface light = Typeface.createFromAsset(class_instance.getAssets(), class_instance.getString(R.string.light_font));
            // Clears the controller's stored student attendance rows before anything is loaded.
            attendanceController.deleteFromStudentAttendanceTable();

            // Today's date, converted from dd-MM-yyyy to the yyyy-MM-dd form used throughout this
            // class.
            selectedDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", CommonUtilities.getCurrentDate());
            robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);
            calendar_layout = (MaterialRippleLayout) findViewById(R.id.calendar_layout);
            no_homework_layout = (RelativeLayout) findViewById(R.id.no_homework_layout);
            calendar_txt = (TextView) findViewById(R.id.calendar_txt);
            calendar_month_txt = (TextView) findViewById(R.id.calendar_month_txt);
            // Tapping the header collapses an open calendar. Opening a closed one while unsaved
            // marks exist first asks for confirmation through popup type 3, which expands the
            // calendar when the teacher answers yes.
            calendar_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isExpanded) {
                            CommonUtilities.collapse(robotoCalendarView);
                            isExpanded = false;
                        } else {
                            if(attendanceController.checkUnsavedStudentAttendanceExist()){
                                showAlertPopup(3,getResources().getString(R.string.change_date_lable),
                                        getResources().getString(R.string.attendance_delete_lable_1)
                                                +System.getProperty("line.separator")+System.getProperty("line.separator")+getResources().getString(R.string.attendance_delete_lable_2));

                            }else {
                                CommonUtilities.expand(robotoCalendarView);
                                isExpanded = true;
                            }

                        }
                        // Calendar.MONTH is zero-based, so a selectedDate month field of "03"
                        // (parsed to 3) matches a shown MONTH of 2. Only on that match is the
                        // selected day highlighted.
                        if ((currentCalendar.get(Calendar.MONTH) + 1) == (Integer.parseInt(selectedDate.split("-")[1]))) {
                            Date date = formatter.parse(selectedDate);
                            robotoCalendarView.markDayAsSelectedDay(date);
                        }
                        // Marks holidays again after every toggle, because the view may have been
                        // redrawn.
                        updateHolidayCalendar();
                    } catch (Exception e){
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
            // An offset of 0 combined with today's calendar means the view starts on the current
            // month.
            currentMonthIndex = 0;
            currentCalendar = Calendar.getInstance(Locale.getDefault());
            robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
            // The day-of-month is the third dash-separated part of yyyy-MM-dd.
            calendar_txt.setText(selectedDate.split("-")[2]);
            // Takes the second whitespace-separated token of the date reformatted with the "dd MMM
            // yyyy" pattern. In that pattern this token is the MMM month field.
            String[] activityDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd MMM yyyy",selectedDate).split("\\s+");
            calendar_month_txt.setText(activityDate[1]);
            robotoCalendarView.setRobotoCalendarListener(this);

            // loginController is set here, before updateHolidayCalendar runs at the end of
            // onCreate, because that method uses it.
            loginController = LoginController.getInstance(class_instance);
            LinearLayout class_list_linear_layout = (LinearLayout) findViewById(R.id.class_list_linear_layout);
            LinearLayout select_subject_layout = (LinearLayout) findViewById(R.id.select_subject_layout);
            day_wise_layout = (RelativeLayout) findViewById(R.id.day_wise_layout);
            subject_wise_layout = (LinearLayout) findViewById(R.id.subject_wise_layout);
            // Attendance mode for teachers at this login and institute. "1" means day-wise: the
            // subject choice is hidden and subjectID is fixed at "0".
            String attendanceTakeType = loginController.getAttendanceType(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "Teacher");
            if (attendanceTakeType.equalsIgnoreCase("1")) {
                select_subject_layout.setVisibility(View.GONE);
                subjectID = "0";
                day_wise_layout.setVisibility(View.VISIBLE);
                subject_wise_layout.setVisibility(View.GONE);
            }

            // The back arrow calls finish(), which already plays the slide animation. The stored
            // rows are then cleared while the activity is finishing.
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                        attendanceController.deleteFromStudentAttendanceTable();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            submit_cancel_layout = (LinearLayout) findViewById(R.id.submit_cancel_layout);
            submit_layout = (LinearLayout) findViewById(R.id.submit_layout);
            ok_layout = (LinearLayout) findViewById(R.id.ok_layout);
            MaterialRippleLayout ok_button_layout = (MaterialRippleLayout) findViewById(R.id.ok_button_layout);
            day_wise_class_list_adapter = (TextView) findViewById(R.id.day_wise_class_list_adapter);

            // The class row opens ClassSectionListActivity with request code 2, whose result is
            // handled in onActivityResult. If unsaved marks exist, popup type 1 asks for
            // confirmation first.
            class_list_linear_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(attendanceController.checkUnsavedStudentAttendanceExist()){
                            showAlertPopup(1,getResources().getString(R.string.change_class_lable),
                                    getResources().getString(R.string.all_attendance_will_be_delete_if_you_change_class_lable)
                                            +System.getProperty("line.separator")+System.getProperty("line.separator")+getResources().getString(R.string.result_entry_delete_alert_two_lable));
                        }else {
                            Intent intent = new Intent(class_instance, ClassSectionListActivity.class);
                            // Request code 2 is what onActivityResult uses to recognise a class
                            // and section result.
                            startActivityForResult(intent, 2);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            // Same flow as the class row, used for the day-wise layout where only a class is
            // chosen.
            day_wise_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(attendanceController.checkUnsavedStudentAttendanceExist()){
                            showAlertPopup(1,getResources().getString(R.string.change_class_lable),
                                    getResources().getString(R.string.all_attendance_will_be_delete_if_you_change_class_lable)
                                            +System.getProperty("line.separator")+System.getProperty("line.separator")+getResources().getString(R.string.result_entry_delete_alert_two_lable));
                        }else {
                            Intent intent = new Intent(class_instance, ClassSectionListActivity.class);
                            startActivityForResult(intent, 2);
                        }
                    } catch (Exception e){
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
            class_list_adapter = (TextView) findViewById(R.id.class_list_adapter);
            subject_list_spinner = (TextView) findViewById(R.id.subject_list_adapter);

            // A subject can only be chosen after a class, because SubjectListActivity receives
            // classID and sectionID. Request code 3 brings the chosen subject back.
            select_subject_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If classID is null or empty, the shared sweetAlertDialog is reused as an
                        // error prompt instead of opening the picker.
                        if (classID == null || classID.equalsIgnoreCase("")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                    .setContentText(getResources().getString(R.string.select_class_first_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // With a class chosen, unsaved marks lead to popup type 2 before the
                            // subject picker opens.
                            if(attendanceController.checkUnsavedStudentAttendanceExist()){
                                showAlertPopup(2,getResources().getString(R.string.change_subject_lable),
                                        getResources().getString(R.string.attendance_delete_alert_on_subject_change_lable)
                                                +System.getProperty("line.separator")+System.getProperty("line.separator")+getResources().getString(R.string.change_subject_alert_lable));
                            }else {
                                Intent intent = new Intent(class_instance, SubjectListActivity.class);
                                intent.putExtra("classID", classID);
                                intent.putExtra("sectionID", sectionID);
                                startActivityForResult(intent, 3);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            recyclerView = (RecyclerView) findViewById(R.id.lst_items);
            // Turning nested scrolling off leaves scrolling to the parent layout instead of the
            // list.
            recyclerView.setNestedScrollingEnabled(false);

            submit_button = (Button) findViewById(R.id.submit_button);
            cancel_button = (Button) findViewById(R.id.cancel_button);
            submit_button_layout = (MaterialRippleLayout) findViewById(R.id.submit_button_layout);
            cancel_button_layout = (MaterialRippleLayout) findViewById(R.id.cancel_button_layout);

            submit_button.setTypeface(light);
            cancel_button.setTypeface(light);

            // Saving needs a connection. When offline, the shared dialog shows an error instead.
            submit_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(CommonUtilities.isInternetOn()){
                            // A text timestamp in milliseconds, taken fresh on each tap and passed
                            // to updateStudentAttendanceData with the selection and date.
                            confirmationID = String.valueOf(System.currentTimeMillis());
                            attendanceController.updateStudentAttendanceData(classID, sectionID, subjectID, selectedDate, confirmationID);
                            // Copies the date into TeacherActivity's static date and its day and
                            // month header views, so that screen shows the submitted date.
                            TeacherActivity.selectedDate = selectedDate;
                            TeacherActivity.calendar_txt.setText(selectedDate.split("-")[2]);
                            String[] activityDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd MMM yyyy",TeacherActivity.selectedDate).split("\\s+");
                            TeacherActivity.calendar_month_txt.setText(activityDate[1]);
                            // timerDelayRemoveDialog and showSaveAttendanceResponse both act on
                            // this same object.
                            sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getResources().getString(R.string.please_wait_lable));
                            // The dialog is shown first and its cancel flags are set afterwards.
                            // The reply later arrives through showSaveAttendanceResponse on this
                            // same dialog.
                            sweetAlertDialog.show();
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            // 30000 ms is 30 seconds. After that, the progress dialog is closed if
                            // no reply has switched it to another type.
                            timerDelayRemoveDialog(30000);
                        } else {
                            // The offline branch reuses the existing dialog object and turns it
                            // into a normal alert.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                    .setContentText(getResources().getString(R.string.internet_unavailable_error))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e){
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            // Cancel discards the whole session. It clears the rows, resets every selection and
            // label, rebuilds the list empty and hides the submit and cancel bar.
            cancel_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        attendanceController.deleteFromStudentAttendanceTable();
                        List<AbstractItem> recyclerItems = new ArrayList<>();
                        classID = "";
                        sectionID = "";
                        sectionName = "";
                        className = "";
                        subjectID = "";
                        subjectName = "";
                        class_list_adapter.setText("");
                        subject_list_spinner.setText("");
                        day_wise_class_list_adapter.setText(getResources().getString(R.string.select_class_lable));
                        // Passing "true" takes the rebuild branch of
                        // updateStudentAttendanceDetails, here with an empty recyclerItems list.
                        updateStudentAttendanceDetails("true", recyclerItems);
                        submit_cancel_layout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            // OK is shown when another teacher has recorded this attendance. It clears the static
            // selection so it does not carry into the next visit, then closes the screen.
            ok_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        attendanceController.deleteFromStudentAttendanceTable();
                        classID = "";
                        sectionID = "";
                        sectionName = "";
                        className = "";
                        subjectID = "";
                        subjectName = "";
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
            // Launch extras: isClass "1" opens the class picker at once, a date extra overrides
            // selectedDate, and a classID extra preloads the history for the given class, section
            // and subject.
            if (getIntent().getExtras() != null) {
                String isClass = getIntent().getExtras().getString("isClass");
                if (isClass.equalsIgnoreCase("1")) {

                    Intent intent = new Intent(class_instance, ClassSectionListActivity.class);
                    startActivityForResult(intent, 2);
                }
                if (getIntent().getExtras().getString("date") != null) {
                    selectedDate = getIntent().getExtras().getString("date");
                    calendar_txt.setText(selectedDate.split("-")[2]);
                    // Reuses the activityDate array from above for the date taken from the extras.
                    activityDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd MMM yyyy",selectedDate).split("\\s+");
                    calendar_month_txt.setText(activityDate[1]);

                }
                if (getIntent().getExtras().getString("classID") != null) {
                    // The progress wheel stays visible until updateStudentAttendanceDetails hides
                    // it.
                    progressWheel.setVisibility(View.VISIBLE);
                    classID = getIntent().getExtras().getString("classID");
                    className = getIntent().getExtras().getString("className");
                    sectionID = getIntent().getExtras().getString("sectionID");
                    sectionName = getIntent().getExtras().getString("sectionName");

                    // subjectID comes from the extras as given, so it replaces the "0" set above
                    // for day-wise mode.
                    subjectID = getIntent().getExtras().getString("subjectID");
                    // Turns an HTML-escaped "&amp;" in the name into a plain "&", e.g. "Maths
                    // &amp; Stats" becomes "Maths & Stats".
                    subjectName = getIntent().getExtras().getString("subjectName").replaceAll("amp;", "");
                    // This request uses selectedDate after the date extra has been applied, so the
                    // date block must stay above this one.
                    attendanceController.getStudentAttendanceHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID), subjectID, selectedDate, subjectName, className, sectionName);
                    day_wise_class_list_adapter.setText(className + "(" + sectionName + ")");
                    class_list_adapter.setText(className + "(" + sectionName + ")");
                }
            }
            // Holidays are marked last, once currentCalendar and loginController both exist.
            updateHolidayCalendar();
        } catch (Exception e){
            AppLogs.setLogException("TeacherStudentCaptureActivity", "onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Accepts a tapped date only when it is not in disableDates and dateCompare against today does
     * not reject it. It then stores the date, updates the header, collapses the calendar and
     * reloads attendance for that date.
     */
    @Override
    public void onDateSelected(Date date) {
        try {
            // disableDates holds yyyy-MM-dd strings, so the tapped date is formatted the same way
            // before the lookup. The list only covers the month last passed to
            // updateHolidayCalendar.
            if (disableDates.contains(formatter.format(date))) {
                Toast.makeText(class_instance, getResources().getString(R.string.you_can_not_take_attendance_of_holidays_date_lable), Toast.LENGTH_SHORT).show();
                return;
            }
            // Compares the tapped date with today's date in year-first form. A false result shows
            // the future-date message and leaves selectedDate unchanged.
            if(!CommonUtilities.dateCompare(formatter.format(date),CommonUtilities.getCurrentDateYearFormat())){
                Toast.makeText(class_instance,getResources().getString(R.string.you_can_not_take_attendance_of_futures_date_lable),Toast.LENGTH_SHORT).show();
                return;
            }

            // selectedDate changes only after both checks pass.
            selectedDate = formatter.format(date);
            calendar_txt.setText(selectedDate.split("-")[2]);
            String[] activityDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd MMM yyyy",selectedDate).split("\\s+");
            calendar_month_txt.setText(activityDate[1]);
            CommonUtilities.collapse(robotoCalendarView);
            isExpanded = false;
            // Reloads with the current class, section and subject for the new date. When nothing
            // has been chosen yet, the stored IDs are still the empty strings.
            attendanceController.getStudentAttendanceHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID), subjectID, selectedDate, subjectName, className, sectionName);
        } catch (Exception e){
            AppLogs.setLogException("TeacherStudentCaptureActivity", "onDateSelected",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Next month: the offset goes up by one and the calendar is redrawn.
     */
    @Override
    public void onRightButtonClick() {

        try {
            currentMonthIndex++;
            updateCalendar();

        }catch (Exception e) {
            AppLogs.setLogException("TeacherStudentCaptureActivity", "onRightButtonClick",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Tracking Screen View
            AppController.getInstance().trackScreenView("Teacher Students Attendance");
        }
        catch (Exception e){
            AppLogs.setLogException("TeacherStudentCaptureActivity", "onResume",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Previous month: the offset goes down by one and the calendar is redrawn.
     */
    @Override
    public void onLeftButtonClick() {

        try {
            currentMonthIndex--;
            updateCalendar();
        }catch (Exception e) {
            AppLogs.setLogException("TeacherStudentCaptureActivity", "onLeftButtonClick",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Rebuilds the view from today shifted by currentMonthIndex months. An index of -2 therefore
     * shows the month two before the current one, whatever month was shown before.
     */
    private void updateCalendar() {
        try {

            currentCalendar = Calendar.getInstance(Locale.getDefault());
            currentCalendar.add(Calendar.MONTH, currentMonthIndex);
            // initializeCalendar redraws the grid for the new month, so the day marks and holiday
            // marks are applied after it.
            robotoCalendarView.initializeCalendar(currentCalendar);
            // Highlights selectedDate only when its month number matches the month now shown.
            if ((currentCalendar.get(Calendar.MONTH) + 1) == (Integer.parseInt(selectedDate.split("-")[1]))) {
                Date date = formatter.parse(selectedDate);
                robotoCalendarView.markDayAsSelectedDay(date);
                robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
            }
            // Holidays are marked again for the newly shown month.
            updateHolidayCalendar();
        }
        catch (Exception e){
            AppLogs.setLogException("TeacherStudentCaptureActivity", "updateCalendar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }


    /**
     * Refreshes the list and the controls from attendanceController's data. A result of "false"
     * (in any case) only shows no_homework_layout and hides the wheel; any other value rebuilds
     * the list. The work is posted to the main looper so that views are only touched on the UI
     * thread.
     */
    public static void updateStudentAttendanceDetails(String result, final List<AbstractItem> recyclerItems) {
        try {
            // Created once and then reused by the other static methods.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (!result.equalsIgnoreCase("false")) {
                            // Clears the old rows before the new adapter is set.
                            recyclerView.removeAllViews();

                            // Called first so that the controller's student lists, which the
                            // adapter reads below, are filled.
                            attendanceController.getStudentsAttendance();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            int isEditable = 0;
                            // Editable (1) when nobody has recorded the attendance yet or the
                            // recorder is the logged-in user. A different, non-empty recorder ID
                            // gives 0, read-only.
                            if (attendanceController.teacherAttendanceTakenByID != null && !attendanceController.teacherAttendanceTakenByID.equalsIgnoreCase("") && !attendanceController.teacherAttendanceTakenByID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))) {
                                isEditable = 0;
                            } else {
                                isEditable = 1;
                            }
                            // The adapter gets the controller's parallel ID, name, status and
                            // picture lists, plus the editable flag.
                            AttendanceAdapter attendanceAdapter = new AttendanceAdapter(AppController.getContext(), recyclerItems, attendanceController.studentIDList, attendanceController.studentNameList, attendanceController.studentStatusList, attendanceController.studentPicList, isEditable);
                            recyclerView.setAdapter(attendanceAdapter);


                            // The controller's class and section replace the activity's values
                            // only when the controller holds a non-empty classID.
                            if (attendanceController.classID != null && !attendanceController.classID.equalsIgnoreCase("")) {
                                classID = attendanceController.classID;
                                className = attendanceController.className;
                                sectionID = attendanceController.sectionID;
                                sectionName = attendanceController.sectionName;
                            }
                            // An empty className leaves the class label as it was.
                            if (!className.equalsIgnoreCase("")) {
                                class_list_adapter.setText(className + "(" + sectionName + ")");
                            }

                            // The subject is adopted from the controller, and its label updated,
                            // only when the controller holds a non-empty subjectID.
                            if (attendanceController.subjectID != null && !attendanceController.subjectID.equalsIgnoreCase("")) {
                                subjectID = attendanceController.subjectID;
                                subjectName = attendanceController.subjectName;
                                subject_list_spinner.setText(subjectName);
                            }

                            // Same check as for isEditable. Attendance recorded by another teacher
                            // swaps submit for OK and shows who recorded it.
                            if (attendanceController.teacherAttendanceTakenByID != null && !attendanceController.teacherAttendanceTakenByID.equalsIgnoreCase("") && !attendanceController.teacherAttendanceTakenByID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))) {
                                submit_layout.setVisibility(View.GONE);
                                ok_layout.setVisibility(View.VISIBLE);
                                showAttendanceAlertPopup();
                            } else {
                                submit_layout.setVisibility(View.VISIBLE);
                                ok_layout.setVisibility(View.GONE);
                            }
                            // With no students there is nothing to save, so the submit and cancel
                            // bar is hidden.
                            if (attendanceController.studentIDList == null || attendanceController.studentIDList.size() == 0) {
                                progressWheel.setVisibility(View.GONE);
                                submit_cancel_layout.setVisibility(View.GONE);
                            } else {
                                submit_cancel_layout.setVisibility(View.VISIBLE);
                            }
                            // Each refresh collapses the calendar so that the list is in view.
                            if (robotoCalendarView != null) {
                                CommonUtilities.collapse(robotoCalendarView);
                                isExpanded = false;
                            }
                            progressWheel.setVisibility(View.GONE);
                            no_homework_layout.setVisibility(View.GONE);
                        } else {
                            // The "false" branch leaves the list and buttons as they were.
                            no_homework_layout.setVisibility(View.VISIBLE);
                            progressWheel.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception e){
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "updateStudentAttendanceDetails",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        }
        catch (Exception e){
            AppLogs.setLogException("TeacherStudentCaptureActivity", "updateStudentAttendanceDetails",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * super runs first, then the stored rows are cleared, as the back arrow also does.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            attendanceController.deleteFromStudentAttendanceTable();
        }catch (Exception e) {
            AppLogs.setLogException("TeacherStudentCaptureActivity", "onBackPressed",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Shows the save result on the dialog created in submit. Only "done" (in any case) counts as
     * success, and its confirm button finishes the activity. Any other message shows an error
     * whose confirm button only closes the dialog, leaving the selection and marks in place for
     * another try.
     */
    public static void showSaveAttendanceResponse(final String messaage){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (messaage.equalsIgnoreCase("done")) {
                            // The success and the error state both reuse the dialog that showed
                            // progress.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.attendance_lable) + "!")
                                    .setContentText(class_instance.getResources().getString(R.string.attendance_saved_successfully_lable) + "!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                // Closing through class_instance also plays the
                                                // slide animation from the overridden finish.
                                                class_instance.finish();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherStudentCaptureActivity", "showSaveAttendanceResponse",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                            }
                                        }
                                    })
                                    .show();

                        } else {
                            // The error case changes the dialog's type away from PROGRESS_TYPE, so
                            // timerDelayRemoveDialog leaves it open afterwards.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Please try again!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherStudentCaptureActivity", "showSaveAttendanceResponse",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "showSaveAttendanceResponse",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        }
        catch (Exception e){
            AppLogs.setLogException("TeacherStudentCaptureActivity", "showSaveAttendanceResponse",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Confirmation popup shown before changing class (type 1) or subject (type 2), or before
     * opening the calendar (any other type; this class passes 3), while unsaved marks exist. Yes
     * deletes the unsaved rows, makes the change and rebuilds the list; no only closes the popup.
     */
    public static void showAlertPopup(final Integer type, final String title,final String message){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater layoutInflater = LayoutInflater.from(class_instance);
                        // Inflated without a parent, then set as the dialog's whole view.
                        View promptView = layoutInflater.inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout, yes_layout;
                        TextView message_txt, schedule_time;
                        cancel_layout = (LinearLayout) promptView.findViewById(R.id.cancel_layout);
                        yes_layout = (LinearLayout) promptView.findViewById(R.id.yes_layout);
                        message_txt = (TextView) promptView.findViewById(R.id.message_txt);
                        schedule_time = (TextView) promptView.findViewById(R.id.schedule_time);
                        schedule_time.setText(title);
                        message_txt.setText(message);
                        final AlertDialog alertD = new AlertDialog.Builder(class_instance).create();
                        alertD.setView(promptView);
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.setCancelable(false);
                        alertD.setCanceledOnTouchOutside(false);
                        // The window background is made transparent, so only the inflated layout's
                        // own background is drawn.
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(
                                Color.TRANSPARENT));
                        alertD.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                        alertD.show();
                        // Once shown, the popup can also be closed by tapping outside it, which
                        // has the same effect as no.
                        alertD.setCanceledOnTouchOutside(true);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    List<AbstractItem> recyclerItems = new ArrayList<>();
                                    // Unsaved rows are deleted before any branch runs, so the
                                    // picker or the calendar starts without them.
                                    attendanceController.deleteUnSavedFromStudentAttendanceTable();
                                    // type is an Integer; comparing it with == to an int literal
                                    // unboxes it first.
                                    if (type == 1) {
                                        Intent intent = new Intent(class_instance, ClassSectionListActivity.class);
                                        // Started through class_instance, so the result returns to
                                        // this activity's onActivityResult with code 2.
                                        class_instance.startActivityForResult(intent, 2);

                                    } else if (type == 2) {
                                        Intent intent = new Intent(class_instance, SubjectListActivity.class);
                                        intent.putExtra("classID", classID);
                                        intent.putExtra("sectionID", sectionID);
                                        class_instance.startActivityForResult(intent, 3);
                                    } else {
                                        // The calendar case opens the view directly, without going
                                        // back through the header tap.
                                        CommonUtilities.expand(robotoCalendarView);
                                        isExpanded = true;
                                    }
                                    // The list is rebuilt for every type, including the calendar
                                    // case.
                                    updateStudentAttendanceDetails("true", recyclerItems);
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TeacherStudentCaptureActivity", "showAlertPopup",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                }
                            }
                        });
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TeacherStudentCaptureActivity", "showAlertPopup",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "showAlertPopup",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentCaptureActivity", "showAlertPopup",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Tells the teacher that attendance for the class and section was already taken by someone
     * else. It shows that person's name together with their photo, or their initials when no image
     * URL is stored.
     */
    public static void showAttendanceAlertPopup(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater layoutInflater = LayoutInflater.from(class_instance);
                        View promptView = layoutInflater.inflate(R.layout.attendance_alert_popup, null);
                        final Button ok_button;
                        ImageView teacher_img;
                        TextView title_txt, name_text_img;
                        ok_button = (Button) promptView.findViewById(R.id.ok_button);
                        teacher_img = (ImageView) promptView.findViewById(R.id.teacher_img);
                        title_txt = (TextView) promptView.findViewById(R.id.taken_by_name);
                        name_text_img = (TextView) promptView.findViewById(R.id.name_text_img);
                        TextView attendance_message = (TextView) promptView.findViewById(R.id.attendance_message);
                        // The message is built from two string resources around
                        // "className(sectionName)".
                        attendance_message.setText(class_instance.getResources().getString(R.string.attendance_taken_alert_lable) + " " + className + "(" + sectionName + ") " + class_instance.getResources().getString(R.string.is_already_taken_by_lable));
                        if (attendanceController.teacherAttendanceTakenByImage != null && !attendanceController.teacherAttendanceTakenByImage.equalsIgnoreCase("")) {
                            // Glide loads the URL straight into the view, with no animation or
                            // transformation.
                            Glide.with(AppController.getContext()).load(attendanceController.teacherAttendanceTakenByImage).dontAnimate().dontTransform().into(teacher_img);

                        } else {
                            teacher_img.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            try {
                                // Initials: a name with two or more words gives the uppercased
                                // first letters of the first two words, so "ab cd ef" gives "AC".
                                // A single word gives its first character as stored. An empty name
                                // throws inside the inner try and is logged, leaving the initials
                                // text unchanged.
                                if (attendanceController.teacherAttendanceTakenByName.trim().contains(" ")) {
                                    String[] teacherName = attendanceController.teacherAttendanceTakenByName.split("\\s+");
                                    name_text_img.setText(String.valueOf(teacherName[0].toUpperCase().charAt(0)) + String.valueOf(teacherName[1].toUpperCase().charAt(0)));
                                } else {
                                    name_text_img.setText(String.valueOf(attendanceController.teacherAttendanceTakenByName.charAt(0)));
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("TeacherStudentCaptureActivity", "showAttendanceAlertPopup",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                            }
                        }
                        // The name text is set whether a photo or initials are shown.
                        title_txt.setText(attendanceController.teacherAttendanceTakenByName);
                        // The recorder ID is cleared after it has been read. A later
                        // updateStudentAttendanceDetails pass then sees no other recorder, shows
                        // submit_layout and builds an editable list.
                        attendanceController.teacherAttendanceTakenByID = "";
                        final AlertDialog alertD = new AlertDialog.Builder(class_instance).create();
                        alertD.setView(promptView);
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.setCancelable(false);
                        alertD.setCanceledOnTouchOutside(false);
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(
                                Color.TRANSPARENT));
                        alertD.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alertD.show();
                        alertD.setCanceledOnTouchOutside(true);

                        ok_button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TeacherStudentCaptureActivity", "showAttendanceAlertPopup",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "showAttendanceAlertPopup",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentCaptureActivity", "showAttendanceAlertPopup",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Static reload for the current class, section, subject and date, for callers that have no
     * instance. Failures print a stack trace instead of going to AppLogs.
     */
    public static void getStudentAttendanceHistory(){
        try {
            attendanceController.getStudentAttendanceHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID), subjectID, selectedDate, subjectName,className,sectionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 2 brings back a class and section, code 3 a subject. Other codes and results other than
     * RESULT_OK change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    // A class result replaces classID, className, sectionID and sectionName
                    // together.
                    classID = data.getStringExtra("classID");
                    className = data.getStringExtra("className");
                    sectionID = data.getStringExtra("sectionID");
                    sectionName = data.getStringExtra("sectionName");
                    String streamName = data.getStringExtra("streamName");
                    // Label format: with class X and section A, "X(A)" without a stream and "X - S
                    // (A)" with stream S.
                    if (streamName.equalsIgnoreCase("")) {
                        class_list_adapter.setText(className + "(" + sectionName + ")");
                        day_wise_class_list_adapter.setText(className + "(" + sectionName + ")");

                    } else {
                        class_list_adapter.setText(className + " - " + streamName + " (" + sectionName + ")");
                        day_wise_class_list_adapter.setText(className + " - " + streamName + " (" + sectionName + ")");
                    }
                    // Day-wise mode (type "1") sets subjectID to "0", so choosing a class is
                    // enough to load.
                    String attendanceTakeType = loginController.getAttendanceType(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "Teacher");
                    if (attendanceTakeType.equalsIgnoreCase("1")) {

                        subjectID = "0";

                    }
                    // In subject mode with no subject chosen yet, loading waits until the subject
                    // picker returns with code 3.
                    if (subjectID != null && !subjectID.equalsIgnoreCase("")) {
                        progressWheel.setVisibility(View.VISIBLE);
                        // Old rows are cleared and the list is rebuilt empty before the new
                        // history is requested.
                        attendanceController.deleteFromStudentAttendanceTable();
                        List<AbstractItem> recyclerItems = new ArrayList<>();
                        updateStudentAttendanceDetails("true", recyclerItems);

                        attendanceController.getStudentAttendanceHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID), subjectID, selectedDate, subjectName,className,sectionName);
                    }
                }
            }else if(requestCode == 3){
                if (resultCode == RESULT_OK) {
                    subjectID = data.getStringExtra("subjectID");
                    subjectName = data.getStringExtra("subjectName");
                    // A subject change keeps the class, section and date and reloads with them.
                    subject_list_spinner.setText(subjectName);
                    progressWheel.setVisibility(View.VISIBLE);
                    attendanceController.getStudentAttendanceHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID), subjectID, selectedDate, subjectName,className,sectionName);
                }
            }
        } catch (Exception e){
            AppLogs.setLogException("TeacherStudentCaptureActivity", "onActivityResult",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Closes the progress dialog after time ms. It skips a dialog that a reply already switched
     * away from PROGRESS_TYPE, so a shown result stays open.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // Handler() without arguments binds to the looper of the calling thread. Submit calls
            // this method from a click, so the delayed check runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // only dismiss if the dialog is still showing progress
                        if (sweetAlertDialog != null && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentCaptureActivity", "timerDelayRemoveDialog",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentCaptureActivity", "timerDelayRemoveDialog",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
}
