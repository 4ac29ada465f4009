/*
 * Singleton front for LocationModel: the first getInstance call stores its Context and builds the
 * model, and insertLocationData hands each location reading straight to that model.
 */
package com.dornetec.controllers;

import android.content.Context;

import com.dornetec.models.LocationModel;

public class LocationController {
    LocationModel locationModel;
    private Context ctx;
    private static LocationController locationController;

    /**
     * The Context given here is kept for the life of the process, and later getInstance arguments
     * are ignored.
     */
    private LocationController(Context ctx) {
        this.ctx = ctx;
        locationModel = new LocationModel(this.ctx);
    }

    public static LocationController getInstance(Context ctx) {
        if (locationController == null) {
            locationController = new LocationController(ctx);
        }
        return locationController;
    }

    public void insertLocationData(String studentId, String studentName, String deviceName, Double latitude,
                                   Float accuracy, String deviceId, String userType,
                                   String gpsStatus, Float speed, Float altitude) {
        try {

            // Any exception from the model is printed and not rethrown, so callers cannot tell
            // whether the insert happened.
            locationModel.insertLocationData(studentId, studentName, deviceName, latitude, accuracy, deviceId, userType,
                    gpsStatus, speed, altitude);

            String locationName = studentName + "|" + deviceName + "|" + userType + "|" + speed + "|" + deviceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
