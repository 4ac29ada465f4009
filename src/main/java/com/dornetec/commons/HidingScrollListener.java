/*
 * toolbarOffset counts the pixels hidden. onScrolled clamps it, reports it through onMoved and
 * then adds dy. onScrollStateChanged settles the toolbar fully in or out once scrolling goes idle.
 * controlsVisible records which end it last settled at and chooses the threshold used next.
 */
package com.dornetec.commons;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows a list's scrolling to move a toolbar of action-bar height: onMoved gives how far it is
 * hidden (0 to the toolbar height); when the scrolling stops it snaps to onShow or onHide.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 10;
    private static final int SHOW_THRESHOLD = 70;

    private final int toolbarHeight;
    private int toolbarOffset = 0;
    private boolean controlsVisible = true;

    public HidingScrollListener(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        toolbarHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is added after this clamp, so the offset can overshoot between events. Clamping first
        // keeps what onMoved receives within 0 to the toolbar height, one event behind.
        toolbarOffset = Math.max(0, Math.min(toolbarHeight, toolbarOffset));
        onMoved(toolbarOffset);
        if ((toolbarOffset < toolbarHeight && dy > 0) || (toolbarOffset > 0 && dy < 0)) {
            toolbarOffset += dy;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        // When last shown, the toolbar stays shown only if at most 10 px is hidden. When last
        // hidden, it returns once more than 70 px is showing. With a 168 px toolbar, an offset of
        // 40 hides it, and an offset of 80 shows it, since 168 - 80 = 88.
        boolean show = controlsVisible ? toolbarOffset <= HIDE_THRESHOLD : toolbarHeight - toolbarOffset > SHOW_THRESHOLD;
        if (show) {
            // onShow and onHide fire only if the toolbar is not already at that end. The offset
            // then jumps to that end, so the next onMoved agrees.
            if (toolbarOffset > 0) {
                onShow();
                toolbarOffset = 0;
            }
            controlsVisible = true;
        } else {
            if (toolbarOffset < toolbarHeight) {
                onHide();
                toolbarOffset = toolbarHeight;
            }
            controlsVisible = false;
        }
    }

    public abstract void onMoved(int distance);

    public abstract void onShow();

    public abstract void onHide();
}
