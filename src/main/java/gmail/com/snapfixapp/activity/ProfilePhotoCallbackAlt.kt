/*
 * Sends the picked file straight to the profile photo upload, whatever the success flag and media
 * type report.
 */
package gmail.com.snapfixapp.activity

import app.util.ImagePicker
import app.util.ResultCallback
import java.io.File

class ProfilePhotoCallbackAlt(private val activity: MyProfileActivity) : ResultCallback() {
    override fun onResult(success: Boolean, file: File, mediaType: ImagePicker.MediaType) {
        MyProfileActivity.uploadProfilePhoto(activity, file)
    }
}
