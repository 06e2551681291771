// Stand-in for Smart-Location-Lib (io.nlopez.smartlocation, not served): locations come from the
// Play services location stand-in (stubs/com/google/android/gms/location), i.e. the platform's
// LocationManager, so there is no fix unless a test sets one. A one-fix request reports the last
// known fix at once, else the first update.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import io.nlopez.smartlocation.location.utils.LocationState;

public class SmartLocation {
    private final Context context;

    private SmartLocation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl(context);
    }

    public static class LocationControl {
        private final Context context;
        private boolean oneFix;

        LocationControl(Context context) {
            this.context = context;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public LocationState state() {
            return new LocationState((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        }

        /**
         * Without oneFix, updates go on with no way to end them, because this stub has no stop(),
         * which the library's LocationControl offers.
         */
        public void start(OnLocationUpdatedListener listener) {
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    for (Location location : result.getLocations()) {
                        listener.onLocationUpdated(location);
                    }
                    if (oneFix) {
                        client.removeLocationUpdates(this);
                    }
                }
            };
            client.getLastLocation().addOnCompleteListener(task -> {
                Location last = task.isSuccessful() ? task.getResult() : null;
                if (last != null) {
                    listener.onLocationUpdated(last);
                    if (oneFix) return;
                }
                client.requestLocationUpdates(LocationRequest.create().setInterval(oneFix ? 0 : 500), callback, Looper.getMainLooper());
            });
        }
    }
}
