/*
 * Shows each name in the list as a ChipView label, building a chip only when the list has no view
 * to recycle.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pchmn.materialchips.ChipView;

import java.util.ArrayList;

public class ChipAdapter extends BaseAdapter {

    Context ctx;
    ArrayList<String> nameList;

    public ChipAdapter(Context context, ArrayList<String> nameList) {
        this.ctx=context;
        this.nameList=nameList;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChipView chipView;

        View item = convertView;
        // create a new chip only when there is no view to reuse

        if ( item == null ) {
            // Padding of 5 and the avatar-icon flag are set only on new chips. A recycled chip
            // keeps them from its creation and is only given a new label.
            chipView= new ChipView(ctx);
            chipView.setLabel(nameList.get(position));
            chipView.setPadding(5, 5, 5, 5);
            chipView.setHasAvatarIcon(true);
        } else {
            // The cast assumes every recycled view is a ChipView that this method created.
            chipView=(ChipView) item;
            chipView.setLabel(nameList.get(position));
        }

        return chipView;
    }
}
