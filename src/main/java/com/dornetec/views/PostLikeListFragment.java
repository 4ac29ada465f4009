/*
 * Shows who liked a post, with a like/unlike toggle and a like-count line. When the fragment
 * becomes visible it asks the shared EventNoticeboardPostController for the first page of likes.
 * Scrolling to the end asks for older likes, keyed by the last loaded item's time. The static
 * update methods are the entry points for refreshing the screen: they post to the main looper and
 * read the controller's postLikesGetterSetterArrayList. Views, adapter, dialog and handler live in
 * static fields, so those methods act on whichever instance last ran onCreateView.
 * updatePostLikeLoadMoreList relies on updatePostLikeList having set the adapter first.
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
import com.dornetec.adapters.PostLikesListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.PostLikesGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PostLikeListFragment extends Fragment {

    /**
     * Created lazily on the main looper by whichever method needs it first, then shared by all of
     * them, so runnables posted from any thread touch views on the UI thread.
     */
    public static Handler handler;
    /**
     * Assigned in onCreateView; until then it is null, and updatePostLikeList does nothing.
     */
    static XRecyclerView interested_recyclerview;
    static PostLikesListAdapter postLikesListAdapter;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static ImageView like_dislike_img;
    static TextView people_likes_count_txt;
    /**
     * Replaced by each showProgressbar call, so any dismiss reaches only the newest dialog.
     */
    static SweetAlertDialog sweetAlertDialog;


    public PostLikeListFragment() {
        // empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_media_like_list_fragment_layout, container, false);

        // getInstance is static, so calling it through the field works even while the field is
        // still null.
        eventNoticeboardPostController = eventNoticeboardPostController.getInstance(getActivity());

        sweetAlertDialog=new SweetAlertDialog(getActivity());

        interested_recyclerview = (XRecyclerView) view.findViewById(R.id.interested_recyclerview);
        // Only load-more paging is used; onRefresh below is left empty.
        interested_recyclerview.setPullRefreshEnabled(false);
        like_dislike_img=(ImageView)view.findViewById(R.id.like_dislike_img);
        people_likes_count_txt=(TextView)view.findViewById(R.id.people_likes_count_txt);

        // Only "1" (any case) shows the liked icon here, while updatePostLikeList treats any value
        // except null, "null", "" and "0" as liked.
        if(PostLikeCommentListActivity.generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("1"))
        {
            like_dislike_img.setImageResource(R.mipmap.liked);
        }else {
            like_dislike_img.setImageResource(R.mipmap.like);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        interested_recyclerview.setLayoutManager(linearLayoutManager);

        LinearLayout like_dislike_img_layout_img_layout = (LinearLayout) view.findViewById(R.id.like_dislike_img_layout_img_layout);
        like_dislike_img_layout_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The bounce is only visual; the like state toggles whether or not the
                    // animation runs.
                    Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);

                    // Use bounce interpolator with amplitude 0.13 and frequency 27.5
                    double amplitude = 0.13;
                    double frequency = 27.5;
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
                    myAnim.setDuration((long) 800);
                    myAnim.setInterpolator(interpolator);

                    like_dislike_img.startAnimation(myAnim);

                    // The listener only logs start, repeat and end; no state depends on it.
                    myAnim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            Log.d("animation", "start");

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            Log.d("animation", "repeat");

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Log.d("animation", "end");
                        }
                    });

                    // The wait dialog stays up until updatePostLikeList dismisses it or the
                    // 30-second timer in showProgressbar fires.
                    showProgressbar();

                    // Only "0" turns into a like; any other value, including "1", is treated as
                    // liked and turned into an unlike. The flag and icon change before the server
                    // call, so the screen does not wait for a reply.
                    if (PostLikeCommentListActivity.generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("0")) {
                        PostLikeCommentListActivity.generalPostGetterSetter.setIsMeLike("1");
                        like_dislike_img.setImageResource(R.mipmap.liked);
                        eventNoticeboardPostController.postLikeUnLike(PostLikeCommentListActivity.generalPostGetterSetter.getPostID(),"1");
                    } else {
                        PostLikeCommentListActivity.generalPostGetterSetter.setIsMeLike("0");
                        like_dislike_img.setImageResource(R.mipmap.like);
                        eventNoticeboardPostController.postLikeUnLike(PostLikeCommentListActivity.generalPostGetterSetter.getPostID(),"0");
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("PostLikeListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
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

                    // Uses the looper of the calling thread and waits 1000 ms before requesting
                    // the next page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With an empty list there is no cursor, so no request is made and the
                            // load-more state is never completed here.
                            if (interested_recyclerview != null && eventNoticeboardPostController.postLikesGetterSetterArrayList.size() != 0) {

                                // The last item's message time becomes the cursor, so the request
                                // asks for likes older than what is already shown.
                                PostLikesGetterSetter postLikesGetterSetter = eventNoticeboardPostController.postLikesGetterSetterArrayList.get(eventNoticeboardPostController.postLikesGetterSetterArrayList.size() - 1);

                                eventNoticeboardPostController.postOldLikeList(PostLikeCommentListActivity.generalPostGetterSetter.getPostID(), postLikesGetterSetter.getMessageTime());

                            }


                        }
                    }, 1000);

                } catch (Exception e) {
                    AppLogs.setLogException("PostLikeListFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }


            }
        });


        return view;
    }

    public void showProgressbar() {
        try {
            // Same lazy creation as in the static update methods; whichever runs first creates the
            // handler.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A new dialog is built every call and overwrites the static reference, so
                        // an earlier dialog that is still showing can no longer be dismissed
                        // through the field.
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

                        // Fallback dismissal after 30000 ms in case no update arrives.
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        AppLogs.setLogException("PostLikeListFragment", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("PostLikeListFragment", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void timerDelayRemoveDialog(long time) {
        try {
            // Runs from the main-looper runnable, so this Handler is bound to the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Dismisses whatever dialog the field holds when the timer fires, which
                        // may be one shown later than the one that started this timer.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("PostLikeListFragment", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Each time the page becomes visible, the first page of likes is requested again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {

                // This can run before onCreateView, so the controller is fetched here if it is
                // still missing.
                if (eventNoticeboardPostController == null) {
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }

                // The fixed timestamp is the starting cursor for the first page, whereas load-more
                // passes the last item's message time.
                eventNoticeboardPostController.postLikeList(PostLikeCommentListActivity.generalPostGetterSetter.getPostID(), "0000-00-00 00:00:00");


            }
        } catch (Exception e) {
            AppLogs.setLogException("PostLikeListFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    /**
     * Rebuilds the list from the controller's current list, then sets the count text and like
     * icon. It finishes by dismissing the wait dialog. If onCreateView has not run yet, nothing
     * happens, and the dialog is left to the 30-second timer.
     */
    public static void updatePostLikeList(final String likeCount, final String isMeLike) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(interested_recyclerview!=null) {
                            // Setting a new adapter resets scrolling, so the layout state is saved
                            // first and restored afterwards to keep the user's position.
                            Parcelable recyclerViewState = interested_recyclerview.getLayoutManager().onSaveInstanceState();
                            postLikesListAdapter = new PostLikesListAdapter(PostLikeCommentListActivity.class_instance, eventNoticeboardPostController.postLikesGetterSetterArrayList);
                            interested_recyclerview.setAdapter(postLikesListAdapter);
                            interested_recyclerview.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                            // Empty or "0" shows the first-to-like label; for example "3" is shown
                            // as "3" followed by the person-like-this label.
                            if(!likeCount.equalsIgnoreCase("")&&!likeCount.equalsIgnoreCase("0")) {
                                people_likes_count_txt.setText(likeCount +PostLikeCommentListActivity.class_instance.getResources().getString(R.string.person_like_this_lable));
                            }else
                            {
                                people_likes_count_txt.setText(PostLikeCommentListActivity.class_instance.getResources().getString(R.string.be_the_first_to_like_this_lable));
                            }

                            // null, the text "null", "" and "0" show the unliked icon; any other
                            // value shows the liked icon.
                            if(isMeLike!=null&&!isMeLike.equalsIgnoreCase("null")&&!isMeLike.equalsIgnoreCase("")&&!isMeLike.equalsIgnoreCase("0"))
                            {
                                like_dislike_img.setImageResource(R.mipmap.liked);
                            }else {
                                like_dislike_img.setImageResource(R.mipmap.like);
                            }

                            // Calls dismiss on the field even if no wait dialog is showing; any
                            // exception is caught and logged below.
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostLikeListFragment", "updatePostLikeList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("PostLikeListFragment", "updatePostLikeList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Called after an older page has been appended to the controller's list. It needs
     * postLikesListAdapter from an earlier updatePostLikeList. If the adapter or the views are
     * still null, the exception is only logged.
     */
    public static void updatePostLikeLoadMoreList(final String likeCount) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Ends the loading state that onLoadMore started, so scrolling to the end
                        // can trigger the next page.
                        interested_recyclerview.loadMoreComplete();
                        postLikesListAdapter.notifyDataSetChanged();
                        // Unlike updatePostLikeList, there is no check for "" or "0" here, so the
                        // count label is always used.
                        people_likes_count_txt.setText(likeCount +PostLikeCommentListActivity.class_instance.getResources().getString(R.string.person_like_this_lable));

                    } catch (Exception e) {
                        AppLogs.setLogException("PostLikeListFragment", "updatePostLikeLoadMoreList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("PostLikeListFragment", "updatePostLikeLoadMoreList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


}
