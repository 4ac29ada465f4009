package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.TeacherActivity;
import com.dornetec.views.TeacherAttendanceFragment;
import com.dornetec.views.TeacherResultListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The local tables (classes, subjects, students, holidays) that the hubs fill: each page works on a fresh install, opened first. */
public class LocalTablesJobsTest extends ClassesJobsBase {
    /** J19: the notice form's class picker offers the school's classes. */
    @Test
    public void teacherPicksClassesForANoticeOnAFreshHub() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", null);
        waitUntil(() -> false, 1); // the teacher reads the dashboard a moment
        click(t, R.id.notice_floating_button);
        Activity form = launch(nextStarted(5));
        click(form, R.id.select_class_txt);
        Activity classes = launch(nextStarted(5));
        assertTrue(shown(classes), shows(classes, "Class 1", "Class 2"));
    }

    /** J56: the fee page's class block shows the first class section's collection. */
    @Test
    public void adminSeesTheClassBlockOfTheFeesOnAFreshHub() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "2", "Principal", "", "", "Fees");
        assertTrue(shown(admin), waitUntil(() -> text(admin, R.id.selected_class_section_txt).equals("Class 1 - General (A)")
                && !text(admin, R.id.class_expected_value_txt).isEmpty(), 15));
    }

    /** J44 (and the subject picker of J31/J38): a new test's mark sheet lists the class's students, its subject picker the class's subjects. */
    @Test
    public void teacherOpensResultsFirstAndGetsTheMarkSheet() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Result");
        page(t, TeacherResultListFragment.class).findViewById(R.id.material_design_floating_action_menu_item2).performClick();
        Activity test = launch(nextStarted(5));
        click(test, R.id.class_list_linear_layout);
        pickClass(test, "Class 1 - General (A)");
        click(test, R.id.select_subject_layout);
        pick(test, R.id.result_type_list_view, "Mathematics", false);
        type(test, R.id.test_type_txt, "Unit test 1");
        type(test, R.id.max_marks_edit_text, "50");
        ((android.widget.TextView) test.findViewById(R.id.exam_date)).setText(new java.text.SimpleDateFormat("dd-MM-yyyy hh:mm aa", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 86400000L))); // as the date/time picker sets it
        click(test, R.id.create_test_layout);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("upload Test marks"), 10));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        RecyclerView sheet = test.findViewById(R.id.result_list_view);
        assertTrue(shown(test), waitUntil(() -> shown(sheet).contains("Kabir Mehta"), 10));
    }

    /** J31: a Sunday picked on the calendar is refused as a holiday. */
    @Test
    public void teacherCannotTakeAttendanceOnASundayOnAFreshHub() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Attendance");
        Calendar sunday = Calendar.getInstance();
        sunday.set(Calendar.DAY_OF_MONTH, 1);
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) sunday.add(Calendar.DATE, 1);
        click(t, R.id.calendar_layout);
        withText(t.findViewById(R.id.robotoCalendarPicker), String.valueOf(sunday.get(Calendar.DAY_OF_MONTH))).performClick();
        page(t, TeacherAttendanceFragment.class).findViewById(R.id.add_new_homework).performClick();
        assertEquals(t.getString(R.string.you_can_not_take_attendance_of_holidays_date_lable), ShadowToast.getTextOfLatestToast());
    }
}
