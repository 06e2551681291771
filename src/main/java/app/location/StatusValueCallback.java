/*
 * Subclass of h_2.a_2 whose Z receives a Status and passes it to v_2.b, together with a value and
 * a TaskCompletionSource fixed at construction. The service argument is not stored.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class StatusValueCallback extends com.google.android.gms.common.api.internal.h_2.a_2 {
    final Object value;
    final TaskCompletionSource source;

    StatusValueCallback(LocationService service, Object value, TaskCompletionSource source) {
        this.value = value;
        this.source = source;
    }

    @Override
    public final void Z(Status status) {
        com.google.android.gms.common.api.internal.v_2.b(status, this.value, this.source);
    }
}
