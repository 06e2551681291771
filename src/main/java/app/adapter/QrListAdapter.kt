/*
 * Lists QR posters. Each card shows a title, a description, an underlined link and a QR code with
 * a logo built from the poster URL. Binding sets the text and image and attaches the JPG download
 * and copy link actions. The PDF button is wired once per holder and hands the current item to the
 * ItemClickListener. Downloading turns the drawable the QR image currently holds into a bitmap,
 * encodes it, saves it under a name built from the business name and poster title, and passes the
 * saved file to scanFile.
 */
package app.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QrShareBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.util.BitmapEncoder
import app.util.MediaStorage
import app.util.MessageHelper
import app.util.QrCodeRenderer
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.QRModel
import java.io.File

class QrListAdapter(
    private val listQR: ArrayList<QRModel>,
    private val itemSelectInterface: ItemClickListener,
    private val businessName: String
) :
    RecyclerView.Adapter<BindingViewHolder>() {
    override fun onBindViewHolder(bindingViewHolder: BindingViewHolder, i: Int) {
        val binding = bindingViewHolder.binding as QrShareBinding
        val model = listQR[i]
        binding.qrTitleText.text = model.inAppTitle
        binding.qrDescriptionText.text = model.posterDescription
        binding.qrLinkText.text = model.url
        // OR-ing UNDERLINE_TEXT_FLAG into the existing flags underlines the link and keeps any
        // flags already set.
        binding.qrLinkText.paintFlags = binding.qrLinkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.qrImage.setImageDrawable(
            QrCodeRenderer().buildLogoQrCode(
                binding.qrImage.context,
                model.url
            )
        )
        binding.downloadJpgButton.setOnClickListener {
            // The drawable is read at click time, so it is the one set by the most recent bind of
            // this holder.
            val drawable = binding.qrImage.drawable
            val data = BitmapEncoder.toBytes(toBitmap(drawable), false)
            // Slashes in the business name become underscores so the name cannot add a path level.
            // For example, business "A/B" with poster title "Lobby" gives "A_B_Lobby.jpg".
            val file: File? = MediaStorage.saveQrCode(
                binding.qrImage.context,
                businessName.replace(
                    "/",
                    "_"
                ) + "_" + model.posterTitle.toString() + ".jpg", data
            )
            // Scanning runs only when a file came back; a null result skips it.
            if (file != null) {
                MediaStorage().scanFile(file, binding.qrImage.context)
            }
            MessageHelper.getInstance().showToast(
                binding.qrImage.context,
                binding.qrImage.context.getString(R.string.save_to_gallery)
            )
        }
        binding.copyUrlLayout.setOnClickListener {
            val clipboard =
                (binding.copyUrlLayout.context.getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
            // The clip carries the in-app title as its label and the poster URL as its text.
            clipboard.setPrimaryClip(ClipData.newPlainText(model.inAppTitle, model.url))
            MessageHelper.getInstance().showToast(
                binding.qrImage.context,
                binding.qrImage.context.getString(R.string.url_copied_to_clipboard)
            )
        }
    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, i: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(viewgroup.context)
        val view: View = layoutInflater.inflate(R.layout.item_qr_layout, viewgroup, false)
        return QrViewHolder(view)
    }

    private fun toBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable already holds a bitmap, which is returned as it is; any other drawable
        // is drawn into a new 1024 by 1024 bitmap.
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            drawable.toBitmap(1024, 1024)
        }
    }

    override fun getItemCount(): Int {
        return listQR.size
    }

    inner class QrViewHolder(view: View) : BindingViewHolder(view) {
        init {
            val binding: QrShareBinding = binding as QrShareBinding
            binding.downloadPdfButton.setOnClickListener {
                // The position is read when the button is clicked, not captured at bind, so it
                // follows the row after it moves. A tap during NO_POSITION, as while the item is
                // being removed, is ignored.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                itemSelectInterface.onItemClick(
                    it,
                    absoluteAdapterPosition,
                    listQR[absoluteAdapterPosition]
                )
            }
        }
    }
}
