/*
 * Zoomy calls start once the copy covers the view, and end only after the copy is removed.
 */
package com.dornetec.zoom;

import android.view.View;

/** Told when a pinch zoom of a registered view starts and when it has ended. */
public interface ZoomListener {
    void onViewStartedZooming(View view);

    void onViewEndedZooming(View view);
}
