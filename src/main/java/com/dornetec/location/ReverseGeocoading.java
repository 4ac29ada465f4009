/*
 * Looks up a readable address for a latitude and longitude through Google's geocoding JSON web
 * service and returns the first result's formatted_address. A status other than OK, or any
 * exception while fetching or parsing, yields an empty string.
 */
package com.dornetec.location;

import android.content.Context;

import org.json.JSONObject;

public class ReverseGeocoading {

    public static String getAddress(Context con, String lat, String lng) {
        String result = "";
        try {
            result = "";
            String urlString = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + ","
                    + lng + "&sensor=true";
            JSONObject jobj = JsonParser.getJSONfromURL(urlString);
            if (jobj.getString("status").equalsIgnoreCase("OK")) {
                result = jobj.getJSONArray("results").getJSONObject(0).getString("formatted_address");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
