/*
 * Loads, pages and shows the class and student homework list in a sticky-header list. When the
 * fragment becomes visible, setMenuVisibility shows the spinner and runs getHomeworkListTask,
 * which clears the paging cursor and asks HomeworkController for the first page.
 * updateClassAndStudentHomeworkList runs on the main thread, reads the controller's parallel
 * lists, builds a fresh adapter and switches between the list and the empty view. Scrolling to the
 * last row starts getOldAllHomeworkTask once, using the last start date as a cursor, until
 * isLoadMoreVisibleAPICall is cleared again. All view references and flags are static:
 * onCreateView sets them, and the static methods and background tasks share them.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.Intent;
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
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.ClassAndStudentHomeworkListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.HomeworkController;
import com.pnikosis.materialishprogress.ProgressWheel;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Shows the class and student homework list.
 */
public class ClassAndStudentHomeworkFragment extends Fragment {

    /**
     * Static so the static update method and the tasks can reach it; it holds whichever list view
     * the latest onCreateView inflated.
     */
    static ExpandableStickyListHeadersListView homework_list_view;
    /**
     * Shared controller whose parallel array lists feed the adapter; it is fetched in onCreateView
     * and again each time the fragment becomes visible.
     */
    static HomeworkController homeworkController;
    public static ProgressWheel progressWheel;
    static RelativeLayout no_content_layout;
    static SwipeRefreshLayout swipeRefreshLayout;
    static ProgressWheel load_more_progress;
    /**
     * Guards against repeated load-more requests. It is set to true when a load-more task starts,
     * and cleared by updateClassAndStudentHomeworkList with loadMore equal to 1 and whenever the
     * fragment becomes visible.
     */
    static boolean isLoadMoreVisibleAPICall;
    /**
     * Start date sent with the last load-more request. An equal date on the next attempt skips the
     * request, and a first-page load resets it to empty.
     */
    static String lastHomeworkDate = "";
    static String homeWorkBannerId;
    /**
     * Created lazily on the main looper so updates requested from any thread touch the views on
     * the UI thread.
     */
    public static Handler handler;

    public ClassAndStudentHomeworkFragment() {

    }

    /**
     * Rebuilds the list from the controller's current data. Passing loadMore as 1 re-arms scroll
     * paging, and the banner id is kept and handed to the adapter. Neither task in this file calls
     * this method, so the list is redrawn only when it is called from elsewhere.
     */
    public static void updateClassAndStudentHomeworkList(int loadMore, String homeWorkBannerIdStr) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // All view work is posted instead of run inline, so callers on a background thread do
            // not touch views directly.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (loadMore == 1) {
                            isLoadMoreVisibleAPICall = false;
                        }

                        homeWorkBannerId = homeWorkBannerIdStr;

                        // Nothing is redrawn until onCreateView has bound the list view, so an
                        // earlier call only records the flag and the banner id.
                        if (homework_list_view != null) {


                            String searchStr = "";
                            String classID = "";
                            String sectionID = "";

                            // Search text and class and section ids are passed only when either
                            // dashboard has a selected date; otherwise all three stay empty
                            // strings.
                            if ((DashboardActivity.selectedDate != null) && (!DashboardActivity.selectedDate.equalsIgnoreCase(""))) {

                                searchStr = DashboardActivity.searchString;
                                classID = CommonUtilities.loadLoginDetails(CommonUtilities.classID);
                                sectionID = CommonUtilities.loadLoginDetails(CommonUtilities.sectionID);

                            } else if ((StudentDashboardActivity.selectedDate != null) && (!StudentDashboardActivity.selectedDate.equalsIgnoreCase(""))) {

                                searchStr = DashboardActivity.searchString;
                                classID = CommonUtilities.loadLoginDetails(CommonUtilities.classID);
                                sectionID = CommonUtilities.loadLoginDetails(CommonUtilities.sectionID);
                            }
                            try {
                                // Runs before the lists are read so that they reflect the filter
                                // values chosen above.
                                homeworkController.getStudentClassHomeworkDetails(searchStr, classID, sectionID);
                                // The scroll position is saved before the adapter is replaced and
                                // restored afterwards, so a refresh or an appended page keeps the
                                // user's place instead of jumping to the top.
                                Parcelable state = homework_list_view.onSaveInstanceState();
                                // An empty or null result keeps the previous adapter; the
                                // visibility check below then hides the list.
                                if (homeworkController.studentHomeworkIDArrayList != null && homeworkController.studentHomeworkIDArrayList.size() != 0) {
                                    ClassAndStudentHomeworkListAdapter adapter = new ClassAndStudentHomeworkListAdapter(AppController.getContext(), homeworkController.studentHomeworkIDArrayList, homeworkController.studenthomeworkStartDateArrayList,
                                            homeworkController.studenthomeworkTeacherNameArrayList, homeworkController.studenthomeworkTitleArrayList,
                                            homeworkController.studenthomeworkDescriptionArrayList, homeworkController.studenthomeworkDueDateArrayList,
                                            homeworkController.studenthomeworkSubjectNameArrayList, homeworkController.studenthomeworkTeacherImageArrayList, homeworkController.studentHomeworkDayDateArrayList, homeworkController.studenthomeworkAttachmentList, "student", homeworkController.studentHomeworkIsSeenList, homeworkController.studentHomeworkIDArrayList, homeworkController.studentHomeworkSeenCountList, homeWorkBannerId);


                                    homework_list_view.setAdapter(adapter);
                                }

                                homework_list_view.onRestoreInstanceState(state);
                            } catch (Exception e) {
                                AppLogs.setLogException("ClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }

                            // For example, a null list or a size of 0 shows the no-content layout
                            // and hides the list, while one or more rows shows the list.
                            if (homeworkController.studentHomeworkIDArrayList != null && homeworkController.studentHomeworkIDArrayList.size() != 0) {
                                no_content_layout.setVisibility(View.GONE);
                                homework_list_view.setVisibility(View.VISIBLE);
                            } else {

                                no_content_layout.setVisibility(View.VISIBLE);
                                homework_list_view.setVisibility(View.GONE);
                            }

                            Log.d("time6", String.valueOf(System.currentTimeMillis()));

                            // Ends the pull-to-refresh animation and hides the full-screen
                            // spinner, whichever path started the load.
                            swipeRefreshLayout.setRefreshing(false);
                            if (progressWheel != null)
                                progressWheel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Shows the full spinner, then loads the first page off the UI thread. The null check covers
     * calls made before onCreateView has bound the spinner.
     */
    public static void getClassAndStudentHomework() {
        try {
            if (progressWheel != null)
                progressWheel.setVisibility(View.VISIBLE);
            new getHomeworkListTask().execute(AppController.getContext());
        } catch (Exception e) {
            AppLogs.setLogException("ClassAndStudentHomeworkFragment", "getClassAndStudentHomework", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.class_and_student_homework_fragment_layout, container, false);
        load_more_progress = (ProgressWheel) rootView.findViewById(R.id.load_more_progress);
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressWheel);
        no_content_layout = (RelativeLayout) rootView.findViewById(R.id.no_content_layout);
        // The controller is fetched before any listener below can read its lists.
        homeworkController = HomeworkController.getInstance(getActivity());
        homework_list_view = (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.homework_list_view);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // Pull-to-refresh reloads the first page without showing progressWheel, since the swipe
        // spinner already shows progress.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Reloads the homework list from server
                try {
                    new getHomeworkListTask().execute(AppController.getContext());

                } catch (Exception e) {
                    AppLogs.setLogException("ClassAndStudentHomeworkFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        //Opens SyllabusListActivity when the syllabus layout is clicked.
        RelativeLayout syllabus_layout = (RelativeLayout) rootView.findViewById(R.id.syllabus_layout);
        syllabus_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent syllabusIntent = new Intent(getActivity(), SyllabusListActivity.class);
                getActivity().startActivity(syllabusIntent);
            }
        });

        // Scrolling both controls pull-to-refresh and triggers paging of older homework.
        homework_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //Do Nothing
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {

                    // enable the SwipeRefreshLayout only when the list is at the top
                    if (firstVisibleItem == 0)
                        swipeRefreshLayout.setEnabled(true);
                    else { // disable the SwipeRefreshLayout otherwise.

                        swipeRefreshLayout.setEnabled(false);
                    }

                    // A null list means no data has arrived yet, so paging cannot start.
                    if (homeworkController.studentHomeworkIDArrayList != null) {

                        //Loads older homework when the last item becomes visible
                        if (isLoadMoreVisibleAPICall == false && (homeworkController.studentHomeworkIDArrayList.size() - 1 == homework_list_view.getLastVisiblePosition())) {
                            // For example, with 10 rows, a last visible position of 9 triggers the
                            // load. The flag is set before the task starts, so later onScroll
                            // callbacks in the same gesture do not start more tasks.
                            load_more_progress.setVisibility(View.VISIBLE);
                            isLoadMoreVisibleAPICall = true;
                            new getOldAllHomeworkTask().execute(AppController.getContext());
                        }

                        Log.d("pos", "size " + String.valueOf(homeworkController.studentHomeworkIDArrayList.size()) + "   " + String.valueOf(homework_list_view.getLastVisiblePosition()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        //Collapses the calendar when the homework list is touched
        homework_list_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The touch collapses the calendar of whichever dashboard instance exists; both
                // checks run, so both collapse if both are alive.
                if (DashboardActivity.class_instance != null) {
                    CommonUtilities.collapse(DashboardActivity.robotoCalendarView);
                    DashboardActivity.isExpanded = false;
                }

                if (StudentDashboardActivity.class_instance != null) {
                    CommonUtilities.collapse(StudentDashboardActivity.robotoCalendarView);
                    StudentDashboardActivity.isExpanded = false;
                }
                // Returning false leaves the event unconsumed, so the list still receives it for
                // scrolling and taps.
                return false;
            }
        });

        //Collapses the calendar when the no content layout is touched
        no_content_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (DashboardActivity.class_instance != null) {
                    CommonUtilities.collapse(DashboardActivity.robotoCalendarView);
                    DashboardActivity.isExpanded = false;
                }

                if (StudentDashboardActivity.class_instance != null) {
                    CommonUtilities.collapse(StudentDashboardActivity.robotoCalendarView);
                    StudentDashboardActivity.isExpanded = false;
                }
                // Same as the list listener: the touch is not consumed.
                return false;
            }
        });


        // Restores the toolbars each time the view is created, in case a scroll elsewhere left
        // them shifted.
        showViews();

        return rootView;
    }

    /**
     * Animates both dashboards' tab layout and toolbar back to a vertical offset of zero with a
     * decelerating curve. The null checks let this run under either dashboard.
     */
    private void showViews() {
        try {
            //Moves the dashboard tab layout and toolbar back to their original position.
            if (DashboardActivity.class_instance != null) {
                DashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                DashboardActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            }

            //Moves the student dashboard tab layout and toolbar back to their original position.
            if (StudentDashboardActivity.class_instance != null) {
                StudentDashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                StudentDashboardActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            }

        } catch (Exception e) {
            AppLogs.setLogException("ClassAndStudentHomeworkFragment", "showViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Serves as this tab's visibility signal. Each time it turns visible, the load-more guard is
     * reset, the class details spinner is hidden, "homework" is saved as the current fragment, the
     * calendar is shown but collapsed, and the first page is requested again.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        try {
            super.setMenuVisibility(visible);

            if (visible) {

                isLoadMoreVisibleAPICall = false;
                //Hides progress wheel in class details tab.
                if (ClassDetailsActivity.progressWheel != null)
                    ClassDetailsActivity.progressWheel.setVisibility(View.GONE);

                // Saves the current tab before loading, so other screens reading the saved value
                // see this tab while the request runs.
                CommonUtilities.saveCurrentFragment("homework", getActivity());

                //Set visible calendar layout in class details tab
                if (ClassDetailsActivity.calendar_layout != null)
                    ClassDetailsActivity.calendar_layout.setVisibility(View.VISIBLE);
                if (ClassDetailsActivity.robotoCalendarView != null) {
                    CommonUtilities.collapse(ClassDetailsActivity.robotoCalendarView);
                    ClassDetailsActivity.isExpanded = false;
                }


                // The controller is fetched again with the current activity, since this can run
                // before onCreateView has set it.
                homeworkController = HomeworkController.getInstance(getActivity());

                //Get class and student homeworks from server.
                getClassAndStudentHomework();
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassAndStudentHomeworkFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Only re-arms load-more; fetching happens only in setMenuVisibility.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        try {
            super.setUserVisibleHint(visible);

            if (visible) {
                isLoadMoreVisibleAPICall = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Invokes the API to get class homework list from server
    private static class getHomeworkListTask extends AsyncTask<Context, Void, String> {
        /**
         * Runs on a background thread. Its result string goes unused because onPostExecute is
         * empty, so the spinner and the list change only through
         * updateClassAndStudentHomeworkList.
         */
        @Override
        protected String doInBackground(Context... url) {
            try {

                // A first-page load starts paging over, so the stored cursor is cleared.
                lastHomeworkDate = "";

                //Invokes the API to get class homework list from server
                homeworkController.getClassHomework(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.sectionID), CommonUtilities.loadLoginDetails(CommonUtilities.classID), "0000-00-00");

                Log.d("time10", String.valueOf(System.currentTimeMillis()));

            } catch (Exception e) {
                AppLogs.setLogException("ClassAndStudentHomeworkFragment", "getHomeworkListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                // A failure is logged and reported only through this return value, which nothing
                // reads.
                return "exception caught";
            }

            return "executed";
        }

        /**
         * Nothing is done here, so progressWheel stays visible until
         * updateClassAndStudentHomeworkList hides it.
         */
        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //Invokes the API to get older class homework from server
    private static class getOldAllHomeworkTask extends AsyncTask<Context, Void, String> {
        /**
         * Requests the homework older than the last loaded row, using that row's start date as the
         * cursor.
         */
        @Override
        protected String doInBackground(Context... url) {
            try {

                // With no rows there is no cursor, so no request is made, and
                // isLoadMoreVisibleAPICall stays true until something resets it.
                if (homeworkController.studenthomeworkStartDateArrayList.size() != 0) {
                    // The last entry is the oldest loaded row; its start date marks where the next
                    // older page should begin.
                    String createdDate = homeworkController.studenthomeworkStartDateArrayList.get(homeworkController.studenthomeworkStartDateArrayList.size() - 1);

                    // For example, if the last start date is the same date sent on the previous
                    // load-more, no request is made. This keeps the same older page from being
                    // fetched twice when the server returned nothing new.
                    if (!lastHomeworkDate.equalsIgnoreCase(createdDate)) {
                        // The cursor is stored before the request, so a failing request still
                        // blocks a retry with the same date until a first-page load clears it.
                        lastHomeworkDate = createdDate;

                        //Invokes the API to get class homework list from server
                        homeworkController.getClassHomework(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.sectionID), CommonUtilities.loadLoginDetails(CommonUtilities.classID), createdDate);
                    }
                }
            } catch (Exception e) {
                AppLogs.setLogException("AdminDashboardFragment", "getOldAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }

            return "executed";
        }

        /**
         * Runs on the UI thread and hides the small load-more spinner in every case: request made,
         * skipped or failed.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                load_more_progress.setVisibility(View.GONE);

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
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

    }
}
