/*
 * A teacher's hub built on HubActivity, with its views and state copied into public static fields
 * for the fragments. onCreate clears the search text, runs the hub setup, then requests the
 * birthday list and the institute's classes, subjects and students. The search and date overrides
 * send the hub's events to the page that is active. They use the page key to call the matching
 * fragment's static refresh, and other pages ignore the event. onDestroy clears the instance only
 * if it is still this screen.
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
import com.dornetec.controllers.StudentController;
import com.dornetec.gettersetter.InstituteBirthdayListGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayStaffListGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayStudentListGetterSetter;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.solvanor.robotocalendar.RobotoCalendarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hub of a teacher: noticeboard, attendance taken, homework, results, schedule, students, chat,
 * profile and buses (extras id, userType, menuType, notificationID).
 */
public class TeacherActivity extends HubActivity {
    public static Activity class_instance;
    /**
     * All of these are set in publish from the hub's fields.
     */
    public static View teacher_activity_layout, calendar_layout, search_view_layout, sepration_view,
            home_view_layout, activity_view_layout, profile_view_layout;
    public static Toolbar toolbar, searchtollbar;
    public static TextView title_txt, calendar_txt, calendar_month_txt;
    public static LinearLayout tab_layout;
    public static ImageView home_img_view, activity_img_view, profile_img_view;
    public static ProgressWheel progressWheel;
    public static RobotoCalendarView robotoCalendarView;
    public static boolean isExpanded = false;
    /**
     * search() stores the typed text in searchString before telling a page to refresh.
     */
    public static String selectedDate = "", searchString = "", name = "";
    /**
     * Empty until publish points it at the hub's holidays list.
     */
    public static List<String> disableDates = new ArrayList<>();
    public static ArrayList<InstituteBirthdayListGetterSetter> instituteBirthdayListGetterSetterArrayList = new ArrayList<>();
    public static ArrayList<InstituteBirthdayStudentListGetterSetter> instituteBirthdayStudentListGetterSetterArrayList = new ArrayList<>();
    public static ArrayList<InstituteBirthdayStaffListGetterSetter> instituteBirthdayStaffListGetterSetterArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Statics outlive a screen, so this is reset before setup to keep an earlier search from
        // carrying over.
        searchString = "";
        super.onCreate(savedInstanceState);
        name = userName;
        // The list is asked for with the role "Teacher" and the current selectedDate.
        AdminController.getInstance(this).getInstituteBirthdayList(selectedDate, "Teacher");
        // The class, subject and student tables that the pickers, the event classes and the mark sheets read.
        String institute = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
        AdminController.getInstance(this).getAllClasses(institute);
        AdminController.getInstance(this).getAllSubjects(institute);
        StudentController.getInstance(this).getStudents(institute, "", "");
    }

    @Override
    void publish() {
        class_instance = this;
        teacher_activity_layout = root;
        calendar_layout = calendarLayout;
        search_view_layout = searchLayout;
        sepration_view = sepration;
        home_view_layout = homeLayout;
        activity_view_layout = activityLayout;
        profile_view_layout = profileLayout;
        toolbar = topBar;
        searchtollbar = searchBar;
        title_txt = title;
        calendar_txt = calendarDay;
        calendar_month_txt = calendarMonth;
        tab_layout = bottom;
        home_img_view = homeImg;
        activity_img_view = activityImg;
        profile_img_view = profileImg;
        progressWheel = progress;
        robotoCalendarView = calendarView;
        // This assigns the same list object, not a copy, so later changes to holidays show through
        // disableDates.
        disableDates = holidays;
    }

    @Override
    void addPages() {
        page(new TeacherDashboardFragment(), R.string.dashboard_lable, "TeacherDashboardFragment", HEADER | PROFILE);
        page(new TeacherAttendanceFragment(), R.string.attendance_lable, "TeacherAttendance", CALENDAR);
        // SEARCH without CALENDAR, so this page reacts to search text but not to picked days.
        page(new TeacherHomeWorkFragment(), R.string.homework_lable, "TeacherHomework", SEARCH);
        page(new TeacherResultListFragment(), R.string.result_lable, "TeacherResult", 0);
        page(new TeacherScheduleFragment(), R.string.schedule_lable, "TeacherScheduleFragment", CALENDAR);
        page(new TeacherStudentListFragment(), R.string.students_lable, "TeacherStudentList", SEARCH);
        page(new TeacherChatFragment(), R.string.homes_chat_lable, "TeacherChatFragment", 0);
        page(new TeacherProfile(), R.string.homes_profile_lable, "TeacherProfile", 0);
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
        searchString = text;
        // Only the student list and homework pages react. Example: typing on the
        // "TeacherStudentList" page stores the text and calls updateStudentList. On any other page
        // the text is only stored.
        if (key().equals("TeacherStudentList")) TeacherStudentListFragment.updateStudentList();
        else if (key().equals("TeacherHomework")) TeacherHomeWorkFragment.updateTeacherHomeworkDetails(0);
    }

    @Override
    void onDatePicked(String key) {
        // Only attendance and schedule, the two CALENDAR pages, reload for a picked day.
        if (key.equals("TeacherAttendance")) TeacherAttendanceFragment.getStudentAttendanceHistory();
        else if (key.equals("TeacherScheduleFragment")) TeacherScheduleFragment.getTeacherSchedule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer teacher screen that has already registered keeps its references.
        if (class_instance == this) {
            class_instance = null;
            teacher_activity_layout = null;
        }
    }
}
