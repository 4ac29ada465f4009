/*
 * Lists feedback and issue entries in RecyclerView rows showing type, title, description and a
 * reformatted creation date, with an icon chosen by type. On bind, each row's layout is tagged
 * with a list of seven raw field values. The row's click listener reads that tag by index to fill
 * the extras of a FeedbackDetailsActivity intent. The list passed to the constructor is kept by
 * reference, so row count and content follow it.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.FeedbackGetterSetter;
import com.dornetec.views.FeedbackDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list and is replaced by the constructor argument; getItemCount reads
     * whichever list is held.
     */
    List<FeedbackGetterSetter> data = Collections.emptyList();
    FeedbackGetterSetter current;
    int currentPos = 0;
    private Context context;

    public FeedbackListAdapter(Context context, List<FeedbackGetterSetter> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.feedback_list_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        try {
            MyHolder holder = (MyHolder) holder1;
            FeedbackGetterSetter current = data.get(position);
            holder.type_textview.setText(current.getType());
            holder.title_textview.setText(current.getTitle());
            holder.description_textview.setText(current.getDescription());
            // Shows the created date as day-month-year with 12-hour time and AM/PM, while the raw
            // stored string goes into the tag below.
            holder.date_textview.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss",
                    "dd-MM-yyyy hh:mm aa",current.getCreatedDate()));
            // Index order matters: 0 title, 1 description, 2 status, 3 created date, 4 type, 5
            // feedback id, 6 response. The click handler reads these exact indices, so adding or
            // moving a field means changing both places.
            List<String> feedbackFields = new ArrayList<String>();
            feedbackFields.add(current.getTitle());
            feedbackFields.add(current.getDescription());
            feedbackFields.add(current.getStatus());
            feedbackFields.add(current.getCreatedDate());
            feedbackFields.add(current.getType());
            feedbackFields.add(current.getFeedbackID());
            feedbackFields.add(current.getResponse());

            // Type is matched ignoring case, so "Feedback" or "FEEDBACK" get the feedback icon and
            // any other value gets the issue icon. A null type throws, and the outer catch prints
            // it.
            if (current.getType().toLowerCase().equalsIgnoreCase("feedback")) {
                holder.type.setImageResource(R.mipmap.feedback);
            } else {
                holder.type.setImageResource(R.mipmap.issue);
            }
            // Storing the values on the view lets the listener read the data of the row as last
            // bound, instead of holding its own copy of the entry.
            holder.list_item_layout.setTag(feedbackFields);
            holder.list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, FeedbackDetailsActivity.class);
                        // Calling toString on a null field throws; the catch prints the stack
                        // trace and no screen opens.
                        intent.putExtra("title", ((List<String>) v.getTag()).get(0).toString());
                        intent.putExtra("description", ((List<String>) v.getTag()).get(1).toString());
                        intent.putExtra("feedbackID", ((List<String>) v.getTag()).get(5).toString());
                        intent.putExtra("type", ((List<String>) v.getTag()).get(4).toString());
                        intent.putExtra("status", ((List<String>) v.getTag()).get(2).toString());
                        intent.putExtra("time", ((List<String>) v.getTag()).get(3).toString());
                        intent.putExtra("response", ((List<String>) v.getTag()).get(6).toString());
                        // Required for startActivity when context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Declared non-static, so each holder keeps a reference to the adapter. The fields cache the
     * row views found once at inflation.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView status_textview, date_textview, title_textview, description_textview, type_textview;
        ImageView type;
        LinearLayout list_item_layout;

        /**
         * Each lookup runs once per inflated row, and the cast assumes the layout gives these ids
         * the matching view types.
         */
        public MyHolder(View itemView) {
            super(itemView);
            type_textview = (TextView) itemView.findViewById(R.id.type_textview);
            title_textview = (TextView) itemView.findViewById(R.id.title_textview);
            description_textview = (TextView) itemView.findViewById(R.id.description_textview);
            date_textview = (TextView) itemView.findViewById(R.id.date_textview);
            type = (ImageView) itemView.findViewById(R.id.type);
            list_item_layout = (LinearLayout) itemView.findViewById(R.id.list_item_layout);
        }
    }
}
