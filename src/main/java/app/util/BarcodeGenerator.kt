/*
 * Encodes a string as a Code 128 barcode with ZXing and paints the resulting bit matrix into a
 * bitmap, one black or white pixel per matrix cell, returning null when the encoder rejects the
 * input.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.oned.Code128Writer

class BarcodeGenerator {

    fun generateBarcode(context: Context, metaData: String): Bitmap? {
        try {
            val writer = Code128Writer()
            val size=700
            val bitMatrix = writer.encode(metaData, BarcodeFormat.CODE_128, size, 200)
            // Dimensions are taken from the matrix rather than from the requested 700 by 200.
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            return bitmap
        } catch (e: WriterException) {
            return null
        }
    }
}
