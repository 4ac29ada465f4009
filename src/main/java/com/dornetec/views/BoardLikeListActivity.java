/*
 * Shows the likes on one board, identified by the "boardID" intent extra, in a pull-to-refresh
 * list. onCreate asks TimeLineController for the first batch and shows a blocking progress dialog.
 * The static updateMessageList and updateOldLikeList then post UI updates to the main thread once
 * like data is in the controller's boardLikesGetterSetterArrayList. Since those methods are
 * static, the activity, list view, adapter, dialog, handler and controller are kept in static
 * fields, so only the most recently created instance is reachable. Closing the screen may reopen a
 * board detail screen chosen from the static boardGetterSetter.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.BoardLikeListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.gettersetter.BoardLikesGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BoardLikeListActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used as the Context by the static update methods and by finish; it
     * points at the latest instance created.
     */
    public static Activity class_instance;
    /**
     * Shared by showProgressbar, the 30 second timer and updateMessageList; whichever dialog it
     * holds when one of them runs is the one dismissed.
     */
    static SweetAlertDialog sweetAlertDialog = null;
    /**
     * Created lazily on the main looper and reused by both static updaters and showProgressbar, so
     * their runnables run in the order they were posted.
     */
    public static Handler handler = null;
    static BoardLikeListAdapter boardLikeListAdapter;
    BoardController boardController;
    String boardID;
    /**
     * When set, finish uses it to pick a detail screen to open; when null, finish only closes this
     * screen.
     */
    public static BoardGetterSetter boardGetterSetter;
    static XRecyclerView recyclerview;
    static TimeLineController timeLineController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_like_list);
            setFinishOnTouchOutside(true);
            class_instance = this;
            boardController = BoardController.getInstance(class_instance);
            timeLineController = TimeLineController.getInstance(class_instance);
            // If the intent carries no extras, getExtras() returns null; the exception falls to
            // the outer catch and the remaining setup is skipped.
            boardID = getIntent().getExtras().getString("boardID");
            boardController.newSingleBoardSubList(boardID);
            recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
            recyclerview.setPullRefreshEnabled(true);
            // Only pull-to-refresh is active; older likes are fetched on refresh rather than on
            // scrolling to the end.
            recyclerview.setLoadingMoreEnabled(false);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(linearLayoutManager);

            // A placeholder so sweetAlertDialog is not null before showProgressbar's posted
            // runnable replaces it with a dialog bound to this activity.
            sweetAlertDialog = new SweetAlertDialog(AppController.getContext());

            recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    try {
                        Log.d("onRefresh", "calling");

                        // After one second, uses the message time of item 0 as the cursor for
                        // older likes. With an empty list no request is made.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (recyclerview != null && timeLineController.boardLikesGetterSetterArrayList.size() != 0) {
                                    BoardLikesGetterSetter getterSetter = timeLineController.boardLikesGetterSetterArrayList.get(0);
                                    timeLineController.getBoardOldLikeList(boardID, getterSetter.getMessageTime());
                                }
                            }
                        }, 1000);
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardLikeListActivity", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }

                @Override
                public void onLoadMore() {
                    try {
                        Log.d("onLoad", "calling");
                        // Only ends the load-more state and redraws the current items; nothing is
                        // fetched here.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (recyclerview != null) {
                                    recyclerview.loadMoreComplete();
                                    boardLikeListAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 1000);
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardLikeListActivity", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            showProgressbar();
            // The first request passes a fixed timestamp string, where a refresh passes the first
            // item's message time; the results come back through updateMessageList.
            timeLineController.getBoardLikeList(boardID,"0000-00-00 00:00:00");

           MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes through the overridden finish below, as does a touch outside the
                    // window because of setFinishOnTouchOutside.
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called once like data is loaded. It builds a new adapter over the controller's list each
     * time, scrolls toward the end and dismisses the progress dialog. The count argument is not
     * read.
     */
    public static void updateMessageList(int count) {

        try {
            if( handler == null ) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Posting to the main looper lets callers on any thread trigger the update; the view
            // and adapter are only changed inside the runnable.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        recyclerview.setVisibility(View.VISIBLE);
                        boardLikeListAdapter = new BoardLikeListAdapter(class_instance, timeLineController.boardLikesGetterSetterArrayList);
                        recyclerview.setAdapter(boardLikeListAdapter);
                        recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());
                        recyclerview.getLayoutManager().scrollToPosition(recyclerview.getAdapter().getItemCount());
                        sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardLikeListActivity", "updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BoardLikeListActivity", "updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Used after older likes arrive from a refresh. It reuses the adapter that updateMessageList
     * created; if that adapter does not exist yet, the exception is caught and logged.
     */
    public static void updateOldLikeList(){
        try {
            if( handler == null ) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        recyclerview.setVisibility(View.VISIBLE);
                        // Ends the pull-to-refresh spinner that onRefresh left running.
                        recyclerview.refreshComplete();
                        boardLikeListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaCommentFragment", "updateOldMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BoardLikeListActivity", "updateOldMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds the dialog on the main looper. Because it is posted, sweetAlertDialog still holds the
     * placeholder from onCreate until this runs.
     */
    public void showProgressbar() {
        try {
            if( handler == null ) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // PROGRESS_TYPE is passed straight to SweetAlertDialog. The dialog is not
                        // cancelable, so only a data update or the timeout closes it.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // A fallback that closes the dialog after 30000 ms (30 seconds) if no data
                        // update has dismissed it first.
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardLikeListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BoardLikeListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void timerDelayRemoveDialog( long time) {
        try {
            // The no-argument Handler binds to the calling thread's looper. The only call shown
            // here comes from showProgressbar's main-thread runnable, so the dismiss also runs on
            // the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);

        } catch (Exception e) {
            AppLogs.setLogException("BoardLikeListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void finish() {
        try {
            // The activity is finished first; the detail screen chosen below is started from it
            // afterwards.
            super.finish();

            if(boardGetterSetter == null)
                return;

            // Media type is checked before board type, so a video board opens the video screen
            // whatever its board type. Every other branch adds FLAG_ACTIVITY_NEW_TASK; this one
            // does not.
            if (boardGetterSetter.getMediaType().toLowerCase().equalsIgnoreCase("video")) {
                Intent intent = new Intent(class_instance, BoardVideoDetailsActivity.class);
                intent.putExtra("position", -1);
                intent.putExtra("boardGetterSetter", boardGetterSetter);
                startActivity(intent);
            } else if (boardGetterSetter.getBoardType().toLowerCase().equalsIgnoreCase("QUIZ")) {
                Intent intent = new Intent(class_instance, QuizDetailsActivity.class);
                intent.putExtra("position", -1);
                intent.putExtra("boardGetterSetter", boardGetterSetter);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (boardGetterSetter.getBoardType().toLowerCase().equalsIgnoreCase("POLL")) {
                Intent intent = new Intent(class_instance, PollDetailsActivity.class);
                intent.putExtra("position", -1);
                intent.putExtra("boardGetterSetter", boardGetterSetter);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (boardGetterSetter.getBoardType().toLowerCase().equalsIgnoreCase("askAQuestion")) {
                Intent intent = new Intent(class_instance, BoardAskAQuestionDetailsActivity.class);
                intent.putExtra("position", -1);
                intent.putExtra("boardGetterSetter", boardGetterSetter);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (boardGetterSetter.getBoardType().toLowerCase().equalsIgnoreCase("null") && boardGetterSetter.getMediaType().toLowerCase().equalsIgnoreCase("image")) {
                Intent intent = new Intent(class_instance, BoardDetaisActivity.class);
                intent.putExtra("position", -1);
                intent.putExtra("boardGetterSetter", boardGetterSetter);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
