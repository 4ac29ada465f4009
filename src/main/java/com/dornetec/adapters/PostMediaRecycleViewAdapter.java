/*
 * Shows a grid of media attached to a post: each cell has a thumbnail, a video marker for
 * non-image items and a tick overlay for selected items. The selection comes from setSelectedIds,
 * which replaces two ID lists and redraws every cell. onBindViewHolder marks a cell when its
 * confirmation ID is in either list. Media status "0" marks a path on the device and any other
 * status a remote URL, and both the thumbnail load and the tap handler follow that split. Tapping
 * a cell hands the media to another app through an ACTION_VIEW intent.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.PostAddMediaGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import droidninja.filepicker.views.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostMediaRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<PostAddMediaGetterSetter> postAddMediaGetterSetterArrayList;
    Activity context;
    String classNameValue;
    /**
     * Both start empty, so no cell is marked until setSelectedIds is called.
     */
    private List<String> selectedIds= new ArrayList<>();
    private List<String> selectedMediaIds= new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public PostMediaRecycleViewAdapter(Activity context, ArrayList<PostAddMediaGetterSetter> postAddMediaGetterSetterArrayList) {

        this.context=context;
        this.postAddMediaGetterSetterArrayList=postAddMediaGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getItemCount() {

        return postAddMediaGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = mLayoutInflater.inflate(R.layout.event_gridview_item_layout, viewGroup, false);
        return new EdgeViewHolder(v);
    }

    /**
     * Any exception while binding is logged, leaving that cell as far as it got.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder edgeViewHolder,  int position) {
        try{
            final EdgeViewHolder holder = (EdgeViewHolder)edgeViewHolder;
            final PostAddMediaGetterSetter postAddMediaGetterSetter=postAddMediaGetterSetterArrayList.get(position);
                // A cell is marked when its confirmation ID appears in either list; both lists are
                // checked with equals, so the ID must match exactly.
                if(!selectedIds.contains(postAddMediaGetterSetter.getConfirmationID()) && !selectedMediaIds.contains(postAddMediaGetterSetter.getConfirmationID())) {
                    holder.multiple_selected_img_layout.setVisibility(View.GONE);
                }else{
                    holder.multiple_selected_img_layout.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                }

                // Status "0" means the path is a file on the device and is loaded through File;
                // other statuses load the trimmed path as a URL, with every version cached on
                // disk.
                if (postAddMediaGetterSetter.getMediaStatus().equalsIgnoreCase("0")) {
                    Glide.with(AppController.getContext())
                            .load(new File(postAddMediaGetterSetter.getMediaPath())).fitCenter().centerCrop().into(holder.media_img);
                } else {
                    Glide.with(AppController.getContext())
                            .load(postAddMediaGetterSetter.getMediaPath().trim()).fitCenter().placeholder(R.drawable.add_cover).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.media_img);
                }

                // Any type other than "image", case ignored, shows the video marker.
                if (!postAddMediaGetterSetter.getMediaType().equalsIgnoreCase("image")) {
                    holder.video_img.setVisibility(View.VISIBLE);
                } else {
                    holder.video_img.setVisibility(View.GONE);
                }

                holder.media_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Built like the thumbnail source: a file Uri for status "0",
                            // otherwise the stored string parsed as it is, without the trim used
                            // for the thumbnail.
                            Uri mediaUri = postAddMediaGetterSetter.getMediaStatus().equalsIgnoreCase("0")
                                    ? Uri.fromFile(new File(postAddMediaGetterSetter.getMediaPath()))
                                    : Uri.parse(postAddMediaGetterSetter.getMediaPath());
                            if (!postAddMediaGetterSetter.getMediaType().equalsIgnoreCase("image")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, mediaUri);
                                intent.setDataAndType(mediaUri, "video/*");
                                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
                                // started from a context that is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppController.getContext().startActivity(intent);
                            } else {

                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.setDataAndType(mediaUri, "image/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppController.getContext().startActivity(intent);
                            }
                        } catch (Exception ex) {
                            AppLogs.setLogException("PostMediaRecycleViewAdapter", "onBindViewHolder", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                        }
                    }
                });

        }catch (Exception ex){
            AppLogs.setLogException("PostMediaRecycleViewAdapter", "onBindViewHolder", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        SmoothCheckBox checkBox;
        ImageView media_img,video_img;
        LinearLayout  multiple_selected_img_layout;

        public EdgeViewHolder(View v) {
            super(v);
            checkBox = v.findViewById(R.id.checkbox);
            media_img=v.findViewById(R.id.media_img);
            video_img=v.findViewById(R.id.video_img);
            multiple_selected_img_layout=v.findViewById(R.id.multiple_selected_img_layout);

        }
    }

    /**
     * Stores the given lists themselves, so later changes by the caller show at the next bind;
     * notifyDataSetChanged rebinds every cell so the overlays match the new selection.
     */
    public void setSelectedIds(List<String> selectedIds,List<String> selectedMediaIds)
    {
        try {
            this.selectedIds = selectedIds;
            this.selectedMediaIds = selectedMediaIds;
            notifyDataSetChanged();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
