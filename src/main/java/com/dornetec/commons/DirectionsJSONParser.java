/*
 * Walks the response from routes to legs to steps and decodes each step's polyline into one
 * growing list, so a route's path is all its steps end to end. parse owns the result and catches
 * JSON errors, while decodePolyline only appends points.
 */
package com.dornetec.commons;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a Google Directions response into one list of points per route, each point a map with
 * "lat" and "lng".
 */
public class DirectionsJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        try {
            // A missing "routes" key throws at once, and the result is then empty.
            JSONArray jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                List<HashMap<String, String>> path = new ArrayList<>();
                JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
                for (int j = 0; j < jLegs.length(); j++) {
                    JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                    for (int k = 0; k < jSteps.length(); k++) {
                        decodePolyline(jSteps.getJSONObject(k).getJSONObject("polyline").getString("points"), path);
                    }
                }
                // A route is added only after all its steps have decoded. A JSONException drops
                // that route and every later one, but routes already added are still returned.
                routes.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return routes;
    }

    /** Adds the points of an encoded polyline (5-bit chunks, 1e-5 degrees) to path. */
    private static void decodePolyline(String encoded, List<HashMap<String, String>> path) {
        // lat and lng start at 0 for each encoded string, so its first pair gives absolute values
        // and each later pair is an offset from the point before it.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] deltas = new int[2];
            for (int n = 0; n < 2; n++) {
                int result = 0, shift = 0, b;
                do {
                    // Each character minus 63 is a 6-bit group whose low 5 bits are data, least
                    // significant group first. A set 0x20 bit means another group follows.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit carries the sign: 'A' gives 2, which is even, so +1, and '@'
                // gives 1, which is odd, so ~0 = -1.
                deltas[n] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += deltas[0];
            lng += deltas[1];
            HashMap<String, String> point = new HashMap<>();
            // Dividing by 1E5 turns the integer sum into degrees, so 3850000 becomes "38.5".
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
