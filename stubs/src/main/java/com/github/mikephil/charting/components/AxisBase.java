// Stand-in for MPAndroidChart (AxisBase): labels, grid and line settings of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public boolean drawGridLines = true, drawAxisLine = true, centerAxisLabels;
    public int axisLineColor = Color.GRAY, labelCount = 6;
    public float textSize = 10f, axisMinimum = Float.NaN;
    public IAxisValueFormatter valueFormatter;

    public void setValueFormatter(IAxisValueFormatter f) {
        valueFormatter = f;
    }

    public void setDrawGridLines(boolean b) {
        drawGridLines = b;
    }

    public void setDrawAxisLine(boolean b) {
        drawAxisLine = b;
    }

    public void setAxisLineColor(int c) {
        axisLineColor = c;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /** force is accepted for the call's sake: labels always fall on round steps here. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setCenterAxisLabels(boolean b) {
        centerAxisLabels = b;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public String format(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        // Without a formatter, whole values print bare and others with one decimal; the library's
        // default fits its decimals to the axis range.
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
