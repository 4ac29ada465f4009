/*
 * Shows the students of one class and section as a list with a clickable letter index down the
 * side, and opens a student's details on tap. Views and the chosen class and section live in
 * static fields, so the static updateStudentList and updateList can be driven from elsewhere once
 * onCreateView has set them. When the tab becomes visible, getStudentListTask takes a class and
 * section from stored student details and asks StudentController to load it. Picking a class in
 * ClassSectionListActivity returns to onActivityResult, which starts getStudentDataTask.
 * updateStudentList then runs on the main thread, fills the adapter from the controller's list and
 * calls updateList to rebuild the letter index.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.StudentListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.StudentController;
import com.dornetec.gettersetter.StudentDetailsGetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TeacherStudentListFragment extends Fragment {

    /**
     * Shared controller whose studentDetailsGetterSetterArrayList and studentNameArrayList feed
     * the list and the letter index; it is replaced in onCreateView and in setUserVisibleHint.
     */
    static StudentController studentController;
    /**
     * Number of alphabet entries after the last updateList; displayListItem divides the side index
     * height by it.
     */
    private static int indexListSize;
    /**
     * Main-looper handler, created lazily by updateStudentList so that UI work can be posted to it
     * from any thread.
     */
    public static Handler handler;
    private static int sideIndexHeight;
    private static float sideIndexX;
    private static float sideIndexY;
    /**
     * Ids of the class and section now shown; set by onActivityResult or getStudentListTask and
     * reused by pull-to-refresh, getStudentDataTask and the student details intent.
     */
    static String classID = "";
    static String sectionID = "";
    /**
     * Set only in onActivityResult, where they build the header text.
     */
    static String className = "";
    static String sectionName = "";
    /**
     * View references are static so the static update methods can reach them; they hold the views
     * of the latest onCreateView.
     */
    static LinearLayout sideIndex;
    StudentListAdapter studentListAdapter;
    static ListView student_list_view;
    static TextView class_list_adapter;
    /**
     * Each entry is {upper-cased first letter, first row, last row} of one letter group in the
     * rows built by updateList, which replaces the whole list on each run.
     */
    private static List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Maps each first letter, as written in the names, to the row index of its Section header;
     * displayListItem reads it.
     */
    private static HashMap<String, Integer> sections = new HashMap<String, Integer>();
    static RelativeLayout no_content_layout;
    static SwipeRefreshLayout swipeRefreshLayout;
    private GestureDetector mGestureDetector;

    public TeacherStudentListFragment() {
    }


    /**
     * A name row in the sectioned rows built by updateList.
     */
    public static final class Item extends Row {

        public final String text;

        public Item(String text) {
            this.text = text;
        }
    }

    /**
     * A header row that starts a group of names sharing a first character.
     */
    public static final class Section extends Row {

        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    /**
     * Common base so updateList can keep headers and names in one list.
     */
    public static abstract class Row {
    }

    /**
     * Reloads the students for the current search text and refreshes the header, empty state,
     * adapter and side index. The work is posted to the main looper, so background callers such as
     * getStudentListTask can use it, and nothing happens until onCreateView has set
     * student_list_view.
     */
    public static void updateStudentList() {

        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {

                        if (student_list_view != null) {
                            // Filters the class and section's students by TeacherActivity's
                            // trimmed search text; the result is then read from
                            // studentDetailsGetterSetterArrayList.
                            String searchString = TeacherActivity.searchString.trim();
                            studentController.getStudentDetailsCorrespondingClassAndSection(searchString);
                            if (studentController.studentDetailsGetterSetterArrayList != null &&
                                    studentController.studentDetailsGetterSetterArrayList.size() != 0) {
                                no_content_layout.setVisibility(View.GONE);
                                student_list_view.setVisibility(View.VISIBLE);
                                sideIndex.setVisibility(View.VISIBLE);
                                StudentDetailsGetterSetter studentDetailsGetterSetter = studentController.studentDetailsGetterSetterArrayList.get(0);
                                // The header comes from the first student: with no stream it reads
                                // like 5(A), otherwise like 5 - Science (A).
                                if (studentDetailsGetterSetter.getStreamName().equalsIgnoreCase("")) {
                                    class_list_adapter.setText(studentDetailsGetterSetter.getClassName() + "(" + studentDetailsGetterSetter.getSectionName() + ")");
                                } else {
                                    class_list_adapter.setText(studentDetailsGetterSetter.getClassName() + " - " + studentDetailsGetterSetter.getStreamName() + " (" + studentDetailsGetterSetter.getSectionName() + ")");
                                }
                            } else {
                                no_content_layout.setVisibility(View.VISIBLE);
                                student_list_view.setVisibility(View.INVISIBLE);
                            }
                            // Stops the pull-to-refresh spinner whether or not students were
                            // found.
                            swipeRefreshLayout.setRefreshing(false);
                            if (studentController.studentDetailsGetterSetterArrayList != null && studentController.studentDetailsGetterSetterArrayList.size() != 0) {
                                // Each time, a new adapter wraps the controller's list; on an
                                // empty result the old adapter stays, but the list view is hidden.
                                StudentListAdapter adapter = new StudentListAdapter(AppController.getContext(), studentController.studentDetailsGetterSetterArrayList);
                                try {
                                    student_list_view.setAdapter(adapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs even on an empty result, where updateList hides the index and
                            // shows the empty layout.
                            updateList();
                        }
                        if (TeacherActivity.progressWheel != null) {
                            TeacherActivity.progressWheel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherStudentListFragment", "updateStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentListFragment", "updateStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Groups studentNameArrayList by first character into Section and Item rows, records each
     * group's row range in alphabet, and fills sideIndex with one clickable letter per group,
     * skipping letters when the index is too short to show them all. Names are taken in list
     * order, so a first letter that comes back later in the list starts a new group. An empty name
     * makes substring throw, and the catch logs it before sideIndex is touched, so the old index
     * stays.
     */
    public static void updateList() {
        try {
            List<String> nameList = studentController.studentNameArrayList;

            List<Row> rows = new ArrayList<Row>();
            alphabet = new ArrayList<Object[]>();

            String curLetter = null;
            Pattern pattern = Pattern.compile("[0-9]");

            // i holds the row index of the current group's Section header.
            int i = 0;
            for (String name : nameList) {
                String header = name.substring(0, 1);
                if (curLetter != null) {
                    if (!header.equals(curLetter)) {
                        // On a letter change the finished group is closed: for Amy, Ann, Bob the
                        // rows so far are Section A, Amy, Ann, so at Bob the entry is {A, 0, 2}
                        // and i moves to 3, the row that Section B is about to take.
                        Object[] alphabetSection = new Object[3];
                        alphabetSection[0] = curLetter.toUpperCase(Locale.UK);
                        alphabetSection[1] = i;
                        i = rows.size() - 1;
                        alphabetSection[2] = i;
                        alphabet.add(alphabetSection);
                        i++;
                    }
                }
                // curLetter is null for the first name, so the first name always starts a section.
                if (!header.equals(curLetter)) {
                    rows.add(new Section(header));
                    // The key is the character as written, not upper-cased, mapped to the header's
                    // row index.
                    sections.put(header, i);
                }
                rows.add(new Item(name));
                curLetter = header;
            }
            // Closes the last group: continuing the example with Cal after Bob gives {B, 3, 4} and
            // then {C, 5, 6}.
            if (curLetter != null) {
                Object[] alphabeticalSection = new Object[3];
                alphabeticalSection[0] = curLetter.toUpperCase(Locale.UK);
                alphabeticalSection[1] = i;
                i = rows.size() - 1;
                alphabeticalSection[2] = i;
                alphabet.add(alphabeticalSection);
            }
            // Old letters are cleared before the empty check, so an empty list leaves no old index
            // behind.
            sideIndex.removeAllViews();
            indexListSize = alphabet.size();
            if (indexListSize < 1) {
                sideIndex.setVisibility(View.INVISIBLE);
                no_content_layout.setVisibility(View.VISIBLE);
                return;
            } else {
                sideIndex.setVisibility(View.VISIBLE);
                no_content_layout.setVisibility(View.INVISIBLE);
            }

            // Allows about 20 pixels per letter, so a 400-pixel index fits 20 letters; before
            // layout getHeight() is 0, and so is this value.
            int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);

            // Halves the letter count until it fits; if indexMaxSize is 0 the count reaches 0, and
            // delta falls back to 1, which shows every letter.
            int tmpIndexListSize = indexListSize;
            while (tmpIndexListSize > indexMaxSize) {
                tmpIndexListSize = tmpIndexListSize / 2;
            }
            double delta;
            if (tmpIndexListSize > 0) {
                // Integer division, then widened: 26 groups in a 200-pixel index halve 26 to 13 to
                // 6, and delta is 26 / 6 = 4.
                delta = indexListSize / tmpIndexListSize;
            } else {
                delta = 1;
            }

            // Shows every delta-th group, starting with the first: with delta 4 and 26 groups that
            // is groups 1, 5, 9 up to 25, seven letters.
            for (double j = 1; j <= indexListSize; j = j + delta) {
                Object[] tmpIndexItem = alphabet.get((int) j - 1);
                String tmpLetter = tmpIndexItem[0].toString();

                TextView tmpTV = new TextView(AppController.getContext());
                tmpTV.setText(tmpLetter);
                tmpTV.setGravity(Gravity.CENTER);
                tmpTV.setTextColor(Color.parseColor("#555555"));
                tmpTV.setTextSize(12);
                // The tag carries the upper-cased letter so that the click handler can read it
                // back.
                tmpTV.setTag(tmpLetter);
                tmpTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                sideIndex.addView(tmpTV);
                tmpTV.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {

                            // Scrolls to the first name, in studentNameArrayList order, that
                            // starts with the tapped letter; matching is case-sensitive, and with
                            // no match index stays 0 and the list goes to the top.
                            String letter = (String) view.getTag();
                            int index = 0;
                            if (studentController.studentNameArrayList != null) {
                                Iterator<String> iterator = studentController.studentNameArrayList.iterator();
                                while (iterator.hasNext()) {
                                    String value = iterator.next();
                                    if (value.startsWith(letter)) {
                                        index = studentController.studentNameArrayList.indexOf(value);
                                        break;
                                    }
                                }
                            }
                            student_list_view.setSelectionFromTop(index, 0);
                        } catch (Exception e) {
                            AppLogs.setLogException("TeacherStudentListFragment", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });

            }

            // Stored for displayListItem, which also rereads the height itself.
            sideIndexHeight = sideIndex.getHeight();

        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentListFragment", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Inflates the list screen, stores its views in the static fields, and wires class selection,
     * pull-to-refresh, the scroll gating of refresh and student taps. No data is loaded here;
     * loading starts from setUserVisibleHint or onActivityResult.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        try {
            // The saved language is applied to the default locale and to this fragment's resources
            // before inflation, so the layout's strings resolve in that language; a failure only
            // prints the trace, and inflation goes on.
            String language = CommonUtilities.loadLanguagePreferences();
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = inflater.inflate(R.layout.student_list_layout, container, false);
        studentController = StudentController.getInstance(getActivity());
        class_list_adapter = (TextView) view.findViewById(R.id.class_list_adapter);
        sideIndex = (LinearLayout) view.findViewById(R.id.sideIndex);
        student_list_view = (ListView) view.findViewById(R.id.student_list_view);
        no_content_layout = (RelativeLayout) view.findViewById(R.id.no_content_layout);
        RelativeLayout class_list_linear_layout = (RelativeLayout) view.findViewById(R.id.class_list_linear_layout);
        class_list_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), ClassSectionListActivity.class);
                    // onActivityResult checks for request code 2 to pick up the chosen class and
                    // section.
                    startActivityForResult(intent, 2);
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherStudentListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Pull-to-refresh reloads the class and section last chosen in
                    // onActivityResult or loaded by getStudentListTask.
                    String instituteID = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
                    studentController.getStudents(instituteID, classID, sectionID);
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherStudentListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        student_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                try {
                    // Pull-to-refresh is armed only while the first row is visible, so a downward
                    // drag in the middle of the list scrolls instead of reloading.
                    if (firstVisibleItem == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherStudentListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        student_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes studentDetailsGetterSetterArrayList, the same list given to
                    // the adapter in updateStudentList.
                    StudentDetailsGetterSetter studentDetailsGetterSetter = studentController.studentDetailsGetterSetterArrayList.get(position);
                    Intent intent = new Intent(AppController.getCurrentActivity(), StudentDetailsActivity.class);
                    intent.putExtra("studentID", studentDetailsGetterSetter.getStudentID());
                    intent.putExtra("studentName", studentDetailsGetterSetter.getStudentName());
                    intent.putExtra("studentPic", studentDetailsGetterSetter.getStudentPic());
                    // The class and section ids come from the static fields, that is, the
                    // selection last made in onActivityResult or getStudentListTask.
                    intent.putExtra("classID", classID);
                    intent.putExtra("sectionID", sectionID);
                    intent.putExtra("type", "teacher");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherStudentListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        return view;
    }

    /**
     * Maps a vertical position on the side index, sideIndexY, to a letter group and selects the
     * row before that group's header. With a 520-pixel index and 26 groups each group gets 20
     * pixels, so sideIndexY 105 gives count 5, the sixth group. With no groups delta is infinite,
     * count is 0 and nothing is selected.
     */
    public void displayListItem() {
        try {

            sideIndexHeight = sideIndex.getHeight();
            double delta = (double) sideIndexHeight / (double) indexListSize;
            int count = (int) (sideIndexY / delta);

            if (count < alphabet.size()) {
                Object[] indexItem = alphabet.get(count);
                // Looks up the row of the group's Section header recorded by updateList.
                int subitemPosition = sections.get(indexItem[0]);
                student_list_view.setSelection(subitemPosition - 1);
            }
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentListFragment", "displayListItem", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        try {
            super.setMenuVisibility(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    classID = data.getStringExtra("classID");
                    className = data.getStringExtra("className");
                    sectionID = data.getStringExtra("sectionID");
                    sectionName = data.getStringExtra("sectionName");
                    String stream = data.getStringExtra("streamName");
                    // A missing streamName extra throws here; the catch logs it, the ids above
                    // stay stored and no load starts.
                    if (stream.equalsIgnoreCase("")) {
                        class_list_adapter.setText(className + "(" + sectionName + ")");
                    } else {
                        class_list_adapter.setText(className + " - " + stream + " (" + sectionName + ")");
                    }
                    if (TeacherActivity.progressWheel != null) {
                        TeacherActivity.progressWheel.setVisibility(View.VISIBLE);
                    }
                    no_content_layout.setVisibility(View.GONE);
                    new getStudentDataTask().execute(getActivity());
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentListFragment", "onActivityResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                if (TeacherActivity.progressWheel != null) {
                    TeacherActivity.progressWheel.setVisibility(View.GONE);
                }
                if (TeacherActivity.calendar_layout != null) {
                    TeacherActivity.calendar_layout.setVisibility(View.INVISIBLE);
                }
                CommonUtilities.saveCurrentFragment("TeacherStudentList", getActivity());
                if (TeacherActivity.robotoCalendarView != null) {
                    CommonUtilities.collapse(TeacherActivity.robotoCalendarView);
                    TeacherActivity.isExpanded = false;
                }
                if (AdminActivity.search_view_layout != null) {
                    AdminActivity.search_view_layout.setVisibility(View.VISIBLE);
                }
                if (TeacherActivity.search_view_layout != null) {
                    TeacherActivity.search_view_layout.setVisibility(View.VISIBLE);
                }
                if (AdminActivity.toolbar != null) {
                    AdminActivity.searchtollbar.setVisibility(View.GONE);
                    AdminActivity.toolbar.setVisibility(View.VISIBLE);
                    // Clearing searchString means the next updateStudentList filters with an empty
                    // string.
                    AdminActivity.searchString = "";
                }
                if (TeacherActivity.toolbar != null) {
                    TeacherActivity.searchtollbar.setVisibility(View.GONE);
                    TeacherActivity.toolbar.setVisibility(View.VISIBLE);
                    TeacherActivity.searchString = "";
                }
                try {
                    if (TeacherActivity.title_txt != null) {
                        TeacherActivity.title_txt.setText(TeacherActivity.class_instance.getResources().getString(R.string.students_lable));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TeacherActivity.sepration_view != null) {
                    TeacherActivity.sepration_view.setVisibility(View.VISIBLE);
                }
                // Fetching the controller here gives getStudentListTask one even when this runs
                // before onCreateView.
                studentController = StudentController.getInstance(AppController.getContext());
                new getStudentListTask().execute(getActivity());
            }
        } catch (Exception e) {
            AppLogs.setLogException("TeacherStudentListFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * When online, loads the class and section found in the stored student details; offline, or
     * when none is stored, it redraws through updateStudentList. onPreExecute shows the progress
     * wheel on the main thread first, and onPostExecute ignores the result string.
     */
    private class getStudentListTask extends AsyncTask<Context, Void, String> {

        protected String doInBackground(Context... contexts) {
            try {
                if (CommonUtilities.isInternetOn()) {
                    studentController.getClassIDSectionIDFromStudentDetailsTable();
                    // A stored class id becomes the current selection, so pull-to-refresh and
                    // student taps use it too.
                    if (studentController.studentClassID != null && !studentController.studentClassID.equalsIgnoreCase("")) {
                        classID = studentController.studentClassID;
                        sectionID = studentController.studentSectionID;
                        String instituteID = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
                        studentController.getStudents(instituteID, studentController.studentClassID, studentController.studentSectionID);
                    } else {
                        // updateStudentList posts its UI work to the main looper, so it can be
                        // called from this background thread.
                        updateStudentList();
                    }
                } else {
                    // Toasts must be shown from the main thread
                    final Context context = getActivity();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null) {
                                Toast.makeText(context, "Internet unavailable", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Still redraws the list, which also hides the progress wheel shown in
                    // onPreExecute.
                    updateStudentList();
                }
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("TeacherStudentListFragment", "getStudentListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        protected void onPreExecute() {
            try {
                if (TeacherActivity.progressWheel != null) {
                    TeacherActivity.progressWheel.setVisibility(View.VISIBLE);
                }
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onPostExecute(String result) {
        }
    }

    /**
     * Loads the class and section picked in onActivityResult. onPreExecute runs on the main thread
     * before the fetch: it clears the adapter, hides the side index and shows the progress wheel,
     * so the old class's students are gone while loading. This task's onPostExecute does nothing,
     * and it is updateStudentList that hides the wheel.
     */
    private class getStudentDataTask extends AsyncTask<Context, Void, String> {

        protected String doInBackground(Context... contexts) {
            try {
                String instituteID = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
                studentController.getStudents(instituteID, classID, sectionID);
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("TeacherStudentListFragment", "getStudentDataTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        protected void onPreExecute() {
            try {
                student_list_view.setAdapter(null);
                sideIndex.setVisibility(View.GONE);
                if (TeacherActivity.progressWheel != null) {
                    TeacherActivity.progressWheel.setVisibility(View.VISIBLE);
                }
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("TeacherStudentListFragment", "getStudentDataTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        protected void onPostExecute(String result) {
        }
    }

    public static class DividerViewHolder {
        TextView groupName;
    }
}
