/*
 * Stores and reads job attribute rules in the local SQLite table tLoc_BusinessJobAttributeRule
 * through Room. Writes use statements that are built once and reused: insertAll and saveAll upsert
 * whole rows, clearAll empties the table, and updateSyncStatus sets fSyncStatus for one uuid, each
 * inside a transaction on the shared RoomDatabase. Reads build a pooled query per call, bind the
 * arguments and map each cursor row into model objects. The query results are per-business rule
 * lists ordered by sort_order, a bounded batch of rows flagged fSyncStatus 1, rules joined to a
 * job's values in tLoc_JobAttribute, and comma-joined values of scan-type rules. Every read closes
 * its cursor and releases its query in a finally block, so a failed mapping does not leak either
 * one.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.AssetAttributeSearchDetail;
import gmail.com.snapfixapp.model.BusinessJobAttributeRule;
import gmail.com.snapfixapp.model.BusinessJobAttributeWithAttributeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BusinessJobAttributeRuleDao on top of one RoomDatabase and keeps no state between
 * calls beyond the reusable write statements. Every method is synchronous and blocks the caller
 * until SQLite has finished.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BusinessJobAttributeRuleDaoImpl implements BusinessJobAttributeRuleDao {
  // Database that every statement and query in this class runs against; its begin, set-successful
  // and end transaction calls bracket each write.
  private final RoomDatabase __db;

  // Upsert adapter reused by every insertAll call; its SQL column list and its bind indices must
  // stay in the same order.
  private final EntityInsertionAdapter<BusinessJobAttributeRule> __insertionAdapterOfBusinessJobAttributeRule;

  // Holder for the DELETE statement; acquire hands out the cached compiled statement when it is
  // free, and each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Holder for the sync-status UPDATE, with the same acquire and release pairing as the DELETE
  // holder.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  // Only wires up the statement holders; no SQL is compiled until a holder or the adapter is first
  // used.
  public BusinessJobAttributeRuleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBusinessJobAttributeRule = new EntityInsertionAdapter<BusinessJobAttributeRule>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an incoming row that clashes with an existing row on the primary key or
        // a unique constraint deletes the old row and inserts the new one, so repeated saves of
        // the same rule act as an update rather than fail.
        return "INSERT OR REPLACE INTO `tLoc_BusinessJobAttributeRule` (`id`,`uuid`,`uuid_tBusiness`,`atCategory`,`atKey`,`atKeyUnique`,`atValueUnique`,`atMandatory`,`sort_order`,`valType`,`fOrigin`,`fInActive`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Every index from 1 to 19 is bound on every call, so no value from the previous item in a
      // batch can carry over to the next.
      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessJobAttributeRule value) {
        // Indices follow the column list in createQuery: 1 is id and 19 is fSyncStatus. A new
        // column has to be added at the same position in both places.
        stmt.bindLong(1, value.id);
        // Null strings go through bindNull because bindString does not accept null; SQL NULL is
        // stored in their place.
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.uuidBusiness == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuidBusiness);
        }
        if (value.atCategory == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.atCategory);
        }
        if (value.atKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.atKey);
        }
        // Int flag fields are primitives, so they are bound directly as longs and can never be
        // NULL in the table.
        stmt.bindLong(6, value.atKeyUnique);
        stmt.bindLong(7, value.atValueUnique);
        stmt.bindLong(8, value.atMandatory);
        stmt.bindLong(9, value.sortOrder);
        if (value.valType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.valType);
        }
        if (value.origin == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.origin);
        }
        stmt.bindLong(12, value.inActive);
        stmt.bindLong(13, value.deleted);
        // The timestamp fields are longs and are stored at their full width.
        stmt.bindLong(14, value.createdTs);
        stmt.bindLong(15, value.modifiedTs);
        stmt.bindLong(16, value.serverTs);
        if (value.uuidUserCreatedBy == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.uuidUserCreatedBy);
        }
        if (value.uuidUserModifiedBy == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.uuidUserModifiedBy);
        }
        // The sync flag is written exactly as held on the object, so saving a row copied from the
        // server keeps whatever status the caller set.
        stmt.bindLong(19, value.syncStatus);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row, including rows still flagged for
        // getUnsynced.
        final String _query = "DELETE FROM tLoc_BusinessJobAttributeRule";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so the lowercase name reaches the same table. A
        // null uuid makes the condition uuid = NULL, which is never true, so no row changes.
        final String _query = "UPDATE tloc_businessjobattributerule SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
  }

  // No type converters are needed because every field maps straight onto an SQLite integer or text
  // column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<? extends BusinessJobAttributeRule> items) {
    // Fails fast if the calling thread is inside a suspending Room transaction, since this method
    // blocks.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. For example, if the third of three items fails,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first two as well. An
    // empty list commits with no change.
    __db.beginTransaction();
    try {
      // Runs one insert per item on a single reused statement, in list order. A later duplicate
      // therefore replaces an earlier one from the same batch.
      __insertionAdapterOfBusinessJobAttributeRule.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and given back in finally after it ends,
    // so it returns to the holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded, so the caller cannot tell an empty table from a
      // cleared one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void updateSyncStatus(final String uuid, final int syncStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
    // Placeholder 1 is the new status and 2 is the uuid, matching their order in the UPDATE text
    // rather than the order of the parameters.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncStatus);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // Binding finishes before the transaction begins, so the transaction only covers the execute.
    // No error is raised when no row has the uuid.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSync.release(_stmt);
    }
  }

  @Override
  public List<BusinessJobAttributeWithAttributeData> getRulesWithAttributeData(final String uuidBusiness,
      final String uuidJob) {
    // The subquery first keeps only the given job's live attributes. The LEFT JOIN then keeps
    // every live rule of the business even without a match, in which case attributeUUID and
    // attributeValue come back NULL. Because the ON clause matches by rule uuid OR by atKey, one
    // rule can yield several rows. For example, rule R with key serial meets attribute A linked to
    // R and attribute B linked elsewhere but also keyed serial, giving two rows for R. The aliases
    // stop the attribute's uuid clashing with the rule's own uuid column.
    final String _sql = "SELECT tlbjar.*, tlja.uuid as attributeUUID, tlja.atValue as attributeValue FROM tloc_businessjobattributerule AS tlbjar LEFT JOIN (SELECT * FROM tLoc_JobAttribute WHERE fDeleted = 0 AND uuid_tJob = ?) AS tlja ON tlbjar.uuid = tlja.uuid_tBusinessJobAttributeRule OR tlbjar.atKey = tlja.atKey WHERE uuid_tBusiness = ? AND tlbjar.fDeleted = 0 ORDER BY sort_order ASC";
    // Pooled query sized for two arguments; it must be released after use, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The job uuid binds to placeholder 1 because its ? comes first in the SQL, inside the
    // subquery, even though the method takes the business uuid first.
    if (uuidJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidJob);
    }
    _argIndex = 2;
    if (uuidBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidBusiness);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false reads the live cursor directly instead of copying it into memory first, and
    // null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name before the loop. A missing column throws here
      // instead of returning silently wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfAtCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "atCategory");
      final int _cursorIndexOfAtKey = CursorUtil.getColumnIndexOrThrow(_cursor, "atKey");
      final int _cursorIndexOfAtKeyUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "atKeyUnique");
      final int _cursorIndexOfAtValueUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "atValueUnique");
      final int _cursorIndexOfAtMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "atMandatory");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final int _cursorIndexOfValType = CursorUtil.getColumnIndexOrThrow(_cursor, "valType");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "fOrigin");
      final int _cursorIndexOfInActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fInActive");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // These look up the two aliased attribute columns; the rule columns above come from
      // tlbjar.*.
      final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeUUID");
      final int _cursorIndexOfAtValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeValue");
      // The list is presized to the row count, which can exceed the number of rules when the OR
      // join duplicates a rule.
      final List<BusinessJobAttributeWithAttributeData> _result = new ArrayList<BusinessJobAttributeWithAttributeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUUID;
        // NULL here means the LEFT JOIN found no attribute for this rule on this job.
        if (_cursor.isNull(_cursorIndexOfUUID)) {
          _tmpUUID = null;
        } else {
          _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
        }
        final String _tmpAtValue;
        if (_cursor.isNull(_cursorIndexOfAtValue)) {
          _tmpAtValue = null;
        } else {
          _tmpAtValue = _cursor.getString(_cursorIndexOfAtValue);
        }
        // Each row gets a fresh rule object, so duplicated rules are separate instances with equal
        // field values.
        final BusinessJobAttributeRule _item = new BusinessJobAttributeRule();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpUuidBusiness;
        if (_cursor.isNull(_cursorIndexOfUuidBusiness)) {
          _tmpUuidBusiness = null;
        } else {
          _tmpUuidBusiness = _cursor.getString(_cursorIndexOfUuidBusiness);
        }
        _item.uuidBusiness = _tmpUuidBusiness;
        final String _tmpAtCategory;
        if (_cursor.isNull(_cursorIndexOfAtCategory)) {
          _tmpAtCategory = null;
        } else {
          _tmpAtCategory = _cursor.getString(_cursorIndexOfAtCategory);
        }
        _item.atCategory = _tmpAtCategory;
        final String _tmpAtKey;
        if (_cursor.isNull(_cursorIndexOfAtKey)) {
          _tmpAtKey = null;
        } else {
          _tmpAtKey = _cursor.getString(_cursorIndexOfAtKey);
        }
        _item.atKey = _tmpAtKey;
        final int _tmpAtKeyUnique;
        _tmpAtKeyUnique = _cursor.getInt(_cursorIndexOfAtKeyUnique);
        _item.atKeyUnique = _tmpAtKeyUnique;
        final int _tmpAtValueUnique;
        _tmpAtValueUnique = _cursor.getInt(_cursorIndexOfAtValueUnique);
        _item.atValueUnique = _tmpAtValueUnique;
        final int _tmpAtMandatory;
        _tmpAtMandatory = _cursor.getInt(_cursorIndexOfAtMandatory);
        _item.atMandatory = _tmpAtMandatory;
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item.sortOrder = _tmpSortOrder;
        final String _tmpValType;
        if (_cursor.isNull(_cursorIndexOfValType)) {
          _tmpValType = null;
        } else {
          _tmpValType = _cursor.getString(_cursorIndexOfValType);
        }
        _item.valType = _tmpValType;
        final String _tmpOrigin;
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _tmpOrigin = null;
        } else {
          _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
        }
        _item.origin = _tmpOrigin;
        final int _tmpInActive;
        _tmpInActive = _cursor.getInt(_cursorIndexOfInActive);
        _item.inActive = _tmpInActive;
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.deleted = _tmpDeleted;
        final long _tmpCreatedTs;
        // Timestamps are read with getLong to keep the 64-bit value that the insert stored.
        _tmpCreatedTs = _cursor.getLong(_cursorIndexOfCreatedTs);
        _item.createdTs = _tmpCreatedTs;
        final long _tmpModifiedTs;
        _tmpModifiedTs = _cursor.getLong(_cursorIndexOfModifiedTs);
        _item.modifiedTs = _tmpModifiedTs;
        final long _tmpServerTs;
        _tmpServerTs = _cursor.getLong(_cursorIndexOfServerTs);
        _item.serverTs = _tmpServerTs;
        final String _tmpUuidUserCreatedBy;
        if (_cursor.isNull(_cursorIndexOfUuidUserCreatedBy)) {
          _tmpUuidUserCreatedBy = null;
        } else {
          _tmpUuidUserCreatedBy = _cursor.getString(_cursorIndexOfUuidUserCreatedBy);
        }
        _item.uuidUserCreatedBy = _tmpUuidUserCreatedBy;
        final String _tmpUuidUserModifiedBy;
        if (_cursor.isNull(_cursorIndexOfUuidUserModifiedBy)) {
          _tmpUuidUserModifiedBy = null;
        } else {
          _tmpUuidUserModifiedBy = _cursor.getString(_cursorIndexOfUuidUserModifiedBy);
        }
        _item.uuidUserModifiedBy = _tmpUuidUserModifiedBy;
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _item.syncStatus = _tmpSyncStatus;
        // Pairs the rule with the matched attribute's uuid and value, either of which may be null.
        final BusinessJobAttributeWithAttributeData _item_1 = new BusinessJobAttributeWithAttributeData(_item,_tmpUUID,_tmpAtValue);
        _result.add(_item_1);
      }
      // When nothing matches, the result is an empty list, never null.
      return _result;
    } finally {
      // Closes the cursor and then returns the query to the pool; this runs on success and on a
      // thrown mapping error alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BusinessJobAttributeRule> getRulesByBusiness(final String businessUuid) {
    // Same business and not-deleted filter as the joined query but without the join, so each live
    // rule appears exactly once.
    final String _sql = "SELECT * FROM tloc_businessjobattributerule WHERE uuid_tBusiness = ? AND fDeleted = 0 ORDER BY sort_order ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessUuid);
    }
    // The check runs after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfAtCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "atCategory");
      final int _cursorIndexOfAtKey = CursorUtil.getColumnIndexOrThrow(_cursor, "atKey");
      final int _cursorIndexOfAtKeyUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "atKeyUnique");
      final int _cursorIndexOfAtValueUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "atValueUnique");
      final int _cursorIndexOfAtMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "atMandatory");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final int _cursorIndexOfValType = CursorUtil.getColumnIndexOrThrow(_cursor, "valType");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "fOrigin");
      final int _cursorIndexOfInActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fInActive");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // Rows arrive in ascending sort_order; SQLite leaves the order of rules with equal
      // sort_order unspecified.
      final List<BusinessJobAttributeRule> _result = new ArrayList<BusinessJobAttributeRule>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BusinessJobAttributeRule _item;
        _item = new BusinessJobAttributeRule();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpUuidBusiness;
        if (_cursor.isNull(_cursorIndexOfUuidBusiness)) {
          _tmpUuidBusiness = null;
        } else {
          _tmpUuidBusiness = _cursor.getString(_cursorIndexOfUuidBusiness);
        }
        _item.uuidBusiness = _tmpUuidBusiness;
        final String _tmpAtCategory;
        if (_cursor.isNull(_cursorIndexOfAtCategory)) {
          _tmpAtCategory = null;
        } else {
          _tmpAtCategory = _cursor.getString(_cursorIndexOfAtCategory);
        }
        _item.atCategory = _tmpAtCategory;
        final String _tmpAtKey;
        if (_cursor.isNull(_cursorIndexOfAtKey)) {
          _tmpAtKey = null;
        } else {
          _tmpAtKey = _cursor.getString(_cursorIndexOfAtKey);
        }
        _item.atKey = _tmpAtKey;
        final int _tmpAtKeyUnique;
        _tmpAtKeyUnique = _cursor.getInt(_cursorIndexOfAtKeyUnique);
        _item.atKeyUnique = _tmpAtKeyUnique;
        final int _tmpAtValueUnique;
        _tmpAtValueUnique = _cursor.getInt(_cursorIndexOfAtValueUnique);
        _item.atValueUnique = _tmpAtValueUnique;
        final int _tmpAtMandatory;
        _tmpAtMandatory = _cursor.getInt(_cursorIndexOfAtMandatory);
        _item.atMandatory = _tmpAtMandatory;
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item.sortOrder = _tmpSortOrder;
        final String _tmpValType;
        if (_cursor.isNull(_cursorIndexOfValType)) {
          _tmpValType = null;
        } else {
          _tmpValType = _cursor.getString(_cursorIndexOfValType);
        }
        _item.valType = _tmpValType;
        final String _tmpOrigin;
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _tmpOrigin = null;
        } else {
          _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
        }
        _item.origin = _tmpOrigin;
        final int _tmpInActive;
        _tmpInActive = _cursor.getInt(_cursorIndexOfInActive);
        _item.inActive = _tmpInActive;
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.deleted = _tmpDeleted;
        final long _tmpCreatedTs;
        _tmpCreatedTs = _cursor.getLong(_cursorIndexOfCreatedTs);
        _item.createdTs = _tmpCreatedTs;
        final long _tmpModifiedTs;
        _tmpModifiedTs = _cursor.getLong(_cursorIndexOfModifiedTs);
        _item.modifiedTs = _tmpModifiedTs;
        final long _tmpServerTs;
        _tmpServerTs = _cursor.getLong(_cursorIndexOfServerTs);
        _item.serverTs = _tmpServerTs;
        final String _tmpUuidUserCreatedBy;
        if (_cursor.isNull(_cursorIndexOfUuidUserCreatedBy)) {
          _tmpUuidUserCreatedBy = null;
        } else {
          _tmpUuidUserCreatedBy = _cursor.getString(_cursorIndexOfUuidUserCreatedBy);
        }
        _item.uuidUserCreatedBy = _tmpUuidUserCreatedBy;
        final String _tmpUuidUserModifiedBy;
        if (_cursor.isNull(_cursorIndexOfUuidUserModifiedBy)) {
          _tmpUuidUserModifiedBy = null;
        } else {
          _tmpUuidUserModifiedBy = _cursor.getString(_cursorIndexOfUuidUserModifiedBy);
        }
        _item.uuidUserModifiedBy = _tmpUuidUserModifiedBy;
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _item.syncStatus = _tmpSyncStatus;
        // The object is added only after all 19 fields are set, so the list never holds a
        // half-filled rule.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BusinessJobAttributeRule> getUnsynced(final int limit) {
    // Deleted rows are not filtered, so a soft-deleted rule still flagged 1 is returned. There is
    // no ORDER BY, so which rows fill the batch is up to SQLite. For example, limit 50 with 120
    // flagged rows gives 50 rows and limit 0 gives none, while SQLite treats a negative limit as
    // no limit.
    final String _sql = "SELECT * FROM tloc_businessjobattributerule WHERE fSyncStatus = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to a long for binding and cannot be null.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfAtCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "atCategory");
      final int _cursorIndexOfAtKey = CursorUtil.getColumnIndexOrThrow(_cursor, "atKey");
      final int _cursorIndexOfAtKeyUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "atKeyUnique");
      final int _cursorIndexOfAtValueUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "atValueUnique");
      final int _cursorIndexOfAtMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "atMandatory");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final int _cursorIndexOfValType = CursorUtil.getColumnIndexOrThrow(_cursor, "valType");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "fOrigin");
      final int _cursorIndexOfInActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fInActive");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // The count is at most the limit, bounded by the number of flagged rows.
      final List<BusinessJobAttributeRule> _result = new ArrayList<BusinessJobAttributeRule>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BusinessJobAttributeRule _item;
        _item = new BusinessJobAttributeRule();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpUuidBusiness;
        if (_cursor.isNull(_cursorIndexOfUuidBusiness)) {
          _tmpUuidBusiness = null;
        } else {
          _tmpUuidBusiness = _cursor.getString(_cursorIndexOfUuidBusiness);
        }
        _item.uuidBusiness = _tmpUuidBusiness;
        final String _tmpAtCategory;
        if (_cursor.isNull(_cursorIndexOfAtCategory)) {
          _tmpAtCategory = null;
        } else {
          _tmpAtCategory = _cursor.getString(_cursorIndexOfAtCategory);
        }
        _item.atCategory = _tmpAtCategory;
        final String _tmpAtKey;
        if (_cursor.isNull(_cursorIndexOfAtKey)) {
          _tmpAtKey = null;
        } else {
          _tmpAtKey = _cursor.getString(_cursorIndexOfAtKey);
        }
        _item.atKey = _tmpAtKey;
        final int _tmpAtKeyUnique;
        _tmpAtKeyUnique = _cursor.getInt(_cursorIndexOfAtKeyUnique);
        _item.atKeyUnique = _tmpAtKeyUnique;
        final int _tmpAtValueUnique;
        _tmpAtValueUnique = _cursor.getInt(_cursorIndexOfAtValueUnique);
        _item.atValueUnique = _tmpAtValueUnique;
        final int _tmpAtMandatory;
        _tmpAtMandatory = _cursor.getInt(_cursorIndexOfAtMandatory);
        _item.atMandatory = _tmpAtMandatory;
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item.sortOrder = _tmpSortOrder;
        final String _tmpValType;
        if (_cursor.isNull(_cursorIndexOfValType)) {
          _tmpValType = null;
        } else {
          _tmpValType = _cursor.getString(_cursorIndexOfValType);
        }
        _item.valType = _tmpValType;
        final String _tmpOrigin;
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _tmpOrigin = null;
        } else {
          _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
        }
        _item.origin = _tmpOrigin;
        final int _tmpInActive;
        _tmpInActive = _cursor.getInt(_cursorIndexOfInActive);
        _item.inActive = _tmpInActive;
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.deleted = _tmpDeleted;
        final long _tmpCreatedTs;
        _tmpCreatedTs = _cursor.getLong(_cursorIndexOfCreatedTs);
        _item.createdTs = _tmpCreatedTs;
        final long _tmpModifiedTs;
        _tmpModifiedTs = _cursor.getLong(_cursorIndexOfModifiedTs);
        _item.modifiedTs = _tmpModifiedTs;
        final long _tmpServerTs;
        _tmpServerTs = _cursor.getLong(_cursorIndexOfServerTs);
        _item.serverTs = _tmpServerTs;
        final String _tmpUuidUserCreatedBy;
        if (_cursor.isNull(_cursorIndexOfUuidUserCreatedBy)) {
          _tmpUuidUserCreatedBy = null;
        } else {
          _tmpUuidUserCreatedBy = _cursor.getString(_cursorIndexOfUuidUserCreatedBy);
        }
        _item.uuidUserCreatedBy = _tmpUuidUserCreatedBy;
        final String _tmpUuidUserModifiedBy;
        if (_cursor.isNull(_cursorIndexOfUuidUserModifiedBy)) {
          _tmpUuidUserModifiedBy = null;
        } else {
          _tmpUuidUserModifiedBy = _cursor.getString(_cursorIndexOfUuidUserModifiedBy);
        }
        _item.uuidUserModifiedBy = _tmpUuidUserModifiedBy;
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _item.syncStatus = _tmpSyncStatus;
        _result.add(_item);
      }
      // An empty list means no rows are flagged with status 1.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssetAttributeSearchDetail> searchAssetAttributes(final String uuidBusiness) {
    // Takes the business's live rules whose valType is one of the listed scan types (the list
    // spells several case variants out separately) and joins them to live attributes of any job.
    // GROUP_CONCAT then joins each job's values with commas in no guaranteed order. For example,
    // J1 holding A and B and J2 holding C give rows (J1, "A,B") and (J2, "C"). Rules with no
    // attribute at all fall into one group whose JobUUID and values are both NULL.
    final String _sql = "SELECT tlja.uuid_tJob AS JobUUID, GROUP_CONCAT(tlja.atValue) AS AttributeValues FROM tloc_businessjobattributerule AS tlbjar LEFT JOIN (SELECT uuid_tJob, atValue, uuid_tBusinessJobAttributeRule FROM tLoc_JobAttribute WHERE fDeleted = 0) AS tlja ON tlbjar.uuid = tlja.uuid_tBusinessJobAttributeRule WHERE uuid_tBusiness = ? AND tlbjar.fDeleted = 0 AND tlbjar.valType IN ('qr','barcode','nfc','NFC','QR','Barcode','qrcode') GROUP BY tlja.uuid_tJob";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidBusiness);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The two aggregate columns are read by position, 0 and 1, in SELECT order, so reordering
      // the SELECT list changes which value lands where.
      final List<AssetAttributeSearchDetail> _result = new ArrayList<AssetAttributeSearchDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpJobUuid;
        // A null JobUUID marks the group built from rules that no job has a value for.
        if (_cursor.isNull(0)) {
          _tmpJobUuid = null;
        } else {
          _tmpJobUuid = _cursor.getString(0);
        }
        final String _tmpAttributeValues;
        if (_cursor.isNull(1)) {
          _tmpAttributeValues = null;
        } else {
          // The value is the comma-joined string as SQLite produced it; splitting it is left to
          // the caller.
          _tmpAttributeValues = _cursor.getString(1);
        }
        // One detail per job group, holding the job uuid and its joined values.
        final AssetAttributeSearchDetail _item = new AssetAttributeSearchDetail(_tmpJobUuid,_tmpAttributeValues);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String findValue(final String businessUuid, final String jobUuid) {
    // Same shape as searchAssetAttributes but limited to one job, so at most two groups exist: the
    // job's own and the NULL group. If jobUuid is null, uuid_tJob = NULL matches nothing, every
    // rule lands in the NULL group and the method returns null.
    final String _sql = "SELECT GROUP_CONCAT(tlja.atValue) AS AttributeValues FROM tloc_businessjobattributerule as tlbjar LEFT JOIN (SELECT uuid_tJob, atValue, uuid_tBusinessJobAttributeRule FROM tLoc_JobAttribute WHERE fDeleted = 0 AND uuid_tJob = ?) AS tlja ON tlbjar.uuid = tlja.uuid_tBusinessJobAttributeRule WHERE uuid_tBusiness = ? AND tlbjar.fDeleted = 0 AND tlbjar.valType IN ('qr','barcode','nfc','NFC','QR','Barcode','qrcode') GROUP BY tlja.uuid_tJob";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The job uuid fills placeholder 1 inside the subquery and the business uuid fills placeholder
    // 2, again the reverse of the parameter order.
    if (jobUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobUuid);
    }
    _argIndex = 2;
    if (businessUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      String _result = null;
      // The job's values come in one row; the rules it has no value for make a NULL row of their
      // own, which may come first. No row with values returns null.
      while (_result == null && _cursor.moveToNext()) {
        if (!_cursor.isNull(0)) {
          _result = _cursor.getString(0);
        }
      }
      // A comma-joined string such as "A,B", or null when no scan-type rule of the business has a
      // value for the job.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveAll(final ArrayList<BusinessJobAttributeRule> items) {
    // Delegates to insertAll, so saveAll has the same upsert and all-or-nothing transaction.
    insertAll(items);
  }
}
