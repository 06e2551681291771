package app.util;

import java.io.File;

/**
 * Receives the image an ImagePicker took or picked: the file it is in and its media type.
 */
public abstract class ResultCallback {

    public abstract void onResult(boolean success, File file, ImagePicker.MediaType mediaType);
}
