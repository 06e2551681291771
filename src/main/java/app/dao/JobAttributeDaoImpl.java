/*
 * Stores and reads JobAttribute rows in the SQLite table tLoc_JobAttribute through Room. Writes go
 * through one insert-or-replace adapter or one of three reusable statements, all built in the
 * constructor. Each write runs in its own transaction, which commits only if the statement
 * finishes. Reads bind arguments into a pooled query, map each cursor row to a JobAttribute field
 * by field, and hand back the cursor and query in finally blocks. Sync state lives in the
 * fSyncStatus column: getUnsynced pulls rows with status 1, updateSyncStatus sets one row's status
 * by uuid, and deleteAll moves every status-3 row back to 1.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobAttribute;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class JobAttributeDaoImpl implements JobAttributeDao {
  // Database that owns every query and transaction here; the adapter and the shared statements are
  // bound to it as well.
  private final RoomDatabase database;

  // Builds and binds the INSERT OR REPLACE statement that saveAll and insertAll use. It maps the
  // twenty JobAttribute fields to parameters 1 through 20, in the column order of its query.
  private final EntityInsertionAdapter<JobAttribute> __insertAdapterOfJobAttribute;

  // Reusable statement behind clearAll; it takes no arguments.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Reusable statement behind updateSyncStatus, with two argument slots.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  // Reusable statement behind deleteAll; it rewrites fSyncStatus and removes no rows.
  private final SharedSQLiteStatement __preparedStmtOfResetSyncStatus;

  // Records the database and creates the adapter and the three shared statements that later calls
  // reuse; no SQL runs here.
  public JobAttributeDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertAdapterOfJobAttribute = new EntityInsertionAdapter<JobAttribute>(__db) {
      @Override
      public String createQuery() {
        // Parameter order must match the bind indexes below: id is 1, uuid 2, and so on up to
        // fSyncStatus at 20. With INSERT OR REPLACE, a new row that clashes with a stored row on a
        // primary or unique key replaces that row, so saving acts as an upsert.
        return "INSERT OR REPLACE INTO `tLoc_JobAttribute` (`id`,`uuid`,`uuid_tJob`,`fName`,`atCategory`,`atKey`,`atValue`,`sort_order`,`valType`,`fOrigin`,`fInActive`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`uuid_tParentJobAttributeRule`,`uuid_tBusinessJobAttributeRule`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobAttribute value) {
        // The id binds as a plain number with no null check, so the value held in the object is
        // the one written.
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.uuidJob == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuidJob);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.atCategory == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.atCategory);
        }
        if (value.atKey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.atKey);
        }
        if (value.atValue == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.atValue);
        }
        // sortOrder sits between the String columns at slot 8, matching sort_order in the column
        // list.
        stmt.bindLong(8, value.sortOrder);
        if (value.valType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.valType);
        }
        if (value.fOrigin == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fOrigin);
        }
        // Slots 11 to 15 take the two flags and the three timestamps as numbers; the timestamps
        // are long fields and keep their full range.
        stmt.bindLong(11, value.fInActive);
        stmt.bindLong(12, value.fDeleted);
        stmt.bindLong(13, value.fCreatedTs);
        stmt.bindLong(14, value.fModifiedTs);
        stmt.bindLong(15, value.fServerTs);
        if (value.uuidUserCreatedBy == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uuidUserCreatedBy);
        }
        if (value.uuidUserModifiedBy == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.uuidUserModifiedBy);
        }
        if (value.uuidParentJobAttributeRule == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.uuidParentJobAttributeRule);
        }
        if (value.uuidBusinessJobAttributeRule == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.uuidBusinessJobAttributeRule);
        }
        // fSyncStatus is written from the object unchanged, so the caller decides whether a saved
        // row is picked up by getUnsynced.
        stmt.bindLong(20, value.syncStatus);
      }
    };
    // Deletes every row of tLoc_JobAttribute with no filter.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_JobAttribute";
        return _query;
      }
    };
    // Takes the status in slot 1 and the uuid in slot 2, matching the bind order in
    // updateSyncStatus.
    this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_JobAttribute SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    // Moves every row with fSyncStatus 3 to 1, the value getUnsynced selects; it needs no
    // arguments.
    this.__preparedStmtOfResetSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_JobAttribute SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  // Reports that no type converters are needed, since every JobAttribute column maps to a plain
  // String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes the whole list inside one transaction. If any row throws, endTransaction runs without
  // setTransactionSuccessful, and none of the rows stay. An empty list commits an empty
  // transaction. Example: saving three attributes, where one shares a key with a stored row,
  // leaves two new rows and one replaced row.
  @Override
  public void saveAll(ArrayList<JobAttribute> attrs) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The adapter binds and runs its statement once for each element of the list.
      this.__insertAdapterOfJobAttribute.insert(attrs);
      this.database.setTransactionSuccessful();
    } finally {
      // Runs on failure too; the transaction commits only if setTransactionSuccessful was reached,
      // and otherwise rolls back.
      this.database.endTransaction();
    }
  }

  // Deletes every JobAttribute row, whatever its job, deleted flag or sync status, in one
  // transaction.
  @Override
  public void clearAll() {
    this.database.assertNotSuspendingTransaction();
    // Borrows the shared statement; it must be handed back in finally so later calls can reuse it.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAll.acquire();
    this.database.beginTransaction();
    try {
      // The count of deleted rows is returned by the call and discarded here.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Handed back even when the delete throws, so the shared statement is never left held.
      this.__preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Sets fSyncStatus on the row whose uuid matches. A uuid that matches nothing updates zero rows
  // and raises no error. A null uuid binds NULL, which never equals anything in SQL, so it changes
  // nothing either. Example: after updateSyncStatus("a1", 2), getUnsynced no longer returns row
  // a1, because it selects only status 1.
  @Override
  public void updateSyncStatus(String uuid, int status) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSync.acquire();
    // Arguments are bound before the transaction opens: slot 1 takes the status and slot 2 the
    // uuid.
    _stmt.bindLong(1, status);
    if (uuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uuid);
    }
    this.database.beginTransaction();
    try {
      // The changed-row count is discarded, so callers cannot tell whether the uuid existed.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.__preparedStmtOfUpdateSync.release(_stmt);
    }
  }

  // Removes no rows. It sets fSyncStatus to 1 on every row where it is 3, in one transaction, so
  // getUnsynced picks those rows up again. Rows with any other status stay as they are.
  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfResetSyncStatus.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.__preparedStmtOfResetSyncStatus.release(_stmt);
    }
  }

  // Looks up an attribute by job uuid and atKey, without filtering on fDeleted, so a soft-deleted
  // row can come back. Returns the first row the query yields, or null when none match. If several
  // rows share the pair, which one comes first is not fixed, since the query has no ORDER BY. A
  // null argument binds NULL and so matches no row.
  @Override
  public JobAttribute findByJobAndKey(String jobId, String atKey) {
    final String _sql = "SELECT * FROM tLoc_JobAttribute WHERE uuid_tJob = ? AND atKey = ?";
    // Borrows a pooled query with two argument slots; it is released in finally, after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (jobId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jobId);
    }
    if (atKey == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, atKey);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Each column index is resolved once by name, and a missing column throws instead of reading
      // the wrong slot. This keeps the mapping independent of the column order of SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfAtCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "atCategory");
      final int _cursorIndexOfAtKey = CursorUtil.getColumnIndexOrThrow(_cursor, "atKey");
      final int _cursorIndexOfAtValue = CursorUtil.getColumnIndexOrThrow(_cursor, "atValue");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final int _cursorIndexOfValType = CursorUtil.getColumnIndexOrThrow(_cursor, "valType");
      final int _cursorIndexOfFOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "fOrigin");
      final int _cursorIndexOfFInActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fInActive");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfUuidParentJobAttributeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tParentJobAttributeRule");
      final int _cursorIndexOfUuidBusinessJobAttributeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusinessJobAttributeRule");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final JobAttribute _result;
      // Only the first row is read; any later matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new JobAttribute();
        // Number columns are read without a null check, while each String column checks isNull
        // first and keeps a NULL as a Java null.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJob)) {
          _result.uuidJob = null;
        } else {
          _result.uuidJob = _cursor.getString(_cursorIndexOfUuidJob);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAtCategory)) {
          _result.atCategory = null;
        } else {
          _result.atCategory = _cursor.getString(_cursorIndexOfAtCategory);
        }
        if (_cursor.isNull(_cursorIndexOfAtKey)) {
          _result.atKey = null;
        } else {
          _result.atKey = _cursor.getString(_cursorIndexOfAtKey);
        }
        if (_cursor.isNull(_cursorIndexOfAtValue)) {
          _result.atValue = null;
        } else {
          _result.atValue = _cursor.getString(_cursorIndexOfAtValue);
        }
        _result.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        if (_cursor.isNull(_cursorIndexOfValType)) {
          _result.valType = null;
        } else {
          _result.valType = _cursor.getString(_cursorIndexOfValType);
        }
        if (_cursor.isNull(_cursorIndexOfFOrigin)) {
          _result.fOrigin = null;
        } else {
          _result.fOrigin = _cursor.getString(_cursorIndexOfFOrigin);
        }
        _result.fInActive = _cursor.getInt(_cursorIndexOfFInActive);
        _result.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        // The timestamps are read with getLong to match their long fields; getInt would cut off
        // values above the int range.
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
        if (_cursor.isNull(_cursorIndexOfUuidParentJobAttributeRule)) {
          _result.uuidParentJobAttributeRule = null;
        } else {
          _result.uuidParentJobAttributeRule = _cursor.getString(_cursorIndexOfUuidParentJobAttributeRule);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessJobAttributeRule)) {
          _result.uuidBusinessJobAttributeRule = null;
        } else {
          _result.uuidBusinessJobAttributeRule = _cursor.getString(_cursorIndexOfUuidBusinessJobAttributeRule);
        }
        // The status comes back as stored, so it reflects what saveAll, updateSyncStatus or
        // deleteAll last wrote.
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        // No match yields null, not an empty object, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor closes before the query is released, both on success and on any exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows whose fSyncStatus is 1, oldest fModifiedTs first, so batches drain in
  // the order rows were modified. Example: with five such rows modified at 10, 40, 20, 50 and 30
  // and a limit of 3, the result holds the rows at 10, 20 and 30. A limit of 0 gives an empty
  // list. In SQLite a negative LIMIT sets no upper bound, so -1 returns all such rows.
  @Override
  public List<JobAttribute> getUnsynced(int limit) {
    // No fDeleted filter applies, so soft-deleted rows are returned too; rows with equal
    // fModifiedTs come back in no fixed order.
    final String _sql = "SELECT * FROM tLoc_JobAttribute WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit binds as a number into the single LIMIT slot.
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfAtCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "atCategory");
      final int _cursorIndexOfAtKey = CursorUtil.getColumnIndexOrThrow(_cursor, "atKey");
      final int _cursorIndexOfAtValue = CursorUtil.getColumnIndexOrThrow(_cursor, "atValue");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final int _cursorIndexOfValType = CursorUtil.getColumnIndexOrThrow(_cursor, "valType");
      final int _cursorIndexOfFOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "fOrigin");
      final int _cursorIndexOfFInActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fInActive");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfUuidParentJobAttributeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tParentJobAttributeRule");
      final int _cursorIndexOfUuidBusinessJobAttributeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusinessJobAttributeRule");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // The list is sized to the cursor's row count up front; when there are no rows, it is
      // returned empty, never null.
      final List<JobAttribute> _result = new ArrayList<JobAttribute>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext reads every row once, the first one
      // included.
      while (_cursor.moveToNext()) {
        final JobAttribute _item;
        _item = new JobAttribute();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJob)) {
          _item.uuidJob = null;
        } else {
          _item.uuidJob = _cursor.getString(_cursorIndexOfUuidJob);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAtCategory)) {
          _item.atCategory = null;
        } else {
          _item.atCategory = _cursor.getString(_cursorIndexOfAtCategory);
        }
        if (_cursor.isNull(_cursorIndexOfAtKey)) {
          _item.atKey = null;
        } else {
          _item.atKey = _cursor.getString(_cursorIndexOfAtKey);
        }
        if (_cursor.isNull(_cursorIndexOfAtValue)) {
          _item.atValue = null;
        } else {
          _item.atValue = _cursor.getString(_cursorIndexOfAtValue);
        }
        _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        if (_cursor.isNull(_cursorIndexOfValType)) {
          _item.valType = null;
        } else {
          _item.valType = _cursor.getString(_cursorIndexOfValType);
        }
        if (_cursor.isNull(_cursorIndexOfFOrigin)) {
          _item.fOrigin = null;
        } else {
          _item.fOrigin = _cursor.getString(_cursorIndexOfFOrigin);
        }
        _item.fInActive = _cursor.getInt(_cursorIndexOfFInActive);
        _item.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
        if (_cursor.isNull(_cursorIndexOfUuidParentJobAttributeRule)) {
          _item.uuidParentJobAttributeRule = null;
        } else {
          _item.uuidParentJobAttributeRule = _cursor.getString(_cursorIndexOfUuidParentJobAttributeRule);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessJobAttributeRule)) {
          _item.uuidBusinessJobAttributeRule = null;
        } else {
          _item.uuidBusinessJobAttributeRule = _cursor.getString(_cursorIndexOfUuidBusinessJobAttributeRule);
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

  // Counts attributes that use the given business-rule uuid, are not soft-deleted, and belong to a
  // job present in tLoc_Job with fDeleted 0. A null uuidRule binds NULL, which matches nothing, so
  // the count is then 0.
  @Override
  public int countByJob(String uuidRule) {
    // Example: take four rows with rule R, where one has fDeleted 1 and one belongs to a job
    // marked deleted in tLoc_Job; the count is 2. An attribute whose job has no row in tLoc_Job at
    // all is also left out.
    final String _sql = "SELECT count(*) AS AttributeCount FROM tLoc_JobAttribute WHERE uuid_tBusinessJobAttributeRule = ? AND fDeleted = 0 AND uuid_tJob IN (SELECT uuid FROM tLoc_Job WHERE fDeleted = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uuidRule == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uuidRule);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // An aggregate count returns one row even when nothing matches, so column 0 of that row
        // holds the result; the 0 below covers a cursor with no row.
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

  // Finds the attribute of one job that is linked to a given business-rule uuid, without filtering
  // on fDeleted. As with findByJobAndKey, it returns the first matching row or null, and null
  // arguments match nothing.
  @Override
  public JobAttribute findByJobAndCode(String uuidJob, String uuidRule) {
    final String _sql = "SELECT * FROM tLoc_JobAttribute WHERE uuid_tJob = ? AND uuid_tBusinessJobAttributeRule = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The job uuid goes to slot 1 and the rule uuid to slot 2, in the order the WHERE clause names
    // them.
    int _argIndex = 1;
    if (uuidJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidJob);
    }
    _argIndex = 2;
    if (uuidRule == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidRule);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfAtCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "atCategory");
      final int _cursorIndexOfAtKey = CursorUtil.getColumnIndexOrThrow(_cursor, "atKey");
      final int _cursorIndexOfAtValue = CursorUtil.getColumnIndexOrThrow(_cursor, "atValue");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final int _cursorIndexOfValType = CursorUtil.getColumnIndexOrThrow(_cursor, "valType");
      final int _cursorIndexOfFOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "fOrigin");
      final int _cursorIndexOfFInActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fInActive");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfUuidParentJobAttributeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tParentJobAttributeRule");
      final int _cursorIndexOfUuidBusinessJobAttributeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusinessJobAttributeRule");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final JobAttribute _result;
      // Only the first matching row is mapped; any others are skipped.
      if(_cursor.moveToFirst()) {
        _result = new JobAttribute();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJob)) {
          _result.uuidJob = null;
        } else {
          _result.uuidJob = _cursor.getString(_cursorIndexOfUuidJob);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAtCategory)) {
          _result.atCategory = null;
        } else {
          _result.atCategory = _cursor.getString(_cursorIndexOfAtCategory);
        }
        if (_cursor.isNull(_cursorIndexOfAtKey)) {
          _result.atKey = null;
        } else {
          _result.atKey = _cursor.getString(_cursorIndexOfAtKey);
        }
        if (_cursor.isNull(_cursorIndexOfAtValue)) {
          _result.atValue = null;
        } else {
          _result.atValue = _cursor.getString(_cursorIndexOfAtValue);
        }
        _result.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        if (_cursor.isNull(_cursorIndexOfValType)) {
          _result.valType = null;
        } else {
          _result.valType = _cursor.getString(_cursorIndexOfValType);
        }
        if (_cursor.isNull(_cursorIndexOfFOrigin)) {
          _result.fOrigin = null;
        } else {
          _result.fOrigin = _cursor.getString(_cursorIndexOfFOrigin);
        }
        _result.fInActive = _cursor.getInt(_cursorIndexOfFInActive);
        _result.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
        if (_cursor.isNull(_cursorIndexOfUuidParentJobAttributeRule)) {
          _result.uuidParentJobAttributeRule = null;
        } else {
          _result.uuidParentJobAttributeRule = _cursor.getString(_cursorIndexOfUuidParentJobAttributeRule);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessJobAttributeRule)) {
          _result.uuidBusinessJobAttributeRule = null;
        } else {
          _result.uuidBusinessJobAttributeRule = _cursor.getString(_cursorIndexOfUuidBusinessJobAttributeRule);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        // Null means the job has no attribute for this rule.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every attribute of one job with fDeleted 0, in whatever order SQLite returns, since the
  // query sets none. Returns an empty list, not null, when the job has no such rows or jobId is
  // null.
  @Override
  public List<JobAttribute> getByJobUuid(String jobId) {
    // The fDeleted = 0 filter makes this the only list query here that hides soft-deleted
    // attributes.
    final String _sql = "select * from tLoc_JobAttribute where uuid_tJob = ? and fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (jobId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jobId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfAtCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "atCategory");
      final int _cursorIndexOfAtKey = CursorUtil.getColumnIndexOrThrow(_cursor, "atKey");
      final int _cursorIndexOfAtValue = CursorUtil.getColumnIndexOrThrow(_cursor, "atValue");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final int _cursorIndexOfValType = CursorUtil.getColumnIndexOrThrow(_cursor, "valType");
      final int _cursorIndexOfFOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "fOrigin");
      final int _cursorIndexOfFInActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fInActive");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfUuidParentJobAttributeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tParentJobAttributeRule");
      final int _cursorIndexOfUuidBusinessJobAttributeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusinessJobAttributeRule");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final List<JobAttribute> _result = new ArrayList<JobAttribute>(_cursor.getCount());
      // The column indexes resolved above serve every row of the loop.
      while (_cursor.moveToNext()) {
        final JobAttribute _item;
        _item = new JobAttribute();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJob)) {
          _item.uuidJob = null;
        } else {
          _item.uuidJob = _cursor.getString(_cursorIndexOfUuidJob);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAtCategory)) {
          _item.atCategory = null;
        } else {
          _item.atCategory = _cursor.getString(_cursorIndexOfAtCategory);
        }
        if (_cursor.isNull(_cursorIndexOfAtKey)) {
          _item.atKey = null;
        } else {
          _item.atKey = _cursor.getString(_cursorIndexOfAtKey);
        }
        if (_cursor.isNull(_cursorIndexOfAtValue)) {
          _item.atValue = null;
        } else {
          _item.atValue = _cursor.getString(_cursorIndexOfAtValue);
        }
        _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        if (_cursor.isNull(_cursorIndexOfValType)) {
          _item.valType = null;
        } else {
          _item.valType = _cursor.getString(_cursorIndexOfValType);
        }
        if (_cursor.isNull(_cursorIndexOfFOrigin)) {
          _item.fOrigin = null;
        } else {
          _item.fOrigin = _cursor.getString(_cursorIndexOfFOrigin);
        }
        _item.fInActive = _cursor.getInt(_cursorIndexOfFInActive);
        _item.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
        if (_cursor.isNull(_cursorIndexOfUuidParentJobAttributeRule)) {
          _item.uuidParentJobAttributeRule = null;
        } else {
          _item.uuidParentJobAttributeRule = _cursor.getString(_cursorIndexOfUuidParentJobAttributeRule);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessJobAttributeRule)) {
          _item.uuidBusinessJobAttributeRule = null;
        } else {
          _item.uuidBusinessJobAttributeRule = _cursor.getString(_cursorIndexOfUuidBusinessJobAttributeRule);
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

  // Calls saveAll, so every element is written by insert-or-replace in one transaction, with the
  // same rollback when a row fails.
  @Override
  public void insertAll(ArrayList<JobAttribute> attrs) {
    saveAll(attrs);
  }
}
