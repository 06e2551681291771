/*
 * A class with no fields whose constructor takes a Context and leaves its body empty.
 */
package app.util;

import android.content.Context;

public class ContextHolder {

    public ContextHolder(Context context) {
    }
}
