/*
 * Shows the replies under one board comment in a window pinned to the bottom of the screen.
 * onCreate reads the intent extras and loads the signed-in user's name and picture through
 * LoginController. It then shows either the avatar or initials, opens a progress dialog and sizes
 * the list to 60% of the stored screen height. Finally it builds the adapter from the entry at
 * position in TimeLineController.boardMediaCommentGetterSetterArrayList. Views and data sit in
 * static fields so the static update methods can be called from elsewhere and post their work to
 * one main-looper Handler. onStop writes commentTotalCount back into whichever timeline screen is
 * alive.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.BoardReplyCommentListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.TimeLineController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Every static method reads class_instance, the views and timeLineController, so onCreate must
 * have run before any of them is called.
 */
public class BoardCommentReplyListActivity extends AppCompatActivity {
    static XRecyclerView recyclerview;
    public static RelativeLayout fragment_container;
    public static BoardReplyCommentListAdapter boardCommentListAdapter;
    public static String boardID, commentCount;

    public static Handler handler;
    public static TimeLineController timeLineController;
    static SweetAlertDialog sweetAlertDialog;
    public static Activity class_instance;
    /**
     * Index into timeLineController.boardMediaCommentGetterSetterArrayList; it picks the comment
     * whose replies are listed and the comment a new reply is sent to.
     */
    public static int position;
    public static TextView no_comment_txt, comment_total_txt;
    public static RelativeLayout no_comment_layout;
    public static TextView add_a_comment_edit_txt;
    public static String type;
    LoginController loginController;

    public static String commentID, picNameStr, picURL;
    /**
     * Set only inside updateMessageList's posted runnable and read back in onStop to update the
     * timeline's count.
     */
    public static int commentTotalCount;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_reply_comment_list);
            // Touching outside the window finishes the activity, which suits the bottom panel set
            // up in onAttachedToWindow.
            this.setFinishOnTouchOutside(true);
            fragment_container = (RelativeLayout) findViewById(R.id.fragment_container);
            comment_total_txt = (TextView) findViewById(R.id.comment_total_txt);
            no_comment_txt = (TextView) findViewById(R.id.no_comment_txt);
            no_comment_layout = (RelativeLayout) findViewById(R.id.no_comment_layout);

            ImageView host_img = (ImageView) findViewById(R.id.host_img);
            TextView name_text_img = (TextView) findViewById(R.id.name_text_img);

            class_instance = this;
            loginController = LoginController.getInstance(BoardCommentReplyListActivity.this);
            // If the intent has no extras, getExtras() returns null and the outer catch ends
            // onCreate here, before the list or dialog is set up.
            boardID = getIntent().getExtras().getString("boardID");
            commentCount = getIntent().getExtras().getString("commentCount");
            commentID = getIntent().getExtras().getString("commentID");
            position = getIntent().getExtras().getInt("position");

            recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);

            recyclerview.setPullRefreshEnabled(true);
            recyclerview.setLoadingMoreEnabled(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(linearLayoutManager);
            // This second call overrides the one above, so pull-to-refresh ends up disabled;
            // load-more is off too, leaving the list static until an update method runs.
            recyclerview.setPullRefreshEnabled(false);

            timeLineController = TimeLineController.getInstance(this);

            ImageView DropDownImg = (ImageView) findViewById(R.id.drop_down_img);
            DropDownImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            add_a_comment_edit_txt = (TextView) findViewById(R.id.add_a_comment_edit_txt);

            type = getIntent().getExtras().getString("type");
            Cursor cursor = null;
            try {
                String loginID = CommonUtilities.loadLoginDetails(CommonUtilities.loginID);
                cursor = loginController.getSelectedUserNameAndImageDetails(loginID);
                // If several rows come back, the last row's values win; if none come back, picURL
                // and picNameStr keep whatever they held from an earlier launch, since they are
                // static.
                while (cursor.moveToNext()) {
                    picURL = cursor.getString(cursor.
                            getColumnIndex("image"));
                    picNameStr = cursor.getString(cursor.
                            getColumnIndex("name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RequestOptions requestOptions = new RequestOptions();
            // The literal text "null" is treated the same as a missing or empty URL.
            if (picURL == null || picURL.equalsIgnoreCase("") || picURL.equalsIgnoreCase("null")) {
                // No profile picture: show the user's initials instead
                host_img.setVisibility(View.GONE);
                name_text_img.setVisibility(View.VISIBLE);


                String initials = "";
                try {
                    // For "Ana Lopez" the split gives ["Ana", "Lopez"] and the text becomes "AL";
                    // for a single word such as "ana" only the first character is used, without
                    // upper-casing, giving "a". A null or empty name throws and is caught, leaving
                    // the text view unchanged.
                    if (picNameStr.trim().contains(" ")) {
                        String[] fl = picNameStr.split("\\s+");
                        initials = String.valueOf(fl[0].toUpperCase().charAt(0)) + String.valueOf(fl[1].toUpperCase().charAt(0));
                        name_text_img.setText(initials);
                    } else {
                        name_text_img.setText(String.valueOf(picNameStr.charAt(0)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Loads a half-size thumbnail first and crops the picture to a circle;
                // DiskCacheStrategy.ALL caches both the source and the transformed image.
                Glide.with(AppController.getContext()).load(picURL)
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.add_cover)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(host_img);
            }



            // Placeholder instance only; the runnable posted by showProgressbar replaces it with
            // the dialog that is actually shown.
            sweetAlertDialog = new SweetAlertDialog(AppController.getContext());
            // The dialog is built in a posted runnable, so it appears after onCreate returns; it
            // is posted before updateMessageList's runnable on the same main looper, so it exists
            // by the time that runnable dismisses it.
            showProgressbar();

            add_a_comment_edit_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(class_instance, BoardCommentReplyActivity.class);
                        // The reply targets the comment at position in the shared list, and the
                        // new screen also gets the user's picture, name and the name being replied
                        // to.
                        intent.putExtra("commentID", timeLineController.boardMediaCommentGetterSetterArrayList.get(position).getCommentID());
                        intent.putExtra("image", picURL);
                        intent.putExtra("name", picNameStr);
                        intent.putExtra("replyusername", timeLineController.boardMediaCommentGetterSetterArrayList.get(position).getUsername());
                        intent.putExtra("positionForReply", position);
                        // FLAG_ACTIVITY_NEW_TASK starts the reply screen in a new task rather than
                        // stacking it as a normal child of this activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        class_instance.overridePendingTransition(R.anim.fast_slide_up, R.anim.stay);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The list takes 60% of the stored screen height
            int appHeight = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileHeight));
            // For a stored height of 1920 px the list gets 1920 * 60 / 100 = 1152 px. A
            // non-numeric stored value makes parseInt throw, which skips updateMessageList, so the
            // progress dialog stays up until its 30-second timer.
            int size = ((appHeight * 60) / 100);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size);

            fragment_container.setLayoutParams(params);

            // The commentCount extra is only the number displayed; the rows themselves come from
            // the controller's list.
            updateMessageList(Integer.parseInt(commentCount), position);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();

        } catch (Exception e) {
            // Logs the line number of the top stack frame together with the exception.
            AppLogs.setLogException("BoardCommentListActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onAttachedToWindow() {

        try {


            super.onAttachedToWindow();

            View decor = this.getWindow().getDecorView();

            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decor.getLayoutParams();

            // Bottom gravity with full width and wrapped height makes the window sit along the
            // bottom edge like a sheet; x shifts it by 10 px.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            getWindowManager().getDefaultDisplay();
            layoutParams.x = 10;
            layoutParams.y = 0;

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // The decor view is already attached at this point, so the window manager must be told
            // to re-apply the changed parameters.
            this.getWindowManager().updateViewLayout(decor, layoutParams);
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "onAttachedToWindow", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Notify new message list to adapter
     */

    public static void notifyMessageList() {

        try {

            // The handler is created lazily on the main looper and shared by all update methods,
            // so callers on other threads can still touch the views.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Relies on updateMessageList having created the adapter; before that the
                        // field is null and the exception is only printed.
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

    /**
     * Update new message list to adapter
     */

    public static void updateMessageList(final int commentTotalCountValue, final int pos) {

        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {

                @Override
                public void run() {

                    try {

                        commentTotalCount = commentTotalCountValue;
                        // The total is written only when the list has entries. When it is empty
                        // the empty layout is shown, and get(pos) below throws, so the catch logs
                        // it and the dialog is left for the 30-second timer.
                        if (timeLineController.boardMediaCommentGetterSetterArrayList.size() != 0) {
                            comment_total_txt.setText(String.valueOf(commentTotalCount));
                            recyclerview.setVisibility(View.VISIBLE);
                            no_comment_layout.setVisibility(View.GONE);

                        } else {
                            no_comment_layout.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                        }
                        // A new adapter is built on every call from the single comment entry at
                        // pos, replacing any earlier one.
                        boardCommentListAdapter = new BoardReplyCommentListAdapter(class_instance, timeLineController.boardMediaCommentGetterSetterArrayList.get(pos));
                        recyclerview.setAdapter(boardCommentListAdapter);

                        // Scrolls to the end twice, once animated and once at once, so the newest
                        // row is in view even if the smooth scroll is cut short.
                        recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());
                        recyclerview.getLayoutManager().scrollToPosition(recyclerview.getAdapter().getItemCount());
                        // Closes the "Please wait" dialog opened by showProgressbar once the list
                        // is in place.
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

    /**
     * Update old message list to adapter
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

                        // Ends any refresh indicator and redraws the existing adapter; unlike
                        // updateMessageList it neither rebuilds the adapter nor changes the count.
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

    public void showProgressbar() {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {

                        String msgText = "Please wait";
                        sweetAlertDialog = new SweetAlertDialog(class_instance,
                                5);
                        sweetAlertDialog.setTitleText(msgText);
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Neither back nor an outside touch can close the dialog; only the code
                        // that finishes loading or the timer dismisses it.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // 30 000 ms is 30 seconds; after that the dialog closes even if the list
                        // never loaded.
                        long delayTime = 30000L;
                        timerDelayRemoveDialog(delayTime);
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardCommentListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /*
     *  waiting time
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // A Handler built without a looper binds to the current thread's looper; it is called
            // from the main-looper runnable, so the dismiss runs on the main thread. It dismisses
            // whatever dialog the static field holds after the delay, even one already closed.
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

            // Only one timeline is updated, the normal one taking priority over the skipped-login
            // one. The row is chosen by BoardCommentListActivity.position, and the count is
            // whatever updateMessageList last stored.
            if (TimelineActivity.class_instance != null) {
                TimelineActivity.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(commentTotalCount));
                TimelineActivity.updateBoardDetails();
            } else if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(commentTotalCount));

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
            // Runs when the user comes back, for example from BoardCommentReplyActivity, so the
            // keyboard opened there does not stay over this list.
            hideKeyboard(class_instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
