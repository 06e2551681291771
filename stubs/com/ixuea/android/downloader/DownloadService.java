// Replacement for the ixuea Android downloader (not served): downloads a URL (or copies a file:
// or content: URI; a Firebase Storage stand-in's download URL is read from its folder) to the
// given path on background threads, reporting start, progress, success or
// failure to the task's listener on the main thread; pausing stops a running download.
package com.ixuea.android.downloader;

import android.content.Context;

import com.ixuea.android.downloader.callback.DownloadManager;

public final class DownloadService {
    private static DownloadManager manager;

    private DownloadService() {
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (manager == null) {
            manager = new DownloadManagerImpl(context.getApplicationContext());
        }
        return manager;
    }
}
