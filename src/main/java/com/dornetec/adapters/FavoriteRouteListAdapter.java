/*
 * Shows routes as RecyclerView rows built from four parallel string lists that share one index:
 * route id, name, start address and end address. Each bind asks AdminController whether the route
 * id is a favorite to pick the row's icon, applies a font loaded from assets and removes "amp;"
 * from the three texts. Tapping the icon calls toggleSelection and toggleRouteFavorite for that
 * row, then FavoriteRouteDetailsFragment.updateRouteDetailsList. Tapping the rest of the row opens
 * RouteDetailsActivity for that route id.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.dornetec.controllers.AdminController;
import com.dornetec.views.FavoriteRouteDetailsFragment;
import com.dornetec.views.RouteDetailsActivity;

import java.util.ArrayList;

public class FavoriteRouteListAdapter extends RouteDetailsSelectableAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * The four lists are indexed together, and routeIDList sets the row count. The other lists
     * must hold at least as many entries, or binding throws an index error that the outer catch
     * logs.
     */
    ArrayList<String> routeIDList;
    ArrayList<String> routeNameList;
    ArrayList<String> startAddressList;
    ArrayList<String> endAddressList;
    AdminController adminController;

    public FavoriteRouteListAdapter(Context context,ArrayList<String> routeIDList,
                                  ArrayList<String> routeNameList,
                                  ArrayList<String> startAddressList,
                                  ArrayList<String> endAddressList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        this.routeIDList = routeIDList;
        this.routeNameList = routeNameList;
        this.startAddressList = startAddressList;
        this.endAddressList = endAddressList;
        // Fetched once per adapter and reused on every bind to look up favorite status.
        adminController = AdminController.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return routeIDList.size();
    }

    private static class RouteViewHolder extends RecyclerView.ViewHolder {
        LinearLayout favorite_select_img_layout,route_list_item_layout;
        TextView route_number_txt, start_address, end_address;
        ImageView favorite_select_img;
        public RouteViewHolder(View view) {
            super(view);
            favorite_select_img_layout = view.findViewById(R.id.favorite_select_img_layout);
            route_number_txt = (TextView) view.findViewById(R.id.route_name);
            end_address = (TextView) view.findViewById(R.id.end_address);
            start_address = (TextView) view.findViewById(R.id.start_address);
            favorite_select_img = (ImageView) view.findViewById(R.id.favorite_select_img);
            route_list_item_layout = view.findViewById(R.id.route_list_item_layout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same layout, whatever view type getItemViewType reported.
        View view = mLayoutInflater.inflate(R.layout.route_list_item_layout, viewGroup, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, final int position) {
        try {
            RouteViewHolder viewHolder = (RouteViewHolder) viewHolder1;
            // The listener is set again on every bind, replacing the previous one. It captures
            // this bind's position, which the click uses to pick the route id.
            viewHolder.favorite_select_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // On tap the order is: selection toggle, then favorite toggle for this
                        // row's route id, then the static list update. An exception in any step is
                        // logged and the remaining steps are skipped.
                        toggleSelection(position);
                        toggleRouteFavorite(routeIDList.get(position), position);
                        FavoriteRouteDetailsFragment.updateRouteDetailsList();
                    } catch (Exception e) {
                        AppLogs.setLogException("FavoriteRouteListAdapter", "onBindViewHolder",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // Only a status of exactly 1 shows the liked icon; any other value, 0 included, shows
            // the like icon. Both branches set the image, so a recycled row never keeps the
            // previous route's icon.
            if (adminController.getRouteISFavoriteStatus(routeIDList.get(position)) == 1) {
                viewHolder.favorite_select_img.setImageResource(R.mipmap.liked);
            } else {
                viewHolder.favorite_select_img.setImageResource(R.mipmap.like);
            }

            // The font named by the light_font string resource is read from assets on each bind
            // and applied to all three texts.
            Typeface typeface = Typeface.createFromAsset(AppController.getContext().getAssets(),
                    AppController.getContext().getString(R.string.light_font));
                    viewHolder.start_address.setTypeface(typeface);
                    viewHolder.end_address.setTypeface(typeface);
                    viewHolder.route_number_txt.setTypeface(typeface);


            // Removing "amp;" turns an escaped "&amp;" back into "&". Note that it also strips
            // that text anywhere else it appears.
            viewHolder.start_address.setText(startAddressList.get(position).replaceAll("amp;", ""));
            viewHolder.end_address.setText(endAddressList.get(position).replaceAll("amp;", ""));
            viewHolder.route_number_txt.setText(routeNameList.get(position).replaceAll("amp;", ""));

            viewHolder.route_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity. The route id travels in the "routeID" extra.
                        Intent intent = new Intent(mContext, RouteDetailsActivity.class);
                        intent.putExtra("routeID",routeIDList.get(position));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        AppLogs.setLogException("FavoriteRouteListAdapter", "onBindViewHolder",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            // Catches a failed cast, an index beyond a shorter list, or a lookup or font error,
            // and logs it with the top stack frame's line number.
            AppLogs.setLogException("FavoriteRouteListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type.
        return position;
    }
}
