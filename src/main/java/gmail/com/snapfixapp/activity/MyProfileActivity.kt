/*
 * Loads the signed-in user's row from the local database, using the UserUUID kept in preferences,
 * and fills the profile views from it. Every clickable row goes through the single onClick switch.
 * Edits made here, such as a verified email or mobile or a new password, go through saveUser,
 * which stamps the row and marks it unsynced, and most of them also copy the new value into
 * preferences. The password and photo paths then start the data sync. Helper classes reach this
 * activity's private state through the companion functions. If no row is found, user stays null
 * and the actions that need it return without doing anything.
 */
package gmail.com.snapfixapp.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.databinding.ProfileSettingsBinding
import app.dialog.DeleteProfileDialog
import app.dialog.ResetPasswordDialog
import app.dialog.UpdateTempPasswordDialog
import app.sheets.LanguageSelectionSheet
import app.sheets.VerifyContactBottomSheet
import app.util.AnalyticsTracker
import app.util.ImagePicker
import app.util.LanguageList
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.Image
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.room.AppDataBase
import java.io.File
import java.util.Locale

/**
 * The signed-in user's own profile: name, email and mobile with their verification, password,
 * photo, app language and account deletion; its rows lead to the company account, the plans, the
 * simple task feed, a data reload or sync, support and log out. Changes to the user row are saved
 * locally with sync status 1 and sent by the data sync.
 */
class MyProfileActivity : SessionActivity() {
    private lateinit var profileBinding: ProfileSettingsBinding
    /**
     * Holds the keys read and written here: UserUUID, Username, MobileNo and
     * is_temporary_password.
     */
    private var prefs: SharedPreferences? = null
    /**
     * Stays null when the lookup finds no row, and every user-dependent path checks for that.
     */
    private var user: User? = null
    private var imagePicker: ImagePicker? = null
    /**
     * Kept so that a successful changePassword can close it; after a mismatch it stays open behind
     * the reset dialog.
     */
    private var passwordDialog: UpdateTempPasswordDialog? = null

    /**
     * The language picked in the sheet; applyLocale saves it and restarts the app with it.
     */
    private var selectedLocale: Locale? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_my_profile)
        // The toolbar is taken from this binding, so it must be read right after the layout is
        // inflated.
        profileBinding = getBinding<ProfileSettingsBinding>()
        setupToolbar(profileBinding.includedToolbar.toolbar, getString(R.string.my_profile), true)

        prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE)
        // A missing UserUUID is looked up as an empty key instead of throwing; whatever that
        // lookup returns decides whether user is set.
        user = AppDataBase.getInstance().userDao().getUser(prefs!!.getString("UserUUID", "")!!)

        setupListeners()
        populate()
    }

    /**
     * Returns the activity itself, for code that needs it as a plain Context.
     */
    fun getActivityContext(): Context {
        return this
    }

    private fun setupListeners() {
        for (id in intArrayOf(
            R.id.btnVerifyEmail, R.id.tvChangeEmail, R.id.btnVerifyPhone, R.id.tvChangeMobile,
            R.id.btnChangePassword, R.id.ivEditProfileImage, R.id.ivProfilePicture,
            R.id.btnChangeLanguage, R.id.tvChangeLanguage, R.id.btnDeleteMyProfile,
            R.id.tvLogoutOption, R.id.tvFreeTier, R.id.tvBuyPerUser, R.id.tvBuySnapfixPro,
            R.id.tvManageSnapfixAccount, R.id.tvReload, R.id.tvSyncAllData, R.id.tvContactSupport
        )) {
            // requireViewById throws if an id is missing from the layout, so every listed view
            // must exist in it; each one sends its click to onClick.
            requireViewById<View>(id).setOnClickListener(this)
        }
    }

    /**
     * Shows the stored user: the verify button of a field gives way to its "verified" mark once
     * that field is verified.
     */
    private fun populate() {
        val current = user ?: return
        requireViewById<TextView>(R.id.edtFirstName).text = current.getfFirstName()
        requireViewById<TextView>(R.id.edtLastName).text = current.getfLastName()
        requireViewById<TextView>(R.id.tvEmail).text = current.username
        // A mobile of 0 means none was given, so the field is left blank instead of showing "0".
        requireViewById<TextView>(R.id.edtPhoneNo).text = if (current.mobile != 0L) current.mobile.toString() else ""
        requireViewById<TextView>(R.id.edtStaffUsername).text = current.staffUsername
        showVerified(R.id.btnVerifyEmail, R.id.btnEmailVerified, current.isEmailVerified)
        showVerified(R.id.btnVerifyPhone, R.id.btnMobileVerified, current.isMobileVerified)

        // The language saved under "locale" in the "settings" file decides the label; with nothing
        // saved, the device's default locale is used.
        val savedLocale = Locale.forLanguageTag(
            getSharedPreferences("settings", MODE_PRIVATE).getString("locale", Locale.getDefault().toLanguageTag())!!
        )
        for (language in LanguageList().languages) {
            // Entries match on language only, so "en-GB" and "en-US" both match an English entry.
            // The loop does not stop at the first match, so if several entries share a language,
            // the last one is shown.
            if (language.locale?.language == savedLocale.language) {
                requireViewById<TextView>(R.id.edCurrentLanguage).text = language.languageDisplayText
                requireViewById<ImageView>(R.id.ivFlagIcon).setImageResource(language.languageFlag)
            }
        }
    }

    /**
     * Shows exactly one of the pair: a verified field hides its verify button and shows its mark,
     * and an unverified field does the reverse.
     */
    private fun showVerified(verifyId: Int, verifiedId: Int, verified: Boolean) {
        requireViewById<View>(verifyId).visibility = if (verified) View.GONE else View.VISIBLE
        requireViewById<View>(verifiedId).visibility = if (verified) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Changing a field and verifying it open the same sheet; false selects email and true
            // selects mobile.
            R.id.btnVerifyEmail, R.id.tvChangeEmail -> showVerifySheet(false)
            R.id.btnVerifyPhone, R.id.tvChangeMobile -> showVerifySheet(true)
            R.id.btnChangePassword -> {
                AnalyticsTracker.getInstance().logEvent(this, "s_userprofile_change_password")
                passwordDialog = UpdateTempPasswordDialog(this, this, supportFragmentManager, true) { newPassword, oldPassword, isOldPasswordRequired ->
                    changePassword(newPassword, oldPassword, isOldPasswordRequired)
                }
                passwordDialog!!.show()
            }
            R.id.ivEditProfileImage, R.id.ivProfilePicture -> showImagePickerDialog()
            R.id.btnChangeLanguage, R.id.tvChangeLanguage ->
                LanguageSelectionSheet(false, LanguageSelectionListener(this))
                    .show(supportFragmentManager, LanguageSelectionSheet::class.java.simpleName)
            R.id.btnDeleteMyProfile -> {
                AnalyticsTracker.getInstance().logEvent(this, "s_userprofile_delete")
                DeleteProfileDialog(this, this, supportFragmentManager).show()
            }
            R.id.tvLogoutOption -> FreeTierListActivity.logout(this)
            R.id.tvFreeTier -> FreeTierListActivity.launch(this)
            R.id.tvBuyPerUser, R.id.tvBuySnapfixPro -> InAppPlanActivity.start(this)
            R.id.tvManageSnapfixAccount -> ManageParentAccountActivity.start(this)
            // Does nothing when no user row was loaded.
            R.id.tvReload -> user?.let { DownloadDataActivity.startDownloadWithReload(this, it, false, true) }
            R.id.tvSyncAllData -> startDataSync()
            R.id.tvContactSupport -> sendSupportEmail()
        }
    }

    /**
     * As the home screen's guides do: only an email app answers; with none, nothing opens.
     */
    private fun sendSupportEmail() {
        val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
        if (email.resolveActivity(packageManager) != null) {
            startActivity(email)
        }
    }

    private fun showVerifySheet(isMobile: Boolean) {
        val current = user ?: return
        // On success the new value is written to the user row and to preferences, and then the
        // screen is redrawn so the verified mark appears.
        VerifyContactBottomSheet(isMobile, current.uuid, object : VerifyContactBottomSheet.VerificationListener {
            override fun onEmailVerified(email: String) {
                current.username = email
                current.isEmailVerified = true
                saveUser(current)
                prefs!!.edit().putString("Username", email).apply()
                populate()
            }

            override fun onMobileVerified(countryCode: String, phone: String) {
                // toInt and toLong throw on text that is not a number. Because the mobile is
                // stored as a Long, leading zeros are lost: "0712" is saved on the row as 712,
                // while the preference keeps the text "0712".
                current.countryCode = countryCode.toInt()
                current.mobile = phone.toLong()
                current.isMobileVerified = true
                saveUser(current)
                prefs!!.edit().putString("MobileNo", phone).apply()
                populate()
            }
        }).show(supportFragmentManager, VerifyContactBottomSheet::class.java.simpleName)
    }

    /**
     * The server's copy of the user follows by the data sync; the verification itself is already
     * stored there.
     */
    private fun saveUser(current: User) {
        // The fresh timestamp together with the unsynced status is what marks this row to be sent.
        current.modifiedTs = System.currentTimeMillis()
        current.syncStatus = ConstantData.NOT_SYNCED
        AppDataBase.getInstance().userDao().update(current)
    }

    /**
     * A current password that does not match the stored one offers a reset instead; otherwise the
     * new password is stored on the user row and sent with the next sync.
     */
    private fun changePassword(newPassword: String, oldPassword: String, isOldPasswordRequired: Boolean) {
        val current = user ?: return
        // The stored password is compared only when the dialog asks for the old one; otherwise any
        // new password is accepted.
        if (isOldPasswordRequired && oldPassword != current.password) {
            // bySms is true when the mobile is verified, or when neither field is verified but a
            // mobile exists. For example, email verified with an unverified mobile set gives
            // false, and nothing verified with mobile 0 also gives false.
            val bySms = current.isMobileVerified || (!current.isEmailVerified && current.mobile != 0L)
            ResetPasswordDialog(this, ProfileDialogCallback(this), bySms).show()
            return
        }
        current.password = newPassword
        saveUser(current)
        // The user has now chosen a password, so the temporary-password flag is cleared.
        prefs!!.edit().putBoolean("is_temporary_password", false).apply()
        passwordDialog?.dismiss()
        // Starts the sync at once so that the changed row is sent.
        startDataSync()
    }

    private fun requestPasswordReset() {
        val current = user ?: return
        // The wait message is shown before the reset task starts.
        networkHelper.show(getString(R.string.please_wait))
        ForgotPasswordTask(current, this, this).execute()
    }

    private fun showImagePickerDialog() {
        val options = arrayOf(getString(R.string.replace_from_camera), getString(R.string.replace_from_gallery))
        AlertDialog.Builder(this)
            .setTitle(R.string.replace_image)
            .setItems(options) { dialog, which ->
                dialog.dismiss()
                // A new picker per choice, so results go to the latest one only.
                imagePicker = ImagePicker(this, ImagePicker.MediaType.IMAGE)
                // 0 is the first option, the camera; any other choice is the second option, the
                // gallery.
                if (which == 0) {
                    imagePicker!!.capturePhoto(ProfilePhotoCallback(this))
                } else {
                    imagePicker!!.pickImage(ProfilePhotoCallbackAlt(this))
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Queues the photo as a "user" image for the data sync, which uploads it and then stores its
     * URL on the user row.
     */
    private fun uploadProfilePhoto(file: File) {
        val current = user ?: return
        // The same file URI string is stored on the queued image row and on the user object.
        val path = Uri.fromFile(file).toString()
        AppDataBase.getInstance().imageDao().insert(Image(generateUuid(), path, "user", "", current.uuid, "", ConstantData.NOT_SYNCED))
        current.image = path
        // The picture is shown from the local file right away, without waiting for the upload.
        requireViewById<ImageView>(R.id.ivProfilePicture).setImageURI(Uri.fromFile(file))
        startDataSync()
    }

    /**
     * Saves the language and restarts the app at the splash screen so every screen uses it.
     */
    fun applyLocale(locale: Locale) {
        // The locale is saved before the restart so the restarted app reads the new language.
        SessionActivity.saveLocale(this, locale)
        SessionActivity.restartWithLocale(this, locale)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go only to the latest picker; while no picker exists, they are ignored.
        imagePicker?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * These functions let helper classes that hold this activity call its private members and read
     * its fields.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyProfileActivity::class.java))
        }

        /**
         * Returns null before onCreate has run.
         */
        fun getPrefs(activity: MyProfileActivity): SharedPreferences? {
            return activity.prefs
        }

        fun setSelectedLocale(activity: MyProfileActivity, locale: Locale) {
            activity.selectedLocale = locale
        }

        fun requestPasswordReset(activity: MyProfileActivity) {
            activity.requestPasswordReset()
        }

        fun uploadProfilePhoto(activity: MyProfileActivity, file: File) {
            activity.uploadProfilePhoto(file)
        }
    }
}
