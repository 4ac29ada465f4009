/*
 * Drives the attendance screens through Robolectric, end to end: a teacher marking a class, who
 * has seen a session, an admin reviewing class and single-student records, a parent viewing a
 * child, an admin marking staff attendance and reading its log, a teacher viewing their own staff
 * record, and the refusal of a future date. Each test opens a screen with hub, given a phone
 * number, activity class, label and page, and where needed first seeds records by passing a server
 * method and name/value pairs to call. It then follows taps from screen to screen: nextStarted
 * yields the Intent a tap started, and launch brings that screen up. Content is awaited with
 * waitUntil under the LOAD limit rather than checked at once.
 */
package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dornetec.R;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.AdminClassListFragment;
import com.dornetec.views.AttendanceSeenListActivity;
import com.dornetec.views.ClassAttendanceDetailsActivity;
import com.dornetec.views.ClassAttendanceFragment;
import com.dornetec.views.TeacherAttendanceFragment;
import com.dornetec.views.ClassDetailsActivity;
import com.dornetec.views.TeacherStudentCaptureActivity;
import com.dornetec.views.TeacherAttendanceDetailsActivity;
import com.dornetec.views.TeacherAttendanceLogActivity;
import com.dornetec.views.StaffAttendanceActivity;
import com.dornetec.views.StaffAttendanceFragment;
import com.dornetec.views.StudentDetailsActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.TeacherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Student and staff attendance. */
public class ClassesAttendanceJobsTest extends ClassesJobsBase {
    @Test
    public void j31TeacherTakesClassAttendance() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Attendance");
        tapDay(t, SCHOOL_DAY);
        tap(page(t, TeacherAttendanceFragment.class).findViewById(R.id.add_new_homework));
        Intent i = nextStarted(LOAD);
        TeacherStudentCaptureActivity cap = launch(i);
        pickClass(cap, "1 - General (A)");
        // Java evaluates shown(cap) before waitUntil runs, so a failure reports the screen text as
        // it was before the wait, not after it.
        assertTrue(shown(cap), waitUntil(() -> shows(cap, "Kabir Mehta", "Aarav Gupta"), LOAD));
        View kabir = rowWith(cap.getWindow().getDecorView(), "Kabir Mehta");
        // choice_b is the option that must turn the row's mark to ABSENT; Aarav is left alone, so
        // his row keeps PRESENT.
        tap(kabir.findViewById(R.id.choice_b));
        assertTrue(waitUntil(() -> shown(kabir).contains("ABSENT"), LOAD));
        View aarav = rowWith(cap.getWindow().getDecorView(), "Aarav Gupta");
        // Both conditions must hold: the row text says PRESENT and the leave image is hidden,
        // since leave_img appears only for other marks.
        assertTrue("a seat marked Present shows no leave mark", shown(aarav).contains("PRESENT") && !aarav.findViewById(R.id.leave_img).isShown());
        // The Ok control stays hidden while the logged-in teacher is recording a class themself.
        assertTrue("Ok is only for another teacher's record", !cap.findViewById(R.id.ok_button_layout).isShown());
        click(cap, R.id.submit_button_layout);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("saved"), LOAD));
        // The server's history for this class, section and date is read back, so the mark is
        // checked where it was stored and not only on screen.
        String marks = call("attendance.php?method=StudentAttendaceHistory", "ClassId", "1", "SectionId", "1", "SubjectId", "0", "ForDate", SCHOOL_DAY);
        // The [^}]* part keeps the match inside one JSON object, so status 2 and Kabir Mehta must
        // belong to the same entry. Because . does not match line breaks, matches requires the
        // whole reply to be on one line.
        assertTrue(marks, marks.matches(".*\\{\"AttendanceStatusId\":\"2\"[^}]*Kabir Mehta.*"));
    }

    @Test
    public void j32TeacherSeesSessionsAndWhoSawThem() throws Exception {
        // The replaceAll keeps only the digits of "data":"…", so a reply ending in "data":"57"}
        // yields "57". With no such field, the whole reply is passed on unchanged.
        String id = call("DML.php?method=AddUpdateAttendance", "InstituteId", "1", "ClassId", "2", "SectionId", "3", "SubjectId", "0", "AttendanceDate", TODAY,
                "AttendanceByEmpId", "3", "StudentIDList", "12", "AttendanceStatusIDList", "3").replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
        // Marks the new session as seen by profile 12; the seen list opened below must then name
        // Diya Gupta.
        call("attendance.php?method=saveAttendanceSeen", "attendanceID", id, "profileID", "12");
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Attendance");
        assertTrue(shown(t), waitUntil(() -> shows(t, "2 (A)", "1 student(s)"), LOAD));
        // Only the seen_count_layout area of the row opens the list of viewers, so the tap targets
        // that view and not the row itself.
        tap(rowWith(page(t, TeacherAttendanceFragment.class), "2 (A)").findViewById(R.id.seen_count_layout));
        Intent i = nextStarted(LOAD);
        assertEquals(AttendanceSeenListActivity.class.getName(), i.getComponent().getClassName());
        AttendanceSeenListActivity seen = launch(i);
        assertTrue(shown(seen), waitUntil(() -> shows(seen, "Diya Gupta"), LOAD));
    }

    @Test
    public void j33AdminReviewsClassAttendanceForADate() throws Exception {
        // Seeds one record for student 14 with status 2, which the details screen must then show
        // as Ananya Rao, ABSENT.
        call("DML.php?method=AddUpdateAttendance", "InstituteId", "1", "ClassId", "1", "SectionId", "2", "SubjectId", "0", "AttendanceDate", TODAY,
                "AttendanceByEmpId", "4", "StudentIDList", "14", "AttendanceStatusIDList", "2");
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Classes");
        clickRow(page(admin, AdminClassListFragment.class).findViewById(R.id.class_list_view), "1 - General (B)");
        ClassDetailsActivity cls = launch(nextStarted(LOAD));
        tab(cls, "Attendance");
        // The class's attendance page lists sessions by the staff member who took them, so the row
        // is picked by Priya Singh.
        clickRow(page(cls, ClassAttendanceFragment.class).findViewById(R.id.list_view), "Priya Singh");
        Intent i = nextStarted(LOAD);
        assertEquals(ClassAttendanceDetailsActivity.class.getName(), i.getComponent().getClassName());
        ClassAttendanceDetailsActivity d = launch(i);
        assertTrue(shown(d), waitUntil(() -> shows(d, "Ananya Rao", "ABSENT"), LOAD));
    }

    @Test
    public void j34ParentSeesChildAttendance() throws Exception {
        // The record seeded here must surface on the child's page as Science, ABSENT and Amit
        // Verma.
        subjectAttendance("3", "11", "2");
        DashboardActivity d = hub("9000000021", DashboardActivity.class, "Aarav Gupta", "Attendance");
        assertTrue(shown(d), waitUntil(() -> shows(d, "Science", "ABSENT", "Amit Verma"), LOAD));
        // unfold returns the calendar view, kept so the fold below can be checked on that same
        // view.
        View calendar = unfold(d);
        click(d, R.id.calendar_layout); // folded, the calendar leaves the page to the day's subjects
        assertTrue("calendar folded", frames(d, () -> !calendar.isShown()));
        // After folding, the ABSENT entry must still be reachable on the page.
        reach(withText(d.getWindow().getDecorView(), "ABSENT"));
    }

    @Test
    public void j35AdminSeesOneStudentsAttendance() throws Exception {
        subjectAttendance("1", "13", "3");
        StudentDetailsActivity s = pupilPage("1 - General (A)", "Kabir Mehta");
        tab(s, "Attendance");
        // Today is picked on the calendar before checking, because the page shows the subjects of
        // the chosen day.
        tapToday(s);
        assertTrue(shown(s), waitUntil(() -> shows(s, "English", "LEAVE"), LOAD));
        reach(withText(s.getWindow().getDecorView(), "LEAVE"));
    }

    @Test
    public void j36AdminMarksStaffLeaveAndSeesTheLog() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Attendance");
        assertTrue(shown(admin), waitUntil(() -> shows(admin, "Priya Singh"), LOAD));
        View priya = rowWith(page(admin, StaffAttendanceFragment.class), "Priya Singh");
        tap(priya.findViewById(R.id.teacher_attendance_layout));
        Intent i = nextStarted(LOAD);
        assertEquals(TeacherAttendanceDetailsActivity.class.getName(), i.getComponent().getClassName());
        TeacherAttendanceDetailsActivity d = launch(i);
        // choice_c is the leave option; the next line checks that it hides the reason field
        // altogether.
        click(d, R.id.choice_c);
        assertEquals("Leave takes no reason", View.GONE, d.findViewById(R.id.description_edit_text).getVisibility());
        click(d, R.id.submit_button);
        // The confirmation is awaited before the tab switch, so the list reloads only after the
        // save is done.
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Attendance"), LOAD));
        // shown again, the page fetches the list anew and the row shows the leave and counts the log
        tab(admin, admin.getString(R.string.homes_teachers_lable));
        tab(admin, "Attendance");
        // rowWith returns null until one row carries all three texts, so the wait ends only when
        // the leave and a log count of +1 show together.
        assertTrue(shown(admin), waitUntil(() -> rowWith(page(admin, StaffAttendanceFragment.class), "Priya Singh", "LEAVE", "+1") != null, LOAD));
        // The log count text, not the row, opens the log; the log must then name Sunita Sharma.
        tap(rowWith(page(admin, StaffAttendanceFragment.class), "Priya Singh").findViewById(R.id.activity_count_txt));
        i = nextStarted(LOAD);
        assertEquals(TeacherAttendanceLogActivity.class.getName(), i.getComponent().getClassName());
        TeacherAttendanceLogActivity log = launch(i);
        assertTrue(shown(log), waitUntil(() -> shows(log, "Sunita Sharma"), LOAD));
    }

    @Test
    public void j36AdminMovesAStartTimeOnlyWithAReason() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Attendance");
        // Amit Verma's post is on the feed page too: his row of the staff attendance page
        assertTrue(shown(admin), waitUntil(() -> rowWith(page(admin, StaffAttendanceFragment.class), "Amit Verma") != null, LOAD));
        View amit = rowWith(page(admin, StaffAttendanceFragment.class), "Amit Verma");
        tap(amit.findViewById(R.id.teacher_attendance_layout));
        TeacherAttendanceDetailsActivity d = launch(nextStarted(LOAD));
        // choice_a keeps the start-time field usable, so a time can be picked for it.
        click(d, R.id.choice_a);
        click(d, R.id.start_time_text);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // The time is typed into the latest dialog, which the tap on start_time_text opened.
        typeTime(picker, "8", "30");
        android.widget.TextView ok = picker.findViewById(R.id.ok_txt);
        assertEquals("OK", ok.getText().toString());
        tap(ok);
        // The picked 8 and 30 come back formatted as "08:30 AM" before anything is saved.
        assertEquals("08:30 AM", text(d, R.id.start_time_text));
        click(d, R.id.submit_button);
        // A moved start time with an empty reason is refused in a dialog, and nothing is saved;
        // the second submit goes through only after the reason is typed.
        assertTrue(dialogText(), dialogText().contains(d.getString(R.string.please_enter_description_lable)));
        type(d, R.id.description_edit_text, "Came early for the exam");
        click(d, R.id.submit_button);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Attendance"), LOAD));
        // shown again, the staff list shows the moved start time, and the row's log count opens the log
        tab(admin, admin.getString(R.string.homes_teachers_lable));
        tab(admin, "Attendance");
        AdminActivity again = admin;
        // contentEquals compares the TextView's CharSequence directly, so the wait ends as soon as
        // Amit Verma's row shows the new time.
        assertTrue(shown(again), waitUntil(() -> "08:30 AM".contentEquals(((android.widget.TextView) rowWith(page(again, StaffAttendanceFragment.class), "Amit Verma").findViewById(R.id.start_time_txt)).getText()), LOAD));
        tap(rowWith(page(again, StaffAttendanceFragment.class), "Amit Verma").findViewById(R.id.activity_count_txt));
        TeacherAttendanceLogActivity log = launch(nextStarted(LOAD));
        assertTrue(shown(log), waitUntil(() -> shows(log, "Came early for the exam"), LOAD));
        // The log must carry both the reason and the moved time once it has loaded.
        assertTrue(shown(log), shows(log, "08:30 AM"));
    }

    @Test
    public void j37TeacherSeesOwnStaffAttendance() throws Exception {
        // Seeds a record for teacher 3 with a start window of 09:00:00 to 09:05:00; the staff page
        // is expected to show the upper bound in that raw form.
        call("teacherAttendance.php?method=saveTeacherAttendance", "InstituteId", "1", "TeacherId", "3", "AttendanceDate", TODAY, "status", "1", "attendanceBy", "2",
                "startFromTime", "09:00:00", "startToTime", "09:05:00", "endFromTime", "16:00:00", "endToTime", "16:05:00");
        // No page is named here; the profile menu is opened directly instead.
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", null);
        click(t, R.id.profile_view_layout);
        click(t, R.id.view_attendance_layout);
        Intent i = nextStarted(LOAD);
        assertEquals(StaffAttendanceActivity.class.getName(), i.getComponent().getClassName());
        StaffAttendanceActivity s = launch(i);
        assertTrue(shown(s), waitUntil(() -> shows(s, "Sunita Sharma", "09:05:00"), LOAD));
        reach(withText(s.getWindow().getDecorView(), "Sunita Sharma"));
    }

    @Test
    public void attendanceForAFutureDateIsRefused() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Attendance");
        // a school day of next month (the 2nd, or the 3rd when the 2nd is a Sunday), picked on the calendar
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, 1);
        c.set(java.util.Calendar.DAY_OF_MONTH, 2);
        // Moving off a Sunday keeps the pick on a school day, where the plus control would
        // otherwise not lead to the future-date check.
        if (c.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY) c.add(java.util.Calendar.DATE, 1);
        unfold(t);
        // The calendar is unfolded and moved one month ahead, so the day number tapped next
        // belongs to the month computed above.
        click(t, R.id.rightButton);
        tap(withText(t.findViewById(R.id.robotoCalendarPicker), String.valueOf(c.get(java.util.Calendar.DAY_OF_MONTH))));
        tap(page(t, TeacherAttendanceFragment.class).findViewById(R.id.add_new_homework));
        assertEquals(t.getString(R.string.you_can_not_take_attendance_of_futures_date_lable), ShadowToast.getTextOfLatestToast());
        // No screen may start within a zero wait: the refusal is only the toast.
        assertEquals(null, nextScreen(0));
    }
}
