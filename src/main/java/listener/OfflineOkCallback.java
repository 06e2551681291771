package listener;

/**
 * Answer of the offline checklist notice: true once the user acknowledged it.
 */
public interface OfflineOkCallback {
    void onResult(boolean isOk);
}
