/*
 * Horizontal LinearLayout that sets up each SegmentedButton as it is added: it gives the button a
 * selected-state background if it has none, attaches a click listener, and makes the first one
 * added the choice. choose() keeps position and the selected flags of all children in step, and
 * only a click, not the initial choice, calls the listener.
 */
package com.dornetec.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Row of SegmentedButtons of which one is chosen, the first at start. A click chooses a button and
 * reports its position.
 */
public class SegmentedButtonGroup extends LinearLayout {

    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private OnClickedButtonListener onClickedButtonListener;
    /**
     * Index among all children, non-button ones included; stays -1 until a SegmentedButton is
     * added.
     */
    private int position = -1;

    public SegmentedButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnClickedButtonListener(OnClickedButtonListener onClickedButtonListener) {
        this.onClickedButtonListener = onClickedButtonListener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!(child instanceof SegmentedButton)) return;
        if (child.getBackground() == null) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.parseColor("#2196F3")));
            // The empty state set matches any state, so it must come after the selected one or it
            // would always win.
            background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            child.setBackground(background);
        }
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(indexOfChild(v));
                if (onClickedButtonListener != null) onClickedButtonListener.onClickedButton(position);
            }
        });
        if (position < 0) choose(indexOfChild(child));
    }

    private void choose(int index) {
        position = index;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
    }
}
