/*
 * Maps User objects to and from rows of tLoc_User and runs a few aggregate reads that join that
 * table with business, job and assignment tables. The constructor builds two insertion adapters,
 * REPLACE and IGNORE, that share one 25-column bind order, plus four reusable statements for a
 * bulk delete and targeted updates. Each write borrows one of these, binds it, runs it inside a
 * transaction and hands it back. Single-row lookups map the full column set into a new User or
 * return null, and list reads fill an ArrayList sized from the cursor count. The many public
 * methods at the end only forward to insert, insertAll, findByEmail or getUuidsByParent, so a
 * change to one of those reaches every alias that calls it.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.DashboardUserData;
import gmail.com.snapfixapp.model.User;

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
 * Reads and writes rows of tLoc_User. Every write follows one shape: beginTransaction() before the work, setTransactionSuccessful()
 * right after it succeeds, and endTransaction() in a finally block. That puts endTransaction() on every path, while setTransactionSuccessful() is
 * skipped whenever the work throws. Every read builds a statement, runs it through DBUtil.query, and both
 * closes the cursor and calls release() in a finally block.
 */
public final class UserDaoImpl implements UserDao {
  /**
   * Database that every statement, query and transaction in this class runs against. It is also
   * handed to each adapter and shared statement built in the constructor, so all of them work on
   * the same connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row that clashes with a stored row on a unique or primary
   * key removes that stored row and takes its place. insert and insertAll write through it, and
   * through them every save, update and upsert alias does too.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Writes with INSERT OR IGNORE, so a row that clashes on a key is skipped and the stored row is
   * kept as it was. Only replaceAll writes through this adapter.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser_1;

  /**
   * Empties tLoc_User with no WHERE clause; clearAll is its only user.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Sets fImage on rows matching a uuid. Parameter 1 is the image value and parameter 2 the uuid,
   * and updateImage binds them in that order.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateImage;

  /**
   * Sets fSyncStatus on rows matching a uuid. updateSyncStatus binds the status first and the uuid
   * second, following the order of the placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  /**
   * Fixed statement with no parameters: every row whose fSyncStatus is 3 gets 1, and rows with any
   * other status are left alone. deleteAll runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

  /**
   * Only creates the adapters and shared statements against the given database. No SQL runs here;
   * each object is used later by the method that acquires it.
   */
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE adapter. Its bind() is the single place that decides which field of User lands in
    // which of the 25 columns for insert and insertAll.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The 25 columns and the 25 placeholders pair up by position with the indexes bound in
        // bind(): column k gets index k, from id at 1 to staff_username at 25. Adding, removing or
        // reordering a column means changing this string and every index below together.
        return "INSERT OR REPLACE INTO `tLoc_User` (`id`,`uuid`,`fUsername`,`fPassword`,`fName`,`fAddress`,`fImage`,`fNotes`,`fRedDotAlert`,`fRegistered`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`fLogging`,`fFastLoginProcess`,`email_verified`,`mobile_verified`,`fCountryCode`,`fMobile`,`fFirstName`,`fLastName`,`staff_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once for each User the adapter writes. It fills all 25 parameters on every call, so
      // no value bound for a previous User can carry over into the next row.
      @Override
      public void bind(SupportSQLiteStatement statement, User value) {
        // id is bound with no null check, unlike the string columns that follow.
        statement.bindLong(1, value.id);
        // Each nullable string column follows the same pattern: a null field becomes SQL NULL
        // through bindNull, and any other value is bound as text. A User with no uuid is therefore
        // still written, with NULL in that column.
        if (value.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.uuid);
        }
        // fUsername is stored exactly as given, case included. findByUsernameIgnoreCase lowers
        // both sides at query time, so nothing is normalised on write.
        if (value.fUsername == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.fUsername);
        }
        if (value.fPassword == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.fPassword);
        }
        if (value.fName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.fName);
        }
        if (value.fAddress == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.fAddress);
        }
        // This is the same fImage column that updateImage later overwrites by uuid.
        if (value.fImage == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.fImage);
        }
        if (value.fNotes == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.fNotes);
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The read methods turn any
        // nonzero value back into true, so a stored 1 reads as true and a stored 0 as false.
        _tmp = value.fRedDotAlert ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.fRegistered ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        // An fDeleted of 1 hides the row from getAll, findByEmail, findByPhone,
        // findByUsernameIgnoreCase and findByCompany. It does not hide it from findByUsername,
        // countByUuid or getUnsynced, whose queries never test fDeleted.
        _tmp_2 = value.fDeleted ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        // Both timestamps are bound as longs with no conversion. Whatever unit the caller uses is
        // what is stored, and getLong reads it back the same way.
        statement.bindLong(12, value.fCreatedTs);
        statement.bindLong(13, value.fModifiedTs);
        if (value.uuid_tUser_CreatedBy == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.uuid_tUser_ModifiedBy);
        }
        // fSyncStatus is written exactly as the object holds it. getUnsynced later selects rows
        // whose value is neither 0 nor 3, and deleteAll turns 3 into 1, so the value set here
        // decides which of those later calls touch the row.
        statement.bindLong(16, value.fSyncStatus);
        final int _tmp_3;
        _tmp_3 = value.fLogging ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.fFastLoginProcess ? 1 : 0;
        statement.bindLong(18, _tmp_4);
        final int _tmp_5;
        // emailVerified and mobileVerified go to the columns email_verified and mobile_verified.
        // The field and column names differ, so only the position in the column list ties them
        // together.
        _tmp_5 = value.emailVerified ? 1 : 0;
        statement.bindLong(19, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.mobileVerified ? 1 : 0;
        statement.bindLong(20, _tmp_6);
        // countryCode goes to fCountryCode and mobile to fMobile, both bound as longs. findByPhone
        // matches against this fMobile column.
        statement.bindLong(21, value.countryCode);
        statement.bindLong(22, value.mobile);
        if (value.fFirstName == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.fFirstName);
        }
        if (value.fLastName == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.fLastName);
        }
        // staffUsername is the last of the 25 parameters and maps to staff_username.
        if (value.staffUsername == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.staffUsername);
        }
      }
    };
    // IGNORE adapter. It is built the same way as the REPLACE adapter but has its own bind() body,
    // and only replaceAll writes through it.
    this.__insertionAdapterOfUser_1 = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Same column list, placeholder count and bind order as the REPLACE adapter; only the
        // conflict clause differs. The two bind() bodies must be kept in step.
        return "INSERT OR IGNORE INTO `tLoc_User` (`id`,`uuid`,`fUsername`,`fPassword`,`fName`,`fAddress`,`fImage`,`fNotes`,`fRedDotAlert`,`fRegistered`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`fLogging`,`fFastLoginProcess`,`email_verified`,`mobile_verified`,`fCountryCode`,`fMobile`,`fFirstName`,`fLastName`,`staff_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, User value) {
        // Mirrors the REPLACE bind(): same indexes, same null handling and the same 1/0 booleans.
        // If an index changed in one body and not in the other, the two kinds of write would put
        // the same field into different columns.
        statement.bindLong(1, value.id);
        if (value.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.uuid);
        }
        if (value.fUsername == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.fUsername);
        }
        if (value.fPassword == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.fPassword);
        }
        if (value.fName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.fName);
        }
        if (value.fAddress == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.fAddress);
        }
        if (value.fImage == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.fImage);
        }
        if (value.fNotes == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.fNotes);
        }
        // Booleans again become 1 or 0, so both adapters store identical values for the same User.
        final int _tmp;
        _tmp = value.fRedDotAlert ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.fRegistered ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        // fDeleted is written here only for rows that do not clash with a stored row. A clashing
        // stored row keeps its own deleted flag, because IGNORE skips it whole.
        _tmp_2 = value.fDeleted ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        statement.bindLong(12, value.fCreatedTs);
        statement.bindLong(13, value.fModifiedTs);
        if (value.uuid_tUser_CreatedBy == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.uuid_tUser_ModifiedBy);
        }
        // A new row added by replaceAll carries this fSyncStatus. A skipped clashing row keeps its
        // stored status, so replaceAll never changes the sync state of a row that already exists.
        statement.bindLong(16, value.fSyncStatus);
        final int _tmp_3;
        _tmp_3 = value.fLogging ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.fFastLoginProcess ? 1 : 0;
        statement.bindLong(18, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.emailVerified ? 1 : 0;
        statement.bindLong(19, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.mobileVerified ? 1 : 0;
        statement.bindLong(20, _tmp_6);
        statement.bindLong(21, value.countryCode);
        statement.bindLong(22, value.mobile);
        if (value.fFirstName == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.fFirstName);
        }
        if (value.fLastName == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.fLastName);
        }
        if (value.staffUsername == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.staffUsername);
        }
      }
    };
    // No parameters, so clearAll binds nothing before running it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_User";
        return _query;
      }
    };
    // updateImage is the only method that acquires this statement.
    this.__preparedStmtOfUpdateImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_User SET fImage = ? WHERE uuid = ?";
        return _query;
      }
    };
    // updateSyncStatus is the only method that acquires this statement.
    this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_User SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    // deleteAll runs this statement. It changes fSyncStatus and removes no row.
    this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_User SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list. Every column here is bound and read directly as a String, long, int or
   * boolean, so no type converters are declared.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes the whole list through the REPLACE adapter inside one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. An exception
   * from any element skips setTransactionSuccessful() and still runs endTransaction().
   */
  @Override
  public void insertAll(final ArrayList<User> entity) {
    // Checks that the caller is not inside a suspending transaction before any work starts. The
    // check comes before beginTransaction, so if it fails no transaction is open that would need
    // ending.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(Iterable) binds and runs the REPLACE statement once per element. An empty list runs
      // nothing and still commits an empty transaction.
      __insertionAdapterOfUser.insert(entity);
      // setTransactionSuccessful() sits after the write inside the try, so it is reached only when every element was
      // written without an exception.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table through the DELETE statement, inside the same beginTransaction()/setTransactionSuccessful()/endTransaction() bracket as the
   * other writes.
   */
  @Override
  public void clearAll() {
    // Same check as insertAll. It runs before the statement is acquired, so a failed check leaves
    // nothing to release.
    __db.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction() and handed back through release() in the finally block, after
    // endTransaction(). It is therefore returned on every path, including when executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of tLoc_User in one statement. The count it returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Sets fSyncStatus on every row whose uuid equals the given one. A null uuid is bound as NULL,
   * and because uuid = NULL is never true in SQL, such a call changes no row.
   */
  @Override
  public void updateSyncStatus(final String uuid, final int fSyncStatus) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens, and released in the
    // finally block after endTransaction, the same order clearAll uses.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
    int _argIndex = 1;
    // Parameter 1 is the status and parameter 2 the uuid, matching the order of the placeholders
    // in SET fSyncStatus = ? WHERE uuid = ?. Swapping the binds would compare uuid with the status
    // value.
    _stmt.bindLong(_argIndex, fSyncStatus);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // Each update runs in its own transaction, so several of these calls in a row each commit
    // separately unless the caller has already opened an outer transaction.
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so an unknown uuid returns normally with zero rows
      // changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSync.release(_stmt);
    }
  }

  /**
   * Runs the fixed UPDATE that turns every fSyncStatus of 3 into 1. No row is removed, and rows
   * with any other status keep it. For example, rows with statuses 0, 1, 3 and 3 end up with 0, 1,
   * 1 and 1.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // There are no parameters to bind. The statement is acquired before the transaction and
    // returned in the finally block, as in clearAll.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncStatus.release(_stmt);
    }
  }

  /**
   * Writes one User through the REPLACE adapter in its own transaction, so a stored row that
   * clashes on a key is replaced. save(User), saveUser and update all end up here.
   */
  @Override
  public void insert(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the list through the IGNORE adapter. Any User that clashes with a stored row on a key
   * is skipped and that stored row stays unchanged, while every non-clashing User is still
   * inserted.
   */
  @Override
  public void replaceAll(final ArrayList<User> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction wraps the whole list. Clashes do not throw under IGNORE, but any other
      // exception partway through leaves none of the list committed.
      __insertionAdapterOfUser_1.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces fImage on rows matching uuid. A null fImage sets the column to NULL, while a null
   * uuid matches no row.
   */
  @Override
  public void updateImage(final String uuid, final String fImage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImage.acquire();
    int _argIndex = 1;
    // fImage takes parameter 1 because SET fImage = ? comes before WHERE uuid = ? in the query
    // text.
    if (fImage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fImage);
    }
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
      __preparedStmtOfUpdateImage.release(_stmt);
    }
  }

  /**
   * Returns the non-deleted users assigned to one job. The subquery picks uuid_tUser from
   * tLoc_JobUserAssigned rows whose uuid_tJob equals the argument and whose fDeleted is 0, and the
   * outer query keeps users with fDeleted 0 whose uuid is in that set. A user assigned twice still
   * appears once, because IN only tests membership.
   */
  @Override
  public List<User> findByCompany(final String uuidTJob) {
    // The single placeholder sits inside the subquery and is compared with uuid_tJob.
    final String _sql = "SELECT * FROM tLoc_User WHERE fDeleted = 0 AND uuid IN (SELECT uuid_tUser FROM tLoc_JobUserAssigned WHERE uuid_tJob = ? AND fDeleted = 0)";
    // Borrows a query object holding one argument. release() in the finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTJob);
    }
    __db.assertNotSuspendingTransaction();
    // With false and null, DBUtil.query runs the statement without copying the cursor and without
    // a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, not once per row.
      // getColumnIndexOrThrow throws if SELECT * returns no column with that name, so a renamed
      // column fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fUsername");
      final int _cursorIndexOfFPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "fPassword");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfFRedDotAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "fRedDotAlert");
      final int _cursorIndexOfFRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "fRegistered");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fLogging");
      final int _cursorIndexOfFFastLoginProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "fFastLoginProcess");
      final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified");
      final int _cursorIndexOfMobileVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_verified");
      final int _cursorIndexOfFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCountryCode");
      final int _cursorIndexOfFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "fMobile");
      final int _cursorIndexOfFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "fFirstName");
      final int _cursorIndexOfFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastName");
      final int _cursorIndexOfStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_username");
      // getCount sizes the list up front. When no row matches, the loop never runs and an empty
      // list comes back, not null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each string column is tested with isNull first, so a SQL NULL leaves the field
        // explicitly null.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFUsername)) {
          _item.fUsername = null;
        } else {
          _item.fUsername = _cursor.getString(_cursorIndexOfFUsername);
        }
        if (_cursor.isNull(_cursorIndexOfFPassword)) {
          _item.fPassword = null;
        } else {
          _item.fPassword = _cursor.getString(_cursorIndexOfFPassword);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFAddress)) {
          _item.fAddress = null;
        } else {
          _item.fAddress = _cursor.getString(_cursorIndexOfFAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _item.fImage = null;
        } else {
          _item.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _item.fNotes = null;
        } else {
          _item.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFRedDotAlert);
        // Any nonzero integer reads as true, so the 1 that either adapter writes comes back as
        // true.
        _item.fRedDotAlert = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFRegistered);
        _item.fRegistered = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmp_2 != 0;
        // Timestamps are read with getLong, matching the bindLong used on write.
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
        // fSyncStatus is copied as stored, so values set by updateSyncStatus or deleteAll show up
        // here unchanged.
        _item.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFLogging);
        _item.fLogging = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFFastLoginProcess);
        _item.fFastLoginProcess = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEmailVerified);
        _item.emailVerified = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMobileVerified);
        _item.mobileVerified = _tmp_6 != 0;
        _item.countryCode = _cursor.getInt(_cursorIndexOfFCountryCode);
        _item.mobile = _cursor.getLong(_cursorIndexOfFMobile);
        if (_cursor.isNull(_cursorIndexOfFFirstName)) {
          _item.fFirstName = null;
        } else {
          _item.fFirstName = _cursor.getString(_cursorIndexOfFFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfFLastName)) {
          _item.fLastName = null;
        } else {
          _item.fLastName = _cursor.getString(_cursorIndexOfFLastName);
        }
        if (_cursor.isNull(_cursorIndexOfStaffUsername)) {
          _item.staffUsername = null;
        } else {
          _item.staffUsername = _cursor.getString(_cursorIndexOfStaffUsername);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, both on normal return and when the
      // row loop throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds per-user job counts for one business, limited to the job uuids given in userList. The
   * inner query joins each user to their businesses and to the jobs of those businesses, and
   * counts distinct jobs per user and status. The outer query sums those counts per user into a
   * total plus one column each for the red, yellow and green status values. Results are ordered by
   * total, then first name, both descending.
   */
  @Override
  public List<DashboardUserData> loadDashboard(final List<String> userList, final String buid,
      final String redStatus, final String yellowStatus, final String greenStatus) {
    // The SQL is assembled at call time because the IN list needs one placeholder per element of
    // userList, a count that is only known when the method is called.
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // The three status placeholders come first in the text, so they are parameters 1 to 3, ahead
    // of buid at 4.
    _stringBuilder.append("SELECT fFirstName, fLastName, fImage, SUM(jobCOUNT) AS totalCount, SUM(CASE WHEN uuid_tStatus = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" THEN jobCOUNT ELSE 0 END) AS redCount, SUM(CASE WHEN uuid_tStatus = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" THEN jobCOUNT ELSE 0 END) AS yellowCount, SUM(CASE WHEN uuid_tStatus = ");
    _stringBuilder.append("?");
    // Placeholder for buid, compared with tlub.uuid_tBusiness; it is the fourth ? in the text.
    _stringBuilder.append(" THEN jobCOUNT ELSE 0 END) AS greenCount FROM (SELECT tlu.fFirstName, tlu.fLastName, tlu.uuid AS userUUID, tlu.fImage, COUNT(DISTINCT tlj.uuid) AS jobCOUNT, tlj.uuid_tStatus FROM tLoc_User AS tlu LEFT JOIN tLoc_UserBusiness AS tlub ON tlub.uuid_tUser = tlu.uuid LEFT JOIN tLoc_Job AS tlj ON tlj.uuid_tBusiness = tlub.uuid_tBusiness LEFT JOIN tLoc_JobUserAssigned AS tljua ON tljua.uuid_tJob = tlj.uuid LEFT JOIN tLoc_SyleDor AS tljc ON tljc.uuid_tJob = tlj.uuid LEFT JOIN tLoc_JobUser AS tlju ON tlju.uuid_tJob = tlj.uuid WHERE tlub.uuid_tBusiness = ");
    _stringBuilder.append("?");
    // Each element of userList is compared with tlj.uuid, the uuid of a job.
    _stringBuilder.append(" AND tlj.uuid IN (");
    final int _inputSize = userList.size();
    // Appends one ? per element, separated by commas; for three elements this writes ?,?,?. With
    // an empty list nothing is appended.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The OR block decides which jobs count for a user: a job the user created, a live
    // tLoc_SyleDor row for the job created by the user, a live assignment row naming the user, or
    // a live tLoc_JobUser row pointing at the user's tLoc_UserBusiness row. The inner GROUP BY
    // gives one row per user and status, and the outer GROUP BY folds those into one row per user.
    _stringBuilder.append(") AND tlu.fDeleted = 0 AND (tlj.uuid_tUser_CreatedBy = tlu.uuid OR (tljc.fDeleted = 0 AND tljc.uuid_tUser_CreatedBy = tlu.uuid) OR (tljua.fDeleted = 0 AND tljua.uuid_tUser = tlu.uuid) OR (tlju.fDeleted = 0 AND tlju.uuid_tUserBusiness = tlub.uuid)) GROUP BY userUUID, uuid_tStatus) GROUP BY userUUID ORDER BY totalCount DESC, fFirstName DESC");
    final String _sql = _stringBuilder.toString();
    // The argument count is the list size plus 4, for the three statuses and buid. With two job
    // uuids that is 6, bound at indexes 1 to 6.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 4);
    // Indexes follow the position of each ? in the built text: red is 1, yellow 2, green 3, buid
    // 4, and the list starts at 5. Reordering the SQL pieces without moving these binds would
    // compare the statuses with the wrong values.
    int _argIndex = 1;
    // A null status is bound as NULL. uuid_tStatus = NULL is never true, so that colour's count is
    // 0 for every user, while totalCount still includes those jobs.
    if (redStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, redStatus);
    }
    _argIndex = 2;
    if (yellowStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yellowStatus);
    }
    _argIndex = 3;
    if (greenStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, greenStatus);
    }
    // A null buid makes tlub.uuid_tBusiness = NULL false for every row, so the query returns no
    // users.
    _argIndex = 4;
    if (buid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, buid);
    }
    _argIndex = 5;
    // Each list element takes the next index, starting at 5. A null element is bound as NULL and
    // matches no tlj.uuid under IN.
    for (String _item : userList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are read by position, not by name: 0 is first name, 1 last name, 2 image, 3
      // totalCount, 4 redCount, 5 yellowCount and 6 greenCount, in the order of the outer SELECT.
      // Moving a column in that SELECT shifts every index here.
      final List<DashboardUserData> _result = new ArrayList<DashboardUserData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFirstName;
        // Within one user's group every row carries the same name and image, so these ungrouped
        // columns read that user's own values. They can still be NULL when the stored user field
        // is NULL.
        if (_cursor.isNull(0)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(0);
        }
        final String _tmpLastName;
        if (_cursor.isNull(1)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(1);
        }
        final String _tmpFImage;
        if (_cursor.isNull(2)) {
          _tmpFImage = null;
        } else {
          _tmpFImage = _cursor.getString(2);
        }
        final int _tmpTotalCount;
        // totalCount sums every status, while each colour count sums only the rows whose
        // uuid_tStatus equals its argument. The total can therefore exceed red plus yellow plus
        // green. For example, a user with 2 red jobs, 1 green job and 4 jobs in another status
        // reads total 7, red 2, yellow 0 and green 1.
        _tmpTotalCount = _cursor.getInt(3);
        final int _tmpRed;
        _tmpRed = _cursor.getInt(4);
        final int _tmpYellow;
        _tmpYellow = _cursor.getInt(5);
        final int _tmpGreen;
        _tmpGreen = _cursor.getInt(6);
        // The constructor takes total, red, yellow and green first, then first name, last name and
        // image, which is not the order the columns were read in.
        _result.add(new DashboardUserData(_tmpTotalCount,_tmpRed,_tmpYellow,_tmpGreen,_tmpFirstName,_tmpLastName,_tmpFImage));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the uuid of each user linked to a business whose uuid_tParent equals the argument. The
   * deleted flags sit in the LEFT JOIN ON clauses, but WHERE c.uuid_tParent = ? drops every row
   * where the join to c found nothing. Only live users with a live link to a live business under
   * that parent come back. GROUP BY a.uuid lists each uuid once, even for a user linked to several
   * such businesses.
   */
  @Override
  public List<String> getUuidsByParent(final String businessUuid) {
    final String _sql = "SELECT a.uuid FROM tLoc_User a LEFT JOIN tLoc_UserBusiness b ON a.uuid = b.uuid_tUser AND b.fDeleted = 0 AND a.fDeleted = 0 LEFT JOIN tLoc_Business c ON b.uuid_tBusiness = c.uuid AND c.fDeleted = 0 WHERE c.uuid_tParent = ? GROUP BY a.uuid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Values come from column 0. A NULL uuid is added to the list as null rather than skipped.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
   * Counts joined rows under the same joins and parent filter as getUuidsByParent, but with no
   * GROUP BY, so a user linked to two businesses under that parent counts twice. For example, user
   * A in businesses X and Y, both under the parent, plus user B in X alone gives 3, while
   * getUuidsByParent returns 2 uuids.
   */
  @Override
  public int getUserCount(final String businessUuid) {
    final String _sql = "SELECT COUNT(*) FROM tLoc_User AS a LEFT JOIN tLoc_UserBusiness AS b ON a.uuid = b.uuid_tUser AND b.fDeleted = 0 AND a.fDeleted = 0 LEFT JOIN tLoc_Business AS c ON b.uuid_tBusiness = c.uuid AND c.fDeleted = 0 WHERE c.uuid_tParent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY yields one row even when nothing matches, so moveToFirst
      // succeeds and an empty match reads 0 from the column itself.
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

  /**
   * Returns 1 when any row has this uuid and 0 otherwise. fDeleted is not tested, so a deleted row
   * still counts. Three matching rows also give 1, because the CASE caps the result.
   */
  @Override
  public int countByUuid(final String uuid) {
    final String _sql = "SELECT CASE WHEN COUNT(uuid) = 0 THEN 0 ELSE 1 END FROM tLoc_User WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid makes uuid = NULL false for every row, so COUNT is 0 and the method returns 0.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The CASE query returns exactly one row, so moveToFirst succeeds and the 0 fallback applies
      // only if no row came back.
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

  /**
   * Compares lower() of the stored username with lower() of the argument, so "ABC" and "abc"
   * match, and skips deleted rows. When several live rows match, only the first row the cursor
   * yields is returned.
   */
  @Override
  public User findByUsernameIgnoreCase(final String username) {
    final String _sql = "SELECT * FROM tLoc_User WHERE lower(fUsername) = lower(?) AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookup by name runs even when no row matched, so a missing column throws before the
      // empty case is reached.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fUsername");
      final int _cursorIndexOfFPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "fPassword");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfFRedDotAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "fRedDotAlert");
      final int _cursorIndexOfFRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "fRegistered");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fLogging");
      final int _cursorIndexOfFFastLoginProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "fFastLoginProcess");
      final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified");
      final int _cursorIndexOfMobileVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_verified");
      final int _cursorIndexOfFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCountryCode");
      final int _cursorIndexOfFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "fMobile");
      final int _cursorIndexOfFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "fFirstName");
      final int _cursorIndexOfFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastName");
      final int _cursorIndexOfStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_username");
      final User _result;
      // moveToFirst is false when nothing matched, and the method then returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFUsername)) {
          _result.fUsername = null;
        } else {
          _result.fUsername = _cursor.getString(_cursorIndexOfFUsername);
        }
        if (_cursor.isNull(_cursorIndexOfFPassword)) {
          _result.fPassword = null;
        } else {
          _result.fPassword = _cursor.getString(_cursorIndexOfFPassword);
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
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _result.fImage = null;
        } else {
          _result.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _result.fNotes = null;
        } else {
          _result.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFRedDotAlert);
        _result.fRedDotAlert = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFRegistered);
        _result.fRegistered = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmp_2 != 0;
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFLogging);
        _result.fLogging = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFFastLoginProcess);
        _result.fFastLoginProcess = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEmailVerified);
        _result.emailVerified = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMobileVerified);
        _result.mobileVerified = _tmp_6 != 0;
        _result.countryCode = _cursor.getInt(_cursorIndexOfFCountryCode);
        _result.mobile = _cursor.getLong(_cursorIndexOfFMobile);
        if (_cursor.isNull(_cursorIndexOfFFirstName)) {
          _result.fFirstName = null;
        } else {
          _result.fFirstName = _cursor.getString(_cursorIndexOfFFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfFLastName)) {
          _result.fLastName = null;
        } else {
          _result.fLastName = _cursor.getString(_cursorIndexOfFLastName);
        }
        if (_cursor.isNull(_cursorIndexOfStaffUsername)) {
          _result.staffUsername = null;
        } else {
          _result.staffUsername = _cursor.getString(_cursorIndexOfStaffUsername);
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

  /**
   * Looks up one non-deleted user by uuid; no email column appears in the query. findByUuid,
   * getByUuid, getUser and getUserByUuid all forward here, so they share the fDeleted = 0 filter.
   */
  @Override
  public User findByEmail(final String uuid) {
    final String _sql = "SELECT * FROM tLoc_User WHERE uuid = ? and fDeleted = 0";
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
      // SELECT * must still supply all 25 names. A column dropped from tLoc_User makes
      // getColumnIndexOrThrow throw here, before the row check.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fUsername");
      final int _cursorIndexOfFPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "fPassword");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfFRedDotAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "fRedDotAlert");
      final int _cursorIndexOfFRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "fRegistered");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fLogging");
      final int _cursorIndexOfFFastLoginProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "fFastLoginProcess");
      final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified");
      final int _cursorIndexOfMobileVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_verified");
      final int _cursorIndexOfFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCountryCode");
      final int _cursorIndexOfFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "fMobile");
      final int _cursorIndexOfFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "fFirstName");
      final int _cursorIndexOfFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastName");
      final int _cursorIndexOfStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_username");
      final User _result;
      // Only the first row is mapped. The result is null when no live row has that uuid.
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFUsername)) {
          _result.fUsername = null;
        } else {
          _result.fUsername = _cursor.getString(_cursorIndexOfFUsername);
        }
        if (_cursor.isNull(_cursorIndexOfFPassword)) {
          _result.fPassword = null;
        } else {
          _result.fPassword = _cursor.getString(_cursorIndexOfFPassword);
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
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _result.fImage = null;
        } else {
          _result.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _result.fNotes = null;
        } else {
          _result.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFRedDotAlert);
        _result.fRedDotAlert = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFRegistered);
        _result.fRegistered = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFDeleted);
        // fDeleted is mapped but always reads false here, because the query admits only rows with
        // fDeleted = 0.
        _result.fDeleted = _tmp_2 != 0;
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFLogging);
        _result.fLogging = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFFastLoginProcess);
        _result.fFastLoginProcess = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEmailVerified);
        _result.emailVerified = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMobileVerified);
        _result.mobileVerified = _tmp_6 != 0;
        _result.countryCode = _cursor.getInt(_cursorIndexOfFCountryCode);
        _result.mobile = _cursor.getLong(_cursorIndexOfFMobile);
        if (_cursor.isNull(_cursorIndexOfFFirstName)) {
          _result.fFirstName = null;
        } else {
          _result.fFirstName = _cursor.getString(_cursorIndexOfFFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfFLastName)) {
          _result.fLastName = null;
        } else {
          _result.fLastName = _cursor.getString(_cursorIndexOfFLastName);
        }
        if (_cursor.isNull(_cursorIndexOfStaffUsername)) {
          _result.staffUsername = null;
        } else {
          _result.staffUsername = _cursor.getString(_cursorIndexOfStaffUsername);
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

  /**
   * Matches fMobile against the argument, which is bound as text, and skips deleted rows. Returns
   * the first match or null.
   */
  @Override
  public User findByPhone(final String id) {
    final String _sql = "SELECT * FROM tLoc_User WHERE fMobile = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL, and fMobile = NULL matches no row, so the result is null.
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
      final int _cursorIndexOfFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fUsername");
      final int _cursorIndexOfFPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "fPassword");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfFRedDotAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "fRedDotAlert");
      final int _cursorIndexOfFRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "fRegistered");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fLogging");
      final int _cursorIndexOfFFastLoginProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "fFastLoginProcess");
      final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified");
      final int _cursorIndexOfMobileVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_verified");
      final int _cursorIndexOfFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCountryCode");
      final int _cursorIndexOfFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "fMobile");
      final int _cursorIndexOfFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "fFirstName");
      final int _cursorIndexOfFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastName");
      final int _cursorIndexOfStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_username");
      final User _result;
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFUsername)) {
          _result.fUsername = null;
        } else {
          _result.fUsername = _cursor.getString(_cursorIndexOfFUsername);
        }
        if (_cursor.isNull(_cursorIndexOfFPassword)) {
          _result.fPassword = null;
        } else {
          _result.fPassword = _cursor.getString(_cursorIndexOfFPassword);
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
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _result.fImage = null;
        } else {
          _result.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _result.fNotes = null;
        } else {
          _result.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFRedDotAlert);
        _result.fRedDotAlert = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFRegistered);
        _result.fRegistered = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFDeleted);
        // Always false here too, because the WHERE clause keeps only fDeleted = 0.
        _result.fDeleted = _tmp_2 != 0;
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFLogging);
        _result.fLogging = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFFastLoginProcess);
        _result.fFastLoginProcess = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEmailVerified);
        _result.emailVerified = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMobileVerified);
        _result.mobileVerified = _tmp_6 != 0;
        _result.countryCode = _cursor.getInt(_cursorIndexOfFCountryCode);
        // fMobile is read back as a long; it is the column the WHERE clause just matched against.
        _result.mobile = _cursor.getLong(_cursorIndexOfFMobile);
        if (_cursor.isNull(_cursorIndexOfFFirstName)) {
          _result.fFirstName = null;
        } else {
          _result.fFirstName = _cursor.getString(_cursorIndexOfFFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfFLastName)) {
          _result.fLastName = null;
        } else {
          _result.fLastName = _cursor.getString(_cursorIndexOfFLastName);
        }
        if (_cursor.isNull(_cursorIndexOfStaffUsername)) {
          _result.staffUsername = null;
        } else {
          _result.staffUsername = _cursor.getString(_cursorIndexOfStaffUsername);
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

  /**
   * Returns every row with fDeleted 0, in whatever order SQLite yields, since the query has no
   * ORDER BY. An empty table gives an empty list.
   */
  @Override
  public List<User> getAll() {
    final String _sql = "select * from tLoc_User where fDeleted = 0";
    // The query has zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fUsername");
      final int _cursorIndexOfFPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "fPassword");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfFRedDotAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "fRedDotAlert");
      final int _cursorIndexOfFRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "fRegistered");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fLogging");
      final int _cursorIndexOfFFastLoginProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "fFastLoginProcess");
      final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified");
      final int _cursorIndexOfMobileVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_verified");
      final int _cursorIndexOfFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCountryCode");
      final int _cursorIndexOfFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "fMobile");
      final int _cursorIndexOfFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "fFirstName");
      final int _cursorIndexOfFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastName");
      final int _cursorIndexOfStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_username");
      // The list is sized from getCount before any row is read.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFUsername)) {
          _item.fUsername = null;
        } else {
          _item.fUsername = _cursor.getString(_cursorIndexOfFUsername);
        }
        if (_cursor.isNull(_cursorIndexOfFPassword)) {
          _item.fPassword = null;
        } else {
          _item.fPassword = _cursor.getString(_cursorIndexOfFPassword);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFAddress)) {
          _item.fAddress = null;
        } else {
          _item.fAddress = _cursor.getString(_cursorIndexOfFAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _item.fImage = null;
        } else {
          _item.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _item.fNotes = null;
        } else {
          _item.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFRedDotAlert);
        _item.fRedDotAlert = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFRegistered);
        _item.fRegistered = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFDeleted);
        // Always false, because the query keeps only rows with fDeleted = 0.
        _item.fDeleted = _tmp_2 != 0;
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFLogging);
        _item.fLogging = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFFastLoginProcess);
        _item.fFastLoginProcess = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEmailVerified);
        _item.emailVerified = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMobileVerified);
        _item.mobileVerified = _tmp_6 != 0;
        _item.countryCode = _cursor.getInt(_cursorIndexOfFCountryCode);
        _item.mobile = _cursor.getLong(_cursorIndexOfFMobile);
        if (_cursor.isNull(_cursorIndexOfFFirstName)) {
          _item.fFirstName = null;
        } else {
          _item.fFirstName = _cursor.getString(_cursorIndexOfFFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfFLastName)) {
          _item.fLastName = null;
        } else {
          _item.fLastName = _cursor.getString(_cursorIndexOfFLastName);
        }
        if (_cursor.isNull(_cursorIndexOfStaffUsername)) {
          _item.staffUsername = null;
        } else {
          _item.staffUsername = _cursor.getString(_cursorIndexOfStaffUsername);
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
   * Returns up to limit rows whose fSyncStatus is neither 0 nor 3, smallest fModifiedTs first.
   * Deleted rows are included, since fDeleted is not tested. For example, rows with statuses 0, 1,
   * 2 and 3 and a limit of 5 return the rows holding 1 and 2.
   */
  @Override
  public List<User> getUnsynced(final int limit) {
    // ORDER BY fModifiedTs sorts ascending. In SQLite, LIMIT 0 returns no rows and a negative
    // LIMIT sets no upper bound.
    final String _sql = "SELECT * FROM tLoc_User WHERE fSyncStatus != 0 AND fSyncStatus != 3 ORDER BY fModifiedTs LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound as a long at the single ? after LIMIT.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fUsername");
      final int _cursorIndexOfFPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "fPassword");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfFRedDotAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "fRedDotAlert");
      final int _cursorIndexOfFRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "fRegistered");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fLogging");
      final int _cursorIndexOfFFastLoginProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "fFastLoginProcess");
      final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified");
      final int _cursorIndexOfMobileVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_verified");
      final int _cursorIndexOfFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCountryCode");
      final int _cursorIndexOfFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "fMobile");
      final int _cursorIndexOfFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "fFirstName");
      final int _cursorIndexOfFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastName");
      final int _cursorIndexOfStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_username");
      // When limit is positive, the list holds at most limit items.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFUsername)) {
          _item.fUsername = null;
        } else {
          _item.fUsername = _cursor.getString(_cursorIndexOfFUsername);
        }
        if (_cursor.isNull(_cursorIndexOfFPassword)) {
          _item.fPassword = null;
        } else {
          _item.fPassword = _cursor.getString(_cursorIndexOfFPassword);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFAddress)) {
          _item.fAddress = null;
        } else {
          _item.fAddress = _cursor.getString(_cursorIndexOfFAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _item.fImage = null;
        } else {
          _item.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _item.fNotes = null;
        } else {
          _item.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFRedDotAlert);
        _item.fRedDotAlert = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFRegistered);
        _item.fRegistered = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFDeleted);
        // Unlike in getAll, this flag can read true, because the query does not filter deleted
        // rows.
        _item.fDeleted = _tmp_2 != 0;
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
        // Every item read here has a status other than 0 and 3. Setting 0 or 3 through
        // updateSyncStatus, or turning 3 into 1 through deleteAll, changes whether a row shows up
        // in the next call.
        _item.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFLogging);
        _item.fLogging = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFFastLoginProcess);
        _item.fFastLoginProcess = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEmailVerified);
        _item.emailVerified = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMobileVerified);
        _item.mobileVerified = _tmp_6 != 0;
        _item.countryCode = _cursor.getInt(_cursorIndexOfFCountryCode);
        _item.mobile = _cursor.getLong(_cursorIndexOfFMobile);
        if (_cursor.isNull(_cursorIndexOfFFirstName)) {
          _item.fFirstName = null;
        } else {
          _item.fFirstName = _cursor.getString(_cursorIndexOfFFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfFLastName)) {
          _item.fLastName = null;
        } else {
          _item.fLastName = _cursor.getString(_cursorIndexOfFLastName);
        }
        if (_cursor.isNull(_cursorIndexOfStaffUsername)) {
          _item.staffUsername = null;
        } else {
          _item.staffUsername = _cursor.getString(_cursorIndexOfStaffUsername);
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
   * Looks up by uuid, not by fUsername, and with no fDeleted filter, so unlike findByEmail it can
   * return a deleted row. Returns the first match or null.
   */
  @Override
  public User findByUsername(final String fUsername) {
    final String _sql = "SELECT * FROM tLoc_User WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fUsername == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fUsername);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fUsername");
      final int _cursorIndexOfFPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "fPassword");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfFRedDotAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "fRedDotAlert");
      final int _cursorIndexOfFRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "fRegistered");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fLogging");
      final int _cursorIndexOfFFastLoginProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "fFastLoginProcess");
      final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified");
      final int _cursorIndexOfMobileVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_verified");
      final int _cursorIndexOfFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fCountryCode");
      final int _cursorIndexOfFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "fMobile");
      final int _cursorIndexOfFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "fFirstName");
      final int _cursorIndexOfFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "fLastName");
      final int _cursorIndexOfStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_username");
      final User _result;
      // The result is null when no row has the uuid. When one does, its deleted flag is still
      // mapped into fDeleted, so callers can check it.
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFUsername)) {
          _result.fUsername = null;
        } else {
          _result.fUsername = _cursor.getString(_cursorIndexOfFUsername);
        }
        if (_cursor.isNull(_cursorIndexOfFPassword)) {
          _result.fPassword = null;
        } else {
          _result.fPassword = _cursor.getString(_cursorIndexOfFPassword);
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
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _result.fImage = null;
        } else {
          _result.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _result.fNotes = null;
        } else {
          _result.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFRedDotAlert);
        _result.fRedDotAlert = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFRegistered);
        _result.fRegistered = _tmp_1 != 0;
        final int _tmp_2;
        // Can read true here, since the WHERE clause does not filter deleted rows.
        _tmp_2 = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmp_2 != 0;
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFLogging);
        _result.fLogging = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFFastLoginProcess);
        _result.fFastLoginProcess = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEmailVerified);
        _result.emailVerified = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMobileVerified);
        _result.mobileVerified = _tmp_6 != 0;
        _result.countryCode = _cursor.getInt(_cursorIndexOfFCountryCode);
        _result.mobile = _cursor.getLong(_cursorIndexOfFMobile);
        if (_cursor.isNull(_cursorIndexOfFFirstName)) {
          _result.fFirstName = null;
        } else {
          _result.fFirstName = _cursor.getString(_cursorIndexOfFFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfFLastName)) {
          _result.fLastName = null;
        } else {
          _result.fLastName = _cursor.getString(_cursorIndexOfFLastName);
        }
        if (_cursor.isNull(_cursorIndexOfStaffUsername)) {
          _result.staffUsername = null;
        } else {
          _result.staffUsername = _cursor.getString(_cursorIndexOfStaffUsername);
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

  /**
   * Forwards to findByEmail, so it returns only a non-deleted row with this uuid, or null.
   */
  @Override
  public User findByUuid(final String uuid) {
    return findByEmail(uuid);
  }

  /**
   * Same forwarding and the same fDeleted = 0 filter as findByUuid.
   */
  @Override
  public User getByUuid(final String uuid) {
    return findByEmail(uuid);
  }

  /**
   * Also resolves through findByEmail; a deleted user reads as null here, where findByUsername
   * would return it.
   */
  @Override
  public User getUser(final String uuid) {
    return findByEmail(uuid);
  }

  /**
   * Another alias for findByEmail, with identical results for the same uuid.
   */
  @Override
  public User getUserByUuid(final String uuid) {
    return findByEmail(uuid);
  }

  /**
   * Forwards to getUuidsByParent, returning the distinct uuids of live users under that parent
   * business.
   */
  @Override
  public List<String> getUserUuidsByParent(final String businessUuid) {
    return getUuidsByParent(businessUuid);
  }

  /**
   * Forwards to insert, so a stored row that clashes on a key is replaced, not kept.
   */
  @Override
  public void save(final User user) {
    insert(user);
  }

  /**
   * Forwards to insertAll, giving REPLACE semantics and one transaction for the whole list.
   */
  @Override
  public void save(final ArrayList<User> entity) {
    insertAll(entity);
  }

  /**
   * Same path as save(User): a single REPLACE write in its own transaction.
   */
  @Override
  public void saveUser(final User user) {
    insert(user);
  }

  /**
   * Writes through insert, which is INSERT OR REPLACE. A User that clashes with no stored row is
   * added as a new row rather than rejected.
   */
  @Override
  public void update(final User user) {
    insert(user);
  }

  /**
   * Forwards to insertAll. REPLACE gives the upsert behaviour: a clashing row is deleted and
   * written again rather than changed in place.
   */
  @Override
  public void upsertAll(final ArrayList<User> entity) {
    insertAll(entity);
  }

  /**
   * Same REPLACE path as upsertAll. replaceAll is the method that keeps existing rows, through the
   * IGNORE adapter.
   */
  @Override
  public void saveAll(final ArrayList<User> entity) {
    insertAll(entity);
  }
}
