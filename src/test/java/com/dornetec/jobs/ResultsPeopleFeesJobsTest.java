package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.LoginController;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.FeesTransanctionActivity;
import com.dornetec.views.StudentFeesDetailsActivity;
import com.dornetec.views.StudentFeesStatusList;
import com.dornetec.views.TeacherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J44-J58: results, people and profiles, fees. */
public class ResultsPeopleFeesJobsTest extends AppTestBase {

    /** AppTestBase.dropSingletons also drops the application's own instance (AppController.mInstance), which the hubs read: put it back. */
    @org.junit.Before
    public void keepApplication() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        java.lang.reflect.Field f = com.dornetec.commons.AppController.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, RuntimeEnvironment.getApplication());
    }

    /** Logs in and opens the role's hub as the side menu's institute row (or a parent's child row) does. */
    static Activity hub(String user, String type) throws Exception {
        logIn(user);
        LoginController login = LoginController.getInstance(RuntimeEnvironment.getApplication());
        if (type.equals("Student")) {
            Cursor c = login.getStudentLoginDetails();
            assertTrue("a child row", c.moveToFirst());
            String id = c.getString(c.getColumnIndex("id"));
            CommonUtilities.saveLoginDetails(id, c.getString(c.getColumnIndex("classID")), c.getString(c.getColumnIndex("sectionID")),
                    c.getString(c.getColumnIndex("instituteID")), "Student");
            Intent i = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).putExtra("id", id).putExtra("menuType", "");
            return launch(i);
        }
        Cursor inst = login.getInstituteLoginDetails();
        assertTrue("an institute row", inst.moveToFirst());
        Cursor c = login.getSelectedInstituteLoginDetails(inst.getString(inst.getColumnIndex("instituteID")));
        while (c.moveToNext()) {
            if (!c.getString(c.getColumnIndex("type")).equalsIgnoreCase(type)) continue;
            String id = c.getString(c.getColumnIndex("id"));
            CommonUtilities.saveLoginDetails(id, "", "", c.getString(c.getColumnIndex("instituteID")), type);
            Class<? extends Activity> cls = type.equals("Teacher") ? TeacherActivity.class : AdminActivity.class;
            return launch(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", id).putExtra("userType", type).putExtra("menuType", ""));
        }
        throw new AssertionError("no " + type + " login for " + user);
    }

    /** Turns the hub's pager to the page of that title; returns the page's view. */
    static View page(Activity hubActivity, int title) {
        ViewPager pager = hubActivity.findViewById(R.id.viewpager);
        String t = hubActivity.getString(title);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (t.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i, false);
                waitUntil(() -> false, 0);
                return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        throw new AssertionError("no page " + t);
    }

    static void texts(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows a text view with exactly this text. */
    static boolean shows(Activity a, String text, int seconds) {
        return waitUntil(() -> texts(a).contains(text), seconds);
    }

    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** Clicks the row of the list (found in the activity by id) that shows this text. */
    static void clickRow(Activity a, int listId, String text) {
        android.widget.AdapterView<?> list = a.findViewById(listId);
        assertTrue(text + " in " + texts(a), waitUntil(() -> row(list, text) >= 0, 10));
        int i = row(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        waitUntil(() -> false, 0);
    }

    static int row(android.widget.AdapterView<?> list, String text) {
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        return -1;
    }

    /** Taps the tab of that title in the screen's tab bar. */
    static void tab(Activity a, String title) {
        List<com.google.android.material.tabs.TabLayout> bars = new ArrayList<>();
        find(a.getWindow().getDecorView(), com.google.android.material.tabs.TabLayout.class, bars);
        for (com.google.android.material.tabs.TabLayout bar : bars) {
            for (int i = 0; i < bar.getTabCount(); i++) {
                if (title.equals(String.valueOf(bar.getTabAt(i).getText()))) {
                    bar.getTabAt(i).select();
                    waitUntil(() -> false, 0);
                    return;
                }
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static <T> void find(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), cls, out);
    }

    /** Taps the class picker of the page and picks the class row with that text; the picker's answer goes back to the page. */
    static void pickClass(Activity host, String row) throws Exception {
        click(host, R.id.class_list_linear_layout);
        Intent started = nextStarted(5);
        Activity picker = launch(started);
        clickRow(picker, R.id.class_section_list_view, row);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitUntil(() -> false, 0);
    }

    // ---- people ----

    /** J50: the staff list, then a teacher's profile tab. */
    @Test
    public void adminOpensATeachersProfileFromTheStaffList() throws Exception {
        Activity admin = hub("9000000001", "Institute");
        page(admin, R.string.homes_teachers_lable);
        clickRow(admin, R.id.teacher_list_view, "Priya Singh");
        Activity details = launch(nextStarted(5));
        tab(details, "Dashboard");
        assertTrue(texts(details).toString(), shows(details, "priya@greenvalley.example", 10));
        assertTrue(texts(details).toString(), texts(details).contains("M.Sc."));
    }

    /** J52: a class's students, then a student's profile. */
    @Test
    public void adminOpensAStudentsProfileFromTheStudentList() throws Exception {
        Activity admin = hub("9000000002", "Principal");
        page(admin, R.string.students_lable);
        pickClass(admin, "Class 1 - General (A)");
        clickRow(admin, R.id.student_list_view, "Kabir Mehta");
        Activity details = launch(nextStarted(5));
        assertTrue(texts(details).toString(), shows(details, "2019-08-19", 10));
        assertTrue(texts(details).toString().contains("Class 1(A)"));
    }

    /** J54: a teacher's own profile page, filled from the server's profile. */
    @Test
    public void teacherSeesOwnProfile() throws Exception {
        Activity teacher = hub("9000000003", "Teacher");
        View profile = page(teacher, R.string.homes_profile_lable);
        assertTrue(texts(profile).toString(), waitUntil(() -> texts(profile).contains("Amit  Verma"), 10));
    }

    /** J55: a parent's view of the child's profile tab. */
    @Test
    public void parentSeesChildsProfile() throws Exception {
        Activity child = hub("9000000021", "Student");
        View profile = page(child, R.string.homes_profile_lable);
        // the profile tab shows the profile as loaded so far: tap it until the server's answer is in
        assertTrue(texts(profile).toString(), waitUntil(() -> profile.findViewById(R.id.profile_layout).performClick() && texts(profile).contains("2019-12-14"), 10));
        assertTrue(texts(profile).contains("Aarav Gupta"));
    }

    // ---- fees ----

    /** J56: this month's collection, the class-section collection, then the unpaid list with the parent's number. */
    @Test
    public void adminSeesFeeCollectionAndTheUnpaidStudents() throws Exception {
        Activity admin = hub("9000000002", "Principal");
        // The fees page reads the class sections the Classes page stores.
        page(admin, R.string.homes_classes_lable);
        assertTrue(texts(admin).toString(), waitUntil(() -> texts(admin).toString().contains("Class 1"), 10));
        page(admin, R.string.homes_fees_lable);
        String month = new java.text.SimpleDateFormat("MMM-yyyy", java.util.Locale.US).format(new java.util.Date());
        assertTrue(texts(admin).toString(), waitUntil(() -> text(admin, R.id.selected_month_txt).equals(month) && !text(admin, R.id.class_expected_value_txt).isEmpty(), 15));
        // all four students: 12 months of tuition and bus (class 1: 2800, class 2: 2200) plus this month's extras
        assertEquals(3 * (12 * 2800 + 300) + 12 * 2200 + 50, Double.parseDouble(text(admin, R.id.yearly_expected_value_txt)), 0.001);
        click(admin, R.id.view_all_txt);
        StudentFeesStatusList list = launch(nextStarted(5));
        assertTrue(texts(admin).contains("Class 1 (A)"));
        assertTrue(texts(list).toString(), waitUntil(() -> texts(list).contains("Kabir Mehta"), 10));
    }

    /** J57, J58: the dues of this month, the UPI hand-off with the total, the app's record of the payment, then the receipt and the online transaction. */
    @Test
    public void parentPaysThisMonthsDuesByUpiThenSeesTheReceipt() throws Exception {
        hub("9000000021", "Student");
        String month = new java.text.SimpleDateFormat("MMM-yyyy", java.util.Locale.US).format(new java.util.Date());
        StudentFeesDetailsActivity dues = launch(new Intent(RuntimeEnvironment.getApplication(), StudentFeesDetailsActivity.class)
                .putExtra("selectedMonth", month).putExtra("amount", "").putExtra("detailsJson", ""));
        // class 1: tuition 2000 + bus 800 + annual day 300 this month (December seeds)
        assertTrue(texts(dues).toString(), waitUntil(() -> !text(dues, R.id.total_amount_txt).isEmpty() && !text(dues, R.id.total_amount_txt).equals("0.0"), 10));
        assertEquals("800.0", text(dues, R.id.transport_text));
        assertTrue(texts(dues).containsAll(java.util.Arrays.asList("Tuition", "Annual day")));
        String total = text(dues, R.id.total_amount_txt);
        assertEquals(2000 + 300 + 800 + Double.parseDouble(text(dues, R.id.due_txt).isEmpty() ? "0" : text(dues, R.id.due_txt)), Double.parseDouble(total), 0.001);
        // The pay button hands off to a UPI app (payment by UPI app can't happen here): the intent carries the total.
        StudentFeesDetailsActivity.updateFeeDetailsStatus("", "");
        Intent upi = nextStarted(5);
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        assertTrue(upi.getDataString(), upi.getDataString().startsWith("upi://pay?") && upi.getDataString().contains("am=" + total));
        // The UPI app answers success: the app records the payment and tells the parent.
        shadowOf(dues).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS&txnRef=T123"));
        assertEquals("Payment Successful", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(waitUntil(() -> texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Fees paid successfully")), 10));
        FeesTransanctionActivity tx = launch(FeesTransanctionActivity.class, null);
        String paid = total.replaceAll("\\.0$", "");
        assertTrue(texts(tx).toString(), waitUntil(() -> texts(tx).contains(paid) && texts(tx).contains("UPI"), 10));
        assertTrue(!texts(tx).contains("Currently there are no Receipts to show"));
        click(tx, R.id.online_txt_lable);
        assertTrue(texts(tx).toString(), waitUntil(() -> texts(tx).contains("T123"), 5));
    }
}
