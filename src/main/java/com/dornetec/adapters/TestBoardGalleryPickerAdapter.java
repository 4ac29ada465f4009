/*
 * Shows gallery media as square thumbnails and lets the user tap them to select or deselect, up to
 * a maximum count. Each tap updates the adapter's own selectedFiles and the static
 * selectedFilesArrayList in BoardMediaPickerActivity together. It then asks the activity to
 * refresh its gallery view and its video adapter. Each tile's selection overlay is set from
 * selectedFiles when the tile is bound.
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
import com.dornetec.commons.CommonUtilities;
import com.dornetec.views.BoardMediaPickerActivity;
import com.bumptech.glide.Glide;

import droidninja.filepicker.adapters.SelectableAdapter;
import droidninja.filepicker.models.Media;

import java.util.ArrayList;
import java.util.List;

public class TestBoardGalleryPickerAdapter extends SelectableAdapter<TestBoardGalleryPickerAdapter.PhotoViewHolder, Media> {

    private final Context context;
    /**
     * Starts empty on every construction, because the selectedPaths passed to the superclass do
     * not seed it. Tiles therefore show as unselected until tapped.
     */
    protected List<String> selectedFiles;
    /**
     * Selection cap. Once selectedFiles holds this many paths, tapping a new one evicts the
     * oldest.
     */
    int maxCount = 0;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView item_imageTile, imageTile_selected;
        View imageTile_selected_darken;
        RelativeLayout gallery_list_item_layout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            item_imageTile = itemView.findViewById(R.id.item_imageTile);
            imageTile_selected = itemView.findViewById(R.id.imageTile_selected);
            imageTile_selected_darken = itemView.findViewById(R.id.imageTile_selected_darken);
            gallery_list_item_layout = itemView.findViewById(R.id.gallery_list_item_layout);
            // Each tile is a square one third of the stored screen width, so 1080 gives 360 by 360
            // and three tiles fit per row. parseInt throws NumberFormatException if the stored
            // value is not an integer.
            int mobileWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(),
                    CommonUtilities.mobileWidth));
            RelativeLayout.LayoutParams rprams = new RelativeLayout.LayoutParams(mobileWidth / 3,
                    mobileWidth / 3);
            gallery_list_item_layout.setLayoutParams(rprams);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the item it was
        // created for.
        return position;
    }

    public TestBoardGalleryPickerAdapter(Context context, ArrayList<Media> data, ArrayList<String> selectedPaths, boolean isMultiSelect, int maxCount) {
        super(data, selectedPaths);
        this.context = context;
        selectedFiles = new ArrayList<>();
        this.maxCount = maxCount;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.board_gallery_media_picker_list_item_layout, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        try {
            final Media media = getItems().get(position);
            Glide.with(context)
                    .load(media.getPath())
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.item_imageTile);

            // The tag holds the position as a string, but the click listener uses the media
            // captured at bind time instead.
            holder.gallery_list_item_layout.setTag(String.valueOf(position));
            holder.gallery_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String filePath = media.getPath();
                        // Tapping an already selected path removes it from both lists.
                        if (selectedFiles.contains(filePath)) {
                            selectedFiles.remove(filePath);
                            BoardMediaPickerActivity.selectedFilesArrayList.remove(filePath);
                            notifyDataSetChanged();

                        } else {
                            // Below the cap, the path is appended. At the cap, the first (oldest)
                            // entry of each list is dropped and the new path appended, so with a
                            // cap of 3 and [a, b, c], tapping d leaves [b, c, d]. The two lists
                            // must stay in the same order so that the index-0 removals drop the
                            // same path.
                            if (selectedFiles.size() != maxCount) {
                                selectedFiles.add(filePath);
                                BoardMediaPickerActivity.selectedFilesArrayList.add(filePath);
                                notifyDataSetChanged();
                            } else {
                                selectedFiles.remove(selectedFiles.get(0));
                                BoardMediaPickerActivity.selectedFilesArrayList.remove(BoardMediaPickerActivity.selectedFilesArrayList.get(0));
                                selectedFiles.add(filePath);
                                BoardMediaPickerActivity.selectedFilesArrayList.add(filePath);
                                // drop the first selected video clip when a new image replaces the oldest one
                                if (BoardMediaPickerActivity.selectedVideoFileArrayList.size() != 0) {
                                    BoardMediaPickerActivity.selectedVideoFileArrayList.remove(BoardMediaPickerActivity.selectedVideoFileArrayList.get(0));
                                }
                                notifyDataSetChanged();
                            }
                        }
                        // Runs after every toggle. Exceptions from the video adapter refresh are
                        // caught separately and printed.
                        BoardMediaPickerActivity.updateGalleryView();
                        try {
                            BoardMediaPickerActivity.boardGalleryVideoPickerAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Both the darkening layer and the selected image follow membership in selectedFiles,
            // so the notifyDataSetChanged after a tap redraws every tile's state.
            holder.imageTile_selected_darken.setVisibility(selectedFiles.contains(media.getPath()) ? View.VISIBLE : View.INVISIBLE);
            holder.imageTile_selected.setVisibility(selectedFiles.contains(media.getPath()) ? View.VISIBLE : View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The item count comes from the superclass's media list.
        return getItems().size();
    }

}
