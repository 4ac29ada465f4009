/*
 * Loads and shows an admin's weekly class schedule in a sticky-header list, with an empty-state
 * layout when there are no rows. Views and the ScheduleController sit in static fields filled by
 * onCreateView, so the static methods can reach them from any thread or class. Loading has two
 * halves. getClassStudentScheduleListTask asks the server for the week around
 * ClassDetailsActivity.selectedDate on a worker thread. showStudentSchedule, posted to the main
 * looper, builds the adapter from the controller's lists. A fetch starts on swipe, on onResume and
 * when setMenuVisibility(true) is called.
 */
package com.dornetec.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.AdminClassScheduleAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ScheduleController;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class AdminClassScheduleFragment extends Fragment {

    /**
     * These are static so the static methods can reach them, and each onCreateView overwrites them
     * with the newest inflated views.
     */
    static RelativeLayout no_schedule_layout;
    static ExpandableStickyListHeadersListView result_list_view;
    static SwipeRefreshLayout swipeRefreshLayout;
    static ScheduleController scheduleController;
    /**
     * Created lazily on the main looper by showStudentSchedule and reused after that.
     */
    public static Handler handler;
    public static Activity class_instance;

    public AdminClassScheduleFragment(){}
    /**
     * Safe to call from a background thread, since all view work is posted to the main looper.
     * Nothing happens while result_list_view is still null, before onCreateView has run.
     */
    @SuppressLint("NewApi")
    public static void showStudentSchedule(){
        try{

            if(handler==null){
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try{

                        if(result_list_view!=null){
                            // The controller is asked for the schedule before its lists are
                            // checked, so the emptiness test below sees whatever this call leaves
                            // in them.
                            scheduleController.getStudentAndClassSchedule();

                            // A null or empty start-time list chooses the empty-state layout
                            // instead of the list.
                            if(scheduleController.scheduleStartTimeList!=null && scheduleController.scheduleStartTimeList.size()!=0){


                                // The lists go in by position, as parallel per-row lists.
                                // scheduleDayDateList is passed twice, as the fourth and the
                                // eighteenth argument, followed by the class and section details
                                // of ClassDetailsActivity.
                                AdminClassScheduleAdapter adapter = new AdminClassScheduleAdapter(AppController.getContext(), scheduleController.scheduleStartTimeList,scheduleController.scheduleEndTimeList,scheduleController.scheduleDayNameList,scheduleController.scheduleDayDateList,scheduleController.scheduleTeacherList,scheduleController.scheduleTeacherPicList,scheduleController.scheduleUpdatedTeacherNameList,scheduleController.scheduleUpdatedTeacherImageList,scheduleController.scheduleSubjectList,scheduleController.scheduleUpdatedSubjectNameList, scheduleController.scheduleTeacherIDList,scheduleController.scheduleUpdatedTeacherIDList,scheduleController.scheduleSubjectIDList,scheduleController.scheduleUpdatedSubjectIDList,scheduleController.schedulePeriodIDList,scheduleController.scheduleTimeTableIDList,scheduleController.scheduleYearlyIDList,scheduleController.scheduleDayDateList,ClassDetailsActivity.classID,ClassDetailsActivity.className,ClassDetailsActivity.sectionID,ClassDetailsActivity.sectionName,ClassDetailsActivity.streamName);
                                result_list_view.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                // Scroll to the row of the selected date, or the top if not found
                                int selectedDateIndex = 0;

                                // The case-insensitive match finds the entry, then indexOf gives
                                // the first exact occurrence. For dates [A, B, B] with B selected
                                // the index is 1, and with no match it stays 0. A null entry
                                // throws here and is handled by the catch below.
                                if(scheduleController.scheduleDayDateList!=null){
                                    for (String dateText:scheduleController.scheduleDayDateList) {
                                        if(dateText.equalsIgnoreCase(ClassDetailsActivity.selectedDate)){
                                            selectedDateIndex = scheduleController.scheduleDayDateList.indexOf(dateText);
                                            break;
                                        }
                                    }
                                }

                                // An offset of 0 puts the chosen row at the very top of the list.
                                result_list_view.setSelectionFromTop(selectedDateIndex, 0);
                                result_list_view.setVisibility(View.VISIBLE);
                                no_schedule_layout.setVisibility(View.GONE);

                            }else{
                                result_list_view.setVisibility(View.GONE);
                                no_schedule_layout.setVisibility(View.VISIBLE);
                            }

                            // The wheel is hidden and the swipe indicator is stopped in both
                            // branches, but only when the list view exists.
                            ClassDetailsActivity.progressWheel.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }


                    }catch (Exception e){
                        // The log records the line number of the top stack frame. The refresh
                        // indicator is stopped so a failed rebuild does not leave it spinning.
                        AppLogs.setLogException("AdminClassScheduleFragment","showStudentSchedule",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

        }catch (Exception e){
            AppLogs.setLogException("AdminClassScheduleFragment","showStudentSchedule",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            swipeRefreshLayout.setRefreshing(false);
    	}
	}



    /**
     * Only starts the background fetch. The context array is not read by doInBackground.
     */
    @SuppressLint("NewApi")
    public static void getClassSchedule(){
        try{

            new getClassStudentScheduleListTask().execute(new Context[]{AppController.getContext()});

        }catch (Exception e){
            AppLogs.setLogException("AdminClassScheduleFragment","getClassSchedule",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
    	}
	}

    /**
     * The result strings "executed" and "exception caught" are not used, because onPostExecute
     * does nothing.
     */
    private static class getClassStudentScheduleListTask extends AsyncTask<Context, Void, String> {
		@Override
		protected String doInBackground(Context... params) {
			try{

                // The request covers the whole week containing selectedDate, with both bounds
                // derived from it by CommonUtilities.
                String firstDayOfTheWeek = CommonUtilities.getFirstDayOfWeek(ClassDetailsActivity.selectedDate);
                String lastDayOfTheWeek = CommonUtilities.getLastDayOfWeek(ClassDetailsActivity.selectedDate);
                // Runs synchronously on the worker thread, using login details loaded for the
                // institute ID.
                scheduleController.getClassStudentScheduleFromServer(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),ClassDetailsActivity.classID,ClassDetailsActivity.sectionID,firstDayOfTheWeek,lastDayOfTheWeek);
                return "executed";
                
            }catch (Exception e){
				AppLogs.setLogException("AdminClassScheduleFragment","getClassStudentScheduleListTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                return "exception caught";
            }
		}
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {

		}
	}

    @SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View rootView = inflater.inflate(R.layout.admin_class_schedule_fragment_layout, container,
				false);

        // Each inflation replaces the static view references used by showStudentSchedule.
        no_schedule_layout = (RelativeLayout) rootView.findViewById(R.id.no_schedule_layout);
		result_list_view = (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.result_list_view);

        // Stores the controller statically for both the task and the UI rebuild.
        scheduleController = ScheduleController.getInstance(getActivity());

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // A swipe starts a new fetch. The spinner keeps running until showStudentSchedule calls
        // setRefreshing(false).
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try{
                    new getClassStudentScheduleListTask().execute(new Context[]{AppController.getContext()});
				}catch (Exception e){
					AppLogs.setLogException("AdminClassScheduleFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
				}
			}
		});

        // Any touch on the list collapses the calendar and clears isExpanded. Returning false
        // leaves the event unconsumed, so scrolling and row taps still work.
        result_list_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                CommonUtilities.collapse(ClassDetailsActivity.robotoCalendarView);
                ClassDetailsActivity.isExpanded = false;
                return false;

            }
        });

        // Touching the empty-state layout collapses the calendar in the same way.
        no_schedule_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                CommonUtilities.collapse(ClassDetailsActivity.robotoCalendarView);
                ClassDetailsActivity.isExpanded = false;
                return false;

            }
        });

		
		return rootView;
	}

    @Override
    public void onResume() {
        // Every resume starts a fresh fetch, so a page that is both resumed and made visible
        // fetches twice.
        try{
            super.onResume();
            getClassSchedule();
        }catch (Exception e){
            AppLogs.setLogException("AdminClassScheduleFragment","onResume",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Acts only when menuVisible is true. It then shows the calendar bar collapsed, records
     * "AdminSchedule" as the current fragment, refreshes the controller reference and starts a
     * fetch with the progress wheel shown.
     */
    @SuppressLint("NewApi")
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try{
            super.setMenuVisibility(menuVisible);
            if (menuVisible) {
                // The wheel is hidden first and shown again just before the fetch starts.
                ClassDetailsActivity.progressWheel.setVisibility(View.GONE);
                // Both calendar views are null-checked because they belong to the activity and may
                // not exist yet.
                if(ClassDetailsActivity.calendar_layout!=null){
                    ClassDetailsActivity.calendar_layout.setVisibility(View.VISIBLE);
                }
                if(ClassDetailsActivity.robotoCalendarView!=null){
                    CommonUtilities.collapse(ClassDetailsActivity.robotoCalendarView);
                    ClassDetailsActivity.isExpanded = false;
                }
                
                CommonUtilities.saveCurrentFragment("AdminSchedule",getActivity());
                scheduleController = ScheduleController.getInstance(getActivity());
                ClassDetailsActivity.progressWheel.setVisibility(View.VISIBLE);
                // getActivity() is passed as the context, which doInBackground does not read.
                new getClassStudentScheduleListTask().execute(new Context[]{getActivity()});

            }
        }catch (Exception e){
            AppLogs.setLogException("AdminClassScheduleFragment","setMenuVisibility",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    /**
     * Only forwards to super; no loading is tied to this hint.
     */
    @SuppressLint("NewApi")
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        try{
            super.setUserVisibleHint(isVisibleToUser);


        }catch (Exception e){
            AppLogs.setLogException("AdminClassScheduleFragment","setUserVisibleHint",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }



    }

}
