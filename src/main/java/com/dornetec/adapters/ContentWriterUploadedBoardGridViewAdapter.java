/*
 * Fills a three-column grid with square thumbnails of the boards a user uploaded and opens the
 * timeline screen when one is tapped. Each cell's size comes from the screen width saved in
 * preferences. Its image is the first URL in the board's media field, and a spinner runs until
 * Glide delivers that image. A tap sends the whole board list, the tapped position, that board's
 * ID and the two strings given to the constructor, so the timeline screen opens on the same data
 * the grid shows.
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
import com.dornetec.views.ContentWriterTimelineActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class ContentWriterUploadedBoardGridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity context;
    ArrayList<BoardGetterSetter> contentWriterBoardGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
    SweetAlertDialog sweetAlertDialog;
    /**
     * Passed unchanged to the timeline screen with each tap.
     */
    String userUploadedUserID, type;

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        ImageView media_img;
        RelativeLayout board_category_grid_view_item_layout;
        RotateLoading progress_bar;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            media_img = (ImageView) itemView.findViewById(R.id.media_img);
            progress_bar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
            board_category_grid_view_item_layout = (RelativeLayout) itemView.findViewById(R.id.board_category_grid_view_item_layout);

            // The width is stored as a string and parsed here. Dividing it by three gives square
            // cells, so a stored "1080" gives 360 by 360 pixels.
            int mobile_width = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));

            mobile_width /= 3;

            media_img.setLayoutParams(new RelativeLayout.LayoutParams(mobile_width, mobile_width));
        }
    }

    public ContentWriterUploadedBoardGridViewAdapter(Activity context, ArrayList<BoardGetterSetter> contentWriterBoardGetterSetterArrayList, String userUploadedUserID, String type) {
        this.context = context;
        this.contentWriterBoardGetterSetterArrayList = contentWriterBoardGetterSetterArrayList;

        mLayoutInflater = LayoutInflater.from(context);

        sweetAlertDialog = new SweetAlertDialog(this.context);

        this.userUploadedUserID = userUploadedUserID;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.user_uploaded_board_gridview_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int pos) {
        try {
            final EdgeViewHolder holder = (EdgeViewHolder) viewHolder;
            BoardGetterSetter boardCategoryTrendingGetterSetter = contentWriterBoardGetterSetterArrayList.get(pos);

            // The spinner runs from bind until onResourceReady hides and stops it.
            holder.progress_bar.start();

            String filePath = boardCategoryTrendingGetterSetter.getMediaURL();
            // A comma-separated media URL holds several files and only the first is shown, so
            // "a.jpg,b.jpg" loads "a.jpg".
            if (boardCategoryTrendingGetterSetter.getMediaURL().contains(",")) {
                filePath = boardCategoryTrendingGetterSetter.getMediaURL().split(",")[0];
            }

            // centerCrop comes after fitCenter, so the image is cropped to fill the square cell.
            Glide.with(AppController.getContext()).load(filePath).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure as usual. The spinner is not
                    // stopped here, so it keeps turning after a failed load.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progress_bar.setVisibility(View.GONE);
                    holder.progress_bar.stop();
                    // Returning false lets Glide still set the image on the target.
                    return false;
                }
            }).into(holder.media_img);

            // The position is kept in the tag so that the handler reads the row it was bound to.
            holder.board_category_grid_view_item_layout.setTag(pos);
            holder.board_category_grid_view_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent timelineIntent = new Intent(context, ContentWriterTimelineActivity.class);

                        // The position travels as a string, and the same tag, parsed back, selects
                        // the board whose ID is sent.
                        timelineIntent.putExtra("position", view.getTag().toString());
                        // ArrayList matches the Serializable overload of putExtra, so the list and
                        // its elements are serialized into the intent.
                        timelineIntent.putExtra("boardGetterSetterList", contentWriterBoardGetterSetterArrayList);
                        timelineIntent.putExtra("boardID", contentWriterBoardGetterSetterArrayList.get(Integer.parseInt(view.getTag().toString())).getBoardID());
                        timelineIntent.putExtra("userUploadedUserID", userUploadedUserID);
                        timelineIntent.putExtra("type", type);
                        context.startActivity(timelineIntent);
                    } catch (Exception e) {
                        // A failure to build or start the intent is only printed, and the tap has
                        // no other effect.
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
        return contentWriterBoardGetterSetterArrayList.size();
    }

    /**
     * Each position is its own view type, so a holder is only rebound to the position it was
     * created for.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
