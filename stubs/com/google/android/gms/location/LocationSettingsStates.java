// Stand-in for Play services' LocationSettingsStates (no states are reported here).
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private LocationSettingsStates() {
    }
}
