/*
 * Binds UnAnsweredQuestionGetterSetter records into rows showing the asker's name, question text
 * and relative time, with a send icon that opens a reply screen. The constructor loads a light
 * typeface once. onCreateViewHolder inflates the shared unanswered-question layout into
 * EdgeViewHolder, and onBindViewHolder fills it for one position. A row shows the user's photo
 * through Glide when a URL is present and an initials badge otherwise. Only the send icon reacts
 * to taps; it launches BoardQuestionReplyActivity for that row's question.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;
import com.dornetec.views.AskedMeQuestionDetailsActivity;
import com.dornetec.views.BoardQuestionReplyActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class QuestionUnAnsweredQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * Shared with the caller; its size is the row count and positions index straight into it.
     */
    ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList;
    Context ctx;
    RequestOptions options = new RequestOptions();
    Typeface typeFace;

    public QuestionUnAnsweredQuestionListAdapter(Context ctx, ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList) {
        this.ctx = ctx;
        this.unAnsweredQuestionGetterSetterArrayList = unAnsweredQuestionGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
        // Loaded once from assets and applied to each row's question text.
        typeFace = Typeface.createFromAsset(ctx.getAssets(), "robotolight.ttf");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        final View view = mLayoutInflater.inflate(
                R.layout.unanswered_question_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        try {
            EdgeViewHolder mHolder = ((EdgeViewHolder) holder);
            mHolder.name_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName());
            mHolder.question_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestion());
            // The circle image always shows the send drawable; it is the tap target set up further
            // down.
            mHolder.circle_img.setImageResource(R.drawable.que_send);
            
            // An image load is started only for a non-null, non-empty URL; Glide fetches it
            // asynchronously with disk caching and a circle crop.
            if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage() != null && !unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage().equalsIgnoreCase("")){
                Glide
                        .with(AppController.getContext())
                        .load(unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mHolder.user_img);
            }else {
                mHolder.user_img.setVisibility(View.GONE);
                mHolder.name_text_img.setVisibility(View.VISIBLE);
                // The badge takes the upper-cased first letters of the first two
                // whitespace-separated words, so "ann lee" gives "AL", or the first character as
                // stored for a single word.
                if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().trim().contains(" ")){
                    String[] splited = unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().split("\\s+");
                    mHolder.name_text_img.setText(String.valueOf(splited[0].toUpperCase().charAt(0)) + String.valueOf(splited[1].toUpperCase().charAt(0)));
                }else {
                    mHolder.name_text_img.setText(String.valueOf(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().charAt(0)));
                }
            }


            // The row position is kept as a string tag on the icon and parsed back when it is
            // tapped.
            mHolder.circle_img.setTag(String.valueOf(position));
            mHolder.circle_img.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        int pos = Integer.parseInt(view.getTag().toString());
                        // Opens the reply screen with isEdit set to "0" and group id "-1"; boardID
                        // is read from the static field when tapped.
                        Intent asked = new Intent(ctx, BoardQuestionReplyActivity.class);
                        asked.putExtra("groupID", "-1");
                        asked.putExtra("questionID", unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID());
                        asked.putExtra("isEdit", "0");
                        asked.putExtra("boardID", AskedMeQuestionDetailsActivity.boardID);
                        ctx.startActivity(asked);
                    } catch (Exception e) {
                        // Intent errors are printed and the tap is otherwise ignored.
                        e.printStackTrace();
                    }
                }
            });

            // getTimeAgoFormat receives the stored time and the pattern dd-MM-yyyy HH:mm:ss; its
            // returned text fills time_txt.
            mHolder.time_txt.setText(CommonUtilities.getTimeAgoFormat(unAnsweredQuestionGetterSetterArrayList.get(position).getTime(),"dd-MM-yyyy HH:mm:ss"));

            mHolder.question_txt.setTypeface(typeFace);
        } catch (Exception e) {
            // A failure at any step leaves the rest of the row unbound and is logged with the top
            // stack frame's line number.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return unAnsweredQuestionGetterSetterArrayList.size();
    }

    // Each position is its own view type, so holders are never reused across rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        ImageView user_img, circle_img;
        TextView name_text_img,question_txt,time_txt,name_txt;

        public EdgeViewHolder(final View itemLayoutView) {
            super(itemLayoutView);
            // Only the views this adapter fills are looked up; the layout's other views keep their
            // inflated state.
            user_img = (ImageView)itemLayoutView.findViewById(R.id.user_img);
            circle_img = (ImageView)itemLayoutView.findViewById(R.id.circle_img);
            name_text_img = (TextView)itemLayoutView.findViewById(R.id.name_text_img);
            question_txt = (TextView)itemLayoutView.findViewById(R.id.question_txt);
            time_txt = (TextView)itemLayoutView.findViewById(R.id.time_txt);
            name_txt = (TextView)itemLayoutView.findViewById(R.id.name_txt);
        }
    }

}
