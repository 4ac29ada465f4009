/*
 * Lists the events that the controller returns for the logged-in user's ID, in an XRecyclerView
 * with an empty-state layout. onCreateView stores the views and the singleton controller in static
 * fields. The static updateEventList, run whenever the page becomes visible, rebuilds the list
 * through a Handler on the main looper. Unlike MeInterestedEventsFragment, it has no swipe layout
 * and no paging tasks, and it does not save the layout state around the adapter swap.
 */
package com.dornetec.views;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.EventsAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HidingScrollListener;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MyEventsFragment extends Fragment{

    /**
     * Static and shared by every instance; onCreateView sets it and updateEventList reads it, so
     * calls act on the views of the fragment created last.
     */
    private static XRecyclerView mRecyclerView;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static RelativeLayout no_content_layout;
    /**
     * Replaced by a new list on every updateEventList call.
     */
    static ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    static EventsAdapter eventsAdapter;
    /**
     * Created lazily on the main looper, so the posted rebuild runs on the UI thread whoever calls
     * updateEventList.
     */
    public static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_events_fragment_layout, container, false);
        // Singleton controller shared with the other event pages.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        no_content_layout = rootView.findViewById(R.id.no_content_layout);
        new LinearLayoutManager(getActivity());
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // With pull-to-refresh and load-more both off, user gestures do not trigger the listener
        // below.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    Log.d("onRefresh","calling");
                    // Bound to the UI thread's looper; after 1000 ms the run ends the refresh
                    // animation and redraws the current adapter. The run executes later, outside
                    // the surrounding try.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerView != null) {
                                mRecyclerView.refreshComplete();
                                eventsAdapter.notifyDataSetChanged();
                            }
                        }
                    }, 1000);  //refresh time

                } catch (Exception e) {
                    AppLogs.setLogException("MyEventsFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
            @Override
            public void onLoadMore() {
                // Only logs; this page requests no older events.
                try {

                    Log.d("onLoad","calling");
                } catch (Exception e) {
                    AppLogs.setLogException("MyEventsFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        try {
            super.setUserVisibleHint(isVisibleToUser);
            // Reloads only when the page turns visible, so returning to it rebuilds the list from
            // the controller's cursor.
            if (isVisibleToUser) {
                CommonUtilities.saveCurrentFragment("MyEventsFragment", getActivity());
                updateEventList();
            }
        }catch (Exception e){
            AppLogs.setLogException("MyEventsFragment","setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * onCreateView must have set the view and controller fields first; otherwise the exception is
     * caught and logged inside the posted run, and the screen stays as it was.
     */
    public static void updateEventList()
    {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Cursor cursor = null;
                    try {
                        // The value that CommonUtilities.loadLoginDetails returns for the loginID
                        // key is passed to getMyEvents as the user filter.
                        cursor = eventNoticeboardPostController.getMyEvents(CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                        eventGetterSetterArrayList = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            // The row mapping matches MeInterestedEventsFragment.updateEventList
                            // column for column, so a change to the EventGetterSetter constructor
                            // needs both places updated.
                            eventGetterSetterArrayList.add(new EventGetterSetter(cursor.getString(cursor.getColumnIndex("title")).replaceAll("amp;", ""), cursor.getString(cursor.getColumnIndex("eventID")),
                                    cursor.getString(cursor.getColumnIndex("description")).replaceAll("amp;", ""), cursor.getString(cursor.getColumnIndex("coverImage")), cursor.getString(cursor.getColumnIndex("startTime")),
                                    cursor.getString(cursor.getColumnIndex("endTime")),cursor.getString(cursor.getColumnIndex("address")), cursor.getString(cursor.getColumnIndex("latitude")),cursor.getString(cursor.getColumnIndex("longitude")),
                                    cursor.getString(cursor.getColumnIndex("createdOnTime")),cursor.getString(cursor.getColumnIndex("interestedCount")),cursor.getString(cursor.getColumnIndex("goingCount")),
                                    cursor.getString(cursor.getColumnIndex("meInterested")), cursor.getString(cursor.getColumnIndex("meGoing")), cursor.getString(cursor.getColumnIndex("categoryID")), cursor.getString(cursor.getColumnIndex("hostID"))
                                    , cursor.getString(cursor.getColumnIndex("hostName")) , cursor.getString(cursor.getColumnIndex("hostPic")),cursor.getString(cursor.getColumnIndex("isMedia")),cursor.getString(cursor.getColumnIndex("isSaved"))
                                    ,cursor.getString(cursor.getColumnIndex("coHost")) ,cursor.getString(cursor.getColumnIndex("ticketDetails")),cursor.getString(cursor.getColumnIndex("eventTime")),cursor.getString(cursor.getColumnIndex("canAddAlbum")),cursor.getString(cursor.getColumnIndex("canAddComment")),cursor.getString(cursor.getColumnIndex("isSaved")),cursor.getString(cursor.getColumnIndex("latitude"))));

                        }

                        // A new adapter on every call; unlike the interested-events page, the
                        // layout manager's state is not saved and restored around this swap.
                        eventsAdapter = new EventsAdapter(AllEventsActivity.class_instance, eventGetterSetterArrayList);
                        mRecyclerView.setAdapter(eventsAdapter);
                        eventsAdapter.notifyDataSetChanged();

                        // Hidden first, then set again below from the list size.
                        no_content_layout.setVisibility(View.GONE);

                        // Example: no cursor rows gives size 0, which shows the empty-state layout
                        // and hides the list; any rows show the list instead.
                        if (eventGetterSetterArrayList.size() == 0) {
                            no_content_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            no_content_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("MyEventsFragment", "updateEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    } finally {
                        // Runs on every path, so the cursor is released even when reading a row
                        // throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("MyEventsFragment","updateEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Moves the AllEventsActivity toolbar up by its full height, accelerating, which takes it just
     * out of view.
     */
    private void hideViews() {
        try{
            AllEventsActivity.toolbar.animate().translationY(-AllEventsActivity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showViews() {
        try{
            // Brings the toolbar back to translation 0, slowing as it arrives.
            AllEventsActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
