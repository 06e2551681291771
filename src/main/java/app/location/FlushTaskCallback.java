/*
 * Result callback pairing a TaskCompletionSource with a SettingsCallback. onResult passes the
 * result's status and the source to v_2.a, and release forwards to the callback's own release,
 * which may throw RemoteException.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import locationapi.SettingsCallback;

final class FlushTaskCallback extends ResultCallbackBase {
    final TaskCompletionSource source;
    final SettingsCallback callback;

    FlushTaskCallback(TaskCompletionSource source, SettingsCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        com.google.android.gms.common.api.internal.v_2.a(apiResult.getStatus(), this.source);
    }

    @Override
    public final void release() throws RemoteException {
        this.callback.release();
    }
}
