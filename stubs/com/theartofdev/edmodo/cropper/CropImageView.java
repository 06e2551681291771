// Replacement for Android-Image-Cropper's CropImageView: only its crop result type is used.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    /**
     * Keeps only the URI and error, while the library's CropResult also carries bitmaps, crop
     * rectangles, rotation and isSuccessful().
     */
    public static class CropResult {
        private final android.net.Uri uri;
        private final Exception error;

        CropResult(android.net.Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public android.net.Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
