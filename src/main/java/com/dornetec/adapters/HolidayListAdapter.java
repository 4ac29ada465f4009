/*
 * Shows holidays in a RecyclerView, one row per entry with the holiday's name and its date
 * reformatted for display, both in a light typeface. The adapter only reads the list it is given,
 * and errors during binding are logged rather than thrown.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.HolidayListGetterSetter;

import java.util.ArrayList;

public class HolidayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Typeface typeFace;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<HolidayListGetterSetter> holidayListGetterSetterArrayList;

    public HolidayListAdapter(Context mContex, ArrayList<HolidayListGetterSetter> holidayListGetterSetterArrayList) {
        mContext = mContex;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.holidayListGetterSetterArrayList = holidayListGetterSetterArrayList;
        // The typeface is built once here from the asset path held in the light_font string
        // resource, through the application context, and every row shares it.
        typeFace = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {

            EdgeViewHolder edgeViewHolder = ((EdgeViewHolder) holder);

            HolidayListGetterSetter listGetterSetter = holidayListGetterSetterArrayList.get(position);

            // This strips every "amp;" substring, so "&amp;" is left as "&"; any other text
            // holding "amp;" is shortened too.
            edgeViewHolder.holiday_name_txt.setText(listGetterSetter.getHolidayName().replaceAll("amp;", ""));
            edgeViewHolder.holiday_name_txt.setTypeface(typeFace);

            edgeViewHolder.holiday_date_txt.setTypeface(typeFace);
            // Reads the stored date as year-month-day and shows it as a two-digit day, a short
            // month name and a four-digit year, with the conversion done by
            // CommonUtilities.formateDateFromstring.
            edgeViewHolder.holiday_date_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", listGetterSetter.getHolidayDate()));
        } catch (Exception e) {
            // Errors while binding, such as a null holiday name reaching replaceAll, are logged
            // and the row is left partly filled.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return holidayListGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passes the parent for layout parameters and false so the RecyclerView does the
        // attaching.
        View view = mLayoutInflater.inflate(R.layout.holiday_list_item_layout, parent, false);

        return new EdgeViewHolder(view);
    }


    // Each row gets its own view type, so holders are not shared between rows
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the two text views of a row, found once when the row is inflated.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        TextView holiday_name_txt, holiday_date_txt;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            holiday_name_txt = (TextView) itemView.findViewById(R.id.holiday_name_txt);
            holiday_date_txt = (TextView) itemView.findViewById(R.id.holiday_date_txt);

        }
    }
}
