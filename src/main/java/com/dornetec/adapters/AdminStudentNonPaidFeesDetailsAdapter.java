/*
 * Lists student fee records in a RecyclerView with the same row layout, amounts and call and
 * WhatsApp actions as the paid fee list. It also switches each row between the fee header and a
 * message according to the record's paid details value. onCreateViewHolder inflates the row and
 * the holder finds its views once. onBindViewHolder fills them from the record at the position and
 * stores the contact number as a tag for the click handlers. When the record's paid details equal
 * "4", ignoring case, the header is hidden and the message shown; any other value does the
 * reverse.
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
 * The type Admin student non paid fees details adapter.
 */
public class AdminStudentNonPaidFeesDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
     * Instantiates a new Admin student non paid fees details adapter.
     *
     * @param ctx                 the ctx
     * @param feesDetailsGetterSetterArrayList the student fees details list
     */
    public AdminStudentNonPaidFeesDetailsAdapter(Context ctx, ArrayList<StudentFeesDetailsGetterSetter> feesDetailsGetterSetterArrayList) {
        this.mContext = ctx;
        // Created once so that each row inflation reuses the same inflater.
        mLayoutInflater = LayoutInflater.from(mContext);
        // Kept by reference, not copied, so row count and binding follow the caller's list. A null
        // list makes getItemCount throw.
        this.studentFeesDetailsGetterSetterArrayList = feesDetailsGetterSetterArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View view = mLayoutInflater.inflate(R.layout.student_fees_status_list_item_layout, parent, false);
        return new StudentNonPaidFeesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return studentFeesDetailsGetterSetterArrayList.size();    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every failure during binding, such as a null paid details value, is caught below and
        // logged instead of crashing the list. Any visibility changes after the failing step are
        // then skipped.
        try {
            // The cast holds because onCreateViewHolder only returns StudentNonPaidFeesViewHolder.
            final StudentNonPaidFeesViewHolder mHolder = (StudentNonPaidFeesViewHolder) holder;
            mHolder.student_name_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getStudentName());
            mHolder.due_amount_value_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getTotalAmount());
            mHolder.expected_value_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getExpectedAmount());
            mHolder.paid_value_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getPaidAmount());
            mHolder.student_name_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getStudentName());
            mHolder.student_name_txt.setText(studentFeesDetailsGetterSetterArrayList.get(position).getStudentName());
            // The number travels on the view tag, so the listeners read it when tapped rather than
            // capturing it now.
            mHolder.dial_number_layout.setTag(studentFeesDetailsGetterSetterArrayList.get(position).getContactNumber());
            mHolder.whatsup_number_layout.setTag(studentFeesDetailsGetterSetterArrayList.get(position).getContactNumber());

            // A new listener replaces any listener set by an earlier bind of this holder.
            mHolder.dial_number_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // A tag of 12345 becomes tel:12345. ACTION_DIAL only opens the dialer with
                        // the number filled in. A null tag throws here, and the exception is
                        // printed and ignored.
                        intent.setData(Uri.parse("tel:" + view.getTag().toString()));
                        // Uses the activity that StudentFeesStatusList keeps in a static field. If
                        // that field is null, the call throws and the exception is caught and
                        // printed.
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
                        // The first argument is empty. Only the row's number from the tag changes.
                        CommonUtilities.openWhatsApp("", view.getTag().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Paid details "4": hide the fees header and show the no-student/no-fees message
            if(studentFeesDetailsGetterSetterArrayList.get(position).getPaidDetails().equalsIgnoreCase("4")){
                mHolder.fees_details_header_layout.setVisibility(View.GONE);
                mHolder.no_student_and_fees_service_text.setVisibility(View.VISIBLE);
            }else{
                // Each branch sets both views, so a row bound again after its record changes never
                // keeps the previous visibility. For example, "4" hides the header, and "1" shows
                // it again and hides the message.
                mHolder.fees_details_header_layout.setVisibility(View.VISIBLE);
                mHolder.no_student_and_fees_service_text.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Records the exception with the line number of its top stack frame.
            AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * View holder for a student non paid fees row.
     */
    private static class StudentNonPaidFeesViewHolder extends RecyclerView.ViewHolder {

        /**
         * The fee and student text views.
         */
        TextView due_amount_value_txt, paid_value_txt,expected_value_txt, student_name_txt, no_student_and_fees_service_text;

        /**
         * fees_details_header_layout is the part hidden for records whose paid details are "4".
         * The other two are tap areas that carry the contact number as a tag.
         */
        LinearLayout dial_number_layout, whatsup_number_layout, fees_details_header_layout;

        /**
         * Instantiates a new Student non paid fees view holder.
         *
         * @param itemView the item view
         */
        public StudentNonPaidFeesViewHolder(View itemView) {
            super(itemView);

            paid_value_txt = (TextView) itemView.findViewById(R.id.paid_value_txt);
            due_amount_value_txt=(TextView) itemView.findViewById(R.id.due_amount_value_txt);
            expected_value_txt = (TextView) itemView.findViewById(R.id.expected_value_txt);
            student_name_txt = (TextView) itemView.findViewById(R.id.student_name_txt);
            // Message shown instead of the fee header for records whose paid details are "4".
            no_student_and_fees_service_text = (TextView) itemView.findViewById(R.id.no_student_and_fees_service_text);

            dial_number_layout = (LinearLayout) itemView.findViewById(R.id.dial_number_layout);
            whatsup_number_layout = (LinearLayout) itemView.findViewById(R.id.whatsup_number_layout);
            fees_details_header_layout = (LinearLayout) itemView.findViewById(R.id.fees_details_header_layout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so holders are reused only for
        // the same position. onCreateViewHolder ignores the type and always inflates the same
        // layout.
        return position;
    }
}
