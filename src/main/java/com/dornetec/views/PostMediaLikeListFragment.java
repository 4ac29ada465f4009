/*
 * Lists the users who liked one media item and lets the current user toggle their own like. The
 * views, the adapter, the controller, the handler and the dialog are static. Two public static
 * update methods therefore work without a fragment instance, and each takes the new count and
 * posts its work to the main thread. When the tab becomes visible, setUserVisibleHint requests the
 * first page of likes. Reaching the end of the list requests more after one second, continuing
 * from the last entry's message time. A tap on the like icon flips isMeLike on the activity's
 * shared media object, sends the new state to the controller and shows a wait dialog. That dialog
 * closes on the next full list update or after 30 seconds.
 */
package com.dornetec.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.PostMediaLikesListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.PostMediaLikesGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PostMediaLikeListFragment extends Fragment {
    /**
     * Static so that the static update methods can reach it; each onCreateView replaces it, so it
     * points at the most recently created view.
     */
    static XRecyclerView interested_recyclerview;
    /**
     * Null until updatePostMediaLikeList first runs; updatePostMediaLikeLoadMoreList only notifies
     * it and never creates it.
     */
    static PostMediaLikesListAdapter postMediaLikesListAdapter;

    static EventNoticeboardPostController eventNoticeboardPostController;

    static TextView people_likes_count_txt;
    static ImageView like_dislike_img;


    /**
     * Created lazily on the main looper by whichever method runs first, then shared so that all
     * posted work touches views on the UI thread.
     */
    public static Handler handler;
    /**
     * Holds the most recently created dialog; the timers and the list update dismiss whatever it
     * points to when they run.
     */
    static SweetAlertDialog sweetAlertDialog;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.post_media_like_list_fragment_layout, container, false);

        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        // Gives sweetAlertDialog a value before any tap, since updatePostMediaLikeList calls
        // dismiss on it without a null check.
        sweetAlertDialog = new SweetAlertDialog(getActivity());

        interested_recyclerview = (XRecyclerView) view.findViewById(R.id.interested_recyclerview);
        // Pull-to-refresh is off, so onRefresh below never fires and only loading more at the
        // bottom is active.
        interested_recyclerview.setPullRefreshEnabled(false);
        like_dislike_img  = (ImageView) view.findViewById(R.id.like_dislike_img);
        people_likes_count_txt = (TextView) view.findViewById(R.id.people_likes_count_txt);
        // Sets the starting icon from the shared media object: "1" shows liked, and any other
        // value shows the unliked icon.
        if(PostMediaLikeCommentListActivity.postMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")){
            like_dislike_img.setImageResource(R.mipmap.liked);
        }else{
            like_dislike_img.setImageResource(R.mipmap.like);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        interested_recyclerview.setLayoutManager(linearLayoutManager);

        LinearLayout like_dislike_img_layout_img_layout = (LinearLayout) view.findViewById(R.id.like_dislike_img_layout_img_layout);
        like_dislike_img_layout_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The bounce animation plays for 800 ms, and its listener only logs.
                    Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);

                    myAnim.setDuration((long)800.0);
                    final MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                    myAnim.setInterpolator(interpolator);

                    like_dislike_img.startAnimation(myAnim);
                    myAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                            // start
                            Log.d("animation", "start");
                        }
                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                            // repeat
                            Log.d("animation", "repeat");
                        }
                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // end
                            Log.d("animation", "end");
                        }
                    });
                    // The wait dialog appears before the request is sent.
                    showProgressbar();


                    // The flag and the icon change before the request is sent. For example, "0"
                    // becomes "1" and sends "1". Any other value, such as "1" or "", falls to the
                    // else branch, which stores and sends "0".
                    if (PostMediaLikeCommentListActivity.postMediaGetterSetter.getIsMeLike().equalsIgnoreCase("0")) {
                        PostMediaLikeCommentListActivity.postMediaGetterSetter.setIsMeLike("1");
                        like_dislike_img.setImageResource(R.mipmap.liked);
                        eventNoticeboardPostController.postMediaLikeUnLike(PostMediaLikeCommentListActivity.postID, PostMediaLikeCommentListActivity.postMediaGetterSetter.getMediaID(), "1");
                    } else {
                        PostMediaLikeCommentListActivity.postMediaGetterSetter.setIsMeLike("0");
                        like_dislike_img.setImageResource(R.mipmap.like);
                        eventNoticeboardPostController.postMediaLikeUnLike(PostMediaLikeCommentListActivity.postID, PostMediaLikeCommentListActivity.postMediaGetterSetter.getMediaID(), "0");
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("PostMediaLikeListFragment", "onCreateView",  String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        interested_recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                try {
                    Log.d("onLoad", "calling");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(interested_recyclerview != null) {
                                // Uses the message time of the entry at index size-1 as the point
                                // to continue from, so a list of 20 passes entry 19's time. With
                                // an empty list, nothing is requested.
                                if (eventNoticeboardPostController.postMediaLikesGetterSetterArrayList.size() != 0) {
                                    PostMediaLikesGetterSetter postMediaLikesGetterSetter = eventNoticeboardPostController.postMediaLikesGetterSetterArrayList.get(eventNoticeboardPostController.postMediaLikesGetterSetterArrayList.size() - 1);
                                    eventNoticeboardPostController.postMediaOldLikeList(PostMediaLikeCommentListActivity.postID, PostMediaLikeCommentListActivity.postMediaGetterSetter.getMediaID(), postMediaLikesGetterSetter.getMessageTime());
                                }
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    AppLogs.setLogException("PostMediaLikeListFragment", "onCreateView",  String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        return view;
    }

    //displays progress dialog
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each call builds a new dialog and replaces the static reference.
                        // Cancelling by back press or outside touch is turned off, so only the
                        // dismiss calls close it.
                        sweetAlertDialog = new SweetAlertDialog(getActivity(), 5).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        // A fallback of 30 × 1000 = 30000 ms dismisses the dialog if no list
                        // update closes it first.
                        timerDelayRemoveDialog(30 * 1000);
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaLikeListFragment", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaLikeListFragment", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    //Dismiss progress dialog after a delay
    public void timerDelayRemoveDialog(long time) {
        try {
            // Created inside the main-looper runnable, so this Handler also runs its delayed work
            // on the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Dismisses whatever dialog is current when the timer fires. After taps at
                        // 0 s and 20 s, the first timer at 30 s closes the second dialog.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaLikeListFragment", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaLikeListFragment", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            // Each time this tab becomes visible, the like list is requested again from the fixed
            // starting timestamp.
            if (isVisibleToUser) {
                // The visibility hint can arrive before onCreateView has set the controller, so it
                // is fetched here when still null.
                if (eventNoticeboardPostController == null) {
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }
                eventNoticeboardPostController.postMediaLikeList(PostMediaLikeCommentListActivity.postID, PostMediaLikeCommentListActivity.postMediaGetterSetter.getMediaID(), "0000-00-00 00:00:00");
            }
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaLikeListFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Replaces the adapter with a new one over the controller's like list instead of notifying the
     * old one. The layout manager's state is saved first and restored afterwards, so the scroll
     * position survives the swap.
     */
    public static void updatePostMediaLikeList(final String LikeCount, final String isMeLike) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If no view has been created, the whole update is skipped, including
                        // closing the dialog.
                        if (interested_recyclerview != null) {
                            Parcelable recyclerViewState;
                            recyclerViewState = interested_recyclerview.getLayoutManager().onSaveInstanceState(); //save recyclerview state
                            postMediaLikesListAdapter = new PostMediaLikesListAdapter(PostMediaLikeCommentListActivity.class_instance, eventNoticeboardPostController.postMediaLikesGetterSetterArrayList);
                            interested_recyclerview.setAdapter(postMediaLikesListAdapter);
                            interested_recyclerview.getLayoutManager().onRestoreInstanceState(recyclerViewState);//restore recyclerview state

                            // Set like text count
                            if (LikeCount.equalsIgnoreCase("") || LikeCount.equalsIgnoreCase("0")) {
                                people_likes_count_txt.setText(PostMediaLikeCommentListActivity.class_instance.getResources().getString(R.string.be_the_first_to_like_this_lable));
                            } else {
                                people_likes_count_txt.setText(LikeCount + PostMediaLikeCommentListActivity.class_instance.getResources().getString(R.string.person_like_this_lable));
                            }

                            // Set Image of Like icon
                            if (isMeLike == null || isMeLike.equalsIgnoreCase("null") || isMeLike.equalsIgnoreCase("") || isMeLike.equalsIgnoreCase("0")) {
                                like_dislike_img.setImageResource(R.mipmap.like);
                            } else {
                                like_dislike_img.setImageResource(R.mipmap.liked);
                            }
                            // Closes the wait dialog that a like tap opened.
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaLikeListFragment", "updatePostMediaLikeList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaLikeListFragment", "updatePostMediaLikeList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Keeps the existing adapter and only tells it that its list changed, after ending the
     * load-more state of the list view. The count text always gets the person_like_this label,
     * with no first-like case.
     */
    public static void updatePostMediaLikeLoadMoreList(final String LikeCount) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        interested_recyclerview.loadMoreComplete();
                        postMediaLikesListAdapter.notifyDataSetChanged();
                        people_likes_count_txt.setText(LikeCount + PostMediaLikeCommentListActivity.class_instance.getResources().getString(R.string.person_like_this_lable));
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaLikeListFragment", "updatePostMediaLikeLoadMoreList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaLikeListFragment", "updatePostMediaLikeLoadMoreList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
