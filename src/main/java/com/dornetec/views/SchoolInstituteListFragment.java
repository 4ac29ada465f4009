/*
 * Lists the institutes the stored logins belong to and lets the user enter one of them under a
 * chosen role. updateInstituteDetails reads the saved institutes from a LoginController cursor
 * into parallel static lists on SideMenuWithSchoolActivity, then builds the list adapter from
 * those lists. Tapping a row uses the row position to look up the institute in the same lists and
 * opens a full-screen dialog with one entry for each login role at that institute. Tapping a role
 * saves it as the current login and starts the Teacher, Admin or Driver screen. The lists must be
 * filled before a click, because the click indexes into them by position.
 */
package com.dornetec.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.adapters.InstituteListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.OptAnimationLoader;
import com.dornetec.controllers.LoginController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * SchoolInstituteListFragment.java - Institute List showed
 */

public class SchoolInstituteListFragment extends Fragment {

    /**
     * Static so the static updateInstituteDetails can read institutes without a fragment
     * reference.
     */
    static LoginController loginController;
    private AnimationSet mModalInAnim;
    /**
     * Static for the same reason; it holds the list from the latest onCreateView.
     */
    private static ListView instituteListView;
    public static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.institute_list_fragment_layout, container, false);
        loginController = LoginController.getInstance(getActivity());
        instituteListView = (ListView)v.findViewById(R.id.list_brands);
        instituteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Position i can index the ID, name and image lists because the adapter was
                    // built from those same lists in the same row order.
                    showInstituteDetailsPopup(SideMenuWithSchoolActivity.instituteIDList.get(i), SideMenuWithSchoolActivity.instituteNameList.get(i), SideMenuWithSchoolActivity.instituteImageURLList.get(i));
                } catch (Exception ex) {
                    // Logs the exception with the line number taken from the top stack frame.
                    AppLogs.setLogException("InstituteListActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                }
            }
        });
        // Fills the list as soon as the view exists.
        updateInstituteDetails();

        return v;
    }

    /**
     * Posts to the main looper, because the lists are replaced and the adapter is set on a view.
     */
    public static void updateInstituteDetails() {
        try{
            if(handler == null)
                handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(loginController != null) {
                            Cursor c = loginController.getInstituteLoginDetails();

                            // New list objects replace the old ones, so code still holding the
                            // previous lists keeps seeing the old data.
                            SideMenuWithSchoolActivity.instituteIDList = new ArrayList<String>();
                            SideMenuWithSchoolActivity.instituteNameList = new ArrayList<String>();
                            SideMenuWithSchoolActivity.instituteImageURLList = new ArrayList<String>();
                            SideMenuWithSchoolActivity.instituteAddressList = new ArrayList<>();
                            // Each cursor row adds exactly one entry to each of the four lists,
                            // which keeps them aligned by index. An empty cursor gives an empty
                            // list.
                            while (c.moveToNext()) {
                                SideMenuWithSchoolActivity.instituteIDList.add(c.getString(c.getColumnIndex("instituteID")));
                                SideMenuWithSchoolActivity.instituteNameList.add(c.getString(c.getColumnIndex("instituteName")));
                                SideMenuWithSchoolActivity.instituteAddressList.add(c.getString(c.getColumnIndex("instituteAddress")));
                                SideMenuWithSchoolActivity.instituteImageURLList.add(c.getString(c.getColumnIndex("instituteImage")));
                            }

                            // The ID list is not passed to the adapter; it is only read by the
                            // click handler.
                            InstituteListAdapter instituteListAdapter = new InstituteListAdapter(SideMenuWithSchoolActivity.instituteNameList, SideMenuWithSchoolActivity.instituteAddressList, SideMenuWithSchoolActivity.instituteImageURLList);
                            instituteListView.setAdapter(instituteListAdapter);
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        } catch(Exception ex) {
            AppLogs.setLogException("InstituteListActivity","updateInstituteDetails", String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * Builds a full-screen dialog for one institute: its name, its logo, and one clickable entry
     * for each login role at that institute.
     */
    public void showInstituteDetailsPopup(final String instituteID, String instituteName, String imageURL) {
        try {
            final RequestOptions drawabaleRequestOptions = new RequestOptions();
            // The inflater comes from the activity instance, so the role rows use the activity's
            // theme.
            LayoutInflater factory= (LayoutInflater) SideMenuWithSchoolActivity.class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A full-screen no-title theme with a transparent window background lets the layout
            // draw its own backdrop.
            final Dialog dialog = new Dialog(SideMenuWithSchoolActivity.class_instance, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.institute_list_item_details_layout);
            ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(transparent);

            final TextView instituteNamesTv = (TextView)dialog.findViewById(R.id.institute_name);
            final ImageView instituteLogoIv = dialog.findViewById(R.id.institute_img);
            final LinearLayout cancelLayout = dialog.findViewById(R.id.cancel_layout);
            final LinearLayout instituteListItemDetailsLayout = dialog.findViewById(R.id.institute_list_item_details_layout);

            mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(SideMenuWithSchoolActivity.class_instance, R.anim.modal_in);

            // Every "amp;" is removed, so an HTML-escaped "&amp;" in the stored name shows as "&".
            instituteNamesTv.setText(instituteName.replaceAll("amp;",""));
            // A blank or whitespace-only URL leaves the layout's default image. Otherwise Glide
            // shows a half-size thumbnail first, crops the logo to a circle, and caches both
            // source and transformed data on disk.
            if(!imageURL.trim().equalsIgnoreCase( "")) {
                Glide.with(AppController.getContext())
                        .load(imageURL.trim())
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(instituteLogoIv);
            }

            // The window animation and size are set before show() so the first appearance already
            // uses them.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

            dialog.show();
            // Tapping outside the dialog closes it, as the cancel row does.
            dialog.setCanceledOnTouchOutside(true);

            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                        AppLogs.setLogException("InstituteListActivity","showInstituteDetailsPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
                    }
                }
            });

            // Each cursor row, meaning each role at this institute, adds one login entry to the
            // dialog.
            Cursor c = loginController.getSelectedInstituteLoginDetails(instituteID);
            while (c.moveToNext()) {
                View child = new View(SideMenuWithSchoolActivity.class_instance);
                ViewGroup parent = (ViewGroup) child.getParent();
                if (parent != null)
                    parent.removeView(child);

                View loginListItem = factory.inflate(R.layout.login_list_item_layout, null, false);
                final LinearLayout loginListItemLayout = (LinearLayout) loginListItem.findViewById(R.id.login_list_item_layout);
                TextView userTypeDetailsTv = (TextView) loginListItem.findViewById(R.id.user_type_details);
                TextView userTypeNameTv = (TextView) loginListItem.findViewById(R.id.user_type_name);

                instituteListItemDetailsLayout.addView(loginListItemLayout);

                ImageView roleImage = (ImageView) loginListItem.findViewById(R.id.student_img);

                // The stored type "Institute" is shown to the user as "Owner".
                if(c.getString(c.getColumnIndex("type")).equalsIgnoreCase("Institute")) {
                    userTypeNameTv.setText("Owner");
                } else {
                    userTypeNameTv.setText(c.getString(c.getColumnIndex("type")));
                }

                // The tag keeps the type at index 0, the login id at 1 and the institute id at 2.
                // The click handler reads these back from the clicked view because the cursor has
                // moved past this row by then.
                final List<String> tagArray = new ArrayList<String>();
                tagArray.add(c.getString(c.getColumnIndex("type")));
                tagArray.add(c.getString(c.getColumnIndex("id")));
                tagArray.add(c.getString(c.getColumnIndex("instituteID")));
                tagArray.add(c.getString(c.getColumnIndex("type")));

                loginListItemLayout.setTag(tagArray);
                loginListItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            String type = ((List<String>) view.getTag()).get(0).toString();
                            String id = ((List<String>) view.getTag()).get(1).toString();
                            String tempInstituteID = ((List<String>) view.getTag()).get(2).toString();

                            // Routes by type: Teacher goes to TeacherActivity; Principal,
                            // Institute, Vice Principal and Administrator go to AdminActivity;
                            // Driver and Conductor go to DriverActivity. Any other type does
                            // nothing and leaves the dialog open.
                            if (type.equalsIgnoreCase("Teacher")) {
                                Intent teacherActivity = new Intent(SideMenuWithSchoolActivity.class_instance, TeacherActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is set because the intent is built from
                                // the activity instance held in a static field.
                                teacherActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                teacherActivity.putExtra("id", id);
                                teacherActivity.putExtra("userType", type);
                                teacherActivity.putExtra("menuType", "");
                                // The login is saved before startActivity, so the new screen can
                                // read the chosen id, institute and type; the two blank arguments
                                // are stored as empty strings.
                                CommonUtilities.saveLoginDetails(id, "", "", tempInstituteID, type);

                                startActivity(teacherActivity);
                                dialog.dismiss();
                            } else if (type.equalsIgnoreCase("Principal") || type.equalsIgnoreCase("Institute") || type.equalsIgnoreCase("Vice Principal") || type.equalsIgnoreCase("Administrator")) {
                                Intent adminActivity = new Intent(SideMenuWithSchoolActivity.class_instance, AdminActivity.class);
                                adminActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                adminActivity.putExtra("id", id);
                                adminActivity.putExtra("userType", type);
                                adminActivity.putExtra("menuType", "");
                                CommonUtilities.saveLoginDetails(id, "", "", tempInstituteID, type);
                                startActivity(adminActivity);
                                dialog.dismiss();
                            } else if (type.equalsIgnoreCase("Driver") || type.equalsIgnoreCase("Conductor")) {
                                // The driver intent carries no menuType extra, unlike the teacher
                                // and admin intents.
                                Intent driverActivity = new Intent(SideMenuWithSchoolActivity.class_instance, DriverActivity.class);
                                driverActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                driverActivity.putExtra("id", id);
                                driverActivity.putExtra("userType", type);
                                CommonUtilities.saveLoginDetails(id, "", "", tempInstituteID, type);
                                startActivity(driverActivity);
                                dialog.dismiss();
                            }
                        }
                        catch (Exception ex) {
                            AppLogs.setLogException("InstituteListActivity","showInstituteDetailsPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
                        }
                    }
                });

                // Chooses the label and icon for each role: Vice Principal reuses the principal
                // icon and Administrator reuses the owner icon. A type that matches none of these
                // keeps the layout's default text and image.
                if (c.getString(c.getColumnIndex("type")).equalsIgnoreCase("Teacher")) {
                    roleImage.setImageResource(R.drawable.teacher_role);
                    userTypeDetailsTv.setText("Proceed as a Teacher");
                } else if(c.getString(c.getColumnIndex("type")).equalsIgnoreCase("Principal")) {
                    userTypeDetailsTv.setText("Proceed as a Principal");
                    roleImage.setImageResource(R.drawable.principal_role);
                } else if(c.getString(c.getColumnIndex("type")).equalsIgnoreCase("Vice Principal")) {
                    userTypeDetailsTv.setText("Proceed as a Vice Principal");
                    roleImage.setImageResource(R.drawable.principal_role);
                } else if(c.getString(c.getColumnIndex("type")).equalsIgnoreCase("Institute")) {
                    userTypeDetailsTv.setText("Proceed as an Owner");
                    roleImage.setImageResource(R.drawable.owner_role);
                } else if(c.getString(c.getColumnIndex("type")).equalsIgnoreCase("Driver")) {
                    userTypeDetailsTv.setText("Proceed as a Driver");
                    roleImage.setImageResource(R.drawable.driver_role);
                } else if(c.getString(c.getColumnIndex("type")).equalsIgnoreCase("Conductor")) {
                    userTypeDetailsTv.setText("Proceed as a Conductor");
                    roleImage.setImageResource(R.drawable.conductor_role);
                } else if(c.getString(c.getColumnIndex("type")).equalsIgnoreCase("Administrator")) {
                    userTypeDetailsTv.setText("Proceed as an Administrator");
                    roleImage.setImageResource(R.drawable.owner_role);
                }
            }
        } catch(Exception ex) {
            AppLogs.setLogException("InstituteListActivity","showInstituteDetailsPopup", String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }
}
