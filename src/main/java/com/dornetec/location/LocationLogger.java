/*
 * Registers for location updates from GPS, the network provider or both, and reports an accepted
 * fix to a LocationResponseInterface, throttled by a minimum interval kept in preferences.
 * startLoggerService stores the accuracy and interval limits in static fields and registers the
 * shared listener. onLocationChanged filters fixes by accuracy and elapsed time, reports one that
 * passes with a UTC timestamp and battery level, saves its time, and then unregisters. Because the
 * limits, listener and delayed request are static, the latest start's settings apply to every fix.
 */
package com.dornetec.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

public class LocationLogger {

    /**
     * Created when the class loads; with no Looper argument it uses the Looper of the thread that
     * loads the class, which then runs the delayed network request.
     */
    private static Handler handler = new Handler();
    LocationManager locationManager;
    LocationResponseInterface locationResponseInterface;
    Context context;
    /**
     * Largest accepted accuracy radius, in metres, and the interval in seconds; these defaults
     * hold only until startLoggerService overwrites them.
     */
    static float locationAccuracy = 50;
    static LocationListener locationListener;
    static int locationTimeInterval = 60;
    private static Runnable delayedNetworkRequest;

    public LocationLogger(LocationResponseInterface inst, Context con) {
        context = con;
        locationResponseInterface = inst;
        if (locationManager == null) {
            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
        }
        // The listener is static and replaced by each new logger, so the reference passed to
        // removeUpdates is always the current one.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = new locationListener();
    }

    //to get location from provider
    public void startLoggerService(String locationProviderHeader, Float locationAccuracyHeader, Integer locationTimeIntervalHeader) {

        try {
            // Unboxing a null header throws here, before any provider is registered, so the catch
            // prints the error and no updates are requested.
            locationAccuracy = locationAccuracyHeader;
            locationTimeInterval = locationTimeIntervalHeader;

            boolean isGPSActive = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            boolean isNetworkActive = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // "gps" registers GPS only if it is enabled and a location permission is granted.
            // "both" registers GPS if enabled, else network, and also schedules a network request.
            // Any other value, including null, registers network if enabled. minTime and
            // minDistance are always 0, so throttling happens in onLocationChanged.
            if (locationProviderHeader != null && locationProviderHeader.equalsIgnoreCase("gps")) {
                if (isGPSActive) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    locationManager
                            .requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                    0, 0, locationListener);
                }
            } else if (locationProviderHeader != null && locationProviderHeader.equalsIgnoreCase("both")) {

                if (isGPSActive) {
                    locationManager
                            .requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER, 0, 0,
                                    locationListener);
                } else if (isNetworkActive) {
                    locationManager
                            .requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER, 0,
                                    0, locationListener);
                }


                // after 30 seconds, also request updates from the network provider
                delayedNetworkRequest = new Runnable() {
                    public void run() {
                        try {
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }
                            locationManager
                                    .requestLocationUpdates(
                                            LocationManager.NETWORK_PROVIDER, 0,
                                            0, locationListener);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                // Reassigning the static runnable means a later start replaces this reference.
                // onLocationChanged cancels whichever runnable the field holds, so the network
                // request is skipped if a fix comes first.
                handler.postDelayed(delayedNetworkRequest, 1000 * 30);

            } else {
                if (isNetworkActive) {
                    locationManager
                            .requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER, 0,
                                    0, locationListener);

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //location listener class to get location
    public class locationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            try {
                if (location != null) {
                    // Both branches apply the same test, so whatever the provider, a fix is valid
                    // when its accuracy is at most locationAccuracy. With the default 50, a 35 m
                    // fix passes and an 80 m fix is ignored while updates continue.
                    boolean isValidLocation = false;
                    if (location.getProvider().equalsIgnoreCase("gps")
                            && location.getAccuracy() <= locationAccuracy) {
                        isValidLocation = true;
                    } else if (!location.getProvider().equalsIgnoreCase("gps")
                            && location.getAccuracy() <= locationAccuracy) {
                        isValidLocation = true;
                    }
                    if (isValidLocation) {
                        long currentTime = System.currentTimeMillis();

                        // A stored value that is not a number makes parseLong throw, and the catch
                        // below drops the fix.
                        long timeDiff = currentTime - Long.parseLong(CommonUtilities.loadLastLocationTime(context));

                        // The threshold is ten seconds under the interval. With 60 it is 50000 ms,
                        // so a fix 45 s after the last report is ignored and one at 52 s is
                        // reported. An interval of 10 or less gives a threshold of 0 or below, so
                        // every valid fix passes.
                        if (timeDiff >= ((locationTimeInterval * 1000) - 10000)) {
                            // Argument order maps bearing into the heading slot and speed into the
                            // speed slot of the interface.
                            locationResponseInterface.onInsertion(String.valueOf(currentTime),
                                    String.valueOf(location.getLatitude()),
                                    String.valueOf(location.getLongitude()),
                                    String.valueOf(location.getProvider()), CommonUtilities.getCurrentDateTimeInUTCFormat(),
                                    String.valueOf(location.getBearing()),
                                    location.getAltitude(),
                                    location.getAccuracy(), location.getSpeed(),
                                    CommonUtilities.getBatteryLevel(context));
                            CommonUtilities.saveLastLocationTime(String.valueOf(currentTime), context);
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }
                            // When permission holds, the listener is removed after the report, so
                            // further fixes need another startLoggerService call.
                            locationManager.removeUpdates(locationListener);
                        }

                    }
                    // Reached for each non-null fix unless the permission check above returned, so
                    // even a rejected fix cancels the pending network request.
                    if (handler != null)
                        handler.removeCallbacks(delayedNetworkRequest);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * Receives each reported fix: the time in epoch millis, coordinates and provider as strings, a
     * UTC timestamp, then the measured altitude, accuracy, speed and battery percentage.
     */
    public interface LocationResponseInterface {
        public void onInsertion(String locationTimeInMillis, String latitude,
                                String longitude, String locationProvider, String dateTime, String heading,
                                Double altitude, Float accuracy, Float speed, Float batteryPct);
    }

}
