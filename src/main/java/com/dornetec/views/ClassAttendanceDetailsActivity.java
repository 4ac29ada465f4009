/*
 * Shows a class's student attendance for one chosen day, with a collapsible month calendar that
 * marks holidays and is used to pick the day. Class, section and subject come from intent extras
 * or from activity results with request codes 2 and 3. Each new day or selection is sent to
 * AttendanceController.getClassAttendanceHistory, and the static updateStudentAttendanceDetails
 * builds the list from the controller's student lists. Most state is kept in static fields,
 * including the newest activity in class_instance, so the static methods can post UI work to one
 * shared main-thread Handler from outside the activity. Leaving by the back image or back press
 * clears the controller's student attendance table.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.ClassAttendanceAdapter;
import com.dornetec.commons.AbstractItem;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EdgeItem;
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

public class ClassAttendanceDetailsActivity extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener{

    /**
     * Views and selection values are static so the static update and popup methods can reach the
     * current screen without an instance; they stay set after the activity is gone until the next
     * onCreate replaces them.
     */
    static RecyclerView recyclerView;
    static LinearLayout no_homework_layout;
    public static ProgressWheel progressWheel;
    public static MaterialRippleLayout calendar_layout;
    /**
     * Selection passed to every history request; onCreate resets it to empty strings and then
     * fills it from extras or activity results.
     */
    static String classID = "", className = "", sectionID = "", sectionName = "", subjectID= "", subjectName = "";

    public static RobotoCalendarView robotoCalendarView;
    /**
     * Set in onCreate to the newest instance; the static methods use it as the context for
     * dialogs, toasts and finish().
     */
    public static Activity class_instance;
    /**
     * Created lazily on the main looper by whichever static method runs first, then shared, so
     * their Runnables run on the UI thread whatever thread calls them.
     */
    public static Handler handler;
    /**
     * Month offset from the current month, changed by the calendar's left and right buttons; 0 is
     * this month and -2 is two months back.
     */
    private int currentMonthIndex;
    private Calendar currentCalendar;

    /**
     * Day being shown, always as yyyy-MM-dd; the day and month labels and the month checks split
     * it on "-".
     */
    public static String selectedDate = "";

    /**
     * Tracks whether the calendar view is expanded, so the header tap can toggle it and a loaded
     * list can collapse it.
     */
    public static boolean isExpanded = false;
    static SweetAlertDialog sweetAlertDialog;
    static AttendanceController attendanceController;
    public static TextView calendar_txt,calendar_month_txt;
    /**
     * Rebuilt by each updateHolidayCalendar call with weekly-holiday dates and institute holidays,
     * all as yyyy-MM-dd; onDateSelected refuses any day in it.
     */
    public static List<String> disableDates;
    /**
     * Shared yyyy-MM-dd format used to compare tapped days with disableDates and to parse
     * selectedDate back into a Date.
     */
    static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    LoginController loginController;
    String confirmationID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every step sits in one try, so a failure at any point stops the rest of setup and is
        // only printed.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_class_attendance_details);
            class_instance = this;
            progressWheel = (ProgressWheel)findViewById(R.id.progressWheel) ;
            // One dialog per activity, reused by showSaveAttendanceResponse and
            // timerDelayRemoveDialog.
            sweetAlertDialog = new SweetAlertDialog(this);
            attendanceController = AttendanceController.getInstance(class_instance);

            // Static selection fields keep values from an earlier visit to this screen, so they
            // are cleared before the extras are read.
            classID = "";
            className = "";
            sectionID = "";
            sectionName = "";
            subjectID = "";
            subjectName = "";

            // The current date comes in dd-MM-yyyy and is converted to the yyyy-MM-dd form that
            // selectedDate always uses.
            selectedDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", CommonUtilities.getCurrentDate());

            robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);
            calendar_layout = (MaterialRippleLayout)findViewById(R.id.calendar_layout);
            no_homework_layout = (LinearLayout)findViewById(R.id.no_homework_layout);
            calendar_txt = (TextView)findViewById(R.id.calendar_txt);
            calendar_month_txt = (TextView)findViewById(R.id.calendar_month_txt);
            calendar_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Tapping the header toggles the calendar, but expanding is held back
                        // while unsaved attendance exists: the type 3 popup asks first, and its
                        // yes button deletes the unsaved rows and expands.
                        if (isExpanded) {
                            CommonUtilities.collapse(robotoCalendarView);
                            isExpanded = false;
                        } else if(attendanceController.checkUnsavedStudentAttendanceExist()){
                            showAlertPopup(3, getResources().getString(R.string.tracking_lable), getResources().getString(R.string.attendance_delete_lable_1)+System.getProperty("line.separator")+System.getProperty("line.separator")+getResources().getString(R.string.attendance_delete_lable_2));
                        }
                        else {
                            CommonUtilities.expand(robotoCalendarView);
                            isExpanded = true;
                        }
                        // Calendar.MONTH counts from 0, so 1 is added before comparing with the
                        // month field of selectedDate; for a month field of "03", parseInt gives
                        // 3, which matches MONTH 2. Only the month is compared, not the year.
                        if(currentCalendar.get(Calendar.MONTH)+1 == Integer.parseInt(selectedDate.split("-")[1])){
                            Date date = formatter.parse(selectedDate);
                            robotoCalendarView.markDayAsSelectedDay(date);
                        }

                        // Holidays are marked again on each tap, whether the calendar opens,
                        // closes or the popup is shown.
                        updateHolidayCalendar();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            currentMonthIndex = 0;
            currentCalendar = Calendar.getInstance(Locale.getDefault());

            // currentCalendar starts at now; updateHolidayCalendar later moves this same object to
            // other days of the month.
            robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());

            // Index 2 of the yyyy-MM-dd split is the day, so the label shows two digits such as
            // 07.
            calendar_txt.setText(selectedDate.split("-")[2]);
            String cur_date = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
            // The "dd MMM yyyy" form splits on whitespace into day, short month name and year;
            // index 1 gives the month label.
            String[] dates_arr = cur_date.split("\\s+");
            calendar_month_txt.setText(dates_arr[1]);
            robotoCalendarView.setRobotoCalendarListener(this);

            loginController = LoginController.getInstance(class_instance);

            // Default subject, kept unless the extras carry a classID, in which case the subjectID
            // extra replaces it even when that extra is absent.
            subjectID = "0";

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout)findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                       // finish() here also runs the overridden finish, which sets the same slide
                       // transition; the student attendance table is cleared after finish is
                       // requested.
                       finish();
                       attendanceController.deleteFromStudentAttendanceTable();
                        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            recyclerView = findViewById(R.id.lst_items);
            final LinearLayoutManager layoutManager=new LinearLayoutManager(class_instance);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the list scrolls with its parent layout instead of
            // on its own.
            recyclerView.setNestedScrollingEnabled(false);

            // A date extra replaces today as the selected day before any request; a classID extra
            // shows the progress wheel and loads history for that date.
            if(getIntent().getExtras() != null){
                if(getIntent().getExtras().getString("date") != null){
                    selectedDate = getIntent().getExtras().getString("date");
                    calendar_txt.setText(selectedDate.split("-")[2]);
                    cur_date = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
                    dates_arr = cur_date.split("\\s+");
                    calendar_month_txt.setText(dates_arr[1]);
                }
                if(getIntent().getExtras().getString("classID") != null){
                    progressWheel.setVisibility(View.VISIBLE);
                    classID = getIntent().getExtras().getString("classID");
                    className = getIntent().getExtras().getString("className");
                    sectionID = getIntent().getExtras().getString("sectionID");
                    sectionName = getIntent().getExtras().getString("sectionName");
                    subjectID = getIntent().getExtras().getString("subjectID");
                    subjectName = getIntent().getExtras().getString("subjectName");
                    // This strips "amp;" left over from HTML-escaped ampersands, so "Maths &amp;
                    // Science" becomes "Maths & Science". If the subjectName extra is missing,
                    // this throws and the history request below is skipped.
                    subjectName = subjectName.replaceAll("amp;","");
                    attendanceController.getClassAttendanceHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),classID,sectionID,CommonUtilities.loadLoginDetails(CommonUtilities.loginID),subjectID,selectedDate,subjectName, className, sectionName);
                }
            }

            // Runs after extras are read, so holidays are marked for the month in currentCalendar.
            updateHolidayCalendar();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Logged on each resume, so returning from another screen counts as a new view.
            AppController.getInstance().trackScreenView("Teacher Students Attendance");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Can be called from any thread since the work is posted to the main looper. A result of
     * "false", in any letter case, shows the empty layout; any other non-null string rebuilds the
     * list, and a null result throws inside run and is only printed.
     */
    public static void updateStudentAttendanceDetails(final String result){
       try{
           if(handler == null){
               handler = new Handler(Looper.getMainLooper());
           }

           handler.post(new Runnable() {
               @Override
               public void run() {
                   try {
                       if(!result.equalsIgnoreCase("false")){

                           // Old rows are removed before the new adapter is set.
                           recyclerView.removeAllViews();

                           List<AbstractItem> items = new ArrayList<>();
                           // One EdgeItem per entry of classStudentIDList, labelled by its index
                           // ("0", "1", ...); the adapter gets the item list and the controller's
                           // ID, name, status and picture lists.
                           for (int i = 0; i < attendanceController.classStudentIDList.size(); i++) {
                               items.add(new EdgeItem(String.valueOf(i)));
                           }

                           ClassAttendanceAdapter adapter = new ClassAttendanceAdapter(AppController.getContext(),items,attendanceController.classStudentIDList,attendanceController.classStudentNameList,attendanceController.classStudentStatusList,attendanceController.classStudentPicList,0);
                           recyclerView.setAdapter(adapter);

                           // A finished load closes the calendar so the list is in view.
                           if(robotoCalendarView != null){
                               CommonUtilities.collapse(robotoCalendarView);
                               isExpanded = false;
                           }

                           progressWheel.setVisibility(View.GONE);
                           no_homework_layout.setVisibility(View.GONE);
                           recyclerView.setVisibility(View.VISIBLE);
                       }else{
                           no_homework_layout.setVisibility(View.VISIBLE);
                           progressWheel.setVisibility(View.GONE);
                           recyclerView.removeAllViews();
                           recyclerView.setVisibility(View.GONE);
                       }

                   }catch (Exception e){
                       e.printStackTrace();
                   }
               }
           });
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Repeats the history request with the current static selection and selectedDate; the result
     * then goes to updateStudentAttendanceDetails.
     */
    public static void getStudentAttendanceHistory(){
        try{
            attendanceController.getClassAttendanceHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),classID,sectionID,CommonUtilities.loadLoginDetails(CommonUtilities.loginID),subjectID,selectedDate,subjectName, className, sectionName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds disableDates for the month in currentCalendar and marks each date on the calendar
     * view. selected_calendar, from_calendar and cal all name the currentCalendar object itself,
     * so every set, add and setTime here moves that shared calendar.
     */
    public void updateHolidayCalendar(){
        try{

            // date_to must be formatted before the day is set back to the first, because both
            // reads come from this one object.
            Calendar selected_calendar = currentCalendar;

            // getActualMaximum gives the real last day, such as 30, 31, or 28 or 29 in February.
            selected_calendar.set(Calendar.DAY_OF_MONTH,
                    selected_calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date_to = simpleDateFormat.format(selected_calendar.getTime());

            Calendar from_calendar = currentCalendar;

            selected_calendar.set(Calendar.DAY_OF_MONTH,
                    selected_calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

            String date_from = simpleDateFormat.format(selected_calendar.getTime());

            // Replaced with a new list on each call, so dates from a month shown earlier are not
            // kept.
            disableDates = new ArrayList<>();

            // disable list off week holidays
            Calendar cal = currentCalendar;
            cal.set(Calendar.DAY_OF_MONTH,1);
            Date month_start = cal.getTime();

            Cursor week_holiday_cursor = loginController.getWeekHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            while(week_holiday_cursor.moveToNext()) {
                // dayNameId + 1 is compared with Calendar.DAY_OF_WEEK, where SUNDAY is 1 and
                // SATURDAY is 7, so dayNameId 0 means Sunday and 5 means Friday.
                int day_of_week = week_holiday_cursor.getInt(week_holiday_cursor.getColumnIndex("dayNameId"));
                // each week holiday is looked up from the first day of the month
                cal.setTime(month_start);
                int month = cal.get(Calendar.MONTH);
                // Steps one day at a time from the first of the month until the month changes,
                // adding each matching weekday; a 30-day month takes 30 steps for each cursor row.
                do {
                    if (cal.get(Calendar.DAY_OF_WEEK) == day_of_week + 1) {
                        String date = simpleDateFormat.format(cal.getTime());
                        disableDates.add(date);
                    }
                    cal.add(Calendar.DATE, 1);
                } while (cal.get(Calendar.MONTH) == month);
            }

            // holiday list from api data
            Cursor holidayData = loginController.getInstituteHoliday(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),date_from,date_to);
            while(holidayData.moveToNext()) {
                String holiday = holidayData.getString(holidayData.getColumnIndex("holidayDate"));
                disableDates.add(holiday);
            }

            Log.d("holidayDates",disableDates.toString());

            for(int i=0; i<disableDates.size(); i++){
                // Each entry is parsed as yyyy-MM-dd; a holiday string in another form throws, and
                // the outer catch stops the loop, so later dates stay unmarked.
                from_calendar.setTime(simpleDateFormat.parse(disableDates.get(i)));
                robotoCalendarView.markHoliday(from_calendar.getTime());

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void finish() {
         try{
             super.finish();
             overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
         }catch (Exception e){
             e.printStackTrace();
         }
    }

    @Override
    public void onBackPressed() {
        try{
            // super.onBackPressed finishes the activity before the student attendance table is
            // cleared.
            super.onBackPressed();
            attendanceController.deleteFromStudentAttendanceTable();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main thread. "done", in any letter case, shows the success dialog, whose
     * confirm button finishes class_instance; any other text shows the error dialog, whose confirm
     * button only dismisses it.
     */
    public static void showSaveAttendanceResponse(final String messaage){
        try{

            if(handler == null){
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(messaage.equalsIgnoreCase("done")){
                            // Alert types 2 and 1 are passed to the shared SweetAlertDialog's
                            // changeAlertType; setCancelable(false) keeps the dialog until its
                            // confirm button is pressed.
                            sweetAlertDialog.changeAlertType(2);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });

                            sweetAlertDialog.setTitleText("Attendance!")
                                    .setContentText("Attendance saved successfully!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try{
                                               class_instance.finish();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }else{
                            sweetAlertDialog.changeAlertType(1);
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
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try{
                                                sDialog.dismiss();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the shared sweetAlertDialog after time milliseconds. new Handler() binds to the
     * calling thread's looper, so this must run on a thread that has one, such as the UI thread.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try{
                        if(sweetAlertDialog != null){
                            sweetAlertDialog.dismiss();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a yes/cancel popup on the main thread. Yes always deletes unsaved attendance rows
     * first; type 1 then clears class and section (not subject), type 2 does nothing more, and any
     * other type (3 from the header tap) expands the calendar. Every yes path then rebuilds the
     * list with "true".
     */
    public static void showAlertPopup(final Integer type, final String title, final String message){
        try{

            if(handler == null){
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater factory = LayoutInflater.from(class_instance);
                        final View view = factory.inflate(R.layout.schedule_alert_popup_layout, null);

                        LinearLayout canel_layout = (LinearLayout) view.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) view.findViewById(R.id.yes_layout);
                        TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
                        TextView tittle_txt = (TextView) view.findViewById(R.id.schedule_time);
                        tittle_txt.setText(title);
                        message_txt.setText(message);

                        final AlertDialog alertDialog = new AlertDialog.Builder(class_instance).create();
                        alertDialog.setView(view);
                        // The no-title feature is requested before show(), which the dialog needs
                        // because window features can't change once content is set.
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alertDialog.show();
                        // Called after show(), this replaces the earlier false, so a touch outside
                        // now closes the popup.
                        alertDialog.setCanceledOnTouchOutside(true);

                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    attendanceController.deleteUnSavedFromStudentAttendanceTable();
                                    if(type == 1){
                                        classID = "";
                                        className = "";
                                        sectionID = "";
                                        sectionName = "";
                                    }else if(type != 2){
                                        CommonUtilities.expand(robotoCalendarView);
                                        isExpanded = true;
                                    }

                                    // "true" is not "false", so this always takes the rebuild path
                                    // and redraws rows from the controller's current lists after
                                    // the unsaved rows were deleted.
                                    updateStudentAttendanceDetails("true");

                                    alertDialog.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        canel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    alertDialog.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tells the user this class and section's attendance was already taken, showing the taking
     * teacher's photo from teacherAttendanceTakenByImage or, when that is null or empty, initials
     * built from teacherAttendanceTakenByName.
     */
    public static void showAttendanceAlertPopup(){
        try{
            if(handler == null){
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater factory = LayoutInflater.from(class_instance);
                        final View view = factory.inflate(R.layout.attendance_alert_popup, null);

                        Button ok_button = (Button)view.findViewById(R.id.ok_button) ;
                        ImageView imageView = (ImageView)view.findViewById(R.id.teacher_img) ;
                        TextView taken_by_name = (TextView)view.findViewById(R.id.taken_by_name) ;
                        TextView name_text_img = (TextView)view.findViewById(R.id.name_text_img) ;

                        TextView attendance_message = (TextView)view.findViewById(R.id.attendance_message) ;
                        attendance_message.setText("The attendance you are trying to take for class "+className+"("+sectionName+") is already taken by");


                        if(attendanceController.teacherAttendanceTakenByImage != null && !attendanceController.teacherAttendanceTakenByImage.equalsIgnoreCase("") ) {

                            Glide.with(AppController.getContext())
                                    .load(attendanceController.teacherAttendanceTakenByImage)
                                    .dontAnimate()
                                    .dontTransform()
                                    .into(imageView);

                        } else {
                            imageView.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            try{
                                // A name with an inner space gives the uppercase first letters of
                                // its first two whitespace-separated words; a one-word name gives
                                // its first character unchanged. An empty or null name throws
                                // here, and the inner catch keeps the dialog going without
                                // initials.
                                if(attendanceController.teacherAttendanceTakenByName.trim().contains(" ")){
                                    String[] name_values = attendanceController.teacherAttendanceTakenByName.split("\\s+");
                                    name_text_img.setText(String.valueOf(name_values[0].toUpperCase().charAt(0)) + String.valueOf(name_values[1].toUpperCase().charAt(0)));
                                }else{
                                    name_text_img.setText(String.valueOf(attendanceController.teacherAttendanceTakenByName.charAt(0)));
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        taken_by_name.setText(attendanceController.teacherAttendanceTakenByName);

                        // The taken-by ID is cleared once the popup has read the controller's
                        // taken-by fields.
                        attendanceController.teacherAttendanceTakenByID = "";

                        final AlertDialog alertDialog = new AlertDialog.Builder(class_instance).create();
                        alertDialog.setView(view);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);

                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(true);

                        ok_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    alertDialog.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSelected(Date date) {
        try{
            // Holiday days are refused first, then days for which CommonUtilities.dateCompare
            // against today's yyyy-MM-dd date returns false; only other days change selectedDate
            // and start a request.
            if(disableDates.contains(formatter.format(date))){
                Toast.makeText(class_instance,getResources().getString(R.string.view_attendance_of_holiday_date),Toast.LENGTH_SHORT).show();
            }else if(!CommonUtilities.dateCompare(formatter.format(date),CommonUtilities.getCurrentDateYearFormat())) {
                Toast.makeText(class_instance,getResources().getString(R.string.view_attendance_of_future_date),Toast.LENGTH_SHORT).show();
            }else{
                progressWheel.setVisibility(View.VISIBLE);

                selectedDate = formatter.format(date);

                calendar_txt.setText(selectedDate.split("-")[2]);
                String cur_date = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", selectedDate);
                String[] dates_arr = cur_date.split("\\s+");
                calendar_month_txt.setText(dates_arr[1]);

                // The calendar closes as soon as a valid day is picked, before the history request
                // returns.
                CommonUtilities.collapse(robotoCalendarView);
                isExpanded = false;

                attendanceController.getClassAttendanceHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),classID,sectionID,CommonUtilities.loadLoginDetails(CommonUtilities.loginID),subjectID,selectedDate,subjectName, className, sectionName);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onHolidayButtonClick() {
        try{
            Intent intent = new Intent(class_instance, HolidayListActivity.class);
            startActivity(intent);
        }catch (Exception e){
           e.printStackTrace();
        }


    }

    @Override
    public void onRightButtonClick() {
        try{
            // Moves the view one month forward; updateCalendar rebuilds from now plus the new
            // offset, so repeated taps add up.
            this.currentMonthIndex++;

            updateCalendar();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onLeftButtonClick() {
        try{
            // Moves one month back, the mirror of onRightButtonClick.
            this.currentMonthIndex--;
            updateCalendar();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * currentCalendar is rebuilt from the current time plus currentMonthIndex months instead of
     * stepping the old object, because updateHolidayCalendar leaves that object on some other day.
     */
    private void updateCalendar() {
        try{
            currentCalendar = Calendar.getInstance(Locale.US);
            currentCalendar.add(Calendar.MONTH, currentMonthIndex);
            robotoCalendarView.initializeCalendar(currentCalendar);

            // The selected day is marked only when the shown month equals selectedDate's month,
            // using the same 0-based to 1-based conversion as the header tap.
            if(currentCalendar.get(Calendar.MONTH)+1 == Integer.parseInt(selectedDate.split("-")[1])){
                Date date = formatter.parse(selectedDate);
                robotoCalendarView.markDayAsSelectedDay(date);
            }
            // disableDates is rebuilt for the newly shown month, so holiday checks in
            // onDateSelected follow the month on screen.
            updateHolidayCalendar();


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Request code 2 returns a class and only stores it; code 3 returns a section and
            // starts the history request.
            if(requestCode == 2){
                if (resultCode == RESULT_OK) {
                    classID = data.getStringExtra("classID");
                    className = data.getStringExtra("className");
                }
            }else if(requestCode == 3){
                if (resultCode == RESULT_OK) {

                    sectionID = data.getStringExtra("sectionID");
                    sectionName = data.getStringExtra("sectionName");
                    data.getStringExtra("streamName");

                    // An attendance type of "1" for this teacher forces subject "0", so a request
                    // is made with subject "0" even when no subject was chosen.
                    String attendanceType = loginController.getAttendanceType(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "Teacher");
                    if (attendanceType.equalsIgnoreCase("1")) {
                        subjectID = "0";
                    }
                    // A null or empty subject skips the request, and the progress wheel stays
                    // hidden.
                    if(subjectID != null  && !subjectID.equalsIgnoreCase("")){
                        progressWheel.setVisibility(View.VISIBLE);
                        attendanceController.getClassAttendanceHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),classID,sectionID,CommonUtilities.loadLoginDetails(CommonUtilities.loginID),subjectID,selectedDate,subjectName, className, sectionName);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
