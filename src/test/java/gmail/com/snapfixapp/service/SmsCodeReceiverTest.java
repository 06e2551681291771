/*
 * Drives SMSBroadcastReceiver directly with SMS Retriever broadcasts and records what its listener
 * hears. `broadcast` builds each intent from a status code and an optional message.
 */
package gmail.com.snapfixapp.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-time code screens fill in the code from the SMS Retriever broadcast: a retrieved code
 * reaches the screen, a timeout is reported, other statuses are ignored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsCodeReceiverTest {

    @Test
    public void codeWithoutItsPrefixTimeoutAndOtherStatuses() {
        // Records each callback in the order it arrives. Timeouts are stored as the word
        // "timeout".
        List<String> seen = new ArrayList<>();
        SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();
        receiver.setListener(new SMSBroadcastReceiver.SmsCodeListener() {
            @Override
            public void onSmsReceived(String code) {
                seen.add(code);
            }

            @Override
            public void onTimeout() {
                seen.add("timeout");
            }
        });

        // Each `onReceive` runs on the calling thread, so `seen` is complete once these three
        // calls return.
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast(CommonStatusCodes.SUCCESS, "482913"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast(CommonStatusCodes.TIMEOUT, null));
        // An ERROR status with a message reaches neither callback.
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast(CommonStatusCodes.ERROR, "ignored"));

        // The exact list shows one code, one timeout and nothing from the ERROR broadcast.
        assertEquals(List.of("482913", "timeout"), seen);
    }

    private static Intent broadcast(int status, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The status goes in as a `Status` object under `EXTRA_STATUS`.
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(status));
        // For the timeout the message is null, so the extra holds no text.
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        return intent;
    }
}
