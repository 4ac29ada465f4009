/*
 * Lists questions that have a reply time, one row each with the asker's avatar or initials, the
 * question text, a relative time and an edit button. Tapping the row opens AnswerDetailsActivity.
 * The edit button opens BoardQuestionReplyActivity with isEdit "1". Both screens get the tapped
 * question's ID and the static board ID of AskedMeQuestionDetailsActivity. The edit button is
 * visible only within 24 hours of the reply time and only while the record's edited flag is "0".
 * The light typeface is loaded once in the constructor and applied to the question text on each
 * bind.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;
import com.dornetec.views.AnswerDetailsActivity;
import com.dornetec.views.AskedMeQuestionDetailsActivity;
import com.dornetec.views.BoardQuestionReplyActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings({"all"})
public class QuestionAnsweredQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RequestOptions options = new RequestOptions();
    ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList;
    Context ctx;
    Typeface typeFace;
    private LayoutInflater mLayoutInflater;

    public QuestionAnsweredQuestionListAdapter(Context ctx, ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList) {
        this.ctx = ctx;
        this.unAnsweredQuestionGetterSetterArrayList = unAnsweredQuestionGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
        // The font is read from the app's assets once here and reused for every row, so binding
        // never reloads it.
        typeFace = Typeface.createFromAsset(ctx.getAssets(), "robotolight.ttf");

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        try {
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            edgeViewHolder.name_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName());
            edgeViewHolder.question_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestion());
            edgeViewHolder.circle_img.setImageResource(R.mipmap.edit_dark);
            // Same avatar rule as the other lists: a null or empty URL hides the image view and
            // shows initials instead.
            if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage() != null && !unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage().equalsIgnoreCase("")) {
                // Glide crops the image to a circle and caches both the source and the transformed
                // image on disk.
                Glide.with(AppController.getContext())
                        .load(unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(edgeViewHolder.user_img);
            } else {
                edgeViewHolder.user_img.setVisibility(View.GONE);
                edgeViewHolder.name_text_img.setVisibility(View.VISIBLE);
                // Two or more words give uppercase initials of the first two, so "mary jo ross"
                // shows MJ. A single word shows its first character as stored.
                if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().trim().contains(" ")) {
                    String[] data = unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().split("\\s+");
                    edgeViewHolder.name_text_img.setText(String.valueOf(data[0].toUpperCase().charAt(0)) + String.valueOf(data[1].toUpperCase().charAt(0)));
                } else {
                    edgeViewHolder.name_text_img.setText(String.valueOf(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().charAt(0)));
                }

            }

            // The edit button carries its own position tag, which the click parses back to pick
            // the question.
            edgeViewHolder.circle_img_layout.setTag(String.valueOf(position));
            edgeViewHolder.circle_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());
                        Intent arrangeQuestion = new Intent(ctx, BoardQuestionReplyActivity.class);
                        // Both click handlers send groupID as the string "-1" together with the
                        // tapped question's ID.
                        arrangeQuestion.putExtra("groupID", "-1");
                        arrangeQuestion.putExtra("questionID", unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID());
                        arrangeQuestion.putExtra("isEdit", "1");
                        arrangeQuestion.putExtra("boardID", AskedMeQuestionDetailsActivity.boardID);

                        ctx.startActivity(arrangeQuestion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The whole row has a separate tag and listener from the edit button, so the two taps
            // open different screens.
            edgeViewHolder.main_layout.setTag(String.valueOf(position));
            edgeViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());

                        Intent answerQuestion = new Intent(ctx, AnswerDetailsActivity.class);
                        answerQuestion.putExtra("groupID", "-1");
                        answerQuestion.putExtra("questionID", unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID());
                        answerQuestion.putExtra("boardID", AskedMeQuestionDetailsActivity.boardID);
                        answerQuestion.putExtra("type", "answer");
                        ctx.startActivity(answerQuestion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The relative time and the reply time below are both read with the dd-MM-yyyy
            // HH:mm:ss pattern.
            edgeViewHolder.time_txt.setText(CommonUtilities.getTimeAgoFormat(unAnsweredQuestionGetterSetterArrayList.get(position).getTime(), "dd-MM-yyyy HH:mm:ss"));

            // Editing is allowed only within 24 hours of the reply time
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
            // With Locale.US, parsing does not depend on the device locale. A reply time that does
            // not match the pattern throws ParseException. The outer catch logs it, and the edit
            // button visibility and question typeface stay unset for that row.
            Date date1 = format1.parse(unAnsweredQuestionGetterSetterArrayList.get(position).getReplyTime());
            Calendar calender = Calendar.getInstance();
            calender.setTime(date1);
            // Adds 24 hours to the reply moment, so a reply at 10:00:00 gives a deadline of
            // 10:00:00 one day later.
            calender.add(Calendar.HOUR, 24);
            System.out.println("Time here " + calender.getTime());
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // The deadline is rewritten as yyyy-MM-dd HH:mm:ss before it is passed to
            // checkIsSecondDateIsBig with the current time.
            String formatedate = format2.format(calender.getTime());

            // The button shows only when checkIsSecondDateIsBig returns true for the current time
            // and the deadline, and getIsEdited is "0". Every other case, including an already
            // edited question, hides it. Because both branches set visibility, no earlier state
            // lingers.
            if (CommonUtilities.checkIsSecondDateIsBig(CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), formatedate) && unAnsweredQuestionGetterSetterArrayList.get(position).getIsEdited().equalsIgnoreCase("0")) {
                edgeViewHolder.circle_img_layout.setVisibility(View.VISIBLE);
            } else {
                edgeViewHolder.circle_img_layout.setVisibility(View.GONE);
            }
            // The typeface is applied last, so it is skipped whenever an earlier step in this bind
            // throws.
            edgeViewHolder.question_txt.setTypeface(typeFace);


        } catch (Exception e) {
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return unAnsweredQuestionGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.unanswered_question_list_item_layout, viewGroup, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    // Holds the row layout, edit-button layout, both images and the four text views, looked up
    // once per inflated row.
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout main_layout;
        LinearLayout circle_img_layout;
        ImageView user_img, circle_img;
        TextView name_text_img, question_txt, time_txt, name_txt;

        public EdgeViewHolder(View v) {
            super(v);
            main_layout = (LinearLayout) v.findViewById(R.id.main_layout);
            circle_img_layout = (LinearLayout) v.findViewById(R.id.circle_img_layout);
            user_img = (ImageView) v.findViewById(R.id.user_img);
            circle_img = (ImageView) v.findViewById(R.id.circle_img);
            name_text_img = (TextView) v.findViewById(R.id.name_text_img);
            question_txt = (TextView) v.findViewById(R.id.question_txt);
            time_txt = (TextView) v.findViewById(R.id.time_txt);
            name_txt = (TextView) v.findViewById(R.id.name_txt);

        }


    }
}
