/*
 * Spherical turns both points into unit vectors, weights each by a sine of the angle between them,
 * and turns the sum back into latitude and longitude. computeAngleBetween supplies that angle.
 */
package com.dornetec.commons;

import com.google.android.gms.maps.model.LatLng;

/** A position between two map points at a fraction of the way from a to b. */
public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /** Along the great circle through both points. */
    class Spherical implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double fromLat = Math.toRadians(from.latitude);
            double fromLng = Math.toRadians(from.longitude);
            double toLat = Math.toRadians(to.latitude);
            double toLng = Math.toRadians(to.longitude);
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);
            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
            double sinAngle = Math.sin(angle);
            // When the points coincide or lie opposite each other, the sine is near zero and the
            // weights below would divide by it, so from is returned unchanged.
            if (sinAngle < 1E-6) {
                return from;
            }
            // Fraction 0 gives a = 1 and b = 0, which returns from, and fraction 1 returns to.
            // From (0,0) to (0,90) the angle is π/2, and fraction 0.5 gives a = b ≈ 0.707. That
            // makes x = y ≈ 0.707 and z = 0, which is (0, 45).
            double a = Math.sin((1 - fraction) * angle) / sinAngle;
            double b = Math.sin(fraction * angle) / sinAngle;
            double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
            double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
            double z = a * Math.sin(fromLat) + b * Math.sin(toLat);
            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }

        /**
         * Haversine formula: the central angle in radians between two points given in radians.
         */
        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            double dLat = fromLat - toLat;
            double dLng = fromLng - toLng;
            return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(fromLat) * Math.cos(toLat) * Math.pow(Math.sin(dLng / 2), 2)));
        }
    }
}
