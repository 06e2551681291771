/*
 * Lets the caller set one person's role in a group through a single-choice AlertDialog. show reads
 * the two role values from the user-type table and preselects Admin only when the given membership
 * already holds the admin value. On OK, show passes the chosen value to save. save flags the user
 * object, then either edits the given membership or builds a new unsynced one. save itself writes
 * nothing to the database.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.UUID;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

/**
 * Role picker (User or Admin) for one person of a group. With a membership row the chosen role is
 * written on it and reported through onPermissionsChanged; without one a new active membership in
 * the group is made and reported through onUserSaved. isCreating (the group is still being
 * created) changes nothing here.
 */
public class AddEditUserDialog {

    public interface OnUserSavedListener {
        void onPermissionsChanged(UserBusiness updated);

        void onUserSaved(User user, UserBusiness userBusiness);
    }

    private final Context context;
    private final User user;
    private final UserBusiness userBusiness;
    private final String businessUuid;
    private final DialogInterface.OnDismissListener dismissListener;
    private final OnUserSavedListener listener;

    public AddEditUserDialog(Context context, User user, UserBusiness userBusiness, String businessUuid, boolean isCreating,
                             DialogInterface.OnDismissListener dismissListener, OnUserSavedListener listener) {
        this.context = context;
        this.user = user;
        this.userBusiness = userBusiness;
        this.businessUuid = businessUuid;
        this.dismissListener = dismissListener;
        this.listener = listener;
    }

    public void show() {
        AppDataBase db = AppDataBase.Companion.getOrCreate(context);
        // Roles are looked up by code, so the comparisons below use whatever value the table
        // stores for each code.
        final String userRole = db.getUserTypeDao().getNameByCode("User");
        final String adminRole = db.getUserTypeDao().getNameByCode("Admin");
        // A one-element array so the click lambda can change it. A membership holding the admin
        // value (in any case) starts at 1; no membership, or any other value, starts at 0.
        final int[] choice = {userBusiness == null || !adminRole.equalsIgnoreCase(userBusiness.getUuid_tUserType()) ? 0 : 1};
        String[] roles = {context.getString(R.string.user), context.getString(R.string.admin)};

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(user.getName())
                .setSingleChoiceItems(roles, choice[0], (d, which) -> choice[0] = which)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, which) -> save(choice[0] == 1 ? adminRole : userRole, choice[0] == 1))
                .create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    private void save(String role, boolean isAdmin) {
        // Set before either branch, so the user object reflects the choice even when the
        // membership is left as it was and no callback fires.
        user.isAdmin = isAdmin;
        if (userBusiness != null) {
            // Compared ignoring case: picking the role already held ends here with no callback.
            if (!role.equalsIgnoreCase(userBusiness.getUuid_tUserType())) {
                userBusiness.setUuid_tUserType(role);
                listener.onPermissionsChanged(userBusiness);
            }
            return;
        }
        UserBusiness added = new UserBusiness();
        added.setUuid(UUID.randomUUID().toString());
        added.setUuid_tUser(user.getUuid());
        added.setUuid_tBusiness(businessUuid);
        added.setUuid_tUserType(role);
        // The onboard value for code Active is fetched from the database on the OK click.
        added.setUuid_tOnboard(AppDataBase.Companion.getOrCreate(context).getOnboardStatusDao().getNameByCode("Active"));
        added.setSyncStatus(ConstantData.NOT_SYNCED);
        added.setCreatedTs(System.currentTimeMillis());
        added.setModifiedTs(System.currentTimeMillis());
        added.setUser(user);
        // Set before the callback, so the listener already sees the user as added to the group.
        user.isAddedToGroup = true;
        listener.onUserSaved(user, added);
    }
}
