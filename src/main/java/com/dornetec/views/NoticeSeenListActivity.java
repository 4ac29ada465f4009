/*
 * Lists the users who have seen one item. onCreate binds the shared list screen, shows a wait
 * dialog and asks the controller for the first page; onLoadMore asks for the next page from the
 * last row's seen time. The controller answers through the static update methods, which post to
 * the main thread and either install a new adapter or refresh the existing one. The views, the
 * dialog and the adapter are static so those methods can reach them without an instance. idExtra,
 * seenList and loadSeen are what a subclass overrides to serve another item type.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.NoticeSeenUserListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.NoticeSeenGetterSetter;
import com.dornetec.gettersetter.PostSeenGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * Lists who has seen a notice (extra "noticeID"), paged by the seen time of the last row. The
 * controller fills the static list and calls the static update methods; EventSeenListActivity
 * reuses this screen for events.
 */
public class NoticeSeenListActivity extends AppCompatActivity {
    /**
     * Set in every onCreate to the newest instance; this class never clears it.
     */
    public static Activity class_instance;
    public static Handler handler;
    public static ArrayList<NoticeSeenGetterSetter> noticeSeenGetterSetterArrayList;
    static XRecyclerView mRecyclerView;
    /**
     * Kept so that a load-more can refresh the adapter installed by the first page.
     */
    static RecyclerView.Adapter seenAdapter;
    static SweetAlertDialog sweetAlertDialog;
    EventNoticeboardPostController eventNoticeboardPostController;
    String itemID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            class_instance = this;
            mRecyclerView = bindListScreen(this, R.string.screens_seen_by);
            // Load-more is turned back on, because bindListScreen sets the list up without it.
            mRecyclerView.setLoadingMoreEnabled(true);
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            // With no extras, getExtras() returns null, and the catch below skips the rest of
            // onCreate.
            itemID = getIntent().getExtras().getString(idExtra());
            sweetAlertDialog = showWait(this);
            // As on PostSeenListActivity, the wait ends after 30 seconds even if no answer came.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sweetAlertDialog.dismiss();
                }
            }, 30000);
            // The first page passes a fixed zero-filled time, because there is no row yet to take
            // a seen time from.
            loadSeen("0000-00-00 00:00:00", false);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                // Left empty because bindListScreen turned pull-to-refresh off.
                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    ArrayList<? extends PostSeenGetterSetter> list = seenList();
                    // Without rows there is no seen time to page from, so the load-more spinner is
                    // simply stopped.
                    if (list != null && list.size() != 0) {
                        loadSeen(list.get(list.size() - 1).getSeenTime(), true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** The header of this part's screens: the title, and back closes the screen. */
    static void bindHeader(final Activity screen, CharSequence title) {
        ((TextView) screen.findViewById(R.id.title_txt)).setText(title);
        screen.findViewById(R.id.back_img_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.finish();
            }
        });
    }

    /** A "Please wait" dialog the user cannot cancel, shown at once. */
    static SweetAlertDialog showWait(Activity screen) {
        SweetAlertDialog dialog = new SweetAlertDialog(screen, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** Shows screens_list_layout with its header and returns its list, set up without pull or load-more. */
    static XRecyclerView bindListScreen(Activity screen, int titleRes) {
        screen.setContentView(R.layout.screens_list_layout);
        bindHeader(screen, screen.getString(titleRes));
        XRecyclerView list = screen.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setPullRefreshEnabled(false);
        list.setLoadingMoreEnabled(false);
        return list;
    }

    /**
     * Names the intent extra that holds the item's ID; subclasses for other item types return
     * their own name.
     */
    protected String idExtra() {
        return "noticeID";
    }

    /**
     * The list whose last row sets the time for the next page. The wildcard type lets a subclass
     * supply rows of its own PostSeenGetterSetter subtype.
     */
    protected ArrayList<? extends PostSeenGetterSetter> seenList() {
        return noticeSeenGetterSetterArrayList;
    }

    /** Asks for the viewers seen after lastSeen; older pages are appended, the first page replaces. */
    protected void loadSeen(String lastSeen, boolean older) {
        if (older) {
            eventNoticeboardPostController.getNoticeOldSeen(itemID, lastSeen);
        } else {
            eventNoticeboardPostController.getNoticeSeen(itemID, lastSeen);
        }
    }

    public static void updateNoticeSeenUserList() {
        // Builds a new adapter over the current static list; showing it also dismisses the wait
        // dialog.
        showSeenList(new NoticeSeenUserListAdapter(AppController.getContext(), noticeSeenGetterSetterArrayList));
    }

    public static void updateNoticeSeenLoadMoreList() {
        // Refreshing the existing adapter shows new rows only if they were added to the list that
        // adapter was built on.
        showSeenList(null);
    }

    /** Sets a new first-page adapter, or with null refreshes the current one after a load-more. */
    static void showSeenList(final RecyclerView.Adapter adapter) {
        // The handler is created on the main looper at first use and reused by every later update,
        // whichever thread calls it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter != null) {
                        seenAdapter = adapter;
                        mRecyclerView.setAdapter(seenAdapter);
                        sweetAlertDialog.dismiss();
                    } else {
                        // The load-more spinner is stopped before the list is redrawn.
                        mRecyclerView.loadMoreComplete();
                        seenAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("NoticeSeenListActivity", "showSeenList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
