/*
 * Offers teachers as autocomplete suggestions, matched by a case-insensitive prefix of their first
 * name. The caller's list is ArrayAdapter's live store, and allTeachers is a full copy that the
 * filter searches. Unlike the class and subject adapters, performFiltering builds a new match list
 * on each call, and the row's teacher picture is left as the layout inflates it. publishResults
 * replaces the adapter's items with the matches, which getView shows one name per row.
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
import com.dornetec.commons.TeacherDetailsGetterSetter;

import java.util.ArrayList;

public class AutoCompleteTeacherViewAdapter extends ArrayAdapter<TeacherDetailsGetterSetter> {
    ArrayList<TeacherDetailsGetterSetter> teachers;

    public AutoCompleteTeacherViewAdapter(Context context, ArrayList<TeacherDetailsGetterSetter> teacherList) {
        super(context, android.R.layout.simple_list_item_1, teacherList);
        this.teachers = teacherList;
        // publishResults clears the adapter, which also clears teacherList, so matching runs
        // against this copy to keep every teacher findable.
        allTeachers = new ArrayList<>(teacherList);
        suggestions = new ArrayList<>(teacherList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherDetailsGetterSetter teacher = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.autocomplete_text_view_layout, parent, false);
        }
        TextView nameLabel = convertView.findViewById(R.id.name_txt);
        // No picture is loaded into this view, and its visibility is not changed here.
        ImageView teacherImg = convertView.findViewById(R.id.teacher_img);
        if (nameLabel != null) {
            // Strips "amp;" from the shown name, so "A &amp; B" is shown as "A & B"; the filter
            // and convertResultToString use the raw name.
            nameLabel.setText(teacher.getFirstName().replaceAll("amp;",""));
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
    ArrayList<TeacherDetailsGetterSetter> allTeachers, suggestions;
    Filter myFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            TeacherDetailsGetterSetter teacherDetailsGetterSetter = (TeacherDetailsGetterSetter) resultValue;
            // This string is what the text field receives when a suggestion is picked.
            return teacherDetailsGetterSetter.getFirstName();
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A fresh list per call means one pass's results are never cleared or refilled by
                // a later pass.
                ArrayList<TeacherDetailsGetterSetter> suggestions = new ArrayList<>();
                for (TeacherDetailsGetterSetter teacher : allTeachers) {
                    // Typing "ra" matches "Ravi" and "RAJ" but not "Kiran".
                    if (teacher.getFirstName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(teacher);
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
            ArrayList<TeacherDetailsGetterSetter> filterList = (ArrayList<TeacherDetailsGetterSetter>) results.values;
            // With zero matches, or after a null constraint, the adapter keeps showing its
            // previous items.
            if (results != null && results.count > 0) {
                clear();
                for (TeacherDetailsGetterSetter c : filterList) {
                    add(c);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
