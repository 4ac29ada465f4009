package com.dornetec.views;

/**
 * The staff dashboard page shown by DriverActivity; the same page as AdminTeacherDashboard,
 * whose static update methods TeacherController calls under this name too.
 */
public class TeacherDashboard extends AdminTeacherDashboard {
}
