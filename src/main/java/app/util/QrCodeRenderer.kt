package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import gmail.com.snapfixapp.R
import qrdata.QrData
import qrrender.QrOptions
import qrrender.createQrDrawable
import qrstyle.QrBackground
import qrstyle.QrLogo
import qrstyle.QrLogoPadding

class QrCodeRenderer {

    /**
     * Encodes metaData as plain text with no padding, drawn on the white background drawable.
     */
    fun buildQrCode(context: Context, metaData: String): Drawable {
        val options = QrOptions.Builder()
            .setPadding(0f)
            .setBackground(QrBackground(ContextCompat.getDrawable(context, R.drawable.white_qr_background)))
            .build()

        return createQrDrawable(QrData.Text(metaData), options)
    }

    /**
     * Same as buildQrCode, but encodes a URL and adds the app logo. The 0.25 value and the default
     * logo padding go to QrLogo as given.
     */
    fun buildLogoQrCode(context: Context, url: String): Drawable {
        val options = QrOptions.Builder()
            .setPadding(0f)
            .setLogo(
                QrLogo(
                    ContextCompat.getDrawable(context, R.drawable.image_snapfix_qr_logo),
                    0.25f,
                    QrLogoPadding.Default
                )
            )
            .setBackground(QrBackground(ContextCompat.getDrawable(context, R.drawable.white_qr_background)))
            .build()

        return createQrDrawable(QrData.Url(url), options)
    }
}
