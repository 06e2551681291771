/*
 * Retries deleting one invitation once TokenRefresher reports a fresh token, by calling the
 * fragment's deleteInvitation with the same user; a failed refresh does nothing.
 */
package syledor;

import app.async.TokenRefresher;

import gmail.com.snapfixapp.model.InvitedUser;

class DeleteRetryListener implements TokenRefresher.TokenListener {
    final GroupUsersFragment fragment;
    final InvitedUser invitedUser;

    DeleteRetryListener(GroupUsersFragment fragmentVar, InvitedUser invitedUser) {
        this.fragment = fragmentVar;
        this.invitedUser = invitedUser;
    }

    @Override
    public void taskSuccessful(String str) {
        this.fragment.deleteInvitation(this.invitedUser);
    }

    @Override
    public void taskFailed(String str) {
    }
}
