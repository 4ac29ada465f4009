/*
 * Shows a single page for the board at the constructor's pos: getItemCount returns 1, and
 * onBindViewHolder always reads the list at pos instead of at the adapter position. The bind shows
 * a spinning loader, loads the board's media bitmap into the image, and hides the loader when the
 * image is ready. A board still marked unseen is marked seen locally and reported through the
 * controller. The view holder constrains the image to the device screen's width:height ratio.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class BoardDetailsPagerAdapter
        extends RecyclerView.Adapter<BoardDetailsPagerAdapter.SimpleViewHolder> {

    private static final int DEFAULT_ITEM_COUNT = 100;

    private final Context mContext;

    private final RecyclerView mRecyclerView;

    ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    private int pos = 0;
    TimeLineController timeLineController;

    /**
     * The context is used for inflation and for the controller instance. A null pos throws a
     * NullPointerException on unboxing.
     */
    public BoardDetailsPagerAdapter(Context context, RecyclerView recyclerView, ArrayList<BoardGetterSetter> boardGetterSetterArrayList, Integer pos) {
        this.mContext = context;
        this.boardGetterSetterArrayList = boardGetterSetterArrayList;
        this.mRecyclerView = recyclerView;
        timeLineController = TimeLineController.getInstance(context);

        this.pos = pos;

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.board_timeline_list_item_layout, container, false);

        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BoardDetailsPagerAdapter.SimpleViewHolder holder, int position) {

        try {

            // With one item, position is always 0, so the page is filled unless the list is empty
            // (0 == 0). For example, a list of size 1 gives 0 != 1, and the bind proceeds.
            if (position != boardGetterSetterArrayList.size()) {

                holder.post_complete_layout.setVisibility(View.GONE);
                holder.parentContsraint.setVisibility(View.VISIBLE);

                // The single page always shows the board selected at construction
                final BoardGetterSetter boardGetterSetter = boardGetterSetterArrayList.get(pos);

                holder.progress_bar.setVisibility(View.VISIBLE);
                // The loader is hidden only in onResourceReady, so on a failed load it stays
                // visible.
                holder.progress_bar.start();

                Glide.with(AppController.getContext()).asBitmap().load(boardGetterSetter.getMediaURL()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        // Returning false lets Glide handle the failure as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        holder.progress_bar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.img_view);

                // Only "0" triggers the report. The local flag is set to "1" first, so a rebind of
                // the same board does not send it again.
                if (boardGetterSetter.getIsSeen().equalsIgnoreCase("0")) {

                    boardGetterSetter.setIsSeen("1");

                    timeLineController.saveNoticeSeen(boardGetterSetter.getBoardID());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public final ImageView img_view;
        public final ImageView heartAnim;
        public final RelativeLayout post_complete_layout;
        public final ConstraintLayout parentContsraint;
        RotateLoading progress_bar;

        public SimpleViewHolder(View view) {
            super(view);

            img_view = (ImageView) view.findViewById(R.id.imageView);
            heartAnim = (ImageView) view.findViewById(R.id.heart_anim);
            post_complete_layout = (RelativeLayout) view.findViewById(R.id.post_complete_layout);
            parentContsraint = (ConstraintLayout) view.findViewById(R.id.parentContsraint);
            progress_bar = (RotateLoading) view.findViewById(R.id.progress_bar);


            // Cloning copies the layout's current constraints, so applyTo changes only the image's
            // dimension ratio.
            ConstraintSet set = new ConstraintSet();
            set.clone(parentContsraint);


            // Image keeps the device screen's width:height ratio
            String ratio = CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth) + ":" + CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileHeight);

            // For example, saved values of 1080 and 2340 give the ratio "1080:2340". This runs
            // once per created holder, not on each bind.
            set.setDimensionRatio(img_view.getId(), ratio);
            set.applyTo(parentContsraint);
        }
    }
}
