/*
 * Draws a blue circle holding a white "+" and passes clicks to one optional listener.
 * showErrorButton and showNormalButton rotate the whole view to 45 degrees or back to 0 through
 * its ViewPropertyAnimator, so the "+" reads as an "x" in the error state. The state is written
 * before the animation starts, so readers see the new value at once.
 */
package com.dornetec.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round "+" button. showErrorButton turns the "+" into an "x" and showNormalButton turns it back,
 * each in the animation duration; currentState is shared by all such buttons.
 */
public class MyLoadingButton extends AppCompatTextView {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_ERROR = 4;
    /**
     * Static, so it holds the state of whichever button changed last, not of this one; any
     * instance overwrites it for all.
     */
    public static int currentState = STATE_NORMAL;

    public interface MyLoadingButtonClick {
        void onMyLoadingButtonClick();
    }

    /**
     * Read on each show call, so a new value applies from the next animation, not to one already
     * running.
     */
    private int animationDuration = 300;
    private MyLoadingButtonClick myButtonClickListener;

    public MyLoadingButton(Context context) {
        this(context, null);
    }

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#2196F3"));
        setBackground(circle);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing.
                if (myButtonClickListener != null) myButtonClickListener.onMyLoadingButtonClick();
            }
        });
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setMyButtonClickListener(MyLoadingButtonClick listener) {
        myButtonClickListener = listener;
    }

    public void showErrorButton() {
        currentState = STATE_ERROR;
        animate().rotation(45).setDuration(animationDuration);
    }

    public void showNormalButton() {
        currentState = STATE_NORMAL;
        animate().rotation(0).setDuration(animationDuration);
    }
}
