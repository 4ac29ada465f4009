/*
 * Runs a form screen for entering or editing one staff member's profile and sending it to
 * TeacherController. onCreate finds the views and wires spinners, date pickers, photo picking and
 * the buttons. When an EmployeeID extra arrives, it pre-fills the form from the controller's
 * loaded profile JSON. Most state and most callback methods are static, with class_instance
 * pointing at the live activity. That lets controller code reach the UI through calls like
 * updateDesignationDetails, dismissProgressbar and showUpdateNumberResponse. Each of these posts
 * its work to a main-looper Handler and changes the one shared SweetAlertDialog.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.TeacherController;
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
import org.json.JSONObject;

/**
 * The screen keeps its views in static fields so static callbacks can update them. Those fields
 * hold whatever the last onCreate assigned, so only one live instance of this screen can be served
 * by the static methods at a time.
 */
public class AddTeacherDeatilActivty extends AppCompatActivity {


    //variables declaration
    static TeacherController teacherController;
    /**
     * Main-looper handler, created lazily by the first static method that needs it and then
     * reused. Work posted through it runs on the UI thread, even when the caller is on a
     * background thread.
     */
    public static Handler handler;
    /**
     * Designation name used to preselect the designation spinner by a case-insensitive name match.
     * onCreate sets it to "Teacher", and the EmployeeDesignation extra replaces it when present.
     */
    static String employeeDesignation = "";
    /**
     * Parallel to desigantionName: index i in both lists describes the same designation, so a
     * spinner position can be used directly as an index into this list.
     */
    static ArrayList<String> desigantionID;
    static ArrayList<String> desigantionName;
    /**
     * ID of the chosen designation, sent to submitTeacherDetail. It is set to the first ID when
     * the list loads, and again on each spinner selection.
     */
    static String selectedDesignationID = "";

    /**
     * Scratch values for the two date pickers. The month is zero-based, as DatePickerDialog
     * expects, so it is one less than the month shown in the date text.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * ID sent with a submission and a mobile-number update. onCreate sets it to "-1" for a new
     * record; the EmployeeID extra replaces it when editing.
     */
    static String staffID;
    static String type;
    static Spinner designation_Spinner;
    static Spinner gender_Spinner;
    static EditText gender_edittext;
    static Spinner religion_Spinner;
    static EditText religion_edittext;
    static Spinner cast_Spinner;
    static EditText cast_edittext;
    static EditText research_edit_text;
    static Spinner nationality_Spinner;
    static EditText nationality_edittext;
    static Spinner bloodgroup_Spinner;
    static EditText bloodgroup_edittext;
    static EditText moccupaction_edit_text;
    static EditText motheraddress_edit_text;
    static EditText mothermobile_edit_text;
    static EditText spouse_name_edit_text;
    static EditText spouse_occupation_edit_text;
    static EditText spouse_address_edit_text;
    static EditText spouse_phone_edit_text;
    static EditText exp_edit_text;
    /**
     * Holds the date of birth as day-month-year joined by hyphens, with no zero padding. The date
     * picker writes this format and parses it back.
     */
    static TextView dobdate;
    /**
     * These five values are resolved only when Submit is pressed, from either the free-text box or
     * the spinner for each attribute.
     */
    String selectedGender;
    String selectedReligion;
    String selectedCast;
    String selectedNationality;
    String selectedBloodgroup;
    /**
     * One dialog shared by validation errors, the progress display, results and the
     * leave-confirmation prompt. showProgressbar replaces it with a new instance; the other paths
     * change the type and text of the current one.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Set by textChangeWatcher. When true, Cancel, the back arrow and the system back key ask for
     * confirmation before closing the screen.
     */
    boolean isSomeTextChanged = false;
    /**
     * The mobile-number update popup. showUpdateNumberResponse dismisses it on success, so that
     * method depends on this popup having been created first.
     */
    static AlertDialog updateNumberDialog;

    static TextView joiningdateofstaff;

    /**
     * Current activity instance, used by the static methods as their Context for adapters,
     * resources, dialogs and finish().
     */
    public static Activity class_instance;
    static EditText teachername_edittext;
    static EditText uid_edit_text;
    static EditText address_edit_text;
    static EditText email_edit_text;
    static EditText mobile_edit_text;
    static RelativeLayout mobile_number_layout;
    static EditText fathername_edit_text;
    static EditText occupaction_edit_text;
    static EditText fatheraddress_edit_text;
    static EditText fathermobile_edit_text;
    static EditText mothername_edit_text;
    static EditText degree_edit_text;
    LinearLayout linear_layout_visibility, child_linear_layout;
    static EditText city_edit_text;

    /**
     * Request code for the gallery pick. onActivityResult matches on it to start the crop step.
     */
    public static final int PICK_IMAGE = 100;
    static ImageView imageView;

    /**
     * Filesystem path of the last cropped photo, found through getPath. It is passed as the final
     * argument to submitTeacherDetail and stays null if no photo was chosen.
     */
    String filePAth;
    FloatingActionMenu materialDesignFAM;
    private Menu menu;

    /**
     * Any edit to the name, mobile or email field marks the form as changed; the other fields do
     * not set the flag.
     */
    TextWatcher textChangeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                // Only raises the flag. No handler resets it to false, so once set it stays set
                // for the life of this activity.
                isSomeTextChanged = true;
            } catch (Exception ex) {
                AppLogs.setLogException("CreateEventActivity", "onTextChanged",
                        String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Sets up the whole screen. The main body runs inside one try, so an exception part-way stops
     * wiring the remaining views. The extras handling and watcher setup after that try still run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.add_teacherdetail_activity);
            // The first dialog instance is created here so validation paths can call
            // changeAlertType on it before any progress dialog exists.
            sweetAlertDialog = new SweetAlertDialog(this);
            class_instance = this;
            teacherController = TeacherController.getInstance(AddTeacherDeatilActivty.this);
            // "-1" marks a new record. It is replaced below when the Intent carries an EmployeeID.
            staffID = "-1";
            employeeDesignation = "Teacher";
            // Both lists start empty, so the designation listener's get() fails harmlessly (the
            // exception is caught) until updateDesignationDetails fills them.
            desigantionName = new ArrayList<>();
            desigantionID = new ArrayList<>();
            dobdate = findViewById(R.id.date_of_birth);
            joiningdateofstaff = findViewById(R.id.joiningdate);


            Button submit_teacherdata_Button = findViewById(R.id.submit_teacherdata_button);
            Button cancel_button = findViewById(R.id.cancel_button);


            final MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);

            teachername_edittext = findViewById(R.id.teachername_edittext);
            uid_edit_text = findViewById(R.id.uid_edit_text);
            final EditText enrollemnt_edit_text = findViewById(R.id.enrollemnt_edit_text);
            address_edit_text = findViewById(R.id.address_edit_text);
            city_edit_text = findViewById(R.id.city_edit_text);
            final EditText state_edit_text = findViewById(R.id.state_edit_text);
            final EditText pincode_edit_text = findViewById(R.id.pincode_edit_text);
            email_edit_text = findViewById(R.id.email_edit_text);
            final EditText altemail_edit_text = findViewById(R.id.altemail_edit_text);
            mobile_edit_text = findViewById(R.id.mobile_edit_text);

            fathername_edit_text = findViewById(R.id.fathername_edit_text);
            occupaction_edit_text = findViewById(R.id.occupaction_edit_text);
            fatheraddress_edit_text = findViewById(R.id.fatheraddress_edit_text);
            fathermobile_edit_text = findViewById(R.id.fathermobile_edit_text);
            mothername_edit_text = findViewById(R.id.mothername_edit_text);
            moccupaction_edit_text = findViewById(R.id.moccupaction_edit_text);
            motheraddress_edit_text = findViewById(R.id.motheraddress_edit_text);
            mothermobile_edit_text = findViewById(R.id.mothermobile_edit_text);
            degree_edit_text = findViewById(R.id.degree_edit_text);
            final EditText institue_edit_text = findViewById(R.id.institue_edit_text);
            final EditText passingyear_edit_text = findViewById(R.id.passingyear_edit_text);
            final EditText percentage_edit_text = findViewById(R.id.percentage_edit_text);
            final EditText subjectname_edit_text = findViewById(R.id.subjectname_edit_text);
            exp_edit_text = findViewById(R.id.exp_edit_text);
            final EditText description_edit_text = findViewById(R.id.description_edit_text);
            research_edit_text = findViewById(R.id.research_edit_text);
            final EditText researchdescription_edit_text = findViewById(R.id.researchdescription_edit_text);
            final EditText hobbies_edit_text = findViewById(R.id.hobbies_edit_text);
            final EditText hobbiesdescription_edit_text = findViewById(R.id.hobbiesdescription_edit_text);

            spouse_name_edit_text = findViewById(R.id.spouse_name_edit_text);
            spouse_occupation_edit_text = findViewById(R.id.spouse_occupation_edit_text);
            spouse_address_edit_text = findViewById(R.id.spouse_address_edit_text);
            spouse_phone_edit_text = findViewById(R.id.spouse_phone_edit_text);

            gender_edittext = findViewById(R.id.gender_edittext);
            religion_edittext = findViewById(R.id.religion_edittext);
            cast_edittext = findViewById(R.id.cast_edittext);
            nationality_edittext = findViewById(R.id.nationality_edittext);
            bloodgroup_edittext = findViewById(R.id.bloodgroup_edittext);

            gender_Spinner = findViewById(R.id.gender_Spinner);
            religion_Spinner = findViewById(R.id.religion_Spinner);
            cast_Spinner = findViewById(R.id.cast_Spinner);
            nationality_Spinner = findViewById(R.id.nationality_Spinner);
            bloodgroup_Spinner = findViewById(R.id.bloodgroup_Spinner);
            final Spinner maritalstatus_Spinner = findViewById(R.id.maritalstatus_Spinner);
            designation_Spinner = findViewById(R.id.designation_Spinner);

            final LinearLayout gender_linear_out = findViewById(R.id.Gender_linear_out);
            final LinearLayout religion_linear_layout = findViewById(R.id.religion_linear_layout);
            final LinearLayout cast_linear_layout = findViewById(R.id.cast_linear_layout);
            final LinearLayout nationality_linear_layout = findViewById(R.id.nationality_linear_layout);
            final LinearLayout bloodgroup_linear_layout = findViewById(R.id.bloodgroup_linear_layout);
            final LinearLayout spouse_linear_layout = findViewById(R.id.spouse_linear_layout);
            final LinearLayout spousedetail_linear_layout = findViewById(R.id.spousedetail_linear_layout);
            final LinearLayout dob_layout = findViewById(R.id.dob_layout);
            final LinearLayout joiningdate_layout = findViewById(R.id.joiningdate_layout);
            final ImageView religion_cross_img = findViewById(R.id.religion_cross_img);
            final ImageView cast_cross_img = findViewById(R.id.cast_cross_img);
            final ImageView n_cross_img = findViewById(R.id.n_cross_img);
            final ImageView bloodgroup_cross_img = findViewById(R.id.bloodgroup_cross_img);
            final ImageView cross_img = findViewById(R.id.cross_img);


            imageView = findViewById(R.id.user_profile_photo);

            mobile_number_layout = findViewById(R.id.mobile_number_layout);

            linear_layout_visibility = findViewById(R.id.linear_layout_visibility);
            child_linear_layout = findViewById(R.id.child_linear_layout);

            linear_layout_visibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Flips the child section between VISIBLE and GONE on each tap of its
                        // header.
                        child_linear_layout.setVisibility(child_linear_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Asks the controller for the designation list. The spinner gets its entries only once
            // updateDesignationDetails runs with that data.
            teacherController.getDesignationDetails();

            designation_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Spinner position indexes the ID list, which works because both lists are
                        // built in the same loop.
                        selectedDesignationID = desigantionID.get(designation_Spinner.getSelectedItemPosition());
                        // Designation IDs "8" and "9" hide the email field; any other ID shows it
                        // again.
                        if (selectedDesignationID.equalsIgnoreCase("8") || selectedDesignationID.equalsIgnoreCase("9"))
                            email_edit_text.setVisibility(View.GONE);
                        else {
                            email_edit_text.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap on the profile photo starts the pick flow: permission check, then
                        // gallery, then crop, then onActivityResult.
                        onSelectImageClick(v);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            gender_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
                    try {
                        String item = parent.getItemAtPosition(position).toString();
                        try {
                            // Choosing "Other" swaps the spinner for a free-text row. On submit,
                            // any non-empty text in gender_edittext takes priority over the
                            // spinner choice.
                            switch (item) {
                                case "Other": {
                                    gender_Spinner.setVisibility(View.GONE);
                                    gender_linear_out.setVisibility(View.VISIBLE);
                                    break;
                                }
                                default:
                                    break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing.
                }
            });

            religion_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
                    try {
                        String item = parent.getItemAtPosition(position).toString();

                        // Same swap as gender: "Other" hides the religion spinner and shows its
                        // free-text row. Any other item leaves the views unchanged.
                        switch (item) {
                            case "Other": {
                                religion_Spinner.setVisibility(View.GONE);
                                religion_linear_layout.setVisibility(View.VISIBLE);
                                break;
                            }
                            default:
                                break;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing.
                }
            });

            cast_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
                    try {
                        String item = parent.getItemAtPosition(position).toString();

                        // "Other" in the caste spinner hides the spinner and reveals
                        // cast_edittext's row.
                        switch (item) {
                            case "Other": {
                                cast_Spinner.setVisibility(View.GONE);
                                cast_linear_layout.setVisibility(View.VISIBLE);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing.
                }
            });
            nationality_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
                    try {
                        String item = parent.getItemAtPosition(position).toString();

                        // "Other" in the nationality spinner hides the spinner and reveals the
                        // free-text row.
                        switch (item) {
                            case "Other": {
                                nationality_Spinner.setVisibility(View.GONE);
                                nationality_linear_layout.setVisibility(View.VISIBLE);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing.
                }
            });

            bloodgroup_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
                    try {
                        String item = parent.getItemAtPosition(position).toString();

                        // "Other" in the blood group spinner hides the spinner and reveals the
                        // free-text row.
                        switch (item) {
                            case "Other": {
                                bloodgroup_Spinner.setVisibility(View.GONE);
                                bloodgroup_linear_layout.setVisibility(View.VISIBLE);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing.
                }
            });

            maritalstatus_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {

                    try {

                        String item = parent.getItemAtPosition(position).toString();

                        // "Married" and "Widow" show both spouse sections, and "Unmarried" hides
                        // them. Any other item keeps whatever visibility they had.
                        switch (item) {
                            case "Married": {
                                spouse_linear_layout.setVisibility(View.VISIBLE);
                                spousedetail_linear_layout.setVisibility(View.VISIBLE);

                                break;
                            }
                            case "Unmarried": {
                                spouse_linear_layout.setVisibility(View.GONE);
                                spousedetail_linear_layout.setVisibility(View.GONE);

                                break;
                            }
                            case "Widow": {
                                spouse_linear_layout.setVisibility(View.VISIBLE);
                                spousedetail_linear_layout.setVisibility(View.VISIBLE);

                                break;
                            }
                            default:
                                break;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing.
                }
            });

            cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Undoes the "Other" swap: the spinner comes back and returns to item 0,
                        // and the free-text row is hidden. The gender_edittext text is left in
                        // place.
                        gender_Spinner.setVisibility(View.VISIBLE);
                        gender_Spinner.setSelection(0);
                        gender_linear_out.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            religion_cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Brings the religion spinner back at item 0 and hides its free-text row.
                        religion_Spinner.setVisibility(View.VISIBLE);
                        religion_Spinner.setSelection(0);
                        religion_linear_layout.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            cast_cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Brings the caste spinner back at item 0 and hides its free-text row.
                        cast_Spinner.setVisibility(View.VISIBLE);
                        cast_Spinner.setSelection(0);
                        cast_linear_layout.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            n_cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Brings the nationality spinner back at item 0 and hides its free-text
                        // row.
                        nationality_Spinner.setVisibility(View.VISIBLE);
                        nationality_Spinner.setSelection(0);
                        nationality_linear_layout.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            bloodgroup_cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Brings the blood group spinner back at item 0 and hides its free-text
                        // row.
                        bloodgroup_Spinner.setVisibility(View.VISIBLE);
                        bloodgroup_Spinner.setSelection(0);
                        bloodgroup_linear_layout.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            dob_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final Calendar c = Calendar.getInstance();


                        // If a date is already shown, the picker opens on it. Example: text
                        // "7-3-Y" splits into day 7, month 3 and year Y, and the month becomes
                        // index 2 for the picker.
                        if (!dobdate.getText().toString().trim().equalsIgnoreCase("")) {
                            String[] date = dobdate.getText().toString().trim().split("-");

                            mYear = Integer.parseInt(date[2]);
                            mMonth = Integer.parseInt(date[1]);
                            // Converts the one-based month in the text to the zero-based month
                            // that DatePickerDialog takes.
                            mMonth -= 1;
                            mDay = Integer.parseInt(date[0]);

                        } else {
                            // With no date entered yet, the picker opens on today's date from
                            // Calendar.
                            mYear = c.get(Calendar.YEAR);
                            mMonth = c.get(Calendar.MONTH);
                            mDay = c.get(Calendar.DAY_OF_MONTH);
                        }

                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddTeacherDeatilActivty.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                try {

                                    // Writes the date back with the month shifted to one-based:
                                    // day 7 with monthOfYear 2 gives "7-3-" followed by the year.
                                    // This is the format the parser above expects.
                                    dobdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            joiningdate_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final Calendar c = Calendar.getInstance();


                        // Same reopen-on-current-value logic as the date-of-birth picker, applied
                        // to the joining date.
                        if (!joiningdateofstaff.getText().toString().trim().equalsIgnoreCase("")) {
                            String[] date = joiningdateofstaff.getText().toString().trim().split("-");
                            mYear = Integer.parseInt(date[2]);
                            mMonth = Integer.parseInt(date[1]);
                            mMonth -= 1;
                            mDay = Integer.parseInt(date[0]);

                        } else {
                            mYear = c.get(Calendar.YEAR);
                            mMonth = c.get(Calendar.MONTH);
                            mDay = c.get(Calendar.DAY_OF_MONTH);
                        }

                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddTeacherDeatilActivty.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                try {

                                    // Stores the joining date as day-month-year with a one-based
                                    // month, matching what the split above reads back.
                                    joiningdateofstaff.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            submit_teacherdata_Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // For each of the five attributes, a non-empty free-text box wins.
                        // Otherwise the current spinner item is used.
                        if (gender_edittext.getText().toString().equalsIgnoreCase("")) {
                            selectedGender = gender_Spinner.getSelectedItem().toString();

                        } else {
                            selectedGender = gender_edittext.getText().toString();
                        }

                        if (religion_edittext.getText().toString().equalsIgnoreCase("")) {
                            selectedReligion = religion_Spinner.getSelectedItem().toString();

                        } else {
                            selectedReligion = religion_edittext.getText().toString();
                        }

                        if (cast_edittext.getText().toString().equalsIgnoreCase("")) {
                            selectedCast = cast_Spinner.getSelectedItem().toString();

                        } else {
                            selectedCast = cast_edittext.getText().toString();
                        }

                        if (nationality_edittext.getText().toString().equalsIgnoreCase("")) {
                            selectedNationality = nationality_Spinner.getSelectedItem().toString();

                        } else {
                            selectedNationality = nationality_edittext.getText().toString();
                        }

                        if (bloodgroup_edittext.getText().toString().equalsIgnoreCase("")) {
                            selectedBloodgroup = bloodgroup_Spinner.getSelectedItem().toString();

                        } else {
                            selectedBloodgroup = bloodgroup_edittext.getText().toString();
                        }


                        // Checks for a connection before any field check, so offline the user sees
                        // only the connection error.
                        if (CommonUtilities.isInternetOn()) {

                            // Checks run in a fixed order and stop at the first failure: name,
                            // designation, gender, then mobile. Each failure reuses the shared
                            // dialog with a single dismiss button.
                            if (teachername_edittext.getText().toString().trim().equalsIgnoreCase("")) {
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });

                                sweetAlertDialog.setTitleText("Error!")
                                        .setContentText("Please Enter Name")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                try {
                                                    sDialog.dismiss();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            }
                                        })
                                        .show();
                            } else if (designation_Spinner.getSelectedItem().toString().trim().equalsIgnoreCase("")) {

                                // Reached when the selected designation text is blank after
                                // trimming. If the spinner has no adapter yet, getSelectedItem
                                // returns null and the exception is caught below.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });

                                sweetAlertDialog.setTitleText("Error!")
                                        .setContentText("Please Select Designation")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                try {
                                                    sDialog.dismiss();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            }
                                        })
                                        .show();

                            } else if (gender_Spinner.getSelectedItem().toString().trim().equalsIgnoreCase("Gender")) {

                                // Reached when the gender spinner still shows the item whose text
                                // is "Gender", compared without regard to case.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });

                                sweetAlertDialog.setTitleText("Error!")
                                        .setContentText("Please Select Gender")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                try {
                                                    sDialog.dismiss();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            }
                                        })
                                        .show();

                            } else if (mobile_edit_text.getText().toString().trim().length() != 10) {
                                // The trimmed mobile text must be exactly 10 characters; any other
                                // length, including 0, stops the submit here.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });
                                sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                        .setContentText(getResources().getString(R.string.please_enter_valid_mobile_number))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                try {
                                                    sDialog.dismiss();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        })
                                        .show();
                            } else {

                                // The progress dialog is posted to the main looper before the
                                // submit call. The outcome is later reported through
                                // dismissProgressbar, which reuses that progress dialog.
                                showProgressbar();

                                // Sends every field as trimmed text plus the resolved attributes,
                                // the designation ID, the marital spinner text and filePAth. A
                                // staffID of "-1" marks a new record; fields that were never
                                // filled are sent as empty strings.
                                teacherController.submitTeacherDetail(String.valueOf(staffID), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), teachername_edittext.getText().toString().trim(), selectedGender, selectedReligion, selectedCast, dobdate.getText().toString().trim(), selectedNationality,
                                        selectedBloodgroup, uid_edit_text.getText().toString().trim(), selectedDesignationID, enrollemnt_edit_text.getText().toString().trim(), joiningdateofstaff.getText().toString().trim(), maritalstatus_Spinner.getSelectedItem().toString(),
                                        city_edit_text.getText().toString().trim(), state_edit_text.getText().toString().trim(), pincode_edit_text.getText().toString().trim(), address_edit_text.getText().toString().trim(), mobile_edit_text.getText().toString().trim(), email_edit_text.getText().toString().trim(),
                                        altemail_edit_text.getText().toString().trim(), fathername_edit_text.getText().toString().trim(), occupaction_edit_text.getText().toString().trim(), fatheraddress_edit_text.getText().toString().trim(), fathermobile_edit_text.getText().toString().trim(), mothername_edit_text.getText().toString().trim(),
                                        moccupaction_edit_text.getText().toString().trim(), motheraddress_edit_text.getText().toString().trim(), mothermobile_edit_text.getText().toString().trim(), spouse_name_edit_text.getText().toString().trim(), spouse_occupation_edit_text.getText().toString().trim(),
                                        spouse_address_edit_text.getText().toString().trim(), spouse_phone_edit_text.getText().toString().trim(), degree_edit_text.getText().toString().trim(), institue_edit_text.getText().toString().trim(), passingyear_edit_text.getText().toString().trim(), percentage_edit_text.getText().toString().trim(),
                                        subjectname_edit_text.getText().toString().trim(), exp_edit_text.getText().toString().trim(), description_edit_text.getText().toString().trim(), research_edit_text.getText().toString().trim(), researchdescription_edit_text.getText().toString().trim(), hobbies_edit_text.getText().toString().trim(), hobbiesdescription_edit_text.getText().toString().trim(), filePAth);

                            }
                        } else {
                            // Without a connection nothing is submitted. The user only sees the
                            // error dialog.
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
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        }
                                    })
                                    .show();
                        }

                    } catch (Exception ex) {
                        try {
                            ex.printStackTrace();
                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                        }
                    }
                }
            });

            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If any tracked field changed, Cancel asks first. Yes finishes the
                        // activity and No dismisses the prompt. With no changes, it closes at
                        // once.
                        if (isSomeTextChanged) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.cancel_lable))
                                    .setContentText(class_instance.getResources().getString(R.string.changes_alert_lable))
                                    .setCancelText(class_instance.getResources().getString(R.string.no))
                                    .setConfirmText(class_instance.getResources().getString(R.string.yes))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception ex) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate",
                                                        String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    try {
                                        AddTeacherDeatilActivty.this.finish();
                                    } catch (Exception ex) {
                                        AppLogs.setLogException("CreateEventActivity", "onCreate",
                                                String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                    }
                                }
                            }).show();
                        } else {
                            AddTeacherDeatilActivty.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (isSomeTextChanged) {
                            // Same confirm-before-leave flow as Cancel. This path also makes the
                            // prompt non-cancelable, so only its buttons can close it.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.cancel_lable))
                                    .setContentText(class_instance.getResources().getString(R.string.changes_alert_lable))
                                    .setCancelText(class_instance.getResources().getString(R.string.no))
                                    .setConfirmText(class_instance.getResources().getString(R.string.yes))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception ex) {
                                                AppLogs.setLogException("CreateEventActivity", "onCreate",
                                                        String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                            }
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    try {
                                        AddTeacherDeatilActivty.this.finish();
                                    } catch (Exception ex) {
                                        AppLogs.setLogException("CreateEventActivity", "onCreate",
                                                String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                    }
                                }
                            }).show();
                        } else {
                            AddTeacherDeatilActivty.this.finish();

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            AppBarLayout appBarLayout = findViewById(R.id.app_bar);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                // Holds state across offset callbacks. isShow becomes true when the app bar is
                // fully collapsed and false once it expands again.
                boolean isShow = false;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    try {
                        // The total scroll range is read once, on the first callback, and cached.
                        // The value -1 means it has not been read yet.
                        if (scrollRange == -1) {
                            scrollRange = appBarLayout.getTotalScrollRange();
                        }
                        // verticalOffset runs from 0 down to minus the range. Example: with a
                        // range of 300, an offset of -300 makes the sum 0, which means fully
                        // collapsed.
                        if (scrollRange + verticalOffset == 0) {
                            isShow = true;
                        } else if (isShow) {
                            isShow = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs outside the setup try, so an edit launch still fills the form even if setup threw
        // earlier. staffID and employeeDesignation are taken from the extras before filling.
        if (getIntent().getExtras() != null) {
            staffID = getIntent().getExtras().getString("EmployeeID");
            employeeDesignation = getIntent().getExtras().getString("EmployeeDesignation");
            // Fills the fields from TeacherController's already loaded profile JSON; it does not
            // fetch anything itself.
            updateEmployeeDetails();
        }

        // The watchers are attached only after the pre-fill, so text set by updateEmployeeDetails
        // does not mark the form as changed.
        teachername_edittext.addTextChangedListener(textChangeWatcher);
        mobile_edit_text.addTextChangedListener(textChangeWatcher);
        email_edit_text.addTextChangedListener(textChangeWatcher);

        LinearLayout linearLayout = findViewById(R.id.activity_layout);
        // Walks the view tree from the root layout so that a touch outside an EditText hides the
        // keyboard.
        setupUI(linearLayout);

    }

    /**
     * Rebuilds both designation lists from a JSON object whose "data" array holds Designation and
     * DesignationId strings. It then resets the spinner adapter and preselects the entry named in
     * employeeDesignation. A missing key or a malformed response throws and is caught, leaving the
     * lists as they were when it failed.
     */
    public static void updateDesignationDetails(String resp) {
        try {
            desigantionName = new ArrayList<>();

            desigantionID = new ArrayList<>();

            // A "data" array with no entries gives an empty adapter. The get(0) below then throws,
            // so selectedDesignationID keeps its previous value.
            JSONObject result_object = new JSONObject(resp);
            JSONArray json_array = result_object.getJSONArray("data");
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject temp_json_object = json_array.getJSONObject(i);
                String des_name = temp_json_object.getString("Designation");
                desigantionName.add(des_name);
                String desID = temp_json_object.getString("DesignationId");
                desigantionID.add(desID);
            }
            // A new adapter replaces any earlier one; its items come from the name list built
            // above.
            designation_Spinner.setAdapter(new ArrayAdapter<>(class_instance, android.R.layout.simple_spinner_dropdown_item, desigantionName));
            // The first ID is the default in case no name matches employeeDesignation.
            selectedDesignationID = desigantionID.get(0);
            // Scans every name without stopping early, so if two names match case-insensitively,
            // the later one ends up selected.
            for (int i = 0; i < desigantionName.size(); i++) {
                if (desigantionName.get(i).equalsIgnoreCase(employeeDesignation))
                    designation_Spinner.setSelection(i);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts to the main looper so callers on any thread can show the dialog. It closes itself
     * after 30 * 1000 = 30000 ms if it is still of PROGRESS_TYPE.
     */
    public static void showProgressbar() {
        try {

            // Created on first use and bound to the main looper, so the posted dialog code runs on
            // the UI thread whichever thread called in.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Replaces the shared dialog with a fresh progress dialog. Later calls to
                        // dismissProgressbar or showUpdateNumberResponse change this same instance
                        // into a success or error dialog.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // Called from inside the main-looper runnable, so the timer created there
                        // also runs on the UI thread.
                        timerDelayRemoveDialog(30 * 1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Schedules a check after the given number of milliseconds. The check closes the shared dialog
     * only if it is still a progress dialog; one already turned into a result stays open.
     */
    public static void timerDelayRemoveDialog(long time) {
        try {

            // new Handler() with no argument uses the calling thread's looper, so the caller must
            // be on a thread that has a Looper, as the main thread does.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checks the type at the moment the timer fires. If a result arrived
                        // within the 30000 ms, the dialog is no longer PROGRESS_TYPE and is left
                        // alone.
                        if (sweetAlertDialog != null && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                            sweetAlertDialog.dismiss();

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, time);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports the submit outcome on the main thread using the dialog showProgressbar created.
     * message "true" (any case) means saved, an empty message just closes the dialog, and anything
     * else shows errorMessage. A null message throws inside the runnable and is caught there.
     */
    public static void dismissProgressbar(final String message, final String errorMessage) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Success turns the progress dialog into a success dialog. Its confirm
                        // button closes the whole screen, not just the dialog.
                        if (message.equalsIgnoreCase("true")) {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });

                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.save_lable))
                                    .setContentText(class_instance.getResources().getString(R.string.details_saved_succesfully_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                class_instance.finish();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        } else if (message.equalsIgnoreCase("")) {
                            // An empty message closes the progress dialog and shows nothing else.
                            sweetAlertDialog.dismiss();
                        } else {

                            // Any other message shows errorMessage in an error dialog whose button
                            // only closes the dialog, so the form stays open for another try.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });

                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                    .setContentText(errorMessage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the activity to the dispatcher, which decides whether to go on to the gallery pick.
     * Any exception it throws is caught here.
     */
    public void onSelectImageClick(View v) {
        try {
            CallerFragmentPermissionsDispatcher.onPickPhotoWithCheckAddTeacherDetailsActivity(AddTeacherDeatilActivty.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // handle result of pick image chooser
            if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
                // A successful gallery pick passes the chosen URI to the crop screen; a cancelled
                // pick changes nothing.
                startCropImageActivity(data.getData());
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The crop result is read from the returned Intent whatever the result code; the
                // photo is used only when the result code is RESULT_OK.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {

                    RequestOptions options = new RequestOptions();

                    // Shows the cropped image as a circle in the profile view, loaded from the
                    // file path that getPath gives for the crop URI.
                    Glide.with(AppController.getContext())
                            .load(new File(AddTeacherDeatilActivty.this.getPath(result.getUri()))).thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into((ImageView) AddTeacherDeatilActivty.this.findViewById(R.id.user_profile_photo));

                    // Kept for submission. A cancelled crop leaves the earlier path, or null, in
                    // place.
                    filePAth = getPath(result.getUri());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns a content URI into a file path through the media store's DATA column, falling back to
     * the URI's own path. Returns null for a null URI.
     */
    public String getPath(Uri uri) {
        // just some safety built in
        if (uri == null) {
            return null;
        }
        // try to retrieve the image from the media store first
        // this will only work for images selected from gallery
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, so this method does not close
        // it.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Reads the first row only. A URI that matches one media item gives a single row.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        // this is our fallback here
        return uri.getPath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // mCropImageUri is never assigned in this class, so a grant goes on to the gallery
            // pick.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After permission is granted, a stored crop URI goes straight to cropping;
                // otherwise the gallery picker opens.
                if (mCropImageUri != null) {
                    startCropImageActivity(mCropImageUri);
                } else {
                    onPickPhoto();
                }
            } else {
                // Only the first entry of grantResults is checked. A denial, or an empty result
                // array, shows this toast and stops the flow.
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Opens the crop screen with guidelines and multi-touch on. Its result returns to
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        try {
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setMultiTouchEnabled(true)
                    .start(AddTeacherDeatilActivty.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Uri mCropImageUri;

    /**
     * Copies the controller's profile JSON into the form. Each non-empty string overwrites its
     * field, and empty values leave the field as it is. A missing key throws from getString, so
     * the fields after it in the same record are left unfilled.
     */
    public static void updateEmployeeDetails() {

        try {

            // The profile must already be loaded into teacherProfileJsonObject before this runs; a
            // null object throws at the next line and is caught.
            JSONObject result_object = teacherController.teacherProfileJsonObject;

            JSONArray json_array = result_object.getJSONArray("data");
            // Every record in "data" is applied in order, so with several records, later non-empty
            // values overwrite earlier ones.
            for (int i = 0; i < json_array.length(); i++) {

                JSONObject temp_json_object = json_array.getJSONObject(i);

                if (!temp_json_object.getString("employeeName").equalsIgnoreCase(""))
                    teachername_edittext.setText(temp_json_object.getString("employeeName"));

                if (!temp_json_object.getString("AdharNo").equalsIgnoreCase(""))
                    uid_edit_text.setText(temp_json_object.getString("AdharNo"));

                if (!temp_json_object.getString("Address").equalsIgnoreCase(""))
                    address_edit_text.setText(temp_json_object.getString("Address"));

                if (!temp_json_object.getString("City").equalsIgnoreCase(""))
                    city_edit_text.setText(temp_json_object.getString("City"));

                // An existing mobile number is shown read-only. Tapping the field or its layout
                // opens the update popup instead of allowing direct typing.
                if (!temp_json_object.getString("CellNumber").equalsIgnoreCase("")) {
                    mobile_edit_text.setText(temp_json_object.getString("CellNumber"));

                    // TYPE_NULL stops the keyboard from editing the field, while setClickable
                    // keeps taps reaching the click listener below.
                    mobile_edit_text.setInputType(InputType.TYPE_NULL);
                    mobile_edit_text.setClickable(true);
                    mobile_edit_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                showUpdateNumberAlertPopup();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    mobile_number_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                showUpdateNumberAlertPopup();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                }

                // A saved email is shown but the field is disabled, so it can't be edited on this
                // screen.
                if (!temp_json_object.getString("Email").equalsIgnoreCase("")) {
                    email_edit_text.setText(temp_json_object.getString("Email"));
                    email_edit_text.setEnabled(false);
                }

                if (!temp_json_object.getString("Father_Address").equalsIgnoreCase(""))
                    fatheraddress_edit_text.setText(temp_json_object.getString("Father_Address"));

                if (!temp_json_object.getString("empFatherName").equalsIgnoreCase(""))
                    fathername_edit_text.setText(temp_json_object.getString("empFatherName"));

                if (!temp_json_object.getString("Father_Occupation").equalsIgnoreCase(""))
                    occupaction_edit_text.setText(temp_json_object.getString("Father_Occupation"));

                if (!temp_json_object.getString("Father_Phone").equalsIgnoreCase(""))
                    fathermobile_edit_text.setText(temp_json_object.getString("Father_Phone"));

                if (!temp_json_object.getString("Mother_Address").equalsIgnoreCase(""))
                    motheraddress_edit_text.setText(temp_json_object.getString("Mother_Address"));

                if (!temp_json_object.getString("empMotherName").equalsIgnoreCase(""))
                    mothername_edit_text.setText(temp_json_object.getString("empMotherName"));

                if (!temp_json_object.getString("Mother_Phone").equalsIgnoreCase(""))
                    mothermobile_edit_text.setText(temp_json_object.getString("Mother_Phone"));

                if (!temp_json_object.getString("Mother_Occupation").equalsIgnoreCase(""))
                    moccupaction_edit_text.setText(temp_json_object.getString("Mother_Occupation"));

                if (!temp_json_object.getString("Spouse_Address").equalsIgnoreCase(""))
                    spouse_address_edit_text.setText(temp_json_object.getString("Spouse_Address"));

                if (!temp_json_object.getString("empSpouseName").equalsIgnoreCase(""))
                    spouse_name_edit_text.setText(temp_json_object.getString("empSpouseName"));

                if (!temp_json_object.getString("Spouse_Occupation").equalsIgnoreCase(""))
                    spouse_occupation_edit_text.setText(temp_json_object.getString("Spouse_Occupation"));

                if (!temp_json_object.getString("Spouse_Phone").equalsIgnoreCase(""))
                    spouse_phone_edit_text.setText(temp_json_object.getString("Spouse_Phone"));

                if (!temp_json_object.getString("qualification").equalsIgnoreCase(""))
                    degree_edit_text.setText(temp_json_object.getString("qualification"));

                if (!temp_json_object.getString("experience").equalsIgnoreCase(""))
                    exp_edit_text.setText(temp_json_object.getString("experience"));

                if (!temp_json_object.getString("achievement").equalsIgnoreCase(""))
                    research_edit_text.setText(temp_json_object.getString("achievement"));

                // The value "0000-00-00" is treated like an empty date, so it never reaches the
                // date-of-birth text.
                if (!temp_json_object.getString("DOB").equalsIgnoreCase("") && !temp_json_object.getString("DOB").equalsIgnoreCase("0000-00-00"))
                    dobdate.setText(temp_json_object.getString("DOB"));

                // Maps the saved gender to a spinner position: Male to 0, Female to 1, Transgender
                // to 2. Any other value leaves the spinner as it was.
                if (temp_json_object.getString("Gender").equalsIgnoreCase("Male"))
                    gender_Spinner.setSelection(0);
                else if (temp_json_object.getString("Gender").equalsIgnoreCase("Female"))
                    gender_Spinner.setSelection(1);
                else if (temp_json_object.getString("Gender").equalsIgnoreCase("Transgender"))
                    gender_Spinner.setSelection(2);

                RequestOptions options = new RequestOptions();

                // With a PhotoUrl present, Glide loads it as a circle-cropped image; otherwise the
                // default add-user drawable is shown.
                if (temp_json_object.getString("PhotoUrl") != null && !temp_json_object.getString("PhotoUrl").equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext())
                            .load(temp_json_object.getString("PhotoUrl")).thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);

                } else {
                    imageView.setImageResource(R.drawable.add_user_img);
                }

            }
            // Runs after the records are applied, matching employeeDesignation against the names
            // loaded so far. If the designation list hasn't arrived yet, this loop has nothing to
            // match.
            for (int i = 0; i < desigantionName.size(); i++) {
                if (desigantionName.get(i).equalsIgnoreCase(employeeDesignation))
                    designation_Spinner.setSelection(i);
            }

        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }


    }

    /**
     * Builds and shows a custom popup for entering a new mobile number. The build runs on the main
     * looper so it can be called from any thread, and the popup is stored in updateNumberDialog
     * for the response handler.
     */
    public static void showUpdateNumberAlertPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());

            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The layout is inflated with a null parent, so its root layout parameters
                        // are not applied.
                        View alertLayout = LayoutInflater.from(class_instance).inflate(R.layout.update_mobile_number_alert_popup_layout, null);

                        TextView cancel_click = alertLayout.findViewById(R.id.cancel_click);
                        TextView ok_click = alertLayout.findViewById(R.id.ok_click);
                        final EditText update_mobile_number_edit_txt = alertLayout.findViewById(R.id.update_mobile_number_edit_txt);

                        AlertDialog.Builder alert = new AlertDialog.Builder(class_instance);

                        updateNumberDialog = alert.create();
                        updateNumberDialog.setView(alertLayout);
                        // Asks for a window without a title bar; the custom layout supplies its
                        // own heading.
                        updateNumberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        updateNumberDialog.setCancelable(false);
                        updateNumberDialog.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the inflated layout's own shape and
                        // corners show.
                        updateNumberDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        updateNumberDialog.show();
                        updateNumberDialog.setCanceledOnTouchOutside(false);

                        ok_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {
                                        // Checks for a blank entry first, then requires exactly 10
                                        // characters. Example: "98765" fails the length check and
                                        // shows the invalid-number toast.
                                        if (update_mobile_number_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                                            Toast.makeText(class_instance, class_instance.getResources().getString(R.string.mobile_number_can_not_be_left_blank), Toast.LENGTH_SHORT).show();
                                        } else if (update_mobile_number_edit_txt.getText().length() != 10) {
                                            Toast.makeText(class_instance, class_instance.getResources().getString(R.string.please_enter_valid_mobile_number), Toast.LENGTH_SHORT).show();
                                        } else {

                                            // Shows the progress dialog so the result can be
                                            // reported through showUpdateNumberResponse.
                                            showProgressbar();
                                            // Sends the new number, the number currently shown in
                                            // the form as the old one, staffID and the institute
                                            // ID.
                                            teacherController.updateMobileNumber(update_mobile_number_edit_txt.getText().toString().trim(), mobile_edit_text.getText().toString().trim(), staffID, CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                                        }
                                    } else {
                                        Toast.makeText(class_instance, class_instance.getResources().getString(R.string.internet_unavailable_error), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    AppLogs.setLogException("AdminActivity", "showAlertPopup",
                                            String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }
                        });

                        cancel_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Closes only the popup; the form and its current number are
                                    // unchanged.
                                    updateNumberDialog.dismiss();
                                } catch (Exception ex) {
                                    AppLogs.setLogException("AdminActivity", "showAlertPopup",
                                            String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            AppLogs.setLogException("CreateEventActivity", "showUpdateNumberAlertPopup",
                    String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Reports the outcome of a mobile-number update on the main thread. "true" (any case) closes
     * the popup, puts mobileNumber in the form and shows success. An empty message only closes the
     * progress dialog. Anything else shows errorMessage.
     */
    public static void showUpdateNumberResponse(final String message, final String errorMessage, final String mobileNumber) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (message.equalsIgnoreCase("true")) {

                            // Assumes the update dialog was opened through
                            // showUpdateNumberAlertPopup, which sets updateNumberDialog.
                            updateNumberDialog.dismiss();

                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });

                            // Updates the read-only mobile field with the new number before the
                            // success dialog is shown.
                            mobile_edit_text.setText(mobileNumber);

                            // Unlike a profile save, this success dialog's button only closes the
                            // dialog, so the user stays on the form.
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.save_lable))
                                    .setContentText(class_instance.getResources().getString(R.string.details_saved_succesfully_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        }
                                    })
                                    .show();
                        } else if (message.equalsIgnoreCase("")) {
                            // An empty message ends the progress display and leaves the update
                            // popup open.
                            sweetAlertDialog.dismiss();
                        } else {

                            // Turns the progress dialog into an error dialog. The update popup
                            // stays open so another number can be entered.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });

                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                    .setContentText(errorMessage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            AppLogs.setLogException("CreateEventActivity", "showUpdateNumberResponse",
                    String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus. If no view has focus, getCurrentFocus
     * returns null, and the resulting exception is logged through AppLogs.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            AppLogs.setLogException("CreateEventActivity", "hideSoftKeyboard",
                    String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    public void setupUI(View view) {
        try {
            // Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {
                // Returning false from onTouch leaves the event unconsumed, so buttons and
                // spinners still get their normal touch handling after the keyboard hides.
                view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        hideSoftKeyboard(AddTeacherDeatilActivty.this);
                        return false;
                    }

                });
            }

            // If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {

                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);

                    // Recurses into every child, so nested containers and their non-text children
                    // all get the keyboard-hiding listener.
                    setupUI(innerView);
                }
            }
        } catch (Exception ex) {
            AppLogs.setLogException("CreateEventActivity", "setupUI",
                    String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * The system back key follows the same confirm-if-changed rule as Cancel and the back arrow.
     */
    @Override
    public void onBackPressed() {
        try {

            // Closes any dialog still showing before the shared dialog is reused as the leave
            // prompt.
            sweetAlertDialog.dismiss();
            if (isSomeTextChanged) {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.cancel_lable))
                        .setContentText(class_instance.getResources().getString(R.string.changes_alert_lable))
                        .setCancelText(class_instance.getResources().getString(R.string.no))
                        .setConfirmText(class_instance.getResources().getString(R.string.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                try {
                                    sweetAlertDialog.dismiss();
                                } catch (Exception ex) {
                                    AppLogs.setLogException("CreateEventActivity", "onBackPressed",
                                            String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                                }
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {
                            AddTeacherDeatilActivty.this.finish();
                        } catch (Exception ex) {
                            AppLogs.setLogException("AddTeacherDetailsActivity", "onBackPressed",
                                    String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                        }
                    }
                }).show();
            } else {
                // With no tracked changes, normal back handling closes the screen.
                super.onBackPressed();
            }

        } catch (Exception ex) {
            AppLogs.setLogException("CreateEventActivity", "onBackPressed",
                    String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Opens a gallery picker limited to image types. The result returns to onActivityResult under
     * PICK_IMAGE.
     */
    public void onPickPhoto() {
        try {
            Intent chooseImageIntent = new Intent(Intent.ACTION_PICK);
            chooseImageIntent.setType("image/*");
            // setFlags replaces any existing flags, then addFlags adds to them, so the Intent
            // carries both SINGLE_TOP and REORDER_TO_FRONT.
            chooseImageIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            chooseImageIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(chooseImageIntent, PICK_IMAGE);
        } catch (Exception ex) {
            AppLogs.setLogException("CreateEventActivity", "onPickPhoto",
                    String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

}
