/*
 * Runs the notice form and holds the form helpers that the event and post screens also call.
 * Without "noticeID" it creates a notice. With it, the screen loads that notice, and the details
 * come back to updateNoticeDetailsResponse, which fills the fields. In that mode a header action
 * offers deletion. Saving or deleting opens the static wait dialog, and the controller's answer
 * comes to dismissProgressbar. The helpers are static and work on whichever form Activity is
 * passed in.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.EventNoticeboardPostController;

import org.json.JSONObject;

/**
 * Writes a notice (title, description, who may see it) or, with the extra "noticeID", edits or
 * deletes that notice. The static helpers below are shared with CreatePostActivity and
 * CreateEventActivity, which use the same form.
 */
public class CreateNoticeActivity extends AppCompatActivity {
    /**
     * The last created notice screen; the static callbacks reach it once the controller answers.
     */
    public static Activity class_instance;
    /**
     * "-1" means a new notice; any other value is the notice to update or delete.
     */
    public static String noticeID = "-1";
    /**
     * The wait dialog for the request in progress; it is static so the answer callbacks can
     * dismiss or reuse it.
     */
    static SweetAlertDialog sweetAlertDialog;
    EventNoticeboardPostController eventNoticeboardPostController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.screens_create_form_layout);
            class_instance = this;
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            bindForm(this, R.string.screens_notice);
            // Reset on every open, since a static keeps the previous screen's ID.
            noticeID = "-1";
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("noticeID") != null) {
                noticeID = getIntent().getExtras().getString("noticeID");
                // The wait dialog stays up until updateNoticeDetailsResponse fills the fields.
                sweetAlertDialog = NoticeSeenListActivity.showWait(this);
                eventNoticeboardPostController.getNoticeDetails(noticeID);
                // The delete action appears only when editing an existing notice.
                findViewById(R.id.header_action_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.header_action_txt)).setText(R.string.screens_delete);
                findViewById(R.id.header_action_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SweetAlertDialog(class_instance, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.alert_lable))
                                .setContentText(getString(R.string.screens_delete_notice)).setCancelText(getString(R.string.cancel_lable))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        dialog.dismiss();
                                        // After confirmation, a new wait dialog waits for the
                                        // "notice delete" answer in dismissProgressbar.
                                        sweetAlertDialog = NoticeSeenListActivity.showWait(class_instance);
                                        eventNoticeboardPostController.deleteNotice(noticeID);
                                    }
                                }).show();
                    }
                });
            }
            findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (readyToSend(class_instance)) {
                            sweetAlertDialog = NoticeSeenListActivity.showWait(class_instance);
                            // Sends the notice with noticeID, so "-1" creates a new one and any
                            // other ID updates that notice.
                            eventNoticeboardPostController.createNotice(noticeID, text(class_instance, R.id.title_edit_text), text(class_instance, R.id.description_edit_text),
                                    checked(class_instance, R.id.everyone_check), checked(class_instance, R.id.staff_check), checked(class_instance, R.id.student_check), selectedClassIDs());
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("CreateNoticeActivity", "save", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("CreateNoticeActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if still this screen, so a newer form keeps its reference.
        if (class_instance == this) {
            class_instance = null;
        }
    }

    /** The notice being edited arrived in the controller's noticeDetailsJsonObject. */
    public static void updateNoticeDetailsResponse() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // optString gives "" for a missing key, so absent fields come out empty
                    // instead of throwing.
                    JSONObject notice = EventNoticeboardPostController.getInstance(class_instance).noticeDetailsJsonObject;
                    ((EditText) class_instance.findViewById(R.id.title_edit_text)).setText(notice.optString("title"));
                    ((EditText) class_instance.findViewById(R.id.description_edit_text)).setText(notice.optString("descrpition"));
                    showAudience(class_instance, notice, "SelectedClassesForViewNotice");
                    // Closes the wait dialog opened when the edit screen requested the details.
                    sweetAlertDialog.dismiss();
                } catch (Exception e) {
                    AppLogs.setLogException("CreateNoticeActivity", "updateNoticeDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }

    /** "true" after saving, "notice delete" after deleting; anything else is a failure. */
    public static void dismissProgressbar(final String result) {
        // The delete answer is handled here instead of in showResult: a toast, then the screen
        // closes.
        if (result.equalsIgnoreCase("notice delete")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // This runs only while the screen exists and its wait dialog is still showing;
                    // otherwise the answer is ignored.
                    if (class_instance != null && sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                        Toast.makeText(class_instance, R.string.screens_notice_deleted, Toast.LENGTH_SHORT).show();
                        class_instance.finish();
                    }
                }
            });
        } else {
            // Save answers, and any unexpected string, go to the shared result dialog.
            showResult(class_instance, sweetAlertDialog, result);
        }
    }

    // ---- the form shared by the notice, post and event screens ----

    /** Header title and back, and the class picker of the audience section. */
    static void bindForm(final Activity form, int titleRes) {
        NoticeSeenListActivity.bindHeader(form, form.getString(titleRes));
        // Every class is first marked unselected, so the picker starts empty; for an edit,
        // showAudience must run after this.
        AdminController.getInstance(form).updateEventAllClassSectionUnSelected();
        form.findViewById(R.id.select_class_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                form.startActivity(new Intent(form, EventClassSectionActivity.class));
            }
        });
    }

    /** An edit opens with the item's own audience: its boxes ticked as it has them, its "classID-sectionID" pairs marked in the class picker. */
    static void showAudience(Activity form, JSONObject item, String classesKey) {
        ((CheckBox) form.findViewById(R.id.everyone_check)).setChecked(item.optString("IsEveryoneView").equals("1"));
        ((CheckBox) form.findViewById(R.id.staff_check)).setChecked(item.optString("IsStaffMemeberView").equals("1"));
        ((CheckBox) form.findViewById(R.id.student_check)).setChecked(item.optString("IsAllStudentView").equals("1"));
        // Splits the stored classes on commas: "3-7, 4-2" marks (3,7) and (4,2). Entries without
        // "-", such as the lone "" from an empty value, are skipped.
        for (String pair : item.optString(classesKey).split(",")) {
            if (pair.contains("-")) {
                // The pair is cut at its first "-", and both halves are trimmed.
                AdminController.getInstance(form).updateEventClassSectionIsSelected(1, pair.substring(0, pair.indexOf("-")).trim(), pair.substring(pair.indexOf("-") + 1).trim());
            }
        }
    }

    static String text(Activity form, int id) {
        // The text is trimmed, so whitespace alone reads as empty.
        return ((EditText) form.findViewById(id)).getText().toString().trim();
    }

    static int checked(Activity form, int id) {
        // Checkboxes are sent as 1 or 0.
        return ((CheckBox) form.findViewById(id)).isChecked() ? 1 : 0;
    }

    /** A title is required and the request needs the network; a toast says what is missing. */
    static boolean readyToSend(Activity form) {
        // A title of only spaces counts as missing, because text trims it.
        if (text(form, R.id.title_edit_text).equalsIgnoreCase("")) {
            Toast.makeText(form, R.string.screens_enter_title, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!CommonUtilities.isInternetOn()) {
            Toast.makeText(form, "Internet unavailable", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** The classes picked in EventClassSectionActivity, as "classID-sectionID" pairs separated by commas. */
    static String selectedClassIDs() {
        StringBuilder ids = new StringBuilder();
        Cursor cursor = AdminController.getInstance(AppController.getContext()).getSelectedEventClassSectionDetails();
        // Joins rows in cursor order: two rows give "3-7,4-2", and none gives an empty string.
        while (cursor.moveToNext()) {
            // A comma is added only before the second and later pairs.
            ids.append(ids.length() == 0 ? "" : ",").append(cursor.getString(cursor.getColumnIndex("classID")))
                    .append("-").append(cursor.getString(cursor.getColumnIndex("sectionID")));
        }
        return ids.toString();
    }

    /** Turns the wait dialog into the result: "true" closes the form after the confirmation. */
    static void showResult(final Activity form, final SweetAlertDialog dialog, final String result) {
        // Posted to the main looper, since the answer can arrive off the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only "true", in any letter case, counts as success.
                    if (result.equalsIgnoreCase("true")) {
                        dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText("Congratulation!").setContentText(form.getString(R.string.details_saved_succesfully_lable))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog d) {
                                        d.dismiss();
                                        // The form closes only after the user confirms the success
                                        // message.
                                        form.finish();
                                    }
                                }).show();
                    } else {
                        // On error the form stays open with its fields intact, so the user can
                        // send again.
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText(form.getString(R.string.error_lable)).setContentText(form.getString(R.string.please_try_again_lable))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog d) {
                                        d.dismiss();
                                    }
                                }).show();
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("CreateNoticeActivity", "showResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
