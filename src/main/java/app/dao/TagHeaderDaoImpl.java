/*
 * Reads and writes tag header rows in tLoc_TagHeader and tracks their sync state in the
 * fSyncStatus column. The constructor prepares an insert adapter, an update adapter keyed on uuid,
 * and three shared statements. Each write method wraps one of these in a transaction. Each read
 * method binds its argument to a pooled query, maps cursor rows into TagHeader objects, then
 * closes the cursor and releases the query. getUnsynced hands out rows at status 1,
 * updateSyncStatus sets the status for one uuid, and the remaining public methods forward to
 * findByUser, findByUuid or insertAll.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.TagHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class TagHeaderDaoImpl implements TagHeaderDao {
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE; insertAll uses it, and insertTagHeaders and saveAll
   * reach it through insertAll.
   */
  private final EntityInsertionAdapter<TagHeader> __insertionAdapterOfTagHeader;

  /**
   * Rewrites every column of the row whose uuid equals the object's uuid; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<TagHeader> __updateAdapterOfTagHeader;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Sets fSyncStatus for one uuid; both placeholders are filled on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  /**
   * Moves rows from fSyncStatus 3 back to 1; deleteAll runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetSyncStatus;

  /**
   * Every adapter and statement is built on the database passed here, and each compiles its SQL
   * when first acquired.
   */
  public TagHeaderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagHeader = new EntityInsertionAdapter<TagHeader>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with a stored one on a unique or primary key
        // replaces it, so inserting the same tag again leaves one row with the new values.
        return "INSERT OR REPLACE INTO `tLoc_TagHeader` (`id`,`uuid`,`uuid_tBusiness`,`fName`,`fIcon`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, TagHeader value) {
        // Placeholders 1 to 11 follow the column list above; id, the timestamps and fSyncStatus
        // are bound as numbers with no null check.
        __stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, value.uuid);
        }
        if (value.uuid_tBusiness == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.uuid_tBusiness);
        }
        if (value.fName == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.fName);
        }
        if (value.fIcon == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.fIcon);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, and reads turn any non-zero value back into true.
        _tmp = value.fDeleted ? 1 : 0;
        __stmt.bindLong(6, _tmp);
        __stmt.bindLong(7, value.fCreatedTs);
        __stmt.bindLong(8, value.fModifiedTs);
        if (value.uuid_tUser_CreatedBy == null) {
          __stmt.bindNull(9);
        } else {
          __stmt.bindString(9, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          __stmt.bindNull(10);
        } else {
          __stmt.bindString(10, value.uuid_tUser_ModifiedBy);
        }
        __stmt.bindLong(11, value.fSyncStatus);
      }
    };
    this.__updateAdapterOfTagHeader = new EntityDeletionOrUpdateAdapter<TagHeader>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement and throw, leaving the row
        // as it was. The WHERE clause matches on uuid, so an object with a null uuid updates no
        // row, because uuid = NULL is never true.
        return "UPDATE OR ABORT `tLoc_TagHeader` SET `id` = ?,`uuid` = ?,`uuid_tBusiness` = ?,`fName` = ?,`fIcon` = ?,`fDeleted` = ?,`fCreatedTs` = ?,`fModifiedTs` = ?,`uuid_tUser_CreatedBy` = ?,`uuid_tUser_ModifiedBy` = ?,`fSyncStatus` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, TagHeader value) {
        // Positions 1 to 11 set the columns; position 12 is the WHERE uuid, bound again from the
        // same field, so the uuid column is written back unchanged.
        __stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, value.uuid);
        }
        if (value.uuid_tBusiness == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.uuid_tBusiness);
        }
        if (value.fName == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.fName);
        }
        if (value.fIcon == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.fIcon);
        }
        final int _tmp;
        _tmp = value.fDeleted ? 1 : 0;
        __stmt.bindLong(6, _tmp);
        __stmt.bindLong(7, value.fCreatedTs);
        __stmt.bindLong(8, value.fModifiedTs);
        if (value.uuid_tUser_CreatedBy == null) {
          __stmt.bindNull(9);
        } else {
          __stmt.bindString(9, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          __stmt.bindNull(10);
        } else {
          __stmt.bindString(10, value.uuid_tUser_ModifiedBy);
        }
        __stmt.bindLong(11, value.fSyncStatus);
        if (value.uuid == null) {
          __stmt.bindNull(12);
        } else {
          __stmt.bindString(12, value.uuid);
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row, whatever its business, fDeleted or fSyncStatus.
        final String _query = "DELETE FROM tLoc_TagHeader";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_TagHeader SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows at status 3 change; rows at any other status stay as they are, and no row is
        // added or removed.
        final String _query = "UPDATE tLoc_TagHeader SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * All rows go through one try block. If any row throws, setTransactionSuccessful() is never reached and control goes
   * straight to endTransaction() in finally.
   */
  @Override
  public void insertAll(List<? extends TagHeader> tagHeaders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound through the insertion adapter; an empty list commits a transaction
      // that wrote nothing.
      __insertionAdapterOfTagHeader.insert(tagHeaders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement comes from acquire() before the try, and release() hands it back in finally after endTransaction().
    // This happens whether executeUpdateDelete() succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // Clears all tag headers, synced or not; on an empty table it deletes nothing and still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void updateSyncStatus(String tagUuid, int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
    // Binding follows the SQL: status fills the SET placeholder (1) and tagUuid fills the WHERE
    // placeholder (2). Both are bound on every call, so nothing carries over from an earlier use
    // of the shared statement.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null tagUuid binds NULL, which uuid = ? never matches, so no row changes.
    if (tagUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tagUuid);
    }
    __db.beginTransaction();
    try {
      // Setting a row to status 1 puts it back into getUnsynced's results. An unknown uuid updates
      // zero rows, and the returned count is not checked, so no error is raised.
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
    // This uses the reset statement rather than a delete: every row at fSyncStatus 3 is set to 1,
    // and no row is removed. For example, rows at statuses 1, 3, 3, 2 become 1, 1, 1, 2, and the
    // two changed rows then appear in getUnsynced.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetSyncStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetSyncStatus.release(_stmt);
    }
  }

  @Override
  public TagHeader findByUuid(String uuid) {
    // A null uuid binds NULL, which never equals a stored uuid, so the method returns null.
    final String _sql = "SELECT * FROM tLoc_TagHeader WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, with no in-memory copy and no cancellation signal, and it stays
    // open until finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "fIcon");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final TagHeader _result;
      // Only the first matching row is read; with no match the method returns null rather than an
      // empty TagHeader.
      if (_cursor.moveToFirst()) {
        _result = new TagHeader();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _result.uuid_tBusiness = null;
        } else {
          _result.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _result.fName = null;
        } else {
          _result.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFIcon)) {
          _result.fIcon = null;
        } else {
          _result.fIcon = _cursor.getString(_cursorIndexOfFIcon);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmp != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _result.uuid_tUser_CreatedBy = null;
        } else {
          _result.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _result.uuid_tUser_ModifiedBy = null;
        } else {
          _result.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _result.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs on success and on any exception, so neither the cursor nor the pooled query is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByBusiness(String userUuid) {
    // The argument is compared with uuid_tBusiness. Unlike findByUser, the count includes rows
    // whose fDeleted is set.
    final String _sql = "SELECT COUNT(*) from tLoc_TagHeader where uuid_tBusiness = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY yields one row, so the else branch is only a fallback; a null
      // argument matches nothing and gives 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TagHeader> findByUser(String userUuid) {
    // Filters on uuid_tBusiness, leaves out rows with fDeleted set, and sorts by id ascending. For
    // example, rows with ids 5 (deleted), 2 and 9 for the same business come back as 2 then 9. No
    // match gives an empty list.
    final String _sql = "select * from tLoc_TagHeader where uuid_tBusiness = ? AND fDeleted = 0 order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "fIcon");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // The list is sized from the row count; moveToNext starts before the first row, so the loop
      // visits each row once.
      final List<TagHeader> _result = new ArrayList<TagHeader>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TagHeader _item;
        _item = new TagHeader();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFIcon)) {
          _item.fIcon = null;
        } else {
          _item.fIcon = _cursor.getString(_cursorIndexOfFIcon);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmp != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _item.uuid_tUser_CreatedBy = null;
        } else {
          _item.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _item.uuid_tUser_ModifiedBy = null;
        } else {
          _item.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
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

  @Override
  public void update(TagHeader tagHeader) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which is ignored here; an object whose uuid
      // matches no row changes nothing and the transaction still commits.
      __updateAdapterOfTagHeader.handle(tagHeader);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TagHeader> getUnsynced(int limit) {
    // Returns only status 1 rows, smallest fModifiedTs first, and at most limit of them. For
    // example, a limit of 2 over unsynced rows with fModifiedTs 30, 10 and 20 returns the rows at
    // 10 and 20. A limit of 0 gives an empty list, and in SQLite a negative LIMIT means no limit.
    final String _sql = "SELECT * FROM tLoc_TagHeader WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "fIcon");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final List<TagHeader> _result = new ArrayList<TagHeader>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TagHeader _item;
        _item = new TagHeader();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFIcon)) {
          _item.fIcon = null;
        } else {
          _item.fIcon = _cursor.getString(_cursorIndexOfFIcon);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmp != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _item.uuid_tUser_CreatedBy = null;
        } else {
          _item.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _item.uuid_tUser_ModifiedBy = null;
        } else {
          _item.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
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

  /**
   * getByBusiness, getTagHeaders, getTagHeadersByBusiness and getTagHeadersByBusinessUuid each
   * return findByUser's list, so all four share its filter on non-deleted rows and its ordering by
   * id.
   */
  @Override
  public List<TagHeader> getByBusiness(String userUuid) {
    return findByUser(userUuid);
  }

  @Override
  public List<TagHeader> getTagHeaders(String userUuid) {
    return findByUser(userUuid);
  }

  @Override
  public List<TagHeader> getTagHeadersByBusiness(String userUuid) {
    return findByUser(userUuid);
  }

  @Override
  public List<TagHeader> getTagHeadersByBusinessUuid(String userUuid) {
    return findByUser(userUuid);
  }

  /**
   * getByUuid and getTagHeader each return findByUuid's result, which is null when no row matches.
   */
  @Override
  public TagHeader getByUuid(String uuid) {
    return findByUuid(uuid);
  }

  @Override
  public TagHeader getTagHeader(String uuid) {
    return findByUuid(uuid);
  }

  /**
   * insertTagHeaders and saveAll both go through insertAll, so each call runs as one transaction
   * that keeps either the whole list or none of it.
   */
  @Override
  public void insertTagHeaders(ArrayList<TagHeader> tagHeaders) {
    insertAll(tagHeaders);
  }

  @Override
  public void saveAll(ArrayList<TagHeader> tagHeaders) {
    insertAll(tagHeaders);
  }
}
