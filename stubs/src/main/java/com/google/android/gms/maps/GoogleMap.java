// Stand-in for play-services-maps (GoogleMap): keeps the markers, lines and camera that the app puts on the map, and draws nothing (no map service here).
// click(Marker) is no member of the library and the app never calls it: it is the tests' tap on a marker, as the map isn't drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public final List<Marker> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom;
    public boolean myLocationEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Ignored; the library insets controls and camera by it.
     */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Ignored; the library caps zoom there.
     */
    public void setMaxZoomPreference(float zoom) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (update.zoom >= 0) cameraZoom = update.zoom;
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once.
        moveCamera(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The test's tap on a marker of the undrawn map, handed to the app's listener as the map does. */
    public boolean click(Marker marker) {
        // False ends it here; the library then centres the marker and shows its info window.
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
