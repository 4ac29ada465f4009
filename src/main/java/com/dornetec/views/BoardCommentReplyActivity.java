/*
 * Shows a small reply box for one board comment, filled from the intent extras, and on send posts
 * the reply and spreads its effects across shared state. The send handler calls
 * TimeLineController.boardCommentReply and appends a local entry to the reply list that
 * BoardCommentListActivity keeps in a static map keyed by comment id. It then raises the comment
 * counters and copies the newest comment's text, name and image into the board records held by
 * TimeLineController and by the two details screens. Finally it refreshes both comment lists and
 * closes. It reads static fields of those other activities, so they must describe the current
 * board when send is tapped.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardMediaCommentGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class BoardCommentReplyActivity extends AppCompatActivity {

    RelativeLayout coordinator_layout;
    /**
     * Set from the "commentID" extra on every onCreate and read later by the send handler; being
     * static, a newer instance of this activity overwrites it.
     */
    public static String commentID = "";
    static SweetAlertDialog sweetAlertDialog;

    TimeLineController timeLineController;

    private int mLastContentHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_comment_reply_edit);
            // A tap outside the window finishes the activity, which goes through the overridden
            // finish below, so the keyboard is hidden and the slide-down animation plays.
            this.setFinishOnTouchOutside(true);

            coordinator_layout = (RelativeLayout) findViewById(R.id.coordinator_layout);

            mLastContentHeight = this.findViewById(android.R.id.content).getHeight();

            sweetAlertDialog = new SweetAlertDialog(this);
            timeLineController = TimeLineController.getInstance(this);


            final TextView event_user_name_text_img = (TextView) findViewById(R.id.event_user_name_text_img);
            final EditText add_a_comment_edit_txt = (EditText) findViewById(R.id.add_a_comment_edit_txt);
            TextView reply_username_txt = (TextView) findViewById(R.id.reply_username_txt);
            final ImageView host_img = (ImageView) findViewById(R.id.host_img);
            TextView username_txt = (TextView) findViewById(R.id.username_txt);

            // If the intent has no extras, getExtras() returns null and the outer catch swallows
            // the exception, leaving the views unfilled and no click listeners attached; a missing
            // string key gives null, so a missing "replyusername" shows as "@null".
            final String name = getIntent().getExtras().getString("name");
            final String image = getIntent().getExtras().getString("image");
            commentID = getIntent().getExtras().getString("commentID");
            // Defaults to 0 when absent; used by the send handler as an index into
            // timeLineController.boardMediaCommentGetterSetterArrayList.
            final int positionForReply = getIntent().getExtras().getInt("positionForReply");
            String replyusername = getIntent().getExtras().getString("replyusername");

            reply_username_txt.setText("@"+replyusername);
            username_txt.setText(name);


            ImageView cross_img = (ImageView) findViewById(R.id.cross_img);
            ImageView send_img = (ImageView) findViewById(R.id.send_img);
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

            RequestOptions requestOptions = new RequestOptions();

            // The image counts as absent when it is null, empty, or the text "null" in any case;
            // then the circular image is hidden and a text avatar with initials is shown instead.
            if(image!=null &&!image.equalsIgnoreCase("") &&!image.equalsIgnoreCase("null")){
                // Loads through the application context with a half-size thumbnail first, a circle
                // crop, and full disk caching; add_cover is shown until the image arrives.
                Glide.with(AppController.getContext())
                        .load(image)
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.add_cover)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(host_img);
            }
            else {
                host_img.setVisibility(View.GONE);
                event_user_name_text_img.setVisibility(View.VISIBLE);
                try {
                    // Initials example: "jane doe" splits on whitespace into ["jane","doe"] and
                    // gives "JD"; a single word such as "alex" gives "a", not upper-cased. A null
                    // or empty name, or a name with leading spaces plus an inner space (split
                    // yields an empty first part), throws and is caught, leaving the avatar text
                    // unset.
                    if (name.trim().contains(" ")) {
                        String[] separated = name.split("\\s+");
                        String initials = String.valueOf((separated[0]).toUpperCase().charAt(0)) + String.valueOf((separated[1]).toUpperCase().charAt(0));
                        event_user_name_text_img.setText(initials);
                    } else {
                        String letter = String.valueOf((name).charAt(0));
                        event_user_name_text_img.setText(letter);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            send_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Blank or whitespace-only input does nothing and keeps the box open.
                        if(add_a_comment_edit_txt.getText().toString().trim().equalsIgnoreCase(""))
                            return;

                        // The same millisecond timestamp string goes both to the server call and
                        // into the local list entry.
                        String timeStamp = String.valueOf(System.currentTimeMillis());

                        timeLineController.boardCommentReply(commentID, BoardCommentListActivity.boardID, add_a_comment_edit_txt.getText().toString().trim(),timeStamp);

                        // If the map has no list for this commentID, get returns null and the
                        // outer catch stops everything after this point. In that case the reply
                        // request has already been made but the box stays open.
                        BoardCommentListActivity.boardCommentHashMapList.get(commentID).add(new BoardMediaCommentGetterSetter(BoardCommentListActivity.picURL, BoardCommentListActivity.picNameStr,
                                add_a_comment_edit_txt.getText().toString().trim(), CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), timeStamp, "local", "0",
                                "0","0",""));
                        // The list was already changed in place, so putting the same reference
                        // back leaves the map content as it was.
                        BoardCommentListActivity.boardCommentHashMapList.put(commentID, BoardCommentListActivity.boardCommentHashMapList.get(commentID));

                        // The stored total is a string; "4" becomes "5". A non-numeric value
                        // throws NumberFormatException, which the outer catch absorbs, skipping
                        // all later updates and the finish.
                        int commentTotal = Integer.parseInt(timeLineController.boardMediaCommentGetterSetterArrayList.get(positionForReply).getCommentTotal());
                        timeLineController.boardMediaCommentGetterSetterArrayList.get(positionForReply).setCommentTotal(String.valueOf(commentTotal + 1));

                        // The counter is incremented before setText; if the text view is
                        // unavailable, the handler returns early, so the box stays open and the
                        // board records below are not updated.
                        try {
                            BoardCommentListActivity.commentTotalCount++;
                            BoardCommentListActivity.comment_total_txt.setText(String.valueOf(BoardCommentListActivity.commentTotalCount));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            return;
                        }

                        // Copies the count and the latest comment preview into the board at
                        // BoardCommentListActivity.position; an index or null failure is only
                        // printed and the next steps still run.
                        try
                        {
                            timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                            timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileImage(image);
                            timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileName(name);
                            timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());

                        }
                        catch (Exception e)
                        {
                            try {
                                e.printStackTrace();
                            }
                            catch (Exception e1){
                                e1.printStackTrace();
                                return;
                            }
                        }

                        // Writes the same four values to the same list entry again, so the result
                        // matches the block above.
                        try
                        {
                            timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                            timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileImage(image);
                            timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileName(name);
                            timeLineController.boardGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        // Uses the same position as an index into the search result list; when
                        // that list is shorter or null, the exception is printed and the update is
                        // skipped.
                        try {

                            timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                            timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileImage(image);
                            timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentProfileName(name);
                            timeLineController.boardSearchGetterSetterArrayList.get(BoardCommentListActivity.position).setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        // Updates the static board record of the image details screen and asks it
                        // to redraw; a failure only affects this block.
                        try {
                            BoardDetaisActivity.boardGetterSetter.setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                            BoardDetaisActivity.boardGetterSetter.setCommentProfileImage(image);
                            BoardDetaisActivity.boardGetterSetter.setCommentProfileName(name);
                            BoardDetaisActivity.boardGetterSetter.setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());

                            BoardDetaisActivity.updateBoardDetails();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        // Same update for the video details screen.
                        try {

                            BoardVideoDetailsActivity.boardGetterSetter.setCommentTotal(String.valueOf(BoardCommentListActivity.commentTotalCount));
                            BoardVideoDetailsActivity.boardGetterSetter.setCommentProfileImage(image);
                            BoardVideoDetailsActivity.boardGetterSetter.setCommentProfileName(name);
                            BoardVideoDetailsActivity.boardGetterSetter.setCommentTxt(add_a_comment_edit_txt.getText().toString().trim());
                            BoardVideoDetailsActivity.updateBoardDetails();

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        // The reply-list screen keeps its own counter, incremented separately from
                        // the comment list counter above.
                        try {
                            BoardCommentReplyListActivity.commentTotalCount++;
                            BoardCommentReplyListActivity.comment_total_txt.setText(String.valueOf(BoardCommentReplyListActivity.commentTotalCount));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        // Outside any inner try, an exception here reaches the outer catch and the
                        // box does not close.
                        BoardCommentReplyListActivity.notifyMessageList();
                        BoardCommentListActivity.notifyMessageList();

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Focuses the input and forces the soft keyboard open so typing can start at once.
            add_a_comment_edit_txt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(add_a_comment_edit_txt.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the window exists, when its layout params can be changed. It pins the window to
     * the bottom, full width, with a height that wraps its content. The updated params are pushed
     * back through updateViewLayout. Any failure is logged through AppLogs together with the line
     * number of the first stack frame.
     */
    @Override
    public void onAttachedToWindow() {
        try {

            super.onAttachedToWindow();
            View decorView = getWindow().getDecorView();
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
            // Show the reply box as a full-width sheet at the bottom of the screen
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            getWindowManager().getDefaultDisplay();

            // With MATCH_PARENT width, the x offset of 10 is applied relative to the horizontal
            // centre gravity.
            layoutParams.x = 10;
            layoutParams.y = 0;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindowManager().updateViewLayout(decorView, layoutParams);
        } catch (Exception e) {
            AppLogs.setLogException("BoardCommentListActivity", "onAttachedToWindow", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Every close path goes through here: drop-down, cross, a successful send and a tap outside.
     * It finishes first, then hides the keyboard. It then sets the transition: hold keeps the
     * screen beneath in place while slide_down moves this box out.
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
