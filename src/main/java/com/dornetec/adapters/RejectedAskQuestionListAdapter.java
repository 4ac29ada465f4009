/*
 * Feeds a sticky-header list of rejected questions, grouping rows under a date header and opening
 * the answer details screen when a row is tapped. Each row and its header read the same item from
 * rejectListGetterSetterArrayList. The header id is built from the date part of the item's time,
 * so consecutive items with the same date share one header, and getHeaderView shows either Today
 * or the formatted date. getView reuses a QuestionViewHolder stored as the view tag, binds the
 * asker's name, the question, the reject reason and a relative time, and shows either the asker's
 * photo or initials.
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

public class RejectedAskQuestionListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    Context ctx;
    protected LayoutInflater inflater;
    /**
     * Items are expected to carry their time as dd-MM-yyyy HH:mm:ss. Header ids, header labels and
     * the time-ago text all read it in that layout.
     */
    ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList;

    RequestOptions options = new RequestOptions();
    Typeface typeFace;


    public RejectedAskQuestionListAdapter(Context ctx, ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList) {
        this.ctx = ctx;
        this.rejectListGetterSetterArrayList = rejectListGetterSetterArrayList;
        inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The light font is loaded once here and applied to the question text of every row in
        // getView.
        typeFace = Typeface.createFromAsset(this.ctx.getAssets(),"robotolight.ttf");
    }


    @Override
    public View getHeaderView(int postion, View convertView, ViewGroup viewGroup) {
        DividerViewHolder holder;
        View currentView = convertView;
        // A new header view gets its holder stored as the tag, and a recycled one reuses it, so
        // findViewById runs only once per header view.
        if (currentView == null) {
            holder = new DividerViewHolder();
            currentView = inflater.inflate(R.layout.notification_header, viewGroup, false);
            holder.groupName = (TextView)currentView.findViewById(R.id.text1);
            currentView.setTag(holder);
        } else {
            holder = (DividerViewHolder) currentView.getTag();
        }


        try{
            // The date part is everything before the first space, so for 05-03-2024 10:00:00 it is
            // 05-03-2024. If it matches the string from CommonUtilities.getCurrentDate(), ignoring
            // case, the header reads Today.
            if (CommonUtilities.getCurrentDate().equalsIgnoreCase(rejectListGetterSetterArrayList.get(postion).getTime().split(" ")[0])){
                holder.groupName.setText("Today");
            }else{
                // Other dates go through CommonUtilities.formateDateFromstring with the stored
                // layout and the dd MMM yyyy display layout. If anything throws, the exception is
                // caught and the header text is left as it was.
                String time = CommonUtilities.formateDateFromstring("dd-MM-yyyy HH:mm:ss","dd MMM yyyy",rejectListGetterSetterArrayList.get(postion).getTime());
                holder.groupName.setText(time);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return currentView;
    }

    @Override
    public long getHeaderId(int i) {
        // The id is the date part with its dashes removed. For "05-03-2024 10:00:00" the id is
        // 5032024, so each date has its own header. A date part that is not all digits throws
        // NumberFormatException here, and nothing catches it.
        return Long.parseLong(rejectListGetterSetterArrayList.get(i).getTime().split(" ")[0].replace("-", ""));
    }

    public static class DividerViewHolder{
        TextView groupName;
    }

    @Override
    public int getViewTypeCount() {
        // All rows share one view type, so convertView may come from any other row.
        return 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return rejectListGetterSetterArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return rejectListGetterSetterArrayList.get(i);
    }

    /**
     * Used only as a tag holder for list rows. The constructor finds no views, so getView fills
     * every field right after creating the holder.
     */
    private static class QuestionViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img,circle_img;
        TextView name_text_img,question_txt,time_txt,name_txt,reject_reason_txt;
        LinearLayout main_layout,reject_reason_layout;
        public QuestionViewHolder(View itemView) {
            super(itemView);

        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        QuestionViewHolder questionViewHolder;
        if (myView == null) {
            myView = inflater.inflate(R.layout.unanswered_question_list_item_layout, parent, false);
            questionViewHolder = new QuestionViewHolder(myView);
            questionViewHolder.user_img = (ImageView)myView.findViewById(R.id.user_img);
            questionViewHolder.circle_img = (ImageView)myView.findViewById(R.id.circle_img);

            questionViewHolder.name_text_img = (TextView)myView.findViewById(R.id.name_text_img);
            questionViewHolder.question_txt = (TextView)myView.findViewById(R.id.question_txt);
            questionViewHolder.time_txt = (TextView)myView.findViewById(R.id.time_txt);
            questionViewHolder.name_txt = (TextView)myView.findViewById(R.id.name_txt);
            questionViewHolder.main_layout = (LinearLayout)myView.findViewById(R.id.main_layout);
            questionViewHolder.reject_reason_txt = (TextView)myView.findViewById(R.id.reject_reason_txt);
            questionViewHolder.reject_reason_layout = (LinearLayout)myView.findViewById(R.id.reject_reason_layout);
            // The reject reason block is made visible once, when the row view is created, and
            // nothing in this adapter hides it again.
            questionViewHolder.reject_reason_layout.setVisibility(View.VISIBLE);
            myView.setTag(questionViewHolder);
        } else {
            questionViewHolder = (QuestionViewHolder) myView.getTag();
        }

        questionViewHolder.name_txt.setText(rejectListGetterSetterArrayList.get(position).getAskedUsername());
        questionViewHolder.question_txt.setText(rejectListGetterSetterArrayList.get(position).getQuestion());
        questionViewHolder.reject_reason_txt.setText(rejectListGetterSetterArrayList.get(position).getRejectReason());

        // A non-null, non-empty image URL shows the photo, loaded through Glide with a circle crop
        // and full disk caching. Otherwise the initials view is shown instead.
        if (rejectListGetterSetterArrayList.get(position).getAskedUserImage() != null && !rejectListGetterSetterArrayList.get(position).getAskedUserImage().equalsIgnoreCase("")){
            questionViewHolder.user_img.setVisibility(View.VISIBLE);
            questionViewHolder.name_text_img.setVisibility(View.GONE);
            Glide.with(AppController.getContext())
                    .load(rejectListGetterSetterArrayList.get(position).getAskedUserImage()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(questionViewHolder.user_img);
        }else {
            // user_img is hidden here and made visible again in the image branch, since a view
            // may be reused for a different row.
            questionViewHolder.user_img.setVisibility(View.GONE);
            questionViewHolder.name_text_img.setVisibility(View.VISIBLE);

            // For a trimmed name with an inner space, the initials are the upper-cased first
            // letters of the first two words, so ann lee gives AL. A single word shows its first
            // character as stored, so bob gives b.
            if (rejectListGetterSetterArrayList.get(position).getAskedUsername().trim().contains(" ")){
                String[] userName = rejectListGetterSetterArrayList.get(position).getAskedUsername().split("\\s+");
                questionViewHolder.name_text_img.setText(String.valueOf(userName[0].toUpperCase().charAt(0))+String.valueOf(userName[1].toUpperCase().charAt(0)));
            }else{
                questionViewHolder.name_text_img.setText(String.valueOf(rejectListGetterSetterArrayList.get(position).getAskedUsername().charAt(0)));
            }

        }
        // The relative time text comes from CommonUtilities.getTimeAgoFormat, using the same
        // stored layout as the headers.
        String time = CommonUtilities.getTimeAgoFormat(rejectListGetterSetterArrayList.get(position).getTime(), "dd-MM-yyyy HH:mm:ss");
        questionViewHolder.time_txt.setText(time);

        questionViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent in = new Intent(ctx, AnswerDetailsActivity.class);
                    // The answer screen gets -1 as the group id and answer as the type, plus this
                    // question's id and the board id read from the static field of
                    // UnAnsweredAskQuestionListActivity.
                    in.putExtra("groupID","-1");
                    // position is captured from this getView call. The listener is set again on
                    // every call, so it matches the row the view currently shows.
                    in.putExtra("questionID",rejectListGetterSetterArrayList.get(position).getQuestionID());
                    in.putExtra("type","answer");
                    in.putExtra("boardID",UnAnsweredAskQuestionListActivity.boardID);
                    ctx.startActivity(in);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // circle_img is hidden and the font is set on every bind, so a reused view never keeps
        // other settings for these two.
        questionViewHolder.circle_img.setVisibility(View.GONE);
        questionViewHolder.question_txt.setTypeface(typeFace);
        return myView;
    }


}
