/*
 * Runs a teacher's dashboard with three bottom-tab modes: a noticeboard feed of events, notices
 * and general posts, a profile view with activity, personal and school sub-tabs, and an activity
 * view. onCreateView binds views into static fields, wires the tab, button and list listeners, and
 * starts the profile, attendance and category fetches on the controllers. Feed loads run on
 * AsyncTasks that call EventNoticeboardPostController. The static update methods then post to a
 * main-looper Handler that stores the three paging timestamps and redraws the list or text views.
 * updateEventList, updateTeacherProfile and updateTeacherActivity skip their view work while their
 * key view is still null.
 */
package com.dornetec.views;

import android.annotation.SuppressLint;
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
import com.dornetec.controllers.TeacherController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tabassum.shimmerRecyclerView.ShimmerRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views, controllers and paging cursors sit in static fields so the static update methods can
 * reach them without an instance. Each onCreateView overwrites them with the newest view
 * hierarchy, so only the latest created view is ever redrawn.
 */
@SuppressLint("ValidFragment")
public class TeacherDashboardFragment extends Fragment{

    /**
     * Set to the host activity in setUserVisibleHint each time the fragment becomes visible to the
     * user.
     */
    static Context context;
    /**
     * Created lazily on the main looper by the first update method that needs it, then shared by
     * all of them. Their posted Runnables therefore touch views on the UI thread even when the
     * caller runs on a background thread.
     */
    public static Handler handler;

    /**
     * Vertical manager for the feed list, built in onCreateView. updateEventList saves and
     * restores its state around each adapter swap.
     */
    static LinearLayoutManager layoutManager;
    /**
     * Replaced by a fresh adapter on every updateEventList call. updateNewEventList and
     * updateOldEventList only notify it, so they depend on an earlier updateEventList having built
     * it.
     */
    @SuppressLint("StaticFieldLeak")
    static DashboardAdapter dashboardAdapter;
    /**
     * Container of the feed: made visible in home mode and hidden in the profile and activity
     * modes.
     */
    @SuppressLint("StaticFieldLeak")
    static LinearLayout swipeRefreshLayout;
    /**
     * Floating menu holding the event, notice and general-post buttons. It is visible only in home
     * mode, is closed on every tab switch, and hideViews slides it off-screen while scrolling.
     */
    @SuppressLint("StaticFieldLeak")
    public static FloatingActionMenu materialDesignFAM;
    /**
     * The three menu entries; event and notice clear shared controller fields before opening their
     * create screens.
     */
    @SuppressLint("StaticFieldLeak")
    FloatingActionButton general_post_floating_button, notice_floating_button, event_floating_button;
    /**
     * Owns the four lists the feed adapter is built from: the merged type list plus event, notice
     * and general-post lists. The AsyncTasks below call its fetch methods, and updateEventList may
     * insert placeholder rows into all four.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Feed list with pull-to-refresh and load-more callbacks wired in onCreateView.
     */
    private static XRecyclerView mRecyclerView;
    /**
     * Shimmer list shown before the first feed result. updateEventList hides it, and its null
     * check is what gates that method's redraw.
     */
    static ShimmerRecyclerView rvImages;
    /**
     * Source of schoolProfileJsonObject, which the school sub-tab reads; the profile bottom tab
     * starts its getSchoolProfile fetch.
     */
    static AdminController adminController;
    static RequestOptions options = new RequestOptions();
    /**
     * These three paging cursors, one per content kind, start empty. updateEventList and
     * updateOldEventList replace them, getOldAllEventsTask passes them to the next-page fetch, and
     * getNewAllEventsTask resets them.
     */
    static String lastEventTime = "";
    static String lastPostTime = "";
    static String lastNoticeTime = "";
    /**
     * One dialog, bound to the activity of the latest onCreateView, is reused by all three bottom
     * tabs for the offline message. Each use resets its type, cancel rules and listeners before
     * showing it.
     */
    @SuppressLint("StaticFieldLeak")
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Used only inside onCreateView to read the stored row of the logged-in user.
     */
    LoginController loginController;
    /**
     * Swapped by updateEventList: the empty-state layout shows, and the dashboard layout hides,
     * only when the merged feed list has no rows.
     */
    @SuppressLint("StaticFieldLeak")
    static RelativeLayout no_content_layout,teacher_dashboard_layout ;
    /**
     * Slides together with the floating menu and the tab bar in hideViews and showViews.
     */
    @SuppressLint("StaticFieldLeak")
    static View bottom_sepration_view;
    /**
     * Filled from the "name" column of the stored user row in onCreateView; stays empty if the
     * cursor has no rows or the read fails.
     */
    String picNameStr = "";
    /**
     * Attendance totals shown in the activity mode; updateTeacherActivity copies them from
     * teacherController's strings.
     */
    @SuppressLint("StaticFieldLeak")
    static TextView school_days_txt, days_present_txt, attendance_percent_txt;
    @SuppressLint("StaticFieldLeak")
    static TeacherController teacherController;
    /**
     * Shared by all three sub-tabs. It shows the teacher name for profile and activity and the
     * institute name for school, and each sub-tab click overwrites it.
     */
    @SuppressLint("StaticFieldLeak")
    static TextView user_profile_name;
    /**
     * Shows the teacher's initials in place of the photo when the profile has an empty PhotoUrl.
     */
    @SuppressLint("StaticFieldLeak")
    static TextView name_text_img;
    /**
     * Holds the circle-cropped teacher photo, or the school logo (or the institute drawable) when
     * the school sub-tab is chosen.
     */
    @SuppressLint("StaticFieldLeak")
    static ImageView user_profile_photo;

    /**
     * Inflates the layout, stores views in the static fields, wires every listener and starts the
     * profile, attendance and category fetches. It then reads the stored user name and finishes by
     * resetting the bar translations and marking home as the selected bottom tab. It writes
     * listeners into TeacherActivity's static views, so the host activity must have set those
     * views before this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.teacher_dashboard_fragment_layout, container, false);

        // The login controller gives the cursor over stored user details read near the end of this
        // method.
        loginController = LoginController.getInstance(getActivity());

        teacher_dashboard_layout = (RelativeLayout)v.findViewById(R.id.teacher_dashboard_layout);
        no_content_layout = (RelativeLayout)v.findViewById(R.id.no_content_layout);
        bottom_sepration_view=(v.findViewById(R.id.bottom_sepration_view));

        adminController = AdminController.getInstance(getActivity());
        teacherController = TeacherController.getInstance(getActivity());

        materialDesignFAM = (FloatingActionMenu) v.findViewById(R.id.material_design_android_floating_action_menu);
        general_post_floating_button = (FloatingActionButton) v.findViewById(R.id.general_post_floating_button);
        notice_floating_button = (FloatingActionButton) v.findViewById(R.id.notice_floating_button);
        event_floating_button = (FloatingActionButton) v.findViewById(R.id.event_floating_button);

        swipeRefreshLayout = (LinearLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);
        // A new dialog is bound to the current activity on each onCreateView. This replaces any
        // dialog left from an earlier view.
        sweetAlertDialog = new SweetAlertDialog(getActivity());
        LinearLayout teacher_activity_layout = (LinearLayout)v.findViewById(R.id.teacher_activity_layout);
        LinearLayout teacher_profile_layout = (LinearLayout)v.findViewById(R.id.teacher_profile_layout);

        // The shimmer list gets its own vertical manager, separate from the feed's layoutManager,
        // with a demo child count of two.
        rvImages = v.findViewById(R.id.rvImages);
        LinearLayoutManager shimmerLayoutManager= new LinearLayoutManager(getActivity());
        rvImages.setLayoutManager(shimmerLayoutManager);
        rvImages.setItemAnimator(new DefaultItemAnimator());
        rvImages.setDrawingCacheEnabled(false);
        rvImages.setDemoChildCount(2);
        // With this set, a tap outside the open floating menu closes it.
        materialDesignFAM.setClosedOnTouchOutside(true);


        TextView profile_header_txt = (TextView) v.findViewById(R.id.profile_header_txt);
        TextView school_header_txt = (TextView) v.findViewById(R.id.school_header_txt);
        TextView activity_header_txt = (TextView) v.findViewById(R.id.activity_header_txt);
        LinearLayout activity_details_layout = (LinearLayout) v.findViewById(R.id.activity_details_layout);
        LinearLayout profile_details_layout = (LinearLayout) v.findViewById(R.id.profile_details_layout);
        LinearLayout school_details_layout = (LinearLayout) v.findViewById(R.id.school_details_layout);

        ImageView profile_header_img = (ImageView) v.findViewById(R.id.profile_header_img);
        ImageView school_header_img = (ImageView) v.findViewById(R.id.school_header_img);
        ImageView activity_header_img = (ImageView) v.findViewById(R.id.activity_header_img);
        TextView school_about_txt = (TextView) v.findViewById(R.id.school_about_txt);
        TextView school_type_txt = (TextView) v.findViewById(R.id.school_type_txt);
        TextView school_email_address_txt = (TextView) v.findViewById(R.id.school_email_address_txt);
        TextView school_establish_son_txt = (TextView) v.findViewById(R.id.school_establish_son_txt);
        TextView principal_name_txt = (TextView) v.findViewById(R.id.principal_name_txt);
        TextView school_staff_count_txt = (TextView) v.findViewById(R.id.school_staff_count_txt);
        TextView school_address_txt = (TextView) v.findViewById(R.id.school_address_txt);
        TextView school_phone_number_txt = (TextView) v.findViewById(R.id.school_phone_number_txt);
        TextView school_website_txt = (TextView) v.findViewById(R.id.school_website_txt);
        TextView teacher_dob_txt = (TextView) v.findViewById(R.id.teacher_dob_txt);
        TextView gender_txt = (TextView) v.findViewById(R.id.gender_txt);
        TextView nationality_txt = (TextView) v.findViewById(R.id.nationality_txt);
        TextView caste_txt = (TextView) v.findViewById(R.id.caste_txt);
        TextView degree_txt = (TextView) v.findViewById(R.id.degree_txt);
        TextView achievement_txt = (TextView) v.findViewById(R.id.achievement_txt);
        TextView skills_txt = (TextView) v.findViewById(R.id.skills_txt);
        TextView experience_txt = (TextView) v.findViewById(R.id.experience_txt);
        TextView teacher_address_txt = (TextView) v.findViewById(R.id.teacher_address_txt);
        TextView teacher_phone_txt = (TextView) v.findViewById(R.id.teacher_phone_txt);
        TextView teacher_email_txt = (TextView) v.findViewById(R.id.teacher_email_txt);
        TextView spouse_phone_txt = (TextView) v.findViewById(R.id.spouse_phone_txt);
        TextView spouse_address_txt = (TextView) v.findViewById(R.id.spouse_address_txt);
        TextView spouse_occupation_txt = (TextView) v.findViewById(R.id.spouse_occupation_txt);
        TextView spouse_name_txt = (TextView) v.findViewById(R.id.spouse_name_txt);
        TextView mother_phone_number_txt = (TextView) v.findViewById(R.id.mother_phone_number_txt);
        TextView mother_address_txt = (TextView) v.findViewById(R.id.mother_address_txt);
        TextView mother_occupation_txt = (TextView) v.findViewById(R.id.mother_occupation_txt);
        TextView mother_name_txt = (TextView) v.findViewById(R.id.mother_name_txt);
        TextView father_phone_number_txt = (TextView) v.findViewById(R.id.father_phone_number_txt);
        TextView father_address_txt = (TextView) v.findViewById(R.id.father_address_txt);
        TextView father_occupation_txt = (TextView) v.findViewById(R.id.father_occupation_txt);
        TextView father_name_txt = (TextView) v.findViewById(R.id.father_name_txt);
        TextView qualification_info_description_txt = (TextView) v.findViewById(R.id.qualification_info_description_txt);
        user_profile_name = (TextView) v.findViewById(R.id.user_profile_name);
        school_days_txt = (TextView) v.findViewById(R.id.school_days_txt);
        days_present_txt = (TextView) v.findViewById(R.id.days_present_txt);
        attendance_percent_txt = (TextView) v.findViewById(R.id.attendance_percent_txt);

        LinearLayout activity_layout = (LinearLayout) v.findViewById(R.id.activity_layout);
        LinearLayout profile_layout = (LinearLayout) v.findViewById(R.id.profile_layout);
        LinearLayout school_layout = (LinearLayout) v.findViewById(R.id.school_layout);

        // This initial state matches what the activity sub-tab listener sets: black activity
        // header, grey (#999999) profile and school headers, and only the activity details
        // visible.
        profile_header_txt.setTextColor(Color.parseColor("#999999"));
        school_header_txt.setTextColor(Color.parseColor("#999999"));
        activity_header_txt.setTextColor(Color.parseColor("#000000"));
        profile_details_layout.setVisibility(View.GONE);
        school_details_layout.setVisibility(View.GONE);
        activity_details_layout.setVisibility(View.VISIBLE);

        school_header_img.setImageResource(R.mipmap.deselected_institute);
        profile_header_img.setImageResource(R.mipmap.deselected_personal_information);
        activity_header_img.setImageResource(R.mipmap.selected_activity);

        user_profile_photo = (ImageView)v.findViewById(R.id.user_profile_photo);
        name_text_img = (TextView) v.findViewById(R.id.name_text_img);

        // Switches to the personal sub-tab and fills its fields from each entry of
        // teacherProfileJsonObject's "data" array. With several entries the last one's values win.
        // A missing key makes getString throw; the catch logs it, and any later fields in that
        // click stay unfilled.
        View.OnClickListener profile_click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View clicked_view) {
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

                    // The profile object stays null until the profile fetch has produced it; a
                    // click before then only switches the visible sub-tab.
                    if (teacherController.teacherProfileJsonObject!=null){
                        JSONArray jsonArray = teacherController.teacherProfileJsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // Email, Gender and employeeName are written even when empty. Every
                            // other field is set only when non-empty, so a blank value leaves the
                            // layout's existing text in place.
                            teacher_email_txt.setText(jsonObject.getString("Email"));
                            if (!jsonObject.getString("DOB").equalsIgnoreCase("")) {
                                teacher_dob_txt.setText(jsonObject.getString("DOB"));
                            }
                            if (!jsonObject.getString("CellNumber").equalsIgnoreCase("")) {
                                teacher_phone_txt.setText(jsonObject.getString("CellNumber"));
                            }
                            gender_txt.setText(jsonObject.getString("Gender"));
                            if (!jsonObject.getString("Nationality").equalsIgnoreCase("")) {
                                nationality_txt.setText(jsonObject.getString("Nationality"));
                            }
                            if (!jsonObject.getString("Cast").equalsIgnoreCase("")) {
                                caste_txt.setText(jsonObject.getString("Cast"));
                            }
                            if (!jsonObject.getString("qualification").equalsIgnoreCase("")) {
                                degree_txt.setText(jsonObject.getString("qualification"));
                            }
                            if (!jsonObject.getString("achievement").equalsIgnoreCase("")) {
                                achievement_txt.setText(jsonObject.getString("achievement"));
                            }
                            if (!jsonObject.getString("experience").equalsIgnoreCase("")){
                                experience_txt.setText(jsonObject.getString("experience"));
                            }
                            user_profile_name.setText(jsonObject.getString("employeeName"));
                            if (!jsonObject.getString("Address").equalsIgnoreCase("")){
                                teacher_address_txt.setText(jsonObject.getString("Address"));
                            }
                            if (!jsonObject.getString("Spouse_Address").equalsIgnoreCase("")) {
                                spouse_address_txt.setText(jsonObject.getString("Spouse_Address"));
                            }
                            if (!jsonObject.getString("empSpouseName").equalsIgnoreCase("")) {
                                spouse_name_txt.setText(jsonObject.getString("empSpouseName"));
                            }
                            if (!jsonObject.getString("Spouse_Occupation").equalsIgnoreCase("")) {
                                spouse_occupation_txt.setText(jsonObject.getString("Spouse_Occupation"));
                            }
                            if (!jsonObject.getString("Spouse_Phone").equalsIgnoreCase("")) {
                                spouse_phone_txt.setText(jsonObject.getString("Spouse_Phone"));
                            }
                            if (!jsonObject.getString("Father_Address").equalsIgnoreCase("")) {
                                father_address_txt.setText(jsonObject.getString("Father_Address"));
                            }
                            if (!jsonObject.getString("empFatherName").equalsIgnoreCase("")) {
                                father_name_txt.setText(jsonObject.getString("empFatherName"));
                            }
                            if (!jsonObject.getString("Father_Occupation").equalsIgnoreCase("")) {
                                father_occupation_txt.setText(jsonObject.getString("Father_Occupation"));
                            }
                            if (!jsonObject.getString("Father_Phone").equalsIgnoreCase("")) {
                                father_phone_number_txt.setText(jsonObject.getString("Father_Phone"));
                            }
                            if (!jsonObject.getString("Mother_Address").equalsIgnoreCase("")) {
                                mother_address_txt.setText(jsonObject.getString("Mother_Address"));
                            }
                            if (!jsonObject.getString("empMotherName").equalsIgnoreCase("")) {
                                mother_name_txt.setText(jsonObject.getString("empMotherName"));
                            }
                            if (!jsonObject.getString("Mother_Phone").equalsIgnoreCase("")) {
                                mother_phone_number_txt.setText(jsonObject.getString("Mother_Phone"));
                            }
                            if (!jsonObject.getString("Mother_Occupation").equalsIgnoreCase("")) {
                                mother_occupation_txt.setText(jsonObject.getString("Mother_Occupation"));
                            }

                            String employee_name = jsonObject.getString("employeeName");
                            // Glide shows a half-size thumbnail first, circle-crops the image and
                            // caches both the source and the transformed result on disk. Without a
                            // URL the photo is hidden and initials are shown.
                            if (jsonObject.getString("PhotoUrl") != null && !jsonObject.getString("PhotoUrl").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext())
                                        .load(jsonObject.getString("PhotoUrl"))
                                        .thumbnail(0.5f)
                                        .apply(RequestOptions.circleCropTransform())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                            } else {
                                user_profile_photo.setVisibility(View.GONE);
                                name_text_img.setVisibility(View.VISIBLE);
                                // The initials come from the first two whitespace-separated words,
                                // upper-cased. For example, "Ravi Kumar" gives "RK" and "Ana Maria
                                // Lopez" gives "AM". A single word "asha" gives "a", taken as is
                                // without upper-casing, and an empty name makes charAt throw into
                                // the catch below.
                                if (employee_name.trim().contains(" ")) {
                                    String[] strings = employee_name.split("\\s+");
                                    name_text_img.setText(String.valueOf(strings[0].toUpperCase().charAt(0)) + String.valueOf(strings[1].toUpperCase().charAt(0)));
                                } else {
                                    name_text_img.setText(String.valueOf(employee_name.charAt(0)));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The error is logged with the line number of the frame that threw, the first
                    // entry of its stack trace.
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        };

        profile_layout.setOnClickListener(profile_click_listener);


        // Switches back to the activity sub-tab. Unlike the personal sub-tab, it refreshes only
        // the name and the photo or initials from the profile data.
        activity_layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View clicked_view) {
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

                    if (teacherController.teacherProfileJsonObject!=null){
                        JSONArray jsonArray = teacherController.teacherProfileJsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String employee_name = jsonObject.getString("employeeName");
                            if (jsonObject.getString("PhotoUrl") != null && !jsonObject.getString("PhotoUrl").equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext())
                                        .load(jsonObject.getString("PhotoUrl"))
                                        .thumbnail(0.5f)
                                        .apply(RequestOptions.circleCropTransform())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                            } else {
                                user_profile_photo.setVisibility(View.GONE);
                                name_text_img.setVisibility(View.VISIBLE);
                                if (employee_name.trim().contains(" ")) {
                                    String[] strings = employee_name.split("\\s+");
                                    name_text_img.setText(String.valueOf(strings[0].toUpperCase().charAt(0)) + String.valueOf(strings[1].toUpperCase().charAt(0)));
                                } else {
                                    name_text_img.setText(String.valueOf(employee_name.charAt(0)));
                                }
                            }
                            user_profile_name.setText(jsonObject.getString("employeeName"));
                        }
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // Switches to the school sub-tab and fills the institute fields from adminController's
        // schoolProfileJsonObject. As with the personal sub-tab, blank fields keep their layout
        // text and the last "data" entry wins.
        school_layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View clicked_view) {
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

                    // The photo view is forced visible and the initials hidden, because this
                    // sub-tab always shows a logo or the institute drawable. This undoes the
                    // initials state left by the other sub-tabs.
                    user_profile_photo.setVisibility(View.VISIBLE);
                    name_text_img.setVisibility(View.GONE);

                    // This object stays null until the school profile fetch has returned. The
                    // profile bottom tab starts that fetch, so clicking here first only switches
                    // the visible panels.
                    if (adminController.schoolProfileJsonObject!=null){
                        JSONArray jsonArray = adminController.schoolProfileJsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Every "amp;" is removed from the name, so an "&amp;" from the server
                            // shows as "&".
                            user_profile_name.setText(jsonObject.getString("InstituteName").replaceAll("amp;", ""));

                            // Description is the only school field with a fallback: an empty value
                            // shows the no-description string resource instead of keeping the
                            // layout text.
                            if (!jsonObject.getString("Description").equalsIgnoreCase("")) {
                                school_about_txt.setText(jsonObject.getString("Description"));
                            } else {
                                school_about_txt.setText(getResources().getString(R.string.no_description_lable));
                            }
                            if (!jsonObject.getString("Address").equalsIgnoreCase("")) {
                                school_address_txt.setText(jsonObject.getString("Address"));
                            }
                            if (!jsonObject.getString("EMail").equalsIgnoreCase("")) {
                                school_email_address_txt.setText(jsonObject.getString("EMail"));
                            }
                            if (!jsonObject.getString("PhoneNo").equalsIgnoreCase("")) {
                                school_phone_number_txt.setText(jsonObject.getString("PhoneNo"));
                            }
                            if (!jsonObject.getString("EstablishmentDate").equalsIgnoreCase("")) {
                                school_establish_son_txt.setText(jsonObject.getString("EstablishmentDate"));
                            }
                            if (!jsonObject.getString("StaffMember").equalsIgnoreCase("")) {
                                school_staff_count_txt.setText(jsonObject.getString("StaffMember"));
                            }
                            if (!jsonObject.getString("WebsiteURL").equalsIgnoreCase("")) {
                                school_website_txt.setText(jsonObject.getString("WebsiteURL"));
                            }
                            if (!jsonObject.getString("name").equalsIgnoreCase("")) {
                                principal_name_txt.setText(jsonObject.getString("name"));
                            }

                            // The logo URL is trimmed before loading. Without a logo, the bundled
                            // institute drawable is shown in the same circular image view.
                            if (jsonObject.getString("LogoURL")!=null && !jsonObject.getString("LogoURL").equalsIgnoreCase("")){
                                Glide.with(AppController.getContext())
                                        .load(jsonObject.getString("LogoURL").trim())
                                        .thumbnail(0.5f)
                                        .apply(RequestOptions.circleCropTransform())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                            }else {
                                user_profile_photo.setImageResource(R.drawable.institute);
                                user_profile_photo.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // The profile fetch uses the stored institute and login ids. A failure is only printed, so
        // the view is still built and the sub-tabs simply find a null profile.
        try {

            teacherController.getTeacherProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),CommonUtilities.loadLoginDetails(CommonUtilities.loginID));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The attendance fetch has the same ids and the same print-and-continue handling.
            // updateTeacherActivity is the method that writes attendance values into the three
            // text views.
            teacherController.getTeacherActivity(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));

        } catch (Exception e) {

            e.printStackTrace();
        }


        // Opens the staff attendance screen and passes the stored login id as the "teacherID"
        // extra.
        RelativeLayout view_attendance_layout = (RelativeLayout) v.findViewById(R.id.view_attendance_layout);
        view_attendance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent attendance_intent =new Intent(AppController.getContext(), StaffAttendanceActivity.class);
                    attendance_intent.putExtra("teacherID", CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                    (getActivity()).startActivity(attendance_intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Takes over the host activity's bottom activity tab. The listener set by the latest
        // onCreateView replaces any earlier one.
        TeacherActivity.activity_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked_view) {
                try {

                    // The floating menu is closed with animation, and this fragment's name is
                    // saved as current, before the online check. Both happen even when the device
                    // is offline.
                    materialDesignFAM.close(true);
                    CommonUtilities.saveCurrentFragment("TeacherDashboardFragment",getActivity());
                    //checks Internet is avaliable or not
                    if (CommonUtilities.isInternetOn()){
                        no_content_layout.setVisibility(View.GONE);
                        TeacherActivity.title_txt.setText(getResources().getString(R.string.activity_lable));
                        teacher_profile_layout.setVisibility(View.GONE);
                        teacher_activity_layout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        TeacherActivity.profile_img_view.setImageResource(R.mipmap.deselected_profile_header);
                        TeacherActivity.home_img_view.setImageResource(R.mipmap.deselected_home);
                        TeacherActivity.activity_img_view.setImageResource(R.mipmap.selected_noticeboard_activity);

                        materialDesignFAM.setVisibility(View.GONE);
                    }else {

                        //shows internet unavailable dialog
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
                                        try{
                                            sDialog.dismiss();
                                        }catch (Exception e){
                                            AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                                                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                    }
                                }).show();
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // Takes over the profile bottom tab. When online it hides the menu and the empty-state
        // layout, starts the school profile fetch and shows the profile layout.
        TeacherActivity.profile_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked_view) {
                try {

                    materialDesignFAM.close(true);
                    CommonUtilities.saveCurrentFragment("TeacherDashboardFragment",getActivity());
                    //checks Internet is avaliable or not
                    if (CommonUtilities.isInternetOn()){

                        materialDesignFAM.setVisibility(View.GONE);
                        no_content_layout.setVisibility(View.GONE);


                        // This fetch fills schoolProfileJsonObject, which the school sub-tab
                        // reads, so the school panel only has data after this tab has been opened
                        // while online.
                        adminController.getSchoolProfile(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                        teacher_activity_layout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        teacher_profile_layout.setVisibility(View.VISIBLE);
                        TeacherActivity.profile_img_view.setImageResource(R.mipmap.selected_profile_header);
                        TeacherActivity.home_img_view.setImageResource(R.mipmap.deselected_home);
                        TeacherActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);

                    }else {

                        //shows internet unavailable dialog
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
                                        try{
                                            sDialog.dismiss();
                                        }catch (Exception e){
                                            AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                                                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                    }
                                }).show();
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        // Takes over the home bottom tab, which shows the floating menu again and reloads the
        // whole feed.
        TeacherActivity.home_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked_view) {
                try {
                    materialDesignFAM.close(true);
                    materialDesignFAM.setVisibility(View.VISIBLE);
                    // The full reload starts before the internet check, so it runs even when the
                    // device is offline and the offline dialog is shown.
                    new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    CommonUtilities.saveCurrentFragment("TeacherDashboardFragment",getActivity());

                    //checks Internet is avaliable or not
                    if (CommonUtilities.isInternetOn()){
                        TeacherActivity.title_txt.setText("Noticeboard");
                        teacher_profile_layout.setVisibility(View.GONE);
                        teacher_activity_layout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        TeacherActivity.profile_img_view.setImageResource(R.mipmap.deselected_profile_header);
                        TeacherActivity.home_img_view.setImageResource(R.mipmap.selected_home);
                        TeacherActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);

                    }else {

                        //shows internet unavailable dialog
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
                                        try{
                                            sDialog.dismiss();
                                        }catch (Exception e){
                                            AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                                                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                    }
                                }).show();
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });




        // The event category list is fetched only when the controller reports that no list exists
        // yet, so repeated view creation does not refetch it.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        if (!eventNoticeboardPostController.checkIsEventCategoryListExist()){

            eventNoticeboardPostController.getCategoryList();
        }


        mRecyclerView = (XRecyclerView) v.findViewById(R.id.recyclerview);


        // Both shared detail objects are set to null before the create-event screen opens, so no
        // event or notice details held from an earlier screen remain on the controller.
        event_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    eventNoticeboardPostController.eventDetailsJsonObjectForUpdateEvent =null;
                    eventNoticeboardPostController.noticeDetailsJsonObject =null;
                    Intent  event_intent= new Intent(getActivity(), CreateEventActivity.class);
                    startActivity(event_intent);
                    materialDesignFAM.close(true);
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        // The same two fields are cleared before the create-notice screen opens.
        notice_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    eventNoticeboardPostController.eventDetailsJsonObjectForUpdateEvent =null;
                    eventNoticeboardPostController.noticeDetailsJsonObject =null;
                    Intent notice_intent= new Intent(getActivity(), CreateNoticeActivity.class);
                    startActivity(notice_intent);
                    materialDesignFAM.close(true);
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // Opens the create-post screen. Unlike the event and notice buttons, it leaves the
        // controller's event and notice detail fields untouched.
        general_post_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent post_intent= new Intent(getActivity(), CreatePostActivity.class);
                    startActivity(post_intent);
                    materialDesignFAM.close(true);
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // The feed uses a vertical linear manager. updateEventList reads and restores this
        // manager's saved state on each rebuild.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        // A pull-down runs a full reload through getAllEventsTask, and reaching the end runs
        // getOldAllEventsTask for the next older page.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try{
                    Log.d("onRefresh", "calling");
                    new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            @Override
            public void onLoadMore() {
                try{
                    new getOldAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.d("onLoad", "calling");
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // Scrolling hides the floating menu, the tab bar and the separator in one direction and
        // shows them in the other. Each call is wrapped so an animation error is only logged.
        mRecyclerView.addOnScrollListener(new HalfHidingScrollListener() {

            @Override
            public void onHide() {
                try{
                    hideViews();
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onHide",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            @Override
            public void onShow() {
                try{
                    showViews();
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onShow",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // The three "view all" rows open the full lists of events, notices and general posts.
        MaterialRippleLayout events_add_layout = (MaterialRippleLayout)v.findViewById(R.id.events_add_layout);
        events_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent=new Intent(getActivity(), AllEventsActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        MaterialRippleLayout notice_add_layout = (MaterialRippleLayout)v.findViewById(R.id.notice_add_layout);
        notice_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent=new Intent(getActivity(), AllNoticeActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        MaterialRippleLayout post_add_layout = (MaterialRippleLayout)v.findViewById(R.id.post_add_layout);
        post_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent=new Intent(getActivity(), AllGeneralPostActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    AppLogs.setLogException("TeacherDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        // The stored user row is looked up by login id, institute id and user type. The "name" of
        // the last row read is kept, and the cursor is closed after the loop.
        try {
            Cursor cursor = loginController.getSelectedUserDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.userType));

            while (cursor.moveToNext()) {

                picNameStr = cursor.getString(cursor.getColumnIndex("name"));
            }
            cursor.close();

        } catch (Exception e) {

            e.printStackTrace();
        }


        // Any translation left by an earlier hideViews is reset, and home is marked as the
        // selected bottom tab, to match the feed being the starting mode.
        showViews();
        TeacherActivity.profile_img_view.setImageResource(R.mipmap.deselected_profile_header);
        TeacherActivity.home_img_view.setImageResource(R.mipmap.selected_home);
        TeacherActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);
        return v;
    }

    /**
     * Slides the floating menu down by its height plus its bottom margin so it leaves the screen
     * fully. For example, 56 px tall with a 16 px margin moves it 72 px. The tab bar moves by its
     * height and the separator by its height plus margin, all accelerating.
     */
    private void hideViews() {
        try{
            int fab_bottomMargin = ((RelativeLayout.LayoutParams) materialDesignFAM.getLayoutParams()).bottomMargin;
            materialDesignFAM.animate().translationY(materialDesignFAM.getHeight() + fab_bottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
            TeacherActivity.tab_layout.animate().translationY(TeacherActivity.tab_layout.getHeight()).setInterpolator(new AccelerateInterpolator(2));
            int separation_bottomMargin = ((RelativeLayout.LayoutParams) bottom_sepration_view.getLayoutParams()).bottomMargin;
            bottom_sepration_view.animate().translationY(bottom_sepration_view.getHeight() + separation_bottomMargin).setInterpolator(new AccelerateInterpolator(2));

        }catch (Exception e){
            AppLogs.setLogException("TeacherDashboardFragment", "hideViews",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Moves the tab bar, floating menu and separator back to zero translation with a decelerating
     * curve, undoing hideViews. It is static so callers outside a fragment instance can restore
     * the bars.
     */
    public static void showViews() {
        try{
            TeacherActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            materialDesignFAM.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            bottom_sepration_view.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        }catch (Exception e){
            AppLogs.setLogException("TeacherDashboardFragment", "showViews",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Redraws the whole feed after a full load. It posts to the main looper, stores the three new
     * cursors, swaps the shimmer for the list, inserts a birthday placeholder when needed, builds
     * a new adapter and keeps the scroll position. It also shows the empty state for an empty list
     * and stops load-more when result is "false".
     */
    public static void updateEventList(final String lastEventTimeStr, final String lastNoticeTimeStr, final String lastPostTimeStr, final String result) {

        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The cursors are stored even when rvImages is null, so the next page
                        // request uses the new values although nothing is redrawn.
                        lastEventTime = lastEventTimeStr;
                        lastNoticeTime = lastNoticeTimeStr;
                        lastPostTime = lastPostTimeStr;
                        if(rvImages != null) {
                            mRecyclerView.refreshComplete();
                            rvImages.hideShimmerAdapter();
                            rvImages.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            no_content_layout.setVisibility(View.GONE);
                            teacher_dashboard_layout.setVisibility(View.VISIBLE);
                            // The scroll state is saved before the adapter swap and restored after
                            // it, so a refresh keeps the reader near the same position instead of
                            // jumping.
                            Parcelable recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();

                            // Only the first two rows are checked when the merged list has more
                            // than three rows. For example, five rows with a birthday at index 2
                            // leave countBirthday at 0. Lists of three rows or fewer are scanned
                            // in full.
                            int countBirthday=0;
                            if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size()>3){
                                for (int i=0;i<2;i++){
                                    if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(i).getType().equalsIgnoreCase("birthday")){
                                        countBirthday=1;
                                    }
                                }
                            }else {
                                for (int i=0;i<eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size();i++){
                                    if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(i).getType().equalsIgnoreCase("birthday")){
                                        countBirthday=1;
                                    }
                                }
                            }

                            // placeholder rows keep all lists aligned with the birthday entry at the top
                            if (countBirthday==0 && TeacherActivity.instituteBirthdayListGetterSetterArrayList.size()!=0){

                                // A merged row of type "birthday" with an empty second value goes
                                // to index 0, and blank rows go to the front of the other three
                                // lists. This happens only when no birthday row was found and the
                                // activity's birthday list is non-empty.
                                eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.add(0,new EventNoticeboardGeneralPostGetterSetter("birthday",""));
                                eventNoticeboardPostController.eventGetterSetterArrayList.add(0,new EventGetterSetter("","","","","","","","","","",
                                        "","","","","","","","","","",
                                        "","","","","","",""));
                                eventNoticeboardPostController.generalPostGetterSetterArrayList.add(0,new GeneralPostGetterSetter("","","","","","","","","","",
                                        "","","","","","","","","","",
                                        ""));
                                eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.add(0,new NoticeBoardPostGetterSetter("","","","","","","","","","",""));
                            }



                            // A new adapter is built on every call from the controller's lists,
                            // the activity's birthday list and the "Teacher" role string, rather
                            // than reusing dashboardAdapter.
                            dashboardAdapter = new DashboardAdapter(TeacherActivity.class_instance,eventNoticeboardPostController.eventGetterSetterArrayList,eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList,eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList,eventNoticeboardPostController.generalPostGetterSetterArrayList,TeacherActivity.instituteBirthdayListGetterSetterArrayList,"Teacher");
                            mRecyclerView.setAdapter(dashboardAdapter);
                            dashboardAdapter.notifyDataSetChanged();
                            mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);



                            // An empty merged list, after any placeholder insert, hides the
                            // dashboard and list and shows the empty-state layout.
                            if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size()==0){
                                no_content_layout.setVisibility(View.VISIBLE);
                                teacher_dashboard_layout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                            }

                            // A result of "false" turns off load-more and shows a short snackbar
                            // after 600 ms. getAllEventsTask's onPostExecute turns load-more back
                            // on after the next full reload.
                            if (result.equalsIgnoreCase("false")) {

                                mRecyclerView.setLoadingMoreEnabled(false);
                                // This Handler is created inside a Runnable already running on the
                                // main looper, so the delayed snackbar also runs on the UI thread.
                                Handler handler = new Handler();
                                final Runnable r = new Runnable() {
                                    public void run() {
                                        Snackbar snackbar = Snackbar.make(mRecyclerView, "Great Work, Nothing to Show More", Snackbar.LENGTH_SHORT);
                                        snackbar.show();
                                    }
                                };
                                handler.postDelayed(r, 600);
                            }

                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherDashboardFragment", "updateEventList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }




    /**
     * Only re-notifies the existing adapter on the UI thread, for changes made in place to the
     * controller's lists. It throws into the inner catch if no adapter has been built yet.
     */
    public static void updateNewEventList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        dashboardAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherDashboardFragment", "updateNewEventList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called when a load-more finishes. It stores the new paging cursors and redraws the existing
     * adapter, so updateEventList must have set dashboardAdapter before this
     * runs.
     */
    public static void updateOldEventList(final String lastEventTimeStr, final String lastNoticeTimeStr, final String lastPostTimeStr,final String result) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The cursors are stored before redrawing, so a load-more that starts
                        // right after uses the newer page boundaries.
                        lastEventTime = lastEventTimeStr;
                        lastNoticeTime = lastNoticeTimeStr;
                        lastPostTime = lastPostTimeStr;

                        // Ends the list's refresh or load-more indicator before the adapter is
                        // notified of the appended rows.
                        mRecyclerView.refreshComplete();
                        dashboardAdapter.notifyDataSetChanged();
                        // As in updateEventList, a "false" result disables load-more and shows the
                        // snackbar after 600 ms.
                        if (result.equalsIgnoreCase("false")){

                            mRecyclerView.setLoadingMoreEnabled(false);
                            Handler handler = new Handler();
                            final Runnable r = new Runnable() {
                                public void run() {
                                    Snackbar snackbar = Snackbar.make(mRecyclerView, "Great Work, Nothing to Show More", Snackbar.LENGTH_SHORT);
                                    snackbar.show();
                                }
                            };
                            handler.postDelayed(r, 600);
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherDashboardFragment", "updateOldEventList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("TeacherDashboardFragment", "updateOldEventList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Each time this fragment's menu becomes visible, the floating menu is closed with animation.
     * The null check covers calls that come before onCreateView has run.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        try{
            super.setMenuVisibility(visible);
            if (visible) {

                if (materialDesignFAM!=null){
                    materialDesignFAM.close(true);
                }
            }
        }catch (Exception e){
            AppLogs.setLogException("TeacherDashboardFragment", "setMenuVisibility",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }



    /**
     * Resets all three cursors to the fixed zero timestamp and then requests the full feed with
     * those values and a fourth zero timestamp. Its status string is returned but onPostExecute
     * does nothing with it.
     */
    private static class getNewAllEventsTask extends AsyncTask<Context,Void,String> {


        @Override
        protected String doInBackground(Context... params) {
            String status="";
            try {
                lastEventTime = "0000-00-00 00:00:00";
                lastNoticeTime = "0000-00-00 00:00:00";
                lastPostTime = "0000-00-00 00:00:00";
                eventNoticeboardPostController.getAllEventsNoticeGeneralPost(lastEventTime,lastNoticeTime,lastPostTime,"0000-00-00 00:00:00");
                status="executed";
            } catch (Exception e) {
                status="exception caught";
                AppLogs.setLogException("TeacherDashboardFragment", "getNewAllEventsTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return status;
        }
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected void onPostExecute(String result) {

        }
    }



    /**
     * Requests the next older page. It takes the created-on time of one merged row as the
     * boundary, together with the three stored cursors.
     */
    private static class getOldAllEventsTask extends AsyncTask<Context,Void,String> {


        @Override
        protected String doInBackground(Context... params) {
            String status="";
            String created_on_time="";
            try {
                // The boundary row's index is the event list's size minus one, read from the
                // merged list. With an empty merged list the fixed zero timestamp is used instead.
                if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size()!=0) {

                    created_on_time = eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(eventNoticeboardPostController.eventGetterSetterArrayList.size() - 1).getCreatedOnTime();

                }else {

                    created_on_time = "0000-00-00 00:00:00";
                }

                // The current cursors are static, so a pull-down and a load-more running at once
                // read whatever values the latest update method stored.
                eventNoticeboardPostController.getOldEventsNoticeGeneralPost(created_on_time,lastEventTime,lastNoticeTime,lastPostTime);

                status="executed";
            } catch (Exception e) {
                status="exception caught";
                AppLogs.setLogException("TeacherDashboardFragment", "getOldAllEventsTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return status;
        }
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected void onPostExecute(String result) {

        }
    }


    /**
     * Reloads all events, notices and general posts from the start
     */
    private static class getAllEventsTask extends AsyncTask<Context,Void,String> {
        @Override
        protected String doInBackground(Context... params) {
            String status="";
            try {
                // All four arguments are the fixed zero timestamp. Unlike getNewAllEventsTask, the
                // stored cursors are left as they are until an update method replaces them.
                eventNoticeboardPostController.getAllEventsNoticeGeneralPost("0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00","0000-00-00 00:00:00");
                status="executed";
            } catch (Exception e) {
                status="exception caught";
                AppLogs.setLogException("TeacherDashboardFragment", "getAllEventsTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // This runs on the UI thread after the reload. It turns load-more back on after a
                // "false" result from updateEventList or updateOldEventList had turned it off.
                mRecyclerView.setLoadingMoreEnabled(true);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On becoming visible it records the activity, makes sure the feed controller exists, starts a
     * full reload and saves this fragment as current. On becoming hidden it moves the tab bar,
     * menu and separator back to zero translation, so another page never inherits hidden bars.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try{
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {

                context=getActivity();
                if (eventNoticeboardPostController==null){
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }
                new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                CommonUtilities.saveCurrentFragment("TeacherDashboardFragment",getActivity());
            }else {

                // The tab bar is reset even when this fragment's views were never built. The menu
                // and separator are reset only once the menu field has been set.
                TeacherActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                if (materialDesignFAM!=null){

                    materialDesignFAM.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                    bottom_sepration_view.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                }
            }
        }catch (Exception e){
            AppLogs.setLogException("TeacherDashboardFragment", "setUserVisibleHint",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Refreshes the name and the photo or initials from teacherController's profile on the UI
     * thread. It does nothing until onCreateView has set user_profile_name or while the profile
     * object is still null.
     */
    public static void updateTeacherProfile() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (user_profile_name!=null){

                            if (teacherController.teacherProfileJsonObject!=null){

                                JSONArray jsonArray = teacherController.teacherProfileJsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String employee_name = jsonObject.getString("employeeName");
                                    // Same photo rule as the sub-tab listeners: with a non-empty
                                    // URL Glide loads a circle crop, otherwise initials from the
                                    // first two words replace the photo.
                                    if (jsonObject.getString("PhotoUrl")!=null && !jsonObject.getString("PhotoUrl").equalsIgnoreCase("")){
                                        Glide.with(AppController.getContext())
                                                .load(jsonObject.getString("PhotoUrl"))
                                                .thumbnail(0.5f)
                                                .apply(RequestOptions.circleCropTransform())
                                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                                    }else {
                                        user_profile_photo.setVisibility(View.GONE);
                                        name_text_img.setVisibility(View.VISIBLE);
                                        if (employee_name.trim().contains(" ")) {
                                            String[] strings = employee_name.split("\\s+");
                                            name_text_img.setText(String.valueOf(strings[0].toUpperCase().charAt(0))+String.valueOf(strings[1].toUpperCase().charAt(0)));
                                        }else{
                                            name_text_img.setText(String.valueOf(employee_name.charAt(0)));
                                        }
                                    }

                                    user_profile_name.setText(jsonObject.getString("employeeName"));
                                }
                            }
                        }
                    }catch (Exception e){

                        AppLogs.setLogException("TeacherDashboardFragment", "updateTeacherProfile",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("TeacherDashboardFragment", "updateTeacherProfile",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Copies the total days, days present and attendance percent strings from teacherController
     * into their text views on the UI thread. It does nothing until onCreateView has set
     * school_days_txt.
     */
    public static void updateTeacherActivity() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try{
                        if (school_days_txt!=null){


                            school_days_txt.setText(teacherController.teacherAttendanceTotalDays);
                            days_present_txt.setText(teacherController.teacherAttendanceDaysPresents);
                            attendance_percent_txt.setText(teacherController.teacherAttendancePercent);
                        }
                    }catch (Exception e){
                        AppLogs.setLogException("TeacherDashboardFragment", "updateTeacherActivity",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("TeacherDashboardFragment", "updateTeacherActivity",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


}
