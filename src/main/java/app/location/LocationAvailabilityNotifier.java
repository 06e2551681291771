/*
 * Delivers one LocationAvailability to a listener. a casts the listener to LocationCallback and
 * calls onLocationAvailability with the stored value; b does nothing.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;

import locationapi.LocationCallback;

final class LocationAvailabilityNotifier implements com.google.android.gms.common.api.internal.k_2.b_2 {
    final LocationAvailability availability;

    @Override
    public final void a(Object obj) {
        ((LocationCallback) obj).onLocationAvailability(this.availability);
    }

    /**
     * Only the availability is stored; the registry argument is not kept.
     */
    LocationAvailabilityNotifier(ListenerRegistry eventQueue, LocationAvailability locationAvailability) {
        this.availability = locationAvailability;
    }

    @Override
    public final void b() {
    }
}
