/*
 * Lets a user change the teacher and subject of one scheduled class period and send that change to
 * the server. onCreate reads the period from the launching intent, shows it, and opens teacher and
 * subject picker screens that return through onActivityResult. A picked teacher who differs from
 * the original starts a background schedule lookup for that day; the static showAlertPopup then
 * either applies the teacher at once or asks for confirmation. The done button validates, calls
 * showProgressbar and sends updateSchedule through ScheduleController, and the static
 * dismissProgressbar reports the outcome. Most state is static so these static entry points, run
 * on the main looper through a shared Handler, can reach the open screen through class_instance.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.ScheduleController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * The fields fall into three groups: the period as received (teacherID, subjectID and the rest),
 * the pending choice (updatedTeacherID, updateSubjectID), and the last teacher returned by the
 * picker (the local* fields). The done button compares the pending choice against the received
 * values. Picker screens answer through request code 2 for teachers and 3 for subjects.
 */
public class ClassScheduleDialogueActivity extends Activity {
    /**
     * Set in onCreate to the running screen. The static methods inflate views and build dialogs
     * against it, so they can only work after onCreate has run.
     */
    public static Activity class_instance;
    static Typeface typeFace;
    /**
     * One shared dialog reference. onCreate creates it for validation errors, showProgressbar
     * replaces it with a new wait dialog, and dismissProgressbar changes that same instance into
     * the result dialog.
     */
    static SweetAlertDialog sweetAlertDialog;
    static TextView teacher_list_autocomlete, class_subject_list_autocomlete, name_text_img;
    /**
     * Made visible by getTeacherOldScheduleTask before the lookup; within this class only
     * showAlertPopup hides it again.
     */
    public static ProgressWheel progressWheel;
    /**
     * teacherOldClassID and teacherOldSectionID are assigned only in showAlertPopup, and
     * updateSchedule receives them as they stand at the time done is pressed.
     */
    static String updatedClassID = "", updateSectionID = "", teacherOldClassID, teacherOldSectionID;
    /**
     * updatedTeacherID and updateSubjectID hold the pending choice. onCreate starts them equal to
     * teacherID and subjectID so the done button can tell whether anything changed.
     */
    static String timeTableID = "", updatedTeacherID = "", updateSubjectID = "";
    /**
     * Values of the period as received from the intent. Being static, they keep their values
     * between openings of this screen unless new extras overwrite them.
     */
    static String classID, dayDate, className, startTime = "", endTime = "", sectionID,
            subjectID, streamName, sectionName, teacherID, schedulePeriodID, teacherImage,
            scheduleYearlyID, subjectName, teacherName;
    /**
     * Optional display values from the intent. When tempTeacherName holds a real name they replace
     * the shown teacher and subject, but never the IDs.
     */
    String tempTeacherName, tempTeacherImage, tempSubjectName;
    LoginController loginController;
    static ImageView teacher_img;
    ScheduleController scheduleController;
    /**
     * Created lazily on the main looper by whichever of showAlertPopup, dismissProgressbar or
     * showProgressbar runs first, so posted work always touches views on the UI thread whatever
     * thread the caller is on.
     */
    public static Handler handler;
    /**
     * The last teacher picked. These stay here until onActivityResult or showAlertPopup copies
     * them into updatedTeacherID, teacherName and teacherImage.
     */
    static String localTeacherID, localTeacherName, localTeacherImage;

    /**
     * Android builds activities through this no-argument constructor; all setup happens in
     * onCreate.
     */
    public ClassScheduleDialogueActivity() {
    }

    /**
     * Applies a newly picked teacher after the schedule lookup. An empty title applies it straight
     * away; any other title is shown as the message of a confirmation dialog, and only the yes
     * button there applies it. The two ID arguments are stored in both cases.
     */
    public static void showAlertPopup(final String title, final String teacherOldClassIDStr, final String teacherOldSectionIDStr) {
        try {
            if (handler == null) {
                // The main looper lets the posted Runnable update views no matter which thread
                // calls this method.
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        RequestOptions options = new RequestOptions();
                        // Stored before the branch, so they are kept even if the user later
                        // presses cancel in the dialog.
                        teacherOldClassID = teacherOldClassIDStr;
                        teacherOldSectionID = teacherOldSectionIDStr;
                        // An empty title means there is nothing to confirm, so the picked teacher
                        // becomes the pending choice without a dialog.
                        if (title.equalsIgnoreCase("")) {
                            // Moves the picked teacher into the pending choice that the done
                            // button compares with teacherID.
                            updatedTeacherID = localTeacherID;

                            teacherName = localTeacherName;
                            teacherImage = localTeacherImage;

                            // Removing "amp;" turns an HTML-escaped "&amp;" back into "&" for
                            // display. For example, "Rao &amp; Co" becomes "Rao & Co".
                            teacher_list_autocomlete.setText(teacherName.replaceAll("amp;", ""));

                            try {
                                // A non-empty image URL is loaded into teacher_img as a circular
                                // crop, first as a half-size thumbnail, with both the original and
                                // the transformed image kept in Glide's disk cache.
                                if (teacherImage != null && !teacherImage.equalsIgnoreCase("")) {
                                    Glide.with(AppController.getContext())
                                            .load(teacherImage)
                                            .thumbnail(0.5f)
                                            .apply(RequestOptions.circleCropTransform())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(teacher_img);
                                } else {
                                    // With no image, a blank name shows nothing; otherwise the
                                    // image view is hidden and a text avatar with initials takes
                                    // its place.
                                    if (!teacherName.trim().equalsIgnoreCase("")) {
                                        teacher_img.setVisibility(View.GONE);
                                        name_text_img.setVisibility(View.VISIBLE);
                                        try {
                                            // Two or more words give two uppercase initials, e.g.
                                            // "Rao Kumar" gives "RK" and "Rao K Singh" also gives
                                            // "RK" since only the first two words count. A single
                                            // word gives its first character as written, e.g.
                                            // "rao" gives "r".
                                            if (teacherName.trim().contains(" ")) {
                                                // The split runs on the untrimmed name, so leading
                                                // spaces make nameParts[0] empty and charAt(0)
                                                // throws; the catch below logs it and the text
                                                // avatar keeps its earlier text.
                                                String[] nameParts = teacherName.split("\\s+");

                                                name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
                                            } else {
                                                name_text_img.setText(String.valueOf(teacherName.charAt(0)));
                                            }
                                        } catch (Exception e) {
                                            AppLogs.setLogException("ClassScheduleDialogueActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("ClassScheduleDialogueActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                            // Hides the wheel shown by getTeacherOldScheduleTask; the return skips
                            // the dialog built below.
                            progressWheel.setVisibility(View.GONE);
                            return;
                        }
                        // Inflated against class_instance, so the activity has to still be open
                        // when this runs.
                        View dialogView = LayoutInflater.from(class_instance)
                                .inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout = (LinearLayout) dialogView
                                .findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) dialogView
                                .findViewById(R.id.yes_layout);

                        TextView message_txt = (TextView) dialogView.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) dialogView
                                .findViewById(R.id.schedule_time);

                        // Shows the period's times read from the intent, e.g. startTime "09:00"
                        // and endTime "09:45" give "09:00 - 09:45".
                        schedule_time.setText(startTime + " - " + endTime);
                        message_txt.setText(title.replaceAll("amp;", ""));

                        // create() is used instead of show() so the window can be configured
                        // before it appears on screen.
                        AlertDialog builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(dialogView);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Neither the back key nor a tap outside closes the dialog; only its two
                        // buttons do.
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the inflated layout supply the
                        // dialog's whole visible shape.
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        builder.show();
                        builder.setCanceledOnTouchOutside(false);

                        // The typeface loaded in onCreate is applied after show(), once the views
                        // are on screen.
                        message_txt.setTypeface(typeFace);
                        schedule_time.setTypeface(typeFace);
                        // Yes repeats the empty-title path: it makes the picked teacher the
                        // pending choice and updates the name and avatar. Unlike that path, the
                        // name is set here without removing "amp;".
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    updatedTeacherID = localTeacherID;
                                    teacherName = localTeacherName;
                                    teacherImage = localTeacherImage;
                                    teacher_list_autocomlete.setText(teacherName);

                                    // The inner try keeps an image or initials failure from
                                    // skipping the dismiss call below.
                                    try {
                                        if (teacherImage != null && !teacherImage.equalsIgnoreCase("")) {
                                            Glide.with(AppController.getContext())
                                                    .load(teacherImage)
                                                    .thumbnail(0.5f)
                                                    .apply(RequestOptions.circleCropTransform())
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(teacher_img);
                                        } else {
                                            if (!teacherName.trim().equalsIgnoreCase("")) {
                                                teacher_img.setVisibility(View.GONE);
                                                name_text_img.setVisibility(View.VISIBLE);
                                                try {
                                                    if (teacherName.trim().contains(" ")) {
                                                        String[] nameParts = teacherName.split("\\s+");

                                                        name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
                                                    } else {
                                                        name_text_img.setText(String.valueOf(teacherName.charAt(0)));
                                                    }
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("ClassScheduleDialogueActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        AppLogs.setLogException("ClassScheduleDialogueActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }

                                    // Closes the dialog only after the pending choice and display
                                    // are updated.
                                    builder.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("ClassScheduleDialogueActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        // Cancel only closes the dialog: updatedTeacherID keeps its earlier value,
                        // so done sends the previous teacher, while the stored old class and
                        // section IDs remain as set above.
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    builder.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("ClassScheduleDialogueActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        // Hides the lookup wheel once the dialog and its listeners are in place.
                        progressWheel.setVisibility(View.GONE);
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassScheduleDialogueActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ClassScheduleDialogueActivity", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransition(R.anim.slide_from_left,
                    R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Slide-in animation for opening this screen, paired with the slide-out set in
            // finish().
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
            setContentView(R.layout.activity_class_schedule_dialogue);
            // Assigned before any static dialog or popup code can need it.
            class_instance = this;

            // Created here so the done button's validation errors have a dialog even before
            // showProgressbar replaces it.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            // The font file path comes from the light_font string resource and is used for the
            // popup's texts.
            typeFace = Typeface.createFromAsset(AppController.getContext()
                    .getAssets(), AppController.getContext().getString(R.string.light_font));

            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            name_text_img = (TextView) findViewById(R.id.name_text_img);
            scheduleController = ScheduleController.getInstance(this);

            // Without extras every static field keeps whatever value it had before, including
            // values left by an earlier opening of this screen.
            if (getIntent().getExtras() != null) {
                classID = getIntent().getExtras().getString("classID");
                className = getIntent().getExtras().getString("className");
                streamName = getIntent().getExtras().getString("streamName");

                sectionID = getIntent().getExtras().getString("sectionID");
                sectionName = getIntent().getExtras().getString("sectionName");

                subjectID = getIntent().getExtras().getString("subjectID");
                subjectName = getIntent().getExtras().getString("subjectName");

                teacherID = getIntent().getExtras().getString("teacherID");
                teacherName = getIntent().getExtras().getString("teacherName");

                schedulePeriodID = getIntent().getExtras().getString("periodID");
                scheduleYearlyID = getIntent().getExtras().getString("yearlyID");
                teacherImage = getIntent().getExtras().getString("teacherImage");
                dayDate = getIntent().getExtras().getString("scheduleDate");
                timeTableID = getIntent().getExtras().getString("timeTableID");

                tempTeacherName = getIntent().getExtras().getString("tempTeacherName");
                tempTeacherImage = getIntent().getExtras().getString("tempTeacherImage");
                tempSubjectName = getIntent().getExtras().getString("tempSubjectName");
                // Missing or empty IDs become "0" so later comparisons and the request never see
                // null; e.g. a period with no teacher arrives without teacherID, and a later pick
                // is compared against "0".
                if (classID == null || classID.equalsIgnoreCase("")) {
                    classID = "0";
                }
                if (sectionID == null || sectionID.equalsIgnoreCase("")) {
                    sectionID = "0";
                }
                if (subjectID == null || subjectID.equalsIgnoreCase("")) {
                    subjectID = "0";
                }
                if (teacherID == null || teacherID.equalsIgnoreCase("")) {
                    teacherID = "0";
                }
                // The pending choice starts equal to the received IDs, so pressing done without
                // picking anything closes the screen with no request.
                updatedTeacherID = teacherID;
                updateSubjectID = subjectID;
                // startTime and endTime are only refreshed when extras exist; otherwise the
                // earlier static values are shown.
                startTime = getIntent().getExtras().getString("startTime");
                endTime = getIntent().getExtras().getString("endTime");
            }
            LinearLayout select_subject_layout = (LinearLayout) findViewById(R.id.select_subject_layout);
            TextView start_time_text = (TextView) findViewById(R.id.start_time_text);
            TextView end_time_text = (TextView) findViewById(R.id.end_time_text);
            teacher_img = (ImageView) findViewById(R.id.teacher_img);

            start_time_text.setText(startTime);
            end_time_text.setText(endTime);

            TextView class_name_lable = (TextView) findViewById(R.id.class_name_lable);
            EditText class_send_message = (EditText) findViewById(R.id.class_send_message);

            teacher_list_autocomlete = (TextView) findViewById(R.id.teacher_list_autocomlete);

            class_subject_list_autocomlete = (TextView) findViewById(R.id.class_subject_list_autocomlete);

            LinearLayout select_teacher_layout = (LinearLayout) findViewById(R.id.select_teacher_layout);

            // Request code 2 must match the teacher case in onActivityResult.
            select_teacher_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(ClassScheduleDialogueActivity.this, TeacherListActivity.class);
                        startActivityForResult(i, 2);
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassScheduleDialogueActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // Passes classID and sectionID, possibly "0", to the subject picker; request code 3
            // must match the subject case in onActivityResult.
            select_subject_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(ClassScheduleDialogueActivity.this, SubjectListActivity.class);
                        i.putExtra("classID", classID);
                        i.putExtra("sectionID", sectionID);
                        startActivityForResult(i, 3);
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassScheduleDialogueActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
            // With no stream the label reads e.g. "10(A)", with no space before the bracket; with
            // a stream it reads "10 - Science (A)".
            if (streamName.equalsIgnoreCase("")) {
                class_name_lable.setText(className + "(" + sectionName + ")");
            } else {
                class_name_lable.setText(className + " - " + streamName + " (" + sectionName + ")");
            }
            MaterialRippleLayout done_img_layout = (MaterialRippleLayout) findViewById(R.id.done_img_layout);
            // Checks run in order: network, teacher name, subject name, empty new subject ID,
            // unchanged pair. Only a changed teacher or subject reaches updateSchedule.
            done_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            // teacherName and subjectName come from the intent or the pickers; an
                            // empty one stops here with an error dialog and sends nothing.
                            if (teacherName.equalsIgnoreCase("")) {
                                // Reuses the shared dialog, changing its type in place. Setting an
                                // empty dismiss listener replaces any listener attached earlier to
                                // that same dialog.
                                sweetAlertDialog.changeAlertType(0);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(
                                                    DialogInterface dialog) {
                                            }
                                        });
                                sweetAlertDialog.setTitleText("Error!")
                                        .setContentText("Please select Teacher")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(
                                                    SweetAlertDialog sDialog) {
                                                try {
                                                    // Dismissing only closes the error; the screen stays
                                                    // open for another try.
                                                    sDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("ClassScheduleDialogueActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        }).show();
                            } else if (subjectName.equalsIgnoreCase("")) {
                                sweetAlertDialog.changeAlertType(0);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(
                                                    DialogInterface dialog) {
                                            }
                                        });
                                sweetAlertDialog.setTitleText("Error!")
                                        .setContentText("Please select Subject")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(
                                                    SweetAlertDialog sDialog) {
                                                try {
                                                    sDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("ClassScheduleDialogueActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        }).show();
                            } else if (updateSubjectID.equalsIgnoreCase("") && updateSubjectID.equalsIgnoreCase("")) {
                                finish();
                            } else if (updatedTeacherID.equalsIgnoreCase(teacherID) && updateSubjectID.equalsIgnoreCase(subjectID)) {
                                finish();
                            } else {
                                // Shows the wait dialog first; dismissProgressbar later turns that
                                // same dialog into the result.
                                showProgressbar();
                                // Built by string concatenation, e.g. login ID "77" and user type
                                // "admin" give {"id":"77","type":"admin","isTeacher":"0"}.
                                String transmittedData = "{\"id\":\"" +
                                        CommonUtilities.loadLoginDetails(CommonUtilities.loginID) + "\",\"type\":\"" +
                                        CommonUtilities.loadLoginDetails(CommonUtilities.userType) + "\",\"isTeacher\":\"0\"}";
                                // Old and new values are sent side by side: subjectID with
                                // updateSubjectID and teacherID with updatedTeacherID, plus
                                // teacherOldClassID and teacherOldSectionID as last stored by
                                // showAlertPopup.
                                scheduleController.updateSchedule(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), classID, sectionID, schedulePeriodID, dayDate,
                                        updatedTeacherID, scheduleYearlyID, teacherOldClassID, teacherOldSectionID, subjectID, updateSubjectID, teacherID, timeTableID, transmittedData);
                            }
                        } else {
                            // With no connection an error dialog is shown and no request is made.
                            sweetAlertDialog.changeAlertType(0);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(
                                                DialogInterface dialog) {
                                        }
                                    });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Internet unavailable")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(
                                                SweetAlertDialog sDialog) {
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
            RequestOptions options;
            // tempTeacherName takes over the display when it is non-null, non-empty and not the
            // literal text "null"; the value "X" sets neither name nor image and leaves the layout
            // as inflated.
            if (tempTeacherName != null && !tempTeacherName.equalsIgnoreCase("") && !tempTeacherName.equalsIgnoreCase("null")) {
                if (tempTeacherName.equalsIgnoreCase("X")) {

                } else {
                    // Only the display changes here; updatedTeacherID and updateSubjectID still
                    // hold the intent's IDs.
                    teacher_list_autocomlete.setText(tempTeacherName);
                    class_subject_list_autocomlete.setText(tempSubjectName);
                    try {
                        if (tempTeacherImage != null && !tempTeacherImage.equalsIgnoreCase("")) {
                            Glide.with(AppController.getContext())
                                    .load(tempTeacherImage)
                                    .thumbnail(0.5f)
                                    .apply(RequestOptions.circleCropTransform())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(teacher_img);
                        } else {
                            if (!tempTeacherName.trim().equalsIgnoreCase("")) {
                                teacher_img.setVisibility(View.GONE);
                                name_text_img.setVisibility(View.VISIBLE);
                                try {
                                    if (tempTeacherName.trim().contains(" ")) {
                                        String[] nameParts = tempTeacherName.split("\\s+");
                                        name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
                                    } else {
                                        name_text_img.setText(String.valueOf(tempTeacherName.charAt(0)));
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("ClassScheduleDialogueActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassScheduleDialogueActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            } else {
                // Empty names leave the text the layout already has.
                if (!teacherName.equalsIgnoreCase("")) {
                    teacher_list_autocomlete.setText(teacherName);
                }
                if (!subjectName.equalsIgnoreCase("")) {
                    class_subject_list_autocomlete.setText(subjectName);
                }
                options = new RequestOptions();
                try {
                    if (teacherImage != null && !teacherImage.equalsIgnoreCase("")) {
                        Glide.with(AppController.getContext())
                                .load(teacherImage)
                                .thumbnail(0.5f)
                                .apply(RequestOptions.circleCropTransform())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(teacher_img);
                    } else {
                        if (!teacherName.trim().equalsIgnoreCase("")) {
                            teacher_img.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            try {
                                if (teacherName.trim().contains(" ")) {
                                    String[] nameParts = teacherName.split("\\s+");
                                    name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
                                } else {
                                    name_text_img.setText(String.valueOf(teacherName.charAt(0)));
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("ClassScheduleDialogueActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("ClassScheduleDialogueActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
            // Registers this screen with AppController as the current one.
            AppController.setCurrentActivity(this);
        } catch (Exception e) {
            AppLogs.setLogException("ClassScheduleDialogueActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 2:
                    if (resultCode == RESULT_OK) {
                        // Kept in the local* fields rather than the pending choice, because a
                        // different teacher has to go through the schedule lookup first.
                        localTeacherID = data.getStringExtra("teacherID");
                        localTeacherImage = data.getStringExtra("teacherImage");
                        localTeacherName = data.getStringExtra("teacherName");
                        // A missing or empty teacher ID leaves everything as it was.
                        if (localTeacherID == null || localTeacherID.equalsIgnoreCase("")) {

                        } else {
                            // Compared with the original teacherID, not the pending one: choosing
                            // the original teacher again applies at once, any other teacher starts
                            // the lookup.
                            if (!localTeacherID.equalsIgnoreCase(teacherID)) {
                                // The task runs the lookup off the main thread; within this class,
                                // applying the teacher then waits for showAlertPopup.
                                new getTeacherOldScheduleTask().execute(ClassScheduleDialogueActivity.this);
                            } else {
                                // Same-teacher path: the pick becomes the pending choice directly,
                                // with the same name and avatar steps as showAlertPopup.
                                updatedTeacherID = localTeacherID;
                                teacherName = localTeacherName;
                                teacherImage = localTeacherImage;
                                teacher_list_autocomlete.setText(teacherName);
                                RequestOptions options;

                                try {
                                    options = new RequestOptions();
                                    if (teacherImage != null && !teacherImage.equalsIgnoreCase("")) {
                                        Glide.with(AppController.getContext())
                                                .load(teacherImage)
                                                .thumbnail(0.5f)
                                                .apply(RequestOptions.circleCropTransform())
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(teacher_img);
                                    } else {
                                        if (!teacherName.trim().equalsIgnoreCase("")) {
                                            teacher_img.setVisibility(View.GONE);
                                            name_text_img.setVisibility(View.VISIBLE);
                                            try {
                                                if (teacherName.trim().contains(" ")) {
                                                    String[] nameParts = teacherName.split("\\s+");
                                                    name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
                                                } else {
                                                    name_text_img.setText(String.valueOf(teacherName.charAt(0)));
                                                }
                                            } catch (Exception e) {
                                                AppLogs.setLogException("ClassScheduleDialogueActivity", "onActivityResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("ClassScheduleDialogueActivity", "onActivityResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }

                        }
                    }
                    break;
                case 3:
                    if (resultCode == RESULT_OK) {
                        // Only updateSubjectID changes; subjectID keeps the received value so the
                        // done button can see the change and send both.
                        updateSubjectID = data.getStringExtra("subjectID");
                        subjectName = data.getStringExtra("subjectName");

                        class_subject_list_autocomlete.setText(subjectName);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassScheduleDialogueActivity", "onActivityResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Reports the update outcome on the main looper. Only a status equal to "true", in any letter
     * case, counts as success; any other status shows a retry message and leaves the screen open.
     */
    public static void dismissProgressbar(final String message, final String status) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (status.equalsIgnoreCase("true")) {
                            // Changes the type of the wait dialog from showProgressbar in place,
                            // so no second dialog opens.
                            sweetAlertDialog.changeAlertType(2);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(
                                                DialogInterface dialog) {
                                        }
                                    });
                            sweetAlertDialog.setTitleText("Schedule!")
                                    .setContentText("Schedule updated successfully!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(
                                                SweetAlertDialog sDialog) {
                                            try {
                                                // Confirming success closes the screen; the
                                                // transition set here is the same one finish()
                                                // already applies.
                                                class_instance.finish();
                                                class_instance.overridePendingTransition(R.anim.slide_from_left,
                                                        R.anim.slide_to_right);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("ClassScheduleDialogueActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
                        } else {
                            // Failure keeps the current pending choice, so pressing done again
                            // resends the same update.
                            sweetAlertDialog.changeAlertType(1);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(
                                                DialogInterface dialog) {
                                        }
                                    });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Please try again!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(
                                                SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("ClassScheduleDialogueActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassScheduleDialogueActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ClassScheduleDialogueActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Replaces the shared dialog with a new type 5 dialog titled "Please wait" and arranges for it
     * to close after a delay. Unlike the static methods, it runs on an instance.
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
                        sweetAlertDialog = new SweetAlertDialog(
                                class_instance,
                                5).setTitleText("Please wait");

                        sweetAlertDialog.show();
                        // The content text and cancel flags are set after show(); the flags still
                        // stop back presses and outside taps from closing the wait dialog.
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });
                        // 30 * 1000 = 30000 milliseconds, so the wait dialog closes after 30
                        // seconds even if no result has come back.
                        timerDelayRemoveDialog(30 * 1000);
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassScheduleDialogueActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ClassScheduleDialogueActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Dismisses whatever the shared field refers to when the delay ends, which can be the result
     * dialog if dismissProgressbar has reshaped the wait dialog within that time.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // new Handler() binds to the calling thread's looper; showProgressbar calls this from
            // a Runnable on the main looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("ClassScheduleDialogueActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Registers this screen as current on every return, e.g. after a picker closes, and records a
     * screen view.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Class Schedule Change UI");
        } catch (Exception e) {
            AppLogs.setLogException("ClassScheduleDialogueActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Looks up the picked teacher's schedule for this period away from the main thread. It shows
     * the progress wheel first, and only showAlertPopup hides it again.
     */
    private class getTeacherOldScheduleTask extends AsyncTask<Context, Void, String> {

        @Override
        protected String doInBackground(Context... params) {
            try {
                CommonUtilities.getFirstDayOfWeek(dayDate);
                CommonUtilities.getLastDayOfWeek(dayDate);
                // dayDate is passed as both start and end, so the lookup covers only that one
                // date.
                scheduleController.getTeacherOldSchedule(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), localTeacherID, schedulePeriodID, dayDate, dayDate);
                // The returned strings only mark the outcome; onPostExecute does nothing with
                // them.
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("ClassScheduleDialogueActivity", "getTeacherOldScheduleTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Shown before the background work starts so the user sees the lookup is running.
                progressWheel.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("ClassScheduleDialogueActivity", "getTeacherOldScheduleTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String all_dates_string) {

        }
    }
}
