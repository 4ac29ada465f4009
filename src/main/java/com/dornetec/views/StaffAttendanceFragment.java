/*
 * Shows the staff attendance for the selected date in a list with pull-to-refresh, or an
 * empty-state layout when there are no rows. A load starts in three ways: the page becomes visible
 * to the user, the user pulls to refresh, or the static getStaffAttendance is called. Each runs
 * getStaffAttendanceListTask, which asks AttendanceController for the rows of
 * AdminActivity.selectedDate. updateAllTeacherAttendanceReport draws them on the main thread from
 * the controller's staffAttendanceGetterSetterArrayList. Views, controller and handler are static
 * so these static methods can reach them, and each onCreateView replaces them with the newest
 * view's widgets.
 */
package com.dornetec.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.TeacherAttendanceListAdapter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AttendanceController;

public class StaffAttendanceFragment extends Fragment{
    /**
     * Static so the static update code can reach it; it stays null until the first onCreateView,
     * and updateAllTeacherAttendanceReport checks that before touching any view.
     */
    static ListView teacher_list_view;
    static RelativeLayout no_content_layout;
    static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Main-thread handler, created lazily by updateAllTeacherAttendanceReport so that work started
     * on a background thread can be handed back to the UI thread.
     */
    public static Handler handler;
    static AttendanceController attendanceController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.staff_attendance_fragment, container, false);
        no_content_layout = (RelativeLayout) rootView.findViewById(R.id.no_content_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // A refresh runs the same task as the first load, so the spinner is stopped either by the
        // task's failure path or by the later report update.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    new getStaffAttendanceListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        teacher_list_view = (ListView) rootView.findViewById(R.id.teacher_list_view);
        // The task and the report both use this controller; setUserVisibleHint also creates it
        // when it is still null.
        attendanceController = AttendanceController.getInstance(getActivity());

        teacher_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // pull-to-refresh only while the list is scrolled to the top
                    if (firstVisibleItem == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Any touch on the list collapses the AdminActivity calendar and marks it as not expanded.
        teacher_list_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtilities.collapse(AdminActivity.robotoCalendarView);
                AdminActivity.isExpanded = false;
                // Returning false leaves the event unconsumed, so scrolling, swipe refresh and
                // item taps still work after the calendar collapses.
                return false;
            }
        });
        return rootView;
    }

    /**
     * Safe to call from any thread, because all view work is posted to the main-thread handler.
     * Example: with 12 rows it builds a fresh adapter for AdminActivity.selectedDate, shows the
     * list and hides the empty layout.
     */
    public static void updateAllTeacherAttendanceReport() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Before the first onCreateView there are no widgets, so the call does
                        // nothing.
                        if (teacher_list_view != null) {
                            // A null or empty list shows the empty-state layout instead. The
                            // progress wheel is hidden in both cases.
                            if (attendanceController.staffAttendanceGetterSetterArrayList != null && attendanceController.staffAttendanceGetterSetterArrayList.size() != 0) {
                                // keep the scroll position across the adapter reset
                                Parcelable state = teacher_list_view.onSaveInstanceState();

                                // A new adapter is built on every update instead of changing the
                                // old one's data, and it is given AdminActivity's selected date
                                // along with the rows.
                                TeacherAttendanceListAdapter teacherAttendanceListAdapter = new TeacherAttendanceListAdapter(AdminActivity.class_instance, attendanceController.staffAttendanceGetterSetterArrayList, AdminActivity.selectedDate);
                                teacher_list_view.setAdapter(teacherAttendanceListAdapter);

                                teacher_list_view.onRestoreInstanceState(state);

                                AdminActivity.progressWheel.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                teacher_list_view.setVisibility(View.VISIBLE);
                                no_content_layout.setVisibility(View.GONE);
                            } else {
                                AdminActivity.progressWheel.setVisibility(View.GONE);
                                teacher_list_view.setVisibility(View.GONE);
                                no_content_layout.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that needs no fragment instance: it shows the progress wheel and starts a
     * fetch.
     */
    public static void getStaffAttendance() {
        try {
            AdminActivity.progressWheel.setVisibility(View.VISIBLE);
            // THREAD_POOL_EXECUTOR lets the fetch run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            new getStaffAttendanceListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        try{
            super.setMenuVisibility(visible);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only acts when the page becomes visible. It records this page as the current fragment, sets
     * the title, shows the calendar, hides the search bar and reloads, so every return to the page
     * fetches fresh data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if(isVisibleToUser){

                // The hint can come before onCreateView has set the controller, and the task needs
                // it.
                if(attendanceController==null){
                    attendanceController = AttendanceController.getInstance(getActivity());
                }

                CommonUtilities.saveCurrentFragment("staffAttendance", getActivity());

                // Each AdminActivity widget is null-checked; otherwise a NullPointerException
                // would jump to the catch and skip the fetch at the end of this block.
                if(AdminActivity.title_txt!=null){
                    AdminActivity.title_txt.setText(getResources().getString(R.string.attendance_lable));
                }

                if (AdminActivity.calendar_layout != null) {
                    AdminActivity.calendar_layout.setVisibility(View.VISIBLE);
                }

                if (AdminActivity.search_view_layout != null) {
                    AdminActivity.search_view_layout.setVisibility(View.INVISIBLE);
                }

                new getStaffAttendanceListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches attendance in the background. It returns only a status string and onPostExecute only
     * hides the progress indicators on failure, so the UI update has to come through
     * updateAllTeacherAttendanceReport.
     */
    private static class getStaffAttendanceListTask extends AsyncTask<Context, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                // onPreExecute runs on the main thread before doInBackground, so the wheel also
                // shows for swipe refreshes and visibility reloads.
                AdminActivity.progressWheel.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                // Uses the saved institute ID and the selected date. An exception is printed and
                // reported as "exception caught", which onPostExecute checks.
                attendanceController.getAllTeacherAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), AdminActivity.selectedDate);
                return "executed";
            } catch (Exception e) {
                e.printStackTrace();
                return "exception caught";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if ("exception caught".equals(result)) {
                    AdminActivity.progressWheel.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
