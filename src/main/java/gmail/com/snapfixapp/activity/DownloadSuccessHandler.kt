/*
 * Handles a finished storage download for one checklist media item. It logs the elapsed time,
 * closes the loading dialog, and records the item's download state from whether the file now
 * exists. It then opens the image editor, continues the share flow, or shows a saved-to-gallery
 * notice. The constructor captures everything the callback needs because invoke receives only the
 * task snapshot.
 */
package gmail.com.snapfixapp.activity

import android.net.Uri
import app.util.DebugLog
import app.util.DialogUtils
import com.google.firebase.storage.FileDownloadTask
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.JobTodoMedia
import java.io.File

internal class DownloadSuccessHandler(private val startTime: Long, private val activity: ViewCheckListActivity, private val file: File, private val media: JobTodoMedia, private val isImageOnly: Boolean, private val editJob: String?, private val action: String, private val caption: String?) : Function1<FileDownloadTask.TaskSnapshot, Unit> {
    override fun invoke(p1: FileDownloadTask.TaskSnapshot) {
        DebugLog.logError("onSuccess: " + (System.currentTimeMillis() - startTime))
        // Dismissing is guarded by isShowing, so the handler works whether or not the dialog was
        // shown before the download.
        if (activity.customLoadingDialog.isShowing()) {
            activity.customLoadingDialog.dismiss()
        }
        // download state 2 when the file was written, 4 when it is missing
        if (file.exists()) {
            activity.downloadUtils.setDownloadState(media.uuid, 2, false, Uri.fromFile(file))
        } else {
            activity.downloadUtils.setDownloadState(media.uuid, 4, false, null)
        }
        // Image-only requests go straight to the editor with the thumbnail and file URIs, whatever
        // the action.
        if (isImageOnly) {
            val editName = activity.getVideoThumbnailUri(file).toString()
            val editUri = Uri.fromFile(file).toString()
            activity.openImageEditor(editName, editUri, editJob)
        } else {
            // For Share, the media goes back through downloadOrOpenMedia. For other actions, a
            // notice appears only if the file was actually written.
            if (action.equals("Share", ignoreCase = true)) {
                activity.downloadOrOpenMedia(media, isImageOnly, editJob!!, action, caption!!)
            } else if (file.exists()) {
                DialogUtils.showHtmlDialog(activity, activity.getString(R.string.saved_to_gallery))
            }
        }
    }
}
