/*
 * Logs the localized message of a failure in the chat thumbnail upload chain; it changes no sync
 * status, failure count or queue position.
 */
package gmail.com.snapfixapp.service;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import app.util.AppLogger;

class ImageSyncFailureListener implements OnFailureListener {

    final ImageSyncListener parent;

    ImageSyncFailureListener(ImageSyncListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(@NonNull Exception e) {

        AppLogger.logError(e.getLocalizedMessage());
    }
}
