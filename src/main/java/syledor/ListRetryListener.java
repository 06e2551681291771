/*
 * Handles the token refresh started after the invitation list call failed. On success the list is
 * fetched again; on failure the invited section is hidden.
 */
package syledor;

import android.view.View;

import app.async.TokenRefresher;

class ListRetryListener implements TokenRefresher.TokenListener {
    final GroupUsersFragment fragment;

    ListRetryListener(GroupUsersFragment fragmentVar) {
        this.fragment = fragmentVar;
    }

    @Override
    public void taskFailed(String str) {
        this.fragment.llInvitedList.setVisibility(View.GONE);
    }

    @Override
    public void taskSuccessful(String str) {
        this.fragment.fetchInvitations();
    }
}
