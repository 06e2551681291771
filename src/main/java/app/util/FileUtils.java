package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns the Uris the app gets back (camera files, MediaStore entries, picked documents) into file
 * paths. A file Uri gives its own path and a MediaStore entry the path it stores. Any other Uri
 * gives its bare path, which names no file: callers check the file exists and otherwise copy the
 * content (FilePathUtils.saveTempCopy).
 */
public class FileUtils {

    public static String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // Providers without a data column refuse the projection.
                DebugLog.logError("FileUtils: " + e.getMessage());
            }
        }
        return uri.getPath();
    }

    public static String resolvePath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static File getFileFromUri(Context context, Uri uri) {
        return new File(getPath(context, uri));
    }
}
