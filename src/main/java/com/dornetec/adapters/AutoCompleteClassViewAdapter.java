/*
 * Offers classes as autocomplete suggestions, each shown as its class name followed by its section
 * in parentheses, and matched by a case-insensitive prefix of the class name. The caller's list
 * becomes ArrayAdapter's live store, while allClasses is a fixed copy to search and suggestions is
 * a buffer reused for matches. While the user types, performFiltering rebuilds suggestions from
 * allClasses, then publishResults empties the adapter and refills it with the matches that getView
 * and convertResultToString format.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.gettersetter.ClassDetailsGetterSetter;

import java.util.ArrayList;

public class AutoCompleteClassViewAdapter extends ArrayAdapter<ClassDetailsGetterSetter> {
    ArrayList<ClassDetailsGetterSetter> classes;

    public AutoCompleteClassViewAdapter(Context context, ArrayList<ClassDetailsGetterSetter> classList) {
        super(context, android.R.layout.simple_list_item_1, classList);
        this.classes = classList;
        // ArrayAdapter keeps and edits the list it was given, so the clear() in publishResults
        // also empties classList; this separate copy keeps every class searchable on later
        // filters.
        allClasses = new ArrayList<ClassDetailsGetterSetter>(classList);
        suggestions = new ArrayList<ClassDetailsGetterSetter>(classList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassDetailsGetterSetter classDetails = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.autocomplete_text_view_layout, parent, false);
        }
        TextView nameLabel = (TextView)convertView.findViewById(R.id.name_txt);
        ImageView teacherImg = (ImageView)convertView.findViewById(R.id.teacher_img);
        // The shared row layout also has a teacher picture, which class rows hide.
        teacherImg.setVisibility(View.GONE);
        if (nameLabel != null) {
            nameLabel.setText(classDetails.getClassName()+"("+classDetails.getSectionName()+")");
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }
    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    ArrayList<ClassDetailsGetterSetter> allClasses, suggestions;
    Filter myFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            ClassDetailsGetterSetter classDetails = (ClassDetailsGetterSetter) resultValue;
            return classDetails.getClassName()+"("+classDetails.getSectionName()+")";
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Typing "cl" matches "Class 1" and "class 2" but not "Pre class". A null constraint
            // gives empty results, which publishResults ignores.
            if (constraint != null) {
                // The same list object is reused on every call, so it is cleared first, and the
                // results hold a reference to it rather than a copy.
                suggestions.clear();
                for (ClassDetailsGetterSetter classDetails : allClasses) {
                    if (classDetails.getClassName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(classDetails);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            try {
                ArrayList<ClassDetailsGetterSetter> filterList = (ArrayList<ClassDetailsGetterSetter>) results.values;
                // With no matches the adapter keeps its previous suggestions rather than showing
                // an empty dropdown.
                if (results != null && results.count > 0) {
                    clear();
                    for (ClassDetailsGetterSetter c : filterList) {
                        add(c);
                        notifyDataSetChanged();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
