/*
 * Maps LogSyleDorReaction objects to rows of tLoc_Log_SyleDor_Reaction and back through Room on
 * the database passed to the constructor. The constructor builds all SQL once: an upsert adapter
 * shared by insert and saveAll, a delete adapter keyed by uuid, and shared statements that are
 * reused across calls. getUnsynced reads rows whose fSyncStatus is 1, and updateSyncStatus sets a
 * new status on one uuid, so a caller can read pending rows and then mark each of them. Every
 * method blocks the calling thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.LogSyleDorReaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to tLoc_Log_SyleDor_Reaction. Every write below runs inside its own
 * transaction on __db.
 */
public final class ChatReactionDaoImpl implements LogSyleDorReactionDao {
  /**
   * Every adapter and statement below is bound to this database, and it supplies the transaction
   * each write opens.
   */
  private final RoomDatabase __db;

  /**
   * Its INSERT OR REPLACE makes a row that clashes on a unique or primary key overwrite the stored
   * row instead of failing the insert.
   */
  private final EntityInsertionAdapter<LogSyleDorReaction> __insertionAdapterOfLogSyleDorReaction;

  /**
   * Matches on uuid alone, so the other fields of the reaction passed to delete play no part.
   */
  private final EntityDeletionOrUpdateAdapter<LogSyleDorReaction> __deletionAdapterOfLogSyleDorReaction;

  /**
   * Shared statement that removes every row of the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Each acquire must be paired with a release, because the statement is handed back for reuse by
   * later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

  public ChatReactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogSyleDorReaction = new EntityInsertionAdapter<LogSyleDorReaction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tLoc_Log_SyleDor_Reaction` (`id`,`uuid`,`uuid_tUser`,`uuid_tSyleDor`,`reaction_character`,`action`,`fCreatedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogSyleDorReaction value) {
        // Placeholder numbers must follow the column order in createQuery, running from id at 1 to
        // fSyncStatus at 10.
        stmt.bindLong(1, value.id);
        // String fields are checked for null first so that a missing value is stored as SQL NULL.
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.uuid_tUser == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuid_tUser);
        }
        if (value.uuid_tSyleDor == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid_tSyleDor);
        }
        if (value.reactionCharacter == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.reactionCharacter);
        }
        // Primitive fields are bound directly, so these columns always receive a number.
        stmt.bindLong(6, value.action);
        stmt.bindLong(7, value.fCreatedTs);
        stmt.bindLong(8, value.fServerTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.uuid_tUser_CreatedBy);
        }
        stmt.bindLong(10, value.fSyncStatus);
      }
    };
    this.__deletionAdapterOfLogSyleDorReaction = new EntityDeletionOrUpdateAdapter<LogSyleDorReaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tLoc_Log_SyleDor_Reaction` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogSyleDorReaction value) {
        // A null uuid binds NULL, and uuid = NULL is never true in SQL, so such a reaction deletes
        // no row.
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_Log_SyleDor_Reaction";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Log_SyleDor_Reaction SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps to a Java primitive or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LogSyleDorReaction reaction) {
    // Throws if this thread is inside a suspending Room transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back.
      __insertionAdapterOfLogSyleDorReaction.insert(reaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LogSyleDorReaction reaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLogSyleDorReaction.handle(reaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final ArrayList<LogSyleDorReaction> reactions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All reactions run in one transaction: if the third of five fails, the first two are undone
      // as well. An empty list commits nothing.
      __insertionAdapterOfLogSyleDorReaction.insert(reactions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogSyleDorReaction> getUnsynced(final int imitlimit) {
    // With no ORDER BY, the rows LIMIT keeps are in no fixed order. For example, 5 rows at status
    // 1 with a limit of 2 give some 2 of them. A limit of 0 gives none, and a negative limit gives
    // no cap.
    final String _sql = "SELECT * FROM tLoc_Log_SyleDor_Reaction WHERE fSyncStatus = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, imitlimit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop, and a missing column throws instead
      // of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTSyleDor = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tSyleDor");
      final int _cursorIndexOfReactionCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_character");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // Sized from the row count so the list does not have to grow while it is filled.
      final List<LogSyleDorReaction> _result = new ArrayList<LogSyleDorReaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogSyleDorReaction _item;
        _item = new LogSyleDorReaction();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Text columns are checked for NULL so that a stored NULL comes back as a Java null.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _item.uuid_tUser = null;
        } else {
          _item.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTSyleDor)) {
          _item.uuid_tSyleDor = null;
        } else {
          _item.uuid_tSyleDor = _cursor.getString(_cursorIndexOfUuidTSyleDor);
        }
        if (_cursor.isNull(_cursorIndexOfReactionCharacter)) {
          _item.reactionCharacter = null;
        } else {
          _item.reactionCharacter = _cursor.getString(_cursorIndexOfReactionCharacter);
        }
        _item.action = _cursor.getInt(_cursorIndexOfAction);
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _item.uuid_tUser_CreatedBy = null;
        } else {
          _item.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        _item.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateSyncStatus(final String itemUuid, final int status) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens, and the finally block returns the
    // statement even if execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null uuid binds NULL, which matches no row, so the call then changes nothing.
    if (itemUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemUuid);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so an unknown uuid passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncStatus.release(_stmt);
    }
  }
}
