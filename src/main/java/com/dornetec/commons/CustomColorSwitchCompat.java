/*
 * Tints the thumb and track once, when the switch is built. The one-argument constructor passes a
 * null attribute set to the two-argument one, which does all the work.
 */
package com.dornetec.commons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;

/** Switch in the theme's accent colour when on and in grey when off. */
public class CustomColorSwitchCompat extends SwitchCompat {

    public CustomColorSwitchCompat(Context context) {
        this(context, null);
    }

    public CustomColorSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads colorAccent from the theme and falls back to the fixed blue when the theme does
        // not define it. The array is recycled once the colour is read.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int accent = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        // A ColorStateList takes the first state set that matches, and the empty set matches every
        // state, so it must come last to act as the unchecked colour.
        int[][] states = {{android.R.attr.state_checked}, {}};
        setThumbTintList(new ColorStateList(states, new int[]{accent, Color.parseColor("#ECECEC")}));
        // The checked track is the accent at alpha 0x80, about half opacity. Both tints are set
        // after super, so they replace any tint read from attrs.
        setTrackTintList(new ColorStateList(states, new int[]{ColorUtils.setAlphaComponent(accent, 0x80), Color.parseColor("#9E9E9E")}));
    }
}
