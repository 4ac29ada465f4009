/*
 * Lists conductors as rows that show a name and either a circular photo or initials. Three
 * parallel lists share an index, and the row count comes from the ID list. The ListView recycles
 * rows, but each getView call looks up the views again.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Typeface;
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

public class ConductorListAdapter extends BaseAdapter {
    /**
     * Read together by position, so the name and image lists must be at least as long as the ID
     * list.
     */
    public ArrayList<String> conductorIDList, conductorNameList, conductorImageList;
    Context ctx;

    public ConductorListAdapter(Context ctx, ArrayList<String> conductorIDList, ArrayList<String> conductorNameList, ArrayList<String> conductorImageList) {
        this.conductorIDList = conductorIDList;
        this.conductorNameList = conductorNameList;
        this.conductorImageList = conductorImageList;
        this.ctx = ctx;
    }

    public int getCount() {
        return conductorIDList.size();
    }

    /**
     * Returns the position itself as the item, not an entry from any list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.conductor_list_item_layout, parent, false);
        }

        // The typeface is created on every call, from the asset path named by the light_font
        // string.
        Typeface myTypeface = Typeface.createFromAsset(ctx.getAssets(), AppController.getContext().getString(R.string.light_font));

        TextView conductor_name = (TextView) convertView.findViewById(R.id.conductor_name);
        ImageView teacher_img = (ImageView) convertView.findViewById(R.id.teacher_img);
        TextView name_text_img = (TextView) convertView.findViewById(R.id.name_text_img);

        // Replaced by a circle-crop transform when a photo is loaded and left unused otherwise.
        RequestOptions requestOptionsProfile = new RequestOptions();

        conductor_name.setTypeface(myTypeface);
        // "amp;" is removed so that an escaped "&amp;" in the name shows as "&".
        conductor_name.setText(conductorNameList.get(position).replaceAll("amp;", ""));

        // A null or empty URL falls through to the initials view.
        if (conductorImageList.get(position) != null && !conductorImageList.get(position).equalsIgnoreCase("")) {
            teacher_img.setVisibility(View.VISIBLE);
            name_text_img.setVisibility(View.GONE);
            requestOptionsProfile = RequestOptions.circleCropTransform();

            // Glide shows a half-size thumbnail first and caches both the source and the
            // transformed image on disk.
            Glide.with(AppController.getContext()).load(conductorImageList.get(position)).thumbnail(0.5f).apply(requestOptionsProfile).diskCacheStrategy(DiskCacheStrategy.ALL).into(teacher_img);
        } else {
            // Without a URL, the image is hidden and the initials are shown.
            teacher_img.setVisibility(View.GONE);
            name_text_img.setVisibility(View.VISIBLE);

            // "Ravi Kumar Rao" gives "RK". A single word gives its first character as-is, without
            // uppercasing. An empty name gives no initial.
            if (conductorNameList.get(position).trim().contains(" ")) {
                // Initials from the first two words
                String[] names = conductorNameList.get(position).trim().split("\\s+");
                // After trim, any space has non-space text on both sides, so the split always
                // yields at least two words and names[1] exists.
                name_text_img.setText(String.valueOf(names[0].toUpperCase().charAt(0)) + String.valueOf(names[1].toUpperCase().charAt(0)));
            } else {
                name_text_img.setText(conductorNameList.get(position).isEmpty() ? "" : String.valueOf(conductorNameList.get(position).charAt(0)));
            }
        }

        return convertView;
    }
}
