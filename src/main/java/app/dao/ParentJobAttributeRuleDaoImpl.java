/*
 * Writes ParentJobAttributeRule rows into the tLoc_ParentJobAttributeRule table through Room and
 * can empty that table. A list passed to insertAll or saveAll goes through the insertion adapter
 * built in the constructor, which binds each entity row by row and writes them all inside one
 * transaction. clearAll runs a single shared DELETE statement in its own transaction. Both write
 * paths use the RoomDatabase held by the instance, and the statement objects are built once and
 * reused on every call.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.ParentJobAttributeRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParentJobAttributeRuleDaoImpl implements ParentJobAttributeRuleDao {
  private final RoomDatabase __db;

  // Built once per DAO. Its bind step maps entity fields to the 18 placeholders by position, so a
  // column added to the INSERT text needs a bind call at the matching index, in the same order.
  private final EntityInsertionAdapter<ParentJobAttributeRule> __insertionAdapterOfParentJobAttributeRule;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ParentJobAttributeRuleDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParentJobAttributeRule = new EntityInsertionAdapter<ParentJobAttributeRule>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a primary or unique key is deleted and the new
        // row written. Saving a rule again with the same key therefore overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `tLoc_ParentJobAttributeRule` (`id`,`uuid`,`uuid_tParent`,`atCategory`,`atKey`,`atKeyUnique`,`atValueUnique`,`atMandatory`,`sort_order`,`valType`,`fOrigin`,`fInActive`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ParentJobAttributeRule entity) {
        statement.bindLong(1, entity.id);
        // Nullable string fields are bound as SQL NULL when null, because bindString needs a
        // value. Numeric fields go straight to bindLong with no null check.
        if (entity.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uuid);
        }
        if (entity.uuidParent == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uuidParent);
        }
        if (entity.atCategory == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.atCategory);
        }
        if (entity.atKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.atKey);
        }
        statement.bindLong(6, entity.atKeyUnique);
        statement.bindLong(7, entity.atValueUnique);
        statement.bindLong(8, entity.atMandatory);
        statement.bindLong(9, entity.sortOrder);
        if (entity.valType == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.valType);
        }
        if (entity.origin == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.origin);
        }
        statement.bindLong(12, entity.inActive);
        statement.bindLong(13, entity.deleted);
        statement.bindLong(14, entity.createdTs);
        statement.bindLong(15, entity.modifiedTs);
        statement.bindLong(16, entity.serverTs);
        if (entity.uuidUserCreatedBy == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.uuidUserCreatedBy);
        }
        if (entity.uuidUserModifiedBy == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.uuidUserModifiedBy);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_ParentJobAttributeRule";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ArrayList<ParentJobAttributeRule> attributeRules) {
    this.__db.assertNotSuspendingTransaction();
    // The whole list commits together. If binding or inserting any element throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row written by this
    // call.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfParentJobAttributeRule.insert(attributeRules);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<ParentJobAttributeRule> attributeRules) {
    insertAll(attributeRules);
  }
}
