// Stand-in for MPAndroidChart (IMarker): the view drawn over a tapped point.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;

public interface IMarker {
    /**
     * The library's refreshContent also takes a Highlight.
     */
    void refreshContent(Entry e);

    void draw(Canvas canvas, float posX, float posY);
}
