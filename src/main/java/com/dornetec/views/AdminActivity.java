/*
 * Builds the admin hub on top of HubActivity: addPages registers eight pages by key, and the hub's
 * date, expanded flag and search text are kept in static fields through the accessor overrides.
 * publish copies the hub's views into static fields where other classes can reach them. On create
 * it starts loading the institute birthday list and the class table. search and onDatePicked pass
 * input to the static refresh method of the page whose key matches. onDestroy clears the shared
 * references only if this instance is still the one published.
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
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminController;
import com.dornetec.gettersetter.InstituteBirthdayListGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayStaffListGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayStudentListGetterSetter;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.solvanor.robotocalendar.RobotoCalendarView;

import java.util.ArrayList;

/**
 * Hub of the institute's owner, principal, vice principal and administrator: noticeboard,
 * classes, teachers, students, staff attendance, fees, chat and buses (extras id, userType,
 * menuType, notificationID).
 */
public class AdminActivity extends HubActivity {
    /**
     * Set by publish and reset in onDestroy; a non-null value marks an open admin hub.
     */
    public static Activity class_instance;
    public static View admin_activity_layout, calendar_layout, search_view_layout, home_view_layout, activity_view_layout;
    public static Toolbar toolbar, searchtollbar;
    public static TextView title_txt;
    public static LinearLayout tab_layout;
    public static ImageView home_img_view, activity_img_view;
    public static ProgressWheel progressWheel;
    public static RobotoCalendarView robotoCalendarView;
    /**
     * Static, so the expanded state and selectedDate outlive one AdminActivity and are seen by the
     * next one.
     */
    public static boolean isExpanded = false;
    /** Null while no admin hub is open; StudentListFragment then reads the teacher's search. */
    public static String searchString;
    /**
     * selectedDate starts empty and is then whatever date() last stored; it is also the date sent
     * with the birthday request in onCreate.
     */
    public static String selectedDate = "", name = "", todayFeesCollection;
    public static ArrayList<InstituteBirthdayListGetterSetter> instituteBirthdayListGetterSetterArrayList = new ArrayList<>();
    public static ArrayList<InstituteBirthdayStudentListGetterSetter> instituteBirthdayStudentListGetterSetterArrayList = new ArrayList<>();
    public static ArrayList<InstituteBirthdayStaffListGetterSetter> instituteBirthdayStaffListGetterSetterArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the search is already non-null, which marks an admin hub as
        // open, while the hub's own setup runs.
        searchString = "";
        super.onCreate(savedInstanceState);
        // Copied after super.onCreate, so it takes whatever userName the hub's setup left.
        name = userName;
        // The "Admin" argument names whose birthday list is requested; the lists above are shared
        // statics.
        AdminController.getInstance(this).getInstituteBirthdayList(selectedDate, "Admin");
        // The class table that the fee page's class block and the event classes read.
        AdminController.getInstance(this).getAllClasses(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
    }

    @Override
    void publish() {
        // Registers this instance first; onDestroy compares against it before clearing.
        class_instance = this;
        admin_activity_layout = root;
        calendar_layout = calendarLayout;
        search_view_layout = searchLayout;
        home_view_layout = homeLayout;
        activity_view_layout = activityLayout;
        toolbar = topBar;
        searchtollbar = searchBar;
        title_txt = title;
        tab_layout = bottom;
        home_img_view = homeImg;
        activity_img_view = activityImg;
        progressWheel = progress;
        robotoCalendarView = calendarView;
    }

    @Override
    void addPages() {
        // The key strings are what search and onDatePicked compare against, so renaming one here
        // needs the same change there; the last argument chooses HEADER, SEARCH, CALENDAR or none
        // (0).
        page(new AdminDashboardFragment(), R.string.dashboard_lable, "AdminDashboard", HEADER);
        page(new AdminClassListFragment(), R.string.homes_classes_lable, "ClassList", SEARCH);
        page(new AdminTeacherListFragment(), R.string.homes_teachers_lable, "TeacherList", SEARCH);
        page(new StudentListFragment(), R.string.students_lable, "TeacherStudentList", SEARCH);
        page(new StaffAttendanceFragment(), R.string.attendance_lable, "staffAttendance", CALENDAR);
        page(new AdminFeesFragment(), R.string.homes_fees_lable, "AdminFeesFragment", 0);
        page(new AdminChatFragment(), R.string.homes_chat_lable, "AdminChatFragment", 0);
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
        // The text is stored before the refresh so the page's update method reads the new value;
        // only the three SEARCH pages react, and any other key just keeps the text.
        searchString = text;
        if (key().equals("ClassList")) AdminClassListFragment.updateClassList();
        else if (key().equals("TeacherList")) AdminTeacherListFragment.updateTeacherList();
        else if (key().equals("TeacherStudentList")) StudentListFragment.updateStudentList();
    }

    @Override
    void onDatePicked(String key) {
        // Only the staff attendance page reloads on a date pick; selectedDate has already been set
        // through date(String).
        if (key.equals("staffAttendance")) StaffAttendanceFragment.getStaffAttendance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this check, a new AdminActivity that had already published would lose its shared
        // references when an older one was destroyed.
        if (class_instance == this) {
            class_instance = null;
            admin_activity_layout = null;
            searchString = null;
        }
    }
}
