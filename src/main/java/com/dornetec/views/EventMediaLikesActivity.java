/*
 * Shows who liked one media item of an event and lets the current user like or unlike it. onCreate
 * reads eventID, mediaID and isLike from the intent extras, clears the controller's shared likes
 * list, requests the first page and wires up the like button, load-more paging and back button.
 * The public static update methods refresh the views from the controller's
 * eventMediaLikesGetterSetterArrayList. Each one posts its work to a main-looper Handler, so it
 * can be called from any thread. Views, ids, the adapter and the dialog live in static fields, so
 * these methods act on the most recently created instance and depend on onCreate having run first.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.MediaLikesListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventMediaLikesGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class EventMediaLikesActivity extends AppCompatActivity {
    /**
     * Most recently created instance, set in onCreate; the static methods use it as their Context
     * for resources, the adapter and dialogs.
     */
    public static Activity class_instance;
    private static XRecyclerView mRecyclerView;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static MediaLikesListAdapter mediaLikesListAdapter;
    public static final String IMAGE_TRANSITION_NAME = "likeImage";
    public static final String LIKE_COUNT_TRANSITION_NAME = "like_count_transaction";
    static String eventID, mediaID;
    static TextView people_likes_count_txt;
    static ImageView like_dislike_img;
    /**
     * Created lazily on the main looper by whichever method runs first, then shared by all of
     * them.
     */
    public static Handler handler;
    /**
     * 1 means the current user likes the media and 0 means they do not; the like button flips it.
     */
    static Integer isLike = 0;
    /**
     * Replaced with a new dialog on each showProgressbar call, so dismiss calls act only on the
     * latest one.
     */
    static SweetAlertDialog sweetAlertDialog;
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Any exception here is printed and swallowed, so a tracking failure does not stop the
            // screen from resuming.
            AppController.getInstance().trackScreenView("Event Media Likes");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_event_media_likes);
            class_instance = this;
            // The field is static and would otherwise keep the value from an earlier instance
            // until the parse below.
            isLike = 0;
            // Gives the field a non-null dialog, so a dismiss at the end of
            // updateEventMediaLikeList has something to act on even if showProgressbar never ran.
            sweetAlertDialog = new SweetAlertDialog(EventMediaLikesActivity.this);
            eventID = getIntent().getExtras().getString("eventID");
            mediaID = getIntent().getExtras().getString("mediaID");
            // The extra arrives as a string; a non-numeric value throws here, and the outer catch
            // then skips all the setup below.
            isLike = Integer.parseInt(getIntent().getExtras().getString("isLike"));
            mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(EventMediaLikesActivity.this);
            // Clears likes left over from a previously opened media item before the first page
            // arrives; this must happen before the request on the next line.
            eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList = new ArrayList<>();
            // The all-zero timestamp is the starting cursor for the first page; onLoadMore falls
            // back to the same value when the list is empty.
            eventNoticeboardPostController.getEventMediaLikesList(eventID,mediaID,"0000-00-00 00:00:00");
            LinearLayoutManager llm = new LinearLayoutManager(class_instance);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(llm);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            // With pull-to-refresh off, only the load-more footer triggers further requests.
            mRecyclerView.setPullRefreshEnabled(false);
            like_dislike_img = (ImageView)findViewById(R.id.like_dislike_img);
            people_likes_count_txt = (TextView)findViewById(R.id.people_likes_count_txt);
            // For example, an extra of "1" shows the liked icon, and "0" shows the plain one.
            if(isLike == 1){
                like_dislike_img.setImageResource(R.mipmap.liked);
            }else{
                like_dislike_img.setImageResource(R.mipmap.like);
            }
            // Tags the icon and the count with the public transition-name constants so a
            // shared-element transition can pair them.
            ViewCompat.setTransitionName(like_dislike_img, IMAGE_TRANSITION_NAME);
            ViewCompat.setTransitionName(people_likes_count_txt, LIKE_COUNT_TRANSITION_NAME);
            LinearLayout like_dislike_img_layout_img_layout = (LinearLayout)findViewById(R.id.like_dislike_img_layout_img_layout);
            like_dislike_img_layout_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Bounce animation lasting 800 ms, shaped by an interpolator with
                        // amplitude 0.13 and frequency 27.5; its listener only logs.
                        Animation myAnim = AnimationUtils.loadAnimation(class_instance, R.anim.bounce);
                        double amplitude = 0.13;
                        double frequency = 27.5;
                        myAnim.setDuration((long) 800.0);
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
                        myAnim.setInterpolator(interpolator);
                        like_dislike_img.startAnimation(myAnim);
                        myAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                Log.d("animation", "start");
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Log.d("animation", "end");
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                Log.d("animation", "repeat");
                            }
                        });
                        // The progress dialog stays up until updateEventMediaLikeList dismisses it
                        // or the 30-second timer in showProgressbar fires.
                        showProgressbar();
                        // The state and icon change at once, before the server answers; for
                        // example, isLike 0 becomes 1, shows the liked icon and sends "1", while
                        // isLike 1 sends "0".
                        if(isLike == 0){
                            isLike = 1;
                            like_dislike_img.setImageResource(R.mipmap.liked);
                            eventNoticeboardPostController.eventMediaLikeUnLike(eventID,mediaID,"1");
                        }else{
                            isLike = 0;
                            like_dislike_img.setImageResource(R.mipmap.like);
                            eventNoticeboardPostController.eventMediaLikeUnLike(eventID,mediaID,"0");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    try {
                        Log.d("onRefresh","calling");
                        // Refresh fetches nothing; after 1 second it only stops the refresh
                        // indicator and redraws the current list.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if(mRecyclerView != null) {
                                    mRecyclerView.refreshComplete();
                                    mediaLikesListAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 1000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadMore() {
                    try {
                        Log.d("onLoad","calling");
                        // After a 1-second delay, requests the next page using the last loaded
                        // like's time as the cursor.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (mRecyclerView != null) {
                                    String lastLikeTime = "0000-00-00 00:00:00";
                                    // For example, if 20 likes are loaded, the getMessageTime of
                                    // the 20th entry is sent; an empty list sends the zero
                                    // timestamp, the same as the first load.
                                    if(eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size() != 0){
                                        lastLikeTime = eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.get(eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size() - 1).getMessageTime();
                                    }
                                    eventNoticeboardPostController.getEventMediaLikesLoadMoreList(eventID, mediaID, lastLikeTime);
                                }
                            }
                        }, 1000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout)findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Closes this screen without any result.
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Can be called off the main thread because the dialog is built inside a runnable posted to
     * the main looper.
     */
    public void showProgressbar(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {
                        // A new progress dialog is created on every call and replaces the static
                        // reference, so later dismiss calls reach only this newest dialog.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // The user cannot cancel the dialog with back or an outside tap; it closes
                        // only through a dismiss call.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(final DialogInterface dialog) {
                            }
                        });
                        // 30000 ms caps how long the dialog can stay up if no update arrives.
                        timerDelayRemoveDialog(30000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void timerDelayRemoveDialog(long time){
        try {
            // new Handler() binds to the calling thread's looper; it is called from the
            // main-looper runnable above, so the dismiss runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Dismisses whatever dialog the field holds when the timer fires, which
                        // may be newer than the one that started the timer.
                        if(sweetAlertDialog !=null) {
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, time);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter over the controller's current list, keeps the scroll position, and sets
     * the count text and the like icon from the server values; it also closes the progress dialog.
     */
    public static void updateEventMediaLikeList(final String mediaLikesCount, final String isMeLike){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        Parcelable recyclerViewState;
                        // Setting a new adapter resets the scroll, so the layout manager state is
                        // saved first and restored after setAdapter.
                        recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                        mediaLikesListAdapter = new MediaLikesListAdapter(class_instance,eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList);
                        mRecyclerView.setAdapter(mediaLikesListAdapter);
                        mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                        // For example, a count of "3" shows "3" followed by the person-like label,
                        // while "" or "0" shows the be-the-first label.
                        if(!mediaLikesCount.equalsIgnoreCase("") && !mediaLikesCount.equalsIgnoreCase("0")) {
                            people_likes_count_txt.setText(mediaLikesCount + class_instance.getResources().
                                    getString(R.string.person_like_this_lable));
                        }else{
                            people_likes_count_txt.setText(class_instance.getResources().
                                    getString(R.string.be_the_first_to_like_this_lable));
                        }

                        // null, the text "null", an empty string or "0" show the plain icon; any
                        // other value shows the liked icon.
                        if(isMeLike == null || isMeLike.equalsIgnoreCase("null") || isMeLike.equalsIgnoreCase("") ||
                                isMeLike.equalsIgnoreCase("0")){
                            like_dislike_img.setImageResource(R.mipmap.like);
                        }else{
                            like_dislike_img.setImageResource(R.mipmap.liked);
                        }
                        sweetAlertDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies one like or unlike by another user to the loaded list, without a server request, and
     * then recomputes the icon and the count from the list.
     */
    public static void updateEventMediaDetailsForNotification(final String loginID, final String userName,
                                                           final String profileImage, final String status,
                                                           final String eventId, final String mediaIDValue){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        Parcelable recyclerViewState;
                        recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                        // Events whose loginID matches the stored login of the current user are
                        // ignored here.
                        if(!loginID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))) {
                            // Only events for the media item this screen shows change the list;
                            // the comparisons ignore case.
                            if(eventId.equalsIgnoreCase(eventID) && mediaIDValue.equalsIgnoreCase(mediaID)) {
                                // Status "0" means an unlike, so that user's entry is removed; any
                                // other status inserts a new entry at the top, stamped with the
                                // current time.
                                if (status.equalsIgnoreCase("0")) {
                                    int position = -1;
                                    // The loop keeps the last matching index, so only one entry is
                                    // removed; for example, with [A, B, A] and loginID A, index 2
                                    // goes.
                                    for (int i = 0; i < eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size(); i++) {
                                        if (eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.get(i).getLoginID().
                                                equalsIgnoreCase(loginID)) {
                                            position = i;
                                        }
                                    }
                                    if (position != -1) {
                                        eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.remove(position);
                                    }
                                } else {
                                    EventMediaLikesGetterSetter eventMediaLikesGetterSetter = new EventMediaLikesGetterSetter(profileImage, userName,
                                            CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), loginID);
                                    eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.add(0, eventMediaLikesGetterSetter);
                                }
                                // An empty list shows the be-the-first label; otherwise the icon
                                // is reset to plain and set to liked only if the current user's
                                // loginID is still in the list.
                                if (eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size() == 0) {
                                    people_likes_count_txt.setText(class_instance.getResources().
                                            getString(R.string.be_the_first_to_like_this_lable));
                                } else {
                                    like_dislike_img.setImageResource(R.mipmap.like);
                                    for (int i = 0; i < eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size(); i++) {
                                        if (eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.get(i).getLoginID().
                                                equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))) {
                                            like_dislike_img.setImageResource(R.mipmap.liked);
                                        }
                                    }
                                    // Here the count is set to the bare number, with no label; for
                                    // example, 4 entries show "4".
                                    people_likes_count_txt.setText(String.valueOf(eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size()));
                                }
                                if (mediaLikesListAdapter != null) {
                                    mediaLikesListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // The adapter, when present, is notified above after the list changes.
                        mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Completes a load-more started in onLoadMore after the controller has appended to the list
     * the adapter already shares.
     */
    public static void updateEventMediaLikeLoadMoreList(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // This runs before the adapter call, so the footer stops loading even if
                        // the adapter is null and that call throws.
                        mRecyclerView.loadMoreComplete();
                        mediaLikesListAdapter.notifyDataSetChanged();
                        // The count becomes the number of loaded entries plus a fixed English
                        // suffix; for example, 25 entries show "25 person like this".
                        people_likes_count_txt.setText(eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.
                                size() + " person like this");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the first page again with the stored eventID and mediaID and the zero timestamp,
     * posted to the main thread.
     */
    public static void getEventMediaLikeList(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        eventNoticeboardPostController.
                                getEventMediaLikesList(eventID,mediaID,"0000-00-00 00:00:00");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
