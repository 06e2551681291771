package app.callback;

/**
 * Receives the outcome of device registration: success, or failure with a short reason.
 */
public interface DeviceCallback {
    void onResult(boolean success, String message);
}
