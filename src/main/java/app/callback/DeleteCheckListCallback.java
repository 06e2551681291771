package app.callback;

/**
 * Answer of a checklist delete confirmation: true when the user confirmed.
 */
public interface DeleteCheckListCallback {
    void onResult(boolean yes);
}
