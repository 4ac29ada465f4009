/*
 * Binds a list of question records into rows that show the question text, a relative time, the
 * replier's name, a board image, and either the replier's photo or initials. Tapping a row starts
 * MyQuestionAnswerDetailsActivity with the question's ID, board ID, tag and image as extras.
 * Binding the row whose ID matches the pending question ID passed in also starts that activity.
 * The pending ID is shared with the static MyQuestionListActivity.questionID, and both are set to
 * "-1" after the automatic open so it is not repeated on later binds.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.MyQuestionListGetterSetter;
import com.dornetec.views.MyQuestionAnswerDetailsActivity;
import com.dornetec.views.MyQuestionListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MyQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Pending question ID to open automatically when its row is bound. It is compared
     * case-insensitively against each bound row and reset to "-1" after use, and it must be
     * non-null because equalsIgnoreCase is called on it in every bind.
     */
    String questionID = "";
    /**
     * Held by reference as passed in; the row count and every bind read it directly.
     */
    ArrayList<MyQuestionListGetterSetter> myQuestionListGetterSetterArrayList;
    RequestOptions options = new RequestOptions();

    public MyQuestionListAdapter(Context context, ArrayList<MyQuestionListGetterSetter>
            myQuestionListGetterSetterArrayList, String questionID) {

        this.myQuestionListGetterSetterArrayList = myQuestionListGetterSetterArrayList;
        this.mContext = context;
        this.questionID = questionID;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Caches the row's child views once per inflated item, so binding does no repeated
     * findViewById lookups.
     */
    private static class MyQuestionViewHolder extends RecyclerView.ViewHolder {

        ImageView user_img, board_img, reply_img;
        TextView question_txt, user_name,question_time,user_name_text_img;
        RelativeLayout main_layout;

        public MyQuestionViewHolder(View view) {
            super(view);
            user_img = (ImageView) view.findViewById(R.id.user_img);
            question_txt = (TextView) view.findViewById(R.id.question_txt);
            user_name = (TextView) view.findViewById(R.id.user_name);
            question_time = (TextView) view.findViewById(R.id.question_time);
            user_name_text_img = (TextView) view.findViewById(R.id.user_name_text_img);
            board_img = (ImageView) view.findViewById(R.id.board_img);
            reply_img = (ImageView) view.findViewById(R.id.reply_img);
            main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.my_questions_list_item_layout, parent, false);
        return new MyQuestionViewHolder(view);
    }

    /**
     * Fills one row. Any exception in the outer block is logged with the first stack frame's line
     * number, and the rest of that row stays unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            MyQuestionViewHolder myViewHolder = (MyQuestionViewHolder) viewHolder;
            myViewHolder.question_txt.setText(myQuestionListGetterSetterArrayList.get(position)
                    .getQuestion());
            // Parses the stored time with the pattern dd-MM-yyyy HH:mm:ss and shows it as an
            // elapsed-time string.
            myViewHolder.question_time.setText(CommonUtilities.getTimeAgoFormat(myQuestionListGetterSetterArrayList.get(position)
                    .getQuestionTime(),"dd-MM-yyyy HH:mm:ss"));
            myViewHolder.user_name.setText(myQuestionListGetterSetterArrayList.get(position)
                    .getReplyUserName());
            // thumbnail(0.5f) shows a half-resolution version of the board image while the full
            // one loads, and DiskCacheStrategy.ALL keeps both the source and the resized result on
            // disk.
            Glide.with(AppController.getContext())
                    .load(myQuestionListGetterSetterArrayList.get(position).getBoardImageURL())
                    .thumbnail(0.5f).placeholder(R.drawable.add_cover)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(myViewHolder.board_img);

            // The listener reads the list at the position captured at bind time, not at the
            // holder's current adapter position.
            myViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent myQuestionDetails = new
                                Intent(mContext,MyQuestionAnswerDetailsActivity.class);
                        myQuestionDetails.putExtra("questionID", myQuestionListGetterSetterArrayList.get(position)
                                .getQuestionID());
                        myQuestionDetails.putExtra("boardID", myQuestionListGetterSetterArrayList.get(position)
                                .getBoardID());
                        myQuestionDetails.putExtra("groupID", "-1");
                        myQuestionDetails.putExtra("type", "myQuestion");
                        myQuestionDetails.putExtra("tag", myQuestionListGetterSetterArrayList.
                                get(position).getBoardTag());
                        myQuestionDetails.putExtra("image", myQuestionListGetterSetterArrayList.
                                get(position).getBoardImageURL());
                        // NEW_TASK lets startActivity succeed when mContext is not an Activity
                        // context.
                        myQuestionDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(myQuestionDetails);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The reply indicator shows only when answer, image and video are all empty strings. A
            // null in any of them throws, which skips the rest of this bind.
            if (myQuestionListGetterSetterArrayList.get(position).getAnswer().equalsIgnoreCase("")
                    && myQuestionListGetterSetterArrayList.get(position).getImage()
                    .equalsIgnoreCase("")
                    && myQuestionListGetterSetterArrayList.get(position).getVideo()
                    .equalsIgnoreCase("")){
                myViewHolder.reply_img.setVisibility(View.VISIBLE);
            }else {
                myViewHolder.reply_img.setVisibility(View.GONE);
            }
            // Open the requested question once, then clear the pending ID
            if(questionID.equalsIgnoreCase(myQuestionListGetterSetterArrayList.get(position).getQuestionID())) {
                Intent questionAnswerDetailsIntent = new Intent(mContext,
                        MyQuestionAnswerDetailsActivity.class);
                questionAnswerDetailsIntent.putExtra("question", myQuestionListGetterSetterArrayList
                        .get(position).getQuestion());
                questionAnswerDetailsIntent.putExtra("questionID", myQuestionListGetterSetterArrayList
                        .get(position).getQuestionID());
                questionAnswerDetailsIntent.putExtra("boardID", myQuestionListGetterSetterArrayList
                        .get(position).getBoardID());
                questionAnswerDetailsIntent.putExtra("isBlock", "2");
                questionAnswerDetailsIntent.putExtra("username", "");
                questionAnswerDetailsIntent.putExtra("groupID", "-1");
                questionAnswerDetailsIntent.putExtra("type", "myQuestion");
                questionAnswerDetailsIntent.putExtra("tag", myQuestionListGetterSetterArrayList
                        .get(position).getBoardTag());
                questionAnswerDetailsIntent.putExtra("image", myQuestionListGetterSetterArrayList
                        .get(position).getBoardImageURL());
                questionAnswerDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(questionAnswerDetailsIntent);
                // Resetting both the adapter's copy and the activity's static field keeps the
                // detail screen from opening again when this row is rebound.
                questionID = "-1";
                MyQuestionListActivity.questionID = "-1";
            }
            // The literal string "null" counts as a missing URL, the same as Java null and the
            // empty string.
            if(myQuestionListGetterSetterArrayList.get(position).getReplyUserImage() != null
                    && !myQuestionListGetterSetterArrayList.get(position).getReplyUserImage()
                    .equalsIgnoreCase("") && !myQuestionListGetterSetterArrayList.get(position)
                    .getReplyUserImage().equalsIgnoreCase("null")) {
                // The photo is cropped to a circle, and the initials view is hidden so only one
                // avatar form shows.
                Glide.with(AppController.getContext()).load(myQuestionListGetterSetterArrayList.get(position)
                        .getReplyUserImage()) .thumbnail(0.5f)
                        .placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(myViewHolder.user_img);
                myViewHolder.user_name_text_img.setVisibility(View.GONE);
                myViewHolder.user_img.setVisibility(View.VISIBLE);

            }else{
                // Both avatar views start hidden, and the initials view is made visible only after
                // its text is computed, so a failure below leaves the row with no avatar.
                myViewHolder.user_img.setVisibility(View.GONE);
                myViewHolder.user_name_text_img.setVisibility(View.GONE);

                // Show the replier's initials instead of a picture
                try {
                    // Worked example: "first middle last" splits on whitespace into three parts
                    // and shows "FM". A single word such as "first" shows "f", its first character
                    // without upper-casing. An empty name throws in charAt and is caught below.
                    if (myQuestionListGetterSetterArrayList.get(position).getReplyUserName()
                            .trim().contains(" ")) {
                        String[] namelist = myQuestionListGetterSetterArrayList.get(position).
                                getReplyUserName().split("\\s+");
                        myViewHolder.user_name_text_img.setText(String.valueOf(
                                namelist[0].toUpperCase().charAt(0)) + String
                                .valueOf(namelist[1].toUpperCase().charAt(0)));
                        myViewHolder.user_name_text_img.setVisibility(View.VISIBLE);

                    }else{
                        myViewHolder.user_name_text_img.setText(String.valueOf(myQuestionListGetterSetterArrayList
                                .get(position).getReplyUserName().charAt(0)));
                        myViewHolder.user_name_text_img.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            AppLogs.setLogException("MediaLikesListAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return myQuestionListGetterSetterArrayList.size();
    }

    /**
     * Returning the position makes each row its own view type. As a result, onCreateViewHolder
     * runs for each new position, and a holder is reused only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
