/*
 * Shows an event's media grouped by the users who posted it, with one pager page and one tab per
 * user from the controller's parallel lists of user IDs, names and image URLs. onCreate reads the
 * intent extras into static fields, builds the pages, gives each tab an avatar or initials, then
 * moves to the tab whose user ID equals ownerID. Selecting a tab stores that user in userID and
 * starts a background fetch of their media. The static update methods and the fetch task rely on
 * the static eventID and userID that onCreate and tab selection leave behind, so they assume
 * onCreate has already run.
 */
package com.dornetec.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.adapters.CustomPagerAdapter;
import com.dornetec.adapters.FragmentAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.CustomViewPager;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.LoginController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class EventMediaActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; setupViewPager's failure path and allowPermissionPopup
     * reach the activity through it.
     */
    public static EventMediaActivity class_instance;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * All of these are filled from intent extras in onCreate. userID starts as the owner's ID and
     * is later replaced by the user of whichever tab is selected.
     */
    public static String eventID, ownerID, ownerType, userID, mediaID, canAddCommentOnMedia;
    /**
     * Created lazily on the main looper by the static update methods, so callers on any thread get
     * their work run on the UI thread.
     */
    public static Handler handler;
    TextView title_txt;
    static String categoryID = "";

    /**
     * The three lists read from this controller are indexed by the same tab position throughout
     * this class, so each needs an entry for every tab; a missing entry throws and the enclosing
     * catch only prints the stack trace.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    List<RecyclerViewFragment> mFragmentList;
    private FragmentAdapter fragmentAdapter;
    private CustomPagerAdapter mCustomPagerAdapter;
    public static LoginController loginController;
    public static String eventTitle = "";

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Runs on every resume, so returning from another screen records another view; any
            // exception is printed and ignored.
            AppController.getInstance().trackScreenView("Event Media");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below shares this one try, so an exception at any step skips the rest of the
        // setup and leaves a partly built screen rather than closing it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_event_media2);
            class_instance = this;
            RequestOptions requestOptions = new RequestOptions();


            loginController = LoginController.getInstance(this);
            loginController.getInstituteImageName(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            // getExtras() returns null when the intent carries no extras, which throws here and
            // skips the rest of onCreate; a missing key just leaves that field null.
            eventID = getIntent().getExtras().getString("eventID");
            ownerID = getIntent().getExtras().getString("ownerID");
            // userID is read from the "ownerID" extra, so refreshes made before any tab is tapped
            // target the owner.
            userID = getIntent().getExtras().getString("ownerID");
            ownerType = getIntent().getExtras().getString("ownerType");
            mediaID = getIntent().getExtras().getString("mediaID");
            categoryID = getIntent().getExtras().getString("categoryID");
            canAddCommentOnMedia = getIntent().getExtras().getString("canAddCommentOnMedia");

            // The controller must already hold the user lists, because setupViewPager builds one
            // page per entry of its ID list.
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            mCustomPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager());
            MaterialRippleLayout backImgLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            backImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The layout's pager view must be a CustomViewPager or this cast throws.
            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            title_txt = (TextView) findViewById(R.id.title_txt);
            // The adapter has to be set before setupWithViewPager, which creates one tab per
            // adapter page; tab count therefore equals the size of eventMediaUserIDList.
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            LayoutInflater mInflater;

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View tabHeaderView = mInflater.inflate(R.layout.tab_header_layout, null, false);
                ImageView tab_img_view = (ImageView) tabHeaderView.findViewById(R.id.tab_img_view);
                TextView name_text_img = (TextView) tabHeaderView.findViewById(R.id.name_text_img);

                // This runs for every tab, so title_txt ends up showing the last tab's name until
                // the owner's tab is set below. Stripping "amp;" turns an HTML-escaped "&amp;"
                // into "&".
                title_txt.setText(eventNoticeboardPostController.eventMediaUserNameList.get(i).replaceAll("amp;", ""));
                if (eventNoticeboardPostController.eventMediaUserImageList.get(i) != null && !eventNoticeboardPostController.eventMediaUserImageList.get(i).equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext()).load(eventNoticeboardPostController.eventMediaUserImageList.get(i)).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).into(tab_img_view);
                } else {
                    tab_img_view.setVisibility(View.GONE);
                    name_text_img.setVisibility(View.VISIBLE);
                    // Initials: "ann lee" splits into ["ann", "lee"] and shows "AL"; a single word
                    // such as "ann" shows its first character as is, "a", without upper-casing.
                    if (eventNoticeboardPostController.eventMediaUserNameList.get(i).trim().contains(" ")) {
                        String[] nameText = eventNoticeboardPostController.eventMediaUserNameList.get(i).split("\\s+");
                        name_text_img.setText(String.valueOf(nameText[0].toUpperCase().charAt(0)) + String.valueOf(nameText[1].toUpperCase().charAt(0)));
                    } else {
                        name_text_img.setText(String.valueOf(eventNoticeboardPostController.eventMediaUserNameList.get(i).charAt(0)));
                    }
                }
                // Replaces the tab's default view, so the tab shows only this header.
                tabLayout.getTabAt(i).setCustomView(tabHeaderView);
            }
            // Added after the tabs exist; when the owner's index is not 0, setCurrentItem below
            // changes the selection, so these callbacks also run for the owner's tab and start its
            // first fetch.
            tabLayout.addOnTabSelectedListener(
                    new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            try {
                                Log.d("call", "tabSelect");
                                // The old custom view is cleared before a fresh header is
                                // inflated, so only the new one is shown.
                                tab.setCustomView(null);
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View tabHeaderView = inflater.inflate(R.layout.tab_header_layout, null, false);
                                ImageView tab_img_view = (ImageView) tabHeaderView.findViewById(R.id.tab_img_view);
                                // Selected headers use alpha 1.0 and unselected ones 0.4, which is
                                // the only visual sign of selection here.
                                tab_img_view.setAlpha(1.0f);

                                // TabLayout reports the unselected tab before the newly selected
                                // one, so the name written here is the one left on screen.
                                title_txt.setText(eventNoticeboardPostController.eventMediaUserNameList.get(tab.getPosition()).replaceAll("amp;", ""));

                                TextView name_text_img = (TextView) tabHeaderView.findViewById(R.id.name_text_img);
                                name_text_img.setAlpha(1.0f);
                                if (eventNoticeboardPostController.eventMediaUserImageList.get(tab.getPosition()) != null && !eventNoticeboardPostController.eventMediaUserImageList.get(tab.getPosition()).equalsIgnoreCase("")) {
                                    Glide.with(AppController.getContext()).load(eventNoticeboardPostController.eventMediaUserImageList.get(tab.getPosition())).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).
                                            diskCacheStrategy(DiskCacheStrategy.ALL).into(tab_img_view);
                                } else {
                                    tab_img_view.setVisibility(View.GONE);
                                    name_text_img.setVisibility(View.VISIBLE);
                                    if (eventNoticeboardPostController.eventMediaUserNameList.get(tab.getPosition()).trim().contains(" ")) {
                                        String[] nameText = eventNoticeboardPostController.eventMediaUserNameList.get(tab.getPosition()).split("\\s+");
                                        name_text_img.setText(String.valueOf(nameText[0].toUpperCase().charAt(0)) + String.valueOf(nameText[1].toUpperCase().charAt(0)));
                                    } else {
                                        name_text_img.setText(String.valueOf(eventNoticeboardPostController.eventMediaUserNameList.get(tab.getPosition()).charAt(0)));
                                    }
                                }
                                tab.setCustomView(tabHeaderView);
                                // Kept in the static field so onRestart and updateEventMediaList
                                // later refetch the same user.
                                userID = eventNoticeboardPostController.eventMediaUserIDList.get(tab.getPosition());
                                // Uses RecyclerViewFragment's fetch task with an empty user type
                                // string, run on the shared thread pool so it can overlap other
                                // tasks.
                                RecyclerViewFragment.getAllEventMediaTask eventMediaTask = new RecyclerViewFragment.getAllEventMediaTask(eventNoticeboardPostController.eventMediaUserIDList.get(tab.getPosition()), "");
                                eventMediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            try {
                                tab.setCustomView(null);
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View tabHeaderView = inflater.inflate(R.layout.tab_header_layout, null, false);
                                ImageView tab_img_view = (ImageView) tabHeaderView.findViewById(R.id.tab_img_view);
                                title_txt.setText(eventNoticeboardPostController.eventMediaUserNameList.get(tab.getPosition()).replaceAll("amp;", ""));
                                tab_img_view.setAlpha(0.4f);

                                TextView name_text_img = (TextView) tabHeaderView.findViewById(R.id.name_text_img);
                                name_text_img.setAlpha(0.4f);
                                if (eventNoticeboardPostController.eventMediaUserImageList.get(tab.getPosition()) != null && !eventNoticeboardPostController.eventMediaUserImageList.get(tab.getPosition()).equalsIgnoreCase("")) {
                                    Glide.with(AppController.getContext()).load(eventNoticeboardPostController.eventMediaUserImageList.get(tab.getPosition())).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).
                                            diskCacheStrategy(DiskCacheStrategy.ALL).into(tab_img_view);
                                } else {
                                    tab_img_view.setVisibility(View.GONE);
                                    name_text_img.setVisibility(View.VISIBLE);
                                    if (eventNoticeboardPostController.eventMediaUserNameList.get(tab.getPosition()).trim().contains(" ")) {
                                        String[] nameText = eventNoticeboardPostController.eventMediaUserNameList.get(tab.getPosition()).split("\\s+");
                                        name_text_img.setText(String.valueOf(nameText[0].toUpperCase().charAt(0)) + String.valueOf(nameText[1].toUpperCase().charAt(0)));
                                    } else {
                                        name_text_img.setText(String.valueOf(eventNoticeboardPostController.eventMediaUserNameList.get(tab.getPosition()).charAt(0)));
                                    }
                                }
                                tab.setCustomView(tabHeaderView);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    }
            );

            // indexOf returns -1 when ownerID is not among the user IDs.
            List<String> mediaUserIDList = new ArrayList<String>(eventNoticeboardPostController.eventMediaUserIDList);
            int index = -1;

            // Example: IDs ["7", "12", "30"] with ownerID "12" give index 1, so the pager opens on
            // the second page.
            index = mediaUserIDList.indexOf(ownerID);

            try {
                // ViewPager treats a negative item as 0; with index -1, getTabAt below returns
                // null, and the list lookups further on throw into the outer catch, skipping the
                // permission step.
                viewPager.setCurrentItem(index);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Clears the owner's tab view so the header built below replaces whatever the loop
                // or the selection callback set.
                tabLayout.getTabAt(index).setCustomView(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LayoutInflater mInflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tabHeaderView = mInflater1.inflate(R.layout.tab_header_layout, null, false);

            ImageView tab_img_view = (ImageView) tabHeaderView.findViewById(R.id.tab_img_view);
            try {
                // An empty name list would make get(index) throw; this guard skips only the title
                // in that case.
                if (eventNoticeboardPostController.eventMediaUserNameList.size() != 0) {
                    title_txt.setText(eventNoticeboardPostController.eventMediaUserNameList.get(index).replaceAll("amp;", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView name_text_img = (TextView) tabHeaderView.findViewById(R.id.name_text_img);
            if (eventNoticeboardPostController.eventMediaUserImageList.get(index) != null && !eventNoticeboardPostController.eventMediaUserImageList.get(index).equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(eventNoticeboardPostController.eventMediaUserImageList.get(index)).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).into(tab_img_view);
            } else {
                tab_img_view.setVisibility(View.GONE);
                name_text_img.setVisibility(View.VISIBLE);
                if (eventNoticeboardPostController.eventMediaUserNameList.get(index).trim().contains(" ")) {
                    String[] nameText = eventNoticeboardPostController.eventMediaUserNameList.get(index).split("\\s+");
                    name_text_img.setText(String.valueOf(nameText[0].toUpperCase().charAt(0)) + String.valueOf(nameText[1].toUpperCase().charAt(0)));
                } else {
                    name_text_img.setText(String.valueOf(eventNoticeboardPostController.eventMediaUserNameList.get(index).charAt(0)));
                }
            }
            // This header keeps the layout's default opacity instead of the 1.0 set by
            // onTabSelected.
            tabLayout.getTabAt(index).setCustomView(tabHeaderView);
            try {
                // Runs the dispatcher's onPickEventMedia step with this activity once the tabs are
                // ready; a failure there is printed and leaves the screen in place.
                CallerFragmentPermissionsDispatcher.onPickEventMedia(EventMediaActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Hands the result to the dispatcher's event handler so the request started through
            // onPickEventMedia can continue.
            CallerFragmentPermissionsDispatcher.onRequestPermissionsResultForEvent(this, requestCode, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one RecyclerViewFragment per user ID in list order, giving it that user's name and ID;
     * the title and owner type are passed as empty strings.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

            for (int i = 0; i < eventNoticeboardPostController.eventMediaUserIDList.size(); i++) {
                RecyclerViewFragment codesFragment = new RecyclerViewFragment();
                adapter.addFrag(codesFragment, "", eventNoticeboardPostController.eventMediaUserNameList.get(i), eventNoticeboardPostController.eventMediaUserIDList.get(i), "");
            }
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            // class_instance is this activity, set in onCreate before this method runs, so a
            // failed setup closes the screen.
            class_instance.finish();
        }
    }

    @Override
    protected void onRestart() {

        try {
            super.onRestart();
            // Uses this class's own fetch task, which reads eventID when it runs in the
            // background.
            new getAllEventMediaTask(userID, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);
            // Called right after the fetch is started, without waiting for it to finish.
            RecyclerViewFragment.updateEventList(userID, eventID);
            try {
                if (CallerFragmentPermissionsDispatcher.builder != null) {
                    CallerFragmentPermissionsDispatcher.builder.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CallerFragmentPermissionsDispatcher.onPickEventMedia(EventMediaActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be called from any thread; the work is posted to the main thread, and it does nothing
     * until both userID and eventID are set.
     */
    public static void updateEventList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (userID != null && eventID != null) {
                            RecyclerViewFragment.updateEventList(userID, eventID);
                        }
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
     * Like updateEventList but starts a fresh media fetch first; only the list refresh is guarded
     * against null IDs.
     */
    public static void updateEventMediaList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        new getAllEventMediaTask(userID, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (userID != null && eventID != null) {
                            RecyclerViewFragment.updateEventList(userID, eventID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any builder the dispatcher is showing and asks it to run onPickEventMedia again on
     * the last created instance of this activity.
     */
    public static void allowPermissionPopup() {
        try {
            try {
                if (CallerFragmentPermissionsDispatcher.builder != null) {
                    CallerFragmentPermissionsDispatcher.builder.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CallerFragmentPermissionsDispatcher.onPickEventMedia(EventMediaActivity.class_instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the prebuilt fragments by position. As a FragmentStatePagerAdapter it may destroy
     * pages that leave the screen and save their state, but getItem hands back the same instance
     * each time.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Parallel lists filled together by addFrag; the titles are stored but never read, since
         * tabs use custom views.
         */
        private final List<RecyclerViewFragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("getItem", position + "");
            // No bounds check: a position outside 0..getCount()-1 throws
            // IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends the fragment and its title at the same position and passes the owner details to
         * the fragment before the adapter is attached.
         */
        public void addFrag(RecyclerViewFragment fragment, String title, String ownerName,
                            String ownerID, String ownerType) {
            try {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
                fragment.setOwnerName(ownerName);
                fragment.setOwnerID(ownerID);
                fragment.setOwnerType(ownerType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;//As we are using a custom tab
        }
    }

    /**
     * Asks the controller to load the media one user posted to the current event; the result stays
     * in the controller and nothing in this task updates the UI.
     */
    private static class getAllEventMediaTask extends AsyncTask<Context, Void, String> {
        String userIDStr, userTypeStr;

        public getAllEventMediaTask(String userIDStr, String userTypeStr) {
            this.userIDStr = userIDStr;
            this.userTypeStr = userTypeStr;
        }

        @Override
        protected String doInBackground(Context... cont) {
            // The returned string only signals success or a caught exception, and onPostExecute
            // ignores it.
            String strReturn = "executed";
            try {
                // The event ID comes from the static field at the time this runs, not from when
                // the task was created.
                EventMediaActivity.eventNoticeboardPostController.getEventMediaWithSelectedUser(EventMediaActivity.eventID,
                        userIDStr, userTypeStr);
            } catch (Exception e) {
                e.printStackTrace();
                strReturn = "exception caught";
            }
            return strReturn;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String strReturn) {
        }
    }
}
