/*
 * Presents a confirmation bottom sheet that cannot be cancelled by back press, outside touch or
 * swipe, leaving its positive, negative and close controls as the way to close it. Each control
 * logs an analytics event when a context is available, reports a fixed resource id to the
 * AlertSelectionListener and then dismisses. onActivityCreated wires this up after onCreateView
 * has set the binding. A sheet restored from saved state is dismissed at once, because the no-arg
 * constructor gives it a listener that ignores calls.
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
import app.databinding.ConfirmDialogBinding2
import app.util.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R

class ManageScheduleAlertSheet(private var selectionCallback: AlertSelectionListener) : BottomSheetDialogFragment() {
    constructor() : this(object : AlertSelectionListener { override fun onOptionSelected(optionId: Int) {} })

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheetInternal!!).apply {
            setFitToContents(true)
            // Turning off hiding stops a downward swipe from closing the sheet, matching the
            // non-cancelable dialog.
            isHideable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_manage_schedule_alert, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener {
            expandBottomSheet(bottomSheetDialog, it)
        }
        return bottomSheetDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        lockDialogCancel()
        setupExtras()
        bindClickListeners()
    }

    private fun setupExtras() {

    }

    private fun lockDialogCancel() {
        // Blocks dismissal by back press and by touches outside the sheet.
        isCancelable = false
    }

    //region Click Listeners
    private fun bindClickListeners() = with(binding){
        positiveButton.setOnClickListener { onConfirmClick(it) }
        negativeButton.setOnClickListener { onCancelClick(it) }
        iconView.setOnClickListener { onCloseClick(it) }
    }
    private fun onConfirmClick(view: View) {
        // When context is null the event is not logged, but the callback and dismiss still run.
        context?.let { AnalyticsTracker.getInstance().logEvent(it, "s_manageplanned_deactivate_confirm") }
        // The listener gets R.id.btnPositive, R.id.btnNegative or R.id.ivCloseBottomSheet as a
        // fixed code per control, not the id of the view that was clicked.
        selectionCallback.onOptionSelected(R.id.btnPositive)
        dismiss()
    }


    private fun onCancelClick(view: View) {
        context?.let { AnalyticsTracker.getInstance().logEvent(it, "s_manageplanned_deactivate_cancel") }
        selectionCallback.onOptionSelected(R.id.btnNegative)
        dismiss()
    }

    private fun onCloseClick(view: View) {
        context?.let { AnalyticsTracker.getInstance().logEvent(it, "s_deactivate_alert_close") }
        selectionCallback.onOptionSelected(R.id.ivCloseBottomSheet)
        dismiss()
    }

    interface AlertSelectionListener{
        fun onOptionSelected(optionId: Int)
    }
    //endregion

    //region View Binding
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Assigned in onCreateView; reading it earlier throws, so every use is from onActivityCreated
     * onward.
     */
    private lateinit var binding: ConfirmDialogBinding2

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    //endregion
}
