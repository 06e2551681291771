package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.BasicAddress;
import gmail.com.snapfixapp.model.Parent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes Parent rows in table tLoc_Parent. The nested BasicAddress is stored flat in
 * columns fAddress1 through std_countries.
 */
public final class ParentDao2 implements ParentDao {
  private final s1.l0_2 __db;

  private final s1.j_2<Parent> __insertionAdapterOfParent;

  private final s1.r0_2 __preparedStmtOfDeleteAll;

  private final s1.r0_2 __preparedStmtOfSetParentsToSynchronized;

  public ParentDao2(final s1.l0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfParent = new s1.j_2<Parent>(__db) {
      @Override
      public String e() {
        // The column order here fixes bind positions 1 to 23 in i() below. Adding or moving a
        // column means renumbering every bind after it. INSERT OR REPLACE overwrites a row that
        // conflicts on a unique constraint rather than failing.
        return "INSERT OR REPLACE INTO `tLoc_Parent` (`uuid`,`fName`,`fAddress`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fCustomerType`,`fCustomerTypeTs`,`parent_admin`,`fImage`,`region`,`php_base_url`,`py_base_url`,`display_user_contact_data`,`fSyncStatus`,`fAddress1`,`fAddress2`,`fPostalCode`,`fCity`,`fState`,`std_countries`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(final w1.n stmt, final Parent value) {
        if (value.uuid == null) {
          stmt.u0(1);
        } else {
          stmt.y(1, value.uuid);
        }
        if (value.fName == null) {
          stmt.u0(2);
        } else {
          stmt.y(2, value.fName);
        }
        if (value.fAddress == null) {
          stmt.u0(3);
        } else {
          stmt.y(3, value.fAddress);
        }
        // Booleans are stored as 1 or 0. Readers treat any nonzero value as true.
        final int _tmp = value.fDeleted ? 1 : 0;
        stmt.V(4, _tmp);
        stmt.V(5, value.fCreatedTs);
        stmt.V(6, value.fModifiedTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.u0(7);
        } else {
          stmt.y(7, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          stmt.u0(8);
        } else {
          stmt.y(8, value.uuid_tUser_ModifiedBy);
        }
        if (value.fCustomerType == null) {
          stmt.u0(9);
        } else {
          stmt.y(9, value.fCustomerType);
        }
        stmt.V(10, value.fCustomerTypeTs);
        final int _tmp_1 = value.isAccountAdmin ? 1 : 0;
        stmt.V(11, _tmp_1);
        if (value.fImage == null) {
          stmt.u0(12);
        } else {
          stmt.y(12, value.fImage);
        }
        if (value.region == null) {
          stmt.u0(13);
        } else {
          stmt.y(13, value.region);
        }
        if (value.phpBaseUrl == null) {
          stmt.u0(14);
        } else {
          stmt.y(14, value.phpBaseUrl);
        }
        if (value.pyBaseUrl == null) {
          stmt.u0(15);
        } else {
          stmt.y(15, value.pyBaseUrl);
        }
        stmt.V(16, value.displayUserContactData);
        stmt.V(17, value.fSyncStatus);
        // A null basicAddress is written as six NULL columns. Readers turn six NULLs back into a
        // null basicAddress, so an address whose fields are all null is read back as null, not as
        // an empty object.
        if (value.basicAddress != null) {
          if (value.basicAddress.fAddress1 == null) {
            stmt.u0(18);
          } else {
            stmt.y(18, value.basicAddress.fAddress1);
          }
          if (value.basicAddress.fAddress2 == null) {
            stmt.u0(19);
          } else {
            stmt.y(19, value.basicAddress.fAddress2);
          }
          if (value.basicAddress.fPostalCode == null) {
            stmt.u0(20);
          } else {
            stmt.y(20, value.basicAddress.fPostalCode);
          }
          if (value.basicAddress.fCity == null) {
            stmt.u0(21);
          } else {
            stmt.y(21, value.basicAddress.fCity);
          }
          if (value.basicAddress.fState == null) {
            stmt.u0(22);
          } else {
            stmt.y(22, value.basicAddress.fState);
          }
          if (value.basicAddress.stdCountries == null) {
            stmt.u0(23);
          } else {
            stmt.y(23, value.basicAddress.stdCountries);
          }
        } else {
          stmt.u0(18);
          stmt.u0(19);
          stmt.u0(20);
          stmt.u0(21);
          stmt.u0(22);
          stmt.u0(23);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new s1.r0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM tLoc_Parent";
        return _query;
      }
    };
    this.__preparedStmtOfSetParentsToSynchronized = new s1.r0_2(__db) {
      @Override
      public String e() {
        // Only rows whose status is exactly 3 become 1. Rows with any other status are left as
        // they are.
        final String _query = "UPDATE tLoc_Parent SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Parent parent) {
    // Each write sits inside a try/finally so that __db.i() runs even when the write throws.
    // __db.z() is reached only on success.
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfParent.k(parent);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insertAll(final ArrayList<Parent> parent) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfParent.j(parent);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    // The statement taken from b() is handed back through h() in the finally block, after
    // __db.i(), whether or not the delete succeeds.
    final w1.n _stmt = __preparedStmtOfDeleteAll.b();
    __db.e();
    try {
      _stmt.B();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.h(_stmt);
    }
  }

  /**
   * Returns every non-deleted parent whose uuid is not in the list. The result is ordered however
   * SQLite returns it.
   */
  @Override
  public List<Parent> getParentsExcluding(final ArrayList<String> _uuidExclusion) {
    final StringBuilder _stringBuilder = u1.d_2.b();
    _stringBuilder.append("SELECT * FROM tLoc_Parent where fDeleted = 0 AND uuid NOT IN (");
    final int _inputSize = _uuidExclusion.size();
    // One placeholder is appended per list element, so the argument count equals the list size.
    // For example, 3 uuids give 3 slots, bound in list order at 1 to 3.
    u1.d_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final s1.o0_2 _statement = s1.o0_2.j(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _uuidExclusion) {
      // A null element binds SQL NULL. NOT IN against a list that holds NULL is never true, so
      // such a call returns no rows.
      if (_item == null) {
        _statement.u0(_argIndex);
      } else {
        _statement.y(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.d();
    // The cursor and the statement are both released in the finally block, including when mapping
    // a row throws.
    final Cursor _cursor = u1.b_2.b(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query uses SELECT *. The table's physical column
      // order therefore does not matter, but every name here must exist in the result.
      final int _cursorIndexOfUuid = u1.a_2.e(_cursor, "uuid");
      final int _cursorIndexOfFName = u1.a_2.e(_cursor, "fName");
      final int _cursorIndexOfFAddress = u1.a_2.e(_cursor, "fAddress");
      final int _cursorIndexOfFDeleted = u1.a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = u1.a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = u1.a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = u1.a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = u1.a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFCustomerType = u1.a_2.e(_cursor, "fCustomerType");
      final int _cursorIndexOfFCustomerTypeTs = u1.a_2.e(_cursor, "fCustomerTypeTs");
      // The column parent_admin fills the field isAccountAdmin. The names differ on purpose of the
      // mapping and must stay paired.
      final int _cursorIndexOfIsAccountAdmin = u1.a_2.e(_cursor, "parent_admin");
      final int _cursorIndexOfFImage = u1.a_2.e(_cursor, "fImage");
      final int _cursorIndexOfRegion = u1.a_2.e(_cursor, "region");
      final int _cursorIndexOfPhpBaseUrl = u1.a_2.e(_cursor, "php_base_url");
      final int _cursorIndexOfPyBaseUrl = u1.a_2.e(_cursor, "py_base_url");
      final int _cursorIndexOfDisplayUserContactData = u1.a_2.e(_cursor, "display_user_contact_data");
      final int _cursorIndexOfFSyncStatus = u1.a_2.e(_cursor, "fSyncStatus");
      final int _cursorIndexOfFAddress1 = u1.a_2.e(_cursor, "fAddress1");
      final int _cursorIndexOfFAddress2 = u1.a_2.e(_cursor, "fAddress2");
      final int _cursorIndexOfFPostalCode = u1.a_2.e(_cursor, "fPostalCode");
      final int _cursorIndexOfFCity = u1.a_2.e(_cursor, "fCity");
      final int _cursorIndexOfFState = u1.a_2.e(_cursor, "fState");
      final int _cursorIndexOfStdCountries = u1.a_2.e(_cursor, "std_countries");
      // Capacity comes from the row count, so the list does not grow while rows are added.
      final List<Parent> _result = new ArrayList<Parent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BasicAddress _tmpBasicAddress;
        // The address is built only when at least one of its six columns is non-null. This mirrors
        // the all-NULL write in i().
        if (_cursor.isNull(_cursorIndexOfFAddress1)
            && _cursor.isNull(_cursorIndexOfFAddress2) 
                && _cursor.isNull(_cursorIndexOfFPostalCode)
                    && _cursor.isNull(_cursorIndexOfFCity)
                        && _cursor.isNull(_cursorIndexOfFState)
                            && _cursor.isNull(_cursorIndexOfStdCountries)) {
          _tmpBasicAddress = null;
        } else {
          _tmpBasicAddress = new BasicAddress();
          if (_cursor.isNull(_cursorIndexOfFAddress1)) {
            _tmpBasicAddress.fAddress1 = null;
          } else {
            _tmpBasicAddress.fAddress1 = _cursor.getString(_cursorIndexOfFAddress1);
          }
          if (_cursor.isNull(_cursorIndexOfFAddress2)) {
            _tmpBasicAddress.fAddress2 = null;
          } else {
            _tmpBasicAddress.fAddress2 = _cursor.getString(_cursorIndexOfFAddress2);
          }
          if (_cursor.isNull(_cursorIndexOfFPostalCode)) {
            _tmpBasicAddress.fPostalCode = null;
          } else {
            _tmpBasicAddress.fPostalCode = _cursor.getString(_cursorIndexOfFPostalCode);
          }
          if (_cursor.isNull(_cursorIndexOfFCity)) {
            _tmpBasicAddress.fCity = null;
          } else {
            _tmpBasicAddress.fCity = _cursor.getString(_cursorIndexOfFCity);
          }
          if (_cursor.isNull(_cursorIndexOfFState)) {
            _tmpBasicAddress.fState = null;
          } else {
            _tmpBasicAddress.fState = _cursor.getString(_cursorIndexOfFState);
          }
          if (_cursor.isNull(_cursorIndexOfStdCountries)) {
            _tmpBasicAddress.stdCountries = null;
          } else {
            _tmpBasicAddress.stdCountries = _cursor.getString(_cursorIndexOfStdCountries);
          }
        }
        final Parent _item_1 = new Parent();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item_1.uuid = null;
        } else {
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item_1.fName = null;
        } else {
          _item_1.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFAddress)) {
          _item_1.fAddress = null;
        } else {
          _item_1.fAddress = _cursor.getString(_cursorIndexOfFAddress);
        }
        final int _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _item_1.fDeleted = _tmp != 0;
        _item_1.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item_1.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _item_1.uuid_tUser_CreatedBy = null;
        } else {
          _item_1.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _item_1.uuid_tUser_ModifiedBy = null;
        } else {
          _item_1.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        if (_cursor.isNull(_cursorIndexOfFCustomerType)) {
          _item_1.fCustomerType = null;
        } else {
          _item_1.fCustomerType = _cursor.getString(_cursorIndexOfFCustomerType);
        }
        _item_1.fCustomerTypeTs = _cursor.getLong(_cursorIndexOfFCustomerTypeTs);
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccountAdmin);
        _item_1.isAccountAdmin = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _item_1.fImage = null;
        } else {
          _item_1.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _item_1.region = null;
        } else {
          _item_1.region = _cursor.getString(_cursorIndexOfRegion);
        }
        if (_cursor.isNull(_cursorIndexOfPhpBaseUrl)) {
          _item_1.phpBaseUrl = null;
        } else {
          _item_1.phpBaseUrl = _cursor.getString(_cursorIndexOfPhpBaseUrl);
        }
        if (_cursor.isNull(_cursorIndexOfPyBaseUrl)) {
          _item_1.pyBaseUrl = null;
        } else {
          _item_1.pyBaseUrl = _cursor.getString(_cursorIndexOfPyBaseUrl);
        }
        _item_1.displayUserContactData = _cursor.getInt(_cursorIndexOfDisplayUserContactData);
        _item_1.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _item_1.basicAddress = _tmpBasicAddress;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public Parent getParent(final String _uuid) {
    final String _sql = "select * from tLoc_Parent where uuid = ?";
    final s1.o0_2 _statement = s1.o0_2.j(_sql, 1);
    int _argIndex = 1;
    if (_uuid == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, _uuid);
    }
    __db.d();
    final Cursor _cursor = u1.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = u1.a_2.e(_cursor, "uuid");
      final int _cursorIndexOfFName = u1.a_2.e(_cursor, "fName");
      final int _cursorIndexOfFAddress = u1.a_2.e(_cursor, "fAddress");
      final int _cursorIndexOfFDeleted = u1.a_2.e(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = u1.a_2.e(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = u1.a_2.e(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = u1.a_2.e(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = u1.a_2.e(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFCustomerType = u1.a_2.e(_cursor, "fCustomerType");
      final int _cursorIndexOfFCustomerTypeTs = u1.a_2.e(_cursor, "fCustomerTypeTs");
      final int _cursorIndexOfIsAccountAdmin = u1.a_2.e(_cursor, "parent_admin");
      final int _cursorIndexOfFImage = u1.a_2.e(_cursor, "fImage");
      final int _cursorIndexOfRegion = u1.a_2.e(_cursor, "region");
      final int _cursorIndexOfPhpBaseUrl = u1.a_2.e(_cursor, "php_base_url");
      final int _cursorIndexOfPyBaseUrl = u1.a_2.e(_cursor, "py_base_url");
      final int _cursorIndexOfDisplayUserContactData = u1.a_2.e(_cursor, "display_user_contact_data");
      final int _cursorIndexOfFSyncStatus = u1.a_2.e(_cursor, "fSyncStatus");
      final int _cursorIndexOfFAddress1 = u1.a_2.e(_cursor, "fAddress1");
      final int _cursorIndexOfFAddress2 = u1.a_2.e(_cursor, "fAddress2");
      final int _cursorIndexOfFPostalCode = u1.a_2.e(_cursor, "fPostalCode");
      final int _cursorIndexOfFCity = u1.a_2.e(_cursor, "fCity");
      final int _cursorIndexOfFState = u1.a_2.e(_cursor, "fState");
      final int _cursorIndexOfStdCountries = u1.a_2.e(_cursor, "std_countries");
      final Parent _result;
      if (_cursor.moveToFirst()) {
        final BasicAddress _tmpBasicAddress;
        if (_cursor.isNull(_cursorIndexOfFAddress1)
            && _cursor.isNull(_cursorIndexOfFAddress2) 
                && _cursor.isNull(_cursorIndexOfFPostalCode)
                    && _cursor.isNull(_cursorIndexOfFCity)
                        && _cursor.isNull(_cursorIndexOfFState)
                            && _cursor.isNull(_cursorIndexOfStdCountries)) {
          _tmpBasicAddress = null;
        } else {
          _tmpBasicAddress = new BasicAddress();
          if (_cursor.isNull(_cursorIndexOfFAddress1)) {
            _tmpBasicAddress.fAddress1 = null;
          } else {
            _tmpBasicAddress.fAddress1 = _cursor.getString(_cursorIndexOfFAddress1);
          }
          if (_cursor.isNull(_cursorIndexOfFAddress2)) {
            _tmpBasicAddress.fAddress2 = null;
          } else {
            _tmpBasicAddress.fAddress2 = _cursor.getString(_cursorIndexOfFAddress2);
          }
          if (_cursor.isNull(_cursorIndexOfFPostalCode)) {
            _tmpBasicAddress.fPostalCode = null;
          } else {
            _tmpBasicAddress.fPostalCode = _cursor.getString(_cursorIndexOfFPostalCode);
          }
          if (_cursor.isNull(_cursorIndexOfFCity)) {
            _tmpBasicAddress.fCity = null;
          } else {
            _tmpBasicAddress.fCity = _cursor.getString(_cursorIndexOfFCity);
          }
          if (_cursor.isNull(_cursorIndexOfFState)) {
            _tmpBasicAddress.fState = null;
          } else {
            _tmpBasicAddress.fState = _cursor.getString(_cursorIndexOfFState);
          }
          if (_cursor.isNull(_cursorIndexOfStdCountries)) {
            _tmpBasicAddress.stdCountries = null;
          } else {
            _tmpBasicAddress.stdCountries = _cursor.getString(_cursorIndexOfStdCountries);
          }
        }
        _result = new Parent();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _result.fName = null;
        } else {
          _result.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFAddress)) {
          _result.fAddress = null;
        } else {
          _result.fAddress = _cursor.getString(_cursorIndexOfFAddress);
        }
        final int _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmp != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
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
        if (_cursor.isNull(_cursorIndexOfFCustomerType)) {
          _result.fCustomerType = null;
        } else {
          _result.fCustomerType = _cursor.getString(_cursorIndexOfFCustomerType);
        }
        _result.fCustomerTypeTs = _cursor.getLong(_cursorIndexOfFCustomerTypeTs);
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccountAdmin);
        _result.isAccountAdmin = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _result.fImage = null;
        } else {
          _result.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _result.region = null;
        } else {
          _result.region = _cursor.getString(_cursorIndexOfRegion);
        }
        if (_cursor.isNull(_cursorIndexOfPhpBaseUrl)) {
          _result.phpBaseUrl = null;
        } else {
          _result.phpBaseUrl = _cursor.getString(_cursorIndexOfPhpBaseUrl);
        }
        if (_cursor.isNull(_cursorIndexOfPyBaseUrl)) {
          _result.pyBaseUrl = null;
        } else {
          _result.pyBaseUrl = _cursor.getString(_cursorIndexOfPyBaseUrl);
        }
        _result.displayUserContactData = _cursor.getInt(_cursorIndexOfDisplayUserContactData);
        _result.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _result.basicAddress = _tmpBasicAddress;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  // Parent the user has the most businesses in, skipping the excluded parents.
  @Override
  public String getMostUsedParentUuid(final String _userUuid, final ArrayList<String> _uuidExclusion) {
    // The user uuid takes slot 1 and the exclusions take slots 2 onward. For example, 2 exclusions
    // give 3 arguments, bound at 1, 2 and 3.
    final StringBuilder _stringBuilder = u1.d_2.b();
    _stringBuilder.append("SELECT b.uuid_tParent AS parentUUID FROM tLoc_UserBusiness AS a ");
    _stringBuilder.append("INNER JOIN tLoc_Business AS b ON a.uuid_tBusiness = b.uuid ");
    _stringBuilder.append("INNER JOIN tLoc_Parent AS c ON c.uuid = b.uuid_tParent ");
    _stringBuilder.append("WHERE a.uuid_tUser = ");
    _stringBuilder.append("?");
    // Deleted links and deleted businesses are skipped. The joined parent's own fDeleted is not
    // checked here, unlike in getUserParentUuids.
    _stringBuilder.append(" AND b.fDeleted = 0 AND a.fDeleted = 0 ");
    _stringBuilder.append("AND b.uuid_tParent NOT IN (");
    final int _inputSize = _uuidExclusion.size();
    u1.d_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Parents are ranked by how many of the user's business links they have, and only the top one
    // is kept. When two parents tie, SQLite picks either.
    _stringBuilder.append(" GROUP BY b.uuid_tParent ORDER BY COUNT(*) DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final s1.o0_2 _statement = s1.o0_2.j(_sql, _argCount);
    int _argIndex = 1;
    // A null user uuid binds NULL. a.uuid_tUser = NULL matches nothing, so the result is then
    // null.
    if (_userUuid == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, _userUuid);
    }
    // Resetting to 2 keeps the exclusion binds right after the user uuid, matching the placeholder
    // order in the SQL.
    _argIndex = 2;
    for (String _item : _uuidExclusion) {
      if (_item == null) {
        _statement.u0(_argIndex);
      } else {
        _statement.y(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.d();
    final Cursor _cursor = u1.b_2.b(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // The result is null both when no row exists and when the selected parent uuid is NULL.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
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
  public List<String> getUserParentUuids(final String _userUUID) {
    // The filters sit in the ON clause of an inner join, which gives the same rows as a WHERE
    // clause. GROUP BY returns each parent once, however many of its businesses the user is linked
    // to.
    final String _sql = "select c.uuid as parentUUID from tLoc_UserBusiness as a INNER JOIN tLoc_Business as b on a.uuid_tBusiness = b.uuid INNER JOIN tLoc_Parent as c on c.uuid = b.uuid_tParent and a.uuid_tUser = ? and b.fDeleted = 0 and a.fDeleted = 0 and c.fDeleted = 0 GROUP by parentUUID";
    final s1.o0_2 _statement = s1.o0_2.j(_sql, 1);
    int _argIndex = 1;
    if (_userUUID == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, _userUUID);
    }
    __db.d();
    final Cursor _cursor = u1.b_2.b(__db, _statement, false, null);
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
  public void setParentsToSynchronized() {
    __db.d();
    final w1.n _stmt = __preparedStmtOfSetParentsToSynchronized.b();
    __db.e();
    try {
      _stmt.B();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfSetParentsToSynchronized.h(_stmt);
    }
  }

  @Override
  public List<String> getParentUuidsByRegion(final String region) {
    // A null region binds NULL, and region = NULL matches nothing, so the result is an empty list
    // rather than the parents with no region.
    final String _sql = "select uuid from tLoc_Parent where fDeleted = 0 AND region = ?";
    final s1.o0_2 _statement = s1.o0_2.j(_sql, 1);
    int _argIndex = 1;
    if (region == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.y(_argIndex, region);
    }
    __db.d();
    final Cursor _cursor = u1.b_2.b(__db, _statement, false, null);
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
  public List<String> getParentUuids() {
    // No arguments are bound, so the statement is created with 0 slots.
    final String _sql = "select uuid from tLoc_Parent where fDeleted = 0";
    final s1.o0_2 _statement = s1.o0_2.j(_sql, 0);
    __db.d();
    final Cursor _cursor = u1.b_2.b(__db, _statement, false, null);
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

  /**
   * The returned list is empty and immutable, so callers cannot add to it.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
