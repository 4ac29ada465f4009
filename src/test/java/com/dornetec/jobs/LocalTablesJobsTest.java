package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dornetec.R;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.StudentListFragment;
import com.dornetec.views.TeacherActivity;
import com.dornetec.views.TeacherAttendanceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The local tables (classes, subjects, students, holidays) that the hubs fill: each page works on a fresh install, opened first. */
public class LocalTablesJobsTest extends ClassesJobsBase {
    /** A Sunday picked on the calendar is refused as a holiday. */
    @Test
    public void teacherCannotTakeAttendanceOnASundayOnAFreshHub() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Attendance");
        Calendar sunday = Calendar.getInstance();
        sunday.set(Calendar.DAY_OF_MONTH, 1);
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) sunday.add(Calendar.DATE, 1);
        unfold(t);
        tap(withText(t.findViewById(R.id.robotoCalendarPicker), String.valueOf(sunday.get(Calendar.DAY_OF_MONTH))));
        tap(page(t, TeacherAttendanceFragment.class).findViewById(R.id.add_new_homework));
        assertEquals(t.getString(R.string.you_can_not_take_attendance_of_holidays_date_lable), ShadowToast.getTextOfLatestToast());
    }

    /** The Students page lists the pupils of a section whose name comes HTML-escaped ("B &amp; C" for B & C). */
    @Test
    public void studentsOfASectionNamedWithAnAmpersandAreListed() throws Exception {
        call("login.php?method=versionDetails"); // the stand-in makes its database on its first request
        SessionJobsTest.php(SessionJobsTest.db(), "UPDATE section SET name='B &amp; C' WHERE id=2");
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Students");
        tap(page(admin, StudentListFragment.class).findViewById(R.id.class_list_linear_layout));
        pickClass(admin, "1 - General (B");
        View students = admin.findViewById(R.id.student_list_view);
        assertTrue(shown(admin), waitUntil(() -> shown(students).contains("Ananya Rao"), LOAD));
    }
}
