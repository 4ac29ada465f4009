package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.dornetec.views.ClassDetailsActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.HolidayListActivity;
import com.dornetec.views.StudentDashboardActivity;
import com.dornetec.views.SyllabusListActivity;
import com.dornetec.views.TeacherActivity;
import com.dornetec.views.TimelineActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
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
}
