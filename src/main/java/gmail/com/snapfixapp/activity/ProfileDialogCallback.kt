/*
 * Confirming the reset-password dialog starts a password reset for the profile screen, and
 * cancelling does nothing.
 */
package gmail.com.snapfixapp.activity

import app.dialog.ResetPasswordDialog

class ProfileDialogCallback(private val activity: MyProfileActivity) : ResetPasswordDialog.ResultListener {

    override fun onConfirm() {
        MyProfileActivity.requestPasswordReset(activity)
    }

    override fun onCancel() {}
}
