/*
 * Builds one page of a horizontal pager for a single board, which is read from the arguments that
 * newInstance stores. A board whose media URL contains "compressed.mp4" gets an inline video
 * player with mute and full-screen buttons. Any other board gets a square, zoomable image with a
 * cropped thumbnail behind it, and double-tapping that image plays a heart animation and records a
 * like. When the animation ends, the like is written to whichever timeline or detail screens are
 * open, through their static board lists and static refresh methods, and is sent to
 * TimeLineController. The field pos carries the board index from onCreateView into that later
 * callback.
 */
package com.dornetec.views;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DoubleClick;
import com.dornetec.commons.DoubleClickListener;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.zoom.DoubleTapListener;
import com.dornetec.zoom.ZoomListener;
import com.dornetec.zoom.Zoomy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import tcking.github.com.giraffeplayer2.VideoView;

public class BoardHorizontalPagerFragment extends Fragment {
    /**
     * Glide options shared by both image loads below; each load applies centerInside through this
     * same object.
     */
    RequestOptions options = new RequestOptions();
    /**
     * Index of this board in the open screens' static board lists, taken from the "boardPosition"
     * argument. It is read when the like animation ends, not the pager position held in the local
     * variable.
     */
    int pos = 0;
    /**
     * Controller used to send the like; it is fetched per activity in onCreateView before any
     * double tap can fire.
     */
    TimeLineController timeLineController;

    /**
     * The board goes into the arguments as a Serializable, so it comes back as a copy after the
     * fragment is recreated. The like path therefore writes to the screens' static lists that hold
     * this board at boardPosition, and marks this copy as liked.
     */
    public static BoardHorizontalPagerFragment newInstance(int position, int boardposistion, BoardGetterSetter boardGetterSetter) {
        BoardHorizontalPagerFragment f = new BoardHorizontalPagerFragment();
        Bundle b = new Bundle();
        b.putSerializable("boardGetterSetter", boardGetterSetter);
        b.putInt("position", position);
        b.putInt("boardPosition", boardposistion);
        f.setArguments(b);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the pager's container
        // attaches it.
        View view = inflater.inflate(R.layout.horizontal_view_pager_layout, container, false);
        int position;
        final ProgressBar rounded_video_progress_bar = (ProgressBar) view.findViewById(R.id.rounded_video_progress_bar);
        timeLineController = TimeLineController.getInstance(getActivity());
        final ImageView img_view = (ImageView) view.findViewById(R.id.img_view);
        ImageView bg_img = (ImageView) view.findViewById(R.id.bg_img);
        RelativeLayout image_layout = (RelativeLayout) view.findViewById(R.id.image_layout);
        LinearLayout video_layout = (LinearLayout) view.findViewById(R.id.video_layout);

        final ImageView heart_anim = (ImageView) view.findViewById(R.id.heart_anim);

        // Both indices default to 0, so a fragment built without these keys treats the board as
        // sitting at index 0 of every static list.
        pos = this.getArguments().getInt("boardPosition", 0);
        position = this.getArguments().getInt("position", 0);
        // Arguments must hold the board. A fragment not created through newInstance has no
        // arguments, and getMediaURL below would then fail before any view is set up.
        BoardGetterSetter boardGetterSetter = (BoardGetterSetter) this.getArguments().getSerializable("boardGetterSetter");

        // Compressed videos are played in the video view; everything else is shown as a zoomable image
        if (!boardGetterSetter.getMediaURL().contains("compressed.mp4")) {
            // The Hindi asset is used only when the saved language is "hi" (any case) and the
            // board has a non-empty Hindi URL. For example, language "hi" with an empty Hindi URL
            // falls through to the main media URL.
            if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase("")) {
                Glide.with(AppController.getCurrentActivity()).load(boardGetterSetter.getHindiMediaURL()).fitCenter().apply(options.centerInside()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The spinner is hidden on failure as well as on success, so a broken URL
                        // leaves an empty image rather than an endless spinner. Returning false
                        // lets Glide go on and set the resource or error on the target itself.
                        rounded_video_progress_bar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        rounded_video_progress_bar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(img_view);
            } else {
                // Same load as the Hindi branch but with the main media URL; the listener again
                // hides the spinner in both outcomes.
                Glide.with(AppController.getCurrentActivity()).load(boardGetterSetter.getMediaURL()).fitCenter().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        rounded_video_progress_bar.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        rounded_video_progress_bar.setVisibility(View.GONE);
                        return false;
                    }
                }).apply(options.centerInside()).into(img_view);
            }

            try {
                bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The screen width is stored as a string preference. If it is missing or not a
                // number, parseInt throws, the catch below skips all sizing, and both views keep
                // their layout XML sizes.
                int width = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getCurrentActivity(), CommonUtilities.mobileWidth));

                // Both views become squares 24 pixels narrower than the stored width, for example
                // 1080 gives 1056 by 1056.
                width -= 24;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, width);
                layoutParams2.gravity = Gravity.CENTER;

                img_view.setAdjustViewBounds(true);

                // The image gets LinearLayout params centred in its parent, and the thumbnail gets
                // RelativeLayout params of the same size, so the two squares match in size.
                img_view.setLayoutParams(layoutParams2);
                bg_img.setLayoutParams(layoutParams);

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The thumbnail is loaded only when it is neither empty nor the literal "test";
                // otherwise bg_img keeps whatever the layout gives it.
                if (!boardGetterSetter.getThumbnailURL().equalsIgnoreCase("") && !boardGetterSetter.getThumbnailURL().equalsIgnoreCase("test")) {
                    // Loaded as a bitmap with every cache level, cropped to fill the square behind
                    // the centred main image.
                    Glide.with(AppController.getCurrentActivity()).asBitmap().load(boardGetterSetter.getThumbnailURL()).diskCacheStrategy(DiskCacheStrategy.ALL).into(bg_img);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("boardID", boardGetterSetter.getBoardID());
            img_view.setOnClickListener(new DoubleClick(new DoubleClickListener() {
                @Override
                public void onSingleClick(View view) {
                }

                @Override
                public void onDoubleClick(View view) {


                }
            }));

            // Zoomy to img_view
            Zoomy.Builder builder = new Zoomy.Builder(AppController.getCurrentActivity()).target(img_view);

            builder.doubleTapListener(new DoubleTapListener() {
                @Override
                public void onDoubleTap(View view) {

                    try {

                        // The like logic runs in this animation's end callback, so it fires only
                        // after the pulse finishes, not at the moment of the tap.
                        Animation anim = AnimationUtils.loadAnimation(AppController.getCurrentActivity(), R.anim.pulse_fade_in);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                try {
                                    heart_anim.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                try {
                                    // The heart is hidden before the like is applied, so an
                                    // exception in the like code below still leaves the heart
                                    // hidden.
                                    heart_anim.setVisibility(View.GONE);

                                    // Only an unliked board ("0") is liked. Any other value,
                                    // including "1" after an earlier double tap on this page, only
                                    // replays the heart.
                                    if (boardGetterSetter.getIsMeLike().equalsIgnoreCase("0")) {
                                        // Marking the local copy first stops a second double tap
                                        // on this page from sending the like again.
                                        boardGetterSetter.setIsMeLike("1");

                                        try {
                                            // Each screen is checked in its own try block, so an
                                            // index past the end of one list, or a non-numeric
                                            // like total there, skips only that screen. The ID
                                            // comparison stops a list that holds a different board
                                            // at this index from being changed.
                                            if (TimelineActivity.class_instance != null && TimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                // Each open timeline screen keeps its own static
                                                // list, so the like is written once per open screen
                                                // whose list holds this board at boardPosition. Each
                                                // such screen also calls
                                                // saveBoardLikeUnlike, so one double tap can send
                                                // the same like several times. The list index is
                                                // this fragment's boardPosition, not the pager
                                                // position.
                                                int likeCount = Integer.parseInt(TimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                // The count is parsed before the controller call. A
                                                // like total such as "41" becomes "42"; a
                                                // non-numeric total throws before anything is sent
                                                // or changed.
                                                timeLineController.saveBoardLikeUnlike(TimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                TimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                TimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likeCount + 1));
                                                // A static refresh, so the open screen redraws from
                                                // its updated static list without this fragment
                                                // holding a reference to it.
                                                TimelineActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Same steps as the block above, for the timeline
                                            // shown to users who skipped login.
                                            if (TimelineActivityForSkipedLoginUser.class_instance != null && TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likeCount = Integer.parseInt(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                timeLineController.saveBoardLikeUnlike(TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                TimelineActivityForSkipedLoginUser.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likeCount + 1));
                                                TimelineActivityForSkipedLoginUser.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (SearchedUserTimelineActivity.class_instance != null && SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {

                                                // Parsing again comes first, so a bad like total
                                                // here skips both the send and the local update for
                                                // this screen only.
                                                int likeCount = Integer.parseInt(SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                timeLineController.saveBoardLikeUnlike(SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                SearchedUserTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likeCount + 1));
                                                SearchedUserTimelineActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Same match on class_instance, index pos and board
                                            // ID, for the uploader timeline.
                                            if (UploaderTimelineActivity.class_instance != null && UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {

                                                int likeCount = Integer.parseInt(UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                timeLineController.saveBoardLikeUnlike(UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                UploaderTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likeCount + 1));
                                                UploaderTimelineActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (UploaderTimelineWithCategoryActivity.class_instance != null && UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                // Same steps for the uploader timeline filtered by
                                                // category.
                                                int likeCount = Integer.parseInt(UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                timeLineController.saveBoardLikeUnlike(UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likeCount + 1));
                                                UploaderTimelineWithCategoryActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Same steps for the user timeline.
                                            if (UserTimelineActivity.class_instance != null && UserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likeCount = Integer.parseInt(UserTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                timeLineController.saveBoardLikeUnlike(UserTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                UserTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                UserTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likeCount + 1));
                                                UserTimelineActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // The detail screen holds one static board, not a
                                            // list, so pos is not used and the match is by board
                                            // ID alone.
                                            if (BoardDetaisActivity.class_instance != null && BoardDetaisActivity.boardGetterSetter.getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likeCount = Integer.parseInt(BoardDetaisActivity.boardGetterSetter.getLikeTotal());
                                                timeLineController.saveBoardLikeUnlike(BoardDetaisActivity.boardGetterSetter.getBoardID(), 1);
                                                BoardDetaisActivity.boardGetterSetter.setIsMeLike("1");
                                                BoardDetaisActivity.boardGetterSetter.setLikeTotal(String.valueOf(likeCount + 1));
                                                BoardDetaisActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Same steps for the content writer timeline.
                                            if (ContentWriterTimelineActivity.class_instance != null && ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {
                                                int likeCount = Integer.parseInt(ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                timeLineController.saveBoardLikeUnlike(ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                ContentWriterTimelineActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likeCount + 1));
                                                ContentWriterTimelineActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            // Same steps for the timeline filtered by a selected
                                            // category; this is the last screen checked.
                                            if (TimelineWithSelectedCategoryActivity.class_instance != null && TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID().equals(boardGetterSetter.getBoardID())) {

                                                int likeCount = Integer.parseInt(TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).getLikeTotal());
                                                timeLineController.saveBoardLikeUnlike(TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).getBoardID(), 1);
                                                TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).setIsMeLike("1");
                                                TimelineWithSelectedCategoryActivity.boardGetterSetterArrayList.get(pos).setLikeTotal(String.valueOf(likeCount + 1));
                                                TimelineWithSelectedCategoryActivity.updateBoardDetails();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                }

                                catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        // Starting the animation triggers the listener chain above, first showing
                        // the heart and then applying the like at the end.
                        heart_anim.startAnimation(anim);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The zoom callbacks only log start and end, with no effect on layout or state.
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
            // Called last so that the target and both listeners are on the builder before it is
            // registered.
            builder.register();


            // In the image branch, only the image layout is visible, so the video views stay
            // hidden and unconfigured.
            image_layout.setVisibility(View.VISIBLE);
            video_layout.setVisibility(View.GONE);
        } else {
            // Video branch: these views are looked up only here, so the image branch never touches
            // them.
            final VideoView video_view = (VideoView) view.findViewById(R.id.video_view);
            final ImageView volume_img = (ImageView) view.findViewById(R.id.volume_img);
            final ImageView full_screen_img = (ImageView) view.findViewById(R.id.full_screen_img);
            image_layout.setVisibility(View.GONE);
            video_layout.setVisibility(View.VISIBLE);

            full_screen_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The current playback position of the inline player is captured so it can
                        // be handed to the full-screen screen. If the player is not ready, the
                        // catch swallows the error and nothing opens.
                        int currentTime = video_view.getPlayer().getCurrentPosition();
                        Intent intent = new Intent(AppController.getCurrentActivity(), BoardVideoActivity.class);
                        // Full screen is given the board's video URL, while the inline player
                        // below plays the media URL.
                        intent.putExtra("url", boardGetterSetter.getVideoURL());
                        intent.putExtra("position", currentTime);
                        AppController.getCurrentActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            volume_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The button toggles the player's current mute state and swaps the icon to
                        // match it.
                        if (video_view.getPlayer().isMute()) {
                            video_view.getPlayer().setMute(false);
                            volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                            // The saved volume preference is "1" for sound on and "0" for muted,
                            // written on every toggle.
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


            // The board ID is passed as the fingerprint alongside the media URL.
            video_view.setVideoPath(boardGetterSetter.getMediaURL()).setFingerprint(boardGetterSetter.getBoardID());
            // The video view is tagged with its trimmed URL and the volume button with "volume"
            // plus the pager position, for example position 3 gives "volume3", so each page's
            // views can be told apart.
            video_view.setTag(boardGetterSetter.getMediaURL().trim());
            volume_img.setTag("volume" + position);
            Log.d("viewPager", "before " + video_view.getTag().toString().trim());
        }

        // The same view is returned for both branches; only the visibility of the image and video
        // layouts differs.
        return view;
    }


}
