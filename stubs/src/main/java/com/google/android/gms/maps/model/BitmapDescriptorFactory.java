// Stand-in for play-services-maps (BitmapDescriptorFactory): the marker images the app names.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * These return at once with no setup, whereas the maps library's factory throws if called before
 * maps has been initialised.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
