/*
 * Lets the user pick one of four color themes for a poll whose heading, question and options come
 * from the launching intent, then captures the themed poll card as an image and submits it.
 * onCreate reads the extras, applies the Black theme, and wires the theme tiles and the save and
 * back buttons; each tile records a theme code in selectedTheme and restyles the card through
 * changeBackgroundTheme. Saving shows a blocking progress dialog, renders quiz_layout to a file in
 * a background task, then passes the file path and the poll fields to
 * BoardController.createPollQuiz. The dialog, its main-thread handler and the current activity sit
 * in static fields, so the static dismissProgressbar can turn the same dialog into a success
 * message and close this screen together with CreatePollActivity.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;

import java.util.ArrayList;

/**
 * Screen that previews and saves the poll card in the chosen theme.
 */
public class PollSelectThemeActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance; it is the Context for bitmap capture, option
     * inflation and the dialog, and it lets the static dismissProgressbar finish the screen.
     */
    public static Activity class_instance = null;
    /**
     * Shared by showProgressbar, timerDelayRemoveDialog and dismissProgressbar; each
     * showProgressbar call replaces it with a new dialog.
     */
    static SweetAlertDialog sweetAlertDialog;
    ImageView quiz_img;
    TextView quiz_heading_txt, question_txt;
    /**
     * Each element's toString becomes an option button's label and part of the joined text sent on
     * save.
     */
    ArrayList optionsArrayList;
    LinearLayout option_layout;
    /**
     * Created lazily on the main looper and kept across instances, so work posted to it runs on
     * the UI thread whichever thread posts it.
     */
    public static Handler handler = null;
    BoardController boardController;
    /**
     * Theme code sent with the poll: Grey is 1, Black 2, Yellow Green 3, Purple Quiz 4; it starts
     * as 2 to match the Black theme applied at creation.
     */
    String selectedTheme = "2";
    /**
     * Written by the background capture and read in onPostExecute; null marks a failed capture.
     */
    String filePath = "";
    /**
     * The card that is both restyled by the tiles and captured as the poll image.
     */
    RelativeLayout quiz_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_poll_select_theme);

            // Must be set before BoardController.getInstance and before changeBackgroundTheme,
            // which inflates option views through this instance.
            class_instance = this;
            boardController = BoardController.getInstance(class_instance);
            selectedTheme = "2";
            filePath = "";

            quiz_img = (ImageView) findViewById(R.id.quiz_img);
            quiz_heading_txt = (TextView) findViewById(R.id.quiz_heading_txt);
            option_layout = (LinearLayout) findViewById(R.id.option_layout);
            quiz_layout = (RelativeLayout) findViewById(R.id.quiz_layout);
            question_txt = (TextView) findViewById(R.id.question_txt);
            optionsArrayList = new ArrayList();
            // If the options extra is absent this is null, and the option loop in
            // changeBackgroundTheme throws, leaving the option area empty.
            optionsArrayList = getIntent().getParcelableArrayListExtra("options");

            // Kept in final locals so the save task's onPostExecute can pass them to
            // createPollQuiz; a missing extras bundle throws here and the outer catch leaves the
            // rest of setup undone.
            final String heading = getIntent().getExtras().getString("heading");
            final String question = getIntent().getExtras().getString("question");
            final String category = getIntent().getExtras().getString("category");
            final String tag = getIntent().getExtras().getString("tag");
            final String description = getIntent().getExtras().getString("description");

            question_txt.setText(question);
            quiz_heading_txt.setText(heading);
            // Initial look; it pairs with the default code 2 so the preview and the submitted code
            // agree before any tile is tapped.
            changeBackgroundTheme("Black");

            final LinearLayout black_theme_layout = (LinearLayout) findViewById(R.id.black_theme_layout);
            final LinearLayout grey_theme_layout = (LinearLayout) findViewById(R.id.grey_theme_layout);
            final LinearLayout yellow_theme_layout = (LinearLayout) findViewById(R.id.yellow_theme_layout);
            final LinearLayout purple_theme_layout = (LinearLayout) findViewById(R.id.purple_theme_layout);

            // Each tile pairs a theme code with the theme name that changeBackgroundTheme matches;
            // the code is stored before the restyle.
            black_theme_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        selectedTheme = "2";
                        changeBackgroundTheme("Black");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            grey_theme_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        selectedTheme = "1";
                        changeBackgroundTheme("Grey");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            yellow_theme_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        selectedTheme = "3";
                        changeBackgroundTheme("Yellow Green");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            purple_theme_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        selectedTheme = "4";
                        changeBackgroundTheme("Purple Quiz");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button save_btn = (Button) findViewById(R.id.save_btn);
            save_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog is posted to the main handler rather than shown directly, so
                        // it appears on a later pass of the UI loop while the capture task starts.
                        showProgressbar();
                        AsyncTask task = new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    // Renders the themed quiz_layout to an image and keeps the
                                    // result as the file path; it runs off the UI thread so the
                                    // spinner keeps animating.
                                    filePath = CommonUtilities.saveBitMap(class_instance, quiz_layout);
                                } catch (Exception e) {
                                    // Null rather than empty so onPostExecute can tell a failed
                                    // capture; then nothing is submitted and the progress dialog
                                    // stays up until its 20 second timeout.
                                    filePath = null;
                                    Log.e("board", String.valueOf(e.getMessage()));
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                try {
                                    // If capture threw an exception, filePath is null and no poll
                                    // is created.
                                    if (filePath != null) {
                                        // The option list is sent as one string, the options
                                        // joined by ", " (for example "A, B"), which the server
                                        // splits at the commas. Brackets in an option's own text
                                        // are kept; a comma inside an option still cannot be told
                                        // apart from the separator.
                                        boardController.createPollQuiz("POLL", tag, selectedTheme, category, heading, question, TextUtils.join(", ", optionsArrayList), "", filePath, description);
                                    }
                                } catch (Exception e) {
                                    // Logged with the line number of the top stack frame; the
                                    // progress dialog is left to the timeout.
                                    AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf((e.getStackTrace()[0].getLineNumber())), e);
                                }
                            }
                        };
                        // AsyncTask runs onPostExecute on the UI thread after doInBackground
                        // returns, so the filePath written in the background is seen there.
                        task.execute(new Void[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaves without saving; no poll is created and no dialog is shown.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies one of four theme names, matched case-insensitively, to the heading, question and
     * card background, then rebuilds every option button in that theme's button style. An unknown
     * name changes no colors or background but still rebuilds the buttons with their layout's
     * default look. Example: "black" matches Black, giving white heading and question text and
     * black option text.
     */
    void changeBackgroundTheme(String theme) {
        try {
            if (theme.equalsIgnoreCase("Purple Quiz")) {
                question_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));

                quiz_layout.setBackgroundResource(R.drawable.purple_theme_background);
            } else if (theme.equalsIgnoreCase("Black")) {
                question_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));

                quiz_layout.setBackgroundResource(R.drawable.black_theme_background);
            } else if (theme.equalsIgnoreCase("Grey")) {
                question_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));

                quiz_layout.setBackgroundResource(R.drawable.grey_theme_background);
            } else if (theme.equalsIgnoreCase("Yellow Green")) {
                question_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));

                quiz_layout.setBackgroundResource(R.drawable.yellow_green_theme_background);
            }

            // Cleared first because each theme change re-creates all buttons; without this every
            // tap would append another full set.
            option_layout.removeAllViews();
            for (int i = 0; i < optionsArrayList.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) class_instance
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the root's layout attributes are dropped and the
                // container's default layout params apply when the view is added below.
                View optionView = inflater.inflate(R.layout.board_options_layout, null);

                // This id names the button inside the inflated option view, not the activity's
                // option_layout container.
                CircularProgressButton option = (CircularProgressButton) optionView.findViewById(R.id.option_layout);
                option.setText(optionsArrayList.get(i).toString());

                if (theme.equalsIgnoreCase("Purple Quiz")) {
                    option.setBackgroundResource(R.drawable.purple_theme_button);
                    option.setTextColor(Color.parseColor("#ffffff"));
                } else if (theme.equalsIgnoreCase("Black")) {
                    // Black is the one theme with dark option text.
                    option.setBackgroundResource(R.drawable.black_theme_button);
                    option.setTextColor(Color.parseColor("#000000"));
                } else if (theme.equalsIgnoreCase("Grey")) {
                    option.setBackgroundResource(R.drawable.grey_theme_button);
                    option.setTextColor(Color.parseColor("#ffffff"));
                } else if (theme.equalsIgnoreCase("Yellow Green")) {
                    option.setBackgroundResource(R.drawable.yellow_green_theme_button);
                    option.setTextColor(Color.parseColor("#ffffff"));
                }

                option_layout.addView(optionView);
            }
        } catch (Exception e) {
            // Any failure, such as a null options list, ends the loop early; buttons already added
            // stay.
            e.printStackTrace();
        }
    }

    /**
     * Method to show progress bar
     */
    public void showProgressbar() {
        try {
            // Lazily creates the shared main-looper handler, so the method can be called from any
            // thread.
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // 5 = progress dialog type
                        sweetAlertDialog = new SweetAlertDialog(PollSelectThemeActivity.class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Not cancelable by back press or an outside touch, so the user waits for
                        // the result or the timeout.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });

                        // This runs on the main thread, so the no-argument Handler in
                        // timerDelayRemoveDialog binds to the main looper; 20000 ms is 20 seconds.
                        timerDelayRemoveDialog(20000);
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
     * Schedules a dismissal of the shared dialog after time milliseconds, but only if it is still
     * the progress type when the delay ends; a dialog that dismissProgressbar has already turned
     * into a success message is kept. It needs a thread with a Looper, since new Handler() binds
     * to the calling thread's looper.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null && sweetAlertDialog.getAlerType() == 5) {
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
     * Method to dismiss the progressbar and to show the success dialog
     */
    public static void dismissProgressbar(final String result) {
        // Static so it can be reached without an instance; it relies on showProgressbar having
        // created sweetAlertDialog, otherwise the null dialog throws inside run and the catch
        // prints it.
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 2 = success dialog type
                        sweetAlertDialog.changeAlertType(2);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });

                        sweetAlertDialog.setTitleText("Poll!")
                                .setContentText("Poll created successfully!")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        try {
                                            // Confirming closes this screen and, when its static
                                            // instance is set, the CreatePollActivity screen too,
                                            // returning past both.
                                            class_instance.finish();
                                            if (CreatePollActivity.class_instance != null) {
                                                CreatePollActivity.class_instance.finish();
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
}
