// Stand-in for play-services-analytics (GoogleAnalytics): hands out trackers and holds their hits; there is no analytics service to send them to.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final List<Map<String, String>> localHits = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void store(Map<String, String> hit) {
        // Hits pile up until dispatchLocalHits; the library sends them on its own schedule.
        localHits.add(hit);
    }

    /** No analytics service is reachable, so the stored hits are dropped. */
    public synchronized void dispatchLocalHits() {
        Log.d("GoogleAnalytics", "analytics not available, dropped " + localHits.size() + " hit(s)");
        localHits.clear();
    }
}
