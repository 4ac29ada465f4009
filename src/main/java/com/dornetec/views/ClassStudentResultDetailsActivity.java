/*
 * Shows one student's result for a chosen test or exam as a row per subject with marks and grade,
 * along with the total marks and an overall grade. onCreate reads the result type, the type flag
 * and the student from the intent extras, sets the labels, shows the progress wheel and asks
 * ResultController for the details. The static updateResultDetails runs on the main looper and
 * reads the controller's parallel subject, mark, grade and time lists. It binds them to the list,
 * sums the marks and grades the percentage. The views live in static fields so that static method
 * can reach them, and onDestroy clears them only for the instance that set them. Returning from
 * request code 3 switches the result type and requests the details again.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.ResultDetailsAdapter;
import com.dornetec.adapters.ResultTypeAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.ResultController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ClassStudentResultDetailsActivity extends AppCompatActivity {

    public static Activity class_instance;
    public static Handler handler;
    static XRecyclerView result_details_list_view;
    static ResultController resultController;
    static ResultDetailsAdapter resultDetailsAdapter;
    static TextView obtained_marks_text, grade_text;
    static ResultTypeAdapter resultTypeAdapter;
    /**
     * A type of "0" means a test and any other value means an exam. The defaults apply until
     * onCreate reads the extras.
     */
    static String resultTypeID, resultTypeName, studentID = "", type = "0";
    static ProgressWheel progressWheel;
    static LinearLayout result_header_layout;
    TextView result_type_text;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
        } catch (Exception e) {
            AppLogs.setLogException("ClassStudentResultDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Views are cleared only if this is still the current instance, so a newer screen
            // keeps its views. The null list view then makes updateResultDetails skip its work.
            if (class_instance == this) {
                class_instance = null;
                result_details_list_view = null;
                obtained_marks_text = null;
                grade_text = null;
                progressWheel = null;
                result_header_layout = null;
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassStudentResultDetailsActivity", "onDestroy", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // Closes with the stay and slide-down animations.
            overridePendingTransition(R.anim.stay, R.anim.slide_down);

        } catch (Exception e) {
            AppLogs.setLogException("ClassStudentResultDetailsActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_student_result_details);

            class_instance = this;

            resultController = ResultController.getInstance(this);

            progressWheel = findViewById(R.id.progressWheel);

            obtained_marks_text = findViewById(R.id.obtained_marks_text);
            grade_text = findViewById(R.id.grade_txt);
            result_type_text = findViewById(R.id.result_type_text);

            result_details_list_view = findViewById(R.id.result_details_list_view);
            result_header_layout = findViewById(R.id.result_header_layout);

            // class_instance was assigned just above, so it is this activity.
            LinearLayoutManager layoutManager = new LinearLayoutManager(ClassStudentResultDetailsActivity.class_instance);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            result_details_list_view.setLayoutManager(layoutManager);
            // Pull-to-refresh is turned off for the result list.
            result_details_list_view.setPullRefreshEnabled(false);

            LinearLayout layout = findViewById(R.id.result_total_layout);
            TextView person_name = findViewById(R.id.title_txt);
            TextView result_type_lable = findViewById(R.id.exam_or_test_type);


            // Without extras, no details are requested and the labels stay as the layout defines
            // them.
            if (getIntent().getExtras() != null) {

                resultTypeID = getIntent().getExtras().getString("resultTypeID");
                resultTypeName = getIntent().getExtras().getString("resultTypeName");
                type = getIntent().getExtras().getString("type");
                studentID = getIntent().getExtras().getString("studentID");

                // A test hides the total layout. If the type extra is missing, getString returns
                // null and this call throws, so the outer catch logs it and the rest of onCreate,
                // including the back button listener, is skipped.
                if (type.equalsIgnoreCase("0")) {
                    result_type_lable.setText(getResources().getString(R.string.test_lable));
                    layout.setVisibility(View.GONE);
                } else {
                    result_type_lable.setText(getResources().getString(R.string.exam_lable));
                }
                // Strips the "amp;" left over from escaped ampersands, so "A &amp; B" shows as "A
                // & B".
                person_name.setText(getIntent().getExtras().getString("studentName").replaceAll("amp;", ""));

                // The result type name gets the same "amp;" stripping as the student name.
                result_type_text.setText(resultTypeName.replaceAll("amp;", ""));

                // The wheel stays visible until updateResultDetails hides it.
                progressWheel.setVisibility(View.VISIBLE);

                resultController.getStudentResultDetails(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                        studentID, resultTypeID);
            }

            MaterialRippleLayout back_layout_image = findViewById(R.id.back_img_layout);

            back_layout_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassStudentResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ClassStudentResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Static so it can be called without a reference to the screen. All view work is posted to the
     * main looper, and it does nothing unless a screen is open and a result type has been set.
     */
    public static void updateResultDetails() {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {

                public void run() {

                    String grade = "";
                    try {
                        // A null list view means no screen is open. A null or empty
                        // resultTypeID means nothing has been requested.
                        if (result_details_list_view != null && resultTypeID != null && !resultTypeID.equalsIgnoreCase("")) {


                            try {
                                // The controller's lists are parallel, so index i of each one
                                // describes the same subject row.
                                resultDetailsAdapter = new ResultDetailsAdapter(AppController.getContext(), resultController.subjectNameList,
                                        resultController.obtainedMarksList, resultController.maxMarksList, resultController.gradeList,
                                        type, resultController.examTimeList);
                                result_details_list_view.setAdapter(resultDetailsAdapter);

                                if (resultController.subjectNameList != null && resultController.subjectNameList.size() != 0) {
                                    result_header_layout.setVisibility(View.VISIBLE);
                                } else {
                                    result_header_layout.setVisibility(View.GONE);
                                }

                                // Each obtained and maximum mark is parsed as a double and summed.
                                // For example, ["45", "38.5"] out of ["50", "50"] shows
                                // "83.5/100.0". A non-numeric entry throws, and the catch below
                                // logs it before the total and grade are set.
                                double total_obtained_marks = 0;

                                for (int i = 0; i < resultController.obtainedMarksList.size(); i++) {
                                    total_obtained_marks = total_obtained_marks + Double.parseDouble(resultController.obtainedMarksList.get(i));
                                }

                                double total_max_marks = 0;

                                for (int i = 0; i < resultController.maxMarksList.size(); i++) {
                                    total_max_marks = total_max_marks + Double.parseDouble(resultController.maxMarksList.get(i));
                                }

                                obtained_marks_text.setText(total_obtained_marks + "/" + total_max_marks);

                                try {
                                    // getPercentage takes the maximum total first and the obtained
                                    // total second. If it or the grade lookup fails, grade stays
                                    // "" and the grade text is cleared.
                                    double percentage = CommonUtilities.getPercentage(total_max_marks, total_obtained_marks);

                                    grade = resultController.getResultGrade(percentage);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                grade_text.setText(grade);

                            } catch (Exception e) {
                                AppLogs.setLogException("ClassStudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }

                            // The wheel is hidden whether the inner block succeeded or failed, but
                            // not when the guard above skipped everything.
                            progressWheel.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        AppLogs.setLogException("ClassStudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("ClassStudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Request code 3 with RESULT_OK returns a new result type ID and name. The current
            // adapter is refreshed and the details for the same student are requested for the new
            // type.
            if (requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    resultTypeID = data.getStringExtra("resultTypeID");
                    resultTypeName = data.getStringExtra("resultTypeName");

                    result_type_text.setText(resultTypeName.replaceAll("amp;", ""));

                    progressWheel.setVisibility(View.VISIBLE);
                    resultDetailsAdapter.notifyDataSetChanged();
                    resultController.getStudentResultDetails(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                            studentID, resultTypeID);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassStudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
