/*
 * Delivers one LocationResult to a listener. a casts the listener to LocationCallback and calls
 * onLocationResult with the stored value; b does nothing.
 */
package app.location;

import com.google.android.gms.location.LocationResult;

import locationapi.LocationCallback;

final class LocationResultNotifier implements com.google.android.gms.common.api.internal.k_2.b_2 {
    final LocationResult result;

    @Override
    public final void a(Object obj) {
        ((LocationCallback) obj).onLocationResult(this.result);
    }

    LocationResultNotifier(ListenerRegistry eventQueue, LocationResult locationResult) {
        this.result = locationResult;
    }

    @Override
    public final void b() {
    }
}
