/*
 * Formats times of day with the device's 12- or 24-hour time format, taken from the given context.
 */
package com.dornetec.commons;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

public final class TimeFormatUtils {

    /**
     * Only static helpers exist, so the constructor is private.
     */
    private TimeFormatUtils() {}

    public static String formatTime(Context context, long timeInMillis) {
        return DateFormat.getTimeFormat(context).format(new Date(timeInMillis));
    }
    
    /**
     * Today's date and current seconds are kept; only the hour and minute matter, since the time
     * format prints no date.
     */
    public static String formatTime(Context context, int hourOfDay, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        return formatTime(context, cal.getTimeInMillis());
    }
}
