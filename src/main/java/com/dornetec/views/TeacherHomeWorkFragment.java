/*
 * Shows a teacher's homework in a sticky-header list, with a second tab that lists classes, and
 * loads the homework page by page. Background AsyncTasks fetch data through the HomeworkController
 * singleton. The first page is requested with a fixed date, and later pages with the start date of
 * the last loaded item. updateTeacherHomeworkDetails then rebuilds the list adapter on the main
 * thread from the controller's parallel lists. Views, controllers, the tab choice and the paging
 * flag and cursor are static fields, so the static methods and the tasks reach them without an
 * instance, and they hold whatever the most recent onCreateView assigned.
 */
package com.dornetec.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.ClassListAdapter;
import com.dornetec.adapters.TeacherHomeworkListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.HomeworkController;
import com.dornetec.gettersetter.ClassDetailsGetterSetter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pnikosis.materialishprogress.ProgressWheel;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

@SuppressLint("ValidFragment")
public class TeacherHomeWorkFragment extends Fragment {

    /**
     * Set to the hosting activity both in onCreateView and whenever the page becomes visible to
     * the user.
     */
    public static Context context;
    static HomeworkController homeworkController;
    static AdminController adminController;
    static RelativeLayout no_content_layout;
    /**
     * tabType is "my" or "all" and decides which list updateTeacherHomeworkDetails may show.
     * lastHomeworkDate is the paging cursor, the start date last sent by the load-more task; an
     * empty string means no page beyond the first has been requested since the last full reload.
     */
    static String tabType = "my", lastHomeworkDate = "";
    static TeacherHomeworkListAdapter teacherHomeworkListAdapter;
    /**
     * Created lazily on the main looper, so UI work posted through updateTeacherHomeworkDetails
     * always runs on the main thread whichever thread calls it.
     */
    public static Handler handler;
    public static ProgressDialog pDialog;
    static ListView class_list_view;

    static ExpandableStickyListHeadersListView homework_list_view;
    static SwipeRefreshLayout swipeRefreshLayout;
    static ProgressWheel load_more_progress;
    /**
     * While true, the homework scroll listener starts no further page. It is set when a load-more
     * starts and cleared by updateTeacherHomeworkDetails(1), setMenuVisibility(true) and
     * setUserVisibleHint(true).
     */
    static boolean isLoadMoreVisibleAPICall = false;

    /**
     * Tab headers; unlike the other views they are instance fields, used only inside onCreateView
     * to attach click listeners.
     */
    LinearLayout my_homework_layout, all_homework_layout;

    /**
     * Underline indicators for the two tabs: the selected one is VISIBLE and the other INVISIBLE,
     * so the layout keeps its space either way.
     */
    static View all_sepration_view, my_sepration_view;

    /**
     * Rebuilds the homework list from data the controller already holds, and with loadMore of 1
     * also re-arms paging. The work is posted to the main thread, so the method returns before the
     * update has run.
     */
    public static void updateTeacherHomeworkDetails(final int loadMore) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any other value leaves a pending load-more flag untouched, so a refresh
                        // from elsewhere cannot unblock paging by accident.
                        if (loadMore == 1) {
                            isLoadMoreVisibleAPICall = false;
                        }

                        // On the "my" tab the empty state is shown first and replaced only if rows
                        // come back, so a search with no matches leaves the empty layout on
                        // screen.
                        if (!tabType.equalsIgnoreCase("all")) {
                            no_content_layout.setVisibility(View.VISIBLE);
                            homework_list_view.setVisibility(View.GONE);
                        }

                        //code added for search functionality ...
                        String searchChar = "";
                        // A null search string means no filter, and the empty string is passed
                        // instead.
                        if (TeacherActivity.searchString != null) {
                            searchChar = TeacherActivity.searchString;
                        }

                        // Fills the controller's parallel array lists, which the adapter below
                        // reads; a non-null, non-empty ID list is what counts as having data.
                        homeworkController.getTeacherHomeworkDetails(searchChar);

                        if (homeworkController.teacherHomeworkIDArrayList != null && homeworkController.teacherHomeworkIDArrayList.size() != 0) {
                            no_content_layout.setVisibility(View.GONE);

                            // On the "all" tab the homework list is not made visible here, so data
                            // arriving while the class list is shown does not cover it.
                            if (tabType.equalsIgnoreCase("my")) {
                                homework_list_view.setVisibility(View.VISIBLE);
                                class_list_view.setVisibility(View.GONE);
                                my_sepration_view.setVisibility(View.VISIBLE);
                                all_sepration_view.setVisibility(View.INVISIBLE);

                            }

                            //keep the scroll position of ExpandableStickyListHeadersListView...
                            Parcelable state = homework_list_view.onSaveInstanceState();
                            TeacherHomeworkListAdapter adapter = new TeacherHomeworkListAdapter(AppController.getContext(), homeworkController.teacherHomworkTitleArrayList, homeworkController.teacherHomeworkDescriptionArrayList, homeworkController.teacherHomeworkDueDateArrayList, homeworkController.teacherHomeworkSubjectNameArrayList, homeworkController.teacherHomeworkClassNameArrayList, homeworkController.teacherHomeworkSectionNameArrayList, homeworkController.teacherHomeworkIDArrayList, homeworkController.teacherClassIDArrayList, homeworkController.teacherSectionIDArrayList, homeworkController.teacherHomeworkStartDateArrayList, homeworkController.teacherHomeworkConfirmationIDArrayList, homeworkController.teacherHomeworkSubjectIDArrayList, homeworkController.teacherHomeworkAttachmentArrayList, homeworkController.teacherHomeworkSeenCountArrayList);
                            homework_list_view.setAdapter(adapter);
                            // Must follow setAdapter, because setting a new adapter resets the
                            // list; the state saved just before is then reapplied to the new rows.
                            homework_list_view.onRestoreInstanceState(state);
                        }
                        // Runs whether or not rows were found, ending both the activity's progress
                        // wheel and the pull-to-refresh indicator started by a load.
                        TeacherActivity.progressWheel.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherHomeWorkFragment","updateTeacherHomeworkDetails",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherHomeWorkFragment","updateTeacherHomeworkDetails",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Reloads the first page from outside the fragment: shows the activity's progress wheel and
     * starts getHomeworkListTask with the application context; within this class the wheel is
     * hidden again only in updateTeacherHomeworkDetails.
     */
    public static void getTeacherHomework() {
        try {
            TeacherActivity.progressWheel.setVisibility(View.VISIBLE);
            getHomeworkListTask getHomeworkDetails = new getHomeworkListTask();
            getHomeworkDetails.execute(AppController.getContext());
        } catch (Exception e) {
            AppLogs.setLogException("TeacherHomeWorkFragment","getTeacherHomework",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {

            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                context = getActivity();
                isLoadMoreVisibleAPICall = false;
                tabType = "my";
                // Fetched here as well as in onCreateView, so the task below has a controller even
                // if this call arrives first.
                homeworkController = HomeworkController.getInstance(getActivity());

                TeacherActivity.progressWheel.setVisibility(View.VISIBLE);
                getHomeworkListTask getHomeworkDetails = new getHomeworkListTask();
                getHomeworkDetails.execute(getActivity());


                CommonUtilities.saveCurrentFragment("TeacherHomework", getActivity());
            }

        } catch (Exception e) {
            AppLogs.setLogException("TeacherHomeWorkFragment","setUserVisibleHint",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Animates the activity's tab bar and toolbar back to translationY 0, their resting position,
     * on a decelerating curve of factor 2, so both are shown when this view is created.
     */
    private void showViews() {

        try {
            TeacherActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            TeacherActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        } catch (Exception e) {
            AppLogs.setLogException("TeacherHomeWorkFragment","showViews",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Inflates the layout, binds the static view fields and wires every listener; the static
     * methods dereference these fields, so this must have run before any of them touch the views.
     */
    public  View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_homework_fragment_layout, container, false);
        try {
            // ADJUST_RESIZE shrinks the window when the soft keyboard opens instead of panning the
            // content.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


            context = getActivity();
            no_content_layout = view.findViewById(R.id.no_content_layout);

            adminController = AdminController.getInstance(getActivity());


            class_list_view = view.findViewById(R.id.class_list_view);

            all_sepration_view = view.findViewById(R.id.all_sepration_view);
            my_sepration_view = view.findViewById(R.id.my_sepration_view);
            load_more_progress = view.findViewById(R.id.load_more_progress);
            my_homework_layout = view.findViewById(R.id.my_homework_layout);
            all_homework_layout = view.findViewById(R.id.all_homework_layout);
            homeworkController = HomeworkController.getInstance(getActivity());
            homework_list_view =view.findViewById(R.id.homework_list_view);
            swipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);

            // "All" tab: switches to the class list, which adminController.getClassDetails loads
            // on the calling thread with an empty filter.
            all_homework_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        tabType = "all";
                        class_list_view.setVisibility(View.VISIBLE);
                        homework_list_view.setVisibility(View.GONE);
                        no_content_layout.setVisibility(View.GONE);
                        adminController.getClassDetails("");
                        my_sepration_view.setVisibility(View.INVISIBLE);
                        all_sepration_view.setVisibility(View.VISIBLE);


                        // When no classes come back, the class list keeps its previous adapter and
                        // the empty layout stays hidden by the step above.
                        if (adminController.classDetailsGetterSetterArrayList != null && adminController.classDetailsGetterSetterArrayList.size() != 0) {

                            ClassListAdapter classListAdapter = new ClassListAdapter(AppController.getContext(), adminController.classDetailsGetterSetterArrayList);
                            class_list_view.setAdapter(classListAdapter);

                            if (adminController.classDetailsGetterSetterArrayList != null && adminController.classDetailsGetterSetterArrayList.size() != 0) {
                                class_list_view.setVisibility(View.VISIBLE);
                                no_content_layout.setVisibility(View.GONE);
                            } else {
                                class_list_view.setVisibility(View.GONE);
                                no_content_layout.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            // "My" tab: switches the views, then rebuilds from homework the controller already
            // holds, with no new server request, and re-arms paging by passing 1.
            my_homework_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        tabType = "my";
                        homework_list_view.setVisibility(View.VISIBLE);
                        class_list_view.setVisibility(View.GONE);
                        my_sepration_view.setVisibility(View.VISIBLE);
                        all_sepration_view.setVisibility(View.INVISIBLE);
                        updateTeacherHomeworkDetails(1);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            class_list_view.setVisibility(View.GONE);
            com.google.android.material.floatingactionbutton.FloatingActionButton add_new_homework = view.findViewById(R.id.add_new_homework);

            // Opens HomeworkDetailsActivity with the slide_left transition pair; nothing is passed
            // in the intent.
            add_new_homework.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent intent = new Intent(getActivity(), HomeworkDetailsActivity.class);
                        startActivity(intent);

                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherHomeWorkFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }


                }
            });

            //On class item click...
            class_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        // position indexes adminController's list directly, which lines up because
                        // the ClassListAdapter was built from that same list in the "all" tab
                        // handler.
                        ClassDetailsGetterSetter classDetailsGetterSetter = adminController.classDetailsGetterSetterArrayList.get(position);

                        //go to the ClassDetailsActivity class ...
                        Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                        intent.putExtra("className", classDetailsGetterSetter.getClassName());
                        intent.putExtra("classID", classDetailsGetterSetter.getClassID());
                        intent.putExtra("sectionName", classDetailsGetterSetter.getSectionName());
                        intent.putExtra("sectionID", classDetailsGetterSetter.getsectionID());
                        intent.putExtra("streamName", classDetailsGetterSetter.getStreamName());
                        intent.putExtra("type", "teacher");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                    } catch (Exception e) {
                        AppLogs.setLogException("AdminClassListFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            class_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {

                        // Pull-to-refresh is enabled only while the first visible row is index 0,
                        // so a downward drag in mid-list scrolls the list instead of starting a
                        // refresh.
                        if (firstVisibleItem == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminClassListFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            // A pull reloads the first page from the server; the task also clears the paging
            // cursor.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        getHomeworkListTask refreshHomeworkDetails = new getHomeworkListTask();
                        refreshHomeworkDetails.execute(getActivity());
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherHomeWorkFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }

                }
            });

            //listner for homework list view ...
            homework_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        // Same rule as on the class list: refresh only when scrolled to the top.
                        if (firstVisibleItem == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }

                        try {
                            // Load-more trigger, e.g. with 20 items loaded it fires when
                            // getLastVisiblePosition reaches 19 and no request is flagged. The
                            // flag is set before the task starts, because onScroll keeps firing
                            // while the last row stays visible and would otherwise launch
                            // duplicate tasks.
                            if ((homeworkController.teacherHomeworkStartDateArrayList != null && !isLoadMoreVisibleAPICall && (homeworkController.teacherHomeworkStartDateArrayList.size() - 1) == (homework_list_view.getLastVisiblePosition()))) {


                                load_more_progress.setVisibility(View.VISIBLE);
                                isLoadMoreVisibleAPICall = true;
                                getOldAllHomeworkTask getOldHomeworkDetails = new getOldAllHomeworkTask();
                                getOldHomeworkDetails.execute(AppController.getContext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherHomeWorkFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
            // Restores the toolbar and tabs each time the view is created.
            showViews();

            //set touch listner to hide the calender if opened...
            homework_list_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (TeacherActivity.isExpanded) {
                        CommonUtilities.collapse(TeacherActivity.robotoCalendarView);
                        TeacherActivity.isExpanded = false;
                    }

                    // Returning false leaves the touch unconsumed, so the list still scrolls and
                    // handles clicks after the calendar collapses.
                    return false;
                }
            });

            // The empty layout gets the same handler, so the calendar collapses even when no list
            // is shown.
            no_content_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (TeacherActivity.isExpanded) {
                        CommonUtilities.collapse(TeacherActivity.robotoCalendarView);
                        TeacherActivity.isExpanded = false;
                    }

                    return false;
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherHomeWorkFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
        return view;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        try {

            super.setMenuVisibility(visible);
            if (visible) {

                // Re-arms paging whenever this fragment's menu becomes visible, so a flag left set
                // by an earlier load-more does not block scrolling here.
                isLoadMoreVisibleAPICall = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // onStart, onResume and onAttach only delegate to the superclass, with exceptions printed
        // rather than rethrown.
        try {
            super.onStart();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        try {
            super.onResume();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        try {
            super.onAttach(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Get Homework list details by last homework date to retrieve the past records*/
    private static class getOldAllHomeworkTask extends AsyncTask<Context, Void, String> {
        /**
         * Requests the page after the last loaded item, using that item's start date as the
         * cursor; an empty start-date list makes no request.
         */
        protected String doInBackground(Context... context) {
            try {
                String returnValue = "executed";

                if (homeworkController.teacherHomeworkStartDateArrayList.size() != 0) {
                    String lastDateString = homeworkController.teacherHomeworkStartDateArrayList.get(homeworkController.teacherHomeworkStartDateArrayList.size() - 1);

                    // Skips the request when the last start date equals the previous cursor, e.g.
                    // when the last page added nothing after it, so the same page is not fetched
                    // twice.
                    if (!lastHomeworkDate.equalsIgnoreCase(lastDateString)) {
                        lastHomeworkDate = lastDateString;
                        // Institute and login IDs come from the saved login details, the same as
                        // for the first-page load.
                        homeworkController.getTeacherHomework(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), lastHomeworkDate);
                    }
                }

                return returnValue;
            } catch (Exception e) {
                AppLogs.setLogException("AdminDashboardFragment","getOldAllEventsTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                // onPostExecute ignores the result, so success and failure end the same way.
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


        @Override
        protected void onPostExecute(String result) {
            try {
                // Only the footer spinner is hidden; the paging flag is not cleared here, so the
                // next page waits until updateTeacherHomeworkDetails(1), setMenuVisibility(true)
                // or setUserVisibleHint(true) clears it.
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

    /*Get Homework list to view the details*/
    private static class getHomeworkListTask extends AsyncTask<Context, Void, String> {
        /**
         * First-page load, started on view visibility, pull-to-refresh or getTeacherHomework.
         */
        protected String doInBackground(Context... context) {

            try {
                String returnValue = "executed";

                // A first-page load starts paging over, so the stored cursor is cleared.
                lastHomeworkDate = "";
                // Passes the fixed string "0000-00-00" where the load-more task passes the last
                // loaded start date. Clearing the cursor first matters: if the new first page ends
                // on the date a previous load-more used, the equality check there would otherwise
                // block the next page.
                homeworkController.getTeacherHomework(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), "0000-00-00");
                return returnValue;
            } catch (Exception e) {

                AppLogs.setLogException("TeacherHomeWorkFragment","getHomeworkListTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();


            } catch (Exception e) {
                AppLogs.setLogException("TeacherHomeWorkFragment","getHomeworkListTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }
        }


        /**
         * Nothing runs on completion; the list is rebuilt by updateTeacherHomeworkDetails, which
         * also hides the progress wheel and the refresh indicator.
         */
        @Override
        protected void onPostExecute(String result) {
        }
    }
}
