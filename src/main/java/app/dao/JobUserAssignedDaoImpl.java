/*
 * Stores and reads JobUserAssigned rows in the SQLite table tLoc_JobUserAssigned through a Room
 * database handle. The constructor prepares one insert adapter and four reusable write statements.
 * Each write method acquires its statement, binds the arguments, runs the statement inside a
 * transaction that commits only if nothing throws, and then releases the statement. Each read
 * method fills a pooled RoomSQLiteQuery, binds null arguments as SQL NULL, runs it through
 * DBUtil.query and copies the cursor columns into strings or entities, closing the cursor and
 * releasing the query in a finally block. The last few interface methods forward to others, so
 * insert, insertOrUpdate, insertAll and saveAll all share one INSERT OR REPLACE path.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.JobUserAssignedSearchDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements JobUserAssignedDao by hand-coded SQL over a single table. Instances hold reusable
 * statements that are acquired and released around each call rather than rebuilt.
 */
@SuppressWarnings("all")
public final class JobUserAssignedDaoImpl implements JobUserAssignedDao {
  /**
   * Every statement and query runs against this database, which also supplies the transaction
   * calls and the check that no suspending transaction is open.
   */
  private final RoomDatabase __db;

  /**
   * Writes one entity or a list of them with INSERT OR REPLACE, so a row that clashes with an
   * existing key overwrites the stored row instead of failing.
   */
  private final EntityInsertionAdapter<JobUserAssigned> __insertAdapterOfJobUserAssigned;

  /**
   * Empties the whole table. Only clearAll uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Used by deleteAll. It changes only the fSyncStatus column and never removes a row.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetConflict;

  /**
   * Takes two parameters, the new status and then a row uuid. Only updateSyncStatus uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

  /**
   * Takes a single business uuid parameter. Only deleteByBusinessUuid uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBusiness;

  /**
   * Each write statement is built once here and reused by the methods below through acquire() and release().
   */
  public JobUserAssignedDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertAdapterOfJobUserAssigned = new EntityInsertionAdapter<JobUserAssigned>(database) {
      @Override
      public String createQuery() {
        // The thirteen placeholders map in order onto the bind indexes in bind(). Adding or moving
        // a column means changing this list and every index after it.
        return "INSERT OR REPLACE INTO `tLoc_JobUserAssigned` (`id`,`uuid`,`uuid_tJob`,`uuid_tUser`,`uuid_tBusiness`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`fLastSeenTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final JobUserAssigned entity) {
        // Indexes are 1-based and follow the column list in createQuery. For example,
        // uuid_tBusiness is the fifth column, so it is bound at index 5.
        statement.bindLong(1, entity.id);
        // Nullable strings are bound as SQL NULL instead of being passed to bindString.
        if (entity.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uuid);
        }
        if (entity.uuid_tJob == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uuid_tJob);
        }
        if (entity.uuid_tUser == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.uuid_tUser);
        }
        if (entity.uuid_tBusiness == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.uuid_tBusiness);
        }
        // SQLite has no boolean type, so fDeleted is stored as 1 for true and 0 for false. The
        // readers further down turn any nonzero value back into true.
        final int _tmp = entity.fDeleted ? 1 : 0;
        statement.bindLong(6, _tmp);
        // The four timestamps are stored as plain long values with no conversion in either
        // direction.
        statement.bindLong(7, entity.fCreatedTs);
        statement.bindLong(8, entity.fModifiedTs);
        statement.bindLong(9, entity.fServerTs);
        statement.bindLong(10, entity.fLastSeenTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.uuid_tUser_ModifiedBy);
        }
        // The sync status is stored as its raw int, the same value that the status-based
        // statements and getUnsynced compare against.
        statement.bindLong(13, entity.fSyncStatus);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row goes, whatever its business, deletion flag or
        // sync status.
        final String _query = "DELETE FROM tLoc_JobUserAssigned";
        return _query;
      }
    };
    this.__preparedStmtOfResetConflict = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Only rows at status 3 are touched. Rows at any other status, including rows already at
        // 1, are left as they are.
        final String _query = "UPDATE tLoc_JobUserAssigned SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new status and parameter 2 is the uuid. The bind order in
        // updateSyncStatus must match this.
        final String _query = "UPDATE tLoc_JobUserAssigned SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBusiness = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // A null business uuid is bound as NULL. Because NULL = NULL is not true in SQL, such a
        // call deletes nothing.
        final String _query = "DELETE FROM tLoc_JobUserAssigned WHERE uuid_tBusiness = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to a string, int, long or boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<JobUserAssigned> values) {
    // The whole list is written between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only if every row was written
    // without an exception.
    __db.assertNotSuspendingTransaction();
    // The check above throws if a suspending transaction is active on this thread, so this
    // blocking work never runs inside one.
    __db.beginTransaction();
    try {
      // An empty list inserts nothing and still commits. A row whose key matches a stored row
      // replaces that row, and later list entries win over earlier ones with the same key.
      __insertAdapterOfJobUserAssigned.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction() and handed back through release() in the finally block, so it is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is returned here but discarded, so callers cannot learn how many
      // rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release() runs after endTransaction(), so the statement is returned only once the calls around the write have
      // finished.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateSyncStatus(final String uuid, final int i) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
    int _argIndex = 1;
    // The status goes to parameter 1 and the uuid to parameter 2. For example,
    // updateSyncStatus("a", 2) runs SET fSyncStatus = 2 WHERE uuid = 'a'.
    _stmt.bindLong(_argIndex, i);
    _argIndex = 2;
    // A null uuid is bound as NULL, which matches no row, so the call then changes nothing and
    // raises no error.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // Arguments are bound before the transaction starts. Only the execution itself runs inside the
    // transaction.
    __db.beginTransaction();
    try {
      // When no row has that uuid, zero rows change. That is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncStatus.release(_stmt);
    }
  }

  // Puts rows with sync status 3 back to status 1.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetConflict.acquire();
    __db.beginTransaction();
    try {
      // All rows at status 3 are changed by this one statement. When none match, it simply changes
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetConflict.release(_stmt);
    }
  }

  @Override
  public void deleteByBusinessUuid(final String uuidTBusiness) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBusiness.acquire();
    int _argIndex = 1;
    // Null is bound as NULL here, which in the WHERE clause matches no row at all.
    if (uuidTBusiness == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuidTBusiness);
    }
    __db.beginTransaction();
    try {
      // This removes every row of the business, deleted-flagged or not and in any sync status.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByBusiness.release(_stmt);
    }
  }

  @Override
  public List<String> listUuidsByJobAndRole(final String uuidTBusiness, final String uuidTUser) {
    // Returns job uuids, not row uuids, for one user within one business, skipping rows flagged
    // deleted. There is no DISTINCT, so a job assigned twice to the same user appears twice.
    final String _sql = "select uuid_tJob from tLoc_JobUserAssigned where uuid_tBusiness = ? AND uuid_tUser = ? AND fDeleted = 0";
    // The 2 is the number of ? placeholders. acquire hands back a pooled query sized for that many
    // arguments, and release() in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    _argIndex = 2;
    if (uuidTUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTUser);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and release() is called in the finally block, so both happen even when
    // reading a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front. An empty result gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column. A NULL stored there becomes a null entry in the
        // list.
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
  public JobUserAssigned getByJobAndUser(final String uuidTJob, final String uuidTUser) {
    // The SQL takes the user first and the job second, the reverse of the method's argument order.
    // The bindings below follow the SQL, not the signature.
    final String _sql = "select * from tLoc_JobUserAssigned where uuid_tUser = ? AND uuid_tJob = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuidTUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTUser);
    }
    _argIndex = 2;
    if (uuidTJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTJob);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order that select * returns does not matter.
      // A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfFLastSeenTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final JobUserAssigned _result;
      // Only the first row is read and the rest are ignored. With no ORDER BY, the query does not
      // fix which of several matching rows comes first. When no row matches, the method returns
      // null.
      if (_cursor.moveToFirst()) {
        _result = new JobUserAssigned();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _result.uuid_tJob = null;
        } else {
          _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        // Any nonzero stored value reads as true, so 1 and 2 both give fDeleted = true.
        _result.fDeleted = _tmp != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        _result.fLastSeenTs = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<JobUserAssigned> getUnsynced(final int limit) {
    // Rows at status 1 come back oldest-modified first, capped at limit. For example, with limit
    // 50 and 120 such rows, the 50 with the smallest fModifiedTs are returned. Rows flagged
    // deleted are included.
    final String _sql = "SELECT * FROM tLoc_JobUserAssigned WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQLite a negative LIMIT means no upper bound, so -1 returns every row at status 1, and 0
    // returns none.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfFLastSeenTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final List<JobUserAssigned> _result = new ArrayList<JobUserAssigned>(_cursor.getCount());
      // Each row becomes a new entity with all thirteen columns copied, using the same null and
      // boolean handling as the single-row readers.
      while (_cursor.moveToNext()) {
        final JobUserAssigned _item;
        _item = new JobUserAssigned();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _item.uuid_tJob = null;
        } else {
          _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmp != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        _item.fLastSeenTs = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
  public List<String> findUserUuids(final String uuidTJob) {
    // Deleted assignments are excluded and duplicates are kept, so a user assigned twice to the
    // job is listed twice.
    final String _sql = "SELECT uuid_tUser FROM tLoc_JobUserAssigned WHERE uuid_tJob = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTJob);
    }
    // A null job uuid binds as NULL and therefore yields an empty list, not an error.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
  public JobUserAssigned getByUuid(final String uuid) {
    // Rows flagged deleted are not filtered out here, unlike in findUserUuids.
    final String _sql = "select * from tLoc_JobUserAssigned where uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfFLastSeenTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final JobUserAssigned _result;
      // When several rows share the uuid, only the first one the cursor returns is used. When none
      // match, the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new JobUserAssigned();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _result.uuid_tJob = null;
        } else {
          _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmp != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        _result.fLastSeenTs = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<JobUserAssignedSearchDetail> searchByJob(final String uuidTBusiness) {
    // Gives one row per job within the business. GROUP_CONCAT joins the uuids of that job's
    // non-deleted users with commas, in an order SQLite does not fix. For example, job J with
    // users A and B gives jobUUID J and userUUIDs "A,B" or "B,A". Jobs whose assignments are all
    // deleted do not appear.
    final String _sql = "SELECT uuid_tJob AS jobUUID, GROUP_CONCAT(uuid_tUser) AS userUUIDs FROM tLoc_JobUserAssigned WHERE uuid_tBusiness = ? AND fDeleted = 0 GROUP BY uuid_tJob";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<JobUserAssignedSearchDetail> _result = new ArrayList<JobUserAssignedSearchDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobUserAssignedSearchDetail _item;
        final String _tmpJobUuid;
        // Columns are read by position: 0 is jobUUID and 1 is userUUIDs, matching the SELECT
        // order. Reordering the SELECT would swap them silently.
        if (_cursor.isNull(0)) {
          _tmpJobUuid = null;
        } else {
          _tmpJobUuid = _cursor.getString(0);
        }
        final String _tmpUserUuids;
        if (_cursor.isNull(1)) {
          _tmpUserUuids = null;
        } else {
          _tmpUserUuids = _cursor.getString(1);
        }
        // The constructor takes the job uuid first and the joined user uuids second.
        _item = new JobUserAssignedSearchDetail(_tmpJobUuid,_tmpUserUuids);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertJobUserAssigned(final JobUserAssigned values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same INSERT OR REPLACE adapter as saveAll, so a stored row with the same key is
      // overwritten inside this transaction.
      __insertAdapterOfJobUserAssigned.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getRoleByJobAndUser(final String jobUuid, final String user) {
    // Returns the matching row's own uuid, not any role value, for a non-deleted assignment. IN
    // (?) with one bound value behaves like uuid_tUser = ?.
    final String _sql = "SELECT uuid FROM tLoc_JobUserAssigned WHERE uuid_tJob = ? AND fDeleted = 0 AND uuid_tUser IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jobUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobUuid);
    }
    _argIndex = 2;
    if (user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Stays null when no row matches, so a missing row and a stored NULL uuid both come back as
    // null.
    String _result = null;
    try {
      if (_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public JobUserAssigned getAssignment(final String uuidTJob, final String uuidTUser) {
    // Passes the job and then the user unchanged. getByJobAndUser swaps them into the order its
    // SQL expects.
    return getByJobAndUser(uuidTJob, uuidTUser);
  }

  @Override
  public void insertAll(final ArrayList<JobUserAssigned> values) {
    // Follows the same single transaction and replace-on-conflict rule as saveAll.
    saveAll(values);
  }

  @Override
  public void insertOrUpdate(final JobUserAssigned values) {
    // Insert and update are the same operation here because the adapter replaces a row whose key
    // already exists.
    insertJobUserAssigned(values);
  }

  @Override
  public void insert(final JobUserAssigned values) {
    // Behaves exactly like insertOrUpdate: a key clash replaces the stored row rather than
    // failing.
    insertJobUserAssigned(values);
  }
}
