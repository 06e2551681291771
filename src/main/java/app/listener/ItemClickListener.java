package app.listener;

import android.view.View;

/**
 * A tap on a list row: the view tapped, the row's adapter position and the row's item. Screens
 * implement the events their lists send; the others do nothing.
 */
public interface ItemClickListener {

    default void onItemClick(View view, int position, Object item) {
    }

    default void onAttributeSettingClick(View view, int position, Object item) {
    }
}
