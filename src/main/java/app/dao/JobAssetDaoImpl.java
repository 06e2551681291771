/*
 * Stores JobAsset rows in tLoc_JobAsset and reads back those whose fSyncStatus is 1. saveAll and
 * its alias insertAll write through one upsert adapter. The other writes use shared UPDATE or
 * DELETE statements, each run in its own transaction and released afterwards. deleteAll moves rows
 * from status 3 back to status 1, which makes them visible to getUnsynced again, and
 * updateSyncStatus sets the status of a single uuid. deleteByBusinessUuid removes every asset that
 * carries one uuid_tBusiness value.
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

import gmail.com.snapfixapp.model.JobAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state besides the database and its prepared statements, so repeated calls on one
 * instance do not affect each other beyond the rows they change.
 */
public final class JobAssetDaoImpl implements JobAssetDao {
  private final RoomDatabase __db;

  /**
   * Upsert adapter: a row that conflicts on a unique or primary key replaces the stored row
   * instead of raising an error.
   */
  private final EntityInsertionAdapter<JobAsset> __insertionAdapterOfJobAsset;

  /**
   * Shared statement that removes every row of the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Filters on uuid_tBusiness, not uuid_tJob; deleteByBusinessUuid is the method that runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByJob;

  /**
   * Sets the status of the row with one uuid; acquire and release pair around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

  /**
   * Holds the status reset, not a delete; deleteAll() is the method that executes it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public JobAssetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobAsset = new EntityInsertionAdapter<JobAsset>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tLoc_JobAsset` (`id`,`uuid`,`uuid_tJob`,`uuid_assetMain`,`uuid_tBusiness`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobAsset value) {
        // The twelve placeholders follow the column order in createQuery, from id at 1 to
        // fSyncStatus at 12.
        stmt.bindLong(1, value.id);
        // Null text fields bind NULL so that they are stored as SQL NULL.
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.uuid_tJob == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuid_tJob);
        }
        if (value.uuid_assetMain == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid_assetMain);
        }
        if (value.uuid_tBusiness == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uuid_tBusiness);
        }
        // The boolean is stored as 1 for true and 0 for false.
        final int _tmp = value.fDeleted ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.fCreatedTs);
        stmt.bindLong(8, value.fModifiedTs);
        stmt.bindLong(9, value.fServerTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uuid_tUser_ModifiedBy);
        }
        stmt.bindLong(12, value.fSyncStatus);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_JobAsset";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByJob = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_JobAsset WHERE uuid_tBusiness = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_JobAsset SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_JobAsset SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  /**
   * Empty because every field is a primitive, a boolean or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<JobAsset> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list succeeds or fails as one transaction: if one row throws, the rows before it
      // are rolled back too. An empty list commits nothing.
      __insertionAdapterOfJobAsset.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSyncStatus(final String itemUuid, final int status) {
    __db.assertNotSuspendingTransaction();
    // The status is bound first and the uuid second, matching the order of the two placeholders in
    // the UPDATE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null uuid binds NULL, which equals no row, so the update then touches nothing.
    if (itemUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemUuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncStatus.release(_stmt);
    }
  }

  // Deletes every asset row whose uuid_tBusiness matches the argument.
  @Override
  public void deleteByBusinessUuid(final String jobUuid) {
    __db.assertNotSuspendingTransaction();
    // A null argument binds NULL and deletes nothing, because uuid_tBusiness = NULL is never true.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByJob.acquire();
    int _argIndex = 1;
    if (jobUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobUuid);
    }
    __db.beginTransaction();
    try {
      // Every match goes in this one call: three assets that share a uuid_tBusiness are all
      // removed, and the count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByJob.release(_stmt);
    }
  }

  // Moves rows with sync status 3 back to sync status 1.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Example: rows with statuses 1, 3, 3 and 2 become 1, 1, 1 and 2, so a later getUnsynced sees
    // three rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    __db.beginTransaction();
    try {
      // Rows at any status other than 3 are left as they are, and the number of rows changed is
      // dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public List<JobAsset> getUnsynced(final int limit) {
    // With no ORDER BY, which rows fall within LIMIT is not fixed. A limit of 0 returns none, and
    // a negative limit returns every row at status 1.
    final String _sql = "SELECT * FROM tLoc_JobAsset WHERE fSyncStatus = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once per query, and any missing column throws before mapping
      // begins.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidAssetMain = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_assetMain");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // Sized from the row count so the list needs no resizing.
      final List<JobAsset> _result = new ArrayList<JobAsset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobAsset _item;
        _item = new JobAsset();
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
        if (_cursor.isNull(_cursorIndexOfUuidAssetMain)) {
          _item.uuid_assetMain = null;
        } else {
          _item.uuid_assetMain = _cursor.getString(_cursorIndexOfUuidAssetMain);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        // Any nonzero value reads as true, so a stored 2 comes back as true and would be saved
        // again as 1.
        _item.fDeleted = _tmp != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final ArrayList<JobAsset> data) {
    // Same single-transaction upsert as saveAll: conflicting rows are replaced whole, not merged
    // field by field.
    saveAll(data);
  }
}
