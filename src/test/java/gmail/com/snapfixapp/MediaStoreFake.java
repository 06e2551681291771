/*
 * Stands in for MediaStore in tests. Insert creates the folder and remembers a File, returning its
 * id. Query and openFile map a URI's id back to that File.
 */
package gmail.com.snapfixapp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The device's MediaStore for tests (Robolectric has none): an inserted entry is a file under
 * external storage at its RELATIVE_PATH and DISPLAY_NAME, and queries give that path as _data.
 */
public class MediaStoreFake extends ContentProvider {
    /**
     * A URI's id is its 1-based index here; entries are never removed, so ids stay valid.
     */
    private final List<File> files = new ArrayList<>();

    public static void install() {
        // Registers under MediaStore's authority, so resolver calls for MediaStore URIs reach this
        // provider.
        Robolectric.buildContentProvider(MediaStoreFake.class).create(MediaStore.AUTHORITY);
        // FileProvider keeps the storage roots it first read, an earlier test's folders.
        try {
            // Reflection on a private field; if it is absent, setup fails with
            // IllegalStateException.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String dir = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        // A null RELATIVE_PATH puts the file at the storage root.
        File folder = new File(Environment.getExternalStorageDirectory(), dir == null ? "" : dir);
        folder.mkdirs();
        files.add(new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
        // The id is the list size after adding, so the first insert gets /1 and the second /2.
        return ContentUris.withAppendedId(uri, files.size());
    }

    private File file(Uri uri) {
        // An id of 0 or beyond the inserts throws IndexOutOfBoundsException.
        return files.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
        // Always one row with one column, whatever the projection or selection.
        cursor.addRow(new Object[] {file(uri).getAbsolutePath()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode string, such as "w" or "rw", is turned into ParcelFileDescriptor flags.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Reports one row changed but changes nothing.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Removes nothing and reports zero rows.
        return 0;
    }
}
