/*
 * Shows one student's details in three swipeable tabs of fragments under a header with an
 * expandable month calendar, and keeps the calendar's marks in step with the month it shows. Most
 * state sits in static fields so that fragments and controller callbacks can reach the calendar,
 * the selected date, the progress wheel and the progress dialog without holding this activity. The
 * shown month is kept as currentMonthIndex, an offset from today's month. Each change of month
 * rebuilds the calendar, marks the selected day again and reruns updateHolidayCalendar, which
 * gathers weekly and institute holidays into disableDates. On the attendance tab, a month change
 * also requests that month's attendance, and markAttendanceInCalendar draws the stored days on the
 * main thread.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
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
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AttendanceController;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.ResultController;
import com.dornetec.controllers.StudentController;
import com.solvanor.robotocalendar.RobotoCalendarView;
import com.google.android.material.tabs.TabLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StudentDetailsActivity  extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener {
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * Used for every date parse and format here. selectedDate and the attendance strings all use
     * this yyyy-MM-dd form, so splitting one on "-" gives year, month and day at indexes 0, 1 and
     * 2.
     */
    static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Day the user picked, in yyyy-MM-dd. onCreate starts it as today, and it is static so
     * fragments can read it.
     */
    public static String selectedDate = "";
    ResultController resultController;
    /**
     * Set to the live activity in onCreate. Static helpers use it as the Context for dialogs and
     * intents.
     */
    public static Activity class_instance;
    StudentController studentController;
    public static TextView calendar_txt;
    public static TextView calendar_month_txt;
    public static ProgressWheel progressWheel;
    public static View sepration_view;
    public static String studentID, studentName, StudentPic, classID, sectionID, type;
    public static Handler handler;
    public static MaterialRippleLayout calendar_layout;
    public static boolean isExpanded = false;
    public static RobotoCalendarView robotoCalendarView;
    public static Calendar currentCalendar;
    /**
     * Months between today's month and the month the calendar shows: 0 is the current month, 1 is
     * next month and -1 is the month before. Each rebuild starts from today and adds this offset.
     */
    private static int currentMonthIndex;
    static AttendanceController attendanceController;
    /**
     * Holiday dates of the shown month in yyyy-MM-dd, rebuilt from empty on each
     * updateHolidayCalendar call. It can hold the same date twice when a weekly and an institute
     * holiday fall on the same day.
     */
    public static List<String> disableDates;
    static LoginController loginController;
    /**
     * Newest progress dialog from showProgressbar. dismissProgressBar closes whichever dialog this
     * holds at the moment its posted task runs.
     */
    static SweetAlertDialog sweetAlertDialog;

    /**
     * Marks the holidays of the month that currentCalendar is in. It reads the month's last and
     * first day as yyyy-MM-dd bounds, adds every date that falls on a weekly holiday weekday, adds
     * the institute's listed holidays between the bounds, and then marks each collected date on
     * robotoCalendarView. currentCalendar serves as a scratch calendar here, so a caller must
     * first set it to the shown month, as updateCalendar and markAttendanceInCalendar do, and
     * should not rely on its day afterwards.
     */
    public static void updateHolidayCalendar() {
        try {
            // Only the day field changes in these steps, so both bounds keep the year and month of
            // the shown month.
            currentCalendar.set(currentCalendar.DATE,currentCalendar.getActualMaximum(currentCalendar.DATE));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String endDateHolidayInstitute = format.format(currentCalendar.getTime());
            currentCalendar.set(currentCalendar.DATE,currentCalendar.getActualMinimum(currentCalendar.DATE));
            String startDateHolipdayinstitute = format.format(currentCalendar.getTime());
            disableDates = new ArrayList<>();
            currentCalendar.set(currentCalendar.DATE,1);

            // Each row gives a weekday id. Adding 1 turns id 0 into Calendar.SUNDAY (1) and id 6
            // into Calendar.SATURDAY (7), which is the numbering getDayName compares against.
            Cursor weekCursor = loginController.getWeekHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            while (weekCursor.moveToNext()) {
                int dayNameId = weekCursor.getInt(weekCursor.getColumnIndex("dayNameId"));
                // Year and month come from the start bound, so "yyyy-06-01" gives month 6, which
                // getDayName turns into Calendar month index 5.
                getDayName(Integer.parseInt(startDateHolipdayinstitute.split("-")[0]), Integer.parseInt(startDateHolipdayinstitute.split("-")[1]), dayNameId + 1);
            }
            // Institute holidays are requested only for the range from the shown month's first day
            // to its last day.
            Cursor cursor = loginController.getInstituteHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),startDateHolipdayinstitute, endDateHolidayInstitute);
            while (cursor.moveToNext()) {
                disableDates.add(cursor.getString(cursor.getColumnIndex("holidayDate")));
            }
            Log.d("holidayDates", disableDates.toString());
            // After this loop currentCalendar holds the date of the last marked holiday. With no
            // holidays it stays on the month's first day.
            for (int ii = 0; ii < disableDates.size(); ii++) {
                // mark each holiday on the calendar
                currentCalendar.setTime(format.parse(disableDates.get(ii)));
                robotoCalendarView.markHoliday(currentCalendar.getTime());
            }
        } catch (Exception e) {
            // A failure at any step is logged with the line number of the top stack frame, and the
            // holidays not yet marked are skipped.
            AppLogs.setLogException("StudentDetailsActivity", "updateHolidayCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }  // updateHolidayCalendar

    /**
     * Adds to disableDates every date of the given month whose weekday equals dayNumber, using
     * Calendar's numbering where 1 is Sunday and 7 is Saturday. monthNumber is 1-based, as parsed
     * from a yyyy-MM-dd string. For a 30-day month that starts on a Sunday, dayNumber 1 adds days
     * 1, 8, 15, 22 and 29. It appends to the existing list, so updateHolidayCalendar must create
     * the list before calling it.
     */
    public static void getDayName(int YearNumber, int monthNumber, int dayNumber) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance(Locale.US);
            calendar.set(YearNumber, monthNumber-1, 1);  // Note that Month count starts at 0 for January
            // Read after moving to day 1, so the loop covers exactly the 28 to 31 days of that
            // month.
            int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 1; i <= maxDays; i++) {
                // Note that Month count starts at 0 for January (e.g., 5 is for June)
                calendar.set(YearNumber, monthNumber-1, i);
                if (calendar.get(Calendar.DAY_OF_WEEK) == dayNumber) {
                    disableDates.add(format.format(calendar.getTime()));
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("StudentDetailsActivity", "getDayName", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }  // getDayName

    /**
     * Registers this screen as the current activity and sends a screen-view event each time the
     * screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Student Details");
        } catch (Exception e) {
            AppLogs.setLogException("StudentDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * When the user returns from another activity, the profile for the same studentID is requested
     * again, with the blocking progress dialog shown.
     */
    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            showProgressbar();
            studentController.getStudentProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), studentID);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Redraws the shown month from the attendance lists in AttendanceController. dayListList and
     * statusList are read as parallel lists, so the status at index i styles the date at index i.
     * The work is posted to the main looper, so this can be called from any thread. The order
     * matters: the month is rebuilt first, the attendance styles come next, and holidays are
     * marked last. At the end it hides the progress wheel that the month buttons show.
     */
    public static void markAttendanceInCalendar(){
        try {
            // Created lazily and shared by all the posting helpers. It is bound to the main
            // looper, so posted code runs on the UI thread.
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        currentCalendar = Calendar.getInstance(Locale.US);
                        currentCalendar.add(Calendar.MONTH,currentMonthIndex);
                        robotoCalendarView.initializeCalendar(currentCalendar);
                        // The selected day is highlighted only when its month number, at index 1
                        // of the split, equals the 0-based Calendar.MONTH of the shown month plus
                        // 1.
                        if(currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                            Date startDate = formatter.parse(selectedDate);
                            robotoCalendarView.markDayAsSelectedDay(startDate);
                        }
                        for (int i = 0; i < attendanceController.dayListList.size(); i++) {
                            Calendar calendar = Calendar.getInstance(Locale.US);
                            SimpleDateFormat formater1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            Date date = formater1.parse(attendanceController.dayListList.get(i));
                            calendar.setTime(date);
                            String status = attendanceController.statusList.get(i);
                            robotoCalendarView.markDayWithStyle(status,calendar.getTime());
                        }
                        // Holidays read currentCalendar, which the lines above have just set to
                        // the shown month.
                        updateHolidayCalendar();
                        if(progressWheel != null){
                            progressWheel.setVisibility(View.GONE);
                        }
                    } catch (Exception e){
                        AppLogs.setLogException("StudentDetailsActivity", "markAttendanceInCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception ex){
            AppLogs.setLogException("StudentDetailsActivity", "markAttendanceInCalendar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Moves the calendar back to the month of selectedDate and resets the offset to 0. For
     * "yyyy-06-15" it sets month index 5 and day 15, because Calendar months start at 0. Holidays
     * and attendance marks are not drawn again here.
     */
    public static void updateCurrentDateCalendar(){
        try {
            currentMonthIndex = 0;
            currentCalendar = Calendar.getInstance(Locale.US);
            currentCalendar.set(Integer.parseInt(selectedDate.split("-")[0]),Integer.parseInt(selectedDate.split("-")[1])-1,
                    Integer.parseInt(selectedDate.split("-")[2]));
            robotoCalendarView.initializeCalendar(currentCalendar);
        } catch (Exception ex){
            AppLogs.setLogException("StudentDetailsActivity", "updateCurrentDateCalendar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Takes the blue circle style off today's date in the calendar view. Other days keep their
     * marks.
     */
    public static void removeTodayMarkInCalendar(){
        try {
            Calendar calendar = Calendar.getInstance(Locale.US);
            robotoCalendarView.RemoveDayWithStyle(RobotoCalendarView.BLUE_CIRCLE, calendar.getTime());
        } catch (Exception ex){
            AppLogs.setLogException("StudentDetailsActivity", "removeTodayMarkInCalendar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Goes back with the left slide animation and returns the pager to the first tab.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            viewPager.setCurrentItem(0);
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }  // onBackPressed

    /**
     * Opens the holiday list screen from the calendar's holiday button, using class_instance as
     * the Context.
     */
    @Override
    public void onHolidayButtonClick() {
        try {
            startActivity(new Intent(class_instance, HolidayListActivity.class));
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "onHolidayButtonClick", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Builds the screen. It takes today as selectedDate, binds views and controllers into the
     * static fields, wires the back button and the calendar toggle, and reads the student's
     * extras. It then sets up three tabs, requests the grade types and marks the current month's
     * holidays. No attendance is requested here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_teacher_list);

            // Assigned before anything else so that static helpers and click handlers can use it
            // as a Context.
            class_instance = this;
            // getCurrentDate is read as dd-MM-yyyy and turned into yyyy-MM-dd, the form every
            // split below expects.
            selectedDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd",
                    CommonUtilities.getCurrentDate());
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            resultController = ResultController.getInstance(this);
            studentController = StudentController.getInstance(this);
            loginController = LoginController.getInstance(this);
            robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);
            attendanceController = AttendanceController.getInstance(this);
            // AttendanceController comes from getInstance, so its list is emptied here. An early
            // markAttendanceInCalendar then draws no days left over from a student shown before.
            attendanceController.dayListList = new ArrayList<>();
            calendar_layout = (MaterialRippleLayout) findViewById(R.id.calendar_layout);
            calendar_txt = (TextView) findViewById(R.id.calendar_txt);
            calendar_month_txt = (TextView) findViewById(R.id.calendar_month_txt);
            sepration_view = findViewById(R.id.sepration_view);
            TextView title_txt = (TextView) findViewById(R.id.title_txt);

            // Click Events for the Header
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            // The header back button finishes the activity. finish then stores the next fragment
            // name and applies the slide-out animation.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        StudentDetailsActivity.this.finish();
                        class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } catch (Exception e) {
                        AppLogs.setLogException("StudentDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // Click Events for the Expand Collapse Calendar
            calendar_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   try {
                       // While the attendance tab is current the calendar cannot be collapsed, so
                       // a tap on an open calendar there changes nothing.
                       if(isExpanded){
                           if(!CommonUtilities.loadCurrentFragment(StudentDetailsActivity.this).equalsIgnoreCase("adminStudentAttendance")){
                               CommonUtilities.collapse(robotoCalendarView);
                               isExpanded = false;
                           }
                       } else {
                           CommonUtilities.expand(robotoCalendarView);
                           isExpanded = true;
                           // Expanding the calendar on the attendance tab also draws that tab's
                           // attendance marks again.
                           if(CommonUtilities.loadCurrentFragment(StudentDetailsActivity.this).equalsIgnoreCase("adminStudentAttendance")){
                               markAttendanceInCalendar();
                           }
                       }
                   } catch (Exception e){
                       AppLogs.setLogException("StudentDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                   }
                }
            });

            // Update the Date of the Selected Date
            calendar_txt.setText(selectedDate.split("-")[2]);
            // The header shows the day number and the short month name. "dd MMM yyyy" splits on
            // whitespace into day, month and year, so index 1 is the month: "05 Jun" followed by
            // the year gives "Jun".
            String fullStartDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
            String dates[] = fullStartDate.split("\\s+");
            calendar_month_txt.setText(dates[1]);

            // Load the Calendar Changed Listener
            robotoCalendarView.setRobotoCalendarListener(this);
            // The calendar starts on today's month with offset 0, and today is marked as the
            // current day.
            currentMonthIndex = 0;
            currentCalendar = Calendar.getInstance(Locale.US);
            robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());

            // Set the Values which is coming from the Intent
            if (getIntent().getExtras() != null) {
                // Extras go into static fields so the fragments can read the student's ids. If a
                // launch has no extras, the fields keep the values from an earlier launch.
                studentID = getIntent().getExtras().getString("studentID");
                studentName = getIntent().getExtras().getString("studentName");
                StudentPic = getIntent().getExtras().getString("studentPic");
                classID = getIntent().getExtras().getString("classID");
                sectionID = getIntent().getExtras().getString("sectionID");
                type = getIntent().getExtras().getString("type");
                // Only "amp;" is removed, so a name with "&amp;" is shown with a plain "&".
                title_txt.setText(studentName.replaceAll("amp;",""));
            }

            // Setup the  ViewPager and Adapter of the Fragments
            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            // Tabs are created from the adapter's pages, so icons can only be set after
            // setupWithViewPager. Tab 0 gets its selected icon here because the listener added
            // below reacts only to later selection changes.
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();
            tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"), Color.parseColor("#ff6e6e"));
            tabLayout.getTabAt(0).setIcon(R.mipmap.selected_bottom_tab_dashboard);
            // The separation line is shown only under the first tab.
            if (sepration_view != null)
                sepration_view.setVisibility(View.VISIBLE);
            // Define the ViewPager Tab Section
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                // Positions 0, 1 and 2 follow the order in which setupViewPager adds the pages.
                // Each selected tab gets its highlighted icon, and the separator stays visible
                // only for position 0.
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"), Color.parseColor("#ff6e6e"));
                        if (tab.getPosition() == 0) {
                            tab.setIcon(R.mipmap.selected_bottom_tab_dashboard);
                            if (sepration_view != null)
                                sepration_view.setVisibility(View.VISIBLE);
                        }
                        else if (tab.getPosition() == 1) {
                            tab.setIcon(R.mipmap.selected_bottom_tab_attendance);
                            if (sepration_view != null)
                                sepration_view.setVisibility(View.GONE);
                        }
                        else if (tab.getPosition() == 2) {
                            tab.setIcon(R.mipmap.selected_bottom_tab_results);
                            if (sepration_view != null)
                                sepration_view.setVisibility(View.GONE);
                        }
                    } catch (Exception e){
                        AppLogs.setLogException("StudentDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }  // onTabSelected

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // A tab that loses selection goes back to the plain icon from the same set
                    // that setupTabIcons uses.
                    try {
                        tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"), Color.parseColor("#ff6e6e"));
                        if (tab.getPosition() == 0)
                            tab.setIcon(R.mipmap.deselected_bottom_tab_dashboard);
                        else if (tab.getPosition() == 1)
                            tab.setIcon(R.mipmap.deselected_bottom_tab_attendance);
                        else if (tab.getPosition() == 2)
                            tab.setIcon(R.mipmap.deselected_bottom_tab_results);
                    } catch (Exception e){
                        AppLogs.setLogException("StudentDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }  // onTabUnselected

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }  // onTabReselected
            });
            viewPager.setCurrentItem(0);
            // Grade types are requested once per launch, whichever tab is shown.
            resultController.getResultGradeType(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            // currentCalendar is today at this point, so this marks the holidays of the current
            // month.
            updateHolidayCalendar();
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }  // onCreate

    /**
     * Stores the tapped date, updates the header day and month, and highlights the day only when
     * it lies in the shown month. On the attendance tab, the same month check decides whether the
     * subject list is refreshed for the new date.
     */
    @Override
    public void onDateSelected(Date date) {
        try {
            selectedDate = formatter.format(date);
            calendar_txt.setText(selectedDate.split("-")[2]);
            String fullStartDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
            String dates[] = fullStartDate.split("\\s+");
            calendar_month_txt.setText(dates[1]);
            // Calendar.MONTH is 0-based, so 1 is added before it is compared with the month text
            // at index 1.
            int currentCalendarMonth = currentCalendar.get(currentCalendar.MONTH);
            if(CommonUtilities.loadCurrentFragment(StudentDetailsActivity.this).equalsIgnoreCase("adminStudentAttendance")&&
                currentCalendarMonth + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                AdminStudentAttendanceFragment.updateSubjectList(selectedDate);
            }
            if(currentCalendar.get(currentCalendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                Date startDate = formatter.parse(selectedDate);
                robotoCalendarView.markDayAsSelectedDay(startDate);
            }
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "onDateSelected", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Moves the calendar one month forward. On the attendance tab it then shows the progress
     * wheel, requests attendance for the new month and empties the subject list.
     * markAttendanceInCalendar hides the wheel again.
     */
    @Override
    public void onRightButtonClick() {
        try {
            currentMonthIndex++;
            updateCalendar();
            if(CommonUtilities.loadCurrentFragment(StudentDetailsActivity.this).equalsIgnoreCase("adminStudentAttendance")) {
                if(progressWheel != null){
                    progressWheel.setVisibility(View.VISIBLE);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // After updateHolidayCalendar, currentCalendar can point at any day of the new
                // month. Only its month matters here, because the bounds are that month's first
                // and last day.
                String cureentDate = sdf.format(currentCalendar.getTime());
                // Attendance is fetched for the whole shown month, from its first day to its last.
                // The result later fills dayListList and statusList for
                // markAttendanceInCalendar.
                String startFirstDate = CommonUtilities.getFirstDayOfMonth(cureentDate);
                String endLastDate = CommonUtilities.getLastDayOfMonth(cureentDate);
                attendanceController.getStudentAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                        studentID, startFirstDate, endLastDate);
                AdminStudentAttendanceFragment.subject_attendance_layout.removeAllViews();
            }
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "onRightButtonClick", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }  // onRightButtonClick

    /**
     * Does the same as onRightButtonClick, but one month back. The same attendance request and
     * clearing run on the attendance tab.
     */
    @Override
    public void onLeftButtonClick() {
        try {
            currentMonthIndex--;
            updateCalendar();
            if(CommonUtilities.loadCurrentFragment(StudentDetailsActivity.this).equalsIgnoreCase("adminStudentAttendance")) {
                if(progressWheel != null){
                    progressWheel.setVisibility(View.VISIBLE);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String cureentDate = sdf.format(currentCalendar.getTime());
                String startFirstDate = CommonUtilities.getFirstDayOfMonth(cureentDate);
                String endLastDate = CommonUtilities.getLastDayOfMonth(cureentDate);
                attendanceController.getStudentAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                        studentID, startFirstDate, endLastDate);
                AdminStudentAttendanceFragment.subject_attendance_layout.removeAllViews();
            }
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "onLeftButtonClick", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }  // onLeftButtonClick

    /**
     * Rebuilds the calendar for the month that is currentMonthIndex months away from today,
     * highlights the selected day if it is in that month, and adds holidays. Each rebuild starts
     * from a fresh Calendar, so repeated clicks do not drift: three right clicks and one left
     * click give offset 2, two months ahead of today.
     */
    private void updateCalendar() {
        try {
            currentCalendar = Calendar.getInstance(Locale.US);
            currentCalendar.add(Calendar.MONTH,currentMonthIndex);
            robotoCalendarView.initializeCalendar(currentCalendar);
            if(currentCalendar.get(currentCalendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                Date date = formatter.parse(selectedDate);
                robotoCalendarView.markDayAsSelectedDay(date);
            }
            updateHolidayCalendar();
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "updateCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Gives all three tabs their unselected icons, and onCreate then swaps in the selected icon
     * for tab 0. If there are fewer than three tabs, getTabAt returns null and the catch logs the
     * failure.
     */
    private void setupTabIcons() {
        try {
            int[] tabIcons = {
                    R.mipmap.deselected_bottom_tab_dashboard,
                    R.mipmap.deselected_bottom_tab_attendance,
                    R.mipmap.deselected_bottom_tab_results};
            tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            tabLayout.getTabAt(1).setIcon(tabIcons[1]);
            tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "setupTabIcons", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Adds the three pages in the order that the tab positions 0, 1 and 2 depend on. Each page is
     * titled from a string resource, which becomes its tab text.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(new AdminStudentProfileFragment(), getResources().getString(R.string.dashboard_lable));
            adapter.addFrag(new AdminStudentAttendanceFragment(), getResources().getString(R.string.attendance_lable));
            adapter.addFrag(new AdminStudentResultFragment(), getResources().getString(R.string.result_lable));
            viewPager.setAdapter(adapter);
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "setupViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Slide-in animation pair for entering a screen. The exit variant below uses the reverse pair
     * for leaving.
     */
    protected void overridePendingTransitionEnter() {
        try {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "overridePendingTransitionEnter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    protected void overridePendingTransitionExit() {
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "overridePendingTransitionExit", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Keeps pages and titles in two lists that addFrag fills together, so index i of each list
     * belongs to the same tab. The pages are created once in setupViewPager and returned by
     * position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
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
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Both the header back button and the system back press end here. This stores
     * "TeacherStudentList" as the current fragment name and plays the slide-out animation.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            CommonUtilities.saveCurrentFragment("TeacherStudentList", class_instance);
            class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e){
            AppLogs.setLogException("StudentDetailsActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }  // finish

    /**
     * Closes the progress dialog on the main thread, so this can be called from any thread. It
     * closes whatever dialog sweetAlertDialog holds when the posted task runs.
     */
    public static void dismissProgressBar(){
        try{
            if(handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a modal "Please wait" dialog that neither the back key nor a tap outside can close. It
     * also schedules the dialog to close by itself after 20000 ms, so it closes even without a
     * dismissProgressBar call.
     */
    public void showProgressbar() {
        try{
            if(handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A new dialog is created on every call, after any earlier one is closed.
                        // sweetAlertDialog then points to the newest one, and dismissProgressBar
                        // only closes that one.
                        if(sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                        // class_instance is the Context, so the dialog belongs to the activity
                        // created most recently.
                        sweetAlertDialog= new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE);
                        sweetAlertDialog.setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        timerDelayRemoveDialog(20000);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After the given delay in milliseconds, closes the dialog that is current when this is
     * called. Keeping it in a final local means a newer dialog shown later is left open. The
     * dialog is closed only while it is still of progress type. new Handler() binds to the calling
     * thread's looper, and showProgressbar calls this from a main-looper task.
     */
    public  void timerDelayRemoveDialog(long time) {
        try{
            final SweetAlertDialog dialog = sweetAlertDialog;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if(dialog != null) {
                            if(dialog.getAlerType()==SweetAlertDialog.PROGRESS_TYPE){
                                dialog.dismiss();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}  // StudentDetailsActivity
