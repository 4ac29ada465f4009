/*
 * Shows one teacher's attendance for a chosen date, lets the user mark present, absent or leave,
 * correct start and end times, and sends the result through AttendanceController. onCreate reads
 * the teacher and any saved times from the intent extras, locks the controls that an existing
 * record fixes, and wires every listener. The two time pickers and the end button share two flags
 * that decide which time may still be changed. The submit button calls saveTeacherAttendance after
 * showProgressbar. The static dismissProgressbar then turns that same shared progress dialog into
 * a success or error dialog, and both parts run through the shared main-looper handler.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CircularToggle;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SingleSelectToggleGroup;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AttendanceController;
import com.bumptech.glide.Glide;

import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The handler, instance pointer and dialog are static so that the static dismissProgressbar can
 * reach the screen without holding a reference to it. Each onCreate overwrites class_instance, so
 * those static calls always act on the most recently created instance.
 */
public class TeacherAttendanceDetailsActivity extends Activity {

    /**
     * Filled in onCreate from the asset font whose path is stored in R.string.light_font.
     */
    static Typeface typeFace;
    /**
     * A handler bound to the main looper and created lazily by whichever method first needs it.
     * The popups, the progress dialog and the result dialog all post their UI work through it, so
     * the work runs on the UI thread whichever thread calls in.
     */
    public static Handler handler;
    /**
     * Context for the dialogs, the inflater and the Toasts, and the activity that
     * dismissProgressbar finishes on success.
     */
    public static Activity class_instance;
    /**
     * Shared alert dialog. The "Sorry!" and "Error!" messages reuse it in place. showProgressbar
     * replaces it with a new progress dialog, and dismissProgressbar then changes that same object
     * into the success or error result.
     */
    static SweetAlertDialog sweetAlertDialog;
    TextView start_time_text, end_time_text;
    AttendanceController attendanceController;
    EditText description_edit_text;

    CircularToggle choice_a, choice_b, choice_c;
    SingleSelectToggleGroup singleSelectToggleGroup;

    /**
     * Filled from the intent extras. status holds "1", "2" or "3", which the code pairs with
     * choice_a and present_circle, choice_b with absent_circle and the ABSENT label, and choice_c
     * with leave_circle and the LEAVE label.
     */
    String teacherID = "", teacherName = "", teacherPic = "", startTime = "", endTime = "",
            attendanceID = "", status = "";

    /**
     * "00:00:00" is the sentinel for a time that is not set. The From values hold the recorded or
     * tapped time and the To values hold a time corrected in a picker. Submit uses the To values
     * to tell whether a correction was made.
     */
    String startFromTime = "00:00:00", startToTime = "00:00:00", endFromTime = "00:00:00", endToTime = "00:00:00";

    private int startHour, startMinute, endHour, endMinute;
    static final int START_TIME_DIALOG_ID = 1;
    static final int END_TIME_DIALOG_ID = 2;
    /**
     * Both flags start true. Confirming a start time leaves start editable and blocks the end
     * button and end picker. Confirming an end time does the reverse, so in one visit only one
     * side can be corrected, and the other side shows a "Sorry!" dialog.
     */
    boolean isStartTimeButtonEnable = true, isEndTimeButtonEnable = true;
    /**
     * Date of the attendance record. It is read from the extras and passed unchanged to
     * saveTeacherAttendance.
     */
    String selectedDate = "";

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Reports a screen view under this fixed label each time the activity comes to the
            // foreground. A failure here is only logged and does not block the resume.
            AppController.getInstance().trackScreenView("Teacher Attendance Details");
        } catch (Exception e) {
            // Like every catch in this class, it logs the class, the method and the line number of
            // the first stack frame, so failures are reported and never rethrown.
            AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_teacher_attendance_details);
            // Gets the controller's shared instance. Submit later sends the attendance through it.
            attendanceController = AttendanceController.getInstance(this);
            class_instance = this;

            // Created here so the "Sorry!" and "Error!" messages have a dialog to reuse before any
            // progress dialog exists.
            sweetAlertDialog = new SweetAlertDialog(class_instance);

            // The font path comes from a string resource, and the asset is read from the current
            // instance's assets.
            typeFace = Typeface.createFromAsset(class_instance.getAssets(), class_instance.getString(R.string.light_font));
            TextView title_txt = (TextView) findViewById(R.id.title_txt);
            TextView name_text_img = (TextView) findViewById(R.id.name_text_img);
            TextView teacher_name = (TextView) findViewById(R.id.teacher_name);
            TextView designation_name = (TextView) findViewById(R.id.designation_name);
            TextView start_time_lable = (TextView) findViewById(R.id.start_time_lable);
            start_time_text = (TextView) findViewById(R.id.start_time_text);
            TextView end_time_lable = (TextView) findViewById(R.id.end_time_lable);
            description_edit_text = (EditText) findViewById(R.id.description_edit_text);
            end_time_text = (TextView) findViewById(R.id.end_time_text);

            LinearLayout end_time_layout = (LinearLayout) findViewById(R.id.end_time_layout);
            TextView status_txt = (TextView) findViewById(R.id.status_txt);

            ImageView user_img = (ImageView) findViewById(R.id.user_img);
            Button end_button = (Button) findViewById(R.id.end_button);

            choice_a = (CircularToggle) findViewById(R.id.choice_a);
            choice_b = (CircularToggle) findViewById(R.id.choice_b);
            choice_c = (CircularToggle) findViewById(R.id.choice_c);
            singleSelectToggleGroup = (SingleSelectToggleGroup) findViewById(R.id.group_choices);

            // Puts every field back to its declared default before the extras are read, so a
            // missing bundle leaves empty strings and "00:00:00" sentinels.
            teacherID = "";
            teacherName = "";
            teacherPic = "";
            startTime = "";
            endTime = "";
            attendanceID = "";
            status = "";

            startFromTime = "00:00:00";
            startToTime = "00:00:00";
            endFromTime = "00:00:00";
            endToTime = "00:00:00";

            // Nothing inside this block runs without extras. Bundle.getString returns null for a
            // missing key, so a missing status or time makes the equalsIgnoreCase calls below
            // throw. The outer catch then logs it, and the listeners further down are never
            // attached.
            if (getIntent().getExtras() != null) {
                teacherID = getIntent().getExtras().getString("teacherID");
                teacherName = getIntent().getExtras().getString("teacherName");
                teacherPic = getIntent().getExtras().getString("teacherPic");
                startTime = getIntent().getExtras().getString("startTime");
                endTime = getIntent().getExtras().getString("endTime");
                attendanceID = getIntent().getExtras().getString("attendanceID");
                status = getIntent().getExtras().getString("status");
                // The From times start as the stored values, so a submit without any correction
                // resends what was recorded. The To times stay at the sentinel.
                startFromTime = startTime;
                endFromTime = endTime;
                selectedDate = getIntent().getExtras().getString("selectedDate");
                teacher_name.setText(teacherName);
                designation_name.setText(getIntent().getExtras().getString("designation"));

                // Present: shows the start and end rows and disables the choice group so the
                // status cannot be switched. The start time text stays tappable for correction.
                if (status.equalsIgnoreCase("1")) {
                    end_time_layout.setVisibility(View.VISIBLE);
                    status_txt.setVisibility(View.GONE);
                    start_time_text.setVisibility(View.VISIBLE);


                    singleSelectToggleGroup.setEnabled(false);
                    singleSelectToggleGroup.setClickable(false);

                    start_time_text.setEnabled(true);
                    start_time_text.setClickable(true);
                } else if (status.equalsIgnoreCase("2")) {
                    // This text is hidden on the next lines. The status label seen in this case
                    // keeps whatever text the layout gives it.
                    start_time_text.setText("ABSENT");

                    status_txt.setVisibility(View.VISIBLE);
                    start_time_text.setVisibility(View.GONE);
                    // Highlights the absent choice and clears the other two with a fully
                    // transparent ARGB colour. The leave branch below does the same for choice_c.
                    choice_b.setBackgroundResource(R.drawable.absent_circle);

                    choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                    choice_c.setBackgroundColor(Color.parseColor("#00000000"));


                    singleSelectToggleGroup.setEnabled(false);
                    singleSelectToggleGroup.setClickable(false);

                    // An absent or leave record is final on this screen: the group and all three
                    // toggles are disabled and not clickable.
                    choice_a.setEnabled(false);
                    choice_b.setEnabled(false);
                    choice_c.setEnabled(false);
                    choice_a.setClickable(false);
                    choice_b.setClickable(false);
                    choice_c.setClickable(false);

                    // Marks choice_b as the checked toggle to match the stored absent status.
                    choice_b.setChecked(true);
                    choice_a.setChecked(false);
                    choice_c.setChecked(false);
                } else if (status.equalsIgnoreCase("3")) {
                    // Leave mirrors the absent branch with choice_c and leave_circle. It does not
                    // change which toggle is checked.
                    start_time_text.setText("LEAVE");

                    status_txt.setVisibility(View.VISIBLE);
                    start_time_text.setVisibility(View.GONE);
                    choice_c.setBackgroundResource(R.drawable.leave_circle);

                    choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                    choice_b.setBackgroundColor(Color.parseColor("#00000000"));


                    singleSelectToggleGroup.setEnabled(false);
                    singleSelectToggleGroup.setClickable(false);

                    choice_a.setEnabled(false);
                    choice_b.setEnabled(false);
                    choice_c.setEnabled(false);
                    choice_a.setClickable(false);
                    choice_b.setClickable(false);
                    choice_c.setClickable(false);
                }
                // A stored end time is shown in 12-hour form and the end button is locked, since
                // the day has already been ended. The end time text stays tappable so it can still
                // be corrected.
                if (!endTime.equalsIgnoreCase("00:00:00")) {
                    end_time_text.setText(endTime);
                    // Only the hour and minute are used and seconds are forced to 0. For example
                    // "17:45:00" becomes Time(17, 45, 0), which the US-locale "hh:mm a" pattern
                    // prints as "05:45 PM". A value without a colon or with non-numeric parts
                    // throws, and the outer catch logs it.
                    String[] end_time_array = endTime.split(":");
                    Time end = new Time(Integer.parseInt(end_time_array[0]), Integer.parseInt(end_time_array[1]), 0);
                    Format formatter;
                    formatter = new SimpleDateFormat("hh:mm a", Locale.US);
                    end_time_text.setText(formatter.format(end));

                    end_button.setEnabled(false);
                    end_button.setClickable(false);


                    end_time_text.setEnabled(true);
                    end_time_text.setClickable(true);

                }

                // A recorded start time means the teacher was marked present. choice_a is
                // highlighted and every choice is locked whatever the status branch did above, and
                // the start is shown in the same 12-hour form as the end.
                if (!startTime.equalsIgnoreCase("00:00:00")) {
                    singleSelectToggleGroup.setEnabled(false);

                    choice_a.setBackgroundResource(R.drawable.present_circle);

                    singleSelectToggleGroup.setClickable(false);
                    choice_a.setEnabled(false);
                    choice_b.setEnabled(false);
                    choice_c.setEnabled(false);
                    choice_a.setClickable(false);
                    choice_b.setClickable(false);
                    choice_c.setClickable(false);

                    String[] start_time_array = startTime.split(":");
                    Time start = new Time(Integer.parseInt(start_time_array[0]), Integer.parseInt(start_time_array[1]), 0);
                    Format formatter;
                    formatter = new SimpleDateFormat("hh:mm a", Locale.US);
                    start_time_text.setText(formatter.format(start));
                }

            }

            try {
                // Loads the photo URL with Glide without animation or transformation. An empty or
                // null URL switches to the text placeholder instead.
                if (teacherPic != null && !teacherPic.equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext())
                            .load(teacherPic)
                            .dontAnimate()
                            .dontTransform()
                            .into(user_img);
                } else {
                    // Without a picture, show the teacher's initials instead
                    user_img.setVisibility(View.GONE);
                    name_text_img.setVisibility(View.VISIBLE);
                    // Two or more words use the first letter of the first two words, upper-cased.
                    // For example "anna maria lee" gives "AM", while a single word gives only its
                    // first character as typed. The split runs on the untrimmed name, so a leading
                    // space yields an empty first part whose charAt throws, and the catch below
                    // logs it.
                    if (teacherName.trim().contains(" ")) {
                        String[] name = teacherName.split("\\s+");
                        name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0)));
                    } else
                        name_text_img.setText(String.valueOf(teacherName.charAt(0)));
                }

            } catch (Exception e) {
                // A failure with the photo or the initials is caught here, so the listener setup
                // below still runs.
                AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            end_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Ends the day at the current clock time. The end label shows it, the
                        // button locks, and endFromTime stores the 24-hour form. When a start
                        // correction has cleared the end flag, a "Sorry!" dialog is shown instead.
                        if (isEndTimeButtonEnable) {
                            end_time_text.setText(CommonUtilities.getCurrentTime());

                            end_time_text.setEnabled(true);
                            end_time_text.setClickable(true);

                            end_button.setEnabled(false);
                            end_button.setClickable(false);

                            // Reformats the current time with the hh:mm a and HH:mm patterns, so
                            // "02:30 PM" is stored as "14:30". endToTime is not touched, so this
                            // alone does not count as a correction at submit.
                            endFromTime = CommonUtilities.formateDateFromstring("hh:mm a", "HH:mm", CommonUtilities.getCurrentTime());
                        } else {
                            // Reuses the shared dialog. Switching it back to NORMAL_TYPE undoes
                            // any earlier progress or result type before the message is set.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            // Installs an empty listener, which replaces any dismiss listener left
                            // on the shared dialog by an earlier use.
                            sweetAlertDialog.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            // The setters chain on the dialog, and the confirm button only closes
                            // it.
                            sweetAlertDialog.setTitleText("Sorry!")
                                    .setContentText(getResources().getString(R.string.you_can_not_end_your_day_right_now_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            start_time_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the start picker only while the start flag is set. The flag is
                        // cleared once an end time has been confirmed in its picker.
                        if (isStartTimeButtonEnable) {
                            showStartTimeAlertPopup();
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Sorry!")
                                    .setContentText(getResources().getString(R.string.you_can_not_change_start_time_right_now_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Editing the end time is gated by the same end flag as the end button. Confirming a
            // start correction clears that flag, which blocks both.
            end_time_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isEndTimeButtonEnable) {
                            showEndTimeAlertPopup();
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Sorry!")
                                    .setContentText(getResources().getString(R.string.you_can_not_end_your_day_right_now_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Leaves the screen without saving. The cancel button below does the same.
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });


            // Runs when a choice is picked while the group is still enabled, which means no start
            // time was recorded and the status was not absent or leave. Each branch highlights one
            // toggle, clears the other two and sets status to "1", "2" or "3".
            singleSelectToggleGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
                    try {
                        if (checkedId == R.id.choice_a) {
                            choice_a.setBackgroundResource(R.drawable.present_circle);
                            choice_a.setChecked(true);
                            choice_b.setBackgroundColor(Color.parseColor("#00000000"));
                            choice_c.setBackgroundColor(Color.parseColor("#00000000"));
                            // Choosing present stamps the current time as the start. The text
                            // shows the 12-hour form and startFromTime keeps the 24-hour form, for
                            // example "14:30".
                            start_time_text.setText(CommonUtilities.getCurrentTime());
                            startFromTime = CommonUtilities.formateDateFromstring("hh:mm a", "HH:mm", CommonUtilities.getCurrentTime());

                            end_time_layout.setVisibility(View.VISIBLE);
                            status_txt.setVisibility(View.GONE);
                            start_time_text.setVisibility(View.VISIBLE);
                            // The status string set here is what submit checks and sends.
                            status = "1";

                            start_time_text.setEnabled(true);
                            start_time_text.setClickable(true);

                        } else if (checkedId == R.id.choice_b) {
                            choice_b.setBackgroundResource(R.drawable.absent_circle);
                            choice_b.setChecked(true);
                            choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                            choice_c.setBackgroundColor(Color.parseColor("#00000000"));
                            // Absent and leave hide the times and the description. Submit also
                            // resets all four times to the sentinel for these statuses.
                            status_txt.setText("ABSENT");

                            end_time_layout.setVisibility(View.GONE);
                            status_txt.setVisibility(View.VISIBLE);
                            start_time_text.setVisibility(View.GONE);
                            description_edit_text.setVisibility(View.GONE);
                            status = "2";
                        } else if (checkedId == R.id.choice_c) {
                            choice_c.setBackgroundResource(R.drawable.leave_circle);

                            choice_a.setBackgroundColor(Color.parseColor("#00000000"));
                            choice_b.setBackgroundColor(Color.parseColor("#00000000"));

                            choice_c.setChecked(true);
                            status_txt.setText("LEAVE");

                            end_time_layout.setVisibility(View.GONE);
                            status_txt.setVisibility(View.VISIBLE);
                            start_time_text.setVisibility(View.GONE);
                            description_edit_text.setVisibility(View.GONE);
                            status = "3";
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            Button submit_button = (Button) findViewById(R.id.submit_button);
            Button cancel_button = (Button) findViewById(R.id.cancel_button);

            cancel_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // Sends the attendance. How it validates depends on whether a time was corrected in
            // one of the pickers.
            submit_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Absent and leave carry no times, so every time goes back to "00:00:00"
                        // before the checks below, which sends the save down the first branch.
                        if (status.equalsIgnoreCase("2") || status.equalsIgnoreCase("3")) {
                            startFromTime = "00:00:00";
                            startToTime = "00:00:00";
                            endFromTime = "00:00:00";
                            endToTime = "00:00:00";
                        }
                        String userType = "";
                        // Builds a one-field JSON object by string concatenation. For a stored
                        // type "2" the result is {"userType":"2"}. The value is inserted as is,
                        // without any escaping.
                        userType = "{\"userType\":\"" + CommonUtilities.loadLoginDetails(CommonUtilities.userType);
                        userType = userType + "\"}";
                        // Both To times still at the sentinel means no picker correction was made.
                        // The record is saved as it is without needing a description, but only
                        // when the device is online.
                        if (startToTime.equalsIgnoreCase("00:00:00") && endToTime.equalsIgnoreCase("00:00:00")) {
                            if (CommonUtilities.isInternetOn()) {
                                showProgressbar();
                                // The empty string sits between the login ID and the status in the
                                // controller's parameter list. The progress dialog shown just
                                // before waits for dismissProgressbar or the 30-second timer.
                                attendanceController.saveTeacherAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), selectedDate,
                                        attendanceID, teacherID, description_edit_text.getText().toString().trim(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                        "", status, startFromTime, startToTime, endFromTime, endToTime, userType);
                            } else {
                                // Offline: an error dialog is shown and nothing is sent.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                });
                                sweetAlertDialog.setTitleText("Error!")
                                        .setContentText(getResources().getString(R.string.internet_unavailable_error))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog dialog) {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .show();
                            }
                        } else if (description_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                            // A corrected start or end time makes the description mandatory, and a
                            // blank or whitespace-only entry stops the save with an error dialog.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText(getResources().getString(R.string.please_enter_description_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // A corrected time with a description is saved right away. This branch
                            // does not call isInternetOn first.
                            showProgressbar();
                            attendanceController.saveTeacherAttendance(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                    selectedDate, attendanceID, teacherID, description_edit_text.getText().toString().trim(),
                                    CommonUtilities.loadLoginDetails(CommonUtilities.loginID), "", status, startFromTime, startToTime, endFromTime, endToTime, userType);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when anything in the setup above throws, for example a null extra. Every
            // listener after the failing step is then left unattached.
            AppLogs.setLogException("TeacherAttendanceDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Pads a number below 10 with a leading zero.
     */
    private static String padding_str(int c) {
        // Two-digit values pass through unchanged and single digits get a leading zero, so 7
        // becomes "07" and 12 stays "12".
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Opens a 24-hour Holo time picker preset to the current hour and minute, on a transparent
     * window background.
     */
    public void showHourPicker() {
        final Calendar myCalender = Calendar.getInstance();
        int hour = myCalender.get(Calendar.HOUR_OF_DAY);
        int minute = myCalender.get(Calendar.MINUTE);

        final TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The picked hour and minute are written only into the calendar this method
                // created, and only while the picker view is on screen.
                if (view.isShown()) {
                    myCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    myCalender.set(Calendar.MINUTE, minute);
                }
            }
        };
        TimePickerDialog timePickerDialog = new TimePickerDialog(class_instance,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar, myTimeListener, hour, minute, true);
        timePickerDialog.setTitle("Choose hour:");
        timePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        timePickerDialog.show();
    }


    public void showStartTimeAlertPopup() {
        try {
            // Posts to the main-looper handler so the dialog is built on the UI thread, and
            // creates the handler first if no other method has.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Inflates a custom layout that holds its own TimePicker and OK and cancel
                        // labels in place of a stock TimePickerDialog.
                        LayoutInflater inflater = LayoutInflater.from(class_instance);
                        final View dialogLayout = inflater.inflate(R.layout.time_picker_dialogue_layout, null);

                        final TextView cancel_txt, ok_txt;

                        cancel_txt = (TextView) dialogLayout.findViewById(R.id.cancel_txt);
                        ok_txt = (TextView) dialogLayout.findViewById(R.id.ok_txt);

                        String start_time_date_format = "";

                        // The picker is preset from the label currently shown, converted to
                        // 24-hour form. For example "02:30 PM" becomes "14:30", which splits into
                        // hour 14 and minute 30.
                        start_time_date_format = CommonUtilities.formateDateFromstring("hh:mm a", "HH:mm", start_time_text.getText().toString());

                        String[] s = start_time_date_format.split(":");

                        final TimePicker timePicker = (TimePicker) dialogLayout.findViewById(R.id.timePicker1);
                        // The Integer setters are the older TimePicker API and expect an hour from
                        // 0 to 23.
                        timePicker.setCurrentHour(Integer.parseInt(s[0]));
                        timePicker.setCurrentMinute(Integer.parseInt(s[1]));
                        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                            @Override
                            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                                Log.d("time", "hour:" + hourOfDay + "," + minute);
                            }
                        });

                        // Hides the title and makes the window background transparent so only the
                        // custom layout is visible. Back presses cannot cancel it.
                        final AlertDialog builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(dialogLayout);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        builder.show();
                        // Called after show, so once the dialog is up a touch outside it does
                        // dismiss it, which reverses the false set just before.
                        builder.setCanceledOnTouchOutside(true);

                        cancel_txt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    builder.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showStartTimeAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });


                        ok_txt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    boolean isValied = false;
                                    int hour = timePicker.getCurrentHour();
                                    int min = timePicker.getCurrentMinute();
                                    Time fromTime = new Time(hour, min, 0);
                                    Format formatter;
                                    formatter = new SimpleDateFormat("hh:mm a", Locale.US);

                                    // "--:--" in the end label means no end time exists yet, so
                                    // any start time is accepted. Otherwise checktimings must
                                    // accept the new start against the shown end, or a Toast
                                    // rejects it and the dialog stays open.
                                    if (end_time_text.getText().toString().trim().equalsIgnoreCase("--:--")) {
                                        isValied = true;
                                    } else {
                                        // Both arguments are 12-hour strings, the new start built
                                        // from the picker and the end read from its label.
                                        isValied = CommonUtilities.checktimings(formatter.format(fromTime), end_time_text.getText().toString().trim());
                                        if (!isValied)
                                            Toast.makeText(class_instance, getResources().getString(R.string.start_time_can_not_be_greater_than_end_time_lable), Toast.LENGTH_SHORT).show();
                                    }

                                    if (isValied) {
                                        start_time_text.setText(formatter.format(fromTime));
                                        // The value joins the picker's hour and minute without
                                        // padding, so 9:05 is stored as "9:5". A non-sentinel
                                        // value here is what makes submit require a description.
                                        startToTime = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                                        builder.dismiss();

                                        description_edit_text.setVisibility(View.VISIBLE);

                                        // Once the start has been corrected, the status toggles
                                        // are locked so the status cannot change afterwards.
                                        choice_a.setEnabled(false);
                                        choice_b.setEnabled(false);
                                        choice_c.setEnabled(false);
                                        choice_a.setClickable(false);
                                        choice_b.setClickable(false);
                                        choice_c.setClickable(false);

                                        // Keeps the start editable but blocks the end button and
                                        // end picker until the activity is reopened.
                                        isStartTimeButtonEnable = true;
                                        isEndTimeButtonEnable = false;
                                    }

                                } catch (Exception e) {
                                    AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showStartTimeAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showStartTimeAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showStartTimeAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Mirrors the start popup for the end time. It is seeded from the end label and checked
     * against the start label, and it changes the flags the other way round.
     */
    public void showEndTimeAlertPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutInflater inflater = LayoutInflater.from(class_instance);
                        final View dialogLayout = inflater.inflate(R.layout.time_picker_dialogue_layout, null);

                        final TextView cancel_txt, ok_txt;
                        cancel_txt = (TextView) dialogLayout.findViewById(R.id.cancel_txt);
                        ok_txt = (TextView) dialogLayout.findViewById(R.id.ok_txt);
                        // The end label must hold a 12-hour time here. If the conversion or the
                        // parse fails, the catch below logs it and no dialog appears.
                        String end_time_date_format = CommonUtilities.formateDateFromstring("hh:mm a", "HH:mm", end_time_text.getText().toString());
                        String[] s = end_time_date_format.split(":");

                        final TimePicker timePicker = (TimePicker) dialogLayout.findViewById(R.id.timePicker1);
                        timePicker.setCurrentHour(Integer.parseInt(s[0]));
                        timePicker.setCurrentMinute(Integer.parseInt(s[1]));

                        final AlertDialog builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(dialogLayout);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        builder.show();
                        builder.setCanceledOnTouchOutside(true);

                        cancel_txt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    builder.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showEndTimeAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });

                        ok_txt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    boolean isValied = false;
                                    int hour = timePicker.getCurrentHour();
                                    int min = timePicker.getCurrentMinute();
                                    Time toTime = new Time(hour, min, 0);
                                    Format formatter;
                                    formatter = new SimpleDateFormat("hh:mm a", Locale.US);


                                    // The order is start first and end second, matching the start
                                    // popup's call, so checktimings decides whether the picked end
                                    // may follow the shown start.
                                    isValied = CommonUtilities.checktimings(start_time_text.getText().toString().trim(), formatter.format(toTime));

                                    if (!isValied)
                                        Toast.makeText(class_instance, getResources().getString(R.string.end_time_can_not_be_smaller_than_start_time_lable), Toast.LENGTH_SHORT).show();

                                    if (isValied) {
                                        end_time_text.setText(formatter.format(toTime));
                                        builder.dismiss();
                                        description_edit_text.setVisibility(View.VISIBLE);

                                        // Stored unpadded as "hour:minute", for example "17:5" for
                                        // 17:05. Submit then requires a description.
                                        endToTime = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                                        // After an end correction the start can no longer be
                                        // edited, while the end picker stays open for further
                                        // changes.
                                        isStartTimeButtonEnable = false;
                                        isEndTimeButtonEnable = true;
                                    }

                                } catch (Exception e) {


                                    AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showEndTimeAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });

                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showEndTimeAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showEndTimeAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Shows the progress dialog and schedules its automatic removal.
     */
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Runs on the main looper, so the dialog and the delayed removal it schedules are both
            // created on the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Replaces the shared dialog with a new progress-type one.
                        // dismissProgressbar later changes this same object to show the result.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getResources().getString(R.string.please_wait_lable));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });

                        // A safety timeout of 30 seconds. If no result arrives and the dialog is
                        // still of progress type, it is dismissed.
                        timerDelayRemoveDialog(30 * 1000);
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceDetailsActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Dismisses the progress dialog, if still shown, after the given delay.
     *
     * @param time delay in milliseconds
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // The no-argument Handler attaches to the current thread's looper. Called from
            // showProgressbar's runnable, that is the main looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Checking the type means a dialog already turned into a success or error
                        // result by dismissProgressbar is left open when the timer fires.
                        if (sweetAlertDialog != null && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceDetailsActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Static so it can be called without a reference to the screen. It acts on whatever
     * class_instance and sweetAlertDialog hold, posting the work to the main looper.
     */
    public static void dismissProgressbar(final String message, final String result) {

        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the exact text "true" (any letter case) counts as success. Any
                        // other value shows the generic error and a retry message, and the message
                        // argument is ignored. A null result throws inside the runnable and is
                        // logged.
                        if (result.equalsIgnoreCase("true")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            // Success shows the caller's message under the attendance title.
                            // Confirming it finishes the screen, so the user returns to the
                            // previous one.
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.attendance_lable))
                                    .setContentText(message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try {
                                                class_instance.finish();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherAttendanceDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // Failure changes the same dialog to an error. Confirming it only
                            // closes the dialog, which leaves the entered data in place for
                            // another submit.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            // The title and text come from fixed resources, and the caller's
                            // message does not appear on failure.
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                    .setContentText(class_instance.getResources().getString(R.string.please_try_again_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("TeacherAttendanceDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherAttendanceDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherAttendanceDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
