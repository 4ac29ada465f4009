/*
 * Reads actionBarSize from the context's theme. getDimension gives a float in pixels, which is
 * cast down toward zero, and 0 when the theme lacks the attribute.
 */
package com.dornetec.commons;

import android.content.Context;
import android.content.res.TypedArray;

public class HideBarUtils {

    /** The theme's action bar height in pixels. */
    public static int getToolbarHeight(Context context) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) attributes.getDimension(0, 0);
        attributes.recycle();
        return height;
    }
}
