/*
 * Shows a list of boards with their tag, relative time, question counts and cover image, and opens
 * a details screen for a board either when its row is tapped or automatically during binding. The
 * constructor receives the list and a board ID. onBindViewHolder fills each row from the list
 * entry at the bound position. If that entry's ID matches the stored board ID, it starts the
 * details activity and then sets both the adapter's copy and AskedToMeListActivity.boardID to
 * "-1", so later binds do not match again. Every bind step runs inside one try block whose
 * failures are logged rather than thrown.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.dornetec.gettersetter.AskedToMeListGetterSetter;
import com.dornetec.views.AskedMeQuestionDetailsActivity;
import com.dornetec.views.AskedToMeListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AskedForMeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    RequestOptions options = new RequestOptions();
    ArrayList<AskedToMeListGetterSetter> askedToMeListGetterSetterArrayList;

    /**
     * Board ID to open automatically on bind. The empty default only matches an entry whose ID is
     * itself empty, and the value becomes "-1" after the first automatic launch.
     */
    String boardID = "";

    public AskedForMeListAdapter(Context context, ArrayList<AskedToMeListGetterSetter> askedToMeListGetterSetterArrayList, String boardIDfromThread) {
        this.askedToMeListGetterSetterArrayList = askedToMeListGetterSetterArrayList;
        this.boardID = boardIDfromThread;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Any exception here, such as a null question count reaching equalsIgnoreCase, is caught and
     * logged with the line number of its top stack frame, leaving the row partly filled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {

            final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;

            edgeViewHolder.board_title_txt.setText(askedToMeListGetterSetterArrayList.get(position).getBoardTag());

            // The stored board time is handed to CommonUtilities.getTimeAgoFormat together with
            // the pattern "dd-MM-yyyy HH:mm:ss" it is parsed with.
            edgeViewHolder.question_time.setText(CommonUtilities.getTimeAgoFormat(askedToMeListGetterSetterArrayList.get(position).getBoardTime(), "dd-MM-yyyy HH:mm:ss"));

            // The count is compared as text, so only the exact string "0" gets the grey colour.
            // Any other value, including "00" or an empty string, gets the reddish colour.
            if (askedToMeListGetterSetterArrayList.get(position).getNoOfQuestion().equalsIgnoreCase("0")) {
                edgeViewHolder.count_txt.setTextColor(Color.parseColor("#999999"));
            } else {
                edgeViewHolder.count_txt.setTextColor(Color.parseColor("#C77675"));
            }

            //askquestion count

            edgeViewHolder.count_txt.setText(askedToMeListGetterSetterArrayList.get(position).getNoOfQuestion());


            //question image

            Glide.with(AppController.getContext())
                    .load(askedToMeListGetterSetterArrayList.get(position).getBoardImage())
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.add_cover)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.board_img);


            //main layout click
            edgeViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the list at the position captured when this row was
                    // bound. FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not
                    // an Activity.
                    try {
                        Intent intent = new Intent(mContext, AskedMeQuestionDetailsActivity.class);
                        intent.putExtra("boardID", askedToMeListGetterSetterArrayList.get(position).getBoardID());
                        intent.putExtra("boardTag", askedToMeListGetterSetterArrayList.get(position).getBoardTag());
                        intent.putExtra("boardTime", askedToMeListGetterSetterArrayList.get(position).getBoardTime());
                        intent.putExtra("boardImage", askedToMeListGetterSetterArrayList.get(position).getBoardImage());
                        intent.putExtra("totalQuestion", askedToMeListGetterSetterArrayList.get(position).getTotalQuestion());
                        intent.putExtra("boardBlurImage", askedToMeListGetterSetterArrayList.get(position).getThumbnailImage());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // This runs during binding, so the details screen opens as soon as the matching row is
            // bound, without a tap. The extras are the same ones the click handler sends.
            if (boardID.equalsIgnoreCase(askedToMeListGetterSetterArrayList.get(position).getBoardID())) {
                Intent intent = new Intent(mContext, AskedMeQuestionDetailsActivity.class);
                intent.putExtra("boardID", askedToMeListGetterSetterArrayList.get(position).getBoardID());
                intent.putExtra("boardTag", askedToMeListGetterSetterArrayList.get(position).getBoardTag());
                intent.putExtra("boardTime", askedToMeListGetterSetterArrayList.get(position).getBoardTime());
                intent.putExtra("boardImage", askedToMeListGetterSetterArrayList.get(position).getBoardImage());
                intent.putExtra("totalQuestion", askedToMeListGetterSetterArrayList.get(position).getTotalQuestion());
                intent.putExtra("boardBlurImage", askedToMeListGetterSetterArrayList.get(position).getThumbnailImage());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // Both the adapter's copy and the static field are set to "-1" so that binding
                // this row again does not start the activity a second time.
                boardID = "-1";
                AskedToMeListActivity.boardID = "-1";
            }
            // question_count shows getTotalQuestion, while count_txt above shows getNoOfQuestion;
            // these are separate fields of the entry.
            edgeViewHolder.question_count.setText(askedToMeListGetterSetterArrayList.get(position).getTotalQuestion());
        } catch (Exception e) {
            AppLogs.setLogException("MediaLikesListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    @Override
    public int getItemCount() {
        return askedToMeListGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.asked_for_me_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        TextView board_title_txt, remaining_question_header, count_txt, question_time, question_count;
        ImageView board_img;
        RelativeLayout main_layout;


        public EdgeViewHolder(View itemView) {
            super(itemView);
            main_layout = itemView.findViewById(R.id.main_layout);
            board_title_txt = itemView.findViewById(R.id.board_title_txt);
            remaining_question_header = itemView.findViewById(R.id.remaining_question_header);
            count_txt = itemView.findViewById(R.id.count_txt);
            question_time = itemView.findViewById(R.id.question_time);
            question_count = itemView.findViewById(R.id.question_count);
            board_img = itemView.findViewById(R.id.board_img);
        }
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
