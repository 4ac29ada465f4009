/*
 * Backs a BaseAdapter with three parallel string lists and gives one row per name, showing the
 * name, the address and a circular image. getView reuses the recycled row when the framework
 * passes one and otherwise inflates a new one. It then fills the row's three views from the same
 * index of each list. The lists are held by reference and must stay aligned: the count comes from
 * the name list alone, so the address and image lists need at least as many entries.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class InstituteListAdapter extends BaseAdapter {
    ArrayList<String> instituteNameList, instituteAddressList, instituteImageURLList;
    RequestOptions options = new RequestOptions();

    public InstituteListAdapter(ArrayList<String> name, ArrayList<String> address,
                                ArrayList<String> instituteImageURL) {

        instituteNameList = name;
        instituteAddressList = address;
        instituteImageURLList = instituteImageURL;
     }

    @Override
    public int getCount() {
        return instituteNameList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself rather than a list element, so callers get an
        // Integer index back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView ;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflater.inflate(R.layout.institute_list_item_layout,parent,false);
        } else {
            rowView = convertView;
        }

        TextView iName =  rowView.findViewById(R.id.institute_name);
        TextView iAddress =  rowView.findViewById(R.id.institute_address);
        ImageView iImage =  rowView.findViewById(R.id.institute_img);

        // Strips every "amp;" substring, so "&amp;" becomes "&"; text that legitimately contains
        // "amp;" loses it too.
        iName.setText(instituteNameList.get(position).replaceAll("amp;",""));
        iAddress.setText(instituteAddressList.get(position).replaceAll("amp;",""));

        // A null or empty image URL falls back to the bundled institute icon. Any other string
        // goes to Glide, which loads a half-size thumbnail first, crops the image to a circle and
        // caches both the source and the result on disk.
        if(instituteImageURLList.get(position) != null && !instituteImageURLList.get(position).equalsIgnoreCase("")) {
            Glide.with(AppController.getContext()).load(instituteImageURLList.get(position)).thumbnail(0.5f)
                    .apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iImage);
        } else {
            iImage.setImageResource(R.mipmap.institute);
        }

        return rowView;
    }


}
