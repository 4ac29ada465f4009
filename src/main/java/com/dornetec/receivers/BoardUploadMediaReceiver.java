/*
 * Accepts its broadcast and does nothing, because onReceive has an empty body.
 */
package com.dornetec.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BoardUploadMediaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
