/*
 * Shows the detail screen for one class section: a title bar, a collapsible month calendar with
 * holidays marked, and a tabbed pager of fragments. onCreate copies the Intent extras into static
 * fields such as classID, sectionID, type and selectedDate, which the fragments and the calendar
 * callbacks read. A type of "teacher" gives a single homework tab and hides the tab strip. Any
 * other type gives schedule, homework and attendance tabs and starts a background subject load.
 * Calendar callbacks update selectedDate and then call into whichever fragment CommonUtilities
 * reports as current. The static helpers rely on the views and controllers that onCreate assigns,
 * so onCreate must run first.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.ResultController;
import com.dornetec.controllers.ScheduleController;
import com.solvanor.robotocalendar.RobotoCalendarView;
import com.google.android.material.tabs.TabLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClassDetailsActivity extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener {
    /**
     * Uses the same yyyy-MM-dd pattern as selectedDate, so it converts between Date objects and
     * that string in both directions.
     */
    static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    public static ProgressWheel progressWheel;
    /**
     * Set to the running instance in onCreate and used as the Context for Intents and for
     * saveCurrentFragment.
     */
    public static Activity class_instance = null;
    /**
     * Rebuilt by each updateHolidayCalendar call as yyyy-MM-dd strings for the month on screen. A
     * holiday that falls on a weekly off-day appears twice and is simply marked twice.
     */
    public static List<String> disableDates;
    public static RobotoCalendarView robotoCalendarView;
    public static MaterialRippleLayout calendar_layout;
    /**
     * Tracks whether the calendar is open, so the header click knows whether to collapse or expand
     * it. onDateSelected sets it back to false after collapsing.
     */
    public static boolean isExpanded = false;
    public static TextView calendar_txt, calendar_month_txt;
    /**
     * selectedDate is kept as yyyy-MM-dd; split("-") index 1 is read as the month and index 2 as
     * the day. Being static, these values outlive the activity and keep their last values when a
     * later launch has no extras.
     */
    public static String classID = "", className = "", sectionID = "", sectionName = "", streamName = "", selectedDate = "", type = "class";
    public static View sepration_view;
    public static ImageView no_content_img;
    public static TextView no_content_txt;
    static LoginController loginController;
    static RelativeLayout no_homework_layout;
    static MaterialRippleLayout search_view_layout;
    static String searchString = "";
    AdminController adminController;
    MenuItem item_search;
    Menu search_menu;
    Toolbar toolbar, searchtollbar;
    ScheduleController scheduleController;
    ResultController resultController;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * Month offset from today's month: 0 is the current month, -1 the previous one, and +1 the
     * next.
     */
    private int currentMonthIndex;
    /**
     * Points into the month the calendar shows. updateCalendar rebuilds it, and
     * updateHolidayCalendar moves its day while it works.
     */
    private static Calendar currentCalendar;

    /**
     * Marks weekly off-days and institute holidays for the month held in currentCalendar. Both
     * come from loginController cursors. Any exception, for example when called before onCreate
     * has set the statics, is caught and logged.
     */
    public static void updateHolidayCalendar() {
        try {
            // Moving to the last day gives the range end. For February 2024, getActualMaximum is
            // 29, so toDate is "2024-02-29".
            currentCalendar.set(Calendar.DATE, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String toDate = sdf.format(currentCalendar.getTime());

            // Moving back to the minimum day gives the range start, e.g. "2024-02-01", which also
            // supplies the year and month for getDayName.
            currentCalendar.set(Calendar.DATE, currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            String fromDate = sdf.format(currentCalendar.getTime());

            disableDates = new ArrayList<String>();
            currentCalendar.set(Calendar.DATE, 1);

            Cursor weekHoliday = loginController.getWeekHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            while (weekHoliday.moveToNext()) {
                // dayNameId is shifted by one to match Calendar.DAY_OF_WEEK, so a stored 0 becomes
                // 1, which Calendar uses for Sunday.
                int index = weekHoliday.getInt(weekHoliday.getColumnIndex("dayNameId")) + 1;
                // For each weekly-holiday row, every matching weekday of the month is appended to
                // disableDates. The year and month come from splitting fromDate, e.g. "2024-02-01"
                // gives 2024 and 2.
                getDayName(Integer.parseInt(fromDate.split("-")[0]), Integer.parseInt(fromDate.split("-")[1]), index);
            }

            // Institute holidays are queried only within fromDate..toDate, so dates outside the
            // shown month are not returned for marking.
            Cursor holidayDetails = loginController.getInstituteHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), fromDate, toDate);
            while (holidayDetails.moveToNext()) {
                disableDates.add(holidayDetails.getString(holidayDetails.getColumnIndex("holidayDate")));
            }
            Log.d("holidayDates", disableDates.toString());

            // Each string is parsed back into currentCalendar before marking. The calendar is
            // therefore left on the last marked date, or on day 1 when the list is empty.
            for (int i = 0; i < disableDates.size(); i++) {
                currentCalendar.setTime(sdf.parse(disableDates.get(i)));
                robotoCalendarView.markHoliday(currentCalendar.getTime());
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "updateHolidayCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Appends to disableDates every date in the given month whose DAY_OF_WEEK equals day, where 1
     * is Sunday and 7 is Saturday. month is 1-based. For example, (2024, 2, 2) adds the Mondays
     * "2024-02-05", "2024-02-12", "2024-02-19" and "2024-02-26". disableDates must already exist.
     */
    public static void getDayName(int year, int month, int day) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance(Locale.US);
            // Calendar months are zero-based, hence month - 1. Setting day 1 first makes
            // getActualMaximum report the length of the target month rather than today's.
            cal.set(year, month - 1, 1);
            int monthMaxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 1; i <= monthMaxDays; i++) {
                // The whole date is set on each pass, so every day from 1 to monthMaxDays is
                // tested exactly once.
                cal.set(year, month - 1, i);
                if (cal.get(Calendar.DAY_OF_WEEK) == day) {
                    disableDates.add(sdf.format(cal.getTime()));
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "getDayName", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void onHolidayButtonClick() {
        try {
            startActivity(new Intent(class_instance, HolidayListActivity.class));
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onHolidayButtonClick", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_class_details);

            class_instance = this;
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            resultController = ResultController.getInstance(this);
            loginController = LoginController.getInstance(this);
            adminController = AdminController.getInstance(this);
            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            // Today's date arrives as dd-MM-yyyy and is converted so that selectedDate starts as
            // today in yyyy-MM-dd.
            selectedDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", CommonUtilities.getCurrentDate());
            if (getIntent().getExtras() != null) {
                classID = getIntent().getExtras().getString("classID");
                className = getIntent().getExtras().getString("className");
                sectionID = getIntent().getExtras().getString("sectionID");
                sectionName = getIntent().getExtras().getString("sectionName");
                streamName = getIntent().getExtras().getString("streamName");
                type = getIntent().getExtras().getString("type");
            }
            Typeface regularTypeface = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
            progressWheel.setVisibility(View.VISIBLE);
            sepration_view = findViewById(R.id.sepration_view);

            no_homework_layout = (RelativeLayout) findViewById(R.id.no_homework_layout);
            no_content_img = findViewById(R.id.no_content_img);
            no_content_txt = findViewById(R.id.no_content_txt);
            scheduleController = ScheduleController.getInstance(this);
            // Clears the stored class schedule before the schedule fragment loads. onRestart does
            // the same when the user returns to this screen.
            scheduleController.deleteClassSchedule();
            CommonUtilities.getFirstDayOfWeek(selectedDate);
            CommonUtilities.getLastDayOfWeek(selectedDate);

            robotoCalendarView = findViewById(R.id.robotoCalendarPicker);
            calendar_layout = findViewById(R.id.calendar_layout);
            calendar_txt = findViewById(R.id.calendar_txt);
            calendar_month_txt = findViewById(R.id.calendar_month_txt);
            // Toggles the calendar open or closed. It then re-highlights selectedDate when the
            // displayed month number equals selectedDate's month, as only the month part is
            // compared.
            calendar_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isExpanded) {
                            CommonUtilities.collapse(robotoCalendarView);
                            isExpanded = false;
                        } else {
                            CommonUtilities.expand(robotoCalendarView);
                            isExpanded = true;
                        }
                        if (currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                            Date myDate = formatter.parse(selectedDate);
                            robotoCalendarView.markDayAsSelectedDay(myDate);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            calendar_txt.setTypeface(regularTypeface);
            calendar_month_txt.setTypeface(regularTypeface);
            // The day part of selectedDate, e.g. "05" for "2024-02-05", goes into the calendar
            // header.
            calendar_txt.setText(selectedDate.split("-")[2]);
            // Reformatting "2024-02-05" as "05 Feb 2024" and splitting on whitespace leaves the
            // month name at index 1.
            String date = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
            String[] strs = date.split("\\s+");
            calendar_month_txt.setText(strs[1]);
            robotoCalendarView.setRobotoCalendarListener(this);
            // Starts the calendar on today's month; the left and right buttons move this offset.
            currentMonthIndex = 0;

            // Must be set before updateHolidayCalendar and before the calendar header can be
            // clicked, since both read it.
            currentCalendar = Calendar.getInstance(Locale.US);
            robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());

            // Filling the pager first lets setupWithViewPager create one tab per fragment, which
            // setupTabIcons and getTabAt(0) then rely on.
            setupViewPager(viewPager);
            viewPager.setCurrentItem(0);
            TextView title_txt = (TextView) findViewById(R.id.title_txt);
            // An empty stream name gives "Class(Section)"; otherwise the title is "Class - Stream
            // (Section)". Removing "amp;" turns an escaped "&amp;" into "&".
            if (streamName.equalsIgnoreCase("")) {
                title_txt.setText(className.replaceAll("amp;", "") + "(" + sectionName.replaceAll("amp;", "") + ")");
            } else {
                title_txt.setText(className.replaceAll("amp;", "") + " - " + streamName.replaceAll("amp;", "") + " (" + sectionName.replaceAll("amp;", "") + ")");
            }
            title_txt.setTypeface(regularTypeface);
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Closes the screen through the overridden finish, which also records
                        // "ClassList" and plays the slide animation, then returns the pager to the
                        // first page.
                        finish();
                        viewPager.setCurrentItem(0);
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();
            // The first color is for unselected tab text and the second for the selected tab.
            tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"), Color.parseColor("#ff6e6e"));
            if (ClassDetailsActivity.sepration_view != null)
                ClassDetailsActivity.sepration_view.setVisibility(View.GONE);
            // Page 0 is shown at start without a selection callback, so its selected icon is set
            // here by hand.
            tabLayout.getTabAt(0).setIcon(R.mipmap.selected_bottom_tab_schedule);
            // Swaps each tab between its selected and deselected icon. Positions 0, 1 and 2 map to
            // schedule, homework and attendance, the order setupViewPager adds them in.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // Every tab change hides the no-homework placeholder, so a fragment must
                        // show it again if it needs it.
                        ClassDetailsActivity.no_homework_layout.setVisibility(View.GONE);
                        tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"), Color.parseColor("#ff6e6e"));
                        if (tab.getPosition() == 0) {
                            tab.setIcon(R.mipmap.selected_bottom_tab_schedule);
                            if (ClassDetailsActivity.sepration_view != null)
                                ClassDetailsActivity.sepration_view.setVisibility(View.GONE);
                        } else if (tab.getPosition() == 1) {
                            tab.setIcon(R.mipmap.selected_bottom_tab_homework);
                            if (ClassDetailsActivity.sepration_view != null)
                                ClassDetailsActivity.sepration_view.setVisibility(View.GONE);
                        } else if (tab.getPosition() == 2) {
                            tab.setIcon(R.mipmap.selected_bottom_tab_attendance);
                            if (ClassDetailsActivity.sepration_view != null)
                                ClassDetailsActivity.sepration_view.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        ClassDetailsActivity.no_homework_layout.setVisibility(View.GONE);
                        tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"), Color.parseColor("#ff6e6e"));
                        if (tab.getPosition() == 0) {
                            tab.setIcon(R.mipmap.deselected_bottom_tab_schedule);
                        } else if (tab.getPosition() == 1) {
                            tab.setIcon(R.mipmap.deselected_bottom_tab_homework);
                        } else if (tab.getPosition() == 2) {
                            tab.setIcon(R.mipmap.deselected_bottom_tab_attendance);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Runs after currentCalendar is set, so today's month gets its weekly off-days and
            // holidays marked.
            updateHolidayCalendar();

            // Only the non-teacher three-tab layout loads grade types and the subject list.
            // Teachers get one tab, so the tab strip is hidden.
            if (!type.equalsIgnoreCase("teacher")) {
                resultController.getResultGradeType(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                new getSubjectListAsyncTask().execute();
            } else {
                tabLayout.setVisibility(View.GONE);
            }

            try {
                LinearLayout main_layout = (LinearLayout) findViewById(R.id.main_layout);
                // In teacher mode the main layout fills its parent with no margins. The cast
                // assumes its parent is a RelativeLayout.
                if (type.equalsIgnoreCase("teacher")) {
                    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, // width of the window
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    ); // height of the window
                    mParams.setMargins(0, 0, 0, 0);
                    main_layout.setLayoutParams(mParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Must run after tabLayout.setupWithViewPager. The icon array sizes, one for teacher and three
     * otherwise, match the fragment counts added in setupViewPager.
     */
    private void setupTabIcons() {
        try {
            if (type.equalsIgnoreCase("teacher")) {
                int[] tabIcons = {
                        R.mipmap.selected_bottom_tab_homework
                };
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            } else {
                int[] tabIcons = {
                        R.mipmap.deselected_bottom_tab_schedule,
                        R.mipmap.deselected_bottom_tab_homework,
                        R.mipmap.deselected_bottom_tab_attendance,
                };
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
                tabLayout.getTabAt(2).setIcon(tabIcons[2]);
            }

        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "setupTabIcons", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Class Details");
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            scheduleController.deleteClassSchedule();
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onRestart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void onDateSelected(Date date) {
        try {
            selectedDate = formatter.format(date);
            calendar_txt.setText(selectedDate.split("-")[2]);
            String date1 = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
            String[] strs = date1.split("\\s+");
            calendar_month_txt.setText(strs[1]);
            CommonUtilities.collapse(robotoCalendarView);
            isExpanded = false;
            if (CommonUtilities.loadCurrentFragment(this).equalsIgnoreCase("homework")) {
                Intent homeworkListIntent = new Intent(class_instance, StudentHomeworkListActivity.class);
                homeworkListIntent.putExtra("instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                homeworkListIntent.putExtra("classID", classID);
                homeworkListIntent.putExtra("sectionID", sectionID);
                homeworkListIntent.putExtra("fromDate", selectedDate);
                homeworkListIntent.putExtra("toDate", selectedDate);
                startActivity(homeworkListIntent);
            } else if (CommonUtilities.loadCurrentFragment(this).equalsIgnoreCase("AdminSchedule")) {
                AdminClassScheduleFragment.getClassSchedule();
            } else if (CommonUtilities.loadCurrentFragment(this).equalsIgnoreCase("classAttendance")) {
                ClassAttendanceFragment.getStudentAttendanceHistory();
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onDateSelected", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void onRightButtonClick() {
        try {
            currentMonthIndex++;
            updateCalendar();
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onRightButtonClick", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void onLeftButtonClick() {
        try {
            currentMonthIndex--;
            updateCalendar();
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onLeftButtonClick", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Rebuilds the calendar for today's month plus currentMonthIndex. From March 2024, an index of
     * -1 gives February 2024 and an index of 10 gives January 2025, since Calendar.add carries
     * into the year.
     */
    private void updateCalendar() {
        try {
            currentCalendar = Calendar.getInstance(Locale.US);
            currentCalendar.add(Calendar.MONTH, currentMonthIndex);
            robotoCalendarView.initializeCalendar(currentCalendar);
            // When the shown month matches selectedDate's month, the selection is restored. The
            // current-day mark goes on currentCalendar's time, which is today's day number shifted
            // by the month offset.
            if (currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(selectedDate.split("-")[1])) {
                Date myDate = formatter.parse(selectedDate);
                robotoCalendarView.markDayAsSelectedDay(myDate);
                robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
            }
            // Holidays are re-marked after initializeCalendar, which redraws the month on the
            // calendar view.
            updateHolidayCalendar();
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "updateCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * The order of addFrag calls fixes the tab positions that the tab listener and setupTabIcons
     * assume. Teacher mode has only the homework fragment, at position 0.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            if (type.equalsIgnoreCase("teacher")) {
                adapter.addFrag(new AdminClassAndStudentHomeworkFragment(), getResources().getString(R.string.homework_lable));
            } else {
                adapter.addFrag(new AdminClassScheduleFragment(), getResources().getString(R.string.schedule_lable));
                adapter.addFrag(new AdminClassAndStudentHomeworkFragment(), getResources().getString(R.string.homework_lable));
                adapter.addFrag(new ClassAttendanceFragment(), getResources().getString(R.string.attendance_lable));

            }
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "setupViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void finish() {
        try {
            super.finish();
            CommonUtilities.saveCurrentFragment("ClassList", class_instance);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Keeps fragments and their titles in two parallel lists, where index i of each belongs to the
     * same page. addFrag must be called before the adapter is set on the pager.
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

        /**
         * Appends the fragment and its title together so both lists stay the same length and
         * aligned by position.
         */
        public void addFrag(Fragment fragment, String title) {
            try {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            } catch (Exception e) {
                AppLogs.setLogException("ClassDetailsActivity", "ViewPagerAdapter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Calls adminController.getAllSubjects for the logged-in institute on a background thread. The
     * Context arguments are not read, and doInBackground returns null. onPreExecute and
     * onPostExecute only call their super implementations.
     */
    class getSubjectListAsyncTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... arg0) {
            try {
                adminController.getAllSubjects(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            } catch (Exception e) {
                AppLogs.setLogException("AdminActivity", "getSubjectListAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("AdminActivity", "getSubjectListAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
            } catch (Exception e) {
                AppLogs.setLogException("AdminActivity", "getSubjectListAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        }
    }

}
