/*
 * Shows student birthdays in a vertical XRecyclerView, sharing its layout with the staff birthday
 * page. BirthdayListActivity.type decides whether the rows come from AdminActivity's or
 * TeacherActivity's static student list. StudentBirthdayListAdapter receives that list and
 * BirthdayListActivity.class_instance once, in onCreateView.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.StudentBirthdayListAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StudentBirthdayListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.birthday_list_fragment_layout, container, false);
        XRecyclerView interested_recyclerview = (XRecyclerView) rootView.findViewById(R.id.interested_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        interested_recyclerview.setLayoutManager(mLayoutManager);
        // The match ignores case, so "Admin" and "admin" both read AdminActivity's list, and every
        // other type reads TeacherActivity's.
        if (BirthdayListActivity.type.equalsIgnoreCase("Admin")) {
            StudentBirthdayListAdapter studentBirthdayListAdapter = new StudentBirthdayListAdapter(BirthdayListActivity.class_instance, AdminActivity.instituteBirthdayStudentListGetterSetterArrayList);
            interested_recyclerview.setAdapter(studentBirthdayListAdapter);
        } else {
            StudentBirthdayListAdapter studentBirthdayListAdapter = new StudentBirthdayListAdapter(BirthdayListActivity.class_instance, TeacherActivity.instituteBirthdayStudentListGetterSetterArrayList);
            interested_recyclerview.setAdapter(studentBirthdayListAdapter);
        }
        return rootView;
    }
}
