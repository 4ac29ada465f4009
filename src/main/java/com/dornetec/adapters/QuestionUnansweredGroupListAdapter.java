/*
 * Binds AskedGroupGetterSetter records into group rows showing an ask count, a group name and a
 * dot tinted with the group's color. onCreateViewHolder inflates the group item layout into
 * EdgeViewHolder, and onBindViewHolder fills it for one position. Tapping a row opens
 * UnAnsweredGroupDetailsActivity with that group's color, name, ids and the board id current in
 * AskedMeQuestionDetailsActivity.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.AskedGroupGetterSetter;
import com.dornetec.views.AskedMeQuestionDetailsActivity;
import com.dornetec.views.UnAnsweredGroupDetailsActivity;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class QuestionUnansweredGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list, shared rather than copied; the row count is its size.
     */
    ArrayList<AskedGroupGetterSetter> unansweredGroupGetterSetterArrayList;
    Context ctx;
    RequestOptions options = new RequestOptions();

    public QuestionUnansweredGroupListAdapter(Context ctx, ArrayList<AskedGroupGetterSetter> unansweredGroupGetterSetterArrayList) {
        this.ctx = ctx;
        this.unansweredGroupGetterSetterArrayList = unansweredGroupGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        final View view = mLayoutInflater.inflate(
                R.layout.unanswered_group_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        try {
            EdgeViewHolder mHolder = ((EdgeViewHolder) holder);
            mHolder.ask_count.setText(unansweredGroupGetterSetterArrayList.get(position).getNoOfAsk());
            mHolder.group_name_txt.setText(unansweredGroupGetterSetterArrayList.get(position).getGroupName());
            // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000"; an unparseable
            // string throws, and the catch below then skips attaching the click listener for this
            // row.
            mHolder.circle_img.setColorFilter(Color.parseColor(unansweredGroupGetterSetterArrayList.get(position).getColor()));

            // The tag carries the position into onClick as a string; the value parsed there equals
            // the position bound here, since the tag is set from it.
            mHolder.main_layout.setTag(String.valueOf(position));
            mHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        int pos = Integer.parseInt(view.getTag().toString());
                        Intent asked = new Intent(ctx, UnAnsweredGroupDetailsActivity.class);
                        // The color string passed here is the same one the row's dot was tinted
                        // with.
                        asked.putExtra("selectedColorCode", unansweredGroupGetterSetterArrayList.get(position).getColor());
                        asked.putExtra("groupName", unansweredGroupGetterSetterArrayList.get(pos).getGroupName());
                        // boardID is the static field's value at tap time, not at bind time.
                        asked.putExtra("boardID", AskedMeQuestionDetailsActivity.boardID);
                        asked.putExtra("groupID", unansweredGroupGetterSetterArrayList.get(position).getGroupID());
                        asked.putExtra("colorID", unansweredGroupGetterSetterArrayList.get(position).getColorID());
                        ctx.startActivity(asked);
                    } catch (Exception e) {
                        // Errors while starting the screen are printed and the tap does nothing
                        // more.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any bind failure is logged with the top stack frame's line number; views set before
            // it keep their values.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return unansweredGroupGetterSetterArrayList.size();
    }

    // Each position is its own view type, so holders are never reused across rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout main_layout;
        ImageView circle_img;
        TextView ask_count,group_name_txt;

        public EdgeViewHolder(final View itemLayoutView) {
            super(itemLayoutView);
            main_layout = (LinearLayout)itemLayoutView.findViewById(R.id.main_layout);
            circle_img = (ImageView) itemLayoutView.findViewById(R.id.circle_img);
            ask_count = (TextView)itemLayoutView.findViewById(R.id.ask_count);
            group_name_txt = (TextView)itemLayoutView.findViewById(R.id.group_name_txt);
        }
    }

}
