/*
 * Stores and reads rows of the tLoc_Parent table through a Room database, turning each row into a
 * Parent and its six address columns into an optional BasicAddress. Writes use one insertion
 * adapter that binds 23 columns by position, plus two shared statements: one removes every row,
 * and one moves fSyncStatus from 3 to 1. Each write runs in its own transaction. Reads bind
 * arguments from position 1, run the query on the same database handle, copy columns into fields
 * by name, and then close the cursor and release the query in a finally block. Many public methods
 * only forward to insertAll, findByUuid, getParentUuidsByRegion or getParentUuids.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.BasicAddress;
import gmail.com.snapfixapp.model.Parent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The constructor sets all four fields once, and every DAO call shares them, so the statement
 * holders are reused across calls rather than rebuilt.
 */
public final class ParentDaoImpl implements ParentDao {
  /**
   * Every transaction, shared statement and query in this class runs on this one handle, which the
   * caller passes to the constructor.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Turns a Parent into one INSERT OR REPLACE through bind(). insert and insertAll both go through
   * it.
   */
  private final androidx.room.EntityInsertionAdapter<Parent> __insertionAdapterOfParent;

  /**
   * Its SQL has no WHERE clause, so running it through clearAll empties the whole table, including
   * rows that are not marked fDeleted.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * deleteAll runs this statement. It changes only fSyncStatus and removes no rows.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetParentsToSynchronized;

  /**
   * Builds the three statement holders against the same database. The SQL text for each comes from
   * its createQuery override.
   */
  public ParentDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParent = new androidx.room.EntityInsertionAdapter<Parent>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 23 in bind() below. Adding or moving a
        // column means renumbering every bind after it. INSERT OR REPLACE overwrites a row that
        // conflicts on a unique constraint rather than failing.
        return "INSERT OR REPLACE INTO `tLoc_Parent` (`uuid`,`fName`,`fAddress`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fCustomerType`,`fCustomerTypeTs`,`parent_admin`,`fImage`,`region`,`php_base_url`,`py_base_url`,`display_user_contact_data`,`fSyncStatus`,`fAddress1`,`fAddress2`,`fPostalCode`,`fCity`,`fState`,`std_countries`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Parent value) {
        // Each nullable string field follows this pattern: a null field binds SQL NULL at its
        // position, and a non-null field binds its text.
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        if (value.fName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fName);
        }
        if (value.fAddress == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fAddress);
        }
        // Booleans are stored as 1 or 0. The readers turn any nonzero value back into true.
        final int _tmp = value.fDeleted ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The timestamps are primitive longs, so they are bound directly with no null branch.
        stmt.bindLong(5, value.fCreatedTs);
        stmt.bindLong(6, value.fModifiedTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.uuid_tUser_ModifiedBy);
        }
        if (value.fCustomerType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.fCustomerType);
        }
        stmt.bindLong(10, value.fCustomerTypeTs);
        // The field isAccountAdmin goes to the column parent_admin, and the readers look it up
        // under that same column name. Renaming either side means changing the column string in
        // both findByUuids and findByUuid.
        final int _tmp_1 = value.isAccountAdmin ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.fImage == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fImage);
        }
        if (value.region == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.region);
        }
        if (value.phpBaseUrl == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.phpBaseUrl);
        }
        if (value.pyBaseUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.pyBaseUrl);
        }
        // displayUserContactData and fSyncStatus are ints, and they are widened to long for
        // binding at positions 16 and 17.
        stmt.bindLong(16, value.displayUserContactData);
        stmt.bindLong(17, value.fSyncStatus);
        // The six BasicAddress fields go to positions 18 to 23 as flat columns of the same row.
        // There is no separate address table.
        if (value.basicAddress != null) {
          if (value.basicAddress.fAddress1 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, value.basicAddress.fAddress1);
          }
          if (value.basicAddress.fAddress2 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, value.basicAddress.fAddress2);
          }
          if (value.basicAddress.fPostalCode == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, value.basicAddress.fPostalCode);
          }
          if (value.basicAddress.fCity == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, value.basicAddress.fCity);
          }
          if (value.basicAddress.fState == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, value.basicAddress.fState);
          }
          if (value.basicAddress.stdCountries == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, value.basicAddress.stdCountries);
          }
        } else {
          // With no address, all six columns become NULL. A BasicAddress whose six fields are all
          // null writes the same six NULLs, so both cases read back as basicAddress == null and
          // never as an empty BasicAddress.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_Parent";
        return _query;
      }
    };
    this.__preparedStmtOfSetParentsToSynchronized = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose fSyncStatus is exactly 3 change. fDeleted is not checked, so rows marked
        // deleted also move from 3 to 1, and rows at any other status stay as they are.
        final String _query = "UPDATE tLoc_Parent SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Parent parent) {
    // Each write sits inside a try/finally so that __db.endTransaction() runs even when the write throws.
    // __db.setTransactionSuccessful() is reached only on success.
    __db.assertNotSuspendingTransaction();
    // A single-row write still gets its own transaction, so the insert either commits as a whole
    // or is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfParent.insert(parent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<Parent> parent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction. If any row's insert throws,
      // setTransactionSuccessful is skipped, so endTransaction rolls back the rows already written
      // in this call.
      __insertionAdapterOfParent.insert(parent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement taken from acquire() is handed back through release() in the finally block, after
    // __db.endTransaction(), whether or not the delete succeeds.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is not used, so callers cannot
      // tell an empty table from a cleared one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Parent> findByUuids(final ArrayList<String> _uuidExclusion) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tLoc_Parent where fDeleted = 0 AND uuid NOT IN (");
    final int _inputSize = _uuidExclusion.size();
    // One placeholder is added per list entry, so three uuids give "(?,?,?)" and an _argCount of
    // 3. An empty list adds no placeholders at all.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _uuidExclusion) {
      // A null entry binds SQL NULL. Under SQL's NOT IN rules, a NULL in the list means the
      // condition is never true, so the query then returns no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws if SELECT * no longer yields one of these columns.
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFCustomerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCustomerType");
      final int _cursorIndexOfFCustomerTypeTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCustomerTypeTs");
      final int _cursorIndexOfIsAccountAdmin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_admin");
      final int _cursorIndexOfFImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfRegion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfPhpBaseUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "php_base_url");
      final int _cursorIndexOfPyBaseUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "py_base_url");
      final int _cursorIndexOfDisplayUserContactData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_user_contact_data");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFAddress1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress1");
      final int _cursorIndexOfFAddress2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress2");
      final int _cursorIndexOfFPostalCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fPostalCode");
      final int _cursorIndexOfFCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCity");
      final int _cursorIndexOfFState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fState");
      final int _cursorIndexOfStdCountries = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "std_countries");
      // The list is sized from the row count up front. The loop then maps each row in cursor
      // order.
      final List<Parent> _result = new ArrayList<Parent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BasicAddress _tmpBasicAddress;
        // The address is built only when at least one of its six columns is non-null. This mirrors
        // the all-NULL write in bind().
        if (_cursor.isNull(_cursorIndexOfFAddress1)
            && _cursor.isNull(_cursorIndexOfFAddress2) 
                && _cursor.isNull(_cursorIndexOfFPostalCode)
                    && _cursor.isNull(_cursorIndexOfFCity)
                        && _cursor.isNull(_cursorIndexOfFState)
                            && _cursor.isNull(_cursorIndexOfStdCountries)) {
          _tmpBasicAddress = null;
        } else {
          _tmpBasicAddress = new BasicAddress();
          if (_cursor.isNull(_cursorIndexOfFAddress1)) {
            _tmpBasicAddress.fAddress1 = null;
          } else {
            _tmpBasicAddress.fAddress1 = _cursor.getString(_cursorIndexOfFAddress1);
          }
          if (_cursor.isNull(_cursorIndexOfFAddress2)) {
            _tmpBasicAddress.fAddress2 = null;
          } else {
            _tmpBasicAddress.fAddress2 = _cursor.getString(_cursorIndexOfFAddress2);
          }
          if (_cursor.isNull(_cursorIndexOfFPostalCode)) {
            _tmpBasicAddress.fPostalCode = null;
          } else {
            _tmpBasicAddress.fPostalCode = _cursor.getString(_cursorIndexOfFPostalCode);
          }
          if (_cursor.isNull(_cursorIndexOfFCity)) {
            _tmpBasicAddress.fCity = null;
          } else {
            _tmpBasicAddress.fCity = _cursor.getString(_cursorIndexOfFCity);
          }
          if (_cursor.isNull(_cursorIndexOfFState)) {
            _tmpBasicAddress.fState = null;
          } else {
            _tmpBasicAddress.fState = _cursor.getString(_cursorIndexOfFState);
          }
          if (_cursor.isNull(_cursorIndexOfStdCountries)) {
            _tmpBasicAddress.stdCountries = null;
          } else {
            _tmpBasicAddress.stdCountries = _cursor.getString(_cursorIndexOfStdCountries);
          }
        }
        // The Parent is filled field by field with the same null handling as bind(). A NULL text
        // column stays a null field rather than an empty string.
        final Parent _item_1 = new Parent();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item_1.uuid = null;
        } else {
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item_1.fName = null;
        } else {
          _item_1.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFAddress)) {
          _item_1.fAddress = null;
        } else {
          _item_1.fAddress = _cursor.getString(_cursorIndexOfFAddress);
        }
        // Any nonzero integer reads as true, so a stored 2 gives fDeleted == true even though
        // bind() writes only 0 or 1.
        final int _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _item_1.fDeleted = _tmp != 0;
        _item_1.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item_1.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _item_1.uuid_tUser_CreatedBy = null;
        } else {
          _item_1.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _item_1.uuid_tUser_ModifiedBy = null;
        } else {
          _item_1.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        if (_cursor.isNull(_cursorIndexOfFCustomerType)) {
          _item_1.fCustomerType = null;
        } else {
          _item_1.fCustomerType = _cursor.getString(_cursorIndexOfFCustomerType);
        }
        _item_1.fCustomerTypeTs = _cursor.getLong(_cursorIndexOfFCustomerTypeTs);
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccountAdmin);
        _item_1.isAccountAdmin = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _item_1.fImage = null;
        } else {
          _item_1.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _item_1.region = null;
        } else {
          _item_1.region = _cursor.getString(_cursorIndexOfRegion);
        }
        if (_cursor.isNull(_cursorIndexOfPhpBaseUrl)) {
          _item_1.phpBaseUrl = null;
        } else {
          _item_1.phpBaseUrl = _cursor.getString(_cursorIndexOfPhpBaseUrl);
        }
        if (_cursor.isNull(_cursorIndexOfPyBaseUrl)) {
          _item_1.pyBaseUrl = null;
        } else {
          _item_1.pyBaseUrl = _cursor.getString(_cursorIndexOfPyBaseUrl);
        }
        _item_1.displayUserContactData = _cursor.getInt(_cursorIndexOfDisplayUserContactData);
        _item_1.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        // The address built above is attached last. It is null exactly when all six address
        // columns were NULL.
        _item_1.basicAddress = _tmpBasicAddress;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Parent findByUuid(final String _uuid) {
    // Unlike findByUuids, this query does not filter on fDeleted, so a row marked deleted is still
    // returned.
    final String _sql = "select * from tLoc_Parent where uuid = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL, and "uuid = NULL" is never true in SQL, so that call always returns
    // null.
    if (_uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFCustomerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCustomerType");
      final int _cursorIndexOfFCustomerTypeTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCustomerTypeTs");
      final int _cursorIndexOfIsAccountAdmin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_admin");
      final int _cursorIndexOfFImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfRegion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfPhpBaseUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "php_base_url");
      final int _cursorIndexOfPyBaseUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "py_base_url");
      final int _cursorIndexOfDisplayUserContactData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_user_contact_data");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFAddress1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress1");
      final int _cursorIndexOfFAddress2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress2");
      final int _cursorIndexOfFPostalCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fPostalCode");
      final int _cursorIndexOfFCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCity");
      final int _cursorIndexOfFState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fState");
      final int _cursorIndexOfStdCountries = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "std_countries");
      final Parent _result;
      // Only the first matching row is mapped. When no row matches, the method returns null
      // instead of throwing.
      if (_cursor.moveToFirst()) {
        final BasicAddress _tmpBasicAddress;
        if (_cursor.isNull(_cursorIndexOfFAddress1)
            && _cursor.isNull(_cursorIndexOfFAddress2) 
                && _cursor.isNull(_cursorIndexOfFPostalCode)
                    && _cursor.isNull(_cursorIndexOfFCity)
                        && _cursor.isNull(_cursorIndexOfFState)
                            && _cursor.isNull(_cursorIndexOfStdCountries)) {
          _tmpBasicAddress = null;
        } else {
          _tmpBasicAddress = new BasicAddress();
          if (_cursor.isNull(_cursorIndexOfFAddress1)) {
            _tmpBasicAddress.fAddress1 = null;
          } else {
            _tmpBasicAddress.fAddress1 = _cursor.getString(_cursorIndexOfFAddress1);
          }
          if (_cursor.isNull(_cursorIndexOfFAddress2)) {
            _tmpBasicAddress.fAddress2 = null;
          } else {
            _tmpBasicAddress.fAddress2 = _cursor.getString(_cursorIndexOfFAddress2);
          }
          if (_cursor.isNull(_cursorIndexOfFPostalCode)) {
            _tmpBasicAddress.fPostalCode = null;
          } else {
            _tmpBasicAddress.fPostalCode = _cursor.getString(_cursorIndexOfFPostalCode);
          }
          if (_cursor.isNull(_cursorIndexOfFCity)) {
            _tmpBasicAddress.fCity = null;
          } else {
            _tmpBasicAddress.fCity = _cursor.getString(_cursorIndexOfFCity);
          }
          if (_cursor.isNull(_cursorIndexOfFState)) {
            _tmpBasicAddress.fState = null;
          } else {
            _tmpBasicAddress.fState = _cursor.getString(_cursorIndexOfFState);
          }
          if (_cursor.isNull(_cursorIndexOfStdCountries)) {
            _tmpBasicAddress.stdCountries = null;
          } else {
            _tmpBasicAddress.stdCountries = _cursor.getString(_cursorIndexOfStdCountries);
          }
        }
        _result = new Parent();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _result.fName = null;
        } else {
          _result.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFAddress)) {
          _result.fAddress = null;
        } else {
          _result.fAddress = _cursor.getString(_cursorIndexOfFAddress);
        }
        final int _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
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
        if (_cursor.isNull(_cursorIndexOfFCustomerType)) {
          _result.fCustomerType = null;
        } else {
          _result.fCustomerType = _cursor.getString(_cursorIndexOfFCustomerType);
        }
        _result.fCustomerTypeTs = _cursor.getLong(_cursorIndexOfFCustomerTypeTs);
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccountAdmin);
        _result.isAccountAdmin = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _result.fImage = null;
        } else {
          _result.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _result.region = null;
        } else {
          _result.region = _cursor.getString(_cursorIndexOfRegion);
        }
        if (_cursor.isNull(_cursorIndexOfPhpBaseUrl)) {
          _result.phpBaseUrl = null;
        } else {
          _result.phpBaseUrl = _cursor.getString(_cursorIndexOfPhpBaseUrl);
        }
        if (_cursor.isNull(_cursorIndexOfPyBaseUrl)) {
          _result.pyBaseUrl = null;
        } else {
          _result.pyBaseUrl = _cursor.getString(_cursorIndexOfPyBaseUrl);
        }
        _result.displayUserContactData = _cursor.getInt(_cursorIndexOfDisplayUserContactData);
        _result.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _result.basicAddress = _tmpBasicAddress;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Parent the user has the most businesses in, skipping the excluded parents.
  @Override
  public String findMatchingUuid(final String _userUuid, final ArrayList<String> _uuidExclusion) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // Starts from the user's business links and walks from each business to its parent. The join
    // on tLoc_Parent keeps only businesses whose parent row exists locally.
    _stringBuilder.append("SELECT b.uuid_tParent AS parentUUID FROM tLoc_UserBusiness AS a ");
    _stringBuilder.append("INNER JOIN tLoc_Business AS b ON a.uuid_tBusiness = b.uuid ");
    _stringBuilder.append("INNER JOIN tLoc_Parent AS c ON c.uuid = b.uuid_tParent ");
    _stringBuilder.append("WHERE a.uuid_tUser = ");
    _stringBuilder.append("?");
    // Only links and businesses not marked deleted count. The parent row's own fDeleted is not
    // checked here.
    _stringBuilder.append(" AND b.fDeleted = 0 AND a.fDeleted = 0 ");
    _stringBuilder.append("AND b.uuid_tParent NOT IN (");
    final int _inputSize = _uuidExclusion.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Grouping counts the user's businesses per parent, and LIMIT 1 keeps the largest group. For
    // example, with three businesses under P1 and one under P2 and no exclusions, P1 is returned;
    // with P1 excluded, P2 is returned.
    _stringBuilder.append(" GROUP BY b.uuid_tParent ORDER BY COUNT(*) DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // The user uuid takes position 1 and the exclusions follow it, so two excluded uuids give an
    // _argCount of 3.
    final int _argCount = 1 + _inputSize;
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (_userUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _userUuid);
    }
    // Exclusion binds start at position 2 because position 1 already holds the user uuid.
    _argIndex = 2;
    for (String _item : _uuidExclusion) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the single selected column, parentUUID.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // No qualifying business leaves the cursor empty, and then the result is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getParentUuids(final String _userUUID) {
    // The user filter sits in the ON clause of an inner join, where it has the same effect as a
    // WHERE. GROUP BY removes duplicates, so a user with three businesses spread over two parents
    // gets two uuids. Links, businesses and parents marked deleted are all skipped.
    final String _sql = "select c.uuid as parentUUID from tLoc_UserBusiness as a INNER JOIN tLoc_Business as b on a.uuid_tBusiness = b.uuid INNER JOIN tLoc_Parent as c on c.uuid = b.uuid_tParent and a.uuid_tUser = ? and b.fDeleted = 0 and a.fDeleted = 0 and c.fDeleted = 0 GROUP by parentUUID";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (_userUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _userUUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Each row holds one parent uuid in column 0. A NULL there would be added to the list as a
      // null element.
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Despite the method name, no rows are removed here. It runs the status update from 3 to 1,
    // with the same acquire, transaction and release order as clearAll.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetParentsToSynchronized.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetParentsToSynchronized.release(_stmt);
    }
  }

  @Override
  public List<String> getParentUuidsByRegion(final String region) {
    // Returns uuids only, not Parent objects, and skips rows marked deleted. A null region binds
    // NULL and so matches no rows.
    final String _sql = "select uuid from tLoc_Parent where fDeleted = 0 AND region = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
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
  public List<String> getParentUuids() {
    // Takes no arguments, so the pooled query is acquired with an argument count of 0.
    final String _sql = "select uuid from tLoc_Parent where fDeleted = 0";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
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

  /**
   * Returns the shared empty list from Collections, which cannot be modified.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<Parent> parent) {
    // Same single-transaction write as insertAll.
    insertAll(parent);
  }

  @Override
  public Parent getByUuid(final String _uuid) {
    // Like the three methods below, this forwards to findByUuid, so it returns deleted rows as
    // well, and null when nothing matches.
    return findByUuid(_uuid);
  }

  @Override
  public Parent getParentByUuid(final String _uuid) {
    return findByUuid(_uuid);
  }

  @Override
  public Parent getOneByUUID(final String _uuid) {
    return findByUuid(_uuid);
  }

  @Override
  public Parent findParentByUuid(final String _uuid) {
    return findByUuid(_uuid);
  }

  @Override
  public List<String> getUuidsByRegion(final String region) {
    // Forwards to getParentUuidsByRegion, so it returns uuids of undeleted parents in that region.
    return getParentUuidsByRegion(region);
  }

  @Override
  public List<String> findByRegion(final String region) {
    // Returns uuid strings rather than Parent objects, by the same path as getUuidsByRegion.
    return getParentUuidsByRegion(region);
  }

  @Override
  public List<String> getAll() {
    // Returns the uuids of every parent not marked deleted, not full Parent rows.
    return getParentUuids();
  }
}
