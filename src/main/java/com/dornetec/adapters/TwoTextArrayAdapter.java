/*
 * Builds list rows by handing each position to its Item, which inflates or reuses its own view, so
 * header and list rows can look different. Each position gets its own view type.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dornetec.commons.Item;

import java.util.List;

public class TwoTextArrayAdapter extends ArrayAdapter<Item> {
    private LayoutInflater mInflater;
    List<Item>itemsList;

    public enum RowType {
        LIST_ITEM, HEADER_ITEM
    }

    public TwoTextArrayAdapter(Context context, List<Item> items) {
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
        itemsList=items;
    }

    @Override
    public Item getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getPosition(Item item) {
        return super.getPosition(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Item item = getItem(position);
        // Each Item builds its own row from the shared inflater and the recycled view.
        return item.getView(mInflater, convertView);
    }

    @Override
    public int getViewTypeCount() {
        // Paired with getItemViewType returning the position. ListView requires each type to be
        // below this count, and every position is smaller than the list size.
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
