// Stand-in for play-services-maps (MapsInitializer): there is no map service to set up here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static void initialize(Context context) {
    }
}
