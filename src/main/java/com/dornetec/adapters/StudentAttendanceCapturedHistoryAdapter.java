/*
 * Shows the history of captured student attendance, one row per entry with class and section,
 * subject, present, absent and leave counts, and how many students have seen it. The data arrives
 * as parallel string lists that share one index per row, and the row count is taken from the class
 * name list alone. Tapping the seen count opens AttendanceSeenListActivity with that row's
 * attendance ID. Rows are recycled, but every child view is looked up again on each bind.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.views.AttendanceSeenListActivity;

import java.util.ArrayList;

public class StudentAttendanceCapturedHistoryAdapter extends BaseAdapter{

    Context ctx;
    public ArrayList<String> sectionNameList,classNameList,presentCountList,absentCountList, leaveCountList,subjectNameList,
             attendanceHistorySeenCountList,attendanceHistoryAttendanceIDList;
    /**
     * The lists are kept as given and read by the same position, so each must be at least as long
     * as className.
     */
    public StudentAttendanceCapturedHistoryAdapter(Context context,ArrayList<String> className, ArrayList<String> sectionName, ArrayList<String> SubjectName, ArrayList<String> presentCount, ArrayList<String> absentCount, ArrayList<String> leaveCount, ArrayList<String> attendanceHistorySeenCount, ArrayList<String> attendanceHistoryAttendanceID
    )
    {
        classNameList = className;
        sectionNameList = sectionName;
        this.presentCountList = presentCount;
        this.absentCountList = absentCount;
        this.leaveCountList = leaveCount;
        this.subjectNameList = SubjectName;
        attendanceHistorySeenCountList = attendanceHistorySeenCount;
        attendanceHistoryAttendanceIDList = attendanceHistoryAttendanceID;
        ctx = context;

    }

    @Override
    public int getCount() {
        // Only the class list sets the count; a shorter parallel list makes getView throw for the
        // last rows.
        return classNameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than any of the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; otherwise the recycled row is filled again.
        LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate( R.layout.student_attendance_captured_history, parent,false);
        }
        LinearLayout seen_count_layout = (LinearLayout) convertView.findViewById(R.id.seen_count_layout);
        ImageView eye_icon_img = (ImageView) convertView.findViewById(R.id.eye_icon_img);
        TextView seen_count_txt = (TextView) convertView.findViewById(R.id.seen_count_txt);
        LinearLayout subject_layout = (LinearLayout) convertView.findViewById(R.id.subject_layout);
        // The light font is loaded from the assets on every bind and applied to the subject text
        // only.
        Typeface font_Light = Typeface.createFromAsset ( ctx.getAssets(),
                AppController.getContext().getString(R.string.light_font) );

        TextView class_section_name_text = (TextView) convertView.findViewById(R.id.class_section_name_text);
        TextView subject_name_text = (TextView) convertView.findViewById(R.id.subject_name_text);
        TextView present_text = (TextView) convertView.findViewById(R.id.present_text);
        TextView leave_text = (TextView) convertView.findViewById(R.id.leave_text);
        TextView absent_text = (TextView) convertView.findViewById(R.id.absent_text);
        // Class "VII" with section "A" shows as "VII (A)".
        class_section_name_text.setText(classNameList.get(position)+" ("+sectionNameList.get(position)+")");
        subject_name_text.setTypeface(font_Light);
        // Strips "amp;" so "Art &amp; Craft" reads "Art & Craft".
        subject_name_text.setText(subjectNameList.get(position).replaceAll("amp;", ""));
        present_text.setText(presentCountList.get(position));
        absent_text.setText(absentCountList.get(position));
        leave_text.setText(leaveCountList.get(position));


        // The check uses the raw subject, so an empty subject hides the whole subject block.
        if(subjectNameList.get(position).equalsIgnoreCase("")) {
            subject_layout.setVisibility(View.GONE);
        } else {
            subject_layout.setVisibility(View.VISIBLE);
        }

        // A seen count of "12" reads "12 student(s)".
        seen_count_txt.setText(attendanceHistorySeenCountList.get(position)+" student(s)");
        eye_icon_img.setColorFilter(ContextCompat.getColor(ctx, R.color.delete_img_background_color), PorterDuff.Mode.SRC_IN);
        // The listener captures this bind's position, so the ID it sends belongs to the row shown
        // now.
        seen_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    Intent intent = new Intent(ctx,AttendanceSeenListActivity.class);
                    intent.putExtra("attendanceID", attendanceHistoryAttendanceIDList.get(position));
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when ctx is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return convertView;
    }

}
