/*
 * Binds a list of boards into RecyclerView rows and shows each board either as a zoomable image or
 * as an inline looping video. The choice depends on whether the board's media URL contains
 * compressed.mp4. Image rows load through Glide, using the Hindi URL when the language preference
 * is hi, and draw a thumbnail behind the image. A double tap plays a heart animation; when it
 * ends, the board is marked liked in this adapter's list and in each open screen whose static list
 * holds the same board ID at pos, and TimeLineController saves the like. Video rows inflate a
 * fresh player layout on every bind, share one persisted mute setting across rows, and open
 * BoardVideoActivity at the current playback time for full screen. Context comes from
 * AppController's current activity throughout.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DoubleClick;
import com.dornetec.commons.DoubleClickListener;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.BoardDetaisActivity;
import com.dornetec.views.BoardVideoActivity;
import com.dornetec.views.ContentWriterTimelineActivity;
import com.dornetec.views.SearchedUserTimelineActivity;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import com.dornetec.views.TimelineWithSelectedCategoryActivity;
import com.dornetec.views.UploaderTimelineActivity;
import com.dornetec.views.UploaderTimelineWithCategoryActivity;
import com.dornetec.views.UserTimelineActivity;
import com.dornetec.zoom.DoubleTapListener;
import com.dornetec.zoom.ZoomListener;
import com.dornetec.zoom.Zoomy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as plain RecyclerView.ViewHolder.
 * onCreateViewHolder here builds only EdgeViewHolder instances, which is why the cast in
 * onBindViewHolder matches.
 */
public class BoardHorizontalAdapter extends RecyclerView.Adapter {


    /**
     * Index of the board this row stands for in each open timeline's list. It is fixed when the
     * adapter is built, not taken from the bound position. A double-tap like updates the entry at
     * this index only in the lists that hold this board there.
     */
    int pos =0;
    /**
     * One RequestOptions instance is shared by every image load in this adapter. centerInside is
     * called on this same instance on each bind rather than on a fresh one.
     */
    RequestOptions options = new RequestOptions();
    /**
     * Kept by reference from the caller, not copied. Changes the caller makes to the list show up
     * once the adapter is notified, because getItemCount and onBindViewHolder read it directly.
     */
    ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    /**
     * Fetched once at construction. Only the double-tap like path uses it, to save likes.
     */
    TimeLineController timeLineController;
    /**
     * Built from the activity that is current at construction and used by onCreateViewHolder. The
     * video branch of onBindViewHolder gets its own inflater on each bind instead.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * pos is an Integer that is unboxed into the int field, so a null argument throws
     * NullPointerException here.
     */
    public BoardHorizontalAdapter(ArrayList<BoardGetterSetter> boardGetterSetterArrayList, Integer pos){
        this.pos = pos;
        this.boardGetterSetterArrayList = boardGetterSetterArrayList;
        this.timeLineController = TimeLineController.getInstance(AppController.getCurrentActivity());
        mLayoutInflater = LayoutInflater.from(AppController.getCurrentActivity());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Single outer catch for the whole bind. An exception is logged and stops binding at that
        // step, so the rest of the row's setup is left undone.
        try{
            // This cast holds because onCreateViewHolder only ever returns EdgeViewHolder.
            final EdgeViewHolder viewHolder = (EdgeViewHolder) holder;
            Log.d("adapter","viewAdded0");
            // position indexes this adapter's list. It is separate from pos, which indexes the
            // lists held by the timeline screens.
            BoardGetterSetter boardGetterSetter = boardGetterSetterArrayList.get(position);
            // Branch choice by substring: a URL ending in clip_compressed.mp4 goes to the video
            // branch, while one ending in clip.mp4 or photo.jpg is loaded as an image.
            if (!boardGetterSetter.getMediaURL().contains("compressed.mp4")) {

                // Inner catch for the image branch. A failure here skips the rest of the image
                // setup, including the visibility switch at the end.
                try {
                    // The language check ignores case, so hi or HI both pick the Hindi URL when it
                    // is non-empty. The Hindi URL is only read when the language is hi, so a null
                    // Hindi URL throws only in that case, and the catch below then skips the image
                    // setup.
                    if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                        Glide.with(AppController.getCurrentActivity()).load(boardGetterSetter.getHindiMediaURL()).fitCenter().apply(options.centerInside()).listener(new RequestListener<Drawable>() {
                            // Both callbacks hide the progress bar, so it disappears whether the
                            // load succeeds or fails. Returning false leaves Glide to set the
                            // image or its error drawable as usual.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                viewHolder.rounded_video_progress_bar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                viewHolder.rounded_video_progress_bar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(viewHolder.img_view);
                    } else {
                        // Default-language path, also taken when the Hindi URL is empty. It uses
                        // the same progress-bar handling as the Hindi load.
                        Glide.with(AppController.getCurrentActivity()).load(boardGetterSetter.getMediaURL()).fitCenter().listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                viewHolder.rounded_video_progress_bar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                viewHolder.rounded_video_progress_bar.setVisibility(View.GONE);
                                return false;
                            }
                        }).apply(options.centerInside()).into(viewHolder.img_view);
                    }

                    // Sizing has its own catch, so a bad stored width leaves the views at their
                    // layout sizes while the image loads still go ahead.
                    try{

                        // Center crop lets the thumbnail fill the whole square behind the centered
                        // image.
                        viewHolder.bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The stored screen width is parsed and reduced by 24. For example, 1080
                        // gives a 1056 by 1056 square for both the image and its background.
                        int screenWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getCurrentActivity(), CommonUtilities.mobileWidth));
                        int width = screenWidth - 24;
                        // Android expects LayoutParams of the parent's layout class, so the
                        // background gets RelativeLayout params and the image gets LinearLayout
                        // params of the same square size.
                        RelativeLayout.LayoutParams bg_layoutParams = new RelativeLayout.LayoutParams(width, width);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                        layoutParams.gravity = Gravity.CENTER;

                        // Adjust view bounds lets the image keep its aspect ratio inside the
                        // square while centerInside scales it down.
                        viewHolder.img_view.setAdjustViewBounds(true);
                        viewHolder.img_view.setLayoutParams(layoutParams);

                        viewHolder.bg_img.setLayoutParams(bg_layoutParams);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        // The thumbnail is skipped when the URL is empty or equals test, ignoring
                        // case. A null URL throws and is caught just below, leaving bg_img
                        // unchanged for this bind.
                        if (!boardGetterSetter.getThumbnailURL().equalsIgnoreCase("") && !boardGetterSetter.getThumbnailURL().equalsIgnoreCase("test")) {
                            // Loaded as a bitmap. DiskCacheStrategy.ALL caches both the source
                            // data and the resized result, so rebinding the same row can reuse
                            // them.
                            Glide.with(AppController.getCurrentActivity()).asBitmap().load(boardGetterSetter.getThumbnailURL()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.bg_img);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    Log.d("boardID", boardGetterSetter.getBoardID());
                    viewHolder.img_view.setOnClickListener(new DoubleClick(new DoubleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                        }

                        @Override
                        public void onDoubleClick(View v) {

                        }
                    }));
                    // Zoomy attaches pinch zoom and double-tap handling to img_view. The double
                    // tap is the only way this adapter triggers a like.
                    Zoomy.Builder builder = new Zoomy.Builder(AppController.getCurrentActivity()).target(viewHolder.img_view)
                            .doubleTapListener(new DoubleTapListener() {
                                @Override
                                public void onDoubleTap(View view) {
                                    // This catch keeps an animation or resource failure inside the
                                    // touch callback.
                                    try {
                                        //like the board
                                        Animation anim_like = AnimationUtils.loadAnimation(AppController.getCurrentActivity(), R.anim.pulse_fade_in);
                                        // The like itself runs in onAnimationEnd, so the board is
                                        // marked only after the heart animation finishes.
                                        anim_like.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                try {
                                                    // The heart overlay is shown only while the pulse
                                                    // animation runs.
                                                    viewHolder.heart_anim.setVisibility(View.VISIBLE);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                try {
                                                    viewHolder.heart_anim.setVisibility(View.GONE);
                                                    // A like happens only when the flag is exactly 0,
                                                    // ignoring case. A board already at 1, or at any
                                                    // other value, just replays the animation and
                                                    // nothing is saved.
                                                    if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("0")) {
                                                        // This row's own object only gets its flag changed
                                                        // here. The like total and the save call happen only
                                                        // inside the per-screen blocks below.
                                                        boardGetterSetter.setIsMeLike("1");
                                                        //like the board in every open timeline
                                                        try {
                                                            // Each screen has its own try block, so one failure
                                                            // does not stop the rest. For example, if pos is 5
                                                            // and this screen's list holds 3 boards, get throws
                                                            // IndexOutOfBoundsException, which is caught, and
                                                            // the remaining screens are still checked. The
                                                            // class_instance null test runs first and
                                                            // short-circuits the list lookup.
                                                            if (TimelineActivity.class_instance != null && TimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                                // The count is parsed before saving. A total of 12
                                                                // becomes 13, while a non-numeric total throws
                                                                // before saveBoardLikeUnlike, so that screen is
                                                                // neither saved nor updated.
                                                                int like_total_Count = Integer.parseInt(TimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                                // The save call is made once for each screen that
                                                                // matches. Two open screens holding this board at
                                                                // pos lead to two calls.
                                                                timeLineController.saveBoardLikeUnlike(TimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                                TimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                                TimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(like_total_Count + 1));
                                                                // The like flag and total are set on the entry
                                                                // first, then the screen's static refresh redraws
                                                                // it.
                                                                TimelineActivity.updateBoardDetails();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            // Same steps for the skipped-login timeline, which
                                                            // is checked independently of the signed-in timeline
                                                            // above.
                                                            if (TimelineActivityForSkipedLoginUser.class_instance != null && TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                                int like_total_Count = Integer.parseInt(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                                timeLineController.saveBoardLikeUnlike(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(like_total_Count + 1));
                                                                TimelineActivityForSkipedLoginUser.updateBoardDetails();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            // Same steps for the searched-user timeline, indexed
                                                            // by the same pos.
                                                            if (SearchedUserTimelineActivity.class_instance != null && SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                                int like_total_Count = Integer.parseInt(SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                                timeLineController.saveBoardLikeUnlike(SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(like_total_Count + 1));
                                                                SearchedUserTimelineActivity.updateBoardDetails();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            // Same steps for the uploader timeline.
                                                            if (UploaderTimelineActivity.class_instance != null && UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                                int like_total_Count = Integer.parseInt(UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                                timeLineController.saveBoardLikeUnlike(UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                                UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                                UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(like_total_Count + 1));
                                                                UploaderTimelineActivity.updateBoardDetails();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            // Same steps for the uploader timeline filtered by
                                                            // category.
                                                            if (UploaderTimelineWithCategoryActivity.class_instance != null && UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                                int like_total_Count = Integer.parseInt(UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                                timeLineController.saveBoardLikeUnlike(UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(like_total_Count + 1));
                                                                UploaderTimelineWithCategoryActivity.updateBoardDetails();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            // Same steps for the user timeline.
                                                            if (UserTimelineActivity.class_instance != null && UserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                                int like_total_Count = Integer.parseInt(UserTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                                timeLineController.saveBoardLikeUnlike(UserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                                UserTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                                UserTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(like_total_Count + 1));
                                                                UserTimelineActivity.updateBoardDetails();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            // This screen holds a single board rather than a
                                                            // list, so pos plays no part and no index error can
                                                            // occur here.
                                                            if (BoardDetaisActivity.class_instance != null && BoardDetaisActivity.boardGetterSetter.getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                                // Here the board details screen's board is changed
                                                                // only when it is the board that was tapped.
                                                                int like_total_Count = Integer.parseInt(BoardDetaisActivity.boardGetterSetter.getLikeTotal());
                                                                timeLineController.saveBoardLikeUnlike(BoardDetaisActivity.boardGetterSetter.getBoardID(), 1);
                                                                BoardDetaisActivity.boardGetterSetter.setIsMeLike("1");
                                                                BoardDetaisActivity.boardGetterSetter.setLikeTotal(String.valueOf(like_total_Count + 1));
                                                                BoardDetaisActivity.updateBoardDetails();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            // Same steps for the content-writer timeline.
                                                            if (ContentWriterTimelineActivity.class_instance != null && ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                                int like_total_Count = Integer.parseInt(ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                                timeLineController.saveBoardLikeUnlike(ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                                ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                                ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(like_total_Count + 1));
                                                                ContentWriterTimelineActivity.updateBoardDetails();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        try {
                                                            // The category-filtered timeline is the last screen
                                                            // checked. After it, only the outer catch remains.
                                                            if (TimelineWithSelectedCategoryActivity.class_instance != null && TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                                int like_total_Count = Integer.parseInt(TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                                timeLineController.saveBoardLikeUnlike(TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                                TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                                TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(like_total_Count + 1));
                                                                TimelineWithSelectedCategoryActivity.updateBoardDetails();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                        // Starting the animation drives the start and end
                                        // callbacks above, and the like runs from the end
                                        // callback.
                                        viewHolder.heart_anim.startAnimation(anim_like);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                    // The zoom listener only logs the start and end of zooming and changes no
                    // state.
                    builder.zoomListener(new ZoomListener() {
                        @Override
                        public void onViewStartedZooming(View view) {
                            // view started zooming
                            Log.d("zoom","onViewStartedZooming");
                        }

                        @Override
                        public void onViewEndedZooming(View view) {
                            // view ended zooming
                            Log.d("zoom","onViewEndedZooming");
                        }
                    });
                    // Both listeners are added to the builder before register, which is the final
                    // step.
                    builder.register();

                    // This is reached only when every earlier image step succeeded. If a step
                    // throws, the catch skips it, and a recycled holder keeps whichever layout it
                    // showed before.
                    viewHolder.image_layout.setVisibility(View.VISIBLE);
                    viewHolder.video_layout.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else{
                // Video branch: the image layout is hidden and the video container is shown before
                // the player is rebuilt.
                viewHolder.image_layout.setVisibility(View.GONE);
                viewHolder.video_layout.setVisibility(View.VISIBLE);
                Log.d("adapter","viewAdded1");
                // The container is tagged with the trimmed URL and the holder's volume icon with
                // volume plus the position, for example volume3 at position 3.
                viewHolder.video_layout.setTag(boardGetterSetter.getMediaURL().trim());
                viewHolder.volume_img.setTag("volume"+position);
                Log.d("adapter","viewAdded2");
                Log.d("currentPage12","  "+ position);
                // The container is emptied first because a recycled holder already holds an
                // earlier inflated player. Without this, each rebind would add one more player
                // layout.
                viewHolder.video_layout.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) AppController.getCurrentActivity().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = new View(AppController.getCurrentActivity());
                final ViewGroup parentViewGroup = (ViewGroup) view.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(view);
                }
                // Inflated with no parent, so the root's own layout attributes are dropped.
                // addView below then gives it the container's default params.
                View itemView = inflater.inflate(R.layout.video_view_layout, null, false);
                // The player, volume button and full-screen button used from here on are the ones
                // inside this freshly inflated layout, not the holder's fields.
                VideoView video_view = itemView.findViewById(R.id.video_view);
                ImageView volume_img = itemView.findViewById(R.id.volume_img);
                ImageView full_screen_img = itemView.findViewById(R.id.full_screen_img);
                // Same width rule as the image branch. A non-numeric stored width throws to the
                // outer catch, leaving the container empty because it was already cleared.
                int mobileWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getCurrentActivity(), CommonUtilities.mobileWidth));

                int width = 0;

                width = (mobileWidth) - 24;


                // The video view is made the same square as the images, for example 1056 by 1056
                // when the width is 1080.
                video_view.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                viewHolder.video_layout.addView(itemView);
                if (video_view != null) {
                    // The trimmed URL is used here, the same value placed in the container tag and
                    // in the full-screen intent.
                    video_view.setVideoPath(boardGetterSetter.getMediaURL().trim());

                    // Only the first row starts playing on bind. The other rows get a path but
                    // wait to be started elsewhere.
                    if(position==0){
                        video_view.getPlayer().start();
                    }
                    // onPrepared applies looping and the saved volume once the player is ready.
                    video_view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                        @Override
                        public void onPrepared(GiraffePlayer giraffePlayer) {
                            try {
                                super.onPrepared(giraffePlayer);
                                video_view.getPlayer().setLooping(true);
                                Log.d("viewPager", "video Path" + video_view.getVideoInfo().getUri());

                                // A saved volume of 0 means muted. Any other saved value unmutes,
                                // and the icon is updated to match.
                                if(CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")){
                                    video_view.getPlayer().setMute(true);
                                    volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                }
                                else{
                                    video_view.getPlayer().setMute(false); volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                }


                                ((EdgeViewHolder)holder).video_layout.refreshDrawableState();
                                // Each prepared player overwrites this global, so it holds
                                // whichever row prepared last.
                                AppController.ijkMediaPlayer = video_view.getPlayer();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

                    // The toggle flips mute on this row's player and saves 1 for sound or 0 for
                    // muted. Every row reads that saved value on later binds and prepares.
                    volume_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (video_view.getPlayer().isMute()) {
                                    video_view.getPlayer().setMute(false);
                                    volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                    CommonUtilities.saveVideoVolumeDetails("1");
                                } else {
                                    video_view.getPlayer().setMute(true);
                                    volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                    CommonUtilities.saveVideoVolumeDetails("0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The icon is set from the saved value right away at bind, so it is correct
                    // before the player finishes preparing.
                    if(CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")){
                        volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                    }
                    else{
                        volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                    }
                    // The full-screen button carries the adapter position as its tag.
                    full_screen_img.setTag(position);
                    full_screen_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int pos = Integer.parseInt(v.getTag().toString());
                                // The current playback time is read at the moment of the tap and
                                // passed along, so the full-screen screen can resume from it.
                                int videoPosition = video_view.getPlayer().getCurrentPosition();
                                Intent videoIntent = new Intent(AppController.getCurrentActivity(), BoardVideoActivity.class);
                                // The intent extras are url, holding the trimmed media URL, and
                                // position, holding the playback time rather than the list index.
                                videoIntent.putExtra("url", boardGetterSetter.getMediaURL().trim());
                                videoIntent.putExtra("position", videoPosition);
                                AppController.getCurrentActivity().startActivity(videoIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type, so onCreateViewHolder always gets the same type
        // and builds one kind of holder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list's current size, and getItemCount reads it on every
        // call.
        return boardGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row gets proper layout params, while attachToRoot stays
        // false because RecyclerView attaches rows itself.
        View itemView = mLayoutInflater.inflate(R.layout.horizontal_view_pager_layout, viewGroup, false);
        return new EdgeViewHolder(itemView);
    }


    /**
     * Caches the row's child views so each bind avoids repeated findViewById calls.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is looked up once, when onCreateViewHolder builds the holder.
         */
        public EdgeViewHolder(View itemView) {
            super(itemView);

            rounded_video_progress_bar =itemView.findViewById(R.id.rounded_video_progress_bar);
            img_view =itemView.findViewById(R.id.img_view);
            bg_img =itemView.findViewById(R.id.bg_img);
            // In the video branch, the holder's volume_img only receives a tag. The button that is
            // actually wired is the one inside the inflated player layout.
            volume_img =itemView.findViewById(R.id.volume_img);
            full_screen_img =itemView.findViewById(R.id.full_screen_img);
            image_layout =itemView.findViewById(R.id.image_layout);
            // The video_layout container is cleared and refilled with a new player layout on each
            // video bind.
            video_layout =itemView.findViewById(R.id.video_layout);
            heart_anim =itemView.findViewById(R.id.heart_anim);
        }
        ProgressBar rounded_video_progress_bar;
        ImageView img_view;
        ImageView bg_img;
        ImageView volume_img;
        ImageView full_screen_img;
        RelativeLayout image_layout;
        LinearLayout video_layout;

        /**
         * The heart overlay is shown and hidden by the double-tap animation callbacks.
         */
        ImageView heart_anim;
    }
}
