/*
 * Shows the comment thread for one media item of a post and lets the user add comments to it,
 * using a comment list held by a shared controller. When the tab becomes visible, a "Please wait"
 * dialog opens and the controller is asked for the list. The public static methods post their work
 * to the main looper so callers outside the fragment can push list changes into the view: a full
 * rebuild, older comments, or a removal. Sending a comment adds a local entry at once and then
 * passes it to the controller. Views, adapter and dialog live in static fields shared by every
 * instance and are cleared in onDestroyView.
 */
package com.dornetec.views;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.PostMediaCommentListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.LoginController;
import com.dornetec.gettersetter.PostMediaCommentGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PostMediaCommentFragment extends Fragment {

    /**
     * Static so that the static update methods can reach it; its
     * postMediaCommentGetterSetterArrayList is the one list that the adapter shows and that every
     * method here reads or edits.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * The static views and adapter let the static methods touch the screen; once onDestroyView
     * sets them to null, any runnable posted later throws inside its try and the error is only
     * logged.
     */
    static XRecyclerView recyclerview;
    static LinearLayout no_comment_img_layout;
    static PostMediaCommentListAdapter postMediaCommentListAdapter;
    LoginController loginController;
    /**
     * Main-looper handler, created lazily and shared by the static methods, so their UI work runs
     * on the main thread whichever thread calls them.
     */
    public static Handler handler;
    /**
     * Wait dialog shared by showProgressbar, the delayed dismiss and updateMessageList, which
     * closes it once the list has been drawn.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * The current user's picture URL and name, read from the user-details cursor in onCreateView
     * and stamped on each comment added locally.
     */
    String picURL, picNameStr;

    /**
     * The user's picture and name are read after the send listener is attached, but clicks can
     * only arrive after this method returns, so they are already set by the time a comment is
     * sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.post_media_comment_list_fragment_layout, container, false);
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        sweetAlertDialog = new SweetAlertDialog(getActivity());
        loginController=LoginController.getInstance(getActivity());

        recyclerview = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        // Pull-to-refresh is the only way to page in older comments; loading more at the bottom is
        // turned off.
        recyclerview.setPullRefreshEnabled(true);
        recyclerview.setLoadingMoreEnabled(false);

        no_comment_img_layout = (LinearLayout) rootView.findViewById(R.id.no_comment_img_layout);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);

        final EditText add_comment_edit_txt = (EditText) rootView.findViewById(R.id.add_comment_edit_txt);

        final ImageView save_img = (ImageView) rootView.findViewById(R.id.save_img);

        MaterialRippleLayout save_img_layout = (MaterialRippleLayout) rootView.findViewById(R.id.save_img_layout);

        save_img_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // A comment is sent only with a connection and non-blank text: "   " trims to
                    // "" and the click is ignored silently.
                    if (CommonUtilities.isInternetOn() && !add_comment_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                        final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
                        myAnim.setDuration(800);

                        // Use custom animation interpolator to achieve the bounce effect
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                        myAnim.setInterpolator(interpolator);

                        // Animate the button
                        save_img.startAnimation(myAnim);

                        // The listener only logs; the send steps below run right away and do not
                        // wait for the animation to end.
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

                        // The same millisecond string is used as the local entry's time and is
                        // passed to both controller calls below, which ties the three together.
                        String commentTimeStr = String.valueOf(System.currentTimeMillis());
                        // The comment is added to the shared list first and marked "local", so it
                        // appears without waiting for the controller; the adapter is still null
                        // until updateMessageList has built one, hence the check.
                        eventNoticeboardPostController.postMediaCommentGetterSetterArrayList.add(new PostMediaCommentGetterSetter(
                                picURL,
                                picNameStr,
                                add_comment_edit_txt.getText().toString().trim(),
                                CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(),
                                CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                commentTimeStr,
                                "local"));
                        if (postMediaCommentListAdapter != null) {
                            postMediaCommentListAdapter.notifyDataSetChanged();
                        }

                        eventNoticeboardPostController.insertMediaComment(commentTimeStr, "", "post");
                        eventNoticeboardPostController.addPostMediaComment(PostMediaLikeCommentListActivity.postID, PostMediaLikeCommentListActivity.postMediaGetterSetter.getMediaID(), add_comment_edit_txt.getText().toString().trim(), commentTimeStr);
                        // Clearing the field has to come after addPostMediaComment, because that
                        // call reads the field's text a second time.
                        add_comment_edit_txt.setText("");
                        // Scrolls toward the end of the list so the newly added comment is in
                        // view.
                        recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());
                        no_comment_img_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("PostMediaCommentFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        // Looks up the logged-in user's row by login id, institute id and user type; if several
        // rows match, the last row's image and name win, and if none match, picURL and picNameStr
        // stay null.
        Cursor cursor1 = loginController.getSelectedUserDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),CommonUtilities.loadLoginDetails(CommonUtilities.userType));
        while (cursor1.moveToNext()) {
            picURL = cursor1.getString(cursor1.getColumnIndex("image"));
            picNameStr = cursor1.getString(cursor1.getColumnIndex("name"));

        }
        cursor1.close();

        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                try {
                    Log.d("onRefresh", "calling");
                    // After one second, asks the controller for comments older than the first
                    // entry; if the list is empty there is nothing to page back from, so the
                    // spinner is stopped at once.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (recyclerview != null) {
                                if(eventNoticeboardPostController.postMediaCommentGetterSetterArrayList.size()!=0) {

                                    // Load comments older than the oldest one shown
                                    PostMediaCommentGetterSetter commentGetterSetter = eventNoticeboardPostController.postMediaCommentGetterSetterArrayList.get(0);
                                    // Index 0 counts as the oldest shown comment, and its message
                                    // time is the cut-off passed to the controller; on this path,
                                    // updateOldMessageList is what calls refreshComplete.
                                    eventNoticeboardPostController.postMediaOldCommentList(PostMediaLikeCommentListActivity.postID, PostMediaLikeCommentListActivity.postMediaGetterSetter.getMediaID(), commentGetterSetter.getMessageTime());
                                } else {
                                    recyclerview.refreshComplete();
                                }
                            }
                        }
                    }, 1000);
                }catch (Exception e) {
                    AppLogs.setLogException("PostMediaCommentFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            // Loading more is disabled in onCreateView, so this handler only ends the loading
            // state and redraws after one second.
            public void onLoadMore() {
                try {
                    Log.d("onLoad", "calling");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (recyclerview != null) {
                                recyclerview.loadMoreComplete();
                                postMediaCommentListAdapter.notifyDataSetChanged();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    AppLogs.setLogException("PostMediaCommentFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        return rootView;
    }
    /**
     * Dismisses the dialog and sets the static view and adapter references to null, so the static
     * methods stop holding this view; any of their work that runs later fails inside its try and
     * is logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
            sweetAlertDialog = null;
        }
        recyclerview = null;
        no_comment_img_layout = null;
        postMediaCommentListAdapter = null;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // When a hardware keyboard opens, the empty-list image is hidden; when it closes, the
            // image comes back only if there are no comments.
            if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                no_comment_img_layout.setVisibility(View.GONE);
            } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES && eventNoticeboardPostController.postMediaCommentGetterSetterArrayList.size() == 0) {
                no_comment_img_layout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaCommentFragment","onConfigurationChanged", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * On the main thread, rebuilds the adapter over the shared list, scrolls to the end, shows or
     * hides the empty image, and dismisses the wait dialog that setUserVisibleHint opened.
     */
    static public void updateMessageList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        recyclerview.setVisibility(View.VISIBLE);
                        // A new adapter is built on every call, replacing the one the send button
                        // and refresh paths notify, so those paths only redraw after this has run at
                        // least once.
                        postMediaCommentListAdapter = new PostMediaCommentListAdapter(PostMediaLikeCommentListActivity.class_instance, eventNoticeboardPostController.postMediaCommentGetterSetterArrayList, PostMediaLikeCommentListActivity.postID, PostMediaLikeCommentListActivity.postMediaGetterSetter.getMediaID());
                        recyclerview.setAdapter(postMediaCommentListAdapter);
                        recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());

                        if (eventNoticeboardPostController.postMediaCommentGetterSetterArrayList.size() == 0) {
                            no_comment_img_layout.setVisibility(View.VISIBLE);
                        } else {
                            no_comment_img_layout.setVisibility(View.GONE);
                        }
                        // This instant scroll follows the smooth one so the list sits at its end
                        // straight away.
                        recyclerview.getLayoutManager().scrollToPosition(recyclerview.getAdapter().getItemCount());
                        // If this never runs, the thirty-second timer from showProgressbar still
                        // closes the dialog.
                        sweetAlertDialog.dismiss();
                    }catch (Exception e) {
                        AppLogs.setLogException("PostMediaCommentFragment","updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaCommentFragment","updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Expects the older comments to be in the shared list already and the adapter to exist; it
     * stops the pull-to-refresh spinner and redraws, and a null adapter throws inside the try and
     * is logged.
     */
    static public void updateOldMessageList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        recyclerview.setVisibility(View.VISIBLE);
                        recyclerview.refreshComplete();
                        postMediaCommentListAdapter.notifyDataSetChanged();
                    }catch (Exception e) {
                        AppLogs.setLogException("PostMediaCommentFragment","updateOldMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaCommentFragment","updateOldMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * position is an index into the shared list; for example, removing 2 from five items leaves
     * four and marks rows 2 to 5 as changed, while an index out of range throws inside the
     * runnable and leaves the list unchanged.
     */
    static public void removeCommentFromList(final Integer position) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        eventNoticeboardPostController.postMediaCommentGetterSetterArrayList.remove(eventNoticeboardPostController.postMediaCommentGetterSetterArrayList.get(position));
                        postMediaCommentListAdapter.notifyItemRemoved(position);
                        postMediaCommentListAdapter.notifyItemRangeChanged(position, eventNoticeboardPostController.postMediaCommentGetterSetterArrayList.size());
                        postMediaCommentListAdapter.notifyDataSetChanged();
                        // The empty-list image follows the count after removal, so removing the
                        // last comment brings it back.
                        if (eventNoticeboardPostController.postMediaCommentGetterSetterArrayList.size() == 0) {
                            no_comment_img_layout.setVisibility(View.VISIBLE);
                        } else {
                            no_comment_img_layout.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        AppLogs.setLogException("PostMediaCommentFragment","removeCommentFromList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e) {
           AppLogs.setLogException("PostMediaCommentFragment","removeCommentFromList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Posts a full reload request to the main thread, using the same from-time that
     * setUserVisibleHint passes for the whole list; failures are printed and not logged through
     * AppLogs.
     */
    public static void getPostMediaComments(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {

                    try {
                        eventNoticeboardPostController.postMediaCommentList(PostMediaLikeCommentListActivity.postID, PostMediaLikeCommentListActivity.postMediaGetterSetter.getMediaID(), "0000-00-00 00:00:00");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Every time the tab becomes visible, this closes any open dialog, shows the wait dialog and
     * asks again for the full list; the controller is fetched here too because this hint may
     * arrive before onCreateView.
     */
    public void setUserVisibleHint(boolean visible) {
        try {
            super.setUserVisibleHint(visible);
            if (visible ) {
                    if (eventNoticeboardPostController == null) {
                        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                    }
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }
                    // This dialog, built on the app context, lasts only until the runnable posted
                    // by showProgressbar replaces the field with one built on the activity.
                    sweetAlertDialog = new SweetAlertDialog(AppController.getContext());
                    showProgressbar();
                    eventNoticeboardPostController.postMediaCommentList(PostMediaLikeCommentListActivity.postID, PostMediaLikeCommentListActivity.postMediaGetterSetter.getMediaID(), "0000-00-00 00:00:00");
            }
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaCommentFragment","setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * On the main thread, shows a "Please wait" dialog that cannot be cancelled and starts a timer
     * that later dismisses whichever dialog the field holds at that moment.
     */
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(getActivity(), 5).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                        // 1000*30 is 30,000 ms, so a reply that never comes leaves the dialog open
                        // for at most thirty seconds.
                        timerDelayRemoveDialog(1000*30);
                    }catch (Exception e) {
                        AppLogs.setLogException("PostLikeListFragment","showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaCommentFragment","showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * new Handler() binds to the calling thread's looper; it is called from showProgressbar's
     * runnable on the main looper, and the field is read when the timer fires, not when it is set.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaCommentFragment","timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
