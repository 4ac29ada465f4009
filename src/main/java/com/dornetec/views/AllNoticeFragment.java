/*
 * Shows the notice list in a scrolling list with swipe-to-refresh on the surrounding layout and
 * load-more at the bottom. Views, adapter, controller and handler are static fields, which lets
 * the static update methods and the static AsyncTask classes reach them; they point to the views
 * of the most recently created fragment. Becoming visible starts a full fetch, swiping down starts
 * another full fetch, and reaching the end fetches older notices keyed on the last item's time.
 * Fetches run on the thread pool through the controller, and the three public update methods post
 * their UI changes to the main thread.
 */
package com.dornetec.views;

import android.content.Context;
import android.os.AsyncTask;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.AllNoticeAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HidingScrollListener;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AllNoticeFragment extends Fragment {
    private static XRecyclerView mRecyclerView;
    static AllNoticeAdapter allNoticeAdapter;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static RelativeLayout no_content_layout;
    public static Handler handler;
    static SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_notice_fragment_layout, container, false);
        // The controller holds the notice list that the adapter displays and the background tasks
        // read.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        no_content_layout = (RelativeLayout)view.findViewById(R.id.no_content_layout);

        // A swipe on the outer layout runs a full fetch; the spinner is stopped by that task's
        // onPostExecute or by updateNewNoticeList.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    new getNewAllNoticeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    AppLogs.setLogException("AllNoticeFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                }
            }
        });
        // Sets the refresh spinner's resting position to 150 pixels below the top, without
        // scaling.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 150);

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Pull refresh on the list itself is turned off, so the swipe gesture belongs to the
        // SwipeRefreshLayout and the list keeps only load-more.
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    Log.d("onRefresh","calling");
                    // This callback does no fetch: after 1000 ms it only ends the list's refresh
                    // indicator and redraws the current adapter.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mRecyclerView!=null) {
                                    mRecyclerView.refreshComplete();
                                    allNoticeAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("AllNoticeFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    AppLogs.setLogException("AllNoticeFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                }
            }

            @Override
            public void onLoadMore() {
                try {
                    // Loads older notices in the background; updateOldNoticeList, when run, is
                    // what redraws the list and ends the loading state.
                    new getOldAllNoticeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.d("onLoad","calling");
                } catch (Exception e) {
                    AppLogs.setLogException("AllNoticeFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                }
            }
        });

        // All three callbacks are empty, so scrolling does not move the toolbar or the tabs.
        mRecyclerView.addOnScrollListener(new HidingScrollListener(getActivity()){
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

        return view;
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        try {
            super.setMenuVisibility(isVisibleToUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if(isVisibleToUser){
                if(eventNoticeboardPostController==null){
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }
                CommonUtilities.saveCurrentFragment("AllNoticeFragment",getActivity());
                new getAllNoticeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            AppLogs.setLogException("AllNoticeFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    private void hideViews() {
        try {
            // Slides the toolbar and the tab row upward with an accelerating curve.
            AllNoticeActivity.toolbar.animate().translationY(-AllNoticeActivity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
            AllNoticeActivity.tab_layout.animate().translationY(-AllEventsActivity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showViews() {
        try {
            // Returns both views to a translation of zero with a decelerating curve.
            AllNoticeActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            AllNoticeActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the controller's list and shows either the list or the
     * empty-content layout: with zero notices the empty layout is shown and the list is GONE, with
     * one or more the reverse. Posting to a main-looper handler lets it be called from a
     * background thread; the handler is created on first use because any of the three update
     * methods may run first.
     */
    public static void updateNoticeList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Uses the activity stored by AllNoticeActivity rather than this
                        // fragment's context, since the method is static and has no fragment
                        // instance.
                        allNoticeAdapter = new AllNoticeAdapter(AllNoticeActivity.class_instance, eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList);
                        mRecyclerView.setAdapter(allNoticeAdapter);
                        if (eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.size() == 0) {
                            no_content_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            no_content_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllNoticeFragment", "updateNoticeList", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AllNoticeFragment", "updateNoticeList", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Redraws the existing adapter after new notices arrive and stops the swipe spinner. It needs
     * updateNoticeList to have created allNoticeAdapter; if not, notifyDataSetChanged throws, the
     * error is logged and the spinner is left running.
     */
    public static void updateNewNoticeList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        allNoticeAdapter.notifyDataSetChanged();
                        if (swipeRefreshLayout!=null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllNoticeFragment", "updateNewNoticeList", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main thread like the other update methods, ends the list's refresh state and
     * redraws the existing adapter, which must already exist.
     */
    public static void updateOldNoticeList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.refreshComplete();
                        allNoticeAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogs.setLogException("AllNoticeFragment", "updateOldNoticeList", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AllNoticeFragment", "updateOldNoticeList", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Background full fetch for swipe-to-refresh; as a static nested class it keeps no fragment
     * reference and uses only the static fields.
     */
    private static class getNewAllNoticeTask extends AsyncTask<Context, Void, String> {
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(Context... context) {
            String return_res = "";
            try {
                // Passes the all-zero timestamp string, the same argument used by getAllNoticeTask
                // and AllNoticeActivity.onRestart.
                eventNoticeboardPostController.getAllNotice("0000-00-00 00:00:00");
                return_res = "executed";
            } catch (Exception e) {
                AppLogs.setLogException("AllNoticeFragment", "getNewAllNoticeTask", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                // The result is only "executed" or "exception caught", and onPostExecute ignores
                // it, so the spinner is stopped either way.
                return_res = "exception caught";
            }
            return return_res;
        }

        @Override
        protected void onPostExecute(String return_res) {
            try {
                // The null check covers the case where no fragment view has set the field yet.
                if (swipeRefreshLayout!=null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                try {
                    AppLogs.setLogException("AllNoticeFragment", "onPostExecute", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Background fetch for load-more, keyed on the last notice currently in the list.
     */
    private static class getOldAllNoticeTask extends AsyncTask<Context, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Context... context) {
            String return_res = "";
            try {
                // Load notices older than the last one in the list
                String time = "0000-00-00 00:00:00";
                // With an empty list the all-zero string stays as the argument; otherwise the last
                // element's time is used, so a list of 10 notices passes the time of element 9.
                if (eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.size()!=0) {
                    time = eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.get(eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.size() - 1).getNoticeTime();
                }
                eventNoticeboardPostController.getOldAllNotice(time);
                return_res = "executed";
            } catch (Exception e) {
                AppLogs.setLogException("AllNoticeFragment", "getOldAllNoticeTask", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                return_res = "exception caught";
            }
            return return_res;
        }

        /**
         * Does nothing on completion, so any redraw after this fetch must come from one of the
         * update methods.
         */
        @Override
        protected void onPostExecute(String return_res) {
        }
    }

    /**
     * Full fetch started when the page becomes visible; unlike getNewAllNoticeTask it does not
     * stop the swipe spinner afterwards, and its result string is ignored.
     */
    private static class getAllNoticeTask extends AsyncTask<Context, Void, String> {
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Context... context) {
            String return_res = "";
            try {
                eventNoticeboardPostController.getAllNotice("0000-00-00 00:00:00");
                return_res = "executed";
            } catch (Exception e) {
                AppLogs.setLogException("AllNoticeFragment", "getAllNoticeTask", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                return_res = "exception caught";
            }
            return return_res;
        }

        @Override
        protected void onPostExecute(String return_res) {
        }
    }
}
