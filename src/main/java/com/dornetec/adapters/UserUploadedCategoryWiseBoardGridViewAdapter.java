/*
 * Shows one category's boards from one uploader as a grid of square Glide-loaded images and opens
 * UploaderTimelineWithCategoryActivity on tap. The constructor stores the board list, the uploader
 * and category IDs, and a count passed in as boardLikesArrayLengthInt, held in mediaCount.
 * onBindViewHolder loads the first URL of each board's media string, starts the spinner and hides
 * it when Glide reports the image ready. It also decides whether the sixth tile shows the "view
 * more" overlay from mediaCount rather than from the list size. Taps read the index back from the
 * tile's tag and send it with the board, uploader and category IDs.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.RotateLoading;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.gettersetter.ContentWriterBoardGetterSetter;
import com.dornetec.views.UploaderTimelineWithCategoryActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class UserUploadedCategoryWiseBoardGridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity context;
    ArrayList<ContentWriterBoardGetterSetter> contentWriterBoardGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
    SweetAlertDialog sweetAlertDialog;
    String userUploadedUserID, categoryID;

    /**
     * Holds the count given to the constructor; the overlay logic below compares it with 6.
     */
    int mediaCount = 0;

    public UserUploadedCategoryWiseBoardGridViewAdapter(Activity context, ArrayList<ContentWriterBoardGetterSetter> contentWriterBoardGetterSetterArrayList, String userUploadedUserID, String categoryID, Integer boardLikesArrayLengthInt) {
        this.context = context;
        this.contentWriterBoardGetterSetterArrayList = contentWriterBoardGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(this.context);
        sweetAlertDialog = new SweetAlertDialog(this.context);
        this.userUploadedUserID = userUploadedUserID;
        this.categoryID = categoryID;
        // Unboxes the Integer argument, so passing null throws a NullPointerException from the
        // constructor.
        mediaCount = boardLikesArrayLengthInt;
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
            // An index outside the list throws here and is logged by the outer catch; the overlay
            // check below is then skipped for that tile.
            final ContentWriterBoardGetterSetter boardGetterSetter = contentWriterBoardGetterSetterArrayList.get(position);

            holder.progress_bar.start();

            // A media string such as "p1.jpg,p2.jpg" loads only "p1.jpg"; a null one throws on
            // contains and goes to the outer catch.
            String mediaUrl = boardGetterSetter.getMediaURL();
            if (boardGetterSetter.getMediaURL().contains(","))
                mediaUrl = boardGetterSetter.getMediaURL().split(",")[0];

            // Returning false from both listener callbacks keeps Glide's default handling, so the
            // image, or Glide's failure handling, still goes to media_img.
            Glide
                    .with(AppController.getContext())
                    .load(mediaUrl)
                    .fitCenter()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The spinner is hidden and stopped once the image is ready.
                            holder.progress_bar.setVisibility(View.GONE);
                            holder.progress_bar.stop();
                            return false;
                        }
                    })
                    .into(holder.media_img);


            // The position is kept on the tile layout so the click handler can find the board from
            // the view it receives.
            holder.board_category_grid_view_item_layout.setTag(position);
            holder.board_category_grid_view_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent mIntent = new Intent(context, UploaderTimelineWithCategoryActivity.class);
                        // Unlike the other grids, no list is sent, only the index as a String, the
                        // board ID looked up by parsing the tag, and the uploader and category
                        // IDs; any error while starting the activity is printed and the tap does
                        // nothing.
                        mIntent.putExtra("position", view.getTag().toString());
                        mIntent.putExtra("boardID", contentWriterBoardGetterSetterArrayList.get(Integer.parseInt(view.getTag().toString())).getBoardID());
                        mIntent.putExtra("userUploadedUserID", userUploadedUserID);
                        mIntent.putExtra("categoryID", categoryID);
                        context.startActivity(mIntent);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // With more than six boards, the sixth tile carries the "view more" overlay
            if (mediaCount > 6) {
                if (position == 5) {
                    holder.view_more_layout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.view_more_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogs.setLogException("EventMediaGridViewAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    @Override
    public int getItemCount() {
        // The item count comes from the list, not from mediaCount, so the two can differ.
        return contentWriterBoardGetterSetterArrayList.size();
    }

    /**
     * No getItemViewType override here, so all rows share one view type and holders are reused
     * across positions.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView media_img;
        RotateLoading progress_bar;
        RelativeLayout board_category_grid_view_item_layout;
        LinearLayout view_more_layout;

        public EdgeViewHolder(View view) {
            super(view);
            media_img = (ImageView) view.findViewById(R.id.media_img);
            progress_bar = (RotateLoading) view.findViewById(R.id.progress_bar);
            board_category_grid_view_item_layout = (RelativeLayout) view.findViewById(R.id.board_category_grid_view_item_layout);
            view_more_layout = (LinearLayout) view.findViewById(R.id.view_more_layout);


            // Both the image and the overlay are sized to the same square, a third of the saved
            // screen width, e.g. 1080 gives 360 by 360, so the overlay covers exactly the sixth
            // image. A non-numeric saved width throws NumberFormatException from this constructor,
            // which has no catch.
            int mobileWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(
                    AppController.getContext(), CommonUtilities.mobileWidth));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mobileWidth / 3, mobileWidth / 3);
            media_img.setLayoutParams(layoutParams);


            RelativeLayout.LayoutParams layoutParamsViewMore = new RelativeLayout.LayoutParams(mobileWidth / 3, mobileWidth / 3);
            view_more_layout.setLayoutParams(layoutParamsViewMore);
        }
    }
}
