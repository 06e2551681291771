// Stand-in for Play services' LocationSettingsResponse (never produced here).
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
