package gmail.com.snapfixapp.service;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.JobTodoMedia;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AppLogger;
import app.util.StringUtils;

class TodoMediaSyncListener implements OnCompleteListener<Uri> {

    final DataSyncService service;
    final String mediaUuid;
    final Image image;

    TodoMediaSyncListener(DataSyncService service, String mediaUuid, Image image) {
        this.service = service;
        this.mediaUuid = mediaUuid;
        this.image = image;
    }

    @Override
    public void onComplete(@NonNull Task<Uri> task) {

        if (task.isSuccessful() && StringUtils.isHttpUrl(task.getResult().toString())) {
            JobTodoMedia updateObj = AppDataBase.Companion.getInstance().jobTodoMediaDao().getMediaByUuid(mediaUuid);
            String videoFileUrl = task.getResult().toString();

            // Unlike the chat flow, the thumbnail test is the positive branch, so a missing media
            // row goes to the else branch, where only the image row is updated.
            if (updateObj != null && !TextUtils.isEmpty(updateObj.getThumbUrl())){

                service.storageRef.child("Images").child(Uri.parse(updateObj.getThumbUrl()).getLastPathSegment())
                        .putFile(Uri.parse(updateObj.getThumbUrl()))
                        .continueWithTask(new TodoThumbUploadContinuation(this, updateObj))
                        .addOnCompleteListener(new TodoMediaUploadCompleteListener(this, videoFileUrl, updateObj));
            } else {

                image.setSyncStatus(ConstantData.SYNC_COMPLETE);
                AppDataBase.Companion.getInstance().imageDao().updateImage(image);
                if (updateObj != null){
                    updateObj.setMediaUrl(videoFileUrl);
                    // With no thumbnail, the video URL fills both the media URL and the thumbnail
                    // URL.
                    updateObj.setThumbUrl(task.getResult().toString());

                    updateObj.setSyncStatus(ConstantData.NOT_SYNCED);
                    AppDataBase.Companion.getInstance().jobTodoMediaDao().updateMedia(updateObj);
                }

                // This path resets the shared counter on success, which the matching chat path in
                // ImageSyncListener does not.
                service.failureCount = 0;
                service.processNextImage();
            }
        } else {

            // Example: with failureCount at 1, this failure makes 2 and the upload runs again; the
            // next failure makes 3 and ends the item.
            service.failureCount++;
            // after three failed attempts the upload is marked as failed
            if (service.failureCount >= 3) {

                service.failureCount = 0;
                image.setSyncStatus(ConstantData.SYNC_ERROR);
                AppDataBase.Companion.getInstance().imageDao().updateImage(image);

                try {
                    service.logAnalytics("tLoc_Image", "Firebase ToDo video upload error", image.getUuid());
                } catch (Exception e) {
                    AppLogger.logError("Sync Analytics Exception");
                }

                JobTodoMedia updateObj = AppDataBase.Companion.getInstance().jobTodoMediaDao().getMediaByUuid(mediaUuid);
                if (updateObj != null){
                    updateObj.setSyncStatus(ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().jobTodoMediaDao().updateMedia(updateObj);
                }

                service.processNextImage();
            } else {
                // The to-do retry goes through uploadChatVideo, the same entry point the chat flow
                // uses.
                service.uploadChatVideo(image);
            }
        }
    }

}
