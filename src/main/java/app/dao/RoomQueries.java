package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The acquire, bind, read and release steps that the generated implementations repeat in every
 * method, shared by the implementations written by hand in this package. Arguments are bound in
 * order: null as NULL, booleans as 1 or 0, whole numbers as longs, other numbers as doubles and
 * everything else as text.
 */
final class RoomQueries {

  /** Builds one entity from the cursor's current row. */
  interface RowReader<T> {
    T read(Cursor cursor);
  }

  private RoomQueries() {
  }

  static RoomSQLiteQuery query(final String sql, final Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(_statement, args);
    return _statement;
  }

  /** "?,?,?" with one placeholder for each item, for an IN list. */
  static String placeholders(final int count) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    StringUtil.appendPlaceholders(_stringBuilder, count);
    return _stringBuilder.toString();
  }

  static void bind(final SupportSQLiteProgram program, final Object... args) {
    for (int _i = 0; _i < args.length; _i++) {
      final int _argIndex = _i + 1;
      final Object _arg = args[_i];
      if (_arg == null) {
        program.bindNull(_argIndex);
      } else if (_arg instanceof Boolean) {
        program.bindLong(_argIndex, ((Boolean) _arg) ? 1 : 0);
      } else if (_arg instanceof Integer || _arg instanceof Long) {
        program.bindLong(_argIndex, ((Number) _arg).longValue());
      } else if (_arg instanceof Number) {
        program.bindDouble(_argIndex, ((Number) _arg).doubleValue());
      } else {
        program.bindString(_argIndex, _arg.toString());
      }
    }
  }

  /** The first row, or null when there is none. Releases the statement. */
  static <T> T one(final RoomDatabase db, final RoomSQLiteQuery statement, final RowReader<T> reader) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, statement, false, null);
    try {
      return _cursor.moveToFirst() ? reader.read(_cursor) : null;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /** Every row, in cursor order; never null. Releases the statement. */
  static <T> List<T> list(final RoomDatabase db, final RoomSQLiteQuery statement, final RowReader<T> reader) {
    try {
      return raw(db, statement, reader);
    } finally {
      statement.release();
    }
  }

  /** Every row of a query the caller built, in cursor order; never null. */
  static <T> List<T> raw(final RoomDatabase db, final SupportSQLiteQuery query, final RowReader<T> reader) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(reader.read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /** The first column of the first row as text, or null. */
  static String string(final RoomDatabase db, final RoomSQLiteQuery statement) {
    return one(db, statement, _cursor -> _cursor.isNull(0) ? null : _cursor.getString(0));
  }

  /** The first column of the first row; 0 when there is no row or the value is NULL. */
  static long number(final RoomDatabase db, final RoomSQLiteQuery statement) {
    final Long _value = one(db, statement, _cursor -> _cursor.getLong(0));
    return _value == null ? 0 : _value;
  }

  /** The first column of every row as text. */
  static List<String> strings(final RoomDatabase db, final RoomSQLiteQuery statement) {
    return list(db, statement, _cursor -> _cursor.isNull(0) ? null : _cursor.getString(0));
  }

  /** Runs one UPDATE or DELETE in a transaction and returns the number of rows it changed. */
  static int execute(final RoomDatabase db, final String sql, final Object... args) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = db.compileStatement(sql);
    bind(_stmt, args);
    db.beginTransaction();
    try {
      final int _count = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _count;
    } finally {
      db.endTransaction();
      closeQuietly(_stmt);
    }
  }

  private static void closeQuietly(final SupportSQLiteStatement statement) {
    try {
      statement.close();
    } catch (IOException ignored) {
    }
  }
}
