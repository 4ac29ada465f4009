/*
 * Shows the comments of one board item, lets the signed-in user post a new one, and fetches older
 * comments on pull-to-refresh. onCreate clears the comment list held on the shared
 * TimeLineController, shows a progress dialog and requests the first page. The static
 * updateMessageList and updateOldMessageList post to the main thread to bind or refresh the list
 * from that shared list after a load. Views, counters and the adapter live in static fields so
 * these static methods can reach the current screen. When the screen closes, finish may open a
 * detail screen chosen from boardGetterSetter.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.BoardCommentListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.gettersetter.BoardMediaCommentGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class BoardCommentActivity extends AppCompatActivity {
    /**
     * Static so the static update methods can reach the view; each new instance overwrites it in
     * onCreate.
     */
    static XRecyclerView recyclerview;
    public static TextView no_comment_txt;
    /**
     * Index into boardGetterSetterArrayList or boardSearchGetterSetterArrayList, chosen by type
     * when a comment is sent; if the extra is missing or not a number, the value from an earlier
     * instance remains.
     */
    public static int position;
    public static String boardID;
    /**
     * "0" and "-1" both mean no comment to scroll to; onCreate may replace this with null when the
     * intent has no such extra, and updateMessageList then skips the scroll.
     */
    static String commentID = "-1";
    static ImageView send_img;
    public static EditText add_a_comment_edit_txt;
    public static TimeLineController timeLineController;
    LoginController loginController;
    static BoardCommentListAdapter boardCommentListAdapter;
    static SweetAlertDialog sweetAlertDialog;
    public static Activity class_instance;
    /**
     * Created lazily on the main looper and shared by all three posting methods, so UI work is
     * done on the main thread whichever thread calls them.
     */
    public static Handler handler;
    public static TextView comment_total_txt;
    /**
     * Reset to 0 in onCreate, replaced by the total passed to updateMessageList, and raised by one
     * on each local send.
     */
    public static int commentTotalCount = 0;
    String type;
    BoardController boardController;
    /**
     * Current user's image and name, read from the login cursor in onCreate and copied into each
     * locally added comment; they stay null if the cursor has no row.
     */
    String picURL, picNameStr;
    /**
     * Read only in finish; when null, closing this screen opens nothing else.
     */
    public static BoardGetterSetter boardGetterSetter;

    public BoardCommentActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_comment);
            boardController = BoardController.getInstance(this);
            comment_total_txt = findViewById(R.id.comment_total_txt);
            no_comment_txt = findViewById(R.id.no_comment_txt);
            class_instance = this;
            loginController = LoginController.getInstance(this);

            // A missing extras bundle throws here, and the outer catch then skips the rest of the
            // setup.
            boardID = getIntent().getExtras().getString("boardID");

            recyclerview = findViewById(R.id.recyclerview);
            // Pull-to-refresh loads older comments; load-more is turned off, so onLoadMore below
            // only runs if that is turned back on.
            recyclerview.setPullRefreshEnabled(true);
            recyclerview.setLoadingMoreEnabled(false);

            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(llm);
            timeLineController = TimeLineController.getInstance(this);
            // The list is cleared before the first load and before any send, so comments from a
            // previously opened board do not appear here.
            timeLineController.boardMediaCommentGetterSetterArrayList = new ArrayList<>();
            commentTotalCount = 0;
            boardController.newSingleBoardSubList(boardID);

            ((ImageView) findViewById(R.id.drop_down_img)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Goes through the overridden finish, so closing by this button can also
                        // open a detail screen.
                        class_instance.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                position = Integer.parseInt(getIntent().getExtras().getString("position"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                commentID = getIntent().getExtras().getString("commentID");
            } catch (Exception e) {
                e.printStackTrace();
            }

            add_a_comment_edit_txt = findViewById(R.id.add_a_comment_edit_txt);

            // Decides which caller list gets the new comment count when a comment is sent.
            type = getIntent().getExtras().getString("type");

            send_img = findViewById(R.id.send_img);
            send_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Nothing happens when the device is offline or the text is empty or only
                        // whitespace.
                        if (CommonUtilities.isInternetOn() && !add_a_comment_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {

                            // The bounce is only visual; the listener below just logs its stages.
                            Animation myAnim = AnimationUtils.loadAnimation(class_instance,
                                    R.anim.bounce);
                            myAnim.setDuration(800);
                            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                            myAnim.setInterpolator(interpolator);
                            send_img.startAnimation(myAnim);

                            myAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    Log.d("animation", "start");
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    Log.d("animation", "repeat");
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Log.d("animation", "end");
                                }

                            });
                            // Sending is locked while this submit is handled and turned back on
                            // once the input has been cleared.
                            send_img.setEnabled(false);
                            send_img.setClickable(false);
                            recyclerview.setVisibility(View.VISIBLE);
                            no_comment_txt.setVisibility(View.GONE);
                            // The current time in milliseconds serves as the id of the local entry
                            // until a reload brings the server's list.
                            String messageId = String.valueOf(System.currentTimeMillis());

                            // The entry is added to the list before the request so it shows at
                            // once, using the name and image cached in onCreate.
                            timeLineController.boardMediaCommentGetterSetterArrayList.add(new BoardMediaCommentGetterSetter(picURL,
                                    picNameStr, add_a_comment_edit_txt.getText().toString().trim(),
                                    CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(),
                                    CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                    messageId, "local", "0", "0",
                                    "0", ""));
                            // The adapter only exists after the first updateMessageList, so before
                            // that the new entry appears only when a load binds the list.
                            if (boardCommentListAdapter != null) {
                                boardCommentListAdapter.notifyDataSetChanged();
                            }
                            // The text is read again here, so it must come before the field is
                            // cleared on the next line.
                            timeLineController.addBoardComment(boardID, -1, add_a_comment_edit_txt.getText().toString().trim(), String.valueOf(System.currentTimeMillis()));
                            add_a_comment_edit_txt.setText("");
                            send_img.setEnabled(true);
                            send_img.setClickable(true);
                            // Scrolls to the end of the list so the new entry is in view.
                            recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());
                            // A local count only: with a total of 4 from the server, one send
                            // shows 5, until the next updateMessageList replaces it.
                            ++commentTotalCount;

                            comment_total_txt.setText(String.valueOf(commentTotalCount));

                            // Copies the new count to the list the caller came from: "timeline"
                            // also updates TimelineActivity's counter, "skipp" updates only the
                            // list, "image" updates the search list, and any other type changes
                            // only this screen.
                            if (type.equalsIgnoreCase("timeline")) {
                                timeLineController.boardGetterSetterArrayList.get(position)
                                        .setCommentTotal(String.valueOf(commentTotalCount));
                                TimelineActivity.comment_count_txt.setText(commentTotalCount + "");
                            } else if (type.equalsIgnoreCase("skipp")) {
                                timeLineController.boardGetterSetterArrayList.get(position)
                                        .setCommentTotal(String.valueOf(commentTotalCount));

                            } else if (type.equalsIgnoreCase("image")) {
                                timeLineController.boardSearchGetterSetterArrayList.get(position)
                                        .setCommentTotal(String.valueOf(commentTotalCount));

                            }

                            CommonUtilities.hideKeyboard(class_instance);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                // If the cursor has several rows, the last row's image and name are kept.
                Cursor cursor = loginController.getSelectedUserNameAndImageDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                while (cursor.moveToNext()) {
                    picURL = cursor.getString(cursor.getColumnIndex("image"));
                    picNameStr = cursor.getString(cursor.getColumnIndex("name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    try {
                        Log.d("onRefresh", "calling");
                        // Waits 1000 ms before acting, then either requests older comments or
                        // stops the refresh spinner.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerview != null) {
                                    // Older comments are requested only when more than 2 are
                                    // shown, using the message time of the entry at index 0; with
                                    // 3 entries the request uses entry 0's time, while with 2 or
                                    // fewer the spinner just stops.
                                    if (timeLineController.boardMediaCommentGetterSetterArrayList.size() > 2) {
                                        BoardMediaCommentGetterSetter boardMediaCommentGetterSetter = timeLineController.boardMediaCommentGetterSetterArrayList.get(0);
                                        timeLineController.getBoardOldCommentList(boardID, boardMediaCommentGetterSetter.getMessageTime());
                                    } else {
                                        recyclerview.refreshComplete();
                                    }
                                }
                            }
                        }, 1000);
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardCommentListActivity", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                    }
                }

                @Override
                public void onLoadMore() {
                    try {
                        Log.d("onLoad", "calling");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerview != null) {
                                    // Stops the load-more indicator and redraws the list; this
                                    // expects the adapter to exist by then.
                                    recyclerview.loadMoreComplete();
                                    boardCommentListAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 1000);
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardCommentListActivity", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // A first dialog is built at once so a dismiss always has an object; showProgressbar
            // replaces it with the visible progress dialog on the main thread.
            sweetAlertDialog = new SweetAlertDialog(AppController.getContext());
            showProgressbar();
            // The first page is requested with a fixed all-zero timestamp, unlike refresh, which
            // passes a real message time.
            timeLineController.getBoardCommentList(boardID, "0000-00-00 00:00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Called after a full comment load, from any thread; it posts to the main thread, stores
     * commentTotal, binds a new adapter over the shared list and dismisses the progress dialog.
     */
    public static void updateMessageList(final int commentTotal) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        commentTotalCount = commentTotal;

                        // With an empty list, only the no-comment text is shown and the total text
                        // is left unchanged.
                        if (timeLineController.boardMediaCommentGetterSetterArrayList.size() != 0) {
                            comment_total_txt.setText(String.valueOf(commentTotalCount));
                            recyclerview.setVisibility(View.VISIBLE);
                            no_comment_txt.setVisibility(View.GONE);
                        } else {
                            no_comment_txt.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                        }

                        // A new adapter is bound on every full load. The send handler calls
                        // notifyDataSetChanged on this field once a load has created it.
                        boardCommentListAdapter = new BoardCommentListAdapter(class_instance, timeLineController.boardMediaCommentGetterSetterArrayList);
                        recyclerview.setAdapter(boardCommentListAdapter);
                        recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());
                        // Both the smooth and the direct scroll target the item count, so the list
                        // ends at its last entry.
                        recyclerview.getLayoutManager().scrollToPosition(recyclerview.getAdapter().getItemCount());

                        // Closes the progress dialog from showProgressbar, ahead of its 30 second
                        // timer.
                        sweetAlertDialog.dismiss();

                        if (commentID != null) {

                            // Scroll to the requested comment when a real comment id was passed in
                            if (!commentID.equalsIgnoreCase("0") && !commentID.equalsIgnoreCase("-1")) {
                                // Stays 0, the top, when no entry matches.
                                int pos = 0;

                                // The loop does not stop at a match, so if several entries share
                                // the id, the last one is used.
                                for (int i = 0; i < timeLineController.boardMediaCommentGetterSetterArrayList.size(); i++) {
                                    if (String.valueOf(commentID).equalsIgnoreCase(timeLineController.boardMediaCommentGetterSetterArrayList.get(i).getCommentID())) {

                                        // One past the list index: a match at index 3 scrolls to
                                        // position 4.
                                        pos = i + 1;
                                    }
                                }
                                recyclerview.scrollToPosition(pos);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardCommentListActivity", "updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Called after older comments are added to the shared list; it stops the refresh spinner and
     * redraws. It needs the adapter bound by updateMessageList; otherwise the null access is
     * caught and logged.
     */
    public static void updateOldMessageList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        recyclerview.setVisibility(View.VISIBLE);
                        recyclerview.refreshComplete();
                        boardCommentListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaCommentFragment", "updateOldMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "updateOldMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds and shows a progress dialog on the main thread that the user cannot cancel, replacing
     * the static sweetAlertDialog, and starts a timer that closes it if no load does.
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
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        });

                        // DateUtils.MINUTE_IN_MILLIS / 2 is 30000 ms, so the dialog closes after
                        // 30 seconds at the latest.
                        timerDelayRemoveDialog(DateUtils.MINUTE_IN_MILLIS / 2);

                    } catch (Exception e) {
                        AppLogs.setLogException("BoardCommentListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Closes whatever sweetAlertDialog holds when the delay ends, which may be a dialog created
     * after this call.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // A Handler built without a looper uses the calling thread's looper; showProgressbar
            // calls this from its main-thread runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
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
            AppLogs.setLogException("BoardCommentListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * The screen is finished first, then one detail screen may be opened for boardGetterSetter,
     * each given position -1 and the item itself.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            if (boardGetterSetter != null) {
                // The media type is checked first, so a video opens the video screen whatever its
                // board type is.
                if (boardGetterSetter.getMediaType().toLowerCase().equalsIgnoreCase("video")) {
                    Intent in = new Intent(class_instance, BoardVideoDetailsActivity.class);
                    in.putExtra("position", -1);
                    in.putExtra("boardGetterSetter", boardGetterSetter);
                    startActivity(in);
                } else if (boardGetterSetter.getBoardType().toLowerCase().equalsIgnoreCase("QUIZ")) {
                    Intent in = new Intent(class_instance, QuizDetailsActivity.class);
                    in.putExtra("position", -1);
                    in.putExtra("boardGetterSetter", boardGetterSetter);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                } else if (boardGetterSetter.getBoardType().toLowerCase().equalsIgnoreCase("POLL")) {
                    Intent in = new Intent(class_instance, PollDetailsActivity.class);
                    in.putExtra("position", -1);
                    in.putExtra("boardGetterSetter", boardGetterSetter);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                } else if (boardGetterSetter.getBoardType().toLowerCase().equalsIgnoreCase("askAQuestion")) {
                    Intent in = new Intent(class_instance, BoardAskAQuestionDetailsActivity.class);
                    in.putExtra("position", -1);
                    in.putExtra("boardGetterSetter", boardGetterSetter);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                } else if (boardGetterSetter.getBoardType().toLowerCase().equalsIgnoreCase("null") && boardGetterSetter.getMediaType().toLowerCase().equalsIgnoreCase("image")) {
                    Intent in = new Intent(class_instance, BoardDetaisActivity.class);
                    in.putExtra("position", -1);
                    in.putExtra("boardGetterSetter", boardGetterSetter);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
