package app.util;

import android.content.Context;

/**
 * The preference store under the name the task-count and business-load callers use: the same
 * class as PreferenceStore.
 */
public class TaskCounter extends PreferenceStore {

    public TaskCounter(Context context) {
        super(context);
    }
}
