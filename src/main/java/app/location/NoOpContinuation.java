/*
 * Task continuation with one shared INSTANCE. Its then returns null whatever the outcome of the
 * task it follows.
 */
package app.location;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class NoOpContinuation implements Continuation {
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();

    private NoOpContinuation() {
    }

    @Override
    public final Object then(Task task) {
        com.google.android.gms.common.api.Api api = LocationServices.API;
        return null;
    }
}
