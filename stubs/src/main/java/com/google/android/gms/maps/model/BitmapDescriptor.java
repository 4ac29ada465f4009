// Stand-in for play-services-maps (BitmapDescriptor): the image of a marker, a resource, a bitmap or a default pin's hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final Object image;

    BitmapDescriptor(Object image) {
        this.image = image;
    }
}
