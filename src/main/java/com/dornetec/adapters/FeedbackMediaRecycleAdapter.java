/*
 * Shows picked or uploaded feedback media as grid cells. A cell shows a selection overlay when its
 * confirmation ID appears in either selection list. Status "0" items load from a local file and
 * other items load from a remote path, and every non-image item gets a video badge. Tapping a
 * thumbnail gives the media to an external viewer through ACTION_VIEW. setSelectedIds replaces
 * both selection lists and rebinds every cell.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.gettersetter.FeedbackAddMediaGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import droidninja.filepicker.views.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackMediaRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity context;
    ArrayList<FeedbackAddMediaGetterSetter> feedbackAddMediaGetterSetters;
    String classNameValue;
    /**
     * This list and the one below are replaced by setSelectedIds, not copied, so later changes the
     * caller makes to those lists are seen by the adapter.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedMediaIds = new ArrayList<>();

    private LayoutInflater mLayoutInflater;

    public FeedbackMediaRecycleAdapter(Activity context, ArrayList<FeedbackAddMediaGetterSetter> feedbackAddMediaGetterSetters) {
        this.context = context;
        this.feedbackAddMediaGetterSetters = feedbackAddMediaGetterSetters;
        mLayoutInflater = LayoutInflater.from(context);
        Log.d("path3", feedbackAddMediaGetterSetters.toString());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflater.inflate(R.layout.feedback_gridview_item_layout, parent, false);
        return new EdgeViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so a null list makes this method throw.
        return feedbackAddMediaGetterSetters.size();
    }

    // - get element from your dataset at this position
    // - replace the contents of the view with that element
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            final FeedbackAddMediaGetterSetter feedbackAddMediaGetterSetter = feedbackAddMediaGetterSetters.get(position);
            // Either list can mark the cell: an ID found only in selectedMediaIds is still shown
            // as selected. The else branch hides the overlay without calling setChecked.
            if (selectedIds.contains(feedbackAddMediaGetterSetter.getConfirmationID()) || selectedMediaIds.contains(feedbackAddMediaGetterSetter.getConfirmationID())) {
                edgeViewHolder.multiple_selected_img_layout.setVisibility(View.VISIBLE);
                edgeViewHolder.checkBox.setChecked(true);
            } else {
                edgeViewHolder.multiple_selected_img_layout.setVisibility(View.GONE);
            }
            // Status "0" means the path is a local file; any other status treats the path as a
            // remote location and caches it on disk.
            if (feedbackAddMediaGetterSetter.getMediaStatus().equalsIgnoreCase("0")) {
                // With the application context, the Glide request is not tied to the activity's
                // lifecycle.
                Glide.with(AppController.getContext())
                        .load(new File(feedbackAddMediaGetterSetter.getMediaPath()))
                        .fitCenter()
                        .centerCrop()
                        .into(edgeViewHolder.media_img);
            } else {
                Glide.with(AppController.getContext())
                        .load(feedbackAddMediaGetterSetter.getMediaPath().trim())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(edgeViewHolder.media_img);
            }

            // Any type other than "image", compared without case, is treated as a video and shows
            // the badge.
            if(!feedbackAddMediaGetterSetter.getMediaType().equalsIgnoreCase("image")){
                edgeViewHolder.video_img.setVisibility(View.VISIBLE);
            } else {
                edgeViewHolder.video_img.setVisibility(View.GONE);
            }

            edgeViewHolder.media_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // This uses the same status rule as loading: "0" builds a file Uri, and
                        // any other status parses the path as a Uri string.
                        final Uri mediaUri = feedbackAddMediaGetterSetter.getMediaStatus().equalsIgnoreCase("0")
                                ? Uri.fromFile(new File(feedbackAddMediaGetterSetter.getMediaPath()))
                                : Uri.parse(feedbackAddMediaGetterSetter.getMediaPath());
                        if(!feedbackAddMediaGetterSetter.getMediaType().equalsIgnoreCase("image")){
                            Intent intent = new Intent(Intent.ACTION_VIEW,mediaUri);
                            // setDataAndType sets the data and the MIME type together, so the
                            // viewer is chosen by the video type.
                            intent.setDataAndType(mediaUri, "video/*");
                            // The flag is needed because the activity is started from the
                            // application context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppController.getContext().startActivity(intent);

                        } else {
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_VIEW);
                            sharingIntent.setDataAndType(mediaUri,"image/*");

                            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppController.getContext().startActivity(sharingIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both lists are swapped in at once, and notifyDataSetChanged rebinds every visible cell
     * against the new selection.
     */
    public void setSelectedIds(List<String> selectedIds, List<String> selectedMediaIds) {
        try {
            this.selectedIds = selectedIds;
            this.selectedMediaIds = selectedMediaIds;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        SmoothCheckBox checkBox;
        ImageView media_img,video_img;
        LinearLayout multiple_selected_img_layout;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.checkbox);
            media_img = (ImageView) itemView.findViewById(R.id.media_img);
            video_img= itemView.findViewById(R.id.video_img);
            multiple_selected_img_layout = (LinearLayout) itemView.findViewById(R.id.multiple_selected_img_layout);
        }
    }
}
