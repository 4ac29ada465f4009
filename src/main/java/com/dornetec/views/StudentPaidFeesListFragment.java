/*
 * Lists the students who paid, taken from a static list in StudentFeesStatusList. It also holds
 * the helpers shared with the unpaid tab. listOf gives a RecyclerView a vertical layout manager.
 * showList posts to the main thread, installs the adapter and shows the empty text when there are
 * no rows. updateFeesList is called from onCreateView and can be called again whenever the list
 * changes.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.AdminStudentFeesDetailsAdapter;
import com.dornetec.commons.AppLogs;

/**
 * The "paid" tab of StudentFeesStatusList: the students of the class who paid the selected month.
 * updateFeesList shows StudentFeesStatusList.studentPaidFeesDetailsGetterSetterArrayList.
 */
public class StudentPaidFeesListFragment extends Fragment {
    static RecyclerView recyclerView;
    static TextView no_content_txt;
    /**
     * One main-looper handler shared by both fee tabs, created on first use.
     */
    static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_list_layout, container, false);
        recyclerView = listOf(view);
        no_content_txt = view.findViewById(R.id.no_content_txt);
        updateFeesList();
        return view;
    }

    public static void updateFeesList() {
        showList(recyclerView, no_content_txt, StudentFeesStatusList.studentPaidFeesDetailsGetterSetterArrayList.size(), new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(new AdminStudentFeesDetailsAdapter(StudentFeesStatusList.class_instance, StudentFeesStatusList.studentPaidFeesDetailsGetterSetterArrayList));
            }
        });
    }

    static RecyclerView listOf(View view) {
        RecyclerView list = view.findViewById(R.id.recyclerview);
        // A vertical LinearLayoutManager, so each student is one row.
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        return list;
    }

    /** On the main thread, runs setAdapter once the tab's views exist and shows the empty text for no rows. */
    static void showList(final View list, final TextView emptyText, final int size, final Runnable setAdapter) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Before the tab's view exists, nothing happens. The rows then appear when
                    // onCreateView calls updateFeesList.
                    if (list == null) {
                        return;
                    }
                    setAdapter.run();
                    // The empty text shows only when size is 0, otherwise it is hidden.
                    emptyText.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    AppLogs.setLogException("StudentPaidFeesListFragment", "showList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
