/*
 * Backs an autocomplete field with a string list that the caller replaces via setData. Its filter
 * does not narrow anything: for any non-null query it reports the whole current list, so the
 * dropdown shows whatever setData loaded last, and an empty list invalidates the view.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class AutoSearchAdapter extends ArrayAdapter<String> implements Filterable {

    private ArrayList<String> mlistData;
    public AutoSearchAdapter(Context context, int textViewResourceId) {
        // No list is given to ArrayAdapter; getCount and getItem read mlistData instead, so
        // ArrayAdapter's own add or clear would not change what is shown.
        super(context, textViewResourceId);
        mlistData = new ArrayList<>();
    }

    /**
     * No notify happens here; the list reaches the screen through the filter's publishResults on
     * the next query.
     */
    public void setData(List<String> list) {
        mlistData.clear();
        mlistData.addAll(list);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    public String getObject(int position) {
        return mlistData.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {

                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    // A count of 0, from an empty list or a null constraint, marks the data
                    // invalid instead of only changed.
                    notifyDataSetInvalidated();
                }
            }};
    }
}
