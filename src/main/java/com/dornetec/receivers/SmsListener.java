/*
 * Watches incoming SMS broadcasts and pulls a one-time code out of any message that mentions
 * Blackboard. Each PDU in the broadcast is decoded on its own. When the text matches, the code
 * goes straight to the open VerifyOTPActivity, or is kept in MainActivity.otpStr when that screen
 * has no instance.
 */
package com.dornetec.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.gsm.SmsManager;
import android.util.Log;

import com.dornetec.commons.AppLogs;
import com.dornetec.views.MainActivity;
import com.dornetec.views.VerifyOTPActivity;

public class SmsListener extends BroadcastReceiver {
    final SmsManager sms = SmsManager.getDefault();

    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                // The raw message parts arrive under the "pdus" key. A long text split into
                // several parts is decoded and matched one part at a time, so the keyword and the
                // code must fall in the same part.
                Object[] pdusObj = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String senderNum = currentMessage.getDisplayOriginatingAddress();
                    String message = currentMessage.getDisplayMessageBody();
                    Log.i("SmsReceiver", "senderNum: " + senderNum);
                    if(message.contains("Blackboard")) {
                        // The OTP is the first word of the message
                        if(VerifyOTPActivity.class_instance != null) {
                            // For example, "482913 is your Blackboard code" yields "482913".
                            VerifyOTPActivity.updateOTPFromBackground(message.split("\\s+")[0]);
                        } else {
                            MainActivity.otpStr = message.split("\\s+")[0];
                        }
                    }
                }
            } catch (Exception e) {
                // A broadcast without "pdus" fails at pdusObj.length and ends up here. It is
                // logged with the line number of the top stack frame.
                AppLogs.setLogException("SmsListener", "onReceive", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }
}
