/*
 * Keeps StatusSub rows in tLoc_StatusSub through Room. Every write (insert, insertAll, saveAll or
 * update) ends in the one INSERT OR REPLACE adapter built in the constructor and runs in its own
 * transaction. Reads hand a SQL text and its arguments to RoomQueries, and readStatusSub maps the
 * current cursor row into a StatusSub.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.StatusSub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of StatusSubDao over tLoc_StatusSub, the sub-statuses of each group.
 */
public final class StatusSubDao_Impl implements StatusSubDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StatusSub> __insertionAdapterOfStatusSub;

  public StatusSubDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Built once here and reused by insert and insertAll. createQuery supplies the text, and bind
    // fills its ten positions from one entity per execution.
    this.__insertionAdapterOfStatusSub = new EntityInsertionAdapter<StatusSub>(__db) {
      @Override
      public String createQuery() {
        // A row with the same key is replaced whole.
        return "INSERT OR REPLACE INTO `tLoc_StatusSub` (`id`,`uuid`,`fName`,`fSyncStatus`,`fDeleted`,`uuid_tBusiness`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final StatusSub value) {
        // Positions follow the column list in createQuery, with id at 1 through
        // uuid_tUser_ModifiedBy at 10. id, fSyncStatus and the two timestamps are primitives, so
        // they are always bound as numbers with no null branch.
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.fName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fName);
        }
        stmt.bindLong(4, value.fSyncStatus);
        // fDeleted is written as 1 or 0, and readStatusSub reads any nonzero value back as true.
        stmt.bindLong(5, value.fDeleted ? 1 : 0);
        if (value.uuid_tBusiness == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.uuid_tBusiness);
        }
        stmt.bindLong(7, value.fCreatedTs);
        stmt.bindLong(8, value.fModifiedTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.uuid_tUser_ModifiedBy);
        }
      }
    };
  }

  /**
   * StatusSubDao reads and writes plain columns only, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<StatusSub> items) {
    // The list goes on to insertAll unchanged, so saveAll gets the same single transaction for all
    // items.
    insertAll(items);
  }

  @Override
  public void insertAll(final List<? extends StatusSub> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if every item was inserted. Otherwise
    // endTransaction rolls back, so a failure part way through leaves none of the list stored.
    try {
      __insertionAdapterOfStatusSub.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StatusSub> getUnsynced(final int limit) {
    // At most limit rows with fSyncStatus 1 come back, oldest fModifiedTs first, and readStatusSub
    // maps each one.
    return RoomQueries.list(__db, RoomQueries.query("SELECT * FROM tLoc_StatusSub WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?", limit), StatusSubDao_Impl::readStatusSub);
  }

  @Override
  public String getUuidByBusinessAndName(final String businessUuid, final String name) {
    // Only a non-deleted row that matches both business and name counts. A null in either argument
    // matches nothing, because = NULL is never true in SQL.
    return RoomQueries.string(__db, RoomQueries.query("SELECT uuid FROM tLoc_StatusSub WHERE uuid_tBusiness = ? AND fName = ? AND fDeleted = 0", businessUuid, name));
  }

  @Override
  public void insert(final StatusSub statusSub) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatusSub.insert(statusSub);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getUuidByName(final String businessUuid, final String name) {
    // This forwards with the same argument order, so both names give the same result.
    return getUuidByBusinessAndName(businessUuid, name);
  }

  @Override
  public void update(final StatusSub statusSub) {
    // The write is INSERT OR REPLACE, so updating a StatusSub that has no stored row inserts it
    // instead of doing nothing.
    insert(statusSub);
  }

  /**
   * Builds a StatusSub from the cursor's current row.
   */
  private static StatusSub readStatusSub(final Cursor _cursor) {
    // A column the query did not select is left at the field's default.
    final int[] _i = new int[] {
        CursorUtil.getColumnIndex(_cursor, "id"),
        CursorUtil.getColumnIndex(_cursor, "uuid"),
        CursorUtil.getColumnIndex(_cursor, "fName"),
        CursorUtil.getColumnIndex(_cursor, "fSyncStatus"),
        CursorUtil.getColumnIndex(_cursor, "fDeleted"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tBusiness"),
        CursorUtil.getColumnIndex(_cursor, "fCreatedTs"),
        CursorUtil.getColumnIndex(_cursor, "fModifiedTs"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUser_CreatedBy"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUser_ModifiedBy")
    };
    final StatusSub _item = new StatusSub();
    if (_i[0] != -1) _item.id = _cursor.getInt(_i[0]);
    // String columns are tested with isNull first, so a SQL NULL stays null in the field.
    // Primitive columns are read directly.
    if (_i[1] != -1) _item.uuid = _cursor.isNull(_i[1]) ? null : _cursor.getString(_i[1]);
    if (_i[2] != -1) _item.fName = _cursor.isNull(_i[2]) ? null : _cursor.getString(_i[2]);
    if (_i[3] != -1) _item.fSyncStatus = _cursor.getInt(_i[3]);
    if (_i[4] != -1) _item.fDeleted = _cursor.getInt(_i[4]) != 0;
    if (_i[5] != -1) _item.uuid_tBusiness = _cursor.isNull(_i[5]) ? null : _cursor.getString(_i[5]);
    if (_i[6] != -1) _item.fCreatedTs = _cursor.getLong(_i[6]);
    if (_i[7] != -1) _item.fModifiedTs = _cursor.getLong(_i[7]);
    if (_i[8] != -1) _item.uuid_tUser_CreatedBy = _cursor.isNull(_i[8]) ? null : _cursor.getString(_i[8]);
    if (_i[9] != -1) _item.uuid_tUser_ModifiedBy = _cursor.isNull(_i[9]) ? null : _cursor.getString(_i[9]);
    return _item;
  }
}
