/*
 * Shows the comments of the post held by PostLikeCommentListActivity and lets the user add one,
 * which is drawn at once and then sent through EventNoticeboardPostController. The comments live
 * in the controller's postCommentGetterSetterArrayList, which this fragment, the adapter and the
 * controller all share. The views, adapter and dialog are kept in static fields so that the static
 * methods (updateMessageList, updateOldMessageList, removeCommentFromList, getPostComments) can be
 * called without an instance. Each of those posts its work to one main-looper handler.
 * onCreateView must run before them, and updateMessageList must create the adapter before
 * updateOldMessageList or removeCommentFromList can redraw.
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
import com.dornetec.adapters.PostCommentListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.LoginController;
import com.dornetec.gettersetter.PostCommentGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PostCommentFragment extends Fragment {

    /**
     * Filled from the user-details cursor in onCreateView and stamped on each comment added
     * locally; the cursor is read before onCreateView returns, so both are set before any tap can
     * arrive.
     */
    String picURL, picNameStr;
    /**
     * Static so the static update methods can reach the shared comment list; assigned in
     * onCreateView, and in setUserVisibleHint if that runs first.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    LoginController loginController;
    /**
     * Replaced by showProgressbar and closed by updateMessageList or by the 30-second timer,
     * whichever comes first.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Stays null until updateMessageList first runs, which is why the add-comment handler checks
     * it before redrawing.
     */
    static PostCommentListAdapter postCommentListAdapter;
    static XRecyclerView recyclerview;
    /**
     * Created lazily on the main looper by the first static call, so posted work runs on the UI
     * thread whatever thread the caller is on.
     */
    public static Handler handler;
    /**
     * Empty-state view, shown only while the shared list has no entries.
     */
    static LinearLayout no_comment_img_layout;

    /**
     * Inflates the list screen, wires the send button and the pull-to-refresh listener, and reads
     * the current user's picture and name for locally added comments.
     */
    @Override
     public View onCreateView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.post_media_comment_list_fragment_layout, container, false);
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        sweetAlertDialog = new SweetAlertDialog(getActivity());
        loginController = LoginController.getInstance(getActivity());

        // Pulling down loads older comments; loading more at the bottom is turned off.
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setPullRefreshEnabled(true);
        recyclerview.setLoadingMoreEnabled(false);

        no_comment_img_layout = (LinearLayout) view.findViewById(R.id.no_comment_img_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        final EditText add_comment_edit_txt = view.findViewById(R.id.add_comment_edit_txt);
        final ImageView save_img = view.findViewById(R.id.save_img);

        MaterialRippleLayout save_img_layout = view.findViewById(R.id.save_img_layout);
        save_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A comment is sent only when online and the text is not blank after trimming;
                    // for example "   " trims to "" and the tap does nothing.
                    if (CommonUtilities.isInternetOn() && !add_comment_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);

                        // Use bounce interpolator with amplitude 0.13 and frequency 27.5
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                        // The bounce on the send icon lasts 800 ms.
                        myAnim.setDuration(800);
                        myAnim.setInterpolator(interpolator);

                        save_img.startAnimation(myAnim);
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
                        // The same id goes to the local entry, insertMediaComment and
                        // addPostComment, so all three refer to one comment.
                        String id = String.valueOf(System.currentTimeMillis());

                        // The entry carries the user's picture and name from the cursor, the
                        // trimmed text, the current time, the login id, the shared id and the
                        // literal "local".
                        PostCommentGetterSetter postCommentGetterSetter = new PostCommentGetterSetter(picURL,
                                picNameStr,
                                add_comment_edit_txt.getText().toString().trim(),
                                CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(),
                                CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                id, "local");
                        // The entry is added to the shared list and drawn before the server call
                        // is made. postCommentListAdapter is only assigned in updateMessageList,
                        // so before the first load finishes there is nothing to redraw yet.
                        eventNoticeboardPostController.postCommentGetterSetterArrayList.add(postCommentGetterSetter);
                        if (postCommentListAdapter != null) {
                            postCommentListAdapter.notifyDataSetChanged();
                        }

                        // The local record is made before the server request, both keyed by the
                        // same id.
                        eventNoticeboardPostController.insertMediaComment(id, "", "post");
                        eventNoticeboardPostController.addPostComment(PostLikeCommentListActivity.generalPostGetterSetter.getPostID(),
                                add_comment_edit_txt.getText().toString().trim(), id);

                        // The text is cleared only after addPostComment has read it again;
                        // clearing earlier would send an empty comment.
                        add_comment_edit_txt.setText("");

                        // Scrolls to the item count, one past the last index, so the list moves to
                        // its end and shows the new comment.
                        recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());
                        // The list now has at least one entry, so the empty-state view is hidden.
                        no_comment_img_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Every catch in this class logs the line number of the top stack frame along
                    // with the class and method name.
                    AppLogs.setLogException("PostCommentFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // If the cursor holds more than one row, the last row wins.
        Cursor cursor = loginController.getSelectedUserDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                CommonUtilities.loadLoginDetails(CommonUtilities.userType));
        while (cursor.moveToNext()) {
            picURL = cursor.getString(cursor.getColumnIndex("image"));
            picNameStr = cursor.getString(cursor.getColumnIndex("name"));
        }
        // Closed once all rows are read.
        cursor.close();

        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    Log.d("onRefresh", "calling");
                    // A local handler on the calling thread, separate from the static field; the
                    // request is sent after a 1000 ms delay.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Refreshing by pulling down asks for comments older than the first
                            // item in the list, so the list has to be in oldest-first order. With
                            // an empty list there is no anchor time, so nothing is requested and
                            // the refresh is completed at once.
                            if (recyclerview != null && eventNoticeboardPostController.postCommentGetterSetterArrayList.size() != 0) {
                                PostCommentGetterSetter commentGetterSetter = eventNoticeboardPostController.postCommentGetterSetterArrayList.get(0);
                                // Sends the post id and the first item's time; the spinner stays
                                // until refreshComplete, which updateOldMessageList calls.
                                eventNoticeboardPostController.postOldCommentList(PostLikeCommentListActivity.generalPostGetterSetter.getPostID(), commentGetterSetter.getMessageTime());
                            } else if (recyclerview != null) {
                                recyclerview.refreshComplete();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    AppLogs.setLogException("PostCommentFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            @Override
            public void onLoadMore() {
                try {
                    Log.d("onLoad", "calling");
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Ends the load-more state after one second and redraws; nothing new
                            // is fetched.
                            if (recyclerview != null) {
                                recyclerview.loadMoreComplete();
                                postCommentListAdapter.notifyDataSetChanged();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    AppLogs.setLogException("PostCommentFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        return view;
    }

    /**
     * Hides the empty-state view while a hardware keyboard is exposed, and shows it again when the
     * keyboard is hidden, but only if there are still no comments.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
       try{
        super.onConfigurationChanged(newConfig);
        if(newConfig.hardKeyboardHidden== Configuration.KEYBOARDHIDDEN_NO)
        {
            no_comment_img_layout.setVisibility(View.GONE);
        }else if(newConfig.hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            if(eventNoticeboardPostController.postCommentGetterSetterArrayList.size()==0)
            {
                no_comment_img_layout.setVisibility(View.VISIBLE);
            }
        }
       }catch (Exception e) {
            AppLogs.setLogException("PostCommentFragment", "onConfigurationChanged",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds a new adapter over the shared list each time, so the view always shows the
     * controller's current list. It then scrolls to the end, sets the empty state and closes the
     * progress dialog. If onCreateView has not run yet, recyclerview is null and the exception is
     * caught and logged.
     */
    public static void updateMessageList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        recyclerview.setVisibility(View.VISIBLE);
                        // The activity's static instance serves as the adapter's context, because
                        // this method has no fragment instance.
                        postCommentListAdapter = new PostCommentListAdapter(PostLikeCommentListActivity.class_instance,
                                eventNoticeboardPostController.postCommentGetterSetterArrayList,
                                PostLikeCommentListActivity.generalPostGetterSetter.getPostID());
                        recyclerview.setAdapter(postCommentListAdapter);

                        // Own try so a failed scroll does not skip the empty-state update and the
                        // dialog dismissal below.
                        try {
                            recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(eventNoticeboardPostController.postCommentGetterSetterArrayList.size()==0)
                        {
                            no_comment_img_layout.setVisibility(View.VISIBLE);
                        }else{
                            no_comment_img_layout.setVisibility(View.GONE);
                        }

                        // After the animated scroll above, this jumps straight to the end at once.
                        recyclerview.getLayoutManager().scrollToPosition(recyclerview.getAdapter().getItemCount());
                        sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("PostCommentFragment", "updateMessageList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostCommentFragment", "updateMessageList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Redraws after older comments have been added to the shared list, and ends the
     * pull-to-refresh spinner. The adapter made by updateMessageList is reused, not rebuilt.
     */
    public static void updateOldMessageList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        recyclerview.setVisibility(View.VISIBLE);
                        recyclerview.refreshComplete();
                        postCommentListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogs.setLogException("PostCommentFragment", "updateOldMessageList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostCommentFragment", "updateOldMessageList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * position is an index into the shared list. Passing the Integer straight to remove would pick
     * remove(Object) and search for an Integer element, so the entry is fetched with get first and
     * removed by identity. An out-of-range position throws, is logged, and leaves the list
     * unchanged.
     */
    static public void removeCommentFromList(final Integer position) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        eventNoticeboardPostController.postCommentGetterSetterArrayList.remove(eventNoticeboardPostController.postCommentGetterSetterArrayList.get(position));
                        postCommentListAdapter.notifyItemRemoved(position);
                        // Rebinds from the removed position onward, with the new list size as the
                        // count.
                        postCommentListAdapter.notifyItemRangeChanged(position, eventNoticeboardPostController.postCommentGetterSetterArrayList.size());
                        postCommentListAdapter.notifyDataSetChanged();
                        if(eventNoticeboardPostController.postCommentGetterSetterArrayList.size()==0)
                        {
                            no_comment_img_layout.setVisibility(View.VISIBLE);
                        }else{
                            no_comment_img_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostCommentFragment", "removeCommentFromList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostCommentFragment", "removeCommentFromList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Asks for the first page of comments on the main thread, with the same fixed time as
     * setUserVisibleHint; errors are only printed, not logged.
     */
    static public void getPostComments() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        eventNoticeboardPostController.postCommentList(PostLikeCommentListActivity.generalPostGetterSetter.getPostID(), "0000-00-00 00:00:00");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the pager reports this page as visible, and may run before onCreateView, hence the
     * null check. The old dialog is closed before the field is replaced, the progress dialog is
     * queued, and the first page of comments is requested at once; updateMessageList later closes
     * the dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                if (eventNoticeboardPostController == null) {
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }

                if (sweetAlertDialog != null) {
                    sweetAlertDialog.dismiss();
                }
                // Replaced again when the runnable queued by showProgressbar runs.
                sweetAlertDialog = new SweetAlertDialog(AppController.getContext());
                showProgressbar();
                eventNoticeboardPostController.postCommentList(PostLikeCommentListActivity.generalPostGetterSetter.getPostID(), "0000-00-00 00:00:00");
            }
        } catch (Exception e) {
            AppLogs.setLogException("PostCommentFragment", "setUserVisibleHint",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * The dialog is built inside a posted runnable because it must be shown on the UI thread. It
     * cannot be cancelled by back or an outside touch, so only a dismiss call or the timer closes
     * it.
     */
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // dialog type 5 is the progress dialog
                        sweetAlertDialog = new SweetAlertDialog(getActivity(), 5)
                                .setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // 30000 ms, so the dialog closes after 30 seconds even if no reply
                        // arrives.
                        timerDelayRemoveDialog(30000L);
                    } catch (Exception e) {
                        AppLogs.setLogException("PostLikeListFragment", "showProgressbar",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostCommentFragment", "showProgressbar",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * new Handler() uses the calling thread's looper, which is main when called from
     * showProgressbar. When the delay ends it closes whatever dialog the static field holds at
     * that moment.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, time);

        } catch (Exception e) {
            AppLogs.setLogException("PostCommentFragment", "timerDelayRemoveDialog",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
