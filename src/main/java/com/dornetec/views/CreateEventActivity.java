/*
 * Builds the event form on the shared notice form and fills it from the controller's loaded event
 * when there is one. On save it checks the form, shows a wait dialog and queues any newly picked
 * cover, then sends every field to the controller's createEvent. The form stays reachable through
 * the static class_instance and sweetAlertDialog. That lets the static dismissProgressbar reach
 * the open form and its wait dialog once the server answers. Date and time fields fill through two
 * chained pickers, and the cover path arrives through onActivityResult.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dornetec.R;
import com.dornetec.adapters.EventCategoryAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.PickerManager;

/**
 * Writes an event: title, description, start and end, place, co-host, tickets, category, cover
 * image, who may add to its album, and who may see it. Opened by EventDetailsActivity after
 * eventDetailsJsonObjectForUpdateEvent was loaded, it edits that event; the dashboards clear that
 * object first, so they open an empty form. A new cover waits in eventCoverImage (event -1) and is
 * uploaded once the server answers with the event ID.
 */
public class CreateEventActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this form, so static
     * callers reach whichever form is open.
     */
    public static Activity class_instance;
    /**
     * The wait dialog from the last save, handed to showResult when the answer arrives.
     */
    static SweetAlertDialog sweetAlertDialog;
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * eventID stays "-1" unless an event was loaded, and latitude and longitude are only filled
     * from a loaded event. An empty coverPath means no new cover was picked, which turns the cover
     * flag sent to createEvent into 0.
     */
    String eventID = "-1", latitude = "", longitude = "", coverPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure anywhere in setup is logged and leaves the screen as far as it got.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.screens_create_form_layout);
            class_instance = this;
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            // The notice form's layout logic is reused with the event title, then the event-only
            // section is shown below it.
            CreateNoticeActivity.bindForm(this, R.string.screens_event);
            findViewById(R.id.event_section).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.select_class_txt)).setText(R.string.screens_album_classes);
            // Spinner positions are read as indexes into categoryIDArrayList, both when selecting
            // a loaded category and when saving, so the two lists must stay in the same order.
            eventNoticeboardPostController.getCategoryListDetails();
            final Spinner category_spinner = findViewById(R.id.category_spinner);
            category_spinner.setAdapter(new EventCategoryAdapter(this, eventNoticeboardPostController.spinnerDataArrayList));
            pickDateTimeOn(R.id.start_time_edit_text);
            pickDateTimeOn(R.id.end_time_edit_text);
            findViewById(R.id.cover_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh list before each pick, and a limit of one photo; the choice comes
                    // back through onActivityResult.
                    PickerManager.mediaFiles = new ArrayList<>();
                    FilePickerBuilder.getInstance().setActivityTheme(R.style.FilePickerTheme).setMaxCount(1).pickPhoto(CreateEventActivity.this);
                }
            });

            JSONObject event = eventNoticeboardPostController.eventDetailsJsonObjectForUpdateEvent;
            // Without a loaded event or its "eventID" key, every field stays empty and saving
            // sends eventID "-1".
            if (event != null && event.has("eventID")) {
                eventID = event.getString("eventID");
                ((EditText) findViewById(R.id.title_edit_text)).setText(event.optString("title"));
                ((EditText) findViewById(R.id.description_edit_text)).setText(event.optString("descrpition"));
                ((EditText) findViewById(R.id.start_time_edit_text)).setText(event.optString("startTime"));
                ((EditText) findViewById(R.id.end_time_edit_text)).setText(event.optString("endTime"));
                ((EditText) findViewById(R.id.address_edit_text)).setText(event.optString("location"));
                ((EditText) findViewById(R.id.cohost_edit_text)).setText(event.optString("coHost"));
                ((EditText) findViewById(R.id.ticket_edit_text)).setText(event.optString("ticketDetails"));
                ((CheckBox) findViewById(R.id.album_comment_check)).setChecked(event.optString("CommentsOnAddAlbum").equalsIgnoreCase("1"));
                ((CheckBox) findViewById(R.id.album_everyone_check)).setChecked(event.optString("IsEveryoneAddAlbum").equalsIgnoreCase("1"));
                ((CheckBox) findViewById(R.id.album_staff_check)).setChecked(event.optString("IsStaffAddAlbum").equalsIgnoreCase("1"));
                // Restores the classes allowed to add to the album from the event's
                // "SelectedClassesForAddAlbum" entry.
                CreateNoticeActivity.showAudience(this, event, "SelectedClassesForAddAlbum");
                latitude = event.optString("latitude");
                longitude = event.optString("longitude");
                // indexOf gives -1 when the event's category is not in the list. Math.max then
                // selects position 0, so an unknown category falls back to the first entry.
                int category = eventNoticeboardPostController.categoryIDArrayList.indexOf(event.optString("categoryID"));
                category_spinner.setSelection(Math.max(0, category));
                // An empty cover URL leaves the image view as the layout made it.
                if (!event.optString("coverImage").equalsIgnoreCase("")) {
                    Glide.with(this).load(event.optString("coverImage")).into((ImageView) findViewById(R.id.cover_img));
                }
            }

            findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Fields are read through class_instance, the form these listeners were
                        // attached to.
                        Activity form = class_instance;
                        // If the form check fails, nothing is sent and no dialog is shown.
                        if (CreateNoticeActivity.readyToSend(form)) {
                            sweetAlertDialog = NoticeSeenListActivity.showWait(form);
                            // Any earlier unsaved cover row is removed before the new one is
                            // inserted. That leaves at most one row waiting for the event ID.
                            if (!coverPath.equalsIgnoreCase("")) {
                                eventNoticeboardPostController.deleteUnSavedEventCoverImage();
                                // Arguments in the order of the eventCoverImage columns, as EventNoticeboardPostModel.insertEventCoverImage stores them.
                                eventNoticeboardPostController.insertEventCoverImage(Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)),
                                        String.valueOf(System.currentTimeMillis()), "-1", coverPath);
                            }
                            ArrayList<String> categories = eventNoticeboardPostController.categoryIDArrayList;
                            // With no categories loaded, 0 is sent. Otherwise the selected
                            // position picks the ID, so selecting position 2 of ["4","9","12"]
                            // sends 12.
                            Integer categoryID = categories.size() == 0 ? 0 : Integer.parseInt(categories.get(category_spinner.getSelectedItemPosition()));
                            // The cover is passed only as a 0/1 flag here; the file itself travels
                            // through the row inserted above.
                            eventNoticeboardPostController.createEvent(eventID, CreateNoticeActivity.text(form, R.id.title_edit_text), CreateNoticeActivity.text(form, R.id.description_edit_text),
                                    CreateNoticeActivity.text(form, R.id.start_time_edit_text), CreateNoticeActivity.text(form, R.id.end_time_edit_text),
                                    CreateNoticeActivity.text(form, R.id.cohost_edit_text), CreateNoticeActivity.text(form, R.id.ticket_edit_text), latitude, longitude,
                                    CreateNoticeActivity.text(form, R.id.address_edit_text), coverPath.equalsIgnoreCase("") ? 0 : 1, categoryID,
                                    CreateNoticeActivity.checked(form, R.id.everyone_check), CreateNoticeActivity.checked(form, R.id.staff_check), CreateNoticeActivity.checked(form, R.id.student_check),
                                    CreateNoticeActivity.checked(form, R.id.album_everyone_check), CreateNoticeActivity.checked(form, R.id.album_staff_check),
                                    CreateNoticeActivity.selectedClassIDs(), CreateNoticeActivity.checked(form, R.id.album_comment_check));
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("CreateEventActivity", "save", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** The event loaded for editing is used once: the next form opened starts empty. A form made again when the phone turns keeps it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation recreates the form and keeps the event for it; a real close drops it.
        if (!isChangingConfigurations()) {
            eventNoticeboardPostController.eventDetailsJsonObjectForUpdateEvent = null;
        }
        // A newer form may already hold class_instance, and clearing it here would cut that form
        // off from dismissProgressbar.
        if (class_instance == this) {
            class_instance = null;
        }
    }

    /** A tap on the field asks for a date, then a time, and writes them as "yyyy-MM-dd HH:mm:ss". */
    void pickDateTimeOn(final int fieldID) {
        findViewById(fieldID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers open on the current date and time.
                final Calendar now = Calendar.getInstance();
                // DatePicker months count from 0, so the written month is month + 1: the first
                // month becomes "01". Seconds are always written as 00. The time dialog shows a
                // 12-hour clock, but onTimeSet gets hour 0 to 23, so 3 PM is stored as "15".
                new DatePickerDialog(CreateEventActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                        new TimePickerDialog(CreateEventActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                ((EditText) findViewById(fieldID)).setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00", year, month + 1, day, hour, minute));
                            }
                        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Only a finished photo pick that carries data is handled; a cancelled pick keeps the
            // earlier cover.
            if (requestCode == FilePickerBuilder.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && intent != null) {
                ArrayList<String> selected = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                // An empty selection keeps the previous coverPath and image.
                if (selected.size() != 0) {
                    coverPath = selected.get(0);
                    // Shows the picked local file at once, in place of any server cover loaded
                    // earlier.
                    Glide.with(this).load(new File(coverPath)).into((ImageView) findViewById(R.id.cover_img));
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("CreateEventActivity", "onActivityResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Called from outside the activity once the server answers. It passes the current form, the
     * saved wait dialog and the result to CreateNoticeActivity.showResult.
     */
    public static void dismissProgressbar(String result) {
        CreateNoticeActivity.showResult(class_instance, sweetAlertDialog, result);
    }
}
