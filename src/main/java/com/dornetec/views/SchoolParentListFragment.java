/*
 * Lists the student logins held by LoginController and, when one is tapped, stores that student's
 * ids as the current login and opens a dashboard. onCreateView inflates the layout, puts the
 * controller and the list view into static fields, and then calls the static
 * updateInstituteDetails. That method posts a task to the main looper, which reads every cursor
 * row into parallel lists, builds the adapter and installs a click listener that looks up the
 * tapped row by position. Because updateInstituteDetails is static, it depends on onCreateView
 * having set those static fields first.
 */
package com.dornetec.views;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.adapters.StudentLoginListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.LoginController;

import java.util.ArrayList;

public class SchoolParentListFragment extends Fragment {
    /**
     * Static, so it holds the list view of the fragment that was created most recently.
     */
    private static ListView studentListView;
    /**
     * Created lazily on the first refresh and then reused by every later refresh.
     */
    public static Handler handler;
    static LoginController loginController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.parent_fragment_list_layout, container, false);
        // Every instance assigns the same static controller.
        loginController = LoginController.getInstance(getActivity());
        studentListView = (ListView) rootView.findViewById(R.id.list_brands);
        // Called on the main thread, the posted fill runs on a later loop turn, after this view
        // has been returned.
        updateInstituteDetails();
        return rootView;
    }

    public static void updateInstituteDetails() {
        try {
            if (handler == null) {
                // The main looper runs the task on the UI thread whatever thread called this
                // method, so it is free to touch the list view.
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Cursor cursor = null;
                    try {
                        cursor = loginController.getStudentLoginDetails();
                        // Parallel lists: index i in each one comes from cursor row i, and the
                        // click listener uses that alignment to turn a position into the right
                        // ids.
                        final ArrayList<String> studentName = new ArrayList<String>();
                        final ArrayList<String> studentID = new ArrayList<String>();
                        final ArrayList<String> classId = new ArrayList<String>();
                        final ArrayList<String> sectionId = new ArrayList<String>();
                        final ArrayList<String> instituteId = new ArrayList<String>();

                        final ArrayList<String> className = new ArrayList<String>();
                        final ArrayList<String> sectionName = new ArrayList<String>();
                        final ArrayList<String> studentImage = new ArrayList<String>();
                        final ArrayList<String> instituteName = new ArrayList<String>();

                        // Walks every row; an empty cursor leaves all lists empty and gives an
                        // empty list view.
                        while (cursor.moveToNext()) {
                            // Each display field has every "amp;" removed, so an escaped "&amp;"
                            // shows as "&".
                            studentName.add(cursor.getString(cursor.getColumnIndex("name")).replaceAll("amp;", ""));
                            // Ids are stored unmodified because they are saved as login details,
                            // not shown.
                            studentID.add(cursor.getString(cursor.getColumnIndex("id")));

                            instituteName.add(cursor.getString(cursor.getColumnIndex("instituteName")).replaceAll("amp;", ""));
                            classId.add(cursor.getString(cursor.getColumnIndex("classID")));
                            sectionId.add(cursor.getString(cursor.getColumnIndex("sectionID")));
                            instituteId.add(cursor.getString(cursor.getColumnIndex("instituteID")));

                            className.add(cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;", ""));
                            sectionName.add(cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;", ""));
                            studentImage.add(cursor.getString(cursor.getColumnIndex("image")));

                        }
                        // Only the display lists go to the adapter; the id lists are used only by
                        // the click listener below.
                        StudentLoginListAdapter studentLoginListAdapter = new StudentLoginListAdapter(studentName, instituteName, className, sectionName, studentImage);
                        studentListView.setAdapter(studentLoginListAdapter);
                        // The listener captures this fill's lists; a later refresh installs a new
                        // adapter and a new listener together.
                        studentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    // A pupil's own login (no parent login) opens his own hub, as his pushes do.
                                    Intent intent = new Intent(SideMenuWithSchoolActivity.class_instance, loginController.isParentsLoginExist() ? DashboardActivity.class : StudentDashboardActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Position indexes the same lists, so tapping the third row
                                    // (position 2) reads studentID.get(2), classId.get(2), and so
                                    // on.
                                    intent.putExtra("id", studentID.get(position));
                                    intent.putExtra("menuType", "");
                                    // The tapped student's ids are saved with the role "Student"
                                    // before the activity starts.
                                    CommonUtilities.saveLoginDetails(studentID.get(position), classId.get(position), sectionId.get(position), instituteId.get(position), "Student");
                                    SideMenuWithSchoolActivity.class_instance.startActivity(intent);
                                    SideMenuWithSchoolActivity.class_instance.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                } catch (Exception e) {
                                    // Records the line number from the exception's first stack
                                    // frame.
                                    AppLogs.setLogException("StudentListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether the loop finished or threw; cursor is still null only when
                        // the query call itself failed.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
