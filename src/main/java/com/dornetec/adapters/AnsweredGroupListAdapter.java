/*
 * Fills a sticky-header list with one row per group that has answers. Each row shows the number of
 * questions asked, the group name, a circle tinted with the group's colour string, and the
 * replied-on value split into date text and a time in "hh:mm a" form. Headers group rows by the
 * date part of each item's time in "dd-MM-yyyy" form and are labelled "Today" or "dd MMM yyyy".
 * Tapping a row opens the group's details, passing the group's colour, name and ids and the board
 * id from a static field of AnsweredGroupListActivity.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.AskedGroupGetterSetter;
import com.dornetec.views.AnsweredGroupDetailsActivity;
import com.dornetec.views.AnsweredGroupListActivity;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AnsweredGroupListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    ArrayList<AskedGroupGetterSetter> askedGroupGetterSetterArrayList;
    Context ctx;
    protected LayoutInflater inflater;

    public AnsweredGroupListAdapter(Context ctx, ArrayList<AskedGroupGetterSetter> askedGroupGetterSetterArrayList) {
        this.ctx = ctx;
        this.askedGroupGetterSetterArrayList = askedGroupGetterSetterArrayList;
        inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final DividerViewHolder viewHolder;
        View rowView;
        // Headers are recycled through a tag holder, in the same way as rows.
        if (convertView == null) {
            viewHolder = new DividerViewHolder();
            rowView = inflater.inflate(R.layout.notification_header, parent, false);
            viewHolder.groupName = (TextView) rowView.findViewById(R.id.text1);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (DividerViewHolder) convertView.getTag();
            rowView = convertView;
        }
        try {
            // The date before the first space is compared with CommonUtilities.getCurrentDate(); a
            // failure is printed and leaves a recycled header's old text in place.
            if (CommonUtilities.getCurrentDate().equalsIgnoreCase(askedGroupGetterSetterArrayList.get(position).getTime().split(" ")[0]))
                viewHolder.groupName.setText("Today");
            else
                viewHolder.groupName.setText(CommonUtilities.formateDateFromstring("dd-MM-yyyy HH:mm:ss", "dd MMM yyyy", askedGroupGetterSetterArrayList.get(position).getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    // Header id is taken from the day, month and year parts of the "dd-MM-yyyy" time
    @Override
    public long getHeaderId(int position) {
        // For "05-03-2024 10:00:00" this yields 20240305. Non-numeric input throws NumberFormatException,
        // which is not caught here.
        String[] dateParts = askedGroupGetterSetterArrayList.get(position).getTime().split(" ")[0].split("-");
        return Long.parseLong(dateParts[2]) * 10000 + Long.parseLong(dateParts[1]) * 100 + Long.parseLong(dateParts[0]);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per item, together with getItemViewType returning the position. A recycled
        // view is therefore only handed back to the same position it was first built for.
        return askedGroupGetterSetterArrayList.size();
    }

    @Override
    public int getCount() {
        return askedGroupGetterSetterArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return askedGroupGetterSetterArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        EdgeViewHolder holder = null;

        // Unlike the other adapters, binding here is not wrapped in try/catch, so any exception
        // below leaves getView.
        if (view == null) {
            view = inflater.inflate(R.layout.answered_group_list_item_layout, parent, false);
            holder = new EdgeViewHolder(view);
            holder.circle_img = (ImageView) view.findViewById(R.id.circle_img);
            holder.ask_count = (TextView) view.findViewById(R.id.ask_count);
            holder.group_name_txt = (TextView) view.findViewById(R.id.group_name_txt);
            holder.time_txt = (TextView) view.findViewById(R.id.time_txt);
            holder.date_txt = (TextView) view.findViewById(R.id.date_txt);
            holder.main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
            view.setTag(holder);
        } else {
            holder = (EdgeViewHolder) view.getTag();
        }

        holder.ask_count.setText(askedGroupGetterSetterArrayList.get(position).getNoOfAsk());
        holder.group_name_txt.setText(askedGroupGetterSetterArrayList.get(position).getGroupName());
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and
        // nothing here catches it.
        holder.circle_img.setColorFilter(Color.parseColor(askedGroupGetterSetterArrayList.get(position).getColor()));
        // For "05-03-2024 14:05:00", date_txt gets "05-03-2024" and "14:05:00" is reformatted with
        // "hh:mm a". A value with no space makes split(" ")[1] throw.
        holder.time_txt.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", askedGroupGetterSetterArrayList.get(position).getRepliedOn().split(" ")[1]));
        holder.date_txt.setText(askedGroupGetterSetterArrayList.get(position).getRepliedOn().split(" ")[0]);

        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The colour, name and both ids come from the tapped item, and the board id
                    // comes from the static field at the moment of the tap.
                    Intent i = new Intent(ctx, AnsweredGroupDetailsActivity.class);
                    i.putExtra("selectedColorCode", askedGroupGetterSetterArrayList.get(position).getColor());
                    i.putExtra("groupName", askedGroupGetterSetterArrayList.get(position).getGroupName());
                    i.putExtra("boardID", AnsweredGroupListActivity.boardID);
                    i.putExtra("groupID", askedGroupGetterSetterArrayList.get(position).getGroupID());
                    i.putExtra("colorID", askedGroupGetterSetterArrayList.get(position).getColorID());
                    i.putExtra("type", "answer");
                    ctx.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Holds the row's child views; its RecyclerView.ViewHolder base needs the inflated view, so it
     * is built after inflation.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView circle_img;
        TextView group_name_txt, ask_count, time_txt, date_txt;
        RelativeLayout main_layout;

        public EdgeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DividerViewHolder {
        TextView groupName;
    }

    RequestOptions options = new RequestOptions();


}
