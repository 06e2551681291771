/*
 * Receives the update-count response for a fragment's list. On success it replaces the fragment's
 * cached counts and applies them; an expired-token message starts a token refresh that retries the
 * same fetch, and other failures are only logged.
 */
package app.syledor;

import app.async.TokenRefresher;

import app.util.DebugLog;

import gmail.com.snapfixapp.model.BusinessUpdateCount;
import gmail.com.snapfixapp.network.CommonResponse;

import java.util.ArrayList;

import app.sync.ResponseCallback;

class UpdateCountCallback implements ResponseCallback {
    final BusinessListFragment fragment;
    final ArrayList list;

    UpdateCountCallback(BusinessListFragment businessListFragment, ArrayList businesses) {
        this.fragment = businessListFragment;
        this.list = businesses;
    }

    @Override
    public void onResponse(CommonResponse commonResponse, final String requestTag) {
        // Responses with another tag, or null responses, are ignored.
        if (commonResponse != null && requestTag.equalsIgnoreCase("read_business_jobs_new_updates")) {
            if (commonResponse.getSuccess()) {
                ArrayList<BusinessUpdateCount> businessUpdateCounts = (ArrayList) commonResponse.getData();
                fragment.updateCounts.clear();
                // Clears and refills the cached list in place, so the next load can apply these
                // counts right away.
                fragment.updateCounts.addAll(businessUpdateCounts);
                fragment.applyUpdateCounts(fragment.businesses, businessUpdateCounts);
            } else if (commonResponse.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                if (fragment.getContext() != null) {
                    // Refreshes the token only while the fragment still has a context.
                    new TokenRefresher(fragment.requireActivity(), fragment.getContext(), fragment.getChildFragmentManager(), new TokenRefreshCallback(this));
                }
            } else {
                DebugLog.logError(commonResponse.getMessage());
            }
        }
    }
}
