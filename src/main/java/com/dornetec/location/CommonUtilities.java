/*
 * Static helpers for the location code: a UTC timestamp string, the battery percentage, and a
 * one-entry preference store for the time of the last accepted location reading. The save and load
 * methods share one preference file and key.
 */
package com.dornetec.location;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CommonUtilities {

    //to get current date and time in utc
    public static String getCurrentDateTimeInUTCFormat() {
        // Stays empty if formatting throws, so callers get an empty string instead of an
        // exception. Otherwise the current instant is written as year-month-day hour:minute:second
        // on a 24-hour clock in UTC, whatever the device time zone.
        String formattedDate = "";
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedDate = sdf.format(cal.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDate;
    }

    //Battery percentage
    public static float getBatteryLevel(Context context) {
        // A null receiver only reads the last sticky battery broadcast, without subscribing. The
        // percentage is level divided by scale times 100; for example, level 150 of scale 200
        // gives 75.0.
        Intent batteryIntent = context.getApplicationContext()
                .registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float batteryPct = 50;
        // fall back to 50 when the level or scale is unavailable
        if (level != -1 && scale != -1)
            batteryPct = level / (float) scale * 100f;
        return batteryPct;
    }

    //to save last location reading time
    public static void saveLastLocationTime(String value, Context context) {
        try {
            SharedPreferences locationPref = context.getSharedPreferences("locationTime", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = locationPref.edit();
            prefEditor.putString("locationTime", value);
            // commit writes synchronously, so the saved time is stored before the next location
            // fix reads it.
            prefEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //to search last location readtime from preferences
    public static String loadLastLocationTime(Context context) {
        SharedPreferences locationTimePref = context.getSharedPreferences("locationTime", Context.MODE_PRIVATE);
        // Returns "0" when nothing has been saved, so the elapsed time computed in LocationLogger
        // equals the full current epoch millis.
        return locationTimePref.getString("locationTime", "0");
    }
}
