/*
 * Implements the client-based fused location calls by wrapping each request in a ClientOperation
 * subclass and handing it to client.h. When that operation later runs against the LocationService,
 * it gets its TaskCompletionSource from toTask.
 */
package app.location;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import common.Checks;
import locationapi.FusedLocationProviderApi;
import locationapi.LocationListener;

public final class FusedLocationApiImpl implements FusedLocationProviderApi {
    @Override
    public final com.google.android.gms.common.api.e_2<Status> requestLocationUpdates(com.google.android.gms.common.api.d_2 client, LocationRequest locationRequest, LocationListener listener, Looper looper) {
        // With no looper given, the calling thread's Looper is used. On a thread that never
        // prepared one, myLooper gives null, which the check rejects.
        if (looper == null) {
            looper = Looper.myLooper();
            Checks.checkNotNull(looper, "invalid null looper");
        }
        return client.h(new LocationRequestOp(this, client, com.google.android.gms.common.api.internal.l_2.a(listener, looper, LocationListener.class.getSimpleName()), locationRequest));
    }

    @Override
    public final com.google.android.gms.common.api.e_2<Status> removeLocationUpdates(com.google.android.gms.common.api.d_2 client, LocationListener listener) {
        return client.h(new RemoveUpdatesOp(this, client, listener));
    }

    /**
     * Each operation gets a fresh source whose task, once complete, runs a PrefsCleaner built from
     * that operation.
     */
    static TaskCompletionSource toTask(com.google.android.gms.common.api.internal.e_2 operation) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        taskCompletionSource.getTask().addOnCompleteListener(new PrefsCleaner(operation));
        return taskCompletionSource;
    }
}
