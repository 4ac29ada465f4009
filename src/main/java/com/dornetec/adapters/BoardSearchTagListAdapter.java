/*
 * Shows board search results, one row per board, built from seven parallel lists that share the
 * same index. Each row loads the board image, name, uploader avatar or initials, uploader name and
 * upload date. Tapping the header opens SearchedUserTimelineActivity for that board with the
 * search string, then clears the search field. Rows are inflated and the timeline is started
 * through the static BoardSearchActivity instance.
 */
package com.dornetec.adapters;

import android.content.Intent;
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
import com.dornetec.controllers.BoardController;
import com.dornetec.views.BoardSearchActivity;
import com.dornetec.views.SearchedUserTimelineActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BoardSearchTagListAdapter extends RecyclerView.Adapter<BoardSearchTagListAdapter.ViewHolder> {

    /**
     * Parallel lists: entry i of each list describes the same board, and every list must be at
     * least as long as the name list, which sets the row count.
     */
    ArrayList<String> boardNameArrayListValue;
    ArrayList<String> boardImageArrayListValue;
    BoardController boardController;
    ArrayList<String> boardIdList;
    String searchStr;
    ArrayList<String> boarderNameList;
    ArrayList<String> boarderImageList;
    ArrayList<String> boardUploadTimeList;


    public BoardSearchTagListAdapter(ArrayList<String> boardNameArrayListValue, ArrayList<String> boardImageArrayListValue, ArrayList<String> boardIdList, String searchStr, ArrayList<String> boarderNameList, ArrayList<String> boarderImageList, ArrayList<String> boardUploadTimeList) {

        this.boardNameArrayListValue = boardNameArrayListValue;
        this.boardImageArrayListValue = boardImageArrayListValue;
        this.boardIdList = boardIdList;
        boardController = BoardController.getInstance(AppController.getContext());
        this.searchStr = searchStr;
        this.boarderNameList = boarderNameList;
        this.boarderImageList = boarderImageList;
        this.boardUploadTimeList = boardUploadTimeList;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflation goes through the static BoardSearchActivity instance, which must exist while
        // rows are created.
        View view = BoardSearchActivity.class_instance.getLayoutInflater().inflate(R.layout.search_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Any exception ends the bind for this row and is logged, leaving later fields such as the
        // time and uploader name unset.
        try {

            Glide.with(AppController.getContext())
                    .load(boardImageArrayListValue.get(position))
                    .into(holder.board_img);

            holder.board_txt.setText(boardNameArrayListValue.get(position));
            // The position is kept as a string tag and parsed back when the header is tapped.
            holder.header_layout.setTag(String.valueOf(position));
            holder.header_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        int position;
                        position = Integer.parseInt(v.getTag().toString());
                        Intent timelineIntent = new Intent(BoardSearchActivity.class_instance, SearchedUserTimelineActivity.class);
                        // Passes the board ID and the search string, then clears the shared search
                        // field once the timeline has been launched.
                        timelineIntent.putExtra("boardID", boardIdList.get(position));
                        timelineIntent.putExtra("searchString", searchStr);
                        BoardSearchActivity.class_instance.startActivity(timelineIntent);
                        BoardSearchActivity.autoCompleteTextView.setText("");

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            RequestOptions requestOptions = new RequestOptions();
            // A null or empty uploader image URL switches the row to a text avatar. Visibility is
            // set in both branches because recycled holders keep the previous row's state.
            if (boarderImageList.get(position) != null && !boarderImageList.get(position).equalsIgnoreCase("") ) {

                Glide.with(AppController.getContext())
                        .load(boarderImageList.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(requestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                        .into(holder.uploader_img);
                holder.uploader_img.setVisibility(View.VISIBLE);
                holder.name_text_img.setVisibility(View.GONE);
            } else {

                holder.uploader_img.setVisibility(View.GONE);
                holder.name_text_img.setVisibility(View.VISIBLE);
                // Initials are the upper-cased first letters of the first two words ("alpha beta"
                // gives "AB"); a single-word name gives its first character with case unchanged.
                if (boarderNameList.get(position).trim().contains(" ")) {
                    String[] splited = boarderNameList.get(position).split("\\s+");
                    holder.name_text_img.setText(String.valueOf(splited[0].toUpperCase().charAt(0))
                            +String.valueOf(splited[1].toUpperCase().charAt(0)));
                } else {
                    holder.name_text_img.setText(String.valueOf(boarderNameList.get(position).charAt(0)));
                }
            }

            // Reformats the stored timestamp from the pattern "yyyy-MM-dd HH:mm:ss" to
            // "dd-MMM-yyyy", dropping the time of day.
            holder.board_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy", boardUploadTimeList.get(position)));
            holder.uploader_name_txt.setText(boarderNameList.get(position));


        } catch (Exception e) {
            AppLogs.setLogException("EventClassSectionGridAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    @Override
    public int getItemCount() {
        // The row count comes from the board name list alone.
        return boardNameArrayListValue.size();
    }

    /**
     * Looks up the row's views once, so binding only sets their content.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView board_txt;
        private TextView uploader_name_txt;
        ImageView board_img;
        ImageView uploader_img;
        private TextView name_text_img,board_time_txt;
        LinearLayout header_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            board_time_txt = (TextView) itemView.findViewById(R.id.board_time_txt);
            header_layout = (LinearLayout) itemView.findViewById(R.id.header_layout);
            board_txt = (TextView) itemView.findViewById(R.id.board_txt);
            name_text_img = (TextView) itemView.findViewById(R.id.name_text_img);
            uploader_name_txt = (TextView) itemView.findViewById(R.id.uploader_name_txt);
            board_img = (ImageView) itemView.findViewById(R.id.board_img);
            uploader_img = (ImageView) itemView.findViewById(R.id.uploader_img);
        }
    }
}
