/*
 * Builds a one-field form (regId) and hands it to HttpConnector.executeAsync as a POST to the
 * service URL's login.php unregister method. Nothing is returned to the caller.
 */
package com.dornetec;

import android.content.Context;

import com.dornetec.commons.HttpConnector;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the back end that a device's push registration id is no longer valid.
 */
public final class ServerUtilities {

    public static void unregister(Context context, String regId) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("regId", regId));
        new HttpConnector(context, null, null).executeAsync(context.getString(R.string.service_url) + "login.php?method=unregister",
                0, "post", false, "", params);
    }
}
