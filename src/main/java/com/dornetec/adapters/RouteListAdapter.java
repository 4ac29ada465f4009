/*
 * Shows a RecyclerView list of routes built from four parallel string lists, one row per entry of
 * routeIDList. Each row shows the route name with its start and end address and a favourite icon
 * whose state is read through AdminController by route ID. Tapping the icon calls toggleSelection
 * and toggleRouteFavorite from the parent adapter for that position. Tapping the row opens
 * RouteDetailsActivity with the route ID as the "routeID" extra. Errors during binding or clicks
 * are logged through AppLogs instead of thrown.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.controllers.AdminController;
import com.dornetec.views.RouteDetailsActivity;

import java.util.ArrayList;

public class RouteListAdapter extends RouteDetailsSelectableAdapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Drives the row count. routeNameList, startAddressList and endAddressList are read with the
     * same index, so all four must be at least this long and in the same order.
     */
    ArrayList<String> routeIDList;

    ArrayList<String> routeNameList;
    ArrayList<String> startAddressList;
    ArrayList<String> endAddressList;

    AdminController adminController;

    public RouteListAdapter(Context context, ArrayList<String> routeIDList, ArrayList<String> routeNameList, ArrayList<String> startAddressList, ArrayList<String> endAddressList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.routeIDList = routeIDList;
        this.routeNameList = routeNameList;
        this.startAddressList = startAddressList;
        this.endAddressList = endAddressList;
        // Fetched once here and reused by every bind to read a route's favourite status.
        adminController = AdminController.getInstance(mContext);
    }

    @Override
    public int getItemCount() {
        return routeIDList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.route_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is caught and logged with the class name, the method name
        // and the line number of the topmost stack frame. One bad row is left partly bound rather
        // than stopping the list.
        try {
            final EdgeViewHolder edgeViewHolder = ((EdgeViewHolder) holder);


            // A new listener is set on every bind, replacing any from an earlier bind of the same
            // holder; it uses the position given to this call.
            edgeViewHolder.favorite_select_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        toggleSelection(position);
                        toggleRouteFavorite(routeIDList.get(position), position);
                    } catch (Exception e) {
                        AppLogs.setLogException("RouteListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Only a status of exactly 1 shows the liked icon; any other value, such as 0, shows
            // the plain one.
            if (adminController.getRouteISFavoriteStatus(routeIDList.get(position)) == 1) {
                edgeViewHolder.favorite_select_img.setImageResource(R.mipmap.liked);
            } else {
                edgeViewHolder.favorite_select_img.setImageResource(R.mipmap.like);
            }

            // Removing "amp;" turns an escaped "&amp;" into "&". It also deletes that text
            // anywhere else in the address.
            edgeViewHolder.start_address.setText(startAddressList.get(position).replaceAll("amp;", ""));
            edgeViewHolder.end_address.setText(endAddressList.get(position).replaceAll("amp;", ""));
            edgeViewHolder.route_number_txt.setText(routeNameList.get(position));

            edgeViewHolder.route_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(mContext, RouteDetailsActivity.class);
                        intent.putExtra("routeID", routeIDList.get(position));
                        // NEW_TASK lets startActivity succeed when mContext is not an Activity,
                        // such as an application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        AppLogs.setLogException("RouteListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("RouteListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView creates a holder
     * per position and hands a recycled holder back only to that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets their
     * content.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout favorite_select_img_layout;

        ImageView favorite_select_img;
        TextView start_address;
        TextView end_address;
        TextView route_number_txt;
        LinearLayout route_list_item_layout;

        public EdgeViewHolder(View view) {
            super(view);
            favorite_select_img_layout = (LinearLayout) view.findViewById(R.id.favorite_select_img_layout);
            route_number_txt = (TextView) view.findViewById(R.id.route_name);
            end_address = (TextView) view.findViewById(R.id.end_address);
            start_address = (TextView) view.findViewById(R.id.start_address);
            favorite_select_img = (ImageView) view.findViewById(R.id.favorite_select_img);
            route_list_item_layout = (LinearLayout) view.findViewById(R.id.route_list_item_layout);
        }
    }


}
