/*
 * Shows per-subject attendance for a selected date inside a host that is either DashboardActivity
 * or StudentDashboardActivity, reading that host's static selectedDate, currentCalendar, calendar
 * view and progress wheel. When the fragment becomes visible, setMenuVisibility asks
 * AttendanceController for the month's student attendance, rebuilds the subject rows, expands the
 * host calendar and marks attendance and the selected day. updateSubjectList calls
 * getSubjectAttendance for a date and inflates one row per index of the controller's parallel
 * lists. updateAttendanceStatus posts that rebuild to the main thread only when the selected date
 * falls in the host calendar's month. The static layout, typeface and controller are set in
 * onCreateView, and the static methods depend on them.
 */
package com.dornetec.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AttendanceController;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AttendanceFragment extends Fragment {

    /**
     * Static so the static update methods can reach it; while it is null, before onCreateView,
     * updateSubjectList does nothing.
     */
    static LinearLayout subject_attendance_layout;                 /* Layout holding the subject attendance list*/
    static final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    static AttendanceController attendanceController;

    private Calendar currentCalendar;
    private int currentMonthIndex;
    /**
     * Main-looper Handler created lazily in updateAttendanceStatus so the row rebuild always runs
     * on the UI thread.
     */
    public static Handler handler;
    /**
     * Loaded from the light_font asset in onCreateView and applied to every subject name row.
     */
    static Typeface typeface;

    public AttendanceFragment() {
        // Required empty public constructor
    }

    /**
     * 'updateAttendanceStatus' is called when get updated
     */
    public static void updateAttendanceStatus() {
        try {
            if (handler == null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // A non-empty DashboardActivity date takes priority; otherwise the
                        // StudentDashboardActivity fields are used, if its calendar exists.
                        if(DashboardActivity.selectedDate != null && !DashboardActivity.selectedDate.equalsIgnoreCase("")){
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            String current_date = dateFormat.format(DashboardActivity.currentCalendar.getTime());
                            String[] splittedDates = DashboardActivity.selectedDate.split("-");
                            String[] splittedMonth = current_date.split("-");
                            // Index 1 of current_date's yyyy-MM-dd split is the two-digit month,
                            // so the rows are rebuilt only when the selected date's second dash
                            // field equals it, e.g. "05" and "05"; any other month leaves the rows
                            // unchanged.
                            if(splittedDates[1].equalsIgnoreCase(splittedMonth[1])){
                                updateSubjectList(DashboardActivity.selectedDate);
                            }
                        }else {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            if(StudentDashboardActivity.currentCalendar != null){
                                String current_date = dateFormat.format(StudentDashboardActivity.currentCalendar.getTime());
                                // A null StudentDashboardActivity.selectedDate throws here and is
                                // logged by the catch below without rebuilding.
                                String[] splittedDates = StudentDashboardActivity.selectedDate.split("-");;
                                String[] splittedMonth = current_date.split("-");
                                if(splittedDates[1].equalsIgnoreCase(splittedMonth[1])){
                                    updateSubjectList(StudentDashboardActivity.selectedDate);            /* Update Attendance Calendar Status*/

                                }
                            }

                        }
                    } catch (Exception e) {
                        // Failures are logged with the class, method and the line number of the
                        // first stack frame.
                        AppLogs.setLogException("AttendanceFragment", "updateAttendanceStatus", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 'updateSubjectList' is called when attendance status get updated
     */
    public static void updateSubjectList(String selectedDate) {
        try{
            if(subject_attendance_layout != null){

                // Rows are cleared before and again after getSubjectAttendance, so the loop always
                // starts from an empty layout.
                subject_attendance_layout.removeAllViews();

                // The rows below are built from the controller's lists as they stand when this
                // call returns.
                attendanceController.getSubjectAttendance(selectedDate);

                subject_attendance_layout.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

                // The loop reads subjectAttendanceStatusList, studentAttendanceByImageList and
                // studentAttendanceByNameList at the same index i, so each must hold at least as
                // many entries as subjectNameList; otherwise the outer catch stops the rebuild.
                for (int i = 0; i < attendanceController.subjectNameList.size(); i++) {

                    View view = new View(AppController.getContext());
                    ViewGroup vp = (ViewGroup) view.getParent();
                    if (vp != null) {
                        vp.removeView(view);
                    }

                    // Inflated with no parent and attached by addView at the end of each
                    // iteration.
                    @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.subject_attendance_list_item_layout, null, false);
                    LinearLayout subject_attendance_list_item_layout = (LinearLayout) v.findViewById(R.id.subject_attendance_list_item_layout);
                    TextView subject_name = (TextView) v.findViewById(R.id.subject_name);
                    TextView status_txt = (TextView) v.findViewById(R.id.status_txt);
                    RelativeLayout subject_status_layout = (RelativeLayout) v.findViewById(R.id.subject_status_layout);
                    ImageView teacher_img = (ImageView) v.findViewById(R.id.teacher_img);
                    TextView taken_by_name = (TextView) v.findViewById(R.id.taken_by_name);
                    TextView name_text_img = (TextView) v.findViewById(R.id.name_text_img);

                    subject_name.setTypeface(typeface);

                    // An empty subject name hides the whole status block for that row.
                    if(!attendanceController.subjectNameList.get(i).equalsIgnoreCase("")){
                        // Removing "amp;" turns an HTML-escaped "&amp;" into "&".
                        subject_name.setText(attendanceController.subjectNameList.get(i).replaceAll("amp;",""));

                        // Status codes: "1" is PRESENT, "2" ABSENT, "3" LEAVE; any other value
                        // leaves status_txt at its layout default while the block is still shown.
                        if(attendanceController.subjectAttendanceStatusList.get(i).equalsIgnoreCase("1")){
                            status_txt.setText("PRESENT");
                            status_txt.setBackgroundResource(R.drawable.present_background);
                        }else  if(attendanceController.subjectAttendanceStatusList.get(i).equalsIgnoreCase("2")){
                            status_txt.setText("ABSENT");
                            status_txt.setBackgroundResource(R.drawable.absent_background);

                        }else  if(attendanceController.subjectAttendanceStatusList.get(i).equalsIgnoreCase("3")){
                            status_txt.setText("LEAVE");
                            status_txt.setBackgroundResource(R.drawable.leave_background);

                        }

                        subject_status_layout.setVisibility(View.VISIBLE);
                    }else{
                        subject_status_layout.setVisibility(View.GONE);
                    }

                    // A non-empty photo URL is loaded by Glide with no animation or transform;
                    // otherwise the photo is hidden and text initials are shown in its place.
                    if(attendanceController.studentAttendanceByImageList.get(i) != null && !attendanceController.studentAttendanceByImageList.get(i).equalsIgnoreCase("")){
                        Glide.with(AppController.getContext()).load(attendanceController
                                .studentAttendanceByImageList.get(i)).dontAnimate().dontTransform()
                                .into(teacher_img);

                    }else{
                        teacher_img.setVisibility(View.GONE);
                        name_text_img.setVisibility(View.VISIBLE);

                        try{
                            // Two or more words give two upper-cased initials, e.g. "Ann Lee"
                            // gives "AL"; a single word gives its first character unchanged; an
                            // empty name throws and is logged, leaving the initials blank.
                            if(attendanceController.studentAttendanceByNameList.get(i).trim().contains(" ")){
                                String nameArray[] = attendanceController.studentAttendanceByNameList.get(i).split("\\s+");
                                name_text_img.setText( String.valueOf(nameArray[0].toUpperCase().charAt(0))+String.valueOf(nameArray[1].toUpperCase().charAt(0)));
                            }else{
                                name_text_img.setText( String.valueOf(attendanceController.studentAttendanceByNameList.get(i).charAt(0)));
                            }
                        }catch (Exception e){
                            AppLogs.setLogException("AttendanceFragment", "updateSubjectList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }

                    // A null name here throws into the outer catch, which ends the rebuild with
                    // only the rows added so far.
                    taken_by_name.setText(attendanceController.studentAttendanceByNameList.get(i).trim().replaceAll("amp;",""));

                    // Each row is appended in list order, so the on-screen order matches
                    // subjectNameList.
                    subject_attendance_layout.addView(v);
                }
            }
        }catch (Exception e){
            AppLogs.setLogException("AttendanceFragment", "updateSubjectList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.attendance_fragment_layout, container, false);

        // Set here together with the controller and layout because the static update methods read
        // them later.
        typeface = Typeface.createFromAsset(AppController.getContext().getAssets(),
                AppController.getContext().getString(R.string.light_font));

        attendanceController = AttendanceController.getInstance(getActivity());
        subject_attendance_layout = (LinearLayout) view.findViewById(R.id.subject_attendance_layout);

        currentMonthIndex = 0;
        currentCalendar = Calendar.getInstance(Locale.US);

        // Slides the host's tab layout and toolbar back to translation 0, so both are fully shown
        // when this fragment is created.
        showViews();

        return view;
    }

    private void showViews(){
        try{
            // Each host is checked separately by its class_instance, so the animation applies to
            // whichever dashboard is alive.
            if(DashboardActivity.class_instance != null){
                DashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                DashboardActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            }
            if(StudentDashboardActivity.class_instance != null){
                StudentDashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                StudentDashboardActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            }
        }catch (Exception e){
            AppLogs.setLogException("AttendanceFragment", "showViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        try{
            super.setMenuVisibility(visible);

            // Only the visible case starts loading; hiding the fragment does nothing beyond super.
            if (visible) {
                // Re-obtained here because this callback can run before onCreateView has set the
                // static controller.
                attendanceController = AttendanceController.getInstance(getActivity());

                // The same DashboardActivity-first choice as in updateAttendanceStatus; the
                // progress wheel is shown while the month's data loads.
                if(DashboardActivity.selectedDate != null && !DashboardActivity.selectedDate.equalsIgnoreCase("")){
                    if(DashboardActivity.progressWheel != null){
                        DashboardActivity.progressWheel.setVisibility(View.VISIBLE);
                    }
                    // The first and last day of the selected date's month are sent, so the request
                    // covers the whole month the calendar shows.
                    String firstDayOfMonth = CommonUtilities.getFirstDayOfMonth(DashboardActivity.selectedDate);
                    String lastDayOfMonth = CommonUtilities.getLastDayOfMonth(DashboardActivity.selectedDate);

                    attendanceController.getStudentAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                            CommonUtilities.loadLoginDetails(CommonUtilities.loginID), firstDayOfMonth, lastDayOfMonth);

                    updateSubjectList(DashboardActivity.selectedDate);
                    // Calendar.MONTH is zero-based, hence +1: March gives 2 + 1 = 3, which matches
                    // the parsed second field "03".
                    if(DashboardActivity.currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(DashboardActivity.selectedDate.split("-")[1])){
                        Date originalDate = DashboardActivity.formatter.parse(DashboardActivity.selectedDate);
                        DashboardActivity.robotoCalendarView.markDayAsSelectedDay(originalDate);
                    }

                    // The calendar is expanded and isExpanded set together so the host's flag
                    // matches the view.
                    if(DashboardActivity.robotoCalendarView != null){
                        CommonUtilities.expand(DashboardActivity.robotoCalendarView);
                        DashboardActivity.isExpanded = true;
                    }
                    // Lets the host paint the attendance marks on its calendar after the request
                    // above.
                    DashboardActivity.markAttendanceInCalendar();
                }else{
                    if(StudentDashboardActivity.progressWheel != null){
                        StudentDashboardActivity.progressWheel.setVisibility(View.VISIBLE);
                    }
                    String firstDayOfMonth = CommonUtilities.getFirstDayOfMonth(StudentDashboardActivity.selectedDate);
                    String lastDayOfMonth = CommonUtilities.getLastDayOfMonth(StudentDashboardActivity.selectedDate);

                    attendanceController.getStudentAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                            CommonUtilities.loadLoginDetails(CommonUtilities.loginID), firstDayOfMonth, lastDayOfMonth);

                    updateSubjectList(StudentDashboardActivity.selectedDate);
                    if(StudentDashboardActivity.currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(StudentDashboardActivity.selectedDate.split("-")[1])){
                        Date originalDate = StudentDashboardActivity.formatter.parse(StudentDashboardActivity.selectedDate);
                        StudentDashboardActivity.robotoCalendarView.markDayAsSelectedDay(originalDate);
                    }

                    // The student branch also refreshes the host's current-date calendar and
                    // forces the calendar visible before marking attendance.
                    StudentDashboardActivity.updateCurrentDateCalendar();
                    if(StudentDashboardActivity.robotoCalendarView != null){
                        CommonUtilities.expand(StudentDashboardActivity.robotoCalendarView);
                        StudentDashboardActivity.robotoCalendarView.setVisibility(View.VISIBLE);
                        StudentDashboardActivity.isExpanded = true;
                    }
                    StudentDashboardActivity.markAttendanceInCalendar();
                }

                // Records "attendance" as the current fragment through CommonUtilities.
                CommonUtilities.saveCurrentFragment("attendance", getActivity());

                /**
                 *If the selected day is from the current month then mark it as the selected day... */
                if(DashboardActivity.currentCalendar != null){
                    if(DashboardActivity.currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(DashboardActivity.selectedDate.split("-")[1])){
                        Date previousDate = DashboardActivity.formatter.parse(DashboardActivity.selectedDate);
                        DashboardActivity.robotoCalendarView.markDayAsSelectedDay(previousDate);
                    }
                }else{
                    if(StudentDashboardActivity.currentCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(StudentDashboardActivity.selectedDate.split("-")[1])){
                        Date originalDate = DashboardActivity.formatter.parse(StudentDashboardActivity.selectedDate);
                        StudentDashboardActivity.robotoCalendarView.markDayAsSelectedDay(originalDate);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unparseable date or a null static field on the host, is
            // logged, and the remaining setup steps are skipped.
            AppLogs.setLogException("AttendanceFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
