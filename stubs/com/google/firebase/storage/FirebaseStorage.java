// Stand-in for Firebase Storage: the bucket is a local folder (firebase-storage under the app's
// files folder, or under the folder named by the system property "firebase.storage.dir").
// Download URLs are web addresses of Firebase Storage's own shape,
// https://<host>/v0/b/<bucket>/o/<path>?alt=media&token=..., the host set by the system property
// "firebase.storage.host" (default localhost: nothing is served there); gs:// and such https://
// object URLs map back to paths in that folder, also for the other stand-ins that read a URL.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    static final String BUCKET = "local-bucket";
    private static FirebaseStorage instance;

    static String host() {
        return System.getProperty("firebase.storage.host", "localhost");
    }

    /** For the other stand-ins: a download URL of this bucket becomes its local file; any other URI stays. */
    public static Uri localUri(Uri uri) {
        if ("https".equals(uri.getScheme()) && host().equals(uri.getEncodedAuthority())
                && uri.getPath() != null && uri.getPath().startsWith("/v0/b/" + BUCKET + "/o/")) {
            return Uri.fromFile(getInstance().getReferenceFromUrl(uri.toString()).file());
        }
        return uri;
    }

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
