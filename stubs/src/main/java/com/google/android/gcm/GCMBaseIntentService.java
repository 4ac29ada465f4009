// Stand-in for the legacy gcm.jar (GCMBaseIntentService): dispatches GCM registration and message intents to the subclass.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public abstract class GCMBaseIntentService extends IntentService {

    private final String[] senderIds;

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + Arrays.toString(senderIds));
        this.senderIds = senderIds;
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected void onDeletedMessages(Context context, int total) {
    }

    /** True asks for a retry; registration goes through no GCM service here, so nothing is retried. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent == null) return;
        Context context = getApplicationContext();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            String id = intent.getStringExtra("registration_id"), error = intent.getStringExtra("error");
            // The id is handed on but not stored; the library saves it through GCMRegistrar first.
            if (id != null) onRegistered(context, id);
            else if (intent.getStringExtra("unregistered") != null) onUnregistered(context, intent.getStringExtra("unregistered"));
            else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                if (onRecoverableError(context, error)) Log.i("GCMBaseIntentService", "no retry for senders " + Arrays.toString(senderIds));
            } else if (error != null) onError(context, error);
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                String total = intent.getStringExtra("total_deleted");
                // A non-numeric total throws here; the library logs it instead of calling
                // onDeletedMessages.
                onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
            } else {
                onMessage(context, intent);
            }
        }
    }
}
