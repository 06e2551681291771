/*
 * Stateless call object shared through INSTANCE. accept receives a LocationService and a
 * TaskCompletionSource and asks the service for location availability with a default-built
 * AvailabilityRequest.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import locationapi.AvailabilityRequest;

public final class LocationAvailabilityCall implements com.google.android.gms.common.api.internal.q_2 {
    public static final LocationAvailabilityCall INSTANCE = new LocationAvailabilityCall();

    private LocationAvailabilityCall() {
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // Both arguments arrive as plain Objects, so a wrong type fails here with
        // ClassCastException before the service is called.
        LocationService service = (LocationService) obj;
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        service.requestLocationAvailability(new AvailabilityRequest.Builder().build(), source);
    }
}
