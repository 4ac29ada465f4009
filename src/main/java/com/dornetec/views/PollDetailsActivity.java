/*
 * Shows one poll board in detail and lets the reader vote once, like or unlike it, open its
 * comments, share it as an image and, as its writer, edit or delete it. onCreate takes the board
 * and list position from the launching Intent and fills the header and uploader details. It then
 * builds one progress row per option from either the Hindi or the English lists, chosen by the
 * language preference and by which question text is present. Tapping a row before any answer is
 * stored sends the vote, recomputes all percentages locally from the stored counts and rebuilds
 * the rows with animated bars. The board, this activity and several views are static, so
 * updateBoardDetails can refresh likes, comments and description without an instance, and on
 * delete the open list screens drop the board through their own static lists.
 */
package com.dornetec.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.services.DownloadImageService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.moos.library.HorizontalProgressView;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.varunest.sparkbutton.SparkButton;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The state that other code reaches is static, so each onCreate overwrites class_instance, the
 * board and the shared views, and those static members then belong to whichever instance ran
 * onCreate last. Instance fields hold the controllers, the share bitmap, correctOption and the
 * list position.
 */
public class PollDetailsActivity extends AppCompatActivity {
    /**
     * Used as the Context for inflating option rows, building the overflow menu and starting other
     * activities from inside listeners; onCreate assigns it before any of those listeners are
     * attached.
     */
    public static Activity class_instance;
    /**
     * The single board this screen shows, read and changed in place by the vote, like, seen, save
     * and delete handlers. When the screen starts without extras, the value left by an earlier
     * instance stays in use; if it is still null, the first getter call throws and the outer catch
     * ends setup.
     */
    public static BoardGetterSetter boardGetterSetter;
    /**
     * Formats percentages with at least one integer digit and exactly two decimals, rounding
     * half-even: 60.0 becomes "60.00", 66.66667 becomes "66.67" and 5 becomes "5.00".
     */
    public static DecimalFormat df = new DecimalFormat("####0.00");
    /**
     * Kept static so updateBoardDetails, which has no instance, can rewrite them; onCreate assigns
     * them from the current layout, and until it does they are null.
     */
    static TextView like_count_txt, comment_count_txt,description_txt;
    /**
     * Anchor view for the Save and Unsave snackbars shown from the overflow menu.
     */
    static RelativeLayout parent_layout;
    /**
     * Created fresh in each onCreate, handed to the share helper and dismissed just before the
     * screen closes after a delete.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Used only by the delete confirmation, which asks it to remove the board.
     */
    BoardController boardController;
    /**
     * Written on the share task's background thread and read in its onPostExecute; while it is
     * null the share step is skipped.
     */
    Bitmap theBitmap = null;
    /**
     * Reset to empty in onCreate and set, while option rows are built, to the text of the option
     * whose ID matches getCorrectOptionsID case-insensitively; if no ID matches it stays empty,
     * and if several match the last one wins.
     */
    String correctOption = "";
    /**
     * Static so updateBoardDetails can set its checked state; checked means getIsMeLike equals "1"
     * case-insensitively.
     */
    static SparkButton like_img;
    /**
     * Sends votes, likes, saves, seen marks, shares and the poll explanation request for this
     * board.
     */
    TimeLineController timeLineController;
    /**
     * List position from the extra "position", 0 when there are no extras; it is stored as a
     * string tag on the uploader, like and comment views and passed as an int to the Edit screen.
     */
    int position = 0;
    /**
     * Refreshes like count, comment count, like state and description from the static board
     * without rebuilding the screen. It needs onCreate to have assigned the static views first;
     * before that, the first setText throws a NullPointerException that is caught and printed, and
     * nothing is updated.
     */
    public static void updateBoardDetails() {
        try {
            // The totals are strings on the board object and go straight into setText, so they
            // display exactly as stored.
            like_count_txt.setText(boardGetterSetter.getLikeTotal());
            comment_count_txt.setText(boardGetterSetter.getCommentTotal());
            // Only "1" in any case counts as liked; "0", an empty string or any other value clears
            // the heart.
            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setChecked(true);
            } else {
                like_img.setChecked(false);
            }
            description_txt.setText(boardGetterSetter.getDescription());
            // Linkify runs after setText because it marks up the text currently in the view;
            // setting the text again afterwards would drop the links, so the two calls must stay
            // in this order.
            Linkify.addLinks(description_txt, Linkify.ALL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds the whole screen in one pass: reads the extras, fills header and uploader info,
     * renders the poll in one of three language branches, records a first view, and wires like,
     * comment, back, menu and share. One try wraps the whole body, so any exception stops setup at
     * that point and every view or listener after it stays as the layout left it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout must be set before any findViewById below, which would otherwise return
            // null.
            setContentView(R.layout.activity_poll_details);
            // Set before any listener is attached, since the listeners and option-row inflation
            // read class_instance rather than this.
            class_instance = this;
            boardController = BoardController.getInstance(this);
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            // Without extras, position stays 0 and the static board is not replaced.
            if(getIntent().getExtras()!=null){
                position = getIntent().getExtras().getInt("position");
                boardGetterSetter = (BoardGetterSetter) getIntent().getSerializableExtra("boardGetterSetter");
            }
            parent_layout = findViewById(R.id.parent_layout);
            timeLineController = TimeLineController.getInstance(this);
            description_txt = findViewById(R.id.description_txt);
            TextView tag_txt = findViewById(R.id.tag_txt);
            TextView heading_txt = findViewById(R.id.poll_heading_txt);
            TextView seen_count_text = findViewById(R.id.seen_count_txt);
            TextView attempt_question_txt = findViewById(R.id.attempt_question_txt);
            final TextView textImg = findViewById(R.id.name_text_img);
            TextView name_text = findViewById(R.id.uploader_name_txt);
            ImageView uploader_img = findViewById(R.id.uploader_img);
            LinearLayout uploader_details_layout = findViewById(R.id.uploader_details_layout);
            TextView question_txt = findViewById(R.id.poll_question_txt);
            LinearLayout poll_option_layout = findViewById(R.id.poll_option_layout);
            RelativeLayout poll_layout = findViewById(R.id.poll_layout);
            TextView mediatimet_txt = (TextView) findViewById(R.id.media_time_txt);
            like_count_txt = (TextView) findViewById(R.id.like_count_txt);
            comment_count_txt = (TextView) findViewById(R.id.comment_count_txt);
            LinearLayout comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
            like_img = (SparkButton) findViewById(R.id.heart_button);
            LinearLayout share_layout = findViewById(R.id.share_layout);
            // Option lists are joined with "@,", so "Yes@,No@,Maybe" splits into three entries.
            // Texts and IDs are paired by index, so each ID list must line up with its text list.
            // Both languages are split here before the branch is chosen, so a null from any of
            // these four getters ends setup even when that language is not shown.
            String[] englishOptions = boardGetterSetter.getEnglishOptions().split("@,");
            String[] englishOptionsID = boardGetterSetter.getEnglishOptionsID().split("@,");
            String[] hindiOptions = boardGetterSetter.getHindiOptions().split("@,");
            String[] hindiOptionsID = boardGetterSetter.getHindiOptionsID().split("@,");
            // Cleared before the row-building loops set it, so a value from an earlier render of
            // this instance cannot remain.
            correctOption = "";
            // The stored seen count must be an integer string; prettyCount formats it before "
            // views" is appended. A non-numeric value throws NumberFormatException and the outer
            // catch ends setup here.
            seen_count_text.setText(CommonUtilities.prettyCount(Integer.parseInt(boardGetterSetter.getSeenCount()))+" views");
            try {
                // A non-empty image URL shows the round avatar and hides the initials view;
                // otherwise the initials view takes its place. Failures in this block are caught
                // locally, so the rest of onCreate still runs.
                if (boardGetterSetter.getContentWriterImage() != null &&
                        !boardGetterSetter.getContentWriterImage().equalsIgnoreCase("")) {
                    // circleCropTransform crops the loaded image to a circle, and
                    // DiskCacheStrategy.ALL keeps both the source and the transformed image in
                    // Glide's disk cache.
                    Glide.with(AppController.getContext())
                            .load(boardGetterSetter.getContentWriterImage())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(uploader_img);
                    uploader_img.setVisibility(View.VISIBLE);
                    textImg.setVisibility(View.GONE);
                } else {
                    uploader_img.setVisibility(View.GONE);
                    textImg.setVisibility(View.VISIBLE);
                    // When the trimmed name contains a space, the first letters of the first two
                    // whitespace-separated words are uppercased and joined: "alpha beta gamma"
                    // gives "AB". A name without a space shows its first character as stored, so
                    // "alpha" gives "a". An empty name, or one with leading whitespace (its split
                    // yields an empty first word), throws in charAt and is caught just below.
                    if (boardGetterSetter.getContentWriterName().trim().contains(" ")) {
                        String[] partsName = boardGetterSetter.getContentWriterName().split("\\s+");
                        textImg.setText(String.valueOf(partsName[0].toUpperCase().charAt(0)) + String.valueOf(partsName[1].toUpperCase().charAt(0)));
                    } else {
                        textImg.setText(String.valueOf(boardGetterSetter.getContentWriterName().charAt(0)));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                name_text.setText(boardGetterSetter.getContentWriterName());
                // The position travels as a string tag; the click handler reads it back from the
                // view rather than from the field.
                uploader_details_layout.setTag(String.valueOf(position));
                uploader_details_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int position = Integer.parseInt(view.getTag().toString());
                            Intent intent = new Intent(class_instance, UploaderProfileActivity.class);
                            // Opens the content-writer profile screen when the board's writer ID
                            // equals the stored contentWriterId, compared case-insensitively, and
                            // the uploader profile screen otherwise; both receive the same id,
                            // name, image and follow extras.
                            if (boardGetterSetter.getContentWriterId().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId))) {
                                intent = new Intent(class_instance, ContentWriterProfileActivity.class);
                            }
                            intent.putExtra("id", boardGetterSetter.getContentWriterId());
                            intent.putExtra("name", boardGetterSetter.getContentWriterName());
                            intent.putExtra("image", boardGetterSetter.getContentWriterImage());
                            intent.putExtra("follow", boardGetterSetter.getIsFollowed());
                            // FLAG_ACTIVITY_NEW_TASK is set on this intent, which is started
                            // through class_instance.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            class_instance.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ImageView noticeImg = findViewById(R.id.notice_img);
            // The value of getTextColor is given to Glide as the image source for notice_img;
            // loading through the application context ties the request to the app's lifetime
            // rather than this activity's.
            Glide.with(AppController.getContext()).load(boardGetterSetter.getTextColor()).diskCacheStrategy(DiskCacheStrategy.ALL).diskCacheStrategy(DiskCacheStrategy.ALL).into(noticeImg);
            //Local language check
            if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !boardGetterSetter.getHindiQuestions().equalsIgnoreCase("")) {
                // This branch runs when the language preference is "hi" and the Hindi question is
                // not empty; the next needs a non-empty English question, and the final else falls
                // back to the Hindi fields even if they are empty. Each branch draws the header,
                // theme and option rows the same way, differing mainly in which texts and ID lists
                // it uses.
                question_txt.setText(boardGetterSetter.getHindiQuestions());
                heading_txt.setText(boardGetterSetter.getHindiHeading());
                // The attempted count shown in every branch comes from getHindiOptionsFont, and
                // the vote handlers parse the same value as the total before adding one.
                attempt_question_txt.setText(boardGetterSetter.getHindiOptionsFont() + " Users attempted");
                // Four theme names are recognised, compared case-insensitively; any other name
                // leaves the layout's own colours and background.
                if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.purple_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#d9e057"));
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.black_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#d9e057"));
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.grey_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#ffffff"));
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.yellow_green_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#ffffff"));
                }
                // Cleared first so the rows added below are the only ones in the container.
                poll_option_layout.removeAllViews();
                // Aliases captured by the option click listener, which uses them to map a tapped
                // row index back to its option ID and text.
                String[] splitopt = hindiOptions;
                String[] optiontID = hindiOptionsID;
                // One row per option text; the IDs and percentages are looked up with the same
                // index i, so both lists must have at least as many entries as there are option
                // texts.
                for (int i = 0; i < splitopt.length; i++) {
                    LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent, so the row root's own layout attributes from the
                    // XML are not applied; addView below gives it the container's default layout
                    // params.
                    View view = inflater.inflate(R.layout.poll_options_layout, null);
                    final HorizontalProgressView option_layout = view.findViewById(R.id.option_layout);
                    TextView option_name_txt = view.findViewById(R.id.option_name_txt);
                    TextView percentage_txt = view.findViewById(R.id.option_percentage_value_txt);
                    ImageView ansImg = view.findViewById(R.id.my_answer_img);
                    option_name_txt.setText(splitopt[i]);
                    // A zero duration is used for first display, unlike the 900 set when rows are
                    // rebuilt after a vote; the progress text size is zero because the percentage
                    // appears in its own TextView instead.
                    option_layout.setProgressDuration(0);
                    option_layout.setProgressCornerRadius(30);
                    option_layout.setTrackEnabled(true);
                    option_layout.setProgressTextSize(0);
                    // Progress, percentage and the answer mark are set only inside a matched theme
                    // branch and only after the reader has answered. With another theme name, or
                    // with no answer yet, a row shows its option name on an empty bar.
                    if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                        option_layout.setTrackColor(Color.parseColor("#4f4a8e"));
                        option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                        percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                        // An empty getMyAnswer means the reader has not voted, so results stay
                        // hidden until they do.
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#74b816"));
                            option_layout.setEndColor(Color.parseColor("#74b816"));
                            // getQuestionPercentage holds one comma-separated value per option,
                            // such as "60.0, 40.0"; Float.parseFloat ignores the space after each
                            // comma. A missing or malformed entry throws here, outside the inner
                            // try, and the outer catch ends setup.
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // The mark shows on the option whose ID equals the saved answer
                            // case-insensitively; other rows use INVISIBLE rather than GONE, so
                            // the mark's space is kept and the names stay aligned.
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                        // The Black theme differs from the others with a white track, black text
                        // and a different green fill.
                        option_layout.setTrackColor(Color.parseColor("#ffffff"));
                        option_name_txt.setTextColor(Color.parseColor("#000000"));
                        percentage_txt.setTextColor(Color.parseColor("#000000"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#2fc177"));
                            option_layout.setEndColor(Color.parseColor("#2fc177"));
                            option_layout.setProgress( Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            option_layout.setProgressDuration(0);
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                        option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                        option_layout.setTrackColor(Color.parseColor("#483f3f"));
                        percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#74b816"));
                            option_layout.setEndColor(Color.parseColor("#74b816"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            option_layout.setProgressDuration(0);
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                        option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                        option_layout.setTrackColor(Color.parseColor("#0b7295"));
                        percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#74b816"));
                            option_layout.setEndColor(Color.parseColor("#74b816"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            option_layout.setProgressDuration(0);
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // The tag carries the row index i as a string, which the click handler parses
                    // back to look up the tapped option's ID.
                    option_layout.setTag(String.valueOf(i));

                    // correctOption is filled here for whichever option's ID matches
                    // getCorrectOptionsID.
                    if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(optiontID[i])) {
                        correctOption = splitopt[i];
                    }
                    // Each row gets its own listener. A tap only counts while the board has no
                    // saved answer; the handler then records the vote, recomputes percentages
                    // locally and replaces all rows with animated ones that carry no click
                    // listener.
                    option_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The row index comes from the tag set above; an index outside
                                // optiontID throws and is caught at the end of this handler.
                                int position = Integer.parseInt(v.getTag().toString().trim());

                                // This check makes the vote one-time: once setMyAnswer below
                                // stores a value, later taps skip the whole block.
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                    // Sends the chosen option's ID with the board and question IDs
                                    // and the type "poll". The code does not look at any result
                                    // from this call before updating the local tallies.
                                    timeLineController.saveBoardQuizAnswer(optiontID[position], boardGetterSetter.getBoardID(), boardGetterSetter.getQuestionID(), "poll");
                                    String userAnswerString =  optiontID[position];
                                    // The stored attempted count plus this vote. Double division
                                    // follows, so a total of zero would give Infinity or NaN
                                    // rather than throw; with the added one the total is at least
                                    // 1 whenever the stored count is not negative.
                                    int totalAttempted = Integer.parseInt(boardGetterSetter.getHindiOptionsFont())+1;
                                    ArrayList<String> percentageList = new ArrayList<>();
                                    // getEnglishOptionsFont is parsed as comma-separated vote
                                    // counts, one per option in index order; each entry is trimmed
                                    // before parsing.
                                    String[] voteCounts = boardGetterSetter.getEnglishOptionsFont().split(",");
                                    for (int i = 0 ; i < voteCounts.length; i++){
                                        // Worked example: counts "3,1", stored total 4, tap on
                                        // index 1. The total becomes 5, the counts become 3 and 2,
                                        // and the percentages are 3*100/5 = 60.0 and 2*100/5 =
                                        // 40.0.
                                        if(i == position){
                                            voteCounts[i] = String.valueOf(Integer.parseInt(voteCounts[i].trim())+1);
                                        }
                                        double aNumber = (Double.parseDouble(voteCounts[i].trim())*100);
                                        double percent = (aNumber / totalAttempted);
                                        percentageList.add(String.valueOf(percent));
                                    }
                                    // ArrayList.toString gives "[60.0, 40.0]"; stripping the
                                    // brackets leaves "60.0, 40.0", the same comma-separated form
                                    // read when rows are drawn. Only the percentages are written
                                    // back; the vote counts and attempted count on the board keep
                                    // their old values.
                                    boardGetterSetter.setQuestionPercentage(percentageList.toString().replaceAll("\\[","").replaceAll("\\]","").trim());
                                    // The answer is stored before the rows are rebuilt because
                                    // each rebuilt row shows its percentage and mark only when
                                    // getMyAnswer is not empty.
                                    boardGetterSetter.setMyAnswer(userAnswerString.trim());
                                    // Removes the tapped rows along with their click listeners;
                                    // the rebuilt rows below get none.
                                    poll_option_layout.removeAllViews();
                                    for (int i = 0; i < splitopt.length; i++) {
                                        LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View view = inflater.inflate(R.layout.poll_options_layout, null);
                                        HorizontalProgressView option_layout = view.findViewById(R.id.option_layout);
                                        TextView option_name_txt = view.findViewById(R.id.option_name_txt);
                                        TextView percentage_txt = view.findViewById(R.id.option_percentage_value_txt);
                                        ImageView ansImg = view.findViewById(R.id.my_answer_img);
                                        option_name_txt.setText(splitopt[i]);
                                        // A 900 duration with setEndProgress and
                                        // startProgressAnimation below animates each bar to its
                                        // new percentage, unlike the bars set directly on first
                                        // display.
                                        option_layout.setProgressDuration(900);
                                        option_layout.setProgressCornerRadius(30);
                                        if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                                            option_layout.setTrackColor(Color.parseColor("#4f4a8e"));
                                            option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                                            percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#74b816"));
                                                option_layout.setEndColor(Color.parseColor("#74b816"));
                                                // setEndProgress sets the animation's target rather
                                                // than the bar's value directly.
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                                            option_layout.setTrackColor(Color.parseColor("#ffffff"));
                                            option_name_txt.setTextColor(Color.parseColor("#000000"));
                                            percentage_txt.setTextColor(Color.parseColor("#000000"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#2fc177"));
                                                option_layout.setEndColor(Color.parseColor("#2fc177"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                                            option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                                            option_layout.setTrackColor(Color.parseColor("#483f3f"));
                                            percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#74b816"));
                                                option_layout.setEndColor(Color.parseColor("#74b816"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                                            option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                                            option_layout.setTrackColor(Color.parseColor("#0b7295"));
                                            percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#74b816"));
                                                option_layout.setEndColor(Color.parseColor("#74b816"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        }
                                        option_layout.setTag(String.valueOf(i));
                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(optiontID[i])) {
                                            correctOption = splitopt[i];
                                        }
                                        // The row is added to the container before its animation
                                        // starts.
                                        poll_option_layout.addView(view);
                                        option_layout.startProgressAnimation();
                                    }
                                    // Computed the same way as totalAttempted, since the stored
                                    // attempted count is not changed by the vote.
                                    int totalCount = Integer.parseInt(boardGetterSetter.getHindiOptionsFont())+1;
                                    attempt_question_txt.setText(String.valueOf(totalCount) +" Users attempted");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    // Adds the first-display row once its tag and listener are set.
                    poll_option_layout.addView(view);
                }
            } else if (!boardGetterSetter.getEnglishQuestions().equalsIgnoreCase("")) {
                // Reached when the preference is not "hi" or the Hindi question is empty, provided
                // the English question is not empty. It uses the English texts and IDs but the
                // same attempted count, themes and vote math as the Hindi-preference branch.
                question_txt.setText(boardGetterSetter.getEnglishQuestions());
                heading_txt.setText(boardGetterSetter.getEnglishHeading());
                attempt_question_txt.setText(boardGetterSetter.getHindiOptionsFont() + " Users attempted");
                if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    // Here the attempted label is white for every theme, while the Hindi branches
                    // use a yellow tone for Purple Quiz and Black.
                    attempt_question_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.purple_theme_background);
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.black_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#ffffff"));
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.grey_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#ffffff"));
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.yellow_green_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#ffffff"));
                }
                poll_option_layout.removeAllViews();
                String[] splitopt = englishOptions;
                // Declared final so the option click listener can use it; splitopt is captured as
                // an effectively final local.
                final String[] optiontID = englishOptionsID;
                for (int i = 0; i < splitopt.length; i++) {
                    LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.poll_options_layout, null);
                    final HorizontalProgressView option_layout = view.findViewById(R.id.option_layout);
                    TextView option_name_txt = view.findViewById(R.id.option_name_txt);
                    TextView percentage_txt = view.findViewById(R.id.option_percentage_value_txt);
                    ImageView ansImg = view.findViewById(R.id.my_answer_img);
                    option_name_txt.setText(splitopt[i]);
                    // Only the corner radius is set on these first-display bars; duration, track
                    // and text size keep the view's defaults.
                    option_layout.setProgressCornerRadius(30);
                    if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                        option_layout.setTrackColor(Color.parseColor("#4f4a8e"));
                        option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                        percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#74b816"));
                            option_layout.setEndColor(Color.parseColor("#74b816"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            // Logs each raw percentage entry under the tag "percentage" for the
                            // Purple Quiz theme.
                            Log.d("percentage",boardGetterSetter.getQuestionPercentage().split(",")[i]);
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }

                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                        option_layout.setTrackColor(Color.parseColor("#ffffff"));
                        option_name_txt.setTextColor(Color.parseColor("#000000"));
                        percentage_txt.setTextColor(Color.parseColor("#000000"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#2fc177"));
                            option_layout.setEndColor(Color.parseColor("#2fc177"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                            try {
                                // The Black-theme text parses with Double.parseDouble while its
                                // bar uses Float.parseFloat; both accept the same entry form.
                                percentage_txt.setText(df.format(Double.parseDouble(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                        option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                        option_layout.setTrackColor(Color.parseColor("#483f3f"));
                        percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#74b816"));
                            option_layout.setEndColor(Color.parseColor("#74b816"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                        option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                        option_layout.setTrackColor(Color.parseColor("#0b7295"));
                        percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#74b816"));
                            option_layout.setEndColor(Color.parseColor("#74b816"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    option_layout.setTag(String.valueOf(i));
                    if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(optiontID[i])) {
                        correctOption = splitopt[i];
                    }
                    // Same one-time vote flow as the Hindi-preference listener, over the English
                    // IDs; the attempted label it writes afterwards ends with " People(s) answer"
                    // instead of " Users attempted".
                    option_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int position = Integer.parseInt(v.getTag().toString().trim());
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                    timeLineController.saveBoardQuizAnswer(optiontID[position], boardGetterSetter.getBoardID(), boardGetterSetter.getQuestionID(),"poll");
                                    String userAnswerString =  optiontID[position];
                                    // Same total as the Hindi-preference handler, the stored
                                    // attempted count plus one. Example: counts "1,1,1", stored
                                    // total 3, tap on index 0 gives 2, 1 and 1 out of 4, so 50.0,
                                    // 25.0 and 25.0.
                                    int totalAttempted = Integer.parseInt(boardGetterSetter.getHindiOptionsFont())+1;
                                    ArrayList<String> percentageList = new ArrayList<>();
                                    String[] voteCounts = boardGetterSetter.getEnglishOptionsFont().split(",");
                                    for (int i = 0 ; i < voteCounts.length; i++){
                                        if(i == position){
                                            voteCounts[i] = String.valueOf(Integer.parseInt(voteCounts[i].trim())+1);
                                        }
                                        double aNumber = (Double.parseDouble(voteCounts[i].trim())*100);
                                        double percent = (aNumber / totalAttempted);
                                        percentageList.add(String.valueOf(percent));
                                    }
                                    // Stored in the same comma-separated form that the drawing
                                    // code splits.
                                    boardGetterSetter.setQuestionPercentage(percentageList.toString().replaceAll("\\[","").replaceAll("\\]","").trim());
                                    boardGetterSetter.setMyAnswer(userAnswerString.trim());
                                    poll_option_layout.removeAllViews();
                                    for (int i = 0; i < splitopt.length; i++) {
                                        LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View view = inflater.inflate(R.layout.poll_options_layout, null);
                                        HorizontalProgressView option_layout = view.findViewById(R.id.option_layout);
                                        TextView option_name_txt = view.findViewById(R.id.option_name_txt);
                                        TextView percentage_txt = view.findViewById(R.id.option_percentage_value_txt);
                                        ImageView ansImg = view.findViewById(R.id.my_answer_img);
                                        option_name_txt.setText(splitopt[i]);
                                        // Rows rebuilt after a vote animate over a 900 duration;
                                        // unlike the Hindi-preference rebuild, this one sets no
                                        // corner radius.
                                        option_layout.setProgressDuration(900);
                                        if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                                            option_layout.setTrackColor(Color.parseColor("#4f4a8e"));
                                            option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                                            percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#74b816"));
                                                option_layout.setEndColor(Color.parseColor("#74b816"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                                                Log.d("percentage", boardGetterSetter.getQuestionPercentage().split(",")[i]);

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                                            option_layout.setTrackColor(Color.parseColor("#ffffff"));
                                            option_name_txt.setTextColor(Color.parseColor("#000000"));
                                            percentage_txt.setTextColor(Color.parseColor("#000000"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#2fc177"));
                                                option_layout.setEndColor(Color.parseColor("#2fc177"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Double.parseDouble(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                                            option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                                            option_layout.setTrackColor(Color.parseColor("#483f3f"));
                                            percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#74b816"));
                                                option_layout.setEndColor(Color.parseColor("#74b816"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                                            option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                                            option_layout.setTrackColor(Color.parseColor("#0b7295"));
                                            percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#74b816"));
                                                option_layout.setEndColor(Color.parseColor("#74b816"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        }
                                        option_layout.setTag(String.valueOf(i));
                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(optiontID[i])) {
                                            correctOption = splitopt[i];
                                        }
                                        poll_option_layout.addView(view);
                                        // Animation starts only after the row is in the container.
                                        option_layout.startProgressAnimation();
                                    }
                                    int totalCount = Integer.parseInt(boardGetterSetter.getHindiOptionsFont())+1;
                                    attempt_question_txt.setText(String.valueOf(totalCount) +" People(s) answer");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    // Rows are appended in option order, so the on-screen order matches the split
                    // order.
                    poll_option_layout.addView(view);
                }
            } else {
                // Fallback: the English question is empty and the Hindi-preference branch did not
                // apply, so the Hindi texts and IDs are shown even if the Hindi question is empty
                // too.
                question_txt.setText(boardGetterSetter.getHindiQuestions());
                heading_txt.setText(boardGetterSetter.getHindiHeading());
                attempt_question_txt.setText(boardGetterSetter.getHindiOptionsFont() + " Users attempted");
                if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.purple_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#d9e057"));
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.black_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#d9e057"));
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.grey_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#ffffff"));
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    poll_layout.setBackgroundResource(R.drawable.yellow_green_theme_background);
                    attempt_question_txt.setTextColor(Color.parseColor("#ffffff"));
                }
                // As in the other branches, the container is emptied before rows are added.
                poll_option_layout.removeAllViews();
                String[] splitopt = hindiOptions;
                String[] optiontID = hindiOptionsID;
                for (int i = 0; i < splitopt.length; i++) {
                    LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.poll_options_layout, null);
                    final HorizontalProgressView option_layout = view.findViewById(R.id.option_layout);
                    TextView option_name_txt = view.findViewById(R.id.option_name_txt);
                    TextView percentage_txt = view.findViewById(R.id.option_percentage_value_txt);
                    ImageView ansImg = view.findViewById(R.id.my_answer_img);
                    option_name_txt.setText(splitopt[i]);
                    // As in the English branch, only the corner radius is set on the first-display
                    // bars.
                    option_layout.setProgressCornerRadius(30);
                    if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                        option_layout.setTrackColor(Color.parseColor("#4f4a8e"));
                        option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                        percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#74b816"));
                            option_layout.setEndColor(Color.parseColor("#74b816"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                        option_layout.setTrackColor(Color.parseColor("#ffffff"));
                        option_name_txt.setTextColor(Color.parseColor("#000000"));
                        percentage_txt.setTextColor(Color.parseColor("#000000"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#2fc177"));
                            option_layout.setEndColor(Color.parseColor("#2fc177"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                        option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                        option_layout.setTrackColor(Color.parseColor("#483f3f"));
                        percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#74b816"));
                            option_layout.setEndColor(Color.parseColor("#74b816"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                        option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                        option_layout.setTrackColor(Color.parseColor("#0b7295"));
                        percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            option_layout.setStartColor(Color.parseColor("#74b816"));
                            option_layout.setEndColor(Color.parseColor("#74b816"));
                            option_layout.setProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));
                            try {
                                percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                ansImg.setVisibility(View.VISIBLE);
                            } else {
                                ansImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    option_layout.setTag(String.valueOf(i));
                    if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(optiontID[i])) {
                        correctOption = splitopt[i];
                    }
                    // Same one-time vote flow as the other two branches, over the Hindi IDs.
                    option_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int position = Integer.parseInt(v.getTag().toString().trim());
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                    timeLineController.saveBoardQuizAnswer(optiontID[position], boardGetterSetter.getBoardID(), boardGetterSetter.getQuestionID(),"poll");
                                    String userAnswerString =  optiontID[position];
                                    // Same total, vote-count and percentage math as the other
                                    // branches, so the same worked examples apply.
                                    int totalAttempted = Integer.parseInt(boardGetterSetter.getHindiOptionsFont())+1;
                                    ArrayList<String> percentageList = new ArrayList<>();
                                    String[] voteCounts = boardGetterSetter.getEnglishOptionsFont().split(",");
                                    for (int i = 0 ; i < voteCounts.length; i++){
                                        if(i == position){
                                            voteCounts[i] = String.valueOf(Integer.parseInt(voteCounts[i].trim())+1);
                                        }
                                        double aNumber = (Double.parseDouble(voteCounts[i].trim())*100);
                                        double percent = (aNumber / totalAttempted);
                                        percentageList.add(String.valueOf(percent));
                                    }
                                    boardGetterSetter.setQuestionPercentage(percentageList.toString().replaceAll("\\[","").replaceAll("\\]","").trim());
                                    boardGetterSetter.setMyAnswer(userAnswerString.trim());
                                    poll_option_layout.removeAllViews();
                                    for (int i = 0; i < splitopt.length; i++) {
                                        LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View view = inflater.inflate(R.layout.poll_options_layout, null);
                                        HorizontalProgressView option_layout = view.findViewById(R.id.option_layout);
                                        TextView option_name_txt = view.findViewById(R.id.option_name_txt);
                                        TextView percentage_txt = view.findViewById(R.id.option_percentage_value_txt);
                                        ImageView ansImg = view.findViewById(R.id.my_answer_img);
                                        option_name_txt.setText(splitopt[i]);
                                        option_layout.setProgressDuration(900);
                                        if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                                            option_layout.setTrackColor(Color.parseColor("#4f4a8e"));
                                            option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                                            percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#74b816"));
                                                option_layout.setEndColor(Color.parseColor("#74b816"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                                            option_layout.setTrackColor(Color.parseColor("#ffffff"));
                                            option_name_txt.setTextColor(Color.parseColor("#000000"));
                                            percentage_txt.setTextColor(Color.parseColor("#000000"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#2fc177"));
                                                option_layout.setEndColor(Color.parseColor("#2fc177"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                                            option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                                            option_layout.setTrackColor(Color.parseColor("#483f3f"));
                                            percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#74b816"));
                                                option_layout.setEndColor(Color.parseColor("#74b816"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                                            option_name_txt.setTextColor(Color.parseColor("#ffffff"));
                                            option_layout.setTrackColor(Color.parseColor("#0b7295"));
                                            percentage_txt.setTextColor(Color.parseColor("#ffffff"));
                                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                option_layout.setStartColor(Color.parseColor("#74b816"));
                                                option_layout.setEndColor(Color.parseColor("#74b816"));
                                                option_layout.setEndProgress(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i]));

                                                try {
                                                    percentage_txt.setText(df.format(Float.parseFloat(boardGetterSetter.getQuestionPercentage().split(",")[i])) + "%");
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(optiontID[i])) {
                                                    ansImg.setVisibility(View.VISIBLE);
                                                } else {
                                                    ansImg.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        }
                                        option_layout.setTag(String.valueOf(i));
                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(optiontID[i])) {
                                            correctOption = splitopt[i];
                                        }
                                        poll_option_layout.addView(view);
                                        // Each rebuilt bar animates from its start to the
                                        // percentage set with setEndProgress.
                                        option_layout.startProgressAnimation();
                                    }
                                    int totalCount = Integer.parseInt(boardGetterSetter.getHindiOptionsFont())+1;
                                    attempt_question_txt.setText(String.valueOf(totalCount) +" Users attempted");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    poll_option_layout.addView(view);
                }
            }
            // A reader who has voted gets the poll's current result from the server
            // (shown by BoardPollDetailsActivity.updatePollResult).
            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                timeLineController.getPollExplanation(boardGetterSetter.getBoardID());
            }
            try {
                // First view: when getIsSeen is not "1", the seen mark is sent and the board
                // object is marked seen with its count raised by one, so opening the same object
                // again sends nothing. The views label was set earlier from the old count and is
                // not refreshed here.
                if(!boardGetterSetter.getIsSeen().equalsIgnoreCase("1")){
                    timeLineController.saveNoticeSeen(boardGetterSetter.getBoardID());
                    boardGetterSetter.setIsSeen("1");
                    // A non-numeric seen count throws here and is caught locally; setIsSeen has
                    // already run by then.
                    int count = Integer.parseInt(boardGetterSetter.getSeenCount());
                    boardGetterSetter.setSeenCount(String.valueOf(count+1));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The stored time in the pattern yyyy-MM-dd HH:mm:ss is shown as dd-MMM-yyyy hh:mm a:
            // day, abbreviated month, year and a 12-hour clock with an AM/PM marker.
            mediatimet_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy hh:mm a", boardGetterSetter.getTime()));
            // Same liked rule as updateBoardDetails: only "1" checks the heart.
            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setChecked(true);
            } else {
                like_img.setChecked(false);
            }
            comment_count_txt.setText(boardGetterSetter.getCommentTotal());
            like_count_txt.setText(boardGetterSetter.getLikeTotal());
            like_img.setTag(String.valueOf(position));
            // Toggles the like: the controller call, the stored flag, the heart and the count
            // change together, and the new count goes both to the label and back to the board, so
            // updateBoardDetails shows the same value.
            like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position tag is parsed first; a non-numeric tag stops the handler
                        // before anything changes.
                        Integer.parseInt(view.getTag().toString());
                        // The like total must be an integer string; otherwise the handler stops
                        // here with nothing changed.
                        int likecount = Integer.parseInt(boardGetterSetter.getLikeTotal());
                        if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                            // Unlike: sends 0, clears the flag and the heart, and lowers the count
                            // by one, so 10 becomes 9.
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 0);
                            boardGetterSetter.setIsMeLike("0");
                            like_img.setChecked(false);
                            likecount = likecount - 1;
                        } else {
                            // Like: sends 1, sets the flag, raises the count by one (10 becomes
                            // 11) and plays the heart animation, which only runs when liking.
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 1);
                            boardGetterSetter.setIsMeLike("1");
                            likecount = likecount + 1;
                            like_img.setChecked(true);
                            like_img.playAnimation();
                        }
                        like_count_txt.setText(String.valueOf(likecount));
                        boardGetterSetter.setLikeTotal(String.valueOf(likecount));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Category, description and tag are set near the end of onCreate, so an exception
            // earlier in setup leaves them with the layout's defaults.
            TextView category_txt = (TextView) findViewById(R.id.category_txt);
            category_txt.setText(boardGetterSetter.getCategory());
            // Linkify follows setText for the same reason as in updateBoardDetails.
            description_txt.setText(boardGetterSetter.getDescription());
            Linkify.addLinks(description_txt, Linkify.ALL);
            comment_layout.setTag(String.valueOf(position));
            // Opens the comment list for this board with the type "timeline"; the position is
            // passed as a String here, whereas the Edit path passes an int.
            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int position = Integer.parseInt(view.getTag().toString());
                        Intent intent = new Intent(PollDetailsActivity.class_instance, BoardCommentListActivity.class);
                        intent.putExtra("boardID", boardGetterSetter.getBoardID());
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("type", "timeline");
                        class_instance.startActivity(intent);
                        // The transition is applied through TimelineActivity's static instance
                        // after the comment screen has been started; if that instance is null the
                        // call throws and is caught, and the comment screen still opens.
                        TimelineActivity.class_instance.overridePendingTransition(R.anim.slide_up, R.anim.stay);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            // The back control only finishes this screen; no result is returned to the caller.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            RelativeLayout setting_menu_layout = (RelativeLayout) findViewById(R.id.setting_menu_layout);
            final ImageView setting_menu_img = (ImageView) findViewById(R.id.setting_menu_img);
            // A fresh menu is built on every tap, so its items reflect the authorship and saved
            // state at that moment.
            setting_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final PowerMenu powerMenu = new PowerMenu.Builder(class_instance)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                                .setMenuRadius(10f) // sets the corner radius.
                                .setMenuShadow(0f) // sets the shadow.
                                .setTextSize(16)
                                .setTextColor(Color.parseColor("#545556"))
                                .setTextGravity(Gravity.LEFT)
                                .setSelectedTextColor(Color.WHITE)
                                .setWidth(400)
                                .setMenuColor(Color.parseColor("#fafafa"))
                                .setSelectedMenuColor(ContextCompat.getColor(class_instance, R.color.colorPrimary))
                                .build();
                        // The menu is shown first and its items are added afterwards; the offsets
                        // place it against the menu icon.
                        powerMenu.showAsDropDown(setting_menu_img, -370, -33);
                        // Edit and Delete appear only when the board's writer ID equals the stored
                        // contentWriterId.
                        if (boardGetterSetter.getContentWriterId().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId))) {
                            powerMenu.addItem(new PowerMenuItem("Edit"));
                            powerMenu.addItem(new PowerMenuItem("Delete"));
                        }
                        // Exactly one of Save or Unsave is offered: Save when getIsSaved is "0",
                        // Unsave for any other value.
                        if (boardGetterSetter.getIsSaved().equalsIgnoreCase("0")) {
                            powerMenu.addItem(new PowerMenuItem("Save"));
                        } else {
                            powerMenu.addItem(new PowerMenuItem("Unsave"));
                        }
                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            // Items are matched by title, case-insensitively; the menu is
                            // dismissed once the chosen item's action finishes without an
                            // exception, including a title that matches nothing.
                            @Override
                            public void onItemClick(int itemPosition, PowerMenuItem item) {
                                try {
                                    if (item.getTitle().toString().equalsIgnoreCase("Download")) {
                                        // With the "hi" preference and a non-empty Hindi media URL
                                        // the Hindi URL is used; otherwise the default media URL.
                                        if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                                            String url = boardGetterSetter.getHindiMediaURL();
                                            // A media URL value may hold several comma-separated
                                            // entries; only the first is downloaded, so
                                            // "a.jpg,b.jpg" yields "a.jpg".
                                            if (boardGetterSetter.getHindiMediaURL().contains(",")) {
                                                url = boardGetterSetter.getHindiMediaURL().split(",")[0];
                                            }
                                            // The download runs as a service started from the
                                            // helper's intent, with "DownloadManager/" as the
                                            // folder argument.
                                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, url, "DownloadManager" + "/"));
                                        } else {
                                            String url = boardGetterSetter.getMediaURL();
                                            if (boardGetterSetter.getMediaURL().contains(",")) {
                                                url = boardGetterSetter.getMediaURL().split(",")[0];
                                            }
                                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, url, "DownloadManager" + "/"));
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
                                        // This position is the board's list position, not the
                                        // index of the tapped menu item.
                                        Intent intent = new Intent(PollDetailsActivity.class_instance, BoardUpdateActivity.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("type", "Poll");
                                        // The whole board object travels as an extra, together
                                        // with the type "Poll".
                                        intent.putExtra("boardGetterSetter", boardGetterSetter);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Save")) {
                                        // Save sends "1", sets the flag so the next menu offers
                                        // Unsave, and confirms with a snackbar; Unsave below
                                        // mirrors it with "0".
                                        timeLineController.saveBoard(boardGetterSetter.getBoardID(), "1");
                                        boardGetterSetter.setIsSaved("1");
                                        try {
                                            Snackbar.make(parent_layout, "Board Saved", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Unsave")) {
                                        timeLineController.saveBoard(boardGetterSetter.getBoardID(), "0");
                                        boardGetterSetter.setIsSaved("0");
                                        try {
                                            Snackbar.make(parent_layout, "Board Unsaved", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                        // Delete asks for confirmation in a custom dialog: tapping
                                        // the delete text removes the board, the cross closes the
                                        // dialog, and an animated image is loaded into it.
                                        LayoutInflater inflater = LayoutInflater.from(PollDetailsActivity.this);
                                        View subView = inflater.inflate(R.layout.delete_alert_popup_layout, null);
                                        final TextView delete_txt = (TextView) subView.findViewById(R.id.delete_txt);
                                        final ImageView delete_gif = (ImageView) subView.findViewById(R.id.delete_gif);
                                        final ImageView cross_img = (ImageView) subView.findViewById(R.id.cross_img);
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(PollDetailsActivity.this);
                                        final AlertDialog alert = builder.create();
                                        alert.setView(subView);
                                        // The title feature is requested before show, because a
                                        // window's features cannot change once its content is set.
                                        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        alert.setCancelable(false);
                                        alert.setCanceledOnTouchOutside(false);
                                        // A transparent window background lets the custom layout's
                                        // own shape show without the default dialog frame.
                                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        alert.show();
                                        // Outside touches are turned on again after show, so a
                                        // touch outside the dialog closes it.
                                        alert.setCanceledOnTouchOutside(true);
                                        delete_txt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // The board is deleted first, then each open list
                                                    // screen drops it, and finally this screen closes.
                                                    boardController.deleteBoradDetails(boardGetterSetter.getBoardID());
                                                    try {
                                                        if (TimelineActivity.class_instance != null) {
                                                            // Removes the deleted board from every open list
                                                            // screen that has a live instance. Each removal is
                                                            // guarded on its own, so one failed list does not
                                                            // stop the others. The board is found in each list by
                                                            // its ID.
                                                            CommonUtilities.removeBoard(TimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            TimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    try {
                                                        if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                                                            CommonUtilities.removeBoard(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList, boardGetterSetter);
                                                            TimelineActivityForSkipedLoginUser.updateBoardDetails();
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    try {
                                                        if (SearchedUserTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(SearchedUserTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            SearchedUserTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    try {
                                                        if (UploaderTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(UploaderTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            UploaderTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    try {
                                                        if (UploaderTimelineWithCategoryActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            UploaderTimelineWithCategoryActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    try {
                                                        if (UserTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(UserTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            UserTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    sweetAlertDialog.dismiss();
                                                    // The screen finishes only after the list screens
                                                    // are updated, so going back shows lists without the
                                                    // deleted board.
                                                    class_instance.finish();
                                                } catch (Exception ex) {
                                                    // Any failure in deletion is logged through AppLogs
                                                    // with the line number of the top stack frame.
                                                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                                }
                                            }
                                        });
                                        // Closes the dialog without deleting anything.
                                        cross_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    alert.dismiss();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });
                                        // Glide loads the delete_confirmation drawable, with the
                                        // same drawable as placeholder while it loads.
                                        RequestBuilder<Drawable> requestBuilder = Glide
                                                .with(PollDetailsActivity.this)
                                                .load(R.drawable.delete_confirmation)
                                                .placeholder(R.drawable.delete_confirmation);
                                        requestBuilder
                                                .into(delete_gif);
                                    }
                                    powerMenu.dismiss();
                                } catch (Exception ex) {
                                    // Failures in any menu action are logged through AppLogs with
                                    // the line number of the top stack frame, and the menu is then
                                    // left open.
                                    AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // A final copy lets the anonymous share task read the layout.
            final RelativeLayout finalPoll_layout = poll_layout;
            // Sharing captures the poll area as a bitmap in the background and, once a bitmap
            // exists, opens the share flow and reports the share.
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> myTask = new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                try {
                                    // The captured area is poll_layout, so the image holds the
                                    // question, theme background and option bars as currently
                                    // drawn, including percentages once the reader has voted.
                                    theBitmap = CommonUtilities.getBitmapFromView(finalPoll_layout);
                                } catch (Exception ex) {
                                    Log.e("board", String.valueOf(ex.getMessage()));
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                try {
                                    //Prepare the Intent
                                    if (theBitmap != null) {
                                        // The caption is the board tag, a newline and a fixed line
                                        // of text; the share is reported to the server only when a
                                        // bitmap was captured.
                                        CommonUtilities.prepareShareIntent(class_instance, theBitmap, "", boardGetterSetter.getTag() + "\n" + " via Blackboard you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                        timeLineController.shareBoard(boardGetterSetter.getBoardID(), "1");
                                        Log.d("board", "Image loaded");
                                    }
                                } catch (Exception ex) {
                                    AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }
                        };
                        // Each tap starts a new task, and all of them write the same theBitmap
                        // field.
                        myTask.execute();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // The same tag also begins the share caption built above.
            tag_txt.setText(boardGetterSetter.getTag());
        }catch (Exception ex){
            // Prints the exception and leaves the screen partly built; the activity itself stays
            // open.
            ex.printStackTrace();
        }
    }
}
