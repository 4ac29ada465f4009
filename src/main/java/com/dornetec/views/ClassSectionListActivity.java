/*
 * Shows the classes and sections the user can pick from and hands the chosen class, section and
 * stream back to the calling screen as an activity result. onCreate fills the static view and
 * controller fields and then renders the list. It renders directly if the controller already holds
 * classes, and otherwise runs a background task that fetches them and renders before and after the
 * fetch. updateClassList binds the class details to the list on the main thread, sets the click
 * handler that builds the result, and then calls updateList to build a clickable letter index
 * beside the list. The static methods depend on onCreate having assigned the shared static fields
 * first.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.ClassSectionListAdapter;
import com.dornetec.adapters.TeacherResultTypeAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;
import com.dornetec.gettersetter.ClassDetailsGetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ClassSectionListActivity extends AppCompatActivity {

    /* Index List */
    public static final class Item extends Row {
        public final String text;

        public Item(String text) {
            this.text = text;
        }
    }

    /**
     * A group header row holding the lower-case key that the following class names share.
     */
    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    /**
     * Common base so headers and class names can sit in one row list.
     */
    public static abstract class Row {
    }

    /* Class Related */
    public static Activity class_instance;
    static ListView class_section_list_view;
    static AdminController adminController;
    static TeacherResultTypeAdapter teacherResultTypeAdapter;
    static RelativeLayout no_homework_layout;
    static Typeface typeFace;
    static LinearLayout sideIndex;
    static ClassSectionListAdapter classSectionListAdapter;
    static SwipeRefreshLayout mSwipeRefreshLayout;
    public static ProgressDialog pDialog;
    /**
     * Each entry is {upper-case key, first row index, last row index} into the row list built by
     * updateList; the list is replaced on every updateList call.
     */
    private static List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Maps a lower-case key to the row index where its header was added; updateList adds entries
     * but does not clear the map.
     */
    private static HashMap<String, Integer> sections = new HashMap<String, Integer>();
    /**
     * Height of the side index recorded after its labels are added.
     */
    private static int sideIndexHeight;
    /**
     * Number of groups in alphabet, which is how many labels the side index could show.
     */
    private static int indexListSize;
    /**
     * Created lazily on the main looper and shared by every updateClassList call.
     */
    public static Handler handler;
    private GestureDetector mGestureDetector;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Class Section list");
        } catch (Exception e) {
            AppLogs.setLogException("ClassSectionListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Can be called from onCreate and from the background task's callbacks, so all view work is
     * posted to the main looper. It reads adminController and the static views, so it needs
     * onCreate to have run.
     */
    public static void updateClassList() {

        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {

                public void run() {
                    try {

                        // The list read right after this call is the controller's
                        // classDetailsGetterSetterArrayList.
                        adminController.getClassDetails("");

                        // A null or empty detail list shows the no-data layout and hides the list
                        // instead of binding an adapter.
                        if (adminController.classDetailsGetterSetterArrayList != null && adminController.classDetailsGetterSetterArrayList.size() != 0) {
                            classSectionListAdapter = new ClassSectionListAdapter(class_instance, adminController.classDetailsGetterSetterArrayList);
                            class_section_list_view.setAdapter(classSectionListAdapter);
                            no_homework_layout.setVisibility(View.GONE);
                            class_section_list_view.setVisibility(View.VISIBLE);
                        } else {
                            no_homework_layout.setVisibility(View.VISIBLE);
                            class_section_list_view.setVisibility(View.GONE);
                        }

                        // When this is posted from onCreate, the runnable runs only after onCreate
                        // returns, by which time mSwipeRefreshLayout has been assigned further
                        // down in onCreate.
                        mSwipeRefreshLayout.setRefreshing(false);


                        // The clicked position is used directly as an index into
                        // classDetailsGetterSetterArrayList, so the adapter's rows must match that
                        // list one for one.
                        class_section_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int index, long arg3) {

                                try {
                                    ClassDetailsGetterSetter details_gettetSetter = adminController.classDetailsGetterSetterArrayList.get(index);

                                    Intent result_intent = new Intent();
                                    result_intent.putExtra("classID", details_gettetSetter.getClassID());
                                    result_intent.putExtra("className", details_gettetSetter.getClassName());
                                    result_intent.putExtra("sectionID", details_gettetSetter.getsectionID());
                                    result_intent.putExtra("sectionName", details_gettetSetter.getSectionName());
                                    result_intent.putExtra("streamName", details_gettetSetter.getStreamName());
                                    result_intent.putExtra("streamID", details_gettetSetter.getStreamID());
                                    // Returns RESULT_OK with six string extras, classID,
                                    // className, sectionID, sectionName, streamName and streamID,
                                    // then closes the screen.
                                    class_instance.setResult(RESULT_OK, result_intent);
                                    class_instance.finish();

                                } catch (Exception e) {
                                    AppLogs.setLogException("ClassSectionListActivity", "updateClassList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        // The letter index is rebuilt after every render, including when the
                        // detail list is empty.
                        updateList();
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassSectionListActivity", "updateClassList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("ClassSectionListActivity", "updateClassList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Walks the controller's classNameList in order and groups consecutive names that share a key.
     * For example, ["10 A", "10 B", "5 A"] gives the rows Section "10", Item, Item, Section "5",
     * Item, and the alphabet entries {"10", 0, 2} and {"5", 3, 4}. Names with the same key that
     * are not next to each other form separate groups.
     */
    public static void updateList() {
        try {
            List classNameList = adminController.classNameList;

            alphabet = new ArrayList<Object[]>();
            List rows = new ArrayList<Row>();
            int start = 0;
            int end = 0;
            String previousLetter = null;
            Object[] tmpIndexItem = null;
            Pattern numberPattern = Pattern.compile("[0-9]");

            Iterator<String> classIterator = classNameList.iterator();
            while (classIterator.hasNext()) {
                String className = classIterator.next();
                String firstLetter = null;

                // The key is the first two characters if "10", "11" or "12" appears anywhere in
                // the name, otherwise the first character, lower-cased. For example, "Class 10"
                // gives "cl". An empty name throws here, and the outer catch logs it before the
                // index is built.
                if (className.contains("11") || className.contains("12") || className.contains("10"))
                    firstLetter = className.substring(0, 2).toLowerCase();
                else
                    firstLetter = className.substring(0, 1).toLowerCase();

                // If we change to a new letter, add the previous letter to the alphabet scroller
                if (previousLetter != null && !firstLetter.equals(previousLetter)) {
                    // At this point rows ends with the previous group's last item, so end is that
                    // group's last row index.
                    end = rows.size() - 1;
                    tmpIndexItem = new Object[3];
                    tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
                    tmpIndexItem[1] = start;
                    tmpIndexItem[2] = end;
                    alphabet.add(tmpIndexItem);

                    // The next group starts at the header row that is about to be added.
                    start = end + 1;
                }

                // Check if we need to add a header row
                if (!firstLetter.equals(previousLetter)) {
                    rows.add(new Section(firstLetter));
                    sections.put(firstLetter, start);
                }

                // Add the class name to the list
                rows.add(new Item(className));
                previousLetter = firstLetter;
            }

            // previousLetter is still null only when the name list was empty. Otherwise the last
            // group has not been saved yet because no later key change closed it.
            if (previousLetter != null) {
                // Save the last letter
                tmpIndexItem = new Object[3];
                tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
                tmpIndexItem[1] = start;
                tmpIndexItem[2] = rows.size() - 1;
                alphabet.add(tmpIndexItem);
            }

            sideIndex.removeAllViews();
            indexListSize = alphabet.size();

            // With no groups, the side index is hidden, the no-data layout is shown, and the label
            // sizing below is skipped.
            if (indexListSize < 1) {
                sideIndex.setVisibility(View.INVISIBLE);
                no_homework_layout.setVisibility(View.VISIBLE);

                return;
            }
            sideIndex.setVisibility(View.VISIBLE);
            no_homework_layout.setVisibility(View.INVISIBLE);


            // Allows one label per 20 pixels of index height; the int division already floors, so
            // a 500-pixel index gives 25. An index that has not been laid out yet has height 0,
            // which gives 0.
            int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);

            int tmpIndexListSize = indexListSize;
            // Halves the group count until it fits. For example, 30 groups with room for 25
            // becomes 15, and with room for 0 it halves down to 0.
            while (tmpIndexListSize > indexMaxSize) {
                tmpIndexListSize = tmpIndexListSize / 2;
            }

            double delta;
            if (tmpIndexListSize > 0) {
                // Integer division gives the step between shown groups. For example, 30 / 15 = 2
                // shows groups 1, 3, 5 and so on up to 29. When the count fell to 0, the step is 1
                // and every group is shown.
                delta = indexListSize / tmpIndexListSize;
            } else {
                delta = 1;
            }


            TextView tmpTV = null;
            for (double i = 1; i <= indexListSize; i = i + delta) {

                // i counts from 1, so i - 1 is the alphabet index.
                Object[] tmpIndexItem1 = alphabet.get((int) i - 1);
                String tmpLetter = tmpIndexItem1[0].toString();

                tmpTV = new TextView(AppController.getContext());
                tmpTV.setText(tmpLetter);
                tmpTV.setGravity(Gravity.CENTER);
                tmpTV.setTextColor(Color.parseColor("#555555"));
                tmpTV.setTextSize(11);
                tmpTV.setTypeface(typeFace);
                // The tag holds the upper-case key that the click handler searches with.
                tmpTV.setTag(tmpLetter);
                tmpTV.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                sideIndex.addView(tmpTV);

                // Scrolls to the first name in classNameList that starts with the tag. startsWith
                // is case-sensitive against the upper-case tag, and with no match the position
                // stays 0, so the list jumps to its top.
                tmpTV.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        try {
                            TextView selectedIndex = (TextView) view;
                            String selectedChar = (String) selectedIndex.getTag();

                            int position = 0;

                            if (adminController.classNameList != null) {
                                for (String s : adminController.classNameList) {
                                    if (s.startsWith(selectedChar)) {

                                        // you can also check the next chars to determine if the right word
                                        // has been reached.

                                        position = adminController.classNameList.indexOf(s);
                                        break;
                                    }
                                }
                            }
                            // position is an index into classNameList and is used as the list view
                            // position.
                            class_section_list_view.setSelectionFromTop(position, 0);
                        } catch (Exception e) {
                            AppLogs.setLogException("ClassSectionListActivity", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });

            }
            sideIndexHeight = sideIndex.getHeight();
        } catch (Exception e) {
            AppLogs.setLogException("ClassSectionListActivity", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Assigns adminController, the list view, class_instance, the side index, the typeface and the
     * no-data layout before rendering, because updateClassList and updateList read all of these.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_class_section_list);


            adminController = AdminController.getInstance(this);
            class_section_list_view = findViewById(R.id.class_section_list_view);
            class_instance = this;

            sideIndex = findViewById(R.id.sideIndex);

            typeFace = Typeface.createFromAsset(class_instance.getAssets(), class_instance.getString(R.string.light_font));

            no_homework_layout = findViewById(R.id.no_homework_layout);

            // Fetches in the background when the controller has no class list, otherwise renders
            // the held list directly.
            if (!adminController.checkClassListExist()) {
                new getClassListTask().execute(this);
            } else {
                updateClassList();
            }

            MaterialRippleLayout back_layout_image = findViewById(R.id.back_img_layout);

            back_layout_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassSectionListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            AppController.setCurrentActivity(this);

            //*********** Swipe refresh layout ***********/

            mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
            // A refresh only asks the controller to reload all classes for the saved institute
            // login; the spinner is stopped in updateClassList's runnable.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                public void onRefresh() {
                    try {
                        adminController.getAllClasses(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassSectionListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });


            class_section_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Pull-to-refresh only while the list is at its top
                    try {
                        if (firstVisibleItem == 0) {
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassSectionListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });


        } catch (Exception e) {
            AppLogs.setLogException("ClassSectionListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * The exit slide is set right after super.finish so that it applies to this closing
     * transition.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("ClassSectionListActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Runs the enter slide each time the screen starts.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
            overridePendingTransitionEnter();
        } catch (Exception e) {
            AppLogs.setLogException("ClassSectionListActivity", "onStart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Back goes through the default handling and then sets the exit slide.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("ClassSectionListActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Overrides the pending Activity transition by performing the "Enter" animation.
     */
    protected void overridePendingTransitionEnter() {
        try {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            AppLogs.setLogException("ClassSectionListActivity", "overridePendingTransitionEnter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("ClassSectionListActivity", "overridePendingTransitionExit", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * onPreExecute renders whatever the controller already holds, doInBackground fetches all
     * classes for the saved institute login off the main thread, and onPostExecute renders again
     * with the fetched data. A failed fetch is logged, and the list is still rendered from
     * whatever the controller holds.
     */
    private class getClassListTask extends AsyncTask<Context, Void, String> {

        protected String doInBackground(Context... params) {
            try {
                adminController.getAllClasses(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("ClassSectionListActivity", "getClassListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        protected void onPostExecute(String result) {
            try {
                updateClassList();
            } catch (Exception e) {
                try {
                    AppLogs.setLogException("ClassSectionListActivity", "updateClassList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                } catch (Exception ex) {
                    AppLogs.setLogException("ClassSectionListActivity", "updateClassList", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                updateClassList();
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("ClassSectionListActivity", "updateClassList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

}
