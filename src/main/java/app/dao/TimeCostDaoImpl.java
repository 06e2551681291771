/*
 * Stores and reads TimeCost records in the tLoc_JobTimeCost table through Room. The constructor
 * prepares one insert adapter and four reusable statements on the shared RoomDatabase. Each write
 * method runs its statement inside its own transaction. Each read method binds its arguments to a
 * pooled query and copies the cursor rows into TimeCost objects field by field. Rows with fTime_ms
 * above zero are treated as time entries and rows with fTime_ms below one as cost entries, and
 * every listing, count and sum skips rows whose fDeleted flag is set; fSyncStatus links the paths,
 * since getUnsynced picks rows at 1 and deleteAll moves rows from 3 back to 1.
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

import gmail.com.snapfixapp.model.TimeCost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each method first asserts that the caller is not inside a suspending Room transaction, so a
 * blocking call from such a block fails at once instead of running. Several public methods only
 * delegate to others, so editing one query changes the results of both names.
 */
@SuppressWarnings("unchecked")
public final class TimeCostDaoImpl implements TimeCostDao {
  /**
   * Database that every adapter, statement and query below runs against; all transactions begin
   * and end on it, and the same instance is handed to each prepared statement in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole TimeCost with one 18-placeholder INSERT OR REPLACE. It is shared by insert and
   * saveAll, so both paths write the same columns in the same order.
   */
  private final EntityInsertionAdapter<TimeCost> __insertionAdapterOfTimeCost;

  /**
   * Each SharedSQLiteStatement hands out a reusable statement. Every acquire below is paired with
   * a release in a finally block, so the statement goes back for reuse even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Backs updateSyncStatus; its two parameters are the new status first and the uuid second.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  /**
   * Backs deleteAll. The statement takes no parameters, so it is executed exactly as acquired.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Backs deleteByBusinessUuid; its SQL filters on uuid_tBusiness, not on uuid_tJob.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByJob;

  /**
   * Only creates the adapter and the statement holders; no SQL runs here, so building this object
   * does not touch the table.
   */
  public TimeCostDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeCost = new EntityInsertionAdapter<TimeCost>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes placeholder positions 1 to 18 used in bind, so adding or moving a
        // column means changing both lists together. OR REPLACE makes a row that clashes on a
        // unique or primary key replace the stored row instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `tLoc_JobTimeCost` (`id`,`uuid`,`uuid_tBusiness`,`uuid_tJob`,`uuid_tUser`,`fTitle`,`fDescription`,`fOfficialTs`,`fTime_ms`,`fCost_std_currency_code`,`fCost_decimal`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeCost value) {
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.uuid_tBusiness == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuid_tBusiness);
        }
        if (value.uuid_tJob == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid_tJob);
        }
        if (value.uuid_tUser == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uuid_tUser);
        }
        if (value.fTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fTitle);
        }
        if (value.fDescription == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fDescription);
        }
        stmt.bindLong(8, value.fOfficialTs);
        stmt.bindLong(9, value.fTimeMs);
        if (value.fCostStdCurrencyCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fCostStdCurrencyCode);
        }
        // Costs are stored as floating-point doubles, so later sums add doubles; for example 0.1
        // plus 0.2 sums to 0.30000000000000004, not exactly 0.3.
        stmt.bindDouble(11, value.fCostDecimal);
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0. Every query below filters
        // on fDeleted = 0, so only rows written with false appear in listings, counts and sums.
        _tmp = value.fDeleted ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindLong(13, value.fCreatedTs);
        stmt.bindLong(14, value.fModifiedTs);
        stmt.bindLong(15, value.fServerTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.uuid_tUser_ModifiedBy);
        }
        // Stored as a plain int. The value 1 is what getUnsynced selects, and deleteAll turns 3
        // into 1.
        stmt.bindLong(18, value.fSyncStatus);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: removes every row, whatever its job, business, sync status or deleted
        // flag.
        final String _query = "DELETE FROM tLoc_JobTimeCost";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new status and parameter 2 the uuid to match; updateSyncStatus binds
        // in this same order.
        final String _query = "UPDATE tLoc_JobTimeCost SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_JobTimeCost SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByJob = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null business uuid is bound as NULL, and NULL = NULL is not true in SQL, so such a
        // call deletes nothing.
        final String _query = "DELETE FROM tLoc_JobTimeCost WHERE uuid_tBusiness = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TimeCost jobTimeCost) {
    // The single insert runs in its own transaction: if it throws, endTransaction runs without
    // setTransactionSuccessful and the write is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimeCost.insert(jobTimeCost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final ArrayList<TimeCost> jobTimeCosts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are written in list order. Two items that clash on the same key leave only the later
      // one, because each replaces what came before.
      __insertionAdapterOfTimeCost.insert(jobTimeCosts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, in finally, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned here is dropped, so callers cannot tell how many rows were
      // removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void updateSyncStatus(final String uuid, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
    // Status takes placeholder 1 and uuid placeholder 2, matching the SET and WHERE order of the
    // shared statement.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null uuid binds NULL, which matches no row, so the call then updates nothing and raises no
    // error.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      // A uuid with no matching row changes nothing; exactly as many rows change as share that
      // uuid.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSync.release(_stmt);
    }
  }

  // Sets rows with sync status 3 back to sync status 1; nothing is deleted.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // All rows at status 3 change in one statement inside the transaction, so no half-updated
      // state is committed; for example stored statuses 1, 3, 3, 2 become 1, 1, 1, 2.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByBusinessUuid(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement keeps its bound value between uses, so the argument is bound again on
    // every call before execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByJob.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByJob.release(_stmt);
    }
  }

  @Override
  public TimeCost getByUuid(final String uuid) {
    final String _sql = "select * from tLoc_JobTimeCost where uuid = ?";
    // The pooled query is sized for one argument; it goes back to the pool in the finally block
    // after the cursor is closed.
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
      // Column indexes are looked up by name once before any row is read; if a column is missing
      // from the table, this throws instead of returning a partly filled object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fTitle");
      final int _cursorIndexOfFDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fDescription");
      final int _cursorIndexOfFOfficialTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fOfficialTs");
      final int _cursorIndexOfFTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "fTime_ms");
      final int _cursorIndexOfFCostStdCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCost_std_currency_code");
      final int _cursorIndexOfFCostDecimal = CursorUtil.getColumnIndexOrThrow(_cursor, "fCost_decimal");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final TimeCost _result;
      // If several rows share the uuid, only the first row the cursor gives is used; the query has
      // no ORDER BY, so which row that is depends on SQLite.
      if(_cursor.moveToFirst()) {
        _result = new TimeCost();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        // NULL text columns become null fields; numeric columns are read without such checks.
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
        if (_cursor.isNull(_cursorIndexOfFTitle)) {
          _result.fTitle = null;
        } else {
          _result.fTitle = _cursor.getString(_cursorIndexOfFTitle);
        }
        if (_cursor.isNull(_cursorIndexOfFDescription)) {
          _result.fDescription = null;
        } else {
          _result.fDescription = _cursor.getString(_cursorIndexOfFDescription);
        }
        _result.fOfficialTs = _cursor.getLong(_cursorIndexOfFOfficialTs);
        _result.fTimeMs = _cursor.getLong(_cursorIndexOfFTimeMs);
        if (_cursor.isNull(_cursorIndexOfFCostStdCurrencyCode)) {
          _result.fCostStdCurrencyCode = null;
        } else {
          _result.fCostStdCurrencyCode = _cursor.getString(_cursorIndexOfFCostStdCurrencyCode);
        }
        _result.fCostDecimal = _cursor.getDouble(_cursorIndexOfFCostDecimal);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        // Any nonzero stored value reads as true: 1 and 2 both give true, and only 0 gives false.
        _result.fDeleted = _tmp != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
  public List<TimeCost> getTimeCostsForJob(final String id) {
    final String _sql = "select * from tLoc_JobTimeCost where fTime_ms > 0 and fDeleted = 0 and uuid_tJob = ? order by fCreatedTs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fTitle");
      final int _cursorIndexOfFDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fDescription");
      final int _cursorIndexOfFOfficialTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fOfficialTs");
      final int _cursorIndexOfFTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "fTime_ms");
      final int _cursorIndexOfFCostStdCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCost_std_currency_code");
      final int _cursorIndexOfFCostDecimal = CursorUtil.getColumnIndexOrThrow(_cursor, "fCost_decimal");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // The list is sized to the row count up front; with no matching rows it is empty, never
      // null.
      final List<TimeCost> _result = new ArrayList<TimeCost>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final TimeCost _item;
        _item = new TimeCost();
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
        if (_cursor.isNull(_cursorIndexOfFTitle)) {
          _item.fTitle = null;
        } else {
          _item.fTitle = _cursor.getString(_cursorIndexOfFTitle);
        }
        if (_cursor.isNull(_cursorIndexOfFDescription)) {
          _item.fDescription = null;
        } else {
          _item.fDescription = _cursor.getString(_cursorIndexOfFDescription);
        }
        _item.fOfficialTs = _cursor.getLong(_cursorIndexOfFOfficialTs);
        _item.fTimeMs = _cursor.getLong(_cursorIndexOfFTimeMs);
        if (_cursor.isNull(_cursorIndexOfFCostStdCurrencyCode)) {
          _item.fCostStdCurrencyCode = null;
        } else {
          _item.fCostStdCurrencyCode = _cursor.getString(_cursorIndexOfFCostStdCurrencyCode);
        }
        _item.fCostDecimal = _cursor.getDouble(_cursorIndexOfFCostDecimal);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        // Always false for rows returned here, since the query keeps only fDeleted = 0.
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TimeCost> getCostsForJob(final String id) {
    // Rows that share an fCreatedTs have no further ordering, so their relative order is not
    // fixed.
    final String _sql = "select * from tLoc_JobTimeCost where fTime_ms < 1  and fDeleted = 0 and uuid_tJob = ? order by fCreatedTs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fTitle");
      final int _cursorIndexOfFDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fDescription");
      final int _cursorIndexOfFOfficialTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fOfficialTs");
      final int _cursorIndexOfFTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "fTime_ms");
      final int _cursorIndexOfFCostStdCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCost_std_currency_code");
      final int _cursorIndexOfFCostDecimal = CursorUtil.getColumnIndexOrThrow(_cursor, "fCost_decimal");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final List<TimeCost> _result = new ArrayList<TimeCost>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeCost _item;
        _item = new TimeCost();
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
        if (_cursor.isNull(_cursorIndexOfFTitle)) {
          _item.fTitle = null;
        } else {
          _item.fTitle = _cursor.getString(_cursorIndexOfFTitle);
        }
        if (_cursor.isNull(_cursorIndexOfFDescription)) {
          _item.fDescription = null;
        } else {
          _item.fDescription = _cursor.getString(_cursorIndexOfFDescription);
        }
        _item.fOfficialTs = _cursor.getLong(_cursorIndexOfFOfficialTs);
        // Always below one for rows returned here, which is what separates them from time entries.
        _item.fTimeMs = _cursor.getLong(_cursorIndexOfFTimeMs);
        if (_cursor.isNull(_cursorIndexOfFCostStdCurrencyCode)) {
          _item.fCostStdCurrencyCode = null;
        } else {
          _item.fCostStdCurrencyCode = _cursor.getString(_cursorIndexOfFCostStdCurrencyCode);
        }
        _item.fCostDecimal = _cursor.getDouble(_cursorIndexOfFCostDecimal);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double getTotalCost(final String jobId, final String costId) {
    final String _sql = "select sum(fCost_decimal) from tLoc_JobTimeCost where fTime_ms < 1  and fDeleted = 0 and uuid_tJob = ? and fCost_std_currency_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    _argIndex = 2;
    // A null code binds NULL, so no row matches that condition.
    if (costId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, costId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // An aggregate without GROUP BY yields one row, so moveToFirst succeeds; when nothing
      // matches, that row holds SQL NULL. Column 0 is read because the sum is the only, unnamed,
      // column.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getTotalTimeMs(final String jobId, final String costId) {
    final String _sql = "SELECT sum(fTime_ms) FROM tLoc_JobTimeCost WHERE fTime_ms > 0 AND fDeleted = 0 AND uuid_tJob = ? AND fCost_std_currency_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    _argIndex = 2;
    if (costId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, costId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // The sum is read as a long, matching the millisecond column it adds up.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getTotalTime(final String jobId) {
    final String _sql = "select sum(fTime_ms) from tLoc_JobTimeCost where fTime_ms > 0  and fDeleted =0 and uuid_tJob = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByJob(final String jobId) {
    final String _sql = "select COUNT(uuid) from tLoc_JobTimeCost where fTime_ms > 0 and fDeleted = 0 and uuid_tJob = ? order by fCreatedTs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The count comes back as one row in column 0; with no matching rows it is 0.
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
  public int countByUser(final String id) {
    final String _sql = "select COUNT(uuid) from tLoc_JobTimeCost where fTime_ms < 1  and fDeleted = 0 and uuid_tJob = ? order by fCreatedTs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public List<TimeCost> getUnsynced(final int limit) {
    final String _sql = "SELECT * FROM tLoc_JobTimeCost WHERE fSyncStatus = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is bound as a long, so any int value is accepted.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fTitle");
      final int _cursorIndexOfFDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fDescription");
      final int _cursorIndexOfFOfficialTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fOfficialTs");
      final int _cursorIndexOfFTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "fTime_ms");
      final int _cursorIndexOfFCostStdCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCost_std_currency_code");
      final int _cursorIndexOfFCostDecimal = CursorUtil.getColumnIndexOrThrow(_cursor, "fCost_decimal");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // Rows here may carry fDeleted true, since this query does not filter on that column, unlike
      // the job listings.
      final List<TimeCost> _result = new ArrayList<TimeCost>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeCost _item;
        _item = new TimeCost();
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
        if (_cursor.isNull(_cursorIndexOfFTitle)) {
          _item.fTitle = null;
        } else {
          _item.fTitle = _cursor.getString(_cursorIndexOfFTitle);
        }
        if (_cursor.isNull(_cursorIndexOfFDescription)) {
          _item.fDescription = null;
        } else {
          _item.fDescription = _cursor.getString(_cursorIndexOfFDescription);
        }
        _item.fOfficialTs = _cursor.getLong(_cursorIndexOfFOfficialTs);
        _item.fTimeMs = _cursor.getLong(_cursorIndexOfFTimeMs);
        if (_cursor.isNull(_cursorIndexOfFCostStdCurrencyCode)) {
          _item.fCostStdCurrencyCode = null;
        } else {
          _item.fCostStdCurrencyCode = _cursor.getString(_cursorIndexOfFCostStdCurrencyCode);
        }
        _item.fCostDecimal = _cursor.getDouble(_cursorIndexOfFCostDecimal);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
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
        // Always 1 here, the only status the query selects.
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
  public double sumCostByJobAndUser(final String jobId, final String costCode) {
    final String _sql = "SELECT sum(fCost_decimal) FROM tLoc_JobTimeCost WHERE fTime_ms > 0 AND fDeleted = 0 AND uuid_tJob = ? AND fCost_std_currency_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    _argIndex = 2;
    if (costCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, costCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        // Same single aggregate row as getTotalCost: column 0 holds the sum, or SQL NULL when no
        // row matches.
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, reporting no dependent classes for this implementation.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public List<TimeCost> getByJob(final String id) {
    // Delegates to getTimeCostsForJob, so only time entries that are not flagged deleted come
    // back.
    return getTimeCostsForJob(id);
  }

  @Override
  public List<TimeCost> getByJobUuid(final String id) {
    // Delegates to getCostsForJob, so only cost entries come back, not every row of the job.
    return getCostsForJob(id);
  }

  @Override
  public double sumCostForCurrency(final String jobId, final String costId) {
    // Delegates to getTotalCost: sums costs of cost entries only, filtered by currency code.
    return getTotalCost(jobId, costId);
  }

  @Override
  public long sumTimeForJob(final String jobId, final String costId) {
    // Delegates to getTotalTimeMs, so the currency code still filters the summed times.
    return getTotalTimeMs(jobId, costId);
  }

  @Override
  public void insertAll(final ArrayList<TimeCost> jobTimeCosts) {
    // Same single transaction as saveAll: either the whole list is written or none of it.
    saveAll(jobTimeCosts);
  }

  @Override
  public void insertOrUpdate(final TimeCost jobTimeCost) {
    // Updating relies on the adapter's INSERT OR REPLACE: a record that clashes on a unique or
    // primary key replaces the stored row with every column taken from the object.
    insert(jobTimeCost);
  }
}
