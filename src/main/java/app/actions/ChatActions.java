package app.actions;

import android.view.View;

/**
 * Receives the row picked in JobContextMenuSheet (the task actions menu).
 */
public interface ChatActions {
    void onMenuItemClicked(View view);
}
