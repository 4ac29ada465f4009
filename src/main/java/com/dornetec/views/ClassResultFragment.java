/*
 * Lists a class section's result types in two tabs, tests and exams, with a toggle between them
 * and pull-to-refresh. When the fragment becomes visible or the user pulls down, a static
 * background task asks the shared ResultController for the section's result types using
 * ClassDetailsActivity's static class and section IDs. The task does not bind anything. The static
 * updateResultTypeDetails posts to the main thread, splits the controller's parallel lists by an
 * exam-or-test flag into two sets of parallel lists, and gives each list view its own adapter and
 * click handler. Views and lists are static, so the update reaches whichever views the latest
 * onCreateView inflated, and tapping a row opens ClassResultDetailsActivity for that result type.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.ResultTypeAdapter;
import com.dornetec.adapters.TeacherResultTypeAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ResultController;

import java.util.ArrayList;

public class ClassResultFragment extends Fragment {
    static ListView result_exam_list_view, result_type_list_view;
    /**
     * Four parallel lists for rows flagged "0": index i in each describes row i of
     * result_type_list_view. They stay null until the first update runs.
     */
    static ArrayList<String> testResultIDList, testResultTypeIdList, testResultTypeNameList, testResultSubjectList;

    /**
     * Same layout as the test lists, for every row whose flag is not "0", backing
     * result_exam_list_view.
     */
    static ArrayList<String> examResultIDList, examResultTypeIdList, examResultTypeNameList, examResultSubjectList;
    static ResultController resultController;
    static ResultTypeAdapter resultTypeAdapter;
    /**
     * One empty-state view shared by both tabs; whichever tab is selected decides whether it
     * shows.
     */
    static RelativeLayout no_homework_layout;
    /**
     * Underline markers for the two tabs: VISIBLE under the selected tab, INVISIBLE under the
     * other so the layout keeps its space.
     */
    static View exam_sepration_view, test_sepration_view;
    /**
     * Created lazily on the main looper so the static update always runs its view work on the UI
     * thread.
     */
    public static Handler handler;
    static SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.result_fragment_layout, container, false);
        // Needed here because the static task and update method reach the controller only through
        // this field.
        resultController = ResultController.getInstance(getActivity());
        exam_sepration_view = view.findViewById(R.id.exam_sepration_view);
        test_sepration_view = view.findViewById(R.id.test_sepration_view);
        result_type_list_view = (ListView) view.findViewById(R.id.result_list_view);
        result_exam_list_view = (ListView) view.findViewById(R.id.result_exam_list_view);
        no_homework_layout = (RelativeLayout) view.findViewById(R.id.no_homework_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // A pull-to-refresh starts a fresh load. The spinner is stopped again in
                    // updateResultTypeDetails, or in the task's onPostExecute if the request throws.
                    new getClassStudentResulttTask().execute(getActivity());

                } catch (Exception e) {
                    AppLogs.setLogException("ClassResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        // Pull-to-refresh is enabled only while row 0 is the first visible row, so dragging down
        // inside a scrolled list scrolls it instead of refreshing. The test list has the same
        // listener, and whichever list scrolls last sets the state.
        result_exam_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    if (firstVisibleItem == 0)
                        swipeRefreshLayout.setEnabled(true);
                    else
                        swipeRefreshLayout.setEnabled(false);
                } catch (Exception e) {
                    AppLogs.setLogException("ClassResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        result_type_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    if (firstVisibleItem == 0)
                        swipeRefreshLayout.setEnabled(true);
                    else
                        swipeRefreshLayout.setEnabled(false);
                } catch (Exception e) {
                    AppLogs.setLogException("ClassResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        LinearLayout test_layout = (LinearLayout) view.findViewById(R.id.test_layout);
        LinearLayout exam_layout = (LinearLayout) view.findViewById(R.id.exam_layout);
        // Switches to the exams tab; if no load has finished (list still null) or there are no
        // exams, the empty-state view takes the list's place.
        exam_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    result_type_list_view.setVisibility(View.GONE);
                    result_exam_list_view.setVisibility(View.VISIBLE);
                    test_sepration_view.setVisibility(View.INVISIBLE);
                    exam_sepration_view.setVisibility(View.VISIBLE);
                    if (examResultTypeNameList == null || examResultTypeNameList.size() == 0) {
                        no_homework_layout.setVisibility(View.VISIBLE);
                        result_exam_list_view.setVisibility(View.GONE);
                    } else {
                        no_homework_layout.setVisibility(View.GONE);
                        result_exam_list_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Mirror of the exams handler for the tests tab, checking testResultTypeNameList instead.
        test_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    result_type_list_view.setVisibility(View.VISIBLE);
                    result_exam_list_view.setVisibility(View.GONE);
                    test_sepration_view.setVisibility(View.VISIBLE);
                    exam_sepration_view.setVisibility(View.INVISIBLE);
                    if (testResultTypeNameList == null || testResultTypeNameList.size() == 0) {
                        no_homework_layout.setVisibility(View.VISIBLE);
                        result_type_list_view.setVisibility(View.GONE);
                    } else {
                        no_homework_layout.setVisibility(View.GONE);
                        result_type_list_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("ClassResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            super.setMenuVisibility(menuVisible);
            if (menuVisible) {
                CommonUtilities.saveCurrentFragment("result", getActivity());
                // Fetched again with the current activity, so the static task uses a controller
                // obtained for the host that is now showing.
                resultController = ResultController.getInstance(getActivity());
                // Shows the host activity's shared progress wheel. It is hidden in
                // updateResultTypeDetails, or in the task's onPostExecute if the request throws.
                ClassDetailsActivity.progressWheel.setVisibility(View.VISIBLE);
                new getClassStudentResulttTask().execute(getActivity());
                // Hides the calendar header and collapses the calendar, clearing isExpanded so
                // ClassDetailsActivity's flag matches the collapsed view.
                if (ClassDetailsActivity.calendar_layout != null) {
                    ClassDetailsActivity.calendar_layout.setVisibility(View.INVISIBLE);
                }
                if (ClassDetailsActivity.robotoCalendarView != null) {
                    CommonUtilities.collapse(ClassDetailsActivity.robotoCalendarView);
                    ClassDetailsActivity.isExpanded = false;
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassResultFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Static, so it holds no reference to the fragment and reaches everything through static
     * fields; the Context argument is not read.
     */
    private static class getClassStudentResulttTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {
            try {
                // The class and section come from ClassDetailsActivity's static fields, so they
                // must be set before this tab loads.
                resultController.getClassResultType(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), ClassDetailsActivity.classID, ClassDetailsActivity.sectionID);
            } catch (Exception e) {
                AppLogs.setLogException("ClassResultFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Only failure is handled here, by stopping both spinners; on success
            // updateResultTypeDetails stops them. The null checks cover a failure before the views
            // exist.
            if ("exception caught".equals(result)) {
                if (ClassDetailsActivity.progressWheel != null) {
                    ClassDetailsActivity.progressWheel.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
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

    /**
     * Can be called from any thread: it posts to the main looper, rebuilds both tabs from the
     * controller's lists, rewires the row clicks and stops both spinners.
     */
    public static void updateResultTypeDetails() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Does nothing until onCreateView has run, because every view it touches
                        // would still be null.
                        if (result_type_list_view != null) {
                            // Fresh lists on each call, so a second load replaces the rows instead
                            // of adding to them; the click handlers below read these static fields
                            // at tap time and so always see the latest lists.
                            testResultTypeIdList = new ArrayList<>();
                            testResultTypeNameList = new ArrayList<>();
                            testResultSubjectList = new ArrayList<>();
                            examResultTypeIdList = new ArrayList<>();
                            examResultTypeNameList = new ArrayList<>();
                            examResultSubjectList = new ArrayList<>();
                            testResultIDList = new ArrayList<>();
                            examResultIDList = new ArrayList<>();
                            // The controller's lists are parallel, indexed by i. A flag equal to
                            // "0" (compared ignoring case) goes to tests and any other value to
                            // exams. For example, flags "0","1","0" put rows 0 and 2 at test
                            // positions 0 and 1, and row 1 at exam position 0.
                            for (int i = 0; i < resultController.classResultExamOrTestList.size(); i++) {
                                if (resultController.classResultExamOrTestList.get(i).equalsIgnoreCase("0")) {
                                    testResultTypeIdList.add(resultController.classResultTypeIDList.get(i));
                                    testResultTypeNameList.add(resultController.classResultTypeNameList.get(i));
                                    testResultSubjectList.add(resultController.classResultSubjectNameList.get(i));
                                    testResultIDList.add(resultController.classResultIDList.get(i));
                                } else {
                                    examResultTypeIdList.add(resultController.classResultTypeIDList.get(i));
                                    examResultTypeNameList.add(resultController.classResultTypeNameList.get(i));
                                    examResultSubjectList.add(resultController.classResultSubjectNameList.get(i));
                                    examResultIDList.add(resultController.classResultIDList.get(i));
                                }
                            }
                            // Uses the application context from AppController because this static
                            // code has no fragment or activity reference of its own.
                            result_type_list_view.setAdapter(new TeacherResultTypeAdapter(AppController.getContext(), testResultTypeNameList));
                            result_exam_list_view.setAdapter(new TeacherResultTypeAdapter(AppController.getContext(), examResultTypeNameList));
                            result_type_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The intent is built from the application context, but
                                        // the start goes through AppController's current activity
                                        // so the scene transition can animate from the tapped row.
                                        Intent intent = new Intent(AppController.getContext(), ClassResultDetailsActivity.class);
                                        intent.putExtra("resultTypeName", testResultTypeNameList.get(position));
                                        intent.putExtra("resultTypeID", testResultTypeIdList.get(position));
                                        // "0" marks a test here and "1" an exam below, matching
                                        // the flag used to split the rows; the details screen
                                        // passes it on as "type".
                                        intent.putExtra("type", "0");
                                        intent.putExtra("resultID", testResultIDList.get(position));
                                        // The subject and result ID values are passed as stored;
                                        // the details screen splits both on commas into parallel
                                        // lists.
                                        intent.putExtra("resultSubject", testResultSubjectList.get(position));

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        String transitionName = AppController.getCurrentActivity().getString(R.string.transition);
                                        ActivityOptionsCompat options =
                                                ActivityOptionsCompat.makeSceneTransitionAnimation(AppController.getCurrentActivity(),
                                                        view, transitionName);
                                        ActivityCompat.startActivity(AppController.getCurrentActivity(), intent, options.toBundle());

                                    } catch (Exception e) {
                                        AppLogs.setLogException("ClassResultFragment", "updateResultTypeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            });
                            result_exam_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        Intent intent = new Intent(AppController.getContext(), ClassResultDetailsActivity.class);
                                        intent.putExtra("resultTypeName", examResultTypeNameList.get(position));
                                        intent.putExtra("resultTypeID", examResultTypeIdList.get(position));
                                        intent.putExtra("type", "1");
                                        intent.putExtra("resultID", examResultIDList.get(position));
                                        intent.putExtra("resultSubject", examResultSubjectList.get(position));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        String transitionName = AppController.getCurrentActivity().getString(R.string.transition);
                                        ActivityOptionsCompat options =
                                                ActivityOptionsCompat.makeSceneTransitionAnimation(AppController.getCurrentActivity(),
                                                        view, transitionName);
                                        ActivityCompat.startActivity(AppController.getCurrentActivity(), intent, options.toBundle());
                                    } catch (Exception e) {
                                        AppLogs.setLogException("ClassResultFragment", "updateResultTypeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            });
                            // This empty-state check looks at all result types, tests and exams
                            // together, not just the tests tab.
                            if (resultController.classResultTypeNameList == null || resultController.classResultTypeNameList.size() == 0) {
                                no_homework_layout.setVisibility(View.VISIBLE);
                                result_type_list_view.setVisibility(View.GONE);
                            } else {
                                no_homework_layout.setVisibility(View.GONE);
                                result_type_list_view.setVisibility(View.VISIBLE);
                            }
                            // Every load ends with the tests tab selected: its list and underline
                            // are shown and the exam list hidden, whichever tab was active before.
                            result_type_list_view.setVisibility(View.VISIBLE);
                            result_exam_list_view.setVisibility(View.GONE);
                            test_sepration_view.setVisibility(View.VISIBLE);
                            exam_sepration_view.setVisibility(View.INVISIBLE);
                            // Hides the wheel shown in setMenuVisibility and stops any
                            // pull-to-refresh spinner, pairing with the failure path in the task's
                            // onPostExecute.
                            ClassDetailsActivity.progressWheel.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassResultFragment", "updateResultTypeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        // On failure the swipe spinner is still stopped, so a pull-to-refresh does
                        // not keep spinning after an error.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ClassResultFragment", "updateResultTypeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
