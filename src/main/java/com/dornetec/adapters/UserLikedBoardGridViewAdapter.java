/*
 * Shows a grid of board tiles, each a square image loaded with Glide from the first URL in the
 * board's media string, and opens UserTimelineActivity when a tile is tapped. onBindViewHolder
 * reads one board per position, starts the tile's spinner and loads the image, and the Glide
 * listener stops the spinner once the image is ready. The click handler reads the tapped index
 * back from the tile layout's tag and passes that index, the whole list and the board's ID to the
 * next screen. onViewRecycled clears a holder's Glide request when RecyclerView takes the holder
 * back.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.RotateLoading;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.UserTimelineActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class UserLikedBoardGridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity context;
    ArrayList<BoardGetterSetter> userLikedBoardGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
    SweetAlertDialog sweetAlertDialog;

    public UserLikedBoardGridViewAdapter(Activity context, ArrayList<BoardGetterSetter> userLikedBoardGetterSetterArrayList) {
        this.context = context;
        this.userLikedBoardGetterSetterArrayList = userLikedBoardGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(this.context);
        sweetAlertDialog = new SweetAlertDialog(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.user_uploaded_board_gridview_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        try {
            super.onViewRecycled(holder);
            if (holder instanceof EdgeViewHolder)
                Glide.with(context).clear(((EdgeViewHolder) holder).media_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            final EdgeViewHolder holder = (EdgeViewHolder) viewHolder;
            // An index outside the list throws here and is caught by the outer catch, which logs
            // the exception and leaves the tile unbound.
            final BoardGetterSetter boardGetterSetter = userLikedBoardGetterSetterArrayList.get(position);

            holder.progress_bar.start();

            // Only the first comma-separated entry is loaded, so "a.jpg,b.jpg" gives "a.jpg" and a
            // URL with no comma is used as is; a null media URL throws on contains and goes to the
            // outer catch.
            String mediaUrl = boardGetterSetter.getMediaURL();
            if (boardGetterSetter.getMediaURL().contains(","))
                mediaUrl = boardGetterSetter.getMediaURL().split(",")[0];

            // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed image on
            // disk, so a tile that scrolls back into view can be filled without a new download.
            Glide
                    .with(AppController.getContext())
                    .load(mediaUrl)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progress_bar.setVisibility(View.GONE);
                            holder.progress_bar.stop();
                            return false;
                        }
                    })
                    .into(holder.media_img);


            // The tag holds the position at bind time, and the click handler reads the index back
            // from it instead of capturing position.
            holder.board_category_grid_view_item_layout.setTag(position);
            holder.board_category_grid_view_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // "position" goes out as a String rather than an int, so the receiving
                        // activity has to read it as a String extra.
                        Intent mIntent = new Intent(context, UserTimelineActivity.class);
                        mIntent.putExtra("position", view.getTag().toString());
                        mIntent.putExtra("boardGetterSetterList", userLikedBoardGetterSetterArrayList);
                        // The tag is parsed back into an int to find the board, so it must stay an
                        // Integer position; any failure while building or starting the Intent is
                        // printed and the tap does nothing.
                        mIntent.putExtra("boardID", userLikedBoardGetterSetterArrayList.get(Integer.parseInt(view.getTag().toString())).getBoardID());
                        context.startActivity(mIntent);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            AppLogs.setLogException("EventMediaGridViewAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so the list must not be null.
        return userLikedBoardGetterSetterArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for that same position; onCreateViewHolder ignores viewType and inflates the same
        // layout for all of them.
        return position;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView media_img;
        RotateLoading progress_bar;
        RelativeLayout board_category_grid_view_item_layout;

        public EdgeViewHolder(View view) {
            super(view);
            media_img = (ImageView) view.findViewById(R.id.media_img);
            progress_bar = (RotateLoading) view.findViewById(R.id.progress_bar);
            board_category_grid_view_item_layout = (RelativeLayout) view.findViewById(R.id.board_category_grid_view_item_layout);

            // The image is sized to a square one third of the stored screen width, for example
            // 1080 gives 360 by 360 and 1000 gives 333 by 333 after integer division. A stored
            // value that is not a number throws NumberFormatException here, outside any catch.
            int mobileWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(
                    AppController.getContext(), CommonUtilities.mobileWidth));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mobileWidth / 3, mobileWidth / 3);
            media_img.setLayoutParams(layoutParams);
        }
    }
}
