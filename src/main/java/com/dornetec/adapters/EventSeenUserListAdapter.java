/*
 * Binds a list of people who have seen an event into RecyclerView rows. Each row shows a round
 * photo or, when there is no photo, text initials, plus the name and a reformatted seen time. The
 * constructor keeps the caller's list, and getItemCount and onBindViewHolder read it by position,
 * so later changes to that list show only after the adapter is notified. Every row uses one
 * layout, and binding errors are caught and logged rather than thrown.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.dornetec.gettersetter.EventSeenGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class EventSeenUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Holds the caller's list by reference; its size sets the row count, and each bound row reads
     * one entry by position.
     */
    ArrayList<EventSeenGetterSetter> eventSeenGetterSetterArrayList;
    RequestOptions options = new RequestOptions();

    public EventSeenUserListAdapter(Context context,
                               ArrayList<EventSeenGetterSetter> eventSeenGetterSetterArrayList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.eventSeenGetterSetterArrayList = eventSeenGetterSetterArrayList;
    }

    @Override
    public int getItemCount() {
        return eventSeenGetterSetterArrayList.size();
    }

    /**
     * Caches the four row views, looked up once per inflated row, so binding does not search the
     * layout again.
     */
    private static class EventSeenViewHolder extends RecyclerView.ViewHolder {
        ImageView teacher_img;
        TextView name_text_img,name_txt,seen_time_txt;
        public EventSeenViewHolder(View view) {
            super(view);
            teacher_img=(ImageView)view.findViewById(R.id.teacher_img);
            name_text_img=(TextView)view.findViewById(R.id.name_text_img);
            name_txt =  (TextView) view.findViewById(R.id.teacher_name);
            seen_time_txt =  (TextView) view.findViewById(R.id.seen_time_txt);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false uses the parent only for layout params and leaves attaching the row to
        // RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.notice_user_seen_list_item_layout, viewGroup, false);
        return new EventSeenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
        // The outer try catches a failed cast or an out-of-range index. The inner try catches
        // errors while filling the row, so one bad entry is logged and the rest of the list still
        // draws.
        try {
            EventSeenViewHolder viewHolder = (EventSeenViewHolder) viewHolder1;
            EventSeenGetterSetter eventSeenGetterSetter = eventSeenGetterSetterArrayList.get(i);
            try {
                // A null or empty image string falls to the initials branch. Any other string goes
                // to Glide, which loads a half-size thumbnail first, crops it to a circle and
                // caches both source and result on disk.
                if (eventSeenGetterSetter.getImg() != null && !eventSeenGetterSetter.getImg().equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext()).load(eventSeenGetterSetter.getImg()).
                            thumbnail(0.5f).
                            apply(RequestOptions.circleCropTransform()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            into(viewHolder.teacher_img);
                } else {
                    viewHolder.teacher_img.setVisibility(View.GONE);
                    viewHolder.name_text_img.setVisibility(View.VISIBLE);
                    // Initials come from the first two whitespace-separated words: "  anna marie
                    // lee " trims and splits into [anna, marie, lee], giving "AM". A single word
                    // such as "bob" shows its first character as stored, "b". An empty name makes
                    // charAt throw, and the inner catch logs it.
                    if (eventSeenGetterSetter.getName().trim().contains(" ")) {
                        String[] nameSplit = eventSeenGetterSetter.getName().trim().split("\\s+");
                        viewHolder.name_text_img.setText(String.valueOf(nameSplit[0].toUpperCase().charAt(0))
                                + String.valueOf(nameSplit[1].toUpperCase().charAt(0)));
                    } else {
                        viewHolder.name_text_img.setText(String.valueOf(eventSeenGetterSetter.getName().charAt(0)));
                    }
                }
                viewHolder.name_txt.setText(eventSeenGetterSetter.getName());
                // Reads the stored seen time with the 24-hour pattern and shows it as day, short
                // month, year and 12-hour time with an AM/PM marker.
                viewHolder.seen_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss",
                        "dd MMM yyyy hh:mm aa",eventSeenGetterSetter.getSeenTime()));
            } catch (Exception e) {
                // The log records the line number taken from the top frame of the exception's
                // stack trace.
                AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        } catch (Exception e) {
            AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, but onCreateViewHolder ignores the type and
        // always inflates the same layout.
        return position;
    }
}
