/*
 * Shows the shared controller's post list in a paged recycler view, with a shimmer placeholder
 * until the first data arrives. Whenever the page becomes visible, and on each swipe-to-refresh, a
 * background task asks the controller for posts from the default time; scrolling to the end starts
 * a task that asks for posts older than the last one in the list. The static update methods post
 * onto the main looper, where they rebuild or redraw the list from the controller's data. Because
 * the views, adapter and controller are held in static fields set in onCreateView, those updates
 * always act on the most recently created view. updateGeneralPostList must run first, since it
 * creates the adapter the other two updates redraw.
 */
package com.dornetec.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.GeneralPostAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HidingScrollListener;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tabassum.shimmerRecyclerView.ShimmerRecyclerView;

public class AllGeneralPostFragment extends Fragment {

    /**
     * Created lazily on the main looper by whichever update method runs first, so every update
     * touches the views on the UI thread even when it is called from a background thread.
     */
    public static Handler handler;
    /**
     * These static fields are set in onCreateView and read by the static update methods and tasks,
     * so a newer view replaces the references to an older one.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    static ShimmerRecyclerView rvImages;
    private static XRecyclerView mRecyclerView;
    static Context context;
    static GeneralPostAdapter generalPostAdapter;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static RelativeLayout no_content_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.all_general_post_fragment_layout, container, false);
        // Same singleton the activity uses, so this fragment reads the list the activity reset.
        eventNoticeboardPostController=EventNoticeboardPostController.getInstance(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        no_content_layout = (RelativeLayout) rootView.findViewById(R.id.no_content_layout);
        // A pull on the swipe layout starts a full reload; the spinner is stopped either by that
        // task's onPostExecute or by updateNewGeneralPost.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    new getNewAllNoticeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    AppLogs.setLogException("AllGeneralPostFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                }
              
            }
        });

        rvImages = rootView.findViewById(R.id.rvImages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvImages.setLayoutManager(linearLayoutManager);
        rvImages.setItemAnimator(new DefaultItemAnimator());
        rvImages.setDrawingCacheEnabled(false);
        // The placeholder rows stay visible until updateGeneralPostList hides the shimmer and
        // removes this view from the layout.
        rvImages.showShimmerAdapter();
        rvImages.setDemoChildCount(4);
        // Moves the refresh spinner's end position down by 150 pixels, starting from offset 0.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 150);



        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // The list's own pull-to-refresh is off, leaving the swipe layout to handle pulls, while
        // load-more at the bottom stays active.
        mRecyclerView.setPullRefreshEnabled(false);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Fetches nothing: after 1000 ms it only ends the list's refresh state and redraws
                // the current adapter data.
                try{
                  
                    Log.d("onRefresh", "calling");
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            try {
                                if (mRecyclerView != null) {
                                    mRecyclerView.refreshComplete();
                                    generalPostAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("AllGeneralPostFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                            }

                        }
                    }, 1000);
                } catch (Exception e) {
                    AppLogs.setLogException("AllGeneralPostFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                }
              
            }

            @Override
            public void onLoadMore() {
                try{
                    // Ends only when updateOldGeneralPost calls refreshComplete, because the
                    // task's own onPostExecute does nothing.
                    new getOldAllNoticeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.d("onLoad", "calling");
                } catch (Exception e) {
                    AppLogs.setLogException("AllGeneralPostFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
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
            public void onMoved(final int distance) {
            }

        });

        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                // The controller is looked up here too because this callback can run before
                // onCreateView has set the field.
                if (eventNoticeboardPostController == null)
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                // Records this page as the current fragment each time it becomes visible.
                CommonUtilities.saveCurrentFragment("AllGeneralPostFragment",getActivity());
                Log.d("setMenu", "setUserVisibleHint");
                // Reloads from the default time on every visibility change to true, not just the
                // first one.
                new getAllPostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } catch (Exception e) {
            AppLogs.setLogException("AllGeneralPostFragment","setUserVisibleHint",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
       
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            super.setMenuVisibility(menuVisible);
            Log.d("setMenu", "setMenuVisibility");

        } catch (Exception e) {
            AppLogs.setLogException("AllGeneralPostFragment","setMenuVisibility",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
        
    }

    /**
     * Swaps in a fresh adapter over the controller's current list while keeping the scroll
     * position, then shows the empty-state layout when there is nothing to display.
     */
    public static void updateGeneralPostList() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The null check skips the shimmer step when no view has been created yet;
                        // after the first run the shimmer stays gone.
                        if (rvImages != null) {
                            rvImages.hideShimmerAdapter();
                            rvImages.setVisibility(View.GONE);
                        }


                        // The layout manager's state is saved before the adapter is replaced,
                        // because setting a new adapter would otherwise scroll the list back to
                        // the top.
                        Parcelable recylerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState(); //save recycleview state
                        // Uses the activity's static instance as context, so it depends on
                        // AllGeneralPostActivity having run onCreate.
                        generalPostAdapter = new GeneralPostAdapter(AllGeneralPostActivity.class_instance, eventNoticeboardPostController.generalPostGetterSetterArrayList);
                        

                        mRecyclerView.setAdapter(generalPostAdapter);
                        generalPostAdapter.notifyDataSetChanged();
                        mRecyclerView.getLayoutManager().onRestoreInstanceState(recylerViewState); //restore recycleview state
                        // A null list and a list of size 0 are treated the same way: both show the
                        // no-content layout.
                        if (eventNoticeboardPostController.generalPostGetterSetterArrayList == null || eventNoticeboardPostController.generalPostGetterSetterArrayList.size() == 0) {
                            no_content_layout.setVisibility(View.VISIBLE);
                        } else {
                            no_content_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllGeneralPostFragment","updateGeneralPostList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                   
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AllGeneralPostFragment","updateGeneralPostList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
       
    }


    /**
     * Redraws the existing adapter after new posts arrive and stops the swipe spinner; if
     * updateGeneralPostList has not yet created the adapter, the null reference throws and the
     * exception is only logged.
     */
    public static void updateNewGeneralPost() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        generalPostAdapter.notifyDataSetChanged();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        AppLogs.setLogException("AllGeneralPostFragment","updateNewGeneralPost",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                    
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("AllGeneralPostFragment","updateNewGeneralPost",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
        
    }
    /**
     * Ends the load-more footer and redraws after older posts are added; like
     * updateNewGeneralPost, it needs the adapter that updateGeneralPostList created.
     */
    public static void updateOldGeneralPost() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.refreshComplete();
                        generalPostAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogs.setLogException("AllGeneralPostFragment","updateOldGeneralPost",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                    
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("AllGeneralPostFragment","updateOldGeneralPost",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }


    /**
     * Full reload started by swipe-to-refresh; its only work on the UI thread is stopping the
     * spinner.
     */
    private static class getNewAllNoticeTask extends AsyncTask<Context, Void, String> {

        @Override
        protected void onPreExecute() {
            try{
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Context... arg0) {
            // The result string is never read by onPostExecute, so the spinner stops whether the
            // request succeeded or not.
            String result = "exception caught";
            try {

                eventNoticeboardPostController.getAllPost("0000-00-00 00:00:00");
                result = "executed";
            } catch (final Exception e) {
                AppLogs.setLogException("AllGeneralPostFragment","getNewAllNoticeTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }
            return result;


        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

            } catch (Exception e) {
                try {
                    AppLogs.setLogException("AllGeneralPostFragment","getNewAllNoticeTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


        }
    }

    /**
     * Runs the same full reload as getNewAllNoticeTask, but is started when the page becomes
     * visible.
     */
    private static class getAllPostTask extends AsyncTask<Context, Void, String> {

        @Override
        protected void onPreExecute() {
            try{
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Context... arg0) {
            String result = "exception caught";
            try {

                eventNoticeboardPostController.getAllPost("0000-00-00 00:00:00");
                result = "executed";
            } catch (final Exception e) {
                AppLogs.setLogException("AllGeneralPostFragment","getAllPostTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }
            return result;


        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

            } catch (Exception e) {
                try {
                    AppLogs.setLogException("AllGeneralPostFragment","getAllPostTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


        }
    }


    /**
     * Paging task started by the list's load-more callback.
     */
    private static class getOldAllNoticeTask extends AsyncTask<Context, Void, String> {

        @Override
        protected void onPreExecute() {
            try{
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Context... arg0) {
            String result = "exception caught";
            try {
                // Load posts older than the last one currently in the list
                String pointPostTime;
                // Example: with 10 posts loaded, the post time of index 9 becomes the point; with
                // none loaded, the default string is sent, the same one a full reload uses.
                if (eventNoticeboardPostController.generalPostGetterSetterArrayList.size() == 0) {
                    pointPostTime = "0000-00-00 00:00:00";
                } else {
                    pointPostTime = eventNoticeboardPostController.generalPostGetterSetterArrayList.get(eventNoticeboardPostController.generalPostGetterSetterArrayList.size() - 1).getPostTime();
                }


                eventNoticeboardPostController.getOldPost(pointPostTime);
                result = "executed";
            } catch (final Exception e) {
                AppLogs.setLogException("AllGeneralPostFragment","getOldAllNoticeTask",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }
            return result;
        }

        /**
         * Nothing happens here; the load-more state is cleared only through updateOldGeneralPost.
         */
        @Override
        protected void onPostExecute(String result) {

        }
    }
}
