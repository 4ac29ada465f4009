/*
 * Supplies the rows of a class picker, each showing a class name and section in the app's light
 * font. Rows are reused from the passed view when one is given.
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
import com.dornetec.gettersetter.ClassDetailsGetterSetter;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {
    ArrayList<ClassDetailsGetterSetter> classDetailsList;
    Context ctx;

    public SpinnerAdapter(Context ctx, ArrayList<ClassDetailsGetterSetter> classDetailsList) {
        this.ctx = ctx;
        this.classDetailsList = classDetailsList;
    }

    @Override
    public int getCount() {
        return classDetailsList.size();
    }

    /**
     * Returns the position as an Integer, not the class details object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = ((LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_list_view_item_layout, parent, false);

        }
        // The typeface is built on every call from the asset path held in the light_font string
        // resource, not cached.
        Typeface tf = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
        TextView classNameTxt = (TextView) view.findViewById(R.id.name_txt);
        classNameTxt.setTypeface(tf);
        // Produces text like "Class 5(A)" for class name "5" and section "A", with no space before
        // the bracket.
        classNameTxt.setText("Class " + classDetailsList.get(position).getClassName() + "(" + classDetailsList.get(position).getSectionName() + ")");
        return view;

    }
}
