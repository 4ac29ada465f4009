/*
 * Shows one teacher's dashboard as three tabs: activity, personal profile and school. Tapping a
 * tab header changes which details panel is visible and recolours the headers, and the profile and
 * school tabs fill their panels from JSON cached on the TeacherController and AdminController
 * singletons. When the page becomes current, setMenuVisibility asks those controllers for fresh
 * profile, activity and school data. The public static update methods post to the main thread and
 * copy the controllers' data into TextViews kept in static fields. Those fields are only assigned
 * in onCreateView, so the update methods do nothing until a view has been inflated.
 */
package com.dornetec.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class AdminTeacherDashboard extends Fragment {
    /**
     * Main-thread handler shared by both static update methods and created by whichever runs
     * first. Posting through it lets a caller on any thread change views, because the runnable
     * always runs on the UI thread.
     */
    public static Handler handler;

    /**
     * Copies each entry of the cached profile JSON's "data" array into the profile TextViews.
     * Every entry writes the same views, so with several entries the last one wins, and an empty
     * array leaves the views unchanged. A missing key makes getString throw partway through, so
     * fields set before it keep the new values and later fields keep their old text.
     */
    public static void updateTeacherProfile() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The runnable runs later, so the outer try only covers creating the handler and
            // posting to it. Errors while filling the views are caught inside the runnable.
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Only user_profile_name is checked, because onCreateView assigns all the
                        // static views together. Before the first inflate the post does nothing,
                        // and onCreateView later reads the same cached JSON itself.
                        if (user_profile_name != null) {
                            if (teacherController.teacherProfileJsonObject != null) {
                                // Throws if the object has no "data" key or that key is not an
                                // array, which ends this update through the inner catch.
                                JSONArray teacherJsonArray = teacherController.teacherProfileJsonObject.getJSONArray("data");
                                for (int i = 0; i < teacherJsonArray.length(); i++) {
                                    JSONObject teacherDetailsObject = teacherJsonArray.getJSONObject(i);
                                    // Removing "amp;" turns text like "A &amp; B" into "A & B". It
                                    // also removes any literal "amp;" in the value.
                                    user_profile_name.setText(teacherDetailsObject.getString("employeeName").replaceAll("amp;", ""));
                                    // Only the name, address and family-name fields strip "amp;".
                                    // Contact, date and occupation values are shown exactly as
                                    // received.
                                    teacher_email_txt.setText(teacherDetailsObject.getString("Email"));
                                    teacher_dob_txt.setText(teacherDetailsObject.getString("DOB"));
                                    teacher_phone_txt.setText(teacherDetailsObject.getString("CellNumber"));
                                    gender_txt.setText(teacherDetailsObject.getString("Gender"));
                                    nationality_txt.setText(teacherDetailsObject.getString("Nationality"));
                                    caste_txt.setText(teacherDetailsObject.getString("Cast"));
                                    degree_txt.setText(teacherDetailsObject.getString("qualification"));
                                    teacher_address_txt.setText(teacherDetailsObject.getString("Address").replaceAll("amp;", ""));
                                    spouse_name_txt.setText(teacherDetailsObject.getString("empSpouseName").replaceAll("amp;", ""));
                                    spouse_occupation_txt.setText(teacherDetailsObject.getString("Spouse_Occupation"));
                                    spouse_phone_txt.setText(teacherDetailsObject.getString("Spouse_Phone"));
                                    father_name_txt.setText(teacherDetailsObject.getString("empFatherName").replaceAll("amp;", ""));
                                    father_occupation_txt.setText(teacherDetailsObject.getString("Father_Occupation"));
                                    father_phone_number_txt.setText(teacherDetailsObject.getString("Father_Phone"));
                                    mother_name_txt.setText(teacherDetailsObject.getString("empMotherName").replaceAll("amp;", ""));
                                    mother_phone_number_txt.setText(teacherDetailsObject.getString("Mother_Phone"));
                                    mother_occupation_txt.setText(teacherDetailsObject.getString("Mother_Occupation"));
                                }
                            }

                        }

                    } catch (Exception err) {
                        // Frame 0 is where the exception was thrown. For a missing JSON key that
                        // frame is inside the JSON library, so the logged number is not a line of
                        // this class.
                        AppLogs.setLogException("AdminTeacherDashboard", "updateTeacherProfile", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
                    }
                }
            });
        } catch (Exception err) {
            AppLogs.setLogException("AdminTeacherDashboard", "updateTeacherProfile", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
        }
    }
    /**
     * Shows the attendance totals, present days and percentage exactly as the TeacherController
     * holds them. The three views come from the same inflate, so one null check covers all of
     * them.
     */
    public static void updateTeacherActivity() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (school_days_txt != null) {
                                school_days_txt.setText(teacherController.teacherAttendanceTotalDays);
                                days_present_txt.setText(teacherController.teacherAttendanceDaysPresents);
                                attendance_percent_txt.setText(teacherController.teacherAttendancePercent);
                        }

                    } catch (Exception err) {
                        AppLogs.setLogException("AdminTeacherDashboard", "updateTeacherActivity", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
                    }
                }
            });
        } catch (Exception err) {
            AppLogs.setLogException("AdminTeacherDashboard", "updateTeacherActivity", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
        }
    }
    /**
     * Static controller references, replaced on every onCreateView and every
     * setMenuVisibility(true), so the static update methods can reach them without an instance.
     */
    static AdminController adminController;
    static TeacherController teacherController;
    /**
     * Static because the static update methods write to them. Each new onCreateView overwrites
     * them, so updates always go to the most recently inflated layout.
     */
    static TextView school_days_txt, days_present_txt, attendance_percent_txt, nationality_txt, caste_txt, degree_txt, teacher_dob_txt,
            teacher_email_txt, teacher_phone_txt, teacher_address_txt, spouse_name_txt, spouse_occupation_txt, spouse_phone_txt,
            father_name_txt, father_occupation_txt, father_phone_number_txt, mother_name_txt, mother_phone_number_txt, mother_occupation_txt,gender_txt;
    /**
     * Also serves as the readiness check in updateTeacherProfile.
     */
    static TextView user_profile_name;

    RequestOptions options = new RequestOptions();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.admin_teacher_dashboard_layout, container, false);
        adminController = AdminController.getInstance(getActivity());
        teacherController = TeacherController.getInstance(getActivity());

        // The font's asset path comes from a string resource. This call sits outside every try
        // block, so a failure here propagates out of onCreateView.
        Typeface lato_light = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.light_font));

        school_days_txt = (TextView) rootView.findViewById(R.id.school_days_txt);
        days_present_txt = (TextView) rootView.findViewById(R.id.days_present_txt);
        attendance_percent_txt = (TextView) rootView.findViewById(R.id.attendance_percent_txt);

        // Header views are locals that the click listeners below capture. The listeners can
        // therefore recolour them without using static fields.
        TextView profile_header_txt = (TextView) rootView.findViewById(R.id.profile_header_txt);
        TextView school_header_txt = (TextView) rootView.findViewById(R.id.school_header_txt);
        TextView activity_header_txt = (TextView) rootView.findViewById(R.id.activity_header_txt);

        final LinearLayout activity_details_layout = (LinearLayout) rootView.findViewById(R.id.activity_details_layout);
        final LinearLayout profile_details_layout = (LinearLayout) rootView.findViewById(R.id.profile_details_layout);
        final LinearLayout school_details_layout = (LinearLayout) rootView.findViewById(R.id.school_details_layout);

        final ImageView profile_header_img = (ImageView) rootView.findViewById(R.id.profile_header_img);
        final ImageView school_header_img = (ImageView) rootView.findViewById(R.id.school_header_img);
        final ImageView activity_header_img = (ImageView) rootView.findViewById(R.id.activity_header_img);

        // The school views are locals, so only the school tab's listener fills them. The static
        // update methods never touch them.
        final TextView school_about_txt = (TextView) rootView.findViewById(R.id.school_about_txt);
        final TextView school_type_txt = (TextView) rootView.findViewById(R.id.school_type_txt);
        final TextView school_email_address_txt = (TextView) rootView.findViewById(R.id.school_email_address_txt);
        final TextView school_establish_son_txt = (TextView) rootView.findViewById(R.id.school_establish_son_txt);
        final TextView principal_name_txt = (TextView) rootView.findViewById(R.id.principal_name_txt);

        final TextView school_staff_count_txt = (TextView) rootView.findViewById(R.id.school_staff_count_txt);
        final TextView school_address_txt = (TextView) rootView.findViewById(R.id.school_address_txt);
        final TextView school_phone_number_txt = (TextView) rootView.findViewById(R.id.school_phone_number_txt);
        final TextView school_website_txt = (TextView) rootView.findViewById(R.id.school_website_txt);

        teacher_dob_txt = (TextView) rootView.findViewById(R.id.teacher_dob_txt);
        gender_txt = (TextView) rootView.findViewById(R.id.gender_txt);
        nationality_txt = (TextView) rootView.findViewById(R.id.nationality_txt);
        caste_txt = (TextView) rootView.findViewById(R.id.caste_txt);
        degree_txt = (TextView) rootView.findViewById(R.id.degree_txt);
        // achievement_txt and experience_txt are filled only when the profile tab is tapped, not
        // by the initial fill or by updateTeacherProfile.
        final TextView achievement_txt = (TextView) rootView.findViewById(R.id.achievement_txt);
        final TextView skills_txt = (TextView) rootView.findViewById(R.id.skills_txt);
        final TextView experience_txt = (TextView) rootView.findViewById(R.id.experience_txt);

        teacher_address_txt = (TextView) rootView.findViewById(R.id.teacher_address_txt);
        teacher_phone_txt = (TextView) rootView.findViewById(R.id.teacher_phone_txt);
        teacher_email_txt = (TextView) rootView.findViewById(R.id.teacher_email_txt);

        spouse_phone_txt = (TextView) rootView.findViewById(R.id.spouse_phone_txt);
        // Spouse, mother and father address views are locals as well. They get text only from the
        // profile tab's listener.
        final TextView spouse_address_txt = (TextView) rootView.findViewById(R.id.spouse_address_txt);
        spouse_occupation_txt = (TextView) rootView.findViewById(R.id.spouse_occupation_txt);
        spouse_name_txt = (TextView) rootView.findViewById(R.id.spouse_name_txt);

        mother_phone_number_txt = (TextView) rootView.findViewById(R.id.mother_phone_number_txt);
        final TextView mother_address_txt = (TextView) rootView.findViewById(R.id.mother_address_txt);
        mother_occupation_txt = (TextView) rootView.findViewById(R.id.mother_occupation_txt);
        mother_name_txt = (TextView) rootView.findViewById(R.id.mother_name_txt);

        father_phone_number_txt = (TextView) rootView.findViewById(R.id.father_phone_number_txt);
        final TextView father_address_txt = (TextView) rootView.findViewById(R.id.father_address_txt);
        father_occupation_txt = (TextView) rootView.findViewById(R.id.father_occupation_txt);
        father_name_txt = (TextView) rootView.findViewById(R.id.father_name_txt);
        TextView qualification_info_description_txt = (TextView) rootView.findViewById(R.id.qualification_info_description_txt);


        user_profile_name = (TextView) rootView.findViewById(R.id.user_profile_name);

        final LinearLayout activity_layout = (LinearLayout) rootView.findViewById(R.id.activity_layout);
        final LinearLayout profile_layout = (LinearLayout) rootView.findViewById(R.id.profile_layout);
        final LinearLayout school_layout = (LinearLayout) rootView.findViewById(R.id.school_layout);

        // The school tab header starts hidden. A GONE view receives no touches, so the school
        // listener below only fires once the view is made visible again.
        school_layout.setVisibility(View.GONE);

        // Opening state is the activity tab: its header text is black with the selected icon, and
        // the other two headers are grey with deselected icons.
        profile_header_txt.setTextColor(Color.parseColor("#999999"));
        school_header_txt.setTextColor(Color.parseColor("#999999"));
        activity_header_txt.setTextColor(Color.parseColor("#000000"));

        profile_details_layout.setVisibility(View.GONE);
        school_details_layout.setVisibility(View.GONE);
        activity_details_layout.setVisibility(View.VISIBLE);

        school_header_img.setImageResource(R.mipmap.deselected_institute);
        profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
        activity_header_img.setImageResource(R.mipmap.selected_activity);

        ImageView user_profile_photo = (ImageView) rootView.findViewById(R.id.user_profile_photo);
        TextView name_text_img = (TextView)rootView.findViewById(R.id.name_text_img) ;
        // The header name comes from TeacherDetailsActivity rather than from the JSON.
        // updateTeacherProfile may later replace it with the JSON "employeeName".
        String full_name = TeacherDetailsActivity.teacherName;
        user_profile_name.setText(TeacherDetailsActivity.teacherName);
        // With a photo URL, Glide shows a half-size thumbnail first and then the full image,
        // circle-cropped. DiskCacheStrategy.ALL keeps both the downloaded data and the transformed
        // result on disk.
        if (TeacherDetailsActivity.teacherPic != null && !TeacherDetailsActivity.teacherPic.equalsIgnoreCase("")) {
            Glide.with(AppController.getContext())
                    .load(TeacherDetailsActivity.teacherPic)
                    .thumbnail(0.5f)
                    .apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(user_profile_photo);
        } else {
            // Without a photo, the image view is hidden and a text avatar with the teacher's
            // initials is shown in its place.
            user_profile_photo.setVisibility(View.GONE);
            name_text_img.setVisibility(View.VISIBLE);
            // With a space, the first letters of the first two words are uppercased: "ann lee"
            // splits into ["ann", "lee"] and gives "AL". A single word keeps its case: "ann" gives
            // "a".
            if(full_name.trim().contains(" ")){
                String nameParts[]=full_name.split("\\s+");
                name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0))+String.valueOf(nameParts[1].toUpperCase().charAt(0)));
            }
            else {
                name_text_img.setText(String.valueOf(full_name.charAt(0)));
            }
        }

        // The profile tab shows its panel and refills it from the cached profile JSON. That fill
        // includes achievement, experience and the three family addresses, which no other path
        // sets.
        profile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                    // If no profile has been loaded yet, the panel keeps whatever text it already
                    // had.
                    if (teacherController.teacherProfileJsonObject != null) {
                        JSONArray teacherJsonArray = teacherController.teacherProfileJsonObject.getJSONArray("data");
                        for (int i = 0; i < teacherJsonArray.length(); i++) {
                            JSONObject teacherDetailsObject = teacherJsonArray.getJSONObject(i);
                            teacher_email_txt.setText(teacherDetailsObject.getString("Email"));
                            teacher_dob_txt.setText(teacherDetailsObject.getString("DOB"));
                            teacher_phone_txt.setText(teacherDetailsObject.getString("CellNumber"));
                            gender_txt.setText(teacherDetailsObject.getString("Gender"));
                            nationality_txt.setText(teacherDetailsObject.getString("Nationality"));
                            caste_txt.setText(teacherDetailsObject.getString("Cast"));
                            degree_txt.setText(teacherDetailsObject.getString("qualification"));
                            achievement_txt.setText(teacherDetailsObject.getString("achievement"));
                            experience_txt.setText(teacherDetailsObject.getString("experience"));
                            // Resets the header to TeacherDetailsActivity.teacherName, overriding
                            // any "employeeName" that updateTeacherProfile wrote.
                            user_profile_name.setText(TeacherDetailsActivity.teacherName);
                            teacher_address_txt.setText(teacherDetailsObject.getString("Address").replaceAll("amp;", ""));
                            spouse_address_txt.setText(teacherDetailsObject.getString("Spouse_Address"));
                            spouse_name_txt.setText(teacherDetailsObject.getString("empSpouseName").replaceAll("amp;", ""));
                            spouse_occupation_txt.setText(teacherDetailsObject.getString("Spouse_Occupation"));
                            spouse_phone_txt.setText(teacherDetailsObject.getString("Spouse_Phone"));
                            father_address_txt.setText(teacherDetailsObject.getString("Father_Address"));
                            father_name_txt.setText(teacherDetailsObject.getString("empFatherName").replaceAll("amp;", ""));
                            father_occupation_txt.setText(teacherDetailsObject.getString("Father_Occupation"));
                            father_phone_number_txt.setText(teacherDetailsObject.getString("Father_Phone"));
                            mother_address_txt.setText(teacherDetailsObject.getString("Mother_Address").replaceAll("amp;", ""));
                            mother_name_txt.setText(teacherDetailsObject.getString("empMotherName").replaceAll("amp;", ""));
                            mother_phone_number_txt.setText(teacherDetailsObject.getString("Mother_Phone"));
                            mother_occupation_txt.setText(teacherDetailsObject.getString("Mother_Occupation"));
                        }
                    }

                } catch (Exception err) {
                    AppLogs.setLogException("AdminTeacherDashboard", "onCreateView", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
                }
            }
        });

        // The activity tab only switches visibility, colours and icons. Its attendance values come
        // from updateTeacherActivity.
        activity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                } catch (Exception err) {
                    AppLogs.setLogException("AdminTeacherDashboard", "onCreateView", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
                }
            }
        });
        // The school tab fills its panel from the cached school JSON, one entry at a time, with
        // the last entry winning.
        school_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                    if (adminController.schoolProfileJsonObject != null) {
                        JSONArray instituteJsonArray = adminController.schoolProfileJsonObject.getJSONArray("data");
                        for (int i = 0; i < instituteJsonArray.length(); i++) {
                            JSONObject instituteListDetailsObject = instituteJsonArray.getJSONObject(i);

                            school_about_txt.setText(instituteListDetailsObject.getString("InstituteName").replaceAll("amp;", ""));
                            school_address_txt.setText(instituteListDetailsObject.getString("Address"));
                            school_email_address_txt.setText(instituteListDetailsObject.getString("EMail"));
                            school_phone_number_txt.setText(instituteListDetailsObject.getString("PhoneNo"));
                            school_establish_son_txt.setText(instituteListDetailsObject.getString("EstablishmentDate"));
                            school_staff_count_txt.setText(instituteListDetailsObject.getString("StaffMember"));
                            school_website_txt.setText(instituteListDetailsObject.getString("WebsiteURL"));
                            school_type_txt.setText(instituteListDetailsObject.getString("schoolType"));
                            principal_name_txt.setText(instituteListDetailsObject.getString("name").replaceAll("amp;", ""));
                            // A non-empty "LogoURL" loads the school logo into the header photo
                            // view, replacing the teacher's photo there.
                            if (instituteListDetailsObject.getString("LogoURL") != null && !instituteListDetailsObject.getString("LogoURL").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext())
                                        .load(instituteListDetailsObject.getString("LogoURL"))
                                        .thumbnail(0.5f)
                                        .apply(RequestOptions.circleCropTransform())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(user_profile_photo);
                            } else {
                                // Without a logo, a built-in drawable is shown and the photo view
                                // is made visible again, since it may have been hidden at startup.
                                // The initials text view is not hidden here.
                                user_profile_photo.setImageResource(R.drawable.institute);
                                user_profile_photo.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                } catch (Exception err) {
                    AppLogs.setLogException("AdminTeacherDashboard", "onCreateView", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
                }
            }
        });


        // Applies the opening activity-tab state once more after the listeners are attached.
        activity_details_layout.setVisibility(View.VISIBLE);

        profile_details_layout.setVisibility(View.GONE);
        school_details_layout.setVisibility(View.GONE);
        profile_header_txt.setTextColor(Color.parseColor("#999999"));
        school_header_txt.setTextColor(Color.parseColor("#999999"));
        activity_header_txt.setTextColor(Color.parseColor("#000000"));

        school_header_img.setImageResource(R.mipmap.deselected_institute);
        profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
        activity_header_img.setImageResource(R.mipmap.selected_activity);

        // Fills the profile views from JSON the controller already holds, so data loaded on an
        // earlier visit appears as soon as the view exists. Fresh data arrives later through
        // updateTeacherProfile.
        try {
            if (teacherController.teacherProfileJsonObject != null) {
                JSONArray teacherJsonArray = teacherController.teacherProfileJsonObject.getJSONArray("data");
                for (int i = 0; i < teacherJsonArray.length(); i++) {
                    JSONObject teacherDetailsObject = teacherJsonArray.getJSONObject(i);
                    teacher_email_txt.setText(teacherDetailsObject.getString("Email"));
                    teacher_dob_txt.setText(teacherDetailsObject.getString("DOB"));
                    teacher_phone_txt.setText(teacherDetailsObject.getString("CellNumber"));
                    gender_txt.setText(teacherDetailsObject.getString("Gender"));
                    nationality_txt.setText(teacherDetailsObject.getString("Nationality"));
                    caste_txt.setText(teacherDetailsObject.getString("Cast"));
                    // This fill reads "Specialisation" for degree_txt, while updateTeacherProfile
                    // and the profile tab read "qualification". The text shown therefore depends
                    // on which of these paths ran last.
                    degree_txt.setText(teacherDetailsObject.getString("Specialisation").replaceAll("amp;", ""));
                    user_profile_name.setText(TeacherDetailsActivity.teacherName);
                    // Here the address is shown as received. updateTeacherProfile and the profile
                    // tab strip "amp;" from it.
                    teacher_address_txt.setText(teacherDetailsObject.getString("Address"));
                    spouse_name_txt.setText(teacherDetailsObject.getString("empSpouseName").replaceAll("amp;", ""));
                    spouse_occupation_txt.setText(teacherDetailsObject.getString("Spouse_Occupation").replaceAll("amp;", ""));
                    spouse_phone_txt.setText(teacherDetailsObject.getString("Spouse_Phone"));
                    father_name_txt.setText(teacherDetailsObject.getString("empFatherName").replaceAll("amp;", ""));
                    father_occupation_txt.setText(teacherDetailsObject.getString("Father_Occupation"));
                    father_phone_number_txt.setText(teacherDetailsObject.getString("Father_Phone"));
                    mother_name_txt.setText(teacherDetailsObject.getString("empMotherName").replaceAll("amp;", ""));
                    mother_phone_number_txt.setText(teacherDetailsObject.getString("Mother_Phone"));
                    mother_occupation_txt.setText(teacherDetailsObject.getString("Mother_Occupation"));
                }
            }
        } catch (Exception err) {
            AppLogs.setLogException("AdminTeacherDashboard", "onCreateView", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
        }

        // Wrapped in its own try, so a failure is logged, the views after it keep their default
        // font, and the rest of onCreateView still runs.
        try {
            profile_header_txt.setTypeface(lato_light);
            school_header_txt.setTypeface(lato_light);
            activity_header_txt.setTypeface(lato_light);
            user_profile_name.setTypeface(lato_light);
            school_about_txt.setTypeface(lato_light);
            school_type_txt.setTypeface(lato_light);
            school_email_address_txt.setTypeface(lato_light);
            school_establish_son_txt.setTypeface(lato_light);
            principal_name_txt.setTypeface(lato_light);
            school_staff_count_txt.setTypeface(lato_light);
            school_address_txt.setTypeface(lato_light);
            school_phone_number_txt.setTypeface(lato_light);
            school_website_txt.setTypeface(lato_light);
            teacher_dob_txt.setTypeface(lato_light);
            teacher_phone_txt.setTypeface(lato_light);
            teacher_phone_txt.setTypeface(lato_light);
            gender_txt.setTypeface(lato_light);
            nationality_txt.setTypeface(lato_light);
            caste_txt.setTypeface(lato_light);
            degree_txt.setTypeface(lato_light);
            spouse_name_txt.setTypeface(lato_light);
            spouse_occupation_txt.setTypeface(lato_light);
            spouse_phone_txt.setTypeface(lato_light);
            father_name_txt.setTypeface(lato_light);
            father_occupation_txt.setTypeface(lato_light);
            father_address_txt.setTypeface(lato_light);
            father_phone_number_txt.setTypeface(lato_light);
            mother_name_txt.setTypeface(lato_light);
            mother_address_txt.setTypeface(lato_light);
            mother_occupation_txt.setTypeface(lato_light);
            mother_phone_number_txt.setTypeface(lato_light);
            name_text_img.setTypeface(lato_light);
        } catch (Exception err) {
            AppLogs.setLogException("AdminTeacherDashboard", "onCreateView", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
        }
        // Opens AddTeacherDeatilActivty for the current teacher. The id and designation come from
        // TeacherDetailsActivity's static fields under the extra keys "EmployeeID" and
        // "EmployeeDesignation".
        RelativeLayout profile_update_layout=(RelativeLayout)rootView.findViewById(R.id.profile_update_layout);
        profile_update_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent profileUpdateIntent=new Intent(getActivity(), AddTeacherDeatilActivty.class);
                    profileUpdateIntent.putExtra("EmployeeID",TeacherDetailsActivity.teacherID);
                    profileUpdateIntent.putExtra("EmployeeDesignation",TeacherDetailsActivity.designation);
                    startActivity(profileUpdateIntent);
                }catch(Exception error){
                    // Unlike the other handlers, this failure is only printed to the stack trace
                    // and not passed to AppLogs.
                    error.printStackTrace();
                }
            }
        });
        return rootView;
    }
    /**
     * Only forwards to the superclass; any exception is printed and not rethrown.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try{
            super.setUserVisibleHint(isVisibleToUser);
        }catch(Exception err){
            err.printStackTrace();
        }
    }
    /**
     * Used as the sign that this page has become current. Each time it does, it hides the host
     * calendars and requests fresh profile, activity and school data, and those calls are expected to
     * finish through the static update methods.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        try {
            super.setMenuVisibility(visible);
            if (visible) {
                // Each host field is checked separately because the hosting activity may not have
                // set its calendar views.
                if (TeacherActivity.calendar_layout != null) {
                    TeacherActivity.calendar_layout.setVisibility(View.INVISIBLE);
                }
                if (TeacherDetailsActivity.calendar_layout != null) {
                    TeacherDetailsActivity.calendar_layout.setVisibility(View.INVISIBLE);
                }
                // Collapses the expanded calendar and clears isExpanded so the host's
                // expand/collapse state matches what is shown.
                if (TeacherDetailsActivity.robotoCalendarView != null) {
                    CommonUtilities.collapse(TeacherDetailsActivity.robotoCalendarView);
                    TeacherDetailsActivity.isExpanded = false;
                }
                // Records "TeacherDashboard" as the current page in CommonUtilities.
                CommonUtilities.saveCurrentFragment("TeacherDashboard", getActivity());

                // Fetched again here because this method can run before onCreateView, when the
                // static controller fields are still unset.
                adminController = AdminController.getInstance(getActivity());
                teacherController = TeacherController.getInstance(getActivity());
                // The institute id comes from saved login details under the
                // CommonUtilities.instituteID key, and the teacher id from TeacherDetailsActivity.
                // All three requests are sent again each time the page becomes current.
                teacherController.getTeacherProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), TeacherDetailsActivity.teacherID);
                teacherController.getTeacherActivity(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), TeacherDetailsActivity.teacherID);
                adminController.getSchoolProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                // The progress wheel is hidden as soon as the three request calls return.
                if (TeacherDetailsActivity.progressWheel != null) {
                    TeacherDetailsActivity.progressWheel.setVisibility(View.GONE);
                }
            }
        } catch (Exception err) {
            // Any failure while switching to this page, including the three requests, is logged
            // rather than thrown to the caller.
            AppLogs.setLogException("AdminTeacherDashboard", "setMenuVisibility", String.valueOf(err.getStackTrace()[0].getLineNumber()), err);
        }
    }
}
