/*
 * Lists the student logins saved on the device and, when one is tapped, saves that student's IDs
 * as the current login and opens the dashboard. onCreateView inflates the layout, keeps the
 * controller and list view in static fields, and then calls updateInstituteDetails. That method
 * posts a task to the main thread that reads the login cursor into parallel lists, one entry per
 * row, and attaches an adapter and a click listener. Because the fields are static,
 * updateInstituteDetails can also be called later to rebuild the list on whichever view
 * onCreateView last set.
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

public class ParentListFragment extends Fragment {

    /**
     * Static so that the static updateInstituteDetails and its posted task can reach the view
     * without a fragment instance.
     */
    private static ListView studentListView;
    public static Handler handler;
    static LoginController loginController;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.parent_fragment_list_layout,
                container, false);
        // The controller must be set before updateInstituteDetails runs, because the posted task
        // reads the login cursor through it.
        loginController = LoginController.getInstance(getActivity());
        studentListView = (ListView) rootView.findViewById(R.id.list_brands);
        updateInstituteDetails();
        return rootView;
    }

    /**
     * Callable from anywhere; it only works after onCreateView has set loginController and
     * studentListView, otherwise the posted task throws and the exception is printed.
     */
    public static void updateInstituteDetails(){
        try {
            if (handler == null) {
                // The handler is created once on the main looper, so the list view is only touched
                // on the UI thread, even when the update is requested from a background thread.
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Cursor cursor = null;
                    try {
                        // Each cursor row becomes one entry in every list below, so index i in any
                        // list refers to the same student.
                        cursor = loginController.getStudentLoginDetails();
                        ArrayList<String> nameList = new ArrayList<String>();
                        // The ID lists are final because the click listener reads them later,
                        // after this task has finished.
                        final ArrayList studentIDList = new ArrayList();
                        final ArrayList classIDList = new ArrayList();
                        final ArrayList sectionIDList = new ArrayList();
                        final ArrayList instituteIDList = new ArrayList();
                        ArrayList<String> classNameList = new ArrayList<String>();
                        ArrayList<String> classSectionNameList = new ArrayList<String>();
                        ArrayList<String> imageList = new ArrayList<String>();
                        ArrayList<String> instituteNameList = new ArrayList<String>();

                        // An empty cursor leaves every list empty, so the adapter shows no rows
                        // and no click can happen.
                        while (cursor.moveToNext()) {
                            // Removing "amp;" turns a stored "&amp;" into "&" for display, e.g. "A
                            // &amp; B" becomes "A & B".
                            nameList.add(cursor.getString(cursor.getColumnIndex("name")).replaceAll("amp;", ""));
                            // A null name, institute, class or section value would throw on
                            // replaceAll; the outer catch prints it, and the list keeps any
                            // adapter it already had.
                            studentIDList.add(cursor.getString(cursor.getColumnIndex("id")));
                            instituteNameList.add(cursor.getString(cursor.getColumnIndex("instituteName")).replaceAll("amp;", ""));
                            classIDList.add(cursor.getString(cursor.getColumnIndex("classID")));
                            sectionIDList.add(cursor.getString(cursor.getColumnIndex("sectionID")));
                            instituteIDList.add(cursor.getString(cursor.getColumnIndex("instituteID")));
                            classNameList.add(cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;", ""));
                            classSectionNameList.add(cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;", ""));
                            imageList.add(cursor.getString(cursor.getColumnIndex("image")));

                        }
                        // Only the display lists go to the adapter; the ID lists stay here so the
                        // click handler can look them up by the same position.
                        StudentLoginListAdapter studentLoginListAdapter = new StudentLoginListAdapter(nameList,instituteNameList,classNameList,classSectionNameList,imageList);
                        studentListView.setAdapter(studentLoginListAdapter);
                        // listening to single list item on click
                        studentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {

                                try {
                                    // The dashboard is started through
                                    // SideMenuActivity.class_instance rather than this fragment,
                                    // with FLAG_ACTIVITY_NEW_TASK set.
                                    Intent i = new Intent(SideMenuActivity.class_instance, DashboardActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Position indexes the lists built in cursor order; tapping
                                    // the third row, position 2, sends studentIDList.get(2).
                                    i.putExtra("id", ((String) studentIDList.get(position)));
                                    i.putExtra("menuType","");
                                    // The chosen student's four IDs are saved with the type
                                    // "Student" before the dashboard starts, so it opens with that
                                    // login already stored.
                                    CommonUtilities.saveLoginDetails(((String) studentIDList.get(position)),((String) classIDList.get(position)),((String) sectionIDList.get(position)),((String) instituteIDList.get(position)), "Student");
                                    SideMenuActivity.class_instance.startActivity(i);
                                    SideMenuActivity.class_instance.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }catch (Exception e){
                                    AppLogs.setLogException("StudentListActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // The cursor is closed in finally, so it is released even when reading a
                        // row or attaching the adapter throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
