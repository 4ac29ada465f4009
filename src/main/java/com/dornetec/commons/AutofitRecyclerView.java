/*
 * A grid list that reads android:columnWidth when it is built and, on every measure, sets its
 * GridLayoutManager's column count to the number of such columns that fit the measured width.
 */
package com.dornetec.commons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView whose GridLayoutManager gets as many columns as android:columnWidth allows, when one is set. */
public class AutofitRecyclerView extends RecyclerView {
    private int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
        // Stays -1 when the attribute is absent, and that turns off the resizing in onMeasure; the
        // one-argument constructor also leaves it at -1.
        columnWidth = a.getDimensionPixelSize(0, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Example: 1080 px wide with 300 px columns gives 3. A width under one column still gives
        // 1, because setSpanCount rejects values below 1.
        if (columnWidth > 0 && getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }
}
