/*
 * Runs after the storage-permission request and routes one checklist media item by its action and
 * by where its URL points. Remote http URLs go to handleDownloadedMedia with a generated file
 * name. Local ones are saved to the gallery for Download, or opened through downloadOrOpenMedia
 * for any other action. When a rationale is requested, the activity's permission helper shows the
 * storage-permission message.
 */
package gmail.com.snapfixapp.activity

import android.net.Uri
import app.util.DialogUtils
import app.util.MediaStorage
import app.util.PermissionRequester
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.JobTodoMedia
import java.io.File

internal class MediaSaveCallback(private val media: JobTodoMedia, private val action: String, private val activity: ViewCheckListActivity,val isImageOnly: Boolean, private val editJob: String) : PermissionRequester.PermissionCallback {

    override fun onGranted() {
        try {
            val extension: String
            extension = File(media.mediaUrl).extension
            var fileName: String? = null
            if (action.equals("Download", ignoreCase = true)) {
                // The prefix check also matches https. Anything else is treated as a local URI
                // whose path is read through Uri.parse.
                if (media.mediaUrl.startsWith("http")) {
                    activity.customLoadingDialog.show()
                    // Download names the file after the media uuid, e.g. "<uuid>.jpg", so the same
                    // item always gets the same name.
                    fileName = media.uuid + "." + extension
                    val context = activity
                    activity.handleDownloadedMedia(context, media.mediaUrl, action, fileName, extension,isImageOnly, editJob)
                } else {
                    MediaStorage.saveImage(activity, File(Uri.parse(media.mediaUrl).path))
                    DialogUtils.showHtmlDialog(activity, activity.getString(R.string.this_image_has_been_saved_to_gallery))
                }
            } else {
                if (media.mediaUrl.startsWith("http")) {
                    // Other actions use a millisecond timestamp, so each request gets its own file
                    // name.
                    fileName = "media_" + System.currentTimeMillis() + "." + extension
                    val context = activity
                    activity.handleDownloadedMedia(context, media.mediaUrl, action, fileName, extension,isImageOnly, editJob)
                } else {
                    // Local media for non-Download actions is passed on with the caption "Image".
                    activity.downloadOrOpenMedia(media, isImageOnly, editJob, action, "Image")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onShowRationale() {
        activity.permissionHelper.showRationale(activity.getString(R.string.setting_share_save_stotage_permission), activity.getString(R.string.allow_permission_toast_message))
    }

    override fun onDenied() {

    }
}
