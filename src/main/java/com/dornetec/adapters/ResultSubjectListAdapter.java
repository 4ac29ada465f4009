/*
 * Fills a plain list with subject names in a light font; each row reuses the recycled view when
 * one is given, and getItem and getItemId both return the position.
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

public class ResultSubjectListAdapter extends BaseAdapter {

    Context ctx;
    ArrayList<String> subjectNameList, subjectIDList;

    /**
     * IDs come before names. The count follows subjectIDList, so subjectNameList must be at least
     * as long.
     */
    public ResultSubjectListAdapter(Context applicationContext,
                                    ArrayList<String> subjectIDList, ArrayList<String> subjectNameList) {
        this.ctx = applicationContext;
        this.subjectIDList = subjectIDList;
        this.subjectNameList = subjectNameList;
    }

    @Override
    public int getCount() {
        return subjectIDList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = view;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.subject_list_item_layout, viewGroup, false);
        }
        // The typeface is created from the asset named by R.string.light_font again on every
        // getView call, including for reused rows.
        Typeface typeface = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
        TextView tv = row.findViewById(R.id.subject_name);
        tv.setTypeface(typeface);
        // Trims the name and strips "amp;" so an HTML-escaped "&amp;" is shown as "&".
        tv.setText(subjectNameList.get(i).trim().replaceAll("amp;", ""));
        return row;
    }
}
