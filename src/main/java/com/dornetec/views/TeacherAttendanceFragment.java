/*
 * Shows the teacher's attendance history for the date selected in TeacherActivity as a list. Data
 * comes from AttendanceController. Loading is started when the fragment becomes visible or the
 * user pulls to refresh, and runs in getAttendanceTask off the main thread.
 * updateStudentAttendanceListData later posts to the main thread and rebuilds the list from the
 * controller's parallel lists, or shows the empty layout. Views, context, controller and handler
 * are static fields shared by the static methods and the instance, so onCreateView must have run
 * before the static methods touch views. The add button and each row open
 * TeacherStudentCaptureActivity, with "isClass" set to "1" or "0".
 */
package com.dornetec.views;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.StudentAttendanceCapturedHistoryAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AttendanceController;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TeacherAttendanceFragment  extends Fragment {

    /**
     * Assigned in onCreateView and read by the static methods, so they stay null until a view has
     * been created.
     */
    static ListView homework_list_view;
    static LinearLayout no_homework_layout;
    /**
     * Fragment context stored in onCreateView; it is the adapter context, the task argument and
     * the context that starts the row's activity.
     */
    public static Context class_instance;
    /**
     * Main-looper handler, created lazily by whichever static method runs first, so view changes
     * always happen on the main thread whatever thread calls them.
     */
    public static Handler handler;


    /**
     * Holds the attendanceHistory* lists that feed both the adapter and the row click extras;
     * index i in every list describes the same row.
     */
    static AttendanceController attendanceController;

    //Absent And Leave List
    static RecyclerView absent_items;
    static RecyclerView leave_items;

    private static final int COLUMNS = 4;

    /**
     * Its spinner is stopped in updateStudentAttendanceListData once data has been applied.
     */
    static SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Posts to the main thread, shows the progress wheel and starts getAttendanceTask;
     * AsyncTask.execute has to be called from the main thread, hence the post.
     */
    public static void getStudentAttendanceHistory() {

        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {

                    try {

                        TeacherActivity.progressWheel.setVisibility(View.VISIBLE);
                        new getAttendanceTask().execute(class_instance);

                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceFragment", "getStudentAttendanceHistory", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceFragment", "getStudentAttendanceHistory", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Emptiness is judged only by the class ID list; the name, count and attendance ID lists given
     * to the adapter are expected to be the same length.
     */
    public static void updateStudentAttendanceListData() {

        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {

                    try {
                        // A null list or a size of 0 both hide the list and show the no-data
                        // layout.
                        if ((attendanceController.attendanceHistoryClassIDList == null) || (attendanceController.attendanceHistoryClassIDList.size() == 0)) {
                            homework_list_view.setVisibility(View.GONE);
                            no_homework_layout.setVisibility(View.VISIBLE);
                        } else {

                            // A new adapter replaces the previous one on every call instead of
                            // notifying the old one.
                            StudentAttendanceCapturedHistoryAdapter studentAttendanceCapturedHistoryAdapter = new StudentAttendanceCapturedHistoryAdapter(class_instance, attendanceController.attendanceHistoryClassNameList, attendanceController.attendanceHistorySectionNameList, attendanceController.attendanceHistorySubjectNameList, attendanceController.attendanceHistoryPresentCountList, attendanceController.attendanceHistoryAbsentCountList, attendanceController.attendanceHistoryLeaveCountList, attendanceController.attendanceHistorySeenCountList, attendanceController.attendanceHistoryAttendanceIDList);
                            homework_list_view.setAdapter(studentAttendanceCapturedHistoryAdapter);

                            homework_list_view.setVisibility(View.VISIBLE);
                            no_homework_layout.setVisibility(View.GONE);

                        }

                        // Runs after both branches, so the wheel and refresh spinner stop even
                        // when no data came back.
                        TeacherActivity.progressWheel.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceFragment", "updateStudentAttendanceListData", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceFragment", "updateStudentAttendanceListData", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Only inflates views, stores the static context and controller, and wires listeners; no data
     * is requested here.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root_view = inflater.inflate(R.layout.teacher_attendance_fragment_layout, container, false);
        class_instance =  this.getContext();

        attendanceController = AttendanceController.getInstance(getActivity());

        homework_list_view = (ListView)root_view.findViewById(R.id.homework_list_view);
        no_homework_layout = (LinearLayout)root_view.findViewById(R.id.no_homework_layout);

        FloatingActionButton add_new_home_work = (FloatingActionButton)root_view.findViewById(R.id.add_new_homework) ;

        add_new_home_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The holiday check runs before the future-date check; either failure shows a
                    // toast and returns without opening the capture screen.
                    if (TeacherActivity.disableDates.contains(TeacherActivity.selectedDate)) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.you_can_not_take_attendance_of_holidays_date_lable), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When dateCompare on the selected date and today's date returns false, the
                    // date is reported as a future date.
                    if (!CommonUtilities.dateCompare(TeacherActivity.selectedDate, CommonUtilities.getCurrentDateYearFormat())) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.you_can_not_take_attendance_of_futures_date_lable), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent  intent = new Intent(getActivity(), TeacherStudentCaptureActivity.class);
                    intent.putExtra("date",TeacherActivity.selectedDate);
                    // "1" marks a new capture with only a date; a row click passes "0" together
                    // with class, section and subject.
                    intent.putExtra("isClass","1");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                } catch (Exception e) {
                    AppLogs.setLogException("TeacherAttendanceFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout)root_view.findViewById(R.id.activity_main_swipe_refresh_layout);

        // Adding Listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {

                try {

                    // A pull refresh does not show the progress wheel; the swipe spinner is
                    // cleared when the list is updated.
                    new getAttendanceTask().execute(class_instance);

                } catch (Exception e) {
                    AppLogs.setLogException("TeacherAttendanceFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        homework_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                try {

                    // i is the first visible position; refresh is enabled only at the top, so
                    // scrolling up inside the list does not trigger it. For example, i = 0 enables
                    // it and i = 5 disables it.
                    if (i==0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }

                } catch (Exception e) {
                    AppLogs.setLogException("TeacherAttendanceFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // Slides the activity's tab layout and toolbar back to their resting position.
        showViews();

        homework_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {

                    Intent  intent = new Intent(class_instance, TeacherStudentCaptureActivity.class);
                    // Position i indexes every controller list; if any list is shorter than i + 1,
                    // the exception is caught and logged and nothing opens.
                    intent.putExtra("classID",attendanceController.attendanceHistoryClassIDList.get(i));
                    intent.putExtra("className",attendanceController.attendanceHistoryClassNameList.get(i));
                    intent.putExtra("sectionID",attendanceController.attendanceHistorySectionIDList.get(i));
                    intent.putExtra("sectionName",attendanceController.attendanceHistorySectionNameList.get(i));
                    intent.putExtra("subjectID",attendanceController.attendanceHistorySubjectIDList.get(i));
                    intent.putExtra("subjectName",attendanceController.attendanceHistorySubjectNameList.get(i));
                    intent.putExtra("date",TeacherActivity.selectedDate);
                    intent.putExtra("isClass","0");
                    class_instance.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                } catch (Exception e){
                    AppLogs.setLogException("TeacherAttendanceFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        return root_view;
    }

    /**
     * Animates TeacherActivity's tab layout and toolbar back to a translation of 0, using a
     * DecelerateInterpolator with factor 2.
     */
    private  void showViews() {
        try {

            TeacherActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            TeacherActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));

        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceFragment", "showViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }



    @Override
    public void setMenuVisibility(final boolean visible) {
        try {
            super.setMenuVisibility(visible);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        try {

            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {

                CommonUtilities.saveCurrentFragment("TeacherAttendance", getActivity());
                TeacherActivity.progressWheel.setVisibility(View.GONE);
                if (attendanceController == null) {
                    attendanceController = AttendanceController.getInstance(getActivity());
                }

                getStudentAttendanceHistory();

            }

        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }



    /**
     * Background load that asks the controller for history using the stored institute ID, login ID
     * and the selected date.
     */
    private static class getAttendanceTask extends AsyncTask<Context, Void, String> {

        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(Context... contexts) {
            try {

                // With no controller nothing is requested, yet "executed" is still returned;
                // "exception caught" is returned only after a logged exception.
                if (attendanceController != null) {
                    attendanceController.getStudentAttendanceCapturedHistory(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), TeacherActivity.selectedDate);
                }
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("TeacherAttendanceFragment", "getAttendanceTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

            }
            return "exception caught";
        }

        protected void onPostExecute(String s) {
        }
    }

}
