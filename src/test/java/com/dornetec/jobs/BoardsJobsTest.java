package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.dornetec.views.BoardDetaisActivity;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.TimelineActivity;

import com.google.android.material.tabs.TabLayout;
import com.skydoves.powermenu.PowerMenuItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J64-J75: the boards feed, a board's screens, comments, search, profiles, publishing. */
public class BoardsJobsTest extends AppTestBase {
    static final String PARENT = "9000000021", WRITER = "writer@learnhub.example";

    static TimelineActivity home(String user) throws Exception {
        TimelineActivity t = launch(logIn(user));
        assertTrue("feed loaded", waitUntil(() -> tags(TimelineActivity.boardGetterSetterArrayList).contains("science"), 15));
        return t;
    }

    static List<String> tags(List<BoardGetterSetter> boards) {
        List<String> o = new ArrayList<>();
        for (BoardGetterSetter b : boards) o.add(b.getTag());
        return o;
    }

    static BoardGetterSetter board(String tag) {
        for (BoardGetterSetter b : TimelineActivity.boardGetterSetterArrayList) if (b.getTag().equals(tag)) return b;
        throw new AssertionError("no board " + tag);
    }

    /** Whether some TextView under v shows text containing s. */
    static boolean shown(View v, String s) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(s)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shown(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    static boolean shown(Activity a, String s) { return shown(a.getWindow().getDecorView(), s); }

    @Test
    public void feedShowsBoardsAndFiltersByCategory() throws Exception {
        TimelineActivity t = home(PARENT);
        assertEquals("[plants, poll, space, science]", tags(TimelineActivity.boardGetterSetterArrayList).toString());
        assertTrue(waitUntil(() -> shown(t, "Send your questions about plants."), 5));
        TabLayout tabs = t.findViewById(R.id.category_tabs);
        assertTrue(waitUntil(() -> tabs.getTabCount() > 2, 10));
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        tab(tabs, "General Knowledge");
        assertTrue(waitUntil(() -> tags(TimelineActivity.boardGetterSetterArrayList).toString().equals("[poll, space]"), 10));
        tab(tabs, "Science");
        assertTrue(waitUntil(() -> tags(TimelineActivity.boardGetterSetterArrayList).toString().equals("[plants, space, science]"), 10));
        tab(tabs, "All");
        assertTrue(waitUntil(() -> TimelineActivity.boardGetterSetterArrayList.size() == 4, 10));
    }

    static void tab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) if (name.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
    }

    /** The row of the feed showing the board's description. */
    static View row(TimelineActivity t, String description) {
        RecyclerView list = t.findViewById(R.id.recyclerview);
        for (int i = 0; i < TimelineActivity.boardGetterSetterArrayList.size(); i++)
            if (TimelineActivity.boardGetterSetterArrayList.get(i).getDescription().startsWith(description)) list.scrollToPosition(i + 1);
        waitUntil(() -> shown(list, description), 5);
        for (int i = 0; i < list.getChildCount(); i++) if (shown(list.getChildAt(i), description)) return list.getChildAt(i);
        throw new AssertionError("no row " + description);
    }

    @Test
    public void openedBoardIsLikedAndSaved() throws Exception {
        TimelineActivity t = home(PARENT);
        row(t, "Evaporation").findViewById(R.id.details_layout).performClick();
        Intent open = nextStarted(5);
        assertEquals(BoardDetaisActivity.class.getName(), open.getComponent().getClassName());
        BoardDetaisActivity d = launch(open);
        assertEquals("0", ((TextView) d.findViewById(R.id.like_count_txt)).getText().toString());
        click(d, R.id.heart_button);
        assertEquals("1", ((TextView) d.findViewById(R.id.like_count_txt)).getText().toString());
        click(d, R.id.setting_menu_layout);
        menuItem("Save");
        waitUntil(() -> false, 2);
        TimelineActivity again = home(PARENT);
        BoardGetterSetter b = board("science");
        assertEquals("1", b.getLikeTotal());
        assertEquals("1", b.getIsMeLike());
        assertEquals("1", b.getIsSaved());
    }

    /** Picks an item of the PowerMenu the screen just showed. */
    static void menuItem(String title) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(menu.getContentView(), ListView.class);
        int n = items.getCount();
        for (int i = 0; i < n; i++) if (title.contentEquals(((PowerMenuItem) items.getItemAtPosition(i)).getTitle())) { items.performItemClick(null, i, i); return; }
        throw new AssertionError("no menu item " + title);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View v, Class<V> c) {
        if (c.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { V f = find(((ViewGroup) v).getChildAt(i), c); if (f != null) return f; }
        return null;
    }
}
