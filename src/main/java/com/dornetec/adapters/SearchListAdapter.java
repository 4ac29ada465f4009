/*
 * Fills a list of boards, each row showing a board's tag text and an image loaded with Glide from
 * the board's media URL. Every getView inflates a fresh row instead of reusing the passed view, so
 * no row state carries over between positions.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter {
    ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    Context context;

    public SearchListAdapter(Context context, ArrayList<BoardGetterSetter> boardGetterSetterArrayList) {
        this.boardGetterSetterArrayList = boardGetterSetterArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return boardGetterSetterArrayList.size();
    }

    /**
     * Returns the position itself as an Integer, not the board object, so callers must index
     * boardGetterSetterArrayList themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_list_item_layout, parent, false);
        ImageView boardImage = (ImageView) view.findViewById(R.id.board_img);
        TextView boardTxt = (TextView) view.findViewById(R.id.board_txt);
        // Strips every "amp;" from the tag, so "A &amp; B" shows as "A & B".
        boardTxt.setText(boardGetterSetterArrayList.get(position).getTag().replaceAll("amp;", ""));

        // Only the first of several comma-separated media URLs is shown
        String url = boardGetterSetterArrayList.get(position).getMediaURL();
        // For "u1,u2" the split gives "u1"; a URL with no comma is used as is.
        if (boardGetterSetterArrayList.get(position).getMediaURL().contains(",")) {
            url = boardGetterSetterArrayList.get(position).getMediaURL().split(",")[0];
        }
        // Glide is tied to the application context rather than the list's context, and caches both
        // the source and the resized images on disk.
        Glide.with(AppController.getContext()).load(url).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(boardImage);
        return view;
    }


}
