/*
 * Copies app files into shared external storage and manages the app's folders there. On releases
 * above Q, writes go through MediaStore. A row is inserted with IS_PENDING 1, the bytes are
 * streamed through its file descriptor, and the flag is then cleared. Older releases write
 * straight into folders under the external storage root. getDirForExtension maps a file extension
 * to a subfolder of BASE_DIR, and both branches reuse that mapping. The rest clears cached
 * folders, writes raw bytes, and asks the media scanner to index a file through the instance field
 * scanner.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MediaStorage {
    /**
     * Relative to the external storage root; IMAGES_DIR, VIDEOS_DIR, AUDIOS_DIR and DOCUMENTS_DIR
     * nest directly under it, and clearCache empties its subfolders.
     */
    public static final String BASE_DIR = "Android" + File.separator + "media" + File.separator + "gmail.com.northwind" + File.separator + "Northwind";
    public static final String IMAGES_DIR = BASE_DIR + File.separator + "Images";
    public static final String VIDEOS_DIR = BASE_DIR + File.separator + "Videos";
    public static final String AUDIOS_DIR = BASE_DIR + File.separator + "Audios";
    public static final String DOCUMENTS_DIR = BASE_DIR + File.separator + "Documents";
    /**
     * These two sit under the public Pictures and Movies folders and serve both as MediaStore
     * RELATIVE_PATH values and, on older releases, as folders under the storage root.
     */
    public static final String PICTURES_RELATIVE_PATH = Environment.DIRECTORY_PICTURES + File.separator + "Northwind Images";
    public static final String VIDEOS_RELATIVE_PATH = Environment.DIRECTORY_MOVIES + File.separator + "Northwind Videos";
    /**
     * Set by scanFile and read by its callbacks; a second scanFile on the same instance before the
     * first finishes overwrites it.
     */
    private MediaScannerConnection scanner;

    /**
     * Saves tempFile as token plus its own extension, e.g. tempFile clip.mp4 with token abc
     * becomes abc.mp4 in VIDEOS_DIR. It then reports the new location to VideoDownloadManager
     * under token. IOExceptions from the copy propagate to the caller.
     */
    public static File saveToMedia(final Context context, File tempFile, String token) throws IOException {
        String ext = getFileExtension(context, tempFile);

        File file = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, token + "." + ext);
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, getDirForExtension(ext));
            // IS_PENDING 1 keeps the row hidden from other apps until the copy completes and the
            // flag is cleared below.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = context.getContentResolver();
            // The generic Files collection accepts any extension, so documents and audio can be
            // stored with the same code as images and video.
            Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri outUri = resolver.insert(collection, values);

            if (outUri != null) {
                // Opened in write mode; the descriptor is closed in the finally block after both
                // streams.
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(outUri, "w");
                FileDescriptor fd = pfd.getFileDescriptor();
                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = new FileInputStream(tempFile);
                    FileChannel inChannel = inputStream.getChannel();
                    outputStream = new FileOutputStream(fd);
                    FileChannel outChannel = outputStream.getChannel();
                    // Copies the whole source, from position 0 to its current size, in one channel
                    // transfer.
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                    inChannel.close();
                    outChannel.close();

                    // update its status
                    values.clear();
                    // Clearing IS_PENDING publishes the entry; this runs only if the copy finished
                    // without throwing, otherwise the row stays pending.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    resolver.update(outUri, values, null, null);
                    // The download state is recorded with the content Uri only after the entry is
                    // published.
                    VideoDownloadManager.getInstance(context).setDownloadState(token, 2, false, outUri);
                } finally {
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null)
                        outputStream.close();
                    pfd.close();
                }
            }
            // Returns a File built from the filesystem path FileUtils derives from the content
            // Uri, not the Uri itself.
            return new File(FileUtils.resolvePath(context, outUri));
        } else {

            // Older releases: builds the typed folder under the storage root, e.g. BASE_DIR/Videos
            // for an mp4, and creates it if absent.
            File fDir = new File(Environment.getExternalStorageDirectory() + "/" + getDirForExtension(ext));
            if (!fDir.exists()) {
                fDir.mkdirs();
            }
            // An existing file of the same name is truncated and overwritten by the output stream.
            file = new File(fDir, token + "." + ext);
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(tempFile);
                FileChannel inChannel = inputStream.getChannel();
                outputStream = new FileOutputStream(file);
                FileChannel outChannel = outputStream.getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                inChannel.close();
                outChannel.close();
                // Here the download state receives a file Uri instead of a content Uri.
                VideoDownloadManager.getInstance(context).setDownloadState(token, 2, false, Uri.fromFile(file));
            } finally {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            }
        }
        return file;
    }

    /**
     * Copies tempFile, keeping its name, into the Images collection under PICTURES_RELATIVE_PATH.
     * Older releases use the matching folder under the storage root. Unlike saveToMedia, it
     * records no download state.
     */
    public static File saveImage(Context context, File tempFile) throws IOException {
        File file = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, tempFile.getName());
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, PICTURES_RELATIVE_PATH);
            // A wildcard MIME type is stored here.
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = context.getContentResolver();
            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri outUri = resolver.insert(collection, values);

            if (outUri != null) {
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(outUri, "w");
                FileDescriptor fd = pfd.getFileDescriptor();
                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = new FileInputStream(tempFile);
                    FileChannel inChannel = inputStream.getChannel();
                    outputStream = new FileOutputStream(fd);
                    FileChannel outChannel = outputStream.getChannel();
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                    inChannel.close();
                    outChannel.close();

                    // update its status
                    values.clear();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    resolver.update(outUri, values, null, null);
                } finally {
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null)
                        outputStream.close();
                    pfd.close();
                }
            }
            // As in saveToMedia, the result is the resolved path of the new entry.
            return new File(FileUtils.resolvePath(context, outUri));
        } else {

            // Older releases: storage root plus Pictures plus the app subfolder, created if
            // missing.
            File fDir = new File(Environment.getExternalStorageDirectory() + File.separator + PICTURES_RELATIVE_PATH);
            if (!fDir.exists()) {
                fDir.mkdirs();
            }
            file = new File(fDir.getAbsolutePath(), tempFile.getName());
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(tempFile);
                FileChannel inChannel = inputStream.getChannel();
                outputStream = new FileOutputStream(file);
                FileChannel outChannel = outputStream.getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                inChannel.close();
                outChannel.close();
            } finally {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            }
        }
        return file;
    }

    /**
     * Same steps as saveImage, but for the Video collection and VIDEOS_RELATIVE_PATH.
     */
    public static File saveVideo(Context context, File tempFile) throws IOException {
        File file = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, tempFile.getName());
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, VIDEOS_RELATIVE_PATH);
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "video/*");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = context.getContentResolver();
            Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Uri outUri = resolver.insert(collection, values);

            if (outUri != null) {
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(outUri, "w");
                FileDescriptor fd = pfd.getFileDescriptor();
                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = new FileInputStream(tempFile);
                    FileChannel inChannel = inputStream.getChannel();
                    outputStream = new FileOutputStream(fd);
                    FileChannel outChannel = outputStream.getChannel();
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                    inChannel.close();
                    outChannel.close();

                    // update its status
                    values.clear();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    resolver.update(outUri, values, null, null);
                } finally {
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null)
                        outputStream.close();
                    pfd.close();
                }
            }
            return new File(FileUtils.resolvePath(context, outUri));
        } else {

            File fDir = new File(Environment.getExternalStorageDirectory() + File.separator + VIDEOS_RELATIVE_PATH);
            if (!fDir.exists()) {
                fDir.mkdirs();
            }
            file = new File(fDir.getAbsolutePath(), tempFile.getName());
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(tempFile);
                FileChannel inChannel = inputStream.getChannel();
                outputStream = new FileOutputStream(file);
                FileChannel outChannel = outputStream.getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                inChannel.close();
                outChannel.close();
            } finally {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            }
        }
        return file;
    }

    /**
     * Copies fromFile's bytes over toFile. Above Q, the target is opened through the content
     * resolver using its file Uri; otherwise plain streams are used. toFile's folder is not
     * created here, so it must already exist.
     */
    public static void copyFile(Context context, File fromFile, File toFile) throws IOException {
        File file = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Uri outUri = Uri.fromFile(toFile);
            if (outUri != null) {
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(outUri, "w");
                FileDescriptor fd = pfd.getFileDescriptor();
                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = new FileInputStream(fromFile);
                    FileChannel inChannel = inputStream.getChannel();
                    outputStream = new FileOutputStream(fd);
                    FileChannel outChannel = outputStream.getChannel();
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                    inChannel.close();
                    outChannel.close();
                } finally {
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null)
                        outputStream.close();
                    pfd.close();
                }
            }
        } else {

            file = toFile;
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(fromFile);
                FileChannel inChannel = inputStream.getChannel();
                outputStream = new FileOutputStream(file);
                FileChannel outChannel = outputStream.getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                inChannel.close();
                outChannel.close();
            } finally {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            }
        }
    }

    /**
     * Takes the text after the last dot as the extension. No dot, or a dot only at index 0 (e.g.
     * .hidden), gives an empty extension, which maps to DOCUMENTS_DIR. Example: photo.PNG yields
     * PNG, which matches case-insensitively and lands in IMAGES_DIR. Only the folder is created,
     * never the file.
     */
    public static File getStorageFile(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        String ext = "";
        if (dotIndex > 0) {
            ext = fileName.substring(dotIndex + 1);
        }
        File fDir = new File(Environment.getExternalStorageDirectory() + "/" + getDirForExtension(ext));
        if (!fDir.exists()) {
            fDir.mkdirs();
        }
        return new File(fDir, fileName);
    }

    public static File getZipFile(String fileName) {
        // zip matches no case in getDirForExtension, so zip files always go to DOCUMENTS_DIR.
        File fDir = new File(Environment.getExternalStorageDirectory() + "/" + getDirForExtension("zip"));
        if (!fDir.exists()) {
            fDir.mkdirs();
        }
        return new File(fDir, fileName);
    }

    /**
     * On newer releases this registers fileName with MediaStore in its typed folder (an mp4 in
     * VIDEOS_RELATIVE_PATH, where the store takes videos); on older releases it only computes the
     * path. Either way the folder is made, and no bytes are written.
     */
    public static File createMediaFile(Context context, String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        String ext = "";
        if (dotIndex > 0) {
            ext = fileName.substring(dotIndex + 1);
        }
        File outFile = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            // Any other extension uses the getDirForExtension folder as the relative path, e.g.
            // report.pdf goes to DOCUMENTS_DIR.
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, ext.equalsIgnoreCase("mp4") ? VIDEOS_RELATIVE_PATH : getDirForExtension(ext));
            ContentResolver resolver = context.getContentResolver();
            Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri outUri = resolver.insert(collection, values);
            outFile = new File(FileUtils.resolvePath(context, outUri));
            // Creating the resolved parent lets a caller open the path directly for writing.
            outFile.getParentFile().mkdirs();
        } else {
            outFile = getStorageFile(fileName);
        }
        return outFile;
    }

    /**
     * Creates the images and videos folders if needed and places an empty .nomedia marker in each,
     * so media scanners skip their contents. createNewFile leaves an existing marker alone. An
     * IOException on the first marker is printed and the second is not attempted.
     */
    public static void createNoMediaFiles() {
        String imageDir = Environment.getExternalStorageDirectory() + "/" + IMAGES_DIR;
        String videoDir = Environment.getExternalStorageDirectory() + "/" + VIDEOS_DIR;

        File imageDirObj = new File(imageDir);
        File videoDirObj = new File(videoDir);
        if (!imageDirObj.exists()) {
            imageDirObj.mkdirs();
        }
        if (!videoDirObj.exists()) {
            videoDirObj.mkdirs();
        }
        File imageTempFile = new File(imageDirObj, ".nomedia");
        File videoTempFile = new File(videoDirObj, ".nomedia");
        try {
            imageTempFile.createNewFile();
            videoTempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearCache() {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + BASE_DIR);
            boolean fExist = dir.isDirectory();
            if (fExist) {
                // Each entry of BASE_DIR is treated as a folder, and only the names listed
                // directly inside it are deleted; File.delete removes only files and empty
                // folders.
                File[] folders = dir.listFiles();
                if (folders != null) {
                    File folder;
                    for (int i = 0; i < folders.length; i++) {
                        folder = folders[i];
                        String[] children = folder.list();
                        if (children != null) {
                            for (String child : children) {
                                new File(folder, child).delete();
                            }
                        }
                    }
                    dir.delete();
                }

            }

            // A hidden folder at the storage root, emptied one level deep and then removed.
            File dir1 = new File(Environment.getExternalStorageDirectory() + "/.fCache");
            fExist = dir1.isDirectory();
            if (fExist) {
                String[] children = dir1.list();
                for (String child : children) {
                    new File(dir1, child).delete();
                }
                dir1.delete();
            }

            // A fixed subfolder of the public Pictures directory, emptied and removed the same
            // way.
            File dir2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/SquareCamera");
            fExist = dir2.isDirectory();
            if (fExist) {
                String[] children = dir2.list();
                for (String child : children) {
                    new File(dir2, child).delete();
                }
                dir2.delete();
            }
        } catch (Exception e) {
            DebugLog.logError(e.getMessage());
        }
    }

    /**
     * Empties a hidden data folder under the storage root one level deep, then removes the folder;
     * missing folders are ignored.
     */
    public static void clearDataFolder() {
        File dataDir = new File(Environment.getExternalStorageDirectory() + "/Northwind/.data");
        if (dataDir.isDirectory()) {
            String[] fileNames = dataDir.list();
            if (fileNames != null && fileNames.length > 0) {
                for (String child : fileNames) {
                    new File(dataDir, child).delete();
                }
            }
            dataDir.delete();
        }
    }

    /**
     * Matching is case-insensitive: jpg, jpeg and png map to images, mp4 to videos, m4a to audios,
     * and everything else, including an empty string, to documents. The result is relative to the
     * storage root.
     */
    public static String getDirForExtension(String ext) {
        if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png")) {
            return IMAGES_DIR;
        } else if (ext.equalsIgnoreCase("mp4")) {
            return VIDEOS_DIR;
        } else if (ext.equalsIgnoreCase("m4a")) {
            return AUDIOS_DIR;
        }
        return DOCUMENTS_DIR;
    }

    /**
     * With isFixCamera above Q, inserts an entry named token into the Video or Images collection
     * and returns its resolved File. With isFixCamera below that, it returns the capture folder
     * itself, created if absent, not a file in it. Without isFixCamera, token is passed to
     * createMediaFile as a file name, so its extension picks the folder.
     */
    public static File getOutputMediaFile(Context context, String token, String ext, boolean isFixCamera, boolean request_VideoCapture) {
        File folder;
        if (isFixCamera) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                // token is used as the display name as given; no extension is appended here.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, token);
                if (request_VideoCapture) {
                    values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, VIDEOS_RELATIVE_PATH);
                    values.put(MediaStore.Files.FileColumns.MIME_TYPE, "video/*");
                } else {
                    values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/*");
                    values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, PICTURES_RELATIVE_PATH);
                }

                ContentResolver resolver = context.getContentResolver();
                Uri collection = request_VideoCapture ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // No IS_PENDING is set, so the entry is visible as soon as it is inserted.
                Uri outUri = resolver.insert(collection, values);
                return new File(FileUtils.resolvePath(context, outUri));
            }
            else {

                if (request_VideoCapture) {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + VIDEOS_RELATIVE_PATH);
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + PICTURES_RELATIVE_PATH);
                }

                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }
        } else {
            folder = createMediaFile(context, token);
        }
        return folder;
    }

    public static void ensureReady() {
    }

    /**
     * Builds a file Uri from the file and returns the extension found by MimeTypeMap in its path,
     * e.g. /x/clip.mp4 gives mp4.
     */
    public static String getFileExtension(Context context, File file) {
        String type = null;
        Uri uri = Uri.fromFile(file);
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cR = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getExtensionFromMimeType(cR.getType(uri));
        } else {

            String path = file.getAbsolutePath();
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(
                    new File(path)).toString());
            type = extension;
        }
        return type;
    }

    private String getMimeType(File file) {
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    extension.toLowerCase());
        }
        if (mimeType == null)
            mimeType = "image/*";
        return mimeType;

    }

    /**
     * Returns null for null bytes or on any exception (the trace is printed). Otherwise it
     * replaces any existing file with exactly these bytes and returns its file Uri. The file's
     * folder is not created here.
     */
    public static Uri saveBytes(Context context, File file, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            MediaStorage.ensureReady();
            file.createNewFile();
            FileOutputStream os = new FileOutputStream(file);
            try {
                os.write(bytes);
                os.flush();
            } finally {
                // Closed in finally so the descriptor is released even when the write throws.
                os.close();
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes into a subfolder of the public Downloads directory, creating the folder when needed.
     * An existing file of that name is replaced. Returns the File, or null if bytes is null or
     * writing fails.
     */
    public static File saveQrCode(Context context, String fileName, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        File fDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Northwind QR");
        if (!fDir.isDirectory()) {
            fDir.mkdirs();
        }
        File file = new File(fDir, fileName);

        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream os = new FileOutputStream(file);
            try {
                os.write(bytes);
                os.flush();
            } finally {
                os.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Connects to the media scanner asynchronously; the scan request is issued only once the
     * connection callback fires. This is the only instance method, since it needs the scanner
     * field.
     */
    public void scanFile(final File file, Context context) {
        MediaScannerConnection.MediaScannerConnectionClient client = new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                if (scanner != null && file != null) {
                    scanner.scanFile(file.toString(), getMimeType(file));
                }
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (scanner != null) {
                    // Disconnects once the scan reports completion, ending the connection opened
                    // in scanFile.
                    scanner.disconnect();
                }
                DebugLog.logLong("TAG", "Finished scanning " + path);
            }

        };
        scanner = new MediaScannerConnection(context, client);
        scanner.connect();
    }
}
