/*
 * Shows one quiz board passed in through the launching Intent and lets the user answer it once.
 * onCreate splits the board's delimiter-joined option texts and IDs, themes the question card, and
 * builds one animated button per option. A tap stores the answer through TimeLineController, then
 * redraws every option as plain, wrong or correct and raises the Total and Correct counters on
 * screen. The same method wires a settings menu (edit, delete, save, unsave), likes, comments,
 * snapshot sharing and the uploader's profile link. The board and several views live in static
 * fields, so onCreate must run before the static updateBoardDetails can refresh them.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.varunest.sparkbutton.SparkButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The board and several views are kept in static fields rather than passed around, so the
 * anonymous listeners below and updateBoardDetails all read and write one shared
 * BoardGetterSetter. A second instance of this activity reassigns those same static fields.
 */
public class QuizDetailsActivity extends AppCompatActivity {

    /**
     * Obtained in onCreate and used for every per-board server action on this screen: saving the
     * quiz answer, marking the board seen, saving or unsaving, liking, sharing and fetching the
     * explanation.
     */
    TimeLineController timeLineController;
    /**
     * Set to this activity at the start of onCreate and used as the Context for the menu, intents,
     * services and share sheet. Being public and static, it keeps pointing at the last created
     * instance until the next onCreate reassigns it.
     */
    public static Activity class_instance = null;
    /**
     * The board on display, read from the "boardGetterSetter" extra. Listeners change it in place
     * (answer, saved flag, seen flag and count, like total), so it acts as the screen's live state
     * and is what updateBoardDetails renders. Because it is static, an open whose Intent has no
     * extras keeps whatever board was stored before.
     */
    public static BoardGetterSetter boardGetterSetter;
    /**
     * Snapshot of the quiz card, written in the share task's background step and read in its post
     * step on the main thread. A null value there means no capture succeeded, and sharing is
     * skipped.
     */
    Bitmap theBitmap = null;
    /**
     * Static so that updateBoardDetails can reach them without an instance; they stay null until
     * onCreate assigns them.
     */
    static TextView description_txt, like_count_txt, comment_count_txt;
    /**
     * Created in onCreate with class_instance as its Context. It is handed to prepareShareIntent
     * when sharing and dismissed after a confirmed delete.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * The heart toggle. It is static so that updateBoardDetails can set its checked state from the
     * board's like flag.
     */
    static SparkButton like_img;
    /**
     * Used by the delete confirmation to remove the board.
     */
    BoardController boardController;
    /**
     * Anchor view for the save and unsave Snackbars. Each Snackbar call sits in its own try, so a
     * failure there still lets the menu close afterwards.
     */
    RelativeLayout parent_layout;

    /**
     * Text of the option whose ID equals getCorrectOptionsID, captured while the buttons are built
     * in the displayed language. It stays empty if no option ID matches.
     */
    String correctOption = "";
    /**
     * The board's index in the calling list; it stays 0 when the Intent has no extras. It is
     * stored as a tag on the like, comment and uploader views and sent on to the edit and comment
     * screens.
     */
    int position = 0;

    /**
     * Builds the whole screen in one pass inside a single try. It reads the extras, splits the
     * options, wires the settings menu, renders the question in the chosen language, marks the
     * board seen, then fills the uploader, share, like and comment footer. An exception anywhere
     * in the outer block is printed and every later step is skipped, so the remaining widgets keep
     * their layout defaults. Most listener bodies carry their own try, so a failing tap does not
     * crash the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_quiz_details);

            // Assigned before the dialog on the next lines because SweetAlertDialog and every
            // listener below use class_instance as their Context.
            class_instance = this;
            boardController = BoardController.getInstance(this);
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            // Without extras, neither position nor the board is replaced. If no board was ever
            // stored, the first use of boardGetterSetter at the option split throws a
            // NullPointerException, which the outer catch prints, leaving an unfilled layout.
            if (getIntent().getExtras() != null) {
                // position is the board's index in the calling list, passed on to the edit and
                // comment screens.
                position = getIntent().getExtras().getInt("position");
                // The board extra is read with getSerializableExtra and cast. An extra of any
                // other type throws a ClassCastException into the outer catch before any view is
                // filled.
                boardGetterSetter = (BoardGetterSetter) getIntent().getSerializableExtra("boardGetterSetter");
            }
            timeLineController = TimeLineController.getInstance(this);
            TextView quiz_heading_txt = findViewById(R.id.quiz_heading_txt);
            LinearLayout option_layout = (LinearLayout) findViewById(R.id.option_layout);
            RelativeLayout quiz_layout = (RelativeLayout) findViewById(R.id.quiz_layout);
            TextView question_txt = (TextView) findViewById(R.id.question_txt);
            TextView ans_count_txt = (TextView) findViewById(R.id.ans_count_txt);
            LinearLayout uploader_details_layout = (LinearLayout) findViewById(R.id.uploader_details_layout);
            TextView seen_count_txt = (TextView) findViewById(R.id.seen_count_txt);
            like_count_txt = (TextView) findViewById(R.id.like_count_txt);
            comment_count_txt = (TextView) findViewById(R.id.comment_count_txt);
            TextView attempt_question_txt = (TextView) findViewById(R.id.attempt_question_txt);
            TextView name_text_img = (TextView) findViewById(R.id.name_text_img);
            TextView uploader_name_txt = (TextView) findViewById(R.id.uploader_name_txt);
            ImageView uploader_img = (ImageView) findViewById(R.id.uploader_img);
            TextView media_time_txt = (TextView) findViewById(R.id.media_time_txt);
            LinearLayout share_layout = (LinearLayout) findViewById(R.id.share_layout);
            CardView aspect_ratio_card_view = (CardView) findViewById(R.id.aspect_ratio_card_view);
            LinearLayout comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
            like_img = (SparkButton) findViewById(R.id.heart_button);
            TextView tag_txt = (TextView) findViewById(R.id.tag_txt);

            // Each option string is joined with the two-character delimiter "@,"; for example,
            // "Red@,Green@,Blue" splits into three texts. The text and ID arrays of one language
            // are read in parallel by index, so they need the same count: an ID array shorter than
            // its text array makes the build loop throw and aborts the rest of onCreate. An empty
            // option string still splits into one element, the empty string, and so gives one
            // blank button.
            final String[] english_option_texts = boardGetterSetter.getEnglishOptions().split("@,");
            final String[] englishOptionsID = boardGetterSetter.getEnglishOptionsID().split("@,");
            final String[] hindi_option_texts = boardGetterSetter.getHindiOptions().split("@,");
            final String[] hindiOptionsID = boardGetterSetter.getHindiOptionsID().split("@,");

            correctOption = "";

            // The attempt total shown here comes from getEnglishHeadingFont, and the correct total
            // on the next line from getHindiHeadingFont, both printed as stored. A literal "null"
            // value shows as that text until an answer tap rewrites it as "0".
            attempt_question_txt.setText("Total: " + boardGetterSetter.getEnglishHeadingFont());
            ans_count_txt.setText("Correct: " + boardGetterSetter.getHindiHeadingFont());

            RelativeLayout setting_menu_layout = (RelativeLayout) findViewById(R.id.setting_menu_layout);
            ImageView setting_menu_img = (ImageView) findViewById(R.id.setting_menu_img);
            // The menu is rebuilt on every tap, so its items follow the board's ownership and
            // saved flag as they are at that moment.
            setting_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Styling is applied on each build: fixed corner radius, no shadow, fixed
                        // text size and colours, left-aligned text, fixed width, and the app's
                        // primary colour behind a selected row.
                        PowerMenu powerMenu_setting = new PowerMenu.Builder(class_instance)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                                .setMenuRadius(10f) // sets the corner radius.
                                .setMenuShadow(0f) // sets the shadow.
                                .setTextSize(16) // sets the text size.
                                .setTextColor(Color.parseColor("#545556") )// sets the text color.
                                .setTextGravity(Gravity.LEFT) // sets the text gravity.
                                .setSelectedTextColor(Color.WHITE) // sets the selected text color.
                                .setWidth(400) // sets the width.
                                .setMenuColor(Color.parseColor("#fafafa") )// sets the menu color.
                                .setSelectedMenuColor(ContextCompat.getColor(class_instance, R.color.colorPrimary) )// sets the selected menu color.
                                .build();
                        // The menu opens as a drop-down anchored to the settings icon, shifted by
                        // fixed negative offsets, which move it left and up from the icon's
                        // lower-left corner.
                        powerMenu_setting.showAsDropDown(setting_menu_img, -370, -33);
                        // Edit and Delete appear only when the board's content-writer ID equals,
                        // ignoring case, the content-writer ID that CommonUtilities has stored for
                        // the signed-in user. Other users see just Save or Unsave.
                        if (boardGetterSetter.getContentWriterId().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId))) {
                            powerMenu_setting.addItem(new PowerMenuItem("Edit"));
                            powerMenu_setting.addItem(new PowerMenuItem("Delete"));
                        }
                        // An isSaved value of exactly "0" (ignoring case) offers Save. Any other
                        // value, including "1", offers Unsave, and the chosen item writes back the
                        // opposite flag.
                        if (boardGetterSetter.getIsSaved().equalsIgnoreCase("0")){
                            powerMenu_setting.addItem(new PowerMenuItem("Save"));
                        } else {
                            powerMenu_setting.addItem(new PowerMenuItem("Unsave"));
                        }
                        // The handler dispatches on the item's title text, compared without case,
                        // so the strings passed to addItem above must match the branch strings
                        // here. A title that matches no branch only closes the menu.
                        powerMenu_setting.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int item_position, PowerMenuItem item) {
                                try {
                                    // For a download, the Hindi media URL is used when the
                                    // language preference is "hi" and that URL is non-empty;
                                    // otherwise the default media URL is used. A comma-separated
                                    // list keeps only its first entry, so "a.jpg,b.jpg" downloads
                                    // "a.jpg"; a URL without commas is used whole.
                                    if (item.getTitle().toString().equalsIgnoreCase("Download")) {
                                        if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                                            String media_url = boardGetterSetter.getHindiMediaURL();
                                            if (boardGetterSetter.getHindiMediaURL().contains(",")) {
                                                media_url = boardGetterSetter.getHindiMediaURL().split(",")[0];
                                            }
                                            // The download runs in a service, started with the
                                            // Intent that DownloadImageService builds from the
                                            // chosen URL and the "DownloadManager/" folder
                                            // argument.
                                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, media_url, "DownloadManager" + "/"));
                                        } else {
                                            String media_url = boardGetterSetter.getMediaURL();
                                            if (boardGetterSetter.getMediaURL().contains(",")) {
                                                media_url = boardGetterSetter.getMediaURL().split(",")[0];
                                            }
                                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, media_url, "DownloadManager" + "/"));
                                        }
                                    }  else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
                                        // Edit hands BoardUpdateActivity the list position, the
                                        // type "Quiz" and the board itself. FLAG_ACTIVITY_NEW_TASK
                                        // is set on the Intent before it is started.
                                        Intent intent = new Intent(class_instance, BoardUpdateActivity.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("type", "Quiz");
                                        intent.putExtra("boardGetterSetter", boardGetterSetter);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Save")) {
                                        // The server call comes first. Then the local flag flips
                                        // to "1", so the next menu opened on this screen offers
                                        // Unsave.
                                        timeLineController.saveBoard(boardGetterSetter.getBoardID(), "1");
                                        boardGetterSetter.setIsSaved("1");
                                        try {
                                            Snackbar.make(parent_layout, "Board Saved", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Unsave")) {
                                        // Mirror of Save: the server is told "0" and the local
                                        // flag is cleared, so the next menu offers Save again.
                                        timeLineController.saveBoard(boardGetterSetter.getBoardID(), "0");
                                        boardGetterSetter.setIsSaved("0");
                                        try {
                                            Snackbar.make(parent_layout, "Board Unsaved", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else if(item.getTitle().toString().equalsIgnoreCase("Delete")){
                                        // Delete asks for confirmation in a custom popup inflated
                                        // without a parent. The popup carries a confirm text, an
                                        // animated image and a cross to close it.
                                        View delete_view = LayoutInflater.from(QuizDetailsActivity.this).inflate(R.layout.delete_alert_popup_layout, null);
                                        TextView delete_txt = (TextView) delete_view.findViewById(R.id.delete_txt);
                                        ImageView delete_gif = (ImageView) delete_view.findViewById(R.id.delete_gif);
                                        ImageView cross_img = (ImageView) delete_view.findViewById(R.id.cross_img);
                                        final AlertDialog delete_dialog = new AlertDialog.Builder(QuizDetailsActivity.this).create();
                                        delete_dialog.setView(delete_view);
                                        delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        delete_dialog.setCancelable(false);
                                        delete_dialog.setCanceledOnTouchOutside(false);
                                        // The window background is made transparent, so only the
                                        // inflated layout's own drawing shows around the content.
                                        delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        delete_dialog.show();
                                        // Because it is called after show, this later call is the
                                        // one in effect, so a touch outside the popup closes it.
                                        // Android's Dialog also turns cancelable back on when
                                        // outside-touch cancel is enabled, which overrides the
                                        // earlier setCancelable(false).
                                        delete_dialog.setCanceledOnTouchOutside(true);
                                        // Confirming deletes the board through BoardController,
                                        // removes it from each timeline screen whose static
                                        // instance is non-null, then closes this screen.
                                        delete_txt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    // The board is deleted first, then each open
                                                    // timeline list drops the item with this board's
                                                    // ID and refreshes.
                                                    boardController.deleteBoradDetails(boardGetterSetter.getBoardID());

                                                    // Each list screen is touched only when its static
                                                    // class_instance is non-null.
                                                    // CommonUtilities.removeBoard drops this board from
                                                    // that screen's static list, and the screen redraws
                                                    // through its own static updateBoardDetails. Every
                                                    // screen has its own try, so a failure on one still
                                                    // lets the others and the finish below run.
                                                    try {
                                                        if (TimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(TimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            TimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        // Same pruning as above, applied to
                                                        // TimelineActivityForSkipedLoginUser's static list.
                                                        if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                                                            CommonUtilities.removeBoard(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList, boardGetterSetter);
                                                            TimelineActivityForSkipedLoginUser.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        // Same pruning for SearchedUserTimelineActivity's
                                                        // list.
                                                        if (SearchedUserTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(SearchedUserTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            SearchedUserTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        // Same pruning for UploaderTimelineActivity's list.
                                                        if (UploaderTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(UploaderTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            UploaderTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        // Same pruning for
                                                        // UploaderTimelineWithCategoryActivity's list.
                                                        if (UploaderTimelineWithCategoryActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            UploaderTimelineWithCategoryActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        // Same pruning for UserTimelineActivity's list, the
                                                        // last of the six screens checked.
                                                        if (UserTimelineActivity.class_instance != null) {
                                                            CommonUtilities.removeBoard(UserTimelineActivity.boardGetterSetterArrayList, boardGetterSetter);
                                                            UserTimelineActivity.updateBoardDetails();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // After the lists are pruned, the shared dialog is
                                                    // dismissed and this activity finishes, returning to
                                                    // whichever screen is below it.
                                                    sweetAlertDialog.dismiss();
                                                    class_instance.finish();
                                                } catch (Exception e) {
                                                    // A failure in the delete call itself lands here and
                                                    // is logged through AppLogs with the line number of
                                                    // the top stack frame. The activity then stays open.
                                                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        });

                                        // The cross only closes the popup and leaves the board
                                        // untouched.
                                        cross_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    delete_dialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        // The confirmation image is loaded through Glide, with the
                                        // same drawable as its placeholder, so the popup shows the
                                        // image even before Glide's load completes.
                                        Glide.with(QuizDetailsActivity.this).load(R.drawable.delete_confirmation)
                                                .placeholder(R.drawable.delete_confirmation)
                                                .into(delete_gif);
                                    }
                                    // Reached after every branch, including an unmatched title, so
                                    // any click closes the menu. An exception thrown earlier in a
                                    // branch skips this line and leaves the menu open.
                                    powerMenu_setting.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ImageView notice_img = (ImageView) findViewById(R.id.notice_img);

            // The notice image is loaded from whatever getTextColor returns. DiskCacheStrategy.ALL
            // keeps both the fetched data and the decoded result in Glide's disk cache, so
            // reopening the board can reuse them.
            Glide.with(AppController.getContext()).load(boardGetterSetter.getTextColor()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(notice_img);

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            // The back control only finishes the activity. Nothing needs saving here because each
            // action above has already written its own change.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            TextView category_txt = (TextView) findViewById(R.id.category_txt);
            description_txt = (TextView) findViewById(R.id.description_txt);
            category_txt.setText(boardGetterSetter.getCategory());
            description_txt.setText(boardGetterSetter.getDescription());
            // Linkify.ALL turns web addresses, e-mail addresses, phone numbers and map addresses
            // in the description into tappable links. It has to follow setText, because setting
            // new text discards earlier link spans.
            Linkify.addLinks(description_txt, Linkify.ALL);

            // Determine the language
            boolean is_hindi_language = CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi");

            // There are three render paths. Hindi is used when the preference is "hi" and a Hindi
            // question exists. Otherwise English is used when an English question exists.
            // Otherwise Hindi is used again as a fallback, whatever the preference. So with "hi"
            // and an empty Hindi question the English text shows, and with another preference and
            // an empty English question the Hindi text shows. Each path builds options from its
            // own language's text and ID arrays.
            if (is_hindi_language && !boardGetterSetter.getHindiQuestions().equalsIgnoreCase("")) {
                question_txt.setText(boardGetterSetter.getHindiQuestions());
                quiz_heading_txt.setText(boardGetterSetter.getHindiHeading());
                // Theme names are matched, ignoring case, against four fixed values. Each paints
                // the question and heading white over its own background drawable. Any other theme
                // name leaves the layout's default colours and background.
                if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    quiz_layout.setBackgroundResource(R.drawable.purple_theme_background);
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    quiz_layout.setBackgroundResource(R.drawable.black_theme_background);
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    quiz_layout.setBackgroundResource(R.drawable.grey_theme_background);
                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                    question_txt.setTextColor(Color.parseColor("#ffffff"));
                    quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                    quiz_layout.setBackgroundResource(R.drawable.yellow_green_theme_background);
                }
                // The option container is cleared first, so the buttons built below are its only
                // children.
                option_layout.removeAllViews();
                // One button per option text; the ID at the same index becomes that button's tag.
                // IDs, not texts, are what get compared with the stored answer and the correct
                // option.
                for (int index = 0; index < hindi_option_texts.length; index++){
                    // Inflated with a null parent, so the XML root's layout attributes are not
                    // applied. The addView call at the end of the loop gives each button the
                    // container's default layout parameters.
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = inflater.inflate(R.layout.board_options_layout, null);
                    final CircularProgressButton quiz_option_layout = (CircularProgressButton) view.findViewById(R.id.option_layout);
                    quiz_option_layout.setText(hindi_option_texts[index]);
                    // Option colouring works the same in every theme. While unanswered
                    // (getMyAnswer empty), every button uses the plain drawable. Once answered,
                    // the chosen option gets the wrong drawable only if it is not the correct one,
                    // and the correct option gets the correct drawable. Example with IDs 11, 12
                    // and 13, correct 12 and stored answer 13: 11 stays plain, 12 shows correct
                    // and 13 shows wrong. With answer 12, only 12 changes.
                    if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                        quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_button);
                        quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                    && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_wrong_button);
                            }
                            // The two checks can never both hold for one button: the first needs
                            // the stored answer to differ from the correct ID, while this one
                            // needs this button's ID to be the correct ID.
                            if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_correct_button);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                        // In the Black theme, plain buttons use black text, switched to white on
                        // the wrong and correct drawables. The other three themes use white text
                        // on every button.
                        quiz_option_layout.setBackgroundResource(R.drawable.black_theme_button);
                        quiz_option_layout.setTextColor(Color.parseColor("#000000"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                    && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                quiz_option_layout.setBackgroundResource(R.drawable.black_theme_wrong_button);
                                quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                            }
                            if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                quiz_option_layout.setBackgroundResource(R.drawable.black_theme_correct_button);
                                quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                        quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_button);
                        quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                    && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_wrong_button);
                            }
                            if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                            }
                        }
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                        quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_button);
                        quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                        if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                            if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                    && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_wrong_button);
                            }
                            if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                            }
                        }
                    }
                    // The option ID is kept as the view's tag, so the click handler reads back
                    // which option was tapped from the view it receives.
                    quiz_option_layout.setTag(String.valueOf(hindiOptionsID[index]));

                    // Recorded here so correctOption holds the correct option's text in the
                    // displayed language. If several IDs match, the last one wins.
                    if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])){
                        correctOption = hindi_option_texts[index];
                    }

                    // A tap counts only while the board has no stored answer. The chosen ID is
                    // graded against getCorrectOptionsID, sent with the board and question IDs,
                    // and kept on the board at once. A second tap on any button during the
                    // animation therefore finds an answer and does nothing. The button then
                    // animates, and the option list is rebuilt in its graded state.
                    quiz_option_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                String answer = view.getTag().toString();
                                String result = "incorrect";
                                if (answer.equalsIgnoreCase(boardGetterSetter.getCorrectOptionsID())){
                                    result = "correct";
                                }
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                    // The server is told first. The local answer set on the next
                                    // line is what blocks repeat taps and drives the graded
                                    // colouring in the rebuild.
                                    timeLineController.saveBoardQuizAnswer(answer, boardGetterSetter.getBoardID(), boardGetterSetter.getQuestionID(), result);
                                    boardGetterSetter.setMyAnswer(answer);
                                    // The CircularProgressButton morphs into its progress state.
                                    // 400 ms later it is reverted, and the revert's completion
                                    // callback schedules the rebuild a further 320 ms later. The
                                    // graded options therefore appear roughly 720 ms after the
                                    // tap, plus the revert animation's own running time.
                                    quiz_option_layout.startAnimation();
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            try {
                                                quiz_option_layout.revertAnimation();
                                                // This Kotlin Function0 callback fires when the
                                                // revert animation ends. It is declared to return
                                                // Unit, and this Java implementation returns null.
                                                quiz_option_layout.revertAnimation(new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        try {
                                                            new Handler().postDelayed(new Runnable() {
                                                                public void run() {
                                                                    try {
                                                                        // A literal "null" in either counter is rewritten on
                                                                        // the board as "0" before parsing, because
                                                                        // Integer.parseInt("null") would throw and skip the
                                                                        // rebuild. Later reads of the board then see "0".
                                                                        if (boardGetterSetter.getHindiHeadingFont().equalsIgnoreCase("null")){
                                                                            boardGetterSetter.setHindiHeadingFont("0");
                                                                        }
                                                                        if (boardGetterSetter.getEnglishHeadingFont().equalsIgnoreCase("null")){
                                                                            boardGetterSetter.setEnglishHeadingFont("0");
                                                                        }
                                                                        // The attempt total is the stored value plus this
                                                                        // tap, so a stored "12" shows as 13.
                                                                        int attempt_count = Integer.parseInt(boardGetterSetter.getEnglishHeadingFont());
                                                                        attempt_count=attempt_count+1;
                                                                        // The animated buttons are thrown away and replaced
                                                                        // with fresh ones that have no tag and no click
                                                                        // listener. After answering, the options no longer
                                                                        // respond to taps.
                                                                        option_layout.removeAllViews();
                                                                        // correct_count becomes 1 when the loop below finds
                                                                        // the correct option; it is added to "Correct" only
                                                                        // when that option is the one tapped.
                                                                        int correct_count = 0;
                                                                        for (int index = 0; index < hindi_option_texts.length; index++){
                                                                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                            View view = inflater.inflate(R.layout.board_options_layout, null);
                                                                            CircularProgressButton quiz_option_layout = (CircularProgressButton) view.findViewById(R.id.option_layout);
                                                                            quiz_option_layout.setText(hindi_option_texts[index]);
                                                                            if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                                                                                quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_button);
                                                                                quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                    if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                                                                            && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                        quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_wrong_button);
                                                                                    }
                                                                                    if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                                                                        quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_correct_button);
                                                                                        correct_count=1;
                                                                                    }
                                                                                }
                                                                            } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                                                                                quiz_option_layout.setBackgroundResource(R.drawable.black_theme_button);
                                                                                quiz_option_layout.setTextColor(Color.parseColor("#000000"));
                                                                                if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                    if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                                                                            && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                        quiz_option_layout.setBackgroundResource(R.drawable.black_theme_wrong_button);
                                                                                        quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                    }
                                                                                    if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                                                                        quiz_option_layout.setBackgroundResource(R.drawable.black_theme_correct_button);
                                                                                        quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                        correct_count=1;
                                                                                    }
                                                                                }
                                                                            } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                                                                                quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_button);
                                                                                quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                    if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                                                                            && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                        quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_wrong_button);
                                                                                    }
                                                                                    if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                                                                        quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                                                                        correct_count=1;
                                                                                    }
                                                                                }
                                                                            } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                                                                                quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_button);
                                                                                quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                    if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                                                                            && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                        quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_wrong_button);
                                                                                    }
                                                                                    if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                                                                        quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                                                                        correct_count=1;
                                                                                    }
                                                                                }
                                                                            }
                                                                            option_layout.addView(view);
                                                                        }
                                                                        // The incremented total is only shown on screen; the
                                                                        // board's stored value is left as it was.
                                                                        attempt_question_txt.setText("Total: " + attempt_count);
                                                                        // The Correct counter is the stored value plus
                                                                        // correct_count, added only when the stored answer
                                                                        // equals the correct ID. With "5" stored, a right
                                                                        // answer shows 6 and a wrong one shows 5. If the
                                                                        // theme matched none of the four names,
                                                                        // correct_count stays 0, so the counter does not
                                                                        // rise even for a right answer.
                                                                        int ans_count = Integer.parseInt(boardGetterSetter.getHindiHeadingFont());
                                                                        ans_count = ans_count+(boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer()) ? correct_count : 0);
                                                                        ans_count_txt.setText("Correct: " + ans_count);
                                                                    } catch (Exception e){
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }, 320);
                                                        } catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                        // Satisfies Function0's Unit return from Java.
                                                        return null;
                                                    }
                                                });
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 400);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Buttons are added in split order, so the on-screen order follows the order
                    // of the option string.
                    option_layout.addView(view);
                }
            }else {
                // English path, reached only when the Hindi path was not taken. It renders the
                // English question and heading when an English question exists; otherwise control
                // falls to the Hindi fallback further down.
                if (!boardGetterSetter.getEnglishQuestions().equalsIgnoreCase("")) {
                    question_txt.setText(boardGetterSetter.getEnglishQuestions());
                    quiz_heading_txt.setText(boardGetterSetter.getEnglishHeading());
                    if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                        question_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_layout.setBackgroundResource(R.drawable.purple_theme_background);
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                        question_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_layout.setBackgroundResource(R.drawable.black_theme_background);
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                        question_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_layout.setBackgroundResource(R.drawable.grey_theme_background);
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                        question_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_layout.setBackgroundResource(R.drawable.yellow_green_theme_background);
                    }
                    option_layout.removeAllViews();
                    // Builds the English buttons exactly as the Hindi ones are built, pairing
                    // english_option_texts with englishOptionsID by index. An English ID array
                    // shorter than its text array throws out of onCreate.
                    for (int index = 0; index < english_option_texts.length; index++){
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View view = inflater.inflate(R.layout.board_options_layout, null);
                        final CircularProgressButton quiz_option_layout = (CircularProgressButton) view.findViewById(R.id.option_layout);
                        quiz_option_layout.setText(english_option_texts[index]);
                        if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                            quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_button);
                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(englishOptionsID[index])
                                        && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_wrong_button);
                                }
                                if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(englishOptionsID[index])) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_correct_button);
                                }
                            }
                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                            quiz_option_layout.setBackgroundResource(R.drawable.black_theme_button);
                            quiz_option_layout.setTextColor(Color.parseColor("#000000"));
                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(englishOptionsID[index])
                                        && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.black_theme_wrong_button);
                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                }
                                if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(englishOptionsID[index])) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.black_theme_correct_button);
                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                            quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_button);
                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(englishOptionsID[index])
                                        && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_wrong_button);
                                }
                                if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(englishOptionsID[index])) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                }
                            }
                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                            quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_button);
                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(englishOptionsID[index])
                                        && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_wrong_button);
                                }
                                if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(englishOptionsID[index])) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                }
                            }
                        }
                        // The tag holds the English option ID. Grading compares it with the same
                        // getCorrectOptionsID the Hindi path uses, so the correct ID has to appear
                        // in whichever language's ID list is displayed.
                        quiz_option_layout.setTag(String.valueOf(englishOptionsID[index]));

                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(englishOptionsID[index])){
                            correctOption = english_option_texts[index];
                        }

                        // Same one-answer handler as on the Hindi path. Its rebuild redraws from
                        // the English arrays, so the language does not change after answering.
                        quiz_option_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String answer = view.getTag().toString();
                                    String result = "incorrect";
                                    if (answer.equalsIgnoreCase(boardGetterSetter.getCorrectOptionsID())){
                                        result = "correct";
                                    }
                                    if (boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                        timeLineController.saveBoardQuizAnswer(answer, boardGetterSetter.getBoardID(), boardGetterSetter.getQuestionID(), result);
                                        boardGetterSetter.setMyAnswer(answer);
                                        quiz_option_layout.startAnimation();
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                try {
                                                    quiz_option_layout.revertAnimation();
                                                    quiz_option_layout.revertAnimation(new Function0<Unit>() {
                                                        @Override
                                                        public Unit invoke() {
                                                            try {
                                                                new Handler().postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        try {
                                                                            if (boardGetterSetter.getHindiHeadingFont().equalsIgnoreCase("null")){
                                                                                boardGetterSetter.setHindiHeadingFont("0");
                                                                            }
                                                                            if (boardGetterSetter.getEnglishHeadingFont().equalsIgnoreCase("null")){
                                                                                boardGetterSetter.setEnglishHeadingFont("0");
                                                                            }
                                                                            // As on the Hindi path, the counters are normalised
                                                                            // from "null" first, then the total grows by one, so
                                                                            // a stored "0" shows as Total: 1.
                                                                            int attempt_count = Integer.parseInt(boardGetterSetter.getEnglishHeadingFont());
                                                                            attempt_count=attempt_count+1;
                                                                            option_layout.removeAllViews();
                                                                            // Set to 1 by the loop below when it meets the
                                                                            // correct option under one of the four known themes.
                                                                            int correct_count = 0;
                                                                            for (int index = 0; index < english_option_texts.length; index++){
                                                                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                View view = inflater.inflate(R.layout.board_options_layout, null);
                                                                                CircularProgressButton quiz_option_layout = (CircularProgressButton) view.findViewById(R.id.option_layout);
                                                                                quiz_option_layout.setText(english_option_texts[index]);
                                                                                if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                                                                                    quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_button);
                                                                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                    if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                        if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(englishOptionsID[index])
                                                                                                && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_wrong_button);
                                                                                        }
                                                                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(englishOptionsID[index])) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_correct_button);
                                                                                            correct_count=1;
                                                                                        }
                                                                                    }
                                                                                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                                                                                    quiz_option_layout.setBackgroundResource(R.drawable.black_theme_button);
                                                                                    quiz_option_layout.setTextColor(Color.parseColor("#000000"));
                                                                                    if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                        if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(englishOptionsID[index])
                                                                                                && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.black_theme_wrong_button);
                                                                                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                        }
                                                                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(englishOptionsID[index])) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.black_theme_correct_button);
                                                                                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                            correct_count=1;
                                                                                        }
                                                                                    }
                                                                                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                                                                                    quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_button);
                                                                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                    if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                        if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(englishOptionsID[index])
                                                                                                && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_wrong_button);
                                                                                        }
                                                                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(englishOptionsID[index])) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                                                                            correct_count=1;
                                                                                        }
                                                                                    }
                                                                                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                                                                                    quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_button);
                                                                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                    if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                        if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(englishOptionsID[index])
                                                                                                && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_wrong_button);
                                                                                        }
                                                                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(englishOptionsID[index])) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                                                                            correct_count=1;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                option_layout.addView(view);
                                                                            }
                                                                            // Only the screen shows the new total;
                                                                            // getEnglishHeadingFont still returns the old value
                                                                            // afterwards.
                                                                            attempt_question_txt.setText("Total: " + attempt_count);
                                                                            // Same rule as on the Hindi path: a stored "3"
                                                                            // becomes 4 only when the stored answer is the
                                                                            // correct ID and a known theme matched.
                                                                            int ans_count = Integer.parseInt(boardGetterSetter.getHindiHeadingFont());
                                                                            ans_count = ans_count+(boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer()) ? correct_count : 0);
                                                                            ans_count_txt.setText("Correct: " + ans_count);
                                                                        } catch (Exception e){
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }, 320);
                                                            } catch (Exception e){
                                                                e.printStackTrace();
                                                            }
                                                            return null;
                                                        }
                                                    });
                                                } catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 400);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        option_layout.addView(view);
                    }
                } else {
                    // Fallback when the English question is empty: the Hindi question, heading and
                    // options are shown even if the preference is not "hi". If the Hindi question
                    // is empty as well, the card shows an empty question, and an empty Hindi
                    // option string gives one blank button.
                    question_txt.setText(boardGetterSetter.getHindiQuestions());
                    quiz_heading_txt.setText(boardGetterSetter.getHindiHeading());
                    if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                        question_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_layout.setBackgroundResource(R.drawable.purple_theme_background);
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                        question_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_layout.setBackgroundResource(R.drawable.black_theme_background);
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                        question_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_layout.setBackgroundResource(R.drawable.grey_theme_background);
                    } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                        question_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                        quiz_layout.setBackgroundResource(R.drawable.yellow_green_theme_background);
                    }
                    option_layout.removeAllViews();
                    // Fallback buttons come from the Hindi arrays and are tagged with Hindi IDs,
                    // exactly as on the Hindi path.
                    for (int index = 0; index < hindi_option_texts.length; index++){
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View view = inflater.inflate(R.layout.board_options_layout, null);
                        final CircularProgressButton quiz_option_layout = (CircularProgressButton) view.findViewById(R.id.option_layout);
                        quiz_option_layout.setText(hindi_option_texts[index]);
                        if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                            quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_button);
                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                        && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_wrong_button);
                                }
                                if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_correct_button);
                                }
                            }
                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                            quiz_option_layout.setBackgroundResource(R.drawable.black_theme_button);
                            quiz_option_layout.setTextColor(Color.parseColor("#000000"));
                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                        && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.black_theme_wrong_button);
                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                }
                                if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.black_theme_correct_button);
                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                            quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_button);
                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                        && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_wrong_button);
                                }
                                if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                }
                            }
                        } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                            quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_button);
                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                            if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                        && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_wrong_button);
                                }
                                if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                    quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                }
                            }
                        }
                        // Hindi ID stored as the tag, so the handler below grades against it.
                        quiz_option_layout.setTag(String.valueOf(hindiOptionsID[index]));

                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])){
                            correctOption = hindi_option_texts[index];
                        }

                        // Same single-answer handler. Its rebuild keeps using the Hindi arrays, so
                        // the fallback language stays in place after answering.
                        quiz_option_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String answer = view.getTag().toString();
                                    String result = "incorrect";
                                    if (answer.equalsIgnoreCase(boardGetterSetter.getCorrectOptionsID())){
                                        result = "correct";
                                    }
                                    if (boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                        timeLineController.saveBoardQuizAnswer(answer, boardGetterSetter.getBoardID(), boardGetterSetter.getQuestionID(), result);
                                        boardGetterSetter.setMyAnswer(answer);
                                        quiz_option_layout.startAnimation();
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                try {
                                                    quiz_option_layout.revertAnimation();
                                                    quiz_option_layout.revertAnimation(new Function0<Unit>() {
                                                        @Override
                                                        public Unit invoke() {
                                                            try {
                                                                new Handler().postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        try {
                                                                            if (boardGetterSetter.getHindiHeadingFont().equalsIgnoreCase("null")){
                                                                                boardGetterSetter.setHindiHeadingFont("0");
                                                                            }
                                                                            if (boardGetterSetter.getEnglishHeadingFont().equalsIgnoreCase("null")){
                                                                                boardGetterSetter.setEnglishHeadingFont("0");
                                                                            }
                                                                            // After normalising "null" counters to "0", the
                                                                            // total is the stored value plus one.
                                                                            int attempt_count = Integer.parseInt(boardGetterSetter.getEnglishHeadingFont());
                                                                            attempt_count=attempt_count+1;
                                                                            option_layout.removeAllViews();
                                                                            int correct_count = 0;
                                                                            for (int index = 0; index < hindi_option_texts.length; index++){
                                                                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                View view = inflater.inflate(R.layout.board_options_layout, null);
                                                                                CircularProgressButton quiz_option_layout = (CircularProgressButton) view.findViewById(R.id.option_layout);
                                                                                quiz_option_layout.setText(hindi_option_texts[index]);
                                                                                if (boardGetterSetter.getThemeName().equalsIgnoreCase("Purple Quiz")) {
                                                                                    quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_button);
                                                                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                    if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                        if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                                                                                && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_wrong_button);
                                                                                        }
                                                                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.purple_theme_correct_button);
                                                                                            correct_count=1;
                                                                                        }
                                                                                    }
                                                                                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Black")) {
                                                                                    quiz_option_layout.setBackgroundResource(R.drawable.black_theme_button);
                                                                                    quiz_option_layout.setTextColor(Color.parseColor("#000000"));
                                                                                    if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                        if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                                                                                && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.black_theme_wrong_button);
                                                                                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                        }
                                                                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.black_theme_correct_button);
                                                                                            quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                            correct_count=1;
                                                                                        }
                                                                                    }
                                                                                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Grey")) {
                                                                                    quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_button);
                                                                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                    if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                        if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                                                                                && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.grey_theme_wrong_button);
                                                                                        }
                                                                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                                                                            correct_count=1;
                                                                                        }
                                                                                    }
                                                                                } else if (boardGetterSetter.getThemeName().equalsIgnoreCase("Yellow Green")) {
                                                                                    quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_button);
                                                                                    quiz_option_layout.setTextColor(Color.parseColor("#ffffff"));
                                                                                    if (!boardGetterSetter.getMyAnswer().equalsIgnoreCase("")) {
                                                                                        if (boardGetterSetter.getMyAnswer().equalsIgnoreCase(hindiOptionsID[index])
                                                                                                && !boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer())) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_wrong_button);
                                                                                        }
                                                                                        if (boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(hindiOptionsID[index])) {
                                                                                            quiz_option_layout.setBackgroundResource(R.drawable.yellow_green_theme_correct_button);
                                                                                            correct_count=1;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                option_layout.addView(view);
                                                                            }
                                                                            attempt_question_txt.setText("Total: " + attempt_count);
                                                                            // A right answer under a known theme adds one to the
                                                                            // stored correct value; otherwise the stored value
                                                                            // is shown unchanged.
                                                                            int ans_count = Integer.parseInt(boardGetterSetter.getHindiHeadingFont());
                                                                            ans_count = ans_count+(boardGetterSetter.getCorrectOptionsID().equalsIgnoreCase(boardGetterSetter.getMyAnswer()) ? correct_count : 0);
                                                                            ans_count_txt.setText("Correct: " + ans_count);
                                                                        } catch (Exception e){
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }, 320);
                                                            } catch (Exception e){
                                                                e.printStackTrace();
                                                            }
                                                            return null;
                                                        }
                                                    });
                                                } catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 400);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        option_layout.addView(view);
                    }
                }
            }

            // The explanation comes from the server (shown by BoardQuizDetailsActivity.updateQuizExplanation).
            timeLineController.getExplanation(boardGetterSetter.getBoardID());
            // First view by this user: when IsSeen is not "1", the server is told, the flag is set
            // and the local view count rises by one, so "7" becomes "8". The flag is set before
            // parsing, so a non-numeric count leaves the board marked seen with its old count.
            try {
                if (boardGetterSetter.getIsSeen().equalsIgnoreCase("1")) {
                } else {
                    timeLineController.saveNoticeSeen(boardGetterSetter.getBoardID());
                    boardGetterSetter.setIsSeen("1");
                    int seen_count = Integer.parseInt(boardGetterSetter.getSeenCount());
                    boardGetterSetter.setSeenCount(String.valueOf(seen_count + 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The count is parsed again outside the inner try. A non-numeric value throws to the
            // outer catch and skips the uploader, share, like and comment setup that follows.
            seen_count_txt.setText(CommonUtilities.prettyCount(Integer.parseInt(boardGetterSetter.getSeenCount())) + " views");
            RequestOptions options = new RequestOptions();

            try {
                // With a writer image URL, the avatar is loaded circle-cropped and the initials
                // view is hidden. Without one, the image view is hidden and initials are drawn as
                // text instead.
                if (boardGetterSetter.getContentWriterImage() != null && !boardGetterSetter.getContentWriterImage().equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext()).load(boardGetterSetter.getContentWriterImage()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(uploader_img);
                    uploader_img.setVisibility(View.VISIBLE);
                    name_text_img.setVisibility(View.GONE);
                } else {
                    uploader_img.setVisibility(View.GONE);
                    name_text_img.setVisibility(View.VISIBLE);
                    // Initials: a trimmed name containing a space uses the uppercased first
                    // letters of its first two whitespace-separated words, so "ab cd ef" shows
                    // "AC". A single-word name shows its first character with its case unchanged.
                    // An empty name makes charAt throw, which the catch absorbs, leaving the
                    // initials view without new text.
                    if (boardGetterSetter.getContentWriterName().trim().contains(" ")) {
                        String[] full_name_text = boardGetterSetter.getContentWriterName().split("\\s+");
                        name_text_img.setText(String.valueOf(full_name_text[0].toUpperCase().charAt(0)) + String.valueOf(full_name_text[1].toUpperCase().charAt(0)));
                    } else {
                        name_text_img.setText(String.valueOf(boardGetterSetter.getContentWriterName().charAt(0)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                uploader_name_txt.setText(boardGetterSetter.getContentWriterName());
                // The position is stored on the uploader row as a tag, and the handler parses it
                // back on each click.
                uploader_details_layout.setTag(String.valueOf(position));
                uploader_details_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int position = Integer.parseInt(view.getTag().toString());
                            Intent intent = new Intent(class_instance, UploaderProfileActivity.class);
                            // The own-profile screen opens when the board's writer ID matches the
                            // signed-in writer's ID, ignoring case; otherwise the general uploader
                            // profile opens. Both screens receive the writer's ID, name, image URL
                            // and follow flag.
                            if (boardGetterSetter.getContentWriterId().equalsIgnoreCase(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId))) {
                                intent = new Intent(class_instance, ContentWriterProfileActivity.class);
                            }
                            intent.putExtra("id", boardGetterSetter.getContentWriterId());
                            intent.putExtra("name", boardGetterSetter.getContentWriterName());
                            intent.putExtra("image", boardGetterSetter.getContentWriterImage());
                            intent.putExtra("follow", boardGetterSetter.getIsFollowed());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // CommonUtilities.formateDateFromstring reparses the board's time string from
            // "yyyy-MM-dd HH:mm:ss" into day, short month name, year and 12-hour time with an
            // AM/PM marker.
            media_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy hh:mm a", boardGetterSetter.getTime()));

            // Sharing captures the quiz card as a bitmap in the AsyncTask's background step. Back
            // on the main thread, it hands the bitmap, with the board's tag and a fixed footer
            // text, to prepareShareIntent. The share is recorded on the server only when a bitmap
            // exists.
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // onPreExecute only calls super. The capture result travels back through
                        // the theBitmap field rather than the task's return value, which is Void.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }

                            @Override
                            protected Void doInBackground(Void... voids) {
                                try {
                                    // CommonUtilities.getBitmapFromView renders quiz_layout. If it
                                    // throws, the message is logged and theBitmap keeps the value
                                    // it already had.
                                    theBitmap = CommonUtilities.getBitmapFromView(quiz_layout);
                                } catch (Exception e) {
                                    // e.getMessage() may be null, which Log.e does not accept as a
                                    // message, so it is passed through String.valueOf.
                                    Log.e("board", String.valueOf(e.getMessage()));
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                try {
                                    if (theBitmap != null) {
                                        // prepareShareIntent receives the activity, the bitmap, an
                                        // empty string, the share text built from the board's tag,
                                        // and the shared dialog.
                                        CommonUtilities.prepareShareIntent(class_instance, theBitmap, "",
                                                boardGetterSetter.getTag() + "\n via Blackboard you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                        // Recorded with the flag "1" after the share intent has
                                        // been prepared.
                                        timeLineController.shareBoard(boardGetterSetter.getBoardID(), "1");
                                        Log.d("board", "Image loaded");
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        }.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Both counts are shown as the board's stored strings, without the prettyCount
            // formatting that the views count above goes through.
            comment_count_txt.setText(boardGetterSetter.getCommentTotal());
            like_count_txt.setText(boardGetterSetter.getLikeTotal());
            like_img.setTag(String.valueOf(position));
            // Like toggle: the current total is parsed first, so a non-numeric total aborts the
            // tap before anything changes. A liked board is unliked on the server with 0, and a
            // total of "10" becomes 9. An unliked board is liked with 1, the heart animates, and
            // "10" becomes 11. The board object is updated as well, so updateBoardDetails shows
            // the same numbers.
            like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int position = Integer.parseInt(view.getTag().toString());

                        int total_like = Integer.parseInt(boardGetterSetter.getLikeTotal());
                        if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 0);
                            boardGetterSetter.setIsMeLike("0");
                            like_img.setChecked(false);
                            like_count_txt.setText(String.valueOf((total_like - 1)));
                            boardGetterSetter.setLikeTotal(String.valueOf((total_like - 1)));
                        } else {
                            timeLineController.saveBoardLikeUnlike(boardGetterSetter.getBoardID(), 1);
                            boardGetterSetter.setIsMeLike("1");
                            like_img.setChecked(true);
                            like_img.playAnimation();
                            like_count_txt.setText(String.valueOf((total_like + 1)));
                            boardGetterSetter.setLikeTotal(String.valueOf((total_like + 1)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            comment_layout.setTag(String.valueOf(position));
            // Opening comments passes the board ID, the position as a String and the type
            // "timeline". The slide-up transition is applied through TimelineActivity's static
            // instance; if that is null, the resulting exception is caught after the comment
            // screen has already been started.
            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int position = Integer.parseInt(view.getTag().toString());
                        Intent intent = new Intent(class_instance, BoardCommentListActivity.class);
                        intent.putExtra("boardID", boardGetterSetter.getBoardID());
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("type", "timeline");
                        startActivity(intent);
                        TimelineActivity.class_instance.overridePendingTransition(R.anim.slide_up, R.anim.stay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Sets the heart from the stored like flag: "1" is checked and anything else
            // unchecked, without playing the animation.
            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setChecked(true);
            } else {
                like_img.setChecked(false);
            }
            // The tag text shown here is the same text used in the share message.
            tag_txt.setText(boardGetterSetter.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-renders the like total, comment total, heart state and description from the static board,
     * so another screen that changed that shared object can refresh this one. It needs onCreate to
     * have assigned the static views first. If it is called earlier, the first setText throws a
     * NullPointerException, which the catch prints.
     */
    public static void updateBoardDetails(){
        try {
            like_count_txt.setText(boardGetterSetter.getLikeTotal());
            comment_count_txt.setText(boardGetterSetter.getCommentTotal());
            if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setChecked(true);
            } else {
                like_img.setChecked(false);
            }

            // Linkify runs again because setText replaces the description text together with its
            // earlier link spans.
            description_txt.setText(boardGetterSetter.getDescription());
            Linkify.addLinks(description_txt, Linkify.ALL);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
