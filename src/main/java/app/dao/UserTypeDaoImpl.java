package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.UserType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of UserTypeDao over tLoc_UserType, the roles (Admin, User) a member of a group can
 * have. Lookups are by the role's name and give its uuid.
 */
public final class UserTypeDaoImpl implements UserTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserType> __insertionAdapterOfUserType;

  public UserTypeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserType = new EntityInsertionAdapter<UserType>(__db) {
      @Override
      public String createQuery() {
        // A row with the same key is replaced whole.
        return "INSERT OR REPLACE INTO `tLoc_UserType` (`id`,`uuid`,`fName`,`fSyncStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UserType value) {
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
      }
    };
  }

  /**
   * UserTypeDao reads and writes plain columns only, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<UserType> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserType.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<UserType> items) {
    saveAll(items);
  }

  @Override
  public void clearAll() {
    RoomQueries.execute(__db, "DELETE FROM tLoc_UserType");
  }

  @Override
  public String getUuidByName(final String name) {
    return RoomQueries.string(__db, RoomQueries.query("SELECT uuid FROM tLoc_UserType WHERE fName = ?", name));
  }

  /**
   * The uuid of the role with this name, or "" when there is none.
   */
  @Override
  public String getNameByCode(final String code) {
    final String _uuid = getUuidByName(code);
    return _uuid != null ? _uuid : "";
  }

  @Override
  public List<UserType> getAll() {
    return RoomQueries.list(__db, RoomQueries.query("SELECT * FROM tLoc_UserType"), UserTypeDaoImpl::readUserType);
  }

  @Override
  public String findByName(final String name) {
    return getUuidByName(name);
  }

  @Override
  public String findUuidByName(final String name) {
    return getUuidByName(name);
  }

  @Override
  public String getIdByName(final String name) {
    return getUuidByName(name);
  }

  @Override
  public String getRoleUuid(final String name) {
    return getUuidByName(name);
  }

  @Override
  public String getUserTypeUuid(final String name) {
    return getUuidByName(name);
  }

  /**
   * Builds a UserType from the cursor's current row.
   */
  private static UserType readUserType(final Cursor _cursor) {
    // A column the query did not select is left at the field's default.
    final int[] _i = new int[] {
        CursorUtil.getColumnIndex(_cursor, "id"),
        CursorUtil.getColumnIndex(_cursor, "uuid"),
        CursorUtil.getColumnIndex(_cursor, "fName"),
        CursorUtil.getColumnIndex(_cursor, "fSyncStatus")
    };
    final UserType _item = new UserType();
    if (_i[0] != -1) _item.id = _cursor.getInt(_i[0]);
    if (_i[1] != -1) _item.uuid = _cursor.isNull(_i[1]) ? null : _cursor.getString(_i[1]);
    if (_i[2] != -1) _item.fName = _cursor.isNull(_i[2]) ? null : _cursor.getString(_i[2]);
    if (_i[3] != -1) _item.fSyncStatus = _cursor.getInt(_i[3]);
    return _item;
  }

  @Override
  public String getUuid(final String name) {
    return getUuidByName(name);
  }
}
