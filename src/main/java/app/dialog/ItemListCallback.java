/*
 * Callback for paged lists of Base subtypes, reporting loads and refreshes with cursor, cache
 * origin and message.
 */
package app.dialog;

import gmail.com.snapfixapp.model.Base;

import java.util.List;

public interface ItemListCallback<T extends Base> {
    void onLoaded(List<T> data, boolean hasMore, String next, boolean fromCache, String message);

    void onRefreshed(List<T> data, boolean hasMore, String next, boolean fromCache, String message);
}
