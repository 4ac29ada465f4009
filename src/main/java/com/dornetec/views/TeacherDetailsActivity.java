/*
 * Shows one staff member's details: a collapsible month calendar on top and a tabbed pager of
 * fragments below. The tabs depend on the designation extra: "Teacher" gets schedule, dashboard
 * and attendance tabs, while any other value gets dashboard and attendance only. Most state is
 * held in public static fields (calendar view, selectedDate, currentCalendar, disableDates, label
 * views), so static methods such as markAttendanceInCalendar and updateHolidayCalendar can be
 * called without an instance, but they read fields that onCreate sets and must run after it. Month
 * arrows rebuild currentCalendar from today plus currentMonthIndex, repaint week-offs and
 * holidays, and reload attendance for that month when the attendance fragment is current.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.CustomViewPager;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.AttendanceController;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.ScheduleController;
import com.dornetec.controllers.TeacherController;
import com.solvanor.robotocalendar.RobotoCalendarView;
import com.google.android.material.tabs.TabLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements RobotoCalendarListener, so the calendar view calls back onDateSelected,
 * onRightButtonClick, onLeftButtonClick and onHolidayButtonClick on this activity.
 */
public class TeacherDetailsActivity extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener{

    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    AdminController adminController;
    /**
     * Set to this in onCreate before any controller is created; it serves as the Context for
     * controllers, intents and saved preferences.
     */
    public static Activity class_instance;
    ScheduleController scheduleController;
    public static View sepration_view;
    /**
     * The month the calendar shows. updateHolidayCalendar also moves its day field while it works,
     * so only its year and month should be relied on.
     */
    public static Calendar currentCalendar;

    public static RobotoCalendarView robotoCalendarView;
    /**
     * Month offset from today: 0 is the current month, each right arrow adds 1 and each left arrow
     * subtracts 1, and it may go negative.
     */
    public static int currentMonthIndex;

    /**
     * Always kept as "yyyy-MM-dd"; several methods split it on "-" and read index 0 as year, 1 as
     * a 1-based month and 2 as day.
     */
    public static String selectedDate="";
    final static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    public static ProgressWheel progressWheel;
    /**
     * True while the calendar is expanded; the calendar_layout click toggles it and onDateSelected
     * clears it in the schedule fragment.
     */
    public static boolean isExpanded=false;
    /**
     * Copied from the launching intent's extras in onCreate; being static, they keep the last
     * values set by any instance.
     */
    public static String teacherID,teacherName,teacherPic,designation;
    TeacherController teacherController;

    public static MaterialRippleLayout calendar_layout;
    public static TextView calendar_txt, calendar_month_txt;
    public static Handler handler;
    static LoginController loginController;
    /**
     * Rebuilt on each updateHolidayCalendar call from weekly offs and institute holidays, all as
     * "yyyy-MM-dd"; entries are not de-duplicated.
     */
    public static List<String> disableDates;
    public static AttendanceController attendanceController;
    static TextView attendance_taken_by_txt, start_time_txt, end_time_txt;
    static RelativeLayout attendance_taken_by_layout;
    static LinearLayout start_end_time_layout;
    public static RelativeLayout no_schedule_layout;

    /**
     * Collects every disabled date in the month of currentCalendar and marks each one as a holiday
     * on the calendar view.
     */
    public static void updateHolidayCalendar(){
        try{
            // Moves to the month's last day to get the end of the range, e.g. February 2024 has a
            // maximum of 29, giving "2024-02-29".
            currentCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String endDate = simpleDateFormat.format(currentCalendar.getTime());

            // Back to day 1, so startDate becomes "2024-02-01" in the same example.
            currentCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));

            String startDate = simpleDateFormat.format(currentCalendar.getTime());

            // A fresh list each call, so dates from a previously shown month do not carry over.
            disableDates=new ArrayList<>();

            currentCalendar.set(Calendar.DATE, 1);
            /*------------Get Holiday weekOff date ----------------*/
            Cursor weekOfCursor=loginController.getWeekHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            // One row per weekly off day; dayNameId plus 1 is passed as a Calendar weekday, so 0
            // maps to SUNDAY (1) and 6 to SATURDAY (7). Year and month come from startDate, e.g.
            // "2024-02-01" gives 2024 and 2.
            while (weekOfCursor.moveToNext()){
                int weekOffDays=weekOfCursor.getInt(weekOfCursor.getColumnIndex("dayNameId"));
                getDayName(Integer.parseInt(startDate.split("-")[0]),Integer.parseInt(startDate.split("-")[1]),weekOffDays+1);
            }

            /*-------------Get Holiday Calendar Date-----------*/
            Cursor holidayCursor=loginController.getInstituteHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),startDate,endDate);
            // Adds institute holidays between startDate and endDate as stored, without
            // reformatting.
            while (holidayCursor.moveToNext()){
                disableDates.add(holidayCursor.getString(holidayCursor.getColumnIndex("holidayDate")));
            }
            Log.d("holidayDates",disableDates.toString());
            // currentCalendar is reused to parse each entry, so afterwards it holds the last
            // entry's date rather than the month start.
            for(int i = 0; i<disableDates.size();i++)
            {
                currentCalendar.setTime(simpleDateFormat.parse(disableDates.get(i)));
                robotoCalendarView.markHoliday(currentCalendar.getTime());
            }
        }catch (Exception e){
            // Any failure, such as a date that does not parse, is logged and stops marking the
            // remaining dates.
            AppLogs.setLogException("TeacherDetailsActivity","updateHolidayCalendar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Adds to disableDates every date in the month that falls on weekday. month is 1-12
     * here, and weekday uses Calendar's weekday values from 1 (Sunday) to 7 (Saturday).
     */
    public static void getDayName(int year, int month, int weekday){
        try{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            Calendar calendar = Calendar.getInstance(Locale.US);
            // Calendar months are 0-based, so the 1-based argument is shifted down, e.g. 2 becomes
            // FEBRUARY (1).
            month=month - 1;
            calendar.set(year,month,1);

            // Example: year 2024, month 2, weekday 1 (Sunday); February 2024 has 29 days and the
            // loop adds 2024-02-04, -11, -18 and -25.
            int lastDate=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            for (int dayNumber = 1; dayNumber <= lastDate; dayNumber++) {
                // Only the date changes; the time of day from getInstance stays, and the format
                // drops it.
                calendar.set(year,month,dayNumber);
                int day=calendar.get(Calendar.DAY_OF_WEEK);
                if(day==weekday){
                //converting date into a "yyyy-MM-dd"
                    disableDates.add(simpleDateFormat.format(calendar.getTime()));

                }
            }

        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","getDayName",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    /**
     * Registers this as the current activity and records a "Teacher Details" screen view each time
     * it returns to the foreground.
     */
    @Override
    protected void onResume() {
        try{
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Teacher Details");
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","onResume",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Paints each attendance day with its status and, if selectedDate has a record, shows who took
     * it and the times.
     */
    public static void markAttendanceInCalendar(){
        try {
            // One Handler on the main looper is created lazily and shared, so the view updates run
            // on the UI thread whichever thread calls this.
            if (handler == null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Hidden first so that it is shown again only when a record matches
                        // selectedDate.
                        attendance_taken_by_layout.setVisibility(View.GONE);
                        // The day and status lists are parallel and read by the same index i; each
                        // day string is parsed and styled with its status string.
                        for (int i = 0; i < attendanceController.teacherAttendancedayListList.size(); i++){
                            Calendar calendar = Calendar.getInstance(Locale.US);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            calendar.setTime(simpleDateFormat.parse(attendanceController.teacherAttendancedayListList.get(i)));
                            String status = attendanceController.teacherAttendancestatusList.get(i);
                            robotoCalendarView.markDayWithStyle(status, calendar.getTime());
                        }
                        // The loop is bounded by the taken-by list but also reads the day and
                        // status lists at j, so all of these lists must be at least that long. The
                        // first day containing selectedDate wins.
                        for (int j = 0; j < attendanceController.teacherAttendancetakenByNameList.size(); j++) {
                            if (attendanceController.teacherAttendancedayListList.get(j).contains(selectedDate)) {
                                attendance_taken_by_txt.setText(attendanceController.teacherAttendancetakenByNameList.get(j));
                                attendance_taken_by_layout.setVisibility(View.VISIBLE);
                                // Status "1" shows the start and end times converted from 24-hour
                                // to 12-hour form, e.g. "14:05:00" becomes "02:05 PM".
                                if (attendanceController.teacherAttendancestatusList.get(j).toLowerCase().equalsIgnoreCase("1")) {
                                    start_end_time_layout.setVisibility(View.VISIBLE);
                                    start_time_txt.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", attendanceController.teacherAttendanceStartTimeList.get(j)));
                                    end_time_txt.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", attendanceController.teacherAttendanceEndTimeList.get(j)));
                                }

                                break;
                            }
                        }
                    }catch (Exception e){
                        // Failures inside the posted task are only printed, not passed to AppLogs.
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","markAttendanceInCalendar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Opens the holiday list screen when the calendar's holiday button is pressed.
     */
    @Override
    public void onHolidayButtonClick() {
        try {
            Intent intent=new Intent(class_instance, HolidayListActivity.class);
            startActivity(intent);
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","onHolidayButtonClick",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    /**
     * Wires views and controllers, builds the tabs for the designation, paints the current month's
     * holidays, and for teachers starts loading subjects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_teacher_list);
            // Must come before the getInstance calls below, which receive it as their Context.
            class_instance=this;
            loginController = LoginController.getInstance(class_instance);
            attendanceController = AttendanceController.getInstance(class_instance);
            // Today's date converted from dd-MM-yyyy to the yyyy-MM-dd form that the rest of the
            // class splits and parses.
            selectedDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy","yyyy-MM-dd",CommonUtilities.getCurrentDate());
            progressWheel = (ProgressWheel)findViewById(R.id.progressWheel);
            scheduleController=ScheduleController.getInstance(class_instance);
            adminController=AdminController.getInstance(class_instance);
            // Clears stored schedule data before the fragments load this teacher's schedule.
            scheduleController.deleteTeacherSchedule();
            teacherController = TeacherController.getInstance(class_instance);
            robotoCalendarView=(RobotoCalendarView)findViewById(R.id.robotoCalendarPicker);
            calendar_layout = (MaterialRippleLayout)findViewById(R.id.calendar_layout);
            calendar_txt = (TextView) findViewById(R.id.calendar_txt);
            calendar_month_txt = (TextView) findViewById(R.id.calendar_month_txt);
             TextView title_txt = (TextView) findViewById(R.id.title_txt);
             sepration_view = findViewById(R.id.sepration_view);
             start_time_txt = (TextView) findViewById(R.id.start_time_txt);
             end_time_txt = (TextView) findViewById(R.id.end_time_txt);
             start_end_time_layout = (LinearLayout)findViewById(R.id.start_end_time_layout);
             attendance_taken_by_layout = (RelativeLayout)findViewById(R.id.attendance_taken_by_layout);
             attendance_taken_by_txt = (TextView) findViewById(R.id.attendance_taken_by_txt);
             no_schedule_layout = (RelativeLayout)findViewById(R.id.no_schedule_layout);
            // Toggles the calendar; when it is expanded and the attendance fragment is current,
            // the collapse is skipped, so it stays open there.
            calendar_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if(isExpanded){
                            if(!CommonUtilities.loadCurrentFragment(TeacherDetailsActivity.this).equalsIgnoreCase("adminTeacherAttendance")) {
                                CommonUtilities.collapse(robotoCalendarView);
                                isExpanded = false;
                            }
                        }else{
                            CommonUtilities.expand(robotoCalendarView);
                            isExpanded = true;
                        }
                        // Calendar.MONTH is 0-based, hence the +1; e.g. selectedDate "2024-03-15"
                        // is re-highlighted only while March (2) is shown.
                        if(currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                            Date date = formatter.parse(selectedDate);
                            robotoCalendarView.markDayAsSelectedDay(date);
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }

                }
            });
            currentMonthIndex = 0;
            currentCalendar = Calendar.getInstance(Locale.US);
            robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
            // The day part becomes the big label, e.g. "2024-03-15" gives "15".
            calendar_txt.setText(selectedDate.split("-")[2]);
            // Reformatted to "15 Mar 2024" and split on whitespace so index 1, "Mar", becomes the
            // month label.
            String currentDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd MMM yyyy",selectedDate);
            String[] dateTime = currentDate.split("\\s+");

            calendar_month_txt.setText(dateTime[1]);
            robotoCalendarView.setRobotoCalendarListener(this);
            if (getIntent().getExtras() != null){
                teacherID = getIntent().getExtras().getString("teacherID");
                teacherName = getIntent().getExtras().getString("teacherName");
                teacherPic = getIntent().getExtras().getString("teacherPic");
                designation = getIntent().getExtras().getString("designation");
                // Strips "amp;" so that an HTML-escaped "&amp;" in the name shows as "&".
                title_txt.setText(teacherName.replaceAll("amp;", ""));
            }

            // The adapter must be set before setupWithViewPager creates tabs, and setupTabIcons
            // needs those tabs to exist.
            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

            MaterialRippleLayout back_img_layout=(MaterialRippleLayout)findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        finish();
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }

                }
            });

            tabLayout.getTabAt(0).setIcon(R.mipmap.selected_bottom_tab_schedule);
            // The first tab starts selected, and the separator stays hidden for it.
            if (sepration_view!=null)
                sepration_view.setVisibility(View.GONE);
            tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"),Color.parseColor("#ff6e6e"));
            // Swaps icons on selection change; with "Teacher" positions 0 to 2 are schedule,
            // dashboard and attendance, otherwise 0 and 1 are dashboard and attendance. The
            // separator is shown only with the dashboard.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try{
                        // Every tab change clears the time row and the no-schedule notice left by
                        // the previous fragment.
                        start_end_time_layout.setVisibility(View.GONE);
                        tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"),Color.parseColor("#ff6e6e"));
                        no_schedule_layout.setVisibility(View.GONE);
                        if (designation.equalsIgnoreCase("Teacher")){
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.selected_bottom_tab_schedule);
                                if (sepration_view!=null)
                                    sepration_view.setVisibility(View.GONE);
                            } else if (tab.getPosition() == 1) {
                                tab.setIcon(R.mipmap.selected_bottom_tab_dashboard);
                                if (sepration_view!=null)
                                    sepration_view.setVisibility(View.VISIBLE);
                            } else if (tab.getPosition() == 2) {
                                tab.setIcon(R.mipmap.selected_bottom_tab_attendance);
                                if (sepration_view!=null)
                                    sepration_view.setVisibility(View.GONE);
                            }
                        }else {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.selected_bottom_tab_dashboard);
                                if (sepration_view!=null)
                                    sepration_view.setVisibility(View.VISIBLE);
                            } else if (tab.getPosition() == 1) {
                                tab.setIcon(R.mipmap.selected_bottom_tab_attendance);
                                if (sepration_view!=null)
                                    sepration_view.setVisibility(View.GONE);
                            }
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try{
                        tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"),Color.parseColor("#ff6e6e"));
                        no_schedule_layout.setVisibility(View.GONE);
                        if (designation.equalsIgnoreCase("Teacher")){
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.deselected_bottom_tab_schedule);
                            } else if (tab.getPosition() == 1) {
                                tab.setIcon(R.mipmap.deselected_bottom_tab_dashboard);
                            } else if (tab.getPosition() == 2) {
                                tab.setIcon(R.mipmap.deselected_bottom_tab_attendance);
                            }
                        }else {
                            if (tab.getPosition() == 0) {
                                tab.setIcon(R.mipmap.deselected_bottom_tab_dashboard);
                            } else if (tab.getPosition() == 1) {
                                tab.setIcon(R.mipmap.deselected_bottom_tab_attendance);
                            }
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            viewPager.setCurrentItem(0);
            // Paints week-offs and holidays for the current month, which currentCalendar holds at
            // this point.
            updateHolidayCalendar();
            // Only teachers have the schedule tab, and subjects are loaded off the main thread
            // only for them.
            if (designation.equalsIgnoreCase("Teacher")){
                new getSubjectListAsyncTask().execute();
            }
        }catch (Exception e){
            e.printStackTrace();
            AppLogs.setLogException("TeacherDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * The icon order must match the fragment order in setupViewPager, or icons and pages will not
     * line up.
     */
    private void setupTabIcons() {
        try{
            if (designation.equalsIgnoreCase("Teacher")){
                int[] tabIcons = {
                        R.mipmap.deselected_bottom_tab_schedule,
                        R.mipmap.deselected_bottom_tab_dashboard,
                        R.mipmap.deselected_bottom_tab_attendance};

                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
                tabLayout.getTabAt(2).setIcon(tabIcons[2]);
            }else {
                int[] tabIcons = {
                        R.mipmap.deselected_bottom_tab_dashboard,
                        R.mipmap.deselected_bottom_tab_attendance};

                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
            }

        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","setupTabIcons",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    /**
     * Fragment order here fixes the tab positions used by the tab listener: three pages for
     * "Teacher", two otherwise.
     */
    private void setupViewPager(ViewPager viewPager) {
        try{
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            if (designation.equalsIgnoreCase("Teacher")){
                adapter.addFrag(new AdminTeacherScheduleFragment(), getResources().getString(R.string.schedule_lable));
                adapter.addFrag(new AdminTeacherDashboard(), getResources().getString((R.string.dashboard_lable)));
                adapter.addFrag(new AdminTeacherAttendanceFragment(), getResources().getString(R.string.attendance_lable));
            }else {
                adapter.addFrag(new AdminTeacherDashboard(), getResources().getString((R.string.dashboard_lable)));
                adapter.addFrag(new AdminTeacherAttendanceFragment(), getResources().getString(R.string.attendance_lable));
            }

            viewPager.setAdapter(adapter);
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","setupViewPager",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    /**
     * On returning from another screen, clears stored schedule data and fetches this teacher's
     * profile again.
     */
    @Override
    protected void onRestart() {
        try{
            super.onRestart();
            scheduleController.deleteTeacherSchedule();
            teacherController.getTeacherProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),teacherID);
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","onRestart",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    /**
     * Shows the month of selectedDate, e.g. "2024-03-15" gives set(2024, 2, 15). The offset is
     * reset to 0, so a later arrow press counts from today's month, not from selectedDate's month.
     */
    public static void updateCurrentDateCalendar(){
        try {
            currentMonthIndex = 0;
            currentCalendar = Calendar.getInstance(Locale.US);
            currentCalendar.set(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]) - 1, Integer.parseInt(selectedDate.split("-")[2]));
            robotoCalendarView.initializeCalendar(currentCalendar);
        } catch (Exception e) {
            AppLogs.setLogException("TeacherDetailsActivity","updateCurrentDateCalendar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Stores the picked date and refreshes the labels; in the schedule fragment it reloads the
     * schedule and collapses the calendar, and in the attendance fragment it shows that day's
     * record.
     */
    @Override
    public void onDateSelected(Date date) {
        try{
            selectedDate = formatter.format(date);
            calendar_txt.setText(selectedDate.split("-")[2]);
            String currentDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd MMM yyyy",selectedDate);
            String[] dateTime = currentDate.split("\\s+");

            calendar_month_txt.setText(dateTime[1]);
            // Fragment names are compared case-insensitively with the name saved by
            // CommonUtilities.saveCurrentFragment.
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("AdminTeacherSchedule")){
                AdminTeacherScheduleFragment.getTeacherSchedule();
                CommonUtilities.collapse(robotoCalendarView);
                isExpanded = false;
            }
            if(currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                Date date1 = formatter.parse(selectedDate);
                robotoCalendarView.markDayAsSelectedDay(date1);
            }
            // Clears the previous day's times and taken-by text before searching the attendance
            // lists for the new date.
            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("adminTeacherAttendance")) {
                start_end_time_layout.setVisibility(View.GONE);
                start_time_txt.setText("");
                end_time_txt.setText("");
                // INVISIBLE keeps the row's space, unlike the GONE used elsewhere in this class.
                attendance_taken_by_layout.setVisibility(View.INVISIBLE);
                for (int i = 0; i < attendanceController.teacherAttendancetakenByNameList.size(); i++) {
                    if (attendanceController.teacherAttendancedayListList.get(i).contains(selectedDate)) {
                        attendance_taken_by_txt.setText(attendanceController.teacherAttendancetakenByNameList.get(i));
                        attendance_taken_by_layout.setVisibility(View.VISIBLE);
                        // Same rule as in markAttendanceInCalendar: only status "1" shows start
                        // and end times.
                        if (attendanceController.teacherAttendancestatusList.get(i).toLowerCase().equalsIgnoreCase("1")) {
                            start_end_time_layout.setVisibility(View.VISIBLE);
                            start_time_txt.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", attendanceController.teacherAttendanceStartTimeList.get(i)));
                            end_time_txt.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", attendanceController.teacherAttendanceEndTimeList.get(i)));
                        }
                        break;
                    }
                }
            }
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","onRestart",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Moves the calendar one month forward and, in the attendance fragment, requests that month's
     * attendance.
     */
    @Override
    public void onRightButtonClick() {
        try{
            // Hidden because the taken-by and time details belong to a day in the month being
            // left.
            attendance_taken_by_layout.setVisibility(View.GONE);
            start_end_time_layout.setVisibility(View.GONE);
            currentMonthIndex++;
            updateCalendar();
            if (CommonUtilities.loadCurrentFragment(TeacherDetailsActivity.this).equalsIgnoreCase("adminTeacherAttendance")){
                // After updateCalendar, currentCalendar lies in the newly shown month, and that
                // date is passed to the helpers that give the month's first and last day for the
                // request.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String currentMonth = simpleDateFormat.format(currentCalendar.getTime());
                String startDate = CommonUtilities.getFirstDayOfMonth(currentMonth);
                String endDate = CommonUtilities.getLastDayOfMonth(currentMonth);
                attendanceController.getTeacherAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),teacherID,startDate,endDate);
            }
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","onRightButtonClick",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    /**
     * Mirror of onRightButtonClick. The offset may go negative and Calendar.add rolls the year,
     * e.g. offset -3 from February 2024 gives November 2023.
     */
    @Override
    public void onLeftButtonClick() {
        try{
            attendance_taken_by_layout.setVisibility(View.GONE);
            start_end_time_layout.setVisibility(View.GONE);
            currentMonthIndex--;
            updateCalendar();
            if (CommonUtilities.loadCurrentFragment(TeacherDetailsActivity.this).equalsIgnoreCase("adminTeacherAttendance")){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String currentMonth = simpleDateFormat.format(currentCalendar.getTime());
                String startDate = CommonUtilities.getFirstDayOfMonth(currentMonth);
                String endDate = CommonUtilities.getLastDayOfMonth(currentMonth);
                attendanceController.getTeacherAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),teacherID,startDate,endDate);
            }
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","onLeftButtonClick",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    /**
     * Rebuilds the month from today each time instead of stepping, so currentMonthIndex alone
     * decides it; e.g. today 2024-01-20 with offset 2 gives March 2024.
     */
    private void updateCalendar() {
        try{
            currentCalendar = Calendar.getInstance(Locale.US);
            currentCalendar.add(Calendar.MONTH, currentMonthIndex);
            robotoCalendarView.initializeCalendar(currentCalendar);
            // The selected day is re-highlighted only when it falls in the month now shown.
            if(currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                Date date = formatter.parse(selectedDate);
                robotoCalendarView.markDayAsSelectedDay(date);
                robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
            }
            // Week-offs and holidays are recomputed and marked for the newly shown month.
            updateHolidayCalendar();
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","updateCalendar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Keeps fragments and tab titles in two parallel lists; addFrag appends to both, so position i
     * gives a fragment and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            try{
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            }catch (Exception e){
                AppLogs.setLogException("TeacherDetailsActivity","ViewPagerAdapter",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager reads these titles for the tab text.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * After the default back handling, the pager is moved back to the first page.
     */
    @Override
    public void onBackPressed() {
       try{
           super.onBackPressed();
           viewPager.setCurrentItem(0);
       }catch (Exception e){
           AppLogs.setLogException("TeacherDetailsActivity","onBackPressed",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
       }

    }

    /**
     * Saves "TeacherList" as the current fragment name, so later loadCurrentFragment checks read
     * that value, and plays the slide-out animation.
     */
    @Override
    public void finish() {
        try{
            super.finish();
            CommonUtilities.saveCurrentFragment("TeacherList",class_instance);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }catch (Exception e){
            AppLogs.setLogException("TeacherDetailsActivity","finish",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    /**
     * Runs adminController.getAllSubjects on a background thread; it returns null and its pre and
     * post steps only call super.
     */
    class getSubjectListAsyncTask extends AsyncTask<Context, Void, String> {

        @Override
        protected String doInBackground(Context... context) {
            try{
                // do stuff that takes a long time
                adminController.getAllSubjects(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            }catch (Exception e){
                AppLogs.setLogException("AdminActivity","getSubjectListAsyncTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            try{
                super.onPreExecute();
            }catch (Exception e){
                AppLogs.setLogException("AdminActivity","getSubjectListAsyncTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }

        }

        @Override
        protected void onPostExecute(String result) {
            try{
                super.onPostExecute(result);
            }catch (Exception e){
                AppLogs.setLogException("AdminActivity","getSubjectListAsyncTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }

        }
    }
}
