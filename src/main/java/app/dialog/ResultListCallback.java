/*
 * Callback that receives a single list of untyped result objects.
 */
package app.dialog;

import java.util.ArrayList;

public interface ResultListCallback {
    void onResult(ArrayList<Object> list);
}
