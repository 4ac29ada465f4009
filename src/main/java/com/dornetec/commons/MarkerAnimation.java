/*
 * Moves a marker from its position at the time of the call to finalPosition over 3 seconds. A
 * runnable reposts itself every 16 ms on the main looper until the move is done.
 */
package com.dornetec.commons;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/** Moves a map marker smoothly to a new position. */
public class MarkerAnimation {
    private static final float DURATION_MS = 3000;

    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // At 1500 ms t is 0.5, which the ease-in-out curve maps to 0.5, so the marker is
                // halfway.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / DURATION_MS);
                marker.setPosition(latLngInterpolator.interpolate(interpolator.getInterpolation(t), startPosition, finalPosition));
                // The last run has t = 1, which the curve maps to 1, so the marker ends exactly at
                // finalPosition. Each call starts its own loop, so overlapping calls both move the
                // marker.
                if (t < 1) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
