/*
 * Displays a teacher dashboard with three sections, activity (attendance counts), personal profile
 * and school details, all inside one inflated layout, and fills them from JSON held by the teacher
 * and admin controllers. When the fragment's menu becomes visible, setMenuVisibility asks those
 * controllers to fetch the school profile, teacher profile and teacher activity, using the stored
 * institute and login IDs. The two static update methods read the controllers' cached values and
 * post the view changes to the main thread, so they can be called from any thread. Views and
 * controllers live in static fields that onCreateView assigns, so each update method checks a view
 * for null before touching the UI. Clicking a section header recolors the three headers, swaps
 * their icons, shows one details layout and rebinds the header name and picture.
 */
package com.dornetec.views;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.TeacherController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment's views are reached through static fields, and each onCreateView overwrites them,
 * so the static methods only ever update the most recently created instance's views.
 */
public class TeacherProfile extends Fragment {

    // held statically so the static update methods can refresh the UI
    static TeacherController teacherController;
    /**
     * Its schoolProfileJsonObject feeds the school section, and setMenuVisibility asks it to load
     * the school profile.
     */
    static AdminController adminController;
    /**
     * Created lazily on the main looper by whichever update method runs first, then reused by
     * both.
     */
    public static Handler handler;
    /**
     * Every Glide load here applies options.circleCropTransform(), which is what makes the header
     * image round.
     */
    static RequestOptions options = new RequestOptions();
    /**
     * These attendance views are filled by updateTeacherActivity; they are assigned in
     * onCreateView and stay null until then.
     */
    static TextView days_present_txt;
    static TextView school_days_txt;
    static TextView attendance_percent_txt;
    /**
     * Holds one or two initials and is shown in place of the photo when the profile has no photo
     * URL.
     */
    static TextView name_text_img;
    /**
     * The header picture shows the teacher photo in the profile and activity sections, and the
     * school logo or a bundled institute drawable in the school section.
     */
    static ImageView user_profile_photo;
    /**
     * The header name; updateTeacherProfile treats a non-null value here as the sign that the
     * views exist.
     */
    static TextView user_profile_name;

    /**
     * Empty public constructor, which the framework uses when it recreates the fragment.
     */
    public TeacherProfile() {

    }

    /**
     * Sets the header name and the photo or initials from each entry of the teacher profile "data"
     * array. Every pass writes the same views, so with several entries the last one is what
     * remains shown. Nothing happens if the views are not inflated yet or the controller holds no
     * profile JSON.
     */
    public static void updateTeacherProfile() {
        // This try covers only creating the handler and posting. Errors inside the posted work
        // happen later on the main thread, so they are caught by the Runnable's own try.
        try {
            // handler bound to the main looper
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());

            // post main code with UI
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Both guards are needed: user_profile_name stays null until onCreateView
                        // runs, and the profile JSON stays null until a fetch has stored one.
                        if (user_profile_name != null
                                && teacherController.teacherProfileJsonObject != null) {

                            // A missing "data" key throws a JSONException, which the catch below
                            // logs, leaving the views unchanged.
                            JSONArray teacherProfileJsonArray = teacherController.teacherProfileJsonObject.getJSONArray("data");

                            // handle information
                            for (int i = 0; i < teacherProfileJsonArray.length(); i++) {

                                JSONObject teacherProfileNestedJsonObject = teacherProfileJsonArray.getJSONObject(i);

                              // The full name has single spaces between its parts; an empty middle
                              // name leaves two adjacent spaces, as in "Ann  Lee".
                              String name = teacherProfileNestedJsonObject.getString("FirstName") + " " + teacherProfileNestedJsonObject.getString("MiddleName") + " " + teacherProfileNestedJsonObject.getString("LastName");

                                // load the profile photo
                                if (teacherProfileNestedJsonObject.getString("PhotoUrl") != null && !teacherProfileNestedJsonObject.getString("PhotoUrl").equalsIgnoreCase("")) {

                                    // Loads the URL into the round header image, showing a
                                    // half-size thumbnail first and caching both the original and
                                    // the transformed image on disk.
                                    Glide.with(AppController.getContext()).load(teacherProfileNestedJsonObject.getString("PhotoUrl")).thumbnail(0.5f).apply(options.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);

                                } else {

                                    user_profile_photo.setVisibility(View.GONE);
                                    // The check below trims first because the joined name always
                                    // contains spaces. With empty middle and last names, "Ann  "
                                    // trims to "Ann", the check fails, and the single character
                                    // "A" is shown.
                                    name_text_img.setVisibility(View.VISIBLE);

                                    // initials from the first two name parts
                                    if (name.trim().contains(" ")) {

                                        // Splitting on runs of whitespace drops the empty middle
                                        // part, so "Ann  Lee" gives ["Ann", "Lee"] and initials
                                        // "AL". "Ann Marie Lee" gives "AM", taken from the first
                                        // two parts.
                                        String[] spilted_name = name.split("\\s+");
                                        name_text_img.setText(String.valueOf(spilted_name[0].toUpperCase().charAt(0)) + String.valueOf(spilted_name[1].toUpperCase().charAt(0)));
                                    } else
                                        name_text_img.setText(String.valueOf(name.charAt(0)));
                                }

                                // Writes the same three-part name that was built into name above.
                                user_profile_name.setText(teacherProfileNestedJsonObject.getString("FirstName") + " " + teacherProfileNestedJsonObject.getString("MiddleName") + " " + teacherProfileNestedJsonObject.getString("LastName"));

                            }
                        }
                    } catch (Exception e) {
                        // Logs the class and method names together with the line number from the
                        // top stack frame, which is where the exception was thrown.
                        AppLogs.setLogException("TeacherProfile", "updateTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherProfile", "updateTeacherProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Copies the teacher controller's total days, days present and attendance percent into the
     * activity section on the main thread. The fields are read when the Runnable runs, not when
     * this method is called, so the newest values at run time are shown.
     */
    public static void updateTeacherActivity() {
        try {
            // handler bound to the main looper
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());

            // post main code with UI
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Only school_days_txt is checked because onCreateView assigns all three
                        // attendance views together.
                        if (school_days_txt != null) {

                            school_days_txt.setText(teacherController.teacherAttendanceTotalDays);
                            days_present_txt.setText(teacherController.teacherAttendanceDaysPresents);
                            attendance_percent_txt.setText(teacherController.teacherAttendancePercent);

                        }
                    } catch (Exception e) {
                        // If one setText throws, the views already set keep their new text and the
                        // rest keep their old text.
                        AppLogs.setLogException("TeacherProfile", "updateTeacherActivity", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TeacherProfile", "updateTeacherActivity", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Inflates the dashboard, stores the controllers and the views the static methods need in
     * static fields, makes the activity section the initial selection and wires the three header
     * click handlers. Views used only by the handlers stay local and final so the anonymous
     * listeners can capture them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View teacherProfileView = inflater.inflate(R.layout.teacher_dashboard_layout, container, false);

        // init the controllers
        adminController = adminController.getInstance(getActivity());
        // Both static controller fields are set before any view lookup, so the click handlers and
        // update methods can read them even if a later lookup fails.
        teacherController = teacherController.getInstance(getActivity());

        try {
            final TextView experience_txt;
            final TextView profile_header_txt;
            final TextView school_header_txt;
            final TextView activity_header_txt;
            final TextView achievement_txt;
            final TextView skills_txt;
            final TextView degree_txt;
            final TextView father_name_txt;
            final TextView father_occupation_txt;
            final TextView father_address_txt;
            final TextView father_phone_number_txt;
            final TextView mother_name_txt;
            final TextView mother_address_txt;
            final TextView mother_occupation_txt;
            final TextView mother_phone_number_txt;
            final TextView spouse_name_txt;
            final TextView spouse_occupation_txt;
            final TextView spouse_address_txt;
            final TextView spouse_phone_txt;
            final TextView teacher_phone_txt;
            final TextView teacher_email_txt;
            final TextView teacher_dob_txt;
            final TextView gender_txt;
            final TextView nationality_txt;
            final TextView qualification_info_description_txt;
            final TextView caste_txt;
            final TextView school_address_txt;
            final TextView school_about_txt;
            final TextView school_type_txt;
            final TextView school_email_address_txt;
            final TextView school_staff_count_txt;
            final TextView teacher_address_txt;
            final TextView school_establish_son_txt;
            final TextView principal_name_txt;
            final TextView school_phone_number_txt;
            final TextView school_website_txt;
            final LinearLayout activity_details_layout;
            final LinearLayout profile_details_layout;
            final LinearLayout school_details_layout;
            final LinearLayout activity_layout;
            final LinearLayout profile_layout;
            final LinearLayout school_layout;
            final ImageView school_header_img;
            final ImageView profile_header_img;
            final ImageView activity_header_img;

            // These are the header texts, icons and details layouts of the three sections, which
            // every click handler switches as a group.
            profile_header_txt = (TextView) teacherProfileView.findViewById(R.id.profile_header_txt);
            school_header_txt = (TextView) teacherProfileView.findViewById(R.id.school_header_txt);
            activity_header_txt = (TextView) teacherProfileView.findViewById(R.id.activity_header_txt);
            activity_details_layout = (LinearLayout) teacherProfileView.findViewById(R.id.activity_details_layout);
            profile_details_layout = (LinearLayout) teacherProfileView.findViewById(R.id.profile_details_layout);
            school_details_layout = (LinearLayout) teacherProfileView.findViewById(R.id.school_details_layout);
            profile_header_img = (ImageView) teacherProfileView.findViewById(R.id.profile_header_img);
            school_header_img = (ImageView) teacherProfileView.findViewById(R.id.school_header_img);
            activity_header_img = (ImageView) teacherProfileView.findViewById(R.id.activity_header_img);

            school_about_txt = (TextView) teacherProfileView.findViewById(R.id.school_about_txt);
            school_type_txt = (TextView) teacherProfileView.findViewById(R.id.school_type_txt);
            school_email_address_txt = (TextView) teacherProfileView.findViewById(R.id.school_email_address_txt);
            school_establish_son_txt = (TextView) teacherProfileView.findViewById(R.id.school_establish_son_txt);
            principal_name_txt = (TextView) teacherProfileView.findViewById(R.id.principal_name_txt);
            school_staff_count_txt = (TextView) teacherProfileView.findViewById(R.id.school_staff_count_txt);
            school_address_txt = (TextView) teacherProfileView.findViewById(R.id.school_address_txt);
            school_phone_number_txt = (TextView) teacherProfileView.findViewById(R.id.school_phone_number_txt);
            school_website_txt = (TextView) teacherProfileView.findViewById(R.id.school_website_txt);

            teacher_dob_txt = (TextView) teacherProfileView.findViewById(R.id.teacher_dob_txt);
            gender_txt = (TextView) teacherProfileView.findViewById(R.id.gender_txt);
            nationality_txt = (TextView) teacherProfileView.findViewById(R.id.nationality_txt);
            caste_txt = (TextView) teacherProfileView.findViewById(R.id.caste_txt);
            degree_txt = (TextView) teacherProfileView.findViewById(R.id.degree_txt);
            achievement_txt = (TextView) teacherProfileView.findViewById(R.id.achievement_txt);
            skills_txt = (TextView) teacherProfileView.findViewById(R.id.skills_txt);
            experience_txt = (TextView) teacherProfileView.findViewById(R.id.experience_txt);
            teacher_address_txt = (TextView) teacherProfileView.findViewById(R.id.teacher_address_txt);
            teacher_phone_txt = (TextView) teacherProfileView.findViewById(R.id.teacher_phone_txt);
            teacher_email_txt = (TextView) teacherProfileView.findViewById(R.id.teacher_email_txt);
            spouse_phone_txt = (TextView) teacherProfileView.findViewById(R.id.spouse_phone_txt);
            spouse_address_txt = (TextView) teacherProfileView.findViewById(R.id.spouse_address_txt);
            spouse_occupation_txt = (TextView) teacherProfileView.findViewById(R.id.spouse_occupation_txt);
            spouse_name_txt = (TextView) teacherProfileView.findViewById(R.id.spouse_name_txt);
            mother_phone_number_txt = (TextView) teacherProfileView.findViewById(R.id.mother_phone_number_txt);
            mother_address_txt = (TextView) teacherProfileView.findViewById(R.id.mother_address_txt);
            mother_occupation_txt = (TextView) teacherProfileView.findViewById(R.id.mother_occupation_txt);
            mother_name_txt = (TextView) teacherProfileView.findViewById(R.id.mother_name_txt);
            father_phone_number_txt = (TextView) teacherProfileView.findViewById(R.id.father_phone_number_txt);
            father_address_txt = (TextView) teacherProfileView.findViewById(R.id.father_address_txt);
            father_occupation_txt = (TextView) teacherProfileView.findViewById(R.id.father_occupation_txt);
            father_name_txt = (TextView) teacherProfileView.findViewById(R.id.father_name_txt);
            qualification_info_description_txt = (TextView) teacherProfileView.findViewById(R.id.qualification_info_description_txt);

            // These four are static fields, kept so updateTeacherProfile and updateTeacherActivity
            // can reach them after this method returns.
            user_profile_name = (TextView) teacherProfileView.findViewById(R.id.user_profile_name);
            school_days_txt = (TextView) teacherProfileView.findViewById(R.id.school_days_txt);
            days_present_txt = (TextView) teacherProfileView.findViewById(R.id.days_present_txt);
            attendance_percent_txt = (TextView) teacherProfileView.findViewById(R.id.attendance_percent_txt);

            // These are the clickable header areas of the three sections.
            activity_layout = (LinearLayout) teacherProfileView.findViewById(R.id.activity_layout);
            profile_layout = (LinearLayout) teacherProfileView.findViewById(R.id.profile_layout);
            school_layout = (LinearLayout) teacherProfileView.findViewById(R.id.school_layout);

            // The initial state matches the activity handler below: activity is highlighted in
            // #00a0e3 with its selected icon, the other two headers are grey #999999 with
            // deselected icons, and only the activity details are shown.
            profile_header_txt.setTextColor(Color.parseColor("#999999"));
            school_header_txt.setTextColor(Color.parseColor("#999999"));
            activity_header_txt.setTextColor(Color.parseColor("#00a0e3"));

            profile_details_layout.setVisibility(View.GONE);
            school_details_layout.setVisibility(View.GONE);
            activity_details_layout.setVisibility(View.VISIBLE);

            school_header_img.setImageResource(R.mipmap.deselected_institute);
            profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
            activity_header_img.setImageResource(R.mipmap.selected_activity);

            // Both are static; the update methods and every click handler switch between this
            // photo and the initials view.
            user_profile_photo = (ImageView) teacherProfileView.findViewById(R.id.user_profile_photo);
            name_text_img = (TextView) teacherProfileView.findViewById(R.id.name_text_img);

            // Highlights the profile header, shows only the profile details and fills every
            // personal field from the teacher profile JSON. Each handler sets all three headers,
            // icons and layouts, so the result does not depend on which section was shown before.
            profile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity_details_layout.setVisibility(View.GONE);
                        profile_details_layout.setVisibility(View.VISIBLE);
                        school_details_layout.setVisibility(View.GONE);

                        profile_header_txt.setTextColor(Color.parseColor("#00a0e3"));
                        school_header_txt.setTextColor(Color.parseColor("#999999"));
                        activity_header_txt.setTextColor(Color.parseColor("#999999"));

                        school_header_img.setImageResource(R.mipmap.deselected_institute);
                        profile_header_img.setImageResource(R.mipmap.selected_personal_information);
                        activity_header_img.setImageResource(R.mipmap.deselected_activity);

                        // With no profile JSON yet, only the section switch happens and the fields
                        // keep whatever they last showed.
                        if (teacherController.teacherProfileJsonObject != null) {

                            JSONArray teacherProfileJsonArray = teacherController.teacherProfileJsonObject.getJSONArray("data");

                            // handle information
                            for (int i = 0; i < teacherProfileJsonArray.length(); i++) {

                                JSONObject teacherProfileNestedJsonObject = teacherProfileJsonArray.getJSONObject(i);

                                // getString throws on the first missing key, so every field after
                                // it in this loop stays unset for that click.
                                teacher_email_txt.setText(teacherProfileNestedJsonObject.getString("Email"));
                                teacher_dob_txt.setText(teacherProfileNestedJsonObject.getString("DOB"));
                                teacher_phone_txt.setText(teacherProfileNestedJsonObject.getString("CellNumber"));
                                gender_txt.setText(teacherProfileNestedJsonObject.getString("Gender"));
                                nationality_txt.setText(teacherProfileNestedJsonObject.getString("Nationality"));
                                caste_txt.setText(teacherProfileNestedJsonObject.getString("Cast"));
                                degree_txt.setText(teacherProfileNestedJsonObject.getString("qualification"));
                                achievement_txt.setText(teacherProfileNestedJsonObject.getString("achievement"));
                                experience_txt.setText(teacherProfileNestedJsonObject.getString("experience"));

                                user_profile_name.setText(teacherProfileNestedJsonObject.getString("FirstName") + " " + teacherProfileNestedJsonObject.getString("MiddleName") + " " + teacherProfileNestedJsonObject.getString("LastName"));

                                teacher_address_txt.setText(teacherProfileNestedJsonObject.getString("Address"));
                                spouse_address_txt.setText(teacherProfileNestedJsonObject.getString("Spouse_Address"));
                                spouse_name_txt.setText(teacherProfileNestedJsonObject.getString("SpouseFirstName"));
                                spouse_occupation_txt.setText(teacherProfileNestedJsonObject.getString("Spouse_Occupation"));
                                spouse_phone_txt.setText(teacherProfileNestedJsonObject.getString("Spouse_Phone"));

                                father_address_txt.setText(teacherProfileNestedJsonObject.getString("Father_Address"));
                                // Parent names are joined from three parts like the teacher's
                                // name, while the spouse shows only the first name.
                                father_name_txt.setText(teacherProfileNestedJsonObject.getString("FatherFirstName") + " " + teacherProfileNestedJsonObject.getString("FatherMiddleName") + " " + teacherProfileNestedJsonObject.getString("FatherLastName"));
                                father_occupation_txt.setText(teacherProfileNestedJsonObject.getString("Father_Occupation"));
                                father_phone_number_txt.setText(teacherProfileNestedJsonObject.getString("Father_Phone"));

                                mother_address_txt.setText(teacherProfileNestedJsonObject.getString("Mother_Address"));
                                mother_name_txt.setText(teacherProfileNestedJsonObject.getString("MotherFirstName") + " " + teacherProfileNestedJsonObject.getString("MotherMiddleName") + " " + teacherProfileNestedJsonObject.getString("MotherLastName"));
                                mother_phone_number_txt.setText(teacherProfileNestedJsonObject.getString("Mother_Phone"));
                                mother_occupation_txt.setText(teacherProfileNestedJsonObject.getString("Mother_Occupation"));

                                // Rebuilding the header photo or initials here replaces the school
                                // logo that the school handler may have left in the header.
                                String name = teacherProfileNestedJsonObject.getString("FirstName") + " " + teacherProfileNestedJsonObject.getString("MiddleName") + " " + teacherProfileNestedJsonObject.getString("LastName");

                                // load the profile photo
                                if (teacherProfileNestedJsonObject.getString("PhotoUrl") != null && !teacherProfileNestedJsonObject.getString("PhotoUrl").equalsIgnoreCase("")) {

                                    // Uses the same load settings as updateTeacherProfile.
                                    Glide.with(AppController.getContext()).load(teacherProfileNestedJsonObject.getString("PhotoUrl")).thumbnail(0.5f).apply(options.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);

                                } else {

                                    user_profile_photo.setVisibility(View.GONE);
                                    name_text_img.setVisibility(View.VISIBLE);

                                    // initials from the first two name parts
                                    if (name.trim().contains(" ")) {

                                        // Uses the same initials rule as updateTeacherProfile: the
                                        // first character of each of the first two
                                        // whitespace-separated parts, upper-cased.
                                        String[] spilted_name = name.split("\\s+");
                                        name_text_img.setText(String.valueOf(spilted_name[0].toUpperCase().charAt(0)) + String.valueOf(spilted_name[1].toUpperCase().charAt(0)));
                                    } else
                                        name_text_img.setText(String.valueOf(name.charAt(0)));
                                }

                            }

                        }
                    } catch (Exception e) {
                        // The section switch made above stays applied even when filling the fields
                        // fails.
                        AppLogs.setLogException("TeacherProfile", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Restores the initial header styling and layout, then rebuilds the teacher's header
            // name and photo or initials. The attendance values are not touched here; only
            // updateTeacherActivity sets them.
            activity_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        profile_header_txt.setTextColor(Color.parseColor("#999999"));
                        school_header_txt.setTextColor(Color.parseColor("#999999"));
                        activity_header_txt.setTextColor(Color.parseColor("#00a0e3"));

                        profile_details_layout.setVisibility(View.GONE);
                        school_details_layout.setVisibility(View.GONE);
                        activity_details_layout.setVisibility(View.VISIBLE);

                        school_header_img.setImageResource(R.mipmap.deselected_institute);
                        profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
                        activity_header_img.setImageResource(R.mipmap.selected_activity);

                        // Without profile JSON the header keeps what it last showed, which may be
                        // the school name and logo set by the school handler.
                        if (teacherController.teacherProfileJsonObject != null) {

                            JSONArray teacherProfileJsonArray = teacherController.teacherProfileJsonObject.getJSONArray("data");

                            // handle information
                            for (int i = 0; i < teacherProfileJsonArray.length(); i++) {

                                JSONObject teacherProfileNestedJsonObject = teacherProfileJsonArray.getJSONObject(i);

                                String name = teacherProfileNestedJsonObject.getString("FirstName") + " " + teacherProfileNestedJsonObject.getString("MiddleName") + " " + teacherProfileNestedJsonObject.getString("LastName");

                                // load the profile photo
                                if (teacherProfileNestedJsonObject.getString("PhotoUrl") != null && !teacherProfileNestedJsonObject.getString("PhotoUrl").equalsIgnoreCase("")) {

                                    Glide.with(AppController.getContext()).load(teacherProfileNestedJsonObject.getString("PhotoUrl")).thumbnail(0.5f).apply(options.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);

                                } else {

                                    user_profile_photo.setVisibility(View.GONE);
                                    name_text_img.setVisibility(View.VISIBLE);

                                    // initials from the first two name parts
                                    if (name.trim().contains(" ")) {

                                        String[] spilted_name = name.split("\\s+");
                                        name_text_img.setText(String.valueOf(spilted_name[0].toUpperCase().charAt(0)) + String.valueOf(spilted_name[1].toUpperCase().charAt(0)));
                                    } else
                                        name_text_img.setText(String.valueOf(name.charAt(0)));
                                }

                                // Sets the header name back over the institute name that the
                                // school handler may have written.
                                user_profile_name.setText(teacherProfileNestedJsonObject.getString("FirstName") + " " + teacherProfileNestedJsonObject.getString("MiddleName") + " " + teacherProfileNestedJsonObject.getString("LastName"));

                            }

                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherProfile", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Highlights the school header, shows only the school details and puts the school's
            // name and logo in the header in place of the teacher's.
            school_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity_details_layout.setVisibility(View.GONE);
                        profile_details_layout.setVisibility(View.GONE);
                        school_details_layout.setVisibility(View.VISIBLE);

                        profile_header_txt.setTextColor(Color.parseColor("#999999"));
                        school_header_txt.setTextColor(Color.parseColor("#00a0e3"));
                        activity_header_txt.setTextColor(Color.parseColor("#999999"));

                        school_header_img.setImageResource(R.mipmap.selected_institute);
                        profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
                        activity_header_img.setImageResource(R.mipmap.deselected_activity);

                        // Shows the image again and hides the initials, because a teacher without
                        // a photo leaves the image hidden.
                        user_profile_photo.setVisibility(View.VISIBLE);
                        name_text_img.setVisibility(View.GONE);

                        // if schoolProfileJsonObject has data
                        if (adminController.schoolProfileJsonObject != null) {

                            // get school profile data
                            JSONArray schoolProfileJsonArray = adminController.schoolProfileJsonObject.getJSONArray("data");

                            // As with the teacher profile, every entry writes the same views, so
                            // the last entry is what remains shown.
                            for (int i = 0; i < schoolProfileJsonArray.length(); i++) {

                                JSONObject schoolProfileNestedJsonObject = schoolProfileJsonArray.getJSONObject(i);

                                // Strips "amp;" so an HTML-escaped ampersand displays plainly. For
                                // example, "A &amp; B" becomes "A & B".
                                user_profile_name.setText(schoolProfileNestedJsonObject.getString("InstituteName").replaceAll("amp;", ""));

                                // if school description is available
                                if (!schoolProfileNestedJsonObject.getString("Description").equalsIgnoreCase(""))
                                    school_about_txt.setText(schoolProfileNestedJsonObject.getString("Description").replaceAll("amp;", ""));
                                else
                                    school_about_txt.setText(getResources().getString(R.string.no_description_lable));

                                // contact and general details
                                school_address_txt.setText(schoolProfileNestedJsonObject.getString("Address"));
                                // These contact fields are shown as received; unlike the name and
                                // description, they do not have "amp;" removed.
                                school_email_address_txt.setText(schoolProfileNestedJsonObject.getString("EMail"));
                                school_phone_number_txt.setText(schoolProfileNestedJsonObject.getString("PhoneNo"));
                                school_establish_son_txt.setText(schoolProfileNestedJsonObject.getString("EstablishmentDate"));
                                school_staff_count_txt.setText(schoolProfileNestedJsonObject.getString("StaffMember"));
                                school_website_txt.setText(schoolProfileNestedJsonObject.getString("WebsiteURL"));
                                principal_name_txt.setText(schoolProfileNestedJsonObject.getString("Principal"));

                                // An empty LogoURL falls back to the bundled institute drawable. A
                                // non-empty one is loaded with the same round crop and disk
                                // caching as the teacher photo.
                                if (schoolProfileNestedJsonObject.getString("LogoURL") != null && !schoolProfileNestedJsonObject.getString("LogoURL").equalsIgnoreCase("")) {

                                    Glide.with(AppController.getContext()).load(schoolProfileNestedJsonObject.getString("LogoURL")).thumbnail(0.5f).apply(options.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);

                                } else {
                                    user_profile_photo.setImageResource(R.drawable.institute);
                                    user_profile_photo.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } catch (Exception e) {
                        AppLogs.setLogException("TeacherProfile", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            // Catches failures during view lookup or listener setup, and the inflated view is
            // still returned below.
            AppLogs.setLogException("TeacherProfile", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

        return teacherProfileView;
    }

    /**
     * Only forwards to the superclass. A failure is printed to the stack trace rather than sent to
     * AppLogs like elsewhere in this class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the menu becomes visible, records this fragment as current, gets the controllers again,
     * starts the three data requests, then sets the shared title and hides the teacher search bar.
     * When visible is false, nothing happens beyond the superclass call.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        try {
            super.setMenuVisibility(visible);

            if (visible) {

                // Stored under the name "TeacherProfile" for the current activity.
                CommonUtilities.saveCurrentFragment("TeacherProfile", getActivity());

                // init the controllers
                adminController = adminController.getInstance(getActivity());
                // This can run before onCreateView, so the controllers are obtained here as well
                // rather than relying on the static fields already being set.
                teacherController = teacherController.getInstance(getActivity());

                // The school profile request takes only the institute ID. The teacher profile and
                // activity requests take both the institute ID and the login ID, all read from the
                // stored login details.
                adminController.getSchoolProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

                teacherController.getTeacherProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                teacherController.getTeacherActivity(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));


                // Both are static fields of other activities; the null checks skip the change when
                // a field has not been assigned.
                if (DriverActivity.title_txt != null)
                    DriverActivity.title_txt.setText(getResources().getString(R.string.dashboard_lable));

                // INVISIBLE hides the search bar but keeps its space in the layout, so the
                // surrounding views do not shift.
                if (TeacherActivity.search_view_layout != null)
                    TeacherActivity.search_view_layout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLogs.setLogException("TeacherProfile", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
