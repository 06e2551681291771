/*
 * Result callback that passes the result's status, a value fixed at construction and the
 * TaskCompletionSource to v_2.b. Its release does nothing.
 */
package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ResultValueCallback extends ResultCallbackBase {
    final Object value;
    final TaskCompletionSource source;

    ResultValueCallback(Object value, TaskCompletionSource source) {
        this.value = value;
        this.source = source;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        com.google.android.gms.common.api.internal.v_2.b(apiResult.getStatus(), this.value, this.source);
    }

    @Override
    public final void release() {
    }
}
