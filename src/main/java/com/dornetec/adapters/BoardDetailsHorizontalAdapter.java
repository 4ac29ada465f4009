/*
 * Pages through the boards in the supplied list, one per row, and shows each board's media image
 * over its thumbnail, both sized to a square. The Hindi media URL is used when the saved language
 * is "hi" and that URL is non-empty; otherwise the default media URL is used. The progress bar is
 * hidden when Glide finishes, whether the load succeeds or fails. Each bind registers Zoomy on the
 * image. Its double-tap plays a heart animation, and when the animation ends an unliked board is
 * liked. Open screens are found through their static fields, and each one is updated only when the
 * board at the constructor's pos carries the bound board's ID.
 */
package com.dornetec.adapters;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DoubleClick;
import com.dornetec.commons.DoubleClickListener;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.BoardAskAQuestionDetailsActivity;
import com.dornetec.views.BoardDetaisActivity;
import com.dornetec.views.SearchedUserTimelineActivity;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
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

/**
 * Pages one board's media horizontally with pinch zoom and double-tap to like. The like acts
 * on the board at index pos in each screen's own list when it is the bound row's board.
 */
public class BoardDetailsHorizontalAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, held by reference; getItemCount reads its size and each bind reads the
     * element at the adapter position.
     */
    ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    TimeLineController timeLineController;
    /**
     * Index into the open screens' own static lists, used only by the double-tap like; it is
     * unrelated to the adapter position being bound.
     */
    int pos = 0;
    private LayoutInflater mLayoutInflater;
    /**
     * A single options instance is reused by every bind and every Glide request below.
     */
    RequestOptions options = new RequestOptions();

    /**
     * Passing a null pos throws a NullPointerException on unboxing. The controller and inflater
     * take the application context from AppController rather than from the caller.
     */
    public BoardDetailsHorizontalAdapter(ArrayList<BoardGetterSetter> boardGetterSetterArrayList, Integer pos) {
        this.pos = pos;
        this.boardGetterSetterArrayList = boardGetterSetterArrayList;
        timeLineController = TimeLineController.getInstance(AppController.getContext());
        mLayoutInflater = LayoutInflater.from(AppController.getContext());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        // Any exception here is printed and the rest of this bind is skipped. A recycled row then
        // keeps whatever the previous bind gave it.
        try {
            final EdgeViewHolder viewHolder = (EdgeViewHolder) holder;
            final BoardGetterSetter boardGetterSetter = boardGetterSetterArrayList.get(position);


            // The Hindi media is chosen only when the preference equals "hi" ignoring case and the
            // Hindi URL is not empty. A null preference or null Hindi URL throws here and ends the
            // bind.
            if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(boardGetterSetter.getHindiMediaURL()).apply(options.centerInside()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false lets Glide still deliver the failure to the target as
                        // usual. The progress bar is hidden on failure as well as on success.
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
                // Used for any other language, or when the Hindi URL is empty. It applies the same
                // centerInside option as the Hindi branch.
                Glide.with(AppController.getContext()).load(boardGetterSetter.getMediaURL()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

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


            try {
                viewHolder.bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The width is stored as a string and parsed here. A non-numeric value throws
                // NumberFormatException, which the catch below absorbs, so only the sizing is
                // skipped. For example, a width of 1080 gives a square side of 1056.
                int screenWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));
                int squareSide = screenWidth - 24;

                // The background and the image get the same side length but different LayoutParams
                // classes, RelativeLayout and LinearLayout respectively.
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(squareSide, squareSide);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(squareSide, squareSide);
                layoutParams.gravity = Gravity.CENTER;
                viewHolder.img_view.setAdjustViewBounds(true);
                viewHolder.img_view.setLayoutParams(layoutParams);

                viewHolder.bg_img.setLayoutParams(relativeLayoutParams);

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {

                // The thumbnail loads only when its URL is neither empty nor the literal "test".
                // Otherwise no load starts, and bg_img is left as it was.
                if (!boardGetterSetter.getThumbnailURL().equalsIgnoreCase("") && !boardGetterSetter.getThumbnailURL().equalsIgnoreCase("test")) {

                    // Loads as a bitmap, with DiskCacheStrategy.ALL caching both the fetched
                    // source and the decoded result on disk.
                    Glide.with(AppController.getContext())
                            .asBitmap()
                            .load(boardGetterSetter.getThumbnailURL())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.bg_img);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            Log.d("boardID", boardGetterSetter.getBoardID());
            // Both callbacks are empty, so single and double clicks on the image take no action
            // here. Liking is driven by the Zoomy double-tap listener below.
            viewHolder.img_view.setOnClickListener(new DoubleClick(new DoubleClickListener() {

                @Override
                public void onSingleClick(View v) {
                }

                @Override
                public void onDoubleClick(View v) {
                }
            }));

            // A new builder is made on every bind, targeting the current activity and this row's
            // image. All listeners and settings are added before register() is called at the end.
            Zoomy.Builder builder = new Zoomy.Builder(AppController.getCurrentActivity()).target(viewHolder.img_view);

            // Double tap plays the heart animation and, if not yet liked, likes the board on every open screen
            builder.doubleTapListener(new DoubleTapListener() {
                @Override
                public void onDoubleTap(View view) {


                    try {

                        // The pulse animation is loaded fresh on each double tap.
                        Animation animation = AnimationUtils.loadAnimation(AppController.getContext(), R.anim.pulse_fade_in);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                                try {
                                    // The heart is visible only between the start and end of the
                                    // animation.
                                    viewHolder.heart_anim.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                try {
                                    // Liking happens at animation end, not at the tap itself, so
                                    // each double tap's like follows its own animation.
                                    viewHolder.heart_anim.setVisibility(View.GONE);

                                    // Only "0" leads to a like, so a double tap never unlikes, and
                                    // any other value does nothing. The bound board's flag is set
                                    // to "1" before the screens are updated, so a later double tap
                                    // on this row sends nothing.
                                    if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("0")) {
                                        boardGetterSetter.setIsMeLike("1");

                                        try {
                                            // Each screen is updated only if it is open
                                            // (class_instance is non-null) and its list holds the
                                            // bound board's ID at pos. An index outside that list
                                            // throws, but each screen has its own try, so the
                                            // later screens are still checked.
                                            if (TimelineActivity.class_instance != null && TimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                // The total is parsed before the like is sent, so a
                                                // non-numeric total skips both the request and the
                                                // update for this screen. For example, a total of
                                                // "12" becomes "13".
                                                int likecount = Integer.parseInt(TimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());

                                                // Like state 1 is sent with this screen's copy of
                                                // the board ID at pos, only when it is the board
                                                // bound to this row.
                                                timeLineController.saveBoardLikeUnlike(TimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);

                                                TimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                TimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likecount + 1));

                                                // The screen's static refresh is called after its
                                                // list entry has changed, so it shows the new flag
                                                // and count.
                                                TimelineActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // saveBoardLikeUnlike is called once for each matching
                                            // open screen. If several screens hold the same board
                                            // at pos, the like is sent once per screen.
                                            if (TimelineActivityForSkipedLoginUser.class_instance != null && TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likecount = Integer.parseInt(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).getLikeTotal());

                                                timeLineController.saveBoardLikeUnlike(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).getBoardID(), 1);

                                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likecount + 1));

                                                TimelineActivityForSkipedLoginUser.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Same check and update as above, using the
                                            // searched-user timeline's list.
                                            if (SearchedUserTimelineActivity.class_instance != null && SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likecount = Integer.parseInt(SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());

                                                timeLineController.saveBoardLikeUnlike(SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);

                                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likecount + 1));

                                                SearchedUserTimelineActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Same check and update as above, using the uploader
                                            // timeline's list.
                                            if (UploaderTimelineActivity.class_instance != null && UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likecount = Integer.parseInt(UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());

                                                timeLineController.saveBoardLikeUnlike(UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);

                                                UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likecount + 1));

                                                UploaderTimelineActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Same check and update as above, using the category
                                            // uploader timeline's list.
                                            if (UploaderTimelineWithCategoryActivity.class_instance != null && UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likecount = Integer.parseInt(UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());

                                                timeLineController.saveBoardLikeUnlike(UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);

                                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likecount + 1));

                                                UploaderTimelineWithCategoryActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Same check and update as above, using the user
                                            // timeline's list.
                                            if (UserTimelineActivity.class_instance != null && UserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likecount = Integer.parseInt(UserTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());

                                                timeLineController.saveBoardLikeUnlike(UserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);

                                                UserTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                UserTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likecount + 1));

                                                UserTimelineActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // The details screen holds a single static board
                                            // rather than a list, so pos is not used. The board is
                                            // matched by ID alone.
                                            if (BoardDetaisActivity.class_instance != null && BoardDetaisActivity.boardGetterSetter.getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likecount = Integer.parseInt(BoardDetaisActivity.boardGetterSetter.getLikeTotal());

                                                timeLineController.saveBoardLikeUnlike(BoardDetaisActivity.boardGetterSetter.getBoardID(), 1);

                                                BoardDetaisActivity.boardGetterSetter.setIsMeLike("1");
                                                BoardDetaisActivity.boardGetterSetter.setLikeTotal(String.valueOf(likecount + 1));

                                                BoardDetaisActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Same ID-only match as the details screen, using the
                                            // ask-a-question details screen's single board.
                                            if (BoardAskAQuestionDetailsActivity.class_instance != null && BoardAskAQuestionDetailsActivity.boardGetterSetter.getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likecount = Integer.parseInt(BoardAskAQuestionDetailsActivity.boardGetterSetter.getLikeTotal());

                                                timeLineController.saveBoardLikeUnlike(BoardAskAQuestionDetailsActivity.boardGetterSetter.getBoardID(), 1);

                                                BoardAskAQuestionDetailsActivity.boardGetterSetter.setIsMeLike("1");
                                                BoardAskAQuestionDetailsActivity.boardGetterSetter.setLikeTotal(String.valueOf(likecount + 1));

                                                BoardAskAQuestionDetailsActivity.updateBoardDetails();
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

                        // Starting the animation triggers the start and end callbacks defined
                        // above.
                        viewHolder.heart_anim.startAnimation(animation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Both zoom callbacks only write debug logs.
            builder.zoomListener(new ZoomListener() {
                @Override
                public void onViewStartedZooming(View view) {
                    Log.d("zoom", "onViewStartedZooming");
                }

                @Override
                public void onViewEndedZooming(View view) {
                    Log.d("zoom", "onViewEndedZooming");
                }
            });

            // Zooming runs without animation.
            builder.animateZooming(false);

            builder.register();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {

        // One page per board in the list.
        return boardGetterSetterArrayList.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false inflates with the parent's layout params but leaves attaching to the
        // RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.horizontal_view_pager_layout, parent, false);

        return new BoardDetailsHorizontalAdapter.EdgeViewHolder(view);

    }


    /**
     * Looks up the four views once, when the row is created, so binds do not search the layout
     * again.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        ProgressBar rounded_video_progress_bar;

        ImageView img_view;
        ImageView bg_img;
        ImageView heart_anim;

        public EdgeViewHolder(final View view) {
            super(view);

            rounded_video_progress_bar = view.findViewById(R.id.rounded_video_progress_bar);
            img_view = view.findViewById(R.id.img_view);
            bg_img = view.findViewById(R.id.bg_img);
            heart_anim = view.findViewById(R.id.heart_anim);

        }

    }


}
