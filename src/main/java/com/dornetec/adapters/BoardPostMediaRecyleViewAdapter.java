/*
 * Shows the media attached to a board post as a grid of square thumbnails loaded by Glide. A
 * status of "0" marks a local file read from disk, while any other status loads the path as a
 * trimmed URL with a placeholder. Tapping a tile opens the path in an external viewer, as an image
 * when the type is "image" and as video otherwise. setSelectedIds replaces the two selection lists
 * and redraws every row.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.BoardPostAddMediaGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoardPostMediaRecyleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    Activity context;
    /**
     * Both lists are replaced wholesale by setSelectedIds, which keeps the caller's list objects
     * rather than copies.
     */
    private List<String> selectedIds = new ArrayList<String>();
    private List<String> selectedMediaIds = new ArrayList<String>();
    String classNameValue;
    ArrayList<BoardPostAddMediaGetterSetter>
            boardPostAddMediaGetterSetterArrayList;

    public BoardPostMediaRecyleViewAdapter(Activity context, ArrayList<BoardPostAddMediaGetterSetter> boardPostAddMediaGetterSetterArrayList) {
        this.context = context;
        this.boardPostAddMediaGetterSetterArrayList = boardPostAddMediaGetterSetterArrayList;

        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItemLayout = mLayoutInflater.inflate(R.layout.create_board_grid_view_item_layout, parent, false);
        return new EdgeViewHolder(listItemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;
            final BoardPostAddMediaGetterSetter mediaItem = boardPostAddMediaGetterSetterArrayList.get(position);


            // Glide applies centerCrop last, so it replaces fitCenter and fills the square tile;
            // DiskCacheStrategy.ALL caches both the source and the cropped result, and a null
            // status throws and is caught below.
            if (mediaItem.getMediaStatus().equalsIgnoreCase("0")) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(AppController.getContext())
                        .load(new File(mediaItem.getMediaPath()))
                        .fitCenter())
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .centerCrop())
                        .into(edgeHolder.media_img);
            } else {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(AppController.getContext())
                        .load(mediaItem.getMediaPath().trim())
                        .fitCenter())
                        .placeholder(R.drawable.add_cover))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .centerCrop())
                        .into(edgeHolder.media_img);
            }


            // The listener is attached on every bind and captures this position's item, so a
            // reused tile opens its current media.
            edgeHolder.media_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any type other than "image", compared ignoring case, is opened as video.
                        if (!(mediaItem.getMediaType().equalsIgnoreCase("image"))) {
                            String mediaPath = mediaItem.getMediaPath();

                            // setDataAndType replaces the data set in the constructor with the
                            // same URI together with the video MIME type.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaPath));
                            i.setDataAndType(Uri.parse(mediaPath), "video/*");
                            // Starting from the application context rather than an Activity
                            // requires FLAG_ACTIVITY_NEW_TASK.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppController.getContext().startActivity(i);

                        } else {
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(mediaItem.getMediaPath()), "image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppController.getContext().startActivity(intent);
                        }

                    } catch (Exception e) {
                        // When no installed app handles the intent, the ActivityNotFoundException
                        // is caught and printed here.
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return boardPostAddMediaGetterSetterArrayList.size();
    }


    public void setSelectedIds(List<String> selectedImageIds, List<String> selectedVideoIds) {
        try {
            this.selectedIds = selectedImageIds;
            this.selectedMediaIds = selectedVideoIds;
            // notifyDataSetChanged rebinds every visible row after both lists are swapped.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView media_img;

        public EdgeViewHolder(View view) {
            super(view);
            // The stored width is parsed as an integer and divided with integer division, so a
            // width of 1080 gives 360 by 360 tiles and 1081 also gives 360; a missing or
            // non-numeric value throws NumberFormatException out of onCreateViewHolder, which has
            // no catch.
            media_img = (ImageView) view.findViewById(R.id.media_img);

            // square tile, a third of the screen width
            media_img.setLayoutParams(new RelativeLayout.LayoutParams(Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth)) / 3,
                    Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth)) / 3));
        }

    }

}
