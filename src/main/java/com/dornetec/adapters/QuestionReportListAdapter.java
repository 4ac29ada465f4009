/*
 * Binds RejectListGetterSetter records into rows of the shared unanswered-question layout, showing
 * the asking user's name, question text and relative time but no reject reason. The constructor
 * loads a light typeface once. onCreateViewHolder inflates a row wrapped in EdgeViewHolder, and
 * onBindViewHolder fills it for one position. Each row shows the user's photo via Glide when a URL
 * is present, and otherwise a one- or two-letter initials badge. Tapping a row opens
 * AnswerDetailsActivity for that question.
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

public class QuestionReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list, shared rather than copied; its size sets the row count and positions
     * index into it.
     */
    ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList;
    Context ctx;
    RequestOptions options = new RequestOptions();
    Typeface typeFace;

    public QuestionReportListAdapter(Context ctx, ArrayList<RejectListGetterSetter> rejectListGetterSetterArrayList) {
        this.ctx = ctx;
        this.rejectListGetterSetterArrayList = rejectListGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
        typeFace = Typeface.createFromAsset(ctx.getAssets(), "robotolight.ttf");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // This is the same layout the reject and unanswered-question adapters inflate; only the
        // views this adapter sets are changed.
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

            // Glide is used only when the URL is non-null and not empty; the image is fetched
            // asynchronously, disk-cached and circle-cropped into user_img.
            if (rejectListGetterSetterArrayList.get(position).getAskedUserImage() != null && !rejectListGetterSetterArrayList.get(position).getAskedUserImage().equalsIgnoreCase("")){
                Glide
                        .with(AppController.getContext())
                        .load(rejectListGetterSetterArrayList.get(position).getAskedUserImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mHolder.user_img);
            }else {
                mHolder.user_img.setVisibility(View.GONE);
                mHolder.name_text_img.setVisibility(View.VISIBLE);
                // Initials come from splitting on whitespace and using only the first two words,
                // so "mary ann lee" gives "MA".
                if (rejectListGetterSetterArrayList.get(position).getAskedUsername().trim().contains(" ")){
                    String[] splited = rejectListGetterSetterArrayList.get(position).getAskedUsername().split("\\s+");
                    mHolder.name_text_img.setText(String.valueOf(splited[0].toUpperCase().charAt(0)) + String.valueOf(splited[1].toUpperCase().charAt(0)));
                }else {
                    // With no inner space the badge is the name's first character unchanged, so
                    // "bob" gives "b".
                    mHolder.name_text_img.setText(String.valueOf(rejectListGetterSetterArrayList.get(position).getAskedUsername().charAt(0)));
                }
            }


            // Storing the position as a tag lets the shared onClick read which row was tapped from
            // the view itself.
            mHolder.main_layout.setTag(String.valueOf(position));
            mHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        int pos = Integer.parseInt(view.getTag().toString());
                        // The details screen gets group id "-1", this row's question id, type
                        // "answer" and the board id current in AskedMeQuestionDetailsActivity when
                        // tapped.
                        Intent asked = new Intent(ctx, AnswerDetailsActivity.class);
                        asked.putExtra("groupID", "-1");
                        asked.putExtra("questionID", rejectListGetterSetterArrayList.get(pos).getQuestionID());
                        asked.putExtra("boardID", AskedMeQuestionDetailsActivity.boardID);
                        asked.putExtra("type", "answer");
                        ctx.startActivity(asked);
                    } catch (Exception e) {
                        // A failure while building or starting the intent is only printed; the tap
                        // has no other effect.
                        e.printStackTrace();
                    }
                }
            });

            // The stored time and the pattern dd-MM-yyyy HH:mm:ss go to
            // CommonUtilities.getTimeAgoFormat, whose result is shown as is.
            mHolder.time_txt.setText(CommonUtilities.getTimeAgoFormat(rejectListGetterSetterArrayList.get(position).getTime(),"dd-MM-yyyy HH:mm:ss"));
            // Hiding the circle icon area leaves the row tap as the only action.
            mHolder.circle_img_layout.setVisibility(View.GONE);
            mHolder.question_txt.setTypeface(typeFace);
        } catch (Exception e) {
            // An exception anywhere above stops binding this row and is logged with the top stack
            // frame's line number.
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

        LinearLayout main_layout, circle_img_layout;
        ImageView user_img, circle_img;
        TextView name_text_img,question_txt,time_txt,name_txt;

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
        }
    }

}
