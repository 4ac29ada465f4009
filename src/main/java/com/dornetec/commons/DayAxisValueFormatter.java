/*
 * Formats x values for the LineChart given at construction. It checks whether it is itself the
 * chart's x-axis formatter, and then either hands the value to that axis or prints it.
 */
package com.dornetec.commons;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Labels an x value of the chart as its x axis does (the day labels), or as the plain number. */
public class DayAxisValueFormatter implements IAxisValueFormatter {
    private final LineChart chart;

    public DayAxisValueFormatter(LineChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The value goes to the axis only when the axis has another formatter installed. Otherwise
        // it is truncated toward zero, so 3.7 gives "3".
        if (chart.getXAxis().valueFormatter != this) return chart.getXAxis().format(value);
        return String.valueOf((int) value);
    }
}
