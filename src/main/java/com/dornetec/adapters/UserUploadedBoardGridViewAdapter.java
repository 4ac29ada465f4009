/*
 * Shows a grid of boards uploaded by one user, each a square image loaded with Glide from the
 * first URL in its media string, and opens UploaderTimelineActivity when a tile is tapped. The
 * constructor keeps the board list and the uploader's user ID. onBindViewHolder starts the tile's
 * spinner, loads the image and hides the spinner once Glide reports the image ready. The click
 * handler turns the layout's tag back into an index and sends that index, the list, the board's ID
 * and the uploader's ID to the next screen.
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
import com.dornetec.views.UploaderTimelineActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class UserUploadedBoardGridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity context;
    ArrayList<BoardGetterSetter> userUploadedBoardGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
    SweetAlertDialog sweetAlertDialog;
    String userUploadedUserID;

    /**
     * userUploadedUserID is kept only so that each tap can pass it on to UploaderTimelineActivity.
     */
    public UserUploadedBoardGridViewAdapter(Activity context, ArrayList<BoardGetterSetter> userUploadedBoardGetterSetterArrayList, String userUploadedUserID) {
        this.context = context;
        this.userUploadedBoardGetterSetterArrayList = userUploadedBoardGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(this.context);
        sweetAlertDialog = new SweetAlertDialog(this.context);
        this.userUploadedUserID = userUploadedUserID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.user_uploaded_board_gridview_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            final EdgeViewHolder holder = (EdgeViewHolder) viewHolder;
            // A bad position throws here and is logged by the outer catch, leaving the tile
            // unbound.
            final BoardGetterSetter boardGetterSetter = userUploadedBoardGetterSetterArrayList.get(position);

            holder.progress_bar.start();

            // When the media string holds several comma-separated URLs only the first is shown,
            // e.g. "x.png,y.png" loads "x.png"; a null value throws on contains and is caught
            // below.
            String mediaUrl = boardGetterSetter.getMediaURL();
            if (boardGetterSetter.getMediaURL().contains(","))
                mediaUrl = boardGetterSetter.getMediaURL().split(",")[0];

            // Both listener callbacks return false, so Glide still places the image, or handles
            // the failure itself, in media_img.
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
                            // The spinner is hidden and stopped only once the image has loaded.
                            holder.progress_bar.setVisibility(View.GONE);
                            holder.progress_bar.stop();
                            return false;
                        }
                    })
                    .into(holder.media_img);


            // Storing the position as the tag lets the click handler find the board through the
            // view it receives.
            holder.board_category_grid_view_item_layout.setTag(position);
            holder.board_category_grid_view_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent mIntent = new Intent(context, UploaderTimelineActivity.class);
                        // The index travels as a String extra, while the board ID is looked up
                        // again by parsing the tag back to an int.
                        mIntent.putExtra("position", view.getTag().toString());
                        mIntent.putExtra("boardGetterSetterList", userUploadedBoardGetterSetterArrayList);
                        mIntent.putExtra("boardID", userUploadedBoardGetterSetterArrayList.get(Integer.parseInt(view.getTag().toString())).getBoardID());
                        // The uploader's ID is added so the next screen knows whose boards these
                        // are; any error while building or starting the Intent is printed and the
                        // tap is dropped.
                        mIntent.putExtra("userUploadedUserID", userUploadedUserID);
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
        // Reads the list size on each call, so the list must not be null.
        return userUploadedBoardGetterSetterArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never reused for a different
        // position, while onCreateViewHolder still inflates one layout for every type.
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

            // Sizes the image as a square of a third of the saved screen width, e.g. 720 gives 240
            // by 240; a saved value that is not numeric throws NumberFormatException from this
            // constructor, which has no catch.
            int mobileWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(
                    AppController.getContext(), CommonUtilities.mobileWidth));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mobileWidth / 3, mobileWidth / 3);
            media_img.setLayoutParams(layoutParams);
        }
    }
}
