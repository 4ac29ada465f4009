/*
 * Shows staff birthdays as a vertical XRecyclerView list. The rows come from a static list on
 * AdminActivity or on TeacherActivity, chosen by BirthdayListActivity.type. They are handed to
 * StaffBirthdayListAdapter together with BirthdayListActivity.class_instance. The adapter is set
 * only once, when the view is created.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.StaffBirthdayListAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StaffBirthdayListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.birthday_list_fragment_layout, container, false);
        XRecyclerView interested_recyclerview = (XRecyclerView) rootView.findViewById(R.id.interested_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        interested_recyclerview.setLayoutManager(mLayoutManager);
        // The comparison ignores case, so "admin" or "ADMIN" picks AdminActivity's staff list, and
        // any other value uses TeacherActivity's.
        if (BirthdayListActivity.type.equalsIgnoreCase("Admin")) {
            StaffBirthdayListAdapter staffBirthdayListAdapter = new StaffBirthdayListAdapter(BirthdayListActivity.class_instance, AdminActivity.instituteBirthdayStaffListGetterSetterArrayList);
            interested_recyclerview.setAdapter(staffBirthdayListAdapter);
        } else {
            StaffBirthdayListAdapter staffBirthdayListAdapter = new StaffBirthdayListAdapter(BirthdayListActivity.class_instance, TeacherActivity.instituteBirthdayStaffListGetterSetterArrayList);
            interested_recyclerview.setAdapter(staffBirthdayListAdapter);
        }
        return rootView;
    }
}
