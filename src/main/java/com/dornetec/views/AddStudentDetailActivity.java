/*
 * Collects a student's profile with father, mother and guardian details, checks it on submit and
 * sends it to StudentController, then reports the server's results in dialogs. onCreate binds
 * every view into a static field. If the intent names a student, it fills the form from the
 * controller's studentProfileJsonObject, then requests the class list and wires the listeners. The
 * public static methods receive later results, post their UI work to a main-looper handler, and
 * reach the form through class_instance and the static fields. A single shared SweetAlertDialog is
 * reused for progress, error, warning and success messages, so showProgressbar has to create the
 * progress dialog before a result method changes its type. A saved mobile number becomes read-only
 * and can only change through a popup, whose server check leads to the check...Popup and
 * update...PopUp methods.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.StudentController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state is static so that static methods, which get no activity reference, can reach
 * the latest instance through class_instance and its views. Opening a second instance overwrites
 * those references. The lists and IDs that onCreate resets are then shared by both instances.
 */
public class AddStudentDetailActivity extends AppCompatActivity {

    private Menu menu;
    /**
     * Set in onCreate before any static method posts UI work. It is used for resources, dialog
     * owners and toasts, and nothing in this class resets it, so it keeps pointing at this
     * activity after finish.
     */
    public static AddStudentDetailActivity class_instance;

    /**
     * Date labels, written by the two pickers as day-month-year without zero padding, or copied
     * unchanged from the profile's DOB and joiningDate strings. Their text is trimmed and
     * submitted as it stands.
     */
    static TextView dobdate, enrollment_date;

    /**
     * Parallel lists: spinner position i maps to studentClassName[i], studentClassIDList[i] and
     * studentStreamIDList[i]. onCreate creates them empty and updateClassNAmeDetails only appends
     * to them, so each further call adds another copy of the class rows.
     */
    public static ArrayList<String> studentClassName, studentClassIDList, studentStreamIDList;
    /**
     * Parallel section lists. updateSectionNameDetails replaces both with new lists on every call
     * and builds the section adapter from the new name list, so spinner position i matches
     * studentClassSectionID[i] for the class whose sections arrived last.
     */
    public static ArrayList<String> studentClasssectionName, studentClassSectionID;

    /**
     * The form fields are static so that the static prefill, popup and response methods can read
     * and write them without an activity instance.
     */
    public static EditText studentname_edittext, student_address_edit_text, student_city_edit_text, state_edit_text, pincode_edit_text;
    public static EditText student_email_edit_text, student_mobile_edit_text, fathername_edit_text, fatheraddress_edit_text;
    public static EditText fathermobile_edit_text, mothermobile_edit_text, mothername_edit_text;
    public static EditText motheraddress_edit_text, mother_occupaction_edit_text, guardian_email_edit_text, guardian_name_edit_text;
    public static EditText guardian_address_edit_text, guardian_phone_edit_text, father_occupaction_edit_text, enrollment_number_edit_text;
    /**
     * Free-text rows that take the place of a spinner when its 'Other' entry is chosen. On submit,
     * a non-empty gender or religion text is sent instead of the spinner's value.
     */
    public static EditText gender_edittext, religion_edittext, nationality_edittext, bloodgroup_edittext;
    /**
     * The class and section spinners get their adapters only from updateClassNAmeDetails and
     * updateSectionNameDetails. The gender and religion spinners are read at submit time and
     * positioned by the profile prefill.
     */
    static Spinner gender_Spinner, religion_Spinner, bloodgroup_Spinner, studentClass_Spinner, studentSection_spinner;
    RadioGroup radioGrouppaytype;
    /**
     * Today's date, read again on every picker click and used as the picker's starting date.
     */
    private int mYear, mMonth, mDay;
    /**
     * filePAth is the local path of the last cropped photo and is passed to submitStudentDetail;
     * it stays null until a crop succeeds. selectedGender and selectedReligion are resolved only
     * when submit is pressed.
     */
    String filePAth, selectedReligion, selectedGender;
    /**
     * When this is non-null after a granted permission, cropping starts on this URI instead of
     * opening the gallery.
     */
    private Uri mCropImageUri;
    /**
     * Main-looper handler created lazily by whichever static method needs it first. UI work from
     * the static callbacks is posted through it, so they can be called from a worker thread and
     * their runnables run in the order they were posted.
     */
    public static Handler handler;
    /**
     * The single dialog used for progress, validation errors, warnings and results.
     * showProgressbar replaces it with a new progress instance, and later code changes that
     * instance's type and text instead of creating another, so it relies on the field holding the
     * dialog currently on screen.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Request code for the gallery intent in onPickPhoto, matched in onActivityResult to start
     * cropping.
     */
    public static final int PICK_IMAGE = 100;
    /**
     * Set by textChangeWatcher and never cleared. While it is true, the back key, the cancel
     * button and the back image ask for confirmation before finishing.
     */
    boolean isSomeTextChanged = false;
    /**
     * Controller obtained in onCreate. Every server request in this class goes through it, and the
     * public static methods below take the results and update the form on the main thread.
     */
    static StudentController addStudentDetailController;
    static RequestOptions options = new RequestOptions();
    FloatingActionMenu materialDesignFAM;
    /**
     * Static so that the profile prefill can load the stored picture into it. It also starts the
     * photo flow when tapped.
     */
    static ImageView imageView;
    /**
     * linear_layout_visibility acts as a header whose click shows or hides child_linear_layout.
     */
    LinearLayout linear_layout_visibility, child_linear_layout;
    /**
     * The most recent number-change popup. Each call to showUpdateNumberAlertPopup overwrites it,
     * so every dismiss call elsewhere closes only the newest popup.
     */
    static AlertDialog updateNumberDialog;
    /**
     * The four profile IDs are set to '-1' in onCreate, filled from non-empty profile values, and
     * replaced by the update...PopUp methods with the new profile ID. They are passed to
     * submitStudentDetail and to the mobile checks. settingID starts empty and changes only when
     * the profile holds a non-empty settingId.
     */
    static String studentId, fatherId, motherId, guardianId, settingID = "";
    /**
     * Static because the prefill shows this row for any religion other than the two it maps to
     * spinner positions.
     */
    static LinearLayout religion_linear_layout;
    /**
     * Containers around the four mobile fields. They get a click listener that opens the number
     * popup only after a saved number has been loaded into the matching field.
     */
    static RelativeLayout mother_mobile_num_layout, father_mobile_num_layout, guardian_mobile_num_layout, student_mobile_num_layout;

    /**
     * selectedStudentClassID and selectedStudentStreamID follow the class spinner and
     * studentClassselectSectionId follows the section spinner; all three are sent on submit.
     */
    static String selectedStudentClassID = "";
    static String selectedStudentStreamID = "";
    static String studentClassselectSectionId = "";
    /**
     * Taken from the launching intent, these preselect the student's current class and section
     * once the lists arrive. They stay null when the intent lacks the extra, and then no row
     * matches.
     */
    static String studentOldClassID = "";
    static String studentOldSectionID = "";
    static String type;
    static boolean studentclassId = false;

    /**
     * The setup order matters. Views are bound before the intent is read because the prefill
     * writes into them. The class request goes out after the old class ID is known, so
     * updateClassNAmeDetails can preselect it. Text watchers are attached last, so prefilled
     * values do not mark the form as changed. An exception anywhere in the outer try silently
     * skips the rest of the setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       try{
           // The layout has to be set before any findViewById below, or each lookup returns null.
           super.onCreate(savedInstanceState);
           setContentView(R.layout.add_studentdetail_activity);
           // This first instance, owned by the activity, serves validation errors until the first
           // showProgressbar call swaps in a new one.
           sweetAlertDialog = new SweetAlertDialog(this);
           // Assigned before the controller is created and before any static method can post work
           // that dereferences it.
           class_instance = this;
           // The controller is created with this activity as its context; its results return
           // through the static methods of this class.
           addStudentDetailController = StudentController.getInstance(AddStudentDetailActivity.this);
           // '-1' is the default for all four profile IDs. It is what submitStudentDetail and the
           // mobile checks receive for any profile the prefill does not supply.
           studentId = "-1";
           fatherId = "-1";
           motherId = "-1";
           guardianId = "-1";
           // New empty lists on every onCreate, which clears rows that a previous instance
           // appended.
           studentClassName = new ArrayList<>();
           studentClassIDList = new ArrayList<>();
           studentStreamIDList = new ArrayList<>();
           studentClasssectionName = new ArrayList<>();
           studentClassSectionID = new ArrayList<>();

           // Local variables bound here, such as the buttons and the gender and blood group rows,
           // are captured by the listeners below and so are effectively final.
           dobdate = (TextView) findViewById(R.id.date_of_birth);
           enrollment_date = (TextView) findViewById(R.id.enrollment_date);
           Button submit_btn = (Button) findViewById(R.id.submit_student_button);
           Button cancel_btn = (Button) findViewById(R.id.cancel_button);
           MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
           student_mobile_num_layout = (RelativeLayout) findViewById(R.id.student_mobile_num_layout);
           father_mobile_num_layout = (RelativeLayout) findViewById(R.id.father_mobile_num_layout);
           mother_mobile_num_layout = (RelativeLayout) findViewById(R.id.mother_mobile_num_layout);
           guardian_mobile_num_layout = (RelativeLayout) findViewById(R.id.guardian_mobile_num_layout);
           studentname_edittext = (EditText) findViewById(R.id.studentname_edittext);
           student_address_edit_text = (EditText) findViewById(R.id.address_edit_text);
           student_city_edit_text = (EditText) findViewById(R.id.city_edit_text);
           state_edit_text = (EditText) findViewById(R.id.state_edit_text);
           pincode_edit_text = (EditText) findViewById(R.id.pincode_edit_text);
           student_email_edit_text = (EditText) findViewById(R.id.email_edit_text);
           student_mobile_edit_text = (EditText) findViewById(R.id.mobile_edit_text);
           fathername_edit_text = (EditText) findViewById(R.id.fathername_edit_text);
           enrollment_number_edit_text = (EditText) findViewById(R.id.enrollment_number_edit_text);
           father_occupaction_edit_text = (EditText) findViewById(R.id.occupaction_edit_text);
           fatheraddress_edit_text = (EditText) findViewById(R.id.fatheraddress_edit_text);
           fathermobile_edit_text = (EditText) findViewById(R.id.fathermobile_edit_text);
           mothername_edit_text = (EditText) findViewById(R.id.mothername_edit_text);
           mother_occupaction_edit_text = (EditText) findViewById(R.id.moccupaction_edit_text);
           motheraddress_edit_text = (EditText) findViewById(R.id.motheraddress_edit_text);
           mothermobile_edit_text = (EditText) findViewById(R.id.mothermobile_edit_text);
           guardian_name_edit_text = (EditText) findViewById(R.id.guardian_edit_text);
           guardian_email_edit_text = (EditText) findViewById(R.id.Guardian_email_edit_text);
           guardian_address_edit_text = (EditText) findViewById(R.id.Guardian_address_edit_text);
           guardian_phone_edit_text = (EditText) findViewById(R.id.Guardian_phone_edit_text);
           gender_edittext = (EditText) findViewById(R.id.gender_edittext);
           religion_edittext = (EditText) findViewById(R.id.religion_edittext);
           nationality_edittext = (EditText) findViewById(R.id.nationality_edittext);
           bloodgroup_edittext = (EditText) findViewById(R.id.bloodgroup_edittext);
           gender_Spinner = (Spinner) findViewById(R.id.gender_Spinner);
           religion_Spinner = (Spinner) findViewById(R.id.religion_Spinner);
           bloodgroup_Spinner = (Spinner) findViewById(R.id.bloodgroup_Spinner);
           studentClass_Spinner = (Spinner) findViewById(R.id.class_Spinner);
           studentSection_spinner = (Spinner) findViewById(R.id.section_Spinner);
           radioGrouppaytype = (RadioGroup) findViewById(R.id.radiopaytype);
           LinearLayout gender_layout = (LinearLayout) findViewById(R.id.Gender_linear_out);
           religion_linear_layout = (LinearLayout) findViewById(R.id.religion_linear_layout);
           LinearLayout bloodgroup_layout = (LinearLayout) findViewById(R.id.bloodgroup_linear_layout);
           LinearLayout dob_layout = (LinearLayout) findViewById(R.id.dob_layout);
           LinearLayout enrollmentDate_layout = (LinearLayout) findViewById(R.id.enrollment_date_layout);

           ImageView bloodgroup_cross_img = (ImageView) findViewById(R.id.bloodgroup_cross_img);
           ImageView gendercross_img = (ImageView) findViewById(R.id.cross_img);
           ImageView religion_cross_img = (ImageView) findViewById(R.id.religion_cross_img);
           imageView = (ImageView) findViewById(R.id.user_profile_photo);
           linear_layout_visibility = (LinearLayout) findViewById(R.id.linear_layout_visibility);
           child_linear_layout = (LinearLayout) findViewById(R.id.child_linear_layout);

           // The header click toggles the child section. A child that is INVISIBLE rather than
           // GONE counts as not visible, so the first click makes it VISIBLE.
           linear_layout_visibility.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                       int visibility = child_linear_layout.getVisibility();
                       if (visibility == View.VISIBLE) {
                           child_linear_layout.setVisibility(View.GONE);
                       } else {
                           child_linear_layout.setVisibility(View.VISIBLE);
                       }
                   }catch (Exception ex){
                       ex.printStackTrace();
                   }
               }
           });

           //check result from previous activity
          try{
              // Only an intent with extras can switch the form into edit mode. classID and
              // sectionID may be missing, which leaves the old IDs null; equalsIgnoreCase(null) is
              // false, so no spinner row matches and the first row stays selected.
              if (getIntent().getExtras() != null) {
                  studentId = getIntent().getExtras().getString("StudentID");
                  studentOldClassID = getIntent().getExtras().getString("classID");
                  studentOldSectionID = getIntent().getExtras().getString("sectionID");
                  // A null or empty StudentID falls back to '-1', and the form stays blank.
                  if(studentId!= null && studentId.equalsIgnoreCase("")== false) {
                      // Fills the form from the controller's stored profile JSON before any
                      // listener or text watcher exists. That JSON must already describe this
                      // student, because only the ID is taken from the intent.
                      updateStudentProfileDetail(addStudentDetailController.studentProfileJsonObject);
                  }else {
                      studentId = "-1";
                  }
              }
          } catch (Exception e){
            e.printStackTrace();
          }

           // Requests the class list. updateClassNAmeDetails is the method here that fills the
           // class spinner from such a list.
           addStudentDetailController.getClassNameDetails();

           studentClass_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
               @Override
               public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                   try{
                       // One spinner position indexes both parallel lists, so the class ID and the
                       // stream ID always come from the same row. An index beyond either list
                       // throws, and the catch leaves both previous IDs and skips the section
                       // request.
                       selectedStudentClassID = studentClassIDList.get(studentClass_Spinner.getSelectedItemPosition());
                       selectedStudentStreamID = studentStreamIDList.get(studentClass_Spinner.getSelectedItemPosition());
                       // Shown while the sections load. updateSectionNameDetails dismisses
                       // sweetAlertDialog when they arrive; otherwise the 30-second timer removes
                       // the progress dialog.
                       showProgressbar();
                       // Each class selection, including the one the spinner reports after
                       // updateClassNAmeDetails sets its adapter or selection, requests that
                       // class's sections. A new request therefore replaces the section list and
                       // resets the section choice.
                       addStudentDetailController.getsectionNameDetails(selectedStudentClassID);
                   } catch (Exception e){
                     e.printStackTrace();
                   }
               }

               @Override
               public void onNothingSelected(AdapterView<?> adapterView) {

               }
           });

           studentSection_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
               @Override
               public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                   try{
                       // Keeps the submitted section ID in step with the visible row. An index
                       // outside the list throws and keeps the earlier ID.
                       studentClassselectSectionId = studentClassSectionID.get(studentSection_spinner.getSelectedItemPosition());
                   } catch (Exception e){
                      e.printStackTrace();
                   }
               }

               @Override
               public void onNothingSelected(AdapterView<?> adapterView) {

               }
           });

           imageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                       // Starts the photo flow. The gallery pick and crop results come back
                       // through onActivityResult, which stores the cropped file path for submit.
                       onSelectImageClick();
                   } catch (Exception e){
                     e.printStackTrace();
                   }
               }
           });

           gender_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
               public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   try{
                       // Only the 'Other' entry changes the layout: the spinner is hidden and the
                       // free-text row is shown and focused. Every other entry is left for submit
                       // to read from the spinner.
                       String item = parent.getItemAtPosition(position).toString();
                       switch (item) {
                           case "Other":
                               gender_Spinner.setVisibility(View.GONE);
                               gender_layout.setVisibility(View.VISIBLE);
                               gender_edittext.requestFocus();
                               break;
                       }
                   } catch (Exception e){
                    e.printStackTrace();
                   }
               }

               public void onNothingSelected(AdapterView<?> arg0) {

               }
           });

           religion_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
               public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   try{
                       // Same swap for religion. The prefill also uses this row, filled with the
                       // stored value, for any religion it does not map to a spinner position.
                       String item = parent.getItemAtPosition(position).toString();
                       switch (item) {
                           case "Other":
                               religion_Spinner.setVisibility(View.GONE);
                               religion_linear_layout.setVisibility(View.VISIBLE);
                               religion_edittext.requestFocus();
                               break;
                       }
                   } catch (Exception e){
                      e.printStackTrace();
                   }
               }

               public void onNothingSelected(AdapterView<?> arg0) {

               }
           });

           bloodgroup_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
               public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   try{
                       // Same swap for blood group. bloodgroup_edittext has a text watcher, so
                       // typing here marks the form as changed.
                       String item = parent.getItemAtPosition(position).toString();
                       switch (item) {
                           case "Other":
                               bloodgroup_Spinner.setVisibility(View.GONE);
                               bloodgroup_layout.setVisibility(View.VISIBLE);
                               bloodgroup_edittext.requestFocus();
                               break;
                       }
                   } catch (Exception e){
                     e.printStackTrace();
                   }
               }

               public void onNothingSelected(AdapterView<?> arg0) {

               }
           });

           gendercross_img.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                       // Puts the spinner back on its first entry and hides the free-text row.
                       // Selecting position 0 does not reopen the row unless that entry is
                       // 'Other'.
                       gender_Spinner.setVisibility(View.VISIBLE);
                       gender_Spinner.setSelection(0);
                       gender_layout.setVisibility(View.GONE);
                   } catch (Exception e){
                     e.printStackTrace();
                   }
               }
           });

           bloodgroup_cross_img.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                       // Same reset for blood group: spinner visible at position 0, text row
                       // hidden.
                       bloodgroup_Spinner.setVisibility(View.VISIBLE);
                       bloodgroup_Spinner.setSelection(0);
                       bloodgroup_layout.setVisibility(View.GONE);
                   } catch (Exception e){
                     e.printStackTrace();
                   }
               }
           });

           religion_cross_img.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                       // Same reset for religion, including the row that the prefill opened for a
                       // stored religion outside the two mapped values.
                       religion_Spinner.setVisibility(View.VISIBLE);
                       religion_Spinner.setSelection(0);
                       religion_linear_layout.setVisibility(View.GONE);
                   } catch (Exception e){
                      e.printStackTrace();
                   }
               }
           });

           dob_layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                       // Get Current Date
                       final Calendar c = Calendar.getInstance();
                       // Today's date seeds the picker; the values are read again on every click,
                       // so a screen left open across midnight still starts on the current day.
                       mYear = c.get(Calendar.YEAR);
                       mMonth = c.get(Calendar.MONTH);
                       mDay = c.get(Calendar.DAY_OF_MONTH);
                       DatePickerDialog datePickerDialog = new DatePickerDialog(AddStudentDetailActivity.this,
                               new DatePickerDialog.OnDateSetListener() {
                                   @Override
                                   public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                         int dayOfMonth) {
                                       try{
                                           // monthOfYear is zero-based, hence the +1. No zero
                                           // padding is added, so day 7 of month index 0 shows as
                                           // '7-1-' followed by the year, and this text is what
                                           // submit sends.
                                           dobdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                       } catch (Exception e){
                                          e.printStackTrace();
                                       }
                                   }
                               }, mYear, mMonth, mDay);
                       // Caps the picker at the current moment, so a future birth date cannot be
                       // chosen.
                       datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                       datePickerDialog.show();
                   } catch (Exception e){
                      e.printStackTrace();
                   }
               }
           });

           enrollmentDate_layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {
                       // Same picker as the birth date, also capped at today, writing into the
                       // enrollment date label that submit sends as the enrollment date.
                       final Calendar c = Calendar.getInstance();
                       mYear = c.get(Calendar.YEAR);
                       mMonth = c.get(Calendar.MONTH);
                       mDay = c.get(Calendar.DAY_OF_MONTH);
                       DatePickerDialog datePickerDialog = new DatePickerDialog(AddStudentDetailActivity.this,
                               new DatePickerDialog.OnDateSetListener() {
                                   @Override
                                   public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                         int dayOfMonth) {
                                       try{
                                           // Same unpadded day-month-year format as the birth
                                           // date, with the month shifted from zero-based to
                                           // one-based.
                                           enrollment_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                       } catch (Exception e){
                                         e.printStackTrace();
                                       }
                                   }
                               }, mYear, mMonth, mDay);
                       datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                       datePickerDialog.show();
                   } catch (Exception e){
                    e.printStackTrace();
                   }
               }
           });

           submit_btn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                       try{
                           // A non-empty free-text value wins over the spinner. If this block
                           // throws, selectedGender and selectedReligion keep their previous
                           // values, and those values are still submitted.
                           if (gender_edittext.getText().toString().equalsIgnoreCase("")) {
                               // Empty gender text means the spinner's visible entry is submitted,
                               // even while the spinner is hidden behind the text row.
                               selectedGender = gender_Spinner.getSelectedItem().toString();
                           } else {
                               selectedGender = gender_edittext.getText().toString();
                           }
                           if (religion_edittext.getText().toString().equalsIgnoreCase("")) {
                               selectedReligion = religion_Spinner.getSelectedItem().toString();
                           } else {
                               selectedReligion = religion_edittext.getText().toString();
                           }
                       } catch (Exception e ){
                           e.printStackTrace();
                       }
                       try{
                           // No rule is checked and nothing is sent without a connection. When
                           // online, the rules below run in order and the first failing one shows
                           // its message in the shared dialog and stops the submit.
                           if (CommonUtilities.isInternetOn()) {
                               // The name is trimmed first, so a name of only spaces counts as
                               // empty.
                               if (studentname_edittext.getText().toString().trim().equalsIgnoreCase("")) {
                                   // Each validation error reuses the shared dialog: its type
                                   // becomes NORMAL_TYPE, the back key and outside taps cannot
                                   // close it, and only its confirm button dismisses it.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   // An empty dismiss listener replaces any listener left on the
                                   // shared dialog by an earlier use.
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_enter_student_name_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (studentClass_Spinner.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
                                   // Class rule: this compares the spinner's label, not its ID.
                                   // With no classes loaded, getSelectedItem returns null, the
                                   // resulting exception is caught further down, and no message
                                   // appears.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.select_class_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                        e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (gender_Spinner.getSelectedItem().toString().trim().equalsIgnoreCase("Gender")) {
                                   // A selected gender entry whose text is 'Gender' is rejected.
                                   // 'Other' passes even when its text row is empty, and in that
                                   // case the spinner value 'Other' is what gets submitted.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_select_gender_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                      sDialog.dismiss();
                                                   } catch (Exception e){
                                                      e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase("") &&
                                       fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase("") &&
                                       guardian_phone_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                                   // At least one of the four numbers has to be present after
                                   // trimming; which one does not matter.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_enter_atleast_one_mobile_number_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (!student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && student_mobile_edit_text.getText().toString().trim().length() != 10) {
                                   // A non-empty student number must be exactly 10 characters
                                   // after trimming. Only the length is tested, so a 9-character
                                   // number fails here even when the father's number is valid.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_enter_student_mobile_number_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (!fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && fathermobile_edit_text.getText().toString().trim().length() != 10) {
                                   // Same 10-character length rule for a non-empty father number.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_enter_father_mobile_number_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (!mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && mothermobile_edit_text.getText().toString().trim().length() != 10) {
                                   // Same 10-character length rule for a non-empty mother number.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_enter_mother_mobile_number_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (!guardian_phone_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && guardian_phone_edit_text.getText().toString().trim().length() != 10) {
                                   // Same 10-character length rule for a non-empty guardian
                                   // number.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_enter_guardian_mobile_number_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (fathermobile_edit_text.getText().toString().trim().length() == 10
                                       && fathername_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                                   // Every non-empty number has passed the length rules by now, so
                                   // length 10 here just means a father number is present, and a
                                   // present number requires a father name.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_enter_father_name_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (mothermobile_edit_text.getText().toString().trim().length() == 10
                                       && mothername_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                                   // A present mother number requires a mother name.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_enter_mother_name_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                      e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (guardian_phone_edit_text.getText().toString().trim().length() == 10
                                       && guardian_name_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                                   // A present guardian number requires a guardian name.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.please_enter_guardian_name_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                       e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();

                               } else if (!student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase("") &&
                                       !fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase(fathermobile_edit_text.getText().toString())) {
                                   // The six duplicate-number rules start here, in this order:
                                   // student-father, student-guardian, father-guardian,
                                   // mother-guardian, father-mother, student-mother. Only the
                                   // first matching pair is reported.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.student_and_father_mobile_number_should_not_be_same_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                    e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (!student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase("") &&
                                       !guardian_phone_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase(guardian_phone_edit_text.getText().toString())) {
                                   // Student and guardian numbers must differ when both are given.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.student_and_guardian_mobile_number_should_not_be_same_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (!fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase("") &&
                                       !guardian_phone_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase(guardian_phone_edit_text.getText().toString())) {
                                   // Father and guardian numbers must differ when both are given.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.father_and_guardian_mobile_number_should_not_be_same_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (!mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase("") &&
                                       !guardian_phone_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase(guardian_phone_edit_text.getText().toString())) {
                                   // Mother and guardian numbers must differ when both are given.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.mother_and_guardian_mobile_number_should_not_be_same_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                    e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (!fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase("") &&
                                       !mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase(mothermobile_edit_text.getText().toString())) {
                                   // Father and mother numbers must differ when both are given.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.father_and_mother_mobile_number_should_not_be_same_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else if (!student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase("") &&
                                       !mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                       && student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase(mothermobile_edit_text.getText().toString())) {
                                   // Student and mother numbers must differ when both are given.
                                   sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                   sweetAlertDialog.setCancelable(false);
                                   sweetAlertDialog.setCanceledOnTouchOutside(false);
                                   sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                       @Override
                                       public void onDismiss(DialogInterface dialogInterface) {
                                       }
                                   });
                                   sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                           .setContentText(getResources().getString(R.string.student_and_mother_mobile_number_should_not_be_same_lable))
                                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                               @Override
                                               public void onClick(SweetAlertDialog sDialog) {
                                                   try{
                                                       sDialog.dismiss();
                                                   } catch (Exception e){
                                                     e.printStackTrace();
                                                   }
                                               }
                                           })
                                           .show();
                               } else {
                                   // Reached only when every rule has passed. The progress dialog
                                   // is posted first, and dismissProgressbar, the method here that
                                   // reports a save result, turns that same dialog into the
                                   // success or error message.
                                   showProgressbar();
                                   // Text values are trimmed. Gender and religion come from the
                                   // resolution at the top of this handler, the class, stream and
                                   // section IDs from the spinner listeners, filePAth from the
                                   // last crop (null if none), and the four profile IDs from the
                                   // prefill, the update popups or '-1'.
                                   addStudentDetailController.submitStudentDetail(String.valueOf(studentId), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                           studentname_edittext.getText().toString().trim(), selectedGender,
                                           selectedReligion, dobdate.getText().toString().trim(), selectedStudentClassID,
                                           studentClassselectSectionId, student_city_edit_text.getText().toString().trim(), state_edit_text.getText().toString().trim(),
                                           pincode_edit_text.getText().toString().trim(), student_address_edit_text.getText().toString().trim(),
                                           student_mobile_edit_text.getText().toString().trim(), student_email_edit_text.getText().toString().trim(),
                                           String.valueOf(fatherId), fathername_edit_text.getText().toString().trim(),
                                           father_occupaction_edit_text.getText().toString().trim(), fatheraddress_edit_text.getText().toString().trim(),
                                           fathermobile_edit_text.getText().toString().trim(), String.valueOf(motherId), mothername_edit_text.getText().toString().trim()
                                           , mother_occupaction_edit_text.getText().toString().trim(), motheraddress_edit_text.getText().toString().trim(),
                                           mothermobile_edit_text.getText().toString().trim(), filePAth, selectedStudentStreamID, enrollment_number_edit_text.getText().toString().trim(),
                                           enrollment_date.getText().toString().trim(), guardian_name_edit_text.getText().toString().trim(), guardian_phone_edit_text.getText().toString().trim(),
                                           guardianId);
                               }
                           } else {
                               // Offline path: the same non-cancelable error layout, with the
                               // connection message.
                               sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                               sweetAlertDialog.setCancelable(false);
                               sweetAlertDialog.setCanceledOnTouchOutside(false);
                               sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                   @Override
                                   public void onDismiss(DialogInterface dialogInterface) {
                                   }
                               });
                               sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.error_lable)).setContentText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.internet_unavailable_error))
                                       .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                           @Override
                                           public void onClick(SweetAlertDialog sDialog) {
                                               try{
                                                   sDialog.dismiss();
                                               } catch (Exception e){
                                                    e.printStackTrace();
                                               }
                                           }
                                       })
                                       .show();
                           }
                       } catch (Exception e){
                          e.printStackTrace();
                       }
                   } catch (Exception e){
                    e.printStackTrace();
                   }
               }
           });

           cancel_btn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                       // Confirmation is asked only after a watched field has changed. 'No' closes
                       // the dialog and keeps the form; 'Yes' finishes without saving.
                       if (isSomeTextChanged) {
                           // The shared dialog is switched to WARNING_TYPE and given two buttons
                           // for this question.
                           sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                           sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.cancel_lable)).setContentText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.changes_alert_lable))
                                   .setCancelText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.no))
                                   .setConfirmText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.yes)).showCancelButton(true)
                                   .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                       @Override
                                       public void onClick(SweetAlertDialog sDialog) {
                                           try {
                                               // Closes only the shared dialog, leaving the form as
                                               // it was.
                                               sweetAlertDialog.dismiss();
                                           } catch (Exception e) {
                                               AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                           }
                                       }
                                   })
                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                       @Override
                                       public void onClick(SweetAlertDialog sDialog) {
                                           try {
                                               // Leaves the screen and discards the unsaved edits.
                                               finish();
                                           } catch (Exception e) {
                                               AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                           }
                                       }
                                   })
                                   .show();
                       } else {
                           // Nothing watched has changed, so the screen closes at once.
                           finish();
                       }
                   } catch (Exception e){
                       e.printStackTrace();
                   }
               }
           });

           back_img_layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                       // The back image follows the same rule as the cancel button: confirm only
                       // when a watched field changed.
                       if (isSomeTextChanged) {
                           sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                           sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.cancel_lable)).setContentText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.changes_alert_lable))
                                   .setCancelText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.no))
                                   .setConfirmText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.yes)).showCancelButton(true)
                                   .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                       @Override
                                       public void onClick(SweetAlertDialog sDialog) {
                                           try {
                                               sweetAlertDialog.dismiss();
                                           } catch (Exception e) {
                                               AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                           }
                                       }
                                   })
                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                       @Override
                                       public void onClick(SweetAlertDialog sDialog) {
                                           try {
                                               finish();
                                           } catch (Exception e) {
                                               AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                           }
                                       }
                                   })
                                   .show();
                       } else {
                           finish();
                       }
                   } catch (Exception e){
                       e.printStackTrace();
                   }
               }
           });

           final AppBarLayout app_bar = (AppBarLayout) findViewById(R.id.app_bar);
           app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
               boolean isShow = false;
               int scrollRange = -1;

               @Override
               public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                   try{
                       // The total scroll range is read once, at the first offset callback, and
                       // cached for later ones.
                       if (scrollRange == -1) {
                           scrollRange = appBarLayout.getTotalScrollRange();
                       }
                       // verticalOffset runs from 0 down to minus the range, so the sum is 0 only
                       // when the bar is fully collapsed. With a range of 300, an offset of -300
                       // sets isShow, and any other offset clears it.
                       if (scrollRange + verticalOffset == 0) {
                           isShow = true;
                       } else if (isShow) {
                           isShow = false;
                       }
                   } catch (Exception e){
                      e.printStackTrace();
                   }
               }
           });
           // Thirteen fields share the watcher. Edits to fields that are not listed, such as the
           // student name, email, state, pincode, religion, enrollment or guardian fields, do not
           // set isSomeTextChanged.
           bloodgroup_edittext.addTextChangedListener(textChangeWatcher);
           father_occupaction_edit_text.addTextChangedListener(textChangeWatcher);
           fatheraddress_edit_text.addTextChangedListener(textChangeWatcher);
           fathermobile_edit_text.addTextChangedListener(textChangeWatcher);
           fathername_edit_text.addTextChangedListener(textChangeWatcher);
           gender_edittext.addTextChangedListener(textChangeWatcher);
           student_mobile_edit_text.addTextChangedListener(textChangeWatcher);
           student_address_edit_text.addTextChangedListener(textChangeWatcher);
           mothermobile_edit_text.addTextChangedListener(textChangeWatcher);
           mothername_edit_text.addTextChangedListener(textChangeWatcher);
           mother_occupaction_edit_text.addTextChangedListener(textChangeWatcher);
           motheraddress_edit_text.addTextChangedListener(textChangeWatcher);
           student_city_edit_text.addTextChangedListener(textChangeWatcher);
           // Applied to the root layout, so every non-text view in the screen hides the keyboard
           // when touched.
           LinearLayout activity_layout = (LinearLayout) findViewById(R.id.activity_layout);
           setupUI(activity_layout);
       } catch (Exception e){
          e.printStackTrace();
       }
    }

    /**
     * One watcher shared by all watched fields. onTextChanged also fires for setText calls made
     * after onCreate, such as a number written back by an update popup, so those mark the form as
     * changed too.
     */
    TextWatcher textChangeWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
           try{
               // Only the flag is set; the text itself is read again at submit time.
               isSomeTextChanged = true;
           } catch (Exception e){
               e.printStackTrace();
           }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Work is posted rather than run directly, so a caller that goes on to use sweetAlertDialog in
     * the same main-thread pass still sees the previous instance. The old instance is replaced
     * without being dismissed.
     */
    public static void showProgressbar() {
        try{
            // The first static method to run creates the handler on the main looper, so all static
            // UI work runs on the main thread whatever thread calls it.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                   try{
                       // A new PROGRESS_TYPE dialog owned by class_instance replaces the shared
                       // one. Later result methods change this same instance's type instead of
                       // opening another dialog.
                       sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.please_wait_lable));
                       sweetAlertDialog.show();
                       // Clears any leftover message, since only the title should show while
                       // waiting.
                       sweetAlertDialog.setContentText("");
                       // The progress dialog cannot be closed by the back key or outside taps;
                       // only a result method or the timer removes it.
                       sweetAlertDialog.setCancelable(false);
                       sweetAlertDialog.setCanceledOnTouchOutside(false);
                       sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                           @Override
                           public void onDismiss(DialogInterface dialogInterface) {
                           }
                       });
                       // Starts the 30000 ms (30 s) timer that removes a progress dialog no result
                       // has replaced.
                       timerDelayRemoveDialog(30000);
                   } catch (Exception ex){
                      ex.printStackTrace();
                   }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, which is the main thread when called
     * from showProgressbar's runnable. After the delay it reads whichever instance the field holds
     * at that moment, which may be a newer progress dialog.
     */
    public static void timerDelayRemoveDialog(long time) {
        try{
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try{
                        if (sweetAlertDialog != null) {
                            // Dismisses only while the dialog is still a progress dialog, so a
                            // result that has already turned it into a success or error message
                            // stays on screen.
                            if (sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                                sweetAlertDialog.dismiss();
                            }
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Turns the current progress dialog into the save result. message 'true' shows success, and
     * its button finishes the activity. Any other value shows error_message and keeps the form
     * open for correction. A null message throws inside the runnable, which is only logged, so the
     * progress dialog stays until the timer removes it.
     */
    public static void dismissProgressbar(final String message, final String error_message) {
       try{
           if (handler == null) {
               handler = new Handler(Looper.getMainLooper());
           }
           handler.post(new Runnable() {
               @Override
               public void run() {
                   try{
                       // The comparison ignores case, so 'TRUE' also counts as success.
                       if (message.equalsIgnoreCase("true")) {
                           AddStudentDetailActivity.sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                           AddStudentDetailActivity.sweetAlertDialog.setCancelable(false);
                           AddStudentDetailActivity.sweetAlertDialog.setCanceledOnTouchOutside(false);
                           AddStudentDetailActivity.sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                               @Override
                               public void onDismiss(DialogInterface dialogInterface) {
                               }
                           });
                           // Success keeps the dialog non-cancelable, so the only way out is the
                           // button that finishes the activity.
                           AddStudentDetailActivity.sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.save_lable))
                                   .setContentText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.details_saved_succesfully_lable))
                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                       @Override
                                       public void onClick(SweetAlertDialog sDialog) {
                                           try{
                                               // Finishes through class_instance because this runs
                                               // in a static context.
                                               AddStudentDetailActivity.class_instance.finish();
                                           } catch (Exception e){
                                               e.printStackTrace();
                                           }
                                       }
                                   })
                                   .show();
                       } else {
                           // Error path: NORMAL_TYPE with the server's message; the confirm button
                           // only closes the dialog.
                           AddStudentDetailActivity.sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                           AddStudentDetailActivity.sweetAlertDialog.setCancelable(false);
                           AddStudentDetailActivity.sweetAlertDialog.setCanceledOnTouchOutside(false);
                           AddStudentDetailActivity.sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                               @Override
                               public void onDismiss(DialogInterface dialogInterface) {
                               }
                           });
                           AddStudentDetailActivity.sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.error_lable)).setContentText(error_message)
                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                       @Override
                                       public void onClick(SweetAlertDialog sDialog) {
                                           try{
                                               sDialog.dismiss();
                                           } catch (Exception e){
                                             e.printStackTrace();
                                           }
                                       }
                                   })
                                   .show();
                       }
                   } catch (Exception e){
                      e.printStackTrace();
                   }
               }
           });
       } catch (Exception e){
         e.printStackTrace();
       }
    }

    public void onSelectImageClick() {
        try {
            // Starts the photo flow; the gallery result comes back to onActivityResult with
            // request code PICK_IMAGE.
            CallerFragmentPermissionsDispatcher.onPickPhotoWithCheckAddStudentDetailsActivity(this);
        } catch (Exception e){
         e.printStackTrace();
        }
    }

    /**
     * A two-step flow. A gallery result with PICK_IMAGE and RESULT_OK goes to the cropper. A
     * successful crop result is shown in the round profile image and its path is kept for submit.
     * A cancelled pick or crop changes nothing, so filePAth keeps any earlier photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        try{
            // Both the request code and RESULT_OK must match; a cancelled gallery pick falls
            // through to the crop check, whose request code does not match.
            if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
                Uri selectedImage = imageReturnedIntent.getData();
                startCropImageActivity(selectedImage);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropper's result is read before resultCode is checked. Only RESULT_OK uses
                // its URI.
                CropImage.ActivityResult result = CropImage.getActivityResult(imageReturnedIntent);
                if (resultCode == RESULT_OK) {
                    // Loaded from the resolved file path with a half-size thumbnail first, cropped
                    // to a circle, and cached on disk.
                    Glide.with(AppController.getContext()).load(new File(getPath(result.getUri())))
                            .thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) findViewById(R.id.user_profile_photo));
                    // The same URI is resolved again, and this path is what submitStudentDetail
                    // receives as the photo.
                    filePAth = getPath(result.getUri());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns a URI into a file path. A null URI gives null. Otherwise the MediaStore DATA column of
     * the first row is returned, and when the query yields no cursor, the URI's own path is used
     * instead.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Only the DATA column is requested, since its value is the file path.
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery lets the activity manage the cursor's lifecycle, so it is not closed here.
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Moves to the first row; only that row's path is read.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        // Reached only when managedQuery returns no cursor.
        return uri.getPath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        try{
            // When the first requested permission was granted, cropping starts if mCropImageUri
            // is set, and otherwise the gallery pick starts. Every other case, including an empty
            // results array, shows the cancel toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mCropImageUri != null) {
                    startCropImageActivity(mCropImageUri);
                } else {
                    onPickPhoto();
                }
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
           e.printStackTrace();
        }
    }

    private void startCropImageActivity(Uri imageUri) {
        try {
            // Crop screen with guidelines and multi-touch enabled. start(this) sends the result to
            // this activity under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                    .setMultiTouchEnabled(true)
                    .start(this);
        } catch (Exception e){
          e.printStackTrace();
        }
    }

    /**
     * Fills the class spinner: it dismisses the shared dialog, appends each row's label and IDs to
     * the three parallel lists, sets the adapter and picks a row. A missing key throws
     * JSONException and stops the loop. The rows added so far are kept, but the adapter is not
     * set.
     */
    public static void updateClassNAmeDetails(JSONObject jsonObject) {
        try{
            // Closes whatever the shared dialog currently shows, progress or otherwise. This call
            // is not posted, so it runs on the calling thread.
            if (sweetAlertDialog != null) {
                sweetAlertDialog.dismiss();
            }
            JSONArray jsonArray =jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String className  =  object.getString("Class");
                // A non-empty Stream is appended in parentheses, so Class '10' with Stream
                // 'Science' appears as '10(Science)'. An empty Stream leaves just '10'.
                if (object.getString("Stream").equalsIgnoreCase("") == false) {
                    studentClassName.add(className +  "("+  object.getString("Stream")+")");
                }else {
                    studentClassName.add(className);
                }
                // Both IDs are appended in the same iteration as the label, which keeps the three
                // lists aligned by index.
                studentClassIDList.add(object.getString("ClassId"));
                studentStreamIDList.add(object.getString("StreamId"));
            }
            // The adapter wraps the static list itself, so the spinner shows every row appended so
            // far, including rows from earlier calls.
            ArrayAdapter<String> classNameADapter = new ArrayAdapter<String>(class_instance,
                    android.R.layout.simple_spinner_dropdown_item,
                    studentClassName);
            studentClass_Spinner.setAdapter(classNameADapter);
            // Defaults to the first row. With an empty 'data' array, get(0) throws after the empty
            // adapter has been set, and the catch keeps the previous IDs.
            selectedStudentClassID = studentClassIDList.get(0);
            // Preselects the row whose ID matches studentOldClassID, ignoring case. There is no
            // break, so with duplicate IDs the last match wins. A null or unmatched old ID leaves
            // row 0 and its class ID, while the stream ID is left unchanged.
            for(int i=0;i<studentClassIDList.size();i++) {
                if ( studentClassIDList.get(i).equalsIgnoreCase(studentOldClassID) ) {
                    studentClass_Spinner.setSelection(i);
                    selectedStudentClassID = studentClassIDList.get(i);
                    selectedStudentStreamID = studentStreamIDList.get(i);
                }
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the section spinner for the class just selected and picks the section ID that
     * submit will send.
     */
    public static void updateSectionNameDetails(JSONObject jsonObject) {
        try{
            // Dismisses the progress dialog that the class listener opened before requesting
            // sections.
            if (sweetAlertDialog != null) {
                sweetAlertDialog.dismiss();
            }
            // New lists replace the old ones instead of being cleared in place, so the old adapter
            // keeps its own list until the new adapter is set.
            studentClasssectionName = new ArrayList<String>();
            studentClassSectionID = new ArrayList<String>();
            // getJSONArray and getString throw JSONException on a missing key, and that is the
            // only exception caught here. An empty "data" array clears the selected section ID.
            JSONArray jsonArray =jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Name and ID are appended together, keeping both lists aligned for the section
                // listener.
                studentClasssectionName.add(object.getString("Section"));
                studentClassSectionID.add(object.getString("SectionId"));
            }
            ArrayAdapter<String> sectionNameADapter = new ArrayAdapter<String>(class_instance,
                    android.R.layout.simple_spinner_dropdown_item,
                    studentClasssectionName);
            // Once the adapter is set, the spinner's selection callback can report a row, and the
            // section listener then copies that row's ID.
            studentSection_spinner.setAdapter(sectionNameADapter);
            // Starts from the first section, or an empty ID when the class has no sections.
            studentClassselectSectionId = studentClassSectionID.isEmpty() ? "" : studentClassSectionID.get(0);
            // The student's old section is tried after every class change, so it is also
            // preselected when a different class happens to hold a section with that ID. With
            // duplicates, the last match wins.
            for(int i=0;i<studentClassSectionID.size();i++) {
                if (studentClassSectionID.get(i).equalsIgnoreCase(studentOldSectionID)) {
                    studentSection_spinner.setSelection(i);
                    studentClassselectSectionId = studentClassSectionID.get(i);
                }
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each 'data' object into the form and skips empty strings so they do not overwrite
     * existing values. Every key is read with getString, so a missing key throws JSONException and
     * leaves the remaining fields unset. A saved mobile number makes its field read-only and sends
     * taps to the number popup.
     */
    public static void updateStudentProfileDetail(JSONObject jsonObject) {
        try{
            // Closes the shared dialog, whatever it shows, before filling the form.
            if (sweetAlertDialog != null) {
                sweetAlertDialog.dismiss();
            }
            // Later objects in 'data' overwrite values set by earlier ones.
            JSONArray jsonArray =jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object.getString("studentName").equalsIgnoreCase("")==false) {
                    studentname_edittext.setText(object.getString("studentName"));
                }
                // settingID is kept only for the mobile checks, which pass it to the controller.
                if (object.getString("settingId").equalsIgnoreCase("")==false) {
                    settingID = object.getString("settingId");
                }
                if (object.getString("Address").equalsIgnoreCase("")==false) {
                    student_address_edit_text.setText(object.getString("Address"));
                }
                if (object.getString("City").equalsIgnoreCase("")==false) {
                    student_city_edit_text.setText(object.getString("City"));
                }
                // A saved student number locks the field. After this, it can only change through
                // the popup, which checks the new number before anything is saved.
                if (object.getString("CellNumber").equalsIgnoreCase("")==false) {
                    student_mobile_edit_text.setText(object.getString("CellNumber"));
                    // TYPE_NULL stops keyboard input while the text stays visible, and the field
                    // stays clickable so a tap can open the popup.
                    student_mobile_edit_text.setInputType(InputType.TYPE_NULL);
                    student_mobile_edit_text.setClickable(true);
                    // The popup opens from both the surrounding layout and the field itself, so a
                    // tap anywhere in that area works.
                    student_mobile_num_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                showUpdateNumberAlertPopup("student");
                            } catch (Exception e){
                               e.printStackTrace();
                            }
                        }
                    });
                    student_mobile_edit_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                showUpdateNumberAlertPopup("student");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // A saved email is shown but cannot be focused by touch, and unlike the numbers it
                // gets no popup.
                if (object.getString("Email").equalsIgnoreCase("") == false) {
                    student_email_edit_text.setText(object.getString("Email"));
                    student_email_edit_text.setFocusableInTouchMode(false);
                }
                if (object.getString("fatherAddress").equalsIgnoreCase("")==false) {
                    fatheraddress_edit_text.setText(object.getString("fatherAddress"));
                }
                if (object.getString("fatherName").equalsIgnoreCase("")==false) {
                    fathername_edit_text.setText(object.getString("fatherName"));
                }
                if (object.getString("fatherOccupation").equalsIgnoreCase("")==false) {
                    father_occupaction_edit_text.setText(object.getString("fatherOccupation"));
                }
                // Same lock-and-popup treatment for a saved father number, with type 'father'.
                if (object.getString("fatherContactNumber").equalsIgnoreCase("")==false) {
                    fathermobile_edit_text.setText(object.getString("fatherContactNumber"));
                    fathermobile_edit_text.setInputType(InputType.TYPE_NULL);
                    fathermobile_edit_text.setClickable(true);
                    father_mobile_num_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                showUpdateNumberAlertPopup("father");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    fathermobile_edit_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                showUpdateNumberAlertPopup("father");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (object.getString("motherAddress").equalsIgnoreCase("")==false) {
                    motheraddress_edit_text.setText(object.getString("motherAddress"));
                }
                if (object.getString("motherName").equalsIgnoreCase("")==false) {
                    mothername_edit_text.setText(object.getString("motherName"));
                }
                // Same lock-and-popup treatment for a saved mother number, with type 'mother'.
                if (object.getString("motherContactNumber").equalsIgnoreCase("")==false) {
                    mothermobile_edit_text.setText(object.getString("motherContactNumber"));
                    mothermobile_edit_text.setInputType(InputType.TYPE_NULL);
                    mothermobile_edit_text.setClickable(true);
                    mother_mobile_num_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                showUpdateNumberAlertPopup("mother");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    mothermobile_edit_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                showUpdateNumberAlertPopup("mother");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (object.getString("guardianContactNumber").equalsIgnoreCase("")==false) {
                    guardian_phone_edit_text.setText(object.getString("motherContactNumber"));
                    guardian_phone_edit_text.setInputType(InputType.TYPE_NULL);
                    guardian_phone_edit_text.setClickable(true);
                    guardian_mobile_num_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                showUpdateNumberAlertPopup("guardian");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    guardian_phone_edit_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                showUpdateNumberAlertPopup("guardian");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (object.getString("motherOccupation").equalsIgnoreCase("")==false) {
                    mother_occupaction_edit_text.setText(object.getString("motherOccupation"));
                }
                if (object.getString("Pin").equalsIgnoreCase("")==false) {
                    pincode_edit_text.setText(object.getString("Pin"));
                }
                if (object.getString("State").equalsIgnoreCase("")==false) {
                    state_edit_text.setText(object.getString("State"));
                }
                // DOB is copied as received, without conversion to the picker's day-month-year
                // format.
                if (object.getString("DOB").equalsIgnoreCase("")==false) {
                    dobdate.setText(object.getString("DOB"));
                }
                if (object.getString("joiningDate").equalsIgnoreCase("")==false) {
                    enrollment_date.setText(object.getString("joiningDate"));
                }
                if (object.getString("enrollmentNo").equalsIgnoreCase("")==false) {
                    enrollment_number_edit_text.setText(object.getString("enrollmentNo"));
                }
                if (object.getString("guardianName").equalsIgnoreCase("")==false) {
                    guardian_name_edit_text.setText(object.getString("guardianName"));
                }
                if (object.getString("guardianContactNumber").equalsIgnoreCase("")==false) {
                    guardian_phone_edit_text.setText(object.getString("guardianContactNumber"));
                }
                // Fixed spinner positions: Male 0, Female 1, Transgender 2. Any other value, such
                // as an empty one, leaves the selection unchanged.
                if (object.getString("Gender").equalsIgnoreCase("Male")) {
                    gender_Spinner.setSelection(0);
                } else if (object.getString("Gender").equalsIgnoreCase("Female")) {
                    gender_Spinner.setSelection(1);
                } else if (object.getString("Gender").equalsIgnoreCase("Transgender")) {
                    gender_Spinner.setSelection(2);
                }
                // Hindu maps to position 0 and Muslim to position 1. Any other value, including an
                // empty one, hides the spinner and shows the text row with that value. An empty
                // value then leaves the text empty, so submit falls back to the hidden spinner's
                // entry.
                if (object.getString("Religion").equalsIgnoreCase("Hindu")) {
                    religion_Spinner.setSelection(0);
                } else if (object.getString("Religion").equalsIgnoreCase("Muslim")) {
                    religion_Spinner.setSelection(1);
                } else {
                    religion_Spinner.setVisibility(View.GONE);
                    religion_linear_layout.setVisibility(View.VISIBLE);
                    religion_edittext.setText(object.getString("Religion"));
                }
                // A stored picture is loaded by Glide from that string with a circle crop; without
                // one, the add-user placeholder is shown.
                if (object.getString("studentPic") != null && object.getString("studentPic").equalsIgnoreCase("") == false) {
                    Glide.with(AppController.getContext()).load(object.getString("studentPic"))
                            .thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.add_user_img);
                }
                // The three parent and guardian IDs are replaced only by non-empty values, so a
                // missing link keeps '-1'.
                if (object.getString("fatherId").equalsIgnoreCase("") == false) {
                    fatherId = object.getString("fatherId");
                }
                if (object.getString("motherId").equalsIgnoreCase("") == false) {
                    motherId = object.getString("motherId");
                }
                if (object.getString("guardianId").equalsIgnoreCase("") == false) {
                    guardianId = object.getString("guardianId");
                }
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the number-change popup for "student", "father", "mother" or "guardian". The dialog is
     * kept in the static updateNumberDialog field so the server callbacks can close it after the
     * change completes or fails.
     */
    public static void showUpdateNumberAlertPopup(final String type) {
        try{
            // The popup is built inside a posted runnable, so it is safe to call from a click
            // listener or from a worker thread.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The view is inflated with class_instance, so the popup belongs to the
                        // current activity instance.
                        LayoutInflater li = LayoutInflater.from(AddStudentDetailActivity.class_instance);
                        View promptsView = li.inflate(R.layout.update_mobile_number_alert_popup_layout, null);
                        TextView cancel_text = (TextView) promptsView.findViewById(R.id.cancel_click);
                        TextView ok_text = (TextView) promptsView.findViewById(R.id.ok_click);
                        final EditText update_mobile_number_edit_txt = (EditText) promptsView.findViewById(R.id.update_mobile_number_edit_txt);
                        // Assigning the field first lets later callbacks close this popup through
                        // updateNumberDialog.
                        updateNumberDialog = new AlertDialog.Builder(class_instance).create();
                        updateNumberDialog.setView(promptsView);
                        // requestWindowFeature has to be called before show, because a dialog
                        // rejects window features once its content exists.
                        updateNumberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        updateNumberDialog.setCancelable(false);
                        updateNumberDialog.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the inflated layout's own shape
                        // show.
                        updateNumberDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        updateNumberDialog.show();
                        updateNumberDialog.setCanceledOnTouchOutside(false);
                        // OK is checked in order: connection, non-empty number, length 10, then
                        // numbers that must differ for the given type. Only then does a progress
                        // dialog appear and the controller's check for that type start. The popup
                        // stays open during the check.
                        ok_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    if (CommonUtilities.isInternetOn()) {
                                        // The new number is trimmed before the empty test, so a
                                        // number of only spaces gets the blank-number toast.
                                        if (update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                                            Toast.makeText(class_instance, class_instance.getResources().getString(R.string.mobile_number_can_not_be_left_blank), Toast.LENGTH_SHORT).show();
                                        } else if (update_mobile_number_edit_txt.getText().length() != 10) {
                                            Toast.makeText(class_instance, class_instance.getResources().getString(R.string.please_enter_valid_mobile_number), Toast.LENGTH_SHORT).show();
                                        } else if (type.equalsIgnoreCase("student")) {
                                            // Student branch: the new number must differ from the
                                            // current mother, father and guardian numbers, tested
                                            // in that order.
                                            if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase(mothermobile_edit_text.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.student_and_mother_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase(fathermobile_edit_text.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.student_and_father_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !guardian_phone_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase(guardian_phone_edit_text.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.student_and_guardian_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                showProgressbar();
                                                // Sends the new number, studentId, the institute ID,
                                                // the current student number as the old one, the
                                                // login ID, the current name and settingID.
                                                // checkStudentNumberIsExistPopup is the method here
                                                // that handles such a check result.
                                                addStudentDetailController.checkStudentMobile(update_mobile_number_edit_txt.getText().toString().trim(),
                                                        studentId, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                                        student_mobile_edit_text.getText().toString().trim(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                                        studentname_edittext.getText().toString().trim(), settingID);
                                            }
                                        } else if (type.equalsIgnoreCase("father")) {
                                            // Father branch: the new number must differ from the
                                            // mother, guardian and student numbers, in that order.
                                            if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase(mothermobile_edit_text.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.father_and_mother_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !guardian_phone_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase(guardian_phone_edit_text.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.father_and_guardian_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase(update_mobile_number_edit_txt.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.student_and_father_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                showProgressbar();
                                                // Same arguments for the father: fatherId, the
                                                // current father number as the old one, and the
                                                // father name.
                                                addStudentDetailController.checkFatherMobile(update_mobile_number_edit_txt.getText().toString().trim(),
                                                        fatherId, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                                        fathermobile_edit_text.getText().toString().trim(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                                        fathername_edit_text.getText().toString().trim(), settingID);
                                            }
                                        } else if (type.equalsIgnoreCase("mother")) {
                                            // Mother branch: the new number must differ from the
                                            // guardian, father and student numbers, in that order.
                                            if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !guardian_phone_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase(guardian_phone_edit_text.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.mother_and_guardian_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase(update_mobile_number_edit_txt.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.father_and_mother_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase(update_mobile_number_edit_txt.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.student_and_mother_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                showProgressbar();
                                                // Same arguments for the mother: motherId, the
                                                // current mother number as the old one, and the
                                                // mother name.
                                                addStudentDetailController.checkMotherMobile(update_mobile_number_edit_txt.getText().toString().trim(),
                                                        motherId, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                                        mothermobile_edit_text.getText().toString().trim(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                                        mothername_edit_text.getText().toString().trim(), settingID);
                                            }
                                        } else if (type.equalsIgnoreCase("guardian")) {
                                            // Guardian branch: the new number must differ from the
                                            // mother, father and student numbers, in that order.
                                            if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && mothermobile_edit_text.getText().toString().trim().equalsIgnoreCase(update_mobile_number_edit_txt.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.mother_and_guardian_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && fathermobile_edit_text.getText().toString().trim().equalsIgnoreCase(update_mobile_number_edit_txt.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.father_and_guardian_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else if (!update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("") &&
                                                    !student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase("")
                                                    && student_mobile_edit_text.getText().toString().trim().equalsIgnoreCase(update_mobile_number_edit_txt.getText().toString())) {
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                                        .setContentText(class_instance.getResources().getString(R.string.student_and_guardian_mobile_number_should_not_be_same_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try{
                                                                    sDialog.dismiss();
                                                                } catch (Exception e){
                                                                   e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                showProgressbar();
                                                // Same arguments for the guardian: guardianId, the
                                                // current guardian number as the old one, and the
                                                // guardian name.
                                                addStudentDetailController.checkGuardianMobile(update_mobile_number_edit_txt.getText().toString().trim(),
                                                        guardianId, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                                        guardian_phone_edit_text.getText().toString().trim(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                                        guardian_name_edit_text.getText().toString().trim(), settingID);
                                            }
                                        } else {
                                            showProgressbar();
                                            if (type.equalsIgnoreCase("student")) {
                                                addStudentDetailController.checkStudentMobile(update_mobile_number_edit_txt.getText().toString().trim(),
                                                        studentId, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                                        student_mobile_edit_text.getText().toString().trim(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                                        studentname_edittext.getText().toString().trim(), settingID);
                                            } else if (type.equalsIgnoreCase("father")) {
                                                addStudentDetailController.checkFatherMobile(update_mobile_number_edit_txt.getText().toString().trim(),
                                                        fatherId, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                                        fathermobile_edit_text.getText().toString().trim(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                                        fathername_edit_text.getText().toString().trim(), settingID);
                                            } else if (type.equalsIgnoreCase("mother")) {
                                                addStudentDetailController.checkMotherMobile(update_mobile_number_edit_txt.getText().toString().trim(),
                                                        motherId, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                                        mothermobile_edit_text.getText().toString().trim(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                                        mothername_edit_text.getText().toString().trim(), settingID);
                                            } else if (type.equalsIgnoreCase("guardian")) {
                                                addStudentDetailController.checkGuardianMobile(update_mobile_number_edit_txt.getText().toString().trim(),
                                                        guardianId, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                                                        guardian_phone_edit_text.getText().toString().trim(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                                        guardian_name_edit_text.getText().toString().trim(), settingID);
                                            }
                                        }
                                    } else {
                                        // Offline: a short toast, and the popup stays open for
                                        // another try.
                                        Toast.makeText(class_instance, class_instance.getResources().getString(R.string.internet_unavailable_error), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    AppLogs.setLogException("AdminActivity", "showAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }
                        });
                        cancel_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    // Cancel closes the popup without sending a request.
                                    updateNumberDialog.dismiss();
                                } catch (Exception ex) {
                                    AppLogs.setLogException("AdminActivity", "showAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }
                        });
                    } catch (Exception ex) {
                     ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            AppLogs.setLogException("AdminActivity", "showAlertPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Handles the result of a father number check. result 'true' shows a two-choice warning.
     * 'Continue with' the old name passes oldName to updateFatherNumber, and 'Continue with' the
     * new name passes an empty oldName. updateFatherNumberPopUp writes a name into the form only
     * when its own oldName argument is empty. Any other result shows message as an error.
     */
    public static void checkNumberIsExistPopup(String result, final String message, final String newMobile,
                                               final String profileID, final String instituteID, final String oldMobile,
                                               final String changedBy, final String oldName, final String settingID,final String newName,
                                               final String NewProfileId) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Only the exact text 'true', in any case, opens the two-choice warning;
                        // every other value is treated as an error.
                        if (result.equalsIgnoreCase("true")) {
                            // The warning reuses the progress dialog that the check opened,
                            // changed to WARNING_TYPE with two buttons.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText("Warning").setContentText(message)
                                    .setCancelText("Continue with "+oldName)
                                    .setConfirmText("Continue with "+ newName).showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                // The warning is dismissed before showProgressbar,
                                                // which replaces the shared field with a new
                                                // progress dialog for the update request.
                                                sweetAlertDialog.dismiss();
                                                showProgressbar();
                                                // The 'Continue with' old name button sends oldName
                                                // unchanged.
                                                addStudentDetailController.updateFatherNumber(newMobile, profileID, instituteID,
                                                        oldMobile, changedBy, oldName, settingID, NewProfileId, newName);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                                showProgressbar();
                                                // The 'Continue with' new name button sends an empty
                                                // old name, and that empty value marks the choice of
                                                // the new name.
                                                addStudentDetailController.updateFatherNumber(newMobile, profileID, instituteID,
                                                        oldMobile, changedBy, "", settingID, NewProfileId, newName);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // Error path: the check's message is shown in the shared dialog, and
                            // its confirm button also closes the number popup.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                }
                            });
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                    .setContentText(message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try{
                                                sDialog.dismiss();
                                                // The error path also closes the popup stored in
                                                // updateNumberDialog, so the user has to reopen it
                                                // to try a different number.
                                                updateNumberDialog.dismiss();
                                            } catch (Exception e){
                                              e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
           e.printStackTrace();
        }
    }

    /**
     * Mother version of the check result. It follows the same two choices, but the chosen button
     * leads to updateMotherNumber.
     */
    public static void checkMotherNumberIsExistPopup(String result, final String message, final String newMobile,
                                               final String profileID, final String instituteID, final String oldMobile,
                                               final String changedBy, final String oldName, final String settingID, final String newName,
                                               final String NewProfileId) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // 'true' opens the two-choice warning; anything else shows the message and
                        // closes the popup on confirm.
                        if (result.equalsIgnoreCase("true")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText("Warning").setContentText(message)
                                    .setCancelText("Continue with "+oldName)
                                    .setConfirmText("Continue with "+ newName).showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                                showProgressbar();
                                                // Old-name choice: oldName is forwarded to
                                                // updateMotherNumber unchanged.
                                                addStudentDetailController.updateMotherNumber(newMobile, profileID, instituteID,
                                                        oldMobile, changedBy, oldName, settingID, NewProfileId,newName);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                                showProgressbar();
                                                // New-name choice: an empty old name is sent, so
                                                // updateMotherNumberPopUp can later write the new
                                                // name into the mother field.
                                                addStudentDetailController.updateMotherNumber(newMobile, profileID, instituteID,
                                                        oldMobile, changedBy, "", settingID, NewProfileId,newName);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                }
                            });
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                    .setContentText(message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try{
                                                sDialog.dismiss();
                                                // Closing the popup on error means a different
                                                // number needs the popup to be opened again.
                                                updateNumberDialog.dismiss();
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Student version of the check result. The chosen button leads to updateStudentMobile with the
     * same argument pattern.
     */
    public static void checkStudentNumberIsExistPopup(String result, final String message, final String newMobile,
                                               final String profileID, final String instituteID, final String oldMobile,
                                               final String changedBy, final String oldName, final String settingID, final String newName
                                            , final String NewProfileId) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (result.equalsIgnoreCase("true")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText("Warning").setContentText(message)
                                    .setCancelText("Continue with "+oldName)
                                    .setConfirmText("Continue with "+newName).showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                                showProgressbar();
                                                // Old-name choice: oldName is forwarded to
                                                // updateStudentMobile unchanged.
                                                addStudentDetailController.updateStudentMobile(newMobile, profileID, instituteID,
                                                        oldMobile, changedBy, oldName, settingID, NewProfileId, newName);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                                showProgressbar();
                                                // New-name choice: the empty old name lets
                                                // updateStudentNumberPopUp replace the student name.
                                                addStudentDetailController.updateStudentMobile(newMobile, profileID, instituteID,
                                                        oldMobile, changedBy, "", settingID, NewProfileId, newName);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                }
                            });
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                    .setContentText(message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try{
                                                sDialog.dismiss();
                                                // The error confirm closes both the message and the
                                                // number popup.
                                                updateNumberDialog.dismiss();
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Guardian version of the check result. The chosen button leads to updateGuardianNumber.
     */
    public static void checkGuardianNumberIsExistPopup(String result, final String message, final String newMobile,
                                               final String profileID, final String instituteID, final String oldMobile,
                                               final String changedBy, final String oldName, final String settingID, final String newName,
                                               final String NewProfileId) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (result.equalsIgnoreCase("true")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText("Warning").setContentText(message)
                                    .setCancelText("Continue with "+oldName)
                                    .setConfirmText("Continue with "+newName).showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                                showProgressbar();
                                                // Old-name choice: oldName is forwarded to
                                                // updateGuardianNumber unchanged.
                                                addStudentDetailController.updateGuardianNumber(newMobile, profileID, instituteID,
                                                        oldMobile, changedBy, oldName, settingID, NewProfileId, newName);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                                showProgressbar();
                                                // New-name choice: the empty old name lets
                                                // updateGuardianNumberPopUp replace the guardian
                                                // name.
                                                addStudentDetailController.updateGuardianNumber(newMobile, profileID, instituteID,
                                                        oldMobile, changedBy, "", settingID, NewProfileId, newName);
                                            } catch (Exception e) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                }
                            });
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                    .setContentText(message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try{
                                                sDialog.dismiss();
                                                // The error confirm closes both the message and the
                                                // number popup.
                                                updateNumberDialog.dismiss();
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies a completed father number change. fatherId takes the new profile ID at once, so a
     * later submit or number change uses it. The popup closes before the success message, and the
     * form fields are written only when the user confirms it.
     */
    public static void updateFatherNumberPopUp(String result, final String message, final String fatherName,
                                               final String fatherNumber, final String oldName, final String newProfileId) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Assigned before the dialog work, so the new ID is in place even if a
                        // later step throws.
                        fatherId = newProfileId;
                        // Closes the number popup so that only the success message remains.
                        updateNumberDialog.dismiss();
                        // The progress dialog from the update request becomes the success message.
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                        sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.save_lable))
                                .setContentText(message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try{
                                            // The name is written only when oldName is empty,
                                            // which is what the new-name choice sends, and
                                            // fatherName is neither empty nor the text 'null'. For
                                            // example, oldName '' with fatherName 'null' leaves
                                            // the current name.
                                            if (oldName.equalsIgnoreCase("") && fatherName.equalsIgnoreCase("")==false &&
                                                    fatherName.equalsIgnoreCase("null")==false) {
                                                fathername_edit_text.setText(fatherName);
                                            }
                                            // The new number is always written.
                                            // fathermobile_edit_text has a text watcher, so this
                                            // also marks the form as changed.
                                            fathermobile_edit_text.setText(fatherNumber);
                                            updateNumberDialog.dismiss();
                                            sDialog.dismiss();
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .show();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mother version of the completed change. motherId takes the new profile ID at once, and the
     * confirm button writes the name and number.
     */
    public static void updateMotherNumberPopUp(String result, final String message, final String newName,
                                               final String fatherNumber, final String oldName, final String newProfileId) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The new mother profile ID takes effect before the message is shown.
                        motherId = newProfileId;
                        updateNumberDialog.dismiss();
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                        sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.save_lable))
                                .setContentText(message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try{
                                            // The same name rule as for the father: oldName empty,
                                            // newName neither empty nor 'null'.
                                            if (oldName.equalsIgnoreCase("") && newName.equalsIgnoreCase("")==false &&
                                                    newName.equalsIgnoreCase("null")==false) {
                                                mothername_edit_text.setText(newName);
                                            }
                                            // fatherNumber carries the number written into the
                                            // mother field. The mother field has a watcher, so
                                            // this marks the form as changed.
                                            mothermobile_edit_text.setText(fatherNumber);
                                            updateNumberDialog.dismiss();
                                            sDialog.dismiss();
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .show();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Guardian version of the completed change. guardianId takes the new profile ID at once, and
     * the confirm button writes the name and number.
     */
    public static void updateGuardianNumberPopUp(String result, final String message, final String newName,
                                               final String fatherNumber, final String oldName, final String newProfileId) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The new guardian profile ID takes effect before the message is shown.
                        guardianId = newProfileId;
                        updateNumberDialog.dismiss();
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                        sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.save_lable))
                                .setContentText(message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try{
                                            if (oldName.equalsIgnoreCase("") && newName.equalsIgnoreCase("")==false &&
                                                    newName.equalsIgnoreCase("null")==false) {
                                                // Written only when the old name was empty and the
                                                // new name is neither empty nor 'null'.
                                                guardian_name_edit_text.setText(newName);
                                            }
                                            // fatherNumber is the value written into the guardian
                                            // field. That field has no text watcher, so
                                            // isSomeTextChanged is not set here.
                                            guardian_phone_edit_text.setText(fatherNumber);
                                            updateNumberDialog.dismiss();
                                            sDialog.dismiss();
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .show();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Student version of the completed change. studentId takes the new profile ID, so a later
     * submit sends that ID instead of the one from the intent.
     */
    public static void updateStudentNumberPopUp(String result, final String message, final String newName,
                                                 final String fatherNumber, final String oldName, final String newProfileId) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Replacing studentId also changes the profile ID that later student
                        // number checks send.
                        studentId = newProfileId;
                        updateNumberDialog.dismiss();
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                        sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.save_lable))
                                .setContentText(message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try{
                                            // The name is written when the old name was empty and
                                            // the new name is non-empty; this rule has no 'null'
                                            // text test.
                                            if (oldName.equalsIgnoreCase("") && newName.equalsIgnoreCase("")==false) {
                                                studentname_edittext.setText(newName);
                                            }
                                            // The student mobile field has a watcher, so this
                                            // marks the form as changed.
                                            student_mobile_edit_text.setText(fatherNumber);
                                            updateNumberDialog.dismiss();
                                            sDialog.dismiss();
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .show();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports a direct number update. message 'true' closes the popup, writes mobileNumber into
     * the field chosen by type and shows success. An empty message closes the shared dialog
     * silently. Any other value shows error_message as an error. Only 'student', 'father' and
     * 'mother' write a field; any other type still gets the success message.
     */
    public static void showUpdateNumberResponse(final String message, final String error_message, final String mobileNumber,
                                                final String type) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                   try{
                       // On success the popup is closed before the shared dialog becomes a success
                       // message.
                       if (message.equalsIgnoreCase("true")) {
                           updateNumberDialog.dismiss();
                           sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                           sweetAlertDialog.setCancelable(false);
                           sweetAlertDialog.setCanceledOnTouchOutside(false);
                           sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                               @Override
                               public void onDismiss(DialogInterface dialogInterface) {
                               }
                           });
                           // The type chooses which field receives the new number.
                           if (type.equalsIgnoreCase("student")) {
                               student_mobile_edit_text.setText(mobileNumber);
                           } else if (type.equalsIgnoreCase("father")) {
                               fathermobile_edit_text.setText(mobileNumber);
                           } else if (type.equalsIgnoreCase("mother")) {
                               mothermobile_edit_text.setText(mobileNumber);
                           }
                           sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.save_lable))
                                   .setContentText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.details_saved_succesfully_lable))
                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                       @Override
                                       public void onClick(SweetAlertDialog sDialog) {
                                           try{
                                               sDialog.dismiss();
                                           } catch (Exception e){
                                              e.printStackTrace();
                                           }
                                       }
                                   })
                                   .show();
                       } else if (message.equalsIgnoreCase("")) {
                           // An empty message only dismisses the shared dialog, without any
                           // message.
                           sweetAlertDialog.dismiss();
                       } else {
                           // ERROR_TYPE is used here, unlike the NORMAL_TYPE errors in the other
                           // methods.
                           sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                           sweetAlertDialog.setCancelable(false);
                           sweetAlertDialog.setCanceledOnTouchOutside(false);
                           sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                               @Override
                               public void onDismiss(DialogInterface dialogInterface) {
                               }
                           });
                           sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.error_lable))
                                   .setContentText(error_message)
                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                       @Override
                                       public void onClick(SweetAlertDialog sDialog) {
                                           try{
                                               sDialog.dismiss();
                                           } catch (Exception e){
                                               e.printStackTrace();
                                           }
                                       }
                                   })
                                   .show();
                       }
                   } catch (Exception e){
                      e.printStackTrace();
                   }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        try{
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null, and the exception is caught, so
            // nothing happens.
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Walks the view tree depth-first. Every view that is not an EditText gets a touch listener
     * that hides the keyboard; this includes container layouts and replaces any touch listener
     * they already had.
     */
    public void setupUI(View view) {
        try{
            //Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {
                // The listener returns false, so the touch still reaches the view's normal
                // handling, such as clicks and scrolling.
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideSoftKeyboard(AddStudentDetailActivity.this);
                        // Not consuming the touch keeps buttons, spinners and scrolling working
                        // after the keyboard is hidden.
                        return false;
                    }
                });
            }

            //Apply the same to every child view of a container.
            if (view instanceof ViewGroup) {
                // Recursion covers nested layouts. An EditText gets no listener, so tapping a
                // field does not close the keyboard it opens.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try{
            // Same confirmation rule as the cancel button. Without watched changes, the default
            // back behaviour finishes the activity.
            if (isSomeTextChanged) {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.cancel_lable)).setContentText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.changes_alert_lable))
                        .setCancelText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.no))
                        .setConfirmText(AddStudentDetailActivity.class_instance.getResources().getString(R.string.yes)).showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                try {
                                    sweetAlertDialog.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                try {
                                    finish();
                                } catch (Exception e) {
                                    AppLogs.setLogException("CreateEventActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        })
                        .show();
            } else {
                // Nothing watched has changed, so the default back handling runs.
                super.onBackPressed();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dispatcher's pending builder dialog if there is one, then asks the dispatcher
     * to start the photo pick for class_instance.
     */
    public static void allowPermissionPopup() {
        try {
            // The builder is a static field of the dispatcher and may be null, hence the check.
            if (CallerFragmentPermissionsDispatcher.builder != null) {
                CallerFragmentPermissionsDispatcher.builder.dismiss();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        try {
            // This runs even after a failed dismiss, because the first catch only logs the error.
            CallerFragmentPermissionsDispatcher.onPickPhotoAddStudentDetails(AddStudentDetailActivity.class_instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPickPhoto() {
        try{
            // A gallery pick limited to images; the chosen image returns to onActivityResult under
            // PICK_IMAGE.
            Intent gallery = new Intent(Intent.ACTION_PICK);
            gallery.setType("image/*");
            // setFlags replaces any flags set earlier, and addFlags then adds REORDER_TO_FRONT, so
            // both flags are on the intent.
            gallery.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            gallery.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // PICK_IMAGE (100) is the code that onActivityResult checks before handing the image
            // to the cropper.
            startActivityForResult(gallery, PICK_IMAGE);
        } catch (Exception e){
           e.printStackTrace();
        }
    }
}
