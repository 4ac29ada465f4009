/*
 * Holds each first click back for 200 ms on a main-looper Handler and cancels it if a second click
 * comes first. The waiting flag, shared by onClick and the posted task, marks a pending first
 * click.
 */
package com.dornetec.commons;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Click listener that tells a double click (a second click within 200 ms) from a single click. */
public class DoubleClick implements View.OnClickListener {
    private static final long DOUBLE_CLICK_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DoubleClickListener listener;
    private boolean waiting;

    public DoubleClick(DoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        if (waiting) {
            // The handler belongs to this listener alone, so clearing all its callbacks removes
            // only the pending single click. A third click then starts a new wait.
            handler.removeCallbacksAndMessages(null);
            waiting = false;
            listener.onDoubleClick(view);
        } else {
            waiting = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waiting = false;
                    // Reported with the view of the first click, 200 ms after it.
                    listener.onSingleClick(view);
                }
            }, DOUBLE_CLICK_INTERVAL);
        }
    }
}
