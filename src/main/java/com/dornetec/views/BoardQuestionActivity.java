/*
 * Collects one image or video, a title, a description, one to three categories, a question count
 * and a free-ask switch for a new question board, checks them and passes them on to
 * BoardQuestionListActivity. onCreate binds the views, asks BoardController for the category list,
 * reads the writer ID and ask limit from the launching intent and opens a media picker at once.
 * The picker result comes back through onActivityResult, which sets filePath and mediaType and
 * shows the preview. Most state is static, so updateBoardCategoryView and dismissProgressbar act
 * on the views and activity stored by the latest onCreate. Each of those two methods posts its UI
 * work to a Handler on the main looper.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.CustomColorSwitchCompat;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardCategoryGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;

import java.util.ArrayList;

import org.json.JSONArray;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

public class BoardQuestionActivity extends AppCompatActivity {

    static BoardController boardController;
    /**
     * Categories in the order their chips are added: updateBoardCategoryView builds one chip per
     * entry, and the Next handler maps checked chip i back to entry i for its category ID, so the
     * list must keep that order between the two steps.
     */
    public static ArrayList<BoardCategoryGetterSetter> boardCategoryGetterSetterArrayList;
    static ChipGroup chipGroup;
    /**
     * Set to this in onCreate; the static methods use it as the Context for chips and dialogs, and
     * the success dialog finishes it.
     */
    public static Activity class_instance;
    ImageView img_view;
    /**
     * Shared Glide options; centerInside is applied to them on every image load in
     * onActivityResult.
     */
    RequestOptions options = new RequestOptions();
    LinearLayout select_img_layout;
    /**
     * Read from the launching intent, forwarded to the next screen and used by dismissProgressbar
     * to reload that writer's uploaded boards.
     */
    static String contentWriterID;
    static VideoView video_view;
    /**
     * Path of the picked media; it stays empty until onActivityResult accepts a pick, and while
     * empty the Next button only shows a toast.
     */
    String filePath = "";
    /**
     * Either "image" or "video" as set by onActivityResult, forwarded unchanged as the mediaType
     * extra.
     */
    String mediaType = "";
    /**
     * Replaced by each showProgressbar call; onCreate creates an unshown one first, so
     * dismissProgressbar has an object to dismiss even if no progress dialog was shown.
     */
    public static ProgressDialog progressDialog;
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Created on the main looper by whichever posting method runs first, then shared; posts from
     * any thread run on the UI thread in the order they were made.
     */
    public static Handler handler;
    LinearLayout add_media_layout;
    static TimeLineController timeLineController;
    /**
     * Taken from the intent: shown in the label, used as the starting question count and passed to
     * the hint popup.
     */
    static String maxAskQuestionLimit;
    static ImageView volume_img;
    static LinearLayout volume_img_layout;

    /**
     * Posts creation of a new horizontal, non-indeterminate progress dialog that a touch outside
     * can't close; because the work runs through the main-looper handler, callers need not be on
     * the UI thread.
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

                        // Built on class_instance, so it belongs to the activity stored by
                        // onCreate, which is the same reference dismissProgressbar uses.
                        progressDialog = new ProgressDialog(class_instance);
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("Please do not kill the application until media uploading in process");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setIndeterminate(false);
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try block, so any exception (for example a launch without
        // extras or a stored width that isn't a number) is printed and the views after that point
        // get no listeners.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_question);
            class_instance = this;
            filePath = "";
            mediaType = "";
            progressDialog = new ProgressDialog(class_instance);
            timeLineController = TimeLineController.getInstance(class_instance);
            AppController.setCurrentActivity(class_instance);
            // Created once per onCreate and reused by dismissProgressbar for the success message.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            boardController = BoardController.getInstance(this);
            img_view = (ImageView) findViewById(R.id.img_view);
            video_view = (VideoView) findViewById(R.id.video_view);
            volume_img_layout = (LinearLayout) findViewById(R.id.volume_img_layout);
            // The stored screen width sizes both previews as a square of wd by wd, so a stored
            // width of 1080 gives 1080 by 1080 previews.
            int wd = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(wd, wd);
            param = new LinearLayout.LayoutParams(wd, wd);
            video_view.setLayoutParams(param);
            img_view.setLayoutParams(param);
            chipGroup = (ChipGroup) findViewById(R.id.category_chip_group);
            EditText title_edit_text = (EditText) findViewById(R.id.title_edit_text);
            EditText event_description_edit_text = (EditText) findViewById(R.id.event_description_edit_text);
            EditText question_count_edit_text = (EditText) findViewById(R.id.question_count_edit_text);
            // Sends a width*height string such as "1080*1920"; the chips appear only after
            // updateBoardCategoryView runs with the category list filled.
            boardController.getBoardCategoryListForQuestion(CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" +
                    CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight));
            CustomColorSwitchCompat question_switch_button = (CustomColorSwitchCompat) findViewById(R.id.question_switch_button);
            // getExtras() must not be null here: the screen expects the contentWriterID and
            // maxAskQuestionLimit extras from whoever starts it.
            contentWriterID = getIntent().getExtras().getString("contentWriterID");
            maxAskQuestionLimit = getIntent().getExtras().getString("maxAskQuestionLimit");
            TextView limit_count_txt = (TextView) findViewById(R.id.limit_count_txt);
            // With a limit of "5", the label reads "(5 Ask)" and the count field starts at 5.
            limit_count_txt.setText("(" + maxAskQuestionLimit + " Ask)");
            question_count_edit_text.setText(maxAskQuestionLimit);
            LinearLayout next_button_layout = (LinearLayout) findViewById(R.id.next_button_layout);
            next_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ArrayList<String> boardCategory = new ArrayList<>();
                        // Chip position i is matched to list entry i, which holds because
                        // updateBoardCategoryView adds one chip per entry in list order.
                        int childCount = chipGroup.getChildCount();
                        if (childCount != 0) {
                            for (int i = 0; i < childCount; i++) {
                                Chip chip = (Chip) chipGroup.getChildAt(i);
                                if (chip.isChecked()) {
                                    boardCategory.add(boardCategoryGetterSetterArrayList.get(i).getCategoryID());
                                }
                            }
                        }


                        // The checks run in this order and only the first failure is shown: media,
                        // title, at least one category, at most three, then a non-blank count. For
                        // example, a picked file, a title and four checked chips give the "more
                        // than 3" toast. The count is checked for blank only and is never parsed.
                        if (filePath.equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please select an Image/Video first", Toast.LENGTH_LONG).show();
                        } else if (title_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Title can not be left blank", Toast.LENGTH_LONG).show();
                        } else if (boardCategory.size() == 0) {
                            Toast.makeText(class_instance, "Please select atleast one category", Toast.LENGTH_LONG).show();
                        } else if (boardCategory.size() > 3) {
                            Toast.makeText(class_instance, "You can not select more than 3 category", Toast.LENGTH_LONG).show();
                        } else if (question_count_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please enter Question count", Toast.LENGTH_SHORT).show();
                        } else {
                            // The free-ask switch is sent as the string "1" when on and "0" when
                            // off.
                            String askMeFreeSwitchStatus = "0";
                            if (question_switch_button.isChecked()) {
                                askMeFreeSwitchStatus = "1";
                            }
                            Intent intent = new Intent(class_instance, BoardQuestionListActivity.class);
                            // Categories go out as one comma-separated string: the list's toString
                            // gives "[3, 7]", and stripping the brackets leaves "3, 7", keeping
                            // the space after each comma. The sample questions and answers are
                            // typed on the next screen, which publishes the board.
                            intent.putExtra("contentWriterID", contentWriterID);
                            intent.putExtra("tag", title_edit_text.getText().toString().trim());
                            intent.putExtra("categoryID", boardCategory.toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                            intent.putExtra("filePath", filePath);
                            intent.putExtra("description", event_description_edit_text.getText().toString().trim());
                            intent.putExtra("mediaType", mediaType);
                            intent.putExtra("isChecked", askMeFreeSwitchStatus);
                            intent.putExtra("questionCount", question_count_edit_text.getText().toString().trim());
                            // startActivity keeps this screen open underneath; it closes through
                            // the back button or the confirm button of the success dialog in
                            // dismissProgressbar.
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            add_media_layout = (LinearLayout) findViewById(R.id.add_media_layout);
            select_img_layout = (LinearLayout) findViewById(R.id.select_img_layout);

            select_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickPhoto();
                }
            });

            LinearLayout video_layout = (LinearLayout) findViewById(R.id.video_layout);
            video_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickVideo();
                }
            });


            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Opens the picker as soon as the screen is created, limited to one item. It uses the
            // same request code as the photo and video buttons, so its result is handled exactly
            // like theirs.
            Intent intent = new Intent(class_instance, BoardMediaPickerActivity.class);
            intent.putExtra("maxCount", 1);
            startActivityForResult(intent, 256);


            volume_img = (ImageView) findViewById(R.id.volume_img);
            volume_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Toggles mute on the playing video and swaps the icon; only the mute
                        // branch saves the volume value "0", which onPrepared reads to start later
                        // videos muted.
                        if (video_view.getPlayer().isMute()) {
                            video_view.getPlayer().setMute(false);
                            volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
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


            LinearLayout hint_layout = (LinearLayout) findViewById(R.id.hint_layout);
            hint_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Shows the hint popup with the limit read from the intent.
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
     * Opens the video picker for a single file; the chosen path returns through onActivityResult.
     */
    public void onPickVideo() {
        try {
            Intent intent = new Intent(BoardQuestionActivity.this, VideoPickActivity.class);
            intent.putExtra("MaxNumber", 1);
            startActivityForResult(intent, 256);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image picker for a single file; the chosen path returns through onActivityResult.
     */
    public void onPickPhoto() {
        try {
            Intent intent = new Intent(BoardQuestionActivity.this, ImagePickActivity.class);
            intent.putExtra("MaxNumber", 1);
            startActivityForResult(intent, 256);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts creation of one checkable chip per category entry, labelled with getCategoryName, and
     * appends each chip to whatever chipGroup already holds. The list must be filled and chipGroup
     * bound by onCreate before the post runs; otherwise the inner catch prints the exception.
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
                            chip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            chip.setText(boardCategoryGetterSetterArrayList.get(i).getCategoryName());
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
     * Classifies by substring of the extension: only the text after the last dot of the file name
     * (folders excluded) is searched for any listed token, so "/sdcard/raw_clips/a.mp4" counts as
     * "video"; a name without a dot is searched whole. Anything without a listed token, including
     * an empty string, is treated as "video".
     */
    public static String getMimeType(String MediaFileName) {
        // Drops the folders, then keeps the text after the last dot: "/a/b/Photo.JPG" gives "JPG",
        // whose lower-case form contains "jpg", so the result is "image"; "clip.mp4" gives "mp4",
        // which matches no token, so the result is "video". A null name throws.
        String mediaName = MediaFileName.substring(MediaFileName.lastIndexOf('/') + 1);
        String extentionForHandling = mediaName.substring(mediaName.lastIndexOf('.') + 1);
        String fileEXtension = extentionForHandling.replace(".", "");

        if (fileEXtension.toLowerCase().contains("jpeg") || fileEXtension.toLowerCase().contains("jfif") || fileEXtension.toLowerCase().contains("exif")
                || fileEXtension.toLowerCase().contains("tiff") || fileEXtension.toLowerCase().contains("gif") || fileEXtension.toLowerCase().contains("bmp")
                || fileEXtension.toLowerCase().contains("png") || fileEXtension.toLowerCase().contains("ppm") || fileEXtension.toLowerCase().contains("pgm")
                || fileEXtension.toLowerCase().contains("pbm") || fileEXtension.toLowerCase().contains("pnm") || fileEXtension.toLowerCase().contains("webp")
                || fileEXtension.toLowerCase().contains("hdr") || fileEXtension.toLowerCase().contains("heif") || fileEXtension.toLowerCase().contains("bat")
                || fileEXtension.toLowerCase().contains("bpg") || fileEXtension.toLowerCase().contains("cgm") || fileEXtension.toLowerCase().contains("svg")
                || fileEXtension.toLowerCase().contains("indd") || fileEXtension.toLowerCase().contains("raw") || fileEXtension.toLowerCase().contains("eps")
                || fileEXtension.toLowerCase().contains("jpg")) {
            return "image";
        } else {
            return "video";
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // The picker started from onCreate, onPickPhoto and onPickVideo all use request code
            // 256; the kind of media is decided from the returned path by getMimeType, not from
            // the request code.
            if (requestCode == 256 && resultCode == RESULT_OK) {
                // The first path alone decides whether the whole list is treated as images or as a
                // video.
                ArrayList<String> file_list = data.getExtras().getStringArrayList("selectedFile");
                if (getMimeType(file_list.get(0)).equalsIgnoreCase("image")) {
                    for (int i = 0; i < file_list.size(); i++) {
                        // Each image replaces the previous one in img_view and in filePath, so
                        // with several paths the last one is kept. Both listener callbacks return
                        // false, which lets Glide deliver the image or the error to img_view as
                        // usual.
                        Glide.with(AppController.getContext()).load(file_list.get(i)).apply(options.centerInside()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(img_view);
                        filePath = file_list.get(i);
                        mediaType = "image";
                        video_view.setVisibility(View.GONE);
                        volume_img_layout.setVisibility(View.GONE);
                        img_view.setVisibility(View.VISIBLE);
                        // Hiding the video view, the volume control and the add-media prompt
                        // leaves only the image preview visible.
                        add_media_layout.setVisibility(View.GONE);
                    }
                } else {
                    // Only the first path is used for video, and it replaces any earlier image
                    // selection.
                    filePath = file_list.get(0);
                    video_view.setVisibility(View.VISIBLE);
                    volume_img_layout.setVisibility(View.VISIBLE);
                    img_view.setVisibility(View.GONE);
                    add_media_layout.setVisibility(View.GONE);
                    mediaType = "video";
                    video_view.setVideoPath(file_list.get(0));
                    // Playback starts before the listener is attached; looping and mute are
                    // applied later in onPrepared.
                    video_view.getPlayer().start();
                    video_view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                        @Override
                        public void onPrepared(GiraffePlayer giraffePlayer) {
                            try {
                                super.onPrepared(giraffePlayer);
                                video_view.getPlayer().setLooping(true);
                                // A saved volume value of "0" starts the video muted with the off
                                // icon; any other value plays it with sound.
                                if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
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
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts three steps to the main thread in order: dismiss the progress dialog, ask
     * TimeLineController to reload the writer's uploaded question boards, then show a success
     * dialog that the back button and outside touches can't close. Its confirm button finishes
     * class_instance, the activity stored by the latest onCreate.
     */
    public static void dismissProgressbar(String contentBoardId, String mediaCount) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressDialog.dismiss();
                        // Passes the same width*height string format used when requesting
                        // categories.
                        timeLineController.getUserUploadedQuestionBoardList(contentWriterID, "0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth)
                                + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight), "");
                        // Sets SUCCESS_TYPE on SweetAlertDialog before the title and text are
                        // applied.
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                        sweetAlertDialog.setTitleText("Ask Me!").setContentText("Question created successfully!")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        try {
                                            class_instance.finish();
                                            if (class_instance != null) {
                                                class_instance.finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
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
     * Posts a hint dialog that shows the given ask limit in ask_count_txt, with no title, a
     * transparent window background and the dialog_animation style. The back button, an outside
     * touch or ok_txt closes it.
     */
    public void showAlertPopup(String maxAskQuestionLimit) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater inflater = LayoutInflater.from(class_instance);
                        final View dialogLayout = inflater.inflate(R.layout.ask_no_hint_popup_layout, null);

                        final TextView ok_txt;
                        TextView ask_count_txt;
                        ok_txt = (TextView) dialogLayout.findViewById(R.id.ok_txt);
                        ask_count_txt = (TextView) dialogLayout.findViewById(R.id.ask_count_txt);
                        final AlertDialog alertDialog = new AlertDialog.Builder(class_instance).create();

                        ask_count_txt.setText(maxAskQuestionLimit);

                        alertDialog.setView(dialogLayout);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(true);
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alertDialog.show();
                        // The OK listener is attached after show(); this still works because
                        // ok_txt already belongs to the inflated layout that the dialog displays.
                        ok_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    alertDialog.dismiss();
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
}
