/*
 * Runs caller-built queries against the Room database and turns the cursors into counts or
 * JobViewData objects. No SQL lives here: each method takes a SupportSQLiteQuery, so the caller
 * chooses tables, filters and paging, and these methods only read the result. The three count
 * methods read the first column of the first row and fall back to 0 when no row comes back.
 * listViews and findView look up each expected column by name and accept queries that omit some. A
 * missing text column becomes null and a missing number becomes 0, and then all twenty values go
 * to the JobViewData constructor by position.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import gmail.com.snapfixapp.model.JobViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JobViewDao implements JobViewDataDao {
  // Database the caller's queries run against; set once by the constructor.
  private final RoomDatabase __db;

  public JobViewDao(RoomDatabase __db) {
    this.__db = __db;
  }

  // Empty because all values read here are strings, ints or longs that need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int countAllViews(SupportSQLiteQuery pageRequest) {
    // Throws when called on the main thread unless the database allows main-thread queries.
    __db.assertNotMainThread();
    // The query object belongs to the caller and is not released here; only the cursor this method
    // opens is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, pageRequest, false, null);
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
    }
  }

  @Override
  public int countFilteredViews(SupportSQLiteQuery pageRequest) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, pageRequest, false, null);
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
    }
  }

  @Override
  public List<JobViewData> listViews(SupportSQLiteQuery pageRequest) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, pageRequest, false, null);
    try {
      // getColumnIndex returns -1 for a column the query does not select, unlike
      // getColumnIndexOrThrow. Each index is checked against -1 below before the cursor is read.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndex(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFLargeTextTitle = CursorUtil.getColumnIndex(_cursor, "fLargeTextTitle");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndex(_cursor, "fCreatedTs");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndex(_cursor, "fImage");
      final int _cursorIndexOfFTitle = CursorUtil.getColumnIndex(_cursor, "fTitle");
      final int _cursorIndexOfUpdatedUserName = CursorUtil.getColumnIndex(_cursor, "updatedUserName");
      final int _cursorIndexOfFLocked = CursorUtil.getColumnIndex(_cursor, "fLocked");
      final int _cursorIndexOfFFlag = CursorUtil.getColumnIndex(_cursor, "fFlag");
      final int _cursorIndexOfFEnableTaskReminder = CursorUtil.getColumnIndex(_cursor, "fEnableTaskReminder");
      final int _cursorIndexOfBusinessImage = CursorUtil.getColumnIndex(_cursor, "businessImage");
      final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndex(_cursor, "businessName");
      final int _cursorIndexOfFSyleDorModifiedTs = CursorUtil.getColumnIndex(_cursor, "fSyleDorModifiedTs");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
      final int _cursorIndexOfFArchived = CursorUtil.getColumnIndex(_cursor, "fArchived");
      final int _cursorIndexOfFDataChanged = CursorUtil.getColumnIndex(_cursor, "fDataChanged");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "lastName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndex(_cursor, "totalCount");
      // Capacity comes from the row count; a query with no rows returns an empty list, never null.
      final List<JobViewData> _result = new ArrayList<JobViewData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobViewData _item;
        final String _tmpUuid;
        // Text columns become null both when the query omits the column and when the stored value
        // is NULL.
        if (_cursorIndexOfUuid == -1 || _cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpUuid_tBusiness;
        if (_cursorIndexOfUuidTBusiness == -1 || _cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _tmpUuid_tBusiness = null;
        } else {
          _tmpUuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        final String _tmpFLargeTextTitle;
        if (_cursorIndexOfFLargeTextTitle == -1 || _cursor.isNull(_cursorIndexOfFLargeTextTitle)) {
          _tmpFLargeTextTitle = null;
        } else {
          _tmpFLargeTextTitle = _cursor.getString(_cursorIndexOfFLargeTextTitle);
        }
        final long _tmpFCreatedTs;
        // Number columns fall back to 0 only when the column is absent. A present column is read
        // with getLong even when its value is NULL, because there is no isNull check.
        if (_cursorIndexOfFCreatedTs == -1) {
          _tmpFCreatedTs = 0;
        } else {
          _tmpFCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        }
        final String _tmpFImage;
        if (_cursorIndexOfFImage == -1 || _cursor.isNull(_cursorIndexOfFImage)) {
          _tmpFImage = null;
        } else {
          _tmpFImage = _cursor.getString(_cursorIndexOfFImage);
        }
        final String _tmpFTitle;
        if (_cursorIndexOfFTitle == -1 || _cursor.isNull(_cursorIndexOfFTitle)) {
          _tmpFTitle = null;
        } else {
          _tmpFTitle = _cursor.getString(_cursorIndexOfFTitle);
        }
        final String _tmpUpdatedUserName;
        if (_cursorIndexOfUpdatedUserName == -1 || _cursor.isNull(_cursorIndexOfUpdatedUserName)) {
          _tmpUpdatedUserName = null;
        } else {
          _tmpUpdatedUserName = _cursor.getString(_cursorIndexOfUpdatedUserName);
        }
        final int _tmpFLocked;
        // int columns follow the same rule as the longs: 0 when the query leaves the column out,
        // otherwise the cursor's int value as read.
        if (_cursorIndexOfFLocked == -1) {
          _tmpFLocked = 0;
        } else {
          _tmpFLocked = _cursor.getInt(_cursorIndexOfFLocked);
        }
        final int _tmpFFlag;
        if (_cursorIndexOfFFlag == -1) {
          _tmpFFlag = 0;
        } else {
          _tmpFFlag = _cursor.getInt(_cursorIndexOfFFlag);
        }
        final int _tmpFEnableTaskReminder;
        if (_cursorIndexOfFEnableTaskReminder == -1) {
          _tmpFEnableTaskReminder = 0;
        } else {
          _tmpFEnableTaskReminder = _cursor.getInt(_cursorIndexOfFEnableTaskReminder);
        }
        final String _tmpBusinessImage;
        if (_cursorIndexOfBusinessImage == -1 || _cursor.isNull(_cursorIndexOfBusinessImage)) {
          _tmpBusinessImage = null;
        } else {
          _tmpBusinessImage = _cursor.getString(_cursorIndexOfBusinessImage);
        }
        final String _tmpBusinessName;
        if (_cursorIndexOfBusinessName == -1 || _cursor.isNull(_cursorIndexOfBusinessName)) {
          _tmpBusinessName = null;
        } else {
          _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
        }
        final long _tmpFSyleDorModifiedTs;
        // Read as a long like fCreatedTs, so both values keep their full 64-bit range.
        if (_cursorIndexOfFSyleDorModifiedTs == -1) {
          _tmpFSyleDorModifiedTs = 0;
        } else {
          _tmpFSyleDorModifiedTs = _cursor.getLong(_cursorIndexOfFSyleDorModifiedTs);
        }
        final String _tmpColor;
        if (_cursorIndexOfColor == -1 || _cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final int _tmpFArchived;
        if (_cursorIndexOfFArchived == -1) {
          _tmpFArchived = 0;
        } else {
          _tmpFArchived = _cursor.getInt(_cursorIndexOfFArchived);
        }
        final int _tmpFDataChanged;
        if (_cursorIndexOfFDataChanged == -1) {
          _tmpFDataChanged = 0;
        } else {
          _tmpFDataChanged = _cursor.getInt(_cursorIndexOfFDataChanged);
        }
        final String _tmpFirstName;
        if (_cursorIndexOfFirstName == -1 || _cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursorIndexOfLastName == -1 || _cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCount;
        // totalCount is read from each row like any other column. A query that does not select it
        // gives 0 on every item.
        if (_cursorIndexOfTotalCount == -1) {
          _tmpTotalCount = 0;
        } else {
          _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        }
        // Arguments are passed by position and must match the JobViewData constructor's parameter
        // order. Swapping two String values or two int values would still compile but would fill
        // the wrong fields.
        _item = new JobViewData(_tmpUuid,_tmpUuid_tBusiness,_tmpFLargeTextTitle,_tmpFCreatedTs,_tmpFImage,_tmpFTitle,_tmpUpdatedUserName,_tmpFLocked,_tmpFFlag,_tmpFEnableTaskReminder,_tmpBusinessImage,_tmpBusinessName,_tmpFSyleDorModifiedTs,_tmpColor,_tmpFArchived,_tmpFDataChanged,_tmpFirstName,_tmpLastName,_tmpName,_tmpTotalCount);
        // One JobViewData per cursor row, in the order the caller's query returns them.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public JobViewData findView(SupportSQLiteQuery pageRequest) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, pageRequest, false, null);
    try {
      // Same name lookup as listViews, so a query that returns only some of these columns still
      // yields an object with defaults for the rest.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "uuid");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndex(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFLargeTextTitle = CursorUtil.getColumnIndex(_cursor, "fLargeTextTitle");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndex(_cursor, "fCreatedTs");
      final int _cursorIndexOfFImage = CursorUtil.getColumnIndex(_cursor, "fImage");
      final int _cursorIndexOfFTitle = CursorUtil.getColumnIndex(_cursor, "fTitle");
      final int _cursorIndexOfUpdatedUserName = CursorUtil.getColumnIndex(_cursor, "updatedUserName");
      final int _cursorIndexOfFLocked = CursorUtil.getColumnIndex(_cursor, "fLocked");
      final int _cursorIndexOfFFlag = CursorUtil.getColumnIndex(_cursor, "fFlag");
      final int _cursorIndexOfFEnableTaskReminder = CursorUtil.getColumnIndex(_cursor, "fEnableTaskReminder");
      final int _cursorIndexOfBusinessImage = CursorUtil.getColumnIndex(_cursor, "businessImage");
      final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndex(_cursor, "businessName");
      final int _cursorIndexOfFSyleDorModifiedTs = CursorUtil.getColumnIndex(_cursor, "fSyleDorModifiedTs");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
      final int _cursorIndexOfFArchived = CursorUtil.getColumnIndex(_cursor, "fArchived");
      final int _cursorIndexOfFDataChanged = CursorUtil.getColumnIndex(_cursor, "fDataChanged");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "lastName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndex(_cursor, "totalCount");
      final JobViewData _result;
      // moveToFirst fails on an empty cursor, which sends control to the null branch instead of
      // mapping.
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursorIndexOfUuid == -1 || _cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpUuid_tBusiness;
        if (_cursorIndexOfUuidTBusiness == -1 || _cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _tmpUuid_tBusiness = null;
        } else {
          _tmpUuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        final String _tmpFLargeTextTitle;
        if (_cursorIndexOfFLargeTextTitle == -1 || _cursor.isNull(_cursorIndexOfFLargeTextTitle)) {
          _tmpFLargeTextTitle = null;
        } else {
          _tmpFLargeTextTitle = _cursor.getString(_cursorIndexOfFLargeTextTitle);
        }
        final long _tmpFCreatedTs;
        if (_cursorIndexOfFCreatedTs == -1) {
          _tmpFCreatedTs = 0;
        } else {
          _tmpFCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        }
        final String _tmpFImage;
        if (_cursorIndexOfFImage == -1 || _cursor.isNull(_cursorIndexOfFImage)) {
          _tmpFImage = null;
        } else {
          _tmpFImage = _cursor.getString(_cursorIndexOfFImage);
        }
        final String _tmpFTitle;
        if (_cursorIndexOfFTitle == -1 || _cursor.isNull(_cursorIndexOfFTitle)) {
          _tmpFTitle = null;
        } else {
          _tmpFTitle = _cursor.getString(_cursorIndexOfFTitle);
        }
        final String _tmpUpdatedUserName;
        if (_cursorIndexOfUpdatedUserName == -1 || _cursor.isNull(_cursorIndexOfUpdatedUserName)) {
          _tmpUpdatedUserName = null;
        } else {
          _tmpUpdatedUserName = _cursor.getString(_cursorIndexOfUpdatedUserName);
        }
        final int _tmpFLocked;
        if (_cursorIndexOfFLocked == -1) {
          _tmpFLocked = 0;
        } else {
          _tmpFLocked = _cursor.getInt(_cursorIndexOfFLocked);
        }
        final int _tmpFFlag;
        if (_cursorIndexOfFFlag == -1) {
          _tmpFFlag = 0;
        } else {
          _tmpFFlag = _cursor.getInt(_cursorIndexOfFFlag);
        }
        final int _tmpFEnableTaskReminder;
        if (_cursorIndexOfFEnableTaskReminder == -1) {
          _tmpFEnableTaskReminder = 0;
        } else {
          _tmpFEnableTaskReminder = _cursor.getInt(_cursorIndexOfFEnableTaskReminder);
        }
        final String _tmpBusinessImage;
        if (_cursorIndexOfBusinessImage == -1 || _cursor.isNull(_cursorIndexOfBusinessImage)) {
          _tmpBusinessImage = null;
        } else {
          _tmpBusinessImage = _cursor.getString(_cursorIndexOfBusinessImage);
        }
        final String _tmpBusinessName;
        if (_cursorIndexOfBusinessName == -1 || _cursor.isNull(_cursorIndexOfBusinessName)) {
          _tmpBusinessName = null;
        } else {
          _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
        }
        final long _tmpFSyleDorModifiedTs;
        if (_cursorIndexOfFSyleDorModifiedTs == -1) {
          _tmpFSyleDorModifiedTs = 0;
        } else {
          _tmpFSyleDorModifiedTs = _cursor.getLong(_cursorIndexOfFSyleDorModifiedTs);
        }
        final String _tmpColor;
        if (_cursorIndexOfColor == -1 || _cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final int _tmpFArchived;
        if (_cursorIndexOfFArchived == -1) {
          _tmpFArchived = 0;
        } else {
          _tmpFArchived = _cursor.getInt(_cursorIndexOfFArchived);
        }
        final int _tmpFDataChanged;
        if (_cursorIndexOfFDataChanged == -1) {
          _tmpFDataChanged = 0;
        } else {
          _tmpFDataChanged = _cursor.getInt(_cursorIndexOfFDataChanged);
        }
        final String _tmpFirstName;
        if (_cursorIndexOfFirstName == -1 || _cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursorIndexOfLastName == -1 || _cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCount;
        if (_cursorIndexOfTotalCount == -1) {
          _tmpTotalCount = 0;
        } else {
          _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        }
        // Same positional argument order as in listViews; both calls must change together if the
        // constructor changes.
        _result = new JobViewData(_tmpUuid,_tmpUuid_tBusiness,_tmpFLargeTextTitle,_tmpFCreatedTs,_tmpFImage,_tmpFTitle,_tmpUpdatedUserName,_tmpFLocked,_tmpFFlag,_tmpFEnableTaskReminder,_tmpBusinessImage,_tmpBusinessName,_tmpFSyleDorModifiedTs,_tmpColor,_tmpFArchived,_tmpFDataChanged,_tmpFirstName,_tmpLastName,_tmpName,_tmpTotalCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int countViewsForPage(SupportSQLiteQuery pageRequest) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, pageRequest, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Only the cursor is closed; the caller keeps ownership of the query it passed in.
      _cursor.close();
    }
  }
}
