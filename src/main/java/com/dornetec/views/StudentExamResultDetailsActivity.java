/*
 * Shows one exam's result for the logged-in student. onCreate reads the exam ID and name from
 * extras, shows a progress wheel, asks ResultController for the result details using the class,
 * section, institute and login IDs from saved login details, marks the exam as seen, and fills in
 * the student's name from a login database cursor. The static updateResultDetails binds the public
 * static subject, marks, grade and date lists to a new ResultDetailsAdapter on the main looper,
 * shows the totals and percentage, and hides the wheel. Views live in static fields so that static
 * method can reach them, and onDestroy clears them only while they still belong to the instance
 * being destroyed.
 */
package com.dornetec.views;

import android.content.res.Configuration;
import android.database.Cursor;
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

public class StudentExamResultDetailsActivity extends AppCompatActivity {
    static ResultDetailsAdapter resultDetailsAdapter;
    static ProgressWheel progressWheel;
    /**
     * Public static lists that this class never assigns; they must be filled before
     * updateResultDetails runs, which passes subject names, obtained marks, total marks, grades
     * and dates to the adapter in that order.
     */
    public static ArrayList<String> examSubjectNameList;
    public static ArrayList<String> examMarksList;
    public static ArrayList<String> examObtainedMarksList;
    public static ArrayList<String> examGradeList;
    public static ArrayList<String> examStatusList;
    public static ArrayList<String> examDateList;
    static ResultController resultController;
    static ResultTypeAdapter resultTypeAdapter;
    /**
     * Also serves as the readiness flag: updateResultDetails does nothing while this is null, as
     * it is before onCreate and after onDestroy clears it.
     */
    static XRecyclerView result_details_list_view;
    static LinearLayout result_header_layout;
    static TextView obtained_marks_text;
    static TextView grade_text;
    static TextView student_name_txt;
    static TextView percentage_txt;
    static LoginController loginController;
    /**
     * Starts empty; updateResultDetails binds nothing until onCreate stores a non-empty ID from
     * the extras.
     */
    static String examID = "";
    static String examName = "";
    TextView title_txt;
    /**
     * Main-looper handler, created on first use in updateResultDetails and kept for later calls.
     */
    public static Handler handler;
    /**
     * Passed to ResultDetailsAdapter unchanged; nothing in this class changes it.
     */
    static String type = "1";

    /**
     * On resume.
     */
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Student Result Details");
        }
        catch (Exception e) {
            // Failures go to AppLogs with the class name, the method name and the line number from
            // the exception's top stack frame.
            AppLogs.setLogException("StudentResultDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * On back pressed.
     */
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
        catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Finish.
     */
    public void finish() {
        try
        {
            super.finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
        catch (Exception e)
        {
            AppLogs.setLogException("StudentResultDetailsActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The saved language is applied before super.onCreate and setContentView so the
            // inflated layout uses it, and it also becomes the process-wide default locale.
            String languageToLoad = CommonUtilities.loadLanguagePreferences();
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    try
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_result_details);
        resultController=ResultController.getInstance(this);
        loginController = LoginController.getInstance(this);
        progressWheel=(ProgressWheel) findViewById(R.id.progressWheel);
        obtained_marks_text = (TextView) findViewById(R.id.obtained_marks_text);
        grade_text = (TextView) findViewById(R.id.grade_txt);
        student_name_txt = (TextView) findViewById(R.id.student_name_txt);
        percentage_txt = (TextView) findViewById(R.id.percentage_txt);

        title_txt = (TextView) findViewById(R.id.title_txt);
        result_details_list_view = (XRecyclerView) findViewById(R.id.result_details_list_view);

        // Vertical list with pull-to-refresh turned off, so dragging down cannot start a reload.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        result_details_list_view.setLayoutManager(layoutManager);

        result_details_list_view.setPullRefreshEnabled(false);
        LinearLayout result_type_layout = (LinearLayout)findViewById(R.id.result_type_layout);
        result_header_layout = (LinearLayout)findViewById(R.id.result_header_layout);
        LinearLayout result_total_layout = (LinearLayout)findViewById(R.id.result_total_layout);
        TextView exam_or_test_type=(TextView) findViewById(R.id.exam_or_test_type);
        // Without extras no request is sent and examID keeps whatever value it already held, since
        // it is static.
        if (getIntent().getExtras() != null) {

            examID = getIntent().getExtras().getString("examID") ;
            examName = getIntent().getExtras().getString("examName") ;

            title_txt.setText(examName);
            exam_or_test_type.setText(getResources().getString(R.string.exam_lable));
            // The wheel stays visible until updateResultDetails hides it after binding results.
            progressWheel.setVisibility(View.VISIBLE);
            resultController.studentExamResultDetails(examID,CommonUtilities.loadLoginDetails(CommonUtilities.classID),
                    CommonUtilities.loadLoginDetails(CommonUtilities.sectionID),"",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                    CommonUtilities.loadLoginDetails(CommonUtilities.loginID));

            // Marks the exam as seen as soon as the request is sent, whether or not results
            // arrive.
            resultController.saveExamSeenInfo(examID);
        }

        // Set click listener on back button to close the activity
        MaterialRippleLayout back_img = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
        back_img.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)  {
                try {
                    StudentExamResultDetailsActivity.this.finish();
                }
                catch (Exception e) {
                    AppLogs.setLogException("StudentResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

        });

        // Get the logged in student's details and show the student's name
        Cursor login_cursor = loginController.getSelectedUserDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "Student");
        // If the cursor has several rows, the last row's name is the one shown; with no rows the
        // text keeps its layout default.
        while (login_cursor.moveToNext())
        {
            student_name_txt.setText(login_cursor.getString(login_cursor.getColumnIndex("name")));
        }
        login_cursor.close();

    } catch (Exception e) {
        AppLogs.setLogException("StudentResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
    }

    }

    /**
     * On destroy.
     */
    @Override
    protected void onDestroy() {
        try {
            // The static list is compared with this instance's own view, so destroying an older
            // instance after a newer one has replaced the statics leaves the newer instance's
            // views untouched.
            if (result_details_list_view != null && result_details_list_view == findViewById(R.id.result_details_list_view)) {
                resultDetailsAdapter = null;
                result_details_list_view = null;
                result_header_layout = null;
                obtained_marks_text = null;
                grade_text = null;
                student_name_txt = null;
                percentage_txt = null;
                progressWheel = null;
            }
        }
        catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "onDestroy", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
        // Called outside the try, so super.onDestroy runs even if clearing the fields fails.
        super.onDestroy();
    }

    /**
     * Update result details.
     */
    public static void updateResultDetails(final String totObtMarks, final String totalMarks, final String percentage) {
        try {
            try {
                if(handler==null){
                    handler = new Handler(Looper.getMainLooper());}
                handler.post(
                        new Runnable() {
                            public void run()
                            {
                                try {
                                    // Returns silently when the views were cleared or no exam ID
                                    // is set; in that case the progress wheel is not touched.
                                    if (result_details_list_view != null && examID!=null && !examID.equalsIgnoreCase(""))
                                    {
                                        try
                                        {
                                            resultDetailsAdapter = new ResultDetailsAdapter(AppController.getContext(), examSubjectNameList, examObtainedMarksList,
                                                    examMarksList, examGradeList, type, examDateList);
                                            result_details_list_view.setAdapter(resultDetailsAdapter);

                                            // The column header appears only when there is at
                                            // least one subject; a null or empty list hides it.
                                            if (examSubjectNameList != null && examSubjectNameList.size() != 0)
                                            {
                                                result_header_layout.setVisibility(View.VISIBLE);
                                            }
                                            else
                                            {
                                                result_header_layout.setVisibility(View.GONE);
                                            }

                                            // For example, totals "72" and "100" with percentage
                                            // "72" show "72/100" and "72%".
                                            obtained_marks_text.setText(totObtMarks + "/" + totalMarks);
                                            percentage_txt.setText(String.valueOf(percentage + "%"));
                                        }
                                        catch (Exception e)
                                        {
                                            AppLogs.setLogException("StudentResultDetailsActivity",
                                                    "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                        // Placed outside the inner try, so the wheel is hidden
                                        // even if building the adapter or setting the texts
                                        // throws.
                                        progressWheel.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("StudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
            } catch (Exception e) {
                AppLogs.setLogException("StudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        } catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
