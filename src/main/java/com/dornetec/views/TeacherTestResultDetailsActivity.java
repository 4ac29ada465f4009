/*
 * Drives a teacher's screen for creating a test for a class section and subject, changing the
 * dates of an existing test, deleting it, and uploading its student marks. Launch extras choose
 * the mode: a confirmationID extra opens an existing test for editing, and otherwise testID stays
 * "-1" for a new one. Click handlers check the inputs in a fixed order and hand the work to
 * ResultController and StudentController. Outcomes come back through the public static update and
 * dismiss methods, which post to the main looper and reach the screen through static view fields
 * and class_instance. One shared sweetAlertDialog is switched between progress, warning, success
 * and error types along the way.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.SubjectListSpinnerAdapter;
import com.dornetec.adapters.TestResultUploadAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SlideDateTimeListener;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.ResultController;
import com.dornetec.controllers.StudentController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Almost all state is static because the static callback methods below have no instance to reach.
 * Static values outlive an activity instance, so onCreate reassigns them on every launch;
 * otherwise one screen's class, subject and test would carry over into the next. The static view
 * references are replaced only by the next onCreate.
 */
public class TeacherTestResultDetailsActivity extends AppCompatActivity {
    /**
     * Max marks input. It is watched both from onCreate and from updateStudentResultList, and
     * those watchers copy its trimmed text into maxMarks.
     */
    static EditText max_marks_edit_text;
    static TextView exam_date,test_date;
    /**
     * Selection state shared with the static callbacks. An empty string means nothing is chosen
     * yet, and the click handlers check classID and subjectID for null or empty before anything is
     * sent. testID "-1" marks a test that has not been saved; any other value switches the create
     * button into update mode and the continue button into the upload-details path.
     */
    public static String classID="",className="",sectionID="",sectionName="",examTypeID="",examTypeName="",subjectID="",maxMarks="",
            subjectName="",testID="-1",examID="-1",streamID="",streamName="";
    /**
     * Created lazily on the main looper by whichever method needs it first. Every static entry
     * point posts its work here, so those methods may be called from any thread while the views
     * are touched only on the main thread.
     */
    public static Handler handler;
    String examOrTestType ="0";
    /**
     * The running screen, set in onCreate before any listener exists. Static code uses it as the
     * Context for dialogs, inflaters and layout managers, and to finish the screen.
     */
    public static Activity class_instance;
    /**
     * One dialog reused for every message. showProgressbar replaces the instance with a new
     * progress dialog. The validation branches and the result callbacks call changeAlertType on
     * whatever instance is held at that moment, so a callback that arrives after showProgressbar
     * turns the visible progress dialog into its result.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Rebuilt on each list refresh from the lists passed in; it is the only adapter set on
     * result_list_view.
     */
    static TestResultUploadAdapter resultUploadAdapter;
    static RecyclerView result_list_view;
    /**
     * Display pattern for the publish date and time. Locale.US keeps the AM and PM markers in
     * English whatever the device locale. This is the same dd-MM-yyyy hh:mm aa form that
     * timePicker writes into exam_date and that the upload handler converts back.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa",Locale.US);
    private SimpleDateFormat monthFormatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
    static LinearLayout create_test_layout;
    int mHour, mMinute;
    /**
     * Raw launch values in yyyy-MM-dd or yyyy-MM-dd HH:mm form. Before marks are uploaded,
     * examDate is overwritten with the publish date converted to yyyy-MM-dd HH:mm, and that value
     * is what insertStudentResult and updateStudentResultStatus then receive.
     */
    static String examDate,testDate;
    /**
     * tempDate holds the publish date in yyyy-MM-dd HH:mm form; datePicker writes it and
     * timePicker reads the hour and minute from it, so the two must run in that order. testOldDate
     * and testOldPublishDate keep the dates exactly as first displayed in edit mode, and comparing
     * them with the current text shows whether the teacher changed either date. Both stay empty
     * for a new test.
     */
    String tempDate="",testOldDate="",testOldPublishDate="";
    /**
     * Date picked in the last date dialog, as year-month-day without zero padding. datePicker's
     * callback sets it and timePicker's callback puts it in front of the chosen time, so a time
     * pick must follow a date pick.
     */
    String date_time = "";
    /**
     * Writes a chosen Date into exam_date in mFormatter's display form. A formatting failure is
     * printed and the field keeps its old text, and cancelling changes nothing.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            try {
                // mFormatter is an instance field, so this needs a live activity, while exam_date
                // is static and points at the view of the last created screen.
                exam_date.setText(mFormatter.format(date));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onDateTimeCancel() {

        }
    };
    /**
     * Continue button. The continue handler and updateCreateTestResult toggle its enabled state,
     * and updateStudentResultList hides it once marks are shown.
     */
    static LinearLayout continue_layout;
    static StudentController studentController;
    static ResultController resultController;
    TextView subject_list_spinner,class_list_spinner;
    SubjectListSpinnerAdapter subjectListSpinnerAdapter;
    /**
     * Initial values for the date dialogs. mMonth is held 1-based, as parsed from text, and turned
     * back to 0-based only when the dialog is built.
     */
    private int mYear, mMonth, mDay;
    /**
     * Upload marks button. It stays hidden in edit mode until updateStudentResultList makes it
     * visible.
     */
    static LinearLayout upload_marks_layout;
    /**
     * Label of the create button; it reads Update Test once a test is opened for editing or a save
     * succeeds.
     */
    static TextView create_test_txt_view;
    /**
     * Row holding the create and continue buttons; onCreate makes it visible only when the screen
     * is started with extras.
     */
    static LinearLayout create_test_continue_layout;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Teacher Result details");
        }catch (Exception e){
            // Logging form used throughout: screen tag, method name, the line number from the
            // first stack frame, and the exception itself.
            AppLogs.setLogException("TeacherResultDetailsActivity","onResume",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }catch (Exception e){
            AppLogs.setLogException("TeacherResultDetailsActivity","finish",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    @Override
    public void onBackPressed() {
       try {
           super.onBackPressed();

       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Shows the full student list of the chosen class and section with no marks yet, and seeds one
     * result row per student through ResultController. It reads classID, sectionID, testID,
     * examDate, maxMarks and the names from the static fields, so those must be set before the
     * call. The work is posted because it replaces the list adapter.
     */
    public static void updateStudentList(){
        try {
            // Lazy creation lets a callback run even when no other method has made the handler
            // yet. Looper.getMainLooper() ties it to the UI thread whatever thread makes the call.
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                      // Clears the current child views before the new adapter and layout manager
                      // are attached, so rows from an earlier list are not left on screen.
                      result_list_view.removeAllViews();
                      ArrayList<String> uploadedResultList = new ArrayList<>();
                      // The lines after this read studentNameList, studentIDList and
                      // studentPicList straight from the controller, so they see whatever this
                      // call has stored by the time it returns. The three lists are indexed
                      // together and must be the same length.
                      studentController.getStudentDetails(classID,sectionID);
                      // An empty uploaded list is passed, so the adapter starts with no marks for
                      // these students.
                      resultUploadAdapter = new TestResultUploadAdapter(studentController.studentNameList,
                              studentController.studentIDList,testID,uploadedResultList,studentController.studentPicList);
                      result_list_view.setAdapter(resultUploadAdapter);
                        // The list stays disabled until max marks are entered; the max marks
                        // watchers enable it once the trimmed text is non-empty.
                        result_list_view.setEnabled(false);
                        // A new vertical LinearLayoutManager goes with each adapter, built with
                        // class_instance as its Context.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(class_instance);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        result_list_view.setLayoutManager(layoutManager);
                        // Inserts one row per student, in the same order as the adapter shows
                        // them. The institute ID goes through Integer.parseInt on every pass, so a
                        // stored value that is not a number throws here; the remaining rows are
                        // then skipped and the dialog below is not dismissed.
                        for (int j=0;j<studentController.studentNameList.size();j++){
                            resultController.insertStudentResult(studentController.studentIDList.get(j),"",examDate,subjectID,
                                    classID,sectionID,testID,examTypeID,maxMarks,0,"",
                                    studentController.studentNameList.get(j),studentController.studentPicList.get(j),
                                    className,sectionName,subjectName,examTypeName,Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)));
                        }
                        // Reached only when every insert succeeded; any exception in the block
                        // skips it.
                        sweetAlertDialog.dismiss();
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherResultDetailsActivity","updateStudentList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                    }
                }
            });
        }catch (Exception e){
            // Only a failure in creating the handler or posting lands here. Failures inside the
            // posted block are logged by the inner catch when it runs.
            AppLogs.setLogException("TeacherResultDetailsActivity","updateStudentList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

        }
    }


    /**
     * Shows the students together with marks already entered for the test, and switches the screen
     * from the create and continue buttons to the upload button. The six lists are parallel: entry
     * j of each belongs to the same student, and studentIDList sets how many rows are seeded. It
     * runs on the main looper for the same reason as updateStudentList.
     */
    public static void updateStudentResultList(final ArrayList<String> studentIDList, final ArrayList<String>studentNameList,
                                               final ArrayList<String>studentPicList, final ArrayList<String>studentResultList,
                                               final ArrayList<String> studentEntryGradeList, final ArrayList<String>studentEnteredRemarkList){
        try {
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The dialog is checked for null before dismissing, unlike most other
                        // paths.
                        if (sweetAlertDialog!=null) {
                            sweetAlertDialog.dismiss();
                        }
                        // Once marks are shown, only uploading is offered: the continue and create
                        // buttons are hidden and the upload button is shown.
                        continue_layout.setVisibility(View.GONE);
                        create_test_layout.setVisibility(View.GONE);
                        upload_marks_layout.setVisibility(View.VISIBLE);
                        result_list_view.removeAllViews();
                        resultUploadAdapter = new TestResultUploadAdapter(studentNameList,
                                studentIDList, testID,studentResultList,studentPicList);
                        result_list_view.setAdapter(resultUploadAdapter);
                        result_list_view.setEnabled(false);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(class_instance);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        result_list_view.setLayoutManager(layoutManager);
                        // Indexes all six lists by j up to studentIDList.size(). A shorter list
                        // throws IndexOutOfBoundsException, which the catch below logs, and the
                        // remaining rows are not inserted. Example: three IDs with only two
                        // remarks insert two rows, and the third pass throws while its arguments
                        // are gathered.
                        for (int j=0;j<studentIDList.size();j++){
                            resultController.insertStudentResult(studentIDList.get(j),studentResultList.get(j),examDate,subjectID,
                                    classID,sectionID,testID,examTypeID,studentEnteredRemarkList.get(j),0,studentEntryGradeList.get(j),
                                    studentNameList.get(j),studentPicList.get(j),className,sectionName,subjectName,examTypeName,Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)));
                        }
                        // Makes the max marks field focusable again and watches it, so that a
                        // change can reset marks already typed and the list follows whether a
                        // maximum is set.
                        max_marks_edit_text.setFocusable(true);
                        max_marks_edit_text.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                try{
                                    // On every text change, if the controller reports unsaved
                                    // results for this test, a type 1 popup asks whether to blank
                                    // the obtained marks already entered; its yes button calls
                                    // updateStudentResultObtainedMarksToBlank.
                                    if(resultController.checkUnsavedStudentResultExist(testID)) {
                                        showAlertPopup(1,class_instance.getResources().getString(R.string.change_max_marks_lable),class_instance.getResources().getString(R.string.change_max_marks_alert_lable)+System.getProperty("line.separator")+System.getProperty("line.separator")+
                                                class_instance.getResources().getString(R.string.change_max_marks_alert_lable_two),max_marks_edit_text.getText().toString().trim());
                                    }
                                }catch (Exception e) {
                                    AppLogs.setLogException("TeacherResultDetailsActivity", "updateStudentResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                try {
                                    // Keeps maxMarks equal to the trimmed field text and enables
                                    // the list only when that text is non-empty. Example: " 50 "
                                    // stores "50" and enables the list, while "  " stores "" and
                                    // disables it.
                                    maxMarks = max_marks_edit_text.getText().toString().trim();
                                        if (maxMarks.equalsIgnoreCase("")) {
                                            result_list_view.setEnabled(false);
                                        } else {
                                            result_list_view.setEnabled(true);
                                        }
                                    }catch (Exception e) {
                                        AppLogs.setLogException("TeacherResultDetailsActivity", "updateStudentResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        if (sweetAlertDialog!=null){
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherResultDetailsActivity", "updateStudentResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "updateStudentResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Handles the outcome of a create or update request. The type values it tests are the strings
     * this screen passes to createStudentTestResult: "create", "update", "continue" and
     * "uploadmarks". A status of "true", compared without case, means success and anything else
     * shows an error. It posts to the main looper and reuses the shared dialog, which after a
     * request is the progress dialog from showProgressbar.
     */
    public static void updateCreateTestResult(final String status,final String type){
        try {
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // "TRUE" also counts as success. A null status throws inside the runnable
                        // and is only logged, which leaves the current dialog as it is.
                        if (status.equalsIgnoreCase("true")){
                            // On any success the create button label changes to Update Test,
                            // whatever the type.
                            create_test_txt_view.setText("Update Test");
                            if (type.equalsIgnoreCase("update")){
                                // The continue button is re-enabled here because the continue
                                // handler disables it before asking for upload details.
                                continue_layout.setEnabled(true);
                                continue_layout.setClickable(true);
                                // Reuses the current dialog as a blocking warning: neither back
                                // nor a touch outside closes it, so the teacher must pick a
                                // button.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                // No closes the dialog and finishes the screen. Inside this
                                // listener, sweetAlertDialog is the static field, which is the
                                // same dialog the listener belongs to.
                                sweetAlertDialog.setCancelText(class_instance.getResources().getString(R.string.no)).showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        sweetAlertDialog.dismiss();
                                        class_instance.finish();
                                    }
                                });
                                sweetAlertDialog.setTitleText("Result!")
                                        .setContentText("Test updated successfully, Do you want to upload Test marks?")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                try {
                                                    resultController.teacherTestResultUploadedDetails(testID);
                                                    sweetAlertDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("TeacherResultDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        }).show();
                            }else if (type.equalsIgnoreCase("continue")){
                                resultController.teacherTestResultUploadedDetails(testID);
                            }else if (type.equalsIgnoreCase("uploadmarks")){

                            }else {
                                continue_layout.setEnabled(true);
                                continue_layout.setClickable(true);
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCancelText(class_instance.getResources().getString(R.string.no)).setCanceledOnTouchOutside(false);
                                sweetAlertDialog.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        sweetAlertDialog.dismiss();
                                        class_instance.finish();
                                    }
                                });
                                sweetAlertDialog.setTitleText("Result!")
                                        .setContentText("Test saved successfully, Do you want to upload Test marks?")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                try {
                                                    resultController.teacherTestResultUploadedDetails(testID);
                                                    sweetAlertDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("TeacherResultDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        }).show();
                            }
                        }else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            // An empty listener replaces any dismiss listener set earlier on the
                            // shared dialog, so dismissing it starts nothing.
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Please try again!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherResultDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherResultDetailsActivity","dismissProgressbar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the result of a marks upload. On success ("true", compared without case), the
     * teacher's uploaded test list is requested again for the stored institute and login IDs, and
     * then a success message appears whose button leaves the screen. Otherwise an error appears
     * whose button only closes it.
     */
    public static void dismissProgressbar(final String msg, final String success){
        try {
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (success.equalsIgnoreCase("true")){
                            // The refresh request goes out before the dialog changes and does not
                            // wait for the teacher's confirm.
                            resultController.teacherUploadedTestResultList(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Result!")
                                    .setContentText("Result saved successfully!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                // Confirm leaves the screen with the slide
                                                // transition, the same one finish() applies.
                                                class_instance.finish();
                                                class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherResultDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
                        }else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Please try again!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherResultDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherResultDetailsActivity","dismissProgressbar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("TeacherResultDetailsActivity","dismissProgressbar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Shows a yes or cancel confirmation in a custom layout. Type 1 blanks the obtained marks of
     * the current test. Type 2 deletes its result entries and then opens the class picker with
     * request code 2, whose result onActivityResult handles. Any other type only closes on yes. It
     * posts to the main looper because text watchers and static code call it.
     */
    public static void showAlertPopup(final Integer type, final String titleLable, final String alertMsg, final String changedMaxMarks){
        try {
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // class_instance supplies the Context, so the popup belongs to the most
                        // recently created screen.
                        LayoutInflater inflater = LayoutInflater.from(class_instance);
                        View mView = inflater.inflate(R.layout.schedule_alert_popup_layout, null);
                        // cancel_layout and yes_layout act as the two buttons; schedule_time shows
                        // the title and message_txt the body.
                        LinearLayout cancel_layout = (LinearLayout) mView.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) mView.findViewById(R.id.yes_layout);
                        TextView message_txt = (TextView) mView.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) mView.findViewById(R.id.schedule_time);
                        schedule_time.setText(titleLable);
                        message_txt.setText(alertMsg);
                        final AlertDialog builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(mView);
                        // Requested before show: once the dialog's content is installed, a window
                        // feature request throws.
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back and outside touches are blocked while the popup is being shown.
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        // A transparent window background leaves only the inflated layout's own
                        // drawing visible.
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        builder.show();
                        // Set after show, so a touch outside closes the popup once it is on
                        // screen.
                        builder.setCanceledOnTouchOutside(true);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // type is an Integer compared with an int literal, so it is
                                    // unboxed; a null type would throw and be logged.
                                    if (type == 1) {
                                        resultController.updateStudentResultObtainedMarksToBlank(testID);
                                    } else if (type == 2) {
                                        // Runs before the class picker opens, so it has already
                                        // been called by the time a new class comes back in
                                        // onActivityResult.
                                        resultController.deleteStudentResultWithConfirmationID(testID);
                                        Intent mIntent = new Intent(class_instance, ClassSectionListActivity.class);
                                        // Uses the activity's startActivityForResult, so the
                                        // picker's result reaches this screen's onActivityResult
                                        // with code 2.
                                        class_instance.startActivityForResult(mIntent, 2);
                                    }
                                    // Both types close the popup after their action; an exception
                                    // in the action skips the dismiss.
                                    builder.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TeacherResultDetailsActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    builder.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TeacherResultDetailsActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("TeacherResultDetailsActivity","showAlertPopup",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_teacher_test_result_layout);
            class_instance=this;
            // Both controllers come from getInstance(this) and are kept in static fields so the
            // static callbacks can reach them.
            studentController = StudentController.getInstance(this);
            resultController = ResultController.getInstance(this);
            // A plain dialog is created now so validation messages can use the shared field before
            // any progress dialog exists.
            sweetAlertDialog = new SweetAlertDialog(this);
            // Each launch starts from empty selections and testID "-1"; the extras may fill them
            // afterwards.
            classID="";
            className="";
            sectionID="";
            sectionName="";
            examTypeID="";
            examTypeName="";
            subjectID="";
            subjectName="";
            maxMarks="";
            testID="-1";
            examID="-1";
            streamID = "";
            streamName="";
            examOrTestType = "0";
            // Called once at start, before any insertStudentResult call from this screen.
            resultController.deleteStudentResult();
            // class_list_spinner and subject_list_spinner are plain TextViews that show the chosen
            // class and subject; the pickers are separate screens.
            class_list_spinner = (TextView)findViewById(R.id.class_list_adapter);
            subject_list_spinner = (TextView)findViewById(R.id.subject_list_adapter);
            exam_date = (TextView)findViewById(R.id.exam_date);
            test_date = (TextView)findViewById(R.id.test_date);
            // The test date starts as today, converted from yyyy-MM-dd to the dd-MM-yyyy form that
            // the other date code reads back from this view.
            test_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd-MM-yyyy",CommonUtilities.getCurrentDateYearFormat()));
            LinearLayout select_subject_layout = (LinearLayout)findViewById(R.id.select_subject_layout);
            max_marks_edit_text = (EditText)findViewById(R.id.max_marks_edit_text);
            create_test_txt_view = (TextView) findViewById(R.id.create_test_txt_view);
            EditText test_type_txt = (EditText)findViewById(R.id.test_type_txt);
            exam_date.requestFocus();
            upload_marks_layout = (LinearLayout)findViewById(R.id.upload_marks_layout);
            create_test_continue_layout = (LinearLayout)findViewById(R.id.create_test_continue_layout);

            MaterialRippleLayout back_img_UI = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            // The back arrow finishes the screen. finish() already applies the slide transition,
            // and the extra call here sets the same animation pair again.
            back_img_UI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                        class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                    }
                }
            });
           MaterialRippleLayout cancel_image_UI = (MaterialRippleLayout)findViewById(R.id.cancel_img_layout);
            // Opens the delete popup, which asks for a remark. The cancel image is made visible
            // only in edit mode, where testID names a saved test.
            cancel_image_UI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        showAlertPopup("Delete Test");
                    }catch (Exception e){
                        e.printStackTrace();

                    }
                }
            });
            continue_layout = (LinearLayout)findViewById(R.id.continue_layout);
            create_test_layout = (LinearLayout)findViewById(R.id.create_test_layout);
            LinearLayout class_list_spinner_UI = (LinearLayout)findViewById(R.id.class_list_linear_layout);
            // If unsaved results exist for testID, a type 2 popup must be confirmed first, and
            // confirming deletes them before the picker opens. Otherwise the class picker opens
            // directly with request code 2.
            class_list_spinner_UI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if(resultController.checkUnsavedStudentResultExist(testID)) {
                            showAlertPopup(2,getResources().getString(R.string.change_class_lable),getResources().getString(R.string.result_entry_delete_alert_lable)+System.getProperty("line.separator")+System.getProperty("line.separator")+
                                    getResources().getString(R.string.result_entry_delete_alert_two_lable),"");
                        }else {
                            Intent mIntent = new Intent(TeacherTestResultDetailsActivity.this, ClassSectionListActivity.class);
                            startActivityForResult(mIntent, 2);
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                    }
                }
            });

            // Create or update button. Checks run in a fixed order and stop at the first failure
            // with a message: class, subject, test name, max marks, a publish date, then date
            // rules that differ between a saved and an unsaved test. The whole chain runs only
            // when isInternetOn returns true.
            create_test_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                       if (CommonUtilities.isInternetOn()) {
                           if (classID != null && !classID.equalsIgnoreCase("")) {
                               if (subjectID != null && !subjectID.equalsIgnoreCase("")) {
                                   if (test_type_txt.getText().toString().trim().equalsIgnoreCase("")){
                                       // Each validation message reconfigures the shared dialog
                                       // the same way: normal type, no closing by back or outside
                                       // touch, an empty dismiss listener, and one button that
                                       // closes it.
                                       sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                       sweetAlertDialog.setCancelable(false);
                                       sweetAlertDialog.setCanceledOnTouchOutside(false);
                                       sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                           @Override
                                           public void onDismiss(DialogInterface dialogInterface) {

                                           }
                                       });
                                       sweetAlertDialog.setTitleText("Error!")
                                               .setContentText("Please select Test Name First")
                                               .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                   @Override
                                                   public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                       try {
                                                           sweetAlertDialog.dismiss();
                                                       } catch (Exception e) {
                                                           AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                       }
                                                   }
                                               }).show();
                                   }else if (maxMarks != null && !maxMarks.equalsIgnoreCase("")) {
                                       if (exam_date.getText().toString().trim().equalsIgnoreCase("")) {
                                           sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                           sweetAlertDialog.setCancelable(false);
                                           sweetAlertDialog.setCanceledOnTouchOutside(false);
                                           sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                               @Override
                                               public void onDismiss(DialogInterface dialogInterface) {

                                               }
                                           });
                                           sweetAlertDialog.setTitleText("Error!")
                                                   .setContentText("Please select Test Publish Date/Time")
                                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                       @Override
                                                       public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                           try {
                                                               sweetAlertDialog.dismiss();
                                                           } catch (Exception e) {
                                                               AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                           }
                                                       }
                                                   }).show();
                                       }else if (!testID.equalsIgnoreCase("-1")) {
                                           // Both dates still match their values at load, so an
                                           // update would change nothing, and it is refused.
                                           if (testOldDate.equalsIgnoreCase(test_date.getText().toString().trim())
                                                   && testOldPublishDate.equalsIgnoreCase(exam_date.getText().toString().trim())){
                                               sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                               sweetAlertDialog.setCancelable(false);
                                               sweetAlertDialog.setCanceledOnTouchOutside(false);
                                               sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                   @Override
                                                   public void onDismiss(DialogInterface dialogInterface) {

                                                   }
                                               });
                                               sweetAlertDialog.setTitleText("Update!")
                                                       .setContentText("You can only change Test date and Publish Date/Time, Please change first than click on Update test button")
                                                       .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                           @Override
                                                           public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                               try {
                                                                   sweetAlertDialog.dismiss();
                                                               } catch (Exception e) {
                                                                   AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                               }
                                                           }
                                                       }).show();
                                           }else if (CommonUtilities.checkIsFirstDateIsSmall(exam_date.getText().toString().trim(),CommonUtilities.getCurrentDateTimeinDDMMFormat())) {
                                               sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                               sweetAlertDialog.setCancelable(false);
                                               sweetAlertDialog.setCanceledOnTouchOutside(false);
                                               sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                   @Override
                                                   public void onDismiss(DialogInterface dialogInterface) {

                                                   }
                                               });
                                               sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                                       .setContentText("Please change Publish Date/Time. It should be greater than current time")
                                                       .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                           @Override
                                                           public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                               try {
                                                                   sweetAlertDialog.dismiss();
                                                               } catch (Exception e) {
                                                                   AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                               }
                                                           }
                                                       }).show();
                                           }else {
                                               // The button is disabled before the request, so a
                                               // second tap cannot send it again while it is in
                                               // flight.
                                               create_test_layout.setEnabled(false);
                                               create_test_layout.setClickable(false);
                                               showProgressbar();
                                               // 20000 ms: if no callback has changed the progress
                                               // dialog's type within 20 seconds, the dialog is
                                               // dismissed. showProgressbar also starts its own
                                               // 30-second check.
                                               timerDelayRemoveDialog(20000);
                                               // Sends the edited dates together with the unchanged
                                               // class, subject, test name and maximum. Type
                                               // "update" selects the updated-text prompt in
                                               // updateCreateTestResult.
                                               resultController.createStudentTestResult(classID,sectionID,streamID,max_marks_edit_text.getText().toString().trim(),
                                                       test_date.getText().toString(), exam_date.getText().toString().trim(),
                                                       test_type_txt.getText().toString().trim(), subjectID,testID,
                                                       CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),"update");
                                           }
                                       }else if (CommonUtilities.checkIsFirstDateIsSmall(exam_date.getText().toString().trim(),CommonUtilities.getCurrentDateTimeinDDMMFormat())) {
                                           sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                           sweetAlertDialog.setCancelable(false);
                                           sweetAlertDialog.setCanceledOnTouchOutside(false);
                                           sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                               @Override
                                               public void onDismiss(DialogInterface dialogInterface) {

                                               }
                                           });
                                           sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                                   .setContentText("Please change Publish Date/Time. It should be greater than current time")
                                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                       @Override
                                                       public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                           try {
                                                               sweetAlertDialog.dismiss();
                                                           } catch (Exception e) {
                                                               AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                           }
                                                       }
                                                   }).show();
                                       }else {
                                           create_test_layout.setEnabled(false);
                                           create_test_layout.setClickable(false);
                                           showProgressbar();
                                           timerDelayRemoveDialog(20000);
                                           // testID is still "-1" here. Type "create" reaches the
                                           // default branch of updateCreateTestResult, with its
                                           // saved-text prompt.
                                           resultController.createStudentTestResult(classID, sectionID,streamID, max_marks_edit_text.getText().toString().trim(),
                                                   test_date.getText().toString(), exam_date.getText().toString().trim(),
                                                   test_type_txt.getText().toString().trim(), subjectID,testID,
                                                   CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),"create");
                                       }
                                   } else {
                                       sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                       sweetAlertDialog.setCancelable(false);
                                       sweetAlertDialog.setCanceledOnTouchOutside(false);
                                       sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                           @Override
                                           public void onDismiss(DialogInterface dialogInterface) {

                                           }
                                       });
                                       sweetAlertDialog.setTitleText("Error!")
                                               .setContentText("Please select Max marks First")
                                               .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                   @Override
                                                   public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                       try {
                                                           sweetAlertDialog.dismiss();
                                                       } catch (Exception e) {
                                                           AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                       }
                                                   }
                                               }).show();
                                   }
                               } else {
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {

                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.select_subject_first_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                   try{
                                                       sweetAlertDialog.dismiss();
                                                   }catch (Exception e){
                                                       e.printStackTrace();
                                                   }
                                               }
                                           }).show();
                               }
                           } else {
                               sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                               sweetAlertDialog.setCancelable(false);
                               sweetAlertDialog.setCanceledOnTouchOutside(false);
                               sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                   @Override
                                   public void onDismiss(DialogInterface dialogInterface) {

                                   }
                               });
                               sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                       .setContentText(getResources().getString(R.string.select_class_first_lable))
                                       .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                           @Override
                                           public void onClick(SweetAlertDialog sweetAlertDialog) {
                                               try {
                                                   sweetAlertDialog.dismiss();
                                               } catch (Exception e) {
                                                   AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                               }
                                           }
                                       }).show();
                           }
                       }
                    }catch (Exception e){
                        e.printStackTrace();

                    }
                }
            });

            // Continue button. It runs the same class, subject, test name and max marks checks as
            // the create button but no date checks. Then it either saves a new test or, for a
            // saved one, goes straight to fetching its uploaded details. Like the create button,
            // it does nothing when isInternetOn returns false.
            continue_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if (CommonUtilities.isInternetOn()) {
                            if (classID != null && !classID.equalsIgnoreCase("")) {
                                if (subjectID != null && !subjectID.equalsIgnoreCase("")) {
                                    if (test_type_txt.getText().toString().trim().equalsIgnoreCase("")){
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText("Error!")
                                                .setContentText("Please select Test Name First")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }
                                                    }
                                                }).show();
                                    }else if (maxMarks != null && !maxMarks.equalsIgnoreCase("")) {
                                        // The progress dialog is shown for both branches, and the
                                        // outcome callbacks replace it.
                                        showProgressbar();
                                        if (testID.equalsIgnoreCase("-1")) {
                                            // Type "continue" makes updateCreateTestResult request
                                            // the uploaded details itself once the save succeeds,
                                            // with no prompt.
                                            resultController.createStudentTestResult(classID, sectionID,streamID, max_marks_edit_text.getText().toString().trim(),
                                                    test_date.getText().toString(), exam_date.getText().toString().trim(),
                                                    test_type_txt.getText().toString().trim(), subjectID,testID,
                                                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),"continue");
                                        }else {
                                            // Disabled so the request is not sent twice;
                                            // updateCreateTestResult re-enables it in its update
                                            // and default branches.
                                            continue_layout.setEnabled(false);
                                            continue_layout.setClickable(false);
                                            // The test is not saved again on this path; date
                                            // changes are sent only by the create and upload
                                            // buttons.
                                            resultController.teacherTestResultUploadedDetails(testID);
                                        }
                                    } else {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText("Error!")
                                                .setContentText("Please select Max marks First")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }
                                                    }
                                                }).show();
                                    }
                                } else {
                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {

                                        }
                                    });
                                    sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                            .setContentText(getResources().getString(R.string.select_subject_first_lable))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    try{
                                                        sweetAlertDialog.dismiss();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).show();
                                }
                            } else {
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {

                                    }
                                });
                                sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                        .setContentText(getResources().getString(R.string.select_class_first_lable))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                try {
                                                    sweetAlertDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        }).show();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();

                    }
                }
            });
            // The subject picker gets classID and sectionID and is refused until a class is
            // chosen. Its result arrives with request code 3.
            select_subject_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (classID != null && !classID.equalsIgnoreCase("")) {
                            Intent intent = new Intent(TeacherTestResultDetailsActivity.this, SubjectListActivity.class);
                            intent.putExtra("classID", classID);
                            intent.putExtra("sectionID", sectionID);
                            startActivityForResult(intent, 3);
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText(getResources().getString(R.string.select_class_first_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
            result_list_view = (RecyclerView)findViewById(R.id.result_list_view);
            // With nested scrolling off, drags on the list are not passed on as nested scrolls to
            // a scrolling parent.
            result_list_view.setNestedScrollingEnabled(false);

            // Without extras neither branch runs: the create and continue row keeps its layout
            // state and no max marks watcher is attached.
            if (getIntent().getExtras()!=null){
                examOrTestType = getIntent().getExtras().getString("type");
                // Any launch with extras shows the create and continue row, in both modes.
                create_test_continue_layout.setVisibility(View.VISIBLE);
                // A confirmationID extra marks an existing test. Its class, section, subject, test
                // name, dates and max marks all come from the extras.
                if (getIntent().getExtras().getString("confirmationID")!=null){
                    classID = getIntent().getExtras().getString("classID");
                    // "amp;" is removed so that text which arrived as "&amp;" shows as "&".
                    className = getIntent().getExtras().getString("className").replaceAll("amp;","");
                    sectionID =  getIntent().getExtras().getString("sectionID");
                    sectionName = getIntent().getExtras().getString("sectionName").replaceAll("amp;","");
                    // resultTypeID becomes testID, which switches every handler to the saved-test
                    // path.
                    testID = getIntent().getExtras().getString("resultTypeID");
                    test_type_txt.setText(getIntent().getExtras().getString("resultTypeName"));
                    // resultTime holds the publish date and testDate the test date, each in
                    // yyyy-MM-dd form with an optional HH:mm part, as the conversions below
                    // expect.
                    examDate = getIntent().getExtras().getString("resultTime");
                    testDate = getIntent().getExtras().getString("testDate");
                    subjectID = getIntent().getExtras().getString("subjectID");
                    subjectName = getIntent().getExtras().getString("subjectName").replaceAll("amp;","");
                    // These raw values are replaced further down by the displayed forms.
                    testOldDate = testDate;
                    testOldPublishDate = examDate;
                    // Read in its own try: if streamID is absent, getString returns null and
                    // replaceAll throws. Here that only leaves streamID unchanged instead of
                    // stopping the whole setup.
                    try {
                        streamID = getIntent().getExtras().getString("streamID").replaceAll("amp;","");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Edit mode shows the create button as Update Test next to the continue
                    // button.
                    create_test_layout.setVisibility(View.VISIBLE);
                    create_test_txt_view.setText("Update Test");
                    // The delete image appears only here, so only a saved test can be deleted.
                    cancel_image_UI.setVisibility(View.VISIBLE);
                    // Width 0 with weight 5 for each button splits the row evenly between update
                    // and continue.
                    LinearLayout.LayoutParams paramsA = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
                    paramsA.weight = 5;
                    LinearLayout.LayoutParams paramsB = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
                    paramsB.weight = 5;
                    create_test_layout.setLayoutParams(paramsA);
                    continue_layout.setLayoutParams(paramsB);
                    continue_layout.setVisibility(View.VISIBLE);
                    // Upload stays hidden until the teacher continues and updateStudentResultList
                    // shows it.
                    upload_marks_layout.setVisibility(View.GONE);
                    // Only the two dates stay editable; test name, class, subject and max marks
                    // are locked, which matches the rule the update button enforces.
                    test_type_txt.setClickable(false);
                    test_type_txt.setEnabled(false);
                    class_list_spinner_UI.setEnabled(false);
                    class_list_spinner_UI.setClickable(false);
                    select_subject_layout.setEnabled(false);
                    select_subject_layout.setClickable(false);
                    max_marks_edit_text.setEnabled(false);
                    max_marks_edit_text.setClickable(false);
                    continue_layout.setEnabled(true);
                    // Every "General" in the stream name is removed before the label is built.
                    // Example: className X, sectionName A and streamName General give "X(A)",
                    // while streamName S gives "X - S (A)".
                    streamName = getIntent().getExtras().getString("streamName").replaceAll("amp;","").replace("General","");
                    maxMarks = getIntent().getExtras().getString("maxMarks").replaceAll("amp;","");
                    // setText runs before the watcher is attached at the end of this branch, so
                    // loading the saved maximum does not trigger the unsaved-results popup.
                    max_marks_edit_text.setText(maxMarks);
                    create_test_txt_view.setText("Update test");
                    if (streamName.equalsIgnoreCase("")) {
                        class_list_spinner.setText(className.replaceAll("amp;", "")+ "("+sectionName.replaceAll("amp;", "")+")");
                    }else {
                        class_list_spinner.setText(className.replaceAll("amp;", "")+ " - "+streamName.replaceAll("amp;", "")+" ("+sectionName.replaceAll("amp;", "")+")");
                    }
                    subject_list_spinner.setText(subjectName.replaceAll("amp;",""));
                    // The publish time is taken as yyyy-MM-dd HH:mm when it contains a space and
                    // as yyyy-MM-dd otherwise, and each is shown in its matching display form.
                    // testOldPublishDate is set to that same displayed text, so the later equality
                    // checks compare like with like. Example: a 24-hour time part of 14:30 is
                    // shown in 12-hour form with a PM marker.
                    if (examDate.contains(" ")) {
                        exam_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm", "dd-MM-yyyy hh:mm aa", examDate));
                        testOldPublishDate = (CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm", "dd-MM-yyyy hh:mm aa", examDate));
                    }else {
                        exam_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", examDate));
                        testOldPublishDate = (CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", examDate));
                    }
                    // Same conversion for the test date, so testOldDate also matches the text in
                    // test_date exactly.
                    if (testDate.contains(" ")) {
                        test_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm", "dd-MM-yyyy hh:mm aa", testDate));
                        testOldDate = (CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm", "dd-MM-yyyy hh:mm aa", testDate));
                    }else {
                        test_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", testDate));
                        testOldDate = (CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", testDate));
                    }
                    max_marks_edit_text.setFocusable(true);
                    // Behaves like the watcher in updateStudentResultList; here it is attached to
                    // the locked max marks field of an existing test.
                    max_marks_edit_text.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            try{
                                if(resultController.checkUnsavedStudentResultExist(testID)) {
                                    showAlertPopup(1,getResources().getString(R.string.change_max_marks_lable),getResources().getString(R.string.change_max_marks_alert_lable)+System.getProperty("line.separator")+System.getProperty("line.separator")+
                                            getResources().getString(R.string.change_max_marks_alert_lable_two),max_marks_edit_text.getText().toString().trim());
                                }
                            }catch (Exception e) {
                                AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {
                                maxMarks = max_marks_edit_text.getText().toString().trim();
                                    if (maxMarks.equalsIgnoreCase("")) {
                                        result_list_view.setEnabled(false);
                                    } else {
                                        result_list_view.setEnabled(true);
                                    }
                                }catch (Exception e) {
                                    AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                            }
                        }
                    });
                }else {
                    // New test: testID is set to "-1" and max marks are editable. The watcher
                    // keeps maxMarks and the list's enabled state in step with the input.
                    continue_layout.setEnabled(true);
                    testID = String.valueOf(-1);
                    max_marks_edit_text.setEnabled(true);
                    max_marks_edit_text.setFocusable(true);
                    max_marks_edit_text.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            try{
                                if(resultController.checkUnsavedStudentResultExist(testID)) {
                                    showAlertPopup(1,getResources().getString(R.string.change_max_marks_lable),getResources().getString(R.string.change_max_marks_alert_lable)+System.getProperty("line.separator")+System.getProperty("line.separator")+
                                            getResources().getString(R.string.change_max_marks_alert_lable_two),max_marks_edit_text.getText().toString().trim());
                                }
                            }catch (Exception e) {
                                AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {
                                maxMarks = max_marks_edit_text.getText().toString().trim();
                                    if (maxMarks.equalsIgnoreCase("")) {
                                        result_list_view.setEnabled(false);
                                    } else {
                                        result_list_view.setEnabled(true);
                                    }
                                }catch (Exception e) {
                                    AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    });
                }
            }
            // The publish date opens a date dialog and then, if that date passes the check against
            // the test date, a time dialog.
            exam_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        datePicker();
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // The test date opens a date-only dialog that is checked against the publish date.
            test_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        testDatePicker();
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            MaterialRippleLayout done_image_UI = (MaterialRippleLayout)findViewById(R.id.done_img_layout);
            // Upload marks button. The date rules come first and run even offline: the test date
            // may not be in the future, and the publish time may not have passed. Then an existing
            // test whose dates were changed is saved again with type "uploadmarks". After that
            // come the same class, subject, name and max marks checks as the other buttons, and
            // finally the marks are uploaded.
            upload_marks_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // checkIsFirstDateisSmall gets the test date and today. When it returns
                        // false, the marks are refused with the future-date message.
                        if (!(CommonUtilities.checkIsFirstDateisSmall(test_date.getText().toString().trim(), CommonUtilities.getCurrentDate()))) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                    .setContentText("You can not upload future date test marks")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
                        }else if (CommonUtilities.checkIsFirstDateIsSmall(exam_date.getText().toString().trim(),CommonUtilities.getCurrentDateTimeinDDMMFormat())) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                    .setContentText("Please change Publish Date/Time. It should be greater than current time")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
                        }else {
                            // testOldDate is empty for a new test, so this resave runs only in
                            // edit mode, and only when at least one date differs from its value at
                            // load. Example: if the test date changed and the publish date did
                            // not, the negated AND is true and the resave is sent.
                            if (!(testOldDate.equalsIgnoreCase(""))) {
                                if (!(testOldDate.equalsIgnoreCase(test_date.getText().toString().trim())
                                        && testOldPublishDate.equalsIgnoreCase(exam_date.getText().toString().trim()))) {
                                    // Logs the old and new values of both dates under the tag
                                    // "dates" before the resave.
                                    Log.d("dates", testOldDate + "," + "test " + test_date.getText().toString().trim() + ", oldExam" + testOldPublishDate + ",exam " + exam_date.getText().toString().trim());

                                    // Sent without a progress dialog. On success, type
                                    // "uploadmarks" makes updateCreateTestResult change only the
                                    // button label.
                                    resultController.createStudentTestResult(classID, sectionID, streamID, max_marks_edit_text.getText().toString().trim(),
                                            test_date.getText().toString(), exam_date.getText().toString().trim(),
                                            test_type_txt.getText().toString().trim(), subjectID, testID,
                                            CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), "uploadmarks");
                                }
                            }

                                // Unlike the other two buttons, this one shows an explicit
                                // internet error when offline.
                                if (CommonUtilities.isInternetOn()) {
                                    if (classID != null && !classID.equalsIgnoreCase("")) {
                                        if (subjectID != null && !subjectID.equalsIgnoreCase("")) {
                                            if (test_type_txt.getText().toString().trim().equalsIgnoreCase("")) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {

                                                    }
                                                });
                                                sweetAlertDialog.setTitleText("Error!")
                                                        .setContentText("Please select Exam Name First")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                try {
                                                                    sweetAlertDialog.dismiss();
                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                }
                                                            }
                                                        }).show();
                                            } else if (maxMarks != null && !maxMarks.equalsIgnoreCase("")) {
                                                // The current time is converted from its 24-hour
                                                // string to the display pattern before the
                                                // comparison. When checkIsFirstDateIsSmall returns
                                                // true, the upload goes ahead at once; otherwise the
                                                // teacher must confirm a dialog that names the
                                                // publish date.
                                                if (CommonUtilities.checkIsFirstDateIsSmall(exam_date.getText().toString().trim(), CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm", "dd-MM-yyyy hh:mm aa", CommonUtilities.getCurrentDateTimeIn24Format()))) {
                                                    showProgressbar();
                                                    // The publish time is converted back from the
                                                    // display form to yyyy-MM-dd HH:mm, kept in
                                                    // examDate, and passed to updateStudentResultStatus
                                                    // along with the selection IDs and maxMarks.
                                                    examDate = (CommonUtilities.formateDateFromstring("dd-MM-yyyy hh:mm aa", "yyyy-MM-dd HH:mm", exam_date.getText().toString().trim()));
                                                    resultController.updateStudentResultStatus(sectionID, classID, testID, examDate, examTypeID, maxMarks,subjectID);
                                                } else {
                                                    // Switched to a warning with Yes and No. Its cancel
                                                    // flags are not set here, so they stay as the shared
                                                    // dialog last had them.
                                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                                                    // The content text adds the displayed publish date
                                                    // after the upload string resource.
                                                    sweetAlertDialog.setTitleText(getResources().getString(R.string.upload_lable))
                                                            .setContentText(getResources().getString(R.string.result_upload_lable) + " " + exam_date.getText().toString().trim())
                                                            .setCancelText(getResources().getString(R.string.no))
                                                            .setConfirmText(getResources().getString(R.string.yes))
                                                            .showCancelButton(true)
                                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sweetAlertDialog.dismiss();
                                                                }
                                                            })
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    try {
                                                                        // Yes replaces the warning with a new progress
                                                                        // dialog and then sends the same upload as the
                                                                        // direct path.
                                                                        showProgressbar();
                                                                        examDate = (CommonUtilities.formateDateFromstring("dd-MM-yyyy hh:mm aa", "yyyy-MM-dd HH:mm", exam_date.getText().toString().trim()));
                                                                        resultController.updateStudentResultStatus(sectionID, classID, testID, examDate, examTypeID, maxMarks,subjectID);
                                                                    } catch (Exception e) {
                                                                        AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                    }
                                                                }
                                                            })
                                                            .show();
                                                }
                                            } else {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {

                                                    }
                                                });
                                                sweetAlertDialog.setTitleText("Error!")
                                                        .setContentText("Please select Max marks First")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                try {
                                                                    sweetAlertDialog.dismiss();
                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                }
                                                            }
                                                        }).show();
                                            }
                                        } else {
                                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                            sweetAlertDialog.setCancelable(false);
                                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialogInterface) {

                                                }
                                            });
                                            sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                                    .setContentText(getResources().getString(R.string.select_subject_first_lable))
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            try {
                                                                sweetAlertDialog.dismiss();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }).show();
                                        }
                                    } else {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                                .setContentText(getResources().getString(R.string.select_class_first_lable))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }
                                                    }
                                                }).show();
                                    }
                                } else {
                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {

                                        }
                                    });
                                    sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                            .setContentText(getResources().getString(R.string.internet_unavailable_error))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    try {
                                                        sweetAlertDialog.dismiss();
                                                    } catch (Exception e) {
                                                        AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                    }
                                                }
                                            }).show();
                                }

                        }
                        }catch (Exception e){
                        e.printStackTrace();

                    }
                }
            });
            // Requests the grade types for the stored institute as the last setup step, after
            // every listener is in place.
            resultController.getResultGradeType(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        }catch (Exception e){
            AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Schedules a check after time milliseconds on the calling thread's looper. new Handler() with
     * no argument binds to the current thread's looper, so it must be called from a thread that
     * has one; both callers here run on the main thread. Example: 20000 runs the check after 20
     * seconds.
     */
    public void timerDelayRemoveDialog(long time) {
       try {
           new Handler().postDelayed(new Runnable() {
               public void run() {
                   try {
                       // The dialog is dismissed only if, when the delay ends, the shared dialog
                       // still has the progress type. A dialog that a result callback has since
                       // switched to another type is left open.
                       if (sweetAlertDialog != null && sweetAlertDialog.getAlerType()==SweetAlertDialog.PROGRESS_TYPE) {
                           sweetAlertDialog.dismiss();
                       }
                   } catch (Exception e) {
                       AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                   }
               }
           }, time);
       }catch (Exception e){
           AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
       }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode==2) {
                if (resultCode == RESULT_OK) {
                    // All six class values come from the picker, and the class label is rebuilt
                    // from them right away.
                    classID = intent.getStringExtra("classID");
                    className = intent.getStringExtra("className");
                    sectionID = intent.getStringExtra("sectionID");
                    sectionName = intent.getStringExtra("sectionName");
                    streamID = intent.getStringExtra("streamID");
                    streamName = intent.getStringExtra("streamName");
                    // Same label rule as in edit mode, without the General removal. Example:
                    // className X, sectionName A and an empty streamName give "X(A)"; streamName S
                    // gives "X - S (A)".
                    if (streamName.equalsIgnoreCase("")) {
                        class_list_spinner.setText(className.replaceAll("amp;", "")+ "("+sectionName.replaceAll("amp;", "")+")");
                    }else {
                        class_list_spinner.setText(className.replaceAll("amp;", "")+ " - "+streamName.replaceAll("amp;", "")+" ("+sectionName.replaceAll("amp;", "")+")");
                    }
                    // The subject picker is keyed by class and section, so the old subject is
                    // cleared and must be picked again for the new class.
                    subjectID = "";
                    subjectName = "";
                    subject_list_spinner.setText("");
                }
            } else if (requestCode == 1){
                if (resultCode == RESULT_OK){
                    // Stored for later insertStudentResult and updateStudentResultStatus calls; no
                    // view is updated.
                    examTypeID = intent.getStringExtra("examTypeID");
                    examTypeName = intent.getStringExtra("examTypeName");

                }
            } else if (requestCode == 3) {
                if (resultCode == RESULT_OK){
                    // Subject ID and name from the subject picker; the name is shown as received.
                    subjectID = intent.getStringExtra("subjectID");
                    subjectName = intent.getStringExtra("subjectName");
                    subject_list_spinner.setText(subjectName);
                }
            }
        }catch (Exception e){
            AppLogs.setLogException("TeacherResultDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Shows a blocking progress dialog titled Please wait. A new dialog is built each time and
     * stored in the shared field, so the result callbacks and the timeouts act on this one.
     * Because the work is posted, it runs after the click handler that called it has returned.
     */
    public void showProgressbar() {
       try {
           if (handler==null){
               handler = new Handler(Looper.getMainLooper());
           }
           handler.post(new Runnable() {
               @Override
               public void run() {
                   try {
                       sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                       sweetAlertDialog.show();
                       sweetAlertDialog.setContentText("");
                       sweetAlertDialog.setCancelable(false);
                       sweetAlertDialog.setCanceledOnTouchOutside(false);
                       sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                           @Override
                           public void onDismiss(DialogInterface dialogInterface) {

                           }
                       });
                       // Each progress dialog gets a 30-second timeout, which closes it only if no
                       // callback has changed its type by then.
                       timerDelayRemoveDialog(30000);
                   }catch (Exception e){
                       AppLogs.setLogException("TeacherResultDetailsActivity","showProgressbar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                   }
               }
           });
       }catch (Exception e){
           AppLogs.setLogException("TeacherResultDetailsActivity","showProgressbar",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
       }
    }

    /**
     * Delete popup for the current test. A remark is required: an empty or blank one only shows a
     * toast and keeps the popup open. Otherwise deleteTest gets testID and the remark as typed,
     * untrimmed, and the screen is finished.
     */
    public void showAlertPopup(final String titleLable){
        try {
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater inflater = LayoutInflater.from(class_instance);
                        // Uses the delete layout, which adds a remark input to the yes and cancel
                        // controls.
                        View mView = inflater.inflate(R.layout.test_delete_alert_popup_layout, null);
                        LinearLayout cancel_layout = (LinearLayout) mView.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) mView.findViewById(R.id.yes_layout);
                        final EditText remark_edit_text = (EditText) mView.findViewById(R.id.remark_edit_text);
                        TextView schedule_time = (TextView) mView.findViewById(R.id.schedule_time);
                        schedule_time.setText(titleLable.replaceAll("amp;",""));
                        final AlertDialog builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(mView);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        builder.show();
                        builder.setCanceledOnTouchOutside(true);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (remark_edit_text.getText().toString().trim().equalsIgnoreCase("")){
                                        Toast.makeText(class_instance,"Please add remark",Toast.LENGTH_LONG).show();
                                    }else {
                                            resultController.deleteTest(testID,remark_edit_text.getText().toString());
                                      class_instance.finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    builder.dismiss();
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Opens the publish date dialog, preset to the date already in exam_date when it has a time
     * part, and to today otherwise. A picked date must pass dateCompare against the test date
     * before the time dialog follows; only timePicker writes the result into exam_date.
     */
    private void datePicker() {
        try {
            Calendar calender = Calendar.getInstance();
            mYear = calender.get(Calendar.YEAR);
            // kept 1-based like the parsed value, the dialog gets mMonth - 1
            mMonth = calender.get(Calendar.MONTH) + 1;
            mDay = calender.get(Calendar.DAY_OF_MONTH);
            try {
                // Only a value containing a space, which is the full display form with a time, is
                // parsed; the converted text stays in tempDate for timePicker.
                if (exam_date.getText().toString().trim().contains(" ")) {
                    tempDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy hh:mm aa","yyyy-MM-dd HH:mm",exam_date.getText().toString().trim());
                    // The date part of yyyy-MM-dd HH:mm, split on '-', gives year, 1-based month
                    // and day in that order.
                    String dateSelected[] = tempDate.trim().split(" ")[0].split("-");
                    mYear = Integer.parseInt(dateSelected[0]);
                    mMonth = Integer.parseInt(dateSelected[1]);
                    mDay = Integer.parseInt(dateSelected[2]);
                }
            }catch (Exception e){
                AppLogs.setLogException("TeacherResultDetailsActivity","datePicker",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(TeacherTestResultDetailsActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            try {
                                // The dialog reports a 0-based month, so 1 is added, and there is
                                // no zero padding. Example: month index 2 and day 5 give year-3-5.
                                date_time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                // dateCompare gets the test date in yyyy-MM-dd first and the
                                // picked date second. When it returns false, the publish date is
                                // refused and nothing is written.
                                if (CommonUtilities.dateCompare(CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", test_date.getText().toString().trim()), date_time)) {
                                    timePicker();
                                } else {
                                    // The refusal reuses the shared dialog with one closing
                                    // button, and exam_date keeps its previous text.
                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {

                                        }
                                    });
                                    sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                            .setContentText("Publish Date can not be smaller than Test Date, Please change Test Date first")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    try {
                                                        sweetAlertDialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).show();
                                }
                            }catch (Exception e){
                                AppLogs.setLogException("TeacherResultDetailsActivity","datePicker",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                            }
                        }
                    }, mYear, mMonth - 1, mDay);
            datePickerDialog.show();
            // Set after show. The minimum is one second before the current time, so days before
            // today cannot be picked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }catch (Exception e){
            AppLogs.setLogException("TeacherResultDetailsActivity","datePicker",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Opens the test date dialog preset to the date in test_date. A picked date is written to
     * test_date only when the converted publish date is empty or dateCompare accepts it against
     * the publish date.
     */
    private void testDatePicker() {
        try {
            Calendar calender = Calendar.getInstance();
            mYear = calender.get(Calendar.YEAR);
            // kept 1-based like the parsed value, the dialog gets mMonth - 1
            mMonth = calender.get(Calendar.MONTH) + 1;
            mDay = calender.get(Calendar.DAY_OF_MONTH);
            try {
                    // test_date is filled in dd-MM-yyyy form by onCreate and by this dialog, so no
                    // space check is made here; a parse failure is logged and leaves the dialog on
                    // today.
                    tempDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy","yyyy-MM-dd",test_date.getText().toString().trim());
                    // The converted yyyy-MM-dd text, split on '-', gives year, 1-based month and
                    // day.
                    String dateSelected[] = tempDate.split("-");
                    mYear = Integer.parseInt(dateSelected[0]);
                    mMonth = Integer.parseInt(dateSelected[1]);
                    mDay = Integer.parseInt(dateSelected[2]);

            }catch (Exception e){
                AppLogs.setLogException("TeacherResultDetailsActivity","datePicker",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(TeacherTestResultDetailsActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            try {
                                date_time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                // This local name hides the static field, which is why the writes
                                // below go through the class name.
                                String test_date = CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd-MM-yyyy",date_time);
                                // The publish date is reduced to yyyy-MM-dd for the comparison,
                                // and its time part is dropped.
                                String exam_date_temp = CommonUtilities.formateDateFromstring("dd-MM-yyyy hh:mm aa","yyyy-MM-dd",exam_date.getText().toString().trim());
                                // When the converted publish date is empty, the test date is
                                // accepted without any comparison.
                                if (exam_date_temp.equalsIgnoreCase("")){
                                    TeacherTestResultDetailsActivity.test_date.setText(test_date);
                                }else if (CommonUtilities.dateCompare(date_time, exam_date_temp)) {
                                    TeacherTestResultDetailsActivity.test_date.setText(test_date);
                                } else {
                                    // The refusal leaves test_date with its previous text.
                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {

                                        }
                                    });
                                    sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                            .setContentText("Test Date can not be greater than Publish Date, Please change Publish Date first")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    try {
                                                        sweetAlertDialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).show();
                                }
                            }catch (Exception e){
                                AppLogs.setLogException("TeacherResultDetailsActivity","datePicker",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                            }
                        }
                    }, mYear, mMonth - 1, mDay);
            // No minimum date is set for this dialog, so past test dates can be chosen.
            datePickerDialog.show();
            datePickerDialog.getDatePicker();
        }catch (Exception e){
            AppLogs.setLogException("TeacherResultDetailsActivity","datePicker",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Opens a 12-hour time dialog (the false argument), preset to the time already in exam_date or
     * to now. It must follow datePicker's date callback, since it reads tempDate for the preset
     * and date_time for the final value.
     */
    private void timePicker() {
        try {
            // Get Current Time
            Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            try {
                // Only when exam_date already has a time: tempDate then holds its yyyy-MM-dd HH:mm
                // form from datePicker, and the part after the space, split on ':', gives hour and
                // minute.
                if (exam_date.getText().toString().trim().contains(" ")) {
                    String timeSelected[] = tempDate.trim().split(" ")[1].split(":");
                    mHour = Integer.parseInt(timeSelected[0]);
                    mMinute = Integer.parseInt(timeSelected[1]);
                }
            }catch (Exception e){
                AppLogs.setLogException("TeacherResultDetailsActivity","timePicker",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }
            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(TeacherTestResultDetailsActivity.this,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            try {
                                mHour = hourOfDay;
                                mMinute = minute;
                                // Joins the picked date with the picker's 24-hour values, without
                                // padding, and then converts the result to the display form.
                                // Example: hour 14 and minute 5 add " 14:5" after date_time.
                                String selTime = date_time + " " + hourOfDay + ":" + minute;
                                String newTime = CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm", "dd-MM-yyyy hh:mm aa", selTime);
                                // The only place where the publish date text gets a time;
                                // datePicker, timePicker and the button checks read it back from
                                // here.
                                exam_date.setText(newTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                         }
                    }, mHour, mMinute, false);
            timePickerDialog.show();

        }catch (Exception e){
            AppLogs.setLogException("TeacherResultDetailsActivity","timePicker",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

}
