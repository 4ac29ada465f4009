/*
 * Edits an existing board post. The post arrives in the launching intent; the screen prefills the
 * title, link and description, shows the post's media in a swipeable pager or a looping video
 * player, and lets the user choose categories and the ask-a-question settings. onCreate wires the
 * views and asks BoardController for the category list and the question limit. The static methods
 * updateBoardCategoryView and maxAskQuestionLimit fill the chips and the count field on the main
 * thread, using the static views onCreate assigned. Saving validates the form, shows a progress
 * dialog, sends the update and patches the cached post in every other screen whose static instance
 * is set. dismissProgressbar then turns that same dialog into a success or error alert.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dornetec.R;
import com.dornetec.adapters.BoardUpdateHorizontalAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.CustomColorSwitchCompat;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.BoardCategoryGetterSetter;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator3;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Almost all state is static so that the static methods, which get no activity reference, can
 * reach the views and data of the most recently created instance.
 */
public class BoardUpdateActivity extends AppCompatActivity {

    /**
     * Single progress dialog shared by showProgressbar, timerDelayRemoveDialog and
     * dismissProgressbar. dismissProgressbar reuses it by changing its alert type, so
     * showProgressbar must have created it first.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Main-looper handler, created lazily by whichever posting method runs first. Every UI change
     * made by the static methods is posted through it, so they may be invoked from a thread other
     * than the main one.
     */
    public static Handler handler;
    /**
     * Latest instance of this screen, set in onCreate. It serves as the context for chips, dialogs
     * and toasts, and it is the activity that finish closes after a successful update.
     */
    public static Activity class_instance;
    /**
     * Post being edited, read from the intent. Its category string decides which chips start
     * checked, and its board ID identifies the post in the update request.
     */
    public static BoardGetterSetter boardGetterSetter;
    /**
     * Available categories, in the same order their chips are added. The save handler relies on
     * chip index x matching entry x here to turn checked chips into category IDs.
     */
    public static ArrayList<BoardCategoryGetterSetter> boardCategoryGetterSetterArrayList;
    static BoardController boardController;
    /**
     * Integer from the "position" extra, 0 if absent, used three ways: as the seek offset for
     * video playback, as an argument to the pager adapter, and as the index of this post in other
     * screens' cached lists.
     */
    int position = 0;
    /**
     * type picks the layout and labels ("Question", "video" or the default "Board") and is reused
     * in the success dialog text. maxAskQuestionLimit stays null until the maxAskQuestionLimit
     * method stores a value.
     */
    static String type = "Board", maxAskQuestionLimit;
    static TextView limit_count_txt;
    static ChipGroup chipGroup;
    static RelativeLayout question_count_layout, question_layout;
    static EditText question_count_edit_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup runs inside one try. Any exception skips every later step and leaves the
        // screen partly wired.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_update);
            class_instance = this;
            AppController.setCurrentActivity(class_instance);
            // When extras exist, type is taken from the "type" key and dereferenced below, so that
            // key must be present. Without extras, the board and type keep whatever the static
            // fields already hold.
            if (getIntent().getExtras() != null) {
                position = getIntent().getExtras().getInt("position");
                boardGetterSetter = (BoardGetterSetter) getIntent().getSerializableExtra("boardGetterSetter");
                type = getIntent().getExtras().getString("type");
            }
            TextView view_more_header = (TextView) findViewById(R.id.view_more_header);
            limit_count_txt = (TextView) findViewById(R.id.limit_count_txt);
            question_count_layout = (RelativeLayout) findViewById(R.id.question_count_layout);
            question_layout = (RelativeLayout) findViewById(R.id.question_layout);
            chipGroup = (ChipGroup) findViewById(R.id.category_chip_group);
            EditText vc_other_link = (EditText) findViewById(R.id.blog_edit_text);
            View view_more_view = findViewById(R.id.view_more_view);
            question_count_edit_text = (EditText) findViewById(R.id.question_count_edit_text);

            TextView title_txt = (TextView) findViewById(R.id.title_txt);
            // The header reads, for example, "Update Question" or "Update Board", built from the
            // type extra.
            title_txt.setText("Update " + type);
            // First visibility pass, by screen type. Questions show the count field and hide the
            // link and view-more header. Every other type does the reverse and presets the count
            // to "0", so the blank-count check on save passes.
            if (type.equalsIgnoreCase("Question")) {
                question_layout.setVisibility(View.GONE);
                vc_other_link.setVisibility(View.GONE);
                view_more_header.setVisibility(View.GONE);
                view_more_view.setVisibility(View.GONE);
                question_count_edit_text.setVisibility(View.VISIBLE);
                question_count_layout.setVisibility(View.VISIBLE);
            } else {
                vc_other_link.setVisibility(View.VISIBLE);
                question_layout.setVisibility(View.GONE);
                view_more_view.setVisibility(View.VISIBLE);
                question_count_edit_text.setVisibility(View.GONE);
                question_count_edit_text.setText("0");
                view_more_header.setVisibility(View.VISIBLE);
                question_count_layout.setVisibility(View.GONE);
            }
            // Second visibility pass, by the post's own board type. Because it runs after the type
            // pass, it decides the final visibility: a post of board type "askAQuestion" shows the
            // count field whatever type says.
            if (boardGetterSetter.getBoardType().equalsIgnoreCase("askAQuestion")) {
                question_layout.setVisibility(View.GONE);
                vc_other_link.setVisibility(View.GONE);
                view_more_view.setVisibility(View.GONE);
                question_count_edit_text.setVisibility(View.VISIBLE);
                question_count_layout.setVisibility(View.VISIBLE);
                view_more_header.setVisibility(View.GONE);
            } else {
                vc_other_link.setVisibility(View.VISIBLE);
                view_more_view.setVisibility(View.VISIBLE);
                question_layout.setVisibility(View.GONE);
                question_count_edit_text.setVisibility(View.GONE);
                question_count_edit_text.setText("0");
                question_count_layout.setVisibility(View.GONE);
                view_more_header.setVisibility(View.VISIBLE);
            }
            ViewPager2 horizontalViewPager = (ViewPager2) findViewById(R.id.horizontal_view_pager);
            LinearLayout video_layout = (LinearLayout) findViewById(R.id.video_layout);
            ImageView full_screen_img = (ImageView) findViewById(R.id.full_screen_img);
            ImageView volume_img = (ImageView) findViewById(R.id.volume_img);
            VideoView video_view = (VideoView) findViewById(R.id.video_view);
            // Full screen passes the player's current playback position to BoardVideoActivity
            // along with the video URL, so playback there can resume from the same point.
            full_screen_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getPlayer is called on the video view even for non-video types. Any
                        // exception it raises is caught here and only printed.
                        int videoPosition = video_view.getPlayer().getCurrentPosition();
                        Intent intent = new Intent(class_instance, BoardVideoActivity.class);
                        intent.putExtra("url", boardGetterSetter.getVideoURL());
                        intent.putExtra("position", videoPosition);
                        class_instance.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only video posts swap the image pager for the player. The volume toggle and playback
            // are set up only in this branch.
            if (type.equalsIgnoreCase("video")) {
                video_layout.setVisibility(View.VISIBLE);
                horizontalViewPager.setVisibility(View.GONE);
                volume_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The toggle reads the player's current mute state and flips it. It
                            // persists "1" for sound on and "0" for muted, so onPrepared can
                            // restore the choice in later playback.
                            boolean volumeCheck = video_view.getPlayer().isMute();
                            if (volumeCheck) {
                                video_view.getPlayer().setMute(false);
                                volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                CommonUtilities.saveVideoVolumeDetails("1");
                            } else {
                                video_view.getPlayer().setMute(true);
                                volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                CommonUtilities.saveVideoVolumeDetails("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Playback is started and seeked to the position extra before the player reports
                // it is prepared. The listener below applies looping and the saved volume once
                // preparation completes.
                video_view.setVideoPath(boardGetterSetter.getVideoURL().trim());
                video_view.getPlayer().start();
                video_view.getPlayer().seekTo(position);
                video_view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                    @Override
                    public void onPrepared(GiraffePlayer giraffePlayer) {
                        try {
                            super.onPrepared(giraffePlayer);
                            video_view.getPlayer().setLooping(true);
                            // Only a stored "0" mutes. Any other stored value turns sound on, and
                            // the icon is set to match either way.
                            String videoVolume = CommonUtilities.loadVideoVolumeDetails();
                            if (videoVolume.equalsIgnoreCase("0")) {
                                video_view.getPlayer().setMute(true);
                                volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                            } else {
                                video_view.getPlayer().setMute(false);
                                volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                video_layout.setVisibility(View.GONE);
                horizontalViewPager.setVisibility(View.VISIBLE);
            }

            // Screen size is sent as "width*height", e.g. "1080*1920", from the stored mobile
            // dimension preferences. By this point, every static view that updateBoardCategoryView
            // and maxAskQuestionLimit touch has been assigned.
            boardController = BoardController.getInstance(this);
            String widthHeight = CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight);
            boardController.getBoardCategoryListForUpdate(widthHeight);
            boardController.getMaxAskQuestionLimit();

            CircleIndicator3 indicator = (CircleIndicator3) findViewById(R.id.indicator);

            MaterialRippleLayout backLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back button simply closes the screen; nothing entered is saved.
                    finish();
                }
            });

            EditText title_edit_text = (EditText) findViewById(R.id.title_edit_text);
            EditText event_description_edit_text = (EditText) findViewById(R.id.event_description_edit_text);

            // The title box shows the post's tag, the link box its blog URL, and the description
            // box its description.
            title_edit_text.setText(boardGetterSetter.getTag());
            vc_other_link.setText(boardGetterSetter.getBlogURL());
            event_description_edit_text.setText(boardGetterSetter.getDescription());

            ArrayList<BoardGetterSetter> boardGetterSetterArrayList = new ArrayList<>();

            String mediaURL = boardGetterSetter.getMediaURL();
            String hindiMediaURL = boardGetterSetter.getHindiMediaURL();
            String mediaTYPE = boardGetterSetter.getMediaType();
            String thumbnailURL = boardGetterSetter.getThumbnailURL();

            // One pager page per comma-separated media entry
            int imageCount = 0;
            // When the Hindi media list contains "https", each page also gets its own Hindi URL
            // and the post's language-specific question, option, heading and font fields.
            if (boardGetterSetter.getHindiMediaURL().contains("https")) {
                // Entries are matched by index, so the type, thumbnail and Hindi lists need at
                // least as many comma-separated items as the media URL list. Example: media
                // "a.jpg,b.jpg" with types "image,image" yields two pages.
                String[] urlArray = mediaURL.split(",");

                String[] hindiUrlArray = hindiMediaURL.split(",");
                String[] typeArray = mediaTYPE.split(",");
                String[] thumbArray = thumbnailURL.split(",");
                // split drops trailing empty strings, so the length is 0 only when the URL string
                // consists solely of commas, such as ",". In that case the original post itself
                // becomes the single page.
                if (urlArray.length != 0) {
                    for (int i = 0; i < urlArray.length; i++) {
                        // Each page is a new object that copies the post's shared fields but
                        // carries the i-th media URL, media type, Hindi URL and thumbnail.
                        boardGetterSetterArrayList.add(new BoardGetterSetter(boardGetterSetter.getBoardID(),
                                boardGetterSetter.getDescription(), boardGetterSetter.getTime(), urlArray[i],
                                typeArray[i], boardGetterSetter.getIsSeen(), boardGetterSetter.getIsMeLike(),
                                boardGetterSetter.getLikeTotal(), boardGetterSetter.getSeenCount(), boardGetterSetter.getCommentTotal(),
                                boardGetterSetter.getIsVideo(), boardGetterSetter.getVideoURL(), boardGetterSetter.getCategory(), boardGetterSetter.getTag(),
                                boardGetterSetter.getBlogURL(), hindiUrlArray[i], boardGetterSetter.getEnglishQuestions(),
                                boardGetterSetter.getHindiQuestions(), boardGetterSetter.getEnglishOptions(), boardGetterSetter.getHindiOptions(),
                                boardGetterSetter.getEnglishOptionsID(), boardGetterSetter.getHindiOptionsID(), boardGetterSetter.getBoardType(),
                                boardGetterSetter.getTextColor(), boardGetterSetter.getCorrectOptionsID(), boardGetterSetter.getMyAnswer(),
                                boardGetterSetter.getQuestionID(), boardGetterSetter.getEnglishHeading(),
                                boardGetterSetter.getHindiHeading(), boardGetterSetter.getEnglishHeadingFont(),
                                boardGetterSetter.getHindiHeadingFont(), boardGetterSetter.getIsSaved(),
                                boardGetterSetter.getHindiHeadingTextColor(), boardGetterSetter.getEnglishQuestionColor(),
                                boardGetterSetter.getHindiQuestionColor(), boardGetterSetter.getEnglishQuestionFont(),
                                boardGetterSetter.getHindiQuestionFont(), boardGetterSetter.getEnglishOptionsFont(),
                                boardGetterSetter.getHindiOptionsFont(), boardGetterSetter.getOptionURL(), thumbArray[i],
                                boardGetterSetter.getThemeName(), boardGetterSetter.getQuestionPercentage(),
                                boardGetterSetter.getQuestionOptionID(), boardGetterSetter.getContentWriterName(),
                                boardGetterSetter.getContentWriterId(), boardGetterSetter.getContentWriterImage(),
                                boardGetterSetter.getIsFollowed(), boardGetterSetter.getIsAskAQuestion(),
                                boardGetterSetter.getIsLayer(),boardGetterSetter.getCommentTxt(),
                                boardGetterSetter.getCommentProfileName(), boardGetterSetter.getCommentProfileImage()));
                        // After the loop, imageCount equals the number of media entries. It stays
                        // 0 when the original post is used as the only page.
                        imageCount = imageCount + 1;
                    }
                } else {
                    boardGetterSetterArrayList.add(boardGetterSetter);
                }
            } else {
                // Same per-entry pages as above, but with empty strings in place of the Hindi URL
                // and the language-specific question, option, heading and font fields.
                String[] urlArray = mediaURL.split(",");
                String[] hindiUrlArray = boardGetterSetter.getHindiMediaURL().split(",");
                String[] typeArray = mediaTYPE.split(",");
                String[] thumbArray = thumbnailURL.split(",");
                if (urlArray.length != 0) {
                    for (int i = 0; i < urlArray.length; i++) {
                        boardGetterSetterArrayList.add(new BoardGetterSetter(boardGetterSetter.getBoardID(),
                                boardGetterSetter.getDescription(), boardGetterSetter.getTime(), urlArray[i],
                                typeArray[i], boardGetterSetter.getIsSeen(), boardGetterSetter.getIsMeLike(),
                                boardGetterSetter.getLikeTotal(), boardGetterSetter.getSeenCount(), boardGetterSetter.getCommentTotal(),
                                boardGetterSetter.getIsVideo(), boardGetterSetter.getVideoURL(), boardGetterSetter.getCategory(), boardGetterSetter.getTag(),
                                boardGetterSetter.getBlogURL(), "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", "", "", thumbArray[i],
                                boardGetterSetter.getThemeName(), boardGetterSetter.getQuestionPercentage(),
                                boardGetterSetter.getQuestionOptionID(), boardGetterSetter.getContentWriterName(),
                                boardGetterSetter.getContentWriterId(), boardGetterSetter.getContentWriterImage(),
                                boardGetterSetter.getIsFollowed(), boardGetterSetter.getIsAskAQuestion(),
                                boardGetterSetter.getIsLayer(),boardGetterSetter.getCommentTxt(),
                                boardGetterSetter.getCommentProfileName(), boardGetterSetter.getCommentProfileImage()));
                        imageCount = imageCount + 1;
                    }
                } else {
                    boardGetterSetterArrayList.add(boardGetterSetter);
                }
            }

            // The adapter receives the page list together with the position extra.
            BoardUpdateHorizontalAdapter boardUpdateHorizontalAdapter = new BoardUpdateHorizontalAdapter(boardGetterSetterArrayList, position);
            horizontalViewPager.setAdapter(boardUpdateHorizontalAdapter);
            // Dots appear only for two or more pages. With imageCount 2 the indicator is bound to
            // the pager; with 0 or 1 it is hidden.
            if (imageCount == 0 || imageCount == 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setViewPager(horizontalViewPager);
                indicator.setVisibility(View.VISIBLE);
            }

            CustomColorSwitchCompat question_switch_button = (CustomColorSwitchCompat) findViewById(R.id.question_switch_button);
            // The switch is checked only when the post's flag equals "1", ignoring case. Any other
            // value leaves the switch as inflated.
            String isAskAQ = boardGetterSetter.getIsAskAQuestion();
            if (isAskAQ.equalsIgnoreCase("1"))
                question_switch_button.setChecked(true);

            LinearLayout create_board_button = (LinearLayout) findViewById(R.id.create_board_button);
            create_board_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Collects the selected category IDs by walking the chips in order. Each
                        // child of the group is cast to Chip and index x is looked up in the
                        // category list, so the group must hold only the chips added by
                        // updateBoardCategoryView.
                        ArrayList<String> boardCategoryArrayList = new ArrayList<>();
                        int NumOfChip = chipGroup.getChildCount();
                        if (NumOfChip != 0) {
                            for (int x = 0; x < NumOfChip; x++) {
                                Chip chip = (Chip) chipGroup.getChildAt(x);
                                if (chip.isChecked()) {
                                    boardCategoryArrayList.add(boardCategoryGetterSetterArrayList.get(x).getCategoryID());
                                }
                            }
                        }
                        // Checks run in this order, and only the first failure is shown: blank
                        // title, no category, more than three categories, blank count. Example: a
                        // title plus four checked chips gives the more-than-3 message.
                        if (title_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Title can not be left blank", Toast.LENGTH_LONG).show();
                        } else if (boardCategoryArrayList.size() == 0) {
                            Toast.makeText(class_instance, "Please select atleast one category", Toast.LENGTH_LONG).show();
                        } else if (boardCategoryArrayList.size() > 3) {
                            Toast.makeText(class_instance, "You can not select more than 3 category", Toast.LENGTH_LONG).show();
                        } else if (question_count_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Question count can not be left blank", Toast.LENGTH_LONG).show();
                        } else {
                            // The switch state is sent as the string "1" or "0".
                            boolean boardQuestion = question_switch_button.isChecked();
                            String askQuestionFlag = "0";
                            if (boardQuestion)
                                askQuestionFlag = "1";
                            // showProgressbar posts the dialog's creation to the main handler, and
                            // dismissProgressbar posts to the same handler. A result posted after
                            // this point therefore finds the dialog already created.
                            showProgressbar();
                            // Category IDs are sent as one string: ArrayList.toString gives "[3,
                            // 7]", and removing both brackets leaves "3, 7". The trimmed title
                            // fills both title arguments. The count text is sent for every type
                            // and holds "0" for non-question types unless maxAskQuestionLimit has
                            // replaced it.
                            boardController.updateBoradDetails(boardGetterSetter.getBoardID(),
                                    title_edit_text.getText().toString().trim(),
                                    title_edit_text.getText().toString().trim(),
                                    boardCategoryArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", ""),
                                    event_description_edit_text.getText().toString().trim(),
                                    vc_other_link.getText().toString().trim(),
                                    type, askQuestionFlag, question_count_edit_text.getText().toString().trim());

                            // From here, the edited values are copied into the cached post of
                            // every other screen whose static instance is non-null, followed by
                            // that screen's updateBoardDetails. This runs right after the request
                            // is issued, without waiting for its result.
                            try {
                                // List screens look the post up at the position extra, so they
                                // assume it sits at the same index in their list. These two
                                // timelines receive only the description and ask flag.
                                if (com.dornetec.views.TimelineActivity.class_instance != null) {
                                    com.dornetec.views.TimelineActivity.boardGetterSetterArrayList.get(position).setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.TimelineActivity.boardGetterSetterArrayList.get(position).setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.TimelineActivity.boardGetterSetterArrayList.get(position).setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.TimelineActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Each screen gets its own try, so a failure in one, such as an index
                            // outside that screen's list, does not stop the remaining screens from
                            // being patched.
                            try {
                                if (com.dornetec.views.TimelineActivityForSkipedLoginUser.class_instance != null) {
                                    com.dornetec.views.TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(position).setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(position).setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.TimelineActivityForSkipedLoginUser.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The remaining list screens also receive the blog URL and the
                                // title as tag.
                                if (com.dornetec.views.SearchedUserTimelineActivity.class_instance != null) {
                                    com.dornetec.views.SearchedUserTimelineActivity.boardGetterSetterArrayList.get(position).setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.SearchedUserTimelineActivity.boardGetterSetterArrayList.get(position).setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.SearchedUserTimelineActivity.boardGetterSetterArrayList.get(position).setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.SearchedUserTimelineActivity.boardGetterSetterArrayList.get(position).setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.SearchedUserTimelineActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (com.dornetec.views.UploaderTimelineActivity.class_instance != null) {
                                    com.dornetec.views.UploaderTimelineActivity.boardGetterSetterArrayList.get(position).setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.UploaderTimelineActivity.boardGetterSetterArrayList.get(position).setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.UploaderTimelineActivity.boardGetterSetterArrayList.get(position).setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.UploaderTimelineActivity.boardGetterSetterArrayList.get(position).setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.UploaderTimelineActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (com.dornetec.views.UploaderTimelineWithCategoryActivity.class_instance != null) {
                                    com.dornetec.views.UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(position).setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(position).setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(position).setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(position).setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.UploaderTimelineWithCategoryActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (com.dornetec.views.UserTimelineActivity.class_instance != null) {
                                    com.dornetec.views.UserTimelineActivity.boardGetterSetterArrayList.get(position).setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.UserTimelineActivity.boardGetterSetterArrayList.get(position).setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.UserTimelineActivity.boardGetterSetterArrayList.get(position).setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.UserTimelineActivity.boardGetterSetterArrayList.get(position).setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.UserTimelineActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Detail screens hold a single post in a static field, so it is
                                // patched directly without an index.
                                if (com.dornetec.views.BoardDetaisActivity.class_instance != null) {
                                    com.dornetec.views.BoardDetaisActivity.boardGetterSetter.setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.BoardDetaisActivity.boardGetterSetter.setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.BoardDetaisActivity.boardGetterSetter.setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.BoardDetaisActivity.boardGetterSetter.setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.BoardDetaisActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (com.dornetec.views.PollDetailsActivity.class_instance != null) {
                                    com.dornetec.views.PollDetailsActivity.boardGetterSetter.setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.PollDetailsActivity.boardGetterSetter.setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.PollDetailsActivity.boardGetterSetter.setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.PollDetailsActivity.boardGetterSetter.setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.PollDetailsActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (com.dornetec.views.QuizDetailsActivity.class_instance != null) {
                                    com.dornetec.views.QuizDetailsActivity.boardGetterSetter.setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.QuizDetailsActivity.boardGetterSetter.setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.QuizDetailsActivity.boardGetterSetter.setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.QuizDetailsActivity.boardGetterSetter.setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.QuizDetailsActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (com.dornetec.views.BoardAskAQuestionDetailsActivity.class_instance != null) {
                                    com.dornetec.views.BoardAskAQuestionDetailsActivity.boardGetterSetter.setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.BoardAskAQuestionDetailsActivity.boardGetterSetter.setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.BoardAskAQuestionDetailsActivity.boardGetterSetter.setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.BoardAskAQuestionDetailsActivity.boardGetterSetter.setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.BoardAskAQuestionDetailsActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (com.dornetec.views.BoardVideoDetailsActivity.class_instance != null) {
                                    com.dornetec.views.BoardVideoDetailsActivity.boardGetterSetter.setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.BoardVideoDetailsActivity.boardGetterSetter.setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.BoardVideoDetailsActivity.boardGetterSetter.setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.BoardVideoDetailsActivity.boardGetterSetter.setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.BoardVideoDetailsActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (com.dornetec.views.ContentWriterTimelineActivity.class_instance != null) {
                                    com.dornetec.views.ContentWriterTimelineActivity.boardGetterSetterArrayList.get(position).setDescription(event_description_edit_text.getText().toString().trim());
                                    com.dornetec.views.ContentWriterTimelineActivity.boardGetterSetterArrayList.get(position).setBlogURL(vc_other_link.getText().toString().trim());
                                    com.dornetec.views.ContentWriterTimelineActivity.boardGetterSetterArrayList.get(position).setTag(title_edit_text.getText().toString().trim());
                                    com.dornetec.views.ContentWriterTimelineActivity.boardGetterSetterArrayList.get(position).setIsAskAQuestion(askQuestionFlag);
                                    com.dornetec.views.ContentWriterTimelineActivity.updateBoardDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The hint popup shows the limit stored so far. Before the maxAskQuestionLimit method
            // has run, the value passed is null.
            LinearLayout hint_layout = (LinearLayout) findViewById(R.id.hint_layout);
            hint_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        showAlertPopup(maxAskQuestionLimit);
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
     * Receives the maximum number of questions allowed. Posting to the main looper lets it be
     * called from any thread. It stores the value for the hint popup and shows it as "(N Ask)",
     * e.g. "(5 Ask)", and as the count field's text, which overwrites the "0" preset for
     * non-question types.
     */
    public static void maxAskQuestionLimit(final String maxAskQuestionLimitStr) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        maxAskQuestionLimit = maxAskQuestionLimitStr;
                        limit_count_txt.setText("(" + maxAskQuestionLimit + " Ask)");
                        question_count_edit_text.setText(maxAskQuestionLimit);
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
     * Shows the given count in a custom dialog on the main thread. Back, a tap outside or the OK
     * text each close it.
     */
    public void showAlertPopup(final String askCount) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final LayoutInflater layoutInflaterAndroid = LayoutInflater.from(class_instance);
                        View mView = layoutInflaterAndroid.inflate(R.layout.ask_no_hint_popup_layout, null);
                        TextView ok_txt = (TextView) mView.findViewById(R.id.ok_txt);
                        TextView ask_count_txt = (TextView) mView.findViewById(R.id.ask_count_txt);
                        final AlertDialog alertD = new AlertDialog.Builder(class_instance).create();
                        ask_count_txt.setText(askCount);
                        alertD.setView(mView);
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.setCancelable(true);
                        alertD.setCanceledOnTouchOutside(true);
                        // The transparent window background lets the inflated layout's own
                        // background show instead of the default dialog frame.
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertD.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alertD.show();

                        // The OK listener is attached after show, which works because it is set on
                        // a view inside the inflated layout, not on the dialog builder.
                        ok_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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

    /**
     * Adds one checkable chip per category, in list order, which is the order the save handler
     * depends on. A chip starts checked when the post's category string contains the category name
     * as a substring: with categories "Sports, Music", chip "Music" is checked and "Art" is not.
     * Chips are appended to the group, so each call adds another full set.
     */
    public static void updateBoardCategoryView() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < boardCategoryGetterSetterArrayList.size(); i++) {
                            Chip chip = new Chip(class_instance);
                            chip.setChipBackgroundColorResource(R.drawable.bg_chip_state_list);
                            chip.setClickable(true);
                            chip.setCheckable(true);
                            chip.setFocusable(true);
                            chip.setText(boardCategoryGetterSetterArrayList.get(i).getCategoryName());
                            boolean checkCategory = boardGetterSetter.getCategory().contains(boardCategoryGetterSetterArrayList.get(i).getCategoryName());
                            if (checkCategory)
                                chip.setChecked(true);
                            else
                                chip.setChecked(false);
                            chipGroup.addView(chip);
                        }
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
     * Creates a new non-cancelable progress dialog on the main thread and stores it in the shared
     * field, replacing any earlier reference. The empty dismiss listener means dismissal triggers
     * nothing further.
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
     * Dismisses the shared dialog after the given delay in milliseconds, but only while it is
     * still in the progress state. A dialog that dismissProgressbar has already turned into a
     * result alert stays open.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // new Handler() binds to the calling thread's looper, so this method must be called
            // from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (sweetAlertDialog != null && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the progress dialog into the outcome. Result "true", or any other result with an empty
     * message, shows "<type> updated successfully!", e.g. "Question updated successfully!", and
     * confirming finishes the screen. Otherwise an error titled "Sorry" shows the message, and
     * confirming closes only the dialog, leaving the form open for another try.
     */
    public static void dismissProgressbar(final String result, final String message) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // result is compared ignoring case, so "TRUE" also counts as success. If
                        // the shared dialog was never created, the exception is caught and no
                        // alert is shown.
                        if (result.equalsIgnoreCase("true")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            sweetAlertDialog.setTitleText(type).setContentText(type + " updated successfully!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                // overridePendingTransition right after finish sets
                                                // the slide animation used while this screen closes.
                                                class_instance.finish();
                                                class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();
                        } else {
                            // An empty message with a non-true result is treated as success and
                            // shows the same success alert as the branch above.
                            if (message.equalsIgnoreCase("")) {
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {

                                    }
                                });
                                sweetAlertDialog.setTitleText(type).setContentText(type + " updated successfully!")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                try {
                                                    class_instance.finish();
                                                    class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).show();
                            } else {
                                // The error alert keeps the dialog non-cancelable, so only its
                                // confirm button, which just dismisses it, closes the alert.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {

                                    }
                                });
                                sweetAlertDialog.setTitleText("Sorry").setContentText(message)
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                try {
                                                    sDialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).show();
                            }
                        }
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
