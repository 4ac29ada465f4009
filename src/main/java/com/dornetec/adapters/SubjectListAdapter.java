/*
 * Shows subject names in a list, one row per entry of the ID list, with each row's text taken from
 * the name list at the same index.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornetec.R;

import java.util.ArrayList;

public class SubjectListAdapter extends BaseAdapter
{
    Context ctx;
    ArrayList<String> subjectIDList;
    ArrayList<String> subjectNameList;

    public SubjectListAdapter(Context ctx, ArrayList<String> subjectIDList, ArrayList<String> subjectNameList)
    {
        this.ctx = ctx;
        this.subjectIDList = subjectIDList;
        this.subjectNameList = subjectNameList;

    }
    @Override
    public int getCount()
    {
        // The count comes from the ID list, so the name list must be at least as long.
        return subjectIDList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the subject, so callers look up IDs or names by
        // that index.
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
        TextView subName;

        if(convertView == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.subject_list_item_layout, parent, false);
        }
        // No holder is kept, so the text view is looked up on every bind, whether the row is new
        // or recycled.
        subName = (TextView) convertView.findViewById(R.id.subject_name);
        // Trims the name and removes "amp;" so "&amp;" shows as "&".
        subName.setText(subjectNameList.get(position).trim().replaceAll("amp;",""));

        return convertView;
    }
}
