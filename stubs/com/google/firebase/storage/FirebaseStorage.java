// Stand-in for Firebase Storage: the bucket is a local folder (firebase-storage under the app's
// files folder, or under the folder named by the system property "firebase.storage.dir").
// gs:// and https:// object URLs map to paths in that folder.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    Context context() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    File root() {
        String dir = System.getProperty("firebase.storage.dir");
        if (dir != null) return new File(dir);
        Context c = context();
        return new File(c != null ? c.getFilesDir() : new File(System.getProperty("java.io.tmpdir")), "firebase-storage");
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String path;
        if ("gs".equals(uri.getScheme())) {
            path = uri.getPath() == null ? "" : uri.getPath();
        } else {
            String p = uri.getPath() == null ? "" : uri.getPath();
            int o = p.indexOf("/o/");
            if (o < 0) throw new IllegalArgumentException("Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
            path = Uri.decode(p.substring(o + 3));
        }
        return getReference().child(path.replaceFirst("^/+", ""));
    }
}
