/*
 * Lists the users who have seen a result in a RecyclerView. Each row shows a circle-cropped photo,
 * or initials when there is no photo, along with the user's name and when they saw it. Each row
 * comes from one ResultSeenGetterSetter in the list passed in, and bind failures are logged
 * through AppLogs.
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
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.ResultSeenGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ResultSeenUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    RequestOptions options = new RequestOptions();
    ArrayList<ResultSeenGetterSetter> resultSeenGetterSetterArrayList;

    public ResultSeenUserListAdapter(Context mContext, ArrayList<ResultSeenGetterSetter> resultSeenGetterSetterArrayList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.resultSeenGetterSetterArrayList = resultSeenGetterSetterArrayList;
    }

    @Override
    public int getItemCount() {
        return resultSeenGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.notice_user_seen_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            // The item is fetched once and reused for every field below.
            ResultSeenGetterSetter resultSeenGetterSetter = resultSeenGetterSetterArrayList.get(position);
            try {
                // When there is an image URL, Glide loads it with a half-size thumbnail shown
                // first, then circle-crops it and caches it fully on disk.
                if (resultSeenGetterSetter.getImg() != null && !resultSeenGetterSetter.getImg().equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext()).load(resultSeenGetterSetter.getImg()).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.teacher_img);
                } else {
                    edgeViewHolder.teacher_img.setVisibility(View.GONE);
                    edgeViewHolder.name_text_img.setVisibility(View.VISIBLE);
                    // Initials come from the first letters of the first two whitespace-separated
                    // parts, upper-cased; for example, "ravi kumar" gives "RK". A single-word name
                    // shows its first character unchanged.
                    if (resultSeenGetterSetter.getName().trim().contains(" ")) {
                        String[] nameData = resultSeenGetterSetter.getName().split("\\s+");
                        edgeViewHolder.name_text_img.setText(String.valueOf(nameData[0].toUpperCase().charAt(0)) + String.valueOf(nameData[1].toUpperCase().charAt(0)));
                    } else {
                        edgeViewHolder.name_text_img.setText(String.valueOf(resultSeenGetterSetter.getName().charAt(0)));
                    }
                }
                edgeViewHolder.textView.setText(resultSeenGetterSetter.getName());
                // Converts the seen time from the 24-hour "yyyy-MM-dd HH:mm:ss" pattern to the
                // 12-hour "dd MMM yyyy hh:mm aa" pattern, which has an AM/PM marker.
                edgeViewHolder.seen_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm aa", resultSeenGetterSetter.getSeenTime()));
            } catch (Exception e) {
                AppLogs.setLogException("HomeworkSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        } catch (Exception e) {
            // The outer catch covers the holder cast and the list lookup, which happen before the
            // inner try.
            AppLogs.setLogException("HomeworkSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Using the position as the view type keeps each holder bound to a single position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView textView, name_text_img, seen_time_txt;
        ImageView teacher_img;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            teacher_img = itemView.findViewById(R.id.teacher_img);
            name_text_img = itemView.findViewById(R.id.name_text_img);
            // The name TextView is the layout's teacher_name view.
            textView = itemView.findViewById(R.id.teacher_name);
            seen_time_txt = itemView.findViewById(R.id.seen_time_txt);
        }
    }
}
