package gmail.com.snapfixapp.service;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.JobTodoMedia;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.StringUtils;

class TodoMediaUploadCompleteListener implements OnCompleteListener<Uri> {

    final TodoMediaSyncListener parent;
    final String videoUrl;
    final JobTodoMedia media;

    TodoMediaUploadCompleteListener(TodoMediaSyncListener parent, String videoUrl, JobTodoMedia media) {
        this.parent = parent;
        this.videoUrl = videoUrl;
        this.media = media;
    }

    @Override
    public void onComplete(@NonNull Task<Uri> task) {

        if (task.isSuccessful() && StringUtils.isHttpUrl(videoUrl)
                && StringUtils.isHttpUrl(task.getResult().toString())) {

            parent.image.setSyncStatus(ConstantData.SYNC_COMPLETE);

            AppDataBase.Companion.getInstance().imageDao().updateImage(parent.image);
            // Writes the media object captured when the upload chain started, not a fresh read, so
            // the row is saved from the state it had then.
            media.setMediaUrl(videoUrl);
            media.setThumbUrl(task.getResult().toString());

            media.setSyncStatus(ConstantData.NOT_SYNCED);
            AppDataBase.Companion.getInstance().jobTodoMediaDao().updateMedia(media);

            // Success resets the shared counter before the queue moves on.
            parent.service.failureCount = 0;
            parent.service.processNextImage();
        } else {

            parent.service.failureCount++;
            // after three failed attempts the upload is marked as failed
            if (parent.service.failureCount >= 3) {
                parent.service.failureCount = 0;
                parent.image.setSyncStatus(ConstantData.SYNC_ERROR);

                AppDataBase.Companion.getInstance().imageDao().updateImage(parent.image);
                // The failure path reads the row again by UUID instead of using the captured media
                // object.
                JobTodoMedia updateObj = AppDataBase.Companion.getInstance().jobTodoMediaDao().getMediaByUuid(parent.mediaUuid);
                if (updateObj != null){
                    updateObj.setSyncStatus(ConstantData.SYNC_ERROR);
                    AppDataBase.Companion.getInstance().jobTodoMediaDao().updateMedia(updateObj);
                }

                parent.service.processNextImage();
            } else {
                parent.service.uploadChatVideo(parent.image);
            }
        }
    }
}
