/*
 * Callbacks for DoubleClick; every click sequence ends in exactly one of the two.
 */
package com.dornetec.commons;

import android.view.View;

/** Receives the clicks that DoubleClick tells apart. */
public interface DoubleClickListener {
    void onSingleClick(View view);

    void onDoubleClick(View view);
}
