/*
 * Shows the comments of one board as a sheet pinned to the bottom of the screen. onCreate reads
 * boardID, position and type from the intent extras, shows the signed-in user's picture or
 * initials, clears the shared comment list on TimeLineController, shows a progress dialog and
 * starts the first fetch. The static methods updateMessageList, updateOldMessageList and
 * notifyMessageList give other code a way to refresh this screen, and each posts its work to the
 * main thread. updateMessageList builds the adapter, so the other two only work after it has run
 * once. onStop writes the latest comment total back to the board at the same position in whichever
 * timeline screen is alive.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.BoardCommentListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardMediaCommentGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Almost every field is static so the static update methods can reach the views of the most
 * recently created instance; a second instance overwrites them all.
 */
public class BoardCommentListActivity extends AppCompatActivity {
    static XRecyclerView recyclerview;
    LoginController loginController;
    public static String boardID, type;
    public static BoardCommentListAdapter boardCommentListAdapter;
    public static HashMap<String, ArrayList<BoardMediaCommentGetterSetter>> boardCommentHashMapList;
    public static TimeLineController timeLineController;
    /**
     * The latest instance, used as the Context for the adapter, the progress dialog, the editor
     * intent and hideKeyboard in onRestart.
     */
    public static Activity class_instance;
    /**
     * Created lazily on the main looper by whichever method first needs it, then shared by all of
     * them.
     */
    public static Handler handler;
    public static String picURL, picNameStr;
    public static TextView add_a_comment_edit_txt, comment_total_txt;
    public static RelativeLayout fragment_container;
    /**
     * position is the board's index in the calling timeline's list and is used in onStop;
     * commentTotalCount is reset in onCreate, set by updateMessageList, sent to the editor and
     * written back in onStop.
     */
    public static int position, commentTotalCount;
    public static TextView no_comment_txt;
    public static RelativeLayout no_comment_layout;
    /**
     * First holds a dialog built in onCreate, then the one built in showProgressbar, which is
     * dismissed by updateMessageList or by the 30-second timer.
     */
    static SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure here, such as missing extras or a non-numeric position, is only printed, and
        // every step after it is skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_comment_list);
            // A touch outside the window closes the screen.
            this.setFinishOnTouchOutside(true);
            fragment_container = (RelativeLayout) findViewById(R.id.fragment_container);

            comment_total_txt = (TextView) findViewById(R.id.comment_total_txt);
            no_comment_txt = (TextView) findViewById(R.id.no_comment_txt);
            no_comment_layout = (RelativeLayout) findViewById(R.id.no_comment_layout);
            ImageView host_img = (ImageView) findViewById(R.id.host_img);
            TextView name_text_img = (TextView) findViewById(R.id.name_text_img);
            class_instance = this;
            loginController = LoginController.getInstance(class_instance);
            boardID = getIntent().getExtras().getString("boardID");

            recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
            // Pull-to-refresh fetches older comments; load-more is turned off, so onLoadMore is
            // not expected to fire.
            recyclerview.setPullRefreshEnabled(true);
            recyclerview.setLoadingMoreEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(BoardCommentListActivity.this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerview.setLayoutManager(layoutManager);
            timeLineController = TimeLineController.getInstance(class_instance);
            // A new empty list replaces the previous board's comments before this board's fetch
            // starts, and the adapter later wraps this same list object.
            timeLineController.boardMediaCommentGetterSetterArrayList = new ArrayList<>();
            commentTotalCount = 0;
            ImageView drop_down_img = (ImageView) findViewById(R.id.drop_down_img);
            drop_down_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The position arrives as a String extra, so a value that is not a number throws
            // NumberFormatException here.
            position = Integer.parseInt(getIntent().getExtras().getString("position"));
            add_a_comment_edit_txt = (TextView) findViewById(R.id.add_a_comment_edit_txt);
            type = getIntent().getExtras().getString("type");
            try {
                Cursor cursor = loginController.getSelectedUserNameAndImageDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                // If the cursor has several rows, the last one wins. If it has none, picURL and
                // picNameStr keep whatever values an earlier instance left in these static fields.
                while (cursor.moveToNext()) {
                    picURL = cursor.getString(cursor.getColumnIndex("image"));
                    picNameStr = cursor.getString(cursor.getColumnIndex("name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            new RequestOptions();
            // Null, empty and the literal text "null" (in any case) all count as having no
            // picture.
            if (picURL != null && !picURL.equalsIgnoreCase("") && !picURL.equalsIgnoreCase("null")) {
                Glide.with(AppController.getContext()).load(picURL)
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.add_cover)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(host_img);
            } else {
                host_img.setVisibility(View.GONE);
                name_text_img.setVisibility(View.VISIBLE);
                try {
                    // Two or more words give two uppercase initials, for example "alpha beta"
                    // gives "AB"; a single word shows its first character unchanged.
                    if (picNameStr.trim().contains(" ")) {
                        String[] stringArray = picNameStr.split("\\s+");
                        name_text_img.setText(String.valueOf(stringArray[0].toUpperCase().charAt(0)) + String.valueOf(stringArray[1].toUpperCase().charAt(0)));
                    } else {
                        name_text_img.setText(String.valueOf(picNameStr.charAt(0)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    try {
                        Log.d("onRefresh","calling");
                        // Waits one second before acting, on a Handler tied to the main thread's
                        // looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerview != null) {
                                    // Older comments are requested only when more than two are
                                    // loaded, using the message time of index 0 (the top of the
                                    // list) as the reference. Otherwise the spinner stops at once;
                                    // after a request, updateOldMessageList stops it.
                                    if (timeLineController.boardMediaCommentGetterSetterArrayList.size() > 2) {
                                        BoardMediaCommentGetterSetter mediaCommenGetterSetter = timeLineController.boardMediaCommentGetterSetterArrayList.get(0);
                                        timeLineController.getBoardOldCommentList(boardID, mediaCommenGetterSetter.getMessageTime());
                                    } else {
                                        recyclerview.refreshComplete();
                                    }
                                }
                            }
                        }, 1000);
                    } catch (Exception e) {
                        // Logs the line number from the top frame of the exception's stack trace.
                        AppLogs.setLogException("BoardCommentListActivity", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }

                @Override
                public void onLoadMore() {
                    try {
                        Log.d("onLoad","calling");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerview != null) {
                                    // Only stops the load-more indicator and redraws; no data is
                                    // fetched.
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

            // Gives the field a value before showProgressbar's posted runnable replaces it with a
            // dialog built on the activity, so an early dismiss has something to act on.
            sweetAlertDialog = new SweetAlertDialog(AppController.getContext());
            showProgressbar();

            // The progress dialog stays up until updateMessageList dismisses it or the 30-second
            // timer in timerDelayRemoveDialog runs out.
            timeLineController.getBoardCommentList(boardID, "0000-00-00 00:00:00");
            add_a_comment_edit_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the editor with an empty comment, the current total and the user's
                        // picture and name, which are sent under two key pairs each.
                        Intent navigate = new Intent(class_instance, BoardCommentEditActivity.class);
                        navigate.putExtra("commentID", "-1");
                        navigate.putExtra("comment", "");
                        navigate.putExtra("image", picURL);
                        navigate.putExtra("name", picNameStr);
                        navigate.putExtra("position", String.valueOf(-1));
                        navigate.putExtra("commentCount", String.valueOf(commentTotalCount));
                        navigate.putExtra("picURL", picURL);
                        navigate.putExtra("picNameStr", picNameStr);
                        navigate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(navigate);
                        // The editor slides up while this screen stays in place.
                        class_instance.overridePendingTransition(R.anim.fast_slide_up, R.anim.stay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // the comment sheet takes 60% of the stored screen height
            int mobileHeight = ((Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileHeight))) * 60) / 100;
            // With a stored height of 2000, mobileHeight is 2000 * 60 / 100 = 1200 px. A stored
            // value that is not a number throws, and the outer catch skips this step.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mobileHeight);
            fragment_container.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try {
            // Any exception from the platform's finish is logged rather than thrown.
            super.finish();
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
            View view = this.getWindow().getDecorView();
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
            // Anchors the window to the bottom centre at full width, with a height that wraps
            // content, so the activity sits like a sheet over the screen below it.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            getWindowManager().getDefaultDisplay();
            // Sets a 10-pixel x offset and no y offset for the window.
            layoutParams.x = 10;
            layoutParams.y = 0;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindowManager().updateViewLayout(view, layoutParams);
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "onAttachedToWindow", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void notifyMessageList() {
        try {
            // The handler is tied to the main looper, so callers on any thread can use this method
            // safely with the views.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Redraws from the shared list without rebuilding. Before
                        // updateMessageList has created the adapter this throws, and the exception
                        // is only printed.
                        boardCommentListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateMessageList(final int commentTotal) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The total is stored even when the list is empty, but the counter text is
                        // updated only when the list has items.
                        commentTotalCount = commentTotal;
                        if (timeLineController.boardMediaCommentGetterSetterArrayList.size() != 0) {
                            comment_total_txt.setText(String.valueOf(commentTotalCount));
                            recyclerview.setVisibility(View.VISIBLE);
                            no_comment_layout.setVisibility(View.GONE);
                        } else {
                            no_comment_layout.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                        }
                        // Builds a new adapter on each call, wrapping the shared list, so later
                        // calls to notifyDataSetChanged see changes made to that list.
                        boardCommentListAdapter = new BoardCommentListAdapter(class_instance, timeLineController.boardMediaCommentGetterSetterArrayList);
                        recyclerview.setAdapter(boardCommentListAdapter);
                        // Scrolls to the bottom of the list, both with a smooth scroll and
                        // directly through the layout manager.
                        recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());
                        recyclerview.getLayoutManager().scrollToPosition(recyclerview.getAdapter().getItemCount());
                        // Ends the progress dialog that showProgressbar opened.
                        sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardCommentListActivity", "updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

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
                                      // Stops the pull-to-refresh spinner that onRefresh left
                                      // running once older comments have been requested.
                                      recyclerview.refreshComplete();
                                      boardCommentListAdapter.notifyDataSetChanged();
                                  } catch (Exception e) {
                                      AppLogs.setLogException("PostMediaCommentFragment", "updateOldMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                  }
                              }
                          }
            );
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "updateOldMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Creates the dialog with the activity as its Context and overwrites the
                        // earlier reference, which updateMessageList and the timer then dismiss.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // The user cannot cancel the dialog by pressing back or touching outside
                        // it; it closes only through a dismiss.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                            }
                        });
                        // 30 * 1000 = 30000 ms, so the dialog closes after at most 30 seconds even
                        // if no data arrives.
                        timerDelayRemoveDialog(30 * 1000);
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardCommentListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void timerDelayRemoveDialog(long time) {
        try {
            // Runs inside showProgressbar's posted runnable, so this Handler is tied to the main
            // looper. The dismiss is skipped when the field is null.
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
            AppLogs.setLogException("BoardCommentListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            // Prefers TimelineActivity when its instance is alive and otherwise uses the
            // skipped-login timeline. It stores the total as a String on the board at position and
            // then refreshes that screen. A stale position throws, and the exception is logged.
            if (TimelineActivity.class_instance != null) {
                TimelineActivity.boardGetterSetterArrayList.get(position).setCommentTotal(String.valueOf(commentTotalCount));
                TimelineActivity.updateBoardDetails();
            } else if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(position).setCommentTotal(String.valueOf(commentTotalCount));
                TimelineActivityForSkipedLoginUser.updateBoardDetails();
            }
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "onStop", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // Hides the soft keyboard when the user comes back to this screen, for example from
            // the editor.
            hideKeyboard(class_instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            // Uses a new unattached View when nothing has focus, so getWindowToken is called on a
            // view that is not null.
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
