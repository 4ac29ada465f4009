/*
 * Shows one exam's per-subject results in a RecyclerView from parallel string lists that share the
 * same index: date, subject, obtained marks, maximum marks and grade. The item count comes from
 * subjectNameList, so every other list must be at least as long. Any failure while binding a row
 * is logged through AppLogs instead of being thrown.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ResultController;

import java.util.ArrayList;

public class ResultDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    Context ctx;
    ArrayList<String> obtainedMarksList, maxMarksList, gradeList, subjectNameList, examTimeList;
    ResultController resultController;

    public ResultDetailsAdapter(Context context, ArrayList<String> subjectNameList, ArrayList<String> obtainedMarksList, ArrayList<String> examMarksList, ArrayList<String> gradeList, String include_homework, ArrayList<String> dateList) {
        this.ctx = context;
        this.subjectNameList = subjectNameList;
        this.obtainedMarksList = obtainedMarksList;
        this.maxMarksList = examMarksList;
        this.gradeList = gradeList;
        this.examTimeList = dateList;
        resultController = ResultController.getInstance(ctx);
        mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            // Converts the exam date from "yyyy-MM-dd" to "dd MMM", which drops the year.
            String dateInString = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM", examTimeList.get(position));
            edgeViewHolder.date_txt.setText(dateInString);
            // Strips "amp;" so an HTML-escaped "&amp;" is shown as "&".
            edgeViewHolder.subject_name_txt.setText(subjectNameList.get(position).replaceAll("amp;", ""));
            // Obtained marks that contain "-" are shown as "-" alone. Other values are paired with
            // the maximum, so "45" and "50" show "45/50".
            if (!obtainedMarksList.get(position).contains("-")) {
                edgeViewHolder.obtained_marks_txt.setText(obtainedMarksList.get(position) + "/" + maxMarksList.get(position));
            } else {
                edgeViewHolder.obtained_marks_txt.setText("-");
            }
            // An empty grade shows "-". A null grade throws here and is caught below.
            if (!gradeList.get(position).equalsIgnoreCase("")) {
                edgeViewHolder.grade_txt.setText(gradeList.get(position));
            } else {
                edgeViewHolder.grade_txt.setText("-");
            }
        } catch (Exception e) {
            // Logs the line number of the top stack frame. The row keeps whatever text was set
            // before the failure.
            AppLogs.setLogException("ResultDetailsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return subjectNameList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.result_details_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type puts each position in its own recycling pool, so a
     * holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * The view lookups are done once, when the holder is created.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView date_txt, subject_name_txt, obtained_marks_txt, grade_txt;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            date_txt = itemView.findViewById(R.id.date_txt);
            subject_name_txt = itemView.findViewById(R.id.subject_name_txt);
            obtained_marks_txt = itemView.findViewById(R.id.obtained_marks_txt);
            grade_txt = itemView.findViewById(R.id.grade_txt);
        }
    }

}
