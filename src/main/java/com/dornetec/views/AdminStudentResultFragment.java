/*
 * Shows an admin one student's test and exam results in two tabs that share one empty-state
 * layout. When the fragment's menu becomes visible, or the user pulls to refresh, a private
 * AsyncTask requests the test list off the main thread and then the exam list from onPostExecute.
 * The public static methods updateResultTypeDetails and updateExamResultTypeDetails post to the
 * main thread and rebuild the adapters from the public static lists. They change which list,
 * separator and empty layout are visible only for the tab named in tabType. All views and lists
 * are static, so these methods need onCreateView to have run first, and the tab clicks read the
 * same lists.
 */
package com.dornetec.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.AdminStudentResultExamAdapter;
import com.dornetec.adapters.AdminStudentResultTypeAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ResultController;

import java.util.ArrayList;

public class AdminStudentResultFragment extends Fragment{

    /**
     * Either "test" or "exam". The tab clicks set it, and each visibility load resets it to
     * "test"; it decides which update method may change the visible views.
     */
    static String tabType = "test";
    static ResultController resultController;
    static SwipeRefreshLayout swipeRefreshLayout;
    static AdminStudentResultTypeAdapter resultTypeAdapter;
    static View test_sepration_view, exam_sepration_view;
    static RecyclerView result_exam_list_view;
    static RecyclerView result_type_list_view;
    public static RelativeLayout no_schedule_layout;
    public static TextView no_content_txt;
    public static ImageView no_content_img;
    /**
     * Shared by both update methods and created by whichever runs first.
     */
    public static Handler handler;
    /**
     * Filled outside this class before the update methods run; testNameList decides whether the
     * test tab counts as empty.
     */
    public static ArrayList<String> testNameList;
    public static ArrayList<String> testSubjectNameList;
    public static ArrayList<String> testSubjectIDList;
    public static ArrayList<String> testDateList;
    public static ArrayList<String> testMaxMarksList;
    public static ArrayList<String> testPublishDateList;

    /**
     * examIDList, not examNameList, decides whether the exam tab counts as empty.
     */
    public static ArrayList<String> examNameList;
    public static ArrayList<String> examSubjectNameList;
    public static ArrayList<String> examIDList;
    public static ArrayList<String> examDateList;
    public static ArrayList<String> examMaxMarksList;
    public static ArrayList<String> examPublishDateList;

    /**
     * Can be called from any thread, because the work runs in a Runnable posted to the main
     * looper.
     */
    public static void updateResultTypeDetails() {

        try {
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Null until onCreateView has run, in which case nothing is rebuilt or
                        // hidden.
                        if (result_type_list_view!=null) {
                            resultTypeAdapter = new AdminStudentResultTypeAdapter(AppController.getContext(), testNameList, testDateList, testSubjectNameList,testDateList,testMaxMarksList,"Test",testPublishDateList,testSubjectIDList);
                            // The adapter is replaced even while the exam tab is showing, so
                            // switching back to tests shows the fresh data.
                            result_type_list_view.setAdapter(resultTypeAdapter);

                            // A null testNameList throws here; the catch below stops the pull
                            // spinner but leaves the activity's progress wheel as it was.
                            if (testNameList.size() != 0) {
                                // Visibility changes only while the test tab is active, so a late
                                // test response cannot hide the exam list the user is looking at.
                                if (tabType.equalsIgnoreCase("test")) {
                                    no_schedule_layout.setVisibility(View.GONE);
                                    result_exam_list_view.setVisibility(View.GONE);
                                    test_sepration_view.setVisibility(View.VISIBLE);
                                    exam_sepration_view.setVisibility(View.INVISIBLE);
                                    result_type_list_view.setVisibility(View.VISIBLE);
                                }

                            } else {
                                if (tabType.equalsIgnoreCase("test")) {
                                    no_schedule_layout.setVisibility(View.VISIBLE);
                                    result_exam_list_view.setVisibility(View.GONE);
                                    test_sepration_view.setVisibility(View.VISIBLE);
                                    exam_sepration_view.setVisibility(View.INVISIBLE);
                                    result_type_list_view.setVisibility(View.GONE);
                                }
                            }

                            // Both load paths end by hiding the wheel that setMenuVisibility
                            // showed.
                            StudentDetailsActivity.progressWheel.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    } catch (Exception e) {
                        AppLogs.setLogException("AdminStudentResultFragment", "updateResultTypeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AdminStudentResultFragment", "updateResultTypeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Follows the same steps as updateResultTypeDetails for the exam list, touching visibility
     * only while tabType is "exam".
     */
    public static void updateExamResultTypeDetails() {

        try {
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both list views are assigned together in onCreateView, so this one check
                        // also covers the exam list.
                        if (result_type_list_view!=null) {
                            AdminStudentResultExamAdapter resultExamAdapter = new AdminStudentResultExamAdapter(AppController.getContext(), examNameList, examIDList, examSubjectNameList,examDateList,examMaxMarksList,"Exam",examPublishDateList,examNameList,examIDList);
                            result_exam_list_view.setAdapter(resultExamAdapter);

                            // With any exam ids the exam list is shown; with none the shared empty
                            // layout appears and the exam separator stays marked.
                            if (examIDList.size() != 0) {
                                if (tabType.equalsIgnoreCase("exam")) {
                                    result_type_list_view.setVisibility(View.GONE);
                                    result_exam_list_view.setVisibility(View.VISIBLE);
                                    no_schedule_layout.setVisibility(View.GONE);
                                    test_sepration_view.setVisibility(View.INVISIBLE);
                                    exam_sepration_view.setVisibility(View.VISIBLE);

                                }

                            } else {
                                if (tabType.equalsIgnoreCase("exam")) {
                                    no_schedule_layout.setVisibility(View.VISIBLE);
                                    result_type_list_view.setVisibility(View.GONE);
                                    result_exam_list_view.setVisibility(View.GONE);
                                    test_sepration_view.setVisibility(View.INVISIBLE);
                                    exam_sepration_view.setVisibility(View.VISIBLE);
                                }
                            }

                            StudentDetailsActivity.progressWheel.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    } catch (Exception e) {
                        AppLogs.setLogException("ResultFragment", "updateResultTypeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ResultFragment", "updateResultTypeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Binds every view into the static fields and sets up both lists, the pull refresh and the tab
     * clicks; no load starts here, because setMenuVisibility starts it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.admin_result_fragment_layout, container, false);

        resultController = ResultController.getInstance(getActivity());
        result_exam_list_view = (RecyclerView) v.findViewById(R.id.result_exam_list_view);
        result_type_list_view = (RecyclerView) v.findViewById(R.id.result_list_view);
        no_schedule_layout = (RelativeLayout) v.findViewById(R.id.no_schedule_layout);

        // Each RecyclerView gets its own layout manager, because one manager cannot be attached to
        // two lists.
        LinearLayoutManager resultTypeLayoutManager = new LinearLayoutManager(getActivity());
        resultTypeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        result_type_list_view.setLayoutManager(resultTypeLayoutManager);

        LinearLayoutManager resultExamLayoutManager = new LinearLayoutManager(getActivity());
        resultExamLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        result_exam_list_view.setLayoutManager(resultExamLayoutManager);

        no_content_img = (ImageView) v.findViewById(R.id.no_homework_txt);
        no_content_txt = (TextView) v.findViewById(R.id.no_sent_desc);

        // A pull repeats the whole load, tests then exams, and whichever update method runs with
        // views present stops the spinner.
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // A new task is made each time because an AsyncTask instance can run only
                    // once; the task never reads the Activity passed in.
                    new getClassStudentResulttTask().execute(getActivity());
                } catch (Exception e) {
                    AppLogs.setLogException("AdminStudentResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        exam_sepration_view = v.findViewById(R.id.exam_sepration_view);
        test_sepration_view = v.findViewById(R.id.test_sepration_view);

        LinearLayout test_layout = v.findViewById(R.id.test_layout);
        LinearLayout exam_layout = v.findViewById(R.id.exam_layout);

        exam_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The list check below overrides these defaults, so only the final state is
                    // seen.
                    result_type_list_view.setVisibility(View.GONE);
                    result_exam_list_view.setVisibility(View.VISIBLE);
                    test_sepration_view.setVisibility(View.INVISIBLE);
                    exam_sepration_view.setVisibility(View.VISIBLE);
                    no_schedule_layout.setVisibility(View.GONE);
                    // The shared empty-state text switches to the exam message before the empty
                    // check can reveal it.
                    no_content_txt.setText(getResources().getString(R.string.no_exam_result_lable));
                    // Uses the lists from the last load; before any load they are null and the
                    // empty layout is shown.
                    if (examIDList!=null && examIDList.size()!=0) {
                        result_exam_list_view.setVisibility(View.VISIBLE);
                        no_schedule_layout.setVisibility(View.GONE);
                    } else {
                        no_schedule_layout.setVisibility(View.VISIBLE);
                        result_exam_list_view.setVisibility(View.GONE);
                    }
                    // Once the exam tab is chosen, later updateExamResultTypeDetails calls drive
                    // the visible views and test updates leave them alone.
                    tabType = "exam";
                } catch (Exception e) {
                    AppLogs.setLogException("AdminStudentResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // Mirrors the exam tab, checking testNameList instead of examIDList.
        test_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    result_type_list_view.setVisibility(View.VISIBLE);
                    result_exam_list_view.setVisibility(View.GONE);
                    test_sepration_view.setVisibility(View.VISIBLE);
                    exam_sepration_view.setVisibility(View.INVISIBLE);
                    no_schedule_layout.setVisibility(View.GONE);
                    no_content_txt.setText(getResources().getString(R.string.no_test_result_lable));
                    if (testNameList!=null && testNameList.size()!=0) {
                        no_schedule_layout.setVisibility(View.GONE);
                        result_type_list_view.setVisibility(View.VISIBLE);
                    } else {
                        no_schedule_layout.setVisibility(View.VISIBLE);
                        result_type_list_view.setVisibility(View.GONE);
                    }
                    tabType = "test";
                } catch (Exception e) {
                    AppLogs.setLogException("AdminStudentResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        return v;
    }

    /**
     * Runs when the fragment's menu visibility changes; only a true value starts work.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {

        try {
            super.setMenuVisibility(menuVisible);

            if (menuVisible) {
                StudentDetailsActivity.progressWheel.setVisibility(View.GONE);
                try {
                    // This can run before onCreateView, while the text view is still null.
                    if (no_content_txt!=null){
                        no_content_txt.setText(String.valueOf(getResources().getString(R.string.no_test_result_lable)));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Collapses and hides StudentDetailsActivity's calendar, which this fragment never
                // uses, and clears isExpanded to match.
                if (StudentDetailsActivity.robotoCalendarView != null){
                    CommonUtilities.collapse(StudentDetailsActivity.robotoCalendarView);
                    StudentDetailsActivity.isExpanded = false;
                    StudentDetailsActivity.removeTodayMarkInCalendar();
                }

                if (StudentDetailsActivity.calendar_layout != null)
                    StudentDetailsActivity.calendar_layout.setVisibility(View.INVISIBLE);

                // Records this fragment's name through CommonUtilities, with the activity as
                // context.
                CommonUtilities.saveCurrentFragment("AdminStudentResultFragment", getActivity());

                // Fetched again because onCreateView, which also sets it, may not have run yet,
                // and the task reads this static field.
                resultController = ResultController.getInstance(getActivity());
                StudentDetailsActivity.progressWheel.setVisibility(View.VISIBLE);
                // Only tabType is reset here; the views switch to the test tab once
                // updateResultTypeDetails runs.
                tabType = "test";
                new getClassStudentResulttTask().execute(getActivity());
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminStudentResultFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    // Loads the test list in the background, then requests the exam list
    private static class getClassStudentResulttTask extends AsyncTask<Context, Void, String> {


        /**
         * Runs on a background thread and returns "executed" or "exception caught", but
         * onPostExecute ignores the value and requests the exam list either way.
         */
        @Override
        protected String doInBackground(Context... contexts) {

            try {
                // The ids come from StudentDetailsActivity's static fields, so they must be set
                // before this tab loads.
                resultController.adminstudentTestList(StudentDetailsActivity.classID, StudentDetailsActivity.sectionID, "", StudentDetailsActivity.studentID, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("AdminStudentResultFragment", "getClassStudentResulttTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        /**
         * Runs on the main thread after doInBackground, so the exam request is issued from the UI
         * thread.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                // A failure here is only printed to the stack trace, not logged through AppLogs.
                resultController.adminstudentExamList(StudentDetailsActivity.classID, StudentDetailsActivity.sectionID, "", StudentDetailsActivity.studentID, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        /**
         * Only calls the superclass; nothing is prepared before the background work.
         */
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
