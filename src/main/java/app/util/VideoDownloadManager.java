/*
 * Downloads videos by key and records each key's progress in a preferences file, with key + "_uri"
 * holding the saved file URI after completion. downloadFromStorage fetches through Firebase
 * Storage and falls back to startDownload, a direct URL download, when the URL is rejected as not
 * a storage URL. Both write key + ".mp4" through MediaStorage and update state from their
 * callbacks. The in-memory task maps let cancel stop a running download and let getDownloadState
 * reset an in-progress state that no task in this process backs. Every state change goes through
 * setDownloadState, which notifies the one registered listener.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.util.HashMap;
import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;

/**
 * Download states kept in preferences: 1 = not downloaded, 2 = completed,
 * 3 = in progress, 4 = failed.
 */
public class VideoDownloadManager {
    /**
     * Created lazily by getInstance; the constructor is public as well, so other instances can
     * exist beside it.
     */
    private static VideoDownloadManager instance;
    private FirebaseStorage storageReference = null;
    private DownloadStatusListener statusListener;
    private SharedPreferences preferences;
    /**
     * Running Firebase Storage tasks by key; entries are removed on success, on failure and by
     * cancel.
     */
    private HashMap<String, FileDownloadTask> storageTasks;
    private Context context;
    /**
     * Running direct downloads by key; the download listener removes entries on success or
     * failure.
     */
    private HashMap<String, DownloadInfo> downloadTasks;
    /** The file each running task writes to, since the saved URI is empty until it completes. */
    private HashMap<String, File> taskFiles;

    /**
     * Set only in startDownload, which also fills downloadTasks, so it is non-null whenever cancel
     * finds a direct task.
     */
    private DownloadManager downloadService;

    public VideoDownloadManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("VideoDownload", Context.MODE_PRIVATE);
        storageTasks = new HashMap<>();
        downloadTasks = new HashMap<>();
        taskFiles = new HashMap<>();
        storageReference = FirebaseStorage.getInstance();
    }

    public static VideoDownloadManager getInstance(Context context) {
        // The context from the first call is kept for the instance's lifetime; contexts passed
        // later are ignored.
        if (instance == null)
            instance = new VideoDownloadManager(context);
        return instance;
    }

    public void cancel(final String key) {
        try {
            // Stops a storage download only while state is 3 and a task is recorded. Because the
            // task is present, getDownloadState returns 3 here rather than resetting it.
            if (getDownloadState(key) == 3 && storageTasks.containsKey(key)) {
                storageTasks.get(key).cancel();
                storageTasks.remove(key);
                // Resets to 1 with notification. The task's listeners check isCanceled, so they
                // leave this state alone.
                setDownloadState(key, 1, true, null);
                File videoFile = taskFiles.remove(key);
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }
            }

            // Direct downloads are stopped by pausing them in the download library and dropping
            // the entry, whatever the saved state is.
            if (downloadTasks.containsKey(key)) {
                downloadService.pause(downloadTasks.get(key));
                downloadTasks.remove(key);
                setDownloadState(key, 1, true, null);
                File videoFile = taskFiles.remove(key);
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error while cancelling leaves the key marked failed.
            setDownloadState(key, 4, true, null);
        }
    }

    public void startDownload(final String key, String videoUrl) {
        // Marked in progress before the task exists; getDownloadState keeps it at 3 only while
        // downloadTasks holds the key.
        setDownloadState(key, 3, true, null);
        downloadService = DownloadService.getDownloadManager(context);
        final File file = MediaStorage.createMediaFile(context, key + ".mp4");
        taskFiles.put(key, file);
        DownloadInfo downloadTask = new DownloadInfo.Builder().setUrl(videoUrl).setPath(file.getAbsolutePath()).build();
        downloadTasks.put(key, downloadTask);
        downloadTask.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Success stores the file URI with state 2, which getVideoFile later reads back.
                setDownloadState(key, 2, true, Uri.fromFile(file));
                downloadTasks.remove(key);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onWaited() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onDownloading(long fileSize, long downloadedSize) {

            }

            @Override
            public void onDownloadFailed(DownloadException e) {
                e.printStackTrace();
                // Failure marks the key 4 and removes any partial file.
                setDownloadState(key, 4, true, null);
                if (file.exists()) {
                    file.delete();
                }
                downloadTasks.remove(key);
            }

            @Override
            public void onRemoved() {

            }
        });
        downloadService.download(downloadTask);
    }

    public File getVideoFileWithoutExtension(String key) {
        String keyPart = key;
        if (key.contains(".")) {
            // Strips only the last extension, so "a.b.mp4" looks up "a.b_uri", while a key with no
            // dot is used as is.
            int endIndex = key.lastIndexOf(".");
            if (endIndex != -1) {
                keyPart = key.substring(0, endIndex);
            }
        }
        Uri uri = Uri.parse(preferences.getString(keyPart + "_uri", ""));
        return new File(FileUtils.getPath(context, uri));
    }

    public File getVideoFile(String key) {
        Uri uri = Uri.parse(preferences.getString(key + "_uri", ""));
        return new File(FileUtils.getPath(context, uri));
    }

    public int getDownloadState(String key) {
        int defaultState = preferences.getInt(key, 1);

        // A completed state whose file is gone falls back to 1. The write does not notify, so
        // reading a state never triggers the listener.
        if (defaultState == 2 && !getVideoFile(key).exists()) {
            defaultState = 1;
            setDownloadState(key, 1, false, null);
        } else if (defaultState == 3 && !storageTasks.containsKey(key) && downloadTasks.containsKey(key)) {
            // A direct download is still running
        } else if (defaultState == 3 && !storageTasks.containsKey(key)) {
            // In progress without a running task: reset the state
            defaultState = 1;
            // An in-progress state with no running task resets to 1, for example after the process
            // restarts and the maps start empty.
            setDownloadState(key, 1, false, null);
        }
        return defaultState;
    }


    public int getDownloadStateForFile(String key, String fileKey) {

        // The state is read under key, while the file is looked up under fileKey with its
        // extension stripped. Unlike getDownloadState, a stale in-progress state is left as is.
        int defaultState = preferences.getInt(key, 1);
        if (defaultState == 2 && !getVideoFileWithoutExtension(fileKey).exists()) {
            defaultState = 1;
            setDownloadState(key, 1, false, null);
        }
        return defaultState;
    }

    public void setStatusListener(DownloadStatusListener listener) {
        this.statusListener = listener;
    }

    public void downloadFromStorage(final String key, String url) {
        setDownloadState(key, 3, true, null);
        try {
            // getReferenceFromUrl throws for URLs outside the storage bucket; the catch below uses
            // that to fall back to a direct download.
            StorageReference mVideoStorageRef = storageReference.getReferenceFromUrl(url);
            final File file = MediaStorage.createMediaFile(context, key + ".mp4");
            taskFiles.put(key, file);
            final FileDownloadTask downloadTask = mVideoStorageRef.getFile(file);
            final long startTime = System.currentTimeMillis();
            downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot downloadResult) {
                    AppLogger.logError("onSuccess: " + (System.currentTimeMillis() - startTime));
                    // The isCanceled checks in both listeners stop a cancelled task from
                    // overriding the state that cancel already set.
                    if (!downloadTask.isCanceled()) {
                        Uri uri = Uri.fromFile(file);
                        storageTasks.remove(key);
                        // A success with no file on disk is recorded as failed rather than
                        // completed.
                        if (file.exists()) {
                            setDownloadState(key, 2, true, uri);
                        } else {
                            setDownloadState(key, 4, true, null);
                        }
                    }
                }
            });
            downloadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    AppLogger.logError(e.getLocalizedMessage());
                    if (!downloadTask.isCanceled()) {
                        if (file.exists()) {
                            file.delete();
                        }
                        storageTasks.remove(key);
                        setDownloadState(key, 4, true, null);

                    }
                }
            });
            storageTasks.put(key, downloadTask);
        } catch (Exception e) {
            // Matches the exact Firebase message for a non-storage URL; startDownload then sets
            // state 3 again and fetches the URL directly. Any other error marks the key failed.
            if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().")) {
                startDownload(key, url);
            } else {
                setDownloadState(key, 4, true, null);
            }
        }

    }

    public void setDownloadState(String key, int state, boolean shouldNotify, Uri filename) {
        // The state is written with commit, so it is on disk before the method returns. The URI
        // edits use apply, which updates memory at once and writes to disk later.
        preferences.edit().putInt(key, state).commit();
        // State 2 stores the given URI, or keeps the old one when it is null; any other state
        // blanks the URI.
        if (state == 2) {
            if (filename != null) {
                preferences.edit().putString(key + "_uri", filename.toString()).apply();
            }
        } else {
            preferences.edit().putString(key + "_uri", "").apply();
        }
        // Called after the preferences are updated, so a listener that reads the state sees the
        // new value.
        if (shouldNotify && statusListener != null) {
            statusListener.onStatusChanged(key, state);
        }
    }

    public interface DownloadStatusListener {
        void onStatusChanged(String id, int status);
    }
}
