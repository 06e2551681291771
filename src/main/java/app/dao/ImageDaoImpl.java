/*
 * Stores and reads Image rows in the tLoc_Image table through Room. Every write goes through one
 * INSERT OR REPLACE adapter built in the constructor. saveAll writes a batch and insert writes one
 * row, and insertImage, save and updateImage all forward to insert. Each read builds its SELECT
 * per call, binds the argument and copies every column into a new Image through its setters. Each
 * method first asserts it is off the main thread and owns its own transaction or cursor, so the
 * methods can be called in any order.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDaoImpl implements ImageDao {
  // Database that every statement, query and transaction here runs against; set once by the
  // constructor and never replaced.
  private final RoomDatabase __db;

  // Because the SQL is INSERT OR REPLACE, an Image that clashes with a stored row on a primary or
  // unique key replaces that row instead of failing. This is why insert, save and updateImage can
  // share one path.
  private final EntityInsertionAdapter<Image> __insertionAdapterOfImage;

  // Shared DELETE statement used by clearAll; it must be released after each use so the next call
  // can acquire it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImage = new EntityInsertionAdapter<Image>(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders, filled by bind in exactly this column order at positions 1 to 8; a
        // column added here must also be added to bind at the matching position.
        return "INSERT OR REPLACE INTO `tLoc_Image` (`uuid`,`Image`,`Url`,`Type`,`uuid_tChat`,`uuid_tUser`,`uuid_tJob`,`SyncStatus`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        // Each nullable string takes the bindNull branch when missing, so the column is stored as
        // SQL NULL.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getUuid_tChat() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid_tChat());
        }
        if (value.getUuid_tUser() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUuid_tUser());
        }
        if (value.getUuid_tJob() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuid_tJob());
        }
        // SyncStatus is a primitive int, so it is bound directly with no null branch; getPending
        // later picks rows by whether this value is non-zero.
        stmt.bindLong(8, value.getSyncStatus());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_Image";
        return _query;
      }
    };
  }

  // Room reads this list; it is empty because every column maps straight to a String or an int
  // with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<Image> images) {
    // Throws at once when called on the main thread, unless the database was built to allow
    // main-thread queries.
    __db.assertNotMainThread();
    // One transaction covers the whole list. If any row throws, endTransaction runs without the
    // success mark and the entire batch is rolled back. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImage.insert(images);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotMainThread();
    // Acquired before the transaction and released in the finally block, so the shared statement
    // goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause: every row is removed, pending or not.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Looks the image up by the uuid of the chat it belongs to.
  @Override
  public Image getByChatUuid(String uuid) {
    // With a null uuid the bound NULL makes uuid_tChat = ? never true in SQL, so the result is
    // null rather than the rows whose chat uuid is NULL.
    final String _sql = "SELECT * FROM tLoc_Image WHERE uuid_tChat = ?";
    // Pooled query with one argument slot; it is returned to the pool in the finally block below
    // and must not be touched after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if SELECT * no longer returns a named column, so a schema
      // change fails here instead of reading the wrong column.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "Image");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "Url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfUuidTChat = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChat");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "SyncStatus");
      final Image _result;
      // Only the first matching row is mapped. With no ORDER BY, which of several rows sharing a
      // chat uuid comes first is not defined. No match gives null.
      if(_cursor.moveToFirst()) {
        _result = new Image();
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _result.setImage(_tmpImage);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpUuid_tChat;
        if (_cursor.isNull(_cursorIndexOfUuidTChat)) {
          _tmpUuid_tChat = null;
        } else {
          _tmpUuid_tChat = _cursor.getString(_cursorIndexOfUuidTChat);
        }
        _result.setUuid_tChat(_tmpUuid_tChat);
        final String _tmpUuid_tUser;
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _tmpUuid_tUser = null;
        } else {
          _tmpUuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        _result.setUuid_tUser(_tmpUuid_tUser);
        final String _tmpUuid_tJob;
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _tmpUuid_tJob = null;
        } else {
          _tmpUuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
        }
        _result.setUuid_tJob(_tmpUuid_tJob);
        final int _tmpSyncStatus;
        // Read without an isNull check, since the Image field is a primitive int.
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.setSyncStatus(_tmpSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Image image) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImage.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Image> getPending() {
    // In SQL a NULL SyncStatus fails the != 0 test, so those rows are left out along with rows at
    // 0; any other value, negative included, counts as pending.
    final String _sql = "SELECT * FROM tLoc_Image WHERE SyncStatus != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "Image");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "Url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfUuidTChat = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChat");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "SyncStatus");
      // Capacity comes from the row count; a query with no matches returns an empty list, never
      // null.
      final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Image _item;
        _item = new Image();
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _item.setImage(_tmpImage);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpUuid_tChat;
        if (_cursor.isNull(_cursorIndexOfUuidTChat)) {
          _tmpUuid_tChat = null;
        } else {
          _tmpUuid_tChat = _cursor.getString(_cursorIndexOfUuidTChat);
        }
        _item.setUuid_tChat(_tmpUuid_tChat);
        final String _tmpUuid_tUser;
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _tmpUuid_tUser = null;
        } else {
          _tmpUuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        _item.setUuid_tUser(_tmpUuid_tUser);
        final String _tmpUuid_tJob;
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _tmpUuid_tJob = null;
        } else {
          _tmpUuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
        }
        _item.setUuid_tJob(_tmpUuid_tJob);
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _item.setSyncStatus(_tmpSyncStatus);
        _result.add(_item);
      }
      // The cursor and pooled statement are freed in finally even if mapping a row throws, so no
      // half-read cursor is left open.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertImage(final Image image) {
    // Same INSERT OR REPLACE path as insert, in its own transaction.
    insert(image);
  }

  @Override
  public void save(final Image image) {
    // Forwards to insert, so saving an image with an existing key replaces the stored row.
    insert(image);
  }

  @Override
  public void updateImage(final Image image) {
    // Forwards to insert, so the update works by replacing the whole row with every column from
    // the given Image, not by changing single columns.
    insert(image);
  }
}
