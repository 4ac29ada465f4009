/*
 * Shows an administrator's view of one student's exam result. onCreate reads examID and examName
 * from the intent extras, shows a progress wheel and asks the ResultController for that exam's
 * result. The request uses the student, class and section held in StudentDetailsActivity. The
 * result is drawn by the static updateResultDetails, which posts to the main thread and builds the
 * list adapter from the public static exam*List fields. Because views and IDs are static, that
 * update affects whichever instance last ran onCreate. The locale is set from the saved language
 * before the layout is inflated, and both back and finish play a slide-out animation.
 */
package com.dornetec.views;

import android.content.res.Configuration;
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
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.ResultController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Locale;

public class AdminStudentExamResultDetailsActivity extends AppCompatActivity {
    /**
     * Set from the intent extras in onCreate. While examID is null or empty, updateResultDetails
     * changes nothing on screen.
     */
    static String examID = "", examName = "";
    static XRecyclerView result_details_list_view;
    static ResultDetailsAdapter resultDetailsAdapter;
    static ResultTypeAdapter resultTypeAdapter;
    public static Handler handler;
    static TextView obtained_marks_text, grade_text, student_name_txt, percentage_txt;
    static ProgressWheel progressWheel;
    static ResultController resultController;
    static LoginController loginController;
    static LinearLayout result_header_layout;
    /**
     * Per-subject lists read by index together. They are not assigned in this class, and
     * updateResultDetails passes them to the adapter as they stand.
     */
    public static ArrayList<String> examSubjectNameList, examObtainedMarksList, examMarksList,
            examStatusList, examGradeList, examDateList;


    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Student Result Details");
        } catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fixed at "1" here and passed to ResultDetailsAdapter as its type argument.
     */
    static String type = "1";
    TextView result_type_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // The saved language is applied before setContentView so the layout and its strings
            // resolve in that locale. A failure here is only printed, and creation continues in
            // the current locale.
            String languageCode = CommonUtilities.loadLanguagePreferences();
            Locale myLocale = new Locale(languageCode);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_student_result_details);

            resultController = ResultController.getInstance(AdminStudentExamResultDetailsActivity.this);
            loginController = LoginController.getInstance(AdminStudentExamResultDetailsActivity.this);

            progressWheel = findViewById(R.id.progressWheel);

            obtained_marks_text = (TextView) findViewById(R.id.obtained_marks_text);
            grade_text = (TextView) findViewById(R.id.grade_txt);
            student_name_txt = (TextView) findViewById(R.id.student_name_txt);
            percentage_txt = (TextView) findViewById(R.id.percentage_txt);
            result_type_text = (TextView) findViewById(R.id.title_txt);

            result_details_list_view = findViewById(R.id.result_details_list_view);

            LinearLayoutManager linearLayoutManagerResultList = new LinearLayoutManager(AdminStudentExamResultDetailsActivity.this);
            linearLayoutManagerResultList.setOrientation(LinearLayoutManager.VERTICAL);
            result_details_list_view.setLayoutManager(linearLayoutManagerResultList);
            // Pull-to-refresh is off, so the list changes only when updateResultDetails sets a new
            // adapter.
            result_details_list_view.setPullRefreshEnabled(false);

            LinearLayout result_type_layout = (LinearLayout) findViewById(R.id.result_type_layout);
            result_header_layout = (LinearLayout) findViewById(R.id.result_header_layout);
            LinearLayout result_total_layout = (LinearLayout) findViewById(R.id.result_total_layout);
            TextView exam_or_test_type = (TextView) findViewById(R.id.exam_or_test_type);

            // Without extras no request is made, and examID keeps whatever static value it already
            // held.
            if (getIntent().getExtras() != null) {
                examID = getIntent().getExtras().getString("examID");
                examName = getIntent().getExtras().getString("examName");
                result_type_text.setText(examName);
                exam_or_test_type.setText(getResources().getString(R.string.exam_lable));
                progressWheel.setVisibility(View.VISIBLE);
                // The wheel shown just above is hidden again only in updateResultDetails, once a
                // non-empty examID is set.
                resultController.adminstudentExamResultDetails(examID, StudentDetailsActivity.classID, StudentDetailsActivity.sectionID, "",
                        CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), StudentDetailsActivity.studentID);

            }
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            // Tapping the back control calls finish, which plays the same slide-out transition as
            // the system back button.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("StudentResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            student_name_txt.setText(StudentDetailsActivity.studentName);
        } catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Safe to call from any thread, since the work is posted to the main looper through the lazily
     * created static handler. For obt_marks "45", total_marks "50" and percentage "90", the texts
     * read "45/50" and "90%". The header row is shown only when there is at least one subject
     * name.
     */
    public static void updateResultDetails(final String obt_marks, final String total_marks, final String percentage) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Does nothing, including leaving the wheel spinning, until onCreate has
                        // found the list view and examID is non-empty.
                        if (result_details_list_view != null) {
                            if (examID != null && !examID.equalsIgnoreCase("")) {

                                try {
                                    // A fresh adapter is built on every call, so the list always
                                    // reflects the current contents of the static lists.
                                    resultDetailsAdapter = new ResultDetailsAdapter(AppController.getContext(), examSubjectNameList, examObtainedMarksList,
                                            examMarksList, examGradeList, type, examDateList);
                                    result_details_list_view.setAdapter(resultDetailsAdapter);

                                    if (examSubjectNameList != null && examSubjectNameList.size() != 0) {
                                        result_header_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        result_header_layout.setVisibility(View.GONE);
                                    }
                                    obtained_marks_text.setText(obt_marks + "/" + total_marks);
                                    percentage_txt.setText(String.valueOf(percentage + "%"));
                                } catch (Exception e) {
                                    AppLogs.setLogException("StudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                                // Hidden even if building the adapter failed, because the inner
                                // catch only logs and then falls through to here.
                                progressWheel.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("StudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
