/*
 * Lets the user choose one of four background themes for a quiz whose heading, question, options
 * and other fields arrive as intent extras, and shows a live preview of it. onCreate reads the
 * extras, applies the Black theme and wires each theme tile to set a code in selectedTheme and to
 * restyle the preview through changeBackgroundTheme. Saving shows a progress dialog, passes the
 * preview layout to CommonUtilities.saveBitMap on a background thread, then hands the returned
 * path and all fields to BoardController.createPollQuiz. The static handler, dialog and
 * class_instance let the static dismissProgressbar turn that same dialog into a success message
 * that closes this screen and CreateQuizActivity.
 */
package com.dornetec.views;

import android.app.Activity;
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

public class QuizSelectThemeActivity extends AppCompatActivity {
    LinearLayout option_layout;
    /**
     * Set in onCreate; the static dialog code uses it as the dialog's context and to finish this
     * screen.
     */
    public static Activity class_instance;
    ImageView quiz_img;
    TextView quiz_heading_txt, question_txt;
    RelativeLayout quiz_layout;
    /**
     * Shared main-looper handler, created lazily by whichever of showProgressbar or
     * dismissProgressbar runs first, so both post their dialog work to the UI thread.
     */
    public static Handler handler;
    BoardController boardController;
    /**
     * selectedTheme is the code sent to createPollQuiz; its default "2" matches the Black theme
     * applied at startup. filePath is written by the background task and read in onPostExecute,
     * where null means saving the bitmap failed.
     */
    String selectedTheme = "2", filePath = "";
    /**
     * Raw list from the "options" extra; each element's toString is used as a button label and in
     * the joined string.
     */
    ArrayList optionsArrayList;
    /**
     * Created by showProgressbar and then reused by timerDelayRemoveDialog and dismissProgressbar;
     * if dismissProgressbar runs before any dialog exists, the resulting NullPointerException is
     * caught and printed.
     */
    static SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_quiz_select_theme);
            class_instance=this;

            boardController=BoardController.getInstance(class_instance);

            // Re-set here so every new instance starts on the Black code, in step with the theme
            // applied below.
            selectedTheme="2";
            filePath="";

            quiz_img=findViewById(R.id.quiz_img);
            quiz_heading_txt=findViewById(R.id.quiz_heading_txt);
            option_layout=findViewById(R.id.option_layout);
            quiz_layout=findViewById(R.id.quiz_layout);
            question_txt=findViewById(R.id.question_txt);
            // Replaced by the extra just below; if "options" is absent that call returns null, and
            // changeBackgroundTheme's loop then throws and is caught, leaving the preview without
            // option buttons.
            optionsArrayList=new ArrayList();

            LinearLayout frame_layout=findViewById(R.id.frame_layout);

            optionsArrayList=getIntent().getParcelableArrayListExtra("options");
            // If the intent has no extras, getExtras() returns null and the outer catch skips the
            // remaining setup, so no listeners are wired.
            String quiz_name_select=getIntent().getExtras().getString("heading");
            String question=getIntent().getExtras().getString("question");
            String category=getIntent().getExtras().getString("category");
            String tag=getIntent().getExtras().getString("tag");
            String description=getIntent().getExtras().getString("description");
            // Passed unchanged to createPollQuiz along with the other extras.
            String selectedOptions=getIntent().getExtras().getString("selectedOptions");


            question_txt.setText(question);
            quiz_heading_txt.setText(quiz_name_select);

            // Applied before any tile is tapped so the preview agrees with the default code "2".
            changeBackgroundTheme("Black");

            LinearLayout black_theme_layout=findViewById(R.id.black_theme_layout);
            LinearLayout grey_theme_layout=findViewById(R.id.grey_theme_layout);
            LinearLayout yellow_theme_layout=findViewById(R.id.yellow_theme_layout);
            LinearLayout purple_theme_layout=findViewById(R.id.purple_theme_layout);

            black_theme_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The codes pair with names as Black "2", Grey "1", Yellow Green "3",
                        // Purple Quiz "4"; code and preview change together, so the saved code
                        // always matches the image taken from the preview.
                        selectedTheme="2";
                        changeBackgroundTheme("Black");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            grey_theme_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        selectedTheme="1";
                        changeBackgroundTheme("Grey");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            yellow_theme_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        selectedTheme="3";
                        changeBackgroundTheme("Yellow Green");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            purple_theme_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        selectedTheme="4";
                        changeBackgroundTheme("Purple Quiz");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            final Button save_btn=findViewById(R.id.save_btn);

            save_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The dialog is posted to the main thread before the task starts, so it is
                        // up while the bitmap is being saved.
                        showProgressbar();
                        AsyncTask task=new AsyncTask() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }

                            @Override
                            protected Object doInBackground(Object[] objects) {
                                try {
                                    // Runs off the UI thread; the resulting path string is kept in
                                    // the field so onPostExecute can read it.
                                    filePath=CommonUtilities.saveBitMap(class_instance,quiz_layout);
                                }catch (Exception e){
                                    // Null tells onPostExecute to skip createPollQuiz; nothing in
                                    // this class then closes the progress dialog except the
                                    // delayed check in timerDelayRemoveDialog.
                                    filePath=null;
                                    Log.e("board",String.valueOf(e.getMessage()),e);
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                try {
                                    // onPostExecute runs on the main thread after doInBackground
                                    // returns.
                                    if (filePath != null) {
                                        // The options go as one string joined by ", ", for
                                        // example "A, B"; brackets in an option's own text are
                                        // kept, so the correct option's text still matches.
                                        boardController.createPollQuiz("QUIZ",tag,selectedTheme,category,quiz_name_select,question,
                                                TextUtils.join(", ", optionsArrayList),selectedOptions,
                                                filePath,description);

                                    }
                                }catch (Exception e){
                                    // Failures are logged with a tag, a method name and the line
                                    // number taken from the top stack frame.
                                    AppLogs.setLogException("TimelineActivity",
                                            "onCreate",
                                            String.valueOf(e.getStackTrace()[0].getLineNumber()),
                                            e);
                                }
                            }
                        };
                        // Started with no parameters; doInBackground ignores its arguments.
                        task.execute();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            MaterialRippleLayout back_img_layout=findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaves without saving anything.
                    finish();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Matches the theme name case-insensitively and sets header text colours and the preview
     * background, then rebuilds every option button in matching styling. A name matching no branch
     * changes no colours, yet the options are still rebuilt with their inflated default look.
     */
    void changeBackgroundTheme(String theme){
        try{
            if(theme.equalsIgnoreCase("Purple Quiz")){
                question_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_layout.setBackgroundResource(R.drawable.purple_theme_background);
            }else if(theme.equalsIgnoreCase("Black")){
                question_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_layout.setBackgroundResource(R.drawable.black_theme_background);
            }else if(theme.equalsIgnoreCase("Grey")){
                question_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_layout.setBackgroundResource(R.drawable.grey_theme_background);
            }else if(theme.equalsIgnoreCase("Yellow Green")){
                question_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_heading_txt.setTextColor(Color.parseColor("#ffffff"));
                quiz_layout.setBackgroundResource(R.drawable.yellow_green_theme_background);
            }

            // Cleared first so repeated theme switches do not stack buttons; with three options,
            // switching themes twice still leaves exactly three.
            option_layout.removeAllViews();

            for(int i=0;i<optionsArrayList.size();i++) {
                LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // A fresh option view is inflated for each entry, so every button gets the current
                // theme's drawable.
                View option_layout_name = inflater.inflate(R.layout.board_options_layout, null);

                CircularProgressButton option = option_layout_name.findViewById(R.id.option_layout);
                option.setText(optionsArrayList.get(i).toString());

                if(theme.equalsIgnoreCase("Purple Quiz")){
                    option.setBackgroundResource(R.drawable.purple_theme_button);
                    option.setTextColor(Color.parseColor("#ffffff"));
                }else if(theme.equalsIgnoreCase("Black")){
                    option.setBackgroundResource(R.drawable.black_theme_button);
                    // Black is the only theme that uses black option text; the other three use
                    // white.
                    option.setTextColor(Color.parseColor("#000000"));
                }else if(theme.equalsIgnoreCase("Grey")){
                    option.setBackgroundResource(R.drawable.grey_theme_button);
                    option.setTextColor(Color.parseColor("#ffffff"));
                }else if(theme.equalsIgnoreCase("Yellow Green")){
                    option.setBackgroundResource(R.drawable.yellow_green_theme_button);
                    option.setTextColor(Color.parseColor("#ffffff"));
                }

                option_layout.addView(option_layout_name);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main looper so it can be called from any thread. Each call builds a new
     * non-cancelable dialog and replaces the static reference, then schedules the 20-second check.
     */
    public void showProgressbar(){
        try{
            if(handler==null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE);
                        sweetAlertDialog.setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // 20000 ms is 20 seconds.
                        timerDelayRemoveDialog(20000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * new Handler() binds to the calling thread's looper; it is called from the main-thread
     * runnable in showProgressbar, so the check also runs on the main thread.
     */
    public void timerDelayRemoveDialog(long time){
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Dismisses only if the dialog still has alert type 5 when the delay ends;
                        // once dismissProgressbar has changed it to type 2, the timer leaves it
                        // open.
                        if(sweetAlertDialog != null && sweetAlertDialog.getAlerType() == 5) {
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, time);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Static so it can be called without an instance; it converts the existing progress dialog in
     * place to type 2 with a success title and text. It depends on showProgressbar having created
     * the dialog first.
     */
    public static void  dismissProgressbar(String output){
        try {
            if(handler==null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sweetAlertDialog.changeAlertType(2);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        sweetAlertDialog.setTitleText("Quiz!")
                                .setContentText("Quiz created successfully!")

                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            // This screen closes first, then CreateQuizActivity if
                                            // one is recorded, so the user goes back past both
                                            // screens.
                                            class_instance.finish();
                                            if (CreateQuizActivity.class_instance != null) {
                                                CreateQuizActivity.class_instance.finish();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .show();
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
