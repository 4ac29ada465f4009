/*
 * Shows the teachers returned by TeacherController as a list with photos, lets the user narrow it
 * with a search box, and hands the tapped teacher's ID, name and image back to the calling
 * activity as a RESULT_OK result before finishing. onCreate starts getTeacherListTask, whose pre-
 * and post-steps call updateTeacherList; that posts a rebuild of the adapter to the main thread
 * and then calls updateList to rebuild the letter side index. State is shared through static
 * fields (list view, controller, adapter, search text, side index), so the static methods work
 * only after onCreate has assigned them. A second toolbar holds the search view and is swapped in
 * for the main toolbar, with a circular reveal on Lollipop and later.
 */
package com.dornetec.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.TeacherListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.TeacherController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TeacherListActivity extends AppCompatActivity
{
    /**
     * Static so the static updateTeacherList and updateList can reach it; assigned in onCreate.
     */
    static ListView teacher_list_view;
    static TeacherController teacherController;
    static TeacherListAdapter teacherListAdapter;
    /**
     * Used by the row click listener to set the result and finish, since that listener is built in
     * a static method with no activity of its own.
     */
    public static Activity class_instance;
    /**
     * Created lazily on the main looper by updateTeacherList, then reused for every later rebuild.
     */
    public static Handler handler = null;
    /**
     * Shown in getTeacherListTask.onPreExecute and dismissed in onPostExecute.
     */
    public static ProgressDialog pDialog;
    static Typeface typeface;
    static LinearLayout sideIndex;
    /**
     * One entry per run of names sharing a first letter: [upper-case letter, start position, end
     * position], rebuilt on every updateList call.
     */
    private static List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Maps a lower-case first letter to the start position of its section, filled by updateList.
     */
    private static HashMap<String, Integer> sections = new HashMap<String, Integer>();
    private static int sideIndexHeight;
    private static int indexListSize;
    /**
     * Filter text handed to getTeacherDetails on every rebuild; reset in onCreate and replaced on
     * each search box change.
     */
    static String searchString = "";
    static MaterialRippleLayout search_view_layout;
    Toolbar toolbar, searchtollbar;
    MenuItem item_search;
    private GestureDetector mGestureDetector;
    Menu search_menu;
    static SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Registers this screen as the current activity with AppController and records a screen view
     * named "Teacher List" each time it comes to the foreground.
     */
    @Override
    protected void onResume()
    {
        try
        {
            super.onResume();
            AppController.setCurrentActivity(TeacherListActivity.this);
            AppController.getInstance().trackScreenView("Teacher List");
        }
        catch (Exception e)
        {
            // Each catch block in this class logs the exception together with the line number of
            // its top stack frame, under the "TeacherProfile" tag.
            AppLogs.setLogException("TeacherProfile", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Safe to call from any thread: the rebuild is posted to the main looper, so view changes
     * always happen on the UI thread.
     */
    public static void updateTeacherList()
    {
        try
        {
            if (handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }
            // The Runnable runs after the current main-thread message finishes, so a call made
            // during onCreate runs only once onCreate has assigned every view field.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {

                        // Refilters the controller's lists with the current search text; the
                        // adapter is then built from the name and picture lists, so row i shows
                        // the name and picture at index i.
                        teacherController.getTeacherDetails(searchString);
                        teacherListAdapter = new TeacherListAdapter(teacherController.teacherNameList, teacherController.teacherProfilePicList);
                        teacher_list_view.setAdapter(teacherListAdapter);
                        // The tapped position i indexes the three parallel controller lists, so
                        // they must stay the same length and order as the adapter's rows.
                        teacher_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id)
                            {
                                try
                                {
                                    Intent teacherProfileIntent = new Intent();
                                    teacherProfileIntent.putExtra("teacherID", teacherController.teacherIDList.get(i));
                                    teacherProfileIntent.putExtra("teacherName", teacherController.teacherNameList.get(i));
                                    teacherProfileIntent.putExtra("teacherImage", teacherController.teacherProfilePicList.get(i));
                                    // Hands the choice back to whoever started this activity for a
                                    // result; finish then also plays the exit slide through the
                                    // overridden finish.
                                    class_instance.setResult(RESULT_OK, teacherProfileIntent);
                                    class_instance.finish();
                                }
                                catch (Exception e)
                                {
                                    AppLogs.setLogException("TeacherProfile", "updateTeacherList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        // Stops the pull-to-refresh spinner once the rebuilt list is in place.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The side index is recalculated from the freshly filtered names, so it
                        // follows the search.
                        updateList();

                    }
                    catch (Exception e)
                    {
                        AppLogs.setLogException("TeacherProfile", "updateTeacherList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }


                }
            });
        }
        catch (Exception e)
        {
            AppLogs.setLogException("TeacherProfile", "updateTeacherList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Order matters here: the list view, side index, typeface and controller must be set before
     * the task starts, because onPreExecute runs immediately inside execute and schedules a list
     * rebuild.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list2);
            teacher_list_view=(ListView)findViewById(R.id.teacher_list_view);

            teacher_list_view =(ListView)findViewById(R.id.teacher_list_view);
        class_instance=TeacherListActivity.this;
        // Clears any filter left in the static field by an earlier instance, so the first load
        // shows every teacher.
        searchString = "";
        sideIndex=(LinearLayout)findViewById(R.id.sideIndex);

        // Loaded once and reused by the side index letters and the search text field.
        typeface=Typeface.createFromAsset( class_instance.getAssets(), class_instance.getString(R.string.light_font ) );
        teacherController=TeacherController.getInstance(this);
        // Loads teachers off the main thread; onPreExecute shows the progress dialog and the
        // current data straight away, onPostExecute refreshes again when the fetch returns.
        new getTeacherListTask().execute(class_instance);
        MaterialRippleLayout backImageLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
        // Back arrow simply finishes, which also plays the exit slide.
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try{
                    finish();
                }catch (Exception e){
                    AppLogs.setLogException("TeacherProfile", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                }
            }
        });

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        search_view_layout=(MaterialRippleLayout)findViewById(R.id.search_view_layout);
        // Tapping the search area hides the main toolbar, shows the search toolbar and expands the
        // search item so the text field is ready.
        search_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        toolbar.setVisibility(View.GONE);
                        searchtollbar.setVisibility(View.VISIBLE);
                        item_search.expandActionView();
                    }
                    else
                    {
                        toolbar.setVisibility(View.GONE);
                        searchtollbar.setVisibility(View.VISIBLE);
                        item_search.expandActionView();
                    }
                }
                catch (Exception e)
                {


                    AppLogs.setLogException("TeacherProfile", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // Must run in onCreate because it assigns searchtollbar and item_search, which the search
        // area click above relies on.
        setSearchtollbar();



        mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.activity_main_swipe_refresh_layout);

        // Pull-to-refresh fetches teachers again; unlike the first load this call runs on the main
        // thread, and the spinner is turned off by updateTeacherList.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try{
                    teacherController.getAllTeachers(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),"Teacher");
                }catch (Exception e){
                    AppLogs.setLogException("TeacherProfile", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        teacher_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // i is the first visible row; pull-to-refresh is enabled only while row 0 is at the
            // top, so a downward swipe in the middle of the list scrolls instead of refreshing.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                try{
                    if(i==0)
                    {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                    else
                    {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }catch (Exception e){
                    AppLogs.setLogException("TeacherProfile", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }catch (Exception e){
            AppLogs.setLogException("TeacherProfile", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
    }
    }


    /**
     * The Context passed to execute is not read; the task works through the static
     * teacherController.
     */
    private class getTeacherListTask extends AsyncTask<Context, Void, String>
    {
        @Override
        protected String doInBackground(Context... contexts)
        {
            try
            {
                // Fetches all users of type "Teacher" for the institute ID read from the saved
                // login details.
                teacherController.getAllTeachers(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),"Teacher");
                // onPostExecute dismisses the dialog and rebuilds the same way whichever status
                // string is returned.
                return "executed";
            }
            catch (Exception e)
            {
                AppLogs.setLogException("TeacherProfile", "getTeacherListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return "exception caught";
        }

        @Override
        protected void onPostExecute(String s)
        {
            try
            {
                // Dismisses the dialog from onPreExecute and rebuilds the list from the fetched
                // data.
                pDialog.dismiss();
                updateTeacherList();
            }
            catch (Exception e)
            {
                try
                {
                    AppLogs.setLogException("TeacherProfile", "getTeacherListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                catch (Exception sub_e)
                {
                    AppLogs.setLogException("TeacherProfile", "getTeacherListTask", String.valueOf(sub_e.getStackTrace()[0].getLineNumber()), sub_e);
                }

            }
        }

        @Override
        protected void onPreExecute()
        {
            try
            {
                pDialog=ProgressDialog.show(TeacherListActivity.this,"Please wait","");
                pDialog.show();
                // Fills the list with whatever the controller already holds, so the screen is not
                // empty while the background fetch runs.
                teacherController.getTeacherDetails("");
                updateTeacherList();
                super.onPreExecute();
            }
            catch (Exception e)
            {
                AppLogs.setLogException("TeacherProfile", "getTeacherListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Rebuilds the letter side index from teacherNameList and wires each letter to jump the list
     * to the first matching name. Names are grouped by first letter only while equal letters are
     * adjacent, so unsorted input gives one letter several entries.
     */
    public static void updateList()
    {
        try
        {
            List<String> dataList=teacherController.teacherNameList;
            alphabet = new ArrayList<>();
            List<Object> indexlist = new ArrayList<>();
            String curLetter;
            String lastLetter = null;
            Pattern.compile("[0-9]");
            // Positions count one header row per letter plus one row per name. For
            // "Amy","Ann","Bob": A starts at 0 and ends at 2 (header, Amy, Ann), B starts at 3 and
            // ends at 4.
            int sectionStartLoc = 0;
            for (String name : dataList)
            {
                // A name must be non-empty; substring(0, 1) on an empty string throws and the
                // catch below logs it, leaving the index unbuilt.
                curLetter = name.substring(0, 1).toLowerCase();

                if (lastLetter != null && curLetter != null)
                {
                    // A new letter closes the previous range, which ends at the last row added so
                    // far; the next range starts right after it.
                    if (!curLetter.equals(lastLetter))
                    {
                        int sectionEndLoc = indexlist.size() - 1;
                        Object[] tmpIndexItemObj = new Object[3];
                        tmpIndexItemObj[0] = lastLetter.toUpperCase(Locale.UK);
                        tmpIndexItemObj[1] = sectionStartLoc;
                        tmpIndexItemObj[2] = sectionEndLoc;
                        alphabet.add(tmpIndexItemObj);
                        sectionStartLoc = sectionEndLoc + 1;
                    }
                }

                // A header row is added for the first name and for every change of letter;
                // lastLetter is still null for the first name, so it always gets one.
                if (!curLetter.equals(lastLetter))
                {
                    indexlist.add(new TeacherListAdapter.Section(curLetter));
                    sections.put(curLetter, sectionStartLoc);
                }
                indexlist.add(new TeacherListAdapter.Item(name));
                lastLetter = curLetter;
            }

            // The loop only closes a range when the letter changes, so the final letter's range is
            // closed here; an empty list skips this and leaves alphabet empty.
            if (lastLetter != null)
            {
                int sectionEndLoc = indexlist.size() - 1;
                Object[] tmpIndexItemObj = new Object[3];
                tmpIndexItemObj[0] = lastLetter.toUpperCase(Locale.UK);
                tmpIndexItemObj[1] = sectionStartLoc;
                tmpIndexItemObj[2] = sectionEndLoc;
                alphabet.add(tmpIndexItemObj);
            }

            // Old letter views are removed before the early return, so an empty list also clears
            // the index.
            sideIndex.removeAllViews();
            indexListSize = alphabet.size();
            if (indexListSize < 1)
            {
                return;
            }

            // Allows roughly one letter per 20 pixels of index height; a height of 500 gives 25
            // slots. The division is integer division.
            int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
            int tmpIndexListSize = indexListSize;
            // Halves the letter count until it fits. With 26 letters and 25 slots: 26 becomes 13.
            // If the height is still 0 (not laid out), the count halves down to 0.
            while (tmpIndexListSize > indexMaxSize)
            {
                tmpIndexListSize = tmpIndexListSize / 2;
            }

            double delta;
            if (tmpIndexListSize > 0)
            {
                // Integer division before widening to double. 26 letters shown as 13 gives a step
                // of 2, so A, C, E and so on appear; 7 letters shown as 3 gives a step of 2,
                // showing 4 letters.
                delta = indexListSize / tmpIndexListSize;
            }
            else
            {
                // When nothing fits (count reduced to 0) the step is 1 and every letter is shown.
                delta = 1;
            }

            for (double i = 1; i <= indexListSize; i = i + delta)
            {
                // The loop counts from 1, so one is subtracted to index alphabet.
                Object[] tmpIndexItem = alphabet.get((int) i - 1);
                String tmpLetter = tmpIndexItem[0].toString();
                TextView indexItemView = new TextView(AppController.getContext());
                indexItemView.setText(tmpLetter);
                indexItemView.setGravity(Gravity.CENTER);
                indexItemView.setTextColor(Color.parseColor("#555555"));
                indexItemView.setTextSize(12);
                // The tag carries the letter to the click handler, which reads it back instead of
                // capturing the loop variable.
                indexItemView.setTag(tmpLetter);
                indexItemView.setTypeface(typeface);
                // Equal weight of 1 makes every letter share the side index height evenly.
                LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                indexItemView.setLayoutParams(tmpParams);
                sideIndex.addView(indexItemView);

                indexItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String tmpLetter = (String) view.getTag();
                            int position = 0;
                            if (teacherController.teacherNameList != null) {
                                // Finds the first name starting with the upper-case letter;
                                // startsWith is case-sensitive, so names starting in lower case
                                // never match and the list stays at position 0.
                                for (String teacherName : teacherController.teacherNameList) {
                                    if (teacherName.startsWith(tmpLetter)) {
                                        position = teacherController.teacherNameList.indexOf(teacherName);
                                        break;
                                    }
                                }
                            }
                            // Scrolls so the matching name's row sits at the top of the list.
                            teacher_list_view.setSelectionFromTop(position, 0);
                        } catch (Exception e) {
                            AppLogs.setLogException("TeacherProfile", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
            }
            sideIndexHeight = sideIndex.getHeight();

        }
        catch (Exception e)
        {
            AppLogs.setLogException("TeacherProfile", "updateList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }



    /**
     * Finds the search toolbar, inflates its menu, and wires the back arrow and the collapse of
     * the search item so that either one returns to the main toolbar, then sets up the search
     * view. If the toolbar is missing, only a debug log is written and item_search stays null.
     */
    public void setSearchtollbar()
    {
        try{
            searchtollbar = (Toolbar) findViewById(R.id.searchtoolbar);
            if (searchtollbar != null)
            {
                searchtollbar.inflateMenu(R.menu.menu_search);
                search_menu = searchtollbar.getMenu();

                searchtollbar.setNavigationOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                // Circular reveal needs Lollipop; called with isShow false to hide
                                // the search toolbar, while older versions just hide it.
                                circleReveal(R.id.searchtoolbar,1,true,false);
                            } else {
                                searchtollbar.setVisibility(View.GONE);
                            }
                            toolbar.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            AppLogs.setLogException("TeacherProfile", "setSearchtollbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }

                    }
                });

                item_search = search_menu.findItem(R.id.action_filter_search);
                // Collapsing the search item (for example from the back key) restores the main
                // toolbar; returning true from both callbacks lets the collapse and expand go
                // ahead.
                MenuItemCompat.setOnActionExpandListener(item_search,new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            circleReveal(R.id.searchtoolbar,1,true,false);
                        } else {
                            searchtollbar.setVisibility(View.GONE);
                        }
                        toolbar.setVisibility(View.VISIBLE);

                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {

                        return true;
                    }
                });

                // Needs search_menu, which is assigned above.
                initSearchView();
            }
            else
            {
                Log.d("toolbar", "setSearchtollbar: NULL");
            }
        }
        catch (Exception e)
        {
            AppLogs.setLogException("TeacherProfile", "setSearchtollbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Configures the search view's look and connects every keystroke and submit to
     * updateTeacherList, so the list filters live as the user types.
     */
    public void initSearchView()
    {
        try{
            // The search item is looked up again from search_menu, so setSearchtollbar must have
            // run first.
            final SearchView searchView =(SearchView) search_menu.findItem(R.id.action_filter_search).getActionView();
            searchView.setSubmitButtonEnabled(false);

            final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
            closeButton.setImageResource(R.mipmap.cross_white);



            // set hint and the text colors
            EditText txtSearch =(EditText) searchView.findViewById(R.id.search_src_text);
            txtSearch.setHint(getResources().getString(R.string.search_lable)+"..");
            txtSearch.setTypeface(typeface);
            txtSearch.setHintTextColor(Color.parseColor("#777777"));
            txtSearch.setTextColor(Color.parseColor("#555555"));

            AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
            try {
                // Sets the cursor drawable through a private TextView field by reflection; this
                // has its own try so a failure is only logged and the query listener below is
                // still installed.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); //sets the custom cursor drawable via reflection
            } catch (Exception e){
                AppLogs.setLogException("TeacherProfile", "initSearchView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting runs the same filter as typing and takes focus off the search
                    // field.
                    callSearch(query);
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    callSearch(newText);
                    return true;
                }


                public void callSearch(String query) {
                    //Do searching
                    try
                    {
                        Log.i("query", "" + query);
                        // Kept in the static field so later rebuilds, including the one after
                        // pull-to-refresh, keep applying the same filter.
                        searchString=query;
                        updateTeacherList();
                    }
                    catch (Exception e)
                    {
                        AppLogs.setLogException("TeacherProfile", "initSearchView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        }
        catch (Exception e)
        {
            AppLogs.setLogException("TeacherProfile", "initSearchView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Animates the search toolbar open or closed with a circular reveal centred near its search
     * button. The centre x is the width, less posFromRight button widths plus half a button, less
     * the overflow width when containsOverflow is true; the centre y is half the height. viewID is
     * not read: the search toolbar is always used.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow)
    {

     try{
         final View myView = searchtollbar;

         int width=myView.getWidth();

         // Example: width 1000, button 100, posFromRight 1 gives 1000 - (100 - 50) = 950; with an
         // overflow width of 80 the centre x becomes 870.
         if(posFromRight>0)
             width-=(posFromRight*getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material))-(getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)/ 2);
         if(containsOverflow)
             width-=getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

         int cx=width;
         int cy=myView.getHeight()/2;

         Animator anim;
         // Showing grows the circle from radius 0 to the width; hiding shrinks it from the width
         // to 0.
         if(isShow)
         {
             anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float)width);

             toolbar.setVisibility(View.GONE);
             searchtollbar.setVisibility(View.VISIBLE);
         }
         else
         {
             anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float)width, 0);

             toolbar.setVisibility(View.VISIBLE);
             searchtollbar.setVisibility(View.GONE);
         }

         anim.setDuration((long)220);


         // make the view invisible when the animation is done
         anim.addListener(new AnimatorListenerAdapter() {
             // When the animation ends the final visibility of both toolbars is applied again, so
             // the end state matches isShow whatever happened during it.
             @Override
             public void onAnimationEnd(Animator animation) {
                 try{
                     if(!isShow)
                     {
                         super.onAnimationEnd(animation);
                         searchtollbar.setVisibility(View.GONE);
                         toolbar.setVisibility(View.VISIBLE);
                     }
                     else
                     {
                         searchtollbar.setVisibility(View.VISIBLE);
                         toolbar.setVisibility(View.GONE);
                     }

                 }catch (Exception e){
                     AppLogs.setLogException("TeacherProfile", "circleReveal", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                 }
             }
         });
         if(isShow)
         {
             // make the view visible
             searchtollbar.setVisibility(View.VISIBLE);
             toolbar.setVisibility(View.GONE);
         }
         else
         {
             searchtollbar.setVisibility(View.GONE);
             toolbar.setVisibility(View.VISIBLE);
         }


         // start the animation
         anim.start();

     }catch(Exception e){
         AppLogs.setLogException("TeacherProfile", "circleReveal", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
     }
    }

    /**
     * Plays the slide-out transition after the normal back handling.
     */
    @Override
    public void onBackPressed()
    {
        try{
            super.onBackPressed();
            overridePendingTransitionExit();
        }catch (Exception e){
            AppLogs.setLogException("TeacherProfile", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Slide-in transition, applied from onStart.
     */
    protected void overridePendingTransitionEnter() {
        try{
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }catch (Exception e){
            AppLogs.setLogException("TeacherProfile", "overridePendingTransitionEnter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animations.
     */
    protected void overridePendingTransitionExit() {
        try{
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }catch (Exception e){
            AppLogs.setLogException("TeacherProfile", "overridePendingTransitionExit", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Every finish, including the one after a teacher is picked, plays the exit slide.
     */
    @Override
    public void finish()
    {
        try{
            super.finish();
            overridePendingTransitionExit();
        }catch (Exception e){
            AppLogs.setLogException("TeacherProfile", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Runs on each start, including a return from the background, so the slide-in transition is
     * applied each time.
     */
    @Override
    protected void onStart()
    {
        try{
            super.onStart();
            overridePendingTransitionEnter();
        }catch (Exception e){
            AppLogs.setLogException("TeacherProfile", "onStart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
