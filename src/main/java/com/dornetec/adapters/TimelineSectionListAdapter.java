/*
 * Shows timeline boards as full-size images in a RecyclerView. Each image view is sized to the
 * device's stored width-to-height ratio. Each bind loads the board's media URL into that image
 * with Glide while a spinner runs, and marks the board as seen in the shared list. Tapping an
 * image asks TimelineActivity to show or hide its toolbar.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class TimelineSectionListAdapter extends RecyclerView.Adapter<TimelineSectionListAdapter.SimpleViewHolder> {
    private static final int DEFAULT_ITEM_COUNT = 100;
    private final Context mContext;
    private int mCurrentItemId = 0;
    ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    TimeLineController timeLineController;
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView img_view;
        public final ConstraintLayout parentContsraint;
        RotateLoading progress_bar;
        public SimpleViewHolder(View view) {
            super(view);
            img_view = (ImageView) view.findViewById(R.id.imageView);
            parentContsraint = (ConstraintLayout)view.findViewById(R.id.parentContsraint);
            progress_bar = (RotateLoading)view.findViewById(R.id.progress_bar);
            // Size the image to the stored screen aspect ratio
            ConstraintSet set = new ConstraintSet();
            set.clone(parentContsraint);
            String dementionRatio =CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(),CommonUtilities.mobileWidth)+":"+ CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(),CommonUtilities.mobileHeight);
            set.setDimensionRatio(img_view.getId(), dementionRatio);
            set.applyTo(parentContsraint);
        }
    }
    public TimelineSectionListAdapter(Context context,ArrayList<BoardGetterSetter> boardGetterSetterArrayList) {
        mContext = context;
        this.boardGetterSetterArrayList=boardGetterSetterArrayList;
        // One controller instance is taken per adapter from the given context.
        timeLineController=TimeLineController.getInstance(context);
    }
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.board_timeline_section_list_item_layout, viewGroup, false);
        return new SimpleViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        try {
            if(position!=boardGetterSetterArrayList.size())
            {
                holder.parentContsraint.setVisibility(View.VISIBLE);
                BoardGetterSetter boardGetterSetter=boardGetterSetterArrayList.get(position);
                Log.d("listState", "image"+position);
                holder.parentContsraint.setVisibility(View.VISIBLE);
                holder.progress_bar.setVisibility(View.VISIBLE);
                // The spinner starts before each load and is hidden only once a bitmap arrives.
                holder.progress_bar.start();
                // Loads as a Bitmap so the listener receives the decoded image, and caches it on
                // disk with DiskCacheStrategy.ALL.
                Glide.with(AppController.getContext())
                        .asBitmap()
                        .load(boardGetterSetter.getMediaURL())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide's defaults.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false after hiding the spinner lets Glide still set
                                // the bitmap into img_view.
                                holder.progress_bar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.img_view);

                    // Flips the seen flag on the list's own BoardGetterSetter object, so anything
                    // else holding this list sees the board as seen. An already-seen board is left
                    // untouched.
                    if (boardGetterSetter.getIsSeen().equalsIgnoreCase("0")) {
                        boardGetterSetter.setIsSeen("1");

                    }
            }
            // The click listener is set even on the branch that skips loading. Exceptions from the
            // static toolbar call are caught and printed instead of propagating.
            holder.img_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        TimelineActivity.toolBarShowHideAnimation();
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }


                }
            });

        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        return boardGetterSetterArrayList.size();
    }
}
