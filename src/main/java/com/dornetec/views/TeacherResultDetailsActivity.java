/*
 * Drives a teacher's screen for entering and uploading exam results: the teacher picks a class and
 * section, then a subject, then an exam, and the screen lists the students with result rows that
 * are also stored through the result controller. The current selection lives in static fields. The
 * static methods here post their work to the main looper, so they can refresh the list, show
 * prompts and report the upload outcome from any thread, once onCreate has set the activity
 * instance, views and controllers. Choosing a class clears the subject and exam, and choosing a
 * subject clears the exam, so they are picked in that order. When started with a confirmationID
 * extra, the selection comes from the extras and the pickers are locked. The done button checks
 * connectivity, the exam date and each selection before asking the result controller to upload,
 * and dismissProgressbar turns the waiting dialog into a success or error message.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.ResultUploadAdapter;
import com.dornetec.adapters.SubjectListSpinnerAdapter;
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
 * Most selection state is static so the static update and popup methods can read it without an
 * instance reference. Static fields outlive any one activity instance, which is why onCreate
 * resets them before use.
 */
public class TeacherResultDetailsActivity extends AppCompatActivity {
    /**
     * Plain text views that act as pickers: tapping their layouts opens a list activity, and
     * onActivityResult writes the chosen name back into them.
     */
    TextView class_list_spinner, subject_list_spinner,exam_type_txt,exam_date, exam_publish_date;
    /**
     * Set in onCreate and used by every posted runnable as the Context for dialogs, inflaters and
     * layout managers, and to finish the screen; the static methods assume it is already set.
     */
    public static Activity class_instance;
    /**
     * "-1" means no exam is chosen yet. It becomes the confirmationID extra for an existing exam
     * or the chosen exam type ID, and it keys every unsaved-result check and every delete.
     */
    static String examID = "-1";
    /**
     * An empty string means "not selected"; the picker handlers and the done button test for null
     * or empty before going on.
     */
    public static String subjectID="",classID ="";
    public static String className ="";
    public static String sectionID ="";
    public static String sectionName ="";
    /**
     * In new-entry mode the text watcher on max_marks_edit_text keeps this in step with the field,
     * so clearing the field empties it and the done button then refuses to upload.
     */
    public static String maxMarks ="";
    public static String examTypeID ="";
    public static String examTypeName ="";
    public static String subjectName ="";

    /**
     * Used only by the slide date-time listener at the end. Pattern gives a 12-hour clock with an
     * AM/PM marker; Locale.US keeps the marker as AM/PM, e.g. 14:05 becomes "02:05 PM".
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa",Locale.US);
    private SimpleDateFormat monthFormatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
    /**
     * Defaults for the time picker, in 24-hour form, filled from the clock or from the text in
     * exam_date.
     */
    int mHour, mMinute;
    /**
     * mMonth is stored 1-based (January = 1); datePicker subtracts 1 when handing it to
     * DatePickerDialog, whose months start at 0.
     */
    private int mYear, mMonth, mDay;
    static StudentController studentController;
    public static String streamID ="";
    public static String streamName ="";
    static ResultController resultController;
    static RecyclerView result_list_view;
    static EditText max_marks_edit_text;
    /**
     * Exam date string as received (from the "resultTime" extra or the exam list result); it is
     * written into every stored result row and passed to the upload call, while only the view
     * shows a reformatted copy.
     */
    static String examDate;
    /**
     * Created lazily on the main looper by whichever method runs first, so posted UI work always
     * runs on the main thread.
     */
    public static Handler handler;
    /**
     * Rebuilt from scratch on every list refresh rather than updated in place.
     */
    static ResultUploadAdapter resultUploadAdapter;
    static LinearLayout create_test_continue_layout,exam_name_layout;
    static LinearLayout continue_layout,create_test_layout;
    /**
     * "0" until onCreate reads the "type" extra; getString returns null if the extras lack that
     * key.
     */
    String examOrTestType = "0";
    /**
     * One shared dialog reused for progress, error and success messages. showProgressbar and the
     * existing-exam path replace it with a new progress-type instance, and timerDelayRemoveDialog
     * checks its current type before dismissing it.
     */
    static SweetAlertDialog sweetAlertDialog;
    SubjectListSpinnerAdapter subjectListSpinnerAdapter;
    static LinearLayout test_name_layout;
    /**
     * Exam date and time in "yyyy-MM-dd HH:mm" form, written by datePicker and read back by
     * timePicker to preset the hour and minute.
     */
    String tempDate = "";

    /**
     * Registers this screen as the current activity and reports a screen view each time it comes
     * to the front.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Teacher Result details");
        } catch (Exception e) {
            // Logs the line number of the top stack frame of the caught exception along with the
            // class and method name.
            AppLogs.setLogException("TeacherResultDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void finish() {
        try {
            // overridePendingTransition is called right after finish so the closing uses the
            // slide-out animation instead of the default one.
            super.finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Fills the list with one blank result row per student in the selected class and section and
     * stores those rows through the result controller. Safe to call off the main thread since the
     * work is posted to the main looper. It needs onCreate to have set class_instance, the views,
     * both controllers and the shared dialog, and it finishes by dismissing that dialog.
     */
    public static void updateStudentList(){
        try {
            if(handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Drops the old row views before the new adapter is attached.
                        result_list_view.removeAllViews();
                        // The same empty list is passed as both the obtained-marks and the grade
                        // list, so every row starts without marks or grade.
                        ArrayList<String> uploadedResultList=new ArrayList<>();
                        // The student name, ID and picture lists are read right after this call,
                        // so this code relies on them being filled by the time it returns.
                        studentController.getStudentDetails(classID, sectionID);
                        // Rows are built from three parallel lists: name, ID and picture entries
                        // at the same index describe the same student.
                        resultUploadAdapter = new ResultUploadAdapter(studentController.studentNameList, studentController.studentIDList, examID, uploadedResultList, studentController.studentPicList, uploadedResultList);
                        result_list_view.setAdapter(resultUploadAdapter);
                        // The list stays disabled until a max-marks value is present; the text
                        // watcher in onCreate enables it once maxMarks is non-empty.
                        result_list_view.setEnabled(false);
                        LinearLayoutManager llm = new LinearLayoutManager(class_instance);
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        result_list_view.setLayoutManager(llm);
                        // The name list's size drives the loop while the ID and picture lists are
                        // indexed with the same i, so all three must be the same length; a shorter
                        // one throws, the catch below logs it, and the dismiss after the loop is
                        // skipped.
                        for (int i = 0; i < studentController.studentNameList.size(); i++){
                            // Each student gets a row with empty marks, the current maxMarks, 0
                            // and an empty grade. The institute ID is parsed to int on every pass,
                            // so a non-numeric stored value throws and stops the loop at the first
                            // student.
                            resultController.insertStudentResult(studentController.studentIDList.get(i),"",examDate,subjectID,classID,sectionID,examID,examTypeID,maxMarks,0,"",studentController.studentNameList.get(i),
                                    studentController.studentPicList.get(i),className,sectionName,subjectName,examTypeName,Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)));
                        }
                        sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "updateStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "updateStudentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Shows results already uploaded for the chosen exam and stores them locally. The six lists
     * are parallel: index i in each belongs to the same student, and the ID list's size drives the
     * loop, so every other list needs at least that many entries. Runs on the main looper like the
     * other static updaters.
     */
    public static void updateStudentResultList(final ArrayList<String> uploadedResultStudentIDList, final ArrayList<String> uploadedResultStudentNameList,
                                               final ArrayList<String> uploadedResultStudentPicList, final ArrayList<String> uploadedResultObtainedMarksList,
                                               final ArrayList<String> uploadedResultGradeList, final ArrayList<String> uploadedResultRemarkList){
        try {
            if(handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        result_list_view.removeAllViews();
                        // Obtained marks and grades are handed to the adapter so the rows show the
                        // uploaded values instead of blanks.
                        resultUploadAdapter = new ResultUploadAdapter(uploadedResultStudentNameList,uploadedResultStudentIDList,examID,uploadedResultObtainedMarksList,
                                uploadedResultStudentPicList,uploadedResultGradeList);
                        result_list_view.setAdapter(resultUploadAdapter);
                        result_list_view.setEnabled(false);
                        LinearLayoutManager llm = new LinearLayoutManager(class_instance);
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        result_list_view.setLayoutManager(llm);
                        for (int i = 0; i < uploadedResultStudentIDList.size(); i++){
                            // Each stored row carries the student's obtained marks, remark and
                            // grade from the matching list index, plus the current static class,
                            // section, subject and exam selection.
                            resultController.insertStudentResult(uploadedResultStudentIDList.get(i),uploadedResultObtainedMarksList.get(i),examDate,
                                    subjectID,classID,sectionID,examID,examTypeID,uploadedResultRemarkList.get(i),0,uploadedResultGradeList.get(i),uploadedResultStudentNameList.get(i),
                                    uploadedResultStudentPicList.get(i),className,sectionName,subjectName,examTypeName,Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)));
                        }
                        // This method can run before any dialog exists, so it dismisses the shared
                        // dialog only when there is one.
                        if(sweetAlertDialog!=null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "updateStudentResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "updateStudentResultList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Turns the shared progress dialog into the upload outcome. A status equal to "true" in any
     * letter case counts as success; every other value, including "false" or an empty string,
     * takes the error branch, while a null status throws inside the runnable and is only logged.
     */
    public static void dismissProgressbar(final String message, final String status){
        try {
            if(handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (status.equalsIgnoreCase("true")) {
                            // On success the teacher's list of uploaded exams is refreshed for the
                            // logged-in user and institute before the message is shown.
                            resultController.teacherUploadedExamResultList(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                            // changeAlertType switches the dialog that is already on screen
                            // instead of opening another, so the progress spinner becomes the
                            // success message in place.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            // The empty listener replaces whatever dismiss listener an earlier use
                            // of the shared dialog had set.
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Result!")
                                    .setContentText("Result saved successfully!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    try {
                                        // Confirming success closes the whole screen with the
                                        // slide-out animation, returning the teacher to the
                                        // previous screen.
                                        class_instance.finish();
                                        class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                    } catch (Exception e) {
                                        AppLogs.setLogException("TeacherResultDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }).show();
                        }else{
                            // On failure the screen stays open so the teacher can try the upload
                            // again; confirming only closes the message.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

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
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the teacher to confirm discarding unsaved entries before changing a selection. type 1
     * deletes the rows for examID and reopens the subject list (request 3); type 2 does the same
     * and reopens the class list (request 2); any other type only closes the popup. Posted to the
     * main looper like the other static UI methods.
     */
    public static void showAlertPopup(final Integer type, final String title, final String message, final String value) {
        try {
            if(handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater lInflater = LayoutInflater.from(class_instance);
                        // Inflated with a null parent because the AlertDialog supplies the
                        // container through setView.
                        View promptView = lInflater.inflate(R.layout.schedule_alert_popup_layout, null);

                        final LinearLayout cancel_layout = (LinearLayout) promptView.findViewById(R.id.cancel_layout);
                        final LinearLayout yes_layout = (LinearLayout) promptView.findViewById(R.id.yes_layout);
                        TextView message_txt = (TextView) promptView.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) promptView.findViewById(R.id.schedule_time);
                        schedule_time.setText(title);
                        message_txt.setText(message);
                        final AlertDialog alertD = new AlertDialog.Builder(class_instance).create();

                        alertD.setView(promptView);
                        // requestWindowFeature must come before show, which is why it sits between
                        // create and show.
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.setCancelable(false);
                        alertD.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the custom layout's own shape and
                        // margins show instead of the default dialog frame.
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertD.show();
                        // Called after show, this allows an outside tap to close the popup again,
                        // overriding the setting made before show.
                        alertD.setCanceledOnTouchOutside(true);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (type == 1) {
                                        // Deletes the stored rows for the current exam first, so
                                        // the entries the popup warned about are gone before the
                                        // new picker opens.
                                        resultController.deleteStudentResultWithConfirmationID(examID);
                                        Intent intent = new Intent(class_instance, SubjectListActivity.class);
                                        intent.putExtra("classID", classID);
                                        intent.putExtra("sectionID", sectionID);
                                        // Request code 3 matches the subject branch in
                                        // onActivityResult, which clears the exam fields when a
                                        // subject comes back.
                                        class_instance.startActivityForResult(intent, 3);
                                        // Clearing the adapter empties the visible rows, matching
                                        // the deleted data.
                                        result_list_view.setAdapter(null);
                                    } else if (type == 2) {
                                        resultController.deleteStudentResultWithConfirmationID(examID);
                                        Intent intent = new Intent(class_instance, ClassSectionListActivity.class);
                                        // Request code 2 matches the class branch in
                                        // onActivityResult, which clears the subject and exam when
                                        // a class comes back.
                                        class_instance.startActivityForResult(intent, 2);
                                        result_list_view.setAdapter(null);
                                    }
                                    alertD.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TeacherResultDetailsActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });

                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertD.dismiss();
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
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds the screen. Steps run in a fixed order: the activity instance, controllers and a
     * default dialog are set first because the listeners and static methods below use them. Then
     * the static selection is reset, leftover rows are deleted, click handlers are wired, and the
     * extras decide between an existing exam and a new entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_teacher_result_details);
            // Must be set before any listener or static method posts work, since they all use it
            // as their Context.
            class_instance=this;

            studentController = StudentController.getInstance(this);

            resultController =ResultController.getInstance(this);


            // A plain dialog exists from the start so the error branches of the click handlers
            // always have something to convert and show, even before any progress dialog is made.
            sweetAlertDialog = new SweetAlertDialog(this);

            // Static fields keep values from an earlier visit to this screen; resetting them here
            // stops that selection from carrying over. streamName is not among the reset fields.
            classID ="";
            className ="";
            sectionID ="";
            sectionName ="";
            examTypeID ="";
            examTypeName ="";
            subjectID ="";
            subjectName ="";
            maxMarks ="";
            examID = "-1";
            streamID ="";
            examOrTestType = "0";

            // Clears locally stored result rows so the unsaved-result checks start from an empty
            // store.
            resultController.deleteStudentResult();

            class_list_spinner =findViewById(R.id.class_list_adapter);
            subject_list_spinner =findViewById(R.id.subject_list_adapter);
            exam_type_txt =findViewById(R.id.exam_type_txt);
            exam_date =findViewById(R.id.exam_date);
            exam_publish_date =findViewById(R.id.exam_publish_date);
            final TextView exam_test_type_name =findViewById(R.id.exam_test_type_name);
            LinearLayout select_subject_layout = findViewById(R.id.select_subject_layout);
            max_marks_edit_text =findViewById(R.id.max_marks_edit_text);
            exam_date.requestFocus();

            create_test_continue_layout = findViewById(R.id.create_test_continue_layout);
            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);

            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                        class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            MaterialRippleLayout cancel_img_layout = findViewById(R.id.cancel_img_layout);
            cancel_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The delete icon opens the delete-exam confirmation popup.
                        showDeleteExamAlertPopup("Delete Test");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            continue_layout = findViewById(R.id.continue_layout);
            create_test_layout = findViewById(R.id.create_test_layout);
            LinearLayout ClassListLinearLayout = findViewById(R.id.class_list_linear_layout);
            ClassListLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If rows for the current exam hold unsaved results, the teacher must
                        // confirm discarding them (popup type 2, which then opens the class list
                        // itself); otherwise the class list opens directly with request code 2.
                        if (resultController.checkUnsavedStudentExamResultExist(examID)) {
                            // The popup message is two string resources separated by a blank line,
                            // made from two line separators.
                            showAlertPopup(2, getResources().getString(R.string.change_class_lable),getResources().getString(R.string.result_entry_delete_alert_lable)
                                    +System.getProperty("line.separator")+System.getProperty("line.separator")+getResources().getString(R.string.result_entry_delete_alert_two_lable),"");
                        }else{
                            Intent intent = new Intent(TeacherResultDetailsActivity.this, ClassSectionListActivity.class);
                            startActivityForResult(intent, 2);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            exam_name_layout = findViewById(R.id.exam_name_layout);
            test_name_layout = findViewById(R.id.test_name_layout);

            // Opening the exam list needs a class and then a subject; the class, section and
            // subject IDs go to the exam list, whose choice comes back under request code 1. A
            // missing class is reported before a missing subject.
            exam_name_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (classID != null && !classID.equalsIgnoreCase("")) {
                            if (subjectID != null && !subjectID.equalsIgnoreCase("")) {
                                Intent intent = new Intent(TeacherResultDetailsActivity.this, ResultTypeListActivity.class);
                                intent.putExtra("classID", classID);
                                intent.putExtra("sectionID", sectionID);
                                intent.putExtra("subjectID", subjectID);
                                startActivityForResult(intent, 1);
                            } else {
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });
                                sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                        .setContentText(getResources().getString(R.string.select_subject_first_lable))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            sDialog.dismiss();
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
                                public void onDismiss(DialogInterface dialog) {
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
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Changing the subject needs a class first. When unsaved results exist for the current
            // exam, popup type 1 asks first and then opens the subject list itself; otherwise the
            // list opens directly with request code 3.
            select_subject_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (classID != null && !classID.equalsIgnoreCase("")) {
                            if (resultController.checkUnsavedStudentExamResultExist(examID)) {
                                showAlertPopup(1, getResources().getString(R.string.change_subject_lable), getResources().getString(R.string.result_entry_delete_alert_lable)
                                        + System.getProperty("line.separator") + System.getProperty("line.separator") + getResources().getString(R.string.result_entry_delete_alert_subject_lable), "");

                            }else{
                                Intent intent = new Intent(TeacherResultDetailsActivity.this, SubjectListActivity.class);
                                intent.putExtra("classID", classID);
                                intent.putExtra("sectionID", sectionID);
                                startActivityForResult(intent, 3);
                            }
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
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
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            result_list_view = findViewById(R.id.result_list_view);
            // Turns off the list's own nested scrolling so it does not scroll separately inside a
            // scrolling parent.
            result_list_view.setNestedScrollingEnabled(false);

            // Any extras select exam mode: the test-creation views are hidden and the exam-name
            // row is shown. The confirmationID extra then decides between showing an existing exam
            // and starting a new entry.
            if(getIntent().getExtras()!=null){
                examOrTestType = getIntent().getExtras().getString("type");
                exam_test_type_name.setText(getResources().getString(R.string.exam_name_lable));
                create_test_continue_layout.setVisibility(View.GONE);
                test_name_layout.setVisibility(View.GONE);
                exam_name_layout.setVisibility(View.VISIBLE);
                // An existing exam: every selection comes from the extras, the pickers are locked,
                // and its uploaded results are requested.
                if (getIntent().getExtras().getString("confirmationID") != null) {
                    examID = getIntent().getExtras().getString("confirmationID");
                    classID = getIntent().getExtras().getString("classID");
                    // Names may arrive HTML-escaped. Removing "amp;" turns "&amp;" back into "&",
                    // for example "A&amp;B" becomes "A&B".
                    className = getIntent().getExtras().getString("className").replaceAll("amp;", "");
                    sectionID = getIntent().getExtras().getString("sectionID");
                    sectionName = getIntent().getExtras().getString("sectionName").replaceAll("amp;", "");
                    examTypeID = getIntent().getExtras().getString("resultTypeID");
                    examTypeName = getIntent().getExtras().getString("resultTypeName");
                    examDate = getIntent().getExtras().getString("resultTime");
                    subjectID = getIntent().getExtras().getString("subjectID");
                    subjectName = getIntent().getExtras().getString("subjectName").replaceAll("amp;", "");
                    // Stream values are optional: a missing extra makes getString return null,
                    // replaceAll then throws, and the catch only skips the rest of this block.
                    // className, sectionName and subjectName have no such guard, so without them
                    // onCreate jumps to its outer catch.
                    try {
                        streamID = getIntent().getExtras().getString("streamID").replaceAll("amp;", "");
                        streamName = getIntent().getExtras().getString("streamName").replaceAll("amp;", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Max marks is optional in the same way; when absent, maxMarks keeps the empty
                    // value set above and the done button will ask for it.
                    try {
                        maxMarks = getIntent().getExtras().getString("maxMarks").replaceAll("amp;", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // For an existing exam the class, subject and exam cannot be changed, so their
                    // picker rows stop taking clicks.
                    ClassListLinearLayout.setEnabled(false);
                    ClassListLinearLayout.setClickable(false);

                    select_subject_layout.setEnabled(false);
                    select_subject_layout.setClickable(false);

                    exam_name_layout.setEnabled(false);
                    exam_name_layout.setClickable(false);

                    // A fresh progress dialog replaces the shared one while the exam's uploaded
                    // results load.
                    sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    // 30000 ms, so the spinner is removed after 30 seconds at the latest if
                    // nothing else dismisses it.
                    timerDelayRemoveDialog(30000);

                    // The exam type ID from the extras is passed as the key for the uploaded
                    // details.
                    resultController.teacherExamResultUploadedDetails(examTypeID);

                    class_list_spinner.setText(className.replaceAll("amp;", "") + "(" + sectionName.replaceAll("amp;", "") + ")");
                    exam_type_txt.setText(examTypeName);
                    subject_list_spinner.setText(subjectName.replaceAll("amp;", ""));
                    // The publish time arrives as "yyyy-MM-dd HH:mm" and is shown on a 12-hour
                    // clock, e.g. a time part of "14:05" is shown as "02:05 PM".
                    exam_publish_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm","dd-MM-yyyy hh:mm aa",getIntent().getExtras().getString("publishTime")));
                    // Only the view is reformatted to day-month-year; examDate keeps the incoming
                    // "yyyy-MM-dd" form for storage and upload.
                    exam_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd-MM-yyyy",examDate));
                    max_marks_edit_text.setText(maxMarks);
                } else {
                    // A new entry: no exam yet, and the max-marks field is read-only for the user,
                    // so its value only comes from setText calls in onActivityResult, which still
                    // fire the watcher below.
                    examID = String.valueOf(-1);
                    max_marks_edit_text.setEnabled(false);
                    max_marks_edit_text.setFocusable(false);
                    max_marks_edit_text.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                // Fires on every change, including setText from onActivityResult.
                                // When the current exam still has unsaved results, popup type 1
                                // warns the teacher, and confirming it deletes those rows and
                                // reopens the subject list.
                                if (resultController.checkUnsavedStudentResultExist(examID)) {
                                    showAlertPopup(1, getResources().getString(R.string.change_max_marks_lable), getResources().getString(R.string.change_max_marks_alert_lable)
                                            + System.getProperty("line.separator") + System.getProperty("line.separator") + getResources().getString(R.string.change_max_marks_alert_lable_two), max_marks_edit_text.getText().toString().trim());
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                // Keeps maxMarks in step with the field and enables the result
                                // list only while a value is present, so marks cannot be entered
                                // against an empty maximum.
                                maxMarks = max_marks_edit_text.getText().toString().trim();
                                if (maxMarks.equalsIgnoreCase("")) {
                                    result_list_view.setEnabled(false);
                                } else {
                                    result_list_view.setEnabled(true);
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    });
                }


            }

            exam_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                }
            });

            // The done icon checks, in order: network, exam date, class, subject, exam and max
            // marks. The first failing check shows its message on the shared dialog and stops
            // there; only when all pass does the upload start.
            MaterialRippleLayout done_img_layout = findViewById(R.id.done_img_layout);
            done_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            // Compares the displayed exam date with today's date from the helper;
                            // when the exam date is not reported as the earlier of the two, the
                            // future-date error is shown and nothing is uploaded.
                            if (!CommonUtilities.checkIsFirstDateisSmall(exam_date.getText().toString().trim(), CommonUtilities.getCurrentDate())) {
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                });
                                sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                        .setContentText("You can not upload future date Exam marks")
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
                            } else {
                                if (classID != null && !classID.equalsIgnoreCase("")) {
                                    if (subjectID != null && !subjectID.equalsIgnoreCase("")) {
                                        if (examTypeID != null && !examTypeID.equalsIgnoreCase("")) {
                                            if (maxMarks != null && !maxMarks.equalsIgnoreCase("")) {
                                                // showProgressbar only posts the dialog, so it
                                                // appears after this handler returns, while the
                                                // upload call below is made straight away;
                                                // dismissProgressbar later turns that dialog into
                                                // the outcome.
                                                showProgressbar();
                                                // Sends the result rows with the current section,
                                                // class, exam, raw exam date, exam type, max marks
                                                // and subject.
                                                resultController.updateStudentExamResultStatus(sectionID, classID, examID, examDate, examTypeID, maxMarks, subjectID);
                                            } else {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {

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
                                                public void onDismiss(DialogInterface dialog) {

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
                                        }
                                    } else {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                                .setContentText(getResources().getString(R.string.select_subject_first_lable))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                try {
                                                    sDialog.dismiss();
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
                                        public void onDismiss(DialogInterface dialog) {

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
                        }else{
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Grade types are requested for the logged-in institute once the screen is set up.
            resultController.getResultGradeType(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fallback that removes a spinner that was never dismissed. After time milliseconds it
     * dismisses the shared dialog only if that dialog is still of progress type, so a success or
     * error message shown by then stays. It checks whichever dialog the field holds when the delay
     * ends, which may be a newer one. The no-argument Handler uses the calling thread's looper;
     * the callers here run on the main thread.
     */
    public void timerDelayRemoveDialog(long time){
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Receives the picker results. Request 2 is class and section, request 1 is exam, request 3 is
     * subject; a result code other than RESULT_OK changes nothing. A choice clears everything that
     * depends on it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    classID = data.getStringExtra("classID");
                    className = data.getStringExtra("className");
                    sectionID = data.getStringExtra("sectionID");
                    sectionName = data.getStringExtra("sectionName");
                    streamID = data.getStringExtra("streamID");
                    streamName = data.getStringExtra("streamName");

                    // The class text includes the stream only when one is given, e.g. class "Ten",
                    // section "A", no stream gives "Ten(A)", while stream "Science" gives "Ten -
                    // Science (A)". A null streamName throws here, leaving the IDs above set but
                    // the text unchanged.
                    if (streamName.equalsIgnoreCase("")) {
                        class_list_spinner.setText(className.replaceAll("amp;", "") + "(" + sectionName.replaceAll("amp;", "") + ")");
                    } else {
                        class_list_spinner.setText(className.replaceAll("amp;", "") + " - " + streamName.replaceAll("amp;", "") + " (" + sectionName.replaceAll("amp;", "") + ")");
                    }

                    // The exam and subject list depend on the class, so a new class clears both.
                    examTypeID = "";
                    examTypeName = "";
                    // Setting the max-marks field to empty fires its watcher, which empties
                    // maxMarks and disables the result list.
                    max_marks_edit_text.setText("");
                    exam_publish_date.setText("");
                    exam_date.setText("");
                    exam_type_txt.setText("");

                    subject_list_spinner.setText("");
                    subjectID = "";
                    subjectName = "";
                }
            } else if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    examTypeID = data.getStringExtra("examTypeID");
                    examTypeName = data.getStringExtra("examTypeName");
                    // Setting the max-marks text fires the watcher while examID still names the
                    // previous exam, so any unsaved-result warning is about the exam being left;
                    // examID only changes a few lines below.
                    max_marks_edit_text.setText(data.getStringExtra("examMaxMarks"));
                    exam_publish_date.setText(data.getStringExtra("examPublishDate"));
                    exam_date.setText(data.getStringExtra("examDate"));
                    // The exam date from the list is stored and shown unchanged here, unlike the
                    // reformatted value shown for an existing exam.
                    examDate = data.getStringExtra("examDate");
                    exam_type_txt.setText(examTypeName);
                    // The exam type ID doubles as the exam key for the stored rows, the
                    // unsaved-result checks and the deletes.
                    examID = examTypeID;

                    // The spinner covers the wait for the uploaded details requested next.
                    showProgressbar();

                    resultController.teacherExamResultUploadedDetails(examTypeID);
                }
            } else if (requestCode == 3) {
                if (resultCode == Activity.RESULT_OK) {
                    subjectID = data.getStringExtra("subjectID");
                    subjectName = data.getStringExtra("subjectName");
                    subject_list_spinner.setText(subjectName);

                    // The exam list depends on the subject, so a new subject clears the chosen
                    // exam, its dates and its max marks.
                    examTypeID = "";
                    examTypeName = "";
                    max_marks_edit_text.setText("");
                    exam_publish_date.setText("");
                    exam_date.setText("");
                    exam_type_txt.setText("");
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Shows a new progress dialog and makes it the shared one, so later error, success or timer
     * calls act on it. The work is posted to the main looper, and the 30-second fallback timer
     * starts once the dialog is on screen.
     */
    public void showProgressbar() {
        try {
            if(handler==null){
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
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Opens a date picker preset to today, or to the date already in exam_date when that text
     * holds a date and time, then chains into the time picker.
     */
    private void datePicker() {
        try {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // Today's month is made 1-based here so both sources of the default use the same base
            // before the picker subtracts 1.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH) + 1;
            mDay = c.get(Calendar.DAY_OF_MONTH);
            try {

                // A space shows the text holds a time part. It is converted to "yyyy-MM-dd HH:mm",
                // split on the space and then on "-", so part 0 is the year, part 1 the month
                // (e.g. "04" gives 4) and part 2 the day; the converted string stays in tempDate
                // for timePicker.
                if (exam_date.getText().toString().trim().contains(" ")) {
                    tempDate = CommonUtilities.formateDateFromstring("dd-MM-yyyy hh:mm aa","yyyy-MM-dd HH:mm",exam_date.getText().toString().trim());
                    String[] tempDateString = tempDate.trim().split(" ");
                    String[] tempDate2String = tempDateString[0].split("-");
                    mYear = Integer.parseInt(tempDate2String[0]);
                    mMonth = Integer.parseInt(tempDate2String[1]);
                    mDay = Integer.parseInt(tempDate2String[2]);
                }
            } catch (Exception e) {
                AppLogs.setLogException("TeacherResultDetailsActivity", "datePicker", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }


            DatePickerDialog d1 = new DatePickerDialog(TeacherResultDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    try {
                        // The picker reports months from 0, hence +1. Parts are not zero-padded,
                        // e.g. month index 3 and day 5 end in "-4-5".
                        date_time = year + "-" + (month + 1) + "-" + dayOfMonth;
                        timePicker();
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherResultDetailsActivity", "datePicker", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, mYear, mMonth - 1, mDay);

            d1.show();
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "datePicker", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    String date_time = "";
    /**
     * Opens a 12-hour time picker preset to now or to the time from tempDate, then writes the
     * chosen date and time into exam_date in display form.
     */
    private void timePicker() {
        try {
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            try {
                // Takes hour and minute from tempDate's time part, e.g. "14:05" gives hour 14 and
                // minute 5. This depends on datePicker having filled tempDate just before.
                if (exam_date.getText().toString().trim().contains(" ")) {
                    String[] tempDate2String = tempDate.trim().split(" ");
                    String[] tempTime2String = tempDate2String[1].split(":");
                    mHour = Integer.parseInt(tempTime2String[0]);
                    mMinute = Integer.parseInt(tempTime2String[1]);
                }
            } catch (Exception e) {
                AppLogs.setLogException("TeacherResultDetailsActivity", "timePicker", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mHour = hourOfDay;
                    mMinute = minute;
                    // Joins the date chosen earlier with the unpadded hour and minute, e.g.
                    // "14:5", and asks the helper to reformat it from "yyyy-MM-dd HH:mm" to the
                    // 12-hour display pattern.
                    exam_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm","dd-MM-yyyy hh:mm aa",date_time + " " + hourOfDay + ":" + minute));
                }
            }, mHour, mMinute, false);
            tpd.show();
        } catch (Exception e) {
            AppLogs.setLogException("TeacherResultDetailsActivity", "timePicker", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the teacher to confirm deleting the current exam. The delete-alert layout has a remark
     * field, which is hidden here in favour of a fixed confirmation text. Confirming deletes the
     * exam by examID and closes the screen; cancelling only closes the popup. Posted to the main
     * looper like the other popups.
     */
    public void showDeleteExamAlertPopup(final String title) {
        try {
            if(handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater lInflater = LayoutInflater.from(class_instance);
                        View promptView = lInflater.inflate(R.layout.test_delete_alert_popup_layout, null);

                        final LinearLayout cancel_layout = (LinearLayout) promptView.findViewById(R.id.cancel_layout);
                        final LinearLayout yes_layout = (LinearLayout) promptView.findViewById(R.id.yes_layout);
                        EditText remark_edit_text = (EditText) promptView.findViewById(R.id.remark_edit_text);
                        TextView description_time = (TextView) promptView.findViewById(R.id.description_time);
                        TextView schedule_time = (TextView) promptView.findViewById(R.id.schedule_time);
                        // Removes "amp;" from the title, as the screen does for other displayed
                        // names.
                        schedule_time.setText(title.replaceAll("amp;",""));
                        remark_edit_text.setVisibility(View.GONE);
                        description_time.setVisibility(View.VISIBLE);
                        description_time.setText(class_instance.getResources().getString(R.string.delete_exam_confirmation));
                        final AlertDialog alertD = new AlertDialog.Builder(class_instance).create();

                        alertD.setView(promptView);
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.setCancelable(false);
                        alertD.setCanceledOnTouchOutside(false);
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertD.show();
                        // After show, an outside tap may close the popup again, overriding the
                        // setting made before show.
                        alertD.setCanceledOnTouchOutside(true);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                        // Deletes by the current examID and then closes the
                                        // activity.
                                        resultController.deleteExam(examID);
                                        class_instance.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alertD.dismiss();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the slide date-time picker: a chosen date is written to exam_date using the
     * 12-hour display pattern, and cancelling leaves the field as it was.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            try {
                exam_date.setText(mFormatter.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDateTimeCancel() {
        }
    };
}
