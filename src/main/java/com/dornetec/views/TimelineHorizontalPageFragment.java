/*
 * Turns the pager adapter's arguments into what the parent page reads. The position string is
 * parsed, with a missing one meaning 0. The board at that index of the serialized list is stored
 * back as boardGetterSetter, with boardPosition beside it. Only after that does the parent build
 * the view.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornetec.gettersetter.BoardGetterSetter;

import java.util.ArrayList;

/**
 * One page of TimelineHorizontalPagerAdapter: the board at "position" (a String) of "boardlist",
 * shown as a BoardHorizontalPagerFragment page.
 */
public class TimelineHorizontalPageFragment extends BoardHorizontalPagerFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int position = Integer.parseInt(args.getString("position", "0"));
        ArrayList<BoardGetterSetter> boards = (ArrayList<BoardGetterSetter>) args.getSerializable("boardlist");
        args.putSerializable("boardGetterSetter", boards.get(position));
        args.putInt("boardPosition", position);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
