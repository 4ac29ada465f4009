/*
 * Shows one teacher's attendance for a month inside TeacherDetailsActivity, reading and driving
 * that activity's static fields. onCreateView inflates the layout and stores the font, the
 * attendance controller and the attendance container in static fields. The loading happens in
 * setMenuVisibility: each time the fragment becomes visible, it requests attendance from the first
 * to the last day of the month holding TeacherDetailsActivity.selectedDate. It then records itself
 * as the current fragment and syncs the activity's calendar.
 */
package com.dornetec.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AttendanceController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdminTeacherAttendanceFragment extends Fragment {

    /**
     * Static, so every instance shares it, and each onCreateView replaces it with the newest
     * view's container.
     */
    static LinearLayout subject_attendance_layout;
    static AttendanceController attendanceController;
    static Typeface typeface;
    static final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
    public static Handler handler;
    private int currentMonthIndex;
    private Calendar currentCalendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.attendance_fragment_layout, container, false);

        typeface = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
        attendanceController = AttendanceController.getInstance(getActivity());
        subject_attendance_layout = rootView.findViewById(R.id.subject_attendance_layout);

        currentMonthIndex = 0;
        currentCalendar = Calendar.getInstance(Locale.getDefault());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {

        try {
            super.setMenuVisibility(visible);
            // Hiding the fragment does nothing beyond the super call; only becoming visible
            // triggers the request and calendar sync.
            if (visible) {
                TeacherDetailsActivity.progressWheel.setVisibility(View.GONE);


                if (TeacherDetailsActivity.calendar_layout != null) {
                    TeacherDetailsActivity.calendar_layout.setVisibility(View.VISIBLE);
                }

                // Fetched again here so the request does not depend on onCreateView having already
                // set the static controller.
                attendanceController = AttendanceController.getInstance(getActivity());

                // The selected day is widened to its whole month, so the request covers every day
                // of that month.
                String selectedDateFromDate = CommonUtilities.getFirstDayOfMonth(TeacherDetailsActivity.selectedDate);
                String selectedDateToDate = CommonUtilities.getLastDayOfMonth(TeacherDetailsActivity.selectedDate);

                attendanceController.getTeacherAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), TeacherDetailsActivity.teacherID, selectedDateFromDate, selectedDateToDate);

                CommonUtilities.saveCurrentFragment("adminTeacherAttendance", getActivity());

                if (TeacherDetailsActivity.robotoCalendarView != null) {
                    CommonUtilities.expand(TeacherDetailsActivity.robotoCalendarView);
                    TeacherDetailsActivity.isExpanded = true;
                }

                // The activity's calendar is refreshed before the check below reads it.
                // Calendar.MONTH is zero-based, hence the +1: a shown month of 2 matches a
                // selectedDate whose second dash-separated part is "03".
                TeacherDetailsActivity.updateCurrentDateCalendar();

                // Highlight the selected date only when it falls in the month currently shown
                if ((TeacherDetailsActivity.currentCalendar.get(Calendar.MONTH) + 1) == Integer.parseInt(TeacherDetailsActivity.selectedDate.split("-")[1])) {

                    // If parsing throws, the catch below logs it and the day is left unmarked.
                    Date date = TeacherDetailsActivity.formatter.parse(TeacherDetailsActivity.selectedDate);

                    TeacherDetailsActivity.robotoCalendarView.markDayAsSelectedDay(date);
                }

            }

        } catch (Exception e) {
            // Any failure in the visible path is logged with the line number of the top stack
            // frame and is not rethrown.
            AppLogs.setLogException("AdminTeacherAttendanceFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
