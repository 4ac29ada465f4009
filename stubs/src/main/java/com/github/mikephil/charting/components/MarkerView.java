// Stand-in for MPAndroidChart (MarkerView): an IMarker inflated from a layout, drawn above the tapped point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

public class MarkerView extends RelativeLayout implements IMarker {
    private LineChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(LineChart chart) {
        this.chart = chart;
    }

    /** Subclasses fill their views from the entry, then call this to lay them out. */
    @Override
    public void refreshContent(Entry e) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Centred above the point, or below it near the top; the library puts the top-left at the
        // point plus getOffset, then clamps to the chart.
        float x = posX - getWidth() / 2f, y = posY - getHeight();
        if (chart != null) x = Math.max(0, Math.min(x, chart.getWidth() - getWidth()));
        if (y < 0) y = posY;
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
