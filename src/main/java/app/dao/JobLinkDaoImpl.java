package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobLink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import s1.i_2;
import s1.j_2;
import s1.l0_2;
import s1.o0_2;
import s1.r0_2;
import u1.a_2;
import u1.b_2;
import w1.n;

/**
 * Maps JobLink objects to and from table tLoc_JobJobLink. Every write binds the same 13 columns in
 * the order of the INSERT column list, so a new column has to be added to both adapters and to
 * every row mapping below.
 */
public final class JobLinkDaoImpl implements JobLinkDao {
  private final l0_2 __db;

  private final j_2<JobLink> __insertionAdapterOfJobLink;

  private final i_2<JobLink> __updateAdapterOfJobLink;

  private final r0_2 __preparedStmtOfDeleteAll;

  private final r0_2 __preparedStmtOfUpdateSync;

  private final r0_2 __preparedStmtOfResetSync;

  public JobLinkDaoImpl(final l0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobLink = new j_2<JobLink>(__db) {
      @Override
      public String e() {
        // On a primary-key or unique conflict SQLite deletes the existing row and inserts this
        // one. The bind positions in i() follow this column list one to one: position 1 is id and
        // position 13 is fSyncStatus.
        return "INSERT OR REPLACE INTO `tLoc_JobJobLink` (`id`,`uuid`,`uuid_tJob_a`,`uuid_tJob_b`,`uuid_tBusiness_a`,`uuid_tBusiness_b`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(final n stmt, final JobLink value) {
        stmt.V(1, value.id);
        // Strings are the nullable fields. A null is bound as SQL NULL rather than skipped, so the
        // stored column is cleared.
        if (value.uuid == null) {
          stmt.u0(2);
        } else {
          stmt.y(2, value.uuid);
        }
        if (value.uuidJobA == null) {
          stmt.u0(3);
        } else {
          stmt.y(3, value.uuidJobA);
        }
        if (value.uuidJobB == null) {
          stmt.u0(4);
        } else {
          stmt.y(4, value.uuidJobB);
        }
        if (value.uuidBusinessA == null) {
          stmt.u0(5);
        } else {
          stmt.y(5, value.uuidBusinessA);
        }
        if (value.uuidBusinessB == null) {
          stmt.u0(6);
        } else {
          stmt.y(6, value.uuidBusinessB);
        }
        // The deleted flag is stored as an integer in fDeleted. listUrlsByJob treats 0 as the only
        // value to include.
        stmt.V(7, value.deleted);
        stmt.V(8, value.createdTs);
        stmt.V(9, value.modifiedTs);
        stmt.V(10, value.serverTs);
        if (value.uuidUserCreatedBy == null) {
          stmt.u0(11);
        } else {
          stmt.y(11, value.uuidUserCreatedBy);
        }
        if (value.uuidUserModifiedBy == null) {
          stmt.u0(12);
        } else {
          stmt.y(12, value.uuidUserModifiedBy);
        }
        stmt.V(13, value.syncStatus);
      }
    };
    this.__updateAdapterOfJobLink = new i_2<JobLink>(__db) {
      @Override
      public String e() {
        // The row is located by uuid. A constraint violation aborts only this statement and undoes
        // its changes. Because `=` is never true against NULL, a link with a null uuid updates
        // nothing.
        return "UPDATE OR ABORT `tLoc_JobJobLink` SET `id` = ?,`uuid` = ?,`uuid_tJob_a` = ?,`uuid_tJob_b` = ?,`uuid_tBusiness_a` = ?,`uuid_tBusiness_b` = ?,`fDeleted` = ?,`fCreatedTs` = ?,`fModifiedTs` = ?,`fServerTs` = ?,`uuid_tUser_CreatedBy` = ?,`uuid_tUser_ModifiedBy` = ?,`fSyncStatus` = ? WHERE `uuid` = ?";
      }

      @Override
      public void i(final n stmt, final JobLink value) {
        stmt.V(1, value.id);
        if (value.uuid == null) {
          stmt.u0(2);
        } else {
          stmt.y(2, value.uuid);
        }
        if (value.uuidJobA == null) {
          stmt.u0(3);
        } else {
          stmt.y(3, value.uuidJobA);
        }
        if (value.uuidJobB == null) {
          stmt.u0(4);
        } else {
          stmt.y(4, value.uuidJobB);
        }
        if (value.uuidBusinessA == null) {
          stmt.u0(5);
        } else {
          stmt.y(5, value.uuidBusinessA);
        }
        if (value.uuidBusinessB == null) {
          stmt.u0(6);
        } else {
          stmt.y(6, value.uuidBusinessB);
        }
        stmt.V(7, value.deleted);
        stmt.V(8, value.createdTs);
        stmt.V(9, value.modifiedTs);
        stmt.V(10, value.serverTs);
        if (value.uuidUserCreatedBy == null) {
          stmt.u0(11);
        } else {
          stmt.y(11, value.uuidUserCreatedBy);
        }
        if (value.uuidUserModifiedBy == null) {
          stmt.u0(12);
        } else {
          stmt.y(12, value.uuidUserModifiedBy);
        }
        stmt.V(13, value.syncStatus);
        // Binds the WHERE `uuid` = ? key
        if (value.uuid == null) {
          // Binding NULL here leaves the WHERE with no match, so the call writes no row.
          stmt.u0(14);
        } else {
          stmt.y(14, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new r0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM tLoc_JobJobLink";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSync = new r0_2(__db) {
      @Override
      public String e() {
        // Position 1 is the new status and position 2 is the uuid. A null uuid matches no row, so
        // nothing changes.
        final String _query = "UPDATE tLoc_JobJobLink SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetSync = new r0_2(__db) {
      @Override
      public String e() {
        // This touches only rows whose status is 3 and sets them all to 1 in a single statement.
        // Rows with any other status keep it.
        final String _query = "UPDATE tLoc_JobJobLink SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  /**
   * There are no type converters, because every field binds as a plain integer, long or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<JobLink> links) {
    __db.d();
    __db.e();
    try {
      // The whole list is written inside one e()/i() bracket. z() is reached only if no row
      // throws, and i() runs either way. An empty list writes nothing.
      __insertionAdapterOfJobLink.j(links);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void clearAll() {
    __db.d();
    final n _stmt = __preparedStmtOfDeleteAll.b();
    __db.e();
    try {
      _stmt.B();
      __db.z();
    } finally {
      __db.i();
      // h() runs in finally, so the prepared statement is handed back whether or not B() throws.
      __preparedStmtOfDeleteAll.h(_stmt);
    }
  }

  @Override
  public void updateSync(final String uuid, final int status) {
    __db.d();
    final n _stmt = __preparedStmtOfUpdateSync.b();
    int _argIndex = 1;
    _stmt.V(_argIndex, status);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.u0(_argIndex);
    } else {
      _stmt.y(_argIndex, uuid);
    }
    __db.e();
    try {
      _stmt.B();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfUpdateSync.h(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    final n _stmt = __preparedStmtOfResetSync.b();
    __db.e();
    try {
      _stmt.B();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfResetSync.h(_stmt);
    }
  }

  @Override
  public JobLink findByJobAndUrl(final String jobA, final String jobB) {
    final String _sql = "SELECT * FROM tLoc_JobJobLink WHERE uuid_tJob_a = ? AND uuid_tJob_b = ?";
    final o0_2 _statement = o0_2.j(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, which `=` never matches, so null jobA or jobB always yields
    // null.
    if (jobA == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, jobA);
    }
    _argIndex = 2;
    if (jobB == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, jobB);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidJobAUuid = a_2.e(_cursor, "uuid_tJob_a");
      final int _cursorIndexOfUuidJobBUuid = a_2.e(_cursor, "uuid_tJob_b");
      final int _cursorIndexOfUuidBusinessAUuid = a_2.e(_cursor, "uuid_tBusiness_a");
      final int _cursorIndexOfUuidBusinessBUuid = a_2.e(_cursor, "uuid_tBusiness_b");
      final int _cursorIndexOfDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfServerTs = a_2.e(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfSyncStatus = a_2.e(_cursor, "fSyncStatus");
      final JobLink _result;
      // Only the first matching row is mapped when several links share the same job pair. No match
      // returns null, not an empty object.
      if (_cursor.moveToFirst()) {
        _result = new JobLink();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobAUuid)) {
          _result.uuidJobA = null;
        } else {
          _result.uuidJobA = _cursor.getString(_cursorIndexOfUuidJobAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobBUuid)) {
          _result.uuidJobB = null;
        } else {
          _result.uuidJobB = _cursor.getString(_cursorIndexOfUuidJobBUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessAUuid)) {
          _result.uuidBusinessA = null;
        } else {
          _result.uuidBusinessA = _cursor.getString(_cursorIndexOfUuidBusinessAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessBUuid)) {
          _result.uuidBusinessB = null;
        } else {
          _result.uuidBusinessB = _cursor.getString(_cursorIndexOfUuidBusinessBUuid);
        }
        _result.deleted = _cursor.getInt(_cursorIndexOfDeleted);
        // Timestamps are read with getLong. Values above 2,147,483,647 would not survive getInt.
        _result.createdTs = _cursor.getLong(_cursorIndexOfCreatedTs);
        _result.modifiedTs = _cursor.getLong(_cursorIndexOfModifiedTs);
        _result.serverTs = _cursor.getLong(_cursorIndexOfServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidUserCreatedBy)) {
          _result.uuidUserCreatedBy = null;
        } else {
          _result.uuidUserCreatedBy = _cursor.getString(_cursorIndexOfUuidUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidUserModifiedBy)) {
          _result.uuidUserModifiedBy = null;
        } else {
          _result.uuidUserModifiedBy = _cursor.getString(_cursorIndexOfUuidUserModifiedBy);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the query statement are released even if reading a column throws
      // partway through a row.
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public void insert(final JobLink link) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfJobLink.j(link);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(final JobLink link) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfJobLink.k(link);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<JobLink> getRecent(final int limit) {
    // In SQLite a LIMIT of 0 gives an empty list and a negative LIMIT gives no upper bound. Only
    // rows with fSyncStatus = 1 qualify.
    final String _sql = "SELECT * FROM tLoc_JobJobLink WHERE fSyncStatus = 1 LIMIT ?";
    final o0_2 _statement = o0_2.j(_sql, 1);
    int _argIndex = 1;
    _statement.V(_argIndex, limit);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidJobAUuid = a_2.e(_cursor, "uuid_tJob_a");
      final int _cursorIndexOfUuidJobBUuid = a_2.e(_cursor, "uuid_tJob_b");
      final int _cursorIndexOfUuidBusinessAUuid = a_2.e(_cursor, "uuid_tBusiness_a");
      final int _cursorIndexOfUuidBusinessBUuid = a_2.e(_cursor, "uuid_tBusiness_b");
      final int _cursorIndexOfDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfServerTs = a_2.e(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfSyncStatus = a_2.e(_cursor, "fSyncStatus");
      final List<JobLink> _result = new ArrayList<JobLink>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobLink _item;
        _item = new JobLink();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobAUuid)) {
          _item.uuidJobA = null;
        } else {
          _item.uuidJobA = _cursor.getString(_cursorIndexOfUuidJobAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobBUuid)) {
          _item.uuidJobB = null;
        } else {
          _item.uuidJobB = _cursor.getString(_cursorIndexOfUuidJobBUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessAUuid)) {
          _item.uuidBusinessA = null;
        } else {
          _item.uuidBusinessA = _cursor.getString(_cursorIndexOfUuidBusinessAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessBUuid)) {
          _item.uuidBusinessB = null;
        } else {
          _item.uuidBusinessB = _cursor.getString(_cursorIndexOfUuidBusinessBUuid);
        }
        _item.deleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.createdTs = _cursor.getLong(_cursorIndexOfCreatedTs);
        _item.modifiedTs = _cursor.getLong(_cursorIndexOfModifiedTs);
        _item.serverTs = _cursor.getLong(_cursorIndexOfServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidUserCreatedBy)) {
          _item.uuidUserCreatedBy = null;
        } else {
          _item.uuidUserCreatedBy = _cursor.getString(_cursorIndexOfUuidUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidUserModifiedBy)) {
          _item.uuidUserModifiedBy = null;
        } else {
          _item.uuidUserModifiedBy = _cursor.getString(_cursorIndexOfUuidUserModifiedBy);
        }
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public JobLink findByUuid(final String jobA) {
    final String _sql = "SELECT * FROM tLoc_JobJobLink WHERE uuid = ?";
    final o0_2 _statement = o0_2.j(_sql, 1);
    int _argIndex = 1;
    // jobA is compared against uuid, not uuid_tJob_a. As with the other lookups, a null argument
    // never matches and the result is null.
    if (jobA == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, jobA);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidJobAUuid = a_2.e(_cursor, "uuid_tJob_a");
      final int _cursorIndexOfUuidJobBUuid = a_2.e(_cursor, "uuid_tJob_b");
      final int _cursorIndexOfUuidBusinessAUuid = a_2.e(_cursor, "uuid_tBusiness_a");
      final int _cursorIndexOfUuidBusinessBUuid = a_2.e(_cursor, "uuid_tBusiness_b");
      final int _cursorIndexOfDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfServerTs = a_2.e(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfSyncStatus = a_2.e(_cursor, "fSyncStatus");
      final JobLink _result;
      if (_cursor.moveToFirst()) {
        _result = new JobLink();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobAUuid)) {
          _result.uuidJobA = null;
        } else {
          _result.uuidJobA = _cursor.getString(_cursorIndexOfUuidJobAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidJobBUuid)) {
          _result.uuidJobB = null;
        } else {
          _result.uuidJobB = _cursor.getString(_cursorIndexOfUuidJobBUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessAUuid)) {
          _result.uuidBusinessA = null;
        } else {
          _result.uuidBusinessA = _cursor.getString(_cursorIndexOfUuidBusinessAUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidBusinessBUuid)) {
          _result.uuidBusinessB = null;
        } else {
          _result.uuidBusinessB = _cursor.getString(_cursorIndexOfUuidBusinessBUuid);
        }
        _result.deleted = _cursor.getInt(_cursorIndexOfDeleted);
        _result.createdTs = _cursor.getLong(_cursorIndexOfCreatedTs);
        _result.modifiedTs = _cursor.getLong(_cursorIndexOfModifiedTs);
        _result.serverTs = _cursor.getLong(_cursorIndexOfServerTs);
        if (_cursor.isNull(_cursorIndexOfUuidUserCreatedBy)) {
          _result.uuidUserCreatedBy = null;
        } else {
          _result.uuidUserCreatedBy = _cursor.getString(_cursorIndexOfUuidUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidUserModifiedBy)) {
          _result.uuidUserModifiedBy = null;
        } else {
          _result.uuidUserModifiedBy = _cursor.getString(_cursorIndexOfUuidUserModifiedBy);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public List<String> listUrlsByJob(final String jobA, final String jobB) {
    // Rows whose fDeleted is not 0 are left out. The selected column is also filtered on, so every
    // returned entry equals jobB. The list length is the number of matching rows.
    final String _sql = "SELECT uuid_tJob_b from tLoc_JobJobLink WHERE uuid_tJob_a = ? AND uuid_tJob_b = ? AND fDeleted = 0";
    final o0_2 _statement = o0_2.j(_sql, 2);
    int _argIndex = 1;
    if (jobA == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, jobA);
    }
    _argIndex = 2;
    if (jobB == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, jobB);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only column in this SELECT.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }
}
