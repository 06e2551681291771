/*
 * Operation that starts location updates for a listener holder and a LocationRequest when run
 * against a connected LocationService.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

final class LocationRequestOp extends ClientOperation {
    final com.google.android.gms.common.api.internal.k_2 listenerHolder;
    final LocationRequest request;

    LocationRequestOp(FusedLocationApiImpl fusedLocationProviderApiImpl, com.google.android.gms.common.api.d_2 googleApiClient, com.google.android.gms.common.api.internal.k_2 iGoogleApiClientListenerHolder, LocationRequest request) {
        super(googleApiClient);
        this.listenerHolder = iGoogleApiClientListenerHolder;
        this.request = request;
    }

    /**
     * Wraps the k_2 holder in a ListenerHolderImpl and gives the service a fresh
     * TaskCompletionSource from toTask, whose completion runs a PrefsCleaner built from this
     * operation.
     */
    @Override
    protected final void s(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        ((LocationService) client).requestLocationUpdates(new ListenerHolderImpl(this.listenerHolder), this.request, FusedLocationApiImpl.toTask(this));
    }
}
