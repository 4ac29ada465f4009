/*
 * Fills a ListView with the stops of a route, each row showing a stop name and its time on a
 * timeline. getView inflates a new row on every call and fills it from two parallel lists read at
 * the same position. The light font is applied to both texts, and the timeline piece is chosen by
 * whether the row is the first, the last or a middle stop. The name list alone sets the row count.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alorma.timeline.TimelineView;
import com.dornetec.R;
import com.dornetec.commons.AppController;

import java.util.ArrayList;

public class RouteDetailsAdapter extends BaseAdapter {

    Context ctx;
    ArrayList<String> wayPointsNameList;
    ArrayList<String> wayPointsTimeList;
    public RouteDetailsAdapter(Context ctx,ArrayList<String> wayPointsNameList,ArrayList<String> wayPointsTimeList) {
        this.ctx = ctx;
        this.wayPointsNameList = wayPointsNameList;
        this.wayPointsTimeList = wayPointsTimeList;
    }

    @Override
    public int getCount() {
        return wayPointsNameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself instead of a data item; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.route_details_list_item_layout, parent, false);

        Typeface typeface = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
        TextView way_point_name_text = (TextView) rowView.findViewById(R.id.way_point_name_text);
        TextView wayPointTime  = (TextView) rowView.findViewById(R.id.way_point_time);
        wayPointTime.setText(wayPointsTimeList.get(position));
        // Removes every "amp;" the same way the result adapters do, turning an escaped "&amp;"
        // into "&".
        way_point_name_text.setText(wayPointsNameList.get(position).replaceAll("amp;",""));
        way_point_name_text.setTypeface(typeface);
        wayPointTime.setTypeface(typeface);

        TimelineView timeline = (TimelineView) rowView.findViewById(R.id.timeline);

        // First stop, last stop and intermediate stops get different timeline shapes
        if (position == 0) {
            timeline.setTimelineType(0);
        } else if (position == wayPointsNameList.size() - 1) {
            // Debug log written only when the last row is drawn.
            Log.d("position","position" + position);
            timeline.setTimelineType(3);
        } else {
            timeline.setTimelineType(1);
        }
        return rowView;
    }
}
