/*
 * Shows one row per student fee record in a RecyclerView: the student's name, the total, expected
 * and paid amounts, and call and WhatsApp actions. onCreateViewHolder inflates the row, and the
 * holder looks up its views once. onBindViewHolder then copies the record at the position into
 * those views and stores its contact number as the tag of both action areas. The click handlers
 * read that tag when tapped and either open the dialer through the StudentFeesStatusList activity
 * or pass the number to CommonUtilities.openWhatsApp.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.StudentFeesDetailsGetterSetter;
import com.dornetec.views.StudentFeesStatusList;

import java.util.ArrayList;

/**
 * The type Admin student fees details adapter.
 */
public class AdminStudentFeesDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The Handler.
     */
    public static Handler handler;
    /**
     * The Student fees details getter setter array list.
     */
    ArrayList<StudentFeesDetailsGetterSetter> studentFeesDetailsGetterSetterArrayList;
    /**
     * The M layout inflater.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * The M context.
     */
    private Context mContext;


    /**
     * Instantiates a new Admin student fees details adapter.
     *
     * @param ctx                 the ctx
     * @param feesDetailsGetterSetterArrayList the student fees details list
     */
    public AdminStudentFeesDetailsAdapter(Context ctx, ArrayList<StudentFeesDetailsGetterSetter> feesDetailsGetterSetterArrayList) {
        this.mContext = ctx;
        // Created once from the context, so every row inflation reuses the same inflater.
        mLayoutInflater = LayoutInflater.from(mContext);
        // Kept by reference, not copied, so getItemCount and onBindViewHolder read the caller's
        // list directly. A null list makes getItemCount throw.
        this.studentFeesDetailsGetterSetterArrayList = feesDetailsGetterSetterArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent only
        // supplies layout parameters.
        final View view = mLayoutInflater.inflate(R.layout.student_fees_status_list_item_layout, parent, false);
        return new StudentFeesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return studentFeesDetailsGetterSetterArrayList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as a position past the end of the list, is caught
        // below and logged, so one bad record does not crash the list.
        try {
            // The cast holds because onCreateViewHolder only creates StudentFeesViewHolder.
            final StudentFeesViewHolder mHolder = (StudentFeesViewHolder) holder;
            mHolder.student_name_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getStudentName());
            mHolder.due_amount_value_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getTotalAmount());
            mHolder.expected_value_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getExpectedAmount());
            mHolder.paid_value_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getPaidAmount());
            mHolder.student_name_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getStudentName());
            mHolder.student_name_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getStudentName());
            // The number is stored on the view tag so the listeners read it at click time. They
            // always get the record the row currently shows.
            mHolder.dial_number_layout.setTag(studentFeesDetailsGetterSetterArrayList.get(position).getContactNumber());
            mHolder.whatsup_number_layout.setTag(studentFeesDetailsGetterSetterArrayList.get(position).getContactNumber());

            // A new listener is set on every bind and replaces the one from any earlier bind of
            // this holder.
            mHolder.dial_number_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // A tag of 12345 gives the URI tel:12345. ACTION_DIAL opens the dialer
                        // with the number filled in and does not place the call. A null tag throws
                        // here, and the exception is only printed.
                        intent.setData(Uri.parse("tel:" + view.getTag().toString()));
                        // Started from the activity instance that StudentFeesStatusList holds
                        // statically, not from mContext. If that instance is null, the exception
                        // is caught and printed.
                        StudentFeesStatusList.class_instance.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mHolder.whatsup_number_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The first argument is passed empty. Only the number from the tag varies
                        // per row.
                        CommonUtilities.openWhatsApp("", view.getTag().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Records the exception together with the line number of its top stack frame.
            AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * View holder for a student fees row.
     */
    private static class StudentFeesViewHolder extends RecyclerView.ViewHolder {

        /**
         * The fee and student text views.
         */
        TextView due_amount_value_txt, paid_value_txt,expected_value_txt, student_name_txt;

        /**
         * Tap areas whose tags hold the row's contact number for the click handlers.
         */
        LinearLayout dial_number_layout, whatsup_number_layout;

        /**
         * Instantiates a new Student fees view holder.
         *
         * @param itemView the item view
         */
        public StudentFeesViewHolder(View itemView) {
            super(itemView);

            paid_value_txt = (TextView) itemView.findViewById(R.id.paid_value_txt);
            due_amount_value_txt=(TextView) itemView.findViewById(R.id.due_amount_value_txt);
            expected_value_txt = (TextView) itemView.findViewById(R.id.expected_value_txt);
            student_name_txt = (TextView) itemView.findViewById(R.id.student_name_txt);

            dial_number_layout = (LinearLayout) itemView.findViewById(R.id.dial_number_layout);
            whatsup_number_layout = (LinearLayout) itemView.findViewById(R.id.whatsup_number_layout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        // onCreateViewHolder ignores the type and inflates the same layout for all of them.
        return position;
    }
}
