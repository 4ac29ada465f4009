/*
 * Builds the hub screen that every role shares. onCreate reads the extras, binds the views, makes
 * today the selected day and marks the holidays; it then publishes to the subclass and lets the
 * subclass add its pages before the pager adapter is set. Each page has a title, a key and a set
 * of flags, and showPage turns those flags into toolbar and header visibility whenever the pager
 * settles on a page. The shown month is kept in monthIndex and calendar, while the selected day
 * lives in the subclass behind date(). The static field opened lets holidaysStored reach the most
 * recently created hub from any thread.
 */
package com.dornetec.views;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AttendanceController;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.NotificationController;
import com.google.android.material.tabs.TabLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.solvanor.robotocalendar.RobotoCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen work shared by the role hubs (AdminActivity, TeacherActivity, DashboardActivity,
 * StudentDashboardActivity): a toolbar with search and a collapsible calendar, the role's
 * fragments in a pager over a bottom tab bar, and a progress wheel. Each hub hands these views to
 * its own static members, which its fragments read and write.
 */
public abstract class HubActivity extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener {
    /** Page flags: the page uses the calendar, the search, the home/activity switches, the profile switch. */
    static final int CALENDAR = 1, SEARCH = 2, HEADER = 4, PROFILE = 8;
    /**
     * Locale.US keeps the digits ASCII whatever the device locale, so the strings that are later
     * split on '-' or parsed back keep the yyyy-MM-dd shape.
     */
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The four lists are parallel and are filled only by page(...): index i of each describes
     * pager position i, so they must always grow together and in the same order.
     */
    final List<Fragment> fragments = new ArrayList<>();
    final List<String> titles = new ArrayList<>(), keys = new ArrayList<>();
    final List<Integer> flags = new ArrayList<>();
    View root, calendarLayout, searchLayout, sepration, homeLayout, activityLayout, profileLayout;
    Toolbar topBar, searchBar;
    TextView title, calendarDay, calendarMonth;
    ImageView homeImg, activityImg, profileImg;
    LinearLayout bottom;
    EditText searchText;
    ProgressWheel progress;
    RobotoCalendarView calendarView;
    ViewPager viewPager;
    /**
     * Obtained once in onCreate. It supplies the user's name, the holiday request and the cursors
     * for weekly and institute holidays.
     */
    LoginController loginController;
    /** The month shown by the calendar, monthIndex months from today's. */
    Calendar calendar;
    /**
     * Zero is the current month and -1 the previous one. The arrow buttons step it by one, and
     * showSelectedMonth recomputes it from the selected day.
     */
    int monthIndex;
    /** Weekly and institute holidays of the shown month, as yyyy-MM-dd. */
    List<String> holidays = new ArrayList<>();
    /**
     * userID, userType, menuType and resultTab come from the launching intent's extras and stay
     * empty without them. userName is read from the user's row during onCreate.
     */
    String userID = "", userType = "", menuType = "", resultTab = "", userName = "";
    /** The hub opened last, which marks the holidays when LoginController has stored them. */
    static HubActivity opened;

    /** Hands the views, the shown month and the holidays to the hub's static members. */
    abstract void publish();

    /** Adds the role's fragments with page(...). */
    abstract void addPages();

    /**
     * The selected day as yyyy-MM-dd, kept by the subclass. showDate, markSelectedDay and
     * showChildDay split it on '-', so it must keep that shape.
     */
    abstract String date();

    /**
     * onCreate stores today here before anything reads date(), so date() never returns an unset
     * value during setup.
     */
    abstract void date(String selectedDate);

    /**
     * Reports whether the calendar view is unfolded. The flag is held by the subclass, and
     * toggleCalendar uses it to pick between expanding and collapsing.
     */
    abstract boolean expanded();

    abstract void expanded(boolean isExpanded);

    /** Stores the search text where the page's fragment reads it and refreshes that page. */
    abstract void search(String text);

    /** A day was picked; key names the page on screen. */
    void onDatePicked(String key) {
    }

    /** The calendar moved to another month; key names the page on screen. */
    void onMonthChanged(String key) {
    }

    /**
     * Call only from addPages. The adapter, the offscreen limit and the start page are all taken
     * from these lists right after addPages returns. The title argument is a string resource id,
     * which is resolved here.
     */
    void page(Fragment fragment, int title, String key, int flag) {
        fragments.add(fragment);
        titles.add(getString(title));
        keys.add(key);
        flags.add(flag);
    }

    /**
     * getCurrentItem indexes the same lists that page(...) filled, so this returns the key of the
     * page on screen.
     */
    String key() {
        return keys.get(viewPager.getCurrentItem());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs inside one try. An exception stops the remaining steps and goes to
        // AppLogs together with the line number of the frame that threw.
        try {
            setContentView(R.layout.activity_home_hub);
            loginController = LoginController.getInstance(this);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                userID = extras.getString("id", "");
                // When the extra is missing, userType falls back to the type stored for the
                // current login.
                userType = extras.getString("userType", CommonUtilities.loadLoginDetails(CommonUtilities.userType));
                menuType = extras.getString("menuType", "");
                resultTab = extras.getString("tabType", "");
                // This runs before the user and holiday queries below, which read the institute ID
                // back through loadLoginDetails. userID has already been read from the extras at
                // this point.
                if (extras.getString("notificationID") != null) openNotification(extras.getString("notificationID"));
            }
            root = findViewById(R.id.hub_layout);
            topBar = findViewById(R.id.toolbar);
            searchBar = findViewById(R.id.searchtoolbar);
            searchText = findViewById(R.id.search_edit_txt);
            title = findViewById(R.id.title_txt);
            sepration = findViewById(R.id.sepration_view);
            calendarLayout = findViewById(R.id.calendar_layout);
            calendarDay = findViewById(R.id.calendar_txt);
            calendarMonth = findViewById(R.id.calendar_month_txt);
            calendarView = findViewById(R.id.robotoCalendarPicker);
            searchLayout = findViewById(R.id.search_view_layout);
            homeLayout = findViewById(R.id.home_view_layout);
            activityLayout = findViewById(R.id.activity_view_layout);
            profileLayout = findViewById(R.id.profile_view_layout);
            homeImg = findViewById(R.id.home_img_view);
            activityImg = findViewById(R.id.activity_img_view);
            profileImg = findViewById(R.id.profile_img_view);
            bottom = findViewById(R.id.tab_layout);
            progress = findViewById(R.id.progressWheel);
            viewPager = findViewById(R.id.viewpager);

            // If the query returns several rows, the last name wins; if it returns none, userName
            // stays empty.
            Cursor user = loginController.getSelectedUserDetails(userID, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), userType);
            while (user.moveToNext()) userName = user.getString(user.getColumnIndex("name"));
            user.close();
            date(format.format(new Date()));
            // A fresh calendar on the current month, which matches monthIndex 0.
            calendar = Calendar.getInstance(Locale.US);
            calendarView.setRobotoCalendarListener(this);
            calendarView.markDayAsCurrentDay(calendar.getTime());
            showDate();
            // opened is set before getHoliday, so that holidaysStored finds this hub when the
            // request's results are stored.
            opened = this;
            loginController.getHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            // Marks the holidays already stored on the device. holidaysStored marks them again
            // once the request's answer is stored.
            updateHolidayCalendar();
            // The fragments read the static members as soon as they are created.
            publish();
            addPages();
            // FragmentPagerAdapter hands out the listed fragments unchanged, so pager positions
            // follow the order addPages used.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles.get(position);
                }
            });
            // Every page is kept attached, so a page picked from a tab already has its activity when told it is shown.
            viewPager.setOffscreenPageLimit(fragments.size());
            ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
            // Every page change, whether from a swipe, a tab or setCurrentItem, reapplies that
            // page's flags.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showPage(position);
                }
            });
            // A notification names the part it is about, e.g. "homework" or "result|createTest";
            // a test or exam tab type belongs to the results.
            String menu = (resultTab.isEmpty() ? menuType.split("\\|")[0] : "result").toLowerCase();
            // Walking the keys from last to first leaves start at the first key that contains
            // menu, ignoring case. For example, menu "home" over the keys "home" and "homework"
            // matches both and ends at 0. An empty menu or no match keeps 0.
            int start = 0;
            for (int i = keys.size() - 1; i >= 0; i--) {
                if (!menu.isEmpty() && keys.get(i).toLowerCase().contains(menu)) start = i;
            }
            viewPager.setCurrentItem(start, false);
            // Called directly because ViewPager does not dispatch onPageSelected when start equals
            // the item it already shows, which is 0 right after setAdapter.
            showPage(start);

            calendarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCalendar();
                }
            });
            // The search bar replaces the top bar, and closeSearch reverses the swap.
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topBar.setVisibility(View.GONE);
                    searchBar.setVisibility(View.VISIBLE);
                    searchText.requestFocus();
                }
            });
            findViewById(R.id.search_close_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSearch();
                }
            });
            // Every edit passes the trimmed text to the subclass. This includes closeSearch
            // clearing the box, which resets the search to "".
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    search(s.toString().trim());
                }
            });
            findViewById(R.id.side_menu_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HubActivity.this, SideMenuWithSchoolActivity.class));
                }
            });
        } catch (Exception e) {
            // getStackTrace()[0] is the frame that threw, which can lie inside a called method
            // rather than in onCreate.
            AppLogs.setLogException(getClass().getSimpleName(), "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** The hub was opened from a push: it is read now, and its login becomes the current one. */
    void openNotification(String notificationID) {
        NotificationController notificationController = NotificationController.getInstance(this);
        // Marks the notification with status 1 before its details are read.
        notificationController.updateAppNotificationStatus(1, notificationID);
        Cursor cursor = notificationController.getAppNotificationDetails(notificationID);
        // Each row saves the current userID together with that notification's class, section,
        // institute and user type. If there are several rows, the last one saved remains.
        while (cursor.moveToNext()) {
            CommonUtilities.saveLoginDetails(userID, cursor.getString(cursor.getColumnIndex("classID")),
                    cursor.getString(cursor.getColumnIndex("sectionID")),
                    cursor.getString(cursor.getColumnIndex("instituteID")),
                    cursor.getString(cursor.getColumnIndex("userType")));
        }
        cursor.close();
    }

    /**
     * Applies the flags of the page at position. For example, CALENDAR|SEARCH (3) shows the
     * calendar and search buttons and hides the home, activity and profile switches.
     */
    void showPage(int position) {
        int flag = flags.get(position);
        title.setText(titles.get(position));
        if (searchBar.getVisibility() == View.VISIBLE) closeSearch();
        // INVISIBLE, unlike GONE, keeps the calendar button's space in the toolbar, so the title
        // does not shift between pages.
        calendarLayout.setVisibility((flag & CALENDAR) != 0 ? View.VISIBLE : View.INVISIBLE);
        // An unfolded calendar is folded on a page without the calendar button, because its button
        // is now hidden.
        if ((flag & CALENDAR) == 0 && expanded()) {
            CommonUtilities.collapse(calendarView);
            expanded(false);
        }
        searchLayout.setVisibility((flag & SEARCH) != 0 ? View.VISIBLE : View.GONE);
        homeLayout.setVisibility((flag & HEADER) != 0 ? View.VISIBLE : View.GONE);
        activityLayout.setVisibility((flag & HEADER) != 0 ? View.VISIBLE : View.GONE);
        profileLayout.setVisibility((flag & PROFILE) != 0 ? View.VISIBLE : View.GONE);
        // Both bars are slid back to their resting place, clearing any translation that was set
        // while a previous page was shown.
        topBar.animate().translationY(0);
        bottom.animate().translationY(0);
        progress.setVisibility(View.GONE);
    }

    void closeSearch() {
        searchBar.setVisibility(View.GONE);
        topBar.setVisibility(View.VISIBLE);
        // Clearing the box fires afterTextChanged and so calls search(""). Skipping it when the
        // box is already empty avoids a needless refresh.
        if (searchText.length() > 0) searchText.setText("");
        CommonUtilities.hideKeyboard(this);
    }

    void showDate() {
        // The third '-' field of yyyy-MM-dd is the day of the month. The month text is the middle
        // word of the dd MMM yyyy form, the abbreviated month name.
        calendarDay.setText(date().split("-")[2]);
        calendarMonth.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date()).split("\\s+")[1]);
    }

    void toggleCalendar() {
        try {
            if (expanded()) {
                CommonUtilities.collapse(calendarView);
                expanded(false);
            } else {
                CommonUtilities.expand(calendarView);
                expanded(true);
                markSelectedDay();
            }
        } catch (Exception e) {
            AppLogs.setLogException(getClass().getSimpleName(), "toggleCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    void markSelectedDay() throws Exception {
        // Calendar.MONTH counts from 0, so one is added before comparing it with the month field
        // of yyyy-MM-dd. The selection is drawn only when the two months match.
        if (calendar.get(Calendar.MONTH) + 1 == Integer.parseInt(date().split("-")[1]))
            calendarView.markDayAsSelectedDay(format.parse(date()));
    }

    /** Redraws the month monthIndex months from today, with the loaded attendance when asked. */
    void updateCalendar(boolean attendance) {
        try {
            // The calendar is rebuilt from now each time instead of being stepped, so monthIndex
            // alone fixes which month is shown.
            calendar = Calendar.getInstance(Locale.US);
            calendar.add(Calendar.MONTH, monthIndex);
            // initializeCalendar redraws the month. That is why the selected day, the attendance
            // and the holidays are all marked again after it.
            calendarView.initializeCalendar(calendar);
            markSelectedDay();
            if (attendance) {
                AttendanceController attendanceController = AttendanceController.getInstance(this);
                // dayListList and statusList are read in parallel: entry i pairs a yyyy-MM-dd day
                // with the style drawn on it.
                for (int i = 0; i < attendanceController.dayListList.size(); i++)
                    calendarView.markDayWithStyle(attendanceController.statusList.get(i), format.parse(attendanceController.dayListList.get(i)));
            }
            updateHolidayCalendar();
            // publish runs again because calendar is a new object and updateHolidayCalendar
            // replaces holidays, and the hub's static members must receive both.
            publish();
        } catch (Exception e) {
            AppLogs.setLogException(getClass().getSimpleName(), "updateCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** Draws the attendance AttendanceController has just loaded; may be called from any thread. */
    void markAttendance() {
        // Posted to the UI thread so that controller callbacks off the main thread can draw. The
        // wheel shown by loadChildMonth is hidden once the drawing is done.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCalendar(true);
                progress.setVisibility(View.GONE);
            }
        });
    }

    // ----- the two child hubs (DashboardActivity, StudentDashboardActivity) -----

    /** A day picked on a child page reloads that page for the day. */
    void showChildDay(String key) {
        if (key.equals("attendance")) {
            // The subject list reloads only when the picked day's month number equals the month on
            // screen.
            if (calendar.get(Calendar.MONTH) + 1 == Integer.parseInt(date().split("-")[1]))
                AttendanceFragment.updateSubjectList(date());
        } else if (key.equals("homework")) {
            ClassAndStudentHomeworkFragment.getClassAndStudentHomework();
        } else if (key.equals("schedule")) {
            ScheduleFragment.getClassSchedule();
        }
    }

    /** Both child hubs keep the homework search in DashboardActivity.searchString, where the homework page reads it. */
    void searchChild(String text) {
        DashboardActivity.searchString = text;
        // Only the homework page refreshes at once. The stored string is read whenever that page
        // loads again.
        if (key().equals("homework")) ClassAndStudentHomeworkFragment.updateClassAndStudentHomeworkList(0, "");
    }

    /** On the attendance page another month loads that month's attendance, drawn by markAttendance. */
    void loadChildMonth(String key) {
        if (!key.equals("attendance")) return;
        progress.setVisibility(View.VISIBLE);
        // Any day of the shown month works here, because only its first and last days are sent.
        String shown = format.format(calendar.getTime());
        AttendanceController.getInstance(this).getStudentAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.getFirstDayOfMonth(shown), CommonUtilities.getLastDayOfMonth(shown));
        // The attendance fragment's subject rows are emptied while the new month loads, provided
        // that layout exists.
        if (AttendanceFragment.subject_attendance_layout != null) AttendanceFragment.subject_attendance_layout.removeAllViews();
    }

    /** Shows the month of the selected day again. */
    void showSelectedMonth() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Calendar selected = Calendar.getInstance(Locale.US), now = Calendar.getInstance(Locale.US);
                    selected.setTime(format.parse(date()));
                    // Counts the months from now to the selected day. For example, a day in
                    // February of next year seen from November gives 1*12 + 1 - 10 = 3.
                    monthIndex = (selected.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + selected.get(Calendar.MONTH) - now.get(Calendar.MONTH);
                    updateCalendar(false);
                } catch (Exception e) {
                    AppLogs.setLogException(HubActivity.this.getClass().getSimpleName(), "showSelectedMonth", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }

    /** Marks the weekly holidays and the institute's holidays of the shown month. */
    void updateHolidayCalendar() {
        try {
            String institute = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
            // Works on a copy, so setting day after day never moves the calendar being shown.
            Calendar day = (Calendar) calendar.clone();
            // The number of days in the shown month, for example 29 for a leap-year February.
            int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            day.set(Calendar.DAY_OF_MONTH, 1);
            String from = format.format(day.getTime());
            // A new list, so the holidays of an earlier month are dropped. publish must run
            // afterwards for the hub's members to see it.
            holidays = new ArrayList<>();
            Cursor week = loginController.getWeekHoliday(institute);
            while (week.moveToNext()) {
                // dayNameId 0 is Sunday, Calendar's day 1.
                int weekDay = week.getInt(week.getColumnIndex("dayNameId")) + 1;
                // Each weekday row adds every matching day. For example, Friday in a 31-day month
                // that starts on a Wednesday adds days 3, 10, 17, 24 and 31.
                for (int i = 1; i <= days; i++) {
                    day.set(Calendar.DAY_OF_MONTH, i);
                    if (day.get(Calendar.DAY_OF_WEEK) == weekDay) holidays.add(format.format(day.getTime()));
                }
            }
            week.close();
            day.set(Calendar.DAY_OF_MONTH, days);
            // Asks only for institute holidays between the first and the last day of the shown
            // month.
            Cursor institutes = loginController.getInstituteHoliday(institute, from, format.format(day.getTime()));
            while (institutes.moveToNext()) holidays.add(institutes.getString(institutes.getColumnIndex("holidayDate")));
            institutes.close();
            for (String holiday : holidays) calendarView.markHoliday(format.parse(holiday));
        } catch (Exception e) {
            AppLogs.setLogException(getClass().getSimpleName(), "updateHolidayCalendar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** The holidays asked for in onCreate are stored: the open hub marks them; may be called from any thread. */
    public static void holidaysStored() {
        // Read once into a local, so the posted runnable works on the hub seen at this moment even
        // if opened changes before the runnable runs.
        HubActivity hub = opened;
        if (hub != null) hub.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hub.updateHolidayCalendar();
                hub.publish();
            }
        });
    }

    @Override
    public void onDateSelected(Date date) {
        try {
            // The picked Date is stored as yyyy-MM-dd before showDate and markSelectedDay read it
            // back.
            date(format.format(date));
            showDate();
            markSelectedDay();
            // The attendance page keeps its month open to show the marked days.
            if (!key().equalsIgnoreCase("attendance")) {
                CommonUtilities.collapse(calendarView);
                expanded(false);
            }
            // The subclass hook runs last, after the selection and the calendar's folding state
            // are already updated.
            onDatePicked(key());
        } catch (Exception e) {
            AppLogs.setLogException(getClass().getSimpleName(), "onDateSelected", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onRightButtonClick() {
        // The shown month steps forward; updateCalendar redraws from monthIndex, and then the page
        // on screen reacts to the new month.
        monthIndex++;
        updateCalendar(false);
        onMonthChanged(key());
    }

    @Override
    public void onLeftButtonClick() {
        monthIndex--;
        updateCalendar(false);
        onMonthChanged(key());
    }

    @Override
    public void onHolidayButtonClick() {
        startActivity(new Intent(this, HolidayListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as AppController's current activity and records a screen view
        // under the class name.
        AppController.setCurrentActivity(this);
        AppController.getInstance().trackScreenView(getClass().getSimpleName());
        // The board and event screens fade the hub out before they open.
        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search, then returns to the first page, and leaves the hub only
        // from the first page.
        if (searchBar.getVisibility() == View.VISIBLE) closeSearch();
        else if (viewPager.getCurrentItem() != 0) viewPager.setCurrentItem(0);
        else super.onBackPressed();
    }

    @Override
    public void finish() {
        // super.finish runs first. A timeline is then started only when neither timeline screen
        // has a live instance.
        super.finish();
        // Opened from a notification, the hub leaves to the timeline rather than to nothing.
        if (TimelineActivity.class_instance == null && TimelineActivityForSkipedLoginUser.class_instance == null)
            startActivity(new Intent(this, TimelineActivity.class));
    }
}
