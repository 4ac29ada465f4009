/*
 * Lists result rows in a RecyclerView from several parallel string lists, one row per index, with
 * resultTypeList giving the count. Each row shows an exam name and subject with HTML-escaped
 * ampersands cleaned up. When the adapter type is "Test", ignoring case, the row also shows max
 * marks, a reformatted test date and the publish date. Tapping a row opens
 * AdminStudentResultDetailsActivity with the subject ID and subject name from the same index.
 * Lists shorter than resultTypeList make binding or the click fail, which is caught and logged.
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
import com.dornetec.views.AdminStudentResultDetailsActivity;

import java.util.ArrayList;

/**
 * The type Admin student result type adapter.
 */
public class AdminStudentResultTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The Context.
     */
    Context ctx;
    /**
     * The Result type  list.
     */
    ArrayList<String> resultTypeList, resultTypeIDList, resultSubjectNameList, resultTestDateList, resultMaxMarksList, testPublishDateList, testSubjectIDList;
    /**
     * The M layout inflater.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * The Result controller.
     */
    ResultController resultController;

    /**
     * Compared ignoring case to decide whether the Test-only fields appear.
     */
    String type = "";

    /**
     * Instantiates a new Admin student result type adapter.
     *
     * @param resultTypeList  is list of result type
     * @param ctx             the ctx
     * @param testSubjectIDList the test subject id list
     */
    public AdminStudentResultTypeAdapter(Context ctx, ArrayList<String> resultTypeList, ArrayList<String> resultTypeIDList, ArrayList<String> resultSubjectNameList, ArrayList<String> resultTestDateList, ArrayList<String> resultMaxMarksList, String type, ArrayList<String> testPublishDateList, ArrayList<String> testSubjectIDList) {
        // All lists are kept by reference and read by the same position index.
        this.ctx = ctx;
        this.resultTypeList = resultTypeList;
        this.resultTypeIDList = resultTypeIDList;
        this.resultSubjectNameList = resultSubjectNameList;
        this.resultTestDateList = resultTestDateList;
        this.resultMaxMarksList = resultMaxMarksList;
        this.testPublishDateList = testPublishDateList;
        this.testSubjectIDList = testSubjectIDList;
        this.type = type;
        resultController = ResultController.getInstance(ctx);
        // Created once so each row inflation reuses the same inflater.
        mLayoutInflater = LayoutInflater.from(ctx);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // The cast holds because onCreateViewHolder only returns ResultTypeViewHolder.
            final ResultTypeViewHolder mHolder = (ResultTypeViewHolder) holder;
            // Removes "amp;" left from HTML-escaped ampersands, turning "A&amp;B" into "A&B".
            mHolder.exam_name.setText(resultTypeList.get(position).replaceAll("amp;", ""));
            mHolder.subject_name.setText(resultSubjectNameList.get(position).replaceAll("amp;", ""));
            // Captures this bind's position, so a tap reads the subject lists at the index the row
            // was bound for.
            mHolder.list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(AppController.getContext(), AdminStudentResultDetailsActivity.class);
                        i.putExtra("subjectID", testSubjectIDList.get(position));
                        // The subject name extra is taken straight from the list, without the
                        // ampersand cleanup applied to the displayed text.
                        i.putExtra("subjectName", resultSubjectNameList.get(position));
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not
                        // an Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppController.getContext().startActivity(i);
                    } catch (Exception e) {
                        // A subject list shorter than the tapped position ends here, and no
                        // activity starts.
                        AppLogs.setLogException("ResultFragment", "onCreateView",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            // Visibility only changes for Test rows. Other types leave these layouts as the row
            // layout defines them.
            if (type.equalsIgnoreCase("Test")) {
                mHolder.max_marks_layout.setVisibility(View.VISIBLE);
                mHolder.date_layout.setVisibility(View.VISIBLE);
                mHolder.publish_date_layout.setVisibility(View.VISIBLE);
                mHolder.max_marks_name.setText(resultMaxMarksList.get(position));
                //Format - CCYY-MM-DD
                try {
                    // Only the part before the first space is kept, dropping any time after it.
                    // That part is passed with the patterns yyyy-MM-dd and dd MMM yyyy.
                    mHolder.test_date_name.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", resultTestDateList.get(position).split(" ")[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHolder.publish_test_date_name.setText(testPublishDateList.get(position));
            }

        } catch (Exception e) {
            // Any binding failure, such as a list shorter than resultTypeList, is logged with the
            // top stack frame's line number. Binding of this row stops at the failing step.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // Row count comes from resultTypeList alone. The other lists must be at least as long.
        return resultTypeList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = mLayoutInflater.inflate(R.layout.result_type_layout, parent, false);
        return new ResultTypeViewHolder(view);
    }

    /**
     * View holder for a result type row.
     */
    private static class ResultTypeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item views.
         */
        TextView exam_name, subject_name, max_marks_name, test_date_name, publish_test_date_name;
        /**
         * Shown only when the adapter type is Test.
         */
        LinearLayout max_marks_layout, date_layout, publish_date_layout;
        /**
         * Tap area for the whole row that opens the subject's result details.
         */
        LinearLayout list_item_layout;


        /**
         * Instantiates a new Result type view holder.
         *
         * @param itemView the item view
         */
        public ResultTypeViewHolder(View itemView) {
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

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only for the same position.
        // onCreateViewHolder ignores the type and inflates the same layout.
        return position;
    }
}
