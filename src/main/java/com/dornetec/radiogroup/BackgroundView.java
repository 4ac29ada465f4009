/*
 * A plain View whose only own behaviour is measuring itself from its suggested minimum size,
 * typically the larger of its minimum size and its background drawable's minimum.
 */
package com.dornetec.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View{
    public BackgroundView(Context context) {
        super(context);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * resolveSizeAndState returns the parent's size for an exact spec, the smaller of the two
     * under an upper bound, and the desired size when unconstrained; so wrap_content with no
     * background and no minimum measures 0 by 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minW = getSuggestedMinimumWidth();
        int minH = getSuggestedMinimumHeight();

        int w = Math.max(0, minW);
        int h = Math.max(0, minH);

        setMeasuredDimension(resolveSizeAndState(w, widthMeasureSpec, 0),resolveSizeAndState(h, heightMeasureSpec, 0));
    }
}
