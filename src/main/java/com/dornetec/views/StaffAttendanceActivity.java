/*
 * Shows one teacher's monthly attendance on a RobotoCalendarView. onCreate reads teacherID from
 * the Intent, selects today and asks AttendanceController for the current month. The controller
 * keeps parallel lists of days, statuses, taker names and start and end times;
 * markAttendanceInCalendar posts to the main thread, marks each day with its status and shows the
 * taker and times for the selected date. onDateSelected repeats that lookup for a tapped day, and
 * the arrow callbacks shift currentMonthIndex, rebuild the calendar and request that month. Views
 * and state sit in static fields so the static methods reach the latest instance.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AttendanceController;
import com.dornetec.controllers.NotificationController;
import com.solvanor.robotocalendar.RobotoCalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StaffAttendanceActivity extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener {
    /**
     * Description:Get the Instance of Activity Class
     */
    public static Activity class_instance;
    /**
     * Static so markAttendanceInCalendar can read its result lists; set in onCreate before the
     * first request.
     */
    public static AttendanceController attendanceController;
    NotificationController notificationController;
    public static RobotoCalendarView robotoCalendarView;
    /**
     * Selected day as yyyy-MM-dd; split on "-", index 0 is the year, 1 the month and 2 the day,
     * e.g. month part 03 parses to 3.
     */
    public static String selectedDate = "";
    /**
     * Shared yyyy-MM-dd formatter in the default locale, used to format tapped dates and parse
     * selectedDate for the selected-day mark.
     */
    final static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    public static MaterialRippleLayout calendar_layout;
    public static TextView calendar_txt;
    public static TextView calendar_month_txt;
    /**
     * The month shown by the calendar, rebuilt by updateCurrentDateCalendar and updateCalendar.
     */
    public static Calendar currentCalendar;
    /**
     * Offset in months from today's month: 0 on create, raised by the right arrow and lowered by
     * the left.
     */
    public static int currentMonthIndex;
    /**
     * Set to true after CommonUtilities.expand and to false after collapse in onDateSelected.
     */
    public static boolean isExpanded;
    static TextView end_time_txt;
    static TextView start_time_txt;
    static LinearLayout start_end_time_layout;
    static TextView attendance_taken_by_txt;
    static RelativeLayout attendance_taken_by_layout;
    /**
     * Taken from the Intent and sent with every attendance request, including each month change.
     */
    static String teacherID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_staff_attendance);
            class_instance = this;
            notificationController = NotificationController.getInstance(this);
            robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);
            calendar_layout = (MaterialRippleLayout) findViewById(R.id.calendar_layout);
            calendar_txt = (TextView) findViewById(R.id.calendar_txt);
            calendar_month_txt = (TextView) findViewById(R.id.calendar_month_txt);
            start_time_txt = (TextView) findViewById(R.id.start_time_txt);
            end_time_txt = (TextView) findViewById(R.id.end_time_txt);
            start_end_time_layout = (LinearLayout)findViewById(R.id.start_end_time_layout);
            attendanceController = AttendanceController.getInstance(this);
            // Today's date from CommonUtilities, converted from dd-MM-yyyy to the yyyy-MM-dd form
            // every split and parse below expects.
            selectedDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", CommonUtilities.getCurrentDate());
            attendance_taken_by_txt = (TextView) findViewById(R.id.attendance_taken_by_txt);
            // First and last day of today's month bound the first attendance request at the end of
            // onCreate.
            String monthFirstDate = CommonUtilities.getFirstDayOfMonth(selectedDate);
            String monthlastDate = CommonUtilities.getLastDayOfMonth(selectedDate);
            // The starting Intent must carry extras; if getExtras returns null, the exception
            // stops setup in the outer catch.
            teacherID = getIntent().getExtras().getString("teacherID");
            calendar_layout.setVisibility(View.VISIBLE);
            currentMonthIndex = 0;
            currentCalendar = Calendar.getInstance(Locale.US);
            attendance_taken_by_layout = (RelativeLayout) findViewById(R.id.attendance_taken_by_layout);
            robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
            // Index 2 of the yyyy-MM-dd split is the day, e.g. "07".
            calendar_txt.setText(selectedDate.split("-")[2]);
            // Reformatted to "dd MMM yyyy", so the second space-separated token is the short month
            // name shown in calendar_month_txt.
            String formattedSelectedDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
            String[] separated = formattedSelectedDate.split("\\s+");
            calendar_month_txt.setText(separated[1]);
            robotoCalendarView.setRobotoCalendarListener(this);
            // The calendar starts expanded, and isExpanded records that.
            if (robotoCalendarView != null) {
                CommonUtilities.expand(robotoCalendarView);
                isExpanded = true;
            }
            // Rebuilds currentCalendar from selectedDate and draws the calendar on that month.
            updateCurrentDateCalendar();

            // Calendar.MONTH starts at 0, so +1 lines it up with the month part of selectedDate;
            // e.g. Calendar month 2 plus 1 matches part 03, and only then is the day marked
            // selected.
            if (currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                robotoCalendarView.markDayAsSelectedDay(formatter.parse(selectedDate));
            }
            /**
             * This method is called  back img layout click listener
             */
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            // If AppController's current activity is the TeacherActivity or
            // NotificationListActivity instance, nothing is started and finish returns to it;
            // otherwise, or on any exception, TimelineActivity is opened first.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (AppController.getCurrentActivity() != null && (AppController.getCurrentActivity() == TeacherActivity.class_instance ||
                                AppController.getCurrentActivity() == NotificationListActivity.class_instance
                        )) {

                        } else {

                            Intent intent = new Intent(class_instance, TimelineActivity.class);
                            class_instance.startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(class_instance, TimelineActivity.class);
                        class_instance.startActivity(intent);
                    }
                    // Runs in every case, after any timeline start.
                    finish();
                }
            });
            // When opened from a notification, the stored notification row gives class, section,
            // institute and user type, saved with teacherID as login details before the request
            // below reads instituteID.
            String notificationID = getIntent().getExtras().getString("notificationID");
            if (notificationID != null) {
                Cursor cursor = notificationController.getAppNotificationDetails(getIntent().getExtras().getString("notificationID"));
                // Each row overwrites the saved details, so with several rows the last one wins.
                while (cursor.moveToNext()) {

                    CommonUtilities.saveLoginDetails(teacherID, cursor.getString(cursor.getColumnIndex("classID")),
                            cursor.getString(cursor.getColumnIndex("sectionID")),
                            cursor.getString(cursor.getColumnIndex("instituteID")),
                            cursor.getString(cursor.getColumnIndex("userType")));
                }
            }

            // Asks for attendance for the whole current month; the result is drawn later by
            // markAttendanceInCalendar.
            attendanceController.getTeacherAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                    teacherID, monthFirstDate, monthlastDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This Method is Called when click topBar back button.
     */
    @Override
    public void onBackPressed() {
        try {
            // super.onBackPressed finishes this screen first; the same rule as the back image then
            // decides whether TimelineActivity is started.
            super.onBackPressed();
            try {
                if (AppController.getCurrentActivity() != null && (AppController.getCurrentActivity() == TeacherActivity.class_instance ||
                        AppController.getCurrentActivity() == NotificationListActivity.class_instance)
                ) {

                } else {
                    Intent intent = new Intent(class_instance, TimelineActivity.class);
                    class_instance.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(class_instance, TimelineActivity.class);
                class_instance.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on first use with the main looper and reused afterwards, so markAttendanceInCalendar
     * updates views on the UI thread whatever thread calls it.
     */
    public static Handler handler;

    public static void markAttendanceInCalendar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {
                        // The taker row is hidden first and shown again only when a record matches
                        // the selected date.
                        attendance_taken_by_layout.setVisibility(View.GONE);
                        // The lists share indexes: day i goes with status i, taker i and times i.
                        // Each day is parsed as yyyy-MM-dd in the English locale and marked using
                        // its status string as the style.
                        for (int i = 0; i < attendanceController.teacherAttendancedayListList.size(); i++) {
                            String format = "yyyy-MM-dd";
                            Calendar calendar = Calendar.getInstance(Locale.US);
                            calendar.setTime(new SimpleDateFormat(format, Locale.ENGLISH).parse(attendanceController.teacherAttendancedayListList.get(i)));
                            String status = attendanceController.teacherAttendancestatusList.get(i);
                            robotoCalendarView.markDayWithStyle(status, calendar.getTime());
                        }
                        // Stops at the first record whose day contains selectedDate; only status
                        // "1" also fills and shows the start and end times.
                        for (int i = 0; i < attendanceController.teacherAttendancetakenByNameList.size(); i++) {
                            if (attendanceController.teacherAttendancedayListList.get(i).contains(selectedDate)) {
                                attendance_taken_by_txt.setText(attendanceController.teacherAttendancetakenByNameList.get(i));
                                attendance_taken_by_layout.setVisibility(View.VISIBLE);
                                if (attendanceController.teacherAttendancestatusList.get(i).toLowerCase().equalsIgnoreCase("1")){
                                    start_end_time_layout.setVisibility(View.VISIBLE);
                                    start_time_txt.setText(attendanceController.teacherAttendanceStartTimeList.get(i));
                                    end_time_txt.setText(attendanceController.teacherAttendanceEndTimeList.get(i));
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherDetailsActivity", "markAttendanceInCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Resets the offset to 0 and sets year, month minus one and day from selectedDate, e.g. month
     * part 03 becomes Calendar month 2, then redraws that month.
     */
    public static void updateCurrentDateCalendar() {
        try {
            currentMonthIndex = 0;
            currentCalendar = Calendar.getInstance(Locale.US);
            currentCalendar.set(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]) - 1,
                    Integer.parseInt(selectedDate.split("-")[2]));
            robotoCalendarView.initializeCalendar(currentCalendar);
        } catch (Exception e) {

            AppLogs.setLogException("TeacherDetailsActivity", "updateCurrentDateCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onDateSelected(Date date) {
        try {
            // formatter gives yyyy-MM-dd, so the day and month are read the same way as in
            // onCreate.
            selectedDate = formatter.format(date);

            calendar_txt.setText(selectedDate.split("-")[2]);
            String formattedSelectedDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
            String[] separated = formattedSelectedDate.split("\\s+");

            calendar_month_txt.setText(separated[1]);
            // When the saved current fragment is AdminTeacherSchedule, that schedule is reloaded
            // for the new date and the calendar collapses.
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("AdminTeacherSchedule")) {
                AdminTeacherScheduleFragment.getTeacherSchedule();
                CommonUtilities.collapse(robotoCalendarView);
                isExpanded = false;
            }
            // Times are cleared and the taker row hidden before the lookup, so a day with no
            // record shows neither; INVISIBLE keeps the row's space in the layout.
            start_end_time_layout.setVisibility(View.GONE);
            start_time_txt.setText("");
            end_time_txt.setText("");
            attendance_taken_by_layout.setVisibility(View.INVISIBLE);
            // Same first-match lookup as markAttendanceInCalendar, on the lists already loaded for
            // the shown month.
            for (int i = 0; i < attendanceController.teacherAttendancetakenByNameList.size(); i++) {

                if (attendanceController.teacherAttendancedayListList.get(i).contains(selectedDate)) {
                    attendance_taken_by_txt.setText(attendanceController.teacherAttendancetakenByNameList.get(i));
                    attendance_taken_by_layout.setVisibility(View.VISIBLE);
                    if (attendanceController.teacherAttendancestatusList.get(i).toLowerCase().equalsIgnoreCase("1")){
                        start_end_time_layout.setVisibility(View.VISIBLE);
                        start_time_txt.setText(attendanceController.teacherAttendanceStartTimeList.get(i));
                        end_time_txt.setText(attendanceController.teacherAttendanceEndTimeList.get(i));
                    }
                    break;
                }
            }
            // Marks the tapped day as selected only when it falls in the shown month.
            if (currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                robotoCalendarView.markDayAsSelectedDay(formatter.parse(selectedDate));
            }
        } catch (Exception error) {
            AppLogs.setLogException("TeacherDetailsActivity", "onRestart",
                    String.valueOf(error.getStackTrace()[0].getLineNumber()), error);
        }
    }

    @Override
    public void onRightButtonClick() {
        try {
            // Offset moves forward one, e.g. 0 to 1 shows the month after today's; updateCalendar
            // must run first so currentCalendar holds that month when the request range is built.
            currentMonthIndex++;
            updateCalendar();
            attendance_taken_by_layout.setVisibility(View.GONE);
            // The shown month's date as yyyy-MM-dd in the default locale, from which its first and
            // last days are derived.
            String dateString = new SimpleDateFormat("yyyy-MM-dd").format(currentCalendar.getTime());
            String monthFirstDate = CommonUtilities.getFirstDayOfMonth(dateString);
            String monthlastDate = CommonUtilities.getLastDayOfMonth(dateString);
            attendanceController.getTeacherAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                    teacherID, monthFirstDate, monthlastDate);
        } catch (Exception error) {
            AppLogs.setLogException("TeacherDetailsActivity", "onRightButtonClick",
                    String.valueOf(error.getStackTrace()[0].getLineNumber()), error);
        }
    }

    /**
     * This method is called  when click on holiday button in calendar
     */
    @Override
    public void onHolidayButtonClick() {
        try {
            // Opens the holiday list on top of this screen without finishing it.
            Intent lIntentHoliday = new Intent(class_instance, HolidayListActivity.class);
            startActivity(lIntentHoliday);
        } catch (Exception error) {
            AppLogs.setLogException("StudentDetailsActivity", "onHolidayButtonClick",
                    String.valueOf(error.getStackTrace()[0].getLineNumber()), error);
        }
    }

    /**
     * This method is called  when click on left arrow button in calendar
     */
    @Override
    public void onLeftButtonClick() {
        try {
            // Offset moves back one, e.g. 0 to -1 shows the month before today's, then that month
            // is requested.
            currentMonthIndex--;
            updateCalendar();
            String dateString = new SimpleDateFormat("yyyy-MM-dd").format(currentCalendar.getTime());
            String monthFirstDate = CommonUtilities.getFirstDayOfMonth(dateString);
            String monthlastDate = CommonUtilities.getLastDayOfMonth(dateString);
            attendanceController.getTeacherAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                    teacherID, monthFirstDate, monthlastDate);
            attendance_taken_by_layout.setVisibility(View.GONE);
        } catch (Exception error) {
            AppLogs.setLogException("TeacherDetailsActivity", "onLeftButtonClick",
                    String.valueOf(error.getStackTrace()[0].getLineNumber()), error);
        }
    }

    /**
     * This method called the  Update calendar
     */
    private void updateCalendar() {
        try {
            // Built from today plus the offset, not from the month last shown; Calendar.add rolls
            // the year, so offset -2 in the first month of a year gives the eleventh month of the
            // year before.
            currentCalendar = Calendar.getInstance(Locale.US);
            currentCalendar.add(Calendar.MONTH, currentMonthIndex);
            robotoCalendarView.initializeCalendar(currentCalendar);
            // Selected and current-day marks are drawn only when the shown month equals
            // selectedDate's month; markDayAsCurrentDay gets today shifted by the offset.
            if (currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                robotoCalendarView.markDayAsSelectedDay(formatter.parse(selectedDate));
                robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
            }
            // Times are cleared on every month change; the inner try keeps a failure here out of
            // the outer log.
            try {
                start_end_time_layout.setVisibility(View.GONE);
                start_time_txt.setText("");
                end_time_txt.setText("");
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception error) {

            AppLogs.setLogException("TeacherDetailsActivity", "updateCalendar",
                    String.valueOf(error.getStackTrace()[0].getLineNumber()), error);
        }
    }


}
