// Stand-in for play-services-maps (UiSettings): the map's own buttons; no map is drawn here, so there are none to show.
package com.google.android.gms.maps;

public class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
