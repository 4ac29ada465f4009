/*
 * Holds the screen logic shared by every board timeline. Subclasses supply their static list
 * through boards() and the two load requests. setUpFeed or setUpHome builds the views,
 * pull-to-refresh calls loadBoards, and load-more calls loadOlderBoards. Replies come back through
 * showBoards and showOlderBoards, which run on the UI thread, rebuild or refresh the adapter and
 * then start videos in view. The home variant also fills the side menu from the stored user and
 * builds category tabs from timeLineController; choosing a tab sets category and reloads.
 */
package com.dornetec.views;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornetec.R;
import com.dornetec.adapters.BoardAdapterForUploaderUser;
import com.dornetec.adapters.SidemenuAdapterForTimeline;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.NotificationController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardCategoryGetterSetter;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Screen work shared by the board timelines: the feed list with paging and video autoplay, and
 * for the two home timelines the side menu and the category filter. Each timeline keeps its own
 * static list and static callbacks, which hand the controller's results to the methods here.
 */
public abstract class BoardFeedActivity extends AppCompatActivity {
    /**
     * Created in setUpFeed; every method that scrolls or plays video assumes setUpFeed has already
     * run.
     */
    XRecyclerView recyclerview;
    /**
     * Null until the first showBoards; notifyBoards and showOlderBoards check for that.
     */
    BoardAdapterForUploaderUser boardAdapter;
    TimeLineController timeLineController;
    LoginController loginController;
    Toolbar toolbar;
    TextView title_txt;
    SweetAlertDialog sweetAlertDialog;
    SidemenuAdapterForTimeline menuAdapter;
    /**
     * Only the home timelines have a drawer; null elsewhere, which is what onSideMenu and
     * onBackPressed use to tell the two kinds apart.
     */
    DrawerLayout drawerLayout;
    TabLayout categoryTabs;
    /** Board to scroll to once the list is shown; "-1" for none. */
    String scrollBoardID = "-1";
    /** Selected board category; "1" stands for all categories. */
    String category = "1";

    /** The static list of the timeline. */
    abstract ArrayList<BoardGetterSetter> boards();

    /** Asks the controller for the first page; the reply comes back through showBoards. */
    abstract void loadBoards();

    /** Asks the controller for the boards older than lastBoardTime; the reply comes back through showOlderBoards. */
    abstract void loadOlderBoards(String lastBoardTime, String seenBoards);

    /**
     * Builds "width*height" from the stored screen size preferences, e.g. stored 1080 and 1920
     * give "1080*1920".
     */
    String resolution() {
        return CommonUtilities.LoadMobileDimentionPreferences(this, CommonUtilities.mobileWidth) + "*"
                + CommonUtilities.LoadMobileDimentionPreferences(this, CommonUtilities.mobileHeight);
    }

    /**
     * The content view is set first because every findViewById below looks in that layout.
     */
    void setUpFeed(int layout, String title) {
        setContentView(layout);
        toolbar = findViewById(R.id.toolbar);
        title_txt = findViewById(R.id.title_txt);
        if (title_txt != null) title_txt.setText(title);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setPullRefreshEnabled(true);
        recyclerview.setLoadingMoreEnabled(true);
        // Refresh reloads page one; load-more works out where the older page starts from the list
        // already on screen.
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadBoards();
            }

            @Override
            public void onLoadMore() {
                // Placeholder cards (birthday, update, ads) carry no time, so paging goes on from
                // the last real board.
                String lastTime = "", seen = "";
                // Worked case: boards with times t1 and t2 and ids 5 and 9, with a timeless
                // birthday card between them, give lastTime t2 and seen "5,9"; the last timed
                // board sets the time.
                ArrayList<BoardGetterSetter> list = boards();
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (!list.get(i).getTime().equalsIgnoreCase("")) {
                        lastTime = list.get(i).getTime();
                        seen = seen + (seen.isEmpty() ? "" : ",") + list.get(i).getBoardID();
                    }
                }
                // An empty list, or one with only placeholder cards, stops the load-more spinner
                // without a request.
                if (lastTime.isEmpty()) recyclerview.loadMoreComplete();
                else loadOlderBoards(lastTime, seen);
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Videos are chosen only once scrolling has stopped, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) playVisibleVideo();
            }
        });
        // The search and menu buttons are in some layouts only, hence the null checks.
        View search = findViewById(R.id.search_view_layout);
        if (search != null)
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(BoardFeedActivity.this, BoardSearchActivity.class));
                }
            });
        View back = findViewById(R.id.side_menu_layout);
        if (back != null) back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSideMenu();
            }
        });
        // The banner and its separator are shown only when a banner unit is stored.
        if (CommonUtilities.loadAdsDetails(CommonUtilities.boardBannerID).equalsIgnoreCase("")) {
            for (int id : new int[]{R.id.adView, R.id.sepration_view}) {
                View view = findViewById(id);
                if (view != null) view.setVisibility(View.GONE);
            }
        }
        // One dialog is kept for the whole screen and cannot be dismissed by the user; showBoards
        // dismisses it.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.please_wait_lable));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
    }

    void showProgressbar() {
        try {
            // Showing a dialog on a finishing activity can fail, so that case is skipped and any
            // other failure is only printed.
            if (!isFinishing()) sweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the timeline's list again from the top; result is the controller's "result" flag. */
    void showBoards(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The spinners of the dialog, pull-to-refresh and load-more all end here,
                    // whichever started them.
                    sweetAlertDialog.dismiss();
                    recyclerview.refreshComplete();
                    // Load-more is enabled again because an empty older page turns it off in
                    // showOlderBoards.
                    recyclerview.setLoadingMoreEnabled(true);
                    // boards() can be null, so an empty list is used instead and the no-content
                    // text shows.
                    ArrayList<BoardGetterSetter> list = boards() != null ? boards() : new ArrayList<>();
                    boardAdapter = new BoardAdapterForUploaderUser(BoardFeedActivity.this, list, getSupportFragmentManager());
                    recyclerview.setAdapter(boardAdapter);
                    // Position 0 is the refresh header, so an unmatched scrollBoardID leaves the
                    // list at the top.
                    int position = 0;
                    // The list has a refresh header, so board i sits at position i + 1.
                    for (int i = 0; i < list.size(); i++) {
                        // Worked case: scrollBoardID "42" on the board at index 3 gives position
                        // 4; if the same id appears twice, the later match wins.
                        if (scrollBoardID.equalsIgnoreCase(list.get(i).getBoardID())) position = i + 1;
                    }
                    recyclerview.scrollToPosition(position);
                    View empty = findViewById(R.id.no_content_txt);
                    if (empty != null) empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    // The one-second delay lets the new rows be laid out before playVisibleVideo
                    // measures them.
                    recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playVisibleVideo();
                        }
                    }, 1000);
                } catch (Exception e) {
                    AppLogs.setLogException(BoardFeedActivity.this.getClass().getSimpleName(), "showBoards", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }

    /** The older boards were appended to the list already shown; "true" means some came back. */
    void showOlderBoards(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    recyclerview.loadMoreComplete();
                    // Any result other than "true" is read as the end of the feed: load-more is
                    // turned off until the next showBoards and a snackbar says so.
                    if (result.equalsIgnoreCase("true")) {
                        if (boardAdapter != null) boardAdapter.notifyDataSetChanged();
                        recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playVisibleVideo();
                            }
                        }, 1000);
                    } else {
                        recyclerview.setLoadingMoreEnabled(false);
                        Snackbar.make(recyclerview, "No unread Board", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    AppLogs.setLogException(BoardFeedActivity.this.getClass().getSimpleName(), "showOlderBoards", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }

    /**
     * Redraws the rows after the shared list was changed in place, without rebuilding the adapter
     * or scrolling.
     */
    void notifyBoards() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (boardAdapter != null) boardAdapter.notifyDataSetChanged();
            }
        });
    }

    void toggleToolbar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Flips the toolbar by its current visibility, so calling it twice restores it.
                toolbar.setVisibility(toolbar.isShown() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** Plays the video of each row more than 59% on screen and pauses the last player otherwise. */
    void playVisibleVideo() {
        // The cast relies on the LinearLayoutManager set in setUpFeed.
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
            Rect bounds = new Rect();
            recyclerview.getGlobalVisibleRect(bounds);
            boolean started = false;
            for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
                View row = layoutManager.findViewByPosition(i);
                // Rows that are not laid out, or that have zero height, are skipped; the zero
                // check also avoids dividing by zero below.
                if (row == null || row.getHeight() == 0) continue;
                Rect rowRect = new Rect();
                row.getGlobalVisibleRect(rowRect);
                // Visible share by integer division: a row 400 high showing from 100 to 340 gives
                // 240*100/400 = 60 and plays, while 236 visible pixels give 59 and are skipped.
                if ((Math.min(rowRect.bottom, bounds.bottom) - Math.max(rowRect.top, bounds.top)) * 100 / row.getHeight() <= 59)
                    continue;
                VideoView video = row.findViewById(R.id.video_view);
                if (video != null) {
                    // Sound is off when the stored volume setting is "0".
                    video.getPlayer().setMute(CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0"));
                    video.getPlayer().start();
                    // The last player started is kept in AppController.ijkMediaPlayer, and that is
                    // the player later passes pause.
                    AppController.ijkMediaPlayer = video.getPlayer();
                    started = true;
                } else if (AppController.ijkMediaPlayer != null && !started) {
                    AppController.ijkMediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Marks a notification that opened this screen as read. */
    void readNotification() {
        // Extras can be absent, so both the bundle and the id are checked before the status update
        // (1) is sent.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("notificationID") != null)
            NotificationController.getInstance(this).updateAppNotificationStatus(1, extras.getString("notificationID"));
    }

    // ----- home timelines: side menu and categories -----

    void setUpHome(List<String> menuItems) {
        // Needs loginController and timeLineController, so a subclass has to call super.onCreate
        // before this.
        setUpFeed(R.layout.activity_timeline_home, getString(R.string.homes_boards_lable));
        drawerLayout = findViewById(R.id.drawer_layout);
        categoryTabs = findViewById(R.id.category_tabs);
        Cursor user = loginController.getUserTimelineDetals();
        // Each user row overwrites the name and photo, so the last row is the one shown; a row
        // with an empty image keeps the current photo.
        while (user.moveToNext()) {
            ((TextView) findViewById(R.id.user_name)).setText(user.getString(user.getColumnIndex("name")));
            String image = user.getString(user.getColumnIndex("image"));
            if (image != null && !image.isEmpty())
                Glide.with(this).load(image).into((ImageView) findViewById(R.id.user_profile_photo));
        }
        // The cursor is closed here after reading.
        user.close();
        menuAdapter = new SidemenuAdapterForTimeline(this, R.layout.timeline_side_menu_item_layout);
        menuAdapter.setData(menuItems);
        ListView drawerList = findViewById(R.id.drawerlist);
        drawerList.setAdapter(menuAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer closes before the chosen screen opens, so it is shut when the user
                // comes back.
                drawerLayout.closeDrawer(GravityCompat.START);
                openMenuItem(menuAdapter.getItem(position));
            }
        });
        // Only the request is sent here; showCategories later builds tabs from
        // timeLineController.boardCategoryGetterSetterArrayList.
        timeLineController.getBoardCategoryList("", resolution());
    }

    /** The toolbar's menu button opens the side menu of the home timelines and leaves the others. */
    void onSideMenu() {
        if (drawerLayout != null) drawerLayout.openDrawer(GravityCompat.START);
        else finish();
    }

    static String writerID() {
        return CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId);
    }

    static boolean isContentWriter() {
        // An empty stored id and "0" both mean the user is not a content writer.
        return !writerID().equalsIgnoreCase("") && !writerID().equalsIgnoreCase("0");
    }

    void openMenuItem(String item) {
        Class<?> screen = null;
        Intent intent = new Intent();
        // The cases compare the menu's display strings, so they must match the items passed to
        // setUpHome exactly; an unknown item does nothing, and a null item throws as a String
        // switch does.
        switch (item) {
            case "My Profile":
                // Content writers open their writer profile and other users open the user profile;
                // both get the stored writer id and the name shown in the drawer.
                screen = isContentWriter() ? ContentWriterProfileActivity.class : UserProfileActivity.class;
                intent.putExtra("id", writerID());
                intent.putExtra("name", ((TextView) findViewById(R.id.user_name)).getText().toString());
                intent.putExtra("image", "");
                intent.putExtra("follow", "0");
                break;
            case "School":
                screen = SideMenuWithSchoolActivity.class;
                break;
            case "Following":
                screen = FollowingListActivity.class;
                break;
            case "My Questions":
                screen = MyQuestionListActivity.class;
                break;
            case "Asked to Me":
                screen = AskedToMeListActivity.class;
                break;
            case "Policy Center":
                screen = PolicyCenterListActivity.class;
                intent.putExtra("id", "");
                break;
            case "Blocked Users":
                screen = BlockedUserListActivity.class;
                break;
            case "Notifications":
                screen = NotificationListActivity.class;
                break;
            case "App Info":
                screen = AppInfoNotificationListActivity.class;
                break;
            case "Feedback":
                screen = FeedBackListActivity.class;
                break;
            case "Log In":
                // "Log In" clears the stored data and returns to the login screen straight away,
                // with no confirmation.
                logOut();
                break;
            case "Log Out":
                // Logging out needs a yes in the warning dialog; no just closes it.
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.logout_alert_title));
                dialog.setContentText(getString(R.string.logout_alert_description));
                dialog.setCancelText(getString(R.string.no));
                dialog.setConfirmText(getString(R.string.yes));
                dialog.showCancelButton(true);
                dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog d) {
                        d.dismiss();
                    }
                });
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog d) {
                        d.dismiss();
                        logOut();
                    }
                });
                dialog.show();
                break;
        }
        // Both login cases leave screen null, so no second activity starts; setClass is called
        // after the extras so they travel with the intent.
        if (screen != null) startActivity(intent.setClass(this, screen));
    }

    /** Drops the stored logins and goes back to the login screen. */
    void logOut() {
        // Every local table is dropped before leaving, and the new-task and clear-task flags keep
        // Back from returning to this timeline.
        loginController.dropAllTableDatabase();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    void refreshMenu() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Redraws the side menu after its items change in place; screens without a menu
                // skip it.
                if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
            }
        });
    }

    /** One tab per category from the controller, the selected one current; choosing another reloads the feed. */
    void showCategories() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Listeners are removed before the tabs so that removing and re-adding tabs
                    // does not trigger a reload.
                    categoryTabs.clearOnTabSelectedListeners();
                    categoryTabs.removeAllTabs();
                    ArrayList<BoardCategoryGetterSetter> categories = new ArrayList<>();
                    // If the controller's list has no category with id "1", a local "All" tab with
                    // that id is added first. For example, categories 2 and 3 become All, 2, 3.
                    boolean hasAll = false;
                    for (BoardCategoryGetterSetter c : timeLineController.boardCategoryGetterSetterArrayList)
                        hasAll |= c.getCategoryID().equalsIgnoreCase("1");
                    if (!hasAll) categories.add(new BoardCategoryGetterSetter("", "1", getString(R.string.homes_all_lable), ""));
                    categories.addAll(timeLineController.boardCategoryGetterSetterArrayList);
                    // A tab is added as selected when its id equals category, so the default "1"
                    // opens on All; each tab's tag holds its id.
                    for (BoardCategoryGetterSetter c : categories)
                        categoryTabs.addTab(categoryTabs.newTab().setText(c.getCategoryName()).setTag(c.getCategoryID()),
                                c.getCategoryID().equalsIgnoreCase(category));
                    // The listener is added after the tabs, so building them does not reload the
                    // feed; only a later user choice does.
                    categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // The category is stored before loadBoards so the new request uses it;
                            // onTabReselected does nothing, so tapping the current tab does not
                            // reload.
                            category = String.valueOf(tab.getTag());
                            showProgressbar();
                            loadBoards();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                } catch (Exception e) {
                    AppLogs.setLogException(BoardFeedActivity.this.getClass().getSimpleName(), "showCategories", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On home timelines Back first closes an open drawer and leaves the screen only on the
        // next press.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both controllers are fetched here, before any subclass setup that uses them.
        timeLineController = TimeLineController.getInstance(this);
        loginController = LoginController.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen in AppController every time it comes to the front.
        AppController.setCurrentActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Counts may have changed on the board screens, which write into the same list.
        scrollBoardID = "-1";
        // Sets the two shared flags to true before the list is redrawn and playback starts again.
        AppController.playerCurrentState = true;
        BoardAdapterForUploaderUser.isScroll = true;
        // Redraws the existing rows without reloading; recyclerview has to exist already, so
        // setUpFeed must have run.
        notifyBoards();
        recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                playVisibleVideo();
            }
        }, 1000);
    }
}
