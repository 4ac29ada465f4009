/*
 * Lists previously searched terms for the board search screen. Tapping a term copies it into
 * BoardSearchActivity's static search field, shows the progress bar and puts the cursor at the
 * end. Tapping the cross deletes the term through BoardController and removes it from the list.
 * The constructor keeps the caller's list reference, so removals are visible to the caller as
 * well.
 */
package com.dornetec.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.controllers.BoardController;
import com.dornetec.views.BoardSearchActivity;

import java.util.ArrayList;

public class BoardSearchHistoryListAdapter extends RecyclerView.Adapter<BoardSearchHistoryListAdapter.ViewHolder> {



    ArrayList<String> searchHistoryList;
    BoardController boardController;
    public BoardSearchHistoryListAdapter(ArrayList<String> searchHistoryList) {

        this.searchHistoryList = searchHistoryList;
        boardController = BoardController.getInstance(AppController.getContext());

    }
    @Override
    public BoardSearchHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates through the static BoardSearchActivity instance, so that activity must exist
        // whenever rows are created.
        View view = BoardSearchActivity.class_instance.getLayoutInflater().inflate(R.layout.search_history_list_item_layout, parent, false);
        return new BoardSearchHistoryListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BoardSearchHistoryListAdapter.ViewHolder holder, int position) {

        try {
            holder.item_name.setText(searchHistoryList.get(position));
             // The tag holds the term itself, so the click handler reads the text, trimmed,
             // without needing the position.
             holder.item_name.setTag(searchHistoryList.get(position));
            holder.item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        BoardSearchActivity.showProgressbar();
                        BoardSearchActivity.autoCompleteTextView.setText(v.getTag().toString().trim());
                        BoardSearchActivity.autoCompleteTextView.requestFocus();
                        BoardSearchActivity.autoCompleteTextView.setSelection(BoardSearchActivity.autoCompleteTextView.getText().length());
                    }catch (Exception e){
                        AppLogs.setLogException("EventClassSectionGridAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            // The position is stored as a string tag and parsed back on click.
            holder.cross_img.setTag(String.valueOf(position));
            holder.cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position;
                        position = Integer.parseInt(v.getTag().toString().trim());
                        // Deletes through the controller before removing the term locally.
                        // notifyDataSetChanged then rebinds every row, which renumbers the
                        // position tags so that later deletes hit the right item.
                        boardController.deleteSearch(searchHistoryList.get(position));
                        searchHistoryList.remove(position);
                        notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });



        } catch (Exception e) {
            AppLogs.setLogException("EventClassSectionGridAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so it shrinks after each delete.
        return searchHistoryList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        ImageView cross_img;

        public ViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            cross_img = (ImageView) itemView.findViewById(R.id.cross_img);
        }
    }
}
