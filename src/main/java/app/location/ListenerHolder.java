/*
 * Holds a replaceable listener holder, with get, set and clear operations.
 */
package app.location;

public interface ListenerHolder {
    void clear();

    com.google.android.gms.common.api.internal.ListenerHolder getListener();

    void setListener(com.google.android.gms.common.api.internal.ListenerHolder listener);
}
