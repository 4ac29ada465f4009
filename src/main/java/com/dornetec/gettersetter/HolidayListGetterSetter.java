/*
 * Fixed name-and-date pair for one holiday; the date is kept as the given text, with no parsing or
 * ordering done here.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class HolidayListGetterSetter implements Serializable {
    String holidayName, holidayDate;

    public HolidayListGetterSetter(String holidayName, String holidayDate) {
        this.holidayName = holidayName;
        this.holidayDate = holidayDate;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public String getHolidayDate() {
        return holidayDate;
    }
}
