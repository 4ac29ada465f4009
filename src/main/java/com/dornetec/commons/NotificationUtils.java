/*
 * Stateless static helper; the Context serves only to look up the system NotificationManager
 * service.
 */
package com.dornetec.commons;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /** Removes every notification the app has posted. */
    public static void clearNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
