/*
 * Backs an autocomplete dropdown whose rows each show a name and a picture loaded from a URL.
 * setData replaces two parallel lists, names and image addresses, that getView reads at the same
 * index. As with the search adapter, the filter returns the full current list for any non-null
 * query, so what appears is exactly what setData last supplied; an empty list invalidates the
 * view.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends BaseAdapter implements Filterable {
    private List<String> mlistData;
    /**
     * Matched to mlistData by index: the image at position n belongs to the name at position n.
     */
    private List<String> boardImageList;
    private int itemLayout;

    public AutoSuggestAdapter(Context context, int textViewResourceId) {
        mlistData = new ArrayList<>();
        boardImageList = new ArrayList<>();
        itemLayout = textViewResourceId;
    }

    /**
     * Each list is cleared before it is refilled; if a step throws, the error is only printed and
     * the lists keep whatever state they reached.
     */
    public void setData(List<String> list,List<String> image) {
        try {
            mlistData.clear();
            mlistData.addAll(list);
            boardImageList.clear();
            boardImageList.addAll(image);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // itemLayout is the layout id given to the constructor and must contain board_txt and
            // board_img.
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }
        TextView boardName =(TextView)convertView.findViewById(R.id.board_txt);
        ImageView boardImg =(ImageView)convertView.findViewById(R.id.board_img);
        // Reading boardImageList by the same position requires it to be at least as long as
        // mlistData, since getCount follows the name list.
        Glide.with(AppController.getContext()).load(boardImageList.get(position)).into(boardImg);
        boardName.setText(mlistData.get(position));
        return convertView;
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
                    // No matching on constraint: the whole list is passed through unchanged.
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever setData reorders the list.
        return position;
    }
}
