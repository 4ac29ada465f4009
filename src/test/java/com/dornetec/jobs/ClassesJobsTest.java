/*
 * Drives the app's class, timetable, homework and holiday screens for principal, teacher and
 * parent accounts inside Robolectric, using helpers inherited from ClassesJobsBase. Each test
 * opens a starting activity through hub with an account number, follows each Intent the screen
 * starts with nextStarted, and opens it with launch. Checks poll with waitUntil for up to LOAD,
 * and shown's text becomes the assertion message so a failure prints what was on screen. Several
 * tests then confirm the change on the server by calling a PHP endpoint through call and matching
 * a fragment of the JSON it returns. Homework is seeded with homework, which returns the new id.
 */
package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dornetec.R;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.AdminClassListFragment;
import com.dornetec.views.AdminTeacherListFragment;
import com.dornetec.views.AdminTeacherScheduleFragment;
import com.dornetec.views.TeacherDetailsActivity;
import com.dornetec.views.TeacherScheduleDialogueActivity;
import com.dornetec.views.AdminClassScheduleFragment;
import com.dornetec.views.ClassScheduleDialogueActivity;
import com.dornetec.views.ClassDetailsActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.HolidayListActivity;
import com.dornetec.views.HomeworkDetailsActivity;
import com.dornetec.views.TeacherHomeWorkFragment;
import com.dornetec.views.TeacherScheduleFragment;
import com.dornetec.views.HomeworkSeenListActivity;
import com.dornetec.views.StudentClassHomeworkDetailsActivity;
import com.dornetec.views.TeacherActivity;

import java.time.LocalDate;

import org.junit.Test;

/** Classes, timetables, homework, syllabus, holidays. */
public class ClassesJobsTest extends ClassesJobsBase {
    /**
     * A search with no match must show the empty-state text, a narrower search must keep only the
     * matching class, and tapping that class must start ClassDetailsActivity.
     */
    @Test
    public void j26AdminBrowsesClassesAndOpensOne() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Classes");
        assertTrue(shown(admin), waitUntil(() -> shows(admin, "1 - General (A)", "Amit Verma"), LOAD));
        View classes = page(admin, AdminClassListFragment.class);
        click(admin, R.id.search_view_layout);
        type(admin, R.id.search_edit_txt, "Zebra");
        // "Zebra" matches no class, so the empty message must appear and every General row must be
        // gone.
        assertTrue(shown(classes), waitUntil(() -> shown(classes).contains("No classes found") && !shown(classes).contains("General"), LOAD));
        type(admin, R.id.search_edit_txt, "1");
        // Excluding "2 - General (A)" proves the list is filtered by the typed "1" and not merely
        // refreshed.
        assertTrue(shown(classes), waitUntil(() -> shown(classes).contains("1 - General (A)") && !shown(classes).contains("2 - General (A)") && !shown(classes).contains("No classes found"), LOAD));
        clickRow(classes.findViewById(R.id.class_list_view), "1 - General (A)");
        Intent open = nextStarted(LOAD);
        // The started Intent is checked before launch, so a wrong target fails here and not later
        // as a timeout.
        assertEquals(ClassDetailsActivity.class.getName(), open.getComponent().getClassName());
        ClassDetailsActivity cls = launch(open);
        assertTrue(shown(cls), waitUntil(() -> shows(cls, "1 - General (A)"), LOAD));
    }

    /**
     * Substitutes the teacher and subject of one period through the class schedule dialogue, then
     * checks the server's copy of the schedule.
     */
    @Test
    public void j27AdminSubstitutesAPeriod() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Classes");
        clickRow(page(admin, AdminClassListFragment.class).findViewById(R.id.class_list_view), "1 - General (A)");
        ClassDetailsActivity cls = launch(nextStarted(LOAD));
        assertTrue(shown(cls), waitUntil(() -> shows(cls, "Science", "Amit Verma"), LOAD));
        tap(rowWith(page(cls, AdminClassScheduleFragment.class), "Science").findViewById(R.id.class_schedule_list_item_layout));
        ClassScheduleDialogueActivity d = launch(nextStarted(LOAD));
        click(d, R.id.select_teacher_layout);
        pick(d, R.id.teacher_list_view, "Priya Singh");
        // The chosen teacher must be shown before the subject is picked, so the two picks do not
        // overlap.
        assertTrue(shown(d), waitUntil(() -> shows(d, "Priya Singh"), LOAD));
        click(d, R.id.select_subject_layout);
        pick(d, R.id.result_type_list_view, "Mathematics");
        click(d, R.id.done_img_layout);
        // The dialogue either closing or a message mentioning Schedule counts as done; the server
        // check below decides whether the change was saved.
        assertTrue(waitUntil(() -> d.isFinishing() || dialogText().contains("Schedule"), LOAD));
        // The range runs from seven days before TODAY to seven days after, fifteen days in all, so
        // the edited period is inside whatever weekday TODAY is.
        String week = call("schedule_test_holiday.php?method=ClassScheduleForDate", "InstituteId", "1", "ClassId", "1", "SectionID", "1", "FromDate", LocalDate.parse(TODAY).minusDays(7).toString(), "UptoDate", LocalDate.parse(TODAY).plusDays(7).toString());
        // The match is on exact adjacent JSON fields, so it fails if the server reorders or
        // reformats these keys.
        assertTrue(week, week.contains("\"updatedTeacherName\":\"Priya Singh\",\"updatedTeacherImage\":\"\",\"updatedSubjectID\":\"2\""));
    }

    /**
     * Moves one of a teacher's periods to another class and subject from the teacher's schedule,
     * then checks it on the server.
     */
    @Test
    public void j28AdminMovesATeachersPeriodToAnotherClass() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Teachers");
        clickRow(page(admin, AdminTeacherListFragment.class).findViewById(R.id.teacher_list_view), "Priya Singh");
        TeacherDetailsActivity t = launch(nextStarted(LOAD));
        View sched = page(t, AdminTeacherScheduleFragment.class);
        // The schedule row for the first class must load before the row can be looked up and
        // tapped.
        assertTrue(shown(t), waitUntil(() -> shown(sched).contains("2 - General (A)"), LOAD));
        tap(rowWith(sched, "2 - General (A)", "Mathematics").findViewById(R.id.teacher_schedule_list_item_layout));
        TeacherScheduleDialogueActivity d = launch(nextStarted(LOAD));
        click(d, R.id.teacher_class_layout);
        pickClass(d, "1 - General (B)");
        assertTrue(shown(d), waitUntil(() -> shows(d, "1 - General (B)"), LOAD)); // the class is taken once the stand-in answers its schedule check
        click(d, R.id.teacher_subject_layout);
        pick(d, R.id.result_type_list_view, "English");
        click(d, R.id.done_img_layout);
        assertTrue(waitUntil(() -> d.isFinishing() || dialogText().contains("Schedule"), LOAD));
        String week = call("schedule_test_holiday.php?method=TeacherScheduleForDate", "InstituteId", "1", "TeacherId", "4", "FromDate", LocalDate.parse(TODAY).minusDays(7).toString(), "UptoDate", LocalDate.parse(TODAY).plusDays(7).toString());
        // As with the class schedule, the fields must appear adjacent and in this order in the
        // response.
        assertTrue(week, week.contains("\"updatedClassName\":\"1\",\"updatedSectionID\":\"2\""));
    }

    @Test
    public void j29TeacherSeesOwnTimetable() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Schedule");
        // rowWith gives null when no row holds both texts, so the wait ends only when one row
        // pairs the subject with the class.
        assertTrue(shown(t), waitUntil(() -> rowWith(page(t, TeacherScheduleFragment.class), "English", "1 - General (A)") != null, LOAD));
    }

    @Test
    public void j30ParentSeesChildTimetable() throws Exception {
        // A parent's dashboard shows the child's timetable.
        DashboardActivity d = hub("9000000021", DashboardActivity.class, "Aarav Gupta", "Schedule");
        assertTrue(shown(d), waitUntil(() -> shows(d, "English", "Amit Verma", "Weekly holiday"), LOAD)); // the week's Sunday
    }

    /**
     * Creates homework from an empty form and checks that the teacher's homework list on the
     * server holds it.
     */
    @Test
    public void j38TeacherGivesHomework() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Homework");
        tap(page(t, TeacherHomeWorkFragment.class).findViewById(R.id.add_new_homework));
        HomeworkDetailsActivity h = launch(nextStarted(LOAD));
        // The delete control must stay hidden until the homework exists.
        assertTrue("a new homework has nothing to delete", !h.findViewById(R.id.delete_img_layout).isShown());
        click(h, R.id.class_list_linear_layout);
        pickClass(h, "1 - General (A)");
        click(h, R.id.select_subject_layout);
        pick(h, R.id.result_type_list_view, "Science");
        type(h, R.id.title_edit_text, "Plant a seed");
        type(h, R.id.description_edit_text, "Note how it grows");
        click(h, R.id.done_img_layout);
        // dialogText is also the failure message, so any other dialog is shown when the wait times
        // out.
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Homework saved successfully"), LOAD));
        String list = call("homework.php?method=TeacherHomeworkNew", "TeacherId", "3", "homeWorkDate", "0000-00-00");
        // Both the subject and class pair and the title must come back, which ties the saved row
        // to this form.
        assertTrue(list, list.contains("\"Subject\":\"Science\",\"ClassId\":\"1\"") && list.contains("Plant a seed"));
    }

    /**
     * Seeds homework with one attachment, deletes the file from the details screen, and requires
     * no error dialog afterwards.
     */
    @Test
    public void j38TeacherDeletesAHomeworkFile() throws Exception {
        String id = homework("Leaf print", "1");
        call("homework.php?method=saveHomeworkAttachements", "HomeworkFileName:leaf.pdf", "leaf", "HomeworkFileExt", ".pdf", "HomeworkID", id, "ConfirmationID", "leaf1");
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Homework");
        assertTrue(shown(t), waitUntil(() -> shows(t, "Leaf print"), LOAD));
        tap(rowWith(page(t, TeacherHomeWorkFragment.class), "Leaf print").findViewById(R.id.student_class_homework_list_item_layout));
        HomeworkDetailsActivity h = launch(nextStarted(LOAD));
        androidx.recyclerview.widget.RecyclerView files = h.findViewById(R.id.recyclerview);
        // Pressing the first file's image opens a dialog; ShadowDialog.getLatestDialog gives that
        // dialog so its delete control can be tapped.
        press(shownRow(files, 0, LOAD).findViewById(R.id.iv_photo));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.delete_layout));
        assertTrue(waitUntil(() -> {
            // The wait ends once no attachment object is left on the server; a failed call counts
            // as not yet done.
            try { return !call("homework.php?method=TeacherHomeworkNew", "TeacherId", "3", "homeWorkDate", "0000-00-00").contains("\"attachment\":[{"); } catch (Exception e) { return false; }
        }, LOAD));
        // The UI is settled and run through frames so that an error dialog raised by the delete
        // reply would be visible before the check.
        settle();
        frames(h);
        assertTrue("a deleted file brings no error: " + dialogText(), !dialogText().contains("Please try again"));
    }

    @Test
    public void j39TeacherSeesWhoSawHomework() throws Exception {
        String id = homework("Poem recital", "1");
        // A seen record is stored before the screen opens, so the seen list has an entry to show.
        call("homework.php?method=saveHomeworkSeen", "homeworkID", id, "profileID", "11");
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Homework");
        assertTrue(shown(t), waitUntil(() -> shows(t, "Poem recital"), LOAD));
        // Tapping the seen count, not the row, must start the seen list instead of the details
        // screen.
        tap(rowWith(page(t, TeacherHomeWorkFragment.class), "Poem recital").findViewById(R.id.seen_count_layout));
        Intent i = nextStarted(LOAD);
        assertEquals(HomeworkSeenListActivity.class.getName(), i.getComponent().getClassName());
        HomeworkSeenListActivity seen = launch(i);
        assertTrue(shown(seen), waitUntil(() -> shows(seen, "Aarav Gupta"), LOAD));
    }

    @Test
    public void j40ParentOpensChildHomeworkAndMarksItSeen() throws Exception {
        // The parent's own opening of the homework is what must record it as seen.
        String id = homework("Leaf collection", "3");
        DashboardActivity d = hub("9000000021", DashboardActivity.class, "Aarav Gupta", "Homework");
        assertTrue(shown(d), waitUntil(() -> shows(d, "Leaf collection"), LOAD));
        // The whole window is searched, since the row is looked up without naming its fragment.
        tap(rowWith(d.getWindow().getDecorView(), "Leaf collection").findViewById(R.id.student_class_homework_list_item_layout));
        Intent i = nextStarted(LOAD);
        assertEquals(StudentClassHomeworkDetailsActivity.class.getName(), i.getComponent().getClassName());
        StudentClassHomeworkDetailsActivity h = launch(i);
        assertTrue(shown(h), waitUntil(() -> shows(h, "Leaf collection details"), LOAD));
        // The server's seen list for this id must gain the child's name without any further action
        // in the app.
        assertTrue(waitUntil(() -> {
            try { return call("homework.php?method=homeworkSeenList", "homeworkID", id).contains("Aarav Gupta"); } catch (Exception e) { return false; }
        }, LOAD));
    }

    /**
     * Homework seeded for the class must appear with its subject on the class's Homework tab.
     */
    @Test
    public void j41AdminSeesClassHomework() throws Exception {
        homework("Times tables", "2");
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Classes");
        clickRow(page(admin, AdminClassListFragment.class).findViewById(R.id.class_list_view), "1 - General (A)");
        ClassDetailsActivity cls = launch(nextStarted(LOAD));
        tab(cls, "Homework");
        assertTrue(shown(cls), waitUntil(() -> shows(cls, "Times tables", "Mathematics"), LOAD));
    }

    /**
     * A homework dated one year before today must get its own date header and not share today's.
     */
    @Test
    public void j41HomeworkOfThisDayLastYearHasItsOwnDateHeader() throws Exception {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.YEAR, -1);
        // Seeding today's homework as well means the list holds two dates, so a header keyed only
        // on day and month would merge them.
        homework("Times tables", "2");
        // Locale.US keeps the yyyy-MM-dd date in ASCII digits whatever the device's locale is.
        homework("Map reading", "1", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(c.getTime()));
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Classes");
        clickRow(page(admin, AdminClassListFragment.class).findViewById(R.id.class_list_view), "1 - General (A)");
        ClassDetailsActivity cls = launch(nextStarted(LOAD));
        tab(cls, "Homework");
        // The header is expected in dd MMM yyyy form; Locale.US keeps the month abbreviation in
        // English.
        String date = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US).format(c.getTime());
        assertTrue(shown(cls), waitUntil(() -> rowWith(cls.getWindow().getDecorView(), "Map reading", date) != null, LOAD));
    }

    /**
     * Opening holidays from the teacher's schedule must start HolidayListActivity and list known
     * holidays.
     */
    @Test
    public void j43HolidaysFromTheCalendar() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Schedule");
        unfold(t);
        // holiday_layout is clicked only after unfold(t).
        click(t, R.id.holiday_layout);
        Intent i = nextStarted(LOAD);
        assertEquals(HolidayListActivity.class.getName(), i.getComponent().getClassName());
        HolidayListActivity h = launch(i);
        assertTrue(shown(h), waitUntil(() -> shows(h, "Christmas", "Republic Day"), LOAD));
    }

    /**
     * Saving must be refused for a missing subject, then for a missing title, and nothing may
     * reach the server.
     */
    @Test
    public void homeworkIsRefusedWithoutSubjectOrTitle() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "Teacher", "Homework");
        tap(page(t, TeacherHomeWorkFragment.class).findViewById(R.id.add_new_homework));
        HomeworkDetailsActivity h = launch(nextStarted(LOAD));
        type(h, R.id.description_edit_text, "No title given");
        click(h, R.id.done_img_layout);
        // Only a description is given, and the subject error is expected first, so subject is
        // checked before title.
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Please select Subject"), LOAD));
        click(h, R.id.class_list_linear_layout);
        pickClass(h, "1 - General (A)");
        click(h, R.id.select_subject_layout);
        pick(h, R.id.result_type_list_view, "Science");
        click(h, R.id.done_img_layout);
        // With class and subject set, the remaining blank title must now be the reported problem.
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Title can not be left blank"), LOAD));
        // The description text must be absent from the server list, proving neither refused save
        // stored a row.
        assertTrue(!call("homework.php?method=TeacherHomeworkNew", "TeacherId", "3", "homeWorkDate", "0000-00-00").contains("No title given"));
    }
}
