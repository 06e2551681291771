/*
 * Stores and looks up Status rows of tLoc_Status. Bulk writes go through an INSERT OR REPLACE
 * adapter inside one transaction. Every other statement is passed to RoomQueries as SQL text with
 * its arguments, and readStatus turns each result row into a Status. Most lookups filter by
 * uuid_tBusiness and skip rows with fDeleted set, the uuid-based ones ignore fDeleted, and
 * getIdByName reads tLoc_Onboard instead. Several methods only forward to another, as saveAll and
 * insertStatuses do to insertAll.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of StatusDao over tLoc_Status, the statuses (New, Red, Amber, Green) of each
 * group, whose names are their colours.
 */
public final class StatusDaoImpl implements StatusDao {
  private final RoomDatabase __db;

  /**
   * Used by insertAll only. The other writes pass raw SQL to RoomQueries.
   */
  private final EntityInsertionAdapter<Status> __insertionAdapterOfStatus;

  public StatusDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatus = new EntityInsertionAdapter<Status>(__db) {
      @Override
      public String createQuery() {
        // A row with the same key is replaced whole.
        return "INSERT OR REPLACE INTO `tLoc_Status` (`uuid`,`fName`,`fSyncStatus`,`fDeleted`,`uuid_tBusiness`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Status value) {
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
        stmt.bindLong(3, value.fSyncStatus);
        // fDeleted is stored as 1 or 0, so the lookups that require fDeleted = 0 exclude any
        // status written with fDeleted true.
        stmt.bindLong(4, value.fDeleted ? 1 : 0);
        if (value.uuid_tBusiness == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uuid_tBusiness);
        }
        stmt.bindLong(6, value.fCreatedTs);
        stmt.bindLong(7, value.fModifiedTs);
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
      }
    };
  }

  /**
   * StatusDao reads and writes plain columns only, so no type converter is needed.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<Status> items) {
    insertAll(items);
  }

  /**
   * Takes a List of Status or any subtype. The whole list commits together, or none of it does if
   * an insert throws.
   */
  @Override
  public void insertAll(final List<? extends Status> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatus.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStatuses(final ArrayList<Status> items) {
    // Goes through saveAll, which goes through insertAll, so all three write the same way.
    saveAll(items);
  }

  @Override
  public void clearAll() {
    // Removes every status row, whatever its sync status.
    RoomQueries.execute(__db, "DELETE FROM tLoc_Status");
  }

  @Override
  public void updateSyncStatus(final String uuid, final int sync) {
    // Arguments follow placeholder order: the status first, then the uuid.
    RoomQueries.execute(__db, "UPDATE tLoc_Status SET fSyncStatus = ? WHERE uuid = ?", sync, uuid);
  }

  @Override
  public void deleteAll() {
    // Removes no rows. Like the settings method of the same name, it only sets fSyncStatus 3 back
    // to 1.
    RoomQueries.execute(__db, "UPDATE tLoc_Status SET fSyncStatus = 1 WHERE fSyncStatus = 3");
  }

  @Override
  public String findStatusUuid(final String businessUuid, final String name) {
    // Compares fName with SQLite's default case-sensitive rule, so "red" does not find a status
    // stored as "Red", unlike findByJobAndName.
    return RoomQueries.string(__db, RoomQueries.query("SELECT uuid FROM tLoc_Status WHERE uuid_tBusiness = ? AND fName = ? AND fDeleted = 0", businessUuid, name));
  }

  @Override
  public int countByBusiness(final String businessUuid) {
    // Counts rows marked deleted too, so the result can exceed the size of findActiveByJob's list.
    return (int) RoomQueries.number(__db, RoomQueries.query("SELECT COUNT(*) FROM tLoc_Status WHERE uuid_tBusiness = ?", businessUuid));
  }

  /**
   * The group's statuses that are not deleted.
   */
  @Override
  public List<Status> findActiveByJob(final String businessUuid) {
    return RoomQueries.list(__db, RoomQueries.query("SELECT * FROM tLoc_Status WHERE uuid_tBusiness = ? AND fDeleted = 0", businessUuid), StatusDaoImpl::readStatus);
  }

  @Override
  public List<Status> getByBusiness(final String businessUuid) {
    return findActiveByJob(businessUuid);
  }

  @Override
  public Status findByJobAndCode(final String businessUuid, final String name) {
    // Uses the same filter as findStatusUuid but returns the whole row instead of its uuid.
    return RoomQueries.one(__db, RoomQueries.query("SELECT * FROM tLoc_Status WHERE uuid_tBusiness = ? AND fName = ? AND fDeleted = 0", businessUuid, name), StatusDaoImpl::readStatus);
  }

  @Override
  public List<Status> getUnsynced(final int limit) {
    // Ignores business and fDeleted, so deleted statuses waiting to sync are included, oldest
    // fModifiedTs first.
    return RoomQueries.list(__db, RoomQueries.query("SELECT * FROM tLoc_Status WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?", limit), StatusDaoImpl::readStatus);
  }

  @Override
  public Status findByJobAndName(final String businessUuid, final String name) {
    // COLLATE NOCASE makes the name comparison ignore ASCII letter case, so "red" finds "Red".
    // Letters outside ASCII still compare exactly.
    return RoomQueries.one(__db, RoomQueries.query("SELECT * FROM tLoc_Status WHERE uuid_tBusiness = ? AND fName = ? COLLATE NOCASE AND fDeleted = 0", businessUuid, name), StatusDaoImpl::readStatus);
  }

  @Override
  public List<String> listCodesByJob(final String businessUuid) {
    return RoomQueries.strings(__db, RoomQueries.query("SELECT fName FROM tLoc_Status WHERE uuid_tBusiness = ? AND fDeleted = 0", businessUuid));
  }

  @Override
  public String getStatusColor(final String uuid) {
    // Returns the fName of the status with this uuid, whether it is deleted or not.
    return RoomQueries.string(__db, RoomQueries.query("SELECT fName FROM tLoc_Status WHERE uuid = ?", uuid));
  }

  @Override
  public Status getStatus(final String uuid) {
    return RoomQueries.one(__db, RoomQueries.query("SELECT * FROM tLoc_Status WHERE uuid = ?", uuid), StatusDaoImpl::readStatus);
  }

  @Override
  public String getStatusUuidByName(final String businessUuid, final String name) {
    return findStatusUuid(businessUuid, name);
  }

  @Override
  public String getUuidByName(final String name, final String businessUuid) {
    // Takes the name first and the business second, the reverse of findStatusUuid, so the
    // arguments are swapped back here.
    return findStatusUuid(businessUuid, name);
  }

  @Override
  public String getIdByName(final String name) {
    // Reads tLoc_Onboard, not tLoc_Status, and does not filter by business.
    return RoomQueries.string(__db, RoomQueries.query("SELECT uuid FROM tLoc_Onboard WHERE fName = ?", name));
  }

  /**
   * Builds a Status from the cursor's current row.
   */
  private static Status readStatus(final Cursor _cursor) {
    // A column the query did not select is left at the field's default.
    final int[] _i = new int[] {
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
    // After SELECT * every index is found and every field is set. After a narrower select such as
    // SELECT uuid, only uuid is set.
    final Status _item = new Status();
    if (_i[0] != -1) _item.uuid = _cursor.isNull(_i[0]) ? null : _cursor.getString(_i[0]);
    if (_i[1] != -1) _item.fName = _cursor.isNull(_i[1]) ? null : _cursor.getString(_i[1]);
    if (_i[2] != -1) _item.fSyncStatus = _cursor.getInt(_i[2]);
    // Any nonzero stored fDeleted reads as true.
    if (_i[3] != -1) _item.fDeleted = _cursor.getInt(_i[3]) != 0;
    if (_i[4] != -1) _item.uuid_tBusiness = _cursor.isNull(_i[4]) ? null : _cursor.getString(_i[4]);
    if (_i[5] != -1) _item.fCreatedTs = _cursor.getLong(_i[5]);
    if (_i[6] != -1) _item.fModifiedTs = _cursor.getLong(_i[6]);
    if (_i[7] != -1) _item.uuid_tUser_CreatedBy = _cursor.isNull(_i[7]) ? null : _cursor.getString(_i[7]);
    if (_i[8] != -1) _item.uuid_tUser_ModifiedBy = _cursor.isNull(_i[8]) ? null : _cursor.getString(_i[8]);
    return _item;
  }
}
