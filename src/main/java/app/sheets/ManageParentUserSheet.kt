/*
 * Shows a bottom sheet with a parent user's name, last activity time and avatar, plus a set of
 * management options. onCreateView inflates the binding. onActivityCreated fills the user fields
 * and routes every option's clicks to onClick. Each option reports an action code through
 * ManageUserCallback and then closes the sheet. The user and callback exist only in fields, so any
 * restored instance dismisses itself at once. onCreateDialog applies the sheet style and expands
 * the sheet fully when shown.
 */
package app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.CircleCardBaseBinding
import app.util.DateUtils
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.ParentUser

class ManageParentUserSheet(
    private var mCurrentUser: ParentUser,
    private var onManageParentUserCallback: ManageUserCallback,
    private var allowActions: Boolean
) : BottomSheetDialogFragment() {

    /**
     * Supplies an empty user and a no-op callback for framework recreation. The real content is
     * never rebuilt, because onActivityCreated dismisses whenever saved state exists.
     */
    constructor() : this(ParentUser(), object : ManageUserCallback { override fun onAction(action: Int) {} }, false)

    /**
     * Receives one of the five companion action codes. The sheet passes no user with the code, so
     * the caller must already know which user it opened the sheet for.
     */
    interface ManageUserCallback {
        fun onAction(action: Int)
    }

    /**
     * Assigned in onCreateView and read by populateUser, bindClickListeners and onClick.
     */
    private lateinit var binding: CircleCardBaseBinding

    /**
     * Looks up the Material container design_bottom_sheet, and !! throws if it is absent. With
     * skipCollapsed set, dragging down hides the sheet instead of collapsing it.
     */
    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun prepareView() {
    }

    /**
     * All six views share one handler, which tells them apart by view id.
     */
    private fun bindClickListeners() {
        binding.ivCloseBottomSheet.setOnClickListener(::onClick)
        binding.tvOptionBlock.setOnClickListener(::onClick)
        binding.tvOptionLogoutFromDevices.setOnClickListener(::onClick)
        binding.tvOptionResetPassword.setOnClickListener(::onClick)
        binding.tvOptionRemoveFromGroup.setOnClickListener(::onClick)
        binding.tvOptionDeleteUser.setOnClickListener(::onClick)
    }

    /**
     * A lastActivityTS of 0 or less shows "-" in place of a formatted date.
     */
    private fun populateUser() {
        binding.tvUserName.text = mCurrentUser.name
        if (mCurrentUser.lastActivityTS > 0) {
            binding.tvLastActivity.text = DateUtils.formatMonthDateTimeComma(mCurrentUser.lastActivityTS)
        } else {
            binding.tvLastActivity.text = "-"
        }
        ImageHelper.loadParentUserAvatar(binding.ivUserAvatar, mCurrentUser)

        // A blocked value of 0 shows Block, and any other value shows Unblock. Both cases send the
        // same BLOCK_ACTION, leaving the callback to decide the direction.
        binding.tvOptionBlock.text = if (mCurrentUser.blocked == 0) {
            "Block"
        } else {
            "Unblock"
        }
    }

    /**
     * The style is set before super.onCreateDialog so the theme takes effect, and expansion is
     * deferred until the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di -> expandBottomSheet(dialog, di) }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Unlike a data check, any saved state at all closes the sheet, because the constructor
        // values are not restored.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        prepareView()
        populateUser()
        bindClickListeners()
    }

    /**
     * Each option calls the callback before dismissing, so the action is delivered even though the
     * sheet then closes. The close icon only dismisses, and unknown ids do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.ivCloseBottomSheet -> {
                dismiss()
            }
            R.id.tvOptionBlock -> {
                onManageParentUserCallback.onAction(BLOCK_ACTION)
                dismiss()
            }
            R.id.tvOptionResetPassword -> {
                onManageParentUserCallback.onAction(RESET_PASSWORD_ACTION)
                dismiss()
            }
            R.id.tvOptionRemoveFromGroup -> {
                onManageParentUserCallback.onAction(REMOVE_FROM_GROUP_ACTION)
                dismiss()
            }
            R.id.tvOptionLogoutFromDevices -> {
                onManageParentUserCallback.onAction(LOGOUT_DEVICES_ACTION)
                dismiss()
            }
            R.id.tvOptionDeleteUser -> {
                onManageParentUserCallback.onAction(DELETE_USER_ACTION)
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_manage_parent_user, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The codes are private, so callers compare against the getter results instead of the
     * constants.
     */
    companion object {
        private const val BLOCK_ACTION = 1
        private const val RESET_PASSWORD_ACTION = 2
        private const val REMOVE_FROM_GROUP_ACTION = 3
        private const val LOGOUT_DEVICES_ACTION = 4
        private const val DELETE_USER_ACTION = 5

        fun getBlockAction() = BLOCK_ACTION

        fun getResetPasswordAction() = RESET_PASSWORD_ACTION

        fun getRemoveFromGroupAction() = REMOVE_FROM_GROUP_ACTION

        fun getLogoutDevicesAction() = LOGOUT_DEVICES_ACTION

        fun getDeleteUserAction() = DELETE_USER_ACTION
    }
}
