/*
 * Shows bus names and registration numbers from two parallel lists in the bus list item layout.
 * The row count comes from the name list, so the registration list must be at least as long or
 * getView throws at the positions it lacks.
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

public class BusListAdapter extends BaseAdapter {

    public ArrayList<String> busNameList;
    public ArrayList<String> busRegistrationNumberList;
    Context ctx;

    public BusListAdapter(Context context,
                                ArrayList<String> busNameList,
                                ArrayList<String> busRegistrationNumberList) {

        this.busNameList = busNameList;
        this.busRegistrationNumberList = busRegistrationNumberList;
        this.ctx=context;

    }

    @Override
    public int getCount() {
        return busNameList.size();
    }

    /**
     * Returns the position itself, not the bus name.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflatedView = convertView;
        // A recycled convertView is reused and only bound again; a new row is inflated only when
        // none is passed.
        if (inflatedView == null) {

            // inflate your cell view

            LayoutInflater inflater =
                    (LayoutInflater) this.ctx.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);


            inflatedView = inflater.inflate(R.layout.bus_name_list_item_layout,
                    parent, false);

        }

        // The font asset is loaded from the path in the light_font string resource on every
        // getView call, and only the bus name uses it.
        Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), AppController.getContext().getString(R.string.light_font));

        TextView bus_name_txt, bus_registration_number_txt;

        bus_name_txt=inflatedView.findViewById(R.id.bus_name_txt);
        bus_registration_number_txt=inflatedView.findViewById(R.id.bus_registration_number_txt);

        // Strips "amp;" so an HTML-escaped "&amp;" shows as "&"; any other "amp;" text in a name
        // is also removed.
        bus_registration_number_txt.setText(busRegistrationNumberList.get(position).replaceAll("amp;",""));

        bus_name_txt.setTypeface(typeface);
        // The same "amp;" removal is applied to the bus name.
        bus_name_txt.setText(busNameList.get(position).replaceAll("amp;",""));

        return inflatedView;
    }


}
