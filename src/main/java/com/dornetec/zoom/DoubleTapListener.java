/*
 * Zoomy calls it only while no pinch zoom is in progress.
 */
package com.dornetec.zoom;

import android.view.View;

/** Told when a view registered with Zoomy is double-tapped. */
public interface DoubleTapListener {
    void onDoubleTap(View view);
}
