/*
 * Shows a searchable list of institutes read through LoginController cursors. When one is tapped,
 * it opens a full-screen dialog listing the login roles held at that institute, and each role
 * opens its matching home screen. The list lives in four static parallel lists (ID, name, address,
 * image URL) filled row by row from the same cursor, so index i of each describes one institute,
 * and every reload replaces all four and builds a new adapter from them. Reloads happen in
 * onCreate, on search text changes, on closing or clearing search, and in the static
 * updateInstituteDetails, which posts its work to the main thread and also stops the swipe-refresh
 * spinner. onResume and pull-to-refresh call loginController.getInstituteList, and the static
 * fields let updateInstituteDetails reach the views and controller that onCreate set up.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.InstituteListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.OptAnimationLoader;
import com.dornetec.controllers.LoginController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field that reloads touch is static, so all instances share one set of lists and views, and
 * the most recent onCreate decides which views they point to.
 */
public class InstituteListActivity extends AppCompatActivity {
    static LoginController loginController;
    static InstituteListAdapter instituteListAdapter;
    private static ListView instituteListView;
    static SwipeRefreshLayout swipeRefreshLayout;
    static TextView no_institute_txt;
    /**
     * Entry i of the ID, name, image URL and address lists all come from the same cursor row.
     * Handlers assign new lists instead of clearing these, so the adapter built afterward and the
     * item-click lookup both see the fresh set.
     */
    static ArrayList<String> instituteIDList = new ArrayList<>();
    static ArrayList<String> instituteNameList = new ArrayList<>();
    static ArrayList<String> instituteImageURLList = new ArrayList<>();
    static ArrayList<String> instituteAddressList = new ArrayList<>();
    /**
     * Holds the most recently created instance; it is assigned in onCreate and never cleared in
     * this class.
     */
    public static Activity class_instance = null;
    /**
     * Main-looper handler, created on the first call to updateInstituteDetails and reused by every
     * later call.
     */
    public static Handler handler;
    EditText search_edit_txt;
    private AnimationSet mModalInAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_institute_list);

            class_instance = this;

            // Must be assigned before any reload below, and updateInstituteDetails skips its
            // rebuild while this is still null.
            loginController = LoginController.getInstance(this);

            instituteListView = (ListView) findViewById(R.id.list_brands);
            no_institute_txt = (TextView) findViewById(R.id.no_institute_txt);
            MaterialRippleLayout cross_img_layout = (MaterialRippleLayout) findViewById(R.id.cross_img_layout);
            search_edit_txt = (EditText) findViewById(R.id.search_edit_txt);
            MaterialRippleLayout cancel_img_layout = (MaterialRippleLayout) findViewById(R.id.cancel_img_layout);
            LinearLayout search_layout = (LinearLayout) findViewById(R.id.search_layout);
            MaterialRippleLayout search_view_layout = (MaterialRippleLayout) findViewById(R.id.search_view_layout);
            LinearLayout header_layout = (LinearLayout) findViewById(R.id.header_layout);

            // Reloads the unfiltered list by querying with an empty string, leaving whatever is
            // typed in the search field as it is.
            cross_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Cursor cursor = loginController.getInstituteDetails("");

                        // New lists are built rather than clearing the old ones, so the adapter
                        // currently attached keeps its own lists until setAdapter replaces it.
                        instituteIDList = new ArrayList<>();
                        instituteNameList = new ArrayList<>();
                        instituteImageURLList = new ArrayList<>();
                        instituteAddressList = new ArrayList<>();

                        // Each row appends to all four lists in one step, keeping them the same
                        // length and index-aligned; the ID list is not passed to the adapter but
                        // is read by position on item click.
                        while (cursor.moveToNext()) {
                            instituteIDList.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                            instituteNameList.add(cursor.getString(cursor.getColumnIndex("instituteName")));
                            instituteAddressList.add(cursor.getString(cursor.getColumnIndex("instituteAddress")));
                            instituteImageURLList.add(cursor.getString(cursor.getColumnIndex("instituteImage")));
                        }

                        // With no rows the list is hidden and the empty-state text shown, and the
                        // adapter is left unchanged because the list is not visible.
                        if (instituteNameList.size() == 0) {
                            no_institute_txt.setVisibility(View.VISIBLE);
                            instituteListView.setVisibility(View.GONE);
                        } else {
                            no_institute_txt.setVisibility(View.GONE);
                            instituteListView.setVisibility(View.VISIBLE);

                            instituteListAdapter = new InstituteListAdapter(instituteNameList,
                                    instituteAddressList, instituteImageURLList);

                            instituteListView.setAdapter(instituteListAdapter);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Swaps the header for the search bar. Clearing the text fires the watcher below with
            // an empty string, so opening search also reloads the unfiltered list.
            search_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        search_layout.setVisibility(View.VISIBLE);
                        header_layout.setVisibility(View.GONE);

                        search_edit_txt.requestFocus();
                        search_edit_txt.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Restores the header and reloads with an empty filter; the typed text stays in the
            // field until search is opened again, which clears it.
            cancel_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        search_layout.setVisibility(View.GONE);
                        header_layout.setVisibility(View.VISIBLE);

                        Cursor cursor = loginController.getInstituteDetails("");

                        instituteIDList = new ArrayList<>();
                        instituteNameList = new ArrayList<>();
                        instituteImageURLList = new ArrayList<>();
                        instituteAddressList = new ArrayList<>();

                        while (cursor.moveToNext()) {
                            instituteIDList.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                            instituteNameList.add(cursor.getString(cursor.getColumnIndex("instituteName")));
                            instituteAddressList.add(cursor.getString(cursor.getColumnIndex("instituteAddress")));
                            instituteImageURLList.add(cursor.getString(cursor.getColumnIndex("instituteImage")));
                        }

                        if (instituteNameList.size() == 0) {
                            no_institute_txt.setVisibility(View.VISIBLE);
                            instituteListView.setVisibility(View.GONE);
                        } else {
                            no_institute_txt.setVisibility(View.GONE);
                            instituteListView.setVisibility(View.VISIBLE);

                            instituteListAdapter = new InstituteListAdapter(instituteNameList,
                                    instituteAddressList, instituteImageURLList);

                            instituteListView.setAdapter(instituteListAdapter);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only afterTextChanged does any work; the other two callbacks are required by
            // TextWatcher and left empty.
            search_edit_txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Every keystroke, paste or deletion runs a new query with the whole
                        // current text, so deleting back to empty issues the same query as the
                        // cross and cancel buttons.
                        Cursor cursor = loginController.getInstituteDetails(s.toString());

                        instituteIDList = new ArrayList<>();
                        instituteNameList = new ArrayList<>();
                        instituteImageURLList = new ArrayList<>();
                        instituteAddressList = new ArrayList<>();

                        while (cursor.moveToNext()) {
                            instituteIDList.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                            instituteNameList.add(cursor.getString(cursor.getColumnIndex("instituteName")));
                            instituteAddressList.add(cursor.getString(cursor.getColumnIndex("instituteAddress")));
                            instituteImageURLList.add(cursor.getString(cursor.getColumnIndex("instituteImage")));
                        }

                        // The cursor is closed once all its rows have been copied into the lists.
                        cursor.close();

                        // The message embeds the typed text: typing "xy" with no matches shows
                        // "Currently there is no Institute who is starting with xy to show. Please
                        // try different word". How the text is matched is decided inside
                        // getInstituteDetails.
                        if (instituteNameList.size() == 0) {
                            no_institute_txt.setVisibility(View.VISIBLE);
                            no_institute_txt.setText("Currently there is no Institute who is starting with " +
                                    s.toString() + " to show. Please try different word");
                            instituteListView.setVisibility(View.GONE);
                        } else {
                            no_institute_txt.setVisibility(View.GONE);
                            instituteListView.setVisibility(View.VISIBLE);

                            instituteListAdapter = new InstituteListAdapter(instituteNameList,
                                    instituteAddressList, instituteImageURLList);

                            instituteListView.setAdapter(instituteListAdapter);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Initial load with an empty filter, after the handlers are registered; unlike the
            // other reloads, the adapter is set even when there are no rows, and visibility is
            // decided further down.
            Cursor cursor = loginController.getInstituteDetails("");
            instituteIDList = new ArrayList<>();
            instituteNameList = new ArrayList<>();
            instituteImageURLList = new ArrayList<>();
            instituteAddressList = new ArrayList<>();

            while (cursor.moveToNext()) {
                instituteIDList.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                instituteNameList.add(cursor.getString(cursor.getColumnIndex("instituteName")));
                instituteAddressList.add(cursor.getString(cursor.getColumnIndex("instituteAddress")));
                instituteImageURLList.add(cursor.getString(cursor.getColumnIndex("instituteImage")));
            }

            instituteListAdapter = new InstituteListAdapter(instituteNameList,
                    instituteAddressList, instituteImageURLList);

            instituteListView.setAdapter(instituteListAdapter);

            // The position indexes the static ID, name and image lists as they are at click time,
            // and every reload replaces those lists together with the adapter.
            instituteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    try {
                        showInstituteDetailsPopup(instituteIDList.get(position), instituteNameList.get(position),
                                instituteImageURLList.get(position));
                    } catch (Exception e) {
                        // Logs the class name, a method label and the line number from the
                        // exception's top stack frame.
                        AppLogs.setLogException("InstituteListActivity", "onCreate",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            // Ends this activity, returning to whatever screen lies beneath it in the back stack.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("InstituteListActivity", "onCreate",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Tests the ID list, which always has the same length as the name list that the other
            // reloads check.
            if (instituteIDList.size() == 0) {
                no_institute_txt.setVisibility(View.VISIBLE);
                instituteListView.setVisibility(View.GONE);
            } else {
                no_institute_txt.setVisibility(View.GONE);
                instituteListView.setVisibility(View.VISIBLE);
            }

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
            // Pull-to-refresh only asks the controller for the institute list; this class turns
            // the spinner off only in updateInstituteDetails.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        loginController.getInstituteList();

                    } catch (Exception e) {
                        AppLogs.setLogException("InstituteListActivity", "onCreate",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Places the spinner from a start of 0 to an end of 30 pixels from the top, with no
            // scaling.
            swipeRefreshLayout.setProgressViewOffset(false, 0, 30);

        } catch (Exception e) {
            AppLogs.setLogException("InstituteListActivity", "onCreate",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            AppController.setCurrentActivity(InstituteListActivity.this);
            // Runs each time the screen returns to the foreground, not only the first time, so the
            // institute list is requested again on every resume, after this activity is registered
            // as the current one.
            loginController.getInstituteList();
            // Records a view of the screen under the name "Institute list".
            AppController.getInstance().trackScreenView("Institute list");
        } catch (Exception e) {
            AppLogs.setLogException("InstituteListActivity", "onResume",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Rebuilds the list from getInstituteLoginDetails. Being static, it needs no instance
     * reference and works through the fields onCreate assigned; because the work is posted to a
     * main-looper handler, callers on any thread get the view updates on the main thread.
     */
    public static void updateInstituteDetails() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            // Even a caller already on the main thread has the rebuild queued rather than run
            // inline.
            handler.post(new Runnable() {
                public void run() {

                    try {
                        // Skips the rebuild until onCreate has assigned loginController; the
                        // spinner is still stopped below either way.
                        if (loginController != null) {
                            Cursor cursor = loginController.getInstituteLoginDetails();

                            instituteIDList = new ArrayList<>();
                            instituteNameList = new ArrayList<>();
                            instituteImageURLList = new ArrayList<>();
                            instituteAddressList = new ArrayList<>();

                            while (cursor.moveToNext()) {
                                instituteIDList.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                                instituteNameList.add(cursor.getString(cursor.getColumnIndex("instituteName")));
                                instituteAddressList.add(cursor.getString(cursor.getColumnIndex("instituteAddress")));
                                instituteImageURLList.add(cursor.getString(cursor.getColumnIndex("instituteImage")));
                            }

                            // Here the adapter is replaced before the empty check, so an empty
                            // result also attaches an adapter with no rows.
                            instituteListAdapter = new InstituteListAdapter(instituteNameList,
                                    instituteAddressList, instituteImageURLList);

                            instituteListView.setAdapter(instituteListAdapter);

                            if (instituteNameList.size() == 0) {
                                no_institute_txt.setVisibility(View.VISIBLE);
                                instituteListView.setVisibility(View.GONE);
                            } else {
                                no_institute_txt.setVisibility(View.GONE);
                                instituteListView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sits outside the inner try, so the refresh indicator is turned off even when
                    // the rebuild throws or loginController is null.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("InstituteListActivity", "updateInstituteDetails",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds and shows a full-screen dialog for one institute: its name, its image, and one
     * tappable row per login role returned by getSelectedInstituteLoginDetails for the given ID.
     * Tapping a row saves that login and opens the screen for its role.
     */
    public void showInstituteDetailsPopup(String instituteID, final String instituteName, String instituteImageURL) {
        try {
            new RequestOptions();

            LayoutInflater inflater_pop = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The full-screen no-title theme with a transparent window background leaves visible
            // only what the dialog layout itself paints.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.institute_list_item_details_layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView institute_name = (TextView) dialog.findViewById(R.id.institute_name);
            ImageView institute_img = (ImageView) dialog.findViewById(R.id.institute_img);

            LinearLayout cancel_layout = (LinearLayout) dialog.findViewById(R.id.cancel_layout);
            LinearLayout institute_list_item_details_layout = (LinearLayout) dialog.findViewById(R.id.institute_list_item_details_layout);

            mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(this,
                    R.anim.modal_in);

            // Strips "amp;" so an HTML-escaped ampersand shows as one character, e.g. "A &amp; B"
            // becomes "A & B". Any other "amp;" in a name is removed too.
            institute_name.setText(instituteName.replaceAll("amp;", ""));

            // No image request is made for a blank or whitespace-only URL, leaving the view as the
            // layout defines it. Otherwise the trimmed URL is loaded with a half-size thumbnail
            // shown first, cropped to a circle, and both the source data and the transformed image
            // are cached on disk.
            if (!instituteImageURL.trim().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext())
                        .load(instituteImageURL.trim())
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(institute_img);
            }

            // Animation and size are set before show() so the window opens with them; MATCH_PARENT
            // on both axes fills the screen.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();
            // Touches outside the dialog window cancel it; the cancel layout below dismisses it as
            // well.
            dialog.setCanceledOnTouchOutside(true);

            cancel_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("InstituteListActivity", "showInstituteDetailsPopup",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // One iteration per login row for this institute. Each inflated row is added to the
            // dialog's container, tagged with its cursor values, and given a click handler plus an
            // icon and caption chosen by its type.
            Cursor cursor = loginController.getSelectedInstituteLoginDetails(instituteID);

            while (cursor.moveToNext()) {
                View view1 = new View(this);
                ViewGroup parent1 = (ViewGroup) view1.getParent();

                if (parent1 != null) {
                    parent1.removeView(view1);
                }
                // Inflated with no parent; the view found by the login_list_item_layout ID is the
                // one added to the dialog container.
                View view = inflater_pop.inflate(R.layout.login_list_item_layout, null, false);

                LinearLayout login_list_item_layout = (LinearLayout) view.findViewById(R.id.login_list_item_layout);
                TextView user_type_details = (TextView) view.findViewById(R.id.user_type_details);
                TextView user_type_name = (TextView) view.findViewById(R.id.user_type_name);

                institute_list_item_details_layout.addView(login_list_item_layout);

                ImageView student_img = (ImageView) view.findViewById(R.id.student_img);

                // The stored type "Institute" is shown to the user as "Owner", and every other
                // type is shown as stored.
                if (cursor.getString(cursor.getColumnIndex("type")).equalsIgnoreCase("Institute")) {
                    user_type_name.setText("Owner");
                } else {
                    user_type_name.setText(cursor.getString(cursor.getColumnIndex("type")));
                }

                // Tag layout: index 0 type, 1 login id, 2 institute ID, 3 type again. The click
                // handler reads indexes 0 to 2 from the tag, so each row carries its own values
                // instead of depending on the cursor, which has moved on by click time.
                List<String> details_List = new ArrayList<>();
                details_List.add(cursor.getString(cursor.getColumnIndex("type")));
                details_List.add(cursor.getString(cursor.getColumnIndex("id")));
                details_List.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                details_List.add(cursor.getString(cursor.getColumnIndex("type")));

                login_list_item_layout.setTag(details_List);

                login_list_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String type = ((List<String>) v.getTag()).get(0).toString();
                            String id = ((List<String>) v.getTag()).get(1).toString();
                            String instituteId = ((List<String>) v.getTag()).get(2).toString();

                            // Dispatch by type, ignoring case: Teacher opens TeacherActivity;
                            // Principal, Institute, Vice Principal and Administrator open
                            // AdminActivity; Driver and Conductor open DriverActivity. Any other
                            // type does nothing and the dialog stays open.
                            if (type.equalsIgnoreCase("Teacher")) {
                                Intent newActivity = new Intent(InstituteListActivity.this, TeacherActivity.class);
                                newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                newActivity.putExtra("id", id);
                                newActivity.putExtra("userType", type);
                                newActivity.putExtra("menuType", "");
                                // The login is saved before the next screen starts, with the id,
                                // institute ID and type, and empty strings in the second and third
                                // positions.
                                CommonUtilities.saveLoginDetails(id, "", "", instituteId, type);
                                startActivity(newActivity);

                                // The dialog is dismissed only after the new screen has been
                                // started.
                                dialog.dismiss();
                            } else if (type.equalsIgnoreCase("Principal") ||
                                    type.equalsIgnoreCase("Institute") ||
                                    type.equalsIgnoreCase("Vice Principal") ||
                                    type.equalsIgnoreCase("Administrator")) {
                                Intent newActivity = new Intent(InstituteListActivity.this, AdminActivity.class);
                                newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                newActivity.putExtra("id", id);
                                newActivity.putExtra("userType", type);
                                newActivity.putExtra("menuType", "");
                                CommonUtilities.saveLoginDetails(id, "", "", instituteId, type);
                                startActivity(newActivity);

                                dialog.dismiss();
                            } else if (type.equalsIgnoreCase("Driver") ||
                                    type.equalsIgnoreCase("Conductor")) {
                                // The driver screen gets no menuType extra, unlike the teacher and
                                // admin screens.
                                Intent newActivity = new Intent(InstituteListActivity.this, DriverActivity.class);
                                newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                newActivity.putExtra("id", id);
                                newActivity.putExtra("userType", type);
                                CommonUtilities.saveLoginDetails(id, "", "", instituteId, type);
                                startActivity(newActivity);

                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("InstituteListActivity", "showInstituteDetailsPopup",
                                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });

                // Picks icon and caption per type; Principal and Vice Principal share one icon, as
                // do Institute and Administrator. A type that matches none keeps the layout's
                // default icon and caption.
                if (cursor.getString(cursor.getColumnIndex("type"))
                        .equalsIgnoreCase("Teacher")) {
                    student_img.setImageResource(R.drawable.teacher_role);
                    user_type_details.setText("Proceed as a Teacher");
                } else if (cursor.getString(cursor.getColumnIndex("type"))
                        .equalsIgnoreCase("Principal")) {
                    user_type_details.setText("Proceed as a Principal");
                    student_img.setImageResource(R.drawable.principal_role);
                } else if (cursor.getString(cursor.getColumnIndex("type"))
                        .equalsIgnoreCase("Vice Principal")) {
                    user_type_details.setText("Proceed as a Vice Principal");
                    student_img.setImageResource(R.drawable.principal_role);
                } else if (cursor.getString(cursor.getColumnIndex("type"))
                        .equalsIgnoreCase("Institute")) {
                    user_type_details.setText("Proceed as an Owner");
                    student_img.setImageResource(R.drawable.owner_role);
                } else if (cursor.getString(cursor.getColumnIndex("type"))
                        .equalsIgnoreCase("Driver")) {
                    user_type_details.setText("Proceed as a Driver");
                    student_img.setImageResource(R.drawable.driver_role);
                } else if (cursor.getString(cursor.getColumnIndex("type"))
                        .equalsIgnoreCase("Conductor")) {
                    user_type_details.setText("Proceed as a Conductor");
                    student_img.setImageResource(R.drawable.conductor_role);
                } else if (cursor.getString(cursor.getColumnIndex("type"))
                        .equalsIgnoreCase("Administrator")) {
                    user_type_details.setText("Proceed as an Administrator");
                    student_img.setImageResource(R.drawable.owner_role);
                }
            }

        } catch (Exception e) {
            AppLogs.setLogException("InstituteListActivity", "showInstituteDetailsPopup",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
