/*
 * Shows a set of question and answer cards, one per item, each with the question, an answer whose
 * links can be tapped, and a tap count. Every card uses the same user image, given once to the
 * constructor and loaded through Glide as a circle. The list and the image come from the caller,
 * and onBindViewHolder only reads them, printing any error so a failing card is left partly
 * filled.
 */
package com.dornetec.adapters;

import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.gettersetter.BoardQuestionGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BoardAskAQuestionAdapter extends RecyclerView.Adapter {
    ArrayList<BoardQuestionGetterSetter> boardQuestionGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
    RequestOptions options = new RequestOptions();
    /**
     * One image address shared by every card instead of one per question.
     */
    String userImg;
    public BoardAskAQuestionAdapter(ArrayList<BoardQuestionGetterSetter> boardQuestionGetterSetterArrayList, String userImg) {
        this.boardQuestionGetterSetterArrayList = boardQuestionGetterSetterArrayList;
        // The inflater uses the application context from AppController, so the adapter needs no
        // Activity.
        mLayoutInflater = LayoutInflater.from(AppController.getContext());
        this.userImg = userImg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.board_ask_a_question_view_pager_item_layout, parent, false);
        return new BoardQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final BoardQuestionViewHolder edgeHolder = (BoardQuestionViewHolder) holder;
            final BoardQuestionGetterSetter boardQuestionGetterSetter = boardQuestionGetterSetterArrayList.get(position);
            edgeHolder.question_txt.setText(boardQuestionGetterSetter.getQuestion());
            edgeHolder.answer_txt.setText(boardQuestionGetterSetter.getAnswer());
            // Linkify scans the text already set, so it must run after setText; setting the answer
            // again later would drop the links. ALL covers web addresses, email addresses, phone
            // numbers and map addresses.
            Linkify.addLinks(edgeHolder.answer_txt,Linkify.ALL);
            // thumbnail(0.5f) first shows a half-size version while the full image loads, then
            // crops it to a circle and caches it on disk.
            Glide.with(AppController.getContext()).load(userImg).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeHolder.que_user_img);
            // setText with an int would treat it as a resource id, so the count is turned into
            // text first.
            edgeHolder.taps_count_txt.setText(String.valueOf(boardQuestionGetterSetter.getTotalCount()));
            Log.d("totalCount", String.valueOf(boardQuestionGetterSetter.getTotalCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return boardQuestionGetterSetterArrayList.size();
    }

    private static class BoardQuestionViewHolder extends RecyclerView.ViewHolder {
        TextView question_txt, answer_txt, taps_count_txt;
        ImageView que_user_img;

        public BoardQuestionViewHolder(final View view) {
            super(view);
            // itemView is the view passed to super, so these lookups search this card's layout.
            question_txt =itemView.findViewById(R.id.question_txt);
            answer_txt=itemView.findViewById(R.id.answer_txt);
            taps_count_txt=itemView.findViewById(R.id.taps_count_txt);
            que_user_img =itemView.findViewById(R.id.que_user_img);


        }
    }
}
