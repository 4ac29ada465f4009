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
import com.dornetec.gettersetter.EventAddMediaGetterSetter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EventAddMediaGridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mLayoutInflater;
    Activity context;
    ArrayList<EventAddMediaGetterSetter> eventMediaGetterSetterArrayList;
    String classNameValue;

    /**
     * Confirmation ids of the items drawn as selected. The list starts empty, so no overlay shows
     * until setSelectedIds is called.
     */
    private List<String> selectedIds = new ArrayList<String>();

    public EventAddMediaGridViewAdapter(Activity context, ArrayList<EventAddMediaGetterSetter> eventMediaGetterSetterArrayList)
    {
        this.context=context;

        this.eventMediaGetterSetterArrayList=eventMediaGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //inflating your view
        View v = mLayoutInflater.inflate(R.layout.event_gridview_item_layout, parent, false);
        //passing your view to own ViewHolder
        return new EdgeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {

            EdgeViewHolder tabViewHolder = (EdgeViewHolder) holder;
            final EventAddMediaGetterSetter mediaItem = eventMediaGetterSetterArrayList.get(position);

            // Both branches set the overlay's visibility, so a recycled holder never keeps another
            // item's overlay.
            if (selectedIds.contains(mediaItem.getConfirmationID())) {

                tabViewHolder.multiple_selected_img_layout.setVisibility(View.VISIBLE);

            } else {

                tabViewHolder.multiple_selected_img_layout.setVisibility(View.GONE);
            }

            // Glide loads the file at getMediaPath centre-cropped, with a placeholder while
            // loading, no fade animation, and a half-size thumbnail shown first.
            Glide.with(AppController.getContext()).load(new File(mediaItem.getMediaPath())).centerCrop().dontAnimate().placeholder(R.drawable.image_placeholder).thumbnail(0.5f).into(tabViewHolder.media_img);


            // Any media type other than "image", compared ignoring case, is treated as video and
            // gets the video marker.
            if (!mediaItem.getMediaType().equalsIgnoreCase("image"))
            {
                tabViewHolder.video_img.setVisibility(View.VISIBLE);
            }
            else
            {
                tabViewHolder.video_img.setVisibility(View.GONE);
            }


            tabViewHolder.media_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        if (!mediaItem.getMediaType().equalsIgnoreCase("image"))
                        {

                            // setDataAndType below replaces the data URI given to this
                            // constructor, so the URI actually opened is the one from toMediaUri.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaItem.getMediaPath()));
                            Uri uri = toMediaUri(mediaItem.getMediaPath());
                            intent.setDataAndType(uri, "video/*");
                            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called on a
                            // context that is not an Activity. The launch goes through
                            // AppController.getContext() rather than the adapter's Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppController.getContext().startActivity(intent);

                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(toMediaUri(mediaItem.getMediaPath()), "image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppController.getContext().startActivity(intent);
                        }
                    }
                    catch (Exception e)
                    {

                        AppLogs.setLogException("EventAddMediaGridViewAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                    }
                }
            });


        }

        catch (Exception e)
        {

            AppLogs.setLogException("EventAddMediaGridViewAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

        }

    }


    @Override
    public int getItemCount()
    {
        return eventMediaGetterSetterArrayList.size();

    }

    /**
     * Keeps the caller's list by reference and rebinds every item, so the overlays match the new
     * ids.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;

        notifyDataSetChanged();
    }


    private static Uri toMediaUri(String path) {
        Uri uri = Uri.parse(path);
        return uri.getScheme() == null ? Uri.fromFile(new File(path)) : uri;
    }


    private static class EdgeViewHolder extends RecyclerView.ViewHolder
    {

        LinearLayout multiple_selected_img_layout;
        ImageView media_img,video_img;


        public EdgeViewHolder(View itemView)
        {
            super(itemView);

            media_img=itemView.findViewById(R.id.media_img);
            video_img=itemView.findViewById(R.id.video_img);
            multiple_selected_img_layout=itemView.findViewById(R.id.multiple_selected_img_layout);



        }



    }

}
