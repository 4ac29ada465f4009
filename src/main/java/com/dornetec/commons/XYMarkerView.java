/*
 * Chart marker inflated from a layout; each refreshContent writes the entry's formatted x and y
 * into one TextView before handing the entry to the MarkerView base class.
 */
package com.dornetec.commons;

import android.content.Context;
import android.widget.TextView;

import com.dornetec.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** Chart marker that shows the tapped point as "x label: y value". */
public class XYMarkerView extends MarkerView {
    private final TextView content;
    private final IAxisValueFormatter xAxisValueFormatter;
    /**
     * Keeps up to two decimals and groups thousands: 1234.567 shows as 1,234.57 and 5.0 as 5.
     */
    private final DecimalFormat format = new DecimalFormat("#,##0.##");

    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.widget_xy_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        content = findViewById(R.id.widget_marker_text);
    }

    @Override
    public void refreshContent(Entry e) {
        // The axis is passed as null, so the formatter given must not need it.
        content.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null) + ": " + format.format(e.getY()));
        super.refreshContent(e);
    }
}
