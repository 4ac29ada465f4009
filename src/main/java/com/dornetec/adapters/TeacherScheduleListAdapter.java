/*
 * Fills schedule rows from a list of maps, one map per row, using the schedule row layout. For
 * each position getView reads five fixed keys from the map and writes their values into four text
 * views.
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

import java.util.ArrayList;
import java.util.Map;

public class TeacherScheduleListAdapter extends BaseAdapter {

    Context ctx;
    /**
     * These are raw maps, and each must hold PeriodStartTime, PeriodEndTime, ClassName,
     * SectionName and SubjectName with non-null values, because toString is called on every
     * lookup.
     */
    ArrayList<Map> scheduleMapList;

    public TeacherScheduleListAdapter(Context ctx, ArrayList<Map> scheduleMapList) {
        this.ctx = ctx;
        this.scheduleMapList = scheduleMapList;
    }

    @Override
    public int getCount() {
        return scheduleMapList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        // A recycled row is reused as it is; a row is inflated only when none is passed in.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.teacher_schedule_list_item_layout, parent, false);
        }

        Typeface font = Typeface.
                createFromAsset(ctx.getAssets(), AppController.getContext().getString(R.string.light_font));

        // The views are looked up on every call, because no holder is cached in the tag.
        TextView start_time_text = (TextView) rowView.findViewById(R.id.start_time_text);
        TextView end_time_text = (TextView) rowView.findViewById(R.id.end_time_text);
        TextView subject_name_text = (TextView) rowView.findViewById(R.id.subject_name_text);
        TextView class_section_text = (TextView) rowView.findViewById(R.id.class_section_text);

        start_time_text.setTypeface(font);
        end_time_text.setTypeface(font);
        subject_name_text.setTypeface(font);
        class_section_text.setTypeface(font);

        // Start and end times are shown exactly as stored, with no reformatting.
        start_time_text.setText(scheduleMapList.get(position).get("PeriodStartTime").toString());
        end_time_text.setText(scheduleMapList.get(position).get("PeriodEndTime").toString());
        // Class and section are joined as "9 (B)" for ClassName 9 and SectionName B.
        class_section_text.setText((scheduleMapList.get(position).get("ClassName").toString()) +
                " (" + (scheduleMapList.get(position).get("SectionName").toString()) + ")");
        subject_name_text.setText(scheduleMapList.get(position).get("SubjectName").toString());

        return rowView;
    }
}
