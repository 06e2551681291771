/*
 * Operation that stops location updates for one LocationListener when run against a connected
 * LocationService.
 */
package app.location;

import android.os.RemoteException;

import locationapi.LocationListener;

final class RemoveUpdatesOp extends ClientOperation {
    final LocationListener listener;

    RemoveUpdatesOp(FusedLocationApiImpl fusedLocationProviderApiImpl, com.google.android.gms.common.api.d_2 googleApiClient, LocationListener locationListener) {
        super(googleApiClient);
        this.listener = locationListener;
    }

    /**
     * Passes the result of l_2.b on the listener and the LocationListener type name, the flag
     * true, and a fresh TaskCompletionSource from toTask, whose completion runs a PrefsCleaner for
     * this operation.
     */
    @Override
    protected final void s(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        ((LocationService) client).removeLocationUpdates(com.google.android.gms.common.api.internal.l_2.b(this.listener, LocationListener.class.getSimpleName()), true, FusedLocationApiImpl.toTask(this));
    }
}
