/*
 * Supplies a fixed number of rows, each inflated from media_fragment_layout, with no data bound to
 * them. The count comes from the constructor, and the holder looks up the image and progress views
 * once per row. onBindViewHolder only casts the holder, so every row shows the layout exactly as
 * inflated.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class EventMediaRecylerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    int itemCount;
    Activity context;
    private LayoutInflater mLayoutInflater;

    public EventMediaRecylerViewAdapter(Activity context, Integer itemCount){
        // The Integer argument is unboxed into an int here, so passing null throws a
        // NullPointerException.
        this.itemCount = itemCount;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.media_fragment_layout, parent, false);
        return new EventMediaRecylerViewAdapter.ItemViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Only the cast runs; no view is changed, so rows look the same at every position.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        // The count is set once in the constructor and nothing shown here changes it.
        return itemCount;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {


        ImageView media_img, video_img;
        ProgressWheel progressWheel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            media_img = (ImageView)itemView.findViewById(R.id.media_img);
            video_img = (ImageView)itemView.findViewById(R.id.video_img);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progressWheel);

        }
    }
}
