/*
 * A bottom sheet that builds one text from the user's name, the creator's name, an email or phone,
 * and the password, then offers to share or copy it. onCreateDialog makes the sheet open fully
 * expanded, and onCreateView inflates the binding. onActivityCreated fills the text before it
 * wires the buttons. Both the share and the copy actions read the text back from tvDialogTitle
 * rather than rebuilding it.
 */
package app.sheets

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.databinding.ConfirmDialogBinding
import app.util.MessageHelper

import gmail.com.snapfixapp.R

class ShareProfileSheet(
    private val userFullName : String,
    private val accountCreatorName : String,
    private val phoneNumber : String,
    private val email : String,
    private val password : String
) : BottomSheetDialogFragment() {

    /**
     * Used when the system recreates the fragment; every field is empty, so onActivityCreated
     * dismisses it.
     */
    constructor() : this("", "", "", "", "")

    private lateinit var binding : ConfirmDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // On show it finds the sheet container and expands it, and skipCollapsed makes dragging
        // down close the sheet instead of collapsing it; the !! throws if the container is
        // missing.
        dialog.setOnShowListener {
            val parentLayout = dialog.findViewById<View>(
                R.id.design_bottom_sheet ) as FrameLayout?
            val behaviour = BottomSheetBehavior.from(parentLayout!!)
            behaviour.setSkipCollapsed(true)
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A restored sheet with an empty password was built by the no-argument constructor and has
        // nothing to show.
        if (savedInstanceState != null && password.isEmpty()) {
            dismiss()
            return
        }
        bindShareText()
        initViews()
        setupClickListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.bottomsheet_share_profile_detail,
            container, false )
        return binding.root
    }

    private fun initViews(){}

    private fun bindShareText(){
        // The email wins whenever it is non-empty; the phone number is used only when the email is
        // empty.
        val contact =  if (email.isNotEmpty()) getString(R.string.email_, email) else getString(R.string.phone_number_colon, phoneNumber)

        // The format string takes, in order, the user name, the creator name, the contact line and
        // the password.
        binding.tvDialogTitle.text = getString(R.string.share_profile_text, userFullName, accountCreatorName, contact, password)
    }

    private fun setupClickListeners(){
        binding.ivIcon.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, binding.tvDialogTitle.text.toString())
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, "Share via")
            // context!! throws if the button is clicked after the fragment has detached.
            context!!.startActivity(shareIntent)
        }
        // btnCancel copies the shown text to the clipboard under the label "Share Profile" and
        // confirms with a toast.
        binding.btnCancel.setOnClickListener {
            val clipBoard = binding.tvDialogTitle.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Share Profile", binding.tvDialogTitle.text.toString())

            clipBoard.setPrimaryClip(clip)

            MessageHelper.getInstance().showToast(binding.tvDialogTitle.context, binding.tvDialogTitle.context.getString(R.string.message_copied_to_clipboard))
        }
    }

}
