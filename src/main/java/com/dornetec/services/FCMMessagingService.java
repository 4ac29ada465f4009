/*
 * Firebase calls two entry points. onNewToken stores the new token and announces it.
 * onMessageReceived broadcasts the text, stores the message for some types, and then shows it.
 * value and number read the data map so that a missing key becomes an empty string or 0 rather
 * than null, and any exception in a message is caught and printed, so one bad message never stops
 * the service.
 */
package com.dornetec.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.Notification;
import com.dornetec.controllers.NotificationController;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Receives FCM tokens and messages. A new token goes to the "ah_firebase" preferences (key regId),
 * which MainActivity copies into the app's settings on "registrationComplete". A message's data
 * keys message, instituteID, type, id, notificationID, tabType, messageType and details (a JSON
 * array of strings) become the arguments of Notification.showAppNotification. App-info and
 * content-writer messages are also kept in the local appNotification table, which the App Info
 * list reads: the message as title, the first detail as description and messageType as the
 * link (an app-info message's web page).
 */
public class FCMMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // apply updates the in-memory preferences at once and writes to disk later, so a receiver
        // of the broadcast below already reads the new regId.
        getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete").putExtra("token", token));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            String message = value(data, "message");
            // The notification body is used only when the data has no message; a data message wins
            // even when a notification body also exists.
            if (message.equals("") && remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
                message = remoteMessage.getNotification().getBody();
            }
            // Sent before details are parsed, so open screens are told of the message even if the
            // steps below fail.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pushNotification").putExtra("message", message));

            // A missing details key becomes an empty array; text that is not a JSON array throws
            // here, and the message is then neither stored nor shown.
            JSONArray details = new JSONArray(data.containsKey("details") ? data.get("details") : "[]");
            String[] detailsArr = new String[details.length()];
            for (int i = 0; i < detailsArr.length; i++) {
                // optString turns each element into text, so numbers in the array arrive as
                // strings; for example [5] gives "5".
                detailsArr[i] = details.optString(i);
            }
            String type = value(data, "type");
            // Only these four types are stored locally; any other type, or an empty one, is shown
            // without being stored.
            if (Arrays.asList("appInfo", "contentWriterPush", "rejectPost", "contentWriterRejectPush").contains(type)) {
                // instituteID is stored as null for appInfo and contentWriterPush or when it is
                // missing; otherwise it is parsed, so rejectPost with "7" stores 7 and "abc"
                // stores 0. With an empty details array the description is an empty string.
                NotificationController.getInstance(this).insertAppNotification(value(data, "notificationID"), type, number(data, "id"), "", "", "",
                        value(data, "instituteID").equals("") || type.equals("appInfo") || type.equals("contentWriterPush") ? null : number(data, "instituteID"), CommonUtilities.getCurrentDateTime(), type, "", value(data, "messageType"), "", "", "", "", "",
                        message, detailsArr.length > 0 ? detailsArr[0] : "", "", "", "", "", "");
            }
            // Every stored type is still shown here; a new empty list is passed as the first
            // argument on each message, and the details array is passed whole.
            Notification.showAppNotification(new ArrayList<String>(), message, value(data, "instituteID"), value(data, "type"), value(data, "id"),
                    value(data, "notificationID"), value(data, "tabType"), value(data, "messageType"), detailsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for anything that is not all digits: "42" gives 42, while "-3" or "" gives 0.
     * Digits beyond the int range make Integer.valueOf throw; onMessageReceived catches that, so a
     * stored-type message is then neither stored nor shown.
     */
    private static Integer number(Map<String, String> data, String key) {
        return value(data, key).matches("\\d+") ? Integer.valueOf(value(data, key)) : 0;
    }

    /**
     * Map.get returns null for a missing key; turning it into an empty string lets callers use
     * equals and matches without null checks.
     */
    private static String value(Map<String, String> data, String key) {
        String value = data.get(key);
        return value == null ? "" : value;
    }
}
