/*
 * Lists exam results in a RecyclerView from parallel string lists indexed by position, and the
 * item count comes from resultTypeList. Each row shows the exam and subject names. When the
 * adapter's type is "Test", it also shows maximum marks, the test date and the publish date.
 * Tapping a row starts StudentExamResultDetailsActivity with that row's exam name and ID. Failures
 * while binding or on a tap are logged through AppLogs.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.ResultController;
import com.dornetec.views.StudentExamResultDetailsActivity;

import java.util.ArrayList;

public class ResultExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared with "Test", ignoring case, to decide whether the extra test fields are shown.
     */
    String type = "";
    private LayoutInflater mLayoutInflater;
    Context ctx;
    ArrayList<String> resultTypeIDList, resultTypeList, resultSubjectNameList, resultTestDateList, resultMaxMarksList, testPublishDateList, examNameList, examIDList;
    ResultController resultController;

    /**
     * The parameter order differs from the field order: the type names come before the type IDs,
     * and subjectNameList fills resultSubjectNameList.
     */
    public ResultExamAdapter(Context context, ArrayList<String> resultTypeList, ArrayList<String> resultTypeIDList, ArrayList<String> subjectNameList, ArrayList<String> dateList, ArrayList<String> maxMarksList, String types, ArrayList<String> testPublishDate, ArrayList<String> examNameList, ArrayList<String> examIDList) {
        this.ctx = context;
        this.resultTypeList = resultTypeList;
        this.resultTypeIDList = resultTypeIDList;
        this.resultSubjectNameList = subjectNameList;
        this.resultTestDateList = dateList;
        this.resultMaxMarksList = maxMarksList;
        this.testPublishDateList = testPublishDate;
        this.type = types;
        resultController = ResultController.getInstance(ctx);
        mLayoutInflater = LayoutInflater.from(context);
        this.examNameList = examNameList;
        this.examIDList = examIDList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            // Strips "amp;" so an HTML-escaped "&amp;" is shown as "&".
            edgeViewHolder.exam_name.setText(resultTypeList.get(position).replaceAll("amp;", ""));
            edgeViewHolder.subject_name.setText(resultSubjectNameList.get(position).replaceAll("amp;", ""));
            // The three extra layouts are only made visible for "Test". For any other type, their
            // visibility stays as the layout inflated it.
            if (type.equalsIgnoreCase("Test")) {
                edgeViewHolder.max_marks_layout.setVisibility(View.VISIBLE);
                edgeViewHolder.date_layout.setVisibility(View.VISIBLE);
                edgeViewHolder.publish_date_layout.setVisibility(View.VISIBLE);
                edgeViewHolder.max_marks_name.setText(resultMaxMarksList.get(position));
                try {
                    // Takes the date part before the first space and reformats it from
                    // "yyyy-MM-dd" to "dd MMM yyyy". A failure is caught here, so the publish date
                    // below is still set.
                    String newDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", resultTestDateList.get(position).split(" ")[0]);
                    edgeViewHolder.test_date_name.setText(newDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The publish date is shown exactly as given, without reformatting.
                edgeViewHolder.publish_test_date_name.setText(testPublishDateList.get(position));
            }
            // The listener is replaced on each bind and captures the final position. That position
            // is used to pick the exam name and ID.
            edgeViewHolder.list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent resultDetailsIntent = new Intent(AppController.getContext(), StudentExamResultDetailsActivity.class);
                        resultDetailsIntent.putExtra("examName", examNameList.get(position));
                        resultDetailsIntent.putExtra("examID", examIDList.get(position));
                        // The activity is started from AppController.getContext() rather than from
                        // an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK when the
                        // starting context is not an Activity.
                        resultDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppController.getContext().startActivity(resultDetailsIntent);
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures anywhere in the bind, such as a list shorter than resultTypeList,
            // and leaves the row partly bound.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return resultTypeList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.result_type_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    /**
     * Each position gets its own view type, so a holder is never rebound to a different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView exam_name, subject_name, max_marks_name, test_date_name, publish_test_date_name;
        LinearLayout list_item_layout, max_marks_layout, date_layout, publish_date_layout;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            exam_name = itemView.findViewById(R.id.exam_name);
            subject_name = itemView.findViewById(R.id.subject_name);
            max_marks_name = itemView.findViewById(R.id.max_marks_name);
            test_date_name = itemView.findViewById(R.id.test_date_name);
            max_marks_layout = itemView.findViewById(R.id.max_marks_layout);
            date_layout = itemView.findViewById(R.id.date_layout);
            publish_date_layout = itemView.findViewById(R.id.publish_date_layout);
            publish_test_date_name = itemView.findViewById(R.id.publish_test_date_name);
            list_item_layout = itemView.findViewById(R.id.list_item_layout);
        }
    }
}
