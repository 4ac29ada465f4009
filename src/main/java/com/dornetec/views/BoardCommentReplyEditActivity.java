/*
 * Runs a bottom-anchored sheet where the user edits or deletes one board comment reply. Its data
 * arrives as string extras on the launching intent. Sending pushes the trimmed text to
 * BoardController and writes it into static lists and holders owned by other activities, so that
 * their screens show the change. Deleting asks for confirmation in a custom dialog, then lowers
 * comment counts in several shared collections. The static fields are reassigned on each onCreate,
 * so the delete handler acts on whichever instance was created last.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.TimeLineController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Activity whose window is moved and resized in onAttachedToWindow, and whose finish override
 * hides the keyboard and plays a slide-down animation.
 */
public class BoardCommentReplyEditActivity extends AppCompatActivity{

    TimeLineController timeLineController;
    RelativeLayout coordinator_layout;
    private int mLastContentHeight = 0;
    /**
     * Static, and replaced by a new dialog every time onCreate runs.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Set in onCreate; the delete dialog uses it to inflate its layout, build the AlertDialog and
     * finish the activity.
     */
    public static Activity class_instance;
    String picURL;
    String picNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // All setup sits in one try, so an exception such as a missing extras bundle stops the
        // remaining steps, leaving later listeners unattached.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_comment_edit);
            // Tapping outside the window finishes the activity, which runs the finish override
            // below.
            setFinishOnTouchOutside(true);
            class_instance = this;
            coordinator_layout = (RelativeLayout) findViewById(R.id.coordinator_layout);
            mLastContentHeight = findViewById(android.R.id.content).getHeight();
            sweetAlertDialog = new SweetAlertDialog(this);
            timeLineController = TimeLineController.getInstance(this);
            final BoardController boardController = BoardController.getInstance(this);
            final TextView userInitialsText = (TextView) findViewById(R.id.event_user_name_text_img);
            final EditText add_a_comment_edit_txt = (EditText) findViewById(R.id.add_a_comment_edit_txt);
            ImageView hostImage = (ImageView) findViewById(R.id.host_img);
            TextView commentTotalText = (TextView) findViewById(R.id.comment_total_txt);
            TextView usernameText = (TextView) findViewById(R.id.username_txt);
            // Every extra is read as a String; position and parentPosition are turned into list
            // indexes with Integer.parseInt later.
            commentTotalText.setText(getIntent().getExtras().getString("commentCount"));
            final String name = getIntent().getExtras().getString("name");
            final String image = getIntent().getExtras().getString("image");
            final String comment = getIntent().getExtras().getString("comment");
            final String commentID = getIntent().getExtras().getString("commentID");
            final String parentCommentID = getIntent().getExtras().getString("parentCommentID");
            final String position = getIntent().getExtras().getString("position");
            final String parentPosition = getIntent().getExtras().getString("parentPosition");
            picURL = getIntent().getExtras().getString("picURL");
            picNameStr = getIntent().getExtras().getString("picNameStr");
            usernameText.setText(name);
            final ImageView crossImage = (ImageView) findViewById(R.id.cross_img);
            final ImageView sendImage = (ImageView) findViewById(R.id.send_img);
            ImageView dropDownImage = (ImageView) findViewById(R.id.drop_down_img);
            dropDownImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            final ImageView deleteImage = (ImageView) findViewById(R.id.delete_img);

            // A commentID of "-1" hides the delete button; a null commentID throws here and falls
            // to the outer catch.
            if (commentID.equalsIgnoreCase("-1")) {
                deleteImage.setVisibility(View.GONE);
            } else {
                deleteImage.setVisibility(View.VISIBLE);
            }
            RequestOptions requestOptions = new RequestOptions();
            // An image value that is null, empty or the literal text "null" falls through to the
            // initials badge.
            if(image != null && !image.equalsIgnoreCase("") && !image.equalsIgnoreCase("null")){
                // Loads with the application context, shows a half-size thumbnail first, crops to
                // a circle and caches on disk.
                Glide.with(AppController.getContext()).load(image).
                        thumbnail(0.5f).
                        placeholder(R.drawable.add_cover).
                        apply(RequestOptions.circleCropTransform()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        into(hostImage);
            }else{
                hostImage.setVisibility(View.GONE);
                userInitialsText.setVisibility(View.VISIBLE);
                try {
                    // With a space in the trimmed name, the first letter of each of the first two
                    // words is uppercased, so "jane doe" becomes "JD". A one-word name uses its
                    // first character unchanged, so "jane" becomes "j". An empty name throws and
                    // is caught, leaving the badge text as inflated.
                    if (name.trim().contains(" ")) {
                        String[] names = name.split("\\s+");
                        userInitialsText.setText(String.valueOf(names[0].toUpperCase().charAt(0)) + String.valueOf(names[1].toUpperCase().charAt(0)));
                    } else {
                        userInitialsText.setText(String.valueOf(name.charAt(0)));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Strips every "amp;" so text stored as "&amp;" shows as "&"; any other occurrence of
            // "amp;" in the comment is removed as well.
            add_a_comment_edit_txt.setText(comment.replaceAll("amp;",""));
            // Does nothing when the trimmed text is blank; otherwise it sends the edit to the
            // controller and then updates each local copy.
            sendImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!add_a_comment_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                            boardController.updateBoardComment(commentID, add_a_comment_edit_txt.getText().toString().trim());
                            // The map is keyed by parentCommentID and the list is indexed by the
                            // position extra, so position "2" edits the third reply under that
                            // parent; the next line stores the same list back under the same key.
                            BoardCommentListActivity.boardCommentHashMapList.get(parentCommentID).get(Integer.parseInt(position)).setCommentText(add_a_comment_edit_txt.getText().toString().trim());
                            BoardCommentListActivity.boardCommentHashMapList.put(parentCommentID, BoardCommentListActivity.boardCommentHashMapList.get(parentCommentID));
                            // Each shared-list update has its own try, so an index out of range in
                            // one list does not skip the updates after it.
                            try {
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // These statics belong to the detail activities; if a detail activity
                            // has not set its holder, the exception is caught and only that
                            // refresh is skipped.
                            try {
                                BoardDetaisActivity.boardGetterSetter.setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                                BoardDetaisActivity.updateBoardDetails();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                BoardVideoDetailsActivity.boardGetterSetter.setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                                BoardVideoDetailsActivity.updateBoardDetails();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This call is not wrapped separately, so if it throws, finish is
                            // skipped and the outer catch handles it.
                            BoardCommentReplyListActivity.notifyMessageList();
                            finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            crossImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Deleting goes through a confirmation popup; the actual removal runs only when its
            // delete text is tapped.
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        View promptsView = LayoutInflater.from(class_instance).inflate(R.layout.delete_alert_popup_layout, null);
                        final TextView delete_txt = (TextView) promptsView.findViewById(R.id.delete_txt);
                        ImageView delete_gif = (ImageView) promptsView.findViewById(R.id.delete_gif);
                        ImageView cross_img = (ImageView) promptsView.findViewById(R.id.cross_img);
                        final AlertDialog alertDialog = new AlertDialog.Builder(class_instance).create();
                        alertDialog.setView(promptsView);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // The transparent background lets the popup layout's own shape show
                        // instead of the default dialog frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // Called after show, so once the dialog is displayed a touch outside it
                        // dismisses it.
                        alertDialog.setCanceledOnTouchOutside(true);
                        delete_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The server delete runs first; the local bookkeeping below
                                    // assumes it has been issued.
                                    boardController.deleteBoradComment(commentID);
                                    sweetAlertDialog.dismiss();
                                    // The header count drops by one, for example 5 becomes 4, and
                                    // the new value is shown in the comment list header and stored
                                    // in the timeline entry at BoardCommentListActivity.position.
                                    BoardCommentListActivity.commentTotalCount = BoardCommentListActivity.commentTotalCount - 1;
                                    BoardCommentListActivity.comment_total_txt.setText(String.valueOf(BoardCommentListActivity.commentTotalCount));
                                    BoardCommentListActivity.timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                                    // remove is called with an int, so it removes by index: the
                                    // reply at the position extra under its parent.
                                    BoardCommentListActivity.boardCommentHashMapList.get(parentCommentID).remove(Integer.parseInt(position));
                                    // The parent comment's total is stored as a string, so it is
                                    // parsed, lowered by one and written back, for example "3"
                                    // becomes "2". A non-numeric total throws, and the catch below
                                    // skips the remaining steps, including finish.
                                    int commentTotal = Integer.parseInt(timeLineController.boardMediaCommentGetterSetterArrayList.get(Integer.parseInt(parentPosition)).getCommentTotal());
                                    timeLineController.boardMediaCommentGetterSetterArrayList.get(Integer.parseInt(parentPosition)).setCommentTotal(String.valueOf(commentTotal - 1));
                                    try {
                                        BoardCommentListActivity.boardCommentListAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        BoardCommentReplyListActivity.notifyMessageList();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Finishes through the static reference, which points to the
                                    // most recently created instance of this activity.
                                    class_instance.finish();
                                } catch (Exception e) {
                                    // Logs the exception together with the line number from the
                                    // top frame of its stack trace.
                                    try {
                                        AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder",
                                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        });
                        cross_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertDialog.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Loads the delete_confirmation drawable into the popup's image view,
                        // using the same drawable as placeholder.
                        Glide.with(class_instance).
                                load(R.drawable.delete_confirmation).
                                placeholder(R.drawable.delete_confirmation).
                                into(delete_gif);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Focuses the edit field and forces the soft keyboard open, so the user can start
            // typing straight away.
            add_a_comment_edit_txt.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(add_a_comment_edit_txt.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs once the window is attached, when the decor view has layout params that can be changed.
     */
    @Override
    public void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
            Window window = getWindow();
            View decorView = window.getDecorView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
            // Anchors the window to the bottom centre of the screen, so the activity appears as a
            // sheet instead of a full page.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            Display display = getWindowManager().getDefaultDisplay();
            params.x = 10;
            params.y = 0;
            // Full width and wrap-content height, applied to the live decor view by
            // updateViewLayout below.
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindowManager().updateViewLayout(decorView, params);
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "onAttachedToWindow",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * The drop-down, cross, send and delete paths all end here; the keyboard is hidden after
     * super.finish, and the hold and slide_down animations replace the default exit transition.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            CommonUtilities.hideKeyboard(this);
            overridePendingTransition(R.anim.hold, R.anim.slide_down);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
