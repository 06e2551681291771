/*
 * Stores and reads currency rows in the tLoc_Currency table through Room. The constructor builds
 * one insert adapter and one shared delete statement on the given database, and every method then
 * works through that same database. saveAll and clearAll each write inside their own transaction.
 * getAll and findByCode bind a pooled query, copy each cursor row into a new Currency, and close
 * the cursor before releasing the query. getByCode forwards to findByCode, so both give the same
 * result for the same code.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.Currency;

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

@SuppressWarnings("unchecked")
public final class CurrencyDaoImpl implements CurrencyDao {
  private final RoomDatabase __db;

  /**
   * Turns each Currency into one INSERT OR REPLACE row; it is built once in the constructor and
   * reused by every saveAll call.
   */
  private final EntityInsertionAdapter<Currency> __insertionAdapterOfCurrency;

  /**
   * One DELETE statement reused across clearAll calls; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Builds both writers once; their SQL is compiled when a statement is first acquired, not here.
   */
  public CurrencyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrency = new EntityInsertionAdapter<Currency>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with a stored one on a unique or primary key
        // replaces it, so saving the same currency twice leaves a single row with the newer
        // values.
        return "INSERT OR REPLACE INTO `tLoc_Currency` (`code`,`number`,`symbol`,`name`,`entity`,`snapfix_supported`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Currency value) {
        // Placeholders 1 to 6 follow the column list in createQuery; a null field is bound as SQL
        // NULL because bindString does not accept null.
        if (value.code == null) {
          __stmt.bindNull(1);
        } else {
          __stmt.bindString(1, value.code);
        }
        if (value.number == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, value.number);
        }
        if (value.symbol == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.symbol);
        }
        if (value.name == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.name);
        }
        if (value.entity == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.entity);
        }
        // Bound with no null check; getAll later keeps only rows where this column equals 1, so a
        // value such as 0 or 2 hides the currency from that list.
        __stmt.bindLong(6, value.snapfixSupported);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_Currency";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps to a String or an integer, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(ArrayList<Currency> currencies) {
    // Runs before any SQL and rejects a call made while a suspending Room transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction: if any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the batch back, so a failed call keeps none of its rows.
    __db.beginTransaction();
    try {
      // An empty list inserts nothing and commits an empty transaction.
      __insertionAdapterOfCurrency.insert(currencies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and handed back only after
    // endTransaction, inside finally, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, including those whose snapfix_supported is not 1; on an empty table it
      // deletes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public List<Currency> getAll() {
    // Only rows whose snapfix_supported is exactly 1 are returned; with no ORDER BY, the row order
    // is whatever SQLite yields.
    final String _sql = "select * from tLoc_Currency where snapfix_supported = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // With false the cursor is not copied into memory first, and null passes no cancellation
    // signal; the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // instead of filling the wrong fields.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
      final int _cursorIndexOfSnapfixSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "snapfix_supported");
      // The list is sized from the row count, so no matching rows gives an empty list rather than
      // null.
      final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Currency _item;
        _item = new Currency();
        // A SQL NULL stays Java null instead of being read through getString.
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _item.symbol = null;
        } else {
          _item.symbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfEntity)) {
          _item.entity = null;
        } else {
          _item.entity = _cursor.getString(_cursorIndexOfEntity);
        }
        _item.snapfixSupported = _cursor.getInt(_cursorIndexOfSnapfixSupported);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on success and on any exception, so neither the cursor nor the pooled query is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Currency findByCode(String code) {
    // If code is null, the bound NULL makes code = ? never true in SQL, so the method returns
    // null.
    final String _sql = "SELECT * FROM tLoc_Currency WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
      final int _cursorIndexOfSnapfixSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "snapfix_supported");
      final Currency _result;
      // Only the first matching row is read, so any later rows with the same code are ignored;
      // with no match the result is null.
      if (_cursor.moveToFirst()) {
        _result = new Currency();
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _result.number = null;
        } else {
          _result.number = _cursor.getString(_cursorIndexOfNumber);
        }
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _result.symbol = null;
        } else {
          _result.symbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfEntity)) {
          _result.entity = null;
        } else {
          _result.entity = _cursor.getString(_cursorIndexOfEntity);
        }
        _result.snapfixSupported = _cursor.getInt(_cursorIndexOfSnapfixSupported);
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
  public Currency getByCode(String code) {
    return findByCode(code);
  }
}
