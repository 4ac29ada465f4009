/*
 * Shows board items as horizontally paged image cards, binding one card per entry of the list
 * given to the constructor, which the adapter only reads. Each bind picks the Hindi media URL when
 * the saved language is "hi" and that URL is non-empty, and otherwise the default media URL. It
 * then sizes the main image to a square derived from the stored screen width and loads the
 * thumbnail into the background image. The progress bar stays visible until Glide reports that the
 * main image has loaded or failed.
 */
package com.dornetec.adapters;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DoubleClick;
import com.dornetec.commons.DoubleClickListener;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class BoardUpdateHorizontalAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;

    /**
     * One RequestOptions instance is shared by every bind, and centerInside is applied to it on
     * each load.
     */
    RequestOptions options = new RequestOptions();

    ArrayList<BoardGetterSetter> boardGetterSetterArrayList;

    int pos = 0;

    TimeLineController timeLineController;

    /**
     * The list is kept by reference, so the caller must call a notify method after changing it.
     * The inflater and controller use the application context from AppController rather than a
     * caller's context.
     */
    public BoardUpdateHorizontalAdapter(ArrayList<BoardGetterSetter> boardGetterSetterArrayList, Integer pos) {
        this.pos=pos;
        this.boardGetterSetterArrayList = boardGetterSetterArrayList;
        timeLineController = TimeLineController.getInstance(AppController.getContext());
        this.mLayoutInflater = LayoutInflater.from(AppController.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            final EdgeViewHolder viewHolder = (EdgeViewHolder) holder;

            final BoardGetterSetter boardGetterSetter = boardGetterSetterArrayList.get(position);

            // Both conditions must hold, and the language match ignores case, so "HI" also selects
            // this branch. If the Hindi URL is empty, the default media URL below is used. A null
            // Hindi URL or a null language throws, and the outer catch then skips the rest of this
            // bind.
            if (CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") &&
                    !boardGetterSetter.getHindiMediaURL().equalsIgnoreCase(""))
            {
                // Both callbacks return false, so Glide still sets the drawable (or error image)
                // into img_view itself; the listener only hides the spinner.
                Glide.with(AppController.getContext()).load(boardGetterSetter.getHindiMediaURL()).apply(options.centerInside()).listener(new RequestListener<Drawable>() {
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
                }).into(viewHolder.img_view);
            }
            else {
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

                // The width is stored as a string preference and parsed here. If it is not
                // numeric, the parse throws and this inner catch leaves the views at their
                // inflated sizes, while both image loads still run.
                int width = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));

                // Both views get a square 24 px narrower than the stored width; for example, a
                // width of 1080 gives 1056 x 1056. Each view gets the LayoutParams class used at
                // its own call below.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width - 24, width - 24);

                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width - 24, width - 24);
                ll.gravity = Gravity.CENTER;

                viewHolder.img_view.setAdjustViewBounds(true);
                viewHolder.img_view.setLayoutParams(ll);
                viewHolder.bg_img.setLayoutParams(lp);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try {
                // The thumbnail is skipped when it is empty or the literal "test".
                // DiskCacheStrategy.ALL caches both the source and the decoded bitmap. A null
                // thumbnail URL throws, and only this try catches it.
                if (!boardGetterSetter.getThumbnailURL().equalsIgnoreCase("") && !boardGetterSetter.getThumbnailURL().equalsIgnoreCase("test")) {
                    Glide.with(AppController.getContext()).asBitmap().load(boardGetterSetter.getThumbnailURL()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.bg_img);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            Log.d("boardID",boardGetterSetter.getBoardID());

            viewHolder.img_view.setOnClickListener(new DoubleClick(new DoubleClickListener() {

                @Override
                public void onSingleClick(View v) {

                }

                @Override
                public void onDoubleClick(View v) {

                }
            }));

        }
        catch (Exception e)
        {
            // A failure anywhere above leaves the recycled holder showing whatever the previous
            // bind set.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default type, so every row uses the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return boardGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with false gives the view correct layout params but leaves attaching
        // it to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.horizontal_view_pager_layout, parent, false);

        return new EdgeViewHolder(view);
    }

    /**
     * Looks up the card's views once per holder so that binds reuse them.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        ImageView img_view, bg_img, heart_anim;

        ProgressBar rounded_video_progress_bar;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            rounded_video_progress_bar=itemView.findViewById(R.id.rounded_video_progress_bar);
            img_view= itemView.findViewById(R.id.img_view);
            bg_img= itemView.findViewById(R.id.bg_img);
            heart_anim=itemView.findViewById(R.id.heart_anim);
        }
    }
}
