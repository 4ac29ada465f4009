/*
 * The unpaid counterpart of StudentPaidFeesListFragment. It reuses that class's listOf to set up
 * the list and its showList to fill it on the main thread. Only the source list and the adapter
 * differ.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.AdminStudentNonPaidFeesDetailsAdapter;

/**
 * The "non paid" tab of StudentFeesStatusList: the students of the class with fees due, whose
 * parents can be called from the row. updateFeesList shows
 * StudentFeesStatusList.studentNonPaidFeesDetailsGetterSetterArrayList.
 */
public class StudentNonPaidFeesListFragment extends Fragment {
    /**
     * Static so updateFeesList can reach the views of the latest onCreateView.
     */
    static RecyclerView recyclerView;
    static TextView no_content_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_list_layout, container, false);
        recyclerView = StudentPaidFeesListFragment.listOf(view);
        no_content_txt = view.findViewById(R.id.no_content_txt);
        // Rows already loaded appear as soon as the tab opens. Later calls refresh it.
        updateFeesList();
        return view;
    }

    public static void updateFeesList() {
        // The size is read now, while the adapter is built later on the main thread from the list
        // as it is at that moment.
        StudentPaidFeesListFragment.showList(recyclerView, no_content_txt, StudentFeesStatusList.studentNonPaidFeesDetailsGetterSetterArrayList.size(), new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(new AdminStudentNonPaidFeesDetailsAdapter(StudentFeesStatusList.class_instance, StudentFeesStatusList.studentNonPaidFeesDetailsGetterSetterArrayList));
            }
        });
    }
}
