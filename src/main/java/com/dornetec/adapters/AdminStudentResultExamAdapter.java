/*
 * Lists exam results in a RecyclerView, one row per index across several parallel string lists,
 * with resultTypeList setting the row count. Each row shows an exam name and subject with
 * HTML-escaped ampersands cleaned up. When the adapter type is "Test", ignoring case, the row also
 * shows max marks, a reformatted test date and the publish date. Tapping a row opens
 * AdminStudentExamResultDetailsActivity with the exam name and ID taken from the same index. Each
 * list read for a row must be at least as long as resultTypeList, or binding or the click fails
 * and is logged.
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
import com.dornetec.views.AdminStudentExamResultDetailsActivity;

import java.util.ArrayList;

/**
 * The type Admin student result exam adapter.
 */
public class AdminStudentResultExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The Context.
     */
    Context ctx;
    /**
     * The Result type  list.
     */
    ArrayList<String> resultTypeList, resultTypeIDList, resultSubjectNameList, resultTestDateList, resultMaxMarksList, testPublishDateList, examNameList, examIDList;
    /**
     * The M layout inflater.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * The Result controller.
     */
    ResultController resultController;

    /**
     * Decides whether the Test-only fields are shown. It is compared ignoring case, so "test" also
     * matches.
     */
    String type = "";

    /**
     * Instantiates a new Admin student result exam adapter.
     *
     * @param resultTypeList is list of result type
     * @param ctx     the ctx
     */
    public AdminStudentResultExamAdapter(Context ctx, ArrayList<String> resultTypeList, ArrayList<String> resultTypeIDList, ArrayList<String> resultSubjectNameList, ArrayList<String> resultTestDateList, ArrayList<String> resultMaxMarksList, String type, ArrayList<String> testPublishDateList,  ArrayList<String> examNameList, ArrayList<String> examIDList) {
        // Every list is stored by reference, and all of them are read by the same position index.
        this.ctx = ctx;
        this.resultTypeList = resultTypeList;
        this.resultTypeIDList = resultTypeIDList;
        this.resultSubjectNameList = resultSubjectNameList;
        this.resultTestDateList = resultTestDateList;
        this.resultMaxMarksList = resultMaxMarksList;
        this.testPublishDateList = testPublishDateList;
        this.type = type;
        resultController = ResultController.getInstance(ctx);
        // Created once so every row inflation reuses the inflater.
        mLayoutInflater = LayoutInflater.from(ctx);
        this.examNameList = examNameList;
        this.examIDList = examIDList;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // The cast holds because onCreateViewHolder only creates ResultExamViewHolder.
            final ResultExamViewHolder mHolder = (ResultExamViewHolder) holder;
            // Strips "amp;" so text sent with HTML-escaped ampersands, such as "A&amp;B", shows as
            // "A&B".
            mHolder.exam_name.setText(resultTypeList.get(position).replaceAll("amp;", ""));
            mHolder.subject_name.setText(resultSubjectNameList.get(position).replaceAll("amp;", ""));
            // Only the Test case changes visibility. For other types these layouts keep whatever
            // visibility the row layout gives them.
            if (type.equalsIgnoreCase("Test")) {
                mHolder.max_marks_layout.setVisibility(View.VISIBLE);
                mHolder.date_layout.setVisibility(View.VISIBLE);
                mHolder.publish_date_layout.setVisibility(View.VISIBLE);
                mHolder.max_marks_name.setText(resultMaxMarksList.get(position));
                //Format - CCYY-MM-DD
                try {
                    // Only the text before the first space is used, so a value with a time after a
                    // space keeps just its date part. That part is passed with the patterns
                    // yyyy-MM-dd and dd MMM yyyy.
                    mHolder.test_date_name.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", resultTestDateList.get(position).split(" ")[0]));
                } catch (Exception e){
                    e.printStackTrace();
                }
                mHolder.publish_test_date_name.setText(testPublishDateList.get(position));
            }
            // The listener captures this bind's position and reads the exam lists at that index
            // when tapped.
            mHolder.list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(AppController.getContext(), AdminStudentExamResultDetailsActivity.class);
                        i.putExtra("examName", examNameList.get(position));
                        i.putExtra("examID", examIDList.get(position));
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context used is
                        // not an Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppController.getContext().startActivity(i);
                    } catch (Exception e) {
                        // An index past the end of the exam lists lands here, and the activity is
                        // not started.
                        AppLogs.setLogException("ResultFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            // Any failure while binding, such as a list shorter than resultTypeList, is logged
            // with the top stack frame's line number and does not stop the list.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // Only resultTypeList sets the row count. The other lists are indexed by the same
        // positions.
        return resultTypeList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = mLayoutInflater.inflate(R.layout.result_type_layout, parent, false);
        return new ResultExamViewHolder(view);
    }

    /**
     * View holder for a result exam row.
     */
    private static class ResultExamViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item views.
         */
        TextView exam_name, subject_name, max_marks_name, test_date_name, publish_test_date_name;
        /**
         * The first three layouts are made visible only for Test rows. list_item_layout is the tap
         * area.
         */
        LinearLayout max_marks_layout, date_layout, publish_date_layout,list_item_layout;


        /**
         * Instantiates a new Result exam view holder.
         *
         * @param itemView the item view
         */
        public ResultExamViewHolder(View itemView) {
            super(itemView);
            exam_name = (TextView) itemView.findViewById(R.id.exam_name);
            subject_name = (TextView) itemView.findViewById(R.id.subject_name);
            max_marks_name = (TextView) itemView.findViewById(R.id.max_marks_name);
            test_date_name = (TextView) itemView.findViewById(R.id.test_date_name);
            max_marks_layout = (LinearLayout) itemView.findViewById(R.id.max_marks_layout);
            date_layout = (LinearLayout) itemView.findViewById(R.id.date_layout);
            publish_date_layout = (LinearLayout) itemView.findViewById(R.id.publish_date_layout);
            publish_test_date_name = (TextView) itemView.findViewById(R.id.publish_test_date_name);
            list_item_layout = (LinearLayout) itemView.findViewById(R.id.list_item_layout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so holders are reused only for the same
        // position. onCreateViewHolder inflates the same layout regardless.
        return position;
    }
}
