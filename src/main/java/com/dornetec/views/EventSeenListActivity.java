/*
 * Provides NoticeSeenListActivity with the event-specific parts: the name of the ID extra, the
 * static list the controller fills, and the event seen requests. The controller's answers redraw
 * the shared screen through showSeenList.
 */
package com.dornetec.views;

import com.dornetec.adapters.EventSeenUserListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.gettersetter.EventSeenGetterSetter;
import com.dornetec.gettersetter.PostSeenGetterSetter;

import java.util.ArrayList;

/**
 * The seen-by list of an event (extra "eventID"); the screen is NoticeSeenListActivity's, fed from
 * the event seen requests.
 */
public class EventSeenListActivity extends NoticeSeenListActivity {
    public static ArrayList<EventSeenGetterSetter> eventSeenGetterSetterArrayList;

    @Override
    protected String idExtra() {
        return "eventID";
    }

    @Override
    protected ArrayList<? extends PostSeenGetterSetter> seenList() {
        return eventSeenGetterSetterArrayList;
    }

    @Override
    protected void loadSeen(String lastSeen, boolean older) {
        // older chooses getEventOldSeen over getEventSeen; both get the same itemID and lastSeen.
        if (older) {
            eventNoticeboardPostController.getEventOldSeen(itemID, lastSeen);
        } else {
            eventNoticeboardPostController.getEventSeen(itemID, lastSeen);
        }
    }

    public static void updateEventSeenUserList() {
        // A new adapter over the filled list replaces the one shown.
        showSeenList(new EventSeenUserListAdapter(AppController.getContext(), eventSeenGetterSetterArrayList));
    }

    public static void updateEventSeenLoadMoreList() {
        // Passes null instead of a new adapter, unlike updateEventSeenUserList.
        showSeenList(null);
    }
}
