/*
 * Lets the user pick a student to chat with. On creation it opens a class/section picker with
 * request code 2, and onActivityResult stores the chosen class and section in static fields and
 * asks the student controller to load students. The static updateStudentList and getStudentList
 * methods post their work to a main-looper handler, so views are touched on the UI thread.
 * updateStudentList binds the controller's student details to the list view, sets the header text,
 * then calls updateList to build the alphabetical side index. Tapping a student returns its ID,
 * name and picture, plus the current class and section IDs, to the caller as RESULT_OK and
 * finishes. All views and selection state are static and are reached through class_instance.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.StudentListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.StudentController;
import com.dornetec.gettersetter.StudentDetailsGetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StudentListActivityForChat extends AppCompatActivity {

    /**
     * Shared controller whose studentNameArrayList and studentDetailsGetterSetterArrayList feed
     * the list, the side index and the click handlers.
     */
    static StudentController studentController;
    /**
     * Created lazily on the main looper by updateStudentList or getStudentList and shared by both.
     */
    public static Handler handler;
    /**
     * Current selection, set from the picker's result or by getStudentListTask, and read when
     * loading students and when returning a chosen student.
     */
    static String className = "", classID = "", sectionID = "", sectionName = "";
    static RelativeLayout no_content_layout;
    static TextView class_list_adapter;
    private static int sideIndexHeight;
    static ListView student_list_view;
    private static float sideIndexY;
    private static float sideIndexX;

    private static int indexListSize;
    static LinearLayout sideIndex;
    /**
     * Maps a lower-case first letter to its row position in the sectioned layout built by
     * updateList; entries are overwritten, never cleared, between builds.
     */
    private static HashMap<String, Integer> sections = new HashMap<String, Integer>();
    /**
     * Each entry is {upper-case letter, first row, last row} for one letter group; a new list is
     * made on every updateList call.
     */
    private static List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * The running activity, used as the Context and for setResult and finish from static code and
     * listeners.
     */
    public static Activity class_instance;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_student_list_for_chat);
            class_instance = this;
            // The picker opens straight away, and onActivityResult only reacts to this request
            // code.
            startActivityForResult(new Intent(class_instance, ClassSectionListActivity.class), 2);
            studentController = StudentController.getInstance(class_instance);
            class_list_adapter = findViewById(R.id.class_list_adapter);
            no_content_layout = findViewById(R.id.no_content_layout);
            sideIndex = findViewById(R.id.sideIndex);
            student_list_view = findViewById(R.id.student_list_view);
            RelativeLayout class_list_linear_layout = findViewById(R.id.class_list_linear_layout);
            class_list_linear_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(class_instance, ClassSectionListActivity.class);
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {
                        AppLogs.setLogException("StudentListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            MaterialRippleLayout btnprevious = findViewById(R.id.back_img_layout);
            btnprevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            String type = null;

            if (getIntent().getExtras() != null) {
                type = getIntent().getExtras().getString("type");
            }

            student_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        Intent intent  = new Intent();
                        // The clicked position indexes studentDetailsGetterSetterArrayList
                        // directly, so the adapter must be built from that same list in the same
                        // order, as updateStudentList does.
                        intent.putExtra("studentID",studentController.studentDetailsGetterSetterArrayList.get(position).getStudentID());
                        intent.putExtra("studentName",studentController.studentDetailsGetterSetterArrayList.get(position).getStudentName());
                        intent.putExtra("studentPic",studentController.studentDetailsGetterSetterArrayList.get(position).getStudentPic());
                        intent.putExtra("classID",classID);
                        intent.putExtra("sectionID",sectionID);
                        intent.putExtra("chatID","");

                       // Hands the pick back to the activity that started this one for a result,
                       // then closes this screen.
                       class_instance.setResult(Activity.RESULT_OK, intent);
                       class_instance.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups studentNameArrayList by first letter into rows and index entries, then fills the side
     * bar with one clickable letter per shown group. Letters group only while consecutive, so
     * names not ordered by first letter give repeated entries for one letter. Example: amy, ann,
     * bob gives Section a at row 0, amy at 1, ann at 2, Section b at 3 and bob at 4. The index
     * entries are {A,0,2} and {B,3,4}.
     */
    public static void updateList() {

        try {
            List<String> nameList = studentController.studentNameArrayList;
            alphabet = new ArrayList<Object[]>();
            List<Row> rows = new ArrayList<Row>();
            String section = null;
            ;
            int sectionPos = 0, itemPos = 0;
            Pattern pattern = Pattern.compile("[0-9]");
            for (String name : nameList) {
                // An empty name makes substring throw here, before the side bar is cleared, so the
                // old index stays and the exception is logged.
                String firstLetter = name.substring(0, 1).toLowerCase();
                // A letter change closes the previous group, whose last row is one before the
                // current itemPos.
                if (null != section && !firstLetter.equals(section)) {
                    Object[] indexItem = new Object[3];
                    indexItem[0] = section.toUpperCase(Locale.UK);
                    indexItem[1] = sectionPos;
                    indexItem[2] = itemPos - 1;
                    alphabet.add(indexItem);
                    sectionPos = itemPos;
                }
                if (!firstLetter.equals(section)) {
                    section = firstLetter;
                    rows.add(new Section(section));
                    sections.put(section, itemPos);
                    itemPos += 1;
                }
                rows.add(new Item(name));
                itemPos += 1;
            }

            // Closes the final group, which the loop never closes itself.
            if (null != section) {
                Object[] indexItem = new Object[3];
                indexItem[0] = section.toUpperCase(Locale.UK);
                indexItem[1] = sectionPos;
                indexItem[2] = itemPos - 1;
                alphabet.add(indexItem);
            }

            sideIndex.removeAllViews();

            indexListSize = alphabet.size();

            // With no names at all, the side bar is hidden and the empty-content view is shown
            // instead.
            if( indexListSize < 1 ){
                sideIndex.setVisibility(View.INVISIBLE);
                no_content_layout.setVisibility(View.VISIBLE);
                return ;
            }else{
                sideIndex.setVisibility(View.VISIBLE);
                no_content_layout.setVisibility(View.INVISIBLE);
            }

            // Allows about 20 pixels per letter. Before layout getHeight is 0, so indexMaxSize is
            // 0 and the loop below halves down to 0.
            int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);

            // halve the number of index letters until they fit the side bar height
            int tmpIndexListSize = indexListSize;
            while (tmpIndexListSize > indexMaxSize) {
                tmpIndexListSize = tmpIndexListSize / 2;
            }
            double delta;
            if (tmpIndexListSize > 0) {
                // The division is done in integers before widening. Example: 26 letters and a
                // 300-pixel bar give a maximum of 15, which halves 26 to 13, so delta is 2.0. The
                // loop then shows letters at i = 1, 3, … 25, which is 13 of them.
                delta = indexListSize / tmpIndexListSize;
            } else {
                // When halving reaches 0, every letter is shown with a step of 1.
                delta = 1;
            }

            for (double i = 1; i <= indexListSize; i = i + delta) {
                Object[] indexItem = alphabet.get((int) i - 1);
                String indexName = indexItem[0].toString();

                TextView tmpTV = new TextView(AppController.getContext());
                tmpTV.setText(indexName);
                tmpTV.setGravity(Gravity.CENTER);
                tmpTV.setTextColor(Color.parseColor("#555555"));
                tmpTV.setTextSize(12);
                tmpTV.setTag(indexName);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                tmpTV.setLayoutParams(params);

                sideIndex.addView(tmpTV);
                // Scrolls to the first name whose upper-case form starts with the tapped letter,
                // or to row 0 if none match. The position comes from studentNameArrayList, so it
                // must line up with the adapter's rows.
                tmpTV.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            String tagText = (String) v.getTag();
                            int studentPosition = 0;
                            if (studentController.studentNameArrayList != null) {
                                for (String studentName : studentController.studentNameArrayList) {
                                    if (studentName.toUpperCase().startsWith(tagText)) {
                                        studentPosition = studentController.studentNameArrayList.indexOf(studentName);
                                        break;
                                    }
                                }
                            }
                            student_list_view.setSelectionFromTop(studentPosition, 0);
                        } catch (Exception e) {
                            AppLogs.setLogException("StudentListFragment", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });

            }

            sideIndexHeight = sideIndex.getHeight();
        }catch (Exception e){
            AppLogs.setLogException("StudentListFragment", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Posts a refresh that reloads student details, binds a new adapter when the list is
     * non-empty, swaps the list and empty views, and rebuilds the side index. It does nothing when
     * the list view has not been set up by onCreate.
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
                            // The reload runs synchronously inside the posted runnable, so the
                            // checks below see the fresh list.
                            studentController.getStudentDetailsCorrespondingClassAndSection("");
                            try {
                                if (studentController.studentDetailsGetterSetterArrayList != null && studentController.studentDetailsGetterSetterArrayList.size() != 0) {
                                    StudentListAdapter studentListAdapter = new StudentListAdapter(AppController.getContext(), studentController.studentDetailsGetterSetterArrayList);
                                    student_list_view.setAdapter(studentListAdapter);
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("StudentListFragment", "updateStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }

                            if (studentController.studentDetailsGetterSetterArrayList == null || studentController.studentDetailsGetterSetterArrayList.size() == 0) {
                                student_list_view.setVisibility(View.GONE);
                                no_content_layout.setVisibility(View.VISIBLE);
                            } else {
                                student_list_view.setVisibility(View.VISIBLE);
                                no_content_layout.setVisibility(View.GONE);

                                StudentDetailsGetterSetter studentSectionGetterSetter = studentController.studentDetailsGetterSetterArrayList.get(0);
                                // An empty stream gives "Class(Section)", otherwise "Class -
                                // Stream (Section)". For example, class 10, stream Science and
                                // section A give "10 - Science (A)". The header comes from the
                                // first student only.
                                if (studentSectionGetterSetter.getStreamName().equalsIgnoreCase("")) {
                                    class_list_adapter.setText(studentSectionGetterSetter.getClassName() + "(" + studentSectionGetterSetter.getSectionName() + ")");
                                } else {
                                    class_list_adapter.setText(studentSectionGetterSetter.getClassName() + " - " + studentSectionGetterSetter.getStreamName() + " (" + studentSectionGetterSetter.getSectionName() + ")");
                                }
                            }
                            // This runs even for an empty list, where updateList then hides the
                            // side bar and shows the empty view.
                            updateList();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a successful result from the picker request is handled; a cancelled picker
            // leaves the old selection and list in place.
            if (requestCode == 2 && resultCode == RESULT_OK) {
               classID = data.getStringExtra("classID");
               className = data.getStringExtra("className");
               sectionID = data.getStringExtra("sectionID");
               sectionName = data.getStringExtra("sectionName");
                String streamName = data.getStringExtra("streamName");

                // The same header format as in updateStudentList, built here from the picker's
                // extras instead of the first student.
                if (streamName.equalsIgnoreCase("")) {
                    class_list_adapter.setText(className + "(" + sectionName + ")");
                } else {
                    class_list_adapter.setText(className + " - " + streamName + " (" + sectionName + ")");
                }
                // Clears the old adapter and hides the side bar and the empty view until the list
                // is rebuilt for the new selection.
                student_list_view.setAdapter(null);
                sideIndex.setVisibility(View.GONE);
                no_content_layout.setVisibility(View.GONE);

                // Fetches students for the chosen class and section using the stored login details
                // for the institute.
                studentController.getStudents(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID);

            }
        } catch (Exception e) {
            AppLogs.setLogException("StudentListFragment", "onActivityResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Base type for the rows that updateList builds: a Section holds a lower-case first letter and
     * an Item holds a full name.
     */
    public abstract static class Row {
    }

    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    public static final class Item extends Row {
        public final String text;

        public Item(String text) {
            this.text = text;
        }
    }

    /**
     * Holds the group-name TextView for a divider row.
     */
    public static class DividerViewHolder {
        TextView groupName;
    }

    /**
     * When the internet check passes, it reads a stored class and section from the controller; if
     * one is found, it adopts that pair and fetches students for it. When no class is found, or
     * when offline, it refreshes from current data through updateStudentList. It returns a status
     * string, which onPostExecute ignores.
     */
    private class getStudentListTask extends AsyncTask<Context, Void, String> {


        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("StudentListFragment", "getStudentListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected String doInBackground(Context... contexts) {
            try {

                if (CommonUtilities.isInternetOn()) {
                    studentController.getClassIDSectionIDFromStudentDetailsTable();
                    // A null or empty stored class ID counts as none, which falls through to a
                    // plain refresh.
                    if(studentController.studentClassID != null && !studentController.studentClassID.equalsIgnoreCase("")) {
                        classID =studentController.studentClassID;
                        sectionID = studentController.studentSectionID;
                        studentController.getStudents(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), studentController.studentClassID,studentController.studentSectionID);
                    } else {
                        updateStudentList();
                    }

                } else {

                    Toast.makeText(class_instance, "Internet unavailable", Toast.LENGTH_SHORT).show();
                    updateStudentList();
                }
                return "executed";
            } catch (Exception e) {

                AppLogs.setLogException("StudentListFragment", "getStudentListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                return "exception caught";
            }


        }

        @Override
        protected void onPostExecute(String result) {

        }

    }


    /**
     * Posts a refetch of students for the current class and section. It is skipped while classID
     * is null or empty, such as before the picker has returned a choice.
     */
    public static void getStudentList() {

        try {

            if (handler == null) {

                handler = new Handler(Looper.getMainLooper());

            }

            handler.post(new Runnable() {

                @Override
                public void run() {

                    try {
                        if (classID != null && !classID.equalsIgnoreCase("")) {
                            studentController.getStudents(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("StudentListFragment", "getStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }

            });

        } catch (Exception e) {
            AppLogs.setLogException("StudentListFragment", "getStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }

    }
}
