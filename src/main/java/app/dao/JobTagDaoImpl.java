/*
 * Stores and reads job-to-tag links in the tLoc_JobTag table through a Room database. Writes go
 * through one INSERT OR REPLACE adapter or one of four shared prepared statements, all built once
 * in the constructor. Reads take a pooled RoomSQLiteQuery, bind the arguments, and copy each
 * cursor row field by field into a JobTag. Each write asserts it is not in a suspending
 * transaction, runs inside a transaction that is marked successful only if the statement returns,
 * and ends that transaction in finally, so a thrown error rolls it back. The last five methods
 * only delegate to other methods here.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.DashboardTagData;
import gmail.com.snapfixapp.model.JobTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state beyond the database and the statement objects built from it, so all per-call data
 * lives in locals and pooled statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobTagDaoImpl implements JobTagDao {
  // Every transaction, shared statement and query in this class runs against this database.
  private final androidx.room.RoomDatabase __db;

  // Because its SQL is INSERT OR REPLACE, a new row that clashes with an existing row on a unique
  // constraint replaces that row instead of failing the insert.
  private final androidx.room.EntityInsertionAdapter<JobTag> __insertionAdapterOfJobTag;

  // Backs clearAll; the SQL has no WHERE clause, so it empties the whole table.
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Backs deleteByBusinessUuid; it has one parameter for the business uuid.
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByBusiness;

  // Backs updateSyncStatus; parameter 1 is the new status and parameter 2 is the row uuid.
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateSync;

  // Backs deleteAll; its SQL is an UPDATE that changes fSyncStatus from 3 to 1 and removes no
  // rows.
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  // Only builds the adapter and statement objects; no SQL runs until one of the methods below
  // acquires a statement and executes it.
  public JobTagDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the insert SQL and the mapping from a JobTag's fields onto
    // its ten placeholders.
    this.__insertionAdapterOfJobTag = new androidx.room.EntityInsertionAdapter<JobTag>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 10 used in bind below, so adding or
        // moving a column means changing both places together.
        return "INSERT OR REPLACE INTO `tLoc_JobTag` (`uuid`,`uuid_tJob`,`uuid_tTag`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`uuid_tBusiness`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity, with the same compiled statement reused for each row of a batch.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final JobTag entity) {
        // Each nullable string is checked first and bound as SQL NULL when null, because
        // bindString does not accept a null value.
        if (entity.uuid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.uuid);
        }
        if (entity.uuid_tJob == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uuid_tJob);
        }
        if (entity.uuid_tTag == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uuid_tTag);
        }
        // The boolean is stored as the integer 1 or 0; the readers map it back with != 0, so any
        // nonzero stored value reads as true.
        final int _tmp = entity.fDeleted ? 1 : 0;
        statement.bindLong(4, _tmp);
        // Timestamps are primitive longs, so these columns are never written as NULL; an unset
        // field is stored as 0.
        statement.bindLong(5, entity.fCreatedTs);
        statement.bindLong(6, entity.fModifiedTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.uuid_tUser_ModifiedBy);
        }
        // The int status is widened to a long for binding; every value fits without loss.
        statement.bindLong(9, entity.fSyncStatus);
        if (entity.uuid_tBusiness == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.uuid_tBusiness);
        }
      }
    };
    // Each SharedSQLiteStatement holds one compiled statement that callers must acquire and
    // release around each use.
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_JobTag";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBusiness = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Comparing with = means a NULL argument matches no row.
        final String _query = "DELETE FROM tLoc_JobTag WHERE uuid_tBusiness = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSync = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is status first, then uuid, and updateSyncStatus binds in that
        // same order.
        final String _query = "UPDATE tLoc_JobTag SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no arguments, so deleteAll binds nothing before it executes.
        final String _query = "UPDATE tLoc_JobTag SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  // No type converters are needed, because every column maps to a String, long, int or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes the whole list in one transaction, so if any row's insert throws, none of the rows are
  // kept. An empty list commits a transaction that writes nothing.
  @Override
  public void saveAll(final ArrayList<JobTag> jobTags) {
    // Fails fast if the thread is inside a suspending transaction, where these blocking calls are
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for every element, binding and executing each
      // JobTag in list order.
      __insertionAdapterOfJobTag.insert(jobTags);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws; without setTransactionSuccessful the transaction rolls
      // back here.
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it is returned to the shared slot on both success and failure.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of affected rows is returned by executeUpdateDelete but is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must come after endTransaction and must not be skipped, or later callers of this
      // statement would not get it back.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // A uuid that matches no row updates nothing and raises no error; a null uuid also matches
  // nothing, because uuid = NULL is never true.
  @Override
  public void updateSyncStatus(final String uuid, final int fSyncStatus) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
    // The arguments are bound before the transaction opens; the indices must follow the
    // SET-then-WHERE order of the SQL.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fSyncStatus);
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

  // Puts rows with sync status 3 back to status 1.
  @Override
  public void deleteAll() {
    // Example: rows with fSyncStatus 3, 3 and 2 end up as 1, 1 and 2; the row count of the table
    // does not change.
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    __db.beginTransaction();
    try {
      // Runs as one statement, so every matching row changes together or none does.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  // Removes every row whose uuid_tBusiness equals the argument, including soft-deleted rows.
  @Override
  public void deleteByBusinessUuid(final String businessId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBusiness.acquire();
    int _argIndex = 1;
    // A null businessId is bound as NULL, and since uuid_tBusiness = NULL is never true, no row is
    // deleted.
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByBusiness.release(_stmt);
    }
  }

  // Returns the first matching row, or null when none matches. The deleted flag is not checked, so
  // a soft-deleted row is still returned.
  @Override
  public JobTag getByUuid(final String uuid) {
    final String _sql = "select * from tLoc_JobTag where uuid = ?";
    // Acquired from Room's shared pool with room for one argument; it must be released once and
    // not used after that.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Checked after binding but before the query runs; it throws if the thread is inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The false argument leaves the cursor uncopied, and the null argument means no cancellation
    // signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because of select *; if a column is missing the call throws
      // here instead of reading the wrong data.
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTag");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final JobTag _result;
      // moveToFirst returns false on an empty result, which leads to the null return; any rows
      // after the first are ignored.
      if (_cursor.moveToFirst()) {
        _result = new JobTag();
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
        if (_cursor.isNull(_cursorIndexOfUuidTTag)) {
          _result.uuid_tTag = null;
        } else {
          _result.uuid_tTag = _cursor.getString(_cursorIndexOfUuidTTag);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        // Decodes the integer written by the adapter; both 1 and any other nonzero value give
        // true.
        _result.fDeleted = _tmpFDeleted != 0;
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _result.uuid_tBusiness = null;
        } else {
          _result.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen in finally, so neither is
      // leaked when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only rows with fDeleted = 0 for the job, in no stated order. A null jobUuid gives an
  // empty list, since uuid_tJob = NULL never matches.
  @Override
  public List<JobTag> findByJob(final String jobUuid) {
    final String _sql = "select * from tLoc_JobTag where uuid_tJob = ? AND fDeleted = 0";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTag");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      // The row count only presizes the list; the loop below still adds one JobTag per row.
      final List<JobTag> _result = new ArrayList<JobTag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobTag _item;
        _item = new JobTag();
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
        if (_cursor.isNull(_cursorIndexOfUuidTTag)) {
          _item.uuid_tTag = null;
        } else {
          _item.uuid_tTag = _cursor.getString(_cursorIndexOfUuidTTag);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmpFDeleted != 0;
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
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
  public List<JobTag> getUnsynced(final int limit) {
    final String _sql = "SELECT * FROM tLoc_JobTag WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is bound as a long; SQLite applies it after the ordering.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTag");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final List<JobTag> _result = new ArrayList<JobTag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobTag _item;
        _item = new JobTag();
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
        if (_cursor.isNull(_cursorIndexOfUuidTTag)) {
          _item.uuid_tTag = null;
        } else {
          _item.uuid_tTag = _cursor.getString(_cursorIndexOfUuidTTag);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmpFDeleted != 0;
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  // Writes one row in its own transaction; because the adapter uses INSERT OR REPLACE, a clashing
  // existing row is replaced.
  @Override
  public void insert(JobTag jobTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobTag.insert(jobTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the uuid_tTag value of each active row for the job, one entry per row, keeping
  // duplicates and nulls.
  @Override
  public List<String> listNamesByJob(final String jobUuid) {
    final String _sql = "SELECT uuid_tTag from tLoc_JobTag WHERE uuid_tJob = ? AND fDeleted = 0";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is safe because the query selects exactly one column.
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

  // The argument is matched against uuid_tTag, so the result holds every active row carrying that
  // tag, across all jobs.
  @Override
  public List<JobTag> findActiveByJob(String uuid_tTag) {
      // Filters on fDeleted = 0 like findByJob, so soft-deleted links are left out.
      final String _sql = "select * from tLoc_JobTag where uuid_tTag = ? AND fDeleted = 0";
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (uuid_tTag == null) {
          _statement.bindNull(_argIndex);
      } else {
          _statement.bindString(_argIndex, uuid_tTag);
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
      try {
          final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
          final int _cursorIndexOfUuidTTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTag");
          final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
          final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
          final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
          final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
          final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
          final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
          final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
          // The mapping is the same as in findByJob; a column added to the table has to be mapped
          // in every reader.
          final List<JobTag> _result = new ArrayList<JobTag>(_cursor.getCount());
          while (_cursor.moveToNext()) {
              final JobTag _item;
              _item = new JobTag();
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
              if (_cursor.isNull(_cursorIndexOfUuidTTag)) {
                  _item.uuid_tTag = null;
              } else {
                  _item.uuid_tTag = _cursor.getString(_cursorIndexOfUuidTTag);
              }
              final int _tmpFDeleted;
              _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
              _item.fDeleted = _tmpFDeleted != 0;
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
              if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
                  _item.uuid_tBusiness = null;
              } else {
                  _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
              }
              _result.add(_item);
          }
          return _result;
      } finally {
          _cursor.close();
          _statement.release();
      }
  }


    // Per-tag job counts for the given jobs, split by the three status uuids.
    @Override
    public List<DashboardTagData> loadDashboard(
            List<String> jobUuids,
            String tagHeaderUuid,
            String red,
            String yellow,
            String green ) {
      // The SQL is built at run time because the IN list needs one placeholder per job uuid.
      final StringBuilder _sb = androidx.room.util.StringUtil.newStringBuilder();
      // Each joined row adds 1 to the count whose status uuid equals the job's uuid_tStatus.
      // Example: a tag on three jobs with statuses red, red and green gives totalCount 3, redCount
      // 2, yellowCount 0, greenCount 1. Jobs with any other status count only toward the total,
      // and if two status arguments are equal, a row counts under both.
      _sb.append("SELECT tlt.fName AS tagName, COUNT(tljt.uuid) AS totalCount, SUM(CASE WHEN tlj.uuid_tStatus = ");
      _sb.append("?");
      _sb.append(" THEN 1 ELSE 0 END) AS redCount, SUM(CASE WHEN tlj.uuid_tStatus = ");
      _sb.append("?");
      _sb.append(" THEN 1 ELSE 0 END) AS yellowCount, SUM(CASE WHEN tlj.uuid_tStatus = ");
      _sb.append("?");
      // Inner joins drop links whose tag or job row is missing. Soft-deleted links and tags are
      // filtered out, but tLoc_Job rows are not filtered on any flag.
      _sb.append(" THEN 1 ELSE 0 END) AS greenCount FROM tLoc_JobTag tljt JOIN tLoc_Tag tlt ON tlt.uuid = tljt.uuid_tTag JOIN tLoc_Job tlj ON tlj.uuid = tljt.uuid_tJob WHERE tljt.fDeleted = 0 AND tlt.fDeleted = 0 AND tljt.uuid_tJob IN (");
      // A null list throws here. An empty list produces IN (), which SQLite accepts and matches
      // nothing, so the result is empty.
      final int _inputSize = jobUuids.size();
      // Appends one placeholder per job, separated by commas. SQLite limits how many parameters
      // one statement may have, so a very long list can make the query fail.
      androidx.room.util.StringUtil.appendPlaceholders(_sb, _inputSize);
      _sb.append(") AND tlt.uuid_tTagHeader = ");
      _sb.append("?");
      // Grouping by name merges tags under the header that share a name into one row. Results run
      // from largest total to smallest, with ties ordered by name.
      _sb.append(" GROUP BY tlt.fName ORDER BY totalCount DESC, tlt.fName ASC");
      final String _sql = _sb.toString();
      // Three status placeholders, then one per job, then the header. Example: with 2 jobs the
      // count is 6, and the header binds at index 4 + 2 = 6.
      final int _argCount = 3 + _inputSize + 1;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      if (red == null) {
          _statement.bindNull(_argIndex);
      } else {
          _statement.bindString(_argIndex, red);
      }
      _argIndex = 2;
      if (yellow == null) {
          _statement.bindNull(_argIndex);
      } else {
          _statement.bindString(_argIndex, yellow);
      }
      _argIndex = 3;
      if (green == null) {
          _statement.bindNull(_argIndex);
      } else {
          _statement.bindString(_argIndex, green);
      }
      _argIndex = 4;
      // Job uuids take indices 4 onward in the list's iteration order; a null element is bound as
      // NULL and matches no job.
      for (String _item : jobUuids) {
          if (_item == null) {
              _statement.bindNull(_argIndex);
          } else {
              _statement.bindString(_argIndex, _item);
          }
          _argIndex++;
      }
      // Recomputed from the list size rather than taken from the loop counter; both give the same
      // index.
      _argIndex = 4 + _inputSize;
      if (tagHeaderUuid == null) {
          _statement.bindNull(_argIndex);
      } else {
          _statement.bindString(_argIndex, tagHeaderUuid);
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
      try {
          final List<DashboardTagData> _result = new ArrayList<DashboardTagData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
              final DashboardTagData _item_1;
              final String _tmpTagName;
              // Columns are read by position, so the SELECT order tagName, totalCount, redCount,
              // yellowCount, greenCount must stay as it is.
              if (_cursor.isNull(0)) {
                  _tmpTagName = null;
              } else {
                  _tmpTagName = _cursor.getString(0);
              }
              final int _tmpTotalCount;
              _tmpTotalCount = _cursor.getInt(1);
              final int _tmpRedCount;
              _tmpRedCount = _cursor.getInt(2);
              final int _tmpYellowCount;
              _tmpYellowCount = _cursor.getInt(3);
              final int _tmpGreenCount;
              _tmpGreenCount = _cursor.getInt(4);
              // The constructor takes the four counts first and the name last, which is not the
              // column order.
              _item_1 = new DashboardTagData(_tmpTotalCount, _tmpRedCount, _tmpYellowCount, _tmpGreenCount, _tmpTagName);
              _result.add(_item_1);
          }
          return _result;
      } finally {
          _cursor.close();
          _statement.release();
      }
  }

  // Returns the first link for the pair, or null when there is none. The deleted flag is not
  // checked, so a soft-deleted link is still returned; a null in either argument matches nothing.
  @Override
  public JobTag getByJobAndTag(final String jobUuid, final String tagUuid) {
    final String _sql = "select * from tLoc_JobTag where uuid_tJob = ? AND uuid_tTag = ?";
    // Two arguments, bound as job at index 1 and tag at index 2 to match the WHERE clause.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jobUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobUuid);
    }
    _argIndex = 2;
    if (tagUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTag");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final JobTag _result;
      if (_cursor.moveToFirst()) {
        _result = new JobTag();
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
        if (_cursor.isNull(_cursorIndexOfUuidTTag)) {
          _result.uuid_tTag = null;
        } else {
          _result.uuid_tTag = _cursor.getString(_cursorIndexOfUuidTTag);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmpFDeleted != 0;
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _result.uuid_tBusiness = null;
        } else {
          _result.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Gives the same result as getByJobAndTag, soft-deleted rows included.
  @Override
  public JobTag getJobTag(final String jobUuid, final String tagUuid) {
    return getByJobAndTag(jobUuid, tagUuid);
  }

  // Gives the same result as findByJob, so soft-deleted links are left out.
  @Override
  public List<JobTag> getJobTags(final String jobUuid) {
    return findByJob(jobUuid);
  }

  // Delegates to saveAll, so the whole list is written in one transaction.
  @Override
  public void insertAll(final ArrayList<JobTag> jobTags) {
    saveAll(jobTags);
  }

  // Delegates to insert, which runs a single-row transaction.
  @Override
  public void insertJobTag(JobTag jobTag) {
    insert(jobTag);
  }

  // Delegates to insert; INSERT OR REPLACE gives the update behaviour when the row clashes with an
  // existing one.
  @Override
  public void insertOrUpdate(JobTag jobTag) {
    insert(jobTag);
  }
}
