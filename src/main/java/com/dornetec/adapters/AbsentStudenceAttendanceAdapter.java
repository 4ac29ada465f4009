/*
 * Feeds a RecyclerView one row per student from parallel lists of names and pictures. The row
 * count comes from the picture list, while each bound row reads only its name, so the name list
 * must be at least as long. If it is shorter, binding throws; the exception is logged through
 * AppLogs and that row's name stays unset.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AbstractItem;
import com.dornetec.commons.AppLogs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AbsentStudenceAttendanceAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
    private List<AbstractItem> mItems;
    private LayoutInflater mLayoutInflater;
    /**
     * Static, so the context of the most recently constructed adapter is the one every view holder
     * uses for its text colour.
     */
    static Context mContext;

    ArrayList<String> studentNameList;
    ArrayList<String> studentPicList;
    ArrayList<String> studentStatusList;

    public AbsentStudenceAttendanceAdapter(Context context, ArrayList<String> studentNameList, ArrayList<String> studentPicList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.studentPicList = studentPicList;
        this.studentNameList = studentNameList;
    }

    @Override
    public int getItemCount() {
        return studentPicList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.absent_student_list_item_layout, parent, false);
        return new EdgeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;
            // Strips leftover "amp;" text, for example "A &amp; B" becomes "A & B".
            edgeHolder.student_name_txt.setText((studentNameList.get(position)).replaceAll("amp;", ""));
        } catch (Exception e) {
            // Logs the class, the method and the line number from the top stack frame instead of
            // rethrowing.
            AppLogs.setLogException("AbsentStudenceAttendanceAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a holder is recycled only for the same position;
        // onCreateViewHolder ignores the type and inflates one layout for all.
        return i;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView imgSeatSelected;
        TextView student_name_txt;

        public EdgeViewHolder(View v) {
            super(v);
            imgSeatSelected = (CircleImageView) v.findViewById(R.id.img_seat_selected);
            student_name_txt = (TextView) v.findViewById(R.id.student_name_txt);
            student_name_txt.setTextColor(mContext.getResources().getColor(R.color.light_text_color));
        }
    }

}
