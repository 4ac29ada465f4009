/*
 * Pages move only through code, because both touch hooks turn down every event and so swipes never
 * reach the ViewPager's own paging.
 */
package com.dornetec.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** ViewPager of the tabbed screens: it changes page through its tabs (setCurrentItem), not by swiping. */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never intercepting leaves touches to the page's children, such as its buttons and lists.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Returning false consumes nothing, so a drag on an empty part of the page does not scroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
