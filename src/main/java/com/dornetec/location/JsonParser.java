/*
 * Fetches a URL's body and parses it as a JSON object; a body that is not a JSON object throws
 * JSONException to the caller.
 */
package com.dornetec.location;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /** Blocking: fetches url and parses the body as a JSON object. */
    public static JSONObject getJSONfromURL(String url) throws JSONException {
        return new JSONObject(new HttpRequestToResponse(null).getStringResponseFromURL(url));
    }
}
