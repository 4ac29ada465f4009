// Stand-in for MPAndroidChart (Legend): the key of data set colours and labels, drawn at the chart's bottom left.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
