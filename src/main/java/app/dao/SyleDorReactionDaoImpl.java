/*
 * Stores and reads reactions in tLoc_SyleDor_Reaction through Room, looked up by the pair of
 * uuid_tSyleDor and uuid_tUser. Writes go through two adapters built in the constructor. An INSERT
 * OR REPLACE adapter serves insert, saveAll, insertAll and insertOrUpdate, and an UPDATE adapter
 * matches rows by uuid. Reads bind their arguments by position into pooled RoomSQLiteQuery objects
 * and copy cursor columns into new SyleDorReaction objects, closing the cursor and releasing the
 * query in finally. delete hands the reaction to the interface's upserter helper inside one
 * transaction, so any writes it issues on this database commit or roll back as a unit.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.SyleDorReaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for tLoc_SyleDor_Reaction. Each write runs in its own transaction, so a
 * statement that throws leaves the table as it was before the call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyleDorReactionDaoImpl implements SyleDorReactionDao {
  // Every adapter, shared statement and query in this class runs against this database, and every
  // transaction and cursor is opened on it.
  private final RoomDatabase __db;

  // Reused for single and list inserts. It binds twelve fields in the same column order as its
  // INSERT text.
  private final EntityInsertionAdapter<SyleDorReaction> __insertionAdapterOfSyleDorReaction;

  // Binds all twelve columns plus the uuid again for the WHERE clause, thirteen placeholders in
  // all.
  private final EntityDeletionOrUpdateAdapter<SyleDorReaction> __updateAdapterOfSyleDorReaction;

  // One DELETE statement without arguments, acquired and released around each clearAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SyleDorReactionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyleDorReaction = new EntityInsertionAdapter<SyleDorReaction>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE overwrites a row that conflicts on a primary or unique key. That is why
        // insertOrUpdate can simply call insert.
        return "INSERT OR REPLACE INTO `tLoc_SyleDor_Reaction` (`id`,`uuid`,`uuid_tUser`,`uuid_tSyleDor`,`reaction_character`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final SyleDorReaction entity) {
        // Bind indexes follow the column list above: for example, index 5 is reaction_character
        // and index 12 is fSyncStatus. Reordering either side without the other writes values into
        // the wrong columns.
        statement.bindLong(1, entity.id);
        if (entity.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uuid);
        }
        if (entity.uuid_tUser == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uuid_tUser);
        }
        if (entity.uuid_tSyleDor == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.uuid_tSyleDor);
        }
        if (entity.reactionCharacter == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.reactionCharacter);
        }
        statement.bindLong(6, entity.fDeleted);
        statement.bindLong(7, entity.fCreatedTs);
        statement.bindLong(8, entity.fModifiedTs);
        statement.bindLong(9, entity.fServerTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.uuid_tUser_ModifiedBy);
        }
        statement.bindLong(12, entity.fSyncStatus);
      }
    };
    this.__updateAdapterOfSyleDorReaction = new EntityDeletionOrUpdateAdapter<SyleDorReaction>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The row is found by the uuid in the WHERE clause (placeholder 13), while placeholder 2
        // also writes uuid. Both come from the same field, so an update here can't change a
        // reaction's uuid. OR ABORT makes a constraint violation fail the statement.
        return "UPDATE OR ABORT `tLoc_SyleDor_Reaction` SET `id` = ?,`uuid` = ?,`uuid_tUser` = ?,`uuid_tSyleDor` = ?,`reaction_character` = ?,`fDeleted` = ?,`fCreatedTs` = ?,`fModifiedTs` = ?,`fServerTs` = ?,`uuid_tUser_CreatedBy` = ?,`uuid_tUser_ModifiedBy` = ?,`fSyncStatus` = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final SyleDorReaction entity) {
        statement.bindLong(1, entity.id);
        if (entity.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uuid);
        }
        if (entity.uuid_tUser == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uuid_tUser);
        }
        if (entity.uuid_tSyleDor == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.uuid_tSyleDor);
        }
        if (entity.reactionCharacter == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.reactionCharacter);
        }
        statement.bindLong(6, entity.fDeleted);
        statement.bindLong(7, entity.fCreatedTs);
        statement.bindLong(8, entity.fModifiedTs);
        statement.bindLong(9, entity.fServerTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.uuid_tUser_ModifiedBy);
        }
        statement.bindLong(12, entity.fSyncStatus);
        // A null uuid binds NULL, and `uuid = NULL` is never true in SQL, so such a reaction
        // updates no row.
        if (entity.uuid == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_SyleDor_Reaction";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SyleDorReaction reaction) {
    // Throws if called from inside a suspending Room transaction. The work below runs blocking on
    // the calling thread.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfSyleDorReaction.insert(reaction);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final SyleDorReaction reaction) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped here. An update whose
      // uuid matches nothing therefore finishes without any signal.
      this.__updateAdapterOfSyleDorReaction.handle(reaction);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void saveAll(final ArrayList<SyleDorReaction> reactions) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All elements go in one transaction, so one failing row undoes the rows already written by
      // this call.
      this.__insertionAdapterOfSyleDorReaction.insert(reactions);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final SyleDorReaction reaction) {
    // The outer transaction groups whatever the helper writes. Nested begin/end pairs on the same
    // database join it and only commit when this one ends successfully.
    this.__db.beginTransaction();
    try {
      SyleDorReactionDao.SyleDorReactionUpserter.upsert(this, reaction);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    this.__db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction and released after endTransaction in finally, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int countByJobAndUser(final String uuidJob, final String uuidUser) {
    // The table name is lower case here. SQLite matches table names case-insensitively, so this is
    // the same table the writers use. COUNT(*) always yields one row, so the 0 fallback below only
    // guards an empty cursor.
    final String _sql = "SELECT COUNT(*) FROM tloc_syledor_reaction where uuid_tSyleDor = ? and uuid_tUser = ?";
    // The 2 is the number of bound arguments. The pooled query is released in finally only after
    // the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uuidJob or uuidUser binds NULL, and `= NULL` never matches, so either argument being
    // null gives a count of 0.
    if (uuidJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidJob);
    }
    _argIndex = 2;
    if (uuidUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidUser);
    }
    this.__db.assertNotSuspendingTransaction();
    // false means the cursor is read in place rather than copied first; null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public SyleDorReaction getByChatAndUser(final String uuidJob, final String uuidUser) {
    // There is no ORDER BY and only the first row is read, so when several rows share the pair,
    // SQLite decides which one is returned.
    final String _sql = "select * from tLoc_SyleDor_Reaction where uuid_tSyleDor = ? and uuid_tUser = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuidJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidJob);
    }
    _argIndex = 2;
    if (uuidUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidUser);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // fails at once if the result lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTSyleDor = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tSyleDor");
      final int _cursorIndexOfReactionCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_character");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final SyleDorReaction _result;
      // No matching row gives null rather than an empty object, so callers have to check the
      // result for null.
      if (_cursor.moveToFirst()) {
        _result = new SyleDorReaction();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        // String columns keep SQL NULL as Java null instead of converting it to an empty string.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _result.uuid_tUser = null;
        } else {
          _result.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTSyleDor)) {
          _result.uuid_tSyleDor = null;
        } else {
          _result.uuid_tSyleDor = _cursor.getString(_cursorIndexOfUuidTSyleDor);
        }
        if (_cursor.isNull(_cursorIndexOfReactionCharacter)) {
          _result.reactionCharacter = null;
        } else {
          _result.reactionCharacter = _cursor.getString(_cursorIndexOfReactionCharacter);
        }
        _result.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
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
  public List<SyleDorReaction> getReactionsForSyleDor(final String uuidJob) {
    // Rows with an empty or NULL reaction_character are left out, and the rest come newest first
    // by fModifiedTs. Example: rows modified at 300, 100 and 200 come back as 300, 200, 100. A
    // null uuidJob matches nothing and gives an empty list.
    final String _sql = "select * from tLoc_SyleDor_Reaction where reaction_character != '' AND reaction_character IS NOT NULL AND uuid_tSyleDor = ? order by fModifiedTs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidJob);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTUser = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTSyleDor = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tSyleDor");
      final int _cursorIndexOfReactionCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_character");
      final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // Sized from getCount so the list does not grow while it is filled. A query with no rows
      // returns an empty list, never null.
      final List<SyleDorReaction> _result = new ArrayList<SyleDorReaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SyleDorReaction _item;
        _item = new SyleDorReaction();
        _item.id = _cursor.getInt(_cursorIndexOfId);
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
        _item.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final ArrayList<SyleDorReaction> reactions) {
    // Delegates to saveAll, so the whole list still commits as one transaction with
    // replace-on-conflict.
    saveAll(reactions);
  }

  @Override
  public void insertOrUpdate(final SyleDorReaction reaction) {
    // Relies on the REPLACE policy of the insert adapter. An existing row with the same key is
    // replaced; otherwise a new row is added.
    insert(reaction);
  }
}
