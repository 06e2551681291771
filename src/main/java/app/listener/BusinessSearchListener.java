package app.listener;

import android.view.View;

/**
 * A long press on a group row of the group list: the view, the row's position and its group.
 */
public interface BusinessSearchListener {

    void onItemLongClick(View view, int position, Object item);
}
