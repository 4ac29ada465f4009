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
import com.dornetec.views.ClassSectionListActivity;
import com.dornetec.views.TimelineActivity;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the J26-J43 job tests: the role hubs, lists, pickers and data arranged through the stand-in. */
public abstract class ClassesJobsBase extends AppTestBase {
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
    /** The last day up to today the school was open (not a Sunday, not a seeded holiday), for capturing attendance. */
    static final String SCHOOL_DAY;
    static {
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        while (c.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY || f.format(c.getTime()).matches("\\d{4}-(01-26|08-15|10-20|12-25)")) c.add(java.util.Calendar.DATE, -1);
        SCHOOL_DAY = f.format(c.getTime());
    }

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

    /** Lays a row out as a vertical list does: the list's width, as tall as the row wants. */
    static void laidOutRow(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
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
                laidOutRow(r);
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

    static void subjectAttendance(String subject, String student, String status) throws Exception {
        post("DML.php?method=AddUpdateAttendance", "InstituteId", "1", "ClassId", "1", "SectionId", "1", "SubjectId", subject, "AttendanceDate", TODAY,
                "AttendanceByEmpId", "3", "StudentIDList", student, "AttendanceStatusIDList", status);
    }

    static String homework(String title, String subject) throws Exception {
        return post("DML.php?method=HomeworkUpload", "InstituteId", "1", "TeacherID", "3", "ClassID", "1", "SectionID", "1", "SubjectID", subject, "Title", title,
                "Description", title + " details", "AssignDate", TODAY, "DueDate", TODAY, "ConfirmationID", title).replaceAll(".*insertID\\\\\":\\\\\"(\\d+).*", "$1");
    }

    /** Opens the picker the asker started, picks the ListView row showing text, hands the choice back. */
    static void pick(Activity asker, int listId, String text) throws Exception {
        Intent pick = nextStarted(5);
        Activity picker = launch(pick);
        assertTrue(shown(picker), waitUntil(() -> shows(picker, text), 10));
        clickRow(picker.findViewById(listId), text);
        shadowOf(asker).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> false, 1);
    }
}
