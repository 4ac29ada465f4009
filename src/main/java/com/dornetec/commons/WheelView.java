/*
 * A ScrollView holding a vertical LinearLayout of fixed 40dp TextViews, one per padded item, with
 * its own height forced to the visible rows. select() clamps an index to the real items and
 * restyles every row; it runs on each scroll change, so the highlight follows the finger. On
 * touch-up a polling Runnable waits for the scroll to stop, snaps to the nearest row and calls the
 * listener; setSeletion moves the wheel without calling it. setOffset must come before setItems,
 * which pads using the offset.
 */
package com.dornetec.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker showing 2 * offset + 1 rows, the list padded with offset empty rows at
 * each end. setSeletion takes a list position p; onSelected reports the row index, p + offset.
 * Scrolling snaps to a row and reports it when it stops.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;

    private final LinearLayout views;
    private final int itemHeight;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private OnWheelViewListener onWheelViewListener;
    private final Runnable scrollStopCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // The scroll must read the same on two polls 50ms apart before the wheel counts as
            // stopped.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // With 80px rows, a stop at y = 130 rounds to row 2, snaps to 160 and, with offset 1,
            // selects index 3, the third real item.
            int row = Math.round((float) y / itemHeight);
            smoothScrollTo(0, row * itemHeight);
            select(row + offset);
            if (onWheelViewListener != null) onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        // The blank rows let the first and last real items reach the middle: with offset 1 and
        // three visible rows, scrollY 0 shows rows 0 to 2 with the first item in the middle.
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        views.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.setText(item);
            views.addView(row);
        }
        select(offset);
        requestLayout();
    }

    public void setSeletion(final int position) {
        select(position + offset);
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the pending layout; ScrollView clamps a scroll to its
                // content height, which is 0 before the rows are measured.
                smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With offset 1 the wheel is exactly three rows, 120dp, tall, whatever height the layout
        // asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        select(Math.round((float) t / itemHeight) + offset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Removing first keeps a single polling chain alive when touches end in quick
            // succession; a fling goes on after touch-up, and the polling waits it out.
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    // The row in the middle is shown bold and dark, the others grey.
    private void select(int index) {
        // Keeps the padding rows unselectable: with offset 1 and five padded items, indexes clamp
        // to 1 through 3.
        selectedIndex = Math.max(offset, Math.min(index, items.size() - offset - 1));
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView row = (TextView) views.getChildAt(i);
            row.setTextColor(i == selectedIndex ? Color.parseColor("#212121") : Color.parseColor("#BBBBBB"));
            row.setTypeface(null, i == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
