/*
 * Runs a home screen with a two-page pager (dashboard and tracking) under bottom tabs, a fold-out
 * month calendar in the header, and a side drawer that lists the other logins stored for the
 * institute. onCreate wires every view in one pass, fills the drawer from the local login tables,
 * picks which login-switch rows to show and paints the current month's holidays. The month on show
 * is kept as an offset from today in currentMonthIndex; updateCalendar turns it into
 * currentCalendar, and updateHolidayCalendar marks weekly and dated holidays for that month. Many
 * views and the chosen date are static fields reached through class_instance, so the static
 * helpers here only work after onCreate has run. Logout, from the drawer, clears local data, stops
 * tracking and restarts at MainActivity.
 */
package com.dornetec.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.adapters.SidemenuAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.CustomViewPager;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.OneDayDecorator;
import com.dornetec.commons.TextDrawable;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.AttendanceController;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.ResultController;
import com.solvanor.robotocalendar.RobotoCalendarView;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements the calendar's listener so month arrows, day taps and the holiday button all report
 * back to this activity; onCreate registers it on the calendar view.
 */
public class DriverActivity extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener{
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();

    /**
     * Static so the static marking helpers can reach it; it stays null until onCreate finds the
     * view, so those helpers only work after this activity has been created.
     */
    public static RobotoCalendarView robotoCalendarView;
    /**
     * Set to this activity at the start of onCreate and then used as the Context by the static
     * methods, the controllers and the logout dialog.
     */
    public static Activity class_instance;
    public static TextView calendar_month_txt,calendar_txt,title_txt;
    //Permission code that will be checked in the method onRequestPermissionsResult
    private static final int PERMISSION_REQUEST_CODE = 1;
    public static MaterialRippleLayout calendar_layout;
    /**
     * Tracks whether the calendar panel is open; the header tap flips it, and onDateSelected sets
     * it back to false after collapsing the panel.
     */
    public static boolean isExpanded = false;
    /**
     * Shared yyyy-MM-dd pattern used to parse and format selectedDate; it has no explicit Locale,
     * so it uses the device default.
     */
    static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The chosen day as a yyyy-MM-dd string; other code splits it on "-" and reads part 1 as the
     * month and part 2 as the day, so it must keep that form.
     */
    public static String selectedDate = "";
    /**
     * Rebuilt from scratch by each updateHolidayCalendar call, holding the yyyy-MM-dd strings of
     * the shown month's holidays.
     */
    public static List<String> disableDates;
    /**
     * Request code sent by marshmallowGPSPremissionCheck; onRequestPermissionsResult has no case
     * for it.
     */
    private static final int MY_PERMISSION_LOCATION = 2;
    static AttendanceController attendanceController;
    AdminController adminController;
    LoginController loginController;
    ResultController resultController;
    GestureDetector gestureDetector;
    String userType ="",userID="";
    /**
     * Lower-cased userType from the launching intent; onCreate overwrites it, with an empty string
     * when the intent carries no extras.
     */
    public static String driverConductorType = "driver";
    private static final int PROFILE_SETTING = 100000;
    /**
     * Main-thread handler created lazily by whichever of markAttendanceInCalendar or
     * showAlertPopup runs first, then shared by both.
     */
    public static Handler handler;
    private TextDrawable.IBuilder mDrawableBuilder;

    /**
     * Called by the calendar's holiday button; opens the holiday list on top of this screen
     * without finishing it.
     */
    @Override
    public void onHolidayButtonClick() {
        try {
            Intent intent = new Intent(class_instance, HolidayListActivity.class);
            startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the shown month's holidays on the calendar: every date that falls on a weekday the
     * institute lists as a weekly holiday, plus the institute's dated holidays between the month's
     * first and last day. It depends on currentCalendar, so it only has a month to work on after
     * onCreate or updateCalendar has set it.
     */
    public void updateHolidayCalendar(){
        try {
            // These locals are not copies: each one points at the same Calendar object as
            // currentCalendar, so every set and add below moves the shown calendar's own day, and
            // after the final loop it rests on the last date in disableDates.
            Calendar mCalendar = currentCalendar;
            Calendar mCurrentCalendar = currentCalendar;
            Calendar mCurrentCalendar1 = currentCalendar;
            // The last day is read first: setting DAY_OF_MONTH to getActualMaximum gives 28 to 31
            // depending on the month, for example 30 for a 30-day month, and that date is
            // formatted as lastDay.
            mCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String lastDay = sdf.format(mCalendar.getTime());
            mCalendar = currentCalendar;
            mCurrentCalendar = currentCalendar;
            mCurrentCalendar1 = currentCalendar;
            // The same object then moves to day 1 through getActualMinimum, giving firstDay; the
            // two strings bound the dated-holiday query below.
            mCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            String firstDay = sdf.format(mCalendar.getTime());

            disableDates = new ArrayList<>();

            mCalendar = currentCalendar;
            // The weekly scan has to start on day 1 so that each pass below covers the whole
            // month.
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);

            // Each row is one weekly holiday. dayNameId maps to Calendar's DAY_OF_WEEK by adding
            // 1, so 0 lines up with Calendar.SUNDAY (1) and 6 with Calendar.SATURDAY (7).
            Cursor weekHoliday = loginController.getWeekHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            while (weekHoliday.moveToNext()){
                int holidayDays = weekHoliday.getInt(weekHoliday.getColumnIndex("dayNameId"));

                int currentMonth = mCalendar.get(Calendar.MONTH);
                // Walks day by day until the month changes. Example: with dayNameId 0 in a month
                // that starts on a Wednesday, days 5, 12, 19 and 26 match and are added.
                do {
                    int DAY_OF_WEEK = mCalendar.get(Calendar.DAY_OF_WEEK);
                    if (DAY_OF_WEEK == (holidayDays+1)) {
                        disableDates.add(sdf.format(mCalendar.getTime()));
                    }
                    mCalendar.add(Calendar.DAY_OF_MONTH, 1);

                }while (mCalendar.get(Calendar.MONTH) ==  currentMonth);
                // back to the first day of the same month for the next weekly holiday
                mCalendar.add(Calendar.MONTH, -1);
            }
            // Dated holidays come back as holidayDate strings and are added unchanged, so they
            // must already be in yyyy-MM-dd form for the parse below.
            Cursor holidayDetails = loginController.getInstituteHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),firstDay,lastDay);
            while (holidayDetails.moveToNext()){
                disableDates.add(holidayDetails.getString(holidayDetails.getColumnIndex("holidayDate")));
            }
            Log.d("holidayDates", disableDates.toString());
            // Each string is parsed back into currentCalendar and marked; a string that fails to
            // parse throws into the catch, so the dates after it in the list are not marked.
            for (int i=0;i<disableDates.size();i++){
                 String holidayDateString = disableDates.get(i);
                mCalendar = currentCalendar;
                mCalendar.setTime(sdf.parse(holidayDateString));

                robotoCalendarView.markHoliday(mCalendar.getTime());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks each attendance day in the calendar with its status style. The work is posted to the
     * main looper so the calendar view is only touched on the UI thread, whatever thread calls
     * this method.
     */
    public static void markAttendanceInCalendar(){
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // dayListList and statusList are read as parallel lists, so index i of one
                        // pairs with index i of the other; a bad date or a missing status throws
                        // out of the whole loop and leaves the later days unmarked.
                        for (int i = 0; i < attendanceController.dayListList.size(); i++) {
                            Calendar calendar = Calendar.getInstance(Locale.getDefault());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                            calendar.setTime(sdf.parse(attendanceController.dayListList.get(i)));

                            robotoCalendarView.markDayWithStyle(attendanceController.statusList.get(i), calendar.getTime());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Clears the BLUE_CIRCLE style from today's cell; unlike markAttendanceInCalendar it runs on
     * the caller's thread.
     */
    public static void removeTodayMarkInCalendar(){
        try {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            robotoCalendarView.RemoveDayWithStyle(RobotoCalendarView.BLUE_CIRCLE,calendar.getTime());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records this activity as the current one in AppController and logs a screen view each time
     * the screen comes to the front.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Driver Activity");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed runs first, then the pager is sent back to the dashboard page at index
     * 0.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            viewPager.setCurrentItem(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The dashboard and tracking pager, given its adapter by setupViewPager in onCreate before the
     * tabs are linked to it.
     */
    private CustomViewPager viewPager;
    /**
     * Everything runs inside one try, so an exception at any step skips all later steps, including
     * the drawer setup and the first holiday paint.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.driver_activity_dashboard);
            // Set before the controllers are created, since they receive it and the static helpers
            // rely on it.
            class_instance = this;
            mDrawableBuilder = TextDrawable.builder()
                    .roundRect(10);
            adminController = AdminController.getInstance(class_instance);

            // With no extras both ids stay empty strings.
            if (getIntent().getExtras() != null) {
                userID = getIntent().getExtras().getString("id");
                userType = getIntent().getExtras().getString("userType");
            }
            driverConductorType = userType.toLowerCase();
            loginController = LoginController.getInstance(class_instance);
                 loginController.getHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

                 title_txt = findViewById(R.id.title_txt);

            attendanceController = AttendanceController.getInstance(this);

            // selectedDate starts as today, reformatted into yyyy-MM-dd.
            selectedDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", CommonUtilities.getCurrentDate());

            calendar_layout = findViewById(R.id.calendar_layout);

            viewPager = findViewById(R.id.viewpager);
            // The pager gets its adapter here, before tabLayout.setupWithViewPager runs further
            // down, because the tabs are created from the adapter's pages.
            setupViewPager(viewPager);

            robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);
            calendar_txt = findViewById(R.id.calendar_txt);
            calendar_month_txt = findViewById(R.id.calendar_month_txt);
            // A header tap toggles the calendar panel; opening it expands the view, highlights
            // selectedDate and repaints the month's holidays.
            calendar_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if (isExpanded) {
                            CommonUtilities.collapse(robotoCalendarView);
                            isExpanded = false;
                        } else {
                            if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("TeacherAttendance")) {
                                CommonUtilities.expand(robotoCalendarView);
                                isExpanded = true;
                                Date seldate = formatter.parse(selectedDate);
                                robotoCalendarView.markDayAsSelectedDay(seldate);
                            } else {
                                CommonUtilities.expand(robotoCalendarView);
                                isExpanded = true;
                                Date selDate = formatter.parse(selectedDate);
                                robotoCalendarView.markDayAsSelectedDay(selDate);
                            }
                            // currentCalendar is assigned further down in onCreate, before any tap
                            // can arrive, so this call has a month to work on.
                            updateHolidayCalendar();
                        }
                        // Re-highlights selectedDate only when the shown month is its month.
                        // Calendar.MONTH counts from 0, so +1 is needed: a shown month index of 2
                        // gives 3, which matches a middle part of 03 because parseInt drops the
                        // leading zero.
                        if ((currentCalendar.get(Calendar.MONTH)+1) == Integer.parseInt(selectedDate.split("-")[1])){
                            Date selDate = formatter.parse(selectedDate);
                            robotoCalendarView.markDayAsSelectedDay(selDate);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            robotoCalendarView.setRobotoCalendarListener(this);
            // The third yyyy-MM-dd part is the day number shown in the header.
            calendar_txt.setText(selectedDate.split("-")[2]);

            // Reformatted to dd MMM yyyy so that the second whitespace-separated part is the short
            // month name.
            String date = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
            String [] dateParts = date.split("\\s+");
            calendar_month_txt.setText(dateParts[1]);
            // currentMonthIndex 0 means today's month; the arrow handlers add or subtract one from
            // it.
            currentMonthIndex = 0;
            // Has to be set before markDayAsCurrentDay and updateHolidayCalendar use it further
            // down.
            currentCalendar = Calendar.getInstance(Locale.getDefault());

            MaterialRippleLayout side_menu_layout = findViewById(R.id.side_menu_layout);
            side_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Opens the side drawer, whose list is filled near the end of onCreate.
                        drawerLayout.openDrawer(drawerView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // These four lists are filled in step, one entry per drawer row, so a row's position
            // indexes the same login in each of them.
            menuItemsArrayList = new ArrayList<String>();
            menuItemsIdArrayList = new ArrayList<String>();
            menuItemsTypeArrayList = new ArrayList<String>();
            menuSchoolNameList = new ArrayList<String>();

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerView = findViewById(R.id.drawer);
            user_name = (TextView) findViewById(R.id.user_name);

            drawerLayout.setDrawerListener(myDrawerListener);
            // Returning true consumes every touch on the drawer so that it does not fall through
            // to the views behind it.
            drawerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Only one of the single and double login layouts is shown; the choice is made further
            // down from which kinds of login exist.
            single_login_layout = (LinearLayout) findViewById(R.id.single_login_layout);
            double_login_layout = (LinearLayout) findViewById(R.id.double_login_layout);

            single_login_parent_layout = (LinearLayout) findViewById(R.id.single_login_parent_layout);
            single_login_institute_layout = (LinearLayout) findViewById(R.id.single_login_institute_layout);
            LinearLayout single_login_timeline_layout = (LinearLayout) findViewById(R.id.single_login_timeline_layout);
            LinearLayout double_login_timeline_layout = (LinearLayout) findViewById(R.id.double_login_timeline_layout);
            LinearLayout double_login_institute_layout = (LinearLayout) findViewById(R.id.double_login_institute_layout);
            LinearLayout double_login_parent_layout = (LinearLayout) findViewById(R.id.double_login_parent_layout);

            // Opens the institute list over this screen; unlike the timeline and parent rows, this
            // one does not finish the activity.
            single_login_institute_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent = new Intent(DriverActivity.this, InstituteListActivity.class);
                    startActivity(intent);
                }
            });

            double_login_institute_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent = new Intent(DriverActivity.this, InstituteListActivity.class);
                    startActivity(intent);
                }
            });

            // Switching to the timeline finishes this activity, so back does not return here.
            single_login_timeline_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent = new Intent(DriverActivity.this, TimelineActivity.class);
                    startActivity(intent);
                    DriverActivity.this.finish();
                }
            });

            double_login_timeline_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent = new Intent(DriverActivity.this, TimelineActivity.class);
                    startActivity(intent);
                    DriverActivity.this.finish();
                }
            });

            // The parent row opens the student list and closes this screen.
            single_login_parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent = new Intent(DriverActivity.this, StudentListActivity.class);
                    startActivity(intent);
                    DriverActivity.this.finish();
                }
            });

            double_login_parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent = new Intent(DriverActivity.this, StudentListActivity.class);
                    startActivity(intent);
                    DriverActivity.this.finish();
                }
            });

            // Logout goes through a confirmation dialog instead of acting at once.
            findViewById(R.id.logout_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertPopup();
                }
            });
            drawerList = (ListView) findViewById(R.id.drawerlist);
            // A tapped row is resolved by position through the parallel lists and looked up in the
            // local login table to get its type and its class, section and institute ids.
            drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Cursor instituteDetals = loginController.getSelectedUserDetails(DriverActivity.menuItemsIdArrayList.get(position), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), DriverActivity.menuItemsTypeArrayList.get(position));
                    String loginTpe = "";
                    String classID = "";
                    String className = "";
                    String sectionID = "";
                    String sectionName = "";
                    String instituteID = "";
                    // If several rows match, the values of the last one win; if none match, all
                    // stay empty and the tap falls through to the final else branch.
                    while (instituteDetals.moveToNext()) {
                        loginTpe = instituteDetals.getString(instituteDetals.getColumnIndex("type"));
                        classID = instituteDetals.getString(instituteDetals.getColumnIndex("classID"));
                        className = instituteDetals.getString(instituteDetals.getColumnIndex("className"));
                        sectionID = instituteDetals.getString(instituteDetals.getColumnIndex("sectionID"));
                        sectionName = instituteDetals.getString(instituteDetals.getColumnIndex("sectionName"));
                        instituteID = instituteDetals.getString(instituteDetals.getColumnIndex("instituteID"));
                    }
                    Intent intent = new Intent();
                    // Institute, Principal, Vice Principal and Administrator open AdminActivity,
                    // Teacher opens TeacherActivity, and any other type, including Driver,
                    // Conductor or an empty one, reopens this activity for the chosen login. Each
                    // branch stores the chosen login before starting the next screen and then
                    // finishes this one.
                    if (loginTpe.equalsIgnoreCase("Institute")) {
                        intent = new Intent(DriverActivity.this, AdminActivity.class);
                        intent.putExtra("id", DriverActivity.menuItemsIdArrayList.get(position));
                        intent.putExtra("userType", loginTpe);
                        intent.putExtra("menuType", "");
                        // The chosen login is stored before the next screen is started and this
                        // one is finished.
                        CommonUtilities.saveLoginDetails(DriverActivity.menuItemsIdArrayList.get(position), classID, sectionID, instituteID, loginTpe);
                        startActivity(intent);
                        // overridePendingTransition comes right after startActivity so that the
                        // slide animation applies to this switch.
                        DriverActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        DriverActivity.this.finish();
                    } else if (loginTpe.equalsIgnoreCase("Principal")) {
                        intent = new Intent(DriverActivity.this, AdminActivity.class);
                        intent.putExtra("id", DriverActivity.menuItemsIdArrayList.get(position));
                        intent.putExtra("userType", loginTpe);
                        intent.putExtra("menuType", "");
                        CommonUtilities.saveLoginDetails(DriverActivity.menuItemsIdArrayList.get(position), classID, sectionID, instituteID, loginTpe);
                        startActivity(intent);
                        DriverActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        DriverActivity.this.finish();
                    } else if (loginTpe.equalsIgnoreCase("Vice Principal")) {
                        intent = new Intent(DriverActivity.this, AdminActivity.class);
                        intent.putExtra("id", DriverActivity.menuItemsIdArrayList.get(position));
                        intent.putExtra("userType", loginTpe);
                        intent.putExtra("menuType", "");
                        CommonUtilities.saveLoginDetails(DriverActivity.menuItemsIdArrayList.get(position), classID, sectionID, instituteID, loginTpe);
                        startActivity(intent);
                        DriverActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        DriverActivity.this.finish();
                    } else if (loginTpe.equalsIgnoreCase("Administrator")) {
                        intent = new Intent(DriverActivity.this, AdminActivity.class);
                        intent.putExtra("id", DriverActivity.menuItemsIdArrayList.get(position));
                        intent.putExtra("userType", loginTpe);
                        intent.putExtra("menuType", "");
                        CommonUtilities.saveLoginDetails(DriverActivity.menuItemsIdArrayList.get(position), classID, sectionID, instituteID, loginTpe);
                        startActivity(intent);
                        DriverActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        DriverActivity.this.finish();
                    } else if (loginTpe.equalsIgnoreCase("Teacher")) {
                        intent = new Intent(DriverActivity.this, TeacherActivity.class);
                        intent.putExtra("id", DriverActivity.menuItemsIdArrayList.get(position));
                        intent.putExtra("userType", loginTpe);
                        intent.putExtra("menuType", "");
                        CommonUtilities.saveLoginDetails(DriverActivity.menuItemsIdArrayList.get(position), classID, sectionID, instituteID, loginTpe);
                        startActivity(intent);
                        DriverActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        DriverActivity.this.finish();
                    } else {
                        // Falls back to a fresh DriverActivity, passing the tapped id and its type
                        // as extras so that its onCreate reads them again.
                        intent = new Intent(DriverActivity.this, DriverActivity.class);
                        intent.putExtra("id", DriverActivity.menuItemsIdArrayList.get(position));
                        intent.putExtra("userType", loginTpe);
                        intent.putExtra("menuType", "");
                        CommonUtilities.saveLoginDetails(DriverActivity.menuItemsIdArrayList.get(position), classID, sectionID, instituteID, loginTpe);
                        startActivity(intent);
                        DriverActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        DriverActivity.this.finish();
                    }
                }
            });
            // Marks today, using currentCalendar, which still holds today's date at this point
            // because no holiday pass has moved it yet.
            robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
            tabLayout = findViewById(R.id.tabs);
            // Creates one tab per pager page from the adapter's titles, so setupTabIcons can then
            // find tabs 0 and 1.
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // Tab 0 starts selected with its selected icon; the listener below only swaps icons on
            // later changes.
            tabLayout.getTabAt(0).select();
            tabLayout.getTabAt(0).setIcon(R.mipmap.selected_bottom_tab_dashboard);
            // The first colour is the normal tab text colour and the second the selected one.
            tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"), Color.parseColor("#ff6e6e"));
            // Swaps each tab between its selected and deselected icon; positions 0 (dashboard) and
            // 1 (tracking) are the only pages.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"), Color.parseColor("#ff6e6e"));
                        if ((tab.getPosition()) == 0) {
                            tab.setIcon(R.mipmap.selected_bottom_tab_dashboard);
                        } else if ((tab.getPosition()) == 1) {
                            tab.setIcon(R.mipmap.selected_tracking);
                        }
                    }catch (Exception e){e.printStackTrace();}
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        tabLayout.setTabTextColors(Color.parseColor("#a4b4bd"), Color.parseColor("#ff6e6e"));
                        if ((tab.getPosition()) == 0) {
                            tab.setIcon(R.mipmap.deselected_bottom_tab_dashboard);
                        } else if ((tab.getPosition()) == 1) {
                            tab.setIcon(R.mipmap.deselected_tracking);
                        }
                    }catch (Exception e){e.printStackTrace();}
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // instituteExist becomes true if the login table has any row for this institute; the
            // loop only checks that a row exists.
            Cursor instituteDetals = loginController.getInstituteLoginTypeDetails(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            boolean instituteExist = false;
            while (instituteDetals.moveToNext()) {
                instituteExist = true;
            }
            boolean parentExist = loginController.isParentsLoginExist();
            Cursor timelineDetals = loginController.getUserTimelineDetals();
            String schoolName = "",imagePath = "";
            while (timelineDetals.moveToNext()){
                imagePath = timelineDetals.getString(timelineDetals.getColumnIndex("imagePath"));
                schoolName = timelineDetals.getString(timelineDetals.getColumnIndex("name"));
            }
            timelineDetals.close();
            // When both kinds of login exist the double layout is shown; otherwise the single
            // layout shows the institute row if an institute login exists, else the parent row.
            // Example: instituteExist true with parentExist false gives the single layout with
            // only the institute row.
            if (instituteExist == true && parentExist == true){
                single_login_layout.setVisibility(View.GONE);
                double_login_layout.setVisibility(View.VISIBLE);

            }else {
                single_login_layout.setVisibility(View.VISIBLE);
                double_login_layout.setVisibility(View.GONE);
                if (instituteExist == true) {
                    single_login_institute_layout.setVisibility(View.VISIBLE);
                    single_login_parent_layout.setVisibility(View.GONE);
                } else {
                    single_login_institute_layout.setVisibility(View.GONE);
                    single_login_parent_layout.setVisibility(View.VISIBLE);
                }
            }

            // Builds the drawer rows from the institute's logins. Institute rows are labelled
            // Owner; Principal, Vice Principal, Teacher, Administrator, Driver and Conductor rows
            // use their type as the label; rows of any other type add nothing, which keeps the
            // four lists the same length.
            Cursor timeline_detail = loginController.getSelectedInstituteLoginDetails(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            while (timeline_detail.moveToNext()){
                if (timeline_detail.getString(timeline_detail.getColumnIndex("type")).equalsIgnoreCase("Institute")) {
                    menuItemsArrayList.add("Owner");
                    menuSchoolNameList.add(timeline_detail.getString(timeline_detail.getColumnIndex("instituteName")));
                    menuItemsTypeArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("type")));
                    menuItemsIdArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("id")));
                    String instituteLogo = timeline_detail.getString(timeline_detail.getColumnIndex("imagePath"));
                    String instituteName = timeline_detail.getString(timeline_detail.getColumnIndex("instituteName"));
                }else if(timeline_detail.getString(instituteDetals.getColumnIndex("type")).equalsIgnoreCase("Principal")) {
                    String loginType = timeline_detail.getString(instituteDetals.getColumnIndex("type"));
                    menuItemsArrayList.add(loginType);
                    menuSchoolNameList.add(timeline_detail.getString(timeline_detail.getColumnIndex("instituteName")));
                    menuItemsTypeArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("type")));
                    menuItemsIdArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("id")));
                    String instituteLogo = timeline_detail.getString(timeline_detail.getColumnIndex("imagePath"));
                    String instituteName = timeline_detail.getString(timeline_detail.getColumnIndex("instituteName"));
                }else if(timeline_detail.getString(instituteDetals.getColumnIndex("type")).equalsIgnoreCase("Vice Principal")) {
                    String loginType = timeline_detail.getString(instituteDetals.getColumnIndex("type"));
                    menuItemsArrayList.add(loginType);
                    menuSchoolNameList.add(timeline_detail.getString(timeline_detail.getColumnIndex("instituteName")));
                    menuItemsTypeArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("type")));
                    menuItemsIdArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("id")));
                    String instituteLogo = timeline_detail.getString(timeline_detail.getColumnIndex("imagePath"));
                    String instituteName = timeline_detail.getString(timeline_detail.getColumnIndex("instituteName"));
                }else if(timeline_detail.getString(instituteDetals.getColumnIndex("type")).equalsIgnoreCase("Teacher")) {
                    String loginType = timeline_detail.getString(instituteDetals.getColumnIndex("type"));
                    menuItemsArrayList.add(loginType);
                    menuSchoolNameList.add(timeline_detail.getString(timeline_detail.getColumnIndex("instituteName")));
                    menuItemsTypeArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("type")));
                    menuItemsIdArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("id")));
                    String instituteLogo = timeline_detail.getString(timeline_detail.getColumnIndex("imagePath"));
                    String instituteName = timeline_detail.getString(timeline_detail.getColumnIndex("instituteName"));

                    CircleImageView vendorTypeView = new CircleImageView(this);
                    vendorTypeView.setLayoutParams(new LinearLayout.LayoutParams(100,100));
                }else if(timeline_detail.getString(instituteDetals.getColumnIndex("type")).equalsIgnoreCase("Administrator")) {
                    String loginType = timeline_detail.getString(instituteDetals.getColumnIndex("type"));
                    menuItemsArrayList.add(loginType);
                    menuSchoolNameList.add(timeline_detail.getString(timeline_detail.getColumnIndex("instituteName")));
                    menuItemsTypeArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("type")));
                    menuItemsIdArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("id")));
                    String instituteLogo = timeline_detail.getString(timeline_detail.getColumnIndex("imagePath"));
                    String instituteName = timeline_detail.getString(timeline_detail.getColumnIndex("instituteName"));
                }else if(timeline_detail.getString(instituteDetals.getColumnIndex("type")).equalsIgnoreCase("Driver")) {
                    String loginType = timeline_detail.getString(instituteDetals.getColumnIndex("type"));
                    menuItemsArrayList.add(loginType);
                    menuSchoolNameList.add(timeline_detail.getString(timeline_detail.getColumnIndex("instituteName")));
                    menuItemsTypeArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("type")));
                    menuItemsIdArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("id")));
                    String instituteLogo = timeline_detail.getString(timeline_detail.getColumnIndex("imagePath"));
                    String instituteName = timeline_detail.getString(timeline_detail.getColumnIndex("instituteName"));
                }else if(timeline_detail.getString(instituteDetals.getColumnIndex("type")).equalsIgnoreCase("Conductor")) {
                    String loginType = timeline_detail.getString(instituteDetals.getColumnIndex("type"));
                    menuItemsArrayList.add(loginType);
                    menuSchoolNameList.add(timeline_detail.getString(timeline_detail.getColumnIndex("instituteName")));
                    menuItemsTypeArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("type")));
                    menuItemsIdArrayList.add(timeline_detail.getString(timeline_detail.getColumnIndex("id")));
                    String instituteLogo = timeline_detail.getString(timeline_detail.getColumnIndex("imagePath"));
                    String instituteName = timeline_detail.getString(timeline_detail.getColumnIndex("instituteName"));
                }else {
                    String loginType = timeline_detail.getString(timeline_detail.getColumnIndex("type"));
                }
            }
            // The adapter gets the labels and school names; the ids and types stay in the static
            // lists for the click handler.
            SidemenuAdapter adapter = new SidemenuAdapter(this, R.layout.side_menu_list_item_layout);
            adapter.setData(menuItemsArrayList, "Driver",menuSchoolNameList);
            drawerList.setAdapter(adapter);

            // Asks for storage permission if it is missing; the answer arrives later in
            // onRequestPermissionsResult.
            isStoragePermissionGranted();
            // First holiday paint for the current month, done once currentCalendar and the
            // calendar view are both ready.
            updateHolidayCalendar();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns whether storage write permission is held right now. On API 23 and above a missing
     * grant starts a request with PERMISSION_REQUEST_CODE and returns false at once, without
     * waiting for the user.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("location","Permission is granted");
                return true;
            } else {
                Log.v("location","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                return false;
            }
        } else {
            //permission is automatically granted on sdk<23 upon installation
            Log.v("location","Permission is granted");
            return true;
        }

    }


    static LinearLayout single_login_layout;
    static LinearLayout double_login_layout;
    static LinearLayout single_login_parent_layout,single_login_institute_layout;
    DrawerLayout drawerLayout;
    View drawerView;

    static TextView user_name;


    /**
     * Parallel lists behind the drawer; being static, they are shared by every DriverActivity
     * instance and replaced with new lists in each onCreate.
     */
    static ArrayList<String> menuItemsArrayList,menuItemsIdArrayList,menuItemsTypeArrayList,menuSchoolNameList;
    private TabLayout tabLayout;




    static Toolbar toolbar,searchtollbar;

    ListView drawerList;
    /**
     * Registered on the drawer in onCreate; none of its callbacks take any action.
     */
    DrawerLayout.DrawerListener myDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerClosed(View arg0) {

        }
        @Override
        public void onDrawerOpened(View view) {

        }
        @Override
        public void onDrawerSlide(View view, float slideOffset) {

        }

        @Override
        public void onDrawerStateChanged(int state) {

        }
    };

    /**
     * Number of months between today and the shown month: -1 is last month and 2 is two months
     * ahead.
     */
    private int currentMonthIndex = 0;

    /**
     * Pager adapter that keeps pages and their titles in two lists filled together by addFrag, so
     * position i always holds fragment i and title i.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are created once in setupViewPager; this only hands them out by position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            try {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab labels when tabLayout is linked to the pager.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Gives the first tab its selected icon and the second its deselected one, matching tab 0
     * being selected at start; if the tabs do not exist yet, the lookup throws into the catch.
     */
    private void setupTabIcons() {
        try {
            int[] tabIcons = {
                    R.mipmap.selected_bottom_tab_dashboard,
                    R.mipmap.deselected_tracking
            };
            tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The order pages are added here fixes the tab positions used elsewhere: 0 is the dashboard
     * and 1 the tracking page.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(new TeacherDashboard(), getResources().getString(R.string.dashboard_lable));
            adapter.addFrag(new DriverTrackingFragment(), getResources().getString(R.string.tracking_lable));
            viewPager.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The month shown in the calendar, derived from today plus currentMonthIndex; null until
     * onCreate sets it.
     */
    private Calendar currentCalendar;

    /**
     * Called when a day is tapped. It stores the day, updates the header, closes the panel and
     * tells the attendance or homework page to reload, choosing which page from the fragment name
     * that CommonUtilities has saved.
     */
    @Override
    public void onDateSelected(Date date) {
        try {
            selectedDate = formatter.format(date);
            calendar_txt.setText(selectedDate.split("-")[2]);

            String date_ = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
            String[] dateParts = date_.split("\\s+");
            calendar_month_txt.setText(dateParts[1]);

            CommonUtilities.collapse(robotoCalendarView);
            isExpanded = false;
            if (CommonUtilities.loadCurrentFragment(this).equalsIgnoreCase("attendance")){
                AttendanceFragment.updateSubjectList(selectedDate);
            }else if (CommonUtilities.loadCurrentFragment(this).equalsIgnoreCase("homework")) {
                ClassAndStudentHomeworkFragment.updateClassAndStudentHomeworkList(0,"");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Next-month arrow: raises the offset by one and rebuilds the month. On the attendance page it
     * also fetches that month's attendance between its first and last day and clears the subject
     * list so it can be refilled.
     */
    @Override
    public void onRightButtonClick() {
        try {
            currentMonthIndex++;
            updateCalendar();
            if (CommonUtilities.loadCurrentFragment(this).equalsIgnoreCase("attendance")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // After updateCalendar, currentCalendar already points into the new month, so its
                // date gives that month's bounds.
                String currentDate = sdf.format(currentCalendar.getTime());

                String startDate = CommonUtilities.getFirstDayOfMonth(currentDate);
                String endDate = CommonUtilities.getLastDayOfMonth(currentDate);
                attendanceController.getStudentAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), startDate, endDate);
                AttendanceFragment.subject_attendance_layout.removeAllViews();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Previous-month arrow; it takes the same steps as onRightButtonClick, with the offset lowered
     * by one.
     */
    @Override
    public void onLeftButtonClick() {
        try {
            currentMonthIndex--;
            updateCalendar();
            if (CommonUtilities.loadCurrentFragment(this).equalsIgnoreCase("attendance")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(currentCalendar.getTime());

                String startDate = CommonUtilities.getFirstDayOfMonth(currentDate);
                String endDate = CommonUtilities.getLastDayOfMonth(currentDate);
                attendanceController.getStudentAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), startDate, endDate);
                AttendanceFragment.subject_attendance_layout.removeAllViews();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds currentCalendar from today on each call instead of stepping the old value, so the
     * offset is absolute. Calendar.add carries across years: an offset of -1 from month index 0
     * gives month index 11 of the year before.
     */
    private void updateCalendar(){
        try {
            currentCalendar = Calendar.getInstance(Locale.getDefault());
            currentCalendar.add(Calendar.MONTH, currentMonthIndex);
            // The view is reset to the new month before the holidays are repainted, because
            // updateHolidayCalendar marks onto it.
            robotoCalendarView.initializeCalendar(currentCalendar);
            updateHolidayCalendar();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True only when storage write permission is currently granted; ContextCompat also handles
     * versions below API 23.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * A static check that uses class_instance, so onCreate must have run first. When fine location
     * is missing it starts a request and returns false without waiting for the answer.
     */
    public static boolean checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(class_instance,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {
            marshmallowGPSPremissionCheck();
            return false;
        }
    }
    /**
     * When the system says a rationale should be shown, only a toast appears and no request is
     * made; otherwise the storage permission is requested.
     */
    private void requestPermission(){
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {

                Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE has a case; the location request code falls through with no
        // action. An empty grantResults, as from an interrupted request, is treated as denied.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("value", "Permission Granted, Now you can use local drive .");
                    } else {
                        Log.e("value", "Permission Denied, You cannot use local drive .");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }



    /**
     * On API 23 and above it requests coarse and fine location together, but only when neither is
     * granted; if either one is held, or the API is older, it does nothing.
     */
    public static void marshmallowGPSPremissionCheck() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ((class_instance.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) &&

                        (class_instance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED)) {
                    class_instance.requestPermissions(new String[]{
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSION_LOCATION);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Shows the logout confirmation on the main thread through handler. Back and outside taps
     * cannot cancel the dialog, so the user has to pick yes or cancel.
     */
    public void showAlertPopup(){
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        //inflate view
                        View promptView = LayoutInflater.from(DriverActivity.class_instance).inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout = (LinearLayout) promptView.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) promptView.findViewById(R.id.yes_layout);

                        TextView message_txt = (TextView) promptView.findViewById(R.id.message_txt);
                        TextView schedule_time_txt = (TextView) promptView.findViewById(R.id.schedule_time);

                        message_txt.setText(getResources().getString(R.string.logout_alert_description));
                        schedule_time_txt.setText(getResources().getString(R.string.logout_alert_title));

                        final AlertDialog alertD = new AlertDialog.Builder(DriverActivity.class_instance).create();
                        alertD.setView(promptView);

                        // The title is removed before show, while window features can still be
                        // changed.
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.setCancelable(false);
                        alertD.setCanceledOnTouchOutside(false);
                        // The transparent background lets the inflated layout's own shape show
                        // instead of the default dialog frame.
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alertD.show();
                        alertD.setCanceledOnTouchOutside(false);

                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // On yes the local tables are dropped first, then MainActivity
                                    // starts in a fresh, cleared task so back cannot reach this
                                    // screen.
                                    loginController.dropAllTableDatabase();
                                    Intent intent = new Intent(DriverActivity.this,MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);

                                    // Location updates are stopped before the saved trip is
                                    // stopped.
                                    CommonUtilities.stopLocationReceiver(class_instance);
                                    // The running trip is stopped with the id that
                                    // parseStartTrackingRespose saved, then the status is set to
                                    // "0" and the id cleared.
                                    adminController.stopTracking(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.LoadLocationStartStatusPreferences(DriverActivity.class_instance, CommonUtilities.trackingID), CommonUtilities.getCurrentDateTime());
                                    // Runs only after stopTracking has read the saved id, so it
                                    // has to stay after that call.
                                    CommonUtilities.SaveLocationStartStatusPreferences("0", DriverActivity.class_instance, "");
                                    DriverActivity.this.finish();

                                    // The dialog is dismissed last, after finish has been
                                    // requested.
                                    alertD.dismiss();

                                }catch (Exception e){
                                    e.printStackTrace();

                                }
                            }
                        });
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertD.dismiss();
                                }catch (Exception e){e.printStackTrace();}
                            }
                        });
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Wraps the normal finish so that any exception it raises is printed instead of thrown.
     */
    @Override
    public void finish(){
        try {
            super.finish();
        }catch (Exception e){e.printStackTrace();}
    }

}
