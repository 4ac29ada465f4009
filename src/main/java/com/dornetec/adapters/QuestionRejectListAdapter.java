/*
 * Binds a list of RejectListGetterSetter records into rows of the shared unanswered-question item
 * layout, showing the asking user's name, question text, relative time and reject reason. The
 * constructor loads a light typeface once. onCreateViewHolder inflates a row wrapped in
 * EdgeViewHolder, and onBindViewHolder fills it for one position. A row shows the user's photo
 * through Glide when an image URL is present, and an initials badge otherwise. Tapping a row opens
 * AnswerDetailsActivity for that question, with the board id taken from
 * AskedMeQuestionDetailsActivity at tap time.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.RejectListGetterSetter;
import com.dornetec.views.AnswerDetailsActivity;
import com.dornetec.views.AskedMeQuestionDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class QuestionRejectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied; every bind and click indexes into it by adapter position.
     */
    ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList;
    Context ctx;
    RequestOptions options = new RequestOptions();
    Typeface typeFace;

    public QuestionRejectListAdapter(Context ctx, ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList) {
        this.ctx = ctx;
        this.rejectListGetterSetterArrayList = rejectListGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
        // The light font is read from assets once per adapter and reused for the question text of
        // each bound row.
        typeFace = Typeface.createFromAsset(ctx.getAssets(), "robotolight.ttf");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Every row inflates the same layout; viewType, which equals the position here, plays no
        // part in the choice.
        final View view = mLayoutInflater.inflate(
                R.layout.unanswered_question_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        try {
            EdgeViewHolder mHolder = ((EdgeViewHolder) holder);
            mHolder.name_txt.setText(rejectListGetterSetterArrayList.get(position).getAskedUsername());
            mHolder.question_txt.setText(rejectListGetterSetterArrayList.get(position).getQuestion());

            // A photo is requested only for a non-null, non-empty URL; Glide loads it
            // asynchronously, caches it on disk and crops it to a circle inside user_img.
            if (rejectListGetterSetterArrayList.get(position).getAskedUserImage() != null && !rejectListGetterSetterArrayList.get(position).getAskedUserImage().equalsIgnoreCase("")){
                Glide
                        .with(AppController.getContext())
                        .load(rejectListGetterSetterArrayList.get(position).getAskedUserImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mHolder.user_img);
            }else {
                // Without a photo, user_img is hidden and the text badge takes its place.
                mHolder.user_img.setVisibility(View.GONE);
                mHolder.name_text_img.setVisibility(View.VISIBLE);
                // A name with an inner space is split on runs of whitespace and the first letters
                // of the first two words are upper-cased, so "john smith" gives "JS"; trim() keeps
                // a trailing space alone from sending a one-word name here.
                if (rejectListGetterSetterArrayList.get(position).getAskedUsername().trim().contains(" ")){
                    String[] splited = rejectListGetterSetterArrayList.get(position).getAskedUsername().split("\\s+");
                    mHolder.name_text_img.setText(String.valueOf(splited[0].toUpperCase().charAt(0)) + String.valueOf(splited[1].toUpperCase().charAt(0)));
                }else {
                    // A one-word name shows its first character as stored, so "alice" gives "a".
                    mHolder.name_text_img.setText(String.valueOf(rejectListGetterSetterArrayList.get(position).getAskedUsername().charAt(0)));
                }
            }


            // The position travels as a string tag on the row view and is parsed back in onClick.
            mHolder.main_layout.setTag(String.valueOf(position));
            mHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        int pos = Integer.parseInt(view.getTag().toString());
                        // Opens the answer screen with group id "-1" and type "answer"; boardID is
                        // read from the static field at tap time, not at bind time.
                        Intent asked = new Intent(ctx, AnswerDetailsActivity.class);
                        asked.putExtra("groupID", "-1");
                        asked.putExtra("questionID", rejectListGetterSetterArrayList.get(pos).getQuestionID());
                        asked.putExtra("boardID", AskedMeQuestionDetailsActivity.boardID);
                        asked.putExtra("type", "answer");
                        ctx.startActivity(asked);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mHolder.time_txt.setText(CommonUtilities.getTimeAgoFormat(rejectListGetterSetterArrayList.get(position).getTime(),"dd-MM-yyyy HH:mm:ss"));
            // The circle action icon is hidden, leaving the whole-row tap as the only action.
            mHolder.circle_img_layout.setVisibility(View.GONE);
            mHolder.reject_reason_txt.setText(rejectListGetterSetterArrayList.get(position).getRejectReason());
            mHolder.question_txt.setTypeface(typeFace);
        } catch (Exception e) {
            // Any exception skips the remaining steps for this row and is logged with the line
            // number of the top stack frame.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return rejectListGetterSetterArrayList.size();
    }

    // Each position is its own view type, so holders are never reused across rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout main_layout, circle_img_layout,reject_reason_layout;
        ImageView user_img, circle_img;
        TextView name_text_img,question_txt,time_txt,name_txt,reject_reason_txt;

        public EdgeViewHolder(final View itemLayoutView) {
            super(itemLayoutView);
            main_layout = (LinearLayout)itemLayoutView.findViewById(R.id.main_layout);
            circle_img_layout = (LinearLayout)itemLayoutView.findViewById(R.id.circle_img_layout);
            user_img = (ImageView)itemLayoutView.findViewById(R.id.user_img);
            circle_img = (ImageView)itemLayoutView.findViewById(R.id.circle_img);
            name_text_img = (TextView)itemLayoutView.findViewById(R.id.name_text_img);
            question_txt = (TextView)itemLayoutView.findViewById(R.id.question_txt);
            time_txt = (TextView)itemLayoutView.findViewById(R.id.time_txt);
            name_txt = (TextView)itemLayoutView.findViewById(R.id.name_txt);
            reject_reason_txt = (TextView)itemLayoutView.findViewById(R.id.reject_reason_txt);
            reject_reason_layout = (LinearLayout)itemLayoutView.findViewById(R.id.reject_reason_layout);
            // The reject reason block is forced visible when the holder is built; the other
            // question adapters inflate the same layout without touching it.
            reject_reason_layout.setVisibility(View.VISIBLE);
        }
    }

}
