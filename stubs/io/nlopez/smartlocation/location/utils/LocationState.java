// Stand-in for Smart-Location-Lib's LocationState: whether the device's location providers are on.
package io.nlopez.smartlocation.location.utils;

import android.location.LocationManager;

public class LocationState {
    private final LocationManager manager;

    public LocationState(LocationManager manager) {
        this.manager = manager;
    }

    public boolean locationServicesEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
