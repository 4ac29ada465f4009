/*
 * Shows a paged list of events in an XRecyclerView, with a shimmer placeholder list until the
 * first result arrives. Each time the fragment becomes visible, getAllEventsTask asks
 * EventNoticeboardPostController for events from the all-zero timestamp on a pool thread;
 * swipe-to-refresh does the same through getNewAllEventsTask, and scrolling to the end runs
 * getOldAllEventsTask with the time of the last loaded event. The controller's
 * eventGetterSetterArrayList is the shared data, and results are shown by the static
 * updateEventList, updateNewEventList and updateOldEventList, which post their work to a
 * main-looper handler. Because views and adapter live in static fields, those callbacks act on the
 * views of the last created instance, and they also touch static widgets of AllEventsActivity.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.res.Configuration;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.EventsAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HidingScrollListener;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tabassum.shimmerRecyclerView.ShimmerRecyclerView;

import java.util.Locale;

public class UpcomingPastEventsFragment extends Fragment {

    /**
     * Static so that the static update methods and the static AsyncTask classes can reach them
     * without a fragment reference.
     */
    public static Handler handler;
    static EventsAdapter eventsAdapter;
    static Context context;
    static EventNoticeboardPostController eventNoticeboardPostController;
    private static XRecyclerView mRecyclerView;
    static RelativeLayout no_content_layout;
    static SwipeRefreshLayout swipeRefreshLayout;
    static ShimmerRecyclerView rvImages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The saved language becomes the process default locale and the resource configuration
        // before inflation, so strings in the inflated layout resolve in that language; if this
        // fails the layout is inflated with the current locale.
        try {
            String language=CommonUtilities.loadLanguagePreferences();
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        View rootView = inflater.inflate(R.layout.upcoming_past_events_fragment_layout, container, false);
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        no_content_layout = (RelativeLayout) rootView.findViewById(R.id.no_content_layout);
        // Pull-down is handled here rather than by the XRecyclerView, whose own pull refresh is
        // turned off below; the spinner is stopped by getNewAllEventsTask.onPostExecute and by
        // both update methods that run after a fetch.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    new getNewAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    AppLogs.setLogException("UpcomingPastEventsFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        // The spinner starts at offset 0 and comes to rest 150 pixels down while refreshing.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 150);
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        rvImages = (ShimmerRecyclerView) rootView.findViewById(R.id.rvImages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setPullRefreshEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvImages.setLayoutManager(layoutManager);
        rvImages.setItemAnimator(new DefaultItemAnimator());
        rvImages.setDrawingCacheEnabled(false);
        // The shimmer list shows four placeholder rows until updateEventList hides it and shows
        // the real list.
        rvImages.showShimmerAdapter();
        rvImages.setDemoChildCount(4);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    Log.d("onRefresh", "calling");
                    // The Handler is bound to the looper of the thread delivering this callback;
                    // after one second it only ends the refresh state and redraws, without
                    // fetching anything.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerView != null) {

                                mRecyclerView.refreshComplete();
                                eventsAdapter.notifyDataSetChanged();
                            }
                        }
                    }, 1 * 1000);
                } catch (Exception e) {
                    AppLogs.setLogException("UpcomingPastEventsFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            @Override
            public void onLoadMore() {
                try {
                    // Fetches events older than the last one shown; the rows appear when the
                    // controller calls updateOldEventList.
                    new getOldAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.d("onLoad", "calling");
                } catch (Exception e) {
                    AppLogs.setLogException("UpcomingPastEventsFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                }
            }
        });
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
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            super.setMenuVisibility(menuVisible);
        } catch (Exception e) {
            AppLogs.setLogException("UpcomingPastEventsFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                if (eventNoticeboardPostController == null) {
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }
                CommonUtilities.saveCurrentFragment("UpcomingPastEventsFragment",getActivity());
                AllEventsActivity.progressWheel.setVisibility(View.VISIBLE);
                new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            AppLogs.setLogException("UpcomingPastEventsFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Runs the controller's request synchronously on a pool thread; the returned string only
     * labels the outcome, and onPostExecute hides the progress wheel whatever it holds.
     */
    private static class getAllEventsTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {
            try {
                // The same timestamp is the fallback getOldAllEventsTask uses when no events are
                // loaded.
                eventNoticeboardPostController.getAllEvents("0000-00-00 00:00:00");
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("UpcomingPastEventsFragment", "getAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("UpcomingPastEventsFragment", "getAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                AllEventsActivity.progressWheel.setVisibility(View.GONE);
            } catch (Exception e) {
                try {
                    AppLogs.setLogException("UpcomingPastEventsFragment", "getAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                } catch (Exception e2) {
                    AppLogs.setLogException("UpcomingPastEventsFragment", "getAllEventsTask", String.valueOf(e2.getStackTrace()[0].getLineNumber()), e2);
                }
            }
        }
    }

    /**
     * Rebuilds the list from the controller's current data: stops the swipe spinner, swaps the
     * shimmer for the real list, installs a new adapter and, when there are no events, shows the
     * empty-content layout instead.
     */
    public static void updateEventList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (rvImages != null) {
                            rvImages.hideShimmerAdapter();
                            rvImages.setVisibility(View.GONE);
                        }
                        if (mRecyclerView != null) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            no_content_layout.setVisibility(View.GONE);
                            Parcelable recyclerViewState;
                            // The layout manager state is saved before the adapter is replaced and
                            // restored afterwards, so the new adapter keeps the user's scroll
                            // position instead of jumping to the top.
                            recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                            eventsAdapter = new EventsAdapter(AllEventsActivity.class_instance, eventNoticeboardPostController.eventGetterSetterArrayList);
                            mRecyclerView.setAdapter(eventsAdapter);
                            eventsAdapter.notifyDataSetChanged();
                            mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                            // For example, 0 events leaves only no_content_layout visible, while
                            // 12 events leave the list visible and the empty layout gone.
                            if (eventNoticeboardPostController.eventGetterSetterArrayList.size() == 0) {

                                no_content_layout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("UpcomingPastEventsFragment", "updateEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("UpcomingPastEventsFragment", "updateEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Redraws the current adapter after a refresh fetch; eventsAdapter exists only once
     * updateEventList has run, and until then the call throws, is logged, and the swipe spinner is
     * left running because setRefreshing comes after it.
     */
    public static void updateNewEventList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        eventsAdapter.notifyDataSetChanged();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("UpcomingPastEventsFragment", "updateEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("UpcomingPastEventsFragment", "updateEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Uses the last loaded event as the paging cursor; onPostExecute does nothing because
     * updateOldEventList ends the loading state.
     */
    private static class getOldAllEventsTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {
            try {
                // With three events loaded, get(2).getEventTime() is sent; with none, the all-zero
                // timestamp is sent.
                String lastEventTime = (eventNoticeboardPostController.eventGetterSetterArrayList.size() != 0)
                        ? eventNoticeboardPostController.eventGetterSetterArrayList.get(eventNoticeboardPostController.eventGetterSetterArrayList.size() - 1).getEventTime() :
                        "0000-00-00 00:00:00";
                eventNoticeboardPostController.getOldAllEvents(lastEventTime);
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("UpcomingPastEventsFragment", "getAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
    /**
     * Completes the XRecyclerView's loading state and redraws rows after older events have been
     * fetched; like updateNewEventList it relies on eventsAdapter already existing.
     */
    public static void updateOldEventList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.refreshComplete();
                        eventsAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        AppLogs.setLogException("UpcomingPastEventsFragment", "updateOldEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("UpcomingPastEventsFragment", "updateOldEventList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    private void hideViews() {
        try {
            // Both bars move up by the toolbar's height, so with a 56-pixel toolbar each reaches
            // translationY -56 and they stay aligned; showViews returns both to 0 with a
            // decelerating curve.
            AllEventsActivity.toolbar.animate().translationY(-AllEventsActivity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
            AllEventsActivity.tab_layout.animate().translationY(-AllEventsActivity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void showViews() {
        try {
            AllEventsActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            AllEventsActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as getAllEventsTask, but on completion it stops the swipe spinner
     * instead of hiding the activity's progress wheel.
     */
    private static class getNewAllEventsTask extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {
            try {
                eventNoticeboardPostController.getAllEvents("0000-00-00 00:00:00");
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("UpcomingPastEventsFragment", "getNewAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                try {
                    AppLogs.setLogException("UpcomingPastEventsFragment", "getNewAllEventsTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                } catch (Exception e2) {
                    AppLogs.setLogException("UpcomingPastEventsFragment", "getNewAllEventsTask", String.valueOf(e2.getStackTrace()[0].getLineNumber()), e2);
                }
            }
        }
    }
}
