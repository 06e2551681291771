/*
 * Keeps log rows of a user viewing a business in tLoc_Log_BusinessViewedUser and tracks each row's
 * state in fSyncStatus. Rows enter through one INSERT OR REPLACE adapter (insert for one row,
 * saveAll for a batch). getUnsynced, and getLimited through it, return up to a limit of rows whose
 * status is neither 0 nor 3. updateSyncStatus and deleteViewedLog then set the status of one user
 * and business pair, and deleteAll moves status-3 rows back to 1 so getUnsynced picks them up
 * again. Each update acquires a shared statement built in the constructor, runs it in its own
 * transaction and releases it in finally.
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

import gmail.com.snapfixapp.model.LogBusinessViewedUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogBusinessViewedUserDaoImpl implements LogBusinessViewedUserDao {
  // Database used by every statement, query and transaction here; set once in the constructor.
  private final RoomDatabase __db;

  // Writes all nine columns, id included. With INSERT OR REPLACE, a row that clashes with a stored
  // one on a primary or unique key replaces it.
  private final EntityInsertionAdapter<LogBusinessViewedUser> __insertionAdapterOfLogBusinessViewedUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Sets fSyncStatus to 0 for one user and business pair; used by deleteViewedLog.
  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  // Like the statement above, but the status value is the first placeholder; used by
  // updateSyncStatus.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

  // Moves every status-3 row to 1; used by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfResetSynced;

  public LogBusinessViewedUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogBusinessViewedUser = new EntityInsertionAdapter<LogBusinessViewedUser>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders, filled by bind at positions 1 to 9 in this column order.
        return "INSERT OR REPLACE INTO `tLoc_Log_BusinessViewedUser` (`id`,`uuid`,`uuid_tUser`,`uuid_tBusiness`,`fViewedTs`,`fCreatedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogBusinessViewedUser value) {
        // id and the three timestamps are primitives and are always bound as numbers; only the
        // string columns can become NULL.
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
        if (value.uuid_tBusiness == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid_tBusiness);
        }
        stmt.bindLong(5, value.fViewedTs);
        stmt.bindLong(6, value.fCreatedTs);
        stmt.bindLong(7, value.fServerTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.uuid_tUser_CreatedBy);
        }
        stmt.bindLong(9, value.fSyncStatus);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_Log_BusinessViewedUser";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Log_BusinessViewedUser SET fSyncStatus = 0 WHERE uuid_tUser =? AND uuid_tBusiness =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Log_BusinessViewedUser SET fSyncStatus = ? WHERE uuid_tUser = ? AND uuid_tBusiness = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No placeholders, so the statement is run with no binding. Rows at 3 are skipped by
        // getUnsynced until this update sets them to 1.
        final String _query = "UPDATE tLoc_Log_BusinessViewedUser SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<LogBusinessViewedUser> logViewedBusiness) {
    // Throws when called on the main thread unless allowed. A single transaction makes the batch
    // all or nothing, so if one row fails, none of the list is kept.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogBusinessViewedUser.insert(logViewedBusiness);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the sync status of the rows for the given user and business.
  @Override
  public void updateSyncStatus(final String uuid_tUser, final String uuid_tBusiness,
      final int syncStatus) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the status, then the user and then the business, matching the SQL. This
    // differs from the order of the method's parameters.
    _stmt.bindLong(_argIndex, syncStatus);
    _argIndex = 2;
    // A null user or business binds NULL, and = NULL matches no row in SQL, so the update then
    // changes nothing.
    if (uuid_tUser == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid_tUser);
    }
    _argIndex = 3;
    if (uuid_tBusiness == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid_tBusiness);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, in finally, so the shared statement is free for the
      // next call even if the update throws.
      __preparedStmtOfUpdateSyncStatus.release(_stmt);
    }
  }

  @Override
  public LogBusinessViewedUser findByBusinessAndUser(String uuid_tUser, String uuid_tBusiness) {
    final String _sql = "select * from tLoc_Log_BusinessViewedUser where uuid_tUser = ? AND uuid_tBusiness = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuid_tUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid_tUser);
    }
    _argIndex = 2;
    if (uuid_tBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid_tBusiness);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow makes a renamed or dropped column fail here instead of silently
      // reading defaults.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFViewedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fViewedTs");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final LogBusinessViewedUser _result;
      if(_cursor.moveToFirst()) {
        _result = new LogBusinessViewedUser();
        final int _tmpId;
        // id is read as an int, so the value stored in the column must fit in an int to come back
        // unchanged.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _result.uuid_tBusiness = null;
        } else {
          _result.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        _result.fViewedTs = _cursor.getLong(_cursorIndexOfFViewedTs);
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _result.uuid_tUser_CreatedBy = null;
        } else {
          _result.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        _result.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Moves every row with sync status 3 back to sync status 1.
  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetSynced.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetSynced.release(_stmt);
    }
  }

  @Override
  public List<LogBusinessViewedUser> getUnsynced(int limit) {
    // Rows whose status is anything other than 0 or 3 are returned; a NULL status fails both tests
    // in SQL and is left out. With no ORDER BY, which rows fall inside the limit is not defined.
    final String _sql = "SELECT * from tLoc_Log_BusinessViewedUser where fSyncStatus != 0 AND fSyncStatus != 3 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The caller's limit is bound as a number: 0 gives an empty list, and in SQLite a negative
    // LIMIT means no limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFViewedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fViewedTs");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // Capacity comes from the row count; no qualifying rows gives an empty list, never null.
      final List<LogBusinessViewedUser> _result = new ArrayList<LogBusinessViewedUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogBusinessViewedUser _item;
        _item = new LogBusinessViewedUser();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        _item.fViewedTs = _cursor.getLong(_cursorIndexOfFViewedTs);
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _item.uuid_tUser_CreatedBy = null;
        } else {
          _item.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        _item.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets sync status 0 on the rows for the given user and business.
  @Override
  public void deleteViewedLog(final String uuid_tUser, final String uuid_tBusiness) {
    __db.assertNotMainThread();
    // Two placeholders, user then business; a null in either matches no row, so nothing is marked.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynced.acquire();
    int _argIndex = 1;
    if (uuid_tUser == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid_tUser);
    }
    _argIndex = 2;
    if (uuid_tBusiness == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid_tBusiness);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is returned even when the update throws.
      __preparedStmtOfMarkSynced.release(_stmt);
    }
  }

  @Override
  public void insert(final LogBusinessViewedUser logViewedBusiness) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Even a single insert runs in its own transaction, so it is committed only if the adapter
      // returns normally.
      __insertionAdapterOfLogBusinessViewedUser.insert(logViewedBusiness);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogBusinessViewedUser> getLimited(int limit) {
    // Delegates to getUnsynced with the same limit, so it also skips rows at status 0 or 3 instead
    // of returning any rows.
    return getUnsynced(limit);
  }
}
