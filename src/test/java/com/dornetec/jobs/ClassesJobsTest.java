package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.AdminClassListFragment;
import com.dornetec.views.AdminTeacherListFragment;
import com.dornetec.views.AdminTeacherScheduleFragment;
import com.dornetec.views.TeacherDetailsActivity;
import com.dornetec.views.TeacherScheduleDialogueActivity;
import com.dornetec.views.AdminClassScheduleFragment;
import com.dornetec.views.ClassScheduleDialogueActivity;
import com.dornetec.views.AttendanceSeenListActivity;
import com.dornetec.views.ClassAttendanceDetailsActivity;
import com.dornetec.views.ClassAttendanceFragment;
import com.dornetec.views.TeacherAttendanceFragment;
import com.dornetec.views.ClassDetailsActivity;
import com.dornetec.views.ClassSectionListActivity;
import com.dornetec.views.TeacherStudentCaptureActivity;
import com.dornetec.views.TeacherAttendanceDetailsActivity;
import com.dornetec.views.TeacherAttendanceLogActivity;
import com.dornetec.views.StaffAttendanceActivity;
import com.dornetec.views.StudentDetailsActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.HolidayListActivity;
import com.dornetec.views.HomeworkDetailsActivity;
import com.dornetec.views.SubjectListActivity;
import com.dornetec.views.TeacherHomeWorkFragment;
import com.dornetec.views.HomeworkSeenListActivity;
import com.dornetec.views.StudentClassHomeworkDetailsActivity;
import com.dornetec.views.StudentDashboardActivity;
import com.dornetec.views.SyllabusListActivity;
import com.dornetec.views.TeacherActivity;
import com.dornetec.views.TimelineActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

/** J26-J43: classes, timetables, attendance, homework, syllabus, holidays. */
public class ClassesJobsTest extends AppTestBase {
    /** Logs in and opens the role's hub as the side menu does (login saved, extras id/userType/menuType), on the page named by menu. */
    static <T extends Activity> T hub(String user, Class<T> cls, String id, String type, String classId, String sectionId, String menu) throws Exception {
        assertEquals(TimelineActivity.class.getName(), logIn(user).getComponent().getClassName());
        CommonUtilities.saveLoginDetails(id, classId, sectionId, "1", type);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", id).putExtra("userType", type).putExtra("menuType", "");
        T a = launch(cls, i);
        if (menu != null) tab(a, menu);
        return a;
    }

    /** Taps the hub's tab with this title. */
    static void tab(Activity a, String title) {
        TabLayout tabs = a.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        waitUntil(() -> false, 1);
    }


    static final String TODAY = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());

    /** Arranges data through the stand-in's own API (a POST as the app sends it); returns the body. */
    static String post(String file, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8089/ws/" + file).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** The first view under root showing exactly this text. */
    static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Each row of the list, bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static java.util.List<View> rows(RecyclerView rv) {
        java.util.List<View> out = new java.util.ArrayList<>();
        RecyclerView.Adapter ad = rv.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    /** The row of the first RecyclerView under root that shows this text. */
    static View rowWith(View root, String text) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) root;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rv.getChildCount(); i++) if (withText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        } else if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            Adapter ad = ((AdapterView<?>) root).getAdapter();
            for (int k = 0; k < ad.getCount(); k++) {
                View r = ad.getView(k, null, (ViewGroup) root);
                if (withText(r, text) != null) return r;
            }
        } else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View r = rowWith(((ViewGroup) root).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** The list row (child of a RecyclerView/ListView) holding v. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }


    /** Clicks the row of a ListView showing text. */
    static void clickRow(AdapterView<?> list, String text, String... more) {
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            String row = shown(list.getAdapter().getView(k, null, list));
            boolean all = row.contains(text);
            for (String m : more) all &= row.contains(m);
            if (all) { list.performItemClick(null, k, k); return; }
        }
        throw new AssertionError("no row " + text + " in " + shown(list));
    }

    /** The class picker the asker opened: picks the row showing text and hands the choice back. */
    static void pickClass(Activity asker, String text) throws Exception {
        Intent pick = nextStarted(5);
        assertEquals(ClassSectionListActivity.class.getName(), pick.getComponent().getClassName());
        ClassSectionListActivity classes = launch(pick);
        assertTrue(shown(classes), waitUntil(() -> shows(classes, text), 10));
        clickRow(classes.findViewById(R.id.class_section_list_view), text);
        shadowOf(asker).receiveResult(pick, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        waitUntil(() -> false, 1);
    }

    /** Taps today's day in the screen's month calendar. */
    static void tapToday(Activity a) {
        java.util.List<TextView> days = new java.util.ArrayList<>();
        String d = String.valueOf(Integer.parseInt(TODAY.substring(8)));
        collectText(a.findViewById(R.id.robotoCalendarPicker), d, days);
        days.get(Integer.parseInt(d) <= 15 ? 0 : days.size() - 1).performClick();
        waitUntil(() -> false, 1);
    }

    private static void collectText(View v, String text, java.util.List<TextView> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), text, out);
    }

    /** Pulls the screen's list down to refresh it. */
    static void pullToRefresh(Activity a) throws Exception {
        Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.activity_main_swipe_refresh_layout))).onRefresh();
    }

    /** The view of the hub's page shown by this fragment class. */
    static View page(androidx.fragment.app.FragmentActivity a, Class<?> fragment) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) if (fragment.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + fragment.getSimpleName());
    }

    static AdapterView<?> firstList(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> l = firstList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : shown(d.getWindow().getDecorView());
    }

    /** All text the view shows, list rows included. */
    static String shown(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder b) {
        if (v == null || v.getVisibility() == View.GONE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof AdapterView) {
            Adapter ad = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; ad != null && i < ad.getCount(); i++) collect(ad.getView(i, null, (ViewGroup) v), b);
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            for (View r : rows((RecyclerView) v)) collect(r, b);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    static boolean shows(Activity a, String... texts) {
        String s = shown(a);
        for (String t : texts) if (!s.contains(t)) return false;
        return true;
    }

    @Test
    public void j26AdminBrowsesClassesAndOpensOne() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "2", "Principal", "", "", "Classes");
        assertTrue(shown(admin), waitUntil(() -> shows(admin, "Class 1", "Amit Verma"), 10));
        AdapterView<?> list = admin.findViewById(R.id.class_list_view);
        list.performItemClick(null, 0, 0);
        Intent open = nextStarted(5);
        assertEquals(ClassDetailsActivity.class.getName(), open.getComponent().getClassName());
        ClassDetailsActivity cls = launch(open);
        assertTrue(shown(cls), waitUntil(() -> shows(cls, "Class 1"), 10));
    }

    @Test
    public void j29TeacherSeesOwnTimetable() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Schedule");
        assertTrue(shown(t), waitUntil(() -> shows(t, "English", "Class 1"), 10));
    }

    @Test
    public void j30ParentSeesChildTimetable() throws Exception {
        DashboardActivity d = hub("9000000021", DashboardActivity.class, "11", "Student", "1", "1", "Schedule");
        assertTrue(shown(d), waitUntil(() -> shows(d, "English", "Amit Verma"), 10));
    }

    @Test
    public void j42StudentReadsSyllabus() throws Exception {
        StudentDashboardActivity d = hub("9000000011", StudentDashboardActivity.class, "11", "Student", "1", "1", "Homework");
        click(d, R.id.syllabus_layout);
        Intent i = nextStarted(5);
        assertEquals(SyllabusListActivity.class.getName(), i.getComponent().getClassName());
        SyllabusListActivity s = launch(i);
        assertTrue(shown(s), waitUntil(() -> shows(s, "English", "Mathematics", "Science"), 10));
    }

    @Test
    public void j43HolidaysFromTheCalendar() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Schedule");
        click(t, R.id.calendar_layout);
        click(t, R.id.holiday_layout);
        Intent i = nextStarted(5);
        assertEquals(HolidayListActivity.class.getName(), i.getComponent().getClassName());
        HolidayListActivity h = launch(i);
        assertTrue(shown(h), waitUntil(() -> shows(h, "Christmas", "Republic Day"), 10));
    }

    @Test
    public void j31TeacherTakesClassAttendance() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Attendance");
        page(t, TeacherAttendanceFragment.class).findViewById(R.id.add_new_homework).performClick();
        Intent i = nextStarted(5);
        TeacherStudentCaptureActivity cap = launch(i);
        pickClass(cap, "Class 1 - General (A)");
        assertTrue(shown(cap), waitUntil(() -> shows(cap, "Kabir Mehta", "Aarav Gupta"), 10));
        View kabir = rowWith(cap.getWindow().getDecorView(), "Kabir Mehta");
        kabir.findViewById(R.id.choice_b).performClick();
        assertTrue(waitUntil(() -> shown(kabir).contains("ABSENT"), 3));
        click(cap, R.id.submit_button_layout);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("saved"), 10));
        String marks = post("attendance.php?method=StudentAttendaceHistory", "ClassId", "1", "SectionId", "1", "SubjectId", "0", "ForDate", TODAY);
        assertTrue(marks, marks.matches(".*\\{\"AttendanceStatusId\":\"2\"[^}]*Kabir Mehta.*"));
    }

    @Test
    public void j32TeacherSeesSessionsAndWhoSawThem() throws Exception {
        String id = post("DML.php?method=AddUpdateAttendance", "InstituteId", "1", "ClassId", "2", "SectionId", "3", "SubjectId", "0", "AttendanceDate", TODAY,
                "AttendanceByEmpId", "3", "StudentIDList", "12", "AttendanceStatusIDList", "3").replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
        post("attendance.php?method=saveAttendanceSeen", "attendanceID", id, "profileID", "21");
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Attendance");
        assertTrue(shown(t), waitUntil(() -> shows(t, "Class 2 (A)", "1 student(s)"), 10));
        rowWith(t.getWindow().getDecorView(), "Class 2 (A)").findViewById(R.id.seen_count_layout).performClick();
        Intent i = nextStarted(5);
        assertEquals(AttendanceSeenListActivity.class.getName(), i.getComponent().getClassName());
        AttendanceSeenListActivity seen = launch(i);
        assertTrue(shown(seen), waitUntil(() -> shows(seen, "Vikas Gupta"), 10));
    }

    @Test
    public void j36AdminMarksStaffLeaveAndSeesTheLog() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "2", "Principal", "", "", "Attendance");
        assertTrue(shown(admin), waitUntil(() -> shows(admin, "Priya Singh"), 10));
        View priya = rowWith(admin.getWindow().getDecorView(), "Priya Singh");
        priya.findViewById(R.id.teacher_attendance_layout).performClick();
        Intent i = nextStarted(5);
        assertEquals(TeacherAttendanceDetailsActivity.class.getName(), i.getComponent().getClassName());
        TeacherAttendanceDetailsActivity d = launch(i);
        click(d, R.id.choice_c);
        type(d, R.id.description_edit_text, "Family function");
        click(d, R.id.submit_button);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Attendance"), 10));
        priya.findViewById(R.id.activity_count_txt).performClick();
        i = nextStarted(5);
        assertEquals(TeacherAttendanceLogActivity.class.getName(), i.getComponent().getClassName());
        TeacherAttendanceLogActivity log = launch(i);
        assertTrue(shown(log), waitUntil(() -> shows(log, "Family function", "Sunita Sharma"), 10));
    }

    @Test
    public void j37TeacherSeesOwnStaffAttendance() throws Exception {
        post("teacherAttendance.php?method=saveTeacherAttendance", "InstituteId", "1", "TeacherId", "3", "AttendanceDate", TODAY, "status", "1", "attendanceBy", "2",
                "startFromTime", "09:00:00", "startToTime", "09:05:00", "endFromTime", "16:00:00", "endToTime", "16:05:00");
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", null);
        click(t, R.id.view_attendance_layout);
        Intent i = nextStarted(5);
        assertEquals(StaffAttendanceActivity.class.getName(), i.getComponent().getClassName());
        StaffAttendanceActivity s = launch(i);
        assertTrue(shown(s), waitUntil(() -> shows(s, "Sunita Sharma", "09:05:00"), 10));
    }

    static void subjectAttendance(String subject, String student, String status) throws Exception {
        post("DML.php?method=AddUpdateAttendance", "InstituteId", "1", "ClassId", "1", "SectionId", "1", "SubjectId", subject, "AttendanceDate", TODAY,
                "AttendanceByEmpId", "3", "StudentIDList", student, "AttendanceStatusIDList", status);
    }

    @Test
    public void j34ParentSeesChildAttendance() throws Exception {
        subjectAttendance("3", "11", "2");
        DashboardActivity d = hub("9000000021", DashboardActivity.class, "11", "Student", "1", "1", "Attendance");
        assertTrue(shown(d), waitUntil(() -> shows(d, "Science", "ABSENT", "Amit Verma"), 10));
    }

    @Test
    public void j35AdminSeesOneStudentsAttendance() throws Exception {
        subjectAttendance("1", "13", "3");
        AdminActivity admin = hub("9000000002", AdminActivity.class, "2", "Principal", "", "", "Students");
        click(admin, R.id.class_list_linear_layout);
        pickClass(admin, "Class 1 - General (A)");
        assertTrue(shown(admin), waitUntil(() -> shows(admin, "Kabir Mehta"), 10));
        clickRow(admin.findViewById(R.id.student_list_view), "Kabir Mehta");
        Intent i = nextStarted(5);
        assertEquals(StudentDetailsActivity.class.getName(), i.getComponent().getClassName());
        StudentDetailsActivity s = launch(i);
        tab(s, "Attendance");
        tapToday(s);
        assertTrue(shown(s), waitUntil(() -> shows(s, "English", "LEAVE"), 10));
    }

    static String homework(String title, String subject) throws Exception {
        return post("DML.php?method=HomeworkUpload", "InstituteId", "1", "TeacherID", "3", "ClassID", "1", "SectionID", "1", "SubjectID", subject, "Title", title,
                "Description", title + " details", "AssignDate", TODAY, "DueDate", TODAY, "ConfirmationID", title).replaceAll(".*insertID\\\\\":\\\\\"(\\d+).*", "$1");
    }

    @Test
    public void j39TeacherSeesWhoSawHomework() throws Exception {
        String id = homework("Poem recital", "1");
        post("homework.php?method=saveHomeworkSeen", "homeworkID", id, "profileID", "21");
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Homework");
        assertTrue(shown(t), waitUntil(() -> shows(t, "Poem recital"), 10));
        rowWith(t.getWindow().getDecorView(), "Poem recital").findViewById(R.id.seen_count_layout).performClick();
        Intent i = nextStarted(5);
        assertEquals(HomeworkSeenListActivity.class.getName(), i.getComponent().getClassName());
        HomeworkSeenListActivity seen = launch(i);
        assertTrue(shown(seen), waitUntil(() -> shows(seen, "Vikas Gupta"), 10));
    }

    @Test
    public void j40ParentOpensChildHomeworkAndMarksItSeen() throws Exception {
        String id = homework("Leaf collection", "3");
        DashboardActivity d = hub("9000000021", DashboardActivity.class, "11", "Student", "1", "1", "Homework");
        assertTrue(shown(d), waitUntil(() -> shows(d, "Leaf collection"), 10));
        rowWith(d.getWindow().getDecorView(), "Leaf collection").findViewById(R.id.student_class_homework_list_item_layout).performClick();
        Intent i = nextStarted(5);
        assertEquals(StudentClassHomeworkDetailsActivity.class.getName(), i.getComponent().getClassName());
        StudentClassHomeworkDetailsActivity h = launch(i);
        assertTrue(shown(h), waitUntil(() -> shows(h, "Leaf collection details"), 10));
        assertTrue(waitUntil(() -> {
            try { return post("homework.php?method=homeworkSeenList", "homeworkID", id).contains("Aarav Gupta"); } catch (Exception e) { return false; }
        }, 10));
    }

    @Test
    public void j41AdminSeesClassHomework() throws Exception {
        homework("Times tables", "2");
        AdminActivity admin = hub("9000000002", AdminActivity.class, "2", "Principal", "", "", "Classes");
        assertTrue(waitUntil(() -> shows(admin, "Class 1"), 10));
        clickRow(page(admin, AdminClassListFragment.class).findViewById(R.id.class_list_view), "Class 1", "A");
        ClassDetailsActivity cls = launch(nextStarted(5));
        tab(cls, "Homework");
        assertTrue(shown(cls), waitUntil(() -> shows(cls, "Times tables", "Mathematics"), 10));
    }

    @Test
    public void j38TeacherGivesHomework() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Homework");
        page(t, TeacherHomeWorkFragment.class).findViewById(R.id.add_new_homework).performClick();
        HomeworkDetailsActivity h = launch(nextStarted(5));
        click(h, R.id.class_list_linear_layout);
        pickClass(h, "Class 1 - General (A)");
        click(h, R.id.select_subject_layout);
        Intent pick = nextStarted(5);
        SubjectListActivity subjects = launch(pick);
        pullToRefresh(subjects); // the teacher's subject cache starts empty
        assertTrue(shown(subjects), waitUntil(() -> shows(subjects, "Science"), 10));
        clickRow(subjects.findViewById(R.id.result_type_list_view), "Science");
        shadowOf(h).receiveResult(pick, shadowOf(subjects).getResultCode(), shadowOf(subjects).getResultIntent());
        type(h, R.id.title_edit_text, "Plant a seed");
        type(h, R.id.description_edit_text, "Note how it grows");
        click(h, R.id.done_img_layout);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Homework saved successfully"), 10));
        String list = post("homework.php?method=TeacherHomeworkNew", "TeacherId", "3", "homeWorkDate", "0000-00-00");
        assertTrue(list, list.contains("\"Subject\":\"Science\",\"ClassId\":\"1\"") && list.contains("Plant a seed"));
    }

    @Test
    public void j33AdminReviewsClassAttendanceForADate() throws Exception {
        post("DML.php?method=AddUpdateAttendance", "InstituteId", "1", "ClassId", "1", "SectionId", "2", "SubjectId", "0", "AttendanceDate", TODAY,
                "AttendanceByEmpId", "4", "StudentIDList", "14", "AttendanceStatusIDList", "2");
        AdminActivity admin = hub("9000000002", AdminActivity.class, "2", "Principal", "", "", "Classes");
        assertTrue(waitUntil(() -> shows(admin, "Class 1"), 10));
        clickRow(page(admin, AdminClassListFragment.class).findViewById(R.id.class_list_view), "Class 1", "B");
        ClassDetailsActivity cls = launch(nextStarted(5));
        tab(cls, "Attendance");
        assertTrue(shown(cls), waitUntil(() -> shows(cls, "Priya Singh"), 10));
        clickRow(page(cls, ClassAttendanceFragment.class).findViewById(R.id.list_view), "Priya Singh");
        Intent i = nextStarted(5);
        assertEquals(ClassAttendanceDetailsActivity.class.getName(), i.getComponent().getClassName());
        ClassAttendanceDetailsActivity d = launch(i);
        assertTrue(shown(d), waitUntil(() -> shows(d, "Ananya Rao", "ABSENT"), 10));
    }

    /** Opens the picker the asker started, picks the ListView row showing text, hands the choice back. */
    static void pick(Activity asker, int listId, String text, boolean refresh) throws Exception {
        Intent pick = nextStarted(5);
        Activity picker = launch(pick);
        if (refresh) pullToRefresh(picker);
        assertTrue(shown(picker), waitUntil(() -> shows(picker, text), 10));
        clickRow(picker.findViewById(listId), text);
        shadowOf(asker).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> false, 1);
    }

    @Test
    public void j27AdminSubstitutesAPeriod() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "2", "Principal", "", "", "Classes");
        assertTrue(waitUntil(() -> shows(admin, "Class 1"), 10));
        clickRow(page(admin, AdminClassListFragment.class).findViewById(R.id.class_list_view), "Class 1", "A");
        ClassDetailsActivity cls = launch(nextStarted(5));
        assertTrue(shown(cls), waitUntil(() -> shows(cls, "Science", "Amit Verma"), 10));
        rowWith(page(cls, AdminClassScheduleFragment.class), "Science").findViewById(R.id.class_schedule_list_item_layout).performClick();
        ClassScheduleDialogueActivity d = launch(nextStarted(5));
        click(d, R.id.select_teacher_layout);
        pick(d, R.id.teacher_list_view, "Priya Singh", false);
        assertTrue(shown(d), waitUntil(() -> shows(d, "Priya Singh"), 10));
        click(d, R.id.select_subject_layout);
        pick(d, R.id.result_type_list_view, "Mathematics", false);
        click(d, R.id.done_img_layout);
        assertTrue(waitUntil(() -> d.isFinishing() || dialogText().contains("Schedule"), 10));
        String week = post("schedule_test_holiday.php?method=ClassScheduleForDate", "InstituteId", "1", "ClassId", "1", "SectionID", "1", "FromDate", TODAY, "UptoDate", TODAY.substring(0, 8) + "31");
        assertTrue(week, week.contains("\"updatedTeacherName\":\"Priya Singh\",\"updatedTeacherImage\":\"\",\"updatedSubjectID\":\"2\""));
    }

    @Test
    public void j28AdminMovesATeachersPeriodToAnotherClass() throws Exception {
        AdminActivity admin = hub("9000000002", AdminActivity.class, "2", "Principal", "", "", "Teachers");
        assertTrue(shown(admin), waitUntil(() -> shows(admin, "Priya Singh"), 10));
        clickRow(page(admin, AdminTeacherListFragment.class).findViewById(R.id.teacher_list_view), "Priya Singh");
        TeacherDetailsActivity t = launch(nextStarted(5));
        View sched = page(t, AdminTeacherScheduleFragment.class);
        assertTrue(shown(t), waitUntil(() -> shown(sched).contains("Class 2"), 10));
        AdapterView<?> list = firstList(sched);
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            View r = list.getAdapter().getView(k, null, list);
            if (shown(r).contains("Class 2") && shown(r).contains("Mathematics")) { r.findViewById(R.id.teacher_schedule_list_item_layout).performClick(); break; }
        }
        TeacherScheduleDialogueActivity d = launch(nextStarted(5));
        click(d, R.id.teacher_class_layout);
        pickClass(d, "Class 1 - General (B)");
        click(d, R.id.teacher_subject_layout);
        pick(d, R.id.result_type_list_view, "English", false);
        click(d, R.id.done_img_layout);
        assertTrue(waitUntil(() -> d.isFinishing() || dialogText().contains("Schedule"), 10));
        String week = post("schedule_test_holiday.php?method=TeacherScheduleForDate", "InstituteId", "1", "TeacherId", "4", "FromDate", TODAY, "UptoDate", TODAY.substring(0, 8) + "31");
        assertTrue(week, week.contains("\"updatedClassName\":\"Class 1\",\"updatedSectionID\":\"2\""));
    }

    @Test
    public void attendanceForAFutureDateIsRefused() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Attendance");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, 1);
        TeacherActivity.selectedDate = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(c.getTime());
        page(t, TeacherAttendanceFragment.class).findViewById(R.id.add_new_homework).performClick();
        assertEquals(null, nextStarted(1));
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(toast, toast.equals(t.getString(R.string.you_can_not_take_attendance_of_futures_date_lable))
                || toast.equals(t.getString(R.string.you_can_not_take_attendance_of_holidays_date_lable)));
    }

    @Test
    public void homeworkIsRefusedWithoutSubjectOrTitle() throws Exception {
        TeacherActivity t = hub("9000000003", TeacherActivity.class, "3", "Teacher", "", "", "Homework");
        page(t, TeacherHomeWorkFragment.class).findViewById(R.id.add_new_homework).performClick();
        HomeworkDetailsActivity h = launch(nextStarted(5));
        type(h, R.id.description_edit_text, "No title given");
        click(h, R.id.done_img_layout);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Please select Subject"), 5));
        click(h, R.id.class_list_linear_layout);
        pickClass(h, "Class 1 - General (A)");
        click(h, R.id.select_subject_layout);
        pick(h, R.id.result_type_list_view, "Science", true);
        click(h, R.id.done_img_layout);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Title can not be left blank"), 5));
        assertTrue(!post("homework.php?method=TeacherHomeworkNew", "TeacherId", "3", "homeWorkDate", "0000-00-00").contains("No title given"));
    }
}
