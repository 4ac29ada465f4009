package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dornetec.jobs.ClassesJobsBase.clickRow;
import static com.dornetec.jobs.ClassesJobsBase.dialogText;
import static com.dornetec.jobs.ClassesJobsBase.hub;
import static com.dornetec.jobs.ClassesJobsBase.position;
import static com.dornetec.jobs.ClassesJobsBase.pupilPage;
import static com.dornetec.jobs.ClassesJobsBase.rowWith;
import static com.dornetec.jobs.ClassesJobsBase.shown;
import static com.dornetec.jobs.ClassesJobsBase.shows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.FeesTransanctionActivity;
import com.dornetec.views.StudentFeesDetailsActivity;
import com.dornetec.views.StudentFeesStatusList;
import com.dornetec.views.TeacherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Results, people and profiles, fees. */
public class ResultsPeopleFeesJobsTest extends AppTestBase {

    // ---- results ----

    /** The results page of a child lists the coming exam with its date. */
    @Test
    public void parentSeesTheChildsUpcomingExam() throws Exception {
        Activity child = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        View results = page(child, R.string.result_lable);
        View list = results.findViewById(R.id.upcoming_test_exam_list_view);
        // the page opens on Upcoming and lists the server's answer once it is in; the Upcoming tab tapped then shows it
        assertTrue(shown(results), waitUntil(() -> shown(list).contains("Annual exam"), LOAD));
        tap(results.findViewById(R.id.upcoming_test_exam_layout));
        assertTrue(shown(list), shown(list).contains("Annual exam") && !shown(list).contains("Half-yearly exam"));
    }

    /** Coming tests on the same day of two months each stand under their own date. */
    @Test
    public void parentSeesComingTestsOfTwoMonthsUnderTheirOwnDates() throws Exception {
        java.time.LocalDate first = java.time.LocalDate.now().plusYears(2).withDayOfMonth(10);
        for (java.time.LocalDate d : new java.time.LocalDate[]{first, first.plusMonths(1)})
            call("result.php?method=createTest", "instituteID", "1", "testName", "Test of " + d, "classID", "1", "sectionID", "0", "streamID", "1",
                    "subjectID", "1", "maxMarks", "50", "testDate", d.toString(), "publishDate", d + " 10:00", "teacherID", "3");
        Activity child = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        View list = page(child, R.string.result_lable).findViewById(R.id.upcoming_test_exam_list_view);
        java.time.format.DateTimeFormatter header = java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US);
        assertTrue(shown(list), waitUntil(() -> shown(list).contains("Test of " + first.plusMonths(1)), LOAD));
        assertTrue(shown(list), shown(list).contains(first.format(header)) && shown(list).contains(first.plusMonths(1).format(header)));
    }

    /** Posts to the stand-in directly: marks a teacher entered (arranged data for the viewing jobs). */
    static void serverMarks(String examID, String subjectID, String marksJson) throws Exception {
        call("result.php?method=saveExamResult&instituteID=1&teacherID=3&maxMarks=100&confirmationID=" + examID + "&subjectID=" + subjectID + "&marks=" + java.net.URLEncoder.encode(marksJson, "UTF-8"));
    }

    /** A student's exam in the student's results tab, then its mark sheet with the total and percentage. */
    @Test
    public void adminSeesAStudentsExamMarkSheet() throws Exception {
        serverMarks("1", "1", "[{\"studentID\":\"13\",\"obtainedMarks\":\"30\"}]");
        serverMarks("1", "2", "[{\"studentID\":\"13\",\"obtainedMarks\":\"85\"}]");
        Activity details = pupilPage("1 - General (A)", "Kabir Mehta");
        ClassesJobsBase.tab(details, "Result");
        // the exam tab shows the exams the page loaded when it opened: tapped once they are in
        androidx.recyclerview.widget.RecyclerView exams = details.findViewById(R.id.result_exam_list_view);
        assertTrue(waitUntil(() -> exams.getAdapter() != null && exams.getAdapter().getItemCount() > 0, LOAD));
        tap(details.findViewById(R.id.exam_layout));
        assertTrue(shown(details), rowWith(exams, "Half-yearly exam") != null);
        tap(rowWith(exams, "Half-yearly exam").findViewById(R.id.list_item_layout));
        Activity sheet = launch(nextStarted(LOAD));
        assertTrue(shown(sheet), waitUntil(() -> text(sheet, R.id.obtained_marks_text).equals("115.0/200.0"), LOAD));
        assertEquals("57.50%", text(sheet, R.id.percentage_txt));
        View maths = rowWith(sheet.findViewById(R.id.result_details_list_view), "Mathematics");
        assertTrue(shown(maths), maths.isShown() && text(maths, R.id.obtained_marks_txt).equals("85/100") && text(maths, R.id.grade_txt).equals("A"));
    }

    /** A child's published exam, its mark sheet with the total and percentage. */
    @Test
    public void parentSeesTheChildsExamMarks() throws Exception {
        serverMarks("1", "3", "[{\"studentID\":\"11\",\"obtainedMarks\":\"90\"}]");
        Activity child = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        View results = page(child, R.string.result_lable);
        androidx.recyclerview.widget.RecyclerView exams = results.findViewById(R.id.result_exam_list_view);
        assertTrue(waitUntil(() -> exams.getAdapter() != null && exams.getAdapter().getItemCount() > 0, LOAD));
        tap(results.findViewById(R.id.exam_layout));
        assertTrue(shown(results), rowWith(exams, "Half-yearly exam") != null);
        tap(rowWith(exams, "Half-yearly exam").findViewById(R.id.list_item_layout));
        Activity sheet = launch(nextStarted(LOAD));
        assertTrue(shown(sheet), waitUntil(() -> text(sheet, R.id.obtained_marks_text).equals("90.0/100.0"), LOAD));
        assertEquals("90.00%", text(sheet, R.id.percentage_txt));
    }

    /** The teacher's exam list, then who has seen the published result. */
    @Test
    public void teacherSeesWhoHasSeenAnExamResult() throws Exception {
        serverMarks("1", "3", "[{\"studentID\":\"14\",\"obtainedMarks\":\"40\"}]");
        call("result.php?method=saveExamSeen&instituteID=1&examID=1&studentID=14");
        Activity teacher = hub("9000000003", TeacherActivity.class, "Teacher", null);
        View results = page(teacher, R.string.result_lable);
        android.widget.ListView exams = results.findViewById(R.id.exam_result_list_view);
        assertTrue(waitUntil(() -> exams.getAdapter() != null && exams.getAdapter().getCount() > 0, LOAD));
        tap(results.findViewById(R.id.exam_layout));
        assertTrue(shown(results), rowWith(exams, "Half-yearly exam") != null);
        tap(rowWith(exams, "Half-yearly exam").findViewById(R.id.seen_count_layout));
        Activity seen = launch(nextStarted(LOAD));
        assertTrue(shown(seen), waitUntil(() -> shows(seen, "Ananya Rao"), LOAD));
    }

    /** After an exam's mark sheet was opened and closed, a class test for Class 1 (A) Mathematics, marks above the max refused, a student's marks typed (the grade follows), uploaded; the server has the test's marks, the list shows the test, reopened it shows the marks and grade. */
    @Test
    public void teacherCreatesAClassTestAndEntersMarks() throws Exception {
        Activity teacher = hub("9000000003", TeacherActivity.class, "Teacher", null);
        View results = page(teacher, R.string.result_lable);
        Activity exam = examSheet(results, "1 - General (A)");
        androidx.recyclerview.widget.RecyclerView examRows = exam.findViewById(R.id.result_list_view);
        assertTrue(shown(exam), waitUntil(() -> shown(examRows).contains("Kabir Mehta"), LOAD));
        click(exam, R.id.back_img_layout);
        tapMenuItem(results.findViewById(R.id.material_design_floating_action_menu_item2));
        Activity test = launch(nextStarted(LOAD));
        click(test, R.id.class_list_linear_layout);
        ClassesJobsBase.pickClass(test, "1 - General (A)");
        click(test, R.id.select_subject_layout);
        ClassesJobsBase.pick(test, R.id.result_type_list_view, "Mathematics");
        type(test, R.id.test_type_txt, "Unit test 1");
        type(test, R.id.max_marks_edit_text, "50");
        // published tomorrow at 10:00, picked in the date and time dialogs the field opens
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.add(java.util.Calendar.DATE, 1);
        click(test, R.id.exam_date);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        date.updateDate(publish.get(java.util.Calendar.YEAR), publish.get(java.util.Calendar.MONTH), publish.get(java.util.Calendar.DAY_OF_MONTH));
        tap(date.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        typeTime(picker, "10", "00");
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).format(publish.getTime()) + " 10:00 AM", text(test, R.id.exam_date));
        click(test, R.id.create_test_layout);
        assertTrue(waitUntil(() -> dialogText().contains("Test saved successfully, Do you want to upload Test marks?"), LOAD));
        confirm();
        androidx.recyclerview.widget.RecyclerView sheet = test.findViewById(R.id.result_list_view);
        assertTrue(shown(test), waitUntil(() -> shown(sheet).contains("Kabir Mehta"), LOAD));
        View kabir = rowWith(sheet, "Kabir Mehta");
        type((TextView) kabir.findViewById(R.id.obtained_marks_edit_txt), "55"); // above the max marks: refused and cleared
        assertTrue(dialogText().contains(test.getString(R.string.obtained_marks_can_not_be_greater_than_max_marks_lable)));
        assertEquals("", String.valueOf(((TextView) rowWith(sheet, "Kabir Mehta").findViewById(R.id.obtained_marks_edit_txt)).getText()));
        confirm();
        type((TextView) rowWith(sheet, "Kabir Mehta").findViewById(R.id.obtained_marks_edit_txt), "42");
        assertEquals("A", String.valueOf(((TextView) rowWith(sheet, "Kabir Mehta").findViewById(R.id.grade_edit_txt)).getText()));
        click(test, R.id.upload_marks_layout);
        confirm();
        assertTrue(shown(test), waitUntil(() -> dialogText().contains("uccess"), LOAD));
        org.json.JSONArray list = new org.json.JSONObject(call("result.php?method=teacherTestList&teacherID=3")).getJSONArray("data");
        String testID = null;
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getString("testName").equals("Unit test 1")) testID = list.getJSONObject(i).getString("testID");
        String marks = call("result.php?method=testResultUploadedDetails&testID=" + testID);
        assertTrue(marks, marks.contains("\"obtainedMarks\":\"42\""));
        Activity teacher2 = hub("9000000003", TeacherActivity.class, "Teacher", null);
        View results2 = page(teacher2, R.string.result_lable);
        android.widget.ListView tests = results2.findViewById(R.id.homework_list_view);
        clickRow(tests, "Unit test 1");
        Activity reopened = launch(nextStarted(LOAD));
        click(reopened, R.id.continue_layout);
        androidx.recyclerview.widget.RecyclerView sheet2 = reopened.findViewById(R.id.result_list_view);
        assertTrue(shown(reopened), waitUntil(() -> shown(sheet2).contains("Kabir Mehta"), LOAD));
        View k2 = rowWith(sheet2, "Kabir Mehta");
        assertEquals("42", String.valueOf(((TextView) k2.findViewById(R.id.obtained_marks_edit_txt)).getText()));
        assertEquals("A", String.valueOf(((TextView) k2.findViewById(R.id.grade_edit_txt)).getText()));
    }

    /** Opens the exam mark sheet from the result page's exam button and picks class, subject and exam. */
    static Activity examSheet(View results, String classSection) throws Exception {
        tapMenuItem(results.findViewById(R.id.material_design_floating_action_menu_item3));
        Activity exam = launch(nextStarted(LOAD));
        click(exam, R.id.class_list_linear_layout);
        ClassesJobsBase.pickClass(exam, classSection);
        click(exam, R.id.select_subject_layout);
        ClassesJobsBase.pick(exam, R.id.result_type_list_view, "Mathematics");
        click(exam, R.id.exam_name_layout);
        ClassesJobsBase.pick(exam, R.id.result_type_list_view, "Half-yearly exam");
        return exam;
    }

    /** The exam sheet's list of pupils, once it shows Ananya Rao. */
    static androidx.recyclerview.widget.RecyclerView marks(Activity exam) {
        androidx.recyclerview.widget.RecyclerView sheet = exam.findViewById(R.id.result_list_view);
        assertTrue(shown(exam), waitUntil(() -> shown(sheet).contains("Ananya Rao"), LOAD));
        return sheet;
    }

    /** Half-yearly exam marks for Class 1 (B) Mathematics typed (the grade follows) and uploaded; the exam's sheet opened again shows them. */
    @Test
    public void teacherEntersExamMarks() throws Exception {
        Activity teacher = hub("9000000003", TeacherActivity.class, "Teacher", null);
        Activity exam = examSheet(page(teacher, R.string.result_lable), "1 - General (B)");
        androidx.recyclerview.widget.RecyclerView sheet = marks(exam);
        View ananya = rowWith(sheet, "Ananya Rao");
        type((TextView) ananya.findViewById(R.id.obtained_marks_edit_txt), "85");
        assertEquals("A", String.valueOf(((TextView) rowWith(sheet, "Ananya Rao").findViewById(R.id.grade_edit_txt)).getText()));
        click(exam, R.id.done_img_layout);
        assertTrue(shown(exam), waitUntil(() -> dialogText().contains("Result saved successfully!"), LOAD));
        Activity again = examSheet(page(hub("9000000003", TeacherActivity.class, "Teacher", null), R.string.result_lable), "1 - General (B)");
        androidx.recyclerview.widget.RecyclerView sheet2 = marks(again);
        View a2 = rowWith(sheet2, "Ananya Rao");
        assertEquals("85", String.valueOf(((TextView) a2.findViewById(R.id.obtained_marks_edit_txt)).getText()));
        assertEquals("A", String.valueOf(((TextView) a2.findViewById(R.id.grade_edit_txt)).getText()));
    }

    /** Exam marks typed with a decimal comma are graded like the same marks with a dot. */
    @Test
    public void teacherEntersExamMarksWithADecimalComma() throws Exception {
        Activity teacher = hub("9000000003", TeacherActivity.class, "Teacher", null);
        Activity exam = examSheet(page(teacher, R.string.result_lable), "1 - General (B)");
        androidx.recyclerview.widget.RecyclerView sheet = marks(exam);
        type((TextView) rowWith(sheet, "Ananya Rao").findViewById(R.id.obtained_marks_edit_txt), "85,5");
        View ananya = rowWith(sheet, "Ananya Rao");
        assertEquals("85.5", String.valueOf(((TextView) ananya.findViewById(R.id.obtained_marks_edit_txt)).getText()));
        assertEquals("A", String.valueOf(((TextView) ananya.findViewById(R.id.grade_edit_txt)).getText()));
    }

    /** Exam marks after another class's Students: the Class 1 (B) exam sheet lists its own pupils. */
    @Test
    public void examSheetListsItsClassAfterAnotherClassesStudents() throws Exception {
        Activity teacher = hub("9000000003", TeacherActivity.class, "Teacher", null);
        tap(page(teacher, R.string.students_lable).findViewById(R.id.class_list_linear_layout));
        ClassesJobsBase.pickClass(teacher, "1 - General (A)");
        assertTrue(shown(teacher), waitUntil(() -> shows(teacher, "Kabir Mehta"), LOAD));
        Activity exam = examSheet(page(teacher, R.string.result_lable), "1 - General (B)");
        androidx.recyclerview.widget.RecyclerView sheet = marks(exam);
    }

    // ---- people ----

    /** The staff list, then a teacher's profile tab. */
    @Test
    public void adminOpensATeachersProfileFromTheStaffList() throws Exception {
        Activity admin = hub("9000000001", AdminActivity.class, "Owner", null);
        page(admin, R.string.homes_teachers_lable);
        clickRow(admin.findViewById(R.id.teacher_list_view), "Priya Singh");
        Activity details = launch(nextStarted(LOAD));
        ClassesJobsBase.tab(details, "Dashboard");
        // the page opens on the Activity section; the Profile header shows the profile
        assertTrue(shown(details), !shown(details).contains("Qualification"));
        click(details, R.id.profile_layout);
        assertTrue(shown(details), waitUntil(() -> shows(details, "priya@greenvalley.example"), LOAD));
        assertTrue(shown(details), shown(details).contains("M.Sc."));
    }

    /** An add form shows the person's photo, which opens the gallery when tapped, and no "Change number" (an edit form's). */
    static void photoOpensTheGallery(Activity add) {
        assertTrue(shown(add), !shown(add).contains("Change number"));
        shadowOf(add.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(add, R.id.user_profile_photo);
        assertEquals(Intent.ACTION_PICK, nextStarted(LOAD).getAction());
    }

    /** Adding a staff member; a short mobile number is refused, a full one saves and the staff list shows the new member. */
    @Test
    public void adminAddsAStaffMember() throws Exception {
        Activity admin = hub("9000000001", AdminActivity.class, "Owner", null);
        View staff = page(admin, R.string.homes_teachers_lable);
        tap(staff.findViewById(R.id.add_new_staff));
        Activity add = launch(nextStarted(LOAD));
        photoOpensTheGallery(add);
        type(add, R.id.teachername_edittext, "Rekha Nair");
        choose(add.findViewById(R.id.designation_Spinner), "Teacher");
        choose(add.findViewById(R.id.gender_Spinner), "Female");
        type(add, R.id.mobile_edit_text, "900000009");
        click(add, R.id.submit_teacherdata_button);
        String saved = add.getString(R.string.details_saved_succesfully_lable), invalid = add.getString(R.string.please_enter_valid_mobile_number);
        assertTrue(dialogText().contains(invalid));
        confirm();
        type(add, R.id.mobile_edit_text, "9000000099");
        click(add, R.id.submit_teacherdata_button);
        assertTrue(waitUntil(() -> dialogText().contains(saved), LOAD));
        Activity admin2 = hub("9000000001", AdminActivity.class, "Owner", null);
        page(admin2, R.string.homes_teachers_lable);
        assertTrue(waitUntil(() -> shows(admin2, "Rekha Nair"), LOAD));
    }

    /** A class's students, then a student's profile. */
    @Test
    public void adminOpensAStudentsProfileFromTheStudentList() throws Exception {
        Activity details = pupilPage("1 - General (A)", "Kabir Mehta");
        profileShows(details, "2019-08-19");
        assertTrue(shown(details).contains("Class 1(A)"));
        // the school tab shows the school the page asked for when it opened: tapped once the app has it
        assertTrue(waitUntil(() -> com.dornetec.controllers.AdminController.getInstance(details).schoolProfileJsonObject != null, LOAD));
        tap(details.findViewById(R.id.school_layout));
        assertEquals("Green Valley Public School", text(details, R.id.school_about_txt));
    }

    /** The school tab shows the school's picture alone in the head of a student's page; back on Activity, the student's initials show again. */
    @Test
    public void studentsInitialsComeBackAfterTheSchoolTab() throws Exception {
        Activity details = pupilPage("1 - General (A)", "Kabir Mehta");
        assertTrue(shown(details), waitUntil(() -> text(details, R.id.class_section_txt).startsWith("Class "), LOAD));
        assertTrue(waitUntil(() -> com.dornetec.controllers.AdminController.getInstance(details).schoolProfileJsonObject != null, LOAD));
        tap(details.findViewById(R.id.school_layout));
        assertTrue(details.findViewById(R.id.user_profile_photo).isShown());
        assertTrue(!details.findViewById(R.id.name_text_img).isShown());
        tap(details.findViewById(R.id.activity_layout));
        assertTrue(!details.findViewById(R.id.user_profile_photo).isShown());
        assertTrue(details.findViewById(R.id.name_text_img).isShown());
        assertEquals("KM", text(details, R.id.name_text_img));
    }

    /** Opens the Profile section of a student's page (it opens on Activity) once the page shows the server's profile (the class under the name); it shows this date of birth. */
    static void profileShows(Activity details, String dob) {
        assertTrue(shown(details), waitUntil(() -> text(details, R.id.class_section_txt).startsWith("Class "), LOAD));
        tap(details.findViewById(R.id.profile_layout));
        assertTrue(shown(details), shown(details).contains(dob));
    }

    /** Opens Kabir's form from the class's student list and asks to change his father's mobile to this number. */
    static Activity changeKabirsFathersMobile(String mobile) throws Exception {
        Activity edit = studentForm("1 - General (A)", "Kabir Mehta", "2019-08-19");
        assertTrue(shown(edit), waitUntil(() -> text(edit, R.id.fathermobile_edit_text).equals("9000000023"), LOAD));
        click(edit, R.id.father_mobile_num_layout);
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        type((TextView) ask.findViewById(R.id.update_mobile_number_edit_txt), mobile);
        tap(ask.findViewById(R.id.ok_click));
        return edit;
    }

    /** Editing a student, a father's new mobile that belongs to another parent is caught and named. */
    @Test
    public void adminChangingAFathersMobileToAnotherParentsIsWarned() throws Exception {
        changeKabirsFathersMobile("9000000021");
        assertTrue(waitUntil(() -> dialogText().contains("Continue with Vikas Gupta"), LOAD));
    }

    /** A father's new mobile that nobody has is taken: the form shows it and the server has it. */
    @Test
    public void adminChangesAFathersMobileToAFreeNumber() throws Exception {
        Activity edit = changeKabirsFathersMobile("9000000088");
        assertTrue(waitUntil(() -> dialogText().contains("Mobile number updated"), LOAD));
        confirm();
        assertEquals("9000000088", text(edit, R.id.fathermobile_edit_text));
        assertTrue(call("Profile.php?method=StudentProfile&StudentId=13").contains("9000000088"));
        // saved with his new address, the father stays the one of Kabir's sister Ananya too
        type(edit, R.id.fatheraddress_edit_text, "Baner, Pune");
        click(edit, R.id.submit_student_button);
        assertTrue(waitUntil(() -> dialogText().contains(edit.getString(R.string.details_saved_succesfully_lable)), LOAD));
        Activity sister = studentForm("1 - General (B)", "Ananya Rao", "2019-11-23");
        assertTrue(shown(sister), waitUntil(() -> text(sister, R.id.fathermobile_edit_text).equals("9000000088"), LOAD));
        assertEquals("Baner, Pune", text(sister, R.id.fatheraddress_edit_text));
    }

    /** A student's form, opened from the class's student list and the student's profile. */
    static Activity studentForm(String classSection, String name, String dob) throws Exception {
        Activity details = pupilPage(classSection, name);
        profileShows(details, dob);
        click(details, R.id.profile_update_layout);
        return launch(nextStarted(LOAD));
    }

    /** Adding a student to the class shown; a student needs some mobile, a father's mobile needs his name; saved, the class list shows the student. */
    @Test
    public void adminAddsAStudentWithTheFathersMobile() throws Exception {
        Activity admin = hub("9000000002", AdminActivity.class, "Principal", null);
        View students = page(admin, R.string.students_lable);
        tap(students.findViewById(R.id.class_list_linear_layout));
        ClassesJobsBase.pickClass(admin, "1 - General (B)");
        assertTrue(waitUntil(() -> position(admin.findViewById(R.id.student_list_view), "Ananya Rao") >= 0, LOAD));
        tap(students.findViewById(R.id.add_new_staff));
        Activity add = launch(nextStarted(LOAD));
        photoOpensTheGallery(add);
        type(add, R.id.studentname_edittext, "Meera Joshi");
        choose(add.findViewById(R.id.class_Spinner), "1(General)");
        choose(add.findViewById(R.id.gender_Spinner), "Female");
        click(add, R.id.submit_student_button);
        assertTrue(dialogText(), dialogText().contains(add.getString(R.string.please_enter_atleast_one_mobile_number_lable)));
        confirm();
        type(add, R.id.fathermobile_edit_text, "9000000077");
        click(add, R.id.submit_student_button);
        assertTrue(dialogText(), dialogText().contains(add.getString(R.string.please_enter_father_name_lable)));
        confirm();
        type(add, R.id.fathername_edit_text, "Anil Joshi");
        click(add, R.id.submit_student_button);
        String saved = add.getString(R.string.details_saved_succesfully_lable);
        assertTrue(waitUntil(() -> dialogText().contains(saved), LOAD));
        Activity admin2 = hub("9000000002", AdminActivity.class, "Principal", null);
        tap(page(admin2, R.string.students_lable).findViewById(R.id.class_list_linear_layout));
        ClassesJobsBase.pickClass(admin2, "1 - General (B)");
        assertTrue(waitUntil(() -> shows(admin2, "Meera Joshi"), LOAD));
    }

    /** A teacher's own profile page, filled from the server's profile. */
    @Test
    public void teacherSeesOwnProfile() throws Exception {
        Activity teacher = hub("9000000003", TeacherActivity.class, "Teacher", null);
        View profile = page(teacher, R.string.homes_profile_lable);
        assertTrue(shown(profile), waitUntil(() -> shown(profile).contains("Amit  Verma"), LOAD));
    }

    /** A parent's view of the child's profile tab. */
    @Test
    public void parentSeesChildsProfile() throws Exception {
        Activity child = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        View profile = page(child, R.string.homes_profile_lable);
        // the page shows the child's name once the server's profile is in; the Profile section tapped then shows it
        assertTrue(shown(profile), waitUntil(() -> shown(profile).contains("Aarav Gupta"), LOAD));
        tap(profile.findViewById(R.id.profile_layout));
        assertTrue(shown(profile), shown(profile).contains("2019-12-14"));
    }

    // ---- fees ----

    /** This month's collection, the class-section collection, then the unpaid list with the parent's number. */
    @Test
    public void adminSeesFeeCollectionAndTheUnpaidStudents() throws Exception {
        Activity admin = hub("9000000002", AdminActivity.class, "Principal", null);
        View fees = page(admin, R.string.homes_fees_lable);
        String month = new java.text.SimpleDateFormat("MMM-yyyy", java.util.Locale.US).format(new java.util.Date());
        assertTrue(shown(fees), waitUntil(() -> text(fees, R.id.selected_month_txt).equals(month) && !text(fees, R.id.class_expected_value_txt).isEmpty()
                && text(fees, R.id.selected_class_section_txt).equals("1 - General (A)"), LOAD));
        // all four students: 12 months of tuition and bus (class 1: 2800, class 2: 2200) plus the annual day and the late fee
        assertEquals(3 * (12 * 2800 + 300) + 12 * 2200 + 50, Double.parseDouble(text(fees, R.id.yearly_expected_value_txt)), 0.001);
        // Aarav's parent has paid this month: his row is on the Paid tab, which shows no empty-list text on its rows
        call("fees.php?method=payStudentFees&studentID=11&amount=99999&status=Success");
        tap(fees.findViewById(R.id.view_all_txt));
        StudentFeesStatusList list = launch(nextStarted(LOAD));
        assertTrue(shown(list), waitUntil(() -> shows(list, "Kabir Mehta"), LOAD));
        ClassesJobsBase.tab(list, "Paid");
        assertTrue(shown(list), waitUntil(() -> shows(list, "Aarav Gupta"), LOAD) && !shown(list).contains("No students or fees yet"));
    }

    /** The fees page lists this month's dues; the month's details; Pay registers the payment and hands off to the UPI app, whose answer has it recorded and listed under online transactions. */
    @Test
    public void parentPaysThisMonthsDuesByUpi() throws Exception {
        Activity child = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        View fees = page(child, R.string.homes_fees_lable);
        String month = new java.text.SimpleDateFormat("MMM-yyyy", java.util.Locale.US).format(new java.util.Date());
        // class 1: tuition 2000 + bus 800, and the seed's annual day 300, which the stand-in puts in this month
        String head = "Annual day";
        int thisMonth = 3100;
        clickRow(child.findViewById(R.id.fees_month_list_view), month + " : " + thisMonth);
        StudentFeesDetailsActivity dues = launch(nextStarted(LOAD));
        assertTrue(shown(dues), waitUntil(() -> shows(dues, "Tuition", head), LOAD));
        assertEquals("800.0", text(dues, R.id.transport_text));
        String total = text(dues, R.id.total_amount_txt);
        // this month's dues and the months before it, unpaid
        assertEquals(thisMonth + Double.parseDouble(text(dues, R.id.due_txt)), Double.parseDouble(total), 0.001);
        click(dues, R.id.pay_layout);
        Intent upi;
        do upi = nextStarted(LOAD); while (upi != null && !Intent.ACTION_VIEW.equals(upi.getAction())); // past the feed's permission request
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        assertTrue(upi.getDataString(), upi.getDataString().startsWith("upi://pay?pa=greenvalley@upi") && upi.getDataString().contains("am=" + total));
        assertTrue(call("fees.php?method=onlineTransactionList&studentID=11").contains("\"status\":\"Pending\""));
        // the UPI app answers success, as Android hands its result back
        shadowOf(dues).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=U1&responseCode=00&Status=SUCCESS&txnRef=T123"));
        assertEquals("Payment Successful", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(waitUntil(() -> dialogText().contains("Fees paid successfully"), LOAD));
        confirm();
        assertTrue(dues.isFinishing());
        assertTrue(waitUntil(() -> shown(fees.findViewById(R.id.fees_month_list_view)).contains(month + " : 0"), LOAD));
        click(child, R.id.fees_transaction_txt);
        FeesTransanctionActivity tx = launch(nextStarted(LOAD));
        click(tx, R.id.online_txt_lable);
        androidx.recyclerview.widget.RecyclerView online = tx.findViewById(R.id.online_recyle_view);
        assertTrue(shown(tx), waitUntil(() -> shown(online).contains("T123"), LOAD));
        View paidRow = rowWith(online, "T123");
        assertTrue(shown(paidRow), shown(paidRow).contains("Success") && shown(paidRow).contains("FEE000001"));
        assertEquals(total.replaceAll("\\.0$", ""), text(paidRow, R.id.amount_txt));
        // the months before, whose dues the payment included, are paid too: last month's page asks for nothing
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        String lastMonth = new java.text.SimpleDateFormat("MMM-yyyy", java.util.Locale.US).format(last.getTime()) + " : 0";
        clickRow(child.findViewById(R.id.fees_month_list_view), lastMonth);
        StudentFeesDetailsActivity paid = launch(nextStarted(LOAD));
        assertTrue(shown(paid), waitUntil(() -> text(paid, R.id.total_amount_txt).equals("0.0"), LOAD));
        click(paid, R.id.pay_layout);
        assertEquals("No amount to be paid", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A receipt from the fees page: tapped it is downloaded, tapped again it opens as a PDF. */
    @Test
    public void parentOpensAFeeReceipt() throws Exception {
        call("fees.php?method=payStudentFees&instituteID=1&studentID=11&classID=1&sectionID=1&amount=2800&status=Success&txnRef=T9");
        Activity child = hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        page(child, R.string.homes_fees_lable);
        click(child, R.id.fees_transaction_txt);
        FeesTransanctionActivity tx = launch(nextStarted(LOAD));
        androidx.recyclerview.widget.RecyclerView receipts = tx.findViewById(R.id.receipt_recyle_view);
        assertTrue(shown(tx), waitUntil(() -> shown(receipts).contains("2800"), LOAD));
        tap(rowWith(receipts, "2800").findViewById(R.id.fees_receipt_layout));
        assertTrue(waitUntil(() -> rowWith(receipts, "2800").findViewById(R.id.progress).getVisibility() == View.GONE, LOAD));
        tap(rowWith(receipts, "2800").findViewById(R.id.fees_receipt_layout));
        Intent pdf = nextStarted(LOAD);
        assertEquals("application/pdf", pdf.getType());
        assertTrue(new java.io.File(pdf.getData().getPath()).length() > 0);
    }

    /** The month wheel scrolled a row, then the sheet left by a touch outside it: nothing is applied, so the class collection keeps the month the label shows. */
    @Test
    public void monthWheelLeftWithoutSelectChangesNoMonth() throws Exception {
        Activity admin = hub("9000000002", AdminActivity.class, "Principal", null);
        View fees = page(admin, R.string.homes_fees_lable);
        String month = new java.text.SimpleDateFormat("MMM-yyyy", java.util.Locale.US).format(new java.util.Date());
        assertTrue(shown(fees), waitUntil(() -> text(fees, R.id.selected_month_txt).equals(month) && text(fees, R.id.class_collection_txt_lable).contains(month), LOAD));
        tap(fees.findViewById(R.id.month_layout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        View wheel = sheet.findViewById(R.id.wheel_view_wv);
        reach(wheel);
        // a finger drags the wheel a row, rests, lifts: the wheel reports the month it stopped at
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f, row = wheel.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - i * row / 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - row, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(sheet.findViewById(com.google.android.material.R.id.touch_outside));
        assertTrue(!sheet.isShowing() && text(fees, R.id.selected_month_txt).equals(month));
        // the same class picked again: its collection is asked for and shown for the month on the label
        tap(fees.findViewById(R.id.class_section_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_layout));
        assertTrue(waitUntil(() -> AdminActivity.progressWheel.getVisibility() == View.GONE, LOAD));
        assertTrue(text(fees, R.id.class_collection_txt_lable), text(fees, R.id.class_collection_txt_lable).contains("(" + month + ")"));
    }
}
