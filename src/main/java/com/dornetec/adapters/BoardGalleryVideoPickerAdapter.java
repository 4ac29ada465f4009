/*
 * Grid adapter for picking videos. It loads each path's thumbnail with Glide into square tiles one
 * third of the stored screen width, and marks selected tiles with a darkening overlay and a check
 * image. A tap toggles the path in the local selectedFiles list and in the static
 * BoardMediaPickerActivity.selectedVideoFileArrayList, evicting the oldest pick when maxCount is
 * reached. Unlike the image picker, a selected video can always be deselected, including the last
 * one. After every tap it rebinds all tiles, calls the activity's updateVideoGalleryView and
 * refreshes the activity's static image picker adapter. That last refresh is needed because an
 * eviction here also drops the first entry of the shared image selection.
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
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.views.BoardMediaPickerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class BoardGalleryVideoPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<String> mediaURIArrayList;
    Context context;
    protected List<String> selectedFiles;
    protected List<String> selectedVideoFileArrayList;
    int maxCount = 0;
    private LayoutInflater mLayoutInflater;

    public BoardGalleryVideoPickerAdapter(Context context, List<String> media, ArrayList<String> selectedVideoFileArrayList, int maxCount) {
        this.context = context;
        mediaURIArrayList = media;
        mLayoutInflater = LayoutInflater.from(this.context);
        selectedFiles = new ArrayList<>();
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = mLayoutInflater.inflate(R.layout.board_gallery_media_picker_list_item_layout, parent, false);
        return new EdgeViewHolder(listItem);
    }

    /**
     * Only the list reference is replaced. selectedFiles is kept, so a path chosen earlier is
     * still shown as selected if it appears in the new list.
     */
    public void setData(List<String> media) {
        try {
            mediaURIArrayList = media;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            // Glide shows the placeholder until the thumbnail is ready and caches it on disk for
            // later binds.
            Glide.with(AppController.getContext()).load(mediaURIArrayList.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.item_imageTile);
            edgeViewHolder.gallery_list_item_layout.setTag(String.valueOf(position));
            edgeViewHolder.gallery_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());
                        String imageUrl = mediaURIArrayList.get(pos);
                        // A tap on a selected tile always removes it from both lists, whatever the
                        // selection size.
                        if (selectedFiles.contains(imageUrl)) {
                            selectedFiles.remove(imageUrl);
                            BoardMediaPickerActivity.selectedVideoFileArrayList.remove(imageUrl);
                        } else {
                            // For example, with maxCount 2 and picks A, B, tapping C removes A and
                            // appends C. It also drops the first selected image, if there is one.
                            if (selectedFiles.size() == maxCount) {
                                selectedFiles.remove(selectedFiles.get(0));
                                BoardMediaPickerActivity.selectedVideoFileArrayList.remove(BoardMediaPickerActivity.selectedVideoFileArrayList.get(0));
                                selectedFiles.add(imageUrl);
                                BoardMediaPickerActivity.selectedVideoFileArrayList.add(imageUrl);
                                // The size check prevents get(0) from throwing
                                // IndexOutOfBoundsException when no images are selected.
                                if (BoardMediaPickerActivity.selectedFilesArrayList.size() != 0) {
                                    BoardMediaPickerActivity.selectedFilesArrayList.remove(BoardMediaPickerActivity.selectedFilesArrayList.get(0));
                                }
                            } else {
                                selectedFiles.add(imageUrl);
                                BoardMediaPickerActivity.selectedVideoFileArrayList.add(imageUrl);
                            }
                        }
                        // Rebinding every item refreshes the overlay visibility, which is computed
                        // only in onBindViewHolder.
                        notifyDataSetChanged();
                        BoardMediaPickerActivity.updateVideoGalleryView();
                        // Kept in its own try so an exception while refreshing the other adapter
                        // is printed apart from the tap handling above.
                        try {
                            BoardMediaPickerActivity.boardGalleryPickerAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Both markers follow selectedFiles at bind time. INVISIBLE rather than GONE keeps the
            // tile layout the same whether or not it is selected.
            edgeViewHolder.imageTile_selected_darken.setVisibility(selectedFiles.contains(mediaURIArrayList.get(position)) ? View.VISIBLE : View.INVISIBLE);
            edgeViewHolder.imageTile_selected.setVisibility(selectedFiles.contains(mediaURIArrayList.get(position)) ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception ex) {
            AppLogs.setLogException("EventMediaGridViewAdapter", "onBindViewHolder", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    @Override
    public int getItemCount() {
        return mediaURIArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        ImageView item_imageTile, imageTile_selected;
        RelativeLayout gallery_list_item_layout;
        View imageTile_selected_darken;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            this.item_imageTile = (ImageView) itemView.findViewById(R.id.item_imageTile);
            this.imageTile_selected = (ImageView) itemView.findViewById(R.id.imageTile_selected);
            this.imageTile_selected_darken = itemView.findViewById(R.id.imageTile_selected_darken);
            this.gallery_list_item_layout = (RelativeLayout) itemView.findViewById(R.id.gallery_list_item_layout);

            // Tile size is the stored screen width divided by three, using integer division. For
            // example, 1080 gives 360 by 360 pixels. A non-numeric stored value throws from the
            // constructor.
            int wh = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth)) / 3;
            item_imageTile.setLayoutParams(new RelativeLayout.LayoutParams(wh, wh));
        }
    }
}
