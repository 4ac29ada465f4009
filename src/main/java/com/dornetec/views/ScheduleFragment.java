/*
 * Shows one week of class schedule entries in a sticky-header list that can be refreshed by a
 * swipe gesture. A fetch starts when the tab becomes visible (setMenuVisibility) or when the user
 * swipes to refresh. The background task takes the week around the date selected in
 * DashboardActivity or StudentDashboardActivity and asks the ScheduleController to load that week
 * from the server. showStudentSchedule runs on the main thread: it reads the controller's lists,
 * builds the adapter, switches between the list and the empty view, and scrolls to the selected
 * date. The views and the controller are kept in static fields, so the static methods only work
 * after onCreateView has assigned them.
 */
package com.dornetec.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.ClassScheduleAdapter;
import com.dornetec.adapters.CustomAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ScheduleController;
import com.pnikosis.materialishprogress.ProgressWheel;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * ScheduleFragment.java - ScheduleFragment Class for all schedule details
 *
 */

public class ScheduleFragment extends Fragment {
    CustomAdapter customAdapter;
    /**
     * The view fields are static so the static showStudentSchedule method can reach them without a
     * fragment reference; they always point at the views from the most recent onCreateView.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created on first use by showStudentSchedule and bound to the main looper, so posted work can
     * touch views.
     */
    public static Handler handler;
    static ExpandableStickyListHeadersListView result_list_view;
    static RelativeLayout no_content_layout;
    public static ProgressWheel progressWheel;
    /**
     * Shared by the UI code and the background task; it is assigned in onCreateView, or in
     * setMenuVisibility if that runs first.
     */
    static ScheduleController scheduleController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.schedule_fragment_layout, container, false);
        no_content_layout = v.findViewById(R.id.no_content_layout);
        result_list_view = v.findViewById(R.id.result_list_view);
        progressWheel = v.findViewById(R.id.progressWheel);
        scheduleController = ScheduleController.getInstance(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);
        // A swipe refresh starts the fetch task without showing the dashboard progress wheel; the
        // swipe spinner is stopped by setRefreshing(false) in showStudentSchedule.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getClassStudentScheduleListTask getClassStudentScheduleList = new getClassStudentScheduleListTask();
                    getClassStudentScheduleList.execute(AppController.getContext());
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        result_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // Pull-to-refresh is allowed only when the first row is at the top; for
                    // example, with firstVisibleItem 3 it is disabled, so a downward drag scrolls
                    // the list instead of starting a refresh.
                    if (firstVisibleItem == 0)
                        swipeRefreshLayout.setEnabled(true);
                    else
                        swipeRefreshLayout.setEnabled(false);

                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Slides the dashboard toolbar and tabs back into view when the fragment's view is
        // created.
        showViews();
        result_list_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list collapses the calendar in whichever dashboard instance
                // exists and clears its expanded flag. Returning false lets the list still handle
                // the touch as a scroll or click.
                if(DashboardActivity.class_instance != null) {
                    CommonUtilities.collapse(DashboardActivity.robotoCalendarView);
                    DashboardActivity.isExpanded = false;
                }
                if(StudentDashboardActivity.class_instance != null) {
                    CommonUtilities.collapse(StudentDashboardActivity.robotoCalendarView);
                    StudentDashboardActivity.isExpanded = false;
                }
                return false;
            }
        });
        no_content_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same calendar collapse as on the list, so it also works while the empty-content
                // view is showing.
                if(DashboardActivity.class_instance != null) {
                    CommonUtilities.collapse(DashboardActivity.robotoCalendarView);
                    DashboardActivity.isExpanded = false;
                }
                if(StudentDashboardActivity.class_instance != null) {
                    CommonUtilities.collapse(StudentDashboardActivity.robotoCalendarView);
                    StudentDashboardActivity.isExpanded = false;
                }
                return false;
            }
        });
        return v;
    }

    /**
     * Static so it can be called without a fragment instance; all of the work is posted to the
     * main-thread handler because it changes views.
     */
    public static void showStudentSchedule() {
        try{
            if(handler == null)
                handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(scheduleController != null) {
                            // Called before any list is read, so the adapter is built from
                            // whatever state this call leaves in the controller.
                            scheduleController.getStudentAndClassSchedule();
                            try {
                                // Only the day-date list is checked for content; the adapter is
                                // given ten parallel lists, which are expected to be the same
                                // length and in the same row order.
                                if(scheduleController.scheduleDayDateList != null && scheduleController.scheduleDayDateList.size() != 0) {
                                    ClassScheduleAdapter classScheduleAdapter = new ClassScheduleAdapter(AppController.getContext(),scheduleController.scheduleStartTimeList,scheduleController.scheduleEndTimeList,scheduleController.scheduleDayNameList,scheduleController.scheduleDayDateList,scheduleController.scheduleTeacherList,scheduleController.scheduleTeacherPicList,scheduleController.scheduleUpdatedTeacherNameList,scheduleController.scheduleUpdatedTeacherImageList,scheduleController.scheduleSubjectList,scheduleController.scheduleUpdatedSubjectNameList);
                                    result_list_view.setAdapter(classScheduleAdapter);
                                    no_content_layout.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    result_list_view.setVisibility(View.VISIBLE);
                                } else {
                                    // When the list is empty, the swipe layout is hidden as well,
                                    // so pull-to-refresh is not available while the empty view is
                                    // shown.
                                    no_content_layout.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    result_list_view.setVisibility(View.GONE);
                                }

                                // A non-empty DashboardActivity date takes priority; otherwise the
                                // StudentDashboardActivity date is used. If no entry matches, the
                                // position stays 0 and the list opens at the top. For example, if
                                // the third entry matches, indexOf returns 2.
                                int intselectedPosition = 0;
                                if(scheduleController.scheduleDayDateList != null && scheduleController.scheduleDayDateList.size() != 0) {
                                    for (String scheduleDate : scheduleController.scheduleDayDateList) {
                                        if(DashboardActivity.selectedDate != null && !DashboardActivity.selectedDate.equalsIgnoreCase("")) {
                                            if (scheduleDate.equalsIgnoreCase(DashboardActivity.selectedDate)) {
                                                intselectedPosition = scheduleController.scheduleDayDateList.indexOf(scheduleDate);
                                                break;
                                            }
                                        } else {
                                            if (scheduleDate.equalsIgnoreCase(StudentDashboardActivity.selectedDate)) {
                                                intselectedPosition = scheduleController.scheduleDayDateList.indexOf(scheduleDate);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Puts the matched row at the very top of the list, with a pixel
                                // offset of 0.
                                result_list_view.setSelectionFromTop(intselectedPosition,0);
                            } catch(Exception ex) {
                                ex.printStackTrace();
                            }

                            // Hides the wheel of the dashboard whose progressWheel is set,
                            // checking DashboardActivity first.
                            if(DashboardActivity.progressWheel != null)
                                DashboardActivity.progressWheel.setVisibility(View.GONE);
                            else
                                StudentDashboardActivity.progressWheel.setVisibility(View.GONE);
                            // Runs after the inner try, so the swipe spinner stops even if
                            // building the list failed.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                        // Stops the spinner if anything outside the inner try fails.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the dashboard progress wheel, then starts the fetch task, so the wheel stays visible
     * until showStudentSchedule hides it.
     */
    public static void getClassSchedule() {
        try{
            if(DashboardActivity.progressWheel != null)
                DashboardActivity.progressWheel.setVisibility(View.VISIBLE);
            else
                StudentDashboardActivity.progressWheel.setVisibility(View.VISIBLE);
            getClassStudentScheduleListTask getClassStudentScheduleList = new getClassStudentScheduleListTask();
            getClassStudentScheduleList.execute(AppController.getContext());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Declared static so it holds no reference to the fragment. It reaches the controller and the
     * selected dates only through static fields.
     */
    private static class getClassStudentScheduleListTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {
            String result = "";
            try {
                String startDateValue = "";
                String endDateValue = "";
                // The start and end of the week are taken from the same selected date as the
                // scroll target, using the same Dashboard-first choice.
                if(DashboardActivity.selectedDate != null && !DashboardActivity.selectedDate.equalsIgnoreCase("")) {
                    startDateValue = CommonUtilities.getFirstDayOfWeek(DashboardActivity.selectedDate);
                    endDateValue = CommonUtilities.getLastDayOfWeek(DashboardActivity.selectedDate);
                } else {
                    startDateValue = CommonUtilities.getFirstDayOfWeek(StudentDashboardActivity.selectedDate);
                    endDateValue = CommonUtilities.getLastDayOfWeek(StudentDashboardActivity.selectedDate);
                }

                // The institute, class and section IDs are read from the stored login details; the
                // fetch runs on the AsyncTask worker thread.
                scheduleController.getClassStudentScheduleFromServer(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),CommonUtilities.loadLoginDetails(CommonUtilities.classID),CommonUtilities.loadLoginDetails(CommonUtilities.sectionID),startDateValue,endDateValue);
                result = "executed";
            }
            catch (Exception e) {
                e.printStackTrace();
                // Failures are turned into a status string instead of being thrown from the worker
                // thread.
                result = "exception caught";
            }
            return  result;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        try {
            super.setMenuVisibility(visible);

            // Runs each time the tab becomes visible, so every switch to this tab starts a new
            // fetch. It records "schedule" as the current fragment and creates the controller if
            // onCreateView has not run yet.
            if (visible) {
                CommonUtilities.saveCurrentFragment("schedule", getActivity());
                if(scheduleController == null)
                    scheduleController = ScheduleController.getInstance(getActivity());

                getClassSchedule();

            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Brings the toolbar and tabs back whenever the fragment becomes visible to the user.
        if(isVisibleToUser) {
            showViews();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Animates the tab layout and toolbar of each existing dashboard back to translationY 0. It
     * uses a decelerate factor of 2, so the motion slows down sharply near the end.
     */
    private void showViews() {
        try {
            if (DashboardActivity.class_instance != null) {
                DashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                DashboardActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            }
            if (StudentDashboardActivity.class_instance != null) {
                StudentDashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                StudentDashboardActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
