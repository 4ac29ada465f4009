/*
 * Lists the users who liked a post, reusing the comment row layout with the comment text hidden.
 * Each row shows the user's picture, loaded through Glide as a circle crop, or the user's initials
 * when there is no usable image URL, along with the user's name. Binding errors are caught and
 * logged rather than thrown.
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
import com.dornetec.gettersetter.PostLikesGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PostLikesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<PostLikesGetterSetter> postLikesGetterSetterArrayList;

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    /**
     * Shared Glide options. circleCropTransform is reached through this instance, and the result
     * is what gets applied.
     */
    RequestOptions options = new RequestOptions();

    public PostLikesListAdapter(Context context, ArrayList<PostLikesGetterSetter> postLikesGetterSetterArrayList) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.postLikesGetterSetterArrayList=postLikesGetterSetterArrayList;

    }


    @Override
    public int getItemCount() {
        return postLikesGetterSetterArrayList.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout as the comment list. Binding hides the comment text view that this list
        // does not use.
        final View view = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try
        {


            // The cast holds because onCreateViewHolder only ever creates EdgeViewHolder.
            final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            final PostLikesGetterSetter postLikesGetterSetter=postLikesGetterSetterArrayList.get(position);

            try {



                // An image URL counts as present unless it is null, empty or the literal text
                // "null" in any case. Glide then loads a half-size thumbnail first, crops it to a
                // circle and caches on disk.
                if (postLikesGetterSetter.getUserImage()!=null && !postLikesGetterSetter.getUserImage().equalsIgnoreCase("") && !postLikesGetterSetter.getUserImage().equalsIgnoreCase("null")) {
                    Glide.with(AppController.getContext()).load(postLikesGetterSetter.getUserImage()).thumbnail(0.5f).
                            apply(options.circleCropTransform()).placeholder(R.drawable.add_cover).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.user_img);
                } else {
                    edgeViewHolder.user_img.setVisibility(View.GONE);
                    edgeViewHolder.event_user_name_text_img.setVisibility(View.VISIBLE);
                    // Two or more words give two upper-case initials, so "first last" becomes
                    // "FL". One word gives its first character as it is. Leading spaces make the
                    // first split part empty, and the resulting exception is logged by the inner
                    // catch.
                    if (postLikesGetterSetter.getUsername().trim().contains(" ")) {
                        String[] nameStrs = postLikesGetterSetter.getUsername().split("\\s+");
                        edgeViewHolder.event_user_name_text_img.setText(String.valueOf(nameStrs[0].toUpperCase().charAt(0)) + String.valueOf(nameStrs[1].toUpperCase().charAt(0)));
                    } else {
                        edgeViewHolder.event_user_name_text_img.setText(String.valueOf(postLikesGetterSetter.getUsername().charAt(0)));
                    }
                }

                // Hidden because a like has no text, which leaves just the avatar and the name in
                // the row.
                edgeViewHolder.comment_description_txt.setVisibility(View.GONE);
                // Removes every "amp;" sequence, so "&amp;" in a name shows as "&".
                edgeViewHolder.username_txt.setText(postLikesGetterSetter.getUsername().replaceAll("amp;",""));



            } catch (Exception e) {
                AppLogs.setLogException("PostLikesListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        catch (Exception e)
        {
            AppLogs.setLogException("PostLikesListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    /**
     * Looks up the avatar (R.id.host_img), the initials badge, the name and the comment text once
     * per holder.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        TextView event_user_name_text_img,username_txt,comment_description_txt,name_text_img;

        public EdgeViewHolder(View itemView) {
            super(itemView);


            user_img = (ImageView) itemView.findViewById(R.id.host_img);
            event_user_name_text_img= itemView.findViewById(R.id.event_user_name_text_img);

            username_txt=itemView.findViewById(R.id.username_txt);
            comment_description_txt=itemView.findViewById(R.id.comment_description_txt);

        }
    }


}
