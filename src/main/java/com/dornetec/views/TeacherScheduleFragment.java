/*
 * Shows a teacher's weekly schedule in an expandable sticky-header list, with a pull-to-refresh
 * gesture and an empty-state layout. A background task asks ScheduleController to fetch the week
 * around TeacherActivity.selectedDate. The task starts when the page becomes visible and online,
 * on a pull to refresh, or through the static getTeacherSchedule. The static showTeacherSchedule
 * builds a fresh adapter from the controller's lists on the main thread. The views, controller and
 * handler are static fields assigned in onCreateView, so the static methods rely on onCreateView
 * having run first. Touching the list or the empty layout collapses the activity's calendar if it
 * is expanded.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.CustomAdapter;
import com.dornetec.adapters.TeacherScheduleAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ScheduleController;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class TeacherScheduleFragment extends Fragment
{
	CustomAdapter customAdapter;
	/**
	 * Static, so every instance shares these views, and the last onCreateView to run decides which
	 * layout the static methods update.
	 */
	static ExpandableStickyListHeadersListView result_list_view;
	static TeacherScheduleAdapter scheduleAdapter;
	static ScheduleController scheduleController;
	static SwipeRefreshLayout activity_main_swipe_refresh_layout;
	static RelativeLayout no_content_layout;
	/**
	 * Created lazily on the main looper so that showTeacherSchedule can be called from any thread
	 * and still touch views on the UI thread.
	 */
	public static Handler handler;
	static RelativeLayout schedule_layout;
	
	/**
	 * Static entry point for other classes: it shows the activity's progress wheel and starts a
	 * fetch. It uses the application context because no fragment instance is needed.
	 */
	public static void getTeacherSchedule()
	{
		try
		{
			TeacherActivity.progressWheel.setVisibility(View.VISIBLE);
			new getClassStudentScheduleListTask().execute(AppController.getContext());
		}
		catch(Exception exception)
		{
			AppLogs.setLogException("TeacherScheduleFragment","getTeacherSchedule",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
		}
	}

	/**
	 * Runs when the pager shows or hides this page, and only acts when it becomes visible. It
	 * records this fragment as current and makes sure a controller exists. It then either fetches
	 * from the server or, when offline, shows whatever the controller already holds and raises a
	 * toast.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		try
		{
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser) 
			{
				TeacherActivity.progressWheel.setVisibility(View.GONE);
				CommonUtilities.saveCurrentFragment("TeacherScheduleFragment",getActivity());
				// This can run before onCreateView, where the controller is normally assigned.
				if(scheduleController == null)
				{
					scheduleController = ScheduleController.getInstance(getActivity());
				}
				if(CommonUtilities.isInternetOn())
				{
					TeacherActivity.progressWheel.setVisibility(View.VISIBLE);
					new getClassStudentScheduleListTask().execute(getActivity());
				}
				else
				{
					showTeacherSchedule();
					Toast.makeText(getActivity(), "Internet unavailable", Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch(Exception exception)
		{
			AppLogs.setLogException("TeacherScheduleFragment","setUserVisibleHint",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
		}
	}
	
	/**
	 * Rebuilds the list from the controller's current lists. Only the size of
	 * teacherScheduleDayDateList decides between the list and the empty-state layout.
	 */
	public static void showTeacherSchedule()
	{
		try
		{
			if(handler == null)
			{
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() 
			{

				@Override
				public void run() 
				{
					try
					{
						if(scheduleController != null)
						{
							// The lists are read only after this call on the controller.
							scheduleController.getTeacherUpdatedSchedule();
							if(scheduleController.teacherScheduleDayDateList != null && scheduleController.teacherScheduleDayDateList.size() != 0)
							{
								// A new adapter is built on every call, with each of the
								// controller's thirteen lists passed as its own argument.
								scheduleAdapter = new TeacherScheduleAdapter(AppController.getContext(), scheduleController.teacherScheduleStartTimeList, scheduleController.teacherScheduleEndTimeList, scheduleController.teacherScheduleDayNameList, scheduleController.teacherScheduleDayDateList, scheduleController.teacherScheduleClassNameList, scheduleController.teacherScheduleSectionNameList, scheduleController.teacherScheduleSubjectList, scheduleController.teacherScheduleUpdatedClassNameList, scheduleController.teacherScheduleUpdatedSectionNameList,scheduleController.teacherScheduleUpdatedSubjectList,scheduleController.teacherScheduleUpdatedSubjectIDList,scheduleController.teacherScheduleStreamNameList,scheduleController.teacherScheduleUpdatedStreamNameList);
								result_list_view.setAdapter(scheduleAdapter);
								no_content_layout.setVisibility(View.GONE);
								result_list_view.setVisibility(View.VISIBLE);
								schedule_layout.setVisibility(View.VISIBLE);
							}
							else
							{
								// A null or empty date list hides both the list and
								// schedule_layout and shows the empty-state layout instead.
								no_content_layout.setVisibility(View.VISIBLE);
								result_list_view.setVisibility(View.GONE);
								schedule_layout.setVisibility(View.GONE);
							}
							try
							{
								// Scroll to the entry of the selected date, or to the top if none matches
								int selectedPosition = 0;
								if(scheduleController.teacherScheduleDayDateList != null && scheduleController.teacherScheduleDayDateList.size() != 0)
								{
									// Example: with three entries whose second matches
									// selectedDate ignoring case, the loop stops there and indexOf
									// returns 1. indexOf gets the element itself, so it finds this
									// first match; with duplicate dates the earliest one wins.
									for(String itemDate : scheduleController.teacherScheduleDayDateList)
									{
										if(itemDate.equalsIgnoreCase(TeacherActivity.selectedDate))
										{
											selectedPosition = scheduleController.teacherScheduleDayDateList.indexOf(itemDate);
											break;
										}
									}
								}
								// Position stays 0, the top, when the list is empty or no date
								// matches.
								result_list_view.setSelectionFromTop(selectedPosition, 0);
							}
							catch(Exception exception)
							{
								exception.printStackTrace();
							}
							// The refresh spinner and progress wheel are cleared only here, and
							// only when the controller is non-null.
							activity_main_swipe_refresh_layout.setRefreshing(false);
							TeacherActivity.progressWheel.setVisibility(View.GONE);
						}
					}
					catch(Exception exception)
					{
						AppLogs.setLogException("TeacherScheduleFragment","showTeacherSchedule",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
					}
				}
				
			});			
		}
		catch(Exception exception)
		{
			AppLogs.setLogException("TeacherScheduleFragment","showTeacherSchedule",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
		}
	}
	
	
	/**
	 * Inflates the layout, binds the static view fields and sets the refresh, scroll and touch
	 * listeners. It also slides the toolbar and tabs back into place through showViews.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{ 
		View view = inflater.inflate(R.layout.schedule_fragment_layout, container, false);
		try
		{
			result_list_view=(ExpandableStickyListHeadersListView) view.findViewById(R.id.result_list_view);
			scheduleController = ScheduleController.getInstance(getActivity());	
			activity_main_swipe_refresh_layout=(SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
			activity_main_swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public void onRefresh() 
				{
					try
					{
						// Starts a fetch; the spinner keeps turning until showTeacherSchedule
						// clears it.
						new getClassStudentScheduleListTask().execute(getActivity());
					}
					catch(Exception exception)
					{
						AppLogs.setLogException("TeacherScheduleFragment","onCreateView",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
					}
				}
			});
			no_content_layout=(RelativeLayout) view.findViewById(R.id.no_content_layout);

			result_list_view.setOnScrollListener(new AbsListView.OnScrollListener() 
			{

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) 
				{

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
				{
					try
					{
						// Pull-to-refresh only while the list is at its top
						if (firstVisibleItem == 0) 
						{
							activity_main_swipe_refresh_layout.setEnabled(true);
						} 
						else 
						{
							activity_main_swipe_refresh_layout.setEnabled(false);

						}
					}
					catch(Exception exception)
					{
						AppLogs.setLogException("TeacherScheduleFragment","onCreateView",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
					}
				} 
			});	

			activity_main_swipe_refresh_layout.setColorSchemeResources(R.color.Orange,R.color.green,R.color.blue);
			showViews();
			// Returning false leaves the touch unconsumed, so the list still scrolls normally
			// after the calendar collapses.
			result_list_view.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View view, MotionEvent event) 
				{
					if(TeacherActivity.isExpanded)
					{
						CommonUtilities.collapse(TeacherActivity.robotoCalendarView);
						TeacherActivity.isExpanded = false;
					}
					return false;
				}
			});

			// The same collapse on the empty-state layout, so the calendar can be folded away even
			// when there are no entries.
			no_content_layout.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View view, MotionEvent event) 
				{
					if(TeacherActivity.isExpanded)
					{
						CommonUtilities.collapse(TeacherActivity.robotoCalendarView);
						TeacherActivity.isExpanded = false;
					}
					return false;
				}
			});
			// Bound last; none of the listeners above use it while they are being set up.
			schedule_layout=(RelativeLayout) view.findViewById(R.id.schedule_layout);

		}
		catch(Exception exception)
		{
			AppLogs.setLogException("TeacherScheduleFragment","onCreateView",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
		}
		return view;
	}

	/**
	 * Static nested task, so it holds no reference to a fragment instance and reaches the
	 * controller through the static field.
	 */
	private static class getClassStudentScheduleListTask extends AsyncTask<Context, Void, String>
	{

		@Override
		protected void onPreExecute() 
		{
			try
			{
				super.onPreExecute();
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Context... params) 
		{
			try
			{
				String currentDate = TeacherActivity.selectedDate;
				// The week's first and last days are derived from the selected date, so any date
				// in a week fetches that whole week.
				String weekFirstDate = CommonUtilities.getFirstDayOfWeek(currentDate);
				String weekLastDate = CommonUtilities.getLastDayOfWeek(currentDate);
				// Institute and login IDs are read from the stored login details on each run
				// rather than kept in the task.
				scheduleController.getTeacherScheduleFromServer(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),CommonUtilities.loadLoginDetails(CommonUtilities.loginID),weekFirstDate,weekLastDate);
				// Returns "executed" on success or "exception caught" after logging a failure;
				// onPostExecute does nothing with either.
				return "executed";
			}
			catch(Exception exception)
			{
				AppLogs.setLogException("TeacherScheduleFragment","getClassStudentScheduleListTask",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
			}
			return "exception caught";
		}

		@Override
		protected void onPostExecute(String doInBackgroundResult) 
		{
		}
	}

	/**
	 * Slides the toolbar up by its own height and the tab layout down by its own height,
	 * accelerating, to move both off screen.
	 */
	private void hideViews() 
	{
		try
		{
			TeacherActivity.toolbar.animate().translationY(-TeacherActivity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
			TeacherActivity.tab_layout.animate().translationY(TeacherActivity.tab_layout.getHeight()).setInterpolator(new AccelerateInterpolator(2));
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Returns both bars to a translation of 0 with decelerating motion, undoing any hideViews
	 * offset.
	 */
	private void showViews() 
	{
		try
		{
			TeacherActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
			TeacherActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
		}
		catch(Exception exception)
		{
			AppLogs.setLogException("TeacherScheduleFragment","onCreateView",String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
		}
	}

	/**
	 * Only delegates to the superclass, printing any exception instead of letting it propagate.
	 */
	@Override
	public void setMenuVisibility(boolean visible) 
	{
		try
		{
			super.setMenuVisibility(visible);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
