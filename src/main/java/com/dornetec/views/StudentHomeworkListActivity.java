/*
 * Shows a student's homework for a date range. onCreate reads the institute, class, section and
 * date-range extras, shows a progress wheel and asks the homework controller for the date-wise
 * list. The static method updateClassAndStudentHomeworkList later runs on the main thread: it
 * builds the list adapter from the static parallel lists, switches between the list and an
 * empty-state layout, and hides the wheel. Views, lists and handler are all static, so the update
 * needs no activity instance and acts on the views of whichever activity last ran onCreate.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.ClassAndStudentHomeworkListDateWiseAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.HomeworkController;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class StudentHomeworkListActivity extends AppCompatActivity {

    static HomeworkController homeworkController;

    /**
     * Parallel lists: index i in each one describes the same homework entry, and all of them go to
     * the adapter together, so they should have equal sizes. No code in this class assigns them;
     * the update reads whatever they hold when it runs.
     */
    public static ArrayList<String> studentHomeworkIDArrayList;
    public static ArrayList<String> studenthomeworkStartDateArrayList;
    public static ArrayList<String> studenthomeworkTeacherNameArrayList;
    public static ArrayList<String> studenthomeworkTitleArrayList;
    public static ArrayList<String> studenthomeworkDescriptionArrayList;
    public static ArrayList<String> studenthomeworkDueDateArrayList;
    public static ArrayList<String> studenthomeworkSubjectNameArrayList;
    public static ArrayList<String> studenthomeworkTeacherImageArrayList;
    public static ArrayList<String> studentHomeworkDayDateArrayList;
    public static ArrayList<String> studenthomeworkAttachmentList;

    public static ArrayList<String> teacherHomeworkDateHeaderList;

    public static ArrayList<String> studentHomeworkDateHeaderList;

    /**
     * These views are static so that the static update method can reach them.
     */
    static ListView homework_list_view;

    static RelativeLayout no_content_layout;

    public static ProgressWheel progressWheel;

    public static ArrayList<String> studentHomeworkIsSeenList;

    public static ArrayList<String> studentHomeworkSeenCountList;

    /**
     * Created on the first update call and reused for later ones.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_student_homework_list);

            homework_list_view = (ListView) findViewById(R.id.homework_list_view);

            homeworkController = HomeworkController.getInstance(this);

            // If the intent has no extras, getExtras() returns null. The exception is then caught
            // at the end of onCreate, so the request and the back button setup never run.
            String instituteID = getIntent().getExtras().getString("instituteID");
            String classID = getIntent().getExtras().getString("classID");
            String sectionID = getIntent().getExtras().getString("sectionID");
            String fromDate = getIntent().getExtras().getString("fromDate");
            String toDate = getIntent().getExtras().getString("toDate");

            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            no_content_layout = (RelativeLayout) findViewById(R.id.no_content_layout);

            // The wheel is shown before the request is made, and only the update method hides it
            // again.
            progressWheel.setVisibility(View.VISIBLE);

            // The controller takes its arguments as institute, section, class, which differs from
            // the order the extras are read in above.
            homeworkController.getClassHomeworkDateWise(instituteID, sectionID, classID, fromDate, toDate);

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);

            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called from any thread. The work is posted to the main looper because views may only
     * be changed on that thread.
     */
    public static void updateClassAndStudentHomeworkList() {

        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {

                public void run() {
                    try {
                        // If onCreate has never set the list view, the posted task does nothing
                        // and the progress wheel stays visible.
                        if (homework_list_view != null) {
                            try {
                                // The list state is saved before the adapter is replaced and
                                // restored afterwards, so the scroll position survives a refresh.
                                Parcelable state = homework_list_view.onSaveInstanceState();
                                // With a null or empty ID list the previous adapter is kept. The
                                // ID list's size alone decides whether there is content.
                                if (studentHomeworkIDArrayList != null && studentHomeworkIDArrayList.size() != 0) {
                                    // The ID list is passed twice, and the mode string "student"
                                    // selects how the adapter is used.
                                    ClassAndStudentHomeworkListDateWiseAdapter homeworkListAdapter = new ClassAndStudentHomeworkListDateWiseAdapter(AppController.getContext(), studentHomeworkIDArrayList, studenthomeworkStartDateArrayList, studenthomeworkTeacherNameArrayList, studenthomeworkTitleArrayList, studenthomeworkDescriptionArrayList, studenthomeworkDueDateArrayList, studenthomeworkSubjectNameArrayList, studenthomeworkTeacherImageArrayList, studentHomeworkDayDateArrayList, studenthomeworkAttachmentList, "student", studentHomeworkIsSeenList, studentHomeworkIDArrayList, studentHomeworkSeenCountList);
                                    homework_list_view.setAdapter(homeworkListAdapter);
                                }
                                homework_list_view.onRestoreInstanceState(state);


                            } catch (Exception e) {
                                // This inner catch means a failure while building the adapter
                                // still lets the visibility switch and wheel hiding below run.
                                AppLogs.setLogException("ClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                            }

                            // This uses the same test as the adapter step. For example, an ID list
                            // of size 0 shows the empty-state layout and hides the list.
                            if (studentHomeworkIDArrayList != null && studentHomeworkIDArrayList.size() != 0) {
                                no_content_layout.setVisibility(View.GONE);
                                homework_list_view.setVisibility(View.VISIBLE);
                            } else {
                                no_content_layout.setVisibility(View.VISIBLE);
                                homework_list_view.setVisibility(View.GONE);
                            }
                            Log.d("time6", String.valueOf(System.currentTimeMillis()));
                            if (progressWheel != null) {
                                progressWheel.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        AppLogs.setLogException("ClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ClassAndStudentHomeworkFragment", "updateClassAndStudentHomeworkList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }


    }
}
