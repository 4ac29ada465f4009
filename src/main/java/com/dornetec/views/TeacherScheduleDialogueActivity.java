/*
 * Lets a user change one scheduled period (class with section and stream, subject and teacher),
 * shown with its start and end times, and passes the change to ScheduleController.updateSchedule.
 * onCreate reads the current values from the launching intent into mostly static fields and copies
 * the IDs into the update* fields. It then wires pickers whose results return through
 * onActivityResult. A class pick, or a teacher that differs from the current one, stores the
 * choice in the local* fields and starts a background lookup. The static methods
 * showClassAlertPopup and showTeacherAlertPopup post to the main thread and apply that pending
 * choice at once when given an empty string, or ask for confirmation first. The done button
 * validates, shows a progress dialog and calls updateSchedule; dismissProgressbar later turns that
 * same dialog into a success or error alert, and success closes the screen.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.ScheduleController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Most fields are static, so values and views belong to whichever instance ran onCreate last. The
 * static popup, progress and result methods reach the screen through these fields and through
 * class_instance rather than through an instance reference.
 */
public class TeacherScheduleDialogueActivity extends Activity
{
    /**
     * Obtained in onCreate. Besides running the lookups and the update, it supplies
     * classOldTeacherID, which a confirmed class pick copies into teacherID.
     */
    static ScheduleController scheduleController;
    /**
     * Original class, section and subject of the period as received in the extras. onCreate turns
     * a null or empty ID into "", and the done button compares the update* fields against these
     * IDs to decide whether anything changed; subjectID is also sent unchanged next to the new
     * subject ID.
     */
    static String classID;
    static String className;
    static String sectionID;
    static String sectionName;
    static String subjectID;
    static String subjectName;
    /**
     * Static so the static popup methods can write to them; they refer to the views of the
     * instance that last ran onCreate.
     */
    static TextView name_text_img, class_name_lable, class_subject_list_autocomlete, class_subject_switch_lable,
            teacher_and_subject_switch_lable, select_teacher_lable, select_subject_lable;
    /**
     * Teacher of the period from the extras, or "" when absent. A confirmed class pick replaces it
     * with scheduleController.classOldTeacherID, and when it is still empty the done button fills
     * it from updatedTeacherID before both are sent.
     */
    static String teacherID;
    static String teacherName;
    /**
     * Period, yearly schedule and date that identify the slot; scheduleDate also sets the ranges
     * of both lookup tasks.
     */
    static String schedulePeriodID;
    static String scheduleYearlyID;
    static String scheduleDate;
    /**
     * Start as "" until onCreate copies the extras; both confirmation popups show them as "start -
     * end", e.g. "09:00 - 09:45".
     */
    static String startTime = "";
    static String endTime = "";
    static String teacherImage;
    /**
     * Picker fields that show the current teacher, class and subject choice.
     */
    static TextView teacher_list_autocomlete;
    static TextView class_list_autocomlete;
    static TextView subject_list_autocomlete;

    /**
     * Pending picks returned by the class and teacher pickers. They are not shown until a popup
     * method, or the same-teacher branch of onActivityResult, copies them into the live fields, so
     * a declined confirmation leaves the earlier choice in place.
     */
    static String localClassID;
    static String localClassName;
    static String localSectionID;
    static String localSectionName;
    static String localTeacherID;
    static String localTeacherImage;
    static String localTeacherName;
    /**
     * Starts as "" so the stream check in showClassAlertPopup treats it as no stream until a class
     * pick sets it.
     */
    static String localstreamName = "";

    /**
     * Values the done button sends as the new subject, section, class and teacher. onCreate seeds
     * them from the original IDs, so an untouched form compares equal to classID, sectionID and
     * subjectID and Done just closes the screen.
     */
    static String updateSubjectID = "";
    static String updateSectionID = "";
    static String updatedClassID = "";
    static String updatedTeacherID = "";

    /**
     * Old class and section from the extras, passed to updateSchedule as received; unlike classID
     * and sectionID they are not reset to "" when missing.
     */
    String oldClassID = "";
    String oldSectionID = "";

    SwitchCompat teacher_subject_switch, class_subject_switch;
    EditText class_send_message, teacher_send_message;
    ImageView teacher_img;
    RequestOptions options = new RequestOptions();
    /**
     * Main-thread handler, created on first use by whichever method needs it. Posting through it
     * lets the popup, progress and result methods be called from any thread and still touch views,
     * and runnables posted to it run in the order they were posted.
     */
    public static Handler handler;
    /**
     * Spinner shown by getClassOldScheduleTask before the class lookup and hidden again by
     * showClassAlertPopup.
     */
    public static ProgressWheel progressWheel;

    /**
     * Shared alert. onCreate creates a plain one for validation messages, showProgressbar replaces
     * it with a progress dialog, and dismissProgressbar changes that same object into the result
     * alert.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * The Activity that last ran onCreate; the static methods use it as the context for their
     * dialogs and to close the screen after a successful update.
     */
    public static Activity class_instance;

    /**
     * Timetable entry ID from the extras, sent with the update.
     */
    static String timeTableID = "";
    /**
     * Optional override values from the extras. When tempClassName holds a usable value, onCreate
     * shows these instead of className and subjectName and copies their IDs into the update*
     * fields.
     */
    String tempClassName;
    String tempSectionName;
    String tempSubjectName;
    String tempClassID;
    String tempSectionID;
    String tempSubjectID;
    /**
     * streamName is the stream used in the class labels and is replaced by a confirmed class pick;
     * updatedStreamName comes from the extras and is read only when onCreate builds the override
     * labels.
     */
    static String streamName;
    static String updatedStreamName;
    String teacherClassID, teacherClassName, teacherSectionID, teacherSectionName, teacherSubjectID, teacherSubjectName;


    /**
     * Plays the slide transition on every close, including the back button and the done button's
     * early exits.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            // The transition has to be set right after finish so that it applies to this exit
            // rather than to a later one.
            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
        }
        catch (Exception ex)
        {
            // Most catches here log the class name, a method label and the source position of the
            // top stack frame, then carry on; a failure is not shown to the user.
            AppLogs.setLogException("TeacherScheduleDialogueActivity", "finish", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }


    /**
     * Each return to the foreground registers this instance as the app's current activity and
     * records a screen view named "Teacher Schedule change".
     */
    @Override
    protected void onResume()
    {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Teacher Schedule change");
        }
        catch (Exception ex)
        {
            AppLogs.setLogException("TeacherScheduleDialogueActivity", "onResume", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }


    /**
     * Applies the pending teacher pick held in localTeacherID, localTeacherName and
     * localTeacherImage. An empty title applies it at once; any other title becomes the message of
     * a confirm dialog that also shows the period's time, and only Yes applies the pick. The work
     * is posted to the main handler, so callers may be on any thread, but onCreate must have run
     * so that class_instance and the views exist. The teacher photo is not refreshed here.
     */
    public static void showTeacherAlertPopup(final String title)
    {
        try {
            // Created lazily; later callers reuse the same instance.
            if(handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty title means there is nothing to confirm, so the pick is taken
                        // without asking.
                        if (title.equalsIgnoreCase("")) {
                            updatedTeacherID = localTeacherID;
                            teacherName = localTeacherName;
                            teacherImage = localTeacherImage;
                            // Strips the "amp;" left from an HTML "&amp;". For example, "Art &amp;
                            // Craft" becomes "Art & Craft". The confirm path below sets the name
                            // without this step.
                            teacher_list_autocomlete.setText(teacherName.replaceAll("amp;",""));
                            return;
                        }

                        // Inflated without a parent because the AlertDialog supplies the window;
                        // the layout provides the Yes and Cancel areas, the message and the time
                        // text.
                        View view = LayoutInflater.from(class_instance).inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout = (LinearLayout) view.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) view.findViewById(R.id.yes_layout);

                        TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
                        TextView schedule_time =(TextView)view.findViewById(R.id.schedule_time);

                        // Shows the period being changed, e.g. "09:00 - 09:45".
                        schedule_time.setText(startTime+" - "+endTime);
                        message_txt.setText(title);

                        // Not cancellable and not closed by outside touches, so the user has to
                        // answer with Yes or Cancel; the transparent window background leaves only
                        // the inflated layout's own background visible.
                        final AlertDialog builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(view);
                        // Must come before show, since a window feature cannot be requested after
                        // the content is added.
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        builder.show();
                        builder.setCanceledOnTouchOutside(false);


                        // Yes copies the pending pick into updatedTeacherID, teacherName and
                        // teacherImage and shows the name in the teacher field.
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    updatedTeacherID = localTeacherID;
                                    teacherName = localTeacherName;
                                    teacherImage = localTeacherImage;
                                    teacher_list_autocomlete.setText(teacherName);
                                    builder.dismiss();
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        // Cancel only closes the dialog; the local* teacher values stay pending
                        // and the teacher field keeps the earlier name.
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    builder.dismiss();
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "showTeacherAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Applies the pending class pick held in localClassID, localClassName, localSectionID,
     * localSectionName and localstreamName. An empty oldSubjectName applies it at once; otherwise
     * a dialog says the class is already scheduled with oldTeacherName teaching oldSubjectName at
     * this time, and Yes applies the pick and also takes over scheduleController.classOldTeacherID
     * as teacherID. Both branches hide the spinner that getClassOldScheduleTask showed. Work is
     * posted to the main handler, so any thread may call it.
     */
    public static void showClassAlertPopup(final String oldSubjectName,final String oldTeacherName)
    {
        try
        {
            if(handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        // An empty subject name means nothing else is scheduled for the class at
                        // this time.
                        if(oldSubjectName.equalsIgnoreCase(""))
                        {
                            updatedClassID = localClassID;
                            className = localClassName;
                            updateSectionID = localSectionID;
                            sectionName = localSectionName;
                            streamName = localstreamName;
                            // Labels read "class(section)" without a stream, e.g. "Grade 5(A)", or
                            // "class - stream (section)", e.g. "Grade 5 - Science (A)".
                            if (streamName.equalsIgnoreCase("")) {
                                class_list_autocomlete.setText(className.replaceAll("amp;", "") + "(" + sectionName.replaceAll("amp;", "") + ")");
                            } else {
                                class_list_autocomlete.setText(className.replaceAll("amp;", "")+ " - " + streamName.replaceAll("amp;", "") + " (" + sectionName + ")");
                            }
                            // Ends the spinner for the lookup, as no dialog follows in this
                            // branch.
                            progressWheel.setVisibility(View.GONE);
                            return;
                        }
                        View view = LayoutInflater.from(class_instance).inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout = (LinearLayout) view.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) view.findViewById(R.id.yes_layout);
                        // Built from the pending pick. For class "Grade 5", section "A", no
                        // stream, teacher "Sam" and subject "Maths" it reads "The Class (Grade 5A)
                        // you are to trying to select is already scheduled. Sam is teaching Maths
                        // at same time", then three line breaks and " Do you still want to
                        // change?"; with stream "Science" the bracket holds "Grade 5 - ScienceA".
                        String str = "The Class ("+(localstreamName.equalsIgnoreCase("") ? localClassName +""+ localSectionName + ") you are to trying to select is already scheduled. "+oldTeacherName+" is teaching "+oldSubjectName+" at same time"+ System.getProperty("line.separator") + System.getProperty("line.separator")+ System.getProperty("line.separator")+ " Do you still want to change?" : localClassName +" - " +localstreamName+""+ localSectionName + ") you are to trying to select is already scheduled. "+oldTeacherName+" is teaching "+oldSubjectName+" at same time"+ System.getProperty("line.separator") + System.getProperty("line.separator")+ System.getProperty("line.separator")+ " Do you still want to change?") ;
                        TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
                        TextView schedule_time =(TextView)view.findViewById(R.id.schedule_time);

                        // Shows the period in question, in the same "start - end" form as the
                        // teacher popup.
                        schedule_time.setText(startTime+" - "+endTime);
                        message_txt.setText(str);

                        final AlertDialog builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(view);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        builder.show();
                        // Set after show, this lets a touch outside close the dialog, which leaves
                        // the pick unapplied just as Cancel does.
                        builder.setCanceledOnTouchOutside(true);

                        // Yes copies the pending pick into the live class, section and stream
                        // fields and updates the label. It also copies
                        // scheduleController.classOldTeacherID into teacherID, so the update
                        // carries the teacher already holding the class, while updatedTeacherID is
                        // left unchanged.
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    updatedClassID = localClassID;
                                    className = localClassName;
                                    updateSectionID = localSectionID;
                                    sectionName = localSectionName;
                                    streamName = localstreamName;
                                    if (streamName.equalsIgnoreCase("")) {
                                        class_list_autocomlete.setText(className + "(" + sectionName + ")");
                                    } else {
                                        class_list_autocomlete.setText(className + " - " + streamName + " (" + sectionName + ")");
                                    }
                                    teacherID = scheduleController.classOldTeacherID;
                                    builder.dismiss();
                                } catch (Exception ex) {
                                    AppLogs.setLogException("TeacherScheduleDialogueActivity", "showClassAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }
                        });
                        // Cancel leaves the pending class unapplied; the label and the update*
                        // fields keep the earlier class.
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    builder.dismiss();
                                }
                                catch (Exception ex)
                                {
                                    AppLogs.setLogException("TeacherScheduleDialogueActivity", "showClassAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }
                        });
                        // Hidden only after the dialog has been shown and wired, ending the
                        // spinner started for the lookup.
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.GONE);

                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "showClassAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            AppLogs.setLogException("TeacherScheduleDialogueActivity", "showClassAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }
    /**
     * Ends the update started by the done button. It refreshes AdminTeacherScheduleFragment's
     * schedule, then changes the dialog from showProgressbar into a result alert: a responseStatus
     * of "true" in any letter case gives a success alert whose confirm closes this screen, and
     * anything else gives an error alert that only closes itself. The alert texts are fixed
     * strings. Because both methods post to the same handler, calling this after showProgressbar
     * runs it after the progress dialog has been created.
     */
    public static void dismissProgressbar(final String message,final String responseStatus)
    {
        try
        {
            if(handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The schedule list is refreshed before the alert, whatever the outcome.
                        AdminTeacherScheduleFragment.getTeacherSchedule();
                        // Compared case-insensitively, so "TRUE" also counts as success; a null
                        // status throws and is only logged.
                        if (responseStatus.equalsIgnoreCase("true")) {
                            // changeAlertType reuses the dialog object from showProgressbar
                            // instead of opening a second dialog.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            // An empty listener replaces any dismiss listener set earlier on this
                            // shared dialog, so closing it triggers nothing else.
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Schedule!")
                                    .setContentText("Schedule updated successfully!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                // Goes through class_instance, which runs the
                                                // overridden finish; that already sets the slide
                                                // transition, and the next call sets it again.
                                                class_instance.finish();
                                                class_instance.overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                                            }
                                            catch (Exception ex)
                                            {
                                                AppLogs.setLogException("TeacherScheduleDialogueActivity", "dismissProgressbar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // Same shared dialog, switched to the error style.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Please try again!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                // On error the screen stays open, so the user can
                                                // press Done again.
                                                sDialog.dismiss();
                                            }
                                            catch (Exception ex)
                                            {
                                                AppLogs.setLogException("TeacherScheduleDialogueActivity", "dismissProgressbar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "dismissProgressbar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            AppLogs.setLogException("TeacherScheduleDialogueActivity", "dismissProgressbar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

    /**
     * Binds the views, reads the current period from the intent extras, shows either the temp
     * override or the original class and subject, wires the pickers and the done button, disables
     * the parts of the form that cannot be edited and shows the teacher's photo or initials. The
     * whole body sits in one try, so an exception stops the rest of the setup and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_teacher_schedule_dialogue);
            // class_instance is set before the alert is created because the alert takes it as its
            // context.
            scheduleController = ScheduleController.getInstance(this);
            class_instance = TeacherScheduleDialogueActivity.this;
            // Stored in the static field so showClassAlertPopup and the class lookup can show and
            // hide it.
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            // Plain alert used for the validation messages; showProgressbar later replaces it with
            // a progress dialog.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            teacher_subject_switch = (SwitchCompat) findViewById(R.id.teacher_subject_switch);
            class_subject_switch = (SwitchCompat) findViewById(R.id.class_subject_switch);
            name_text_img = (TextView) findViewById(R.id.name_text_img);
            teacher_and_subject_switch_lable = (TextView) findViewById(R.id.teacher_and_subject_switch_lable);
            class_name_lable = (TextView) findViewById(R.id.class_name_lable);
            select_teacher_lable = (TextView) findViewById(R.id.select_teacher_lable);
            select_subject_lable = (TextView) findViewById(R.id.select_subject_lable);
            class_subject_list_autocomlete = (TextView) findViewById(R.id.class_subject_list_autocomlete);
            teacher_and_subject_switch_lable = (TextView) findViewById(R.id.teacher_and_subject_switch_lable);
            teacher_img = (ImageView) findViewById(R.id.teacher_img);
            class_send_message = (EditText) findViewById(R.id.class_send_message);
            teacher_send_message = (EditText) findViewById(R.id.teacher_send_message);
            class_subject_switch_lable = (TextView) findViewById(R.id.class_subject_switch_lable);

            TextView teacher_name = (TextView) findViewById(R.id.teacher_name);
            TextView select_teacher_subject_lable = (TextView) findViewById(R.id.select_teacher_subject_lable);
            TextView teacher_select_class_lable = (TextView) findViewById(R.id.teacher_select_class_lable);
            TextView start_time_text = (TextView) findViewById(R.id.start_time_text);
            TextView end_time_text = (TextView) findViewById(R.id.end_time_text);

            // Without extras, the static values keep whatever an earlier instance left in them.
            if(getIntent().getExtras() != null)
            {
                classID = getIntent().getExtras().getString("classID");
                className = getIntent().getExtras().getString("className");
                sectionID = getIntent().getExtras().getString("sectionID");
                sectionName = getIntent().getExtras().getString("sectionName");
                subjectID = getIntent().getExtras().getString("subjectID");
                subjectName = getIntent().getExtras().getString("subjectName");
                teacherID = getIntent().getExtras().getString("teacherID");
                teacherName = getIntent().getExtras().getString("teacherName");
                schedulePeriodID = getIntent().getExtras().getString("schedulePeriodID");
                scheduleYearlyID = getIntent().getExtras().getString("scheduleYearlyID");
                scheduleDate = getIntent().getExtras().getString("scheduleDate");
                startTime = getIntent().getExtras().getString("startTime");
                endTime = getIntent().getExtras().getString("endTime");
                teacherImage = getIntent().getExtras().getString("teacherImage");
                timeTableID = getIntent().getExtras().getString("timeTableID");
                tempClassName = getIntent().getExtras().getString("tempClassName");
                tempSectionName = getIntent().getExtras().getString("tempSectionName");
                tempSubjectName = getIntent().getExtras().getString("tempSubjectName");
                tempClassID = getIntent().getExtras().getString("tempClassID");
                tempSectionID = getIntent().getExtras().getString("tempSectionID");
                tempSubjectID = getIntent().getExtras().getString("tempSubjectID");
                streamName = getIntent().getExtras().getString("streamName");
                updatedStreamName = getIntent().getExtras().getString("updatedStreamName");
                oldClassID = getIntent().getExtras().getString("oldClassID");
                oldSectionID = getIntent().getExtras().getString("oldSectionID");
                // Null or empty IDs become "", so the later equalsIgnoreCase checks can be called
                // on them.
                if(classID == null || classID.equalsIgnoreCase(""))
                    classID = "";
                if(sectionID == null || sectionID.equalsIgnoreCase(""))
                    sectionID = "";
                if(subjectID == null || subjectID.equalsIgnoreCase(""))
                    subjectID = "";
                if(teacherID == null || teacherID.equalsIgnoreCase(""))
                    teacherID = "";

                // The update* fields start equal to the originals; Done closes without a request
                // while they still match.
                updatedClassID = classID;
                updateSectionID = sectionID;
                updateSubjectID = subjectID;
                updatedTeacherID = teacherID;

            }
            // Teacher name and times are shown as received.
            teacher_name.setText(teacherName);
            start_time_text.setText(startTime);
            end_time_text.setText(endTime);

            // Back closes through the overridden finish, so the slide transition plays.
            MaterialRippleLayout back_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TeacherScheduleDialogueActivity.this.finish();
                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });

            // These three fields are bound here, after the extras, and before any code that writes
            // to them.
            class_list_autocomlete = (TextView) findViewById(R.id.class_list_autocomlete);
            teacher_list_autocomlete = (TextView) findViewById(R.id.teacher_list_autocomlete);
            subject_list_autocomlete = (TextView) findViewById(R.id.subject_list_autocomlete);

            // The temp values take over when tempClassName is present and is neither "" nor the
            // text "null". The value "X" leaves the class labels untouched, but the subject and
            // IDs are still taken. With tempClassName "Grade 5", tempSectionName "A" and
            // updatedStreamName "" both labels read "Grade 5(A)". In this branch updatedStreamName
            // must not be null, or the setup stops with a logged exception.
            if(tempClassName != null && !tempClassName.equalsIgnoreCase("")&& !tempClassName.equalsIgnoreCase("null"))
            {
                if(!tempClassName.equalsIgnoreCase("X"))
                {
                    if(!updatedStreamName.equalsIgnoreCase(""))
                    {
                        class_list_autocomlete.setText(tempClassName+" - "+updatedStreamName+" ("+tempSectionName+")");
                        class_name_lable.setText(tempClassName+" - "+updatedStreamName+" ("+tempSectionName+")");
                    }
                    else
                    {
                        class_list_autocomlete.setText(tempClassName+"("+tempSectionName+")");
                        class_name_lable.setText(tempClassName+"("+tempSectionName+")");
                    }
                }
                subject_list_autocomlete.setText(tempSubjectName);
                class_subject_list_autocomlete.setText(tempSubjectName);
                // Setting className and subjectName lets the done button's empty checks pass; the
                // temp IDs go into the update* fields and are compared with the originals when
                // Done is pressed.
                className = tempClassName;
                subjectName = tempSubjectName;
                updatedClassID = tempClassID;
                updateSectionID = tempSectionID;
                updateSubjectID = tempSubjectID;
            }
            else
            {
                // Otherwise the original class and subject are shown; className, streamName and
                // subjectName must not be null here, or the setup stops with a logged exception.
                if(!className.equalsIgnoreCase(""))
                {
                    if(streamName.equalsIgnoreCase(""))
                    {
                        class_list_autocomlete.setText(className+"("+sectionName+")");
                        class_name_lable.setText(className+"("+sectionName+")");
                    }
                    else
                    {
                        class_list_autocomlete.setText(className+" - "+streamName+" ("+sectionName+")");
                        class_name_lable.setText(className+" - "+streamName+" ("+sectionName+")");
                    }

                }
                if(!subjectName.equalsIgnoreCase(""))
                {
                    subject_list_autocomlete.setText(subjectName);
                    class_subject_list_autocomlete.setText(subjectName);
                }
            }

            // Opens the subject picker (request 2) for the class the user picked, or for the
            // original class when none was picked; e.g. a picked class "12" with section "4" wins
            // over the original "12"/"3". Without any class it shows "Please select Class"
            // instead.
            LinearLayout teacher_subject_layout = (LinearLayout) findViewById(R.id.teacher_subject_layout);
            LinearLayout teacher_class_layout = (LinearLayout) findViewById(R.id.teacher_class_layout);
            teacher_subject_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String clsID = classID;
                        String secID = sectionID;
                        if(updatedClassID != null && !updatedClassID.equalsIgnoreCase(""))
                        {
                            clsID = updatedClassID;
                            secID = updateSectionID;
                        }
                        // An empty class ID means there is no class yet to list subjects for.
                        if(clsID != null && !clsID.equalsIgnoreCase(""))
                        {
                            Intent intent = new Intent(TeacherScheduleDialogueActivity.this, SubjectListActivity.class);
                            intent.putExtra("classID", clsID);
                            intent.putExtra("sectionID", secID);
                            startActivityForResult(intent, 2);
                        }
                        else
                        {
                            // Reuses the shared alert, switching it back to the plain style it may
                            // have lost after an earlier result alert.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Please select Class")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            }
                                            catch (Exception ex)
                                            {
                                                AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }

                }
            });

            // Request 4 passes only classID, and its result overwrites the original class fields
            // themselves. The view is disabled further down, so this listener only runs if it is
            // enabled again.
            class_subject_list_autocomlete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(TeacherScheduleDialogueActivity.this, SubjectListActivity.class);
                        intent.putExtra("classID", classID);
                        startActivityForResult(intent, 4);
                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });

            // Request 1 opens the class and section picker; its result goes through the clash
            // check in onActivityResult.
            teacher_class_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(TeacherScheduleDialogueActivity.this, ClassSectionListActivity.class);
                        startActivityForResult(intent, 1);
                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });

            // Disables the teacher switch, the class message box, the class label, the class
            // subject field, the subject label, the teacher field and the teacher label.
            // setClickable(false) has to come after setOnClickListener for the class subject
            // field, because attaching a click listener makes a view clickable again.
            teacher_subject_switch.setEnabled(false);
            teacher_subject_switch.setClickable(false);
            class_send_message.setClickable(false);
            class_send_message.setEnabled(false);
            class_name_lable.setEnabled(false);
            class_name_lable.setClickable(false);
            class_subject_list_autocomlete.setEnabled(false);
            class_subject_list_autocomlete.setClickable(false);
            select_subject_lable.setEnabled(false);
            select_subject_lable.setClickable(false);
            teacher_list_autocomlete.setEnabled(false);
            teacher_list_autocomlete.setClickable(false);
            select_teacher_lable.setEnabled(false);
            select_teacher_lable.setClickable(false);

            // Greys the disabled items with #cccccc so they read as inactive.
            class_name_lable.setTextColor(Color.parseColor("#cccccc"));
            class_subject_list_autocomlete.setTextColor(Color.parseColor("#cccccc"));
            select_teacher_lable.setTextColor(Color.parseColor("#cccccc"));
            teacher_list_autocomlete.setTextColor(Color.parseColor("#cccccc"));
            select_subject_lable.setTextColor(Color.parseColor("#cccccc"));
            class_send_message.setTextColor(Color.parseColor("#cccccc"));



            // Checks in order: internet, a class name and a subject name, each failure showing its
            // own alert. It then closes without a request when there is no subject ID, or when the
            // class, section and subject IDs all equal the originals; a change of teacher is not
            // part of that comparison. Otherwise it shows the progress dialog and calls
            // updateSchedule, and the dialog stays until dismissProgressbar changes it or the 30 s
            // timer closes it.
            MaterialRippleLayout done_img_layout = (MaterialRippleLayout) findViewById(R.id.done_img_layout);
            done_img_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Offline, nothing is validated or sent; only the alert further down
                        // appears.
                        if(CommonUtilities.isInternetOn())
                        {
                            if (className.equalsIgnoreCase("")) {
                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface arg0) {
                                        }
                                    });
                                    sweetAlertDialog.setTitleText("Error!")
                                            .setContentText("Please select Class")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    try {
                                                        sDialog.dismiss();
                                                    }
                                                    catch (Exception ex)
                                                    {
                                                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                                    }
                                                }
                                            })
                                            .show();
                            } else if (subjectName.equalsIgnoreCase("")) {

                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface arg0) {
                                        }
                                    });
                                    sweetAlertDialog.setTitleText("Error!")
                                            .setContentText("Please select Subject")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    try {
                                                        sDialog.dismiss();
                                                    }
                                                    catch (Exception ex)
                                                    {
                                                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                                    }
                                                }
                                            })
                                            .show();
                            }
                            else {

                                // No subject ID to send: close without a request.
                                if(updateSubjectID.equalsIgnoreCase("") && updateSubjectID.equalsIgnoreCase(""))
                                    TeacherScheduleDialogueActivity.this.finish();
                                else if(updatedClassID.equalsIgnoreCase(classID) && updateSectionID.equalsIgnoreCase(sectionID) && updateSubjectID.equalsIgnoreCase(subjectID))
                                    TeacherScheduleDialogueActivity.this.finish();
                                else {

                                    // Queued on the main handler before the request is made, so
                                    // the progress dialog exists before anything later posted to
                                    // that handler runs.
                                    showProgressbar();
                                    if(teacherID == null || teacherID.equalsIgnoreCase(""))
                                    {
                                        // When the period had no teacher, the picked teacher ID is
                                        // sent in this slot as well.
                                        teacherID = updatedTeacherID;
                                    }

                                    // Builds a JSON object as a string; with login ID "17" and
                                    // user type "2" it reads
                                    // {"id":"17","type":"2","isTeacher":"1"}.
                                    String userData = "{\"id\":\"" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) + "\",\"type\":\"";
                                    userData=userData+CommonUtilities.loadLoginDetails(CommonUtilities.userType)+"\",\"isTeacher\":\"1\"}";

                                    // Both updatedTeacherID and teacherID are sent; after a
                                    // confirmed class pick, teacherID holds
                                    // scheduleController.classOldTeacherID rather than the
                                    // original teacher.
                                    scheduleController.updateSchedule(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), updatedClassID, updateSectionID, schedulePeriodID, scheduleDate, updatedTeacherID, scheduleYearlyID, oldClassID, oldSectionID, subjectID, updateSubjectID, teacherID, timeTableID, userData);
                                }
                            }
                        }
                        else
                        {
                            // Offline branch; the alert uses the plain style and closes only
                            // itself.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Internet unavailable")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            }
                                            catch (Exception ex)
                                            {
                                                AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    })
                                    .show();
                        }

                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });

            // Shows the photo or initials of the teacher received in the extras.
            try
            {
                if(teacherImage != null && !teacherImage.equalsIgnoreCase("")) {
                    // thumbnail(0.5f) shows a half-resolution version while the full image loads,
                    // circleCropTransform crops it to a circle, and DiskCacheStrategy.ALL caches
                    // both the source and the transformed image.
                    RequestBuilder<Drawable>requestBuilder = Glide.with(AppController.getContext()).load(teacherImage).thumbnail(0.5f);
                    requestBuilder.
                            apply(RequestOptions.circleCropTransform()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            into(teacher_img);
                }
                else
                {
                    // A blank name leaves the default photo view; returning here ends onCreate,
                    // but this is its last step.
                    if(teacherName.trim().equalsIgnoreCase(""))
                        return;
                    // no image available: show the teacher's initials instead
                    teacher_img.setVisibility(View.GONE);
                    name_text_img.setVisibility(View.VISIBLE);
                    // Two or more words give two capitals, e.g. "anita rao" gives "AR"; a single
                    // word gives its first character as typed, e.g. "anita" gives "a".
                    if (teacherName.trim().contains(" "))
                    {
                        String[] name = teacherName.split("\\s+");
                        name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0)));
                    }
                    else
                        name_text_img.setText(String.valueOf(teacherName.charAt(0)));
                }
            }
            catch (Exception ex)
            {
                AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            }
        }
        catch (Exception ex)
        {
            AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

    /**
     * Its catch logs under the "onCreate" label, so failures here appear under that name.
     */
    @Override
    protected void onStop()
    {
        try
        {
            super.onStop();
        }
        catch (Exception ex)
        {
            AppLogs.setLogException("TeacherScheduleDialogueActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }


    /**
     * Handles the pickers by request code: 1 is class and section, 2 is subject for the chosen
     * class, 3 is teacher, 4 is class from the subject field. Codes 1 and 3 only store the pick in
     * the local* fields and may start a lookup; 2 and 4 apply their result at once. Results other
     * than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 1) {
                if(resultCode == Activity.RESULT_OK) {

                    // Stored as pending; the live class fields change only when
                    // showClassAlertPopup applies them.
                    localClassID = data.getStringExtra("classID");
                    localClassName = data.getStringExtra("className");
                    localSectionID = data.getStringExtra("sectionID");
                    localSectionName = data.getStringExtra("sectionName");
                    localstreamName = data.getStringExtra("streamName");

                    // The lookup runs only for a non-empty class that differs from the original
                    // classID or sectionID. Because the check uses the originals rather than the
                    // current choice, picking the original class again does nothing and an earlier
                    // different pick stays shown. Example: originals "12"/"3"; picking "12"/"4"
                    // starts the task, picking "12"/"3" is ignored. When the class matches,
                    // localSectionID must not be null.
                    if(localClassID != null && !localClassID.equalsIgnoreCase("") && (!localClassID.equalsIgnoreCase(classID) || !localSectionID.equalsIgnoreCase(sectionID)))
                    {
                        // The task shows the spinner and queries the picked class for this period;
                        // nothing in it hides the spinner afterwards.
                        new getClassOldScheduleTask().execute(TeacherScheduleDialogueActivity.this);
                    }
                }
            }
            else if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    // Applied at once: the new subject ID goes into updateSubjectID, while
                    // subjectID keeps the original that the update request also carries.
                    updateSubjectID = data.getStringExtra("subjectID");
                    subjectName = data.getStringExtra("subjectName");
                    subject_list_autocomlete.setText(subjectName);
                }
            }
            else if (requestCode == 4) {
                if (resultCode == Activity.RESULT_OK) {
                    // Overwrites the original class fields, so the done button and the request 1
                    // check compare against these values from now on; the label is shown without a
                    // stream and updatedClassID is not changed.
                    classID = data.getStringExtra("classID");
                    className = data.getStringExtra("className");
                    sectionID = data.getStringExtra("sectionID");
                    sectionName = data.getStringExtra("sectionName");
                    class_list_autocomlete.setText(className+"("+sectionName+")");
                }
            }
            else if (requestCode == 3) {
                if (resultCode==Activity.RESULT_OK) {

                    // Stored as pending; the live teacher fields change only when the teacher is
                    // applied.
                    localTeacherID = data.getStringExtra("teacherID");
                    localTeacherImage = data.getStringExtra("teacherImage");
                    localTeacherName = data.getStringExtra("teacherName");

                    // A teacher different from teacherID starts a lookup; the same teacher is
                    // applied directly with no check.
                    if (localTeacherID!=null && !localTeacherID.equalsIgnoreCase("")) {
                        if(!localTeacherID.equalsIgnoreCase(teacherID)) {
                            new getTeacherOldScheduleTask().execute(TeacherScheduleDialogueActivity.this);
                        }
                        else {
                            updatedTeacherID = localTeacherID;
                            teacherName = localTeacherName;
                            teacherImage = localTeacherImage;
                            teacher_list_autocomlete.setText(teacherName);
                        }
                    }

                    // When the lookup was started, teacherImage and teacherName still hold the
                    // earlier teacher at this point, since they change only once the pick is
                    // applied; the photo shown here follows those live fields.
                    try
                    {
                        if(teacherImage != null && !teacherImage.equalsIgnoreCase("")) {
                            RequestBuilder<Drawable>requestBuilder = Glide.with(AppController.getContext()).load(teacherImage).thumbnail(0.5f);
                            requestBuilder.
                                    apply(RequestOptions.circleCropTransform()).
                                    diskCacheStrategy(DiskCacheStrategy.ALL).
                                    into(teacher_img);
                        }
                        else
                        {
                            // Blank name: keep the current view; returning skips nothing else.
                            if(teacherName.trim().equalsIgnoreCase(""))
                                return;
                            // Switches to initials by the same rules as onCreate, e.g. "anita rao"
                            // gives "AR".
                            teacher_img.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            if (teacherName.trim().contains(" "))
                            {
                                String[] name = teacherName.split("\\s+");
                                name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0)));
                            }
                            else
                                name_text_img.setText(String.valueOf(teacherName.charAt(0)));
                        }
                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "onActivityResult", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            }

        }
        catch (Exception ex)
        {
            AppLogs.setLogException("TeacherScheduleDialogueActivity", "onActivityResult", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Background lookup of what is already scheduled for the picked class and section in this
     * period. It reads localClassID and localSectionID when it runs and passes scheduleDate as
     * both the start and the end of the range. Its result string is not read by onPostExecute; the
     * spinner is hidden by showClassAlertPopup.
     */
    private class getClassOldScheduleTask extends AsyncTask<Context, Void, String>
    {
        @Override
        protected void onPreExecute() {
            try
            {
                // Runs on the main thread before the background work, so the view can be changed
                // directly.
                progressWheel.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }
            catch (Exception ex)
            {
                AppLogs.setLogException("TeacherScheduleDialogueActivity", "getClassOldScheduleTask", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            }
        }

        @Override
        protected String doInBackground(Context... params) {
            try
            {
                CommonUtilities.getFirstDayOfWeek(scheduleDate);
                CommonUtilities.getLastDayOfWeek(scheduleDate);
                scheduleController.getClassOldSchedule(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), localClassID, localSectionID, schedulePeriodID, scheduleDate, scheduleDate);
            }
            catch (Exception ex)
            {
                AppLogs.setLogException("TeacherScheduleDialogueActivity", "getClassOldScheduleTask", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                // The result strings only tell a failed run from a finished one; nothing reads
                // them.
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPostExecute(String result)
        {
        }

    }

    /**
     * Looks up the picked teacher's schedule for this period over the month containing
     * scheduleDate, from getFirstDayOfMonth to getLastDayOfMonth. Unlike the class task it shows
     * no spinner, and its result string is not read either.
     */
    private class getTeacherOldScheduleTask extends AsyncTask<Context, Void, String>
    {
        @Override
        protected void onPreExecute() {
            try
            {
                super.onPreExecute();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Context... params) {
            try
            {
                // Range bounds are derived from scheduleDate by CommonUtilities; the date must be
                // in the form those helpers accept, or the task logs the exception and returns.
                String firstDate = CommonUtilities.getFirstDayOfMonth(scheduleDate);
                String lastData=CommonUtilities.getLastDayOfMonth(scheduleDate);
                scheduleController.getTeacherOldSchedule(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), localTeacherID, schedulePeriodID, firstDate, lastData);
            }
            catch (Exception ex)
            {
                AppLogs.setLogException("TeacherScheduleDialogueActivity", "getTeacherOldScheduleTask", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPostExecute(String result)
        {
        }
    }

    /**
     * Replaces the shared alert with a non-cancellable progress dialog titled "Please wait" and
     * starts a timer that closes it after 30 s if nothing else has. Posting to the main handler
     * lets it be called from any thread; class_instance must be set.
     */
    public void showProgressbar()
    {
        try
        {
            if(handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A new dialog is created here, so the validation alert from onCreate is
                        // no longer referenced by the shared field.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                            }
                        });
                        // 30000 ms is 30 s; the timer starts on the main thread, so its handler
                        // uses the main looper.
                        timerDelayRemoveDialog(30000);
                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "showProgressbar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            AppLogs.setLogException("TeacherScheduleDialogueActivity", "showProgressbar", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * After time milliseconds it dismisses whatever sweetAlertDialog refers to at that moment.
     * Since dismissProgressbar reuses that object, a success or error alert still open when the
     * time runs out is closed as well. new Handler() binds to the calling thread's looper, so the
     * caller must be on a thread that has one, as showProgressbar's runnable is.
     */
    public void timerDelayRemoveDialog(long time)
    {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Checked at firing time, since the field may have been replaced or
                        // cleared after the timer started.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    }
                    catch (Exception ex)
                    {
                        AppLogs.setLogException("TeacherScheduleDialogueActivity", "timerDelayRemoveDialog", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            }, time);
        }
        catch (Exception ex)
        {
            AppLogs.setLogException("TeacherScheduleDialogueActivity", "timerDelayRemoveDialog", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

}
