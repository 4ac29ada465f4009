/*
 * Lets the user switch event classes and their sections on or off, with all selection state held
 * by AdminController and the screen rebuilt from it after every change. onCreate stores the
 * activity, views and controller in static fields and then calls
 * updateClassSectionSelectionDetails. That method clears the container and adds an "all classes"
 * switch, then for each class a switch row followed by a grid of its sections. Any switch toggle
 * writes the new state through the controller, sets isClassSectionChanges and rebuilds the whole
 * list. Leaving by the back arrow or the back button while that flag is set shows a confirmation
 * popup whose Yes clears every selection and closes the screen.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.EventClassSectionGridAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AutofitRecyclerView;
import com.dornetec.commons.CustomColorSwitchCompat;
import com.dornetec.commons.OptAnimationLoader;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AdminController;

import java.util.ArrayList;

public class EventClassSectionActivity extends AppCompatActivity
{
    /**
     * These are static so the static rebuild method can reach them. All are assigned in onCreate,
     * which must run before updateClassSectionSelectionDetails is called.
     */
    static LinearLayout class_section_layout;
    static TextView done_txt;
    static AdminController adminController;
    public static Activity class_instance;
    /**
     * Set to false on create and to true by any switch toggle; the Clear action does not set it.
     * While it is true, leaving the screen asks for confirmation instead of closing.
     */
    public static boolean isClassSectionChanges;
    static SweetAlertDialog sweetAlertDialog;
    private AnimationSet mModalInAnim;
    /**
     * Created lazily on the main looper and reused by every showAlertPopup call, so the popup is
     * always built on the UI thread.
     */
    public static Handler handler;


    @Override
    protected void onResume()
    {
        super.onResume();
        // Reports the screen to the app's tracker each time the activity resumes, not only when it
        // is first created.
        AppController.getInstance().trackScreenView("Event Class Section");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_event_class_section);
            sweetAlertDialog = new SweetAlertDialog(EventClassSectionActivity.this);
            isClassSectionChanges = false;
            // class_instance must be set before updateClassSectionSelectionDetails runs, because
            // that method inflates views and reads resources through it.
            class_instance = EventClassSectionActivity.this;
            class_section_layout = (LinearLayout) findViewById(R.id.class_section_layout);
            adminController = AdminController.getInstance(this);
            done_txt = (TextView) findViewById(R.id.done_txt);
            // Builds the first version of the list; the button listeners attached afterwards do
            // not depend on it.
            updateClassSectionSelectionDetails();
            ImageView back_img = (ImageView) findViewById(R.id.back_img);
            back_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Cursor eventClassSectionSelectionDetails;
                        eventClassSectionSelectionDetails = adminController.getSelectedEventClassSectionDetails();
                        while (eventClassSectionSelectionDetails.moveToNext()) {

                        }
                        // Follows the same exit rule as onBackPressed: pending toggles lead to the
                        // confirmation popup, otherwise the activity just closes.
                        if (isClassSectionChanges) {
                            showAlertPopup();
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView clear_txt = (TextView) findViewById(R.id.clear_txt);
            // Done can only be clicked once a rebuild has added at least one class row. Pressing
            // it closes the screen and keeps the current selections.
            done_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        class_instance.finish();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            clear_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clears every class and section selection in the controller, then
                        // rebuilds so each switch shows the cleared state. isClassSectionChanges
                        // is left as it was.
                        adminController.updateEventAllClassSectionUnSelected();
                        updateClassSectionSelectionDetails();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Cursor eventClassSectionSelectionDetails;
            eventClassSectionSelectionDetails = adminController.getSelectedEventClassSectionDetails();
            while (eventClassSectionSelectionDetails.moveToNext()) {

            }
            // Back with pending toggles opens the popup instead of closing. Without toggles, the
            // default back handling finishes the activity.
            if (isClassSectionChanges) {
                showAlertPopup();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole list from controller data on every call, and each switch listener calls
     * it again, so the views never hold state of their own. The result is an "all classes" row
     * first, then for each class cursor row a switch row and a section grid. Any exception stops
     * the rebuild partway and is only printed, leaving whatever rows were already added.
     */
    public static void updateClassSectionSelectionDetails()
    {
        try
        {
            // Done starts disabled on every rebuild and is enabled only inside the class loop, so
            // a class cursor with no rows leaves it greyed out.
            done_txt.setTextColor(Color.parseColor("#dddddd"));
            done_txt.setEnabled(false);
            done_txt.setClickable(false);
            class_section_layout.removeAllViews();
            Cursor eventClassSectionSelectionDetails;
            eventClassSectionSelectionDetails = adminController.getEventClassDetails();
            LayoutInflater layoutInflater = (LayoutInflater) class_instance.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            View v = new View(class_instance);
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            final View class_item_view;
            LinearLayout event_class_section_list_item_layout;
            class_item_view = layoutInflater.inflate(R.layout.event_class_section_name_list_item_layout,null,false);
            event_class_section_list_item_layout = (LinearLayout) class_item_view.findViewById(R.id.event_class_section_list_item_layout);
            TextView class_name_txt = (TextView) class_item_view.findViewById(R.id.class_name_txt);
            class_name_txt.setText(class_instance.getResources().getString(R.string.all_class_section_lable));
            class_section_layout.addView(event_class_section_list_item_layout);
            CustomColorSwitchCompat class_selection_switch_button = (CustomColorSwitchCompat) class_item_view.findViewById(R.id.class_selection_switch_button);
            // The switch is shown off when this check returns true and on when it returns false.
            // The per-class switches below use the same mapping.
            boolean is_selected = adminController.checkIsEventAllClassSelectionIsSelected();
            if(is_selected)
            {
                class_selection_switch_button.setChecked(false);
            }
            else
            {
                class_selection_switch_button.setChecked(true);
            }
            // The listener is attached after setChecked, so setting the initial state does not
            // fire it and write back to the controller during a rebuild.
            class_selection_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    try {
                        isClassSectionChanges = true;
                        boolean is_selected = adminController.checkIsEventAllClassSelectionIsSelected();
                        // The stored value comes from the check made before the toggle, not from
                        // isChecked: true writes 1 and false writes 0. The rebuild that follows
                        // re-reads the state and redraws every switch.
                        if (is_selected)
                        {
                            adminController.updateEventAllClassIsSelected(1);
                        } else {
                            adminController.updateEventAllClassIsSelected(0);
                        }
                        updateClassSectionSelectionDetails();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // Runs one pass per class row in the cursor. Each pass adds two children to the
            // container in this order: the class switch row, then its section grid.
            while(eventClassSectionSelectionDetails.moveToNext())
            {
                View v1 = new View(class_instance);
                ViewGroup parent1 = (ViewGroup) v1.getParent();
                if (parent1 != null) {
                    parent1.removeView(v1);
                }
                final View class_item_view_1;
                LinearLayout event_class_section_list_item_layout_1;
                class_item_view_1 = layoutInflater.inflate(R.layout.event_class_section_name_list_item_layout,null,false);
                event_class_section_list_item_layout_1 = (LinearLayout) class_item_view_1.findViewById(R.id.event_class_section_list_item_layout);
                TextView class_name_txt_1 = (TextView) class_item_view_1.findViewById(R.id.class_name_txt);
                // Only the displayed name has "amp;" removed, so "A &amp; B" shows as "A & B".
                // class_name keeps the raw value.
                class_name_txt_1.setText(eventClassSectionSelectionDetails.getString(eventClassSectionSelectionDetails.getColumnIndex("className")).replaceAll("amp;",""));
                // The raw id is kept on the switch as its tag, so the listener below can tell
                // which class was toggled.
                final String class_id = eventClassSectionSelectionDetails.getString(eventClassSectionSelectionDetails.getColumnIndex("classID"));
                final String class_name = eventClassSectionSelectionDetails.getString(eventClassSectionSelectionDetails.getColumnIndex("className"));
                class_section_layout.addView(event_class_section_list_item_layout_1);
                CustomColorSwitchCompat class_selection_switch_button_1 = (CustomColorSwitchCompat) class_item_view_1.findViewById(R.id.class_selection_switch_button);
                class_selection_switch_button_1.setTag(class_id);
                boolean is_selected_1 = adminController.checkIsEventClassSelectionIsSelected(class_id);
                if(is_selected_1)
                {
                    class_selection_switch_button_1.setChecked(false);
                }
                else
                {
                    class_selection_switch_button_1.setChecked(true);
                }
                class_selection_switch_button_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            // Takes the class id from the tag of the toggled switch rather than
                            // from the loop variable.
                            String class_id = buttonView.getTag().toString();
                            isClassSectionChanges = true;
                            boolean is_selected = adminController.checkIsEventClassSelectionIsSelected(class_id);
                            // Uses the same mapping as the all-classes switch: the pre-toggle
                            // check picks 1 when true and 0 when false, for this class id only.
                            if (is_selected) {
                                adminController.updateEventClassIsSelected(1, class_id);
                            } else {
                                adminController.updateEventClassIsSelected(0, class_id);
                            }
                            updateClassSectionSelectionDetails();

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });

                // Sections are fetched per class id, so a class with no sections still gets an
                // empty grid added below it.
                final Cursor eventSectionSelectionDetails = adminController.getEventSectionDetails(class_id);
                ArrayList<String> sectionNameArray = new ArrayList<String>();
                ArrayList<String> sectionIDArray = new ArrayList<String>();
                ArrayList<String> sectionSelectedArray = new ArrayList<String>();
                RecyclerView parent_recycler_view = new AutofitRecyclerView(class_instance);
                parent_recycler_view.setHasFixedSize(true);
                final RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The column count comes from the screen width, so the grid adapts to the device
                // rather than to the container.
                int span_count = calculateNoOfColumns(class_instance);
                RecyclerView.LayoutManager layoutManager =
                        new GridLayoutManager(class_instance, span_count);
                parent_recycler_view.setLayoutManager(layoutManager);
                // Nested scrolling is turned off so the grid does not try to scroll on its own
                // inside the surrounding layout.
                parent_recycler_view.setNestedScrollingEnabled(false);
                try
                {
                    // The three lists are filled in the same order, so index i in each describes
                    // the same section. An exception here is caught locally, and the grid is still
                    // built from whatever rows were read.
                    while (eventSectionSelectionDetails.moveToNext())
                    {
                        sectionIDArray.add(eventSectionSelectionDetails.getString(eventSectionSelectionDetails.getColumnIndex("sectionID")));
                        sectionNameArray.add(eventSectionSelectionDetails.getString(eventSectionSelectionDetails.getColumnIndex("sectionName")));
                        sectionSelectedArray.add(eventSectionSelectionDetails.getString(eventSectionSelectionDetails.getColumnIndex("isSelected")));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The adapter receives the class id along with the three section lists.
                parent_recycler_view.setAdapter(new EventClassSectionGridAdapter(class_instance, sectionIDArray, sectionNameArray,sectionSelectedArray,class_id));

                class_section_layout.addView(parent_recycler_view);
                // Done is enabled on every pass, so it becomes active as soon as one class has
                // been added.
                done_txt.setTextColor(Color.parseColor("#17b0f1"));
                done_txt.setEnabled(true);
                done_txt.setClickable(true);

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Converts the screen width from pixels to dp and divides it by 57 dp per column, truncating
     * the result. Example: 1080 px at density 3.0 gives 360 dp, and 360 / 57 = 6.3, so 6 columns.
     * Any width below 57 dp yields 0.
     */
    public static int calculateNoOfColumns(Context context)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int scalingFactor = 57;
        return (int) (dpWidth / scalingFactor);
    }

    /**
     * Shows a custom confirmation dialog for unsaved toggles. The work is posted to the
     * main-thread handler, so the dialog is built and shown on the UI thread whichever thread
     * calls this.
     */
    public void showAlertPopup()
    {
        try
        {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try
                    {
                        LayoutInflater inflater = LayoutInflater.from(class_instance);
                        final View alert_popup_layout;
                        alert_popup_layout = inflater.inflate(R.layout.schedule_alert_popup_layout, null);
                        LinearLayout cancel_layout = (LinearLayout) alert_popup_layout.findViewById(R.id.cancel_layout);
                        LinearLayout yes_layout = (LinearLayout) alert_popup_layout.findViewById(R.id.yes_layout);
                        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(EventClassSectionActivity.this, R.anim.modal_in);
                        TextView message_txt = (TextView) alert_popup_layout.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) alert_popup_layout.findViewById(R.id.schedule_time);
                        // The message field gets the changes-alert text, and the schedule_time
                        // field is reused to hold the cancel label.
                        message_txt.setText(getResources().getString(R.string.changes_alert_lable));
                        schedule_time.setText(getResources().getString(R.string.cancel_lable));
                        final AlertDialog alertDialog = new AlertDialog.Builder(class_instance).create();
                        alertDialog.setView(alert_popup_layout);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back presses and outside touches cannot close the dialog, so only Yes or
                        // Cancel ends it.
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the inflated layout's own shape
                        // show instead of the default dialog frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        try {
                            // A failure to show is caught here so that the button listeners below
                            // are still attached.
                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        alertDialog.setCanceledOnTouchOutside(false);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    // Yes resets all class and section selections before closing,
                                    // instead of leaving the toggled state in the controller.
                                    adminController.updateEventAllClassSectionUnSelected();
                                    finish();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                        cancel_layout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    // Cancel only closes the dialog, leaving the user on the
                                    // screen with their toggles and the changes flag intact.
                                    alertDialog.dismiss();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
