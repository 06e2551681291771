/*
 * Shrinks a photo file in two stages on a background coroutine and reports the outcome through
 * Callback2 on the main thread. compressImage first calls resizeImageFromUri, which decodes the
 * source, scales its longest side down to 1600 pixels when it is larger and writes the result via
 * saveBitmap. Compressor then produces the final file at destinationFile with its default
 * constraint at 1280 by 720. Failures inside the resize stage are logged there and do not stop
 * compression.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageCompressor {

    fun compressImage(
        context: Context,
        actualImageFile: File,
        destinationFile: File,
        callback: Callback2
    ) {

        // Each call opens a fresh scope on the IO dispatcher, so decoding, scaling and file writes
        // stay off the calling thread; the returned job is not kept.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val imageUri = Uri.fromFile(actualImageFile)
                resizeImageFromUri(context, imageUri)

                val compressedImageFile = Compressor.compress(context, actualImageFile) {
                    default(1280, 720)  // Target resolution
                    destination(destinationFile)       // Destination file
                }

                // Return the result on the main thread
                withContext(Dispatchers.Main) {
                    callback.onSuccess(compressedImageFile)
                }

            } catch (e: Exception) {
                // Return error on the main thread
                withContext(Dispatchers.Main) {
                    callback.onError(e)
                }
            }
        }
    }

    interface Callback2 {
        fun onSuccess(compressedImageFile: File)
        fun onError(exception: Exception)
    }

    fun resizeImageFromUri(context: Context, imageUri: Uri): Unit {

        // Decode the bitmap
        try {
            val originalBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(
                        context.contentResolver,
                        imageUri
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)
            }

            // Guards against a null bitmap; the method then returns, and compression proceeds on
            // the unresized file.
            if (originalBitmap == null) {
                Log.e("ImageLoading", "Failed to load bitmap from URI: $imageUri")
                return
            }

            // Calculate target dimensions
            val originalWidth = originalBitmap.width
            val originalHeight = originalBitmap.height
            var targetWidth = originalWidth
            var targetHeight = originalHeight

            // Target size for the longest side
            val targetSize = 1600

            // Square images take the else branch, so 2000 by 2000 becomes 1600 by 1600. Portrait
            // 3000 by 4000 becomes 1600 high and 3000*1600/4000 = 1200 wide; toInt truncates
            // fractional results.
            if (originalWidth < originalHeight) {
                // Portrait image, height is the longest side
                if (originalHeight > targetSize) {
                    targetHeight = targetSize
                    targetWidth = (originalWidth * targetSize.toFloat() / originalHeight).toInt()
                }
            } else {
                // Landscape image, width is the longest side
                if (originalWidth > targetSize) {
                    targetWidth = targetSize
                    targetHeight = (originalHeight * targetSize.toFloat() / originalWidth).toInt()
                }
            }

            // Resize bitmap if necessary
            if (originalWidth != targetWidth || originalHeight != targetHeight) {
                val resizedBitmap =
                    Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true)
                saveBitmap(context, resizedBitmap, imageUri)
            }
        } catch (e: Exception) {
            AppLogger.logError(e.message)
        }


    }

    private fun saveBitmap(context: Context, bitmap: Bitmap, uri: Uri) {
        // The resized bitmap goes to the file path resolved from the same URI that was decoded.
        val path = FilePathResolver.getPath(context, uri)
        val file = File(path)
        try {
            ImageSaver.saveImage(
                context = context, // Context
                resultFile = file,
                resultImageToSave = BitmapUtils.convertBitmap(bitmap, false),
            )
        } catch (e: Exception) {
            Log.e("Your Error Message", e.message!!)

        }
    }
}
