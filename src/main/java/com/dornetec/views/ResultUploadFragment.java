/*
 * Fragment screen with a class spinner, a subject spinner and a result list. onCreateView inflates
 * the layout, sets the host window to pan for the keyboard and gets the admin and result
 * controllers. On each class selection it sets the subject spinner to whatever
 * subjectListSpinnerAdapter holds at that moment. It then calls
 * adminController.parseClassStudentDetailsResponse and attaches resultUploadAdapter, with a
 * vertical layout manager, to the static result list.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.ResultUploadAdapter;
import com.dornetec.adapters.SubjectListSpinnerAdapter;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.ResultController;

public class ResultUploadFragment extends Fragment {
    Spinner class_list_spinner, subject_list_spinner;
    /**
     * Static, so it outlives the fragment's views; onDestroyView clears it.
     */
    static RecyclerView result_list_view;
    AdminController adminController;
    ResultController resultController;
    SubjectListSpinnerAdapter subjectListSpinnerAdapter;
    ResultUploadAdapter resultUploadAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.result_upload_fragment_layout, container, false);
        // Pan mode moves the window instead of resizing it when the keyboard opens, so the layout
        // keeps its size.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        adminController = AdminController.getInstance(getActivity());
        resultController = ResultController.getInstance(getActivity());
        class_list_spinner = (Spinner) contentView.findViewById(R.id.class_list_adapter);
        subject_list_spinner = (Spinner) contentView.findViewById(R.id.subject_list_adapter);
        result_list_view = (RecyclerView) contentView.findViewById(R.id.result_list_view);
        class_list_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Runs for every selection, including the first one the spinner reports after
                    // an adapter is attached; the selected position is not used.
                    subject_list_spinner.setAdapter(subjectListSpinnerAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        adminController.parseClassStudentDetailsResponse();
        result_list_view.setAdapter(resultUploadAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        result_list_view.setLayoutManager(layoutManager);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Cleared only when it still points at this fragment's view, so a newer fragment that has
        // already replaced the static field keeps its list.
        if (getView() != null && result_list_view == getView().findViewById(R.id.result_list_view)) {
            result_list_view = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            // Only forwards the hint to Fragment; the catch prints anything it throws.
            super.setUserVisibleHint(isVisibleToUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
