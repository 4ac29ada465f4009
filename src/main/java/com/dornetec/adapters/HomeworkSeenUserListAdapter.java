/*
 * Lists the users who have seen a homework item. Each row shows a circular photo or the user's
 * initials, the user's name, and when they saw it. The adapter reads the list passed to its
 * constructor, inflates one row layout per position and binds each row from the entry at that
 * position. Errors during binding are logged instead of thrown.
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
import com.dornetec.gettersetter.HomeworkSeenGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class HomeworkSeenUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RequestOptions options = new RequestOptions();
    /**
     * Entries shown by this adapter, indexed by adapter position; getItemCount reports its size.
     */
    ArrayList<HomeworkSeenGetterSetter> homeworkSeenGetterSetterArrayList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HomeworkSeenUserListAdapter(Context mContext, ArrayList<HomeworkSeenGetterSetter> homeworkSeenGetterSetterArrayList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.homeworkSeenGetterSetterArrayList = homeworkSeenGetterSetterArrayList;
    }

    @Override
    public int getItemCount() {
        return homeworkSeenGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates the row with the parent for layout parameters, leaving attachment to the
        // RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.notice_user_seen_list_item_layout, parent, false);

        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            EdgeViewHolder edgeViewHolder = ((EdgeViewHolder) holder);

            HomeworkSeenGetterSetter listGetterSetter = homeworkSeenGetterSetterArrayList.get(position);


            // The inner try covers the image, name and time steps. An empty name, for example,
            // throws at charAt(0) before the name and seen time are set, so that row is left
            // without them.
            try {
                // A null or empty image string takes the initials branch instead.
                if (listGetterSetter.getImg() != null && !listGetterSetter.getImg().equalsIgnoreCase("")) {
                    // Glide first shows a half-size thumbnail, then the full image cropped to a
                    // circle and cached on disk. This branch leaves view visibility as the layout
                    // declares it.
                    Glide.with(AppController.getContext()).load(listGetterSetter.getImg()).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.teacher_img);
                } else {
                    // No image: show the user's initials instead
                    edgeViewHolder.teacher_img.setVisibility(View.GONE);
                    edgeViewHolder.name_text_img.setVisibility(View.VISIBLE);

                    // A name with a space gives two upper-case initials, so "ab cd" shows "AC". A
                    // single-word name shows its first character as written.
                    if (listGetterSetter.getName().trim().contains(" ")) {
                        String name = listGetterSetter.getName();
                        String[] contractNames = name.split("\\s+");

                        edgeViewHolder.name_text_img.setText(String.valueOf(contractNames[0].toUpperCase().charAt(0)) + String.valueOf(contractNames[1].toUpperCase().charAt(0)));

                    } else
                        edgeViewHolder.name_text_img.setText(String.valueOf(listGetterSetter.getName().charAt(0)));
                }
                edgeViewHolder.textView.setText(listGetterSetter.getName());

                // Converts a stored 24-hour timestamp into day, short month, year and a 12-hour
                // time with an AM/PM marker, so a time of 14:05:00 is shown as 02:05 PM.
                edgeViewHolder.seen_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm aa", listGetterSetter.getSeenTime()));

            } catch (Exception e) {
                AppLogs.setLogException("HomeworkSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        } catch (Exception e) {
            // The outer catch covers the holder cast and the list lookup, which run before the
            // inner try.
            AppLogs.setLogException("HomeworkSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    // Each row gets its own view type, so holders are not shared between rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's photo, initials, name and seen-time views, found once per inflated row.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView teacher_img;
        TextView textView, seen_time_txt, name_text_img;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            teacher_img = (ImageView) itemView.findViewById(R.id.teacher_img);
            name_text_img = itemView.findViewById(R.id.name_text_img);
            textView = (TextView) itemView.findViewById(R.id.teacher_name);
            seen_time_txt = (TextView) itemView.findViewById(R.id.seen_time_txt);
        }
    }
}
