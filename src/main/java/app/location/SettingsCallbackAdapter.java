/*
 * Settings callback that hands each LocationSettingsResult it receives to the b method of the e_2
 * object given at construction.
 */
package app.location;

import com.google.android.gms.location.LocationSettingsResult;

final class SettingsCallbackAdapter extends SettingsCallbackStub {
    final com.google.android.gms.common.api.internal.e_2 callback;

    SettingsCallbackAdapter(com.google.android.gms.common.api.internal.e_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSettingsResult(LocationSettingsResult locationSettingsResult) {
        this.callback.b(locationSettingsResult);
    }
}
