/*
 * Shows the question groups a user has answered, one row per AskedGroupGetterSetter with the ask
 * count, group name, a coloured dot, and the reply time and date split from one timestamp.
 * onBindViewHolder fills the row and attaches a click handler. The click opens
 * AnsweredGroupDetailsActivity with the group's colour, name and IDs, plus the board ID held by
 * AskedMeQuestionDetailsActivity. The row position travels to the click handler as a string tag on
 * the clickable layout and is parsed back there.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.AskedGroupGetterSetter;
import com.dornetec.views.AnsweredGroupDetailsActivity;
import com.dornetec.views.AskedMeQuestionDetailsActivity;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

@SuppressWarnings({"all"})
public class QuestionAnsweredGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RequestOptions options = new RequestOptions();
    ArrayList<AskedGroupGetterSetter> answeredGroupGetterSetterArrayList;
    Context ctx;
    Typeface typeFace;
    private LayoutInflater mLayoutInflater;

    public QuestionAnsweredGroupListAdapter(Context ctx, ArrayList<AskedGroupGetterSetter> answeredGroupGetterSetterArrayList) {
        this.ctx = ctx;
        this.answeredGroupGetterSetterArrayList = answeredGroupGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        try {
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;

            edgeViewHolder.ask_count.setText(answeredGroupGetterSetterArrayList.get(position).getNoOfAsk());
            edgeViewHolder.group_name_txt.setText(answeredGroupGetterSetterArrayList.get(position).getGroupName());
            // Color.parseColor throws on a colour string it cannot read. The outer catch then logs
            // the error, and the time, date, tag and click handler for this row are never set.
            edgeViewHolder.circle_img.setColorFilter(Color.parseColor(answeredGroupGetterSetterArrayList.get(position).getColor()));
            // getRepliedOn is split on a single space: token 1 is the time, converted from 24-hour
            // to 12-hour form (14:05:00 becomes 02:05 PM), and token 0 is shown unchanged as the
            // date. A value with no space throws on index 1, and the outer catch handles it.
            edgeViewHolder.time_txt.setText(CommonUtilities.formateDateFromstring("HH:mm:ss", "hh:mm a", answeredGroupGetterSetterArrayList.get(position).getRepliedOn().split(" ")[1]));
            edgeViewHolder.date_txt.setText(answeredGroupGetterSetterArrayList.get(position).getRepliedOn().split(" ")[0]);


            // The tag carries the bound position into the listener, where Integer.parseInt turns
            // it back into an index.
            edgeViewHolder.main_layout.setTag(String.valueOf(position));
            edgeViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());
                        Intent arrangeQuestion = new Intent(ctx, AnsweredGroupDetailsActivity.class);
                        arrangeQuestion.putExtra("selectedColorCode", answeredGroupGetterSetterArrayList.get(position).getColor());
                        arrangeQuestion.putExtra("groupName", answeredGroupGetterSetterArrayList.get(pos).getGroupName());
                        // boardID is a static field read when the row is clicked, not when it was
                        // bound, so it holds whatever value AskedMeQuestionDetailsActivity has at
                        // click time.
                        arrangeQuestion.putExtra("boardID", AskedMeQuestionDetailsActivity.boardID);
                        arrangeQuestion.putExtra("groupID", answeredGroupGetterSetterArrayList.get(position).getGroupID());
                        arrangeQuestion.putExtra("colorID", answeredGroupGetterSetterArrayList.get(position).getColorID());
                        ctx.startActivity(arrangeQuestion);
                    } catch (Exception e) {
                        // A failure while building or starting the intent is only printed, so that
                        // click does nothing.
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return answeredGroupGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.answered_group_list_item_layout, viewGroup, false);
        return new QuestionAnsweredGroupListAdapter.EdgeViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    // Holds the clickable row layout, the coloured dot and the four text views, looked up once per
    // inflated row.
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout main_layout;
        ImageView circle_img;
        TextView ask_count, group_name_txt, time_txt, date_txt;

        public EdgeViewHolder(View v) {
            super(v);
            main_layout = (RelativeLayout) v.findViewById(R.id.main_layout);
            circle_img = (ImageView) v.findViewById(R.id.circle_img);
            ask_count = (TextView) v.findViewById(R.id.ask_count);
            group_name_txt = (TextView) v.findViewById(R.id.group_name_txt);
            time_txt = (TextView) v.findViewById(R.id.time_txt);
            date_txt = (TextView) v.findViewById(R.id.date_txt);

        }


    }
}
