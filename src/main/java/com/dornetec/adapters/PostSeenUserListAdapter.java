/*
 * Lists the users who have seen a post, one row each with an avatar, the name and the formatted
 * time it was seen. The caller passes in a list of PostSeenGetterSetter records, which
 * getItemCount and onBindViewHolder both read. onCreateViewHolder inflates a row, and
 * EdgeViewHolder looks up its four views once. When a record has no image URL, the avatar is
 * hidden and a text badge with the name's initials is shown in its place.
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
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.PostSeenGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

@SuppressWarnings({"all"})

public class PostSeenUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The adapter keeps the caller's list by reference, so the size and rows always reflect that
    // list's current contents.
    ArrayList<PostSeenGetterSetter> postSeenGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public PostSeenUserListAdapter(Context mContext, ArrayList<PostSeenGetterSetter> postSeenGetterSetterArrayList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.postSeenGetterSetterArrayList = postSeenGetterSetterArrayList;
    }

    @Override
    public int getItemCount() {
        return postSeenGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.notice_user_seen_list_item_layout, viewGroup, false);
        return new PostSeenUserListAdapter.EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            PostSeenUserListAdapter.EdgeViewHolder edgeViewHolder = (PostSeenUserListAdapter.EdgeViewHolder) holder;
            PostSeenGetterSetter postSeenGetterSetter = postSeenGetterSetterArrayList.get(position);
            try {
                // A null or empty image URL skips Glide and falls through to the initials badge.
                if (postSeenGetterSetter.getImg() != null && !postSeenGetterSetter.getImg().equalsIgnoreCase("")) {
                    RequestOptions requestOptions = new RequestOptions();
                    // Glide shows a half-size thumbnail first, crops the result to a circle, and
                    // caches both the source and the transformed image on disk.
                    Glide.with(AppController.getContext())
                            .load(postSeenGetterSetter.getImg())
                            .thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(edgeViewHolder.teacher_img);
                } else {
                    edgeViewHolder.teacher_img.setVisibility(View.GONE);
                    edgeViewHolder.name_text_img.setVisibility(View.VISIBLE);
                    // Two or more words give two uppercase initials: "ann lee" splits on runs of
                    // whitespace into ann and lee and shows AL. A single word shows its first
                    // character as stored, without uppercasing.
                    if (postSeenGetterSetter.getName().trim().contains(" ")) {
                        String[] data = postSeenGetterSetter.getName().split("\\s+");
                        edgeViewHolder.name_text_img.setText(String.valueOf(data[0].toUpperCase().charAt(0)) + String.valueOf(data[1].toUpperCase().charAt(0)));
                    } else {
                        edgeViewHolder.name_text_img.setText(String.valueOf(postSeenGetterSetter.getName().charAt(0)));
                    }

                }
                edgeViewHolder.textView.setText(postSeenGetterSetter.getName());
                // The seen time is parsed with the first pattern and shown with the second, so a
                // time part of 14:05:00 is shown as 02:05 PM.
                edgeViewHolder.seen_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss",
                        "dd MMM yyyy hh:mm aa", postSeenGetterSetter.getSeenTime()));

            } catch (Exception e) {
                // Any exception here, such as a null name, is logged, and the remaining lines of
                // this row stay unbound instead of crashing the list.
                AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position. The avatar visibility set during binding therefore never carries over
        // to another row.
        return position;
    }


    // Holds the avatar image, initials badge, name and seen-time views, looked up once per
    // inflated row so binding does no lookups.
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        ImageView teacher_img;
        TextView name_text_img;
        TextView textView;
        TextView seen_time_txt;


        public EdgeViewHolder(View view) {
            super(view);
            teacher_img = (ImageView) view.findViewById(R.id.teacher_img);
            name_text_img = (TextView) view.findViewById(R.id.name_text_img);
            textView = (TextView) view.findViewById(R.id.teacher_name);
            seen_time_txt = (TextView) view.findViewById(R.id.seen_time_txt);
        }

    }

}
