/*
 * Stores and reads per-user preference rows in the table tLoc_Log_UserGdpr through Room. All
 * writes of whole rows go through one insertion adapter whose INSERT OR REPLACE overwrites any row
 * that conflicts on a key. The fSyncStatus column drives a sync cycle. getUnsynced reads rows
 * whose status is 1, and updateSyncStatus sets a new status on every row of one user. deleteAll
 * moves rows whose status is 3 back to 1, so getUnsynced returns them again. Every write runs in
 * its own transaction. Shared statements are acquired before that transaction and released in a
 * finally block.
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

import gmail.com.snapfixapp.model.UserGdpr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserGdprDaoImpl implements UserGdprDao {
  // Database that every statement and query in this class runs against; the adapter and shared
  // statements are built on it in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserGdpr> __insertionAdapterOfUserGdpr;

  // Each shared statement compiles its SQL once and is reused; every use must pair acquire with
  // release, or the statement stays checked out.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserGdprDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserGdpr = new EntityInsertionAdapter<UserGdpr>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order that bind must follow, from id at 1 to
        // fSyncStatus at 11.
        return "INSERT OR REPLACE INTO `tLoc_Log_UserGdpr` (`id`,`uuid`,`uuid_tUser`,`fCreatedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`fDeleted`,`fReceiveAccountUpdates`,`fReceiveGroupTaskUpdates`,`fReceiveProductFeatureUpdates`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGdpr value) {
        // Every String field is checked for null and bound as SQL NULL, while primitive fields are
        // bound directly; int fields widen to long in bindLong.
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.uuid_tUser == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuid_tUser);
        }
        stmt.bindLong(4, value.fCreatedTs);
        stmt.bindLong(5, value.fServerTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.uuid_tUser_CreatedBy);
        }
        stmt.bindLong(7, value.fDeleted);
        stmt.bindLong(8, value.fReceiveAccountUpdates);
        stmt.bindLong(9, value.fReceiveGroupTaskUpdates);
        stmt.bindLong(10, value.fReceiveProductFeatureUpdates);
        stmt.bindLong(11, value.fSyncStatus);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_Log_UserGdpr";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on the user column, not the row id, so every row of that user
        // gets the new status.
        final String _query = "UPDATE tLoc_Log_UserGdpr SET fSyncStatus = ? WHERE uuid_tUser = ?";
        return _query;
      }
    };
    // Resets rows with sync status 3 back to status 1.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Log_UserGdpr SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  // Always empty: no column of this entity needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final ArrayList<UserGdpr> rows) {
    // Room guard run before each blocking database call in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception part-way through rolls back
      // the rows already written.
      __insertionAdapterOfUserGdpr.insert(rows);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise the changes
      // are rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally, so it returns to
    // the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void updateSyncStatus(final String uuidTUser, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
    int _argIndex = 1;
    // Status goes to placeholder 1 and the user id to placeholder 2, matching their order in the
    // UPDATE. A null user id binds NULL, and since = NULL never matches in SQL, no row changes.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (uuidTUser == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuidTUser);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSync.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No row is removed. For example, a row with fSyncStatus 3 becomes 1 and is then eligible for
    // getUnsynced, while rows at 1 or 2 stay untouched.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UserGdpr findByUser(final String uuidTUser) {
    // Several rows may share a user; only the first row the cursor yields is mapped, and with no
    // ORDER BY that choice is not fixed by the query.
    final String _sql = "select * from tLoc_Log_UserGdpr where uuid_tUser = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTUser);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly on the calling thread; no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFReceiveAccountUpdates = CursorUtil.getColumnIndexOrThrow(_cursor, "fReceiveAccountUpdates");
      final int _cursorIndexOfFReceiveGroupTaskUpdates = CursorUtil.getColumnIndexOrThrow(_cursor, "fReceiveGroupTaskUpdates");
      final int _cursorIndexOfFReceiveProductFeatureUpdates = CursorUtil.getColumnIndexOrThrow(_cursor, "fReceiveProductFeatureUpdates");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final UserGdpr _result;
      // An empty result gives null, so callers must handle a missing row.
      if (_cursor.moveToFirst()) {
        _result = new UserGdpr();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        // Only the three String columns are null-checked; every other column is read straight into
        // a primitive field.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _result.uuid_tUser = null;
        } else {
          _result.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _result.uuid_tUser_CreatedBy = null;
        } else {
          _result.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        _result.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fReceiveAccountUpdates = _cursor.getInt(_cursorIndexOfFReceiveAccountUpdates);
        _result.fReceiveGroupTaskUpdates = _cursor.getInt(_cursorIndexOfFReceiveGroupTaskUpdates);
        _result.fReceiveProductFeatureUpdates = _cursor.getInt(_cursorIndexOfFReceiveProductFeatureUpdates);
        _result.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run after the return value is built, and they
      // also run if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserGdpr> getUnsynced(final int limit) {
    // Only status 1 rows are selected. A limit of 0 yields an empty list, and in SQLite a negative
    // LIMIT sets no upper bound.
    final String _sql = "SELECT * FROM tLoc_Log_UserGdpr WHERE fSyncStatus = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFReceiveAccountUpdates = CursorUtil.getColumnIndexOrThrow(_cursor, "fReceiveAccountUpdates");
      final int _cursorIndexOfFReceiveGroupTaskUpdates = CursorUtil.getColumnIndexOrThrow(_cursor, "fReceiveGroupTaskUpdates");
      final int _cursorIndexOfFReceiveProductFeatureUpdates = CursorUtil.getColumnIndexOrThrow(_cursor, "fReceiveProductFeatureUpdates");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // The list is presized to the cursor's row count, which never exceeds the bound limit.
      final List<UserGdpr> _result = new ArrayList<UserGdpr>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once and the loop
      // ends when it returns false.
      while(_cursor.moveToNext()) {
        final UserGdpr _item;
        _item = new UserGdpr();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _item.uuid_tUser = null;
        } else {
          _item.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _item.uuid_tUser_CreatedBy = null;
        } else {
          _item.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        _item.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fReceiveAccountUpdates = _cursor.getInt(_cursorIndexOfFReceiveAccountUpdates);
        _item.fReceiveGroupTaskUpdates = _cursor.getInt(_cursorIndexOfFReceiveGroupTaskUpdates);
        _item.fReceiveProductFeatureUpdates = _cursor.getInt(_cursorIndexOfFReceiveProductFeatureUpdates);
        _item.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final UserGdpr settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single row goes through the same INSERT OR REPLACE adapter in its own transaction.
      __insertionAdapterOfUserGdpr.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final ArrayList<UserGdpr> rows) {
    // Delegates to insertAll, so the same single-transaction, replace-on-conflict behaviour
    // applies.
    insertAll(rows);
  }
}
