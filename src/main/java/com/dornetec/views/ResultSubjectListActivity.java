/*
 * Shows subject names passed in by the caller. When one is tapped, the screen returns that
 * subject's ID and name as the activity result and closes. The two intent lists are read as
 * parallel: row i of the adapter and index i of each list belong to the same subject. Without
 * extras, both lists stay empty and the list shows nothing.
 */
package com.dornetec.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.ResultSubjectListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;

import java.util.ArrayList;

public class ResultSubjectListActivity extends AppCompatActivity {
    ArrayList<String> resultIdArrayList;
    ArrayList<String> subjectNameArrayList;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Reports this screen under a fixed label every time it comes to the foreground, not
            // only on first creation.
            AppController.getInstance().trackScreenView("Result Subject List");
        } catch (Exception e) {
            AppLogs.setLogException("ResultSubjectListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_result_subject_list);
            subjectNameArrayList = new ArrayList<>();
            resultIdArrayList = new ArrayList<>();
            if (getIntent().getExtras() != null) {
                // If extras exist but a key is missing, getStringArrayListExtra returns null and
                // replaces the empty list set above.
                resultIdArrayList = getIntent().getStringArrayListExtra("resultIDArrayList");
                subjectNameArrayList = getIntent().getStringArrayListExtra("subjectNameArrayList");
            }
            ListView result_details_list_view = (ListView) findViewById(R.id.result_details_list_view);
            result_details_list_view.setAdapter(new ResultSubjectListAdapter(ResultSubjectListActivity.this, resultIdArrayList, subjectNameArrayList));
            result_details_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        Intent intent = new Intent();
                        // Example: tapping row 2 returns resultIdArrayList.get(2) and
                        // subjectNameArrayList.get(2), trimmed of surrounding spaces; if a list is
                        // shorter, this throws, the catch logs it and the screen stays open.
                        intent.putExtra("subjectID", resultIdArrayList.get(position).trim());
                        intent.putExtra("subjectName", subjectNameArrayList.get(position).trim());
                        // -1 is Activity.RESULT_OK, which the caller can check in its result
                        // callback before reading subjectID and subjectName.
                        setResult(-1, intent);
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultSubjectListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Finishing without setResult leaves the default canceled result, so the
                        // caller gets no subject.
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultSubjectListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
