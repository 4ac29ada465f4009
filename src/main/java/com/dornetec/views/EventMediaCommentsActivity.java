/*
 * Shows the comments on one media item of an event and lets the signed-in user post new ones. The
 * activity keeps its views, the ids from the launching intent and the controller in static fields,
 * so the static methods further down can be called from outside the instance once a request
 * completes. Each of those methods posts its work through one shared main-looper handler. The
 * comment list itself is the controller's eventMediaLatestCommentGetterSetterArrayList, which the
 * adapter, the pull-to-refresh logic and the send button all read and change in place. A shimmer
 * placeholder list stays on screen until updateMessageList or updateOldMessageList swaps it for
 * the real list.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.MediaCommentListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.LoginController;
import com.dornetec.gettersetter.EventMediaCommentGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tabassum.shimmerRecyclerView.ShimmerRecyclerView;

/**
 * Because all view and id fields are static, each new instance overwrites them in onCreate, and
 * the static methods then act on the views of whichever instance was created last.
 */
public class EventMediaCommentsActivity extends AppCompatActivity{

    /**
     * Static so the static update methods can reach the list without an activity reference.
     */
    private static XRecyclerView mRecyclerView;
    /**
     * Stays null until updateMessageList first builds it; the send handler checks for null before
     * notifying it.
     */
    static MediaCommentListAdapter mediaCommentListAdapter;
    /**
     * Used as the Context for the adapter, the layout manager and the bounce animation.
     */
    public static Activity class_instance;
    /**
     * Created lazily on the main looper by the first static method that needs it, then reused by
     * all of them.
     */
    public static android.os.Handler handler;

    /**
     * Static so every static method requests and displays comments for the same event and media
     * item that onCreate read from the intent.
     */
    static String eventID;
    static String mediaID;
    /**
     * Filled from the user cursor at the end of onCreate and copied into each comment the user
     * posts from this screen.
     */
    String picURL;
    String picNameStr;

    /**
     * Placeholder list that shows shimmer rows while the first load is running; hidden for good
     * once a result arrives.
     */
    static ShimmerRecyclerView rvImages;

    LoginController loginController;
    static EventNoticeboardPostController eventNoticeboardPostController;

    /**
     * Empty-state view, made visible only when the shared comment list has no entries.
     */
    static LinearLayout no_comment_img_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If any step throws, the remaining setup steps are skipped and the exception is only
        // printed.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_event_media_comments);

            // Set before any request is started, because the posted callbacks use this instance as
            // their Context.
            class_instance = this;
            loginController = LoginController.getInstance(this);

            mRecyclerView = findViewById(R.id.recyclerview);
            no_comment_img_layout = findViewById(R.id.no_comment_img_layout);

            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(EventMediaCommentsActivity.this);

            // Without extras the static ids keep whatever values they held before, which is null
            // on the first launch.
            if(getIntent().getExtras() != null){

                mediaID = getIntent().getExtras().getString("mediaID");
                eventID = getIntent().getExtras().getString("eventID");

            }

            MaterialRippleLayout back_img_layout =
                    findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventMediaCommentsActivity.this.finish();
                }
            });

            // The request goes out before the list is configured, but the result can only be shown
            // later: updateMessageList posts to the main looper, and that work runs only after
            // onCreate has returned on the same thread.
            eventNoticeboardPostController.getEventMediaLatestComment(eventID,mediaID,"0000-00-00 00:00:00");

            // recyclerView
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(class_instance);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setRefreshProgressStyle(7);

            // With load-more disabled, scrolling down never triggers onLoadMore; older comments
            // come only through pull-to-refresh.
            mRecyclerView.setLoadingMoreEnabled(false);

            rvImages = findViewById(R.id.rvImages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvImages.setLayoutManager(layoutManager);
            rvImages.setItemAnimator(new DefaultItemAnimator());
            rvImages.setDrawingCacheEnabled(true);
            rvImages.showShimmerAdapter();
            rvImages.setDemoChildCount(8);

            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                    try{
                        Log.d("onRefresh", "calling");

                        // Local handler bound to the current thread's looper, separate from the
                        // static field; the request waits one second after the pull.
                        android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                if (mRecyclerView != null){

                                    // Pull-to-refresh fetches comments older than the first entry
                                    // in the shared list, so the list is expected to be sorted
                                    // oldest first. When the list is empty nothing is requested,
                                    // and the refresh is completed at once.
                                    if(eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.size() != 0){
                                        EventMediaCommentGetterSetter eventMediaCommentGetterSetter = eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.get(0);
                                        // The oldest entry's message time serves as the cutoff;
                                        // updateOldMessageList later ends the refresh spinner and
                                        // redraws the list.
                                        eventNoticeboardPostController.getEventMediaOldComment(eventID,mediaID,eventMediaCommentGetterSetter.getMessageTime());
                                    }else{
                                        mRecyclerView.refreshComplete();
                                    }
                                }

                            }}, 1000);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onLoadMore() {

                    try{
                        Log.d("onLoad", "calling");

                        android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                if (mRecyclerView != null){
                                    // Only ends the load-more state and redraws; no data is
                                    // fetched here.
                                    mRecyclerView.loadMoreComplete();
                                    mediaCommentListAdapter.notifyDataSetChanged();
                                }
                            }}, 1000);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            final EditText add_comment_edit_txt = findViewById(R.id.add_comment_edit_txt);
            final ImageView save_img = findViewById(R.id.save_img);
            MaterialRippleLayout save_img_layout =
                    findViewById(R.id.save_img_layout);
            save_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{

                        // Posting needs a connection and non-blank text: input of "   " trims to
                        // "" and the tap does nothing.
                        if(CommonUtilities.isInternetOn() &&  !add_comment_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {

                            final Animation animScale = AnimationUtils.loadAnimation(class_instance, R.anim.bounce);
                            animScale.setDuration(800);
                            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                            animScale.setInterpolator(interpolator);
                            save_img.startAnimation(animScale);
                            animScale.setAnimationListener(new Animation.AnimationListener() {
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

                            // The current time in milliseconds becomes the id of the new comment,
                            // tying the list entry to the two controller calls below.
                            String localID = String.valueOf(System.currentTimeMillis());
                            // Appended at the end, the newest position in an oldest-first list,
                            // and marked "local" with the current time, so the comment shows
                            // before the server answers.
                            eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.add(new EventMediaCommentGetterSetter(picURL,picNameStr, add_comment_edit_txt.getText().toString().trim(), CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID),localID,"local"));
                            if (mediaCommentListAdapter != null) {
                                // The adapter is null if no load result has arrived yet; the entry
                                // is still added to the shared list and shows once
                                // updateMessageList builds the adapter.
                                mediaCommentListAdapter.notifyDataSetChanged();
                            }

                            eventNoticeboardPostController.insertMediaComment(localID, "", "post");

                            // The text is read again here, so this call has to come before the
                            // field is cleared below.
                            eventNoticeboardPostController.addEventMediaComment(eventID,mediaID, add_comment_edit_txt.getText().toString().trim(), localID);

                            // Clearing after both reads above; clearing earlier would post an
                            // empty message.
                            add_comment_edit_txt.setText("");
                            // Scrolls to the last index, the entry just appended.
                            mRecyclerView.scrollToPosition(eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.size() - 1);
                            // The list now has at least one entry, so the empty-state view is
                            // hidden at once without waiting for the server.
                            no_comment_img_layout.setVisibility(View.GONE);
                            eventNoticeboardPostController.updateEventAllUserMediaCommentDetails(1 ,mediaID);

                        }

                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
            });

            add_comment_edit_txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // If several rows match, the last one wins.
            Cursor user = loginController.getSelectedUserDetails(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),CommonUtilities.loadLoginDetails(CommonUtilities.userType));
            while (user.moveToNext()) {
                picURL = user.getString(user.getColumnIndex("image"));
                picNameStr = user.getString(user.getColumnIndex("name"));
            }
            user.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reacts to a hardware keyboard: while it is out the empty-state view is hidden, and when it
     * is put away the view returns only if there are still no comments.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try
        {
            super.onConfigurationChanged(newConfig);
            if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)
            {
                no_comment_img_layout.setVisibility(View.GONE);
            }
            else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
            {
                if(eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.size() == 0){
                    no_comment_img_layout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            // Reports this screen to the app's tracking under a fixed name on every resume.
            AppController.getInstance().trackScreenView("Event Media Comment");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the shared list on each call rather than notifying the old one,
     * then scrolls to the last item and sets the empty-state view from the list size.
     */
    public static void updateMessageList() {

        try {

            // The handler is bound to the main looper, so callers on any thread get their view
            // changes run on the UI thread.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {

                    try{
                        // The shimmer is hidden first so the placeholder and the real list are
                        // never shown together.
                        rvImages.hideShimmerAdapter();
                        rvImages.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        mediaCommentListAdapter = new MediaCommentListAdapter(class_instance, eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList,eventID,mediaID);
                        mRecyclerView.setAdapter(mediaCommentListAdapter);
                        (mRecyclerView.getLayoutManager()).scrollToPosition(mediaCommentListAdapter.getItemCount() - 1);
                        if(eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.size() == 0){
                            no_comment_img_layout.setVisibility(View.VISIBLE);
                        }else{
                            no_comment_img_layout.setVisibility(View.GONE);
                        }


                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the comment at index position of the shared list on the main thread; an index out of
     * range throws inside the runnable and is only printed.
     */
    public static void removeCommentFromList(final Integer position) {

        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {

                    try{

                        // remove(Object) drops the first element equal to the one at position,
                        // which is that element itself unless an equal entry comes before it.
                        eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.remove(eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.get(position));
                        mediaCommentListAdapter.notifyItemRemoved(position);
                        // Rows after the removed one shift up, so the range from position onward
                        // is marked changed before the full redraw.
                        mediaCommentListAdapter.notifyItemRangeChanged(position, eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.size());

                        mediaCommentListAdapter.notifyDataSetChanged();
                        // Removing the last remaining comment brings back the empty-state view.
                        if(eventNoticeboardPostController.eventMediaLatestCommentGetterSetterArrayList.size() == 0){
                            no_comment_img_layout.setVisibility(View.VISIBLE);
                        }else{
                            no_comment_img_layout.setVisibility(View.GONE);
                        }


                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs after older comments have been added to the shared list: ends the pull-to-refresh
     * spinner and redraws with the existing adapter, so updateMessageList must have built that
     * adapter first.
     */
    public static void updateOldMessageList() {

        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {

                    try{

                        rvImages.hideShimmerAdapter();
                        rvImages.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        mRecyclerView.refreshComplete();
                        mediaCommentListAdapter.notifyDataSetChanged();

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the latest comments again for the current event and media ids, with the same request
     * onCreate makes, started from the main thread.
     */
    public static void getEventMediaComments() {

        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {

                    try{
                        eventNoticeboardPostController.getEventMediaLatestComment(eventID,mediaID,"0000-00-00 00:00:00");

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds no entry itself; it redraws whatever the shared list already holds and scrolls toward
     * the end. Only userID is checked, and nothing happens when it equals the signed-in user's
     * login id.
     */
    public static void addCommentFromNotification(final String userID, final String name, final String image, final String msgTime) {

        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {

                    try{

                        // Skips comments by the signed-in user, whose own posts were already shown
                        // locally by the send button.
                        if(!userID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))) {

                            mediaCommentListAdapter.notifyDataSetChanged();
                            mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount());

                        }

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
