/*
 * Collects device positions for a running tracking session and logs device state to a file.
 * onReceive must run before onInsertion, because it stores the context and the AdminController
 * that the callback uses. On every fix the callback checks the saved tracking id and stops the
 * location alarm when there is none. Otherwise it writes a UTC timestamp to the log file and sends
 * the point with the tracking and institute ids. writeGPSLog writes a one-line snapshot of time
 * zone, connectivity, GPS, storage, app version and battery state.
 */
package com.dornetec.receivers;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminController;
import com.dornetec.location.LocationListner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Each alarm tick (CommonUtilities.startLocationReceiver) asks LocationListner for one position,
 * and onInsertion sends it as a point of the running trip.
 */
public class LocationReceiver extends BroadcastReceiver implements LocationListner.GetLocationInterface {
    /**
     * Set on each broadcast and read later by onInsertion; it stays null if the callback arrives
     * before any onReceive.
     */
    Context ctx;

    LocationListner locationListner;
    AdminController adminController;

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            ctx=context;
            adminController=AdminController.getInstance(context);
            // A new listener is made for each broadcast, and this receiver is passed in as the
            // callback that gets the position.
            locationListner=new LocationListner();
            locationListner.getLocation(context,"both",50f,60,this);
        }catch (Exception e)
        {
            AppLogs.setLogException("LocationReceiver","onReceive",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Returns true only when fine location permission is granted; coarse permission alone gives
     * false.
     */
    public boolean checkLocationPermission() {
        return ContextCompat.checkSelfPermission(AppController.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onInsertion(String locationTimeInMillis, String latitude, String longitude, String locationProvider, String dateTime, String heading, Double altitude, Float accuracy, Float speed, Float batteryPct) {
        try{

            // A tracking id saved as empty or as the text "null" means no trip is running, so the
            // alarm is stopped and this point is dropped.
            if(CommonUtilities.LoadLocationStartStatusPreferences(ctx, CommonUtilities.trackingID).equalsIgnoreCase("")||CommonUtilities.LoadLocationStartStatusPreferences(ctx, CommonUtilities.trackingID).equalsIgnoreCase("null")){
                CommonUtilities.stopLocationReceiver(ctx);
            } else {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
                dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // This UTC time only goes to the log file; the point itself carries the dateTime
                // that the listener supplied.
                String datetime = dateformat.format(c.getTime());

                CommonUtilities.writeLogDataIntoFile("location inserted at " + datetime);
                // Altitude, accuracy and battery level are sent as strings; speed is not sent.
                adminController.addTrackPoints(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.LoadLocationStartStatusPreferences(ctx, CommonUtilities.trackingID), dateTime, latitude, longitude, "", heading, String.valueOf(altitude),
                        locationProvider, String.valueOf(accuracy), String.valueOf(batteryPct));

            }
        }catch (Exception e)
        {
            AppLogs.setLogException("LocationReceiver","onReceive",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void writeGPSLog() {

        try {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String datetime = dateformat.format(c.getTime());

            // The display name of the device's default time zone is logged next to the UTC time so
            // the two can be related.
            TimeZone tz = Calendar.getInstance().getTimeZone();
            LocationManager manager = (LocationManager) AppController.getContext().getSystemService(Context.LOCATION_SERVICE );
            boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean statusOfNetwork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean isAeroPlane=CommonUtilities.isAirplaneModeOn(AppController.getContext());

            PackageInfo pInfo = null;
            pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
            // The trailing polling time and provider text are fixed strings and are not read from
            // the listener.
            CommonUtilities.writeLogDataIntoFile("Time:"+datetime+", TimeZone:"+tz.getDisplayName()+", Aeroplane:"+isAeroPlane+", Mobile I/O data : " +
                    ""+CommonUtilities.isNetworkAvailable(AppController.getContext())+", Wifi: "+ CommonUtilities.isWifiAvailable()+", GPS: "+statusOfGPS+
                    ", Network provider:"+statusOfNetwork+", Mobile network:"+CommonUtilities.isMobileNetworkAvailable()+", Free Space: "+CommonUtilities.FreeExtMemory()+
                    "mb, App version:"+pInfo.versionName+", Battery: "+CommonUtilities.getBatteryLevel()+"%, GPS polling time: 04 sec current provider:gps, status:");


        }catch (Exception ex){
            AppLogs.setLogException("LocationReceiver","writeGPSLog",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }


    }
}
