/*
 * Binds board entries into full-size RecyclerView pages for a user who is not logged in, plus one
 * trailing post-complete page past the list. Each entry page loads its image with Glide, shows a
 * spinner until the bitmap is ready, and marks the entry as seen. Unlike the logged-in pager, it
 * has no birthday card and no double-tap like.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.RotateLoading;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class VerticlePagerAdapterForNonLoginUser  extends RecyclerView.Adapter<VerticlePagerAdapterForNonLoginUser.SimpleViewHolder> {

    private static final int DEFAULT_ITEM_COUNT = 100;

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private int mCurrentItemId = 0;
    ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    TimeLineController timeLineController;

    /**
     * Keeps the caller's list by reference, so later edits to it show up after the adapter is
     * notified.
     */
    public VerticlePagerAdapterForNonLoginUser(Context context, RecyclerView recyclerView, ArrayList<BoardGetterSetter> boardGetterSetterArrayList) {
        mContext = context;
        this.boardGetterSetterArrayList=boardGetterSetterArrayList;
        mRecyclerView = recyclerView;

        timeLineController= TimeLineController.getInstance(mContext);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.board_timeline_list_item_layout, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        try{
            // With 5 entries, positions 0 to 4 are entries and position 5 is the trailing page
            // from getItemCount.
            if(position!=boardGetterSetterArrayList.size()){

                // Recycled holders may have shown the trailing page, so both areas are reset here.
                holder.post_complete_layout.setVisibility(View.GONE);
                holder.parentContsraint.setVisibility(View.VISIBLE);
                final BoardGetterSetter setter=boardGetterSetterArrayList.get(position);

                // Started before the load and hidden in onResourceReady.
                holder.progress_bar.setVisibility(View.VISIBLE);
                holder.progress_bar.start();


                RequestBuilder<Bitmap> bitmapRequest = Glide.with(AppController.getContext())
                        .asBitmap()
                        .load(setter.getMediaURL())
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                bitmapRequest.listener(new RequestListener<Bitmap>() {


                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progress_bar.setVisibility(View.GONE);

                        // False lets Glide place the bitmap into img_view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // False keeps Glide's usual failure handling for the target.
                        return false;
                    }


                }).into(holder.img_view);
                // Only a "0" flag is flipped to "1", on the shared entry object.
                if (setter.getIsSeen().equalsIgnoreCase("0")) {
                    setter.setIsSeen("1");
                }


            }else {
                // The trailing page hides the image area and shows only the post-complete layout.
                holder.post_complete_layout.setVisibility(View.VISIBLE);
                holder.parentContsraint.setVisibility(View.GONE);
            }

            // The listener does nothing, but setting it makes the image view clickable.
            holder.img_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView img_view;
        public final RelativeLayout post_complete_layout;
        public final ConstraintLayout parentContsraint;

        RotateLoading progress_bar;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            img_view = (ImageView) itemView.findViewById(R.id.imageView);
            post_complete_layout = (RelativeLayout) itemView.findViewById(R.id.post_complete_layout);
            parentContsraint =itemView.findViewById(R.id.parentContsraint);
            progress_bar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
            // Gives the image view the stored screen width:height ratio, such as "1080:1920", so
            // the image fills the page the way the screen is shaped.
            ConstraintSet constraintSet=new ConstraintSet();
            constraintSet.clone(parentContsraint);
            String ratio= CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(),CommonUtilities.mobileWidth)+":"+CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(),CommonUtilities.mobileHeight);
            constraintSet.setDimensionRatio(img_view.getId(),ratio);
            constraintSet.applyTo(parentContsraint);

        }
    }
}
