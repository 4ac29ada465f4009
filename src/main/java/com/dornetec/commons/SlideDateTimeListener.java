/*
 * Subclasses must implement onDateTimeSet; handling a cancel is optional and does nothing by
 * default.
 */
package com.dornetec.commons;

import java.util.Date;

/** Callback of a date-and-time picker: the chosen date, or a cancel. */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
