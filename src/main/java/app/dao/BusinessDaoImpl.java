/*
 * Maps the tLoc_Business table to Business objects and back through Room's SQLite helpers,
 * covering full-row writes, single-column updates and read queries. Most writes go through one
 * INSERT OR REPLACE adapter or through six reusable statements, all built in the constructor over
 * the same RoomDatabase. Each of these writes runs in its own transaction, which commits only if
 * the statement finishes without throwing. Reads bind their arguments into a pooled
 * RoomSQLiteQuery and copy each cursor row into a Business, a view-data object, a count or a uuid
 * string. They then close the cursor and return the query to the pool. Many public methods only
 * forward to one of these core methods.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.BusinessListViewData;
import gmail.com.snapfixapp.model.BusinessUpdateCountData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method blocks the calling thread while SQLite runs. All state is the database reference
 * and the statement holders made once in the constructor.
 */
public final class BusinessDaoImpl implements app.dao.BusinessDao {
  /**
   * Every adapter, statement, query and transaction here runs on this one database, so a
   * transaction opened here also covers other DAOs on the same instance.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Writes whole Business rows. saveAll and insert use it directly, and save and updateBusiness
   * reach it through insert.
   */
  private final androidx.room.EntityInsertionAdapter<Business> insertionAdapter;

  /**
   * Removes every row of the table. Only clearAll runs it.
   */
  private final androidx.room.SharedSQLiteStatement clearStatement;

  /**
   * Sets is_all_job_loaded to 1 for one uuid. It is run by setAllJobLoaded and, through it, by
   * setAllJobsLoaded, deleteByBusinessUuid and refreshForBusiness.
   */
  private final androidx.room.SharedSQLiteStatement setAllJobLoadedStatement;

  /**
   * Overwrites fLastSeenTS for one uuid. It is run by updateLastSeenTs.
   */
  private final androidx.room.SharedSQLiteStatement updateLastSeenStatement;

  /**
   * Overwrites fImage for one uuid. It is run by updateImage.
   */
  private final androidx.room.SharedSQLiteStatement updateImageStatement;

  /**
   * Overwrites fSyncStatus for one uuid with a caller-given value. It is run by updateSyncStatus.
   */
  private final androidx.room.SharedSQLiteStatement updateSyncStatusStatement;

  /**
   * Changes fSyncStatus from 3 to 1 on every row that has it, with no uuid filter. deleteAll runs
   * it.
   */
  private final androidx.room.SharedSQLiteStatement markSyncedStatement;

  /**
   * Only builds the statement holders; nothing touches SQLite yet. Each holder compiles its SQL
   * when first acquired and then hands out that compiled statement whenever it is free.
   */
  public BusinessDaoImpl(final androidx.room.RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Business>(database) {
      @Override
      public String createQuery() {
        // The order of the column list fixes placeholder positions 1 to 23, and bind below must
        // use the same positions. Adding or moving a column means changing both together. OR
        // REPLACE makes a row that clashes on a primary or unique key be deleted and the new one
        // inserted, so writing an existing key overwrites the whole row instead of failing.
        return "INSERT OR REPLACE INTO `tLoc_Business` (`id`,`uuid`,`uuid_tParent`,`fName`,`fAddress`,`fContact`,`fPhone`,`fEmail`,`fWebsite`,`fDeleted`,`fImage`,`fInActive`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`fLastSeenTS`,`fGuideJson`,`recent_job_chat_ts`,`is_all_job_loaded`,`offset`,`enum_BusinessType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final Business entity) {
        statement.bindLong(1, entity.id);
        // Each nullable string binds SQL NULL explicitly, because Android's bindString throws on a
        // null value.
        if (entity.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uuid);
        }
        if (entity.uuid_tParent == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uuid_tParent);
        }
        if (entity.fName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.fName);
        }
        if (entity.fAddress == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.fAddress);
        }
        if (entity.fContact == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.fContact);
        }
        if (entity.fPhone == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.fPhone);
        }
        if (entity.fEmail == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.fEmail);
        }
        if (entity.fWebsite == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.fWebsite);
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers turn any non-zero value back into true.
        _tmp = entity.fDeleted ? 1 : 0;
        statement.bindLong(10, _tmp);
        if (entity.fImage == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.fImage);
        }
        final int _tmp_1;
        _tmp_1 = entity.fInActive ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        statement.bindLong(13, entity.fCreatedTs);
        statement.bindLong(14, entity.fModifiedTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.uuid_tUser_ModifiedBy);
        }
        statement.bindLong(17, entity.fSyncStatus);
        // The lastSeenTS field fills the fLastSeenTS column, which updateLastSeenTs rewrites and
        // getUpdateCounts compares job timestamps against.
        statement.bindLong(18, entity.lastSeenTS);
        if (entity.fGuideJson == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.fGuideJson);
        }
        // The field name and the column name differ here (recentSyleDorTs goes to
        // recent_job_chat_ts), so the readers look this column up by its column name.
        statement.bindLong(20, entity.recentSyleDorTs);
        // Stored as a plain integer. setAllJobLoaded later forces it to 1, and countByUser reports
        // it.
        statement.bindLong(21, entity.isAllJobLoaded);
        statement.bindLong(22, entity.offset);
        if (entity.enum_businessType == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.enum_businessType);
        }
      }
    };
    // Built like the other statements; it has no placeholders, so nothing is bound before it runs.
    this.clearStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_Business";
        return _query;
      }
    };
    this.setAllJobLoadedStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Only the uuid is bound. The value 1 is fixed in the SQL, so this statement can never
        // clear the flag.
        final String _query = "UPDATE tLoc_Business SET is_all_job_loaded = 1 WHERE uuid = ?";
        return _query;
      }
    };
    this.updateLastSeenStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Business SET fLastSeenTS = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.updateImageStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Business SET fImage = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.updateSyncStatusStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Business SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.markSyncedStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Every row with status 3 changes, whatever its uuid. Rows with status 0 or 3 are also the
        // ones getUnsynced skips.
        final String _query = "UPDATE tLoc_Business SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column here maps to a String, long, int or boolean, and
   * these bind without a TypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<Business> businessList) {
    // Room's check against running this blocking call while a suspending transaction is active
    // elsewhere. It throws instead of proceeding.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(businessList);
      this.database.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. After an exception it
      // rolls back.
      this.database.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    this.database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if another caller holds it.
    // The release in finally returns it for reuse even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    this.database.beginTransaction();
    try {
      // The affected-row count that executeUpdateDelete returns is discarded. An empty table is
      // not an error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearStatement.release(_stmt);
    }
  }

  @Override
  public void updateSyncStatus(final String uuid, final int status) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateSyncStatusStatement.acquire();
    _stmt.bindLong(1, status);
    if (uuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uuid);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateSyncStatusStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.markSyncedStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.markSyncedStatement.release(_stmt);
    }
  }

  @Override
  public void updateImage(final String uuid, final String image) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateImageStatement.acquire();
    if (image == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, image);
    }
    if (uuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uuid);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateImageStatement.release(_stmt);
    }
  }

  @Override
  public void updateLastSeenTs(final String uuid, final long ts) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateLastSeenStatement.acquire();
    _stmt.bindLong(1, ts);
    if (uuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uuid);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateLastSeenStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final Business b) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(b);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<BusinessUpdateCountData> getUpdateCounts(final long timestamp) {
    // The WHERE conditions on b throw away the rows the left join adds for businesses without
    // jobs. A business with no qualifying job is therefore missing from the result, not reported
    // with 0. Example: fLastSeenTS 100 and two qualifying jobs with fSyleDorModifiedTs 150 and 90
    // give updateCount 1.
    final String _sql = "select a.uuid, count(b.uuid) as updateCount from tLoc_Business as a left join tLoc_Job as b on a.uuid = b.uuid_tBusiness where b.fSyleDorModifiedTs > a.fLastSeenTS and b.fArchived = 0 AND b.fCreated = 1 AND b.fDeleted = 0 AND a.fDeleted = 0 AND b.fCreatedTs < ? group by a.uuid";
    // A pooled query with one argument slot. The release in finally returns it to the pool, so it
    // must not be used after this method returns.
    final androidx.room.RoomSQLiteQuery pageRequest = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The only argument. It keeps jobs whose fCreatedTs is strictly below timestamp and has no
    // effect on the business rows.
    pageRequest.bindLong(_argIndex, timestamp);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, pageRequest, false, null);
    try {
      // getCount sizes the list up front. Each grouped business gives one entry.
      final List<BusinessUpdateCountData> _result = new ArrayList<BusinessUpdateCountData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BusinessUpdateCountData _item;
        final String _tmpUuid;
        if (_cursor.isNull(0)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(0);
        }
        final int _tmpUpdateCount;
        _tmpUpdateCount = _cursor.getInt(1);
        _item = new BusinessUpdateCountData(_tmpUuid,_tmpUpdateCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      pageRequest.release();
    }
  }

  @Override
  public void setAllJobLoaded(final String uuid) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.setAllJobLoadedStatement.acquire();
    if (uuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uuid);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.setAllJobLoadedStatement.release(_stmt);
    }
  }

  @Override
  public List<String> listIdsByUser(final String userUuid, final String parentUuid) {
    // NOT LIKE '%asset%' rejects any type that contains asset anywhere, in any letter case, such
    // as 'Asset' or 'subasset'. A NULL type makes the test NULL, so that row is also left out.
    final String _sql = "SELECT tlb.uuid FROM tLoc_Business AS tlb LEFT JOIN tloc_userbusiness AS tlub ON tlub.uuid_tBusiness = tlb.uuid WHERE tlub.uuid_tUser = ? AND tlub.fDeleted = 0 AND tlb.fDeleted = 0 AND tlb.fInActive = 0 AND tlb.enum_BusinessType NOT LIKE '%asset%' COLLATE NOCASE AND tlb.uuid_tParent = ?";
    final androidx.room.RoomSQLiteQuery pageRequest = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userUuid == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, userUuid);
    }
    _argIndex = 2;
    if (parentUuid == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, parentUuid);
    }
    this.database.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested. The cursor is read directly and
    // closed in finally.
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, pageRequest, false, null);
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
      pageRequest.release();
    }
  }

  @Override
  public List<Business> getUnsynced(final int count) {
    final String _sql = "SELECT * FROM tLoc_Business WHERE fSyncStatus != 0 AND fSyncStatus != 3 ORDER BY fModifiedTs LIMIT ?";
    final androidx.room.RoomSQLiteQuery pageRequest = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    pageRequest.bindLong(_argIndex, count);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, pageRequest, false, null);
    try {
      // Column indices are looked up once per query, by name. getColumnIndexOrThrow fails at once
      // if the table lacks a column this mapping reads.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTParent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tParent");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fContact");
      final int _cursorIndexOfFPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fPhone");
      final int _cursorIndexOfFEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fEmail");
      final int _cursorIndexOfFWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fWebsite");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfFInActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fInActive");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFLastSeenTS = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fLastSeenTS");
      final int _cursorIndexOfFGuideJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fGuideJson");
      final int _cursorIndexOfRecentSyleDorTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_job_chat_ts");
      final int _cursorIndexOfIsAllJobLoaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_all_job_loaded");
      final int _cursorIndexOfOffset = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfEnumBusinessType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "enum_BusinessType");
      // Each row becomes a new Business whose every field is set from the row.
      final List<Business> _result = new ArrayList<Business>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Business _item;
        _item = new Business();
        // Numeric columns are read without an isNull check, so a stored NULL comes back as 0.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTParent)) {
          _item.uuid_tParent = null;
        } else {
          _item.uuid_tParent = _cursor.getString(_cursorIndexOfUuidTParent);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        if (_cursor.isNull(_cursorIndexOfFAddress)) {
          _item.fAddress = null;
        } else {
          _item.fAddress = _cursor.getString(_cursorIndexOfFAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFContact)) {
          _item.fContact = null;
        } else {
          _item.fContact = _cursor.getString(_cursorIndexOfFContact);
        }
        if (_cursor.isNull(_cursorIndexOfFPhone)) {
          _item.fPhone = null;
        } else {
          _item.fPhone = _cursor.getString(_cursorIndexOfFPhone);
        }
        if (_cursor.isNull(_cursorIndexOfFEmail)) {
          _item.fEmail = null;
        } else {
          _item.fEmail = _cursor.getString(_cursorIndexOfFEmail);
        }
        if (_cursor.isNull(_cursorIndexOfFWebsite)) {
          _item.fWebsite = null;
        } else {
          _item.fWebsite = _cursor.getString(_cursorIndexOfFWebsite);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        // Any non-zero stored integer reads as true.
        _item.fDeleted = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _item.fImage = null;
        } else {
          _item.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFInActive);
        _item.fInActive = _tmp_1 != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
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
        _item.lastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTS);
        if (_cursor.isNull(_cursorIndexOfFGuideJson)) {
          _item.fGuideJson = null;
        } else {
          _item.fGuideJson = _cursor.getString(_cursorIndexOfFGuideJson);
        }
        // Read from recent_job_chat_ts, the column insert writes this field to.
        _item.recentSyleDorTs = _cursor.getLong(_cursorIndexOfRecentSyleDorTs);
        _item.isAllJobLoaded = _cursor.getInt(_cursorIndexOfIsAllJobLoaded);
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        if (_cursor.isNull(_cursorIndexOfEnumBusinessType)) {
          _item.enum_businessType = null;
        } else {
          _item.enum_businessType = _cursor.getString(_cursorIndexOfEnumBusinessType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      pageRequest.release();
    }
  }

  @Override
  public String findDuplicateAssetName(final String name, final String parentId) {
    final String _sql = "select uuid from tLoc_Business where fName = ? COLLATE NOCASE AND enum_BusinessType = 'asset' COLLATE NOCASE AND uuid_tParent = ?  AND fDeleted = 0";
    final androidx.room.RoomSQLiteQuery pageRequest = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (parentId == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, parentId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, pageRequest, false, null);
    try {
      final String _result;
      // Only the first row is read. No row gives null, the same value a NULL uuid gives, so
      // callers cannot tell these two cases apart.
      if (_cursor.moveToFirst()) {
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
      pageRequest.release();
    }
  }

  @Override
  public String findDuplicateTaskName(final String address, final String parentId) {
    final String _sql = "select uuid from tLoc_Business where fName = ? COLLATE NOCASE AND enum_BusinessType not like '%asset%' COLLATE NOCASE AND uuid_tParent = ? AND fDeleted =0";
    final androidx.room.RoomSQLiteQuery pageRequest = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (address == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, address);
    }
    _argIndex = 2;
    if (parentId == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, parentId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, pageRequest, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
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
      pageRequest.release();
    }
  }

  @Override
  public Business findByUuid(final String uuid) {
    final String _sql = "select * from tLoc_Business where uuid = ? AND fDeleted=0";
    final androidx.room.RoomSQLiteQuery pageRequest = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, uuid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, pageRequest, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTParent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tParent");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fAddress");
      final int _cursorIndexOfFContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fContact");
      final int _cursorIndexOfFPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fPhone");
      final int _cursorIndexOfFEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fEmail");
      final int _cursorIndexOfFWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fWebsite");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fImage");
      final int _cursorIndexOfFInActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fInActive");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfFLastSeenTS = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fLastSeenTS");
      final int _cursorIndexOfFGuideJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fGuideJson");
      final int _cursorIndexOfRecentSyleDorTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_job_chat_ts");
      final int _cursorIndexOfIsAllJobLoaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_all_job_loaded");
      final int _cursorIndexOfOffset = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfEnumBusinessType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "enum_BusinessType");
      // Stays null unless a row exists. In that case every field is filled exactly as in
      // getUnsynced.
      final Business _result;
      if (_cursor.moveToFirst()) {
        _result = new Business();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTParent)) {
          _result.uuid_tParent = null;
        } else {
          _result.uuid_tParent = _cursor.getString(_cursorIndexOfUuidTParent);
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
        if (_cursor.isNull(_cursorIndexOfFContact)) {
          _result.fContact = null;
        } else {
          _result.fContact = _cursor.getString(_cursorIndexOfFContact);
        }
        if (_cursor.isNull(_cursorIndexOfFPhone)) {
          _result.fPhone = null;
        } else {
          _result.fPhone = _cursor.getString(_cursorIndexOfFPhone);
        }
        if (_cursor.isNull(_cursorIndexOfFEmail)) {
          _result.fEmail = null;
        } else {
          _result.fEmail = _cursor.getString(_cursorIndexOfFEmail);
        }
        if (_cursor.isNull(_cursorIndexOfFWebsite)) {
          _result.fWebsite = null;
        } else {
          _result.fWebsite = _cursor.getString(_cursorIndexOfFWebsite);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFDeleted);
        _result.fDeleted = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfFImage)) {
          _result.fImage = null;
        } else {
          _result.fImage = _cursor.getString(_cursorIndexOfFImage);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFInActive);
        _result.fInActive = _tmp_1 != 0;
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
        _result.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        _result.lastSeenTS = _cursor.getLong(_cursorIndexOfFLastSeenTS);
        if (_cursor.isNull(_cursorIndexOfFGuideJson)) {
          _result.fGuideJson = null;
        } else {
          _result.fGuideJson = _cursor.getString(_cursorIndexOfFGuideJson);
        }
        _result.recentSyleDorTs = _cursor.getLong(_cursorIndexOfRecentSyleDorTs);
        _result.isAllJobLoaded = _cursor.getInt(_cursorIndexOfIsAllJobLoaded);
        _result.offset = _cursor.getInt(_cursorIndexOfOffset);
        if (_cursor.isNull(_cursorIndexOfEnumBusinessType)) {
          _result.enum_businessType = null;
        } else {
          _result.enum_businessType = _cursor.getString(_cursorIndexOfEnumBusinessType);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      pageRequest.release();
    }
  }

  @Override
  public int countByUser(final String uuid) {
    final String _sql = "SELECT CASE WHEN COUNT(uuid) = 0 THEN 1 ELSE is_all_job_loaded END FROM tLoc_Business WHERE uuid = ? AND fDeleted = 0";
    final androidx.room.RoomSQLiteQuery pageRequest = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, uuid);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, pageRequest, false, null);
    try {
      final int _result;
      // The CASE expression decides the value; this line only copies it out.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      pageRequest.release();
    }
  }

  @Override
  public List<String> listAllUuids() {
    final String _sql = "SELECT uuid FROM tLoc_Business WHERE enum_BusinessType like '%asset%' AND fDeleted = 0";
    // The query takes no arguments, but it is still pooled and released like the others.
    final androidx.room.RoomSQLiteQuery pageRequest = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, pageRequest, false, null);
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
      pageRequest.release();
    }
  }

  @Override
  public List<BusinessListViewData> listForView(final androidx.sqlite.db.SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "uuid");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "fName");
      final int _cursorIndexOfFAddress = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "fAddress");
      final int _cursorIndexOfFImage = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "fImage");
      final int _cursorIndexOfFInActive = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "fInActive");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "fDeleted");
      final int _cursorIndexOfUuidTParent = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "uuid_tParent");
      final int _cursorIndexOfSyleDorValue = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "syleDorValue");
      final int _cursorIndexOfParentName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "parentName");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "fModifiedTs");
      final int _cursorIndexOfRecentSyleDorTs = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "recent_job_chat_ts");
      final int _cursorIndexOfUserTypeUUID = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "userTypeUUID");
      final int _cursorIndexOfPerBusinessSettingsAccess = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "perBusinessSettingsAccess");
      final int _cursorIndexOfOnBoardUUID = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "onBoardUUID");
      final int _cursorIndexOfPerBusCreateNew = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "perBusCreateNew");
      final int _cursorIndexOfMaxSyleDorTs = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "maxSyleDorTs");
      final int _cursorIndexOfJobUpdateCount = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "jobUpdateCount");
      final int _cursorIndexOfGroupMute = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "groupMute");
      // One BusinessListViewData is made per result row, in the order the caller's query returns
      // them.
      final List<BusinessListViewData> _result = new ArrayList<BusinessListViewData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BusinessListViewData _item;
        final String _tmpUuid;
        if (_cursorIndexOfUuid == -1 || _cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpFBusinessName;
        // The fName column supplies the business-name argument of BusinessListViewData.
        if (_cursorIndexOfFName == -1 || _cursor.isNull(_cursorIndexOfFName)) {
          _tmpFBusinessName = null;
        } else {
          _tmpFBusinessName = _cursor.getString(_cursorIndexOfFName);
        }
        final String _tmpFAddress;
        if (_cursorIndexOfFAddress == -1 || _cursor.isNull(_cursorIndexOfFAddress)) {
          _tmpFAddress = null;
        } else {
          _tmpFAddress = _cursor.getString(_cursorIndexOfFAddress);
        }
        final String _tmpFImage;
        if (_cursorIndexOfFImage == -1 || _cursor.isNull(_cursorIndexOfFImage)) {
          _tmpFImage = null;
        } else {
          _tmpFImage = _cursor.getString(_cursorIndexOfFImage);
        }
        final int _tmpFInActive;
        if (_cursorIndexOfFInActive == -1) {
          _tmpFInActive = 0;
        } else {
          _tmpFInActive = _cursor.getInt(_cursorIndexOfFInActive);
        }
        final int _tmpFDeleted;
        if (_cursorIndexOfFDeleted == -1) {
          _tmpFDeleted = 0;
        } else {
          _tmpFDeleted = _cursor.getInt(_cursorIndexOfFDeleted);
        }
        final String _tmpUuidTParent;
        if (_cursorIndexOfUuidTParent == -1 || _cursor.isNull(_cursorIndexOfUuidTParent)) {
          _tmpUuidTParent = null;
        } else {
          _tmpUuidTParent = _cursor.getString(_cursorIndexOfUuidTParent);
        }
        final long _tmpSyleDorValue;
        if (_cursorIndexOfSyleDorValue == -1) {
          _tmpSyleDorValue = 0;
        } else {
          _tmpSyleDorValue = _cursor.getLong(_cursorIndexOfSyleDorValue);
        }
        final String _tmpParentName;
        if (_cursorIndexOfParentName == -1 || _cursor.isNull(_cursorIndexOfParentName)) {
          _tmpParentName = null;
        } else {
          _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
        }
        final long _tmpFCreatedTs;
        if (_cursorIndexOfFCreatedTs == -1) {
          _tmpFCreatedTs = 0;
        } else {
          _tmpFCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        }
        final long _tmpFModifiedTs;
        if (_cursorIndexOfFModifiedTs == -1) {
          _tmpFModifiedTs = 0;
        } else {
          _tmpFModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        }
        final long _tmpRecentSyleDorTs;
        if (_cursorIndexOfRecentSyleDorTs == -1) {
          _tmpRecentSyleDorTs = 0;
        } else {
          _tmpRecentSyleDorTs = _cursor.getLong(_cursorIndexOfRecentSyleDorTs);
        }
        final String _tmpUserTypeUUID;
        if (_cursorIndexOfUserTypeUUID == -1 || _cursor.isNull(_cursorIndexOfUserTypeUUID)) {
          _tmpUserTypeUUID = null;
        } else {
          _tmpUserTypeUUID = _cursor.getString(_cursorIndexOfUserTypeUUID);
        }
        final int _tmpPerBusinessSettingsAccess;
        if (_cursorIndexOfPerBusinessSettingsAccess == -1) {
          _tmpPerBusinessSettingsAccess = 0;
        } else {
          _tmpPerBusinessSettingsAccess = _cursor.getInt(_cursorIndexOfPerBusinessSettingsAccess);
        }
        final String _tmpOnBoardUUID;
        if (_cursorIndexOfOnBoardUUID == -1 || _cursor.isNull(_cursorIndexOfOnBoardUUID)) {
          _tmpOnBoardUUID = null;
        } else {
          _tmpOnBoardUUID = _cursor.getString(_cursorIndexOfOnBoardUUID);
        }
        final int _tmpPerBusCreateNew;
        if (_cursorIndexOfPerBusCreateNew == -1) {
          _tmpPerBusCreateNew = 0;
        } else {
          _tmpPerBusCreateNew = _cursor.getInt(_cursorIndexOfPerBusCreateNew);
        }
        final long _tmpMaxSyleDorTs;
        if (_cursorIndexOfMaxSyleDorTs == -1) {
          _tmpMaxSyleDorTs = 0;
        } else {
          _tmpMaxSyleDorTs = _cursor.getLong(_cursorIndexOfMaxSyleDorTs);
        }
        final int _tmpJobUpdateCount;
        if (_cursorIndexOfJobUpdateCount == -1) {
          _tmpJobUpdateCount = 0;
        } else {
          _tmpJobUpdateCount = _cursor.getInt(_cursorIndexOfJobUpdateCount);
        }
        final int _tmpGroupMute;
        if (_cursorIndexOfGroupMute == -1) {
          _tmpGroupMute = 0;
        } else {
          _tmpGroupMute = _cursor.getInt(_cursorIndexOfGroupMute);
        }
        // The arguments must follow the constructor's parameter order. The compiler checks only
        // types, so two swapped String or long values would still compile.
        _item = new BusinessListViewData(_tmpUuid,_tmpFBusinessName,_tmpFAddress,_tmpFImage,_tmpFInActive,_tmpFDeleted,_tmpUuidTParent,_tmpSyleDorValue,_tmpParentName,_tmpFCreatedTs,_tmpFModifiedTs,_tmpRecentSyleDorTs,_tmpUserTypeUUID,_tmpPerBusinessSettingsAccess,_tmpOnBoardUUID,_tmpPerBusCreateNew,_tmpMaxSyleDorTs,_tmpJobUpdateCount,_tmpGroupMute);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> listUuidsForPage(final androidx.sqlite.db.SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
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
    }
  }

  @Override
  public int countByNameAndParent(final String businessName, final String parentId) {
    final String _sql = "SELECT CASE WHEN COUNT(uuid) = 0 THEN 0 ELSE 1 END FROM tLoc_Business WHERE fName = ? COLLATE NOCASE AND enum_BusinessType = 'asset' COLLATE NOCASE AND uuid_tParent = ? AND fDeleted = 0";
    final androidx.room.RoomSQLiteQuery pageRequest = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessName == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, businessName);
    }
    _argIndex = 2;
    if (parentId == null) {
      pageRequest.bindNull(_argIndex);
    } else {
      pageRequest.bindString(_argIndex, parentId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, pageRequest, false, null);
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
      pageRequest.release();
    }
  }

  @Override
  public String getUuidByNameAndParent(final String address, final String parentId) {
    return findDuplicateTaskName(address, parentId);
  }

  @Override
  public String getGroupUuidByName(final String address, final String parentId) {
    return findDuplicateTaskName(address, parentId);
  }

  @Override
  public Business getBusiness(final String uuid) {
    return findByUuid(uuid);
  }

  @Override
  public Business getBusinessByUuid(final String uuid) {
    return findByUuid(uuid);
  }

  @Override
  public Business findBusinessByUuid(final String uuid) {
    return findByUuid(uuid);
  }

  @Override
  public Business getByUuid(final String uuid) {
    return findByUuid(uuid);
  }

  @Override
  public void save(final Business b) {
    insert(b);
  }

  @Override
  public void updateBusiness(final Business b) {
    insert(b);
  }

  @Override
  public void setAllJobsLoaded(final String uuid) {
    setAllJobLoaded(uuid);
  }

  @Override
  public void deleteByBusinessUuid(final String uuid) {
    setAllJobLoaded(uuid);
  }

  @Override
  public void refreshForBusiness(final String uuid) {
    setAllJobLoaded(uuid);
  }

  @Override
  public void updateModifiedTs(final String uuid, final long timestamp) {
    RoomQueries.execute(this.database, "UPDATE tLoc_Business SET fModifiedTs = ? WHERE uuid = ?", timestamp, uuid);
  }
}
