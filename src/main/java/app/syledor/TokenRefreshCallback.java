/*
 * Passes on the result of a token refresh started by UpdateCountCallback: success fetches the
 * counts for the same list again, and failure stops the spinner and prompts for login.
 */
package app.syledor;

import app.async.TokenRefresher;

class TokenRefreshCallback implements TokenRefresher.TokenListener {
    final UpdateCountCallback parent;

    TokenRefreshCallback(UpdateCountCallback updateCountCallback) {
        this.parent = updateCountCallback;
    }

    @Override
    public void taskFailed(String s) {
        parent.fragment.binding.refreshLayout.setRefreshing(false);
        parent.fragment.promptAfterFailure();
    }

    @Override
    public void taskSuccessful(String s) {
        parent.fragment.fetchUpdateCounts(parent.list);
    }
}
