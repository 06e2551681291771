/*
 * Records which user viewed which job in tLoc_Log_JobViewedUser and tracks the sync status of each
 * record. Lookups and status updates address rows by the pair uuid_tUser and uuid_tJob instead of
 * by uuid. findByJobAndUser returns one such row, and updateSyncStatus changes every row that has
 * the pair. getUnsynced lists rows at status 1, and deleteAll returns rows from status 3 to status
 * 1 so they are listed again. insert and saveAll share one upsert adapter, each write opens its
 * own transaction, and shared statements are released after every use.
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

import gmail.com.snapfixapp.model.LogJobViewedUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps only the database and its prepared statements as state, so each call acts only through the
 * table.
 */
public final class JobViewedUserDaoImpl implements LogJobViewedUserDao {
  private final RoomDatabase __db;

  /**
   * Upsert adapter: a row that conflicts on a unique or primary key overwrites the stored row.
   */
  private final EntityInsertionAdapter<LogJobViewedUser> __insertionAdapterOfLogJobViewedUser;

  /**
   * Shared statement that removes every row of the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Keyed by user and job together rather than by uuid, so one execution can change several rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

  /**
   * Holds the status reset from 3 to 1; deleteAll() runs this statement, not the DELETE above.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll_1;

  public JobViewedUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogJobViewedUser = new EntityInsertionAdapter<LogJobViewedUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tLoc_Log_JobViewedUser` (`id`,`uuid`,`uuid_tUser`,`uuid_tBusiness`,`uuid_tJob`,`fViewedTs`,`fCreatedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogJobViewedUser value) {
        // The ten placeholders follow the column order in createQuery, from id at 1 to fSyncStatus
        // at 10.
        stmt.bindLong(1, value.id);
        // Each nullable String is bound as NULL when missing instead of being passed to
        // bindString.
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
        if (value.uuid_tJob == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uuid_tJob);
        }
        // The viewed timestamp is bound as a long, like the creation and server timestamps after
        // it.
        stmt.bindLong(6, value.fViewedTs);
        stmt.bindLong(7, value.fCreatedTs);
        stmt.bindLong(8, value.fServerTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.uuid_tUser_CreatedBy);
        }
        stmt.bindLong(10, value.fSyncStatus);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_Log_JobViewedUser";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Log_JobViewedUser SET fSyncStatus = ? WHERE uuid_tUser = ? AND uuid_tJob = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Log_JobViewedUser SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LogJobViewedUser view) {
    // Throws if this thread is inside a suspending Room transaction, because this call blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR REPLACE, saving a view record whose key already exists replaces the stored
      // record.
      __insertionAdapterOfLogJobViewedUser.insert(view);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final ArrayList<LogJobViewedUser> views) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure part of the way through leaves none of
      // the views saved.
      __insertionAdapterOfLogJobViewedUser.insert(views);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the sync status of the view rows for the given user and job.
  @Override
  public void updateSyncStatus(final String userUuid, final String jobUuid, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
    int _argIndex = 1;
    // The status takes placeholder 1, the user takes 2 and the job takes 3, which is the order
    // they appear in the UPDATE.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // If either argument is null it binds NULL, which no row equals, so the update then changes
    // nothing.
    if (userUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userUuid);
    }
    _argIndex = 3;
    if (jobUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobUuid);
    }
    __db.beginTransaction();
    try {
      // Every row with this user and job pair gets the status. For example, two view records by
      // the same user on one job are both updated.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the statement can be acquired again after a failed update.
      __preparedStmtOfUpdateSyncStatus.release(_stmt);
    }
  }

  @Override
  public LogJobViewedUser findByJobAndUser(final String userUuid, final String jobUuid) {
    // Arguments are bound user first and job second, matching the WHERE clause even though the
    // method name lists the job first.
    final String _sql = "select * from tLoc_Log_JobViewedUser where uuid_tUser = ? AND uuid_tJob = ?";
    // The 2 is the number of placeholders the pooled query reserves.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUuid);
    }
    _argIndex = 2;
    if (jobUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobUuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, so it blocks for the length of the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, and a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfFViewedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fViewedTs");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final LogJobViewedUser _result;
      // Only the first row is mapped. With several matches and no ORDER BY, which one comes first
      // is not fixed. No match, including a null argument, returns null.
      if(_cursor.moveToFirst()) {
        _result = new LogJobViewedUser();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL text column becomes a Java null instead of an empty string.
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
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _result.uuid_tJob = null;
        } else {
          _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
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
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Executes the status reset statement, so no row is actually removed here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll_1.acquire();
    __db.beginTransaction();
    try {
      // Example: statuses 3, 3 and 1 become 1, 1 and 1, and getUnsynced with a limit of 10 then
      // returns all three rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll_1.release(_stmt);
    }
  }

  @Override
  public List<LogJobViewedUser> getUnsynced(final int limit) {
    // With no ORDER BY, the rows kept by LIMIT are in no fixed order. A limit of 0 yields none,
    // and a negative limit yields every row at status 1.
    final String _sql = "SELECT * FROM tLoc_Log_JobViewedUser WHERE fSyncStatus = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once and then reused for every row in the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfFViewedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fViewedTs");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // Sized from the row count, so an empty result is an empty list, never null.
      final List<LogJobViewedUser> _result = new ArrayList<LogJobViewedUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogJobViewedUser _item;
        _item = new LogJobViewedUser();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Text columns are checked for NULL first so that a stored NULL stays a Java null.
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
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _item.uuid_tJob = null;
        } else {
          _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
        }
        // Timestamps are read as longs, matching how bind stored them.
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
      // Closing and releasing in finally frees the cursor and the pooled query even if a row fails
      // to map.
      _cursor.close();
      _statement.release();
    }
  }
}
