package app.location;

final class ListenerHolderImpl implements ListenerHolder {
    private com.google.android.gms.common.api.internal.k_2 listener;

    @Override
    public final synchronized void setListener(com.google.android.gms.common.api.internal.k_2 listener) {
        com.google.android.gms.common.api.internal.k_2 listener2 = this.listener;
        // Setting the current instance again returns early, so a() is not called on it; otherwise
        // a() runs on the old listener first.
        if (listener2 == listener) {
            return;
        }
        listener2.a();
        this.listener = listener;
    }

    ListenerHolderImpl(com.google.android.gms.common.api.internal.k_2 listener) {
        this.listener = listener;
    }

    @Override
    public final synchronized com.google.android.gms.common.api.internal.k_2 getListener() {
        return this.listener;
    }

    /**
     * Does nothing; the held listener stays in place.
     */
    @Override
    public final void clear() {
    }
}
