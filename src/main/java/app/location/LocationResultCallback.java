/*
 * Location callback that passes each status and location to v_2.b, together with the
 * TaskCompletionSource given at construction. The service argument is not kept.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class LocationResultCallback extends LocationStatusCallback {
    final TaskCompletionSource source;

    LocationResultCallback(LocationService service, TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onLocationResult(Status status, Location location) {
        com.google.android.gms.common.api.internal.v_2.b(status, location, this.source);
    }
}
