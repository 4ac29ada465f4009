/*
 * Lets the user pick a subject of a given class and section and returns it to the activity that
 * started this one. onCreate reads classID and sectionID from the intent, asks AdminController to
 * load that class's subjects, and posts updateSubjectList. That method queries again and binds
 * AdminController's subjectIDList and subjectNameList to the list view. Tapping a row finishes
 * with RESULT_OK and the chosen subject's ID and name as extras. Pull-to-refresh requests subjects
 * by institute ID, and the refresh spinner is stopped only inside updateSubjectList.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.SubjectListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;

public class SubjectListActivity extends AppCompatActivity {
    static ListView result_type_list_view;
    static SubjectListAdapter subjectListAdapter;
    public static Handler handler;
    /**
     * Set in onCreate to the newest instance; updateSubjectList casts it back to read classID and
     * sectionID and uses it to return the result and finish.
     */
    public static Activity class_instance;
    static AdminController adminController;
    static SwipeRefreshLayout swipeRefreshLayout;
    static RelativeLayout no_subject_layout;
    /**
     * Instance fields, unlike the views, so the static update reaches them through class_instance;
     * they become null when an extra is missing, because Bundle.getString returns null for an
     * absent key.
     */
    String classID = "", sectionID = "";

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Subject List");
        } catch (Exception e) {
            AppLogs.setLogException("SubjectListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void updateSubjectList() {
        try {
            // Lazily bound to the main looper so list and view changes run on the UI thread.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (result_type_list_view != null) {
                            // Takes the IDs from whatever instance class_instance holds, so after
                            // a newer SubjectListActivity is created, its class and section are
                            // used.
                            adminController.getClassSubjectList(((SubjectListActivity) class_instance).classID, ((SubjectListActivity) class_instance).sectionID); // the refreshed cache
                            // A null or empty list shows the no-subject layout and hides the list.
                            if (adminController.subjectIDList != null && adminController.subjectIDList.size()!=0) {
                                //Create subject list adapter
                                subjectListAdapter = new SubjectListAdapter(class_instance, adminController.subjectIDList, adminController.subjectNameList);
                                //Set adapter
                                result_type_list_view.setAdapter(subjectListAdapter);
                                subjectListAdapter.notifyDataSetChanged();
                                no_subject_layout.setVisibility(View.GONE);
                                result_type_list_view.setVisibility(View.VISIBLE);
                            } else {
                                no_subject_layout.setVisibility(View.VISIBLE);
                                result_type_list_view.setVisibility(View.GONE);
                            }
                            //Click subject item from the subject list
                            result_type_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                                    //Return the selected subject to the caller
                                    try {
                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("subjectID", adminController.subjectIDList.get(index));
                                        returnIntent.putExtra("subjectName", adminController.subjectNameList.get(index));
                                        // The result goes back to the activity that started this
                                        // one for a result; finish then applies the exit slide.
                                        class_instance.setResult(Activity.RESULT_OK, returnIntent);
                                        class_instance.finish();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("SubjectListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            });
                            // Inside onCreate the posted code runs only after onCreate returns,
                            // since both use the main thread, so swipeRefreshLayout is assigned by
                            // the time this is reached.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("SubjectListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        // Stopped on failure too, so the spinner does not keep turning after an
                        // error.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("SubjectListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_subject_list);
            //Get instance of Admin Controller
            adminController = AdminController.getInstance(SubjectListActivity.this);
            //Get passed extra
            sectionID = "";
            classID = "";
            if (getIntent().getExtras() != null) {
                classID = getIntent().getExtras().getString("classID");
                sectionID = getIntent().getExtras().getString("sectionID");
            }
            no_subject_layout = findViewById(R.id.no_subject_layout);
            //Get subject list view
            result_type_list_view = findViewById(R.id.result_type_list_view);
            // Assigned before updateSubjectList because its posted code dereferences
            // class_instance.
            class_instance = SubjectListActivity.this;
            // Loads the subject lists first; the posted update queries them again before reading
            // them.
            adminController.getClassSubjectList(classID, sectionID);
            updateSubjectList();
            //Click back button image view
            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("SubjectListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Refresh passes only the institute ID; the spinner keeps turning until
                        // updateSubjectList runs.
                        adminController.getAllSubjects(
                                CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                    } catch (Exception e) {
                        AppLogs.setLogException("SubjectListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("SubjectListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    //Override the system back button click
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // Plays the exit slide after the default back handling.
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("SubjectListActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    protected void overridePendingTransitionEnter() {
        try {
            // Slide in from the right, mirrored by the exit slide toward the right.
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            AppLogs.setLogException("SubjectListActivity", "overridePendingTransitionEnter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("SubjectListActivity", "overridePendingTransitionExit", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("SubjectListActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Called on each onStart, so the enter slide is requested whenever this screen becomes
            // visible again, not only on first launch.
            overridePendingTransitionEnter();
        } catch (Exception e) {
            AppLogs.setLogException("SubjectListActivity", "onStart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
