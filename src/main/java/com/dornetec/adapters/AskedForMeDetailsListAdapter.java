/*
 * Lists the questions asked on a board as RecyclerView rows, one AskedToMeDetailsGetterSetter per
 * row, showing the question, the asker's name, the time and a circular avatar. A question with no
 * answer text, image or video shows a reply area that opens BoardQuestionReplyActivity. An
 * answered question hides that area, and tapping the whole row opens AnswerDetailsActivity with
 * the question and answer details. The boardID given to the constructor is passed to both screens.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.AskedToMeDetailsGetterSetter;
import com.dornetec.views.AnswerDetailsActivity;
import com.dornetec.views.BoardQuestionReplyActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AskedForMeDetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    RequestOptions options = new RequestOptions();

    /**
     * Held by reference; the caller must notify the adapter after changing it, since the count and
     * every click read it directly.
     */
    ArrayList<AskedToMeDetailsGetterSetter> askedToMeDetailsGetterSetterArrayList;

    /**
     * Not used for display; it is forwarded unchanged to whichever screen a tap opens.
     */
    String boardID;

    public AskedForMeDetailsListAdapter(Context context, ArrayList<AskedToMeDetailsGetterSetter> askedToMeDetailsGetterSetterArrayList, String boardID) {
        this.askedToMeDetailsGetterSetterArrayList = askedToMeDetailsGetterSetterArrayList;
        this.mContext = context;
        this.boardID = boardID;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;

            edgeHolder.question_txt.setText(askedToMeDetailsGetterSetterArrayList.get(position).getQuestion());

            edgeHolder.uploader_name_txt.setText(askedToMeDetailsGetterSetterArrayList.get(position).getAskedName());
            edgeHolder.uploaded_time_txt.setText(askedToMeDetailsGetterSetterArrayList.get(position).getQuestionTime());

            // Glide is given the application context from AppController rather than mContext, so
            // the load is not bound to an activity's lifecycle. A half-size thumbnail shows first,
            // add_cover stands in while loading, the result is cropped to a circle, and both
            // source and transformed images are cached on disk.
            Glide.with(AppController.getContext()).load(askedToMeDetailsGetterSetterArrayList.get(position).getAskedImage()).
                    thumbnail(0.5f).placeholder(R.drawable.add_cover).apply(RequestOptions.circleCropTransform()).
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeHolder.user_img);

            // Unanswered means all three fields are exactly empty, for example answer "", image
            // "", video "". Any non-empty field counts as answered. Each getter must return a
            // non-null string, or the call throws and the outer handler takes over.
            if (askedToMeDetailsGetterSetterArrayList.get(position).getAnswer().equalsIgnoreCase("")
                    && askedToMeDetailsGetterSetterArrayList.get(position).getImage().equalsIgnoreCase("")
                    && askedToMeDetailsGetterSetterArrayList.get(position).getVideo().equalsIgnoreCase("")) {
                edgeHolder.reply_layout.setVisibility(View.VISIBLE);
            }else {
                edgeHolder.reply_layout.setVisibility(View.GONE);

                // Only answered rows get a row-wide click; unanswered rows rely on the reply area.
                edgeHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(mContext, AnswerDetailsActivity.class);
                            intent.putExtra("question", askedToMeDetailsGetterSetterArrayList.get(position).getQuestion());
                            intent.putExtra("answer", askedToMeDetailsGetterSetterArrayList.get(position).getAnswer());
                            intent.putExtra("image", askedToMeDetailsGetterSetterArrayList.get(position).getImage());
                            intent.putExtra("video", askedToMeDetailsGetterSetterArrayList.get(position).getVideo());
                            intent.putExtra("replyUsername", askedToMeDetailsGetterSetterArrayList.get(position).getReplyUserName());
                            intent.putExtra("replyUserImage", askedToMeDetailsGetterSetterArrayList.get(position).getReplyUserImage());
                            intent.putExtra("askedUserImage", askedToMeDetailsGetterSetterArrayList.get(position).getAskedImage());
                            intent.putExtra("askedUserName", askedToMeDetailsGetterSetterArrayList.get(position).getAskedName());
                            intent.putExtra("questionID", askedToMeDetailsGetterSetterArrayList.get(position).getQuestionID());
                            // The same boardID goes into every row's intent, because the adapter
                            // serves a single board.
                            intent.putExtra("boardID", boardID);
                            intent.putExtra("isBlock", askedToMeDetailsGetterSetterArrayList.get(position).getIsBlock());
                            intent.putExtra("username", askedToMeDetailsGetterSetterArrayList.get(position).getAskedUsername());
                            // NEW_TASK lets startActivity work when mContext is not an Activity
                            // context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // This listener is attached in both branches, but a GONE view takes no touches, so it
            // only fires for unanswered questions.
            edgeHolder.reply_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(mContext, BoardQuestionReplyActivity.class);
                        intent.putExtra("time", askedToMeDetailsGetterSetterArrayList.get(position).getQuestionTime());
                        intent.putExtra("question", askedToMeDetailsGetterSetterArrayList.get(position).getQuestion());
                        intent.putExtra("name", askedToMeDetailsGetterSetterArrayList.get(position).getAskedName());
                        intent.putExtra("image", askedToMeDetailsGetterSetterArrayList.get(position).getAskedImage());
                        intent.putExtra("questionID", askedToMeDetailsGetterSetterArrayList.get(position).getQuestionID());
                        intent.putExtra("boardID", boardID);
                        intent.putExtra("username", askedToMeDetailsGetterSetterArrayList.get(position).getAskedUsername());
                        intent.putExtra("isBlock", askedToMeDetailsGetterSetterArrayList.get(position).getIsBlock());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // A failure while binding, such as a null field or a missing view, is logged with the
            // top stack frame's line number, and the row stays partly bound.
            AppLogs.setLogException("MediaLikesListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // There is one row per list entry, and an empty list shows no rows.
        return askedToMeDetailsGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.asked_me_question_details_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position;
        // onCreateViewHolder inflates the same layout whatever the type.
        return position;
    }

    /**
     * Caches the row's views; main_layout takes the answered-row click and reply_layout the reply
     * click.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView question_txt, uploader_name_txt, uploaded_time_txt;
        ImageView user_img;
        RelativeLayout main_layout;
        LinearLayout reply_layout;

        public EdgeViewHolder(View v) {
            super(v);

            reply_layout = (LinearLayout) v.findViewById(R.id.reply_layout);

            question_txt = (TextView) v.findViewById(R.id.question_txt);
            uploaded_time_txt = (TextView) v.findViewById(R.id.uploaded_time_txt);
            uploader_name_txt = (TextView) v.findViewById(R.id.uploader_name_txt);

            user_img = (ImageView) v.findViewById(R.id.user_img);
            main_layout = (RelativeLayout) v.findViewById(R.id.main_layout);
        }
    }
}
