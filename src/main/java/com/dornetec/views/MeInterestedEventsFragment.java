/*
 * Shows the events the user marked as interested in, read from a cursor that the shared
 * EventNoticeboardPostController returns, in an XRecyclerView with an empty-state layout.
 * onCreateView stores the views and the controller in static fields, so the static update methods
 * can be called without a fragment reference and act on the views of the instance created last.
 * When the page becomes visible, updateEventList rebuilds the whole list on the main thread. Two
 * background tasks ask the controller for events newer or older than those in the controller's own
 * list. updateNewEventList and updateOldEventList only redraw the current adapter and stop the
 * progress indicators.
 */
package com.dornetec.views;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.EventsAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HidingScrollListener;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MeInterestedEventsFragment extends Fragment {


    /**
     * Static, so it outlives this fragment's view and is shared by every instance; onCreateView
     * sets it and the static update methods read it.
     */
    private static XRecyclerView mRecyclerView;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static RelativeLayout no_content_layout;
    /**
     * Holds the rows from the last updateEventList call; each call replaces it with a new list
     * rather than appending to it.
     */
    static ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Recreated by every updateEventList call. The delayed refresh, updateNewEventList and
     * updateOldEventList call notifyDataSetChanged on it, so they reach their catch blocks if
     * updateEventList has not run yet.
     */
    static EventsAdapter eventsAdapter;
    /**
     * Created lazily on the main looper by whichever update method runs first, so posted work runs
     * on the UI thread even when the caller is a background thread.
     */
    public static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.me_interested_events_fragment_layout, container, false);
        // Singleton controller; updateEventList and both tasks use this one instance, including
        // its eventGetterSetterArrayList.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        swipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        no_content_layout = rootView.findViewById(R.id.no_content_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Runs on the thread pool so it does not wait behind other AsyncTasks. The
                    // empty Context array only fills the varargs, because doInBackground never
                    // reads it.
                    new getNewAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);
                } catch (Exception e) {
                    AppLogs.setLogException("MeInterestedEventsFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        // Scale is off, and the spinner moves from 0 to 30 pixels below the top.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 30);
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        new LinearLayoutManager(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // The library's pull-to-refresh and load-more are switched off, and the SwipeRefreshLayout
        // is disabled below, so user gestures do not start the listeners set here while these stay
        // off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        swipeRefreshLayout.setEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    Log.d("onRefresh", "calling");
                    // new Handler() binds to the calling thread's looper; this listener runs on
                    // the UI thread, so the run after 1000 ms does too. It only ends the refresh
                    // animation and redraws the current data; nothing is loaded.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mRecyclerView != null) {
                                    mRecyclerView.refreshComplete();
                                    eventsAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                AppLogs.setLogException("MeInterestedEventsFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    }, 1000);  //refresh time

                } catch (Exception e) {
                    AppLogs.setLogException("MeInterestedEventsFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            @Override
            public void onLoadMore() {
                try {

                    // Pages backward: the task asks for events older than the last entry in the
                    // controller's list.
                    new getOldAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);

                    Log.d("onLoad", "calling");
                } catch (Exception e) {
                    AppLogs.setLogException("MeInterestedEventsFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new HidingScrollListener(getActivity()) {
            @Override
            public void onMoved(int distance) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }
        });

        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        try {
            super.setMenuVisibility(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        try {
            super.setUserVisibleHint(isVisibleToUser);
            // Reloads only when the page turns visible, so the list is rebuilt from the
            // controller's cursor each time the user returns to it.
            if (isVisibleToUser) {
                CommonUtilities.saveCurrentFragment("MeInterestedEventsFragment", getActivity());
                updateEventList();
            }
        } catch (Exception e) {
            AppLogs.setLogException("MeInterestedEventsFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Static so other code can refresh this page without holding the fragment. onCreateView must
     * have set the view and controller fields first; otherwise the exception is caught and logged
     * inside the posted run, and the screen is left as it was.
     */
    public static void updateEventList() {


        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Cursor cursor = null;
                    try {

                        // Each cursor row becomes one EventGetterSetter in cursor order, so the
                        // list follows the order in which the controller's query returns rows.
                        cursor = eventNoticeboardPostController.getMeInterestedEvents();
                        eventGetterSetterArrayList = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            // "amp;" is removed from title and description, so "&amp;" shows as
                            // "&". isSaved and latitude are read twice, since the constructor
                            // takes them in two positions.
                            eventGetterSetterArrayList.add(new EventGetterSetter(cursor.getString(cursor.getColumnIndex("title")).replaceAll("amp;", ""), cursor.getString(cursor.getColumnIndex("eventID")),
                                    cursor.getString(cursor.getColumnIndex("description")).replaceAll("amp;", ""), cursor.getString(cursor.getColumnIndex("coverImage")), cursor.getString(cursor.getColumnIndex("startTime")),
                                    cursor.getString(cursor.getColumnIndex("endTime")), cursor.getString(cursor.getColumnIndex("address")), cursor.getString(cursor.getColumnIndex("latitude")), cursor.getString(cursor.getColumnIndex("longitude")),
                                    cursor.getString(cursor.getColumnIndex("createdOnTime")), cursor.getString(cursor.getColumnIndex("interestedCount")), cursor.getString(cursor.getColumnIndex("goingCount")),
                                    cursor.getString(cursor.getColumnIndex("meInterested")), cursor.getString(cursor.getColumnIndex("meGoing")), cursor.getString(cursor.getColumnIndex("categoryID")), cursor.getString(cursor.getColumnIndex("hostID"))
                                    , cursor.getString(cursor.getColumnIndex("hostName")), cursor.getString(cursor.getColumnIndex("hostPic")), cursor.getString(cursor.getColumnIndex("isMedia")), cursor.getString(cursor.getColumnIndex("isSaved"))
                                    , cursor.getString(cursor.getColumnIndex("coHost")), cursor.getString(cursor.getColumnIndex("ticketDetails")), cursor.getString(cursor.getColumnIndex("eventTime")), cursor.getString(cursor.getColumnIndex("canAddAlbum")), cursor.getString(cursor.getColumnIndex("canAddComment")), cursor.getString(cursor.getColumnIndex("isSaved")), cursor.getString(cursor.getColumnIndex("latitude"))));

                        }

                        Parcelable recylerViewState;
                        // The layout position is saved before the new adapter is set and restored
                        // after it, so a reload keeps the user at the same place in the list.
                        recylerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                        eventsAdapter = new EventsAdapter(AllEventsActivity.class_instance, eventGetterSetterArrayList);
                        mRecyclerView.setAdapter(eventsAdapter);
                        mRecyclerView.getLayoutManager().onRestoreInstanceState(recylerViewState);
                        eventsAdapter.notifyDataSetChanged();

                        // Hidden first, then set again below from the list size.
                        no_content_layout.setVisibility(View.GONE);

                        // Stops the swipe spinner in case a refresh started it.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // Example: a cursor with no rows gives size 0, so the empty-state layout
                        // shows and the list is hidden; one or more rows shows the list instead.
                        if (eventGetterSetterArrayList.size() == 0) {
                            no_content_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            no_content_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        AppLogs.setLogException("MeInterestedEventsFragment", "updateEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    } finally {
                        // Runs on every path, including when reading a row throws, so the cursor
                        // is always released.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("MeInterestedEventsFragment", "updateEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Does not query the database. It redraws the adapter that updateEventList built and stops the
     * swipe spinner, so rows change only if the data that adapter holds has changed.
     */
    public static void updateNewEventList() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        eventsAdapter.notifyDataSetChanged();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like updateNewEventList, but it ends the XRecyclerView load-more animation instead of the
     * swipe spinner.
     */
    public static void updateOldEventList() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        mRecyclerView.refreshComplete();
                        eventsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches events newer than the first entry of the controller's own list, not this fragment's
     * list, off the main thread.
     */
    private static class getNewAllEventsTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... context) {
            try {
                String lastEventTime;
                if (eventNoticeboardPostController.eventGetterSetterArrayList.size() != 0) {

                    // Index 0 supplies the boundary time for newer events.
                    lastEventTime = eventNoticeboardPostController.eventGetterSetterArrayList.get(0).getEventTime();
                } else {
                    // Fallback when the controller holds no events, in the same date-time layout
                    // as eventTime values.
                    lastEventTime = "0000-00-00 00:00:00";
                }
                eventNoticeboardPostController.getNewAllEvents(lastEventTime);
            } catch (Exception e) {
                AppLogs.setLogException("MeInterestedEventsFragment", "getNewAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                // Any exception from the lookup or the fetch is logged, and the task returns this
                // string instead of "executed".
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Backward-paging counterpart of getNewAllEventsTask, sending the controller the time of its
     * oldest-positioned entry.
     */
    private static class getOldAllEventsTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... context) {
            try {
                String lastEventTime;
                if (eventNoticeboardPostController.eventGetterSetterArrayList.size() != 0) {

                    // The last index is size - 1; with 20 entries, entry 19's eventTime is sent.
                    lastEventTime = eventNoticeboardPostController.eventGetterSetterArrayList.get(eventNoticeboardPostController.eventGetterSetterArrayList.size() - 1).getEventTime();
                } else {
                    lastEventTime = "0000-00-00 00:00:00";
                }
                eventNoticeboardPostController.getOldAllEvents(lastEventTime);
            } catch (Exception e) {
                AppLogs.setLogException("MeInterestedEventsFragment", "getOldAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Slides AllEventsActivity's toolbar up by its own height; for example, a 56-pixel toolbar
     * goes to translationY -56, just above its place. AccelerateInterpolator(2) starts slowly and
     * speeds up.
     */
    private void hideViews() {
        try {
            AllEventsActivity.toolbar.animate().translationY(-AllEventsActivity.toolbar.getHeight())
                    .setInterpolator(new AccelerateInterpolator(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the toolbar to translation 0; DecelerateInterpolator(2) slows it as it arrives.
     */
    private void showViews() {
        try {
            AllEventsActivity.toolbar.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
