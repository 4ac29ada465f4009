/*
 * Shows asked questions in a list with sticky date headers. Each row is one RejectListGetterSetter
 * from the list passed in, and rows are grouped under headers by the date part of their time
 * string. getHeaderId decides which rows share a header, and getHeaderView draws that header as
 * "Today" or as a formatted date. getView binds the asker's avatar or initials, the question, a
 * relative time and a tap handler that opens AnswerDetailsActivity for that question.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.RejectListGetterSetter;
import com.dornetec.views.AnswerDetailsActivity;
import com.dornetec.views.UnAnsweredAskQuestionListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ReportAskQuestionListAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {
    RequestOptions options = new RequestOptions();
    protected LayoutInflater inflater;
    Context ctx;
    /**
     * The caller's list is kept by reference, so counts, headers and rows always read its current
     * contents.
     */
    ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList;
    Typeface typeFace;

    public ReportAskQuestionListAdapter(Context context, ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList) {
        this.ctx = context;
        this.rejectListGetterSetterArrayList = rejectListGetterSetterArrayList;
        // The inflater and the typeface are created once here and shared by every header and row.
        this.inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from the app assets and applied only to the question text in getView.
        typeFace = Typeface.createFromAsset(this.ctx.getAssets(),
                "robotolight.ttf");
    }

    /**
     * A single declared type. Rows report ITEM_VIEW_TYPE_IGNORE, so convertView is not reused
     * for another row.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Rows are excluded from recycling, so the type does not depend on the list size.
     */
    @Override
    public int getItemViewType(int position) {
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    /**
     * Reuses the header view through its DividerViewHolder tag. Any exception while building the
     * label is only printed, and the label keeps whatever text it already had.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DividerViewHolder holder;
        if (convertView == null) {
            holder = new DividerViewHolder();
            convertView = inflater.inflate(R.layout.notification_header, parent,
                    false);
            holder.groupName = (TextView) convertView
                    .findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (DividerViewHolder) convertView.getTag();
        }
        try {
            // Compares the date part before the first space with CommonUtilities.getCurrentDate(),
            // ignoring case. The two strings must use the same text format to count as today.
            if (CommonUtilities.getCurrentDate().equalsIgnoreCase(rejectListGetterSetterArrayList.get(position).getTime().split(" ")[0])) {
                holder.groupName.setText("Today");
            } else {
                // Any other day is reformatted from the full "dd-MM-yyyy HH:mm:ss" string into "dd
                // MMM yyyy" for the header.
                holder.groupName.setText(CommonUtilities.formateDateFromstring("dd-MM-yyyy HH:mm:ss", "dd MMM yyyy", rejectListGetterSetterArrayList.get(position).getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the header's TextView so a reused header skips findViewById.
     */
    public static class DividerViewHolder {
        TextView groupName;
    }

    /**
     * The header id is the date part before the first space, read as a number without its '-'.
     * For example, "05-03-2024 10:15:00" gives id 5032024, so only rows from the same date share
     * an id. A non-numeric date throws NumberFormatException, which is not caught.
     */
    @Override
    public long getHeaderId(int position) {
        // Header id is the leading date part of the time string
        return Long.parseLong(rejectListGetterSetterArrayList.get(position).getTime().split(" ")[0].replace("-", ""));
    }

    @Override
    public int getCount() {
        return rejectListGetterSetterArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return rejectListGetterSetterArrayList.get(position);
    }

    /**
     * Binds one question row. The holder's view fields are filled here rather than in the
     * EdgeViewHolder constructor, and they are reused through the row tag.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View row = view;
        EdgeViewHolder holder = null;
        if (row == null) {
            row = inflater.inflate(R.layout.unanswered_question_list_item_layout, parent, false);
            holder = new EdgeViewHolder(row);
            holder.user_img = row.findViewById(R.id.user_img);
            holder.circle_img = row.findViewById(R.id.circle_img);
            holder.name_text_img = row.findViewById(R.id.name_text_img);
            holder.question_txt = row.findViewById(R.id.question_txt);
            holder.time_txt = row.findViewById(R.id.time_txt);
            holder.name_txt = row.findViewById(R.id.name_txt);
            holder.main_layout = row.findViewById(R.id.main_layout);
            row.setTag(holder);
        } else {
            holder = (EdgeViewHolder) row.getTag();
        }
        holder.name_txt.setText(rejectListGetterSetterArrayList.get(position).getAskedUsername());
        holder.question_txt.setText(rejectListGetterSetterArrayList.get(position).getQuestion());
        // A non-null, non-empty image URL is loaded by Glide as a circle crop with full disk
        // caching. Otherwise the image is hidden and a text avatar with initials is shown instead.
        if (rejectListGetterSetterArrayList.get(position).getAskedUserImage() != null && !rejectListGetterSetterArrayList.get(position).getAskedUserImage().equalsIgnoreCase("")) {
            Glide.with(AppController.getContext()).load(rejectListGetterSetterArrayList.get(position).getAskedUserImage()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.user_img);
        } else {
            holder.user_img.setVisibility(View.GONE);
            holder.name_text_img.setVisibility(View.VISIBLE);
            // A trimmed name containing a space is split on whitespace, and the first letters of
            // the first two parts are upper-cased, so "anna lee" becomes "AL". A single-word name
            // shows its first character unchanged, so "anna" shows "a".
            if (rejectListGetterSetterArrayList.get(position).getAskedUsername().trim().contains(" ")) {
                String[] nameData = rejectListGetterSetterArrayList.get(position).getAskedUsername().split("\\s+");
                holder.name_text_img.setText(String.valueOf(nameData[0].toUpperCase().charAt(0)) + String.valueOf(nameData[1].toUpperCase().charAt(0)));
            } else {
                holder.name_text_img.setText(String.valueOf(rejectListGetterSetterArrayList.get(position).getAskedUsername().charAt(0)));
            }
        }
        // The time string is parsed with the "dd-MM-yyyy HH:mm:ss" pattern and shown as a relative
        // "time ago" text.
        holder.time_txt.setText(CommonUtilities.getTimeAgoFormat(rejectListGetterSetterArrayList.get(position).getTime(), "dd-MM-yyyy HH:mm:ss"));
        // The listener captures the final position, so a tap opens the question bound at that
        // position.
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent answerDetailsIntent = new Intent(ctx, AnswerDetailsActivity.class);
                    // Sends groupID "-1", type "answer" and the boardID read from
                    // UnAnsweredAskQuestionListActivity's static field. Any failure to start the
                    // activity is only printed.
                    answerDetailsIntent.putExtra("groupID", "-1");
                    answerDetailsIntent.putExtra("questionID", rejectListGetterSetterArrayList.get(position).getQuestionID());
                    answerDetailsIntent.putExtra("type", "answer");
                    answerDetailsIntent.putExtra("boardID", UnAnsweredAskQuestionListActivity.boardID);
                    ctx.startActivity(answerDetailsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The circle image is hidden on every bind.
        holder.circle_img.setVisibility(View.GONE);
        holder.question_txt.setTypeface(typeFace);
        return row;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold view references, because this adapter is a
     * plain BaseAdapter.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img, circle_img;
        TextView name_txt, question_txt, time_txt, name_text_img;
        LinearLayout main_layout;

        public EdgeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
