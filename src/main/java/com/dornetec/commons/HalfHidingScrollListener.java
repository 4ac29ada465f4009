/*
 * Keeps a running total of scrolling in the direction of the next change. When the total passes 20
 * px either way, it flips the visible flag and resets the total.
 */
package com.dornetec.commons;

import androidx.recyclerview.widget.RecyclerView;

/** Calls onHide once a list has scrolled down past a threshold, and onShow once it has scrolled back up. */
public abstract class HalfHidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check runs before this event's dy is added, so it fires one event late. With dy 15
        // then 10 the total reaches 25, and the third event calls onHide.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Scrolling the other way is ignored, not subtracted, so interrupted scrolling still adds
        // up.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
