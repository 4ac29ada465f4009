/*
 * Shows the per-student results of one class section for one chosen result type, filtered to one
 * subject at a time. onCreate reads the intent extras, splits the comma-separated subject names
 * and result IDs into parallel arrays, takes the first pair as the starting filter, and starts a
 * background load through the shared ResultController using the class and section IDs held
 * statically by ClassDetailsActivity. The task never touches the list itself: binding happens in
 * the public static updateClassResultDetails, which posts to the main thread and uses the static
 * view fields set in onCreate. Tapping the subject bar opens a subject picker whose answer on
 * request code 1 replaces the filter and reloads, and tapping a row opens that student's result
 * details.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.dornetec.R;
import com.dornetec.adapters.ClassResultListDetailsAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.ResultController;
import com.dornetec.gettersetter.ClassResultDetailsGetterSetter;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class ClassResultDetailsActivity extends AppCompatActivity {

    /**
     * Static so that the static updateClassResultDetails can reach the list, wheel and controller;
     * each holds whatever the most recently created instance stored in onCreate.
     */
    static ListView result_details_list_view;
    String subjectName;
    TextView result_type_text;
    public static ProgressWheel progressWheel;
    static ResultController resultController;
    /**
     * Most recently created instance, used as the Context for the controller, the intents and the
     * adapter, including from the static update method.
     */
    public static Activity class_instance;
    /**
     * Copied from the extras and left null when the intent carries no extras; forwarded unchanged,
     * apart from "amp;" stripping, to the student details screen.
     */
    String resultTypeID, resultType, resultTypeName;
    /**
     * Result ID of the subject filter in effect. It starts as the first comma-separated ID, is
     * replaced by the picker's answer, and is read by the background task when it runs, so it must
     * be set before a load starts.
     */
    String resultID;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.getInstance().trackScreenView("Class Result Details");
        } catch (Exception e) {
            AppLogs.setLogException("ClassResultDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_class_result_details);
            // Must be set before the controller lookup and the listeners below, which all use it
            // as their Context.
            class_instance = this;
            String resultSubjectName, resultId;
            if (getIntent().getExtras() != null) {
                resultSubjectName = getIntent().getExtras().getString("resultSubject");
                resultId = getIntent().getExtras().getString("resultID");
                resultTypeID = getIntent().getExtras().getString("resultTypeID");
                resultType = getIntent().getExtras().getString("type");
                resultTypeName = getIntent().getExtras().getString("resultTypeName");
            } else {
                resultSubjectName = "";
                resultId = "";
            }
            resultController = ResultController.getInstance(class_instance);
            result_details_list_view = (ListView) findViewById(R.id.result_details_list_view);
            result_type_text = (TextView) findViewById(R.id.result_type_text);
            TextView title_txt = (TextView) findViewById(R.id.title_txt);
            // Strips the literal text "amp;" so that an escaped "&amp;" from the data shows as
            // "&". The same stripping is applied wherever these names are shown or passed on.
            title_txt.setText(resultTypeName.replaceAll("amp;", ""));
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            // The two extras are parallel comma-separated lists: for example "Math,Science" with
            // "12,15" pairs Math with 12 and Science with 15, and index 0 of each becomes the
            // starting filter.
            final String[] arraySubjectName = resultSubjectName.split(",");
            final String[] resultIdArray = resultId.split(",");
            resultID = resultIdArray[0];
            subjectName = arraySubjectName[0];
            result_type_text.setText(arraySubjectName[0]);
            final ArrayList<String> subjectNameArrayList = new ArrayList<>();
            final ArrayList<String> resultIDArrayList = new ArrayList<>();
            // The picker lists get an extra first entry, "All Subject" paired with "-1", so every
            // real subject shifts down by one; two subjects give three entries in each list.
            subjectNameArrayList.add("All Subject");
            resultIDArrayList.add("-1");
            for (int i = 0; i < arraySubjectName.length; i++) {
                subjectNameArrayList.add(arraySubjectName[i]);
            }
            for (int i = 0; i < resultIdArray.length; i++) {
                resultIDArrayList.add(resultIdArray[i]);
            }
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            LinearLayout subject_type_layout = (LinearLayout) findViewById(R.id.subject_type_layout);
            subject_type_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Request code 1 passed below must match the check in onActivityResult, or
                        // the picker's answer is ignored.
                        Intent intent = new Intent(class_instance, ResultSubjectListActivity.class);
                        intent.putStringArrayListExtra("subjectNameArrayList", subjectNameArrayList);
                        intent.putStringArrayListExtra("resultIDArrayList", resultIDArrayList);
                        String transitionName = class_instance.getString(R.string.transition);
                        ActivityOptionsCompat options =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(class_instance,
                                        v, transitionName);
                        ActivityCompat.startActivityForResult(class_instance, intent, 1, options.toBundle());
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            result_details_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The tapped position indexes straight into the controller's current list,
                        // so it relies on that list still matching the rows the adapter was built
                        // from.
                        ClassResultDetailsGetterSetter classResultDetailsGetterSetter = resultController.classResultDetailsGetterSetterArrayList.get(position);
                        Intent intent = new Intent(class_instance, ClassStudentResultDetailsActivity.class);
                        intent.putExtra("resultTypeID", resultTypeID);
                        intent.putExtra("resultTypeName", resultTypeName.replaceAll("amp;", ""));
                        intent.putExtra("type", resultType.replaceAll("amp;", ""));
                        intent.putExtra("studentID", classResultDetailsGetterSetter.getStudentID());
                        intent.putExtra("studentName", classResultDetailsGetterSetter.getStudentName().replaceAll("amp;", ""));
                        startActivity(intent);

                    } catch (Exception e) {
                        AppLogs.setLogException("ClassDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // The thread-pool executor lets this load run alongside other AsyncTasks instead of
            // waiting behind them on the default serial executor.
            new getResultDetailsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);

        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker hands the chosen pair back as subjectID and subjectName; both
                    // replace the current filter before the reload reads them.
                    resultID = data.getStringExtra("subjectID");
                    subjectName = data.getStringExtra("subjectName");
                    result_type_text.setText(subjectName);
                    // A new load is started each time a subject is chosen; the controller shows only
                    // the answer to the latest load.
                    new getResultDetailsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "onActivityResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Runs the controller's class result details request off the main thread using the current
     * filter fields; the Context argument is not read.
     */
    private class getResultDetailsTask extends AsyncTask<Context, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                progressWheel.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("ClassDetailsActivity", "onPreExecute", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected String doInBackground(Context... params) {

            try {
                // resultID and resultTypeID are read when this runs, not when the task was
                // created, so a filter change made before this point is the one sent.
                resultController.getClassResultDetails(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), ClassDetailsActivity.classID, ClassDetailsActivity.sectionID, resultID, resultTypeID);
            } catch (Exception e) {
                AppLogs.setLogException("ClassDetailsActivity", "getResultDetailsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                // This sentinel string is how onPostExecute tells a failed request from a finished
                // one.
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the wheel stays visible here; updateClassResultDetails hides it once the
            // list is bound.
            if ("exception caught".equals(result)) {
                progressWheel.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Created lazily on the main looper and shared across calls, so posted work always runs on the
     * UI thread.
     */
    public static Handler handler;

    /**
     * Can be called from any thread: it posts to the main looper, rebuilds the adapter from the
     * controller's list and hides the wheel.
     */
    public static void updateClassResultDetails() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A new adapter is built on each call instead of updating the old one, so
                        // the rows always come from the controller's current list object.
                        ClassResultListDetailsAdapter classResultListDetailsAdapter = new ClassResultListDetailsAdapter(class_instance, resultController.classResultDetailsGetterSetterArrayList);
                        result_details_list_view.setAdapter(classResultListDetailsAdapter);
                        progressWheel.setVisibility(View.GONE);
                    } catch (Exception e) {
                        AppLogs.setLogException("ClassDetailsActivity", "updateClassResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "updateClassResultDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
