/*
 * Refetches the fragment's invitation list when the invite sheet reports success, so newly sent
 * invitations appear.
 */
package syledor;

import app.sheets.InviteContactSheet;

class InviteDismissHandler implements InviteContactSheet.InviteDismissListener {
    final GroupUsersFragment fragment;

    InviteDismissHandler(GroupUsersFragment fragmentVar) {
        this.fragment = fragmentVar;
    }

    @Override
    public void onSuccess() {
        this.fragment.fetchInvitations();
    }
}
