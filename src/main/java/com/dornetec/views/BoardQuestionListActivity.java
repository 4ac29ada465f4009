/*
 * An Android screen for writing up to three question-and-answer pairs about one piece of media
 * before it is sent on. The media path, its type and other details arrive as intent extras and
 * pass unchanged to BoardController.createAskAQuestion. Tapping a question slot opens a shared
 * form that is prefilled from that slot's JSON object. Submit writes the form back into that
 * object, and Save gathers the filled objects into a JSON array. A progress dialog shows while the
 * upload runs. The static dismissProgressbar later closes it, asks TimeLineController to refresh
 * the board list and turns the shared SweetAlertDialog into a success alert whose confirm button
 * finishes the screen.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.TimeLineController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the screen's UI state partly in static fields so that the static dismissProgressbar can
 * reach the dialogs, controller, activity and writer ID set up in onCreate.
 */
public class BoardQuestionListActivity extends AppCompatActivity {
    /**
     * Set to the current instance in onCreate, so it refers to the most recently created screen;
     * static code uses it as the Context for dialogs and preferences and to finish the screen.
     */
    public static Activity class_instance = null;
    /**
     * Created lazily on the main Looper by showProgressbar or dismissProgressbar and shared by
     * both, so their posted Runnables run on the UI thread in the order they were posted.
     */
    public static Handler handler;
    /**
     * Replaced with a fresh dialog on each showProgressbar call, so dismissProgressbar always
     * dismisses the dialog shown most recently.
     */
    public static ProgressDialog progressDialog;
    static TimeLineController timeLineController;
    static SweetAlertDialog sweetAlertDialog;
    BoardController boardController;
    /**
     * Static because dismissProgressbar, which has no instance, passes it to the board-list
     * refresh; it is overwritten from the intent each time onCreate runs.
     */
    static String contentWriterID = "";
    String filePath = "", mediaType = "";
    RequestOptions options = new RequestOptions();
    /**
     * The question slot whose form is open: 1, 2 or 3, or 0 before any slot has been tapped.
     */
    int openSlot = 0;
    /**
     * One object per question slot. Each starts empty, and submit always puts "question" and
     * "answer" together, so a non-empty object always has both keys.
     */
    JSONObject jsonObject1, jsonObject2, jsonObject3;
    LinearLayout board_question_layout;
    LoginController loginController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception thrown during setup is only printed, so a failure partway through leaves
        // the remaining views without listeners.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_question_list);
            class_instance = this;
            progressDialog = new ProgressDialog(class_instance);
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            timeLineController = TimeLineController.getInstance(class_instance);
            // Reset here as well as at declaration so a recreated screen starts with no slot
            // selected and all three objects empty.
            openSlot = 0;
            jsonObject1 = new JSONObject();
            jsonObject2 = new JSONObject();
            jsonObject3 = new JSONObject();
            board_question_layout = findViewById(R.id.board_question_layout);
            final ImageView img_view = findViewById(R.id.img_view);
            boardController = BoardController.getInstance(this);

            // square preview sized to the screen width minus a small margin
            try {
                // The stored width is a string preference; for example "1080" gives a 1056 by 1056
                // preview. If parsing fails, the catch below leaves the view's layout params
                // unchanged.
                int screenWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth)) - 24;
                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(screenWidth, screenWidth);
                vp.gravity = Gravity.CENTER;
                img_view.setAdjustViewBounds(true);
                img_view.setLayoutParams(vp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout question_details_layout = findViewById(R.id.question_details_layout);
            ImageView user_img = findViewById(R.id.user_img),edit2_user_img= findViewById(R.id.edit2_user_img);
            ImageView user_img_2 = findViewById(R.id.user_img_2),edit_user_img=findViewById(R.id.edit_user_img);
            ImageView user_img_3 = findViewById(R.id.user_img_3);
            loginController = LoginController.getInstance(this);
            // Each row of the user's timeline details supplies one image path, which is loaded as
            // a circle crop into all five avatar views. With several rows the last row's image
            // ends up shown, because a new Glide load into a view replaces the earlier request;
            // with no rows the avatars keep their layout defaults.
            Cursor cursor = loginController.getUserTimelineDetals();
            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(cursor.getColumnIndex("image"));
                // thumbnail(0.5f) first shows a half-size version of the same image while the full
                // one loads, and DiskCacheStrategy.ALL caches both the source and the transformed
                // result.
                Glide.with(AppController.getContext())
                        .load(imagePath)
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(user_img);
                Glide.with(AppController.getContext())
                        .load(imagePath)
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(user_img_2);
                Glide.with(AppController.getContext())
                        .load(imagePath)
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(user_img_3);
                Glide.with(AppController.getContext())
                        .load(imagePath)
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(edit2_user_img);
                Glide.with(AppController.getContext())
                        .load(imagePath)
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(edit_user_img);
            }

            // The save button and the question form are shown one at a time: opening a slot hides
            // save, and submit or cancel brings it back.
            LinearLayout save_btn = findViewById(R.id.save_btn);
            LinearLayout question_1_layout = findViewById(R.id.question_1_layout);
            LinearLayout question_2_layout = findViewById(R.id.question_2_layout);
            LinearLayout question_3_layout = findViewById(R.id.question_3_layout);
            TextView question_1_txt = findViewById(R.id.question_1_txt);
            TextView question_2_txt = findViewById(R.id.question_2_txt);
            TextView question_3_txt = findViewById(R.id.question_3_txt);

            NestedScrollView nested_scroll_view = findViewById(R.id.nested_scroll_view);
            EditText question_edit_txt = findViewById(R.id.question_edit_txt);
            EditText answer_edit_txt = findViewById(R.id.answer_edit_txt);
            LinearLayout submit_btn = findViewById(R.id.submit_btn);
            LinearLayout cancel_btn = findViewById(R.id.cancel_btn);

            // Opening slot 1 records the slot for submit, shows the form and fills it from
            // jsonObject1, or clears both fields if nothing has been saved there yet.
            question_1_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openSlot = 1;
                        question_details_layout.setVisibility(View.VISIBLE);
                        save_btn.setVisibility(View.GONE);
                        // Because a non-empty slot object always has both keys, getString will not
                        // fail here; an empty object leads to blank fields rather than the text of
                        // the previous slot.
                        if (jsonObject1.length() != 0) {
                            question_edit_txt.setText(jsonObject1.getString("question"));
                            answer_edit_txt.setText(jsonObject1.getString("answer"));
                        } else {
                            question_edit_txt.setText("");
                            answer_edit_txt.setText("");
                        }
                        // Posting waits until the view has been laid out with the form now
                        // visible, so fullScroll reaches the real bottom and the question field
                        // then gets focus.
                        nested_scroll_view.post(new Runnable() {
                            public void run() {
                                try {
                                    nested_scroll_view.fullScroll(View.FOCUS_DOWN);
                                    answer_edit_txt.clearFocus();
                                    question_edit_txt.setFocusableInTouchMode(true);
                                    question_edit_txt.requestFocus();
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

            // Only warns: once the trimmed question reaches 500 characters, a toast appears on
            // each further change, and the text itself is left as typed.
            question_edit_txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Trimmed length is measured, so leading and trailing spaces do not count
                    // toward the 500.
                    if (question_edit_txt.getText().toString().trim().length() >= 500) {
                        Toast.makeText(class_instance, "You can not enter more than 500 characters", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Checks both fields before storing anything, so a slot is never saved with only one
            // half of its pair.
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The field is trimmed first, so input of only spaces counts as blank;
                        // comparing to "" ignoring case is the same as an empty check.
                        if (question_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Question can not be left blank", Toast.LENGTH_SHORT).show();
                        } else if (answer_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Answer can not be left blank", Toast.LENGTH_SHORT).show();
                        } else {
                            // openSlot holds the slot that was opened last, from 1 to 3, and picks
                            // which JSON object gets the text. It is 0 until a slot has been
                            // opened; then neither branch matches and the form just closes without
                            // storing anything.
                            if (openSlot == 1) {
                                question_1_txt.setText(question_edit_txt.getText().toString().trim());
                                jsonObject1.put("question", question_edit_txt.getText().toString().trim());
                                jsonObject1.put("answer", answer_edit_txt.getText().toString().trim());
                            } else if (openSlot == 2) {
                                question_2_txt.setText(question_edit_txt.getText().toString().trim());
                                jsonObject2.put("question", question_edit_txt.getText().toString().trim());
                                jsonObject2.put("answer", answer_edit_txt.getText().toString().trim());
                            } else if (openSlot == 3) {
                                question_3_txt.setText(question_edit_txt.getText().toString().trim());
                                jsonObject3.put("question", question_edit_txt.getText().toString().trim());
                                jsonObject3.put("answer", answer_edit_txt.getText().toString().trim());
                            }
                            // The form closes only after a successful store or when openSlot is 0;
                            // a failed check leaves it open so the user can correct the entry.
                            question_details_layout.setVisibility(View.GONE);
                            save_btn.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Cancel hides the form without writing to any JSON object, so the slot keeps whatever
            // it held before it was opened.
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        question_details_layout.setVisibility(View.GONE);
                        save_btn.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same steps as slot 1, but for jsonObject2 and question_2_txt; focus is requested
            // once now and again after the scroll.
            question_2_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openSlot = 2;
                        question_details_layout.setVisibility(View.VISIBLE);
                        save_btn.setVisibility(View.GONE);
                        if (jsonObject2.length() != 0) {
                            question_edit_txt.setText(jsonObject2.getString("question"));
                            answer_edit_txt.setText(jsonObject2.getString("answer"));
                        } else {
                            question_edit_txt.setText("");
                            answer_edit_txt.setText("");
                        }
                        // Focus is requested now and again in the posted Runnable, because the
                        // scroll runs after layout and the focus must end up on the question
                        // field.
                        question_edit_txt.setFocusableInTouchMode(true);
                        question_edit_txt.requestFocus();
                        nested_scroll_view.post(new Runnable() {
                            public void run() {
                                try {
                                    nested_scroll_view.fullScroll(View.FOCUS_DOWN);
                                    answer_edit_txt.clearFocus();
                                    question_edit_txt.setFocusableInTouchMode(true);
                                    question_edit_txt.requestFocus();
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

            // Same steps as slot 2, but bound to jsonObject3 and question_3_txt.
            question_3_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openSlot = 3;
                        question_details_layout.setVisibility(View.VISIBLE);
                        save_btn.setVisibility(View.GONE);
                        if (jsonObject3.length() != 0) {
                            question_edit_txt.setText(jsonObject3.getString("question"));
                            answer_edit_txt.setText(jsonObject3.getString("answer"));
                        } else {
                            question_edit_txt.setText("");
                            answer_edit_txt.setText("");
                        }
                        question_edit_txt.setFocusableInTouchMode(true);
                        question_edit_txt.requestFocus();
                        nested_scroll_view.post(new Runnable() {
                            public void run() {
                                try {
                                    nested_scroll_view.fullScroll(View.FOCUS_DOWN);
                                    answer_edit_txt.clearFocus();
                                    question_edit_txt.setFocusableInTouchMode(true);
                                    question_edit_txt.requestFocus();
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

            // All extras are read as strings, and getExtras is called without a null check; if the
            // extras bundle is missing, the outer catch ends setup at this point.
            contentWriterID = getIntent().getExtras().getString("contentWriterID");
            filePath = getIntent().getExtras().getString("filePath");
            mediaType = getIntent().getExtras().getString("mediaType");
            final String tag = getIntent().getExtras().getString("tag");
            final String isChecked = getIntent().getExtras().getString("isChecked");
            final String categoryID = getIntent().getExtras().getString("categoryID");
            final String description = getIntent().getExtras().getString("description");
            final String questionCount = getIntent().getExtras().getString("questionCount");

            // Shows the chosen media fitted inside the square preview set up above without
            // cropping; the shared options field is modified here by centerInside.
            Glide.with(com.dornetec.commons.AppController.getContext())
                    .load(filePath)
                    .apply(options.centerInside())
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, which lets Glide carry on with its default
                        // handling: the image is set into the view on success, and the error
                        // placeholder is used on failure.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(img_view);

            // Gathers the filled slots in order 1, 2, 3 and skips empty ones. For example, with
            // only slots 1 and 3 filled the array has two entries, and with none filled it is the
            // string "[]".
            save_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A new array on each tap, so saving twice never sends the same object
                        // twice in one request.
                        JSONArray jsonArray = new JSONArray();
                        if (jsonObject1.length() != 0) {
                            jsonArray.put(jsonObject1);
                        }
                        if (jsonObject2.length() != 0) {
                            jsonArray.put(jsonObject2);
                        }
                        if (jsonObject3.length() != 0) {
                            jsonArray.put(jsonObject3);
                        }
                        Log.d("json", jsonArray.toString());
                        // The progress dialog is posted before the request starts, so it is on
                        // screen by the time dismissProgressbar, which posts to the same
                        // main-thread handler, later dismisses it.
                        showProgressbar();
                        boardController.createAskAQuestion(tag, jsonArray.toString(), categoryID, filePath, description, mediaType, isChecked, questionCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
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
     * Posts to the main Looper, so it may be called from any thread; it builds and shows a new
     * horizontal progress dialog and stores it in the static progressDialog.
     */
    public void showProgressbar() {
        try {
            // Lazy creation means whichever of showProgressbar or dismissProgressbar runs first
            // creates the shared handler.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Uses class_instance instead of this inside the Runnable, so the dialog
                        // belongs to the most recently created screen.
                        progressDialog = new ProgressDialog(class_instance);
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("Please do not kill the application until media uploading in process");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // Touching outside the dialog does not close it; setCancelable is not
                        // called here, so other ways of cancelling keep the platform default.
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

    /**
     * Dismisses the shared sweetAlertDialog after time milliseconds, but only if it is still of
     * PROGRESS_TYPE when the delay ends. Any other type, such as SUCCESS_TYPE, is left open.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // The no-argument Handler binds to the Looper of the calling thread, so this method
            // must be called on a thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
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
     * Static so it can be called without an instance. It depends on onCreate having set
     * class_instance, timeLineController and sweetAlertDialog, and on showProgressbar having
     * created progressDialog, and all work is posted to the main thread.
     */
    public static void dismissProgressbar(String mediaType, String imageUrl) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Dismisses the dialog stored by the latest showProgressbar; if none was
                        // shown, progressDialog is still the one built in onCreate.
                        progressDialog.dismiss();
                        // Asks for the writer's question board list from the earliest start stamp
                        // "0000-00-00 00:00:00", passing screen size as "width*height", such as
                        // "1080*1920", and an empty final argument.
                        timeLineController.getUserUploadedQuestionBoardList(contentWriterID, "0000-00-00 00:00:00", CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight), "");
                        // Turns the same sweetAlertDialog created in onCreate into the success
                        // alert. timerDelayRemoveDialog only dismisses it when its
                        // type is PROGRESS_TYPE, so this alert stays until the user confirms it.
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        // Replaces any dismiss listener set earlier with one that does nothing, so
                        // dismissing the success alert triggers no other action.
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // The builder calls return the same dialog, so the title, content text,
                        // confirm listener and show all apply to the shared sweetAlertDialog.
                        sweetAlertDialog.setTitleText("Ask Me!")
                                .setContentText("Question created successfully!")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        try {
                                            // Confirming finishes this screen and then the
                                            // question screen, if BoardQuestionActivity's static
                                            // instance is non-null, so the user goes back past
                                            // both.
                                            class_instance.finish();
                                            if (BoardQuestionActivity.class_instance != null) {
                                                BoardQuestionActivity.class_instance.finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .show();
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
