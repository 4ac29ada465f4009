/*
 * Centred, clickable text view; it sets no background or listener itself, since
 * SegmentedButtonGroup.addView supplies the click listener and, if none is set, a background.
 */
package com.dornetec.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** One choice of a SegmentedButtonGroup; the group shows the chosen one as selected. */
public class SegmentedButton extends AppCompatTextView {

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
