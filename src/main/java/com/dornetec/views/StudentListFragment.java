/*
 * Shows the students of one class and section in a list, with an alphabetic side index for jumping
 * between first letters. The views and the chosen class and section are held in static fields, so
 * the public static methods updateStudentList and getStudentList can reach them; both post their
 * work to a main-thread Handler. Each time the fragment's menu becomes visible, a background task
 * asks StudentController for a stored class and section and fetches those students, or else
 * redraws straight from what the controller already holds. updateStudentList applies the current
 * search text, fills the list, header and empty view, then calls updateList to rebuild the side
 * index. Picking a class in ClassSectionListActivity comes back through onActivityResult and
 * triggers a fresh fetch for that class and section.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StudentListFragment extends Fragment {
    StudentListAdapter studentListAdapter;
    /**
     * The static view fields point at the views from the most recent onCreateView, which is how
     * the static methods reach the screen without a fragment instance.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    static RelativeLayout no_content_layout;
    /**
     * Created lazily on the main looper by whichever static method runs first, so work posted from
     * the background task runs on the UI thread.
     */
    public static Handler handler;
    static ListView student_list_view;
    static TextView class_list_adapter;
    /**
     * An empty classID means no class has been chosen yet; getStudentList then only stops the
     * refresh spinner. It is set by onActivityResult or by the background task.
     */
    static String classID = "";
    static String className = "";
    static String sectionID = "";
    static String sectionName = "";
    static StudentController studentController;
    /**
     * Each entry is {upper-case letter, first row index, last row index}, built by updateList and
     * replaced on every rebuild.
     */
    private static List<Object[]> alphabet = new ArrayList<>();
    /**
     * Maps a lower-case first letter to the row index of its section header; displayListItem reads
     * it to scroll the list.
     */
    private static HashMap<String, Integer> sections = new HashMap<>();
    private GestureDetector mGestureDetector;
    /**
     * Finger position inside the side index, moved by SideIndexGestureListener; only the Y value
     * is used to pick a letter.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    static LinearLayout sideIndex;
    /**
     * Height of the side index after the last rebuild; displayListItem reads the live height again
     * before using it.
     */
    private static int sideIndexHeight;
    /**
     * Number of letter groups, equal to alphabet.size() after updateList, and the divisor used
     * when mapping a touch to a letter.
     */
    private static int indexListSize;

    /**
     * Posting through the handler lets the background task call this from doInBackground while
     * every view change still happens on the main thread.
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
                        // A null list view means onCreateView has not run yet; in that case only
                        // the progress wheel is hidden.
                        if (student_list_view != null) {
                            String searchText = "";
                            // The admin screen's search text is used when it is set; otherwise the
                            // teacher screen's is used.
                            if (AdminActivity.searchString != null) {
                                searchText = AdminActivity.searchString.trim();
                            } else {
                                searchText = TeacherActivity.searchString.trim();
                            }
                            // The results read below come from the controller's
                            // studentDetailsGetterSetterArrayList, filtered by the search text.
                            studentController.getStudentDetailsCorrespondingClassAndSection(searchText);
                            try {
                                // The adapter is only replaced when there are results; on an empty
                                // result the previous adapter stays attached but the list is
                                // hidden below.
                                if (studentController.studentDetailsGetterSetterArrayList != null && studentController.studentDetailsGetterSetterArrayList.size() != 0) {
                                    StudentListAdapter studentAdapter = new StudentListAdapter(AppController.getContext(), studentController.studentDetailsGetterSetterArrayList);
                                    student_list_view.setAdapter(studentAdapter);
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("StudentListFragment", "updateStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                            if (studentController.studentDetailsGetterSetterArrayList != null && studentController.studentDetailsGetterSetterArrayList.size() != 0) {
                                student_list_view.setVisibility(View.VISIBLE);
                                no_content_layout.setVisibility(View.GONE);
                                // The header is taken from the first student, so all rows are
                                // expected to share one class and section. For class "X", section
                                // "A" and no stream it reads "X(A)"; with stream "S" it reads "X -
                                // S (A)".
                                StudentDetailsGetterSetter studentObject = studentController.studentDetailsGetterSetterArrayList.get(0);
                                if (studentObject.getStreamName().equalsIgnoreCase("")) {
                                    class_list_adapter.setText(studentObject.getClassName() + "(" + studentObject.getSectionName() + ")");
                                } else {
                                    class_list_adapter.setText(studentObject.getClassName() + " - " + studentObject.getStreamName() + " (" + studentObject.getSectionName() + ")");
                                }
                            } else {
                                student_list_view.setVisibility(View.GONE);
                                no_content_layout.setVisibility(View.VISIBLE);
                            }
                            // The spinner is stopped before the side index is rebuilt; updateList
                            // may show the empty view again if there are no names.
                            swipeRefreshLayout.setRefreshing(false);
                            updateList();
                            if (AdminActivity.progressWheel != null) {
                                AdminActivity.progressWheel.setVisibility(View.GONE);
                            }
                        }
                        // The wheel is hidden whether or not the list view exists.
                        if (AdminActivity.progressWheel != null) {
                            AdminActivity.progressWheel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("StudentListFragment", "updateStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("StudentListFragment", "updateStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Groups studentNameArrayList by first letter in the order given, so only consecutive runs
     * form one group. For ["Ann","Amy","Bob"]: rows become [a, Ann, Amy, b, Bob], sections gets
     * a→0 and b→3, and alphabet becomes [{A,0,2},{B,3,4}].
     */
    public static void updateList() {
        try {
            List<String> itemArrayList = studentController.studentNameArrayList;
            //Create the collections to store our data
            alphabet = new ArrayList<>();
            List<Row> rows = new ArrayList<>();

            String previousLetter = null;
            Object[] tuple = null;
            Pattern numberPattern = Pattern.compile("[0-9]");
            int sectionStartIndex = 0;
            Iterator itr = itemArrayList.iterator();
            while (itr.hasNext()) {
                String item = (String) itr.next();
                // An empty name makes substring throw, and the outer catch then abandons the whole
                // rebuild, leaving the side index as it was.
                String firstLetter = item.substring(0, 1).toLowerCase();

                // If we've changed to a new letter, add the previous letter to the alphabet scroller
                if (previousLetter != null && !firstLetter.equals(previousLetter)) {
                    // The last row added belongs to the previous letter, so it closes that
                    // letter's range; the next range starts right after it.
                    int endIndex = rows.size() - 1;
                    tuple = new Object[]{previousLetter.toUpperCase(Locale.UK), sectionStartIndex, endIndex};
                    alphabet.add(tuple);
                    sectionStartIndex = endIndex + 1;
                }

                // If this is a new letter, add it to the list of all letters
                if (!firstLetter.equals(previousLetter)) {
                    rows.add(new Section(firstLetter));
                    // The index stored is that of the section header row, since the header is
                    // added at sectionStartIndex.
                    sections.put(firstLetter, sectionStartIndex);
                }

                // Add this particular item
                rows.add(new Item(item));

                previousLetter = firstLetter;
            }

            // We'll need to add one last tuple for the alphabet indexer
            if (previousLetter != null) {
                tuple = new Object[]{previousLetter.toUpperCase(Locale.UK), sectionStartIndex, rows.size() - 1};
                alphabet.add(tuple);
            }

            //Clear out the old indexes
            sideIndex.removeAllViews();

            // Store the number of letters in the alphabet index
            indexListSize = alphabet.size();

            // With no names there is nothing to index, so the empty view is shown and no labels
            // are added.
            if (indexListSize < 1) {
                sideIndex.setVisibility(View.INVISIBLE);

                no_content_layout.setVisibility(View.VISIBLE);
                return;
            }

            sideIndex.setVisibility(View.VISIBLE);
            no_content_layout.setVisibility(View.INVISIBLE);

            // Each label is given 20 pixels, and the division is integer division before the
            // floor. A 200 px index fits 10 labels; before layout the height is 0, so this is 0.
            int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);

            // Halve the shown letters until they fit into the side index
            int displayedIndexSize = indexListSize;
            // For 26 letters and room for 10, the count halves 26→13→6. When there is no room the
            // loop halves down to 0, and delta falls back to 1 so every letter is shown.
            while (displayedIndexSize > indexMaxSize) {
                displayedIndexSize = displayedIndexSize / 2;
            }
            double delta;

            // indexListSize / displayedIndexSize is integer division, so 26 / 6 gives delta 4.0.
            if (displayedIndexSize > 0)
                delta = indexListSize / displayedIndexSize;
            else
                delta = 1;

            double count = 1;
            // count is 1-based and steps by delta, so with 26 letters and delta 4 the labels for
            // letters 1, 5, 9, 13, 17, 21 and 25 are added, seven in all.
            while (count <= indexListSize) {
                Object[] obj = alphabet.get((int) count - 1);
                String tag = obj[0].toString();
                TextView txtAlphaIndex = new TextView(AppController.getContext());
                txtAlphaIndex.setText(tag);

                txtAlphaIndex.setGravity(Gravity.CENTER);
                txtAlphaIndex.setTextColor(Color.parseColor("#555555"));
                txtAlphaIndex.setTextSize(12);
                txtAlphaIndex.setTag(tag);

                // Weight 1 with wrap-content height makes the labels share the index height
                // equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                txtAlphaIndex.setLayoutParams(params);
                sideIndex.addView(txtAlphaIndex);

                // A tap scrolls to the first name whose upper-cased text starts with the label's
                // letter. The position indexes studentNameArrayList, and stays 0 when no name
                // matches.
                txtAlphaIndex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int position = 0;
                            String text = (String) view.getTag();
                            if (studentController.studentNameArrayList != null) {
                                for (String key : studentController.studentNameArrayList) {
                                    if (key.toUpperCase().startsWith(text)) {
                                        position = studentController.studentNameArrayList.indexOf(key);
                                        break;
                                    }
                                }
                            }
                            student_list_view.setSelectionFromTop(position, 0);
                        } catch (Exception e) {
                            AppLogs.setLogException("StudentListFragment", "updateList", String.valueOf(e
                                    .getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
                count += delta;
            }
            // Recorded after the labels are added, but the height reflects the last layout, not
            // these new views.
            sideIndexHeight = sideIndex.getHeight();

        } catch (Exception e) {
            AppLogs.setLogException("StudentListFragment", "updateList", String.valueOf(e
                    .getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Every view found here is stored in a static field so the static refresh methods can
        // update it later.
        View rootView = inflater.inflate(R.layout.student_list_layout, container, false);
        studentController = StudentController.getInstance(getActivity());
        class_list_adapter = (TextView) rootView.findViewById(R.id.class_list_adapter);
        no_content_layout = rootView.findViewById(R.id.no_content_layout);
        sideIndex = rootView.findViewById(R.id.sideIndex);
        student_list_view = (ListView) rootView.findViewById(R.id.student_list_view);

        RelativeLayout class_list_linear_layout = rootView.findViewById(R.id.class_list_linear_layout);
        // Tapping the class header opens the class and section picker with request code 2, which
        // onActivityResult matches.
        class_list_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent itemSearchIntent = new Intent(getActivity(), ClassSectionListActivity.class);
                    startActivityForResult(itemSearchIntent, 2);
                } catch (Exception e) {
                    AppLogs.setLogException("StudentListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // Pull-to-refresh reloads the students of the current class and section.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getStudentList();
                } catch (Exception e) {
                    AppLogs.setLogException("StudentListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        student_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // Refresh is only enabled while the first row is visible, so pulling down
                    // inside a scrolled list scrolls it instead of refreshing.
                    if (firstVisibleItem == 0) swipeRefreshLayout.setEnabled(true);
                    else swipeRefreshLayout.setEnabled(false);
                } catch (Exception e) {
                    AppLogs.setLogException("StudentListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        student_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long id) {
                try {
                    // The clicked position indexes studentDetailsGetterSetterArrayList directly,
                    // so the adapter rows must keep that list's order.
                    StudentDetailsGetterSetter studentDetailsGetterSetter = studentController.studentDetailsGetterSetterArrayList.get(i);
                    // The student's ID, name and picture, plus the current class and section, are
                    // passed to the details screen with type "admin".
                    Intent intent = new Intent(AppController.getCurrentActivity(), StudentDetailsActivity.class);
                    intent.putExtra("studentID", studentDetailsGetterSetter.getStudentID());
                    intent.putExtra("studentName", studentDetailsGetterSetter.getStudentName());
                    intent.putExtra("studentPic", studentDetailsGetterSetter.getStudentPic());
                    intent.putExtra("classID", classID);
                    intent.putExtra("sectionID", sectionID);
                    intent.putExtra("type", "admin");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } catch (Exception e) {
                    AppLogs.setLogException("StudentListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        FloatingActionButton add_new_staff = (FloatingActionButton) rootView.findViewById(R.id.add_new_staff);
        add_new_staff.setVisibility(View.VISIBLE);
        add_new_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty studentID is sent with the current class and section when opening
                    // the add-student screen.
                    Intent i = new Intent(AppController.getContext(), AddStudentDetailActivity.class);
                    i.putExtra("classID", classID);
                    i.putExtra("sectionID", sectionID);
                    i.putExtra("studentID", "");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Maps sideIndexY to a letter by splitting the index height evenly over all indexListSize
     * letters. With a 260 px index and 13 letters each takes 20 px, so Y = 65 gives index 3. With
     * no letters the division yields Infinity or NaN, index becomes 0, and the bounds check skips
     * the scroll.
     */
    public void displayListItem() {
        try {
            try {
                sideIndexHeight = sideIndex.getHeight();
                // TODO: If sideIndexHeight is ZERO then do something appropriate

                // Compute number of pixels for every side index item
                double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

                // Compute the current index
                int index = (int) (sideIndexY / pixelPerIndexItem);

                // Limit index to stay in bounds
                if (index < alphabet.size()) {
                    Object[] letter = alphabet.get(index);
                    // alphabet tags are upper case while sections keys are lower case, so the
                    // tag is lowered; the index header rows before it are not in the list.
                    int position = sections.get(letter[0].toString().toLowerCase(Locale.UK));
                    // A letter missing from sections makes the unboxing throw, which is caught and
                    // logged below.
                    student_list_view.setSelection(position - index);
                }
            } catch (Exception e) {
                AppLogs.setLogException("StudentListFragment", "displayListItem", String.valueOf(e
                        .getStackTrace()[0].getLineNumber()), e);
            }
        } catch (Exception e) {
            AppLogs.setLogException("StudentListFragment", "displayListItem", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        try {
            super.setMenuVisibility(visible);
            if (visible) {
                CommonUtilities.saveCurrentFragment("TeacherStudentList", getActivity());
                if (AdminActivity.progressWheel != null){
                    AdminActivity.progressWheel.setVisibility(View.GONE);
                }
                studentController = StudentController.getInstance(AppController.getContext());
                new getStudentListTask().execute(getActivity());
            }
        } catch (Exception e) {
            AppLogs.setLogException("StudentListFragment", "setMenuVisibility", String.valueOf(e
                    .getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the result of the class picker started with request code 2 is handled, and only
            // when the user confirmed a choice.
            if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                classID = data.getStringExtra("classID");
                className = data.getStringExtra("className");
                sectionID = data.getStringExtra("sectionID");
                sectionName = data.getStringExtra("sectionName");
                String streamName = data.getStringExtra("streamName");
                // Uses the same label format as updateStudentList, so the header matches before
                // and after the reload.
                if (streamName.equalsIgnoreCase("")) {
                    class_list_adapter.setText(className + "(" + sectionName + ")");
                } else {
                    class_list_adapter.setText(className + " - " + streamName + " (" + sectionName + ")");
                }
                if (AdminActivity.progressWheel != null){
                    AdminActivity.progressWheel.setVisibility(View.VISIBLE);
                }
                // The old list and index are cleared and the wheel shown while the controller
                // loads the newly chosen class and section.
                student_list_view.setAdapter(null);
                sideIndex.setVisibility(View.GONE);
                no_content_layout.setVisibility(View.GONE);
                studentController.getStudents(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID);
            }
        } catch (Exception e) {
            AppLogs.setLogException("StudentListFragment", "onActivityResult", String.valueOf(e
                    .getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * GestureDetector reports distance as the previous position minus the current one, so
     * subtracting it makes sideIndexX and sideIndexY follow the finger.
     */
    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            StudentListFragment.sideIndexX = sideIndexX - distanceX;
            StudentListFragment.sideIndexY = sideIndexY - distanceY;

            // Negative coordinates would map to a negative index, so the lookup only runs while
            // both stay at or above zero.
            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Posted to the main thread like updateStudentList. With no class chosen there is nothing to
     * fetch, so only the pull-to-refresh spinner is stopped.
     */
    public static void getStudentList() {
        try {
            if (handler == null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (classID != null && !classID.equalsIgnoreCase("")) {
                            studentController.getStudents(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID);
                        }else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("StudentListFragment", "getStudentList", String.valueOf(e
                                .getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("StudentListFragment", "getStudentList", String.valueOf(e
                    .getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Shows the progress wheel, then off the main thread picks the class and section to load and
     * starts the fetch.
     */
    private class getStudentListTask extends AsyncTask<Context, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                if (AdminActivity.progressWheel != null) {
                    AdminActivity.progressWheel.setVisibility(View.VISIBLE);
                }
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("StudentListFragment", "getStudentListTask", String.valueOf(e
                        .getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected String doInBackground(Context... contextVar) {
            try {
                if (CommonUtilities.isInternetOn()) {
                    // A class stored in the controller becomes the fragment's current class and
                    // section, so later refreshes and screens opened from here use it.
                    studentController.getClassIDSectionIDFromStudentDetailsTable();
                    if (studentController.studentClassID != null && !studentController.studentClassID.equalsIgnoreCase("")) {
                        classID = studentController.studentClassID;
                        sectionID = studentController.studentSectionID;
                        studentController.getStudents(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), studentController.studentClassID, studentController.studentSectionID);
                    } else {
                        // Without a stored class, the list is redrawn from whatever the controller
                        // already holds; the call posts itself to the main thread.
                        updateStudentList();
                    }
                } else {
                    // A toast can only be shown from the main thread
                    final Context context = getActivity();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null) {
                                Toast.makeText(context, "Internet unavailable", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Even offline the list is redrawn, so previously loaded students can still be
                    // shown.
                    updateStudentList();
                }
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("StudentListFragment", "getStudentListTask", String.valueOf(e
                        .getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Model Classes *
     */
    public static abstract class Row {
    }

    /**
     * Header row carrying the lower-case first letter of the names that follow it.
     */
    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    /**
     * One student name row placed after its letter's Section row.
     */
    public static final class Item extends Row {
        public final String text;

        public Item(String text) {
            this.text = text;
        }
    }

    /**
     * Holds the label view of a letter divider row.
     */
    public static class DividerViewHolder {
        TextView groupName;
    }
}
