/*
 * Pager-style adapter that shows one image per page from a list of paths or URLs. Each bind starts
 * a Glide load into img_view with centre-inside scaling and hides the page's progress bar whether
 * the load succeeds or fails. It then sizes the image and background views as squares of the
 * stored screen width minus 24 pixels. Every page uses the same view type and layout, so holders
 * are recycled freely between positions.
 */
package com.dornetec.adapters;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class BoardGalleryViewAdapter extends RecyclerView.Adapter {
    ArrayList<String> imageFileArrayList;
    /**
     * A single RequestOptions instance is shared by every bind of this adapter.
     */
    RequestOptions options = new RequestOptions();
    int pos = 0;
    private LayoutInflater mLayoutInflater;

    public BoardGalleryViewAdapter(ArrayList<String> imageFileArrayList, Integer index) {
        pos = index;
        this.imageFileArrayList = imageFileArrayList;
        mLayoutInflater = LayoutInflater.from(AppController.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final EdgeViewHolder viewHolder = (EdgeViewHolder) holder;
            // The listener exists only to hide the spinner. Both callbacks run once the request
            // settles, so the spinner never stays visible after a finished load.
            Glide.with(AppController.getContext()).load(imageFileArrayList.get(position)).fitCenter().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    viewHolder.rounded_video_progress_bar.setVisibility(View.GONE);
                    // Returning false lets Glide continue its normal handling, so the target still
                    // receives the error state or, on success, the drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    viewHolder.rounded_video_progress_bar.setVisibility(View.GONE);
                    return false;
                }
            }).apply(options.centerInside()).into(viewHolder.img_view);

            // Sizing has its own try so that a missing or non-numeric stored width stops only the
            // resize, while the image load started above goes ahead.
            try {
                viewHolder.bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int screenWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));
                // The square side is the screen width minus 24 pixels. For example, a stored width
                // of 1080 yields 1056 by 1056 for both views.
                int wh = screenWidth - 24;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wh, wh);
                LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(wh, wh);
                paramsImage.gravity = Gravity.CENTER;
                // adjustViewBounds lets img_view resize within the square to keep the image's
                // aspect ratio.
                viewHolder.img_view.setAdjustViewBounds(true);
                viewHolder.img_view.setLayoutParams(paramsImage);
                viewHolder.bg_img.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The default returns 0 for every position, so all pages share one view type, unlike the
        // picker adapters.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero pages and onBindViewHolder is never called.
        return imageFileArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = mLayoutInflater.inflate(R.layout.horizontal_view_pager_layout, parent, false);
        return new EdgeViewHolder(listItem);
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ProgressBar rounded_video_progress_bar;
        ImageView img_view;
        ImageView heart_anim, bg_img;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            this.rounded_video_progress_bar = (ProgressBar) itemView.findViewById(R.id.rounded_video_progress_bar);
            this.img_view = (ImageView) itemView.findViewById(R.id.img_view);
            bg_img = (ImageView) itemView.findViewById(R.id.bg_img);
            heart_anim = (ImageView) itemView.findViewById(R.id.heart_anim);
        }
    }


}
