/*
 * Stores and reads Contact rows in the tLoc_contacts table through Room: saveAll upserts a batch,
 * clearAll empties the table, and getAll reads every row back. The display name is a plain column.
 * The number list and the profile map are turned into strings by the two converter fields when
 * written, and parsed back by the same fields when read. Each write runs in its own transaction,
 * which commits only if the statement finishes without throwing.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.Contact;
import gmail.com.snapfixapp.model.StringListConverter;
import gmail.com.snapfixapp.model.StringMapConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ContactDaoImpl implements ContactDao {
  private final RoomDatabase __db;

  /**
   * Turns the numbers list into the single string stored in the phone column, and turns that
   * string back into a list in getAll.
   */
  private final StringListConverter stringListConverter = new StringListConverter();

  /**
   * Turns the profiles map into the string stored in the profiles column, and parses it back when
   * rows are read.
   */
  private final StringMapConverter stringMapConverter = new StringMapConverter();

  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public ContactDaoImpl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL rather than the literal key 0. OR REPLACE makes a
        // row whose key already exists be replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `tLoc_contacts` (`id`,`display_name`,`phone`,`profiles`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Contact entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        // A null string from the converter is bound as SQL NULL, so the column stays NULL instead
        // of holding text.
        final String _tmp = stringListConverter.fromMutableList(entity.getNumbers());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = stringMapConverter.fromMutableMap(entity.getProfiles());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    // Built once and reused: clearAll acquires it for each call and hands it back afterwards.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_contacts";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final List<Contact> contacts) {
    __db.assertNotSuspendingTransaction();
    // The whole batch shares one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public List<Contact> getAll() {
    // The lower-case table name still finds tLoc_contacts, because SQLite compares table names
    // without regard to case.
    final String _sql = "SELECT * FROM tloc_contacts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. The lookup throws if the
      // result set lacks the column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "profiles");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final List<String> _tmpNumbers;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNumbers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNumbers);
        }
        // A NULL phone column reaches the converter as null; the list it yields in that case is up
        // to the converter.
        _tmpNumbers = stringListConverter.fromStringList(_tmp);
        final Map<String, String> _tmpProfiles;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfProfiles)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfProfiles);
        }
        _tmpProfiles = stringMapConverter.fromStringMap(_tmp_1);
        _item = new Contact(_tmpId,_tmpName,_tmpNumbers,_tmpProfiles);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run on every path, including when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
