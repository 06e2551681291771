/*
 * Settings callback that wraps each LocationSettingsResult in a SettingsResultHolder. It passes
 * the holder to v_2.b, together with the result's own status and the stored TaskCompletionSource.
 */
package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.location.LocationSettingsResult;
import locationapi.SettingsResultHolder;

final class SettingsResultCallback extends SettingsCallbackStub {
    final TaskCompletionSource source;

    SettingsResultCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onSettingsResult(LocationSettingsResult locationSettingsResult) {
        com.google.android.gms.common.api.internal.v_2.b(locationSettingsResult.getStatus(), new SettingsResultHolder(locationSettingsResult), this.source);
    }
}
