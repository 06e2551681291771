/*
 * Retries resending one invitation once TokenRefresher obtains a fresh token, by calling
 * resendInvitation with the same invited user. A failed refresh does nothing.
 */
package syledor;

import app.async.TokenRefresher;

import gmail.com.snapfixapp.model.InvitedUser;

class ResendRetryListener implements TokenRefresher.TokenListener {
    final GroupUsersFragment fragment;
    final InvitedUser invitedUser;

    ResendRetryListener(GroupUsersFragment fragmentVar, InvitedUser invitedUser) {
        this.fragment = fragmentVar;
        this.invitedUser = invitedUser;
    }

    @Override
    public void taskSuccessful(String str) {
        this.fragment.resendInvitation(this.invitedUser);
    }

    @Override
    public void taskFailed(String str) {
    }
}
