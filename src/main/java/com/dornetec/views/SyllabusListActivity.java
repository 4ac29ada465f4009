/*
 * Shows the syllabus for the stored login in a vertical RecyclerView. onCreate binds the view to a
 * static field and asks SyllabusController for the syllabus using the stored class, login and
 * section IDs. The static updateSyllabusList then sets a new SyllabusAdapter over the list it is
 * given. onDestroy clears the static references, so a later update has no view to draw into.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.SyllabusAdapter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.SyllabusController;
import com.dornetec.gettersetter.SyllabusGetterSetter;

import java.util.ArrayList;

public class SyllabusListActivity extends AppCompatActivity {
    SyllabusController syllabusController;
    static RecyclerView syllabus_recyler_view;
    public static Activity class_instance;
    public static Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_syllabus_list);
            class_instance=SyllabusListActivity.this;
            syllabus_recyler_view=findViewById(R.id.syllabus_recyler_view);
            LinearLayoutManager recyclerLayoutManager=new LinearLayoutManager(SyllabusListActivity.this);
            recyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            syllabus_recyler_view.setLayoutManager(recyclerLayoutManager);
            syllabusController = SyllabusController.getInstance(this);
            syllabusController.getSyllabus(CommonUtilities.loadLoginDetails(CommonUtilities.classID),
                    CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                    CommonUtilities.loadLoginDetails(CommonUtilities.sectionID));
            MaterialRippleLayout back_img_layout=findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if this instance is still the registered one, so a newer screen created
        // before this one is destroyed keeps its references.
        if (class_instance == this) {
            class_instance = null;
            syllabus_recyler_view = null;
        }
        super.onDestroy();
    }

    public static void updateSyllabusList(ArrayList<SyllabusGetterSetter> syllabusGetterSetterArrayList ){
        try{
            // Touches the view directly, without a handler, so callers must be on the main thread;
            // after onDestroy the null view throws and the error is only printed.
            SyllabusAdapter syllabusAdapter=new SyllabusAdapter(class_instance,syllabusGetterSetterArrayList);
            syllabus_recyler_view.setAdapter(syllabusAdapter);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
