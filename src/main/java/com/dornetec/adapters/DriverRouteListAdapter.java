/*
 * Shows route names as a list with one text row each. A row layout is inflated only when no
 * recycled view is given, and the registration-number field that the same layout carries is
 * hidden.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;

import java.util.ArrayList;

public class DriverRouteListAdapter  extends BaseAdapter {

    public ArrayList<String> routeNameList;
    Context ctx;

    public DriverRouteListAdapter(Context ctx,ArrayList<String> routeNameList)
    {
        this.routeNameList=routeNameList;
        this.ctx=ctx;
    }

    public int getCount() {
        return routeNameList.size();
    }

    /**
     * Returns the index itself, not the route string stored at that index.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View list_view = convertView;

        // ......................... Inflate a new view if the layout is null ......................... //

        if (list_view == null) {
            list_view = ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bus_name_list_item_layout, parent, false);
        }

        // The typeface is built on every getView call from an asset whose path is the light_font
        // string resource.
        Typeface tf = Typeface.createFromAsset(ctx.getAssets(), AppController.getContext().getString(R.string.light_font));
        TextView bus_name_txt = (TextView) list_view.findViewById(R.id.bus_name_txt);
        TextView bus_registration_number_txt = (TextView) list_view.findViewById(R.id.bus_registration_number_txt);
        bus_name_txt.setTypeface(tf);
        // A route stored as "A &amp; B" is shown as "A & B".
        bus_name_txt.setText(routeNameList.get(position).replaceAll("amp;",""));
        bus_registration_number_txt.setVisibility(View.GONE);


        return list_view;
    }
}
