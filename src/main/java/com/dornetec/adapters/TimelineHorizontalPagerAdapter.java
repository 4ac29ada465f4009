/*
 * Supplies one TimelineHorizontalPageFragment per board in the given list, as pages of a swipeable
 * pager. FragmentStatePagerAdapter calls getItem when a page is needed and can destroy off-screen
 * fragments while keeping their saved state.
 */
package com.dornetec.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.TimelineHorizontalPageFragment;

import java.util.ArrayList;

public class TimelineHorizontalPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<BoardGetterSetter> selectedBoardGetterSetterArrayList;
    /*Pager Adapter*/
    public TimelineHorizontalPagerAdapter(FragmentManager fm, ArrayList<BoardGetterSetter> selectedBoardGetterSetterArrayList) {
        super(fm);
        this.selectedBoardGetterSetterArrayList = selectedBoardGetterSetterArrayList;
    }
    @Override
    public Fragment getItem(int position) {
        // Create fragment object
        TimelineHorizontalPageFragment fragment = new TimelineHorizontalPageFragment();

        // Attach the position and board list to the fragment
        Bundle args = new Bundle();
        // The position is stored as a String, so the fragment must read it back with getString.
        args.putString("position", String.valueOf(position));
        // Every page receives the whole board list rather than a single board. Saving fragment
        // state serializes it, so BoardGetterSetter must be serializable.
        args.putSerializable("boardlist", selectedBoardGetterSetterArrayList);
        // Set the arguments on the fragment
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return selectedBoardGetterSetterArrayList.size();
    }
}
