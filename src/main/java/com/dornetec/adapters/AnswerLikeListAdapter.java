/*
 * Lists the users in a list of likes as RecyclerView rows, each showing the user's photo or
 * initials and their name. It reuses the comment-list row layout and hides its description line,
 * so a row shows only who liked. The list passed to the constructor is shared, not copied, and is
 * read by position on every bind.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.BoardLikesGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AnswerLikeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private ArrayList<BoardLikesGetterSetter> boardLikesGetterSetterArrayList;

    RequestOptions options = new RequestOptions();
    private Context mContext;

    public AnswerLikeListAdapter(Context context, ArrayList<BoardLikesGetterSetter> boardLikesGetterSetterArrayList1) {
        mContext = context;
        // Unlike the notice adapter, this one inflates with the context passed in.
        mLayoutInflater = LayoutInflater.from(context);
        boardLikesGetterSetterArrayList = boardLikesGetterSetterArrayList1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for its own row, and the
        // hidden-photo state set while binding does not leak into other rows.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.media_comment_list_item_layout, viewGroup, false);
        return new EdgeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            final EdgeViewHolder holder = (EdgeViewHolder) viewHolder;
            final BoardLikesGetterSetter boardLikesGetterSetter = boardLikesGetterSetterArrayList.get(position);

            // Same photo rule as for notice hosts: non-null, non-empty and not the literal text
            // "null". The add_cover drawable shows while the image loads.
            if (boardLikesGetterSetter.getUserImage() != null && !boardLikesGetterSetter.getUserImage().equalsIgnoreCase("") && !boardLikesGetterSetter.getUserImage().equalsIgnoreCase("null")) {

                Glide.with(AppController.getContext()).load(boardLikesGetterSetter.getUserImage()).thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).
                        diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.user_img);

            } else {
                // Initials from the first two words, for example "sam lee" gives "SL"; a single
                // word gives its first character as is.
                holder.user_img.setVisibility(View.GONE);
                holder.event_user_name_text_img.setVisibility(View.VISIBLE);
                if (boardLikesGetterSetter.getUsername().trim().contains(" ")) {
                    String splitStringbyspace[] = boardLikesGetterSetter.getUsername().split("\\s+");
                    holder.event_user_name_text_img.setText(String.valueOf(splitStringbyspace[0].toUpperCase().charAt(0)) + String.valueOf(splitStringbyspace[1].toUpperCase().charAt(0)));
                } else {
                    holder.event_user_name_text_img.setText(String.valueOf(boardLikesGetterSetter.getUsername().charAt(0)));
                }

            }

            // Removing "amp;" turns an escaped "&amp;" back into "&".
            holder.username_txt.setText(boardLikesGetterSetter.getUsername().replaceAll("amp;",""));
        }catch (Exception e){
            // Any failure, such as an empty username, is logged, and the row keeps whatever was
            // set before it.
            AppLogs.setLogException("PostMediaCommentListAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    @Override
    public int getItemCount() {
        return boardLikesGetterSetterArrayList.size();
    }

    /**
     * Only the photo, initials and name are filled in; the shared layout's comment text is hidden
     * once per holder in the constructor.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView name_text_img;
        ImageView user_img;
        TextView event_user_name_text_img;
        LinearLayout comment_list_item_layout;
        TextView username_txt;
        TextView comment_description_txt;

        public EdgeViewHolder(View view) {
            super(view);

            user_img = view.findViewById(R.id.host_img);
            event_user_name_text_img = (TextView) view.findViewById(R.id.event_user_name_text_img);
            comment_list_item_layout = view.findViewById(R.id.comment_list_item_layout);
            username_txt = view.findViewById(R.id.username_txt);
            comment_description_txt = view.findViewById(R.id.comment_description_txt);

            comment_description_txt.setVisibility(View.GONE);

        }
    }

}
