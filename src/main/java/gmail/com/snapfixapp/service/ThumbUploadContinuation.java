/*
 * Sits between the chat thumbnail upload and ImageUploadCompleteListener. If the upload failed, it
 * resets the image to NOT_SYNCED, logs, and rethrows the upload's exception so the chained task
 * fails. Otherwise it returns the download-URL task for the same Images/ path the thumbnail was
 * uploaded to.
 */
package gmail.com.snapfixapp.service;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.UploadTask;

import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AppLogger;

class ThumbUploadContinuation implements Continuation<UploadTask.TaskSnapshot, Task<Uri>> {

    final ImageSyncListener parent;
    final SyleDor chat;

    ThumbUploadContinuation(ImageSyncListener parent, SyleDor chat) {
        this.parent = parent;
        this.chat = chat;
    }

    @Override
    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {

        if (!task.isSuccessful()) {
            parent.image.setSyncStatus(ConstantData.NOT_SYNCED);
            AppDataBase.Companion.getInstance().imageDao().updateImage(parent.image);

            AppLogger.logError("FIREBASE : Video thumb not upload error");

            // Rethrowing makes the continued task fail, and the complete and failure listeners
            // attached after it both receive that failure.
            throw task.getException();
        }

        // The path is rebuilt from the chat's thumbnail URI exactly as the upload built it; both
        // must match, or the lookup targets a different object.
        return parent.service.storageRef.child("Images").child(Uri.parse(chat.getThumbnailUrl()).getLastPathSegment()).getDownloadUrl();
    }
}
