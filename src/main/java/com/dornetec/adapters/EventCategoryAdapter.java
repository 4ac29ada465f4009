/*
 * Feeds a spinner of event categories and draws both the closed spinner and its drop-down rows
 * through initView. initView puts the category text beside an icon chosen by the category's
 * spinner id. A view is inflated from spinner_image_with_text_list_item_layout only when no
 * recycled view is passed in.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.SpinnerData;

import java.util.ArrayList;

public class EventCategoryAdapter extends ArrayAdapter<SpinnerData>{

    ArrayList<SpinnerData> suggestions;
    ArrayList<SpinnerData> tempCustomer;
    ArrayList<SpinnerData> categories;

    public EventCategoryAdapter (Context context, ArrayList<SpinnerData> objects)
    {
        // The layout id given to the superclass is not used for drawing, because both getView and
        // getDropDownView are overridden.
        super(context, R.layout.spinner_image_with_text_list_item_layout, objects);
        this.categories = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return initView(position, convertView, parent);
    }
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // Passes null as the parent, so a new drop-down row is inflated without a root and the
        // layout attributes on its root element are dropped.
        return initView(position, cnvtView, null);
    }
    private View initView(int position, View convertView, ViewGroup parent)
    {
        SpinnerData item = getItem(position);
        if (convertView == null)
            if (parent == null)
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.spinner_image_with_text_list_item_layout, null);
            else
            convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.spinner_image_with_text_list_item_layout, parent,false);


        TextView textView = (TextView) convertView.findViewById(R.id.text_view);
        textView.setText(item.getSpinnerText());
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);

        // Ids map to icons as follows: 1 other, 2 drama, 3 dance, 4 sports, 5 quiz, 7 music, 8
        // painting, 9 knowledge. Any other id, such as 6, leaves the image view unchanged.
        if (item.getSpinnerID().equalsIgnoreCase("1"))
        {
            imageView.setImageResource(R.mipmap.other);
        }
        else if (item.getSpinnerID().equalsIgnoreCase("2"))
        {
            imageView.setImageResource(R.mipmap.drama);
        }
        else if (item.getSpinnerID().equalsIgnoreCase("3"))
        {
            imageView.setImageResource(R.mipmap.dance);
        }
        else if (item.getSpinnerID().equalsIgnoreCase("4"))
        {
            imageView.setImageResource(R.mipmap.sports);
        }
        else if (item.getSpinnerID().equalsIgnoreCase("5"))
        {
            imageView.setImageResource(R.mipmap.quiz);
        }
        else if (item.getSpinnerID().equalsIgnoreCase("9"))
        {
            imageView.setImageResource(R.mipmap.knowledge);
        }
        else if (item.getSpinnerID().equalsIgnoreCase("7"))
        {
            imageView.setImageResource(R.mipmap.music);
        }
        else if (item.getSpinnerID().equalsIgnoreCase("8"))
        {
            imageView.setImageResource(R.mipmap.painting);
        }

        return convertView;
    }
}
