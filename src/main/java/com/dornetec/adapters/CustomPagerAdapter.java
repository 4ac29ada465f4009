/*
 * Adds nothing to SideMenuTabAdapter; it only passes the FragmentManager on.
 */
package com.dornetec.adapters;

import androidx.fragment.app.FragmentManager;

/**
 * A plain pager of fragments, the same as SideMenuTabAdapter (fragments added with their titles).
 */
public class CustomPagerAdapter extends SideMenuTabAdapter {

    public CustomPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
