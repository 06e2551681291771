/*
 * Opens the asset detail panel when a business is picked in the job list filter. onItemClick logs
 * an analytics event and swaps the filter options for the asset detail layout. For a Business item
 * it also clears the search, sets the title and hides the list. A single-thread executor then
 * fetches that business's assets and sorts them by title. loadAssetList is posted to the main
 * thread, where it builds an AssetSelectAdapter, shows the list and shuts the executor down. Items
 * that are not a Business still switch the panels but load nothing.
 */
package gmail.com.snapfixapp.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;

import app.adapter.AssetSelectAdapter;
import app.util.AnalyticsTracker;
import app.util.JobTitleComparator2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listener.ItemClickListener;

class AssetFilterListener implements ItemClickListener {
    final TaskListingActivity activity;

    AssetFilterListener(TaskListingActivity taskListingActivity) {
        activity = taskListingActivity;
    }

    /**
     * Runs on the main thread. The adapter shares the activity's selectedAssetUuids and reports
     * clicks through an AssetRefreshListener, which updates the search button state.
     */
    private void loadAssetList(ArrayList assets,
                               Business business,
                               ExecutorService service) {
        // set asset select list
        activity.binding20.assetList.setVisibility(View.VISIBLE);
        AssetSelectAdapter assetAdapter = new AssetSelectAdapter(
                activity, assets, business.getUuid(),
                activity.selectedAssetUuids, new AssetRefreshListener(this)
        );
        // The adapter is handed to the binding through setCounter. The executor is shut down only
        // after this, as the last step of the background work.
        activity.binding20.setCounter(assetAdapter);

        // shutdown service
        if (!service.isShutdown()) service.shutdown();
    }

    /**
     * Runs on the executor thread, so the lookup and the sort stay off the UI thread; only the
     * finished list is posted through the main-looper handler.
     */
    private void prepareAssetList(Business business, // async
                                  Handler handler,
                                  ExecutorService service) {
        // fetch assets
        String businessUuid = business.getUuid();
        ArrayList assets = activity.aiHelper.getJobsForBusiness(businessUuid);
        Collections.sort(assets, new JobTitleComparator2());

        // load assets to interface
        Runnable runnable = () -> loadAssetList(assets, business, service);

        // run on main thread
        handler.post(runnable);
    }

    @Override
    public void onItemClick(View v, int position, Object item) {
        // asset
        AnalyticsTracker.getInstance().logEvent(activity, "s_joblist_filter_asset_detail");
        activity.binding20.filterOptionsLayout.setVisibility(View.GONE);
        activity.binding20.assetDetailLayout.setVisibility(View.VISIBLE);

        // add assets
        if (item instanceof Business) {
            Business business = (Business) item;

            // clear search text
            activity.binding20.assetSearchInput.getText().clear();

            // set title
            String message = activity.getString(R.string.assets) + " - " + business.getName();
            activity.binding20.filterTitle.setText(message);

            // create background thread
            ExecutorService taskExecutor = Executors.newSingleThreadScheduledExecutor();
            Handler mainHandler = new Handler(Looper.getMainLooper());

            // hide list
            activity.binding20.assetList.setVisibility(View.GONE);

            taskExecutor.execute(() -> {
                prepareAssetList(business, mainHandler, taskExecutor);
            });
        }
    }
}
