/*
 * Builds QR code drawables with the custom QR generator library. buildQrCode encodes text on a
 * white background. buildLogoQrCode encodes a URL and adds the app logo on the same background.
 * Both assemble vector options with zero padding and wrap the data in a QrCodeDrawable, which
 * draws the code when it is rendered.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import gmail.com.snapfixapp.R
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorOptions
import com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBackground
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogo
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding

class QrCodeRenderer {

    fun buildQrCode(context: Context, metaData: String): Drawable {
        // Zero padding leaves no margin between the code's modules and the drawable's edges; the
        // white background comes from a resource drawable.
        val options = QrVectorOptions.Builder()
            .setPadding(0f)
            .setBackground(QrVectorBackground(ContextCompat.getDrawable(context, R.drawable.white_qr_background)))
            .build()

        // QrData.Text encodes the string unchanged, so metaData can be any text.
        return QrCodeDrawable(QrData.Text(metaData), options)
    }

    /**
     * Same as buildQrCode, but encodes a URL and adds the app logo. The 0.25 value and the default
     * logo padding go to QrVectorLogo as given.
     */
    fun buildLogoQrCode(context: Context, url: String): Drawable {
        // Both the logo and the background drawables are loaded from resources on every call;
        // nothing is cached between calls.
        val options = QrVectorOptions.Builder()
            .setPadding(0f)
            .setLogo(
                QrVectorLogo(
                    ContextCompat.getDrawable(context, R.drawable.image_snapfix_qr_logo),
                    0.25f,
                    QrVectorLogoPadding.Empty
                )
            )
            .setBackground(QrVectorBackground(ContextCompat.getDrawable(context, R.drawable.white_qr_background)))
            .build()

        // QrData.Url marks the content as a URL, unlike the text data used by buildQrCode.
        return QrCodeDrawable(QrData.Url(url), options)
    }
}
