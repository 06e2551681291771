/*
 * Stores and reads the tLoc_JobUser table for Room, turning its rows into JobUser objects and
 * back. Writes go either through one insertion adapter or through reusable update and delete
 * statements, and each write runs in its own transaction. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, copy each cursor row into a new object, and then close the cursor and release
 * the query. Most lookups skip rows whose fDeleted flag is set. clearAll and deleteByBusinessUuid
 * are the methods here that issue DELETE statements. The methods at the end of the class forward
 * to the core methods, so each piece of SQL appears once.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserSearchDetail;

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
 * Implements JobUserDao against the RoomDatabase given to the constructor. Every statement object
 * is built once there and reused by later calls, so instances hold no per-call state beyond those
 * objects.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobUserDaoImpl implements JobUserDao {
  // Every method calls assertNotSuspendingTransaction on this database before it runs SQL. That
  // call throws if the current thread is inside a suspending Room transaction, where these
  // blocking calls are not allowed.
  private final RoomDatabase database;

  // Shared by saveAll and insert, so a single row and a list of rows go through the same column
  // binding and the same INSERT OR REPLACE.
  private final EntityInsertionAdapter<JobUser> insertionAdapter;

  // Used only by clearAll. It has no parameters, so nothing is bound between acquire and execute.
  private final SharedSQLiteStatement deleteAllStatement;

  // Used by deleteByBusinessUuid. Its one parameter is the uuid_tBusiness value to match.
  private final SharedSQLiteStatement deleteByBusinessStatement;

  // Used by replaceUserBusinessUuid. Parameter 1 is the new value and parameter 2 the value to
  // match, so one call moves every row that holds the old value.
  private final SharedSQLiteStatement updateUserBusinessStatement;

  // Used by updateSyncStatus. Parameter 1 is the new status and parameter 2 the row uuid.
  private final SharedSQLiteStatement updateSyncStatusStatement;

  // Used by deleteAll. It takes no parameters and rewrites status 3 to status 1 across the whole
  // table.
  private final SharedSQLiteStatement resetSyncStatusStatement;

  // Only supplies SQL text and binding code here; SharedSQLiteStatement prepares a statement when
  // acquire() is called, so building this object runs nothing against the database.
  public JobUserDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<JobUser>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt,
          JobUser value) {
        // Bind positions 1 to 11 follow the column list in createQuery() one to one. Adding or moving a
        // column means renumbering here and in the INSERT together.
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        if (value.uuid_tJob == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid_tJob);
        }
        if (value.uuid_tUserBusiness == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuid_tUserBusiness);
        }
        // The boolean is stored as 1 or 0. The readers turn it back with != 0, so any nonzero
        // value stored by other code also reads as true.
        final int _tmp;
        _tmp = value.fDeleted ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The timestamps are primitive longs with no null branch, so every inserted row gets a
        // number, 0 when the field was never set.
        stmt.bindLong(5, value.fCreatedTs);
        stmt.bindLong(6, value.fModifiedTs);
        // The field is spelled fLastSeenTS, but the INSERT writes and the readers read the column
        // fLastSeenTs, so both sides use one column name.
        stmt.bindLong(7, value.fLastSeenTS);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.uuid_tUser_ModifiedBy);
        }
        // The int status is widened to a long for binding. The readers take it back with getInt.
        stmt.bindLong(10, value.fSyncStatus);
        if (value.uuid_tBusiness == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uuid_tBusiness);
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that breaks a uniqueness constraint of the table makes SQLite
        // drop the existing row and insert this one. The same adapter therefore serves both
        // inserting and updating.
        return "INSERT OR REPLACE INTO `tLoc_JobUser` (`uuid`,`uuid_tJob`,`uuid_tUserBusiness`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fLastSeenTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`uuid_tBusiness`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row, including those that have fDeleted set and
        // those waiting to sync.
        final String _query = "DELETE FROM tLoc_JobUser";
        return _query;
      }
    };
    this.deleteByBusinessStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, uuid_tBusiness = NULL is never true, so a null businessUuid bound here deletes
        // nothing.
        final String _query = "DELETE FROM tLoc_JobUser WHERE uuid_tBusiness = ?";
        return _query;
      }
    };
    this.updateUserBusinessStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: with ? bound to "B" then "A", every row whose uuid_tUserBusiness is "A" becomes
        // "B". If the old value is null, no row matches and nothing changes.
        final String _query = "UPDATE tLoc_JobUser SET uuid_tUserBusiness = ? WHERE uuid_tUserBusiness = ?";
        return _query;
      }
    };
    this.updateSyncStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes at most the rows whose uuid equals the bound value. A null uuid matches no row.
        final String _query = "UPDATE tLoc_JobUser SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.resetSyncStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: rows with status 3 become 1, while rows with status 1, 2 or any other value are
        // left as they are. Rows moved to 1 become eligible for getUnsynced.
        final String _query = "UPDATE tLoc_JobUser SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  // Returns an empty list because every column is a string, an int, a long or a boolean stored as
  // an int, so no type converters are needed.
  @SuppressWarnings("deprecation")
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<JobUser> userJobs) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    // setTransactionSuccessful() is the last call in the try, so it is skipped when the write throws, while endTransaction() in the
    // finally block runs on every path. The same order is used by every write in this class.
    try {
      // The whole list is written inside one transaction, so a failure partway leaves none of its
      // rows committed. An empty list commits a transaction that changes nothing.
      this.insertionAdapter.insert(userJobs);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and is handed back in the finally
    // block after the transaction ends.
    final SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // release(stmt) runs after endTransaction() and on every path, including when executeUpdateDelete() throws.
      this.deleteAllStatement.release(stmt);
    }
  }

  @Override
  public void updateSyncStatus(final String uuid, final int fSyncType) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.updateSyncStatusStatement.acquire();
    // Binding order follows the SQL: the status goes into the SET clause at position 1, and the
    // uuid goes into the WHERE clause at position 2.
    stmt.bindLong(1, fSyncType);
    if (uuid == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, uuid);
    }
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateSyncStatusStatement.release(stmt);
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // Runs resetSyncStatusStatement, which changes fSyncStatus from 3 to 1 on every matching row.
    // No row is removed.
    final SupportSQLiteStatement stmt = this.resetSyncStatusStatement.acquire();
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.resetSyncStatusStatement.release(stmt);
    }
  }

  @Override
  public void deleteByBusinessUuid(final String businessUuid) {
    this.database.assertNotSuspendingTransaction();
    // Deletes every row of the given business in one statement, whatever their fDeleted or sync
    // state.
    final SupportSQLiteStatement stmt = this.deleteByBusinessStatement.acquire();
    if (businessUuid == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, businessUuid);
    }
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByBusinessStatement.release(stmt);
    }
  }

  @Override
  public JobUser getByJobAndUserBusiness(final String jobUuid, final String userUuid) {
    // Unlike the lookups that return lists, this one does not filter on fDeleted, so a row with
    // the flag set can still be returned.
    final String _sql = "select * from tLoc_JobUser where uuid_tUserBusiness = ? AND uuid_tJob = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The arguments bind in SQL order, not parameter order: userUuid fills position 1
    // (uuid_tUserBusiness) and jobUuid fills position 2 (uuid_tJob). Swapping them would silently
    // find nothing.
    if (userUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userUuid);
    }
    if (jobUuid == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, jobUuid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // fails at once if the table no longer has one of these columns.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFLastSeenTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final JobUser _result;
      // Only the first row is read. Extra matches are ignored, and no match gives null instead of
      // an exception.
      if (_cursor.moveToFirst()) {
        _result = new JobUser();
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
        if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
          _result.uuid_tUserBusiness = null;
        } else {
          _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmpFDeleted != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fLastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
      // The finally block runs after this return value is computed, so the cursor is closed and
      // the query goes back to the pool on success and on failure alike.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void replaceUserBusinessUuid(final String oldUserUuid, final String newUserUuid) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.updateUserBusinessStatement.acquire();
    if (newUserUuid == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, newUserUuid);
    }
    if (oldUserUuid == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, oldUserUuid);
    }
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateUserBusinessStatement.release(stmt);
    }
  }

  @Override
  public void insert(final JobUser user) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(user);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<JobUser> findByJob(final String jobUuid) {
    // Returns only rows whose fDeleted is 0 for this job. A null jobUuid matches nothing and
    // yields an empty list.
    final String _sql = "select * from tLoc_JobUser where uuid_tJob = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (jobUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jobUuid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFLastSeenTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      // The list is sized from the row count. No matching rows gives an empty list, never null.
      final List<JobUser> _result = new ArrayList<JobUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobUser _item;
        _item = new JobUser();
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
        if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
          _item.uuid_tUserBusiness = null;
        } else {
          _item.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmpFDeleted != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fLastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
  public List<String> listUuidsByJob(final String userUuid) {
    // Filters on the user business, not the job, and returns the uuid_tJob of each non-deleted
    // row. The SQL is the same as in listUuidsByUser.
    final String _sql = "SELECT uuid_tJob FROM tLoc_JobUser WHERE uuid_tUserBusiness = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userUuid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // With a single selected column, the value is read at index 0 instead of by name. A NULL
        // stored in uuid_tJob becomes a null entry in the list.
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
  public JobUser getByUuid(final String uuid) {
    // Matches on uuid alone, with no fDeleted filter. A null argument matches no row, so the
    // result is null.
    final String _sql = "select * from tLoc_JobUser where uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uuid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFLastSeenTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final JobUser _result;
      // If more than one row shared a uuid, only the first one the cursor returned would be used.
      if (_cursor.moveToFirst()) {
        _result = new JobUser();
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
        if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
          _result.uuid_tUserBusiness = null;
        } else {
          _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmpFDeleted != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fLastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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

  @Override
  public List<String> listUuidsByUser(final String userUuid) {
    // Returns the uuid_tJob of each non-deleted row for the given user business. Duplicates are
    // kept, one entry per row.
    final String _sql = "select uuid_tJob from tLoc_JobUser where uuid_tUserBusiness = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userUuid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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
  public List<JobUser> getUnsynced(final int limit) {
    // Rows come out in ascending fModifiedTs order, oldest change first, and at most limit of
    // them. Example: limit 50 with 120 rows at status 1 returns the 50 oldest. In SQLite, limit 0
    // returns nothing and a negative limit removes the cap.
    final String _sql = "SELECT * FROM tLoc_JobUser WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFLastSeenTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final List<JobUser> _result = new ArrayList<JobUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobUser _item;
        _item = new JobUser();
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
        if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
          _item.uuid_tUserBusiness = null;
        } else {
          _item.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmpFDeleted != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fLastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
  public List<JobUserSearchDetail> searchByJob(final String businessUuid) {
    // GROUP_CONCAT joins the user business values of each job with commas. Example: job J with
    // non-deleted rows for U1 and U2 yields one item, (J, "U1,U2"). SQLite does not promise the
    // order inside the joined string. NULL values are skipped, and a job whose values are all NULL
    // gets a null string.
    final String _sql = "SELECT uuid_tJob as jobUUID, GROUP_CONCAT(uuid_tUserBusiness) AS userBusinessUUID FROM tLoc_JobUser WHERE fDeleted = 0 AND uuid_tBusiness = ? GROUP BY uuid_tJob";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (businessUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, businessUuid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final List<JobUserSearchDetail> _result = new ArrayList<JobUserSearchDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobUserSearchDetail _item;
        final String _tmpJobUUID;
        // Columns are read by position: 0 is the jobUUID alias and 1 is userBusinessUUID. Changing
        // the SELECT list order means changing these indexes too.
        if (_cursor.isNull(0)) {
          _tmpJobUUID = null;
        } else {
          _tmpJobUUID = _cursor.getString(0);
        }
        final String _tmpUserBusinessUUID;
        if (_cursor.isNull(1)) {
          _tmpUserBusinessUUID = null;
        } else {
          _tmpUserBusinessUUID = _cursor.getString(1);
        }
        _item = new JobUserSearchDetail(_tmpJobUUID,_tmpUserBusinessUUID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> listNamesByJob(final String jobUuid) {
    // Returns the uuid_tUserBusiness value of each non-deleted row of the job, one entry per row,
    // and may contain duplicates or nulls.
    final String _sql = "SELECT uuid_tUserBusiness from tLoc_JobUser where uuid_tJob = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (jobUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jobUuid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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
  public JobUser getJobUser(final String jobUuid, final String userUuid) {
    // Passes the arguments through in the same order, so getByJobAndUserBusiness does the
    // SQL-order binding.
    return getByJobAndUserBusiness(jobUuid, userUuid);
  }

  @Override
  public List<JobUser> getJobUsers(final String jobUuid) {
    // Same result as findByJob: the rows of this job whose fDeleted is 0.
    return findByJob(jobUuid);
  }

  @Override
  public void insertAll(final ArrayList<JobUser> userJobs) {
    // Both insertAll and updateAll end in saveAll, so each one inserts rows that are missing and
    // replaces rows that conflict.
    saveAll(userJobs);
  }

  @Override
  public void updateAll(final ArrayList<JobUser> userJobs) {
    saveAll(userJobs);
  }

  @Override
  public void insertJobUser(final JobUser user) {
    insert(user);
  }

  @Override
  public void insertOrUpdate(final JobUser user) {
    // Depends on the OR REPLACE in the insertion query to turn an insert into an update when the
    // row already exists.
    insert(user);
  }
}
