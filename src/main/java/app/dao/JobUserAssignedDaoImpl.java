package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.JobUserAssignedSearchDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import s1.j_2;
import s1.l0_2;
import s1.o0_2;
import s1.r0_2;
import u1.a_2;
import u1.b_2;
import w1.n;

/**
 * Maps tLoc_JobUserAssigned rows to JobUserAssigned objects. Every statement text is fixed, and
 * caller values go in only through bound parameters.
 */
@SuppressWarnings("all")
public final class JobUserAssignedDaoImpl implements JobUserAssignedDao {
  private final l0_2 __db;

  private final j_2<JobUserAssigned> __insertAdapterOfJobUserAssigned;

  private final r0_2 __preparedStmtOfDeleteAll;

  private final r0_2 __preparedStmtOfResetConflict;

  private final r0_2 __preparedStmtOfUpdateSyncStatus;

  private final r0_2 __preparedStmtOfDeleteByBusiness;

  /**
   * Each write statement is built once here and reused by the methods below through b() and h().
   */
  public JobUserAssignedDaoImpl(l0_2 database) {
    this.__db = database;
    this.__insertAdapterOfJobUserAssigned = new j_2<JobUserAssigned>(database) {
      @Override
      public String e() {
        // INSERT OR REPLACE deletes any row that clashes on a key or unique column and writes this
        // one, so saving an existing record overwrites it instead of failing. The thirteen
        // placeholders follow the column list order, so any column change must update this list
        // and the bind indices below together.
        return "INSERT OR REPLACE INTO `tLoc_JobUserAssigned` (`id`,`uuid`,`uuid_tJob`,`uuid_tUser`,`uuid_tBusiness`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`fLastSeenTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(final n statement,
          final JobUserAssigned entity) {
        statement.V(1, entity.id);
        // A null string is bound as SQL NULL rather than an empty string, so the column keeps
        // NULL.
        if (entity.uuid == null) {
          statement.u0(2);
        } else {
          statement.y(2, entity.uuid);
        }
        if (entity.uuid_tJob == null) {
          statement.u0(3);
        } else {
          statement.y(3, entity.uuid_tJob);
        }
        if (entity.uuid_tUser == null) {
          statement.u0(4);
        } else {
          statement.y(4, entity.uuid_tUser);
        }
        if (entity.uuid_tBusiness == null) {
          statement.u0(5);
        } else {
          statement.y(5, entity.uuid_tBusiness);
        }
        // Stored as 1 or 0. The read side treats any nonzero value as true.
        final int _tmp = entity.fDeleted ? 1 : 0;
        statement.V(6, _tmp);
        statement.V(7, entity.fCreatedTs);
        statement.V(8, entity.fModifiedTs);
        statement.V(9, entity.fServerTs);
        statement.V(10, entity.fLastSeenTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          statement.u0(11);
        } else {
          statement.y(11, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          statement.u0(12);
        } else {
          statement.y(12, entity.uuid_tUser_ModifiedBy);
        }
        statement.V(13, entity.fSyncStatus);
      }
    };
    this.__preparedStmtOfDeleteAll = new r0_2(database) {
      @Override
      public String e() {
        final String _query = "DELETE FROM tLoc_JobUserAssigned";
        return _query;
      }
    };
    this.__preparedStmtOfResetConflict = new r0_2(database) {
      @Override
      public String e() {
        // Only rows at status 3 change. Rows at any other status keep their value.
        final String _query = "UPDATE tLoc_JobUserAssigned SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncStatus = new r0_2(database) {
      @Override
      public String e() {
        // The status is bound at index 1 and the uuid at index 2, in the order the placeholders
        // appear.
        final String _query = "UPDATE tLoc_JobUserAssigned SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBusiness = new r0_2(database) {
      @Override
      public String e() {
        // Every row of the given business is removed, whatever its job or status.
        final String _query = "DELETE FROM tLoc_JobUserAssigned WHERE uuid_tBusiness = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a primitive or a String.
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<JobUserAssigned> values) {
    // The whole list is written between e() and i(). z() is reached only if every row was written
    // without an exception.
    __db.d();
    __db.e();
    try {
      // An empty list writes nothing. The calls around it still run.
      __insertAdapterOfJobUserAssigned.j(values);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void clearAll() {
    __db.d();
    // The statement is taken before e() and handed back through h() in the finally block, so it is
    // returned even when the delete throws.
    final n _stmt = __preparedStmtOfDeleteAll.b();
    __db.e();
    try {
      _stmt.B();
      __db.z();
    } finally {
      __db.i();
      // h() runs after i(), so the statement is returned only once the calls around the write have
      // finished.
      __preparedStmtOfDeleteAll.h(_stmt);
    }
  }

  @Override
  public void updateSync(final String uuid, final int i) {
    __db.d();
    final n _stmt = __preparedStmtOfUpdateSyncStatus.b();
    int _argIndex = 1;
    _stmt.V(_argIndex, i);
    _argIndex = 2;
    // A null uuid binds SQL NULL, and "uuid = NULL" never holds in SQL, so no row is updated.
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
      __preparedStmtOfUpdateSyncStatus.h(_stmt);
    }
  }

  // Puts rows with sync status 3 back to status 1.
  @Override
  public void deleteAll() {
    __db.d();
    final n _stmt = __preparedStmtOfResetConflict.b();
    __db.e();
    try {
      _stmt.B();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfResetConflict.h(_stmt);
    }
  }

  @Override
  public void deleteByJob(final String uuidTBusiness) {
    __db.d();
    final n _stmt = __preparedStmtOfDeleteByBusiness.b();
    int _argIndex = 1;
    // A null argument matches no rows, because "= NULL" is never true, so nothing is deleted.
    if (uuidTBusiness == null) {
      _stmt.u0(_argIndex);
    } else {
      _stmt.y(_argIndex, uuidTBusiness);
    }
    __db.e();
    try {
      _stmt.B();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfDeleteByBusiness.h(_stmt);
    }
  }

  @Override
  public List<String> listUuidsByJobAndRole(final String uuidTBusiness, final String uuidTUser) {
    // Rows with fDeleted set are excluded. With no DISTINCT, a job listed twice for the same user
    // appears twice.
    final String _sql = "select uuid_tJob from tLoc_JobUserAssigned where uuid_tBusiness = ? AND uuid_tUser = ? AND fDeleted = 0";
    final o0_2 _statement = o0_2.j(_sql, 2);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, uuidTBusiness);
    }
    _argIndex = 2;
    if (uuidTUser == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, uuidTUser);
    }
    __db.d();
    // The cursor is closed and q() is called in the finally block, so both happen even when
    // reading a row throws.
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      // Sized from the row count so the list does not grow while it fills. A query with no rows
      // gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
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

  @Override
  public JobUserAssigned findByJobAndUser(final String uuidTJob, final String uuidTUser) {
    // The user argument is bound first because the SQL tests uuid_tUser before uuid_tJob. Deleted
    // rows also match here, and with no ORDER BY, which row comes back when several match is not
    // fixed.
    final String _sql = "select * from tLoc_JobUserAssigned where uuid_tUser = ? AND uuid_tJob = ?";
    final o0_2 _statement = o0_2.j(_sql, 2);
    int _argIndex = 1;
    if (uuidTUser == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, uuidTUser);
    }
    _argIndex = 2;
    if (uuidTJob == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, uuidTJob);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so the mapping does not depend on the column
      // order of "select *".
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = a_2.e(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = a_2.e(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = a_2.e(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = a_2.e(_cursor, "fServerTs");
      final int _cursorIndexOfFLastSeenTs = a_2.e(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = a_2.e(_cursor, "fSyncStatus");
      final JobUserAssigned _result;
      // Only the first row is mapped. An empty result returns null instead of an empty object.
      if (_cursor.moveToFirst()) {
        _result = new JobUserAssigned();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _result.uuid_tJob = null;
        } else {
          _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _result.uuid_tUser = null;
        } else {
          _result.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _result.uuid_tBusiness = null;
        } else {
          _result.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        // Any nonzero stored value reads as true, not just 1.
        _result.fDeleted = _tmp != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        _result.fLastSeenTs = _cursor.getLong(_cursorIndexOfFLastSeenTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _result.uuid_tUser_CreatedBy = null;
        } else {
          _result.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _result.uuid_tUser_ModifiedBy = null;
        } else {
          _result.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _result.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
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
  public List<JobUserAssigned> getRecent(final int limit) {
    // Only status-1 rows are returned, oldest fModifiedTs first. SQLite treats a negative LIMIT as
    // no limit, so passing -1 returns every matching row.
    final String _sql = "SELECT * FROM tLoc_JobUserAssigned WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
    final o0_2 _statement = o0_2.j(_sql, 1);
    int _argIndex = 1;
    _statement.V(_argIndex, limit);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = a_2.e(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = a_2.e(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = a_2.e(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = a_2.e(_cursor, "fServerTs");
      final int _cursorIndexOfFLastSeenTs = a_2.e(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = a_2.e(_cursor, "fSyncStatus");
      // Every row becomes a new object. Nothing is shared between items.
      final List<JobUserAssigned> _result = new ArrayList<JobUserAssigned>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobUserAssigned _item;
        _item = new JobUserAssigned();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _item.uuid_tJob = null;
        } else {
          _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _item.uuid_tUser = null;
        } else {
          _item.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmp != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        _item.fLastSeenTs = _cursor.getLong(_cursorIndexOfFLastSeenTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _item.uuid_tUser_CreatedBy = null;
        } else {
          _item.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _item.uuid_tUser_ModifiedBy = null;
        } else {
          _item.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _item.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public List<String> listUuidsByJob(final String uuidTJob) {
    // Deleted rows are excluded. Duplicate and NULL user uuids are kept in the returned list.
    final String _sql = "SELECT uuid_tUser FROM tLoc_JobUserAssigned WHERE uuid_tJob = ? AND fDeleted = 0";
    final o0_2 _statement = o0_2.j(_sql, 1);
    int _argIndex = 1;
    if (uuidTJob == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, uuidTJob);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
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

  @Override
  public JobUserAssigned findByUuid(final String uuid) {
    final String _sql = "select * from tLoc_JobUserAssigned where uuid = ?";
    final o0_2 _statement = o0_2.j(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, uuid);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = a_2.e(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUser = a_2.e(_cursor, "uuid_tUser");
      final int _cursorIndexOfUuidTBusiness = a_2.e(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = a_2.e(_cursor, "fServerTs");
      final int _cursorIndexOfFLastSeenTs = a_2.e(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = a_2.e(_cursor, "fSyncStatus");
      final JobUserAssigned _result;
      if (_cursor.moveToFirst()) {
        _result = new JobUserAssigned();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _result.uuid_tJob = null;
        } else {
          _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUser)) {
          _result.uuid_tUser = null;
        } else {
          _result.uuid_tUser = _cursor.getString(_cursorIndexOfUuidTUser);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _result.uuid_tBusiness = null;
        } else {
          _result.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmp != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
        _result.fLastSeenTs = _cursor.getLong(_cursorIndexOfFLastSeenTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _result.uuid_tUser_CreatedBy = null;
        } else {
          _result.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _result.uuid_tUser_ModifiedBy = null;
        } else {
          _result.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _result.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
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
  public List<JobUserAssignedSearchDetail> searchByJob(final String uuidTBusiness) {
    // GROUP_CONCAT joins each job's users with commas in no guaranteed order and skips NULL users.
    // For example, rows (J1,U1), (J1,U2) and (J2,U3) give ("J1","U1,U2") and ("J2","U3"). A job
    // whose users are all NULL gets a NULL list.
    final String _sql = "SELECT uuid_tJob AS jobUUID, GROUP_CONCAT(uuid_tUser) AS userUUIDs FROM tLoc_JobUserAssigned WHERE uuid_tBusiness = ? AND fDeleted = 0 GROUP BY uuid_tJob";
    final o0_2 _statement = o0_2.j(_sql, 1);
    int _argIndex = 1;
    if (uuidTBusiness == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, uuidTBusiness);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final List<JobUserAssignedSearchDetail> _result = new ArrayList<JobUserAssignedSearchDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobUserAssignedSearchDetail _item;
        final String _tmpJobUuid;
        if (_cursor.isNull(0)) {
          _tmpJobUuid = null;
        } else {
          _tmpJobUuid = _cursor.getString(0);
        }
        final String _tmpUserUuids;
        if (_cursor.isNull(1)) {
          _tmpUserUuids = null;
        } else {
          _tmpUserUuids = _cursor.getString(1);
        }
        _item = new JobUserAssignedSearchDetail(_tmpJobUuid,_tmpUserUuids);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public void insert(final JobUserAssigned values) {
    __db.d();
    __db.e();
    try {
      // The single row goes through the same INSERT OR REPLACE as saveAll, so an existing match is
      // overwritten.
      __insertAdapterOfJobUserAssigned.k(values);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public String getRoleByJobAndUser(final String jobUuid, final String user) {
    // With one bound value, IN (?) behaves as equality. Only the first matching row is read. The
    // result is null both when nothing matches and when that row's uuid is NULL.
    final String _sql = "SELECT uuid FROM tLoc_JobUserAssigned WHERE uuid_tJob = ? AND fDeleted = 0 AND uuid_tUser IN (?)";
    final o0_2 _statement = o0_2.j(_sql, 2);
    int _argIndex = 1;
    if (jobUuid == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, jobUuid);
    }
    _argIndex = 2;
    if (user == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, user);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    String _result = null;
    try {
      if (_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }
}
