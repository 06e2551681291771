/*
 * Call object that binds an AuthConfig to a LocationRequest. accept receives a LocationService and
 * a TaskCompletionSource and asks the service for updates with the listener, the request and the
 * source.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationRequestCall implements com.google.android.gms.common.api.internal.q_2 {
    public final AuthConfig listener;
    public final LocationRequest request;

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        AuthConfig listener = this.listener;
        LocationRequest request = this.request;
        // The casts come before the service call, so a wrong service or source type fails with
        // ClassCastException and no request is sent.
        LocationService service = (LocationService) obj;
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        com.google.android.gms.common.api.a_2 api = LocationServices.API;
        service.requestUpdates(listener, request, source);
    }

    public LocationRequestCall(AuthConfig listener, LocationRequest request) {
        this.listener = listener;
        this.request = request;
    }
}
