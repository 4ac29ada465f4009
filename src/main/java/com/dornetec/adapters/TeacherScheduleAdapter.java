/*
 * Feeds a sticky-header list of schedule periods from thirteen parallel string lists that share
 * one index: position n in each list describes the same period. Rows are grouped under a header
 * per day that shows the formatted date and the day name. For each row, getView first picks one of
 * three states for the updated-field views. A not-assigned state and a holiday state are then
 * applied over the earlier settings. Every list is read at the same position, so each must be at
 * least as long as startTimeList.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TeacherScheduleAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    Context context;
    /**
     * These are parallel lists indexed by row position. getCount takes its size from
     * startTimeList, so any other list that is shorter makes get throw IndexOutOfBoundsException.
     * dayDateList holds the constructor's dateList argument.
     */
    ArrayList<String> dayNameList, startTimeList, endTimeList, classNameList, sectionNameList, subjectNameList,
            updatedClassNameList, updatedSectionNameList, updatedSubjectName, dayDateList, updatedSubjectIdList,
            streamNameList, updatedStreamNameList;
    protected LayoutInflater inflater;

    public TeacherScheduleAdapter(Context context, ArrayList<String> startTimeList, ArrayList<String> endTimeList, ArrayList<String> dayNameList
            , ArrayList<String> dateList, ArrayList<String> classNameList, ArrayList<String> sectionNameList, ArrayList<String> subjectNameList,
                                  ArrayList<String> updatedClassNameList, ArrayList<String> updatedSectionNameList,
                                  ArrayList<String> updatedSubjectName, ArrayList<String> updatedSubjectIdList,
                                  ArrayList<String> streamNameList, ArrayList<String> updatedStreamNameList) {

        this.context = context;
        this.dayNameList = dayNameList;
        this.startTimeList = startTimeList;
        this.endTimeList = endTimeList;
        this.classNameList = classNameList;
        this.sectionNameList = sectionNameList;
        this.subjectNameList = subjectNameList;
        this.updatedClassNameList = updatedClassNameList;
        this.updatedSectionNameList = updatedSectionNameList;
        this.updatedSubjectName = updatedSubjectName;
        this.dayDateList = dateList;
        this.updatedSubjectIdList = updatedSubjectIdList;
        this.streamNameList = streamNameList;
        this.updatedStreamNameList = updatedStreamNameList;

        // The inflater is fetched once here and shared by getHeaderView and getView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds the header for the group that contains the given position. A recycled header already
     * carries its holder in the tag, so the TextView lookup runs only on first inflation.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {


        DividerViewHolder headerHolder;
        if (convertView == null) {
            headerHolder = new DividerViewHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            headerHolder.groupName = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (DividerViewHolder) convertView.getTag();
        }

        // Converts the date from year-month-day form to day, short month name and year, and
        // appends the trimmed day name in parentheses.
        String formattedDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", dayDateList.get(position));
        headerHolder.groupName.setText(formattedDate + " (" + dayNameList.get(position).trim() + ")");
        return convertView;
    }

    /**
     * Trimming and upper-casing before hashCode give " monday" and "MONDAY" the same id, so
     * adjacent rows with those day names fall under one header.
     */
    @Override
    public long getHeaderId(int position) {
        //headers are grouped by the full day name
        return dayNameList.get(position).trim().toUpperCase().hashCode();
    }

    @Override
    public int getCount() {
        // The row count comes from startTimeList alone.
        return startTimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reporting one view type per row means the list recycles a row view only for its own
     * position. Visibility changes made in getView therefore never carry over to a different row.
     */
    @Override
    public int getViewTypeCount() {
        return startTimeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;

        // On first inflation each child view is looked up once and cached in a holder stored as
        // the row's tag; later calls read the holder back with getTag.
        if (row == null) {

            row = inflater.inflate(R.layout.teacher_schedule_list_item_layout, parent, false);

            holder = new ViewHolder();

            holder.start_end_sepration_view = row.findViewById(R.id.start_end_sepration_view);
            holder.updated_subject_layout = (LinearLayout) row.findViewById(R.id.updated_subject_layout);
            holder.updated_class_section_layout = (LinearLayout) row.findViewById(R.id.updated_class_section_layout);
            holder.class_section_layout = (LinearLayout) row.findViewById(R.id.class_section_layout);
            holder.subject_layout = (LinearLayout) row.findViewById(R.id.subject_layout);
            holder.start_time_text = (TextView) row
                    .findViewById(R.id.start_time_text);
            holder.end_time_text = (TextView) row
                    .findViewById(R.id.end_time_text);
            holder.subject_name_text = (TextView) row
                    .findViewById(R.id.subject_name_text);
            holder.class_section_text = (TextView) row
                    .findViewById(R.id.class_section_text);
            holder.updated_class_section_text = (TextView) row.
                    findViewById(R.id.updated_class_section_text);
            holder.no_assigned = (TextView) row
                    .findViewById(R.id.no_assigned);
            holder.updated_subject_name = (TextView) row
                    .findViewById(R.id.updated_subject_name);
            holder.partion_view = (ImageView) row
                    .findViewById(R.id.partion_view);
            holder.parent_no_assigned = (TextView) row.findViewById(R.id.parent_no_assigned);
            holder.parent_no_assigned_layout = (LinearLayout) row.findViewById(R.id.parent_no_assigned_layout);
            holder.no_assigned_layout = (LinearLayout) row
                    .findViewById(R.id.no_assigned_layout);
            holder.holiday_layout = (LinearLayout) row
                    .findViewById(R.id.holiday_layout);
            holder.schedule_list_item_layout = (LinearLayout) row
                    .findViewById(R.id.schedule_list_item_layout);
            holder.holiday_name_txt = (TextView) row
                    .findViewById(R.id.holiday_name_txt);

            holder.schedule_list_item_parent_layout = (LinearLayout) row.findViewById(R.id.schedule_list_item_parent_layout);
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        // The light font is loaded from assets on every getView call and is applied only to the
        // subject and class texts.
        Typeface font = Typeface.
                createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
        // Start times arrive as HH:mm:ss and are shown in 12-hour form, so "14:30:00" becomes
        // "02:30 PM". The holiday branch below replaces this text for holiday rows.
        holder.start_time_text.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm aa", startTimeList.get(position)));
        // contains checks whether any element of the whole list equals "day" exactly, not whether
        // this row's text includes it. If such an element exists, no row gets its end time set
        // here.
        if (!endTimeList.contains("day"))
            holder.end_time_text.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm aa", endTimeList.get(position)));

        holder.subject_name_text.setText(subjectNameList.get(position));


        // With an empty stream, class and section are joined with no space, so "8" and "A" give
        // "8(A)". With stream "Science" the label becomes "8 - Science (A)".
        if (streamNameList.get(position).equalsIgnoreCase(""))
            holder.class_section_text.setText(classNameList.get(position) +
                    "(" + sectionNameList.get(position) + ")");
        else
            holder.class_section_text.setText(classNameList.get(position) + " - " + streamNameList.get(position) +
                    " (" + sectionNameList.get(position) + ")");

        holder.subject_name_text.setTypeface(font);
        holder.class_section_text.setTypeface(font);

        // The updated subject id selects one of three states. A null, "null" or empty id hides
        // every updated-field view. "X" shows the divider and a "Not Assigned" label. Any other
        // value shows the updated subject and the updated class-section text.
        if (updatedSubjectIdList.get(position) == null || updatedSubjectIdList.get(position).equalsIgnoreCase("null")
                || updatedSubjectIdList.get(position).equalsIgnoreCase("")) {
            holder.updated_class_section_text.setVisibility(View.GONE);
            holder.no_assigned.setVisibility(View.GONE);
            holder.no_assigned_layout.setVisibility(View.GONE);
            holder.updated_subject_name.setVisibility(View.GONE);
            holder.partion_view.setVisibility(View.GONE);
            holder.updated_class_section_layout.setVisibility(View.GONE);
            holder.updated_subject_layout.setVisibility(View.GONE);
        } else if (updatedSubjectIdList.get(position).equalsIgnoreCase("X")) {
            holder.partion_view.setVisibility(View.VISIBLE);
            holder.updated_class_section_text.setVisibility(View.GONE);
            holder.no_assigned.setVisibility(View.VISIBLE);
            holder.no_assigned_layout.setVisibility(View.VISIBLE);
            holder.no_assigned.setText("Not Assigned");
            holder.updated_subject_name.setVisibility(View.GONE);

            holder.updated_class_section_layout.setVisibility(View.GONE);
            holder.updated_subject_layout.setVisibility(View.GONE);


        } else {
            holder.partion_view.setVisibility(View.VISIBLE);
            holder.no_assigned.setVisibility(View.GONE);
            holder.no_assigned_layout.setVisibility(View.GONE);
            holder.updated_class_section_text.setVisibility(View.VISIBLE);
            holder.updated_subject_name.setVisibility(View.VISIBLE);
            holder.updated_subject_name.setText(updatedSubjectName.get(position));

            // Applies the same labelling rule as the main class text above, built from the updated
            // lists.
            if (updatedStreamNameList.get(position).equalsIgnoreCase(""))
                holder.updated_class_section_text.setText(updatedClassNameList.get(position) + "(" + updatedSectionNameList.get(position) + ")");
            else
                holder.updated_class_section_text.setText(updatedClassNameList.get(position) + " - " +
                        updatedStreamNameList.get(position) + " (" + updatedSectionNameList.get(position) + ")");

            holder.updated_class_section_layout.setVisibility(View.VISIBLE);
            holder.updated_subject_layout.setVisibility(View.VISIBLE);

        }
        // Sets the subject text a second time, with the same value as before.
        holder.subject_name_text.setText(subjectNameList.get(position));
        //For If Teacher Not Assigned
        if (classNameList.get(position).equalsIgnoreCase("")) {
            // An empty class name turns the row into a single "Not Assigned" label by hiding the
            // subject and class views. Nothing in getView makes these views visible again, so this
            // relies on views being reused only for the same position.
            holder.parent_no_assigned.setText("Not Assigned");
            holder.parent_no_assigned.setVisibility(View.VISIBLE);
            holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
            holder.subject_name_text.setVisibility(View.GONE);
            holder.class_section_text.setVisibility(View.GONE);
            holder.subject_layout.setVisibility(View.GONE);
            holder.class_section_layout.setVisibility(View.GONE);

        }

        //For Holiday
        if (startTimeList.get(position).equalsIgnoreCase("Holiday")) {

            // A start time equal to "Holiday", in any letter case, marks a holiday row whose
            // end-time entry holds the text to show. This block replaces the start time set
            // earlier and swaps the regular layout for holiday_layout. Because it runs after the
            // not-assigned block, parent_no_assigned ends up holding the holiday text even when
            // the class name is empty.
            holder.start_time_text.setText("Holiday");
            holder.start_end_sepration_view.setVisibility(View.GONE);
            holder.parent_no_assigned.setText(endTimeList.get(position));
            holder.parent_no_assigned.setVisibility(View.VISIBLE);
            holder.parent_no_assigned_layout.setVisibility(View.VISIBLE);
            holder.end_time_text.setVisibility(View.GONE);
            holder.subject_name_text.setVisibility(View.GONE);
            holder.class_section_text.setVisibility(View.GONE);
            holder.subject_layout.setVisibility(View.GONE);
            holder.class_section_layout.setVisibility(View.GONE);

            holder.holiday_name_txt.setText(endTimeList.get(position));

            holder.holiday_layout.setVisibility(View.VISIBLE);
            holder.schedule_list_item_layout.setVisibility(View.GONE);

        } else {
            // Only non-holiday rows get the rounded background; holiday rows keep the background
            // their layout defines.
            holder.schedule_list_item_parent_layout.setBackgroundResource(R.drawable.bg_parent_rounded_corner);
        }
        return row;
    }

    /**
     * Holds the header's text view so a recycled header skips findViewById.
     */
    public static class DividerViewHolder {
        TextView groupName;

    }

    /**
     * Caches the child views of one schedule row. It is created once per inflated row and stored
     * as that row's tag.
     */
    private class ViewHolder {

        LinearLayout updated_class_section_layout, class_section_layout, subject_layout, updated_subject_layout;
        TextView start_time_text, end_time_text, subject_name_text, class_section_text, no_assigned, updated_subject_name, parent_no_assigned;
        LinearLayout parent_no_assigned_layout, no_assigned_layout;
        LinearLayout holiday_layout, schedule_list_item_layout, schedule_list_item_parent_layout;
        TextView holiday_name_txt, updated_class_section_text;
        View start_end_sepration_view;
        ImageView partion_view;
    }
}
