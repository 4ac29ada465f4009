/*
 * Shows the signed-in user's own notices in a vertical list and reloads them each time the
 * fragment becomes visible. onCreateView stores the controller, recycler view and empty-state
 * layout in static fields. setUserVisibleHint then calls updateNoticeList, which runs on the main
 * looper. It turns the controller's cursor into new items, installs a fresh adapter and switches
 * between the list and the empty-state view. updateNoticeList is static and depends on
 * onCreateView having run, since it uses mRecyclerView and no_content_layout directly. hideViews
 * slides AllNoticeActivity's toolbar and tab layout up out of view, and showViews brings them
 * back.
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
import com.dornetec.adapters.AllNoticeAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HidingScrollListener;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MyNoticeFragment extends Fragment {
    /**
     * Rebuilt from scratch on every update, so it only ever holds the rows of the latest cursor.
     */
    static ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;
    static AllNoticeAdapter allNoticeAdapter;
    static RelativeLayout no_content_layout;
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * A main-looper handler of this class's own, created on first update and reused; it is
     * separate from the one in MyGeneralPostFragment.
     */
    public static Handler handler;

    private static XRecyclerView mRecyclerView;


    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        View layout = layoutInflater.inflate(R.layout.my_notice_fragment_layout, viewGroup, false);
        // setUserVisibleHint fetches the controller again if this field is still null, since the
        // hint can come before view creation.
        eventNoticeboardPostController  =  EventNoticeboardPostController.getInstance(getActivity());

        no_content_layout = (RelativeLayout) layout.findViewById(R.id.no_content_layout);
        mRecyclerView = (XRecyclerView) layout.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setPullRefreshEnabled(false);
        // Pull-to-refresh and load-more are off, so the list's own gestures do not start the
        // LoadingListener callbacks.
        mRecyclerView.setLoadingMoreEnabled(false);


        // Both callbacks only log; the runnable posted after one second in onRefresh has an empty
        // body.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    Log.d("onRefresh", "calling");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            } catch (Exception e) {
                                AppLogs.setLogException("MyNoticeFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                            }
                        }
                    }, 1000);

                } catch (Exception e) {
                    AppLogs.setLogException("MyNoticeFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                }
            }

            @Override
            public void onLoadMore() {
                try {
                    Log.d("onLoad", "calling");
                } catch (Exception e) {
                    AppLogs.setLogException("MyNoticeFragment","onCreateView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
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

        // Setting a second layout manager replaces the first one, so this is the manager the list
        // actually uses. Load-more remains disabled from the earlier call because it is not set
        // again here.
        final LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());

        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearlayoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setPullRefreshEnabled(false);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            // Only a visible page reloads; a false hint does nothing beyond the superclass call.
            if (isVisibleToUser) {
                if(eventNoticeboardPostController==null)
                    eventNoticeboardPostController  =  EventNoticeboardPostController.getInstance(getActivity());
                CommonUtilities.saveCurrentFragment("MyNoticeFragment",getActivity());
                updateNoticeList();
            }
        }catch (Exception e)
        {
            AppLogs.setLogException("MyNoticeFragment","setUserVisibleHint",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }


    /**
     * A negative translation moves each view up by that height; for example, a 56 px toolbar ends
     * at translationY -56. The tab layout's distance is read from AllEventsActivity.toolbar. Any
     * exception, such as a null static toolbar, is printed and ignored.
     */
    private void hideViews() {
        try{
            AllNoticeActivity.toolbar.animate().translationY(-AllNoticeActivity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));

            AllNoticeActivity.tab_layout.animate().translationY(-AllEventsActivity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Translation 0 returns both views to their laid-out position, with a decelerating curve to
     * mirror hideViews.
     */
    private void showViews() {
        try{
            AllNoticeActivity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));

            AllNoticeActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public static void updateNoticeList(){
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Posted to the main looper because the runnable changes views; the cursor query
            // therefore also runs on the main thread.
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // The list is made visible first and hidden again below only if the cursor
                        // turns out to have no rows.
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Obtained outside the inner try, so if getMyNotice throws there is no
                        // cursor to close and the outer catch logs the failure.
                        Cursor result =  eventNoticeboardPostController.getMyNotice(CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                        noticeBoardPostGetterSetterArrayList=new ArrayList<NoticeBoardPostGetterSetter>();
                        // The finally closes the cursor even when reading a row throws; that
                        // exception then reaches the catch below, so the adapter is not replaced.
                        // A null title, description or host name throws in replaceAll in this way.
                        try {
                        while (result.moveToNext()) {
                            // The title, description and host name have the text "amp;" removed,
                            // which turns "&amp;" into "&".
                            noticeBoardPostGetterSetterArrayList.add(new NoticeBoardPostGetterSetter(result.getString(result.getColumnIndex("title")).replaceAll("amp;", ""),
                                    result.getString(result.getColumnIndex("noticeID")),
                                    result.getString(result.getColumnIndex("description")).replaceAll("amp;", ""),
                                    result.getString(result.getColumnIndex("createdOnTime")),
                                    result.getString(result.getColumnIndex("hostID")),
                                    result.getString(result.getColumnIndex("hostName")).replaceAll("amp;", ""),
                                    result.getString(result.getColumnIndex("hostPic")),
                                    result.getString(result.getColumnIndex("isSaved")),
                                    result.getString(result.getColumnIndex("noticeTime")),
                                    result.getString(result.getColumnIndex("isSeen")),
                                    result.getString(result.getColumnIndex("seenCount"))));
                        }
                        } finally {
                            result.close();
                        }
                        // The adapter's context is AllNoticeActivity's static instance, which that
                        // activity must have set before this runs.
                        AllNoticeAdapter mAdapter = new AllNoticeAdapter(AllNoticeActivity.class_instance, noticeBoardPostGetterSetterArrayList);
                        mRecyclerView.setAdapter(mAdapter);
                        // With zero rows, the list is hidden and the empty-state layout shown;
                        // with one or more, the reverse.
                        if (noticeBoardPostGetterSetterArrayList.size() == 0) {
                            no_content_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            no_content_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        AppLogs.setLogException("MyNoticeFragment","updateNoticeList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        }catch (Exception e){
            // Only handler creation and posting are covered here; failures inside the runnable are
            // logged by its own catch.
            AppLogs.setLogException("MyNoticeFragment","updateNoticeList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }


    }
}
