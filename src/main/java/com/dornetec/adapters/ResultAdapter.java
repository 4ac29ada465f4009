/*
 * Fills a list with exactly 15 rows, each a newly inflated result_list_view_item_layout with no
 * data bound; getItem and getItemId both return the position.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.dornetec.R;

public class ResultAdapter extends BaseAdapter {
    Context ctx;


    public ResultAdapter(FragmentActivity ctx) {
        this.ctx = ctx;

    }

    @Override
    public int getCount() {
        return 15;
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
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call, and the view passed in for reuse is ignored.
        view = inflater.inflate(R.layout.result_list_view_item_layout, viewGroup, false);

        return view;
    }
}
