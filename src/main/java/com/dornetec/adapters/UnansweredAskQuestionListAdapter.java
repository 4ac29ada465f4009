/*
 * Backs a StickyListHeaders list of unanswered questions on a board, grouped under date headers.
 * getHeaderId turns the date part of each row's timestamp into a number, so rows from the same day
 * share a header id. getHeaderView labels that header "Today" or with a reformatted date. getView
 * binds the same row layout as the selection adapter: name, question in a light typeface, relative
 * time, and a photo or initials. Tapping the row's marker icon opens BoardQuestionReplyActivity
 * for that question, using the boardID static that UnAnsweredAskQuestionListActivity must have
 * set.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;
import com.dornetec.views.BoardQuestionReplyActivity;
import com.dornetec.views.UnAnsweredAskQuestionListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class UnansweredAskQuestionListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    Typeface typeFace;
    Context ctx;
    ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList;
    RequestOptions options = new RequestOptions();
    protected LayoutInflater inflater;

    public UnansweredAskQuestionListAdapter(Context ctx, ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList) {
        this.ctx = ctx;
        this.unAnsweredQuestionGetterSetterArrayList = unAnsweredQuestionGetterSetterArrayList;
        inflater = (LayoutInflater) this.ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is read from assets once here and applied to the question text on every
        // getView, so asset loading is not repeated for each row.
        typeFace = Typeface.createFromAsset(this.ctx.getAssets(), "robotolight.ttf");
    }

    @Override
    public int getViewTypeCount() {

        // Every row uses the same layout, so there is a single view type, pairing with
        // getItemViewType returning 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {

        DividerViewHolder viewHolder;

        // Header views are recycled: a new one is inflated and its text view cached in the tag,
        // while a reused one gets its holder back from the tag.
        if (convertView == null) {
            viewHolder = new DividerViewHolder();
            convertView = inflater.inflate(R.layout.notification_header, parent, false);

            viewHolder.groupName = (TextView) convertView
                    .findViewById(R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DividerViewHolder) convertView.getTag();
        }
        try {

            // The date part is the text before the first space of the "dd-MM-yyyy HH:mm:ss" time.
            // It is compared with getCurrentDate; on a match the header reads "Today", otherwise
            // the full time is reformatted as "dd MMM yyyy".
            if (CommonUtilities.getCurrentDate().equalsIgnoreCase(unAnsweredQuestionGetterSetterArrayList.get(position).getTime().split(" ")[0])) {
                viewHolder.groupName.setText("Today");
            } else {
                viewHolder.groupName.setText(CommonUtilities.formateDateFromstring("dd-MM-yyyy HH:mm:ss", "dd MMM yyyy", unAnsweredQuestionGetterSetterArrayList.get(position).getTime()));
            }

        } catch (Exception e) {
            // On failure the stack trace is printed and a recycled header keeps whatever label it
            // showed before.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * The dashes are removed, so the "dd-MM-yyyy" part becomes an eight-digit string read as a
     * long. Rows from one day get equal ids, and rows from different days get different ids.
     */
    @Override
    public long getHeaderId(int position) {

        // Header id is the leading date part of the "dd-MM-yyyy HH:mm:ss" timestamp
        return Long.parseLong(unAnsweredQuestionGetterSetterArrayList.get(position).getTime().split(" ")[0].replace("-", ""));
    }

    @Override
    public int getCount() {
        return unAnsweredQuestionGetterSetterArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return unAnsweredQuestionGetterSetterArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it follows the row rather than the question.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EdgeViewHolder viewHolder;
        // A new row is inflated and its views are looked up once into the holder kept in the tag;
        // recycled rows reuse those references. The holder is used here only as a tag container,
        // not through RecyclerView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.unanswered_question_list_item_layout, parent, false);
            viewHolder = new EdgeViewHolder(convertView);
            viewHolder.user_img = (ImageView) convertView.findViewById(R.id.user_img);
            viewHolder.circle_img = (ImageView) convertView.findViewById(R.id.circle_img);
            viewHolder.name_text_img = (TextView) convertView.findViewById(R.id.name_text_img);
            viewHolder.question_txt = (TextView) convertView.findViewById(R.id.question_txt);
            viewHolder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            viewHolder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EdgeViewHolder) convertView.getTag();
        }

        viewHolder.name_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName());
        viewHolder.question_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestion());
        // The marker icon is reset to que_send on each bind, so recycled rows all show the same
        // icon.
        viewHolder.circle_img.setImageResource(R.drawable.que_send);

        if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage() != null && !unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage().equalsIgnoreCase("")) {
            // A recycled row that showed initials gets its photo back.
            viewHolder.user_img.setVisibility(View.VISIBLE);
            viewHolder.name_text_img.setVisibility(View.GONE);
            Glide.with(AppController.getContext())
                    .load(unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.user_img);
        } else {
            // Without a photo URL, the image is hidden and initials are shown in its place, using
            // the same first-two-words rule as the selection adapter.
            viewHolder.user_img.setVisibility(View.GONE);
            viewHolder.name_text_img.setVisibility(View.VISIBLE);
            if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().trim().contains(" ")) {
                String[] name = unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().split("\\s+");
                viewHolder.name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0)));
            } else {
                viewHolder.name_text_img.setText(String.valueOf(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().charAt(0)));
            }
        }
        viewHolder.time_txt.setText(CommonUtilities.getTimeAgoFormat(unAnsweredQuestionGetterSetterArrayList.get(position).getTime(), "dd-MM-yyyy HH:mm:ss"));
        // A new listener is set on each bind, so the captured position always matches the row now
        // being shown.
        viewHolder.circle_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    Intent replyIntent = new Intent(ctx, BoardQuestionReplyActivity.class);
                    // The reply screen gets groupID "-1" and isEdit "0" as strings, plus this
                    // row's question ID. The board ID is read from the list activity's static
                    // field when the tap happens.
                    replyIntent.putExtra("groupID", "-1");
                    replyIntent.putExtra("questionID", unAnsweredQuestionGetterSetterArrayList.get(position).getQuestionID());
                    replyIntent.putExtra("isEdit", "0");
                    replyIntent.putExtra("boardID", UnAnsweredAskQuestionListActivity.boardID);
                    ctx.startActivity(replyIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The light typeface is set again on every bind because recycled rows carry no guarantee
        // of the font.
        viewHolder.question_txt.setTypeface(typeFace);
        return convertView;
    }

    /**
     * Holds the row's view references; its constructor only passes the view up, and getView fills
     * the fields.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img, circle_img;
        TextView name_text_img, name_txt, question_txt, time_txt;

        public EdgeViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Caches the header's text view so recycled headers skip the lookup.
     */
    public static class DividerViewHolder {
        TextView groupName;
    }
}
