package app.listener;

import android.view.View;

/**
 * The click handler that screens give their data-binding layouts: the layouts' buttons call it
 * with the view that was clicked.
 */
public interface AssetGroupActionListener {

    void onClick(View view);
}
