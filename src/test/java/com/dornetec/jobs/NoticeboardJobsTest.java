package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.SideMenuWithSchoolActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J12-J25: the school noticeboard (events, notices, posts, seen lists, birthdays). */
public class NoticeboardJobsTest extends AppTestBase {
    /** Logs in, opens the side menu's institute list, taps the school and the role row: the hub intent. */
    static Intent hub(String user, String role) throws Exception {
        logIn(user);
        SideMenuWithSchoolActivity menu = launch(SideMenuWithSchoolActivity.class, null);
        ListView list = menu.findViewById(R.id.list_brands);
        assertTrue("institute list", waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 15));
        list.performItemClick(null, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        View row = find(d.getWindow().getDecorView(), role);
        assertNotNull("role " + role, row);
        clickUp(row);
        return nextStarted(5);
    }

    static void texts(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static TextView find(View root, String text) {
        List<TextView> all = new ArrayList<>();
        texts(root, all);
        for (TextView t : all) if (visible(t) && t.getText().toString().contains(text)) return t;
        return null;
    }

    static boolean visible(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v.getVisibility() != View.VISIBLE) return false;
        return true;
    }

    static TextView waitText(Activity a, String text, int s) {
        final TextView[] t = new TextView[1];
        waitUntil(() -> (t[0] = find(a.getWindow().getDecorView(), text)) != null, s);
        assertNotNull("shows " + text, t[0]);
        return t[0];
    }

    /** Binds every item of a list into a fresh holder (the test screen is too small to lay them all out); the one showing the text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static TextView row(Activity a, int listId, String text, int s) {
        final TextView[] t = new TextView[1];
        waitUntil(() -> {
            RecyclerView rv = a.findViewById(listId);
            RecyclerView.Adapter ad = rv.getAdapter();
            for (int i = 0; ad != null && i < ad.getItemCount() && t[0] == null; i++) {
                RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
                ad.bindViewHolder(h, i);
                t[0] = find(h.itemView, text);
            }
            return t[0] != null;
        }, s);
        assertNotNull("row " + text, t[0]);
        return t[0];
    }

    static void clickUp(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        waitUntil(() -> false, 0);
    }

    @Test
    public void adminFeedShowsEventNoticeAndPost() throws Exception {
        Intent i = hub("9000000002", "Principal");
        assertEquals(AdminActivity.class.getName(), i.getComponent().getClassName());
        Activity a = launch(i);
        row(a, R.id.recyclerview, "Annual Day", 15);
        row(a, R.id.recyclerview, "Winter vacation", 1);
        row(a, R.id.recyclerview, "volcano models", 1);
    }
}
