/*
 * Lists the users who liked a post media item, one row each with an avatar or initials and the
 * user's name. It reuses the comment row layout and hides the comment text field. Each bind reads
 * straight from the list passed to the constructor, and errors are caught and logged per row.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.PostMediaLikesGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PostMediaLikesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, and read directly by getItemCount and onBindViewHolder.
     */
    private ArrayList<PostMediaLikesGetterSetter> postMediaLikesGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public PostMediaLikesListAdapter(Context context, ArrayList<PostMediaLikesGetterSetter> postMediaLikesGetterSetterArrayList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.postMediaLikesGetterSetterArrayList = postMediaLikesGetterSetterArrayList;
    }

    /**
     * Any exception while binding, such as an empty username, is logged and leaves that row partly
     * filled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder edgeViewHolder, int position) {
        try{
            final EdgeViewHolder holder = (EdgeViewHolder)edgeViewHolder;
            final PostMediaLikesGetterSetter postMediaLikesGetterSetter=postMediaLikesGetterSetterArrayList.get(position);

            RequestOptions options = new RequestOptions();
            // Only a non-null, non-empty URL that is not the text "null" is loaded, circle-cropped
            // with a placeholder until ready.
            if(postMediaLikesGetterSetter.getUserImage() != null && !postMediaLikesGetterSetter.getUserImage().equalsIgnoreCase("") && !postMediaLikesGetterSetter.getUserImage().equalsIgnoreCase("null")) {
                Glide.with(AppController.getContext())
                        .load(postMediaLikesGetterSetter.getUserImage()).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.user_img);
            }else{
                // Without a picture the image view is hidden and initials shown: "ann lee" gives
                // "AL", and "ann" gives "a" because a single name keeps its case.
                holder.user_img.setVisibility(View.GONE);
                holder.event_user_name_text_img.setVisibility(View.VISIBLE);
                // Show the user's initials instead of a picture
                if(postMediaLikesGetterSetter.getUsername().trim().contains(" ")){
                    String[] splited = postMediaLikesGetterSetter.getUsername().split("\\s+");
                    holder.event_user_name_text_img.setText(splited[0].toUpperCase().charAt(0) + String.valueOf(splited[1].toUpperCase().charAt(0)));
                }else{
                    holder.event_user_name_text_img.setText(String.valueOf(postMediaLikesGetterSetter.getUsername().charAt(0)));
                }
            }
            // The shared layout has a comment text field that a like row does not fill.
            holder.comment_description_txt.setVisibility(View.GONE);
            // Strips "amp;" so that "&amp;" in the name shows as "&".
            holder.username_txt.setText(postMediaLikesGetterSetter.getUsername().replaceAll("amp;",""));
        }catch (Exception e) {
            AppLogs.setLogException("PostMediaLikesListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return postMediaLikesGetterSetterArrayList.size();
    }

    /**
     * Each position is its own view type, so a holder whose avatar was hidden is reused only for a
     * row at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the comment list; viewType is not used.
        View v = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, parent, false);
        return new EdgeViewHolder(v);
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        TextView event_user_name_text_img, username_txt, comment_description_txt, name_text_img;

        public EdgeViewHolder(View v) {
            super(v);
            user_img = (ImageView) v.findViewById(R.id.host_img);
            event_user_name_text_img = (TextView) v.findViewById(R.id.event_user_name_text_img);
            username_txt = (TextView) v.findViewById(R.id.username_txt);
            comment_description_txt = (TextView) v.findViewById(R.id.comment_description_txt);

        }
    }

}
