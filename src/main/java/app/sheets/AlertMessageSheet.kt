/*
 * Shows a titled alert in a bottom sheet that opens fully expanded and cannot be dragged, and
 * reports which button was pressed through AlertSelectionCallback. onCreateView inflates the
 * binding, onActivityCreated then fills the views and wires the buttons, and the show listener set
 * in onCreateDialog forces the expanded state. setTintButton only stores a flag that bindData
 * reads, so it must be called before onActivityCreated runs.
 */
package app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.BottomSheetDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R

class AlertMessageSheet(
    private val title: String,
    private val message: String,
    private val isPlainText: Boolean = false,
    private val showNegativeButton: Boolean = false,
    private var positiveButtonText: String = "",
    private var negativeButtonText: String = "",
    private val onAlertMessageBottomSheetSelectionCallback: AlertSelectionCallback
) : BottomSheetDialogFragment() {

    /**
     * No-argument constructor with an empty title and message and a callback that ignores results;
     * a sheet rebuilt with saved state is dismissed in onActivityCreated.
     */
    constructor() : this("", "", onAlertMessageBottomSheetSelectionCallback = object : AlertSelectionCallback { override fun onSelected(result: Int) {} })

    interface AlertSelectionCallback {
        // Receives R.id.btnPositive or R.id.btnNegative; the close icon dismisses without calling
        // this.
        fun onSelected(result: Int)
    }

    private var tintButton: Boolean = false
    private lateinit var binding: BottomSheetDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle runs before super.onCreateDialog so the dialog is built with the
        // BottomSheetDialog theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val sheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion waits for show because design_bottom_sheet is looked up inside the shown
        // dialog.
        sheet.setOnShowListener { dialog -> expandBottomSheet(sheet, dialog) }

        return sheet
    }

    fun setTintButton(tintButton: Boolean) {
        this.tintButton = tintButton
    }


    private fun expandBottomSheet(sheet: BottomSheetDialog?, dialog: DialogInterface?) {
        val bottomSheet = sheet!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.skipCollapsed = true
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    override fun onActivityCreated(arguments: Bundle?) {
        super.onActivityCreated(arguments)
        // This bundle is the saved instance state; when present the sheet dismisses itself instead
        // of binding views.
        if (arguments != null) {
            dismiss()
            return
        }
        bindData()
        setupPlaceholder()
        setClickListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottomsheet_alert_message, container, false
        )
        return binding.root
    }

    private fun bindData() {
        // Plain text shows the icon and sets the message verbatim; otherwise the icon is hidden
        // and the message is parsed as HTML, so markup such as <b> renders as styling.
        if (isPlainText)
            binding.ivAlertIcon.visibility = View.VISIBLE
        else
            binding.ivAlertIcon.visibility = View.GONE
        binding.tvTitle.text = title
        if (isPlainText)
            binding.tvMessage.text = message
        else
            binding.tvMessage.text = Html.fromHtml(message)
        // Empty labels fall back to the okay and cancel strings; since these fields are vars, the
        // fallback is kept.
        if(positiveButtonText.isEmpty())
            positiveButtonText = requireContext().getString(R.string.okay)
        if(negativeButtonText.isEmpty())
            negativeButtonText = requireContext().getString(R.string.cancel)

        binding.btnPositive.text = positiveButtonText
        binding.btnNegative.text = negativeButtonText

        if (showNegativeButton)
            binding.btnNegative.visibility = View.VISIBLE
        else
            binding.btnNegative.visibility = View.GONE
        if (tintButton)
            tintPositiveButton()
    }

    private fun tintPositiveButton() {
        // With no context the let yields null, which is assigned as the tint list instead of
        // dark_purple.
        binding.btnPositive.backgroundTintList = context?.let {
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    it,
                    R.color.dark_purple
                )
            )
        }
    }

    private fun setClickListeners() {
        binding.btnPositive.setOnClickListener {
            // The callback runs before dismiss().
            onAlertMessageBottomSheetSelectionCallback.onSelected(R.id.btnPositive)
            dismiss()
        }
        binding.btnNegative.setOnClickListener {
            onAlertMessageBottomSheetSelectionCallback.onSelected(R.id.btnNegative)
            dismiss()
        }
        binding.ivCloseBottomSheet.setOnClickListener {
            dismiss()
        }
    }

    private fun setupPlaceholder() {}

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Emptied in onDestroyView, so entries from a destroyed view hierarchy are not kept.
     */
    private val viewCache = mutableMapOf<Int, View>()
}
