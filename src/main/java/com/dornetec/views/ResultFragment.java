/*
 * Shows a three-tab result screen (upcoming tests and exams, test results, exam results) whose
 * views, adapters and data lists are held in static fields, so that static update methods called
 * from elsewhere can refresh whichever instance was created last. When the page becomes visible,
 * setMenuVisibility asks ResultController for upcoming items and starts a background task that
 * fetches the test list and then the exam list. updateResultTypeDetails,
 * updateExamResultTypeDetails and updateUpcomingTestExam post their work through one shared
 * main-looper Handler. Each of them rebuilds an adapter, but it changes tab visibility only when
 * the static tabType matches its own tab. The tab click listeners and a one-shot request read from
 * DashboardActivity.tabType switch tabs by toggling the same set of views. The update methods
 * touch views created in onCreateView, and each checks only one view for null before using the
 * rest.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.ResultExamAdapter;
import com.dornetec.adapters.ResultTypeAdapter;
import com.dornetec.adapters.StudentUpcomingTestExamListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ResultController;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Every view and list field is static, so a new onCreateView overwrites the references of any
 * earlier instance and the static update methods always act on the most recent view hierarchy.
 */
public class ResultFragment extends Fragment {
    /**
     * These two RecyclerViews hold the test results and the exam results. Each gets its own
     * vertical LinearLayoutManager in onCreateView.
     */
    static RecyclerView result_type_list_view, result_exam_list_view;
    static ResultTypeAdapter resultTypeAdapter;
    static ResultController resultController;
    static View upcoming_test_sepration_view, exam_sepration_view,
            test_sepration_view;
    static RelativeLayout no_homework_layout, no_exam_layout,
            no_upcoming_test_exam_layout;
    static SwipeRefreshLayout swipeRefreshLayout;
    static ExpandableStickyListHeadersListView upcoming_test_exam_list_view;
    /**
     * The test and exam lists are public and are never assigned in this class. The update methods
     * hand them to the adapters as they stand. A null testNameList or examIDList makes an update
     * throw, and the exception is caught, logged and ends the refresh spinner.
     */
    public static ArrayList<String> testNameList, testDateList, testSubjectNameList,
            testIDList, testPublishDateList, testMaxMarksList, testSubjectIDList,
            examNameList, examDateList, examSubjectNameList, examIDList, examMaxMarksList,
            examPublishDateList;
    /**
     * Holds the last type list accepted by updateUpcomingTestExam. The upcoming-tab click and the
     * pending-tab handling in onCreateView read it to choose between the list and the empty
     * layout.
     */
    static ArrayList<String> typeListValue;
    /**
     * Names the tab on screen, one of "test", "exam" or "upcoming", compared ignoring case. The
     * update methods use it as a gate, so a data refresh never switches away from the tab the user
     * is viewing.
     */
    static String tabType = "test";
    /**
     * Created lazily on the main looper and shared by all update methods and the test-tab click.
     * Posting through it lets callers on worker threads change views.
     */
    public static Handler handler;

    /**
     * Rebuilds the test-result adapter from the static test lists on the main thread. A non-empty
     * testNameList shows the list, and an empty one shows the empty layout, but only while tabType
     * is "test". The progress wheel and the swipe refresh are stopped in both cases.
     */
    public static void updateResultTypeDetails() {
        try {
            // The null check means only the first caller creates the Handler; later calls reuse
            // it.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This stays null until onCreateView has run. If it is null, the runnable
                        // does nothing at all, and the refresh indicator is left as it was.
                        if (result_type_list_view != null) {
                            resultTypeAdapter = new ResultTypeAdapter(
                                    AppController.getContext(), testNameList,
                                    testDateList, testSubjectNameList, testDateList,
                                    testMaxMarksList,"Test",testPublishDateList,
                                    testIDList,testSubjectIDList);
                            result_type_list_view.setAdapter(resultTypeAdapter);
                            // The choice is based on testNameList alone. For example, with three
                            // names the list becomes visible, and with none the empty layout
                            // appears.
                            if (testNameList.size()!=0 ){
                                if (tabType.equalsIgnoreCase("test")){
                                    no_homework_layout.setVisibility(View.GONE);
                                    no_exam_layout.setVisibility(View.GONE);
                                    upcoming_test_exam_list_view.setVisibility(View.GONE);
                                    result_exam_list_view.setVisibility(View.GONE);
                                    test_sepration_view.setVisibility(View.VISIBLE);
                                    exam_sepration_view.setVisibility(View.INVISIBLE);
                                    result_type_list_view.setVisibility(View.VISIBLE);
                                }
                            }else {
                                if (tabType.equalsIgnoreCase("test")){
                                    no_homework_layout.setVisibility(View.VISIBLE);
                                    no_exam_layout.setVisibility(View.GONE);
                                    result_exam_list_view.setVisibility(View.GONE);
                                    test_sepration_view.setVisibility(View.VISIBLE);
                                    exam_sepration_view.setVisibility(View.INVISIBLE);
                                    result_type_list_view.setVisibility(View.GONE);
                                    upcoming_test_exam_list_view.setVisibility(View.GONE);
                                }
                            }
                            // If DashboardActivity has no progress wheel, the
                            // StudentDashboardActivity wheel is hidden instead. That wheel is used
                            // without a null check, so a null there lands in the catch below.
                            if (DashboardActivity.progressWheel != null) {
                                DashboardActivity.progressWheel.setVisibility(View.GONE);
                            } else {
                                StudentDashboardActivity.progressWheel.setVisibility(View.GONE);
                            }

                            // The refresh is stopped after the adapter and visibility work, so the
                            // spinner ends even when the tab gate skipped the visibility changes.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        // Logs the line number of the first stack frame, and then stops the
                        // spinner so a failed update does not leave it running.
                        AppLogs.setLogException("ResultFragment", "updateResultTypeDetails",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }catch (Exception e){
            // This outer catch covers only failures while creating the Handler or posting to it.
            // Failures inside the runnable are handled by the inner catch.
            AppLogs.setLogException("ResultFragment", "updateResultTypeDetails",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The exam counterpart of updateResultTypeDetails. Emptiness is judged by examIDList rather
     * than by the name list, and visibility changes only while tabType is "exam".
     */
    public static void updateExamResultTypeDetails(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This is null until onCreateView binds it, and in that case the posted
                        // update is dropped.
                        if (result_exam_list_view != null) {
                            ResultExamAdapter resultExamAdapter = new ResultExamAdapter(
                                    AppController.getContext(), examNameList,
                                    examIDList, examSubjectNameList, examDateList,
                                    examMaxMarksList,"Exam",
                                    examPublishDateList,examNameList,examIDList);
                            result_exam_list_view.setAdapter(resultExamAdapter);
                            // For example, two exam IDs show the exam list with the exam
                            // underline, and zero IDs show no_exam_layout instead.
                            if (examIDList.size()!=0){
                                if (tabType.equalsIgnoreCase("exam")){
                                    result_type_list_view.setVisibility(View.GONE);
                                    upcoming_test_exam_list_view.setVisibility(View.GONE);
                                    upcoming_test_exam_list_view.setVisibility(View.GONE);
                                    result_exam_list_view.setVisibility(View.VISIBLE);
                                    no_homework_layout.setVisibility(View.GONE);
                                    no_exam_layout.setVisibility(View.GONE);
                                    test_sepration_view.setVisibility(View.INVISIBLE);
                                    exam_sepration_view.setVisibility(View.VISIBLE);
                                }
                            }else {
                                if (tabType.equalsIgnoreCase("exam")){
                                    no_exam_layout.setVisibility(View.VISIBLE);
                                    result_type_list_view.setVisibility(View.GONE);
                                    upcoming_test_exam_list_view.setVisibility(View.GONE);
                                    no_homework_layout.setVisibility(View.GONE);
                                    result_exam_list_view.setVisibility(View.GONE);
                                    test_sepration_view.setVisibility(View.INVISIBLE);
                                    exam_sepration_view.setVisibility(View.VISIBLE);
                                }
                            }
                            // This repeats the wheel handling of the test update, falling back to
                            // the student dashboard when DashboardActivity has no wheel.
                            if (DashboardActivity.progressWheel != null) {
                                DashboardActivity.progressWheel.setVisibility(View.GONE);
                            } else {
                                StudentDashboardActivity.progressWheel.setVisibility(View.GONE);
                            }

                            // Runs whether or not the tab gate applied the visibility changes.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultFragment", "updateResultTypeDetails",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("ResultFragment", "updateResultTypeDetails",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Unlike the other two updates, this one receives its lists as arguments. It applies them only
     * if tabType is "upcoming" when the runnable runs. If another tab is active, the data is
     * discarded entirely, and typeListValue keeps its previous value.
     */
    public static void updateUpcomingTestExam(final ArrayList<String> typeList, final ArrayList<String> testExamNameList,
                                              final ArrayList<String> subjectNameList,
                                              final ArrayList<String> testExamDateList,
                                              final ArrayList<String> testExamTimeList,
                                              final ArrayList<String> testExamByTeacherNameList,
                                              final ArrayList<String> testExamByTeacherPhotoList) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (tabType.equalsIgnoreCase("upcoming")) {
                            // Stored before the size check, so a null or empty result is also
                            // remembered. A later tap on the upcoming tab then shows the empty
                            // layout.
                            typeListValue = typeList;

                            // Only typeList is checked. The other lists go to the adapter
                            // unchecked, and it reads them alongside the type list.
                            if (typeList != null && typeList.size() != 0) {
                                StudentUpcomingTestExamListAdapter adapter = new StudentUpcomingTestExamListAdapter(
                                        AppController.getContext(), typeList,
                                        testExamNameList, subjectNameList,
                                        testExamDateList, testExamTimeList,
                                        testExamByTeacherNameList, testExamByTeacherPhotoList);
                                upcoming_test_exam_list_view.setAdapter(adapter);
                                no_upcoming_test_exam_layout.setVisibility(View.GONE);
                                upcoming_test_exam_list_view.setVisibility(View.VISIBLE);
                            } else {
                                no_upcoming_test_exam_layout.setVisibility(View.VISIBLE);
                                upcoming_test_exam_list_view.setVisibility(View.GONE);
                            }
                            // The underline views are set after either branch, so the upcoming
                            // underline shows whether or not the list has items.
                            test_sepration_view.setVisibility(View.INVISIBLE);
                            exam_sepration_view.setVisibility(View.INVISIBLE);
                            upcoming_test_sepration_view.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        // Failures here are only printed, not sent through AppLogs as in the other
                        // update methods.
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e){e.printStackTrace();
        }

    }

    /**
     * Inflates the layout and binds all static view fields. It then wires pull-to-refresh, the
     * scroll and touch listeners and the three tab click listeners, and finally applies any tab
     * request left in DashboardActivity.tabType. Any exception is printed, and the possibly
     * half-bound root view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.result_fragment_layout,
                container, false);
        try {
            // Takes the controller from the hosting activity so the refresh task can use it even
            // if setMenuVisibility has not run yet.
            resultController= ResultController.getInstance(getActivity());
            upcoming_test_exam_list_view = (ExpandableStickyListHeadersListView)
                    rootView.findViewById(R.id.upcoming_test_exam_list_view);
            upcoming_test_sepration_view = rootView.findViewById(R.id.upcoming_test_sepration_view);
            exam_sepration_view=rootView.findViewById(R.id.exam_sepration_view);
            test_sepration_view=rootView.findViewById(R.id.test_sepration_view);
            result_type_list_view=(RecyclerView) rootView.findViewById(R.id.result_list_view);
            result_exam_list_view=(RecyclerView) rootView.findViewById(R.id.result_exam_list_view);
            no_upcoming_test_exam_layout=(RelativeLayout)rootView.findViewById(R.id.no_upcoming_test_exam_layout);
            no_homework_layout=rootView.findViewById(R.id.no_homework_layout);
            no_exam_layout=rootView.findViewById(R.id.no_exam_layout);

            // A LayoutManager can be attached to only one RecyclerView, so the test and exam lists
            // each get their own instance.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            result_type_list_view.setLayoutManager(linearLayoutManager);

            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            result_exam_list_view.setLayoutManager(linearLayoutManager1);

            swipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
            // A pull re-runs only the test and exam fetch task. Upcoming items are not requested
            // again here.
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                new getClassStudentResulttTask().execute(getActivity());
                            } catch (Exception e) {
                                AppLogs.setLogException("ResultFragment", "onCreateView",
                                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    }
            );

            // The sticky-header list is an AbsListView, so it cannot report its scroll state to
            // SwipeRefreshLayout the way RecyclerView can. This listener toggles the refresh
            // gesture instead.
            upcoming_test_exam_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    try {
                        // For example, when firstVisibleItem is 0 a downward pull starts a
                        // refresh, and when it is 4 the refresh is disabled so the same gesture
                        // scrolls the list.
                        if (firstVisibleItem == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            LinearLayout upcomingTextAndExamLayout = (LinearLayout) rootView.findViewById(R.id.upcoming_test_exam_layout);
            final LinearLayout testLayout = (LinearLayout) rootView.findViewById(R.id.test_layout);
            LinearLayout examLayout = (LinearLayout) rootView.findViewById(R.id.exam_layout);
            // The exam tab switches views immediately on the click thread and sets tabType last.
            // An exam update that arrives afterwards will then manage visibility.
            examLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        result_type_list_view.setVisibility(View.GONE);
                        upcoming_test_exam_list_view.setVisibility(View.GONE);
                        result_exam_list_view.setVisibility(View.VISIBLE);
                        test_sepration_view.setVisibility(View.INVISIBLE);
                        upcoming_test_sepration_view.setVisibility(View.INVISIBLE);
                        exam_sepration_view.setVisibility(View.VISIBLE);
                        no_homework_layout.setVisibility(View.GONE);
                        no_upcoming_test_exam_layout.setVisibility(View.GONE);
                        // Here examIDList is checked for null, unlike in
                        // updateExamResultTypeDetails, so the tab can open before any exam data
                        // exists.
                        if (examIDList != null && examIDList.size() != 0) {
                            no_exam_layout.setVisibility(View.GONE);
                            result_exam_list_view.setVisibility(View.VISIBLE);
                        } else {
                            no_exam_layout.setVisibility(View.VISIBLE);
                            result_exam_list_view.setVisibility(View.GONE);
                        }
                        tabType = "exam";
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Unlike the exam and upcoming tabs, the test tab posts its view changes through the
            // shared Handler. tabType therefore becomes "test" only when that runnable runs, after
            // the current event.
            testLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                upcoming_test_exam_list_view.setVisibility(View.GONE);
                                result_type_list_view.setVisibility(View.VISIBLE);
                                result_exam_list_view.setVisibility(View.GONE);
                                test_sepration_view.setVisibility(View.VISIBLE);
                                exam_sepration_view.setVisibility(View.INVISIBLE);
                                upcoming_test_sepration_view.setVisibility(View.INVISIBLE);
                                no_upcoming_test_exam_layout.setVisibility(View.GONE);
                                no_exam_layout.setVisibility(View.GONE);
                                // This null-safe check lets the tab show the empty layout before
                                // the test list has ever been filled.
                                if (testNameList != null && testNameList.size() != 0) {
                                    no_homework_layout.setVisibility(View.GONE);
                                    result_type_list_view.setVisibility(View.VISIBLE);
                                } else {
                                    no_homework_layout.setVisibility(View.VISIBLE);
                                    result_type_list_view.setVisibility(View.GONE);
                                }
                                tabType = "test";
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Switches to the upcoming tab using the cached typeListValue, without fetching again.
            upcomingTextAndExamLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        no_homework_layout.setVisibility(View.GONE);
                        result_type_list_view.setVisibility(View.GONE);
                        result_exam_list_view.setVisibility(View.GONE);
                        test_sepration_view.setVisibility(View.INVISIBLE);
                        exam_sepration_view.setVisibility(View.INVISIBLE);
                        upcoming_test_sepration_view.setVisibility(View.VISIBLE);
                        no_exam_layout.setVisibility(View.GONE);
                        // The upcoming tab relies on typeListValue, which is set only by
                        // updateUpcomingTestExam. Before any upcoming data has arrived it is null,
                        // and the empty upcoming layout is shown.
                        if (typeListValue != null && typeListValue.size() != 0) {
                            no_upcoming_test_exam_layout.setVisibility(View.GONE);
                            upcoming_test_exam_list_view.setVisibility(View.VISIBLE);
                        } else {
                            no_upcoming_test_exam_layout.setVisibility(View.VISIBLE);
                            upcoming_test_exam_list_view.setVisibility(View.GONE);
                        }
                        tabType = "upcoming";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Slides the dashboard toolbar and tabs back into place when the view is created.
            showViews();
            // Any touch on the upcoming list collapses whichever dashboard calendar is open.
            // Returning false lets the list still scroll and handle clicks.
            upcoming_test_exam_list_view.setOnTouchListener(new View.OnTouchListener() {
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
                    return false;
                }
            });

            // DashboardActivity.tabType carries a one-shot request. Create, update or delete
            // actions open the upcoming tab, and a test or exam publish opens the matching result
            // tab. Each branch resets it to "" so later view creation falls back to the default.
            if(DashboardActivity.tabType.equalsIgnoreCase("createTest") || DashboardActivity.tabType.equalsIgnoreCase("updateTest")
                    || DashboardActivity.tabType.equalsIgnoreCase("updateExam") || DashboardActivity.tabType.equalsIgnoreCase("deleteTest")
                    || DashboardActivity.tabType.equalsIgnoreCase("deleteExam")){
                no_homework_layout.setVisibility(View.GONE);
                result_type_list_view.setVisibility(View.GONE);
                result_exam_list_view.setVisibility(View.GONE);
                test_sepration_view.setVisibility(View.INVISIBLE);
                exam_sepration_view.setVisibility(View.INVISIBLE);
                upcoming_test_sepration_view.setVisibility(View.VISIBLE);
                no_exam_layout.setVisibility(View.GONE);
                // This uses the same cached-list check as the upcoming-tab click, so it shows the
                // empty layout if no upcoming data has been accepted yet.
                if (typeListValue != null && typeListValue.size() != 0) {
                    no_upcoming_test_exam_layout.setVisibility(View.GONE);
                    upcoming_test_exam_list_view.setVisibility(View.VISIBLE);
                } else {
                    no_upcoming_test_exam_layout.setVisibility(View.VISIBLE);
                    upcoming_test_exam_list_view.setVisibility(View.GONE);
                }
                tabType = "upcoming";
                DashboardActivity.tabType = "";
            }else if(DashboardActivity.tabType.equalsIgnoreCase("testPublish")){
                upcoming_test_exam_list_view.setVisibility(View.GONE);
                result_type_list_view.setVisibility(View.VISIBLE);
                result_exam_list_view.setVisibility(View.GONE);
                test_sepration_view.setVisibility(View.VISIBLE);
                exam_sepration_view.setVisibility(View.INVISIBLE);
                upcoming_test_sepration_view.setVisibility(View.INVISIBLE);
                no_upcoming_test_exam_layout.setVisibility(View.GONE);
                no_exam_layout.setVisibility(View.GONE);
                // This mirrors the test-tab click, but it runs directly instead of through the
                // Handler.
                if (testNameList != null && testNameList.size() != 0) {
                    no_homework_layout.setVisibility(View.GONE);
                    result_type_list_view.setVisibility(View.VISIBLE);
                } else {
                    no_homework_layout.setVisibility(View.VISIBLE);
                    result_type_list_view.setVisibility(View.GONE);
                }
                tabType = "test";
                DashboardActivity.tabType = "";
            }else if(DashboardActivity.tabType.equalsIgnoreCase("examPublish")){
                result_type_list_view.setVisibility(View.GONE);
                upcoming_test_exam_list_view.setVisibility(View.GONE);
                result_exam_list_view.setVisibility(View.VISIBLE);
                test_sepration_view.setVisibility(View.INVISIBLE);
                upcoming_test_sepration_view.setVisibility(View.INVISIBLE);
                exam_sepration_view.setVisibility(View.VISIBLE);
                no_homework_layout.setVisibility(View.GONE);
                no_upcoming_test_exam_layout.setVisibility(View.GONE);
                // This mirrors the exam-tab click, choosing between the list and no_exam_layout
                // based on examIDList.
                if (examIDList != null && examIDList.size() != 0) {
                    no_exam_layout.setVisibility(View.GONE);
                    result_exam_list_view.setVisibility(View.VISIBLE);
                } else {
                    no_exam_layout.setVisibility(View.VISIBLE);
                    result_exam_list_view.setVisibility(View.GONE);
                }
                tabType = "exam";
                DashboardActivity.tabType = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Animates the tab bar and toolbar of whichever dashboard instance exists back to translationY
     * 0, using a decelerating curve of factor 2. Both dashboards are handled when both instances
     * are set.
     */
    private void showViews() {
        try {
            if (DashboardActivity.class_instance != null) {
                DashboardActivity.tab_layout.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2));
                DashboardActivity.toolbar.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2));
            }
            if (StudentDashboardActivity.class_instance != null) {
                StudentDashboardActivity.tab_layout.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2));
                StudentDashboardActivity.toolbar.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2));
            }
        } catch (Exception e) {
            AppLogs.setLogException("ResultFragment", "showViews",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Called with true when the page becomes the one shown. Each time that happens, it records the
     * current fragment, resets tabType to "upcoming", requests upcoming items and starts the test
     * and exam fetch. This can run before onCreateView, so the view changes are guarded.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            super.setMenuVisibility(menuVisible);
            if (menuVisible) {
                CommonUtilities.saveCurrentFragment("result", getActivity());
                resultController = ResultController.getInstance(getActivity());
                // Set before the upcoming request so that updateUpcomingTestExam accepts the
                // result when it is posted. It also blocks the test and exam updates from
                // switching tabs.
                tabType = "upcoming";
                resultController.getUpcomingTestExam(
                        CommonUtilities.loadLoginDetails(CommonUtilities.classID),
                        CommonUtilities.loadLoginDetails(CommonUtilities.sectionID), "");
                // A new task starts on every visible call, so quickly switching pages can leave
                // several fetches running at once.
                new getClassStudentResulttTask().execute(getActivity());
                // Set list view visibility
                if (upcoming_test_exam_list_view != null) {
                    upcoming_test_exam_list_view.setVisibility(View.GONE);
                    result_exam_list_view.setVisibility(View.GONE);
                    result_type_list_view.setVisibility(View.GONE);
                    test_sepration_view.setVisibility(View.INVISIBLE);
                    exam_sepration_view.setVisibility(View.INVISIBLE);
                    upcoming_test_sepration_view.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("ResultFragment", "setMenuVisibility",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches the test list on a worker thread and then requests the exam list from onPostExecute
     * on the main thread, so the two requests always run in that order. It is static and holds no
     * fragment reference, using only the static controller.
     */
    private static class getClassStudentResulttTask extends AsyncTask<Context, Void, String> {

        @Override
        protected String doInBackground(Context... params) {
            try {
                // Uses the static resultController, which must already be set by onCreateView or
                // setMenuVisibility. Otherwise the call throws and lands in the catch.
                resultController
                        .studentTestList(CommonUtilities.loadLoginDetails(
                                CommonUtilities.classID), CommonUtilities
                                .loadLoginDetails(CommonUtilities.sectionID), "",
                                CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                CommonUtilities
                                        .loadLoginDetails(CommonUtilities.instituteID));
                // The returned string only reaches onPostExecute, which ignores it. The exam
                // request is therefore made even after a failed test request.
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("ResultFragment", "getClassStudentResulttTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // This runs on the main thread with the same class, section, login and institute
                // values that the test request used.
                resultController
                        .studentExamList(CommonUtilities.loadLoginDetails(
                                CommonUtilities.classID), CommonUtilities
                                .loadLoginDetails(CommonUtilities.sectionID), "",
                                CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                CommonUtilities
                                        .loadLoginDetails(CommonUtilities.instituteID));
            } catch (Exception e) {
                // The nested catch retries the logging call if logging the first exception itself
                // throws.
                try {
                    AppLogs.setLogException("ResultFragment", "getClassStudentResulttTask",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                } catch (Exception e1) {
                    AppLogs.setLogException("ResultFragment", "getClassStudentResulttTask",
                            String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
                }
            }
        }

        /**
         * Adds nothing beyond the base call, and it is wrapped in the same logging pattern as the
         * other callbacks.
         */
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

            } catch (Exception e) {
                AppLogs.setLogException("ResultFragment", "getClassStudentResulttTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

}
