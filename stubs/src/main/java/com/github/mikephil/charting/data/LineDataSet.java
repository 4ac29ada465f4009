// Stand-in for MPAndroidChart (LineDataSet): entries with their line, circle and fill style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    /**
     * Stored as given; the library converts widths and radii from dp, clamps the width, and
     * defaults to 2.5 and 8.
     */
    public float lineWidth = 1f, circleRadius = 4f;
    public int color = Color.rgb(64, 196, 255), circleColor = color, highLightColor = Color.rgb(255, 187, 115), fillColor = color;
    public boolean drawValues = true, drawCircleHole = true, drawCircles = true, drawFilled;
    public Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setCircleColor(int c) {
        circleColor = c;
    }

    public void setHighLightColor(int c) {
        highLightColor = c;
    }

    public void setDrawValues(boolean b) {
        drawValues = b;
    }

    public void setDrawCircleHole(boolean b) {
        drawCircleHole = b;
    }

    public void setDrawCircles(boolean b) {
        drawCircles = b;
    }

    public void setDrawFilled(boolean b) {
        drawFilled = b;
    }

    public void setFillDrawable(Drawable d) {
        fillDrawable = d;
    }

    public void setFillColor(int c) {
        fillColor = c;
    }
}
