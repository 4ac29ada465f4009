/*
 * Backs a RecyclerView of staff attendance rows built from the teacher_attendance_list_item_layout
 * layout. onCreateViewHolder inflates a row without attaching it and wraps it in EdgeViewHolder,
 * which looks up the name, avatar, time, activity-count and status views once. onBindViewHolder
 * fetches the StaffAttendanceGetterSetter at the bound position inside a try block that prints any
 * exception. The row count comes straight from the list given to the constructor.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.controllers.AttendanceController;
import com.dornetec.gettersetter.StaffAttendanceGetterSetter;

import java.util.List;

public class EmployeeAttendanceAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<StaffAttendanceGetterSetter> mItems;
    private Context mContext;

    AttendanceController attendanceController;

    /**
     * The list is kept by reference, so getItemCount follows any later changes the caller makes to
     * it.
     */
    public EmployeeAttendanceAdapter(Context c, List<StaffAttendanceGetterSetter> items) {

        super();
        mContext = c;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mItems = items;
        this.mContext = c;

    }


    @Override
    public int getItemCount() {
        return  mItems.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating your view
        View v = mLayoutInflater.inflate(R.layout.teacher_attendance_list_item_layout, parent, false);
        //passing your view to own ViewHolder
        return new EdgeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Any exception here, such as a position beyond the list or a holder of another class, is
        // caught and its stack trace printed instead of propagating.
        try {

            EdgeViewHolder tabViewHolder = (EdgeViewHolder) holder;
            StaffAttendanceGetterSetter staffAttendance = mItems.get(position);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type. RecyclerView pools holders per
        // type, so a holder bound at one position is never reused for another position.
        return position;
    }

    /**
     * Static, so it holds no reference to the adapter. The constructor resolves its child views
     * once per inflated row.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout activity_layout,start_end_time_layout;
        TextView name_text_img,teacher_name,activity_count_txt,start_time_txt,end_time_txt,attendance_Status_txt;
        ImageView user_img;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            name_text_img=itemView.findViewById(R.id.name_text_img);
            activity_layout=itemView.findViewById(R.id.activity_layout);
            teacher_name=itemView.findViewById(R.id.teacher_name);
            end_time_txt=itemView.findViewById(R.id.end_time_txt);
            start_time_txt=itemView.findViewById(R.id.start_time_txt);
            activity_count_txt=itemView.findViewById(R.id.activity_count_txt);
            user_img=itemView.findViewById(R.id.user_img);
            name_text_img=itemView.findViewById(R.id.name_text_img);
            attendance_Status_txt=itemView.findViewById(R.id.attendance_Status_txt);
            start_end_time_layout=itemView.findViewById(R.id.start_end_time_layout);
        }

    }

}
