/*
 * Supplies subject names from a list of subject objects to a spinner-style view, one row per
 * object, drawn in the light font.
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
import com.dornetec.gettersetter.SubjectDetailsGetterSetter;

import java.util.ArrayList;

public class SubjectListSpinnerAdapter extends BaseAdapter {

    Context ctx;
    ArrayList<SubjectDetailsGetterSetter> subjectDetailsList;
    public SubjectListSpinnerAdapter(Context ctx, ArrayList<SubjectDetailsGetterSetter> subjectDetailsList)
    {
        this.ctx = ctx;
        this.subjectDetailsList = subjectDetailsList;

    }
    @Override
    public int getCount()
    {
        return subjectDetailsList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the subject object, so callers index subjectDetailsList
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        if(convertView == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.spinner_list_view_item_layout, parent, false);
        }

        // The typeface is created from the application context's assets on every bind, for new and
        // recycled rows alike.
        Typeface typeFace = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
        // The text view is looked up each time because no view holder is kept.
        TextView name_txt = (TextView)convertView.findViewById(R.id.name_txt);
        name_txt.setTypeface(typeFace);

        // Removes "amp;" from the name, so "&amp;" displays as "&".
        name_txt.setText(subjectDetailsList.get(position).getSubjectName().replaceAll("amp;",""));

        return convertView;
    }
}
