package app.util;

import android.content.Context;
import android.net.Uri;

/**
 * The Uri-to-path lookup under the name the image compressor uses: the same as FileUtils.getPath.
 */
public class FilePathResolver {

    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }
}
