/*
 * Shows a teacher's uploaded results in two tabs, tests and exams, each with its own ListView and
 * its own empty-state layout. A refresh starts when the fragment becomes visible, on
 * pull-to-refresh, or through getTeacherResult; each runs getTeacherUploadedResultListTask, which
 * loads the test results through ResultController in the background and then requests the exam
 * results on the main thread. The static updateTeacherResultList and updateTeacherExamResultList
 * post to a main-looper handler, bind the static parallel lists to adapters and choose what is
 * visible. They depend on static views set in onCreateView and on tabType, which records the
 * selected tab. Tapping a row sends that row's fields to a details activity.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.TeacherExamResultListAdapter;
import com.dornetec.adapters.TeacherResultListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ResultController;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

import static com.dornetec.commons.AppLogs.setLogException;

public class TeacherResultListFragment extends Fragment {

    /**
     * Floating menu holding the two add buttons; it is set to close when the user touches outside
     * it.
     */
    FloatingActionMenu materialDesignFAM;
    FloatingActionButton floatingActionButton2, floatingActionButton3;
    /**
     * The views are static so the static update methods can reach them without a fragment
     * instance; every onCreateView reassigns them to the newest layout.
     */
    static ListView result_list_view;
    static RelativeLayout no_result_layout, no_exam_result_layout;
    TextView no_result_txt, no_exam_homework_txt2;
    /**
     * Parallel lists for test results: index i in every list describes the same result.
     * updateTeacherResultList replaces them with new lists on each update, and the item click
     * reads them by row position.
     */
    public static ArrayList<String> testresultIDList, testresultNameList, testresultTimeList, testresultTestTimeList, testresultClassNameList,
            testresultSectionNameList, testresultClassIDList, testresutSectionIDList, testresultConfirmationIDList, testresultSubjectIDList,
            testresultSubjectNameList, resulttotalStdCountList, resultstdResultCountList, resultSeenCountList, testresultExamOrTestList,
            testResultMaxMarksList, testresultStreamIDList, testresultStreamNameList;
    /**
     * Parallel lists for exam results, indexed the same way as the test lists. This class only
     * reads them, in updateTeacherExamResultList, the exam tab click and the exam item click; it
     * never assigns them.
     */
    public static ArrayList<String> examresultIDList, examresultNameList, examresultTimeList, examresultClassNameList, examresultSectionNameList,
            examresultClassIDList, examresutSectionIDList, examresultConfirmationIDList, examresultSubjectIDList, examresultSubjectNameList,
            examResultStudentCountList, examResultTotalStudentCountList, examresultPublishTimeList, examResultSeenCountList, examresultStreamIDList,
            examresultStreamNameList, examResultMaxMarksList;
    /**
     * Singleton controller whose lists hold the raw results that the background task loads and
     * updateTeacherResultList copies.
     */
    static ResultController resultController;
    /**
     * Created lazily on the main looper by the update methods, so callers on any thread can post
     * view changes through it.
     */
    public static Handler handler;
    static View exam_sepration_view, test_sepration_view;
    static ListView exam_result_list_view;
    static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Either "test" or "exam". The update methods check it before they switch to a tab or show an
     * empty state. It starts as "test" and is reset to "test" each time the fragment becomes
     * visible.
     */
    static String tabType = "test";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // The static view fields are filled here, before any listener or update method can use
        // them.
        View v = inflater.inflate(R.layout.teacher_result_list_fragment_layout, container, false);
        no_result_layout = (RelativeLayout) v.findViewById(R.id.no_result_layout);
        no_exam_result_layout = (RelativeLayout) v.findViewById(R.id.no_exam_result_layout);
        // The controller must be set before the refresh listener or an update method reads its
        // lists.
        resultController = ResultController.getInstance(getActivity());
        result_list_view = (ListView) v.findViewById(R.id.homework_list_view);
        exam_result_list_view = (ListView) v.findViewById(R.id.exam_result_list_view);
        no_result_txt = (TextView) v.findViewById(R.id.no_homework_txt2);
        no_exam_homework_txt2 = (TextView) v.findViewById(R.id.no_exam_homework_txt2);
        materialDesignFAM = (FloatingActionMenu) v.findViewById(R.id.material_design_android_floating_action_menu);
        floatingActionButton2 = (FloatingActionButton) v.findViewById(R.id.material_design_floating_action_menu_item2);
        floatingActionButton3 = (FloatingActionButton) v.findViewById(R.id.material_design_floating_action_menu_item3);
        materialDesignFAM.setClosedOnTouchOutside(true);
        //result for tests
        floatingActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the type extra is set here ("0" for tests). A list row click also
                    // passes the chosen result's class, section, subject and other fields.
                    Intent searchIntent = new Intent(getActivity(), TeacherTestResultDetailsActivity.class);
                    searchIntent.putExtra("type", "0");
                    startActivity(searchIntent);
                    // The slide animation is applied right after startActivity so it affects this
                    // activity switch.
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    // Closes the menu with animation so it is collapsed when the user comes back.
                    materialDesignFAM.close(true);
                } catch (Exception e) {
                    setLogException("TeacherResultListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        //result for exams
        floatingActionButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same flow as the test button, but opens the exam details activity with type
                    // "1".
                    Intent searchIntent = new Intent(getActivity(), TeacherResultDetailsActivity.class);
                    searchIntent.putExtra("type", "1");
                    startActivity(searchIntent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    materialDesignFAM.close(true);
                } catch (Exception e) {
                    setLogException("TeacherResultListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);

        // Set an listener for pull to refresh indicator
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Runs the same load as the first display. The update methods later call
                    // setRefreshing(false) to stop the spinner.
                    new getTeacherUploadedResultListTask().execute(getActivity());
                } catch (Exception e) {
                    setLogException("TeacherResultListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }

        });

        // Pull to refresh is only allowed while the list is scrolled to the top
        result_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    // Pull-to-refresh is on only while the first row is at the top. For example,
                    // with row 3 at the top it is off, so a downward drag scrolls the list back
                    // instead of refreshing. Both lists share the one refresh layout, so the list
                    // that scrolled last decides.
                    if (firstVisibleItem == 0)
                        swipeRefreshLayout.setEnabled(true);
                    else
                        swipeRefreshLayout.setEnabled(false);
                } catch (Exception e) {
                    setLogException("TeacherResultListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

        });

        // Same top-of-list rule for the exam list, driving the same refresh layout.
        exam_result_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    if (firstVisibleItem == 0)
                        swipeRefreshLayout.setEnabled(true);
                    else
                        swipeRefreshLayout.setEnabled(false);
                } catch (Exception e) {
                    setLogException("TeacherResultListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

        });

        // These act as tab underlines. The selected tab's view is VISIBLE and the other's is
        // INVISIBLE, so it keeps its space and the layout does not shift.
        exam_sepration_view = v.findViewById(R.id.exam_sepration_view);
        test_sepration_view = v.findViewById(R.id.test_sepration_view);

        LinearLayout test_layout = (LinearLayout) v.findViewById(R.id.test_layout);
        LinearLayout exam_layout = (LinearLayout) v.findViewById(R.id.exam_layout);

        // Switching to the tests tab shows the test list when it has rows, and the test empty
        // state otherwise. The exam list and exam empty state are hidden either way.
        test_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String resultTestTxt = getResources().getString(R.string.no_test_list_result_lable);
                    // Html.fromHtml renders the markup in the string resource, such as bold text,
                    // instead of showing the tags.
                    no_result_txt.setText(Html.fromHtml(resultTestTxt));
                    exam_sepration_view.setVisibility(View.INVISIBLE);
                    test_sepration_view.setVisibility(View.VISIBLE);
                    result_list_view.setVisibility(View.VISIBLE);
                    exam_result_list_view.setVisibility(View.GONE);
                    no_exam_result_layout.setVisibility(View.GONE);

                    // Decides from the test lists as they are now; nothing is reloaded when the
                    // tab changes.
                    if (testresultIDList.size() != 0) {
                        no_result_layout.setVisibility(View.GONE);
                        result_list_view.setVisibility(View.VISIBLE);
                    } else {
                        no_result_layout.setVisibility(View.VISIBLE);
                        result_list_view.setVisibility(View.GONE);
                    }

                    // Set so that later async updates keep showing this tab's empty state.
                    tabType = "test";
                } catch (Exception e) {
                    setLogException("TeacherResultListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        // Switching to the exams tab mirrors the test tab, using the exam lists and the exam empty
        // layout, and also hides the test empty layout.
        exam_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String examTxt = getResources().getString(R.string.no_exam_list_result_lable);
                    no_exam_homework_txt2.setText(Html.fromHtml(examTxt));
                    exam_sepration_view.setVisibility(View.VISIBLE);
                    test_sepration_view.setVisibility(View.INVISIBLE);
                    result_list_view.setVisibility(View.GONE);
                    exam_result_list_view.setVisibility(View.VISIBLE);

                    if (examresultIDList.size() != 0) {
                        exam_result_list_view.setVisibility(View.VISIBLE);
                        no_result_layout.setVisibility(View.GONE);
                        no_exam_result_layout.setVisibility(View.GONE);
                    } else {
                        no_exam_result_layout.setVisibility(View.VISIBLE);
                        no_result_layout.setVisibility(View.GONE);
                        exam_result_list_view.setVisibility(View.GONE);
                    }
                    // Later update methods read this to decide whether they may change the exam
                    // views.
                    tabType = "exam";
                } catch (Exception e) {
                    setLogException("TeacherResultListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // Fills both empty-state labels at creation, so each tab already has its text before it is
        // first selected.
        String resultTestTxt = getResources().getString(R.string.no_test_list_result_lable);
        no_result_txt.setText(Html.fromHtml(resultTestTxt));

        String examTxt = getResources().getString(R.string.no_exam_list_result_lable);
        // Slides the activity's toolbar and tabs back into view when this fragment's layout is
        // created.
        showViews();
        no_exam_homework_txt2.setText(Html.fromHtml(examTxt));

        // The position i indexes every test list, because the adapter was built from those same
        // lists in the same order. Tapping the third row gives i = 2 and reads element 2 of each
        // list.
        result_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Intent searchIntent = new Intent(AppController.getContext(), TeacherTestResultDetailsActivity.class);
                    searchIntent.putExtra("classID", testresultClassIDList.get(i));
                    searchIntent.putExtra("className", testresultClassNameList.get(i));
                    searchIntent.putExtra("sectionName", testresultSectionNameList.get(i));
                    searchIntent.putExtra("sectionID", testresutSectionIDList.get(i));
                    searchIntent.putExtra("confirmationID", testresultConfirmationIDList.get(i));
                    // The result's id and name are each sent twice, under resultTypeID/testID and
                    // resultTypeName/testName.
                    searchIntent.putExtra("resultTypeID", testresultIDList.get(i));
                    searchIntent.putExtra("resultTypeName", testresultNameList.get(i));
                    searchIntent.putExtra("resultTime", testresultTimeList.get(i));
                    searchIntent.putExtra("subjectID", testresultSubjectIDList.get(i));
                    searchIntent.putExtra("subjectName", testresultSubjectNameList.get(i));
                    searchIntent.putExtra("streamName", testresultStreamNameList.get(i));
                    searchIntent.putExtra("streamID", testresultStreamIDList.get(i));
                    // testDate is the date part cut out in updateTeacherResultList, not the full
                    // value from the controller.
                    searchIntent.putExtra("testDate", testresultTestTimeList.get(i));
                    searchIntent.putExtra("testID", testresultIDList.get(i));
                    searchIntent.putExtra("testName", testresultNameList.get(i));
                    searchIntent.putExtra("maxMarks", testResultMaxMarksList.get(i));
                    searchIntent.putExtra("type", "0");
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(searchIntent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } catch (Exception e) {
                    setLogException("TeacherResultListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        // Exam row click. It uses the same index rule over the exam lists and sends publishTime in
        // place of the test date, with type "1".
        exam_result_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Intent searchIntent = new Intent(AppController.getContext(), TeacherResultDetailsActivity.class);
                    searchIntent.putExtra("classID", examresultClassIDList.get(i));
                    searchIntent.putExtra("className", examresultClassNameList.get(i));
                    searchIntent.putExtra("sectionName", examresultSectionNameList.get(i));
                    searchIntent.putExtra("sectionID", examresutSectionIDList.get(i));
                    searchIntent.putExtra("confirmationID", examresultConfirmationIDList.get(i));
                    searchIntent.putExtra("resultTypeID", examresultIDList.get(i));
                    searchIntent.putExtra("resultTypeName", examresultNameList.get(i));
                    searchIntent.putExtra("resultTime", examresultTimeList.get(i));
                    searchIntent.putExtra("subjectID", examresultSubjectIDList.get(i));
                    searchIntent.putExtra("subjectName", examresultSubjectNameList.get(i));
                    searchIntent.putExtra("type", "1");
                    searchIntent.putExtra("streamName", examresultStreamNameList.get(i));
                    searchIntent.putExtra("streamID", examresultStreamIDList.get(i));
                    searchIntent.putExtra("publishTime", examresultPublishTimeList.get(i));
                    searchIntent.putExtra("maxMarks", examResultMaxMarksList.get(i));
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(searchIntent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } catch (Exception e) {
                    setLogException("TeacherResultListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        return v;
    }

    private void showViews() {
        try {
            // Animates translationY back to 0, undoing any offset that hid the bars. A factor of 2
            // makes the deceleration stronger than the default of 1.
            TeacherActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            TeacherActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        } catch (Exception e) {
            setLogException("TeacherResultListFragment", "showViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Only delegates to the superclass. A failure is printed, not logged through
        // setLogException.
        try {
            super.setMenuVisibility(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that needs no fragment instance. It passes the application context
     * because no activity is available here.
     */
    public static void getTeacherResult() {
        try {
            new getTeacherUploadedResultListTask().execute(AppController.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);

            // Runs only when the tab becomes visible. It shows the progress wheel, which the
            // update methods hide again, resets the tab to tests and starts a fresh load.
            if (isVisibleToUser) {
                TeacherActivity.progressWheel.setVisibility(View.GONE);
                resultController = ResultController.getInstance(getActivity());
                TeacherActivity.progressWheel.setVisibility(View.VISIBLE);
                tabType = "test";
                new getTeacherUploadedResultListTask().execute(getActivity());
                // The text view is null if this hint arrives before onCreateView has run, which
                // can happen with pager-hosted fragments.
                if (no_result_txt != null)
                    no_result_txt.setText(Html.fromHtml("Currently there are no Test list to show. Click on <b>  Add Button  </b> below to add new Test."));
                // Stores "TeacherResult" as the current fragment name through CommonUtilities.
                CommonUtilities.saveCurrentFragment("TeacherResult", getActivity());
            }
        } catch (Exception e) {
            setLogException("TeacherResultListFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    public static void getTeacherList() {
    }

    /**
     * Copies the controller's test results into new static lists and binds them. The work is
     * posted to the main looper so views are touched only on the UI thread, whichever thread calls
     * this.
     */
    public static void updateTeacherResultList() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null list view means no layout exists yet. The whole update is
                        // skipped, including hiding the progress wheel and the refresh spinner.
                        if (result_list_view != null) {
                            // New lists are created rather than the old ones cleared, so an
                            // adapter bound earlier keeps its previous data until a new adapter
                            // replaces it.
                            testresultIDList = new ArrayList<String>();
                            testresultNameList = new ArrayList<String>();
                            testresultTimeList = new ArrayList<String>();
                            testresultTestTimeList = new ArrayList<String>();
                            testresultClassNameList = new ArrayList<String>();
                            testresultSectionNameList = new ArrayList<String>();
                            testresultClassIDList = new ArrayList<String>();
                            testresutSectionIDList = new ArrayList<String>();
                            testresultConfirmationIDList = new ArrayList<String>();
                            testresultSubjectIDList = new ArrayList<String>();
                            testresultSubjectNameList = new ArrayList<String>();
                            testresultStreamIDList = new ArrayList<String>();
                            testresultStreamNameList = new ArrayList<String>();
                            testResultMaxMarksList = new ArrayList<String>();
                            resulttotalStdCountList = new ArrayList<String>();
                            resultstdResultCountList = new ArrayList<String>();
                            resultSeenCountList = new ArrayList<String>();

                            // The loop count comes from resultExamOrTestList, so each other
                            // controller list read below must have at least that many entries.
                            // Entry i of every list is copied to entry i of its local list.
                            for (int i = 0; i < resultController.resultExamOrTestList.size(); i++) {
                                testresultIDList.add(resultController.resultIDList.get(i));
                                testresultNameList.add(resultController.resultNameList.get(i));
                                testresultTimeList.add(resultController.resultTimeList.get(i));
                                // Keeps only the text before the first space, so a value of the
                                // form "D T" becomes "D". A value with no space is kept whole.
                                testresultTestTimeList.add(resultController.resultTestTimeList.get(i).split(" ")[0]);
                                testresultClassNameList.add(resultController.resultClassNameList.get(i));
                                testresultSectionNameList.add(resultController.resultSectionNameList.get(i));
                                testresultClassIDList.add(resultController.resultClassIDList.get(i));
                                testresutSectionIDList.add(resultController.resutSectionIDList.get(i));
                                testresultConfirmationIDList.add(resultController.resultConfirmationIDList.get(i));
                                testresultSubjectIDList.add(resultController.resultSubjectIDList.get(i));
                                testresultSubjectNameList.add(resultController.resultSubjectNameList.get(i));
                                testresultStreamIDList.add(resultController.resultTestStreamID.get(i));
                                testresultStreamNameList.add(resultController.resultTestStreamNamw.get(i));
                                testResultMaxMarksList.add(resultController.resultTestMaxMarksList.get(i));
                                resultstdResultCountList.add(resultController.resultstdResultCountList.get(i));
                                resulttotalStdCountList.add(resultController.resulttotalStdCountList.get(i));
                                resultSeenCountList.add(resultController.resultSeenCountList.get(i));
                            }
                            // With at least one test result, a new adapter is bound and the test
                            // tab is shown, whatever tabType holds.
                            if (testresultIDList.size() != 0) {
                                TeacherResultListAdapter testResultListAdapter = new TeacherResultListAdapter(AppController.getContext(), testresultNameList,
                                        testresultClassNameList, testresultSectionNameList, testresultTestTimeList, testresultSubjectNameList,
                                        resultstdResultCountList, resulttotalStdCountList, testresultTimeList, resultSeenCountList, testresultIDList);
                                result_list_view.setAdapter(testResultListAdapter);
                                testResultListAdapter.notifyDataSetChanged();
                                no_result_layout.setVisibility(View.GONE);
                                no_exam_result_layout.setVisibility(View.GONE);
                                exam_result_list_view.setVisibility(View.GONE);
                                exam_sepration_view.setVisibility(View.INVISIBLE);
                                test_sepration_view.setVisibility(View.VISIBLE);
                                result_list_view.setVisibility(View.VISIBLE);
                            } else {
                                // With no test results, views change only while the test tab is
                                // selected, so an open exam tab is left as it is.
                                if (tabType.equalsIgnoreCase("test")) {
                                    no_result_layout.setVisibility(View.VISIBLE);
                                    no_exam_result_layout.setVisibility(View.GONE);
                                    exam_result_list_view.setVisibility(View.GONE);
                                    exam_sepration_view.setVisibility(View.INVISIBLE);
                                    test_sepration_view.setVisibility(View.VISIBLE);
                                    result_list_view.setVisibility(View.GONE);
                                }
                            }
                            // Runs after either branch and ends both loading indicators started by
                            // setUserVisibleHint or pull-to-refresh.
                            TeacherActivity.progressWheel.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        setLogException("TeacherResultListFragment", "updateTeacherResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            setLogException("TeacherResultListFragment", "updateTeacherResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Binds the current exam lists without rebuilding them, posting to the main looper the same
     * way as the test update.
     */
    public static void updateTeacherExamResultList() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result_list_view != null) {
                            // The adapter is bound whenever exam rows exist, but the exam views
                            // are switched into view only while the exam tab is selected. A later
                            // switch to that tab then finds the list already filled.
                            if (examresultIDList.size() != 0) {
                                TeacherExamResultListAdapter examResultListAdapter = new TeacherExamResultListAdapter(AppController.getContext(), examresultNameList,
                                        examresultClassNameList, examresultSectionNameList, examresultTimeList, examresultSubjectNameList,
                                        examResultStudentCountList, examResultTotalStudentCountList, examresultPublishTimeList, examResultSeenCountList, examresultIDList);
                                exam_result_list_view.setAdapter(examResultListAdapter);
                                examResultListAdapter.notifyDataSetChanged();
                                if (tabType.equalsIgnoreCase("exam")) {
                                    result_list_view.setVisibility(View.GONE);
                                    exam_result_list_view.setVisibility(View.VISIBLE);
                                    no_result_layout.setVisibility(View.GONE);
                                    no_exam_result_layout.setVisibility(View.GONE);
                                    exam_sepration_view.setVisibility(View.VISIBLE);
                                    test_sepration_view.setVisibility(View.INVISIBLE);

                                }
                            } else {
                                // An empty exam list shows the exam empty state only on the exam
                                // tab, so the test tab is not disturbed.
                                if (tabType.equalsIgnoreCase("exam")) {
                                    exam_sepration_view.setVisibility(View.VISIBLE);
                                    test_sepration_view.setVisibility(View.INVISIBLE);
                                    no_exam_result_layout.setVisibility(View.VISIBLE);
                                    result_list_view.setVisibility(View.GONE);
                                    no_result_layout.setVisibility(View.GONE);
                                    exam_result_list_view.setVisibility(View.GONE);
                                }
                            }
                            // Stops the progress wheel and the refresh spinner, as the test update
                            // does.
                            TeacherActivity.progressWheel.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        setLogException("TeacherResultListFragment", "updateTeacherResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            setLogException("TeacherResultListFragment", "updateTeacherResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Loads the results in two steps: the test list request runs off the main thread in
     * doInBackground, then the exam list request runs on the main thread in onPostExecute. The
     * task is static, so it works only through the fragment's static fields.
     */
    private static class getTeacherUploadedResultListTask extends AsyncTask<Context, Void, String> {
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Context... contexts) {
            try {

                // Both arguments come from the saved login details: the institute id first, then
                // the login id. The Context parameters are not read.
                resultController.teacherUploadedTestResultList(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                        CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                // Returns "executed" on success or "exception caught" after a logged failure.
                // onPostExecute does not read this value.
                return "executed";
            } catch (Exception e) {
                setLogException("TeacherResultListFragment", "getTeacherUploadedResultListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return "exception caught";
        }

        /**
         * Runs on the main thread once the background step ends, and requests the exam list
         * whether or not the test request succeeded. Here the login id is passed first, then the
         * institute id.
         */
        protected void onPostExecute(final String success) {
            try {
                resultController.teacherUploadedExamResultList(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                        CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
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
