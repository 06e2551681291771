/*
 * Finishes a chat video upload once ThumbUploadContinuation supplies the thumbnail's download URL.
 * Both URLs must pass isHttpUrl. The image then becomes SYNC_COMPLETE, the chat row gets both URLs
 * and NOT_SYNCED, and a chat notification goes out before the queue advances. Any other outcome,
 * including an exception rethrown by the continuation, adds to the service's shared failureCount
 * and retries through uploadChatVideo. The third failure marks both image and chat SYNC_ERROR.
 */
package gmail.com.snapfixapp.service;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AppLogger;
import app.util.JobNotifier;
import app.util.StringUtils;

class ImageUploadCompleteListener implements OnCompleteListener<Uri> {

    final ImageSyncListener parent;
    final String videoUrl;

    ImageUploadCompleteListener(ImageSyncListener parent, String videoUrl) {
        this.parent = parent;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onComplete(@NonNull Task<Uri> task) {

        if (task.isSuccessful() && StringUtils.isHttpUrl(videoUrl)
                && StringUtils.isHttpUrl(task.getResult().toString())) {

            parent.image.setSyncStatus(ConstantData.SYNC_COMPLETE);

            AppDataBase.Companion.getInstance().imageDao().updateImage(parent.image);
            SyleDor updateObj = AppDataBase.Companion.getInstance().syleDorDao().getChatByUuid(parent.chatUuid);

            if (updateObj != null) {
                updateObj.setFileUrl(videoUrl);
                updateObj.setThumbnailUrl(task.getResult().toString());

                updateObj.setSyncStatus(ConstantData.NOT_SYNCED);
                AppDataBase.Companion.getInstance().syleDorDao().updateChat(updateObj);

                // video and thumbnail URLs are sent joined by ",,"
                JobNotifier.getInstance().notifyChatMessage(parent.service, updateObj, videoUrl +",," + task.getResult().toString());
            }

            // A full success resets the shared counter, so earlier failures do not count against
            // the next queued item.
            parent.service.failureCount = 0;
            parent.service.processNextImage();
        } else {

            AppLogger.logError("FIREBASE : Video error");
            parent.service.failureCount++;
            // after three failed attempts the upload is marked as failed
            if (parent.service.failureCount >= 3) {
                // Example: with the counter at 2 from earlier failures, this failure makes 3; the
                // counter goes back to 0 and the item is given up.
                parent.service.failureCount = 0;
                parent.image.setSyncStatus(ConstantData.SYNC_ERROR);

                AppDataBase.Companion.getInstance().imageDao().updateImage(parent.image);
                SyleDor updateObj = AppDataBase.Companion.getInstance().syleDorDao().getChatByUuid(parent.chatUuid);
                if (updateObj != null){
                    updateObj.setSyncStatus(ConstantData.SYNC_ERROR);
                    AppDataBase.Companion.getInstance().syleDorDao().updateChat(updateObj);
                }

                parent.service.processNextImage();
            } else {
                // The retry re-runs uploadChatVideo for the image, not only the thumbnail step.
                parent.service.uploadChatVideo(parent.image);
            }
        }
    }
}
