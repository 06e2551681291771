package app.location;

final class ListenerHolderImpl implements ListenerHolder {
    private com.google.android.gms.common.api.internal.ListenerHolder listener;

    @Override
    public final synchronized void setListener(com.google.android.gms.common.api.internal.ListenerHolder listener) {
        com.google.android.gms.common.api.internal.ListenerHolder listener2 = this.listener;
        // Setting the current instance again returns early, so clear() is not called on it; otherwise
        // clear() runs on the old listener first.
        if (listener2 == listener) {
            return;
        }
        listener2.clear();
        this.listener = listener;
    }

    ListenerHolderImpl(com.google.android.gms.common.api.internal.ListenerHolder listener) {
        this.listener = listener;
    }

    @Override
    public final synchronized com.google.android.gms.common.api.internal.ListenerHolder getListener() {
        return this.listener;
    }

    /**
     * Does nothing; the held listener stays in place.
     */
    @Override
    public final void clear() {
    }
}
