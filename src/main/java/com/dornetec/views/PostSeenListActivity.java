/*
 * Shows the users who have seen one post in a list that loads more rows as the user scrolls.
 * onCreate reads the post id from the intent, shows a progress dialog and asks
 * EventNoticeboardPostController for the first page. The static updatePostSeenUserList and
 * updatePostSeenLoadMoreList then redraw the list from the shared static
 * postSeenGetterSetterArrayList. View and dialog state sits in static fields so those static
 * methods can reach the current screen, and each UI change is posted to a main-looper Handler so
 * callers need not be on the UI thread. A 30-second timer closes the progress dialog even when no
 * result arrives.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.PostSeenUserListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.PostSeenGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class PostSeenListActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the current screen; showProgressbar builds its dialog on it.
     */
    public static Activity class_instance;
    /**
     * Shared main-looper Handler, created by whichever method runs first; posting through one
     * handler keeps dialog and list updates in call order on the UI thread.
     */
    public static Handler handler;
    static LinearLayoutManager layoutManager;
    private static XRecyclerView mRecyclerView;
    /**
     * Rows of the list, filled outside this class; updatePostSeenUserList binds them and
     * onLoadMore reads the last row's seen time as the paging cursor.
     */
    public static ArrayList<PostSeenGetterSetter> postSeenGetterSetterArrayList;
    static PostSeenUserListAdapter postSeenUserListAdapter;
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Shared with the static methods, which dismiss whichever dialog is stored here at the time
     * they run.
     */
    static SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_post_seen_list);
            class_instance = this;
            mRecyclerView = findViewById(R.id.recyclerview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            // Pull-to-refresh is off, which is why onRefresh below is empty; only load-more paging
            // is used.
            mRecyclerView.setPullRefreshEnabled(false);
            // A plain dialog is stored first so the field is non-null until the runnable posted by
            // showProgressbar replaces it with the progress dialog.
            sweetAlertDialog = new SweetAlertDialog(this);

            // If the intent has no extras this throws, and the outer catch only prints the trace,
            // so the request, back button and paging listener are never set up.
            Bundle b = getIntent().getExtras();
            String postID = b.getString("postID");

            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(PostSeenListActivity.this);
            // The dialog is posted before the request is sent, so a result later posted through
            // the same handler runs after it and dismisses the shown dialog.
            showProgressbar();
            // The first page is requested with a fixed time argument; later pages pass the seen
            // time of the last loaded row instead.
            eventNoticeboardPostController.getPostSeen(postID, "0000-00-00 00:00:00");

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        // Logs a class tag, a method tag and the line number of the top stack
                        // frame.
                        AppLogs.setLogException("NoticeSeenListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    try {
                        Log.d("onLoad", "calling");
                        // Waits one second before asking for the next page; new Handler() binds to
                        // the looper of the thread running onLoadMore.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // With an empty list there is no cursor, so no request is sent and
                                // loadMoreComplete is not called from here.
                                if (mRecyclerView != null && postSeenGetterSetterArrayList.size() != 0) {
                                    // With 20 rows loaded, the seen time of the row at index 19 is
                                    // the value sent to getPostOldSeen.
                                    String end_seen_time = postSeenGetterSetterArrayList.get(postSeenGetterSetterArrayList.size() - 1).getSeenTime();
                                    eventNoticeboardPostController.getPostOldSeen(postID, end_seen_time);
                                }
                            }
                        }, 1000);
                    } catch (Exception e) {
                        AppLogs.setLogException("PostLikeListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so callers without an activity reference can refresh the screen. It needs
     * mRecyclerView and sweetAlertDialog set by onCreate; if either is null the exception is
     * logged and the dialog stays until the 30-second timer closes it.
     */
    public static void updatePostSeenUserList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.getLayoutManager().onSaveInstanceState();
                        // A new adapter is built on each call, which suits the first page;
                        // load-more pages reuse it through notifyDataSetChanged instead.
                        postSeenUserListAdapter = new PostSeenUserListAdapter(AppController.getContext(), postSeenGetterSetterArrayList);
                        mRecyclerView.setAdapter(postSeenUserListAdapter);
                        sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("PostSeenListActivity", "updatePostSeenUserList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "updateNoticeSeenUserList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Posts the dialog creation instead of running it, so it may be called from any thread;
     * class_instance must already point at this activity.
     */
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Overwrites the shared field, so later dismiss calls act on this progress
                        // dialog.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Back and outside touches cannot close it; only a dismiss call or the
                        // timer removes it.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // Runs inside the main-looper runnable, so the timer's new Handler() is
                        // bound to the main thread; 30000 ms is a 30-second limit.
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        AppLogs.setLogException("NoticeSeenListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Reads sweetAlertDialog only when the delay ends, so it dismisses whatever dialog is stored
     * then, which may be newer than the one shown when the timer started.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("NoticeSeenListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Ends a load-more round: loadMoreComplete clears the list's loading state and
     * notifyDataSetChanged redraws through the adapter from updatePostSeenUserList. If that
     * adapter was never built, the exception is logged.
     */
    public static void updatePostSeenLoadMoreList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.loadMoreComplete();
                        postSeenUserListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogs.setLogException("PostLikeListFragment", "updatePostLikeLoadMoreList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostLikeListFragment", "updatePostLikeLoadMoreList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
