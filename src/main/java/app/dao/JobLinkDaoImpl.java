/*
 * Stores, looks up and updates job-link rows in the SQLite table tLoc_JobJobLink through Room,
 * moving the thirteen columns it writes and reads to and from JobLink objects. Writes go through
 * an insertion adapter (insert or replace), an update adapter keyed on uuid, and three shared
 * prepared statements, each run inside its own transaction. Reads bind their arguments into a
 * pooled query, walk a cursor and copy each column into a new JobLink. The fSyncStatus column
 * links several methods: getUnsynced returns rows at 1, updateSyncStatus sets any value for one
 * uuid, and deleteAll moves rows from 3 back to 1.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobLink;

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

/**
 * Every method runs synchronously on the caller's thread. Each public method either calls
 * assertNotSuspendingTransaction itself or forwards to one that does. Several methods at the end
 * are plain aliases that forward to findLink, saveAll, insertJobLink or updateLink.
 */
public final class JobLinkDaoImpl implements JobLinkDao {
  /**
   * Database that every adapter and statement below is bound to; its beginTransaction and
   * endTransaction calls bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Used by saveAll and insertJobLink, and through them by the insertAll, insertOrUpdate and
   * insert aliases.
   */
  private final EntityInsertionAdapter<JobLink> __insertionAdapterOfJobLink;

  /**
   * Used only by updateLink. It finds the row to change by uuid, not by id.
   */
  private final EntityDeletionOrUpdateAdapter<JobLink> __updateAdapterOfJobLink;

  /**
   * Holder for the DELETE with no WHERE clause; run only by clearAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Holder for a statement taking a status and then a uuid; run only by updateSyncStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  /**
   * Holder for the argument-free status reset; run only by deleteAll, which therefore removes no
   * rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetSync;

  /**
   * Builds the adapters and statement holders but runs no SQL; each write method later takes the
   * object it needs from these fields.
   */
  public JobLinkDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobLink = new EntityInsertionAdapter<JobLink>(__db) {
      @Override
      public String createQuery() {
        // On a primary-key or unique conflict SQLite deletes the existing row and inserts this
        // one. The bind positions in bind() follow this column list one to one: position 1 is id and
        // position 13 is fSyncStatus.
        return "INSERT OR REPLACE INTO `tLoc_JobJobLink` (`id`,`uuid`,`uuid_tJob_a`,`uuid_tJob_b`,`uuid_tBusiness_a`,`uuid_tBusiness_b`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final JobLink value) {
        // Each nullable text field is checked first, so that a Java null is written as SQL NULL
        // through bindNull. The numeric fields are bound directly with bindLong.
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.uuidJobA == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuidJobA);
        }
        if (value.uuidJobB == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuidJobB);
        }
        if (value.uuidBusinessA == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uuidBusinessA);
        }
        if (value.uuidBusinessB == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.uuidBusinessB);
        }
        // deleted, the three timestamps and syncStatus are read from primitive fields, so these
        // five positions never receive NULL.
        stmt.bindLong(7, value.deleted);
        stmt.bindLong(8, value.createdTs);
        stmt.bindLong(9, value.modifiedTs);
        stmt.bindLong(10, value.serverTs);
        if (value.uuidUserCreatedBy == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uuidUserCreatedBy);
        }
        if (value.uuidUserModifiedBy == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uuidUserModifiedBy);
        }
        stmt.bindLong(13, value.syncStatus);
      }
    };
    this.__updateAdapterOfJobLink = new EntityDeletionOrUpdateAdapter<JobLink>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert's thirteen columns in the same order, so positions 1 to
        // 13 bind exactly as in the insertion adapter and position 14 is the extra WHERE key.
        return "UPDATE OR ABORT `tLoc_JobJobLink` SET `id` = ?,`uuid` = ?,`uuid_tJob_a` = ?,`uuid_tJob_b` = ?,`uuid_tBusiness_a` = ?,`uuid_tBusiness_b` = ?,`fDeleted` = ?,`fCreatedTs` = ?,`fModifiedTs` = ?,`fServerTs` = ?,`uuid_tUser_CreatedBy` = ?,`uuid_tUser_ModifiedBy` = ?,`fSyncStatus` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final JobLink value) {
        // Every column, id and uuid included, is overwritten. The row keeps the uuid it was
        // matched by only because positions 2 and 14 both bind value.uuid.
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.uuidJobA == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuidJobA);
        }
        if (value.uuidJobB == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuidJobB);
        }
        if (value.uuidBusinessA == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uuidBusinessA);
        }
        if (value.uuidBusinessB == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.uuidBusinessB);
        }
        stmt.bindLong(7, value.deleted);
        stmt.bindLong(8, value.createdTs);
        stmt.bindLong(9, value.modifiedTs);
        stmt.bindLong(10, value.serverTs);
        if (value.uuidUserCreatedBy == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uuidUserCreatedBy);
        }
        if (value.uuidUserModifiedBy == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uuidUserModifiedBy);
        }
        stmt.bindLong(13, value.syncStatus);
        // Binds the WHERE `uuid` = ? key
        if (value.uuid == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the whole table in one statement.
        final String _query = "DELETE FROM tLoc_JobJobLink";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes a status, then the uuid of the one row to change.
        final String _query = "UPDATE tLoc_JobJobLink SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both status values are fixed in the SQL. Only rows at exactly 3 change, and they become
        // 1, which is the value getUnsynced selects.
        final String _query = "UPDATE tLoc_JobJobLink SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column here maps to a String or a primitive number, so
   * Room needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<JobLink> links) {
    // Room's check that this blocking call is not made from inside a suspending transaction. It
    // runs before any work, and every other method repeats it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one beginTransaction()/endTransaction() bracket. setTransactionSuccessful() is reached only if no row
      // throws, and endTransaction() runs either way. An empty list writes nothing.
      __insertionAdapterOfJobLink.insert(links);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled DELETE. The DELETE runs inside a transaction, so if it
    // throws, setTransactionSuccessful is skipped and the rows stay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release() runs in finally, so the prepared statement is handed back whether or not executeUpdateDelete() throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateSyncStatus(final String uuid, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
    // Example: updateSyncStatus("abc", 2) binds 2 at position 1 and "abc" at position 2, so only
    // the row whose uuid is abc gets status 2. An unknown uuid changes nothing, and a null uuid
    // matches no row, because uuid = NULL is never true in SQL.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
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
    // Runs the reset statement rather than a DELETE. Rows at statuses 1, 3, 3 and 2 become 1, 1, 1
    // and 2, and the two changed rows then show up in getUnsynced.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetSync.release(_stmt);
    }
  }

  @Override
  public JobLink findLink(final String jobA, final String jobB) {
    final String _sql = "SELECT * FROM tLoc_JobJobLink WHERE uuid_tJob_a = ? AND uuid_tJob_b = ?";
    // acquire takes a pooled query object sized for two arguments. The finally block releases it
    // only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jobA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobA);
    }
    _argIndex = 2;
    if (jobB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobB);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The open cursor is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping does
      // not depend on the table's column order. A missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidJobAUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob_a");
      final int _cursorIndexOfUuidJobBUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob_b");
      final int _cursorIndexOfUuidBusinessAUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness_a");
      final int _cursorIndexOfUuidBusinessBUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness_b");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final JobLink _result;
      // Only the first matching row is read, and with no ORDER BY the query does not fix which row
      // that is when several share the pair. No match returns null, and so does a null argument,
      // since = NULL never matches.
      if (_cursor.moveToFirst()) {
        _result = new JobLink();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        // Text columns go through isNull, so a SQL NULL becomes a Java null rather than a string.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobAUuid)) {
          _result.uuidJobA = null;
        } else {
          _result.uuidJobA = _cursor.getString(_cursorIndexOfUuidJobAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobBUuid)) {
          _result.uuidJobB = null;
        } else {
          _result.uuidJobB = _cursor.getString(_cursorIndexOfUuidJobBUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessAUuid)) {
          _result.uuidBusinessA = null;
        } else {
          _result.uuidBusinessA = _cursor.getString(_cursorIndexOfUuidBusinessAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessBUuid)) {
          _result.uuidBusinessB = null;
        } else {
          _result.uuidBusinessB = _cursor.getString(_cursorIndexOfUuidBusinessBUuid);
        }
        _result.deleted = _cursor.getInt(_cursorIndexOfDeleted);
        _result.createdTs = _cursor.getLong(_cursorIndexOfCreatedTs);
        _result.modifiedTs = _cursor.getLong(_cursorIndexOfModifiedTs);
        _result.serverTs = _cursor.getLong(_cursorIndexOfServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidUserCreatedBy)) {
          _result.uuidUserCreatedBy = null;
        } else {
          _result.uuidUserCreatedBy = _cursor.getString(_cursorIndexOfUuidUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidUserModifiedBy)) {
          _result.uuidUserModifiedBy = null;
        } else {
          _result.uuidUserModifiedBy = _cursor.getString(_cursorIndexOfUuidUserModifiedBy);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateLink(final JobLink link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one object and its row count is not used, so a uuid that
      // matches no row changes nothing and raises no error. Under UPDATE OR ABORT a constraint
      // violation throws, which skips setTransactionSuccessful and leaves the table unchanged.
      __updateAdapterOfJobLink.handle(link);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertJobLink(final JobLink link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-row form of saveAll. Because the insert is INSERT OR REPLACE, a row with a
      // conflicting key is deleted and this one is inserted in its place.
      __insertionAdapterOfJobLink.insert(link);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<JobLink> getUnsynced(final int limit) {
    // Returns only rows at status 1, at most limit of them, in no stated order. With three such
    // rows, getUnsynced(50) returns all three; with eighty, it returns fifty. A limit of 0 gives
    // an empty list, and in SQLite a negative LIMIT means no limit.
    final String _sql = "SELECT * FROM tLoc_JobJobLink WHERE fSyncStatus = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidJobAUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob_a");
      final int _cursorIndexOfUuidJobBUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob_b");
      final int _cursorIndexOfUuidBusinessAUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness_a");
      final int _cursorIndexOfUuidBusinessBUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness_b");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // Capacity is set to the row count, so the list does not grow while it fills. An empty
      // result gives an empty list, never null.
      final List<JobLink> _result = new ArrayList<JobLink>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobLink _item;
        _item = new JobLink();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobAUuid)) {
          _item.uuidJobA = null;
        } else {
          _item.uuidJobA = _cursor.getString(_cursorIndexOfUuidJobAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobBUuid)) {
          _item.uuidJobB = null;
        } else {
          _item.uuidJobB = _cursor.getString(_cursorIndexOfUuidJobBUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessAUuid)) {
          _item.uuidBusinessA = null;
        } else {
          _item.uuidBusinessA = _cursor.getString(_cursorIndexOfUuidBusinessAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessBUuid)) {
          _item.uuidBusinessB = null;
        } else {
          _item.uuidBusinessB = _cursor.getString(_cursorIndexOfUuidBusinessBUuid);
        }
        _item.deleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.createdTs = _cursor.getLong(_cursorIndexOfCreatedTs);
        _item.modifiedTs = _cursor.getLong(_cursorIndexOfModifiedTs);
        _item.serverTs = _cursor.getLong(_cursorIndexOfServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidUserCreatedBy)) {
          _item.uuidUserCreatedBy = null;
        } else {
          _item.uuidUserCreatedBy = _cursor.getString(_cursorIndexOfUuidUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidUserModifiedBy)) {
          _item.uuidUserModifiedBy = null;
        } else {
          _item.uuidUserModifiedBy = _cursor.getString(_cursorIndexOfUuidUserModifiedBy);
        }
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public JobLink getByUuid(final String jobA) {
    // The argument, though named jobA, is compared with the row's own uuid column and not with
    // uuid_tJob_a.
    final String _sql = "SELECT * FROM tLoc_JobJobLink WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobA);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidJobAUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob_a");
      final int _cursorIndexOfUuidJobBUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob_b");
      final int _cursorIndexOfUuidBusinessAUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness_a");
      final int _cursorIndexOfUuidBusinessBUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness_b");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final JobLink _result;
      // Reads only the first row. No match, or a null argument, returns null.
      if (_cursor.moveToFirst()) {
        _result = new JobLink();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobAUuid)) {
          _result.uuidJobA = null;
        } else {
          _result.uuidJobA = _cursor.getString(_cursorIndexOfUuidJobAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobBUuid)) {
          _result.uuidJobB = null;
        } else {
          _result.uuidJobB = _cursor.getString(_cursorIndexOfUuidJobBUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessAUuid)) {
          _result.uuidBusinessA = null;
        } else {
          _result.uuidBusinessA = _cursor.getString(_cursorIndexOfUuidBusinessAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessBUuid)) {
          _result.uuidBusinessB = null;
        } else {
          _result.uuidBusinessB = _cursor.getString(_cursorIndexOfUuidBusinessBUuid);
        }
        _result.deleted = _cursor.getInt(_cursorIndexOfDeleted);
        _result.createdTs = _cursor.getLong(_cursorIndexOfCreatedTs);
        _result.modifiedTs = _cursor.getLong(_cursorIndexOfModifiedTs);
        _result.serverTs = _cursor.getLong(_cursorIndexOfServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidUserCreatedBy)) {
          _result.uuidUserCreatedBy = null;
        } else {
          _result.uuidUserCreatedBy = _cursor.getString(_cursorIndexOfUuidUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidUserModifiedBy)) {
          _result.uuidUserModifiedBy = null;
        } else {
          _result.uuidUserModifiedBy = _cursor.getString(_cursorIndexOfUuidUserModifiedBy);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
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
  public List<String> listUrlsByJob(final String jobA, final String jobB) {
    // Rows whose fDeleted is not 0 are left out. jobB is the linked assets' register
    // (uuid_tBusiness_b): the job's live links into that register.
    final String _sql = "SELECT uuid_tJob_b from tLoc_JobJobLink WHERE uuid_tJob_a = ? AND uuid_tBusiness_b = ? AND fDeleted = 0";
    // Example: listUrlsByJob("j1", "b2") returns uuid_tJob_b from each row where uuid_tJob_a is
    // j1, uuid_tBusiness_b is b2 and fDeleted is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jobA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobA);
    }
    _argIndex = 2;
    if (jobB == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobB);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A stored NULL stays in the list as a null entry, and no match gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public JobLink getByJobs(final String jobA, final String jobB) {
    // Same query as findLink: the first argument is matched against uuid_tJob_a, the second
    // against uuid_tJob_b.
    return findLink(jobA, jobB);
  }

  @Override
  public void insertAll(final ArrayList<JobLink> links) {
    // The whole list is still written in one transaction, with replace on conflict.
    saveAll(links);
  }

  @Override
  public void insertOrUpdate(final JobLink link) {
    // Acts as insert-or-update only through INSERT OR REPLACE: an existing row with the same key
    // is deleted and reinserted, not changed in place.
    insertJobLink(link);
  }

  @Override
  public JobLink findByJobAndUrl(final String jobA, final String jobB) {
    // Also findLink, so the second argument is matched against uuid_tJob_b.
    return findLink(jobA, jobB);
  }

  @Override
  public void insert(final JobLink link) {
    // Same path as insertOrUpdate, with the same replace-on-conflict behaviour.
    insertJobLink(link);
  }

  @Override
  public void update(final JobLink link) {
    // Forwards to updateLink, so the row is found by uuid, and no matching row means nothing
    // changes.
    updateLink(link);
  }
}
