package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserSearchDetail;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class JobUserDaoImpl implements JobUserDao {
  private final l0_2 database;

  private final j_2<JobUser> insertionAdapter;

  private final r0_2 deleteAllStatement;

  private final r0_2 deleteByBusinessStatement;

  private final r0_2 updateUserBusinessStatement;

  private final r0_2 updateSyncStatusStatement;

  private final r0_2 resetSyncStatusStatement;

  public JobUserDaoImpl(l0_2 __db) {
    this.database = __db;
    this.insertionAdapter = new j_2<JobUser>(__db) {
      @Override
      public void i(n stmt,
          JobUser value) {
        // Bind positions 1 to 11 follow the column list in e() one to one. Adding or moving a
        // column means renumbering here and in the INSERT together.
        if (value.uuid == null) {
          stmt.u0(1);
        } else {
          stmt.y(1, value.uuid);
        }
        if (value.uuid_tJob == null) {
          stmt.u0(2);
        } else {
          stmt.y(2, value.uuid_tJob);
        }
        if (value.uuid_tUserBusiness == null) {
          stmt.u0(3);
        } else {
          stmt.y(3, value.uuid_tUserBusiness);
        }
        final int _tmp;
        // fDeleted is stored as 1 or 0. The readers below treat any nonzero value as deleted.
        _tmp = value.fDeleted ? 1 : 0;
        stmt.V(4, _tmp);
        stmt.V(5, value.fCreatedTs);
        stmt.V(6, value.fModifiedTs);
        // The field fLastSeenTS is written to, and read back from, the column fLastSeenTs.
        stmt.V(7, value.fLastSeenTS);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.u0(8);
        } else {
          stmt.y(8, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          stmt.u0(9);
        } else {
          stmt.y(9, value.uuid_tUser_ModifiedBy);
        }
        stmt.V(10, value.fSyncStatus);
        if (value.uuid_tBusiness == null) {
          stmt.u0(11);
        } else {
          stmt.y(11, value.uuid_tBusiness);
        }
      }

      @Override
      public String e() {
        // On a uniqueness conflict SQLite removes the existing row and writes this one in its
        // place. Saving the same key twice overwrites the first row instead of failing.
        return "INSERT OR REPLACE INTO `tLoc_JobUser` (`uuid`,`uuid_tJob`,`uuid_tUserBusiness`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fLastSeenTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`uuid_tBusiness`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.deleteAllStatement = new r0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM tLoc_JobUser";
        return _query;
      }
    };
    this.deleteByBusinessStatement = new r0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM tLoc_JobUser WHERE uuid_tBusiness = ?";
        return _query;
      }
    };
    this.updateUserBusinessStatement = new r0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE tLoc_JobUser SET uuid_tUserBusiness = ? WHERE uuid_tUserBusiness = ?";
        return _query;
      }
    };
    this.updateSyncStatusStatement = new r0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE tLoc_JobUser SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.resetSyncStatusStatement = new r0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE tLoc_JobUser SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  // The list is empty because every column maps directly to a String, int, long or boolean field.
  @SuppressWarnings("deprecation")
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<JobUser> userJobs) {
    this.database.d();
    this.database.e();
    // z() is the last call in the try, so it is skipped when the write throws, while i() in the
    // finally block runs on every path. The same order is used by every write in this class.
    try {
      this.insertionAdapter.j(userJobs);
      this.database.z();
    } finally {
      this.database.i();
    }
  }

  // Removes every row of tLoc_JobUser, whatever its sync status, business or deleted flag.
  @Override
  public void clearAll() {
    this.database.d();
    final n stmt = this.deleteAllStatement.b();
    this.database.e();
    try {
      stmt.B();
      this.database.z();
    } finally {
      this.database.i();
      // h(stmt) runs after i() and on every path, including when B() throws.
      this.deleteAllStatement.h(stmt);
    }
  }

  // Sets fSyncStatus on the row with this uuid. A null uuid matches no row, so nothing changes.
  @Override
  public void updateSync(final String uuid, final int fSyncType) {
    this.database.d();
    final n stmt = this.updateSyncStatusStatement.b();
    stmt.V(1, fSyncType);
    if (uuid == null) {
      stmt.u0(2);
    } else {
      stmt.y(2, uuid);
    }
    this.database.e();
    try {
      stmt.B();
      this.database.z();
    } finally {
      this.database.i();
      this.updateSyncStatusStatement.h(stmt);
    }
  }

  // Removes no rows. It sets fSyncStatus to 1 on every row whose fSyncStatus is 3, and leaves all
  // other rows unchanged.
  @Override
  public void deleteAll() {
    this.database.d();
    final n stmt = this.resetSyncStatusStatement.b();
    this.database.e();
    try {
      stmt.B();
      this.database.z();
    } finally {
      this.database.i();
      this.resetSyncStatusStatement.h(stmt);
    }
  }

  // Deletes every row whose uuid_tBusiness equals the argument, across all jobs of that business.
  // A null argument binds NULL, and since NULL never compares equal in SQL, nothing is deleted.
  @Override
  public void deleteByJob(final String businessUuid) {
    this.database.d();
    final n stmt = this.deleteByBusinessStatement.b();
    if (businessUuid == null) {
      stmt.u0(1);
    } else {
      stmt.y(1, businessUuid);
    }
    this.database.e();
    try {
      stmt.B();
      this.database.z();
    } finally {
      this.database.i();
      this.deleteByBusinessStatement.h(stmt);
    }
  }

  // Returns the first matching row, or null when none match. If several rows match, the rest are
  // ignored. Rows with fDeleted set are returned too, unlike in findByJob.
  @Override
  public JobUser findByJobAndUser(final String jobUuid, final String userUuid) {
    final String _sql = "select * from tLoc_JobUser where uuid_tUserBusiness = ? AND uuid_tJob = ?";
    final o0_2 _statement = o0_2.j(_sql, 2);
    // userUuid is bound to position 1 because the SQL tests uuid_tUserBusiness before uuid_tJob.
    // The method takes its arguments in the reverse order, so keep the two in step if the SQL
    // changes.
    if (userUuid == null) {
      _statement.u0(1);
    } else {
      _statement.y(1, userUuid);
    }
    if (jobUuid == null) {
      _statement.u0(2);
    } else {
      _statement.y(2, jobUuid);
    }
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = a_2.e(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUserBusiness = a_2.e(_cursor, "uuid_tUserBusiness");
      final int _cursorIndexOfFDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfFLastSeenTs = a_2.e(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = a_2.e(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = a_2.e(_cursor, "uuid_tBusiness");
      final JobUser _result;
      if (_cursor.moveToFirst()) {
        _result = new JobUser();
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
        if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
          _result.uuid_tUserBusiness = null;
        } else {
          _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        // Any nonzero stored value reads as true, not only 1.
        _result.fDeleted = _tmpFDeleted != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fLastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _result.uuid_tBusiness = null;
        } else {
          _result.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed on every path, including a failed read and the null result.
      _cursor.close();
      _statement.q();
    }
  }

  // Replaces oldUserUuid with newUserUuid in uuid_tUserBusiness on every row, across all jobs and
  // businesses, including rows with fDeleted set. A null old value matches nothing, while a null
  // new value sets the column to NULL.
  @Override
  public void updateRole(final String oldUserUuid, final String newUserUuid) {
    this.database.d();
    final n stmt = this.updateUserBusinessStatement.b();
    if (newUserUuid == null) {
      stmt.u0(1);
    } else {
      stmt.y(1, newUserUuid);
    }
    if (oldUserUuid == null) {
      stmt.u0(2);
    } else {
      stmt.y(2, oldUserUuid);
    }
    this.database.e();
    try {
      stmt.B();
      this.database.z();
    } finally {
      this.database.i();
      this.updateUserBusinessStatement.h(stmt);
    }
  }

  @Override
  public void insert(final JobUser user) {
    this.database.d();
    this.database.e();
    try {
      this.insertionAdapter.k(user);
      this.database.z();
    } finally {
      this.database.i();
    }
  }

  // Only rows with fDeleted = 0 are returned. With no ORDER BY, the row order is whatever SQLite
  // produces.
  @Override
  public List<JobUser> findByJob(final String jobUuid) {
    final String _sql = "select * from tLoc_JobUser where uuid_tJob = ? AND fDeleted = 0";
    final o0_2 _statement = o0_2.j(_sql, 1);
    if (jobUuid == null) {
      _statement.u0(1);
    } else {
      _statement.y(1, jobUuid);
    }
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = a_2.e(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUserBusiness = a_2.e(_cursor, "uuid_tUserBusiness");
      final int _cursorIndexOfFDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfFLastSeenTs = a_2.e(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = a_2.e(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = a_2.e(_cursor, "uuid_tBusiness");
      // Capacity is set to the row count so the list need not grow while the rows are added.
      final List<JobUser> _result = new ArrayList<JobUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobUser _item;
        _item = new JobUser();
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
        if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
          _item.uuid_tUserBusiness = null;
        } else {
          _item.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmpFDeleted != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fLastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  // Despite the name, the argument is compared with uuid_tUserBusiness. The method returns
  // uuid_tJob of every matching row whose fDeleted is 0, with the same query as listUuidsByUser.
  @Override
  public List<String> listUuidsByJob(final String userUuid) {
    final String _sql = "SELECT uuid_tJob FROM tLoc_JobUser WHERE uuid_tUserBusiness = ? AND fDeleted = 0";
    final o0_2 _statement = o0_2.j(_sql, 1);
    if (userUuid == null) {
      _statement.u0(1);
    } else {
      _statement.y(1, userUuid);
    }
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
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

  // Returns the row with this uuid, or null. Rows with fDeleted set are included, and a null uuid
  // matches nothing.
  @Override
  public JobUser findByUuid(final String uuid) {
    final String _sql = "select * from tLoc_JobUser where uuid = ?";
    final o0_2 _statement = o0_2.j(_sql, 1);
    if (uuid == null) {
      _statement.u0(1);
    } else {
      _statement.y(1, uuid);
    }
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = a_2.e(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUserBusiness = a_2.e(_cursor, "uuid_tUserBusiness");
      final int _cursorIndexOfFDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfFLastSeenTs = a_2.e(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = a_2.e(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = a_2.e(_cursor, "uuid_tBusiness");
      final JobUser _result;
      if (_cursor.moveToFirst()) {
        _result = new JobUser();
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
        if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
          _result.uuid_tUserBusiness = null;
        } else {
          _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmpFDeleted != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fLastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _result.uuid_tBusiness = null;
        } else {
          _result.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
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
  public List<String> listUuidsByUser(final String userUuid) {
    final String _sql = "select uuid_tJob from tLoc_JobUser where uuid_tUserBusiness = ? AND fDeleted = 0";
    final o0_2 _statement = o0_2.j(_sql, 1);
    if (userUuid == null) {
      _statement.u0(1);
    } else {
      _statement.y(1, userUuid);
    }
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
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

  // Returns at most limit rows with fSyncStatus 1, ordered by fModifiedTs ascending, so the oldest
  // modifications come first. In SQLite a LIMIT of 0 gives an empty list and a negative LIMIT
  // gives all rows.
  @Override
  public List<JobUser> getRecent(final int limit) {
    final String _sql = "SELECT * FROM tLoc_JobUser WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
    final o0_2 _statement = o0_2.j(_sql, 1);
    _statement.V(1, limit);
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = a_2.e(_cursor, "uuid");
      final int _cursorIndexOfUuidTJob = a_2.e(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTUserBusiness = a_2.e(_cursor, "uuid_tUserBusiness");
      final int _cursorIndexOfFDeleted = a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfFLastSeenTs = a_2.e(_cursor, "fLastSeenTs");
      final int _cursorIndexOfUuidTUserCreatedBy = a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = a_2.e(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = a_2.e(_cursor, "uuid_tBusiness");
      final List<JobUser> _result = new ArrayList<JobUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobUser _item;
        _item = new JobUser();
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
        if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
          _item.uuid_tUserBusiness = null;
        } else {
          _item.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
        }
        final int _tmpFDeleted;
        _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        _item.fDeleted = _tmpFDeleted != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fLastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTs);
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  // Returns one entry per uuid_tJob among rows of the business whose fDeleted is 0.
  // userBusinessUUID joins that job's uuid_tUserBusiness values with commas. For example, rows
  // (J1,U1), (J1,U2), (J2,U3) give J1 with "U1,U2" and J2 with "U3". The order inside the joined
  // string is not fixed, and NULL values are left out of it.
  @Override
  public List<JobUserSearchDetail> searchByJob(final String businessUuid) {
    final String _sql = "SELECT uuid_tJob as jobUUID, GROUP_CONCAT(uuid_tUserBusiness) AS userBusinessUUID FROM tLoc_JobUser WHERE fDeleted = 0 AND uuid_tBusiness = ? GROUP BY uuid_tJob";
    final o0_2 _statement = o0_2.j(_sql, 1);
    if (businessUuid == null) {
      _statement.u0(1);
    } else {
      _statement.y(1, businessUuid);
    }
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
    try {
      final List<JobUserSearchDetail> _result = new ArrayList<JobUserSearchDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobUserSearchDetail _item;
        final String _tmpJobUUID;
        if (_cursor.isNull(0)) {
          _tmpJobUUID = null;
        } else {
          _tmpJobUUID = _cursor.getString(0);
        }
        final String _tmpUserBusinessUUID;
        // GROUP_CONCAT yields NULL when every value in the group is NULL, so userBusinessUUID can
        // be null.
        if (_cursor.isNull(1)) {
          _tmpUserBusinessUUID = null;
        } else {
          _tmpUserBusinessUUID = _cursor.getString(1);
        }
        _item = new JobUserSearchDetail(_tmpJobUUID,_tmpUserBusinessUUID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  // Returns uuid_tUserBusiness values, not names, for rows of the job whose fDeleted is 0. Entries
  // may be null.
  @Override
  public List<String> listNamesByJob(final String jobUuid) {
    final String _sql = "SELECT uuid_tUserBusiness from tLoc_JobUser where uuid_tJob = ? AND fDeleted = 0";
    final o0_2 _statement = o0_2.j(_sql, 1);
    if (jobUuid == null) {
      _statement.u0(1);
    } else {
      _statement.y(1, jobUuid);
    }
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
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
}
