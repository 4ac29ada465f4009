/*
 * Shows a dashboard feed of events, notices and general posts in a pull-to-refresh list that can
 * load more items, plus activity, profile and school panels switched by three header tabs.
 * onCreateView binds every view into static fields and wires the bottom navigation of whichever
 * host is live, DashboardActivity or StudentDashboardActivity. It also starts the school-profile
 * and attendance requests. Background AsyncTasks ask EventNoticeboardPostController for feed
 * items, and the static update methods post to the main thread to rebuild or refresh the adapter,
 * store the paging timestamps and fill the profile or attendance views. Because views and paging
 * state are static, each update acts on whichever instance last ran onCreateView.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.DashboardAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HalfHidingScrollListener;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.StudentController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayListGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tabassum.shimmerRecyclerView.ShimmerRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentDashboardFragment extends Fragment{
    /**
     * The feed list is static so the static update methods and the static nested AsyncTasks, none
     * of which hold a fragment reference, can reach it; it is null until onCreateView runs.
     */
    private static XRecyclerView mRecyclerView;
    static LinearLayoutManager layoutManager;
    /**
     * A new adapter is built on every updateEventList run; updateNewEventList and
     * updateOldEventList only call notifyDataSetChanged on the current one, so before the first
     * updateEventList they hit a null adapter, and their catch blocks log the exception.
     */
    static DashboardAdapter dashboardAdapter;
    /**
     * Written with the host activity each time setUserVisibleHint reports the fragment as visible;
     * nothing in this class reads it back.
     */
    static Context context;
    static EventNoticeboardPostController eventNoticeboardPostController;
    LoginController loginController;
    static AdminController adminController;
    FloatingActionMenu materialDesignFAM;
    FloatingActionButton event_floating_button,general_post_floating_button,notice_floating_button;
    /**
     * One dialog instance is shared by every offline-error path below, so each path resets the
     * alert type, cancelability, dismiss listener, texts and confirm listener before calling show.
     */
    static SweetAlertDialog sweetAlertDialog;
    static TextView user_profile_name;
    static TextView name_text_img;
    static ShimmerRecyclerView rvImages;
    static RelativeLayout students_dashboard_layout;
    static View bottom_sepration_view;
    static ImageView user_profile_photo;
    static TextView school_days_txt;
    static TextView days_present_txt;
    static TextView attendance_percent_txt;
    /**
     * Paging timestamps for the older-items request: updateEventList and updateOldEventList
     * overwrite them with their arguments, and getOldAllEventsTask sends them back. They stay
     * empty strings until the first update runs.
     */
    static String  lastEventTime = "", lastNoticeTime = "",lastPostTime = "";
    static LinearLayout swipeRefreshLayout;
    /**
     * Created lazily on the main looper by whichever static update method runs first, so those
     * methods can be called from any thread; every view change they make happens inside a Runnable
     * posted to this handler.
     */
    public static Handler handler;
    static RelativeLayout no_content_layout;
    /**
     * Cached details of the logged-in user and institute, read from the local login cursor in
     * onCreateView; updateEventList copies them into the header row it places at the top of the
     * feed.
     */
    static String picNameStr, studentPicStr,studentClassNameStr,studentSectionNameStr,instituteName,institutePicStr;
    /**
     * Holds the profile JSON and attendance strings that the profile tab, updateStudentProfile and
     * updateStudentActivity read, so it must be assigned before any of those run.
     */
    static StudentController studentController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.student_events_dashboard_layout, container, false);
        loginController = LoginController.getInstance(getActivity());
        bottom_sepration_view = rootView.findViewById(R.id.bottom_sepration_view);
        adminController = AdminController.getInstance(getActivity());

        // Three option objects are used, one for the first avatar load from the local cursor, one
        // for student photos and one for the school logo; each is used through circleCropTransform
        // so the image is cropped to a circle.
        final RequestOptions requestOptions = new RequestOptions();
        final RequestOptions requestOptions1 = new RequestOptions();
        final RequestOptions requestOptions2 = new RequestOptions();

        studentController = StudentController.getInstance(getActivity());
        materialDesignFAM = (FloatingActionMenu) rootView.findViewById(R.id.material_design_android_floating_action_menu);
        general_post_floating_button = (FloatingActionButton) rootView.findViewById(R.id.general_post_floating_button);
        notice_floating_button = (FloatingActionButton) rootView.findViewById(R.id.notice_floating_button);

        // The dialog is tied to the host activity, so it can only be shown while that activity is
        // alive.
        sweetAlertDialog = new SweetAlertDialog(getActivity());
        // A tap anywhere outside the floating action menu collapses it.
        materialDesignFAM.setClosedOnTouchOutside(true);
        students_dashboard_layout = (RelativeLayout) rootView.findViewById(R.id.students_dashboard_layout);
        event_floating_button = (FloatingActionButton) rootView.findViewById(R.id.event_floating_button);
        LinearLayout event_layout = (LinearLayout)rootView.findViewById(R.id.event_layout);
        LinearLayout student_activity_layout = (LinearLayout)rootView.findViewById(R.id.student_activity_layout);
        swipeRefreshLayout = (LinearLayout)rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        final LinearLayout student_profile_layout = (LinearLayout) rootView.findViewById(R.id.student_profile_layout);
        no_content_layout = (RelativeLayout) rootView.findViewById(R.id.no_content_layout);
         // While the feed loads, a shimmer placeholder list stands in for it; updateEventList
         // hides it and shows the real list.
         rvImages = (ShimmerRecyclerView)rootView.findViewById(R.id.rvImages);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvImages.setLayoutManager(mLayoutManager);
        rvImages.setItemAnimator(new DefaultItemAnimator());
        rvImages.setDrawingCacheEnabled(false);
        // The shimmer adapter is shown with four demo rows as a loading skeleton.
        rvImages.showShimmerAdapter();
        rvImages.setDemoChildCount(4);

        final TextView profile_header_txt = (TextView)rootView.findViewById(R.id.profile_header_txt);
        final TextView school_header_txt = (TextView)rootView.findViewById(R.id.school_header_txt);
        final TextView activity_header_txt = (TextView)rootView.findViewById(R.id.activity_header_txt);
        final LinearLayout activity_details_layout = (LinearLayout)rootView.findViewById(R.id.activity_details_layout);
        final LinearLayout profile_details_layout = (LinearLayout)rootView.findViewById(R.id.profile_details_layout);
        final LinearLayout school_details_layout = (LinearLayout)rootView.findViewById(R.id.school_details_layout);
        final ImageView profile_header_img = (ImageView) rootView.findViewById(R.id.profile_header_img);
        final ImageView school_header_img = (ImageView) rootView.findViewById(R.id.school_header_img);
        final ImageView activity_header_img = (ImageView) rootView.findViewById(R.id.activity_header_img);
        user_profile_name = (TextView)rootView.findViewById(R.id.user_profile_name);
        school_days_txt = (TextView)rootView.findViewById(R.id.school_days_txt);
        days_present_txt = (TextView)rootView.findViewById(R.id.days_present_txt);
        attendance_percent_txt = (TextView)rootView.findViewById(R.id.attendance_percent_txt);


        final TextView school_about_txt = (TextView)rootView.findViewById(R.id.school_about_txt);
        final TextView schoolTypeTxt = (TextView)rootView.findViewById(R.id.school_type_txt);
        final TextView school_email_address_txt = (TextView)rootView.findViewById(R.id.school_email_address_txt);
        final TextView school_establish_son_txt = (TextView)rootView.findViewById(R.id.school_establish_son_txt);
        final TextView principal_name_txt = (TextView)rootView.findViewById(R.id.principal_name_txt);
        final TextView school_staff_count_txt = (TextView)rootView.findViewById(R.id.school_staff_count_txt);
        final TextView school_address_txt = (TextView)rootView.findViewById(R.id.school_address_txt);
        final TextView school_phone_number_txt = (TextView)rootView.findViewById(R.id.school_phone_number_txt);
        final TextView school_website_txt = (TextView)rootView.findViewById(R.id.school_website_txt);


        final TextView student_dob_txt = (TextView)rootView.findViewById(R.id.student_dob_txt);
        final TextView class_section_txt = (TextView)rootView.findViewById(R.id.class_section_txt);
        final TextView student_gender_txt = (TextView)rootView.findViewById(R.id.student_gender_txt);
        final TextView student_nationality_txt = (TextView)rootView.findViewById(R.id.student_nationality_txt);
        final TextView student_religion_txt = (TextView)rootView.findViewById(R.id.student_religion_txt);
        final TextView student_address_txt = (TextView)rootView.findViewById(R.id.student_address_txt);
        final TextView student_contact_number_txt = (TextView)rootView.findViewById(R.id.student_contact_number_txt);
        final TextView student_email_txt = (TextView)rootView.findViewById(R.id.student_email_txt);
        final TextView enrollment_number_txt = (TextView)rootView.findViewById(R.id.enrollment_number_txt);
        final TextView enrollment_date_txt = (TextView)rootView.findViewById(R.id.enrollment_date_txt);
        final TextView guardian_number_txt = (TextView)rootView.findViewById(R.id.guardian_number_txt);
        final TextView guardian_name_txt = (TextView)rootView.findViewById(R.id.guardian_name_txt);
        final TextView father_name_txt = (TextView)rootView.findViewById(R.id.father_name_txt);
        final TextView father_occupation_txt = (TextView)rootView.findViewById(R.id.father_occupation_txt);
        final TextView father_address_txt = (TextView)rootView.findViewById(R.id.father_address_txt);
        final TextView father_phone_number_txt = (TextView)rootView.findViewById(R.id.father_phone_number_txt);
        final TextView mother_name_txt = (TextView)rootView.findViewById(R.id.mother_name_txt);
        final TextView mother_address_txt = (TextView)rootView.findViewById(R.id.mother_address_txt);
        final TextView mother_occupation_txt = (TextView)rootView.findViewById(R.id.mother_occupation_txt);
        final TextView mother_phone_number_txt = (TextView)rootView.findViewById(R.id.mother_phone_number_txt);

        LinearLayout activity_layout = (LinearLayout)rootView.findViewById(R.id.activity_layout);
        LinearLayout profile_layout = (LinearLayout)rootView.findViewById(R.id.profile_layout);
        LinearLayout school_layout = (LinearLayout)rootView.findViewById(R.id.school_layout);


        // The starting state matches a click on the activity tab: activity header black (#000000),
        // the other two grey (#999999), only the activity panel visible. Each tab handler below
        // sets all nine of these properties, so exactly one panel shows after any click.
        profile_header_txt.setTextColor(Color.parseColor("#999999"));
        school_header_txt.setTextColor(Color.parseColor("#999999"));
        activity_header_txt.setTextColor(Color.parseColor("#000000"));
        profile_details_layout.setVisibility(View.GONE);
        school_details_layout.setVisibility(View.GONE);
        activity_details_layout.setVisibility(View.VISIBLE);
        school_header_img.setImageResource(R.mipmap.deselected_institute);
        profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
        activity_header_img.setImageResource(R.mipmap.selected_activity);

        // Activity tab: besides switching panels, it puts the student's own name and photo back in
        // the shared header, which the school tab replaces with the institute's name and logo.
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
                    // Nothing in the header changes here until the profile JSON from
                    // studentController has arrived; before that, the header keeps whatever the
                    // last tab or load left in it.
                    if(studentController.studentProfileJsonObject!=null) {
                        user_profile_photo.setVisibility(View.VISIBLE);
                        name_text_img.setVisibility(View.GONE);
                        // Every row in the "data" array overwrites the same header views, so when
                        // the array holds more than one row the last row's name and picture are
                        // what remain.
                        JSONArray jsonProfileDataArr = studentController.studentProfileJsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonProfileDataArr.length(); i++) {
                            JSONObject dataObj = jsonProfileDataArr.getJSONObject(i);
                            user_profile_name.setText(dataObj.getString("studentName"));
                            String name = dataObj.getString("studentName");
                            // A non-empty "studentPic" is loaded as a circular image, first at
                            // half resolution as a thumbnail, with both original and transformed
                            // images kept in Glide's disk cache; otherwise the photo view is
                            // hidden and text initials shown instead.
                            if (dataObj.getString("studentPic") != null && !dataObj.getString("studentPic").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(dataObj.getString("studentPic")).thumbnail(0.5f).apply(requestOptions1.circleCropTransform())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                            } else {
                                user_profile_photo.setVisibility(View.GONE);
                                name_text_img.setVisibility(View.VISIBLE);
                                // Initials come from the first two whitespace-separated words,
                                // upper-cased: "ada king lovelace" shows "AK". A single word shows
                                // only its first character, unchanged in case, so "ada" shows "a".
                                // An empty first token makes charAt throw, and the catch below
                                // logs it.
                                if (name.trim().contains(" ")) {
                                    String[] val = name.split("\\s+");
                                    name_text_img.setText(val[0].toUpperCase().charAt(0) + String.valueOf(val[1].toUpperCase().charAt(0)));
                                } else
                                    name_text_img.setText(String.valueOf(name.charAt(0)));
                            }
                        }
                    }

                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });
        // These two header views are bound after the activity listener is created; that is fine
        // because the listener reads the static fields only when clicked, but they must be bound
        // before the cursor-driven avatar code further down runs.
        user_profile_photo = (ImageView)rootView.findViewById(R.id.user_profile_photo);
        name_text_img = (TextView)rootView.findViewById(R.id.name_text_img);
        // Profile tab: shows the detailed profile panel and fills each detail field and the header
        // from studentController.studentProfileJsonObject, which getStudentProfile requests when
        // the profile navigation item is tapped.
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
                    user_profile_photo.setVisibility(View.VISIBLE);
                    name_text_img.setVisibility(View.GONE);
                    if (studentController.studentProfileJsonObject != null) {
                        JSONArray jsonProfileDataArr = studentController.studentProfileJsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonProfileDataArr.length(); i++) {
                            JSONObject dataObj = jsonProfileDataArr.getJSONObject(i);
                            user_profile_name.setText(dataObj.getString("studentName"));
                            // Each field is written only when its value is non-empty, so an empty
                            // value leaves the view's current text. A key missing from the row
                            // makes getString throw JSONException; the catch logs it and the
                            // remaining fields of that row stay unfilled.
                            if (!dataObj.getString("Class").equalsIgnoreCase(""))
                                class_section_txt.setText("Class " + dataObj.getString("Class") + "(" + dataObj.getString("Section") + ")");
                            if (!dataObj.getString("DOB").equalsIgnoreCase(""))
                                student_dob_txt.setText(dataObj.getString("DOB"));
                            if (!dataObj.getString("Gender").equalsIgnoreCase(""))
                                student_gender_txt.setText(dataObj.getString("Gender"));
                            if (!dataObj.getString("Nationality").equalsIgnoreCase(""))
                                student_nationality_txt.setText(dataObj.getString("Nationality"));
                            if (!dataObj.getString("enrollmentNo").equalsIgnoreCase(""))
                                enrollment_number_txt.setText(dataObj.getString("enrollmentNo"));
                            if (!dataObj.getString("joiningDate").equalsIgnoreCase(""))
                                enrollment_date_txt.setText(dataObj.getString("joiningDate"));
                            if (!dataObj.getString("guardianContactNumber").equalsIgnoreCase(""))
                                guardian_number_txt.setText(dataObj.getString("guardianContactNumber"));
                            if (!dataObj.getString("guardianName").equalsIgnoreCase(""))
                                guardian_name_txt.setText(dataObj.getString("guardianName"));
                            if (!dataObj.getString("Cast").equalsIgnoreCase(""))
                                student_religion_txt.setText(dataObj.getString("Cast"));
                            if (!dataObj.getString("Address").equalsIgnoreCase(""))
                                student_address_txt.setText(dataObj.getString("Address"));
                            if (!dataObj.getString("CellNumber").equalsIgnoreCase(""))
                                student_contact_number_txt.setText(dataObj.getString("CellNumber"));
                            if (!dataObj.getString("Email").equalsIgnoreCase(""))
                                student_email_txt.setText(dataObj.getString("Email"));
                            if (!dataObj.getString("fatherName").equalsIgnoreCase(""))
                                father_name_txt.setText(dataObj.getString("fatherName"));
                            if (!dataObj.getString("fatherAddress").equalsIgnoreCase(""))
                                father_address_txt.setText(dataObj.getString("fatherAddress"));
                            if (!dataObj.getString("fatherOccupation").equalsIgnoreCase(""))
                                father_occupation_txt.setText(dataObj.getString("fatherOccupation"));
                            if (!dataObj.getString("fatherContactNumber").equalsIgnoreCase(""))
                                father_phone_number_txt.setText(dataObj.getString("fatherContactNumber"));
                            if (!dataObj.getString("motherName").equalsIgnoreCase(""))
                                mother_name_txt.setText(dataObj.getString("motherName"));
                            if (!dataObj.getString("motherAddress").equalsIgnoreCase(""))
                                mother_address_txt.setText(dataObj.getString("motherAddress"));
                            if (!dataObj.getString("motherOccupation").equalsIgnoreCase(""))
                                mother_occupation_txt.setText(dataObj.getString("motherOccupation"));
                            if (!dataObj.getString("motherContactNumber").equalsIgnoreCase(""))
                                mother_phone_number_txt.setText(dataObj.getString("motherContactNumber"));
                            // The header name and avatar logic is the same as in the activity tab:
                            // a photo when "studentPic" is non-empty, otherwise initials from the
                            // first two words.
                            user_profile_name.setText(dataObj.getString("studentName"));
                            String name = dataObj.getString("studentName");
                            if (dataObj.getString("studentPic") != null && !dataObj.getString("studentPic").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(dataObj.getString("studentPic")).thumbnail(0.5f).apply(requestOptions1.circleCropTransform())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                            } else {
                                user_profile_photo.setVisibility(View.GONE);
                                name_text_img.setVisibility(View.VISIBLE);
                                if (name.trim().contains(" ")) {
                                    String[] val = name.split("\\s+");
                                    name_text_img.setText(val[0].toUpperCase().charAt(0) + String.valueOf(val[1].toUpperCase().charAt(0)));
                                } else
                                    name_text_img.setText(String.valueOf(name.charAt(0)));
                            }

                        }
                    }
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });
        // School tab: shows the school panel and fills it from
        // adminController.schoolProfileJsonObject, requested by getSchoolProfile at the end of
        // onCreateView; the shared header switches to the institute's name and logo.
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
                    // The photo view is made visible first because the profile tabs may have
                    // hidden it in favour of initials; it then receives either the logo or the
                    // default institute drawable.
                    user_profile_photo.setVisibility(View.VISIBLE);
                    name_text_img.setVisibility(View.GONE);

                    if (adminController.schoolProfileJsonObject != null) {
                        JSONArray jsonSchoolDataArr = adminController.schoolProfileJsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonSchoolDataArr.length(); i++) {
                            JSONObject dataObj = jsonSchoolDataArr.getJSONObject(i);
                            // "amp;" is stripped from the institute name and description so that
                            // "&amp;" displays as "&".
                            user_profile_name.setText(dataObj.getString("InstituteName").replaceAll("amp;", ""));
                            // An empty description is the one field with a fallback: the
                            // no-description string resource replaces it, while other empty fields
                            // keep their current text.
                            if (!dataObj.getString("Description").equalsIgnoreCase(""))
                                school_about_txt.setText(dataObj.getString("Description").replaceAll("amp;", ""));
                            else
                                school_about_txt.setText(getResources().getString(R.string.no_description_lable));
                            if (!dataObj.getString("Address").equalsIgnoreCase(""))
                                school_address_txt.setText(dataObj.getString("Address"));
                            if (!dataObj.getString("EMail").equalsIgnoreCase(""))
                                school_email_address_txt.setText(dataObj.getString("EMail"));
                            if (!dataObj.getString("PhoneNo").equalsIgnoreCase(""))
                                school_phone_number_txt.setText(dataObj.getString("PhoneNo"));
                            if (!dataObj.getString("EstablishmentDate").equalsIgnoreCase(""))
                                school_establish_son_txt.setText(dataObj.getString("EstablishmentDate"));
                            if (!dataObj.getString("StaffMember").equalsIgnoreCase(""))
                                school_staff_count_txt.setText(dataObj.getString("StaffMember"));
                            if (!dataObj.getString("WebsiteURL").equalsIgnoreCase(""))
                                school_website_txt.setText(dataObj.getString("WebsiteURL"));
                            if (!dataObj.getString("name").equalsIgnoreCase(""))
                                principal_name_txt.setText(dataObj.getString("name"));
                            // The logo URL is trimmed before loading, so stray spaces around it in
                            // the response do not become part of the requested address.
                            if (dataObj.getString("LogoURL") != null && !dataObj.getString("LogoURL").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(dataObj.getString("LogoURL").trim()).thumbnail(0.5f).apply(requestOptions2.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                            } else {
                                // Without a logo, the built-in institute drawable is shown and the
                                // initials view stays hidden.
                                user_profile_photo.setImageResource(R.drawable.institute);
                                user_profile_photo.setVisibility(View.VISIBLE);
                                name_text_img.setVisibility(View.GONE);
                            }
                        }
                    }
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });
        // The bottom navigation is taken from DashboardActivity when its instance is set,
        // otherwise from StudentDashboardActivity; the chosen host's static views are used outside
        // any try block, so they must already exist when this runs.
        if(DashboardActivity.class_instance!=null){
            // Profile navigation: online, it hides the no-content view, requests a fresh student
            // profile and switches to the profile panel, marking only the profile icon as
            // selected; the title text is set to "Noticeboard".
            DashboardActivity.profile_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            no_content_layout.setVisibility(View.GONE);
                            // The institute and login IDs come from the saved login details; the
                            // profile panel and updateStudentProfile read the response from
                            // studentController.studentProfileJsonObject.
                            studentController.getStudentProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                            DashboardActivity.title_txt.setText("Noticeboard");
                            DashboardActivity.home_img_view.setImageResource(R.mipmap.deselected_home);
                            DashboardActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);
                            DashboardActivity.profile_img_view.setImageResource(R.mipmap.selected_profile_header);
                            student_activity_layout.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            student_profile_layout.setVisibility(View.VISIBLE);
                        } else {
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
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }


                }
            });
            // Activity navigation: online, it shows the attendance panel, hides the feed and
            // profile panels, sets the activity title from resources and marks only the activity
            // icon as selected; offline it shows the same error dialog.
            DashboardActivity.activity_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            no_content_layout.setVisibility(View.GONE);
                            student_activity_layout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            student_profile_layout.setVisibility(View.GONE);
                            DashboardActivity.title_txt.setText(getResources().getString(R.string.activity_lable));
                            DashboardActivity.home_img_view.setImageResource(R.mipmap.deselected_home);
                            DashboardActivity.activity_img_view.setImageResource(R.mipmap.selected_noticeboard_activity);
                            DashboardActivity.profile_img_view.setImageResource(R.mipmap.deselected_profile_header);
                        } else {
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
                                            } catch (Exception e) {
                                                AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                                        , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
            // Home navigation records this fragment as the current one and starts a full feed
            // reload before any other check, then shows the feed panel and marks only the home
            // icon as selected.
            DashboardActivity.home_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CommonUtilities.saveCurrentFragment("StudentDashboardFragment", getActivity());
                        // A new task object is created for each run because an AsyncTask instance
                        // can execute only once; THREAD_POOL_EXECUTOR lets it run in parallel
                        // rather than queueing behind other tasks on the default serial executor.
                        new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        if (DashboardActivity.class_instance != null) {
                            DashboardActivity.title_txt.setText("Noticeboard");
                            DashboardActivity.home_img_view.setImageResource(R.mipmap.selected_home);
                            DashboardActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);
                            DashboardActivity.profile_img_view.setImageResource(R.mipmap.deselected_profile_header);
                            student_profile_layout.setVisibility(View.GONE);
                            student_activity_layout.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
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
                                            } catch (Exception e) {
                                                AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                                        , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });

            // On creation the home icon starts selected and the other two deselected, matching the
            // feed panel that is shown first.
            DashboardActivity.home_img_view.setImageResource(R.mipmap.selected_home);
            DashboardActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);
            DashboardActivity.profile_img_view.setImageResource(R.mipmap.deselected_profile_header);
        }else{
            // The same three navigation handlers as above, wired to StudentDashboardActivity's
            // views when DashboardActivity has no instance.
            StudentDashboardActivity.profile_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            no_content_layout.setVisibility(View.GONE);
                            studentController.getStudentProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                            StudentDashboardActivity.title_txt.setText("Noticeboard");
                            StudentDashboardActivity.home_img_view.setImageResource(R.mipmap.deselected_home);
                            StudentDashboardActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);
                            StudentDashboardActivity.profile_img_view.setImageResource(R.mipmap.selected_profile_header);
                            student_activity_layout.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            student_profile_layout.setVisibility(View.VISIBLE);
                        } else {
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
                                            } catch (Exception e) {
                                                AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                                        , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }


                }
            });
            // Here the feed reload is started before isInternetOn is checked, so a reload is
            // attempted even offline; only the panel and icon switch depend on connectivity, and
            // offline the error dialog is shown instead.
            StudentDashboardActivity.home_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CommonUtilities.saveCurrentFragment("StudentDashboardFragment", getActivity());
                        new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        if (CommonUtilities.isInternetOn()) {
                            StudentDashboardActivity.title_txt.setText("Noticeboard");
                            StudentDashboardActivity.home_img_view.setImageResource(R.mipmap.selected_home);
                            StudentDashboardActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);
                            StudentDashboardActivity.profile_img_view.setImageResource(R.mipmap.deselected_profile_header);
                            student_activity_layout.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            student_profile_layout.setVisibility(View.GONE);
                        } else {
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
                                            } catch (Exception e) {
                                                AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                                        , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
            // Activity navigation for StudentDashboardActivity: online, it shows the attendance
            // panel and marks the activity icon; offline, the shared error dialog.
            StudentDashboardActivity.activity_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            no_content_layout.setVisibility(View.GONE);
                            student_activity_layout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            student_profile_layout.setVisibility(View.GONE);
                            StudentDashboardActivity.title_txt.setText(getResources().getString(R.string.activity_lable));
                            StudentDashboardActivity.home_img_view.setImageResource(R.mipmap.deselected_home);
                            StudentDashboardActivity.activity_img_view.setImageResource(R.mipmap.selected_noticeboard_activity);
                            StudentDashboardActivity.profile_img_view.setImageResource(R.mipmap.deselected_profile_header);
                        } else {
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
                                            } catch (Exception e) {
                                                AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                                        , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });

            StudentDashboardActivity.home_img_view.setImageResource(R.mipmap.selected_home);
            StudentDashboardActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);
            StudentDashboardActivity.profile_img_view.setImageResource(R.mipmap.deselected_profile_header);
        }

        // The event category list is requested only when checkIsEventCategoryListExist reports
        // that it is not already present, so repeated view creation does not fetch it again.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        if(!eventNoticeboardPostController.checkIsEventCategoryListExist())
            eventNoticeboardPostController.getCategoryList();

        // The feed list must be bound here, before the layout manager and listeners below are
        // attached to it.
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        // Handling the click events of Buttons
        event_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Intent intent = new Intent(getActivity(), CreateEventActivity.class);
                    startActivity(intent);
                    materialDesignFAM.close(true);
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });
        notice_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Intent intent = new Intent(getActivity(), CreateNoticeActivity.class);
                    startActivity(intent);
                    materialDesignFAM.close(true);
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });
        general_post_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Intent intent = new Intent(getActivity(), CreatePostActivity.class);
                    startActivity(intent);
                    materialDesignFAM.close(true);
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });
        // A vertical linear layout manager; updateEventList later saves and restores this
        // manager's state around each adapter swap.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh is enabled; load-more is turned on by getAllEventsTask before each full
        // reload and turned off when an update reports a result of "false".
        mRecyclerView.setPullRefreshEnabled(true);
        // Pull-to-refresh reloads the whole feed through getAllEventsTask, while scrolling to the
        // end fetches older items through getOldAllEventsTask; the list's refresh or load spinner
        // is closed when updateEventList or updateOldEventList later calls refreshComplete.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                try {
                    Log.d("onRefresh", "calling");
                    new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }

            @Override
            public void onLoadMore() {
                try {
                    new getOldAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.d("onLoad", "calling");
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });
        // While the feed scrolls, the listener's onHide and onShow callbacks slide the floating
        // menu, tab layout and separator out of view and back.
        mRecyclerView.addOnScrollListener(new HalfHidingScrollListener() {



            @Override
            public void onHide() {
                try {
                    hideViews();
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }

            @Override
            public void onShow() {
                try {
                    showViews();
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });
        // The three add layouts open the full lists of events, notices and general posts in
        // separate activities.
        MaterialRippleLayout events_add_layout = (MaterialRippleLayout)rootView.findViewById(R.id.events_add_layout);
        events_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Intent intent = new Intent(getActivity(), AllEventsActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });

        MaterialRippleLayout notice_add_layout = (MaterialRippleLayout)rootView.findViewById(R.id.notice_add_layout);
        notice_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Intent intent = new Intent(getActivity(), AllNoticeActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });
        MaterialRippleLayout post_add_layout = (MaterialRippleLayout)rootView.findViewById(R.id.post_add_layout);
        post_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Intent intent = new Intent(getActivity(), AllGeneralPostActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    AppLogs.setLogException("StudentDashboardFragment","onCreateView"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });

        // User details come from the local login store, looked up by login ID, institute ID and
        // user type from the saved login details; every row overwrites the same variables, so the
        // last row's values remain.
        Cursor selectedUserDetailsCursor = loginController.getSelectedUserDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.userType));
        String selectedUserImageStr = "";
        // With no matching rows the image string stays empty and the name fields keep their
        // earlier values, which on first use are null; picNameStr.trim() then throws
        // NullPointerException, and the catch below absorbs it.
        while (selectedUserDetailsCursor.moveToNext()) {
            selectedUserImageStr = selectedUserDetailsCursor.getString(selectedUserDetailsCursor.getColumnIndex("image"));
            studentPicStr = selectedUserDetailsCursor.getString(selectedUserDetailsCursor.getColumnIndex("image"));
            picNameStr = selectedUserDetailsCursor.getString(selectedUserDetailsCursor.getColumnIndex("name"));
            studentClassNameStr = selectedUserDetailsCursor.getString(selectedUserDetailsCursor.getColumnIndex("className"));
            studentSectionNameStr = selectedUserDetailsCursor.getString(selectedUserDetailsCursor.getColumnIndex("sectionName"));
            instituteName = selectedUserDetailsCursor.getString(selectedUserDetailsCursor.getColumnIndex("instituteName"));
            institutePicStr = selectedUserDetailsCursor.getString(selectedUserDetailsCursor.getColumnIndex("instituteImage"));
        }
        // The cursor is closed once all values are copied into strings, since nothing reads it
        // afterwards.
        selectedUserDetailsCursor.close();

        // A stored image is shown as a circular avatar; otherwise the photo view gives way to
        // initials built the same way as in the tab handlers.
        if (!selectedUserImageStr.equalsIgnoreCase("")) {
            Glide.with(AppController.getContext()).load(selectedUserImageStr.trim()).thumbnail(0.5f).apply(requestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
        } else {
            user_profile_photo.setVisibility(View.GONE);
            name_text_img.setVisibility(View.VISIBLE);
            try {
                if (picNameStr.trim().contains(" ")) {
                    String[] val = picNameStr.split("\\s+");
                    name_text_img.setText(val[0].toUpperCase().charAt(0) + String.valueOf(val[1].toUpperCase().charAt(0)));
                } else
                    name_text_img.setText(String.valueOf(picNameStr.charAt(0)));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // The school profile and attendance requests start once all views are bound; the school
        // tab reads the first result from adminController, and updateStudentActivity writes the
        // attendance figures into the activity panel.
        adminController.getSchoolProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        studentController.getStudentActivity(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
        return rootView;

    }

    /**
     * Slides the floating menu down by its height plus its bottom margin, so a 56 px menu with a
     * 16 px margin moves 72 px and leaves the screen. The tab layout and separator move down the
     * same way. Each host check runs on its own, and the layout-params casts need a RelativeLayout
     * parent, or the catch logs a ClassCastException.
     */
    private void hideViews() {
        try {
            if (DashboardActivity.class_instance != null) {
                int fab_bottomMargin = ((RelativeLayout.LayoutParams) materialDesignFAM.getLayoutParams()).bottomMargin;
                materialDesignFAM.animate().translationY(materialDesignFAM.getHeight() + fab_bottomMargin)
                        .setInterpolator(new AccelerateInterpolator(2.0f)).start();
                DashboardActivity.tab_layout.animate().translationY(DashboardActivity.tab_layout.getHeight()).setInterpolator(new AccelerateInterpolator(2.0f));
                int bottom_sepration_bottomMargin = ((RelativeLayout.LayoutParams) bottom_sepration_view.getLayoutParams()).bottomMargin;
                bottom_sepration_view.animate().translationY(bottom_sepration_view.getHeight() + bottom_sepration_bottomMargin).setInterpolator(new AccelerateInterpolator(2.0f));
            }
            if (StudentDashboardActivity.class_instance != null) {
                int fab_bottomMargin = ((RelativeLayout.LayoutParams) materialDesignFAM.getLayoutParams()).bottomMargin;
                materialDesignFAM.animate().translationY(materialDesignFAM.getHeight() + fab_bottomMargin)
                        .setInterpolator(new AccelerateInterpolator(2.0f)).start();
                StudentDashboardActivity.tab_layout.animate().translationY(StudentDashboardActivity.tab_layout.getHeight()).setInterpolator(new AccelerateInterpolator(2.0f));
                int bottom_sepration_bottomMargin = ((RelativeLayout.LayoutParams) bottom_sepration_view.getLayoutParams()).bottomMargin;
                bottom_sepration_view.animate().translationY(bottom_sepration_view.getHeight() + bottom_sepration_bottomMargin).setInterpolator(new AccelerateInterpolator(2.0f));
            }
        }catch (Exception e){
            AppLogs.setLogException("StudentDashboardFragment","hideViews"
                    , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Moves the tab layout and floating menu back to translation zero with a decelerating
     * animation; the separator is reset outside the host checks, so it returns even when neither
     * host instance is set.
     */
    private void showViews() {
        try {
            if(DashboardActivity.class_instance!=null) {
                DashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f));
                materialDesignFAM.animate().translationY(0f)
                        .setInterpolator(new DecelerateInterpolator(2.0f)).start();
            }
            if(StudentDashboardActivity.class_instance!=null) {
                StudentDashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f));
                materialDesignFAM.animate().translationY(0f)
                        .setInterpolator(new DecelerateInterpolator(2.0f)).start();
            }
            bottom_sepration_view.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f));
        }catch (Exception e){
            AppLogs.setLogException("StudentDashboardFragment","showViews"
                    , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Stores the three paging timestamps and rebuilds the feed adapter from the controller's four
     * lists, on the main thread. When the shimmer list is still null, because no view has been
     * created yet, only the timestamps are stored. A result of "false" ends load-more and shows a
     * snackbar.
     */
    public static void updateEventList(final String lastEventTimeStr, final String lastNoticeTimeStr , final String lastPostTimeStr , final String result){
        try {
            if(handler==null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        lastEventTime = lastEventTimeStr;
                        lastNoticeTime = lastNoticeTimeStr;
                        lastPostTime = lastPostTimeStr;
                        // These steps swap the placeholder for the real list, end any pull-refresh
                        // spinner and clear the no-content view before the new data is shown.
                        if (rvImages != null) {
                            rvImages.hideShimmerAdapter();
                            rvImages.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            no_content_layout.setVisibility(View.GONE);
                            mRecyclerView.refreshComplete();
                            students_dashboard_layout.setVisibility(View.VISIBLE);
                            // The layout manager state is saved before the adapter is replaced and
                            // restored afterwards, so a refresh keeps the reader's scroll position
                            // instead of jumping to the top.
                            Parcelable recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();//save recyclerview state
                            ArrayList<InstituteBirthdayListGetterSetter> instituteBirthdayListGetterSetterArrayList = new ArrayList<>();
                            // the first entry of every list is the profile header row
                            if(eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size() != 0 && !eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(0).getType().equalsIgnoreCase("profile")) {
                                // Each of the four lists gets a header entry at index 0: a
                                // "profile" marker in the combined list, the cached user and
                                // institute details in the event list, and blank entries in the
                                // post and notice lists. An empty combined list gets no header, so
                                // it stays empty and the no-content branch below applies.
                                eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.add(0, new EventNoticeboardGeneralPostGetterSetter("profile", ""));
                                eventNoticeboardPostController.eventGetterSetterArrayList.add(0, new EventGetterSetter(picNameStr, studentPicStr, studentClassNameStr, studentSectionNameStr, instituteName, institutePicStr,
                                        "", "", "", "", "", "", "", "", "", "",
                                        "", "", "", "", "", "", "", "", "", "",
                                        ""));
                                eventNoticeboardPostController.generalPostGetterSetterArrayList.add(0, new GeneralPostGetterSetter(
                                        "", "", "", "", "", "", "", "", "", "",
                                        "", "", "", "", "", "", "", "", "", "",
                                        ""));
                                eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.add(0, new NoticeBoardPostGetterSetter(
                                        "", "", "", "", "", "", "", "", "", "",
                                        ""));
                            }
                            // Logs the first entry's type, which is "profile" whenever the block
                            // above has added or found the header.
                            if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size() != 0)
                                Log.d("eventType",eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(0).getType());
                            // The adapter's context is the StudentDashboardActivity instance when
                            // it is set, otherwise the DashboardActivity instance; the birthday
                            // list passed in is always a new empty list, and the role string is
                            // "Student".
                            if(StudentDashboardActivity.class_instance!=null)
                                dashboardAdapter = new DashboardAdapter(StudentDashboardActivity.class_instance, eventNoticeboardPostController.eventGetterSetterArrayList,eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList, eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList, eventNoticeboardPostController.generalPostGetterSetterArrayList,instituteBirthdayListGetterSetterArrayList, "Student");
                            else
                                dashboardAdapter = new DashboardAdapter(DashboardActivity.class_instance, eventNoticeboardPostController.eventGetterSetterArrayList,eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList, eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList, eventNoticeboardPostController.generalPostGetterSetterArrayList,instituteBirthdayListGetterSetterArrayList, "Student");
                            mRecyclerView.setAdapter(dashboardAdapter);
                            dashboardAdapter.notifyDataSetChanged();
                            mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);//restore recyclerview state
                            // No feed items at all: the no-content view replaces both the
                            // dashboard layout and the list that were made visible above.
                            if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size() == 0) {
                                no_content_layout.setVisibility(View.VISIBLE);
                                students_dashboard_layout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            // The result "false" disables load-more until the next
                            // getAllEventsTask turns it on again, and shows a short snackbar 600
                            // ms later; the new Handler uses the main looper because this Runnable
                            // already runs on the main thread.
                            if (result.equalsIgnoreCase("false")) {
                                mRecyclerView.setLoadingMoreEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //no data found
                                        Snackbar.make(mRecyclerView, "Great Work, Nothing to Show More", Snackbar.LENGTH_SHORT).show();
                                    }
                                }, 600);
                            }
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","updateEventList"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        }catch (Exception e){
            AppLogs.setLogException("StudentDashboardFragment","updateEventList"
                    , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Only refreshes the current adapter on the main thread; the lists it shows are shared with
     * the controller, so whatever already changed them becomes visible without the header row or
     * scroll state being touched.
     */
    public static void updateNewEventList(){
        try {
            if(handler==null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        dashboardAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","updateNewEventList"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        }catch (Exception e){
            AppLogs.setLogException("StudentDashboardFragment","updateNewEventList"
                    , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Records the paging timestamps after an older-items load, closes the list's loading indicator
     * and refreshes the existing adapter; unlike updateEventList it neither adds the header row
     * nor builds a new adapter.
     */
    public static void updateOldEventList(final String lastEventTimeStr, final String lastNoticeTimeStr , final String lastPostTimeStr , final String result){
        try {
            if(handler==null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        lastEventTime = lastEventTimeStr;
                        lastNoticeTime = lastNoticeTimeStr;
                        lastPostTime = lastPostTimeStr;
                        mRecyclerView.refreshComplete();
                        dashboardAdapter.notifyDataSetChanged();
                        // As in updateEventList, "false" turns load-more off and shows the
                        // snackbar after 600 ms.
                        if (result.equalsIgnoreCase("false")) {
                            mRecyclerView.setLoadingMoreEnabled(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //no data found
                                    Snackbar.make(mRecyclerView, "Great Work, Nothing to Show More", Snackbar.LENGTH_SHORT).show();
                                }
                            }, 600);
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","updateOldEventList"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        }catch (Exception e){
            AppLogs.setLogException("StudentDashboardFragment","updateOldEventList"
                    , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
    /**
     * When the page becomes visible again the floating action menu is closed with an animation, so
     * it does not stay expanded from an earlier visit; the null check covers calls that arrive
     * before onCreateView has bound it.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        try {
            super.setMenuVisibility(visible);
            if (visible) {
                if(materialDesignFAM!=null)
                    materialDesignFAM.close(true);
            }
        }catch (Exception e){
            AppLogs.setLogException("StudentDashboardFragment","setMenuVisibility"
                    , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * A static nested task holds no reference to the fragment and reaches the list and controller
     * through the static fields. It performs the full feed reload that pull-to-refresh, home
     * navigation and setUserVisibleHint start.
     */
    private static class getAllEventsTask extends AsyncTask<Context , Void ,String>{
        /**
         * The result starts as "exception caught" and becomes "executed" only when the controller
         * call returns without throwing.
         */
        String result ="exception caught";

        @Override
        protected void onPreExecute() {
            try {
                // Load-more is enabled again on the main thread before each full reload, undoing
                // the disable that a "false" result set on an earlier run.
                mRecyclerView.setLoadingMoreEnabled(true);
                super.onPreExecute();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                // The same fixed timestamp string is passed for all four time arguments, unlike
                // getOldAllEventsTask, which passes the timestamps stored by the update methods.
                eventNoticeboardPostController.getAllEventsNoticeGeneralPost("0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                result="executed";
            }catch (Exception e){
                AppLogs.setLogException("StudentDashboardFragment","getAllEventsTask"
                        , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                // Hides whichever host's progress wheel exists; setUserVisibleHint shows them
                // before starting this task, and onPostExecute does not read the result string.
                if (DashboardActivity.progressWheel != null)
                    DashboardActivity.progressWheel.setVisibility(View.GONE);
                if (StudentDashboardActivity.progressWheel != null)
                    StudentDashboardActivity.progressWheel.setVisibility(View.GONE);
            }catch (Exception e){
                try {
                    AppLogs.setLogException("StudentDashboardFragment","getAllEventsTask"
                            , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }

        }
    }

    /**
     * Sends the same request as getAllEventsTask but with no main-thread work before or after it,
     * so no loading state is changed by this task itself.
     */
    private static class getNewAllEventsTask extends AsyncTask<Context , Void ,String>{
        String result ="exception caught";
        public getNewAllEventsTask(){}
        @Override
        protected String doInBackground(Context... params) {
            try {
                eventNoticeboardPostController.getAllEventsNoticeGeneralPost("0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                result="executed";
            }catch (Exception e){
                AppLogs.setLogException("StudentDashboardFragment","getNewAllEventsTask"
                        , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            return result;
        }
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Requests items older than those already shown, passing the time of an existing feed item
     * plus the three timestamps stored by the latest update; onPostExecute does nothing, so any
     * list change is left to updateOldEventList.
     */
    private static class getOldAllEventsTask extends AsyncTask<Context , Void ,String>{
        String result ="exception caught";
        public getOldAllEventsTask(){}
        @Override
        protected String doInBackground(Context... params) {
            try {
                // The item time is read from the combined list at the event list's size minus one,
                // so an event list of 11 entries reads index 10; an empty combined list uses the
                // fixed timestamp string instead. An index beyond the combined list throws, the
                // catch logs it, and the result stays "exception caught".
                String lastItemTime = eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size()!=0?eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(eventNoticeboardPostController.eventGetterSetterArrayList.size() - 1).getCreatedOnTime():"0000-00-00 00:00:00";
                eventNoticeboardPostController.getOldEventsNoticeGeneralPost(lastItemTime, lastEventTime, lastNoticeTime, lastPostTime);
                result="executed";
            }catch (Exception e){
                AppLogs.setLogException("StudentDashboardFragment","getOldAllEventsTask"
                        , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            return result;
        }
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * When the fragment becomes visible to the user, it records the host context, makes sure the
     * controller exists, saves itself as the current fragment, shows the progress wheel and
     * reloads the feed. When it is hidden, the tab layout and separator slide back to translation
     * zero so they are not left hidden on other pages.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                context = getActivity();
                // This hint can arrive before onCreateView has set the controller, and
                // getAllEventsTask uses it in the background, so it is fetched here when still
                // null.
                if(eventNoticeboardPostController == null) {
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }
                CommonUtilities.saveCurrentFragment("StudentDashboardFragment", getActivity());
                if (DashboardActivity.progressWheel != null)
                    DashboardActivity.progressWheel.setVisibility(View.VISIBLE);
                if (StudentDashboardActivity.progressWheel != null)
                    StudentDashboardActivity.progressWheel.setVisibility(View.VISIBLE);
                new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                if (DashboardActivity.class_instance != null) {
                    DashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f));
                }
                if (StudentDashboardActivity.class_instance != null) {
                    StudentDashboardActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f));
                }
                if (bottom_sepration_view != null)
                    bottom_sepration_view.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f));
            }
        }catch (Exception e){
            AppLogs.setLogException("StudentDashboardFragment","setUserVisibleHint"
                    , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
    /**
     * Fills the shared header with the student's name and photo, or initials, from the profile
     * JSON on the main thread. Nothing happens until both the header name view is bound and the
     * profile JSON has arrived; as in the tab handlers, the last row of the "data" array wins.
     */
    public static void updateStudentProfile(){
        try {
            if(handler==null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RequestOptions requestOptions = new RequestOptions();
                        if(user_profile_name!=null && studentController.studentProfileJsonObject!=null) {
                                user_profile_photo.setVisibility(View.VISIBLE);
                                name_text_img.setVisibility(View.GONE);
                                JSONArray jsonProfileDataArr = studentController.studentProfileJsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonProfileDataArr.length(); i++) {
                                    JSONObject dataObj = jsonProfileDataArr.getJSONObject(i);
                                    user_profile_name.setText(dataObj.getString("studentName"));
                                    String name =dataObj.getString("studentName");
                                    if (dataObj.getString("studentPic") != null && !dataObj.getString("studentPic").equalsIgnoreCase("")) {
                                        Glide.with(AppController.getContext()).load(dataObj.getString("studentPic")).thumbnail(0.5f).apply(requestOptions.circleCropTransform())
                                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                                    } else {
                                        user_profile_photo.setVisibility(View.GONE);
                                        name_text_img.setVisibility(View.VISIBLE);
                                        if (name.trim().contains(" ")) {
                                            String[] val = name.split("\\s+");
                                            name_text_img.setText(val[0].toUpperCase().charAt(0) + String.valueOf(val[1].toUpperCase().charAt(0)));
                                        } else
                                            name_text_img.setText(String.valueOf(name.charAt(0)));
                                    }

                                }
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","updateStudentProfile"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        }catch (Exception e){
            AppLogs.setLogException("StudentDashboardFragment","updateStudentProfile"
                    , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
    /**
     * Writes the total school days, days present and attendance percentage from studentController
     * into the activity panel on the main thread; the null check skips the update when no view has
     * been created yet.
     */
    public static void updateStudentActivity(){
        try {
            if(handler==null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (school_days_txt != null) {
                            school_days_txt.setText(studentController.studentAttendanceTotalDays);
                            days_present_txt.setText(studentController.studentAttendanceDaysPresents);
                            attendance_percent_txt.setText(studentController.studentAttendancePercent);
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("StudentDashboardFragment","updateStudentProfile"
                                , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        }catch (Exception e){
            AppLogs.setLogException("StudentDashboardFragment","updateStudentProfile"
                    , String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
}
