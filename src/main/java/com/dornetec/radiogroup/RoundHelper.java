/*
 * Builds solid rounded-rectangle drawables and applies them either as a view's background or as a
 * LinearLayout's divider. Both public methods share one builder, so any change there affects
 * backgrounds and dividers alike.
 */
package com.dornetec.radiogroup;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Helper class which allows the creation of rounded buttons
 */

class RoundHelper{

    static void makeRound(View view, int color, int cornerRadius, Integer size){
        GradientDrawable gradientDrawable = getGradientDrawable(color, cornerRadius, size);
        BackgroundHelper.setBackground(view, gradientDrawable);
    }

    static void makeDividerRound(LinearLayout linearLayout, int color, int cornerRadius, Integer size){
        GradientDrawable gradientDrawable = getGradientDrawable(color, cornerRadius, size);
        linearLayout.setDividerDrawable(gradientDrawable);
    }

    private static GradientDrawable getGradientDrawable(int color, int cornerRadius, Integer size){
        // Both gradient stops are the same color, so the drawable renders as one solid fill and
        // the orientation has no visible effect.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {color ,color});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(cornerRadius);
        if(size != null){
            // Only the width is set from size, with a height of 0; a null size leaves the size
            // unset.
            gradientDrawable.setSize(size, 0);
        }
        return gradientDrawable;
    }
}
