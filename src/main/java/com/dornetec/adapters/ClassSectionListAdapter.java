/*
 * Binds a list of class records to rows that show the class and section, optionally the stream,
 * and a student count. The ArrayAdapter superclass holds the same list that getView reads by
 * position, so getCount and the row contents stay in step. Each row's text views are looked up
 * once and cached in a ViewHolder kept as the row's tag.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.gettersetter.ClassDetailsGetterSetter;

import java.util.ArrayList;

public class ClassSectionListAdapter extends ArrayAdapter<ClassDetailsGetterSetter> {

    ArrayList<ClassDetailsGetterSetter> classDetailsGetterSetterArrayList;
    /**
     * Built from the application context when the adapter is created, not from the ctx passed to
     * the constructor.
     */
    protected LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    Context ctx;

    public ClassSectionListAdapter(Context ctx, ArrayList<ClassDetailsGetterSetter> classDetailsGetterSetterArrayList) {
        super(ctx, 0, classDetailsGetterSetterArrayList);
        this.classDetailsGetterSetterArrayList = classDetailsGetterSetterArrayList;
        this.ctx = ctx;
    }

    public int getCount() {
        return super.getCount();
    }

    /**
     * One view type per item, together with getItemViewType returning the position, means a
     * recycled row is only handed back for the position it was built for.
     */
    public int getViewTypeCount() {

        return classDetailsGetterSetterArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and its three text views cached. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.class_section_name_list_item_layout, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.class_section_name = (TextView) convertView.findViewById(R.id.class_section_name);
            viewHolder.class_text_img = (TextView) convertView.findViewById(R.id.class_text_img);
            viewHolder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ClassDetailsGetterSetter classDetailsGetterSetter = classDetailsGetterSetterArrayList.get(position);

        // "amp;" is stripped so that an escaped "&amp;" shows as "&".
        viewHolder.class_text_img.setText(classDetailsGetterSetter.getClassName().replaceAll("amp;", "") + " (" + classDetailsGetterSetter.getSectionName().replaceAll("amp;", "") + ")");

        // With no stream the title is "Class (Section)". With a stream it becomes "Class - Stream
        // (Section)", so class "10", stream "Science" and section "A" give "10 - Science (A)". In
        // that branch "amp;" is not stripped.
        if (classDetailsGetterSetter.getStreamName().equalsIgnoreCase("")) {
            viewHolder.class_section_name.setText(classDetailsGetterSetter.getClassName().replaceAll("amp;", "") + " (" + classDetailsGetterSetter.getSectionName().replaceAll("amp;", "") + ")");
        } else {
            viewHolder.class_section_name.setText(classDetailsGetterSetter.getClassName() + " - " + classDetailsGetterSetter.getStreamName() + " (" + classDetailsGetterSetter.getSectionName() + ")");
        }


        // A count of "0" or an empty count shows the no-students string. Any other value is put
        // before the students label, so "25" shows as "25 " followed by that label.
        if (classDetailsGetterSetter.getStudentCount().equalsIgnoreCase("0") || classDetailsGetterSetter.getStudentCount().equalsIgnoreCase("")) {
            viewHolder.teacher_name.setText(ctx.getResources().getString(R.string.no_students_lable));
        } else {
            viewHolder.teacher_name.setText(classDetailsGetterSetter.getStudentCount() + " " + ctx.getResources().getString(R.string.students_lable));
        }

        // teacher_name holds the student count here and is made visible on every bind.
        viewHolder.teacher_name.setVisibility(View.VISIBLE);


        return convertView;
    }

    private class ViewHolder {
        TextView class_section_name, class_text_img, teacher_name;
    }
}
