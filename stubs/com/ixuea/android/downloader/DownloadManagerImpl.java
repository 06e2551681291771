// Replacement for the ixuea downloader's manager: see DownloadService.
package com.ixuea.android.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.storage.FirebaseStorage;
import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each download on a pool of two threads, copying the source into the target file in 8 KB
 * chunks and posting start, progress, pause, success or failure to the listener on the main
 * thread; a pause is seen only between chunks and leaves the partial file as it is.
 */
final class DownloadManagerImpl implements DownloadManager {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Set<DownloadInfo> paused = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    DownloadManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void download(DownloadInfo info) {
        paused.remove(info);
        post(info, DownloadListener::onStart);
        pool.execute(() -> run(info));
    }

    @Override
    public void pause(DownloadInfo info) {
        if (info == null) return;
        paused.add(info);
    }

    private void run(DownloadInfo info) {
        File target = new File(info.getPath());
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        HttpURLConnection connection = null;
        try {
            Uri uri = FirebaseStorage.localUri(Uri.parse(info.getUri()));
            InputStream in;
            long size = -1;
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                connection = (HttpURLConnection) new URL(info.getUri()).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                size = connection.getContentLengthLong();
                in = connection.getInputStream();
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            long done = 0;
            try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = input.read(buf)) > 0; ) {
                    if (paused.contains(info)) {
                        post(info, DownloadListener::onPaused);
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final long progress = done;
                    final long total = size;
                    post(info, l -> l.onDownloading(progress, total));
                }
            }
            post(info, DownloadListener::onDownloadSuccess);
        } catch (Exception e) {
            DownloadException error = new DownloadException(e.getMessage(), e);
            post(info, l -> l.onDownloadFailed(error));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void post(DownloadInfo info, Call call) {
        main.post(() -> {
            DownloadListener listener = info.getDownloadListener();
            if (listener != null) call.on(listener);
        });
    }
}
