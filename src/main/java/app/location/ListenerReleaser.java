/*
 * Release callback tied to a ListenerRegistry. a casts its argument to LocationCallback, failing
 * with ClassCastException otherwise, then clears the holder that ListenerRegistry.holderOf returns
 * for the owner; b does nothing.
 */
package app.location;

import locationapi.LocationCallback;

final class ListenerReleaser implements com.google.android.gms.common.api.internal.k_2.b_2 {
    final ListenerRegistry owner;

    @Override
    public final void a(Object obj) {
        LocationCallback callback = (LocationCallback) obj;
        ListenerRegistry.holderOf(this.owner).clear();
    }

    ListenerReleaser(ListenerRegistry eventQueue) {
        this.owner = eventQueue;
    }

    @Override
    public final void b() {
    }
}
