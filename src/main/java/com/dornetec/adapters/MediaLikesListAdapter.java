/*
 * Lists the users who liked an event media item. It reuses the comment row layout with the comment
 * text hidden, so each row shows only an avatar and the user name. Each avatar is a circular image
 * loaded through Glide when the user image string is usable, and otherwise the user's initials.
 * Any exception while binding a row is caught and logged, and the row stays partly filled.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.EventMediaLikesGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MediaLikesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The list is held by reference, so the count and every bind read the caller's current
     * contents.
     */
    private ArrayList<EventMediaLikesGetterSetter> eventMediaLikesGetterSetterArrayList;

    public MediaLikesListAdapter(Context context,
                                 ArrayList<EventMediaLikesGetterSetter> eventMediaLikesGetterSetterArrayList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.eventMediaLikesGetterSetterArrayList = eventMediaLikesGetterSetterArrayList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a pooled holder is only
        // rebound to the position it was made for.
        return position;
    }

    @Override
    public int getItemCount() {
        return eventMediaLikesGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the same layout as the comment list, so the holder finds the same view ids and
        // the bind step hides the description itself.
        View v = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, parent, false);
        return new EdgeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;
            EventMediaLikesGetterSetter eventMediaLikesGetterSetter = eventMediaLikesGetterSetterArrayList.get(position);

            RequestOptions options = new RequestOptions();

            // An image string that is null, empty or the literal "null" in any case switches the
            // row to initials.
            if (eventMediaLikesGetterSetter.getUserImage() != null &&
                    !eventMediaLikesGetterSetter.getUserImage().equalsIgnoreCase("") &&
                    !eventMediaLikesGetterSetter.getUserImage().equalsIgnoreCase("null")) {
                // Glide shows the add_cover placeholder while loading, first draws a half-size
                // thumbnail, crops the result to a circle and caches both the source and the
                // result on disk.
                Glide.with(AppController.getContext()).load(eventMediaLikesGetterSetter.getUserImage()).thumbnail(0.5f)
                        .placeholder(R.drawable.add_cover)
                        .apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeHolder.user_img);
            } else {
                edgeHolder.user_img.setVisibility(View.GONE);
                edgeHolder.event_user_name_text_img.setVisibility(View.VISIBLE);

                // Words are split on runs of whitespace and only the first two are used. "ab cd"
                // shows "AB", while a single word "ab" shows its first character "a" with its case
                // unchanged.
                if (eventMediaLikesGetterSetter.getUsername().trim().contains(" ")) {
                    String fm[] = eventMediaLikesGetterSetter.getUsername().split("\\s+");
                    edgeHolder.event_user_name_text_img.setText(String.valueOf(fm[0].toUpperCase().charAt(0))+String.valueOf(fm[1].toUpperCase().charAt(0)));

                } else {
                    edgeHolder.event_user_name_text_img.setText(String.valueOf(eventMediaLikesGetterSetter.getUsername().charAt(0)));
                }
            }

            // Likes carry no text, so the description view is hidden on every bind.
            edgeHolder.comment_description_txt.setVisibility(View.GONE);

            edgeHolder.username_txt.setText(eventMediaLikesGetterSetter.getUsername().replaceAll("amp;",""));

        } catch (Exception e) {
            AppLogs.setLogException("MediaLikesListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        TextView name_text_img;
        TextView event_user_name_text_img;
        TextView username_txt;
        TextView comment_description_txt;

        public EdgeViewHolder(View itemView) {

            super(itemView);

            user_img = itemView.findViewById(R.id.host_img);
            event_user_name_text_img = itemView.findViewById(R.id.event_user_name_text_img);
            username_txt = itemView.findViewById(R.id.username_txt);
            comment_description_txt = itemView.findViewById(R.id.comment_description_txt);
        }
    }
}
