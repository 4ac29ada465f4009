/*
 * Drives the app's screens under Robolectric the way a user would and reads back what they
 * display, for tests of classes, attendance and homework. Most walks begin with school or hub,
 * which log in, open the timeline's side menu and enter a role or a child; tab, page, row and pick
 * then move between pages, lists and picker screens. What counts as visible comes from the real
 * layout: shown gathers only visible text, and only list rows that lie inside the window, so a
 * list must be laid out before it reports rows. Data that no screen creates is seeded over HTTP
 * through call, dated from TODAY.
 */
package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.SchoolInstituteListFragment;
import com.dornetec.views.SchoolParentListFragment;
import com.dornetec.views.SideMenuWithSchoolActivity;
import com.dornetec.views.StudentDetailsActivity;
import com.dornetec.views.StudentListFragment;
import com.dornetec.views.TimelineActivity;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/** Helpers of the class, attendance and homework job tests: the role hubs, lists, pickers and data arranged through the stand-in. */
public abstract class ClassesJobsBase extends AppTestBase {
    /** Logs in and opens a hub as the app does: the feed's side menu, School, then the institute's role row (row "Principal", "Teacher")
     *  or, on the Parent tab, the child's row (row a child's name); on the page named by menu. */
    static <T extends Activity> T hub(String user, Class<T> cls, String row, String menu) throws Exception {
        // For a parent, the Parent tab lists children, so the row is picked straight from it;
        // every other role first picks an institute here.
        AdapterView<?> list = school(user, cls == DashboardActivity.class);
        // The list fills asynchronously, so a non-empty adapter is awaited before any row is
        // chosen.
        assertTrue("institutes/children listed", waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, LOAD));
        if (cls == DashboardActivity.class) clickRow(list, row);
        else {
            // Tapping the first institute opens a dialog of roles; the role's text is found inside
            // the latest dialog, and the tap goes to its enclosing R.id.login_list_item_layout.
            tapRow(list, 0);
            tap(row(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row), R.id.login_list_item_layout));
        }
        Intent next = nextScreen(LOAD);
        // Checks the started screen's class before launching it, so a wrong role fails on this
        // assertion rather than later on a cast.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = launch(next);
        // A null menu leaves the hub on the page it opens with.
        if (menu != null) tab(a, menu);
        return a;
    }

    /** Logs in and opens School from the timeline's side menu, on its Parent tab for a parent; returns that tab's list of institutes or children. */
    static AdapterView<?> school(String user, boolean parent) throws Exception {
        Intent next = logIn(user);
        // Login must land on the timeline, because its side menu holds the School entry.
        assertEquals(TimelineActivity.class.getName(), next.getComponent().getClassName());
        sideMenuEntry(launch(next), "School");
        SideMenuWithSchoolActivity side = launch(nextScreen(LOAD));
        if (parent) tab(side, "Parent");
        // Both tabs use the list id R.id.list_brands, so only the fragment that is looked up
        // differs.
        return page(side, parent ? SchoolParentListFragment.class : SchoolInstituteListFragment.class).findViewById(R.id.list_brands);
    }

    /** The principal's walk to a pupil's page: the Students page, the class picked, the pupil's row tapped. */
    static StudentDetailsActivity pupilPage(String classSection, String name) throws Exception {
        // Always logs in as "9000000002" in the Principal role.
        AdminActivity admin = hub("9000000002", AdminActivity.class, "Principal", "Students");
        // The class picker is started from the Students page; pickClass then completes it and
        // hands the choice back to admin.
        tap(page(admin, StudentListFragment.class).findViewById(R.id.class_list_linear_layout));
        pickClass(admin, classSection);
        clickRow(admin.findViewById(R.id.student_list_view), name);
        Intent i = nextStarted(LOAD);
        assertEquals(StudentDetailsActivity.class.getName(), i.getComponent().getClassName());
        return launch(i);
    }

    /** Taps the tab with this title (of the hub, of the side menu's Institute/Parent, or the feed's category) and lets its pager turn to the page. */
    static void tab(Activity a, String title) {
        // Hubs, the side menu and the feed give their TabLayout different ids; the first id
        // present wins, checked in the order tabs, tab_layout, category_tabs.
        TabLayout tabs = a.findViewById(a.findViewById(R.id.tabs) != null ? R.id.tabs : a.findViewById(R.id.tab_layout) != null ? R.id.tab_layout : R.id.category_tabs);
        int k = 0;
        while (!title.contentEquals(tabs.getTabAt(k).getText())) k++;
        tap(tabs.getTabAt(k).view);
        // A tap only starts the pager's scroll, so frames keep being drawn until every pager has
        // settled.
        assertTrue("page " + title + " turned to", frames(a, () -> turned(a.getWindow().getDecorView())));
    }

    /** Every pager under v rests on its current page. */
    static boolean turned(View v) {
        // A resting pager scrolls exactly currentItem widths; on a 1080-wide pager, page 2 rests
        // at scrollX 2160, and any other value means it is still turning.
        if (v instanceof ViewPager && v.getScrollX() != ((ViewPager) v).getCurrentItem() * v.getWidth()) return false;
        // Recurses depth first and returns false as soon as any nested pager is still moving.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (!turned(((ViewGroup) v).getChildAt(i))) return false;
        return true;
    }

    /** Lets the screen draw its frames (a drawer sliding, a pager turning, a calendar unfolding) until it shows what is asked. */
    static boolean frames(Activity a, java.util.function.BooleanSupplier shows) {
        return waitUntil(() -> {
            // A frame is drawn before each check, so animations advance between polls instead of
            // standing still.
            frame(a);
            return shows.getAsBoolean();
        }, LOAD);
    }

    /**
     * Formatted in Locale.US so the digits do not depend on the device locale; tapDay relies on
     * its "yyyy-MM-" prefix.
     */
    static final String TODAY = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    /** The last day up to today the school was open (not a Sunday, not a seeded holiday), for capturing attendance. */
    static final String SCHOOL_DAY;
    static {
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        while (c.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY || f.format(c.getTime()).matches("\\d{4}-(01-26|08-15|10-20|12-25)")) c.add(java.util.Calendar.DATE, -1);
        SCHOOL_DAY = f.format(c.getTime());
    }

    /** The first view under root showing exactly this text. */
    static TextView withText(View v, String text) {
        // Matches the whole text only, so looking for "1" does not find "12".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The row of the first list under root that shows these texts, as the list on screen shows it once scrolled to it. */
    static View rowWith(View root, String text, String... more) {
        // A RecyclerView creates only the rows near its window, so each position is brought into
        // view through shownRow before its text is read.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) root;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View r = shownRow(rv, i, 0);
                if (r != null && holds(r, text, more)) return r;
            }
        } else if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            // A ListView is searched by position, and the matching row is returned as laid out
            // after scrolling to it.
            int k = position((AdapterView<?>) root, text, more);
            if (k >= 0) return shownRow((AdapterView<?>) root, k);
        } else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View r = rowWith(((ViewGroup) root).getChildAt(i), text, more);
            if (r != null) return r;
        }
        return null;
    }

    /** The row of a screen's list showing the text, waited for until the list shows it once scrolled to it. */
    static View row(Activity a, int listId, String text, int s) {
        View list = a.findViewById(listId);
        // Polls for up to s and gets null if the row never shows, which becomes an assertion
        // listing everything the list displays.
        View t = waitFor(() -> rowWith(list, text), s);
        if (t == null) throw new AssertionError("no row " + text + " in\n" + shown(list));
        return t;
    }

    /** The position of the first row a ListView shows with these texts (scrolled to it), or -1. */
    static int position(AdapterView<?> list, String text, String... more) {
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            View r = shownRow(list, k);
            if (r != null && holds(r, text, more)) return k;
        }
        return -1;
    }

    private static boolean holds(View row, String text, String... more) {
        String s = shown(row);
        // Every text must appear somewhere in the row's combined text, in any order, as a
        // substring; "1 - General (A)" therefore also matches a row showing "11 - General (A)".
        boolean all = s.contains(text);
        for (String m : more) all &= s.contains(m);
        return all;
    }

    /** The list row (child of a RecyclerView/ListView) holding v. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** The view with this id that holds v. */
    static View row(View v, int id) {
        while (v.getId() != id) v = (View) v.getParent();
        return v;
    }

    /** Taps the row of a ListView showing these texts, waited for, as a finger does once the list scrolled to it. */
    static void clickRow(AdapterView<?> list, String text, String... more) {
        // A one-element array lets the lambda store the position it found, since captured locals
        // must be effectively final.
        int[] k = {-1};
        // The assignment inside the condition keeps the last position tried, so after a timeout
        // k[0] is still negative.
        waitUntil(() -> list.getAdapter() != null && (k[0] = position(list, text, more)) >= 0, LOAD);
        if (k[0] < 0) throw new AssertionError("no row " + text + " in " + shown(list));
        tapRow(list, k[0]);
    }

    /** The class picker the asker opened: picks the row showing text and hands the choice back. */
    static void pickClass(Activity asker, String text) throws Exception {
        pick(asker, R.id.class_section_list_view, text);
    }

    /** Taps today's day in the screen's month calendar. */
    static void tapToday(Activity a) {
        tapDay(a, TODAY);
    }

    /** Taps this day (yyyy-MM-dd, this month or the last) in the screen's month calendar, unfolding it first when folded. */
    static void tapDay(Activity a, String date) {
        View calendar = unfold(a);
        // Only this month and the previous one can be reached: a date without today's "yyyy-MM-"
        // prefix presses the back arrow once.
        if (!date.startsWith(TODAY.substring(0, 8))) click(a, R.id.leftButton);
        java.util.List<TextView> days = new java.util.ArrayList<>();
        // Drops the leading zero so the number matches the grid's label, e.g. day "07" becomes
        // "7".
        String d = String.valueOf(Integer.parseInt(date.substring(8)));
        collectText(calendar, d, days);
        // A month grid can show a number twice, once from a neighbouring month. Leading days come
        // from the end of the previous month and trailing ones from the start of the next, so days
        // 1 to 15 take the first match and days 16 to 31 take the last.
        tap(days.get(Integer.parseInt(d) <= 15 ? 0 : days.size() - 1));
    }

    /** Unfolds the screen's month calendar when folded, and lets it finish unfolding. */
    static View unfold(Activity a) {
        View calendar = a.findViewById(R.id.robotoCalendarPicker);
        // calendar_layout toggles the fold, so it is clicked only while the picker is hidden.
        if (!calendar.isShown()) click(a, R.id.calendar_layout);
        // Waits until the calendar is shown and any animation on it has ended, so days are tapped
        // in their final places.
        assertTrue("calendar unfolded", frames(a, () -> calendar.isShown() && (calendar.getAnimation() == null || calendar.getAnimation().hasEnded())));
        return calendar;
    }

    private static void collectText(View v, String text, java.util.List<TextView> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), text, out);
    }

    /** The view of the hub's page shown by this fragment class. */
    static View page(androidx.fragment.app.FragmentActivity a, Class<?> fragment) {
        // Only fragments attached to the support fragment manager are searched, so a page the
        // pager has not created yet counts as missing.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) if (fragment.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + fragment.getSimpleName());
    }

    static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Gives "" when no dialog has appeared, so callers can test contains without a null check.
        return d == null ? "" : shown(d.getWindow().getDecorView());
    }

    /** All text the view shows, list rows included as the list shows them once scrolled to (a list of no height shows none). */
    static String shown(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is invisible or gone adds nothing, and neither do its children.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        // Each text is followed by '|', so two neighbouring texts cannot join into a false match.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof AbsListView) {
            Adapter ad = ((AbsListView) v).getAdapter();
            // Every adapter position is visited, but seen keeps only the rows that end up inside
            // the window.
            for (int i = 0; ad != null && i < ad.getCount(); i++) seen(shownRow((AbsListView) v, i), b);
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            // A RecyclerView of zero height is skipped entirely, since none of its rows could be
            // seen.
            for (int i = 0; v.getHeight() > 0 && i < ((RecyclerView) v).getAdapter().getItemCount(); i++) seen(shownRow((RecyclerView) v, i, 0), b);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** Collects a list row once its scrolling parents bring it into the window, as an eye sees it (a row clipped to nothing is not seen). */
    private static void seen(View row, StringBuilder b) {
        // Rows with no width or height, or lying outside the window, add nothing.
        if (row != null && row.getWidth() > 0 && row.getHeight() > 0 && inWindow(row)) collect(row, b);
    }

    static boolean shows(Activity a, String... texts) {
        String s = shown(a);
        // True only when every text appears; with no texts given, it is true.
        for (String t : texts) if (!s.contains(t)) return false;
        return true;
    }

    static void subjectAttendance(String subject, String student, String status) throws Exception {
        // Records today's attendance for class 1, section 1 of institute 1, taken by employee 3,
        // with the student and status lists passed as given.
        call("DML.php?method=AddUpdateAttendance", "InstituteId", "1", "ClassId", "1", "SectionId", "1", "SubjectId", subject, "AttendanceDate", TODAY,
                "AttendanceByEmpId", "3", "StudentIDList", student, "AttendanceStatusIDList", status);
    }

    static String homework(String title, String subject) throws Exception {
        return homework(title, subject, TODAY);
    }

    /** A homework of class 1 (A) given on this day (yyyy-MM-dd). */
    static String homework(String title, String subject, String day) throws Exception {
        // The new id is cut from the reply by a regex expecting insertID with escaped quotes;
        // replaceAll returns the reply unchanged when the pattern does not match.
        return call("DML.php?method=HomeworkUpload", "InstituteId", "1", "TeacherID", "3", "ClassID", "1", "SectionID", "1", "SubjectID", subject, "Title", title,
                "Description", title + " details", "AssignDate", day, "DueDate", day, "ConfirmationID", title).replaceAll(".*insertID\\\\\":\\\\\"(\\d+).*", "$1");
    }

    /** Opens the picker the asker started, picks the ListView row showing text (after the classes the picker asks for first), hands the choice back. */
    static void pick(Activity asker, int listId, String text, String... classFirst) throws Exception {
        // The asker must already have started the picker; its intent is taken from the started
        // intents and launched here.
        Intent pick = nextStarted(LOAD);
        Activity picker = launch(pick);
        // For pickers that ask for a class first, each class is chosen in its own class picker
        // before the target row is picked.
        for (String c : classFirst) pickClass(picker, c);
        clickRow(picker.findViewById(listId), text);
        assertTrue("the picker closes", picker.isFinishing());
        // The picker's result code and intent are handed to the asker through its shadow, and the
        // main looper is idled so the asker handles the result before pick returns.
        shadowOf(asker).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
