/*
 * Handles the result of a chat video upload for DataSyncService and chooses the media queue's next
 * step. If the upload succeeded with an http URL, it either finishes the image and chat rows here
 * or chains a thumbnail upload. In the chained case ThumbUploadContinuation fetches the
 * thumbnail's download URL and ImageUploadCompleteListener finishes the rows. On failure it adds
 * to the service's failureCount, which all upload listeners share. Below three it re-runs
 * uploadChatVideo; at three it marks the image SYNC_ERROR and moves on through processNextImage.
 */
package gmail.com.snapfixapp.service;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AppLogger;
import app.util.JobNotifier;
import app.util.StringUtils;

class ImageSyncListener implements OnCompleteListener<Uri> {

    final DataSyncService service;
    final String chatUuid;
    final Image image;

    ImageSyncListener(DataSyncService service, String chatUuid, Image image) {
        this.service = service;
        this.chatUuid = chatUuid;
        this.image = image;
    }

    @Override
    public void onComplete(@NonNull Task<Uri> task) {

        // A successful task whose URL fails isHttpUrl is treated as a failed upload and counts
        // toward failureCount.
        if (task.isSuccessful() && StringUtils.isHttpUrl(task.getResult().toString())) {
            SyleDor updateObj = AppDataBase.Companion.getInstance().syleDorDao().getChatByUuid(chatUuid);
            String videoFileUrl = task.getResult().toString();

            // With no thumbnail, the video URL is stored as both the file URL and the thumbnail
            // URL. A chat row that is gone takes this branch too: only the image row is updated,
            // and the queue still advances.
            if (updateObj == null || TextUtils.isEmpty(updateObj.getThumbnailUrl())){

                image.setSyncStatus(ConstantData.SYNC_COMPLETE);

                AppDataBase.Companion.getInstance().imageDao().updateImage(image);
                // The chat is read again after the image update, so the fields set below apply to
                // the row as it is now stored.
                updateObj = AppDataBase.Companion.getInstance().syleDorDao().getChatByUuid(chatUuid);

                AppLogger.logError("FIREBASE : Video thumb not upload error");

                if (updateObj != null) {
                    updateObj.setFileUrl(videoFileUrl);
                    updateObj.setThumbnailUrl(task.getResult().toString());

                    updateObj.setSyncStatus(ConstantData.NOT_SYNCED);
                    AppDataBase.Companion.getInstance().syleDorDao().updateChat(updateObj);

                    // The notification payload joins two URLs with ",,"; on this path both halves
                    // are the same video URL.
                    JobNotifier.getInstance().notifyChatMessage(service, updateObj, videoFileUrl +",," + task.getResult().toString());
                }

                // This path does not reset failureCount, so failures counted earlier still count
                // against the next upload.
                service.processNextImage();
            } else {
                // updateObj is non-null here because the null case took the branch above. The
                // local thumbnail is uploaded under Images/ by its last path segment, and both a
                // complete listener and a failure listener are attached to the resulting URL task.
                service.storageRef.child("Images").child(Uri.parse(updateObj.getThumbnailUrl()).getLastPathSegment())
                        .putFile(Uri.parse(updateObj.getThumbnailUrl()))
                        .continueWithTask(new ThumbUploadContinuation(this, updateObj))
                        .addOnCompleteListener(new ImageUploadCompleteListener(this, videoFileUrl))
                        .addOnFailureListener(new ImageSyncFailureListener(this));
            }
        } else {

            AppLogger.logError("FIREBASE : Video thumb error");
            // Example: the first two failures leave the counter at 1 and 2 and retry. The third
            // reaches 3, resets it to 0 and gives up on this image.
            service.failureCount++;
            // after three failed attempts the upload is marked as failed
            if (service.failureCount >= 3) {

                service.failureCount = 0;
                image.setSyncStatus(ConstantData.SYNC_ERROR);
                AppDataBase.Companion.getInstance().imageDao().updateImage(image);

                try {
                    service.logAnalytics("tLoc_Image", "Firebase video upload error", image.getUuid());
                } catch (Exception e) {
                    AppLogger.logError("Sync Analytics Exception");
                }

                SyleDor updateObj = AppDataBase.Companion.getInstance().syleDorDao().getChatByUuid(chatUuid);
                if (updateObj != null) {
                    // The chat is marked SYNC_COMPLETE here while the image gets SYNC_ERROR;
                    // ImageUploadCompleteListener marks the chat SYNC_ERROR instead.
                    updateObj.setSyncStatus(ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().syleDorDao().updateChat(updateObj);
                }

                service.processNextImage();
            } else {
                // Re-runs uploadChatVideo for the same image without touching the counter.
                service.uploadChatVideo(image);
            }
        }
    }

}
