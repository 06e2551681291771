/*
 * A bottom sheet that creates a new attribute rule when rule is null, or edits the given rule
 * otherwise. After the activity is created it wires listeners, fills the type spinner and then
 * copies the rule's values into the form; the spinner must have its adapter before its selection
 * is set. On save it checks that the trimmed name is not empty and, for new rules only, that no
 * attribute in dataProvider already uses it, ignoring case. It then writes the form values into
 * the existing rule, passes the same values to the callback and dismisses.
 */
package app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.AddAttributeBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.AttributeDataProvider
import gmail.com.snapfixapp.model.BusinessJobAttributeRule
import java.util.Locale

/**
 * A null rule means add mode. The category is not edited here; it is copied unchanged into the
 * rule and the callback.
 */
class AddOrEditAttributeSheet(
    private val callback: AttributeSaveCallback,
    private var rule: BusinessJobAttributeRule?,
    private val dataProvider: AttributeDataProvider,
    private val category: String = ""
) : BottomSheetDialogFragment() {

    /**
     * The fragment manager recreates fragments through a no-argument constructor, so this one
     * supplies a callback that does nothing, no rule and an empty provider; onActivityCreated then
     * dismisses such a restored sheet.
     */
    constructor() : this(object : AttributeSaveCallback {
        override fun onAttributeSaved(name: String, valType: String, isMandatory: Boolean, existingRule: BusinessJobAttributeRule?, category: String) {}
    }, null, AttributeDataProvider(ArrayList()))

    private lateinit var binding: AddAttributeBinding

    interface AttributeSaveCallback {
        fun onAttributeSaved(name: String, valType: String, isMandatory: Boolean, existingRule: BusinessJobAttributeRule?, category: String)
    }

    /**
     * Compares against every attribute's atKey, ignoring case, so "Serial" counts as taken when
     * "serial" exists. An empty provider list gives false.
     */
    private fun isAttributeNameTaken(name: String): Boolean {
        return dataProvider.getAttributeList().any {
            it.attributeRules.atKey.equals(name, true)
        }
    }

    /**
     * Finds the stored valType among the spinner labels, ignoring case; for example "number" gives
     * 1. It returns -1 when rule is null or no label matches.
     */
    private fun getValTypeIndex(): Int {
        return getValTypes().indexOfLast { it.equals(rule?.valType, true) }
    }

    /**
     * The order here fixes the spinner positions that getValTypeIndex relies on. Saved values are
     * these labels in lower case.
     */
    private fun getValTypes(): ArrayList<String> {
        return ArrayList<String>().apply {
            add("Text")
            add("Number")
            add("Date")
            add("Barcode")
            add("QR")
            add("NFC")
        }
    }

    private fun setupListeners() {
        binding.setClickHandler(this::onClick)  // Click handler used by the layout
        binding.attributeNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This live check tests the raw text, so whitespace alone clears the error; the
                // save check trims first and rejects it.
                val valid = !s.isNullOrEmpty()
                if (valid) {
                    binding.attributeNameLayout.isErrorEnabled = false
                } else {
                    binding.attributeNameLayout.isErrorEnabled = true
                    binding.attributeNameLayout.error = getString(R.string.please_enter_attribute_name)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        // design_bottom_sheet is the Material container view; the !! throws if the dialog has no
        // such view.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Skipping the collapsed state makes a downward drag hide the sheet instead of stopping
        // half open.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun populateFields() {
        rule?.let {
            binding.attributeNameInput.setText(rule?.atKey.toString())
            binding.attributeNameLabel.setText(getString(R.string.edit_attribute))
            // The switch is only turned on here, so any value other than 1 leaves the layout's
            // default.
            if (it.atMandatory == 1) binding.mandatorySwitch.isChecked = true
        }
        if (rule != null) {
            // In edit mode the type is locked and dimmed; only the name and the mandatory flag can
            // change.
            binding.attributeTypeSpinner.setSelection(getValTypeIndex())
            binding.attributeTypeSpinner.isEnabled = false
            binding.attributeTypeSpinner.alpha = 0.5f
            binding.leftArrowIcon.alpha = 0.5f
        }
    }

    private fun setupTypeSpinner() {
        // The !! throws if the fragment has no context at this point.
        val adapter = context?.let { ArrayAdapter(it, R.layout.item_spinner_text, getValTypes()) }!!
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.attributeTypeSpinner.adapter = adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog so that the dialog is built with this
        // theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { expandBottomSheet(dialog, it) }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After a recreation the constructor arguments are the placeholders, so the sheet closes
        // instead of showing an empty form.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setupListeners()
        setupTypeSpinner()
        populateFields()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSave -> {
                if (binding.attributeNameInput.text.toString().trim().isEmpty()) {
                    binding.attributeNameLayout.isErrorEnabled = true
                    binding.attributeNameLayout.error = getString(R.string.please_enter_attribute_name)
                    return
                }

                // The uniqueness check runs only when adding, so an edited rule can keep its own
                // name.
                if (rule == null && isAttributeNameTaken(binding.attributeNameInput.text?.trim().toString())) {
                    binding.attributeNameLayout.isErrorEnabled = true
                    binding.attributeNameLayout.error = getString(R.string.please_enter_unique_attribute_name)
                    return
                }

                binding.attributeNameLayout.isErrorEnabled = false

                // ✅ Modify the rule before saving
                rule?.apply {
                    // The rule is changed in place, so the caller's reference already holds the
                    // new values before the callback runs.
                    atKey = binding.attributeNameInput.text.toString().trim()
                    // Locale.ROOT lowercases the label the same way on any device locale, for
                    // example "Number" becomes "number".
                    valType = binding.attributeTypeSpinner.selectedItem.toString().lowercase(Locale.ROOT)
                    atMandatory = if (binding.mandatorySwitch.isChecked) 1 else 0
                    atCategory = category
                }

                // ✅ Then pass updated values
                callback.onAttributeSaved(
                    binding.attributeNameInput.text.toString().trim(),
                    binding.attributeTypeSpinner.selectedItem.toString().lowercase(Locale.ROOT),
                    binding.mandatorySwitch.isChecked,
                    rule,
                    category
                )

                // The dismiss happens only after the callback has received the values; a failed
                // check returns earlier and leaves the sheet open.
                dismiss()
            }

            R.id.ivCloseBottomSheet -> dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is a lateinit assigned here; onActivityCreated runs later and depends on it.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_add_or_edit_attribute, container, false)
        return binding.root // ✅ Return the inflated layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
