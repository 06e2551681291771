// Stand-in for Firebase Storage: an upload into the local folder bucket.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/**
 * Its snapshot reports the reference and the bytes copied into the local file.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Task<TaskSnapshot> task) {
        super(task);
    }

    public class TaskSnapshot {
        private final StorageReference ref;
        private final long bytes;

        TaskSnapshot(StorageReference ref, long bytes) {
            this.ref = ref;
            this.bytes = bytes;
        }

        public StorageReference getStorage() {
            return ref;
        }

        public long getBytesTransferred() {
            return bytes;
        }
    }
}
