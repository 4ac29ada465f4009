/*
 * Provides the pages for a tabbed side menu. Fragments and their titles are kept in two lists
 * filled in step by addFragment, and the pager reads both by position. getTabView and
 * getSelectedTabView build custom tab views from the same title, differing only in text size and
 * colour, with an icon picked from the title.
 */
package com.dornetec.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dornetec.R;
import com.dornetec.commons.AppController;

import java.util.ArrayList;
import java.util.List;

public class SideMenuTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Index i here and in mFragmentTitleList belong to the same page. addFragment is the only
     * place that appends, which keeps both lists the same length.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    public SideMenuTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        try {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return mFragmentTitleList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(AppController.getContext()).inflate(R.layout.side_menu_tab_list_item_layout, null);
        TextView tabTxt = (TextView) v.findViewById(R.id.tab_txt);
        ImageView tabIconImg = (ImageView)v.findViewById(R.id.tab_icon_img);
        tabTxt.setText(mFragmentTitleList.get(position));
        tabTxt.setTextColor(Color.parseColor("#dddddd"));


        // Titles are matched ignoring case; a title other than "Institute" or "Parent" keeps the
        // icon set in the layout.
        if(mFragmentTitleList.get(position).equalsIgnoreCase("Institute")){
            tabIconImg.setImageResource(R.mipmap.selected_institute);
        }
        if(mFragmentTitleList.get(position).equalsIgnoreCase("Parent")){
            tabIconImg.setImageResource(R.mipmap.parent);
        }

        return v;
    }

    public View getSelectedTabView(int position) {
        View v = LayoutInflater.from(AppController.getContext()).inflate(R.layout.side_menu_tab_list_item_layout, null);
        TextView tabTxt = (TextView) v.findViewById(R.id.tab_txt);
        ImageView tabIconImg = (ImageView)v.findViewById(R.id.tab_icon_img);
        tabTxt.setText(mFragmentTitleList.get(position));
        // The selected tab differs from getTabView only by this 17sp text size and the accent
        // colour below; icons are chosen the same way.
        tabTxt.setTextSize(17);
        tabTxt.setTextColor(Color.parseColor("#18BED2"));

        if(mFragmentTitleList.get(position).equalsIgnoreCase("Institute")){
            tabIconImg.setImageResource(R.mipmap.selected_institute);
        }
        if(mFragmentTitleList.get(position).equalsIgnoreCase("Parent")){
            tabIconImg.setImageResource(R.mipmap.parent);
        }

        return v;
    }




}
