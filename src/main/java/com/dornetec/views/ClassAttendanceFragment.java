/*
 * Lists, for the class, section and date held in ClassDetailsActivity's static fields, each
 * attendance taken, in two steps. getStudentAttendanceHistory asks AttendanceController.
 * updateStudentAttendanceListData later builds the adapter from the controller's parallel lists on
 * the main thread. Both methods are static, so they share the static views and controller set in
 * onCreateView. setMenuVisibility repeats the request each time the tab becomes visible.
 */
package com.dornetec.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.adapters.ClassAttendanceCapturedHistoryAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AttendanceController;

/**
 * The attendance tab of ClassDetailsActivity: each attendance taken for the class and section on
 * the selected date, with present/absent/leave counts and who took it. A row opens
 * ClassAttendanceDetailsActivity for that date.
 */
public class ClassAttendanceFragment extends Fragment {
    /**
     * These views are static so the static callbacks can reach them; they point at the last
     * inflated view.
     */
    static ListView attendance_list_view;
    static TextView no_attendance_txt;
    static AttendanceController attendanceController;
    static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_list_layout, container, false);
        attendanceController = AttendanceController.getInstance(getActivity());
        no_attendance_txt = view.findViewById(R.id.no_content_txt);
        // The shared layout holds both a recycler view and a list view; this tab uses only the
        // list view.
        view.findViewById(R.id.recyclerview).setVisibility(View.GONE);
        attendance_list_view = view.findViewById(R.id.list_view);
        attendance_list_view.setVisibility(View.VISIBLE);
        attendance_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped position is not used: every row opens the details for the selected
                // date, class and section, with an empty subject.
                Intent intent = new Intent(getActivity(), ClassAttendanceDetailsActivity.class);
                intent.putExtra("date", ClassDetailsActivity.selectedDate);
                intent.putExtra("classID", ClassDetailsActivity.classID);
                intent.putExtra("className", ClassDetailsActivity.className);
                intent.putExtra("sectionID", ClassDetailsActivity.sectionID);
                intent.putExtra("sectionName", ClassDetailsActivity.sectionName);
                intent.putExtra("subjectID", "");
                intent.putExtra("subjectName", "");
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            super.setMenuVisibility(menuVisible);
            // Each time the tab becomes visible, it records itself as current, collapses the
            // calendar and asks for fresh data.
            if (menuVisible) {
                CommonUtilities.saveCurrentFragment("classAttendance", getActivity());
                if (ClassDetailsActivity.calendar_layout != null) {
                    ClassDetailsActivity.calendar_layout.setVisibility(View.VISIBLE);
                }
                // isExpanded is reset along with the collapse, so ClassDetailsActivity's expand
                // state matches the view.
                if (ClassDetailsActivity.robotoCalendarView != null) {
                    CommonUtilities.collapse(ClassDetailsActivity.robotoCalendarView);
                    ClassDetailsActivity.isExpanded = false;
                }
                // The controller is fetched again here, since this can run before onCreateView has
                // set it.
                attendanceController = AttendanceController.getInstance(getActivity());
                getStudentAttendanceHistory();
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassAttendanceFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** Asks for the attendance taken on ClassDetailsActivity's selected date; the answer comes to updateStudentAttendanceListData. */
    public static void getStudentAttendanceHistory() {
        try {
            if (ClassDetailsActivity.progressWheel != null) {
                ClassDetailsActivity.progressWheel.setVisibility(View.VISIBLE);
            }
            // The institute ID comes from the saved login details; class, section and date are
            // read at call time, so a new date on the calendar takes effect on the next call.
            attendanceController.getClassAttendanceCapturedHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), ClassDetailsActivity.classID, ClassDetailsActivity.sectionID, ClassDetailsActivity.selectedDate);
        } catch (Exception e) {
            AppLogs.setLogException("ClassAttendanceFragment", "getStudentAttendanceHistory", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Runs after the controller's lists are filled. A new adapter is built on every call from five
     * lists that must be index-aligned.
     */
    public static void updateStudentAttendanceListData() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // progressWheel is not null-checked here; when it is null, the exception is
                    // logged and the list stays as it was.
                    ClassDetailsActivity.progressWheel.setVisibility(View.GONE);
                    AttendanceController c = attendanceController;
                    attendance_list_view.setAdapter(new ClassAttendanceCapturedHistoryAdapter(AppController.getContext(), c.classAttendanceHistoryPresentCountList,
                            c.classAttendanceHistoryAbsentCountList, c.classAttendanceHistoryLeaveCountList, c.classAttendanceHistoryTakenByNameList, c.classAttendanceHistoryTakenByPicList));
                    // The present-count list gives the row count, since all five lists have one
                    // entry per attendance taken.
                    no_attendance_txt.setVisibility(c.classAttendanceHistoryPresentCountList.size() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    AppLogs.setLogException("ClassAttendanceFragment", "updateStudentAttendanceListData", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
