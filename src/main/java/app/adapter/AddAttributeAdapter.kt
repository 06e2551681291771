/*
 * Shows a list of attribute rules as editable rows. Each rule's valType picks one of four row
 * layouts, and user edits are written straight back into the attributeValue fields of the shared
 * list. getItemViewType maps the type string to a view-type code, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it from the rule. Holders attach their listeners
 * once at creation and look up the rule by adapterPosition on each event, so a recycled holder
 * edits the row it currently shows. Date picks, scans and NFC taps (only when showActions is true)
 * go out through the ItemClickListener, while clears happen in place.
 */
package app.adapter

import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AttributeBaseBinding
import app.databinding.CategoryBaseBinding
import app.databinding.IconLabelBinding
import app.databinding.QrBarcodeBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.util.BarcodeGenerator
import app.util.DateUtils
import app.util.QrCodeRenderer
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.BusinessJobAttributeRule

class AddAttributeAdapter(
        private val listAttributes: ArrayList<BusinessJobAttributeRule>,
        private val itemSelectInterface: ItemClickListener,
        private val showActions: Boolean
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * View-type codes returned by getItemViewType; qr and barcode both map to QrAttributeHolder in
     * onCreateViewHolder, and textViewType also serves as the fallback for any valType that isn't
     * matched.
     */
    private val nfcViewType = 0
    private val qrViewType = 1
    private val barcodeViewType = 2
    private val textViewType = 3
    private val headerViewType = 4

    /**
     * Each branch casts binding to its layout's binding class, so the holder created for a
     * position must agree with what getItemViewType returned for it.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val dataObj = listAttributes[position]
        when (holder) {

            is TextAttributeHolder -> {
                (holder.binding as AttributeBaseBinding).apply {
                    // Mandatory rules (atMandatory == 1) show the key followed by an asterisk in a
                    // second font colour through HTML; any other value shows the plain key.
                    if (dataObj.atMandatory == 1) {
                        tvAttributeKey.text = Html.fromHtml("<font color=#000000>${dataObj.atKey}</font>" + " <font color=#E9443D>" + " *</font>")
                    } else {
                        tvAttributeKey.text = dataObj.atKey
                    }

                    // "number" gives a signed decimal keypad; every other type, including "date",
                    // gets sentence-capitalised text input, though date rows hide the text field
                    // below.
                    if (dataObj.valType.equals("number", true)) {
                        edtAttribute.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    } else {
                        edtAttribute.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    }

                    // Date values are kept as epoch milliseconds in string form. A value that
                    // doesn't parse as a Long leaves tvDate empty.
                    if (dataObj.valType.equals("date", true)) {

                        // A non-numeric value such as "abc" makes toLong throw, but the clear icon
                        // is still shown because the stored string is non-empty, letting the user
                        // wipe it.
                        if (!TextUtils.isEmpty(dataObj.attributeValue)) {
                            try {
                                tvDate.text = DateUtils.date.format(java.util.Date(dataObj.attributeValue.toLong()))
                            } catch (e: Exception) {
                                tvDate.text = ""
                            }

                            ivClearDate.visibility = View.VISIBLE
                        } else {
                            tvDate.text = ""
                            ivClearDate.visibility = View.GONE
                        }
                        // Date rows swap the text input for the date frame; tapping tvDate hands
                        // the pick to the listener set in TextAttributeHolder.
                        tilAttribute.visibility = View.GONE
                        frmDate.visibility = View.VISIBLE
                    } else {
                        // setText fires DrawableClearWatcher, which writes the same text back into
                        // the rule at the holder's adapterPosition and sets or removes the clear
                        // icon to match.
                        edtAttribute.setText(dataObj.attributeValue)
                        tilAttribute.visibility = View.VISIBLE
                        frmDate.visibility = View.GONE
                    }
                }
            }

            is QrAttributeHolder -> {
                (holder.binding as QrBarcodeBinding).apply {

                    if (dataObj.atMandatory == 1)
                        tvAttributeKey.text = Html.fromHtml("<font color=#000000>${dataObj.atKey}</font>" + " <font color=#E9443D>" + " *</font>")
                    else
                        tvAttributeKey.text = dataObj.atKey

                    // An empty value shows only the scan button, labelled for QR when valType is
                    // "qr" and for barcode otherwise.
                    if (TextUtils.isEmpty(dataObj.attributeValue)) {
                        btnScanQrCode.visibility = View.VISIBLE
                        linearQr.visibility = View.GONE
                        linearBarcode.visibility = View.GONE

                        if (dataObj.valType.equals("qr", true)) {
                            btnScanQrCode.text = btnScanQrCode.context.getString(R.string.scan_qr_code)
                        } else {
                            btnScanQrCode.text = btnScanQrCode.context.getString(R.string.scan_barcode)
                        }
                    } else {
                        btnScanQrCode.visibility = View.GONE
                        // A QR value is rendered as a QR image; any other value is drawn as a
                        // barcode and also printed as text beneath it.
                        if (dataObj.valType.equals("qr", true)) {
                            ivQR.setImageDrawable(QrCodeRenderer().buildQrCode(ivQR.context, dataObj.attributeValue))
                            linearQr.visibility = View.VISIBLE
                            linearBarcode.visibility = View.GONE
                        } else {
                            linearQr.visibility = View.GONE
                            ivBarcode.setImageBitmap(BarcodeGenerator().generateBarcode(ivBarcode.context, dataObj.attributeValue))
                            linearBarcode.visibility = View.VISIBLE
                            tvBarcodeContent.text = dataObj.attributeValue
                        }
                    }
                }
            }

            is NfcAttributeHolder -> {
                (holder.binding as CategoryBaseBinding).apply {
                    // NFC rows reuse the category layout: atKey is the title, and a set value
                    // appears in tvCategoryCount in place of the button.
                    if (dataObj.atMandatory == 1)
                        tvCategoryTitle.text = Html.fromHtml("<font color=#000000>${dataObj.atKey}</font>" + " <font color=#E9443D>" + " *</font>")
                    else
                        tvCategoryTitle.text = dataObj.atKey

                    if (TextUtils.isEmpty(dataObj.attributeValue)) {
                        llCategory.visibility = View.GONE
                        btnCategory.visibility = View.VISIBLE
                        // With showActions false, an empty row gets the arrow and a tinted button,
                        // yet the button's click listener in NfcAttributeHolder ignores taps in
                        // that mode.
                        if (!showActions) {
                            ivCategoryArrow.visibility = View.VISIBLE
                            btnCategory.backgroundTintList = ContextCompat.getColorStateList(btnCategory.context, R.color.dark_purple_light)
                        }
                    } else {
                        llCategory.visibility = View.VISIBLE
                        btnCategory.visibility = View.GONE
                        tvCategoryCount.text = dataObj.attributeValue

                        // With actions off, a filled mandatory value hides the delete icon so it
                        // can't be cleared here; in every other case the icon is shown and clears
                        // the value.
                        if (!showActions && dataObj.atMandatory == 1)
                            ivCategoryIcon.visibility = View.GONE
                        else
                            ivCategoryIcon.visibility = View.VISIBLE
                    }
                }
            }

            is HeaderAttributeHolder -> {
                (holder.binding as IconLabelBinding).apply {
                    // Header rows use attributeValue as the label, not atKey; "Tracking" in any
                    // letter case gets the barcode icon, and any other label gets the
                    // asset-attribute icon.
                    labelText.text = dataObj.attributeValue
                    if (dataObj.attributeValue.equals("Tracking", true))
                        iconImage.setImageDrawable(ContextCompat.getDrawable(iconImage.context, R.drawable.ic_barcode_icon_black))
                    else
                        iconImage.setImageDrawable(ContextCompat.getDrawable(iconImage.context, R.drawable.ic_asset_attribute))

                }
            }

        }

    }

    /**
     * An unknown code falls through to the text layout, matching the role of textViewType as the
     * default in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        qrViewType, barcodeViewType -> QrAttributeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_qr_attribute, parent, false))
        nfcViewType -> NfcAttributeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_nfc_attribute, parent, false))
        headerViewType -> HeaderAttributeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_attribute_header, parent, false))
        else -> TextAttributeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_text_attribute, parent, false))
    }

    override fun getItemCount() = listAttributes.size

    /**
     * valType is compared case-insensitively in this order; anything unmatched, such as "number",
     * "date" or plain text, becomes a text row.
     */
    override fun getItemViewType(position: Int) = when {
        listAttributes[position].valType.equals("nfc", true) -> nfcViewType
        listAttributes[position].valType.equals("qr", true) -> qrViewType
        listAttributes[position].valType.equals("barcode", true) -> barcodeViewType
        listAttributes[position].valType.equals("header_data_asset_attributes", true) -> headerViewType
        else -> textViewType
    }

    /**
     * Listeners are set once per holder rather than on every bind; the NO_POSITION check skips
     * taps on a holder that has no current adapter position.
     */
    inner class TextAttributeHolder(view: View) : BindingViewHolder(view) {
        init {
            val binding = binding as AttributeBaseBinding
            binding.tvDate.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) itemSelectInterface.onItemClick(it, adapterPosition, listAttributes[adapterPosition]) }

            // Clearing a date updates the view and the rule directly, without notifyItemChanged,
            // because only this holder's views change.
            binding.ivClearDate.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                binding.ivClearDate.visibility = View.GONE
                listAttributes[adapterPosition].attributeValue = ""
                binding.tvDate.text = ""
            }

            binding.edtAttribute.setOnTouchListener(ClearButtonTouchListener())
            binding.edtAttribute.addTextChangedListener(DrawableClearWatcher(binding))
        }

        // Clears the field when the end drawable is tapped
        private inner class ClearButtonTouchListener : View.OnTouchListener {
            /**
             * Only ACTION_UP with text present is checked. A tap whose x falls within the right
             * drawable's width from the right edge clears the text and returns true to consume the
             * event. For example, width 400 and drawable width 48 means x >= 352 clears. Anything
             * else returns false so normal editing goes on. compoundDrawables[2] is the right-side
             * drawable, which DrawableClearWatcher sets whenever the text is non-empty.
             */
            override fun onTouch(view: View?, event: MotionEvent?) = run {
                if (event != null && event.action == MotionEvent.ACTION_UP && view is EditText) {
                    if (view.text.length > 0) {
                        if (event.x >= (view.width - view.compoundDrawables[2].bounds.width())) {
                            view.text?.clear()
                            view.requestFocus()
                            true
                        } else false
                    } else false
                } else false
            }
        }

        /**
         * Shows the end clear icon only while there is text, and stores each change into the rule,
         * so the list holds what was typed without a separate save step.
         */
        private inner class DrawableClearWatcher(private val binding: AttributeBaseBinding) : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence != null) {
                    if (charSequence.isEmpty()) {
                        binding.edtAttribute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        binding.edtAttribute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_close_black, 0)
                    }
                    listAttributes[adapterPosition].attributeValue = charSequence.toString()
                }
            }
        }
    }

    /**
     * The scan button forwards to the listener. Either delete icon empties the value and calls
     * notifyItemChanged, so onBindViewHolder switches the row back to the scan button.
     */
    inner class QrAttributeHolder(view: View) : BindingViewHolder(view) {
        init {
            val binding = binding as QrBarcodeBinding
            binding.btnScanQrCode.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) itemSelectInterface.onItemClick(it, adapterPosition, listAttributes[adapterPosition]) }
            binding.ivDeleteQr.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listAttributes[adapterPosition].attributeValue = ""
                notifyItemChanged(adapterPosition)
            }
            binding.ivDeleteBarcode.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listAttributes[adapterPosition].attributeValue = ""
                notifyItemChanged(adapterPosition)
            }
        }
    }

    /**
     * The button reports taps only when showActions is true; the delete icon empties the value and
     * rebinds, bringing the button back.
     */
    inner class NfcAttributeHolder(view: View) : BindingViewHolder(view) {
        init {
            val binding = binding as CategoryBaseBinding
            binding.btnCategory.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (showActions)
                    itemSelectInterface.onItemClick(it, adapterPosition, listAttributes[adapterPosition])
            }
            binding.ivCategoryIcon.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listAttributes[adapterPosition].attributeValue = ""
                notifyItemChanged(adapterPosition)
            }
        }
    }

    /**
     * Header rows are display-only and register no listeners.
     */
    inner class HeaderAttributeHolder(view: View) : BindingViewHolder(view) {
        init {
            binding as IconLabelBinding
        }
    }

    /**
     * Returns the same list the adapter edits in place, so callers read the entered values from
     * it.
     */
    fun getListAttributes() = listAttributes

}
