/*
 * Passes its three constructors straight to the library layout and changes one behaviour:
 * performClick is forwarded to the hosted child.
 */
package com.dornetec.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ripple layout of com.balysv.materialripple (library com.balysv:material-ripple). It hosts one
 * child, and its click listener is set on that child; a click on the layout itself goes there too.
 */
public class MaterialRippleLayout extends com.balysv.materialripple.MaterialRippleLayout {

    public MaterialRippleLayout(Context context) {
        super(context);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        View child = getChildView();
        // The result comes from the child, so the child's listener decides whether the click was
        // handled. Without a child, the library's own click runs.
        return child != null ? child.performClick() : super.performClick();
    }
}
