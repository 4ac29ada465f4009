/*
 * Shows one test's per-item results for the student whose login is stored, and totals them.
 * onCreate applies the saved language and binds the views into static fields. It then reads the
 * subject, subject name and test IDs from the intent, asks ResultController for the test result
 * details, marks the test seen, and fills the student name from LoginController. The static
 * updateResultDetails reads the public static lists on the main thread, builds the adapter and
 * writes the totals, so those lists must be filled before it is called. Each way back plays a
 * slide-out animation.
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

public class StudentResultDetailsActivity extends AppCompatActivity {
    static ResultController resultController;
    static LoginController loginController;
    /**
     * Views are held in static fields so the static updateResultDetails can reach them without an
     * instance; each onCreate overwrites them with the newest screen's views.
     */
    static TextView obtained_marks_text, grade_text, student_name_txt, percentage_txt;
    static XRecyclerView result_details_list_view;
    static ResultDetailsAdapter resultDetailsAdapter;
    public static Handler handler;
    static LinearLayout result_header_layout;
    /**
     * subjectID gates updateResultDetails: while it is null or empty the posted code does nothing,
     * not even hiding the progress wheel.
     */
    static String testID, subjectID, subjectName, type = "0";
    /**
     * Public so other code can fill them before updateResultDetails runs; entries are strings, and
     * the two marks lists are parsed with Double.parseDouble when totals are computed.
     */
    public static ArrayList<String> testNameList, testObtainedMarksList, testDateList, testMarksList, testGradeList, testStatusList;
    static ProgressWheel progressWheel;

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
            // Called right after super so the slide-from-left exit replaces the default transition
            // for this close.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
            // finish is also reached from the toolbar back button, so that path gets the same
            // slide-out animation.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The locale is applied before super.onCreate and setContentView so the layout
            // inflates with strings of the saved language; Locale.setDefault also makes the later
            // String.format in updateResultDetails use that language's decimal separator.
            String lang = CommonUtilities.loadLanguagePreferences();
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            // A failure here only prints the trace and keeps the current language, so the screen
            // still opens.
            e.printStackTrace();
        }

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_student_result_details);
            //Get Result Controller Instance
            resultController = ResultController.getInstance(StudentResultDetailsActivity.this);
            //Get Login Controller Instance
            loginController = LoginController.getInstance(StudentResultDetailsActivity.this);
            progressWheel =findViewById(R.id.progressWheel);
            //Get Total Marks
            obtained_marks_text = findViewById(R.id.obtained_marks_text);
            grade_text = findViewById(R.id.grade_txt);
            student_name_txt = findViewById(R.id.student_name_txt);
            percentage_txt = findViewById(R.id.percentage_txt);
            result_details_list_view = findViewById(R.id.result_details_list_view);
            TextView title_txt = findViewById(R.id.title_txt);
            //Set Exam list view layout
            LinearLayoutManager resultListLayoutManager = new LinearLayoutManager(StudentResultDetailsActivity.this);
            resultListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            result_details_list_view.setLayoutManager(resultListLayoutManager);
            // Pull-to-refresh is off; rows only appear when updateResultDetails sets an adapter.
            result_details_list_view.setPullRefreshEnabled(false);

            LinearLayout result_type_layout = findViewById(R.id.result_type_layout);
            result_header_layout = findViewById(R.id.result_header_layout);
            LinearLayout total_layout = findViewById(R.id.result_total_layout);
            TextView exam_or_test_type = findViewById(R.id.exam_or_test_type);
            //Get passed extra
            if (getIntent().getExtras() != null) {
                //Get Subject ID
                subjectID = getIntent().getExtras().getString("subjectID");
                subjectName = getIntent().getExtras().getString("subjectName");
                testID = getIntent().getExtras().getString("testID");
                title_txt.setText(subjectName);
                exam_or_test_type.setText(getResources().getString(R.string.test_lable));
                total_layout.setVisibility(View.VISIBLE);
                // Shown before the request; updateResultDetails hides it once subjectID is set.
                progressWheel.setVisibility(View.VISIBLE);
                //Get Test Result Details
                resultController.studentTestResultDetails(subjectID, CommonUtilities.loadLoginDetails(CommonUtilities.classID),
                        CommonUtilities.loadLoginDetails(CommonUtilities.sectionID), "", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                        CommonUtilities.loadLoginDetails(CommonUtilities.loginID),testID);

                // Records the test as seen right after asking for its details.
                resultController.saveTestSeenInfo(testID);

            }
            //Click back button imageview
            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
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

            //Get User information based on the user type.
            Cursor userCursor = loginController.getSelectedUserDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
                    , CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "Student");
            // Each row overwrites the name, so with several matching rows the last one is shown;
            // with none the text view keeps its layout text.
            while (userCursor.moveToNext()) {
                //Set user name
                student_name_txt.setText(userCursor.getString(userCursor.getColumnIndex("name")));
            }
            userCursor.close();
        } catch (Exception e) {
            AppLogs.setLogException("StudentResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    //Update result list
    public static void updateResultDetails() {
        try {
            // Created lazily on the main looper so the posted work runs on the UI thread whichever
            // thread calls this method.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Null until an onCreate has bound the views; then nothing is drawn.
                        if (result_details_list_view != null) {
                            if (subjectID != null && !subjectID.equalsIgnoreCase("")) {
                                try {
                                    //Create result details adapter
                                    resultDetailsAdapter = new ResultDetailsAdapter(AppController.getContext(), testNameList, testObtainedMarksList, testMarksList, testGradeList, type, testDateList);
                                    //Set adapter
                                    result_details_list_view.setAdapter(resultDetailsAdapter);
                                    // The header row is hidden when there are no tests, whether
                                    // the list is null or empty.
                                    if (testNameList == null || testNameList.size() == 0) {
                                        result_header_layout.setVisibility(View.GONE);
                                    } else {
                                        result_header_layout.setVisibility(View.VISIBLE);
                                    }
                                    double totalObtainedMarks = 0;
                                    double totalMarks = 0;
                                    //Calculate total obtained marks
                                    for (int i = 0; i < testObtainedMarksList.size(); i++) {
                                        // Blank obtained marks are skipped and add nothing, e.g.
                                        // "8", "" and "7" sum to 15.0.
                                        if (!testObtainedMarksList.get(i).equalsIgnoreCase("")) {
                                            double obtainedMarks = Double.parseDouble(testObtainedMarksList.get(i));
                                            totalObtainedMarks += obtainedMarks;
                                        }

                                    }
                                    //Calculate total marks
                                    for (int i = 0; i < testMarksList.size(); i++) {
                                        // Every total-mark entry must parse; a blank or
                                        // non-numeric one throws into the catch below, after the
                                        // adapter is set but before the totals text is written.
                                        double testMarks = Double.parseDouble(testMarksList.get(i));
                                        totalMarks += testMarks;
                                    }
                                    // Doubles concatenate with a decimal part, so totals 15 and 30
                                    // show as 15.0/30.0.
                                    obtained_marks_text.setText(totalObtainedMarks + "/" + totalMarks);
                                    // With 15.0 of 30.0 this gives 50.0, formatted below as 50.00%
                                    // using the default locale set in onCreate.
                                    double percentage = (totalObtainedMarks * 100) / totalMarks;
                                    String format = String.format("%.2f", percentage);
                                    percentage_txt.setText(String.valueOf(format + "%"));

                                } catch (Exception e) {
                                    AppLogs.setLogException("StudentResultDetailsActivity", "updateResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                                // Sits after the inner catch, so the wheel is hidden even when
                                // parsing fails, as long as subjectID is set.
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
