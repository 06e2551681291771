/*
 * Stores and looks up the server endpoint rows. saveAll writes a whole list in one transaction
 * through the insertion adapter. The lookups build a query through RoomQueries and turn each row
 * into an ApiEndPoint with readApiEndPoint. The getBy and getEndPoint methods only pass on to
 * findByPath or findByName, so a lookup by address checks the live, test and staging URLs alike.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.ApiEndPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ApiEndPointDao over tLocApiEndPoint, the server endpoints the app reads
 * with its other tables. An endpoint's uuid is its name.
 */
public final class ApiEndPointDaoImpl implements ApiEndPointDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiEndPoint> __insertionAdapterOfApiEndPoint;

  public ApiEndPointDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO and reused by saveAll. bind fills the five placeholders in the order of
    // the column list, so the two lists must change together.
    this.__insertionAdapterOfApiEndPoint = new EntityInsertionAdapter<ApiEndPoint>(__db) {
      @Override
      public String createQuery() {
        // A row with the same key is replaced whole.
        return "INSERT OR REPLACE INTO `tLocApiEndPoint` (`url_live`,`url_test`,`url_staging`,`uuid`,`token_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ApiEndPoint value) {
        // Each nullable string is bound as NULL explicitly, because bindString does not accept a
        // null value.
        if (value.urlLive == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.urlLive);
        }
        if (value.urlTest == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.urlTest);
        }
        if (value.urlStaging == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.urlStaging);
        }
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        if (value.tokenType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.tokenType);
        }
      }
    };
  }

  /**
   * ApiEndPointDao reads and writes plain columns only, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<ApiEndPoint> items) {
    __db.assertNotSuspendingTransaction();
    // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls the work
    // back, so either every endpoint in the list is stored or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiEndPoint.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    // Removes every endpoint row, with no condition.
    RoomQueries.execute(__db, "DELETE FROM tLocApiEndPoint");
  }

  /**
   * The endpoint with this address in any of its three environments.
   */
  @Override
  public ApiEndPoint findByPath(final String path) {
    // The one path is bound three times, once per placeholder, so it is compared with each
    // environment's URL in turn.
    return RoomQueries.one(__db, RoomQueries.query("SELECT * FROM tLocApiEndPoint WHERE url_live = ? OR url_test = ? OR url_staging = ?", path, path, path), ApiEndPointDaoImpl::readApiEndPoint);
  }

  @Override
  public ApiEndPoint findByName(final String name) {
    return RoomQueries.one(__db, RoomQueries.query("SELECT * FROM tLocApiEndPoint WHERE uuid = ?", name), ApiEndPointDaoImpl::readApiEndPoint);
  }

  @Override
  public int getCount() {
    // COUNT(*) counts every row, null columns included, and the result is narrowed to an int.
    return (int) RoomQueries.number(__db, RoomQueries.query("SELECT COUNT(*) FROM tLocApiEndPoint"));
  }

  @Override
  public ApiEndPoint getByUrl(final String url) {
    // Same lookup as findByPath, by address in any environment.
    return findByPath(url);
  }

  @Override
  public ApiEndPoint getByUuid(final String uuid) {
    // Same as findByName, since an endpoint's uuid column holds its name.
    return findByName(uuid);
  }

  @Override
  public ApiEndPoint getEndPoint(final String name) {
    // Also looks the name up in the uuid column.
    return findByName(name);
  }

  /**
   * Builds an ApiEndPoint from the cursor's current row.
   */
  private static ApiEndPoint readApiEndPoint(final Cursor _cursor) {
    // A column the query did not select is left at the field's default.
    final int[] _i = new int[] {
        CursorUtil.getColumnIndex(_cursor, "url_live"),
        CursorUtil.getColumnIndex(_cursor, "url_test"),
        CursorUtil.getColumnIndex(_cursor, "url_staging"),
        CursorUtil.getColumnIndex(_cursor, "uuid"),
        CursorUtil.getColumnIndex(_cursor, "token_type")
    };
    final ApiEndPoint _item = new ApiEndPoint();
    // For each column that is present, a SQL NULL becomes a null field and any other value becomes
    // its string.
    if (_i[0] != -1) _item.urlLive = _cursor.isNull(_i[0]) ? null : _cursor.getString(_i[0]);
    if (_i[1] != -1) _item.urlTest = _cursor.isNull(_i[1]) ? null : _cursor.getString(_i[1]);
    if (_i[2] != -1) _item.urlStaging = _cursor.isNull(_i[2]) ? null : _cursor.getString(_i[2]);
    if (_i[3] != -1) _item.uuid = _cursor.isNull(_i[3]) ? null : _cursor.getString(_i[3]);
    if (_i[4] != -1) _item.tokenType = _cursor.isNull(_i[4]) ? null : _cursor.getString(_i[4]);
    return _item;
  }
}
