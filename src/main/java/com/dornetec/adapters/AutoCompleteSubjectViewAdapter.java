/*
 * Offers subjects as autocomplete suggestions by subject name, matched by a case-insensitive
 * prefix. ArrayAdapter is built on the caller's list and edits it in place, so allSubjects keeps a
 * full copy to search, and suggestions is a buffer reused for the matches. On each filter pass,
 * performFiltering refills suggestions from allSubjects; publishResults then swaps the adapter's
 * contents for those matches. Both the dropdown rows and the text inserted on selection use the
 * plain subject name.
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
import com.dornetec.gettersetter.SubjectDetailsGetterSetter;

import java.util.ArrayList;

public class AutoCompleteSubjectViewAdapter extends ArrayAdapter<SubjectDetailsGetterSetter> {
    ArrayList<SubjectDetailsGetterSetter> subjects;

    public AutoCompleteSubjectViewAdapter(Context context, ArrayList<SubjectDetailsGetterSetter> subjectList) {
        super(context, android.R.layout.simple_list_item_1, subjectList);
        this.subjects = subjectList;
        // clear() in publishResults empties subjectList itself, so this copy is what keeps
        // non-matching subjects available for the next query.
        allSubjects = new ArrayList<SubjectDetailsGetterSetter>(subjectList);
        suggestions = new ArrayList<SubjectDetailsGetterSetter>(subjectList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectDetailsGetterSetter tempSubject = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.autocomplete_text_view_layout, parent, false);
        }
        TextView nameLabel = (TextView)convertView.findViewById(R.id.name_txt);
        ImageView teacherImg = (ImageView)convertView.findViewById(R.id.teacher_img);
        // The row layout is shared with teacher suggestions, so its picture is hidden for
        // subjects.
        teacherImg.setVisibility(View.GONE);
        if (nameLabel != null) {
            nameLabel.setText(tempSubject.getSubjectName());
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
    ArrayList<SubjectDetailsGetterSetter> allSubjects, suggestions;
    Filter myFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            SubjectDetailsGetterSetter subject = (SubjectDetailsGetterSetter) resultValue;
            return subject.getSubjectName();
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Typing "sc" keeps "Science" and "SCIENCE Lab" and drops "Social". A null constraint
            // returns empty results, which leave the list unchanged.
            if (constraint != null) {
                // The one buffer is cleared and refilled on each pass, and the results refer to it
                // directly.
                suggestions.clear();
                for (SubjectDetailsGetterSetter subject : allSubjects) {
                    if (subject.getSubjectName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(subject);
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
            ArrayList<SubjectDetailsGetterSetter> filterList = (ArrayList<SubjectDetailsGetterSetter>) results.values;
            // Zero matches leave the earlier suggestions in place instead of emptying the
            // dropdown.
            if (results != null && results.count > 0) {
                clear();
                for (SubjectDetailsGetterSetter c : filterList) {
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
