package app.util

import android.content.Context
import java.io.File

/**
 * Writes encoded image bytes over the given file, the way the image compressor saves a downscaled
 * photo back into its source file.
 */
object ImageSaver {

    fun saveImage(context: Context, resultFile: File, resultImageToSave: ByteArray) {
        MediaStorage.saveBytes(context, resultFile, resultImageToSave)
    }
}
