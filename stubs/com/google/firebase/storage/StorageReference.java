// Stand-in for Firebase Storage: a path in the local folder bucket (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * Maps each storage path onto a file under the local root and does every upload, download and URL
 * lookup at once on the calling thread, so the returned task is already complete, unlike Firebase,
 * which works over the network in the background.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        String p = path.isEmpty() ? name : path + "/" + name;
        return new StorageReference(storage, p.replaceAll("/+", "/"));
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    File file() {
        return new File(storage.root(), path);
    }

    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        UploadTask task = new UploadTask(source.getTask());
        File target = file();
        target.getParentFile().mkdirs();
        try (InputStream in = open(uri)) {
            long n = Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            source.setResult(task.new TaskSnapshot(this, n));
        } catch (IOException e) {
            source.setException(e);
        }
        return task;
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return Files.newInputStream(new File(uri.getPath()).toPath());
        }
        InputStream in = storage.context() != null ? storage.context().getContentResolver().openInputStream(uri) : null;
        if (in == null) throw new FileNotFoundException(uri.toString());
        return in;
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        // Failures here are a FileNotFoundException or IOException, where Firebase fails with a
        // StorageException.
        if (!f.exists()) return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + getPath()));
        return Tasks.forResult(new Uri.Builder().scheme("https").encodedAuthority(FirebaseStorage.host())
                .appendEncodedPath("v0/b/" + FirebaseStorage.BUCKET + "/o").appendPath(path)
                .appendQueryParameter("alt", "media")
                .appendQueryParameter("token", UUID.nameUUIDFromBytes(path.getBytes()).toString()).build());
    }

    public FileDownloadTask getFile(File destination) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        FileDownloadTask task = new FileDownloadTask(source.getTask());
        try (OutputStream out = Files.newOutputStream(destination.toPath())) {
            long n = Files.copy(file().toPath(), out);
            source.setResult(task.new TaskSnapshot(n));
        } catch (IOException e) {
            source.setException(e);
        }
        return task;
    }
}
