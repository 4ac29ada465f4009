/*
 * Shows a bottom-anchored editor for one board comment, filled from intent extras, that either
 * posts a new comment or edits or deletes an existing one. A commentID of "-1" means a new
 * comment: send calls addBoardComment, appends a local entry to the shared media-comment list and
 * raises BoardCommentListActivity's static count. Any other ID calls updateBoardComment and
 * rewrites the text of the entry at the passed position. Both paths then copy the change into
 * TimeLineController's board and search lists at BoardCommentListActivity.position, and into the
 * detail screen chosen by BoardCommentListActivity.type, before refreshing the list and closing.
 * Delete goes through a confirmation dialog posted to the main thread, which calls
 * deleteBoradComment, lowers the count, removes the entry by index and closes this screen.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.dornetec.gettersetter.BoardMediaCommentGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class BoardCommentEditActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the current instance. showAlertPopup inflates and builds its dialog
     * against it, and the delete handler closes the editor through it.
     */
    public static Activity class_instance;
    RelativeLayout coordinator_layout;
    TimeLineController timeLineController;
    /**
     * Static so the dialog's delete handler can reach it. Each onCreate replaces it with
     * BoardController.getInstance(this).
     */
    static BoardController boardController;
    private  int mLastContentHeight =0;
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Created lazily in showAlertPopup on the main looper. Being static, it is kept and reused by
     * later instances.
     */
    public static Handler handler;
    /**
     * Read from the extras and passed unchanged into the local entry built when a new comment is
     * sent.
     */
    String picURL, picNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // The whole setup runs in one try. An exception, such as a null extras Bundle or a null
       // commentID, is only printed and leaves the screen partly wired.
       try{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_comment_edit);
        // A touch outside the window closes the screen through the finish() override, so the
        // keyboard is hidden and the slide-down animation plays.
        setFinishOnTouchOutside(true);

        class_instance = BoardCommentEditActivity.this;
        coordinator_layout = (RelativeLayout) findViewById(R.id.coordinator_layout);
        mLastContentHeight = (findViewById(android.R.id.content)).getHeight();
        sweetAlertDialog = new SweetAlertDialog(this);
        timeLineController = TimeLineController.getInstance(this);
        boardController = BoardController.getInstance(this);
        final TextView userNameText = (TextView) findViewById(R.id.event_user_name_text_img);
        final EditText add_a_comment_edit_txt = (EditText) findViewById(R.id.add_a_comment_edit_txt);
        final ImageView hostImg = (ImageView) findViewById(R.id.host_img);
        final TextView commentTotalTxt = (TextView) findViewById(R.id.comment_total_txt);
        final TextView usernameTxt = (TextView) findViewById(R.id.username_txt);

        // The count arrives as a String and is shown as given.
        commentTotalTxt.setText(getIntent().getExtras().getString("commentCount"));

        final String nameStr = (getIntent().getExtras().getString("name"));
        final String userImage=(getIntent().getExtras().getString("image"));
        final String comment=(getIntent().getExtras().getString("comment"));
        final String commentID = (getIntent().getExtras().getString("commentID"));
        // Kept as a String and parsed with Integer.parseInt where it is used. It indexes
        // boardMediaCommentGetterSetterArrayList, while BoardCommentListActivity.position indexes
        // the board and search lists.
        final String position = (getIntent().getExtras().getString("position"));

        picURL=(getIntent().getExtras().getString("picURL"));
        picNameStr = (getIntent().getExtras().getString("picNameStr"));

        usernameTxt.setText(nameStr);

        final ImageView crossImg = (ImageView) findViewById(R.id.cross_img);
        final ImageView sendImg = (ImageView) findViewById(R.id.send_img);
        final ImageView dropDownImg = (ImageView) findViewById(R.id.drop_down_img);
        dropDownImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        final ImageView deleteImg = (ImageView) findViewById(R.id.delete_img);

        // "-1" marks a comment not yet posted, so there is nothing to delete.
        if(commentID.equalsIgnoreCase("-1")){
            deleteImg.setVisibility(View.GONE);
        }else{
            deleteImg.setVisibility(View.VISIBLE);
        }
        RequestOptions options = new RequestOptions();

        // The avatar is loaded only when the extra is non-null, non-empty and not the text "null".
        // Otherwise the image is hidden and initials are shown instead.
        if(userImage!=null && !userImage.equalsIgnoreCase("") && !userImage.equalsIgnoreCase("null")){
            Glide.with(AppController.getContext())
                    .load(userImage)
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.add_cover)
                    .apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(hostImg);
        }else{
            hostImg.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            try {
                // For a name with a space, the first letters of the first two whitespace-separated
                // words are upper-cased, so "ab cd" shows "AB". A one-word name shows its first
                // character without upper-casing. An empty name throws here, and the exception is
                // only printed.
                if(nameStr.trim().contains(" ")){
                    String[] nameArray = nameStr.split("\\s+");
                    userNameText.setText(String.valueOf(nameArray[0].toUpperCase().charAt(0))+String.valueOf(nameArray[1].toUpperCase().charAt(0)));
                }else{
                    userNameText.setText(String.valueOf(nameStr.charAt(0)));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // Removes every "amp;", so an escaped "&amp;" shows as "&". Any other "amp;" in the text
        // is removed as well.
        add_a_comment_edit_txt.setText(comment.replaceAll("amp;",""));
        // Nothing happens when the trimmed text is empty. Otherwise the trimmed text is what gets
        // stored in every list and detail object below.
        sendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(!add_a_comment_edit_txt.getText().toString().trim().equalsIgnoreCase("")){
                        if(commentID.equalsIgnoreCase("-1")){
                            // The millisecond clock value becomes the ID of the local list entry.
                            String uniqueID = String.valueOf(System.currentTimeMillis());
                            timeLineController.addBoardComment(BoardCommentListActivity.boardID, -1,add_a_comment_edit_txt.getText().toString().trim(), String.valueOf(System.currentTimeMillis()) );
                            // The entry is marked "local", carries the stored login details and is
                            // appended at the end of the shared list, so a new comment appears
                            // last.
                            timeLineController.boardMediaCommentGetterSetterArrayList.add(new BoardMediaCommentGetterSetter(picURL,picNameStr,add_a_comment_edit_txt.getText().toString().trim(), CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), uniqueID,"local", "0","0","0", ""));
                            // The shared count label is updated at once, e.g. 4 becomes 5, without
                            // waiting for the server.
                            BoardCommentListActivity.commentTotalCount++;
                            BoardCommentListActivity.comment_total_txt.setText(String.valueOf(BoardCommentListActivity.commentTotalCount));

                            // Each list update sits in its own try, so an out-of-range position in
                            // one list skips only that list and the remaining updates still run.
                            try{
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileImage(userImage);
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileName(nameStr);
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            try{
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileImage(userImage);
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileName(nameStr);
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // The search results list is indexed with the same position as the
                            // board list.
                            try{
                                timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                                timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileImage(userImage);
                                timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileName(nameStr);
                                timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The type chooses which open detail screen also receives the new
                            // total, avatar, name and text, and is redrawn through
                            // updateBoardDetails. Any other type updates neither screen.
                            if(BoardCommentListActivity.type.equalsIgnoreCase("BoardDetails")){
                                BoardDetaisActivity.boardGetterSetter.setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                                BoardDetaisActivity.boardGetterSetter.setCommentProfileImage(userImage);
                                BoardDetaisActivity.boardGetterSetter.setCommentProfileName(nameStr);
                                BoardDetaisActivity.boardGetterSetter.setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                                BoardDetaisActivity.updateBoardDetails();

                            }else if(BoardCommentListActivity.type.equalsIgnoreCase("VideoDetails")){
                                BoardVideoDetailsActivity.boardGetterSetter.setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                                BoardVideoDetailsActivity.boardGetterSetter.setCommentProfileImage(userImage);
                                BoardVideoDetailsActivity.boardGetterSetter.setCommentProfileName(nameStr);
                                BoardVideoDetailsActivity.boardGetterSetter.setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                                BoardVideoDetailsActivity.updateBoardDetails();
                            }
                            // Once a comment exists, the list is made visible and the empty-state
                            // layout is hidden.
                            CommonUtilities.hideKeyboard(BoardCommentEditActivity.this);;
                            BoardCommentListActivity.recyclerview.setVisibility(View.VISIBLE);
                            BoardCommentListActivity.no_comment_layout.setVisibility(View.GONE);

                        }else{
                            // When editing, only the text changes. The count, avatar and name are
                            // left as they were.
                            boardController.updateBoardComment(commentID, add_a_comment_edit_txt.getText().toString().trim());
                            // If position is not a number, parseInt throws, and the outer catch
                            // skips the remaining updates and keeps the screen open.
                            timeLineController.boardMediaCommentGetterSetterArrayList.get(Integer.parseInt(position)).setCommentText(add_a_comment_edit_txt.getText().toString().trim());
                            try{
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            try{
                                timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            try{
                                timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The same type switch as the new-comment path, but it copies only the
                            // text.
                            if(BoardCommentListActivity.type.equalsIgnoreCase("BoardDetails")){
                                BoardDetaisActivity.boardGetterSetter.setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                                BoardDetaisActivity.updateBoardDetails();
                            }else if(BoardCommentListActivity.type.equalsIgnoreCase("VideoDetails")){
                                BoardVideoDetailsActivity.boardGetterSetter.setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                                BoardVideoDetailsActivity.updateBoardDetails();
                            }
                        }
                        // Both paths refresh the comment list, then close the editor.
                        BoardCommentListActivity.notifyMessageList();
                        BoardCommentEditActivity.this.finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // Closes without saving, the same as the drop-down image.
        crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Passes the commentID and position captured from the extras in onCreate.
                    showAlertPopup(commentID, position);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Focus and a forced soft keyboard let the user type at once in the prefilled field.
        add_a_comment_edit_txt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(add_a_comment_edit_txt.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);


       }catch (Exception e){
           e.printStackTrace();
       }

    }

    @Override
    public void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
            // anchor the window at the bottom, full width
            Window window = this.getWindow();
            View decorview = window.getDecorView();
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorview.getLayoutParams();
            // BOTTOM places the window at the foot of the screen, like a sheet.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;

            Display display = this.getWindowManager().getDefaultDisplay();

            // These offsets are applied relative to the gravity set above.
            layoutParams.x = 10;
            layoutParams.y = 0;
            // A width of MATCH_PARENT makes the window span the full width. The x offset of 10
            // shifts it horizontally.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            // The window is only as tall as the layout's content.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Without this call, the changed params would not reach the already attached window.
            this.getWindowManager().updateViewLayout(decorview, layoutParams);
        } catch (Exception e) {
            // The failure is logged through AppLogs with the line number of the top stack frame.
            AppLogs.setLogException("BoardCommentListActivity", "onAttachedToWindow", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    @Override
    public void finish() {
       try{
        super.finish();
        CommonUtilities.hideKeyboard(this);
        // The transition must be set right after finish() for this exit to use the slide-down
        // animation.
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
       }catch (Exception e){
           e.printStackTrace();
       }

    }


    /**
     * Shows a confirmation dialog for deleting the given comment. position is the index in the
     * media-comment list, passed as a String.
     */
    public void showAlertPopup(final String commentID, final String position){
        try{
            // The main-thread handler is created only on first use.
            if(handler==null){
                handler=new Handler(Looper.getMainLooper());
            }
            // build and show the dialog on the main thread
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Inflated with a null parent, since the dialog supplies its own window
                        // for the view.
                        final View dialogLayout = LayoutInflater.from(class_instance).inflate(R.layout.delete_alert_popup_layout,null);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(class_instance);
                        final TextView deleteTxt = (TextView) dialogLayout.findViewById(R.id.delete_txt);
                        final ImageView deleteGif = (ImageView) dialogLayout.findViewById(R.id.delete_gif);
                        final ImageView crossImg = (ImageView) dialogLayout.findViewById(R.id.cross_img);

                        final AlertDialog alertDialog1 = builder1.create();
                        alertDialog1.setView(dialogLayout);
                        // The title feature is requested before show(), because window features
                        // must be set before content is added.
                        alertDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog1.setCancelable(false);
                        alertDialog1.setCanceledOnTouchOutside(false);
                        // A transparent background leaves only the inflated layout's own
                        // background visible.
                        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        alertDialog1.show();
                        // After the dialog is shown, a touch outside it dismisses the dialog.
                        alertDialog1.setCanceledOnTouchOutside(true);

                        // Tapping the delete text removes the comment on the server through
                        // boardController, then updates the local state to match.
                        deleteTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    boardController.deleteBoradComment(commentID);
                                    sweetAlertDialog.dismiss();
                                    // The shared count drops by one, e.g. 5 becomes 4, and the
                                    // label shows the new value.
                                    BoardCommentListActivity.commentTotalCount--;
                                    BoardCommentListActivity.comment_total_txt.setText(String.valueOf(BoardCommentListActivity.commentTotalCount));
                                    // As in the send path, BoardCommentListActivity.position
                                    // indexes boardGetterSetterArrayList.
                                    try{
                                        BoardCommentListActivity.timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    // parseInt returns an int, so this calls remove(int) and
                                    // removes by index, not by value. It runs after the count
                                    // update on the board list.
                                    BoardCommentListActivity.timeLineController.boardMediaCommentGetterSetterArrayList.remove(Integer.parseInt(position));
                                    // Tells the list adapter the data changed, so the removed row
                                    // disappears.
                                    try{
                                        BoardCommentListActivity.boardCommentListAdapter.notifyDataSetChanged();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    try{
                                        // Any open reply list screen is also closed.
                                        if(BoardCommentReplyListActivity.class_instance!=null){
                                            BoardCommentReplyListActivity.class_instance.finish();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // Closes the editor through the instance stored in onCreate.
                                    class_instance.finish();
                                }catch (Exception e){
                                    try {
                                        // Failures are logged through AppLogs with the top stack
                                        // frame's line number.
                                        AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }catch (Exception e1){
                                        e1.printStackTrace();
                                    }
                                }

                            }
                        });

                        // This cross only dismisses the dialog and keeps the comment.
                        crossImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    alertDialog1.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        });


                        // Loads the confirmation drawable into the dialog's image, using the same
                        // drawable as its placeholder.
                        Glide.with(class_instance)
                                .load(R.drawable.delete_confirmation)
                                .placeholder(R.drawable.delete_confirmation)
                                .into((deleteGif));

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
