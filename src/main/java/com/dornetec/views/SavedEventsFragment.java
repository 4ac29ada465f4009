/*
 * Declares static holders for a recycler view, a controller, an adapter, an event list, a shimmer
 * list, an empty-state image, a swipe layout and a handler. No code in the class assigns them, so
 * each starts as null. The fragment adds no lifecycle methods and keeps Fragment's default
 * behaviour.
 */
package com.dornetec.views;

import android.os.Handler;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.adapters.EventsAdapter;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tabassum.shimmerRecyclerView.ShimmerRecyclerView;

import java.util.ArrayList;

public class SavedEventsFragment extends Fragment {
    private static XRecyclerView mRecyclerView;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static EventsAdapter eventsAdapter;
    static ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    static ShimmerRecyclerView rvImages;
    static ImageView no_events_img;
    static SwipeRefreshLayout swipeRefreshLayout;
    public static Handler handler;

}
