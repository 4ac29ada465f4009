/*
 * Shows one teacher's weekly schedule in a sticky-header list, reloading it when the fragment
 * becomes visible, on swipe-to-refresh, or through getTeacherSchedule. getTeacherScheduleTask asks
 * the shared ScheduleController for the week around TeacherDetailsActivity.selectedDate. Its
 * completion hook does nothing, so the list is redrawn only when updateTeacherSchedule runs and
 * reads the controller's parallel lists on the main thread. Views and the controller sit in static
 * fields so these static entry points can reach them. That requires onCreateView to have run, and
 * the most recently created view is the one updated.
 */
package com.dornetec.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.AdminTeacherScheduleAdapter;
import com.dornetec.adapters.TeacherScheduleListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ScheduleController;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class AdminTeacherScheduleFragment extends Fragment
{

    String className,sectionName,classID,sectionID;
    TeacherScheduleListAdapter teacherScheduleListAdapter;

    /**
     * Static so the static update and fetch methods can reach the live list; it is set in
     * onCreateView, and while it is null updateTeacherSchedule skips its whole body.
     */
    static ExpandableStickyListHeadersListView result_list_view;
    /**
     * Singleton from ScheduleController.getInstance, reassigned in onCreateView, onStart and
     * setMenuVisibility; its list fields are the data source for every adapter built here.
     */
    static ScheduleController scheduleController;
    static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created lazily on the main looper by updateTeacherSchedule, so the update may be called from
     * any thread.
     */
    public static Handler handler;
    static AdminTeacherScheduleAdapter adminTeacherScheduleAdapter;
    public static ProgressDialog pDialog;


    /**
     * Rebuilds the list from the controller's current data. The work is posted to the main thread
     * because it touches views. It calls getTeacherUpdatedSchedule, then either installs a new
     * adapter or shows the empty-state layout, scrolls to the selected date, and finally hides the
     * progress wheel and stops the swipe indicator.
     */
    public static void updateTeacherSchedule()
    {
        try
        {
            if (handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable()
            {

                public void run()
                {
                    try
                    {
                        // When no view has been created yet, nothing runs, and the progress wheel
                        // and refresh indicator are left as they are.
                        if(result_list_view!=null)
                        {
                            scheduleController.getTeacherUpdatedSchedule();

                            try
                            {
                                // A null or empty day-date list is the empty case: the list is
                                // hidden and the activity's no-schedule layout is shown instead.
                                if(scheduleController.teacherScheduleDayDateList!=null && scheduleController.teacherScheduleDayDateList.size()!=0)
                                {
                                    // Each call builds a fresh adapter from the controller's
                                    // parallel lists, one entry per period, together with the
                                    // teacher's id, name and picture taken from
                                    // TeacherDetailsActivity.
                                    adminTeacherScheduleAdapter = new AdminTeacherScheduleAdapter(AppController.getContext(),
                                            scheduleController.teacherScheduleStartTimeList, scheduleController.teacherScheduleEndTimeList, scheduleController.teacherScheduleDayNameList,
                                            scheduleController.teacherScheduleDayDateList,scheduleController.teacherScheduleClassNameList,scheduleController.teacherScheduleSectionNameList,
                                            scheduleController.teacherScheduleSubjectList,scheduleController.teacherScheduleUpdatedClassNameList,
                                            scheduleController.teacherScheduleUpdatedSectionNameList,scheduleController.teacherScheduleClassIDList,scheduleController.teacherScheduleSectionIDList,
                                            scheduleController.teacherScheduleUpdatedSubjectList,scheduleController.teacherScheduleUpdatedSubjectIDList,
                                            scheduleController.teacherScheduleSubjectIDList,scheduleController.teacherScheduleUpdatedClassIDList,
                                            scheduleController.teacherScheduleUpdatedSectionIDList,
                                            scheduleController.teacherScheduleDayDateList,scheduleController.teacherScheduleTimeTableIDList,
                                            scheduleController.teacherSchedulePeriodIDList,scheduleController.teacherScheduleScheduleYearlyIDArrayList,TeacherDetailsActivity.teacherID,
                                            TeacherDetailsActivity.teacherName,TeacherDetailsActivity.teacherPic
                                            ,scheduleController.teacherScheduleStreamNameList,scheduleController.teacherScheduleUpdatedStreamNameList);
                                  result_list_view.setAdapter(adminTeacherScheduleAdapter);

                                    TeacherDetailsActivity.no_schedule_layout.setVisibility(View.GONE);
                                    result_list_view.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    TeacherDetailsActivity.no_schedule_layout.setVisibility(View.VISIBLE);
                                    result_list_view.setVisibility(View.GONE);
                                }

                                // Scroll to the entry of the selected date, or to the top if none matches
                                int pos = 0;
                                if(scheduleController.teacherScheduleDayDateList!=null)
                                {
                                    // Finds the first entry whose date equals the selected date,
                                    // ignoring case. For example, if the third entry matches, pos
                                    // becomes 2 and that row is placed flush with the top. With no
                                    // match or a null list, pos stays 0 and the list shows its
                                    // top.
                                    for(String date:scheduleController.teacherScheduleDayDateList)
                                    {
                                        if(date.equalsIgnoreCase(TeacherDetailsActivity.selectedDate))
                                        {
                                            // indexOf compares with case-sensitive equals. Because
                                            // date is the element itself, and any earlier
                                            // identical string would already have matched, it
                                            // returns the current loop index.
                                            pos = scheduleController.teacherScheduleDayDateList.indexOf(date);
                                            break;
                                        }
                                    }
                                }

                                result_list_view.setSelectionFromTop(pos,0);
                            }
                            catch (Exception e)
                            {
                                // A failure while building the adapter or scrolling is only
                                // logged, and execution continues so the progress wheel and
                                // refresh indicator are still cleared below.
                                AppLogs.setLogException("AdminTeacherScheduleFragment", "updateTeacherSchedule",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                            }

                            TeacherDetailsActivity.progressWheel.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    catch (Exception e)
                    {
                        // Reached if getTeacherUpdatedSchedule or the cleanup calls throw; the
                        // refresh indicator is still stopped, but the progress wheel keeps its
                        // state.
                        AppLogs.setLogException("AdminTeacherScheduleFragment", "updateTeacherSchedule",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
        catch (Exception e)
        {
            AppLogs.setLogException("AdminTeacherScheduleFragment", "updateTeacherSchedule",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the activity's progress wheel and then starts a background fetch; the wheel is hidden
     * again by updateTeacherSchedule once that runs.
     */
    public static void getTeacherSchedule()
    {
        try {
            TeacherDetailsActivity.progressWheel.setVisibility(View.VISIBLE);
            new getTeacherScheduleTask().execute(AppController.getContext());
        }
        catch (Exception e)
        {
            AppLogs.setLogException("AdminTeacherScheduleFragment", "updateTeacherSchedule",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

        }

    }

    /**
     * A static nested task, so it holds no reference to a fragment instance and reaches state
     * through the static fields and TeacherDetailsActivity. Every execute call uses a new
     * instance, since an AsyncTask can run only once.
     */
    private static class getTeacherScheduleTask extends AsyncTask<Context, Void, String>
    {



        /**
         * Computes the first and last day of the week containing
         * TeacherDetailsActivity.selectedDate and asks the controller to load that week from the
         * server for the logged-in institute and the current teacher. The Context argument is not
         * read, and the returned string only tells whether an exception was caught.
         */
        protected String doInBackground(Context... urls) {
            try {

                String firstDayOfWeek = CommonUtilities.getFirstDayOfWeek(TeacherDetailsActivity.selectedDate);
                String lastDayOfWeek = CommonUtilities.getLastDayOfWeek(TeacherDetailsActivity.selectedDate);

                scheduleController.getTeacherScheduleFromServer(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), TeacherDetailsActivity.teacherID,firstDayOfWeek,lastDayOfWeek);

                return "executed";

            } catch (Exception e) {
                AppLogs.setLogException("AdminTeacherScheduleFragment", "getTeacherScheduleTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Ignores the result, so a finished fetch does not by itself refresh the list or hide the
         * progress wheel.
         */
        @Override
        protected void onPostExecute(String result) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootview = inflater.inflate(R.layout.admin_class_schedule_fragment_layout, container, false);
        result_list_view = (ExpandableStickyListHeadersListView) rootview.findViewById(R.id.result_list_view);
        scheduleController = ScheduleController.getInstance(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.activity_main_swipe_refresh_layout);


        // A pull starts a new fetch directly without showing the progress wheel; the swipe
        // layout's own indicator stays on until updateTeacherSchedule stops it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                try
                {
                    new getTeacherScheduleTask().execute(AppController.getContext());
                }
                catch (Exception e)
                {
                    AppLogs.setLogException("AdminTeacherScheduleFragment", "onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                }

            }
        });

        // Any touch on the list collapses the activity's calendar and records it as collapsed.
        // Returning false leaves the event unconsumed, so scrolling and item handling still work.
        result_list_view.setOnTouchListener(new View.OnTouchListener()
        {

                                       @Override
                                       public boolean onTouch(View v, MotionEvent ev) {

                                           CommonUtilities.collapse(TeacherDetailsActivity.robotoCalendarView);
                                           TeacherDetailsActivity.isExpanded = false;
                                           return false;
                                       }
                                   });

        // Applies the same collapse on the empty-state layout, so the calendar also folds away
        // when there is no schedule to show.
        TeacherDetailsActivity.no_schedule_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                CommonUtilities.collapse(TeacherDetailsActivity.robotoCalendarView);
                TeacherDetailsActivity.isExpanded = false;
                return false;
            }
        });

        return rootview;

    }

    /**
     * Used as the signal that this page became visible in its pager. When visible, it records
     * "AdminTeacherSchedule" as the current fragment, starts a fetch with the progress wheel
     * shown, makes the calendar strip visible and collapses the calendar. Any exception is logged.
     */
    @Override
    public void setMenuVisibility(final boolean visible)
    {
        try
        {
            super.setMenuVisibility(visible);
            if(visible) {

                CommonUtilities.saveCurrentFragment("AdminTeacherSchedule",getActivity());
                TeacherDetailsActivity.progressWheel.setVisibility(View.GONE);
                scheduleController = ScheduleController.getInstance(AppController.getContext());
                TeacherDetailsActivity.progressWheel.setVisibility(View.VISIBLE);
                new getTeacherScheduleTask().execute(getActivity());

                if(TeacherDetailsActivity.calendar_layout!=null)
                {
                    TeacherDetailsActivity.calendar_layout.setVisibility(View.VISIBLE);
                }
                if(TeacherDetailsActivity.robotoCalendarView!=null)
                {
                    CommonUtilities.collapse(TeacherDetailsActivity.robotoCalendarView);
                    TeacherDetailsActivity.isExpanded = false;
                }



            }
        }
        catch (Exception e)
        {
            AppLogs.setLogException("AdminTeacherScheduleFragment", "setMenuVisibility",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    @Override
    public void onResume() {
        try
        {
            super.onResume();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        try
        {
            super.onStart();
            // Re-acquires the controller singleton with the application context each time the
            // fragment starts.
            scheduleController = ScheduleController.getInstance(AppController.getContext());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
