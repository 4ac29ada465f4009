/*
 * Binds a list of board entries into full-size RecyclerView pages, plus one trailing page past the
 * list that shows a post-complete layout. An entry whose board ID is "birthday" (any case) gets a
 * birthday card with a confetti stream and its description as the name. Every other entry loads
 * its image with Glide, with a spinner shown until the bitmap is ready. Double-tapping the image
 * plays a pulse animation, and when it ends an unliked entry becomes liked: its like total rises
 * in this adapter's list and in TimeLineController's list, and the new count is written to
 * TimelineActivity's label.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.RotateLoading;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.TimelineActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class VerticlePagerAdapter  extends RecyclerView.Adapter<VerticlePagerAdapter.SimpleViewHolder> {

    private static final int DEFAULT_ITEM_COUNT = 100;

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private int mCurrentItemId = 0;
    ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    TimeLineController timeLineController;



    /**
     * The list is stored by reference, not copied, so the caller's later edits to it are what the
     * pages show. The TimeLineController instance is fetched once here and later used for like
     * saves and for mirroring like totals.
     */
    public VerticlePagerAdapter(Context context, RecyclerView recyclerView,ArrayList<BoardGetterSetter> boardGetterSetterArrayList) {
        mContext = context;
        this.boardGetterSetterArrayList=boardGetterSetterArrayList;
        mRecyclerView = recyclerView;

        timeLineController= TimeLineController.getInstance(mContext);
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.board_timeline_list_item_layout, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {

        try{
            // A position equal to the list size is the extra item added in getItemCount. For
            // example, with 3 entries, positions 0 to 2 bind entries and position 3 binds the
            // post-complete page.
            if(position!=boardGetterSetterArrayList.size()){

                // Holders are recycled, so each branch sets the visibility of the areas it uses.
                // Without this, a holder that last showed the trailing page would keep
                // post_complete_layout visible.
                holder.post_complete_layout.setVisibility(View.GONE);
                holder.parentContsraint.setVisibility(View.VISIBLE);


                final BoardGetterSetter setter=boardGetterSetterArrayList.get(position);

                // A null board ID would throw here, and the outer catch would then leave the
                // holder only partly bound.
                if(setter.getBoardID().equalsIgnoreCase("birthday")){
                    holder.post_complete_layout.setVisibility(View.GONE);
                    holder.parentContsraint.setVisibility(View.GONE);
                    holder.birthday_layout.setVisibility(View.VISIBLE);



                    int colors[]=new int[]{Color.MAGENTA,Color.RED,Color.YELLOW};
                    // The emitter runs from x = -120 to the view width plus 250, at y = -50, just
                    // above the top edge. It sends 300 particles per second for 775000 ms, each
                    // living 2800 ms at speed 1 to 4, in directions 0 to 339 degrees. If the view
                    // is not laid out yet, getWidth is 0 and the span ends at 250.
                    holder.viewKonfetti.build()
                            .addColors(colors)
                            .setDirection(0.0, 339.0)
                            .setSpeed(1f, 4f)
                            .setTimeToLive(2800L)
                            .addShapes(Shape.RECT, Shape.CIRCLE)
                            .addSizes(new Size(12, 5f))
                            .setPosition(-120f, holder.viewKonfetti.getWidth() + 250f, -50f, -50f)
                            .streamFor(300, 775000L);


                    holder.birthday_name.setText(setter.getDescription());
                }else {
                    holder.birthday_layout.setVisibility(View.GONE);
                    // The spinner starts before the request and is hidden in onResourceReady.
                    holder.progress_bar.setVisibility(View.VISIBLE);
                    holder.progress_bar.start();


                    // DiskCacheStrategy.ALL caches both the downloaded data and the decoded
                    // bitmap, so rebinding a page can be served from disk.
                    RequestBuilder<Bitmap> bitmapRequest = Glide.with(AppController.getContext())
                            .asBitmap()
                            .load(setter.getMediaURL())
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    bitmapRequest.listener(new RequestListener<Bitmap>() {


                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progress_bar.setVisibility(View.GONE);

                            // Returning false lets Glide go on and set the bitmap into img_view
                            // itself.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves Glide's normal failure handling for the
                            // target in place.
                            return false;
                        }


                    }).into(holder.img_view);
                    // Marks the shared entry object as seen on its first bind. Only "0" is changed
                    // to "1".
                    if (setter.getIsSeen().equalsIgnoreCase("0")) {
                        setter.setIsSeen("1");
                    }
                }


            }else {
                holder.birthday_layout.setVisibility(View.GONE);
                holder.post_complete_layout.setVisibility(View.VISIBLE);
                holder.parentContsraint.setVisibility(View.GONE);
            }

            // A single tap toggles the toolbar through a static TimelineActivity method. Any
            // exception is caught and printed, so a tap cannot crash the list.
            holder.img_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TimelineActivity.toolBarShowHideAnimation();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            // The detector is built on every bind and fed the image view's touch events below.
            final GestureDetector gestureDetector=new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener(){

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // The like logic runs in onAnimationEnd, so the count changes only after the
                    // pulse has played.
                    Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.pulse_fade_in);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }
                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            try {

                                Log.d("boardID",boardGetterSetterArrayList.get(position).getBoardID());
                                // Only an entry not already marked "1" is liked, so repeated
                                // double taps add at most one like. This path never unlikes.
                                if(!boardGetterSetterArrayList.get(position).getIsMeLike().equalsIgnoreCase("1")){

                                    timeLineController.saveBoardLikeUnlike(boardGetterSetterArrayList.get(position).getBoardID(),1);
                                    boardGetterSetterArrayList.get(position).setIsMeLike("1");

                                    // For example, a total of "12" becomes 13 and is stored as
                                    // "13". A non-numeric total throws here, after the save call
                                    // and the isMeLike change, and the catch below prints it.
                                    int like_count=Integer.parseInt(boardGetterSetterArrayList.get(position).getLikeTotal())+1;

                                    boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(like_count));
                                    // The controller's list is indexed with the same position, so
                                    // both lists must hold the entries in the same order.
                                    timeLineController.boardGetterSetterArrayList.get(position).setLikeTotal(String.valueOf(like_count));



                                    TimelineActivity.like_count_txt.setText(String.valueOf(like_count));

                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                        }
                    });
                    holder.img_view.startAnimation(animation);
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true from onDown keeps GestureDetector tracking the sequence;
                    // otherwise double taps would not be reported.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }

            });
            holder.img_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returning false leaves the event unconsumed, so the click listener above
                    // still receives single taps.
                    return false;
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    // one extra trailing item shows the post-complete layout
    @Override
    public int getItemCount() {
        return boardGetterSetterArrayList.size()+1;
    }
    /**
     * Looks up the item's views once per holder and sizes the image view to the screen's shape.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView img_view;
        public final RelativeLayout post_complete_layout;
        public final ConstraintLayout parentContsraint;
        RotateLoading progress_bar;
        LinearLayout birthday_layout;
        KonfettiView viewKonfetti;
        TextView birthday_name;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            img_view = (ImageView) itemView.findViewById(R.id.imageView);
            post_complete_layout = (RelativeLayout) itemView.findViewById(R.id.post_complete_layout);
            parentContsraint =itemView.findViewById(R.id.parentContsraint);
            progress_bar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
            birthday_layout=(LinearLayout)itemView.findViewById(R.id.birthday_layout);
            viewKonfetti=(KonfettiView)itemView.findViewById(R.id.viewKonfetti);
            birthday_name=(TextView)itemView.findViewById(R.id.birthday_name);



            // Sets the image view's aspect ratio to the stored screen width and height. For
            // example, 1080 and 1920 give "1080:1920", so each page image matches the screen. The
            // preferences are read again each time a holder is created.
            ConstraintSet constraintSet=new ConstraintSet();
            constraintSet.clone(parentContsraint);
            String ratio= CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(),CommonUtilities.mobileWidth)+":"+CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(),CommonUtilities.mobileHeight);
            constraintSet.setDimensionRatio(img_view.getId(),ratio);
            constraintSet.applyTo(parentContsraint);




        }
    }
}
