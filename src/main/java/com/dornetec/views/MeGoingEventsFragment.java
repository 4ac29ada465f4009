/*
 * Shows the current user's "going" events as a vertical list, built from a database cursor that
 * the event controller returns. onCreateView inflates the layout and stores the controller, views
 * and list in static fields. The static updateEventList reads those fields, so it can be called
 * without a fragment instance. setUserVisibleHint calls updateEventList each time the page becomes
 * visible, which posts a full rebuild of the list to the main thread. onCreateView must have run
 * before any rebuild; otherwise the null fields throw inside the posted task and the error is only
 * logged.
 */
package com.dornetec.views;

import android.database.Cursor;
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
import androidx.recyclerview.widget.OrientationHelper;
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

public class MeGoingEventsFragment extends Fragment {

    /**
     * These static views and data are reassigned by every onCreateView, so the rebuild always
     * draws into the most recently inflated layout.
     */
    private static XRecyclerView mRecyclerView;
    static ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static RelativeLayout no_content_layout;
    static SwipeRefreshLayout swipeRefreshLayout;
    static EventsAdapter eventsAdapter;

    /**
     * Created lazily on the main looper by updateEventList and reused for every later post.
     */
    public static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_going_events_fragment_layout, container, false);

        // The rebuild reads getMeGoingEvents through this shared controller.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        no_content_layout = (RelativeLayout) view.findViewById(R.id.no_content_layout);
        // The spinner starts at offset 0 and ends 30 pixels down, with no scaling.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 30);

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        mLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        // Only this vertical manager is attached, and updateEventList saves and restores its
        // scroll state around each adapter swap.
        mRecyclerView.setLayoutManager(mLayoutManager1);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh and load-more are both turned off for this list
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        swipeRefreshLayout.setEnabled(false);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {


            @Override
            public void onRefresh() {
                try {
                    Log.d("onRefresh", "calling");
                    // A Handler built without a looper uses the calling thread's looper, here the
                    // UI thread. After one second the refresh indicator is cleared and the
                    // existing adapter is redrawn; nothing is re-read from the database.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerView != null) {
                                mRecyclerView.refreshComplete();
                                eventsAdapter.notifyDataSetChanged();
                            }

                        }
                    }, 1000);
                } catch (Exception e) {
                    // Each catch logs the class name, the method name and the line number of the
                    // first stack frame as a string, plus the exception itself.
                    AppLogs.setLogException("MeGoingEventsFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }

            @Override
            public void onLoadMore() {
                try {
                    // Only logs; no further page of events is fetched.
                    Log.d("onLoad", "calling");

                } catch (Exception e) {
                    AppLogs.setLogException("MeGoingEventsFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

            }
        });


        // All three scroll callbacks are empty, so scrolling this list moves nothing else on
        // screen.
        mRecyclerView.addOnScrollListener(new HidingScrollListener(getActivity()) {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onMoved(int distance) {
            }
        });
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            // Passes the flag straight to the base class, and logs any exception instead of
            // letting it propagate.
            super.setMenuVisibility(menuVisible);
        } catch (Exception e) {
            AppLogs.setLogException("MeGoingEventsFragment", "setMenuVisibility",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {


            super.setUserVisibleHint(isVisibleToUser);
           // On each switch to visible, the page records itself as the current fragment and
           // reloads from the database, so changes made elsewhere appear. A switch to hidden does
           // nothing.
           if (isVisibleToUser) {
              CommonUtilities.saveCurrentFragment("MeGoingEventsFragment",getActivity());
               updateEventList();

            }

        } catch (Exception e) {
            AppLogs.setLogException("MeGoingEventsFragment", "setUserVisibleHint",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Posting to the main looper lets any thread call this, but the list changes only after the
     * caller has returned. Each call replaces the whole list and adapter rather than patching the
     * existing ones.
     */
    public static void updateEventList() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                public void run() {
                    Cursor cursor = null;
                    try {
                        // The cursor is closed in the finally block, and moveToNext on a fresh
                        // cursor starts from the first row; a null cursor lands in the catch below
                        // and leaves the previous list on screen.
                        cursor = eventNoticeboardPostController.getMeGoingEvents();
                        // A fresh list is built, so the old adapter keeps its own data until it is
                        // replaced below.
                        eventGetterSetterArrayList = new ArrayList<>();

                        while (cursor.moveToNext()) {

                            // Each "amp;" is stripped from title and description, so a stored
                            // "&amp;" shows as "&"; the other columns are passed through as read.
                            // A missing column gives index -1, which throws and aborts the whole
                            // refresh.
                            eventGetterSetterArrayList.add(new EventGetterSetter(cursor.getString(cursor.getColumnIndex("title")).replaceAll("amp;", ""),
                                    cursor.getString(cursor.getColumnIndex("eventID")),cursor.getString(cursor.getColumnIndex("description")).replaceAll("amp;", ""),
                                    cursor.getString(cursor.getColumnIndex("coverImage")), cursor.getString(cursor.getColumnIndex("startTime")),
                                    cursor.getString(cursor.getColumnIndex("endTime")), cursor.getString(cursor.getColumnIndex("address")),
                                    cursor.getString(cursor.getColumnIndex("latitude")), cursor.getString(cursor.getColumnIndex("longitude")),
                                    cursor.getString(cursor.getColumnIndex("createdOnTime")), cursor.getString(cursor.getColumnIndex("interestedCount")),
                                    cursor.getString(cursor.getColumnIndex("goingCount")),
                                    cursor.getString(cursor.getColumnIndex("meInterested")),
                                    cursor.getString(cursor.getColumnIndex("meGoing")),
                                    cursor.getString(cursor.getColumnIndex("categoryID")),
                                    cursor.getString(cursor.getColumnIndex("hostID")),
                                    cursor.getString(cursor.getColumnIndex("hostName")),
                                    cursor.getString(cursor.getColumnIndex("hostPic")),
                                    cursor.getString(cursor.getColumnIndex("isMedia")),
                                    cursor.getString(cursor.getColumnIndex("isSaved")),
                                    cursor.getString(cursor.getColumnIndex("coHost")),
                                    cursor.getString(cursor.getColumnIndex("ticketDetails")),
                                    cursor.getString(cursor.getColumnIndex("eventTime")),
                                    cursor.getString(cursor.getColumnIndex("canAddAlbum")),
                                    cursor.getString(cursor.getColumnIndex("canAddComment")),
                                    cursor.getString(cursor.getColumnIndex("isSaved")),
                                    cursor.getString(cursor.getColumnIndex("latitude"))));
                        }

                        // Keep the scroll position while swapping in the new adapter
                        Parcelable recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                        // The adapter is built with the static AllEventsActivity.class_instance
                        // and the newly read list.
                        eventsAdapter = new EventsAdapter(AllEventsActivity.class_instance, eventGetterSetterArrayList);
                        mRecyclerView.setAdapter(eventsAdapter);
                        // The state is restored after setAdapter, so the saved scroll position is
                        // applied to the new items.
                        mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                        eventsAdapter.notifyDataSetChanged();
                        // Hidden here first, then set again by the size check below.
                        no_content_layout.setVisibility(View.GONE);

                        // Refresh is disabled on this layout, but this still clears any spinner
                        // that may be showing.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);

                        // With zero rows, the empty-state layout is shown and the list hidden.
                        // With, say, three rows, the list is shown and the empty state hidden.
                        if (eventGetterSetterArrayList.size() == 0) {
                            no_content_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);

                        } else {
                            no_content_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        // This catch covers failures inside the posted task, such as a missing
                        // column or a null view, and leaves the views as they were.
                        AppLogs.setLogException("MeGoingEventsFragment", "updateEventList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    } finally {
                        // The cursor is closed on both the success and the failure path, once the
                        // task ends.
                        if (cursor != null)
                            cursor.close();
                    }


                }
            });
        } catch (Exception e) {
            // This catch covers only creating the handler and posting to it; errors inside the
            // task happen later and are caught inside it.
            AppLogs.setLogException("MeGoingEventsFragment", "updateEventList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    /**
     * Slides the shared toolbar up by its own height with accelerating motion; for example, a
     * 56-pixel toolbar goes to translationY -56. A failure, such as a null toolbar, only prints
     * the stack trace.
     */
    private void hideViews() {
        try {
            AllEventsActivity.toolbar.animate().translationY(-AllEventsActivity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the toolbar to translationY 0 with decelerating motion, reversing hideViews;
     * failures are printed the same way.
     */
    private void showViews() {
        try {
            AllEventsActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
