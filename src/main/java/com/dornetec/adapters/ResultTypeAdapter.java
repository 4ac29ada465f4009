/*
 * Binds parallel lists of result data into rows of result_type_layout, one row per entry of
 * resultTypeList. Every row shows the exam and subject names. When type equals "Test", ignoring
 * case, the row also reveals the max-marks, test-date and publish-date sections and fills them.
 * Tapping a row starts StudentResultDetailsActivity with the subject ID, subject name and test ID
 * taken from the same position. All lists are read by the same position index. A failure while
 * binding is logged through AppLogs, so the row keeps whatever it already showed.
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
import com.dornetec.views.StudentResultDetailsActivity;

import java.util.ArrayList;

public class ResultTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    /**
     * Parallel lists: index i in each list describes the same result row. resultTypeList alone
     * sets the item count, so each other list read for a row needs at least that many entries.
     */
    ArrayList<String> resultTypeList;
    ArrayList<String> resultSubjectNameList;
    ArrayList<String> resultTestDateList;
    ArrayList<String> resultMaxMarksList;
    ArrayList<String> testPublishDateList;
    ArrayList<String> testSubjectIDList;
    ResultController resultController;
    ArrayList<String> resultTypeIDList;
    ArrayList<String> testIDList;

    private LayoutInflater mLayoutInflater;
    /**
     * Compared case-insensitively with "Test" on every bind. A null value makes that comparison
     * throw; the outer catch logs it and the test-only fields are left as they are.
     */
    String type = "";

    public ResultTypeAdapter(Context ctx, ArrayList<String> resultTypeList, ArrayList<String> resultTypeIDList, ArrayList<String> resultSubjectNameList, ArrayList<String> resultTestDateList,
                             ArrayList<String> resultMaxMarksList,String type,ArrayList<String> testPublishDateList,ArrayList<String> testIDList, ArrayList<String> testSubjectIDList) {
        this.ctx = ctx;
        this.resultTypeList = resultTypeList;
        this.resultTypeIDList = resultTypeIDList;
        this.resultSubjectNameList = resultSubjectNameList;
        this.resultTestDateList = resultTestDateList;
        this.resultMaxMarksList = resultMaxMarksList;
        this.testPublishDateList = testPublishDateList;
        this.testSubjectIDList = testSubjectIDList;
        this.testIDList = testIDList;
        this.type = type;
        resultController = ResultController.getInstance(this.ctx);
        // Created once from ctx and reused for every row that onCreateViewHolder inflates.
        mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // The cast holds because onCreateViewHolder only ever returns EdgeViewHolder.
            final EdgeViewHolder holder1 = (EdgeViewHolder) holder;
            // Strips every "amp;" so that an entity-escaped "&amp;" shows as "&". Any literal
            // "amp;" in a name is removed too.
            holder1.exam_name.setText(resultTypeList.get(position).replaceAll("amp;",""));
            holder1.subject_name.setText(resultSubjectNameList.get(position).replaceAll("amp;",""));
            // The lists are read inside onClick, at click time, so the extras reflect the list
            // contents when the row is tapped rather than when it was bound.
            holder1.list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent intent = new Intent(AppController.getContext(), StudentResultDetailsActivity.class);
                        intent.putExtra("subjectID", testSubjectIDList.get(position));
                        intent.putExtra("subjectName", resultSubjectNameList.get(position));
                        intent.putExtra("testID", testIDList.get(position));

                        // The start uses the application context, which is not an Activity, and
                        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a
                        // context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppController.getContext().startActivity(intent);
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            if(type.equalsIgnoreCase("Test"))
            {
                holder1.max_marks_layout.setVisibility(View.VISIBLE);
                holder1.date_layout.setVisibility(View.VISIBLE);
                holder1.publish_date_layout.setVisibility(View.VISIBLE);

                holder1.max_marks_name.setText(resultMaxMarksList.get(position));
                try {
                    // Keeps only the text before the first space, which drops a trailing time
                    // part. It parses the rest as yyyy-MM-dd and rewrites it as day, short month
                    // name and year.
                    String testDate = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", resultTestDateList.get(position).split(" ")[0]);
                    holder1.test_date_name.setText(testDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The publish date is shown exactly as received, without the reformatting applied
                // to the test date.
                holder1.publish_test_date_name.setText(testPublishDateList.get(position));

            }

        } catch (Exception e) {
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // An entry missing from any other list makes that row's bind throw
        // IndexOutOfBoundsException, which is caught and logged.
        return resultTypeList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.result_type_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView exam_name;
        TextView subject_name;
        TextView max_marks_name;
        TextView test_date_name;
        LinearLayout max_marks_layout;
        LinearLayout date_layout;
        LinearLayout publish_date_layout;
        LinearLayout list_item_layout;
        TextView publish_test_date_name;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            exam_name = (TextView) itemView.findViewById(R.id.exam_name);
            subject_name = (TextView) itemView.findViewById(R.id.subject_name);
            max_marks_name = (TextView) itemView.findViewById(R.id.max_marks_name);
            test_date_name = (TextView) itemView.findViewById(R.id.test_date_name);
            max_marks_layout = (LinearLayout) itemView.findViewById(R.id.max_marks_layout);
            date_layout = (LinearLayout) itemView.findViewById(R.id.date_layout);
            publish_date_layout = (LinearLayout) itemView.findViewById(R.id.publish_date_layout);
            list_item_layout = (LinearLayout) itemView.findViewById(R.id.list_item_layout);
            publish_test_date_name = (TextView) itemView.findViewById(R.id.publish_test_date_name);

        }
    }
}
