/*
 * Shows a list of business job attribute rules, one row per rule, and renders each row's value
 * according to the rule's value type. onCreateViewHolder inflates a row, and its holder looks up
 * every sub-view once. onBindViewHolder then hides all optional views and turns on only those that
 * fit the type: a QR image, a barcode image with its text, an NFC icon with text, a formatted
 * date, or plain text. The list passed in is only read by position and is never changed here.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.BarcodeGenerator
import app.util.DateUtils
import app.util.QrCodeRenderer
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.BusinessJobAttributeRule
import java.util.Date

class AttributeListAdapter(private val listAttributes: ArrayList<BusinessJobAttributeRule>) :
    RecyclerView.Adapter<AttributeListAdapter.AttributeViewHolder>() {

    override fun getItemCount(): Int {
        return listAttributes.size
    }

    override fun onBindViewHolder(viewHolder: AttributeViewHolder, i: Int) {

        val model = listAttributes[i]

        viewHolder.titleView.text = model.atKey
        // Every optional view is hidden first because holders are reused. Without this, a row that
        // last showed a QR code would keep its QR image when rebound to a plain text rule.
        viewHolder.qrImage.visibility = View.GONE
        viewHolder.valueView.visibility = View.GONE
        viewHolder.nfcImage.visibility = View.GONE
        viewHolder.barcodeLayout.visibility = View.GONE

        // Type names are matched ignoring case, so "QR" and "qr" both take this branch. Any type
        // not listed here falls to the final branch, which shows text.
        if (model.valType.equals("qr", true)) {
            viewHolder.qrImage.visibility = View.VISIBLE
            // A new renderer builds the QR drawable from the raw attribute value on every bind,
            // and nothing is cached between binds.
            viewHolder.qrImage.setImageDrawable(
                QrCodeRenderer().buildQrCode(
                    viewHolder.qrImage.context,
                    model.attributeValue
                )
            )
        } else if (model.valType.equals("barcode", true)) {
            // Barcode rules show the generated image together with the raw value as readable text
            // under it.
            viewHolder.barcodeLayout.visibility = View.VISIBLE
            viewHolder.barcodeImage.setImageBitmap(
                BarcodeGenerator().generateBarcode(
                    viewHolder.barcodeImage.context,
                    model.attributeValue
                )
            )
            viewHolder.barcodeContent.text = model.attributeValue
        } else if (model.valType.equals("nfc", true)) {
            // NFC rules show the icon beside the value as plain text.
            viewHolder.valueView.visibility = View.VISIBLE
            viewHolder.nfcImage.visibility = View.VISIBLE
            viewHolder.valueView.text = model.attributeValue
        } else {
            viewHolder.valueView.visibility = View.VISIBLE

            // Date values are parsed as epoch milliseconds. A value that is not a whole number
            // throws and is caught, and the value view is left empty for it here.
            if (model.valType.equals("date", true)) {
                try {
                    viewHolder.valueView.text =
                        DateUtils.date.format(Date(model.attributeValue.toLong()))
                } catch (ignored: Exception) {
                    viewHolder.valueView.text = ""
                }
            } else {
                viewHolder.valueView.text = model.attributeValue
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AttributeViewHolder {

        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_attribute_list, viewGroup, false)
        return AttributeViewHolder(itemView)
    }

    inner class AttributeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each lookup uses !!, so a layout missing one of these ids fails when the holder is
         * created rather than later during bind.
         */
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tvTitle)!!
        val valueView: TextView = itemView.findViewById<TextView>(R.id.tvValue)!!
        val qrImage: ImageView = itemView.findViewById<ImageView>(R.id.ivQR)!!
        val barcodeLayout: LinearLayoutCompat = itemView.findViewById<LinearLayoutCompat>(R.id.llBarcode)!!
        val barcodeImage: ImageView = itemView.findViewById<ImageView>(R.id.ivBarcode)!!
        val nfcImage: ImageView = itemView.findViewById<ImageView>(R.id.ivNfc)!!
        val barcodeContent: TextView = itemView.findViewById<TextView>(R.id.tvBarcodeContent)!!
    }
}
