/*
 * Stores and reads rows of the tLoc_UserBusiness table through Room on Android; each row links a
 * user uuid to a business uuid and carries a set of boolean permission flags plus sync
 * bookkeeping. Writes go either through the insertion adapter (INSERT OR REPLACE) or through four
 * reusable SharedSQLiteStatement objects built once in the constructor, and each write runs in its
 * own database transaction. Reads bind their arguments into a pooled RoomSQLiteQuery, open a
 * cursor with DBUtil.query, map each row, then close the cursor and release the query in a finally
 * block. Plain single-table reads share querySingle and queryList, which depend on
 * userBusinessColumnIndices and readUserBusiness using the same column order. Joined reads also
 * copy user_ aliased columns into UserBusinessWithUser, and many public methods simply forward to
 * another method here.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.BusinessListViewData;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.UserBusinessWithUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for tLoc_UserBusiness. Every public write wraps its statement in
 * beginTransaction/setTransactionSuccessful/endTransaction. Every public read first calls Room's
 * assertNotSuspendingTransaction guard, either directly or through querySingle/queryList. Every
 * cursor and pooled query it opens is closed or released in a finally block, so an exception
 * thrown while mapping a row does not leak them.
 */
public final class UserBusinessDaoImpl implements UserBusinessDao {
  /**
   * The Room database that owns every statement and transaction in this class. It is passed to
   * each adapter and shared statement so they compile against the same connection.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the 38-column INSERT OR REPLACE once and binds a UserBusiness into it; insert and
   * insertAll both use it, so each save path here replaces rows rather than failing on a key
   * conflict.
   */
  private final EntityInsertionAdapter<UserBusiness> __insertionAdapterOfUserBusiness;

  /**
   * Compiles an UPDATE keyed on uuid that rewrites all 38 columns of a matching row; its bind
   * method fills 39 placeholders, the last being the uuid used in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<UserBusiness> __updateAdapterOfUserBusiness;

  /**
   * Shared statement holding the unconditional DELETE FROM tLoc_UserBusiness; clearAll acquires
   * it, so the field name and the method name do not match one to one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement that sets fSyncStatus for one row chosen by uuid; updateSyncStatus binds
   * status to the first placeholder and the uuid to the second.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  /**
   * Shared statement holding the UPDATE that changes fSyncStatus from 3 to 1 on every matching
   * row; deleteAll acquires it, so it removes no rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Shared statement that updates notifMute, fModifiedTs, uuid_tUser_ModifiedBy and sets
   * fSyncStatus to 1 for the rows of one user in one business; updateMute is its only user.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMembership;

  /**
   * Builds the adapters and shared statements up front without touching the database; each
   * createQuery string is compiled by Room only when the adapter or statement is first acquired,
   * so a typo in the SQL surfaces on first use, not here.
   */
  public UserBusinessDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous EntityInsertionAdapter: createQuery supplies the SQL text and bind fills its
    // placeholders for one entity. Room calls bind once per entity, so the same compiled statement
    // serves both single and list inserts.
    this.__insertionAdapterOfUserBusiness = new EntityInsertionAdapter<UserBusiness>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE means that when a new row collides with an existing row on a primary
        // key or unique constraint, SQLite deletes the old row and inserts this one, so the
        // operation never fails on that kind of conflict. The column list order fixes the
        // placeholder numbers used in bind below: id is 1, uuid is 2, and notifMute is 38.
        return "INSERT OR REPLACE INTO `tLoc_UserBusiness` (`id`,`uuid`,`uuid_tBusiness`,`uuid_tUser`,`fEmployeeId`,`fNotes`,`uuid_tUserType`,`uuid_tOnboard`,`fActive`,`fArchived`,`fVisible`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`perJobViewAll`,`perJobCreateNew`,`perJobDelete`,`perJobCreatePlanned`,`perJobToDoCreate`,`perJobToDoEdit`,`perJobToDoDelete`,`perJobArchive`,`perJobReportGenerate`,`perBusSettingsScreenAccess`,`perBusSettingsEditUser`,`perBusCreateNew`,`perBusSettingsEditTag`,`perBusSettingsEditTagHeading`,`perAccessDocuments`,`perAssignUser`,`perJobHideNotes`,`perJobMoveToRed`,`perJobMoveToAmber`,`perJobMoveToGreen`,`notifMute`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserBusiness entity) {
        // Placeholder indices are 1-based in SQLite, and each one must match the column position
        // in the INSERT list above; shifting one column means renumbering every bind after it.
        statement.bindLong(1, entity.id);
        // Nullable string fields are bound as SQL NULL when null, because bindString does not
        // accept a null value; the same check repeats for every String column.
        if (entity.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uuid);
        }
        if (entity.uuid_tBusiness == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uuid_tBusiness);
        }
        if (entity.uuid_tUser == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.uuid_tUser);
        }
        if (entity.fEmployeeId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.fEmployeeId);
        }
        if (entity.fNotes == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.fNotes);
        }
        if (entity.uuid_tUserType == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.uuid_tUserType);
        }
        if (entity.uuid_tOnboard == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.uuid_tOnboard);
        }
        // Java booleans have no SQLite type, so each flag is stored as integer 1 for true and 0
        // for false; the readers below turn any non-zero value back into true.
        statement.bindLong(9, entity.fActive ? 1 : 0);
        statement.bindLong(10, entity.fArchived ? 1 : 0);
        statement.bindLong(11, entity.fVisible ? 1 : 0);
        statement.bindLong(12, entity.fDeleted ? 1 : 0);
        // Timestamps are bound as 64-bit integers without conversion, so whatever unit the caller
        // stores is kept as is.
        statement.bindLong(13, entity.fCreatedTs);
        statement.bindLong(14, entity.fModifiedTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.uuid_tUser_ModifiedBy);
        }
        // fSyncStatus is stored as a plain integer; the shared statements and getUnsynced compare
        // it against 0, 1 and 3, so values written here decide whether a row is later picked up as
        // unsynced.
        statement.bindLong(17, entity.fSyncStatus);
        statement.bindLong(18, entity.perJobViewAll ? 1 : 0);
        statement.bindLong(19, entity.perJobCreateNew ? 1 : 0);
        statement.bindLong(20, entity.perJobDelete ? 1 : 0);
        statement.bindLong(21, entity.perJobCreatePlanned ? 1 : 0);
        statement.bindLong(22, entity.perJobToDoCreate ? 1 : 0);
        statement.bindLong(23, entity.perJobToDoEdit ? 1 : 0);
        statement.bindLong(24, entity.perJobToDoDelete ? 1 : 0);
        statement.bindLong(25, entity.perJobArchive ? 1 : 0);
        statement.bindLong(26, entity.perJobReportGenerate ? 1 : 0);
        statement.bindLong(27, entity.perBusSettingsScreenAccess ? 1 : 0);
        statement.bindLong(28, entity.perBusSettingsEditUser ? 1 : 0);
        statement.bindLong(29, entity.perBusCreateNew ? 1 : 0);
        statement.bindLong(30, entity.perBusSettingsEditTag ? 1 : 0);
        statement.bindLong(31, entity.perBusSettingsEditTagHeading ? 1 : 0);
        statement.bindLong(32, entity.perAccessDocuments ? 1 : 0);
        statement.bindLong(33, entity.perAssignUser ? 1 : 0);
        statement.bindLong(34, entity.perJobHideNotes ? 1 : 0);
        statement.bindLong(35, entity.perJobMoveToRed ? 1 : 0);
        statement.bindLong(36, entity.perJobMoveToAmber ? 1 : 0);
        statement.bindLong(37, entity.perJobMoveToGreen ? 1 : 0);
        // notifMute is bound as an integer rather than as a 0/1 flag, so values other than 0 and 1
        // are stored unchanged; updateMute writes this same column.
        statement.bindLong(38, entity.notifMute);
      }
    };
    // Anonymous update adapter whose bind fills the SET values and then the WHERE key. Room's
    // handle methods on this adapter return the number of rows the UPDATE changed.
    this.__updateAdapterOfUserBusiness = new EntityDeletionOrUpdateAdapter<UserBusiness>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT rolls back just this statement when it hits a constraint error and
        // reports the error; the WHERE clause matches on uuid, not on the integer id, and the SET
        // list also overwrites id with the entity's value.
        return "UPDATE OR ABORT `tLoc_UserBusiness` SET `id` = ?,`uuid` = ?,`uuid_tBusiness` = ?,`uuid_tUser` = ?,`fEmployeeId` = ?,`fNotes` = ?,`uuid_tUserType` = ?,`uuid_tOnboard` = ?,`fActive` = ?,`fArchived` = ?,`fVisible` = ?,`fDeleted` = ?,`fCreatedTs` = ?,`fModifiedTs` = ?,`uuid_tUser_CreatedBy` = ?,`uuid_tUser_ModifiedBy` = ?,`fSyncStatus` = ?,`perJobViewAll` = ?,`perJobCreateNew` = ?,`perJobDelete` = ?,`perJobCreatePlanned` = ?,`perJobToDoCreate` = ?,`perJobToDoEdit` = ?,`perJobToDoDelete` = ?,`perJobArchive` = ?,`perJobReportGenerate` = ?,`perBusSettingsScreenAccess` = ?,`perBusSettingsEditUser` = ?,`perBusCreateNew` = ?,`perBusSettingsEditTag` = ?,`perBusSettingsEditTagHeading` = ?,`perAccessDocuments` = ?,`perAssignUser` = ?,`perJobHideNotes` = ?,`perJobMoveToRed` = ?,`perJobMoveToAmber` = ?,`perJobMoveToGreen` = ?,`notifMute` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserBusiness entity) {
        // Placeholders 1 to 38 mirror the SET list and use the same index-to-column mapping as the
        // insertion adapter's bind.
        statement.bindLong(1, entity.id);
        if (entity.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uuid);
        }
        if (entity.uuid_tBusiness == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uuid_tBusiness);
        }
        if (entity.uuid_tUser == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.uuid_tUser);
        }
        if (entity.fEmployeeId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.fEmployeeId);
        }
        if (entity.fNotes == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.fNotes);
        }
        if (entity.uuid_tUserType == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.uuid_tUserType);
        }
        if (entity.uuid_tOnboard == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.uuid_tOnboard);
        }
        statement.bindLong(9, entity.fActive ? 1 : 0);
        statement.bindLong(10, entity.fArchived ? 1 : 0);
        statement.bindLong(11, entity.fVisible ? 1 : 0);
        statement.bindLong(12, entity.fDeleted ? 1 : 0);
        statement.bindLong(13, entity.fCreatedTs);
        statement.bindLong(14, entity.fModifiedTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.uuid_tUser_ModifiedBy);
        }
        statement.bindLong(17, entity.fSyncStatus);
        statement.bindLong(18, entity.perJobViewAll ? 1 : 0);
        statement.bindLong(19, entity.perJobCreateNew ? 1 : 0);
        statement.bindLong(20, entity.perJobDelete ? 1 : 0);
        statement.bindLong(21, entity.perJobCreatePlanned ? 1 : 0);
        statement.bindLong(22, entity.perJobToDoCreate ? 1 : 0);
        statement.bindLong(23, entity.perJobToDoEdit ? 1 : 0);
        statement.bindLong(24, entity.perJobToDoDelete ? 1 : 0);
        statement.bindLong(25, entity.perJobArchive ? 1 : 0);
        statement.bindLong(26, entity.perJobReportGenerate ? 1 : 0);
        statement.bindLong(27, entity.perBusSettingsScreenAccess ? 1 : 0);
        statement.bindLong(28, entity.perBusSettingsEditUser ? 1 : 0);
        statement.bindLong(29, entity.perBusCreateNew ? 1 : 0);
        statement.bindLong(30, entity.perBusSettingsEditTag ? 1 : 0);
        statement.bindLong(31, entity.perBusSettingsEditTagHeading ? 1 : 0);
        statement.bindLong(32, entity.perAccessDocuments ? 1 : 0);
        statement.bindLong(33, entity.perAssignUser ? 1 : 0);
        statement.bindLong(34, entity.perJobHideNotes ? 1 : 0);
        statement.bindLong(35, entity.perJobMoveToRed ? 1 : 0);
        statement.bindLong(36, entity.perJobMoveToAmber ? 1 : 0);
        statement.bindLong(37, entity.perJobMoveToGreen ? 1 : 0);
        statement.bindLong(38, entity.notifMute);
        // Placeholder 39 is the WHERE uuid value. When entity.uuid is null it binds NULL, and uuid
        // = NULL is never true in SQL, so no row is updated.
        if (entity.uuid == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.uuid);
        }
      }
    };
    // SharedSQLiteStatement keeps one compiled statement for reuse; acquire hands it out, and a
    // second concurrent acquire gets a freshly compiled copy instead of waiting.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // No WHERE clause: the DELETE removes every row in the table, including rows not yet
        // synced.
        final String _query = "DELETE FROM tLoc_UserBusiness";
        return _query;
      }
    };
    // Shared statement for the single-row sync status update. Rows are matched by uuid, so a uuid
    // that matches no row changes nothing and raises no error.
    this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // fSyncStatus is the first placeholder and uuid the second; updateSyncStatus binds them in
        // that order.
        final String _query = "UPDATE tLoc_UserBusiness SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    // Shared statement for the bulk status reset. It takes no arguments, so acquire can hand it
    // out with nothing to bind.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Only rows at status 3 change; rows at 0, 1 or any other value keep their status. After
        // this runs, those rows pass getUnsynced's filter (status not 0 and not 3).
        final String _query = "UPDATE tLoc_UserBusiness SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
    // Shared statement for updateMute. The five placeholders are, in order, notifMute,
    // fModifiedTs, uuid_tUser_ModifiedBy, uuid_tUser and uuid_tBusiness.
    this.__preparedStmtOfUpdateMembership = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Sets fSyncStatus to 1 on every changed row, which makes those rows pass getUnsynced's
        // filter. Because the WHERE clause matches on the user and business pair, several rows for
        // the same pair would all be changed.
        final String _query = "UPDATE tLoc_UserBusiness SET notifMute = ?, fModifiedTs = ?, fSyncStatus = 1, uuid_tUser_ModifiedBy = ? WHERE uuid_tUser = ? AND uuid_tBusiness = ?";
        return _query;
      }
    };
  }

  /**
   * Room asks for the type converters a DAO needs; every column here is a string, integer or
   * boolean, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Saves one row. Because the adapter uses INSERT OR REPLACE, an existing row with the same key
   * is replaced rather than causing an error.
   */
  @Override
  public void insert(final UserBusiness user) {
    // Room's guard that throws when this blocking call runs inside a suspending transaction in the
    // wrong context; every public method here performs the same check.
    __db.assertNotSuspendingTransaction();
    // Explicit transaction so that the insert and any replace it triggers commit together.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserBusiness.insert(user);
      // Marks the transaction for commit; if insert throws first, this line is skipped and
      // endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, committing only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * Saves a whole list in one transaction. If any row fails, the exception skips
   * setTransactionSuccessful and none of the list is kept; an empty list commits an empty
   * transaction.
   */
  @Override
  public void insertAll(final ArrayList<UserBusiness> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's Iterable overload binds and runs the same compiled statement once per
      // element, in list order; a later duplicate key replaces the row written by an earlier
      // element.
      __insertionAdapterOfUserBusiness.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets fSyncStatus on the row whose uuid matches. Example: updateSyncStatus("abc", 0) changes
   * fSyncStatus to 0 on the row with uuid "abc" and leaves every other row alone.
   */
  @Override
  public void updateSyncStatus(final String uuid, final int status) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; it must be handed back
    // through release in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
    int _argIndex = 1;
    // The int status is widened to a long for binding; SQLite stores it as an integer.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null uuid binds NULL, and uuid = NULL matches nothing, so the call changes no row.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // The transaction wraps only the execute step; binding happened earlier and needs no
    // transaction.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, which this method discards, so
      // callers cannot tell whether the uuid existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the shared statement is returned for reuse only once
      // the transaction is closed, on both the success and the failure path.
      __preparedStmtOfUpdateSync.release(_stmt);
    }
  }

  /**
   * Removes every row of tLoc_UserBusiness by running the DELETE statement from
   * __preparedStmtOfDeleteAll inside a transaction.
   */
  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments need binding, so the acquired statement runs as is.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The removed-row count is discarded; an already empty table completes without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets the next clearAll call reuse it instead of compiling a new
      // one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Sets fSyncStatus back to 1 on every row whose status is 3.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // This method takes its statement from __preparedStmtOfClearAll, while clearAll takes the
    // DELETE; renaming either field or method should keep this pairing in mind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // No rows at status 3 means nothing changes and no error is raised; the changed-row count is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  /**
   * Updates the mute value for one user's rows in one business and stamps the change time.
   * Example: updateMute(1, "u1", "b1", 1700) sets notifMute=1, fModifiedTs=1700,
   * uuid_tUser_ModifiedBy="u1" and fSyncStatus=1 on the rows where uuid_tUser="u1" and
   * uuid_tBusiness="b1".
   */
  @Override
  public void updateMute(final int notifMute, final String uuid_tUser,
      final String uuid_tBusiness, final long modifiedTs) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMembership.acquire();
    int _argIndex = 1;
    // Placeholder 1 is notifMute, widened from int to long for binding.
    _stmt.bindLong(_argIndex, notifMute);
    _argIndex = 2;
    // Placeholder 2 is fModifiedTs, taken from the caller; this method does not read the clock.
    _stmt.bindLong(_argIndex, modifiedTs);
    // Placeholder 3 fills uuid_tUser_ModifiedBy from the same uuid_tUser argument, so the updated
    // rows record that user as their modifier.
    _argIndex = 3;
    if (uuid_tUser == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid_tUser);
    }
    // Placeholder 4 is the uuid_tUser filter. A null uuid_tUser binds NULL here, and the WHERE
    // clause then matches no rows.
    _argIndex = 4;
    if (uuid_tUser == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid_tUser);
    }
    // Placeholder 5 is the uuid_tBusiness filter; rows must match both the user and the business
    // to change.
    _argIndex = 5;
    if (uuid_tBusiness == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid_tBusiness);
    }
    // The single UPDATE runs in a transaction; if it throws, endTransaction rolls it back and
    // release still runs.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMembership.release(_stmt);
    }
  }

  /**
   * Returns the business uuids linked to one user, skipping rows with fDeleted set. A user with no
   * such rows gives an empty list, not null.
   */
  @Override
  public List<String> listBusinessIdsByUser(final String uuidTUser) {
    // No DISTINCT: if the same user has two non-deleted rows for one business, that business uuid
    // appears twice. The lowercase table name works because SQLite table names are
    // case-insensitive.
    final String _sql = "SELECT uuid_tBusiness FROM tloc_userbusiness WHERE fDeleted = 0 AND uuid_tUser = ?";
    // Takes a pooled query object with one bind slot; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTUser);
    }
    // The guard runs after binding but before the cursor opens, so a misuse fails before any
    // database work.
    __db.assertNotSuspendingTransaction();
    // maybeCopy=false returns the live cursor rather than a copied one, and the null argument
    // means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presizing with getCount avoids growing the list while rows are read; on SQLite cursors
      // getCount may step through the whole result first.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column; a NULL uuid_tBusiness becomes a null list entry
        // rather than being skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, both after a normal
      // return and after an exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the distinct user uuids linked to a business, with no filter on fDeleted, so users
   * whose link was deleted are included.
   */
  @Override
  public List<String> listRolesByUser(final String uuidTBusiness) {
    // DISTINCT collapses repeated links: two rows for user u1 in business b1 produce one "u1"
    // entry.
    final String _sql = "select DISTINCT uuid_tUser from tLoc_UserBusiness where uuid_tBusiness = ?";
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
   * Like listRolesByUser but only counts rows with fDeleted = 0, so a user whose only link to the
   * business is deleted is left out.
   */
  @Override
  public List<String> listUserIdsByBusiness(final String uuidTBusiness) {
    // DISTINCT plus the fDeleted filter: for rows (u1, deleted), (u1, active), (u2, deleted), the
    // result is just ["u1"].
    final String _sql = "select DISTINCT uuid_tUser from tLoc_UserBusiness where uuid_tBusiness = ? AND fDeleted = 0";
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
   * Returns each non-deleted member row of a business together with selected columns of its user;
   * the isSelected and staff username fields of the result are set to null.
   */
  @Override
  public List<UserBusinessWithUser> findUsersByBusiness(final String uuidTBusiness) {
    // Although the join is LEFT OUTER, the WHERE condition tLoc_User.fDeleted = 0 is never true
    // when no user row matched, so only members with a non-deleted user row are returned. Extra
    // user columns are given user_ aliases so they do not clash with same-named columns of
    // tLoc_UserBusiness such as uuid and fDeleted.
    final String _sql = "SELECT tLoc_UserBusiness.*, tLoc_User.fName AS user_fName, tLoc_User.fUsername AS user_fUsername, tLoc_User.fMobile AS user_fMobile, tLoc_User.fCountryCode AS user_fCountryCode, tLoc_User.uuid AS user_uuid, tLoc_User.fFirstName AS user_fFirstName, tLoc_User.fLastName AS user_fLastName, tLoc_User.fImage AS user_fImage, tLoc_User.fDeleted AS user_fDeleted FROM tLoc_UserBusiness LEFT OUTER JOIN tLoc_User ON tLoc_UserBusiness.uuid_tUser = tLoc_User.uuid WHERE tLoc_UserBusiness.uuid_tBusiness = ? AND tLoc_UserBusiness.fDeleted = 0 AND tLoc_User.fDeleted = 0";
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
      // Unaliased names such as uuid and fDeleted resolve to tLoc_UserBusiness columns because the
      // user table's copies are only selected under user_ aliases. getColumnIndexOrThrow fails
      // fast if a column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fEmployeeId");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfUuidTUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserType");
      final int _cursorIndexOfUuidTOnboard = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tOnboard");
      final int _cursorIndexOfFActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fActive");
      final int _cursorIndexOfFArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "fArchived");
      final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfPerJobViewAll = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobViewAll");
      final int _cursorIndexOfPerJobCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreateNew");
      final int _cursorIndexOfPerJobDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobDelete");
      final int _cursorIndexOfPerJobCreatePlanned = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreatePlanned");
      final int _cursorIndexOfPerJobToDoCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoCreate");
      final int _cursorIndexOfPerJobToDoEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoEdit");
      final int _cursorIndexOfPerJobToDoDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoDelete");
      final int _cursorIndexOfPerJobArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobArchive");
      final int _cursorIndexOfPerJobReportGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobReportGenerate");
      final int _cursorIndexOfPerBusSettingsScreenAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsScreenAccess");
      final int _cursorIndexOfPerBusSettingsEditUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditUser");
      final int _cursorIndexOfPerBusCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusCreateNew");
      final int _cursorIndexOfPerBusSettingsEditTag = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTag");
      final int _cursorIndexOfPerBusSettingsEditTagHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTagHeading");
      final int _cursorIndexOfPerAccessDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "perAccessDocuments");
      final int _cursorIndexOfPerAssignUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perAssignUser");
      final int _cursorIndexOfPerJobHideNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobHideNotes");
      final int _cursorIndexOfPerJobMoveToRed = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToRed");
      final int _cursorIndexOfPerJobMoveToAmber = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToAmber");
      final int _cursorIndexOfPerJobMoveToGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToGreen");
      final int _cursorIndexOfNotifMute = CursorUtil.getColumnIndexOrThrow(_cursor, "notifMute");
      // Indices of the aliased user columns; renaming an alias in the SQL without renaming it here
      // makes getColumnIndexOrThrow throw on every call.
      final int _cursorIndexOfUserFName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fName");
      final int _cursorIndexOfUserFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fUsername");
      final int _cursorIndexOfUserFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fMobile");
      final int _cursorIndexOfUserFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fCountryCode");
      final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
      final int _cursorIndexOfUserFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fFirstName");
      final int _cursorIndexOfUserFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fLastName");
      final int _cursorIndexOfUserFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fImage");
      final int _cursorIndexOfUserFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fDeleted");
      // One UserBusinessWithUser per result row; no grouping or de-duplication happens in Java.
      final List<UserBusinessWithUser> _result = new ArrayList<UserBusinessWithUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBusinessWithUser _item;
        final String _tmpFName;
        if (_cursor.isNull(_cursorIndexOfUserFName)) {
          _tmpFName = null;
        } else {
          _tmpFName = _cursor.getString(_cursorIndexOfUserFName);
        }
        final String _tmpFUsername;
        if (_cursor.isNull(_cursorIndexOfUserFUsername)) {
          _tmpFUsername = null;
        } else {
          _tmpFUsername = _cursor.getString(_cursorIndexOfUserFUsername);
        }
        // The mobile number is read as a boxed Long so that a NULL column stays null instead of
        // turning into 0.
        final Long _tmpFMobile;
        if (_cursor.isNull(_cursorIndexOfUserFMobile)) {
          _tmpFMobile = null;
        } else {
          _tmpFMobile = _cursor.getLong(_cursorIndexOfUserFMobile);
        }
        // Country code is a boxed Integer for the same reason: SQL NULL maps to Java null rather
        // than 0.
        final Integer _tmpFCountryCode;
        if (_cursor.isNull(_cursorIndexOfUserFCountryCode)) {
          _tmpFCountryCode = null;
        } else {
          _tmpFCountryCode = _cursor.getInt(_cursorIndexOfUserFCountryCode);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUserUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUserUuid);
        }
        final String _tmpFFirstName;
        if (_cursor.isNull(_cursorIndexOfUserFFirstName)) {
          _tmpFFirstName = null;
        } else {
          _tmpFFirstName = _cursor.getString(_cursorIndexOfUserFFirstName);
        }
        final String _tmpFLastName;
        if (_cursor.isNull(_cursorIndexOfUserFLastName)) {
          _tmpFLastName = null;
        } else {
          _tmpFLastName = _cursor.getString(_cursorIndexOfUserFLastName);
        }
        final String _tmpFImage;
        if (_cursor.isNull(_cursorIndexOfUserFImage)) {
          _tmpFImage = null;
        } else {
          _tmpFImage = _cursor.getString(_cursorIndexOfUserFImage);
        }
        final Integer _tmpFDeleted;
        if (_cursor.isNull(_cursorIndexOfUserFDeleted)) {
          _tmpFDeleted = null;
        } else {
          _tmpFDeleted = _cursor.getInt(_cursorIndexOfUserFDeleted);
        }
        // Integer to Boolean: NULL stays null, 0 becomes false and anything else true. The WHERE
        // clause only keeps rows where this column is 0, so every row here yields false.
        final Boolean _tmpUserFDeleted = _tmpFDeleted == null ? null : _tmpFDeleted != 0;
        final UserBusiness _tmpUserBusiness;
        // The membership part is rebuilt field by field from the unaliased columns in the same
        // order the insert adapter writes them.
        _tmpUserBusiness = new UserBusiness();
        // id is read with getInt, while the insert adapter binds it with bindLong; an id above the
        // int range would not round-trip through this read.
        _tmpUserBusiness.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUserBusiness.uuid = null;
        } else {
          _tmpUserBusiness.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _tmpUserBusiness.uuid_tBusiness = null;
        } else {
          _tmpUserBusiness.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _tmpUserBusiness.uuid_tUser = null;
        } else {
          _tmpUserBusiness.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfFEmployeeId)) {
          _tmpUserBusiness.fEmployeeId = null;
        } else {
          _tmpUserBusiness.fEmployeeId = _cursor.getString(_cursorIndexOfFEmployeeId);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _tmpUserBusiness.fNotes = null;
        } else {
          _tmpUserBusiness.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserType)) {
          _tmpUserBusiness.uuid_tUserType = null;
        } else {
          _tmpUserBusiness.uuid_tUserType = _cursor.getString(_cursorIndexOfUuidTUserType);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTOnboard)) {
          _tmpUserBusiness.uuid_tOnboard = null;
        } else {
          _tmpUserBusiness.uuid_tOnboard = _cursor.getString(_cursorIndexOfUuidTOnboard);
        }
        // Each flag is read as an integer and any non-zero value becomes true, the inverse of the
        // 1/0 encoding used when binding.
        _tmpUserBusiness.fActive = _cursor.getInt(_cursorIndexOfFActive) != 0;
        _tmpUserBusiness.fArchived = _cursor.getInt(_cursorIndexOfFArchived) != 0;
        _tmpUserBusiness.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _tmpUserBusiness.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
        _tmpUserBusiness.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _tmpUserBusiness.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _tmpUserBusiness.uuid_tUser_CreatedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _tmpUserBusiness.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _tmpUserBusiness.perJobViewAll = _cursor.getInt(_cursorIndexOfPerJobViewAll) != 0;
        _tmpUserBusiness.perJobCreateNew = _cursor.getInt(_cursorIndexOfPerJobCreateNew) != 0;
        _tmpUserBusiness.perJobDelete = _cursor.getInt(_cursorIndexOfPerJobDelete) != 0;
        _tmpUserBusiness.perJobCreatePlanned = _cursor.getInt(_cursorIndexOfPerJobCreatePlanned) != 0;
        _tmpUserBusiness.perJobToDoCreate = _cursor.getInt(_cursorIndexOfPerJobToDoCreate) != 0;
        _tmpUserBusiness.perJobToDoEdit = _cursor.getInt(_cursorIndexOfPerJobToDoEdit) != 0;
        _tmpUserBusiness.perJobToDoDelete = _cursor.getInt(_cursorIndexOfPerJobToDoDelete) != 0;
        _tmpUserBusiness.perJobArchive = _cursor.getInt(_cursorIndexOfPerJobArchive) != 0;
        _tmpUserBusiness.perJobReportGenerate = _cursor.getInt(_cursorIndexOfPerJobReportGenerate) != 0;
        _tmpUserBusiness.perBusSettingsScreenAccess = _cursor.getInt(_cursorIndexOfPerBusSettingsScreenAccess) != 0;
        _tmpUserBusiness.perBusSettingsEditUser = _cursor.getInt(_cursorIndexOfPerBusSettingsEditUser) != 0;
        _tmpUserBusiness.perBusCreateNew = _cursor.getInt(_cursorIndexOfPerBusCreateNew) != 0;
        _tmpUserBusiness.perBusSettingsEditTag = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTag) != 0;
        _tmpUserBusiness.perBusSettingsEditTagHeading = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTagHeading) != 0;
        _tmpUserBusiness.perAccessDocuments = _cursor.getInt(_cursorIndexOfPerAccessDocuments) != 0;
        _tmpUserBusiness.perAssignUser = _cursor.getInt(_cursorIndexOfPerAssignUser) != 0;
        _tmpUserBusiness.perJobHideNotes = _cursor.getInt(_cursorIndexOfPerJobHideNotes) != 0;
        _tmpUserBusiness.perJobMoveToRed = _cursor.getInt(_cursorIndexOfPerJobMoveToRed) != 0;
        _tmpUserBusiness.perJobMoveToAmber = _cursor.getInt(_cursorIndexOfPerJobMoveToAmber) != 0;
        _tmpUserBusiness.perJobMoveToGreen = _cursor.getInt(_cursorIndexOfPerJobMoveToGreen) != 0;
        _tmpUserBusiness.notifMute = _cursor.getInt(_cursorIndexOfNotifMute);
        // Constructor arguments after the user image are user_fDeleted, isSelected and staff
        // username; this query supplies no selection state or staff username, so those two are
        // passed as null.
        _item = new UserBusinessWithUser(_tmpUserBusiness,_tmpFName,_tmpFUsername,_tmpFMobile,_tmpFCountryCode,_tmpUuid,_tmpFFirstName,_tmpFLastName,_tmpFImage,_tmpUserFDeleted,null,null);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the non-deleted member rows of one business. Example: three rows for business b1, one
   * of them with fDeleted=1, gives 2.
   */
  @Override
  public int countByBusinessUuid(final String uuidTBusiness) {
    // COUNT(*) counts rows, not distinct users, so a user with two active rows in the business is
    // counted twice.
    final String _sql = "SELECT COUNT(*) FROM tloc_userbusiness WHERE uuid_tBusiness = ? AND fDeleted = 0";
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
      final int _result;
      // An aggregate without GROUP BY always yields one row, so the else branch returning 0 is
      // only a fallback for an empty cursor.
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
   * Returns 1 when the user has at least one non-deleted membership with the given user type in
   * any non-deleted business whose parent is the given business, else 0.
   */
  @Override
  public int countByUserAndBusinessAndRole(final String uuidTParentBusiness,
      final String uuidTUserType, final String uuidTUser) {
    // The CASE turns the count into a 0/1 flag. The WHERE conditions on tlb turn the LEFT JOIN
    // into a match-only join: a membership whose business row is missing has NULL tlb columns and
    // fails tlb.fDeleted = 0. Example: two matching child businesses give COUNT 2 and a result of
    // 1.
    final String _sql = "SELECT CASE WHEN COUNT(tlub.uuid) > 0 THEN 1 ELSE 0 END AS is_data_exists FROM tLoc_UserBusiness tlub left join tLoc_Business tlb on tlub.uuid_tBusiness = tlb.uuid WHERE tlub.fDeleted = 0 and tlb.fDeleted = 0 and tlb.uuid_tParent = ? and tlub.uuid_tUserType = ? and tlub.uuid_tUser = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Arguments bind in declaration order: parent business uuid, then user type uuid, then user
    // uuid, matching the three placeholders from left to right.
    int _argIndex = 1;
    if (uuidTParentBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTParentBusiness);
    }
    _argIndex = 2;
    if (uuidTUserType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTUserType);
    }
    _argIndex = 3;
    if (uuidTUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The single aggregate row is read as an int, so the method returns exactly 0 or 1, never
      // the raw count.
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
   * True when at least one non-deleted row links this user to this business; duplicates still
   * yield true.
   */
  @Override
  public boolean existsByUserAndBusiness(final String uuidTBusiness, final String uuidTUser) {
    // COUNT(*) > 0 evaluates to the integer 1 or 0 in SQLite, which is why the result is read with
    // getInt and compared to zero.
    final String _sql = "SELECT COUNT(*) > 0 FROM tLoc_UserBusiness WHERE uuid_tBusiness = ? AND uuid_tUser = ? AND fDeleted = 0";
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // moveToFirst always succeeds for this aggregate query; the false branch is only a fallback
      // for an empty cursor.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a caller-built raw query and maps each row to BusinessListViewData. Columns are matched
   * by name, so the query can select them in any order and can leave some out.
   */
  @Override
  public List<BusinessListViewData> listBusinessViews(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller, so unlike the other readers this method closes the
    // cursor but does not release the query.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Columns may be missing from a raw query, so a missing one gives the default value.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "uuid");
      // getColumnIndex returns -1 for absent names, and each read below checks for -1 before
      // touching the cursor, so a missing column never throws here.
      final int _cursorIndexOfFName = CursorUtil.getColumnIndex(_cursor, "fName");
      final int _cursorIndexOfFAddress = CursorUtil.getColumnIndex(_cursor, "fAddress");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndex(_cursor, "fImage");
      final int _cursorIndexOfFInActive = CursorUtil.getColumnIndex(_cursor, "fInActive");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndex(_cursor, "fDeleted");
      final int _cursorIndexOfUuidTParent = CursorUtil.getColumnIndex(_cursor, "uuid_tParent");
      final int _cursorIndexOfSyleDorValue = CursorUtil.getColumnIndex(_cursor, "syleDorValue");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndex(_cursor, "parentName");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndex(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndex(_cursor, "fModifiedTs");
      // The cursor column named recent_job_chat_ts fills the field held in _tmpRecentSyleDorTs; a
      // caller's query must use that column name, not the field name.
      final int _cursorIndexOfRecentSyleDorTs = CursorUtil.getColumnIndex(_cursor, "recent_job_chat_ts");
      final int _cursorIndexOfUserTypeUUID = CursorUtil.getColumnIndex(_cursor, "userTypeUUID");
      final int _cursorIndexOfPerBusinessSettingsAccess = CursorUtil.getColumnIndex(_cursor, "perBusinessSettingsAccess");
      final int _cursorIndexOfOnBoardUUID = CursorUtil.getColumnIndex(_cursor, "onBoardUUID");
      final int _cursorIndexOfPerBusCreateNew = CursorUtil.getColumnIndex(_cursor, "perBusCreateNew");
      final int _cursorIndexOfMaxSyleDorTs = CursorUtil.getColumnIndex(_cursor, "maxSyleDorTs");
      final int _cursorIndexOfJobUpdateCount = CursorUtil.getColumnIndex(_cursor, "jobUpdateCount");
      final int _cursorIndexOfGroupMute = CursorUtil.getColumnIndex(_cursor, "groupMute");
      final List<BusinessListViewData> _result = new ArrayList<BusinessListViewData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // For string columns, both a missing column (index -1) and a SQL NULL give null.
        final String _tmpUuid = _cursorIndexOfUuid == -1 || _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
        final String _tmpFName = _cursorIndexOfFName == -1 || _cursor.isNull(_cursorIndexOfFName) ? null : _cursor.getString(_cursorIndexOfFName);
        final String _tmpFAddress = _cursorIndexOfFAddress == -1 || _cursor.isNull(_cursorIndexOfFAddress) ? null : _cursor.getString(_cursorIndexOfFAddress);
        final String _tmpFImage = _cursorIndexOfFImage == -1 || _cursor.isNull(_cursorIndexOfFImage) ? null : _cursor.getString(_cursorIndexOfFImage);
        // Numeric columns only check for a missing column; a SQL NULL in a present column is
        // handed to getInt, which on Android's SQLite cursor returns 0.
        final int _tmpFInActive = _cursorIndexOfFInActive == -1 ? 0 : _cursor.getInt(_cursorIndexOfFInActive);
        final int _tmpFDeleted = _cursorIndexOfFDeleted == -1 ? 0 : _cursor.getInt(_cursorIndexOfFDeleted);
        final String _tmpUuidTParent = _cursorIndexOfUuidTParent == -1 || _cursor.isNull(_cursorIndexOfUuidTParent) ? null : _cursor.getString(_cursorIndexOfUuidTParent);
        // Values that may exceed int range, such as timestamps, are read with getLong; a missing
        // one defaults to 0L.
        final long _tmpSyleDorValue = _cursorIndexOfSyleDorValue == -1 ? 0L : _cursor.getLong(_cursorIndexOfSyleDorValue);
        final String _tmpParentName = _cursorIndexOfParentName == -1 || _cursor.isNull(_cursorIndexOfParentName) ? null : _cursor.getString(_cursorIndexOfParentName);
        final long _tmpFCreatedTs = _cursorIndexOfFCreatedTs == -1 ? 0L : _cursor.getLong(_cursorIndexOfFCreatedTs);
        final long _tmpFModifiedTs = _cursorIndexOfFModifiedTs == -1 ? 0L : _cursor.getLong(_cursorIndexOfFModifiedTs);
        final long _tmpRecentSyleDorTs = _cursorIndexOfRecentSyleDorTs == -1 ? 0L : _cursor.getLong(_cursorIndexOfRecentSyleDorTs);
        final String _tmpUserTypeUUID = _cursorIndexOfUserTypeUUID == -1 || _cursor.isNull(_cursorIndexOfUserTypeUUID) ? null : _cursor.getString(_cursorIndexOfUserTypeUUID);
        final int _tmpPerBusinessSettingsAccess = _cursorIndexOfPerBusinessSettingsAccess == -1 ? 0 : _cursor.getInt(_cursorIndexOfPerBusinessSettingsAccess);
        final String _tmpOnBoardUUID = _cursorIndexOfOnBoardUUID == -1 || _cursor.isNull(_cursorIndexOfOnBoardUUID) ? null : _cursor.getString(_cursorIndexOfOnBoardUUID);
        final int _tmpPerBusCreateNew = _cursorIndexOfPerBusCreateNew == -1 ? 0 : _cursor.getInt(_cursorIndexOfPerBusCreateNew);
        final long _tmpMaxSyleDorTs = _cursorIndexOfMaxSyleDorTs == -1 ? 0L : _cursor.getLong(_cursorIndexOfMaxSyleDorTs);
        final int _tmpJobUpdateCount = _cursorIndexOfJobUpdateCount == -1 ? 0 : _cursor.getInt(_cursorIndexOfJobUpdateCount);
        final int _tmpGroupMute = _cursorIndexOfGroupMute == -1 ? 0 : _cursor.getInt(_cursorIndexOfGroupMute);
        // The constructor takes 19 values in a fixed order; adding a column means adding an index
        // lookup, a read, and an argument in the matching position.
        _result.add(new BusinessListViewData(_tmpUuid, _tmpFName, _tmpFAddress, _tmpFImage, _tmpFInActive, _tmpFDeleted, _tmpUuidTParent, _tmpSyleDorValue, _tmpParentName, _tmpFCreatedTs, _tmpFModifiedTs, _tmpRecentSyleDorTs, _tmpUserTypeUUID, _tmpPerBusinessSettingsAccess, _tmpOnBoardUUID, _tmpPerBusCreateNew, _tmpMaxSyleDorTs, _tmpJobUpdateCount, _tmpGroupMute));
      }
      return _result;
    } finally {
      // Only the cursor is closed here; releasing or reusing the query object is left to the
      // caller.
      _cursor.close();
    }
  }

  /**
   * Lists the non-deleted members of a business with their user details, marking each one selected
   * when that user has a non-deleted assignment row for the given job in tLoc_JobUserAssigned.
   */
  @Override
  public List<UserBusinessWithUser> findUsersByBusinessAndRole(final String uuidTBusiness,
      final String uuidTJob) {
    // The assignment join is by user uuid, not by membership uuid. GROUP BY a.uuid keeps one row
    // per membership even when the user has several assignment rows for the job; because the LEFT
    // JOIN yields NULL only when nothing matches, every row in a group has the same isSelected.
    // Example: user u1 with two assignments to job J produces two joined rows, grouped into one
    // row with isSelected=1.
    final String _sql = "SELECT  CASE WHEN d.uuid IS NULL THEN 0 ELSE 1 END AS isSelected, a.*, b.uuid AS user_uuid, b.fName AS user_fName, b.fFirstName AS user_fFirstName, b.fLastName AS user_fLastName, b.fUsername AS user_fUsername, b.fCountryCode AS user_fCountryCode, b.fMobile AS user_fMobile, b.fImage AS user_fImage, b.staff_username AS user_staff_username FROM tLoc_UserBusiness a JOIN tLoc_User b ON a.uuid_tUser = b.uuid LEFT JOIN tLoc_JobUserAssigned d ON b.uuid = d.uuid_tUser AND d.uuid_tJob = ? AND d.fDeleted = 0 WHERE a.uuid_tBusiness = ? AND a.fDeleted = 0 AND b.fDeleted = 0 GROUP BY a.uuid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The job uuid fills the first placeholder (d.uuid_tJob in the join condition) and the
    // business uuid fills the second (the WHERE clause), so binding order follows placement in the
    // SQL, not parameter order.
    if (uuidTJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTJob);
    }
    _argIndex = 2;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // isSelected is the computed CASE column; the rest come from a.* plus the user_ aliases.
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fEmployeeId");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfUuidTUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserType");
      final int _cursorIndexOfUuidTOnboard = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tOnboard");
      final int _cursorIndexOfFActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fActive");
      final int _cursorIndexOfFArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "fArchived");
      final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfPerJobViewAll = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobViewAll");
      final int _cursorIndexOfPerJobCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreateNew");
      final int _cursorIndexOfPerJobDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobDelete");
      final int _cursorIndexOfPerJobCreatePlanned = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreatePlanned");
      final int _cursorIndexOfPerJobToDoCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoCreate");
      final int _cursorIndexOfPerJobToDoEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoEdit");
      final int _cursorIndexOfPerJobToDoDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoDelete");
      final int _cursorIndexOfPerJobArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobArchive");
      final int _cursorIndexOfPerJobReportGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobReportGenerate");
      final int _cursorIndexOfPerBusSettingsScreenAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsScreenAccess");
      final int _cursorIndexOfPerBusSettingsEditUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditUser");
      final int _cursorIndexOfPerBusCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusCreateNew");
      final int _cursorIndexOfPerBusSettingsEditTag = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTag");
      final int _cursorIndexOfPerBusSettingsEditTagHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTagHeading");
      final int _cursorIndexOfPerAccessDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "perAccessDocuments");
      final int _cursorIndexOfPerAssignUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perAssignUser");
      final int _cursorIndexOfPerJobHideNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobHideNotes");
      final int _cursorIndexOfPerJobMoveToRed = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToRed");
      final int _cursorIndexOfPerJobMoveToAmber = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToAmber");
      final int _cursorIndexOfPerJobMoveToGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToGreen");
      final int _cursorIndexOfNotifMute = CursorUtil.getColumnIndexOrThrow(_cursor, "notifMute");
      final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
      final int _cursorIndexOfUserFName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fName");
      final int _cursorIndexOfUserFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fFirstName");
      final int _cursorIndexOfUserFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fLastName");
      final int _cursorIndexOfUserFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fUsername");
      final int _cursorIndexOfUserFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fCountryCode");
      final int _cursorIndexOfUserFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fMobile");
      final int _cursorIndexOfUserFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fImage");
      final int _cursorIndexOfUserStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_staff_username");
      final List<UserBusinessWithUser> _result = new ArrayList<UserBusinessWithUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBusinessWithUser _item;
        // isSelected is read in two steps, first as a nullable Integer and then as a Boolean. The
        // CASE expression never yields NULL, so in practice the result is true or false.
        final Boolean _tmpIsSelected;
        final Integer _tmpIsSelected_1;
        if (_cursor.isNull(_cursorIndexOfIsSelected)) {
          _tmpIsSelected_1 = null;
        } else {
          _tmpIsSelected_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        }
        // Same null-preserving conversion as for other boxed flags: 0 becomes false and any other
        // value true.
        if (_tmpIsSelected_1 == null) {
          _tmpIsSelected = null;
        } else {
          _tmpIsSelected = _tmpIsSelected_1 != 0;
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUserUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUserUuid);
        }
        final String _tmpFName;
        if (_cursor.isNull(_cursorIndexOfUserFName)) {
          _tmpFName = null;
        } else {
          _tmpFName = _cursor.getString(_cursorIndexOfUserFName);
        }
        final String _tmpFFirstName;
        if (_cursor.isNull(_cursorIndexOfUserFFirstName)) {
          _tmpFFirstName = null;
        } else {
          _tmpFFirstName = _cursor.getString(_cursorIndexOfUserFFirstName);
        }
        final String _tmpFLastName;
        if (_cursor.isNull(_cursorIndexOfUserFLastName)) {
          _tmpFLastName = null;
        } else {
          _tmpFLastName = _cursor.getString(_cursorIndexOfUserFLastName);
        }
        final String _tmpFUsername;
        if (_cursor.isNull(_cursorIndexOfUserFUsername)) {
          _tmpFUsername = null;
        } else {
          _tmpFUsername = _cursor.getString(_cursorIndexOfUserFUsername);
        }
        final Integer _tmpFCountryCode;
        if (_cursor.isNull(_cursorIndexOfUserFCountryCode)) {
          _tmpFCountryCode = null;
        } else {
          _tmpFCountryCode = _cursor.getInt(_cursorIndexOfUserFCountryCode);
        }
        final Long _tmpFMobile;
        if (_cursor.isNull(_cursorIndexOfUserFMobile)) {
          _tmpFMobile = null;
        } else {
          _tmpFMobile = _cursor.getLong(_cursorIndexOfUserFMobile);
        }
        final String _tmpFImage;
        if (_cursor.isNull(_cursorIndexOfUserFImage)) {
          _tmpFImage = null;
        } else {
          _tmpFImage = _cursor.getString(_cursorIndexOfUserFImage);
        }
        // The staff username is only selected by the job-aware queries, and it is passed as the
        // last constructor argument.
        final String _tmpStaffUsername;
        if (_cursor.isNull(_cursorIndexOfUserStaffUsername)) {
          _tmpStaffUsername = null;
        } else {
          _tmpStaffUsername = _cursor.getString(_cursorIndexOfUserStaffUsername);
        }
        final UserBusiness _tmpUserBusiness;
        _tmpUserBusiness = new UserBusiness();
        _tmpUserBusiness.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUserBusiness.uuid = null;
        } else {
          _tmpUserBusiness.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _tmpUserBusiness.uuid_tBusiness = null;
        } else {
          _tmpUserBusiness.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _tmpUserBusiness.uuid_tUser = null;
        } else {
          _tmpUserBusiness.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfFEmployeeId)) {
          _tmpUserBusiness.fEmployeeId = null;
        } else {
          _tmpUserBusiness.fEmployeeId = _cursor.getString(_cursorIndexOfFEmployeeId);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _tmpUserBusiness.fNotes = null;
        } else {
          _tmpUserBusiness.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserType)) {
          _tmpUserBusiness.uuid_tUserType = null;
        } else {
          _tmpUserBusiness.uuid_tUserType = _cursor.getString(_cursorIndexOfUuidTUserType);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTOnboard)) {
          _tmpUserBusiness.uuid_tOnboard = null;
        } else {
          _tmpUserBusiness.uuid_tOnboard = _cursor.getString(_cursorIndexOfUuidTOnboard);
        }
        _tmpUserBusiness.fActive = _cursor.getInt(_cursorIndexOfFActive) != 0;
        _tmpUserBusiness.fArchived = _cursor.getInt(_cursorIndexOfFArchived) != 0;
        _tmpUserBusiness.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _tmpUserBusiness.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
        _tmpUserBusiness.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _tmpUserBusiness.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _tmpUserBusiness.uuid_tUser_CreatedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _tmpUserBusiness.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _tmpUserBusiness.perJobViewAll = _cursor.getInt(_cursorIndexOfPerJobViewAll) != 0;
        _tmpUserBusiness.perJobCreateNew = _cursor.getInt(_cursorIndexOfPerJobCreateNew) != 0;
        _tmpUserBusiness.perJobDelete = _cursor.getInt(_cursorIndexOfPerJobDelete) != 0;
        _tmpUserBusiness.perJobCreatePlanned = _cursor.getInt(_cursorIndexOfPerJobCreatePlanned) != 0;
        _tmpUserBusiness.perJobToDoCreate = _cursor.getInt(_cursorIndexOfPerJobToDoCreate) != 0;
        _tmpUserBusiness.perJobToDoEdit = _cursor.getInt(_cursorIndexOfPerJobToDoEdit) != 0;
        _tmpUserBusiness.perJobToDoDelete = _cursor.getInt(_cursorIndexOfPerJobToDoDelete) != 0;
        _tmpUserBusiness.perJobArchive = _cursor.getInt(_cursorIndexOfPerJobArchive) != 0;
        _tmpUserBusiness.perJobReportGenerate = _cursor.getInt(_cursorIndexOfPerJobReportGenerate) != 0;
        _tmpUserBusiness.perBusSettingsScreenAccess = _cursor.getInt(_cursorIndexOfPerBusSettingsScreenAccess) != 0;
        _tmpUserBusiness.perBusSettingsEditUser = _cursor.getInt(_cursorIndexOfPerBusSettingsEditUser) != 0;
        _tmpUserBusiness.perBusCreateNew = _cursor.getInt(_cursorIndexOfPerBusCreateNew) != 0;
        _tmpUserBusiness.perBusSettingsEditTag = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTag) != 0;
        _tmpUserBusiness.perBusSettingsEditTagHeading = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTagHeading) != 0;
        _tmpUserBusiness.perAccessDocuments = _cursor.getInt(_cursorIndexOfPerAccessDocuments) != 0;
        _tmpUserBusiness.perAssignUser = _cursor.getInt(_cursorIndexOfPerAssignUser) != 0;
        _tmpUserBusiness.perJobHideNotes = _cursor.getInt(_cursorIndexOfPerJobHideNotes) != 0;
        _tmpUserBusiness.perJobMoveToRed = _cursor.getInt(_cursorIndexOfPerJobMoveToRed) != 0;
        _tmpUserBusiness.perJobMoveToAmber = _cursor.getInt(_cursorIndexOfPerJobMoveToAmber) != 0;
        _tmpUserBusiness.perJobMoveToGreen = _cursor.getInt(_cursorIndexOfPerJobMoveToGreen) != 0;
        _tmpUserBusiness.notifMute = _cursor.getInt(_cursorIndexOfNotifMute);
        // user_fDeleted is not selected by this query, so its constructor slot is null, while
        // isSelected and the staff username are filled.
        _item = new UserBusinessWithUser(_tmpUserBusiness,_tmpFName,_tmpFUsername,_tmpFMobile,_tmpFCountryCode,_tmpUuid,_tmpFFirstName,_tmpFLastName,_tmpFImage,null,_tmpIsSelected,_tmpStaffUsername);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same result shape as findUsersByBusinessAndRole, but it builds the filtered member and user
   * rows in a subquery first and then left-joins the job assignments, so the placeholders appear
   * in the order business, then job.
   */
  @Override
  public List<UserBusinessWithUser> findWithUserByUserAndRole(final String uuidTBusiness,
      final String uuidTJob) {
    // The inner query c applies every member and user filter before the join, so the outer LEFT
    // JOIN only adds assignment rows and cannot drop members. The join is on c.user_uuid; GROUP BY
    // c.uuid groups by the membership uuid, which a.* puts in c under the name uuid.
    final String _sql = "SELECT CASE WHEN d.uuid IS NULL THEN 0 ELSE 1 END AS isSelected, c.* FROM (SELECT a.*, b.fName AS user_fName, b.fFirstName AS user_fFirstName, b.fLastName AS user_fLastName, b.fUsername AS user_fUsername,  b.fCountryCode AS user_fCountryCode, b.fMobile AS user_fMobile, b.fImage AS user_fImage, b.staff_username AS user_staff_username, b.uuid AS user_uuid FROM tLoc_UserBusiness AS a JOIN tLoc_User AS b ON a.uuid_tUser = b.uuid WHERE a.uuid_tBusiness = ? AND a.fDeleted = 0 AND b.fDeleted = 0) c LEFT JOIN tLoc_JobUserAssigned AS d ON c.user_uuid = d.uuid_tUser AND d.uuid_tJob = ? AND d.fDeleted = 0 GROUP BY c.uuid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Here the business uuid binds first because its placeholder sits inside the subquery, which
    // comes before the job placeholder in the SQL text.
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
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
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fEmployeeId");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfUuidTUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserType");
      final int _cursorIndexOfUuidTOnboard = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tOnboard");
      final int _cursorIndexOfFActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fActive");
      final int _cursorIndexOfFArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "fArchived");
      final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfPerJobViewAll = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobViewAll");
      final int _cursorIndexOfPerJobCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreateNew");
      final int _cursorIndexOfPerJobDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobDelete");
      final int _cursorIndexOfPerJobCreatePlanned = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreatePlanned");
      final int _cursorIndexOfPerJobToDoCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoCreate");
      final int _cursorIndexOfPerJobToDoEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoEdit");
      final int _cursorIndexOfPerJobToDoDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoDelete");
      final int _cursorIndexOfPerJobArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobArchive");
      final int _cursorIndexOfPerJobReportGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobReportGenerate");
      final int _cursorIndexOfPerBusSettingsScreenAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsScreenAccess");
      final int _cursorIndexOfPerBusSettingsEditUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditUser");
      final int _cursorIndexOfPerBusCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusCreateNew");
      final int _cursorIndexOfPerBusSettingsEditTag = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTag");
      final int _cursorIndexOfPerBusSettingsEditTagHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTagHeading");
      final int _cursorIndexOfPerAccessDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "perAccessDocuments");
      final int _cursorIndexOfPerAssignUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perAssignUser");
      final int _cursorIndexOfPerJobHideNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobHideNotes");
      final int _cursorIndexOfPerJobMoveToRed = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToRed");
      final int _cursorIndexOfPerJobMoveToAmber = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToAmber");
      final int _cursorIndexOfPerJobMoveToGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToGreen");
      final int _cursorIndexOfNotifMute = CursorUtil.getColumnIndexOrThrow(_cursor, "notifMute");
      final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fName");
      final int _cursorIndexOfFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fFirstName");
      final int _cursorIndexOfFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fLastName");
      final int _cursorIndexOfFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fUsername");
      final int _cursorIndexOfFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fCountryCode");
      final int _cursorIndexOfFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fMobile");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fImage");
      final int _cursorIndexOfStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_staff_username");
      // user_uuid is looked up last here; since lookups are by name, the order of index lookups
      // does not need to follow the select list.
      final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
      final List<UserBusinessWithUser> _result = new ArrayList<UserBusinessWithUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBusinessWithUser _item;
        final Boolean _tmpIsSelected;
        final Integer _tmpIsSelected_1;
        if (_cursor.isNull(_cursorIndexOfIsSelected)) {
          _tmpIsSelected_1 = null;
        } else {
          _tmpIsSelected_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        }
        if (_tmpIsSelected_1 == null) {
          _tmpIsSelected = null;
        } else {
          _tmpIsSelected = _tmpIsSelected_1 != 0;
        }
        final String _tmpFName;
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _tmpFName = null;
        } else {
          _tmpFName = _cursor.getString(_cursorIndexOfFName);
        }
        final String _tmpFFirstName;
        if (_cursor.isNull(_cursorIndexOfFFirstName)) {
          _tmpFFirstName = null;
        } else {
          _tmpFFirstName = _cursor.getString(_cursorIndexOfFFirstName);
        }
        final String _tmpFLastName;
        if (_cursor.isNull(_cursorIndexOfFLastName)) {
          _tmpFLastName = null;
        } else {
          _tmpFLastName = _cursor.getString(_cursorIndexOfFLastName);
        }
        final String _tmpFUsername;
        if (_cursor.isNull(_cursorIndexOfFUsername)) {
          _tmpFUsername = null;
        } else {
          _tmpFUsername = _cursor.getString(_cursorIndexOfFUsername);
        }
        final Integer _tmpFCountryCode;
        if (_cursor.isNull(_cursorIndexOfFCountryCode)) {
          _tmpFCountryCode = null;
        } else {
          _tmpFCountryCode = _cursor.getInt(_cursorIndexOfFCountryCode);
        }
        final Long _tmpFMobile;
        if (_cursor.isNull(_cursorIndexOfFMobile)) {
          _tmpFMobile = null;
        } else {
          _tmpFMobile = _cursor.getLong(_cursorIndexOfFMobile);
        }
        final String _tmpFImage;
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _tmpFImage = null;
        } else {
          _tmpFImage = _cursor.getString(_cursorIndexOfFImage);
        }
        final String _tmpStaffUsername;
        if (_cursor.isNull(_cursorIndexOfStaffUsername)) {
          _tmpStaffUsername = null;
        } else {
          _tmpStaffUsername = _cursor.getString(_cursorIndexOfStaffUsername);
        }
        final String _tmpUserUuid;
        if (_cursor.isNull(_cursorIndexOfUserUuid)) {
          _tmpUserUuid = null;
        } else {
          _tmpUserUuid = _cursor.getString(_cursorIndexOfUserUuid);
        }
        final UserBusiness _tmpUserBusiness;
        _tmpUserBusiness = new UserBusiness();
        _tmpUserBusiness.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUserBusiness.uuid = null;
        } else {
          _tmpUserBusiness.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _tmpUserBusiness.uuid_tBusiness = null;
        } else {
          _tmpUserBusiness.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _tmpUserBusiness.uuid_tUser = null;
        } else {
          _tmpUserBusiness.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfFEmployeeId)) {
          _tmpUserBusiness.fEmployeeId = null;
        } else {
          _tmpUserBusiness.fEmployeeId = _cursor.getString(_cursorIndexOfFEmployeeId);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _tmpUserBusiness.fNotes = null;
        } else {
          _tmpUserBusiness.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserType)) {
          _tmpUserBusiness.uuid_tUserType = null;
        } else {
          _tmpUserBusiness.uuid_tUserType = _cursor.getString(_cursorIndexOfUuidTUserType);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTOnboard)) {
          _tmpUserBusiness.uuid_tOnboard = null;
        } else {
          _tmpUserBusiness.uuid_tOnboard = _cursor.getString(_cursorIndexOfUuidTOnboard);
        }
        _tmpUserBusiness.fActive = _cursor.getInt(_cursorIndexOfFActive) != 0;
        _tmpUserBusiness.fArchived = _cursor.getInt(_cursorIndexOfFArchived) != 0;
        _tmpUserBusiness.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _tmpUserBusiness.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
        _tmpUserBusiness.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _tmpUserBusiness.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _tmpUserBusiness.uuid_tUser_CreatedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _tmpUserBusiness.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _tmpUserBusiness.perJobViewAll = _cursor.getInt(_cursorIndexOfPerJobViewAll) != 0;
        _tmpUserBusiness.perJobCreateNew = _cursor.getInt(_cursorIndexOfPerJobCreateNew) != 0;
        _tmpUserBusiness.perJobDelete = _cursor.getInt(_cursorIndexOfPerJobDelete) != 0;
        _tmpUserBusiness.perJobCreatePlanned = _cursor.getInt(_cursorIndexOfPerJobCreatePlanned) != 0;
        _tmpUserBusiness.perJobToDoCreate = _cursor.getInt(_cursorIndexOfPerJobToDoCreate) != 0;
        _tmpUserBusiness.perJobToDoEdit = _cursor.getInt(_cursorIndexOfPerJobToDoEdit) != 0;
        _tmpUserBusiness.perJobToDoDelete = _cursor.getInt(_cursorIndexOfPerJobToDoDelete) != 0;
        _tmpUserBusiness.perJobArchive = _cursor.getInt(_cursorIndexOfPerJobArchive) != 0;
        _tmpUserBusiness.perJobReportGenerate = _cursor.getInt(_cursorIndexOfPerJobReportGenerate) != 0;
        _tmpUserBusiness.perBusSettingsScreenAccess = _cursor.getInt(_cursorIndexOfPerBusSettingsScreenAccess) != 0;
        _tmpUserBusiness.perBusSettingsEditUser = _cursor.getInt(_cursorIndexOfPerBusSettingsEditUser) != 0;
        _tmpUserBusiness.perBusCreateNew = _cursor.getInt(_cursorIndexOfPerBusCreateNew) != 0;
        _tmpUserBusiness.perBusSettingsEditTag = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTag) != 0;
        _tmpUserBusiness.perBusSettingsEditTagHeading = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTagHeading) != 0;
        _tmpUserBusiness.perAccessDocuments = _cursor.getInt(_cursorIndexOfPerAccessDocuments) != 0;
        _tmpUserBusiness.perAssignUser = _cursor.getInt(_cursorIndexOfPerAssignUser) != 0;
        _tmpUserBusiness.perJobHideNotes = _cursor.getInt(_cursorIndexOfPerJobHideNotes) != 0;
        _tmpUserBusiness.perJobMoveToRed = _cursor.getInt(_cursorIndexOfPerJobMoveToRed) != 0;
        _tmpUserBusiness.perJobMoveToAmber = _cursor.getInt(_cursorIndexOfPerJobMoveToAmber) != 0;
        _tmpUserBusiness.perJobMoveToGreen = _cursor.getInt(_cursorIndexOfPerJobMoveToGreen) != 0;
        _tmpUserBusiness.notifMute = _cursor.getInt(_cursorIndexOfNotifMute);
        // Argument order is membership, name, username, mobile, country code, user uuid, first
        // name, last name, image, deleted flag, isSelected, staff username. Passing locals in the
        // wrong order compiles silently whenever their types match.
        _item = new UserBusinessWithUser(_tmpUserBusiness,_tmpFName,_tmpFUsername,_tmpFMobile,_tmpFCountryCode,_tmpUserUuid,_tmpFFirstName,_tmpFLastName,_tmpFImage,null,_tmpIsSelected,_tmpStaffUsername);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the members of a business whose membership uuid appears in a non-deleted tLoc_JobUser
   * row for the given job, with only the user's name and username attached.
   */
  @Override
  public List<UserBusinessWithUser> findUsersByBusinessAndKind(final String uuidTBusiness,
      final String uuidTJob) {
    // There is no fDeleted filter on tLoc_UserBusiness or tLoc_User, so deleted memberships linked
    // to the job are returned. With the LEFT OUTER JOIN, a membership with no user row is still
    // returned, with null name fields. IN also ignores duplicates: a membership linked twice to
    // the job appears once.
    final String _sql = "SELECT tLoc_UserBusiness.*,tLoc_User.fName AS user_fName, tLoc_User.fUsername AS user_fUsername FROM tLoc_UserBusiness LEFT OUTER JOIN tLoc_User ON tLoc_UserBusiness.uuid_tUser = tLoc_User.uuid WHERE tLoc_UserBusiness.uuid_tBusiness = ? AND tLoc_UserBusiness.uuid IN (SELECT uuid_tuserbusiness FROM tLoc_JobUser WHERE uuid_tjob = ? AND fDeleted = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    _argIndex = 2;
    // The job uuid is only used inside the IN subquery; a null job binds NULL and matches no
    // tLoc_JobUser rows, giving an empty list.
    if (uuidTJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTJob);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fEmployeeId");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfUuidTUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserType");
      final int _cursorIndexOfUuidTOnboard = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tOnboard");
      final int _cursorIndexOfFActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fActive");
      final int _cursorIndexOfFArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "fArchived");
      final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfPerJobViewAll = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobViewAll");
      final int _cursorIndexOfPerJobCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreateNew");
      final int _cursorIndexOfPerJobDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobDelete");
      final int _cursorIndexOfPerJobCreatePlanned = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreatePlanned");
      final int _cursorIndexOfPerJobToDoCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoCreate");
      final int _cursorIndexOfPerJobToDoEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoEdit");
      final int _cursorIndexOfPerJobToDoDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoDelete");
      final int _cursorIndexOfPerJobArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobArchive");
      final int _cursorIndexOfPerJobReportGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobReportGenerate");
      final int _cursorIndexOfPerBusSettingsScreenAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsScreenAccess");
      final int _cursorIndexOfPerBusSettingsEditUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditUser");
      final int _cursorIndexOfPerBusCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusCreateNew");
      final int _cursorIndexOfPerBusSettingsEditTag = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTag");
      final int _cursorIndexOfPerBusSettingsEditTagHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTagHeading");
      final int _cursorIndexOfPerAccessDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "perAccessDocuments");
      final int _cursorIndexOfPerAssignUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perAssignUser");
      final int _cursorIndexOfPerJobHideNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobHideNotes");
      final int _cursorIndexOfPerJobMoveToRed = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToRed");
      final int _cursorIndexOfPerJobMoveToAmber = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToAmber");
      final int _cursorIndexOfPerJobMoveToGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToGreen");
      final int _cursorIndexOfNotifMute = CursorUtil.getColumnIndexOrThrow(_cursor, "notifMute");
      final int _cursorIndexOfUserFName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fName");
      final int _cursorIndexOfUserFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fUsername");
      final List<UserBusinessWithUser> _result = new ArrayList<UserBusinessWithUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBusinessWithUser _item;
        final String _tmpFName;
        if (_cursor.isNull(_cursorIndexOfUserFName)) {
          _tmpFName = null;
        } else {
          _tmpFName = _cursor.getString(_cursorIndexOfUserFName);
        }
        final String _tmpFUsername;
        if (_cursor.isNull(_cursorIndexOfUserFUsername)) {
          _tmpFUsername = null;
        } else {
          _tmpFUsername = _cursor.getString(_cursorIndexOfUserFUsername);
        }
        final UserBusiness _tmpUserBusiness;
        _tmpUserBusiness = new UserBusiness();
        _tmpUserBusiness.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUserBusiness.uuid = null;
        } else {
          _tmpUserBusiness.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _tmpUserBusiness.uuid_tBusiness = null;
        } else {
          _tmpUserBusiness.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _tmpUserBusiness.uuid_tUser = null;
        } else {
          _tmpUserBusiness.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfFEmployeeId)) {
          _tmpUserBusiness.fEmployeeId = null;
        } else {
          _tmpUserBusiness.fEmployeeId = _cursor.getString(_cursorIndexOfFEmployeeId);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _tmpUserBusiness.fNotes = null;
        } else {
          _tmpUserBusiness.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserType)) {
          _tmpUserBusiness.uuid_tUserType = null;
        } else {
          _tmpUserBusiness.uuid_tUserType = _cursor.getString(_cursorIndexOfUuidTUserType);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTOnboard)) {
          _tmpUserBusiness.uuid_tOnboard = null;
        } else {
          _tmpUserBusiness.uuid_tOnboard = _cursor.getString(_cursorIndexOfUuidTOnboard);
        }
        _tmpUserBusiness.fActive = _cursor.getInt(_cursorIndexOfFActive) != 0;
        _tmpUserBusiness.fArchived = _cursor.getInt(_cursorIndexOfFArchived) != 0;
        _tmpUserBusiness.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _tmpUserBusiness.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
        _tmpUserBusiness.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _tmpUserBusiness.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _tmpUserBusiness.uuid_tUser_CreatedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _tmpUserBusiness.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _tmpUserBusiness.perJobViewAll = _cursor.getInt(_cursorIndexOfPerJobViewAll) != 0;
        _tmpUserBusiness.perJobCreateNew = _cursor.getInt(_cursorIndexOfPerJobCreateNew) != 0;
        _tmpUserBusiness.perJobDelete = _cursor.getInt(_cursorIndexOfPerJobDelete) != 0;
        _tmpUserBusiness.perJobCreatePlanned = _cursor.getInt(_cursorIndexOfPerJobCreatePlanned) != 0;
        _tmpUserBusiness.perJobToDoCreate = _cursor.getInt(_cursorIndexOfPerJobToDoCreate) != 0;
        _tmpUserBusiness.perJobToDoEdit = _cursor.getInt(_cursorIndexOfPerJobToDoEdit) != 0;
        _tmpUserBusiness.perJobToDoDelete = _cursor.getInt(_cursorIndexOfPerJobToDoDelete) != 0;
        _tmpUserBusiness.perJobArchive = _cursor.getInt(_cursorIndexOfPerJobArchive) != 0;
        _tmpUserBusiness.perJobReportGenerate = _cursor.getInt(_cursorIndexOfPerJobReportGenerate) != 0;
        _tmpUserBusiness.perBusSettingsScreenAccess = _cursor.getInt(_cursorIndexOfPerBusSettingsScreenAccess) != 0;
        _tmpUserBusiness.perBusSettingsEditUser = _cursor.getInt(_cursorIndexOfPerBusSettingsEditUser) != 0;
        _tmpUserBusiness.perBusCreateNew = _cursor.getInt(_cursorIndexOfPerBusCreateNew) != 0;
        _tmpUserBusiness.perBusSettingsEditTag = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTag) != 0;
        _tmpUserBusiness.perBusSettingsEditTagHeading = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTagHeading) != 0;
        _tmpUserBusiness.perAccessDocuments = _cursor.getInt(_cursorIndexOfPerAccessDocuments) != 0;
        _tmpUserBusiness.perAssignUser = _cursor.getInt(_cursorIndexOfPerAssignUser) != 0;
        _tmpUserBusiness.perJobHideNotes = _cursor.getInt(_cursorIndexOfPerJobHideNotes) != 0;
        _tmpUserBusiness.perJobMoveToRed = _cursor.getInt(_cursorIndexOfPerJobMoveToRed) != 0;
        _tmpUserBusiness.perJobMoveToAmber = _cursor.getInt(_cursorIndexOfPerJobMoveToAmber) != 0;
        _tmpUserBusiness.perJobMoveToGreen = _cursor.getInt(_cursorIndexOfPerJobMoveToGreen) != 0;
        _tmpUserBusiness.notifMute = _cursor.getInt(_cursorIndexOfNotifMute);
        // Only the name and username come from the user table here, so every other user field in
        // the result is null.
        _item = new UserBusinessWithUser(_tmpUserBusiness,_tmpFName,_tmpFUsername,null,null,null,null,null,null,null,null,null);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists non-deleted members of a business with their user details, marking a member selected
   * when its membership uuid is linked in tLoc_JobUser by a non-deleted row whose uuid_tJob equals
   * the second argument.
   */
  @Override
  public List<UserBusinessWithUser> findWithUserByUserAndBusiness(final String uuidTBusiness,
      final String uuidTUser) {
    // The selection join uses c.uuid, the membership uuid, against d.uuid_tUserBusiness, whereas
    // findUsersByBusinessAndRole joins on the user uuid against a different table. GROUP BY c.uuid
    // collapses repeated tLoc_JobUser rows to one result per membership.
    final String _sql = "SELECT CASE WHEN d.uuid IS NULL THEN 0 ELSE 1 END AS isSelected, c.* FROM (SELECT a.*, b.uuid AS user_uuid, b.fName AS user_fName, b.fFirstName AS user_fFirstName, b.fLastName AS user_fLastName,  b.fUsername AS user_fUsername,  b.fCountryCode AS user_fCountryCode,  b.fMobile AS user_fMobile,  b.fImage AS user_fImage,  b.staff_username AS user_staff_username  FROM tLoc_UserBusiness a  JOIN tLoc_User b  ON a.uuid_tUser = b.uuid  WHERE a.uuid_tBusiness = ?  AND a.fDeleted = 0  AND b.fDeleted = 0) c  LEFT JOIN tLoc_JobUser d  ON c.uuid = d.uuid_tUserBusiness  AND d.uuid_tJob = ?  AND d.fDeleted = 0  GROUP BY c.uuid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    _argIndex = 2;
    // The second argument is bound to the d.uuid_tJob placeholder, so its value is compared with
    // job uuids in tLoc_JobUser.
    if (uuidTUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfFEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fEmployeeId");
      final int _cursorIndexOfFNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes");
      final int _cursorIndexOfUuidTUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserType");
      final int _cursorIndexOfUuidTOnboard = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tOnboard");
      final int _cursorIndexOfFActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fActive");
      final int _cursorIndexOfFArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "fArchived");
      final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfPerJobViewAll = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobViewAll");
      final int _cursorIndexOfPerJobCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreateNew");
      final int _cursorIndexOfPerJobDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobDelete");
      final int _cursorIndexOfPerJobCreatePlanned = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreatePlanned");
      final int _cursorIndexOfPerJobToDoCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoCreate");
      final int _cursorIndexOfPerJobToDoEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoEdit");
      final int _cursorIndexOfPerJobToDoDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoDelete");
      final int _cursorIndexOfPerJobArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobArchive");
      final int _cursorIndexOfPerJobReportGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobReportGenerate");
      final int _cursorIndexOfPerBusSettingsScreenAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsScreenAccess");
      final int _cursorIndexOfPerBusSettingsEditUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditUser");
      final int _cursorIndexOfPerBusCreateNew = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusCreateNew");
      final int _cursorIndexOfPerBusSettingsEditTag = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTag");
      final int _cursorIndexOfPerBusSettingsEditTagHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTagHeading");
      final int _cursorIndexOfPerAccessDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "perAccessDocuments");
      final int _cursorIndexOfPerAssignUser = CursorUtil.getColumnIndexOrThrow(_cursor, "perAssignUser");
      final int _cursorIndexOfPerJobHideNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobHideNotes");
      final int _cursorIndexOfPerJobMoveToRed = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToRed");
      final int _cursorIndexOfPerJobMoveToAmber = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToAmber");
      final int _cursorIndexOfPerJobMoveToGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToGreen");
      final int _cursorIndexOfNotifMute = CursorUtil.getColumnIndexOrThrow(_cursor, "notifMute");
      final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
      final int _cursorIndexOfUserFName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fName");
      final int _cursorIndexOfUserFFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fFirstName");
      final int _cursorIndexOfUserFLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fLastName");
      final int _cursorIndexOfUserFUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fUsername");
      final int _cursorIndexOfUserFCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fCountryCode");
      final int _cursorIndexOfUserFMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fMobile");
      final int _cursorIndexOfUserFImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fImage");
      final int _cursorIndexOfUserStaffUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_staff_username");
      final List<UserBusinessWithUser> _result = new ArrayList<UserBusinessWithUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBusinessWithUser _item;
        final Boolean _tmpIsSelected;
        final Integer _tmpIsSelected_1;
        if (_cursor.isNull(_cursorIndexOfIsSelected)) {
          _tmpIsSelected_1 = null;
        } else {
          _tmpIsSelected_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        }
        if (_tmpIsSelected_1 == null) {
          _tmpIsSelected = null;
        } else {
          _tmpIsSelected = _tmpIsSelected_1 != 0;
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUserUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUserUuid);
        }
        final String _tmpFName;
        if (_cursor.isNull(_cursorIndexOfUserFName)) {
          _tmpFName = null;
        } else {
          _tmpFName = _cursor.getString(_cursorIndexOfUserFName);
        }
        final String _tmpFFirstName;
        if (_cursor.isNull(_cursorIndexOfUserFFirstName)) {
          _tmpFFirstName = null;
        } else {
          _tmpFFirstName = _cursor.getString(_cursorIndexOfUserFFirstName);
        }
        final String _tmpFLastName;
        if (_cursor.isNull(_cursorIndexOfUserFLastName)) {
          _tmpFLastName = null;
        } else {
          _tmpFLastName = _cursor.getString(_cursorIndexOfUserFLastName);
        }
        final String _tmpFUsername;
        if (_cursor.isNull(_cursorIndexOfUserFUsername)) {
          _tmpFUsername = null;
        } else {
          _tmpFUsername = _cursor.getString(_cursorIndexOfUserFUsername);
        }
        final Integer _tmpFCountryCode;
        if (_cursor.isNull(_cursorIndexOfUserFCountryCode)) {
          _tmpFCountryCode = null;
        } else {
          _tmpFCountryCode = _cursor.getInt(_cursorIndexOfUserFCountryCode);
        }
        final Long _tmpFMobile;
        if (_cursor.isNull(_cursorIndexOfUserFMobile)) {
          _tmpFMobile = null;
        } else {
          _tmpFMobile = _cursor.getLong(_cursorIndexOfUserFMobile);
        }
        final String _tmpFImage;
        if (_cursor.isNull(_cursorIndexOfUserFImage)) {
          _tmpFImage = null;
        } else {
          _tmpFImage = _cursor.getString(_cursorIndexOfUserFImage);
        }
        final String _tmpStaffUsername;
        if (_cursor.isNull(_cursorIndexOfUserStaffUsername)) {
          _tmpStaffUsername = null;
        } else {
          _tmpStaffUsername = _cursor.getString(_cursorIndexOfUserStaffUsername);
        }
        final UserBusiness _tmpUserBusiness;
        _tmpUserBusiness = new UserBusiness();
        _tmpUserBusiness.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUserBusiness.uuid = null;
        } else {
          _tmpUserBusiness.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _tmpUserBusiness.uuid_tBusiness = null;
        } else {
          _tmpUserBusiness.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _tmpUserBusiness.uuid_tUser = null;
        } else {
          _tmpUserBusiness.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfFEmployeeId)) {
          _tmpUserBusiness.fEmployeeId = null;
        } else {
          _tmpUserBusiness.fEmployeeId = _cursor.getString(_cursorIndexOfFEmployeeId);
        }
        if (_cursor.isNull(_cursorIndexOfFNotes)) {
          _tmpUserBusiness.fNotes = null;
        } else {
          _tmpUserBusiness.fNotes = _cursor.getString(_cursorIndexOfFNotes);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserType)) {
          _tmpUserBusiness.uuid_tUserType = null;
        } else {
          _tmpUserBusiness.uuid_tUserType = _cursor.getString(_cursorIndexOfUuidTUserType);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTOnboard)) {
          _tmpUserBusiness.uuid_tOnboard = null;
        } else {
          _tmpUserBusiness.uuid_tOnboard = _cursor.getString(_cursorIndexOfUuidTOnboard);
        }
        _tmpUserBusiness.fActive = _cursor.getInt(_cursorIndexOfFActive) != 0;
        _tmpUserBusiness.fArchived = _cursor.getInt(_cursorIndexOfFArchived) != 0;
        _tmpUserBusiness.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _tmpUserBusiness.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
        _tmpUserBusiness.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _tmpUserBusiness.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _tmpUserBusiness.uuid_tUser_CreatedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = null;
        } else {
          _tmpUserBusiness.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _tmpUserBusiness.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _tmpUserBusiness.perJobViewAll = _cursor.getInt(_cursorIndexOfPerJobViewAll) != 0;
        _tmpUserBusiness.perJobCreateNew = _cursor.getInt(_cursorIndexOfPerJobCreateNew) != 0;
        _tmpUserBusiness.perJobDelete = _cursor.getInt(_cursorIndexOfPerJobDelete) != 0;
        _tmpUserBusiness.perJobCreatePlanned = _cursor.getInt(_cursorIndexOfPerJobCreatePlanned) != 0;
        _tmpUserBusiness.perJobToDoCreate = _cursor.getInt(_cursorIndexOfPerJobToDoCreate) != 0;
        _tmpUserBusiness.perJobToDoEdit = _cursor.getInt(_cursorIndexOfPerJobToDoEdit) != 0;
        _tmpUserBusiness.perJobToDoDelete = _cursor.getInt(_cursorIndexOfPerJobToDoDelete) != 0;
        _tmpUserBusiness.perJobArchive = _cursor.getInt(_cursorIndexOfPerJobArchive) != 0;
        _tmpUserBusiness.perJobReportGenerate = _cursor.getInt(_cursorIndexOfPerJobReportGenerate) != 0;
        _tmpUserBusiness.perBusSettingsScreenAccess = _cursor.getInt(_cursorIndexOfPerBusSettingsScreenAccess) != 0;
        _tmpUserBusiness.perBusSettingsEditUser = _cursor.getInt(_cursorIndexOfPerBusSettingsEditUser) != 0;
        _tmpUserBusiness.perBusCreateNew = _cursor.getInt(_cursorIndexOfPerBusCreateNew) != 0;
        _tmpUserBusiness.perBusSettingsEditTag = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTag) != 0;
        _tmpUserBusiness.perBusSettingsEditTagHeading = _cursor.getInt(_cursorIndexOfPerBusSettingsEditTagHeading) != 0;
        _tmpUserBusiness.perAccessDocuments = _cursor.getInt(_cursorIndexOfPerAccessDocuments) != 0;
        _tmpUserBusiness.perAssignUser = _cursor.getInt(_cursorIndexOfPerAssignUser) != 0;
        _tmpUserBusiness.perJobHideNotes = _cursor.getInt(_cursorIndexOfPerJobHideNotes) != 0;
        _tmpUserBusiness.perJobMoveToRed = _cursor.getInt(_cursorIndexOfPerJobMoveToRed) != 0;
        _tmpUserBusiness.perJobMoveToAmber = _cursor.getInt(_cursorIndexOfPerJobMoveToAmber) != 0;
        _tmpUserBusiness.perJobMoveToGreen = _cursor.getInt(_cursorIndexOfPerJobMoveToGreen) != 0;
        _tmpUserBusiness.notifMute = _cursor.getInt(_cursorIndexOfNotifMute);
        // user_fDeleted is not selected, so that slot is null; the user uuid comes from the
        // aliased user_uuid column, not from the membership's uuid_tUser.
        _item = new UserBusinessWithUser(_tmpUserBusiness,_tmpFName,_tmpFUsername,_tmpFMobile,_tmpFCountryCode,_tmpUuid,_tmpFFirstName,_tmpFLastName,_tmpFImage,null,_tmpIsSelected,_tmpStaffUsername);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the non-deleted row with this uuid, or null when none exists or the row is deleted. It
   * runs the same filter as findByUuid.
   */
  @Override
  public UserBusiness get(final String uuid) {
    final String _sql = "select * from tLoc_UserBusiness where uuid = ? AND fDeleted = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // querySingle opens the cursor, maps the first row if any, and releases the pooled query, so
    // this method must not touch _statement afterwards.
    return querySingle(_statement);
  }

  /**
   * Same lookup as get: the non-deleted row with this uuid, or null. If several rows shared a
   * uuid, only the first returned by SQLite would be mapped.
   */
  @Override
  public UserBusiness findByUuid(final String uuid) {
    final String _sql = "select * from tLoc_UserBusiness where uuid = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    return querySingle(_statement);
  }

  /**
   * Returns the first non-deleted row for a user and business pair, or null. The first SQL
   * placeholder is uuid_tUser and the second uuid_tBusiness.
   */
  @Override
  public UserBusiness findByUserAndRole(final String uuidTBusiness, final String uuidTUser) {
    final String _sql = "select * from tLoc_UserBusiness where uuid_tUser = ? AND uuid_tBusiness = ? AND fDeleted = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding follows parameter order: uuidTBusiness fills the uuid_tUser placeholder and
    // uuidTUser fills the uuid_tBusiness placeholder.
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
    return querySingle(_statement);
  }

  /**
   * Same SQL filter and the same binding order as findByUserAndRole: the first argument is
   * compared with uuid_tUser and the second with uuid_tBusiness.
   */
  @Override
  public UserBusiness findByBusinessAndRole(final String uuidTBusiness,
      final String uuidTUser) {
    final String _sql = "select * from tLoc_UserBusiness where uuid_tUser = ? AND uuid_tBusiness= ? AND fDeleted = 0";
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
    return querySingle(_statement);
  }

  /**
   * Returns the first row for a user and business pair, or null, with no fDeleted filter, so a
   * deleted row can be returned; here the parameter order matches the placeholders.
   */
  @Override
  public UserBusiness findByUserAndBusiness(final String uuidTUser, final String uuidTBusiness) {
    final String _sql = "select * from tLoc_UserBusiness where uuid_tUser = ? AND uuid_tBusiness = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuidTUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTUser);
    }
    _argIndex = 2;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    return querySingle(_statement);
  }

  /**
   * Returns up to limit rows whose fSyncStatus is neither 0 nor 3, oldest fModifiedTs first.
   * Example: with statuses 0, 1, 2, 3 on four rows and limit 10, the rows at 1 and 2 are returned.
   */
  @Override
  public List<UserBusiness> getUnsynced(final int limit) {
    // ORDER BY fModifiedTs gives a stable oldest-first batch, so repeated calls with a small limit
    // work through the backlog in modification order; rows with equal timestamps come back in no
    // guaranteed order.
    final String _sql = "SELECT * FROM tLoc_UserBusiness WHERE fSyncStatus != 0 AND fSyncStatus != 3 ORDER BY fModifiedTs LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound as an integer parameter. In SQLite a negative LIMIT means no upper bound,
    // and a limit of 0 returns an empty list.
    _statement.bindLong(_argIndex, limit);
    return queryList(_statement);
  }

  /**
   * Returns every non-deleted member row of a business in no particular order; several aliases
   * below forward here.
   */
  @Override
  public List<UserBusiness> getByBusinessUuid(final String uuidTBusiness) {
    final String _sql = "select * from tLoc_UserBusiness where uuid_tBusiness = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    return queryList(_statement);
  }

  /**
   * Despite its name, filters by user: returns that user's non-deleted rows, oldest fCreatedTs
   * first. getByUser, getByUserUuid, getUserBusinesses, findUserBusinessesByUser and findByUser
   * all forward here.
   */
  @Override
  public List<UserBusiness> findByBusiness(final String uuidTUser) {
    final String _sql = "select * from tLoc_UserBusiness where uuid_tUser = ? AND fDeleted = 0 ORDER BY fCreatedTs ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTUser);
    }
    return queryList(_statement);
  }

  /**
   * Runs the same filter as getByBusinessUuid, matching on the business uuid and excluding deleted
   * rows.
   */
  @Override
  public List<UserBusiness> findActiveByUser(final String uuidTBusiness) {
    final String _sql = "SELECT * FROM tloc_userbusiness WHERE uuid_tBusiness = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    return queryList(_statement);
  }

  /**
   * Same business filter as getByBusinessUuid; nothing in the SQL checks any pending or sync
   * state.
   */
  @Override
  public List<UserBusiness> findPendingByUser(final String uuidTBusiness) {
    final String _sql = "select * from tLoc_UserBusiness where uuid_tBusiness = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    return queryList(_statement);
  }

  /**
   * Same business filter as getByBusinessUuid, so deleted rows are excluded despite "All" in the
   * name.
   */
  @Override
  public List<UserBusiness> findAllByBusiness(final String uuidTBusiness) {
    final String _sql = "select * from tLoc_UserBusiness where uuid_tBusiness = ? AND fDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTBusiness);
    }
    return queryList(_statement);
  }

  /**
   * Runs a query over tLoc_UserBusiness and returns the first row, or null when there is none.
   * Releases the statement afterwards.
   */
  private UserBusiness querySingle(final RoomSQLiteQuery _statement) {
    // Caller must pass an already bound query; this helper takes over releasing it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once per cursor, before the row is read; a query that does not
      // return every tLoc_UserBusiness column makes this throw.
      final int[] _indices = userBusinessColumnIndices(_cursor);
      final UserBusiness _result;
      // Only the first row is mapped; any further rows the query returns are ignored.
      if (_cursor.moveToFirst()) {
        _result = readUserBusiness(_cursor, _indices);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released in finally even when mapping throws, so the pooled object is never
      // lost; callers must not use it after this returns.
      _statement.release();
    }
  }

  /**
   * Runs a query over tLoc_UserBusiness and returns every row. Releases the statement afterwards.
   */
  private List<UserBusiness> queryList(final RoomSQLiteQuery _statement) {
    // Same guard as querySingle; the cursor covers every row the bound query selects.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once and reused for every row instead of once per row.
      final int[] _indices = userBusinessColumnIndices(_cursor);
      // An empty result yields an empty list, never null.
      final List<UserBusiness> _result = new ArrayList<UserBusiness>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readUserBusiness(_cursor, _indices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the column index of every tLoc_UserBusiness column, in table order.
   */
  private static int[] userBusinessColumnIndices(final Cursor _cursor) {
    // Array positions form a contract with readUserBusiness: slot 0 is id, slot 16 is fSyncStatus,
    // slot 37 is notifMute. Inserting a column here shifts every later slot and needs the same
    // change there. Any missing column throws before a row is read.
    return new int[] {
        CursorUtil.getColumnIndexOrThrow(_cursor, "id"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "uuid"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "fEmployeeId"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "fNotes"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserType"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tOnboard"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "fActive"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "fArchived"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobViewAll"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreateNew"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobDelete"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobCreatePlanned"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoCreate"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoEdit"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobToDoDelete"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobArchive"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobReportGenerate"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsScreenAccess"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditUser"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perBusCreateNew"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTag"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perBusSettingsEditTagHeading"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perAccessDocuments"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perAssignUser"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobHideNotes"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToRed"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToAmber"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "perJobMoveToGreen"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "notifMute")
    };
  }

  /**
   * Builds a UserBusiness from the cursor's current row, using indices from
   * {@link #userBusinessColumnIndices(Cursor)}.
   */
  private static UserBusiness readUserBusiness(final Cursor _cursor, final int[] _i) {
    // A fresh entity per row, so rows in the returned list never share an instance.
    final UserBusiness _item = new UserBusiness();
    // Each _i slot is read with the getter matching how the insert adapter bound that column:
    // integers with getInt or getLong, strings with getString.
    _item.id = _cursor.getInt(_i[0]);
    // Nullable strings check isNull first so a SQL NULL becomes Java null.
    _item.uuid = _cursor.isNull(_i[1]) ? null : _cursor.getString(_i[1]);
    _item.uuid_tBusiness = _cursor.isNull(_i[2]) ? null : _cursor.getString(_i[2]);
    _item.uuid_tUser = _cursor.isNull(_i[3]) ? null : _cursor.getString(_i[3]);
    _item.fEmployeeId = _cursor.isNull(_i[4]) ? null : _cursor.getString(_i[4]);
    _item.fNotes = _cursor.isNull(_i[5]) ? null : _cursor.getString(_i[5]);
    _item.uuid_tUserType = _cursor.isNull(_i[6]) ? null : _cursor.getString(_i[6]);
    _item.uuid_tOnboard = _cursor.isNull(_i[7]) ? null : _cursor.getString(_i[7]);
    // Flags are true for any non-zero stored value, the reverse of the 1/0 written by the
    // adapters.
    _item.fActive = _cursor.getInt(_i[8]) != 0;
    _item.fArchived = _cursor.getInt(_i[9]) != 0;
    _item.fVisible = _cursor.getInt(_i[10]) != 0;
    _item.fDeleted = _cursor.getInt(_i[11]) != 0;
    // Timestamps use getLong so values beyond the int range are preserved.
    _item.fCreatedTs = _cursor.getLong(_i[12]);
    _item.fModifiedTs = _cursor.getLong(_i[13]);
    _item.uuid_tUser_CreatedBy = _cursor.isNull(_i[14]) ? null : _cursor.getString(_i[14]);
    _item.uuid_tUser_ModifiedBy = _cursor.isNull(_i[15]) ? null : _cursor.getString(_i[15]);
    // _i[16] must point at fSyncStatus; getUnsynced and the status updates depend on this value
    // being read correctly.
    _item.fSyncStatus = _cursor.getInt(_i[16]);
    _item.perJobViewAll = _cursor.getInt(_i[17]) != 0;
    _item.perJobCreateNew = _cursor.getInt(_i[18]) != 0;
    _item.perJobDelete = _cursor.getInt(_i[19]) != 0;
    _item.perJobCreatePlanned = _cursor.getInt(_i[20]) != 0;
    _item.perJobToDoCreate = _cursor.getInt(_i[21]) != 0;
    _item.perJobToDoEdit = _cursor.getInt(_i[22]) != 0;
    _item.perJobToDoDelete = _cursor.getInt(_i[23]) != 0;
    _item.perJobArchive = _cursor.getInt(_i[24]) != 0;
    _item.perJobReportGenerate = _cursor.getInt(_i[25]) != 0;
    _item.perBusSettingsScreenAccess = _cursor.getInt(_i[26]) != 0;
    _item.perBusSettingsEditUser = _cursor.getInt(_i[27]) != 0;
    _item.perBusCreateNew = _cursor.getInt(_i[28]) != 0;
    _item.perBusSettingsEditTag = _cursor.getInt(_i[29]) != 0;
    _item.perBusSettingsEditTagHeading = _cursor.getInt(_i[30]) != 0;
    _item.perAccessDocuments = _cursor.getInt(_i[31]) != 0;
    _item.perAssignUser = _cursor.getInt(_i[32]) != 0;
    _item.perJobHideNotes = _cursor.getInt(_i[33]) != 0;
    _item.perJobMoveToRed = _cursor.getInt(_i[34]) != 0;
    _item.perJobMoveToAmber = _cursor.getInt(_i[35]) != 0;
    _item.perJobMoveToGreen = _cursor.getInt(_i[36]) != 0;
    // _i[37] is the last slot; the array from userBusinessColumnIndices has exactly 38 entries,
    // matching the 38 columns the adapters write.
    _item.notifMute = _cursor.getInt(_i[37]);
    return _item;
  }

  /**
   * Alias that returns countByBusinessUuid's count of non-deleted member rows for the business.
   */
  @Override
  public int countUserAndBusiness(final String uuidTBusiness) {
    return countByBusinessUuid(uuidTBusiness);
  }

  /**
   * Alias for getByBusinessUuid: non-deleted members of the business.
   */
  @Override
  public List<UserBusiness> getByBusiness(final String uuidTBusiness) {
    return getByBusinessUuid(uuidTBusiness);
  }

  /**
   * Alias for getByBusinessUuid, with the same filter and unspecified order.
   */
  @Override
  public List<UserBusiness> getMembers(final String uuidTBusiness) {
    return getByBusinessUuid(uuidTBusiness);
  }

  /**
   * Alias for getByBusinessUuid.
   */
  @Override
  public List<UserBusiness> getUserBusinessesByBusinessUuid(final String uuidTBusiness) {
    return getByBusinessUuid(uuidTBusiness);
  }

  /**
   * Alias for getByBusinessUuid.
   */
  @Override
  public List<UserBusiness> findUserBusinessesByBusiness(final String uuidTBusiness) {
    return getByBusinessUuid(uuidTBusiness);
  }

  /**
   * Alias for findByBusiness: the user's non-deleted rows, oldest created first.
   */
  @Override
  public List<UserBusiness> getByUser(final String uuidTUser) {
    return findByBusiness(uuidTUser);
  }

  /**
   * Alias for findByBusiness, which filters on the user uuid.
   */
  @Override
  public List<UserBusiness> getByUserUuid(final String uuidTUser) {
    return findByBusiness(uuidTUser);
  }

  /**
   * Alias for findByBusiness.
   */
  @Override
  public List<UserBusiness> getUserBusinesses(final String uuidTUser) {
    return findByBusiness(uuidTUser);
  }

  /**
   * Alias for findByBusiness.
   */
  @Override
  public List<UserBusiness> findUserBusinessesByUser(final String uuidTUser) {
    return findByBusiness(uuidTUser);
  }

  /**
   * Alias for findByUserAndBusiness, so the result may be a deleted row.
   */
  @Override
  public UserBusiness getByUserAndBusiness(final String uuidTUser, final String uuidTBusiness) {
    return findByUserAndBusiness(uuidTUser, uuidTBusiness);
  }

  /**
   * Alias for insertAll: one transaction for the whole list, replacing rows on key conflicts.
   */
  @Override
  public void insertUserBusinesses(final ArrayList<UserBusiness> user) {
    insertAll(user);
  }

  /**
   * Alias for insert; with INSERT OR REPLACE, saving an entity whose key already exists replaces
   * the stored row.
   */
  @Override
  public void save(final UserBusiness user) {
    insert(user);
  }

  /**
   * List overload of save; forwards to insertAll, so the list commits as one unit.
   */
  @Override
  public void save(final ArrayList<UserBusiness> user) {
    insertAll(user);
  }

  /**
   * Forwards to insert. The update-or-insert behaviour comes from the adapter's INSERT OR REPLACE,
   * which deletes a conflicting row and writes a new one rather than updating it in place.
   */
  @Override
  public void insertOrUpdate(final UserBusiness user) {
    insert(user);
  }

  /**
   * Alias for insertAll.
   */
  @Override
  public void saveAll(final ArrayList<UserBusiness> user) {
    insertAll(user);
  }

  /**
   * Alias for findByBusiness: the given user's non-deleted rows ordered by fCreatedTs ascending.
   */
  @Override
  public List<UserBusiness> findByUser(final String uuidTUser) {
    return findByBusiness(uuidTUser);
  }
}
