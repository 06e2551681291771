package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.Onboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of OnboardDao over tLoc_Onboard, the onboard states (Active, Inactive) a member of a
 * group can be in. Lookups are by the state's name and give its uuid.
 */
public final class OnboardDaoImpl implements OnboardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Onboard> __insertionAdapterOfOnboard;

  public OnboardDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnboard = new EntityInsertionAdapter<Onboard>(__db) {
      @Override
      public String createQuery() {
        // A row with the same key is replaced whole.
        return "INSERT OR REPLACE INTO `tLoc_Onboard` (`id`,`uuid`,`fName`,`fSyncStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Onboard value) {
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
   * OnboardDao reads and writes plain columns only, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<Onboard> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOnboard.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<Onboard> items) {
    saveAll(items);
  }

  @Override
  public void clearAll() {
    RoomQueries.execute(__db, "DELETE FROM tLoc_Onboard");
  }

  @Override
  public String getUuidByName(final String name) {
    return RoomQueries.string(__db, RoomQueries.query("SELECT uuid FROM tLoc_Onboard WHERE fName = ?", name));
  }

  /**
   * The uuid of the state with this name, or "" when there is none.
   */
  @Override
  public String getStep(final String userUuid) {
    final String _uuid = getUuidByName(userUuid);
    return _uuid != null ? _uuid : "";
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
  public String getOnboardStatusUuid(final String name) {
    return getUuidByName(name);
  }

  @Override
  public String getOnboardUuid(final String name) {
    return getUuidByName(name);
  }

  @Override
  public String getUuid(final String name) {
    return getUuidByName(name);
  }

  @Override
  public String getNameByCode(final String name) {
    return getUuidByName(name);
  }

  /**
   * Builds an Onboard from the cursor's current row.
   */
  private static Onboard readOnboard(final Cursor _cursor) {
    // A column the query did not select is left at the field's default.
    final int[] _i = new int[] {
        CursorUtil.getColumnIndex(_cursor, "id"),
        CursorUtil.getColumnIndex(_cursor, "uuid"),
        CursorUtil.getColumnIndex(_cursor, "fName"),
        CursorUtil.getColumnIndex(_cursor, "fSyncStatus")
    };
    final Onboard _item = new Onboard();
    if (_i[0] != -1) _item.id = _cursor.getInt(_i[0]);
    if (_i[1] != -1) _item.uuid = _cursor.isNull(_i[1]) ? null : _cursor.getString(_i[1]);
    if (_i[2] != -1) _item.fName = _cursor.isNull(_i[2]) ? null : _cursor.getString(_i[2]);
    if (_i[3] != -1) _item.fSyncStatus = _cursor.getInt(_i[3]);
    return _item;
  }
}
