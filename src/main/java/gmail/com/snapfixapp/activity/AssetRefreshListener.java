/*
 * Callback given to the asset select adapter. Any item click, whatever its position or item, only
 * refreshes the activity's search button state through the AssetFilterListener's activity
 * reference.
 */
package gmail.com.snapfixapp.activity;

import android.view.View;

import app.listener.ItemClickListener;

class AssetRefreshListener implements ItemClickListener {
    private final AssetFilterListener outer;

    AssetRefreshListener(AssetFilterListener listener) {
        outer = listener;
    }

    @Override
    public void onItemClick(View v, int position, Object item) {
        // update search button state
        outer.activity.updateSearchButtonState();
    }
}
