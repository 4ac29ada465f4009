/*
 * Displays one student's details in a fragment with three tabs: attendance activity, personal
 * profile and school profile. Each time the page becomes visible, setMenuVisibility asks
 * StudentController and AdminController for fresh data. The static update methods later copy the
 * controllers' public fields into static views on the main thread. Those views are bound in
 * onCreateView, so the update methods do nothing until a view exists. The tab click handlers show
 * one details layout, recolour the headers, and share the single photo view between the student's
 * photo and the school logo.
 */
package com.dornetec.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.StudentController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every view field is static, so it refers to the views of the most recently created instance.
 * This lets the static update methods reach them without a fragment reference.
 */
public class AdminStudentProfileFragment extends Fragment {
    /**
     * These views are bound in onCreateView and filled by updateStudentProfile and by the profile
     * tab listener from the same profile JSON keys.
     */
    static TextView class_section_txt,  user_profile_name, student_dob_txt, student_gender_txt, student_nationality_txt, student_religion_txt, student_address_txt, student_contact_number_txt, student_email_txt,
            father_name_txt, father_occupation_txt, father_phone_number_txt, father_address_txt, mother_name_txt, mother_phone_number_txt, mother_occupation_txt, mother_address_txt, enrollment_number_txt, enrollment_date_txt, guardian_number_txt,guardian_name_txt;
    /**
     * These hold attendance totals written by updateStudentActivity, plus name_text_img, which
     * shows the student's initials whenever there is no photo to show.
     */
    static TextView  school_days_txt, days_present_txt, attendance_percent_txt, name_text_img;


    /**
     * This one view shows the student photo on the activity and profile tabs and the school logo
     * on the school tab.
     */
    static ImageView user_profile_photo;
    static RequestOptions options = new RequestOptions();
    /**
     * These are fetched again through getInstance in both onCreateView and setMenuVisibility. The
     * update methods and click handlers read their JSON and attendance fields.
     */
    static AdminController adminController;
    static StudentController studentController;
    /**
     * Both update methods share this handler. It is created lazily on the first call.
     */
    public static Handler handler;

    /**
     * This can be called from any thread because the work is posted to the main looper. When the
     * runnable runs, it fills the profile views from the "data" array and then dismisses the host
     * activity's progress bar.
     */
    public static void updateStudentProfile(){
        try {
            // The handler is bound to the main looper, so posted runnables always run on the UI
            // thread. Android views may only be changed there.
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            // Because onCreateView also runs on the main thread, a runnable posted while it is
            // running waits until it returns. By then every view it binds is set.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try  {

                        // user_profile_name stays null until onCreateView has run, and it stands
                        // in for all profile views bound with it. The JSON stays null until the
                        // controller has a response. In either case the views are left alone, but
                        // the progress bar is still dismissed.
                        if((user_profile_name != null) && (studentController.studentProfileJsonObject != null)) {

                            // If the "data" key is missing, a JSONException is thrown, and the
                            // catch below logs it.
                            JSONArray dataArray = studentController.studentProfileJsonObject.getJSONArray("data");
                            // Each element writes to the same views, so with several elements the
                            // last one's values are what stays on screen.
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject jsonObject = dataArray.getJSONObject(i);
                                // Removing "amp;" turns an HTML-escaped "&amp;" into "&". For
                                // example, "Ravi &amp; Sons" becomes "Ravi & Sons". The same
                                // replacement is used on every name and address field below.
                                user_profile_name.setText(jsonObject.getString("studentName").replaceAll("amp;",""));
                                user_profile_name.setText(jsonObject.getString("studentName").replaceAll("amp;",""));
                                // The class and section are combined into one string. For example,
                                // Class "5" with Section "B" gives "Class 5(B)".
                                class_section_txt.setText("Class "+jsonObject.getString("Class").replaceAll("amp;","") +"("+jsonObject.getString("Section").replaceAll("amp;","")+")");
                                student_dob_txt.setText(jsonObject.getString("DOB"));
                                student_gender_txt.setText(jsonObject.getString("Gender"));
                                student_nationality_txt.setText(jsonObject.getString("Nationality"));
                                // The religion view is filled from the "Cast" key.
                                student_religion_txt.setText(jsonObject.getString("Cast"));
                                student_address_txt.setText(jsonObject.getString("Address").replaceAll("amp;",""));
                                student_contact_number_txt.setText(jsonObject.getString("CellNumber"));
                                student_email_txt.setText(jsonObject.getString("Email"));
                                father_name_txt.setText(jsonObject.getString("fatherName").replaceAll("amp;",""));
                                father_address_txt.setText(jsonObject.getString("fatherAddress"));
                                father_occupation_txt.setText(jsonObject.getString("fatherOccupation"));
                                father_phone_number_txt.setText(jsonObject.getString("fatherContactNumber"));
                                mother_name_txt.setText(jsonObject.getString("motherName").replaceAll("amp;",""));
                                mother_address_txt.setText(jsonObject.getString("motherAddress"));
                                mother_occupation_txt.setText(jsonObject.getString("motherOccupation"));
                                mother_phone_number_txt.setText(jsonObject.getString("motherContactNumber"));
                                // An empty value leaves the view's current text in place, whether
                                // that is layout text or an earlier student's value. The same rule
                                // applies to the joining date and guardian fields below.
                                if(!jsonObject.getString("enrollmentNo").equalsIgnoreCase(""))
                                    enrollment_number_txt.setText(jsonObject.getString("enrollmentNo"));
                                if(!jsonObject.getString("joiningDate").equalsIgnoreCase(""))
                                    enrollment_date_txt.setText(jsonObject.getString("joiningDate"));
                                if(!jsonObject.getString("guardianContactNumber").equalsIgnoreCase(""))
                                    guardian_number_txt.setText(jsonObject.getString("guardianContactNumber"));
                                if(!jsonObject.getString("guardianName").equalsIgnoreCase(""))
                                     guardian_name_txt.setText(jsonObject.getString("guardianName"));
                                // For a non-empty picture URL, Glide first shows a thumbnail at
                                // half resolution, crops the image to a circle, and caches both
                                // source and result on disk. This branch leaves the photo view's
                                // visibility as it is.
                                if((jsonObject.getString("studentPic")!=null)&&(!jsonObject.getString("studentPic").equalsIgnoreCase(""))) {
                                    Glide.with(AppController.getContext()).load(jsonObject.getString("studentPic")).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy
                                            (DiskCacheStrategy.ALL).into(user_profile_photo);

                                }
                                else {
                                    // Without a picture, the photo view is hidden and the initials
                                    // badge is shown in its place.
                                    user_profile_photo.setVisibility(View.GONE);
                                    name_text_img.setVisibility(View.VISIBLE);
                                    // A name with an inner space gives two upper-cased initials
                                    // from its first two whitespace-separated words. For example,
                                    // "first second" becomes "FS".
                                    if (jsonObject.getString("studentName").trim().contains(" ")) {
                                        String words[] = jsonObject.getString("studentName").split("\\s+");
                                        name_text_img.setText(String.valueOf(words[0].toUpperCase().charAt(0))+String.valueOf(words[1].toUpperCase().charAt(0)));
                                    } else {
                                        // A single-word name gives only its first character,
                                        // without changing its case. For example, "anu" shows "a".
                                        name_text_img.setText(String.valueOf(jsonObject.getString("studentName").charAt(0)));
                                    }
                                }
                            }

                        }
                                // This runs once the posted work is done, whether or not profile
                                // data was present.
                                StudentDetailsActivity.dismissProgressBar();

                    } catch (Exception e) {
                        // The line number logged is from the top stack frame, which is the frame
                        // that threw. That frame may be inside org.json rather than this class.
                        AppLogs.setLogException("AdminStudentProfileFragment", "updateStudentProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            // This outer catch covers only creating the handler and posting the runnable, not
            // errors inside run().
            AppLogs.setLogException("AdminStudentProfileFragment", "updateStudentProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Like updateStudentProfile, this posts to the main looper. It copies the controller's total
     * days, days present and percentage fields into the three attendance views.
     */
    public static void updateStudentActivity(){
        try {
            if(handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // school_days_txt is null until onCreateView binds it. Until then the
                        // attendance values are simply not shown.
                        if(school_days_txt != null) {

                            school_days_txt.setText(studentController.studentAttendanceTotalDays);
                            days_present_txt.setText(studentController.studentAttendanceDaysPresents);
                            attendance_percent_txt.setText(studentController.studentAttendancePercent);

                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminStudentProfileFragment", "updateStudentActivity", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AdminStudentProfileFragment", "updateStudentActivity", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Unlike the inline branch in updateStudentProfile, this always sets visibility on both views.
     * That restores the photo view after the school tab or an empty picture hid it. The badge text
     * is not set here, so it keeps whatever initials were last written.
     */
    private static void showStudentPhoto(String pic) {
        if ((pic != null) && (!pic.equalsIgnoreCase(""))) {
            Glide.with(AppController.getContext()).load(pic).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy
                    (DiskCacheStrategy.ALL).into(user_profile_photo);
            user_profile_photo.setVisibility(View.VISIBLE);
            name_text_img.setVisibility(View.GONE);
        } else {
            user_profile_photo.setVisibility(View.GONE);
            name_text_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This inflates the layout and binds the static views. It wires the dial, edit and tab
     * listeners and opens on the activity tab. It then shows the student photo or initials from
     * StudentDetailsActivity and finally applies the light font.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View viewMain = inflater.inflate(R.layout.student_dashboard_layout, container, false);

        adminController = AdminController.getInstance(getActivity());
        studentController = StudentController.getInstance(getActivity());


        // The font path comes from a string resource. The typeface is loaded once here and applied
        // to many views at the end of this method.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.light_font));

        // Activity (Attendance)
            school_days_txt = (TextView) viewMain.findViewById(R.id.school_days_txt);
            days_present_txt = (TextView) viewMain.findViewById(R.id.days_present_txt);
            attendance_percent_txt = (TextView) viewMain.findViewById(R.id.attendance_percent_txt);

            // The headers, layouts and icons are final locals because the anonymous tab listeners
            // below capture them.
            final TextView profile_header_txt = (TextView) viewMain.findViewById(R.id.profile_header_txt);
            final TextView  school_header_txt = (TextView) viewMain.findViewById(R.id.school_header_txt);
            final TextView  activity_header_txt = (TextView) viewMain.findViewById(R.id.activity_header_txt);

            // Exactly one of these three details layouts is visible at a time. Each tab listener
            // sets all three.
            final LinearLayout activity_details_layout = (LinearLayout) viewMain.findViewById(R.id.activity_details_layout);
            final LinearLayout profile_details_layout = (LinearLayout) viewMain.findViewById(R.id.profile_details_layout);
            final LinearLayout  school_details_layout = (LinearLayout) viewMain.findViewById(R.id.school_details_layout);

            final ImageView profile_header_img = (ImageView) viewMain.findViewById(R.id.profile_header_img);
            final ImageView  school_header_img = (ImageView) viewMain.findViewById(R.id.school_header_img);
            final ImageView activity_header_img = (ImageView) viewMain.findViewById(R.id.activity_header_img);

            class_section_txt = (TextView) viewMain.findViewById(R.id.class_section_txt);
            user_profile_name = (TextView) viewMain.findViewById(R.id.user_profile_name);
            // The school views are local because only the school tab listener fills them. The
            // static update methods never write them.
            final TextView school_about_txt = (TextView) viewMain.findViewById(R.id.school_about_txt);
            final TextView school_type_txt = (TextView) viewMain.findViewById(R.id.school_type_txt);
            final TextView school_email_address_txt = (TextView) viewMain.findViewById(R.id.school_email_address_txt);
            final TextView school_establish_son_txt = (TextView) viewMain.findViewById(R.id.school_establish_son_txt);
            final TextView principal_name_txt = (TextView) viewMain.findViewById(R.id.principal_name_txt);
            final TextView school_staff_count_txt = (TextView) viewMain.findViewById(R.id.school_staff_count_txt);
            final TextView school_address_txt = (TextView) viewMain.findViewById(R.id.school_address_txt);
            final TextView school_phone_number_txt = (TextView) viewMain.findViewById(R.id.school_phone_number_txt);
            final TextView school_website_txt = (TextView) viewMain.findViewById(R.id.school_website_txt);

            student_dob_txt = (TextView) viewMain.findViewById(R.id.student_dob_txt);
            student_gender_txt = (TextView) viewMain.findViewById(R.id.student_gender_txt);
            student_nationality_txt = (TextView) viewMain.findViewById(R.id.student_nationality_txt);
            student_religion_txt = (TextView) viewMain.findViewById(R.id.student_religion_txt);
            student_address_txt = (TextView) viewMain.findViewById(R.id.student_address_txt);
            student_contact_number_txt = (TextView) viewMain.findViewById(R.id.student_contact_number_txt);
            student_email_txt = (TextView) viewMain.findViewById(R.id.student_email_txt);

            father_name_txt = (TextView) viewMain.findViewById(R.id.father_name_txt);
            father_occupation_txt = (TextView) viewMain.findViewById(R.id.father_occupation_txt);
            father_address_txt = (TextView) viewMain.findViewById(R.id.father_address_txt);
            father_phone_number_txt = (TextView) viewMain.findViewById(R.id.father_phone_number_txt);

            mother_name_txt = (TextView) viewMain.findViewById(R.id.mother_name_txt);
            mother_address_txt = (TextView) viewMain.findViewById(R.id.mother_address_txt);
            mother_occupation_txt = (TextView) viewMain.findViewById(R.id.mother_occupation_txt);
            mother_phone_number_txt = (TextView) viewMain.findViewById(R.id.mother_phone_number_txt);

            enrollment_number_txt = (TextView) viewMain.findViewById(R.id.enrollment_number_txt);
            enrollment_date_txt = (TextView) viewMain.findViewById(R.id.enrollment_date_txt);
            guardian_number_txt = (TextView) viewMain.findViewById(R.id.guardian_number_txt);
            guardian_name_txt = (TextView) viewMain.findViewById(R.id.guardian_name_txt);

            // The number is read from the view's current text at click time, so it follows
            // whatever the last profile update wrote. ACTION_DIAL only opens the dialer with the
            // number filled in; it does not place the call. Blank text shows a toast instead.
            mother_phone_number_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!mother_phone_number_txt.getText().toString().trim().equalsIgnoreCase("")) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + mother_phone_number_txt.getText().toString().trim()));
                            startActivity(callIntent);
                        } else {
                            Toast.makeText(getActivity(), "No number to dial", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // This uses the same dial-or-toast logic for the father's number.
            father_phone_number_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!father_phone_number_txt.getText().toString().trim().equalsIgnoreCase("")) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + father_phone_number_txt.getText().toString().trim()));
                            startActivity(callIntent);
                        } else {
                            Toast.makeText(getActivity(), "No number to dial", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // This uses the same dial-or-toast logic for the student's own number.
            student_contact_number_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!student_contact_number_txt.getText().toString().trim().equalsIgnoreCase("")) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + student_contact_number_txt.getText().toString().trim()));
                            startActivity(callIntent);
                        } else {
                            Toast.makeText(getActivity(), "No number to dial", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Tapping one of these three rows switches to its tab.
            LinearLayout activity_layout = (LinearLayout) viewMain.findViewById(R.id.activity_layout);
            LinearLayout profile_layout = (LinearLayout) viewMain.findViewById(R.id.profile_layout);
            LinearLayout  school_layout = (LinearLayout) viewMain.findViewById(R.id.school_layout);

            // This initial state matches what the activity tab listener sets: the activity header
            // in black, the others in the muted colour, with only the activity details visible.
            profile_header_txt.setTextColor(Color.parseColor("#999999"));
            school_header_txt.setTextColor(Color.parseColor("#999999"));
            activity_header_txt.setTextColor(Color.parseColor("#000000"));

            profile_details_layout.setVisibility(View.GONE);
            school_details_layout.setVisibility(View.GONE);
            activity_details_layout.setVisibility(View.VISIBLE);

            school_header_img.setImageResource(R.mipmap.deselected_institute);
            profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
            activity_header_img.setImageResource(R.mipmap.selected_activity);

            // When the activity tab is selected, it shows the student photo or badge again using
            // StudentDetailsActivity.StudentPic. The school tab may have replaced the photo with
            // the school logo.
            activity_layout.setOnClickListener(new View.OnClickListener() {
                @Override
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

                        showStudentPhoto(StudentDetailsActivity.StudentPic);
                    }catch (Exception e){
                        AppLogs.setLogException("AdminStudentProfileFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });


            // The edit control opens AddStudentDetailActivity for the current student. It passes
            // the student, class and section IDs held in StudentDetailsActivity's static fields.
            RelativeLayout profile_update_layout = (RelativeLayout) viewMain.findViewById(R.id.profile_update_layout);
            profile_update_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getActivity(), AddStudentDetailActivity.class);
                                intent.putExtra("StudentID", StudentDetailsActivity.studentID);
                                intent.putExtra("classID", StudentDetailsActivity.classID);
                                intent.putExtra("sectionID", StudentDetailsActivity.sectionID);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminStudentProfileFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // The edit control is shown only when the viewer type matches "admin", ignoring case.
            // Any other type hides it.
            if(StudentDetailsActivity.type.equalsIgnoreCase("admin")) {
                profile_update_layout.setVisibility(View.VISIBLE);
            }else {
                profile_update_layout.setVisibility(View.GONE);
            }

            // Re-applies the cached profile data when the tab is opened. It also shows the student
            // photo or the initials badge again, because the school tab reuses the photo view.
            profile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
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

                        // The activity's picture is applied first. When profile JSON exists, the
                        // showStudentPhoto call at the end of the loop runs afterwards and decides
                        // the final state. For example, an empty activity picture with a JSON
                        // picture URL ends with the photo visible.
                        showStudentPhoto(StudentDetailsActivity.StudentPic);

                        // No null check on the views is needed here, because this listener can
                        // only fire after onCreateView has bound them.
                        if(studentController.studentProfileJsonObject != null) {

                            JSONArray dataArray = studentController.studentProfileJsonObject.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject jsonObject = dataArray.getJSONObject(i);
                                user_profile_name.setText(jsonObject.getString("studentName").replaceAll("amp;",""));
                                class_section_txt.setText("Class "+jsonObject.getString("Class").replaceAll("amp;","") +"("+jsonObject.getString("Section").replaceAll("amp;","")+")");
                                student_dob_txt.setText(jsonObject.getString("DOB"));
                                student_gender_txt.setText(jsonObject.getString("Gender"));
                                student_nationality_txt.setText(jsonObject.getString("Nationality"));
                                student_religion_txt.setText(jsonObject.getString("Cast"));
                                student_address_txt.setText(jsonObject.getString("Address").replaceAll("amp;",""));
                                student_contact_number_txt.setText(jsonObject.getString("CellNumber"));
                                student_email_txt.setText(jsonObject.getString("Email"));
                                father_name_txt.setText(jsonObject.getString("fatherName").replaceAll("amp;",""));
                                father_address_txt.setText(jsonObject.getString("fatherAddress"));
                                father_occupation_txt.setText(jsonObject.getString("fatherOccupation"));
                                father_phone_number_txt.setText(jsonObject.getString("fatherContactNumber"));
                                mother_name_txt.setText(jsonObject.getString("motherName").replaceAll("amp;",""));
                                mother_address_txt.setText(jsonObject.getString("motherAddress"));
                                mother_occupation_txt.setText(jsonObject.getString("motherOccupation"));
                                mother_phone_number_txt.setText(jsonObject.getString("motherContactNumber"));
                                if(!jsonObject.getString("enrollmentNo").equalsIgnoreCase(""))
                                    enrollment_number_txt.setText(jsonObject.getString("enrollmentNo"));
                                if(!jsonObject.getString("joiningDate").equalsIgnoreCase(""))
                                    enrollment_date_txt.setText(jsonObject.getString("joiningDate"));
                                if(!jsonObject.getString("guardianContactNumber").equalsIgnoreCase(""))
                                    guardian_number_txt.setText(jsonObject.getString("guardianContactNumber"));
                                if(!jsonObject.getString("guardianName").equalsIgnoreCase(""))
                                    guardian_name_txt.setText(jsonObject.getString("guardianName"));
                                // Here an empty JSON picture only switches to the badge. The
                                // initials are not computed again, so the badge keeps the text set
                                // in onCreateView or updateStudentProfile.
                                showStudentPhoto(jsonObject.getString("studentPic"));
                            }

                        }

                    } catch (Exception e) {
                        AppLogs.setLogException("AdminStudentProfileFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        // These are bound after the listeners above, which only read them later on a click.
        // Runnables from the update methods cannot run until this method returns.
        user_profile_photo = viewMain.findViewById(R.id.user_profile_photo);
        name_text_img = (TextView) viewMain.findViewById(R.id.name_text_img);
        // The name and picture come from StudentDetailsActivity's static fields, so something is
        // shown before the profile request completes.
        String studentName = StudentDetailsActivity.studentName;
        try {
        // This uses the same Glide request as the profile update: a half-resolution thumbnail,
        // circle crop and full disk caching.
        if((StudentDetailsActivity.StudentPic!=null)&&(!StudentDetailsActivity.StudentPic.equalsIgnoreCase(""))) {
            Glide.with(AppController.getContext()).load(StudentDetailsActivity.StudentPic).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy
                    (DiskCacheStrategy.ALL).into(user_profile_photo);
        }
        else {
            user_profile_photo.setVisibility(View.GONE);
            name_text_img.setVisibility(View.VISIBLE);
            // This uses the same initials rule as updateStudentProfile: two upper-cased initials
            // for a multi-word name, or the first character of a single word.
            if (studentName.trim().contains(" ")) {
                String words[] = studentName.split("\\s+");
                name_text_img.setText(String.valueOf(words[0].toUpperCase().charAt(0))+String.valueOf(words[1].toUpperCase().charAt(0)));
            } else {
                name_text_img.setText(String.valueOf(studentName.charAt(0)));
            }
        }
        }catch (Exception e){
            AppLogs.setLogException("AdminStudentProfileFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
            // When the school profile has loaded, this fills the local school views from it. If
            // adminController has no school JSON yet, only the tab switches, and the school views
            // keep their earlier text.
            school_layout.setOnClickListener(new View.OnClickListener() {
                @Override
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

                        if(adminController.schoolProfileJsonObject != null){

                            // As with the student profile, each element of "data" overwrites the
                            // same views, so the last element is what is shown.
                            JSONArray dataArray = adminController.schoolProfileJsonObject.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject jsonObject = dataArray.getJSONObject(i);

                                //Set the data
                                school_about_txt.setText(jsonObject.getString("InstituteName").replaceAll("amp;",""));
                                school_address_txt.setText(jsonObject.getString("Address").replaceAll("amp;",""));
                                school_email_address_txt.setText(jsonObject.getString("EMail"));
                                school_phone_number_txt.setText(jsonObject.getString("PhoneNo"));
                                school_establish_son_txt.setText(jsonObject.getString("EstablishmentDate"));
                                school_staff_count_txt.setText(jsonObject.getString("StaffMember"));
                                school_website_txt.setText(jsonObject.getString("WebsiteURL").replaceAll("amp;",""));
                                school_type_txt.setText(jsonObject.getString("schoolType"));
                                principal_name_txt.setText(jsonObject.getString("name").replaceAll("amp;",""));
                                // The school logo, or the institute drawable without a logo
                                // URL, is shown in the user_profile_photo view in place of the
                                // student photo or initials badge; the other tabs restore them.
                                if((jsonObject.getString("LogoURL")!=null)&&(!jsonObject.getString("LogoURL").equalsIgnoreCase(""))) {
                                    Glide.with(AppController.getContext()).load(jsonObject.getString("LogoURL")).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy
                                            (DiskCacheStrategy.ALL).into(user_profile_photo);
                                } else {
                                    // The institute drawable is used when the logo URL is empty.
                                    user_profile_photo.setImageResource(R.drawable.institute);
                                }
                                // The photo view is forced visible and the badge hidden here. The
                                // activity and profile tabs undo this through showStudentPhoto.
                                user_profile_photo.setVisibility(View.VISIBLE);
                                name_text_img.setVisibility(View.GONE);

                            }

                        }

                    } catch (Exception e) {
                        AppLogs.setLogException("AdminStudentProfileFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                    }
                }
            });
        //Set Fonts
        try {
            // The light typeface goes to the tab headers, school views, student and parent views
            // and the initials badge. The enrollment, guardian and attendance views keep the
            // layout's own typeface.
            profile_header_txt.setTypeface(typeface);
            school_header_txt.setTypeface(typeface);
            activity_header_txt.setTypeface(typeface);

            user_profile_name.setTypeface(typeface);
            school_about_txt.setTypeface(typeface);
            school_type_txt.setTypeface(typeface);
            school_email_address_txt.setTypeface(typeface);
            school_establish_son_txt.setTypeface(typeface);
            principal_name_txt.setTypeface(typeface);
            school_staff_count_txt.setTypeface(typeface);
            school_address_txt.setTypeface(typeface);
            school_phone_number_txt.setTypeface(typeface);
            school_website_txt.setTypeface(typeface);

            student_dob_txt.setTypeface(typeface);
            class_section_txt.setTypeface(typeface);
            student_gender_txt.setTypeface(typeface);
            student_gender_txt.setTypeface(typeface);
            student_nationality_txt.setTypeface(typeface);
            student_religion_txt.setTypeface(typeface);
            student_address_txt.setTypeface(typeface);
            student_contact_number_txt.setTypeface(typeface);
            student_email_txt.setTypeface(typeface);
            father_name_txt.setTypeface(typeface);
            father_occupation_txt.setTypeface(typeface);
            father_address_txt.setTypeface(typeface);
            father_phone_number_txt.setTypeface(typeface);
            mother_name_txt.setTypeface(typeface);
            mother_address_txt.setTypeface(typeface);
            mother_occupation_txt.setTypeface(typeface);
            mother_phone_number_txt.setTypeface(typeface);
            name_text_img.setTypeface(typeface);

        }catch (Exception e){
            AppLogs.setLogException("AdminStudentProfileFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

        // The static fields now hold this view's children until another instance of this fragment
        // creates its view.
        return viewMain;
    }

    /**
     * This passes through to the superclass. Any exception is printed to the stack trace rather
     * than sent to AppLogs.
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
     * This is used as the signal that this page became visible. When it does, it resets the shared
     * activity widgets and requests fresh profile, attendance and school data. The first two later come
     * back through updateStudentProfile and updateStudentActivity.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        try {
            super.setMenuVisibility(visible);
            // Nothing is reset or requested when the page becomes hidden.
            if(visible){

                // The activity's progress wheel is hidden as soon as the page appears.
                // updateStudentProfile calls dismissProgressBar once profile data is applied.
                StudentDetailsActivity.progressWheel.setVisibility(View.GONE);
                // The calendar widgets belong to the host activity and may be null. Each one is
                // hidden or collapsed only when it exists.
                if (StudentDetailsActivity.calendar_layout != null) {
                    StudentDetailsActivity.calendar_layout.setVisibility(View.INVISIBLE);
                }
                // isExpanded is set to false together with the collapse, so the activity's state
                // matches the collapsed calendar. The today mark is removed along with it.
                if(StudentDetailsActivity.robotoCalendarView != null) {
                    CommonUtilities.collapse(StudentDetailsActivity.robotoCalendarView);
                    StudentDetailsActivity.isExpanded = false;
                    StudentDetailsActivity.removeTodayMarkInCalendar();
                }

                //Save current fragment name
                CommonUtilities.saveCurrentFragment("parent",getActivity());

                // The controllers are fetched here as well because this callback can run before
                // onCreateView. The requests below must not depend on the view having been
                // created.
                adminController = AdminController.getInstance(getActivity());
                studentController = StudentController.getInstance(getActivity());

                // The institute ID is read from the saved login details using the
                // CommonUtilities.instituteID key, and the student ID comes from
                // StudentDetailsActivity. All three requests are sent again each time the page
                // becomes visible.
                studentController.getStudentProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), StudentDetailsActivity.studentID);
                studentController.getStudentActivity(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), StudentDetailsActivity.studentID);
                adminController.getSchoolProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            }
        }catch(Exception e){
            // Any failure in resetting the activity's widgets or sending the requests is logged
            // here. The remaining steps are skipped.
            AppLogs.setLogException("AdminStudentProfileFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
