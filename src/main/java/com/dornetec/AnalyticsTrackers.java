/*
 * Keeps one analytics Tracker per Target behind a process-wide singleton. initialize must run
 * before getInstance, which otherwise returns null. get creates a target's Tracker on its first
 * request and returns that same one afterwards. All three entry points are synchronized, so
 * concurrent first calls still produce one instance and one Tracker per target.
 */
package com.dornetec;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds one analytics Tracker per target; initialize once from the Application, then
 * getInstance().get(Target.APP).
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static final String TRACKING_ID = "UA-XXXXXXXXX-X";
    private static AnalyticsTrackers sInstance;
    private final Map<Target, Tracker> mTrackers = new EnumMap<>(Target.class);
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Only the application context is kept, so the singleton never holds on to the Activity
        // that called initialize.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers(context);
        }
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext).newTracker(TRACKING_ID));
        }
        return mTrackers.get(target);
    }
}
