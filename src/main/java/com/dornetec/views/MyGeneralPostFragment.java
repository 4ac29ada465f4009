/*
 * Shows the signed-in user's own general posts in a vertical list and reloads them from the post
 * controller each time the fragment becomes visible. onCreateView inflates the layout and stores
 * the controller, recycler view and empty-state layout in static fields. setUserVisibleHint then
 * calls updateGeneralPostList, which runs on the main looper. It reads the controller's cursor
 * into new list items, installs a fresh adapter and shows or hides the empty-state layout. Because
 * the fields are static and shared by every instance, the public static update can run without an
 * instance. It can only draw after onCreateView has set mRecyclerView and no_content_layout;
 * before that, the resulting exception is logged.
 */
package com.dornetec.views;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.GeneralPostAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HidingScrollListener;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MyGeneralPostFragment extends Fragment {

    /**
     * Main-looper handler created lazily by updateGeneralPostList and reused on later calls; it is
     * public and static, so all instances share it.
     */
    public static Handler handler;
    /**
     * Replaced with a new list on every update rather than appended to, so each reload shows
     * exactly the rows of the latest cursor.
     */
    static ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;
    static GeneralPostAdapter generalPostAdapter;
    static RelativeLayout no_content_layout;
    static SwipeRefreshLayout swipeRefreshLayout;
    static EventNoticeboardPostController eventNoticeboardPostController;

    static Context context;
    private static XRecyclerView mRecyclerView;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        final View layout = layoutInflater.inflate(R.layout.my_general_post_fragment_layout,
                viewGroup, false);
        // setUserVisibleHint also fetches the controller when this field is still null, because
        // the visibility hint can arrive before the view is created.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.activity_main_swipe_refresh_layout);
        no_content_layout = (RelativeLayout) layout.findViewById(R.id.no_content_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // With scale off, the refresh spinner is placed between 0 and 300 pixels from the top of
        // the layout.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 300);

        mRecyclerView = (XRecyclerView) layout.findViewById(R.id.recyclerview);
        // The swipe gesture is switched off, so this layout never starts a refresh; the list only
        // reloads through updateGeneralPostList.
        swipeRefreshLayout.setEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh and load-more are both off, so the list's own gestures do not trigger
        // the LoadingListener below.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);


        // Each callback only writes a debug log; the delayed runnable in onRefresh has an empty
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
                                AppLogs.setLogException("MyGeneralPostFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    }, 1000);

                } catch (Exception e) {
                    AppLogs.setLogException("MyGeneralPostFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            @Override
            public void onLoadMore() {
                try {
                    Log.d("onLoad", "calling");
                } catch (Exception e) {
                    AppLogs.setLogException("MyGeneralPostFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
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

        return layout;
    }


    /**
     * Reloads only on becoming visible; a false hint returns early so hiding the page does no
     * work. If this runs before onCreateView has ever run, mRecyclerView is still null and the
     * posted update logs the exception instead of drawing.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (!isVisibleToUser) {
                return;
            }
            if (eventNoticeboardPostController == null) {
                eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
            }
            CommonUtilities.saveCurrentFragment("MyGeneralPostFragment", getActivity());
            // Reloads the list on every show, so returning to the page picks up posts changed
            // since the last visit.
            updateGeneralPostList();
        } catch (Exception e) {
            AppLogs.setLogException("MyGeneralPostFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    public static void updateGeneralPostList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The work is posted rather than run inline because it touches views; even when called
            // on the main thread it waits until the current message finishes.
            handler.post(new Runnable() {
                public void run() {
                    Cursor result = null;
                    try {
                        // If the controller field is still null, this throws, and the catch below
                        // logs it with no change to the list.
                        result =  eventNoticeboardPostController.getMyPosts(CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                        generalPostGetterSetterArrayList = new ArrayList<GeneralPostGetterSetter>();
                        // moveToNext starts before the first row, so every row is visited once; an
                        // empty cursor leaves the list empty and the empty-state layout is shown.
                        // A null title or description throws in replaceAll, which aborts the whole
                        // reload and leaves the previous adapter in place.
                        while (result.moveToNext()) {
                            // Strips the literal text "amp;", so "&amp;" becomes "&". Any other
                            // "amp;" in a title or description is removed as well.
                            generalPostGetterSetterArrayList.add(new GeneralPostGetterSetter(result.getString(result.getColumnIndex("title")).replaceAll("amp;", ""),
                                    result.getString(result.getColumnIndex("postID")),
                                    result.getString(result.getColumnIndex("description")).replaceAll("amp;", ""),
                                    result.getString(result.getColumnIndex("createdOnTime")),
                                    result.getString(result.getColumnIndex("hostID")),
                                    result.getString(result.getColumnIndex("hostName")),
                                    result.getString(result.getColumnIndex("hostImage")),
                                    result.getString(result.getColumnIndex("isSaved")),
                                    result.getString(result.getColumnIndex("postTime")),
                                    result.getString(result.getColumnIndex("mediaCount")),
                                    result.getString(result.getColumnIndex("mediaID")),
                                    result.getString(result.getColumnIndex("mediaType")),
                                    result.getString(result.getColumnIndex("mediaThumbnailURL")),
                                    result.getString(result.getColumnIndex("mediaURL")),
                                    result.getString(result.getColumnIndex("isMeLike")),
                                    result.getString(result.getColumnIndex("isMeComment")),
                                    result.getString(result.getColumnIndex("likeTotal")),
                                    result.getString(result.getColumnIndex("canAddComment")),
                                    "",
                                    result.getString(result.getColumnIndex("isSaved")),
                                    result.getString(result.getColumnIndex("seenCount"))));
                        }

                        // The adapter's context comes from AllGeneralPostActivity's static
                        // instance, not from this fragment, so that activity must have set
                        // class_instance first.
                        generalPostAdapter = new GeneralPostAdapter(AllGeneralPostActivity.class_instance, generalPostGetterSetterArrayList);
                        mRecyclerView.setAdapter(generalPostAdapter);
                        generalPostAdapter.notifyDataSetChanged();
                        // Zero rows shows the empty-state layout on top while the recycler view
                        // stays visible; one or more rows hides it.
                        if (generalPostGetterSetterArrayList.size() == 0) {
                            no_content_layout.setVisibility(View.VISIBLE);
                        } else {
                            no_content_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // If logging the first exception throws as well, the second exception is
                        // logged in its place, so neither escapes the handler's runnable.
                        try {
                            AppLogs.setLogException("MyGeneralPostFragment", "updateGeneralPostList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        } catch (Exception e1) {
                            AppLogs.setLogException("MyGeneralPostFragment", "updateGeneralPostList", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
                        }
                    } finally {
                        // Runs on success and on failure alike; the null check covers getMyPosts
                        // throwing before any cursor was assigned.
                        if (result != null) {
                            result.close();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers only creating the handler and posting; errors inside the runnable are caught
            // there.
            AppLogs.setLogException("MyGeneralPostFragment", "updateGeneralPostList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
