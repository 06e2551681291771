/*
 * Shows a bottom sheet profile card for one user and reports the chosen action to an
 * ActionCallback as an integer code. onActivityCreated binds the name, the optional contact
 * details and the avatar, then attaches click listeners; a restored instance dismisses itself
 * instead. onClick maps view ids to the ACTION_VIEW, ACTION_PERMISSIONS and ACTION_REMOVE codes
 * from the companion object.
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
import app.databinding.AbstractProfileCardBinding
import app.util.ImageHelper
import app.util.TextUtils2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.User

class ViewUserSheet(
    private val callback: ActionCallback,
    private val user: User,
    private val showContactDetails: Boolean
) : BottomSheetDialogFragment() {

    /**
     * The no-argument constructor uses a no-op callback, an empty User and hidden contact details.
     */
    constructor() : this(object : ActionCallback { override fun onOptionSelected(action: Int) {} }, User(), false)

    private lateinit var binding: AbstractProfileCardBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is applied before super.onCreateDialog so the dialog uses the
        // BottomSheetDialog theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener { dialogInterface: DialogInterface ->
            expandBottomSheet(
                bottomSheetDialog,
                dialogInterface
            )
        }
        return bottomSheetDialog
    }

    private fun expandBottomSheet(
        bottomSheetDialog: BottomSheetDialog,
        dialogInterface: DialogInterface
    ) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // Together with STATE_EXPANDED, this opens the card fully and lets a drag down hide it
        // without a collapsed stop.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindUserDetails() {
        // The user's name is inserted into both formatted action labels and is also shown on its
        // own.
        binding.tvValueTwo.text = getString(R.string.view_s, user.name)
        binding.tvLabelTwo.text = getString(R.string.remove_s, user.name)
        binding.tvValueOne.text = user!!.name
        if (showContactDetails) {
            // An empty or null username shows the double_dash resource instead.
            if (TextUtils2.isNullOrEmpty(user!!.username)) {
                binding.tvSubtitle.setText(R.string.double_dash)
            } else {
                binding.tvSubtitle.text = user!!.username
            }
            // A mobile of 0 counts as no number and shows "--". Otherwise the country code and
            // number are joined with a space, so 44 and 12345 give "44 12345".
            if (user!!.mobile == 0L) {
                binding.tvLabelOne.text = "--"
            } else {
                binding.tvLabelOne.text = user!!.countryCode.toString() + " " + user!!.mobile
            }
        } else {
            // When contact details are hidden, both views are removed from the layout rather than
            // left blank.
            binding.tvSubtitle.visibility = View.GONE
            binding.tvLabelOne.visibility = View.GONE
        }
        ImageHelper.loadUserAvatarImage(
            binding.ivProfile,
            user
        )
    }

    private fun setClickListeners() {
        // All four views route to onClick, which acts by view id.
        binding.layoutSecond.setOnClickListener(this::onClick)
        binding.layoutBody.setOnClickListener(this::onClick)
        binding.layoutTop.setOnClickListener(this::onClick)
        binding.ivImage.setOnClickListener(this::onClick)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A restored instance is dismissed before binding, since Android recreates it through the
        // no-argument constructor with an empty user.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        initRepository()
        setupAdapter()
        bindUserDetails()
        setClickListeners()
    }

    /**
     * ACTION_PERMISSIONS keeps the sheet open. The other actions notify the callback first and
     * then call dismiss().
     */
    fun onClick(view: View) {
        // Ids not listed here do nothing.
        when (view.id) {
            R.id.ivCloseBottomSheet -> {
                dismiss()
            }

            R.id.layoutView -> {
                callback.onOptionSelected(ACTION_VIEW)
                dismiss()
            }

            R.id.layoutPermissions -> {
                callback.onOptionSelected(ACTION_PERMISSIONS)
            }

            R.id.layoutRemoveUser -> {
                callback.onOptionSelected(ACTION_REMOVE)
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.bottomsheet_view_user,
                container,
                false
            )
        return binding.root
    }

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Receives one of the companion codes: 1 for view, 2 for permissions, 3 for remove.
     */
    interface ActionCallback {
        fun onOptionSelected(action: Int)
    }

    private fun initRepository() {
    }

    private fun setupAdapter() {
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // viewCache is emptied whenever the view is destroyed.
        clearViewCache()
    }

    companion object {
        val ACTION_VIEW: Int = 1
        val ACTION_PERMISSIONS: Int = 2
        val ACTION_REMOVE: Int = 3

        /**
         * Each getter returns the matching constant unchanged.
         */
        fun getViewAction() = ACTION_VIEW

        fun getPermissionsAction() = ACTION_PERMISSIONS

        fun getRemoveAction() = ACTION_REMOVE
    }
}
