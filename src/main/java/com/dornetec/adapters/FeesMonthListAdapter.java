/*
 * Supplies month labels to a spinner wheel: the superclass inflates the item layout, and
 * configureItemView writes the label at each index into it.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.adapters.AbstractWheelCustomAdapter;

import com.dornetec.R;

import java.util.ArrayList;

public class FeesMonthListAdapter extends AbstractWheelCustomAdapter {
    ArrayList<String> feesMonthList;

    public FeesMonthListAdapter(Context context, ArrayList<String> feesMonthList) {
        super(context, R.layout.fees_month_adapter_list_item_layout);
        this.context = context;
        this.feesMonthList = feesMonthList;
    }

    @Override
    public int getItemsCount() {
        // There is no null guard, so a null month list throws here.
        return feesMonthList.size();
    }

    @Override
    protected void configureItemView(View convertView, int index) {
        try {
            TextView month_txtView = (TextView) convertView.findViewById(R.id.fees_month_txt);
            // A bad index or a missing text view is caught and printed, and the cell is left
            // without text.
            month_txtView.setText(feesMonthList.get(index));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
