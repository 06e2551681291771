/*
 * Callback that receives a loaded list of items of a Base subtype.
 */
package app.dialog;

import gmail.com.snapfixapp.model.Base;

import java.util.List;

public interface ItemsCallback<T extends Base> {
    void onItemsLoaded(List<T> items);
}
