/*
 * A student's hub built on HubActivity. publish copies the hub's views and calendar into public
 * static fields that fragments and controllers use. addPages registers the pages, each with flags
 * that choose the header, profile, calendar or search. The date and expanded overrides keep the
 * selected day and the calendar state in static fields. The static entry points redraw on the live
 * instance only. onDestroy clears the instance and a few views only when this screen is still the
 * registered one.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornetec.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.solvanor.robotocalendar.RobotoCalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A student's own hub, used when no parent login exists (extras id, menuType, tabType,
 * notificationID): noticeboard, attendance, homework, schedule, results, profile and buses.
 */
public class StudentDashboardActivity extends HubActivity {
    /**
     * Null while no student hub is alive, and the static entry points then do nothing.
     */
    public static Activity class_instance;
    /**
     * These are all assigned in publish from the hub's own fields.
     */
    public static View dashboard_activity_layout, search_view_layout, home_view_layout, activity_view_layout, profile_view_layout;
    public static Toolbar toolbar;
    public static TextView title_txt;
    public static LinearLayout tab_layout;
    public static ImageView home_img_view, activity_img_view, profile_img_view;
    public static ProgressWheel progressWheel;
    public static RobotoCalendarView robotoCalendarView;
    public static Calendar currentCalendar;
    /**
     * Locale.US keeps the digits and pattern independent of the device language.
     */
    public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The hub reads and writes these through expanded() and date().
     */
    public static boolean isExpanded = false;
    public static String selectedDate = "";

    /** Draws the attendance just loaded by AttendanceController. */
    public static void markAttendanceInCalendar() {
        // class_instance is typed Activity, so it is cast to reach the hub methods.
        if (class_instance != null) ((StudentDashboardActivity) class_instance).markAttendance();
    }

    /** Brings the calendar back to the month of the selected day. */
    public static void updateCurrentDateCalendar() {
        if (class_instance != null) ((StudentDashboardActivity) class_instance).showSelectedMonth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ResultFragment reads the test or exam notification from DashboardActivity whichever hub hosts it.
        DashboardActivity.tabType = getIntent().getStringExtra("tabType") != null ? getIntent().getStringExtra("tabType") : "";
        // tabType is set before super.onCreate, so it is in place before any hub setup runs. A
        // missing extra becomes "".
        super.onCreate(savedInstanceState);
    }

    @Override
    void publish() {
        class_instance = this;
        dashboard_activity_layout = root;
        search_view_layout = searchLayout;
        home_view_layout = homeLayout;
        activity_view_layout = activityLayout;
        profile_view_layout = profileLayout;
        toolbar = topBar;
        title_txt = title;
        tab_layout = bottom;
        home_img_view = homeImg;
        activity_img_view = activityImg;
        profile_img_view = profileImg;
        progressWheel = progress;
        robotoCalendarView = calendarView;
        currentCalendar = calendar;
    }

    @Override
    void addPages() {
        // Flags are combined with bitwise OR, and 0 means the page uses none of them.
        page(new StudentDashboardFragment(), R.string.dashboard_lable, "StudentDashboardFragment", HEADER | PROFILE);
        page(new AttendanceFragment(), R.string.attendance_lable, "attendance", CALENDAR);
        page(new ClassAndStudentHomeworkFragment(), R.string.homework_lable, "homework", CALENDAR | SEARCH);
        page(new ScheduleFragment(), R.string.schedule_lable, "schedule", CALENDAR);
        page(new ResultFragment(), R.string.result_lable, "result", 0);
        // The profile tab is ParentDashboard.
        page(new ParentDashboard(), R.string.homes_profile_lable, "parent", 0);
        page(new BusTrackingFragment(), R.string.tracking_lable, "busTracking", 0);
    }

    @Override
    String date() {
        return selectedDate;
    }

    @Override
    void date(String date) {
        selectedDate = date;
    }

    @Override
    boolean expanded() {
        return isExpanded;
    }

    @Override
    void expanded(boolean expanded) {
        isExpanded = expanded;
    }

    @Override
    void search(String text) {
        searchChild(text);
    }

    @Override
    void onDatePicked(String key) {
        showChildDay(key);
    }

    @Override
    void onMonthChanged(String key) {
        loadChildMonth(key);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this screen's own registration is undone. The other static views keep their
        // references.
        if (class_instance == this) {
            class_instance = null;
            dashboard_activity_layout = null;
            progressWheel = null;
            currentCalendar = null;
        }
    }
}
