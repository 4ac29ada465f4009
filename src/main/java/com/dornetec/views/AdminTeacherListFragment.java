/*
 * Shows the admin's staff list with pull-to-refresh and a letter index down the side for jumping
 * through names. When the fragment becomes visible it gets the controllers and starts a background
 * task that calls TeacherController.getAllStaff. updateTeacherList then runs on the main thread:
 * it calls getTeacherDetails with AdminActivity.searchString, binds the adapter, rebuilds the
 * section tables alphabet and sections, and has updateList draw the index letters from them.
 * Tapping a letter, or dragging over the index through the gesture listener, scrolls the list to
 * that section, and tapping a row opens the detail screen with that row's data. Views, controllers
 * and tables are static fields, so the static methods act only after onCreateView and
 * setUserVisibleHint(true) have set them.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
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

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.AdminTeacherListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.TeacherController;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class AdminTeacherListFragment extends Fragment {
    static RelativeLayout no_content_layout;
    static TeacherController teacherController;
    static Typeface typeface;
    static AdminController adminController;
    /**
     * Height of the side index in pixels, read again on every drag step because the layout can
     * resize it.
     */
    private static int sideIndexHeight;
    /**
     * Running drag offsets built up by SideIndexGestureListener; both start at 0 and are never
     * reset in this class.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    static AdminTeacherListAdapter teacherListAdapter ;
    static SwipeRefreshLayout mSwipeRefreshLayout;

    static ListView teacher_list_view;
    static LinearLayout sideIndex;
    private GestureDetector mGestureDetector;
    /**
     * Created on the main looper on first use, so updateTeacherList can be called from any thread
     * and still touch views safely.
     */
    public static Handler handler;

    /**
     * Count of sections in alphabet, not the count of letters actually drawn, which updateList may
     * thin out.
     */
    private static int indexListSize;
    /**
     * One entry per section: the upper-case letter (or "#"), then the first and last positions of
     * that section in a row list that counts one header row before each section.
     */
    private static List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Maps each lower-case first letter (or "#") to the position of its header in that same
     * header-counting row list; displayListItem takes the header count back off.
     */
    private static HashMap<String, Integer> sections = new HashMap<String, Integer>();

    /**
     * Reloads the teacher data and rebuilds the list, the section tables and the side index, all
     * inside one runnable posted to the main thread.
     */
    public static void updateTeacherList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Does nothing until onCreateView has found the list and
                        // setUserVisibleHint has set the controller; the progress wheel is still
                        // hidden below.
                        if (teacher_list_view != null && teacherController != null) {
                            // A null search string is passed as an empty string.
                            String searchData="";
                            if(AdminActivity.searchString!=null){
                                searchData=AdminActivity.searchString;
                            }
                            teacherController.getTeacherDetails(searchData);
                            try{
                                if (teacherController.teacherNameList == null || teacherController.teacherNameList.size() == 0) {
                                    teacher_list_view.setVisibility(View.GONE);
                                    no_content_layout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    // The adapter is built from teacherDetailsGetterSetter, while
                                    // clicks and the side index use the parallel name and ID
                                    // lists, so the controller has to keep them in the same order.
                                    teacherListAdapter = new AdminTeacherListAdapter(AppController.getContext(), teacherController.teacherDetailsGetterSetter);
                                    teacher_list_view.setAdapter(teacherListAdapter);

                                    if (teacherController.teacherNameList == null || teacherController.teacherNameList.size() == 0) {
                                        teacher_list_view.setVisibility(View.GONE);
                                        no_content_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        teacher_list_view.setVisibility(View.VISIBLE);
                                        no_content_layout.setVisibility(View.GONE);
                                    }
                                    mSwipeRefreshLayout.setRefreshing(false);

                                }

                            }catch (Exception e){
                                AppLogs.setLogException("AdminTeacherListFragment", "updateTeacherList",
                                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }

                            // Repeated here because the empty-list branch above does not stop the
                            // refresh spinner.
                            mSwipeRefreshLayout.setRefreshing(false);
                            // The section tables assume that names sharing a first letter sit next
                            // to each other, as in a sorted list; rows is only used here to count
                            // positions.
                            List<String> teacherNameList=teacherController.teacherNameList;
                            alphabet = new ArrayList<Object[]>();
                            String prevLetter = null;
                            List<Row> rows = new ArrayList<Row>();
                            int startOfSection = 0, sectionNum = 0;
                            // Any name starting with a digit is grouped under the single "#"
                            // section.
                            Pattern p = Pattern.compile("[0-9]");

                            for (String listItem : teacherNameList) {
                                // Lower-casing merges "Amy" and "alice" into one "a" section.
                                String ch = listItem.substring(0, 1)
                                        .toLowerCase();
                                if (p.matcher(ch).matches()) {
                                    ch = "#";
                                }

                                // If this is the first row in a section, create a
                                // section pointer item
                                if (prevLetter != null && !ch.equals(prevLetter)) {
                                    // For Alice, Amy, Bob the rows become header a, Alice, Amy,
                                    // then at Bob rows.size() is 3, so section A spans 0 to 2 and
                                    // the next section starts at 3.
                                    sectionNum = rows.size() - 1;
                                    Object[] section = new Object[]{
                                            prevLetter.toUpperCase(Locale.UK),
                                            startOfSection, sectionNum};
                                    alphabet.add(section);
                                    startOfSection = sectionNum + 1;
                                }
                                if (!ch.equals(prevLetter)) {
                                    // The header row is what shifts every later position by one,
                                    // so sections gets b mapped to 3 even though Bob sits at list
                                    // index 2.
                                    rows.add(new AdminTeacherListFragment.Section(ch));
                                    sections.put(ch, startOfSection);
                                }

                                // Add the row and set variables for next iteration
                                rows.add(new AdminTeacherListFragment.Item(listItem));
                                prevLetter = ch;
                            }
                            // The loop records a section only when the letter changes, so the last
                            // one is closed here; the Bob example gives B spanning 3 to 4.
                            if (prevLetter != null) {
                                // Save the last section index
                                Object[] section = new Object[]{
                                        prevLetter.toUpperCase(Locale.UK),
                                        startOfSection, rows.size() - 1};
                                alphabet.add(section);
                            }

                            updateList();
                            AdminActivity.progressWheel.setVisibility(View.GONE);

                        }
                        // Also runs when the guard above fails, so the wheel from
                        // getTeacherListTask is hidden either way.
                        AdminActivity.progressWheel.setVisibility(View.GONE);

                    } catch (Exception e) {
                        AppLogs.setLogException("AdminTeacherListFragment", "updateTeacherList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("AdminTeacherListFragment", "updateTeacherList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A row holding one teacher name.
     */
    public static final class Item extends Row {
        public final String text;

        public Item(String text) {
            this.text = text;
        }

    }

    /**
     * A header row holding the section letter in lower case, or "#".
     */
    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }

    }

    /**
     * Common base so header and name rows can share one position count.
     */
    public static abstract class Row {
    }

    /**
     * Turns a drag over the side index into a section jump by tracking the finger's position.
     */
    class SideIndexGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // The scroll distances are the previous position minus the current one, so subtracting
            // them moves the stored point along with the finger.
            AdminTeacherListFragment.sideIndexX = AdminTeacherListFragment.sideIndexX - distanceX;
            AdminTeacherListFragment.sideIndexY = AdminTeacherListFragment.sideIndexY - distanceY;

            // A drag that has gone above or left of the starting point jumps nowhere.
            if (AdminTeacherListFragment.sideIndexX >= 0 && AdminTeacherListFragment.sideIndexY >= 0) {
                displayListItem();
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public static void displayListItem() {
        try {
            // With the index 260 pixels high and 13 sections each entry is 20 pixels, so a drag
            // offset of 45 gives pos 2, the third section.
            AdminTeacherListFragment.sideIndexHeight = sideIndex.getHeight();
            // height of one entry in the side index
            double itemHeight = (double) AdminTeacherListFragment.sideIndexHeight / (double) AdminTeacherListFragment.indexListSize;

            // index entry under the current touch position
            int pos = (int) (AdminTeacherListFragment.sideIndexY / itemHeight);

            // Offsets past the last entry are ignored.
            if (pos < alphabet.size()) {
                Object[] secObj = alphabet.get(pos);
                // Alphabet stores the section letter in upper case, while sections is keyed by the
                // lower-case letter, so the letter is lowered before the lookup.
                int sectPos = (sections.get(secObj[0].toString().toLowerCase(Locale.UK)));
                // sectPos counts the pos header rows before this section, which the list does
                // not show, so they are taken off
                teacher_list_view.setSelectionFromTop(sectPos - pos, 0);
            }

        } catch (Exception e) {
            AppLogs.setLogException("AdminTeacherListFragment", "displayListItem",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Redraws the side index from alphabet; it has to run after updateTeacherList has rebuilt that
     * table.
     */
    public static void updateList() {
        try {
            // Old letters are cleared first so repeated calls do not stack views.
            sideIndex.removeAllViews();
            AdminTeacherListFragment.indexListSize = alphabet.size();
            // With no sections the index is hidden and the empty-content view is shown.
            if ((AdminTeacherListFragment.indexListSize) < 1) {
                sideIndex.setVisibility(View.INVISIBLE);
                no_content_layout.setVisibility(View.VISIBLE);
                return;
            } else {
                sideIndex.setVisibility(View.VISIBLE);
                no_content_layout.setVisibility(View.INVISIBLE);
            }

            double delta;
            // Each letter is given about 20 pixels; before the layout has a height this is 0.
            int maxSize = (int) Math.floor(sideIndex.getHeight() / 20);
            // halve the number of shown letters until they fit the index height
            int shownSize = AdminTeacherListFragment.indexListSize;
            while (shownSize > maxSize) {
                shownSize = shownSize / 2;
            }

            if (shownSize > 0) {
                // Integer division: 26 sections in a 300 pixel index give maxSize 15, shownSize 26
                // then 13, and delta 2, so every second letter is drawn. At height 0 shownSize
                // halves down to 0, delta falls back to 1 and all letters are drawn.
                delta = AdminTeacherListFragment.indexListSize / shownSize;
            } else {
                delta = 1;
            }

            // i counts from 1, so alphabet is read at i - 1.
            for (double i = 1; i <= AdminTeacherListFragment.indexListSize; i = i + delta) {
                Object[] tmpIndexItem = alphabet.get((int) i - 1);
                String tmpLetter = tmpIndexItem[0].toString();

                TextView tmpSideIndexTextView = new TextView(AppController.getContext());
                tmpSideIndexTextView.setText(tmpLetter);
                tmpSideIndexTextView
                        .setGravity(android.view.Gravity.CENTER_HORIZONTAL
                                | android.view.Gravity.CENTER_VERTICAL);
                tmpSideIndexTextView.setTextColor(Color.parseColor("#555555"));
                tmpSideIndexTextView.setTextSize(11);
                // The tag carries the letter to the click handler.
                tmpSideIndexTextView.setTag(tmpLetter);
                tmpSideIndexTextView.setTypeface(typeface);
                // A weight of 1 makes the drawn letters share the index height equally.
                tmpSideIndexTextView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                sideIndex.addView(tmpSideIndexTextView);

                // A tap jumps to the first name whose upper-cased form starts with the tapped
                // letter.
                tmpSideIndexTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String key = (String) v.getTag();
                            int item = 0;
                            // When no name matches, item stays 0 and the list goes to the top.
                            if (teacherController.teacherNameList != null) {
                                for (String strG : teacherController.teacherNameList) {
                                    if (strG.toUpperCase().startsWith(key)) {
                                        item = teacherController.teacherNameList.indexOf(strG);
                                        break;
                                    }
                                }
                            }
                            teacher_list_view.setSelectionFromTop(item, 0);
                        } catch (Exception e) {
                            AppLogs.setLogException("AdminTeacherListFragment", "updateList",
                                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminTeacherListFragment", "updateList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds the views into the static fields and wires refresh, scroll, row click and
        // add-staff actions; a failure is printed and the view is still returned.
        View rootView = inflater.inflate(R.layout.teacher_list_layout,container,false);

        try {
            typeface = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.light_font));

            sideIndex = (LinearLayout) rootView.findViewById(R.id.sideIndex);
            teacher_list_view = (ListView) rootView.findViewById(R.id.teacher_list_view);
            no_content_layout = (RelativeLayout) rootView.findViewById(R.id.no_content_layout);

            mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
            // A pull calls getAllStaff on the main thread with the saved login details and an
            // empty second argument, the same call the background task makes.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {

                        teacherController.getAllStaff(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "");

                    } catch (Exception e) {
                        AppLogs.setLogException("AdminTeacherListFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            teacher_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int i3) {

                    try {
                        // Pull-to-refresh is enabled only while the first row is visible, so
                        // dragging down in mid-list scrolls instead of refreshing.
                        if (firstVisibleItem == 0) {
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminTeacherListFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            teacher_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {

                        Intent teacherDetailIntent = new Intent(AppController.getContext(), TeacherDetailsActivity.class);
                        // The position indexes the controller's four parallel lists, which must
                        // line up with the adapter's rows.
                        teacherDetailIntent.putExtra("teacherID", teacherController.teacherIDList.get(i));
                        teacherDetailIntent.putExtra("teacherName", teacherController.teacherNameList.get(i));
                        teacherDetailIntent.putExtra("teacherPic", teacherController.teacherProfilePicList.get(i));
                        teacherDetailIntent.putExtra("designation", teacherController.staffDesignationList.get(i));
                        startActivity(teacherDetailIntent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminTeacherListFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.add_new_staff);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens the screen for adding a staff member.
                        Intent intent = new Intent(AppController.getContext(), AddTeacherDeatilActivty.class);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }


    @Override
    public void setMenuVisibility(boolean visible) {
        try {
            super.setMenuVisibility(visible);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        try {
            super.setUserVisibleHint(isVisibleToUser);
            // The controllers, the gesture detector and a fresh load are set up only when the page
            // becomes visible, so each time it is shown the list is reloaded.
            if(isVisibleToUser){
                CommonUtilities.saveCurrentFragment("TeacherList", getActivity());
                adminController=AdminController.getInstance(AppController.getContext());
                teacherController = TeacherController.getInstance(AppController.getContext());
                mGestureDetector = new GestureDetector(getActivity(), new AdminTeacherListFragment.SideIndexGestureListener());
                new getTeacherListTask().execute(getActivity());
            }

        } catch (Exception e) {
            AppLogs.setLogException("AdminTeacherListFragment", "getTeacherListTask",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     *
     * Async Task to load the staff list
     *
     */
    private class getTeacherListTask extends AsyncTask<Context, Void, String> {
        /**
         * Runs getAllStaff off the main thread; the result string is not used because
         * onPostExecute is empty.
         */
        protected String doInBackground(Context... params) {
            try {

                teacherController.getAllStaff(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "");

                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("AdminTeacherListFragment", "getTeacherListTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Shows the shared progress wheel, which in this class is hidden only by
                // updateTeacherList's runnable.
                AdminActivity.progressWheel.setVisibility(View.VISIBLE);

                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("AdminTeacherListFragment", "getTeacherListTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }



}
