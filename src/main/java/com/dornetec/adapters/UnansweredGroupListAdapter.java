/*
 * Backs a StickyListHeaders list of question groups on a board, grouped under date headers. Each
 * row shows a circle tinted with the group's color, the group name and its ask count. The headers
 * follow the same scheme as the question list: a numeric id from the timestamp's date part,
 * labeled "Today" or "dd MMM yyyy". Tapping a row opens UnAnsweredGroupDetailsActivity with the
 * group's color, name, ID and color ID, plus the boardID static from UnAnsweredGroupListActivity.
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
import com.dornetec.views.UnAnsweredGroupDetailsActivity;
import com.dornetec.views.UnAnsweredGroupListActivity;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class UnansweredGroupListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    Context ctx;
    ArrayList<AskedGroupGetterSetter> unansweredGroupGetterSetterArrayList;
    RequestOptions options = new RequestOptions();
    protected LayoutInflater inflater;

    public UnansweredGroupListAdapter(Context ctx, ArrayList<AskedGroupGetterSetter> unansweredGroupGetterSetterArrayList) {
        this.ctx = ctx;
        this.unansweredGroupGetterSetterArrayList = unansweredGroupGetterSetterArrayList;
        inflater = (LayoutInflater) this.ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {

        // The view type count equals the number of groups, paired with getItemViewType returning
        // the position, so each position has its own type. With three groups, the types are 0, 1
        // and 2.
        return unansweredGroupGetterSetterArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {

        DividerViewHolder viewHolder;

        // Header views are recycled through a DividerViewHolder kept in the view's tag.
        if (convertView == null) {
            viewHolder = new DividerViewHolder();
            convertView = inflater.inflate(R.layout.notification_header, parent, false);

            viewHolder.groupName = (TextView) convertView
                    .findViewById(R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DividerViewHolder) convertView.getTag();
        }
        try {

            // If the date before the first space equals getCurrentDate, the header reads "Today";
            // otherwise the time is reformatted from "dd-MM-yyyy HH:mm:ss" to "dd MMM yyyy".
            if (CommonUtilities.getCurrentDate().equalsIgnoreCase(unansweredGroupGetterSetterArrayList.get(position).getTime().split(" ")[0])) {
                viewHolder.groupName.setText("Today");
            } else {
                viewHolder.groupName.setText(CommonUtilities.formateDateFromstring("dd-MM-yyyy HH:mm:ss", "dd MMM yyyy", unansweredGroupGetterSetterArrayList.get(position).getTime()));
            }

        } catch (Exception e) {
            // Header errors are only printed, so a recycled header may keep its old label.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Same-day groups share one numeric id, made by stripping the dashes from the "dd-MM-yyyy"
     * part.
     */
    @Override
    public long getHeaderId(int position) {

        // Header id is the leading date part of the "dd-MM-yyyy HH:mm:ss" timestamp
        return Long.parseLong(unansweredGroupGetterSetterArrayList.get(position).getTime().split(" ")[0].replace("-", ""));
    }

    @Override
    public int getCount() {
        return unansweredGroupGetterSetterArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return unansweredGroupGetterSetterArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EdgeViewHolder viewHolder;
        // A new row is inflated with all_unanswered_group_list_item_layout and its views cached in
        // the tag; recycled rows reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_unanswered_group_list_item_layout, parent, false);
            viewHolder = new EdgeViewHolder(convertView);
            viewHolder.circle_img = (ImageView) convertView.findViewById(R.id.circle_img);
            viewHolder.ask_count = (TextView) convertView.findViewById(R.id.ask_count);
            viewHolder.group_name_txt = (TextView) convertView.findViewById(R.id.group_name_txt);
            viewHolder.main_layout = (RelativeLayout) convertView.findViewById(R.id.main_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EdgeViewHolder) convertView.getTag();
        }

        viewHolder.ask_count.setText(unansweredGroupGetterSetterArrayList.get(position).getNoOfAsk());
        viewHolder.group_name_txt.setText(unansweredGroupGetterSetterArrayList.get(position).getGroupName());
        // The group's color string goes to Color.parseColor, for example "#3F51B5". A string it
        // cannot parse throws IllegalArgumentException, which getView does not catch.
        viewHolder.circle_img.setColorFilter(Color.parseColor(unansweredGroupGetterSetterArrayList.get(position).getColor()));
        // The listener is replaced on each bind, so the captured position matches the group now
        // shown in the row.
        viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent groupDetailsIntent = new Intent(ctx, UnAnsweredGroupDetailsActivity.class);
                    // The details screen gets the raw color string as well as the color ID;
                    // boardID is read from the list activity's static field at tap time.
                    groupDetailsIntent.putExtra("selectedColorCode", unansweredGroupGetterSetterArrayList.get(position).getColor());
                    groupDetailsIntent.putExtra("groupName", unansweredGroupGetterSetterArrayList.get(position).getGroupName());
                    groupDetailsIntent.putExtra("boardID", UnAnsweredGroupListActivity.boardID);
                    groupDetailsIntent.putExtra("groupID", unansweredGroupGetterSetterArrayList.get(position).getGroupID());
                    groupDetailsIntent.putExtra("colorID", unansweredGroupGetterSetterArrayList.get(position).getColorID());
                    ctx.startActivity(groupDetailsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views; its constructor also looks them up, and getView then assigns the same
     * lookups again.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView circle_img;
        RelativeLayout main_layout;
        TextView ask_count, group_name_txt;

        public EdgeViewHolder(View view) {
            super(view);
            main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
            circle_img = (ImageView) view.findViewById(R.id.circle_img);
            ask_count = (TextView) view.findViewById(R.id.ask_count);
            group_name_txt = (TextView) view.findViewById(R.id.group_name_txt);
        }


    }

    /**
     * Caches the header's text view so recycled headers skip the lookup.
     */
    public static class DividerViewHolder {
        TextView groupName;
    }
}
