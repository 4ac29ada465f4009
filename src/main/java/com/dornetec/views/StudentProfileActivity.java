/*
 * Shows a student profile screen with three tabs: activity (attendance), personal details and
 * school details. The tabs are filled from JSON held by the student and admin controllers.
 * onCreate applies the saved language, inflates the layout, asks the controllers for the school
 * profile, student profile and student activity, binds the views, and attaches one click listener
 * per tab. Each listener swaps header colours, icons and section visibility, then copies
 * controller data into the views. Views and controllers sit in static fields, so the static
 * updateStudentProfile and updateStudentActivity methods can later refresh the header and
 * attendance figures by posting to the main thread.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.StudentController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentProfileActivity extends AppCompatActivity {

    /**
     * Set in onCreate. The tab listeners and both static update methods read the controllers' JSON
     * and attendance fields through these references, so onCreate must have run before those
     * readers can show anything.
     */
    static AdminController adminController;
    static StudentController studentController;
    /**
     * Static so the instance-free update methods can write to them. They stay null until onCreate
     * binds them, and the update methods test exactly that null state before touching the views.
     */
    static TextView attendance_percent_txt, user_profile_name, name_text_img, days_present_txt, school_days_txt;
    /**
     * Created lazily on the main looper by whichever update method runs first, then reused by
     * both, so every posted runnable touches views on the UI thread.
     */
    public static Handler handler;
    /**
     * Points to the most recently created instance of this screen once its onCreate has reached
     * that assignment.
     */
    public static Activity class_instance;
    static RequestOptions options = new RequestOptions();
    /**
     * Target for Glide loads of the student photo or school logo. It is hidden whenever the
     * initials badge name_text_img is shown in its place.
     */
    static ImageView user_profile_photo;
    public StudentProfileActivity() {
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.getInstance().trackScreenView("Student Profile");
        } catch (Exception e) {
            // The log entry carries the class name, the method name and the line number taken from
            // the top frame of the exception's stack trace.
            AppLogs.setLogException("StudentProfileActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The locale is applied before super.onCreate and setContentView so the inflated
            // layout and later getString calls resolve resources in the saved language. If this
            // step throws, the stack trace is printed and the screen is built in the current
            // locale.
            String languageCode = CommonUtilities.loadLanguagePreferences();
            // The stored preference is used directly as the language code of a new Locale, which
            // also becomes the process default.
            Locale locale = new Locale(languageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Everything after the locale step shares one try. An exception anywhere here is logged
        // and the rest of onCreate is skipped, leaving later views unbound and later listeners
        // unattached.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_student_profile);


            // Both controllers are obtained with this activity as context and stored statically
            // for the listeners and the update methods.
            adminController = AdminController.getInstance(StudentProfileActivity.this);
            studentController = StudentController.getInstance(StudentProfileActivity.this);

            class_instance = StudentProfileActivity.this;

            // The school profile, student profile and student activity are requested with the
            // stored institute ID and login ID before any view is bound. The tab listeners later
            // read whatever the controllers hold in their JSON fields at click time.
            adminController.getSchoolProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            studentController.getStudentProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            studentController.getStudentActivity(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));


            // One typeface is loaded from the asset path named by the light_font string. The
            // school tab listener captures it and applies it to the header and detail text views.
            final Typeface tfMedium = Typeface.createFromAsset(getAssets(), getString(R.string.light_font));

            final TextView title_txt = (TextView) findViewById(R.id.title_txt);
            // The title comes from the studentName extra only when the launching intent carries
            // extras; otherwise the layout's own text stays.
            if (getIntent().getExtras() != null) {
                title_txt.setText(getIntent().getExtras().getString("studentName"));
            }

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The back control only finishes this activity; nothing is saved or
                        // cleared first.
                        StudentProfileActivity.this.finish();
                    }catch (Exception e){
                        AppLogs.setLogException("StudentProfileActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                    }
                }
            });


            final TextView profile_header_txt = (TextView) findViewById(R.id.profile_header_txt);
            final TextView school_header_txt = (TextView) findViewById(R.id.school_header_txt);
            final TextView activity_header_txt = (TextView) findViewById(R.id.activity_header_txt);

            final LinearLayout activity_details_layout = (LinearLayout) findViewById(R.id.activity_details_layout);
            final LinearLayout profile_details_layout = (LinearLayout) findViewById(R.id.profile_details_layout);
            final LinearLayout school_details_layout = (LinearLayout) findViewById(R.id.school_details_layout);

            final ImageView profile_header_img = (ImageView) findViewById(R.id.profile_header_img);
            final ImageView school_header_img = (ImageView) findViewById(R.id.school_header_img);
            final ImageView activity_header_img = (ImageView) findViewById(R.id.activity_header_img);

            user_profile_name = (TextView) findViewById(R.id.user_profile_name);
            school_days_txt = (TextView) findViewById(R.id.school_days_txt);
            days_present_txt = (TextView) findViewById(R.id.days_present_txt);
            attendance_percent_txt = (TextView) findViewById(R.id.attendance_percent_txt);

            final TextView school_about_txt = (TextView) findViewById(R.id.school_about_txt);
            final TextView school_type_txt = (TextView) findViewById(R.id.school_type_txt);
            final TextView school_email_address_txt = (TextView) findViewById(R.id.school_email_address_txt);
            final TextView school_establish_son_txt = (TextView) findViewById(R.id.school_establish_son_txt);
            final TextView principal_name_txt = (TextView) findViewById(R.id.principal_name_txt);
            final TextView school_staff_count_txt = (TextView) findViewById(R.id.school_staff_count_txt);
            final TextView school_address_txt = (TextView) findViewById(R.id.school_address_txt);
            final TextView school_phone_number_txt = (TextView) findViewById(R.id.school_phone_number_txt);
            final TextView school_website_txt = (TextView) findViewById(R.id.school_website_txt);

            final TextView student_dob_txt = (TextView) findViewById(R.id.student_dob_txt);
            final TextView class_section_txt = (TextView) findViewById(R.id.class_section_txt);
            final TextView student_gender_txt = (TextView) findViewById(R.id.student_gender_txt);
            final TextView student_nationality_txt = (TextView) findViewById(R.id.student_nationality_txt);
            final TextView student_religion_txt = (TextView) findViewById(R.id.student_religion_txt);
            final TextView student_address_txt = (TextView) findViewById(R.id.student_address_txt);
            final TextView student_contact_number_txt = (TextView) findViewById(R.id.student_contact_number_txt);
            final TextView student_email_txt = (TextView) findViewById(R.id.student_email_txt);

            final TextView father_name_txt = (TextView) findViewById(R.id.father_name_txt);
            final TextView father_occupation_txt = (TextView) findViewById(R.id.father_occupation_txt);
            final TextView father_address_txt = (TextView) findViewById(R.id.father_address_txt);
            final TextView father_phone_number_txt = (TextView) findViewById(R.id.father_phone_number_txt);

            final TextView mother_name_txt = (TextView) findViewById(R.id.mother_name_txt);
            final TextView mother_address_txt = (TextView) findViewById(R.id.mother_address_txt);
            final TextView mother_occupation_txt = (TextView) findViewById(R.id.mother_occupation_txt);
            final TextView mother_phone_number_txt = (TextView) findViewById(R.id.mother_phone_number_txt);

            final LinearLayout activity_layout = (LinearLayout) findViewById(R.id.activity_layout);
            final LinearLayout profile_layout = (LinearLayout) findViewById(R.id.profile_layout);
            final LinearLayout school_layout = (LinearLayout) findViewById(R.id.school_layout);

            // The initial state matches the activity tab: its header text is black and the other
            // two grey (#999999), only its details section is visible, and only its icon uses the
            // selected image.
            profile_header_txt.setTextColor(Color.parseColor("#999999"));
            school_header_txt.setTextColor(Color.parseColor("#999999"));
            activity_header_txt.setTextColor(Color.parseColor("#000000"));

            profile_details_layout.setVisibility(View.GONE);
            school_details_layout.setVisibility(View.GONE);
            activity_details_layout.setVisibility(View.VISIBLE);

            school_header_img.setImageResource(R.mipmap.deselected_institute);
            profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
            activity_header_img.setImageResource(R.mipmap.selected_activity);

            // The activity tab restores that initial state and then redraws the name and picture
            // header from the student profile JSON.
            activity_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        profile_header_txt.setTextColor(Color.parseColor("#999999"));
                        school_header_txt.setTextColor(Color.parseColor("#999999"));
                        activity_header_txt.setTextColor(Color.parseColor("#000000"));

                        profile_details_layout.setVisibility(View.GONE);
                        school_details_layout.setVisibility(View.GONE);
                        activity_details_layout.setVisibility(View.VISIBLE);

                        school_header_img.setImageResource(R.mipmap.deselected_institute);
                        profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
                        activity_header_img.setImageResource(R.mipmap.selected_activity);

                        String studentName = "";

                        // If no student profile is held yet, only the tab styling changes and the
                        // header keeps whatever it showed before. Otherwise the photo is shown and
                        // the badge hidden until the picture check below decides.
                        if (studentController.studentProfileJsonObject != null) {
                            user_profile_photo.setVisibility(View.VISIBLE);
                            name_text_img.setVisibility(View.GONE);

                            JSONArray jsonArray = studentController.studentProfileJsonObject.getJSONArray("data");
                            // Each element of the data array overwrites the same views, so with
                            // several entries the last one stays on screen.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataJsonObject = jsonArray.getJSONObject(i);
                                user_profile_name.setText(dataJsonObject.getString("studentName"));
                                studentName = dataJsonObject.getString("studentName");
                                // A non-empty studentPic URL is loaded with Glide: a half-size
                                // thumbnail first, cropped to a circle, with both source and
                                // transformed images cached on disk.
                                if (dataJsonObject.getString("studentPic") != null && !dataJsonObject.getString("studentPic").equalsIgnoreCase("")) {
                                    Glide.with(AppController.getContext())
                                            .load(dataJsonObject.getString("studentPic"))
                                            .thumbnail(0.5f)
                                            .apply(RequestOptions.circleCropTransform())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(user_profile_photo);
                                } else {
                                    // No picture: show the student's initials instead
                                    user_profile_photo.setVisibility(View.GONE);
                                    name_text_img.setVisibility(View.VISIBLE);
                                    // Initials come from the first two whitespace-separated words,
                                    // upper-cased: "john smith" gives "JS" and "Mary Ann Lee"
                                    // gives "MA". A single word gives its first character
                                    // unchanged, so "alice" shows "a". An empty name makes charAt
                                    // throw, which the catch below logs.
                                    if (studentName.trim().contains(" ")) {
                                        String[] studentNameArray = studentName.split("\\s+");
                                        name_text_img.setText(String.valueOf(studentNameArray[0].toUpperCase().charAt(0)) + String.valueOf(studentNameArray[1].toUpperCase().charAt(0)));
                                    } else {
                                        name_text_img.setText(String.valueOf(studentName.charAt(0)));
                                    }

                                }
                            }
                        }
                    }catch (Exception e){
                        // A JSON or view failure after the styling step is logged; the tab styling
                        // already applied stays in place.
                        AppLogs.setLogException("StudentProfileActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Clicks are dispatched on the main thread only after onCreate returns, so these two
            // fields are bound before any listener above reads them.
            user_profile_photo = (ImageView) findViewById(R.id.user_profile_photo);
            name_text_img = (TextView) findViewById(R.id.name_text_img);

            // The personal-details tab selects its own header, shows its section, and fills each
            // student, father and mother field from the student profile JSON.
            profile_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        activity_details_layout.setVisibility(View.GONE);
                        profile_details_layout.setVisibility(View.VISIBLE);
                        school_details_layout.setVisibility(View.GONE);

                        profile_header_txt.setTextColor(Color.parseColor("#000000"));
                        school_header_txt.setTextColor(Color.parseColor("#999999"));
                        activity_header_txt.setTextColor(Color.parseColor("#999999"));

                        school_header_img.setImageResource(R.mipmap.deselected_institute);
                        profile_header_img.setImageResource(R.mipmap.selected_personal_information);
                        activity_header_img.setImageResource(R.mipmap.deselected_activity);

                        // The photo is shown by default. The picture check at the end of each loop
                        // pass switches to the initials badge when no URL is present.
                        user_profile_photo.setVisibility(View.VISIBLE);
                        name_text_img.setVisibility(View.GONE);

                        if (studentController.studentProfileJsonObject != null) {
                            String studentName = "";

                            JSONArray jsonArray = studentController.studentProfileJsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataJsonObject = jsonArray.getJSONObject(i);
                                user_profile_name.setText(dataJsonObject.getString("studentName"));
                                // Each field is written only when its JSON value is non-empty, so
                                // an empty value keeps whatever the view already shows, whether
                                // layout text or a value from an earlier click. A missing key
                                // makes getString throw a JSONException, which ends the loop and
                                // is logged.
                                if (!dataJsonObject.getString("Class").equalsIgnoreCase("")) {
                                    // For Class "5" and Section "B" this shows "Class 5(B)". Only
                                    // Class is tested, so an empty Section still gives "Class
                                    // 5()".
                                    class_section_txt.setText("Class " + dataJsonObject.getString("Class") + "(" + dataJsonObject.getString("Section") + ")");
                                }
                                if (!dataJsonObject.getString("DOB").equalsIgnoreCase("")) {
                                    student_dob_txt.setText(dataJsonObject.getString("DOB"));
                                }
                                if (!dataJsonObject.getString("Gender").equalsIgnoreCase("")) {
                                    student_gender_txt.setText(dataJsonObject.getString("Gender"));
                                }
                                if (!dataJsonObject.getString("Nationality").equalsIgnoreCase("")) {
                                    student_nationality_txt.setText(dataJsonObject.getString("Nationality"));
                                }
                                // The Cast value is written into the view whose id names religion.
                                if (!dataJsonObject.getString("Cast").equalsIgnoreCase("")) {
                                    student_religion_txt.setText(dataJsonObject.getString("Cast"));
                                }
                                if (!dataJsonObject.getString("Address").equalsIgnoreCase("")) {
                                    student_address_txt.setText(dataJsonObject.getString("Address"));
                                }
                                if (!dataJsonObject.getString("CellNumber").equalsIgnoreCase("")) {
                                    student_contact_number_txt.setText(dataJsonObject.getString("CellNumber"));
                                }
                                if (!dataJsonObject.getString("Email").equalsIgnoreCase("")) {
                                    student_email_txt.setText(dataJsonObject.getString("Email"));
                                }
                                if (!dataJsonObject.getString("fatherName").equalsIgnoreCase("")) {
                                    father_name_txt.setText(dataJsonObject.getString("fatherName"));
                                }
                                if (!dataJsonObject.getString("fatherAddress").equalsIgnoreCase("")) {
                                    father_address_txt.setText(dataJsonObject.getString("fatherAddress"));
                                }
                                if (!dataJsonObject.getString("fatherOccupation").equalsIgnoreCase("")) {
                                    father_occupation_txt.setText(dataJsonObject.getString("fatherOccupation"));
                                }
                                if (!dataJsonObject.getString("fatherContactNumber").equalsIgnoreCase("")) {
                                    father_phone_number_txt.setText(dataJsonObject.getString("fatherContactNumber"));
                                }
                                if (!dataJsonObject.getString("motherName").equalsIgnoreCase("")) {
                                    mother_name_txt.setText(dataJsonObject.getString("motherName"));
                                }
                                if (!dataJsonObject.getString("motherAddress").equalsIgnoreCase("")) {
                                    mother_address_txt.setText(dataJsonObject.getString("motherAddress"));
                                }
                                if (!dataJsonObject.getString("motherOccupation").equalsIgnoreCase("")) {
                                    mother_occupation_txt.setText(dataJsonObject.getString("motherOccupation"));
                                }
                                if (!dataJsonObject.getString("motherContactNumber").equalsIgnoreCase("")) {
                                    mother_phone_number_txt.setText(dataJsonObject.getString("motherContactNumber"));
                                }

                                // The header name and picture follow the same rules as the
                                // activity tab, including the two-word initials fallback.
                                user_profile_name.setText(dataJsonObject.getString("studentName"));
                                studentName = dataJsonObject.getString("studentName");
                                if (dataJsonObject.getString("studentPic") != null && !dataJsonObject.getString("studentPic").equalsIgnoreCase("")) {
                                    Glide.with(AppController.getContext())
                                            .load(dataJsonObject.getString("studentPic"))
                                            .thumbnail(0.5f)
                                            .apply(RequestOptions.circleCropTransform())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(user_profile_photo);
                                } else {
                                    user_profile_photo.setVisibility(View.GONE);
                                    name_text_img.setVisibility(View.VISIBLE);
                                    if (studentName.trim().contains(" ")) {
                                        String[] studentNameArray = studentName.split("\\s+");
                                        name_text_img.setText(String.valueOf(studentNameArray[0].toUpperCase().charAt(0)) + String.valueOf(studentNameArray[1].toUpperCase().charAt(0)));
                                    } else {
                                        name_text_img.setText(String.valueOf(studentName.charAt(0)));
                                    }

                                }
                            }
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentProfileActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // The school tab fills the header and the school section from the admin controller's
            // school profile JSON, then sets the loaded typeface on the tab headers and detail
            // text views.
            school_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        activity_details_layout.setVisibility(View.GONE);
                        profile_details_layout.setVisibility(View.GONE);
                        school_details_layout.setVisibility(View.VISIBLE);

                        profile_header_txt.setTextColor(Color.parseColor("#999999"));
                        school_header_txt.setTextColor(Color.parseColor("#000000"));
                        activity_header_txt.setTextColor(Color.parseColor("#999999"));

                        school_header_img.setImageResource(R.mipmap.selected_institute);
                        profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
                        activity_header_img.setImageResource(R.mipmap.deselected_activity);

                        // The photo is made visible first because another tab may have swapped it
                        // for the initials badge. This tab has no initials fallback, so the badge
                        // is hidden.
                        user_profile_photo.setVisibility(View.VISIBLE);
                        name_text_img.setVisibility(View.GONE);

                        if (adminController.schoolProfileJsonObject != null) {
                            // As with the student data, every element of the array rewrites the
                            // same views, so the last school entry is the one displayed.
                            JSONArray jsonArray = adminController.schoolProfileJsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataJsonObject = jsonArray.getJSONObject(i);
                                // Removing "amp;" turns an HTML-escaped "&amp;" into a plain "&".
                                // For example, "Arts &amp; Science" becomes "Arts & Science".
                                user_profile_name.setText((dataJsonObject.getString("InstituteName").replaceAll("amp;", "")));
                                // Description is the only school field with a fallback. An empty
                                // value shows the no_description_lable string instead of leaving
                                // earlier text in place.
                                if (!dataJsonObject.getString("Description").equalsIgnoreCase("")) {
                                    school_about_txt.setText(dataJsonObject.getString("Description"));
                                }else{
                                    school_about_txt.setText(getResources().getString(R.string.no_description_lable));
                                }
                                if (!dataJsonObject.getString("Address").equalsIgnoreCase("")) {
                                    school_address_txt.setText(dataJsonObject.getString("Address"));
                                }
                                if (!dataJsonObject.getString("EMail").equalsIgnoreCase("")) {
                                    school_email_address_txt.setText(dataJsonObject.getString("EMail"));
                                }
                                if (!dataJsonObject.getString("PhoneNo").equalsIgnoreCase("")) {
                                    school_phone_number_txt.setText(dataJsonObject.getString("PhoneNo"));
                                }
                                if (!dataJsonObject.getString("EstablishmentDate").equalsIgnoreCase("")) {
                                    school_establish_son_txt.setText(dataJsonObject.getString("EstablishmentDate"));
                                }
                                if (!dataJsonObject.getString("StaffMember").equalsIgnoreCase("")) {
                                    school_staff_count_txt.setText(dataJsonObject.getString("StaffMember"));
                                }
                                if (!dataJsonObject.getString("WebsiteURL").equalsIgnoreCase("")) {
                                    school_website_txt.setText(dataJsonObject.getString("WebsiteURL"));
                                }
                                if (!dataJsonObject.getString("Principal").equalsIgnoreCase("")) {
                                    principal_name_txt.setText(dataJsonObject.getString("Principal"));
                                }

                                // The logo URL is trimmed before loading, so surrounding
                                // whitespace in the stored value does not change the request.
                                // Without a logo the bundled institute drawable is shown and the
                                // photo view kept visible.
                                if (dataJsonObject.getString("LogoURL") != null && !dataJsonObject.getString("LogoURL").equalsIgnoreCase("")) {
                                    Glide
                                            .with(AppController.getContext())
                                            .load(dataJsonObject.getString("LogoURL").trim())
                                            .thumbnail(0.5f)
                                            .apply(RequestOptions.circleCropTransform())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(user_profile_photo);
                                } else {
                                    user_profile_photo.setImageResource(R.drawable.institute);
                                    user_profile_photo.setVisibility(View.VISIBLE);
                                    name_text_img.setVisibility(View.GONE);
                                }
                            }
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentProfileActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                    // Typefaces are set in a separate try after the data block, so a JSON failure
                    // above still lets the fonts be applied. They are set only when this school
                    // tab is clicked, and again on every such click.
                    try{
                        profile_header_txt.setTypeface(tfMedium);
                        school_header_txt.setTypeface(tfMedium);
                        activity_header_txt.setTypeface(tfMedium);

                        user_profile_name.setTypeface(tfMedium);
                        school_about_txt.setTypeface(tfMedium);
                        school_type_txt.setTypeface(tfMedium);
                        school_email_address_txt.setTypeface(tfMedium);
                        school_establish_son_txt.setTypeface(tfMedium);
                        principal_name_txt.setTypeface(tfMedium);
                        school_staff_count_txt.setTypeface(tfMedium);
                        school_address_txt.setTypeface(tfMedium);
                        school_phone_number_txt.setTypeface(tfMedium);
                        school_website_txt.setTypeface(tfMedium);

                        student_dob_txt.setTypeface(tfMedium);
                        class_section_txt.setTypeface(tfMedium);
                        student_gender_txt.setTypeface(tfMedium);
                        student_gender_txt.setTypeface(tfMedium);
                        student_nationality_txt.setTypeface(tfMedium);
                        student_religion_txt.setTypeface(tfMedium);
                        student_address_txt.setTypeface(tfMedium);
                        student_contact_number_txt.setTypeface(tfMedium);
                        student_email_txt.setTypeface(tfMedium);

                        father_name_txt.setTypeface(tfMedium);
                        father_occupation_txt.setTypeface(tfMedium);
                        father_address_txt.setTypeface(tfMedium);
                        father_phone_number_txt.setTypeface(tfMedium);

                        mother_name_txt.setTypeface(tfMedium);
                        mother_address_txt.setTypeface(tfMedium);
                        mother_occupation_txt.setTypeface(tfMedium);
                        mother_phone_number_txt.setTypeface(tfMedium);

                        // The initials badge gets the same typeface, so later initials drawn by
                        // any tab use it once the school tab has been clicked.
                        name_text_img.setTypeface(tfMedium);
                    }catch (Exception e){
                        AppLogs.setLogException("StudentProfileActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("StudentProfileActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    // Refreshes the name and picture header on the main thread
    public static void updateStudentProfile() {
        // May be called from any thread. The work is posted to the main-looper handler, so the
        // view changes run on the UI thread at some point after this method returns.
        try {
            try {
                // Both update methods share this handler and both bind it to the main looper, so
                // it does not matter which one creates it.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // user_profile_name stays null until onCreate binds the views, so a
                            // call made before that posts a runnable that changes nothing.
                            if (user_profile_name != null) {
                                // The profile JSON is read when the runnable runs, not when
                                // updateStudentProfile was called, so a profile stored in between
                                // is the one displayed.
                                if (studentController.studentProfileJsonObject != null) {
                                    user_profile_photo.setVisibility(View.VISIBLE);
                                    name_text_img.setVisibility(View.GONE);

                                    String studentName = "";
                                    JSONArray jsonArray = studentController.studentProfileJsonObject.getJSONArray("data");
                                    // The same header rule as the tab listeners applies: the last
                                    // data entry wins, a non-empty studentPic is loaded as a
                                    // circle, and otherwise the first two words' initials are
                                    // shown.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject dataJsonObject = jsonArray.getJSONObject(i);
                                        user_profile_name.setText(dataJsonObject.getString("studentName"));
                                        studentName = dataJsonObject.getString("studentName");
                                        if (dataJsonObject.getString("studentPic") != null && !dataJsonObject.getString("studentPic").equalsIgnoreCase("")) {
                                            Glide.with(AppController.getContext())
                                                    .load(dataJsonObject.getString("studentPic"))
                                                    .thumbnail(0.5f)
                                                    .apply(RequestOptions.circleCropTransform())
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(user_profile_photo);
                                        } else {
                                            user_profile_photo.setVisibility(View.GONE);
                                            name_text_img.setVisibility(View.VISIBLE);
                                            if (studentName.trim().contains(" ")) {
                                                String[] studentNameArray = studentName.split("\\s+");
                                                name_text_img.setText(String.valueOf(studentNameArray[0].toUpperCase().charAt(0)) + String.valueOf(studentNameArray[1].toUpperCase().charAt(0)));
                                            } else {
                                                name_text_img.setText(String.valueOf(studentName.charAt(0)));
                                            }

                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Failures inside the posted runnable, including a name too short for
                            // charAt, are only printed to the stack trace output.
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Shows the attendance figures held by the student controller on the main thread
    public static void updateStudentActivity() {
        // Posts to the same shared main-looper handler, so the three attendance views are written
        // on the UI thread.
        try {
            try {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only school_days_txt is tested; onCreate binds all three attendance
                            // views one after another, so it stands for them all. The texts are
                            // the student controller's values at the moment the runnable runs, not
                            // when this method was called.
                            if (school_days_txt != null) {
                                school_days_txt.setText(studentController.studentAttendanceTotalDays);
                                days_present_txt.setText(studentController.studentAttendanceDaysPresents);
                                attendance_percent_txt.setText(studentController.studentAttendancePercent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
