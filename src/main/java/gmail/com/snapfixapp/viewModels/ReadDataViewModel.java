/*
 * Starts a server sync and reports its outcome through LiveData. jobRefreshData and readData do
 * the same work. Each creates a fresh LiveData, posts an ApiResponseObserver with code 500 when
 * there is no network, and otherwise starts SyncManager and posts whatever its callback delivers.
 * Because each call replaces resultLiveData, observers of an earlier call only see that call's
 * result.
 */
package gmail.com.snapfixapp.viewModels;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import gmail.com.snapfixapp.model.ApiResponseObserver;

import app.util.NetworkHelper;
import app.util.PreferenceStore;

import app.sync.SyncManager;

public class ReadDataViewModel extends ViewModel {
    private MutableLiveData<ApiResponseObserver> resultLiveData;
    private PreferenceStore prefUtils;
    public boolean isJobUpdated = false;
    protected boolean isBusinessUpdated = false;


    public MutableLiveData<ApiResponseObserver> jobRefreshData(Context context) {
        resultLiveData = new MutableLiveData<>();
        // The local copy binds the callback to this call's LiveData, so a later call that replaces
        // the field cannot redirect an earlier sync's result.
        final MutableLiveData<ApiResponseObserver> liveData = resultLiveData;
        prefUtils = new PreferenceStore(context);
        if (!NetworkHelper.isNetworkAvailable(context)) {
            // When offline, code 500 is reported and no sync is attempted.
            resultLiveData.postValue(new ApiResponseObserver(500));
        } else {
            SyncManager syncManager = new SyncManager();
            syncManager.startSync(context, false, new SyncManager.SyncCallback() {
                @Override
                public void onResult(ApiResponseObserver ob) {
                    liveData.postValue(ob);
                }
            });
        }
        return resultLiveData;
    }


    public MutableLiveData<ApiResponseObserver> readData(Context context) {
        resultLiveData = new MutableLiveData<>();
        // Same binding as in jobRefreshData, for the same reason.
        final MutableLiveData<ApiResponseObserver> liveData = resultLiveData;
        prefUtils = new PreferenceStore(context);
        if (!NetworkHelper.isNetworkAvailable(context)) {
            resultLiveData.postValue(new ApiResponseObserver(500));
        } else {
            SyncManager syncManager = new SyncManager();
            syncManager.startSync(context, false, new SyncManager.SyncCallback() {
                @Override
                public void onResult(ApiResponseObserver ob) {
                    liveData.postValue(ob);
                }
            });
        }
        return resultLiveData;
    }

}
