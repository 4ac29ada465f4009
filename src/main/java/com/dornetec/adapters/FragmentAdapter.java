/*
 * Serves one EventMediaDetailsFragment per owner to a ViewPager through FragmentStatePagerAdapter.
 * Three parallel lists (owner id, name and type) supply each fragment's values by position.
 */
package com.dornetec.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dornetec.views.EventMediaDetailsFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private List<String> ownerIDList;
    private List<String> ownerNameList ;
    private List<String> ownerTypeList;
    /**
     * Sized once from the owner id list, so that list must not grow after construction or storing
     * a fragment goes out of bounds.
     */
    private Fragment[] fragments;
    private Context ctx;

    public FragmentAdapter(Context ctx, FragmentManager fm, List<String> ownerID, List<String> ownerName, List<String> ownerType) {
        super(fm);
        this.ctx=ctx;
        this.ownerIDList = ownerID;
        this.ownerNameList = ownerName;
        this.ownerTypeList = ownerType;
        fragments = new Fragment[ownerID.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on every call and replaces whatever the array held for that
        // position.
        EventMediaDetailsFragment eventMediaDetailsFragment=new EventMediaDetailsFragment();
        eventMediaDetailsFragment.setOwnerID(ownerIDList.get(position));
        eventMediaDetailsFragment.setOwnerName(ownerNameList.get(position));
        eventMediaDetailsFragment.setOwnerType(ownerTypeList.get(position));
        fragments[position]=eventMediaDetailsFragment;
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null id list yields zero pages.
        return ownerIDList != null ? ownerIDList.size() : 0;
    }
}
