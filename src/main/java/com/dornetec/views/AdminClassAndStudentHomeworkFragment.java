/*
 * Shows a class's homework in a sticky-header list with pull-to-refresh and loading of older items
 * as the user scrolls. All state is static, so the static entry points work without a fragment
 * instance, but they rely on onCreateView having already set the views and the controller. Each
 * time the fragment is shown, setMenuVisibility calls getClassAndStudentHomework, which runs
 * getHomeworkListTask to fetch the first page through HomeworkController in the background.
 * Reaching the last row runs getOldAllHomeworkTask, which fetches from the start date of the last
 * row. Neither task touches the list: updateClassAndStudentHomeworkList rebuilds the adapter on
 * the main thread, toggles the empty state and hides the spinners. isLoadMoreVisibleAPICall and
 * lastHomeworkDate together keep duplicate page requests from starting.
 */
package com.dornetec.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.ClassAndStudentHomeworkListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.HomeworkController;
import com.pnikosis.materialishprogress.ProgressWheel;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class AdminClassAndStudentHomeworkFragment extends Fragment {
    static SwipeRefreshLayout swipeRefreshLayout;
    static ProgressWheel load_more_progress;
    /**
     * True while an older-page request is pending. onScroll sets it, and it is cleared by
     * getOldAllHomeworkTask when the task returns "skipped", or by
     * updateClassAndStudentHomeworkList when loadMore is 1.
     */
    static boolean isLoadMoreVisibleAPICall;
    static ExpandableStickyListHeadersListView homework_list_view;
    static RelativeLayout no_homework_layout;
    public static ProgressWheel progressWheel;
    static HomeworkController homeworkController;
    /**
     * The start date last used for paging. The first-page task resets it to "" so that paging from
     * the same date can run again after a refresh.
     */
    static String lastHomeworkDate = "";
    /**
     * Created lazily on the main looper, so the update method can be called from a background
     * thread and still touch views.
     */
    public static Handler handler;

    /**
     * All view work is posted to the main thread, so the list changes after this method returns.
     * homeWorkBannerId is passed through unchanged to the adapter.
     */
    public static void updateClassAndStudentHomeworkList(final int loadMore, final String homeWorkBannerId) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A value of 1 re-enables paging, so the scroll listener may request the
                        // next older page. Any other value leaves the flag as it is.
                        if (loadMore == 1) {
                            isLoadMoreVisibleAPICall = false;
                        }
                        // The list view is null until onCreateView has run. In that case only the
                        // activity's spinner below is hidden.
                        if (homework_list_view != null) {

                            try {
                                // Reads the controller's parallel lists for the activity's current
                                // class and section. The adapter below takes those lists directly,
                                // so they must hold the same number of rows.
                                homeworkController.getStudentClassHomeworkDetails("", ClassDetailsActivity.classID, ClassDetailsActivity.sectionID);
                                // The scroll state is saved before the adapter is replaced and
                                // restored afterwards. Without this, appending an older page would
                                // jump the list back to the top.
                                Parcelable state = homework_list_view.onSaveInstanceState();
                                // With empty lists the old adapter stays in place. The visibility
                                // block below then shows the empty layout.
                                if (homeworkController.studentHomeworkIDArrayList != null && homeworkController.studentHomeworkIDArrayList.size() != 0) {
                                    ClassAndStudentHomeworkListAdapter homeworkListAdapter = new ClassAndStudentHomeworkListAdapter(AppController.getContext(), homeworkController.studentHomeworkIDArrayList,
                                            homeworkController.studenthomeworkStartDateArrayList, homeworkController.studenthomeworkTeacherNameArrayList, homeworkController.studenthomeworkTitleArrayList,
                                            homeworkController.studenthomeworkDescriptionArrayList, homeworkController.studenthomeworkDueDateArrayList, homeworkController.studenthomeworkSubjectNameArrayList, homeworkController.studenthomeworkTeacherImageArrayList, homeworkController.studentHomeworkDayDateArrayList, homeworkController.studenthomeworkAttachmentList, "student", homeworkController.studentHomeworkIsSeenList, homeworkController.studentHomeworkIDArrayList, homeworkController.studentHomeworkSeenCountList, homeWorkBannerId);
                                    homework_list_view.setAdapter(homeworkListAdapter);
                                }
                                homework_list_view.onRestoreInstanceState(state);
                            } catch (Exception exception) {
                                // If logging the first exception throws too, the second failure is
                                // logged and the return skips the visibility and spinner updates.
                                try {
                                    AppLogs.setLogException("ClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
                                } catch (Exception exception1) {
                                    AppLogs.setLogException("AdminClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(exception1.getStackTrace()[0].getLineNumber()), exception1);
                                    return;
                                }
                            }
                            try {
                                // The same size check as above decides between the list and the
                                // empty layout, so an empty result never shows a blank list.
                                if (homeworkController.studentHomeworkIDArrayList != null && homeworkController.studentHomeworkIDArrayList.size() != 0) {
                                    no_homework_layout.setVisibility(View.GONE);
                                    homework_list_view.setVisibility(View.VISIBLE);
                                } else {
                                    no_homework_layout.setVisibility(View.VISIBLE);
                                    homework_list_view.setVisibility(View.GONE);
                                }
                                Log.d("time6", String.valueOf(System.currentTimeMillis()));

                                // Stops the pull-to-refresh indicator whether or not a swipe
                                // started the load.
                                swipeRefreshLayout.setRefreshing(false);
                                if (progressWheel != null) {
                                    progressWheel.setVisibility(View.GONE);
                                }
                            } catch (Exception exception) {
                                AppLogs.setLogException("AdminClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
                                return;
                            }
                        }
                        // The activity-level spinner is hidden even when this fragment's views do
                        // not exist yet.
                        if (ClassDetailsActivity.progressWheel != null) {
                            ClassDetailsActivity.progressWheel.setVisibility(View.GONE);

                        }

                    } catch (Exception exception) {
                        AppLogs.setLogException("AdminClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
                    }
                }
            });
        } catch (Exception e) {

            AppLogs.setLogException("AdminClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Shows the fragment's spinner and then starts the first-page fetch. The spinner is hidden
     * later by updateClassAndStudentHomeworkList, not by the task.
     */
    public static void getClassAndStudentHomework() {
        try {
            if (progressWheel != null) {
                progressWheel.setVisibility(View.VISIBLE);
            }
            // The Context argument is passed, but doInBackground never reads it.
            new getHomeworkListTask().execute(AppController.getContext());
        } catch (Exception e) {
            AppLogs.setLogException("AdminClassAndStudentHomeworkFragment", "getClassAndStudentHomework", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.admin_class_and_student_homework_fragment_layout, container, false);
        no_homework_layout = (RelativeLayout) view.findViewById(R.id.no_homework_layout);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progressWheel);
        load_more_progress = (ProgressWheel) view.findViewById(R.id.load_more_progress);
        // The controller is shared through getInstance. The scroll listener and the paging task
        // read its lists directly.
        homeworkController = HomeworkController.getInstance(getActivity());
        homework_list_view = (ExpandableStickyListHeadersListView) view.findViewById(R.id.homework_list_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        // A swipe starts the same first-page task, without showing progressWheel, because the
        // swipe indicator already shows progress.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {

                    new getHomeworkListTask().execute(AppController.getContext());
                } catch (Exception e) {
                    AppLogs.setLogException("AdminClassAndStudentHomeworkFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        homework_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // A page is requested when the last row index equals the last visible position.
                // For example, with 20 rows, position 19 becomes visible and one request starts.
                // onScroll keeps firing, but the flag blocks any more requests until it is
                // cleared.
                if (homeworkController.studentHomeworkIDArrayList != null) {

                    // load older homework once the last item becomes visible
                    if (!isLoadMoreVisibleAPICall && (homeworkController.studentHomeworkIDArrayList.size() - 1) == homework_list_view.getLastVisiblePosition()) {
                        load_more_progress.setVisibility(View.VISIBLE);
                        isLoadMoreVisibleAPICall = true;
                        new getOldAllHomeworkTask().execute(AppController.getContext());
                    }
                    Log.d("pos", "size " + homeworkController.studentHomeworkIDArrayList.size() + "   " + homework_list_view.getLastVisiblePosition());
                }

            }
        });
        homework_list_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list collapses the expanded calendar. Returning false lets the list
                // still receive the touch, so scrolling keeps working.
                if (ClassDetailsActivity.isExpanded) {
                    CommonUtilities.collapse(ClassDetailsActivity.robotoCalendarView);
                    ClassDetailsActivity.isExpanded = false;
                }

                return false;
            }
        });
        // The empty layout gets the same collapse-on-touch, so the calendar also collapses when
        // there are no rows.
        no_homework_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ClassDetailsActivity.isExpanded) {
                    CommonUtilities.collapse(ClassDetailsActivity.robotoCalendarView);
                    ClassDetailsActivity.isExpanded = false;
                }

                return false;
            }
        });
        return view;
    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        try {

            super.setMenuVisibility(visible);
            if (visible) {
                if (ClassDetailsActivity.progressWheel != null) {
                    ClassDetailsActivity.progressWheel.setVisibility(View.GONE);
                }
                CommonUtilities.saveCurrentFragment("homework", getActivity());

                if (ClassDetailsActivity.calendar_layout != null) {
                    ClassDetailsActivity.calendar_layout.setVisibility(View.VISIBLE);
                }

                if (ClassDetailsActivity.robotoCalendarView != null) {
                    CommonUtilities.collapse(ClassDetailsActivity.robotoCalendarView);
                    ClassDetailsActivity.isExpanded = false;
                }
                homeworkController = HomeworkController.getInstance(getActivity());

                getClassAndStudentHomework();
            }
        } catch (Exception exception) {
            AppLogs.setLogException("AdminClassAndStudentHomeworkFragment", "setMenuVisibility", String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        try {

            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                FragmentActivity activity = getActivity();
                // getResources needs the fragment to be attached, so the text is set only when it
                // is added and has an activity.
                if (isAdded() && activity != null) {
                    ClassDetailsActivity.no_content_img.setImageResource(R.drawable.no_homework);
                    ClassDetailsActivity.no_content_txt.setText(getResources().getString(R.string.no_homework_text));
                }
            }

            CommonUtilities.saveCurrentFragment("homework", getActivity());
        } catch (Exception exception) {
            AppLogs.setLogException("AdminClassAndStudentHomeworkFragment", "setUserVisibleHint", String.valueOf(exception.getStackTrace()[0].getLineNumber()), exception);
        }
    }

    /**
     * Fetches the first page with "0000-00-00" as the start date, where paging passes the date of
     * the last row. The returned string is ignored because onPostExecute is empty.
     */
    private static class getHomeworkListTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {

            try {
                String instituteID = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
                String sectionID = ClassDetailsActivity.sectionID;
                String classID = ClassDetailsActivity.classID;

                // Cleared before the request, so a later paging request from a date used before
                // the refresh is not taken for a duplicate.
                lastHomeworkDate = "";
                homeworkController.getClassHomework(instituteID, sectionID, classID, "0000-00-00");
                Log.d("time10", String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                AppLogs.setLogException("AdminClassAndStudentHomeworkFragment", "getHomeworkListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();


            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

    /**
     * Fetches older homework starting from the start date of the last loaded row, and returns
     * "executed", "skipped" or "exception caught" to onPostExecute.
     */
    private static class getOldAllHomeworkTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {

            try {
                // With no rows there is no date to page from, so the task falls through to
                // "skipped".
                if (homeworkController.studenthomeworkStartDateArrayList.size() != 0) {
                    // Takes the start date at the last index of the list, for example the 20th
                    // date when 20 rows are loaded.
                    String homworkDate = homeworkController.studenthomeworkStartDateArrayList.get(homeworkController.studenthomeworkStartDateArrayList.size() - 1);
                    // The same last date never triggers a second request. If a page adds no older
                    // items, the last date stays the same and paging stops, and a skipped request
                    // clears isLoadMoreVisibleAPICall in onPostExecute.
                    if (!lastHomeworkDate.equalsIgnoreCase(homworkDate)) {
                        lastHomeworkDate = homworkDate;
                        // The institute ID comes from the saved login details. Class and section
                        // match the first-page task.
                        homeworkController.getClassHomework(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), ClassDetailsActivity.sectionID, ClassDetailsActivity.classID, homworkDate);
                        return "executed";
                    }

                }
            } catch (Exception e) {
                AppLogs.setLogException("AdminDashboardFragment", "getOldAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
            return "skipped";
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Only "skipped" clears the flag here. After "executed", the flag stays set until
                // an update call with loadMore 1. After "exception caught", nothing here clears
                // it, so paging stays blocked until such an update.
                if ("skipped".equals(result)) {
                    isLoadMoreVisibleAPICall = false;
                }
                // The load-more spinner is hidden for every result, including failures.
                load_more_progress.setVisibility(View.GONE);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }

    }
}
