/*
 * Shows the list returned by BoardController.blockUserList(): onCreate resets the static list,
 * shows a progress dialog and starts the request, and the static updateBlockUserListList later
 * fills the view from that list. Static fields hold the views, dialog, handler and activity
 * instance so the static methods can reach the current screen. All three static UI methods post
 * their work through one lazily created main-looper Handler. The progress dialog has no timeout
 * here; it closes only through updateBlockUserListList or dismissProgressBar.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.BlockUserListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.BlockedUserGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class BlockedUserListActivity extends AppCompatActivity {
    private static XRecyclerView mRecyclerView;
    static LinearLayoutManager layoutManager;
    public static Activity class_instance;
    /**
     * Holds a plain dialog from onCreate until showProgressbar's runnable replaces it with the
     * progress dialog.
     */
    static SweetAlertDialog sweetAlertDialog;
    BoardController boardController;
    /**
     * Reset to a new empty list in each onCreate; if the update runs before the request fills it,
     * the placeholder is shown.
     */
    public static ArrayList<BlockedUserGetterSetter> blockedUserGetterSetterArrayList;
    static RelativeLayout no_homework_layout;
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_blocked_user_list);
            class_instance = BlockedUserListActivity.this;
            // Keeps the field non-null until the posted progress dialog takes its place.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            boardController = BoardController.getInstance(this);
            // Cleared before the request, so entries from an earlier visit do not reappear.
            blockedUserGetterSetterArrayList = new ArrayList<BlockedUserGetterSetter>();
            mRecyclerView = findViewById(R.id.recyclerview);
            no_homework_layout = (RelativeLayout) findViewById(R.id.no_homework_layout);
            MaterialRippleLayout backBtnLayout = findViewById(R.id.back_img_layout);
            backBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        BlockedUserListActivity.this.finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("BlockedUserListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(BlockedUserListActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);

            mRecyclerView.setPullRefreshEnabled(false);
            // Pull-to-refresh and load-more are both off; the list is loaded once.
            mRecyclerView.setLoadingMoreEnabled(false);
            // Posted before the request starts, so the dialog runnable is queued ahead of the
            // result's update runnable.
            showProgressbar();
            boardController.blockUserList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from outside after blockedUserGetterSetterArrayList is filled; rebuilds the list on
     * the main thread.
     */
    public static void updateBlockUserListList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Example: 4 entries get a new adapter and a visible list; 0 entries show
                        // the placeholder and leave any earlier adapter attached but hidden.
                        if (blockedUserGetterSetterArrayList.size() != 0) {
                            BlockUserListAdapter blockUserListAdapter = new BlockUserListAdapter(class_instance, blockedUserGetterSetterArrayList);
                            mRecyclerView.setAdapter(blockUserListAdapter);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            no_homework_layout.setVisibility(View.GONE);
                        } else {
                            no_homework_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // Runs after the view switch in both branches; an exception above skips it
                        // and only prints a stack trace.
                        sweetAlertDialog.dismiss();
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
     * Closes the progress dialog on the main thread without touching the list or its views.
     */
    public static void dismissProgressBar(final String mTitle, final String msg) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sweetAlertDialog.dismiss();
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
     * Static, so class_instance must already be set by onCreate when the posted runnable builds
     * the dialog.
     */
    public static void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE);
                        sweetAlertDialog.setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // The user cannot cancel it; it closes only through this class's dismiss
                        // calls.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                           @Override
                            public void onDismiss(DialogInterface paramDialogInterface) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
