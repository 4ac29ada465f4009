/*
 * Feeds a RecyclerView with one row per entry of the picture list. Each row gets only the matching
 * entry of the name list, after every "amp;" is stripped from it. All rows come from one layout.
 * The holder looks up the image and name views and gives the name a typeface loaded from the asset
 * path held in a string resource. The picture list sets the count, so the name list needs at least
 * as many entries; a shorter one makes binding throw, and the exception is caught and logged.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AbstractItem;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;

import java.util.ArrayList;
import java.util.List;

public  class LeaveStudenceAttendanceAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<AbstractItem> mItems;
    private LayoutInflater mLayoutInflater;
    ArrayList<String> studentPicList,studentNameList;


    public LeaveStudenceAttendanceAdapter(Context context,
                                          ArrayList<String> studentList,ArrayList<String> studentPicList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.studentPicList = studentPicList;
        this.studentNameList = studentList;
     }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only hands a
        // pooled holder back to the position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count is read from the picture list even though binding only reads the name list.
        return studentPicList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.leave_student_list_item_layout, parent, false);
        return new EdgeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;

            edgeViewHolder.student_name_txt.setText(studentNameList.get(position).replaceAll("amp;",""));

        } catch (Exception e) {
            // The log entry carries the class name, the method name and the line number taken from
            // the top stack frame.
            AppLogs.setLogException("LeaveStudenceAttendanceAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView leave_img;
        TextView student_name_txt;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            leave_img = itemView.findViewById(R.id.leave_img);
            student_name_txt = itemView.findViewById(R.id.student_name_txt);

            // A new Typeface is read from assets each time a holder is created, using the file
            // path stored in the light_font string resource.
            Typeface myTypeface = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
            student_name_txt.setTypeface(myTypeface);

        }
    }
}
