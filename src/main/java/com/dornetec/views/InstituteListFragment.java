/*
 * Shows the list of institutes that the stored logins belong to. Tapping one opens a full-screen
 * dialog listing each login role for that institute. The static updateInstituteDetails reads
 * institute rows through LoginController into four parallel lists on SideMenuActivity and binds
 * three of them to InstituteListAdapter. The item click handler reads the same lists by position,
 * so the adapter rows and the lists must stay in step. Tapping a role row saves that login through
 * CommonUtilities and opens the teacher, admin or driver screen. The controller and list view live
 * in statics set by onCreateView, so that must run before any update does work.
 */
package com.dornetec.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class InstituteListFragment extends Fragment {
    RequestOptions options = new RequestOptions();

    /**
     * Static so the static updateInstituteDetails can rebind it; it points at the list view of the
     * most recently created view.
     */
    private static ListView instituteListView;
    /**
     * Also static so updateInstituteDetails can use it; while it is null, the posted update does
     * nothing.
     */
    static LoginController loginController;
    private AnimationSet mModalInAnim;

    /**
     * Main-thread handler shared by every update call and created on first use.
     */
    public static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.institute_list_fragment_layout, container, false);
        // Fetched before the first load below, since the update runnable reads it.
        loginController = LoginController.getInstance(getActivity());
        instituteListView = view.findViewById(R.id.list_brands);

        instituteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                try {
                    // The position indexes the same lists the adapter was built from, so row n
                    // maps to element n of each list; e.g. the third row reads
                    // instituteIDList.get(2).
                    String instituteID = SideMenuActivity.instituteIDList.get(position);
                    String instituteName = SideMenuActivity.instituteNameList.get(position);
                    String instituteImageURL =SideMenuActivity.instituteImageURLList.get(position);
                    showInstituteDetailsPopup(instituteID,instituteName,instituteImageURL);
                } catch (Exception e) {
                    // Any failure here, such as an index past the end of a list, is logged and no
                    // dialog opens.
                    AppLogs.setLogException("InstituteListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                }
            }
        });
        // The first load happens here because loginController and instituteListView are only set a
        // few lines above.
        updateInstituteDetails();

        return view;
    }

    /**
     * Rebuilds the institute lists and the adapter from the database. The work is posted to the
     * main looper, so a main-thread caller returns before the lists change, and callers on other
     * threads get the view updated on the UI thread.
     */
    public static void updateInstituteDetails() {
        try {

            // Created once with the main looper, whatever thread calls first.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {

                @Override
                public void run() {

                    try {
                        // Until onCreateView has set the controller, the posted run silently does
                        // nothing.
                        if (loginController != null) {
                            Cursor result = loginController.getInstituteLoginDetails();

                            // New lists replace the old ones rather than being cleared, so any
                            // holder of the old lists keeps the old contents.
                            SideMenuActivity.instituteIDList = new ArrayList();
                            SideMenuActivity.instituteNameList = new ArrayList();
                            SideMenuActivity.instituteImageURLList = new ArrayList();
                            SideMenuActivity.instituteAddressList = new ArrayList();


                            // Each cursor row appends one element to each of the four lists in the
                            // same step, which keeps them the same length and aligned by index; an
                            // empty cursor leaves them empty and the adapter shows no rows.
                            while(result.moveToNext()) {
                                SideMenuActivity.instituteIDList.add(result.getString(result.getColumnIndex("instituteID")));
                                SideMenuActivity.instituteNameList.add(result.getString(result.getColumnIndex("instituteName")));
                                SideMenuActivity.instituteAddressList.add(result.getString(result.getColumnIndex("instituteAddress")));
                                SideMenuActivity.instituteImageURLList.add(result.getString(result.getColumnIndex("instituteImage")));
                            }

                            // IDs are not given to the adapter; the click handler fetches them
                            // from instituteIDList by position.
                            InstituteListAdapter ila = new InstituteListAdapter(SideMenuActivity.instituteNameList,
                                    SideMenuActivity.instituteAddressList, SideMenuActivity.instituteImageURLList);
                            instituteListView.setAdapter(ila);
                        }
                    } catch (Exception e) {
                        // Errors inside the runnable only print a stack trace; the outer catch
                        // sees only failures in posting.
                        e.printStackTrace();
                    }
                }

            });

        } catch (Exception e) {
            AppLogs.setLogException("InstituteListActivity", "updateInstituteDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Builds and shows the role-choice dialog for one institute, then appends one row per login of
     * that institute. The dialog is shown before the rows are added, so the rows appear in the
     * open dialog.
     */
    public void showInstituteDetailsPopup(String instituteID, String instituteName, String instituteImageURL) {
        try {
            // The context comes from SideMenuActivity.class_instance rather than this fragment,
            // both here and for the dialog below.
            LayoutInflater inflater = (LayoutInflater) SideMenuActivity.class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog dialog = new Dialog(SideMenuActivity.class_instance, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.institute_list_item_details_layout);

            Window window = dialog.getWindow();
            // A transparent window background means only the layout's own drawing shows behind the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView instituteTitle = (TextView) dialog.findViewById(R.id.institute_name);
            final ImageView instituteImage = (ImageView) dialog.findViewById(R.id.institute_img);
            LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.cancel_layout);
            final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.institute_list_item_details_layout);

            mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(SideMenuActivity.class_instance, R.anim.modal_in);
            Typeface t = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
            // Stripping "amp;" turns an HTML-escaped "&amp;" back into "&", e.g. "A &amp; B"
            // becomes "A & B".
            instituteTitle.setText(instituteName.replaceAll("amp;", ""));
            instituteTitle.setTypeface(t);
            // A blank or whitespace-only URL skips loading and leaves the image view as the layout
            // sets it.
            if (!instituteImageURL.trim().equalsIgnoreCase("")) {

                // Glide loads a half-size thumbnail first, crops to a circle and caches both the
                // source and the transformed image on disk.
                Glide.with(AppController.getContext())
                        .load(instituteImageURL.trim())
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(instituteImage);

            }
            // The window animation and full-screen size are set before show() so they apply to
            // this showing.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();

            // Tapping outside the dialog or on the cancel layout both dismiss it without choosing
            // a role.
            dialog.setCanceledOnTouchOutside(true);
            cancelLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("InstituteListActivity", "showInstituteDetailsPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // Each row of this cursor is one login (type, id, instituteID) for the chosen
            // institute.
            Cursor cursor = loginController.getSelectedInstituteLoginDetails(instituteID);
            while (cursor.moveToNext()) {
                final View vi = new View(SideMenuActivity.class_instance);
                ViewGroup parent = (ViewGroup) vi.getParent();
                if (parent != null) {
                    parent.removeView(vi);
                }
                // A fresh row is inflated on each pass and its root layout is appended to ll, so
                // the rows appear in cursor order.
                View childView = inflater.inflate(R.layout.login_list_item_layout, null, false);
                LinearLayout loginInstituteLayout = childView.findViewById(R.id.login_list_item_layout);

                TextView userTypeDetails = childView.findViewById(R.id.user_type_details);
                TextView userTypeName = childView.findViewById(R.id.user_type_name);

                userTypeDetails.setTypeface(t);
                userTypeName.setTypeface(t);

                ll.addView(loginInstituteLayout);
                ImageView image = childView.findViewById(R.id.student_img);

                // Type "Institute" is shown as "Owner", and any other type is shown as stored. A
                // null type throws here; the outer catch logs it and ends the loop, keeping the
                // rows already added.
                if (cursor.getString(cursor.getColumnIndex("type")).equalsIgnoreCase("Institute")) {
                    userTypeName.setText("Owner");
                } else{
                    userTypeName.setText(cursor.getString(cursor.getColumnIndex("type")));
                }



                // The row's tag carries its type, login id and institute id at indexes 0, 1 and 2,
                // which the click handler reads back; index 3 repeats the type and is not read.
                List<String> tagArray = new ArrayList<String>();
                tagArray.add(cursor.getString(cursor.getColumnIndex("type")));
                tagArray.add(cursor.getString(cursor.getColumnIndex("id")));
                tagArray.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                tagArray.add(cursor.getString(cursor.getColumnIndex("type")));

                loginInstituteLayout.setTag(tagArray);
                loginInstituteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // The values come from the tapped view's own tag, not the loop
                            // variables, since the cursor has moved on by the time of the click.
                            String userType = ((List<String>) v.getTag()).get(0).toString();
                            String loginID = ((List<String>) v.getTag()).get(1).toString();
                            String instituteID = ((List<String>) v.getTag()).get(2).toString();
                            // Types are matched ignoring case. Teacher opens TeacherActivity;
                            // Principal, Institute, Vice Principal and Administrator open
                            // AdminActivity; Driver and Conductor open DriverActivity. Any other
                            // type does nothing and the dialog stays open.
                            if (userType.equalsIgnoreCase("Teacher")) {

                                Intent intent = new Intent(SideMenuActivity.class_instance, TeacherActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", loginID);
                                intent.putExtra("userType", userType);
                                intent.putExtra("menuType", "");
                                // The login is saved before the activity starts, with empty
                                // strings as the second and third arguments.
                                CommonUtilities.saveLoginDetails(loginID, "", "", instituteID, userType);

                                startActivity(intent);
                                dialog.dismiss();

                            } else if (userType.equalsIgnoreCase("Principal") || userType.equalsIgnoreCase("Institute") || userType.equalsIgnoreCase("Vice Principal") || userType.equalsIgnoreCase("Administrator")) {

                                Intent intent = new Intent(SideMenuActivity.class_instance, AdminActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", loginID);
                                intent.putExtra("userType", userType);
                                intent.putExtra("menuType", "");
                                CommonUtilities.saveLoginDetails(loginID, "", "", instituteID, userType);
                                startActivity(intent);
                                dialog.dismiss();

                            } else if ((userType.equalsIgnoreCase("Driver") || userType.equalsIgnoreCase("Conductor"))) {

                                // Same steps as the other branches: save the login, start the
                                // screen, then close the dialog.
                                Intent intent = new Intent(SideMenuActivity.class_instance, DriverActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", loginID);
                                intent.putExtra("userType", userType);
                                CommonUtilities.saveLoginDetails(loginID, "", "", instituteID, userType);

                                startActivity(intent);
                                dialog.dismiss();

                            }

                        } catch (Exception e) {
                            AppLogs.setLogException("InstituteListActivity", "showInstituteDetailsPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                        }

                    }
                });

                // The icon and prompt follow the type; e.g. "Vice Principal" gets principal_role
                // with "Proceed as a Vice Principal", and Administrator shares the owner_role
                // icon. A type outside these seven keeps the layout defaults.
                if (cursor.getString(cursor.getColumnIndex("type")).equalsIgnoreCase("Teacher")) {


                    image.setImageResource(R.drawable.teacher_role);
                    userTypeDetails.setText("Proceed as a Teacher");

                } else if (cursor.getString(cursor.getColumnIndex("type")).equalsIgnoreCase("Principal")) {

                    userTypeDetails.setText("Proceed as a Principal");
                    image.setImageResource(R.drawable.principal_role);

                } else if (cursor.getString(cursor.getColumnIndex("type")).equalsIgnoreCase("Vice Principal")) {
                    userTypeDetails.setText("Proceed as a Vice Principal");
                    image.setImageResource(R.drawable.principal_role);

                }  else if (cursor.getString(cursor.getColumnIndex("type")).equalsIgnoreCase("Institute")) {
                    userTypeDetails.setText("Proceed as an Owner");
                    image.setImageResource(R.drawable.owner_role);

                } else if (cursor.getString(cursor.getColumnIndex("type")).equalsIgnoreCase("Driver")) {
                    userTypeDetails.setText("Proceed as a Driver");
                    image.setImageResource(R.drawable.driver_role);

                } else if (cursor.getString(cursor.getColumnIndex("type")).equalsIgnoreCase("Conductor")) {
                    userTypeDetails.setText("Proceed as a Conductor");
                    image.setImageResource(R.drawable.conductor_role);

                } else if (cursor.getString(cursor.getColumnIndex("type")).equalsIgnoreCase("Administrator")) {
                    userTypeDetails.setText("Proceed as an Administrator");
                    image.setImageResource(R.drawable.owner_role);

                }
            }

        } catch (Exception e) {
            // Any failure while building the dialog is logged; a dialog already shown stays open.
            AppLogs.setLogException("InstituteListActivity", "showInstituteDetailsPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
