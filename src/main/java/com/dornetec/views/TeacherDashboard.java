/*
 * Before the inherited dashboard is built, this looks up the signed-in user by login ID, institute
 * and user type. It copies the user's id, name, image and type into TeacherDetailsActivity's
 * static selection, which the inherited page then shows.
 */
package com.dornetec.views;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.LoginController;

/**
 * The staff dashboard page shown by DriverActivity; the same page as AdminTeacherDashboard,
 * whose static update methods TeacherController calls under this name too. It shows the
 * signed-in staff member, so it first points TeacherDetailsActivity's selection at them.
 */
public class TeacherDashboard extends AdminTeacherDashboard {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Cursor c = LoginController.getInstance(getActivity()).getSelectedUserDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.userType));
        // If several rows match, the last one wins. With no row, the earlier selection stays.
        while (c.moveToNext()) {
            TeacherDetailsActivity.teacherID = c.getString(c.getColumnIndex("id"));
            TeacherDetailsActivity.teacherName = c.getString(c.getColumnIndex("name"));
            TeacherDetailsActivity.teacherPic = c.getString(c.getColumnIndex("image"));
            TeacherDetailsActivity.designation = c.getString(c.getColumnIndex("type"));
        }
        c.close();
        // The superclass builds the page only after the selection has been set.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
