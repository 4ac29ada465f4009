/*
 * Lists the exam types for one class, section and subject, and hands the chosen exam back to the
 * calling screen. onCreate starts ResultController.getExamDetails with the three intent IDs and
 * the stored institute ID. The static updateResultType is the entry point that fills the list on
 * the main thread from five parallel lists. A tap returns the name, ID, publish date, date and
 * maximum marks of that row through setResult on the latest instance, then finishes it. Start and
 * finish play slide animations.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.TeacherResultTypeAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.ResultController;

import java.util.ArrayList;

public class ResultTypeListActivity extends AppCompatActivity {
    /**
     * Set in each onCreate; the static update and its click handler act on this instance, so the
     * newest screen receives the result.
     */
    public static Activity class_instance;
    /**
     * Created on first use on the main looper by updateResultType and kept across instances.
     */
    public static Handler handler;
    static ListView result_type_list_view;
    static TeacherResultTypeAdapter teacherResultTypeAdapter;
    static RelativeLayout no_exam_layout;
    static ResultController resultController;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Passes this activity to AppController.setCurrentActivity on every resume, including
            // returns from other screens.
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Result type list");
        } catch (Exception e) {
            AppLogs.setLogException("ResultTypeListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /*update result type list*/
    public static void updateResultType(final ArrayList<String> examIDList, final ArrayList<String> examNameList, final ArrayList<String> examPublishDateList, final ArrayList<String> examDateList, final ArrayList<String> examMaxMarksList) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the name list's size is checked, but the other four lists are
                        // indexed with the same position, so each must be at least as long.
                        // Example: three names make three rows, and tapping row 1 returns the
                        // second entry of all five lists.
                        if (examNameList.size() != 0) {
                            // The adapter shows names only; the other four lists are captured by
                            // the click listener below.
                            teacherResultTypeAdapter = new TeacherResultTypeAdapter(class_instance, examNameList);
                            result_type_list_view.setAdapter(teacherResultTypeAdapter);
                            teacherResultTypeAdapter.notifyDataSetChanged();
                            result_type_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                        int position, long arg3) {
                                    try {
                                        Intent intent = new Intent();
                                        intent.putExtra("examTypeName", examNameList.get(position));
                                        intent.putExtra("examTypeID", examIDList.get(position));
                                        intent.putExtra("examPublishDate", examPublishDateList.get(position));
                                        intent.putExtra("examDate", examDateList.get(position));
                                        intent.putExtra("examMaxMarks", examMaxMarksList.get(position));
                                        // -1 is Activity.RESULT_OK; class_instance is used instead
                                        // of this because the listener is created inside a static
                                        // method.
                                        class_instance.setResult(-1, intent);
                                        class_instance.finish();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("ResultTypeListActivity", "updateResultType", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            });
                            no_exam_layout.setVisibility(View.GONE);
                            result_type_list_view.setVisibility(View.VISIBLE);
                        } else {
                            // An empty name list shows no_exam_layout and hides the list view, and
                            // no click listener is set.
                            no_exam_layout.setVisibility(View.VISIBLE);
                            result_type_list_view.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultTypeListActivity", "updateResultType", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ResultTypeListActivity", "updateResultType", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_result_type_list);
            resultController = ResultController.getInstance(ResultTypeListActivity.this);
            result_type_list_view = (ListView) findViewById(R.id.result_type_list_view);
            class_instance = this;
            final EditText add_result_txt = (EditText) findViewById(R.id.add_result_txt);
            no_exam_layout = (RelativeLayout) findViewById(R.id.no_exam_layout);
            TextView title_txt = (TextView) findViewById(R.id.title_txt);
            // All static views that updateResultType uses are assigned before this call. That
            // update is posted to the main looper, so it cannot run before this onCreate returns.
            // Missing extras throw here; the catch logs it and leaves the back and add buttons
            // without listeners.
            resultController.getExamDetails(getIntent().getExtras().getString("classID"), getIntent().getExtras().getString("sectionID"), getIntent().getExtras().getString("subjectID"), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            LinearLayout add_result_layout = (LinearLayout) findViewById(R.id.add_result_layout);
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultTypeListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            add_result_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Blank or whitespace-only input shows a toast; any other text is only
                        // cleared from the field.
                        if (add_result_txt.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(ResultTypeListActivity.this, getResources().getString(R.string.please_enter_result_type_lable), Toast.LENGTH_SHORT).show();
                        } else {
                            add_result_txt.setText("");
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultTypeListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ResultTypeListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // overridePendingTransition has to follow the call that closes the activity for
            // Android to use it as the exit animation.
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("ResultTypeListActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /*override pending transition*/
    protected void overridePendingTransitionEnter() {
        try {
            // On entry this screen slides in from the right while the previous one slides out to
            // the left; the exit method below mirrors it.
            overridePendingTransition(R.anim.slide_from_right,
                    R.anim.slide_to_left);
        } catch (Exception e) {
            AppLogs.setLogException("ResultTypeListActivity", "overridePendingTransitionEnter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }


    /*override pending transition*/
    protected void overridePendingTransitionExit() {
        try {
            overridePendingTransition(R.anim.slide_from_left,
                    R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("ResultTypeListActivity", "overridePendingTransitionExit", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    @Override
    public void finish() {
        try {
            super.finish();
            // Applied right after super.finish(), which is when Android picks up a pending
            // transition; a tap in the list also ends here through class_instance.finish().
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("ResultTypeListActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Runs on every start, not only the first, so the enter slide is requested again when
            // the user comes back to this screen.
            overridePendingTransitionEnter();
        } catch (Exception e) {
            AppLogs.setLogException("ResultTypeListActivity", "onStart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
