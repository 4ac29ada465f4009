/*
 * Adapter between callers and LocationLogger. getLocation starts a new logger for the given
 * provider, accuracy and interval. Each fix the logger reports through onInsertion is passed
 * unchanged to the caller's GetLocationInterface, which is a public field replaced on every call.
 */
package com.dornetec.location;

import android.content.Context;

public class LocationListner implements LocationLogger.LocationResponseInterface {

    public GetLocationInterface getLocationInterface;
    LocationLogger locationLogger;

    //to get location value
    public void getLocation(Context context, String locationProvider, Float locationAccuracyHeader, Integer locationTimeIntervalHeader, GetLocationInterface getLocationInterface) {
        try {

            this.getLocationInterface = getLocationInterface;
            // A fresh logger is built on every call, and its constructor removes updates from the
            // previous logger's static listener before installing its own.
            locationLogger = new LocationLogger(this, context);
            locationLogger.startLoggerService(locationProvider, locationAccuracyHeader, locationTimeIntervalHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInsertion(String locationTimeInMillis, String latitude,
                            String longitude, String locationProvider, String dateTime, String heading,
                            Double altitude, Float accuracy, Float speed, Float batteryPct) {
        try {
            // Fixes that arrive while no callback is set are dropped.
            if (getLocationInterface != null) {
                getLocationInterface.onInsertion(locationTimeInMillis, latitude, longitude, locationProvider, dateTime, heading, altitude, accuracy, speed, batteryPct);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface GetLocationInterface {
        public void onInsertion(String locationTimeInMillis, String latitude,
                                String longitude, String locationProvider, String dateTime, String heading,
                                Double altitude, Float accuracy, Float speed, Float batteryPct);
    }
}
