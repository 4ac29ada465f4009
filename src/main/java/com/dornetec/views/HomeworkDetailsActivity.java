/*
 * Runs the teacher's form for creating or editing one homework: title, description, class and
 * section, subject, start and due dates, and photo or document attachments. Form state sits in
 * static fields that onCreate resets and that static helpers such as addThemToView and
 * dismissProgressbar reach through class_instance. Class and subject come back from
 * ClassSectionListActivity and SubjectListActivity through onActivityResult, while picked files
 * are recorded with homeworkController under confirmationID and then read back from it to rebuild
 * the attachment list. Saving validates the inputs, shows a progress dialog, converts the
 * dd-MM-yyyy dates to yyyy-MM-dd and hands every field to homeworkController; a timer closes the
 * screen five seconds later.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.ImageAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.HomeworkController;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.PickerManager;

import java.util.ArrayList;
import java.util.Calendar;

import static android.Manifest.permission.CAMERA;

/**
 * The class, section and subject fields hold ids and display names, not view state, so they must
 * be kept in step with the two TextViews that show them. Because they are static they outlive an
 * instance, which is why onCreate clears them before reading the intent extras.
 */
public class HomeworkDetailsActivity extends AppCompatActivity {
    /**
     * An empty string means nothing has been chosen yet. The save handler and the subject picker
     * both test for empty before going on, and the ids are later parsed with Integer.parseInt, so
     * a chosen id must be numeric.
     */
    static String classID = "", className = "", sectionID = "", sectionName = "";
    /**
     * homeworkID stays "-1" for a new homework and takes the server id from the extras when
     * editing; the save step parses it as an int and uses "-1" to decide whether to clear
     * isFileAttached. confirmationID is the key that ties the attachment rows and the saved record
     * together.
     */
    static String homeworkID = "-1", confirmationID = "";
    static String subjectID = "", subjectName = "";
    /**
     * Static so that static helpers such as addThemToView and the dialog callbacks can reach the
     * controller without an instance; onCreate assigns it before any of them run.
     */
    static HomeworkController homeworkController;
    /**
     * Both show dates as dd-MM-yyyy; the date pickers split this text on "-" to seed their dialogs
     * and the save step converts it to yyyy-MM-dd, so any other format written here breaks both.
     */
    static TextView start_date, homework_due_date;
    /**
     * Shows the chosen class as "Class(Section)" or "Class - Stream (Section)"; despite the name
     * it is a TextView, filled in onCreate and in the request-2 result.
     */
    static TextView class_list_adapter;
    FloatingActionMenu materialDesignFAM;
    FloatingActionButton pickPhotoButton;
    FloatingActionButton pickDocButton;
    AdminController adminController;
    EditText description_edit_text;
    EditText title_edit_text;
    TextView subject_list_spinner;
    /**
     * photoPaths, docPaths and filetype are replaced with fresh lists before each use, so they
     * only carry paths for the current picker round trip.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> docPaths = new ArrayList<>();
    private ArrayList<String> filetype = new ArrayList<>();
    /**
     * Set to the most recently created instance in onCreate; static methods and posted runnables
     * use it to find views, build dialogs and call finish.
     */
    public static HomeworkDetailsActivity class_instance;
    private String[] mFileList;
    private static final int DIALOG_LOAD_FILE = 1;
    /**
     * Seed values for the date picker dialogs; mMonth is zero-based like Calendar.MONTH, so the
     * text "07" for July is stored as 6.
     */
    private int mYear, mMonth, mDay;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * A main-looper Handler created on first use, so dialogs posted through it run on the UI
     * thread even when the posting code runs elsewhere.
     */
    public static Handler handler;
    /**
     * 1 when the homework has attachments, 0 otherwise; sent as an int with the save.
     * addThemToView sets it to 1 for any listed row and the save step may set it again before
     * sending.
     */
    static Integer isFileAttached = 0;
    /**
     * One dialog object shared by every alert on this screen; each branch changes its type, title,
     * text and listener before showing it, and showProgressbar replaces it with a new progress
     * dialog that dismissProgressbar later converts into the result dialog.
     */
    static SweetAlertDialog sweetAlertDialog;
    public static ProgressDialog pDialog;

    /**
     * Static entry point for reporting the outcome of a save. It posts to the main thread,
     * refreshes the teacher homework list first, and then turns the shared dialog into a success
     * or error alert depending on the message text.
     */
    public static void dismissProgressbar(final String message) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The list refresh runs before the message is inspected, so it happens for
                        // both success and failure.
                        TeacherHomeWorkFragment.getTeacherHomework();
                        // Only "true" or "done", in any letter case, count as success; every other
                        // message, including an empty one, takes the error branch. A null message
                        // throws here and the outer try in run() swallows it.
                        if (message.equalsIgnoreCase("true") || (message.equalsIgnoreCase("done"))) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {


                                }
                            });
                            // On success the confirm button closes this screen through
                            // class_instance, so the user returns to the list after acknowledging.
                            sweetAlertDialog.setTitleText("Homework!")
                                    .setContentText("Homework saved successfully!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                class_instance.finish();
                                                class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();

                        } else {
                            // On error the dialog is only dismissed, leaving the form open with
                            // its entered values so the user can try again.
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
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();
                        }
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
     * Returning true consumes the key so the back press is handled once, through onBackPressed,
     * which adds the slide-out animation.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds the form, resets the shared static state, fills the fields from intent extras when
     * editing, and wires every click handler. The whole body sits in one try, so a failure part
     * way leaves later handlers unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_homework_details);
            // Assigned before anything else so static helpers called later in this method, such as
            // addThemToView, find this instance.
            class_instance = this;
            // These statics survive from a previous opening of the screen; resetting them here
            // stops a new homework from inheriting the last class, subject, id or attachment flag.
            subjectID = "";
            classID = "";
            sectionID = "";
            homeworkID = "-1";
            confirmationID = "";
            subjectName = "";
            className = "";
            sectionName = "";
            isFileAttached = 0;
            // The shared alert dialog must exist before any click handler can show it.
            sweetAlertDialog = new SweetAlertDialog(this);
            adminController = AdminController.getInstance(this);
            homeworkController = HomeworkController.getInstance(this);
            description_edit_text = (EditText) findViewById(R.id.description_edit_text);
            title_edit_text = (EditText) findViewById(R.id.title_edit_text);
            homework_due_date = (TextView) findViewById(R.id.homework_due_date);
            start_date = (TextView) findViewById(R.id.start_date);
            // A new homework starts with today as both start and due date, which satisfies the
            // start-before-due check until the user changes one of them.
            start_date.setText(CommonUtilities.getCurrentDate());
            homework_due_date.setText(CommonUtilities.getCurrentDate());
            MaterialRippleLayout delete_img_layout = (MaterialRippleLayout) findViewById(R.id.delete_img_layout);
            LinearLayout select_subject_layout = (LinearLayout) findViewById(R.id.select_subject_layout);

            // The presence of extras is what switches the screen into edit mode: fields are filled
            // from the bundle and the delete button becomes visible.
            if (getIntent().getExtras() != null) {
                // Removing "amp;" turns an HTML-escaped "&amp;" from the server back into a plain
                // "&", so "Maths &amp; Science" is shown as "Maths & Science". Each of these
                // extras must be present when a bundle is passed, because replaceAll is called on
                // the value directly.
                title_edit_text.setText(getIntent().getExtras().getString("title").replaceAll("amp;", ""));
                description_edit_text.setText(getIntent().getExtras().getString("description").replaceAll("amp;", ""));
                // homeworkID and confirmationID come from the bundle unchanged; if confirmationID
                // is missing or empty, the check below replaces it.
                homeworkID = getIntent().getExtras().getString("homeworkID");
                confirmationID = getIntent().getExtras().getString("confirmationID");
                classID = getIntent().getExtras().getString("classID");
                className = getIntent().getExtras().getString("className").replaceAll("amp;", "");
                sectionID = getIntent().getExtras().getString("sectionID");
                sectionName = getIntent().getExtras().getString("sectionName").replaceAll("amp;", "");
                subjectID = getIntent().getExtras().getString("subjectID");
                subjectName = getIntent().getExtras().getString("subjectName").replaceAll("amp;", "");
                delete_img_layout.setVisibility(View.VISIBLE);
                // The bundle carries dates as yyyy-MM-dd, while the fields show dd-MM-yyyy, so
                // both are converted on the way in.
                start_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", getIntent().getExtras().getString("startDate")));
                homework_due_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", getIntent().getExtras().getString("dueDate")));
            }

            // A new homework has no confirmationID yet, so the current time in milliseconds
            // becomes its key; attachments picked before saving are stored under this value and
            // the save passes the same value, linking them.
            if ((confirmationID == null) || (confirmationID.equalsIgnoreCase(""))) {
                confirmationID = String.valueOf(System.currentTimeMillis());
            }

            final LinearLayout due_date_layout = (LinearLayout) findViewById(R.id.due_date_layout);
            LinearLayout start_date_layout = (LinearLayout) findViewById(R.id.start_date_layout);
            // Deleting needs a connection; without one only a toast appears and no dialog opens.
            delete_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            materialDesignFAM.close(true);
                            // The first argument, 1, is passed as the type, but showAlertPopup
                            // does not read it.
                            showAlertPopup(1, getResources().getString(R.string.delete_homework_lable), getResources().getString(R.string.delete_homework_alert_lable));
                        } else {
                            Toast.makeText(HomeworkDetailsActivity.class_instance, getResources().getString(R.string.internet_unavailable_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            LinearLayout class_list_linear_layout = (LinearLayout) findViewById(R.id.class_list_linear_layout);
            // Opens the class and section chooser with request code 2; its answer arrives in
            // onActivityResult case 2.
            class_list_linear_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);
                        Intent intent = new Intent(HomeworkDetailsActivity.this, ClassSectionListActivity.class);
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            class_list_adapter = (TextView) findViewById(R.id.class_list_adapter);
            subject_list_spinner = (TextView) findViewById(R.id.subject_list_adapter);
            // The subject chooser needs a class, so it is opened with request code 3 only when
            // classID is set, passing classID and sectionID; otherwise an error alert asks for a
            // class first.
            select_subject_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);
                        if ((classID != null) && (!classID.equalsIgnoreCase(""))) {
                            Intent intent = new Intent(HomeworkDetailsActivity.this, SubjectListActivity.class);
                            intent.putExtra("classID", classID);
                            intent.putExtra("sectionID", sectionID);
                            startActivityForResult(intent, 3);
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
                                    .setContentText("Please select Class First")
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens a date picker seeded from the start date text and accepts the new value only
            // if it is not after the current due date.
            start_date_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);

                        DatePickerDialog dialgo;
                        final Calendar c = Calendar.getInstance();
                        // The text is split on "-": for "dd-MM-yyyy", date1[0] is the day,
                        // date1[1] the month and date1[2] the year. The month is reduced by one
                        // because DatePickerDialog months start at 0, so "03" seeds index 2. An
                        // empty field falls back to today.
                        if (!start_date.getText().toString().trim().equalsIgnoreCase("")) {
                            String date1[] = start_date.getText().toString().trim().split("-");
                            mYear = Integer.parseInt(date1[2]);
                            mMonth = Integer.parseInt(date1[1]) - 1;
                            mDay = Integer.parseInt(date1[0]);
                        } else {
                            mYear = c.get(Calendar.YEAR);
                            mMonth = c.get(Calendar.MONTH);
                            mDay = c.get(Calendar.DAY_OF_MONTH);
                        }
                        dialgo = new DatePickerDialog(HomeworkDetailsActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                        try {
                                            // The candidate date is built unpadded, so dayOfMonth
                                            // 5 with monthOfYear 2 is passed as "5-3-" plus the
                                            // year; comparing against the due date uses
                                            // CommonUtilities.checkFirstDateIsSmall with the start
                                            // date first.
                                            if (CommonUtilities.checkFirstDateIsSmall(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year, homework_due_date.getText().toString().trim())) {
                                                // Zero padding keeps the stored text in dd-MM-yyyy:
                                                // dayOfMonth 5 and monthOfYear 2 become "05-03-"
                                                // plus the year, while 12 and 10 become "12-11-"
                                                // plus the year with no padding.
                                                String date = dayOfMonth < 10 ? "0" : "";
                                                String month = ((monthOfYear + 1) >= 10 ? "" : "0");
                                                start_date.setText(date + dayOfMonth + "-" + month + (monthOfYear + 1) + "-" + year);
                                            } else {
                                                // A rejected start date leaves the field unchanged
                                                // and shows the error through the shared dialog.
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {

                                                    }
                                                });

                                                sweetAlertDialog.setTitleText("Error!")
                                                        .setContentText("Start date can not be greater than Due Date")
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
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, mYear, mMonth, mDay);
                        dialgo.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            // In edit mode the names from the bundle are shown immediately; for a new homework
            // className is empty and both labels keep their layout text.
            if ((className != null) && (!className.equalsIgnoreCase(""))) {
                class_list_adapter.setText(className.replaceAll("amp;", "") + "(" + sectionName.replaceAll("amp;", "") + ")");
                subject_list_spinner.setText(subjectName.replaceAll("amp;", ""));
            }

            // Mirrors the start date handler, seeding the picker from the due date text and
            // parsing day, month and year the same way.
            due_date_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);
                        final Calendar c = Calendar.getInstance();

                        if (!homework_due_date.getText().toString().trim().equalsIgnoreCase("")) {
                            String date1[] = homework_due_date.getText().toString().trim().split("-");
                            mYear = Integer.parseInt(date1[2]);
                            mMonth = Integer.parseInt(date1[1]) - 1;
                            mDay = Integer.parseInt(date1[0]);
                        } else {
                            mYear = c.get(Calendar.YEAR);
                            mMonth = c.get(Calendar.MONTH);
                            mDay = c.get(Calendar.DAY_OF_MONTH);
                        }
                        DatePickerDialog dialgo;
                        dialgo = new DatePickerDialog(HomeworkDetailsActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // The padding prefixes are computed before the check, as
                                        // in the start date handler; "0" is added only for days
                                        // and months below 10.
                                        String date = dayOfMonth < 10 ? "0" : "";
                                        String month = ((monthOfYear + 1) >= 10 ? "" : "0");

                                        try {
                                            // Here the start date is passed first and the
                                            // candidate due date second, so the same helper
                                            // enforces the rule from the other side.
                                            if (CommonUtilities.checkFirstDateIsSmall(start_date.getText().toString().trim(), dayOfMonth + "-" + (monthOfYear + 1) + "-" + year)) {
                                                homework_due_date.setText(date + dayOfMonth + "-" + month + (monthOfYear + 1) + "-" + year);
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
                                                        .setContentText("Due date can not be small than Start Date")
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
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, mYear, mMonth, mDay);
                        dialgo.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Leaving through this button drops the form without saving; finish adds the slide
            // animation.
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        HomeworkDetailsActivity.this.finish();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            MaterialRippleLayout done_img_layout = (MaterialRippleLayout) findViewById(R.id.done_img_layout);
            // Validates in a fixed order, connection, then subject, then class, then title, and
            // stops at the first failure with an error in the shared dialog. Only when all pass
            // does it show progress and pass the form to homeworkController.
            done_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);
                        if (CommonUtilities.isInternetOn()) {
                            // Subject is checked before class, so when both are missing the user
                            // is told to select a subject.
                            if ((subjectID != null) && (!subjectID.equalsIgnoreCase(""))) {
                                if ((classID != null) && (!classID.equalsIgnoreCase(""))) {
                                    // Only the title is required; a blank description is accepted
                                    // and sent as an empty string after trim.
                                    if (title_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });

                                        sweetAlertDialog.setTitleText("Error!")
                                                .setContentText("Title can not be left blank")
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
                                    } else {


                                        // The progress dialog is posted to the main thread and
                                        // starts a five-second timer that closes the screen; the
                                        // steps below run before that dialog appears.
                                        showProgressbar();


                                        String title = title_edit_text.getText().toString().trim();
                                        String description = description_edit_text.getText().toString().trim();

                                        // The displayed dd-MM-yyyy text is converted to yyyy-MM-dd
                                        // for sending, the same format the edit bundle delivered.
                                        String due_date = CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", homework_due_date.getText().toString().trim());
                                        String start_date_s = CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", start_date.getText().toString().trim());
                                        // If homeworkController reports attachments under
                                        // confirmationID, the flag is 1. Otherwise it is forced to
                                        // 0 only for a new homework; an edited homework keeps
                                        // whatever value it already had, which addThemToView may
                                        // have set.
                                        if (homeworkController.isHomeworkAttachementCorrespondingConfirmationIDExist(confirmationID)) {
                                            isFileAttached = 1;
                                        } else if (homeworkID.equalsIgnoreCase("-1")) {
                                            isFileAttached = 0;
                                        }
                                        // Called with the same confirmationID that the save below
                                        // uses, before the save is issued.
                                        homeworkController.updateTeacherHomeworkAttachmentHomeworkConfirmationID(confirmationID);

                                        // subjectID, the stored login id, classID, sectionID and
                                        // homeworkID are each parsed with Integer.parseInt. A
                                        // non-numeric value throws before this call, the outer
                                        // catch prints it, and the already posted progress timer
                                        // still closes the screen. The last argument is today's
                                        // date in yyyy-MM-dd.
                                        homeworkController.insertHomeworkStoreAndForwardDetails(confirmationID,
                                                Integer.parseInt(subjectID),
                                                Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)),
                                                Integer.parseInt(classID),
                                                Integer.parseInt(sectionID), title, description, start_date_s, due_date,
                                                isFileAttached,
                                                Integer.parseInt(homeworkID),
                                                CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                                className, sectionName, subjectName, CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", CommonUtilities.getCurrentDate()));


                                    }
                                } else {
                                    // Reached when a subject is set but classID is empty, for
                                    // example from an edit bundle that carried a subject but no
                                    // class.
                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    });

                                    sweetAlertDialog.setTitleText("Error!")
                                            .setContentText("Please select Class")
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

                                sweetAlertDialog.setTitleText("Error!")
                                        .setContentText("Please select Subject")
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
                            // Without a connection nothing is validated or saved and only an error
                            // alert is shown.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });

                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Internet unavailable")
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The floating menu and its two buttons are looked up here, after the click handlers
            // above that call materialDesignFAM.close; those handlers only run on a later click,
            // by which time the field is set.
            materialDesignFAM = (FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu);
            pickPhotoButton = (FloatingActionButton) findViewById(R.id.material_design_floating_action_menu_item2);
            pickDocButton = (FloatingActionButton) findViewById(R.id.material_design_floating_action_menu_item3);
            // A tap outside the open menu closes it.
            materialDesignFAM.setClosedOnTouchOutside(true);
            try {
                // Called once during creation with this instance; onRestart and
                // allowPermissionPopup make the same call later.
                CallerFragmentPermissionsDispatcher.onPickPhotoTeacher(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each button calls the dispatcher's WithCheck method for its kind of file and then
            // closes the menu.
            pickPhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CallerFragmentPermissionsDispatcher.onPickPhotoWithCheck(HomeworkDetailsActivity.this);
                        materialDesignFAM.close(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            pickDocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        CallerFragmentPermissionsDispatcher.onPickDocWithCheck(HomeworkDetailsActivity.this);

                        materialDesignFAM.close(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Fresh lists so nothing picked in an earlier round trip is carried into this one.
            photoPaths = new ArrayList<>();
            docPaths = new ArrayList<>();
            filetype = new ArrayList<>();
            // Runs before the attachment list is built, so the list below shows whatever rows
            // remain for confirmationID after this call.
            homeworkController.deleteHomeworkAttachment();
            addThemToView();


            RelativeLayout activity_layout = (RelativeLayout) this.findViewById(R.id.activity_layout);
            // Linkify turns web addresses, emails, phone numbers and map addresses typed into the
            // title and description into clickable links.
            Linkify.addLinks(title_edit_text, Linkify.ALL);
            Linkify.addLinks(description_edit_text, Linkify.ALL);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when the CAMERA permission is currently granted; the answer is read at call time
     * and not cached.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Overridden so every way of closing the screen, including class_instance.finish from the
     * static helpers and dialogs, plays the slide-out animation.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the permission answer to CallerFragmentPermissionsDispatcher, which receives this
     * activity, the request code and the grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            CallerFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When Android reports that a rationale should be shown, only a toast is displayed and no
     * request is made; otherwise CAMERA is requested with PERMISSION_REQUEST_CODE, which is 1.
     */
    private void requestPermission() {
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {
                Toast.makeText(this, "Image capture permission allows us to do capture images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        CAMERA}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the activity comes back after being stopped: any dialog held in the
     * dispatcher's builder field is dismissed, then onPickPhotoTeacher is called again with this
     * instance. Each step has its own try, so a failure in the first does not skip the second.
     */
    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            try {
                if (CallerFragmentPermissionsDispatcher.builder != null)
                    CallerFragmentPermissionsDispatcher.builder.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CallerFragmentPermissionsDispatcher.onPickPhotoTeacher(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this screen with AppController each time it returns to the foreground.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers image, document or cancel in one dialog; the chosen row is matched by its label text,
     * so renaming an entry in items requires changing the matching comparison too.
     */
    private void selectAttachment() {
        try {
            final CharSequence[] items = {"Select Image", "Select Document", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    try {
                        if (items[item].equals("Select Image")) {
                            CallerFragmentPermissionsDispatcher.onPickPhotoWithCheck(HomeworkDetailsActivity.this);
                        } else if (items[item].equals("Select Document")) {
                            CallerFragmentPermissionsDispatcher.onPickDocWithCheck(HomeworkDetailsActivity.this);
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the paths already stored for confirmationID with type 1, hands them to the picker
     * as the current selection and opens it for up to 30 photos or videos; the result arrives in
     * onActivityResult under REQUEST_CODE_PHOTO.
     */
    public void onPickPhoto() {
        try {
            photoPaths = new ArrayList<>();
            // The cursor walk reads attachmentPath from each row; no rows leaves photoPaths empty
            // and the picker opens with nothing preselected.
            Cursor cursor = homeworkController.getTeacherHomeworkAttachments(1, confirmationID);
            while (cursor.moveToNext()) {

                photoPaths.add(cursor.getString(cursor
                        .getColumnIndex("attachmentPath")));
            }
            // PickerManager.mediaFiles is replaced with an empty list before each launch, so
            // nothing from an earlier picker session is carried over.
            PickerManager.mediaFiles = new ArrayList<>();

            FilePickerBuilder.getInstance()
                    .setActivityTheme(R.style.FilePickerTheme)
                    .showFolderView(false)
                    .setSelectedFiles(photoPaths)
                    .setMaxCount(30)
                    .addVideoPicker()
                    .pickPhoto(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as onPickPhoto for documents: rows of type 2 under confirmationID become the
     * preselection, the picker allows up to 30 files with document support, and the result comes
     * back under REQUEST_CODE_DOC.
     */
    public void onPickDoc() {
        try {
            docPaths = new ArrayList<>();
            Cursor cursor = homeworkController.getTeacherHomeworkAttachments(2, confirmationID);
            while (cursor.moveToNext()) {
                docPaths.add(cursor.getString(cursor
                        .getColumnIndex("attachmentPath")));
            }
            PickerManager.docFiles = new ArrayList<>();

            FilePickerBuilder.getInstance()
                    .setActivityTheme(R.style.FilePickerTheme)
                    .enableDocSupport(true)
                    .setSelectedFiles(docPaths)
                    .setMaxCount(30)
                    .pickFile(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Rebuilds the attachment list from homeworkController rows for confirmationID. Each row adds
     * one entry to seven parallel lists, so index i of every list describes the same attachment,
     * and ImageAdapter relies on that alignment.
     */
    public static void addThemToView() {
        try {

            Cursor cursor = homeworkController.getTeacherSelectedHomeworkAttachments(confirmationID);
            ArrayList<String> attachmentPath = new ArrayList<>();
            ArrayList<String> attachmentURL = new ArrayList<>();
            ArrayList<String> attachmentId = new ArrayList<>();
            ArrayList<String> attachmentType = new ArrayList<>();
            ArrayList<String> attachmentExtension = new ArrayList<>();
            ArrayList<String> attachmentConfirmationId = new ArrayList<>();
            ArrayList<String> thumbPath = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Stored paths have each single quote doubled on insert, so "it's" is kept as
                // "it''s"; replacing "''" with "'" restores the real path before display.
                attachmentPath.add((cursor.getString(cursor
                        .getColumnIndex("attachmentPath"))).replaceAll("''", "'"));
                attachmentURL.add(cursor.getString(cursor
                        .getColumnIndex("attachmentURL")));
                attachmentId.add(cursor.getString(cursor
                        .getColumnIndex("attachmentID")));
                attachmentType.add(cursor.getString(cursor
                        .getColumnIndex("attachmentType")));

                attachmentExtension.add(cursor.getString(cursor
                        .getColumnIndex("attachmentExtension")));

                attachmentConfirmationId.add(cursor.getString(cursor
                        .getColumnIndex("attachmentConfirmationID")));

                thumbPath.add(cursor.getString(cursor
                        .getColumnIndex("thumbnailURL")));
                // Any listed row marks the homework as having files; when there are no rows the
                // flag is left as it was rather than set to 0.
                isFileAttached = 1;
            }
            // The RecyclerView is found through class_instance because this method is static and
            // is called from onCreate and onActivityResult.
            RecyclerView recyclerView = (RecyclerView) class_instance.findViewById(R.id.recyclerview);
            recyclerView.setNestedScrollingEnabled(false);
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AppController.getContext());
                recyclerView.setLayoutManager(layoutManager);

                // A new adapter is built on every call, so the list always matches the latest
                // query rather than patching the old one; homeworkID is passed along with the row
                // data.
                RecyclerView.Adapter adapter = new ImageAdapter(class_instance, attachmentPath, attachmentURL, attachmentId, attachmentConfirmationId, attachmentType, attachmentExtension, homeworkID, thumbPath);
                recyclerView.setAdapter(adapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared dialog with a new progress dialog titled "Please wait" on the main
     * thread, then starts the five-second timer. dismissProgressbar later works on this same
     * object, which is why it changes its type instead of building a new one.
     */
    public void showProgressbar() {
        try {

            if (handler == null) {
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
                        // 5000 ms means the screen closes five seconds after the progress dialog
                        // appears, whether or not a result has been reported.
                        timerDelayRemoveDialog(5000);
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
     * new Handler() binds to the calling thread's looper; showProgressbar calls this from a
     * runnable on the main looper, so the delayed work runs on the UI thread.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The dialog is dismissed only while it is still a progress dialog; if
                        // dismissProgressbar has already turned it into a success or error alert,
                        // that alert is left showing.
                        if (sweetAlertDialog != null && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                            sweetAlertDialog.dismiss();
                        }

                        // After the delay the screen closes and the teacher homework list is
                        // refreshed, even if the save failed.
                        class_instance.finish();
                        TeacherHomeWorkFragment.getTeacherHomework();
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
     * Only calls the superclass; the static fields, including class_instance, keep their values
     * after this runs.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Classifies by substring match: dots are removed and the lowercase text is searched for each
     * image name in turn. ".PNG" becomes "png" and returns "image"; ".mp4", ".pdf" and an empty
     * string match none and return "video". A null argument throws NullPointerException.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = url.replace(".", "");
        if (extension.toLowerCase().contains("jpeg")) {
            type = "image";
        } else if (extension.toLowerCase().contains("jfif")) {
            type = "image";
        } else if (extension.toLowerCase().contains("exif")) {
            type = "image";
        } else if (extension.toLowerCase().contains("tiff")) {
            type = "image";
        } else if (extension.toLowerCase().contains("gif")) {
            type = "image";
        } else if (extension.toLowerCase().contains("bmp")) {
            type = "image";
        } else if (extension.toLowerCase().contains("png")) {
            type = "image";
        } else if (extension.toLowerCase().contains("ppm")) {
            type = "image";
        } else if (extension.toLowerCase().contains("pgm")) {
            type = "image";
        } else if (extension.toLowerCase().contains("pbm")) {
            type = "image";
        } else if (extension.toLowerCase().contains("pnm")) {
            type = "image";
        } else if (extension.toLowerCase().contains("webp")) {
            type = "image";
        } else if (extension.toLowerCase().contains("hdr")) {
            type = "image";
        } else if (extension.toLowerCase().contains("heif")) {
            type = "image";
        } else if (extension.toLowerCase().contains("bat")) {
            type = "image";
        } else if (extension.toLowerCase().contains("bpg")) {
            type = "image";
        } else if (extension.toLowerCase().contains("cgm")) {
            type = "image";
        } else if (extension.toLowerCase().contains("svg")) {
            type = "image";
        } else if (extension.toLowerCase().contains("indd")) {
            type = "image";
        } else if (extension.toLowerCase().contains("raw")) {
            type = "image";
        } else if (extension.toLowerCase().contains("eps")) {
            type = "image";
        } else if (extension.toLowerCase().contains("jpg")) {
            type = "image";
        } else {
            type = "video";
        }


        return type;
    }

    /**
     * Handles four request codes: photo picker, document picker, class chooser (2) and subject
     * chooser (3). Picker results are stored through homeworkController and the list is redrawn;
     * chooser results update the static ids and their labels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case FilePickerBuilder.REQUEST_CODE_PHOTO:
                    // Only RESULT_OK with data is handled; a cancelled picker leaves the stored
                    // attachments and the list unchanged.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        photoPaths = new ArrayList<>();
                        // The picker returns the full selection, including paths that were
                        // preselected, so each path is checked against the rows for confirmationID
                        // and only new ones are inserted, which keeps reselection from creating
                        // duplicates.
                        photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                        for (int i = 0; i < photoPaths.size(); i++) {
                            if (!homeworkController.isHomeworkAttachementPathExist(photoPaths.get(i), confirmationID)) {

                                // A path with no dot has no extension.
                                String ext = photoPaths.get(i).lastIndexOf(".") < 0 ? "" : photoPaths.get(i).substring(photoPaths.get(i).lastIndexOf("."));
                                // getMimeType receives the extension with its dot, for example
                                // ".jpg", and removes the dot itself.
                                Log.d("selectedMedia", getMimeType(ext));

                                // Images are stored with type "1", the value onPickPhoto queries
                                // with, while anything getMimeType does not recognise as an image
                                // is stored as "video".
                                String type =
                                        (getMimeType(ext)).equalsIgnoreCase("video") ? "video" :
                                                "1";

                                // Single quotes in the path are doubled before insertion;
                                // addThemToView undoes this when reading. The institute id from
                                // the login details is parsed as an int here.
                                homeworkController.insertTeacherHomeworkAttachments("", String.valueOf(System.currentTimeMillis()), homeworkID, confirmationID, type, photoPaths.get(i).replaceAll("'", "''"), 0, "", ext, Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)), "");
                            }
                        }
                        // Redrawn once after the loop rather than per file, so all new rows appear
                        // together.
                        addThemToView();
                    }
                    break;
                case FilePickerBuilder.REQUEST_CODE_DOC:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Documents follow the photo flow with a fixed type of "2", and the
                        // extension is taken from the last dot of the path.
                        docPaths = new ArrayList<>();
                        filetype = new ArrayList<>();
                        docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                        for (int i = 0; i < docPaths.size(); i++) {
                            if (!homeworkController.isHomeworkAttachementPathExist(docPaths.get(i), confirmationID)) {
                                homeworkController.insertTeacherHomeworkAttachments("", String.valueOf(System.currentTimeMillis()), homeworkID, confirmationID, "2", docPaths.get(i).replaceAll("'", "''"), 0, "", docPaths.get(i).substring(docPaths.get(i).lastIndexOf(".")), Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)), "");
                            }
                        }
                        addThemToView();
                    }
                    break;
                // Picking a new class clears subjectID, subjectName and the subject label, because
                // the subject list is fetched per class and an old subject might not belong to the
                // new one.
                case 2:
                    if (resultCode == RESULT_OK) {
                        classID = data.getStringExtra("classID");
                        className = data.getStringExtra("className");
                        sectionID = data.getStringExtra("sectionID");
                        sectionName = data.getStringExtra("sectionName");
                        String streamName = data.getStringExtra("streamName");
                        // The stream name must be present in the result; an empty stream gives
                        // "Class(Section)", otherwise the label is "Class - Stream (Section)",
                        // with "amp;" removed from each part.
                        if (streamName.equalsIgnoreCase("")) {
                            class_list_adapter.setText(className.replaceAll("amp;", "") + "(" + sectionName.replaceAll("amp;", "") + ")");
                        } else {
                            class_list_adapter.setText(className.replaceAll("amp;", "") + " - " + streamName.replaceAll("amp;", "") + " (" + sectionName.replaceAll("amp;", "") + ")");

                        }
                        subjectID = "";
                        subjectName = "";
                        subject_list_spinner.setText("");
                    }

                    break;
                // Only the subject id and name change; class and section stay as chosen.
                case 3:
                    if (resultCode == RESULT_OK) {
                        subjectID = data.getStringExtra("subjectID");
                        subjectName = data.getStringExtra("subjectName");

                        subject_list_spinner.setText(subjectName.replaceAll("amp;", ""));

                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the delete confirmation on the main thread. The parameter type is not read here; the
     * dialog always asks about deleting the homework.
     */
    public void showAlertPopup(final Integer type, final String title, final String message) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {

                        // The dialog is built from class_instance on the main thread, using the
                        // custom layout's own cancel and yes areas in place of standard buttons.
                        LayoutInflater li = LayoutInflater.from(class_instance);
                        View promptsView = li.inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout = (LinearLayout) promptsView.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) promptsView.findViewById(R.id.yes_layout);
                        TextView message_txt = (TextView) promptsView.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) promptsView.findViewById(R.id.schedule_time);
                        schedule_time.setText(title.replaceAll("amp;", ""));
                        message_txt.setText(message.replaceAll("amp;", ""));


                        // The window has no title and a transparent background, so only the custom
                        // layout is visible.
                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(class_instance).create();
                        alertDialog.setView(promptsView);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // The earlier setCanceledOnTouchOutside(false) is overridden right after
                        // showing, so a tap outside the dialog does close it; the back key still
                        // does not, because setCancelable(false) stays in force.
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(true);

                        // Confirming calls deleteTeacherHomeworkFromServer with homeworkID, closes
                        // the dialog, calls deleteTeacherHomeworkWithConfirmationID with
                        // confirmationID and then closes the screen, in that order.
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    homeworkController.deleteTeacherHomeworkFromServer(homeworkID);
                                    alertDialog.dismiss();
                                    homeworkController.deleteTeacherHomeworkWithConfirmationID(confirmationID);
                                    class_instance.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    alertDialog.dismiss();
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
     * Hides the keyboard for whichever view has focus; when nothing is focused getCurrentFocus
     * returns null, the call throws and the catch leaves the keyboard as it is.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the view tree depth first, attaching a touch listener that hides the keyboard to every
     * view that is not an EditText, so tapping outside a text box dismisses it. Returning false
     * lets each view handle the touch normally as well.
     */
    public void setupUI(View view) {
        try {
            //Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {

                view.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            hideSoftKeyboard(HomeworkDetailsActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return false;
                    }

                });
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {

                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);

                    setupUI(innerView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the same slide-out animation as finish after the default back handling closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static version of the onRestart steps: dismiss the dispatcher's builder dialog if one
     * exists, then call onPickPhotoTeacher with class_instance. It relies on onCreate having set
     * class_instance first.
     */
    public static void allowPermissionPopup() {
        try {
            if (CallerFragmentPermissionsDispatcher.builder != null)
                CallerFragmentPermissionsDispatcher.builder.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                CallerFragmentPermissionsDispatcher.onPickPhotoTeacher(class_instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
