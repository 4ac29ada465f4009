/*
 * Supplies one text row per string in the list for an Android list, with getCount sized from that
 * list and getView filling each row's text view in a light typeface.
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

public class TeacherResultTypeAdapter extends BaseAdapter {

    Context ctx;
    ArrayList<String> resultTypeList;

    public TeacherResultTypeAdapter(Context ctx, ArrayList<String> resultTypeList) {
        this.ctx = ctx;
        this.resultTypeList = resultTypeList;

    }

    @Override
    public int getCount() {
        return resultTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the string, so a caller reading the selected
        // item gets an Integer index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view argument is ignored, so a fresh row is inflated on every call.
        View rowView = inflater.inflate(R.layout.result_type_list_item_layout, parent, false);

        TextView examNameText = (TextView) rowView.findViewById(R.id.exam_name);
        // Every occurrence of "amp;" is removed, so an escaped "&amp;" shows as "&"; any other
        // text containing "amp;" loses those characters too.
        examNameText.setText(resultTypeList.get(position).replaceAll("amp;", ""));
        // The font asset is loaded again for every row drawn.
        Typeface font = Typeface.createFromAsset(ctx.getAssets(), AppController.getContext().getString(R.string.light_font));
        examNameText.setTypeface(font);

        return rowView;
    }
}
