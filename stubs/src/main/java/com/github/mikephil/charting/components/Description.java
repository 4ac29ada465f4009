// Stand-in for MPAndroidChart (Description): the chart's description; the callers set no text, so there is nothing to draw.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
