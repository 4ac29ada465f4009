/*
 * Shows an admin one student's test results for a subject, with a marks total, a grade and a
 * percentage. onCreate binds the views into static fields and reads subjectID, subjectName and
 * type from the intent extras. It then asks ResultController for the details, using the class,
 * section and student ids held in StudentDetailsActivity's static fields. The static
 * updateResultDetails later posts to the main thread, builds a ResultDetailsAdapter from the
 * public static test lists and sums their marks into the header. Those lists must be filled, and
 * onCreate must have bound the views, before the update can draw anything.
 */
package com.dornetec.views;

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
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.ResultController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class AdminStudentResultDetailsActivity extends AppCompatActivity {

    /**
     * Views and state are static so that the static updateResultDetails can reach them without an
     * activity instance; they keep the values from the latest onCreate.
     */
    static ProgressWheel progressWheel;
    static ResultController resultController;
    static TextView obtained_marks_text,grade_text,percentage_txt;
    static String subjectID, subjectName;
    public static Handler handler;
    TextView result_type_text;

    /**
     * Read only by updateResultDetails; testNameList alone decides whether the header row is
     * shown.
     */
    public static ArrayList<String> testNameList;
    public static ArrayList<String> testDateList;
    /**
     * Every entry of this list and of testMarksList must parse as a double, or the totals below
     * are skipped.
     */
    public static ArrayList<String> testObtainedMarksList;
    public static ArrayList<String> testMarksList;
    public static ArrayList<String> testGradeList;
    public static ArrayList<String> testStatusList;
    /**
     * Replaced by the "type" extra in onCreate and handed to ResultDetailsAdapter unchanged; it
     * stays "0" only if no extras ever arrived.
     */
    static String type = "0";
    static XRecyclerView result_details_list_view;
    static ResultDetailsAdapter resultDetailsAdapter;
    static LinearLayout result_header_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_student_result_details);

            resultController = ResultController.getInstance(this);
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            obtained_marks_text = (TextView) findViewById(R.id.obtained_marks_text);
            grade_text = (TextView) findViewById(R.id.grade_txt);
            result_type_text = (TextView) findViewById(R.id.result_type_text);

            TextView title_txt = (TextView) findViewById(R.id.title_txt);
            result_details_list_view = (XRecyclerView) findViewById(R.id.result_details_list_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            result_details_list_view.setLayoutManager(layoutManager);
            result_details_list_view.setPullRefreshEnabled(false);

            LinearLayout result_type_layout = (LinearLayout) findViewById(R.id.result_type_layout);
            result_header_layout = (LinearLayout) findViewById(R.id.result_header_layout);
            final TextView exam_or_test_type = (TextView) findViewById(R.id.exam_or_test_type);
            final LinearLayout result_total_layout = (LinearLayout) findViewById(R.id.result_total_layout);
            percentage_txt = (TextView) findViewById(R.id.percentage_txt);
            // Without extras no request is sent, so the progress wheel stays hidden and no list is
            // loaded.
            if (getIntent().getExtras()!=null){

                subjectID = getIntent().getExtras().getString("subjectID");
                subjectName = getIntent().getExtras().getString("subjectName");
                title_txt.setText(subjectName);
                // The wheel stays visible until updateResultDetails hides it.
                progressWheel.setVisibility(View.VISIBLE);
                // The class, section and student ids come from StudentDetailsActivity, so that
                // screen must have set them before this one opens.
                resultController.adminstudentTestResultDetails(subjectID,StudentDetailsActivity.classID,StudentDetailsActivity.sectionID,"", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),StudentDetailsActivity.studentID);

                type = getIntent().getExtras().getString("type");
                exam_or_test_type.setText(getResources().getString(R.string.test_lable));
                result_total_layout.setVisibility(View.GONE);
            }
            // Replaces the subject name set above, so the title shows the student name; removing
            // "amp;" turns an encoded "A &amp; B" into "A & B".
            title_txt.setText(StudentDetailsActivity.studentName.replaceAll("amp;",""));

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);

            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        finish();
                    } catch (Exception e) {
                        // The logged line number is that of the top stack frame, where the
                        // exception was thrown.
                        AppLogs.setLogException("AdminStudentResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            AppController.setCurrentActivity(this);
            TextView student_name_txt = findViewById(R.id.student_name_txt);
            student_name_txt.setText(StudentDetailsActivity.studentName);
        } catch (Exception e) {
            AppLogs.setLogException("AdminStudentResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Can be called from any thread, because the work is posted to the main looper, where views
     * may be touched.
     */
    public static void updateResultDetails() {

        try {
            // The handler is created once, on first use, and reused by later calls.
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Null until onCreate has run; in that case neither the list nor the
                        // progress wheel is touched.
                        if (result_details_list_view!=null) {
                            try {
                                // A null or empty subjectID leaves the old adapter and totals in
                                // place, though the wheel is still hidden below.
                                if (subjectID != null && !subjectID.equalsIgnoreCase("")) {

                                    resultDetailsAdapter = new ResultDetailsAdapter(AppController.getContext(), testNameList, testObtainedMarksList, testMarksList, testGradeList, type, testDateList);
                                    result_details_list_view.setAdapter(resultDetailsAdapter);

                                    if (testNameList != null && testNameList.size() != 0) {
                                        result_header_layout.setVisibility(View.VISIBLE);

                                    } else {
                                        result_header_layout.setVisibility(View.GONE);
                                    }

                                    // Sums the obtained marks: "45" and "40" give 85.0, and with
                                    // maximums "50" and "50" the text reads "85.0/100.0". A value
                                    // that fails to parse throws NumberFormatException, which is
                                    // caught below, so the grade and percentage keep their old
                                    // text.
                                    double total_sum = 0.0d;
                                    for (int i = 0; i < testObtainedMarksList.size(); i++) {

                                        Double obtainedMarks = Double.parseDouble(testObtainedMarksList.get(i));

                                        total_sum = total_sum+obtainedMarks;
                                    }

                                    double total_marks_sum = 0.0d;
                                    for (int i = 0; i < testMarksList.size(); i++) {

                                        Double maxMarks = Double.parseDouble(testMarksList.get(i));

                                        total_marks_sum = total_marks_sum+maxMarks;
                                    }

                                    obtained_marks_text.setText(total_sum+"/"+total_marks_sum);
                                    String Grade = "";
                                    // If getPercentage or getResultGrade throws, Grade stays empty
                                    // and the grade text is cleared, while the percentage is still
                                    // shown.
                                    try {
                                        int percent = CommonUtilities.getPercentage(total_marks_sum,total_sum);

                                        Grade = resultController.getResultGrade(percent);
                                    } catch (Exception e) {
                                        AppLogs.setLogException("AdminStudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                    }
                                    grade_text.setText(Grade);

                                    // Computed here in full double precision: 85.0 * 100 / 100.0
                                    // gives 85.0, shown as "85.00%". A zero total of maximum marks
                                    // yields NaN or Infinity instead of throwing. "%.2f" follows
                                    // the default locale, so the decimal mark may be a comma.
                                    Double percentage = total_sum * 100 / total_marks_sum;
                                    String formattedPercentage = String.format("%.2f",percentage);
                                    percentage_txt.setText(String.valueOf(formattedPercentage+"%"));
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("AdminStudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }

                            // Placed outside the inner try, so the wheel is hidden even when
                            // parsing fails.
                            progressWheel.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        AppLogs.setLogException("AdminStudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AdminStudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onResume() {

        try {
            super.onResume();
            // Registers this activity again each time it returns to the foreground, not only in
            // onCreate.
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Admin Student Result Details");
        } catch (Exception e) {
            AppLogs.setLogException("AdminStudentResultDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
