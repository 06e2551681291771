/*
 * Receives SMS Retriever results and passes them to a registered SmsCodeListener. On success, the
 * fixed authentication prefix is removed and the rest of the message is handed on; on timeout,
 * onTimeout is called. Other status codes, other actions and calls with no listener produce
 * nothing but a log line.
 */
package gmail.com.snapfixapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    public interface SmsCodeListener {
        void onSmsReceived(String code);
        void onTimeout();
    }

    /**
     * Null until setListener is called; broadcasts that arrive before then are dropped.
     */
    SmsCodeListener listener = null;

    public void setListener(SmsCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("SmsBroadcastReceiver", "onReceive: ");
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch (smsRetrieverStatus.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Log.d("SmsBroadcastReceiver", "onReceive: success");
                    if (listener != null) {
                        // Only the exact prefix text is removed, so every other character of the
                        // message, including any trailing lines, reaches onSmsReceived unchanged.
                        message = message.replace("<#> Brightwork authentication code: ", "");
                        listener.onSmsReceived(message);
                    }
                    break;

                case CommonStatusCodes.TIMEOUT:
                    Log.d("SmsBroadcastReceiver", "onReceive: failure");
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    break;
            }
        }
    }
}
