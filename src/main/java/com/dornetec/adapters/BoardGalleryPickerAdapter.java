/*
 * Grid adapter for picking gallery images that keeps two selection lists in step: its own
 * selectedFiles and the static BoardMediaPickerActivity.selectedFilesArrayList. Each tap on a tile
 * toggles that tile's path in both lists and then calls the activity's updateGalleryView. The
 * selection is capped at maxCount, and once it is full the oldest pick at index 0 gives way to the
 * new one, so the lists behave like a first-in-first-out queue. Once an item is chosen, taps can
 * never empty the selection.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.views.BoardMediaPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class BoardGalleryPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<String> mediaURIArrayList;
    Context context;
    protected List<String> selectedFiles;
    /**
     * Upper bound on the selection size. It is compared with ==, so eviction happens only when the
     * size equals it exactly.
     */
    int maxCount = 0;
    private LayoutInflater mLayoutInflater;

    public BoardGalleryPickerAdapter(Context context, List<String> media, Integer maxCount) {
        this.context = context;
        this.mediaURIArrayList = media;
        mLayoutInflater = LayoutInflater.from(this.context);
        selectedFiles = new ArrayList<>();
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = mLayoutInflater.inflate(R.layout.board_gallery_media_picker_list_item_layout, parent, false);
        return new EdgeViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            // The position is stored as a String tag so the shared click listener can read back,
            // at tap time, which entry this tile was bound to.
            edgeViewHolder.gallery_list_item_layout.setTag(String.valueOf(position));
            edgeViewHolder.gallery_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos1 = Integer.parseInt(v.getTag().toString());
                        String imageUrl = mediaURIArrayList.get(pos1);
                        if (selectedFiles.contains(imageUrl)) {
                            // Deselecting is refused when this is the only selected entry, so a
                            // selection of one cannot drop to zero.
                            if (selectedFiles.size() == 1) {
                                // the last selected item stays selected
                            } else {
                                selectedFiles.remove(imageUrl);
                                BoardMediaPickerActivity.selectedFilesArrayList.remove(imageUrl);
                                notifyDataSetChanged();
                            }

                        } else {
                            // For example, with maxCount 3 and picks A, B, C, tapping D removes
                            // the first entry of each list (A) and appends D, giving B, C, D.
                            if (selectedFiles.size() == maxCount) {
                                selectedFiles.remove(selectedFiles.get(0));
                                BoardMediaPickerActivity.selectedFilesArrayList.remove(BoardMediaPickerActivity.selectedFilesArrayList.get(0));
                                selectedFiles.add(imageUrl);
                                BoardMediaPickerActivity.selectedFilesArrayList.add(imageUrl);
                                notifyDataSetChanged();
                            } else {
                                selectedFiles.add(imageUrl);
                                BoardMediaPickerActivity.selectedFilesArrayList.add(imageUrl);
                                notifyDataSetChanged();
                            }
                        }

                        // Called after either list change so the activity can redraw its preview
                        // from the shared static list.
                        BoardMediaPickerActivity.updateGalleryView();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            // Logs the exception with the line number from the top stack frame.
            AppLogs.setLogException("EventMediaGridViewAdapter", "onBindViewHolder", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

    @Override
    public int getItemCount() {
        return mediaURIArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder bound at one position for another position.
        return position;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        ImageView item_imageTile, imageTile_selected;
        RelativeLayout gallery_list_item_layout;
        View imageTile_selected_darken;

        public EdgeViewHolder(View itemView) {
            super(itemView);

        }
    }
}
