/*
 * Represents one row of a class schedule list and binds its strings into the
 * schedule_list_item_layout view. The constructor stores the original subject, times, teacher, and
 * an optional override subject and teacher. getView decides which panels show: first from the
 * override subject, then from the original subject and teacher name. getViewType gives the adapter
 * the row kind so it can recycle matching views.
 */
package com.dornetec.commons;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.adapters.TwoTextArrayAdapter;
import com.bumptech.glide.Glide;

public class ScheduleListItem implements Item {

    /**
     * Set only by the constructor. getView calls equalsIgnoreCase on subjectNameValuie and
     * teacherNameValue, so both must be non-null.
     */
    private String subjectNameValuie, timeValue;
    private String teacherNameValue = "";
    /**
     * The constructor assigns every field, so these empty-string defaults never survive
     * construction; callers may pass null.
     */
    private String endTime,teacherImageURL = "",updatedTeacherName = "",updatedTeacherImageURL = "", updatedSubjectName = "";

    public ScheduleListItem(String subjectNameValuie, String timeValue, String endTime,
                            String teacherNameValue, String teacherImageURL, String updatedSubjectName,
                            String updatedTeacherName, String updatedTeacherImageURL) {
        this.subjectNameValuie = subjectNameValuie;
        this.timeValue = timeValue;
        this.teacherNameValue = teacherNameValue;
        this.endTime = endTime;
        this.updatedSubjectName = updatedSubjectName;
        this.updatedTeacherName = updatedTeacherName;
        this.updatedTeacherImageURL = updatedTeacherImageURL;
        this.teacherImageURL = teacherImageURL;
    }

    @Override
    public int getViewType() {
        // The adapter compares this ordinal across items, so only views built for LIST_ITEM rows
        // are passed back here as convertView.
        return TwoTextArrayAdapter.RowType.LIST_ITEM.ordinal();
    }

    /**
     * Inflates a new view only when no convertView is given, and binds this item's data to
     * whichever view is returned.
     */
    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            // Inflated with no parent, so layout parameters from a parent are not applied here.
            view = inflater.inflate(R.layout.schedule_list_item_layout,
                    null);
        } else {
            // A recycled view keeps the visibility and text of the item it showed before. Every
            // branch below therefore sets each toggled view explicitly.
            view = convertView;
        }
            // The font is loaded from assets on every call, not cached.
            Typeface tf = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
            TextView subjectName = (TextView) view.findViewById(R.id.subject_name);
            TextView startTime = (TextView) view.findViewById(R.id.start_time_text);
           TextView endTimeView = (TextView) view.findViewById(R.id.end_time_text);
           TextView teacherName = (TextView) view.findViewById(R.id.teacher_name_txt);

            LinearLayout listItemLayout = (LinearLayout) view.findViewById(R.id.class_schedule_list_item_layout);
            ImageView partitionView = (ImageView)view.findViewById(R.id.partion_view);

            TextView noAssigned = (TextView) view.findViewById(R.id.no_assigned);
            TextView updatedSubjectName = (TextView) view.findViewById(R.id.updated_subject_name);
            TextView updatedTeacherName = (TextView) view.findViewById(R.id.updated_teacher_name);
            LinearLayout updatedTeacherLayout = (LinearLayout)view.findViewById(R.id.updated_teacher_layout);
            LinearLayout teacherProfileLayout = (LinearLayout)view.findViewById(R.id.teacher_profile_layout);
            TextView parentNoAssigned = (TextView) view.findViewById(R.id.parent_no_assigned);

            ImageView teacherImg = (ImageView)view.findViewById(R.id.teacher_img);
            ImageView updatedTeacherProfileImg = (ImageView)view.findViewById(R.id.updated_teacher_img);



            teacherName.setText(teacherNameValue);
            subjectName.setText(subjectNameValuie);
            startTime.setText(timeValue);
            endTimeView.setText(endTime);


            subjectName.setTypeface(tf);
            startTime.setTypeface(tf);
            endTimeView.setTypeface(tf);
            teacherName.setTypeface(tf);
            noAssigned.setTypeface(tf);
            updatedSubjectName.setTypeface(tf);
            updatedTeacherName.setTypeface(tf);



            // An exception thrown while starting the teacher image load is printed and swallowed,
            // so the rest of the row still binds.
            try {
                Glide.with(AppController.getContext())
                        .load(teacherImageURL)
                        .into(teacherImg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // "X" marks a cancelled period; any other non-empty value is a substitution
            if(this.updatedSubjectName != null && !this.updatedSubjectName.equalsIgnoreCase("null") && !this.updatedSubjectName.equalsIgnoreCase("")) {

                // The comparison ignores case, so a lowercase "x" also takes the cancelled branch.
                if(this.updatedSubjectName.equalsIgnoreCase("X")) {
                    partitionView.setVisibility(View.VISIBLE);
                    noAssigned.setVisibility(View.VISIBLE);
                    updatedSubjectName.setVisibility(View.GONE);
                    updatedTeacherLayout.setVisibility(View.GONE);
                } else {
                    // A substitution shows the override subject and teacher beside the original;
                    // the noAssigned view is hidden in this branch.
                    partitionView.setVisibility(View.VISIBLE);
                    noAssigned.setVisibility(View.GONE);

                    updatedTeacherLayout.setVisibility(View.VISIBLE);
                    updatedSubjectName.setVisibility(View.VISIBLE);
                    updatedSubjectName.setText(this.updatedSubjectName);
                    updatedTeacherName.setText(this.updatedTeacherName);

                    // This loads the override teacher's photo into its own image view. The
                    // original teacher image set above stays in place.
                    Glide.with(AppController.getContext())
                            .load(updatedTeacherImageURL)
                            .into(updatedTeacherProfileImg);
                }
            } else {
                // With no override, all override views are hidden. This stops a recycled row from
                // still showing an earlier item's substitution.
                partitionView.setVisibility(View.GONE);
                noAssigned.setVisibility(View.GONE);
                updatedSubjectName.setVisibility(View.GONE);
                updatedTeacherLayout.setVisibility(View.GONE);
            }


            // The Lunch check runs first and ignores case. A subject of "lunch" with a non-empty
            // teacher name still shows "Lunch" and hides the teacher profile.
            if(subjectNameValuie.equalsIgnoreCase("Lunch")) {
                parentNoAssigned.setVisibility(View.VISIBLE);
                parentNoAssigned.setText("Lunch");
                teacherProfileLayout.setVisibility(View.GONE);
                subjectName.setVisibility(View.GONE);
            } else if(teacherNameValue.equalsIgnoreCase("")) {
                parentNoAssigned.setVisibility(View.VISIBLE);
                parentNoAssigned.setText("Not Assigned");
                teacherProfileLayout.setVisibility(View.GONE);
                subjectName.setVisibility(View.GONE);
            } else {
                // This restores the views that the two branches above hide, because a recycled
                // view may arrive with them hidden.
                parentNoAssigned.setVisibility(View.GONE);
                teacherProfileLayout.setVisibility(View.VISIBLE);
                subjectName.setVisibility(View.VISIBLE);
            }


        return view;
    }
}
