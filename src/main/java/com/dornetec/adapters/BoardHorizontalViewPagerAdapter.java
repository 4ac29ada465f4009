/*
 * Supplies a ViewPager with one fragment page per board entry, each page built from its index, the
 * board position given at construction and that entry.
 */
package com.dornetec.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.BoardHorizontalPagerFragment;

import java.util.ArrayList;

public class BoardHorizontalViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Static, so every adapter instance shares one list, and constructing a new adapter replaces
     * the list that any earlier adapter counts and reads from.
     */
    public static ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    int boardPosition = 0;


    public BoardHorizontalViewPagerAdapter(FragmentManager fm, Integer position,
                                           ArrayList<BoardGetterSetter> boardGetterSetterArrayList) {
        super(fm);
        this.boardPosition = position;
        BoardHorizontalViewPagerAdapter.boardGetterSetterArrayList = boardGetterSetterArrayList;
    }

    @Override
    public int getCount() {
        return boardGetterSetterArrayList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return BoardHorizontalPagerFragment.newInstance(position, boardPosition, boardGetterSetterArrayList.get(position));
    }

}
