/*
 * Lets the user choose one of the student logins stored on the device. onCreate applies the saved
 * language, copies each row of the student-login cursor into parallel lists, and shows names,
 * institute, class, section and image in a list. Tapping a row saves that row's student, class,
 * section and institute IDs as a "Student" login and opens the dashboard with the student's id.
 * onResume marks the activity as current, records a screen view and requests the institute list.
 * The remaining overrides add slide animations on start, back and finish.
 */
package com.dornetec.views;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.StudentLoginListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.LoginController;

import java.util.ArrayList;
import java.util.Locale;

public class StudentListActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used in onResume, which runs after onCreate. If onCreate failed before
     * assigning it, the call in onResume throws and is caught there.
     */
    LoginController loginController;

    private ListView studentListView;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Student List");
            loginController.getInstituteList();
        } catch (Exception e) {
            AppLogs.setLogException("StudentListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            // The locale is applied before super.onCreate and setContentView so the layout is
            // inflated with strings in the chosen language. It sits in its own try block, so a
            // failure here still lets the screen be built.
            String lang = CommonUtilities.loadLanguagePreferences();
            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_student_list);

            loginController = LoginController.getInstance(this);
            studentListView = (ListView) findViewById(R.id.list_brands);
            Cursor data = loginController.getStudentLoginDetails();
            // Each cursor row adds one entry to every list. Row position i in the list view
            // therefore maps to index i in each list, and the click listener relies on this.
            final ArrayList<String> nameList = new ArrayList<>();
            final ArrayList<String> idList = new ArrayList<>();
            final ArrayList<String> instituteNameList = new ArrayList<>();
            final ArrayList<String> classIDList = new ArrayList<>();
            final ArrayList<String> sectionIDList = new ArrayList<>();
            final ArrayList<String> instituteIDList = new ArrayList<>();
            final ArrayList<String> classNameList = new ArrayList<>();
            final ArrayList<String> sectionNameList = new ArrayList<>();
            final ArrayList<String> imageList = new ArrayList<>();

            // A cursor with no rows leaves all lists empty, which gives an empty list view. If a
            // column is absent, getColumnIndex returns -1 and getString throws; the outer catch
            // handles it and skips the rest of the setup.
            while (data.moveToNext()) {
                // Removes every "amp;" substring. For example, "A &amp; B" becomes "A & B". The
                // same text elsewhere in a value is removed too.
                nameList.add(data.getString(data.getColumnIndex("name")).replaceAll("amp;", ""));
                idList.add(data.getString(data.getColumnIndex("id")));
                // The same replacement is applied to the institute, class and section names, but
                // not to the IDs or the image value.
                instituteNameList.add(data.getString(data.getColumnIndex("instituteName")).replaceAll("amp;", ""));
                classIDList.add(data.getString(data.getColumnIndex("classID")));
                sectionIDList.add(data.getString(data.getColumnIndex("sectionID")));
                instituteIDList.add(data.getString(data.getColumnIndex("instituteID")));
                classNameList.add(data.getString(data.getColumnIndex("className")).replaceAll("amp;", ""));
                sectionNameList.add(data.getString(data.getColumnIndex("sectionName")).replaceAll("amp;", ""));
                imageList.add(data.getString(data.getColumnIndex("image")));
            }
            // The adapter only receives the display lists. The ID lists stay here for use in the
            // click handler.
            StudentLoginListAdapter adapter = new StudentLoginListAdapter(nameList, instituteNameList, classNameList, sectionNameList, imageList);
            studentListView.setAdapter(adapter);

            MaterialRippleLayout back = (MaterialRippleLayout) findViewById(R.id.back_img_layout);

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("StudentListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            studentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        Intent i = new Intent(StudentListActivity.this, DashboardActivity.class);
                        i.putExtra("id", idList.get(position));
                        // An empty menu type is passed to the dashboard.
                        i.putExtra("menuType", "");
                        // The login is saved before the dashboard starts, so it is already stored
                        // when the dashboard opens.
                        CommonUtilities.saveLoginDetails(idList.get(position), classIDList.get(position), sectionIDList.get(position), instituteIDList.get(position), "Student");
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } catch (Exception e) {
                        AppLogs.setLogException("StudentListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("StudentListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("StudentListActivity", "onBackPressed", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Called from onStart, so it runs every time the activity becomes visible, including on return
     * from the dashboard.
     */
    protected void overridePendingTransitionEnter() {
        try {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            AppLogs.setLogException("StudentListActivity", "overridePendingTransitionEnter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    protected void overridePendingTransitionExit() {
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            AppLogs.setLogException("StudentListActivity", "overridePendingTransitionExit", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Overridden so that every finish, including the one from the back image click, uses the exit
     * slide animation.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransitionExit();
        } catch (Exception e) {
            AppLogs.setLogException("StudentListActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The enter animation is set after super.onStart, on each start of the activity.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
            overridePendingTransitionEnter();
        } catch (Exception e) {
            AppLogs.setLogException("StudentListActivity", "onStart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
