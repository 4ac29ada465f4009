/*
 * Saves one location fix per call into the Location table, replacing any row that clashes on a
 * unique key. Text fields are quoted with sqlText, while the Double and Float readings are
 * concatenated directly into the SQL.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.DatabaseUtils;

import com.dornetec.commons.DataHelper;

public class LocationModel{
    DataHelper dataHelper;
    Context context;
    public LocationModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;

    }
    public void insertLocationData(String locationID, String latitude
            , String longitude, Double altitude, Float accuracy,
                                   String trackTime, String speed, String provider,
                                   Float batteryLevel, Float heading) {

         try {
            // A null altitude, accuracy, batteryLevel or heading becomes SQL NULL. A null String
            // such as speed becomes the quoted text 'null'. Errors are printed and swallowed.
            String query = "insert OR REPLACE into Location" +
                    "(locationID, latitude, longitude, altitude, accuracy, " +
                    "trackTime, speed, provider,batteryLevel,heading) " +
                    " VALUES ("+sqlText(locationID)+","+sqlText(latitude) + ","+sqlText(longitude)+","
                    + altitude + "," + accuracy + "," + sqlText(trackTime) + ","
                    + sqlText(speed) + "," + sqlText(provider) + ","+batteryLevel+","+heading+")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
