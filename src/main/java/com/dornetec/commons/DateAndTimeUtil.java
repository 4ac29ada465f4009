/*
 * Builds seven weekday labels on every call from a new DateFormatSymbols in the default locale;
 * copyOfRange's end of 8 is exclusive.
 */
package com.dornetec.commons;

import java.text.DateFormatSymbols;
import java.util.Arrays;

public class DateAndTimeUtil {

    /** Short weekday names from Sunday to Saturday, in the device language. */
    public static String[] getShortWeekDays() {
        // DateFormatSymbols puts Sunday at index 1 and leaves index 0 empty
        return Arrays.copyOfRange(new DateFormatSymbols().getShortWeekdays(), 1, 8);
    }
}
