package gmail.com.snapfixapp.service;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.UploadTask;

import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.JobTodoMedia;
import gmail.com.snapfixapp.room.AppDataBase;

class TodoThumbUploadContinuation implements Continuation<UploadTask.TaskSnapshot, Task<Uri>> {

    final TodoMediaSyncListener parent;
    final JobTodoMedia media;

    TodoThumbUploadContinuation(TodoMediaSyncListener parent, JobTodoMedia media) {
        this.parent = parent;
        this.media = media;
    }

    @Override
    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {

        if (!task.isSuccessful()) {
            // The image status is saved before rethrowing. The rethrow fails the chained task, so
            // the complete listener counts it as a failure.
            parent.image.setSyncStatus(ConstantData.NOT_SYNCED);
            AppDataBase.Companion.getInstance().imageDao().updateImage(parent.image);

            throw task.getException();
        }

        return parent.service.storageRef.child("Images").child(Uri.parse(media.getThumbUrl()).getLastPathSegment()).getDownloadUrl();
    }
}
