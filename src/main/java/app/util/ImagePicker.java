package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.UUID;

/**
 * Takes a photo with the camera app or picks one from the gallery for a screen, and hands the
 * result to a ResultCallback as a file of its own (a picked image is copied out of its provider).
 * The screen forwards its onActivityResult here; results of other requests and cancelled ones are
 * ignored.
 */
public class ImagePicker {

    public enum MediaType {
        IMAGE
    }

    static final int REQUEST_CAPTURE = 7101;
    static final int REQUEST_PICK = 7102;

    private final Activity activity;
    private final Fragment fragment;
    private final MediaType mediaType;
    private ResultCallback callback;
    private File captureFile;

    public ImagePicker(Context context) {
        this((Activity) context, MediaType.IMAGE);
    }

    public ImagePicker(Activity activity, MediaType mediaType) {
        this.activity = activity;
        this.fragment = null;
        this.mediaType = mediaType;
    }

    public ImagePicker(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
        this.mediaType = MediaType.IMAGE;
    }

    /**
     * Opens the camera app to write a new photo into a file of the app's media folder, which the
     * callback gets once the photo is taken.
     */
    public void capturePhoto(ResultCallback callback) {
        this.callback = callback;
        Context context = getContext();
        captureFile = MediaStorage.createMediaFile(context, UUID.randomUUID().toString() + ".jpg");
        Uri output = FileProvider.getUriForFile(context, context.getPackageName(), captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    public void pickImage(ResultCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(Intent.createChooser(intent, null), REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAPTURE && captureFile != null) {
            callback.onResult(true, captureFile, mediaType);
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            String path = FilePathUtils.saveTempCopy(getContext(), data.getData());
            if (path != null) {
                callback.onResult(true, new File(path), mediaType);
            }
        }
    }

    private Context getContext() {
        return activity != null ? activity : fragment.requireContext();
    }

    @SuppressWarnings("deprecation")
    private void start(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
