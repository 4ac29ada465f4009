/*
 * Lists the admin's classes, grouped by their leading key, with a side index of group labels and
 * pull-to-refresh. When the fragment becomes visible, getClassListTask asks AdminController for
 * all classes in the background. The static updateClassList posts work to the main thread that
 * reads the controller's filtered class lists, groups the names, binds a ClassListAdapter and
 * rebuilds the side index through updateList. Views, controller and index data sit in static
 * fields shared by the static methods, so those methods only reach the screen after onCreateView
 * has assigned them. Tapping a row opens ClassDetailsActivity, and tapping a side label scrolls to
 * the first class of that group.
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

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.ClassListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminController;
import com.dornetec.gettersetter.ClassDetailsGetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class AdminClassListFragment extends Fragment {
    static ClassListAdapter classListAdapter;
    static ListView class_list_view;

    static RelativeLayout no_content_layout;
    private GestureDetector mGestureDetector;
    /**
     * Running finger offset inside the side index, summed by SideIndexGestureListener and read by
     * displayListItem.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    /**
     * One entry per group: {uppercase key, row index of the group header, row index of the group's
     * last item}. Rebuilt on every updateClassList run.
     */
    private static List<Object[]> alphabet = new ArrayList<>();
    /**
     * Maps a lowercase group key to the row index of its header. Entries are overwritten per key
     * but never removed.
     */
    private static HashMap<String, Integer> sections = new HashMap<>();
    private static int sideIndexHeight;
    /**
     * Set by updateList to alphabet.size() and used by displayListItem to split the index height.
     */
    private static int indexListSize;
    /**
     * Created lazily on the main looper, so updateClassList may be called from any thread.
     */
    public static Handler handler;
    static LinearLayout sideIndex;
    static AdminController adminController;
    static SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Loaded in onCreateView and applied to every side index label.
     */
    static Typeface typeface;

    /**
     * Refreshes the list from the controller's current data. The real work runs later on the main
     * thread, and nothing happens if onCreateView has not yet set class_list_view.
     */
    public static void updateClassList() {
        try {
            if(handler==null){
                handler=new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (class_list_view != null) {
                            List<Row> rows;
                            String filterName;
                            // A missing search string becomes an empty filter.
                            if (AdminActivity.searchString != null) {
                                filterName = AdminActivity.searchString;
                            }else{
                                filterName = "";
                            }
                            // Called before the controller's lists are read below, with the
                            // current filter text.
                            adminController.getClassDetails(filterName);
                            try {
                                List<String> classNameList = adminController.classNameList;

                                String previousKey = null;
                                // count holds the row index where the current group's header will
                                // sit.
                                alphabet = new ArrayList<>();
                                int count = 0;
                                rows = new ArrayList<>();

                                Pattern pattern = Pattern.compile("[0-9]");

                                // Trace for the names 1A, 1B, 2A: rows become [header 1, 1A, 1B,
                                // header 2, 2A]. Reaching 2A closes group 1 as {"1", 0, 2} and
                                // sets count to 3, and sections maps 1 to 0 and 2 to 3.
                                for (final String class_name : classNameList) {

                                    String groupKey;
                                    // A name containing 10, 11 or 12 anywhere is keyed by its
                                    // first two characters, so 10A gives 10 and 9B gives 9. Other
                                    // names use their first character. The contains check
                                    // guarantees at least two characters for substring(0, 2).
                                    if (class_name.contains("11") || class_name.contains("12") || class_name.contains("10")) {
                                        groupKey = class_name.substring(0, 2).toLowerCase();
                                    } else {
                                        groupKey = class_name.substring(0, 1).toLowerCase();
                                    }

                                    // On a key change, the previous group ends at the last row
                                    // added so far, and the next header will sit just after it.
                                    if (previousKey != null && !groupKey.equals(previousKey)) {
                                        final int sectionPosition = rows.size() - 1;
                                        Object[] objects = new Object[3];
                                        objects[0] = previousKey.toUpperCase(Locale.UK);
                                        objects[1] = count;
                                        objects[2] = sectionPosition;
                                        alphabet.add(objects);
                                        count = sectionPosition + 1;
                                    }

                                    // A new key starts a group. The header row is added and its
                                    // row index is recorded in sections.
                                    if (groupKey != null && !groupKey.equals(previousKey)) {
                                        final Section section = new Section(groupKey);
                                        rows.add(section);
                                        sections.put(groupKey, count);
                                    }

                                    rows.add(new Item(class_name));
                                    previousKey = groupKey;

                                }

                                // Closes the last group, which the loop never closes. In the
                                // example this adds {"2", 3, 4}. If the list is empty, previousKey
                                // stays null and alphabet stays empty.
                                if (previousKey != null) {
                                    final int sectionPosition = rows.size() - 1;
                                    Object[] objects = new Object[3];
                                    objects[0] = previousKey.toUpperCase(Locale.UK);
                                    objects[1] = count;
                                    objects[2] = sectionPosition;
                                    alphabet.add(objects);
                                }
                            } catch (Exception e) {

                                AppLogs.setLogException("AdminClassListFragment", "updateClassList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }

                            try {
                                // An empty or null detail list skips the adapter and shows the
                                // no-content layout instead.
                                if (adminController.classDetailsGetterSetterArrayList != null && adminController.classDetailsGetterSetterArrayList.size() != 0) {
                                    classListAdapter = new ClassListAdapter(AppController.getContext(), adminController.classDetailsGetterSetterArrayList);
                                    class_list_view.setAdapter(classListAdapter);

                                    if (adminController.classDetailsGetterSetterArrayList != null && adminController.classDetailsGetterSetterArrayList.size() != 0) {
                                        class_list_view.setVisibility(View.VISIBLE);
                                        no_content_layout.setVisibility(View.GONE);
                                    } else {
                                        class_list_view.setVisibility(View.GONE);
                                        no_content_layout.setVisibility(View.VISIBLE);
                                    }
                                    // updateList runs after the visibility settings, so its own
                                    // choice for no_content_layout wins: visible only when
                                    // alphabet is empty.
                                    updateList();
                                    // Stops the pull-to-refresh spinner whether the refresh came
                                    // from a swipe or from the background task.
                                    AdminClassListFragment.mSwipeRefreshLayout.setRefreshing(false);
                                } else {
                                    class_list_view.setVisibility(View.GONE);
                                    no_content_layout.setVisibility(View.VISIBLE);
                                    updateList();
                                    AdminClassListFragment.mSwipeRefreshLayout.setRefreshing(false);
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("AdminClassListFragment", "updateClassList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                            // Runs only when class_list_view exists, after the list has been
                            // updated.
                            AdminActivity.progressWheel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // The spinner is also stopped on failure, so a failed refresh does not
                        // leave it spinning.
                        AppLogs.setLogException("AdminClassListFragment", "updateClassList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        try{
                            mSwipeRefreshLayout.setRefreshing(false);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Maps the vertical finger offset in the side index to a group and moves the list to it. It is
     * driven by SideIndexGestureListener.
     */
    public static void displayListItem() {
        try {
            // Example: a height of 400 with 8 entries gives 50 px per entry, so sideIndexY 120
            // maps to entry 2. With 0 entries the division yields Infinity or NaN, itemPosition
            // becomes 0, and the size check below skips the jump.
            sideIndexHeight = sideIndex.getHeight();
            // compute number of pixels for every side index item
            double pixelPerIndex = (double) sideIndexHeight / indexListSize;

            // compute the item index for given event position belongs to
            int itemPosition = (int) (sideIndexY / pixelPerIndex);

            if (itemPosition < alphabet.size()) {
                Object[] sectionNo=alphabet.get(itemPosition);
                // Looks up the group's header row by the uppercase key stored in alphabet. The
                // list is then set to the row just before that header.
                int listPosition=sections.get(sectionNo[0]);
                class_list_view.setSelection(listPosition-1);
            }

        } catch (Exception e) {
            AppLogs.setLogException("AdminClassListFragment", "displayListItem", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Header row for a group, holding its lowercase key.
     */
    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    /**
     * Row for a single class name.
     */
    public static final class Item extends Row {
        public final String text;

        public Item(String text) {
            this.text = text;
        }
    }

    public static abstract class Row {
    }

    /**
     * Rebuilds the side index labels from alphabet, thinning them to fit the view height. Each
     * label scrolls the list when tapped.
     */
    public static void updateList() {
        try {
            sideIndex.removeAllViews();

            indexListSize = alphabet.size();
            // No groups hides the index and shows the no-content layout.
            if (indexListSize < 1) {
                sideIndex.setVisibility(View.INVISIBLE);
                no_content_layout.setVisibility(View.VISIBLE);
                return;
            }
            sideIndex.setVisibility(View.VISIBLE);
            no_content_layout.setVisibility(View.INVISIBLE);

            // Halve the number of index entries until they fit the side index height
            int maxItemSize = (int) Math.floor(sideIndex.getHeight() / 20);
            // Assumes about 20 px per label. A height of 200 gives maxItemSize 10, so 26 entries
            // halve to 13 and then 6.
            int shownSize = indexListSize;
            while (shownSize > maxItemSize) {
                shownSize /= 2;
            }

            double step = 1;
            if (shownSize > 0) {
                // Integer division: 26 / 6 gives step 4. Labels are then drawn for entries 1, 5, 9
                // through 25, which is 7 labels. If the height is 0, shownSize reaches 0, step
                // stays 1 and every entry gets a label.
                step = indexListSize / shownSize;
            }
            // addUp counts alphabet entries from 1, so entry addUp - 1 is drawn and then step
            // entries are skipped.
            double addUp = 1;
            while (addUp <= indexListSize) {
                String section = (String) alphabet.get((int) addUp - 1)[0];
                TextView textView = new TextView(AppController.getContext());
                textView.setText(section);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#555555"));
                // The tag carries the key text back to the click listener.
                textView.setTag(section);
                textView.setTypeface(typeface);
                // Weight 1.0 makes the labels share the index height equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                textView.setLayoutParams(params);
                sideIndex.addView(textView);
                // A tap scans the controller's class names for the first name whose key matches
                // the label. That name's index in classNameList becomes the list position.
                textView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            String text = (String) v.getTag();
                            int position = 0;
                            if (adminController.classNameList != null) {
                                for (String classname : adminController.classNameList) {
                                    String classn = classname.toLowerCase();
                                    String tappedKey = text.toLowerCase();
                                    // Same key rule as in updateClassList, compared
                                    // case-insensitively through lowercasing.
                                    String key = (classn.contains("11") || classn.contains("12") || classn.contains("10")) ? classn.substring(0, 2) : classn.substring(0, 1);
                                    if (key.equals(tappedKey)) {
                                        // Jumps to the first class name grouped under the key. If
                                        // no name matches, or the list is null, it jumps to
                                        // position 0.
                                        position = adminController.classNameList.indexOf(classname);
                                        break;
                                    }
                                }
                            }
                            // Puts the matched row at the top edge of the list.
                            class_list_view.setSelectionFromTop(position, 0);
                        } catch (Exception e) {
                            AppLogs.setLogException("AdminClassListFragment", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
                addUp += step;
            }

        } catch (Exception e) {
            AppLogs.setLogException("AdminClassListFragment", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }


    }

    /**
     * Tracks a drag over the side index and jumps the list while the finger moves.
     */
    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances are the previous position minus the current one, so subtracting
            // them accumulates the finger's travel.
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            // Negative offsets, above or left of the start point, do not trigger a jump.
            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }

            // SimpleOnGestureListener returns false here, so the scroll is not reported as
            // consumed.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


    /**
     * Loads the classes each time the fragment becomes visible to the user, not only on first
     * creation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                // Records ClassList as the current screen before the data load starts.
                CommonUtilities.saveCurrentFragment("ClassList", getActivity());
                adminController = AdminController.getInstance(AppController.getContext());
                // Fetches the class list off the main thread. The progress wheel is shown in
                // onPreExecute and hidden in updateClassList.
                new getClassListTask().execute(getActivity());
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminClassListFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Inflates the layout and stores its views in the static fields that updateClassList and
     * updateList use. It also wires row taps, pull-to-refresh and the scroll listener that gates
     * refreshing.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.class_list_layout, container, false);
        try {
            // The font file name comes from a string resource and is read from the app's assets.
            typeface = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.light_font));

            adminController = AdminController.getInstance(getActivity());

            no_content_layout = (RelativeLayout) v.findViewById(R.id.no_content_layout);

            sideIndex = (LinearLayout) v.findViewById(R.id.sideIndex);

            class_list_view = (ListView) v.findViewById(R.id.class_list_view);

            class_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        // The row position is used directly as an index into the controller's
                        // detail list.
                        ClassDetailsGetterSetter classDetailsGetterSetter = adminController.classDetailsGetterSetterArrayList.get(position);

                        Intent i = new Intent(getActivity(), ClassDetailsActivity.class);
                        i.putExtra("className", classDetailsGetterSetter.getClassName());
                        i.putExtra("classID", classDetailsGetterSetter.getClassID());
                        i.putExtra("sectionName", classDetailsGetterSetter.getSectionName());
                        i.putExtra("sectionID", classDetailsGetterSetter.getsectionID());
                        i.putExtra("streamName", classDetailsGetterSetter.getStreamName());
                        // Marks the opened details screen as being for a class.
                        i.putExtra("type", "class");
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminClassListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });

            mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);

            // A swipe only calls getAllClasses here, on the main thread. The spinner is stopped in
            // updateClassList, not here.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        adminController.getAllClasses(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminClassListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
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
                        // Pull-to-refresh is enabled only while the first row is visible, so an
                        // upward swipe mid-list scrolls instead of refreshing.
                        if ((firstVisibleItem) == 0) {
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminClassListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("AdminClassListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
        return v;
    }



    /**
     * Only delegates to the superclass and logs any exception it throws.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        try {
            super.setMenuVisibility(visible);
        } catch (Exception e) {
            AppLogs.setLogException("AdminClassListFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Background load of all classes for the logged-in institute.
     */
    private class getClassListTask extends AsyncTask<Context, Void, String> {
        @Override
        protected void onPreExecute() {

            try {
                // Runs on the main thread before the background work starts.
                AdminActivity.progressWheel.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("AdminClassListFragment", "getClassListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected String doInBackground(Context... params) {
            String response = "";

            try {
                // Login details are loaded for CommonUtilities.instituteID and passed to the
                // controller.
                adminController.getAllClasses(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                response = "executed";
            } catch (Exception e) {
                AppLogs.setLogException("AdminClassListFragment", "getClassListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                // The failure is logged and returned as a marker string instead of being rethrown.
                response = "exception caught";
            }

            return response;
        }

        /**
         * Does nothing with the result. The list is redrawn only when updateClassList is called.
         */
        @Override
        protected void onPostExecute(String result) {

        }
    }
}
